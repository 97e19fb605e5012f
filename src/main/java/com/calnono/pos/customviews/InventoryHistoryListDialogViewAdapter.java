/*
 * Lists inventory headers in a dialog, one row per bean, showing the vendor name and a line built
 * from a localized template with a formatted date-time and the cashier name. A constructor flag
 * switches the rows to purchase-order mode, which shows the purchase date instead of the inventory
 * date and puts a purchase-order icon on each newly inflated row. getView reuses rows through a
 * ViewHolder kept as the row tag.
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

public class InventoryHistoryListDialogViewAdapter extends BaseAdapter {

    private VectorInventoryHeaderBean vBeans;
    private LayoutInflater inflater;
    /**
     * Static, so one instance is shared by every adapter; it gives weekday, month/day/year, then
     * 12-hour hours:minutes with AM or PM, in the default locale.
     */
    private static final SimpleDateFormat sdf = new SimpleDateFormat("EEE, MM/dd/yyyy hh:mm a");
    private static final SimpleDateFormat sdf2 = new SimpleDateFormat("EEE, MM/dd/yyyy");
    /**
     * Read once from resources in the constructor and formatted with two arguments: the date text
     * and the cashier name.
     */
    private String rowTemplate;
    /**
     * If you want to show this as a purchase order list (it has slightly
     * different data) then set isPurchaseOrder to true.
     */
    private boolean isPurchaseOrder = false;

    public InventoryHistoryListDialogViewAdapter(Activity listViewActivity, VectorInventoryHeaderBean inventoryBeans, boolean isPurchaseOrder) {
        inflater = (LayoutInflater) listViewActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.vBeans = inventoryBeans;
        this.isPurchaseOrder = isPurchaseOrder;
        rowTemplate = listViewActivity.getString(R.string.inventory_history_data_template);
    }

    @Override
    public int getCount() {
        return vBeans == null ? 0 : vBeans.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // A recycled row is assumed to be one this method inflated, so its tag is cast straight to
        // ViewHolder.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.inventoryhistory_dialog_listview_row, null);
            holder = new ViewHolder();
            holder.setTvVendorName((TextView) convertView.findViewById(R.id.inventory_historyname));
            holder.setTvInformation((TextView) convertView.findViewById(R.id.inventory_historydatename));
            holder.setIvIcon((ImageView) convertView.findViewById(R.id.inventoryhistory_image));
            // The icon is set only when a row is inflated; the flag never changes after
            // construction, so recycled rows keep the right icon, and in inventory mode the
            // layout's own image stays.
            if (isPurchaseOrder) {                
                holder.getIvIcon().setImageResource(R.drawable.icons_purchaseorder);
            }
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        InventoryHeaderBean headerBean = vBeans.get(position);

        holder.getTvVendorName().setText(headerBean.vendorName);
        // Both modes use the date-time format sdf and the same cashier lookup; they differ only in
        // which date the header supplies.
        if (!isPurchaseOrder) {
            holder.getTvInformation().setText(MessageFormat.format(rowTemplate,
                    sdf.format(headerBean.getInventoryDate()),
                    ViewUtils.getReceiptCashierName(headerBean.employeeCD, headerBean.employeeName)));
        } else {
            holder.getTvInformation().setText(MessageFormat.format(rowTemplate,
                    sdf.format(headerBean.getPurchaseDate()),
                    ViewUtils.getReceiptCashierName(headerBean.employeeCD, headerBean.employeeName)));
        }
        return convertView;
    }

    /**
     * Reads the text of the view with id generic_dialog_text inside the given row view.
     */
    public String getRowTag(View convertView) {
        return ((TextView) convertView.findViewById(R.id.generic_dialog_text)).getText().toString();
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    /**
     * Holds the icon and two text views of a row behind getters and setters, filled once when the
     * row is inflated.
     */
    private class ViewHolder {

        private ImageView ivIcon;
        private TextView tvVendorName, tvInformation;

        /**
         * @return the ivIcon
         */
        public ImageView getIvIcon() {
            return ivIcon;
        }

        /**
         * @param ivIcon the ivIcon to set
         */
        public void setIvIcon(ImageView ivIcon) {
            this.ivIcon = ivIcon;
        }

        /**
         * @return the tvVendorName
         */
        public TextView getTvVendorName() {
            return tvVendorName;
        }

        /**
         * @param tvVendorName the tvVendorName to set
         */
        public void setTvVendorName(TextView tvVendorName) {
            this.tvVendorName = tvVendorName;
        }

        /**
         * @return the tvInformation
         */
        public TextView getTvInformation() {
            return tvInformation;
        }

        /**
         * @param tvInformation the tvInformation to set
         */
        public void setTvInformation(TextView tvInformation) {
            this.tvInformation = tvInformation;
        }
    }
}
