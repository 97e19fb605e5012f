package com.calnono.pos.handheld;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;
import com.calnono.pos.cloud.database.SQLDatabaseHelper;
import com.calnono.pos.cloud.model.StationDetailsBean;
import com.calnono.pos.cloud.payment.PAXPOSLinkCreditCardTransMgr;
import com.calnono.pos.cloud.services.CloudCartOrderHeaderWSBean;
import com.calnono.pos.cloud.utils.ApplicationSession;
import com.calnono.pos.cloud.utils.CreditCardDialog;
import com.calnono.pos.cloud.utils.CreditCardKeyCallbackInterface;
import com.calnono.pos.cloud.utils.CreditCardKeyedDialog;
import com.calnono.pos.cloud.utils.CurrencyTipSuggestionDialog;
import com.calnono.pos.cloud.utils.DialogCallbackInterface;
import com.calnono.pos.cloud.utils.GiftCardKeyCallbackInterface;
import com.calnono.pos.cloud.utils.GiftCardKeyedDialog;
import com.calnono.pos.cloud.utils.MobileCheckbookUtils;
import com.calnono.pos.cloud.utils.MobileKeyedCCEncryptionUtils;
import com.calnono.pos.cloud.utils.MobileUtils;
import com.calnono.pos.cloud.utils.StationConfigSession;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.util.List;
import java.util.Timer;

/**
 * Settlement screen. paymentType is 1 for cash and the zero-due shortcuts, 2 for gift or house
 * keypad entry, and 3 for a custom card amount. The keypad cap applies to 2, 3 and 6.
 */
public class SettleActivity extends BasicActivity {

	private View vQuickCashContainer;
	private View vCustomCashContainer;
	private int currentCurrency = 0;
	private NumberFormat currencyFormat = NumberFormat.getCurrencyInstance();
	private TextView tvCurrency;
	private TextView tvQuickCash0;
	private TextView tvQuickCash1;
	private TextView tvQuickCash2;
	private TextView tvQuickCash3;
	private TextView tvQuickCash4;
	private TextView tvQuickCash5;
	private TextView tvQuickCash6;
	private TextView tvQuickCash7;
	private TextView tvQuickCash8;
	private TextView tvQuickCash9;
	private String strCurrentCurrency = "0";
	private View vSettleMainContainer;
	public CreditCardDialog ccEnterValueDialog;
	private SQLDatabaseHelper databaseHelper;
	private double ccEnterValueAmount = 0.00;
	private int paymentType = 1;
	private double enteredAmount;
	private double maxChargeAmount;
	private boolean isHousePayment;
	private double houseAcctPaymentAmount;
	private boolean isGiftCardActivationSale;
	private Timer torvizoRequestTimer;
	private boolean torvizoCancel = false;
	private boolean isPaxDevice;
	
	/**
	 * Shows the wait-for-card dialog. The prompt text uses enteredAmount. amount is only stored,
	 * so a keyed entry made while the dialog is open charges that stored amount. A stopCountTime
	 * of 0 or less adds no countdown.
	 */
	private void showCCDialog(double amount, boolean doAutoCancel, boolean hideStop, int stopCountTime) {
		String message = MessageFormat.format(getString(R.string.cc_request_auth), enteredAmount);
		setTrackKeyEvents(true);
		ccEnterValueAmount = amount;
		ccEnterValueDialog = new CreditCardDialog(this, message, doAutoCancel);
		if(stopCountTime > 0) {
			ccEnterValueDialog.addCountdownTimer(stopCountTime);
		}
		if(StationConfigSession.getStationDetailsBean().getCreditCardRequiresInput()) {
			ccEnterValueDialog.showSettingsIcon();
		}
		if (hideStop) {
			ccEnterValueDialog.hideCancelButton();
		}
		ccEnterValueDialog.setCallBack(new DialogCallbackInterface() {
			public void requestComplete(double value) {
				if ( !StationConfigSession.getStationDetailsBean().getCreditCardRequiresInput()) {
					processReturnView(null, true);
				} else {
					processReturnView(null, true);
				}
				// -10: the user stopped the pending card request
				if((int)value == -10) {
					if(torvizoRequestTimer != null) {
						try {
							torvizoRequestTimer.cancel();
							torvizoRequestTimer = null;			
							torvizoCancel = true;
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					// ask the PAX terminal to stop the pending request
					if (databaseHelper == null) {
						databaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
					}
					// Only driver 3 gets a terminal reset. The dialog is dismissed only when the
					// reset reports success; otherwise it stays open.
					if (databaseHelper.getPaymentDriverCD() == 3) {
						StationDetailsBean myStationConfigBean = StationConfigSession.getStationDetailsBean();
						String deviceID = "";
						// A PAX handheld identifies itself. Any other station sends its cloud
						// device ID and terminal MAC address joined by ";".
						if (isPaxDevice) {
							deviceID = MobileUtils.getPaxDeviceCCInfo();
						} else {
							deviceID = myStationConfigBean.ccTranCloudDeviceID + ";" + myStationConfigBean.ccTerminalMacAddress;
						}
						boolean stopResp = PAXPOSLinkCreditCardTransMgr.getInstance().resetTerminal(deviceID);
						if (stopResp) {
							if (ccEnterValueDialog != null) { 
								ccEnterValueDialog.dismissDialog();
							}
						}
					}
				}
 			}

			public void requestComplete(String value) {}
		});
		ccEnterValueDialog.showDialog();
	}

	
	public void processManualTransaction(final double amount) {
		final CreditCardKeyedDialog keyedCCDiag = new CreditCardKeyedDialog(this);
		keyedCCDiag.setCallback(new CreditCardKeyCallbackInterface() {
			public void requestComplete(final String myCardNumber, final String myExpirationDate, final String myZipCode,
					final String myCVV) {
					
				if(isGiftCardActivationSale) {
					if (databaseHelper == null) {  
						databaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
					}
					if(databaseHelper.getPaymentDriverCD() == 3) {
						showCCDialog(getGiftCardAmountDue(), false, true, 0);
						executeGiftActivationCCPaymentTranCloudOrExternal(myCardNumber, myExpirationDate, myZipCode, myCVV);
					} else {
	 					StationDetailsBean myStationConfigBean = StationConfigSession.getStationDetailsBean();
						
						// A fixed constant fills the slot where the order path puts the cart's
						// transaction code, and the gift amount due fills both amount slots.
						String authData = MobileKeyedCCEncryptionUtils.encrypt(myCardNumber, myExpirationDate, myZipCode, MessageFormat.format("{0}{1}{2}{3}", String.valueOf(myStationConfigBean.getLicenseStationCode()), String.valueOf(getGiftCardAmountDue()),
								String.valueOf(9000000000000L), String.valueOf(getGiftCardAmountDue())));
	 					executeGiftActivationCCPayment(authData, myStationConfigBean.getDriverTypeMSR(), false, false, true);
					}
				} else if (isHousePayment) {
  					StationDetailsBean myStationConfigBean = StationConfigSession.getStationDetailsBean();
					
					String authData = MobileKeyedCCEncryptionUtils.encrypt(myCardNumber, myExpirationDate, myZipCode, MessageFormat.format("{0}{1}{2}{3}", String.valueOf(myStationConfigBean.getLicenseStationCode()), String.valueOf(getGiftCardAmountDue()),
							String.valueOf(11000000000000L), String.valueOf(getGiftCardAmountDue())));
  					executeHouseCCPayment(authData, myStationConfigBean.getDriverTypeMSR(), false, false, true);
				} else {
					CloudCartOrderHeaderWSBean cloudCartOrderHeaderWSBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
					double amountToPay = cloudCartOrderHeaderWSBean.getCurrentTotalDue();
					
					// Read before amountToPay is overridden, so the tip suggestions and the due
					// amount sent with the payment always use the full total due, even for a
					// partial charge.
					final double myAountDue = cloudCartOrderHeaderWSBean.getCurrentTotalDue();
					// A card dialog still on screen means showCCDialog already fixed the amount,
					// so its ccEnterValueAmount is charged instead of the total due. Otherwise a
					// negative amount means "charge the full total due".
					if (ccEnterValueDialog != null && ccEnterValueDialog.isShowing()) {
						ccEnterValueDialog.dismissDialog();
						ccEnterValueDialog = null;
						amountToPay = ccEnterValueAmount;
					} else {
						if (amount >= 0) { 
							amountToPay = amount;
						}
					}
					
					if (databaseHelper == null) {  
						databaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
					}
					// Driver 3 takes the raw card fields after a tip prompt. Other drivers get an
					// encrypted block and no tip.
					if(databaseHelper.getPaymentDriverCD() == 3) {
						final double myPaymentAount = amountToPay;
						final CurrencyTipSuggestionDialog ccGratuityDialog = new CurrencyTipSuggestionDialog(SettleActivity.this, getString(R.string.settle_tip_option), myAountDue, 0d);
						ccGratuityDialog.setCallback(new DialogCallbackInterface() {
							public void requestComplete(double data) {
								ccGratuityDialog.dismissDialog();
								double tipAmount = 0;
								if(data >= 0) {
									tipAmount = data;
								}
								
								// The wait dialog has no stop button and a 20 second countdown. It
								// opens before the request is sent, so it is already up when the
								// response returns.
								showCCDialog(myPaymentAount, false, true, 20);

								executeCCPayment(myPaymentAount, myAountDue, "", 0, false, false, true, false, 0, tipAmount, myCardNumber, myExpirationDate, myZipCode, myCVV);
							}

							public void requestComplete(String value) {}
						});
						ccGratuityDialog.setDismissDialogListener(new View.OnClickListener() {
							public void onClick(View v) {
								ccGratuityDialog.dismissDialog();
							}
						});
						ccGratuityDialog.showDialog();
					} else { 
						StationDetailsBean myStationConfigBean = StationConfigSession.getStationDetailsBean();
						
						// Card fields are encrypted together with station code, total due,
						// transaction code and charge amount. The four values are joined with no
						// separator, e.g. "12", "25.0", "7", "10.0" gives "1225.0710.0".
						String authData = MobileKeyedCCEncryptionUtils.encrypt(myCardNumber, myExpirationDate, myZipCode, MessageFormat.format("{0}{1}{2}{3}", String.valueOf(myStationConfigBean.getLicenseStationCode()), String.valueOf(myAountDue),
								String.valueOf(cloudCartOrderHeaderWSBean.getTransCode()), String.valueOf(amountToPay)));
	
						executeCCPayment(amountToPay, myAountDue, authData, myStationConfigBean.getDriverTypeMSR(),
								false, false, true, false, 0, 0);
					}
				}									  
			}
		});
		keyedCCDiag.showDialog();
	}
	
	public void processManualGiftTransaction() {
		final GiftCardKeyedDialog keyedCCDiag = new GiftCardKeyedDialog(this);
		keyedCCDiag.setCallback(new GiftCardKeyCallbackInterface() {
			public void requestComplete(String myCardNumber, String myEncryptedKey) {
					
				CloudCartOrderHeaderWSBean cloudCartOrderHeaderWSBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
				double amountToPay = cloudCartOrderHeaderWSBean.getCurrentTotalDue();
				
				final double myAountDue = cloudCartOrderHeaderWSBean.getCurrentTotalDue();
				// Unlike the keyed card path, any existing card dialog is dismissed and its amount
				// used, whether or not it is still showing.
				if (ccEnterValueDialog != null) {
					ccEnterValueDialog.dismissDialog();
					ccEnterValueDialog = null;
					amountToPay = ccEnterValueAmount;
				}

				StationDetailsBean myStationConfigBean = StationConfigSession.getStationDetailsBean();
				
				executeGiftPayment(amountToPay, myAountDue, myCardNumber, myStationConfigBean.getDriverTypeMSR());
			}
		});
		keyedCCDiag.showDialog();
	}

	/**
	 * Runs only while the custom amount keypad is visible. Digits, OK and clear are forwarded as
	 * clicks on the on-screen buttons so the same handlers run. text is tested before the flags,
	 * so it must be non-null, and a digit wins over isOk.
	 */
	public void processKeyboardEvent(String text, boolean isOk, boolean isBackspace, boolean isClear) {
		if (vCustomCashContainer.getVisibility() == View.VISIBLE) {
			if (text.equals("0")) {
				Button bt = (Button)findViewById(R.id.settle_0_button);
				bt.performClick();
			} else if (text.equals("1")) {
				Button bt = (Button)findViewById(R.id.settle_1_button);
				bt.performClick();
			} else if (text.equals("2")) {
				Button bt = (Button)findViewById(R.id.settle_2_button);
				bt.performClick();
			} else if (text.equals("3")) {
				Button bt = (Button)findViewById(R.id.settle_3_button);
				bt.performClick();
			} else if (text.equals("4")) {
				Button bt = (Button)findViewById(R.id.settle_4_button);
				bt.performClick();
			} else if (text.equals("5")) {
				Button bt = (Button)findViewById(R.id.settle_5_button);
				bt.performClick();
			} else if (text.equals("6")) {
				Button bt = (Button)findViewById(R.id.settle_6_button);
				bt.performClick();
			} else if (text.equals("7")) {
				Button bt = (Button)findViewById(R.id.settle_7_button);
				bt.performClick();
			} else if (text.equals("8")) {
				Button bt = (Button)findViewById(R.id.settle_8_button);
				bt.performClick();
			} else if (text.equals("9")) {
				Button bt = (Button)findViewById(R.id.settle_9_button);
				bt.performClick();
			} else if (isBackspace) {
				// The digit string holds cents. Backspace drops the last digit, e.g. "1234"
				// ($12.34) becomes "123" ($1.23), and an emptied string counts as 0.
				if (strCurrentCurrency.length() > 0) {
					strCurrentCurrency = strCurrentCurrency.substring(0, strCurrentCurrency.length() - 1);
					if (strCurrentCurrency.length() > 0) {
						currentCurrency = Integer.valueOf(strCurrentCurrency);
					} else {
						currentCurrency = 0;
					}
					
					// For types 2, 3 and 6 the entered amount may not exceed maxChargeAmount; the
					// 0.0005 margin keeps double rounding from treating an amount equal to the cap
					// as above it. Example: cap 25.00 and "2500" gives 0.0 over, so it passes.
					if (((paymentType == 3) || (paymentType == 2) || (paymentType == 6)) && (((double)currentCurrency / 100) - maxChargeAmount > 0.0005)) {
						strCurrentCurrency = null;
						currentCurrency = Integer.valueOf(strCurrentCurrency);
					}
					
					// A zero amount is kept as an empty digit string rather than "0".
					if (currentCurrency == 0) {
						strCurrentCurrency = "";
					}
					updateDisplay();
				}
			} else if (isOk) {
				Button bt = (Button)findViewById(R.id.settle_ok_button);
				bt.performClick();
			} else if (isClear) {
				Button bt = (Button)findViewById(R.id.settle_clear_button);
				bt.performClick();
			}
		}
	}
	
	/**
	 * Opens the keypad for a card payment of part of the total due. A zero or negative total due
	 * switches to cash and settles 0 at once.
	 */
	public void processCustomCreditCard(double customAmount) {
        paymentType = 3;

		CloudCartOrderHeaderWSBean cloudCartOrderHeaderWSBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();

        if (cloudCartOrderHeaderWSBean.getCurrentTotalDue() <= 0) {
			paymentType = 1;
			executePayment(0, true);
			return;
		}
        
        MobileUtils.hideSoftKeyboard(this);

		double defaultAmount = cloudCartOrderHeaderWSBean.getCurrentTotalDue();
		// A custom amount is used only if it is above 0 and below the total due. Example: with
		// 25.00 due, 10 gives 10.00, while 30 or 0 gives 25.00.
		if (customAmount > 0 && customAmount < defaultAmount) {
			defaultAmount = customAmount;
		}

		tvCurrency.setText(currencyFormat.format(defaultAmount));
		enteredAmount = defaultAmount;
		// The keypad state is kept in whole cents, e.g. 12.34 becomes 1234 and "1234". The int
		// cast drops any fraction of a cent.
		currentCurrency = (int)(defaultAmount * 100);
		strCurrentCurrency = String.valueOf(currentCurrency);

		// The cap is always the full total due, so the keypad can raise the amount back up to it.
		maxChargeAmount = cloudCartOrderHeaderWSBean.getCurrentTotalDue();

		vQuickCashContainer.setVisibility(View.GONE);
		vSettleMainContainer.setVisibility(View.GONE);
		vCustomCashContainer.setVisibility(View.VISIBLE);
		processHeaderUpdate(3);
		findViewById(R.id.settle_cancel).setVisibility(View.GONE);
		findViewById(R.id.settle_edit).setVisibility(View.GONE);
		findViewById(R.id.settle_return).setVisibility(View.VISIBLE);
		vCustomCashContainer.startAnimation(AnimationUtils.loadAnimation(this, R.anim.security_pull_up_from_bottom));
	}
	
	/**
	 * Check-style payment for a gift card or house account. A house payment of 0 does nothing. Any
	 * other house payment is charged in full with no keypad.
	 */
	public void processGiftHouseCheckPayment(View view) {
        paymentType = 2;
		
		double defaultAmount = (isHousePayment ? houseAcctPaymentAmount : getGiftCardAmountDue());

		if (isHousePayment && (defaultAmount == 0)) {
			return;
		}
		
		if (isHousePayment) {
			paymentType = 2;
			executeHouseAccountPayment(houseAcctPaymentAmount);
		} else {
			// A gift amount of 0 or less switches to cash and settles 0 at once.
			if (defaultAmount <= 0) {
				paymentType = 1;
				executePayment(0, true);
				return;
			}
		
			MobileUtils.hideSoftKeyboard(this);
			maxChargeAmount = defaultAmount;
			tvCurrency.setText(currencyFormat.format(defaultAmount));
			enteredAmount = defaultAmount;
			currentCurrency = (int)(defaultAmount * 100);
			strCurrentCurrency = String.valueOf(currentCurrency);
			processHeaderUpdate(4);

			// Key events are not tracked while this keypad is open.
			setTrackKeyEvents(false);
			
			vQuickCashContainer.setVisibility(View.GONE);
			findViewById(R.id.settle_main_container_gift).setVisibility(View.GONE);
			findViewById(R.id.settle_main_container_house).setVisibility(View.GONE);
			vCustomCashContainer.setVisibility(View.VISIBLE);
			findViewById(R.id.settle_cancel).setVisibility(View.GONE);
			findViewById(R.id.settle_edit).setVisibility(View.GONE);
			findViewById(R.id.settle_return).setVisibility(View.VISIBLE);
			vCustomCashContainer.startAnimation(AnimationUtils.loadAnimation(this, R.anim.security_pull_up_from_bottom));
		}
	}
	
	/**
	 * Cash payment for a gift card or house account. The keypad starts at 0 and offers quick cash
	 * buttons. An amount of 0 or less settles through executeGiftActivationPayment(0) with no
	 * keypad.
	 */
	public void processGiftHouseCashPayment(View view) {
        paymentType = 1;

		double defaultAmount = (isHousePayment ? houseAcctPaymentAmount : getGiftCardAmountDue());
		
		if (defaultAmount <= 0) {
			paymentType = 1;
			executeGiftActivationPayment(0);
			return;
		}

		MobileUtils.hideSoftKeyboard(this);

		tvCurrency.setText(currencyFormat.format(0));
		enteredAmount = 0;
		currentCurrency = 0;
		strCurrentCurrency = "0";
		
		List<Double> quickCashPayments = MobileCheckbookUtils.getQuickPayments(defaultAmount);
		// With more than five suggestions the unused buttons stay INVISIBLE so the grid keeps its
		// spacing. With five or fewer they are GONE. Only the first ten suggestions get a button.
		boolean isCurrencyBillsVisible = (quickCashPayments.size() > 5);
		
		if (!isCurrencyBillsVisible) {
			tvQuickCash0.setVisibility(View.GONE);
			tvQuickCash1.setVisibility(View.GONE);
			tvQuickCash2.setVisibility(View.GONE);
			tvQuickCash3.setVisibility(View.GONE);
			tvQuickCash4.setVisibility(View.GONE);
			tvQuickCash5.setVisibility(View.GONE);
			tvQuickCash6.setVisibility(View.GONE);
			tvQuickCash7.setVisibility(View.GONE);
			tvQuickCash8.setVisibility(View.GONE);
			tvQuickCash9.setVisibility(View.GONE);
		} else {
			tvQuickCash0.setVisibility(View.INVISIBLE);
			tvQuickCash1.setVisibility(View.INVISIBLE);
			tvQuickCash2.setVisibility(View.INVISIBLE);
			tvQuickCash3.setVisibility(View.INVISIBLE);
			tvQuickCash4.setVisibility(View.INVISIBLE);
			tvQuickCash5.setVisibility(View.INVISIBLE);
			tvQuickCash6.setVisibility(View.INVISIBLE);
			tvQuickCash7.setVisibility(View.INVISIBLE);
			tvQuickCash8.setVisibility(View.INVISIBLE);
			tvQuickCash9.setVisibility(View.INVISIBLE);
		}
		
		vQuickCashContainer.setVisibility(View.VISIBLE);
		if (quickCashPayments.size() > 0) {
			tvQuickCash0.setVisibility(View.VISIBLE);
			// The tag holds the unformatted Double for the click handler. The text is only the
			// two-decimal display.
			tvQuickCash0.setTag(quickCashPayments.get(0));
			tvQuickCash0.setText(MobileUtils.getFormated2DDecimal(quickCashPayments.get(0)));
		}
		if (quickCashPayments.size() > 1) {
			tvQuickCash1.setVisibility(View.VISIBLE);
			tvQuickCash1.setTag(quickCashPayments.get(1));
			tvQuickCash1.setText(MobileUtils.getFormated2DDecimal(quickCashPayments.get(1)));
		}
		if (quickCashPayments.size() > 2) {
			tvQuickCash2.setVisibility(View.VISIBLE);
			tvQuickCash2.setTag(quickCashPayments.get(2));
			tvQuickCash2.setText(MobileUtils.getFormated2DDecimal(quickCashPayments.get(2)));
		}
		if (quickCashPayments.size() > 3) {
			tvQuickCash3.setVisibility(View.VISIBLE);
			tvQuickCash3.setTag(quickCashPayments.get(3));
			tvQuickCash3.setText(MobileUtils.getFormated2DDecimal(quickCashPayments.get(3)));
		}
		if (quickCashPayments.size() > 4) {
			tvQuickCash4.setVisibility(View.VISIBLE);
			tvQuickCash4.setTag(quickCashPayments.get(4));
			tvQuickCash4.setText(MobileUtils.getFormated2DDecimal(quickCashPayments.get(4)));
		}
		if (quickCashPayments.size() > 5) {
			tvQuickCash5.setVisibility(View.VISIBLE);
			tvQuickCash5.setTag(quickCashPayments.get(5));
			tvQuickCash5.setText(MobileUtils.getFormated2DDecimal(quickCashPayments.get(5)));
		}
		if (quickCashPayments.size() > 6) {
			tvQuickCash6.setVisibility(View.VISIBLE);
			tvQuickCash6.setTag(quickCashPayments.get(6));
			tvQuickCash6.setText(MobileUtils.getFormated2DDecimal(quickCashPayments.get(6)));
		}
		if (quickCashPayments.size() > 7) {
			tvQuickCash7.setVisibility(View.VISIBLE);
			tvQuickCash7.setTag(quickCashPayments.get(7));
			tvQuickCash7.setText(MobileUtils.getFormated2DDecimal(quickCashPayments.get(7)));
		}
		if (quickCashPayments.size() > 8) {
			tvQuickCash8.setVisibility(View.VISIBLE);
			tvQuickCash8.setTag(quickCashPayments.get(8));
			tvQuickCash8.setText(MobileUtils.getFormated2DDecimal(quickCashPayments.get(8)));
		}
		if (quickCashPayments.size() > 9) {
			tvQuickCash9.setVisibility(View.VISIBLE);
			tvQuickCash9.setTag(quickCashPayments.get(9));
			tvQuickCash9.setText(MobileUtils.getFormated2DDecimal(quickCashPayments.get(9)));
		}

		findViewById(R.id.settle_main_container_gift).setVisibility(View.GONE);
		findViewById(R.id.settle_main_container_house).setVisibility(View.GONE);
		vCustomCashContainer.setVisibility(View.VISIBLE);
		processHeaderUpdate(2);
		
		findViewById(R.id.settle_cancel).setVisibility(View.GONE);
		findViewById(R.id.settle_edit).setVisibility(View.GONE);
		findViewById(R.id.settle_return).setVisibility(View.VISIBLE);
		vCustomCashContainer.startAnimation(AnimationUtils.loadAnimation(this, R.anim.security_pull_up_from_bottom));
	}	
}
