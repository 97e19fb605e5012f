package com.calnono.pos.handheld;
import android.view.View;

import com.calnono.ecm.utils.CreditCardUtils;
import com.calnono.ecm.utils.GiftCardUtils;
import com.calnono.pos.cloud.application.OEZCloudPOSApplication;
import com.calnono.pos.cloud.database.SQLDatabaseHelper;
import com.calnono.pos.cloud.model.StationDetailsBean;
import com.calnono.pos.cloud.services.CloudCartOrderHeaderWSBean;
import com.calnono.pos.cloud.services.CloudCustomerCreditRedemptionBean;
import com.calnono.pos.cloud.services.CloudGiftCardRedemptionBean;
import com.calnono.pos.cloud.services.CloudServicesService;
import com.calnono.pos.cloud.services.CloudServicesTranPaymentAndKiosk;
import com.calnono.pos.cloud.services.CreditCardRequest;
import com.calnono.pos.cloud.services.GiftCardRequest;
import com.calnono.pos.cloud.services.PaymentsBean;
import com.calnono.pos.cloud.services.WebServiceConnector;
import com.calnono.pos.cloud.utils.ApplicationSession;
import com.calnono.pos.cloud.utils.CreditCardDialog;
import com.calnono.pos.cloud.utils.DialogCallbackInterface;
import com.calnono.pos.cloud.utils.GenericCustomDialogKiosk;
import com.calnono.pos.cloud.utils.MobileCheckbookUtils;
import com.calnono.pos.cloud.utils.MobileKeyedCCEncryptionUtils;
import com.calnono.pos.cloud.utils.MobileUtils;
import com.calnono.pos.cloud.utils.StationConfigSession;
import com.calnono.pos.cloud.utils.ViewUtils;
import java.text.MessageFormat;
import java.util.Timer;

/**
 * Settles the current order held in ApplicationSession. It builds gift card and credit card
 * requests, routes them to the configured payment service, and confirms before removing a tender.
 */
public class SettleActivity extends BasicActivity {
	private SQLDatabaseHelper databaseHelper = null;

	// class variables to store the current payment type of the payment in progress
	// and if the payment is being redeemed into a staff member or not
	private int paymentType = 1;
	// flags to determine which CC device the request was processed on
	private boolean isPaxDevice;
	
	private long bankCode;
	private String bankName;
	private boolean isStaffBank;
	private long staffBankOwnerID;
	private String stafBankOwnerName;
	
	private Timer torvizoRequestTimer;
	public CreditCardDialog ccEnterValueDialog;
	private boolean isManualCCEntry = false;
	
	/**
	 * Returns the amount due with the non-cash surcharge removed, for cash, check or gift tenders.
	 */
	private double getNCACashAmount() {
		CloudCartOrderHeaderWSBean cloudCartOrderHeaderBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
		
		double orginalTotalDue = ViewUtils.getFormattedNumber2Digits(cloudCartOrderHeaderBean.getCurrentTotalDue());
		double settleFee = databaseHelper.getCCNonCashSurchargeFee();
	
	
		double settleAmount = cloudCartOrderHeaderBean.getcCSurchargeAmount();
		double totalCCCashDiscount = cloudCartOrderHeaderBean.getTotalCCCashDiscount();
		
		double ratio = orginalTotalDue / cloudCartOrderHeaderBean.getSettleAmount();
		// This is the non-cash surcharge on the pre-tax share of the amount due, floored to whole
		// cents. Ratio scales the order taxes down to the part being settled. Example: fee 4, due
		// 110.00, taxes 10.00, ratio 1 gives 4/100 * 100.00 = 4.00.
		double ccCashDiscount = Math.floor(settleFee/100 * (orginalTotalDue - ((cloudCartOrderHeaderBean.getTaxAmount() + cloudCartOrderHeaderBean.getTaxAmount2() + cloudCartOrderHeaderBean.getTaxAmount3()) * ratio)) * 100)/100;
		double settledifference=settleAmount - totalCCCashDiscount;
		double roundOffsettle = ViewUtils.getFormattedNumber2Digits(settledifference);
		//There are 2 settlements.  The remaining amount after a partial AP has been settled (or)
		//or we are settling the amount of the order itself with check/cash/gift card
		if ((totalCCCashDiscount + ccCashDiscount) > settleAmount)
			ccCashDiscount = settledifference;
		else if (Math.abs(roundOffsettle - ccCashDiscount) < 0.019) // snap to the rounded remainder when within rounding distance
			ccCashDiscount = roundOffsettle;
	
		//make sure we dont bring back cc surcharge if the tender is more than bill amt

		if(ccCashDiscount > orginalTotalDue)
			ccCashDiscount = orginalTotalDue ;
		if(ccCashDiscount > settleAmount)
			ccCashDiscount = settleAmount;
			
		orginalTotalDue -= ccCashDiscount;
		if(orginalTotalDue < 0)
			orginalTotalDue = 0;	
		return orginalTotalDue;
	}
	/**
	 * A tender of zero or less sends nothing. Exceptions are only printed, so no handler fires and
	 * no result reaches the screen.
	 */
	private void executeGiftPayment(double tenderAmount, double originalAmount, String swipeData, int msrDriverType){
		if (tenderAmount > 0) {
			StationDetailsBean stationDetails = StationConfigSession.getStationDetailsBean();
			
			// if the station is setup to process credit cards and request credit card responses at the time of action, then run in this mode
			if (stationDetails.getCreditCardRequiresInput()) {
				long regDrawerCode;
				// A staff bank or a chosen bank takes the bank code in place of the station's
				// register drawer.
				if (isStaffBank || bankCode > 0) {
					regDrawerCode = bankCode;
				} else {
					regDrawerCode = stationDetails.getRegisterDrawerCode();
				}
				
				CloudCartOrderHeaderWSBean cloudCartOrderHeaderBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
				GiftCardRequest giftRequest = GiftCardUtils.getGiftCardRequestShell(cloudCartOrderHeaderBean, regDrawerCode, bankName, isStaffBank);
				giftRequest.setCardAllTrackData(swipeData);
			
				
				if (isStaffBank) {
					giftRequest.setStaffBankOwnerID(staffBankOwnerID);
					giftRequest.setStaffBankOwnerName(stafBankOwnerName);
				}
				giftRequest.setPaymentAmount(tenderAmount);
				giftRequest.setAmountDue(originalAmount);
				
				giftRequest.setWasCreditCardSwiped(true);
				giftRequest.setDriverTypeMSR(msrDriverType);
				
				double ccCashDiscount = cloudCartOrderHeaderBean.getcCSurchargeAmount();
				if (ccCashDiscount > 0) {
					double ccCashFeePercent = databaseHelper.getCCNonCashSurchargeFee();
					giftRequest.updateGiftPaymentBeanOnNCA(cloudCartOrderHeaderBean, ccCashFeePercent, originalAmount, originalAmount);
					// Only this branch adds the gift request's cash discount to the order header.
					// The other branch updates the request alone.
					cloudCartOrderHeaderBean.setCCCashDiscount(cloudCartOrderHeaderBean.getCCCashDiscount()+giftRequest.getCcCashDiscount());
				}
				try {
					CloudServicesService cloudClient = WebServiceConnector.getWebServiceConnector(this);
					// The handler gets the total due as it stands before the response comes back.
					cloudClient.setEventHandler(this.new GiftCardRelatedTask(cloudCartOrderHeaderBean.getCurrentTotalDue(), 0));
					cloudClient.processGiftCardRedemptionRequestAsync(giftRequest);
				} catch (Exception ex) {					
					ex.printStackTrace();
				}				
			} else {//process the redemption card async to get the results later
				long regDrawerCode;
				if (isStaffBank || bankCode > 0) {
					regDrawerCode = bankCode;
				} else {
					regDrawerCode = stationDetails.getRegisterDrawerCode();
				}
				
				CloudCartOrderHeaderWSBean cloudCartOrderHeaderBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
				GiftCardRequest giftRequest = GiftCardUtils.getGiftCardRequestShell(cloudCartOrderHeaderBean, regDrawerCode, bankName, isStaffBank);
				giftRequest.setCardAllTrackData(swipeData);
			
				
				if (isStaffBank) {
					giftRequest.setStaffBankOwnerID(staffBankOwnerID);
					giftRequest.setStaffBankOwnerName(stafBankOwnerName);
				}
				giftRequest.setPaymentAmount(tenderAmount);
				giftRequest.setAmountDue(originalAmount);
				
				giftRequest.setWasCreditCardSwiped(true);
				giftRequest.setDriverTypeMSR(msrDriverType);
				
				double ccCashDiscount = cloudCartOrderHeaderBean.getcCSurchargeAmount();
				if (ccCashDiscount > 0) {
					double ccCashFeePercent = databaseHelper.getCCNonCashSurchargeFee();
					giftRequest.updateGiftPaymentBeanOnNCA(cloudCartOrderHeaderBean, ccCashFeePercent, originalAmount, originalAmount);
				}
				try {
					CloudServicesService cloudClient = WebServiceConnector.getWebServiceConnector(this);
					cloudClient.setEventHandler(this.new GiftCardRelatedTask(cloudCartOrderHeaderBean.getCurrentTotalDue(), 0));
					cloudClient.processGiftCardRedemptionRequestAsync(giftRequest);
				} catch (Exception ex) {					
					ex.printStackTrace();
				}
			}
		}
	}
	
	private void executeCCPayment(double tenderAmount, double originalAmount, String swipeData, int msrDriverType) {
		// Defaults to a secure swipe with no token, no manual entry and no gratuity.
		executeCCPayment(tenderAmount, originalAmount, swipeData, msrDriverType, true, false, false, false, 0, 0);
	}

	private void executeCCPayment(double tenderAmount, double originalAmount, String swipeData, int msrDriverType, 
			boolean isSecureSwiped, boolean isSecureKeyed, boolean isManualKeyed, boolean isCCTokenPresent, long ccTokenID, double gratuityAmount, String...manualEntryInfo) {
		CloudCartOrderHeaderWSBean cloudCartOrderHeaderBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
		
		// A failed beverage check stops the payment before any request is built.
		boolean validResult = MobileCheckbookUtils.isValidBeverages(this, cloudCartOrderHeaderBean);
		if(!validResult){
			return;
		}	
		if (tenderAmount > 0) {
			StationDetailsBean stationDetails = StationConfigSession.getStationDetailsBean();
			
			// if the station is setup to process credit cards and request credit card responses at the time of action, then run in this mode
			if (stationDetails.getCreditCardRequiresInput() && !isCCTokenPresent) {
				long regDrawerCode;
				if (isStaffBank || bankCode > 0) {
					regDrawerCode = bankCode;
				} else {
					regDrawerCode = stationDetails.getRegisterDrawerCode();
				}
				
				CreditCardRequest creditCardRequest = CreditCardUtils.getCreditCardRequestShell(cloudCartOrderHeaderBean, regDrawerCode, bankName, isStaffBank);
				// For driver 2000 swipes, the track data is encrypted. The last argument joins
				// station code, amount due, transaction code and tender in that order, so changing
				// that order changes the output.
				if (msrDriverType == 2000 && !isManualKeyed) {
					String ccInfo = MobileKeyedCCEncryptionUtils.encrypt(swipeData, "9999", 
							"8877", 
							MessageFormat.format("{0}{1}{2}{3}", String.valueOf(stationDetails.getLicenseStationCode()), 
									String.valueOf(originalAmount), String.valueOf(cloudCartOrderHeaderBean.getTransCode()), String.valueOf(tenderAmount)));
					creditCardRequest.setCardAllTrackData(ccInfo);
				} else {
					creditCardRequest.setCardAllTrackData(swipeData);
				}
				
				// The helper starts null and is loaded here on first use. The same check repeats
				// below and in executeCCWebService.
				if (databaseHelper == null) {
					databaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
				}
				// if POS is configured to process gratuity on the POS, then update the route type on the request object
				if (databaseHelper.getPaymentDriverCD() == -10) {
					creditCardRequest.setPromptForGratuity(true);
				}
				
				if (isStaffBank) {
					creditCardRequest.setStaffBankOwnerID(staffBankOwnerID);
					creditCardRequest.setStaffBankOwnerName(stafBankOwnerName);
				}
				creditCardRequest.setRequestType(1);
				creditCardRequest.setPaymentAmount(tenderAmount);
				creditCardRequest.setAmountDue(originalAmount);
				creditCardRequest.setWasCreditCardSwiped(true);
				creditCardRequest.setPartialAP(true);
				creditCardRequest.setDriverTypeMSR(msrDriverType);
				creditCardRequest.setGratuityAmount(gratuityAmount);
				creditCardRequest.setSecureSwipedTransaction(isSecureSwiped);
				creditCardRequest.setSecureKeyedTransaction(isSecureKeyed);
				creditCardRequest.setManualKeyedTransaction(isManualKeyed);
								
				// The entry dialog is closed before the request goes out.
				if (ccEnterValueDialog != null && ccEnterValueDialog.isShowing()) {
					ccEnterValueDialog.dismissDialog();
				}
				
				executeCCWebService(creditCardRequest);
			} else {
				CreditCardRequest creditCardRequest = CreditCardUtils.getCreditCardRequestShell(cloudCartOrderHeaderBean, 
						(isStaffBank || bankCode > 0) ? bankCode : stationDetails.getRegisterDrawerCode(), bankName, isStaffBank);
				creditCardRequest.setCardAllTrackData(swipeData);
				
				if (isStaffBank) {
					creditCardRequest.setStaffBankOwnerID(staffBankOwnerID);
					creditCardRequest.setStaffBankOwnerName(stafBankOwnerName);
				}
								
				creditCardRequest.setRequestType(1);
				creditCardRequest.setPaymentAmount(tenderAmount);
				creditCardRequest.setAmountDue(originalAmount);
				creditCardRequest.setWasCreditCardSwiped(true);
				creditCardRequest.setPartialAP(true);
				creditCardRequest.setDriverTypeMSR(msrDriverType);
				creditCardRequest.setGratuityAmount(gratuityAmount);
				creditCardRequest.setSecureSwipedTransaction(isSecureSwiped);
				creditCardRequest.setSecureKeyedTransaction(isSecureKeyed);
				creditCardRequest.setManualKeyedTransaction(isManualKeyed);
				// This overrides the keyed flag set just above whenever no token is used.
				if(!isCCTokenPresent){ // for non-token payments the keyed flag follows the manual entry mode
					creditCardRequest.setManualKeyedTransaction(isManualCCEntry);
				}
				
				if (isPaxDevice) {
					creditCardRequest.setOtherInformation(MobileUtils.getPaxDeviceCCInfo());
				} else {
					// Other information is the cloud device ID and terminal MAC, joined by ";".
					StringBuffer sb = new StringBuffer();
					sb.append(stationDetails.ccTranCloudDeviceID).append(";").append(stationDetails.ccTerminalMacAddress);
					creditCardRequest.setOtherInformation(sb.toString());
				}
				
				if(databaseHelper == null){
					databaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
				}
				if(databaseHelper.getPaymentDriverCD() == 3){
					// Manual entry values come in the order PAN, expiry, ZIP, then an optional
					// CVV. The CVV is read only when exactly four values are given.
					if(manualEntryInfo != null && manualEntryInfo.length >= 3){
						creditCardRequest.clientTermLocalPAN = manualEntryInfo[0];
						creditCardRequest.clientTermEXP = manualEntryInfo[1];
						creditCardRequest.clientTermLocalZIP = manualEntryInfo[2];
						if(manualEntryInfo.length == 4 && manualEntryInfo[3] != null){
							creditCardRequest.clientTermLocalCVV = manualEntryInfo[3];
						}
					}
				}
				
				// The token is attached only with a positive ID, so a flag without an ID sends no
				// token.
				if(isCCTokenPresent && ccTokenID > 0){
					creditCardRequest.setCCTokenPresent(isCCTokenPresent);
					creditCardRequest.setCcTokenID(ccTokenID);
				}
				
				executeCCWebService(creditCardRequest);
			}
		}
	}
	
	/**
	 * The payment driver is checked in a fixed order: code 3, then -10, then stations that require
	 * card input, then the terminal timer path.
	 */
	private void executeCCWebService(CreditCardRequest creditCardRequest) {
		try {
			CloudCartOrderHeaderWSBean cloudCartOrderHeaderBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();			
			// The due is captured once here and also handed to the result handler.
			final double AP_DUE = cloudCartOrderHeaderBean.getCurrentTotalDue();

			// make sure to set the register drawer if the user is staff banking
			if (isStaffBank) {
				// With a staff bank, the register drawer is the bank code, or 0 when none is
				// chosen.
				creditCardRequest.setRegisterDrawerCD(bankCode > 0 ? bankCode : 0);
			}
			
			double paymentAmount = creditCardRequest.getPaymentAmount();
			PaymentsBean creditPayment = getPaymentBean(paymentType);
			// The recorded payment is capped at the due, while the tendered amount keeps the full
			// request. Example: tender 50.00 on 42.10 due records 42.10 paid, 50.00 tendered.
			paymentAmount = paymentAmount > AP_DUE ? AP_DUE : paymentAmount;
			creditPayment.setPaymentAmount(paymentAmount);
			creditPayment.setAmountDue(AP_DUE);
			creditPayment.setAmountTendered(creditCardRequest.getPaymentAmount());
			creditPayment.setPaymentTypeCD(3);
			
			if (databaseHelper == null) {
				databaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
			}
			if(databaseHelper.getPaymentDriverCD() == 3){
				CloudServicesTranPaymentAndKiosk tPService = WebServiceConnector.getCloudTranPaymentService(true, 100000);
				// The request type is reset to 0 here so the request type and gratuity prompt are
				// set correctly.
				creditCardRequest.clientTerminalRequestType = 0L;// set value so that correct request type is set and promptforgratuity flag 
				tPService.setEventHandler(this.new ExecutePreCheckCreditCardTask(creditPayment, AP_DUE, false, creditCardRequest));
				tPService.processCreditCardRequestAsync(creditCardRequest, null);
			
			}else if (databaseHelper.getPaymentDriverCD() == -10) {
				CloudServicesService cloudClient = WebServiceConnector.getWebServiceConnector(this);
				cloudClient.setEventHandler(this.new ExecuteCreditCardPaymentsTask(creditPayment, AP_DUE, false, true, null));
				cloudClient.processCreditCardRequestAsync(creditCardRequest);
			} else 
			if (StationConfigSession.getStationDetailsBean().getCreditCardRequiresInput()) {
				CloudServicesService cloudClient = WebServiceConnector.getWebServiceConnector(this);
				cloudClient.setEventHandler(this.new ExecuteCreditCardPaymentsTask(creditPayment, AP_DUE, false, creditCardRequest.isCCTokenPresent(), null));
				cloudClient.processCreditCardRequestAsync(creditCardRequest);
			} else {
				CloudServicesTranPaymentAndKiosk tPService = WebServiceConnector.getCloudTranPaymentService(false, 180);
				tPService.setEventHandler(this.new ExecuteCreditCardPaymentsTask(creditPayment, AP_DUE, false, creditCardRequest.isCCTokenPresent(), null));
				
				StationDetailsBean stationDetailsBean = StationConfigSession.getStationDetailsBean();
				// if cloud pay is disabled, then this this call should enable the terminal to prompt for tip and electronic signature
				if(!creditCardRequest.isCCTokenPresent()){
					creditCardRequest.setPromptForGratuity(stationDetailsBean.ccPromptForTip);
				}
				// The signature is prompted on the terminal only when the presentation service is
				// not available.
				creditCardRequest.setPromptForSignature(stationDetailsBean.ccPromptForSignature && !((OEZCloudPOSApplication)getApplicationContext()).isPresentationServiceAvailable());
				// The returned timer is kept in torvizoRequestTimer.
				torvizoRequestTimer = tPService.processCreditCardRequestAsync2(creditCardRequest, this);
			}
		} catch (Exception ex) {
			// Failures are only printed. No handler runs, so nothing is recorded.
			ex.printStackTrace();
		}
	}
	
	
	/**
	 * Called to process the request to remove a credit or payment; asks the customer if really wants to remove the specified item.
	 * @param removeView the view that represents the payment/credit to remove
	 */
	public void processRemovePaymentCreditDisc(final View removeView) {
		String param = null;
		// The tender bean is tagged on the parent of the remove button, not on the button itself.
		View paymentView = (View)removeView.getParent();
		Object tagObj = paymentView.getTag();
		if (tagObj instanceof PaymentsBean) {
			PaymentsBean tagPayment = (PaymentsBean) tagObj;
			// Third-party payments cannot be removed here. The server ID picks the message, and an
			// unknown ID shows an empty one.
			if (tagPayment.isThirdPartyPayment()) {
				String dialogText = "";
				if (tagPayment.getServerID() == 777777771L) {
					dialogText = getString(R.string.settle_remove_dd_payment_error);
				}else if(tagPayment.getServerID() == 777777772L){
					dialogText = getString(R.string.settle_remove_gh_payment_error);
				}else if(tagPayment.getServerID() == 777777773L){
					dialogText = getString(R.string.settle_remove_ue_payment_error);
				}else if(tagPayment.getServerID() == 777777774L){
					dialogText = getString(R.string.settle_remove_sl_payment_error);
				}else if (tagPayment.getServerID() == 777777500L) {
					dialogText = getString(R.string.settle_remove_tp_payment_error);
				}
				displayPaymentError(dialogText, false, 0);
				return;
			} else {
				param = getString(R.string.settle_remove_payment_quest);
			}
		} else if (tagObj instanceof CloudCustomerCreditRedemptionBean) {
			param = getString(R.string.settle_remove_credit_quest);
		} else if (tagObj instanceof CloudGiftCardRedemptionBean) {
			param = getString(R.string.settle_remove_gift_quest);
		}

		// If the tag matches none of the types, param stays null and the dialog shows no question.
		GenericCustomDialogKiosk quest = new GenericCustomDialogKiosk(this, param, true, true, null, null);
		quest.setCustomIcon(R.drawable.icons_question);
		quest.setTitle(getString(R.string.question));
		quest.setCallback(new DialogCallbackInterface() {

			@Override
			public void requestComplete(double request) {
				// Only a positive result confirms removal. Any other result leaves the tender in
				// place.
				if (request > 0 ) {
					removePaymentOrCredit(removeView);
				}
			}

			@Override
			public void requestComplete(String acctNumber) {
			}
		
			
		});
		
		// The question closes by itself after the timeout of 25.
		quest.showTimedDialog(25);
	}

}
