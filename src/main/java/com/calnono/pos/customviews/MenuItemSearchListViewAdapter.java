package com.calnono.pos.customviews;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnono.pos.cloud.services.CloudMenuItemWSBean;
import com.calnono.pos.cloud.utils.MobileUtils;
import com.calnono.pos.handheld.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists menu item search results. Each row shows the item name and its menu group name with HTML
 * removed.
 */
public class MenuItemSearchListViewAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<CloudMenuItemWSBean> listObjects;
	
	/**
	 * -1 means no row is selected.
	 */
	private int currentSelectedIndex = -1;

	public MenuItemSearchListViewAdapter(Activity activity, List<CloudMenuItemWSBean> listObjects) {
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.listObjects = listObjects;
	}

	public int getCurrentSelectedIndex() {
		return currentSelectedIndex;
	}

	public void setCurrentSelectedIndex(int currentSelectedIndex) {
		this.currentSelectedIndex = currentSelectedIndex;
	}

	/**
	 * Never returns null. When no list is set, it creates an empty one and keeps it.
	 */
	public List<CloudMenuItemWSBean> getListObjects() {
		if(listObjects == null) {
			listObjects = new ArrayList<CloudMenuItemWSBean>();
		}
		return listObjects;
	}

	public void setListObjects(List<CloudMenuItemWSBean> listObjects) {
		this.listObjects = listObjects;
	}
	
	/**
	 * Returns null when nothing is selected. A selected index must lie within the current list.
	 */
	public CloudMenuItemWSBean getSelectedBean() {
		CloudMenuItemWSBean bean = null;
		if(currentSelectedIndex >= 0) {
			bean = listObjects.get(currentSelectedIndex);
		}
		return bean;
	}
	
	@Override
	public int getCount() {
		return listObjects == null ? 0 : listObjects.size();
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
	public boolean isEnabled(int position) {
		// A position equal to the size is past the last row, so it is reported disabled. Every
		// real row is enabled.
		if (listObjects != null && position == listObjects.size()) {
			return false;
		}
		return true;
	}

    private class ViewHolder {
    	private TextView tvMenuItemName;
		private TextView tvMenuGroupName;
		public TextView getTvMenuItemName() {
			return tvMenuItemName;
		}
		public void setTvMenuItemName(TextView tvMenuItemName) {
			this.tvMenuItemName = tvMenuItemName;
		}
		public TextView getTvMenuGroupName() {
			return tvMenuGroupName;
		}
		public void setTvMenuGroupName(TextView tvMenuGroupName) {
			this.tvMenuGroupName = tvMenuGroupName;
		}
    }

	

	@Override
	public int getViewTypeCount() {
		return 1;    
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A ViewHolder keeps references to children views to avoid unneccessary calls
		// to findViewById() on each row.	
		ViewHolder holder;
		// When convertView is not null, we can reuse it directly, there is
		// no need
		// to re-inflate it. We only inflate a new View when the convertView
		// supplied
		// by ListView is null.
		if (convertView != null && convertView.getTag() != null) {
			// Get the ViewHolder back to get fast access to the two
			// TextViews.
			holder = (ViewHolder) convertView.getTag();
		} else {
			// Also inflates a new row when a recycled view carries no holder tag.
			convertView = (LinearLayout) inflater.inflate(R.layout.menuitem_search_row, null);
			// Creates a ViewHolder and store references to the two children
			// views.
			holder = new ViewHolder();
			holder.setTvMenuItemName((TextView) convertView.findViewById(R.id.menuitem_name));
			holder.setTvMenuGroupName((TextView) convertView.findViewById(R.id.menugroup_name));
			convertView.setTag(holder);
		}
		CloudMenuItemWSBean bean = listObjects.get(position);
		holder.getTvMenuItemName().setText(bean.getMenuItemName());
		// Group names may contain HTML markup, which is removed for plain display.
		holder.getTvMenuGroupName().setText(MobileUtils.removeHTML(bean.getMenuGroupNM()));
		return convertView;
	}	
	
	/**
	 * Empties the list in place, which also empties it for anyone else holding the same list. It
	 * then drops the reference, so getCount returns 0.
	 */
	public void setForGC() {
		if(listObjects != null) {
			listObjects.clear();
			listObjects = null;
		}
	}
}
