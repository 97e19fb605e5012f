/*
 * Supplies seat choices as radio-button rows: "All" first, one row per seat labelled S1, S2 and so
 * on, and "TBL" last, so the count is always seatCount plus two. Selection is a single index that
 * is cleared by choosing it again.
 */
package com.calnono.pos.customviews;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.calnono.pos.handheld.R;

public class DiningSeatListViewAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private int currentSelectedIndex = -1;
	private int seatCount = 2;
	
	public DiningSeatListViewAdapter(Activity activity, int seatCount) {
		
		inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.seatCount = seatCount;

	}
	
	public int getCurrentSelectedIndex() {
		return currentSelectedIndex;
	}

	/**
	 * Passing the index that is already selected clears it to -1, so a repeated call deselects.
	 */
	public void setCurrentSelectedIndex(int selectedIndex) {
		
		if(this.currentSelectedIndex == selectedIndex) {
			this.currentSelectedIndex = -1;
		}
		else {
			this.currentSelectedIndex = selectedIndex;
		}
	}
	
	/**
	 * Neither seat setter adjusts the selection or notifies observers.
	 */
	public void updateSeatCount(int seatCount) {
		this.seatCount = seatCount;
	}
	
	/**
	 * True when the last row, labelled TBL, is selected; for seatCount 2 that is index 3.
	 */
	public boolean isTableSeelction() {
		return (currentSelectedIndex == (this.getCount() - 1));
	}

	public int getSeatCount() {
		return seatCount;
	}

	public void setSeatCount(int seatCount) {
		this.seatCount = seatCount;
	}

	/**
	 * For seatCount 2 the rows are All, S1, S2 and TBL, giving 4.
	 */
	public int getCount() {
		return seatCount + 2;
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
	
	public boolean isEnabled(int position) {
		return true;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder;
		
		if(convertView == null || convertView.getTag() == null) {
			
			View callView = (LinearLayout) inflater.inflate(R.layout.seat_row, null);
			holder = new ViewHolder();
			holder.setTvRow((RadioButton) callView.findViewById(R.id.seat_row_choice));					
			
			convertView = callView;
			convertView.setTag(holder);		
		}
		else {
			holder = (ViewHolder)convertView.getTag();
		}
		
		// Middle positions use their own index as the seat number, so position 1 reads S1.
		if(position == 0) {
			holder.getTvRow().setText("All");
		}
		else if(position == (this.getCount() - 1)) {
			holder.getTvRow().setText("TBL");
		}
		else {
			holder.getTvRow().setText("S" + String.valueOf(position));
		}	
		
		// Checked state is set in both branches because a recycled row keeps its previous state.
		if(currentSelectedIndex == position) {
			holder.getTvRow().setChecked(true);
		}
		else {
			holder.getTvRow().setChecked(false);
		}
		
		return convertView;
	}
	
	private class ViewHolder{

		private RadioButton tvRow;

		public RadioButton getTvRow() {
			return tvRow;
		}

		public void setTvRow(RadioButton tvRow) {
			this.tvRow = tvRow;
		}
		
		
	}

}
