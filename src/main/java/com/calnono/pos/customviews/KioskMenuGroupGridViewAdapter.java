/*
 * Fills a kiosk grid with one cell per menu group, showing the group name rendered from HTML and
 * an image loaded from the file system by file name, or a placeholder when no name is given.
 * Groups that are not active have their image drawn in greyscale through a colour filter built
 * once in the constructor. Cells are recycled through a ViewHolder kept in the cell's tag, so each
 * bind resets the visibility, image and filter that a previous group may have left behind.
 */
package com.calnono.pos.customviews;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnono.pos.cloud.beans.CloudMenuGroupBean;
import com.calnono.pos.cloud.image.FileSystemImageLoader;
import com.calnono.pos.handheld.R;

import java.util.List;

public class KioskMenuGroupGridViewAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	
	// store list of objects in here.
	private List<CloudMenuGroupBean> listObjects;
	private Activity activity;
	/**
	 * Built with saturation 0, which strips all colour and keeps only brightness.
	 */
	private ColorMatrixColorFilter greyScaleMatrixFilter;
	int gridWidth = 0;
	int gridHeight = 0;

	public KioskMenuGroupGridViewAdapter(Activity inActivity, List<CloudMenuGroupBean> list, int inWidth, int inHeight) {
		inflater = (LayoutInflater) inActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		activity = inActivity;
		listObjects = list;
		// used to make the color matrix for the images.
		ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0);
		greyScaleMatrixFilter = new ColorMatrixColorFilter(matrix);
		gridWidth = inWidth;
		gridHeight = inHeight;
	}

	@Override
	public int getViewTypeCount() {
		return 1;
	}

	@Override
	public int getCount() {
		// A null list is treated as an empty grid.
		if (listObjects == null) {
			return 0;
		}
		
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
		return true;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		View rowView;
		ViewHolder viewHolder;
		if (convertView == null) {
			rowView = inflater.inflate(R.layout.kiosk_menugroup_cell, null);
			viewHolder = new ViewHolder();
			viewHolder.tvText  = (TextView) rowView.findViewById(R.id.kiosk_menucat_name);
			viewHolder.imageView  = (ImageView) rowView.findViewById(R.id.kiosk_image);
			rowView.setTag(viewHolder);
		} else {
			rowView = convertView;
			viewHolder = (ViewHolder) rowView.getTag();
		}

		// A null entry leaves a hole: the cell keeps its slot in the grid but is hidden, with its
		// old content left in place.
		CloudMenuGroupBean bean = listObjects.get(position);
		if( bean == null ) {
			rowView.setVisibility(View.INVISIBLE);
		}
		else {
			// Set back explicitly because a recycled cell may have been hidden for a null entry.
			rowView.setVisibility(View.VISIBLE);
			// Html.fromHtml renders markup in the group name, such as entities, instead of showing
			// it literally.
			viewHolder.tvText.setText(Html.fromHtml(bean.getMenuGroupNM()));

			// Reset the image.
			viewHolder.imageView.setImageDrawable(null);
			boolean hasImage = false;
			// A null or blank file name skips the file lookup, and the placeholder below is used.
			if( bean.getImageFileName() != null && bean.getImageFileName().trim().length() > 0 ) {
				Bitmap bm = null;
				// Grab image from file system.
				bm = FileSystemImageLoader.getInstance().retrieveImageFromFileSystem(bean.getImageFileName(), activity);
				viewHolder.imageView.setImageBitmap(bm);
				viewHolder.imageView.setVisibility(View.VISIBLE);
				hasImage = true;
			}
			
			if( ! hasImage ) {
				viewHolder.imageView.setImageResource(R.drawable.noimage3);
			}
			
			
			// Show grey colors if item is not active.
			if( bean.isActive() ) {
                // Clearing is needed because a recycled cell may still carry the grey filter from
                // an inactive group.
                viewHolder.imageView.clearColorFilter();
			}
			else {
				viewHolder.imageView.setColorFilter(greyScaleMatrixFilter);
			}
			if( bean.isActive() ) {
				viewHolder.imageView.clearColorFilter();
			}
			else {
				viewHolder.imageView.setColorFilter(greyScaleMatrixFilter);
			}
			// The position is stored as an Integer tag on both views and rewritten on every bind,
			// since a recycled cell may now stand for another position.
			viewHolder.tvText.setTag(position);
			viewHolder.imageView.setTag(position);
		}
		return rowView;
	}
	/**
	 * Holds the two views found at inflation so that rebinding skips the view lookups.
	 */
	private class ViewHolder {
		private TextView tvText;
		private ImageView imageView;
	
	}
}
