/*
 * Backs the grid of modifier choices for one modifier group, reading its items, maximum selections
 * and single-selection flag from the group definition. A tap goes to doClick. It either hands the
 * item to the hosting KioskMenuDetailsModifierActivity to prompt for a portion, or toggles the
 * item between full and no portion, then asks the activity to refresh its summary and redraws the
 * grid. getView turns each item's selected portion and explicit-NO flag into a background, a label
 * and a selected state. The caller must be a KioskMenuDetailsModifierActivity, since both click
 * paths cast to it.
 */
package com.calnono.pos.customviews;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calnono.pos.cloud.application.OEZCloudPOSApplication;
import com.calnono.pos.cloud.database.SQLDatabaseHelper;
import com.calnono.pos.cloud.model.ModifierGroupDefinitionWSBean;
import com.calnono.pos.cloud.services.CloudCartModifierItemWSBean;
import com.calnono.pos.cloud.services.ModifierItemWSBean;
import com.calnono.pos.cloud.utils.MobileResourceBundle;
import com.calnono.pos.cloud.utils.MobileResources;
import com.calnono.pos.handheld.R;
import com.calnono.pos.kiosk.KioskMenuDetailsModifierActivity;

import java.util.List;

public class KioskModifierItemAdapter extends BaseAdapter
{
	private MobileResourceBundle	rb			= MobileResources.getApplicationResources();
	private List<ModifierItemWSBean>	listModItems	= null;
	private LayoutInflater	inflater		= null;
	private Activity activity		= null;
	/**
	 * Captured once in the constructor, so getCount does not follow later changes to the group's
	 * item list.
	 */
	private int listSize					= 0;
	/**
	 * When this is 1, a click first resets every item in the group.
	 */
	private int maxSelection;
	private boolean	isSingleSelection;
	private ModifierGroupDefinitionWSBean 	modGroupDfn	= null;
	private SQLDatabaseHelper	databaseHelper			= null;
	private int tabIndex;
	private int selectedItemIndex	= 0;	// Index of the last clicked modifier item
	
	public KioskModifierItemAdapter(Activity caller, ModifierGroupDefinitionWSBean modGroupDfn)
	{
		this.inflater = (LayoutInflater) caller.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.listModItems = modGroupDfn.getModifierItems();
		this.modGroupDfn = modGroupDfn;
		this.listSize = (listModItems != null)?listModItems.size():0;
		this.maxSelection = modGroupDfn.getMaxSelections();
		this.isSingleSelection = modGroupDfn.isSingleSelection();
		this.activity = caller;
		databaseHelper = SQLDatabaseHelper.getHelper(OEZCloudPOSApplication.getAppContext());
	}
	
	public ModifierGroupDefinitionWSBean getModifierGroupDefinitionBean()
	{
		return modGroupDfn;
	}
	
	public void setTabIndex(int index)
	{
		tabIndex = index;
	}
	
	public ModifierItemWSBean getModifierItem(int index)
	{
		return listModItems.get(index);
	}
	
	public int getMaxSelection()
	{
		return maxSelection;
	}
	
	@Override
	public int getCount()
	{
		return listSize;
	}
	
	@Override
	public Object getItem(int position)
	{
		return null;
	}
	
	@Override
	public long getItemId(int position)
	{
		return 0;
	}
	
	public class ViewHolder
	{
		private TextView tvText;
		
		public TextView getTvText()
		{
			return tvText;
		}
		
		public void setTvText(TextView tvText)
		{
			this.tvText = tvText;
		}
		
		/**
		 * Returns the adapter's single tabIndex, so all holders report the same value.
		 */
		public int getTabIndex()
		{
			return tabIndex;
		}
	}

	public void setSelection()
	{	}
	
	/**
	 * Position must be a valid index into the item list; modItemCD is not read here.
	 */
	public void doClick(int position, int modItemCD)
	{
		CloudCartModifierItemWSBean cartModBean;
		cartModBean = listModItems.get(position).getCartBean();
		cartModBean.setExplicitNO(false);	// Whenever something changes we just clear the variable.
		// Remembered so getSelectedModifierItemWSBean can return this item later.
		selectedItemIndex = position;
		
		// Single selection: reset all modifiers to NO portion
		if(maxSelection == 1)
		{
			// Every item, including the clicked one, goes back to portion 0 at normal weight, and
			// its half, light, extra and side options are turned off.
			for(ModifierItemWSBean bean : listModItems)
			{
				bean.getCartBean().setSelectedPortion(0);
				bean.getCartBean().setWeight(CloudCartModifierItemWSBean.WEIGHT_NORMAL);
				bean.setAllowHalfPortion(false);
				bean.setAllowLightModifier(false);
				bean.setAllowXtraModifier(false);
				bean.setAllowSideModifier(false);
			}
			// The group records the clicked item's code as its selected item.
			modGroupDfn.setSelectedModItemCD(cartModBean.getModifierItemCD());
		}
		
		ModifierItemWSBean bean = listModItems.get(position);
		
		// Items offering light, extra or side options need a portion choice, so the activity
		// prompts for it and the toggle below is skipped.
		if(bean.isAllowLightModifier() || bean.isAllowXtraModifier() || bean.isAllowSideModifier())
		{
			processWeightRequest(position);
		}
		else
		{	// Regular flow: toggle between full and no portion
			cartModBean = bean.getCartBean();
			// Portion 2 counts as selected, and tapping it again removes it. For example, an item
			// whose default portion is 2 drops to portion 0 with explicitNO true, so getView shows
			// it with the explicit-NO background instead of the plain one.
			if(cartModBean.getSelectedPortion() == 2)
			{
				cartModBean.setWeight(CloudCartModifierItemWSBean.WEIGHT_NORMAL);
				cartModBean.setSelectedPortion(0);
				if(cartModBean.getDefaultPortion() == 2)
				{
					cartModBean.setExplicitNO(true);
				}
			}
			else
			{
				cartModBean.setSelectedPortion(2);
				cartModBean.setWeight(CloudCartModifierItemWSBean.WEIGHT_NORMAL);
			}
			
			((KioskMenuDetailsModifierActivity)activity).updateSelectedModifiersText();
			// Redraws the cells so the new portion backgrounds appear.
			notifyDataSetChanged();
		}
	}
	
	public ModifierItemWSBean getSelectedModifierItemWSBean()
	{
		// Before any click this returns the first item, since selectedItemIndex starts at 0.
		return listModItems.get(selectedItemIndex);
	}
	
	private void processWeightRequest(int position)
	{
		ModifierItemWSBean bean = listModItems.get(position);
		((KioskMenuDetailsModifierActivity)activity).processPromptForPortion(bean, this);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder;
		if(convertView == null)
		{
			convertView = (RelativeLayout) inflater.inflate(R.layout.kiosk_modifier_cell, null);
			
			holder = new ViewHolder();
			holder.setTvText((TextView) convertView.findViewById(R.id.cell_text));
			
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		
		ModifierItemWSBean bean = listModItems.get(position);
		CloudCartModifierItemWSBean modifierCartBean = bean.getCartModifierItemBean(1);
		
		// Portions 1, 2 and 3 each get their own background, with the attribute plus modifier name
		// as the label, and the cell is marked selected.
		if(modifierCartBean.getSelectedPortion() != 0)
		{
			if(modifierCartBean.getSelectedPortion() == 1)
			{
				holder.getTvText().setBackgroundResource(R.drawable.btn_kiosk_mod1);
			}
			else if(modifierCartBean.getSelectedPortion() == 2)
			{
				holder.getTvText().setBackgroundResource(R.drawable.btn_kiosk_mod2);
			}
			else if(modifierCartBean.getSelectedPortion() == 3)
			{
				holder.getTvText().setBackgroundResource(R.drawable.btn_kiosk_mod3);
			}
			
			holder.getTvText().setText(modifierCartBean.getAttrAndModifierName());
			holder.getTvText().setSelected(true);
			holder.getTvText().setPadding(5, 5, 5, 5);
		}
		else
		{
			// Portion 0 splits on explicitNO. An explicitly removed item shows the attribute plus
			// name on its own background. Any other item shows only the modifier name, unselected.
			if(modifierCartBean.getSelectedPortion() == 0 && modifierCartBean.getExplicitNO())
			{
				holder.getTvText().setBackgroundResource(R.drawable.btn_kiosk_mod4);
				holder.getTvText().setText(modifierCartBean.getAttrAndModifierName());
				holder.getTvText().setSelected(false);
				holder.getTvText().setPadding(5, 5, 5, 5);
			}
			else
			{
				holder.getTvText().setBackgroundResource(R.drawable.btn_kiosk_mod2);
				holder.getTvText().setText(modifierCartBean.getModifierName());
				holder.getTvText().setSelected(false);
			}
		}
		
		return convertView;
	}
	
	private int getSelectedPortion()
	{
		return 4;
	}
}
