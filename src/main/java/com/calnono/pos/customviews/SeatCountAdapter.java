package com.calnono.pos.customviews;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;

import com.calnono.pos.handheld.R;

import java.text.MessageFormat;

/**
 * Rows of the seat picker: "No seat" (removes the item's seat), "Table", then one row per seat. With
 * 3 seats the rows are No seat, Table, Seat 1, Seat 2, Seat 3, so row n from 2 up is seat n - 1.
 * Without the remove option the "No seat" row is left out and each row's position is its seat
 * number (Table = 0).
 */
public class SeatCountAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Activity activity;
	private int seatCount;
	private boolean addRemoveSeatOption = true;

	public SeatCountAdapter(Activity activity, int seatCount) {
		this.activity = activity;
		this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.seatCount = Math.max(seatCount, 0);
	}

	public void setAddRemoveSeatOption(boolean addRemoveSeatOption) {
		this.addRemoveSeatOption = addRemoveSeatOption;
		notifyDataSetChanged();
	}

	public int getCount() {
		return seatCount + (addRemoveSeatOption ? 2 : 1);
	}

	/**
	 * The seat number a row stands for: -1 no seat, 0 the table, n seat n.
	 */
	public Object getItem(int position) {
		return Integer.valueOf(addRemoveSeatOption ? position - 1 : position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.seat_row, parent, false);
		}
		RadioButton tvRow = (RadioButton) convertView.findViewById(R.id.seat_row_choice);
		int seat = (Integer) getItem(position);
		if (seat < 0) {
			tvRow.setText(activity.getString(R.string.seatview_rowname_noseat));
		}
		else if (seat == 0) {
			tvRow.setText(activity.getString(R.string.seatview_rowname_table));
		}
		else {
			tvRow.setText(MessageFormat.format(activity.getString(R.string.seatview_rowname), seat));
		}
		// Rows are picked by tapping the row, not the radio button itself.
		tvRow.setChecked(false);
		tvRow.setClickable(false);
		tvRow.setFocusable(false);
		return convertView;
	}
}
