/*
 * Supplies one list row per inventory header, showing the vendor name and a line built from a
 * localized template, a date and the cashier name. The purchase flag fixed at construction decides
 * which date is read from each header (purchase date or inventory date) and whether rows get the
 * purchase-order icon. Rows are inflated once and then recycled through a ViewHolder stored in the
 * row's tag, so later binds only rewrite text.
 */
package com.calnono.pos.customviews;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnono.pos.cloud.services.InventoryHeaderBean;
import com.calnono.pos.cloud.services.VectorInventoryHeaderBean;
import com.calnono.pos.cloud.utils.ViewUtils;
import com.calnono.pos.handheld.R;

import java.text.MessageFormat;
import java.text.SimpleDateFormat;

public class InventoryHistoryListViewAdapter extends BaseAdapter
{
	private LayoutInflater inflater;
	
	// store list of objects in here.
	private VectorInventoryHeaderBean vBeans;
	/**
	 * Fixed for the adapter's lifetime; getView relies on this when it sets the icon only at first
	 * inflation.
	 */
	private boolean isPurchaseOrder = false;
	
	// template for the row information text
	private String rowTemplate;
		
	/**
	 * Abbreviated weekday, numeric date and a twelve-hour time with AM/PM marker; header dates in
	 * both modes are formatted with this pattern.
	 */
	private static final SimpleDateFormat sdf = new SimpleDateFormat("EEE, MM/dd/yyyy hh:mm a");
	private static final SimpleDateFormat sdf2 = new SimpleDateFormat("EEE, MM/dd/yyyy");

	public InventoryHistoryListViewAdapter(Activity activity, VectorInventoryHeaderBean vectorHeaders, boolean isPurchase)
	{
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.vBeans = vectorHeaders;
		this.isPurchaseOrder = isPurchase;
		rowTemplate = activity.getString(R.string.inventory_history_data_template);	
	}
	
	@Override
	public int getCount()
	{
		// A null header vector is treated as an empty list rather than failing.
		if (vBeans == null)
		{
			return 0;
		}
		return vBeans.size();
	}

	@Override
	public Object getItem(int position)
	{
		// Returns null for every position, so row data is reachable only through the vector passed
		// to the constructor.
		return null;
	}

	@Override
	public long getItemId(int position)
	{
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View rowView;
		ViewHolder viewHolder;
		
		// The icon drawable is set only here; because the purchase flag never changes, a recycled
		// row already carries the right icon.
		if (convertView == null)
		{
			rowView = inflater.inflate(R.layout.inventoryhistory_dialog_listview_row, null);
			viewHolder = new ViewHolder();
			
			viewHolder.setTvVendorName((TextView) rowView.findViewById(R.id.inventory_historyname));
			viewHolder.setTvInformation((TextView) rowView.findViewById(R.id.inventory_historydatename));
			viewHolder.setIvIcon((ImageView) rowView.findViewById(R.id.inventoryhistory_image));
			if(isPurchaseOrder)
			    viewHolder.getIvIcon().setImageResource(R.drawable.icons_purchaseorder);

			rowView.setTag(viewHolder);
		}
		else
		{
			rowView = convertView;
			viewHolder = (ViewHolder) rowView.getTag();
		}
		
		InventoryHeaderBean tempBean;
		
		// position must be below vBeans.size(), which getCount guarantees when the vector is
		// non-null.
		tempBean = vBeans.get(position);
		
		viewHolder.getTvVendorName().setText(tempBean.vendorName);
		// The template receives the formatted date as argument 0 and the cashier display name as
		// argument 1; only the source of the date differs between the two branches.
		if (isPurchaseOrder)
		    viewHolder.getTvInformation().setText(MessageFormat.format(rowTemplate, sdf.format(tempBean.getPurchaseDate()), 
		            ViewUtils.getReceiptCashierName(tempBean.employeeCD, tempBean.employeeName)));
		else
		    viewHolder.getTvInformation().setText(MessageFormat.format(rowTemplate, sdf.format(tempBean.getInventoryDate()), 
                ViewUtils.getReceiptCashierName(tempBean.employeeCD, tempBean.employeeName)));

		return rowView;
	}

	@Override
	public int getViewTypeCount()
	{
		// One layout serves every row, so any recycled view can be cast back to ViewHolder.
		return 1;
	}
	
	public String getRowTag(View listItemView)
	{
	    String itemName = ((TextView)listItemView.findViewById(R.id.generic_dialog_text)).getText().toString();
        return itemName;
	}

	@SuppressWarnings("unused")
	private class ViewHolder
	{	
		private ImageView ivIcon;
		private TextView tvVendorName;
		private TextView tvInformation;
		
        public ImageView getIvIcon() {
            return ivIcon;
        }
        public void setIvIcon(ImageView ivIcon) {
            this.ivIcon = ivIcon;
        }
        public TextView getTvVendorName() {
            return tvVendorName;
        }
        public void setTvVendorName(TextView tvVendorName) {
            this.tvVendorName = tvVendorName;
        }
        public TextView getTvInformation() {
            return tvInformation;
        }
        public void setTvInformation(TextView tvInformation) {
            this.tvInformation = tvInformation;
        }
	}
}
