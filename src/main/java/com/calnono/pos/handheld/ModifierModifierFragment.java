/*
 * Shows the modifier groups of one selected modifier as a row of radio buttons, with one
 * scrollable item list per group. Checking a button sets the current group index, then builds or
 * reuses that group's item list and puts it in the panel. Lists are built on first use, kept in a
 * map keyed by group index, and released together by setViewForGC. Weight input goes to the
 * current group's list. The save and cancel buttons both return to the parent fragment through a
 * back-stack transaction, and save first stores the group headers in the session as nested
 * modifiers.
 */
package com.calnono.pos.handheld;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.calnono.pos.cloud.model.ModifierGroupHeaderWSBean;
import com.calnono.pos.cloud.services.CloudMenuItemWSBean;
import com.calnono.pos.cloud.services.ModifierItemWSBean;
import com.calnono.pos.cloud.utils.ApplicationSession;
import com.calnono.pos.cloud.utils.MenuOrderingUtils;
import com.calnono.pos.cloud.utils.MobileUtils;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ModifierModifierFragment extends Fragment {
	
	private LayoutInflater inflater;
	private RadioGroup rgModiferGroups;
	private LinearLayout viewModsPanel;
	private List<ModifierGroupHeaderWSBean> vModGroupHeaders;
	/**
	 * Cache of built item lists keyed by group index (0 to 14). It is created on the first group
	 * change and cleared and nulled by setViewForGC, and the next group change creates it again.
	 */
	private Map<Integer,MenuModifierItemList> mapModiferViews;
	/**
	 * Position in vModGroupHeaders of the checked radio button; processWeight uses it to choose
	 * which list gets the input.
	 */
	private int currentModGroupIndex = 0;
	private MenuOrderingUtils menuOrderingUtils;
	private ModifierItemWSBean modifierItemBean; 
	private CloudMenuItemWSBean menuItemBean;
	/**
	 * When both parents are set, navigation returns to this one; parentModModifier is used only
	 * while this is null.
	 */
	private MenuModifierFragment parentModifier;
	private ModifierModifierFragment parentModModifier;
	private FragmentManager fragmentManager;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		// Inflated with attachToRoot false because the returned view is attached by the fragment
		// framework.
		RelativeLayout mainView = (RelativeLayout)inflater.inflate(R.layout.fragment_modifier_modifier, container, false);	

		menuOrderingUtils = new MenuOrderingUtils(getActivity());
		((OrderActivity)getActivity()).showSidePanel(false);

		initializeView(mainView);
		return mainView;
	}

	/**
	 * Labels the radio buttons that already exist, one per header, up to the smaller of the two
	 * counts. For example, 3 headers and 15 buttons label and show the first 3 and leave the other
	 * 12 as they were. It then clicks the first button so the first group is selected.
	 */
	private void loadPanel(View mainView) {

		if (vModGroupHeaders != null && vModGroupHeaders.size() > 0 ) {
			
			if (inflater == null) {
				inflater = (LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			}
		
			int radioIndex = 0;
			ModifierGroupHeaderWSBean modifierHeader;

			//reuse the radio buttons already in the group
			int radioButtonMax = rgModiferGroups.getChildCount();
			RadioButton rb;
			for (Iterator<ModifierGroupHeaderWSBean> iterator = vModGroupHeaders.iterator(); iterator.hasNext();) {
				// Any headers beyond the number of buttons get no button, so they cannot be
				// selected.
				if (radioIndex >= radioButtonMax ) break;
				
				modifierHeader = iterator.next();
				rb = (RadioButton)rgModiferGroups.getChildAt(radioIndex);
				// Group names go through Html.fromHtml, so any markup in a name is rendered
				// instead of shown as text.
				rb.setText(Html.fromHtml(modifierHeader.getModifierName()));
				rb.setVisibility(View.VISIBLE);
				radioIndex++;
			}
			
			// Clicking the first button checks it, and the check change selects group 0 and shows
			// its list.
			if (radioButtonMax > 0) {
				rb = (RadioButton)rgModiferGroups.getChildAt(0);
				rb.performClick();
			}
		}
		
		// The scroller is made visible even when there are no headers, which leaves the panel
		// empty.
		mainView.findViewById(R.id.menumod_scroller).setVisibility(View.VISIBLE);
	}
	
	/**
	 * Forwards the weight view to the current group's list and does nothing if no list has been
	 * built for that group yet.
	 */
	public void processWeight(View view) {
		
		MenuModifierItemList modifier = mapModiferViews.get(currentModGroupIndex);
		if (modifier != null) {
			modifier.processWeight(view);
		}
	}
	
	public List<ModifierGroupHeaderWSBean> getModifierGroupBeans() {
		return vModGroupHeaders;
	}

	/**
	 * Hands each cached list's view to MobileUtils.setViewForGC and then drops the whole map.
	 * Lists for later group changes are rebuilt from their headers.
	 */
	public void setViewForGC() {
		if (this.mapModiferViews !=  null) {
			//reset the individual item list view
			Collection<MenuModifierItemList> menuItems = this.mapModiferViews.values();
			for (MenuModifierItemList menuItem : menuItems) {
				if (menuItems !=  null) MobileUtils.setViewForGC(menuItem.getView());
			}
			
			//now clear reset bean list itself.
			this.mapModiferViews.clear();
			this.mapModiferViews = null;
		}
	}
	
	public void initializeView(View mainView) {
	}
	
	public ModifierItemWSBean getModifierItemBean() {
		return modifierItemBean;
	}

	public void setModifierItemBean(ModifierItemWSBean modifierItemBean) {
		this.modifierItemBean = modifierItemBean;
	}

	public CloudMenuItemWSBean getMenuItemBean() {
		return menuItemBean;
	}

	public void setMenuItemBean(CloudMenuItemWSBean menuItemBean) {
		this.menuItemBean = menuItemBean;
	}

	/**
	 * Maps each of the fifteen radio ids to an index from 0 to 14. For example, the third button
	 * gives index 2, but with only two headers the index fails the size check and the panel stays
	 * unchanged.
	 */
	private class ModifierOnGroupChangeListener implements RadioGroup.OnCheckedChangeListener {
		@Override
		public void onCheckedChanged(RadioGroup group, int id) {
			
			// Starting at 0 makes any unrecognised id fall back to the first group.
			currentModGroupIndex = 0;
			
			switch (id) {
			case R.id.menumod_rgroup_name1:
				currentModGroupIndex=0;
				break;
			case R.id.menumod_rgroup_name2:
				currentModGroupIndex=1;
				break;
			case R.id.menumod_rgroup_name3:
				currentModGroupIndex=2;
				break;
			case R.id.menumod_rgroup_name4:
				currentModGroupIndex=3;
				break;
			case R.id.menumod_rgroup_name5:
				currentModGroupIndex=4;
				break;
			case R.id.menumod_rgroup_name6:
				currentModGroupIndex=5;
				break;
			case R.id.menumod_rgroup_name7:
				currentModGroupIndex=6;
				break;
			case R.id.menumod_rgroup_name8:
				currentModGroupIndex=7;
				break;
			case R.id.menumod_rgroup_name9:
				currentModGroupIndex=8;
				break;
			case R.id.menumod_rgroup_name10:
				currentModGroupIndex=9;
				break;
			case R.id.menumod_rgroup_name11:
				currentModGroupIndex=10;
				break;
			case R.id.menumod_rgroup_name12:
				currentModGroupIndex=11;
				break;
			case R.id.menumod_rgroup_name13:
				currentModGroupIndex=12;
				break;
			case R.id.menumod_rgroup_name14:
				currentModGroupIndex=13;
				break;
			case R.id.menumod_rgroup_name15:
				currentModGroupIndex=14;
				break;
			default:
				break;
			}
			
			if ((vModGroupHeaders != null) && (vModGroupHeaders.size() > currentModGroupIndex)) {
				
				ModifierGroupHeaderWSBean modifierGroup = vModGroupHeaders.get(currentModGroupIndex);
				
				if (mapModiferViews == null) {
					// Initial capacity 2 with load factor 1.0, so the map grows only when a third
					// group's list is added.
					mapModiferViews = new HashMap<Integer,MenuModifierItemList>(2, 1.0f);
				}

				//add or reuse the view for this group
				MenuModifierItemList contentView = mapModiferViews.get(currentModGroupIndex);
				if (contentView == null) {
					contentView = new MenuModifierItemList(getActivity(), modifierGroup);
					mapModiferViews.put(currentModGroupIndex, contentView);
				}
				
				
				View view = contentView.getView();
				
				//add the view to the container
				viewModsPanel.removeAllViews();
				viewModsPanel.addView(view);
				
				//scroll to position
				View scrollView = viewModsPanel.getRootView().findViewById(R.id.menumod_scroller);
				scrollView.scrollTo(0, 0);
			}
		}
	}
	
	/**
	 * Handles both the save and the cancel button. Only the modifier_save id stores anything;
	 * every click then replaces the main panel with the parent fragment.
	 */
	private class SaveCancelOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View view) {

			Fragment parentFragment;
			int id = view.getId();

			if (id == R.id.modifier_save) {
				if (vModGroupHeaders != null) {
					// Stores the group headers under the pair of the menu item's unique identifier
					// and this modifier's nested identifier.
					ApplicationSession.getInstance().addNestedModifier(menuItemBean.getUniqueIdentifier(), modifierItemBean.getNestedUniqueIdentifier(), vModGroupHeaders);
				}
			}
			
			//decide to navigate back to modifier or modifier of modifier view
			if (parentModifier != null) {
				parentFragment = parentModifier;
			} else {
				parentFragment = parentModModifier;
			}
			
			// Fetched on first use and then reused.
			if (fragmentManager == null) {
				fragmentManager = getActivity().getSupportFragmentManager();
			}
			
			FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
			fragmentTransaction.replace(R.id.mainpanel, parentFragment);
			// Pushing the transaction onto the back stack lets the back button return to this
			// view.
			fragmentTransaction.addToBackStack("menumodifier");
			fragmentTransaction.commit();
		}
	}

	public MenuModifierFragment getParentModifier() {
		return parentModifier;
	}

	public void setParentModifier(MenuModifierFragment parentModifier) {
		this.parentModifier = parentModifier;
	}

	public ModifierModifierFragment getParentModModifier() {
		return parentModModifier;
	}

	public void setParentModModifier(ModifierModifierFragment parentModModifier) {
		this.parentModModifier = parentModModifier;
	}
}
