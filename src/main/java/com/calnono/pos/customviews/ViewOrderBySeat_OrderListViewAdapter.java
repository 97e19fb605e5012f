/*
 * Feeds a list view with one row per cart menu item, showing name, quantity, modifiers, an
 * optional note, a seat code and the pre-tax price. getView reuses recycled rows through a
 * ViewHolder kept in the row tag, then refills every field so nothing from a previous item
 * remains. Modifiers for items with transCode 0 come from the session cart contents at the same
 * position, so that list must stay index-aligned with listObjects. The highlight follows
 * currentSelectedIndex, which callers set and must then refresh the list to see.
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
import com.calnono.pos.cloud.services.CloudMenuItemWSBean;
import com.calnono.pos.cloud.services.VectorCloudCartMenuItemWSBean;
import com.calnono.pos.cloud.utils.ApplicationSession;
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

public class ViewOrderBySeat_OrderListViewAdapter extends BaseAdapter {
	
	private LayoutInflater inflater;

	/**
	 * Rows shown by the adapter; may be null, in which case getCount reports zero.
	 */
	private VectorCloudCartMenuItemWSBean listObjects;

	private boolean isDineIn = false;
	private Activity activity;
	/**
	 * Position painted with selectedColor; -1 matches no row, so nothing is highlighted until a
	 * caller sets it.
	 */
	private int currentSelectedIndex = -1;
	/**
	 * Cart items taken from the session in the constructor; getView reads them by row position for
	 * unsent items.
	 */
	private List<CloudMenuItemWSBean> cartContents;

	private int transparentColor;
	private int selectedColor;

	private MobileResourceBundle rb = MobileResources
			.getApplicationResources();
	/**
	 * Set up in the constructor to print exactly two decimals with half-up rounding in the default
	 * locale, e.g. 7.5 shows as 7.50.
	 */
	private DecimalFormat nfCurrency = (DecimalFormat) NumberFormat
			.getInstance();
	
	/**
	 * Chooses the compact row layout; stays false unless the activity is one of the two base
	 * activity types that report screen size.
	 */
	private boolean isSmallScreen = false;

	public ViewOrderBySeat_OrderListViewAdapter(Activity activity, VectorCloudCartMenuItemWSBean listObjects) {
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		selectedColor = activity.getResources().getColor(
				R.color.yellow);

		transparentColor = activity.getResources().getColor(
				android.R.color.transparent);

		this.isDineIn = isDineIn;
		this.listObjects = listObjects;
		this.activity = activity;

		nfCurrency.setRoundingMode(RoundingMode.HALF_UP);
		nfCurrency.setMinimumFractionDigits(2);
		nfCurrency.setMaximumFractionDigits(2);
		
		cartContents = ApplicationSession.getInstance()
				.getCartContents();
		if (this.activity instanceof BasicActivity) {
			isSmallScreen = ((BasicActivity) this.activity).isSmallScreen();
		} else if (this.activity instanceof BasicFragmentActivity) {
			isSmallScreen = ((BasicFragmentActivity) this.activity).isSmallScreen();
		}
	}
	
	@Override
	public int getItemViewType(int position) {
		return 0;
	}

	public int getCurrentSelectedIndex() {
		return currentSelectedIndex;
	}

	public void setCurrentSelectedIndex(int currentSelectedIndex) {
		this.currentSelectedIndex = currentSelectedIndex;
	}

	/**
	 * Replaces a null list with an empty one and keeps it, so later calls return that same list.
	 */
	public VectorCloudCartMenuItemWSBean getListObjects() {
		if (listObjects == null)
			listObjects = new VectorCloudCartMenuItemWSBean();
		return listObjects;
	}

	/**
	 * Does not notify observers; the list redraws only after notifyDataSetChanged.
	 */
	public void setListObjects(VectorCloudCartMenuItemWSBean listObjects) {
		this.listObjects = listObjects;
	}

	@Override
	public int getCount() {
		if (listObjects == null)
			return 0;
		return listObjects.size();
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
	public boolean isEnabled(int position) {
		return ((listObjects == null) || (position != listObjects.size()));
	}
	
	@Override
	public int getViewTypeCount() {
		return 1;
	}

	private class ViewHolder {
		
		private TextView tvMenuItemName;
		private TextView tvQuantity;
		private LinearLayout vModifiers;
		private TextView tvItemNote;
		private TextView tvSeat;
		private TextView tvPrice;

		
		public TextView getTvMenuItemName() {
			return tvMenuItemName;
		}

		public void setTvMenuItemName(TextView tvMenuItemName) {
			this.tvMenuItemName = tvMenuItemName;
		}

		public TextView getTvQuantity() {
			return tvQuantity;
		}

		public void setTvQuantity(TextView tvQuantity) {
			this.tvQuantity = tvQuantity;
		}

		public LinearLayout getVModifiers() {
			return vModifiers;
		}

		public void setVModifiers(LinearLayout vModifiers) {
			this.vModifiers = vModifiers;
		}
		
		public TextView getTvItemNote() {
			return tvItemNote;
		}

		public void setTvItemNote(TextView tvItemNote) {
			this.tvItemNote = tvItemNote;
		}
		
		public TextView getTvSeat() {
			return tvSeat;
		}

		public void setTvSeat(TextView tvSeat) {
			this.tvSeat = tvSeat;
		}

		public TextView getTvPrice() {
			return tvPrice;
		}

		public void setTvPrice(TextView tvPrice) {
			this.tvPrice = tvPrice;
		}
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder = null;

		// A recycled row without a tag is treated like no row and a fresh one is inflated, with
		// the layout chosen by screen size.
		if (convertView == null || convertView.getTag() == null) {
			
			if (isSmallScreen) {
				convertView = inflater.inflate(
						R.layout.vieworderbyseat_menuitem_smallscreen, null);
			} else {
				convertView = inflater.inflate(
						R.layout.vieworderbyseat_menuitem, null);
			}
			
			viewHolder = new ViewHolder();
			viewHolder.setTvMenuItemName((TextView) convertView
					.findViewById(R.id.cartitem_name));
			viewHolder.setTvQuantity((TextView) convertView
					.findViewById(R.id.cartitem_quantity));
			viewHolder.setVModifiers((LinearLayout) convertView.findViewById(R.id.cartitemmod_text));
			viewHolder.setTvItemNote((TextView) convertView.findViewById(R.id.cartitem_note));
			viewHolder.setTvSeat((TextView) convertView.findViewById(R.id.cartitem_seat_text));
			viewHolder.setTvPrice((TextView) convertView.findViewById(R.id.cartitem_price));
			
			convertView.setTag(viewHolder);
		}

		// Reached only for a recycled row, whose tag holds the ViewHolder built when it was first
		// inflated.
		if (viewHolder == null) {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		CloudCartMenuItemWSBean cartItem = listObjects.get(position);
		viewHolder.getTvMenuItemName().setText(cartItem.getMenuItemName());

		viewHolder.getTvQuantity().setText(
				String.valueOf(cartItem.getQuantity()));

		// Unsent items take their modifiers from the cart, sent items from the bean itself
		if (cartItem.getTransCode() == 0) {
			// Uses the cart item at the same position, its modifier header entry under "1_0", and
			// a flag that is true when the item has a void date; any failure, such as a shorter
			// cart list, is printed and the row is still shown.
			try {
				viewHolder.getVModifiers().removeAllViews();
				MobileCheckbookUtils.getModifierLayout(viewHolder.getVModifiers(), this.activity,
						cartContents.get(position),
						cartContents.get(position).getMapModifierGroupHeaders()
								.get("1_0"), true, cartItem.getItemVoidDateAsLongField() > 0);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		} else {
			// Cleared first because a reused row would otherwise keep the previous item's modifier
			// views.
			viewHolder.getVModifiers().removeAllViews();
			MobileCheckbookUtils.getModifierLayoutsForSentMenuItems(viewHolder.getVModifiers(), this.activity,
					cartItem.getModifierItems(), false);
		}
		
		// Item Note
		if (cartItem.getItemNote() != null && cartItem.getItemNote().trim().length() > 0) {
			// The note is wrapped by the "mod.note.wrapper" pattern; null, blank or
			// whitespace-only notes hide the view.
			viewHolder.getTvItemNote().setVisibility(View.VISIBLE);
			viewHolder.getTvItemNote().setText(MessageFormat.format(rb.getString("mod.note.wrapper"), cartItem.getItemNote()));
		} else {
			viewHolder.getTvItemNote().setVisibility(View.GONE);
		}
		
		// Seat
		if (cartItem.getSeatNumber() < 0) {
			// A negative seat shows N, zero shows T, and a positive seat is prefixed, e.g. seat 3
			// shows S3.
			viewHolder.getTvSeat().setText("N");
		} else if (cartItem.getSeatNumber() == 0) {
			viewHolder.getTvSeat().setText("T");
		} else {
			viewHolder.getTvSeat().setText("S" + cartItem.getSeatNumber());
		}
		
		// Price
		viewHolder.getTvPrice().setText(nfCurrency.format(cartItem.getSellingPriceWithoutTax()));
		
		// set background color
		if (position == currentSelectedIndex) {
			// Set on every bind, because a reused row may still carry the highlight of the item it
			// showed before.
			convertView.setBackgroundColor(selectedColor);
		} else {
			convertView.setBackgroundColor(transparentColor);
		}
		return convertView;
	}
	
	public void setForGC() {

	}
}
