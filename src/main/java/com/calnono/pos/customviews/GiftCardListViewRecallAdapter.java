/*
 * Binds a list of gift card beans to list rows: one inflated row per card, with the row's child
 * views cached in a ViewHolder stored as the row's tag. The caller hands the cards over through
 * setGiftCards. The list view then calls getCount and getView, and getGiftCardBean maps a row
 * position back to its card. The constructor reads the screen size once from the host activity and
 * uses it to hide the more-options icon. Deleted cards keep their slot in the count, but their row
 * is hidden.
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

import com.calnono.pos.cloud.services.CloudGiftCardBean;
import com.calnono.pos.cloud.services.VectorCloudGiftCardBean;
import com.calnono.pos.cloud.utils.ViewUtils;
import com.calnono.pos.handheld.BasicActivity;
import com.calnono.pos.handheld.BasicFragmentActivity;
import com.calnono.pos.handheld.R;

import java.text.MessageFormat;

public class GiftCardListViewRecallAdapter extends BaseAdapter
{
	private LayoutInflater inflater;
	private String strTemplateDisc;
	private String strTemplateGiftCardRow;
	private VectorCloudGiftCardBean listGiftCards;
	/**
	 * Stays false unless the activity is one of the two base activity types that can report a
	 * small screen.
	 */
	boolean isSmallScreen = false;
	private Activity activity;
	
	public GiftCardListViewRecallAdapter(Activity activity)
	{
		this.inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Both MessageFormat patterns are read once here. getView fills them with the row number
		// and the discount.
		this.strTemplateDisc = activity.getString(R.string.gift_card_disc);
		this.strTemplateGiftCardRow = activity.getString(R.string.gift_card_count);
		this.activity = activity;
		
		if(activity instanceof BasicActivity)
		{
			isSmallScreen = ((BasicActivity)activity).isSmallScreen();
		}
		else if(activity instanceof BasicFragmentActivity)
		{
			isSmallScreen = ((BasicFragmentActivity)activity).isSmallScreen();
		}
	}
	
	/**
	 * Only swaps the reference. The list view sees the new cards the next time it asks for the
	 * count and the views, for example after notifyDataSetChanged.
	 */
	public void setGiftCards(VectorCloudGiftCardBean listGiftCards)
	{
		this.listGiftCards = listGiftCards;
	}
	
	/**
	 * Returns null when no list is set or when the position is not below the size. For example,
	 * with 3 cards, position 3 gives null.
	 */
	public CloudGiftCardBean getGiftCardBean(int position)
	{
		if(listGiftCards != null && listGiftCards.size() > position)
		{
			return listGiftCards.get(position);
		}
		return null;
	}
	
	public VectorCloudGiftCardBean getGiftCards()
	{
		return listGiftCards;
	}
	
	@Override
	public int getCount()
	{
		// With no list set, the count is 0, so the list view never calls getView and never reaches
		// the listGiftCards access there.
		return (listGiftCards == null) ? 0 : listGiftCards.size();
	}
	
	@Override
	public Object getItem(int position)
	{
		// Cards are read through getGiftCardBean. This method gives null for every position.
		return null;
	}
	
	@Override
	public long getItemId(int position)
	{
		return 0;
	}
	
	@Override
	public int getViewTypeCount()
	{
		return 1;
	}
	
	@Override
	public boolean isEnabled(int position)
	{
		return true;
	}
	
	/**
	 * Builds a new row or reuses a recycled one, then rewrites every field that depends on the
	 * card. A recycled row still holds the previous card's text and visibility, so each branch
	 * below sets both of its cases.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder viewHolder = null;
		
		// A recycled row is reused only when it carries a holder tag. Any other view is replaced
		// by a fresh inflation.
		if(convertView == null || convertView.getTag() == null)
		{
			convertView = (LinearLayout)inflater.inflate(R.layout.activity_giftcardlookuprow, null);
			viewHolder = new ViewHolder();
			viewHolder.setIvIcon((ImageView)convertView.findViewById(R.id.giftcard_rowicon));
			viewHolder.setIvEIcon((ImageView)convertView.findViewById(R.id.giftcard_erowicon));
			viewHolder.setViewRecipients(convertView.findViewById(R.id.giftcard_recipients_container));
			viewHolder.setViewNotes(convertView.findViewById(R.id.giftcard_note_container));
			viewHolder.setTvNote((TextView)convertView.findViewById(R.id.giftcard_note_tf));
			viewHolder.setTvCardData((TextView)convertView.findViewById(R.id.giftcard_data_tf));
			viewHolder.setTvDiscount((TextView)convertView.findViewById(R.id.giftcard_discamt));
			viewHolder.setTvDiscountDescr((TextView)convertView.findViewById(R.id.giftcard_discamt_descr));
			viewHolder.setTvNotExpired((TextView)convertView.findViewById(R.id.giftcard_expires));
			viewHolder.setTvExpired((TextView)convertView.findViewById(R.id.giftcard_expired));
			viewHolder.setTvExpires((TextView)convertView.findViewById(R.id.giftcard_expires_tf));
			viewHolder.setTvValue((TextView)convertView.findViewById(R.id.giftcard_value_amt));
			viewHolder.setTvRecipients((TextView)convertView.findViewById(R.id.giftcard_recipients_tf));
			viewHolder.setTvBalance((TextView)convertView.findViewById(R.id.giftcard_balance_tf));
			viewHolder.setTvCount((TextView)convertView.findViewById(R.id.giftcard_count));
			viewHolder.setIvMoreOptions((ImageView)convertView.findViewById(R.id.giftcard_moreoptions));
			
			// Without this tag, every recycled row would be inflated again and its views looked up
			// again.
			convertView.setTag(viewHolder);
		}
		else
		{
			viewHolder = (ViewHolder)convertView.getTag();
		}
		
		// The position is assumed to lie below getCount, which the list view guarantees. elementAt
		// throws for anything outside the list.
		CloudGiftCardBean gcb = listGiftCards.elementAt(position);
		if(gcb.isDeleted())
		{
			// The row stays in the count, so the numbering below still counts deleted cards. If
			// the first card is deleted, the third card still shows row 3.
			convertView.setVisibility(View.GONE);
		}
		else
		{
			// Needed because a recycled row may have been hidden for a deleted card.
			convertView.setVisibility(View.VISIBLE);
			if(isSmallScreen)
			{
				// This is only ever set to GONE. That holds because isSmallScreen is fixed for the
				// adapter's whole life.
				viewHolder.getIvMoreOptions().setVisibility(View.GONE);
			}
			
			// Exactly one of the two icons is visible: the e-gift icon for e-gift cards and the
			// plain icon otherwise.
			viewHolder.getIvIcon().setVisibility(gcb.isEGift() ? View.GONE : View.VISIBLE);
			viewHolder.getIvEIcon().setVisibility(gcb.isEGift() ? View.VISIBLE : View.GONE);
			// Rows are numbered from 1, so position 0 shows 1. MessageFormat formats the number
			// for the locale, so row 1000 may appear as 1,000.
			viewHolder.getTvCount().setText(MessageFormat.format(strTemplateGiftCardRow, (position + 1)));
			viewHolder.getTvCardData().setText(gcb.getMsr());
			
			// The red expired label needs both the expired flag and a positive expiration date. A
			// card flagged expired but with a date of 0 gets the black label and an empty date.
			if(gcb.isExpired() && gcb.getExpirationDateAsLong() > 0)
			{
				viewHolder.getTvNotExpired().setText(activity.getString(R.string.gift_card_expired));
				viewHolder.getTvNotExpired().setTextColor(activity.getResources().getColor(com.zoho.livechat.android.R.color.red));
			}
			else
			{
				viewHolder.getTvNotExpired().setText(activity.getString(R.string.gift_card_expires));
				viewHolder.getTvNotExpired().setTextColor(activity.getResources().getColor(R.color.black));
			}
			
			// A date of 0 or less clears the text. Otherwise a recycled row would keep another
			// card's date.
			if(gcb.getExpirationDateAsLong() > 0)
			{
				viewHolder.getTvExpires().setText(ViewUtils.getMMyyddFormattedString(gcb.getExpirationDate()));
			}
			else
			{
				viewHolder.getTvExpires().setText("");
			}
			
			// An amount of exactly zero shows dashes instead of a currency amount.
			if(gcb.getAmount() == 0.0)
			{
				viewHolder.getTvValue().setText("-----");
			}
			else
			{
				viewHolder.getTvValue().setText(ViewUtils.getCurrencyString(gcb.getAmount()));
			}
			
			// The balance is always shown, even when it is zero.
			viewHolder.getTvBalance().setText(ViewUtils.getCurrencyString(gcb.getBalance()));
			
			//Discount row
			if(gcb.getDiscount() > 0.0d)
			{
				viewHolder.getTvDiscount().setVisibility(View.VISIBLE);
				// The discount appears only when it is above zero. MessageFormat renders it in the
				// locale's number format inside the template.
				viewHolder.getTvDiscount().setText(MessageFormat.format(strTemplateDisc, gcb.getDiscount()));
			}
			else
			{
				viewHolder.getTvDiscount().setVisibility(View.GONE);
			}
			
			viewHolder.getTvDiscountDescr().setVisibility(View.GONE);
			// The description is shown only when it is non-null and non-empty. Otherwise it is
			// hidden.
			if(gcb.getDiscountDescr() != null && gcb.getDiscountDescr().length() > 0)
			{
				viewHolder.getTvDiscountDescr().setVisibility(View.VISIBLE);
				viewHolder.getTvDiscountDescr().setText(gcb.getDiscountDescr());
			}
			else
			{
				viewHolder.getTvDiscountDescr().setVisibility(View.GONE);
			}
			
			// Joins the email and text addresses. Both E and T give "E, T". Only E gives "E".
			// Only T gives "T".
			StringBuffer sbData = new StringBuffer();
			sbData.append((gcb.getEmailAddress() == null) ? "" : gcb.getEmailAddress());
			
			if(sbData.length() > 0 && gcb.getTextAddress() != null && gcb.getTextAddress().length() > 0)
			{
				sbData.append(", ");
			}
			
			sbData.append((gcb.getTextAddress() == null) ? "" : gcb.getTextAddress());
			
			// When both addresses are missing or empty, the joined text is empty and the whole
			// recipients block is hidden.
			if(sbData.length() == 0)
			{
				viewHolder.getViewRecipients().setVisibility(View.GONE);
			}
			else
			{
				viewHolder.getViewRecipients().setVisibility(View.VISIBLE);
				viewHolder.getTvRecipients().setText(sbData.toString());
			}
			
			// A note made only of whitespace counts as no note and hides the notes block.
			if(gcb.getNote() == null || gcb.getNote().trim().length() == 0)
			{
				viewHolder.getViewNotes().setVisibility(View.GONE);
			}
			else
			{
				viewHolder.getViewNotes().setVisibility(View.VISIBLE);
				viewHolder.getTvNote().setText(gcb.getNote());
			}
			
			// Stores the row position on the icon. getGiftCardBean can turn that position back
			// into the card.
			viewHolder.getIvMoreOptions().setTag(position);
		}
		
		return convertView;
	}
	
	/**
	 * Caches the child views found once per inflated row, so rebinding a recycled row skips the
	 * findViewById lookups. Each field is written once during inflation and read on every bind.
	 */
	private class ViewHolder
	{
		private ImageView ivIcon;
		private ImageView ivEIcon;
		
		private ImageView ivEditOrderButton;
		private ImageView ivMoreOptions;
		
		private TextView tvNotExpired;
		private TextView tvExpired;
		private TextView tvExpires;
		private TextView tvValue;
		private TextView tvDiscount;
		private TextView tvDiscountDescr;
		private TextView tvCardData;
		private TextView tvNote;
		private TextView tvRecipients;
		private TextView tvBalance;
		
		private View viewRecipients;
		private View viewNotes;
		
		private TextView tvCount;
		
		public ImageView getIvIcon()
		{
			return ivIcon;
		}
		public void setIvIcon(ImageView ivIcon)
		{
			this.ivIcon = ivIcon;
		}
		
		public ImageView getIvEIcon()
		{
			return ivEIcon;
		}
		public void setIvEIcon(ImageView ivEIcon)
		{
			this.ivEIcon = ivEIcon;
		}
		
		public TextView getTvNotExpired()
		{
			return tvNotExpired;
		}
		public void setTvNotExpired(TextView tvNotExpired)
		{
			this.tvNotExpired = tvNotExpired;
		}
		
		public TextView getTvExpired()
		{
			return tvExpired;
		}
		public void setTvExpired(TextView tvExpired)
		{
			this.tvExpired = tvExpired;
		}
		
		public TextView getTvExpires()
		{
			return tvExpires;
		}
		public void setTvExpires(TextView tvExpires)
		{
			this.tvExpires = tvExpires;
		}
		
		public TextView getTvValue()
		{
			return tvValue;
		}
		public void setTvValue(TextView tvValue)
		{
			this.tvValue = tvValue;
		}
		public TextView getTvDiscount()
		{
			return tvDiscount;
		}
		public void setTvDiscount(TextView tvDiscount)
		{
			this.tvDiscount = tvDiscount;
		}

		public TextView getTvDiscountDescr()
		{
			return tvDiscountDescr;
		}

		public void setTvDiscountDescr(TextView tvDiscountDescr)
		{
			this.tvDiscountDescr = tvDiscountDescr;
		}

		public TextView getTvCardData()
		{
			return tvCardData;
		}
		public void setTvCardData(TextView tvCardData)
		{
			this.tvCardData = tvCardData;
		}
		public TextView getTvNote()
		{
			return tvNote;
		}
		public void setTvNote(TextView tvNote)
		{
			this.tvNote = tvNote;
		}
		
		public TextView getTvRecipients()
		{
			return tvRecipients;
		}

		public void setTvRecipients(TextView tvRecipients)
		{
			this.tvRecipients = tvRecipients;
		}

		public View getViewRecipients()
		{
			return viewRecipients;
		}

		public void setViewRecipients(View viewRecipients)
		{
			this.viewRecipients = viewRecipients;
		}

		public View getViewNotes()
		{
			return viewNotes;
		}

		public void setViewNotes(View viewNotes)
		{
			this.viewNotes = viewNotes;
		}

		public TextView getTvBalance()
		{
			return tvBalance;
		}

		public void setTvBalance(TextView tvBalance)
		{
			this.tvBalance = tvBalance;
		}

		public ImageView getIvEditOrderButton()
		{
			return ivEditOrderButton;
		}

		public void setIvEditOrderButton(ImageView ivEditOrderButton)
		{
			this.ivEditOrderButton = ivEditOrderButton;
		}

		public ImageView getIvMoreOptions()
		{
			return ivMoreOptions;
		}

		public void setIvMoreOptions(ImageView ivMoreOptions)
		{
			this.ivMoreOptions = ivMoreOptions;
		}

		public TextView getTvCount()
		{
			return tvCount;
		}

		public void setTvCount(TextView tvCount)
		{
			this.tvCount = tvCount;
		}
	}
}
