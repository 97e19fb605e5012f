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

public class OrderActivity extends CheckbookFragmentActivity {
	
	private List<Long> listRemovedDiscounts;
	private View checkBookPanel;
	private DiningSeatListViewAdapter seatAdapter;
	private boolean isQuickCredit = false;
	
	private SimpleDateFormat sdfDate = new SimpleDateFormat("EEE MM/dd/yyyy");
	private SimpleDateFormat sdfHour = new SimpleDateFormat("h:mm a");
	
	private PaymentsBean pbQuickCash = null;
	private GenericCustomDialogKiosk contactlessDialog = null;
	
	private MobileResourceBundle rb;
	
	/**
	 * Price is padded to at least two integer digits and two decimals. Example: 4.5 and "Soup"
	 * give "(04.50)    Soup".
	 */
	private String templateMenuItemSelection = "({0,number,#00.00})    {1}";

	private boolean bSubmittingOrder = false;
	private KeyInputDeviceCallbackController keyCallbackController = null;
	
	private ChangeOrderAttributesUIDelegator changeTypeDelegator;
	private int currentQuantity;
	public DiscountUIDelagator discountDelegator;
	private FragmentManager fragmentManager;
	private boolean isSmallScreen;
	private MenuSideCatViewListAdapter laMenuGroupsSide;
	private LayoutInflater layoutInflater;
	private View leftSideMenuPanel;
	private ListView lvMenuGroupsSide;
	public MenuGroupFragment menuGroupFragment;
	private MenuOrderingUtils menuOrderingUtils;
	private int numberOfSeats;
	private View orderPanel;
	private View orderRightButton;
	private String referer;
	private RibbonMenuView ribbonMenu;
	private RibbonMenuCallBack ribbonMenuCallBack;
	private View rightSideMenuPanel;
	private String sContactLessChoice1;
	private String sContactLessChoice2;
	private String sContactLessChoice3;
	private String sContactLessChoice4;
	private Date selectedDate;
	private Date selectedTime;
	private SQLDatabaseHelper sqlDatabaseHelper;
	private View tvAmountDueTitle;
	private TextView tvQuantity;
	private View vBackToCat;
	private View vCancelOutOfOrdering;
	private View vMenuSetupActiveIcon;
	private View vMenuSetupInactiveIcon;
	private VectorCloudOrderHeaderWSBean vOrderHeaderBeans;
	private View vSidePanelMenuCat;
	private View vSidePanelVerticalLine;
	private View vSubmitBtn;
	private View vSubmitBtnDisabled;
	private boolean bShowSidePanel = true;
	private boolean bCheckbookVisible = false;
	private int currentSelectedSeat = -1;
	private boolean isFutureDate = false;
	private long modiferClickTime = 0L;
	private boolean isInMenuEditMode = false;
	private String updateEmpName = "";
	private long updateEmpCD = 0L;
	/**
	 * Example: 3 and "Onion" give "3 Onion". Fractions are rounded to a whole number.
	 */
	private String sMenuModifierFormat = "{0,number,#} {1}";
	private String templateMenuLink = "({0,number,#00.00})    {1}";
	private boolean isVoiceCommand = false;
	private boolean bContactLessCompleted = false;
	private boolean processingBarCode = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		isSmallScreen = this.isSmallScreen();
		
		if(isVoiceCommand){
			isVoiceCommand = false;
		}
		else{
			super.onCreate(savedInstanceState);
	        
	        sqlDatabaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
	        
	        // Ordering reopens on the station's last used menu category.
	        int iMenuCatCD = StationConfigSession.getStationDetailsBean().getLastMenuCategoryCD();
	        MobileCheckbookUtils.getCurrentMenu(sqlDatabaseHelper, this, iMenuCatCD);
	        
	        initializeView();
	                
			ribbonMenu = (RibbonMenuView)findViewById(R.id.ribbonMenuView);
			ribbonMenuCallBack = new RibbonMenuCallBack(this, true);
			ribbonMenu.setMenuClickCallback(ribbonMenuCallBack);
			referer = getIntent().getStringExtra("referer");
			// A missing referer becomes "", so later comparisons need no null check.
			if (referer == null)
				referer = "";
	
			
			ApplicationSession appSession = ApplicationSession.getInstance();
			CloudCartOrderHeaderWSBean cartOrderHeader = appSession.getCloudCartOrderHeaderBean();
			// Quick cash state is cleared each time the activity is created.
			cartOrderHeader.setQuickCashPaymentsBean(null);
			cartOrderHeader.setQuickCash(false);
			
			//Clear out menu items and payments that have no code yet.
			CloudCartOrderHeaderWSBean cOrderHeaderBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
			VectorCloudCartMenuItemWSBean vMenuItemsBeans = cOrderHeaderBean.getMenuItems();
			// Menu items without a transaction code are nulled in place rather than removed, so
			// the indexes of saved items stay unchanged.
			if(vMenuItemsBeans != null && vMenuItemsBeans.size() > 0) {
				for(int i = 0; i < vMenuItemsBeans.size(); i++) {
					if(vMenuItemsBeans.get(i).getTransCode() == 0) {
						vMenuItemsBeans.set(i, null);
					}
				}
			}
			
			// Payments without an occurrence code are nulled the same way.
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
			
			// The settlement override is cleared for every new ordering session.
			appSession.isSettlementReqOverride = false;
		}
		
		// A barcode passed in the intent is processed right after setup.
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
	 * Replaces the discount delegator with a fresh one bound to the current cart header. Added and
	 * removed discounts refresh the order. Codes removed one at a time are collected in
	 * listRemovedDiscounts, which is created on first use.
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
		// A delegator built earlier, including one from reinitializeDiscountDelegator, is kept. A
		// new one is built only when none exists.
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
				reloadCheckbook();
			}
		});
		
		resetQuantity();
		ribbonMenu.updateTaxExempt();
		// The seat list is sized from the cart header on every resume, so seat changes made
		// elsewhere are reflected.
		seatAdapter.setSeatCount(cartOrderHeader.getNumberOfSeats());
		seatAdapter.notifyDataSetChanged();
		
		//Status banners...
		if(StationConfigSession.getStationDetailsBean().getIsOffline()){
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
			keyCallbackController = new KeyInputDeviceCallbackController(){
	
				@Override
				public void requestFinished(final String cardAllTrackData) {
					setTrackKeyEvents(false);
					
					// A "bc:" prefix marks an encrypted bar chip. The rest is decrypted, parsed as
					// a long and checked asynchronously. In this block, key events are turned back
					// on only when decryption or parsing fails.
					if(cardAllTrackData != null && cardAllTrackData.startsWith("bc:")){
						//Check if the temporary barcodes is still active.
						OrderActivity.this.runOnUiThread(new Runnable() {		
							@Override
							public void run() {
								try{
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
									// Blocks a second barcode from starting while one is being
									// processed on the UI thread. The finally block always clears
									// the flag afterwards.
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
		
		setTrackKeyCallbackController(keyCallbackController, 7);
		setTrackKeyEvents(true);
	}
	
		
	private void processBarCodeReadRequest(String barCodeNumber, boolean isKeyBoardScan){
		try{
			String strItemCode = barCodeNumber;
			// The item code keeps non-digit characters until it is parsed below.
			ViewUtils.getNumbersOnlyString(barCodeNumber);
			
			// Price-embedded codes carry the item code up front and the price in cents after it
	        double dUPCPrice = 0;
	        boolean isUPCCode = false;
			// Price-embedded code: the first 6 characters are the item code. The character after
			// it and the final check character are dropped, and the rest is the price in cents.
			// Example: "2000120004995" gives item "200012", price "00499" = 4.99.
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
			
	        // A price above 1,000,000 abandons the scan without adding anything. The finally block
	        // still re-enables key events.
	        if(dUPCPrice > 1E06){
				return;
			}
						
			// Only the digits of the item code are parsed. Input with no digits, or a price part
			// that is not a number, throws, and the catch below swallows it.
			long barCodeLong = Long.parseLong(ViewUtils.getNumbersOnlyString(strItemCode.trim()));
			
			final List<CloudMenuItemWSBean> listBeans = sqlDatabaseHelper.getMenuItemByBarCode(barCodeLong);
			if(listBeans != null && listBeans.size() > 0){
				
				// The embedded price overrides every price field on every match, so the item is
				// added at the scanned price whatever the order type.
				if(isUPCCode && dUPCPrice > 0){
					for (int i = 0, size = listBeans.size(); i < size; i++) {
						listBeans.get(i).setDefaultPrice(dUPCPrice);
						listBeans.get(i).setTakeOutDeliveryPrice(dUPCPrice);
						listBeans.get(i).setBasedOnDateDefaultPrice(dUPCPrice);
					}
				}
				
				// A single match from a keyboard scan, such as the barcode extra passed to
				// onCreate, is selected 200 ms later. It is posted back to the UI thread, so it
				// runs only after the caller has returned.
				if(listBeans != null && listBeans.size() == 1 && isKeyBoardScan == true){
			        new Timer().schedule(
							new TimerTask() {

								@Override
								public void run() {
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
					
					final List<GenericDialogRowInterface> choices = new ArrayList<GenericDialogRowInterface>();
					for(CloudMenuItemWSBean menuItem : listBeans){
						CloudCartOrderHeaderWSBean cartOrderHeax = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
						
						String itemSelection = "";
						// For order types 1 and 2, a positive take-out/delivery price is shown.
						// Otherwise the default price is shown.
						if(menuItem.getTakeOutDeliveryPrice() > 0 && (cartOrderHeax.getOrderType() == 2 || cartOrderHeax.getOrderType() == 1)){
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
					
					final boolean isUPCCodeFinal = isUPCCode;
					final double dUPCPriceFinal = dUPCPrice;
					
					final GenericCustomDialogKiosk menuItemSelectionDialog = new GenericCustomDialogKiosk(this, choices, this.getString(R.string.ordering_menulinks_selection));
					menuItemSelectionDialog.show();
					menuItemSelectionDialog.setListViewOnClickListener(new AdapterView.OnItemClickListener(){
						@Override
						public void onItemClick(AdapterView<?> adapterView, View itemClicked,
								int position, long id) {
							
							menuItemSelectionDialog.dismissDialog();
							
							// The last row is always Cancel, so only positions before it select an
							// item. Cancel just closes the dialog.
							if(adapterView.getCount() > (position + 1)){									
								int menuItemCD = (Integer)choices.get(position).getTag();
								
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
					menuItemSelectionDialog.setListViewOnLongClickListener(new AdapterView.OnItemLongClickListener(){

						@Override
						public boolean onItemLongClick(AdapterView<?> adapterView,
								View listItem, int position, long id) {

							menuItemSelectionDialog.dismissDialog();
							
							// A long press opens the item preview instead of adding it.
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
			
			processAddByBarCode(strItemCode);
		
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			setTrackKeyEvents(true);
		}
	}
	
	/**
	 * Adds the item, or previews it when bringUpPreview is true. If no item list is shown, one is
	 * opened first for the item's menu group, or for the first group when the item's group is not
	 * found. A null item does nothing.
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
                    // The group name may hold HTML, so only its plain text is used as the title.
                    menuGroupFragment.currentMenuListFragment.setMenuGroupInformation(currentMenuGroup.getMenuGroupCD(), Html.fromHtml(currentMenuGroup.getMenuGroupNM()).toString());
                    if(fragmentManager == null){
                    	fragmentManager = getSupportFragmentManager();
                    }
                    // The transaction is committed and flushed at once (see below), so the new
                    // list fragment is attached before the item is handed to it at the end of this
                    // method.
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.replace(R.id.menu_item_container, menuGroupFragment.currentMenuListFragment);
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
				// -1 is passed as the list position because the item was not clicked in the list.
				menuGroupFragment.currentMenuListFragment.processMenuItemClicked(menuItem, -1);
			}
		}
	}
}
