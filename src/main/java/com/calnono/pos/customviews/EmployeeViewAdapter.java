/*
 * Shows a list of employees as rows, each with the employee's name and a colour swatch taken from
 * the bean's occupied-table colour. getView inflates a row once and stores its two TextViews in a
 * ViewHolder tag. Later calls reuse that holder from the recycled view. The constructor keeps the
 * list as passed, so each draw reads whatever the list holds at that moment.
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
import android.widget.TextView;

import com.calnono.pos.cloud.services.CloudEmployeeBean;
import com.calnono.pos.handheld.R;

import java.util.List;

public class EmployeeViewAdapter extends BaseAdapter {
	private List<CloudEmployeeBean> listObjects;
	private LayoutInflater inflater;
	
	public EmployeeViewAdapter(Activity a, List<CloudEmployeeBean> listObjects) {
		inflater = (LayoutInflater) a.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.listObjects = listObjects;
	}

	@Override
	public int getViewTypeCount() {
		return 1;
	}
	
	@Override
	public boolean isEnabled(int position) {
		// The list passes positions from 0 to size minus one, so this test leaves every shown row
		// enabled. A null list also gives true.
		return listObjects == null || position != listObjects.size();
	}
	
	@Override
	public int getCount() {
		int count = 0;
		if (listObjects != null) {
			count = listObjects.size();
		}
		return count;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		EmployeeViewAdapter.ViewHolder holder;
		// A recycled view without a holder tag is treated as new and inflated again.
		if (v == null || v.getTag() == null) {
			v = inflater.inflate(R.layout.employee_choice_row, null);
			holder = new ViewHolder();
			holder.setTvEmployeeColor((TextView) v.findViewById(R.id.employee_color));
			holder.setTvEmployeeName((TextView) v.findViewById(R.id.employee_name));
			
			v.setTag(holder);
		}
		else {
			holder = (ViewHolder) v.getTag();
		}
		
		CloudEmployeeBean ceb = listObjects.get(position);
		
		holder.getTvEmployeeName().setText(ceb.getEmpName());
		
        // mutate gives this row its own drawable, so setting its colour does not recolour other
        // rows that share the background. The background must be a GradientDrawable or the cast
        // fails.
        GradientDrawable drawable=(GradientDrawable)holder.getTvEmployeeColor().getBackground().mutate();
        String strColor = ceb.getOccupiedTableColor();
        if (strColor != null) {
        	// Color.parseColor needs a leading hash, so a stored "FF8800" becomes "#FF8800".
        	if (!strColor.startsWith("#")) strColor = "#" + strColor;
        }
        int iColor = Color.parseColor(strColor);
        drawable.setColor(iColor);
		
		return v;
	}
	
	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	@Override
	public Object getItem(int position) {
		return null;
	}

	private class ViewHolder {
		private TextView tvEmployeeColor;

		public TextView getTvEmployeeColor() {
			return tvEmployeeColor;
		}

		public void setTvEmployeeColor(TextView tvEmployeeColor) {
			this.tvEmployeeColor = tvEmployeeColor;
		}

		private TextView tvEmployeeName;

		public TextView getTvEmployeeName() {
			return tvEmployeeName;
		}

		public void setTvEmployeeName(TextView tvEmployeeName) {
			this.tvEmployeeName = tvEmployeeName;
		}
	}
}
