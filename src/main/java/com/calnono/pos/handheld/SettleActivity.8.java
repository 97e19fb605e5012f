package com.calnono.pos.handheld;

import com.calnono.ecm.utils.CreditCardUtils;
import com.calnono.pos.cloud.database.SQLDatabaseHelper;
import com.calnono.pos.cloud.model.StationDetailsBean;
import com.calnono.pos.cloud.services.CloudCartOrderHeaderWSBean;
import com.calnono.pos.cloud.services.CloudEmployeeBean;
import com.calnono.pos.cloud.services.CloudHouseAccountActivityBean;
import com.calnono.pos.cloud.services.CloudHouseAccountBean;
import com.calnono.pos.cloud.services.CloudServicesService;
import com.calnono.pos.cloud.services.CloudServicesTranPaymentAndKiosk;
import com.calnono.pos.cloud.services.CreditCardRequest;
import com.calnono.pos.cloud.services.GiftCardActivationBulkRequest;
import com.calnono.pos.cloud.services.GiftCardActivationRequest;
import com.calnono.pos.cloud.services.PaymentsBean;
import com.calnono.pos.cloud.services.VectorGiftCardActivationRequest;
import com.calnono.pos.cloud.services.WebServiceConnector;
import com.calnono.pos.cloud.utils.ApplicationSession;
import com.calnono.pos.cloud.utils.MobileKeyedCCEncryptionUtils;
import com.calnono.pos.cloud.utils.MobileUtils;
import com.calnono.pos.cloud.utils.StationConfigSession;
import com.calnono.pos.cloud.utils.ViewUtils;
import java.text.MessageFormat;
import java.util.List;
import java.util.Timer;

/**
 * Sends card payments for gift card activation, house account payments and ticket settlement to
 * the cloud payment services. Each path reads the staff bank, bank code and Pax device fields set
 * on this activity.
 */
public class SettleActivity extends BasicActivity
{

	private double dSplitBalanceAmount;
	private int paymentType = 1;
	private boolean isManualCCEntry = false;	
	
	private CloudHouseAccountBean houseAccountBean;
	private long houseAcctCD;
	private double houseAcctPaymentAmount;
	private boolean isStaffBank;
	private String stafBankOwnerName;
	private long staffBankOwnerID;
	private boolean isPaxDevice;
	private long bankCode;	
	private String bankName;	
	private Timer torvizoRequestTimer;
	
    private SQLDatabaseHelper databaseHelper;
	
	/**
	 * uses cloud payment service to process gift card activation (purchase).
	 * @param pan locally captured card number
	 * @param exp locally captured expiration date
	 * @param zip locally captured zip code
	 * @param cvv locally captured CVV
	 */
	private void executeGiftActivationCCPaymentTranCloudOrExternal(String pan, String exp, String zip, String cvv)
	{
		// Nothing is sent when the session holds no gift cards.
		List<GiftCardActivationRequest> listGiftCards = ApplicationSession.getInstance().getListGiftCards();
		if (listGiftCards != null && listGiftCards.size() > 0)
		{
			try 
			{
				GiftCardActivationBulkRequest giftActivationBulkRequest = new GiftCardActivationBulkRequest();
				
				VectorGiftCardActivationRequest vectorRequests = new VectorGiftCardActivationRequest();
				// Every card goes into the vector, but cashier, drawer, staff bank and station on
				// the bulk header come from the first card only.
				boolean firstTime = true;
				for (GiftCardActivationRequest giftCardActivationRequest : listGiftCards) 
				{
					vectorRequests.add(giftCardActivationRequest);
					if (firstTime)
					{
						giftActivationBulkRequest.setCashierID(giftCardActivationRequest.getCashierID());
						giftActivationBulkRequest.setCashierName(giftCardActivationRequest.getCashierName());
						giftActivationBulkRequest.setRegisterDrawerCD(giftCardActivationRequest.getRegisterDrawerCD());
						giftActivationBulkRequest.setStaffBank(giftCardActivationRequest.isStaffBank());
						giftActivationBulkRequest.setStaffBankOwnerID(giftCardActivationRequest.getStaffBankOwnerID());
						giftActivationBulkRequest.setStaffBankOwnerName(giftCardActivationRequest.getStaffBankOwnerName());
						giftActivationBulkRequest.setStationCD(giftCardActivationRequest.getStationCD());
						giftActivationBulkRequest.setStationName(giftCardActivationRequest.getStationName());
						firstTime = false;
					}
				}
				
				giftActivationBulkRequest.setRequests(vectorRequests);
				StationDetailsBean stationDetails = StationConfigSession.getStationDetailsBean();
				
				// building credit card request object.
				CreditCardRequest creditCardRequest = CreditCardUtils.getCreditCardRequestShellForGift(!isStaffBank && bankCode <= 0 ? stationDetails.getRegisterDrawerCode() : bankCode, bankName, isStaffBank);

				// Pax devices send device info from MobileUtils. Others send
				// "deviceID;macAddress".
				if (isPaxDevice)
					creditCardRequest.setOtherInformation(MobileUtils.getPaxDeviceCCInfo());
				else
					creditCardRequest.setOtherInformation(stationDetails.ccTranCloudDeviceID + ";" + stationDetails.ccTerminalMacAddress);
				
				if (isStaffBank)
				{
					creditCardRequest.setStaffBankOwnerID(staffBankOwnerID);
					creditCardRequest.setStaffBankOwnerName(stafBankOwnerName);
				} 
				
				creditCardRequest.setRequestType(1);
				creditCardRequest.setPaymentAmount(getGiftCardAmountDue());
				creditCardRequest.setAmountDue(getGiftCardAmountDue());
				creditCardRequest.setWasCreditCardSwiped(true);
				creditCardRequest.setPartialAP(false);
				creditCardRequest.setManualKeyedTransaction(isManualCCEntry);
				// partial approval for processor types 7 and 8 unless payment driver 3 is used
				if (databaseHelper.getPaymentDriverCD() != 3
					&& (stationDetails.ccProcessorType == 7 
						|| stationDetails.ccProcessorType == 8)) {
					creditCardRequest.setPartialAP(true);
				}
				
				// pass the locally captured card fields along
				if (pan != null && pan.trim().length() > 10)
				{
					creditCardRequest.clientTermLocalPAN  = pan;	
					creditCardRequest.clientTermEXP		  = exp;
					creditCardRequest.clientTermLocalZIP  = zip;
					creditCardRequest.clientTermLocalCVV  = cvv;			
				}
				
				creditCardRequest.setPromptForSignature(stationDetails.ccPromptForSignature);
				
				if (databaseHelper == null)
					databaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
				
				// Driver 3 requests the service with its first flag true and answers to the
				// pre-activation task. Every other driver uses the plain activation task. Both
				// paths keep the returned timer in torvizoRequestTimer.
				if (databaseHelper.getPaymentDriverCD() == 3)
				{
					// credit card gift activate
					creditCardRequest.clientTerminalRequestType = 0;
		        	CloudServicesTranPaymentAndKiosk payService = WebServiceConnector.getCloudTranPaymentService(true, 180);
		            payService.setEventHandler(new ExecuteGiftPreActivationCCPaymentsTask(giftActivationBulkRequest, creditCardRequest));
		            torvizoRequestTimer = payService.processGiftCardActivationCCRequest2(giftActivationBulkRequest, creditCardRequest, this);	
				}
				else 
				{
					CloudServicesTranPaymentAndKiosk payService = WebServiceConnector.getCloudTranPaymentService(false, 180);
					payService.setEventHandler(new ExecuteGiftActivationPaymentsTask(getGiftCardAmountDue(), getGiftCardAmountDue(), false));
					torvizoRequestTimer = payService.processGiftCardActivationCCRequest2(giftActivationBulkRequest, creditCardRequest, this);	
				}
				
			} catch (Exception e) {
				// Exceptions are printed and not rethrown, so the caller gets no error result.
				e.printStackTrace();
			} 
		}
	}
	
	
	/**
	 * builds the gift card activation request for MSR and manual entry and calls cloud payment service to complete the transaction.
	 * @param info card track data
	 * @param iRequestType MSR driver type
	 */
	private void executeGiftActivationCCPayment(String info, int iRequestType, boolean isSecureSwipedTran, boolean isSecureKeyedTran,  boolean isManualKeyedTran)
	{
		List<GiftCardActivationRequest> listGiftCards = ApplicationSession.getInstance().getListGiftCards();
		if (listGiftCards != null && listGiftCards.size() > 0)
		{
			try 
			{
				GiftCardActivationBulkRequest giftActivationBulkRequest = new GiftCardActivationBulkRequest();
				
				VectorGiftCardActivationRequest vectorRequests = new VectorGiftCardActivationRequest();
				boolean firstTime = true;
				for (GiftCardActivationRequest giftCardActivationRequest : listGiftCards) 
				{
					vectorRequests.add(giftCardActivationRequest);
					if (firstTime)
					{
						giftActivationBulkRequest.setCashierID(giftCardActivationRequest.getCashierID());
						giftActivationBulkRequest.setCashierName(giftCardActivationRequest.getCashierName());
						giftActivationBulkRequest.setRegisterDrawerCD(giftCardActivationRequest.getRegisterDrawerCD());
						giftActivationBulkRequest.setStaffBank(giftCardActivationRequest.isStaffBank());
						giftActivationBulkRequest.setStaffBankOwnerID(giftCardActivationRequest.getStaffBankOwnerID());
						giftActivationBulkRequest.setStaffBankOwnerName(giftCardActivationRequest.getStaffBankOwnerName());
						giftActivationBulkRequest.setStationCD(giftCardActivationRequest.getStationCD());
						giftActivationBulkRequest.setStationName(giftCardActivationRequest.getStationName());
						firstTime = false;
					}
				}
				
				giftActivationBulkRequest.setRequests(vectorRequests);
				StationDetailsBean stationDetails = StationConfigSession.getStationDetailsBean();
				
				// building credit card request object.
				CreditCardRequest creditCardRequest = CreditCardUtils.getCreditCardRequestShellForGift(!isStaffBank && bankCode <= 0 ? stationDetails.getRegisterDrawerCode() : bankCode, bankName, isStaffBank);
				
				// Only type 2000 input that was not manually keyed is encrypted. The fourth
				// argument joins the license station code, the gift amount due, a fixed long and
				// the amount again, with no separators. For station 12 and 25.0 due this gives
				// "1225.0900000000000025.0". All other input is sent as received.
				if (iRequestType == 2000 && !isManualKeyedTran)
				{
					String trackDataEncrypted = MobileKeyedCCEncryptionUtils.encrypt(info, "ENCRYPTION_KEY_PLACEHOLDER", "8877", 
							MessageFormat.format("{0}{1}{2}{3}", 
									String.valueOf(stationDetails.getLicenseStationCode()), 
									String.valueOf(getGiftCardAmountDue()),
									String.valueOf(9000000000000L),
									String.valueOf(getGiftCardAmountDue())));
					
					creditCardRequest.setCardAllTrackData(trackDataEncrypted);
				}
				else
				{
					creditCardRequest.setCardAllTrackData(info);
				}
				
				if (isPaxDevice)
					creditCardRequest.setOtherInformation(MobileUtils.getPaxDeviceCCInfo());
				else
					creditCardRequest.setOtherInformation(stationDetails.ccTranCloudDeviceID + ";" + stationDetails.ccTerminalMacAddress);
				
				if (isStaffBank)
				{
					creditCardRequest.setStaffBankOwnerID(staffBankOwnerID);
					creditCardRequest.setStaffBankOwnerName(stafBankOwnerName);
				}
				
				creditCardRequest.setRequestType(1);
				creditCardRequest.setPaymentAmount(getGiftCardAmountDue());
				creditCardRequest.setAmountDue(getGiftCardAmountDue());
				creditCardRequest.setWasCreditCardSwiped(true);
				creditCardRequest.setPartialAP(false);
				creditCardRequest.setDriverTypeMSR(iRequestType);
				creditCardRequest.setSecureSwipedTransaction(isSecureSwipedTran);
				creditCardRequest.setSecureKeyedTransaction(isSecureKeyedTran);
				creditCardRequest.setManualKeyedTransaction(isManualKeyedTran);
				
				// This path uses the general connector's async call, and no timer is kept.
				CloudServicesService paymentService = WebServiceConnector.getWebServiceConnector(this);
				
                paymentService.setEventHandler(new ExecuteGiftActivationPaymentsTask(getGiftCardAmountDue(), getGiftCardAmountDue(), false));
				
				paymentService.processGiftCardActivationCCRequestAsync(giftActivationBulkRequest, creditCardRequest);
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
	}
	
	private void executeHouseCCPaymentTranCloud()
	{
		long houseAccountCD = houseAcctCD;

		// Nothing happens unless a house account code above zero is set.
		if (houseAccountCD > 0)
		{
			double houseAcctPaymentAmount = this.houseAcctPaymentAmount;

			try 
			{
				StationDetailsBean stationDetails = StationConfigSession.getStationDetailsBean();
		
				CreditCardRequest creditCardRequest = CreditCardUtils.getCreditCardRequestShellForGift(!isStaffBank && bankCode <= 0 ? stationDetails.getRegisterDrawerCode() : bankCode, bankName, isStaffBank);
				
				if (isPaxDevice)
					creditCardRequest.setOtherInformation(MobileUtils.getPaxDeviceCCInfo());
				else
					creditCardRequest.setOtherInformation(stationDetails.ccTranCloudDeviceID + ";" + stationDetails.ccTerminalMacAddress);
				
				if (isStaffBank)
				{
					creditCardRequest.setStaffBankOwnerID(staffBankOwnerID);
					creditCardRequest.setStaffBankOwnerName(stafBankOwnerName);
				}
				
				creditCardRequest.setRequestType(1);
				creditCardRequest.setPaymentAmount(getGiftCardAmountDue());
				creditCardRequest.setAmountDue(getGiftCardAmountDue());
				creditCardRequest.setWasCreditCardSwiped(true);
				creditCardRequest.setPartialAP(false);
				creditCardRequest.setManualKeyedTransaction(isManualCCEntry);
				creditCardRequest.setHousePayment(true);
				// House payments never prompt for a signature on this path.
				creditCardRequest.setPromptForSignature(false);
				//creditCardRequest created
				
				//BEGIN BUILDING CloudHouseAccountActivityBean
				StationDetailsBean stationDetailsBean = StationConfigSession.getStationDetailsBean();
				CloudEmployeeBean loggedInEmployee = ApplicationSession.getInstance().getLoggedInEmployee();
				long empID = loggedInEmployee.getEmployeeCD();
				String employeeName = loggedInEmployee.getEmpName();
				CloudHouseAccountActivityBean houseAccountActivityBean = new CloudHouseAccountActivityBean();
				// Activity type 2, payment type 3 and isCreditCardPayment together record this as
				// a card payment on the house account.
				houseAccountActivityBean.activityTypeCD = 2;
				houseAccountActivityBean.houseAcctCD = houseAccountCD;
				houseAccountActivityBean.stationCD = stationDetailsBean.getLicenseStationCode();
				houseAccountActivityBean.stationName = stationDetailsBean.getStationName();
				houseAccountActivityBean.serverID = empID;
				houseAccountActivityBean.cashierID = empID;
				houseAccountActivityBean.serverName = employeeName;
				houseAccountActivityBean.cashierName = employeeName;
				houseAccountActivityBean.registerDrawerCD = stationDetailsBean.getRegisterDrawerCode();
				houseAccountActivityBean.houseAcctPayment = houseAcctPaymentAmount;
				houseAccountActivityBean.paymentTypeCD = 3;
				houseAccountActivityBean.isCreditCardPayment = true;
				//END BUILDING CloudHouseAccountActivityBean
				
				try
				{
					CloudServicesTranPaymentAndKiosk payService = WebServiceConnector.getCloudTranPaymentService(false, 180);
					// The task receives 500 and the house payment amount as both of its amount
					// arguments.
					payService.setEventHandler(new HouseAccountActivityTask(500, houseAccountActivityBean, this.houseAcctPaymentAmount, this.houseAcctPaymentAmount));
					torvizoRequestTimer = payService.processHouseCCRequestAsync2(houseAccountActivityBean, creditCardRequest, this);
				} 
				catch (Exception e) 
				{
					// Failures while sending are printed only, and the outer catch is not reached.
					e.printStackTrace();
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			} 				
		}
	}
	
	
	private void executeHouseCCPayment(String info, int iRequestType, boolean isSecureSwipedTran, boolean isSecureKeyedTran,  boolean isManualKeyedTran)
	{
		long houseAccountCD = houseAcctCD;

		// Nothing happens unless a house account code above zero is set.
		if (houseAccountCD > 0)
		{
			double houseAcctPaymentAmount = this.houseAcctPaymentAmount;
			//building CloudHouseAccountActivityBean
			StationDetailsBean stationDetailsBean = StationConfigSession.getStationDetailsBean();
			CloudEmployeeBean loggedInEmployee = ApplicationSession.getInstance().getLoggedInEmployee();
			long empID = loggedInEmployee.getEmployeeCD();
			String employeeName = loggedInEmployee.getEmpName();
			CloudHouseAccountActivityBean houseAccountActivityBean = new CloudHouseAccountActivityBean();
			houseAccountActivityBean.activityTypeCD = 2;
			houseAccountActivityBean.houseAcctCD = houseAccountCD;
			houseAccountActivityBean.stationCD = stationDetailsBean.getLicenseStationCode();
			houseAccountActivityBean.stationName = stationDetailsBean.getStationName();
			houseAccountActivityBean.serverID = empID;
			houseAccountActivityBean.cashierID = empID;
			houseAccountActivityBean.serverName = employeeName;
			houseAccountActivityBean.cashierName = employeeName;
			houseAccountActivityBean.registerDrawerCD = stationDetailsBean.getRegisterDrawerCode();
			// The activity bean is built outside the try, so a missing logged-in employee or
			// station details propagates to the caller.
			houseAccountActivityBean.houseAcctPayment = houseAcctPaymentAmount;

			try {
				houseAccountActivityBean.paymentTypeCD = 3;
				houseAccountActivityBean.isCreditCardPayment = true;
				StationDetailsBean stationDetails = StationConfigSession.getStationDetailsBean();
				
				CreditCardRequest creditCardRequest = CreditCardUtils.getCreditCardRequestShellForGift(!isStaffBank && bankCode <= 0 ? stationDetails.getRegisterDrawerCode() : bankCode, bankName, isStaffBank);
				
				if (iRequestType == 2000 && !isManualKeyedTran)
				{
					// Same layout as the gift activation encryption, but with a different fixed
					// long. The amount part is still the gift card amount due, not the house
					// payment amount.
					String trackDataEncrypted = MobileKeyedCCEncryptionUtils.encrypt(info, "ENCRYPTION_KEY_PLACEHOLDER", "8877", 
							MessageFormat.format("{0}{1}{2}{3}", 
									String.valueOf(stationDetails.getLicenseStationCode()), 
									String.valueOf(getGiftCardAmountDue()),
									String.valueOf(11000000000000L),
									String.valueOf(getGiftCardAmountDue())));
					
					creditCardRequest.setCardAllTrackData(trackDataEncrypted);
				}
				else
				{
					creditCardRequest.setCardAllTrackData(info);
				}
				
				if (isPaxDevice)
					creditCardRequest.setOtherInformation(MobileUtils.getPaxDeviceCCInfo());
				else
					creditCardRequest.setOtherInformation(stationDetails.ccTranCloudDeviceID + ";" + stationDetails.ccTerminalMacAddress);
				
				if (isStaffBank)
				{
					creditCardRequest.setStaffBankOwnerID(staffBankOwnerID);
					creditCardRequest.setStaffBankOwnerName(stafBankOwnerName);
				}
				
				creditCardRequest.setRequestType(1);
				// The card charge is the house payment amount, used for both payment and amount
				// due.
				creditCardRequest.setPaymentAmount(this.houseAcctPaymentAmount);
				creditCardRequest.setAmountDue(this.houseAcctPaymentAmount);
				creditCardRequest.setWasCreditCardSwiped(true);
				creditCardRequest.setPartialAP(false);
				creditCardRequest.setDriverTypeMSR(iRequestType);
				creditCardRequest.setHousePayment(true);
				creditCardRequest.setSecureSwipedTransaction(isSecureSwipedTran);
				creditCardRequest.setSecureKeyedTransaction(isSecureKeyedTran);
				creditCardRequest.setManualKeyedTransaction(isManualKeyedTran);
				
				try
				{
					CloudServicesService paymentService = WebServiceConnector.getWebServiceConnector(this);
					paymentService.setEventHandler(new HouseAccountActivityTask(500, houseAccountActivityBean, houseAcctPaymentAmount, houseAcctPaymentAmount));
					// Results come back through HouseAccountActivityTask. The third argument is
					// passed as null.
					paymentService.processCloudHouseAccountPaymentRequestAsync(houseAccountActivityBean, creditCardRequest, null);
				} 
				catch (Exception e) 
				{
					e.printStackTrace();
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			} 	
		}
	}
	

	/**
	 * Builds the payment bean for the current payment type and sends the payment to the cloud service.
	 * @param finalRemainingDueAmount amount tendered
	 * @param allowZeroAmount process the payment even when the amount is negative
	 */
	private void executePayment(double finalRemainingDueAmount, boolean allowZeroAmount)
	{
		// Negative amounts stop here unless allowZeroAmount is set. Zero always passes.
		if (finalRemainingDueAmount < 0 && !allowZeroAmount)
		{
			return;
		}
		
		CloudCartOrderHeaderWSBean cloudTicket = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
		double dueAmount = cloudTicket.getCurrentTotalDue();
		// Rounded to two digits so that the cap and the amounts sent use the same value.
		dueAmount = ViewUtils.getFormattedNumber2Digits(dueAmount);
		PaymentsBean payBean = null;
		
		//General Payment Bean for all payment types.
		try 
		{
			payBean = getPaymentBean(paymentType);			
			
			// never pay more than the amount due
			double paymentAmount = finalRemainingDueAmount;
			// The payment is capped at the rounded amount due, while finalRemainingDueAmount is
			// still sent as tendered. For example, 50.00 tendered on 42.37 due pays 42.37 and
			// tenders 50.00.
			if (finalRemainingDueAmount > dueAmount)
			{
				paymentAmount = dueAmount;
			}			
			validateAndSetCustomSplit();
			// validateAndSetCustomSplit runs first so dSplitBalanceAmount is current. A split
			// balance above zero replaces the capped amount only when the bean's payment type code
			// is 1; every other type pays the capped amount.
			double adjustedFinalRemDueAmount = dSplitBalanceAmount > 0 && payBean.getPaymentTypeCD() == 1 ? dSplitBalanceAmount : paymentAmount;				
			
			// Payment types 1 and 6 on a ticket with a card surcharge go through
			// updatePaymentBeanOnNCAExempt with the surcharge fee, the adjusted amount and the due
			// amount. In that branch, payment, due and tendered amounts are not set here.
			if ((paymentType == 1 || paymentType == 6) && cloudTicket.getcCSurchargeAmount() > 0)
            {
				payBean.updatePaymentBeanOnNCAExempt(cloudTicket, databaseHelper.getCCNonCashSurchargeFee(), adjustedFinalRemDueAmount, dueAmount);
            }
			else
			{
				payBean.setPaymentAmount(adjustedFinalRemDueAmount);
				payBean.setAmountDue(dueAmount);
				payBean.setAmountTendered(finalRemainingDueAmount);
			}
			
			if (paymentType == 6)
			{
				payBean.setHouseAcctCD(houseAccountBean.houseAcctCD);
				if (houseAccountBean.houseAcctID != null)
				{
					// Only the last four characters of the house account ID are kept. A shorter ID
					// is stored whole, and a null ID leaves the field unset.
					if (houseAccountBean.houseAcctID.length() >= 4)
					{
						payBean.setHouseLast4Digits(houseAccountBean.houseAcctID.substring(houseAccountBean.houseAcctID.length() - 4));				
					}
					else
					{
						payBean.setHouseLast4Digits(houseAccountBean.houseAcctID);
					}
				}
			}
            
			if (isStaffBank)
            {
				payBean.setStaffBankOwnerID(staffBankOwnerID);
				payBean.setStaffBankOwnerName(stafBankOwnerName);
            }	
			StationDetailsBean stationDetails = StationConfigSession.getStationDetailsBean();
			// cloud tip report fields
			payBean.setTipReportRespTakeoutEmployeeID(stationDetails.tipsTakeoutEmp);
			payBean.setTipReportRespDineInEmployeeID(stationDetails.tipsDineInEmp);
			payBean.setTipReportRespDeliveryEmployeeID(stationDetails.tipsDeliveryEmp);
			
			// non-cash surcharge: use the cash amount as total due and pass the tendered amount
			double amountTendered = 0;
			double totalDue = 0;

			// Types 3 and 6, or a surcharge fee of zero or less, send the rounded due with
			// tendered 0. Otherwise the NCA cash amount becomes the total and the amount entered
			// is passed as tendered.
			if (paymentType == 3 || paymentType == 6 || databaseHelper.getCCNonCashSurchargeFee() <= 0)
            {
				totalDue = dueAmount;
            }
			else
			{
				totalDue = getNCACashAmount();
				amountTendered = finalRemainingDueAmount;
			}			
            
            CloudServicesService paymentService = WebServiceConnector.getWebServiceConnector(this);
            paymentService.setEventHandler(new ExecutePaymentsTask(payBean, totalDue, amountTendered, false));
            paymentService.processPaymentActionAsync(payBean, null);
			
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		
	}	
	
}
