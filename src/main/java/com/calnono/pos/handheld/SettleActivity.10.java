package com.calnono.pos.handheld;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;

import com.calnono.ecm.utils.CreditCardUtils;
import com.calnono.pos.cloud.database.SQLDatabaseHelper;
import com.calnono.pos.cloud.model.StationDetailsBean;
import com.calnono.pos.cloud.payment.ECMCreditCardResponse;
import com.calnono.pos.cloud.payment.PAXPOSLinkCreditCardTransMgr;
import com.calnono.pos.cloud.services.CloudCartOrderHeaderWSBean;
import com.calnono.pos.cloud.services.CloudCustomerCreditRedemptionBean;
import com.calnono.pos.cloud.services.CloudCustomerCreditRedemptionRequest;
import com.calnono.pos.cloud.services.CloudEmployeeBean;
import com.calnono.pos.cloud.services.CloudGiftCardRedemptionBean;
import com.calnono.pos.cloud.services.CloudServicesService;
import com.calnono.pos.cloud.services.CloudServicesTranPaymentAndKiosk;
import com.calnono.pos.cloud.services.CreditCardRequest;
import com.calnono.pos.cloud.services.CreditCardResponseBean;
import com.calnono.pos.cloud.services.GiftCardActivationBulkRequest;
import com.calnono.pos.cloud.services.GiftCardActivationRequest;
import com.calnono.pos.cloud.services.PaymentsBean;
import com.calnono.pos.cloud.services.WebServiceConnector;
import com.calnono.pos.cloud.utils.ApplicationSession;
import com.calnono.pos.cloud.utils.CreditCardDialog;
import com.calnono.pos.cloud.utils.MobileUtils;
import com.calnono.pos.cloud.utils.StationConfigSession;
import java.util.Timer;

public class SettleActivity extends BasicActivity {

	
	/** The view for the currently processed remove button*/
	private View curRemoveButton;

	private boolean isStaffBank = false;
	private long bankCode = 0;
	private String bankName;

	public CreditCardDialog ccEnterValueDialog;
	private boolean isPaxDevice = false;

	private SQLDatabaseHelper databaseHelper;

	/***
	 * Method that removes any entered payments or credits from the order
	 */
	private void removePaymentOrCredit(View sourceControl)
	{
		// The view passed is the remove button which is within a table row
		curRemoveButton = (View)sourceControl.getParent();
		// The tag on the row holds the payment, credit or gift redemption to remove. An untagged
		// row does nothing.
		Object objTransToRemove = curRemoveButton.getTag();

		// If object is Payment, remove it first from the order
		if (objTransToRemove != null)
		{
			if (objTransToRemove instanceof PaymentsBean)
			{
				PaymentsBean payBean = (PaymentsBean)objTransToRemove;

				CloudCartOrderHeaderWSBean orderHead = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
				// The order's current update timestamp goes with the removal so the server can
				// match it to this version of the order.
				payBean.setOrderTransUpdateTimestamp(orderHead.getUpdateTimeStamp());
				payBean.setPaymentRemoved(true);

				// Payment types 3 and 4 are card payments
				if ((payBean.getPaymentTypeCD() == 3 ||
					 payBean.getPaymentTypeCD() == 4 ))
				{
					// Only card payments with a positive transaction code send a removal request;
					// a type 3 or 4 payment without one gets no request here.
					if (payBean.getCcTransCode() > 0)
					{
						try
						{
							StationDetailsBean stationDetails = StationConfigSession.getStationDetailsBean();
							CreditCardRequest ccRequest = CreditCardUtils.getCreditCardRequestShell(orderHead, payBean.getRegisterDrawerCD(), bankName, isStaffBank);
							ccRequest.setTranscode(payBean.getCcTransCode());
							ccRequest.setRequestType(6);
							ccRequest.clientTerminalMBRefNo = payBean.getCcOrderReferenceID();

							if (isPaxDevice) {
								ccRequest.setOtherInformation(MobileUtils.getPaxDeviceCCInfo());
							}
							else {
								// Non-PAX stations identify the terminal as cloud device ID and
								// MAC address joined by ";".
								ccRequest.setOtherInformation(stationDetails.ccTranCloudDeviceID + ";" + stationDetails.ccTerminalMacAddress);
							}

							// The helper is fetched only once, on the first card removal.
							if(databaseHelper == null)
							{
								databaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
							}

							// Driver 3 routes card payments other than type 4 through the
							// pre-check handler; all other cards go straight to the removal
							// handler. Both send the same request, and only the handler that gets
							// the reply differs.
							if(databaseHelper.getPaymentDriverCD() == 3 && payBean.getPaymentTypeCD() != 4) {

								CloudServicesService cloudService = WebServiceConnector.getWebServiceConnector(this);
								cloudService.setEventHandler(new ExecutePreCheckRemoveCreditCardTask(ccRequest, payBean));
								cloudService.processCreditCardRemovePaymentAsync(ccRequest, null);

							} else {
								CloudServicesService cloudService = WebServiceConnector.getWebServiceConnector(this);
								cloudService.setEventHandler(new ExecuteCreditCardRemovalTask(payBean));
								cloudService.processCreditCardRemovePaymentAsync(ccRequest, null);
							}

						}
						catch(Exception e)
						{
							// Failures are only printed, and no message is shown to the user.
							e.printStackTrace();
						}
					}
				}
				else {
					try
					{
						CloudServicesService cloudService = WebServiceConnector.getWebServiceConnector(this);
						// A non-card removal sends zero amounts, with the flag set to true.
						cloudService.setEventHandler(new ExecutePaymentsTask(payBean,
								(double) 0.00, (double) 0.00, true));
						cloudService.processPaymentActionAsync(payBean, null);
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}
				}

			}
			else if (objTransToRemove instanceof CloudCustomerCreditRedemptionBean)
			{
				CloudCustomerCreditRedemptionBean creditBean = (CloudCustomerCreditRedemptionBean)objTransToRemove;

				try
				{
					CloudCartOrderHeaderWSBean orderHead = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
					CloudCustomerCreditRedemptionRequest creditRedemRequest = new CloudCustomerCreditRedemptionRequest();

					creditRedemRequest.creditRedemptionCD = creditBean.getCreditRedemptionCD();
					creditRedemRequest.customerCreditCD = creditBean.getCustomerCreditCD();
					creditRedemRequest.isDeleted = true;
					creditRedemRequest.orderTransCode = orderHead.getTransCode();
					creditRedemRequest.orderHeaderUpdateTimeStamp = orderHead.getUpdateTimeStamp();

					CloudServicesService cloudService = WebServiceConnector.getWebServiceConnector(this);
					cloudService.setEventHandler(new CreditRelatedTask(creditBean, 1));
					// Credit and gift card removals both set a 30 timeout before sending.
					cloudService.setTimeOut(30);
					cloudService.processCustomerCreditRedemptionRequestAsync(creditRedemRequest);

				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}
			else if (objTransToRemove instanceof CloudGiftCardRedemptionBean)
			{
				CloudGiftCardRedemptionBean giftBean = (CloudGiftCardRedemptionBean)objTransToRemove;

				try
				{
					CloudCartOrderHeaderWSBean orderHead = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
					giftBean.setOrderTransUpdateTimestamp(orderHead.getUpdateTimeStamp());

					CloudServicesService cloudService = WebServiceConnector.getWebServiceConnector(this);
					cloudService.setEventHandler(new ExecuteGiftCardRemovalTask(giftBean));
					cloudService.setTimeOut(30);
					cloudService.processGiftCardRedemptionRemovalRequestAsync(giftBean);

				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}
		}

	}

	/***
	 * Convenience method that creates a new payment object.
	 */
	private PaymentsBean getPaymentBean(int paymentCode)
	{
		CloudCartOrderHeaderWSBean orderHead = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
		StationDetailsBean stationBean = StationConfigSession.getStationDetailsBean();
		CloudEmployeeBean curEmployee = ApplicationSession.getInstance().getLoggedInEmployee();
		PaymentsBean payBean = new PaymentsBean();

		payBean.setPaymentTypeCD(paymentCode);
		payBean.setServerID(curEmployee.getEmployeeCD());
		payBean.setCashierName(curEmployee.getEmpName());
		payBean.setStationName(stationBean.getStationName());
		payBean.setDineIn(orderHead.getOrderType()==3);
		payBean.setServerName(orderHead.getServerName());
		payBean.setStationCD(stationBean.getLicenseStationCode());
		payBean.setTicketNumber(orderHead.getTicketNumber());

		// Use the bank's drawer for staff banks or when a bank is set, otherwise the station's drawer
		payBean.setRegisterDrawerCD((isStaffBank || bankCode > 0) ? bankCode : stationBean.getRegisterDrawerCode());
		payBean.setStaffBank(isStaffBank);

		payBean.setOrderTranscode(orderHead.getTransCode());
		payBean.setOrderTransUpdateTimestamp(orderHead.getUpdateTimeStamp());

		payBean.setPaymentDescription();

		return payBean;
	}

	/***
	 * Refreshes the employee, station and order details of a payment and marks it as removed
	 */
	private void updateRemovedPaymentBean(PaymentsBean payBean)
	{
		CloudCartOrderHeaderWSBean orderHead = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
		StationDetailsBean stationBean = StationConfigSession.getStationDetailsBean();
		CloudEmployeeBean curEmployee = ApplicationSession.getInstance().getLoggedInEmployee();

		payBean.setServerID(curEmployee.getEmployeeCD());
		payBean.setCashierName(curEmployee.getEmpName());
		payBean.setServerName(orderHead.getServerName());
		payBean.setStationCD(stationBean.getLicenseStationCode());
		// Unlike getPaymentBean, this always uses the station's drawer, even under a bank.
		payBean.setRegisterDrawerCD(stationBean.getRegisterDrawerCode());

		payBean.setOrderTranscode(orderHead.getTransCode());
		payBean.setOrderTransUpdateTimestamp(orderHead.getUpdateTimeStamp());
		payBean.setPaymentRemoved(true);
	}

	/***
	 * Method that starts signature activity
	 * @param payBean the payment to sign for
	 * @param pp the card response of the payment
	 */
	private void getSignatureForSingleScreen(PaymentsBean payBean, CreditCardResponseBean pp)
	{
		Intent payIntent = new Intent(this, CreditCardSignatureSingleScreenActivity.class);

		// CLEAR_TOP, together with finish() below, leaves the signature screen in place of this
		// one.
		payIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		payIntent.putExtra("paymentbean", payBean);
		payIntent.putExtra("ccresponsebean", pp);
		startActivity(payIntent);
		overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.fadeout_anim_slow);
		finish();
	}

	/**
	 * Reads the PAX serial number off the UI thread, then sends the card request with a pre-check
	 * handler. Both the serial number and the debit argument go unused.
	 */
	public void processGetPaxSerialNumber(PaymentsBean paymentObject, double totalAmtDue, boolean debit, CreditCardRequest creditCardRequest) throws Exception
	{
		new AsyncTask<Void, Void, String>()
		{
			protected String doInBackground(Void... params)
			{
				return PAXPOSLinkCreditCardTransMgr.getInstance().getPaxSerialNumber(creditCardRequest);
			}


			protected void onPostExecute(String result)
			{
				try {
					CloudServicesTranPaymentAndKiosk cloudCreditTranService = WebServiceConnector.getCloudTranPaymentService(true, 100000);
					creditCardRequest.clientTerminalRequestType = 0;
					cloudCreditTranService.setEventHandler(new ExecutePreCheckCreditCardTask(paymentObject, totalAmtDue, false, creditCardRequest));
					cloudCreditTranService.processCreditCardRequestAsync(creditCardRequest, null);
				}catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}.execute();

	}

	private Timer torvizoRequestTimer;
	private boolean torvizoCancel = false;

	@Override
	public void displayErrorMessage(String errMessage)
	{
		super.displayErrorMessage(errMessage);
	}

	/**
	 * Runs the gift card activation sale on the PAX terminal. Only an authorized sale is then sent
	 * to the cloud for activation.
	 */
	public void processCreditCardTerminalGiftRequestAsync(final GiftCardActivationBulkRequest bulkParam, final CreditCardRequest creditCardRequest) throws Exception
	{

		new AsyncTask<Void, Void, ECMCreditCardResponse>()
		{
			// This local flag hides the field of the same name, so the checks in this task read
			// only the local copy, never the field.
			private boolean torvizoCancel = false;

			protected void onPreExecute()
			{
			}
			protected ECMCreditCardResponse doInBackground(Void... params)
			{
				if (torvizoCancel)
				{
					if(ccEnterValueDialog != null && ccEnterValueDialog.isShowing())
					{
						// doInBackground runs off the UI thread, so the dialog must be dismissed
						// through runOnUiThread.
						runOnUiThread(new Runnable()
						{
							public void run()
							{
								ccEnterValueDialog.dismissDialog();
								ccEnterValueDialog = null;
							}
						});
					}

					torvizoCancel = true;
					return null;
				}

				// Sums activation minus discount over every card, e.g. 25.00 with no discount plus
				// 50.00 with 5.00 off gives 70.00. An empty list gives 0.
				double totalAmt = 0.00F;
				for (GiftCardActivationRequest giftGCRequest : bulkParam.requests)
				{

					totalAmt += (giftGCRequest.getActivationAmount() - giftGCRequest.getDiscountAmount());

				}
				creditCardRequest.setAmountDue(totalAmt);
				// The terminal sale runs in doInBackground, off the UI thread.
				return PAXPOSLinkCreditCardTransMgr.getInstance().doSale(creditCardRequest, null, null, null, true);
			}

			@SuppressWarnings("deprecation")
			protected void onPostExecute(ECMCreditCardResponse ccResponse)
			{
				// Key tracking is turned back on before any early return, so it is restored on
				// every outcome.
				setTrackKeyEvents(true);

				if (torvizoCancel == true)
					return;

				// A null response and a declined one both close the amount dialog and show a
				// payment error. A declined one also shows the terminal's message.
				if (ccResponse == null)
				{
					if(ccEnterValueDialog != null && ccEnterValueDialog.isShowing())
					{
						// onPostExecute already runs on the UI thread, so runOnUiThread runs this
						// block at once.
						runOnUiThread(new Runnable()
						{
							public void run()
							{
								ccEnterValueDialog.dismissDialog();
								ccEnterValueDialog = null;
							}
						});
					}

					displayPaymentError(null, false, R.drawable.icons_creditcard);
				}
				else if (!ccResponse.isAuthorized())
				{
					if(ccEnterValueDialog != null && ccEnterValueDialog.isShowing())
					{
						runOnUiThread(new Runnable()
						{
							public void run()
							{
								ccEnterValueDialog.dismissDialog();
								ccEnterValueDialog = null;
							}
						});
					}

					displayPaymentError(ccResponse.getReturnMessage(), false, R.drawable.icons_creditcard);
				}
				else
				{
					// Set to 1 only after the terminal authorized the sale, before the activation
					// is sent to the cloud. The serial number lookup sends with 0.
					creditCardRequest.clientTerminalRequestType = 1;

					try
					{
						CloudServicesTranPaymentAndKiosk cloudCreditTranService = WebServiceConnector.getCloudTranPaymentService(false, 180);
						cloudCreditTranService.setEventHandler(new ExecuteGiftActivationPaymentsTask(getGiftCardAmountDue(), getGiftCardAmountDue(), false));
						// The returned timer is kept in torvizoRequestTimer.
						torvizoRequestTimer = cloudCreditTranService.processGiftCardActivationCCRequest2(bulkParam, creditCardRequest, SettleActivity.this);
					}
					catch(Exception e)
					{
						if(ccEnterValueDialog != null && ccEnterValueDialog.isShowing())
						{
							runOnUiThread(new Runnable()
							{
								public void run()
								{
									ccEnterValueDialog.dismissDialog();
									ccEnterValueDialog = null;
								}
							});
						}
						displayPaymentError(e.getMessage(), false, R.drawable.icons_creditcard);
					}

				}
			}

		}.execute();

	}


}
