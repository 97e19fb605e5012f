package com.calnono.pos.handheld;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnono.pos.cloud.services.CloudCartOrderHeaderWSBean;
import com.calnono.pos.cloud.utils.ApplicationSession;
import com.calnono.pos.cloud.utils.GenericCustomDialogKiosk;
import com.calnono.pos.cloud.utils.MobileResourceBundle;
import com.calnono.pos.cloud.utils.MobileResources;
import com.calnono.pos.cloud.utils.MobileUtils;

import java.text.MessageFormat;

/**
 * This is the Base Activity for all Navigation Stack Activities such as Order Type, General Modifier,
 * Menu Items, Categories and all others that fall into that family of Activities. It provides the
 * common ActionBar cart size, Home and Logout handling. This Activity has no View associated with it
 * but provides a convenient means to provide common functionality and data amongst all those
 * Activities which are dependent on a valid Order Type being selected.
 *
 */
public abstract class BasicMenuActivity extends BasicActivity {

    // Needed basically because it is prompted in several places
    private GenericCustomDialogKiosk homeDialog;
    /**
     * Read once per instance. It is a MessageFormat pattern whose argument 0 receives the cart
     * size.
     */
    private String cartSizeTemplate = MobileResources.getApplicationResources().getString("actionbar.cart.template");
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
     }
    
    @Override
    protected void onPause() {
        super.onPause();
        
    }
    
    @Override
    protected void onResume() {
        super.onResume();        
    }
    
    /**
     * This can be called from any part of the navigation stack activities to either set the value to zero or 
     * get the latest value of the cart size.
     */
    public void calculateAndSetCartSize(){
        // Needs a layout that contains actionbar_cartsize. Otherwise findViewById returns null and
        // setText throws.
        TextView cartSize = (TextView) findViewById(R.id.actionbar_cartsize);
        MessageFormat msgFormat = new MessageFormat(cartSizeTemplate);
        // The count is passed as a String, so MessageFormat inserts it as is, with no locale
        // number formatting such as grouping separators.
        cartSize.setText(msgFormat.format(new Object[]{ String.valueOf(ApplicationSession.getInstance().getCartSize())}));        
    }
    
    /**
     * Processes a Home button request from anywhere in the navigation stack.
     */
    @Override
    public void processHomeRequest(View v){        
        promptAboutLosingChanges(1);
    }
    
    /**
     * Processes a Logout request from anywhere in the navigation stack.
     */
    @Override
    public void processLogout(View v) {  
        promptAboutLosingChanges(2);
    }
    
    /**
     * A type of 1 means Home and any other value means Logout. The confirmation appears only when
     * the cart has items; an empty cart navigates at once.
     */
    private void promptAboutLosingChanges(final int type) {
        ApplicationSession applicationSession = ApplicationSession.getInstance();
        
        if (applicationSession.getCartSize() > 0) {
            MobileResourceBundle mrbAppResources = MobileResources.getApplicationResources();
            // The dialog is kept in a field so dismissHomeDialog can close it. Each prompt
            // replaces the previous reference.
            homeDialog = new GenericCustomDialogKiosk(this);
            View customView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_confirmation, null);
            homeDialog.setCustomContent(customView);
            homeDialog.setTitle(mrbAppResources.getString("cart.loss.title"));
            homeDialog.setID("homeconfirmation");
            homeDialog.setDialogHeight(200);
            homeDialog.setButton(DialogInterface.BUTTON_POSITIVE, mrbAppResources.getString("cart.loss.ok"), new OnClickListener() {

                public void onClick(View v) {
                    if (type == 1) {
                        // The dialog is dismissed before navigating so it is not left attached to
                        // an activity that is finishing.
                        dismissHomeDialog();
                        moveToHomePanel();
                    } else {
                        dismissHomeDialog();
                        moveToLogoutPanel();
                    }
                }
            });
            homeDialog.setButton(DialogInterface.BUTTON_NEGATIVE, mrbAppResources.getString("cart.loss.cancel"), (OnClickListener) null);
            homeDialog.show();
        } else { // nothing in cart
            if (type == 1) {
                // homeDialog is normally null on this path, so the call does nothing unless an
                // earlier dialog is still referenced.
                dismissHomeDialog();
                moveToHomePanel();
            } else {
                dismissHomeDialog();
                moveToLogoutPanel();
            }
        }
    }

    /**
     * Can be called repeatedly. Clearing the reference makes a second call a no-op.
     */
    protected void dismissHomeDialog() {
        if (homeDialog != null) {
            homeDialog.dismissDialog();
            homeDialog = null;
        }
    }
    
    private void moveToHomePanel(){
        // The cart is cleared before leaving. With FLAG_ACTIVITY_CLEAR_TOP, an existing
        // HomeActivity in the task is reused and the activities above it are finished.
        ApplicationSession.getInstance().clearCart();
        Intent homeIntent = new Intent(this, HomeActivity.class);
        homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(homeIntent);
        overridePendingTransition(R.anim.fadein_anim, R.anim.fadeout_anim);
        finish();
    }
    
    private void moveToLogoutPanel(){
        // Only the logged-in employee is cleared here. This method does not clear the cart.
        ApplicationSession.getInstance().setLoggedInEmployee(null);
        Intent intent = new Intent(this, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        overridePendingTransition(R.anim.fadein_anim, R.anim.fadeout_anim);
        finish();
    }

    @Override
    protected void setCustomerInfoBar() {
        ImageView customerImage = (ImageView) findViewById(R.id.menu_customer_icon);
        TextView    customerName = (TextView) findViewById(R.id.menu_customer_info);
        // The cart header must be non-null. Order type values other than 1, 2 and 3 leave the icon
        // and text as they were.
        CloudCartOrderHeaderWSBean cartOrderBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();

        // Order types: 1 = takeout, 3 = dine in, 2 = delivery
        if (cartOrderBean.getOrderType() == CloudCartOrderHeaderWSBean.ORDERTYPE_TAKEOUT) {
            customerImage.setBackgroundResource(R.drawable.ordertype_takeout);
            customerName.setText(cartOrderBean.getGuestName());
        } else if (cartOrderBean.getOrderType() == CloudCartOrderHeaderWSBean.ORDERTYPE_DINEIN) {
            customerImage.setBackgroundResource(R.drawable.ordertype_dinein);
            String tableInfo = MobileUtils.getTableFormattedString(cartOrderBean.getDiningSectionName(), cartOrderBean.getTableName());
            customerName.setText(tableInfo);
        } else if (cartOrderBean.getOrderType() == CloudCartOrderHeaderWSBean.ORDERTYPE_DELIVERY) {
            customerImage.setBackgroundResource(R.drawable.ordertype_delivery);
            customerName.setText(cartOrderBean.getGuestName());
        }
    }
}
