/*
 * Lists colour choices defined in the application resource bundle, one row per colour. The row
 * count is read once from "color.choice.count", and row N reads its hex string from
 * "color.choice.N". Each row shows that string as text and uses it to fill a swatch.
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

import com.calnono.pos.cloud.utils.MobileResourceBundle;
import com.calnono.pos.cloud.utils.MobileResources;
import com.calnono.pos.handheld.R;

public class ColorChoiceViewAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private MobileResourceBundle rb = MobileResources.getApplicationResources();
	/**
	 * Parsed once at construction. A non-numeric value throws NumberFormatException, and keys 0 to
	 * size-1 must all exist.
	 */
	private int size = Integer.valueOf(rb.getString("color.choice.count"));
	
	public ColorChoiceViewAdapter(Activity activity) {
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		return size;
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null || convertView.getTag() == null) {
			convertView = inflater.inflate(R.layout.color_choice_row, null);
			holder = new ViewHolder();
			holder.setTvColor((TextView) convertView.findViewById(R.id.color_color));
			holder.setTvColorName((TextView) convertView.findViewById(R.id.color_name));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Example: position 2 reads "color.choice.2". Color.parseColor throws
		// IllegalArgumentException for a value it cannot parse.
		String colorHex = rb.getString("color.choice." + String.valueOf(position));
		// mutate() lets setColor change only this row's background, not the drawable state shared
		// by every row that uses the same background.
		holder.getTvColorName().setText(colorHex);
	    ((GradientDrawable)holder.getTvColor().getBackground().mutate()).setColor(Color.parseColor(colorHex));

		return convertView;
	}

	/**
	 * Caches the swatch and label views for recycled rows.
	 */
	private class ViewHolder {
		private TextView tvColor;
		private TextView tvColorName;

        public TextView getTvColor() {
            return tvColor;
        }

        public void setTvColor(TextView tvColor) {
            this.tvColor = tvColor;
        }

        public TextView getTvColorName() {
            return tvColorName;
        }

        public void setTvColorName(TextView tvColorName) {
            this.tvColorName = tvColorName;
        }
    }
}
