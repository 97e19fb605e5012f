package com.calnono.pos.handheld;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.calnono.pos.cloud.application.OEZCloudPOSApplication;
import com.calnono.pos.cloud.model.CreditCardApproveAllDetailsBean;
import com.calnono.pos.cloud.model.DualKioskDetailsBean;
import com.calnono.pos.cloud.services.CloudCartOrderHeaderWSBean;
import com.calnono.pos.cloud.services.CloudCustomerCreditRedemptionBean;
import com.calnono.pos.cloud.services.CloudGiftCardRedemptionBean;
import com.calnono.pos.cloud.services.CreditCardTokenStub;
import com.calnono.pos.cloud.services.PaymentsBean;
import com.calnono.pos.cloud.services.VectorCloudCustomerCreditRedemptionBean;
import com.calnono.pos.cloud.services.VectorCloudGiftCardRedemptionBean;
import com.calnono.pos.cloud.services.VectorCreditCardTokenStub;
import com.calnono.pos.cloud.services.VectorPaymentsBean;
import com.calnono.pos.cloud.utils.ApplicationSession;
import com.calnono.pos.cloud.utils.CreditCardApproveAllDialog;
import com.calnono.pos.cloud.utils.CreditCardApproveAllDialogCallback;
import com.calnono.pos.cloud.utils.CurrencyDialog;
import com.calnono.pos.cloud.utils.DialogCallbackInterface;
import com.calnono.pos.cloud.utils.GenericCustomDialogKiosk;
import com.calnono.pos.cloud.utils.ViewUtils;
import com.calnono.pos.customviews.GenericDialogRow;
import com.calnono.pos.customviews.GenericDialogRowInterface;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Settle screen for the session's cart order header. It lists stored cards, credits, gift
 * redemptions and payments, shows the amount due, and handles split payments.
 */
public class SettleActivity extends BasicActivity
{
    // current currency
    private int 					currentCurrency = 0;
    private LayoutInflater 			inflater;
    private TextView				tvCashAmount;
    private TextView				tvGiftAmount;
    private LinearLayout			vAllSettleCredits;
    private boolean					isGiftCardActivationSale = false;
    private boolean					isHousePayment = false;
    private TextView				tvAmountDue;
    private TextView				tvCurrency;
    private TextView				tvDiscountAmount;
    private View					vSettleMainContainer;
    private boolean					isStaffBank = false;
    /**
     * This is shown as the amount due when isHousePayment is set.
     */
    private double					houseAcctPaymentAmount;
    private int						orderType;
    private DualKioskDetailsBean	kiosk;
    /**
     * Zero means no split is active, and the full amount due is shown.
     */
    private double					dSplitBalanceAmount;

    private NumberFormat 		currencyFormat = NumberFormat.getCurrencyInstance();
    /**
     * This is true when the split amount was typed in. That turns off snapping to the total in
     * validateAndSetCustomSplit.
     */
    private boolean				isCustomSplit = false;
	
    /**
     * Load all payments, all credits, and all gratuities for the cart order header into the view
     */
    private void loadAllPaymentsCreditsGrats()
	{
        CloudCartOrderHeaderWSBean cloudCartOrderHeaderBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
        // This keeps the stored-cards button from being added twice when both the order-type check
        // and the header token below apply.
        boolean ccOnFileShown = false;
        if (cloudCartOrderHeaderBean.getOrderType() == 2 && cloudCartOrderHeaderBean.getCreditCardTokens() != null && cloudCartOrderHeaderBean.getCreditCardTokens().size() > 0)
		{
        	ccOnFileShown = true;
        	vAllSettleCredits.addView(inflater.inflate(R.layout.settle_storedccs_btn, null));
		}
        
        // A header token longer than five characters is added as one more stored card. When the
        // header has no token list, the card goes into a new local list.
        if (cloudCartOrderHeaderBean.tokenCCValue != null && cloudCartOrderHeaderBean.tokenCCValue.trim().length() > 5)
        {
        	VectorCreditCardTokenStub sboList = cloudCartOrderHeaderBean.getCreditCardTokens();
        	if (sboList == null)
        	{
        		sboList = new VectorCreditCardTokenStub();
        	}
        	
        	CreditCardTokenStub sbo = new CreditCardTokenStub();
        	sbo.cardHolderName = cloudCartOrderHeaderBean.tokenCCCardHolderName;
        	sbo.cardType = cloudCartOrderHeaderBean.tokenCCCardType;
        	sbo.last4Digits = cloudCartOrderHeaderBean.tokenCCLast4Digits;
        	sbo.lastUseTimeStamp = 0;
        	sbo.tokenID = cloudCartOrderHeaderBean.tokenCCID;
        	sboList.add(sbo);
        	if (!ccOnFileShown)
        	{
        		vAllSettleCredits.addView(inflater.inflate(R.layout.settle_storedccs_btn, null));
        	}
        }
                
        VectorCloudCustomerCreditRedemptionBean creditRedemptions = cloudCartOrderHeaderBean.getCreditRedemptionBeans();
        if (creditRedemptions != null)
        {
	        // Every credit redemption is listed. Gift redemptions and payments below skip the
	        // entries marked as removed.
	        for (Iterator iterator = creditRedemptions.iterator(); iterator.hasNext();)
			{
	            CloudCustomerCreditRedemptionBean credit = (CloudCustomerCreditRedemptionBean)iterator.next();
	            addCreditRedemption(credit);
			}
        }
        
        VectorCloudGiftCardRedemptionBean giftRedemptions = cloudCartOrderHeaderBean.getGiftCardRedemptions();
        if (giftRedemptions != null)
        {
	        for (Iterator iterator = giftRedemptions.iterator(); iterator.hasNext();)
			{
	            CloudGiftCardRedemptionBean gift = (CloudGiftCardRedemptionBean)iterator.next();
	            if (!gift.getIsGiftCardRemoved())
	            {
	            	addGiftCardRedemption(gift);
	            }
			}
        }
        
        VectorPaymentsBean payments = cloudCartOrderHeaderBean.getPayments();
        if (payments != null)
        {
	        for (Iterator iterator = payments.iterator(); iterator.hasNext();)
			{
	            PaymentsBean payment = (PaymentsBean)iterator.next();
	            if (!payment.isPaymentRemoved())
	            {
	            	addPayment(payment);
	            }
			}
        }
        
        // Editing is hidden once any payment or credit exists, and always for third-party orders.
        if (cloudCartOrderHeaderBean.hasPaymentsOrCredits() || cloudCartOrderHeaderBean.isThirdPartyOrder())
        {
            findViewById(R.id.settle_edit).setVisibility(View.GONE);
        }        
	}
    
    private void addCreditRedemption(CloudCustomerCreditRedemptionBean credit)
	{                
    	View settlePaymentButton = inflater.inflate(R.layout.settle_payment_btn, null);
    	settlePaymentButton.setTag(credit);
		ImageView icon = (ImageView)settlePaymentButton.findViewById(R.id.settle_payment_icon);
        icon.setVisibility(View.GONE);
        
        TextView type = (TextView)settlePaymentButton.findViewById(R.id.settle_payment_type);
        TextView amount = (TextView)settlePaymentButton.findViewById(R.id.settle_payment_amount);
        
        type.setText(MessageFormat.format(getString(R.string.settle_storecredit_button),credit.getCustomerCreditCD()));
    	// Parentheses show the amount as a deduction from the order.
    	amount.setText("(" + currencyFormat.format(credit.getCreditRdAmount()) + ")");
    	
    	vAllSettleCredits.addView(settlePaymentButton);
	}

    private void addGiftCardRedemption(CloudGiftCardRedemptionBean gift)
	{
    	View settlePaymentButton = inflater.inflate(R.layout.settle_payment_btn, null);
    	settlePaymentButton.setTag(gift);
		ImageView icon = (ImageView)settlePaymentButton.findViewById(R.id.settle_payment_icon);
        icon.setBackgroundResource(R.drawable.icons_giftcard);
        
        TextView type = (TextView)settlePaymentButton.findViewById(R.id.settle_payment_type);
        TextView amount = (TextView)settlePaymentButton.findViewById(R.id.settle_payment_amount);
        
        type.setText(MessageFormat.format(getString(R.string.settle_giftred_button),gift.getLast4Digits()));
        amount.setText("(" + currencyFormat.format(gift.getGiftRdAmount()) + ")");
        
        vAllSettleCredits.addView(settlePaymentButton);
	}
    
    private void addPayment(PaymentsBean payment)
	{
    	View settlePaymentButton = inflater.inflate(R.layout.settle_payment_btn, null);
    	settlePaymentButton.setTag(payment);
                
        ImageView icon = (ImageView)settlePaymentButton.findViewById(R.id.settle_payment_icon);
        TextView type = (TextView)settlePaymentButton.findViewById(R.id.settle_payment_type);
        TextView amount = (TextView)settlePaymentButton.findViewById(R.id.settle_payment_amount);
        
        // A type code not matched below keeps the layout's default icon and text, but its amount
        // is still shown.
        if (payment.getPaymentTypeCD() == 1)
		{
	        icon.setBackgroundResource(R.drawable.icons_cash);
	        type.setText(getString(R.string.settle_cash_button));
		}
        else if (payment.getPaymentTypeCD() == 2)
        {
        	// check
        	icon.setVisibility(View.GONE);
            type.setText(getString(R.string.settle_check_button));
        }
        else if (payment.getPaymentTypeCD() == 3)
		{
			// Credit Card
			payment.setCreditCardPayment(true);
			icon.setBackgroundResource(R.drawable.icons_creditcard);
	        type.setText(MessageFormat.format(getString(R.string.settle_cc_button_2),payment.getPaymentTypeDescr(), payment.getCcLast4Digits()));
        }
        else if (payment.getPaymentTypeCD() == 6)
        {
        	icon.setBackgroundResource(R.drawable.icons_houseacctgen);
            type.setText(MessageFormat.format(getString(R.string.settle_house_button), payment.getHouseLast4Digits()));
        }
        else if (payment.getPaymentTypeCD() == 53)
        {
        	icon.setBackgroundResource(R.drawable.icons_houseacctgen);
            type.setText(MessageFormat.format(getString(R.string.settle_dd_button), payment.getHouseLast4Digits()));
        }
        else if (payment.getPaymentTypeCD() == 51)
        {
        	icon.setVisibility(View.GONE);
            type.setText(getString(R.string.settle_gh_button));
        }
        else if (payment.getPaymentTypeCD() == 56)
        {
        	icon.setVisibility(View.GONE);
            type.setText(getString(R.string.settle_ue_button));
        }
        else if (payment.getPaymentTypeCD() == 52)
        {
        	icon.setVisibility(View.GONE);
            type.setText(getString(R.string.settle_sl_button));
        }
        else if (payment.getPaymentTypeCD() == 500)
        {
        	icon.setVisibility(View.GONE);
            type.setText(getString(R.string.settle_tp_button));
        }
        // The amount is shown the same way for every type code, including ones not matched above.
        amount.setText("(" + currencyFormat.format(payment.getPaymentAmount()) + ")");
        vAllSettleCredits.addView(settlePaymentButton);
	}

    /**
     * Update the display
     */
    private void updateDisplay()
    {
        // currentCurrency is held in cents, so 1234 is shown as 12.34.
        final double dDisplayAmount = currentCurrency / 100d;
        tvCurrency.setText(currencyFormat.format(dDisplayAmount));
    }
    
    /**
     * Update the amount due.
     */
    private void updateAmountDue()
    {
        // Gift-card activation sales and house payments show their own amount instead of the order
        // total, and get no discount line.
        if(!isGiftCardActivationSale && !isHousePayment)
        {
	        CloudCartOrderHeaderWSBean header = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
	        
	        tvAmountDue.setText(currencyFormat.format(header.getCurrentTotalDue()));
	        
	        double dTotalDiscounts = header.getDiscountTotalValue();
	        
	        if(dTotalDiscounts > .00)
	        {
	            tvDiscountAmount.setVisibility(View.VISIBLE);
	            tvDiscountAmount.setText(MessageFormat.format(getString(R.string.settle_discounts_value),Double.valueOf(dTotalDiscounts)));
	        }
	        else
	        {
	            tvDiscountAmount.setVisibility(View.GONE);
	            tvDiscountAmount.setText("");
	        }        
        }
        else
        {
        	if (isHousePayment)
            {
                tvAmountDue.setText(currencyFormat.format(houseAcctPaymentAmount));
            }
            else
            {
            	tvAmountDue.setText(currencyFormat.format(getGiftCardAmountDue()));
            }                
        }

        boolean sendToCustomerScreen = false;
        // The customer screen is updated only for order types whose settle flag is enabled on the
        // kiosk: 2 delivery, 3 dine-in, 1 takeout. kiosk must already be set when this runs.
        if (	(orderType == 2 && kiosk.enableSettleDelivery) ||
                (orderType == 3 && kiosk.enableSettleDineIn) ||                
                (orderType == 1 && kiosk.enableSettleTakeout))
        {
            if (!isGiftCardActivationSale && !isHousePayment)
            {
            	sendToCustomerScreen = true;
            }                
        }                

        if (sendToCustomerScreen)
        {
            // If the customer screen update fails, the error is printed and settling carries on.
            try
            {
            	((OEZCloudPOSApplication)getApplicationContext()).updatePresentation(16, null, null);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }    
        }   
        
        // If the sale was not a Gift Card Transaction or a House Payment then show the cash amount and gift amount 
        if (!isGiftCardActivationSale && !isHousePayment)
        {
        	CloudCartOrderHeaderWSBean cloudCartOrderHeaderBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
        	double cCSurchargeAmount = cloudCartOrderHeaderBean.getcCSurchargeAmount();
        	// The cash and gift lines are changed only when a card surcharge applies. Otherwise
        	// they keep whatever they showed before. Both lines show the same amount.
        	if (cCSurchargeAmount > .00)
        	{
	        	double ncaCashAmount = getNCACashAmount();
	        	if (ncaCashAmount > .00)
	        	{
	        		// Either text view may be absent, so each is checked before use.
	        		if (this.tvCashAmount != null)
	        		{
	        			this.tvCashAmount.setVisibility(View.VISIBLE);
	        			this.tvCashAmount.setText(MessageFormat.format(getString(R.string.settle_cash_value), Double.valueOf(ncaCashAmount)));
	        		}
	        		if (this.tvGiftAmount != null)
	        		{
	        			this.tvGiftAmount.setVisibility(View.VISIBLE);
	        			this.tvGiftAmount.setText(MessageFormat.format(getString(R.string.settle_cash_value), Double.valueOf(ncaCashAmount)));
	        		}
	        	}
	        	else
	        	{
	        		if (this.tvCashAmount != null)
	        		{
	        			this.tvCashAmount.setVisibility(View.GONE);
	        			this.tvCashAmount.setText("");
	        		}
	        		if (this.tvGiftAmount != null)
	        		{
	        			this.tvGiftAmount.setVisibility(View.GONE);
	        			this.tvGiftAmount.setText("");
	        		}
	        	}
        	}
        }
    }
    
    /**
     * Adjust the split balance of a cart order header
     * @param view The source View
     */
    public void processSplitBalance(View view)
    {
    	// Splitting is offered only for normal sales while the main settle panel is visible.
    	if (!isGiftCardActivationSale && !isHousePayment && vSettleMainContainer.getVisibility() == View.VISIBLE)
    	{
    		CloudCartOrderHeaderWSBean cloudCartOrderHeaderBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
    		final double dTemp = cloudCartOrderHeaderBean.getCurrentTotalDue();
			// Totals at or below 0.0005 count as nothing due, so no split dialog is offered.
			if (dTemp > 0.0005)
			{
				final List<GenericDialogRowInterface> rows = new ArrayList<GenericDialogRowInterface>();
				// The row order must match the switch positions in the click handler: 0 to 3 are
				// the two- to five-way splits, 4 is custom, 5 removes the split and 6 is Cancel,
				// which only dismisses the dialog.
				rows.add(new GenericDialogRow( MessageFormat.format(getString(R.string.settle_split_two_ways), Double.valueOf(ViewUtils.getFormattedNumber2Digits(dTemp / 2))), R.drawable.icons_split) );
				rows.add(new GenericDialogRow( MessageFormat.format(getString(R.string.settle_split_three_ways), Double.valueOf(ViewUtils.getFormattedNumber2Digits(dTemp / 3))), R.drawable.icons_split) );
				rows.add(new GenericDialogRow( MessageFormat.format(getString(R.string.settle_split_four_ways), Double.valueOf(ViewUtils.getFormattedNumber2Digits(dTemp / 4))), R.drawable.icons_split) );
				rows.add(new GenericDialogRow( MessageFormat.format(getString(R.string.settle_split_five_ways), Double.valueOf(ViewUtils.getFormattedNumber2Digits(dTemp / 5))), R.drawable.icons_split) );
				rows.add(new GenericDialogRow( getString(R.string.settle_split_custom), 0) );
				rows.add(new GenericDialogRow( getString(R.string.settle_split_remove), 0) );
				rows.add(new GenericDialogRow( getString(R.string.Cancel), R.drawable.icons_cancel) );

				final GenericCustomDialogKiosk customSplitBalanceDialog = new GenericCustomDialogKiosk(this , rows, getString(R.string.settle_split_title));
				customSplitBalanceDialog.setListViewOnClickListener(new AdapterView.OnItemClickListener()
				{
					public void onItemClick(AdapterView<?> parent, View view, int position, long id)
					{
						customSplitBalanceDialog.dismissDialog();
	        			
						final CloudCartOrderHeaderWSBean cloudCartOrderHeaderBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
	        			// The total is read again when a row is picked rather than reused from
	        			// when the dialog was built, so the split is taken from the current amount
	        			// due.
	        			final double dTemp = cloudCartOrderHeaderBean.getCurrentTotalDue();
	        			switch (position)
						{
						case 0:
							// Each share is rounded to two digits, for example 10.00 / 3 gives
							// 3.33. That amount is then capped or snapped by
							// validateAndSetCustomSplit before it is shown.
							dSplitBalanceAmount = ViewUtils.getFormattedNumber2Digits(dTemp / 2);
							validateAndSetCustomSplit(); 
							updatePaymentSplitDisplay(false);
							break;
						case 1:
							dSplitBalanceAmount = ViewUtils.getFormattedNumber2Digits(dTemp / 3);
							validateAndSetCustomSplit(); 
							updatePaymentSplitDisplay(false);
							break;
						case 2:
							dSplitBalanceAmount = ViewUtils.getFormattedNumber2Digits(dTemp / 4);
							validateAndSetCustomSplit(); 
							updatePaymentSplitDisplay(false);
							break;
						case 3:
							dSplitBalanceAmount = ViewUtils.getFormattedNumber2Digits(dTemp / 5);
							validateAndSetCustomSplit(); 
							updatePaymentSplitDisplay(false);
							break;
						case 4:
							// The -1 and 0.00 arguments are passed to CurrencyDialog as they
							// stand. The split is set only when an amount comes back through the
							// callback.
							final CurrencyDialog currencyDialog = new CurrencyDialog(SettleActivity.this, getString(R.string.settle_split_custom), -1,  0.00d );
							currencyDialog.setCallback (new DialogCallbackInterface()
							{
								public void requestComplete(String requestResult)
								{
								}
   									
								public void requestComplete(double a)
								{
									isCustomSplit = true;
									dSplitBalanceAmount = a;
									validateAndSetCustomSplit(); 
									updatePaymentSplitDisplay(false);
									currencyDialog.dismissDialog();
								}
							});
							currencyDialog.showDialog(); 
							// The flag is set as soon as the entry dialog opens, before any amount
							// is entered, so a later split check treats this as a custom split
							// even if the dialog is never confirmed.
							isCustomSplit = true;
							break;
						case 5:
							// This resets the split to zero so that
							// updatePaymentSplitDisplay(true) restores the full amount due.
							dSplitBalanceAmount = 0f;
							isCustomSplit = false;
							validateAndSetCustomSplit(); 
							updatePaymentSplitDisplay(true);
							break;
	        			}					
	        		}
				});
				customSplitBalanceDialog.showDialog(); 
			}
    	}
    }
    
    private void validateAndSetCustomSplit()
    {
		final CloudCartOrderHeaderWSBean cloudCartOrderHeaderBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
		final double dTemp = cloudCartOrderHeaderBean.getCurrentTotalDue();
    	if (dSplitBalanceAmount > 0.0005 && !isCustomSplit)
    	{
    		// A preset split within five cents of the total due snaps to the whole total. For
    		// example, a total of 0.08 split two ways gives 0.04, which is within 0.05 of 0.08, so
    		// the split becomes 0.08. A preset split above the total is cut down to the total.
    		if (Math.abs(dSplitBalanceAmount -dTemp) <= .05)
    		{
    			dSplitBalanceAmount = dTemp;
    			isCustomSplit = false;
    		}
    		else if (dSplitBalanceAmount > dTemp)
		    {
		    	dSplitBalanceAmount = dTemp;
		    }
    	}
    	else if (isCustomSplit)
    	{
	    	if (dSplitBalanceAmount > dTemp)
		    {
		    	dSplitBalanceAmount = dTemp;
		    }
    	}
    }
    
    private void updatePaymentSplitDisplay(boolean bRemoveSplitBalance)
    {
    	// A zero split or an explicit removal clears both split fields and shows the full amount
    	// due again.
    	if (dSplitBalanceAmount > 0.0005 && !bRemoveSplitBalance)
		{
    		((TextView)findViewById(R.id.settle_title)).setText(getString(R.string.settle_payment_amount));
    		findViewById(R.id.settle_splitpayment).setVisibility(View.VISIBLE);
    		tvAmountDue.setText(currencyFormat.format(dSplitBalanceAmount));
		}
    	else
    	{
    		dSplitBalanceAmount = 0.00d;
    		isCustomSplit = false;
    		((TextView)findViewById(R.id.settle_title)).setText(getString(R.string.settle_amountdue_caps));
    		findViewById(R.id.settle_splitpayment).setVisibility(View.GONE);
    		final CloudCartOrderHeaderWSBean cloudCartOrderHeaderBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
            tvAmountDue.setText(currencyFormat.format(cloudCartOrderHeaderBean.getCurrentTotalDue()));
    	}
    }
    
    /**
     * nType 1 to 5 each set the header icon and title. Any other value leaves the header as it
     * was.
     */
    private void processHeaderUpdate(int nType)
    {
        if(nType == 1)
        {
        	if(isStaffBank)
                ((ImageView)findViewById(R.id.settle_typeicon)).setImageResource(R.drawable.icons_staffbank);
            else
                ((ImageView)findViewById(R.id.settle_typeicon)).setImageResource(R.drawable.icon_cashdrawer);            
            ((TextView)findViewById(R.id.settle_title)).setText(getString(R.string.settle_amountdue_caps));
        }
        else if(nType == 2)
        {
            ((ImageView)findViewById(R.id.settle_typeicon)).setImageResource(R.drawable.icons_cashbills);
            ((TextView)findViewById(R.id.settle_title)).setText(getString(R.string.settle_header_cash_payment));
        }
        else if(nType == 3)
        {
            ((ImageView)findViewById(R.id.settle_typeicon)).setImageResource(R.drawable.icons_creditcard);
            ((TextView)findViewById(R.id.settle_title)).setText(getString(R.string.settle_header_cc_payment));
        }
        else if(nType == 4)
        {
            ((ImageView)findViewById(R.id.settle_typeicon)).setImageResource(R.drawable.icons_checkbook);
            ((TextView)findViewById(R.id.settle_title)).setText(getString(R.string.settle_header_check_payment));
        }
        else if(nType == 5)
        {
            ((ImageView)findViewById(R.id.settle_typeicon)).setImageResource(R.drawable.icons_houseacctgen);
            ((TextView)findViewById(R.id.settle_title)).setText(getString(R.string.settle_header_house_charge));
        }
    }
    
    private void processApproveAllCCTransaction()
    {        
    	final CloudCartOrderHeaderWSBean cloudCartOrderHeaderBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
        final CreditCardApproveAllDialog dialog = new CreditCardApproveAllDialog(this,cloudCartOrderHeaderBean, new CreditCardApproveAllDialogCallback()
        {
            public void requestComplete(CreditCardApproveAllDetailsBean details)
            {
            	// The total due is read when the approve-all dialog completes, not when it opens,
            	// so it reflects payments made in between.
            	final CloudCartOrderHeaderWSBean cloudCartOrderHeaderBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
            	final double dTotalDue = cloudCartOrderHeaderBean.getCurrentTotalDue();                
                executeCCPayment(details.getPaymentAmount(), dTotalDue, 
                        details.getCardAllTrackData(), 
                        -10, 
                        true,false,false,false,0L,
                        details.getGratuityAmount());
            }
        });
        dialog.showDialog();
    }
}
