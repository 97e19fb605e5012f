/*
 * Feeds the seat picker list: a guest-count row, a no-seat row, one row per seat and a final table
 * row. The number of seat rows is the larger of the guest count and the highest seat used by any
 * non-voided, non-course-modifier item. getSelectedSeat maps the selected row back to the seat
 * codes the order list shows, with -1 for no seat and 0 for the table. getView places the table
 * row by the cached listSize, so that value must be refreshed whenever the count changes.
 */
package com.calnono.pos.customviews;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calnono.pos.cloud.services.CloudCartMenuItemWSBean;
import com.calnono.pos.cloud.services.VectorCloudCartMenuItemWSBean;
import com.calnono.pos.handheld.BasicActivity;
import com.calnono.pos.handheld.BasicFragmentActivity;
import com.calnono.pos.handheld.R;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class ViewOrderBySeat_SeatListViewAdapter extends BaseAdapter {

	private LayoutInflater inflater = null;

	private Activity activity;
	private int currentSelectedIndex = -1;
	
	private List<Integer> listSeatNumber = new ArrayList<Integer>(5);
	
	// row count used to locate the table row; refreshed when the guest count changes
	private int listSize = 3;
	
	private boolean isSmallScreen = false;
	
	private VectorCloudCartMenuItemWSBean listObjects;

	/**
	 * Lower bound on the number of seat rows, even when no item uses that many seats.
	 */
	private int numberOfGuests;

	public ViewOrderBySeat_SeatListViewAdapter(Activity activity, VectorCloudCartMenuItemWSBean listObjects,
			int numberOfGuests) {
		
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.activity = activity;
		this.listObjects = listObjects;
		this.numberOfGuests = numberOfGuests;
		listSize = this.getCount();
		if (this.activity instanceof BasicActivity) {
			isSmallScreen = ((BasicActivity) this.activity).isSmallScreen();
		} else if (this.activity instanceof BasicFragmentActivity) {
			isSmallScreen = ((BasicFragmentActivity) this.activity).isSmallScreen();
		}
	}

	public int getCurrentSelectedIndex() {
		return currentSelectedIndex;
	}

	/**
	 * With 6 rows, index 1 gives -1, index 5 (the table) gives 0 and index 3 gives seat 2.
	 */
	public int getSelectedSeat() {
		if (currentSelectedIndex == 1) {
			return -1;
		} else if (currentSelectedIndex == (this.getCount() - 1)) {
			return 0;
		}
		return currentSelectedIndex - 1;
	}

	/**
	 * Only updates the index; the list must be refreshed for the highlight to move.
	 */
	public void setTableAsSelected() {
		currentSelectedIndex = this.getCount() - 1;
	}

	/**
	 * Zero and negative values are ignored, so the guest-count row can never become the selection.
	 */
	public void setCurrentSelectedIndex(int currentSelectedIndex) {
		if (currentSelectedIndex > 0)
			this.currentSelectedIndex = currentSelectedIndex;
	}

	/**
	 * Stores one more than the argument, e.g. 3 becomes 4 guests, then recomputes listSize so the
	 * table row moves to the new last position before redrawing.
	 */
	public void setNumberOfGuests(int selectedGuest) {
		numberOfGuests = selectedGuest + 1;
		this.listSize = this.getCount();
		notifyDataSetInvalidated();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		
		// Scans every item on each call. Example: items on seats 2 and 5 with 4 guests give 5
		// seats and a count of 8, with seats at positions 2 to 6 and the table at 7.
		int maxSeatID = 0;
		if (listObjects != null) {
			for (CloudCartMenuItemWSBean cartItem : this.listObjects) {
				if (cartItem.getItemVoidDateAsLongField() == 0
						&& cartItem.getWasCourseModifier() == false) {
					if (cartItem.getSeatNumber() > maxSeatID) {
						maxSeatID = cartItem.getSeatNumber();
					}
				}
			}
		}
		if (0 + maxSeatID < numberOfGuests) {
			maxSeatID = numberOfGuests;
		}
		// "Seat Count", "No Seat" and "Table" rows
		return maxSeatID + 3;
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
	public int getViewTypeCount() {
		return 1;
	}

	private class ViewHolder {
		private View parentView;
		private TextView tvName;
		private View ivSeat;
		private View ivTable;
		private View vIconContainer;
		private View vSpacer;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder = null;

		if (convertView == null || convertView.getTag() == null) {
			convertView = inflater
					.inflate(R.layout.vieworderbyseat_seat, null);
			viewHolder = new ViewHolder();
			viewHolder.parentView = convertView.findViewById(R.id.parentcontainer);
			viewHolder.tvName = (TextView) convertView.findViewById(R.id.name);
			viewHolder.ivSeat =  convertView.findViewById(R.id.seat);
			viewHolder.ivTable = convertView.findViewById(R.id.table);
			viewHolder.vIconContainer = convertView.findViewById(R.id.iconcontainer);
			viewHolder.vSpacer = convertView.findViewById(R.id.spacer);
		}

		if (viewHolder == null) {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Optional parts are hidden first and reshown per row type, since a reused row may have
		// been another type.
		viewHolder.vIconContainer.setVisibility(View.GONE);
		viewHolder.ivSeat.setVisibility(View.GONE);
		viewHolder.ivTable.setVisibility(View.GONE);
		viewHolder.vSpacer.setVisibility(View.GONE);
		if (position == 0) {
			viewHolder.tvName.setText(activity.getString(R.string.seatview_rowname_seatcount));
		} else if (position == 1) {
			viewHolder.tvName.setText(activity.getString(R.string.seatview_rowname_noseat));
		} else if ((listSize - 1) == position) {
			viewHolder.vIconContainer.setVisibility(View.VISIBLE);
			if (isSmallScreen) {
				viewHolder.ivTable.setVisibility(View.GONE);
			} else {
				viewHolder.ivTable.setVisibility(View.VISIBLE);
			}
			viewHolder.vSpacer.setVisibility(View.VISIBLE);
			viewHolder.tvName.setText(activity.getString(R.string.seatview_rowname_table));
		} else {
			viewHolder.vIconContainer.setVisibility(View.VISIBLE);
			viewHolder.ivSeat.setVisibility(View.VISIBLE);
			viewHolder.vSpacer.setVisibility(View.VISIBLE);
			// Labelled with position minus one because positions 0 and 1 are fixed rows, so
			// position 2 is seat 1.
			if (isSmallScreen) {
				viewHolder.tvName.setText(MessageFormat.format(activity.getString(R.string.seatview_rowname_smallscreen), position - 1));
			} else {
				viewHolder.tvName.setText(MessageFormat.format(activity.getString(R.string.seatview_rowname), position - 1));
			}
		}
		if (position == 0) {
			viewHolder.parentView.setBackgroundResource(R.drawable.btn_vieworderbyseat_seatupdateguestcount);
		} else {
			viewHolder.parentView.setBackgroundResource(R.drawable.btn_vieworderbyseat_seat);
		}
		
		if (position == currentSelectedIndex) {
			viewHolder.parentView.setSelected(true);
		} else {
			viewHolder.parentView.setSelected(false);
		}
		// Applied last so the compact layout never shows the spacer, overriding the row-type
		// settings above.
		if (isSmallScreen) {
			viewHolder.vSpacer.setVisibility(View.GONE);
		}
		return convertView;
	}
}
