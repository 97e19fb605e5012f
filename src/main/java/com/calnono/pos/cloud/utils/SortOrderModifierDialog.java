/*
 * Lets the user reorder a caller-supplied list of modifier group definitions and renumbers their
 * display order on Done. The constructor zeroes the sort display order of each group with a
 * positive group code, builds the AlertDialog at once through setView, and binds an adapter that
 * reads the outer originalBeans list directly. Up and down swap the selected row with its
 * neighbour in that list and move the selection with it. Done gives each group with a positive
 * code a display order of 100, 200 and so on in list order and reports 1, while cancel reports 0.
 */
package com.calnono.pos.cloud.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.calnono.pos.cloud.model.MenuModifierGroupDefinitionWSBean;
import com.calnono.pos.handheld.R;

import java.text.MessageFormat;
import java.util.List;

public class SortOrderModifierDialog extends AlertDialog.Builder {

	private View view;
	private AlertDialog dialog;
	private Activity context = null;
	private List<MenuModifierGroupDefinitionWSBean> originalBeans = null;
	private ListView listView;
	private ModifierListViewAdapater listAdapter;
	private int currentSelectedIndex = 0;
	private DialogCallbackInterface callBack;
	private TextView tvTitle;

	public SortOrderModifierDialog(Activity context, List<MenuModifierGroupDefinitionWSBean> inBeans, DialogCallbackInterface callBack) {
		super(context);
		this.context = context;
		LayoutInflater inflater = context.getLayoutInflater();
		this.callBack = callBack;
		
		// setup the title bar
		View tView = inflater.inflate(R.layout.dialog_custom_title,	null);
		tvTitle = ((TextView) tView.findViewById(R.id.dialog_title));
		tView.findViewById(R.id.dialog_dismiss).setVisibility(View.INVISIBLE);
		this.setCustomTitle(tView);
		this.setTitle(context.getString(R.string.setup_mitem_mod_sort_title));
		
		View v = inflater.inflate(R.layout.dialog_sortorder, null);
		this.setView(v);
		
		ButtonListener bl = new ButtonListener();
		v.findViewById(R.id.sort_cancel).setOnClickListener(bl);
		v.findViewById(R.id.sort_done).setOnClickListener(bl);
		v.findViewById(R.id.sort_up).setOnClickListener(bl);
		v.findViewById(R.id.sort_down).setOnClickListener(bl);
		// The shared layout's help button is hidden and gets no listener.
		v.findViewById(R.id.sort_help).setVisibility(View.GONE);
		
		// Rows with a group code of 0 or less are skipped here and when numbering on Done; only
		// positive codes count as groups.
		if(inBeans != null) {
			for (MenuModifierGroupDefinitionWSBean bean : inBeans) {
				if (bean.getModifierGroupCD() > 0) {
					bean.setSortDisplayOrder(0);
				}
			}
		}
		// The list is stored by reference, so the swaps below reorder the caller's own list
		// directly.
		this.originalBeans = inBeans;
		
		listView = (ListView) v.findViewById(R.id.sortorder_order);
		listAdapter = new ModifierListViewAdapater(context);
		listView.setAdapter(listAdapter);
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id){
            	setSelectedIndex(position);
            	listAdapter.notifyDataSetChanged();
            }
        });
		
	}
	
	@Override
	public AlertDialog.Builder setView(View view) {
		this.view = view;
		dialog = super.create();
		dialog.setCancelable(false);
		dialog.setView(view, 0, 0, 0, 0);
		dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		return this;
	}
	
	public void setSelectedIndex(int index) {
		currentSelectedIndex = index;
	}
	
	public void showDialog() {
		dialog.show();
	}
	
	/**
	 * Releases the views first, skips dismissing if the activity is destroyed, and swallows any
	 * exception thrown by dismiss.
	 */
	public void dismissDialog(boolean hideKeyboard) {
		if (hideKeyboard) {
			MobileUtils.hideSoftKeyboard(context);
		}
		if (view != null) {
			MobileUtils.setViewForGC(view);
		}
		MobileUtils.setViewForGC(tvTitle);
		if (context.isDestroyed()) {
			return;
		}
		if(dialog != null) {
			try {
				dialog.dismiss();
			} catch(Exception e) {}
		}
	}
	
	public void dismissDialog() {
		dismissDialog(true);
	}
	
	@Override
	public AlertDialog create() {
		return dialog;
	}
	
	public void setTitle(String title) {
		if (title != null) {
			tvTitle.setText(title);
		}
	}
	
	private class ButtonListener implements View.OnClickListener {

		@Override
		public void onClick(View view) {
			// Reports 0 to the callback for dismiss or cancel and 1 for done, each before
			// dismissing.
			if (view.getId() == R.id.dialog_dismiss) {
				callBack.requestComplete(0D);
				dismissDialog();
			} else if (view.getId() == R.id.sort_cancel) {
				callBack.requestComplete(0D);
				dismissDialog();
			} else if (view.getId() == R.id.sort_up) {
				// Move the item up
				if (currentSelectedIndex > 0) {
					// Swaps with the row above only from index 1 onward; display orders are
					// untouched until Done.
					MenuModifierGroupDefinitionWSBean srcBean = originalBeans.get(currentSelectedIndex);
					MenuModifierGroupDefinitionWSBean swapBean = originalBeans.get(currentSelectedIndex - 1);
					// swap the entries
					originalBeans.set(currentSelectedIndex - 1, srcBean);
					originalBeans.set(currentSelectedIndex, swapBean);
					currentSelectedIndex=currentSelectedIndex - 1;
					listAdapter.notifyDataSetChanged();
				}
			} else if (view.getId() == R.id.sort_down) {
				// Move the item down
				if (currentSelectedIndex < originalBeans.size() - 1) {
					// Swaps with the row below only when a row exists below the selection.
					MenuModifierGroupDefinitionWSBean srcBean = originalBeans.get(currentSelectedIndex);
					MenuModifierGroupDefinitionWSBean swapBean = originalBeans.get(currentSelectedIndex + 1);
					// swap the entries
					originalBeans.set(currentSelectedIndex + 1, srcBean);
					originalBeans.set(currentSelectedIndex, swapBean);
					currentSelectedIndex= currentSelectedIndex + 1;
					listAdapter.notifyDataSetChanged();
				}
			} else if (view.getId() == R.id.sort_done) {
				if (originalBeans != null) {
					// The order steps by 100 for each counted group, so [code 4, code 0, code 9]
					// gives 100, nothing, 200. The callback still reports 1 when the list is null
					// and nothing is numbered.
					int order = 0;
					// update the display order in the original bean
					if(originalBeans != null) {
						for(MenuModifierGroupDefinitionWSBean bean : originalBeans) {
							// don't add the line items
							if (bean.getModifierGroupCD() > 0) {
								order+=100;
								bean.setDisplayOrder(order);
							}
						}
					}
				}
				callBack.requestComplete(1D);
				dismissDialog();
			}
		}
		
	};
	
	/**
	 * This adapter has no list of its own: getCount and getView read the enclosing dialog's
	 * originalBeans, so reorders appear after notifyDataSetChanged.
	 */
	private class ModifierListViewAdapater extends BaseAdapter {

		private LayoutInflater inflater;
		private int selectedColor;
		private int transparentColor;
		private boolean isDineIn = false;
		
		public ModifierListViewAdapater(Activity context) {
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			isDineIn = isDineIn;
			selectedColor = context.getResources().getColor(R.color.yellow);
			transparentColor = context.getResources().getColor(android.R.color.transparent);
		}
		
		@Override
		public int getCount() {
			if(originalBeans != null) {
				return originalBeans.size();
			}
			return 0;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			MenuModifierGroupDefinitionWSBean bean = null;
			
			// Recycled rows keep their holder through the tag, and only new rows inflate the
			// modifier row layout.
			if(convertView != null && convertView.getTag() != null) {
				viewHolder=(ViewHolder) convertView.getTag();
			} else {
				convertView = inflater.inflate(R.layout.sortorder_modifier_row, null);
				viewHolder = new ViewHolder();
				viewHolder.tvTabName = (TextView) convertView.findViewById(R.id.sort_tabname);
				viewHolder.tvModifierName = (TextView) convertView.findViewById(R.id.sort_modifiername);
				viewHolder.tvModRules = (TextView) convertView.findViewById(R.id.sort_modrules);
				convertView.setTag(viewHolder);			
			}
			if(originalBeans != null && originalBeans.size() >= position) {
				bean = originalBeans.get(position);
				// Rows with a code of 0 or less show a blank tab, name and rules.
				if (bean.getModifierGroupCD() > 0) {
					viewHolder.tvTabName.setText(bean.getTabName());
					viewHolder.tvModifierName.setText(bean.getModifierGroupName());
				} else {
					viewHolder.tvTabName.setText("");
					viewHolder.tvModifierName.setText("");
				}
				if (bean.getModifierGroupCD() > 0) {
					// check if standard or optional
					if (bean.getMinimumSelections() == 0 && bean.getMaxSelections() > 100) {
						viewHolder.tvModRules.setText(context.getString(R.string.setup_mitem_mod_sort_opt));
					} else {
						viewHolder.tvModRules.setText(MessageFormat.format(context.getString(R.string.setup_mitem_mod_sort_ss), bean.getMinimumSelections(), bean.getMaxSelections()));
					}
				} else {
					viewHolder.tvModRules.setText("");
				}
				// The background is reset on every bind because a recycled view may hold another
				// row's highlight.
				if (position == currentSelectedIndex) {
					convertView.setBackgroundColor(selectedColor);
				} else {
					convertView.setBackgroundColor(transparentColor);
				}
			}
			return convertView;
		}
		
		private class ViewHolder {
			private TextView tvTabName;
			private TextView tvModifierName;
			private TextView tvModRules;
		}
		
	}
	
}
