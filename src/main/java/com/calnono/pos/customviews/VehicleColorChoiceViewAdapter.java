/*
 * Shows a list of vehicle color choices read from application resource strings. The count comes
 * from "contactless.takeout.car.color.choices", and each index n reads
 * "contactless.takeout.car.color.n", holding a display name and optionally a hex color separated
 * by ";". getView shows a done row at position 0, a back row at the last position and a color
 * swatch with its name for every position between; getDisplayValue returns only the name for an
 * index.
 */
package com.calnono.pos.customviews;

import android.app.Activity;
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

import java.util.StringTokenizer;

public class VehicleColorChoiceViewAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private MobileResourceBundle rb;
	private int size;

	public VehicleColorChoiceViewAdapter(Activity activity) {

		super();
		rb = MobileResources.getApplicationResources();
		// Integer.valueOf throws NumberFormatException if the entry is not a number; the value
		// becomes getCount, so indexes 0 to size - 1 are read.
		size = Integer.valueOf(rb.getString("contactless.takeout.car.color.choices"));
		inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

	}

	public String getDisplayValue(int selectedItemId) {

		// Only the text before the first ";" is returned, e.g. "Red;#FF0000" yields "Red"; an
		// entry with no tokens yields an empty string.
		String colorTemp = rb.getString("contactless.takeout.car.color." + String.valueOf(selectedItemId));
		StringTokenizer str = new StringTokenizer(colorTemp,";");
		String result = "";
		if (str.hasMoreTokens()) {

			// display name
			result = str.nextToken();

		}

		return result;

	}

	@Override
	public int getCount() {

		return size;

	}

	@Override
	public Object getItem(int position) {

		return null;

	}

	@Override
	public long getItemId(int position) {

		return 0;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View rowView = null;
		ViewHolder holder = null;

		if (convertView == null || convertView.getTag() == null) {

			rowView = inflater.inflate(R.layout.vehicle_color_choice_row, null);
			holder = new ViewHolder();
			holder.setTvColor((TextView)rowView.findViewById(R.id.color_color));
			holder.setTvDisplayName((TextView)rowView.findViewById(R.id.color_name));
			holder.setTvDone((TextView)rowView.findViewById(R.id.color_done));
			holder.setTvBack((TextView)rowView.findViewById(R.id.color_back));
			rowView.setTag(holder);

		} else {

            rowView = convertView;
            holder = (ViewHolder) rowView.getTag();

		}

		String colorTemp = rb.getString("contactless.takeout.car.color." + String.valueOf(position));

		StringTokenizer str = new StringTokenizer(colorTemp,";");
		String displayName = "";
		// White is used when the entry has no second token.
		String hexColor = "#FFFFFF";
		if (str.hasMoreTokens()) {

			// display name
			displayName = str.nextToken();

		}

		if (str.hasMoreTokens()) {

			// hex value for color
			hexColor = str.nextToken();

		}

		holder.getTvDisplayName().setText(displayName);
		
		// Position 0 is checked first, so with a size of 1 the only row is done rather than back.
		if (position == 0) {

			// first item is done
			holder.getTvDone().setVisibility(View.VISIBLE);
			holder.getTvBack().setVisibility(View.GONE);
			holder.getTvColor().setVisibility(View.GONE);

		} else if (position == (size - 1)) {

			// last item is back
			holder.getTvDone().setVisibility(View.GONE);
			holder.getTvBack().setVisibility(View.VISIBLE);
			holder.getTvColor().setVisibility(View.GONE);

		} else {

			holder.getTvDone().setVisibility(View.GONE);
			holder.getTvBack().setVisibility(View.GONE);
			holder.getTvColor().setVisibility(View.VISIBLE);

			// set color
			GradientDrawable draw = (GradientDrawable)holder.getTvColor().getBackground().mutate();
			// Color.parseColor throws IllegalArgumentException if the second token is not a valid
			// color string.
			draw.setColor(Color.parseColor(hexColor));

		}
		
		return rowView;

	}

	/**
	 * Caches a row's child views as the row's tag so recycled rows skip findViewById.
	 */
	private class ViewHolder {
		
		private TextView tvColor;
		private TextView tvDisplayName;
		private TextView tvDone;
		private TextView tvBack;
		
		public ViewHolder() {
			
			
			
		}

		public TextView getTvColor() {
			
			return tvColor;
			
		}

		public void setTvColor(TextView tvColor) {
			this.tvColor = tvColor;
		}

		public TextView getTvDisplayName() {
			return tvDisplayName;
		}

		public void setTvDisplayName(TextView tvDisplayName) {
			this.tvDisplayName = tvDisplayName;
		}

		public TextView getTvDone() {
			return tvDone;
		}

		public void setTvDone(TextView tvDone) {
			this.tvDone = tvDone;
		}

		public TextView getTvBack() {
			return tvBack;
		}

		public void setTvBack(TextView tvBack) {
			this.tvBack = tvBack;
		}
		
	}
	
}
