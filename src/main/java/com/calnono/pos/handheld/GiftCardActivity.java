/*
 * A screen for building a list of gift card activation requests and handing the list to
 * settlement. Cards are added from a type menu, from a swipe prompt or from raw key-device input,
 * which may be an encrypted QR payload with a "gift:" prefix. Tapping a list row either reopens
 * the type menu or opens a delete/edit menu for that row. After each add, edit or delete, the
 * adapter's whole list is copied into ApplicationSession and persisted, and going home or logging
 * out clears the saved copy. Settling marks every card for the register drawer or for a staff bank
 * owner, who is either the logged-in employee or one picked from an asynchronous clocked-in
 * lookup, then starts SettleActivity.
 */
package com.calnono.pos.handheld;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.calnono.pos.cloud.application.OEZCloudPOSApplication;
import com.calnono.pos.cloud.database.SQLDatabaseHelper;
import com.calnono.pos.cloud.model.StationDetailsBean;
import com.calnono.pos.cloud.services.CloudEmployeeBean;
import com.calnono.pos.cloud.services.CloudServicesService;
import com.calnono.pos.cloud.services.CloudTimeClockOverviewBean;
import com.calnono.pos.cloud.services.GiftCardActivationRequest;
import com.calnono.pos.cloud.services.VectorCloudTimeClockOverviewBean;
import com.calnono.pos.cloud.services.WSDLServiceEvents;
import com.calnono.pos.cloud.services.WebServiceConnector;
import com.calnono.pos.cloud.utils.ApplicationSession;
import com.calnono.pos.cloud.utils.DialogCallbackInterface;
import com.calnono.pos.cloud.utils.GenericCustomDialogKiosk;
import com.calnono.pos.cloud.utils.GiftCardActivationDialog;
import com.calnono.pos.cloud.utils.GiftCardActivationDialogCallbackInterface;
import com.calnono.pos.cloud.utils.GiftCardDialog;
import com.calnono.pos.cloud.utils.KeyInputDeviceCallbackController;
import com.calnono.pos.cloud.utils.MobileUtils;
import com.calnono.pos.cloud.utils.PrecisionProgressDialog;
import com.calnono.pos.cloud.utils.QREncryptionUtils;
import com.calnono.pos.cloud.utils.SecurityUtils;
import com.calnono.pos.cloud.utils.StationConfigSession;
import com.calnono.pos.customviews.EmployeeViewAdapter;
import com.calnono.pos.customviews.GenericDialogRow;
import com.calnono.pos.customviews.GenericDialogRowInterface;
import com.calnono.pos.customviews.GiftCardListViewAdapter;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Key input is handled only while no activation dialog is showing, so giftActivationDialog is the
 * state shared by the menu, swipe and key-input paths.
 */
public class GiftCardActivity extends BasicActivity
{	
	private ListView lvGiftCards;
	private GiftCardListViewAdapter listViewAdapter;
    private SQLDatabaseHelper sqlDatabaseHelper;
    
    /**
     * The cashier id and name come from the launching intent. They, and the bank and staff bank
     * fields below, are passed unchanged into each activation dialog built for a new card.
     */
    private long cashierID;
    private String cashierName;
    private long bankCode;
    private long staffBankOwnerID;
    private String staffBankOwnerName;
    private boolean isStaffBank;
    /**
     * Read from the system attributes in onCreate and used to build the decryptor for "gift:"
     * payloads in processKeyEventCallback.
     */
    private long storeFrontCD;

    /**
     * Starts true. The first choice made in the type menu, or a dismissal through its listener,
     * sets it to false. While it is still true, the branch at the end of the menu handler sends
     * the user home instead of only closing the menu.
     */
    private boolean isFirstAttempt = true;
    private LayoutInflater inflater;
    
    /**
     * The activation dialog built most recently. Each path replaces it before showing a new one.
     * processKeyEventCallback ignores input while this dialog is showing.
     */
    private GiftCardActivationDialog giftActivationDialog;
    /**
     * The swipe prompt from processGiftCardSwipeRequest. It is closed when a swipe amount arrives
     * or when key input is handled.
     */
    private GiftCardDialog giftSwipeInputDialog;
    
    /**
     * Built once in onResume and registered again on each resume, so swipe input reaches
     * processKeyEventCallback.
     */
    private KeyInputDeviceCallbackController cardSwipeCallback; 
	
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tablet_giftcards);
        
        MobileUtils.hideSoftKeyboard(this);
        
        // A missing "cashierid" extra gives 0. A missing "cashiername" extra gives null.
        cashierID = this.getIntent().getLongExtra("cashierid", 0);
       	cashierName = this.getIntent().getStringExtra("cashiername");
       	
       	lvGiftCards = (ListView) findViewById(R.id.giftcard_list);
       	listViewAdapter = new GiftCardListViewAdapter(GiftCardActivity.this);
       	lvGiftCards.setAdapter(listViewAdapter);
       	// Row 0 of the list reopens the type menu. Any other row opens the delete/edit menu for
       	// that row's index.
       	lvGiftCards.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
        
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int index, long id)
            {
            	if(index ==  0) {
            		promptForGiftCardType();	
            	} else {
            		promptForEdit(index);
            	}
            }
        });
       	
    	if (sqlDatabaseHelper == null)
        	sqlDatabaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
    	
    	// Requires the database helper fetched just above. The value is kept for QR decryption.
    	storeFrontCD = sqlDatabaseHelper.getSystemAttributes().getStoreFrontCD();
    	
    	//If not register then don't show settle button
    	if (!StationConfigSession.isRegister() || !StationConfigSession.getStationDetailsBean().isRegisterOpen()) 
    		findViewById(R.id.giftcard_settlebutton).setVisibility(View.GONE);
    	
    	//If not staff bank then don't show staff bank button
    	if(!StationConfigSession.isStaffBank())
    		findViewById(R.id.giftcard_staffbutton).setVisibility(View.GONE);
        
    	// The type menu opens as soon as the screen is created, so the first thing the user does
    	// is pick how to add a card.
    	promptForGiftCardType();
    }
    
    
    
    /**
     * Builds a three-row menu of two card options and Cancel. Each add path shows its activation
     * dialog at once and closes this menu about one second later through closeDialogOnDelay. Every
     * branch clears isFirstAttempt.
     */
    private void promptForGiftCardType() {
    	final List<GenericDialogRowInterface> list = new ArrayList<GenericDialogRowInterface>();
        list.add(new GenericDialogRow(getString(R.string.gift_card_option_1), R.drawable.icons_giftcard));
        list.add(new GenericDialogRow(getString(R.string.gift_card_option_2), R.drawable.icons_giftcard));
        list.add(new GenericDialogRow(getString(R.string.Cancel), R.drawable.icons_cancel));
        final GenericCustomDialogKiosk filterDialog = new GenericCustomDialogKiosk(this, list, getString(R.string.mod_weight_title));
        filterDialog.setDialogHeight(420);
        filterDialog.show();
        
        // The dismiss listener is set only on the first prompt. Dismissing then just closes the
        // menu and marks the first attempt as done, so the user stays on this screen with an empty
        // list.
        if(isFirstAttempt) {
            filterDialog.setDismissDialogListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v) {
                	filterDialog.dismissDialog();
                	isFirstAttempt = false;
                }});
        }
        
        filterDialog.setListViewOnClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int index, long id)
            {
            	if(index == 0){
            		// The delayed close lets the swipe prompt open on top of this menu before the
            		// menu goes away.
            		closeDialogOnDelay(filterDialog);
            		processGiftCardSwipeRequest();
            		isFirstAttempt = false;
            	} else if (index == 1) {
            		closeDialogOnDelay(filterDialog);
            		
            		giftActivationDialog = null;
            		// Manual activation. It differs from the index 2 branch only in the eighth
            		// constructor argument, false here and true there.
            		giftActivationDialog = new GiftCardActivationDialog(GiftCardActivity.this, cashierName, cashierID, bankCode, staffBankOwnerID, staffBankOwnerName, isStaffBank, false, true, false);
            		giftActivationDialog.setCallback(new GiftCardActivationDialogCallbackInterface(){

    					@Override
    					public void requestComplete(GiftCardActivationRequest giftCard) {
    						// The new card is appended and the list redrawn. The adapter's full
    						// list is then written to the session and persisted, so the saved copy
    						// matches what is shown.
    						listViewAdapter.addGiftCardActivationRequest(giftCard);
	    					listViewAdapter.notifyDataSetChanged();
	    					
	    					ApplicationSession aS = ApplicationSession.getInstance();
	    					aS.setListGiftCards(listViewAdapter.getGiftCards());
	    					aS.persistToFileSystem();
	    					
	    				}});
                    giftActivationDialog.showDialog();
                    
                    isFirstAttempt = false;
            	} else if (index == 2) {
            		closeDialogOnDelay(filterDialog);
            		
            		giftActivationDialog = null;
            		giftActivationDialog = new GiftCardActivationDialog(GiftCardActivity.this, cashierName, cashierID, bankCode, staffBankOwnerID, staffBankOwnerName, isStaffBank, true, true, false);
            		giftActivationDialog.setCallback(new GiftCardActivationDialogCallbackInterface(){

    					@Override
    					public void requestComplete(GiftCardActivationRequest giftCard) {
    						listViewAdapter.addGiftCardActivationRequest(giftCard);
	    					listViewAdapter.notifyDataSetChanged();
	    					
	    					ApplicationSession aS = ApplicationSession.getInstance();
	    					aS.setListGiftCards(listViewAdapter.getGiftCards());
	    					aS.persistToFileSystem();
	    				}});
            		giftActivationDialog.showDialog();
            		
            		isFirstAttempt = false;
            	} else {
            		// On the first prompt this leaves for the home screen, which also clears the
            		// saved list. Later prompts only close the menu.
            		if(isFirstAttempt)
            			processHome();
            		filterDialog.dismissDialog();
        			isFirstAttempt = false;
            	}
            }
        });
    }
    
    
    
    /**
     * The tapped row's index is final, so the delete and edit handlers below act on that row even
     * though they run later.
     */
    private void promptForEdit(final int index) {
    	final List<GenericDialogRowInterface> list = new ArrayList<GenericDialogRowInterface>();
        list.add(new GenericDialogRow(getString(R.string.gift_card_edit_opt1), R.drawable.delete_x));
        list.add(new GenericDialogRow(getString(R.string.gift_card_edit_opt2), R.drawable.icons_edit));
        list.add(new GenericDialogRow(getString(R.string.Cancel), R.drawable.icons_cancel));
        final GenericCustomDialogKiosk filterDialog = new GenericCustomDialogKiosk(this, list, getString(R.string.mod_weight_title));
        filterDialog.setDialogHeight(420);
        filterDialog.show();
        
        filterDialog.setListViewOnClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
            	if(position == 0){
            		// The row is removed and the session list is persisted again at once. This
            		// menu is dismissed straight away, not through the delayed close.
            		listViewAdapter.deleteGiftCard(index);
            		ApplicationSession aS = ApplicationSession.getInstance();
            		aS.setListGiftCards(listViewAdapter.getGiftCards());
            		aS.persistToFileSystem();
            		filterDialog.dismissDialog();
            	} else if (position == 1) {
            		closeDialogOnDelay(filterDialog);
            		
            		giftActivationDialog = null;
                    // This constructor takes the existing request for that row. Its callback
                    // replaces the card at the same index instead of appending a new one.
                    giftActivationDialog = new GiftCardActivationDialog(GiftCardActivity.this, listViewAdapter.getGiftCard(index));
                    giftActivationDialog.setCallback(new GiftCardActivationDialogCallbackInterface(){

    					@Override
    					public void requestComplete(GiftCardActivationRequest result) {
    						listViewAdapter.updateGiftCard(result, index);
	    					listViewAdapter.notifyDataSetChanged();
	    					
	    					ApplicationSession aS = ApplicationSession.getInstance();
	    					aS.setListGiftCards(listViewAdapter.getGiftCards());
	    					aS.persistToFileSystem();
	    				}});
                    giftActivationDialog.showDialog();
            	} else {
            		// Cancel closes the menu and changes nothing.
            		filterDialog.dismissDialog();
            	}
            }
        });
    }
    
    /**
     * Dismisses the dialog once, about one second after the call. The timer is cancelled on its
     * first run, so the 1000 ms period never repeats. The timer thread is not the UI thread, so
     * the dismiss is posted back to it, and it is skipped once the activity is destroyed.
     */
    private void closeDialogOnDelay(final GenericCustomDialogKiosk dialog) {
    	final Timer timer = new Timer();
    	timer.schedule(new TimerTask()
        {
            @Override
            public void run()
            {
                runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (!isDestroyed() && dialog != null)
                        	dialog.dismissDialog();
                    }
                });
                timer.cancel();
            }
        }, 1000, 1000);
    }
	
	/**
	 * Closes the swipe prompt at once if one was created. No delay is applied, whatever the name
	 * suggests.
	 */
	private void closeGiftDialogOnDelay() {
    	if(giftSwipeInputDialog != null)
    		giftSwipeInputDialog.dismissDialog();
    }
	
	/**
	 * Shows a swipe prompt with manual entry turned off. Only a positive amount from its callback
	 * goes on to an activation dialog. A zero or negative amount leaves the prompt open and adds
	 * nothing.
	 */
	private void processGiftCardSwipeRequest(){
		giftSwipeInputDialog = new GiftCardDialog(this, getString(R.string.gift_card_request_swipe), true);
		giftSwipeInputDialog.setHandleManualRequest(false);
		giftSwipeInputDialog.setCallBack(new DialogCallbackInterface()
        {
            @Override
            public void requestComplete(double amount)
            {
            	if(amount > 0){
	            	
            		closeGiftDialogOnDelay();
            		
            		giftActivationDialog = null;
            		// This activation dialog is built with its last flag true, unlike the menu and
            		// key-input paths. The callback checks for duplicates before adding.
            		giftActivationDialog = new GiftCardActivationDialog(GiftCardActivity.this, cashierName, cashierID, bankCode, staffBankOwnerID, staffBankOwnerName, isStaffBank, false, false, true);
            		giftActivationDialog.setCallback(new GiftCardActivationDialogCallbackInterface(){

    					@Override
    					public void requestComplete(GiftCardActivationRequest giftCard) {
    						//only add cards that are not already in the list
    					    if(!listViewAdapter.doesTrackNumberExist(giftCard.getCardAllTrackData())){
	    						listViewAdapter.addGiftCardActivationRequest(giftCard);
	    						listViewAdapter.notifyDataSetChanged();
	    						ApplicationSession aS = ApplicationSession.getInstance();
	    						aS.setListGiftCards(listViewAdapter.getGiftCards());
	    						aS.persistToFileSystem();
    					    } else {
    							// A card whose track data is already listed is not added. Instead
    							// a notification with an error icon is shown through
    							// showTimedDialog(15).
    							String errorMsg = getString(R.string.gift_card_invalid_dup);
    							final GenericCustomDialogKiosk errorDialog = new GenericCustomDialogKiosk(GiftCardActivity.this, errorMsg, true);
    							errorDialog.setTitle(getString(R.string.notification));
    							errorDialog.showErrorIcon();
    							errorDialog.showTimedDialog(15);
    						}
	    					
	    				}});
            		giftActivationDialog.showDialog();
            	}
            }

            // Text results from the swipe prompt are ignored.
            @Override
            public void requestComplete(String s)
            {}
        });
		giftSwipeInputDialog.showDialog();
	}
	
	//This will capture input from keyboard wedge or an external MSR.
    protected void processKeyEventCallback(final String cardAllTrackData, int deviceType)
    {
        // While an activation dialog is up, input is dropped, so a second swipe cannot stack
        // another dialog on top. The work is posted to the UI thread because it creates and shows
        // dialogs.
        if (giftActivationDialog == null || !giftActivationDialog.isShowing())
        {
        	runOnUiThread(new Runnable()
            {
                public void run()
                {
                	// This starts as the raw input and is replaced by the decrypted text only for
                	// "gift:" payloads. The duplicate check and the activation dialog use
                	// whichever value results.
                	String cardTrackData = cardAllTrackData;
                	
                	if(giftSwipeInputDialog != null && giftSwipeInputDialog.isShowing())
                		closeGiftDialogOnDelay();
                	
                	// The prefix is five characters, which is why substring(5) passes only the
                	// part after it to the decryptor built from storeFrontCD.
                	if(cardAllTrackData.startsWith("gift:")) {
                    	try {
                    		cardTrackData = QREncryptionUtils.getInstance(storeFrontCD).decrypt(cardAllTrackData.substring(5));
                    		// A null result and a thrown exception are handled the same way: a
                    		// timed error with no action buttons, and a return before any card is
                    		// added.
                    		if(cardTrackData == null) {
                    			GenericCustomDialogKiosk errorDialog = new GenericCustomDialogKiosk(GiftCardActivity.this, GiftCardActivity.this.getString(R.string.gift_card_qr_error));
                    			errorDialog.setTitle(GiftCardActivity.this.getString(R.string.notification));
                    			errorDialog.showErrorIcon();
                    			errorDialog.hideActionButtons();
                    			errorDialog.showTimedDialog(15);
                    			return;
                    		}
                    	} catch (Exception e) {
                    		GenericCustomDialogKiosk errorDialog = new GenericCustomDialogKiosk(GiftCardActivity.this, GiftCardActivity.this.getString(R.string.gift_card_qr_error));
                			errorDialog.setTitle(GiftCardActivity.this.getString(R.string.notification));
                			errorDialog.showErrorIcon();
                			errorDialog.hideActionButtons();
                			errorDialog.showTimedDialog(15);
                			return;
                    	}
                    }
                	
                	// Rejects data already in the list. For example, swiping the same card twice
                	// shows the duplicate error the second time.
                	if(!listViewAdapter.doesTrackNumberExist(cardTrackData)) {
	                	giftActivationDialog = null;
	                	giftActivationDialog = new GiftCardActivationDialog(GiftCardActivity.this, cashierName, cashierID, bankCode, staffBankOwnerID, staffBankOwnerName, isStaffBank, false, false, false);
	                	giftActivationDialog.setCallback(new GiftCardActivationDialogCallbackInterface(){
	
							@Override
							public void requestComplete(GiftCardActivationRequest giftCard) {
								listViewAdapter.addGiftCardActivationRequest(giftCard);
		    					listViewAdapter.notifyDataSetChanged();
		    					
		    					ApplicationSession aS = ApplicationSession.getInstance();
		    					aS.setListGiftCards(listViewAdapter.getGiftCards());
		    					aS.persistToFileSystem();
		    				}});
	                	
	                	// The card data is given to the dialog before it is shown.
	                	giftActivationDialog.setSwipedCardData(cardTrackData);
	                	
	                	giftActivationDialog.showDialog();
                	} else {
                		// The duplicate error here hides its action buttons, unlike the one in the
                		// swipe flow.
                		String errorMsg = GiftCardActivity.this.getString(R.string.gift_card_invalid_dup);
            			GenericCustomDialogKiosk errorDialog = new GenericCustomDialogKiosk(GiftCardActivity.this, errorMsg);
            			errorDialog.setTitle(GiftCardActivity.this.getString(R.string.notification));
            			errorDialog.showErrorIcon();
            			errorDialog.hideActionButtons();
            			errorDialog.showTimedDialog(15);
                	}
                }
            });
        }
    }
    
	
    @Override
    public void onResume()
    {
        super.onResume();
        
        setEmployeeAndNotificationBar();
        // Turns key tracking on for this screen. The lookup task turns it off during its request
        // and back on when it ends.
        setTrackKeyEvents(true);
        
        if(cardSwipeCallback == null)
        	cardSwipeCallback = new KeyInputDeviceCallbackController(){
				@Override
				public void requestFinished(String returnString) {
					StationDetailsBean stationDetails = StationConfigSession.getStationDetailsBean();
					// The MSR driver type from the station details is passed along with the
					// returned track string.
					GiftCardActivity.this.processKeyEventCallback(returnString, stationDetails.getDriverTypeMSR());
				}

				@Override
				public void processBTKeyboardEvent(String keys) {}
				
				@Override
				public void processBTKeyboardSpecialEvent(boolean shiftPressed, boolean ctrlPressed, boolean altPressed) {}
            };
        setTrackKeyCallbackController(cardSwipeCallback, 6);
	}
	
	
    @Override
    public void processHomeRequest(View v)
    {
        // Without a confirmation prompt, which happens when there are no cards, the user goes home
        // at once. With the prompt, its callback decides.
        boolean prompted = promptAboutLosingChanges(1);
        if (!prompted)
        {
            processHome();
        }
    }
    
    public void processSettle(View view) {
    	// With a null or empty list there is nothing to settle, so the user goes home, which
    	// clears the saved list.
    	if(listViewAdapter.getGiftCards() == null || listViewAdapter.getGiftCards().size() <= 0) {
    		processHome();
    	} else {
    		List<GiftCardActivationRequest> giftcards = listViewAdapter.getGiftCards();
        	if(giftcards != null){
        		int gfSize = giftcards.size();
    			for(int x = 0; x < gfSize; x++){
    				GiftCardActivationRequest gift = giftcards.get(x);
      				
    				// For a register sale, the card objects in the adapter are changed in place:
    				// the staff bank fields are cleared and the station's drawer code is set on
    				// each one.
    				gift.setStaffBank(false);
    				gift.setStaffBankOwnerID(0);
    				gift.setStaffBankOwnerName("");
    				
    				//update register code
    				gift.setRegisterDrawerCD(StationConfigSession.getStationDetailsBean().getRegisterDrawerCode());
    			}
        	}
        	
        	// The changed list is persisted before SettleActivity starts, and this screen then
        	// finishes.
        	ApplicationSession aS = ApplicationSession.getInstance();
        	aS.setListGiftCards(listViewAdapter.getGiftCards());
        	aS.persistToFileSystem();
        	
        	Intent settleIntent = new Intent(this, SettleActivity.class);
        	// Marks the settle screen as a gift card sale. This path passes no staff bank extras.
        	settleIntent.putExtra("isgiftcardsale", 1);
        	
        	startActivity(settleIntent);
    		overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.fadeout_anim_slow);
    		finish();	
    	}
    }
    
    public void processStaffBank(View view) {
    	if(listViewAdapter.getGiftCards() == null || listViewAdapter.getGiftCards().size() <= 0) {
    		processHome();
    	} else {
        	// The logged-in employee's code selects which authorization check is made.
        	long employeeCD = ApplicationSession.getInstance().getLoggedInEmployee().getEmployeeCD();
       
        	if(sqlDatabaseHelper == null)
        		sqlDatabaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
        	
        	// A level of 1 lets the user pick any clocked-in employee as the bank owner through
        	// the async lookup below. Any other level falls back to staff banking for the
        	// logged-in employee only.
        	int permissionLevel = SecurityUtils.requestAuthorization(sqlDatabaseHelper, employeeCD, SecurityUtils.EMPL_STLE_TO_ANY_STAFF_BANK);        	
	        
        	if(permissionLevel == 1) {
	            try
	            {
	            	CloudServicesService connector = WebServiceConnector.getWebServiceConnector(this);
	                // Action type 1 makes the lookup result open the employee picker. The security
	                // code passed is 0.
	                connector.setEventHandler(new LookupClockedInEmployeeTask(1, 0));
	                connector.getClockedInEmployeesAsync(1);
	            }
	            catch (Exception e)
	            {
	                // Failures here are only printed. The user stays on this screen with the cards
	                // unchanged.
	                e.printStackTrace();
	            }            
	        } else {
            	
        		// Looked up in the local database by the same logged-in employee code.
        		CloudEmployeeBean employeeBean = sqlDatabaseHelper.getEmployeeBean(ApplicationSession.getInstance().getLoggedInEmployee().getEmployeeCD());
        		
        		// Only an employee allowed staff banking can become the owner. Each card is then
        		// set to staff bank with drawer code 0.
        		if(employeeBean.isAllowStaffBanking()){
        			List<GiftCardActivationRequest> giftcards = listViewAdapter.getGiftCards();
		        	if(giftcards != null){
		        		int gfSize = giftcards.size();
		    			for(int x = 0; x < gfSize; x++){
		    				GiftCardActivationRequest gift = giftcards.get(x);
		      				
		    				gift.setStaffBank(true);
		    				gift.setStaffBankOwnerID(employeeBean.getEmployeeCD());
		    				gift.setStaffBankOwnerName(employeeBean.getEmpName());
		    				
		    				//register no applicable, set as 0.
		    				gift.setRegisterDrawerCD(0);
		    			}
		        	}
		        	
		        	ApplicationSession aS = ApplicationSession.getInstance();
		        	aS.setListGiftCards(listViewAdapter.getGiftCards());
		        	aS.persistToFileSystem();
		        	
		        	// The staff bank extras name the owner. "bankCode" is sent as 0. This path
		        	// starts SettleActivity without calling finish.
		        	Intent settleIntent = new Intent(this, SettleActivity.class);
		        	settleIntent.putExtra("isgiftcardsale", 1);
		        	settleIntent.putExtra("isStaffBank", true);
		        	settleIntent.putExtra("bankName", employeeBean.getEmpName());
		        	settleIntent.putExtra("bankCode", 0);
		        	settleIntent.putExtra("staffbankownerid", employeeBean.getEmployeeCD());
		        	settleIntent.putExtra("staffbankownername", employeeBean.getEmpName());
		        	
		        	startActivity(settleIntent);
		    		overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.fadeout_anim_slow);	        		
		    		
        		} else {
        			// The employee's name is put into the error text with MessageFormat.
        			String message = MessageFormat.format(getString(R.string.gift_sb_error), employeeBean.getEmpName());
        			displayErrorMessage(message, false);
        	   	}        		        		               
	        }
    	}
    }
    
    /**
     * Clears and persists the saved card list, then returns to HomeActivity with the activities
     * above it cleared and the banking panel selected.
     */
    private void processHome() {
    	ApplicationSession aS = ApplicationSession.getInstance();
    	aS.setListGiftCards(null);
    	aS.persistToFileSystem();
    	
    	final Intent home = new Intent(GiftCardActivity.this, HomeActivity.class);
        home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        home.putExtra("startpanelid", R.id.main_banking);
        startActivity(home);
        overridePendingTransition(R.anim.fadein_anim, R.anim.fadeout_anim);
        finish();
    }
    
    
    @Override
    public void processLogout(View v)
    {
        // Type 2 means a confirmation ends in logout rather than going home.
        boolean prompted = promptAboutLosingChanges(2);
        if (!prompted)
        {
        	// No confirmation was needed, so the list is cleared here before logging out.
        	ApplicationSession aS = ApplicationSession.getInstance();
        	aS.setListGiftCards(null);
        	aS.persistToFileSystem();
        	
        	super.processLogout(null);
        }
    }
	
    /**
     * Returns true when a confirmation dialog was shown; callers then do nothing more and the
     * dialog callback finishes the action. Returns false when the adapter has one row or none. For
     * example, a count of 1 gives false, so processHomeRequest goes home at once.
     */
    private boolean promptAboutLosingChanges(final int type)
    {
        if (listViewAdapter.getCount() > 1)
        {
            final GenericCustomDialogKiosk builder = new GenericCustomDialogKiosk(this, getString(R.string.gift_card_cancel_confirm_title), true, true, null, null);
            builder.showErrorIcon();
            builder.setTitle(getString(R.string.confirmation));
            builder.setCallback(new DialogCallbackInterface()
            {
                @Override
                public void requestComplete(double amount)
                {
                    builder.dismissDialog();
                    // A non-negative amount confirms. Type 1 goes home and clears the saved list;
                    // any other type clears it and logs out. A negative amount leaves the screen as it is.
                    if (type == 1 && amount >= 0)
                    {
                        processHome();
                    }
                    else if (amount >= 0)
                    {
                        ApplicationSession aS = ApplicationSession.getInstance();
                        aS.setListGiftCards(null);
                        aS.persistToFileSystem();
                        GiftCardActivity.super.processLogout(null);
                    }
                }

                @Override
                public void requestComplete(String s)
                {}
            });
            // The confirmation is shown through showTimedDialog(30).
            builder.showTimedDialog(30);
            return true;
        }
        else
            return false;
    }
    
    /**
     * Event handler for the clocked-in employee lookup. Creating it turns key tracking off, so
     * swipes are ignored during the request. The finish, exception and end callbacks turn tracking
     * back on.
     */
    private class LookupClockedInEmployeeTask implements WSDLServiceEvents
    {
    	private int actionType = 0;
    	private ProgressDialog progressDialog;
    	private long employeeSecurityCD;
    	
    	/**
    	 * actionType selects what happens with the result. Only 1 and 2 lead to the employee
    	 * picker, each passing its own value on.
    	 */
    	public LookupClockedInEmployeeTask(int actionType, long employeeSecurityCD) {
    		super();
    		this.actionType = actionType;
    		this.employeeSecurityCD = employeeSecurityCD;
    		setTrackKeyEvents(false);
    	}
    	
        @Override
        public void startedRequest()
        {
            ((OEZCloudPOSApplication) getApplicationContext()).suspendAutoLogout(true);
            // The callback may run off the UI thread, so the spinner is created and shown through
            // runOnUiThread.
            runOnUiThread(new Runnable()
            {
                public void run()
                {
                    progressDialog = new PrecisionProgressDialog(GiftCardActivity.this);
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progressDialog.setMessage(getString(R.string.recall_lookup_clocked_empl));
                    progressDialog.setIndeterminate(true);
                    // Not cancelable, so the user cannot leave the spinner before the lookup
                    // reports back.
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                }
            });
        }

		@Override
        public void requestFinished(String operation, Object result)
        {
            //store the results before the dialog is dismissed
            VectorCloudTimeClockOverviewBean results = (VectorCloudTimeClockOverviewBean) result;
            // The dismiss is skipped once the activity is destroyed, and any exception it throws
            // is ignored.
            if (!isDestroyed() && progressDialog != null && progressDialog.isShowing())
            {
                try
                {
                    progressDialog.dismiss();
                }
                catch (Exception ignore)
                {}
            }
            
            // A null result shows a generic error and changes no cards.
            if(results == null)
            {
            	GenericCustomDialogKiosk errorDialog = new GenericCustomDialogKiosk(GiftCardActivity.this, getString(R.string.gift_unknown_error));
    			errorDialog.showErrorIcon();
    			errorDialog.hideActionButtons();
    			errorDialog.show();
            }
            else if(actionType == 1) {
                processSelectServerDialog(results, 1, employeeSecurityCD);
	        } else if (actionType == 2) {
	        	processSelectServerDialog(results, 2, employeeSecurityCD);
	        }
            // Key tracking comes back whatever the result was.
            setTrackKeyEvents(true);
        }

        @Override
        public void finishedWithException(Exception e)
        {
        	((OEZCloudPOSApplication) getApplicationContext()).suspendAutoLogout(false);
            if (!isDestroyed() && progressDialog != null && progressDialog.isShowing())
            {
                try
                {
                    progressDialog.dismiss();
                }
                catch (Exception ignore)
                {}
            }
            
            // Only a message containing "failed to connect" is given the timeout text. Any other
            // exception passes null on to displayErrorMessage.
            String toastMessage = null;
            if (e.getMessage() != null && e.getMessage().contains("failed to connect"))
            {
                toastMessage = getString(R.string.timeout_connection_error);
            }
            displayErrorMessage(toastMessage, false);
            setTrackKeyEvents(true);
        }

        @Override
        public void endedRequest()
        {
        	((OEZCloudPOSApplication) getApplicationContext()).suspendAutoLogout(false);
            setTrackKeyEvents(true);
        }

    }
    
    /**
     * Collects the employee codes from the lookup result and loads the matching employees from the
     * local database. It shows them in a list dialog. Picking one makes that employee the staff
     * bank owner of every card and moves on to settlement.
     */
    @SuppressWarnings("rawtypes")
    private void processSelectServerDialog(VectorCloudTimeClockOverviewBean results, int actionType, final long employeeSecurityCD)
    {
    	// The initial capacity of 5 is only a sizing hint; the list grows with the result.
    	List<Long> clockedInCD = new ArrayList<Long>(5);
    	
    	if(results != null) {
    		final Iterator it = results.iterator();
    		CloudTimeClockOverviewBean ctco = null;
    		while(it.hasNext()) {
    			ctco = (CloudTimeClockOverviewBean) it.next();
    			clockedInCD.add(ctco.getEmployeeCD());
    		}
    	}
    	
    	if(sqlDatabaseHelper == null)
    		sqlDatabaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
    	
    	// Returns the local employee records for the clocked-in codes. Its entries are later cast
    	// to CloudEmployeeBean.
    	final List listObjects = sqlDatabaseHelper.getAllEmployeesIN(clockedInCD);
    	
    	// The lookup result and the code list are cleared once the employees have been loaded;
    	// neither is read after this.
    	if(results != null)
    		results.clear();
    	
    	clockedInCD.clear();
    	final GenericCustomDialogKiosk employeeSelDialog;
    	
    	// With no matching employees, a notification is shown and the method returns, leaving the
    	// cards unchanged.
    	if(listObjects==null || listObjects.size() == 0)
        {
    		GenericCustomDialogKiosk kiosk = new GenericCustomDialogKiosk(GiftCardActivity.this, getString(R.string.employees_no_msg), true);
            kiosk.showErrorIcon();
            kiosk.setTitle(GiftCardActivity.this.getString(R.string.notification));
            kiosk.show();
            return;
        }
    	
    	employeeSelDialog = new GenericCustomDialogKiosk(GiftCardActivity.this);
    	
    	if (inflater == null)
            inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    	
    	// Inflated with no parent, and then set as the dialog's custom content.
    	View customContent = inflater.inflate(R.layout.dialog_listviewcontent, null);
    	ListView dialogListView = (ListView) customContent.findViewById(R.id.dialog_listview);
    	
    	EmployeeViewAdapter employeeAdapter = new EmployeeViewAdapter(GiftCardActivity .this, listObjects);
        dialogListView.setAdapter(employeeAdapter);
        
        dialogListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View currentView, int position, long id)
            {
            	// The position indexes listObjects directly because the adapter was built from
            	// that same list.
            	CloudEmployeeBean employeeSelected = (CloudEmployeeBean)listObjects.get(position);
            	employeeSelDialog.dismissDialog();
            	
	    		List<GiftCardActivationRequest> giftcards = listViewAdapter.getGiftCards();
	        	if(giftcards != null){
	        		int gfSize = giftcards.size();
	    			for(int x = 0; x < gfSize; x++){
	    				GiftCardActivationRequest gift = giftcards.get(x);
	      				
	    				// Same marking as the self staff bank path, but it uses the chosen
	    				// employee as the owner and drawer code 0.
	    				gift.setStaffBank(true);
	    				gift.setStaffBankOwnerID(employeeSelected.getEmployeeCD());
	    				gift.setStaffBankOwnerName(employeeSelected.getEmpName());
	    				
	    				//register no applicable, set as 0.
	    				gift.setRegisterDrawerCD(0);
	    			}
	        	}
	        	
	        	// Persisted before SettleActivity starts. Unlike the self staff bank path, this
	        	// screen then finishes.
	        	ApplicationSession aS = ApplicationSession.getInstance();
	        	aS.setListGiftCards(listViewAdapter.getGiftCards());
	        	aS.persistToFileSystem();
	        	
	        	Intent settleIntent = new Intent(GiftCardActivity.this, SettleActivity.class);
	        	settleIntent.putExtra("isgiftcardsale", 1);
	        	settleIntent.putExtra("isStaffBank", true);
	        	settleIntent.putExtra("bankName", employeeSelected.getEmpName());
	        	settleIntent.putExtra("bankCode", 0);
	        	settleIntent.putExtra("staffbankownerid", employeeSelected.getEmployeeCD());
	        	settleIntent.putExtra("staffbankownername", employeeSelected.getEmpName());
	        	
	        	startActivity(settleIntent);
	    		overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.fadeout_anim_slow);
	    		finish();            		
            	
            	listObjects.clear();
            }
        });
        
        // The title is set, the action buttons are hidden and the list is set as content before
        // the dialog is shown. Selecting a row is the only way to continue.
        employeeSelDialog.setTitle(getString(R.string.recall_select_employee));
        employeeSelDialog.hideActionButtons();
        employeeSelDialog.setCustomContent(customContent);
        employeeSelDialog.show();
    }
    
}
