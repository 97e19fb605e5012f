package com.calnono.pos.handheld;
import android.content.Intent;
import android.content.res.Configuration;
import android.speech.RecognizerIntent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import com.calnono.pos.cloud.beans.CloudMenuGroupBean;
import com.calnono.pos.cloud.database.SQLDatabaseHelper;
import com.calnono.pos.cloud.model.PriceBean;
import com.calnono.pos.cloud.model.StationDetailsBean;
import com.calnono.pos.cloud.services.CloudCartOrderHeaderWSBean;
import com.calnono.pos.cloud.services.CloudMenuCategoryWSBean;
import com.calnono.pos.cloud.services.CloudSystemAttributesBean;
import com.calnono.pos.cloud.utils.ApplicationSession;
import com.calnono.pos.cloud.utils.GenericListViewDialog;
import com.calnono.pos.cloud.utils.MobileCheckbookUtils;
import com.calnono.pos.cloud.utils.StationConfigSession;
import com.calnono.pos.cloud.utils.ViewUtils;
import com.calnono.pos.customviews.DiningSeatListViewAdapter;
import com.calnono.pos.customviews.MenuCategoryListRowAdapter;
import com.calnono.pos.customviews.MenuSideCatViewListAdapter;
import com.calnono.pos.customviews.RibbonMenuView;
import java.util.List;

public class OrderActivity extends CheckbookFragmentActivity {
	
	private DiningSeatListViewAdapter seatAdapter;
	private RibbonMenuView ribbonMenu;
	private View checkBookPanel;
	private View orderPanel, orderRightButton, tvAmountDueTitle;
	private TextView tvQuantity;
	private View vMenuSetupInactiveIcon, vMenuSetupActiveIcon;
	private View leftSideMenuPanel, rightSideMenuPanel, vSubmitBtn, vSubmitBtnDisabled, vBackToCat, vCancelOutOfOrdering;
	private boolean isSmallScreen;
	private ListView lvMenuGroupsSide;
	private View vSidePanelVerticalLine;
	
	private View vSidePanelMenuCat;
	
	private boolean bShowSidePanel = true;
	
	private MenuSideCatViewListAdapter laMenuGroupsSide;
	
	private FragmentManager fragmentManager;
	public MenuGroupFragment menuGroupFragment;
	
	private SQLDatabaseHelper sqlDatabaseHelper;
	
	private int currentSelectedSeat = -1;
	
	private int numberOfSeats;
	
	/**
	 * Rebuilds the checkbook from the session header. It is synchronized so two reloads cannot
	 * interleave clearing and reindexing the views. It also caches the seat count that
	 * setGuestCount compares against.
	 */
	public synchronized void reloadCheckbook(){
		CloudCartOrderHeaderWSBean header=ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
		numberOfSeats=header.getNumberOfSeats();
		ApplicationSession.getInstance().resetBeansForRedisplay();
		clearCheckbookViews();
		reindexList();
		
		if(header.getOrderType()==3){//Here to reset Ribbon to default
			ribbonMenu.setMenuItems(R.menu.ribbon_menu);
		}else{
			if(header.getOrderType()==2){
				ribbonMenu.setMenuItems(R.menu.ribbon_menu_delivery);
			}else{
				ribbonMenu.setMenuItems(R.menu.ribbon_menu_nondinein);
			}
		}
		
		CloudSystemAttributesBean systemAttributesBean=sqlDatabaseHelper.getSystemAttributes();
		
		
		PriceBean priceBean;
		priceBean=MobileCheckbookUtils.getCartTotals(true,systemAttributesBean);
		// Header tax is the sum of the three cart tax parts, for example 1.00 + 0.50 + 0.25 =
		// 1.75.
		header.setTaxAmount(priceBean.getTax()+priceBean.getTax2()+priceBean.getTax3());
		
		// With a positive count, the scroller turns on once seats reach it, for example 6 seats
		// against a count of 6. A count of 0 turns off the seat rule. Order type 3 with a count of
		// 1 turns it on at any seat count.
		if(header.getNumberOfSeats() >= systemAttributesBean.getAutoGratuityCount() && systemAttributesBean.getAutoGratuityCount()>0)
			setCheckbookScroller(true);
		else if(header.getOrderType()==3 && systemAttributesBean.getAutoGratuityCount()==1)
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
	
	private boolean isQuickCredit = false;
	private boolean isInMenuEditMode = false;
	private boolean isVoiceCommand = false;
	
	public void initializeView() 
	{
		this.setContentView(R.layout.activity_ordering_panel2);
		
		leftSideMenuPanel = (View) this.findViewById(R.id.recall_sidepanel_left);
		rightSideMenuPanel = (View) this.findViewById(R.id.recall_sidepanel);
		checkBookPanel = (View) this.findViewById(R.id.checkbook_panel);
		orderPanel = (View) this.findViewById(R.id.order_panel);
		orderRightButton = (View) this.findViewById(R.id.order_rightout_btn);
		tvAmountDueTitle = (View) this.findViewById(R.id.order_totaldue);
		tvQuantity = (TextView) this.findViewById(R.id.order_quantity); 
		vMenuSetupInactiveIcon = (View) this.findViewById(R.id.menu_setup_inactive_icon);
		vMenuSetupActiveIcon = (View) this.findViewById(R.id.menu_setup_active_icon);
		vSubmitBtn= (View) this.findViewById(R.id.order_submitbtn);
		vSubmitBtnDisabled = this.findViewById(R.id.order_submitbtn_disabled);
		
		vBackToCat =  this.findViewById(R.id.order_menucategory);
		vCancelOutOfOrdering =  this.findViewById(R.id.order_cancel);
		
		// Small screens narrow the bottom buttons to 120dp, converted to pixels for the display
		// density. The submit buttons get the short label.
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
			vSubmitBtnDisabled.setLayoutParams(param);
			((TextView)vSubmitBtnDisabled).setText(getString(R.string.order_submit_short));
		}
		
		vSidePanelVerticalLine = (View) this.findViewById(R.id.side_panelvert_line);
		vSidePanelMenuCat = (View) this.findViewById(R.id.side_menugroup_cont);

		lvMenuGroupsSide = (ListView) this.findViewById(R.id.menucat_scroll);
		lvMenuGroupsSide.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
			{
				// Taps are ignored until the group fragment and its group list exist.
				if(menuGroupFragment == null){
					return;
				}
				
				List<CloudMenuGroupBean> menuGroupBeans = menuGroupFragment.selectedItems;
				if( menuGroupBeans == null || menuGroupBeans.size() < position){
					return;
				}
				
				CloudMenuGroupBean menuGroupBean = menuGroupBeans.get(position);
				// The side list highlight moves before the group opens, even when the bean at that
				// row is null.
				laMenuGroupsSide.setCurrentSelectedIndex(position);
				laMenuGroupsSide.notifyDataSetChanged();
				if ( menuGroupBean != null )
				{
					menuGroupFragment.processMenuGroupFragment( menuGroupBean );
				}
			}
		});
		
		this.findViewById(R.id.recall_settleorder).setVisibility(View.GONE);
		this.findViewById(R.id.recall_staffbank).setVisibility(View.GONE);
		this.findViewById(R.id.recall_editorder).setVisibility(View.GONE);
		this.findViewById(R.id.recall_moreoptions).setVisibility(View.GONE);
		
		Button mainOrderButton = (Button) this.findViewById(R.id.main_order);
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
		
		// Quick cash shows only on a register station whose register is open. Its long-press
		// credit action is attached only when the station also accepts credit.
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
				this.findViewById(R.id.main_quickcash).setOnLongClickListener(new View.OnLongClickListener() {
					@Override
					public boolean onLongClick(View v) {
						// The flag is set before the blank-order check, so it stays true even when
						// an empty order makes the long press do nothing.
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
		
		seatAdapter = new DiningSeatListViewAdapter(this, header.getNumberOfSeats());
		lvSeatChoice.setAdapter(seatAdapter);
		lvSeatChoice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
			{
				hideRibbonMenu(false);
				
				// Row 0 opens the by-seat view and clears the selection. Any other row toggles, so
				// tapping the selected seat again deselects it.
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
		
		// The seat picker is hidden for one seat or fewer and for any order type but 3.
		// setGuestCount shows it again once the count exceeds 1.
		if(header.getNumberOfSeats()<=1){
			lvSeatChoice.setVisibility(View.GONE);
		}
		
		if(header.getOrderType()!=3){
			lvSeatChoice.setVisibility(View.GONE);
		}
		
		
		// This must be assigned before processMenuCategories below, which begins a transaction on
		// it.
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
		processSetSlidingLayout(config.orientation,true );
		
		enableDisableSubmitButton();
		
		// This relies on menuGroupFragment, created by processMenuCategories above. Without it, it
		// returns early.
		processDefaultMenuGroup();
	}
	
	public void processVoiceCommands( View view )
	{
		Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
		intent.putExtra(RecognizerIntent.EXTRA_PROMPT,"Voice is used to search for a menu item.\n   Say \"Search for Pizza\"" );
		
		try 
		{
			// If no speech recognizer is installed, the launch throws and a toast is shown
			// instead. Results come back under request code 100.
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
		// The flag is set for every returning result, including cancelled and other request codes,
		// before the request code is checked.
		isVoiceCommand = true;
		// 200: returning from menu setup, 100: speech recognition result
		if ( requestCode == 200 && resultCode == RESULT_OK )
		{
			if ( menuGroupFragment != null && isInMenuEditMode() )
			{
				menuGroupFragment.getCurrentMenuListFragment().reinitializeMenuItemGridViewAdapter(true);
			}
		}
		else if ( requestCode == 100 && resultCode == RESULT_OK ) 
		{
			// Only the first recognizer match is used. Lowercasing lets the prefix checks below
			// match however the words were capitalised.
			List<String> textMatchList = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
			String rawResult = textMatchList.get(0);
			rawResult = rawResult.toLowerCase();
			
			
			String searchStr = null;
			// The "search for " check must come before "search ", which also matches it. Each
			// substring offset is its prefix length, so "search on pizza" keeps "pizza" after 10
			// characters.
			if (rawResult.startsWith("search on ")) {
				searchStr = rawResult.substring(10,rawResult.length());
			}
			else if(rawResult.startsWith("search for ")) {
				searchStr = rawResult.substring(11,rawResult.length());
			}else if(rawResult.startsWith("search ")) {
				searchStr = rawResult.substring(7,rawResult.length());
			}
			
			
			// The trimmed text must be longer than 3 characters, so "search for tea" is ignored
			// while "search for pizza" runs a search. When no prefix matched, searchStr stays null
			// and nothing happens.
			if ( searchStr != null && searchStr.trim().length() > 3 )
			{
				menuGroupFragment.processMenuItemSearch( searchStr.trim() );
			}
		}
		
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * In portrait it does nothing unless a default group code is above 0. In landscape a code of 0
	 * shows categories. Any other code is looked up, and categories are shown when no group is
	 * found.
	 */
	public void processDefaultMenuGroup()
	{
		StationDetailsBean stationDetailsBean = StationConfigSession.getStationDetailsBean();
		
		Configuration config = getResources().getConfiguration();
		boolean bAllowNext = config.orientation == Configuration.ORIENTATION_LANDSCAPE;
		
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
			// A fresh list fragment replaces the container. Unlike processMenuCategories, it is
			// not put on the back stack.
			menuGroupFragment.currentMenuListFragment = new MenuItemListFragment();
			menuGroupFragment.currentMenuListFragment.setMenuGroupInformation(menuGroupBean.getMenuGroupCD(),
					Html.fromHtml(menuGroupBean.getMenuGroupNM()).toString());
			
			// fragmentManager can still be null when this runs before initializeView assigns it.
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
	 * Only station mode 7 with order type 3 swaps banking for the tab buttons. Nothing is restored
	 * in any other case.
	 */
	public void setBarCounterMode()
	{
		StationDetailsBean stationDetailsBean = StationConfigSession.getStationDetailsBean();
		CloudCartOrderHeaderWSBean header = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
		
		if ( stationDetailsBean.getStationMode() == 7 &&
			header.getOrderType() == 3 )
		{
			findViewById(R.id.main_banking).setVisibility(View.GONE);
			findViewById(R.id.main_viewtabs).setVisibility(View.VISIBLE);
			findViewById(R.id.main_newtab).setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Clears the seat selection when the new count falls below the selected index. The gratuity is
	 * reset only for order type 3 with a threshold above 1, when the previous count was at or over
	 * the threshold and the new one is under it. With a threshold of 6, going from 6 to 4 clears
	 * it, but going from 5 to 4 does not.
	 */
	public void setGuestCount(int count)
	{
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
		if ( header.getOrderType() == 3 &&
			 systemAttributesBean.getAutoGratuityCount() > 1 &&
			 this.numberOfSeats >= systemAttributesBean.getAutoGratuityCount()&&
			 count < systemAttributesBean.getAutoGratuityCount())
		
		{
			header.setGratuity( 0 );
		}
		
		// This must follow the gratuity check, which reads the previous count.
		this.numberOfSeats = count;
		
		header.setNumberOfSeats(count);
		invalidateGratuityUI();
		
		if(count>1){
			((ListView) this.findViewById(R.id.order_seatchoice)).setVisibility(View.VISIBLE);
		}

		// reloadCheckbook reads the seat count from the header, so the header has to be updated
		// first.
		reloadCheckbook();
	}
	
	private void initializeCheckbook(){
		setEmployeeAndNotificationBar();
	}
	
	public void showSidePanel( boolean bShow )
	{
		leftSideMenuPanel.setVisibility(bShow ? View.VISIBLE : View.GONE);
		bShowSidePanel = bShow;
	}

	
	/**
	 * Does nothing when the ribbon is not created or already hidden.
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
	
	private void processMenuCategorySelection()
	{
		final StationDetailsBean stationDetailsBean = StationConfigSession.getStationDetailsBean();
		
		final List<CloudMenuCategoryWSBean> listCategories =
				sqlDatabaseHelper.getAllMenuCategories(stationDetailsBean.getMinNumberOfMenuColumns(),stationDetailsBean.getMaxNumberOfMenuColumns());
		
		// With no categories there is nothing to pick, so the group screen is shown directly.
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
				// The chosen category is stored on the station details before the group grid is
				// reloaded from its coordinate map.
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
	 * A single MenuGroupFragment is reused and scrolled to the top each time. Every call adds
	 * another back-stack entry.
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
	 * The fragment is created lazily, so group items can be set before the category screen has
	 * been shown.
	 */
	public void setMenuGroupItems(final int nMenuGropuID){
		if (menuGroupFragment == null) {
			menuGroupFragment = new MenuGroupFragment();
		}
		menuGroupFragment.setMenuGroupItems(nMenuGropuID);
	}
	
}
