package com.calnono.pos.cloud.utils;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calnono.pos.cloud.database.SQLDatabaseHelper;
import com.calnono.pos.cloud.model.StationDetailsBean;
import com.calnono.pos.cloud.services.CloudCartOrderHeaderWSBean;
import com.calnono.pos.cloud.services.CloudCustomerBean;
import com.calnono.pos.cloud.services.CloudEmployeeBean;
import com.calnono.pos.cloud.services.CloudLoyaltyBean;
import com.calnono.pos.cloud.services.CloudLoyaltyRequestBean;
import com.calnono.pos.cloud.services.CloudServicesService;
import com.calnono.pos.cloud.services.VectorCloudCustomerBean;
import com.calnono.pos.cloud.services.WSDLServiceEvents;
import com.calnono.pos.cloud.services.WebServiceConnector;
import com.calnono.pos.customviews.GenericDialogListViewAdapter;
import com.calnono.pos.customviews.GenericDialogRow;
import com.calnono.pos.customviews.GenericDialogRowInterface;
import com.calnono.pos.handheld.R;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

public class LoyaltyWizardDialog {
	private View contentView;
	private Dialog dialog;
	private Activity context;
	private ButtonOnClickListener buttonListener;
	private TextView tvTextField;
	private TextView vButtonOK;
    private TextView tvTitle;
    private TextView tvPhone;
    private TextView tvName;
    private TextView tvEmailAddr;
    private ListView lvActions;
    private View vNumberPad;
    private View vGeneral;
    private String strValue = "";
    /**
     * Loaded for Locale.ROOT, so only the base bundle is read, whatever the device locale is.
     */
    private ResourceBundle rb = ResourceBundle.getBundle("config.MobileApplicationResources", Locale.ROOT);
    /**
     * Number of digits in a full phone number. OK enables at this length, and a longer entry is
     * cleared.
     */
    private int minAccessCode = 10;
    private boolean dialogInitialized = false;
    private boolean bGeneralLoyaltyInfoViewed = false;
    private String employeeName;
    private VectorCloudCustomerBean vBeans;
    private CloudCartOrderHeaderWSBean headerBean;
    private CloudCustomerBean customerBean;
	private SQLDatabaseHelper sqlDatabaseHelper;
    private LoyaltyCallbackInterface callback;

	/**
	 * Constructor
	 *
	 * @param context (Class) The activity calling the dialog
	 * @param callback (Interface) Receives the loyalty results
	 */
    public LoyaltyWizardDialog(Activity context, LoyaltyCallbackInterface callback) {
		this.context = context;
		this.callback = callback;
		Context appcontext = context.getApplicationContext();
		sqlDatabaseHelper = SQLDatabaseHelper.getHelper(appcontext);
	
		//Build the resource with content, etc
		initializeDialog();
	}

    /**
     * Process the initial request for processing a loyalty customer wizard 
     * 
     * @param processType (int) Determines processing route desired - 2 unlinks, anything else links
     * @param hBean (Bean) The current order header bean
     */
    public void processLoyalty(int processType, CloudCartOrderHeaderWSBean hBean) {
    	
    	this.headerBean = hBean;
    	String strPhoneNumber = "";
    	
		//CASE 1: link order to a loyalty account
		if(processType != 2) {

	    	//Build the resource with content, etc
			if (!dialogInitialized) {
				dialogInitialized = true;
				initializeDialog();
			}

			if(headerBean != null && headerBean.getGuestPhoneNumber() > 0)
				strPhoneNumber = Long.toString(headerBean.getGuestPhoneNumber());
			else {
				//If no header bean or phone number available, try to display the system's default area code
				long areaCode = sqlDatabaseHelper.getSystemAttributes().getDefaultAreaCode();

				// With no order phone, the default area code pre-fills the field. For example,
				// area code 312 gives "312", and the user keys the remaining seven digits to reach
				// minAccessCode (10).
				if (areaCode > 0)
					strPhoneNumber = Long.toString(areaCode);
			}

	    	// strValue holds the raw digits; the field shows the partially formatted form.
	    	strValue = strPhoneNumber;

	    	tvTextField.setText(ViewUtils.getPartiallyFormattedTelephoneNumber(strPhoneNumber));
	    	// A ten-digit order phone enables OK at once; a shorter pre-fill waits for more
	    	// digits.
	    	vButtonOK.setEnabled(strPhoneNumber.length() >= minAccessCode);
			vButtonOK.setText(vButtonOK.isEnabled() ? context.getString(R.string.login_ok) : "");
	
	    	//Display the built resource
			showDialog();
	    	
		//CASE 2: Remove loyalty points link from order
		} else {
			// Unlinking shows no dialog. It needs a non-null header bean and uses the loyalty code
			// already on the order.
			CloudLoyaltyRequestBean crqBean = new CloudLoyaltyRequestBean();
			crqBean.loyaltyCD = headerBean.loyaltyCD;
			crqBean.unlinkOrder = true;
			crqBean.orderTransCode = headerBean.getTransCode();
			
			try {
				CloudServicesService cloudServicesService = WebServiceConnector.getWebServiceConnector(context);
				// No phone number is passed because the unlink success message does not show one.
				cloudServicesService.setEventHandler(new UpdateLoyaltyTask(2, null));
				cloudServicesService.processCloudLoyaltyRequestAsync(crqBean, null);
				
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		((ImageView)contentView.findViewById(R.id.dialog_dismiss)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Closes the whole wizard unless the user reached the number pad from the general
				// info screen. In that case the close icon returns to the general info screen
				// instead.
				if((!bGeneralLoyaltyInfoViewed) || vGeneral.getVisibility() == View.VISIBLE) {
					dismissDialog(true);
					
				} else {
					//Return to the general loyalty info screen
					tvTitle.setText(context.getString(R.string.loyalty_wizard_title_general));
					vNumberPad.setVisibility(View.GONE);
					vGeneral.setVisibility(View.VISIBLE);
					bGeneralLoyaltyInfoViewed = true;
			        vGeneral.startAnimation(AnimationUtils.loadAnimation(context, R.anim.epr_anim_flip_left_in));
				}
			}
		});
	}

    /**
     * Prepare and build the screen focused on name resources, formatting, etc
     */
	private void initializeDialog() {

	    LayoutInflater layoutInflater = context.getLayoutInflater();
		View view = layoutInflater.inflate(R.layout.loyaltywizard_dialog,null);
		// Title resource 0 builds the dialog with no title bar.
		this.setView(view,0);

		String strPhoneNumber = "";
		
    	tvTitle = (TextView)view.findViewById(R.id.dialog_title);
    	// The title pattern is filled with an empty argument here; showDialog replaces it with the
    	// phone prompt.
    	tvTitle.setText(MessageFormat.format(context.getString(R.string.loyalty_wizard_title), ""));
		buttonListener = new ButtonOnClickListener();
		vNumberPad = view.findViewById(R.id.loyalty_wizard_accesscode_container);
		vGeneral = view.findViewById(R.id.loyalty_wizard_features_container);
		tvTextField = (TextView)view.findViewById(R.id.quantity_enter);
		tvTextField.setText("");
		
		//Number pad for entering the phone number
		view.findViewById(R.id.dialog_0_button).setOnClickListener(buttonListener);
		view.findViewById(R.id.dialog_1_button).setOnClickListener(buttonListener);
		view.findViewById(R.id.dialog_2_button).setOnClickListener(buttonListener);
		view.findViewById(R.id.dialog_3_button).setOnClickListener(buttonListener);
		view.findViewById(R.id.dialog_4_button).setOnClickListener(buttonListener);
		view.findViewById(R.id.dialog_5_button).setOnClickListener(buttonListener);
		view.findViewById(R.id.dialog_6_button).setOnClickListener(buttonListener);
		view.findViewById(R.id.dialog_7_button).setOnClickListener(buttonListener);
		view.findViewById(R.id.dialog_8_button).setOnClickListener(buttonListener);
		view.findViewById(R.id.dialog_9_button).setOnClickListener(buttonListener);
		view.findViewById(R.id.dialog_ok_button).setOnClickListener(buttonListener);
		view.findViewById(R.id.dialog_clear_button).setOnClickListener(buttonListener);

		//Buttons of the general loyalty info screen
		vGeneral.findViewById(R.id.loyalty_back).setOnClickListener(buttonListener);
		vGeneral.findViewById(R.id.loyalty_done).setOnClickListener(buttonListener);
		vGeneral.findViewById(R.id.loyalty_phonebtn).setOnClickListener(buttonListener);
		vGeneral.findViewById(R.id.loyalty_namebtn).setOnClickListener(buttonListener);
		vGeneral.findViewById(R.id.loyalty_emailbtn).setOnClickListener(buttonListener);
		
		//Access buttons
		vButtonOK = (TextView)view.findViewById(R.id.dialog_ok_button);

		//Initialize fields to be modified on the screen
		tvPhone = (TextView)vGeneral.findViewById(R.id.loyalty_phonetf);
		tvName = (TextView)vGeneral.findViewById(R.id.loyalty_nametf);
		tvEmailAddr = (TextView)vGeneral.findViewById(R.id.loyalty_emailtf);

		//List of matching customers
    	lvActions = (ListView)view.findViewById(R.id.loyalty_wizard_list);

		//Case 1: use the order phone number when available
		if(headerBean != null && headerBean.getGuestPhoneNumber() > 0)
			strPhoneNumber = Long.toString(headerBean.getGuestPhoneNumber());

		//Case 2: no order phone number
		else {
			//If no header bean or phone number available, try to display the system's default area code
			long areaCode = sqlDatabaseHelper.getSystemAttributes().getDefaultAreaCode();

			if (areaCode > 0)
				strPhoneNumber = Long.toString(areaCode);
		}

		strValue = strPhoneNumber;

    	tvTextField.setText(ViewUtils.getPartiallyFormattedTelephoneNumber(strPhoneNumber));
    	vButtonOK.setEnabled(strPhoneNumber.length() >= minAccessCode);
		vButtonOK.setText(context.getString(R.string.login_ok));
	}

	/**
	 * Set the content view to the dialog
	 **/
	public void setView(View view, int title) {
		this.contentView = view;
        dialog = new Dialog(context);
        dialog.setCancelable(false);

        //Display title bar for text and icon
        if (title != 0) {
            // requestWindowFeature must run before setContentView below, since Android throws if a
            // feature is requested after content is added.
            dialog.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
            dialog.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, title);

        //No title bar
        } else
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        //Set the content view
        dialog.setContentView(contentView);

        //Not focusable until shown, navigation bar hidden
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        // The window stays non-focusable while it is shown so it does not take focus and bring
        // back the navigation bar. showDialog clears the flag right after show.
        dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
	}
	
	/**
	 * Position dialog on the screen
	 **/
	public void setPosition(int position) {
		Window window = dialog.getWindow();
		WindowManager.LayoutParams wlp = window.getAttributes();
		wlp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
		// With TOP gravity, y is the offset down from the top of the screen.
		wlp.y = position;
		window.setAttributes(wlp);
	}
	
	/**
	 * Display the dialog to the screen
	 **/
	public void show() {
		showDialog();
	}

	/**
	 * Display the dialog to the screen
	 **/
	public void showDialog() {
		
		//Display and prompt user for phone number
    	tvTitle.setText(context.getString(R.string.loyalty_wizard_title_phone));
    	lvActions.setVisibility(View.GONE);
    	vNumberPad.setVisibility(View.VISIBLE);
    	vGeneral.setVisibility(View.GONE);

    	dialog.show();
		// Clearing the flag after show lets the number pad and list receive input while the
		// immersive flags set in setView stay in place.
		dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
	}

	/**
	 * Dismiss the dialog from the screen and release views for garbage collection
	 * 
	 * @param bHideKeyboard (boolean) Hide keyboard if true
	 */
	public void dismissDialog(boolean bHideKeyboard) {

		//Hide the soft keyboard if requested
		if(bHideKeyboard)
			MobileUtils.hideSoftKeyboard(context);

		//Set view objects for GC	
		if (contentView == null)
			MobileUtils.setViewForGC(contentView);
		MobileUtils.setViewForGC(tvTitle);

		// Dismissing the window of a destroyed activity throws, so it is skipped; other dismiss
		// errors are swallowed.
		if (!context.isDestroyed() && dialog != null) {
			try {
				dialog.dismiss();
			} catch (Exception ex) {}
		}
	}

    /**
     * Save the customer and request the loyalty account
     */
    private void processWizardComplete() {

    	//CASE: No existing customer so create a new one
    	if(customerBean == null || customerBean.getCustomerCD() == 0)
    		customerBean = new CloudCustomerBean();

    	//Retrieve and set name field
    	if (tvName.getText().toString().trim().length() == 0)
    		customerBean.setCustomerName("Valued Customer");

    	else
    		customerBean.setCustomerName(tvName.getText().toString().trim());
	
    	//Process new account and linking order to the account
    	customerBean.setCustomerName(tvName.getText().toString().trim());
    	customerBean.setEmailAddress(tvEmailAddr.getText().toString().trim());
    	// Asks the server to open a loyalty account for the customer as part of the save.
    	customerBean.setLoyaltyRequestAccount(true);

    	//Pass in the order transcode to link the order to the account
    	customerBean.setLoyaltyOrderTransCode(headerBean.getTransCode());

    	// The primary phone comes from the number pad value, not from the general screen's phone
    	// field.
    	customerBean.setPrimaryPhone(strValue);

    	//New customers get empty notes
    	if(customerBean == null || customerBean.getCustomerCD() == 0)
    		customerBean.setCustomerNotes("");

		CloudServicesService cloudServicesService = WebServiceConnector.getWebServiceConnector(context);
		CloudEmployeeBean eBean = ApplicationSession.getInstance().getLoggedInEmployee();

		//Loyalty bean with the issuing server and station
    	CloudLoyaltyBean cBean = new CloudLoyaltyBean();
    	// Requires a logged-in employee. The server and station fields record who issued the
    	// account.
    	cBean.issuingServerID = eBean.getEmployeeCD();
    	cBean.issuingServerName = eBean.getEmpName();

    	StationDetailsBean stationDetails = StationConfigSession.getStationDetailsBean();
    	cBean.stationCD = stationDetails.getLicenseStationCode();
    	cBean.stationName = stationDetails.getStationName();

    	//Set the loyalty bean on the customer
    	customerBean.setCloudLoyaltyBean(cBean);

		// SaveCustomerTask writes the returned loyalty data onto headerBean, so headerBean must
		// still be the order passed to processLoyalty.
		cloudServicesService.setEventHandler(new SaveCustomerTask());

    	try {
			cloudServicesService.saveCustomerBeanAsync(customerBean, null, null);
	
		} catch (Exception ex) {
			ex.printStackTrace();	
		}
    }

	/**
	 * Checks to see if a valid customer name has been filled out, if filled out
	 * operation continues to process success
	 */
	private void checkForValidCustomerName() {

		//CASE 1: Display the entry for invalid customer name
		if(tvName != null && tvName.getText().toString().trim().length() == 0) {
		    // Entering a name here only fills tvName. The save runs on the next press of done,
		    // once the name is no longer empty.
		    InputTextDialog mFullNameDialog = new InputTextDialog(context, context.getString(R.string.loyalty_wizard_name), true, true, null, null, null, 0);
		    mFullNameDialog.setContent("", context.getString(R.string.loyalty_wizard_name), false);
		    mFullNameDialog.hideShortcutLink();
		    mFullNameDialog.setCallback(new InputCallbackInterface() {
		    														
				@Override
				public void requestComplete(String text,boolean cancelled) {
					
			    	//CASE 1: Input was not cancelled
			    	if (!cancelled) {
			    		
			    		if(text != null)
			    			tvName.setText(text.trim());
			    		
			    		mFullNameDialog.dismissDialog(true);
			    	}
			    	
		    		// Runs for both outcomes, so a cancelled prompt also closes.
		    		mFullNameDialog.dismissDialog();
			    }
		    });
		    
		    mFullNameDialog.show();
		    
		//CASE 2: Valid customer name, allow customer entry save
		} else 
			processWizardComplete();
	}

    /**
     * Displays a general error message to the screen. The method can be overridden to customize the error 
     * message received from the web responses 
     * 
     * @param myMessage
     */
    public void displayErrorMessage(String myMessage) {

        // Service callbacks may arrive off the UI thread, so the kiosk dialog is built there.
        context.runOnUiThread(new Runnable() {

            @Override
    		public void run() {

                String uiErrorMessage = myMessage;

                // A null message means the server gave no text: it reports no internet when the
                // device is offline, and an invalid address otherwise.
                if (uiErrorMessage == null)
                    uiErrorMessage = (!MobileUtils.checkInternetConnection(context)) ? context.getString(R.string.internet_not_available) : context.getString(R.string.invalid_address);

                //Create kiosk error messages
                GenericCustomDialogKiosk dialogKiosk = new GenericCustomDialogKiosk(context, uiErrorMessage);
                dialogKiosk.setTitle(context.getString(R.string.notification));
                dialogKiosk.showErrorIcon();
                dialogKiosk.hideActionButtons();
                dialogKiosk.showDialog();
    		}
        });
    }

	/**
	 * Shared by the number pad keys and the general screen buttons. Digit keys and clear set num;
	 * every other id falls through to the second switch.
	 */
	private class ButtonOnClickListener implements View.OnClickListener {
		
		@Override
		public void onClick(View view) {
			String num = null;

			//CASE: Display the appropriate screen selected
			switch (view.getId()) {
				case R.id.dialog_1_button:
					num = "1";
					break;
	
				case R.id.dialog_2_button:
					num = "2";
					break;
	
				case R.id.dialog_3_button:
					num = "3";
					break;
	
				case R.id.dialog_4_button:
					num = "4";
					break;
	
				case R.id.dialog_5_button:
					num = "5";
					break;
	
				case R.id.dialog_6_button:
					num = "6";
					break;
	
				case R.id.dialog_7_button:
					num = "7";
					break;
	
				case R.id.dialog_8_button:
					num = "8";
					break;
	
				case R.id.dialog_9_button:
					num = "9";
					break;
	
				case R.id.dialog_0_button:
					num = "0";
					break;
	
				// An empty num still reaches the display update below, so clearing also refreshes
				// the field and disables OK.
				case R.id.dialog_clear_button:
					strValue = "";
					num = "";
					break;
	
				case R.id.dialog_ok_button:
					tvTitle.setText(context.getString(R.string.loyalty_wizard_title_new));
					
					try {
			    		CloudServicesService cloudServicesService = WebServiceConnector.getWebServiceConnector(context);
						
						cloudServicesService = WebServiceConnector.getWebServiceConnector(context);
						// The task keeps the number as it was when OK was pressed, for the match
						// list and the no-match message.
						cloudServicesService.setEventHandler(new LinkLoyaltyCustomerTask(strValue));
						cloudServicesService.getCustomerBeanAsync(strValue, null);
						
					} catch (Exception ex) {
						ex.printStackTrace();	
					}
					
					// Returning skips the display update below, which only applies to the number
					// pad keys.
					return;
			}
			
			//Display to the screen values
			if (num != null) {
				
				if (strValue == null)
					strValue = "";
				
				strValue += num;
				
				//CASE: Reset the value when it gets too long or starts with zero
				if (strValue.length() > minAccessCode || strValue.length() == 1 && strValue.equals("0"))
					strValue = "";

				tvTextField.setText(ViewUtils.getPartiallyFormattedTelephoneNumber(strValue));
				vButtonOK.setEnabled(strValue.length() >= minAccessCode ? true : false);
				vButtonOK.setText(strValue.length() >= minAccessCode ? context.getString(R.string.login_ok) : "");
				
			//CASE 1: Buttons of the general loyalty info screen
			} else {
				switch (view.getId()) {
					case R.id.loyalty_done:	
						
						// An existing saved customer keeps its bean so the save updates it;
						// otherwise a blank bean is started.
						if (customerBean == null || customerBean.getCustomerCD() == 0)
							customerBean = new CloudCustomerBean();
						
						//Check for a valid name
						checkForValidCustomerName();
						
						break;
			
					case R.id.loyalty_cancel:
						dismissDialog(true);
						break;
						
					case R.id.loyalty_back:
						tvTitle.setText(context.getString(R.string.loyalty_wizard_title_select));
						lvActions.setVisibility(View.VISIBLE);
						vNumberPad.setVisibility(View.GONE);
						vGeneral.setVisibility(View.GONE);
				    	// After this, the close icon dismisses the wizard instead of returning to
				    	// the general screen.
				    	bGeneralLoyaltyInfoViewed = false;
				        lvActions.startAnimation(AnimationUtils.loadAnimation(context, R.anim.epr_anim_flip_left_in));
						break;
			
					case R.id.loyalty_phonebtn:
				    	tvTitle.setText(context.getString(R.string.loyalty_wizard_title_phone));
				    	vNumberPad.setVisibility(View.VISIBLE);
				    	vGeneral.setVisibility(View.GONE);
				    	// strValue is kept from the earlier entry, so a full number still allows
				    	// OK at once.
				    	vButtonOK.setEnabled(strValue.length() >= minAccessCode ? true : false);
						vButtonOK.setText(context.getString(R.string.login_ok));
				        vNumberPad.startAnimation(AnimationUtils.loadAnimation(context, R.anim.epr_anim_flip_right_in));
						break;
						
					case R.id.loyalty_namebtn:
						
						InputTextDialog fullNameDialog = new InputTextDialog(context, context.getString(R.string.loyalty_wizard_name), true, true, null, null, null, 0);
						fullNameDialog.setContent(tvName.getText().toString().trim(), context.getString(R.string.loyalty_wizard_name), false);
					    fullNameDialog.hideShortcutLink();
						fullNameDialog.setCallback(new InputCallbackInterface() {
								
							//CASE 1: Input was not cancelled
							@Override
							public void requestComplete(String text,boolean cancelled) {
						    	
						    	if (!cancelled) {
						    		if(text != null)
						    			tvName.setText(text.trim());
						    		
						    		//Dismiss the dialog
						    		fullNameDialog.dismissDialog();
						    	}
						    }
						});
						
						//Display full text entry
						fullNameDialog.show();
						break;
						
					case R.id.loyalty_emailbtn:
						
						InputTextDialog emailDialog = new InputTextDialog(context, context.getString(R.string.loyalty_wizard_email), true, true, null, null, null, 0);
						emailDialog.setContent(tvEmailAddr.getText().toString().trim(), context.getString(R.string.loyalty_wizard_email), false);
						emailDialog.hideShortcutLink();
						emailDialog.setCallback(new InputCallbackInterface() {

							//CASE 1: Input was not cancelled
							@Override
							public void requestComplete(String text,boolean cancelled) {
						    	
						    	if (!cancelled) {
						    		if(text != null)
						    			tvEmailAddr.setText(text.trim());
						    		
						    		//Dismiss the dialog
						    		emailDialog.dismissDialog();
						    	}
						    }
						});
						
						//Display email entry
						emailDialog.show();
						break;
	
					default:
						break;
				}
			}
		}
    }
	
    /**
     * Handles the customer lookup for the entered phone number and keeps that number for the match
     * list and the no-match message.
     */
    private class LinkLoyaltyCustomerTask implements WSDLServiceEvents {

    	private String telephoneNumber;
    	private ProgressDialog progressDialog; 

    	public LinkLoyaltyCustomerTask(String telephoneNumber) {
    		this.telephoneNumber = telephoneNumber;
		}
    	
		@Override
		public void startedRequest() {
			context.runOnUiThread(new Runnable() {
				public void run() {
					
					progressDialog = new PrecisionProgressDialog(context);
					progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
					progressDialog.setMessage(context.getString(R.string.customer_lookup_status));
					progressDialog.setIndeterminate(true);
					progressDialog.setCancelable(false);
				
					progressDialog.show();
				}
			});
			
		}

		@Override
		public void requestFinished(String propertyName, Object result) {
			
			if (!context.isDestroyed() && progressDialog != null && progressDialog.isShowing()) {
		    	try {
					progressDialog.dismiss();
					
				} catch (Exception ex) {}
			}
	    	
			// Kept in vBeans because the list click handler maps rows back to it. Only the first
			// bean's success flag decides between showing the matches and showing its error
			// message.
			vBeans = (VectorCloudCustomerBean) result;
			
	    	//CASE: Have some beans to display
			if(vBeans != null && vBeans.size() > 0) {

				//CASE: Valid request made by user
				if(vBeans.get(0).isSuccess()) {
					onValidRequestMade(telephoneNumber);

				//CASE: Failure message returned
				} else {					
					displayErrorMessage(vBeans.get(0).getResultMessage());
				}
			}
		}

		@Override
		public void finishedWithException(Exception exception) {
			
			if (!context.isDestroyed() && progressDialog != null && progressDialog.isShowing()) {
				
				try {
					progressDialog.dismiss();
					
				} catch (Exception ex) {}
			}

			displayErrorMessage(null);
		}

		@Override
		public void endedRequest() {
			if (!context.isDestroyed() && progressDialog != null && progressDialog.isShowing()) {
				
				try {
					progressDialog.dismiss();
					
				} catch (Exception ex) {}
			}
		}
    }  
    
    /**
     * Saves the customer with its loyalty request. On success it copies the loyalty data into the
     * order and closes the wizard.
     */
    private class SaveCustomerTask implements WSDLServiceEvents {

    	private ProgressDialog progressDialog; 

		@Override
		public void startedRequest() {
			context.runOnUiThread(new Runnable() {
				public void run() {

					progressDialog = new PrecisionProgressDialog(context);
					progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
					progressDialog.setMessage(context.getString(R.string.loyalty_join_progress));
					progressDialog.setIndeterminate(true);
					progressDialog.setCancelable(false);
				
					progressDialog.show();
				}
			});
			
		}

		@Override
		public void requestFinished(String propertyName, Object result) {
			
	        CloudCustomerBean cBean = null;
	    	String newName = null;

	        cBean = (CloudCustomerBean) result;

	        //Error message return here
	        if(cBean == null)
	        	displayErrorMessage(null);

	        else {

		        //CASE: Customer saved
		        if(cBean.isSuccess()) {
			        customerBean = cBean;
			        MobileUtils.hideSoftKeyboard(context);
			        
		            newName = cBean.getCustomerName();
		            
		            ConfirmationCompleteDialog completeDialog = 
		            new ConfirmationCompleteDialog(context, newName, ConfirmationCompleteDialog.TYPE_LOYALTY_ADDED);
		            completeDialog.setTitle(context.getString(R.string.notification));
					completeDialog.showTimedDialog(15);
		            
					CloudLoyaltyBean cloudLoyaltyBean = customerBean.getCloudLoyaltyBean();

					//Add loyalty bean content for possible refresh or update to loyalty
					headerBean.setLoyaltyCD(cloudLoyaltyBean.loyaltyCD);
					headerBean.setLoyaltyCurrentBalance(cloudLoyaltyBean.pointsBalance);
					headerBean.setLoyaltyLevel(cloudLoyaltyBean.loyaltyLevel);
					// The level at join time is also stored as the level as of this order.
					headerBean.setLoyaltyLevelAsOfOrder(cloudLoyaltyBean.loyaltyLevel);
					headerBean.setLoyaltyLifeTimePoints(cloudLoyaltyBean.pointsLifetimeTotal);
					headerBean.setLoyaltyMemberSince(cloudLoyaltyBean.memberSinceAsLong);
		            
		        	//Send loyalty result back to the calling application
		        	callback.loyaltyJoined(headerBean);

					//Hide keyboard that might still be left displaying on the screen
					MobileUtils.hideSoftKeyboard(context);

		        	//Dismiss the dialog from the screen
		        	dialog.dismiss();
					
			    	//Reset to the phone number screen
			    	tvTitle.setText(context.getString(R.string.loyalty_wizard_title_phone));
			    	// Resets the views to phone entry with OK disabled, so a later show of this
			    	// same dialog starts at the number pad.
			    	vNumberPad.setVisibility(View.VISIBLE);
			    	vGeneral.setVisibility(View.GONE);
			    	vButtonOK.setEnabled(false);
					vButtonOK.setText("");

				//CASE: General failure message returned
				} else
			        displayErrorMessage(cBean.getResultMessage());
	        }
		}

		@Override
		public void finishedWithException(Exception e) {
			try {
				
				if (!context.isDestroyed() && progressDialog != null && progressDialog.isShowing())
					progressDialog.dismiss();
				
			} catch (Exception ex) {}
			
			e.printStackTrace();
    		displayErrorMessage(null);
		}

		@Override
		public void endedRequest() {
			try {
				
				if (!context.isDestroyed() && progressDialog != null && progressDialog.isShowing())
					progressDialog.dismiss();
				
			} catch (Exception ex) {}
		}
    }   

    /**
     * Links (1) or unlinks (2) the order; any other request type does nothing on success.
     */
    private class UpdateLoyaltyTask implements WSDLServiceEvents {

        //1 = link order, 2 = unlink order
        private int requestType;
        private String phoneNumber;
        
        private ProgressDialog progressDialog;
        
    	/**
    	 * 
    	 * @param requestType 1 to link the order, 2 to unlink it
    	 * @param phoneNumber phone number of the linked account
    	 */
    	public UpdateLoyaltyTask(int requestType,String phoneNumber) {
    		this.requestType = requestType;
    		this.phoneNumber = phoneNumber;
    	}
    	
		@Override
		public void startedRequest() {
			context.runOnUiThread(new Runnable() {
				public void run() {
					
					progressDialog = new PrecisionProgressDialog(context);
					progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
					progressDialog.setMessage(context.getString(R.string.loyalty_progress_request));
					progressDialog.setIndeterminate(true);
					progressDialog.setCancelable(false);
				
					progressDialog.show();
				}
			});
			
		}

		@Override
		public void requestFinished(String propertyName, Object result) {
			if (!context.isDestroyed() && progressDialog != null && progressDialog.isShowing()) {
				try {
					progressDialog.dismiss();
				} catch (Exception ex) { }
			}
			
			CloudLoyaltyBean lBean = (CloudLoyaltyBean)result;
			
			//CASE 1: Add loyalty orderTranCode and returned loyalty bean to header order and set content for ticket
			if(lBean != null && lBean.success) {
				
				//CASE 1: Link order scenario. Set the loyalty account on the order available to be used 
				if(requestType == 1) {

					// The message pattern comes from the config bundle and is filled with the
					// formatted phone of the linked account.
					String loyaltyMessage = MessageFormat.format(rb.getString("loyalty.link.order.success"),
																 ViewUtils.formatTelephoneNumber(phoneNumber));

					//Display success message
					GenericCustomDialogKiosk miniDialog = new GenericCustomDialogKiosk(context, loyaltyMessage, true);
					miniDialog.setTitle(context.getString(R.string.notification));
					miniDialog.showDialog();

					//CASE: Have a bean returned update the header bean with results
					if(lBean != null) {
						headerBean.setLoyaltyCD(lBean.loyaltyCD);
						headerBean.setLoyaltyMemberSince(lBean.memberSinceAsLong);
						headerBean.setLoyaltyLifeTimePoints(lBean.pointsLifetimeTotal);
						headerBean.setLoyaltyCurrentBalance(lBean.pointsBalance);
						headerBean.setLoyaltyLevel(lBean.loyaltyLevel);
					}

					//Send loyalty result back to the calling application
					callback.loyaltySet(headerBean);					
				
				//CASE 2: Unlink order scenario. Remove loyalty account from the header order
				} else if(requestType == 2) {

					//Display success message
					String loyaltyMessage = rb.getString("loyalty.unlink.order.success");
					GenericCustomDialogKiosk miniDialog = new GenericCustomDialogKiosk(context, loyaltyMessage, true);
					miniDialog.setTitle(context.getString(R.string.notification));
					miniDialog.showDialog();

					//CASE: Have a bean returned clear the loyalty data on the header bean
					if(lBean != null) {
						// Unlinking zeroes every loyalty field on the order header.
						headerBean.setLoyaltyCD(0);
						headerBean.setLoyaltyMemberSince(0);
						headerBean.setLoyaltyLifeTimePoints(0);
						headerBean.setLoyaltyCurrentBalance(0);
						headerBean.setLoyaltyLevel(0);
					}

					//Send loyalty result back to the calling application
					callback.loyaltySet(headerBean);					
				}					
				
			} else {
				
				//Display to the application the error received
				callback.loyaltySet(null);
				// The caller is told first with a null header. Then the server message is shown,
				// or the generic one if no bean came back.
				displayErrorMessage(lBean != null ? lBean.resultMessage : null);
			}
		}

		@Override
		public void finishedWithException(Exception e) {
			try {
				
				if (!context.isDestroyed() && progressDialog != null && progressDialog.isShowing())
					progressDialog.dismiss();
				
			} catch (Exception ex) {}
			
			displayErrorMessage(null);
		}

		@Override
		public void endedRequest() {
			try {
				
				if (!context.isDestroyed() && progressDialog != null && progressDialog.isShowing())
					progressDialog.dismiss();
				
			} catch (Exception ex) {}
		}
	}

    /**
     * Create and display to the screen displayable entities that can be selected by the user
     * to refresh their contact information
     *
     * @param telephoneNumber (String) The phone number that was looked up
     */
	private void onValidRequestMade(String telephoneNumber) {
    	
        if(vBeans != null && vBeans.size() != 0) {
            List<GenericDialogRowInterface> genericDialogRowInterfaces = new ArrayList<>();
            
            //Add display rows
            genericDialogRowInterfaces.add(new GenericDialogRow(context.getString(R.string.loyalty_wizard_add_profile), R.drawable.icons_roundgreenplus));

            //For the case where a new account is being created and the only customer bean has no code
        	//go and present only the scenario where a user wants to add the entity
            if(vBeans.size() == 1 && vBeans.get(0).getCustomerCD() == 0);
            else {
	            
		        // Levels 1 to 5 each have their own icon. Any other level with a loyalty account
		        // shows the gold icon, and customers without one show a person icon.
		        for(CloudCustomerBean bean : vBeans) {
		        	
		        	//CASE: Customer with a loyalty account
		        	if(bean.getLoyaltyCD() > 0) {
		        		
		        		//CASE 1: Gold level
		        		if(bean.getCloudLoyaltyBean().loyaltyLevel == 1)
		        			genericDialogRowInterfaces.add(new GenericDialogRow(bean.getCustomerName(), R.drawable.icons_loyalty_gold));
		        		
		        		//CASE 2: Platinum Level
		        		else if (bean.getCloudLoyaltyBean().loyaltyLevel == 2)
		        			genericDialogRowInterfaces.add(new GenericDialogRow(bean.getCustomerName(), R.drawable.icons_loyalty_platinum));
		        		
		        		//CASE 3: Ruby Level
		        		else if (bean.getCloudLoyaltyBean().loyaltyLevel == 3)
		        			genericDialogRowInterfaces.add(new GenericDialogRow(bean.getCustomerName(), R.drawable.icons_loyalty_ruby));
		        		
		        		//CASE 4: Diamond Level
		        		else if (bean.getCloudLoyaltyBean().loyaltyLevel == 4)
		        			genericDialogRowInterfaces.add(new GenericDialogRow(bean.getCustomerName(), R.drawable.icons_loyalty_diamond));
		        		
		        		//CASE 5: Black Diamond Level
		        		else if (bean.getCloudLoyaltyBean().loyaltyLevel == 5)
		        			genericDialogRowInterfaces.add(new GenericDialogRow(bean.getCustomerName(), R.drawable.icons_loyalty_blackdiamond));

		        		//Default for any other level is the gold icon
		        		else
		        			genericDialogRowInterfaces.add(new GenericDialogRow(bean.getCustomerName(), R.drawable.icons_loyalty_gold));
		        	
		        	//Default case is to use a person icon to display a list selection
		        	} else 
		        		genericDialogRowInterfaces.add(new GenericDialogRow(bean.getCustomerName(), R.drawable.icons_person));
		        }
            }
	        
			//Add back action as final item on the action list
			genericDialogRowInterfaces.add(new GenericDialogRow(context.getString(R.string.Back), R.drawable.icons_backarrow));

	        //Build the generic dialog row interface for the loyalty customer response
            GenericDialogListViewAdapter adapter = new GenericDialogListViewAdapter(context, genericDialogRowInterfaces);
	        
			// Showing the list clears the general-screen flag, so the close icon dismisses the
			// wizard from here.
			tvTitle.setText(context.getString(R.string.loyalty_wizard_title_select));
			lvActions.setAdapter(adapter);
			lvActions.setVisibility(View.VISIBLE);
	    	vNumberPad.setVisibility(View.GONE);
	    	vGeneral.setVisibility(View.GONE);
	    	bGeneralLoyaltyInfoViewed = false;

	        lvActions.startAnimation(AnimationUtils.loadAnimation(context, R.anim.epr_anim_flip_left_in));

	        lvActions.setOnItemClickListener(new AdapterView.OnItemClickListener() {

	            @Override
	            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
	            	customerBean = null;

	            	// Rows are add-profile at 0, one row per customer at 1..n and back as the last row. A
	            	// customer row maps to vBeans.get(position - 1), and the back row leaves
	            	// customerBean null.
	            	if(position == parent.getCount() - 1);
	            	
	            	//Allow selection unless the user selects the first option
	            	else if (position > 0)
	            		customerBean = vBeans.get(position - 1);

	            	//CASE 1: Add the new entity to the loyalty account
	            	if(customerBean == null || (customerBean.getLoyaltyCD() == 0 || customerBean.getCustomerCD() == 0)) {
	        	    	
	            		context.runOnUiThread(new Runnable() {
	            			
	    					@Override
	    					public void run() {
	    						
	    						//CASE 1: Have a list of customer beans to go and display
	    				    	if(vBeans != null && vBeans.size() != 0 && position < parent.getCount() - 1) {
	    				    		
	    				    		tvTitle.setText(context.getString(R.string.loyalty_wizard_title_general));

	    				    		lvActions.setVisibility(View.GONE);
	    				        	vNumberPad.setVisibility(View.GONE);
	    				    		vGeneral.setVisibility(View.VISIBLE);
	    				        	bGeneralLoyaltyInfoViewed = true;
	    				        	
	    				            vGeneral.startAnimation(AnimationUtils.loadAnimation(context, R.anim.epr_anim_flip_left_in));
	    				        	
	    							// The phone field shows the number pad value, partially
	    							// formatted.
	    							tvPhone.setText(ViewUtils.getPartiallyFormattedTelephoneNumber(strValue));

	    							//Data available for a contact make sure to also display that contact information
	    							if(customerBean != null && customerBean.getCustomerName() != null)
	    								tvName.setText(customerBean.getCustomerName().trim());
	    							
	    							else if(headerBean != null) {

	    								//CASE 1: Display the order guest name
	    								if(headerBean.getGuestName() != null) {
	    								
	    									if(headerBean.getGuestName() != null)
	    										tvName.setText(headerBean.getGuestName().trim());
	    								
	    									else
	    										tvName.setText("");
	    								
	    								//CASE 2: No name available with order so remove any text currently on the screen
	    								} else 
	    									tvName.setText("");
	    								
							    		if(tvEmailAddr != null) {
							    			
							    			if(headerBean.getGuestEmail() != null)
							    				tvEmailAddr.setText(headerBean.getGuestEmail().trim());
							    			else
							    				tvEmailAddr.setText("");
							    		
							    		} else
							    			tvEmailAddr.setText("");
								
								//CASE 3: No header bean
								} else if (tvName != null) {
									tvName.setText("");
									tvEmailAddr.setText("");
								}
	    						
	    				    //CASE 2: Display phone only screen introduction and prompt the user to enter the phone number
	    				    } else {

	    				    	tvTitle.setText(context.getString(R.string.loyalty_wizard_title_phone));
	    				    	lvActions.setVisibility(View.GONE);
	    				    	vNumberPad.setVisibility(View.VISIBLE);
	    				    	vGeneral.setVisibility(View.GONE);

	    						vNumberPad.startAnimation(AnimationUtils.loadAnimation(context, R.anim.epr_anim_flip_left_in));
	    				    }
	    				}
	            		});

	            	//CASE 2: Link the order to the selected loyalty account
	            	} else{

	    	        	try {
		        			// The wizard closes before the link request is sent; the result
		        			// appears in UpdateLoyaltyTask's own dialog.
		        			dialog.dismiss();

	    		    		CloudLoyaltyRequestBean crqBean = new CloudLoyaltyRequestBean();
	    		    		crqBean.loyaltyCD = vBeans.get(position - 1).getCloudLoyaltyBean().loyaltyCD;
	    		    		crqBean.linkOrder = true;
	    		    		crqBean.orderTransCode = headerBean.getTransCode();

	    					CloudServicesService cloudServicesService = WebServiceConnector.getWebServiceConnector(context);
	    					cloudServicesService.setEventHandler(new UpdateLoyaltyTask(1, vBeans.get(position - 1).getPrimaryPhone()));
	    					cloudServicesService.processCloudLoyaltyRequestAsync(crqBean, null);
	    					
	    				} catch (Exception ex) {
	    					ex.printStackTrace();
	    				}

	    	        	//Release the customer list
    					vBeans.clear();
    					vBeans = null;
	            	}
	            }
	        });

		//CASE 2: List object's vector is empty
        } else  {

        	//CASE: If the beans vector is valid it needs to be emptied out prior to GC call
        	if(vBeans != null) {
	            // An empty result releases the list and shows a no-match message naming the number
	            // looked up.
	            vBeans.clear();

        		vBeans = null;
        	}
        	
        	//No loyalty information is available on the server
        	GenericCustomDialogKiosk miniDialog = new GenericCustomDialogKiosk(context,
			MessageFormat.format(context.getString(R.string.loyalty_link_no_matches),
							ViewUtils.formatTelephoneNumber(telephoneNumber)), true);
        	miniDialog.setTitle(context.getString(R.string.notification));
        	miniDialog.showErrorIcon();
        	miniDialog.showTimedDialog(15);
        }
    }
}
