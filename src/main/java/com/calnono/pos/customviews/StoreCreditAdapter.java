/*
 * Every getView fills the platform's two-line row from the card at that position, and sets or
 * clears the highlight from the public currentSelectedIndex, so a new selection shows after
 * notifyDataSetChanged. The highlight colours are resolved once, in the constructor.
 */
package com.calnono.pos.customviews;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calnono.pos.cloud.services.CreditCardTokenStub;
import com.calnono.pos.cloud.services.VectorCreditCardTokenStub;
import com.calnono.pos.handheld.R;

import java.text.DateFormat;

/**
 * The customer's stored cards: holder name and last four digits, with the date the card was last
 * used. The row at currentSelectedIndex (-1: none) is highlighted; the dialog sets it on a tap.
 */
public class StoreCreditAdapter extends BaseAdapter {

	/**
	 * Public and set directly by the dialog; an index matching no row highlights nothing.
	 */
	public int currentSelectedIndex = -1;

	private LayoutInflater inflater;
	private VectorCreditCardTokenStub vTokens;
	private int selectedColor;
	private int transparentColor;
	/**
	 * Short date style of the default locale.
	 */
	private DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.SHORT);

	public StoreCreditAdapter(Activity activity, VectorCreditCardTokenStub vTokens) {
		this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.vTokens = vTokens;
		this.selectedColor = activity.getResources().getColor(R.color.yellow);
		this.transparentColor = activity.getResources().getColor(android.R.color.transparent);
	}

	public int getCount() {
		// A null vector shows as an empty list.
		return vTokens == null ? 0 : vTokens.size();
	}

	public Object getItem(int position) {
		return vTokens.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(android.R.layout.simple_list_item_2, parent, false);
		}
		CreditCardTokenStub stub = vTokens.get(position);
		// Missing name or digits show as empty: a null name with digits "1234" gives "  ****
		// 1234".
		String name = stub.cardHolderName == null ? "" : stub.cardHolderName.trim();
		String last4 = stub.last4Digits == null ? "" : stub.last4Digits.trim();
		((TextView) convertView.findViewById(android.R.id.text1)).setText(name + "  **** " + last4);
		((TextView) convertView.findViewById(android.R.id.text2)).setText(stub.lastUseTimeStamp > 0 ? dateFormat.format(stub.getLastUsedDate()) : "");
		// Set on every row, because a recycled row may still carry the highlight.
		convertView.setBackgroundColor(position == currentSelectedIndex ? selectedColor : transparentColor);
		return convertView;
	}
}
