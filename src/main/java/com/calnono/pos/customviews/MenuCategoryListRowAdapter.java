/*
 * Shows menu categories as list rows, each with the category name, its timing text and one marker
 * per weekday. Each day's marker gets a green oval background when the category is available that
 * day and a red one otherwise, read from seven separate availability flags on the bean. Rows are
 * recycled through a ViewHolder kept in the view tag, which caches the nine child views so a
 * rebind needs no lookups.
 */
package com.calnono.pos.customviews;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calnono.pos.cloud.services.CloudMenuCategoryWSBean;
import com.calnono.pos.handheld.R;

import java.util.List;

public class MenuCategoryListRowAdapter extends BaseAdapter
{
	/**
	 * May be null, which gives an empty list through getCount.
	 */
	private List<CloudMenuCategoryWSBean>	listMenuCatBean		= null;
	private LayoutInflater				inflater				= null;
	
	public MenuCategoryListRowAdapter(Activity activity, List<CloudMenuCategoryWSBean> listKioskCatBean)
	{
		// Cache the LayoutInflate to avoid asking for a new one each time.
		this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.listMenuCatBean = listKioskCatBean;
	}
	
	@Override
	public int getCount()
	{
		return listMenuCatBean == null ? 0 : listMenuCatBean.size();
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
	
	/**
	 * Holds the child views of one row; getView fills the seven day views Monday to Sunday.
	 */
	private class ViewHolder
	{
		private TextView	tvMenuCatName	= null;
		private TextView	tvTiming	= null;
		private View vMonday, vTuesday, vWednesday, vThursday, vFriday, vSaturday, vSunday;
		
		public TextView getTvMenuCatName()
		{
			return tvMenuCatName;
		}
		
		public void setTvMenuCatName(TextView tvMenuCatName)
		{
			this.tvMenuCatName = tvMenuCatName;
		}
		
		public TextView getTvTiming()
		{
			return tvTiming;
		}

		public void setTvTiming(TextView tvTiming)
		{
			this.tvTiming = tvTiming;
		}

		public View getvMonday() {
			return vMonday;
		}

		public void setvMonday(View vMonday) {
			this.vMonday = vMonday;
		}

		public View getvTuesday() {
			return vTuesday;
		}

		public void setvTuesday(View vTuesday) {
			this.vTuesday = vTuesday;
		}

		public View getvWednesday() {
			return vWednesday;
		}

		public void setvWednesday(View vWednesday) {
			this.vWednesday = vWednesday;
		}

		public View getvThursday() {
			return vThursday;
		}

		public void setvThursday(View vThursday) {
			this.vThursday = vThursday;
		}

		public View getvFriday() {
			return vFriday;
		}

		public void setvFriday(View vFriday) {
			this.vFriday = vFriday;
		}

		public View getvSaturday() {
			return vSaturday;
		}

		public void setvSaturday(View vSaturday) {
			this.vSaturday = vSaturday;
		}

		public View getvSunday() {
			return vSunday;
		}

		public void setvSunday(View vSunday) {
			this.vSunday = vSunday;
		}

	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder = null;
		
		// A view without a holder tag is inflated again rather than cast.
		if(convertView == null || convertView.getTag() == null)
		{
// inflated once per row
			convertView = inflater.inflate(R.layout.menu_category_row, null);
			holder = new ViewHolder();
			// Each id must exist in the row layout, because the bind step below calls methods on
			// every cached view without a null check.
			holder.setTvMenuCatName((TextView) convertView.findViewById(R.id.cat_name));
			holder.setTvTiming((TextView)convertView.findViewById(R.id.cat_timing));
			holder.setvMonday(convertView.findViewById(R.id.cat_monday));
			holder.setvTuesday(convertView.findViewById(R.id.cat_tuesday));
			holder.setvWednesday(convertView.findViewById(R.id.cat_wednesday));
			holder.setvThursday(convertView.findViewById(R.id.cat_thursday));
			holder.setvFriday(convertView.findViewById(R.id.cat_friday));
			holder.setvSaturday(convertView.findViewById(R.id.cat_saturday));
			holder.setvSunday(convertView.findViewById(R.id.cat_sunday));
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Position comes from the range set by getCount, so it stays below the list size; a null
		// bean here would fail on the next line.
		CloudMenuCategoryWSBean bean = listMenuCatBean.get(position);
		holder.getTvMenuCatName().setText(bean.getCategoryName());
		// The timing text is shown exactly as the bean formats it.
		holder.getTvTiming().setText(bean.getTimingDisplayValue());
		
		// Every day is set on each bind, so a recycled row never keeps a colour from the category
		// it showed before. For example, a category available Monday to Friday only gets five
		// green ovals and two red ones.
		holder.getvMonday().setBackgroundResource((bean.getAvailMon()?R.drawable.background_greenoval:R.drawable.background_redoval));
		holder.getvTuesday().setBackgroundResource((bean.getAvailTues()?R.drawable.background_greenoval:R.drawable.background_redoval));
		holder.getvWednesday().setBackgroundResource((bean.getAvailWeds()?R.drawable.background_greenoval:R.drawable.background_redoval));
		holder.getvThursday().setBackgroundResource((bean.getAvailThurs()?R.drawable.background_greenoval:R.drawable.background_redoval));
		holder.getvFriday().setBackgroundResource((bean.getAvailFri()?R.drawable.background_greenoval:R.drawable.background_redoval));
		holder.getvSaturday().setBackgroundResource((bean.getAvailSat()?R.drawable.background_greenoval:R.drawable.background_redoval));
		holder.getvSunday().setBackgroundResource((bean.getAvailSun()?R.drawable.background_greenoval:R.drawable.background_redoval));
		
		return convertView;
	}
}
