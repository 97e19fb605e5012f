/*
 * Provides numbered rows, one for each count from 1 to the maximum, each showing the number
 * followed by the item name. For example, position 2 with item name Guest reads "3 Guest(S)".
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

import com.calnono.pos.handheld.R;

import java.text.MessageFormat;

public class GenericCountAdapter extends BaseAdapter {
	private int maxItemCount = 1000;
	private LayoutInflater inflater;
	private Integer countRow;
	private String itemName;
	private String itemTemplate = "{0} {1}(S)";

	/**
	 * Sets only the row count; getView needs the inflater, which only the other constructor sets.
	 */
	public GenericCountAdapter(int maxRows) {
		this.maxItemCount = maxRows;
	}
	
	public GenericCountAdapter(Activity a, int maxRows, String itemName) {
		inflater = (LayoutInflater) a.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.itemName = itemName;	
		this.maxItemCount = maxRows;	
	}
	
	@Override
	public int getViewTypeCount() {
		return 1;
	}
	
	@Override
	public int getItemViewType(int position) {
		if (position == 0) {
			return 1;
		}
		else {
			return 0;
		}
	}
	
	@Override
	public int getCount() {
		return maxItemCount;		
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	@Override
	public Object getItem(int position) {
		return null;
	}
	
	@Override
	public View getView(int position, View v, ViewGroup parent) {
		if (v == null) {
			RelativeLayout rowLayout = (RelativeLayout) inflater.inflate(R.layout.generic_count_row, null);
			// The tag records the number for the position that first created the view. The text
			// below is rebuilt from position on every call, so a recycled view shows its new row.
			countRow = position+1;					
			v = rowLayout;
			v.setTag(countRow);
		}
		else {
			countRow = (Integer) v.getTag();
		}
		
		TextView tvNote = (TextView) v.findViewById(R.id.count_text);
		// The number is passed as a String so MessageFormat adds no grouping separators, which
		// keeps row 1000 as 1000 rather than 1,000.
		tvNote.setText(MessageFormat.format(itemTemplate, ((Integer) (position+1)).toString(),itemName));
		
		return v;
	}	
}
