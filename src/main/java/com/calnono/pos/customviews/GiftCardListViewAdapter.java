/*
 * Lists gift card activation requests, with a fixed add row at position 0 when offset is 1.
 * Adapter positions map to list indexes by subtracting offset; getGiftCard, deleteGiftCard,
 * updateGiftCard and getView all use this mapping, so callers pass adapter positions. New requests
 * go to the front of the list, and the row number counts down so the newest card shows the highest
 * number. Each card row shows card data, expiry state, value, discount, recipients and note, and
 * hides the parts that have no data; requests marked deleted stay in the list but are drawn
 * hidden.
 */
package com.calnono.pos.customviews;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnono.pos.cloud.services.GiftCardActivationRequest;
import com.calnono.pos.cloud.utils.ViewUtils;
import com.calnono.pos.handheld.R;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GiftCardListViewAdapter extends BaseAdapter {
	private List<GiftCardActivationRequest> listGiftCards;
	private LayoutInflater inflater;
	/**
	 * The add row is inflated once and returned for every position below offset.
	 */
	private View vAddRow;
	/**
	 * 1 when the first position is the add row, 0 when every position is a card. Every
	 * position-to-index conversion uses this value.
	 */
	private int offset = 1;
	/**
	 * MessageFormat templates, loaded from string resources, for the row number and the discount
	 * text.
	 */
	private String strTemplateGiftCardRow;
	private String strTemplateDisc;
	private Activity activity;

	public GiftCardListViewAdapter(Activity activity, boolean offset) {
		this(activity);
		// true keeps the add row; false drops it.
		this.offset = offset ? 1 : 0;
	}

	public GiftCardListViewAdapter(Activity activity) {
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		strTemplateGiftCardRow = activity.getString(R.string.gift_card_count);
		strTemplateDisc = activity.getString(R.string.gift_card_disc);
		this.activity = activity;
	}
	
	public void setGiftCards(List<GiftCardActivationRequest> listGiftCards) {
		// The caller's list itself is kept, so deletes, updates and adds made here change that
		// same list.
		this.listGiftCards = listGiftCards;
	}
	
	public List<GiftCardActivationRequest> getGiftCards() {
		return listGiftCards;
	}
	
	public GiftCardActivationRequest getGiftCard(int iIndex) {
		// With the add row present, adapter position 1 is list index 0.
		return listGiftCards.get(iIndex - offset);
	}

	public void deleteGiftCard(int position) {
		// Removes by adapter position, then drops any null entries left in the list, then redraws.
		listGiftCards.remove(position - offset);
		listGiftCards.removeAll(Collections.singletonList(null));
		notifyDataSetChanged();
	}

	public void updateGiftCard(GiftCardActivationRequest gcdr, int position) {
		// Replaces the entry in place without notifyDataSetChanged, so the caller must refresh the
		// list to see the change.
		listGiftCards.set(position - offset, gcdr);
	}

	public boolean doesTrackNumberExist(String tno) {
		boolean fExists = false;
		if (listGiftCards != null) {
			for(GiftCardActivationRequest gcar : listGiftCards) {
				// Compares the full track data ignoring case and stops at the first match; a null
				// list gives false.
				if (gcar.getCardAllTrackData().equalsIgnoreCase(tno)) {
					fExists = true;
					break;
				}
			}
		}
		return fExists;
	}
	
	public void addGiftCardActivationRequest(GiftCardActivationRequest gcdr) {
		if (listGiftCards == null) listGiftCards = new ArrayList<GiftCardActivationRequest>();
		// Both branches put the new request at index 0, so the newest card is listed first, just
		// below the add row.
		if (listGiftCards.size() > 0) {
			listGiftCards.add(0, gcdr);
		}
		else {
			listGiftCards.add(gcdr);
		}
	}
	
	@Override
	public int getCount() {
		// With no list, only the add row is counted, or nothing when offset is 0.
		if (listGiftCards == null) return offset;
		return listGiftCards.size() + offset;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		// Position 0 is the add row when offset is 1. A single cached view is returned rather than the
		// recycled convertView.
		if (position < offset) {
			if (vAddRow == null) vAddRow = inflater.inflate(R.layout.activity_giftcardrow_new, null);
			return vAddRow;
		}	
		
		GiftCardListViewAdapter.ViewHolder holder;
		// A view without a holder tag is inflated afresh instead of being reused.
		if (v == null || v.getTag() == null) {
			v = (LinearLayout) inflater.inflate(R.layout.activity_giftcardrow, null);
			holder = new ViewHolder();
			holder.setIvIcon((ImageView) v.findViewById(R.id.giftcard_rowicon));
			holder.setIvEIcon((ImageView) v.findViewById(R.id.giftcard_erowicon));
			holder.setViewRecipients(v.findViewById(R.id.giftcard_recipients_container));
			holder.setViewNotes(v.findViewById(R.id.giftcard_note_container));
			holder.setTvNote((TextView) v.findViewById(R.id.giftcard_note_tf));
			holder.setTvCardData((TextView) v.findViewById(R.id.giftcard_data_tf));
			holder.setTvDiscount((TextView) v.findViewById(R.id.giftcard_discamt));
			holder.setTvDiscountDescr((TextView) v.findViewById(R.id.giftcard_discamt_descr));
			holder.setTvNotExpired((TextView) v.findViewById(R.id.giftcard_expires));
			holder.setTvExpired((TextView) v.findViewById(R.id.giftcard_expired));
			holder.setTvExpires((TextView) v.findViewById(R.id.giftcard_expires_tf));
			holder.setTvRowIndex((TextView) v.findViewById(R.id.giftcard_count));
			holder.setTvValue((TextView) v.findViewById(R.id.giftcard_value_amt));
			holder.setTvRecipients((TextView) v.findViewById(R.id.giftcard_recipients_tf));
			v.setTag(holder);
		}
		else {
			holder = (GiftCardListViewAdapter.ViewHolder) v.getTag();
		}
		
		GiftCardActivationRequest request = listGiftCards.get(position-offset); // note the row at position zero is the add
		
		// Deleted requests keep their position and still count, but are collapsed with GONE. The
		// next line makes a reused view visible again.
		if (request.isDeleted()) {
			v.setVisibility(View.GONE);
			return v;
		}
		
		v.setVisibility(View.VISIBLE);
		
		holder.getIvIcon().setVisibility(request.isEGiftCard() ? View.GONE : View.VISIBLE);
		holder.getIvEIcon().setVisibility(request.isEGiftCard() ? View.VISIBLE : View.GONE);
		
		// Requests flagged to generate card data show a fixed label; all others show the first and
		// last four digits from the request.
		if (request.isGenerateCardData()) {
			holder.getTvCardData().setText(activity.getString(R.string.gift_card_generate));
		}
		else if (request.isManualKeyedTransaction()) {
			holder.getTvCardData().setText(request.getFirstAndLast4DigitsForDisplay());
		}
		else {
			holder.getTvCardData().setText(request.getFirstAndLast4DigitsForDisplay());
		}
		
		if (request.isExpired()) {
			holder.getTvExpired().setVisibility(View.VISIBLE);
			holder.getTvNotExpired().setVisibility(View.GONE);
		}
		else {
			holder.getTvExpired().setVisibility(View.GONE);
			holder.getTvNotExpired().setVisibility(View.VISIBLE);
		}
		
		holder.getTvExpires().setText(ViewUtils.getMMyyddFormattedString(request.getExpirationDate()));
		
		// Counts down from the top. With three cards and the add row, position 1 shows 3 and
		// position 3 shows 1, so the newest card at the front has the highest number.
		holder.getTvRowIndex().setText(MessageFormat.format(strTemplateGiftCardRow, Integer.valueOf(listGiftCards.size()+1-position)));
		holder.getTvValue().setText(ViewUtils.getCurrencyString(request.getActivationAmount()));
		
		// The discount line appears only for a positive amount, filled into the discount template;
		// the discount description line is always hidden.
		if (request.getDiscountAmount() > 0) {
			holder.getTvDiscount().setVisibility(View.VISIBLE);
			holder.getTvDiscount().setText(MessageFormat.format(strTemplateDisc, request.getDiscountAmount()));
		}
		else {
			holder.getTvDiscount().setVisibility(View.GONE);
		}
		
		holder.getTvDiscountDescr().setVisibility(View.GONE);
		
		StringBuffer sb = new StringBuffer();
		// Joins email addresses and phone number, adding ", " only when both are non-empty. Email
		// E with phone P gives "E, P", email alone gives "E", and neither hides the recipients
		// container.
		sb.append(request.getEmailAddresses() == null ? "" : request.getEmailAddresses());
		if (sb.length() > 0 && request.getCellPhoneNumber() != null && request.getCellPhoneNumber().length() > 0) sb.append(", ");
		sb.append(request.getCellPhoneNumber() == null ? "" : request.getCellPhoneNumber());

		if (sb.length() == 0) {
			holder.getViewRecipients().setVisibility(View.GONE);
		}
		else {
			holder.getViewRecipients().setVisibility(View.VISIBLE);
			holder.getTvRecipients().setText(sb.toString());
		}
		
		// A note that is null or only whitespace hides the notes container.
		if ((request.getDescription() != null) && (!request.getDescription().trim().equals(""))) {
			holder.getViewNotes().setVisibility(View.VISIBLE);
			holder.getTvNote().setText(request.getDescription());
		}
		else {
			holder.getViewNotes().setVisibility(View.GONE);
		}
		
		return v;
	}

	@Override
	public boolean isEnabled(int position) {
		// Every row, including the add row, can be clicked.
		return true;
	}
	
	@Override
	public int getViewTypeCount() {
		return 1;
	}
	
	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	@Override
	public Object getItem(int position) {
		return null;
	}

	/**
	 * Holds the views found once per inflated card row, so recycled rows skip the lookups.
	 */
	private class ViewHolder {
		private ImageView ivIcon;

		public ImageView getIvIcon() {
			return ivIcon;
		}

		public void setIvIcon(ImageView ivIcon) {
			this.ivIcon = ivIcon;
		}
		
		private ImageView ivEIcon;

		public ImageView getIvEIcon() {
			return ivEIcon;
		}

		public void setIvEIcon(ImageView ivIcon) {
			this.ivEIcon = ivIcon;
		}
		
		private TextView tvNotExpired, tvExpired;

		public TextView getTvNotExpired() {
			return tvNotExpired;
		}

		public void setTvNotExpired(TextView tvNotExpired) {
			this.tvNotExpired = tvNotExpired;
		}
		
		public TextView getTvExpired() {
			return tvExpired;
		}

		public void setTvExpired(TextView tvExpired) {
			this.tvExpired = tvExpired;
		}
		
		private TextView tvExpires;

		public TextView getTvExpires() {
			return tvExpires;
		}

		public void setTvExpires(TextView tvExpires) {
			this.tvExpires = tvExpires;
		}
		
		private TextView tvValue;

		public TextView getTvValue() {
			return tvValue;
		}

		public void setTvValue(TextView tvValue) {
			this.tvValue = tvValue;
		}
		
		private TextView tvDiscount;

		public TextView getTvDiscount() {
			return tvDiscount;
		}

		public void setTvDiscount(TextView tvDiscount) {
			this.tvDiscount = tvDiscount;
		}
		
		private TextView tvDiscountDescr;

		public TextView getTvDiscountDescr() {
			return tvDiscountDescr;
		}

		public void setTvDiscountDescr(TextView tvDiscountDescr) {
			this.tvDiscountDescr = tvDiscountDescr;
		}
		
		private TextView tvCardData;

		public TextView getTvCardData() {
			return tvCardData;
		}

		public void setTvCardData(TextView tvCardData) {
			this.tvCardData = tvCardData;
		}
		
		private TextView tvNote;

		public TextView getTvNote() {
			return tvNote;
		}

		public void setTvNote(TextView tvNote) {
			this.tvNote = tvNote;
		}
		
		private TextView tvRowIndex;

		public TextView getTvRowIndex() {
			return tvRowIndex;
		}

		public void setTvRowIndex(TextView tvRowIndex) {
			this.tvRowIndex = tvRowIndex;
		}
		
		private TextView tvRecipients;

		public TextView getTvRecipients() {
			return tvRecipients;
		}

		public void setTvRecipients(TextView spinner) {
			this.tvRecipients = spinner;
		}
		
		private View viewRecipients;

		public View getViewRecipients() {
			return viewRecipients;
		}

		public void setViewRecipients(View v) {
			this.viewRecipients = v;
		}
		
		private View viewNotes;

		public View getViewNotes() {
			return viewNotes;
		}

		public void setViewNotes(View v) {
			this.viewNotes = v;
		}
	}
}
