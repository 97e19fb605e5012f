/*
 * Lets the user divide one order into several checks and submits the result as a single split
 * request. The master header from the intent supplies the list of items not yet placed on a check,
 * and each new check is a copy of it with its own radio button. Tapping an item moves all or part
 * of its quantity onto the selected check, and split-by-seat builds one check per seat number. On
 * completion, every check with items, plus one extra check for any leftover items, gets the
 * master's codes, surcharges, an even share of gratuity, recomputed totals and re-applied coupons.
 * The checks are sent asynchronously, and the reply drives a receipt dialog.
 * `currentCheckbookHeaderBean` and `selectedRadioButton` must be set, through `processNewCheck` or
 * a radio selection, before any item is moved.
 */
package com.calnono.pos.handheld;

import android.animation.ObjectAnimator;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.calnono.pos.cloud.database.SQLDatabaseHelper;
import com.calnono.pos.cloud.model.PriceBean;
import com.calnono.pos.cloud.model.StationDetailsBean;
import com.calnono.pos.cloud.print.PrinterUtility;
import com.calnono.pos.cloud.services.CloudCartMenuItemWSBean;
import com.calnono.pos.cloud.services.CloudCartOrderHeaderWSBean;
import com.calnono.pos.cloud.services.CloudCartSubmissionBean;
import com.calnono.pos.cloud.services.CloudEmployeeBean;
import com.calnono.pos.cloud.services.CloudServicesService;
import com.calnono.pos.cloud.services.CloudSystemAttributesBean;
import com.calnono.pos.cloud.services.CouponHeaderBean;
import com.calnono.pos.cloud.services.SplitCloudCartOrderHeaderWSBeans;
import com.calnono.pos.cloud.services.VectorCloudCartMenuItemWSBean;
import com.calnono.pos.cloud.services.VectorCloudCartOrderHeaderWSBean;
import com.calnono.pos.cloud.services.VectorCloudCartSubmissionBean;
import com.calnono.pos.cloud.services.VectorDiscountRedemptionBean;
import com.calnono.pos.cloud.services.WSDLServiceEvents;
import com.calnono.pos.cloud.services.WebServiceConnector;
import com.calnono.pos.cloud.utils.ApplicationSession;
import com.calnono.pos.cloud.utils.CouponUtils;
import com.calnono.pos.cloud.utils.GenericCustomDialogKiosk;
import com.calnono.pos.cloud.utils.GenericListViewDialog;
import com.calnono.pos.cloud.utils.MobileCheckbookUtils;
import com.calnono.pos.cloud.utils.PrecisionProgressDialog;
import com.calnono.pos.cloud.utils.StationConfigSession;
import com.calnono.pos.customviews.GenericCountAdapter;
import com.calnono.pos.customviews.GenericDialogRow;
import com.calnono.pos.customviews.GenericDialogRowInterface;
import com.calnono.pos.customviews.GuestCountAdapter;
import com.calnono.pos.customviews.SplitListViewAdapter;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;

public class SplitActivity extends CheckbookFragmentActivity {

	/**
	 * Master order passed in as the "headerbean" extra. Every new check is a copy of it, and its
	 * menu items are the source the unassigned list is rebuilt from on reset.
	 */
	private CloudCartOrderHeaderWSBean checkbookHeaderBean;
	/**
	 * Check that receives moved items. It is set by `processNewCheck` and by the radio group
	 * listener from the checked button's tag.
	 */
	private CloudCartOrderHeaderWSBean currentCheckbookHeaderBean;
	private SplitListViewAdapter listAdapter;
	private LayoutInflater inflater;
	private View leftSideMenuPanel;
	private View rightSideMenuPanel;
	private View checkBookPanel;
	private View orderPanel;
	private DiscountUIDelagator discountDelegator;
	
	private View orderRightButton;
	
	private boolean isSmallScreen;
	private HorizontalScrollView scrollView;
	private RadioGroup rgSplitButtons;
	private RadioButton selectedRadioButton;
	/**
	 * Checks in the order their buttons were created. The button for entry n has id n, counting
	 * from 1.
	 */
	private List<CloudCartOrderHeaderWSBean> listSplitChecks;
	/**
	 * Items not yet on any check, shown by `listAdapter`. A reset replaces this list object and
	 * passes the new one to the adapter.
	 */
	private List<CloudCartMenuItemWSBean> listMenuItems = new ArrayList<CloudCartMenuItemWSBean>(10);
	/**
	 * `MessageFormat` pattern with two decimals, e.g. 12.5 is shown as "12.50" and 0.333 as
	 * "0.33".
	 */
	private String nfFormat = "{0,number,#0.00}";
	
	/**
	 * Master ticket number. `ensureNoZeroValue` uses it to reload the saved order.
	 */
	private long lMasterTicketNumber;
	private HorizontalScrollView scrollViewActionBar;
	
	private boolean bCheckbookVisible;
	/**
	 * Master gratuity, divided evenly over the submitted checks in `processSplitComplete`.
	 */
	private double originalGratuity;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		bCheckbookVisible = false;
		listSplitChecks = new ArrayList<CloudCartOrderHeaderWSBean>(10); 
		originalGratuity = 0;
		
		isSmallScreen = isSmallScreen(); 
		
		// The intent must carry extras holding "headerbean". The bean is used as passed, not
		// copied here.
		CloudCartOrderHeaderWSBean headerBean = (CloudCartOrderHeaderWSBean)getIntent().getExtras().get("headerbean");
		checkbookHeaderBean = headerBean; 
		
		if(checkbookHeaderBean != null) {
			// Ticket number and gratuity are read once here, before any check copies are made.
			lMasterTicketNumber = checkbookHeaderBean.getTicketNumber();
			originalGratuity = checkbookHeaderBean.getGratuity();
		}
		
	    inflater = getLayoutInflater();
	    
	    // Only the activity is supplied; the delegator is used later for headless coupon
	    // redemption on each check.
	    discountDelegator = new DiscountUIDelagator(this, null, null,null);
	    
	    // Builds the layout and fills the unassigned list, so it must run before anything reads
	    // the views or `listMenuItems`.
	    initializeView();
	    
	    resetUITotals();
	    
	}
	
	public void onResume() {
		super.onResume();
		setEmployeeAndNotificationBar();
		// Scrolls the unassigned list back to its first row.
		ListView listViewPlaceHolder =(ListView) findViewById(R.id.checksplit_orderlist);
		listViewPlaceHolder.setSelection(0);
		
		// The split-by-seat button is only ever made visible here, when some remaining item has a
		// seat number of 0 or more. It is never hidden again.
		for(CloudCartMenuItemWSBean menuItem : listMenuItems) {
			if(menuItem.getSeatNumber() >= 0) {
				findViewById(R.id.split_by_seat).setVisibility(View.VISIBLE);
				break;
			}
		}
	}
	
	public void initializeView() {
		
		// The small-screen layout has a scrolling action bar. The scroll is posted 100 ms later so
		// it runs after layout, when the bar has a width.
		if(isSmallScreen) {
			setContentView(R.layout.tablet_activity_split_smallscreen);
			scrollViewActionBar = (HorizontalScrollView)findViewById(R.id.checksplit_action_scroller);
	        
	        scrollViewActionBar.postDelayed(new Runnable() {
	            @Override
	            public void run() { 
	            	scrollViewActionBar.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
	            }
	        }, 100L);
	        
		} else {
			setContentView(R.layout.tablet_activity_split);
		}
		
		//assign the UI panels
		leftSideMenuPanel = findViewById(R.id.recall_sidepanel_left);
		rightSideMenuPanel = findViewById(R.id.recall_sidepanel);
		checkBookPanel = findViewById(R.id.checkbook_panel);
		orderPanel = findViewById(R.id.mainpanel);
		orderRightButton = findViewById(R.id.order_rightout_btn);
		scrollView = (HorizontalScrollView)findViewById(R.id.checksplit_scrollview);
		
		rgSplitButtons = (RadioGroup)findViewById(R.id.checkbook_splitbuttons);
		// Selecting a check button makes the header stored in its tag current, then redraws that
		// check and its totals.
		rgSplitButtons.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged (RadioGroup group, int checkedId) {
				selectedRadioButton = (RadioButton) rgSplitButtons.findViewById(checkedId);
				if(selectedRadioButton.isChecked()) {
					currentCheckbookHeaderBean = (CloudCartOrderHeaderWSBean)selectedRadioButton.getTag();
					populateCheckbookWithExisting(currentCheckbookHeaderBean, true);
					updateTotals(currentCheckbookHeaderBean);
				}
			}
		});
		
		ListView listViewPlaceHolder =(ListView) findViewById(R.id.checksplit_orderlist);
		listViewPlaceHolder.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		listViewPlaceHolder.setItemsCanFocus(true);
		// On a tap, a check is created first if none exists. A dine-in check with no seats asks
		// for a guest count before the move. An item with quantity above 1 asks how many units to
		// move; otherwise the whole item moves.
		listViewPlaceHolder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					final int position, long id) {
				// `processNewCheck` sets `currentCheckbookHeaderBean`, which the test below
				// dereferences.
				if(listSplitChecks.size() == 0) {
					//we need to have a check before we can move
					processNewCheck(null, true);
			}	
				// `processNewCheck` sets seats to 0 on dine-in checks, so the first item moved
				// onto each new dine-in check triggers this prompt.
				if(currentCheckbookHeaderBean.getOrderType() == CloudCartOrderHeaderWSBean.ORDERTYPE_DINEIN && currentCheckbookHeaderBean.getNumberOfSeats() == 0) {
					//build dialog to get number of guests
					final GenericListViewDialog builder = new GenericListViewDialog(SplitActivity.this, getString(R.string.dinein_choose_guests));
					builder.setListViewAdapter(new GuestCountAdapter(SplitActivity.this));
					builder.setListViewOnClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view,
								int guestPosition, long id) {
							//set number of guests for dine in
							currentCheckbookHeaderBean.setNumberOfSeats(guestPosition + 1);
							// Uses the position from the outer tap; the unassigned list is not
							// changed while the dialog is open.
							CloudCartMenuItemWSBean itm = listMenuItems.get(position);
							if(itm.getQuantity() > 1) {
								builder.dismissDialog();
								processMoveMultipleItems(itm, position);
							} else {
								builder.dismissDialog();
								processMoveItem(position);
							}
						}
					});
					builder.showDialog();
				} else {
					CloudCartMenuItemWSBean itm = listMenuItems.get(position);
					if(itm.getQuantity() > 1) {
						processMoveMultipleItems(itm, position);
					} else {
						processMoveItem(position);
					}
				}
			}
		});
		
		//setup the ui with the cloud cart order header order items
		VectorCloudCartMenuItemWSBean menuItems = checkbookHeaderBean.getMenuItems();
		if(menuItems != null) {
			for(CloudCartMenuItemWSBean menuItem : menuItems) {
				 if( menuItem.getItemVoidDateAsLongField()>0 || menuItem.getWasCourseModifier())
					 continue;
				 menuItem.saveOriginalDataForSplit();
				 this.listMenuItems.add(menuItem);
			 }
		}
		
		// The third argument tells the adapter whether the master is a dine-in order.
		listAdapter = new SplitListViewAdapter(this, listMenuItems,  checkbookHeaderBean.getOrderType() == CloudCartOrderHeaderWSBean.ORDERTYPE_DINEIN);
		 
		listViewPlaceHolder.setAdapter(listAdapter);
		
		//disable more button
		findViewById(R.id.moreicon).setVisibility(View.GONE);
		findViewById(R.id.recall_actionbuttons).setVisibility(View.GONE);
		
		rightSideMenuPanel.setVisibility(View.VISIBLE);
		// Applies the panel layout for the current orientation.
		processSetSlidingLayout(getResources().getConfiguration().orientation, true);
	}
	
	/**
	 * Starts from a clean split and groups seated items by seat number. The `TreeMap` keeps seats
	 * in ascending order, e.g. seats 2, 1, 2 give CHECK 1 = seat 1 and CHECK 2 = both seat-2
	 * items. Items with a negative seat stay unassigned.
	 */
	public void processSplitBySeat(View v) {
		processResetSplit(null);
		Map<Integer, List<CloudCartMenuItemWSBean>> map = new TreeMap<Integer, List<CloudCartMenuItemWSBean>>();
		
		for(CloudCartMenuItemWSBean menuItem : listMenuItems) {
			if(menuItem.getSeatNumber() >= 0) {
				List<CloudCartMenuItemWSBean> listSeatItems = map.get(menuItem.getSeatNumber());
				if(listSeatItems == null) {
					listSeatItems = new ArrayList<CloudCartMenuItemWSBean>(5);
					map.put(menuItem.getSeatNumber(), listSeatItems);
				}
				listSeatItems.add(menuItem);
			}
		}
		
		Set<Integer> setSeats = map.keySet();
		if(setSeats != null && setSeats.size() > 0) {
			// After this reset exactly one empty check exists, and the first seat fills it; each
			// later seat gets a new check.
			processResetSplit(null);
			Iterator<Integer> it = setSeats.iterator();
			boolean bFirst = true;
			while(it.hasNext()) {
				Integer seatNumber = it.next();
				if(!bFirst)
					processNewCheck(null, false);
				bFirst = false;
				
				// The most recently added check, the one just created for this seat.
				CloudCartOrderHeaderWSBean header = listSplitChecks.get(listSplitChecks.size()-1);
				// Each seat check represents one guest.
				header.setNumberOfSeats(1);
				
				List<CloudCartMenuItemWSBean> seatItems = map.get(seatNumber);
				
				for(CloudCartMenuItemWSBean seatItem : seatItems) {
					header.addCartItem(seatItem);
				}
			}
			
			//remove the items from the master list which have a seat number assigned
			for(int i = listMenuItems.size()-1; i >=0; i--) {
				if(listMenuItems.get(i).getSeatNumber() >= 0)
					listMenuItems.remove(i);
			}
			
			// Also drops any null entries from the list.
			listMenuItems.removeAll(Collections.singletonList(null));
			
			if(listMenuItems instanceof ArrayList<?>) {
				((ArrayList<?>)listMenuItems).trimToSize();
			}
			
			listAdapter.notifyDataSetChanged();
			
			// Selects the first check. Checking its button fires the group listener, which redraws
			// the same check again.
			currentCheckbookHeaderBean = listSplitChecks.get(0);
			populateCheckbookWithExisting(currentCheckbookHeaderBean, true);
			updateTotals(currentCheckbookHeaderBean);
			final Animation rotateAnim = AnimationUtils.loadAnimation(SplitActivity.this, R.anim.rotate_360);
			
			selectedRadioButton = (RadioButton)rgSplitButtons.getChildAt(0);
			selectedRadioButton.setChecked(true);
			selectedRadioButton.startAnimation(rotateAnim);
			
			listAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Moves the whole item at `position` onto the current check and refreshes both sides. It needs
	 * `currentCheckbookHeaderBean` and `selectedRadioButton` to be set.
	 */
	private void processMoveItem(int position) {
		currentCheckbookHeaderBean.addCartItem(listMenuItems.get(position));
		listMenuItems.remove(position);
		listMenuItems.removeAll(Collections.singletonList(null));
		if(listMenuItems instanceof ArrayList<?>) {
			((ArrayList<?>)listMenuItems).trimToSize();
		}
		final Animation rotateAnim = AnimationUtils.loadAnimation(SplitActivity.this, R.anim.rotate_360);
		selectedRadioButton.startAnimation(rotateAnim);
		listAdapter.notifyDataSetChanged();
		populateCheckbookWithExisting(currentCheckbookHeaderBean, true);
		updateTotals(currentCheckbookHeaderBean);
	}
	
	/**
	 * With a check, its cart totals are used and its three surcharges are added. With null, the
	 * session cart totals are used and no surcharges. Example: total due 21.60, taxes 1.60,
	 * surcharge 2.00 give a subtotal of 22.00 and a total of 23.60, less the session order's
	 * payments, credits and coupons.
	 */
	public void updateTotals(CloudCartOrderHeaderWSBean orderHeader) {
		SQLDatabaseHelper db = SQLDatabaseHelper.getHelper(getApplicationContext());
		CloudSystemAttributesBean sysAtts = db.getSystemAttributes();
		PriceBean priceBean = null;
		double surcharges = 0;
		
		 if( null == orderHeader){
			 priceBean = MobileCheckbookUtils.getCartTotals(false, null, sysAtts, true, true);
			 
		 }else {
			 priceBean = MobileCheckbookUtils.getCartTotals(orderHeader, sysAtts, true);
			 surcharges = orderHeader.getDineInSurcharge() + orderHeader.getDeliverySurcharge() + orderHeader.getTakeOutSurcharge();
		 }
		 
		 ((TextView)findViewById(R.id.cart_sub)).setText(MessageFormat.format(nfFormat,priceBean.getTotalDue() + surcharges - (priceBean.getTax() + priceBean.getTax2() + priceBean.getTax3())));
		 ((TextView)findViewById(R.id.cart_tax)).setText(MessageFormat.format(nfFormat,(priceBean.getTax() + priceBean.getTax2() + priceBean.getTax3())));
		 TextView txtTotal = (TextView)findViewById(R.id.cart_total);
		 
		 // The total subtracts amounts already tendered on the session's order header, which must
		 // be set.
		 CloudCartOrderHeaderWSBean p= ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
		 txtTotal.setText(MessageFormat.format(nfFormat, priceBean.getTotalDue() + surcharges - p.getTotalPaymentCredCouponValues()));
	}
	
	/** A check starts as a copy of the whole order's header: its tax line reads the tax of the check's own items. */
	@Override
	protected void addTaxes(CloudCartOrderHeaderWSBean check, ArrayList<View> mListViews) {
		// The tax is recomputed on every call, so it follows the items moved in or out since the
		// last redraw.
		check.setTaxAmount(MobileCheckbookUtils.getCartTotals(check, SQLDatabaseHelper.getHelper(getApplicationContext()).getSystemAttributes(), true).getTax());
		super.addTaxes(check, mListViews);
	}
	
	/**
	 * Shows one row per unit, 1 up to the item's quantity. Picking the full quantity moves the
	 * item itself. Picking less puts a copy with that quantity on the check and lowers the
	 * original, which stays unassigned. Example: quantity 5, second row, gives 2 on the check and
	 * 3 left.
	 */
	private void processMoveMultipleItems(final CloudCartMenuItemWSBean item, final int originalPosition) {
		
		final GenericCustomDialogKiosk builder = new GenericCustomDialogKiosk(this);                 
	    View customView = inflater.inflate(R.layout.dialog_listviewcontent,null);
	      
        ListView listView = (ListView)customView.findViewById(R.id.dialog_listview);  
        GenericCountAdapter adapter = new GenericCountAdapter(this, item.getQuantity(), item.getMenuItemName());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				int qty =  position + 1;
				if(qty == item.getQuantity()) {
					processMoveItem(originalPosition);
				} else {
					CloudCartMenuItemWSBean newItem = item.copy();
					newItem.setQuantity(qty);
					// Both pieces are told their old and new quantities: the copy goes from 5 to
					// 2, the original from 5 to 3.
					newItem.updateQuantityForSplit(item.getQuantity(), qty);
					item.updateQuantityForSplit(item.getQuantity(), item.getQuantity()-qty);
					
					currentCheckbookHeaderBean.addCartItem(newItem);
					final Animation rotateAnim = AnimationUtils.loadAnimation(SplitActivity.this, R.anim.rotate_360);
					selectedRadioButton.startAnimation(rotateAnim);
					listAdapter.notifyDataSetChanged();
					populateCheckbookWithExisting(currentCheckbookHeaderBean, true);
					updateTotals(currentCheckbookHeaderBean);
				}
				// The dialog closes after either branch.
				builder.dismissDialog();
			}
		});
        
        builder.setTitle(getString(R.string.split_quantity_title));
        builder.hideActionButtons();
        builder.setCustomContent(customView);
        builder.show();
	}
	
	/**
	 * Button handler that hides the checkbook panel.
	 */
	public void processHideCheckbookPanel(View v) {
		
		bCheckbookVisible = false;
		processShowOrderPanel(false);
	}
	
	/**
	 * Button handler that shows the checkbook panel.
	 */
	public void processShowOrderPanel(View v) {

		bCheckbookVisible = true;
		processShowOrderPanel(true);
	}
	
	/**
	 * In landscape both panels fit side by side, so the sliding is skipped and the flag is forced
	 * true. In portrait the main view is twice the screen width. Translating it right by the
	 * checkbook width over 250 ms reveals the part pushed off-screen on the left, and translating
	 * back hides it again.
	 */
	public void processShowOrderPanel(boolean show) {
		bCheckbookVisible = show;
		
		int orientation = getResources().getConfiguration().orientation;
		if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			//set visibilities then animate
			leftSideMenuPanel.setVisibility(View.VISIBLE);
			orderRightButton.setVisibility(View.GONE);
			rightSideMenuPanel.setVisibility(View.GONE);
			processSetSlidingLayout(orientation, true);
			bCheckbookVisible = true;
			} else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
				bCheckbookVisible = show;
				orderRightButton.setVisibility(View.VISIBLE);
				
				if(bCheckbookVisible) {
					ObjectAnimator moveLeft = ObjectAnimator.ofFloat(findViewById(R.id.main), "translationX", 0, checkBookPanel.getWidth()); 
					moveLeft.setDuration(250);
					moveLeft.start();
				} else {
					ObjectAnimator moveRight = ObjectAnimator.ofFloat(findViewById(R.id.main), "translationX", checkBookPanel.getWidth(), 0);
					moveRight.setDuration(250);
					moveRight.start();
				}	
			}
	}
	
	/**
	 * In landscape, the checkbook and order panels share the width by weight 6 to 16 (about 27%
	 * and 73%). In portrait, each panel is one screen wide, and main is two screens wide with a
	 * left margin of minus one screen, so only one panel shows at a time.
	 */
	private void processSetSlidingLayout(int orientation, boolean animate)
	{
		if(orientation == Configuration.ORIENTATION_LANDSCAPE)
		{
			View main = findViewById(R.id.main);
			
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			
			main.setLayoutParams(params);
			main.setTranslationX(0);

			params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 6);
			checkBookPanel.setLayoutParams(params);
			params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 16);
			orderPanel.setLayoutParams(params);
			rightSideMenuPanel.setVisibility(View.GONE);
			orderRightButton.setVisibility(View.GONE);
		}
		else
		{
			Point size = new Point();

			// Full display width in pixels, e.g. 720, makes main 1440 wide with a left margin of
			// -720.
			getWindowManager().getDefaultDisplay().getSize(size);
			int width = size.x;
			
			checkBookPanel.getLayoutParams().width = width;
			orderPanel.getLayoutParams().width = width;

			View main = findViewById(R.id.main);
			main.getLayoutParams().width = 2 * width;
			
			LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams)main.getLayoutParams();
			llp.gravity = Gravity.LEFT;
			
			orderRightButton.setVisibility(View.VISIBLE);
			rightSideMenuPanel.setVisibility(View.VISIBLE);

			llp.leftMargin = -width;
		}
	}
	
	/**
	 * Because the activity handles orientation changes itself, the panel layout is re-applied here
	 * for the new orientation.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
	    // Checks the orientation of the screen
	    super.onConfigurationChanged(newConfig);
	    hideKeyboard();
	    processSetSlidingLayout(newConfig.orientation, true);
	}
	
	/**
	 * Returns to the screen named by the "referer" extra. A missing or unrecognised value goes to
	 * the home screen. This activity is then finished.
	 */
	public void processCancelSplit(View v) {
		
		Intent intent = null;
		
		String referer = getIntent().getStringExtra("referer");
		if ((referer != null) && referer.equals("recall"))
		{
			intent = new Intent(this, RecallActivity.class);
		}
		else if ((referer != null) && referer.equals("delivery"))
		{
			intent = new Intent(this, DeliveryActivity.class);
		}
		else if ((referer != null) && referer.equals("dining"))
		{ 
			intent = new Intent(this, DiningActivity.class);
		}
		else if ((referer != null) && referer.equals("dininggraphics"))
		{
			intent = new Intent(this, DiningGraphicalLayoutActivity.class);
		}
		else
		{
			intent = new Intent(this, HomeActivity.class);
		}
		
		startActivity(intent);
		overridePendingTransition(R.anim.fadein_anim, R.anim.fadeout_anim);
		finish();
	}
	
	/**
	 * Returns every item to the unassigned list and rebuilds the checks from scratch. Checks are
	 * emptied, the list is rebuilt from the master with the same voided and course-modifier
	 * filter, and the buttons are removed. A fresh CHECK 1 is then created and selected.
	 */
	public void processResetSplit(View v) {
		//reset the split
		if(listSplitChecks != null) {
			for(CloudCartOrderHeaderWSBean orderHeader : listSplitChecks) {
				orderHeader.removeAllCartItems();
			}
		}
				
		VectorCloudCartMenuItemWSBean menuItems = checkbookHeaderBean.getMenuItems();
		
		if(this.listMenuItems != null) {
			this.listMenuItems.clear();
			// A new list object replaces the one the adapter holds, which is why it is handed over
			// again below.
			this.listMenuItems = new ArrayList<CloudCartMenuItemWSBean>(10);
		}
		
		if(menuItems != null) {
			for(CloudCartMenuItemWSBean menuItem : menuItems) {
				if(!(menuItem.getItemVoidDateAsLongField() == 0L) || menuItem.getWasCourseModifier())
					continue;
				// Clears any split changes on the item before it is listed again.
				menuItem.resetSplitData();
				this.listMenuItems.add(menuItem);
			}
		}
		
		//notify list items have changed
		listAdapter.setListObjects(this.listMenuItems);
		listAdapter.notifyDataSetChanged();
		clearCheckbookViews();
		listSplitChecks.clear();
		// The buttons are removed too, so the next check is numbered 1 again and gets id 1.
		listSplitChecks = new ArrayList<CloudCartOrderHeaderWSBean>(10); 
		rgSplitButtons.removeAllViews();
		processNewCheck(null, true);
		
		// Scrolls the check strip back to the start after layout.
		scrollView.postDelayed(new Runnable() {
            @Override
            public void run() { 
            	scrollView.fullScroll(HorizontalScrollView.FOCUS_LEFT);
            }
        }, 100L);
	}
	
	/**
	 * Takes an item off the current check and returns it to the end of the unassigned list. The
	 * first entry with the same trans code is removed. Nothing happens when there is no current
	 * check, the check has no items, or nothing matches.
	 */
	protected void processRemoveItem(CloudCartMenuItemWSBean menuItem) {
		
		if(currentCheckbookHeaderBean == null) {
			return;
		}
		
		VectorCloudCartMenuItemWSBean menuItems = currentCheckbookHeaderBean.getMenuItems();
		if(menuItems == null)
			return;

		int index = 0, indexToDelete = -1;
		for(CloudCartMenuItemWSBean checkbookMenuItem : menuItems) {
			if(checkbookMenuItem.getTransCode() == menuItem.getTransCode()) {
				indexToDelete = index;
				break;
			}
			index++;
		}

		if(indexToDelete >= 0) {
			menuItems.remove(indexToDelete);
			menuItems.trimToSize();
			populateCheckbookWithExisting(currentCheckbookHeaderBean, true);
			
			listMenuItems.add(menuItem);
			listAdapter.notifyDataSetChanged();
		}
		
	}
	
	/**
	 * Puts every item of the current check back into the unassigned list, empties the check and
	 * hides the checkbook panel.
	 */
	protected void processRemoveAllItems() {
		
		if(currentCheckbookHeaderBean == null) {
			return;
		}
		
		VectorCloudCartMenuItemWSBean menuItems = currentCheckbookHeaderBean.getMenuItems();
		if(menuItems == null) {
			return;
		}
		
		listMenuItems.addAll(menuItems);
		listAdapter.notifyDataSetChanged();
		
		currentCheckbookHeaderBean.removeAllCartItems();
		clearCheckbookViews();
		processHideCheckbookPanel(null);
	}
	
	/**
	 * Dine-in passes 0 seats, so the leftover check prompts for a guest count. Other order types
	 * keep the master's seat count.
	 */
	public void processSplitComplete(View v) {
		if(checkbookHeaderBean.getOrderType() == CloudCartOrderHeaderWSBean.ORDERTYPE_DINEIN) {
			processSplitComplete(v, 0);
		} else {
			processSplitComplete(v, checkbookHeaderBean.getNumberOfSeats());
		}
			
	}
	
	/**
	 * Builds the final list of checks and submits it. Empty checks are skipped. Leftover items
	 * become one extra check. Fewer than two checks submits nothing.
	 */
	public void processSplitComplete(View v, final int numberOfSeats) {
		//-----------------------------------------------------------------------------------
		//first finish setting up the cartordersubmissionbeans which will be sent to the API
		//-----------------------------------------------------------------------------------
		if(listSplitChecks != null && listSplitChecks.size() > 0) {
			
			// The first pass stops here for the guest count. Picking a row re-enters with row + 1
			// seats, so the condition is then false.
			if(listMenuItems != null && listMenuItems.size() > 0 && numberOfSeats == 0 && checkbookHeaderBean.getOrderType() == CloudCartOrderHeaderWSBean.ORDERTYPE_DINEIN) {
				final GenericListViewDialog builder = new GenericListViewDialog(SplitActivity.this, getString(R.string.dinein_choose_guests_remaining));
				builder.setListViewAdapter(new GuestCountAdapter(SplitActivity.this));
				builder.setListViewOnClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						builder.dismissDialog();
						processSplitComplete(null, position + 1);
					}
				});
				builder.showDialog();
				return;
			}
			
			VectorCloudCartOrderHeaderWSBean vCCOWSBeans = new VectorCloudCartOrderHeaderWSBean();
			
			int numRedemptions = 0;
			// The master's coupon redemptions are re-applied to each check separately.
			VectorDiscountRedemptionBean vRedemptions = checkbookHeaderBean.getDiscountRedemptions();
			if (vRedemptions != null) {
				numRedemptions = vRedemptions.size();
			} 
			SQLDatabaseHelper db = SQLDatabaseHelper.getHelper(getApplicationContext());
			// Counts the checks that will be sent, e.g. two filled checks plus leftovers gives 3.
			int totalCheckCount = 0;
			for(CloudCartOrderHeaderWSBean check : listSplitChecks) {
				if(check.getMenuItems() != null && check.getMenuItems().size() > 0)
					totalCheckCount++;
			}
			if(listMenuItems != null  && listMenuItems.size() > 0) {
				totalCheckCount++;
			}
			
			//determine split gratuity values, it will be evenly split
			double dblSplitGratuity = originalGratuity/totalCheckCount;
			
			for(CloudCartOrderHeaderWSBean orderHeader : listSplitChecks) {
				if(orderHeader.getMenuItems() == null || orderHeader.getMenuItems().size() == 0)
					continue;
				
				// Must run before totals are computed, so that zero-priced items are replaced
				// first.
				ensureNoZeroValue(orderHeader);
				
				orderHeader.setTransCode(checkbookHeaderBean.getTransCode());
				orderHeader.setOrderDateAsLong(checkbookHeaderBean.getOrderDateAsLong());
				orderHeader.setUpdateTimeStamp(checkbookHeaderBean.getUpdateTimeStamp());
				orderHeader.setDineInSurcharge(checkbookHeaderBean.getDineInSurcharge());
				orderHeader.setTakeOutSurcharge(checkbookHeaderBean.getTakeOutSurcharge());
				orderHeader.setDeliverySurcharge(checkbookHeaderBean.getDeliverySurcharge());
				// A check's gratuity is overwritten only with a positive share; otherwise it keeps
				// the value copied from the master.
				if(dblSplitGratuity > 0) {
					orderHeader.setGratuity(dblSplitGratuity);
				}
				MobileCheckbookUtils.setCartOrderHeaderTotals(orderHeader, SQLDatabaseHelper.getHelper(getApplicationContext()).getSystemAttributes(), true);
				// Surcharges are added to the settle amount after totals, e.g. 20.00 with a 1.50
				// dine-in surcharge becomes 21.50.
				orderHeader.setSettleAmount(orderHeader.getSettleAmount() + orderHeader.getDineInSurcharge() + orderHeader.getDeliverySurcharge() + orderHeader.getTakeOutSurcharge());
				for (int z = 0; z < numRedemptions; z++) {
					CouponHeaderBean coupon = db.getCouponHeaderByCoupon(vRedemptions.get(z).getCouponHeaderCD());
					if(coupon != null)
					{
						// The session's cart header is pointed at this check before the coupon is
						// evaluated against its current total due. It stays pointed at the last
						// check processed.
						ApplicationSession.getInstance().setCartOrderHeaderInfo(orderHeader);
						coupon = CouponUtils.redeemCoupon(coupon, orderHeader, orderHeader.getCurrentTotalDue()); 
						if(coupon.getCouponQualifies()) {
							CloudEmployeeBean ceb = ApplicationSession.getInstance().getLoggedInEmployee();
							discountDelegator.processHeadlessDiscountRedemptionFinal(orderHeader, coupon, ceb.getEmployeeCD(), ceb.getEmpName());
						}
					}
				}
				vCCOWSBeans.add(orderHeader);
			}
			
			if(listMenuItems != null && listMenuItems.size() > 0) {
				// Leftover items go on a fresh copy of the master with the chosen seat count.
				CloudCartOrderHeaderWSBean source = checkbookHeaderBean.getCopy();
				
				source.setNumberOfSeats(numberOfSeats);
				
				for(CloudCartMenuItemWSBean menuItem : listMenuItems) {
					source.addCartItem(menuItem);
				}
				
				source.setTransCode(checkbookHeaderBean.getTransCode());
				source.setOrderDateAsLong(checkbookHeaderBean.getOrderDateAsLong());
				source.setUpdateTimeStamp(checkbookHeaderBean.getUpdateTimeStamp());
				source.setDineInSurcharge(checkbookHeaderBean.getDineInSurcharge());
				source.setTakeOutSurcharge(checkbookHeaderBean.getTakeOutSurcharge());
				source.setDeliverySurcharge(checkbookHeaderBean.getDeliverySurcharge());
				
				ensureNoZeroValue(source);
				
				if(dblSplitGratuity > 0) {
					source.setGratuity(dblSplitGratuity);
				}
				MobileCheckbookUtils.setCartOrderHeaderTotals(source, SQLDatabaseHelper.getHelper(getApplicationContext()).getSystemAttributes(), true);
				source.setSettleAmount(source.getSettleAmount() + source.getDineInSurcharge() + source.getDeliverySurcharge() + source.getTakeOutSurcharge());
				for (int z = 0; z < numRedemptions; z++) {
					CouponHeaderBean coupon = db.getCouponHeaderByCoupon(vRedemptions.get(z).getCouponHeaderCD());
					if(coupon != null)
					{
						ApplicationSession.getInstance().setCartOrderHeaderInfo(source);
						coupon = CouponUtils.redeemCoupon(coupon, source, source.getCurrentTotalDue());
						if(coupon.getCouponQualifies()) {
							CloudEmployeeBean ceb = ApplicationSession.getInstance().getLoggedInEmployee();
							discountDelegator.processHeadlessDiscountRedemptionFinal(source, coupon, ceb.getEmployeeCD(), ceb.getEmpName());
						}
					}
				}
				vCCOWSBeans.add(source);
			}
			
			//nothing to submit unless there are at least two checks
			if(vCCOWSBeans.size() <= 1) {
				return;
			}
			
			try {
				vCCOWSBeans.trimToSize();
				//-----------------------------------------------------------------------------------------
				//Submit order to API
				//-----------------------------------------------------------------------------------------
				CloudServicesService serv = WebServiceConnector.getWebServiceConnector(this);
				serv.setEventHandler(new SplitOrderTask(vCCOWSBeans));
				SplitCloudCartOrderHeaderWSBeans beans = new SplitCloudCartOrderHeaderWSBeans();
				beans.setArySplitBeans(vCCOWSBeans);
				serv.processSplitOperationAsync(beans, null);
				
				} catch(Exception e) {
					// Failures while starting the request are only printed; no message is shown.
					e.printStackTrace();
			}
		}
	}
	
	/**
	 * Callbacks for the split request. A spinner is shown while it runs. On success a receipt
	 * dialog opens; on a failed result a message dialog is shown and closing it leaves the screen.
	 */
	private class SplitOrderTask implements WSDLServiceEvents {
		private ProgressDialog pd;
		private VectorCloudCartOrderHeaderWSBean vBeans;
		 
		public SplitOrderTask(VectorCloudCartOrderHeaderWSBean vBeans) {
			this.vBeans = vBeans;
		}
		
		@Override
		public void startedRequest() {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Runs on the UI thread because the dialog is a view.
					pd = new PrecisionProgressDialog(SplitActivity.this);
					pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
					pd.setMessage(SplitActivity.this.getString(R.string.order_split));
					pd.setIndeterminate(true);
					pd.setCancelable(false);
					pd.show();
				}
			});
			
		}

		@Override
		public void requestFinished(String methodName, Object resultBean) {
			// Result i belongs to check i of `vBeans`. Only the first result's success flag
			// decides the outcome.
			VectorCloudCartSubmissionBean vResult = (VectorCloudCartSubmissionBean)resultBean;
		
			// Assumes `startedRequest` has already created the spinner.
			if(!isDestroyed() && pd.isShowing()) {
				try {
					pd.dismiss();
				} catch (Exception e) {
					//do nothing, activity is probably dead
				}
			}
				
			if(vResult != null && vResult.size() > 0 && vBeans != null && vBeans.size() > 0) {
				//ensure results are the same size -- as they should be
				if(vResult.size() == vBeans.size()) {
					
					if(vResult.get(0).success) {
						showSuccessDialog(vResult,vBeans);
					} else {
						GenericCustomDialogKiosk confirmationDialog = new  GenericCustomDialogKiosk(SplitActivity.this, vResult.get(0).resultMessage, true){
							@Override
							public void dismissDialog(){
								// Closing this dialog leaves the screen through
								// `processCancelSplit`.
								dismissDialog(true);
								processCancelSplit(null);
							}
						};
						confirmationDialog.setTitle(getString(R.string.notification));
						confirmationDialog.show();
					}
				}
			}
		}

		@Override
		public void finishedWithException(Exception e) {
			if(!isDestroyed()) {
				if(pd != null && pd.isShowing()) {
					try {
						pd.dismiss();
					} catch (Exception tr) {
						//do nothing, activity is probably dead
					}
				}
			}	
			// The connection error is shown even when the activity has been destroyed.
			displayConnectionErrorMessage(null, true);
		}
		
		/**
		 * Dismisses the spinner on the normal end of the request, unless the activity is gone.
		 */
		public void endedRequest() {
			if(!isDestroyed()) {
				if(pd != null && pd.isShowing()) {
					try {
						pd.dismiss();
					} catch (Exception tr) {
						//do nothing, activity is probably dead
					}
				}
			}
			
		}
	}
	
	/**
	 * Replaces each zero-priced item that was not price-adjusted with the matching item, by trans
	 * code, from the master order saved in the database. The saved order is loaded at most once,
	 * on the first such item. Items with no saved order or no match are kept as they are.
	 */
	private void ensureNoZeroValue(CloudCartOrderHeaderWSBean orderHeader) {
		VectorCloudCartMenuItemWSBean menuItems = orderHeader.getMenuItems();
		int cartSize = menuItems.size();
		VectorCloudCartMenuItemWSBean orderMenuItems = null;
		
		if(menuItems != null)
			menuItems.trimToSize();
		
		//replace zero priced items with the saved version of the master order
		for (int i = 0 ; i < cartSize ; i++) {
			CloudCartMenuItemWSBean savedMenuItem, menuItem = menuItems.get(i);
			if(menuItem.getSellingPrice() == 0 && !menuItem.isWasPriceAdjusted())
			{
				if(orderMenuItems == null) {
					
					CloudCartOrderHeaderWSBean savedOrder = SQLDatabaseHelper.getHelper(SplitActivity.this.getApplicationContext()).getOrder(lMasterTicketNumber);
					if(savedOrder != null) {
						orderMenuItems = savedOrder.getMenuItems();
						orderMenuItems.trimToSize();
					}
				}
				if(orderMenuItems != null) {
					int c = orderMenuItems.size(); 
					for (int j = 0 ; j < c ; j ++) {
						savedMenuItem = orderMenuItems.get(j);
						if(menuItem.getTransCode() == savedMenuItem.getTransCode()) {
							// The saved item replaces the split one at the same index, so the item
							// order of the check is kept.
							menuItems.set(i, savedMenuItem);
							break;
						}
					}
				}
			}
		}
	}
	
	public void processOrderNote(View v) {
		//do not implement
	}
	
	/**
	 * Button handler that adds a check with animation.
	 */
	public void processNewCheck(View v) {
		processNewCheck(null, true);
	}
	
	public CloudCartOrderHeaderWSBean getCurrentCheckbookHeaderBean() {
		return currentCheckbookHeaderBean;
	}
	
	/**
	 * Adds a check that copies the master header, labelled "CHECK n" where n is the new count, and
	 * makes it current. Buttons are 60 dp square on small screens and 80 dp otherwise. The margins
	 * are raw pixels.
	 */
	public void processNewCheck(View v, boolean animate) {
		
		CloudCartOrderHeaderWSBean source = checkbookHeaderBean.getCopy();
		
		RadioButton button = (RadioButton)inflater.inflate(R.layout.split_sep_checkradio, null, false);
		button.setText("CHECK " + (listSplitChecks.size() + 1));
		
		RadioGroup.LayoutParams layoutParams = null;
		
		if(isSmallScreen) {
			final int sizeDp = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics());
			layoutParams = new RadioGroup.LayoutParams(sizeDp, sizeDp);
		} else {
			final int sizeDp = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, getResources().getDisplayMetrics());
			layoutParams = new RadioGroup.LayoutParams(sizeDp, sizeDp);
		}
		layoutParams.setMargins(5, 0, 5, 0);
		
		scrollView.postDelayed(new Runnable() {
            @Override
            public void run() { 
            	scrollView.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
            }
        }, 100L);
		
		listSplitChecks.add(source);			 
		button.setTag(source);
		// The id is the new list size, so buttons get ids 1, 2, 3 and so on after each reset.
		button.setId(listSplitChecks.size());
		rgSplitButtons.addView(button, layoutParams);
		
		selectedRadioButton = button;
		// Checked after joining the group, so the group's listener also selects this check and
		// redraws it.
		button.setChecked(true);
		currentCheckbookHeaderBean = source;
		
		// Dine-in checks start with 0 seats, so the first item moved onto them prompts for a guest
		// count.
		if(currentCheckbookHeaderBean.getOrderType() == CloudCartOrderHeaderWSBean.ORDERTYPE_DINEIN) {
			currentCheckbookHeaderBean.setNumberOfSeats(0);
		}
		
		if(animate) {
			final Animation rotateAnim = AnimationUtils.loadAnimation(this, R.anim.rotate_360);
			selectedRadioButton.startAnimation(rotateAnim);
		}
	}
	
		/**
		 * Offers receipt options after a successful split. With one enabled receipt printer, a
		 * single print row is shown; with more, a numbered row per printer. Digital, text and done
		 * rows are always added. Any dismissal leaves the screen through `processCancelSplit`.
		 */
		public void showSuccessDialog(final VectorCloudCartSubmissionBean vBeans, final VectorCloudCartOrderHeaderWSBean headerBeans) {
			
			final StationDetailsBean stationBean = StationConfigSession.getStationDetailsBean();
			
			boolean bOne, bTwo, bThree;
			
			bOne = stationBean.getEnableReceipt1(); 
			bTwo = stationBean.getEnableReceipt2(); 
			bThree = stationBean.getEnableReceipt3();
			
			int nCount = 0;
			final List<GenericDialogRowInterface> listMenuOptions = new ArrayList<GenericDialogRowInterface>();
			
			//assign number of enabled printers
			if(bOne)
				nCount++;
			if(bTwo)
				nCount++;
			if(bThree)
				nCount++;
			
			// The row's tag, such as "rprint2", tells the click handler which printer was chosen.
			if(nCount > 0) {
				if(nCount == 1) {
					String printerTag = null;
					if(bOne) {
						printerTag = "rprint1";
					} else if(bTwo) {
						printerTag = "rprint2";
					} else if(bThree) {
						printerTag = "rprint3";
					}
					
					listMenuOptions.add(new GenericDialogRow(getString(R.string.print_caps), R.drawable.icons_printer, printerTag));
				} else {
					if(bOne)
						listMenuOptions.add(new GenericDialogRow(getString(R.string.print_caps_1), R.drawable.icons_printer, "rprint1"));
					if(bTwo)
						listMenuOptions.add(new GenericDialogRow(getString(R.string.print_caps_2), R.drawable.icons_printer, "rprint2"));
					if(bThree)
						listMenuOptions.add(new GenericDialogRow(getString(R.string.print_caps_3), R.drawable.icons_printer, "rprint3"));
				}
			}
			
			// These three rows are added whether or not any printer is enabled.
			listMenuOptions.add(new GenericDialogRow(getString(R.string.digital_print_caps), R.drawable.icons_digitalreceipt, "email"));
			listMenuOptions.add(new GenericDialogRow(getString(R.string.sms_print_caps), R.drawable.icons_text, "text"));
			listMenuOptions.add(new GenericDialogRow(getString(R.string.Done_caps), R.drawable.complete, "done"));
			
			final GenericCustomDialogKiosk builder = new GenericCustomDialogKiosk(SplitActivity.this, listMenuOptions, getString(R.string.split_success_options)){
				@Override
				public void dismissDialog(){
					dismissDialog(true);
					processCancelSplit(null);
				}
			};
			
			builder.show();
			
			builder.setListViewOnClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(final AdapterView<?> parent, final View view, final int position, long id) {
					View textView = view.findViewById(R.id.generic_dialog_text);
					// The choice is read from the tag on the row's text view.
					String menuChoice = (String)textView.getTag();
					try {
						if(menuChoice != null && menuChoice.indexOf("rprint") >= 0) {
							// Defaults to printer 1; "rprint2" and "rprint3" select 2 and 3.
							int printerNumbr = 1;
							if(menuChoice.equals("rprint2")) {
								printerNumbr = 2;
							} else if(menuChoice.equals("rprint3")) {
								printerNumbr = 3;
							}
							
							final int myReceiptPrinter = printerNumbr;
							// One receipt per check, the first after 10 ms and then every 2 s,
							// e.g. three checks print at about 0 s, 2 s and 4 s. Each run first
							// copies the ticket and order number from the matching result. An
							// exception stops the remaining prints.
							final Timer timer = new Timer();
							//print one receipt per split check, two seconds apart
							timer.schedule(new TimerTask() {
								int loopSize = vBeans.size();
								int index = 0;
								@Override
								public void run() {
									try {
										headerBeans.get(index).setTicketNumber(vBeans.get(index).ticketNumber); 
										headerBeans.get(index).setOrderNumber(vBeans.get(index).orderNumber);
										PrinterUtility.printCustomerReceipt(headerBeans.get(index), SplitActivity.this, myReceiptPrinter);
									} catch (Exception e) {
										e.printStackTrace();
										timer.cancel();
									}
						    		
									// Stops the timer after the last check has printed.
									if(++index >= loopSize) {
										timer.cancel();
									}
								}
							}, 10, 2000);
						} else if((menuChoice != null && menuChoice.indexOf("email") >= 0 ) || (menuChoice != null && menuChoice.indexOf("text") >= 0)) {
							
						} else if(menuChoice != null && menuChoice.indexOf("done") >= 0) {
							
						} 
					} catch (Exception e) {
						//error processing receipt #
						e.printStackTrace();
					}	
					// Every choice closes the dialog and leaves the screen; the email, text and
					// done choices do nothing else. A print timer keeps running on its own thread
					// after this.
					builder.dismissDialog();
				}
			});
		}
}
