package com.calnono.pos.handheld;
import android.content.Intent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ScrollView;
import android.widget.TextView;
import com.calnono.pos.cloud.services.CloudCartOrderHeaderWSBean;
import com.calnono.pos.cloud.services.CloudServicesService;
import com.calnono.pos.cloud.services.WebServiceConnector;
import com.calnono.pos.cloud.utils.ApplicationSession;
import com.calnono.pos.cloud.utils.CurrencyDialog;
import com.calnono.pos.cloud.utils.CurrencyTipSuggestionDialog;
import com.calnono.pos.cloud.utils.DialogCallbackInterface;
import com.calnono.pos.cloud.utils.GiftCardDialog;
import com.calnono.pos.cloud.utils.MobileCheckbookUtils;
import com.calnono.pos.cloud.utils.MobileUtils;
import com.calnono.pos.cloud.utils.SecurityCallbackInterface;
import com.calnono.pos.cloud.utils.SecurityRequestResultBean;
import com.calnono.pos.cloud.utils.SecurityUtils;
import com.calnono.pos.cloud.utils.StoreCreditCardDialog;
import com.calnono.pos.cloud.utils.ViewUtils;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.util.List;

/**
 * <p>Responsible for settling an order</p>
 *
 */
public class SettleActivity extends BasicActivity
{
	private TextView tvAmountDue;
	private View vCustomCashContainer, vQuickCashContainer;
	private View vReceiptOptions, vEditOptions;
	private View vOtherPayment;
	private View vSettleMainContainer;

  	private boolean isSmallScreen;

 	private ScrollView svMainScrollView;

  	private TextView tvQuickCash0, tvQuickCash1, tvQuickCash2, tvQuickCash3, tvQuickCash4, tvQuickCash5, tvQuickCash6, tvQuickCash7, tvQuickCash8, tvQuickCash9;

  	/**
  	 * In the check path this holds the pre-filled amount in whole cents.
  	 */
  	private int currentCurrency = 0;
  	private String strCurrentCurrency = "0";
  	private NumberFormat currencyFormat = NumberFormat.getCurrencyInstance();
  	
  	private double enteredAmount;
  	private double maxChargeAmount;
  	private double dSplitBalanceAmount;
  	
  	private TextView tvCurrency;

	private GiftCardDialog giftEnterValueDialog;
	private boolean isHousePayment;

	/**
	 * Cleared whenever the main view is restored with switchViews true.
	 */
	private double ccEnterValueAmount = 0d;
	private double giftEnterValueAmount = 0d;

	private boolean isGiftCardActivationSale;

	private DiscountUIDelagator discountDelegator;

	/**
	 * Chooses where processCancel navigates after the cart is cleared.
	 */
	private int refererType = 0; // 0=default, 1=Recall, 2=Dining, 3=Delivery
	/**
	 * Set to 1 by the cash and zero-due paths and to 2 by the check path.
	 */
	private int paymentType = 1;

	/**
	 * Process stored credit cards
	 * @param view
	 */
	public void processStoredCreditCards(View view)
	{
		CloudCartOrderHeaderWSBean cloudCartOrderHeaderBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
		// With no stored card tokens this method does nothing and shows no message.
		if (cloudCartOrderHeaderBean.getCreditCardTokens() != null &&	cloudCartOrderHeaderBean.getCreditCardTokens().size()>0)
		{
			final StoreCreditCardDialog dialog = new StoreCreditCardDialog(SettleActivity.this, cloudCartOrderHeaderBean.getCreditCardTokens(), cloudCartOrderHeaderBean.getCurrentTotalDue());
			dialog.setCallBack(new DialogCallbackInterface()
			{
				@Override
				public void requestComplete(double myAmount)
				{
					//Lookup the stored card choosen
					if (myAmount>0)
					{
						// The stored card dialog is closed before the tip dialog opens, so only
						// one dialog is on screen at a time.
						dialog.dismissDialog(true);
						CloudCartOrderHeaderWSBean cloudCartOrderHeaderBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
						final CurrencyTipSuggestionDialog ccGratuityDialog = new CurrencyTipSuggestionDialog(SettleActivity.this, getString(R.string.settle_tip_option), cloudCartOrderHeaderBean.getCurrentTotalDue(), 0d);
						ccGratuityDialog.setCallback(new DialogCallbackInterface()
						{
							@Override
							public void requestComplete(String sValue)
							{
							}
							
							@Override
							public void requestComplete(double tipAmount)
							{
								ccGratuityDialog.dismissDialog();
								
								CloudCartOrderHeaderWSBean cloudCartOrderHeaderBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
								// The positive value returned by the stored card dialog goes on as
								// a long. Both amount arguments are the total due read again after
								// the tip dialog closes, and the tip is passed separately.
								executeCCPayment(cloudCartOrderHeaderBean.getCurrentTotalDue(), cloudCartOrderHeaderBean.getCurrentTotalDue(), "", 0, false, false, false, true, (long)myAmount, tipAmount);
							}
						});
						// Dismissing the tip dialog only closes it, and no payment is made.
						ccGratuityDialog.setDismissDialogListener(new View.OnClickListener()
						{
							@Override
							public void onClick(View v)
							{
								ccGratuityDialog.dismissDialog();
							}
						});
						ccGratuityDialog.showDialog();
					}
				}

				@Override
				public void requestComplete(String sValue)
				{
				}
			});
			dialog.showDialog();
		}
	}

	/**
	 * Process the order in Cash.
	 * @param view
	 */
	public void processCashAmount(View view)
	{
		CloudCartOrderHeaderWSBean cloudCartOrderHeaderBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
		// The age restriction check runs before the payment type or any view changes, so a failed
		// check leaves the screen as it was.
		if (!MobileCheckbookUtils.isValidBeverages(this, cloudCartOrderHeaderBean))
		{
			return; // STOP - Something not right with the age related restriction!
		}

		paymentType = 1;

		// Nothing is owed, so the order settles immediately with a zero cash payment and no dialog
		// or quick cash panel.
		if (cloudCartOrderHeaderBean.getCurrentTotalDue() <= 0)
		{
			paymentType = 1;
			executePayment(0, true);
			return;
		}

		double cashAmount = cloudCartOrderHeaderBean.getCurrentTotalDue();
		// A positive non-cash surcharge means the cash price differs from the total due. The
		// displayed amount due is switched to the cash amount.
		if (cloudCartOrderHeaderBean.getcCSurchargeAmount() > 0)
		{
			// There is a non-cash surcharge, so show the cash amount
			cashAmount = getNCACashAmount();
			tvAmountDue.setText(currencyFormat.format(cashAmount));
		}

		// Check if a split payment is needed
		validateAndSetCustomSplit();
		// A split balance of half a thousandth or less counts as no split, so a floating-point
		// leftover never becomes the cash due. Otherwise the due is the split balance rounded to
		// two decimals, or the cash amount worked out above.
		double amountDue = (dSplitBalanceAmount > 0.0005d) ? ViewUtils.getFormattedNumber2Digits(dSplitBalanceAmount) : cashAmount;
		MobileUtils.hideSoftKeyboard(this);
		if (isSmallScreen)
		{
			// Get the customer cash amount first
			CurrencyDialog currencyDialog = new CurrencyDialog(this,
					MessageFormat.format(getString(R.string.order_settle_cash), amountDue), amountDue, 0d);
			currencyDialog.setCallback(new DialogCallbackInterface()
			{
				@Override
				public void requestComplete(double dCurrency)
				{
					// Gift card activation is checked before house payment. An order flagged as
					// both is handled as a gift activation, and either path pays only after its
					// own validation passes.
					if (isGiftCardActivationSale)
					{
						//This is a special case processing
						if (validateGiftCardPayment(dCurrency))
						{
							executeGiftActivationPayment(dCurrency);
						}
					}
					else if (isHousePayment)
					{
						if (validateHouseAccountPayment(dCurrency))
						{
							executeHouseAccountPayment(dCurrency);
						}
					}
					else
					{
						executePayment(dCurrency, false);
					}
				}

				@Override
				public void requestComplete(String sResult)
				{
				}
			});
			currencyDialog.showDialog();
		}
    else // Big screens
    {
      // Use alternate process to provide quick cash amounts
        tvCurrency.setText(currencyFormat.format(0));

        // The keyed-in cash entry is reset so an amount from an earlier attempt does not carry
        // over.
        enteredAmount = 0;
        currentCurrency = 0;
        strCurrentCurrency = "0";

        // Get available quick cash amounts
        List<Double> quickCashAmounts = MobileCheckbookUtils.getQuickPayments(amountDue);

        // Reset visibility - all together - it's easy to change this way
        if (quickCashAmounts.size() <= 5)
        {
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
        }
        else
        {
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

        // Stick quick cash amounts in the views
        if (quickCashAmounts.size() > 0)
        {
          // Only the first ten quick cash amounts have a slot, and any beyond ten are not shown.
          tvQuickCash0.setVisibility(View.VISIBLE);
          tvQuickCash0.setTag(quickCashAmounts.get(0));
          tvQuickCash0.setText(MobileUtils.getFormated2DDecimal(quickCashAmounts.get(0)));
        }

        if (quickCashAmounts.size() > 1)
        {
          tvQuickCash1.setVisibility(View.VISIBLE);
          tvQuickCash1.setTag(quickCashAmounts.get(1));
          tvQuickCash1.setText(MobileUtils.getFormated2DDecimal(quickCashAmounts.get(1)));
        }

        if (quickCashAmounts.size() > 2)
        {
          tvQuickCash2.setVisibility(View.VISIBLE);
          tvQuickCash2.setTag(quickCashAmounts.get(2));
          tvQuickCash2.setText(MobileUtils.getFormated2DDecimal(quickCashAmounts.get(2)));
        }

        if (quickCashAmounts.size() > 3)
        {
          tvQuickCash3.setVisibility(View.VISIBLE);
          tvQuickCash3.setTag(quickCashAmounts.get(3));
          tvQuickCash3.setText(MobileUtils.getFormated2DDecimal(quickCashAmounts.get(3)));
        }

        if (quickCashAmounts.size() > 4)
        {
          tvQuickCash4.setVisibility(View.VISIBLE);
          tvQuickCash4.setTag(quickCashAmounts.get(4));
          tvQuickCash4.setText(MobileUtils.getFormated2DDecimal(quickCashAmounts.get(4)));
        }

        if (quickCashAmounts.size() > 5)
        {
          tvQuickCash5.setVisibility(View.VISIBLE);
          tvQuickCash5.setTag(quickCashAmounts.get(5));
          tvQuickCash5.setText(MobileUtils.getFormated2DDecimal(quickCashAmounts.get(5)));
        }

        if (quickCashAmounts.size() > 6)
        {
          tvQuickCash6.setVisibility(View.VISIBLE);
          tvQuickCash6.setTag(quickCashAmounts.get(6));
          tvQuickCash6.setText(MobileUtils.getFormated2DDecimal(quickCashAmounts.get(6)));
        }

        if (quickCashAmounts.size() > 7)
        {
          tvQuickCash7.setVisibility(View.VISIBLE);
          tvQuickCash7.setTag(quickCashAmounts.get(7));
          tvQuickCash7.setText(MobileUtils.getFormated2DDecimal(quickCashAmounts.get(7)));
        }

        if (quickCashAmounts.size() > 8)
        {
          tvQuickCash8.setVisibility(View.VISIBLE);
          tvQuickCash8.setTag(quickCashAmounts.get(8));
          tvQuickCash8.setText(MobileUtils.getFormated2DDecimal(quickCashAmounts.get(8)));
        }

        if (quickCashAmounts.size() > 9)
        {
          tvQuickCash9.setVisibility(View.VISIBLE);
          tvQuickCash9.setTag(quickCashAmounts.get(9));
          tvQuickCash9.setText(MobileUtils.getFormated2DDecimal(quickCashAmounts.get(9)));
        }

        // Visibility of relevant main sections
        vSettleMainContainer.setVisibility(View.GONE);
        vCustomCashContainer.setVisibility(View.VISIBLE);
        
        processHeaderUpdate(2);
        findViewById(R.id.settle_cancel).setVisibility(View.GONE);
	    findViewById(R.id.settle_edit).setVisibility(View.GONE);
	    findViewById(R.id.settle_return).setVisibility(View.VISIBLE);
  
        // Now with animation
        vCustomCashContainer.startAnimation(AnimationUtils.loadAnimation(this, R.anim.security_pull_up_from_bottom));
    }
  }

	/**
	 * Process a discount
	 * @param view
	 */
	public void processDiscount(View view)
	{
		//Basic information
		CloudCartOrderHeaderWSBean cloudCartOrderHeaderBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
		// The three tax amounts are summed, and the discount base is the settle amount less that
		// tax. For example, a settle amount of 110.00 with taxes of 6.00, 3.00 and 1.00 gives a
		// base of 100.00 and tax of 10.00.
		double taxAmount = (cloudCartOrderHeaderBean.getTaxAmount() + cloudCartOrderHeaderBean.getTaxAmount2() + cloudCartOrderHeaderBean.getTaxAmount3()); 
		discountDelegator.processDiscountOrder(cloudCartOrderHeaderBean, cloudCartOrderHeaderBean.getTransCode(), 
				(cloudCartOrderHeaderBean.getSettleAmount() - taxAmount), taxAmount);
	}

	/**
	 * Show other payment options
	 * @param view
	 */
	public void processOtherPaymentOptions(View view)
	{
		// +++ Secure Code +++
		setTrackKeyEvents(false);
		// --- Secure Code ---
		
		svMainScrollView.scrollTo(0, 0);
		// Exactly one of the settle panels is visible at a time, and the return button replaces
		// cancel and edit while a sub-panel is open.
		vSettleMainContainer.setVisibility(View.GONE);
		vCustomCashContainer.setVisibility(View.GONE);
		vOtherPayment.setVisibility(View.VISIBLE);
		vReceiptOptions.setVisibility(View.GONE);
		vEditOptions.setVisibility(View.GONE);
		//button panel
		findViewById(R.id.settle_cancel).setVisibility(View.GONE);
	    findViewById(R.id.settle_edit).setVisibility(View.GONE);
	    findViewById(R.id.settle_return).setVisibility(View.VISIBLE);
	    
	    vOtherPayment.startAnimation(AnimationUtils.loadAnimation(this, R.anim.security_pull_up_from_bottom));
	}

	/**
	 * Process the print, email or receipt additional options
	 * @param view
	 */
	public void processReceiptOptions(View view)
	{
		// +++ Secure Code +++
		setTrackKeyEvents(false);
		// --- Secure Code ---
		
		svMainScrollView.scrollTo(0, 0);
		vSettleMainContainer.setVisibility(View.GONE);
		vCustomCashContainer.setVisibility(View.GONE);
		vOtherPayment.setVisibility(View.GONE);
		vReceiptOptions.setVisibility(View.VISIBLE);
		vEditOptions.setVisibility(View.GONE);
		//button panel
		findViewById(R.id.settle_cancel).setVisibility(View.GONE);
	    findViewById(R.id.settle_edit).setVisibility(View.GONE);
	    findViewById(R.id.settle_return).setVisibility(View.VISIBLE);
	    
	    vReceiptOptions.startAnimation(AnimationUtils.loadAnimation(this, R.anim.security_pull_up_from_bottom));
	}
	
	/**
	 * Process edit for post settled sales
	 * @param view
	 */
	public void processEditRequest(View view)
	{
		// +++ Secure Code +++
		setTrackKeyEvents(false);
		// --- Secure Code ---
		
		svMainScrollView.scrollTo(0, 0);
		vSettleMainContainer.setVisibility(View.GONE);
		vCustomCashContainer.setVisibility(View.GONE);
		vOtherPayment.setVisibility(View.GONE);
		vReceiptOptions.setVisibility(View.GONE);
		vEditOptions.setVisibility(View.VISIBLE);
		//button panel
		findViewById(R.id.settle_cancel).setVisibility(View.GONE);
	    findViewById(R.id.settle_edit).setVisibility(View.GONE);
	    findViewById(R.id.settle_return).setVisibility(View.VISIBLE);
	    
	    vEditOptions.startAnimation(AnimationUtils.loadAnimation(this, R.anim.security_pull_up_from_bottom));
	}

	/**
	 * Processes a delivery fee update
	 * @param view
	 */
	public void processDeliveryFeeUpdate(View view)
	{
		try
		{
			SecurityUtils.isEmployeeAuthorized(this, 191,
					new SecurityCallbackInterface()
					{
						@Override
						public void finishedExecution(SecurityRequestResultBean securityRequestResultBean)
						{
							// Only an authorized employee gets the fee dialog. A cancelled prompt
							// shows no error, and any other failure shows the return code's
							// message.
							if (securityRequestResultBean.isSuccess())
							{
								// Get new amount
								final CloudCartOrderHeaderWSBean cloudCartOrder = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
								final CurrencyDialog currencyDialog = new CurrencyDialog(SettleActivity.this, getString(R.string.order_surcharge_delivery), -1l, cloudCartOrder.getDeliverySurcharge());
								currencyDialog.setCallback(new DialogCallbackInterface()
								{
									@Override
									public void requestComplete(double myAmount)
									{
										try
										{
											// The result of the update is handled by the
											// OrderActionTask event handler once the call
											// completes, not here.
											CloudServicesService myService = WebServiceConnector.getWebServiceConnector(SettleActivity.this, true);
											myService.setEventHandler(new OrderActionTask(6));
											myService.setTimeOut(30);

											// Call async comms in background
											CloudCartOrderHeaderWSBean cloudCartHeader = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
											myService.processSurchargeFeeUpdateAsync(cloudCartHeader.getTransCode(), cloudCartHeader.getUpdateTimeStamp(), 2, myAmount);
										}
										catch (Exception ex)
										{
											ex.printStackTrace();
										}
										// The dialog closes whether or not the update request
										// could be started. A failure is only printed to the stack
										// trace.
										currencyDialog.dismissDialog();
									}
									
									@Override
									public void requestComplete(String sValue)
									{
									}
								});
								currencyDialog.showDialog();
							}
							else if (!securityRequestResultBean.getCancelled())
							{
								SecurityUtils.displayErrorMessage(SettleActivity.this, securityRequestResultBean.getReturnCode());
							}
						}
					});
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}
	
	/**
	 * Processes the return functionality of the cancel button that takes the user back to the main view
	 * @param view
	 */
	public void processReturnView(View view)
	{
		processReturnView(view, true);
	}

	/**
	 * Processes the return functionality of the cancel button that takes the user back to the main view 
	 * @param view
	 */
	public void processReturnView(View view, boolean switchViews)
	{
		processHeaderUpdate(1);
		
		svMainScrollView.scrollTo(0, 0);
		
		// With switchViews false, key tracking and any entered card or gift amounts are kept. Only
		// the header, scroll position and panels are reset.
		if (switchViews)
		{
			// +++ Secure Code +++
			setTrackKeyEvents(true);
			// --- Secure Code ---
			
			ccEnterValueAmount = 0d;
			giftEnterValueAmount = 0d;
			giftEnterValueDialog = null;
			
		}

		if (isGiftCardActivationSale)
		{
			findViewById(R.id.settle_main_container_gift).setVisibility(View.VISIBLE);
			findViewById(R.id.settle_edit).setVisibility(View.GONE);
			findViewById(R.id.settle_cancel).setVisibility(View.VISIBLE);
			findViewById(R.id.settle_return).setVisibility(View.GONE);
			
			vCustomCashContainer.setVisibility(View.GONE);
		}
		else if (isHousePayment)
		{
			findViewById(R.id.settle_main_container_gift).setVisibility(View.VISIBLE);
			findViewById(R.id.settle_edit).setVisibility(View.GONE);
			findViewById(R.id.settle_cancel).setVisibility(View.VISIBLE);
			findViewById(R.id.settle_return).setVisibility(View.GONE);
			
			vEditOptions.setVisibility(View.GONE);
			vCustomCashContainer.setVisibility(View.GONE);
		}
		else
		{
			vSettleMainContainer.setVisibility(View.VISIBLE);
			vOtherPayment.setVisibility(View.GONE);
			vCustomCashContainer.setVisibility(View.GONE);
			vReceiptOptions.setVisibility(View.GONE);
			vEditOptions.setVisibility(View.GONE);
			//button panel
			findViewById(R.id.settle_cancel).setVisibility(View.VISIBLE);
			findViewById(R.id.settle_return).setVisibility(View.GONE);
			
			CloudCartOrderHeaderWSBean cloudCartOrder = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
			// An order that already has payments or credits, or came from a third party, cannot be
			// edited, so the edit button stays hidden.
			if ((cloudCartOrder.hasPaymentsOrCredits()) || (cloudCartOrder.isThirdPartyOrder()))
			{
				//User should not be able to modify or edit an order once it's been processed.
				findViewById(R.id.settle_edit).setVisibility(View.GONE);
			}
			else
			{
				findViewById(R.id.settle_edit).setVisibility(View.VISIBLE);
			}
		}
		// The amount due is refreshed on every return, since a payment or fee change may have
		// altered it.
		updateAmountDue();
	}

	/**
	 * Clears the cart and takes the user back to the referring screen or the default POS screen
	 * @param view
	 */
	public void processCancel(View view)
	{
		hideSoftKeyboard();
		
		// The cart is cleared before leaving, whichever screen started the settle.
		ApplicationSession.getInstance().clearCart();
		
		// If the settle panel was initiated by Dining, Recall, etc, then return there
		if(refererType == 1) //Recall
		{
			Intent recallIntent = new Intent(this, RecallActivity.class);
	        // CLEAR_TOP removes any activities above an existing Recall screen, and finish()
	        // removes this one, so Back does not return to the settle screen.
	        recallIntent.setFlags (Intent.FLAG_ACTIVITY_CLEAR_TOP);
	        startActivity(recallIntent);
	        overridePendingTransition(R.anim.fadein_anim, R.anim.fadeout_anim);//Fade from page to page
	        finish();
		}
		else if(refererType == 2) //Dining
		{
			Intent diningIntent = new Intent(this, DiningActivity.class);
			diningIntent.setFlags (Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(diningIntent);
			overridePendingTransition(R.anim.fadein_anim, R.anim.fadeout_anim);//Fade from page to page
			finish();
		}
		else if(refererType == 3) //Delivery
		{
			Intent deliveryIntent = new Intent(this, DeliveryActivity.class);
			deliveryIntent.setFlags (Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(deliveryIntent);
			overridePendingTransition(R.anim.fadein_anim, R.anim.fadeout_anim);//Fade from page to page
			finish();
		}
		else    // Default POS screen
		{
			processHomeRequest(view);
		}
	}
	
	public void processOrderPanelDeliveryDashboard(View view)
	{
		Intent deliveryIntent = new Intent(this, DeliveryActivity.class);
		deliveryIntent.setFlags (Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(deliveryIntent);
		overridePendingTransition(R.anim.fadein_anim, R.anim.fadeout_anim);//Fade from page to page
		finish();
	}


	/**
	 * Process the order in Check
	 * @param view
	 */
	public void processCheckPayment(View view)
	{
	   //send to top of scroll view
	   svMainScrollView.scrollTo(0, 0);
		CloudCartOrderHeaderWSBean cloudCartOrderHeaderBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
		// The age restriction check runs before the payment type or any entry state changes.
		if (!MobileCheckbookUtils.isValidBeverages(this, cloudCartOrderHeaderBean))
		{
			return; // STOP - Something not right with the age related restriction!
		}
		
		paymentType = 2;
		
		// The check payment type is set first, but a zero or negative due is always settled as a
		// cash payment of 0.
		if (cloudCartOrderHeaderBean.getCurrentTotalDue() <= 0)
		{
			paymentType = 1;
			executePayment(0, true);
			return;
		}
		
		MobileUtils.hideSoftKeyboard(this);
		validateAndSetCustomSplit();
		// Here any positive split balance is used, with no small-value threshold as in the cash
		// path.
		if (dSplitBalanceAmount > 0d)
		{
			tvCurrency.setText(currencyFormat.format(dSplitBalanceAmount));
			enteredAmount = ViewUtils.getFormattedNumber2Digits(dSplitBalanceAmount);
			// The cast truncates rather than rounds, so a product just under a whole cent drops a
			// cent. For example, 0.29*100 is 28.999999999999996 in double and gives 28.
			currentCurrency = (int)(dSplitBalanceAmount*100);
			strCurrentCurrency = String.valueOf(dSplitBalanceAmount);
			// The charge ceiling stays the full total due even when a split balance pre-fills the
			// entered amount.
			maxChargeAmount = cloudCartOrderHeaderBean.getCurrentTotalDue();
		}
		else
		{
			tvCurrency.setText(currencyFormat.format(cloudCartOrderHeaderBean.getCurrentTotalDue()));
			enteredAmount = cloudCartOrderHeaderBean.getCurrentTotalDue();
			currentCurrency = (int)(cloudCartOrderHeaderBean.getCurrentTotalDue()*100);
			strCurrentCurrency = String.valueOf(currentCurrency);
			maxChargeAmount = cloudCartOrderHeaderBean.getCurrentTotalDue();
		}
		
		vQuickCashContainer.setVisibility(View.GONE);

      // +++ Secure Code +++
      setTrackKeyEvents(false);
      // --- Secure Code ---

		vOtherPayment.setVisibility(View.GONE);
		vSettleMainContainer.setVisibility(View.GONE);
		vCustomCashContainer.setVisibility(View.VISIBLE);
		processHeaderUpdate(4);
		//button panel
		findViewById(R.id.settle_cancel).setVisibility(View.GONE);
	    findViewById(R.id.settle_edit).setVisibility(View.GONE);
	    findViewById(R.id.settle_return).setVisibility(View.VISIBLE);	    
	    vCustomCashContainer.startAnimation(AnimationUtils.loadAnimation(this, R.anim.security_pull_up_from_bottom));
	}
	
	
}
