/*
 * Shows the menu groups of the station's last chosen menu category as a grid of buttons and swaps
 * the shared menu_item_container between item-list fragments. onCreateView reads the category code
 * from StationConfigSession, asks SQLDatabaseHelper for that category's active menu and its
 * groups, sizes the grid from the category's column count, and hands the groups to
 * MenuGroupGridViewAdapter together with this fragment. Choosing a group or running a search
 * creates a new MenuItemListFragment, keeps it in currentMenuListFragment and puts it in the
 * container. cancelModifier and addModifiersToMenuItemBean later put that same fragment back and
 * work on its modifier fragment. Several steps cast the host to OrderActivity without checking, so
 * they need the host to be one.
 */
package com.calnono.pos.handheld;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.calnono.pos.cloud.beans.CloudMenuGroupBean;
import com.calnono.pos.cloud.database.SQLDatabaseHelper;
import com.calnono.pos.cloud.services.CloudMenuCategoryWSBean;
import com.calnono.pos.cloud.services.CloudMenuItemWSBean;
import com.calnono.pos.cloud.utils.MobileResourceBundle;
import com.calnono.pos.cloud.utils.MobileResources;
import com.calnono.pos.cloud.utils.StationConfigSession;
import com.calnono.pos.customviews.MenuGroupGridViewAdapter;

import java.text.MessageFormat;
import java.util.List;

public class MenuGroupFragment extends Fragment {
		
	private View parentView;
	private GridView gridView;
	private MenuGroupGridViewAdapter adapter;
	private FragmentManager fragmentManager;
	/**
	 * setMenuGroupItems clears this list before replacing it with a new one, so any outside holder
	 * of the old reference ends up with an empty list.
	 */
	public List<CloudMenuGroupBean> selectedItems;
	private MobileResourceBundle rb = MobileResources.getApplicationResources();
	private SQLDatabaseHelper sqlDatabaseHelper;
	private long menuCatCD = 0;
	/**
	 * The latest list fragment that was created; displayMenuItems puts it back in the container.
	 */
	public MenuItemListFragment currentMenuListFragment ;	
	/**
	 * Id of the menu whose groups are on screen; setMenuGroupItems compares against it to skip a
	 * reload.
	 */
	private int selectedMenu = 0;
	private String sCatFormat = "{0}";	
	/**
	 * Used as the column count when the category record cannot be found.
	 */
	private int maxNumberOfCols = 5;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		// Inflate the layout, "fragment_menugroup.xml", that hosts the Group buttons
		parentView = inflater.inflate(R.layout.fragment_menugroup, container, false);
		// Get the gridView to host them
		gridView = (GridView)parentView.findViewById(R.id.menu_item_scroll);

		sqlDatabaseHelper = SQLDatabaseHelper.getHelper(getActivity().getApplicationContext());
		// Get the category
		menuCatCD = StationConfigSession.getStationDetailsBean().getLastMenuCategoryCD();
		// Get the active menu for the category
		selectedMenu = sqlDatabaseHelper.getSelectedMenu(menuCatCD);
		// Get the groups
		selectedItems = sqlDatabaseHelper.getAllMenuGroups(selectedMenu, 0, false);
		// This reads the header view from parentView, so it must run after the inflate above.
		updateMenuCategoryName();
		CloudMenuCategoryWSBean menuCatBean = sqlDatabaseHelper.getMenuCatByPrimary(menuCatCD);
		maxNumberOfCols = 5;
		if (menuCatBean != null)
			maxNumberOfCols = menuCatBean.getNumberOfMenuColumns(); 
		// At 5 columns the grid keeps the count set in the layout; any other value, such as 3,
		// overrides it.
		if (maxNumberOfCols != 5)
			gridView.setNumColumns(maxNumberOfCols);
				
		menuCatCD = StationConfigSession.getStationDetailsBean().getLastMenuCategoryCD();		
		fragmentManager = getActivity().getSupportFragmentManager();
							
		gridView =(GridView)parentView.findViewById(R.id.menu_item_scroll);

		this.adapter = new MenuGroupGridViewAdapter(getActivity()
		// Pass this fragment to the adapter so the adapter has access to it
				, this , selectedItems);
		// Set the groups in the gridView
		gridView.setAdapter(adapter);
		gridView.setSelection(0);
		FragmentActivity act = getActivity();
		// The side group panel is refreshed only when the host is an OrderActivity.
		if (act instanceof OrderActivity) {
			((OrderActivity)act).updateSideMenuGroupView();
		}
		return parentView;
	}

	@Override
	public void onStart() {
	    super.onStart();
	
	}
	
	public void scrollToTheTop() {
		if (gridView!=null)
			gridView.scrollTo(0, 0);
	}	
	
	/**
	 * A null or blank category name clears the header; otherwise the name is shown upper-cased, so
	 * "drinks" becomes "DRINKS".
	 */
	public void updateMenuCategoryName() {
		String menuCategory = StationConfigSession.getStationDetailsBean().getLastMenuCategoryName();
		TextView catNM = (TextView)parentView.findViewById(R.id.section_header2);
		if (menuCategory==null || menuCategory.trim().length() == 0) {		
			catNM.setText("");
		} else {
			catNM.setText(MessageFormat.format(sCatFormat, menuCategory.toUpperCase()));
		}
	}
	
	public int getSelectedMenu() {
		return selectedMenu;
	}
	
	/**
	 * Reloads only when the menu changes; for example, calling it with the menu already shown, say
	 * 12, just refreshes the header, the scroll position and menuCatCD. Unlike onCreateView, a
	 * reload always sets the column count, even 5, and passes that count to the adapter.
	 */
	public void setMenuGroupItems(int menu) {
		
		if (selectedMenu != menu) {
			selectedItems.clear();	
			selectedItems = null;
			long categoryCD = StationConfigSession.getStationDetailsBean().getLastMenuCategoryCD();
			CloudMenuCategoryWSBean menuCatBean = sqlDatabaseHelper.getMenuCatByPrimary(categoryCD);
			maxNumberOfCols = 5;
			if (menuCatBean != null)
				maxNumberOfCols = menuCatBean.getNumberOfMenuColumns(); 
			gridView.setNumColumns(maxNumberOfCols);
			selectedItems = sqlDatabaseHelper.getAllMenuGroups(menu, 0, false);
			adapter.setListObjects(selectedItems, maxNumberOfCols);		
			selectedMenu = menu;
			 
			FragmentActivity act = getActivity();
			
			if (act instanceof OrderActivity) {
				((OrderActivity)act).updateSideMenuGroupView();
			}
		}		
		updateMenuCategoryName();
		scrollToTheTop();
		menuCatCD = StationConfigSession.getStationDetailsBean().getLastMenuCategoryCD();
	}
	
	/**
	 * A null item, or a host that is not an OrderActivity, is ignored. Html.fromHtml turns the
	 * stored group name into plain text, so "Soups &amp; Salads" becomes "Soups & Salads".
	 */
	public void processMenuGroupFragment(CloudMenuGroupBean item){
		
		if(item!=null)
		{			
			FragmentActivity qt = getActivity();
			if (qt instanceof OrderActivity) {
				
				((OrderActivity)qt).hideRibbonMenu(false);					
				currentMenuListFragment = new MenuItemListFragment();
				currentMenuListFragment.setMenuGroupInformation(item.getMenuGroupCD(), Html.fromHtml(item.getMenuGroupNM()).toString());
				// Check if FragmentManager has been previously defined so it won't null pointer
				if (fragmentManager == null) {					
					fragmentManager = getActivity().getSupportFragmentManager();
				}
				FragmentTransaction transaction=fragmentManager.beginTransaction();
				transaction.replace(R.id.menu_item_container,currentMenuListFragment );
				// commitAllowingStateLoss lets the swap go through even after the activity has
				// saved its state, but the swap can be lost if the activity is later restored.
				transaction.commitAllowingStateLoss();
				
				// Display the back button
				((OrderActivity)getActivity()).setBackButtonVisible(true);
				((OrderActivity)getActivity()).showSidePanel(true);

			}
		}
	}
	
	/**
	 * Shows search results in a list fragment with group code 0 and a title from the resource
	 * bundle. It uses the activity's fragment manager directly and casts the host without
	 * checking, unlike the group path.
	 */
	public void processMenuItemSearch(String searchText){

		currentMenuListFragment = new MenuItemListFragment();
		currentMenuListFragment.setMenuGroupInformation(0, rb.getString("menu.search.results.title"));
		currentMenuListFragment.setSearchText(searchText);
		FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
		((OrderActivity)getActivity()).setBackButtonVisible(true);

		transaction.setCustomAnimations(R.anim.right_in,	R.anim.epr_anim_flip_left_out);
		transaction.replace(R.id.menu_item_container,currentMenuListFragment );
		transaction.commitAllowingStateLoss();
		
	}
	public MenuItemListFragment getCurrentMenuListFragment(){
		
		return currentMenuListFragment; 
	}

	/**
	 * The list fragment is put back first, and only then is the modifier fragment told to drop its
	 * view.
	 */
	public void cancelModifier(View view) {
		if (currentMenuListFragment != null) {
			displayMenuItems();
			MenuModifierFragment modFragment = currentMenuListFragment.getCurrentModifierFragment();
			if (modFragment!=null) {
				modFragment.setViewForGC();
			}
		}
	}
	
	/**
	 * Returns the item bean built by the modifier fragment, or null when there is no list fragment
	 * or no modifier fragment. In the second case the side panel is shown again.
	 */
	public CloudMenuItemWSBean addModifiersToMenuItemBean() {
		if (currentMenuListFragment != null) {
			displayMenuItems();
			MenuModifierFragment modFragment = currentMenuListFragment.getCurrentModifierFragment();
			if (modFragment!=null) {
				
				// This bean is read on the next line, so the modifier fragment must not return
				// null here.
				CloudMenuItemWSBean copyItemImgdWSBean = modFragment.addModifiersToMenuItemBean();
				modFragment.setViewForGC();
				
				// Toast
				if(copyItemImgdWSBean.isCombinedResult()) {
					((OrderActivity)getActivity()).reloadCheckbook();
					
					try {
						final OrderActivity qa = (OrderActivity)getActivity();		
						final Toast toast = Toast.makeText(qa.getBaseContext(), rb.getString("mod.add.to.cart"), Toast.LENGTH_LONG);
						toast.show();
						
						// The toast is cancelled after 500 ms, so it disappears quickly despite
						// LENGTH_LONG; any exception while showing it is swallowed.
						Handler handler = new Handler(); 
						handler.postDelayed( new Runnable() { 
							   public void run() { 
							       toast.cancel(); 
							   }
						}, 500);
						
					} catch (Exception e) {
						
					}			
				}				
				return copyItemImgdWSBean;
			} else {
				((OrderActivity)getActivity()).showSidePanel(true);  
			}										          
		}
		return null;
	}
	
	// Shows the current menu item list fragment again in the menu item container
	private void displayMenuItems() {

		// Callers check that currentMenuListFragment is non-null before this runs, because it is
		// put straight into the container.
		if (fragmentManager == null) {					
			fragmentManager = getActivity().getSupportFragmentManager();
		}		
		FragmentTransaction transaction=fragmentManager.beginTransaction();					
		transaction.setCustomAnimations(R.anim.fadein_anim, R.anim.fadeout_anim);	
		transaction.replace(R.id.menu_item_container,currentMenuListFragment );
		transaction.commitAllowingStateLoss();		
		((OrderActivity)getActivity()).showSidePanel(true);
	}	
}
