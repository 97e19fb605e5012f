/*
 * Displays GenericDialogRowInterface items as rows with text, an optional image, a red
 * strike-through style for marked items and a disabled state. setIntialIndex picks one row to draw
 * with the pressed background; every other row gets the normal menu background. getView reuses row
 * views through a ViewHolder tag, so each call first resets every style it may change and then
 * applies the item's own.
 */
package com.calnono.pos.customviews;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calnono.pos.handheld.R;

import java.util.List;

public class GenericDialogListViewAdapter extends BaseAdapter {
	private List<GenericDialogRowInterface> listObjects;
	private LayoutInflater inflater;
	private int selectedColor;
	private int transparentColor;
	/**
	 * -1 means no row is highlighted.
	 */
	private int initialIndex = -1;

	public GenericDialogListViewAdapter(Activity a, List<GenericDialogRowInterface> listObjects) {
		inflater = (LayoutInflater) a.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.listObjects = listObjects;
	}
	
	public void setForGC() {
		
	}
	
	@Override
	public int getViewTypeCount() {
		return 1;
	}
	
	// Set the selected list item
	public void setIntialIndex(int index) {
		// Is the index within range?
		if ((listObjects != null) && (listObjects.size() > index)) {
			// Only an upper bound is checked, so a negative index is also stored. It then
			// highlights nothing, because getView highlights only when the index is zero or more.
			initialIndex = index;			
			// Redraws the rows so the new highlight shows.
			notifyDataSetChanged();
		}
	}
	
	@Override
	public int getCount() {
		return listObjects.size();
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	@Override
	public Object getItem(int position) {
		return null;
	}
	
	@Override
	public View getView(int position, View view, ViewGroup parent) {		
		ViewHolder holder;
		if (view == null) {
			RelativeLayout rowLayout = (RelativeLayout) inflater.inflate(R.layout.generic_dialog_listview_row, null);
			holder = new ViewHolder();
			holder.setDisplayValue((TextView) rowLayout.findViewById(R.id.generic_dialog_text));
			holder.setImageView((ImageView) rowLayout.findViewById(R.id.generic_dialog_image));
			
			view = rowLayout;			
			view.setTag(holder);
		}
		else {
			holder = (ViewHolder) view.getTag();
		}
		
		holder.getDisplayValue().setText(listObjects.get(position).getDisplayValue());
		// Colour and strike-through are reset first because a recycled row may still carry the red
		// struck-through style of an earlier item.
		holder.getDisplayValue().setTextColor(Color.BLACK);
		holder.getDisplayValue().setPaintFlags(holder.getDisplayValue().getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
		if (listObjects.get(position).isStrikeThrough()) {
			holder.getDisplayValue().setTextColor(Color.RED);
			holder.getDisplayValue().setPaintFlags(holder.getDisplayValue().getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		}

		view.setEnabled(!listObjects.get(position).isDisabled());
		
		// Stores the item's identifier, which may be null, as the text view's tag.
		holder.getDisplayValue().setTag(listObjects.get(position).getIdentifier());
		
		int iRes = listObjects.get(position).getImageResource();
		// A resource id of zero or less hides the image with INVISIBLE, which keeps its space so
		// the text stays in the same place across rows.
		if (iRes <= 0) {
			holder.getImageView().setVisibility(View.INVISIBLE);
		}
		else {
			holder.getImageView().setBackgroundResource(iRes);
			holder.getImageView().setVisibility(View.VISIBLE);
		}
		
		
		if (initialIndex >= 0) {
			if (position == initialIndex) {
				view.setBackgroundResource(R.drawable.btn_menuitem_pressed);
			}
			else {
				view.setBackgroundResource(R.drawable.btn_menuitems);
			}
		}
		else {
			view.setBackgroundResource(R.drawable.btn_menuitems);
		}
		
		return view;
	}

	public String getRowTag(View view) {
		// Returns the row's displayed text, not the identifier stored as the text view's tag.
		TextView disc = (TextView) view.findViewById(R.id.generic_dialog_text);
		return disc.getText().toString();
	}
	
	private class ViewHolder {
		private TextView displayValue;

		public TextView getDisplayValue() {
			return displayValue;
		}

		public void setDisplayValue(TextView displayValue) {
			this.displayValue = displayValue;
		}
		
		private ImageView imageView;

		public ImageView getImageView() {
			return imageView;
		}

		public void setImageView(ImageView imageView) {
			this.imageView = imageView;
		}
	}
}
