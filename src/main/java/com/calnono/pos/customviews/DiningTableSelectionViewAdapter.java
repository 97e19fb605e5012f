/*
 * Shows each dining-table bean as a single text row holding its table ID, reusing rows through a
 * ViewHolder tag. The list is stored as given, without a copy, and there is no setter, so the rows
 * change only if the caller changes that same list.
 */
package com.calnono.pos.customviews;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calnono.pos.cloud.services.CloudDiningTableBean;
import com.calnono.pos.handheld.R;

import java.util.List;

public class DiningTableSelectionViewAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<CloudDiningTableBean> listObjects;
	
	public DiningTableSelectionViewAdapter(Activity a, List<CloudDiningTableBean> objects) {
		
		inflater = (LayoutInflater)a.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.listObjects = objects;
	}

	/**
	 * A null list counts as empty, so no rows are drawn.
	 */
	public int getCount() {
		return (this.listObjects == null) ? 0 : this.listObjects.size();
	}

	public boolean isEnabled(int position) {
		
		if(this.listObjects == null) {
			return true;
		}
		
		if(position == this.listObjects.size()) {
			return false;
		} else {
			return true;
		}
		
	}
	
	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public int getViewTypeCount() {
		return 1;
	}
	
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder = null;
		
		// A recycled view without a ViewHolder tag is treated like no view, and a fresh row is
		// inflated.
		if(convertView == null || convertView.getTag() == null) {
			
			View callView = inflater.inflate(R.layout.activity_dinein_selecttable_row, null);
			holder = new ViewHolder();
			
			holder.setTvTableID((TextView) callView.findViewById(R.id.kiosk_namedtable));
			
			convertView = callView;
			convertView.setTag(holder);		
		}
		else {
			holder = (ViewHolder)convertView.getTag();
		}
		
		// The position indexes straight into the list given to the constructor.
		CloudDiningTableBean callBean = this.listObjects.get(position);
		
		holder.getTvTableID().setText(callBean.getTableID());	
		
		return convertView;
	}
	
	private class ViewHolder {

		private TextView tvTableID;

		public TextView getTvTableID() {
			return tvTableID;
		}

		public void setTvTableID(TextView tvTableID) {
			this.tvTableID = tvTableID;
		}
		
		
		
	}
}
