/*
 * Runs the ordering screen. It builds the menu, side category list, seat list and checkbook
 * panels, turns scanned barcodes and voice searches into menu selections, and edits the shared
 * cart order held by ApplicationSession. Edits such as modifiers, price changes, voids, discounts,
 * bar chips, tabs and table moves write into that session cart and then call reloadCheckbook to
 * redraw totals. Submission goes through processSubmitOrder, which may stop for contactless,
 * ready-for and print-time prompts that call it again, before submitOrder sends the cart in a
 * background task, prints and routes to the next screen. The bSubmittingOrder, pbQuickCash,
 * isQuickCredit and bContactLessCompleted fields carry state between those steps.
 */
package com.calnono.pos.handheld;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import com.calnono.pos.cloud.beans.CloudMenuGroupBean;
import com.calnono.pos.cloud.database.SQLDatabaseHelper;
import com.calnono.pos.cloud.services.CloudCartOrderHeaderWSBean;
import com.calnono.pos.cloud.services.CloudMenuItemWSBean;
import com.calnono.pos.cloud.services.CloudServicesService;
import com.calnono.pos.cloud.services.PaymentsBean;
import com.calnono.pos.cloud.services.VectorCloudCartMenuItemWSBean;
import com.calnono.pos.cloud.services.VectorCloudOrderHeaderWSBean;
import com.calnono.pos.cloud.services.VectorPaymentsBean;
import com.calnono.pos.cloud.services.WebServiceConnector;
import com.calnono.pos.cloud.utils.ApplicationSession;
import com.calnono.pos.cloud.utils.DiscountCallbackInterface;
import com.calnono.pos.cloud.utils.EncryptString;
import com.calnono.pos.cloud.utils.GenericCustomDialogKiosk;
import com.calnono.pos.cloud.utils.KeyInputDeviceCallbackController;
import com.calnono.pos.cloud.utils.MenuOrderingUtils;
import com.calnono.pos.cloud.utils.MobileCheckbookUtils;
import com.calnono.pos.cloud.utils.MobileResourceBundle;
import com.calnono.pos.cloud.utils.StationConfigSession;
import com.calnono.pos.cloud.utils.ViewUtils;
import com.calnono.pos.customviews.DiningSeatListViewAdapter;
import com.calnono.pos.customviews.GenericDialogRow;
import com.calnono.pos.customviews.GenericDialogRowInterface;
import com.calnono.pos.customviews.MenuSideCatViewListAdapter;
import com.calnono.pos.customviews.RibbonMenuCallBack;
import com.calnono.pos.customviews.RibbonMenuView;

import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import android.content.Intent;
import android.content.res.Configuration;
import android.speech.RecognizerIntent;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.LinearLayout;
import com.calnono.pos.cloud.model.PriceBean;
import com.calnono.pos.cloud.model.StationDetailsBean;
import com.calnono.pos.cloud.services.CloudMenuCategoryWSBean;
import com.calnono.pos.cloud.services.CloudSystemAttributesBean;
import com.calnono.pos.cloud.utils.GenericListViewDialog;
import com.calnono.pos.customviews.MenuCategoryListRowAdapter;
import android.animation.ObjectAnimator;
import android.view.ViewGroup;
import android.widget.EditText;
import com.calnono.pos.cloud.utils.MobileUtils;
import com.calnono.pos.cloud.utils.SecurityCallbackInterface;
import com.calnono.pos.cloud.utils.SecurityRequestResultBean;
import com.calnono.pos.cloud.utils.SecurityUtils;
import com.calnono.pos.cloud.services.VectorCloudBarChipBean;
import com.calnono.pos.cloud.utils.DeliveryMinOrderDialog;
import com.calnono.pos.cloud.utils.DialogCallbackInterface;
import com.calnono.pos.cloud.utils.FileSystemObjectSerializer;
import com.calnono.pos.cloud.utils.MobileResources;
import com.calnono.pos.customviews.GenericDialogListViewAdapter;
import com.calnono.pos.customviews.VehicleColorChoiceViewAdapter;
import java.util.StringTokenizer;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import com.calnono.pos.cloud.application.OEZCloudPOSApplication;
import com.calnono.pos.cloud.print.PrinterUtility;
import com.calnono.pos.cloud.services.CloudBarChipBean;
import com.calnono.pos.cloud.services.CloudCartMenuItemWSBean;
import com.calnono.pos.cloud.services.CloudCartSubmissionBean;
import com.calnono.pos.cloud.services.DiscountRedemptionBean;
import com.calnono.pos.cloud.services.VectorDiscountRedemptionBean;
import com.calnono.pos.cloud.utils.ChangeDueDialog;
import com.calnono.pos.cloud.utils.PrecisionProgressDialog;
import com.calnono.pos.cloud.utils.SentToKitchenDialog;
import android.content.DialogInterface;
import com.calnono.pos.cloud.utils.CurrencyDialog;
import com.calnono.pos.cloud.utils.InputCallbackInterface;
import com.calnono.pos.cloud.utils.InputTextDialog;
import com.calnono.pos.cloud.utils.NumberDialog;
import android.graphics.Point;
import android.view.Gravity;
import com.calnono.pos.cloud.services.CloudEmployeeBean;
import com.calnono.pos.cloud.utils.CalendarDialog;
import com.calnono.pos.cloud.utils.GenericCustomDialog;
import com.calnono.pos.cloud.utils.SortOrderDialog;
import java.util.Calendar;
import android.content.Context;
import com.calnono.pos.cloud.payment.ECMCreditCardTokenRequestResponse;
import com.calnono.pos.cloud.services.CloudDiningSectionBean;
import com.calnono.pos.cloud.services.CloudDiningTableBean;
import com.calnono.pos.cloud.services.CloudOrderHeaderWSBean;
import com.calnono.pos.cloud.utils.BarchipActiviationDialog;
import com.calnono.pos.cloud.utils.OrderAttributeUpdateCallbackInterface;
import com.calnono.pos.customviews.DiningTableViewAdapter;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import com.calnono.pos.cloud.services.WSDLServiceEvents;

/**
 * Uses members it does not declare, such as selectedCartIndex, getSelectedCartIndex,
 * setTrackKeyEvents, hideKeyboard, clearCheckbookViews, reindexList and processHomeRequest, so
 * they come from the CheckbookFragmentActivity hierarchy.
 */
public class OrderActivity extends CheckbookFragmentActivity {
	
	/**
	 * Discount codes reported through the discountRemove callback. The list is created lazily with
	 * room for two, and submitOrder's onPreExecute turns each code into a deleted redemption entry
	 * on the order.
	 */
	private List<Long> listRemovedDiscounts;
	private View checkBookPanel;
	private DiningSeatListViewAdapter seatAdapter;
	/**
	 * Set by the quick-cash long press, so that a successful submission that is not settled goes
	 * to SettleActivity with the quickcredit extra. The failure paths of processSubmitOrder clear
	 * it again.
	 */
	private boolean isQuickCredit = false;
	
	/**
	 * Lookup date format to display future date selected.
	 */
	private SimpleDateFormat sdfDate = new SimpleDateFormat("EEE MM/dd/yyyy");
	/**
	 * Lookup time format to display future time selected
	 */
	private SimpleDateFormat sdfHour = new SimpleDateFormat("h:mm a");
	
	/**
	 * Cash payment built by processQuickCashAction. submitOrder attaches it to the order header
	 * and uses it to work out change due. It is cleared when a submission starts with
	 * shouldClearQuickCash true and when displaySubmissionError runs.
	 */
	private PaymentsBean pbQuickCash = null;
	/**
	 * Contactless dialog currently on screen. Each prompt rebuilds it, so its four list click
	 * handlers share one instance to switch lists, retitle and dismiss.
	 */
	private GenericCustomDialogKiosk contactlessDialog = null;
	
	/**
	 * Resource bundle loaded when a contactless prompt opens. The list click handlers read choice
	 * texts and counts from it later, so it has to be set before those handlers fire.
	 */
	private MobileResourceBundle rb;
	
	/**
	 * Format of one barcode-match row: the price with at least two integer digits and two decimals
	 * in parentheses, then the item name. For example, 5.5 and Burger give (05.50)    Burger.
	 */
	private String templateMenuItemSelection = "({0,number,#00.00})    {1}";

	/**
	 * Blocks a second tap on submit while a submission is running. processSubmitOrder(View) sets
	 * it, and every exit path resets it. The three-argument overload does not check it, so prompt
	 * callbacks can submit again while it is set.
	 */
	private boolean bSubmittingOrder = false;
	/**
	 * Barcode and card reader listener. It is created on the first resume and registered again on
	 * every resume after that.
	 */
	private KeyInputDeviceCallbackController keyCallbackController = null;
	
	/**
	 * Created on first use by initializeChangeTypeDelegator and reused for order type changes and
	 * customer information updates.
	 */
	private ChangeOrderAttributesUIDelegator changeTypeDelegator;
	/**
	 * Quantity picked with promptForQuantity. A value of 1 means no quantity was chosen, and the
	 * quantity label then shows QTY.
	 */
	private int currentQuantity;
	/**
	 * Built in onResume when it is missing, and also by reinitializeDiscountDelegator and
	 * processOptions. Each copy reports added and removed discounts through
	 * processOrderOperationComplete and records removed codes in listRemovedDiscounts.
	 */
	public DiscountUIDelagator discountDelegator;
	private FragmentManager fragmentManager;
	private boolean isSmallScreen;
	private MenuSideCatViewListAdapter laMenuGroupsSide;
	private LayoutInflater layoutInflater;
	private View leftSideMenuPanel;
  // Left Side Category Menu Group View.
	private ListView lvMenuGroupsSide;
	/**
	 * Created by processMenuCategories or setMenuGroupItems. Many methods here dereference it and
	 * its currentMenuListFragment, so it must exist before item selection or default group
	 * handling runs.
	 */
	public MenuGroupFragment menuGroupFragment;
	private MenuOrderingUtils menuOrderingUtils;
	/**
	 * Seat count seen at the last reloadCheckbook or setGuestCount. setGuestCount compares the new
	 * count with this old value before it overwrites it.
	 */
	private int numberOfSeats;
	private View orderPanel;
	private View orderRightButton;
	/**
	 * Name of the screen that opened this one, taken from the referer extra and empty when absent.
	 * After a kitchen submission, the values delivery and recall send the user back to those
	 * screens.
	 */
	private String referer;
  //for the menu control
	private RibbonMenuView ribbonMenu;
	/**
	 * Handles ribbon menu clicks. It also supplies the order note dialog used by processOrderNote.
	 */
	private RibbonMenuCallBack ribbonMenuCallBack;
	private View rightSideMenuPanel;
  // For contactless order settings.
	private String sContactLessChoice1;
	private String sContactLessChoice2;
	private String sContactLessChoice3;
	private String sContactLessChoice4;
	/**
	 * Helper object to keep holding selected date from options menu.
	 */
	private Date selectedDate;
	/**
	 * Helper object to keep holding selected time from options menu.
	 */
	private Date selectedTime;
	private SQLDatabaseHelper sqlDatabaseHelper;
	private View tvAmountDueTitle;
	private TextView tvQuantity;
	private View vBackToCat;
	private View vCancelOutOfOrdering;
	private View vMenuSetupActiveIcon;
	private View vMenuSetupInactiveIcon;
	/**
	 * Open orders fetched by RecallDineOnOrderTask, used by processChangeToDineIn to mark tables
	 * that already hold an order. nullify empties it so the next table change fetches again.
	 */
	private VectorCloudOrderHeaderWSBean vOrderHeaderBeans;
  // Panels and buttons.
	private View vSidePanelMenuCat;
	private View vSidePanelVerticalLine;
	private View vSubmitBtn;
	private View vSubmitBtnDisabled;
	/**
	 * Whether the left category panel should show. processSetSlidingLayout restores that panel's
	 * visibility from this flag after a layout change.
	 */
	private boolean bShowSidePanel = true;
	/**
	 * Whether the checkbook side is meant to be on screen in portrait. Landscape forces it to true
	 * because both panels fit.
	 */
	private boolean bCheckbookVisible = false;
	/**
	 * Seat position chosen in the seat list, or -1 for none. Position 0 of that list opens the
	 * by-seat view instead of selecting a seat.
	 */
	private int currentSelectedSeat = -1;
	/**
	 * Set by the ready-for prompt. When a calendar date is chosen, it decides together with the
	 * ticket number whether to ask for a print time.
	 */
	private boolean isFutureDate = false;
	/**
	 * Time of the last add-to-cart from the modifier screen. processSubmitOrder drops a submit
	 * that comes within one second of it.
	 */
	private long modiferClickTime = 0L;
	/**
	 * Toggled by processSetup after authorization. Item grids are redrawn with the edit state
	 * whenever it changes.
	 */
	private boolean isInMenuEditMode = false;
	/**
	 * Name and code of the employee who last passed the menu setup check.
	 */
	private String updateEmpName = "";
	private long updateEmpCD = 0L;
	/**
	 * Title format for an edited line with quantity above one. For example, 3 and BURGER give 3
	 * BURGER.
	 */
	private String sMenuModifierFormat = "{0,number,#} {1}";
	private String templateMenuLink = "({0,number,#00.00})    {1}";
	/**
	 * Set by onActivityResult. When onCreate finds it true, it skips its setup block and only
	 * clears the flag.
	 */
	private boolean isVoiceCommand = false;
    ///////////CONTACTLESS PICKUP/////////////////
	private boolean bContactLessCompleted = false;
	/**
	 * Marks a barcode lookup running on the UI thread. The reader runnable skips a lookup while it
	 * is set and resets it in finally.
	 */
	private boolean processingBarCode = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		// Read first because initializeView uses it to narrow the bottom buttons.
		isSmallScreen = this.isSmallScreen();
		
		// When this flag is set, the setup block below is skipped, and only the barcode extra at
		// the end of the method is handled.
		if(isVoiceCommand){
			isVoiceCommand = false;
		}
		else{
			super.onCreate(savedInstanceState);
	        
	        // The database helper has to exist before getCurrentMenu and initializeView, which
	        // both read menu data through it.
	        sqlDatabaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
	        
	        // Reopens the menu category last chosen on this station. processMenuCategorySelection
	        // updates that value when the user picks another category.
	        int iMenuCatCD = StationConfigSession.getStationDetailsBean().getLastMenuCategoryCD();
	        MobileCheckbookUtils.getCurrentMenu(sqlDatabaseHelper, this, iMenuCatCD);
	        
	        initializeView();
	                
			// The ribbon is looked up after initializeView because setContentView runs there.
			// hideRibbonMenu checks for null, so calls made during initializeView before this line
			// do nothing.
			ribbonMenu = (RibbonMenuView)findViewById(R.id.ribbonMenuView);
			ribbonMenuCallBack = new RibbonMenuCallBack(this, true);
			ribbonMenu.setMenuClickCallback(ribbonMenuCallBack);
			referer = getIntent().getStringExtra("referer");
			if (referer == null)
				referer = "";
	
			
			ApplicationSession appSession = ApplicationSession.getInstance();
			CloudCartOrderHeaderWSBean cartOrderHeader = appSession.getCloudCartOrderHeaderBean();
			// Drops a quick-cash payment left on the session cart, so only a quick-cash action
			// taken on this screen can settle the order at submission.
			cartOrderHeader.setQuickCashPaymentsBean(null);
			cartOrderHeader.setQuickCash(false);
			
			//Clear out menu items and payments that have no code yet.
			CloudCartOrderHeaderWSBean cOrderHeaderBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
			// Entries are set to null rather than removed. The vector keeps its size, so the index
			// loop stays valid while it runs.
			VectorCloudCartMenuItemWSBean vMenuItemsBeans = cOrderHeaderBean.getMenuItems();
			if(vMenuItemsBeans != null && vMenuItemsBeans.size() > 0) {
				for(int i = 0; i < vMenuItemsBeans.size(); i++) {
					if(vMenuItemsBeans.get(i).getTransCode() == 0) {
						vMenuItemsBeans.set(i, null);
					}
				}
			}
			
			// Payments follow the same rule: a payment whose occurrence code is 0 is nulled.
			// iCount is read once, which holds because set leaves the size unchanged.
			VectorPaymentsBean vPayments = cOrderHeaderBean.getPayments();
			if(vPayments != null) {
				int iCount = vPayments.size();
				for(int i = 0; i < iCount; i++) {
					if(vPayments.get(i).getPaymentOccurCD() == 0) {
						vPayments.set(i, null);
					}
				}
				vPayments.trimToSize();
			}
			
			// A settlement-requirement override granted during an earlier submission does not
			// carry over into this order.
			appSession.isSettlementReqOverride = false;
		}
		
		// A barcode passed in the selectedbarcode extra is handled as a keyboard scan, so a single
		// match is added after a short delay.
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			String selectedBarcode = extras.getString("selectedbarcode");
			if(selectedBarcode != null){
				processBarCodeReadRequest(selectedBarcode, true);
				return;
			}
		}
	}
	
	/**
	 * Replaces the discount delegator with a new one bound to the content root and the ordering
	 * panel. Added and removed discounts redraw the checkbook, and discountRemove records the code
	 * so submitOrder can send it as deleted. The new delegator is pointed at the current session
	 * cart before it is used.
	 */
	public void reinitializeDiscountDelegator(){
		discountDelegator = null;
		discountDelegator = new DiscountUIDelagator(this, 
				findViewById(android.R.id.content), 
				findViewById(R.id.main_ordering_panel), new DiscountCallbackInterface(){

			@Override
			public void discountAdded(CloudCartOrderHeaderWSBean cartOrderHeader) {
				processOrderOperationComplete(cartOrderHeader);
			}

			@Override
			public void discountRemoved(CloudCartOrderHeaderWSBean cartOrderHeader) {
				processOrderOperationComplete(cartOrderHeader);
			}
			
			@Override
			public void discountRemove(long discountCD) {
				if(listRemovedDiscounts == null){
					listRemovedDiscounts = new ArrayList<Long>(2);
				}
				listRemovedDiscounts.add(Long.valueOf(discountCD));
			}
		});
		
		discountDelegator.setCartOrderHeader(ApplicationSession.getInstance().getCloudCartOrderHeaderBean());
	}
	
	@Override
	public void onResume(){
		super.onResume();
		ApplicationSession appSession = ApplicationSession.getInstance();
		
		//Has discountDelegator persisted?
		CloudCartOrderHeaderWSBean cartOrderHeader = appSession.getCloudCartOrderHeaderBean();
		// A delegator kept across pauses is reused. Otherwise one is built with the same callbacks
		// as reinitializeDiscountDelegator and bound to the session cart.
		if(discountDelegator == null){
			discountDelegator = new DiscountUIDelagator(this, 
					findViewById(android.R.id.content), 
					findViewById(R.id.main_ordering_panel), new DiscountCallbackInterface(){

				@Override
				public void discountAdded(CloudCartOrderHeaderWSBean cartOrderHeader) {
					processOrderOperationComplete(cartOrderHeader);
				}

				@Override
				public void discountRemoved(CloudCartOrderHeaderWSBean cartOrderHeader) {
					processOrderOperationComplete(cartOrderHeader);
				}
				
				@Override
				public void discountRemove(long discountCD) {
					if(listRemovedDiscounts == null){
						listRemovedDiscounts = new ArrayList<Long>(2);
					}
					listRemovedDiscounts.add(Long.valueOf(discountCD));
				}
			});
			discountDelegator.setCartOrderHeader(ApplicationSession.getInstance().getCloudCartOrderHeaderBean());
		}
		
		//Begin UI init tasks
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// onResume runs on the UI thread, so runOnUiThread runs this reload at once rather
				// than queuing it. The checkbook is redrawn from the session cart before the seat
				// list is resized below.
				reloadCheckbook();
			}
		});
		
		// Each resume starts with quantity 1, refreshes the tax-exempt state in the ribbon, and
		// resizes the seat list to the cart's current seat count.
		resetQuantity();
		ribbonMenu.updateTaxExempt();
		seatAdapter.setSeatCount(cartOrderHeader.getNumberOfSeats());
		seatAdapter.notifyDataSetChanged();
		
		//Status banners...
		if(StationConfigSession.getStationDetailsBean().getIsOffline()){
			// Banner colors and the online or offline label follow the station's offline flag at
			// the moment of resume. They are not updated again until the next resume.
			findViewById(R.id.statusbanner2).setBackgroundResource(R.color.statusbanner_offline);
			((TextView)findViewById(R.id.offline_text2)).setText(R.string.offline);
			((TextView)findViewById(R.id.offline_text2)).setTextColor(this.getResources().getColor(R.color.statusbanner_offline_text));
			((TextView)findViewById(R.id.loggedinuser_text2)).setTextColor(this.getResources().getColor(R.color.statusbanner_offline_user));
		}
		else{
			findViewById(R.id.statusbanner2).setBackgroundResource(R.color.statusbanner_active);
			((TextView)findViewById(R.id.offline_text2)).setText(R.string.online);
			((TextView)findViewById(R.id.offline_text2)).setTextColor(this.getResources().getColor(R.color.statusbanner_active_text));
			((TextView)findViewById(R.id.loggedinuser_text2)).setTextColor(this.getResources().getColor(R.color.statusbanner_active_user));
		}
		
		((TextView)findViewById(R.id.loggedinuser_text2)).setText(ApplicationSession.getInstance().getLoggedInEmployee().getReceiptServerName());
		
		//Register barcode reader interface
		if(keyCallbackController == null){
			// Input that starts with bc: is treated as an encrypted bar chip code. Anything else
			// is treated as a menu barcode.
			keyCallbackController = new KeyInputDeviceCallbackController(){
	
				@Override
				public void requestFinished(final String cardAllTrackData) {
					// Reader input is switched off while this read is handled.
					// processBarCodeReadRequest turns it back on in its finally block, and the bar
					// chip path turns it back on when decryption or parsing fails.
					setTrackKeyEvents(false);
					
					if(cardAllTrackData != null && cardAllTrackData.startsWith("bc:")){
						//Check if the temporary barcodes is still active.
						OrderActivity.this.runOnUiThread(new Runnable() {		
							@Override
							public void run() {
								try{
									// Drops the three-character bc: prefix, decrypts the rest and
									// parses it as the chip's transaction code. It then asks the
									// server for the chip's status with a redeem task, so a valid
									// chip ends up on this order.
									String requestedBarCode = cardAllTrackData.trim().substring(3);
									String decryptBarChip = EncryptString.getInstance().decrypt(requestedBarCode);
									long barCodeLong = Long.valueOf(decryptBarChip);
									try{
										CloudServicesService wsdlService = WebServiceConnector.getWebServiceConnector(OrderActivity.this);
										wsdlService.setEventHandler(new BarchipTask(2, null));
										wsdlService.getBarChipStatusAsync(barCodeLong);
									}
									catch(Exception e){
										e.printStackTrace();
									}
								}
								catch(Exception e){
									setTrackKeyEvents(true);
									e.printStackTrace();
								}
							}
						});
						
					}else if(cardAllTrackData != null){
						
						runOnUiThread(new Runnable() {		
							@Override
							public void run() {						
								try{
									// A lookup already flagged as running is skipped. The flag is
									// cleared in finally whether or not the lookup threw.
									if(!processingBarCode){
										processingBarCode = true;
										processBarCodeReadRequest(cardAllTrackData, false);
									}
								}
								catch (Exception ex){
									ex.printStackTrace();
								}finally{
									processingBarCode = false;
								}
							}
						});
					}
					
				}

				@Override
				public void processBTKeyboardEvent(String KeyData) {
					
				}

				@Override
				public void processBTKeyboardSpecialEvent(boolean fromFpDevice,
						boolean fromKbDevice, boolean keyDown) {
					
				}
				
			};
		}
		
		// The controller is registered on every resume, and reader events are enabled after it.
		setTrackKeyCallbackController(keyCallbackController, 7);
		setTrackKeyEvents(true);
	}
	
		
	/**
	 * Turns a scanned code into a menu item. Price-embedded codes are split into item code and
	 * price, and matches are looked up by barcode. One match is added, several matches open a
	 * chooser, and no match offers to create the item. isKeyBoardScan delays a single match by 200
	 * ms, and the reader is re-enabled in finally on every exit.
	 */
	private void processBarCodeReadRequest(String barCodeNumber, boolean isKeyBoardScan){
		try{
			// Starts as the full code. Only price-embedded codes replace it with a prefix.
			String strItemCode = barCodeNumber;
			ViewUtils.getNumbersOnlyString(barCodeNumber);
			
			// Price-embedded codes carry the item code up front and the price in cents after it
	        double dUPCPrice = 0;
	        boolean isUPCCode = false;
			// For a code starting with 200, the item code is the first six characters, index 6 is
			// skipped, and the price runs from index 7 to just before the last character, in
			// cents. For example, 2001234012995 gives item code 200123 and price text 01299, so
			// 12.99. A code starting with 0200 shifts each cut one place right.
			if(barCodeNumber.startsWith("200")){
				strItemCode = barCodeNumber.substring(0, 6);
				double dSubMenuPrice = Double.valueOf(barCodeNumber.substring(7, barCodeNumber.length() - 1));
		        dUPCPrice = dSubMenuPrice/100.0;
		        isUPCCode = true;
			}
			else if(barCodeNumber.startsWith("0200")){
				strItemCode = barCodeNumber.substring(0, 7);
				double dSubMenuPrice = Double.valueOf(barCodeNumber.substring(8, barCodeNumber.length() - 1));
		        dUPCPrice = dSubMenuPrice/100.0;
		        isUPCCode = true;
			}
			
	        // Prices above one million are rejected before any lookup, and the finally block still
	        // re-enables the reader.
	        if(dUPCPrice > 1E06){
				return;
			}
						
			// If the digits-only item code is not a valid long, parseLong throws and the catch
			// below logs it, so no lookup runs.
			long barCodeLong = Long.parseLong(ViewUtils.getNumbersOnlyString(strItemCode.trim()));
			
			final List<CloudMenuItemWSBean> listBeans = sqlDatabaseHelper.getMenuItemByBarCode(ViewUtils.getNumbersOnlyString(strItemCode.trim()));
			if(listBeans != null && listBeans.size() > 0){
				
				// An embedded price overrides all three price fields on every match, so the added
				// line sells at the scanned price whatever the order type.
				if(isUPCCode && dUPCPrice > 0){
					for (int i = 0, size = listBeans.size(); i < size; i++) {
						listBeans.get(i).setDefaultPrice(dUPCPrice);
						listBeans.get(i).setTakeOutDeliveryPrice(dUPCPrice);
						listBeans.get(i).setBasedOnDateDefaultPrice(dUPCPrice);
					}
				}
				
				// A keyboard scan with exactly one match is added after 200 ms by a one-shot
				// Timer. The task cancels its own timer, which ends the timer thread, and moves to
				// the UI thread to make the selection.
				if(listBeans != null && listBeans.size() == 1 && isKeyBoardScan == true){
			        final Timer selectionTimer = new Timer();
			        selectionTimer.schedule(
							new TimerTask() {

								@Override
								public void run() {
									selectionTimer.cancel();
									OrderActivity.this.runOnUiThread(new Runnable() {
										public void run() {
											processMenuItemBeanSelection(listBeans.get(0), false);
									    }
									});
								}
								
							}, 200);
					
					return;
				}
				
				if(listBeans != null && listBeans.size() == 1){
					//Only one match, add it directly.
					processMenuItemBeanSelection(listBeans.get(0), false);
				}
				else if(listBeans != null){
					
					// Chooser rows are one per match, each tagged with its menu item code, plus a
					// final Cancel row. Takeout and delivery orders show the takeout price when it
					// is above zero; other orders show the default price.
					final List<GenericDialogRowInterface> choices = new ArrayList<GenericDialogRowInterface>();
					for(CloudMenuItemWSBean menuItem : listBeans){
						CloudCartOrderHeaderWSBean cartOrderHeax = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
						
						String itemSelection = "";
						if(menuItem.getTakeOutDeliveryPrice() > 0 && (cartOrderHeax.getOrderType() == CloudCartOrderHeaderWSBean.ORDERTYPE_DELIVERY || cartOrderHeax.getOrderType() == CloudCartOrderHeaderWSBean.ORDERTYPE_TAKEOUT)){
							itemSelection = MessageFormat.format(templateMenuItemSelection, menuItem.getTakeOutDeliveryPrice(), menuItem.getMenuItemName());
						}
						else{
							itemSelection = MessageFormat.format(templateMenuItemSelection, menuItem.getDefaultPrice(), menuItem.getMenuItemName());
						}
						GenericDialogRow dialogItem = new GenericDialogRow(itemSelection, R.drawable.icons_greycheckmark);
						dialogItem.setTag(menuItem.getMenuItemCD());
						choices.add(dialogItem);
					}
					choices.add(new GenericDialogRow(getString(R.string.Cancel), R.drawable.icons_cancel));
					
					// Copied into finals so the click handler can apply the embedded price again
					// to the item it reloads from the database.
					final boolean isUPCCodeFinal = isUPCCode;
					final double dUPCPriceFinal = dUPCPrice;
					
					final GenericCustomDialogKiosk menuItemSelectionDialog = new GenericCustomDialogKiosk(this, choices, this.getString(R.string.ordering_menulinks_selection));
					menuItemSelectionDialog.show();
					menuItemSelectionDialog.setListViewOnClickListener(new AdapterView.OnItemClickListener(){
						@Override
						public void onItemClick(AdapterView<?> adapterView, View itemClicked,
								int position, long id) {
							
							menuItemSelectionDialog.dismissDialog();
							
							// The Cancel row is last, so a position counts only when at least one
							// row follows it. For example, three matches plus Cancel give a count
							// of 4, and position 3 fails 4 > 4 and does nothing.
							if(adapterView.getCount() > (position + 1)){									
								int menuItemCD = (Integer)choices.get(position).getTag();
								
								// The item is loaded fresh by its primary key, so the embedded
								// price set on the listed beans earlier is applied to it again
								// below.
								CloudMenuItemWSBean menuItem = sqlDatabaseHelper.getMenuItemsByPrimaryKey(menuItemCD);
								
								if(isUPCCodeFinal && dUPCPriceFinal > 0){
									menuItem.setDefaultPrice(dUPCPriceFinal);
									menuItem.setTakeOutDeliveryPrice(dUPCPriceFinal);
									menuItem.setBasedOnDateDefaultPrice(dUPCPriceFinal);
								}
								
								processMenuItemBeanSelection(menuItem, false);
							}
								
						}
						
					});
					// A long press opens the item's preview instead of adding it. The same check
					// skips the Cancel row.
					menuItemSelectionDialog.setListViewOnLongClickListener(new AdapterView.OnItemLongClickListener(){

						@Override
						public boolean onItemLongClick(AdapterView<?> adapterView,
								View listItem, int position, long id) {

							menuItemSelectionDialog.dismissDialog();
							
							if(adapterView.getCount() > (position + 1)){									
								int menuItemCD = (Integer)choices.get(position).getTag();								
								CloudMenuItemWSBean menuItem = sqlDatabaseHelper.getMenuItemsByPrimaryKey(menuItemCD);								
								processMenuItemBeanSelection(menuItem, true);
							}
							
							return false;
						}
						
					});
				}
				
				return;
			}
			
			// Reached only when the barcode matched no menu item, because both match branches
			// return. It offers to create an item with this code.
			processAddByBarCode(strItemCode);
		
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			setTrackKeyEvents(true);
		}
	}
	
	/**
	 * Sends a menu item to the current item list fragment, either as a preview or as a click that
	 * starts the add flow. When no item list is on screen, it first builds one for the item's menu
	 * group, or for the first group if that lookup fails, and brings back the side panel.
	 * menuGroupFragment must already exist.
	 */
	private void processMenuItemBeanSelection(final CloudMenuItemWSBean menuItem, final boolean bringUpPreview){
		if(menuItem != null){
			if(menuGroupFragment == null || menuGroupFragment.currentMenuListFragment == null){
                CloudMenuGroupBean currentMenuGroup = sqlDatabaseHelper.getMenuGroup(menuItem.getMenuGroupCD());
                if(currentMenuGroup ==  null){
					currentMenuGroup = sqlDatabaseHelper.getFirstMenuGroup();
        		}
                
                if(currentMenuGroup != null){
                	hideRibbonMenu(false);
                    menuGroupFragment.currentMenuListFragment = new MenuItemListFragment();
                    menuGroupFragment.currentMenuListFragment.setMenuGroupInformation(currentMenuGroup.getMenuGroupCD(), Html.fromHtml(currentMenuGroup.getMenuGroupNM()).toString());
                    if(fragmentManager == null){
                    	fragmentManager = getSupportFragmentManager();
                    }
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.replace(R.id.menu_item_container, menuGroupFragment.currentMenuListFragment);
                    // commit is asynchronous, so the executePendingTransactions call that follows
                    // runs it at once. That way the new fragment is attached before it is used
                    // below.
                    transaction.commit();
                    
                    // Complete the changes added above
                    getSupportFragmentManager().executePendingTransactions();
                    
                    setBackButtonVisible(true);
                    showSidePanel(true);
                }
			}
			
			//set selected Item!
			if(bringUpPreview){
				menuGroupFragment.currentMenuListFragment.displayMenuItemInformation(menuItem);
			}
			else{
				// Passes -1 in the index slot where edits of existing cart lines pass the selected
				// cart index.
				menuGroupFragment.currentMenuListFragment.processMenuItemClicked(menuItem, -1);
			}
		}
	}


	
	/**
	 * Redraws the checkbook from the session cart. It refreshes the seat count, clears and
	 * reindexes the views, picks the ribbon menu for the order type, recomputes totals, and
	 * switches the checkbook scroller by the auto gratuity rule. synchronized keeps two reloads on
	 * this activity from running at the same time.
	 */
	public synchronized void reloadCheckbook(){
		CloudCartOrderHeaderWSBean header=ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
		numberOfSeats=header.getNumberOfSeats();
		ApplicationSession.getInstance().resetBeansForRedisplay();
		clearCheckbookViews();
		reindexList();
		
		if(header.getOrderType()==CloudCartOrderHeaderWSBean.ORDERTYPE_DINEIN){//Here to reset Ribbon to default
			ribbonMenu.setMenuItems(R.menu.ribbon_menu);
		}else{
			if(header.getOrderType()==CloudCartOrderHeaderWSBean.ORDERTYPE_DELIVERY){
				ribbonMenu.setMenuItems(R.menu.ribbon_menu_delivery);
			}else{
				ribbonMenu.setMenuItems(R.menu.ribbon_menu_nondinein);
			}
		}
		
		CloudSystemAttributesBean systemAttributesBean=sqlDatabaseHelper.getSystemAttributes();
		
		
		PriceBean priceBean;
		priceBean=MobileCheckbookUtils.getCartTotals(true,systemAttributesBean);
		// The header tax is the sum of the three tax buckets. For example, 1.20 + 0.30 + 0 stores
		// 1.50.
		header.setTaxAmount(priceBean.getTax()+priceBean.getTax2()+priceBean.getTax3());
		
		// The scroller turns on when the seat count reaches a positive auto gratuity count, or for
		// a dine-in order when that count is 1. For example, a count of 6 with 6 seats turns it
		// on, and 4 seats turns it off. invalidateGratuityUI then refreshes the gratuity display.
		if(header.getNumberOfSeats() >= systemAttributesBean.getAutoGratuityCount() && systemAttributesBean.getAutoGratuityCount()>0)
			setCheckbookScroller(true);
		else if(header.getOrderType()==CloudCartOrderHeaderWSBean.ORDERTYPE_DINEIN && systemAttributesBean.getAutoGratuityCount()==1)
			setCheckbookScroller(true);
		else
			setCheckbookScroller(false);
		
		invalidateGratuityUI();
	}

	@Override
	protected void onStop() 
	{
		super.onStop();
	}

	@Override
	protected void onPause() 
	{
		super.onPause();
	}
	
	/**
	 * Inflates the ordering layout and wires its views, so it has to run before any other method
	 * here touches a view field. It then sets up the seat list, fragment manager, checkbook,
	 * category grid and search box, and finally applies bar counter mode, orientation layout,
	 * submit button state and the station's default menu group, in that order.
	 */
	public void initializeView() 
	{
		this.setContentView(R.layout.activity_ordering_panel2);
		
		leftSideMenuPanel = this.findViewById(R.id.recall_sidepanel_left);
		rightSideMenuPanel = this.findViewById(R.id.recall_sidepanel);
		checkBookPanel = this.findViewById(R.id.checkbook_panel);
		orderPanel = this.findViewById(R.id.order_panel);
		orderRightButton = this.findViewById(R.id.order_rightout_btn);
		tvAmountDueTitle = this.findViewById(R.id.order_totaldue);
		tvQuantity = (TextView) this.findViewById(R.id.order_quantity); 
		vMenuSetupInactiveIcon = this.findViewById(R.id.menu_setup_inactive_icon);
		vMenuSetupActiveIcon = this.findViewById(R.id.menu_setup_active_icon);
		vSubmitBtn= this.findViewById(R.id.order_submitbtn);
		vSubmitBtnDisabled = this.findViewById(R.id.order_submitbtn_disabled);
		
		vBackToCat =  this.findViewById(R.id.order_menucategory);
		vCancelOutOfOrdering =  this.findViewById(R.id.order_cancel);
		
		// On small screens, the cancel, back, submit and disabled submit buttons are narrowed to
		// 120 dp each, and both submit labels switch to the short text.
		if(isSmallScreen){
			LinearLayout.LayoutParams param_cancel = (LinearLayout.LayoutParams)vCancelOutOfOrdering.getLayoutParams();
			param_cancel.width=(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 120,
                    getResources().getDisplayMetrics());
			vCancelOutOfOrdering.setLayoutParams(param_cancel);
			
			LinearLayout.LayoutParams param_btoCategory = (LinearLayout.LayoutParams)vBackToCat.getLayoutParams();
			param_btoCategory.width=(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 120,
                    getResources().getDisplayMetrics());
			vBackToCat.setLayoutParams(param_btoCategory);
			
			
			LinearLayout.LayoutParams param = (LinearLayout.LayoutParams)vSubmitBtn.getLayoutParams();
			param.width=(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 120,
                    getResources().getDisplayMetrics());
			vSubmitBtn.setLayoutParams(param);
			((TextView)vSubmitBtn).setText(getString(R.string.order_submit_short));
			
			
			LinearLayout.LayoutParams disabledParam = (LinearLayout.LayoutParams)vSubmitBtnDisabled.getLayoutParams();
			disabledParam.width=(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 120,
                    getResources().getDisplayMetrics());
			vSubmitBtnDisabled.setLayoutParams(disabledParam);
			((TextView)vSubmitBtnDisabled).setText(getString(R.string.order_submit_short));
		}
		
		vSidePanelVerticalLine = this.findViewById(R.id.side_panelvert_line);
		vSidePanelMenuCat = this.findViewById(R.id.side_menugroup_cont);

		lvMenuGroupsSide = (ListView) this.findViewById(R.id.menucat_scroll);
		// Tapping a side category highlights it and loads that group into the menu fragment. Taps
		// made before the fragment or its group list exist are ignored.
		lvMenuGroupsSide.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
			{
				if(menuGroupFragment == null){
					return;
				}
				
				List<CloudMenuGroupBean> menuGroupBeans = menuGroupFragment.selectedItems;
				if( menuGroupBeans == null || menuGroupBeans.size() < position){
					return;
				}
				
				CloudMenuGroupBean menuGroupBean = menuGroupBeans.get(position);
				laMenuGroupsSide.setCurrentSelectedIndex(position);
				laMenuGroupsSide.notifyDataSetChanged();
				if ( menuGroupBean != null )
				{
					menuGroupFragment.processMenuGroupFragment( menuGroupBean );
				}
			}
		});
		
		// The recall panel's settle, staff bank, edit and options buttons are hidden on this
		// screen.
		this.findViewById(R.id.recall_settleorder).setVisibility(View.GONE);
		this.findViewById(R.id.recall_staffbank).setVisibility(View.GONE);
		this.findViewById(R.id.recall_editorder).setVisibility(View.GONE);
		this.findViewById(R.id.recall_moreoptions).setVisibility(View.GONE);
		
		Button mainOrderButton = (Button) this.findViewById(R.id.main_order);
		// A tap returns to the category grid, and a long press opens the category chooser.
		mainOrderButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				processMenuCategories(null);
			}
		});
		mainOrderButton.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				processMenuCategorySelection();
				return true;
			}
		});
		
		// Quick cash is shown only on a register station whose register is open.
		boolean bShowQuick = false;
		
		if ( StationConfigSession.isRegister() )
		{
			StationDetailsBean stationDetailsBean = StationConfigSession.getStationDetailsBean();
			if ( stationDetailsBean.isRegisterOpen() )
			{
				bShowQuick = true;
			}
		}
		
		this.findViewById(R.id.main_quickcash).setVisibility(bShowQuick ? View.VISIBLE : View.GONE);
		
		if ( bShowQuick )
		{
			StationDetailsBean stationDetailsBean = StationConfigSession.getStationDetailsBean();
			if ( stationDetailsBean.isAcceptCredit() )
			{
				// When the station accepts credit, a long press on quick cash submits the order as
				// quick credit, which ends on the settle screen. A blank order is ignored.
				this.findViewById(R.id.main_quickcash).setOnLongClickListener(new View.OnLongClickListener() {
					@Override
					public boolean onLongClick(View v) {
						isQuickCredit = true;
						if ( isOrderBlank() ){
							return true;
						}
						hideRibbonMenu(false);
						processSubmitOrder(null);
						hideKeyboard();
						return true;
					}
				});
			}
		}
		
		CloudCartOrderHeaderWSBean header=ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
		ListView lvSeatChoice = (ListView) this.findViewById(R.id.order_seatchoice);
		
		setCustomerInfoBar(header);
		
		// The seat list adapter is sized from the cart's seat count. onResume and setGuestCount
		// resize it later.
		seatAdapter = new DiningSeatListViewAdapter(this, header.getNumberOfSeats());
		lvSeatChoice.setAdapter(seatAdapter);
		lvSeatChoice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
			{
				hideRibbonMenu(false);
				
				// Row 0 opens the by-seat order view and clears the selection. Tapping the
				// selected seat again deselects it, and any other row becomes the selected seat in
				// either adapter mode.
				if(position ==0){
					Intent intent=new Intent(OrderActivity.this,ViewOrderBySeatActivity.class);
					OrderActivity.this.startActivity(intent);
					OrderActivity.this.overridePendingTransition(R.anim.fadein_anim, R.anim.fadeout_anim);
					currentSelectedSeat = -1;
				}else{
					if ( currentSelectedSeat == position )
					{
						currentSelectedSeat = -1;
					}
					else
					{
						if ( seatAdapter.isTableSeelction() )
						{
							currentSelectedSeat = position;	
						}
						else
						{
							currentSelectedSeat = position;
						}
					}
				}
				seatAdapter.setCurrentSelectedIndex(currentSelectedSeat);
				seatAdapter.notifyDataSetChanged();
				
			}
		});
		
		// The seat list is hidden for one seat or fewer, and for any order that is not dine-in.
		if(header.getNumberOfSeats()<=1){
			lvSeatChoice.setVisibility(View.GONE);
		}
		
		if(header.getOrderType()!=CloudCartOrderHeaderWSBean.ORDERTYPE_DINEIN){
			lvSeatChoice.setVisibility(View.GONE);
		}
		
		
		// Must be set before processMenuCategories below, which begins a transaction on it without
		// a null check.
		fragmentManager=getSupportFragmentManager();
		
		initializeCheckbook();
		
		processMenuCategories(null);
		
		TextView tvSearch=(TextView)findViewById(R.id.menu_search);
		tvSearch.setFocusableInTouchMode(true);
		tvSearch.setOnEditorActionListener(new TextView.OnEditorActionListener()
		{
		    @Override
		    public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
		    {
		        boolean handled = false;
		        if (actionId == EditorInfo.IME_ACTION_SEARCH)
		        {
		           processSearch(null);
		           handled = true;
		        }
		        return handled;
		    }
		});
		
		setBarCounterMode();
		
		Configuration config = getResources().getConfiguration();
		// Applies the current orientation's panel layout at start. onConfigurationChanged applies
		// it again on rotation.
		processSetSlidingLayout(config.orientation,true );
		
		enableDisableSubmitButton();
		
		// Runs last so the default group replaces the category grid shown above.
		processDefaultMenuGroup();
	}
	
	/**
	 * Starts speech recognition with request code 100, which onActivityResult turns into a menu
	 * search. A device with no recognizer shows a toast instead.
	 */
	public void processVoiceCommands( View view )
	{
		Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
		intent.putExtra(RecognizerIntent.EXTRA_PROMPT,"Voice is used to search for a menu item.\n   Say \"Search for Pizza\"" );
		
		try 
		{
			startActivityForResult(intent, 100);
		} 
		catch ( Exception e ) 
		{
			ViewUtils.displayLongToast(this, "Speech Not Supported",2000);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		// Flag read by onCreate. It is set for every result that comes back here, before the
		// request code is checked.
		isVoiceCommand = true;
		// 200: returning from menu setup, 100: speech recognition result
		if ( requestCode == 200 && resultCode == RESULT_OK )
		{
			// Refreshes the item grid after the setup wizard returns, when menu edit mode is on.
			if ( menuGroupFragment != null && isInMenuEditMode() )
			{
				menuGroupFragment.getCurrentMenuListFragment().reinitializeMenuItemGridViewAdapter(true);
			}
		}
		else if ( requestCode == 100 && resultCode == RESULT_OK ) 
		{
			List<String> textMatchList = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
			// Only the first recognition result is used. It is lower-cased so the prefixes below
			// match whatever case the recognizer returns.
			String rawResult = textMatchList.get(0);
			rawResult = rawResult.toLowerCase();
			
			
			String searchStr = null;
			// The longer prefixes are checked first because search is a prefix of both. For
			// example, search for pizza matches search for and leaves pizza.
			if (rawResult.startsWith("search on ")) {
				searchStr = rawResult.substring(10,rawResult.length());
			}
			else if(rawResult.startsWith("search for ")) {
				searchStr = rawResult.substring(11,rawResult.length());
			}else if(rawResult.startsWith("search ")) {
				searchStr = rawResult.substring(7,rawResult.length());
			}
			
			
			// The search text must be more than three characters after trimming: pizza passes and
			// tea is dropped.
			if ( searchStr != null && searchStr.trim().length() > 3 )
			{
				menuGroupFragment.processMenuItemSearch( searchStr.trim() );
			}
		}
		
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * Opens the station's default entry menu group in the item list and shows the side panel. With
	 * no default group, portrait leaves the current view. In landscape, a zero default reloads the
	 * category grid, and a group that cannot be found falls back to that grid too.
	 */
	public void processDefaultMenuGroup()
	{
		StationDetailsBean stationDetailsBean = StationConfigSession.getStationDetailsBean();
		
		Configuration config = getResources().getConfiguration();
		boolean bAllowNext = config.orientation == Configuration.ORIENTATION_LANDSCAPE;
		
		// Portrait with no default group stops here. Landscape continues even when there is none.
		if ( stationDetailsBean.getDefaultEnryMenuGroupCD() <= 0 && bAllowNext == false)
		{
			return;
		}
		
		if ( menuGroupFragment == null )
		{
			return;
		}
		
		if ( stationDetailsBean.getDefaultEnryMenuGroupCD() == 0 )
		{
			processMenuCategories(null);
			return;
		}
		
		CloudMenuGroupBean menuGroupBean = sqlDatabaseHelper.getMenuGroup(stationDetailsBean.getDefaultEnryMenuGroupCD());
		if ( menuGroupBean == null )
		{
			processMenuCategories(null);
		}
		else
		{
			hideRibbonMenu(false);
			// Builds a new item list fragment for the group, with the group's HTML name converted
			// to plain text, and swaps it into the menu container.
			menuGroupFragment.currentMenuListFragment = new MenuItemListFragment();
			menuGroupFragment.currentMenuListFragment.setMenuGroupInformation(menuGroupBean.getMenuGroupCD(),
					Html.fromHtml(menuGroupBean.getMenuGroupNM()).toString());
			
			if(fragmentManager==null)
				fragmentManager=getSupportFragmentManager();
			
			FragmentTransaction menuItemListFragmentTran=fragmentManager.beginTransaction();
			menuItemListFragmentTran.replace(R.id.menu_item_container, menuGroupFragment.currentMenuListFragment);
			menuItemListFragmentTran.commit();
			
			setBackButtonVisible(true);
			
			showSidePanel( true );
		}
	}
	
	/**
	 * For station mode 7 with a dine-in order, replaces the banking button with the view tabs and
	 * new tab buttons. In all other cases the layout stays as inflated.
	 */
	public void setBarCounterMode()
	{
		StationDetailsBean stationDetailsBean = StationConfigSession.getStationDetailsBean();
		CloudCartOrderHeaderWSBean header = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
		
		if ( stationDetailsBean.getStationMode() == 7 &&
			header.getOrderType() == CloudCartOrderHeaderWSBean.ORDERTYPE_DINEIN )
		{
			findViewById(R.id.main_banking).setVisibility(View.GONE);
			findViewById(R.id.main_viewtabs).setVisibility(View.VISIBLE);
			findViewById(R.id.main_newtab).setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Applies a new guest count to the seat list and the cart, drops an auto gratuity that no
	 * longer applies, and reloads the checkbook.
	 */
	public void setGuestCount(int count)
	{
		// A selected seat beyond the new count is cleared. For example, with seat 5 selected, a
		// count of 3 resets the selection to -1.
		if( count < currentSelectedSeat )
		{
			currentSelectedSeat = -1;
			seatAdapter.setCurrentSelectedIndex( currentSelectedSeat );
		}
		
		seatAdapter.setSeatCount(count);
		seatAdapter.notifyDataSetChanged();
		
		CloudCartOrderHeaderWSBean header = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
		
		CloudSystemAttributesBean systemAttributesBean=sqlDatabaseHelper.getSystemAttributes();
		
		// Drop the auto gratuity when the guest count falls below the threshold
		if ( header.getOrderType() == CloudCartOrderHeaderWSBean.ORDERTYPE_DINEIN &&
			 systemAttributesBean.getAutoGratuityCount() > 1 &&
			 this.numberOfSeats >= systemAttributesBean.getAutoGratuityCount()&&
			 count < systemAttributesBean.getAutoGratuityCount())
		
		{
			// Applies only when the count crosses from at or above the threshold to below it. For
			// example, with a threshold of 6, going from 8 to 5 clears the gratuity, while going
			// from 5 to 4 leaves it because the old count was already below.
			header.setGratuity( 0 );
		}
		
		// Updated after the check above, which needs the old count.
		this.numberOfSeats = count;
		
		header.setNumberOfSeats(count);
		invalidateGratuityUI();
		
		// The seat list is shown again once there is more than one seat. Lower counts do not hide
		// it here.
		if(count>1){
			((ListView) this.findViewById(R.id.order_seatchoice)).setVisibility(View.VISIBLE);
		}

		reloadCheckbook();
	}
	
	private void initializeCheckbook(){
		setEmployeeAndNotificationBar();
	}
	
	/**
	 * Shows or hides the left category panel and records the choice, so layout changes keep it.
	 */
	public void showSidePanel( boolean bShow )
	{
		leftSideMenuPanel.setVisibility(bShow ? View.VISIBLE : View.GONE);
		bShowSidePanel = bShow;
	}

	
	/**
	 * Closes the ribbon menu if it is open, with or without animation. It does nothing before the
	 * ribbon is looked up, because it checks for null.
	 */
	public void hideRibbonMenu( boolean bAnimated )
	{
		if ( ribbonMenu != null && ribbonMenu.isVisible() )
		{
			if ( bAnimated )
				ribbonMenu.hideMenu();
			else
				ribbonMenu.hideMenuNoAnimation();
		}		
	}
	
	/**
	 * Shows the menu categories that fit the station's column range. Picking one stores it as the
	 * station's last category, loads its groups and returns to the category grid. With no
	 * categories, it just shows the grid.
	 */
	private void processMenuCategorySelection()
	{
		final StationDetailsBean stationDetailsBean = StationConfigSession.getStationDetailsBean();
		
		final List<CloudMenuCategoryWSBean> listCategories =
				sqlDatabaseHelper.getAllMenuCategories(stationDetailsBean.getMinNumberOfMenuColumns(),stationDetailsBean.getMaxNumberOfMenuColumns());
		
		if ( listCategories == null || listCategories.size() == 0 )
		{	
			processMenuCategories(null);
			return;
		}
		
		final GenericListViewDialog listViewDialog = new GenericListViewDialog(OrderActivity.this,getString(R.string.ordering_category_menu));
		listViewDialog.setListViewAdapter(new MenuCategoryListRowAdapter(this,listCategories));

		listViewDialog.setListViewOnClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
			{
				StationDetailsBean stationDetailsBean = StationConfigSession.getStationDetailsBean();
				stationDetailsBean.setLastMenuCategoryCD(listCategories.get(position).getMenucategorycd());
				stationDetailsBean.setLastMenuCategoryName(listCategories.get(position).getCategoryName());
				menuGroupFragment.setMenuGroupItems(listCategories.get(position).getxYCoordMapIndicator());
				processMenuCategories(null);
				listViewDialog.dismissDialog();
			}
		});
		
		listViewDialog.showDialog();
	}
	
	/**
	 * Shows the category grid. It creates the group fragment on first use, scrolls it to the top,
	 * shows cancel instead of back, and replaces the menu container with it on the back stack. The
	 * view argument is not read.
	 */
	public void processMenuCategories(View view)
	{
		hideRibbonMenu(false);
		
		if (menuGroupFragment == null) {
			menuGroupFragment = new MenuGroupFragment();
		}
		menuGroupFragment.scrollToTheTop();
		
		
		this.setBackButtonVisible(false);
		
		FragmentTransaction menuGroupFragmentTran=fragmentManager.beginTransaction();
		menuGroupFragmentTran.replace(R.id.menu_item_container, menuGroupFragment);
		menuGroupFragmentTran.addToBackStack(null);
		menuGroupFragmentTran.commit();
		
	} 
	
	/**
	 * Loads a group set into the group fragment, creating the fragment first if needed.
	 */
	public void setMenuGroupItems(final int nMenuGropuID){
		if (menuGroupFragment == null) {
			menuGroupFragment = new MenuGroupFragment();
		}
		menuGroupFragment.setMenuGroupItems(nMenuGropuID);
	}
	


	
  /**
   * Fills the side category list from the group fragment's selected groups. The first call builds
   * the adapter and highlights the station's default entry group, or nothing when none is set.
   * Later calls swap in the new list with no highlight. The list scrolls back to the top each
   * time.
   */
  public void updateSideMenuGroupView() {

    if(laMenuGroupsSide == null) {
      laMenuGroupsSide = new MenuSideCatViewListAdapter(this, menuGroupFragment.selectedItems);
      lvMenuGroupsSide.setAdapter(laMenuGroupsSide);							
			
      StationDetailsBean stationBean = StationConfigSession.getStationDetailsBean();
      List<CloudMenuGroupBean> items = menuGroupFragment.selectedItems;

			// Preselect the station's default entry menu group, if one is set
			if(items != null){
				if (stationBean.getDefaultEnryMenuGroupCD() != 0) {
					// idx counts positions, so the highlight lands on the row whose code equals
					// the default. If no row matches, nothing is highlighted.
					int idx = 0;
					for (CloudMenuGroupBean  menuGrp : items) {
						if (menuGrp.getMenuGroupCD() == stationBean.getDefaultEnryMenuGroupCD()) {
							laMenuGroupsSide.setCurrentSelectedIndex(idx);
							laMenuGroupsSide.notifyDataSetChanged();
							break;
						}
						idx++;
					}
				} else {
					laMenuGroupsSide.setCurrentSelectedIndex(-1);
					laMenuGroupsSide.notifyDataSetChanged();
				} 
			}
    } else {
      laMenuGroupsSide.setCurrentSelectedIndex(-1);
      laMenuGroupsSide.setListObjects(menuGroupFragment.selectedItems);
      laMenuGroupsSide.notifyDataSetChanged();
    }
    lvMenuGroupsSide.scrollTo(0, 0);
  }

  /**
   * Back-to-categories and cancel-order are shown one at a time: back while a group is open,
   * cancel on the category grid.
   */
  public void setBackButtonVisible(boolean bVisible)
  {
    vBackToCat.setVisibility(bVisible ? View.VISIBLE : View.GONE);
    vCancelOutOfOrdering.setVisibility(bVisible ? View.GONE : View.VISIBLE);
  }	
    
  @Override
  public void processMenu(View view) {        	
    ribbonMenu.toggleMenu();    
  }
/**
 * load the modifier screen with the select menu item so it can be edited.
 * @param view 
 */
  public void processEditModifiers(View view) {
    // After the parent's edit handling, finds the cart index of the last item added through the
    // modifier flow. It makes that line the selected cart line and opens the edit flow with direct
    // modifier editing allowed. A negative index skips all of this.
    super.editMenuItem(view);
    if(ApplicationSession.getInstance().lastInsertedMenuItemWSBean!=null &&
       menuGroupFragment!=null){
      int index = ApplicationSession.getInstance().
        getCartIndexOfMenuItem(ApplicationSession.getInstance().lastInsertedMenuItemWSBean);
      if(index>=0){
        selectedCartIndex = index;
        processEditChoices(menuGroupFragment.getCurrentMenuListFragment(), ApplicationSession.getInstance().lastInsertedMenuItemWSBean, true);
      }
    }
  }

  /**
   * Closes the ribbon and keyboard, then applies the sliding layout again for the new orientation.
   * Other orientation values leave the layout as it is.
   */
  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);

    hideRibbonMenu(false);
    hideKeyboard();
        
    // re-layout the sliding panels for the new orientation
    if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
      processSetSlidingLayout(Configuration.ORIENTATION_LANDSCAPE, true);
    } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
      processSetSlidingLayout(Configuration.ORIENTATION_PORTRAIT, true);
    }
  }
	
  /**
   * Hides the checkbook side by passing false to processShowOrderPanel.
   */
  public void processHideCheckbookPanel(View view) {
    bCheckbookVisible = false;
    processShowOrderPanel(false);
  }    
	
  /**
   * Shows the checkbook side by passing true to processShowOrderPanel.
   */
  public void processShowOrderPanel(View view) {
    bCheckbookVisible = true;
    processShowOrderPanel(bCheckbookVisible);
  }
	
  /**
   * In landscape both panels fit side by side, so the side panels are restored and the flag is
   * forced to true. In portrait the main row slides by the checkbook's width over 250 ms: out to
   * that width when the checkbook is shown, and back to 0 when it is hidden.
   */
  public void processShowOrderPanel(boolean bIsCheckbookVisible) {
    bCheckbookVisible = bIsCheckbookVisible;

    int orientation = getResources().getConfiguration().orientation;

    if (orientation  == Configuration.ORIENTATION_LANDSCAPE) {
      vSidePanelVerticalLine.setVisibility(View.GONE);
      vSidePanelMenuCat.setVisibility(View.VISIBLE);
      leftSideMenuPanel.setVisibility(View.VISIBLE);
      orderRightButton.setVisibility(View.GONE);
      rightSideMenuPanel.setVisibility(View.GONE);
      processSetSlidingLayout(orientation, true);
      bCheckbookVisible = true;
    } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
      vSidePanelVerticalLine.setVisibility(View.VISIBLE);
      vSidePanelMenuCat.setVisibility(View.GONE);
      bCheckbookVisible = bIsCheckbookVisible;

      orderRightButton.setVisibility(View.VISIBLE);
      if (bCheckbookVisible) {
        // For example, with a 1080-pixel checkbook, showing it animates translationX from 0 to
        // 1080. That cancels the -1080 left margin set by processSetSlidingLayout, so the first
        // panel in the row comes on screen.
        ObjectAnimator anim = ObjectAnimator.ofFloat(findViewById(R.id.main), "translationX", new float[]{0, checkBookPanel.getWidth()});
        anim.setDuration(250);
        anim.start();
      } else {
        ObjectAnimator anim = ObjectAnimator.ofFloat(findViewById(R.id.main), "translationX", new float[]{checkBookPanel.getWidth(), 0});
        anim.setDuration(250);
        anim.start();
      }
    }
  }

  /**
   * Opens the order note dialog provided by the ribbon callback.
   */
  public void processOrderNote(View view)
  {
    ribbonMenuCallBack.showOrderNoteDialog();
  }

  /**
   * Toggles menu edit mode after a menu setup authorization check. On success it remembers the
   * approving employee, shows a timed notice, swaps the setup icons and redraws the item grid. A
   * refused check shows its error, and a cancelled one is silent.
   */
  public void processSetup(View view)
  {
    SecurityCallbackInterface mMenuSetupSecurityCallbackInterface = new SecurityCallbackInterface() {
      @Override
      public void finishedExecution(SecurityRequestResultBean pResultBean) {
        if (pResultBean.isSuccess()) {
          updateEmpName = pResultBean.getEmployeeName();
          updateEmpCD = pResultBean.getEmployeeCD();

          isInMenuEditMode = !isInMenuEditMode;
          String sNotice = isInMenuEditMode ? getString(R.string.order_menu_setup_activate) : getString(R.string.order_menu_setup_deactivate);
          GenericCustomDialogKiosk menuSetupNotificationDialog = new GenericCustomDialogKiosk(OrderActivity.this, sNotice, true);
          menuSetupNotificationDialog.setCustomIcon(R.drawable.icons_addsheet);
          menuSetupNotificationDialog.setTitle(getString(R.string.notification));
          menuSetupNotificationDialog.showTimedDialog(0xA);

          vMenuSetupInactiveIcon.setVisibility(isInMenuEditMode ? View.GONE : View.VISIBLE);
          vMenuSetupActiveIcon.setVisibility(isInMenuEditMode ? View.VISIBLE : View.GONE);

          // Items have to get an item refresh to get rid of or put in the edit icon. 
          if (menuGroupFragment != null) {
            MenuItemListFragment itemFragment = menuGroupFragment.getCurrentMenuListFragment();
            if (itemFragment != null)
              itemFragment.reinitializeMenuItemGridViewAdapter(isInMenuEditMode);
          }
        } else {
          if (!pResultBean.getCancelled()) {
            SecurityUtils.displayErrorMessage(OrderActivity.this, pResultBean.getReturnCode());
          }
        }
      }
    };

    // Check for permission to go to menu setup.
    SecurityUtils.isEmployeeAuthorized(this, SecurityUtils.MGMT_CREATE_MENU_SEC, mMenuSetupSecurityCallbackInterface);
  }
	
  public void processSearch(View view) {
    // hide the search bar, bring back the menu panel and run the search.
    findViewById(R.id.menu_searchpanel).setVisibility(View.GONE);
    findViewById(R.id.main_menupanel).setVisibility(View.VISIBLE);
    MobileUtils.hideSoftKeyboard(this);
    String search = ((EditText) findViewById(R.id.menu_search)).getText().toString();
    // The search needs more than three non-space characters. Shorter text just closes the bar.
    if (search.trim().length() > 3) {
      menuGroupFragment.processMenuItemSearch(search);
    }
  }

  public void processCancelSearch(View view) {
    // hide the search bar and bring back the menu panel.
    findViewById(R.id.menu_searchpanel).setVisibility(View.GONE);
    findViewById(R.id.main_menupanel).setVisibility(View.VISIBLE);
    MobileUtils.hideSoftKeyboard(this);
  }

  /**
   * Swaps the menu panel for the search bar, focuses the search field and opens the keyboard. The
   * view is used only to reach the root layout.
   */
  public void processShowSearchBar(View view) {
    hideRibbonMenu(false);

    // Bring up the search bar
    View mainMenuPanel = view.getRootView().findViewById(R.id.main_menupanel);
    mainMenuPanel.setVisibility(View.GONE);

    View searchBarPanel = view.getRootView().findViewById(R.id.menu_searchpanel);
    searchBarPanel.setVisibility(View.VISIBLE);

    TextView searchText = (TextView) findViewById(R.id.menu_search);
    searchText.requestFocus();

    MobileUtils.showSoftKeyboard(this);
  }

  /**
   * Passes the weight action to the open modifier fragment. It then rebuilds the included-items
   * text of the current item from its modifier groups stored under key 1_0, with the last argument
   * true for a voided line.
   */
  public void processWeight(View view) {
    if (menuGroupFragment != null) {
      MenuItemListFragment itemFragment = menuGroupFragment.getCurrentMenuListFragment();
      if (itemFragment != null) {
        MenuModifierFragment modFragment = itemFragment.getCurrentModifierFragment();
        if(modFragment != null) {
          modFragment.processWeight(view);
        }

        CloudMenuItemWSBean menuItemBean = itemFragment.getMenuItemBean();                

        // Main modifier group.                
        if (menuItemBean != null) {
          ViewGroup layout = (ViewGroup) view.getRootView().findViewById(R.id.menumod_items_text);
          layout.removeAllViews();

          List modifierGroups = (List) menuItemBean.getMapModifierGroupHeaders().get("1_0");
          MobileCheckbookUtils.getModifierLayout(layout, this, menuItemBean, modifierGroups, false, menuItemBean.getCartBean().getItemVoidDateAsLongField() > 0);
        }
      }
    }
  }

  /**
   * Forwards to the open modifier fragment when a group fragment, item list and modifier fragment
   * all exist.
   */
  public void processNestedModifier(View view) {
    if (menuGroupFragment != null) {
      MenuItemListFragment itemFragment = menuGroupFragment.getCurrentMenuListFragment();
      if (itemFragment != null) {
        MenuModifierFragment modFragment = itemFragment.getCurrentModifierFragment();
        if (modFragment != null) {
          modFragment.processNestedModifier(view);
        }
      }
    }
  }

  /**
   * Redraws the included-items text the way processWeight does, without the weight action. A null
   * view falls back to the modifier fragment's own view.
   */
  public void updateIncludedItems(View view) {
    if (menuGroupFragment != null) {
      MenuItemListFragment itemFragment = menuGroupFragment.getCurrentMenuListFragment();
      if (itemFragment != null) {
        MenuModifierFragment modFragment = itemFragment.getCurrentModifierFragment();

        if (view == null) {
          view = modFragment.getView();
        }

        CloudMenuItemWSBean menuItemBean = itemFragment.getMenuItemBean();

        if (menuItemBean != null && modFragment != null && view != null) {
          ViewGroup layout = (ViewGroup) view.getRootView().findViewById(R.id.menumod_items_text);
          layout.removeAllViews();

          List modifierGroups = (List) menuItemBean.getMapModifierGroupHeaders().get("1_0");

          MobileCheckbookUtils.getModifierLayout(layout, this, menuItemBean, modifierGroups, false, menuItemBean.getCartBean().getItemVoidDateAsLongField() > 0);
        }
      }
    }
  }

  /**
   * Closes the ribbon and lets the group fragment cancel the open modifier screen.
   */
  public void cancelModifier(View view) {
    hideRibbonMenu(false);
    if (menuGroupFragment != null) {
      menuGroupFragment.cancelModifier(view);
    }
  }

  /**
   * Takes the modifier choices into the item and adds it to the cart. A new line whose item asks
   * for a course first shows a six-row course dialog, and adding waits for a tap there. Other
   * items are added at once. Items without a seat take the current seat, combined results are not
   * added here, and the click time is recorded for the submit guard.
   */
  public void processAddToCartModifier(View view) {
    if (menuGroupFragment != null) {
      CloudMenuItemWSBean menuItemBean = menuGroupFragment.addModifiersToMenuItemBean();

      if ((menuItemBean.getCartBean().getTransCode() == 0) && menuItemBean.posPromptForCourse) {                       
        List<GenericDialogRowInterface> courseList = new ArrayList<GenericDialogRowInterface>();
        courseList.add(new GenericDialogRow(getString(R.string.menu_course_prompt_1), R.drawable.icons_number_one));
        courseList.add(new GenericDialogRow(getString(R.string.menu_course_prompt_2), R.drawable.icons_number_two));
        courseList.add(new GenericDialogRow(getString(R.string.menu_course_prompt_3), R.drawable.icons_number_three));
        courseList.add(new GenericDialogRow(getString(R.string.menu_course_prompt_4), R.drawable.icons_number_four));
        courseList.add(new GenericDialogRow(getString(R.string.menu_course_prompt_5), R.drawable.icons_number_five));
        courseList.add(new GenericDialogRow(getString(R.string.menu_course_prompt_no), R.drawable.icons_cancel));

        final GenericCustomDialogKiosk courseDialog = new GenericCustomDialogKiosk(this, courseList, getString(R.string.menu_course_prompt_title1));
        courseDialog.setListViewOnClickListener(new AdapterView.OnItemClickListener() {
          @Override
          public void onItemClick(AdapterView<?> parent, View view, int position, long id) {  
            courseDialog.dismissDialog();                    

            // Whichever row is tapped, the handler takes the item from the fragment again and adds
            // it. The tapped position is not read here.
            CloudMenuItemWSBean menuItemBean = menuGroupFragment.addModifiersToMenuItemBean();                             
            if (menuItemBean.getSeatNumber() < 0) {
              menuItemBean.setSeatNumber(getCurrentSelectedSeat());
            }
            if (menuItemBean != null && !menuItemBean.isCombinedResult()) {
              addMenuItem(menuItemBean, menuItemBean.isAddedToCart(), false, true, true, true);
            }
          }
        });
        courseDialog.setDialogHeight(420);
        courseDialog.showDialog();
      } else {
        if (menuItemBean.getSeatNumber() < 0) {
          menuItemBean.setSeatNumber(getCurrentSelectedSeat());
        }
        if (menuItemBean != null && !menuItemBean.isCombinedResult()) {
          addMenuItem(menuItemBean, menuItemBean.isAddedToCart(), false, true, true, true);
        }
      }
    }

    hideRibbonMenu(false);
    modiferClickTime = System.currentTimeMillis();
  }
  /**
   * Writes the contactless choices into the order note, and for delivery into the guest notes too,
   * marks the step done, then either stops or continues the submission. With noDialogs true it
   * stops after saving. Otherwise orderReadyForRequest chooses between the ready-for prompt and a
   * direct submit.
   */
  private void saveContactLessOptions(boolean noDialogs, boolean orderReadyForRequest) {
    bContactLessCompleted = true;

    CloudCartOrderHeaderWSBean cartHeaderBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();

    String sOrderNote = cartHeaderBean.getOrderNote();

    // Text from the first [ onward is dropped, so an earlier contactless tag is replaced rather
    // than stacked.
    if (sOrderNote != null) {
      int tagIndex = sOrderNote.indexOf("[");
      sOrderNote = (tagIndex >= 0) ? sOrderNote.substring(0, tagIndex) : sOrderNote;                           
    } else {
      sOrderNote = "";
    }

    StringBuilder orderNoteBuilder = new StringBuilder();
    orderNoteBuilder.append(sOrderNote);

    // Needs sContactLessChoice1 to be non-null, and both prompts reset it to an empty string. For
    // example, the note Extra napkins with choices A, B, C and D becomes Extra napkins [A - B C
    // D]. With an empty first choice nothing is bracketed.
    if (sContactLessChoice1.trim().length() > 0 && sOrderNote.trim().length() > 0) {
      orderNoteBuilder.append(" [");
    } else if (sContactLessChoice1.trim().length() > 0) {
      orderNoteBuilder.append("[");
    }

    orderNoteBuilder.append((sContactLessChoice1 == null) ? "" : sContactLessChoice1);
    if (sContactLessChoice2 != null && sContactLessChoice2.trim().length() > 0) {
      orderNoteBuilder.append(" - ").append(sContactLessChoice2);
    }

    if (sContactLessChoice3 != null && sContactLessChoice3.trim().length() > 0) {
      orderNoteBuilder.append(" ").append(sContactLessChoice3);
    }

    if (sContactLessChoice4 != null && sContactLessChoice4.trim().length() > 0) {
      orderNoteBuilder.append(" ").append(sContactLessChoice4);
    }
    if (sContactLessChoice1.trim().length() > 0) {
      orderNoteBuilder.append("]");
    }

    cartHeaderBean.setOrderNote(orderNoteBuilder.toString());

    // Always true for this class, so the order note display is refreshed.
    if (this instanceof CheckbookFragmentActivity) {
      hideShowOrderNote();
    }

    if (cartHeaderBean.getOrderType() == CloudCartOrderHeaderWSBean.ORDERTYPE_DELIVERY) {
      String guestNote = cartHeaderBean.getGuestDeliveryNotes();
      if (guestNote != null) {
        int tagIndex = guestNote.indexOf("[");
        guestNote = (tagIndex >= 0) ? guestNote.substring(0, tagIndex) : guestNote;
      } else {
        guestNote = "";
      }

      // Delivery guest notes keep their text before any [ and gain only the first choice. For
      // example, Ring bell becomes Ring bell [A].
      cartHeaderBean.setGuestDeliveryNotes(guestNote + " [" + sContactLessChoice1 + "]");
    }

    ViewUtils.displayLongToast(this, getString(R.string.order_contactless_choice_saved), 5000L);

    // doInBackground opens the prompts with isUpdateRequest false, which arrives here as
    // noDialogs. So a prompt raised during submission carries on to the ready-for prompt or
    // submits again.
    if (!noDialogs) {
      if (orderReadyForRequest) {
        processReadyForRequest(true, false);
      } else {
        processSubmitOrder(null, false, false);
      }
    }
  }




    /**
     * Builds the four-step contactless pickup dialog on the UI thread: option, vehicle brand,
     * color, then type. List sizes and texts come from the resource bundle's choices counts and
     * numbered keys. The first row of each list finishes with what has been chosen so far, and the
     * last row of the brand, color and type lists goes back one step. Finishing calls
     * saveContactLessOptions with the two flags unchanged.
     */
    public void promptForContactlessPickup (final boolean isUpdateRequest, final boolean continueToReadyForPrompt) {

        runOnUiThread(new Runnable(){
            public void run() {
                try {
                    rb = MobileResources.getApplicationResources();

                    List<GenericDialogRowInterface> list = new ArrayList<GenericDialogRowInterface>();
                    // Row i shows resource contactless.takeout.option.i. Row 0 gets a checkmark
                    // icon and the rest get a sheet icon.
                    int iMax = Integer.valueOf(rb.getString("contactless.takeout.option.choices"));
                    for(int i=0; i<iMax; i++){
                        if(i == 0) {
                            list.add(new GenericDialogRow(rb.getString("contactless.takeout.option." + i), R.drawable.icons_checkmark));
                        } else {
                            list.add(new GenericDialogRow(rb.getString("contactless.takeout.option." + i), R.drawable.icons_sheet));
                        }
                    }

                    List<GenericDialogRowInterface> listBrands = new ArrayList<GenericDialogRowInterface>();
                    iMax = Integer.valueOf(rb.getString("contactless.takeout.car.brand.choices"));
                    for(int i=0; i<iMax; i++){
                        if(i == 0) {
                            listBrands.add(new GenericDialogRow(rb.getString("contactless.takeout.car.brand."+i), R.drawable.icons_checkmark));
                        } else if(i == iMax -1) {
                            listBrands.add(new GenericDialogRow(rb.getString("contactless.takeout.car.brand."+i), R.drawable.icons_back));
                        } else {
                            listBrands.add(new GenericDialogRow(rb.getString("contactless.takeout.car.brand."+i), 0));
                        }
                    }

                    List<GenericDialogRowInterface> listTypes = new ArrayList<GenericDialogRowInterface>();
                    iMax = Integer.valueOf(rb.getString("contactless.takeout.car.type.choices"));
                    for(int i=0; i<iMax; i++){
                        if(i == 0) {
                            listTypes.add(new GenericDialogRow(rb.getString("contactless.takeout.car.type.0"), R.drawable.icons_checkmark));
                        } else if(i == iMax-1) {
                            listTypes.add(new GenericDialogRow(rb.getString("contactless.takeout.car.type."+i), R.drawable.icons_back));
                        } else {
                            listTypes.add(new GenericDialogRow(rb.getString("contactless.takeout.car.type."+i), 0));
                        }
                    }

                    // Choices start empty for each prompt, so an earlier run that was abandoned
                    // leaves nothing behind.
                    sContactLessChoice1 = "";
                    sContactLessChoice2 = "";
                    sContactLessChoice3 = "";
                    sContactLessChoice4 = "";

                    //INIT THE DIALOG EACH TIME AND USE SETLISTVIEW METHOD
                    contactlessDialog = null;
                    contactlessDialog = new GenericCustomDialogKiosk(OrderActivity.this, list, getString(R.string.order_contactless_choice));
                    contactlessDialog.setListView2(new GenericDialogListViewAdapter(OrderActivity.this, listBrands));
                    contactlessDialog.setListView3(new VehicleColorChoiceViewAdapter(OrderActivity.this));
                    contactlessDialog.setListView4(new GenericDialogListViewAdapter(OrderActivity.this, listTypes));
                    contactlessDialog.setDialogHeight(600);
                    contactlessDialog.setListViewOnClickListener(new AdapterView.OnItemClickListener () {
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            sContactLessChoice1 = "";
                            sContactLessChoice2 = "";
                            sContactLessChoice3 = "";
                            sContactLessChoice4 = "";

                            // Option rows work as follows: 0 finishes with no choice, 1 and 3
                            // store their text and finish, and 2 stores its text and moves on to
                            // the brand list. Rows past 3 finish with nothing stored.
                            if(position == 0) {
                                bContactLessCompleted = true;
                            } else {
                                if(position == 1) {
                                    bContactLessCompleted = true;
                                    sContactLessChoice1 = rb.getString("contactless.takeout.option." + position);
                                } else if(position == 2) {
                                    contactlessDialog.setTitle(getString(R.string.order_contactless_choice_vehicle));
                                    sContactLessChoice1 = rb.getString("contactless.takeout.option." + position);
                                    contactlessDialog.showList(2,1);
                                    return;
                                } else if(position == 3) {
                                    bContactLessCompleted = true;
                                    sContactLessChoice1 = rb.getString("contactless.takeout.option." + position);
                                }
                            }
                            contactlessDialog.dismissDialog();
                            saveContactLessOptions(isUpdateRequest, continueToReadyForPrompt);
                            return;
                        }
                    });

                    contactlessDialog.setListView2OnClickListener(new AdapterView.OnItemClickListener () {
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            int iMax = Integer.valueOf(rb.getString("contactless.takeout.car.brand.choices"));
                            contactlessDialog.setTitle(getString(R.string.order_contactless_choice_vehicle));
                            //All brands between the first and last entry go on to dialog 3.
                            sContactLessChoice2 = "";
                            sContactLessChoice3 = "";
                            sContactLessChoice4 = "";

                            // Brand rows work as follows: 0 finishes, the last row returns to the
                            // option list, and each row in between stores the brand and opens the
                            // colors. For example, with five brands, rows 1 to 3 are brands and
                            // row 4 goes back.
                            if(position == 0) {
                                contactlessDialog.dismissDialog();
                                saveContactLessOptions(isUpdateRequest, continueToReadyForPrompt);
                                return;
                            } else if(position == iMax -1) {
                                contactlessDialog.setTitle(getString(R.string.order_contactless_choice));
                                contactlessDialog.showList(1,2);
                                return;
                            } else {
                                contactlessDialog.setTitle(getString(R.string.order_contactless_choice_color));
                                sContactLessChoice2 = rb.getString("contactless.takeout.car.brand."+position);
                                contactlessDialog.showList(3,1);
                                return;
                            }
                        }
                    });

                    contactlessDialog.setListView3OnClickListener(new AdapterView.OnItemClickListener () {
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            int iMax = Integer.valueOf(rb.getString("contactless.takeout.car.color.choices"));

                            String sTokens = "";
                            String sCurrentColor = "";

                            sContactLessChoice3 = "";
                            sContactLessChoice4 = "";

                            if(position == 0) {
                                contactlessDialog.dismissDialog();
                                saveContactLessOptions(isUpdateRequest, continueToReadyForPrompt);
                                return;
                            } else if(position == iMax -1) {
                                contactlessDialog.setTitle(getString(R.string.order_contactless_choice_vehicle));
                                contactlessDialog.showList(2,2);
                                return;
                            } else {

                                contactlessDialog.setTitle(getString(R.string.order_contactless_choice_type));

                                // A color entry is a ;-separated string, and its first token is
                                // stored as the color. An entry with no token stores an empty
                                // string.
                                sTokens = rb.getString("contactless.takeout.car.color."+String.valueOf(position));
                                StringTokenizer st = new StringTokenizer(sTokens, ";");

                                if(st.hasMoreTokens()) {
                                    sCurrentColor = st.nextToken();
                                }

                                sContactLessChoice3 = sCurrentColor;
                                contactlessDialog.showList(4,1);
                                return;
                            }
                        }
                    });

                    contactlessDialog.setListView4OnClickListener(new AdapterView.OnItemClickListener () {
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            int iMax = Integer.valueOf(rb.getString("contactless.takeout.car.type.choices"));
                            contactlessDialog.setTitle(getString(R.string.order_contactless_choice_type));
                            sContactLessChoice4 = "";

                            if(position == 0) {
                                contactlessDialog.dismissDialog();
                                saveContactLessOptions(isUpdateRequest, continueToReadyForPrompt);
                                return;
                            } else if(position == --iMax) {
                                contactlessDialog.setTitle(getString(R.string.order_contactless_choice_color));
                                contactlessDialog.showList(3,2);
                                return;
                            } else {
                                sContactLessChoice4 = rb.getString("contactless.takeout.car.type."+position);
                                contactlessDialog.dismissDialog();
                                saveContactLessOptions(isUpdateRequest, continueToReadyForPrompt);
                                return;
                            }
                        }
                    });

                    contactlessDialog.showDialog();
                } catch(Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Single-list version for delivery. Row 0 finishes with no choice, and any other row stores
     * its text as the first choice. Both mark the step done and save.
     */
    public void promptForContactlessDelivery (final boolean isUpdateRequest, final boolean continueToReadyForPrompt) {
        runOnUiThread(new Runnable(){
            public void run() {
                try {
                    rb = MobileResources.getApplicationResources();

                    List<GenericDialogRowInterface> list = new ArrayList<GenericDialogRowInterface>();
                    int iMax = Integer.valueOf(rb.getString("contactless.delivery.option.choices"));
                    for(int i=0; i<iMax; i++){
                        if(i == 0) {
                            list.add(new GenericDialogRow(rb.getString("contactless.delivery.option." + i), R.drawable.icons_checkmark));
                        } else {
                            list.add(new GenericDialogRow(rb.getString("contactless.delivery.option." + i), R.drawable.icons_sheet));
                        }
                    }

                    sContactLessChoice1 = "";
                    sContactLessChoice2 = "";
                    sContactLessChoice3 = "";
                    sContactLessChoice4 = "";

                    //INIT THE DIALOG EACH TIME AND USE SETLISTVIEW METHOD
                    contactlessDialog = null;
                    contactlessDialog = new GenericCustomDialogKiosk(OrderActivity.this, list, getString(R.string.order_contactless_delivery_choice));
                    contactlessDialog.setDialogHeight(600);
                    contactlessDialog.setListViewOnClickListener(new AdapterView.OnItemClickListener () {
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            sContactLessChoice1 = "";
                            sContactLessChoice2 = "";
                            sContactLessChoice3 = "";
                            sContactLessChoice4 = "";

                            bContactLessCompleted = true;

                            if(position > 0) {
                                sContactLessChoice1 = rb.getString("contactless.delivery.option." + position);
                            }

                            contactlessDialog.dismissDialog();
                            saveContactLessOptions(isUpdateRequest, continueToReadyForPrompt);
                       }
                    });

                    contactlessDialog.showDialog();
                } catch(Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Returns 0 while the seat adapter is in table selection mode. Otherwise it returns the
     * selected seat position, or -1 for none.
     */
    public int getCurrentSelectedSeat() {
        if(seatAdapter.isTableSeelction()) {
            return 0;
        }
        return currentSelectedSeat;
    }

    /**
     * Closes the ribbon and keyboard and goes home through the parent's home request.
     */
    public void processCancelOrder(View v) {
        hideRibbonMenu(false);
        hideKeyboard();
        processHomeRequest(null);
    }

    /**
     * Entry point for the submit button. Taps are ignored while a submission runs. Otherwise a
     * submission starts that clears any quick-cash payment and checks the delivery minimum.
     */
    public void processSubmitOrder(View v) {
        if(!bSubmittingOrder) {
            bSubmittingOrder = true;
            processSubmitOrder(v, true, true);
        }
    }

    /**
     * Checks the cart before sending it. It snapshots the session to a file, drops a submit that
     * comes within one second of a modifier add-to-cart, optionally clears the quick-cash payment,
     * warns about a delivery order under the minimum, and validates beverages before calling
     * submitOrder. Prompt callbacks call this overload directly.
     */
    public void processSubmitOrder(View v, boolean shouldClearQuickCash, boolean checkDelivery) {

        // The session is written to SessionObject.oez.cloudpos before anything else, including the
        // one-second guard.
        FileSystemObjectSerializer.getInstance().persistObjectToFileSystem(ApplicationSession.getInstance(), "SessionObject.oez.cloudpos");

        // For example, an add-to-cart at 10.0 s and a submit at 10.6 s give 600 ms, so the submit
        // is dropped and the in-progress flag is cleared.
        long timeSoFar = System.currentTimeMillis() - modiferClickTime;
        if(timeSoFar < 1000) {
            bSubmittingOrder = false;
            return;
        }

        hideRibbonMenu(false);
        if(shouldClearQuickCash) {
            pbQuickCash = null;
        }

        hideKeyboard();

        CloudSystemAttributesBean sa = this.sqlDatabaseHelper.getSystemAttributes();
        final CloudCartOrderHeaderWSBean headerBean = MobileCheckbookUtils.getCartOrderHeaderWSBean(sa);

        // warn about delivery orders that do not meet the minimum delivery amount
        if(checkDelivery && headerBean.getOrderType() == CloudCartOrderHeaderWSBean.ORDERTYPE_DELIVERY && headerBean.getTransCode() == 0L
           && headerBean.getSettleAmount() < sa.getMinimumDeliveryOrderAmount()) {
            // Only a new delivery order, with trans code 0, under the minimum is stopped. For
            // example, a minimum of 15.00 with a settle amount of 12.50 opens this dialog. Going
            // ahead then needs the delivery-minimum override authorization, after which the order
            // is submitted with operator 0.
            DeliveryMinOrderDialog okDialog = new DeliveryMinOrderDialog(OrderActivity.this,
                    sa.getMinimumDeliveryOrderAmount(), headerBean.getSettleAmount(),
                    new DialogCallbackInterface() {
                        @Override
                        public void requestComplete(double dVal) {
                            bSubmittingOrder = false;
                            // a positive value means the user chose to proceed with the order
                            if(dVal > 0) {
                                SecurityUtils.isEmployeeAuthorized(OrderActivity.this, SecurityUtils.DEL_OVERRIDE_MIN, new SecurityCallbackInterface(){
                                    public void finishedExecution(SecurityRequestResultBean srrBean) {
                                        if(srrBean.isSuccess()) {
                                            long employeeID = 0;
                                            submitOrder(headerBean, employeeID);
                                        } else {
                                            isQuickCredit = false;
                                            if(!srrBean.getCancelled())
                                                SecurityUtils.displayErrorMessage(OrderActivity.this, srrBean.getReturnCode());
                                        }
                                    }
                                });
                            }
                        }

                        @Override
                        public void requestComplete(String s) {
                        }
                    });
            okDialog.showDialog();
            return;
        }

        // Beverage validation decides the rest. A failure clears both the in-progress and
        // quick-credit flags.
        if(MobileCheckbookUtils.isValidBeverages(this, headerBean)) {
            long employeeID = 0;
            submitOrder(headerBean, employeeID);
        } else {
            bSubmittingOrder = false;
            isQuickCredit = false;
        }
    }

    protected void enableDisableSubmitButton() {
        //DISABLE SUBMIT BUTTON IF THE ONLY CONTENTS ARE COURSE LINES AND THERE ARE NO BAR CHIP TENDERS
        CloudCartOrderHeaderWSBean cartBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
        VectorCloudBarChipBean vectCCBCB = null;
        boolean bHasBarChips = false;
        if(cartBean != null)
            vectCCBCB = cartBean.getBarChips();
        if(vectCCBCB != null && vectCCBCB.size() > 0)
            bHasBarChips = true;
        List<CloudMenuItemWSBean> cartContents = ApplicationSession.getInstance().getCartContentsRemoveNulls();
        // Starts true, so an empty or null cart counts as course lines only and shows the disabled
        // button unless bar chips are present.
        boolean bOnlyCourseLines = true;
        if(cartContents != null) {
            for(CloudMenuItemWSBean mliBean : cartContents) {
                if(!mliBean.isCourseLine()) {
                    bOnlyCourseLines = false;
                    break;
                }
            }
        }
        if(bOnlyCourseLines && !bHasBarChips) {
            vSubmitBtn.setVisibility(View.GONE);
            vSubmitBtnDisabled.setVisibility(View.VISIBLE);
        } else {
            vSubmitBtn.setVisibility(View.VISIBLE);
            vSubmitBtnDisabled.setVisibility(View.GONE);
        }
    }




    /**
     * Sends the cart in an AsyncTask. onPreExecute folds removed discounts and quick cash into the
     * header and shows progress. doInBackground may stop to raise a contactless or ready-for
     * prompt; otherwise it submits, prints and stores the result in the session. onPostExecute
     * shows the outcome and navigates. An operatorID above 0 is set on the web service's auth bean
     * for this call.
     */
    private void submitOrder(final CloudCartOrderHeaderWSBean cartOrderHeaderWSBean, final long operatorID)
	{
        new AsyncTask<Void, Void, Boolean>()
		{
            private ProgressDialog progressDialog;
            private CloudCartSubmissionBean cartSubmissionBean;
            private boolean printSuccess = false;
            private boolean blankOrder = false;
            private boolean registerDrawerNotOpen = false;
            @Override
            protected void onPreExecute()
            {
                super.onPreExecute();
                // Each removed discount code marks the matching redemption as deleted. A code not
                // found in the list is appended as a new deleted redemption carrying only that
                // code, and the list is created if needed.
                if(listRemovedDiscounts != null && listRemovedDiscounts.size() > 0)
                {
                    DiscountRedemptionBean objLocal;
                    VectorDiscountRedemptionBean vecDiscountBeans = cartOrderHeaderWSBean.getDiscountRedemptions();
                    for (Long removedCD : listRemovedDiscounts)
                    {
                        objLocal = null;
                        if(vecDiscountBeans != null)
                        {
                            for (DiscountRedemptionBean dcBean : vecDiscountBeans)
                            {
                                if(dcBean.getDiscountRedemptionCD() == removedCD.longValue())
                                    objLocal = dcBean;
                            }
                        }
                        if(objLocal != null)
                            objLocal.setDeleted(true);
                        else
                        {
                            objLocal = new DiscountRedemptionBean();
                            objLocal.setDiscountRedemptionCD(removedCD);
                            objLocal.setDeleted(true);
                            if(vecDiscountBeans == null)
                            {
                                vecDiscountBeans = new VectorDiscountRedemptionBean();
                                cartOrderHeaderWSBean.setDiscountRedemptions(vecDiscountBeans);
                            }
                            vecDiscountBeans.add(objLocal);
                        }
                    }
                }
                CloudSystemAttributesBean systemAttributesBean = sqlDatabaseHelper.getSystemAttributes();
                // A pending quick-cash payment is attached to the header and flags it as quick
                // cash.
                if(pbQuickCash != null)
                {
                    cartOrderHeaderWSBean.setQuickCash(true);
                    cartOrderHeaderWSBean.setQuickCashPaymentsBean(pbQuickCash);
                }

                // The progress dialog is skipped when a takeout or delivery order still has no
                // ready-for time and the system prompts for one, because doInBackground then stops
                // to open that prompt instead of submitting.
                boolean timePrompted = true;
                if(cartOrderHeaderWSBean.getOrderType() == CloudCartOrderHeaderWSBean.ORDERTYPE_DELIVERY)
                    timePrompted = systemAttributesBean.isPromptForDeliveryTime();
                else if(cartOrderHeaderWSBean.getOrderType() == CloudCartOrderHeaderWSBean.ORDERTYPE_TAKEOUT)
                    timePrompted = systemAttributesBean.isPromptForTakeOutTime();
                if((cartOrderHeaderWSBean.getOrderType() == CloudCartOrderHeaderWSBean.ORDERTYPE_DELIVERY || cartOrderHeaderWSBean.getOrderType() == CloudCartOrderHeaderWSBean.ORDERTYPE_TAKEOUT) && cartOrderHeaderWSBean.getReadyForAsLong() <= 0 && timePrompted)
                {
                    //do nothing, the ready-for time is still to be prompted
                }
                else
                {
                    progressDialog = new PrecisionProgressDialog(OrderActivity.this);
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progressDialog.setMessage("Submitting Order...");
                    progressDialog.setIndeterminate(true);
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                }
                hideRibbonMenu(false);
            }

            @Override
            protected Boolean doInBackground(Void... params)
            {
                // A ticket number of 0 or less marks the order as new, which the future-print
                // check below requires.
                boolean newOrder = (cartOrderHeaderWSBean.getTicketNumber() <= 0);
                CloudSystemAttributesBean systemAttributesBean = sqlDatabaseHelper.getSystemAttributes();
                // Rebuilds the header from the session cart, so what is sent is the checkbook
                // state at this moment and not the bean passed in.
                final CloudCartOrderHeaderWSBean checkbookBean = MobileCheckbookUtils.getCartOrderHeaderWSBean(systemAttributesBean);

                ApplicationSession applicationSession = ApplicationSession.getInstance();
                boolean isSettlementReqOverride = applicationSession.isSettlementReqOverride;

                registerDrawerNotOpen = false; //unless set to true

                boolean timePrompted = true;
                if(checkbookBean.getOrderType() == CloudCartOrderHeaderWSBean.ORDERTYPE_DELIVERY)
                    timePrompted = systemAttributesBean.isPromptForDeliveryTime();
                else if(checkbookBean.getOrderType() == CloudCartOrderHeaderWSBean.ORDERTYPE_TAKEOUT)
                    timePrompted = systemAttributesBean.isPromptForTakeOutTime();

                boolean bIsRemotePrintStation = StationConfigSession.getStationDetailsBean().getIsRemotePrintStation();
                if(checkbookBean != null)
                {
                    VectorCloudCartMenuItemWSBean vecMenuItems = checkbookBean.getMenuItems();

                    boolean bHasBarChips = (checkbookBean.getBarChips() != null && checkbookBean.getBarChips().size() > 0);

                    // An order with no items and no bar chips is blank. The method then returns
                    // true, and onPostExecute treats the blank flag as a quiet stop.
                    blankOrder = ((vecMenuItems == null || vecMenuItems.size() == 0) && !bHasBarChips);

                    if(vecMenuItems != null)
                    {
                        int size = vecMenuItems.size();
                        CloudCartMenuItemWSBean cartMenuItemBean;

                        // Check identifiers number the lines by vector position plus one. Course
                        // modifiers are skipped without closing the gap. For example, lines at
                        // indices 0, 1 and 2, with index 1 a course modifier, get 1 and 3.
                        for (int i = 0; i < size; i++)
                        {
                            cartMenuItemBean = vecMenuItems.get(i);

                            if(!cartMenuItemBean.getWasCourseModifier())
                            {
                                cartMenuItemBean.setCheckIdentifier(i + 1);
                            }
                        }
                    }

                    //Set hold items.
                    if(vecMenuItems != null)
                    {

                        VectorCloudCartMenuItemWSBean vecMenuItemsHold = vecMenuItems;
                        CloudCartMenuItemWSBean cartMenuItemBean;
                        long currentTimeMs = System.currentTimeMillis();

                        int sizeHold = vecMenuItemsHold.size();

                        // A live line that has not been printed yet and whose requested kitchen
                        // print time is still in the future is put on hold.
                        for (int i = 0; i < sizeHold; i++)
                        {
                            cartMenuItemBean = vecMenuItemsHold.get(i);

                            if(!cartMenuItemBean.getWasCourseModifier())
                            {
                                if(cartMenuItemBean.getItemVoidDateAsLongField() == 0)
                                {
                                    if(cartMenuItemBean.getInOrderKitchenPrintTimestampRequest() > 0 && cartMenuItemBean.getKitchenPrintTimestamp() == 0)
                                    {
                                        if(cartMenuItemBean.getInOrderKitchenPrintTimestampRequest() > currentTimeMs)
                                        {
                                            cartMenuItemBean.setHoldItem(true);
                                        }
                                    }
                                }
                            }
                        }
                    }

                    //Request kitchen printing of unprinted items on a remote print station
                    if(bIsRemotePrintStation && vecMenuItems != null)
                    {
                        VectorCloudCartMenuItemWSBean vecMenuItemsHold = vecMenuItems;
                        CloudCartMenuItemWSBean cartMenuItemBean;
                        System.currentTimeMillis();

                        int sizeHold = vecMenuItemsHold.size();

                        // On a remote print station, each live, unprinted line with no print
                        // request and at least one of its five printers set gets a request value
                        // of 1.
                        for (int i = 0; i < sizeHold; i++)
                        {
                            cartMenuItemBean = vecMenuItemsHold.get(i);

                            if(!cartMenuItemBean.getWasCourseModifier())
                            {
                                if(cartMenuItemBean.getItemVoidDateAsLongField() == 0)
                                {
                                    if(cartMenuItemBean.getInOrderKitchenPrintTimestampRequest() == 0 && cartMenuItemBean.getKitchenPrintTimestamp() == 0)
                                    {
                                        if(cartMenuItemBean.getItemVoidDateAsLongField() == 0)
                                        {
                                            if(!cartMenuItemBean.getWasCourseModifier())
                                            {
                                                if(cartMenuItemBean.getPrinterOne() > 0 || cartMenuItemBean.getPrinterTwo() > 0 ||
                                                        cartMenuItemBean.getPrinterThree() > 0 || cartMenuItemBean.getPrinterFour() > 0 ||
                                                        cartMenuItemBean.getPrinterFive() > 0)
                                                {
                                                    cartMenuItemBean.setInOrderKitchenPrintTimestampRequest(1);
                                                }
                                            }
                                        }
                                    }
                                }

                            }
                        }
                    }
                }

                if(blankOrder)
                    return blankOrder;

                //CHECK TO SEE IF A GUEST PHONE NUMBER IS PRESENT
                boolean phonePresent = checkbookBean.getGuestPhoneNumber() > 999999999;

                //CHECK TO SEE IF THERE IS A GUEST PHONE NUMBER USED FOR CONTACTLESS DELIVERY OR PICKUP
                if(!bContactLessCompleted && checkbookBean.getOrderType() == CloudCartOrderHeaderWSBean.ORDERTYPE_TAKEOUT) // takeout
                {
                    // don't prompt for values if not enabled
                    bContactLessCompleted = ! StationConfigSession.getStationDetailsBean().isEnableContactLessPickup();
                }
                else if(!bContactLessCompleted && checkbookBean.getOrderType() == CloudCartOrderHeaderWSBean.ORDERTYPE_DELIVERY) // delivery
                {
                    // don't prompt for values if not enabled
                    bContactLessCompleted = ! StationConfigSession.getStationDetailsBean().isEnableContactLessDelivery();
                }


                // A phone counts as present above 999999999, which means ten or more digits.
                // Contactless that is disabled for this order type was marked done just above. A
                // new takeout or delivery order with a phone and contactless still pending opens
                // the prompt on the UI thread and returns false. The prompt submits again once
                // saved, passing timePrompted so the ready-for step can follow.
                if(!bContactLessCompleted && phonePresent && checkbookBean.getTransCode() == 0 && checkbookBean.getOrderType() == CloudCartOrderHeaderWSBean.ORDERTYPE_TAKEOUT) // takeout
                {
                    promptForContactlessPickup(false, timePrompted);
                    return false;
                }
                else if(!bContactLessCompleted && phonePresent && checkbookBean.getTransCode() == 0 && checkbookBean.getOrderType() == CloudCartOrderHeaderWSBean.ORDERTYPE_DELIVERY) // delivery
                {
                    promptForContactlessDelivery(false, timePrompted);
                    return false;
                }


                // A takeout or delivery order with no ready-for time opens that prompt and returns
                // false. Choosing a time submits again.
                if((checkbookBean.getOrderType() == CloudCartOrderHeaderWSBean.ORDERTYPE_DELIVERY || checkbookBean.getOrderType() == CloudCartOrderHeaderWSBean.ORDERTYPE_TAKEOUT)
                        && checkbookBean.getReadyForAsLong() == 0 && timePrompted)
                {
                    processReadyForRequest(true, false);
                    return false;
                }
                // Station modes 1 and 7 start the application's background sync before submitting.
                if (StationConfigSession.getStationDetailsBean().getStationMode() == 1 || StationConfigSession.getStationDetailsBean().getStationMode() == 7){
                    ((OEZCloudPOSApplication)getApplicationContext()).executeBackgroundSync();
                }

                checkbookBean.setIsOrderSubmission(true);
                CloudServicesService cloudServicesService = WebServiceConnector.getWebServiceConnector(OrderActivity.this);
                if(operatorID > 0){
                    cloudServicesService.getAuthBean().setOperatorID(operatorID);
                }
                // A null response ends with false and no message. An unsuccessful response reaches
                // the final return with its success flag false, so onPostExecute shows its error.
                cartSubmissionBean = cloudServicesService.processCartSubmission(checkbookBean, null);

                if(cartSubmissionBean == null)
                    return false;
                if(cartSubmissionBean.success)
                {
                    //BAR CHIP PRINTS. this will be the transcode of the last bar chip saved to the server
                    long lastSavedBarChipTrans = 0;
                    // Finds the highest bar chip transaction code known before submission. For
                    // example, chips 101 and 105 give 105. If the server then returns 101, 105,
                    // 110 and 111, only 110 and 111 are printed, and only if neither is redeemed
                    // nor voided.
                    if(checkbookBean.getBarChips() != null)
                    {
                        for(CloudBarChipBean barChip : checkbookBean.getBarChips())
                        {
                            if(lastSavedBarChipTrans < barChip.transCode)
                            {
                                lastSavedBarChipTrans = barChip.transCode;
                            }
                        }
                    }

                    //attach the barchips to the checkbook (which is to be submitted) in order to update the checkbook items so we have the barchip transcodes
                    checkbookBean.setBarChips(cartSubmissionBean.barChipBeans);

                    VectorCloudBarChipBean list = cartSubmissionBean.barChipBeans;

                    //get the barchips with bar codes needed to print (the ones with transcode higher than the last saved barchip transcode above
                    VectorCloudBarChipBean barChips = new VectorCloudBarChipBean();
                    if(list != null)
                    {
                        for(CloudBarChipBean bc : list)
                        {
                            //they have to be > last transcode, not redeemed and not voided
                            //or they won't print
                            if((bc.transCode > lastSavedBarChipTrans)
                                    && (bc.redemptionDateAsLong <= 0)
                                    && (bc.voidDateAsLongField <= 0))
                            {
                                barChips.add(bc);
                            }
                        }

                        if(barChips.size() > 0)
                            PrinterUtility.printBarChipBean(barChips, OrderActivity.this, 1);
                    }

                    //set the order number
                    boolean isNewOrder = (checkbookBean.getTransCode() == 0);
                    // The print time and the new-order test are both taken before the server
                    // values are copied in below.
                    long submissionPrintTime = checkbookBean.printTime;
                    //reset the ticket before print so it prints correctly
                    checkbookBean.setTransCode(cartSubmissionBean.transcode);
                    checkbookBean.setUpdateTimeStamp(cartSubmissionBean.updateTimeStamp);
                    checkbookBean.setTicketNumber(cartSubmissionBean.ticketNumber);
                    checkbookBean.setOrderNumber(cartSubmissionBean.orderNumber);

                    //APPLY THE QUICK CASH PAYMENT
                    if(checkbookBean.getQuickCashPaymentsBean() != null)
                    {
                        // A quick-cash order ends with this one payment as its whole payment list,
                        // marked settled at the server's update time under the cashier and station
                        // on the payment. The no-sale print runs for amounts of at least 0.00005,
                        // so a zero payment skips it.
                        PaymentsBean quickCashPayment = checkbookBean.getQuickCashPaymentsBean();

                        //add the payment back to the payments array
                        VectorPaymentsBean vecPayments = new VectorPaymentsBean();
                        vecPayments.add(quickCashPayment);

                        //print the no sale
                        if(quickCashPayment.getPaymentAmount() >= 0.00005)
                            PrinterUtility.processNoSale(OrderActivity.this);

                        checkbookBean.setPayments(vecPayments);
                        checkbookBean.setOrderSettled(true);
                        checkbookBean.setSettleDateAsLong(cartSubmissionBean.updateTimeStamp);
                        checkbookBean.setSettleEmployeeName(quickCashPayment.getCashierName());
                        checkbookBean.setSettleStationName(quickCashPayment.getStationName());

                    }

                    if(isNewOrder)
                        checkbookBean.setOrderDateAsLong(cartSubmissionBean.updateTimeStamp);
                    ApplicationSession.getInstance().setCartOrderHeaderInfo(checkbookBean);
                    ApplicationSession.getInstance().persistToFileSystem();


                    //CHECK FOR FUTURE ORDERS
                    boolean futureOrder = false;
                    // A new order on a local print station whose print time is more than 14
                    // minutes away is stored as a future print job. For example, a print time 30
                    // minutes ahead stores the job and schedules it with a 30-minute delay, while
                    // 10 minutes ahead prints to the kitchen now.
                    if(!bIsRemotePrintStation && newOrder && submissionPrintTime > (System.currentTimeMillis() + 14 * 60 * 1000)){
                        if(sqlDatabaseHelper == null)
                            sqlDatabaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());

                        futureOrder = sqlDatabaseHelper.insertFuturePrintJob(checkbookBean.getTicketNumber(), checkbookBean.printTime, checkbookBean);

                        if(futureOrder){
                            long timeTillPrint =  submissionPrintTime - System.currentTimeMillis();

                            if(sqlDatabaseHelper == null)
                                sqlDatabaseHelper = SQLDatabaseHelper.getHelper(OEZCloudPOSApplication.getAppContext());

                            CloudCartOrderHeaderWSBean deserializedCart = sqlDatabaseHelper.getFuturePrintCloudCart(checkbookBean.getTicketNumber(), 0);

                            if(deserializedCart != null)
                                ((OEZCloudPOSApplication)getApplicationContext()).printFutureOrders(deserializedCart, timeTillPrint);
                            printSuccess = true;
                        }
                    }
                    //PRINT KITCHEN ORDER IF NOT stored or remote print enabled
                    if(!futureOrder && !bIsRemotePrintStation)
                    {
                        // printToKitchen returns flags, and the first one is taken as print
                        // success. A remote print station counts as printed.
                        boolean[] printResults = PrinterUtility.printToKitchen(checkbookBean, cartSubmissionBean.submittedOrder, OrderActivity.this, false);
                        printSuccess = printResults[0];
                    }
                    else if(bIsRemotePrintStation)
                        printSuccess = true;

                    cartSubmissionBean.setPrintSuccess(printSuccess);
                }
                return cartSubmissionBean.success;
            }

            @Override
            protected void onPostExecute(Boolean result)
            {
                super.onPostExecute(result);

                // The progress dialog is dismissed only while the activity is alive, and a failure
                // to dismiss is ignored.
                if(!isDestroyed())
                {
                    if(progressDialog != null && progressDialog.isShowing())
                    {
                        try
                        {
                            progressDialog.dismiss();
                        }
                        catch (Exception e) {}
                    }
                }

                // Copying the result clears the flag when doInBackground stopped for a prompt, so
                // the submit button works again. The branches below clear it in the other cases.
                bSubmittingOrder = result;
                // The register-not-open notice offers an override button. An approved override
                // sets the session flag that doInBackground reads on the next submission, and
                // onCreate resets that flag for the next order.
                if(registerDrawerNotOpen)
                {
                    bSubmittingOrder = false;

                    StringBuilder errMsg = new StringBuilder();
                    errMsg.append(getString(R.string.ordering_err_no_register));

                    String overrideText = getString(R.string.ordering_err_overide_btn);

                    GenericCustomDialogKiosk dialog =
                            new GenericCustomDialogKiosk(OrderActivity.this,
                                    errMsg.toString(), true, true, overrideText,null);
                    dialog.setDialogWidth(450);
                    dialog.setDialogHeight(200);
                    dialog.showErrorIcon();
                    dialog.setTitle(getString(R.string.notification));
                    dialog.setCallback(new DialogCallbackInterface()
                    {
                        @Override
                        public void requestComplete(double amount) {
                            if(amount > 0)
                            {
                                SecurityUtils.isEmployeeAuthorized(OrderActivity.this,
                                        SecurityUtils.MGMT_ORDER_SET_REQ,
                                        new SecurityCallbackInterface() {
                                            @Override
                                            public void finishedExecution(SecurityRequestResultBean securityRequestResultBean) {
                                                if(securityRequestResultBean.isSuccess()){
                                                    //settlement requirement overridden
                                                    ApplicationSession.getInstance().isSettlementReqOverride = true;
                                                }else if(securityRequestResultBean.getCancelled()){
                                                    // do nothing, user cancelled
                                                }else{
                                                    // display error and return
                                                    SecurityUtils.displayErrorMessage(OrderActivity.this, securityRequestResultBean.getReturnCode());
                                                }
                                            }
                                        });
                            }
                        }

                        @Override
                        public void requestComplete(String amount) {
                            // do nothing
                        }
                    });
                    dialog.showDialog();
                }
                else if(blankOrder){
                    bSubmittingOrder = false;
                    return;
                }

                // A failed server result shows its message. When autoClose is set, it also returns
                // to login.
                if(cartSubmissionBean != null && !cartSubmissionBean.success)
                {
                    bSubmittingOrder = false;
                    displaySubmissionError(cartSubmissionBean.resultMessage, cartSubmissionBean.autoClose);
                }
                //ORDER WAS SUCCESSFULLY TRANSFERED TO THE TICKETS-IN-PROGRESS
                else if(result)
                {
                    bSubmittingOrder = false;
                    CloudCartOrderHeaderWSBean checkbookBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();

                    //Order was paid at the time of ordering
                    if(checkbookBean.isOrderSettled())
                    {
                        // Change due is tendered minus due, and a negative result is shown as 0.
                        // For example, 20.00 tendered on 17.35 due shows 2.65. If reading the
                        // payment fails, the change line is hidden. The quick-cash payment is then
                        // added to the session order when its amount due is not negative.
                        if(checkbookBean.isQuickCash())
                        {
                            double changeDue = 0.00;
                            boolean fakeChangeDue = false;
                            try
                            {

                                VectorDiscountRedemptionBean listLocal = cartOrderHeaderWSBean.getDiscountRedemptions();
                                if(listLocal != null)
                                {
                                    double discountTotal = 0.00;
                                    for(DiscountRedemptionBean discBean : listLocal)
                                    {
                                        discountTotal += discBean.getRdAmt_Discount();
                                    }
                                }

                                changeDue = pbQuickCash.getAmountTendered() - pbQuickCash.getAmountDue();

                            }
                            catch(Exception e)
                            {
                                e.printStackTrace();
                                fakeChangeDue = true;
                            }

                            double cd = 0.00;

                            if(changeDue >= 0)
                            {
                                cd = changeDue;
                            }

                            ChangeDueDialog changeDueDialog = new ChangeDueDialog(OrderActivity.this, checkbookBean, cd, true);

                            changeDueDialog.setPrinterIssues(!cartSubmissionBean.getPrintSuccess());
                            if(fakeChangeDue)
                            {
                               changeDueDialog.hideChangeDue();
                            }

                            if(pbQuickCash != null && pbQuickCash.getAmountDue() >= 0)
                            {

                                checkbookBean.addPayment(pbQuickCash);
                            }
                            changeDueDialog.showTimedDialog(30);
                        }
                        else
                        {
                            ChangeDueDialog changeDueDialog = new ChangeDueDialog(OrderActivity.this, checkbookBean, 0.00, true);
                            changeDueDialog.setPrinterIssues(!cartSubmissionBean.getPrintSuccess());
                            changeDueDialog.showTimedDialog(30);
                        }
                    }
                    else
                    {
                        // A quick-credit order stores the server's copy of the order and goes
                        // straight to the settle screen with the quickcredit extra, closing this
                        // screen.
                        if(isQuickCredit)
                        {
                            ApplicationSession.getInstance().setCartOrderHeaderInfo(cartSubmissionBean.submittedOrder);
                            Intent settleIntent = new Intent(OrderActivity.this, SettleActivity.class);
                            settleIntent.putExtra("quickcredit", true);
                            startActivity(settleIntent);
                            overridePendingTransition(R.anim.fadein_anim,R.anim.fadeout_anim);
                            finish();
                            return;
                        }
                        ApplicationSession.getInstance().setCartOrderHeaderInfo(cartSubmissionBean.submittedOrder);

                        reloadCheckbook();

                        if(sqlDatabaseHelper == null)
                            sqlDatabaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());

                        // A dine-in order taken on this station is also written to the local
                        // on-hold orders table.
                        if(cartSubmissionBean.submittedOrder.getOrderType() == CloudCartOrderHeaderWSBean.ORDERTYPE_DINEIN &&
                                cartSubmissionBean.submittedOrder.getOrderStationCD() == StationConfigSession.getStationDetailsBean().getLicenseStationCode())
                        {
                            sqlDatabaseHelper.insertUpdateDeleteOnHoldOrders(cartSubmissionBean.submittedOrder);
                        }

                        // After the sent-to-kitchen dialog, the cart is cleared and the next
                        // screen is chosen. Logout modes 1 and 3 go to login with no employee. A
                        // delivery or recall referer returns there unless the station mode is 1 or
                        // 7. Anything else uses the station mode start.
                        SentToKitchenDialog dialog = new SentToKitchenDialog(OrderActivity.this, cartSubmissionBean.submittedOrder);
                        dialog.setReferer(OrderActivity.this.referer);
                        dialog.setCallback(new DialogCallbackInterface()
                        {
                            @Override
                            public void requestComplete(double amount) {
                            }

                            @Override
                            public void requestComplete(String amount) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ApplicationSession.getInstance().clearCart();

                                        int logoutMode = StationConfigSession.getStationDetailsBean().getLogoutMode();
                                        int stationMode = StationConfigSession.getStationDetailsBean().getStationMode();

                                        if(logoutMode == 1 || logoutMode == 3)
                                        {
                                            ApplicationSession.getInstance().clearCart();
                                            ApplicationSession.getInstance().setLoggedInEmployee(null);
                                            Intent loginIntent = new Intent(OrderActivity.this, LoginActivity.class);
                                            loginIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            startActivity(loginIntent);
                                            overridePendingTransition(R.anim.fadein_anim, R.anim.fadeout_anim);
                                            finish();
                                        }
                                        else if(referer != null && referer.equals("delivery") && stationMode != 1 && stationMode != 7)
                                        {
                                            Intent mainIntent = new Intent(OrderActivity.this, DeliveryActivity.class);
                                            mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            startActivity(mainIntent);
                                            overridePendingTransition(R.anim.fadein_anim, R.anim.fadeout_anim);
                                            finish();
                                        }
                                        else if(referer != null && referer.equals("recall") && stationMode != 1 && stationMode != 7)
                                        {
                                            Intent mainIntent = new Intent(OrderActivity.this, RecallActivity.class);
                                            mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            startActivity(mainIntent);
                                            overridePendingTransition(R.anim.fadein_anim, R.anim.fadeout_anim);
                                            finish();
                                        }
                                        else
                                        {
                                            MobileUtils.processStationModeActivityStart(OrderActivity.this, sqlDatabaseHelper);
                                        }
                                    }
                                });
                            }
                        });
                        dialog.setPrinterIssues(!cartSubmissionBean.getPrintSuccess());
                        dialog.showTimedDialog(45);
                    }
                }
            }
        }.execute();
	}



    /**
     * Asks for a new price for the selected cart line. The title shows the item name and original
     * price, and the dialog starts at the current selling price.
     */
    private void adjustPrice(final long employeeCD) {

        final CloudMenuItemWSBean menuItemBean = ApplicationSession.getInstance().getCartContents().get(getSelectedCartIndex());

        hideRibbonMenu(false);

        String title = MessageFormat.format(getString(R.string.order_price_change), menuItemBean.getCartBean().getMenuItemName(), MobileUtils.getFormated2DDecimal(menuItemBean.getCartBean().getOriginalPrice()));

        CurrencyDialog dlg = new CurrencyDialog(this, title, -1.0, menuItemBean.getCartBean().getSellingPrice());

        dlg.setCallback(new DialogCallbackInterface() {

            @Override
            public void requestComplete(double value) {

                CloudCartMenuItemWSBean bean = menuItemBean.getCartBean();

                // When the line already has a price-update employee, the tax is recomputed from
                // the menu item's rate. For example, a rate of 0.08 and a new price of 10.00 give
                // a tax of 0.80.
                if (bean.getUpdatePriceEmployeeID() > 0) {
                    CloudMenuItemWSBean mb = sqlDatabaseHelper.getMenuItemsByPrimaryKey(bean.getMenuItemCD());
                    if (mb != null) {
                        bean.setTax(mb.getTaxRate() * value);
                    }
                }

                // The new value becomes both the selling and the adjusted price. The approving
                // employee and the change flags are recorded before the checkbook reloads.
                bean.setSellingPrice(value);
                bean.setAdjustedPrice(value);
                bean.setUpdatePriceEmployeeID(employeeCD);
                bean.setWasPriceAdjusted(true);
                bean.setWasUpdatePriceAction(true);

                reloadCheckbook();

            }

            @Override
            public void requestComplete(String charSequence) {
                // no text in this dialog
            }

        });

        dlg.showDialog();
    }

    /**
     * Closes the edit dialog and runs the price adjustment only after the price-adjust
     * authorization passes. A cancelled check is silent, and a refused one shows its error.
     */
    public void processAdjustPrice(View v) {

        // close the edit dialog if it is open
        closeEditDialog();

        SecurityUtils.isEmployeeAuthorized(this, SecurityUtils.ORDER_ITEM_PRC_ADJ, new SecurityCallbackInterface() {

            @Override
            public void finishedExecution(SecurityRequestResultBean bean) {
                if (bean.isSuccess()) {
                    adjustPrice(bean.getEmployeeCD());
                }
                else if (!bean.getCancelled()) {
                    SecurityUtils.displayErrorMessage(OrderActivity.this, bean.getReturnCode());
                }
            }

        });

    }

    /**
     * Same pattern with the kitchen void authorization, passing the approving employee on.
     */
    public void processVoidItem(View v) {

        // close the edit dialog if it is open
        closeEditDialog();

        SecurityUtils.isEmployeeAuthorized(this, SecurityUtils.ORDER_VOID_ITEM_KITCHEN, new SecurityCallbackInterface() {

            @Override
            public void finishedExecution(SecurityRequestResultBean bean) {
                if (bean.isSuccess()) {
                    processVoidItem(bean.getEmployeeCD());
                }
                else if (!bean.getCancelled()) {
                    SecurityUtils.displayErrorMessage(OrderActivity.this, bean.getReturnCode());
                }
            }

        });

    }

    /**
     * Asks for a void reason for the selected cart line when an employee code above 0 is given. A
     * blank reason shows an error and leaves the reason dialog open. A reason stamps the line with
     * the employee, note, void flag and current time, then reloads.
     */
    private void processVoidItem(final long employeeCD) {

        hideRibbonMenu(false);

        if (employeeCD > 0) { 

            final InputTextDialog voidDialog = new InputTextDialog(this, "VOID ITEM");
            voidDialog.setShortCuts(sqlDatabaseHelper.getSystemAttributes().getShortcutItemVoidField());

            voidDialog.setCallback(new InputCallbackInterface() {

                @Override
                public void requestComplete(final String msg, boolean cancel) {

                    if (!cancel) {

                        if (msg != null && msg.trim().length() > 0) {

                            try {

                                CloudMenuItemWSBean bean = ApplicationSession.getInstance().getCartContents().get(getSelectedCartIndex());

                                bean.getCartBean().setVoidedEmployeeIDField(employeeCD);
                                bean.getCartBean().setItemVoidNoteField(msg);
                                bean.getCartBean().setWasItemVoidedActionField(true);
                                bean.getCartBean().setItemVoidDateAsLongField(System.currentTimeMillis());

                                voidDialog.dismissDialog();

                                reloadCheckbook();

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else {

                            GenericCustomDialogKiosk dialog = new GenericCustomDialogKiosk(OrderActivity.this, getString(R.string.order_void_blank_err), true);
                            dialog.showErrorIcon();
                            dialog.setTitle(getString(R.string.notification));
                            dialog.show();

                        }

                    } else {

                        voidDialog.dismissDialog();

                    }

                }

            });

            voidDialog.show();
        }

    }

    /**
     * Closes the ribbon and keyboard. Nothing else happens here.
     */
    public void processStaffBankAction(View v) {

        hideRibbonMenu(false);
        hideKeyboard();

    }

    /**
     * Same as processStaffBankAction: only the ribbon and keyboard are closed.
     */
    public void processSettleAction(View v) {

        hideRibbonMenu(false);
        hideKeyboard();

    }

    /**
     * An order is blank when it has no lines, or only course-modifier lines, and no bar chips. For
     * example, two course-modifier lines with no chips is blank, and adding one chip makes it not
     * blank.
     */
    private boolean isOrderBlank() {

        CloudCartOrderHeaderWSBean orderHeaderBean = MobileCheckbookUtils.getCartOrderHeaderWSBean(sqlDatabaseHelper.getSystemAttributes());
        boolean blankMsg = false;
        boolean hasChips = false;

        if (orderHeaderBean != null) {

            // Check for menu items
            VectorCloudCartMenuItemWSBean menuItemBeans = orderHeaderBean.getMenuItems();
            if (menuItemBeans == null || menuItemBeans.size() == 0) {
                blankMsg = true;
            }

            if (menuItemBeans != null) {
                int size = menuItemBeans.size();

                for (int i = 0; i < size; i++) {

                    if (!menuItemBeans.get(i).getWasCourseModifier()) {
                        // we have a real menu item
                        blankMsg = false;
                        break;
                    }

                }

            }

            // Check for bar chips
            if (orderHeaderBean.getBarChips() != null && orderHeaderBean.getBarChips().size() > 0) {
                hasChips = true;
            }
        } else {
            blankMsg = true;
        }

        return (blankMsg && !hasChips) ? true : false;
    }

    /**
     * Pays a non-blank order in cash before submitting. It builds the cash payment, updates it for
     * the non-cash surcharge using the settle amount less credits and coupons, and asks for the
     * amount tendered.
     */
    public void processQuickCashAction(View v) {

        if (!isOrderBlank()) {

            hideRibbonMenu(false);

            CloudCartOrderHeaderWSBean orderHeaderBean = MobileCheckbookUtils.getCartOrderHeaderWSBean(sqlDatabaseHelper.getSystemAttributes());
            pbQuickCash = getQuickCashPaymentBean();

            // calculate grand total
            double orderTotal = orderHeaderBean.getSettleAmount();
            double adjusted = orderTotal - orderHeaderBean.getTotalPaymentCredCouponValues();
            double ccFee = sqlDatabaseHelper.getCCNonCashSurchargeFee();
            pbQuickCash.updatePaymentBeanOnNCAExempt(orderHeaderBean, ccFee, adjusted, adjusted);
            final double totalDue = pbQuickCash.getAmountDue();
            final String title = MessageFormat.format(getString(R.string.order_total_due), null, MobileUtils.getFormated2DDecimal(pbQuickCash.getAmountDue()));
            final CurrencyDialog dlg = new CurrencyDialog(this, title, pbQuickCash.getAmountDue());

            dlg.setCallback(new DialogCallbackInterface() {

                @Override
                public void requestComplete(double value) {

                    // The tender must cover the amount due to within 0.0005. For example, 17.00 on
                    // 17.35 due shows the error, while 20.00 is stored as tendered and the order
                    // is submitted with this payment kept.
                    if ((totalDue - value) > 0.0005) {

                        GenericCustomDialogKiosk dialog = new GenericCustomDialogKiosk(OrderActivity.this, getString(R.string.order_quick_cash_err), true);
                        dialog.showErrorIcon();
                        dialog.setTitle(getString(R.string.notification));
                        dialog.show();

                    } else {

                        pbQuickCash.setAmountTendered(value);

                        // submit order via quick cash process
                        processSubmitOrder(null, false, true);

                    }
                }

                @Override
                public void requestComplete(String charSequence) {
                    // no text in this dialog
                }
            });

            dlg.showDialog();
            hideKeyboard();

        }

    }

    /**
     * Drops any quick-cash payment and shows the server message on the UI thread, or a generic one
     * when the message is blank. With returnToLogout, both the OK button and dismissal go to
     * login. A message containing Err Code: UMCI makes OK ask for the matching authorization and
     * resubmit the session cart with the approving employee as operator.
     */
    protected void displaySubmissionError(final String myMessage, final boolean returnToLogout) {

        pbQuickCash = null;

        runOnUiThread(new Runnable() {

            @Override
            public void run() {

                String msg = myMessage != null && myMessage.trim().length() > 0 ? myMessage : getString(R.string.unknown_error);

                GenericCustomDialogKiosk dialog;

                // When this is true they are taken back to the login screen on press
                if (returnToLogout) {

                    dialog = new GenericCustomDialogKiosk(OrderActivity.this, msg) {

                        @Override
                        public void dismissDialog() {
                            super.dismissDialog();
                            Intent loginIntent = new Intent(OrderActivity.this, LoginActivity.class);
                            OrderActivity.this.startActivity(loginIntent);
                            OrderActivity.this.overridePendingTransition(R.anim.fadein_anim, R.anim.fadeout_anim);
                            OrderActivity.this.finish();
                        }

                    };

                } else {

                    dialog = new GenericCustomDialogKiosk(OrderActivity.this, msg);

                }

                dialog.setTitle(getString(R.string.notification));

                if (returnToLogout) {

                    dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.OK), new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Intent loginIntent = new Intent(OrderActivity.this, LoginActivity.class);
                            startActivity(loginIntent);
                            overridePendingTransition(R.anim.fadein_anim, R.anim.fadeout_anim);
                            finish();
                        }

                    });

                    dialog.show();

                } else if (msg != null && msg.contains("Err Code: UMCI")) {

                    dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.OK), new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {

                            SecurityUtils.isEmployeeAuthorized(OrderActivity.this, SecurityUtils.EMPL_USER_DSNT_CLOCKIN_SEC, new SecurityCallbackInterface() {
                                @Override
                                public void finishedExecution(SecurityRequestResultBean bean) {
                                    if (bean.isSuccess()) {
                                        submitOrder(ApplicationSession.getInstance().getCloudCartOrderHeaderBean(), bean.getEmployeeCD());
                                    } else if (!bean.getCancelled()) {
                                        SecurityUtils.displayErrorMessage(OrderActivity.this, bean.getReturnCode());
                                    }
                                }
                            });

                        }

                    });

                    dialog.show();

                } else {

                    dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.OK), (View.OnClickListener) null);
                    dialog.show();

                }

            }

        });

    }

    /**
     * Edits a cart line. With modifiers, quantity 1 and direct editing allowed, it goes straight
     * to modifier editing. Otherwise it lists quantity or weight, note, modifiers when there are
     * any, and Cancel. A non-null mlist edits inside that fragment; null opens
     * MenuModifierActivity.
     */
    private void processEditChoices(final MenuItemListFragment mlist, final CloudMenuItemWSBean menuItemBean, boolean allowDirectQuantity) {

        if (menuOrderingUtils == null) {
            menuOrderingUtils = new MenuOrderingUtils(OrderActivity.this);
        }

        // The modifier helper is created on first use and kept for later edits.
        long modCount = menuOrderingUtils.getNumberOfModifiersAssociatedWithItem(menuItemBean.getMenuItemCD(), false);

        if (modCount > 0 && menuItemBean.getCartBean().getQuantity() == 1 && allowDirectQuantity) {

            if (mlist != null) {
                menuItemBean.setModifierQuantity(menuItemBean.getCartBean().getQuantity());
                mlist.processMenuItemClicked(menuItemBean, getSelectedCartIndex());
            } else {
                processModifierClicked(menuItemBean, getSelectedCartIndex());
            }

        } else {

            List<GenericDialogRowInterface> dialogItems = new ArrayList<GenericDialogRowInterface>();

            // Edit quantity / edit weight
            if (menuItemBean.getCartBean().getItemWeight() > 0.0005) {
                dialogItems.add(new GenericDialogRow(getString(R.string.menu_edit_weight), R.drawable.icons_quantity, "weight"));
            } else {
                dialogItems.add(new GenericDialogRow(getString(R.string.menu_edit_quantity), R.drawable.icons_quantity, "quant"));
            }

            dialogItems.add(new GenericDialogRow(getString(R.string.menu_edit_note), R.drawable.notepad, "note"));

            if (modCount > 0) {
                dialogItems.add(new GenericDialogRow(getString(R.string.menu_edit_modifiers), R.drawable.icons_edit, "mods"));
            }

            // Cancel
            dialogItems.add(new GenericDialogRow(getString(R.string.Cancel), R.drawable.icons_cancel));

            final GenericCustomDialogKiosk listDialog;

            if (menuItemBean.getCartBean().getQuantity() > 1) {

                listDialog = new GenericCustomDialogKiosk(this, dialogItems, MessageFormat.format(sMenuModifierFormat, menuItemBean.getCartBean().getQuantity(), menuItemBean.getMenuItemName().toUpperCase()));

            } else {

                listDialog = new GenericCustomDialogKiosk(this, dialogItems, menuItemBean.getMenuItemName().toUpperCase());

            }

            listDialog.show();

            listDialog.setListViewOnClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> listView, View myView, int position, long idd) {

                    listDialog.dismissDialog();

                    // Row tags are matched by substring. Cancel has no tag, so it only closes the
                    // dialog.
                    String wasClickedValue = (String) myView.findViewById(R.id.generic_dialog_text).getTag();

                    if (wasClickedValue != null && wasClickedValue.indexOf("quant") >= 0) {
                        promptForQuantity(menuItemBean);
                    } else if (wasClickedValue != null && wasClickedValue.indexOf("weight") >= 0) {
                        promptForMenuItemWeight(menuItemBean);
                    } else if (wasClickedValue != null && wasClickedValue.indexOf("note") >= 0) {
                        promptForItemNote(menuItemBean);
                    } else if (wasClickedValue != null && wasClickedValue.indexOf("mods") >= 0) {

                        if (menuItemBean.getCartBean().getQuantity() == 1) {

                            if (mlist != null) {
                                menuItemBean.setModifierQuantity(menuItemBean.getCartBean().getQuantity());
                                mlist.processMenuItemClicked(menuItemBean, getSelectedCartIndex());
                            } else {
                                processModifierClicked(menuItemBean, getSelectedCartIndex());
                            }

                        } else if (menuItemBean.getCartBean().getQuantity() > 1) {

                            // With several units, the user picks how many to modify, up to the
                            // line's quantity.
                            final NumberDialog numberDialog = new NumberDialog(OrderActivity.this, getString(R.string.order_mod_quantity), menuItemBean.getCartBean().getQuantity(), 3);

                            numberDialog.setMaxValue(menuItemBean.getCartBean().getQuantity());

                            numberDialog.setCallback(new DialogCallbackInterface() {

                                @Override
                                public void requestComplete(double value) {

                                    numberDialog.dismissDialog();

                                    CloudMenuItemWSBean bean = ApplicationSession.getInstance().getCartContents().get(getSelectedCartIndex());

                                    int modQty = (int) value;

                                    // A partial count splits the line. For example, quantity 5
                                    // with 2 chosen leaves 3 on the line and opens a new copy of
                                    // quantity 2 in the modifier screen with cart index -1,
                                    // carrying over the old modifiers and note. Choosing all 5
                                    // edits the line itself, and 0 does nothing.
                                    if (modQty > 0 && modQty < bean.getCartBean().getQuantity()) {

                                        int leaveQtyInCart = bean.getCartBean().getQuantity() - modQty;
                                        bean.getCartBean().setQuantity(leaveQtyInCart);

                                        if (sqlDatabaseHelper == null) {
                                            sqlDatabaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
                                        }

                                        // custom reordering option
                                        CloudMenuItemWSBean menuItemBean = sqlDatabaseHelper.getMenuItemByPrimaryKey(bean.getCartBean().getMenuItemCD(), false);
                                        menuItemBean.setMapModifierGroupHeadersForReorder(OrderActivity.this, bean.getMapModifierGroupHeaders());
                                        menuItemBean.setQuantity(modQty);

                                        String itemNote = bean.getCartBean().getItemNote();

                                        if (itemNote != null) {
                                            menuItemBean.setItemNote(itemNote);
                                        }

                                        ApplicationSession.getInstance().setCurrentMenuItemWSBean(menuItemBean);

                                        Intent intent = new Intent(OrderActivity.this, MenuModifierActivity.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        intent.putExtra("cartindex", -1);
                                        intent.putExtra("cartnote", menuItemBean.getCartBean().getItemNote());
                                        intent.putExtra("cartquantity", modQty);
                                        intent.putExtra("copycurrentitem", false);
                                        OrderActivity.this.startActivity(intent);
                                        OrderActivity.this.overridePendingTransition(R.anim.fadein_anim, R.anim.fadeout_anim);

                                    } else if (modQty == bean.getCartBean().getQuantity()) {

                                        if (mlist != null) {
                                            bean.setModifierQuantity(bean.getCartBean().getQuantity());
                                            mlist.processMenuItemClicked(bean, getSelectedCartIndex());
                                        } else {
                                            processModifierClicked(bean, getSelectedCartIndex());
                                        }

                                    }

                                }

                                @Override
                                public void requestComplete(String cs) {
                                    // no text in this dialog
                                }
                            });

                            numberDialog.showDialog();

                        }

                    }

                }

            });

        }

    }

    /**
     * Passes false for direct editing, so the edit choices list is always shown.
     */
    @Override
    public void editMenuItem(View v) {
        super.editMenuItem(v);
        if (menuGroupFragment != null) {
            processEditChoices(menuGroupFragment.getCurrentMenuListFragment(), ApplicationSession.getInstance().getCartContents().get(getSelectedCartIndex()), false);
        }
    }

    /**
     * Start the menu item modifier activity (MenuModifierActivity)
     */
    public void processModifierClicked(CloudMenuItemWSBean cloudMenuBean, int indexOfClickedItem) {

        // The item is handed over through the session. The extras give the cart index, the note
        // and a quantity of 1.
        ApplicationSession.getInstance().setCurrentMenuItemWSBean(cloudMenuBean);

        Intent intent = new Intent(this, MenuModifierActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("cartindex", indexOfClickedItem);
        intent.putExtra("cartnote", cloudMenuBean.getCartBean().getItemNote());
        intent.putExtra("cartquantity", 1);
        startActivity(intent);

        overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.fadeout_anim_slow);

    }



	
	/**
	 * Lays out the two main panels for an orientation. Landscape splits the screen between them,
	 * and portrait puts them in a double-width row shifted left by one screen.
	 */
	private void processSetSlidingLayout(int layoutMode, boolean animate) {
	
		// 2 is Configuration.ORIENTATION_LANDSCAPE. Every other value takes the portrait branch.
		if (layoutMode == 2) {

			// Hide the category/beer garden view. 
			vSidePanelVerticalLine.setVisibility(View.GONE);
			vSidePanelMenuCat.setVisibility(View.VISIBLE);			
	        
	        // Set the main panel layout back to match parent. Doing this so we clear the 
			// left margin that we set to move the view into portrait mode.  			
			View mainPanel = findViewById(R.id.main);
			mainPanel.setLayoutParams( new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
			mainPanel.setTranslationX(0);
			
	        // Give the check book and order panels their weighted widths. 
			checkBookPanel.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, (float) 6.0));
			// With weights of 6 and 16, the checkbook gets 6/22 of the width, about 27 percent.
			orderPanel.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, (float) 16.0));
			
			if (bShowSidePanel) {
				leftSideMenuPanel.setVisibility(View.VISIBLE);
			}

	        orderRightButton.setVisibility(View.GONE);
	        rightSideMenuPanel.setVisibility(View.GONE);
	        
	        tvAmountDueTitle.setVisibility(View.GONE);
	        
		} else {
						
			vSidePanelVerticalLine.setVisibility(View.VISIBLE);
			vSidePanelMenuCat.setVisibility(View.GONE);
			
			// get the current display size. We need this to set the width 
			// manually so the entire menu will fit properly on the portrait display. 
			Point size = new Point();
			getWindowManager().getDefaultDisplay().getSize(size);			
			int displayWidth = size.x;			
			
			// For example, on a 1080-pixel display each panel is 1080 wide and the row is 2160.
			// The -1080 left margin leaves one panel on screen until processShowOrderPanel slides
			// the row.
			checkBookPanel.getLayoutParams().width = displayWidth;						
			orderPanel.getLayoutParams().width = displayWidth;
			
			// Set the width on the main linear layout... That holds the side panels and 
			// the two big panels as well. 
			View mainPanel = findViewById(R.id.main);
			mainPanel.getLayoutParams().width =  displayWidth * 2;
			LinearLayout.LayoutParams mainParams = (LinearLayout.LayoutParams) mainPanel.getLayoutParams();
			mainParams.gravity = Gravity.LEFT;
						
			if (bShowSidePanel) {				
				leftSideMenuPanel.setVisibility(View.VISIBLE);
			}
	        
	        orderRightButton.setVisibility(View.VISIBLE);
	        rightSideMenuPanel.setVisibility(View.VISIBLE);
	        
	        tvAmountDueTitle.setVisibility(View.VISIBLE);
	        
			mainParams.leftMargin = -displayWidth;			 						
		}	
	}
	    
	/**
	 * Asks on the UI thread when a takeout or delivery order should be ready. Picking a time
	 * stores the offset and the ready-for time on the session order, and choosing a future date
	 * opens a calendar. With submitOrder true the order is submitted again afterwards, with
	 * broadcastOrder passed as shouldClearQuickCash.
	 */
	public void processReadyForRequest(final boolean submitOrder, final boolean broadcastOrder) {
    	runOnUiThread(new Runnable() {

			public void run() {
		    	
		    	String strRow = getString(R.string.order_ready_for_minutes);
		    	
		    	List<GenericDialogRowInterface> data = new ArrayList<GenericDialogRowInterface>();
		    	
				/**
				 * Build time/date fields. 
				 */		    
		    	for (int i = 5; i <= 120; i+=5) {
					// Adds 24 rows of 5 to 120 minutes, then Future and Cancel. The minute rows
					// carry an empty tag.
					data.add(new GenericDialogRow(MessageFormat.format(strRow, i), R.drawable.icons_time, ""));
				}
				data.add(new GenericDialogRow(getString(R.string.order_ready_future), R.drawable.icons_timefuture, "future"));
				data.add(new GenericDialogRow(getString(R.string.Cancel), R.drawable.icons_cancel, "cancel"));
	    		            
	    		/**
	    		 * Give the default title. 
	    		 */
	            String strTitle = getString(R.string.order_ready_for_time_title);
	    		
	            /**
	    		 * If it is a For Here order, then add the customer waiting and ASAP options to the top of the list.
	    		 */
				CloudCartOrderHeaderWSBean cartHeaderBean =  MobileCheckbookUtils.getCartOrderHeaderWSBean(sqlDatabaseHelper.getSystemAttributes());
	    		if (cartHeaderBean.getOrderType() == CloudCartOrderHeaderWSBean.ORDERTYPE_TAKEOUT) {
	    			// Takeout puts customer waiting and ASAP at positions 0 and 1, which shifts
	    			// the minute rows down by two.
	    			data.add(0, new GenericDialogRow(getString(R.string.order_ready_for_customerwaiting), R.drawable.icons_time, "cwaiting"));
	    			data.add(1, new GenericDialogRow(getString(R.string.order_ready_for_asap), R.drawable.icons_time, "asap"));
	    		} 

				/**
				 * For delivery, we need to provide a little more information on the order. (1) Display the bearing
				 * (2) Display the miles away when that is less than 100 miles. 
				 */
	    		if (cartHeaderBean.getOrderType() == CloudCartOrderHeaderWSBean.ORDERTYPE_DELIVERY) {	    			
	    			String strBearing = cartHeaderBean.getDeliveryBearing();
	    			if ((strBearing == null) || (strBearing.equalsIgnoreCase("null"))) {
	    				strBearing = "";
	    			}
	    			
	    			if (cartHeaderBean.getDeliveryDistanceInMiles() < 100) {
	    				strTitle = MessageFormat.format(getString(R.string.order_ready_for_delivery_time_title), strBearing, cartHeaderBean.getDeliveryDistanceInMiles());
	    			} else {
	    				strTitle = MessageFormat.format(getString(R.string.order_ready_for_delivery_time_title), strBearing);
	    			}
	    		} 
	    		
	        	//create and prepare the dialog.
	            final GenericCustomDialogKiosk dialog = new GenericCustomDialogKiosk(OrderActivity.this, data, strTitle);
	        	dialog.setDialogHeight(600);
	               	        	
	        	dialog.show();
	        	dialog.setListViewOnClickListener(new AdapterView.OnItemClickListener() {

					public void onItemClick(AdapterView<?> parent, View theView, int itemPosition, long id) {
						View tv = theView.findViewById(R.id.generic_dialog_text);
						final String tagName = (String) tv.getTag();						
						
						// Positions below 26 with a tag other than future or cancel are the quick
						// time rows handled here.
						if ((itemPosition < 26) && (tagName != null) && (!tagName.equals("future")) && (!tagName.equals("cancel"))) {
								
							isFutureDate = true;
							dialog.dismissDialog();
							
							CloudCartOrderHeaderWSBean cartOrderHeaderBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
							
							if ((tagName != null) && (tagName.equals("cwaiting"))) {
								// Customer waiting stores offset 1 and a ready time 3 minutes from
								// now. ASAP stores offset 2 and a ready time 4 minutes from now.
								cartOrderHeaderBean.setTimeOffSetMinutes(1);								
								Date customerWaitingTime = new Date();
								customerWaitingTime.setTime(System.currentTimeMillis() + (3 * 60 * 1000));
								cartOrderHeaderBean.setReadyForAsLong(customerWaitingTime.getTime());
								setReadyForDate(customerWaitingTime.getTime());
							} else if ((tagName != null) && (tagName.equals("cancel"))) {
								dialog.dismissDialog();
							} else if ((tagName != null) && (tagName.equals("asap"))) {
								cartOrderHeaderBean.setTimeOffSetMinutes(2);									
								Date asapTime = new Date();
								asapTime.setTime(System.currentTimeMillis() + (4 * 60 * 1000));
								cartOrderHeaderBean.setReadyForAsLong(asapTime.getTime());
								setReadyForDate(asapTime.getTime());
							} else if (cartOrderHeaderBean.orderType == CloudCartOrderHeaderWSBean.ORDERTYPE_TAKEOUT) {
								/**
								 * For Here orders have the two extra rows at the top of the list, 
								 * so the item position is offset accordingly. 
								 */
								int min = (itemPosition - 1) * 5;
								// Takeout example: position 2 is the first minute row, so (2 - 1)
								// * 5 = 5 minutes, and position 25 gives 120.
								cartOrderHeaderBean.setTimeOffSetMinutes(min);									
								Date readyDate = new Date();
								readyDate.setTime(System.currentTimeMillis() + (min * 60000));
								cartOrderHeaderBean.setReadyForAsLong(readyDate.getTime());
								setReadyForDate(readyDate.getTime());
							} else {
								// For other order types the minutes start at position 0: (0 + 1) *
								// 5 = 5, and position 23 gives 120.
								int min = (itemPosition + 1) * 5;
								cartOrderHeaderBean.setTimeOffSetMinutes(min);									
								Date readyDate = new Date();
								readyDate.setTime(System.currentTimeMillis() + (min * 60000));
								cartOrderHeaderBean.setReadyForAsLong(readyDate.getTime());
								setReadyForDate(readyDate.getTime());
							}
							
							
							if (submitOrder) {
								processSubmitOrder(null, broadcastOrder, false);
							}
							
						} else if ((tagName != null) && (tagName.equals("future"))) {
							isFutureDate = true;
							
							dialog.dismissDialog();
							
							Calendar c = Calendar.getInstance();
							selectedDate = c.getTime();
							
							/**
							 * Round the calendar up to the next 5 minutes and move it two hours ahead. 
							 */
							int adjustedMinute = ((c.get(Calendar.MINUTE) + 4) / 5) * 5;
							// Minutes are rounded up to a multiple of 5 and then moved 120 ahead,
							// and the lenient Calendar carries the overflow into the hour. For
							// example, 10:42 rounds to 45 and is set to 165, which becomes 12:45.
							c.set(Calendar.MINUTE, adjustedMinute + 120);								
							c.set(Calendar.SECOND, 0);
							
							selectedTime = c.getTime();
							
							
							final CalendarDialog workingDialog = new CalendarDialog(OrderActivity.this, getString(R.string.inventory_po_readyfor) , c);
							workingDialog.enableTimeSelection();
							workingDialog.showDialog();								
							
							workingDialog.setCallback(new DialogCallbackInterface() {
								
								public void requestComplete(double requestCode) {
									
									long futureDate = (long) requestCode;
									
									CloudCartOrderHeaderWSBean cartOrderHeaderBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
									
									// A time before the order date is rejected with a message, and
									// nothing is stored.
									if ((futureDate - cartOrderHeaderBean.getOrderDateAsLong()) < 0) {
										String prompt = MessageFormat.format(getString(R.string.order_ready_future_error), ViewUtils.getFormattedDate(new Date(futureDate)));
										GenericCustomDialogKiosk genericDialog = new GenericCustomDialogKiosk(OrderActivity.this, prompt);
										genericDialog.setTitle(getString(R.string.notification));
										genericDialog.showErrorIcon();										
										genericDialog.setButton(-1, getString(R.string.OK), (View.OnClickListener) null);
										genericDialog.show();
										
									} else {
										/**
										 * Compare the time chosen against the 2 minute window to decide whether 
										 * this counts as a future order. 
										 */
										if ((System.currentTimeMillis() - futureDate) < (2 * 60 * 1000)) {
											isFutureDate = true;
										} else {
											isFutureDate = false;
										}
										
										// Now minus the chosen time is below two minutes for any
										// time ahead of now, so such times count as future. A time
										// more than two minutes past, but still after the order
										// date, does not: 5 minutes past gives 300000 ms, which is
										// over 120000.
										cartOrderHeaderBean.setReadyForAsLong(futureDate);
										setReadyForDate(futureDate);								
										
										/**
										 * Only prompt the user for the ticket print time if the order 
										 * has no ticket number yet. 
										 */
										if ((cartOrderHeaderBean.getTicketNumber() == 0) && (isFutureDate)) {
											// An order without a ticket number that is ready in
											// the future is asked for a print time, and that
											// prompt does the submitting when asked to.
											promptForPrintTime(submitOrder, broadcastOrder);
										} else if (submitOrder) {								
											processSubmitOrder(null, broadcastOrder, false);
										}
									}
								}

								public void requestComplete(String value) {
								}
							});							
							
						} else {
							dialog.dismissDialog();
						}
					}        		
	        	});
			}
    		
    	});
    }

	/**
	 * Asks how long before the ready for time the ticket should print.
	 */
	public void promptForPrintTime(final boolean submitOrder, final boolean broadcastOrder) {		        
		
		String strRow = getString(R.string.order_print_for_minutes);		    	

		/**
		 * Create the row data needed. 
		 */
		List<GenericDialogRowInterface> data = new ArrayList<GenericDialogRowInterface>();
		
		// Row 0 prints immediately, rows 1 to 22 are 15 to 120 minutes ahead, and Cancel is last.
		data.add(new GenericDialogRow(getString(R.string.order_print_for_time_imm_title), R.drawable.icons_time, "immediate"));
		
		for (int i = 15; i <= 120; i+=5) {
			data.add(new GenericDialogRow(MessageFormat.format(strRow, i), R.drawable.icons_time, ""));
		}
		data.add(new GenericDialogRow(getString(R.string.Cancel), R.drawable.icons_cancel, "cancel"));

		/**
		 * Prepare the title. 
		 */		
        String strTitle = getString(R.string.order_print_for_time_title);

		//create and prepare the dialog.
        final GenericCustomDialogKiosk dialog = new GenericCustomDialogKiosk(OrderActivity.this, data, strTitle);
    	dialog.setDialogHeight(600);
    	dialog.setListViewOnClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View theView, int itemPosition, long id) {						
				CloudCartOrderHeaderWSBean cartOrderHeaderBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();

				View tv = theView.findViewById(R.id.generic_dialog_text);
				final String tagName = (String) tv.getTag();

				if ((tagName != null) && (tagName.equals("cancel"))) {            						
					dialog.dismissDialog();	
				} else if ((tagName != null) && (tagName.equals("immediate"))) {
					dialog.dismissDialog();	

				} else {
					dialog.dismissDialog();

					// The lead time is (position * 5 + 10) minutes before the ready-for time. For
					// example, position 1 gives 15 minutes, so an order ready at 18:00 prints at
					// 17:45. A result that is not positive leaves printTime unchanged.
					long printMillis = ((itemPosition * 5) + 10) * 60000L;
					printMillis = cartOrderHeaderBean.getReadyForAsLong() - printMillis;
	            	
					if (printMillis > 0) {
						cartOrderHeaderBean.printTime = printMillis;				            	
					}
				}

	        	// Submission follows any row here, including immediate and Cancel.
	        	if (submitOrder) {	 						
		        	processSubmitOrder(null, broadcastOrder, false);		        			
	        	}
			}        		
    	});
    	dialog.show();
		        	
	}
    
	/**
	 * Shows a list of the next 30 days starting at the given calendar date.
	 * 
	 * @param cal the first date to offer
	 * @param taskRow the row updated with the chosen date
	 * @param taskDialog the dialog refreshed after a choice
	 */
	public void showDateSelection(Calendar cal, final GenericDialogRow taskRow, final GenericCustomDialog taskDialog) {
		
	    List<GenericDialogRowInterface> data = new ArrayList<GenericDialogRowInterface>();
		
		/**
		 * Build time/date fields. 
		 */		    
	    for (int i = 0; i < 30; i++) {
	    	
			Date visualDate = cal.getTime();
			GenericDialogRow row = new GenericDialogRow(sdfDate.format(visualDate), 0);
			row.setTag(visualDate);
			data.add(row);									
			// The caller's calendar is advanced in place and ends 30 days later.
			cal.add(Calendar.DAY_OF_YEAR, 1);		
	
		}
	    		          	
		//create and prepare the dialog.
		final List<GenericDialogRowInterface> finalData = data;
		final GenericCustomDialogKiosk builder = new GenericCustomDialogKiosk(OrderActivity.this, data, getString(R.string.order_ready_for_date));
		builder.setListViewOnClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Each row carries its Date as the tag. The chosen one is stored in selectedDate
				// and shown on the caller's row.
				Date date = (Date) finalData.get(position).getTag();
				if (date != null) {					
					selectedDate = date;
					taskRow.setDisplayValue(sdfDate.format(selectedDate));
					taskDialog.notifyDataSetChanged();
				}
				builder.dismissDialog();
			}		
		});			
		
		builder.show();
	}

	/**
	 * Shows a list of times in 5 minute steps starting at the given calendar time.
	 * 
	 * @param cal the first time to offer
	 * @param taskRow the row updated with the chosen time
	 * @param taskDialog the dialog refreshed after a choice
	 */
	public void showTimeSelection(Calendar cal, final GenericDialogRow taskRow, final GenericCustomDialog taskDialog) {
		
	    List<GenericDialogRowInterface> data = new ArrayList<GenericDialogRowInterface>();
	    
		/**
		 * Build time/date fields. 
		 */		    
	    for (int i = 0; i < 1439; i+=5) {
			// i runs from 0 to 1435 in steps of 5, giving 288 rows that cover 24 hours from the
			// starting time. The caller's calendar is advanced in place.
			Date visualDate = cal.getTime();
			GenericDialogRow row = new GenericDialogRow(sdfHour.format(visualDate), 0);
			row.setTag(visualDate);
			data.add(row);
			
			cal.add(Calendar.MINUTE, 5);
		}
		data.add(new GenericDialogRow(getString(R.string.Cancel), R.drawable.icons_cancel));
	    

		final List<GenericDialogRowInterface> finalData = data;
		final GenericCustomDialogKiosk builder = new GenericCustomDialogKiosk(OrderActivity.this, data, getString(R.string.order_ready_for_time));
		builder.setListViewOnClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The Cancel row has no Date tag, so it only closes the list.
				Date time = (Date) finalData.get(position).getTag();
				if (time != null) {					
					selectedTime = time;
					taskRow.setDisplayValue(sdfHour.format(selectedTime));
					taskDialog.notifyDataSetChanged();
				}
				builder.dismissDialog();
			}		
		});			
		
		builder.show();
		
	}
	
	/**
	 * Flips the order's tax-exempt flag after the tax-exempt authorization, then refreshes the
	 * totals.
	 */
	public void processToggleTaxExempt(View v) {
		
		SecurityUtils.isEmployeeAuthorized(this, SecurityUtils.STLE_APPLY_TAX_EXEMPT, new SecurityCallbackInterface() {
			
			public void finishedExecution(SecurityRequestResultBean resultbean) {
				
				if (resultbean.isSuccess()) { 
										
					CloudCartOrderHeaderWSBean cartOrderHeader = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
					cartOrderHeader.setTaxExempt(cartOrderHeader.isTaxExempt() == false);
					updateTotals();
					
				} else {
					
					if (!resultbean.getCancelled()) {
						SecurityUtils.displayErrorMessage(OrderActivity.this, resultbean.getReturnCode());
					}
					
				}	
				
			}
			
		});			
		
	}
	
	/**
	 * Opens the sort dialog when the cart has lines. A non-zero result reloads the checkbook.
	 */
	public void updateDisplayOrder(View v) {
		closeEditDialog();
		if (ApplicationSession.getInstance().getCartSize() > 0) {
			SortOrderDialog dialog = new SortOrderDialog(this, new DialogCallbackInterface() {
				public void requestComplete(double requestCode) {
					if (requestCode != 0) {
						reloadCheckbook();
					}						
				}
				public void requestComplete(String value) {
					
				}
			});
			dialog.show();
		}					
	}

	
	/**
	 * Builds a cash payment from the logged-in employee, the station and the session order, linked
	 * to the order's trans code and update time. Amounts are not set here; processQuickCashAction
	 * fills them in.
	 */
	private PaymentsBean getQuickCashPaymentBean() {
		
		CloudCartOrderHeaderWSBean cloudCartOrderHeader = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
		StationDetailsBean stationDetailsBean = StationConfigSession.getStationDetailsBean();
		CloudEmployeeBean employeeBean = ApplicationSession.getInstance().getLoggedInEmployee();

		PaymentsBean quickCashPayment = new PaymentsBean();
		
		quickCashPayment.setPaymentTypeCD(PaymentsBean.CASH_TYPE);
		
		quickCashPayment.setServerID(employeeBean.getEmployeeCD());
		quickCashPayment.setCashierName(employeeBean.getEmpName());
		quickCashPayment.setStationName(stationDetailsBean.getStationName());
		quickCashPayment.setDineIn(cloudCartOrderHeader.getOrderType() == CloudCartOrderHeaderWSBean.ORDERTYPE_DINEIN);
		quickCashPayment.setServerName(cloudCartOrderHeader.getServerName());
		quickCashPayment.setStationCD(stationDetailsBean.getLicenseStationCode());
		
		/**
		 * Make sure we register the drawer ID as well. 
		 */
		quickCashPayment.setRegisterDrawerCD(stationDetailsBean.getRegisterDrawerCode());
		
		/**
		 * This payment is not paid by a staff bank. 
		 */
		quickCashPayment.setStaffBank(false);
		
		/**
		 * Link the payment to the order's transaction code and update timestamp. 
		 */
		quickCashPayment.setOrderTranscode(cloudCartOrderHeader.getTransCode());
		quickCashPayment.setOrderTransUpdateTimestamp(cloudCartOrderHeader.getUpdateTimeStamp());
		
		quickCashPayment.setPaymentDescription();
		
		return quickCashPayment;
	}
	


	    
	/**
	 * Shows the options list and runs the chosen action. Dine-in orders add bar chip rows when
	 * allowed, plus search, and table, view and tab rows depending on station mode 7. Other orders
	 * get search only.
	 */
	public void processOptions(View myView)
	{
		List<GenericDialogRowInterface> list = new ArrayList<GenericDialogRowInterface>();
		final StationDetailsBean stationDetailsBean = StationConfigSession.getStationDetailsBean();		
		CloudCartOrderHeaderWSBean cloudCartOrderHeaderBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
		
		list.add(new GenericDialogRow(getString(R.string.discount_caps),R.drawable.icons_discount,"discount"));
		list.add(new GenericDialogRow(getString(R.string.change_order_type_caps),R.drawable.icons_changeordertype,"changetype"));
		list.add(new GenericDialogRow(getString(R.string.change_update_type_caps),R.drawable.icons_person,"updateinfo"));
		
		if(cloudCartOrderHeaderBean.getOrderType() == CloudCartOrderHeaderWSBean.ORDERTYPE_DINEIN) // Dine In Order
		{
			if(stationDetailsBean.isAllowBarChipActions())
			{
				list.add(new GenericDialogRow(getString(R.string.barchip_purchase),R.drawable.icons_barchipnew,"newbarchip"));
				list.add(new GenericDialogRow(getString(R.string.barchip_redeem),R.drawable.icons_barchipexisting,"redeembarchip"));				
			}
			
			list.add(new GenericDialogRow(getString(R.string.menuitem_search_btn),R.drawable.icons_magnifyingglass,"search"));			
			if(stationDetailsBean.getStationMode() == 7)
				list.add(new GenericDialogRow(getString(R.string.change_table_caps),R.drawable.menu_seatreassign,"table"));
			else
			{
				list.add(new GenericDialogRow(getString(R.string.view_dining_tables),R.drawable.icons_all,"view"));
				list.add(new GenericDialogRow(getString(R.string.change_table_caps),R.drawable.menu_seatreassign,"table"));
				list.add(new GenericDialogRow(getString(R.string.change_tab_name),R.drawable.icons_dineintab,"tab"));				
			}			
		}
		else
			list.add(new GenericDialogRow(getString(R.string.menuitem_search_btn),R.drawable.icons_magnifyingglass,"search"));
		
		list.add(new GenericDialogRow(getString(R.string.Cancel),R.drawable.icons_cancel,"cancel"));
		final GenericCustomDialogKiosk filterDialog = new GenericCustomDialogKiosk(this,list,getString(R.string.mod_weight_title));
		filterDialog.setDialogHeight(550);
		filterDialog.show();
		
		filterDialog.setListViewOnClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
			{
				String choiceKey = (String)view.findViewById(R.id.generic_dialog_text).getTag();
				// Tags are tested by substring, so table has to be checked before tab, which also
				// matches it. When no order list is cached, table first loads one through
				// RecallDineOnOrderTask, and the table list appears when it arrives.
				if(choiceKey.indexOf("table") >= 0)
				{
					if(vOrderHeaderBeans == null)
					{						
						try
						{
							CloudServicesService webServiceConnector = WebServiceConnector.getWebServiceConnector(OrderActivity.this);
							webServiceConnector.setEventHandler(new RecallDineOnOrderTask());
							webServiceConnector.getOrderHistoryByTypeAsync(3,true,Long.MAX_VALUE,null);				
						}
						catch(Exception error) {error.printStackTrace();}
					}
					else					
						processChangeToDineIn();					
				}
				else if(choiceKey.indexOf("search") >= 0)
					processShowSearchBar(myView);
				else if(choiceKey.indexOf("tab") >= 0)
					processNewTabNoSecurityClearance();
				else if(choiceKey.indexOf("view") >= 0)
					processDiningOrderViewRequest(false);
				else if(choiceKey != null && choiceKey.indexOf("changetype") >= 0)					
				{
					initializeChangeTypeDelegator();					
					changeTypeDelegator.changeOrderType(ApplicationSession.getInstance().getCloudCartOrderHeaderBean());
				}
				else if(choiceKey.indexOf("updateinfo") >= 0)				
				{
					initializeChangeTypeDelegator();
					changeTypeDelegator.updateCustomerInformation(ApplicationSession.getInstance().getCloudCartOrderHeaderBean());
				}
				else if(choiceKey.indexOf("newbarchip") >= 0)
					new BarchipActiviationDialog(OrderActivity.this).showDialog();
				else if(choiceKey.indexOf("redeembarchip") >= 0)
				{
					final NumberDialog quantityDialog = new NumberDialog(OrderActivity.this,getString(R.string.barchip_redemption_title),0L,12);
					quantityDialog.iTextGrouping = 4;
					quantityDialog.setCallback(new DialogCallbackInterface() 
					{
						@Override
						public void requestComplete(String myNumberIn) {}
						@Override
						public void requestComplete(double myValue) 
						{
							// Codes below 100000000000, meaning fewer than 12 digits, are rejected
							// before any lookup.
							if(myValue < 100000000000.0d)
							{							
								displayConnectionErrorMessage(getString(R.string.barchip_error_lookup_short));
								return;
							}
							
							quantityDialog.dismissDialog();
							long chipTransCode = (long)myValue;							
							try
							{
								CloudServicesService webServiceConnector = WebServiceConnector.getWebServiceConnector(OrderActivity.this);
								webServiceConnector.setEventHandler(new BarchipTask(2,null));
								webServiceConnector.getBarChipStatusAsync(chipTransCode);				
							}
							catch(Exception error) {error.printStackTrace();}
						} 
					});
					quantityDialog.showDialog();					
				}
				else if(choiceKey.indexOf("discount") >= 0)
				{
					// Builds the discount delegator if onResume has not, then passes it the order
					// total before tax and the sum of the three taxes.
					if(discountDelegator == null)
					{
						discountDelegator = new DiscountUIDelagator(OrderActivity.this, findViewById(android.R.id.content),findViewById(R.id.main_ordering_panel),new DiscountCallbackInterface() 
						{
							@Override
							public void discountAdded(CloudCartOrderHeaderWSBean bean) {processOrderOperationComplete(bean);}
							@Override
							public void discountRemoved(CloudCartOrderHeaderWSBean bean) {processOrderOperationComplete(bean);}
							@Override
							public void discountRemove(long transCode) 
							{
								if(listRemovedDiscounts == null)
									listRemovedDiscounts = new ArrayList<Long>(2);
								listRemovedDiscounts.add(transCode);								
							}
						});
						discountDelegator.setCartOrderHeader(ApplicationSession.getInstance().getCloudCartOrderHeaderBean()); 	
					}					
					
					double itemTotalCost = 0;
					double taxes = 0;
					PriceBean priceBean = MobileCheckbookUtils.getCartTotals(true,sqlDatabaseHelper.getSystemAttributes());
					CloudCartOrderHeaderWSBean cloudCartOrderBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
					
					itemTotalCost = priceBean.getPriceWithoutTax();					
					taxes = priceBean.getTax() + priceBean.getTax2() + priceBean.getTax3();
					discountDelegator.processDiscountOrder(cloudCartOrderBean,cloudCartOrderBean.getTransCode(),itemTotalCost,taxes);
				}
				
				filterDialog.dismissDialog();
			}
		});		
	}
	
	
	/**
	 * Asks for a tab name and turns the order into a tab with table 0 and section TAB. An order
	 * with no table shows its current name. Payment driver 3 adds card token capture, and the
	 * captured token fields are copied onto the order header.
	 */
	private void processNewTabNoSecurityClearance()
	{		 	
		if(sqlDatabaseHelper == null)
			sqlDatabaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());		
		
		CloudSystemAttributesBean systemAttributeBean = sqlDatabaseHelper.getSystemAttributes();
		final InputTextDialog tabDialog = new InputTextDialog(this,getString(R.string.customer_tab_title),true,true,getString(R.string.OK),null,null);
		CloudCartOrderHeaderWSBean cloudCartOrderHeaderBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
		if(cloudCartOrderHeaderBean.getTableCD() == 0)
			tabDialog.setContent(cloudCartOrderHeaderBean.getTableName(), getString(R.string.customer_tab_name),true);		
		if(sqlDatabaseHelper.getPaymentDriverCD() == 3)
			tabDialog.enableCreditCardToken();		
		tabDialog.setHint(getString(R.string.customer_tab_name));
		tabDialog.setShortCuts(systemAttributeBean.getShortcutTabs());
		tabDialog.setCallback(new InputCallbackInterface() 
		{			
			@Override
			public void requestComplete(String myInput, boolean cancel) 
			{
				tabDialog.dismissDialog(true);
				// A cancel or null input leaves the order unchanged. Any other input is trimmed
				// first.
				if(cancel || myInput == null)
					return;
						
				myInput = myInput.trim();
				CloudCartOrderHeaderWSBean cloudCartOrderHeaderBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
				cloudCartOrderHeaderBean.setTableCD(0);
				cloudCartOrderHeaderBean.setTableName(myInput);
				cloudCartOrderHeaderBean.setDiningSectionName("TAB");
				setCustomerInfoBar();
				
				boolean clearCheckout = false;
				
				if(sqlDatabaseHelper.getPaymentDriverCD() == 3)
				{
					ECMCreditCardTokenRequestResponse response = tabDialog.getCreditCardToken();
					if(response != null)
					{
						cloudCartOrderHeaderBean.tokenCCCardHolderName = response.tokenCCCardHolderName;
						cloudCartOrderHeaderBean.tokenCCCardType = response.tokenCCCardType;
						cloudCartOrderHeaderBean.tokenCCLast4Digits = response.tokenCCLast4Digits;
						cloudCartOrderHeaderBean.tokenCCValue = response.tokenCCValue;
						cloudCartOrderHeaderBean.tokenCCExpDate = response.tokenCCExpDate;						
						clearCheckout = true;
					}
				}
				
				if(!clearCheckout)
					tabDialog.dismissDialog();
			}
		});
		tabDialog.show();	
	}	
	
	/**
	 * Lists every table across the dining sections, attaches cached open orders to the tables they
	 * sit on, and lets the user move this order to one of them. No sections, or no tables at all,
	 * end without a dialog.
	 */
	private void processChangeToDineIn() 
	{		
		if(sqlDatabaseHelper == null)
			sqlDatabaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());		

		List<CloudDiningSectionBean> cloudDiningSections = sqlDatabaseHelper.getDiningSection();
		if(cloudDiningSections == null || cloudDiningSections.size() <= 0)
			return;		

		CloudDiningTableBean tableDefBean = null;			
		final List<CloudDiningTableBean> tableListBeans = new ArrayList<CloudDiningTableBean>();
		for(CloudDiningSectionBean cloudDiningSectinBean : cloudDiningSections)
		{
			List<CloudDiningTableBean> listTableDefBeans = sqlDatabaseHelper.getDiningSectionTables(cloudDiningSectinBean.getDiningSectionCD());
			if(listTableDefBeans == null || listTableDefBeans.size() <= 0)
				continue;
			
			// A per-section map from table code to table, used to attach cached orders to their
			// tables. It is sized one over the count with load factor 1, so it does not resize.
			final Map<Long,CloudDiningTableBean> mapTableCodeTables = new HashMap<Long,CloudDiningTableBean>(listTableDefBeans.size()+ 1,1f);
			final Iterator<CloudDiningTableBean> it = listTableDefBeans.iterator();
					
			while(it.hasNext())
			{
				tableDefBean = it.next();
				tableDefBean.setDiningSectionName(cloudDiningSectinBean.getDiningSectionName());
				mapTableCodeTables.put(Long.valueOf(tableDefBean.getTableCD()),tableDefBean);
				tableListBeans.add(tableDefBean);
			}
					
			if(vOrderHeaderBeans != null)
			{
				Iterator<CloudOrderHeaderWSBean> itOrders = vOrderHeaderBeans.iterator();
				CloudOrderHeaderWSBean cloudOrderHeaderBean;									
				while(itOrders.hasNext())
				{
					cloudOrderHeaderBean = itOrders.next();
					tableDefBean = mapTableCodeTables.get(Long.valueOf(cloudOrderHeaderBean.getTableCD()));
					if(tableDefBean != null)
						tableDefBean.setCartBean(cloudOrderHeaderBean);
				}
			}
			
			mapTableCodeTables.clear();
		}
		
		if(tableListBeans.size() <= 0)
			return;
		
		// display table selection dialog							
		if(layoutInflater == null)
			layoutInflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					
		final GenericCustomDialogKiosk tableSelDialog = new GenericCustomDialogKiosk(this);		
		View tableSelView = layoutInflater.inflate(R.layout.dialog_listviewcontent,null);
		final ListView listviewTables = (ListView)tableSelView.findViewById(R.id.dialog_listview);
		listviewTables.setAdapter(new DiningTableViewAdapter(OrderActivity.this,tableListBeans));
		tableSelDialog.setTitle(getString(R.string.dinein_select_table));		
		tableSelDialog.setCustomContent(tableSelView);
		listviewTables.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) 
			{
				if(tableListBeans != null)
				{
					CloudDiningTableBean selectedDiningTableBean = tableListBeans.get(position);
					tableSelDialog.dismissDialog();

					// The values are copied before the shared list is cleared.
					final String diningSectionName = selectedDiningTableBean.getDiningSectionName();
					final String tableName = selectedDiningTableBean.getTableID();
					final int tableCode = selectedDiningTableBean.getTableCD();
					tableListBeans.clear();

					// A table that already holds an order asks for confirmation first.
					if(selectedDiningTableBean.getCartBean() != null)
						confirmTableChangeToOccupied(diningSectionName,tableName,tableCode);
					else
						processDineInTableChange(diningSectionName,tableName,tableCode);					
				}				
			}
		});
		tableSelDialog.hideActionButtons();
		tableSelDialog.showDialog();		
	}	

	
	/**
	 * Stores the table on the order, refreshes the info bar and drops the cached order list, so
	 * the next change fetches again.
	 */
	private void processDineInTableChange(final String diningSectionName,final String tableName,final int tableCode)
	{		
		CloudCartOrderHeaderWSBean cloudCartOrderHeaderBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
		cloudCartOrderHeaderBean.setTableCD(tableCode);
		cloudCartOrderHeaderBean.setTableName(tableName);
		cloudCartOrderHeaderBean.setDiningSectionName(diningSectionName);
		
		setCustomerInfoBar(cloudCartOrderHeaderBean);		
		nullify();
	} 
	
	private void confirmTableChangeToOccupied(final String diningSectionName,final String tableName,final int tableCode)
	{
		final GenericCustomDialogKiosk warningDialog = new GenericCustomDialogKiosk(this,"Do you want to add another ticket to this table?");
		warningDialog.setButton(DialogInterface.BUTTON_POSITIVE,getString(R.string.OK),new View.OnClickListener() 
		{			
			@Override
			public void onClick(View v) 
			{ processDineInTableChange(diningSectionName,tableName,tableCode); }
		});
		warningDialog.setButton(DialogInterface.BUTTON_NEGATIVE,getString(R.string.Cancel_caps),(View.OnClickListener)null);
		warningDialog.show();
	}
	
	/**
	 * Checks the chip's status on the server. BarchipTask then applies the given action.
	 */
	protected void performBarChipOperation(int barchipAction,CloudBarChipBean barChipBean)
	{
		try
		{
			CloudServicesService webServiceConnector = WebServiceConnector.getWebServiceConnector(OrderActivity.this);
			webServiceConnector.setEventHandler(new BarchipTask(barchipAction,barChipBean));
			webServiceConnector.getBarChipStatusAsync(barChipBean.transCode);				
		}
		catch(Exception error) {error.printStackTrace();}		
	}	
	
    /**
     * Shows a connection error dialog on the UI thread
     */
    public void displayConnectionErrorMessage(final String myMessage)
    {
    	// A null message becomes the no-internet text when there is no connection, and the invalid
    	// address text otherwise. nullify runs right away, before the dialog shows.
    	runOnUiThread(new Runnable() 
    	{
			@Override
			public void run() 
			{
		    	String message = myMessage;
		    	if(message == null)
		    	{
		    		if(!MobileUtils.checkInternetConnection(OrderActivity.this))
		    			message = getString(R.string.internet_not_available);
		    		else
		    			message = getString(R.string.invalid_address);
		    	}

				final GenericCustomDialogKiosk errorDialog = new GenericCustomDialogKiosk(OrderActivity.this,message);
				errorDialog.setTitle(getString(R.string.notification));
				errorDialog.showErrorIcon();
				errorDialog.setButton(DialogInterface.BUTTON_POSITIVE,getString(R.string.OK),(View.OnClickListener)null);
				errorDialog.show();
			}
		});    
    	
    	nullify();
    }  
    
    /**
     * Initialize the change type delegator
     */
	private void initializeChangeTypeDelegator()
	{
		// On each completed change the info bar is refreshed. Dine-in shows the seat list and
		// applies the returned seat count, while other order types hide it. The item grid then
		// re-reads the order type before the checkbook reloads.
		if(changeTypeDelegator == null)		
			changeTypeDelegator = new ChangeOrderAttributesUIDelegator(OrderActivity.this,4,
				new OrderAttributeUpdateCallbackInterface() 
				{
					@Override
					public void updateCompleted(CloudCartOrderHeaderWSBean bean) 
					{
						CloudCartOrderHeaderWSBean cloudCartOrderHeaderBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
						setCustomerInfoBar();
						if(cloudCartOrderHeaderBean.getOrderType() != CloudCartOrderHeaderWSBean.ORDERTYPE_DINEIN)
							findViewById(R.id.order_seatchoice).setVisibility(View.GONE);
						else
						{
							if(bean != null)
							{
								cloudCartOrderHeaderBean.setNumberOfSeats(bean.getNumberOfSeats());
								setGuestCount(cloudCartOrderHeaderBean.getNumberOfSeats());
							}							
							findViewById(R.id.order_seatchoice).setVisibility(View.VISIBLE);
						}
						
						if(menuGroupFragment.currentMenuListFragment != null)
						{
							menuGroupFragment.currentMenuListFragment.gridViewAdapter.getAndSetCurrentOrderType();
							menuGroupFragment.currentMenuListFragment.gridViewAdapter.notifyDataSetChanged();
						}
						reloadCheckbook();
					}
				});		
	}    



    /**
     * Leaves for the dining screens, first asking to discard a cart that has lines. Without tabs
     * and without dining graphics it opens DiningActivity. Otherwise it opens the graphical layout
     * with its layout code reset to 0, adding the tabs extra when requested.
     */
    private void processDiningOrderViewRequest(boolean isTabsView) {
        if (ApplicationSession.getInstance().getCartSize() > 0 
                && this instanceof OrderActivity) {
            MobileResourceBundle appResBundle = MobileResources.getApplicationResources();
            GenericCustomDialogKiosk eod;
            eod=new GenericCustomDialogKiosk(OrderActivity.this);
            
            
            LayoutInflater li = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            eod.setCustomContent(li.inflate(R.layout.dialog_confirmation , null));

            eod.setDialogHeight(200);
            eod.setTitle(appResBundle.getString("cart.loss.title"));
            eod.setButton(DialogInterface.BUTTON1,
                    appResBundle.getString("cart.loss.ok"),
                    new View.OnClickListener() {
                      public void onClick(View v) {
                        ApplicationSession.getInstance().clearCart();

                        dismissHomeDialog();

                        if (!isTabsView && !StationConfigSession.getStationDetailsBean().isDiningGraphics) {
                            Intent nextScreen = new Intent(OrderActivity.this,
                                    DiningActivity.class);
                            startActivity(nextScreen);
                            overridePendingTransition(R.anim.fadein_anim,
                                    R.anim.fadeout_anim_slow);
                            OrderActivity.this.finish();
                        } else {
                            StationConfigSession.getStationDetailsBean().diningGraphicsLayoutCD = 0;
                            Intent nextScreen = new Intent(OrderActivity.this, 
                                    DiningGraphicalLayoutActivity.class);
                            if (isTabsView) {
                                nextScreen.putExtra("istabsrequest", "1");
                            }
                            startActivity(nextScreen);
                            overridePendingTransition(R.anim.fadein_anim,
                                    R.anim.fadeout_anim_slow);
                            OrderActivity.this.finish();
                        }

                    }
                });
            eod.setButton(DialogInterface.BUTTON2,
                    appResBundle.getString("cart.loss.cancel"),
                    (View.OnClickListener)null);
            eod.show();
        } else {
            if (!isTabsView && !StationConfigSession.getStationDetailsBean().isDiningGraphics) {
                Intent nextScreen = new Intent(OrderActivity.this,
                        DiningActivity.class);
                startActivity(nextScreen);
                overridePendingTransition(R.anim.fadein_anim,
                        R.anim.fadeout_anim_slow);
                OrderActivity.this.finish();
            } else {
                StationConfigSession.getStationDetailsBean().diningGraphicsLayoutCD = 0;
                Intent nextScreen = new Intent(OrderActivity.this, 
                        DiningGraphicalLayoutActivity.class);
                if (isTabsView) {
                    nextScreen.putExtra("istabsrequest", "1");
                }
                startActivity(nextScreen);
                overridePendingTransition(R.anim.fadein_anim,
                        R.anim.fadeout_anim_slow);
                OrderActivity.this.finish();
            }
        }
    }
    
    public boolean isInMenuEditMode() {
        return isInMenuEditMode;
    }

    /**
     * Starts the dialog at the current quantity, or at 2 when that is 1 or less. A result of 0 or
     * less resets the quantity to 1 and shows QTY.
     */
    public void promptForQuantity(View v) {
        int dialogQty = currentQuantity;
        if (currentQuantity <= 1) {
            dialogQty = 2;
        }
        final NumberDialog quantityDialog = new NumberDialog(OrderActivity.this,
                getString(R.string.order_choose_quantity),
                dialogQty,
                3);
        quantityDialog.setCallback(new DialogCallbackInterface() {
            
            @Override
            public void requestComplete(double result) {
                quantityDialog.dismissDialog();
                int dialogResult = (int) result;
                if (dialogResult > 0) {
                    currentQuantity = dialogResult;
                    tvQuantity.setText(String.valueOf(currentQuantity));
                } else {
                    currentQuantity = 1;
                    tvQuantity.setText("QTY");
                }
            }
            
            @Override
            public void requestComplete(String result) {}
        });
        quantityDialog.showDialog();
    }
    
    public int getCurrentQuantity() {
        return currentQuantity;
    }

    public void resetQuantity() {
        currentQuantity = 1;
        tvQuantity.setText("QTY");
    }

    /**
     * Empties and drops the cached open orders.
     */
    public void nullify() {
        if (vOrderHeaderBeans != null) {
            vOrderHeaderBeans.clear();
            vOrderHeaderBeans = null;
        }
    }
    /**
     * Also drops the cached orders when the screen closes.
     */
    public void finish() {
        super.finish();

        nullify();
    }
    /**
     * Returns true and shows a timed error while menu edit mode is on, so callers can stop.
     * Otherwise it returns false.
     */
    public boolean processErrorIfInEditMode() {
        if (! isInMenuEditMode()) {
            return false;
        }

        GenericCustomDialogKiosk emd=new GenericCustomDialogKiosk(OrderActivity.this, getString(R.string.order_menu_setup_error));
        emd.setTitle(getString(R.string.notification));
        emd.showErrorIcon();
        emd.hideActionButtons();
        emd.showTimedDialog(15);

        return true;
    }


    private void processOrderOperationComplete(CloudCartOrderHeaderWSBean cloudCartOrderHeaderBean) {
        reloadCheckbook();
    }

    /**
     * Routes the bar counter buttons shown by setBarCounterMode: view tabs opens the tabs layout,
     * and new tab asks for a tab name.
     */
    public void processTabsRequest(View v) {
        if (v.getId() == R.id.main_viewtabs) {
            processDiningOrderViewRequest(true);
        } else if (v.getId() == R.id.main_newtab) {
            processNewTabNoSecurityClearance();
        }
    }

    /**
     * Forwarded to the discount delegator, which must already exist.
     */
    public void processDiscountDone(View v) {
      discountDelegator.processDiscountDone(v);
      
    }
    
    public void processDiscountAction(View v) {
      discountDelegator.processDiscountAction(v);
    }

    /**
     * Asks for confirmation before the cart is cleared when there are items in it.
     */
    @Override
    public void processViewOrderNotifications(View v) {
        // A non-empty cart is cleared on confirmation before the parent's screen opens. An empty
        // cart goes straight there.
        if (ApplicationSession.getInstance().getCartSize() > 0
                && this instanceof OrderActivity) {
            MobileResourceBundle appResBundle = MobileResources.getApplicationResources();

            GenericCustomDialogKiosk eod=new GenericCustomDialogKiosk(OrderActivity.this);
            
            LayoutInflater li = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            eod.setCustomContent(li.inflate(R.layout.dialog_confirmation , null));

            eod.setDialogHeight(200);
            eod.setTitle(appResBundle.getString("cart.loss.title"));
            eod.setButton(DialogInterface.BUTTON1,
                    appResBundle.getString("cart.loss.ok"),
                    new View.OnClickListener() {
                        public void onClick(View v) {
                            ApplicationSession.getInstance().clearCart();

                            dismissHomeDialog();
                            OrderActivity.super.processViewOrderNotifications(null);
                        }
                    });
            eod.setButton(DialogInterface.BUTTON2,
                    appResBundle.getString("cart.loss.cancel"),
                    (View.OnClickListener)null);
            eod.show();
        } else {
            super.processViewOrderNotifications(null);
        }
    }

    /**
     * Asks for confirmation before the cart is cleared when there are items in it.
     */
    @Override
    public void processViewOnlineOrders(View v) {
        // Same confirm-then-clear flow, ending in the parent's online orders handler.
        if (ApplicationSession.getInstance().getCartSize() > 0
                && this instanceof OrderActivity) {
            MobileResourceBundle appResBundle = MobileResources.getApplicationResources();

            GenericCustomDialogKiosk eod=new GenericCustomDialogKiosk(OrderActivity.this);
            
            LayoutInflater li = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            eod.setCustomContent(li.inflate(R.layout.dialog_confirmation , null));

            eod.setDialogHeight(200);
            eod.setTitle(appResBundle.getString("cart.loss.title"));
            eod.setButton(DialogInterface.BUTTON1,
                    appResBundle.getString("cart.loss.ok"),
                    new View.OnClickListener() {
                        public void onClick(View v) {
                            ApplicationSession.getInstance().clearCart();

                            dismissHomeDialog();
                            OrderActivity.super.processViewOnlineOrders(null);
                        }
                    });
            eod.setButton(DialogInterface.BUTTON2,
                    appResBundle.getString("cart.loss.cancel"),
                    (View.OnClickListener)null);
            eod.show();
        } else {
            super.processViewOnlineOrders(null);
        }
    }

    /**
     * Offers to create a menu item for an unknown barcode. Yes, after the menu setup
     * authorization, opens the setup wizard with the code and request code 200, which
     * onActivityResult uses to refresh the grid. The prompt closes by itself after a timeout.
     */
    public void processAddByBarCode(final String barcode) {
        GenericCustomDialogKiosk trd=new GenericCustomDialogKiosk(OrderActivity.this,getString(R.string.order_menu_setup_additem_quest),true,true,null, null);
        trd.setTitle(getString(R.string.order_menu_setup_additem_title));
        trd.setCustomIcon(R.drawable.icons_question);
        trd.setCallback(new DialogCallbackInterface(){

            public void requestComplete(double dialogResult) {
                if (dialogResult > 0) {

                    SecurityCallbackInterface callback = new SecurityCallbackInterface() {
                        public void finishedExecution(SecurityRequestResultBean secBean) {
                            if (secBean.isSuccess()) {
                                Intent nsc=new Intent(OrderActivity.this, SetupMenuItemWizardActivity.class);
                                nsc.putExtra("xcoord", -1);
                                nsc.putExtra("ycoord", -1);
                                nsc.putExtra("menuitemcd", 0);
                                nsc.putExtra("menugroupcd", 0);
                                nsc.putExtra("barcode", barcode);
                                startActivityForResult(nsc, 200);
                                overridePendingTransition(R.anim.fadein_anim, R.anim.fadeout_anim);
                            } else {
                                if (!secBean.getCancelled()) {
                                    SecurityUtils.displayErrorMessage(OrderActivity.this, secBean.getReturnCode());
                                }

                            }
                        }
                    };
                    SecurityUtils.isEmployeeAuthorized(OrderActivity.this, SecurityUtils.MGMT_CREATE_MENU_SEC, callback );

                }
            }
            
            public void requestComplete(String dialogResult) {}
            
            
        });

        trd.showTimedDialog(15);
    }

    /**
     * Handles a bar chip status reply for a void or a redeem. Validation errors are shown through
     * displayConnectionErrorMessage. A valid void updates the chip given to the constructor, and a
     * valid redeem adds the server's chip to the order.
     */
    private class BarchipTask implements WSDLServiceEvents {
        private ProgressDialog progressDialog;

        // 1 - void, 2 - redeem
        private int requestType = 1;
        private CloudBarChipBean barChipBean;

        public BarchipTask(int aRequestType, CloudBarChipBean aBarChipBean) {
            requestType = aRequestType;
            barChipBean = aBarChipBean;
        }

        public void startedRequest() {

            progressDialog = new PrecisionProgressDialog(OrderActivity.this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage(getString(R.string.barchip_status_checking));

            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        public void requestFinished(String requestName, Object result) {
            CloudCartOrderHeaderWSBean myCOB = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();

            // Assumes startedRequest has run and created the dialog.
            if (!isDestroyed() && progressDialog.isShowing()) {
                try {
                    progressDialog.dismiss();
                } catch (Exception e) {
                    //Just Dismiss the progress dialog if exists.
                }
            }
            // The server's chip shadows the field of the same name. The void branch below uses
            // this.barChipBean to reach the constructor's chip.
            CloudBarChipBean barChipBean = (CloudBarChipBean) result;

            String errorMessage = null;

            // Chips that are not found or are voided are refused. A chip already redeemed is
            // refused for a void, and for a redeem unless its redemption belongs to this order's
            // trans code.
            if (barChipBean == null || barChipBean.transCode == 0l) {
                errorMessage = getString(R.string.barchip_error_null);
            } else if (barChipBean.redemptionEmployeeCD > 0l) {
                if (requestType == 1) {
                    errorMessage = getString(R.string.barchip_error_rdm_deleted);
                } else if (requestType == 2) {
                    if (myCOB.getTransCode() != barChipBean.redemptionHeaderTransCD) {
                        errorMessage = getString(R.string.barchip_error_rdm_another_order);
                    }
                }
            } else if (barChipBean.voidDateAsLongField > 0l) {
                errorMessage = getString(R.string.barchip_error_voided);
            }

            VectorCloudBarChipBean vCloudBarChipBean = myCOB.getBarChips();

            // Check in VectorBarChipBean
            if (requestType == 2 && errorMessage == null) {
                // A chip already on this order is refused: with request type 3 as already
                // redeemed, otherwise as bought on this order. The loop does not stop at a match,
                // so the last match sets the message.
                if (vCloudBarChipBean != null) {
                    for (CloudBarChipBean barChipDB: vCloudBarChipBean) {
                        if (barChipDB.transCode > 0l
                                && barChipDB.requestType == 3
                                && barChipDB.transCode == barChipBean.transCode) {
                            errorMessage = getString(R.string.barchip_error_rdm);
                        } else if (barChipDB.transCode > 0l
                                && barChipDB.transCode == barChipBean.transCode){
                            errorMessage = getString(R.string.barchip_error_red_purchase);
                        }
                    }
                }
            }

            if (errorMessage != null) {
                displayConnectionErrorMessage(errorMessage);
            } else {
                // A void sets request type 4 and the void employee and station on the
                // constructor's chip, which must not be null here.
                if (requestType == 1) {
                    CloudEmployeeBean employeeBean = ApplicationSession.getInstance().getLoggedInEmployee();
                    StationDetailsBean stationBean = StationConfigSession.getStationDetailsBean();

                    this.barChipBean.requestType = 4;
                    this.barChipBean.voidEmployeeCDField = employeeBean.getEmployeeCD();
                    this.barChipBean.voidEmployeeNMField = employeeBean.getEmpName();
                    this.barChipBean.voidStationCDField = stationBean.getLicenseStationCode();
                    this.barChipBean.voidStationNMField = stationBean.getStationName();

                    ViewUtils.displayLongToast(OrderActivity.this, getString(R.string.barchip_void_allowed), 2000);

                    reloadCheckbook();
                } else if (requestType == 2) {
                    // A redeem marks the chip with request type 3 and adds it to the order's
                    // chips, creating the list if needed.
                    barChipBean.requestType = 3;

                    if (vCloudBarChipBean == null) {
                        vCloudBarChipBean = new VectorCloudBarChipBean();
                        myCOB.setBarChips(vCloudBarChipBean);
                    }
                    vCloudBarChipBean.add(barChipBean);

                    reloadCheckbook();
                    ViewUtils.displayLongToast(
                            OrderActivity.this, 
                            OrderActivity.this.getString(R.string.barchip_redeemed_success), 
                            2000);
                }
            }
        }

        /**
         * A connection failure maps to the timeout text. Any other error passes null, which lets
         * displayConnectionErrorMessage pick the message.
         */
        public void finishedWithException(Exception ex) {
            if (!isDestroyed()
                    && progressDialog != null && progressDialog.isShowing()) {
                try {
                    progressDialog.dismiss();
                } catch (Exception e) {
                    //Just Dismiss the progress dialog if exists.
                }
            }
            String errorMessage = null;
            if (ex.getMessage() != null && ex.getMessage().contains("failed to connect")) {
                errorMessage = getString(R.string.timeout_connection_error);
            }
            displayConnectionErrorMessage(errorMessage);
        }

        public void endedRequest() {
            if (!isDestroyed()
                    && progressDialog != null && progressDialog.isShowing()) {
                try {
                    progressDialog.dismiss();
                } catch (Exception e) {
                    //Just Dismiss the progress dialog if exists.
                }
            }
        }
    }

    /**
     * Loads open orders for the table change and then opens the table list. The first returned
     * entry's success flag stands for the whole result. An empty or null result still opens the
     * list, with no tables marked.
     */
    private class RecallDineOnOrderTask implements WSDLServiceEvents {
        private ProgressDialog progressDialog;

        public RecallDineOnOrderTask() {}

        public void startedRequest() {
            progressDialog = new PrecisionProgressDialog(OrderActivity.this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage(getString(R.string.recall_recall_occup_tables));

            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        public void requestFinished(String requestName, Object result) {
            if (!isDestroyed()
                    && progressDialog.isShowing()) {
                try {
                    progressDialog.dismiss();
                } catch (Exception e) {
                    //Just Dismiss the progress dialog if exists.
                }
            }

            VectorCloudOrderHeaderWSBean cloudOrderHeaders = (VectorCloudOrderHeaderWSBean) result;

            if (cloudOrderHeaders != null && cloudOrderHeaders.size() > 0) {
                if (!cloudOrderHeaders.get(0).isSuccess()) {
                    displayConnectionErrorMessage(cloudOrderHeaders.get(0).getResultMessage());
                } else {
                    vOrderHeaderBeans = cloudOrderHeaders;
                    processChangeToDineIn();
                }
            } else {
                vOrderHeaderBeans = null;
                processChangeToDineIn();
            }
        }

        public void finishedWithException(Exception ex) {
            if (!isDestroyed()
                    && progressDialog != null && progressDialog.isShowing()) {
                try {
                    progressDialog.dismiss();
                } catch (Exception e) {
                    //Just Dismiss the progress dialog if exists.
                }
            }
            String errorMessage = null;
            if (ex.getMessage() != null && ex.getMessage().contains("failed to connect")) {
                errorMessage = getString(R.string.timeout_connection_error);
            }
            displayConnectionErrorMessage(errorMessage);
        }

        public void endedRequest() {
            if (!isDestroyed()
                    && progressDialog != null && progressDialog.isShowing()) {
                try {
                    progressDialog.dismiss();
                } catch (Exception e) {
                    //Just Dismiss the progress dialog if exists.
                }
            }
        }
    }

}
