/*
 * Lists menu item links as buttons, one per bean, each labelled with the link's name. The link's
 * menu item code is stored as the button's tag, so a click handler can tell which item was chosen
 * from the view alone. Rows are recycled through a ViewHolder kept in the row's tag.
 */
package com.calnono.pos.customviews;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnono.pos.cloud.services.CloudMenuItemLinkBean;
import com.calnono.pos.cloud.utils.DialogListViewCallbackInterface;
import com.calnono.pos.handheld.R;

import java.util.List;

public class KioskMenuItemLinkListAdapter extends BaseAdapter
{
	/**
	 * May be null, which gives an empty list.
	 */
	private List<CloudMenuItemLinkBean>				listBeans		=	null;
	private LayoutInflater				inflater				=	null;
	private DialogListViewCallbackInterface	callback			=	null;
	private int selectedIndex	= 0;
	
	public KioskMenuItemLinkListAdapter(Activity activity, List<CloudMenuItemLinkBean> listBeans)
	{
// Cache the LayoutInflate to avoid asking for a new one each time.
		this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.listBeans = listBeans;
	}
	
	@Override
	public int getCount()
	{
		return listBeans == null ? 0 : listBeans.size();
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
	public boolean isEnabled(int position)
	{
		return true;
	}
	
	private class ViewHolder
	{
		private TextView	tvButtonText;
		
		public TextView getTvButtonText()
		{
			return tvButtonText;
		}
		
		public void setTvButtonText(TextView tvButtonText)
		{
			this.tvButtonText = tvButtonText;
		}
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder;
		// A recycled view without a holder tag is treated as new and inflated again instead of
		// being cast.
		if(convertView == null || convertView.getTag() == null)
		{
			convertView = (LinearLayout) inflater.inflate(R.layout.dialog_kiosk_button, null);
			holder = new ViewHolder();
			holder.setTvButtonText((TextView) convertView.findViewById(R.id.list_button));
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		
		CloudMenuItemLinkBean bean = listBeans.get(position);
		holder.getTvButtonText().setText(bean.getName());
		// The tag is overwritten on every bind, so a recycled button never keeps the previous
		// row's code.
		holder.getTvButtonText().setTag(bean.getMenuItemCD());
		
		return convertView;
	}
}
