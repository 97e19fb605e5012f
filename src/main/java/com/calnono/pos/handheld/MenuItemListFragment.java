/*
 * Shows a grid of menu items read from the local database, either for one menu group or as
 * laid-out search results, and turns taps into order lines. A tap passes through availability, age
 * and menu-authorization checks, menu-link choice and order-type checks. It then runs a chain of
 * dialogs (seat, weight or quantity, price, description, course). The chain ends by adding the
 * item to the host order screen or by opening the modifier screen. The steps share state through
 * the menuItemBean, menuItemQuantity and menuItemWeight fields rather than parameters, so each
 * step relies on the previous one having set them. When the host is in menu edit mode, taps
 * instead open an edit dialog. That dialog sends changes to the web service and mirrors them into
 * the local database and the grid, and a long press shows an item info panel with optional bar
 * chip actions.
 */
package com.calnono.pos.handheld;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calnono.pos.cloud.beans.ColorDefinitionBean;
import com.calnono.pos.cloud.database.SQLDatabaseHelper;
import com.calnono.pos.cloud.image.FileSystemImageLoader;
import com.calnono.pos.cloud.model.ModifierGroupDefinitionWSBean;
import com.calnono.pos.cloud.model.ModifierGroupHeaderWSBean;
import com.calnono.pos.cloud.model.StationDetailsBean;
import com.calnono.pos.cloud.services.CloudBarChipBean;
import com.calnono.pos.cloud.services.CloudCartOrderHeaderWSBean;
import com.calnono.pos.cloud.services.CloudEmployeeBean;
import com.calnono.pos.cloud.services.CloudMenuCategoryWSBean;
import com.calnono.pos.cloud.services.CloudMenuItemLinkBean;
import com.calnono.pos.cloud.services.CloudMenuItemUpdateBean;
import com.calnono.pos.cloud.services.CloudMenuItemWSBean;
import com.calnono.pos.cloud.services.ModifierItemWSBean;
import com.calnono.pos.cloud.services.VectorCloudBarChipBean;
import com.calnono.pos.cloud.services.CloudServicesManagement;
import com.calnono.pos.cloud.services.WebServiceConnector;
import com.calnono.pos.cloud.utils.ApplicationSession;
import com.calnono.pos.cloud.utils.BarchipActiviationDialog;
import com.calnono.pos.cloud.utils.CurrencyDialog;
import com.calnono.pos.cloud.utils.DecimalNumberDialog;
import com.calnono.pos.cloud.utils.DialogCallbackInterface;
import com.calnono.pos.cloud.utils.GenericCustomDialogKiosk;
import com.calnono.pos.cloud.utils.GenericListViewDialog;
import com.calnono.pos.cloud.utils.InputCallbackInterface;
import com.calnono.pos.cloud.utils.InputTextDialog;
import com.calnono.pos.cloud.utils.MenuItemAvailInfoDialog;
import com.calnono.pos.cloud.utils.MenuOrderingUtils;
import com.calnono.pos.cloud.utils.MobileCheckbookUtils;
import com.calnono.pos.cloud.utils.MobileResources;
import com.calnono.pos.cloud.utils.MobileUtils;
import com.calnono.pos.cloud.utils.NumberDialog;
import com.calnono.pos.cloud.utils.SecurityCallbackInterface;
import com.calnono.pos.cloud.utils.SecurityRequestResultBean;
import com.calnono.pos.cloud.utils.SecurityUtils;
import com.calnono.pos.cloud.utils.StationConfigSession;
import com.calnono.pos.cloud.utils.ViewUtils;
import com.calnono.pos.customviews.ColorChoiceViewAdapter;
import com.calnono.pos.customviews.ColorCustomChoiceViewAdapter;
import com.calnono.pos.customviews.GenericDialogListViewAdapter;
import com.calnono.pos.customviews.GenericDialogRow;
import com.calnono.pos.customviews.GenericDialogRowInterface;
import com.calnono.pos.customviews.MenuItemsGridViewAdapter;
import com.calnono.pos.customviews.SeatCountAdapter;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Most paths cast getActivity() to OrderActivity, and the ordering checks run only inside an
 * instanceof test. The group or search text must therefore be set before onCreateView so that the
 * first load reads the right items.
 */
public class MenuItemListFragment extends Fragment
{
	/**
	 * Root view inflated in onCreateView; reinitializeMenuItemGridViewAdapter looks the grid up
	 * again through it, so it must exist before that method runs.
	 */
	private View parentView;
	/**
	 * Category row for the station's last menu category; it can be null, and
	 * processMenuItemClicked passes it to validateCurrentMenu to decide whether authorization is
	 * needed.
	 */
	private CloudMenuCategoryWSBean menuCategoryBean;
    private GridView gridView;
    private LayoutInflater inflater;
    /**
     * Last trimmed note entered in the description prompt; it is copied into the item note of
     * menuItemBean before the item is added.
     */
    private String menuItemDescription;
    private String menuGroupName;
    private String searchText;
    private MenuModifierFragment currentModifierFragment;
    /**
     * Items shown in the grid, loaded by getAndSetSelectedMenuItemsFromDatabase and handed to each
     * new grid adapter.
     */
    private List<CloudMenuItemWSBean> selectedItems;
    private SQLDatabaseHelper sqlDatabaseHelper;
    /**
     * Item the current prompt chain works on. Every prompt step and both addToCart methods read
     * this field, so the three-argument processMenuItemClicked must set it before any of them
     * runs.
     */
    private CloudMenuItemWSBean menuItemBean;
    /**
     * Quantity for the item being added. The quantity dialog sets it, the weight dialog sets it to
     * 1, and addToCart may take it from the host activity; the last addToCart resets it to 1.
     */
    private int menuItemQuantity;
    /**
     * Weight entered for weighted items; the two-argument click handler resets it to 0.0 so an
     * earlier weight does not carry into a new tap.
     */
    private double menuItemWeight = 0.0d;
    /**
     * Above 0 means the grid shows that menu group; 0 or below means it shows search results for
     * searchText.
     */
    private int menuGroupCD;
    /**
     * Time in milliseconds of the last accepted info request; it starts at 0, so the first request
     * always passes the one-second check.
     */
    private long lMenuItemDetails = 0;
    private MenuOrderingUtils menuOrderingUtils; 
    public MenuItemsGridViewAdapter gridViewAdapter;
    /**
     * Column count for the grid; 5 is the default, and onCreateView only calls setNumColumns when
     * the category asks for a different value.
     */
    private int maxNumberOfCols = 5;
    /**
     * Row text for menu-link choices: the price needs at least two integer digits and two
     * decimals, so 5.5 and "Large" give "(05.50)    Large".
     */
    private String templateMenuLink = "({0,number,#00.00})    {1}";
    /**
     * History of button colors chosen in this fragment, newest first; created on the first color
     * change and kept only in memory.
     */
    private List<ColorDefinitionBean> colorsRecent = null;
    /**
     * Colors used by items of the current group, loaded from the database the first time the color
     * action is chosen and then reused.
     */
    private List<ColorDefinitionBean> colorsMenuItems = null;

    
    @Override
    public View onCreateView(LayoutInflater inflaterIn, ViewGroup containerIn, Bundle savedInstanceState)
    {
        // The helper comes from the application context; getAndSetSelectedMenuItemsFromDatabase
        // needs it on the next call.
        sqlDatabaseHelper = SQLDatabaseHelper.getHelper(getActivity().getApplicationContext());
        menuOrderingUtils = new MenuOrderingUtils(this.getActivity());
        // Runs before the adapter is built because it fills both selectedItems and
        // maxNumberOfCols, which the next steps read.
        getAndSetSelectedMenuItemsFromDatabase();
        parentView = getActivity().getLayoutInflater().inflate(R.layout.fragmenu_menuitems, containerIn, false);
        // The adapter receives this fragment and the current group code along with the item list.
        gridViewAdapter = new MenuItemsGridViewAdapter(getActivity(), this, selectedItems, menuGroupCD);
        gridView = (GridView) parentView.findViewById(R.id.menu_item_scroll);
        // With the default of 5 the grid keeps the column count it was inflated with; any other
        // category value overrides it.
        if (maxNumberOfCols != 5)
        {
        	gridView.setNumColumns(maxNumberOfCols);
        }
        gridView.setAdapter(gridViewAdapter);
        gridView.setSelection(0);
        // The scroll is posted so it runs after the grid has been laid out; any exception it
        // throws is only printed so view creation is not affected.
        gridView.post(new Runnable()
        {
            public void run()
            {
                try
                {
                    gridView.smoothScrollToPosition(0);
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                }
            }
        });
        
        Activity myActivity = getActivity();
        // Edit mode is only known when the host is an OrderActivity; for any other host the
        // adapter keeps its default mode.
        if (myActivity instanceof OrderActivity)
        {
        	OrderActivity orderActivity = (OrderActivity) myActivity;
            gridViewAdapter.setInEditMode(orderActivity.isInMenuEditMode());
        }
        
        TextView menuHeaderText = (TextView)parentView.findViewById(R.id.section_header);
        // The header uses the name given to setMenuGroupInformation; in search mode it shows
        // whatever name was last set there, if any.
        menuHeaderText.setText(this.menuGroupName);
        return parentView;
    }
    
    public void getAndSetSelectedMenuItemsFromDatabase()
    {
    	// Reads the category from the station session on every call, so a category change is
    	// picked up by the next reload.
    	long menuCD = StationConfigSession.getStationDetailsBean().getLastMenuCategoryCD();
        int menuNumber = sqlDatabaseHelper.getSelectedMenu(menuCD);
        // May return null; the column count then stays at the default below.
        menuCategoryBean = sqlDatabaseHelper.getMenuCatByPrimary(menuCD);
        // Must be above 0 when showing search results, since their layout divides by it. It stays
        // at five when the category row is missing.
        maxNumberOfCols = 5;
        if (menuCategoryBean != null)
            maxNumberOfCols = menuCategoryBean.getNumberOfMenuColumns();
        // The group code decides between the group query and the text search; searchText is only
        // used when no group is set.
        if(menuGroupCD>0)
        {
            selectedItems = sqlDatabaseHelper.getMenuItemsByGroupCD(menuGroupCD, menuNumber, false);
        }
        else 
        {
        	selectedItems = sqlDatabaseHelper.getMenuItemsBySearch(searchText, menuNumber);
         
        	// Search results carry no grid position of their own, so positions are assigned here
        	// in result order.
        	if (selectedItems != null) 
        	{
        		int currentNumberOfCols = 0;
        		
        		for (CloudMenuItemWSBean menuItemBean : selectedItems)
        		{
        			// lays the search results out row by row
        			menuItemBean.setPosXCoord(currentNumberOfCols % maxNumberOfCols);
        			// With 4 columns, the sixth result (counter 5) gets x 5 % 4 = 1 and y 5 / 4 =
        			// 1, so it is the second cell of the second row.
        			menuItemBean.setPosYCoord(currentNumberOfCols / maxNumberOfCols);
        			currentNumberOfCols++;
        		}
        	}
        }
    }

    @Override
    public void onStart()
    {
    	super.onStart();
    }
    
    /**
     * Stores the group for the next load. It only updates an existing adapter's group code and
     * does not reload selectedItems; that happens in onCreateView or
     * reinitializeMenuItemGridViewAdapter.
     */
    public void setMenuGroupInformation(int menuGroupCD, String menuGroupName)
    {
        this.menuGroupCD = menuGroupCD;
        this.menuGroupName = menuGroupName;
        if(gridViewAdapter!=null)
        {
            gridViewAdapter.setMenuGroupCD(menuGroupCD);
        }
    }
    
    /**
     * Only read by the next load, and only while menuGroupCD is 0 or below.
     */
    public void setSearchText(String searchTextIn)
    {
        this.searchText = searchTextIn;
    }

    public MenuModifierFragment getCurrentModifierFragment()
    {
        return this.currentModifierFragment;
    }

    /**
     * Reloads the items from the database and rebuilds the grid adapter with the given edit mode.
     * It does nothing in search mode, because it only runs when a group is set.
     */
    public void reinitializeMenuItemGridViewAdapter(boolean inEditMode)
    {
        if (this.menuGroupCD > 0)
        {
            getAndSetSelectedMenuItemsFromDatabase();
            // Detaches the old adapter before the new one is attached, so the grid does not keep
            // drawing from the previous item list.
            gridView.setAdapter(null);
            gridViewAdapter = new MenuItemsGridViewAdapter(getActivity(),this,selectedItems, this.menuGroupCD);
            gridViewAdapter.setInEditMode(inEditMode);
            // Looks the grid up again through parentView, which onCreateView must already have
            // created.
            gridView = (GridView) parentView.findViewById(R.id.menu_item_scroll);
            if (maxNumberOfCols != 5)
            {
            	gridView.setNumColumns(maxNumberOfCols);
            }
            gridView.setAdapter(gridViewAdapter);
            gridView.setSelection(0);
            gridView.post(new Runnable()
            {
                public void run()
                {
                    try
                    {
                        gridView.smoothScrollToPosition(0);
                    }
                    catch(Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            });
           gridViewAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Entry point for a tap on an item. A negative index marks an order outside a cart position;
     * in that case, outside edit mode and when validateCurrentMenu rejects the category, the tap
     * needs employee authorization. Every other case checks availability and age and then
     * continues in the three-argument overload with link handling on.
     */
    public void processMenuItemClicked(final CloudMenuItemWSBean menuItemBeanIn,
                                        final int index)
    {
    	this.menuItemWeight = 0.0d;
		// ordering from the ribbon outside the current menu requires employee authorization
        if ((isInEditMode() == false && index < 0) && !MobileCheckbookUtils.validateCurrentMenu(this.menuCategoryBean))
        {
	        if (menuItemBeanIn.isMenuItemAvailable())
	        {
	        	final CloudEmployeeBean loggedEmployeeBean = ApplicationSession.getInstance().getLoggedInEmployee();
	        	// Items with no age requirement (0 or below) skip the employee age check.
	        	if (menuItemBeanIn.getPosAgeRequirement() > 0)
        		{
            		if(menuItemBeanIn.isAllowedToOrder(loggedEmployeeBean) == false)
	            	{
	                	String message = MessageFormat.format(getString(R.string.ordering_err_age_restirction), 
                                menuItemBeanIn.getPosAgeRequirement(), menuItemBeanIn.getMenuItemName());
	            		
	            		final GenericCustomDialogKiosk itemDialog = new GenericCustomDialogKiosk(getActivity(), message);
	            		itemDialog.setTitle(getActivity().getString(R.string.notification));
						itemDialog.showErrorIcon();
						itemDialog.hideActionButtons();
						itemDialog.show();
						// Stops here so an employee who may not order the item is never offered
						// the authorization dialog.
						return;
	            	}
        		}
	            // Only a successful authorization continues the order; a failed or cancelled
	            // request ends the tap with nothing added.
	            SecurityUtils.getEmployeeCDDialog(getActivity(), new SecurityCallbackInterface()
	            {
	                @Override
	                public void finishedExecution(SecurityRequestResultBean resultBean)
	                {
	                    if (resultBean.isSuccess())
	                    {
	                        processMenuItemClicked(menuItemBeanIn, index, true);
	                    }
	                }
	            }, SecurityUtils.ORDER_OVERIDE_MENU);
	        }
	        else
	        {
	            // Unavailable items only show their availability details in a dialog that closes
	            // on its own; nothing is ordered.
	            final MenuItemAvailInfoDialog dialog = new MenuItemAvailInfoDialog(getActivity(),
	                    getString(R.string.notification), menuItemBeanIn);
	            dialog.showTimedDialog(30);
	        }
        }
        else
        {
            final CloudEmployeeBean loggedEmployeeBean = ApplicationSession.getInstance().getLoggedInEmployee();
            // Same checks as the authorized path, in the same order: availability first, then the
            // age rule, then ordering.
            if (!menuItemBeanIn.isMenuItemAvailable())
            {
            	final MenuItemAvailInfoDialog dialog = new MenuItemAvailInfoDialog(getActivity(),
                        getString(R.string.notification), menuItemBeanIn);
                dialog.showTimedDialog(30);
            }
        	else if (menuItemBeanIn.getPosAgeRequirement() > 0 && menuItemBeanIn.isAllowedToOrder(loggedEmployeeBean) == false)
    		{
            	String message = MessageFormat.format(getString(R.string.ordering_err_age_restirction), 
                        menuItemBeanIn.getPosAgeRequirement(), menuItemBeanIn.getMenuItemName());
        		
        		final GenericCustomDialogKiosk itemDialog = new GenericCustomDialogKiosk(getActivity(), message);
        		itemDialog.setTitle(getActivity().getString(R.string.notification));
				itemDialog.showErrorIcon();
				itemDialog.hideActionButtons();
				itemDialog.show();
    		}
        	else
    		{
                processMenuItemClicked(menuItemBeanIn, index, true);
    		}
        }
    }
    
    /**
     * Continues a tap once the gate checks are done. It resolves menu links, stores the item for
     * the prompt chain, diverts to the edit dialog in edit mode and rejects items that do not fit
     * the order type or are inactive. Otherwise it starts the prompt chain: a non-negative index
     * adds at once through addToCart, a negative one runs the full prompt sequence.
     */
    public void processMenuItemClicked(final CloudMenuItemWSBean menuItemBeanIn,
                                        final int index, boolean checkForLinks)
    {
    	if (menuItemBeanIn == null)
    	{
    		return;
    	}
    	
    	// handles menu links
    	if (checkForLinks && processLinkedMenuItems(menuItemBeanIn.getMenuItemCD(), index))
    	{
    		return;
    	}
    	
        // Set before the host check, so the prompt steps that follow read this item.
        this.menuItemBean = menuItemBeanIn;
        FragmentActivity oActivity = getActivity();
        // Read before the host check; the order-type tests below need it to be present.
        CloudCartOrderHeaderWSBean currentOrderHeader = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
        if (oActivity instanceof OrderActivity)
        {
        	OrderActivity orderActivity = (OrderActivity) oActivity;
        	// In edit mode a tap edits the item instead of ordering it, so none of the order
        	// checks below run.
        	if (orderActivity.isInMenuEditMode())
        	{
        		this.processEditMenuItem(menuItemBeanIn);
        		return;
        	}
        	
	        // checks that the menu item supports the current order type
	        if(currentOrderHeader.getOrderType()==CloudCartOrderHeaderWSBean.ORDERTYPE_DINEIN && 
	                (menuItemBeanIn.getSupportedOrderTypes()==1L ||
	                menuItemBeanIn.getSupportedOrderTypes()==2L ||
	                menuItemBeanIn.getSupportedOrderTypes()==12L))
	        {
	            String messageText= "";
	            if (menuItemBeanIn.getSupportedOrderTypes()==1L)
	            {
	                messageText = MessageFormat.format(getActivity().getString(R.string.menu_item_not_avail_takeout_only), menuItemBeanIn.getMenuItemName());
	            }
	            else if (menuItemBeanIn.getSupportedOrderTypes()==2L)
	            {
	                messageText = MessageFormat.format(getActivity().getString(R.string.menu_item_not_avail_delivery_only), menuItemBeanIn.getMenuItemName());
	            }
	            else if (menuItemBeanIn.getSupportedOrderTypes()==12L)
	            {
	                messageText = MessageFormat.format(getActivity().getString(R.string.menu_item_not_avail_takeout_delivery_only), menuItemBeanIn.getMenuItemName());
	            }
	            final GenericCustomDialogKiosk itemDialog = new GenericCustomDialogKiosk(getActivity(), messageText);
	            itemDialog.setTitle(getActivity().getString(R.string.notification));
				itemDialog.showErrorIcon();
				itemDialog.hideActionButtons();
				itemDialog.show();
	        }
	        else if(currentOrderHeader.getOrderType()==CloudCartOrderHeaderWSBean.ORDERTYPE_TAKEOUT && 
	        		(menuItemBeanIn.getSupportedOrderTypes()==2L ||
	                menuItemBeanIn.getSupportedOrderTypes()==3L ||
	                menuItemBeanIn.getSupportedOrderTypes()==23L))
	        {
	            String messageText = "";
	            if (menuItemBeanIn.getSupportedOrderTypes()==2L)
	            {
	                messageText = MessageFormat.format(getActivity().getString(R.string.menu_item_not_avail_delivery_only), menuItemBeanIn.getMenuItemName());
	            }
	            else if (menuItemBeanIn.getSupportedOrderTypes()==3L)
	            {
	                messageText = MessageFormat.format(getActivity().getString(R.string.menu_item_not_avail_dinein_only), menuItemBeanIn.getMenuItemName());
	            }
	            else if (menuItemBeanIn.getSupportedOrderTypes()==23L)
	            {
	                messageText = MessageFormat.format(getActivity().getString(R.string.menu_item_not_avail_delivery_dinein_only), menuItemBeanIn.getMenuItemName());
	            }
	            final GenericCustomDialogKiosk itemDialog = new GenericCustomDialogKiosk(getActivity(), messageText);
	            itemDialog.setTitle(getActivity().getString(R.string.notification));
				itemDialog.showErrorIcon();
				itemDialog.hideActionButtons();
				itemDialog.show();
	        }
	        else if(currentOrderHeader.getOrderType()==CloudCartOrderHeaderWSBean.ORDERTYPE_DELIVERY && 
			        (menuItemBeanIn.getSupportedOrderTypes()==1L ||
			        menuItemBeanIn.getSupportedOrderTypes()==3L ||
			        menuItemBeanIn.getSupportedOrderTypes()==13L))
	        {
	            String messageText = "";
	            if (menuItemBeanIn.getSupportedOrderTypes()==1L)
	            {
	                messageText = MessageFormat.format(getActivity().getString(R.string.menu_item_not_avail_takeout_only), menuItemBeanIn.getMenuItemName());
	            }
	            else if (menuItemBeanIn.getSupportedOrderTypes()==3L)
	            {
	                messageText = MessageFormat.format(getActivity().getString(R.string.menu_item_not_avail_dinein_only), menuItemBeanIn.getMenuItemName());
	            }
	            else if (menuItemBeanIn.getSupportedOrderTypes()==13L)
	            {
	                messageText = MessageFormat.format(getActivity().getString(R.string.menu_item_not_avail_takeout_dinein_only), menuItemBeanIn.getMenuItemName());
	            }
	            final GenericCustomDialogKiosk itemDialog = new GenericCustomDialogKiosk(getActivity(), messageText);
	            itemDialog.setTitle(getActivity().getString(R.string.notification));
				itemDialog.showErrorIcon();
				itemDialog.hideActionButtons();
				itemDialog.show();
	        }
	        else if(menuItemBeanIn.isActive()==false)
	        {
	        	final GenericCustomDialogKiosk itemDialog = new GenericCustomDialogKiosk(getActivity(), 
	                    MessageFormat.format(getActivity().getString(R.string.menu_item_not_avail), menuItemBeanIn.getMenuItemName()));
	        	itemDialog.setTitle(getActivity().getString(R.string.notification));
				itemDialog.showErrorIcon();
				itemDialog.hideActionButtons();
				itemDialog.show();
	        }
	        else
	        {
	            // Starts with the activity's selected seat; the seat prompt in addToCartSequence
	            // may replace it.
	            menuItemBeanIn.setSeatNumber(orderActivity.getCurrentSelectedSeat());
	            // A non-negative index skips every prompt and goes straight to course handling and
	            // adding.
	            if(index >=0)
	            {
	                addToCart(index, orderActivity);
	            }
	            else
	            {
	            	addToCartSequence(index, orderActivity);
	            }
	        }
        }
    }
    
    /**
     * Returns true when the item has menu links and the tap has been handed to them. With two or
     * more links it shows a choice dialog priced for the current order type; a tap orders the
     * chosen item and a long press shows its details. With exactly one link it orders that item at
     * once; with none the caller continues with the original item.
     */
    private boolean processLinkedMenuItems(long menuItemCD, final int cartIndex)
    {
    	List<CloudMenuItemLinkBean> links = sqlDatabaseHelper.getMenuItemLinks(menuItemCD, false);
    	
    	if (links != null && links.size() > 1)
    	{
    		final List<GenericDialogRowInterface> choices = new ArrayList<GenericDialogRowInterface>();
    		GenericDialogRow choiceRow = null;
    		CloudCartOrderHeaderWSBean currentOrder;
    		String formattedTxt = "";
    		
    		for (CloudMenuItemLinkBean link : links)
    		{
    			// Reads the current order for each link; it is needed to pick the price shown in
    			// the row.
    			currentOrder = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
    			// The takeout/delivery price is shown only when it is above zero and the order is
    			// takeout or delivery; otherwise the default price is used.
    			if(link.getTakeOutDeliveryPrice() > 0.0d && (currentOrder.getOrderType() == CloudCartOrderHeaderWSBean.ORDERTYPE_DELIVERY || currentOrder.getOrderType() == CloudCartOrderHeaderWSBean.ORDERTYPE_TAKEOUT))
				{
    				formattedTxt = MessageFormat.format(templateMenuLink, link.getTakeOutDeliveryPrice(), link.getName());
				}
    			else
    			{
    				formattedTxt = MessageFormat.format(templateMenuLink, link.getDefaultPrice(), link.getName());
    			}
    			choiceRow = new GenericDialogRow(formattedTxt, R.drawable.icons_greycheckmark);
    			// The linked item's code rides on the row as its tag and is read back when a row
    			// is chosen.
    			choiceRow.setTag(link.getMenuItemCD());
    			choices.add(choiceRow);
    		}
    		// Cancel is always the last row; the click handlers below rely on that to ignore it.
    		choices.add(new GenericDialogRow(getString(R.string.Cancel), R.drawable.icons_cancel));
    		// The rows already hold the text and codes they need, so the link list is no longer
    		// required.
    		links.clear();
    		
    		final GenericCustomDialogKiosk filterDialog = new GenericCustomDialogKiosk(getActivity(), 
    				choices, getString(R.string.ordering_menulinks_selection));
			filterDialog.show();
    		filterDialog.setListViewOnClickListener(new AdapterView.OnItemClickListener()
	        {
	            @Override
	            public void onItemClick(AdapterView<?> adapterViewIn, View viewIn, int positionIn, long parentIn)
	            {
	            	filterDialog.dismissDialog();
	            	// With 3 links there are 4 rows; position 3 is Cancel, and 4 > 3 + 1 is false,
	            	// so the dialog only closes.
	            	if(adapterViewIn.getCount()>positionIn + 1)
	            	{
	            		// The tag is unboxed from Long and narrowed to int for the primary-key
	            		// lookup.
	            		long menuItemCD = (Long) (choices.get(positionIn).getTag());
	            		CloudMenuItemWSBean menuItem = sqlDatabaseHelper.getMenuItemsByPrimaryKey((int) menuItemCD);
	            	    processMenuItemClicked(menuItem, cartIndex, false);
	            	}
	            }
	        });
    		filterDialog.setListViewOnLongClickListener(new AdapterView.OnItemLongClickListener()
			{
				@Override
				public boolean onItemLongClick(AdapterView<?> adapterViewIn, View viewIn, int positionIn, long parentIn)
				{
					filterDialog.dismissDialog();
	            	if(adapterViewIn.getCount()>positionIn + 1)
	            	{
	            		long menuItemCD = (Long) (choices.get(positionIn).getTag());
	            		CloudMenuItemWSBean menuItem = sqlDatabaseHelper.getMenuItemsByPrimaryKey((int) menuItemCD);
	            	    displayMenuItemInformation(menuItem);
	            	}
                    // Returning false leaves the long press unconsumed.
                    return false;
				}
			});
    		return true;
    	}
    	else if (links != null && links.size() == 1)
    	{
    		// A single link replaces the tapped item without asking.
    		processMenuItemClicked(sqlDatabaseHelper.getMenuItemsByPrimaryKey((int) links.get(0).getMenuItemCD()), cartIndex, false);
    		return true;
    	}
    	
    	// No links, or a null list, lets the caller order the tapped item itself.
    	return false;
    }
    
    /**
     * Chooses the first prompt of the chain for a negative index: seat, then weight, otherwise
     * quantity. Each prompt calls the next one when it completes.
     */
    private void addToCartSequence(final int cartIndex, final OrderActivity orderActivity)
    {
    	CloudCartOrderHeaderWSBean currentOrder = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
    	
    	// The seat prompt needs a dine-in order with more than one seat and the station setting
    	// turned on; it then continues to weight or quantity itself.
    	if (currentOrder.getOrderType() == CloudCartOrderHeaderWSBean.ORDERTYPE_DINEIN && currentOrder.getNumberOfSeats() > 1 && 
    			StationConfigSession.getStationDetailsBean().getPromptForSeatOnDineInMenuItems())
    	{
    		// dine-in orders with several seats ask for the seat first
    		this.promptForSeatNumber(cartIndex);
    	}
    	else if (menuItemBean.getPosIsPromptForWeight())
        {
            promptForMenuItemWeight(cartIndex, orderActivity);
        }
        else
        {
        	promptForQuantity(cartIndex, orderActivity);
        }
    }
    
    /**
     * Lists the order's seats in a dialog and stores the tapped list position as the item's seat.
     * It then goes on to weight or quantity in the same way as addToCartSequence.
     */
    public void promptForSeatNumber(final int cartIndex)
    {
    	final GenericCustomDialogKiosk seatDialog = new GenericCustomDialogKiosk(getActivity());
    	View rootElement = getActivity().getLayoutInflater().inflate(R.layout.seat_dialog_listview, null);
 	   	ListView seatsView = (ListView) rootElement.findViewById(R.id.seat_rows);
 	   	SeatCountAdapter seatAdapter = new SeatCountAdapter(getActivity(),ApplicationSession.getInstance().getCloudCartOrderHeaderBean().getNumberOfSeats());
 	   	// The list only offers seats to pick; adding or removing seats is switched off.
 	   	seatAdapter.setAddRemoveSeatOption(false);
	 	seatsView.setAdapter(seatAdapter);
	 	seatsView.setOnItemClickListener(new AdapterView.OnItemClickListener()
	    {
	        @Override
	        public void onItemClick(AdapterView<?> adapterViewIn, View viewIn, int positionIn, long idIn)
	        {
	        	seatDialog.dismiss();
	        	// The zero-based list position is stored as the seat number unchanged.
	        	menuItemBean.setSeatNumber(positionIn);
	 	    	if(menuItemBean.getPosIsPromptForWeight())
		        {
		            promptForMenuItemWeight(cartIndex, (OrderActivity) getActivity());
		        }
		        else
		        {
		        	promptForQuantity(cartIndex, (OrderActivity) getActivity());
		        }
	        }
	    });
	 	seatDialog.setTitle(getString(R.string.seat_dialog_title));
	 	seatDialog.setCustomContent(rootElement);
	 	seatDialog.hideActionButtons();
	 	seatDialog.showDialog();
    }
    
    /**
     * Asks for a weight when the item needs one and then continues to the price prompt, skipping
     * the quantity prompt. Items without the weight flag go straight to price.
     */
    public void promptForMenuItemWeight(final int index, final OrderActivity orderActivity)
    {
		if(menuItemBean.getPosIsPromptForWeight())
        {
        	final DecimalNumberDialog weightDialog = new DecimalNumberDialog(orderActivity, getString(R.string.order_choose_weight), 
					menuItemBean.getCartBean().getItemWeight());
        	weightDialog.setCallback(new DialogCallbackInterface()
	    	{
	    		public void requestComplete(double quantity)
				{
	    			weightDialog.dismissDialog();
					// Only a positive weight continues; 0 or a negative value closes the dialog
					// and ends the chain with nothing added.
					if (quantity > 0.0d)
					{
						// A weighed item is always one unit; the amount lives in menuItemWeight.
						menuItemQuantity = 1;
						menuItemWeight = quantity;
						promptForPrice(index, orderActivity);
					}
				}

				@Override
				public void requestComplete(String result) {}
	    	});
        	
        	weightDialog.showDialog();
        }
		else
        {
            promptForPrice(index, orderActivity);
        }
    }

    /**
     * Asks for a quantity when the item requires it, then continues to the price prompt; otherwise
     * goes straight to price.
     */
    private void promptForQuantity(final int index, final OrderActivity orderActivity)
    {
    	if(menuItemBean.isPosIsPromptForQuantity())
        {
			final NumberDialog quantityDialog = new NumberDialog(getActivity(), getActivity().getString(R.string.order_choose_quantity), 1L, 3);
			quantityDialog.setCallback(new DialogCallbackInterface()
			{
				@Override
	            public void requestComplete(double numEntered)
	            {
					quantityDialog.dismissDialog();
	                // The entry is cut to an int, so 2.7 becomes 2 and 0.5 becomes 0, which ends
	                // the chain without adding.
	                if ((int) numEntered > 0)
	                {
	                 	menuItemQuantity = (int) numEntered;
	                	promptForPrice(index, orderActivity);
	                }
	            }

				@Override
				public void requestComplete(String result) {}
	        });
			quantityDialog.showDialog();
        }
        else
        {
            promptForPrice(index, orderActivity);
        }
    }

    /**
     * Asks for a price when the item requires one and sets it on the item before the description
     * prompt; otherwise goes straight on.
     */
    private void promptForPrice(final int index, final OrderActivity orderActivity)
    {
    	if (menuItemBean.isPosIsPromptForPrice())
    	{
    		// Reset before the dialog so the price shown comes from the item's stored default for
    		// this date and order type, not from an earlier entry.
    		menuItemBean.resetDefaultPrice();
    		CloudCartOrderHeaderWSBean currentOrder = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
	        final CurrencyDialog priceDialog = new CurrencyDialog(getActivity(), getActivity().getString(R.string.order_enter_price), 
	        		-1.0d, menuItemBean.getDefaultPriceBasedOnDate(currentOrder.getOrderType()));
	        
	        priceDialog.setCallback(new DialogCallbackInterface()
	        {
	        	@Override
	            public void requestComplete(double price)
	            {
	        		priceDialog.dismissDialog();
	        		// The stored default is saved first and the entered price is then set, in that
	        		// order, so the entered price does not get saved as the default.
	        		menuItemBean.saveDefaultPrice();
	        		menuItemBean.setDefaultPrice(price);
	        		promptForDescription(index, orderActivity);
	            }

				@Override
				public void requestComplete(String result) {}
	        });
	        priceDialog.showDialog();
    	}
    	else
    	{
    		promptForDescription(index, orderActivity);
    	}
    }
    
    /**
     * Asks for a free-text note when the item requires one. A confirmed note, trimmed, becomes the
     * item note and the item is added; cancelling closes the dialog and adds nothing.
     */
    private void promptForDescription(final int index, final OrderActivity orderActivity)
    {
    	if (menuItemBean.isPosIsPromptForDescription())
    	{
	        final InputTextDialog instructionDialog = new InputTextDialog(getActivity(), 
					"DESCRIPTION");
	        // The note dialog offers the shortcut notes from the system attributes.
	        instructionDialog.setShortCuts(sqlDatabaseHelper.getSystemAttributes().getShortcutItemNote());
	        instructionDialog.setCallback(new InputCallbackInterface()
	        {
				@Override
				public void requestComplete(String result, boolean cancelled)
				{
					if (!cancelled) // not canceled, the item is added to the cart
					{
						instructionDialog.dismissDialog(true);
						// A null result is stored as an empty note so the item note is never null
						// on this path.
						if(result == null)
						{
							result = "";
						}
						else
						{
							result = result.trim();
						}
						menuItemDescription = result;
						menuItemBean.setItemNote(menuItemDescription);
						addToCart(index, orderActivity);
					}
					else
					{
						instructionDialog.dismissDialog();
					}
				}
	        });
	        instructionDialog.show();
    	}
    	else
    	{
    		addToCart(index, orderActivity);
    	}
    }
    
    /**
     * Decides the item's course before the final add. On a dine-in order a default course code
     * from 1 to 5 is applied without asking. Otherwise, a dine-in item with no transaction code
     * that asks for a course and supports at least one shows a course dialog. Every other case
     * adds with the course left as it is.
     */
    private void addToCart(final int index, final OrderActivity orderActivity)
    {
    	boolean hasMenuItemCourses = false;
    	int totalCourses = 0;
    	
    	// Counts the supported courses; with one or more flags set, hasMenuItemCourses is true and
    	// totalCourses is at least 1.
    	if (menuItemBean.posSupportCourse1 || menuItemBean.posSupportCourse2 || menuItemBean.posSupportCourse3 ||
    			menuItemBean.posSupportCourse4 || menuItemBean.posSupportCourse5)
    	{
    		hasMenuItemCourses = true;
    		
    		if (menuItemBean.posSupportCourse1)
    		{
    			totalCourses++;
    		}
    		if (menuItemBean.posSupportCourse2)
    		{
    			totalCourses++;
    		}
    		if (menuItemBean.posSupportCourse3)
    		{
    			totalCourses++;
    		}
    		if (menuItemBean.posSupportCourse4)
    		{
    			totalCourses++;
    		}
    		if (menuItemBean.posSupportCourse5)
    		{
    			totalCourses++;
    		}
    	}
    	
    	CloudCartOrderHeaderWSBean currentOrder = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
    	
    	// A default course wins over the prompt, even when the item also asks for a course.
    	if (currentOrder.getOrderType() == CloudCartOrderHeaderWSBean.ORDERTYPE_DINEIN &&
    			menuItemBean.posDefaultCourseCode > 0 && menuItemBean.posDefaultCourseCode <= 5)
    	{
    		menuItemBean.selectedCourseIndex = menuItemBean.posDefaultCourseCode;
    		addToCart(index, orderActivity, null);
    	}
    	else if (currentOrder.getOrderType() == CloudCartOrderHeaderWSBean.ORDERTYPE_DINEIN &&
    			menuItemBean.getCartBean().getTransCode() == 0 && menuItemBean.posPromptForCourse && hasMenuItemCourses && totalCourses > 0)
    	{
    		List<GenericDialogRowInterface> menuCoursePromptOptions = new ArrayList<GenericDialogRowInterface>();
    		
    		if (menuItemBean.posSupportCourse1)
    		{
    			// Each row carries a code c1 to c5 so the handler can tell which course was
    			// tapped, whatever order the rows ended up in.
    			menuCoursePromptOptions.add(new GenericDialogRow(getString(R.string.menu_course_prompt_1), R.drawable.icons_number_one, "c1"));
    		}
    		if (menuItemBean.posSupportCourse2)
    		{
    			menuCoursePromptOptions.add(new GenericDialogRow(getString(R.string.menu_course_prompt_2), R.drawable.icons_number_two, "c2"));
    		}
    		if (menuItemBean.posSupportCourse3)
    		{
    			menuCoursePromptOptions.add(new GenericDialogRow(getString(R.string.menu_course_prompt_3), R.drawable.icons_number_three, "c3"));
    		}
    		if (menuItemBean.posSupportCourse4)
    		{
    			menuCoursePromptOptions.add(new GenericDialogRow(getString(R.string.menu_course_prompt_4), R.drawable.icons_number_four, "c4"));
    		}
    		if (menuItemBean.posSupportCourse5)
    		{
    			menuCoursePromptOptions.add(new GenericDialogRow(getString(R.string.menu_course_prompt_5), R.drawable.icons_number_five, "c5"));
    		}

    		// The last row has no code, so choosing it leaves courseSelection at 0.
    		menuCoursePromptOptions.add(new GenericDialogRow(getString(R.string.menu_course_prompt_no), R.drawable.icons_cancel));
    		
    		final GenericCustomDialogKiosk courseDialog = new GenericCustomDialogKiosk(getActivity(), menuCoursePromptOptions, getString(R.string.menu_course_prompt_title1));
	        
    		courseDialog.setListViewOnClickListener(new AdapterView.OnItemClickListener()
    		{
	            @Override
	            public void onItemClick(AdapterView<?> adapterViewIn, View viewIn, int positionIn, long parentIn)
	            {
	            	courseDialog.dismissDialog();
	            	int courseSelection = 0;
	    	    	
	            	// The course code is read from the tag of the tapped row's text view and
	            	// matched against the codes given to the rows above.
	            	String courseCode = (String) viewIn.findViewById(R.id.generic_dialog_text).getTag();
	    	    	
	    	    	if (courseCode != null && courseCode.indexOf("c1") >= 0)
	    	    	{
	    	    		courseSelection = 1;
	    	    	}
	    	    	else if (courseCode != null && courseCode.indexOf("c2") >= 0)
	    	    	{
	    	    		courseSelection = 2;
	    	    	}
	    	    	else if (courseCode != null && courseCode.indexOf("c3") >= 0)
	    	    	{
	    	    		courseSelection = 3;
	    	    	}
	    	    	else if (courseCode != null && courseCode.indexOf("c4") >= 0)
	    	    	{
	    	    		courseSelection = 4;
	    	    	}
	    	    	else if (courseCode != null && courseCode.indexOf("c5") >= 0)
	    	    	{
	    	    		courseSelection = 5;
	    	    	}
	            	
	            	// Stores 1 to 5 for a course row and 0 for the no-course row before the item
	            	// is added.
	            	menuItemBean.selectedCourseIndex = courseSelection;
	            	addToCart(index, orderActivity, null);
	            	Activity myActivity = getActivity();
	                if (myActivity instanceof OrderActivity)
	                {
	                }
	            }
	        });
	        // Fixed dialog height for up to six rows.
	        courseDialog.setDialogHeight(420);
			courseDialog.showDialog();
    	}
    	else
    	{
    		addToCart(index, orderActivity, null); 
    	}
    }
    
    /**
     * Final step of the chain. It settles the quantity, then takes one of three paths. One adds
     * the item straight to the order with its included modifiers prepared. Another adds it
     * directly when it has no modifiers. The third hands it to the modifier screen through the
     * session and an intent.
     */
    private void addToCart(final int index, final OrderActivity orderActivity, final String requestIdentity)
    {
    	// Without a quantity prompt the activity's current quantity is used; a weighed item is
    	// fixed at 1; otherwise the value from the quantity dialog stays.
    	if(menuItemBean.isPosIsPromptForQuantity()==false)
        {
            menuItemQuantity = orderActivity.getCurrentQuantity();
        }
        else if(menuItemBean.getPosIsPromptForWeight())
        {
        	menuItemQuantity = 1; // quantity for weighted item is always equal to 1
        }
        // Only a negative index with modifier transition 1 takes this path; it adds the item here
        // even when it has modifiers.
        if(index<0 && menuItemBean.getModifierTransition()==1)
        {
            orderActivity.hideRibbonMenu(false);
            CloudMenuItemWSBean menuItemCopy = menuItemBean.copy();
            // A quantity of 0 is sent as 1; a negative weight becomes 1.0 on this path.
            menuItemCopy.setQuantity(menuItemQuantity == 0? 1:menuItemQuantity);
            menuItemCopy.setItemWeight(menuItemWeight < 0? 1.0d:menuItemWeight);
            
            // Only when included modifiers are printed does the added item get its modifier groups
            // attached; otherwise it is added without them.
            if (menuItemBean.getPrintIncludedModifiers())
    		{
            	List<ModifierGroupHeaderWSBean> modifierGroups = menuOrderingUtils.getModiferGroupHeaderBean(menuItemBean.getMenuItemCD(), false, menuItemBean.autoExcludeModifiers);
            	
            	// set default modifier values if any
            	if (modifierGroups != null)
            	{
            		for (ModifierGroupHeaderWSBean modifierGroup : modifierGroups)
        			{
        				// Modifiers are put in display order before their defaults are applied.
        				modifierGroup.sortModifiersToDisplayOrder();
        				
        				ModifierGroupDefinitionWSBean[] mgDefinitions = modifierGroup.getModGroupDefinitionBean();
        				if (mgDefinitions != null)
        				{
	            			for (ModifierGroupDefinitionWSBean mgDefinition : mgDefinitions)
	            			{
	            				List<ModifierItemWSBean> modifiers = mgDefinition.getModifierItems();
	            				if (modifiers != null)
	            				{
		            				for (ModifierItemWSBean modifier : modifiers)
		            				{
		            					// Only modifiers with a default portion above 0 get
		            					// getCartModifierItemBean(1) called on them.
		            					if (modifier.getDefaultPortion() > 0)
		            					{
		            						modifier.getCartModifierItemBean(1);
		            					}
		            				}
	            				}
	            			}
        				}
        			}
            	}
            	
            	// The map holds a single entry, keyed by the item's header key for 1 and 0, so
            	// capacity 2 with load factor 1.0 is enough.
            	Map<String, List<ModifierGroupHeaderWSBean>> mapped = new HashMap<String, List<ModifierGroupHeaderWSBean>>(2, 1.0f);
        		mapped.put(menuItemCopy.getModGroupHeaderKey(1L, 0L), modifierGroups);
        		menuItemCopy.setMapModifierGroupHeaders(mapped);
    		}
            orderActivity.addMenuItem(menuItemCopy, false, true, true, true, true);
            
            orderActivity.notifyDataSetChanged();
            orderActivity.resetQuantity(); 
            
            // The checkbook view is reloaded only when the item has a default course.
            if (menuItemBean.posDefaultCourseCode > 0)
            {
            	orderActivity.reloadCheckbook();
            }
        }
        else if(menuOrderingUtils.getNumberOfModifiersAssociatedWithItem(menuItemBean.getMenuItemCD(), false) <= 0)
        {
            if (index < 0)
            {
            	orderActivity.hideRibbonMenu(false);
                CloudMenuItemWSBean menuItemCopy = menuItemBean.copy();
                menuItemCopy.setQuantity(menuItemQuantity == 0? 1:menuItemQuantity);
                // On this path a negative weight becomes 0.0.
                menuItemCopy.setItemWeight(menuItemWeight < 0? 0.0d:menuItemWeight);
           	 	orderActivity.addMenuItem(menuItemCopy, false, true, true, true, true);
                
                orderActivity.notifyDataSetChanged();
                orderActivity.reloadCheckbook();
            }
            orderActivity.resetQuantity();
        }
        else
        {
        	// The modifier screen finds the item through the session, so it is stored before the
        	// activity starts.
        	ApplicationSession.getInstance().setCurrentMenuItemWSBean(menuItemBean);
            Activity mainActivity = getActivity();
            Intent menuModifierActivityIntent = new Intent(mainActivity, MenuModifierActivity.class);
            // CLEAR_TOP means a modifier screen already on the back stack is brought forward, and
            // the activities above it are closed.
            menuModifierActivityIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            menuModifierActivityIntent.putExtra("cartindex", index);
            menuModifierActivityIntent.putExtra("cartnote", menuItemBean.getCartBean().getItemNote());
            // A modifier quantity above 0 wins; otherwise the chosen quantity is used, with 0
            // becoming 1. For example modifier quantity 0 and quantity 3 send 3.
            menuModifierActivityIntent.putExtra("cartquantity", menuItemBean.getModifierQuantity() > 0 ? menuItemBean.getModifierQuantity() : (menuItemQuantity == 0 ? 1:menuItemQuantity));
            menuModifierActivityIntent.putExtra("cartweight", menuItemWeight < 0? 0.0d:menuItemWeight);
            mainActivity.startActivity(menuModifierActivityIntent);
            mainActivity.overridePendingTransition(R.anim.fadein_anim, R.anim.fadeout_anim);
        }
        // Runs on all three paths, after the intent has already taken its quantity, so the next
        // tap starts at 1.
        this.menuItemQuantity = 1;      // return back to initial state
    }

    public CloudMenuItemWSBean getMenuItemBean()
    {
        return menuItemBean;
    }
    
    public void processViewImage(View viewIn)
    {
    }
    
    /**
     * Shows details for an item on long press. In edit mode, or with a host that is not an
     * OrderActivity, it only shows an error. Requests that come within one second of the last
     * accepted one are ignored. On a dine-in order at a station that allows bar chip actions,
     * items with classification codes 5 to 8 first get a menu: info, two bar chip actions and
     * cancel.
     */
    public void displayMenuItemInformation(final CloudMenuItemWSBean menuItem)
    {
    	if (processErrorIfInEditMode())
    	{
    		return;
    	}
    	
    	long lTimeDelta = System.currentTimeMillis();
    	
    	// ignores repeated requests within one second
        if (lTimeDelta - lMenuItemDetails > 1000)
    	{
        	// The time is updated only when a request is accepted, so a steady stream of taps less
        	// than a second apart still shows one panel.
        	lMenuItemDetails = lTimeDelta;
        	StationDetailsBean stationConfig = StationConfigSession.getStationDetailsBean();
            CloudCartOrderHeaderWSBean currentOrder = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
                
        	// A null order skips the bar chip menu and goes straight to the info panel.
        	if (currentOrder != null && currentOrder.getOrderType() == CloudCartOrderHeaderWSBean.ORDERTYPE_DINEIN &&
        			stationConfig.isAllowBarChipActions() && 
        			(menuItem.getPosClassificationCodeField() == 5 || menuItem.getPosClassificationCodeField() == 6 ||
                    menuItem.getPosClassificationCodeField() == 7 || menuItem.getPosClassificationCodeField() == 8))
        	{
        		// The handler below matches by position, so these four rows must stay in this
        		// order.
        		List<GenericDialogRowInterface> barchipOptions = new ArrayList<GenericDialogRowInterface>();
        		
        		barchipOptions.add(new GenericDialogRow(getString(R.string.menu_item_info_action_1), R.drawable.icons_info));
        		barchipOptions.add(new GenericDialogRow(getString(R.string.menu_item_info_action_2), R.drawable.icons_barchipnew));
        		barchipOptions.add(new GenericDialogRow(getString(R.string.menu_item_info_action_3), R.drawable.icons_barchipnew));
        		barchipOptions.add(new GenericDialogRow(getString(R.string.menu_item_info_action_4), R.drawable.icons_cancel));
				
				final GenericCustomDialogKiosk barchipDialog = new GenericCustomDialogKiosk(getActivity(), barchipOptions, getActivity().getString(R.string.menu_item_info_action_title));
				barchipDialog.setListViewOnClickListener(new AdapterView.OnItemClickListener()
		        {
		            @Override
		            public void onItemClick(AdapterView<?> adapterViewIn, View viewIn, int positionIn, long parentIn)
		            {
		            	if (positionIn == 0)
		            	{
		            		showItemInfoDialog(menuItem);
		            	}
		            	else if(positionIn == 1)
	            		{
		            		// The second row opens bar chip activation for the item's default
		            		// price.
		            		new BarchipActiviationDialog(getActivity(), 1, menuItem.getDefaultPrice()).showDialog();
	            		}
	            		else if(positionIn == 2)
	            		{
	            			ApplicationSession appSession = ApplicationSession.getInstance();
	            			CloudEmployeeBean employeeBean = appSession.getLoggedInEmployee();
	            			CloudCartOrderHeaderWSBean orderBean = appSession.getCloudCartOrderHeaderBean();
	            			// Starts a new list when the order has no bar chips yet.
	            			VectorCloudBarChipBean purchaseList = orderBean.getBarChips();
	            			
	            			if (purchaseList == null)
	            			{
	            				purchaseList = new VectorCloudBarChipBean();
		            		}
		            			
	            			Calendar currentCalendar = Calendar.getInstance();
	            			
	            			// Gets the helper again if the field is null, since it is needed for
	            			// the expiration setting.
	            			if (sqlDatabaseHelper == null)
	            			{
	            				sqlDatabaseHelper = SQLDatabaseHelper.getHelper(getActivity().getApplicationContext());
	            			}
	            			
	            			// The expiration is today plus the configured number of days, for
	            			// example 30 days from the moment of the tap.
	            			currentCalendar.add(Calendar.DAY_OF_YEAR, (int) (sqlDatabaseHelper.getSystemAttributes().getDefaultBarChipExpirationInDays()));
	            			
	            			StationDetailsBean stationConfig = StationConfigSession.getStationDetailsBean();
	            			
	            			CloudBarChipBean newBarchipRequest = new CloudBarChipBean();
	            			newBarchipRequest.expirationDateAsLong = currentCalendar.getTimeInMillis();
	            			newBarchipRequest.purchaseEmployeeCD = employeeBean.getEmployeeCD();
	            			newBarchipRequest.purchaseEmployeeNM = employeeBean.getEmpName();
	            			newBarchipRequest.purchaseStationCD = stationConfig.getLicenseStationCode();
	            			newBarchipRequest.purchaseStationNM = stationConfig.getStationName();
	            			newBarchipRequest.requestType = 2;
	            			// The value includes tax: a price of 10.00 with a tax rate of 0.08
	            			// gives 10.00 + 0.80 = 10.80.
	            			newBarchipRequest.purchaseValue = menuItem.getDefaultPrice() + menuItem.getDefaultPrice() * menuItem.getTaxRate();
	            			newBarchipRequest.barchipTo = "";
	            			newBarchipRequest.barchipFrom = "";
	            			newBarchipRequest.barchipMessage = "";
	            			newBarchipRequest.barchipCellPhone = "";
	            			purchaseList.add(newBarchipRequest);
	            			orderBean.setBarChips(purchaseList);
	            			// The order, now holding the new request, is written out through the
	            			// session before the checkbook is reloaded.
	            			appSession.persistToFileSystem();
	            			
	    		        	((OrderActivity)getActivity()).reloadCheckbook();
	    		        	ViewUtils.displayLongToast(getActivity(), getActivity().getString(R.string.barchip_purchase_confirm), 2000);
	            		}
		            	
		            	// Every row closes the menu, so the cancel row needs no branch of its own.
		            	barchipDialog.dismissDialog();
		            }
		        });
				barchipDialog.showDialog();
        	}
        	else
        	{
        		showItemInfoDialog(menuItem);
        	}
    	}
    }
    
    /**
     * Fills and slides up the item details panel, which belongs to the host activity's layout, not
     * this fragment's. Its done button slides it away, and its order button hides it and orders
     * the item through the two-argument click handler.
     */
    private void showItemInfoDialog(final CloudMenuItemWSBean menuItem)
    {
    	final View view = getActivity().findViewById(R.id.menuitem_details);
    	view.setVisibility(View.VISIBLE);
       	Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.security_pull_up_from_bottom);
       	view.startAnimation(animation);
       	
		CloudCartOrderHeaderWSBean currentOrder = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
   	
   		// The price depends on the date and order type when there is an order, and falls back to
   		// the plain default price otherwise.
   		double itemPrice = currentOrder != null ? menuItem.getDefaultPriceBasedOnDate(currentOrder.getOrderType()) : menuItem.getDefaultPrice();
   		// The price row hides only when the shown price is exactly 0.
   		if(itemPrice == 0.0d)
   		{
   			view.findViewById(R.id.menuitem_info_price_cont).setVisibility(View.GONE);
   		}
   		else
   		{
   			view.findViewById(R.id.menuitem_info_price_cont).setVisibility(View.VISIBLE);
   		}
   		
   		((TextView) view.findViewById(R.id.menuitem_info_name)).setText(MobileUtils.stripHTMLFromString(menuItem.getMenuItemName().replace("<BR>", " ").replace("<br>", " "), false));
   		((TextView) view.findViewById(R.id.menuitem_info_price)).setText(MobileUtils.getFormated2DDecimal(itemPrice));
   		// the description may contain HTML
		((TextView) view.findViewById(R.id.menuitem_info_description)).setText(Html.fromHtml(menuItem.getDescription()));
		// A missing or blank file name shows the placeholder image instead of trying to load a
		// file.
		String imageFile = menuItem.getImageFileName();
		ImageView imageView = (ImageView) view.findViewById(R.id.menuitem_info_image);
		if (imageFile != null && imageFile.trim().length() > 0)
		{
       		imageView.setImageBitmap(FileSystemImageLoader.getInstance().
   					retrieveImageFromFileSystem(imageFile, getActivity()));
		}
		else
		{
			imageView.setImageResource(R.drawable.noimage);
		}
		
		view.findViewById(R.id.menuitem_donebutton).setOnClickListener(new View.OnClickListener()
        {
        	@Override
       		public void onClick(View v)
        	{
        		// The panel is looked up again at click time through the activity, not through the
        		// captured view.
        		View detailsView = getActivity().findViewById(R.id.menuitem_details);
        		detailsView.setVisibility(View.GONE);
        		Animation animationDown = AnimationUtils.loadAnimation(getActivity(), R.anim.security_pull_down_from_top);
        		detailsView.startAnimation(animationDown);
        	}
         });
		
		view.findViewById(R.id.menuitem_orderitem).setOnClickListener(new View.OnClickListener()
        {
        	@Override
       		public void onClick(View v)
        	{
        		getActivity().findViewById(R.id.menuitem_details).setVisibility(View.GONE);
        		// An index of -1 sends the item through the full gate and prompt sequence,
        		// including authorization when the current menu needs it.
        		processMenuItemClicked(menuItem, -1);
        	}
         });
    }
    
    /**
     * Builds the two-level edit dialog for an item. The first list holds name editing, online
     * availability, active or inactive and inventory actions, and the second list holds name,
     * price, color, barcode, hide and more settings. Most actions send a CloudMenuItemUpdateBean
     * to the web service, then update the local database, the item and the grid so the change
     * shows at once. Rows are told apart by their tags, matched with indexOf, so the order of the
     * tests matters.
     */
    private void processEditMenuItem(final CloudMenuItemWSBean menuItemBeanIn)
    {
    	// here start editing data for menu item
    	List<GenericDialogRowInterface> actionList1 = new ArrayList<GenericDialogRowInterface>();
		List<GenericDialogRowInterface> actionList2 = new ArrayList<GenericDialogRowInterface>();
		actionList1.add(new GenericDialogRow(getString(R.string.order_menu_setup_change_0), R.drawable.icons_edit, "editmi"));
		// Platform-support values 0, 2, 4 and 6 get the row that makes the item available online;
		// any other value gets the row that removes it.
		if (menuItemBeanIn.getPlatformSupport() == 0 ||
				menuItemBeanIn.getPlatformSupport() == 2 ||
				menuItemBeanIn.getPlatformSupport() == 4 ||
				menuItemBeanIn.getPlatformSupport() == 6)
		{
			actionList1.add(new GenericDialogRow(getString(R.string.order_menu_setup_olo_avail), R.drawable.icons_globe, "oloavail"));
		}
		else
		{
			actionList1.add(new GenericDialogRow(getString(R.string.order_menu_setup_olo_not_avail), R.drawable.icons_globe_disabled, "olonotavail"));
		}
		actionList1.add(new GenericDialogRow(getString(R.string.order_menu_setup_change_5), R.drawable.icons_roundcheck, "active"));
		actionList1.add(new GenericDialogRow(getString(R.string.order_menu_setup_change_4), R.drawable.icons_roundx, "inactive"));
		actionList1.add(new GenericDialogRow(getString(R.string.order_menu_setup_change_7), R.drawable.plus_icon, "inv_add"));
		actionList1.add(new GenericDialogRow(getString(R.string.order_menu_setup_change_8), R.drawable.icons_plusminus, "inv_adj"));
		actionList1.add(new GenericDialogRow(getString(R.string.order_menu_setup_change_9), R.drawable.icons_cancel, "inv_disable"));
		actionList2.add(new GenericDialogRow(getString(R.string.order_menu_setup_change_1), R.drawable.icons_edit, "edit"));
		actionList2.add(new GenericDialogRow(getString(R.string.order_menu_setup_change_2), R.drawable.icons_cash, "price"));
		actionList2.add(new GenericDialogRow(getString(R.string.order_menu_setup_change_31), R.drawable.icons_palette, "color"));
		actionList2.add(new GenericDialogRow(getString(R.string.order_menu_setup_change_32), R.drawable.icons_barcode, "barcode"));
		
		List<CloudMenuItemLinkBean> links = sqlDatabaseHelper.getMenuItemLinks(menuItemBeanIn.getMenuItemCD(), false);
		// The hide and more-settings actions are offered only for items without menu links.
		if (links == null || links.size() == 0)
		{
			actionList2.add(new GenericDialogRow(getString(R.string.order_menu_setup_change_21), R.drawable.icons_invisible, "hide"));
			actionList2.add(new GenericDialogRow(getString(R.string.order_menu_setup_change_22), R.drawable.icons_greybox, "other"));	
		}
		else
		{
			links.clear();
		}
		
		actionList2.add(new GenericDialogRow(getString(R.string.misc_Cancel), R.drawable.icons_cancel, "cancel"));
		// Done is added last so it sits at the bottom of the first list.
		actionList1.add(new GenericDialogRow(getString(R.string.Done_caps), R.drawable.complete, "Done"));
		final GenericCustomDialogKiosk actionDialog = new GenericCustomDialogKiosk(getActivity(), actionList1, getActivity().getString(R.string.menu_edit_action_title));
		actionDialog.setListView2(new GenericDialogListViewAdapter(getActivity(), actionList2));
		actionDialog.setDialogHeight(700);
		// The dialog is shown before the listeners are attached; both are set right after.
		actionDialog.show();
		actionDialog.setListViewOnClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> adapterViewIn, View viewIn, int positionIn, long parentIn)
            {
            	TextView textView = (TextView) viewIn.findViewById(R.id.generic_dialog_text);
            	String tag = (String) textView.getTag();
		    	
            	// This row only switches the dialog to the second list.
            	if (tag != null && tag.indexOf("editmi") >= 0)
		    	{
            		actionDialog.showList2(true);
		    	}
            	else if (tag != null && tag.indexOf("Done") >= 0)
            	{
            		actionDialog.showList2(true);
            		actionDialog.dismissDialog();
            	}
            	else if (tag != null && tag.indexOf("inv_") >= 0)
            	{
            		// handle inventory entries here
            		try
            		{
	            		// 3 is kept for adding stock; adjusting uses 2 and disabling 4. The same
	            		// value goes to the web service and picks the local update below.
	            		int myAction = 3;
	            		String topMessage = null;
	            		
	            		if (tag.equals("inv_adj"))
	            		{
	            			topMessage = getActivity().getString(R.string.order_menu_setup_inv_adj_quant);
	            			myAction = 2;
	            		}
	            		else if (tag.equals("inv_add"))
	            		{
	            			topMessage = getActivity().getString(R.string.order_menu_setup_inv_adj_quant);
	            		}
	            		else if (tag.equals("inv_disable"))
	            		{
	            			myAction = 4;
	            		}
	            		else
	            		{
	            			myAction = 2;
	            		}
            		
            			if (myAction != 4)
	            		{	
		            		final int myType = myAction;
							// Asks for a quantity; an entry cut to an int of 0 or less changes
							// nothing.
							final NumberDialog quantityDialog = new NumberDialog(getActivity(), getActivity().getString(R.string.order_choose_quantity), 1L, 4);
							quantityDialog.setCallback(new DialogCallbackInterface()
							{
								@Override
					            public void requestComplete(double numEntered)
					            {
									quantityDialog.dismissDialog();
					                if ((int) numEntered > 0)
					                {
					                 	final int iAmount = (int) numEntered;
					                 	// The web service call runs on its own thread, and any
					                 	// exception from it is dropped. The toast and the local
					                 	// changes below do not wait for it or depend on how it
					                 	// ends.
					                 	new Thread(new Runnable()
					                 	{
											
											@Override
											public void run()
											{
												try
												{
													CloudServicesManagement wsConnector = WebServiceConnector.getWebServiceConnectorManagement(true);
													wsConnector.updateMenuItemQuantity(menuItemBeanIn.getMenuItemCD(), myType, iAmount, null);
												}
												catch(Exception e)
												{
													
												}
											}
										}).start();
					                 	
					                 	// Runs on the UI thread at once, since this callback
					                 	// already is on it; the toast appears whether or not the
					                 	// call succeeds.
					                 	getActivity().runOnUiThread(new Runnable()
        								{
											@Override
											public void run() 
		    								{
		    									ViewUtils.displayLongToast(getActivity(), 
		    											getString(R.string.order_menu_setup_inv_updated), 3000);
		    								}
										});
					                 	
				                        // Any stock action other than disabling makes the item's
				                        // quantity limited.
				                        menuItemBeanIn.setItemQuantityIsUnlimited(false);
				                        
				                        // adding increases the remaining quantity, adjusting replaces it
				                        if (myType == 3)
				                        {
				                        	menuItemBeanIn.setItemQuantityRemaining(menuItemBeanIn.getItemQuantityRemaining() + iAmount);
				                        }
				                        else
				                        {
				                        	menuItemBeanIn.setItemQuantityRemaining((long) iAmount);
				                        }
				                        // The local database gets the same remaining quantity as
				                        // the item, so a reload shows the new count.
				                        sqlDatabaseHelper.updateMenuItemQuantity(menuItemBeanIn.getMenuItemCD(), menuItemBeanIn.getItemQuantityRemaining());
				                        gridViewAdapter.notifyDataSetChanged();
					                }
					            }

								@Override
								public void requestComplete(String result) {}
					        });
							quantityDialog.showDialog();
	            		}
	            		else
	            		{
	            			// Disabling skips the quantity dialog; it sends type 4 with the value
	            			// 1000000 and then marks the item unlimited locally.
	            			new Thread(new Runnable()
	                     	{
								
									@Override
									public void run()
									{
										try
										{
											CloudServicesManagement wsConnector = WebServiceConnector.getWebServiceConnectorManagement(true);
											wsConnector.updateMenuItemQuantity(menuItemBeanIn.getMenuItemCD(), 4, 1000000L, null);
										}
										catch(Exception e)
										{
											
										}
									}
							}).start();
	                 			
	                 		// manually updating bean, sql helper & grid view
	                 		getActivity().runOnUiThread(new Runnable()
	        				{
								@Override
								public void run() 
	    						{
	    							ViewUtils.displayLongToast(getActivity(), 
	    									getString(R.string.order_menu_setup_inv_updated), 3000);
	    						}
							});
	                 			
	                        menuItemBeanIn.setItemQuantityRemaining(1000000L);
	                        menuItemBeanIn.setItemQuantityIsUnlimited(true);
	                        sqlDatabaseHelper.updateMenuItemQuantityUnlimited(menuItemBeanIn.getMenuItemCD());
	                        // Both the unlimited flag and the same 1000000 quantity are written,
	                        // matching the item fields set just above.
	                        sqlDatabaseHelper.updateMenuItemQuantity(menuItemBeanIn.getMenuItemCD(), 1000000L);
	                        gridViewAdapter.notifyDataSetChanged();
	            		}
	            	}
	            	catch(Exception e)
	            	{
	            		// Reached for errors before or while starting the update; failures inside
	            		// the background call are not seen here.
	            		getActivity().runOnUiThread(new Runnable()
        				{
							@Override
							public void run() 
    						{
    							ViewUtils.displayLongToast(getActivity(), 
    									getString(R.string.order_menu_setup_inv_not_updated), 3000);
    						}
						});
	            		Log.e("ERROR UPDATING", e.getMessage());
	            		e.printStackTrace();
	            	}
                 }
		    	 else if (tag != null && tag.indexOf("active") >= 0)
		    	 {
		    		 // indexOf matches both the "active" and "inactive" tags, so this one branch
		    		 // handles both.
		    		 try
		             {
		                 CloudMenuItemUpdateBean menuItemData = new CloudMenuItemUpdateBean();
		                 menuItemData.setMenuItemCD(menuItemBeanIn.getMenuItemCD());
		                 menuItemData.setUpdateType(3);
		                 // Only an exact "active" tag makes the item active; "inactive" gives
		                 // false.
		                 menuItemData.setActive(tag.equalsIgnoreCase("active"));
		                 WebServiceConnector.getWebServiceConnectorManagement(false).processAddUpdateMenuItemBeanAsync(menuItemData, null);
		                
		                 getActivity().runOnUiThread(new Runnable()
		                 {
					         @Override
					         public void run()
					         {
					        	 ViewUtils.displayLongToast(getActivity(), 
		    							 getString(R.string.order_menu_setup_updated), 3000);
					         }
					     });
		                 
		                 // The item and the database take the same flag that was sent, so the grid
		                 // shows the new state at once.
		                 menuItemBeanIn.setActive(menuItemData.isActive());
		                 sqlDatabaseHelper.updateMenuActive(menuItemBeanIn.getMenuItemCD(), menuItemData.isActive());
		                 gridViewAdapter.notifyDataSetChanged();
		                 
		             }
		             catch(Exception e)
		             {
		                 Log.e("ERROR UPDATING", e.getMessage());
		                 e.printStackTrace();
		             }
		    	 }
		    	else if (tag != null && (tag.indexOf("oloavail") >= 0 || tag.indexOf("olonotavail") >= 0))
		    	{
		    		int olo;
		    		// update bean here
		    		if (tag.indexOf("oloavail") >= 0)
		    		{
		    			// Type 9 is sent when the item is made available online; 8 is sent below
		    			// when it is removed.
		    			olo = 9;
		    			
		    			// Maps 0, 2, 4 and 6 to 5, 7, 1 and 3; the removal branch maps those back.
		    			// Any other value stays unchanged.
		    			if (menuItemBeanIn.getPlatformSupport() == 0)
		    			{
		    				menuItemBeanIn.setPlatformSupport(5);
		    			}
		    			else if (menuItemBeanIn.getPlatformSupport() == 2)
		    			{
		    				menuItemBeanIn.setPlatformSupport(7);
		    			}
		    			else if (menuItemBeanIn.getPlatformSupport() == 4)
		    			{
		    				menuItemBeanIn.setPlatformSupport(1);
		    			}
		    			else if (menuItemBeanIn.getPlatformSupport() == 6)
		    			{
		    				menuItemBeanIn.setPlatformSupport(3);
		    			}
		    			// Row 1 is the online-availability row; replacing it flips the choice so
		    			// the next tap reverses the change.
		    			actionDialog.setListChoice(1, new GenericDialogRow(getString(R.string.order_menu_setup_olo_not_avail), R.drawable.icons_globe_disabled, "olonotavail"));
		    		}
		    		else
		    		{
		    			if (menuItemBeanIn.getPlatformSupport() == 1)
		    			{
		    				menuItemBeanIn.setPlatformSupport(4);
		    			}
		    			else if (menuItemBeanIn.getPlatformSupport() == 3)
		    			{
		    				menuItemBeanIn.setPlatformSupport(6);
		    			}
		    			else if (menuItemBeanIn.getPlatformSupport() == 5)
		    			{
		    				menuItemBeanIn.setPlatformSupport(0);
		    			}
		    			else if (menuItemBeanIn.getPlatformSupport() == 7)
		    			{
		    				menuItemBeanIn.setPlatformSupport(2);
		    			}
		    			actionDialog.setListChoice(1, new GenericDialogRow(getString(R.string.order_menu_setup_olo_avail), R.drawable.icons_globe, "oloavail"));
		    			olo = 8;
		    		}

		    		// The local database is updated before the web service call, so it keeps the
		    		// new value even if the call throws.
		    		sqlDatabaseHelper.updatePlatformSupport(menuItemBeanIn.getMenuItemCD(), menuItemBeanIn.getPlatformSupport());
		    		
		    		try
		             {
		    			 CloudMenuItemUpdateBean menuItemData = new CloudMenuItemUpdateBean();
			             menuItemData.setMenuItemCD(menuItemBeanIn.getMenuItemCD());
			             menuItemData.setUpdateType(olo);
			             menuItemData.setActive(tag.equalsIgnoreCase("active"));
	                 	 WebServiceConnector.getWebServiceConnectorManagement(false).processAddUpdateMenuItemBeanAsync(menuItemData, null);
	                
	                 	 getActivity().runOnUiThread(new Runnable()
	                 	 {
					         @Override
					         public void run()
					         {
					        	 ViewUtils.displayLongToast(getActivity(), 
		    							 getString(R.string.order_menu_setup_updated), 3000);
					         }
					     });
		    		}
	                catch(Exception e)
	                {
	                	Log.e("ERROR UPDATING", e.getMessage());
	                	e.printStackTrace();
	                }
		    	}
		    	else
		    	{
            		// Rows with no matching tag, for example one that opens the second list,
            		// switch back to the first list.
            		actionDialog.showList2(false);
		    	}
            }
        });	
		actionDialog.setListView2OnClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> adapterViewIn, View viewIn, int positionIn, long parentIn)
            {
            	TextView textView = (TextView) viewIn.findViewById(R.id.generic_dialog_text);
            	String tag = (String) textView.getTag();
		    	
            	// Tags in this list are matched in order, and "edit" is tested first.
            	if (tag != null && tag.indexOf("edit") >= 0)
		    	{
            		final InputTextDialog instructionDialog = new InputTextDialog(getActivity(),
    					getString(R.string.order_menu_setup_name), true, true);
            		instructionDialog.hideShortcutLink();
					instructionDialog.setContent(menuItemBeanIn.getMenuItemName(), "", false);
					instructionDialog.setCallback(new InputCallbackInterface()
					{
						@Override
						public void requestComplete(String result, boolean cancelled)
						{
							if (!cancelled)
							{
								// A blank name is refused with a not-updated toast and nothing is
								// sent.
								if (result.trim().length() > 0)
								{
									try
					            	{
										CloudMenuItemUpdateBean menuItemData = new CloudMenuItemUpdateBean();
										menuItemData.setMenuItemCD(menuItemBeanIn.getMenuItemCD());
										menuItemData.setUpdateType(1);
										menuItemData.setMenuItemName(result.trim());
					                 	WebServiceConnector.getWebServiceConnectorManagement(false).processAddUpdateMenuItemBeanAsync(menuItemData, null);
					                	
					                	getActivity().runOnUiThread(new Runnable()
	                    				{
									         @Override
									         public void run()
									         {
									        	 ViewUtils.displayLongToast(getActivity(), 
					    							 getString(R.string.order_menu_setup_updated), 3000);
									         }
									     });
					                	
					                	// The trimmed name goes into the database and the item,
					                	// the same value that was sent.
					                	sqlDatabaseHelper.updateMenuItemName(menuItemBeanIn.getMenuItemCD(), result.trim());
					                	menuItemBeanIn.setMenuItemName(result.trim());
					                	gridViewAdapter.notifyDataSetChanged();
					                }
					                catch(Exception e)
					                {
					                	getActivity().runOnUiThread(new Runnable()
                        				{
									         @Override
									         public void run()
									         {
									        	 ViewUtils.displayLongToast(getActivity(), 
					    							 getString(R.string.order_menu_setup_notupdated), 3000);
									         }
									     });
					                	Log.e("ERROR UPDATING", e.getMessage());
					                	e.printStackTrace();
					                }	
								}
								else
								{
									getActivity().runOnUiThread(new Runnable()
                    				{
								         @Override
								         public void run()
								         {
								        	 ViewUtils.displayLongToast(getActivity(), 
				    							 getString(R.string.order_menu_setup_notupdated), 3000);
								         }
								     });
								}
							}
							// Closes the dialog whether the name was saved, refused or cancelled.
							instructionDialog.dismissDialog();
						}
					});
					instructionDialog.show();
		    	}	
            	else if (tag != null && tag.indexOf("other") >= 0)
            	{
            		actionDialog.dismissDialog();
            		// Opens the setup wizard with the item's grid position, code and group; it is
            		// started from the host activity with request code 200, so the result goes to
            		// that activity.
            		Intent myIntent = new Intent(getActivity(), SetupMenuItemWizardActivity.class);
            		myIntent.putExtra("xcoord", menuItemBeanIn.getPosXCoord());
            		myIntent.putExtra("ycoord", menuItemBeanIn.getPosYCoord());
            		myIntent.putExtra("menuitemcd", menuItemBeanIn.getMenuItemCD());
            		myIntent.putExtra("menugroupcd", menuItemBeanIn.getMenuGroupCD());
            		((OrderActivity)getActivity()).startActivityForResult(myIntent, 200);
            		((OrderActivity)getActivity()).overridePendingTransition(R.anim.fadein_anim, R.anim.fadeout_anim);
            		actionDialog.dismissDialog();
            	}
            	else if (tag != null && tag.indexOf("hide") >= 0)
            	{
            		actionDialog.dismissDialog();
            		// Hiding sends no grid position: both coordinates are set to -1, as an update
            		// type tied to the selected menu.
            		try
                	{
            			if (sqlDatabaseHelper == null)
            			{
            				sqlDatabaseHelper = SQLDatabaseHelper.getHelper(getContext().getApplicationContext());
            			}
            			
            			long menuCategoryCD = StationConfigSession.getStationDetailsBean().getLastMenuCategoryCD();
                        int menuNumber = sqlDatabaseHelper.getSelectedMenu(menuCategoryCD);
						CloudMenuItemUpdateBean menuItemData = new CloudMenuItemUpdateBean();
						menuItemData.setMenuItemCD(menuItemBeanIn.getMenuItemCD());
						// The update type is the menu number plus 50, so menu 2 sends 52.
						menuItemData.setUpdateType(menuNumber + 50);
						menuItemData.setxCoord(-1L);
						menuItemData.setyCoord(-1L);
	                 	WebServiceConnector.getWebServiceConnectorManagement(false).processAddUpdateMenuItemBeanAsync(menuItemData, null);
	                	
	                	getActivity().runOnUiThread(new Runnable()
                        {
	                		@Override
					        public void run()
					        {
					           ViewUtils.displayLongToast(getActivity(), 
	    							getString(R.string.order_menu_setup_visibility), 3000);
					        }
					     });
	                	
	                	// The item is taken out of the adapter's map while it still has its old
	                	// position, and only then set to -1.
	                	gridViewAdapter.removeBeanFromMap(menuItemBeanIn);
	                	// hidden items have no grid position
	                	menuItemBeanIn.setPosXCoord(-1);
	        			menuItemBeanIn.setPosYCoord(-1);
	                	// The database is updated for the same menu number that was sent to the
	                	// web service.
	                	sqlDatabaseHelper.updateMenuItemCoords(menuItemBeanIn.getMenuItemCD(), -1L, -1L, menuNumber);
	                	gridViewAdapter.notifyDataSetChanged();
	                	
	                	actionDialog.dismissDialog();
	                }
	                catch(Exception e)
	                {
	                	getActivity().runOnUiThread(new Runnable()
                        {
	                		@Override
					        public void run()
					        {
					           ViewUtils.displayLongToast(getActivity(), 
	    							getString(R.string.order_menu_setup_notupdated), 3000);
					        }
					     });
	                	Log.e("ERROR UPDATING", e.getMessage());
	                	e.printStackTrace();
	                }
            	}
            	else if (tag != null && tag.indexOf("barcode") >= 0)
            	{
            		// Asks for a barcode. The value sent to the web service and the value kept
            		// locally are worked out separately, as noted below.
            		final InputTextDialog barCodeDialog = new InputTextDialog(getActivity(), getString(R.string.setup_mitem_title_barcode));
            		barCodeDialog.hideShortcutLink();
            		barCodeDialog.setCallback(new InputCallbackInterface()
					{
						@Override
						public void requestComplete(String result, boolean cancelled)
						{
							// Takes only the digits of the input; the "200" test and the local
							// value both use this form.
							String barCode = ViewUtils.getNumbersOnlyString(result);
							if (barCode != null && barCode.startsWith("200"))
							{
								// When the digits start with "200", up to five characters from index 1
								// of the raw input are kept: "2001234567890" becomes "00123".
								// Otherwise barCode is the digits-only form.
								barCode = result.substring(1, Math.min(6, result.length()));
							}
							
							String numbersFound = ViewUtils.getNumbersOnlyString(barCode);
							
							// An empty digit string is kept as "0".
							if (numbersFound == null || numbersFound.trim().length() == 0)
							{
								numbersFound = "0";
							}
							
							// Cancelling sends nothing and only closes the dialog, though the
							// values above have already been worked out.
							if (!cancelled)	
							{
								if (numbersFound != null)
								{
									try
					            	{
										CloudMenuItemUpdateBean menuItemData = new CloudMenuItemUpdateBean();
										menuItemData.setMenuItemCD(menuItemBeanIn.getMenuItemCD());
										menuItemData.setUpdateType(6);
										// The server receives barCode, trimmed. The local database
										// and the bean keep numbersFound, which is its digits,
										// with an empty value turned into "0".
										menuItemData.setBarCode(barCode.trim());
					                 	WebServiceConnector.getWebServiceConnectorManagement(false).processAddUpdateMenuItemBeanAsync(menuItemData, null);
					                	
					                	getActivity().runOnUiThread(new Runnable()
	                    				{
									         @Override
									         public void run()
									         {
									        	 ViewUtils.displayLongToast(getActivity(), 
					    							 getString(R.string.order_menu_setup_updated), 3000);
									         }
									     });
					                	
					                	sqlDatabaseHelper.updatePosBarCode(menuItemBeanIn.getMenuItemCD(), numbersFound);
					                	menuItemBeanIn.setPosBarCode(numbersFound);
					                	gridViewAdapter.notifyDataSetChanged();
					                }
					                catch(Exception e)
					                {
					                	Log.e("ERROR UPDATING", e.getMessage());
					                	e.printStackTrace();
					                }	
								}
							}
							barCodeDialog.dismissDialog();
						}
					});
            		
            		String currentBarcode = menuItemBeanIn.getPosBarCode();
            		
            		// A stored "0" means no barcode, so the dialog starts empty instead of showing
            		// it.
            		if (currentBarcode.equals("0"))
            		{
            			currentBarcode = "";
            		}
            		
            		barCodeDialog.setContent(currentBarcode, getString(R.string.setup_mitem_title_barcode), false);            		
            		barCodeDialog.showDialog();
            	}
            	else if (tag != null && tag.indexOf("color") >= 0)
            	{
            		// Group colors are loaded once per fragment and only in group mode; in search
            		// mode the list stays null and its row is not offered.
            		if (colorsMenuItems == null)
            		{
            			long menuCategoryCD = StationConfigSession.getStationDetailsBean().getLastMenuCategoryCD();
	                    int menuNumber = sqlDatabaseHelper.getSelectedMenu(menuCategoryCD);
	                    // Loading the colors also reloads the category row from the station's last
	                    // menu category.
	                    menuCategoryBean = sqlDatabaseHelper.getMenuCatByPrimary(menuCategoryCD);
	                    
			            if(menuGroupCD>0)
			            {
			                colorsMenuItems = sqlDatabaseHelper.getColorDefinitionMenuItemsByGroupCD(menuGroupCD, menuNumber, false);
			            }
            		}
            		// show a dialog that lets this color dialog choose
            		List<GenericDialogRowInterface> choiceColors = new ArrayList<GenericDialogRowInterface>();
            		
            		// Each source row is offered only when it has colors; the system palette is
            		// always offered.
            		if (colorsMenuItems != null && colorsMenuItems.size() > 0)
            		{
            			choiceColors.add(new GenericDialogRow(getString(R.string.setup_mitem_colors_menuitems), R.drawable.icons_palette, "menuitems"));
            		}
            		
            		if (colorsRecent != null && colorsRecent.size() > 0)
            		{
            			choiceColors.add(new GenericDialogRow(getString(R.string.setup_mitem_colors_recent), R.drawable.icons_palette, "recent"));
            		}
            		
            		choiceColors.add(new GenericDialogRow(getString(R.string.setup_mitem_colors_system), R.drawable.icons_palette, "system"));
            		// The cancel row has no tag, so choosing it only closes this dialog.
            		choiceColors.add(new GenericDialogRow(getString(R.string.misc_Cancel), R.drawable.icons_cancel));
            		
            		final GenericCustomDialogKiosk colorDialog = new GenericCustomDialogKiosk(getActivity(), 
            				choiceColors, getString(R.string.menu_course_prompt_title1));
					
					colorDialog.setListViewOnClickListener(new AdapterView.OnItemClickListener()
		            {
			            @Override
			            public void onItemClick(AdapterView<?> adapterViewIn, View viewIn, int positionIn, long parentIn)
			            {
			            	// The tapped row's source is read back from its tag and compared with
			            	// the tags given above.
			            	String listChoice = (String) viewIn.findViewById(R.id.generic_dialog_text).getTag();
			            	
			            	if(listChoice != null && listChoice.indexOf("menuitems") >= 0)
		            		{
			            		final GenericListViewDialog dialog = new GenericListViewDialog(getActivity(), 
			            				getString(R.string.setup_mitem_colors_menuitems));
			            		ColorCustomChoiceViewAdapter adapter = new ColorCustomChoiceViewAdapter(getActivity(), colorsMenuItems);
			            		dialog.setListViewAdapter(adapter);
			            		dialog.setListViewOnClickListener(new AdapterView.OnItemClickListener()
					            {
						            @Override
						            public void onItemClick(AdapterView<?> adapterViewIn, View viewIn, int positionIn, long parentIn)
						            {
						            	// The position indexes the same list the adapter shows, so
						            	// the picked color matches the tapped row.
						            	ColorDefinitionBean color = colorsMenuItems.get(positionIn);
						            	String colorHex = color.getColor();
						            	
						            	actionDialog.dismissDialog();
						            	dialog.dismissDialog();
						            	updateMenuItemButtonColor(menuItemBeanIn, colorHex);
					            	}
					            });
			            		dialog.showDialog();
		            		}
			            	else if(listChoice != null && listChoice.indexOf("recent") >= 0)
		            		{
			            		final GenericListViewDialog dialog = new GenericListViewDialog(getActivity(), 
			            				getString(R.string.setup_mitem_colors_menuitems));
			            		ColorCustomChoiceViewAdapter adapter = new ColorCustomChoiceViewAdapter(getActivity(), colorsRecent);
			            		dialog.setListViewAdapter(adapter);
			            		dialog.setListViewOnClickListener(new AdapterView.OnItemClickListener()
					        	{
						            @Override
						            public void onItemClick(AdapterView<?> adapterViewIn, View viewIn, int positionIn, long parentIn)
						            {
						            	ColorDefinitionBean color = colorsRecent.get(positionIn);
						            	String colorHex = color.getColor();
						            	
						            	actionDialog.dismissDialog();
						            	dialog.dismissDialog();
						            	updateMenuItemButtonColor(menuItemBeanIn, colorHex);
					            	}
					            });
			            		dialog.showDialog();
		            		}
			            	else if(listChoice != null && listChoice.indexOf("system") >= 0)
		            		{
			            		final GenericListViewDialog dialog = new GenericListViewDialog(getActivity(), 
			            				getString(R.string.employee_update_choose_color));
			            		ColorChoiceViewAdapter adapter = new ColorChoiceViewAdapter(getActivity());
			            		dialog.setListViewAdapter(adapter);
			            		dialog.setListViewOnClickListener(new AdapterView.OnItemClickListener()
					        	{
						            @Override
						            public void onItemClick(AdapterView<?> adapterViewIn, View viewIn, int positionIn, long parentIn)
						            {
						            	actionDialog.dismissDialog();
						            	dialog.dismissDialog();
						                // The palette position picks a resource key: position 3
						                // reads "color.choice.3".
						                final String colorHexValue = MobileResources.getApplicationResources().getString("color.choice." + String.valueOf(positionIn));
						            	dialog.dismissDialog();
						            	updateMenuItemButtonColor(menuItemBeanIn, colorHexValue);
					            	}
					            });
			            		dialog.showDialog();
		            		}
			            	// The source dialog closes after any choice, while the color list it
			            	// opened stays open.
			            	colorDialog.dismissDialog();
			            }
			        });
					colorDialog.showDialog();
            	}
            	else if (tag != null && tag.indexOf("price") >= 0)
            	{
            		// Sends a new default price for the item, starting the dialog from the price
            		// for the current date and order type.
            		CloudCartOrderHeaderWSBean currentOrder = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
            		final CurrencyDialog priceDialog = new CurrencyDialog(getActivity(), getString(R.string.order_menu_setup_price), 
            				-1.0d, menuItemBeanIn.getDefaultPriceBasedOnDate(currentOrder.getOrderType()));
        	        
        	        priceDialog.setCallback(new DialogCallbackInterface()
        	        {
        	        	@Override
        	            public void requestComplete(double price)
        	            {
        	            	priceDialog.dismissDialog();
        	            	
        	            	try
      	            		{
      	            			CloudMenuItemUpdateBean menuItemData = new CloudMenuItemUpdateBean();
      	            			menuItemData.setMenuItemCD(menuItemBeanIn.getMenuItemCD());
      	            			// Type 2 sends the new price; the database and the item then take
      	            			// the same value.
      	            			menuItemData.setUpdateType(2);
      	            			menuItemData.setPrice(price);
      	            			
      	                		WebServiceConnector.getWebServiceConnectorManagement(false).processAddUpdateMenuItemBeanAsync(menuItemData, null);
      	                		
      	                		getActivity().runOnUiThread(new Runnable()
      	                		{
      	    					    @Override
      	    					    public void run()
      	    						{
      	    					    	ViewUtils.displayLongToast(getActivity(), 
      	    									getString(R.string.order_menu_setup_updated), 3000);
      	    					    }
      	    					});
      	            			
      	                		sqlDatabaseHelper.updateMenuItemPrice(menuItemBeanIn.getMenuItemCD(), price);
      	                		menuItemBeanIn.setDefaultPrice(price);
      	                		gridViewAdapter.notifyDataSetChanged();
      	            		}
      	                	catch(Exception e)
      	                	{
      	                		Log.e("ERROR UPDATING", e.getMessage());
      	                		e.printStackTrace();
      	                	}
        	            }

						@Override
						public void requestComplete(String result) {}
        	        });
        	        priceDialog.showDialog();
            	}
            	else
                {
            		actionDialog.showList2(false);
                }
            }
        });
    }
    
    /**
     * Applies a new button color to an item. The new color and the item's previous color go to the
     * front of colorsRecent, and older entries with either color are removed. The change is then
     * sent to the web service and stored in the database, the item and the grid.
     */
    private void updateMenuItemButtonColor(final CloudMenuItemWSBean menuItemBeanIn, String colorHex)
    {
    	// makes sure there is a list for all this
    	if (colorsRecent == null)
    	{
    		colorsRecent = new ArrayList<ColorDefinitionBean>(5);
    	}
    	
    	// A missing "#" is added, so "FF0000" is stored and sent as "#FF0000".
    	if (colorHex.startsWith("#") == false)
    	{
    		colorHex = "#" + colorHex;
    	}
    	
    	ColorDefinitionBean colorRecent = new ColorDefinitionBean();
		colorRecent.setColor(colorHex.toUpperCase());
		colorRecent.setDisplayName(colorHex.toUpperCase() + "  -  " + ViewUtils.stripHtmlTags(menuItemBeanIn.getMenuItemName()));
		colorsRecent.add(0, colorRecent);
		
		// keeps the previous color so it can be restored
		colorRecent = new ColorDefinitionBean();
		// The previous color is read here, before the item's color is replaced further down, so it
		// can be offered again.
		colorRecent.setColor(menuItemBeanIn.getPosButtonColor().toUpperCase());
		colorRecent.setDisplayName(menuItemBeanIn.getPosButtonColor().toUpperCase() + "  -  " + ViewUtils.stripHtmlTags(menuItemBeanIn.getMenuItemName() + " (PREV)i"));
		colorsRecent.add(1, colorRecent);
		
		// removes older entries of both colors
		
		int index = colorsRecent.size() - 1;
		boolean needsTrim = false;
		
		// Scans from the end down to index 2, so the two entries just added are kept. Example:
		// [#C, #B, #B, #A] with new #C and previous #B drops the second #B and leaves [#C, #B,
		// #A].
		while (index > 1)
		{
			if (colorsRecent.get(index) != null && (colorsRecent.get(index)).getColor().equalsIgnoreCase(colorHex))
			{
				colorsRecent.set(index, null);
				needsTrim = true;
			}
			
			if (colorsRecent.get(index) != null && (colorsRecent.get(index)).getColor().equalsIgnoreCase(menuItemBeanIn.getPosButtonColor()))
			{
				colorsRecent.set(index, null);
				needsTrim = true;
			}
			
			index--;
		}
		
		if (needsTrim)
		{
			// Matches are first set to null so indices stay stable during the scan, then all nulls
			// are removed together.
			colorsRecent.removeAll(Collections.singletonList(null));
			((ArrayList<ColorDefinitionBean>) colorsRecent).trimToSize();
		}
        
        try
    	{
			CloudMenuItemUpdateBean menuItemData = new CloudMenuItemUpdateBean();
			menuItemData.setMenuItemCD(menuItemBeanIn.getMenuItemCD());
			// Type 7 carries the new button color, in the same "#"-prefixed form the database and
			// item store.
			menuItemData.setUpdateType(7);
			menuItemData.setButtonColor(colorHex);
         	WebServiceConnector.getWebServiceConnectorManagement(false).processAddUpdateMenuItemBeanAsync(menuItemData, null);
        	
        	getActivity().runOnUiThread(new Runnable()
			{
			    @Override
			    public void run()
			    {
			    	ViewUtils.displayLongToast(getActivity(), 
							getString(R.string.order_menu_setup_updated), 3000);
			    }
			});
        	
        	sqlDatabaseHelper.updateMenuItemButtonColor(menuItemBeanIn.getMenuItemCD(), colorHex);
        	menuItemBeanIn.setPosButtonColor(colorHex);
        	gridViewAdapter.notifyDataSetChanged();
    	}
        catch(Exception e)
        {
        	Log.e("ERROR UPDATING", e.getMessage());
        	e.printStackTrace();
        }
    }
    
    /**
     * Returns false for any host other than OrderActivity, so the ordering checks treat that host
     * as not editing.
     */
    public boolean isInEditMode()
    {
        boolean returnFlag = false;
        Activity oActivity = getActivity();
        
        if (oActivity instanceof OrderActivity)
        {
        	OrderActivity orderActivity = (OrderActivity) oActivity;
        	returnFlag = orderActivity.isInMenuEditMode();
        }
        
        return returnFlag;
    }

    /**
     * Shows the edit-mode error and returns true when the host is in menu edit mode or is not an
     * OrderActivity at all; callers stop when it returns true.
     */
    public boolean processErrorIfInEditMode()
    {
        Activity oActivity = getActivity();
        boolean showErrorInformation = false;
        
        if (oActivity instanceof OrderActivity)
        {
        	OrderActivity orderActivity = (OrderActivity) oActivity;
        	
        	if (orderActivity.isInMenuEditMode())
        	{
        		showErrorInformation = true;
        	}
        }
        else
        {
        	// A host that is not an OrderActivity also blocks the request, unlike isInEditMode,
        	// which returns false for it.
        	showErrorInformation = true;
        }
        
    	if (showErrorInformation)
    	{
    		final GenericCustomDialogKiosk errorDialog = new GenericCustomDialogKiosk(getActivity(), 
    				getActivity().getString(R.string.order_menu_setup_error));
    		errorDialog.setTitle(getActivity().getString(R.string.notification));
    		errorDialog.showErrorIcon();
    		errorDialog.hideActionButtons();
    		// The error closes on its own after 15, so it needs no buttons.
    		errorDialog.showTimedDialog(15);
    	}
    	return showErrorInformation;
    }
    
}
