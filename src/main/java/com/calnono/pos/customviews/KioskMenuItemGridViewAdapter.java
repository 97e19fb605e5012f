/*
 * Feeds a grid of kiosk menu items. Each cell shows the item name rendered as HTML and the item's
 * image, which is loaded from the file system or replaced by a fallback drawable, and the image is
 * greyed out when the item is inactive. Cells are treated as rows of five, and getView checks
 * every item in a cell's row to choose between the image layout and the text-only layout, so all
 * cells of one row share a layout. Null entries keep their slot but render invisible. Views are
 * recycled through a ViewHolder stored in the view tag.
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

import com.calnono.pos.cloud.image.FileSystemImageLoader;
import com.calnono.pos.cloud.services.CloudMenuItemWSBean;
import com.calnono.pos.handheld.R;

import java.util.List;

public class KioskMenuItemGridViewAdapter extends BaseAdapter
{
	/**
	 * Backing list. It may be null, which gives a count of 0, and it may hold null entries, which
	 * render as invisible placeholder cells.
	 */
	private List<CloudMenuItemWSBean>	listObjects	= null;
	private LayoutInflater				inflater	= null;
	private Activity	activity	= null;
	/**
	 * Saturation-0 filter built once in the constructor and reused on every inactive item's image.
	 */
	private ColorMatrixColorFilter	greyScaleMatrixFilter	= null;
	
	int	gridWidth			= 0;
	int	gridHeight		= 0;
	
	public KioskMenuItemGridViewAdapter(Activity activity, List<CloudMenuItemWSBean> listKioskItems, int width, int height)
	{
		// Cache the LayoutInflate to avoid asking for a new one each time.
		this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.activity = activity;
		this.listObjects = listKioskItems;
		
		// A saturation of 0 removes all colour, turning the image grey.
		ColorMatrix cm = new ColorMatrix();
		cm.setSaturation(0);
		greyScaleMatrixFilter = new ColorMatrixColorFilter(cm);
		
		gridWidth = width;
		gridHeight= height;
	}
	
	@Override
	public int getCount()
	{
		return listObjects == null ? 0 : listObjects.size();
	}
	
	@Override
	public Object getItem(int position)
	{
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
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder;
		
		// A recycled cell already carries its ViewHolder in its tag, so the findViewById lookups
		// only run for newly inflated cells.
		if(convertView == null)
		{
	    // inflated once per layout cell
			convertView= inflater.inflate(R.layout.kiosk_menuitem_cell, (ViewGroup) null);
			
			holder= new ViewHolder();
			holder.tvText	= (TextView) convertView.findViewById(R.id.kiosk_menuitem_name);
			holder.tvTextNoImage	= (TextView) convertView.findViewById(R.id.kiosk_menuitem_name_noimage);
			holder.tvDescription	= (TextView) convertView.findViewById(R.id.kiosk_menuitem_descr);
			holder.tvCalories	= (TextView) convertView.findViewById(R.id.kiosk_menuitem_cals);
			holder.vMenuItemContainer	= convertView.findViewById(R.id.kiosk_menuitem_container);
			holder.vMenuItemContainerNoImage	= convertView.findViewById(R.id.kiosk_menuitem_container_noimage);
			holder.imageView	= (ImageView) convertView.findViewById(R.id.kiosk_image);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Check for empty
		CloudMenuItemWSBean bean = listObjects.get(position);
		if(bean != null)
		{
			convertView.setVisibility(View.VISIBLE);
			// Both name views get the same text because which container is visible is only decided
			// further down.
			holder.tvText.setText(Html.fromHtml(bean.getMenuItemName()));
			
			holder.tvTextNoImage.setText(Html.fromHtml(bean.getMenuItemName()));
			
      // A null, empty or whitespace-only file name counts as no image and gets the fallback
      // drawable.
      if(bean.getImageFileName() != null && bean.getImageFileName().trim().length() > 0)
      {
      	Bitmap bitmap = FileSystemImageLoader.getInstance().retrieveImageFromFileSystem(bean.getImageFileName(), activity);
      	holder.imageView.setImageBitmap(bitmap);
      }
      else
      {
      	holder.imageView.setImageResource(R.drawable.noimage3);
      }

      // Walk back to the first index of this cell's row of five. For example, position 7 steps
      // down to 5, and position 10 stays at 10.
      int x = position; // To go back
      while(x >= 0 && x % 5 !=0)
      {
      	x--;
      }
      
      // Check for NO blackHover in the whole line
      boolean withoutBlackHover = true;
      int count = getCount();
      // Scan the row's five slots and stop at the end of the list. One item with a non-blank image
      // file name is enough to use the image layout for the whole row. For example, a last row
      // holding only positions 10 and 11, both without images, leaves withoutBlackHover true.
      for(int i=x;i<x+5;i++)
      {
      	if(i < count)
      	{
      		if(listObjects.get(i) != null && !(listObjects.get(i).getImageFileName() == null || listObjects.get(i).getImageFileName().trim().length() <= 0))
          {
      			// At least one item with black hover so OK
          	withoutBlackHover = false;
          	break;
          }
      	}
      	else break;
      }
      
      if(withoutBlackHover)
      {
      	holder.vMenuItemContainer.setVisibility(View.GONE);
      	holder.vMenuItemContainerNoImage.setVisibility(View.VISIBLE);
      }
      else
      {
      	holder.vMenuItemContainer.setVisibility(View.VISIBLE);
      	holder.vMenuItemContainerNoImage.setVisibility(View.GONE);
      }
      
      // Active items must clear the filter, because a recycled view may still carry the grey
      // filter from an inactive item it showed before.
      if(bean.isActive())
      {
      	holder.imageView.clearColorFilter();
      }
      else
      {
      	holder.imageView.setColorFilter(greyScaleMatrixFilter);
      }
		}
		else
		{
			// INVISIBLE keeps the cell's space in the grid, so a null entry leaves a blank slot.
			convertView.setVisibility(View.INVISIBLE);
			holder.tvText.setOnClickListener(null);
			holder.tvTextNoImage.setOnClickListener(null);
		}
		
		return convertView;
	}
	
	private class ViewHolder
	{
		private TextView	tvText;
		private TextView	tvTextNoImage;
		private TextView	tvDescription;
		private TextView	tvCalories;
		private View vMenuItemContainer;
		private View vMenuItemContainerNoImage;
		private ImageView	imageView;
	}
}
