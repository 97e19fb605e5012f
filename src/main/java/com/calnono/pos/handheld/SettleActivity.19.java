package com.calnono.pos.handheld;

import android.view.View;
import com.calnono.pos.cloud.database.SQLDatabaseHelper;
import com.calnono.pos.cloud.model.DualKioskDetailsBean;
import com.calnono.pos.cloud.model.StationDetailsBean;
import com.calnono.pos.cloud.payment.PAXPOSLinkCreditCardTransMgr;
import com.calnono.pos.cloud.services.CloudCartOrderHeaderWSBean;
import com.calnono.pos.cloud.services.CloudHouseAccountBean;
import com.calnono.pos.cloud.utils.ApplicationSession;
import com.calnono.pos.cloud.utils.CreditCardDialog;
import com.calnono.pos.cloud.utils.DialogCallbackInterface;
import com.calnono.pos.cloud.utils.GenericCustomDialogKiosk;
import com.calnono.pos.cloud.utils.GiftCardDialog;
import com.calnono.pos.cloud.utils.MobileUtils;
import com.calnono.pos.cloud.utils.StationConfigSession;
import java.text.MessageFormat;
import java.util.Timer;
import java.util.TimerTask;

public class SettleActivity extends BasicActivity {

	private int currentCurrency = 0;
	private String strCurrentCurrency = "0";
	private double enteredAmount; // entered amount
	private double maxChargeAmount;
	private double ccEnterValueAmount = 0.0;
	private int paymentType = 1;

	private SQLDatabaseHelper databaseHelper;
	private DualKioskDetailsBean kiosk;
	private Timer torvizoRequestTimer;
	private boolean torvizoCancel = false;
	private boolean isPaxDevice;
	private boolean isManualCCEntry = false;
	
	private boolean isHousePayment;
	private boolean isGiftCardActivationSale;
	public boolean isGiftCardSelected = false;
	
	public CreditCardDialog ccEnterValueDialog;
	private GiftCardDialog giftEnterValueDialog;
	private boolean bReturnHomeAfterCustomCC;
	private View vCustomCashContainer;
	private CloudHouseAccountBean houseAccountBean;
	
	private class ButtonOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			
			String inStr = null;

			switch (v.getId()) {
			case R.id.settle_1_button:
				inStr = "1";
				break;

			case R.id.settle_2_button:
				inStr = "2";
				break;

			case R.id.settle_3_button:
				inStr = "3";
				break;

			case R.id.settle_4_button:
				inStr = "4";
				break;

			case R.id.settle_5_button:
				inStr = "5";
				break;

			case R.id.settle_6_button:
				inStr = "6";
				break;

			case R.id.settle_7_button:
				inStr = "7";
				break;

			case R.id.settle_8_button:
				inStr = "8";
				break;

			case R.id.settle_9_button:
				inStr = "9";
				break;

			case R.id.settle_0_button:
				inStr = "0";
				break;

			case R.id.settle_clear_button:
				strCurrentCurrency = "";
				currentCurrency = 0;
				// a zero digit goes through the normal path so the display is cleared and refreshed
				inStr = "0";
				break;

			case R.id.settle_ok_button:
				
				// currentCurrency counts cents, so 1234 becomes 12.34.
				enteredAmount = (double) currentCurrency / 100;
				
				// Gift card activation comes before house payment, and both come before card and
				// cash. Each one breaks out before the later paths run.
				if (isGiftCardActivationSale) {
				    if (validateGiftCardPayment(enteredAmount)) {
				        executeGiftActivationPayment(enteredAmount);
				    }
				    break;
				}
				
				if (isHousePayment) {
				    if (validateHouseAccountPayment(enteredAmount)) {
				        executeHouseAccountPayment(enteredAmount);
				    }
				    break;
				}
				
				if (paymentType == 3 && enteredAmount > 0) {
					String strMsg = MessageFormat.format(
							SettleActivity.this.getString(R.string.cc_request_auth), enteredAmount);
					
					setTrackKeyEvents(true);
					
					ccEnterValueAmount = enteredAmount;
					
					// process custom amount request for the Credit Card // 
					bReturnHomeAfterCustomCC = true;
					// This runs once after 500 ms on the Timer's own thread, so the view change is
					// posted to the UI thread. It is scheduled whichever dialog follows.
					Timer tmrCustomCCRequest = new Timer();
					
					tmrCustomCCRequest.schedule(new TimerTask() {
						@Override
						public void run() {
							try {
								SettleActivity.this.runOnUiThread(new Runnable() {
									@Override
									public void run() {
										SettleActivity.this.processReturnView(null, false);
									}
								});
							} catch (Exception e) {
								// safety //
							}
						}
					}, 500);
					
					vCustomCashContainer.setVisibility(View.GONE);
					
					if(isGiftCardSelected){
						boolean hasMSR = StationConfigSession.getStationDetailsBean().getDriverTypeMSR() != 11;
						
						giftEnterValueDialog = null;
						giftEnterValueDialog = new GiftCardDialog(SettleActivity.this, strMsg, hasMSR);
						giftEnterValueDialog.setCallBack(new DialogCallbackInterface() {
							@Override
							public void requestComplete(double amount) {
								SettleActivity.this.processReturnView(null, true);	
							}

							@Override
							public void requestComplete(String returnString) {
							}
						});
						
						giftEnterValueDialog.showDialog();

					}else{
					
					StationDetailsBean stationDetailsBean = StationConfigSession.getStationDetailsBean();
					
					boolean hasMSR = stationDetailsBean.getDriverTypeMSR() != 11;
					
					if(databaseHelper == null)
						databaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
					
					// Payment driver code 3 also turns off swipe input in the card dialog, on top
					// of MSR driver type 11.
					hasMSR = hasMSR & (databaseHelper.getPaymentDriverCD() != 3);
					
					boolean manualVirtualCC = bVirtualCCManual;
					
					// Keyed virtual entry that needs no input skips the amount dialog entirely.
					if (!stationDetailsBean.getCreditCardKeyedRequiresInput() && manualVirtualCC) {
						processManualTransaction(ccEnterValueAmount);
						break;
					}
					
					if(databaseHelper == null)
						databaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
					
					// Manual Credit Card Entry with the PAX payment driver
					if(isManualCCEntry && databaseHelper.getPaymentDriverCD() == 3){
						
						processManualTransaction(ccEnterValueAmount);
						break;
							
					}
					
					// show dialog for the credit card amount // 
					ccEnterValueDialog = new CreditCardDialog(SettleActivity.this, strMsg, hasMSR);
					ccEnterValueDialog.setCallBack(new DialogCallbackInterface() {
						
						@Override
						public void requestComplete(double amount) {
							// A negative amount, or a station that requires card input, never
							// charges from here. -10 is handled as a cancel and every other
							// negative value returns to the view.
							if (amount < 0 || StationConfigSession.getStationDetailsBean().getCreditCardRequiresInput()) {
								if((int)amount != -10){
							
									SettleActivity.this.processReturnView(null, true);
								}
								else{
									if(torvizoRequestTimer != null){										
										try{
											torvizoRequestTimer.cancel();
											torvizoRequestTimer = null;
											torvizoCancel = true;
										} catch(Exception e){
											e.printStackTrace();
										}			
									}
									
									if(databaseHelper == null)
										databaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
									
									if(databaseHelper.getPaymentDriverCD() == 3){
										String deviceId = null;
										if(isPaxDevice){
											deviceId = MobileUtils.getPaxDeviceCCInfo();
										}else{
											StationDetailsBean stationDetailsBean = StationConfigSession.getStationDetailsBean();
											// The device id is the cloud device id and the
											// terminal MAC, joined by ";".
											deviceId = stationDetailsBean.ccTranCloudDeviceID + ";" + stationDetailsBean.ccTerminalMacAddress;
										}
										
										// resetTerminal is called only while the dialog is still
										// showing. The dialog is closed only when the reset
										// reports success.
										if(ccEnterValueDialog != null && ccEnterValueDialog.isShowing() && PAXPOSLinkCreditCardTransMgr.getInstance().resetTerminal(deviceId)){
											ccEnterValueDialog.dismissDialog();
										}
									}
								}
							}
							else {
								executeCCPayment(enteredAmount, amount, null, 0);
							}
						}

						@Override
						public void requestComplete(String returnString) {
						}
					});
					
					ccEnterValueDialog.showDialog();
				}

					// This check runs after either dialog has been opened. When the station needs
					// no card input, the charge goes out at once against the order's current total
					// due.
					if (!StationConfigSession.getStationDetailsBean().getCreditCardRequiresInput()) { 
						CloudCartOrderHeaderWSBean cloudCartOrderHeaderBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean(); 
						executeCCPayment(enteredAmount, cloudCartOrderHeaderBean.getCurrentTotalDue(), null, 0); 
					}
				}else {
                if(enteredAmount > 0 && paymentType == 6){
                    double availAmount = houseAccountBean.creditLine - houseAccountBean.balance;
                    // The entered amount must be at least 0.0005 below the available credit. With
                    // creditLine 500 and balance 450, entering exactly 50.00 fails and leads to
                    // the prompt below.
                    if(availAmount - enteredAmount >= 0.0005d){
                        executePayment(enteredAmount,false);
                    }
                    else{
                        String msg = MessageFormat.format(
                                SettleActivity.this.getString(R.string.settle_house_not_enough_credit), availAmount);
                        GenericCustomDialogKiosk dlg = new GenericCustomDialogKiosk(
                                SettleActivity.this, msg, true, true, null, null);
                        dlg.setTitle(getString(R.string.confirmation));
                        dlg.setCustomIcon(R.drawable.icons_question);
                        dlg.setCallback(new DialogCallbackInterface() {
                            @Override
                            public void requestComplete(double amount) {
                                if(amount > 0.0d){
                                    // Available credit is read again when the user confirms,
                                    // because the balance may have changed while the dialog was
                                    // open.
                                    double availAmt = houseAccountBean.creditLine - houseAccountBean.balance;
                                    executePayment(availAmt,false);
                                }
                            }
                            @Override
                            public void requestComplete(String str) {}
                        });
                        dlg.showTimedDialog(30);
                    }
                }
                else if(enteredAmount > 0){
                    executePayment(enteredAmount,false);
                }
            }
				break;

			case R.id.settle_quickcash_1:
			case R.id.settle_quickcash_2:
			case R.id.settle_quickcash_3:
			case R.id.settle_quickcash_4:
			case R.id.settle_quickcash_5:
			case R.id.settle_quickcash_6:
			case R.id.settle_quickcash_7:
			case R.id.settle_quickcash_8:
			case R.id.settle_quickcash_9:
			case R.id.settle_quickcash_10: {
				// quick cash buttons carry their amount in the tag
				double quickCashAmount = (Double) v.getTag();
				
				if (isGiftCardActivationSale) {
					if (validateGiftCardPayment(quickCashAmount)) {
						executeGiftActivationPayment(quickCashAmount);
					}
					break;
				}
				
				if (isHousePayment) {
					if (validateHouseAccountPayment(quickCashAmount)) {
						executeHouseAccountPayment(quickCashAmount);
					}
					break;
				}
				
				executePayment(quickCashAmount, false);
				break;
			}

			default:
				break;
			}

			if (inStr != null) {
				// The buffer holds at most 7 digits, so the value stays within int range and tops
				// out at 9,999,999 cents (99,999.99). An eighth digit restarts entry with only
				// that digit.
				if (strCurrentCurrency.length() == 7) {
					strCurrentCurrency = "";
				}
				strCurrentCurrency = strCurrentCurrency + inStr;

				currentCurrency = Integer.valueOf(strCurrentCurrency);
				
				if(paymentType == 3 || paymentType == 2 || paymentType == 6){
					// For payment types 3, 2 and 6 the amount may not exceed maxChargeAmount. A
					// digit that would go over restarts entry from that digit. With a max of
					// 12.50, typing 1,2,5,0 gives 12.50, and a further 1 gives 0.01 instead of
					// 125.01. The 0.0005 margin absorbs double rounding.
					if(((double) currentCurrency / 100) - maxChargeAmount > 0.0005d){
						strCurrentCurrency = inStr;
						currentCurrency = Integer.valueOf(strCurrentCurrency);
					}
				}
				
				// A zero value keeps the buffer empty, so leading zeros never pile up: typing 0
				// then 5 gives "5".
				if (currentCurrency == 0) {
					strCurrentCurrency = "";
				}

				updateDisplay();
			}
		}
	}

    private boolean bVirtualCCManual = false;

}
