/*
 * An Android list adapter for online-ordering dates, with a fixed "add new date" row at position 0
 * followed by one row per date bean. Each date row shows an open or closed icon, coloured date
 * text and a display name. The type value chooses between the store-closed and delivery-closed
 * wording, and the selected index is only stored for callers.
 */
package com.calnono.pos.customviews;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnono.pos.cloud.services.CloudOnlineOrderingDateBean;
import com.calnono.pos.handheld.R;

import java.text.MessageFormat;
import java.util.List;

public class OnlineOrderingDateListViewAdapter extends BaseAdapter {
	private List<CloudOnlineOrderingDateBean> listDates;
	private LayoutInflater inflater;
	private int type;
	private String sClosed;
	private String sDeliveryClosed;
	private String sAdd;
	/**
	 * Open rows fill {0} with the custom date and {1} with the display time.
	 */
	private String templateDate = "({0}) {1}";
	private int colorRed = Color.parseColor("#ff0000");
	private int colorGreen = Color.parseColor("#088A08");
	private int colorBlack = Color.parseColor("#000000");
	/**
	 * -1 means no row is selected. This adapter only stores the value and never reads it while
	 * drawing rows.
	 */
	private int currentSelectedIndex = -1;
	
			
	public OnlineOrderingDateListViewAdapter(Activity activity, List<CloudOnlineOrderingDateBean> listObjects, int type) {
		inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.listDates = listObjects;
		this.type = type;
		sClosed = activity.getString(R.string.online_ordering_store_closed);
		sDeliveryClosed = activity.getString(R.string.online_ordering_del_closed);
		sAdd = activity.getString(R.string.online_ordering_update_add_new_date);
	}
	
	public int getCurrentSelectedIndex() {
		return currentSelectedIndex;
	}

	public void setCurrentSelectedIndex(int currentSelectedIndex) {
		this.currentSelectedIndex = currentSelectedIndex;
	}

	/**
	 * Replaces the date list that getCount and getView read.
	 */
	public void setListEmployees(List<CloudOnlineOrderingDateBean> listEmployees) {
		this.listDates = listEmployees;
	}

	/**
	 * Adds one for the "add" row, so 3 dates give 4 rows. A null list gives only the "add" row.
	 */
	public int getCount() {
		if (listDates != null)
			return 1+listDates.size();
		return 1;
	}
	
	public Object getItem(int position) {
		return null;
	}
	
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public int getViewTypeCount() {
		return 1;
	}
		
	@Override
	public boolean isEnabled(int position) {
		if (position == 0) return true;
		
		return true;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		ViewHolder viewHolder = null;
		LinearLayout ll = null;
		// A recycled view without a tag is also replaced by a new inflated row, so the cast below
		// always gets a ViewHolder.
		if ((v == null) || (v.getTag() == null)) {
			ll = (LinearLayout)inflater.inflate(R.layout.activity_onlinedaterow, null);
			viewHolder = new ViewHolder();
			viewHolder.setIvIcon((ImageView)ll.findViewById(R.id.oorder_row_icon) );
			viewHolder.setTvDate((TextView)ll.findViewById(R.id.oorder_row_timing) );
			viewHolder.setTvDisplayName((TextView)ll.findViewById(R.id.oorder_row_info));
			ll.setTag(viewHolder);
			v = ll;
		} else {
			viewHolder = (ViewHolder)v.getTag();
		}
		
		// The "add" row hides the name and sets its own icon and black colour, then returns early.
		if (position == 0) {
			viewHolder.getIvIcon().setImageResource(R.drawable.add_icon);
			viewHolder.getTvDisplayName().setVisibility(View.GONE);
			viewHolder.getTvDate().setText(sAdd);
			viewHolder.getTvDate().setTextColor(colorBlack);
			
			return v;
		}
		// Shows the name again, because a recycled "add" row may have hidden it.
		viewHolder.getTvDisplayName().setVisibility(View.VISIBLE);
		// Offset by one for the "add" row, so position 1 shows the date at index 0.
		CloudOnlineOrderingDateBean currentCDB = listDates.get(position-1);
		if (currentCDB.isOpen()) {
			viewHolder.getIvIcon().setImageResource(R.drawable.icons_open);
			viewHolder.getTvDate().setTextColor(colorGreen);
			viewHolder.getTvDate().setText(MessageFormat.format(templateDate, currentCDB.getCustomDate(), currentCDB.getDisplayTime()));
		} else {
			viewHolder.getIvIcon().setImageResource(R.drawable.icons_closed);
			viewHolder.getTvDate().setTextColor(colorRed);
			// Type 1 uses the store-closed template and any other type uses the delivery-closed
			// one. Both receive only the custom date as {0}.
			viewHolder.getTvDate().setText(MessageFormat.format( (type == 1 ? sClosed : sDeliveryClosed), currentCDB.getCustomDate()));
		}
		viewHolder.getTvDisplayName().setText(currentCDB.getDisplayName());
		
		return v;
	}
		
	private class ViewHolder {
		private ImageView ivIcon;
		private TextView tvDisplayName;
		private TextView tvDate;

		public ImageView getIvIcon() {
			return ivIcon;
		}
		public void setIvIcon(ImageView ivIcon) {
			this.ivIcon = ivIcon;
		}
		public TextView getTvDisplayName() {
			return tvDisplayName;
		}
		public void setTvDisplayName(TextView tvDisplayName) {
			this.tvDisplayName = tvDisplayName;
		}
		public TextView getTvDate() {
			return tvDate;
		}
		public void setTvDate(TextView tvDate) {
			this.tvDate = tvDate;
		}
	}
	
}
