package com.calnono.pos.handheld;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import com.calnono.pos.cloud.application.OEZCloudPOSApplication;
import com.calnono.pos.cloud.model.StationDetailsBean;
import com.calnono.pos.cloud.print.PrinterUtility;
import com.calnono.pos.cloud.services.CloudCartOrderHeaderWSBean;
import com.calnono.pos.cloud.services.CloudCustomerCreditRedemptionBean;
import com.calnono.pos.cloud.services.CloudEmployeeBean;
import com.calnono.pos.cloud.services.CloudGiftCardBean;
import com.calnono.pos.cloud.services.CloudGiftCardRedemptionBean;
import com.calnono.pos.cloud.services.CreditCardAdjustmentResponseBean;
import com.calnono.pos.cloud.services.CreditCardRequest;
import com.calnono.pos.cloud.services.PaymentsBean;
import com.calnono.pos.cloud.services.WSDLServiceEvents;
import com.calnono.pos.cloud.utils.ApplicationSession;
import com.calnono.pos.cloud.utils.ChangeDueDialog;
import com.calnono.pos.cloud.utils.MobileUtils;
import com.calnono.pos.cloud.utils.PrecisionProgressDialog;
import com.calnono.pos.cloud.utils.SecurityCallbackInterface;
import com.calnono.pos.cloud.utils.SecurityRequestResultBean;
import com.calnono.pos.cloud.utils.SecurityUtils;
import com.calnono.pos.cloud.utils.StationConfigSession;
import java.text.MessageFormat;

/**
 * Settle screen for the current cart order. The inner classes are service callbacks for credits,
 * gift cards, credit card removal and order actions. Each one shows a non-cancelable spinner while
 * its request runs.
 */
public class SettleActivity extends BasicActivity  
{	
	/**
	 * Passed to the change due dialog once a gift card payment settles the order.
	 */
	private int refererType = 0;

	private boolean isHousePayment;
	
	private boolean isGiftCardActivationSale;
	
	private int orderType;
	
	/**
	 * Set to the remove button of the row being removed. It is hidden only after the server
	 * confirms the removal.
	 */
	private View curRemoveButton;
	
	/**
	 * Holds the delivery fee text, which is refreshed after a delivery surcharge update.
	 */
	private View vOtherPayment;
	
	/**
	 * Service callbacks for a customer credit. Action type 0 adds the credit and type 1 removes
	 * it. On success, any other value only dismisses the dialog.
	 */
	private class CreditRelatedTask implements WSDLServiceEvents 
	{
		private ProgressDialog progressDialog;
		private int actionType;
		private CloudCustomerCreditRedemptionBean creditBean;
		
		public CreditRelatedTask(CloudCustomerCreditRedemptionBean creditBean, int type)
		{
			this.actionType = type;
			this.creditBean = creditBean;
		}
		
		public CreditRelatedTask()
		{
			
		}
		
		
		@Override
		public void startedRequest() 
		{
			progressDialog = new PrecisionProgressDialog(SettleActivity.this);
	     	progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
	     	progressDialog.setMessage(getString(R.string.settle_credit_request)); 
	     	progressDialog.setIndeterminate(true);
	     	progressDialog.setCancelable(false);
	     	progressDialog.show();
		}

		@Override
		public void requestFinished(String parameter, Object object) 
		{

			CloudCustomerCreditRedemptionBean bean = (CloudCustomerCreditRedemptionBean)object;
			
			// Dismissal is skipped once the activity is destroyed, and any exception from a
			// detached window is swallowed.
			if(!isDestroyed() && progressDialog.isShowing())
			{
				try
				{
					progressDialog.dismiss();
				}
				catch(Exception ex)
				{
					// Suppress the Exception.
				}
			}
			
			if(bean == null)
			{
				displayErrorMessage(null);
			}
			else if(!bean.isSuccess())
			{
				displayErrorMessage(bean.getResultMessage());
			}
			else if(bean.isSuccess() && actionType == 0)
			{
				
				addCreditRedemption(bean);
				
				CloudCartOrderHeaderWSBean cloudCartOrderHeaderBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
				// The header takes the timestamp the server returned for this change before the
				// credit is added to it.
				cloudCartOrderHeaderBean.setUpdateTimeStamp(bean.getOrderHeaderUpdateTimeStamp());
								
				cloudCartOrderHeaderBean.addCustomerCredit(bean);
				
				
				updateAmountDue();
				
				processReturnView(null);
			}
			else if(bean.isSuccess() && actionType == 1)
			{
				creditBean.setIsCreditRemoved(true);
				curRemoveButton.setVisibility(View.GONE);
				
				ApplicationSession.getInstance().getCloudCartOrderHeaderBean().setUpdateTimeStamp(bean.getOrderHeaderUpdateTimeStamp());
				updateAmountDue();
			}
		}

		@Override
		public void finishedWithException(Exception e) 
		{
			if(!isDestroyed())
			{
				if(progressDialog != null && progressDialog.isShowing())
				{
					try
					{
						progressDialog.dismiss();
					}
					catch(Exception ex)
					{
						// Suppress the Exception.
					}
				}
			}
			
			displayErrorMessage(null, true);
		}

		@Override
		public void endedRequest() 
		{
			if(!isDestroyed())
			{
				if(progressDialog != null && progressDialog.isShowing())
				{
					try
					{
						progressDialog.dismiss();
					}
					catch(Exception ex)
					{
						// Suppress the Exception.
					}
				}
			}
		}
				
	}
	
	/**
	 * Service callbacks for adding or removing a gift card redemption.
	 *
	 */
	private class GiftCardRelatedTask implements WSDLServiceEvents 
	{
		private ProgressDialog progressDialog;
		private int actionType;
		private CloudGiftCardRedemptionBean giftBean;
		private double amountDue;
		
		public GiftCardRelatedTask(double amountDue, int type)
		{
			this.actionType = type;
			this.amountDue = amountDue;
		}
		
		
		@Override
		public void startedRequest() 
		{
			// Key event tracking stays off for the whole gift card request. It is turned back on
			// in every success branch and in both the exception and end callbacks, so the failure
			// branches above rely on endedRequest.
			setTrackKeyEvents(false);
			
			progressDialog = new PrecisionProgressDialog(SettleActivity.this);
	     	progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
	     	progressDialog.setMessage(getString(R.string.settle_giftred_request)); 
	     	progressDialog.setIndeterminate(true);
	     	progressDialog.setCancelable(false);
	     	progressDialog.show();
		}

		@Override
		public void requestFinished(String parameter, Object object) 
		{	
			CloudGiftCardRedemptionBean bean = (CloudGiftCardRedemptionBean)object;
			
			if(!isDestroyed() && progressDialog.isShowing())
			{
				try
				{
					progressDialog.dismiss();
				}
				catch(Exception ex)
				{
					// Suppress the Exception.
				}
			}
			
			
			
			if(bean == null)
			{
				displayErrorMessage(null);
			}
			else if(!bean.isSuccess())
			{
				displayPaymentError(bean.getResultMessage(), false, R.drawable.icons_giftcard);
			}
			else if(bean.isSuccess() && actionType == 0)
			{
				if(bean.getGiftCardBean() != null)
				{
					final CloudGiftCardBean gcBean = bean.getGiftCardBean();
					
					// The receipt prints on its own thread and any exception is only printed, so a
					// printer failure never stops the settle flow below.
					Thread giftCardThread = new Thread(new Runnable()
					{
						public void run()
						{
							try 
							{
								PrinterUtility.printGiftCardReceipt(gcBean, null, SettleActivity.this, 1);
							}
							catch (Exception e) 
							{
								 e.printStackTrace();
							}
						}
					});
					
					giftCardThread.start();	
				}


				// Redeemed amount plus the cash discount, less the amount that was due.
				double newAmountDue = MobileUtils.roundTwoDecimals(bean.getGiftRdAmount() + bean.getCcCashDiscount() - MobileUtils.roundTwoDecimals(amountDue));		
				
				CloudCartOrderHeaderWSBean cloudCartOrderHeaderBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
				cloudCartOrderHeaderBean.setUpdateTimeStamp(bean.getOrderTransUpdateTimestamp());
				
				// add the giftcards
				addGiftCardRedemption(bean);
				
				cloudCartOrderHeaderBean.addGiftCard(bean);
				
				// Add the redemption's cash discount to the existing one rather than overwriting it.
				if(cloudCartOrderHeaderBean.getcCSurchargeAmount() > 0)
				{
					// The redemption's cash discount is added only when the order has a credit
					// card surcharge.
					cloudCartOrderHeaderBean.setCCCashDiscount(cloudCartOrderHeaderBean.getCCCashDiscount() + bean.getCcCashDiscount());
				}
				
				updateAmountDue();
				
				// The tolerance of -0.004 lets a shortfall that is only rounding noise still
				// settle. For example, with 25.00 due, a 25.00 redemption gives 0.00 and settles,
				// 30.00 gives 5.00, which is passed to the change dialog, and 20.00 gives -5.00,
				// which returns to the payment view.
				if(newAmountDue >= -0.004)
				{
					StationDetailsBean stationDetailsBean = StationConfigSession.getStationDetailsBean();
					CloudEmployeeBean loggedEmployee = ApplicationSession.getInstance().getLoggedInEmployee();
					

					// The order is marked settled locally, using the server's timestamp, before
					// the change dialog is shown.
					cloudCartOrderHeaderBean.setSettleDateAsLong(bean.getOrderTransUpdateTimestamp());
					cloudCartOrderHeaderBean.setOrderSettled(true);
					cloudCartOrderHeaderBean.setSettleStationName(stationDetailsBean.getStationName());
					cloudCartOrderHeaderBean.setSettleEmployeeName(loggedEmployee.getEmpName());

					// The presentation update is skipped for order type 2, gift card activation
					// sales and house payments. A failure there is only printed and does not block
					// settling.
					if(cloudCartOrderHeaderBean.getOrderType() != 2 
							&& !isGiftCardActivationSale
							&& !isHousePayment)
					{
						try
						{
							((OEZCloudPOSApplication)getApplicationContext()).updatePresentation(10, null, null);
						}
						catch(Exception ex)
						{
							ex.printStackTrace();
						}
					}
					
					ChangeDueDialog cd = new ChangeDueDialog(SettleActivity.this, cloudCartOrderHeaderBean, newAmountDue, true);
					cd.setRefererType(refererType);
					// The dialog closes on its own after the time given here.
					cd.showTimedDialog(30);
				}
				else
				{	
					processReturnView(null);
				}
				
				
				setTrackKeyEvents(true);
				
			}
			else if(bean.isSuccess() && actionType == 1)
			{
				// A successful removal only marks this task's gift card bean as removed and hides
				// curRemoveButton, so both must refer to the row the user chose before the request
				// starts.
				giftBean.setIsGiftCardRemoved(true);
				curRemoveButton.setVisibility(View.GONE);
				
				ApplicationSession.getInstance().getCloudCartOrderHeaderBean().setUpdateTimeStamp(bean.getOrderTransUpdateTimestamp());
				
				setTrackKeyEvents(true);
				updateAmountDue();
			}
		}

		@Override
		public void finishedWithException(Exception e) 
		{
			if(!isDestroyed())
			{
				if(progressDialog != null && progressDialog.isShowing())
				{
					try
					{
						progressDialog.dismiss();
					}
					catch(Exception ex)
					{
						// Suppress the Exception.
					}
				}
			}
			
			setTrackKeyEvents(true);
			displayErrorMessage(null, true);
		}

		@Override
		public void endedRequest() 
		{
			if(!isDestroyed())
			{
				if(progressDialog != null && progressDialog.isShowing())
				{
					try
					{
						progressDialog.dismiss();
					}
					catch(Exception ex)
					{
						// Suppress the Exception.
					}
				}
			}
			setTrackKeyEvents(true);
		}
				
	}

	/**
	 * Checks a credit card payment with the server before removing it at the terminal. Callbacks
	 * may arrive off the UI thread, so dismissal is posted with runOnUiThread.
	 */
	private class ExecutePreCheckRemoveCreditCardTask implements WSDLServiceEvents
	{	
		private ProgressDialog progressDialog;
		private CreditCardRequest ccRequest;
		private PaymentsBean paymentBean;
		
		public ExecutePreCheckRemoveCreditCardTask(CreditCardRequest ccRequest, PaymentsBean paymentBean)
		{
			this.ccRequest = ccRequest;
			this.paymentBean = paymentBean;
		}
		
		@Override
		public void startedRequest() 
		{
			progressDialog = new PrecisionProgressDialog(SettleActivity.this);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(false);
			progressDialog.setMessage(getString(R.string.settle_order_lookup));
			progressDialog.show();
		}

		@Override
		public void requestFinished(String parameter, Object object) 
		{	
			// Key event tracking is turned back on as soon as any response arrives.
			setTrackKeyEvents(true);
			runOnUiThread(new Runnable()
		    {
		    	@Override
				public void run() 
				{
					if(!isDestroyed() && progressDialog != null && progressDialog.isShowing())
					{
						try
						{
							progressDialog.dismiss();
						}
						catch(Exception ex)
						{
							// Suppress the Exception.
						}
					}	
				}
		    });
			CreditCardAdjustmentResponseBean bean = (CreditCardAdjustmentResponseBean)object;
			
			// A null response does nothing here, with no error shown, apart from the dialog
			// dismissal posted above.
			if(bean != null && !bean.isSuccess())
			{
				displayPaymentError(bean.getResultMessage(), bean.isAutoClose(), R.drawable.icons_creditcard);
			}
			else if(bean != null)
			{
				ApplicationSession.getInstance().getCloudCartOrderHeaderBean().setUpdateTimeStamp(bean.getOrderTransUpdateTimestamp());
				ccRequest.setOrderUpdateTimeStamp(bean.getOrderTransUpdateTimestamp());
				
				// The new timestamp is saved to disk before the terminal removal starts, so the
				// stored session matches the server even if that step fails.
				ApplicationSession.getInstance().persistToFileSystem();
				
				// If the sale bean is missing or the removal call throws, the user sees the
				// response's message instead.
				try
				{
					String otherInformation = bean.getCreditCardSaleBean().getOtherInformation();
					ccRequest.setOtherInformation(otherInformation);
				
					processCreditCardTerminalRemovalRequestAsync(ccRequest, paymentBean);
				}
				catch(Exception ex)
				{
					displayErrorMessage(bean.getResultMessage(), bean.isAutoClose(), R.drawable.icons_creditcard);
					ex.printStackTrace();
				}
			}
		}

		@Override
		public void finishedWithException(Exception e) 
		{
			runOnUiThread(new Runnable()
		    {
		    	@Override
				public void run() 
				{
					if(!isDestroyed() && progressDialog != null && progressDialog.isShowing())
					{
						try
						{
							progressDialog.dismiss();
						}
						catch(Exception ex)
						{
							// Suppress the Exception.
						}
					}
					
					displayErrorMessage(null, false);
				}
		    });
		}

		@Override
		public void endedRequest() 
		{
			// The same check runs again inside the runnable, because the activity or dialog can
			// change before the posted code runs.
			if(!isDestroyed() && progressDialog != null && progressDialog.isShowing())
			{
				runOnUiThread(new Runnable()
			    {
			    	@Override
					public void run() 
					{
						if(!isDestroyed() && progressDialog != null && progressDialog.isShowing())
						{
							try
							{
								progressDialog.dismiss();
							}
							catch(Exception ex)
							{
								// Suppress the Exception.
							}
						}	
					}
			    });	
			}
		}
	}
		
	/**
	 * Handles a fetched order header. Type 1 opens it for editing, type 3 splits it, type 5 voids
	 * it and type 6 applies a delivery surcharge update.
	 */
	private class OrderActionTask implements WSDLServiceEvents
	{	
		private ProgressDialog progressDialog;
		private int type;
		
		public OrderActionTask(int type)
		{
			this.type = type;
		}
		
		@Override
		public void startedRequest() 
		{
			progressDialog = new PrecisionProgressDialog(SettleActivity.this);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			
			if(type == 6)
			{
				progressDialog.setMessage(getString(R.string.recall_updating_del_surchage)); 
			}
			else
			{
				progressDialog.setMessage(getString(R.string.recall_retrieve_order));
			}
			
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		@Override
		public void requestFinished(String parameter, Object object) 
		{	
			
			final CloudCartOrderHeaderWSBean headerBean = (CloudCartOrderHeaderWSBean) object;
			
			if(type == 1)
			{
				// A missing or already settled order does nothing for type 1.
				if(headerBean != null && !headerBean.isOrderSettled())
				{	
					if(headerBean.hasPaymentsOrCredits())
					{
						// The payment error code depends on the action: 3 for type 1, 1 for type 3
						// and 2 for type 5.
						showPaymentError(3);
					}
					else if(headerBean.isThirdPartyOrder())
					{
						showThirdPartyEditOrder(3, headerBean.getServerID());
					}
					else
					{
						long loggedEmpCD = ApplicationSession.getInstance().getLoggedInEmployee().getEmployeeCD();
						
						long ticketEmpCD = headerBean.getServerID();
						
						int orderType = headerBean.getOrderType();
						
						// This starting value is always replaced below. The code depends on
						// whether the logged-in employee owns the ticket and whether the order
						// type is 3.
						int securityCodeToUse = 156;
						
						if(loggedEmpCD == ticketEmpCD)
						{
							if(orderType == 3)
								securityCodeToUse = 11;
							else
								securityCodeToUse = 155; 
						}
						else
						{
							if(orderType == 3)
								securityCodeToUse = 12;
							else
								securityCodeToUse = 156; 
						}
						
						SecurityUtils.isEmployeeAuthorized(SettleActivity.this, securityCodeToUse, new SecurityCallbackInterface()
						{
							@Override
							public void finishedExecution(SecurityRequestResultBean result) 
							{
								if(result.isSuccess())
								{
									// The header is flagged as modified and stored in the session
									// before OrderActivity opens. Finishing removes this screen
									// from the back stack.
									headerBean.setIsOrderModified(true);
									
									ApplicationSession.getInstance().setCartOrderHeaderInfo(headerBean);

									Intent intent = new Intent(SettleActivity.this, OrderActivity.class);
									startActivity(intent);
									overridePendingTransition(R.anim.fadein_anim, R.anim.fadeout_anim);
									finish();	
								}
								else
								{
									// A cancelled security prompt shows no error.
									if(!result.getCancelled())
									{
										SecurityUtils.displayErrorMessage(SettleActivity.this, result.getReturnCode());
									}
								}
							}
						});
					}
				}
			}
			else if(type == 3)
			{	
				if(headerBean.hasPaymentsOrCredits())
				{
					showPaymentError(1);
				}
				else if(headerBean.isThirdPartyOrder())
				{
					showThirdPartyEditOrder(1, headerBean.getServerID());
				}
				else
				{
					
					processSplitRequest(headerBean);
				}
			}
			else if(type == 5)
			{
				if(headerBean.hasPaymentsOrCredits())
				{
					showPaymentError(2);
				}
				else if(headerBean.isThirdPartyOrder())
				{
					showThirdPartyEditOrder(2, headerBean.getServerID());
				}
				else
					processVoidOrder();
			}
			else if(type == 6)
			{
				if(headerBean != null && headerBean.isSuccess())
				{	
					// The server's header replaces the session copy and is saved, so the amount
					// due and delivery fee below are read from the new values.
					ApplicationSession.getInstance().setCartOrderHeaderInfo(headerBean);
					ApplicationSession.getInstance().persistToFileSystem();
					
					updateAmountDue();
					processReturnView(null);
					
					//Update the display for the new delivery charges
					TextView tvDelivery = (TextView)vOtherPayment.findViewById(R.id.settle_deliveryfee);
					tvDelivery.setText(MessageFormat.format(getString(R.string.settle_deliveryfee), headerBean.getDeliverySurcharge()));
				}
				else
				{
					if(headerBean != null)
					{
						displayErrorMessage(headerBean.getResultMessage());
					}
					else
					{
						displayErrorMessage(null);
					}
				}
			}

			// Unlike the other tasks, this one dismisses the dialog after the response has been
			// handled.
			if(!isDestroyed() && progressDialog.isShowing())
			{
				try
				{
					progressDialog.dismiss();
				}
				catch(Exception ex)
				{
					// Suppress the Exception.
				}
			}
		}

		@Override
		public void finishedWithException(Exception e) 
		{
			if(!isDestroyed() && progressDialog != null && progressDialog.isShowing())
			{
				try
				{
					progressDialog.dismiss();
				}
				catch(Exception ex)
				{
					// Suppress the Exception.
				}
			}
			
			displayErrorMessage(null, true);
		}

		@Override
		public void endedRequest() 
		{	
			if(!isDestroyed() && progressDialog != null && progressDialog.isShowing())
			{
				try
				{
					progressDialog.dismiss();
				}
				catch(Exception ex)
				{
					// Suppress the Exception.
				}
			}
		}
	}

	
}
