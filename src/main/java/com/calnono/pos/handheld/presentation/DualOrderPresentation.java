/*
 * Fills the order-summary area of the customer display from the current session: store name,
 * amount due, order number and loyalty details, plus the checkbook panel drawn by
 * DualScreenKioskCheckbookUtils. The constructor looks up every view and then calls
 * updateCheckbook once. Later calls to updateCheckbook rewrite the texts. Station payment settings
 * are applied only on the first update, while totals and loyalty text are rewritten on every call
 * from the session's order header and the cart totals.
 */
package com.calnono.pos.handheld.presentation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

import com.calnono.pos.cloud.database.SQLDatabaseHelper;
import com.calnono.pos.cloud.model.PriceBean;
import com.calnono.pos.cloud.model.StationDetailsBean;
import com.calnono.pos.cloud.services.CloudCartOrderHeaderWSBean;
import com.calnono.pos.cloud.services.CloudSystemAttributesBean;
import com.calnono.pos.cloud.utils.ApplicationSession;
import com.calnono.pos.cloud.utils.MobileCheckbookUtils;
import com.calnono.pos.cloud.utils.StationConfigSession;
import com.calnono.pos.cloud.utils.ViewUtils;
import com.calnono.pos.handheld.DualScreenKioskCheckbookUtils;
import com.calnono.pos.handheld.R;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.text.NumberFormat;

public class DualOrderPresentation 
{
	private View 					rootView;
	private Context 				context;
	/**
	 * Guards the one-time payment-method setup in updateCheckbook.
	 */
	private boolean					isInitialized			= false;
	private TextView				tvStoreName;
	private TextView				tvAmountDue;
	private TextView				tvAmountDueCredit;
	private TextView				tvTax;
	private TextView				tvSubtotal;
	private TextView				tvOrderNumber;
	private TextView				tvLoyaltyMessage;			// Either a "welcome back" or a "join our loyalty program" message
	private TextView				tvLoyaltyCustName;
	private TextView				tvLoyaltyID;
	private TextView				tvLoyaltyCustBalance;
	private TextView				tvLoyaltyCustEmail;
	private TextView				tvLoyaltyCustPhone;
	private View					tvLoyaltyMemberSection;		// Shown or hidden based on member or not
	private Button					tvLoyaltyJoinBtn;			// Shown or hidden based on member or not
	
	private SQLDatabaseHelper		sqlDatabaseHelper;
	/**
	 * Formats amounts with the device's default locale. After the constructor's setup it uses
	 * exactly two decimals rounded half up, so 3.5 shows as 3.50 and 2.125 as 2.13.
	 */
	private DecimalFormat			nfCurrency = (DecimalFormat)NumberFormat.getInstance();
	/**
	 * Draws the checkbook panel. It is created in the constructor, so updateCheckbook depends on
	 * construction having got that far.
	 */
	private DualScreenKioskCheckbookUtils dualScreenKioskUtils;
	
	public DualOrderPresentation(Context context, View rootView)
	{
    	this.context  		= context;
    	this.rootView 		= rootView;
    	nfCurrency.setRoundingMode(RoundingMode.HALF_UP);
        nfCurrency.setMinimumFractionDigits(2);
        nfCurrency.setMaximumFractionDigits(2);
        // Any exception while finding views or building the first checkbook is printed and
        // swallowed. A missing view then leaves this and later fields null, and the object is
        // still returned.
        try
        {
        	tvStoreName 			= (TextView)rootView.findViewById(R.id.dual_storename);
        	tvAmountDue 			= (TextView)rootView.findViewById(R.id.dual_amountdue);
        	tvAmountDueCredit		= (TextView)rootView.findViewById(R.id.dual_amountdue_credit);
        	tvTax		 			= (TextView)rootView.findViewById(R.id.dual_tax);
        	tvSubtotal	 			= (TextView)rootView.findViewById(R.id.dual_subtotal);
        	tvOrderNumber	 		= (TextView)rootView.findViewById(R.id.dual_ordernumber);
        	tvLoyaltyMessage		= (TextView)rootView.findViewById(R.id.dual_loyalty_msg);
        	tvLoyaltyCustName		= (TextView)rootView.findViewById(R.id.dual_loyalty_member_name);
        	tvLoyaltyID				= (TextView)rootView.findViewById(R.id.dual_loyalty_member_ID);
        	tvLoyaltyCustBalance	= (TextView)rootView.findViewById(R.id.dual_loyalty_member_balance);
        	tvLoyaltyCustEmail		= (TextView)rootView.findViewById(R.id.dual_loyalty_member_email);
        	tvLoyaltyCustPhone		= (TextView)rootView.findViewById(R.id.dual_loyalty_member_phone);
        	tvLoyaltyMemberSection	= rootView.findViewById(R.id.dual_loyalty_member_section);
        	tvLoyaltyJoinBtn		= (Button)rootView.findViewById(R.id.dual_loyalty_join_btn);
        	
        	dualScreenKioskUtils = new DualScreenKioskCheckbookUtils(context, rootView.findViewById(R.id.checkbook_panel));
        	// Needs dualScreenKioskUtils and all the text views assigned first.
        	updateCheckbook();
        	
        	RatingBar ratingBar	= (RatingBar)rootView.findViewById(R.id.dual_rating);
        	ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() 
        	{
				@Override
				public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) 
				{
				}
			});
        } 
        catch (Exception e) 
        {
			e.printStackTrace();
		}
	}
	
	
	public void setVisibility(final int visibility)
	{
		// Posts the change to the main thread, so this can be called from any thread. The
		// visibility is applied later, not before the method returns.
		Handler handler = new Handler(Looper.getMainLooper());
		handler.post(new Runnable() 
		{

			@Override
			public void run() 
			{
				rootView.setVisibility(visibility);
			}
		});
	}
	
	
	public void updateCheckbook()
	{
		// Payment-method buttons are hidden only on the first call. Station settings are not read
		// again afterwards.
		if ( !isInitialized )
		{
			isInitialized = true;
	        StationDetailsBean stationDetailsBean = StationConfigSession.getStationDetailsBean();
	        if ( !stationDetailsBean.isAcceptCredit() )
	        	rootView.findViewById(R.id.dual_creditcard).setVisibility(View.GONE);
	        if ( !stationDetailsBean.isAcceptCash() )
	        	rootView.findViewById(R.id.dual_cash).setVisibility(View.GONE);
	        if ( !stationDetailsBean.isAcceptCheck() )
	        	rootView.findViewById(R.id.dual_checkbook).setVisibility(View.GONE);
		}
		
    	// Fetched once and reused on later calls.
    	if ( sqlDatabaseHelper == null )
        	sqlDatabaseHelper = SQLDatabaseHelper.getHelper(context.getApplicationContext());

        CloudSystemAttributesBean systemAttributes = sqlDatabaseHelper.getSystemAttributes();
        CloudCartOrderHeaderWSBean cloudCartOrderHeaderBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
        dualScreenKioskUtils.populateCheckbookWithExisting(cloudCartOrderHeaderBean, true);
        
        String storeName = systemAttributes.getStoreFrontName();
        tvStoreName.setText(storeName);
        tvStoreName.setVisibility(View.VISIBLE);

        // With a credit card surcharge, show the cash and the credit amounts separately
        PriceBean priceBean = MobileCheckbookUtils.getCartTotals(false, systemAttributes);
        // With a card surcharge, cash pays the tax-inclusive price minus the non-cash fee, while
        // credit pays the full price. With priceWithTax 10.40 and nonCashFee 0.40 this shows Cash:
        // 10.00 and Credit: 10.40.
        if ( cloudCartOrderHeaderBean.getcCSurchargeAmount() > 0.0d )
        {
        	double cashAmount = priceBean.getPriceWithTax() - priceBean.getNonCashFee();
        	tvAmountDue.setText("Cash: " + nfCurrency.format(cashAmount));
          	tvAmountDue.setVisibility(View.VISIBLE);
        	tvAmountDueCredit.setText("Credit: " + nfCurrency.format(priceBean.getPriceWithTax()));
        	tvAmountDueCredit.setVisibility(View.VISIBLE);
        }
        else
        {
            tvAmountDue.setText(ViewUtils.getCurrencyString(priceBean.getTotalDue() - cloudCartOrderHeaderBean.getTotalPaymentCredCouponValues()));
            // Without a surcharge, one label shows the balance left after payments, credits and
            // coupons, and the credit label is hidden. For example, a 25.00 total with 5.00
            // applied reads Pay 20.00.
            tvAmountDue.setText("Pay " + nfCurrency.format(priceBean.getTotalDue() - cloudCartOrderHeaderBean.getTotalPaymentCredCouponValues()));
        	tvAmountDueCredit.setVisibility(View.GONE);
        }
        
        priceBean.getTax();
        priceBean.getTax2();
        priceBean.getTax3();
        
        tvOrderNumber.setText("ORDER #" + String.valueOf(cloudCartOrderHeaderBean.getOrderNumber()));
        // A loyalty code above zero marks a member and shows the member section. Otherwise the
        // join prompt replaces it.
        if ( cloudCartOrderHeaderBean.getLoyaltyCD() > 0L )
        {
        	tvLoyaltyMessage.setText("Welcome back, " + cloudCartOrderHeaderBean.getGuestName() + "!");
        	tvLoyaltyJoinBtn.setVisibility(View.GONE);
        	tvLoyaltyMemberSection.setVisibility(View.VISIBLE);
        	tvLoyaltyCustName.setText(cloudCartOrderHeaderBean.getGuestName());
        	// The # pattern prints the number as plain digits with no grouping, so 1234567 shows
        	// as 1234567 rather than 1,234,567.
        	tvLoyaltyID.setText(MessageFormat.format("Loyalty ID: {0,number,#}", cloudCartOrderHeaderBean.getLoyaltyCD()));
        	tvLoyaltyCustBalance.setText(MessageFormat.format("Points: {0,number,#}", cloudCartOrderHeaderBean.getLoyaltyCurrentBalance()));
        	// Email and phone are written only when present. Otherwise they are cleared.
        	if ( cloudCartOrderHeaderBean.getGuestEmail() != null && cloudCartOrderHeaderBean.getGuestEmail().length() > 0 )
        		tvLoyaltyCustEmail.setText(cloudCartOrderHeaderBean.getGuestEmail());
        	else
        		tvLoyaltyCustEmail.setText("");
        	// A phone number of zero or less counts as absent. A present one is printed as bare
        	// digits by the same pattern.
        	if ( cloudCartOrderHeaderBean.getGuestPhoneNumber() > 0L )
        		tvLoyaltyCustPhone.setText(MessageFormat.format("{0,number,#}", cloudCartOrderHeaderBean.getGuestPhoneNumber()));
        	else
        		tvLoyaltyCustPhone.setText("");
        }
        else
        {
        	// Member fields are only hidden here, not cleared.
        	tvLoyaltyMessage.setText("Join our loyalty program and start earning points today!");
        	tvLoyaltyJoinBtn.setVisibility(View.VISIBLE);
        	tvLoyaltyMemberSection.setVisibility(View.GONE);
        }
	}
}
