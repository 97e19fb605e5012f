package com.calnono.pos.handheld;

import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import com.calnono.pos.cloud.application.OEZCloudPOSApplication;
import com.calnono.pos.cloud.database.SQLDatabaseHelper;
import com.calnono.pos.cloud.model.DualKioskDetailsBean;
import com.calnono.pos.cloud.services.CellServiceLkupWSBean;
import com.calnono.pos.cloud.services.CloudCartOrderHeaderWSBean;
import com.calnono.pos.cloud.services.GiftCardActivationRequest;
import com.calnono.pos.cloud.utils.ApplicationSession;
import com.calnono.pos.cloud.utils.DialogCallbackInterface;
import com.calnono.pos.cloud.utils.DigitalReceiptUtils;
import com.calnono.pos.cloud.utils.GenericCustomDialogKiosk;
import com.calnono.pos.cloud.utils.LoyaltyCallbackInterface;
import com.calnono.pos.cloud.utils.LoyaltyWizardDialog;
import com.calnono.pos.cloud.utils.MobileUtils;
import com.calnono.pos.cloud.utils.SquareRadioButton;
import com.calnono.pos.customviews.GenericDialogRow;
import com.calnono.pos.customviews.GenericDialogRowInterface;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

public class SettleActivity extends BasicActivity {

	private DualKioskDetailsBean kiosk;

	private SQLDatabaseHelper databaseHelper;

	private int orderType;

    private LoyaltyWizardDialog loyaltyDelegator;

	private TextView tvTelephoneNumber;

	private TextView tvTextCarrier;

	private TextView tvEmailAddress;

	private DiscountUIDelagator discountDelegator;

	/**
	 * When true, the email send handler hides the soft keyboard before reading the address, then
	 * resets this flag.
	 */
	private boolean isEmailFieldAccessed;

	private boolean isGiftCardActivationSale;

	private boolean isHousePayment;

	/**
	 * The smallest payment validateHouseAccountPayment accepts.
	 */
	private double houseAcctPaymentAmount;

	/**
	 * Locale.ROOT loads the base bundle, so message keys resolve the same way on every device
	 * locale.
	 */
	private ResourceBundle rb = ResourceBundle.getBundle( "config.MobileApplicationResources", Locale.ROOT );

	/**
	 * Stays null until the first carrier lookup, then is reused.
	 */
	private List<CellServiceLkupWSBean> listCellServiceLkup;

	// operationType: 1 = split, 2 = void, 3 = edit, 4 = combine
	private void showThirdPartyEditOrder(int operationType, long thirdPartyId) {
		GenericCustomDialogKiosk dialog = null;

		// The third-party id chooses the message family, and any id not listed falls to the "tp"
		// keys. An operation type outside 1 to 4 uses the "other" key.
		if (777777771L == thirdPartyId) {
			switch (operationType) {
				case 3:
					dialog = new GenericCustomDialogKiosk( this, rb.getString("thirdparty.edit.dd.order"));
					break;
				case 2:
					dialog = new GenericCustomDialogKiosk( this, rb.getString("thirdparty.void.dd.order"));
					break;
				case 1:
					dialog = new GenericCustomDialogKiosk( this, rb.getString("thirdparty.split.dd.order"));
					break;
				case 4:
					dialog = new GenericCustomDialogKiosk( this, rb.getString("thirdparty.combine.dd.order"));
					break;
				default:
					dialog = new GenericCustomDialogKiosk( this, rb.getString("thirdparty.other.dd.order"));
					break;
			}
		}
		else if (777777774L == thirdPartyId) {
			switch (operationType) {
				case 3:
					dialog = new GenericCustomDialogKiosk( this, rb.getString("thirdparty.edit.sl.order"));
					break;
				case 2:
					dialog = new GenericCustomDialogKiosk( this, rb.getString("thirdparty.void.sl.order"));
					break;
				case 1:
					dialog = new GenericCustomDialogKiosk( this, rb.getString("thirdparty.split.sl.order"));
					break;
				case 4:
					dialog = new GenericCustomDialogKiosk( this, rb.getString("thirdparty.combine.sl.order"));
					break;
				default:
					dialog = new GenericCustomDialogKiosk( this, rb.getString("thirdparty.other.sl.order"));
					break;
			}
		}
		else if (777777772L == thirdPartyId) {
			switch (operationType) {
				case 3:
					dialog = new GenericCustomDialogKiosk( this, rb.getString("thirdparty.edit.gh.order"));
					break;
				case 2:
					dialog = new GenericCustomDialogKiosk( this, rb.getString("thirdparty.void.gh.order"));
					break;
				case 1:
					dialog = new GenericCustomDialogKiosk( this, rb.getString("thirdparty.split.gh.order"));
					break;
				case 4:
					dialog = new GenericCustomDialogKiosk( this, rb.getString("thirdparty.combine.gh.order"));
					break;
				default:
					dialog = new GenericCustomDialogKiosk( this, rb.getString("thirdparty.other.gh.order"));
					break;
			}
		}
		else if (777777773L == thirdPartyId) {
			switch (operationType) {
				case 3:
					dialog = new GenericCustomDialogKiosk( this, rb.getString("thirdparty.edit.ue.order"));
					break;
				case 2:
					dialog = new GenericCustomDialogKiosk( this, rb.getString("thirdparty.void.ue.order"));
					break;
				case 1:
					dialog = new GenericCustomDialogKiosk( this, rb.getString("thirdparty.split.ue.order"));
					break;
				case 4:
					dialog = new GenericCustomDialogKiosk( this, rb.getString("thirdparty.combine.ue.order"));
					break;
				default:
					dialog = new GenericCustomDialogKiosk( this, rb.getString("thirdparty.other.ue.order"));
					break;
			}
		}
		else {
			switch (operationType) {
				case 3:
					dialog = new GenericCustomDialogKiosk( this, rb.getString("thirdparty.edit.tp.order"));
					break;
				case 2:
					dialog = new GenericCustomDialogKiosk( this, rb.getString("thirdparty.void.tp.order"));
					break;
				case 1:
					dialog = new GenericCustomDialogKiosk( this, rb.getString("thirdparty.split.tp.order"));
					break;
				case 4:
					dialog = new GenericCustomDialogKiosk( this, rb.getString("thirdparty.combine.tp.order"));
					break;
				default:
					dialog = new GenericCustomDialogKiosk( this, rb.getString("thirdparty.other.tp.order"));
					break;
			}
		}

	}

	private void showPaymentError(int operationType) {
		GenericCustomDialogKiosk dialog = null;

		// Operation types match showThirdPartyEditOrder: 1 split, 2 void, 3 edit, 4 combine.
		if (3 == operationType) {
			dialog = new GenericCustomDialogKiosk( this, rb.getString("settle.payment.edit.error"));
		}
		else if (2 == operationType) {
			dialog = new GenericCustomDialogKiosk( this, rb.getString("settle.payment.void.error"));
		}
		else if (1 == operationType) {
			dialog = new GenericCustomDialogKiosk( this, rb.getString("settle.payment.split.error"));
		}
		else if (4 == operationType) {
			dialog = new GenericCustomDialogKiosk( this, rb.getString("settle.payment.combine.error"));
		}

		dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString( R.string.OK ), (View.OnClickListener) null);
		dialog.show();
	}

	private void populateDigitalTextReceiptFields() {
		CloudCartOrderHeaderWSBean cartBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();

		// A phone of 0 or less means no phone is on file, so the carrier field is hidden.
		if (cartBean.getGuestPhoneNumber() > 0L) {
			tvTelephoneNumber.setText( MobileUtils.getFormattedPhone( cartBean.getGuestPhoneNumber() ) );
		}
		else {
			tvTextCarrier.setVisibility( View.GONE );
		}

		boolean isFoundCarrier = false;

		if (cartBean.getGuestCellServiceLkupCD() > 0) {
			// The carrier list is loaded once from the database and then kept for the life of the
			// activity.
			if (listCellServiceLkup == null) {
				if (databaseHelper == null) {
					databaseHelper = SQLDatabaseHelper.getHelper( getApplicationContext() );
				}

				listCellServiceLkup = databaseHelper.getCellServiceLkupBean( getString( R.string.customer_carrier_landline_unknown ) );
			}

			for (CellServiceLkupWSBean bean : listCellServiceLkup) {
				if (cartBean.getGuestCellServiceLkupCD() == bean.getCellServiceLkupCD()) {
					tvTextCarrier.setText( bean.getDisplayDesc() );
					isFoundCarrier = true;
					break;
				}
			}
		}

		// A carrier code of 0, or one missing from the list, shows the unknown/landline label.
		if (!isFoundCarrier) {
			tvTextCarrier.setText( getString( R.string.customer_carrier_landline_unknown ) );
		}
	}

	/**
	 * Send email receipt.
	 */
	public void processSendEmailReceipt(View v) {
		CloudCartOrderHeaderWSBean cartBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();

		// The keyboard is hidden only when the email field was used, and the flag is then cleared
		// for the next send.
		if (isEmailFieldAccessed) {
			MobileUtils.hideSoftKeyboardWithFocus( this );
		}

		isEmailFieldAccessed = false;

		String emailMessage = tvEmailAddress.getText().toString();

		if (MobileUtils.isValidEmail( emailMessage )) {
			DigitalReceiptUtils digitalReceiptUtils = new DigitalReceiptUtils( this, cartBean.getTransCode(), cartBean.getTicketNumber() );
			digitalReceiptUtils.setEmailMessage( emailMessage );
			digitalReceiptUtils.sendMessage();
		}
		else {
			// The rejected address is passed into the message as its {0} argument.
			displayErrorMessage( MessageFormat.format( rb.getString( "digital.receipt.email.invalid" ), emailMessage ) );
		}
	}

	public void processSendTextReceipt(View v) {
		CloudCartOrderHeaderWSBean cartBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();

		boolean useSystemTextCarrier = databaseHelper.getSystemAttributes().isSysTextRequiresCarrier();

		// Check carrier selected
		boolean isValidCarrier = !useSystemTextCarrier || (cartBean.getGuestCellServiceLkupCD() > 0);

		// Check phone number
		boolean isValidPhone = (cartBean.getGuestPhoneNumber() > 0) && (cartBean.getGuestPhoneNumber() < 10000000000L);
		boolean isValid = isValidCarrier && isValidPhone;

		if (isValid) {
			DigitalReceiptUtils digitalReceiptUtils = new DigitalReceiptUtils(this, cartBean.getTransCode(), cartBean.getTicketNumber() );
			digitalReceiptUtils.setTextMessage( cartBean.getGuestCellServiceLkupCD(), cartBean.getGuestPhoneNumber() );
			digitalReceiptUtils.sendMessage();
		}
		else {
			displayErrorMessage(rb.getString( "digital.receipt.text.invalid" ) );
		}
	}

	public void processTextContainer(View v) {
		CloudCartOrderHeaderWSBean cartBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();

		if (databaseHelper == null) {
			databaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
		}

		DigitalReceiptUtils digitalReceiptUtils = new DigitalReceiptUtils(this, cartBean.getTransCode(), cartBean.getTicketNumber());

		// The system attribute chooses between the dialog that also asks for a carrier and the one
		// that asks for a phone only.
		boolean useSystemTextCarrier = databaseHelper.getSystemAttributes().isSysTextRequiresCarrier();

		if (useSystemTextCarrier) {
			digitalReceiptUtils.showTextDialogAndSend(
					cartBean.getGuestPhoneNumber(),
					cartBean.getGuestCellServiceLkupCD(),
					databaseHelper.getCellServiceLkupBean());

			cartBean.setGuestCellServiceLkupCD( cartBean.getGuestCellServiceLkupCD() );

			// Only numbers of at least ten digits are written back to the cart. Shorter entries
			// leave the stored phone unchanged.
			if (digitalReceiptUtils.getPhoneNumber() >= 1000000000L) {
				cartBean.setGuestPhoneNumber( digitalReceiptUtils.getPhoneNumber() );
			}

			// Refreshes the phone and carrier fields from the cart after the dialog.
			populateDigitalTextReceiptFields();
		}
		else {
			digitalReceiptUtils.showTextDialogAndSend( cartBean.getGuestPhoneNumber() );

			// Without carrier lookup, a new phone clears any stored carrier code, so a carrier
			// left from an earlier number is not reused.
			if (digitalReceiptUtils.getPhoneNumber() >= 1000000000L) {
				cartBean.setGuestPhoneNumber( digitalReceiptUtils.getPhoneNumber() );
				cartBean.setGuestCellServiceLkupCD( 0 );
			}

			populateDigitalTextReceiptFields();
		}
	}

	private void displayInvalidPhone() {
		final GenericCustomDialogKiosk dialog = new GenericCustomDialogKiosk( this );
		LayoutInflater infalInflater = (LayoutInflater) this.getSystemService( LAYOUT_INFLATER_SERVICE );
		View dialogLayout = infalInflater.inflate(R.layout.dialog_confirmation, null);
		dialog.setCustomContent( dialogLayout );
		dialog.setDialogHeight( 200 );

		TextView textHint = (TextView) dialogLayout.findViewById( R.id.confirmation );
		textHint.setText( getString( R.string.customer_invalid_phone ) );

		dialog.setTitle( getString( R.string.customer_invalid_phone_title ) );
		dialog.setButton( DialogInterface.BUTTON_POSITIVE, getString( R.string.OK ), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismissDialog();
			}
		});

		dialog.show();
	}

	private void displayRemoveOnlinePaymentError() {
		final GenericCustomDialogKiosk dialog = new GenericCustomDialogKiosk( this, getString( R.string.cc_remove_payment_onilne_error ),
				true );
		dialog.setTitle( getString( R.string.notification ) );
		dialog.showErrorIcon();
		// The error closes itself after a timeout of 15.
		dialog.showTimedDialog( 15 );
	}

	public void processDiscountDone(View v) {
		discountDelegator.processDiscountDone(v);
	}

	public void processDiscountAction(View v) {
		discountDelegator.processDiscountAction(v);
	}

	public boolean validateGiftCardPayment(double amountPayment) {
		// Payments below the total due are rejected, while overpayment is accepted. For example, a
		// due of 45.00 rejects 40.00 and accepts 50.00.
		double diff = amountPayment - getGiftCardAmountDue();

		if (diff < 0) {
			final GenericCustomDialogKiosk dialog = new GenericCustomDialogKiosk( this, getString(R.string.settle_giftcard_partial_error),
					true);
			dialog.setTitle( getString( R.string.notification ) );
			dialog.showErrorIcon();
			dialog.showTimedDialog( 15 );

			return false;
		}

		return true;
	}

	public boolean validateHouseAccountPayment(double amountPayment) {
		// Same rule as the gift card check: a payment below houseAcctPaymentAmount is rejected.
		double diff = amountPayment - houseAcctPaymentAmount;

		if (diff < 0) {
			final GenericCustomDialogKiosk dialog = new GenericCustomDialogKiosk(this,
					getString(R.string.settle_house_partial_error), true);
			dialog.setTitle( getString( R.string.notification ) );
			dialog.showErrorIcon();
			dialog.showTimedDialog( 15 );

			return false;
		}

		return true;
	}

	public double getGiftCardAmountDue() {
		double giftCardAmountDue = 0;

		List<GiftCardActivationRequest> listGiftCardRequest = ApplicationSession.getInstance().getListGiftCards();

		// Due is the sum of activation minus discount for each card. For example, 25.00 - 0 plus
		// 50.00 - 5.00 gives 70.00, and an empty list gives 0.
		for (GiftCardActivationRequest gcActivateRequest : listGiftCardRequest) {
			double gcMemoDue = gcActivateRequest.getActivationAmount();

			// Reduce the activation amount by the discount amount
			gcMemoDue -= gcActivateRequest.getDiscountAmount();

			// Adjusted the accumulator for the total amount due
			giftCardAmountDue += gcMemoDue;
		}

		return giftCardAmountDue;
	}

	@Override
	public void processHomeRequest(View v) {
		// A gift card sale asks for confirmation before leaving, because its changes would be
		// lost. A house payment only closes this screen.
		if (isGiftCardActivationSale) {
			promptAboutLosingGiftChanges(1);
		}
		else if (isHousePayment) {
			finish();
		}
		else {
			super.processHomeRequest( v );
		}
	}

	@Override
	public void processLogout(View v) {
		// A gift card sale must be confirmed before sign-out, while other modes sign out directly.
		if (isGiftCardActivationSale) {
			promptAboutLosingGiftChanges( 2 );
		}
		else if (isHousePayment) {
			super.processLogout(v);
		}
		else {
			super.processLogout(v);
		}

	}

	// requestType: 1 = home button, 2 = sign out
	private void promptAboutLosingGiftChanges(final int requestType) {
		final GenericCustomDialogKiosk settleDialog = new GenericCustomDialogKiosk( this,
				getString(R.string.gift_card_cancel_confirm_title), true, true, null, null );
		settleDialog.showErrorIcon();
		settleDialog.setTitle( getString( R.string.confirmation ) );
		settleDialog.setCallback( new DialogCallbackInterface() {
			public void requestComplete(double amount) {
				settleDialog.dismissDialog();

				// A negative amount from the dialog means the user declined, so nothing happens.
				// The super calls skip this class's overrides, which would otherwise show this
				// prompt again.
				if ((requestType == 1) && (amount >= 0)) {
					SettleActivity.super.processHomeRequest( null );
				}
				else if (amount >= 0 ) {
					SettleActivity.super.processLogout( null );
				}
			}

			public void requestComplete(String res) {
			}

		} );
		settleDialog.showTimedDialog( 30 );
	}


	/**
	 * Builds "(settleNumber)" plus the first name token and the first letter of the second token,
	 * split on spaces. For example 12 and "First Last Extra" give "(12) First L", and a null name
	 * gives "(12)". Tokens after the second are dropped.
	 */
	public String getReceiptServerName(long settleNumber, String customerName) {
		StringBuffer buf = new StringBuffer();
		buf.append( "(" );
		buf.append( settleNumber );
		buf.append( ")" );

		if (customerName != null) {
			buf.append( " " );

			StringTokenizer st = new StringTokenizer( customerName, " " );

			if (st.hasMoreTokens()) {
				buf.append( st.nextToken() );
			}

			if (st.hasMoreTokens()) {
				String lastName = st.nextToken();

				if (lastName.length() > 0) {
					buf.append( " " );
					buf.append( lastName.substring( 0, 1 ) );
				}
			}
		}

		return buf.toString();
	}

	/**
	 * Handle loyalty credit operation
	 */
	public void processLoyalty(View v) {
		CloudCartOrderHeaderWSBean cartBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();

		// not linked to the transaction
		if (cartBean.getLoyaltyCD() == 0) {
			// The wizard is created once and reused by both branches.
			if (loyaltyDelegator == null) {
				loyaltyDelegator = new LoyaltyWizardDialog(SettleActivity.this, new LoyaltyCallbackInterface() {
					@Override
					public void loyaltySet( CloudCartOrderHeaderWSBean cartBean ) {
						// The session is saved before the UI refresh so the loyalty link survives
						// a restart.
						ApplicationSession.getInstance().persistToFileSystem();
						setLoyaltyUI();

						// order types: 1 = takeout, 2 = delivery, 3 = dine in
						boolean isCloudCartOrder = (orderType == 2) && kiosk.enableSettleDelivery;
						isCloudCartOrder |= (orderType == 3) && kiosk.enableSettleDineIn;
						isCloudCartOrder |= (orderType == 1) && kiosk.enableSettleTakeout;

						if (isCloudCartOrder && !isGiftCardActivationSale && !isHousePayment) {
							// A failure to update the display is logged and does not interrupt the
							// loyalty flow.
							try {
								((OEZCloudPOSApplication) getApplicationContext()).updatePresentation(16, null, null);
							} catch (Exception e) {e.printStackTrace();}
						}
					}

					@Override
					public void loyaltyJoined(CloudCartOrderHeaderWSBean cartBean) {
						ApplicationSession.getInstance().persistToFileSystem();
						setLoyaltyUI();

						boolean isCloudCartOrder = (orderType == 2) && kiosk.enableSettleDelivery;
						isCloudCartOrder |= (orderType == 3) && kiosk.enableSettleDineIn;
						isCloudCartOrder |= (orderType == 1) && kiosk.enableSettleTakeout;

						if (isCloudCartOrder && !isGiftCardActivationSale && !isHousePayment) {
							try {
								((OEZCloudPOSApplication) getApplicationContext()).updatePresentation(16, null, null);
							} catch (Exception e) {e.printStackTrace();}
						}
					}
				});
			}

			CloudCartOrderHeaderWSBean cloudCartOrderHeaderBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
			// Mode 1 starts the link/join flow, and mode 2 below removes the link.
			loyaltyDelegator.processLoyalty(1, cloudCartOrderHeaderBean);
		}
		else {
			// linked to the transaction
			List<GenericDialogRowInterface> genericDialogRows = new ArrayList<GenericDialogRowInterface>();

			genericDialogRows.add( new GenericDialogRow( getString( R.string.loyalty_remove_link_to_order ), R.drawable.icons_roundx, "remove" ) );
			genericDialogRows.add( new GenericDialogRow( getString(R.string.loyalty_disc_to_order), R.drawable.icon_loyalty, "loyaltydisc" ) );
			genericDialogRows.add( new GenericDialogRow( getString( R.string.Cancel_caps ), R.drawable.icons_cancel) );

			final GenericCustomDialogKiosk dialog = new GenericCustomDialogKiosk( SettleActivity.this, genericDialogRows,
					getString( R.string.loyalty_operation_title ) );
			dialog.setListViewOnClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
					View tv = v.findViewById( R.id.generic_dialog_text );
					String tag = (String) tv.getTag();

					// "loyaltydisc" is tested before "remove", and this branch returns early. The
					// Cancel row has no tag, so for it tag is null and the dialog is only
					// dismissed.
					if (tag != null && tag.indexOf( "loyaltydisc" ) >= 0) {
						CloudCartOrderHeaderWSBean cloudCartOrderHeaderBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
						// The discount base is the settle amount minus all three tax amounts. For
						// example, settle 108.00 with taxes 5.00 + 2.00 + 1.00 gives a base of
						// 100.00 and tax of 8.00.
						double taxAmt = cloudCartOrderHeaderBean.getTaxAmount() + cloudCartOrderHeaderBean.getTaxAmount2() + cloudCartOrderHeaderBean.getTaxAmount3();
						discountDelegator.processDiscountOrder(cloudCartOrderHeaderBean, cloudCartOrderHeaderBean.getTransCode(),
								cloudCartOrderHeaderBean.getSettleAmount() - taxAmt, taxAmt);

						// presentation
						discountDelegator.processViewDiscounts( true );

						// Clicking the loyalty radio button switches the discount view to the
						// loyalty discounts.
						SquareRadioButton sqBtn = (SquareRadioButton) findViewById( R.id.discount_loyalty );
						sqBtn.performClick();

						dialog.dismissDialog();
						return;
					}

					// Built here too because this menu can be the first use of the wizard.
					if (loyaltyDelegator == null) {
						loyaltyDelegator = new LoyaltyWizardDialog(SettleActivity.this, new LoyaltyCallbackInterface() {
							@Override
							public void loyaltySet( CloudCartOrderHeaderWSBean cartBean ) {
								ApplicationSession.getInstance().persistToFileSystem();
								setLoyaltyUI();

								boolean isCloudCartOrder = (orderType == 2) && kiosk.enableSettleDelivery;
								isCloudCartOrder |= (orderType == 3) && kiosk.enableSettleDineIn;
								isCloudCartOrder |= (orderType == 1) && kiosk.enableSettleTakeout;

								if (isCloudCartOrder && !isGiftCardActivationSale && !isHousePayment) {
									try {
										((OEZCloudPOSApplication) getApplicationContext()).updatePresentation(16, null, null);
									} catch (Exception e) {e.printStackTrace();}
								}
							}

							@Override
							public void loyaltyJoined(CloudCartOrderHeaderWSBean cartBean) {
								ApplicationSession.getInstance().persistToFileSystem();
								setLoyaltyUI();

								boolean isCloudCartOrder = (orderType == 2) && kiosk.enableSettleDelivery;
								isCloudCartOrder |= (orderType == 3) && kiosk.enableSettleDineIn;
								isCloudCartOrder |= (orderType == 1) && kiosk.enableSettleTakeout;

								if (isCloudCartOrder && !isGiftCardActivationSale && !isHousePayment) {
									try {
										((OEZCloudPOSApplication) getApplicationContext()).updatePresentation(16, null, null);
									} catch (Exception e) {e.printStackTrace();}
								}
							}
						});
					}

					// The choice dialog is dismissed before the removal flow starts its own
					// dialog.
					dialog.dismissDialog();

					if (tag != null && tag.indexOf( "remove" ) >= 0) {
						CloudCartOrderHeaderWSBean cloudCartOrderHeaderBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
						loyaltyDelegator.processLoyalty(2, cloudCartOrderHeaderBean);
					}
				}
			} );
			dialog.showDialog();
		}
	}

}
