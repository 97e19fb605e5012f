/*
 * Supplies a fixed number of rows, each labeled with a 1-based guest count from a built-in
 * template; position 4 shows "5 GUEST(S)". The int constructor sets the row count and leaves the
 * inflater null, so getView falls back to the parent's context. The activity constructor supplies
 * the inflater and keeps the default of 100 rows.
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

public class GuestCountAdapter extends BaseAdapter 
{
	private Integer guestRow;
	/**
	 * The default of 100 applies whenever the int constructor is not used.
	 */
	private int maxGuestCount = 100;
	private String guestTemplate = "{0} GUEST(S)";
	private LayoutInflater inflater;
	
	public GuestCountAdapter(int maxGuestCount)
	{
		this.maxGuestCount =  maxGuestCount;
	}
	
	public GuestCountAdapter(Activity activity)
	{
		inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public int getCount()
	{
		return maxGuestCount;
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
	
	@Override
	public int getViewTypeCount()
	{
		// Position 0 gets view type 1 and all other positions get type 0. The list view therefore
		// recycles the first row only into position 0.
		return 2;
	}
	
	@Override
	public int getItemViewType(int position)
	{
		return (position == 0) ? 1 : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// Set up the container
		if(convertView == null)
		{
			if(inflater == null)
			{
				inflater = LayoutInflater.from(parent.getContext());
			}
			convertView = (RelativeLayout)inflater.inflate(R.layout.guest_count_row, null);
			// The tag records the row number for the position the view was first inflated for.
			convertView.setTag(guestRow = position + 1);
		}
			
		else
		{
			// A recycled view's tag may belong to another position. The label below is rebuilt
			// from the current position on every call.
			guestRow = (Integer)convertView.getTag();
		}
		
		((TextView)convertView.findViewById(R.id.guest_count_text)).setText(MessageFormat.format(guestTemplate, ("" + (position + 1))));
		
		return convertView;
	}
	
}
