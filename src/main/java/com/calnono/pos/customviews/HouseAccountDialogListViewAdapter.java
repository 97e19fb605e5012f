/*
 * Shows house accounts from a vector in list rows, one inflated row per account, with its views
 * cached in a ViewHolder tag. Each row shows the name, the formatted account number and a partly
 * formatted phone number. It adds an inactive label only for accounts that are not open, and picks
 * an icon by whether the account's employee code is positive. listObjects is public, so other code
 * can replace it, and the count is read from it on each call.
 */
package com.calnono.pos.customviews;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnono.pos.cloud.services.CloudHouseAccountBean;
import com.calnono.pos.cloud.services.VectorCloudHouseAccountBean;
import com.calnono.pos.cloud.utils.ViewUtils;
import com.calnono.pos.handheld.R;

public class HouseAccountDialogListViewAdapter extends BaseAdapter
{	
	public VectorCloudHouseAccountBean listObjects;
	private LayoutInflater inflater;
	private Activity activity;
	
	public HouseAccountDialogListViewAdapter(Activity activity, VectorCloudHouseAccountBean listObjects)
	{
		this.inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.listObjects = listObjects;
		this.activity = activity;
	}
	
	@Override
	public int getCount()
	{
		// With no list, the count is 0 and getView is never asked for a row.
		return (listObjects == null) ? 0 : listObjects.size();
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
		return 1;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder viewHolder = null;
		
		// A recycled row is reused only when it carries a holder. Otherwise a new row is inflated
		// and its views are looked up once.
		if(convertView == null || convertView.getTag() == null)
		{
			convertView = (LinearLayout)inflater.inflate(R.layout.activity_houseaccount_row2, null);
			viewHolder = new ViewHolder();
			viewHolder.tvName = (TextView)convertView.findViewById(R.id.hacct_name);
			viewHolder.tvActive = (TextView)convertView.findViewById(R.id.hacct_activity);
			viewHolder.tvID = (TextView)convertView.findViewById(R.id.hacct_id);
			viewHolder.tvPhoneNumber = (TextView)convertView.findViewById(R.id.hacct_phone);	
			viewHolder.ivIcon = (ImageView)convertView.findViewById(R.id.image_icon);
			convertView.setTag(viewHolder);
		}
		else
		{
			viewHolder = (ViewHolder)convertView.getTag();
		}
		
		// Both branches set the label's visibility, because a recycled row may still show the
		// label from an inactive account.
		if(!listObjects.get(position).isOpen)
		{
			viewHolder.tvActive.setVisibility(View.VISIBLE);
			viewHolder.tvActive.setText(activity.getString(R.string.house_acct_mark_inactive2));
		}
		else
		{
			viewHolder.tvActive.setVisibility(View.GONE);
		}

		// A code of 0 or below selects the general icon. Only a positive code selects the employee
		// icon.
		if(listObjects.get(position).houseEmployeeCD > 0)
		{
			viewHolder.ivIcon.setImageResource((R.drawable.icons_houseacctemp));
		}
		else
		{
			viewHolder.ivIcon.setImageResource((R.drawable.icons_houseacctgen));
		}

		viewHolder.tvName.setText(listObjects.get(position).name);
		viewHolder.tvID.setText(listObjects.get(position).getFormattedHouseAccountNumber());
		viewHolder.tvPhoneNumber.setText(ViewUtils.getPartiallyFormattedTelephoneNumber(listObjects.get(position).phoneNumber));		

		return convertView;
	}


	/**
	 * Holds the row's views, found once at inflation, so later binds reuse them through the tag.
	 */
	private class ViewHolder
	{
		private TextView tvName;
		private TextView tvActive;
		private TextView tvID;
		private TextView tvPhoneNumber;
		
		private ImageView ivIcon;
	}
}
