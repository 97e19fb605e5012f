package com.calnono.pos.handheld;

import android.os.Bundle;
import android.view.View;

import com.calnono.pos.cloud.utils.ApplicationSession;

/**
 * This is the Activity displayed after an order has been placed. The receipt, loyalty and survey
 * handlers are not implemented yet.
 *
 */
public class ChangeDueActivity extends BasicActivity {
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initializeView();
    }
    
    @Override
    public void onResume(){
        super.onResume();
        /**
         * This is presumed to be the last Activity on the stack so the cart is cleared in the override of the finish method.
         */
        ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
        
    }
    
    public void initializeView(){
        setContentView(R.layout.tablet_change_due);
        // setCustomerInfoBar reads the cart header, so the view must be built before finish clears
        // the cart.
        setCustomerInfoBar();
    }
    
    public void processReceiptPrint(View v) {
    	v.getId();
    }
    
    public void processEmailReceipt(View v){
	}
    
    public void processTextReceipt(View v){
	}
    
    public void processLoyaltyRequest(View v){
    }
    
    public void processSurveyRequest(View v){
    }
    
    public void processSendEmail(View v){
    	
    }
    
    public void processSendText(View v){
    	
    }
    
    /**
     * The cart is cleared whenever this activity finishes, including through the back button, and
     * before super.finish.
     */
    @Override
    public void finish() {
        ApplicationSession app = ApplicationSession.getInstance();
        app.clearCart();
        super.finish();
    }

   
}
