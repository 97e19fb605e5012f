/*
 * Runs the customer step of an order. It looks up every profile stored for the cart's guest phone
 * number, shows the selected profile's name, contact details, address, carrier and loyalty status,
 * and lets staff edit them before saving and moving on. Lookups and saves go through the web
 * service connector, and the handlers LookupCustomerTask, SaveCustomerTask, UpdateLoyaltyTask and
 * DeliveryEstimateTask update the shared fields vCustomerBean, curSelectedIndex, curCustomerBean
 * and curAddressBean when they finish. reloadPanel draws those fields, and updateAddress redraws
 * the address block and the distance label whenever the current address changes. The order header
 * held by ApplicationSession is the other shared state: setCustomerInfoInOrder copies the profile
 * into it, and the session is persisted before the order screen opens. Addresses come either from
 * the in-app address dialog or from the Places autocomplete activity, whose result arrives in
 * onActivityResult.
 */
package com.calnono.pos.handheld;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.AddressComponent;
import com.google.android.libraries.places.api.model.AddressComponents;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.model.RectangularBounds;
import com.google.android.libraries.places.api.model.TypeFilter;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.AutocompleteActivity;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;
import com.google.maps.android.SphericalUtil;
import com.calnono.pos.cloud.application.OEZCloudPOSApplication;
import com.calnono.pos.cloud.beans.CityStateLkupBean;
import com.calnono.pos.cloud.database.SQLDatabaseHelper;
import com.calnono.pos.cloud.model.StationDetailsBean;
import com.calnono.pos.cloud.services.CellServiceLkupWSBean;
import com.calnono.pos.cloud.services.CloudAddressBean;
import com.calnono.pos.cloud.services.CloudCartOrderHeaderWSBean;
import com.calnono.pos.cloud.services.CloudCustomerBean;
import com.calnono.pos.cloud.services.CloudDeliveryThirdPartyRequestBean;
import com.calnono.pos.cloud.services.CloudEmployeeBean;
import com.calnono.pos.cloud.services.CloudLoyaltyBean;
import com.calnono.pos.cloud.services.CloudLoyaltyRequestBean;
import com.calnono.pos.cloud.services.CloudServicesService;
import com.calnono.pos.cloud.services.CloudSystemAttributesBean;
import com.calnono.pos.cloud.services.GenericBooleanResultWSBean;
import com.calnono.pos.cloud.services.VectorCloudAddressBean;
import com.calnono.pos.cloud.services.VectorCloudCustomerBean;
import com.calnono.pos.cloud.services.WSDLServiceEvents;
import com.calnono.pos.cloud.services.WebServiceConnector;
import com.calnono.pos.cloud.utils.ApplicationSession;
import com.calnono.pos.cloud.utils.ConfirmationCompleteDialog;
import com.calnono.pos.cloud.utils.CustomerAddressCallbackInterface;
import com.calnono.pos.cloud.utils.CustomerAddressDialog;
import com.calnono.pos.cloud.utils.CustomerCreditDialog;
import com.calnono.pos.cloud.utils.DialogCallbackInterface;
import com.calnono.pos.cloud.utils.GenericCustomDialogKiosk;
import com.calnono.pos.cloud.utils.GenericListViewDialog;
import com.calnono.pos.cloud.utils.InputCallbackInterface;
import com.calnono.pos.cloud.utils.InputTextDialog;
import com.calnono.pos.cloud.utils.MobileCheckbookUtils;
import com.calnono.pos.cloud.utils.MobileMapUtil;
import com.calnono.pos.cloud.utils.MobileUtils;
import com.calnono.pos.cloud.utils.OutOfDeliveryAreaDialog;
import com.calnono.pos.cloud.utils.PrecisionProgressDialog;
import com.calnono.pos.cloud.utils.SecurityCallbackInterface;
import com.calnono.pos.cloud.utils.SecurityRequestResultBean;
import com.calnono.pos.cloud.utils.SecurityUtils;
import com.calnono.pos.cloud.utils.StationConfigSession;
import com.calnono.pos.cloud.utils.TelephoneCarrierDialog;
import com.calnono.pos.cloud.utils.TelephoneDialog;
import com.calnono.pos.cloud.utils.ViewUtils;
import com.calnono.pos.customviews.CallCenterStoreListViewAdapter;
import com.calnono.pos.customviews.GenericDialogRow;
import com.calnono.pos.customviews.GenericDialogRowInterface;

import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

/**
 * Overrides the base-class hooks processLogout, displayErrorMessage and processSmallScreenLayout.
 * The public process* methods take a View, which matches the signature of a layout click handler.
 * Code inside this class calls them with null, so none of them may depend on the view argument
 * unless it checks for null, as processLoyaltyRequest does.
 */
public class CustomerActivity extends BasicFragmentActivity {
    /**
     * Name from the "calleridname" extra. It is used only to fill an empty name: on a lookup that
     * returns one unsaved profile, and in setCustomerInfoInOrder when the name label is blank.
     */
    private String sCustomerCallerIDName;
	/**
	 * Every profile returned for the current phone number, in server order; curSelectedIndex
	 * points into it. It stays null until the first lookup finishes, and processSaveCustomer
	 * returns early while it is null or empty.
	 */
	private VectorCloudCustomerBean vCustomerBean = null;
	/**
	 * Carrier lookup rows, loaded once in onCreate. reloadPanel and the carrier dialog callback
	 * match a carrier code against this list to find its display text.
	 */
	private List<CellServiceLkupWSBean> listCellService;
	private ImageView ivSMSAutoSend;
	private ImageView ivEmailAutoSend;
	
	/**
	 * Position of the shown profile in vCustomerBean. A fresh lookup resets it to 0, the profile
	 * chooser sets it to the chosen row minus one, and onResume copies it from the "profileindex"
	 * extra.
	 */
	private int curSelectedIndex = 0;
	/**
	 * Profile that is being shown and edited. Many handlers use it without a null check, so they
	 * can only run after a lookup has filled it or reloadPanel has taken it from vCustomerBean.
	 */
	private CloudCustomerBean curCustomerBean;
	/**
	 * Address currently shown for the profile. When it is null for a delivery order,
	 * processNewOrder and processUpdateOrder open the address picker instead of going on.
	 */
	private CloudAddressBean curAddressBean;

	private SQLDatabaseHelper sqlDatabaseHelper;
    private LayoutInflater inflater;
    private long businessID;
    /**
     * Edit dialog shared by the name, email and notes editors. Each editor replaces it, and the
     * button listeners dismiss whichever instance the field holds at the moment of the click.
     */
    private GenericCustomDialogKiosk dialog = null;
    /**
     * Store chooser built by selectCallCenterStore; it is kept as a field so the row listener can
     * close it.
     */
    private GenericListViewDialog storeDialog;
    
	/**
	 * Stays true unless the intent carries "profileindex". When it is true and a fresh lookup
	 * returns more than one profile, the profile chooser opens on its own.
	 */
	private boolean promptForProfile = true;
    /**
     * False for the first onResume, so the first lookup takes the fresh path and starts at profile
     * 0. It is set to true afterwards, so later lookups keep the current selection when the result
     * is long enough.
     */
    private boolean reloadPanel = false;
    /**
     * Read from the "update" extra. It hides the new-order button and is passed on to the history
     * screen.
     */
    private boolean updatedOnly = false;
    /**
     * True when the activity was opened with referer "order". In that mode the header's
     * transaction code is stored away before a save and put back on cancel or when moving to the
     * order screen.
     */
    private boolean bIsUpdateOrderType = false;
    private boolean updateOrder = false;
    private boolean updateOrderPromptForTime = true;
    /**
     * Transaction code that processUpdateOrderSubmission stores before it sets the header's code
     * to 0. It stays 0 when the header had no positive code, so putting it back then writes 0.
     */
    private long updateTypeOrderTranscode = 0;
    /**
     * When true, processSaveCustomer removes the profile's first address before saving and then
     * clears this flag.
     */
    private boolean insertedAddAddress = false;
    /**
     * Read from the "showooadialog" extra. When set, a fresh lookup that does not open the profile
     * chooser shows the out-of-delivery-area dialog.
     */
    private boolean showOOADialog = false;
    /**
     * Picks how an address is filled in. When true, Places autocomplete fills city, state and
     * coordinates. When false, updateAddress pads the zip, looks city and state up locally and
     * geocodes in the background.
     */
    private boolean useGooglePlacesAPI = false;
    /**
     * Set just before the autocomplete overlay is launched. onActivityResult runs before the
     * onResume that follows, so this flag makes that onResume skip its server lookup, which would
     * otherwise replace the profile the new address was just added to.
     */
    private boolean returningFromGooglePlacesFragment = false;
    
    // Resources
	private String strBearing = "{0} {1,number,#0.00} mi";
	/**
	 * Used instead of strBearing when the distance is 100 or more. The number is replaced by the
	 * fixed "> 99.99" text, so only the bearing is filled in.
	 */
	private String strBearingGT = "{0} > 99.99 mi";
	/**
	 * Bundle with the root locale. UpdateLoyaltyTask reads its link-success message from it
	 * instead of from Android resources.
	 */
	private ResourceBundle rb = ResourceBundle.getBundle("config.MobileApplicationResources", Locale.ROOT);
    /**
     * When it is 1, the next successful save opens the store-credit dialog. requestFinished and
     * finishedWithException of SaveCustomerTask both reset it to 0.
     */
    private int saveAction = 0;
    /**
     * Set by each edit handler. processCustomerCredit uses it to decide whether to save before it
     * opens the credit dialog.
     */
    private boolean updatesMade = false;
    /**
     * Makes sure the loyalty question is asked at most once for this activity instance. It is
     * cleared the first time the question is shown.
     */
    private boolean showLoyaltyDialog = true;
    /**
     * Date and hour formats for the future ready-time dialog. They use the device's default
     * locale.
     */
    private SimpleDateFormat sdfDate = new SimpleDateFormat("EEE MM/dd/yyyy");
    private SimpleDateFormat sdfHour = new SimpleDateFormat("h:mm a");
    /**
     * Time picked in the future-time dialog. Only its hour and minute are used when Done is
     * chosen.
     */
    private Date selectedTime;
    /**
     * Day picked in the future-time dialog. Done takes the calendar date from it and the hour and
     * minute from selectedTime.
     */
    private Date selectedDate;
    private DiscountUIDelagator discountDelegator;
    /**
     * Turns the delivery-area check in processUpdateOrderSubmission and moveToOrderScreen on or
     * off. It starts as true and is changed only through validateDeliveryAddress.
     */
    private boolean checkDeliveryAddress = true;
    private String streetTemplate = "{0};{2}";
    /**
     * Two-digit-year format used for the loyalty "member since" text in reloadPanel and
     * SaveCustomerTask.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yy");
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    ((OEZCloudPOSApplication)getApplicationContext()).executeBackgroundSync();
	    sCustomerCallerIDName = getIntent().getStringExtra("calleridname");
        showOOADialog = getIntent().getBooleanExtra("showooadialog", false);
		super.onCreate(savedInstanceState);
        
		if(isSmallScreen()) {
            setContentView(R.layout.tablet_activity_customerinfo2_smallscreen);
        } else {
            setContentView(R.layout.tablet_activity_customerinfo2);
        }
		// Hides the soft keyboard and sets the window to pan instead of resize. The panel does not
		// reflow when an edit dialog opens the keyboard.
		MobileUtils.hideSoftKeyboard(CustomerActivity.this);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		
		ivSMSAutoSend = (ImageView)findViewById(R.id.customer_textmessageautosend);
		ivEmailAutoSend = (ImageView)findViewById(R.id.customer_emailautosend);
		
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The helper is taken from the application context, so it is not tied to this activity's
        // lifetime. Several later methods reload it when the field is null.
        sqlDatabaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
        String apiKey = sqlDatabaseHelper.getGooglePlacesAPIKey();
        // Autocomplete is turned on only when the device type is not DEVICE_TYPE_PAXMOBILE and the
        // stored key, trimmed, is longer than 20 characters. A null or short key keeps the local
        // zip-lookup path.
        if(MobileUtils.getDeviceType() != MobileUtils.DEVICE_TYPE_PAXMOBILE && apiKey != null && apiKey.trim().length() > 20) {
            useGooglePlacesAPI = true;
        }

		// The carrier list is loaded once here. The same lookup is made again in
		// processUpdateCarrierType, but label matching always uses this copy.
		listCellService = sqlDatabaseHelper.getCellServiceLkupBean(getString(R.string.customer_carrier_landline_unknown));
		// Keeps the first onResume on the fresh lookup path, so the selection starts at profile 0.
		reloadPanel = false;
		
		// Business ID of this station. moveToOrderScreen compares it with the profile's last-order
		// business ID to decide whether to show the different-store notice.
		businessID = StationConfigSession.getStationDetailsBean().getBusinessID();

		// Only the exact referer "order" turns on update-order-type mode; a null or different
		// referer leaves it off.
		String referer = getIntent().getStringExtra("referer");
		if(referer != null && referer.equals("order")) {
		    bIsUpdateOrderType = true;
		}
		
		// Display TPO if applicable
        
        if(sqlDatabaseHelper == null) {
            sqlDatabaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
        }
        
        // When the configured third-party on-demand driver code is 1, the request icon is swapped
        // for that service's own image. Other codes keep the default icon.
        if(sqlDatabaseHelper.getThirdPartyOnDemandDriverCD() == 1) {
            ImageView iconRequest = (ImageView) findViewById(R.id.customer_tpo_icon);
            iconRequest.setImageResource(R.drawable.icon_doordash);
        }

		// A long press on the update-address button always opens the manual address dialog in mode
		// 2 and skips autocomplete. onActivityResult also triggers this long press when
		// autocomplete returns an error.
		findViewById(R.id.customer_updateaddr).setOnLongClickListener(new ButtonOnLongClickListener());
	}
	    
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the code processNewAddressWithAutoComplete uses. A cancelled overlay
        // matches neither result branch, so nothing happens.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                // The place carries the ID, address, address-component and LatLng fields requested
                // when the intent was built. Both the components and the LatLng are read here.
                Place place = Autocomplete.getPlaceFromIntent(data);
                LatLng latLng = place.getLatLng();

                // With no component list the place is dropped without a message. The current
                // address and the profile are left as they were.
                AddressComponents components = place.getAddressComponents();
                if(components != null) {
                    List<AddressComponent> list = components.asList();
                    if(list != null) {
                        // A new address bean replaces the current one; its constructor is given
                        // the current time in milliseconds.
                        curAddressBean = new CloudAddressBean(System.currentTimeMillis());
                        String streetNumber = "";
                        String streetName = "";
                        for(AddressComponent comp : list) {
                            // Each component's type list is turned into text with toString and
                            // matched as a substring, and the first rule that matches wins. Street
                            // number, route and postal code are matched with their brackets, so
                            // they match only when that type is the only entry. Locality and
                            // administrative_area_level_1 are matched without brackets, so they
                            // still match when other types are listed too.
                            String types = comp.getTypes().toString();
                            if(types.contains("[street_number]")) {
                                streetNumber = comp.getName();
                            } else if(types.contains("[route]")) {
                                // The route and state use the short name and the street number and
                                // city use the full name. The street line is therefore built from
                                // the short route name.
                                streetName = comp.getShortName();
                            } else if(types.contains("locality")) {
                                curAddressBean.setCity(comp.getName());
                            } else if(types.contains("administrative_area_level_1")) {
                                curAddressBean.setStateCD(comp.getShortName());
                            } else if(types.contains("[postal_code]")) {
                                curAddressBean.setZipCode(comp.getShortName());
                            }

                            Log.e("test PAT", comp.getName() + ": " + comp.getShortName() + " : " + comp.getTypes().toString());
                        }
                        // The street line is the number and the route joined by one space. If one
                        // part is missing the space is kept, so an empty number and "Main St" give
                        // " Main St".
                        curAddressBean.setStreetAddress(streetNumber + " " + streetName);
                        curAddressBean.setLatitude(latLng.latitude);
                        curAddressBean.setLongitude(latLng.longitude);

                        // The profile's address list is created on demand. curCustomerBean must
                        // already be set by a lookup before this runs.
                        if (curCustomerBean.getAddressBeans() == null) {
                            curCustomerBean.setAddressBeans(new VectorCloudAddressBean());
                        }

                        // The new address goes to index 0, the same place the manual dialog's add
                        // action uses.
                        curCustomerBean.getAddressBeans().add(0, curAddressBean);
                        // calcDistance is true, but on the autocomplete path updateAddress works
                        // the distance out from the place's coordinates and does not geocode.
                        updateAddress(curAddressBean.getStreetAddress(), curAddressBean.getZipCode(), curAddressBean.getOtherInfo(), true);

                        // Next the address-type chooser opens, so a type or note can be added to
                        // the new address.
                        processOtherNotes();
                    }
                }
            } else if (resultCode == AutocompleteActivity.RESULT_ERROR) {
                // On an autocomplete error the status message is logged, and the manual
                // new-address dialog opens through the long-click listener set up in onCreate.
                Status status = Autocomplete.getStatusFromIntent(data);
                Log.i("TEST", status.getStatusMessage());
                findViewById(R.id.customer_updateaddr).performLongClick();
            }
        }
	}

	/**
	 * Sets checkDeliveryAddress. When it is false, the out-of-area dialog is not shown in
	 * processUpdateOrderSubmission or moveToOrderScreen.
	 */
	public void validateDeliveryAddress(boolean validate) {
	    checkDeliveryAddress = validate;
	}

	@Override
	public void onResume() {
		super.onResume();
        // The first resume after the autocomplete overlay returns skips the whole refresh, keeps
        // the address added in onActivityResult, and clears the flag so the next resume refreshes
        // again.
        if(returningFromGooglePlacesFragment) {
            returningFromGooglePlacesFragment = false;
            return;
        }

	    CloudCartOrderHeaderWSBean cartOrderHeader = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();

        TextView tvPhoneNumber = (TextView) findViewById(R.id.customer_phone);
        tvPhoneNumber.setRawInputType(InputType.TYPE_CLASS_PHONE);
	    // The header stores the guest phone as a number, so it is turned into text before
	    // formatting. The same text is used as the lookup key.
	    tvPhoneNumber.setText(MobileUtils.getFormattedPhone(String.valueOf(cartOrderHeader.getGuestPhoneNumber())));

        try {
            CloudServicesService service = WebServiceConnector.getWebServiceConnector(CustomerActivity.this);
            // Profiles are looked up again on every resume. The first time the task starts fresh
            // at profile 0; after that it keeps curSelectedIndex when the result has an entry at
            // that position.
            service.setEventHandler(new LookupCustomerTask(reloadPanel, false, null, 0, null));
            service.getCustomerBeanAsync(String.valueOf(cartOrderHeader.getGuestPhoneNumber()), null);
        } catch(Exception e) {
            e.printStackTrace();
        }

		// The discount delegator exists only after processDiscounts has run. It is passed the
		// resume so it can refresh its own view.
		if(discountDelegator != null) {
		    discountDelegator.onResume();
		}
		
		// From now on, lookups started by onResume keep the current profile selection.
		reloadPanel = true;

		
		// Are we just updating the customer data?
		Bundle extras = getIntent().getExtras();
		if(extras != null) {
			updatedOnly = extras.getBoolean("update", false);
			updateOrder = extras.getBoolean("updateOrder", false);
			updateOrderPromptForTime = extras.getBoolean("updateOrderPromptForTime", true);

			// getInt returns 0 when "profileindex" is missing. Its presence alone, whatever its
			// value, turns off the automatic profile chooser.
			curSelectedIndex = extras.getInt("profileindex");
			promptForProfile = !extras.containsKey("profileindex");
		}
		
		// In update-only mode the new-order button is hidden, so this screen can only save or go
		// back.
		if(updatedOnly) {
			findViewById(R.id.customer_neworder).setVisibility(View.GONE);
		}
		
		// Update-order mode swaps in the update action panel. When the screen was also opened from
		// the order screen, the cancel and close buttons are hidden, so the update has to be
		// submitted.
		if(updateOrder) {
			findViewById(R.id.customer_actionpanel).setVisibility(View.GONE);
			findViewById(R.id.customer_actionpanel_update).setVisibility(View.VISIBLE);

			if(bIsUpdateOrderType) {
                findViewById(R.id.customer_cancel).setVisibility(View.GONE);
                findViewById(R.id.customer_xbutton).setVisibility(View.GONE);
            }
		}
	}
	
	/**
	 * Logout returns to the login screen with CLEAR_TOP and finishes this activity, so it does not
	 * stay in the back stack.
	 */
	@Override
	public void processLogout(View view) {
		Intent intent = new Intent(this, LoginActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		overridePendingTransition(R.anim.fadein_anim, R.anim.fadeout_anim);
		finish();
	}
	
	/**
	 * The back key is handled on key-up and sent to onBackPressed, and the event is marked as
	 * consumed so it is not handled twice.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
	    if(keyCode == KeyEvent.KEYCODE_BACK) {
	        onBackPressed();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Back always opens the home screen, whatever the referer. The default back handling runs
     * first and finishes this activity.
     */
    @Override
    public void onBackPressed() {
	    super.onBackPressed();
        Intent intent = new Intent(CustomerActivity.this, HomeActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.fadein_anim, R.anim.fadeout_anim);
        finish();
    }

	/**
	 * The OK button and the dialog's own dismiss both leave through processCancelCustomer. An
	 * update error therefore always returns to the referring screen, and in order-referer mode it
	 * puts the stored transaction code back.
	 */
	public void showUpdateErrorMessage(String strMessage) {
    	GenericCustomDialogKiosk myDialog = new GenericCustomDialogKiosk(CustomerActivity.this, strMessage)  {
    	    public void dismissDialog() {
    	        processCancelCustomer(null);
    	    }
    	};
    	myDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.OK), new View.OnClickListener() {
    		@Override
    		public void onClick(View v) {
    			processCancelCustomer(null);
    		}
    	});
    	myDialog.showErrorIcon();
        myDialog.show();
	}
	
	/**
	 * Picks the next screen from the "referer" extra: recall, delivery, telephone, dinein and
	 * dineingraphic each open their own screen. A referer of "order" goes back to the order
	 * screen, and anything else, including no referer, goes home.
	 */
	public void processCancelCustomer(View view) {
		String strReferer = getIntent().getStringExtra("referer");
		
		Intent intent;
		
		
		if(strReferer != null && strReferer.equals("recall")) {
			intent = new Intent(CustomerActivity.this, RecallActivity.class);
		} else if(strReferer != null && strReferer.equals("delivery")) {
			intent = new Intent(CustomerActivity.this, DeliveryActivity.class);
		} else if(strReferer != null && strReferer.equals("telephone")) {
			intent = new Intent(CustomerActivity.this, TelephoneActivity.class);
        } else if(strReferer != null && strReferer.equals("dinein")) {
            intent = new Intent(CustomerActivity.this, DiningActivity.class);
        } else if(strReferer != null && strReferer.equals("dineingraphic")) {
            intent = new Intent(CustomerActivity.this, DiningGraphicalLayoutActivity.class);
        } else if (bIsUpdateOrderType) {
		    // Reset
            ApplicationSession.getInstance().getCloudCartOrderHeaderBean().setTransCode(updateTypeOrderTranscode);
            // The transaction code stored by processUpdateOrderSubmission (0 if none was stored)
            // has just been put back on the header. The session is persisted so the order screen
            // reads it.
            ApplicationSession.getInstance().persistToFileSystem();
            intent = new Intent(CustomerActivity.this, OrderActivity.class);
        } else {
			intent = new Intent(CustomerActivity.this, HomeActivity.class);
		}
		
		startActivity(intent);
		overridePendingTransition(R.anim.fadein_anim, R.anim.fadeout_anim);
		finish();		
	}


	/**
	 * Returns without a message when there is no current address or its street text is blank. A
	 * configured driver code of 0 or less shows a not-available notice, and a positive code starts
	 * the estimate flow.
	 */
	public void processThirdPartyOrderEstimate(View view) {
        if(sqlDatabaseHelper == null) {
            sqlDatabaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
        }

        // The driver code is read before the address check, but it is used only after the address
        // has passed.
        long tpoDriverCD = sqlDatabaseHelper.getThirdPartyOnDemandDriverCD();
        // Check if we have an address
        if(curAddressBean == null || curAddressBean.getStreetAddress() == null || curAddressBean.getStreetAddress().trim().length() == 0) {
            return;
        }

        if(tpoDriverCD <= 0) {
            GenericCustomDialogKiosk dialog = new GenericCustomDialogKiosk(CustomerActivity.this, getString(R.string.customer_tpo_notavail), true);
            dialog.setTitle(getString(R.string.notification));
            dialog.showDialog();
        } else {
            processThirdPartyEstimate();
        }
    }

    /**
     * First shows an explanation dialog. OK opens a list of pickup windows for the current
     * address, and the chosen row sends an estimate request whose result DeliveryEstimateTask
     * shows.
     */
    private void processThirdPartyEstimate() {
	    // Preprocess message
        String message = getString(R.string.delivery_driver_tpo_estimate);
        GenericCustomDialogKiosk dialog = new GenericCustomDialogKiosk(CustomerActivity.this, message);
        dialog.setTitle(getString(R.string.banking_notification_title));
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.OK), new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Display the dialog
                final List<GenericDialogRowInterface> rows = new ArrayList<GenericDialogRowInterface>();

                // The estimate pattern is read once, before the loop. The same variable is later
                // used again for the ASAP and title resource IDs.
                int requestEstimate = R.string.order_ready_for_delivery_pickup_estimate;
                String strEstimate = getString(requestEstimate);

                // Builds 26 time rows before Cancel: an ASAP row, then one row for each 5-minute
                // step from 0 to 120 inclusive. Each row gets the start and end of its window, so
                // i = 10 gives arguments 10 and 15. Cancel ends up at position 26.
                for(int i = 0; i <= 120; i+=5) {

                    String strDescription = "";

                    if(i == 0) {
                        // ASAP

                        requestEstimate = R.string.order_ready_for_delivery_pickup_asap;
                        strDescription = getString(requestEstimate);
                        rows.add(new GenericDialogRow(strDescription, R.drawable.icons_time, ""));
                    }

                    strDescription = MessageFormat.format(strEstimate, i, i+5);
                    GenericDialogRow dialogRow = new GenericDialogRow(strDescription, R.drawable.icons_time, "");
                    rows.add(dialogRow);
                }

                String cancelString = getString(R.string.Cancel);
                // Time rows carry an empty tag and Cancel carries "cancel", which the click
                // handler compares against.
                GenericDialogRow cancelRow = new GenericDialogRow(cancelString, R.drawable.icons_cancel, "cancel");
                rows.add(cancelRow);

                CloudSystemAttributesBean systemAttributesBean = sqlDatabaseHelper.getSystemAttributes();

                // Distance and bearing are measured from the store coordinates in the system
                // attributes to the address coordinates. An address that has never been geocoded
                // is measured from its stored coordinate values as they are.
                double distanceMi = MobileMapUtil.distance(systemAttributesBean.getLatitude(), systemAttributesBean.getLongitude(), curAddressBean.getLatitude(), curAddressBean.getLongitude());
                String bearing = MobileMapUtil.getBearing(systemAttributesBean.getLatitude(), systemAttributesBean.getLongitude(), curAddressBean.getLatitude(), curAddressBean.getLongitude());

                String titleMessage;

                // Check the distance
                if(distanceMi < 100) {
                    // Below 100 the title shows both bearing and distance. At 100 or more the
                    // other title gets only the bearing.
                    requestEstimate = R.string.order_ready_for_delivery_pickup_title;
                    titleMessage = MessageFormat.format(getString(requestEstimate), bearing , distanceMi);
                } else {
                    requestEstimate = R.string.order_ready_for_delivery_gt_pickup_title;
                    titleMessage = MessageFormat.format(getString(requestEstimate), bearing);
                }


                final GenericCustomDialogKiosk orderReadyDialog = new GenericCustomDialogKiosk(CustomerActivity.this, rows, titleMessage);
                // The fixed height of 600 is set before show, so the list of 27 rows scrolls
                // inside the dialog.
                int height = 600;
                orderReadyDialog.setDialogHeight(height);
                orderReadyDialog.show();



                // Now set the click action
                orderReadyDialog.setListViewOnClickListener(new AdapterView.OnItemClickListener() {
                    // The listener is attached after show. Every tap, Cancel included, ends by
                    // dismissing this dialog.
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

                        // The row's tag decides whether a request is sent; only the "cancel" tag
                        // skips it.
                        String strSelection = (String) view.findViewById(R.id.generic_dialog_text).getTag();
                        if(!strSelection.equals("cancel")) {

                            try {
                                // The pickup window starts at the beginning of the chosen row's
                                // window and lasts five minutes. Row 0 is ASAP and row 1 both
                                // start now; row 3 starts ten minutes from now.
                                long pickupDate = System.currentTimeMillis() + (position <= 1 ? 0 : (position - 1) * 5 * (1000 * 60));
                                // The request has order code 0, action type 11, the driver code
                                // from settings, a pickup window that ends five minutes after
                                // pickupDate, and the street, city, state and zip of the current
                                // address.
                                final CloudDeliveryThirdPartyRequestBean dtpRequest = new CloudDeliveryThirdPartyRequestBean();
                                dtpRequest.setServiceProviderDriverCD((int) sqlDatabaseHelper.getThirdPartyOnDemandDriverCD());
                                dtpRequest.setOrderTransCode(0);
                                dtpRequest.setDeliveryRequestPickupDateAsLongBegin(pickupDate);
                                dtpRequest.setDeliveryRequestPickupDateAsLongEnd(pickupDate + (5 * (1000 * 60)));
                                dtpRequest.setActionType(11);

                                dtpRequest.setGuestAddress(curAddressBean.getStreetAddress());
                                dtpRequest.setGuestCity(curAddressBean.getCity());
                                dtpRequest.setGuestStateCD(curAddressBean.getStateCD());
                                dtpRequest.setGuestZipCode(curAddressBean.getZipCode());


                                // The estimate runs asynchronously. DeliveryEstimateTask shows the
                                // spinner and the result, and exceptions thrown while sending are
                                // only printed.
                                CloudServicesService service = WebServiceConnector.getWebServiceConnector(CustomerActivity.this);
                                service.setEventHandler(new DeliveryEstimateTask());
                                service.processCloudDeliveryThirdPartyEstimate(dtpRequest);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        orderReadyDialog.dismissDialog();
                    }
                });
            }
        });
        // Cancel has no listener of its own, so it only closes the explanation dialog.
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.Cancel_caps), (View.OnClickListener)null);
        dialog.show();
    }

	/**
	 * Asks for a phone number with the store's default area code filled in, then looks up the
	 * profiles for that number.
	 */
	public void processChangePhone(View view) {
        if(sqlDatabaseHelper == null) {
            sqlDatabaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
        }
        CloudSystemAttributesBean systemAttributesBean = sqlDatabaseHelper.getSystemAttributes();
        final String areaCode = String.valueOf(systemAttributesBean.getDefaultAreaCode());
        // The title text is fixed and the area code is the system attribute turned into a string.
        final TelephoneDialog telephoneDialog = new TelephoneDialog(CustomerActivity.this, "PHONE NUMBER", areaCode);
        telephoneDialog.setCallback(new DialogCallbackInterface() {
            
            @Override
            public void requestComplete(String response) {

                // A null reply, or one with fewer than 10 characters after trimming, shows an
                // invalid-phone error and leaves the phone dialog open for another try.
                if(response == null || response.trim().length() < 10) {
                    // Notify that we provide an invalid phone

                    String reason = getString(R.string.customer_invalid_phone);
                    GenericCustomDialogKiosk dialog = new GenericCustomDialogKiosk(CustomerActivity.this, reason, true);
                    dialog.showErrorIcon();
                    dialog.setTitle(getString(R.string.customer_invalid_phone_title));
                    dialog.showDialog();
                    
                    return;
                }
                // Lookup the customer
                telephoneDialog.dismissDialog();
                // The session is persisted before the lookup, so the cart state is saved while the
                // profiles are replaced.
                ApplicationSession.getInstance().persistToFileSystem();
                try {
                    CloudServicesService service = WebServiceConnector.getWebServiceConnector(CustomerActivity.this);
                    // The lookup uses the fresh path, so the selection and current address reset
                    // to the new number's first profile. The cart header's phone is not changed
                    // here.
                    service.setEventHandler(new LookupCustomerTask(false, false, null, 0, null));
                    service.getCustomerBeanAsync(response.trim(), null);
                } catch(Exception e) {
                    e.printStackTrace();
                }
            }
            
            @Override
            public void requestComplete(double response) {}
        });
        telephoneDialog.showDialog();
	}

	/**
	 * Opens the history screen for the cart's phone and order type and passes the current profile
	 * index. This screen finishes, so a later return creates it again.
	 */
	public void processCustomerHistory(View view) {
		Intent intent = new Intent(CustomerActivity.this, RecallActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        CloudCartOrderHeaderWSBean cartOrderHeader = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
        
        intent.putExtra("profileindex", curSelectedIndex);
        intent.putExtra("isOrderHistory", true);
        intent.putExtra("telephoneNumber", String.valueOf(cartOrderHeader.getGuestPhoneNumber()));
        intent.putExtra("orderType", cartOrderHeader.getOrderType());
        // "update" is passed on only when this screen was itself opened in update-only mode, so
        // the history screen can bring it back in that mode.
        if(updatedOnly) {
            intent.putExtra("update", true);
        }
        startActivity(intent);
        overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.fadeout_anim_slow);
        finish();
    }
	
	/**
	 * Used in update-order mode. A blank name becomes "Valued Customer". Then a delivery with no
	 * address opens the address picker. An order with no ready time (0 or less) opens the
	 * ready-time chooser when both the intent and the store settings ask for a prompt. Otherwise
	 * surcharges are worked out again and the update is submitted.
	 */
	public void processUpdateOrder(View view) {
        if(curCustomerBean.getCustomerName() == null || curCustomerBean.getCustomerName().trim().length() == 0) {
            curCustomerBean.setCustomerName("Valued Customer");
        }
        CloudCartOrderHeaderWSBean cartOrderHeaderBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
        CloudSystemAttributesBean systemAttributesBean = sqlDatabaseHelper.getSystemAttributes();

        // Order types other than delivery and takeout always count as prompting, so for them only
        // the intent flag and the ready time decide.
        boolean isStoreConfiguredToPromptForTime = true;

        if(cartOrderHeaderBean.getOrderType() == CloudCartOrderHeaderWSBean.ORDERTYPE_DELIVERY) {
            isStoreConfiguredToPromptForTime = systemAttributesBean.isPromptForDeliveryTime();
        } else if(cartOrderHeaderBean.getOrderType() == CloudCartOrderHeaderWSBean.ORDERTYPE_TAKEOUT) {
            isStoreConfiguredToPromptForTime = systemAttributesBean.isPromptForTakeOutTime();
        }

        // If delivery it means that we don't have an address, so dialog it
        if(cartOrderHeaderBean.getOrderType() == CloudCartOrderHeaderWSBean.ORDERTYPE_DELIVERY && curAddressBean == null) {
            // Choosing an address does not continue the update on its own; the update button has
            // to be pressed again.
            processUpdateAddress(null);
        } else if (cartOrderHeaderBean.getReadyForAsLong() <= 0 && updateOrderPromptForTime && isStoreConfiguredToPromptForTime) {
            processReadyForRequest();
        } else {
            // Surcharges are set on the header before submitting. processUpdateOrderSubmission
            // works them out again through setCustomerInfoInOrder.
            MobileCheckbookUtils.setAndGetSurcharges(cartOrderHeaderBean, systemAttributesBean, true);
            processUpdateOrderSubmission();
        }
	}

	/**
	 * For a delivery order with an address and the area check on, an address outside the area
	 * shows the out-of-area dialog with its last flag true, and nothing is saved. Otherwise the
	 * profile is copied into the header and both are saved, and SaveCustomerTask handles the
	 * result.
	 */
	private void processUpdateOrderSubmission() {
	    boolean isValidaddress = true;

	    CloudCartOrderHeaderWSBean cartOrderHeaderBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
	    // A delivery order without an address skips the area check here. processUpdateOrder has
	    // already sent that case to the address picker.
	    if(checkDeliveryAddress && cartOrderHeaderBean.getOrderType() == CloudCartOrderHeaderWSBean.ORDERTYPE_DELIVERY && curAddressBean != null) {

            if(!MobileMapUtil.doesQualifyForDelivery(this, curAddressBean.getLatitude(), curAddressBean.getLongitude())) {
                OutOfDeliveryAreaDialog outOfDeliveryDialog = new OutOfDeliveryAreaDialog(this, cartOrderHeaderBean.getGuestPhoneNumber(),
                        curSelectedIndex, cartOrderHeaderBean.getOrderType(), cartOrderHeaderBean.getDeliveryLatitude(), cartOrderHeaderBean.getDeliveryLongitude(), true);
                outOfDeliveryDialog.showDialog();
                isValidaddress = false;
            }
        }

	    if(isValidaddress) {
            try {
                setCustomerInfoInOrder(cartOrderHeaderBean);

                // From the order screen, a positive transaction code is stored away and the
                // header's code set to 0 before the save. processCancelCustomer or
                // moveToOrderScreen later write the stored value back.
                String strReferer = getIntent().getStringExtra("referer");
                if(strReferer != null && strReferer.equals("order")) {
                    if(cartOrderHeaderBean.getTransCode() > 0) {
                        updateTypeOrderTranscode = cartOrderHeaderBean.getTransCode();
                    }
                    cartOrderHeaderBean.setTransCode(0);
                }

                CloudServicesService service = WebServiceConnector.getWebServiceConnector(CustomerActivity.this);
                // newOrder is false, so in update-order mode a successful save leaves through
                // processCancelCustomer.
                service.setEventHandler(new SaveCustomerTask(curCustomerBean, false, false));
                // This is the only save here that sends the order header with the profile.
                service.saveCustomerBeanAsync(curCustomerBean, cartOrderHeaderBean, null);
            } catch(Exception e) {
                e.printStackTrace();
            }
        }
    }

	/**
	 * Store credit is shown only for a saved profile. Pending edits are saved first, and the
	 * dialog opens after that save finishes.
	 */
	public void processCustomerCredit(View view) {

        // Check if we saved first
        if(updatesMade) {
            // Save and return to this dialog after
            saveAction = 1;
            // On a successful save SaveCustomerTask sees saveAction 1 and opens the credit dialog
            // instead of the save confirmation.
            processSaveCustomer(null);
            return;
        }

	    processCustomerCreditAfterSave();
	}

	/**
	 * The credit dialog gets the profile's primary phone and its current store-credit list. The
	 * two flags are passed as they are.
	 */
	private void processCustomerCreditAfterSave() {
        CustomerCreditDialog dialog = new CustomerCreditDialog(this, true, false);
        dialog.setTelephoneNumber(curCustomerBean.getPrimaryPhone());
        dialog.setExistingBeans(curCustomerBean.getStoreCredits());
        dialog.show();
    }

	/**
	 * The dialog reports the chosen carrier code as a double; it is cast to int and looked up in
	 * listCellService. A code not in that list changes neither the label nor the profile.
	 */
	public void processUpdateCarrierType(View view) {
		updatesMade = true;
	    TelephoneCarrierDialog dialog = new TelephoneCarrierDialog(CustomerActivity.this,
	    		curCustomerBean.getCellServiceLkupCD(),
	    		sqlDatabaseHelper.getCellServiceLkupBean(getString(R.string.customer_carrier_landline_unknown)));
	    dialog.setCallback(new DialogCallbackInterface() {
			
			@Override
			public void requestComplete(double response) {
				TextView tvCarrierType = (TextView)findViewById(R.id.customer_phonecarrier);

				// A whole-number code such as 3.0 becomes 3; the cast would cut off any fraction.
				int selectedCellServiceCD = (int)response;
				for(CellServiceLkupWSBean cellServiceBean : listCellService) {
					if(selectedCellServiceCD == cellServiceBean.getCellServiceLkupCD()) {
						tvCarrierType.setText(cellServiceBean.getDisplayDesc());
						curCustomerBean.setCellServiceLkupCD(selectedCellServiceCD);
						break;
					}
				}
			}
			
			@Override
			public void requestComplete(String response) {}
		});
	    dialog.showDialog();
	} 
	
	/**
	 * On success a fixed confirmation text is shown under a confirmation title. On failure
	 * errorMessage is shown under a notification title. The keyboard is hidden first so the dialog
	 * is not covered.
	 */
	private void displaySaveMessage(boolean success, String errorMessage) {
        MobileUtils.hideSoftKeyboard(CustomerActivity.this);
        
        TextView remoteMessage;
        GenericCustomDialogKiosk dialog = new GenericCustomDialogKiosk(CustomerActivity.this);
        LayoutInflater li;
        li = (LayoutInflater)CustomerActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View confirmLayout = li.inflate(R.layout.dialog_confirmation, null);
        dialog.setCustomContent(confirmLayout);
        dialog.setDialogHeight(200);
        if(success) {
            remoteMessage = (TextView) confirmLayout.findViewById(R.id.confirmation);
            remoteMessage.setText(getString(R.string.customer_save_sucess));
            dialog.setTitle(getString(R.string.confirmation));
        } else {
            remoteMessage = (TextView) confirmLayout.findViewById(R.id.confirmation);
            remoteMessage.setText(errorMessage);
            dialog.setTitle(getString(R.string.notification));
        }
        // OK has no listener of its own, so it only closes the dialog.
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.OK), (View.OnClickListener)null);
        dialog.show();
	}
	
	/**
	 * With no profile or no stored addresses, autocomplete opens when it is turned on; otherwise
	 * the address dialog opens in mode 2. A profile with addresses gets mode 1 with its list. In
	 * the callback, action 0 picks an existing address, action 1 adds a new one at the front, and
	 * anything else only redraws the panel.
	 */
	public void processUpdateAddress(View view) {
		updatesMade = true;

        CustomerAddressDialog dialog = null;
        // A list that holds only deleted entries still counts as non-empty here, so mode 1 is
        // used.
        if(curCustomerBean == null || curCustomerBean.getAddressBeans() == null || curCustomerBean.getAddressBeans().size() == 0) {
            // Check if google places is enabled
            if(useGooglePlacesAPI) {
                processNewAddressWithAutoComplete();
                return;
            }

            dialog = new CustomerAddressDialog(CustomerActivity.this, getString(R.string.customer_enter_streetnumber), 2);
        } else {
            dialog = new CustomerAddressDialog(CustomerActivity.this, getString(R.string.customer_enter_streetnumber), 1);
            dialog.setExistingAddresses(curCustomerBean.getAddressBeans());
        }
        
        dialog.setCallback(new CustomerAddressCallbackInterface() {
            @Override
            public void requestComplete(final CloudAddressBean response, int actionType) {
                // Action 0 picks an existing address. It is flagged last-selected and the whole
                // panel is redrawn from the profile.
                if(actionType == 0) {
                    curAddressBean = response;
                    setAddressLastSelected();
                    reloadPanel();
                } else if(actionType == 1) {
                    if(response != null) {
                        curAddressBean = response;
                        if(curCustomerBean.getAddressBeans() == null) {
                            curCustomerBean.setAddressBeans(new VectorCloudAddressBean());
                        }
                        // New addresses go first in the list, the same as in the autocomplete
                        // path.
                        curCustomerBean.getAddressBeans().add(0, curAddressBean);

                        // calcDistance is true. Off the autocomplete path this starts background
                        // geocoding that fills the distance label.
                        updateAddress(curAddressBean.getStreetAddress(), curAddressBean.getZipCode(), curAddressBean.getOtherInfo(), true);
                    }
                } else {
                    // Any other action, including a cancel, redraws the panel so the panel shows
                    // the profile's current address again.
                    reloadPanel();  
                }
                
            }
        });
        dialog.showDialog();
	}
	
    /**
     * Builds and launches the Places autocomplete overlay. The skip flag is set before launching,
     * so the onResume that follows the result does not reload. Any exception falls back to
     * processUpdateAddress.
     */
    public void processNewAddressWithAutoComplete() {
        try {
            returningFromGooglePlacesFragment = true;
            if (sqlDatabaseHelper == null) {
                sqlDatabaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
            }

            // The key is read again here instead of being cached, so the current stored key is
            // always used.
            String apiKey = sqlDatabaseHelper.getGooglePlacesAPIKey();
            // Places is set up with the US locale before each launch.
            Places.initialize(this, apiKey, Locale.US);
            // onActivityResult reads the address components and the LatLng; the ID and plain
            // address fields are requested as well.
            List<Place.Field> fields = Arrays.asList(Place.Field.ID, Place.Field.ADDRESS, Place.Field.ADDRESS_COMPONENTS, Place.Field.LAT_LNG);

            // Start the autocomplete intent.
            Intent intent = new Autocomplete.IntentBuilder(AutocompleteActivityMode.OVERLAY, fields)
                    .setLocationRestriction(getDeliveryBounds())
                    .setTypeFilter(TypeFilter.ADDRESS)
                    .build(this);
            // startActivityForResult uses request code 1, which onActivityResult checks before
            // reading the place.
            startActivityForResult(intent, 1);
        } catch(Exception e) {
            processUpdateAddress(null);
        }
    }

	
	/**
	 * Splits the stored street text on ';' into a display line and a second line. It then writes
	 * street, zip and note into curAddressBean and the panel, works out city and state, fills the
	 * distance label, and marks the address as last selected. curAddressBean must be set, and off
	 * the autocomplete path zipCode must not be null.
	 */
	@SuppressWarnings("deprecation")
	private void updateAddress(String streetAddress, String zipCode, String otherInfo, boolean calcDistance) {
		MobileUtils.hideSoftKeyboard(CustomerActivity.this);

        // "12 Oak St;Apt 4" gives line1 "12 Oak St" and line2 "Apt 4". Text without ';' leaves
        // line2 empty, and tokens after the second are ignored. StringTokenizer skips empty
        // tokens, so ";Apt 4" puts "Apt 4" into line1.
        StringTokenizer st = new StringTokenizer(streetAddress, ";");
        String line1 = "";
        String line2 = "";

        if(st.hasMoreTokens()) {
		    line1 = st.nextToken();
        }

        if(st.hasMoreTokens()) {
            line2 = st.nextToken();
        }

        // Only the first line becomes the display value. The full text, ';' included, stays as the
        // street address that is saved and copied into the order header.
        curAddressBean.setDisplayValue(line1);
		curAddressBean.setStreetAddress(streetAddress);
        
        String updatedZipCode = zipCode;
        // On the autocomplete path the zip from the place is kept as it is and not written back,
        // because onActivityResult has already set it.
        if(useGooglePlacesAPI) {

        } else {
            // Add leading zeros
            if(zipCode.trim().length() == 3) {
                // Short zips get leading zeros through two checks one after the other. "501"
                // becomes "0501" and then "00501", and a 4-character zip gets one zero.
                updatedZipCode = "0" + zipCode;
            }
            if(updatedZipCode.trim().length() == 4) {
                updatedZipCode = "0" + updatedZipCode;
            }
            curAddressBean.setZipCode(updatedZipCode);
        }
		curAddressBean.setOtherInfo(otherInfo);

		TextView txtStreetAddress = (TextView)findViewById(R.id.customer_streetAddress);
		TextView txtZipCode = (TextView)findViewById(R.id.customer_zipCode);
		TextView txtCityStateZip = (TextView)findViewById(R.id.customer_citystatezip);
		TextView distance = (TextView)findViewById(R.id.customer_distance);
		TextView txtOtherInfo = (TextView)findViewById(R.id.customer_otherinformation);
		
		txtStreetAddress.setText(line1);
		txtZipCode.setText(updatedZipCode);
		txtOtherInfo.setText(line2);
		
		CityStateLkupBean bean = null;

        if(sqlDatabaseHelper == null) {
            sqlDatabaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
        }
		// The local city/state lookup runs only off the autocomplete path and only for a non-blank
		// zip; otherwise bean stays null.
		if(!useGooglePlacesAPI && updatedZipCode.trim().length() > 0) {
			sqlDatabaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
			bean = sqlDatabaseHelper.getCityStateLkupBean(updatedZipCode);
		}

		// On the autocomplete path city and state come from the address bean itself, and the
		// distance is worked out straight away from its stored coordinates.
		if(useGooglePlacesAPI) {
            txtCityStateZip.setText(curAddressBean.getCity() + ", " + curAddressBean.getStateCD());

            CloudSystemAttributesBean systemAttributesBean = sqlDatabaseHelper.getSystemAttributes();
            double distanceMi = MobileMapUtil.distance(systemAttributesBean.getLatitude(), systemAttributesBean.getLongitude(), curAddressBean.getLatitude(), curAddressBean.getLongitude());
            String direction = MobileMapUtil.getBearing(systemAttributesBean.getLatitude(), systemAttributesBean.getLongitude(), curAddressBean.getLatitude(), curAddressBean.getLongitude());

            // Below 100 the distance is shown with two decimals; at 100 or more only the bearing
            // is shown with the fixed "> 99.99" text.
            if(distanceMi < 100.0) {
                distance.setText(MessageFormat.format(strBearing, direction, distanceMi));
            } else {
                distance.setText(MessageFormat.format(strBearingGT, direction));
            }
        } else {
            // A zip with no local match clears city and state both on the panel and in the bean,
            // so no values from an earlier address are left over.
            if(bean == null) {
                txtCityStateZip.setText("");
                curAddressBean.setStateCD("");
                curAddressBean.setCity("");
            } else {
                txtCityStateZip.setText(bean.getDisplayValue());
                curAddressBean.setStateCD(bean.getState());
                curAddressBean.setCity(bean.getCity());

                // With calcDistance true the address is geocoded in the background and the result
                // written into the distance label. With it false the stored coordinates are used
                // at once.
                if(calcDistance) {
                    CloudSystemAttributesBean systemAttributesBean = sqlDatabaseHelper.getSystemAttributes();

                    MobileMapUtil mobileMapUtil = new MobileMapUtil(CustomerActivity.this, curAddressBean);
                    mobileMapUtil.setHomeLatitudeLongitude(systemAttributesBean.getLatitude(), systemAttributesBean.getLongitude());
                    mobileMapUtil.getAndSetLongitudeLatitudeAsync(true, distance);
                } else {
                    CloudSystemAttributesBean systemAttributesBean = sqlDatabaseHelper.getSystemAttributes();
                    double distanceMi = MobileMapUtil.distance(systemAttributesBean.getLatitude(), systemAttributesBean.getLongitude(), curAddressBean.getLatitude(), curAddressBean.getLongitude());
                    String direction = MobileMapUtil.getBearing(systemAttributesBean.getLatitude(), systemAttributesBean.getLongitude(), curAddressBean.getLatitude(), curAddressBean.getLongitude());

                    if(distanceMi < 100.0) {
                        distance.setText(MessageFormat.format(strBearing, direction, distanceMi));
                    } else {
                        distance.setText(MessageFormat.format(strBearingGT, direction));
                    }
                }
            }
        }

        // The delivery-notes label always shows the address's other-info, including a note just
        // set by the type chooser.
        TextView tvDeliveryNotes = (TextView)findViewById(R.id.customer_deliverynotes);
        tvDeliveryNotes.setText(curAddressBean.getOtherInfo());

        // The shown address ends up as the only last-selected entry of the profile.
        setAddressLastSelected();
	}
	
	/**
	 * Changes only the notes label. processSaveCustomer later reads the label into the profile, so
	 * an edit stays on screen until the profile is saved.
	 */
	public void processUpdateCustomerNotes(View view) {
		updatesMade = true;

	    dialog = new GenericCustomDialogKiosk(CustomerActivity.this);
	    View customView = inflater.inflate(R.layout.dialog_customer_notes, null);
	    
	    // The dialog starts from the label's current text with everything selected, so typing
	    // replaces it.
	    TextView tvNotes = (TextView)findViewById(R.id.customer_notes);
	    
	    final EditText customerNotes = (EditText)customView.findViewById(R.id.customer_notes);
	    customerNotes.setText(tvNotes.getText().toString());
	    customerNotes.selectAll();
        customerNotes.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // When the last character is a newline, which is what Enter types in this field,
                // the keyboard is hidden.
                if (s.length() > 0 && s.subSequence(s.length() - 1, s.length()).toString().equalsIgnoreCase("\n")) {
                    MobileUtils.hideSoftKeyboard(CustomerActivity.this);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
        });
	    
	    dialog.setTitle(CustomerActivity.this.getString(R.string.customer_dialog_notes_title));
	    dialog.setCustomContent(customView);
	    dialog.setPosition(50);
	    dialog.setDialogHeight(200);
	    // Update copies the text to the label; Cancel only closes. Both buttons act on the shared
	    // dialog field.
	    dialog.setButton(DialogInterface.BUTTON_POSITIVE, "Update", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				updateCustomerNotes(customerNotes.getText().toString());
				dialog.dismissDialog();
			}
		});
	    dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismissDialog();
			}
		});
		dialog.show();
	}
	
	private void updateCustomerNotes(String customerNotes) {
		MobileUtils.hideSoftKeyboard(CustomerActivity.this);
		TextView tvNotes = (TextView)findViewById(R.id.customer_notes);
		tvNotes.setText(customerNotes);		
	}
	
	/**
	 * Needs a current address. The note is written both to the label and to the address's
	 * other-info, so it goes into the order header.
	 */
	public void processUpdateDeliveryNotes(View view) {
		if(curAddressBean == null) {
			return;
		}
		updatesMade = true;

	    dialog = new GenericCustomDialogKiosk(CustomerActivity.this);
	    View customView = inflater.inflate(R.layout.dialog_customer_deliverynotes, null);
	    
	    TextView tvNotes = (TextView)findViewById(R.id.customer_deliverynotes);
	    
	    final EditText customerNotes = (EditText)customView.findViewById(R.id.customer_deliverynotes);
	    customerNotes.setText(tvNotes.getText().toString());
	    customerNotes.selectAll();
        customerNotes.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0 && s.subSequence(s.length() - 1, s.length()).toString().equalsIgnoreCase("\n")) {
                    MobileUtils.hideSoftKeyboard(CustomerActivity.this);
                }
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
        });
	    
	    dialog.setTitle(CustomerActivity.this.getString(R.string.customer_dialog_deliverynotes_title));
	    dialog.setCustomContent(customView);
	    dialog.setPosition(50);
	    dialog.setDialogHeight(200);
	    dialog.setButton(DialogInterface.BUTTON_POSITIVE, "Update", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				updateDeliveryNotes(customerNotes.getText().toString());
				dialog.dismissDialog();
			}
		});
	    dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismissDialog();
			}
		});
		dialog.show();
	}
	
	/**
	 * The note is also stored in curAddressBean, so setCustomerInfoInOrder copies it into the
	 * guest-other and delivery-notes fields.
	 */
	private void updateDeliveryNotes(String customerNotes) {
		MobileUtils.hideSoftKeyboard(CustomerActivity.this);
		TextView tvNotes = (TextView)findViewById(R.id.customer_deliverynotes);
		tvNotes.setText(customerNotes);	
		curAddressBean.setOtherInfo(customerNotes);
	}

    /**
     * Click handler for a plain save that does not join loyalty.
     */
    public void processSaveCustomer(View view) {
        processSaveCustomer(false);
    }
	
	/**
	 * Copies the panel's phone, name, email and notes into the selected profile in vCustomerBean.
	 * It attaches a loyalty bean with the logged-in employee and station, then saves
	 * asynchronously without an order header. With no profiles loaded it returns at once.
	 */
	private void processSaveCustomer(final boolean joinLoyalty) {
		if(vCustomerBean == null || vCustomerBean.size() == 0) {
			return;
		}

        // The profile is taken by curSelectedIndex from the list, not from curCustomerBean.
        CloudCustomerBean customerBean = vCustomerBean.get(curSelectedIndex);

		TextView phone = (TextView)findViewById(R.id.customer_phone);
		TextView name = (TextView)findViewById(R.id.customer_name);
		TextView emailAddress = (TextView)findViewById(R.id.customer_emailaddress);
		TextView customerNotes = (TextView)findViewById(R.id.customer_notes);

		// Only dashes are removed, so "123-456" becomes "123456"; any other formatting characters
		// stay in the saved phone.
		customerBean.setPrimaryPhone(phone.getText().toString().replace("-", ""));
		customerBean.setCustomerName(name.getText().toString());
		customerBean.setEmailAddress(emailAddress.getText().toString());
		customerBean.setCustomerNotes(customerNotes.getText().toString());

		// Remove the address that was inserted at the top previously
		if(insertedAddAddress) {
			customerBean.getAddressBeans().remove(0);
            customerBean.getAddressBeans().trimToSize();
			insertedAddAddress = false;
        }

        // The connector is obtained before the loyalty bean is built, but the handler is attached
        // only after that.
        CloudServicesService service = WebServiceConnector.getWebServiceConnector(CustomerActivity.this);


        // Every save records the logged-in employee's code and name and the station's license code
        // and name on a new loyalty bean, which replaces the profile's bean.
        CloudEmployeeBean employeeBean = ApplicationSession.getInstance().getLoggedInEmployee();
        CloudLoyaltyBean loyaltyBean = new CloudLoyaltyBean();
        loyaltyBean.issuingServerID = employeeBean.getEmployeeCD();
        loyaltyBean.issuingServerName = employeeBean.getEmpName();
        StationDetailsBean stationDetailsBean = StationConfigSession.getStationDetailsBean();
        loyaltyBean.stationCD = stationDetailsBean.getLicenseStationCode();
        loyaltyBean.stationName = stationDetailsBean.getStationName();
        customerBean.setCloudLoyaltyBean(loyaltyBean);

        // The handler holds the same profile object, so the default name set just below is still
        // part of what gets saved.
        service.setEventHandler(new SaveCustomerTask(customerBean, false, joinLoyalty));
        // A blank name is saved as "Valued Customer", and the label is updated to match.
        if (customerBean.getCustomerName() == null || customerBean.getCustomerName().trim().length() == 0) {
            customerBean.setCustomerName("Valued Customer");
            name.setText("Valued Customer");
        }
        try {
            service.saveCustomerBeanAsync(customerBean, null, null);
        } catch(Exception e) {
            e.printStackTrace();
        }
	}
	
	/**
	 * Checks run before the order screen opens. A delivery without an address opens the address
	 * picker. A blank name asks for a name. If the station prompts for loyalty, the profile has
	 * none and the question has not been asked, the question is asked once. Otherwise the profile
	 * is saved with newOrder true so that SaveCustomerTask moves on to the order screen.
	 */
	public void processNewOrder(View view) {
		final CloudCartOrderHeaderWSBean cartOrderHeader = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();

		// Check if we have a delivery address
		if(cartOrderHeader.getOrderType() == CloudCartOrderHeaderWSBean.ORDERTYPE_DELIVERY && curAddressBean == null) {
			// Choosing an address does not continue; the new-order button has to be pressed again.
			processUpdateAddress(null);

			// If the customer does not have a name prompt for it
		} else if(curCustomerBean.getCustomerName() == null || curCustomerBean.getCustomerName().trim().length() == 0) {

			// Prompt for the name
            final InputTextDialog custNameDialog = new InputTextDialog(CustomerActivity.this, getString(R.string.customer_default_name), true, true, getString(R.string.OK), null, null, 1);
			// The name dialog starts with "Valued Customer" and a "Customer's Name" hint. Its
			// shortcuts come from the system attributes' shortcut tabs.
			custNameDialog.setContent("Valued Customer", "Customer's Name", true);
            CloudSystemAttributesBean systemAttributesBean = sqlDatabaseHelper.getSystemAttributes();
            custNameDialog.setHint(getString(R.string.customer_default_name));
            custNameDialog.setShortCuts(systemAttributesBean.getShortcutTabs());

            // One callback serves both the OK button and the shortcuts, so a shortcut counts as a
            // typed name.
            InputCallbackInterface inputCallbackInterface = new InputCallbackInterface() {
                @Override
                public void requestComplete(String text, boolean cancel) {
                    // A cancel or a null reply leaves the dialog open. Any other reply closes it
                    // first, so a blank name closes it without going on.
                    if(!cancel && text != null) {
                        custNameDialog.dismissDialog(true);
                        text = text.trim();
                        if(text.length() > 0) {

                            // Continue with processing
                            final boolean promptForLoyalty = StationConfigSession.getStationDetailsBean().promptForLoyalty;
                            // The trimmed name goes into both the label and the profile before the
                            // save.
                            updateCustomersName(text.trim());
                            // The question is asked only when the station prompts for loyalty, the
                            // profile's loyalty code is 0 or less, and it has not been asked in
                            // this activity.
                            if(promptForLoyalty && curCustomerBean.getLoyaltyCD() <= 0 && showLoyaltyDialog) {
                                showLoyaltyDialog = false;

                                // The stored loyalty question is a MessageFormat pattern that
                                // receives the customer name as argument 0.
                                String strMessage = MessageFormat.format(sqlDatabaseHelper.getLoyaltyQuestion(), text.trim());

                                GenericCustomDialogKiosk dialog = new GenericCustomDialogKiosk(CustomerActivity.this, strMessage, true, true, getString(R.string.misc_YES), getString(R.string.misc_NO));
                                dialog.setTitle(getString(R.string.confirmation));
                                dialog.setCustomIcon(R.drawable.icons_question);
                                dialog.setCallback(new DialogCallbackInterface() {
                                    @Override
                                    public void requestComplete(String response) {}

                                    @Override
                                    public void requestComplete(double response) {
                                        // A positive reply means yes and opens the loyalty
                                        // options. Any other reply stores the address code on the
                                        // header and saves with newOrder true.
                                        boolean selectedYes = response > 0;
                                        if(!selectedYes) {
                                            ApplicationSession.getInstance().getCloudCartOrderHeaderBean().setAddressCD(curAddressBean == null ? 0 : curAddressBean.getCustomeraddrcd());
                                            CloudServicesService service = WebServiceConnector.getWebServiceConnector(CustomerActivity.this);
                                            service.setEventHandler(new SaveCustomerTask(curCustomerBean, true, false));
                                            try {
                                                service.saveCustomerBeanAsync(curCustomerBean, null, null);
                                            } catch(Exception e) {
                                                e.printStackTrace();
                                            }
                                        } else {
                                            processLoyaltyRequest(null);
                                        }
                                    }
                                });
                                // The question closes by itself after 60 units of the dialog's
                                // timer.
                                dialog.showTimedDialog(60);

                            } else {
                                // Without a current address the header's address code is set to 0.
                                ApplicationSession.getInstance().getCloudCartOrderHeaderBean().setAddressCD(curAddressBean != null ? curAddressBean.getCustomeraddrcd() : 0);
                                CloudServicesService service = WebServiceConnector.getWebServiceConnector(CustomerActivity.this);
                                service.setEventHandler(new SaveCustomerTask(curCustomerBean, true, false));
                                try {
                                    service.saveCustomerBeanAsync(curCustomerBean, null, null);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            };

            // Setting buttons
            custNameDialog.setCallback(inputCallbackInterface);
            // The same callback handles shortcut picks.
            custNameDialog.setShortCutCallback(inputCallbackInterface);
            custNameDialog.show();
		} else {
            // Same loyalty check as the name-prompt path, for a profile that already has a name.
            final boolean promptForLoyalty = StationConfigSession.getStationDetailsBean().promptForLoyalty;
		    if(promptForLoyalty && curCustomerBean.getLoyaltyCD() <= 0 && showLoyaltyDialog) {
                showLoyaltyDialog = false;
                String strMessage = MessageFormat.format(sqlDatabaseHelper.getLoyaltyQuestion(), curCustomerBean.getCustomerName());

                GenericCustomDialogKiosk dialog = new GenericCustomDialogKiosk(CustomerActivity.this, strMessage, true, true, getString(R.string.misc_YES), getString(R.string.misc_NO));
                dialog.setTitle(getString(R.string.confirmation));
                dialog.setCustomIcon(R.drawable.icons_question);
                dialog.setCallback(new DialogCallbackInterface() {
                    @Override
                    public void requestComplete(String response) {}

                    @Override
                    public void requestComplete(double response) {
                        // A positive reply goes to the loyalty options; any other reply continues
                        // to the order through a save.
                        boolean selectedYes = response > 0;
                        if(!selectedYes) {

                            ApplicationSession.getInstance().getCloudCartOrderHeaderBean().setAddressCD(curAddressBean == null ? 0 : curAddressBean.getCustomeraddrcd());
                            CloudServicesService service = WebServiceConnector.getWebServiceConnector(CustomerActivity.this);
                            service.setEventHandler(new SaveCustomerTask(curCustomerBean, true, false));
                            try {
                                service.saveCustomerBeanAsync(curCustomerBean, null, null);
                            } catch(Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            processLoyaltyRequest(null);
                        }
                    }
                });
                dialog.showTimedDialog(60);
            } else {

                // This path sets the address code on the local header reference, which is the
                // session's header object.
                cartOrderHeader.setAddressCD(curAddressBean != null ? curAddressBean.getCustomeraddrcd() : 0);
                CloudServicesService service = WebServiceConnector.getWebServiceConnector(CustomerActivity.this);
                service.setEventHandler(new SaveCustomerTask(curCustomerBean, true, false));
                // The blank-name default cannot apply on this path, because the name was checked
                // before; the save goes ahead with the existing name.
                if (curCustomerBean.getCustomerName() == null || curCustomerBean.getCustomerName().trim().length() == 0) {
                    curCustomerBean.setCustomerName("Valued Customer");
                }
                try {
                    service.saveCustomerBeanAsync(curCustomerBean, null, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
		}
	}

	/**
	 * Last step before the order screen. In order-referer mode it puts the stored transaction code
	 * back, copies the profile into the header and checks the delivery area, with the out-of-area
	 * dialog's last flag false. It then warns if the last order was placed at a different
	 * business, persists the session and opens the order screen with CLEAR_TOP.
	 */
	private void moveToOrderScreen() {
        Intent intent;
        
        CloudCartOrderHeaderWSBean cartOrderHeader = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
        // The code is put back before setCustomerInfoInOrder, so the header is complete when
        // surcharges are worked out.
        if(bIsUpdateOrderType) {
            cartOrderHeader.setTransCode(updateTypeOrderTranscode);
        }
        
        setCustomerInfoInOrder(cartOrderHeader);
        
        boolean isValidaddress = true;

        // The area check runs only for delivery orders that have an address and only while
        // checkDeliveryAddress is true.
        if(checkDeliveryAddress && cartOrderHeader.getOrderType() == CloudCartOrderHeaderWSBean.ORDERTYPE_DELIVERY && curAddressBean != null) {
            if(!MobileMapUtil.doesQualifyForDelivery(this, curAddressBean.getLatitude(), curAddressBean.getLongitude())) {
                OutOfDeliveryAreaDialog outOfDeliveryDialog = new OutOfDeliveryAreaDialog(this, cartOrderHeader.getGuestPhoneNumber(),
                        curSelectedIndex, cartOrderHeader.getOrderType(), cartOrderHeader.getDeliveryLatitude(), cartOrderHeader.getDeliveryLongitude(), false);
                outOfDeliveryDialog.showDialog();
                isValidaddress = false;
            }
        }

        // When the area check fails, the screen stays open with the out-of-area dialog showing.
        if(isValidaddress) {
            // Check the type of order and alert that customer
            if (curCustomerBean != null && curCustomerBean.getLastOrderBusinessID() != 0 && curCustomerBean.getLastOrderBusinessID() != businessID) {

                // The different-store notice appears only when the last-order business ID is
                // non-zero and differs from this station's business ID. The date is the profile's
                // last-order time.
                Date date = new Date(curCustomerBean.getLastOrder());
                String storeName = curCustomerBean.getLastOrderStoreName();
                String storePhone = curCustomerBean.getLastOrderStorePhoneNumber();

                // The message gets the formatted last-order date, the store name and the store
                // phone; a null name or phone becomes empty text.
                String message = MessageFormat.format(getString(R.string.customer_order_different_store), ViewUtils.getEeemmddyyhhmmssaaDateFormat(date), storeName == null ? "" : storeName, storePhone == null ? "" : storePhone);
                GenericCustomDialogKiosk dialog = new GenericCustomDialogKiosk(CustomerActivity.this, message, true, true, null, null);
                dialog.setCustomIcon(R.drawable.icons_info_magnifyingglass);
                dialog.setTitle(getString(R.string.notification));
                dialog.setCallback(new DialogCallbackInterface() {
                    @Override
                    public void requestComplete(double response) {

                        // Only a positive reply continues to the order screen. Any other reply
                        // leaves this screen open without a save.
                        boolean moveNext = response > 0;
                        if(moveNext) {

                            if (bIsUpdateOrderType) {
                                ApplicationSession.getInstance().getCloudCartOrderHeaderBean().setTransCode(updateTypeOrderTranscode);
                            }
                            // The session is persisted before the order screen starts, so the
                            // order screen reads the updated header.
                            ApplicationSession.getInstance().persistToFileSystem();

                            Intent intent = new Intent(CustomerActivity.this, OrderActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            overridePendingTransition(R.anim.fadein_anim, R.anim.fadeout_anim);
                            finish();
                        }
                    }

                    @Override
                    public void requestComplete(String response) {
                    }
                });
                dialog.showDialog();
            } else {

                // Same restore and persist as the notice path, for customers with no
                // different-store history.
                if (bIsUpdateOrderType) {
                    cartOrderHeader.setTransCode(updateTypeOrderTranscode);
                }

                ApplicationSession.getInstance().persistToFileSystem();
                intent = new Intent(CustomerActivity.this, OrderActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                overridePendingTransition(R.anim.fadein_anim, R.anim.fadeout_anim);

                finish();
            }
        }
	}

	/**
	 * Copies the panel and profile into the order header: customer code, loyalty data, stored card
	 * tokens, guest name and phone, address with delivery distance and bearing, carrier and email.
	 * It then works out surcharges again. curCustomerBean must be set.
	 */
	private void setCustomerInfoInOrder(CloudCartOrderHeaderWSBean cartOrderHeader) {
		TextView tvPhone = (TextView)findViewById(R.id.customer_phone);
		TextView tvName = (TextView)findViewById(R.id.customer_name);
		String strPhone = tvPhone.getText().toString();
		String strName = tvName.getText().toString().trim();
		// The phone label is reduced to digits before being parsed, so dashes and spaces are
		// dropped.
		String strCleanPhone = MobileUtils.getNumbersOnlyString(strPhone);

	    // The customer code is copied first. SaveCustomerTask updates it on curCustomerBean after
	    // a save.
	    cartOrderHeader.setCustomerCD(curCustomerBean.getCustomerCD());


	    String strReferer = getIntent().getStringExtra("referer");
	    // From the order screen the header's loyalty fields are left as they are.
	    if(strReferer != null && strReferer.equals("order")) {
	        // Do not set anything
        } else if(curCustomerBean.getLoyaltyCD() > 0 && curCustomerBean.getCloudLoyaltyBean() != null) {
	        // Loyalty totals, level and member-since go into the header only when the profile has
	        // both a loyalty code and a loyalty bean.
	        final CloudLoyaltyBean loyaltyBean = curCustomerBean.getCloudLoyaltyBean();
	        cartOrderHeader.setLoyaltyCD(curCustomerBean.getLoyaltyCD());
            cartOrderHeader.setLoyaltyLifeTimePoints(loyaltyBean.pointsLifetimeTotal);
            cartOrderHeader.setLoyaltyCurrentBalance(loyaltyBean.pointsBalance);
            long memberSince = loyaltyBean.memberSinceAsLong;
            // A member-since of 0 is replaced with the current time, the same as in the panel
            // display.
            if(memberSince == 0) {
                memberSince = System.currentTimeMillis();
            }
            cartOrderHeader.setLoyaltyMemberSince(memberSince);
            cartOrderHeader.setLoyaltyLevel(loyaltyBean.loyaltyLevel);
            cartOrderHeader.setLoyaltyLevelAsOfOrder(loyaltyBean.loyaltyLevel);
        } else {
            // Profiles without loyalty clear the header's loyalty code.
            cartOrderHeader.setLoyaltyCD(0L);
        }

        // Card tokens are copied only when the profile has at least one, so an empty list leaves
        // the header's tokens as they were.
        if(curCustomerBean.getCreditCardTokens() != null && curCustomerBean.getCreditCardTokens().size() > 0) {
            cartOrderHeader.setCreditCardTokens(curCustomerBean.getCreditCardTokens());
        }

        final CloudSystemAttributesBean systemAttributesBean = sqlDatabaseHelper.getSystemAttributes();

        // Fall back to the caller ID name if no name was entered
        if(strName.trim().length() == 0) {
            // With no caller ID name the blank-name resource text is used instead.
            if(sCustomerCallerIDName != null && sCustomerCallerIDName.trim().length() > 0) {
                strName = sCustomerCallerIDName;
                TextView customerName = (TextView)findViewById(R.id.customer_name);
                customerName.setText(strName.trim());
            } else { 
                strName = getString(R.string.customer_name_blank);
            }
        }

        cartOrderHeader.setGuestName(strName);

        // The label must hold at least one digit, because Long.valueOf throws
        // NumberFormatException on an empty string.
        cartOrderHeader.setGuestPhoneNumber(Long.valueOf(strCleanPhone));
        // The address code, text fields, coordinates and delivery notes come from the current
        // address, with null other-info stored as empty notes.
        if(curAddressBean != null) {
            cartOrderHeader.setAddressCD(curAddressBean.getCustomeraddrcd());
            cartOrderHeader.setGuestAddress(curAddressBean.getStreetAddress());
            cartOrderHeader.setGuestCity(curAddressBean.getCity());
            cartOrderHeader.setGuestStateCD(curAddressBean.getStateCD());
            cartOrderHeader.setGuestZip(curAddressBean.getZipCode());
            cartOrderHeader.setGuestOther(curAddressBean.getOtherInfo());
            cartOrderHeader.setGuestLongitude(curAddressBean.getLongitude());
            cartOrderHeader.setGuestLatitude(curAddressBean.getLatitude());
		    cartOrderHeader.setGuestDeliveryNotes(curAddressBean.getOtherInfo() != null ? curAddressBean.getOtherInfo() : "");
            
            // The delivery coordinates are also what the out-of-area dialog is given.
            cartOrderHeader.setDeliveryLatitude(curAddressBean.getLatitude());
            cartOrderHeader.setDeliveryLongitude(curAddressBean.getLongitude());


            // Distance and bearing are measured from the store coordinates to the address. These
            // are the values processReadyForRequest uses in its title.
            double distanceInMiles = MobileMapUtil.distance(systemAttributesBean.getLatitude(), systemAttributesBean.getLongitude(), curAddressBean.getLatitude(), curAddressBean.getLongitude()); 
            String bearing = MobileMapUtil.getBearing(systemAttributesBean.getLatitude(), systemAttributesBean.getLongitude(), curAddressBean.getLatitude(), curAddressBean.getLongitude());

            cartOrderHeader.setDeliveryDistanceInMiles(distanceInMiles);
            cartOrderHeader.setDeliveryBearing(bearing);
		} else {
            // Without an address, the address code and the address text fields are cleared.
            cartOrderHeader.setAddressCD(0);
            cartOrderHeader.setGuestAddress("");
            cartOrderHeader.setGuestCity("");
            cartOrderHeader.setGuestStateCD("");
            cartOrderHeader.setGuestZip("");
            cartOrderHeader.setGuestOther("");
            
            cartOrderHeader.setGuestDeliveryNotes("");
	    }

        // The guest name set earlier is now replaced by the profile's name, so the header ends up
        // with curCustomerBean's name. The caller ID fallback above only changes the panel label.
        cartOrderHeader.setGuestName(curCustomerBean.getCustomerName());
        cartOrderHeader.setGuestCellServiceLkupCD(curCustomerBean.getCellServiceLkupCD());
        cartOrderHeader.setGuestEmail(curCustomerBean.getEmailAddress());


		// Go through the surcharges
        MobileCheckbookUtils.setAndGetSurcharges(cartOrderHeader, systemAttributesBean, true);
	}

	/**
	 * The keyboard's Done or Enter action and the Update button both copy the email into the label
	 * and the profile; Cancel only closes.
	 */
	public void processUpdateEmail(View view) {
		updatesMade = true;

	    dialog = new GenericCustomDialogKiosk(CustomerActivity.this);
	    View customView = inflater.inflate(R.layout.dialog_customer_email, null);
	    
	    TextView tvEmailAddress = (TextView)findViewById(R.id.customer_emailaddress);
	    
	    final EditText customerEmail = (EditText)customView.findViewById(R.id.customer_emailaddress);
	    customerEmail.setText(tvEmailAddress.getText().toString());
        customerEmail.selectAll();
        customerEmail.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME_NULL is the action ID for a hardware Enter key, so both keyboards apply the
                // edit.
                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_NULL) {
                    updateCustomersEmail(customerEmail.getText().toString());
                    dialog.dismissDialog();
                    return true;
                }
                return false;
            }
        });

	    dialog.setTitle(CustomerActivity.this.getString(R.string.customer_dialog_email_title));
	    dialog.setCustomContent(customView);
	    dialog.setPosition(50);
	    dialog.setButton(DialogInterface.BUTTON_POSITIVE, "Update", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				updateCustomersEmail(customerEmail.getText().toString());
				dialog.dismissDialog();
			}
		});
	    dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismissDialog();
			}
		});
		dialog.show();
	}
	
	private void updateCustomersEmail(String strEmail) {
		MobileUtils.hideSoftKeyboard(CustomerActivity.this);
		
		TextView tvCustomerEmail = (TextView)findViewById(R.id.customer_emailaddress);
		tvCustomerEmail.setText(strEmail);
		// Unlike notes, the email goes into the profile at once, not when the profile is saved.
		curCustomerBean.setEmailAddress(strEmail);
	}
	
	/**
	 * Same flow as the email editor, for the name, with a fixed dialog height of 200.
	 */
	public void processUpdateName(View view) {
		updatesMade = true;

	    dialog = new GenericCustomDialogKiosk(CustomerActivity.this);
	    View customView = inflater.inflate(R.layout.dialog_customer_name, null);
	    
	    TextView tvCustomerName = (TextView)findViewById(R.id.customer_name);
	    
	    final EditText customerName = (EditText)customView.findViewById(R.id.customer_name);
	    customerName.setText(tvCustomerName.getText().toString());
        customerName.selectAll();
        customerName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_NULL) {
                    updateCustomersName(customerName.getText().toString());
                    dialog.dismissDialog();
                    return true;
                }
                return false;
            }
        });

	    dialog.setTitle(CustomerActivity.this.getString(R.string.customer_dialog_name_title));
	    dialog.setCustomContent(customView);
	    dialog.setPosition(50);
	    dialog.setDialogHeight(200);
	    dialog.setButton(DialogInterface.BUTTON_POSITIVE, "Update", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				updateCustomersName(customerName.getText().toString());
				dialog.dismissDialog();
			}
		});
	    dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismissDialog();
			}
		});
		dialog.show();
	}
	
	/**
	 * The label is always updated. The profile is updated only when one is loaded, so this method
	 * is also safe to call before the first lookup finishes.
	 */
	private void updateCustomersName(String strEmail) {
		MobileUtils.hideSoftKeyboard(CustomerActivity.this);
		
		TextView tvCustomerEmail = (TextView)findViewById(R.id.customer_name);
		tvCustomerEmail.setText(strEmail);
        if(curCustomerBean != null) {
            curCustomerBean.setCustomerName(strEmail);
        }
	}
	
	/**
	 * Switches the profile's text-receipt flag and its button image. The change is saved only with
	 * the next profile save.
	 */
	public void processSMSAutoSend(View view) {
		curCustomerBean.setAutoSendTextReceipt(!curCustomerBean.isAutoSendTextReceipt());
		ivSMSAutoSend.setImageResource(curCustomerBean.isAutoSendTextReceipt() ? R.drawable.btn_textsendon : R.drawable.btn_textsendoff);
	}
	
	/**
	 * Same toggle for the email-receipt flag.
	 */
	public void processEmailAutoSend(View view) {
        curCustomerBean.setAutoSendEmailReceipt(!curCustomerBean.isAutoSendEmailReceipt());
		ivEmailAutoSend.setImageResource(curCustomerBean.isAutoSendEmailReceipt() ? R.drawable.btn_emailsendon : R.drawable.btn_emailsendoff);
	}

    /**
     * Draws curCustomerBean on the panel. If it is null, the profile is taken from vCustomerBean
     * at curSelectedIndex, so one of them must be set. When no address is current, the last entry
     * flagged last-selected is picked, or the first entry if none is flagged.
     */
    private void reloadPanel() {
        TextView tvPhone = (TextView)findViewById(R.id.customer_phone);
        TextView tvName = (TextView)findViewById(R.id.customer_name);
        TextView tvEmailAddress = (TextView)findViewById(R.id.customer_emailaddress);
        TextView tvCustomerNotes = (TextView)findViewById(R.id.customer_notes);

        TextView tvPhoneCarrier = (TextView)findViewById(R.id.customer_phonecarrier);
        
        if(curCustomerBean == null) {
            curCustomerBean = vCustomerBean.get(curSelectedIndex);
        }
        
        tvPhone.setText(MobileUtils.getFormattedPhone(curCustomerBean.getPrimaryPhone()));
        tvName.setText(curCustomerBean.getCustomerName());
        tvEmailAddress.setText(curCustomerBean.getEmailAddress());
        tvCustomerNotes.setText(curCustomerBean.getCustomerNotes());
        ivSMSAutoSend.setImageResource(curCustomerBean.isAutoSendTextReceipt() ? R.drawable.btn_textsendon : R.drawable.btn_textsendoff);
        ivEmailAutoSend.setImageResource(curCustomerBean.isAutoSendEmailReceipt() ? R.drawable.btn_emailsendon : R.drawable.btn_emailsendoff);

        
        
        // An address list counts as usable only if at least one entry is not deleted. A null or
        // all-deleted list clears the address block.
        boolean hasWorkingAddresses = curCustomerBean.getAddressBeans() != null;
        if(hasWorkingAddresses) {
            hasWorkingAddresses = false;
            for(CloudAddressBean customerAddressBean : curCustomerBean.getAddressBeans()) {
                if(!customerAddressBean.isDeleted()) {
                    hasWorkingAddresses = true;
                    break;
                }
            }
        }

        // A current address is kept as it is; one is chosen only when none is set.
        if(curAddressBean == null && hasWorkingAddresses) {
            boolean foundLastSelectedAddress = false;
            for(CloudAddressBean addressBean : curCustomerBean.getAddressBeans()) {
                // The loop does not stop at the first match, so when several entries are flagged
                // the last one wins.
                if(addressBean.isLastSelected()) {
                    curAddressBean = addressBean;
                    foundLastSelectedAddress = true;
                }
            }

            if(!foundLastSelectedAddress) {
                curAddressBean = curCustomerBean.getAddressBeans().get(0);
            }
        }

        TextView tvDeliveryNotes = (TextView)findViewById(R.id.customer_deliverynotes);
        // With no usable address the notes label is cleared.
        tvDeliveryNotes.setText(hasWorkingAddresses ? curAddressBean.getOtherInfo() : "");
        
        if(hasWorkingAddresses) {
            // calcDistance is false, so the stored coordinates are used and no geocoding starts.
            updateAddress(curAddressBean.getStreetAddress(), curAddressBean.getZipCode(), curAddressBean.getOtherInfo(), false);
        } else {
            TextView txtStreetAddress = (TextView)findViewById(R.id.customer_streetAddress);
            TextView txtZipCode = (TextView)findViewById(R.id.customer_zipCode);
            TextView txtCityStateZip = (TextView)findViewById(R.id.customer_citystatezip);
            TextView distance = (TextView)findViewById(R.id.customer_distance);
            TextView txtOtherInfo = (TextView)findViewById(R.id.customer_otherinformation);
            
            txtStreetAddress.setText("");
            txtZipCode.setText("");
            txtCityStateZip.setText("");
            distance.setText("");
            txtOtherInfo.setText("");
        }

        // Carrier
        for(CellServiceLkupWSBean serviceBean : listCellService) {
        	// When no carrier matches, the label keeps the text it had before.
        	if(serviceBean.getCellServiceLkupCD() == curCustomerBean.getCellServiceLkupCD()) {
        		tvPhoneCarrier.setText(serviceBean.getDisplayDesc());
        	}
        }

        // Get the loyalty information
        if(curCustomerBean.getLoyaltyCD() > 0 && curCustomerBean.getCloudLoyaltyBean() != null) {

            // Account has loyalty
            findViewById(R.id.loyalty_join).setVisibility(View.GONE);
            // The member block is shown only when the profile has both a positive loyalty code and
            // a loyalty bean; otherwise the join button is shown.
            View membercontainer = findViewById(R.id.loyalty_membercontainer);
            membercontainer.setVisibility(View.VISIBLE);

            final long loyaltyLevel = curCustomerBean.getCloudLoyaltyBean().loyaltyLevel;
            long memberSince = curCustomerBean.getCloudLoyaltyBean().memberSinceAsLong;
            // A member-since of 0 is shown as today.
            if(memberSince == 0) {
                memberSince = System.currentTimeMillis();
            }
            TextView tvMemberSince = (TextView) membercontainer.findViewById(R.id.customer_membmersince);
            tvMemberSince.setText(MessageFormat.format(getString(R.string.loyalty_member_since), sdf.format(new Date(memberSince))));

            // Levels 0 and 1 both show level 1 with the gold icon. A level outside 0 to 5 leaves
            // the level text and icon from before.
            if(loyaltyLevel == 0 || loyaltyLevel == 1) {
                TextView tvLoyaltyLevel = (TextView) membercontainer.findViewById(R.id.customer_membmerleveltf);
                tvLoyaltyLevel.setText(getString(R.string.loyalty_level_1));
                ImageView ivLoyaltyLevel = (ImageView) membercontainer.findViewById(R.id.loyalty_icon);
                ivLoyaltyLevel.setImageResource(R.drawable.icons_loyalty_gold);
            } else if(loyaltyLevel == 2) {
                TextView tvLoyaltyLevel = (TextView) membercontainer.findViewById(R.id.customer_membmerleveltf);
                tvLoyaltyLevel.setText(getString(R.string.loyalty_level_2));
                ImageView ivLoyaltyLevel = (ImageView) membercontainer.findViewById(R.id.loyalty_icon);
                ivLoyaltyLevel.setImageResource(R.drawable.icons_loyalty_platinum);
            } else if(loyaltyLevel == 3) {
                TextView tvLoyaltyLevel = (TextView) membercontainer.findViewById(R.id.customer_membmerleveltf);
                tvLoyaltyLevel.setText(getString(R.string.loyalty_level_3));
                ImageView ivLoyaltyLevel = (ImageView) membercontainer.findViewById(R.id.loyalty_icon);
                ivLoyaltyLevel.setImageResource(R.drawable.icons_loyalty_ruby);
            } else if(loyaltyLevel == 4) {
                TextView tvLoyaltyLevel = (TextView) membercontainer.findViewById(R.id.customer_membmerleveltf);
                tvLoyaltyLevel.setText(getString(R.string.loyalty_level_4));
                ImageView ivLoyaltyLevel = (ImageView) membercontainer.findViewById(R.id.loyalty_icon);
                ivLoyaltyLevel.setImageResource(R.drawable.icons_loyalty_diamond);
            } else if(loyaltyLevel == 5) {
                TextView tvLoyaltyLevel = (TextView) membercontainer.findViewById(R.id.customer_membmerleveltf);
                tvLoyaltyLevel.setText(getString(R.string.loyalty_level_5));
                ImageView ivLoyaltyLevel = (ImageView) membercontainer.findViewById(R.id.loyalty_icon);
                ivLoyaltyLevel.setImageResource(R.drawable.icons_loyalty_blackdiamond);
            }

            // The balance text gets the lifetime points and the current balance, in that order.
            TextView tvPointsBalance = (TextView) membercontainer.findViewById(R.id.customer_membmerinfo);
            tvPointsBalance.setText(MessageFormat.format(getString(R.string.loyalty_member_balances), curCustomerBean.getCloudLoyaltyBean().pointsLifetimeTotal, curCustomerBean.getCloudLoyaltyBean().pointsBalance));
        } else {
            findViewById(R.id.loyalty_join).setVisibility(View.VISIBLE);
            findViewById(R.id.loyalty_membercontainer).setVisibility(View.GONE);
        }
    }

	/**
	 * Handles the result of a profile lookup, and the constructor flags choose the path.
	 * linkLoyalty lists loyalty accounts found under another number so one can be linked.
	 * bReloadPanel keeps the current selection. Otherwise the selection is reset. telephoneNumber
	 * and the employee fields are used only on the link path.
	 */
	@SuppressWarnings("unchecked")
	private class LookupCustomerTask implements WSDLServiceEvents {
	    /**
	     * Created on the UI thread in startedRequest and dismissed by whichever callback runs
	     * first.
	     */
	    private ProgressDialog progressDialog;
	    private boolean bReloadPanel = false;
	    private boolean linkLoyalty = false;
	    private String telephoneNumber;
        private long employeeCD;
        private String employeeName;
	    
	    /**
	     * The phone and employee arguments matter only for loyalty linking; other callers pass
	     * null and 0.
	     */
	    public LookupCustomerTask(boolean bReloadPanel, boolean linkLoyalty, String telephoneNumber, long employeeCD, String employeeName) {
	        this.bReloadPanel = bReloadPanel;
	        this.linkLoyalty = linkLoyalty;
	        this.telephoneNumber = telephoneNumber;
            this.employeeCD = employeeCD;
            this.employeeName = employeeName;
        }

        /**
         * Auto logout is paused for the length of the request; endedRequest and
         * finishedWithException turn it back on.
         */
        @Override
        public void startedRequest() {

            // Turn off auto log out
            ((OEZCloudPOSApplication)getApplicationContext()).suspendAutoLogout(true);
            
            // The spinner cannot be cancelled. It is created on the UI thread, so startedRequest
            // can be called from another thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressDialog = new PrecisionProgressDialog(CustomerActivity.this);
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progressDialog.setMessage(getString(R.string.customer_lookup_status));
                    progressDialog.setIndeterminate(true);
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                }
            });
        }

        @Override
        public void requestFinished(String methodName, Object response) {

            // The spinner is dismissed only while the activity is alive and the dialog is showing,
            // and errors thrown by dismiss are ignored.
            if(!isDestroyed() && progressDialog != null && progressDialog.isShowing()) {
                try {
                    progressDialog.dismiss();
                } catch (Exception e) {
                }
            }
            
            
            // A null or empty result ends the handling without a message.
            final VectorCloudCustomerBean vBeans = (VectorCloudCustomerBean) response;
            if (vBeans != null && vBeans.size() > 0) {

                // The first entry's success flag counts for the whole result. A failure shows its
                // message with returnToLogout true, so OK goes to the login screen.
                final CloudCustomerBean customerBean = vBeans.get(0);
                if (!customerBean.isSuccess()) {
                    displayErrorMessage(customerBean.getResultMessage(), true);

                    // See if we requesting a set
                } else if (linkLoyalty) {

                    // Loop through for a loyalty response

                    List<CloudCustomerBean> listLoyaltyCustomers = new ArrayList<CloudCustomerBean>(5);
                    // Only profiles whose loyalty bean has a positive code are offered for
                    // linking; the list starts with room for 5.
                    for(CloudCustomerBean customerBean1 : vBeans) {
                        if(customerBean1.getCloudLoyaltyBean().loyaltyCD > 0) {
                            listLoyaltyCustomers.add(customerBean1);
                        }
                    }

                    if(listLoyaltyCustomers.size() > 0) {

                        // Dialog
                        List<GenericDialogRowInterface> rows = new ArrayList<GenericDialogRowInterface>();
                        // One row per loyalty profile, with the icon picked by level, then Cancel,
                        // which ends up at the position equal to the list size.
                        for (CloudCustomerBean customerBean1 : listLoyaltyCustomers) {
                            if (customerBean1.getLoyaltyCD() > 0 && customerBean1.getCloudLoyaltyBean() != null) {

                                // Rows are built from the loyalty level; a level outside 0 to 5
                                // produces no row for that profile.
                                long pointsBalance = customerBean1.getCloudLoyaltyBean().loyaltyLevel;
                                if (pointsBalance == 0 || pointsBalance == 1) {
                                    // The pattern gives the name followed by the balance in
                                    // brackets with no grouping or decimals, so name N with a
                                    // balance of 120 shows "N (120)".
                                    String pointsRemaining = MessageFormat.format("{0} ({1,number,#})", customerBean1.getCustomerName(), customerBean1.getCloudLoyaltyBean().pointsBalance);
                                    GenericDialogRowInterface row = new GenericDialogRow(pointsRemaining, R.drawable.icons_loyalty_gold);
                                    rows.add(row);
                                } else if (pointsBalance == 2) {
                                    String pointsRemaining = MessageFormat.format("{0} ({1,number,#})", customerBean1.getCustomerName(), customerBean1.getCloudLoyaltyBean().pointsBalance);
                                    GenericDialogRowInterface row = new GenericDialogRow(pointsRemaining, R.drawable.icons_loyalty_platinum);
                                    rows.add(row);
                                } else if (pointsBalance == 3) {
                                    String pointsRemaining = MessageFormat.format("{0} ({1,number,#})", customerBean1.getCustomerName(), customerBean1.getCloudLoyaltyBean().pointsBalance);
                                    GenericDialogRowInterface row = new GenericDialogRow(pointsRemaining, R.drawable.icons_loyalty_ruby);
                                    rows.add(row);
                                } else if (pointsBalance == 4) {
                                    String pointsRemaining = MessageFormat.format("{0} ({1,number,#})", customerBean1.getCustomerName(), customerBean1.getCloudLoyaltyBean().pointsBalance);
                                    GenericDialogRowInterface row = new GenericDialogRow(pointsRemaining, R.drawable.icons_loyalty_diamond);
                                    rows.add(row);
                                } else if (pointsBalance == 5) {
                                    String pointsRemaining = MessageFormat.format("{0} ({1,number,#})", customerBean1.getCustomerName(), customerBean1.getCloudLoyaltyBean().pointsBalance);
                                    GenericDialogRowInterface row = new GenericDialogRow(pointsRemaining, R.drawable.icons_loyalty_blackdiamond);
                                    rows.add(row);
                                }
                            } else {
                                // A profile without a positive loyalty code or without a bean
                                // shows only its name with a person icon.
                                GenericDialogRowInterface row = new GenericDialogRow(customerBean1.getCustomerName(), R.drawable.icons_person);
                                rows.add(row);
                            }
                        }

                        String strCancel = getString(R.string.Cancel);
                        GenericDialogRowInterface row = new GenericDialogRow(strCancel, R.drawable.icons_cancel);
                        rows.add(row);
                        String strMessage = getString(R.string.loyalty_link_choose_customer);

                        // The chooser has a fixed height of 420. Its listener is attached after
                        // show.
                        final GenericCustomDialogKiosk dialog = new GenericCustomDialogKiosk(CustomerActivity.this, rows, strMessage);
                        dialog.setDialogHeight(420);
                        dialog.show();


                        dialog.setListViewOnClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                dialog.dismissDialog();
                                // The Cancel row's position equals the list size; picking it only
                                // clears the list.
                                if (position == listLoyaltyCustomers.size()) {
                                    listLoyaltyCustomers.clear();
                                } else if (listLoyaltyCustomers.get(position).getCloudLoyaltyBean().loyaltyCD == curCustomerBean.getCloudLoyaltyBean().loyaltyCD) {

                                    // Notify this card is already linked
                                    GenericCustomDialogKiosk myDialog = new GenericCustomDialogKiosk(CustomerActivity.this, getString(R.string.loyalty_link_already_linked), true);
                                    // An account whose loyalty code matches the current profile's
                                    // gets an already-linked notice instead of a request.
                                    myDialog.setTitle(getString(R.string.notification));
                                    myDialog.setCustomIcon(R.drawable.info_icon);
                                    myDialog.showTimedDialog(15);

                                    listLoyaltyCustomers.clear();
                                } else {

                                    // Process request
                                    try {

                                        // The link request joins the chosen account's loyalty code
                                        // to the current profile's phone and customer code. It
                                        // also records the station and the employee who passed the
                                        // security check.
                                        CloudLoyaltyRequestBean loyaltyRequestBean = new CloudLoyaltyRequestBean();
                                        loyaltyRequestBean.loyaltyCD = listLoyaltyCustomers.get(position).getCloudLoyaltyBean().loyaltyCD;
                                        loyaltyRequestBean.linkAccount = true;
                                        loyaltyRequestBean.primaryPhone = curCustomerBean.getPrimaryPhone();
                                        loyaltyRequestBean.customerCD = curCustomerBean.getCustomerCD();

                                        StationDetailsBean stationDetailsBean = StationConfigSession.getStationDetailsBean();
                                        loyaltyRequestBean.stationCD = stationDetailsBean.getLicenseStationCode();
                                        loyaltyRequestBean.stationName = stationDetailsBean.getStationName();

                                        loyaltyRequestBean.issuingServerID = employeeCD;
                                        loyaltyRequestBean.issuingServerName = employeeName;

                                        CloudServicesService service = WebServiceConnector.getWebServiceConnector(CustomerActivity.this);
                                        // UpdateLoyaltyTask gets request type 3 and the chosen
                                        // profile's phone, which its success message shows.
                                        service.setEventHandler(new UpdateLoyaltyTask(3, 0, listLoyaltyCustomers.get(position).getPrimaryPhone()));
                                        service.processCloudLoyaltyRequestAsync(loyaltyRequestBean, null);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    // The candidate list is cleared after each choice, so a second
                                    // tap on the same dialog finds nothing to link.
                                    listLoyaltyCustomers.clear();
                                }
                            }
                        });
                    } else {


                        // No matches
                        if(vBeans != null) {
                            // With no loyalty matches the result is cleared and a timed no-match
                            // notice shows the formatted number that was typed.
                            vBeans.clear();
                        }
                        String message = MessageFormat.format(getString(R.string.loyalty_link_no_matches), ViewUtils.formatTelephoneNumber(telephoneNumber));
                        GenericCustomDialogKiosk customDialog = new GenericCustomDialogKiosk(CustomerActivity.this, message, true);
                        customDialog.setTitle(getString(R.string.notification));
                        customDialog.showErrorIcon();
                        customDialog.showTimedDialog(15);
                    }
                } else if (bReloadPanel && vBeans.size() > curSelectedIndex) {

                    // The reload path replaces the whole list and keeps the selected index. It is
                    // taken only when the new result has an entry at that index; otherwise the
                    // fresh path below runs.
                    vCustomerBean = vBeans;
                    curCustomerBean = vBeans.get(curSelectedIndex);
                    reloadPanel();

                } else {

                    // Clear the previous profiles
                    curSelectedIndex = 0;
                    // The fresh path clears the current profile and address, so reloadPanel picks
                    // profile 0 and its last-selected address.
                    curCustomerBean = null;
                    curAddressBean = null;

                    vCustomerBean = vBeans;
                    reloadPanel();

                    // Prepopulate name from Caller ID feature
                    if(vCustomerBean != null && vCustomerBean.size() == 1 && vCustomerBean.get(0).getCustomerCD() == 0 && sCustomerCallerIDName != null && sCustomerCallerIDName.trim().length() > 0) {
                        // A single profile with customer code 0, which has not been saved, gets
                        // the caller ID name both in the profile and on the label.
                        vCustomerBean.get(0).setCustomerName(sCustomerCallerIDName);
                        TextView customerName = (TextView)findViewById(R.id.customer_name);
                        customerName.setText(sCustomerCallerIDName.trim());
                    }
                    // Choose a profile if not
                    if (vBeans.size() > 1 && promptForProfile) {
                        // With more than one profile and no "profileindex" extra, the chooser
                        // opens on the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                processAltProfile(null);
                            }
                        });
                    } else if(showOOADialog) {
                        // The out-of-area dialog uses the header's phone, order type and delivery
                        // coordinates, and updateOrder as its last flag.
                        CloudCartOrderHeaderWSBean cloudCartOrderHeaderWSBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
                        OutOfDeliveryAreaDialog dialog = new OutOfDeliveryAreaDialog(CustomerActivity.this, cloudCartOrderHeaderWSBean.getGuestPhoneNumber(), curSelectedIndex, cloudCartOrderHeaderWSBean.getOrderType(), cloudCartOrderHeaderWSBean.getDeliveryLatitude(), cloudCartOrderHeaderWSBean.getDeliveryLongitude(), updateOrder);
                        dialog.showDialog();
                    }
                }
            }
        }

        @Override
        public void finishedWithException(Exception e) {
            ((OEZCloudPOSApplication)getApplicationContext()).suspendAutoLogout(false);

            // The same guarded dismiss as in requestFinished, for failed requests.
            if(!isDestroyed()) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    try {
                        progressDialog.dismiss();
                    } catch (Exception e1) {
                    }
                }
            }
            
            // Only exceptions whose message contains "failed to connect" show a dialog, and it
            // does not go to logout. Other failures show nothing here.
            if(e.getMessage() != null && e.getMessage().contains("failed to connect")) {
                String strMessage = getString(R.string.timeout_connection_error);
                displayErrorMessage(strMessage, false);
            }
        }

        /**
         * Turns auto logout back on and removes any spinner still showing.
         */
        @Override
        public void endedRequest() {
            ((OEZCloudPOSApplication)getApplicationContext()).suspendAutoLogout(false);

            if(!isDestroyed()) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    try {
                        progressDialog.dismiss();
                    } catch (Exception e1) {
                    }
                }
            }
        }
	    
	}
	
	/**
	 * Handles the result of a profile save. The newOrder and isJoinLoyalty arguments, together
	 * with updateOrder and saveAction, decide what happens after a successful save.
	 */
	private class SaveCustomerTask implements WSDLServiceEvents {
	    private ProgressDialog progressDialog;
	    /**
	     * When true, a successful save goes on to the order screen through moveToOrderScreen.
	     */
	    private boolean newOrder = false;
	    private CloudCustomerBean savedBean;
	    /**
	     * When true, a successful save shows the loyalty-added confirmation and the member block
	     * instead of any other follow-up.
	     */
	    private boolean isJoinLoyalty = false;
	    private CloudCustomerBean customerBean;
	    
	    /**
	     * The bean passed here is replaced by the server's copy when the save returns one.
	     */
	    public SaveCustomerTask(CloudCustomerBean bean, boolean newOrder, boolean isJoinLoyalty) {
	        this.newOrder = newOrder;
	        this.isJoinLoyalty = isJoinLoyalty;
	        customerBean = bean;
	    }
	    
        /**
         * Same spinner and auto-logout pause as the lookup task, with a message that depends on
         * the kind of save.
         */
        @Override
        public void startedRequest() {

            // Turn off auto log off
            ((OEZCloudPOSApplication)getApplicationContext()).suspendAutoLogout(true);
            
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressDialog = new PrecisionProgressDialog(CustomerActivity.this);
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    
                    CloudCartOrderHeaderWSBean cartOrderBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
                    // Joining loyalty takes priority for the message. Update mode then shows a
                    // takeout or delivery status message, and every other save shows the saving
                    // message.
                    if(isJoinLoyalty) {
                        progressDialog.setMessage(getString(R.string.loyalty_join_progress));
                    } else if(updateOrder && cartOrderBean != null) {
                        if (updateOrder && cartOrderBean.getOrderType() == CloudCartOrderHeaderWSBean.ORDERTYPE_TAKEOUT) {
                            progressDialog.setMessage(getString(R.string.home_changing_takeout_status));
                        } else if (updateOrder && cartOrderBean.getOrderType() == CloudCartOrderHeaderWSBean.ORDERTYPE_DELIVERY) {
                            progressDialog.setMessage(getString(R.string.home_changing_delivery_status));
                        }
                    } else {
                        progressDialog.setMessage(getString(R.string.customer_save_progress));
                    }
                    progressDialog.setIndeterminate(true);
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                }
            });
        }

        @Override
        public void requestFinished(String methodName, Object response) {

            // Worked out before anything is replaced. An address whose longitude is exactly 0.0 is
            // treated as lacking coordinates, so the server's copy is used to fill the distance.
            boolean needDistance = curAddressBean != null && curAddressBean.getLongitude() == 0.0; 
            // A null response takes the failure path below.
            savedBean = (CloudCustomerBean)response;
            if(savedBean != null) {
                customerBean = savedBean;
                // Only the customer code from the server is copied into curCustomerBean. Its other
                // fields keep their local values.
                curCustomerBean.setCustomerCD(savedBean.getCustomerCD());

                // Update the distance in UI
                if(curAddressBean != null && needDistance) {
                    // Finds the saved address with the same address code, redraws the distance
                    // label from its coordinates, and makes it the current address.
                    VectorCloudAddressBean vAddressBean = savedBean.getAddressBeans();
                    if(vAddressBean != null) {
                        for(CloudAddressBean addressBean : vAddressBean) {
                            if(addressBean.getCustomeraddrcd() == curAddressBean.getCustomeraddrcd()) {

                                CloudSystemAttributesBean systemAttributesBean = sqlDatabaseHelper.getSystemAttributes();

                                double distanceMi = MobileMapUtil.distance(systemAttributesBean.getLatitude(), systemAttributesBean.getLongitude(), addressBean.getLatitude(), addressBean.getLongitude());
                                String direction = MobileMapUtil.getBearing(systemAttributesBean.getLatitude(), systemAttributesBean.getLongitude(), addressBean.getLatitude(), addressBean.getLongitude());

                                TextView distance = (TextView) findViewById(R.id.customer_distance);
                                if (distanceMi < 100.0) {
                                    distance.setText(MessageFormat.format(strBearing, direction, distanceMi));
                                } else {
                                    distance.setText(MessageFormat.format(strBearingGT, direction));
                                }

                                curAddressBean = addressBean;
                                break;
                            }
                        }
                    }
                }

                // Joining loyalty shows a timed confirmation with the saved name, copies the
                // loyalty code and bean into the current profile, clears its request flag and
                // draws the member block the same way reloadPanel does.
                if(isJoinLoyalty) {
                    MobileUtils.hideSoftKeyboard(CustomerActivity.this);
                    String strMessage = savedBean.getCustomerName();
                    ConfirmationCompleteDialog dialog = new ConfirmationCompleteDialog(CustomerActivity.this, strMessage, ConfirmationCompleteDialog.TYPE_LOYALTY_ADDED);
                    dialog.setTitle(getString(R.string.notification));
                    dialog.showTimedDialog(15);


                    // The request-account flag is cleared locally, so a later save does not ask to
                    // join again.
                    curCustomerBean.setLoyaltyCD(savedBean.getLoyaltyCD());
                    curCustomerBean.setCloudLoyaltyBean(savedBean.getCloudLoyaltyBean());
                    curCustomerBean.setLoyaltyRequestAccount(false);

                    // Update loyalty info
                    findViewById(R.id.loyalty_join).setVisibility(View.GONE);
                    View membercontainer = findViewById(R.id.loyalty_membercontainer);
                    membercontainer.setVisibility(View.VISIBLE);

                    final long loyaltyLevel = curCustomerBean.getCloudLoyaltyBean().loyaltyLevel;
                    long memberSince = curCustomerBean.getCloudLoyaltyBean().memberSinceAsLong;
                    if(memberSince == 0) {
                        memberSince = System.currentTimeMillis();
                    }
                    TextView tvMemberSince = (TextView) membercontainer.findViewById(R.id.customer_membmersince);
                    tvMemberSince.setText(MessageFormat.format(getString(R.string.loyalty_member_since), sdf.format(new Date(memberSince))));

                    if(loyaltyLevel == 0 || loyaltyLevel == 1) {
                        TextView tvLoyaltyLevel = (TextView) membercontainer.findViewById(R.id.customer_membmerleveltf);
                        tvLoyaltyLevel.setText(getString(R.string.loyalty_level_1));
                        ImageView ivLoyaltyLevel = (ImageView) membercontainer.findViewById(R.id.loyalty_icon);
                        ivLoyaltyLevel.setImageResource(R.drawable.icons_loyalty_gold);
                    } else if(loyaltyLevel == 2) {
                        TextView tvLoyaltyLevel = (TextView) membercontainer.findViewById(R.id.customer_membmerleveltf);
                        tvLoyaltyLevel.setText(getString(R.string.loyalty_level_2));
                        ImageView ivLoyaltyLevel = (ImageView) membercontainer.findViewById(R.id.loyalty_icon);
                        ivLoyaltyLevel.setImageResource(R.drawable.icons_loyalty_platinum);
                    } else if(loyaltyLevel == 3) {
                        TextView tvLoyaltyLevel = (TextView) membercontainer.findViewById(R.id.customer_membmerleveltf);
                        tvLoyaltyLevel.setText(getString(R.string.loyalty_level_3));
                        ImageView ivLoyaltyLevel = (ImageView) membercontainer.findViewById(R.id.loyalty_icon);
                        ivLoyaltyLevel.setImageResource(R.drawable.icons_loyalty_ruby);
                    } else if(loyaltyLevel == 4) {
                        TextView tvLoyaltyLevel = (TextView) membercontainer.findViewById(R.id.customer_membmerleveltf);
                        tvLoyaltyLevel.setText(getString(R.string.loyalty_level_4));
                        ImageView ivLoyaltyLevel = (ImageView) membercontainer.findViewById(R.id.loyalty_icon);
                        ivLoyaltyLevel.setImageResource(R.drawable.icons_loyalty_diamond);
                    } else if(loyaltyLevel == 5) {
                        TextView tvLoyaltyLevel = (TextView) membercontainer.findViewById(R.id.customer_membmerleveltf);
                        tvLoyaltyLevel.setText(getString(R.string.loyalty_level_5));
                        ImageView ivLoyaltyLevel = (ImageView) membercontainer.findViewById(R.id.loyalty_icon);
                        ivLoyaltyLevel.setImageResource(R.drawable.icons_loyalty_blackdiamond);
                    }

                    TextView tvPointsBalance = (TextView) membercontainer.findViewById(R.id.customer_membmerinfo);
                    tvPointsBalance.setText(MessageFormat.format(getString(R.string.loyalty_member_balances), curCustomerBean.getCloudLoyaltyBean().pointsLifetimeTotal, curCustomerBean.getCloudLoyaltyBean().pointsBalance));
                } else if (updateOrder) {
                    // In update mode a successful save leaves through processCancelCustomer. A
                    // failure shows the server message, and closing that message also leaves.
                    if (savedBean.isSuccess()) {

                        processCancelCustomer(null);

                    } else {
                        String strMessage = savedBean.getResultMessage();
                        showUpdateErrorMessage(strMessage);
                    }
                } else if(saveAction == 1) {
                    // The credit dialog opens only after the save that processCustomerCredit
                    // started.
                    processCustomerCreditAfterSave();
                } else if (newOrder) {
                    // A new-order save continues to the area check and the order screen.
                    moveToOrderScreen();
                } else {
                    // A plain save ends with the confirmation dialog.
                    displaySaveMessage(true, null);
                }
            } else {
	            // A null response shows the generic network-error message.
	            String message = getString(R.string.misc_network_error);
                if(customerBean != null && response != null) {
                    message = customerBean.getResultMessage();
                }
                displaySaveMessage(false, message);
            }
            // saveAction is reset after every finished save, whichever branch ran.
            saveAction = 0;
        }

        @Override
        public void finishedWithException(Exception e) {
            ((OEZCloudPOSApplication)getApplicationContext()).suspendAutoLogout(false);

            if(!isDestroyed()) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    try {
                        progressDialog.dismiss();
                    } catch (Exception e1) {
                    }
                }
            }
            

            // Failed saves are printed. Only "failed to connect" messages show a dialog, and
            // saveAction is reset here too.
            e.printStackTrace();
            if(e.getMessage() != null && e.getMessage().contains("failed to connect")) {
                String strMessage = getString(R.string.timeout_connection_error);
                displayErrorMessage(strMessage, false);
            }
            saveAction = 0;
        }

        @Override
        public void endedRequest() {
            ((OEZCloudPOSApplication)getApplicationContext()).suspendAutoLogout(false);

            if(!isDestroyed()) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    try {
                        progressDialog.dismiss();
                    } catch (Exception e1) {
                    }
                }
            }

        }
	}

	// Set the last address selected
	private void setAddressLastSelected() {
		// Clears the last-selected flag on every address and picks the first non-deleted one when
		// no address is current. Afterwards only curAddressBean carries the flag. Without an
		// address list the current address is still flagged.
		VectorCloudAddressBean vBeans = curCustomerBean.getAddressBeans();
		if(vBeans != null) {
			for(CloudAddressBean addressBean : vBeans) {
				addressBean.setLastSelected(false);
			}

            // A current address that is not in the list is flagged without any list entry being
            // flagged.
            if(curAddressBean == null) {
                for(CloudAddressBean addressBean : vBeans) {
                    if(!addressBean.isDeleted()) {
                        curAddressBean = addressBean;
                        break;
                    }
                }
            }
		}

		if(curAddressBean != null) {
			curAddressBean.setLastSelected(true);
		}
	}
	
	/**
	 * Handles the result of a loyalty request. Only request type 3 with a successful response
	 * gives feedback: a notice with the linked phone, the returned loyalty code and bean stored on
	 * the current profile, and a redrawn panel.
	 */
	private class UpdateLoyaltyTask implements WSDLServiceEvents {
	    private ProgressDialog progressDialog;
	    private int requestType;
        private String phoneNumber;
	    
	    /**
	     * The customer code argument is accepted but not stored.
	     */
	    public UpdateLoyaltyTask(int requestType, long customerCD, String phoneNumber) {
	        this.requestType = requestType;
            this.phoneNumber = phoneNumber;
	    }
	    
        @Override
        public void startedRequest() {

            // Turn off auto log off
            ((OEZCloudPOSApplication)getApplicationContext()).suspendAutoLogout(true);
            
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressDialog = new PrecisionProgressDialog(CustomerActivity.this);
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    
                    progressDialog.setMessage(getString(R.string.loyalty_progress_updating));
                    progressDialog.setIndeterminate(true);
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                }
            });
        }

        @Override
        public void requestFinished(String methodName, Object response) {

            if(!isDestroyed() && progressDialog != null && progressDialog.isShowing()) {
                try {
                    progressDialog.dismiss();
                } catch (Exception e) {
                }
            }
            
            
            // A null response, a response without the success flag, or any other request type is
            // silently ignored.
            CloudLoyaltyBean loyaltyBean = (CloudLoyaltyBean)response;
            
            // Notify the user of a linked account
            if(loyaltyBean != null && loyaltyBean.success && requestType == 3) {
                // The success text comes from the resource bundle key "loyalty.link.success", with
                // the formatted phone as argument 0.
                String strMessage = MessageFormat.format(rb.getString("loyalty.link.success"), ViewUtils.formatTelephoneNumber(phoneNumber));
                GenericCustomDialogKiosk dialog = new GenericCustomDialogKiosk(CustomerActivity.this, strMessage, true);
                dialog.setTitle(getString(R.string.notification));
                dialog.showDialog();
                // The returned bean replaces the profile's loyalty data, and reloadPanel then
                // shows the member block.
                curCustomerBean.setLoyaltyCD(loyaltyBean.loyaltyCD);
                curCustomerBean.setCloudLoyaltyBean(loyaltyBean);
                reloadPanel();
            }
        }

        @Override
        public void finishedWithException(Exception e) {
            ((OEZCloudPOSApplication)getApplicationContext()).suspendAutoLogout(false);

            if(!isDestroyed()) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    try {
                        progressDialog.dismiss();
                    } catch (Exception e1) {
                    }
                }
            }
            
            if(e.getMessage() != null && e.getMessage().contains("failed to connect")) {
                String strMessage = getString(R.string.timeout_connection_error);
            }
        }

        @Override
        public void endedRequest() {
            ((OEZCloudPOSApplication)getApplicationContext()).suspendAutoLogout(false);

            if(!isDestroyed()) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    try {
                        progressDialog.dismiss();
                    } catch (Exception e1) {
                    }
                }
            }
        }
	    
	}

	/**
	 * Posts to the UI thread. It offers 24 ready-in rows from 5 to 120 minutes, a Future row at
	 * position 24 and Cancel at 25. A minutes row stores the offset and ready time, works out
	 * surcharges and totals again, adds the surcharges to the settle amount and submits. Future
	 * opens a date and time picker.
	 */
	public void processReadyForRequest() {
	    runOnUiThread(new Runnable() {

            @Override
            public void run() {
                String messageMin = getString(R.string.order_ready_for_minutes);


                // Display the dialog
                final List<GenericDialogRowInterface> rows = new ArrayList<GenericDialogRowInterface>();
                // i takes 5, 10, … 120, giving 24 rows at positions 0 to 23, so position p stands
                // for (p + 1) × 5 minutes.
                for(int i = 5; i <= 120; i+=5) {
                    String strDescription = MessageFormat.format(messageMin, i);
                    GenericDialogRow dialogRow = new GenericDialogRow(strDescription, R.drawable.icons_time);
                    rows.add(dialogRow);
                }

                GenericDialogRow futuerRow = new GenericDialogRow(getString(R.string.order_ready_future), R.drawable.icons_timefuture);
                rows.add(futuerRow);

                String strCancel = getString(R.string.Cancel);
                GenericDialogRow row = new GenericDialogRow(strCancel, R.drawable.icons_cancel);
                rows.add(row);

                String strMessage;
                // The title uses a header from MobileCheckbookUtils. For a delivery it shows the
                // bearing and distance stored on that header.
                CloudCartOrderHeaderWSBean cartOrder = MobileCheckbookUtils.getCartOrderHeaderWSBean(sqlDatabaseHelper.getSystemAttributes());
                if(cartOrder.getOrderType() == CloudCartOrderHeaderWSBean.ORDERTYPE_DELIVERY) {

                    String bearing = cartOrder.getDeliveryBearing();

                    // A null bearing, or one stored as the text "null", is shown as empty.
                    if(bearing == null || bearing.equalsIgnoreCase("null")) {
                        bearing = "";
                    }

                    // Below 100 the distance is passed as a second argument; at 100 or more only
                    // the bearing is passed to the same pattern.
                    if(cartOrder.getDeliveryDistanceInMiles() < 100.0) {
                        strMessage = MessageFormat.format(getString(R.string.order_ready_for_delivery_time_title), bearing, cartOrder.getDeliveryDistanceInMiles());
                    } else {
                        strMessage = MessageFormat.format(getString(R.string.order_ready_for_delivery_time_title), bearing);
                    }
                } else {
                    strMessage = getString(R.string.order_ready_for_time_title);
                }
                final GenericCustomDialogKiosk dialog = new GenericCustomDialogKiosk(CustomerActivity.this, rows, strMessage);
                int height = 530;
                dialog.setDialogHeight(height);
                // Row 2, the 15-minute entry, is selected when the dialog opens.
                dialog.setDialogListViewSelection(2);
                dialog.show();


                // The listener is attached after show. Positions below 24 are minute rows, 24 is
                // Future and anything else is Cancel.
                dialog.setListViewOnClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Check future
                        if(position < 24) {
                            // A minute row closes the chooser before the header is changed, so a
                            // failing submit does not leave it open.
                            dialog.dismissDialog();

                            CloudCartOrderHeaderWSBean loyaltyWSBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();

                            // Calculate the offset minutes
                            int offSetMinutes = (position + 1) * 5;
                            // Position 3 gives (3 + 1) × 5 = 20 minutes, stored as the offset.
                            loyaltyWSBean.setTimeOffSetMinutes(offSetMinutes);

                            Date future = new Date();
                            // The ready time is now plus the offset in milliseconds; 120 minutes
                            // is 7,200,000, which fits in an int.
                            future.setTime(System.currentTimeMillis() + (offSetMinutes * 1000 * 60));
                            loyaltyWSBean.setReadyForAsLong(future.getTime());

                            // Re-caluclate the surcharges
                            CloudSystemAttributesBean systemAttributesBean = sqlDatabaseHelper.getSystemAttributes();
                            // Surcharges can depend on the ready time, so they are worked out
                            // again and the totals reset before the settle amount is adjusted.
                            MobileCheckbookUtils.setAndGetSurcharges(loyaltyWSBean, systemAttributesBean, true);

                            // Update the totals
                            MobileCheckbookUtils.setCartOrderHeaderTotals(loyaltyWSBean, systemAttributesBean);

                            // We have to update in the Delivery Ready Column
                            double newSettleAmount = loyaltyWSBean.getSettleAmount() + loyaltyWSBean.getDeliverySurcharge() + loyaltyWSBean.getDineInSurcharge() + loyaltyWSBean.getTakeOutSurcharge();
                            // The new settle amount is the total plus the delivery, dine-in and
                            // takeout surcharges, so 20.00 + 3.00 + 0 + 0 gives 23.00.
                            loyaltyWSBean.setSettleAmount(newSettleAmount);

                            // Submits through the same area check and save as processUpdateOrder.
                            processUpdateOrderSubmission();
                        } else if(position == 24) {

                            // Future
                            dialog.dismissDialog();

                            // The Future dialog has three rows: today's date, a time rounded up to
                            // the next 5 minutes plus two hours, and Done.
                            Calendar c = Calendar.getInstance();


                            List<GenericDialogRowInterface> rows = new ArrayList<GenericDialogRowInterface>();
                            String strMessage = getString(R.string.order_ready_for_time_title);
                            final GenericDialogRow dateRow = new GenericDialogRow(sdfDate.format(c.getTime()), R.drawable.calendar_orange);
                            rows.add(dateRow);
                            // The defaults are stored at once, so Done works even when nothing was
                            // picked.
                            selectedDate = c.getTime();


                            int increment = 5;

                            int currentMin = c.get(Calendar.MINUTE);
                            // Rounds the minute up to a multiple of 5: minute 7 gives (7 + 4) / 5
                            // = 2 steps, or 10, while minute 10 stays 10.
                            int numOfIncrements = (currentMin + (increment - 1)) / increment;
                            int newMin = numOfIncrements * increment;
                            // Adding 120 to the minute field lets Calendar carry into the hours,
                            // so 14:07 becomes 16:10. Seconds are set to 0, but milliseconds are
                            // kept.
                            c.set(Calendar.MINUTE, newMin + 120);
                            c.set(Calendar.SECOND, 0);
                            selectedTime = c.getTime();


                            final GenericDialogRow timeRow = new GenericDialogRow(sdfHour.format(c.getTime()), R.drawable.icons_time);
                            rows.add(timeRow);

                            GenericDialogRow doneRow = new GenericDialogRow(getString(R.string.Done), R.drawable.icons_checkmark);
                            rows.add(doneRow);

                            final GenericCustomDialogKiosk futureDialog = new GenericCustomDialogKiosk(CustomerActivity.this, rows, strMessage);


                            // Positions are 0 for the date, 1 for the time and 2 for Done; the
                            // dialog stays open while date or time is picked.
                            futureDialog.setListViewOnClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    // Open dialogs for date and time
                                    if(position == 0) {
                                        // The date list always starts from today, whatever date is
                                        // already selected.
                                        Calendar c = Calendar.getInstance();
                                        showDateSelection(c, dateRow, futureDialog);

                                        // View the Time Dialog
                                    } else if(position == 1) {
                                        // The time list starts from the same rounded
                                        // now-plus-two-hours time as the default.
                                        Calendar c = Calendar.getInstance();

                                        int increment = 5;
                                        int currentMin = c.get(Calendar.MINUTE);
                                        int numOfIncrements = (currentMin + (increment - 1)) / increment;
                                        int newMin = numOfIncrements * increment;
                                        c.set(Calendar.MINUTE, newMin + 120);
                                        c.set(Calendar.SECOND, 0);

                                        showTimeSelection(c, timeRow, futureDialog);

                                        // Precess Done action
                                    } else {
                                        // Done stores the offset and the ready time and submits
                                        // without working out surcharges again.
                                        CloudCartOrderHeaderWSBean loyaltyWSBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();

                                        // Calculate the offset minutes
                                        int offSetMinutes = (position + 1) * 5;
                                        loyaltyWSBean.setTimeOffSetMinutes(offSetMinutes);

                                        // The ready time takes the calendar date from selectedDate
                                        // and the hour and minute from selectedTime. Seconds and
                                        // milliseconds come from selectedDate, so a picked Tuesday
                                        // and 4:10 PM give Tuesday 16:10.
                                        Calendar pastDate = Calendar.getInstance();
                                        pastDate.setTime(selectedTime);

                                        Calendar setDate = Calendar.getInstance();
                                        setDate.setTime(selectedDate);
                                        setDate.set(Calendar.HOUR_OF_DAY, pastDate.get(Calendar.HOUR_OF_DAY));
                                        setDate.set(Calendar.MINUTE, pastDate.get(Calendar.MINUTE));
                                        loyaltyWSBean.setReadyForAsLong(setDate.getTimeInMillis());

                                        // No surcharge modifications here

                                        processUpdateOrderSubmission();

                                        // The future dialog is closed after the submit has
                                        // started.
                                        futureDialog.dismissDialog();
                                    }
                                }
                            });
                            futureDialog.show();

                        } else {
                            // Cancel only closes the chooser and leaves the header as it was.
                            dialog.dismissDialog();
                        }
                    }
                });
            }
        });
	}

	/**
	 * Lists 30 days in a row, starting at c's date, and tags each row with its Date. c is moved
	 * forward while the list is built, so the caller's Calendar is changed.
	 */
	public void showDateSelection(Calendar c, final GenericDialogRow dateRow, final GenericCustomDialogKiosk futureDialog) {
	    
	    final List<GenericDialogRowInterface> rows = new ArrayList<GenericDialogRowInterface>();
	    int numOfDaysToShow = 30;
	    
        for(int i = 0; i < numOfDaysToShow; i++) {
            Date date = c.getTime();
            GenericDialogRow row = new GenericDialogRow(sdfDate.format(date), 0);
            row.setTag(date);
            rows.add(row);
            // DAY_OF_YEAR addition rolls over month and year ends, so a list started on 20
            // December runs into January.
            c.add(Calendar.DAY_OF_YEAR, 1);
        }
	    
        final GenericCustomDialogKiosk dialog = new GenericCustomDialogKiosk(CustomerActivity.this, rows, getString(R.string.order_ready_for_date));
        dialog.setListViewOnClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking a row sets selectedDate, updates the date row's text and refreshes the
                // future dialog; every tap closes this list.
                GenericDialogRowInterface row = rows.get(position);
                Date selectedObject = (Date) row.getTag();
                if(selectedObject != null) {
                    selectedDate = selectedObject;
                    dateRow.setDisplayValue(sdfDate.format(selectedDate));
                    futureDialog.notifyDataSetChanged();
                }
                dialog.dismissDialog();
            }
        });
        dialog.show();
	}
	
	/**
	 * Lists times from c in 5-minute steps. i runs 0, 5, … 1435, giving 288 rows that cover 24
	 * hours, then a Cancel row with no tag.
	 */
	public void showTimeSelection(Calendar c, final GenericDialogRow timeRow, final GenericCustomDialogKiosk futureDialog) {
	    final List<GenericDialogRowInterface> rows = new ArrayList<GenericDialogRowInterface>();
        
	    for(int i = 0; i < 1439; i+=5) {
	        Date date = c.getTime();
	        GenericDialogRow row = new GenericDialogRow(sdfHour.format(date), 0);
	        row.setTag(date);
	        rows.add(row);
	        
	        // Each step adds 5 minutes to the caller's Calendar, so the list runs past midnight
	        // into the next day.
	        c.add(Calendar.MINUTE, 5);
	    }
	    
	    String strCancel = getString(R.string.Cancel); 
	    rows.add(new GenericDialogRow(strCancel, R.drawable.icons_cancel));

        final GenericCustomDialogKiosk dialog = new GenericCustomDialogKiosk(CustomerActivity.this, rows, getString(R.string.order_ready_for_time));
        dialog.setListViewOnClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The Cancel row has no tag, so picking it only closes; a time row sets
                // selectedTime and updates the time row.
                GenericDialogRowInterface row = rows.get(position);
                Date selectedObject = (Date) row.getTag();
                if(selectedObject != null) {
                    selectedTime = selectedObject;
                    timeRow.setDisplayValue(sdfHour.format(selectedTime));
                    futureDialog.notifyDataSetChanged();
                }
                dialog.dismissDialog();
            }
        });
        dialog.show();
	}
	
	
	
	/**
	 * Profile chooser. Row 0 adds a profile, the rows after it are the profiles in list order, and
	 * the last row is Cancel. A tap switches profile, and a long press offers to delete one.
	 */
	public void processAltProfile(View view) {
		// Display the dialog
        final List<GenericDialogRowInterface> rows = new ArrayList<GenericDialogRowInterface>();
        
        String addString = getString(R.string.customer_alt_profile);
        rows.add(new GenericDialogRow(addString, R.drawable.icons_roundgreenplus));
        
        // Rows use the same level icons as the loyalty link list; profiles without loyalty show
        // their name with a person icon.
        if(vCustomerBean != null && vCustomerBean.size() > 0) {
            for (CloudCustomerBean customerBean : vCustomerBean) {
                if(customerBean.getLoyaltyCD() > 0 && customerBean.getCloudLoyaltyBean() != null) {
                    long pointsBalance = customerBean.getCloudLoyaltyBean().loyaltyLevel;
                    if (pointsBalance == 0 || pointsBalance == 1) {
                        String pointsRemaining = MessageFormat.format("{0} ({1,number,#})", customerBean.getCustomerName(), customerBean.getCloudLoyaltyBean().pointsBalance);
                        GenericDialogRowInterface row = new GenericDialogRow(pointsRemaining, R.drawable.icons_loyalty_gold);
                        rows.add(row);
                    } else if (pointsBalance == 2) {
                        String pointsRemaining = MessageFormat.format("{0} ({1,number,#})", customerBean.getCustomerName(), customerBean.getCloudLoyaltyBean().pointsBalance);
                        GenericDialogRowInterface row = new GenericDialogRow(pointsRemaining, R.drawable.icons_loyalty_platinum);
                        rows.add(row);
                    } else if (pointsBalance == 3) {
                        String pointsRemaining = MessageFormat.format("{0} ({1,number,#})", customerBean.getCustomerName(), customerBean.getCloudLoyaltyBean().pointsBalance);
                        GenericDialogRowInterface row = new GenericDialogRow(pointsRemaining, R.drawable.icons_loyalty_ruby);
                        rows.add(row);
                    } else if (pointsBalance == 4) {
                        String pointsRemaining = MessageFormat.format("{0} ({1,number,#})", customerBean.getCustomerName(), customerBean.getCloudLoyaltyBean().pointsBalance);
                        GenericDialogRowInterface row = new GenericDialogRow(pointsRemaining, R.drawable.icons_loyalty_diamond);
                        rows.add(row);
                    } else if (pointsBalance == 5) {
                        String pointsRemaining = MessageFormat.format("{0} ({1,number,#})", customerBean.getCustomerName(), customerBean.getCloudLoyaltyBean().pointsBalance);
                        GenericDialogRowInterface row = new GenericDialogRow(pointsRemaining, R.drawable.icons_loyalty_blackdiamond);
                        rows.add(row);
                    }
                } else {
                    GenericDialogRowInterface row = new GenericDialogRow(customerBean.getCustomerName(), R.drawable.icons_person);
                    rows.add(row);
                }
            }
        }
        
        String strCancel = getString(R.string.Cancel); 
        GenericDialogRow row = new GenericDialogRow(strCancel, R.drawable.icons_cancel);
        rows.add(row);
        
        String strMessage = getString(R.string.customer_alt_profile_title);
        // Fixed height of 420; the listeners are attached after show.
        final GenericCustomDialogKiosk dialog = new GenericCustomDialogKiosk(CustomerActivity.this, rows, strMessage);
        int height = 420;
        dialog.setDialogHeight(height);
        dialog.show();

        
        dialog.setListViewOnClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismissDialog();
                // The profile count is taken at tap time. Position 0 adds a profile, a position
                // past the last profile is Cancel, and the current profile's row does nothing.
                int count = vCustomerBean == null ? 0 : vCustomerBean.size();
                if(position == 0) {
                    processAlternateCustomerNameDialog();
                    return;
                } else if(position >= (count + 1)) {
                    return;
                } else if (position - 1 == curSelectedIndex) {
                    return;
                }

                // A row's position minus one is the profile index. The address is cleared so
                // reloadPanel picks the new profile's last-selected address.
                curSelectedIndex = position - 1;
                curCustomerBean = vCustomerBean.get(curSelectedIndex);
                curAddressBean = null;
                reloadPanel();
            }
        });
        
        dialog.setListViewOnLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                dialog.dismissDialog();
                int count = vCustomerBean == null ? 0 : vCustomerBean.size();

                // A long press on the add row or the Cancel row is ignored.
                if(position == 0 || position > count) {
                    return false;
                }

                // Stored as final so the confirmation callback deletes the profile that was
                // long-pressed.
                final int innerPosition = position - 1;

                String message = MessageFormat.format(getString(R.string.customer_alt_profile_del_msg), vCustomerBean.get(innerPosition).getCustomerName());
                final GenericCustomDialogKiosk dialog = new GenericCustomDialogKiosk(CustomerActivity.this, message, true, true, null, null);
                dialog.setTitle(getString(R.string.confirmation));
                dialog.setCustomIcon(R.drawable.icons_question);
                dialog.setCallback(new DialogCallbackInterface() {
                    @Override
                    public void requestComplete(String response) {}

                    @Override
                    public void requestComplete(double response) {
                        // Only a positive reply deletes; any other reply leaves the list
                        // unchanged.
                        boolean removeCustomerBean = response > 0;
                        // Remove from web
                        if(!removeCustomerBean) {
                            return;
                        }
                        
                        final CloudCustomerBean deletedBean = vCustomerBean.get(innerPosition);
                        // The profile is marked deleted and saved with an empty order header on a
                        // background thread. Failures are only printed, and the local list is
                        // changed whatever the outcome.
                        deletedBean.setDeleted(true);
                        new Thread(new Runnable() {
                            public void run() {
                                try {
                                    CloudServicesService service = WebServiceConnector.getWebServiceConnector(CustomerActivity.this);

                                    service.saveCustomerBean(deletedBean, new CloudCartOrderHeaderWSBean(), null);
                                } catch(Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();

                        // Redo UI
                        if(vCustomerBean != null) {
                            // Every deleted entry is set to null first, and then all nulls are
                            // removed at once.
                            int i = 0;
                            // Remove from list
                            for(CloudCustomerBean customerBean : vCustomerBean) {

                                if(customerBean.isDeleted()) {
                                    // setElementAt is not a structural change for Vector, so the
                                    // for-each iterator does not fail while entries are set to
                                    // null.
                                    vCustomerBean.setElementAt(null, i);
                                }
                                i++;
                            }

                            vCustomerBean.removeAll(Collections.singleton(null));
                            vCustomerBean.trimToSize();
                        }

                        // Deleting the shown profile falls back to profile 0, which must still
                        // exist after the removal.
                        if(innerPosition == curSelectedIndex) {
                            curSelectedIndex = 0;
                            curCustomerBean = vCustomerBean.get(0);
                            curAddressBean = null;
                            reloadPanel();
                        }
                    }
                });
                dialog.showTimedDialog(15);
                // Returning false reports the long press as not consumed.
                return false;
            }
        });
	}
	
	/**
	 * Asks for a name and appends a new, unsaved profile with the cart's phone and the store's
	 * default receipt settings, then selects it. The name is also set as the header's guest name.
	 * Blank text shows an invalid-name notice.
	 */
	private void processAlternateCustomerNameDialog() {
        if(sqlDatabaseHelper == null) {
            sqlDatabaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
        }

        final InputTextDialog custNameDialog = new InputTextDialog(CustomerActivity.this, getString(R.string.customer_default_name), true, true, getString(R.string.customer_default_name_save), null, null);
        custNameDialog.setHint(getString(R.string.customer_default_name));
        // The shortcut link is hidden, but the shortcut callback is still registered below.
        custNameDialog.hideShortcutLink();

        InputCallbackInterface inputCallbackInterface = new InputCallbackInterface() {
            @Override
            public void requestComplete(String text, boolean cancel) {
                if(!cancel && text != null) {
                    // A cancel or a null reply does nothing. Blank text shows the invalid-name
                    // notice and leaves the dialog open.
                    text = text.trim();
                    if(text.length() > 0) {
                        CloudCartOrderHeaderWSBean cartOrderHeaderBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
                        // The guest name on the header is set before the profile exists. The
                        // profile is saved only with the next profile save.
                        cartOrderHeaderBean.setGuestName(text);
                        custNameDialog.dismissDialog(true);

                        CloudCustomerBean newCustomerBean = new CloudCustomerBean();
                        newCustomerBean.setCustomerName(text);
                        newCustomerBean.setPrimaryPhone(String.valueOf(cartOrderHeaderBean.getGuestPhoneNumber()));

                        if(sqlDatabaseHelper == null) {
                            sqlDatabaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
                        }
                        CloudSystemAttributesBean systemAttributesBean = sqlDatabaseHelper.getSystemAttributes();
                        // New profiles start with email and text receipts turned on when the
                        // store's defaults say so.
                        if(systemAttributesBean.isDefaultSendEmailReceipt()) {
                            newCustomerBean.setAutoSendEmailReceipt(true);
                        }
                        if(systemAttributesBean.isDefaultSendTextReceipt()) {
                            newCustomerBean.setAutoSendTextReceipt(true);
                        }

                        // vCustomerBean must already be loaded. The new profile is selected at
                        // index size minus one, so the profile just appended is shown.
                        vCustomerBean.add(newCustomerBean);
                        curCustomerBean = newCustomerBean;
                        curSelectedIndex = vCustomerBean.size() - 1;
                        curAddressBean = null;

                        reloadPanel();
                    } else {
                        displayInvalidCustomerName();
                    }
                }
            }
        };

        // Setting buttons
        custNameDialog.setCallback(inputCallbackInterface);
        custNameDialog.setShortCutCallback(inputCallbackInterface);
        custNameDialog.show();
	}

    /**
     * Offers join, link or cancel when called from the join button or when the profile has no
     * loyalty account (a null bean or code 0). A member whose profile list is loaded instead gets
     * the loyalty screen. Without a current profile nothing happens.
     */
    public void processLoyaltyRequest(View view) {
        // && binds tighter than ||, so the join-button test and each no-account test are checked
        // separately.
        if(curCustomerBean != null && (view != null && view.getId() == R.id.loyalty_join || curCustomerBean.getCloudLoyaltyBean() == null || curCustomerBean.getCloudLoyaltyBean().loyaltyCD == 0)){
            List<GenericDialogRowInterface> rows = new ArrayList<GenericDialogRowInterface>();

            // Rows carry the tags "join" and "link"; Cancel has no tag.
            rows.add(new GenericDialogRow(getString(R.string.loyalty_join_link), R.drawable.icon_loyalty, "join"));
            rows.add(new GenericDialogRow(getString(R.string.loyalty_advanced_link), R.drawable.icons_link, "link"));
            rows.add(new GenericDialogRow(getString(R.string.Cancel_caps), R.drawable.icons_cancel));
            String strMessage = getString(R.string.loyalty_operation_title);
            final GenericCustomDialogKiosk dialog = new GenericCustomDialogKiosk(CustomerActivity.this, rows, strMessage);
            dialog.setListViewOnClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    dialog.dismissDialog();

                    View row = view.findViewById(R.id.generic_dialog_text);
                    String action = (String) row.getTag();
                    // The action is found by whether the tag contains "link" or "join". A null
                    // tag, as on Cancel, does nothing.
                    if (action != null && action.indexOf("link") >= 0) {
                        // Linking first needs employee authorization. The authorizing employee's
                        // code and name go into the lookup task and from there into the link
                        // request.
                        SecurityUtils.isEmployeeAuthorized(CustomerActivity.this, SecurityUtils.LOYALTY_LINK, new SecurityCallbackInterface() {
                            @Override
                            public void finishedExecution(SecurityRequestResultBean requestResultBean) {
                                if (requestResultBean.isSuccess()) {

                                    final long employeeCD = requestResultBean.getEmployeeCD();
                                    final String employeeName = requestResultBean.getEmployeeName();

                                    if(sqlDatabaseHelper == null) {
                                        sqlDatabaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
                                    }
                                    CloudSystemAttributesBean systemAttributesBean = sqlDatabaseHelper.getSystemAttributes();
                                    // The phone dialog starts with the store's default area code.
                                    long areaCode = systemAttributesBean.getDefaultAreaCode();

                                    final TelephoneDialog customerDialog = new TelephoneDialog(CustomerActivity.this, "PHONE NUMBER", String.valueOf(areaCode));
                                    customerDialog.setCallback(new DialogCallbackInterface() {

                                        @Override
                                        public void requestComplete(String response) {

                                            // Rejects a null reply, one shorter than 10 characters
                                            // after trimming, or one starting with "0", and leaves
                                            // the phone dialog open.
                                            if (response == null || response.trim().length() < 10 || response.startsWith("0")) {
                                                // Notify that we provide an invalid phone

                                                String reason = getString(R.string.customer_invalid_phone);
                                                GenericCustomDialogKiosk dialog = new GenericCustomDialogKiosk(CustomerActivity.this, reason, true);
                                                dialog.showErrorIcon();
                                                dialog.setTitle(getString(R.string.customer_invalid_phone_title));
                                                dialog.showDialog();

                                                return;
                                            }
                                            customerDialog.dismissDialog();

                                            try {
                                                CloudServicesService service = WebServiceConnector.getWebServiceConnector(CustomerActivity.this);
                                                // The lookup runs with linkLoyalty true. Its result
                                                // lists loyalty accounts under the typed number
                                                // instead of replacing the shown profiles.
                                                service.setEventHandler(new LookupCustomerTask(false, true, response, employeeCD, employeeName));
                                                service.getCustomerBeanAsync(String.valueOf(response), null);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }

                                        @Override
                                        public void requestComplete(double response) {

                                        }
                                    });
                                    customerDialog.showDialog();

                                    // Check if it was cancelled
                                } else if (!requestResultBean.getCancelled()) {
                                    // A failed authorization shows its return-code error unless
                                    // the employee cancelled the check.
                                    SecurityUtils.displayErrorMessage(CustomerActivity.this, requestResultBean.getReturnCode());
                                }
                            }
                        });
                    } else if (action != null && action.indexOf("join") >= 0 && vCustomerBean != null && vCustomerBean.size() > 0) {

                        GenericCustomDialogKiosk readyForDialog = new GenericCustomDialogKiosk(CustomerActivity.this, getString(R.string.loyalty_join_confirmation), true, true, null, null);
                        readyForDialog.setCustomIcon(R.drawable.icons_question);
                        readyForDialog.setTitle(getString(R.string.notification));
                        readyForDialog.setCallback(new DialogCallbackInterface() {
                            @Override
                            public void requestComplete(String myMessage) {
                            }

                            @Override
                            public void requestComplete(double myResponse) {
                                // Join sets the selected profile's request-account flag and saves
                                // with joinLoyalty true; SaveCustomerTask then shows the member
                                // block.
                                if(myResponse >= 0) {
                                    final CloudCustomerBean customerBean = vCustomerBean.get(curSelectedIndex);
                                    customerBean.setLoyaltyRequestAccount(true);
                                    processSaveCustomer(true);
                                }
                            }
                        });
                        readyForDialog.showDialog();
                    }
                }
            });
            dialog.showDialog();
        } else if (curCustomerBean != null && (vCustomerBean != null && vCustomerBean.size() > 0)) {
            // Members go to the loyalty screen with the panel's trimmed name, the phone with
            // dashes removed, the customer code and the loyalty bean.
            Intent loyaltyIntent = new Intent(CustomerActivity.this, LoyaltyActivity.class);
            loyaltyIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            String customerName = ((TextView) findViewById(R.id.customer_name)).getText().toString().trim();
            String customerPhone = ((TextView) findViewById(R.id.customer_phone)).getText().toString().replace("-", "");
            loyaltyIntent.putExtra("name", customerName);
            loyaltyIntent.putExtra("phonenumber", customerPhone);
            loyaltyIntent.putExtra("customercode", curCustomerBean.getCustomerCD());
            loyaltyIntent.putExtra("loyalty", curCustomerBean.getCloudLoyaltyBean());
            startActivity(loyaltyIntent);
            overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.fadeout_anim_slow);
        }
    }


	/**
	 * Timed error notice used when a new profile name is blank.
	 */
	private void displayInvalidCustomerName() {

    	String reason = getString(R.string.customer_name_invalid);
    	GenericCustomDialogKiosk dialog = new GenericCustomDialogKiosk(CustomerActivity.this, reason, true);
    	dialog.showErrorIcon();
    	dialog.showTimedDialog(15);
	}

    /**
     * Uses the delegator that processDiscounts creates, so processDiscounts must have run first.
     */
    public void processDiscountDone(View view) {
        discountDelegator.processDiscountDone(view);
    }

    public void processDiscountAction(View view) {
        discountDelegator.processDiscountAction(view);
    }

    /**
     * The delegator is created on first use from the content root and the main container, in
     * display-only mode, and reused after that.
     */
    public void processDiscounts(View view) {

        if(discountDelegator == null) {

            View root = findViewById(android.R.id.content);
            View container = findViewById(R.id.main_container);
            discountDelegator = new DiscountUIDelagator(this, root, container, null);
            discountDelegator.setDisplayOnly(true);
        }
        discountDelegator.processViewDiscounts(true);
    }

    /**
     * Returns a square box centred on the store's coordinates for the autocomplete search. Half
     * its side is (maximum delivery distance + 2) × 1610, or 10 × 1610 when the maximum is 0.1 or
     * less.
     */
    public RectangularBounds getDeliveryBounds() {
        SQLDatabaseHelper helper = SQLDatabaseHelper.getHelper(getBaseContext());
        CloudSystemAttributesBean systemAttributesBean = helper.getSystemAttributes();
        double centerLatitude = systemAttributesBean.getLatitude();
        double centerLongitude = systemAttributesBean.getLongitude();
        // A maximum of 5 gives (5 + 2) × 1610 = 11,270, the offset passed to computeOffset, which
        // takes meters.
        double lengthMeters = (systemAttributesBean.getMaxDeliveryDistance() + 2.0) * 1610.0;

        // create bounding box for autocomplete
        lengthMeters = systemAttributesBean.getMaxDeliveryDistance() <= .1  ? 10.0 * 1610.0 : lengthMeters;
        // A zero or tiny maximum would make the box almost empty, so 16,100 is used instead.
        LatLng center = new LatLng(centerLatitude, centerLongitude);
        // distance from center to corners is our length * sqrt(2)
        double distanceFromCenterToCorner = lengthMeters * Math.sqrt(2.0);
        // The corners lie half-side × √2 away along the diagonals, at headings 225° for the
        // south-west corner and 45° for the north-east. The 11,270 example puts them about 15,938
        // away.
        LatLng southwestCorner =
                SphericalUtil.computeOffset(center, distanceFromCenterToCorner, 225.0);
        LatLng northeastCorner =
                SphericalUtil.computeOffset(center, distanceFromCenterToCorner, 45.0);
        return RectangularBounds.newInstance(southwestCorner, northeastCorner);
   }

    /**
     * Handles the result of the third-party delivery estimate. A failure shows the server message
     * in a timed error dialog with no buttons; a success shows the message as a timed information
     * notice with OK.
     */
    private class DeliveryEstimateTask implements WSDLServiceEvents {
	    private ProgressDialog progressDialog;

        @Override
        public void startedRequest() {

            // Turn off auto log off
            ((OEZCloudPOSApplication)getApplicationContext()).suspendAutoLogout(true);

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressDialog = new PrecisionProgressDialog(CustomerActivity.this);
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progressDialog.setMessage(getString(R.string.delivery_driver_tpo_estimate_status));
                    progressDialog.setIndeterminate(true);
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                }
            });
        }

        @Override
        public void requestFinished(String methodName, Object response) {

            GenericBooleanResultWSBean resultWSBean = (GenericBooleanResultWSBean)response;

            // The spinner is removed before the result dialog opens.
            if(!isDestroyed()) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    try {
                        progressDialog.dismiss();
                    } catch (Exception e) {
                    }
                }
            }

            // A failure closes on its own timer or through its callback; a success also gets an OK
            // button.
            if(!resultWSBean.isSuccess()) {
                final GenericCustomDialogKiosk dialog = new GenericCustomDialogKiosk(CustomerActivity.this, resultWSBean.getResultMessage());
                dialog.setCallback(new DialogCallbackInterface() {
                    @Override
                    public void requestComplete(String response) {
                        dialog.dismissDialog();
                    }

                    @Override
                    public void requestComplete(double response) {
                        dialog.dismissDialog();
                    }
                });
                dialog.setTitle(getString(R.string.notification));
                dialog.showErrorIcon();
                dialog.hideActionButtons();
                dialog.showTimedDialog(30);
            } else {
                String displayMessage = resultWSBean.getResultMessage();
                GenericCustomDialogKiosk dialog = new GenericCustomDialogKiosk(CustomerActivity.this, displayMessage);
                dialog.setTitle(getString(R.string.notification));
                dialog.showTimedDialog(30);
                dialog.setCustomIcon(R.drawable.icons_info);
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.OK), (View.OnClickListener) null);
                dialog.show();
            }
        }

        @Override
        public void finishedWithException(Exception e) {
            ((OEZCloudPOSApplication)getApplicationContext()).suspendAutoLogout(false);

            if(!isDestroyed()) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    try {
                        progressDialog.dismiss();
                    } catch (Exception e1) {
                    }
                }
            }

            if(e.getMessage() != null && e.getMessage().contains("failed to connect")) {
                String strMessage = getString(R.string.timeout_connection_error);
            }
        }

        @Override
        public void endedRequest() {
            ((OEZCloudPOSApplication)getApplicationContext()).suspendAutoLogout(false);

            if(!isDestroyed()) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    try {
                        progressDialog.dismiss();
                    } catch (Exception e1) {
                    }
                }
            }
        }

    }

    /**
     * Address-type chooser shown after an autocomplete address is added: type rows 0 to 14, then
     * Cancel at 15. Types 0, 1 and 13 write the type text straight to other-info and redraw. Type
     * 2 opens the notes dialog with the current note. The other types open it with the type text
     * and a space already filled in.
     */
    private void processOtherNotes() {

        final List<GenericDialogRowInterface> rowList = new ArrayList<GenericDialogRowInterface>();

        rowList.add(new GenericDialogRow(getString(R.string.customer_address_type_0), R.drawable.icons_roundx));
        rowList.add(new GenericDialogRow(getString(R.string.customer_address_type_1), R.drawable.address_type_home));
        rowList.add(new GenericDialogRow(getString(R.string.customer_address_type_2), R.drawable.address_type_custom));
        rowList.add(new GenericDialogRow(getString(R.string.customer_address_type_3), R.drawable.address_type_apartment));
        rowList.add(new GenericDialogRow(getString(R.string.customer_address_type_4), R.drawable.address_type_business));
        rowList.add(new GenericDialogRow(getString(R.string.customer_address_type_5), R.drawable.address_type_dorm));
        rowList.add(new GenericDialogRow(getString(R.string.customer_address_type_6), R.drawable.address_type_hospital));
        rowList.add(new GenericDialogRow(getString(R.string.customer_address_type_7), R.drawable.address_type_hospital));
        rowList.add(new GenericDialogRow(getString(R.string.customer_address_type_8), R.drawable.address_type_hotel));
        rowList.add(new GenericDialogRow(getString(R.string.customer_address_type_9), R.drawable.address_type_hotel));
        rowList.add(new GenericDialogRow(getString(R.string.customer_address_type_10), R.drawable.address_type_jury));
        rowList.add(new GenericDialogRow(getString(R.string.customer_address_type_11), R.drawable.address_type_militarybase));
        rowList.add(new GenericDialogRow(getString(R.string.customer_address_type_12), R.drawable.address_type_office));
        rowList.add(new GenericDialogRow(getString(R.string.customer_address_type_13), R.drawable.address_type_rear));
        rowList.add(new GenericDialogRow(getString(R.string.customer_address_type_14), R.drawable.address_type_school));
        // Cancel is position 15, which the click handler ignores apart from closing.
        rowList.add(new GenericDialogRow(getString(R.string.Cancel), R.drawable.icons_cancel));
        final GenericCustomDialogKiosk typeDialog = new GenericCustomDialogKiosk(CustomerActivity.this, rowList, getString(R.string.customer_address_type_title));
        typeDialog.setDialogHeight(400);
        typeDialog.show();

        // The listener is attached after show; every tap closes the chooser first.
        typeDialog.setListViewOnClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                typeDialog.dismissDialog();
                // Only positions 0 to 14 change the address.
                if (position < 15) {


                    // Positions 0 and 2 have no case, so their text stays empty: row 0 clears
                    // other-info, and row 2 keeps whatever note is already there.
                    String resultMessage = "";
                    switch (position) {
                        case 1:
                            resultMessage = getString(R.string.customer_address_type_1);
                            break;
                        case 3:
                            resultMessage = getString(R.string.customer_address_type_3);
                            break;
                        case 4:
                            resultMessage = getString(R.string.customer_address_type_4);
                            break;
                        case 5:
                            resultMessage = getString(R.string.customer_address_type_5);
                            break;
                        case 6:
                            resultMessage = getString(R.string.customer_address_type_6);
                            break;
                        case 7:
                            resultMessage = getString(R.string.customer_address_type_7);
                            break;
                        case 8:
                            resultMessage = getString(R.string.customer_address_type_8);
                            break;
                        case 9:
                            resultMessage = getString(R.string.customer_address_type_9);
                            break;
                        case 10:
                            resultMessage = getString(R.string.customer_address_type_10);
                            break;
                        case 11:
                            resultMessage = getString(R.string.customer_address_type_11);
                            break;
                        case 12:
                            resultMessage = getString(R.string.customer_address_type_12);
                            break;
                        case 13:
                            resultMessage = getString(R.string.customer_address_type_13);
                            break;
                        case 14:
                            resultMessage = getString(R.string.customer_address_type_14);
                            break;
                    }
                    typeDialog.dismissDialog();

                    // Types other than 0, 1 and 13 need more text, so they go to the free-text
                    // notes dialog.
                    if(position != 0 && position != 1 && position != 13) {
                        if(position != 2) {
                            // Type 3 stores its text plus a space, so a note typed after it is
                            // separated from the type, for example "<type 3 text> 4B".
                            curAddressBean.setOtherInfo(resultMessage + " ");
                        }
                        showOtherNoteTextDialog();
                    } else {
                        // Types 0, 1 and 13 are stored and drawn at once, with the distance worked
                        // out again.
                        curAddressBean.setOtherInfo(resultMessage);
                        updateAddress(curAddressBean.getStreetAddress(), curAddressBean.getZipCode(), curAddressBean.getOtherInfo(), true);
                    }
                }

            }
        });
    }

    /**
     * Edits the current address's other-info, starting from the value processOtherNotes left
     * there. OK stores the trimmed text and redraws the address with the distance worked out
     * again.
     */
    private void showOtherNoteTextDialog() {

        final InputTextDialog notesDialog = new InputTextDialog(CustomerActivity.this, getString(R.string.customer_address_notes_title), false, true, getString(R.string.OK), null, null, 1);
        notesDialog.setContent(curAddressBean.getOtherInfo(), getString(R.string.customer_address_notes_hint), false);

        notesDialog.setCallback(new InputCallbackInterface() {
            @Override
            public void requestComplete(String text, boolean cancel) {
                notesDialog.dismissDialog();
                // A cancel keeps whatever processOtherNotes stored and does not redraw the panel.
                if (!cancel) {
                    if (text != null) {
                        // A null reply keeps the current note but still redraws.
                        curAddressBean.setOtherInfo(text.trim());
                    }

                    updateAddress(curAddressBean.getStreetAddress(), curAddressBean.getZipCode(), curAddressBean.getOtherInfo(), true);
                    notesDialog.dismissDialog();
                }
            }
        });
        notesDialog.show();
    }

	/**
	 * Always posts to the UI thread, so background callbacks can call it. With returnToLogout the
	 * OK button opens the login screen and finishes this activity; otherwise OK only closes.
	 */
	@Override
	public void displayErrorMessage(final String myMessage, final boolean returnToLogout) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                final GenericCustomDialogKiosk customDialog = new GenericCustomDialogKiosk(CustomerActivity.this, myMessage);
                if(returnToLogout) {
                    customDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.OK), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(CustomerActivity.this, LoginActivity.class);
                            startActivity(intent);
                            overridePendingTransition(R.anim.fadein_anim, R.anim.fadeout_anim);
                            finish();
                        }
                    });
                    customDialog.showErrorIcon();
                    customDialog.show();
                } else {
                    // The plain-OK case is wrapped in try so an error while showing it is only
                    // printed.
                    customDialog.showErrorIcon();
                    try {
                        customDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.OK), (View.OnClickListener) null);
                        customDialog.show();
                    } catch (Exception e) {
                        // Eat this it should only happen if the application is exiting
                        e.printStackTrace();
                    }
                }
            }
        });
	}

    /**
     * Store chooser whose title and adapter flag depend on whether the order is a delivery. Row 0
     * opens store search and closes the chooser; any other row continues to moveToOrderScreen with
     * the chooser still open.
     */
    private void selectCallCenterStore() {
        CloudCartOrderHeaderWSBean cartOrderHeaderWSBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
        boolean promptForAddress = cartOrderHeaderWSBean.getOrderType() == CloudCartOrderHeaderWSBean.ORDERTYPE_DELIVERY;

        if(promptForAddress) {
            storeDialog = new GenericListViewDialog(CustomerActivity.this, getString(R.string.store_selection_delivery));
        } else {
            storeDialog = new GenericListViewDialog(CustomerActivity.this, getString(R.string.store_selection));
        }
        // The adapter gets true when no address is needed, meaning for any order type other than
        // delivery.
        storeDialog.setListViewAdapter(new CallCenterStoreListViewAdapter(CustomerActivity.this, !promptForAddress));
        storeDialog.setListViewOnClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(position == 0) {
                    // Process special action
                    processStoreSearch();

                    storeDialog.dismissDialog();

                } else {
                    moveToOrderScreen();
                }
            }
        });
        storeDialog.showDialog();
    }

    /**
     * A search menu whose rows, Cancel included, only close the dialog.
     */
    public void processStoreSearch() {
        List<GenericDialogRowInterface> rows = new ArrayList<GenericDialogRowInterface>();
        rows.add(new GenericDialogRow("Search on Zip Code", R.drawable.address_icon));
        rows.add(new GenericDialogRow("Search on City/State", R.drawable.address_icon));
        rows.add(new GenericDialogRow("Search on Phone Number", R.drawable.icons_phone));
        rows.add(new GenericDialogRow("Search on Store Hours", R.drawable.menu_storehours));
        rows.add(new GenericDialogRow("Cancel", R.drawable.icons_cancel));

        final GenericCustomDialogKiosk dialog = new GenericCustomDialogKiosk(CustomerActivity.this, rows, "STORE SEARCH");
        dialog.show();
        dialog.setListViewOnClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismissDialog();
            }
        });
    }

    /**
     * An options menu whose rows, Cancel included, only close the dialog.
     */
    public void processStoreMoreOptions(View view) {

        List<GenericDialogRowInterface> rows = new ArrayList<GenericDialogRowInterface>();
        rows.add(new GenericDialogRow("About Store", R.drawable.icons_question));
        rows.add(new GenericDialogRow("Transfer Call To Store", R.drawable.icons_phone));
        rows.add(new GenericDialogRow("Send Online Ordering Link", R.drawable.icons_text));
        rows.add(new GenericDialogRow("Send Loyalty Information", R.drawable.icons_text));
        rows.add(new GenericDialogRow("Seat Queue", R.drawable.icons_seatqueue));
        rows.add(new GenericDialogRow("Cancel", R.drawable.icons_cancel));

        final GenericCustomDialogKiosk dialog = new GenericCustomDialogKiosk(CustomerActivity.this, rows, "AVAILABLE ACTIONS");
        dialog.show();
        dialog.setListViewOnClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismissDialog();
            }
        });
    }

    /**
     * On small screens the cancel button is hidden.
     */
    @Override
    protected void processSmallScreenLayout() {
        findViewById(R.id.customer_cancel).setVisibility(View.GONE);
    }

    public void processCustomerNoShow(View view) {

    }

	/**
	 * Long-press handler for the update-address button. It always opens the address dialog in
	 * new-address mode 2, handles the result the same way processUpdateAddress does, and consumes
	 * the long press.
	 */
	private class ButtonOnLongClickListener implements View.OnLongClickListener {
		@Override
		public boolean onLongClick(View v) {
			CustomerAddressDialog dialog = new CustomerAddressDialog(CustomerActivity.this, getString(R.string.customer_enter_streetnumber), 2);
			dialog.setCallback(new CustomerAddressCallbackInterface() {
				@Override
		        public void requestComplete(final CloudAddressBean response, int actionType) {
		            if(actionType == 0) {
		                curAddressBean = response;
                        setAddressLastSelected();
		                reloadPanel();
		            } else if(actionType == 1) {
		                if(response != null) {
		                    curAddressBean = response;
		                    if(curCustomerBean.getAddressBeans() == null) {
		                        curCustomerBean.setAddressBeans(new VectorCloudAddressBean());
		                  }
		                    // As in processUpdateAddress, the new address goes to the front of the
		                    // profile's list and is drawn with the distance worked out again.
		                    curCustomerBean.getAddressBeans().add(0, curAddressBean);

		                    updateAddress(curAddressBean.getStreetAddress(), curAddressBean.getZipCode(), curAddressBean.getOtherInfo(), true);
		                }
		            } else {
                        reloadPanel();
                    }
		            
		        }
			});
			dialog.showDialog();
			// Returning true consumes the long press, so no normal click follows it.
			return true;
		}
	}

}
