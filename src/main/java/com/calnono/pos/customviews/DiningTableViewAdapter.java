/*
 * Draws each dining-table bean as a row that shows either an open-table layout or an occupied
 * layout, with the table ID on a badge whose fill colour comes from the bean's cart. A bean
 * without a cart counts as open and gets the default fill. A bean with a cart shows the occupied
 * layout and uses the cart's colour string when one is present. Rows are reused through a
 * ViewHolder tag, and both branches set every visibility so a recycled row does not keep the other
 * state.
 */
package com.calnono.pos.customviews;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnono.pos.cloud.services.CloudDiningTableBean;
import com.calnono.pos.cloud.services.CloudOrderHeaderWSBean;
import com.calnono.pos.handheld.R;

import java.util.List;

public class DiningTableViewAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<CloudDiningTableBean> listObjects;
	
	public DiningTableViewAdapter(Activity a, List<CloudDiningTableBean> objects) {
		
		inflater = (LayoutInflater)a.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.listObjects = objects;
	}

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
		
		// Inflation happens only when no recycled row with a ViewHolder tag is available.
		if(convertView == null || convertView.getTag() == null) {
			
			View callView = inflater.inflate(R.layout.activity_dinein_changetable_row, null);
			holder = new ViewHolder();
			
			holder.setLlOccupied((LinearLayout) callView.findViewById(R.id.dinein_occupied));
			holder.setLlOpen((LinearLayout) callView.findViewById(R.id.dinein_openonly));
			holder.setTvTabletID((TextView) callView.findViewById(R.id.dine_tableID));
			
			convertView = callView;
			convertView.setTag(holder);		
		}
		else {
			holder = (ViewHolder)convertView.getTag();
		}
		
		CloudDiningTableBean callBean = this.listObjects.get(position);
		
		CloudOrderHeaderWSBean cloudOrderHeaderBean = callBean.getCartBean();
		
		if(cloudOrderHeaderBean == null) {
			holder.getLlOpen().setVisibility(View.VISIBLE);
			holder.getLlOccupied().setVisibility(View.GONE);
			
			holder.getTvTableID().setText(callBean.getTableID());
			
			// mutate gives this badge its own drawable state, so changing its colour leaves other
			// rows that use the same background unchanged.
			GradientDrawable drawable = (GradientDrawable)holder.getTvTableID().getBackground().mutate();
			drawable.setColor(Color.parseColor("#b2cddf"));
		}
		else {
			
			holder.getLlOpen().setVisibility(View.GONE);
			holder.getLlOccupied().setVisibility(View.VISIBLE);
			holder.getTvTableID().setText(callBean.getTableID());
			
			GradientDrawable drawable = (GradientDrawable)holder.getTvTableID().getBackground().mutate();
			
			// The colour string is parsed as stored, with no "#" added, so it must already be in a
			// form Color.parseColor accepts, such as "#RRGGBB"; otherwise that call throws
			// IllegalArgumentException.
			if(cloudOrderHeaderBean.getOccupiedTableColor() != null) {
				drawable.setColor(Color.parseColor(cloudOrderHeaderBean.getOccupiedTableColor()));
			}
			else {
				drawable.setColor(Color.parseColor("#b2cddf"));
			}
			
		}
		
		return convertView;
	}
	
	/**
	 * Caches the badge text and the two layouts, found once per inflated row.
	 */
	private class ViewHolder {

		private TextView tvTableID;
		private LinearLayout llOpen;
		private LinearLayout llOccupied;
		
		public TextView getTvTableID() {
			return tvTableID;
		}

		public void setTvTabletID(TextView tvTableID) {
			this.tvTableID = tvTableID;
		}

		public LinearLayout getLlOpen() {
			return llOpen;
		}

		public void setLlOpen(LinearLayout llOpen) {
			this.llOpen = llOpen;
		}

		public LinearLayout getLlOccupied() {
			return llOccupied;
		}

		public void setLlOccupied(LinearLayout llOccupied) {
			this.llOccupied = llOccupied;
		}
		
		
	}
}
