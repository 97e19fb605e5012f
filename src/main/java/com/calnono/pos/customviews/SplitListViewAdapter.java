/*
 * Binds each row through a ViewHolder kept as the row's tag, so findViewById runs only when a row
 * is inflated. The row layout is chosen from the activity's isSmallScreen, read once in the
 * constructor and only for BasicActivity or BasicFragmentActivity, and stays the same for the
 * adapter's life. setListObjects swaps the list without notifying, so the caller calls
 * notifyDataSetChanged after it. Each call to getView rewrites every field of the row, so recycled
 * rows never keep another line's text.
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

import com.calnono.pos.cloud.services.CloudCartMenuItemWSBean;
import com.calnono.pos.cloud.utils.MobileCheckbookUtils;
import com.calnono.pos.cloud.utils.MobileResourceBundle;
import com.calnono.pos.cloud.utils.MobileResources;
import com.calnono.pos.handheld.BasicActivity;
import com.calnono.pos.handheld.BasicFragmentActivity;
import com.calnono.pos.handheld.R;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.util.List;

/**
 * The split screen's list of lines not yet moved to a check: quantity, name, modifiers, note, price
 * and, for dine-in orders, the seat (N none, T table, S1...). The adapter shows the caller's list
 * itself, so removals the caller makes show after notifyDataSetChanged.
 */
public class SplitListViewAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Activity activity;
	/**
	 * May be null, in which case getCount returns 0.
	 */
	private List<CloudCartMenuItemWSBean> listObjects;
	/**
	 * Whether the seat column is shown at all.
	 */
	private boolean isDineIn;
	/**
	 * Picks the compact row layout; stays false for any other kind of activity.
	 */
	private boolean isSmallScreen = false;
	private MobileResourceBundle rb = MobileResources.getApplicationResources();
	/**
	 * The locale's number format, set to exactly two decimals rounded half up: 2 shows as 2.00 and
	 * 2.125 as 2.13, with the locale's separators.
	 */
	private DecimalFormat nfCurrency = (DecimalFormat) NumberFormat.getInstance();

	public SplitListViewAdapter(Activity activity, List<CloudCartMenuItemWSBean> listObjects, boolean isDineIn) {
		this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.activity = activity;
		this.listObjects = listObjects;
		this.isDineIn = isDineIn;

		nfCurrency.setRoundingMode(RoundingMode.HALF_UP);
		nfCurrency.setMinimumFractionDigits(2);
		nfCurrency.setMaximumFractionDigits(2);

		if (activity instanceof BasicActivity) {
			isSmallScreen = ((BasicActivity) activity).isSmallScreen();
		} else if (activity instanceof BasicFragmentActivity) {
			isSmallScreen = ((BasicFragmentActivity) activity).isSmallScreen();
		}
	}

	/**
	 * Does not notify; the list shows after notifyDataSetChanged.
	 */
	public void setListObjects(List<CloudCartMenuItemWSBean> listObjects) {
		this.listObjects = listObjects;
	}

	@Override
	public int getCount() {
		return listObjects == null ? 0 : listObjects.size();
	}

	@Override
	public Object getItem(int position) {
		return listObjects.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position, so an id does not stay with a line once lines before it are removed.
		return position;
	}

	private static class ViewHolder {
		TextView tvMenuItemName;
		TextView tvQuantity;
		LinearLayout vModifiers;
		TextView tvItemNote;
		TextView tvSeat;
		TextView tvPrice;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A view with no tag is inflated afresh rather than reused, since it carries no holder.
		if (convertView == null || convertView.getTag() == null) {
			convertView = inflater.inflate(isSmallScreen ? R.layout.vieworderbyseat_menuitem_smallscreen : R.layout.vieworderbyseat_menuitem, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.tvMenuItemName = (TextView) convertView.findViewById(R.id.cartitem_name);
			viewHolder.tvQuantity = (TextView) convertView.findViewById(R.id.cartitem_quantity);
			viewHolder.vModifiers = (LinearLayout) convertView.findViewById(R.id.cartitemmod_text);
			viewHolder.tvItemNote = (TextView) convertView.findViewById(R.id.cartitem_note);
			viewHolder.tvSeat = (TextView) convertView.findViewById(R.id.cartitem_seat_text);
			viewHolder.tvPrice = (TextView) convertView.findViewById(R.id.cartitem_price);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		CloudCartMenuItemWSBean cartItem = listObjects.get(position);
		viewHolder.tvMenuItemName.setText(cartItem.getMenuItemName());
		viewHolder.tvQuantity.setText(String.valueOf(cartItem.getQuantity()));

		// Recycled rows still hold the previous line's modifier views.
		viewHolder.vModifiers.removeAllViews();
		// Modifier views are added only when the line has a modifier list.
		if (cartItem.getModifierItems() != null) {
			MobileCheckbookUtils.getModifierLayoutsForSentMenuItems(viewHolder.vModifiers, activity, cartItem.getModifierItems(), false);
		}

		// A blank or whitespace-only note hides the note view; otherwise the note is the argument
		// of the "mod.note.wrapper" pattern.
		if (cartItem.getItemNote() != null && cartItem.getItemNote().trim().length() > 0) {
			viewHolder.tvItemNote.setVisibility(View.VISIBLE);
			viewHolder.tvItemNote.setText(MessageFormat.format(rb.getString("mod.note.wrapper"), cartItem.getItemNote()));
		} else {
			viewHolder.tvItemNote.setVisibility(View.GONE);
		}

		if (isDineIn) {
			viewHolder.tvSeat.setVisibility(View.VISIBLE);
			// Seat codes by number: -1 shows N, 0 shows T, 3 shows S3.
			if (cartItem.getSeatNumber() < 0) {
				viewHolder.tvSeat.setText("N");
			} else if (cartItem.getSeatNumber() == 0) {
				viewHolder.tvSeat.setText("T");
			} else {
				viewHolder.tvSeat.setText("S" + cartItem.getSeatNumber());
			}
		} else {
			// Hidden for any order that is not dine-in.
			viewHolder.tvSeat.setVisibility(View.GONE);
		}

		// The price shown excludes tax.
		viewHolder.tvPrice.setText(nfCurrency.format(cartItem.getSellingPriceWithoutTax()));
		return convertView;
	}
}
