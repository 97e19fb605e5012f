/*
 * Feeds a grid of modifier buttons for one modifier group and turns taps into changes to each
 * item's cart state. The constructor captures the group's item list, its size and its maximum
 * selection count. doClick switches one item's portion on or off, clearing the other items when
 * the group allows only one selection, and then calls notifyDataSetChanged so the grid redraws.
 * getView reads each item's getCartModifierItemBean(1) state and picks a background and padding
 * from the portion, the explicit NO flag and the weight.
 */
package com.calnono.pos.customviews;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.DrawableContainer;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calnono.pos.cloud.model.ModifierGroupDefinitionWSBean;
import com.calnono.pos.cloud.services.CloudCartModifierItemWSBean;
import com.calnono.pos.cloud.services.ModifierItemWSBean;
import com.calnono.pos.handheld.BasicActivity;
import com.calnono.pos.handheld.R;

import java.util.List;

public class ModifierItemAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<ModifierItemWSBean> listModItems;
	/**
	 * Set only in the constructor, so getCount keeps this size even if the group's list grows or
	 * shrinks later.
	 */
	private int listSize;
	private Activity activity;
	private boolean isSmallScreen;
	private ModifierGroupDefinitionWSBean modGroupDfn;
	private int maxSelection;
	private int tabIndex;

	public ModifierItemAdapter(Activity activity, ModifierGroupDefinitionWSBean modGroupDfn) {
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.activity = activity;
		this.listModItems = modGroupDfn.getModifierItems();
		this.modGroupDfn = modGroupDfn;
		this.listSize = listModItems != null ? listModItems.size() : 0;
		maxSelection = modGroupDfn.getMaxSelections();
		// The activity must be a BasicActivity, or this cast throws ClassCastException.
		isSmallScreen = ((BasicActivity) activity).isSmallScreen();
	}
	
	public void setTabIndex(int tabIndex) {
		this.tabIndex = tabIndex;
	}
	
	public ModifierItemWSBean getModifierItem(int position) {
		return listModItems.get(position);
	}
	
	public int getMaxSelection() {
		return maxSelection;
	}

	/**
	 * A tap on an item that already has a portion clears it, and a tap on an item with portion 0
	 * applies selectedPortion. For example, with maxSelection 3, a default portion of 2 and a
	 * current portion of 2, a tap leaves portion 0 with explicit NO set, which getView draws with
	 * btn_modifieritem4.
	 */
	public void doClick(int position, int selectedPortion) {

		CloudCartModifierItemWSBean cartBean = listModItems.get(position).getCartBean();
		// Cleared first so that explicit NO is true after this call only when the deselect branch
		// below sets it again.
		cartBean.setExplicitNO(false);
		
		if (cartBean.getSelectedPortion() > 0) {
			// reset to base mod
			if(maxSelection == 1) {
				// With a single-choice group, deselecting resets every item, not just this one,
				// and marks the group as having no chosen item code.
				for (ModifierItemWSBean itemBean : listModItems) {
					itemBean.getCartBean().setSelectedPortion(0);
					itemBean.getCartBean().setWeight(CloudCartModifierItemWSBean.WEIGHT_NORMAL);
				}
				modGroupDfn.setSelectedModItemCD(-1L);
			}
			cartBean.setSelectedPortion(0);
			cartBean.setWeight(CloudCartModifierItemWSBean.WEIGHT_NORMAL);
			// set explicitno if default portion exists
			if (maxSelection > 1 && listModItems.get(position).getDefaultPortion() != 0) {
				cartBean.setExplicitNO(true);
			}
		} else {
			// With a single-choice group, every other item's portion drops to 0 before this one is
			// chosen, so at most one item holds a portion.
			if(maxSelection == 1) {
				for (ModifierItemWSBean itemBean : listModItems) {
					itemBean.getCartBean().setSelectedPortion(0);
					cartBean.setWeight(CloudCartModifierItemWSBean.WEIGHT_NORMAL);
				}
				cartBean.setWeight(CloudCartModifierItemWSBean.WEIGHT_NORMAL);
				modGroupDfn.setSelectedModItemCD(cartBean.getModifierItemCD());
			}
			cartBean.setSelectedPortion(selectedPortion);
		}
		notifyDataSetChanged();

	}

	@Override
	public int getCount() {
		return listSize;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	public void setSelection() {

	}

	public class ViewHolder {
		private TextView tvText;

		public TextView getTvText() {
			return tvText;
		}

		public void setTvText(TextView tvText) {
			this.tvText = tvText;
		}
		
		/**
		 * ViewHolder is an inner class, so this returns the adapter's tabIndex, shared by every
		 * holder and following the latest setTabIndex call.
		 */
		public int getTabIndex() {
			return tabIndex;
		}
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = (RelativeLayout) inflater.inflate(R.layout.modifier_cell, null);
			holder = new ViewHolder();
			holder.setTvText((TextView) convertView.findViewById(R.id.cell_text));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		CloudCartModifierItemWSBean cartBean = listModItems.get(position).getCartModifierItemBean(1);
		
		// The NO checks come before the plain portion checks, so a portion-1 or portion-3 item
		// with explicit NO or WEIGHT_NO gets the exclno drawable instead of btn_modifieritem1 or
		// btn_modifieritem3.
		if (cartBean.getSelectedPortion() == 1 && (cartBean.getExplicitNO() || cartBean.getWeight() == CloudCartModifierItemWSBean.WEIGHT_NO)) {
			holder.getTvText().setBackgroundResource(R.drawable.btn_modifieritem1_exclno);
			holder.getTvText().setText(cartBean.getAttrAndModifierName());            
			holder.getTvText().setPadding(15, 5, 5, 5);
		} else if (cartBean.getSelectedPortion() == 3 && (cartBean.getExplicitNO() || cartBean.getWeight() == CloudCartModifierItemWSBean.WEIGHT_NO)) {
			holder.getTvText().setBackgroundResource(R.drawable.btn_modifieritem3_exclno);
			holder.getTvText().setText(cartBean.getAttrAndModifierName());
			holder.getTvText().setPadding(5, 5, 15, 5);
		} else if (cartBean.getSelectedPortion() != 0) {
			if (cartBean.getSelectedPortion() == 1) {
				holder.getTvText().setBackgroundResource(R.drawable.btn_modifieritem1);
				holder.getTvText().setPadding(15, 5, 5, 5);
			} else if (cartBean.getSelectedPortion() == 2) {
				holder.getTvText().setBackgroundResource(R.drawable.btn_modifieritem2);
				holder.getTvText().setPadding(5, 5, 5, 5);
			} else if (cartBean.getSelectedPortion() == 3) {
				holder.getTvText().setBackgroundResource(R.drawable.btn_modifieritem3);
				holder.getTvText().setPadding(5, 5, 15, 5);
			}
			holder.getTvText().setText(cartBean.getAttrAndModifierName());
			holder.getTvText().setSelected(true);
		} else if (cartBean.getSelectedPortion() == 0 && cartBean.getExplicitNO()) {
			holder.getTvText().setBackgroundResource(R.drawable.btn_modifieritem4);
			holder.getTvText().setText(cartBean.getAttrAndModifierName());
			holder.getTvText().setSelected(false);
			holder.getTvText().setPadding(5, 5, 5, 5);
		} else {
			// mutate() gives this cell its own drawable state, so tinting the first child does not
			// change other uses of btn_modifieritem2.
			StateListDrawable states = (StateListDrawable) activity.getResources().getDrawable(R.drawable.btn_modifieritem2).mutate();
            GradientDrawable gradientDrawable = (GradientDrawable) ((DrawableContainer.DrawableContainerState) states.getConstantState()).getChildren()[0];
			String strColor = listModItems.get(position).posButtonColor;
			if (strColor != null && !strColor.startsWith("#")) {
				strColor = "#" + listModItems.get(position).posButtonColor;
			}
			// Only 7- or 9-character values such as #RRGGBB or #AARRGGBB are parsed. For example,
			// "ff0000" becomes "#ff0000" and is used, while "abc" becomes "#abc", length 4, and
			// falls back to the default.
			gradientDrawable.setColor(Color.parseColor((strColor == null || (strColor.length() != 7 && strColor.length() != 9)) ? "#22346c8f" : strColor));
			holder.tvText.setBackground(states);
			holder.tvText.setId(position);
			holder.getTvText().setText(cartBean.getModifierName());
			holder.getTvText().setSelected(false);
		}
		
		// Only small screens change the text size; other screens keep the size from the layout.
		if(isSmallScreen) {
			holder.getTvText().setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		}
		
		return convertView;
	}
}
