package com.calnono.pos.handheld;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.calnono.pos.cloud.application.OEZCloudPOSApplication;
import com.calnono.pos.cloud.database.SQLDatabaseHelper;
import com.calnono.pos.cloud.payment.ECMCreditCardTokenRequestResponse;
import com.calnono.pos.cloud.services.CloudCartOrderHeaderWSBean;
import com.calnono.pos.cloud.services.CloudOrderHeaderWSBean;
import com.calnono.pos.cloud.services.CloudSystemAttributesBean;
import com.calnono.pos.cloud.services.VectorCloudOrderHeaderWSBean;
import com.calnono.pos.cloud.services.WSDLServiceEvents;
import com.calnono.pos.cloud.utils.ApplicationSession;
import com.calnono.pos.cloud.utils.DialogCallbackInterface;
import com.calnono.pos.cloud.utils.GenericCustomDialogKiosk;
import com.calnono.pos.cloud.utils.InputCallbackInterface;
import com.calnono.pos.cloud.utils.InputTextDialog;
import com.calnono.pos.cloud.utils.MobileResourceBundle;
import com.calnono.pos.cloud.utils.MobileResources;
import com.calnono.pos.cloud.utils.MobileUtils;
import com.calnono.pos.cloud.utils.OrderOnHoldFireUtils;
import com.calnono.pos.cloud.utils.PrecisionProgressDialog;
import com.calnono.pos.cloud.utils.SecurityCallbackInterface;
import com.calnono.pos.cloud.utils.SecurityRequestResultBean;
import com.calnono.pos.cloud.utils.SecurityUtils;
import com.calnono.pos.cloud.utils.StationConfigSession;
import com.calnono.pos.cloud.utils.TelephoneDialog;
import com.calnono.pos.customviews.OrdersGridViewAdapter;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;

public class DiningGraphicalLayoutActivity extends BasicActivity{

	/**
	 * Initial capacity 20 with load factor 1, so the map does not resize until it holds more than
	 * 20 table orders.
	 */
	private Map<Long, CloudOrderHeaderWSBean> mapTableOrders = new HashMap<Long, CloudOrderHeaderWSBean>(20, 1);
	/**
	 * Sorted map, so tabs are listed in ascending key order.
	 */
	private Map<Long, CloudOrderHeaderWSBean> mapTabOrders = new TreeMap<Long, CloudOrderHeaderWSBean>();

	private OrdersGridViewAdapter tabsViewAdapter;

	private SQLDatabaseHelper sqlDatabaseHelper;
	private ECMCreditCardTokenRequestResponse ccTokenResponse;

	private class RecallOrdersTask implements WSDLServiceEvents {

		private ProgressDialog progressDialog;
		private boolean timedOut = false;

		/**
		 * Key events stay off from construction until the request ends or times out.
		 */
		public RecallOrdersTask(int referrer) {
			super();
			DiningGraphicalLayoutActivity.this.setTrackKeyEvents(false);
		}

		public void startedRequest() {

	    	(	(OEZCloudPOSApplication)DiningGraphicalLayoutActivity.this.getApplicationContext()
	    	).suspendAutoLogout(true);

	    	// Paused for the whole request. Every exit path clears it and resets lastTouchUpdate.
	    	pauseTouchThread = true;

			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					progressDialog = new PrecisionProgressDialog(DiningGraphicalLayoutActivity.this);
					progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
					progressDialog.setMessage(DiningGraphicalLayoutActivity.this.getString(R.string.recall_retrieving_orders));
					progressDialog.setIndeterminate(true);
					progressDialog.setCancelable(false);
					progressDialog.show();
				}
			});

	        // Scheduled with a 20 s delay and period, but the task cancels itself on its first
	        // run, so it fires once. If the spinner is still up then, the request counts as timed
	        // out.
	        new Timer().schedule(new TimerTask(){
	            @Override
	            public void run() {
	                if (RecallOrdersTask.this != null
	                		&& progressDialog != null && progressDialog.isShowing()) {
	        	        runOnUiThread(new Runnable() {
	        	        	@Override
	        	            public void run() {
	        	        		// Set before anything else so that a late requestFinished or
	        	        		// finishedWithException ignores the result. The timeout error has
	        	        		// already been shown here.
	        	        		timedOut = true;
		        	        	if( ! isDestroyed() && (progressDialog != null && progressDialog.isShowing()) ){
		        	        		try {
		        	        			progressDialog.dismiss();
		        	        		} catch (Exception e) {}
		        	        	}
		        	        	String errorMessage = getString(R.string.timeout_connection_error);
		        				displayErrorMessage( errorMessage, true );
		        				// The timeout path must undo everything startedRequest set,
		        				// because the normal finish paths return early once timedOut is
		        				// true.
		        				lastTouchUpdate = System.currentTimeMillis();
		        				pauseTouchThread = false;
		        				setTrackKeyEvents(true);
	        	            }
	        	        });
	                }
	                this.cancel();
	            }
	        }, 20*1000L, 20*1000L);			
		}

		public void requestFinished(String xmlResult, Object bindingResult) {
			// After a timeout the maps and grid are left as they were; only endedRequest still
			// runs its cleanup.
			if( timedOut ){
				return;
			}

			VectorCloudOrderHeaderWSBean orderRecallResults = (VectorCloudOrderHeaderWSBean)bindingResult;
			// An empty result passes this check and clears both maps, so the floor shows no open
			// orders.
			if( orderRecallResults != null && orderRecallResults.size() >= 0 ) {
				// A failure is reported in the first element only. When it fails, the existing
				// maps are kept.
				if (orderRecallResults.size() > 0 && ! orderRecallResults.get(0).isSuccess()) {
					displayErrorMessage( orderRecallResults.get(0).getResultMessage(), true);
				} else {

					if( mapTableOrders != null ){
						mapTableOrders.clear();
						mapTableOrders = null;
					}
					mapTableOrders = new HashMap<Long, CloudOrderHeaderWSBean>(20, 1);

					if( mapTabOrders != null ){
						mapTabOrders.clear();
						mapTabOrders = null;
					}
					mapTabOrders = new TreeMap<Long, CloudOrderHeaderWSBean>();

					if( orderRecallResults != null ){
						for( CloudOrderHeaderWSBean wsdlOrderHeader : orderRecallResults){
							if( wsdlOrderHeader.getTableCD() > 0l ) {
								long tableCD = wsdlOrderHeader.getTableCD();
								// Several orders on one table get offset keys so none is overwritten
								if( mapTableOrders.containsKey( wsdlOrderHeader.getTableCD() ) ){
									// For example, three orders on table 12 are stored under 12,
									// 10000012 and 20000012.
									while (mapTableOrders.containsKey(tableCD)) {
										tableCD += 10000000;
									}
								}
								mapTableOrders.put(tableCD, wsdlOrderHeader);
							} else {
								// Tabs are keyed by the negated trans code so the newest sorts first
								mapTabOrders.put(wsdlOrderHeader.getTransCode()*-1, wsdlOrderHeader);
							}
						}
					}

					DiningGraphicalLayoutActivity.this.populateTables();

			        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
			        int width = metrics.widthPixels;

			        // The tab grid gets one column per 175 device pixels of screen width. For
			        // example, 1080 px gives 6 columns. Resources.getSystem() reports the whole
			        // display, not this window.
			        rootTabsLayout.setNumColumns(width / 175);
					tabsViewAdapter = new OrdersGridViewAdapter(DiningGraphicalLayoutActivity.this,mapTabOrders);
					rootTabsLayout.setAdapter(tabsViewAdapter);
				}
			}

    		// The dismiss is posted to the UI thread because this callback may arrive on another
    		// thread.
    		if( ! isDestroyed() ){
				if (progressDialog.isShowing()) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							try {
								progressDialog.dismiss();
							} catch (Exception e) {}
						}
					});
				}
    		}

			setTrackKeyEvents(true);
			lastTouchUpdate = System.currentTimeMillis();
			pauseTouchThread = false;
		}

		public void finishedWithException(Exception e) {

			((OEZCloudPOSApplication)DiningGraphicalLayoutActivity.this.getApplicationContext()).suspendAutoLogout(false);

			// Key tracking is turned back on here because the timeout handler already restored
			// touch state and showed its message.
			if( timedOut ){
				setTrackKeyEvents(true);
				return;
			}
			
			lastTouchUpdate = System.currentTimeMillis();
			pauseTouchThread = false;			

			if( ! isDestroyed() ){
				if (progressDialog != null && progressDialog.isShowing()) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							try {
								progressDialog.dismiss();
							} catch (Exception e) {}
						}
					});
				}
			}

			String errorMessage = null;
			// Only a "failed to connect" message is mapped to the timeout text. Any other
			// exception passes a null message on.
			if( e.getMessage() != null && e.getMessage().contains("failed to connect") ){
				errorMessage = getString(R.string.timeout_connection_error);
			}
			displayErrorMessage( errorMessage, true );
			setTrackKeyEvents(true);
		}

		/**
		 * Runs after either finish callback. It resumes auto-logout, which startedRequest
		 * suspended, and clears the touch pause again on every path.
		 */
		public void endedRequest() {

			((OEZCloudPOSApplication)DiningGraphicalLayoutActivity.this.getApplicationContext()).suspendAutoLogout(false);

    		if( ! timedOut && ! isDestroyed() ){
				if (progressDialog != null && progressDialog.isShowing()) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							try {
								progressDialog.dismiss();
							} catch (Exception e) {}
						}
					});
				}
    		}
			setTrackKeyEvents(true);
			lastTouchUpdate = System.currentTimeMillis();
			pauseTouchThread = false;
		}
	}

	private boolean pauseTouchThread = false;

	private long lastTouchUpdate = 0;

	private GridView rootTabsLayout;

	private void processPhoneNumber(final int referer){

		if( sqlDatabaseHelper == null ){
			sqlDatabaseHelper = SQLDatabaseHelper.getHelper( getApplicationContext() );
		}

		long posAreaCode = sqlDatabaseHelper.getSystemAttributes().getDefaultAreaCode();

		
		// The dialog opens prefilled with the station's default area code.
		final TelephoneDialog telephoneDialog = new TelephoneDialog(DiningGraphicalLayoutActivity.this, "PHONE NUMBER", String.valueOf(posAreaCode));
		telephoneDialog.setCallback(new DialogCallbackInterface() {
			
			public void requestComplete(String result) {
				// Accepts only input of at least 10 characters after trimming that does not start
				// with "0". Anything else shows the invalid-phone dialog and leaves the phone
				// dialog open.
				if( result != null && result.trim().length() >= 10 && ! result.startsWith("0") ){

					// referer 1 creates order type 1 behind security level 2, and referer 2
					// creates order type 2 behind level 3. Any other value accepts the number but
					// does nothing.
					if( referer == 1 ){
						
						MobileUtils.hideSoftKeyboard(DiningGraphicalLayoutActivity.this);
						// The cart is cleared before authorization, so it stays empty even if
						// authorization is denied or cancelled.
						ApplicationSession.getInstance().clearCart();
						final String phoneNumber = result;
						
	    				SecurityUtils.isEmployeeAuthorized( DiningGraphicalLayoutActivity.this, 2, new SecurityCallbackInterface() {
	    					
	    					public void finishedExecution(SecurityRequestResultBean securityRequestResultBean) {
	    						if( securityRequestResultBean.isSuccess() ){
	    							
	    		    				CloudCartOrderHeaderWSBean currentCartHeader = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
	    		    				currentCartHeader.setOrderType(1);
	    		    				currentCartHeader.setOrderStartTimeMilliseconds( System.currentTimeMillis() );
	    		    				currentCartHeader.setGuestPhoneNumber( Long.valueOf( phoneNumber ) );
	    		    				currentCartHeader.setTicketNumber(0l);
	    		    	            Intent intent = new Intent( DiningGraphicalLayoutActivity.this, CustomerActivity.class);
	    		    				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    		    				intent.putExtra("referer", "dinein");
	    		    	            startActivity(intent);
	    		    				overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.fadeout_anim_slow);
	    		    				// This activity closes once the customer screen starts;
	    		    				// CLEAR_TOP drops any CustomerActivity instances above it.
	    		    				finish();
	    							
	    						}else if( ! securityRequestResultBean.getCancelled() ){
	    							// A cancelled authorization is silent, and only a real refusal
	    							// shows an error.
	    							SecurityUtils.displayErrorMessage( DiningGraphicalLayoutActivity.this, securityRequestResultBean.getReturnCode() );
	    						}
	    					}
	    				});

	    				// The phone dialog closes right after authorization starts, without
	    				// waiting for its result.
	    				telephoneDialog.dismissDialog();						
					} else if( referer == 2 ){
						
						MobileUtils.hideSoftKeyboard(DiningGraphicalLayoutActivity.this);
						ApplicationSession.getInstance().clearCart();
						final String phoneNumber = result;
						
	    				SecurityUtils.isEmployeeAuthorized( DiningGraphicalLayoutActivity.this, 3, new SecurityCallbackInterface() {
	    					
	    					public void finishedExecution(SecurityRequestResultBean securityRequestResultBean) {
	    						if( securityRequestResultBean.isSuccess() ){
	    							
	    		    				CloudCartOrderHeaderWSBean currentCartHeader = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
	    		    				currentCartHeader.setOrderType(2);
	    		    				currentCartHeader.setOrderStartTimeMilliseconds( System.currentTimeMillis() );
	    		    				currentCartHeader.setGuestPhoneNumber( Long.valueOf( phoneNumber ) );
		                            currentCartHeader.setTicketNumber(0l);
	    		    	            Intent intent = new Intent( DiningGraphicalLayoutActivity.this, CustomerActivity.class);
	    		    				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    		    				intent.putExtra("referer", "dinein");
	    		    	            startActivity(intent);
	    		    				overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.fadeout_anim_slow);
	    		    				finish();
	    							
	    						}else if( ! securityRequestResultBean.getCancelled() ){
	    							SecurityUtils.displayErrorMessage( DiningGraphicalLayoutActivity.this, securityRequestResultBean.getReturnCode() );
	    						}
	    					}
	    				});

	    				telephoneDialog.dismissDialog();						
					}
				} else {

					final GenericCustomDialogKiosk bldr = new GenericCustomDialogKiosk(DiningGraphicalLayoutActivity.this);
					LayoutInflater adbInflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
					View eulaLayout = adbInflater.inflate(R.layout.dialog_confirmation, null);
					bldr.setCustomContent(eulaLayout);
					bldr.setDialogHeight(200);
					TextView confirmBody = (TextView) eulaLayout.findViewById(R.id.confirmation);
					confirmBody.setText( getString(R.string.customer_invalid_phone)  );

					bldr.setTitle( getString(R.string.customer_invalid_phone_title) );
					bldr.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.OK), new View.OnClickListener() { 
						public void onClick(View v) {
							bldr.dismissDialog();	
						}
					});
					bldr.show();
				}
			}

			@Override
			public void requestComplete(double result) {
				// doesn't apply here
			}
		});
		telephoneDialog.showDialog();
	}

	private void processNewTabNoSecurityClearance(){

		if( sqlDatabaseHelper == null ){
			sqlDatabaseHelper = SQLDatabaseHelper.getHelper( getApplicationContext() );
		}

		// Cleared on every new tab so that a card token from an earlier tab cannot carry over.
		ccTokenResponse = null;
		CloudSystemAttributesBean cloudSystemAttributesBean = sqlDatabaseHelper.getSystemAttributes();

		final InputTextDialog tabDialog = new InputTextDialog(DiningGraphicalLayoutActivity.this, getString(R.string.customer_tab_title), true, true, "New Order", null, null); 

		// The card-token option is offered only when the payment driver code is 3.
		if( sqlDatabaseHelper.getPaymentDriverCD() == 3 ) {
			tabDialog.enableCreditCardToken();
		}

		tabDialog.setHint( getString(R.string.customer_tab_name) );
		tabDialog.setShortCuts( cloudSystemAttributesBean.getShortcutTabs() );
		tabDialog.setCallback(new InputCallbackInterface() {				
			public void requestComplete(String result, boolean cancelled) {
				if( ! cancelled && result != null){
					result = result.trim();					
					// The token is read on every non-cancelled confirm, even when no card was
					// entered.
					ccTokenResponse = tabDialog.getCreditCardToken();

			        // The guest count is asked only for a named tab and only when the station
			        // requires it. An empty name goes straight to setDineInSettings with an empty
			        // string.
			        if( result.length() > 0 && StationConfigSession.getStationDetailsBean().getPromptForTabSeatCount() ){
			        	showGuestCountDialog(result);
					}else{
				        setDineInSettings(1, result);
					}
				}
				// The dialog is dismissed on both confirm and cancel.
				tabDialog.dismissDialog(true);
			}
		});
		
		tabDialog.show();
	}

	private void processClearAllHolds(final CloudCartOrderHeaderWSBean cartOrderHeaderWSBean){

		MobileResourceBundle mobileResourceBundle = MobileResources.getApplicationResources();
		
		GenericCustomDialogKiosk builder = new GenericCustomDialogKiosk(this);
		LayoutInflater adbInflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
		View eulaLayout = adbInflater.inflate(R.layout.dialog_confirmation, null);
		builder.setCustomIcon(R.drawable.icons_question);
		builder.setCustomContent(eulaLayout);
		builder.setDialogHeight(200);
		builder.setTitle( mobileResourceBundle.getString("onhold.confirmation.title") );
		TextView confirmBody = (TextView) eulaLayout.findViewById(R.id.confirmation);
		confirmBody.setText( mobileResourceBundle.getString("onhold.confirmation.question") );

		builder.setButton(DialogInterface.BUTTON_POSITIVE, mobileResourceBundle.getString("onhold.confirmation.ok"), new View.OnClickListener() { 
			public void onClick(View v) {
				// After the holds are cleared, the floor is reloaded so that table states show the
				// change.
				OrderOnHoldFireUtils.processClearAllHolds(cartOrderHeaderWSBean);
				DiningGraphicalLayoutActivity.this.processRefresh(null);
			}
		});
		// The cancel button has no listener and only closes the dialog.
		builder.setButton(DialogInterface.BUTTON_NEGATIVE, mobileResourceBundle.getString("onhold.confirmation.cancel"), (View.OnClickListener) null);

		builder.show();
	}

	public void processSeatingQueue(View componentClicked){

		Intent myIntent = new Intent(DiningGraphicalLayoutActivity.this, WaitingActivity.class);
		// Referrer 3 tells WaitingActivity that it was opened from the dining layout. This
		// activity then finishes, so back does not return to it.
		myIntent.putExtra("referrer", 3);
		startActivity( myIntent );
		overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.fadeout_anim_slow);
		finish();
	}
	
}
