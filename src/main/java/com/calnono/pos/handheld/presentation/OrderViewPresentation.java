/*
 * Shows the current cart on a secondary display: amount due, subtotal, tax, order number, loyalty
 * status and the tender options the station accepts. onCreate inflates the layout, binds the text
 * views, builds a DualScreenKioskCheckbookUtils over the checkbook panel and fills everything once
 * through updateCheckbook. Later updateCheckbook calls reread the cart header from
 * ApplicationSession and the system attributes from the database. nullify clears the checkbook
 * views and passes the content view to MobileUtils.
 */
package com.calnono.pos.handheld.presentation;

import android.app.Presentation;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.RatingBar;
import android.widget.TextView;

import com.calnono.pos.cloud.database.SQLDatabaseHelper;
import com.calnono.pos.cloud.model.PriceBean;
import com.calnono.pos.cloud.model.StationDetailsBean;
import com.calnono.pos.cloud.services.CloudAddressBean;
import com.calnono.pos.cloud.services.CloudCartOrderHeaderWSBean;
import com.calnono.pos.cloud.services.CloudCustomerBean;
import com.calnono.pos.cloud.services.CloudSystemAttributesBean;
import com.calnono.pos.cloud.services.VectorCloudCustomerBean;
import com.calnono.pos.cloud.utils.ApplicationSession;
import com.calnono.pos.cloud.utils.MobileCheckbookUtils;
import com.calnono.pos.cloud.utils.MobileUtils;
import com.calnono.pos.cloud.utils.StationConfigSession;
import com.calnono.pos.cloud.utils.ViewUtils;
import com.calnono.pos.handheld.DualScreenKioskCheckbookUtils;
import com.calnono.pos.handheld.R;

import java.text.MessageFormat;

public class OrderViewPresentation extends Presentation {

    private TextView tvAmountDue, tvTax, tvSubtotal, tvOrderNumber, tvIsLoyaltyMember;
    private DualScreenKioskCheckbookUtils dualScreenKioskUtils;
    private VectorCloudCustomerBean vCustomerBean = null;
    private CloudCustomerBean curCustomerBean;
    private CloudAddressBean curAddressBean;
    private LayoutInflater inflater;
    private SQLDatabaseHelper sqlDatabaseHelper;
    private Context context;
    /**
     * Set on the first updateCheckbook call so the tender options are hidden only once.
     */
    private boolean isInitialized = false;

    public OrderViewPresentation(Context context, Display display, String orderNumber) {
        super(context, display);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        setContentView(R.layout.presentation_orderview3);

        try {
        	tvAmountDue = (TextView)findViewById(R.id.dual_amountdue);
        	tvTax = (TextView)findViewById(R.id.dual_tax);
        	tvSubtotal = (TextView)findViewById(R.id.dual_subtotal);
        	tvOrderNumber = (TextView)findViewById(R.id.dual_ordernumber);
        	tvIsLoyaltyMember = (TextView)findViewById(R.id.dual_isloyaltymember);
        	// updateCheckbook must run after these assignments, because it writes to these views
        	// and to dualScreenKioskUtils.
        	dualScreenKioskUtils = new DualScreenKioskCheckbookUtils(context, findViewById(R.id.checkbook_panel));
        	// Any exception here is printed, and the rating listener and fade-in below are then
        	// skipped.
        	this.updateCheckbook();
    
	        RatingBar ratingBar2 = (RatingBar) findViewById(R.id.dual_rating);
	        ratingBar2.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
	        
	            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
	            }
	        });
	        View v = findViewById(R.id.main);
	        v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fadein_anim_slow));
        } catch(Exception e) {
        	e.printStackTrace();
        }
	}
    
    /**
     * Needs onCreate to have run, and must not follow nullify, which sets dualScreenKioskUtils to
     * null.
     */
    public void updateCheckbook() {
    	// Tender options are only ever hidden here, never shown again, so a station setting
    	// changed after the first call is not reflected.
    	if(!isInitialized) {
    		isInitialized = true;
	        StationDetailsBean stationDetailsBean = StationConfigSession.getStationDetailsBean();
	        
	        if(!stationDetailsBean.isAcceptCredit()) {
	            findViewById(R.id.dual_creditcard).setVisibility(View.GONE);
	        }
	        
	        if(!stationDetailsBean.isAcceptCash()) {
	            findViewById(R.id.dual_cash).setVisibility(View.GONE);
	        }
	        
	        if(!stationDetailsBean.isAcceptCheck()) {
	            findViewById(R.id.dual_checkbook).setVisibility(View.GONE);
	        }
    	}
    	
        // The helper is fetched lazily and then kept for later refreshes.
        if(sqlDatabaseHelper == null) {
            sqlDatabaseHelper = SQLDatabaseHelper.getHelper(context.getApplicationContext());
        }
        
        CloudSystemAttributesBean cloudSystemAttributesBean = sqlDatabaseHelper.getSystemAttributes();

        CloudCartOrderHeaderWSBean orderHeaderBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
        
        this.dualScreenKioskUtils.populateCheckbookWithExisting(orderHeaderBean, true);
        PriceBean priceBean = MobileCheckbookUtils.getCartTotals(false, cloudSystemAttributesBean);
        
        // Amount due is the total minus payments, credits and coupons already applied: a total of
        // 25.00 with 10.00 applied shows 15.00.
        tvAmountDue.setText(ViewUtils.getCurrencyString(priceBean.getTotalDue() - orderHeaderBean.getTotalPaymentCredCouponValues()));
        
        // The three tax amounts are summed and taken back out of the total: a total of 21.60 with
        // taxes of 1.20, 0.40 and 0.00 gives a subtotal of 20.00 and a tax of 1.60.
        double totalTaxes = priceBean.getTax() + priceBean.getTax2() + priceBean.getTax3();
        
        tvSubtotal.setText(ViewUtils.getFormattedString2Digits(priceBean.getTotalDue() - totalTaxes));
        tvTax.setText(ViewUtils.getFormattedString2Digits(totalTaxes));
        tvOrderNumber.setText(String.valueOf(orderHeaderBean.getOrderNumber()));

        // The number pattern "#" prints the loyalty code without grouping or decimals, so 12345
        // shows as "Loyalty Member 12345", not "12,345".
        if(orderHeaderBean.getLoyaltyCD() > 0) {
            ((TextView) findViewById(R.id.dual_isloyaltymember)).setText(MessageFormat.format("Loyalty Member {0,number,#}",orderHeaderBean.getLoyaltyCD()));
        } else {
            ((TextView) findViewById(R.id.dual_isloyaltymember)).setText("Add To Loyalty");
        }
    }
    
    public void nullify() {
		if(this.dualScreenKioskUtils != null) {
			dualScreenKioskUtils.clearCheckbookViews();
			dualScreenKioskUtils = null;
		}
		MobileUtils.setViewForGCNoThread(findViewById(android.R.id.content));
    }
}
