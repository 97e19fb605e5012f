/*
 * Shows a list view with one row per street, city, state and zip entry, and tracks one highlighted
 * row by its index. The caller sets the index with setCurrentSelectedIndex and reads the matching
 * entry back through getSelectedBean, since getItem gives no data. Each getView call fills a row
 * from the entry at that position and paints it yellow only when it is the selected row.
 */
package com.calnono.pos.customviews;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnono.pos.cloud.beans.StreetNameCityStateZipBean;
import com.calnono.pos.handheld.R;

import java.util.ArrayList;
import java.util.List;

public class StreetNameCityZipAdapter extends BaseAdapter  {

    private LayoutInflater inflater;
    // This variable will contain the list to be displayed. 
    private List<StreetNameCityStateZipBean> listObjects;
    /**
     * -1 means no row is selected, and getSelectedBean returns null for any negative value.
     */
    private int currentSelectedIndex = -1;

    public StreetNameCityZipAdapter(Activity activity, List<StreetNameCityStateZipBean> listObjects) {
        inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        this.listObjects = listObjects;
    }

    public int getCurrentSelectedIndex() {
        return currentSelectedIndex;
    }

    public void setCurrentSelectedIndex(int currentSelectedRow) {
        this.currentSelectedIndex = currentSelectedRow;
    }

    /**
     * Creates an empty list when none is held, so callers always get a non-null list; that new
     * list becomes the one the adapter displays.
     */
    public List<StreetNameCityStateZipBean> getListObjects() {
        if (this.listObjects == null)
            this.listObjects = new ArrayList<StreetNameCityStateZipBean>();
        return listObjects;
    }

    public void setListObjects(List<StreetNameCityStateZipBean> listObjects) {
        this.listObjects = listObjects;
    }

    /**
     * The index must be below the list size; with the default -1 this returns null.
     */
    public StreetNameCityStateZipBean getSelectedBean() {
        if (currentSelectedIndex >= 0)
                return listObjects.get(currentSelectedIndex);
        return null;
    }

    @Override
    public int getCount() {
        return listObjects == null ? 0 : listObjects.size();
    }

    @Override
    public Object getItem(int position) {
        // Rows are not exposed as items or ids, so callers reach the data through getSelectedBean
        // or getListObjects.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public boolean isEnabled(int position) {
        // Returns false only when the position equals the list size; since getCount equals that
        // size, every shown row stays enabled.
        if (listObjects == null || position != listObjects.size())
            return true;
        else
            return false;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;

        // A recycled row carries its ViewHolder in its tag, so the findViewById lookups run only
        // when a row is first inflated.
        if (convertView != null && convertView.getTag() != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            convertView = (LinearLayout) inflater.inflate(R.layout.customer_street_row, null);
            viewHolder = new ViewHolder();
            viewHolder.setTvCityName((TextView)convertView.findViewById(R.id.street_city));
            viewHolder.setTvStateCD((TextView)convertView.findViewById(R.id.street_state));
            viewHolder.setTvStreetName((TextView)convertView.findViewById(R.id.street_name));
            viewHolder.setTvZipCode((TextView)convertView.findViewById(R.id.street_zip));
            // The row layout also holds a notes view that this list never fills, so it is hidden.
            convertView.findViewById(R.id.customer_notes).setVisibility(View.GONE);

            convertView.setTag(viewHolder);
        }

        StreetNameCityStateZipBean currentBean = listObjects.get(position);
        viewHolder.getTvStreetName().setText(currentBean.getStreetName());
        viewHolder.getTvCityName().setText(currentBean.getCity());
        viewHolder.getTvStateCD().setText(currentBean.getState());
        // Left-pad zip codes that lost their leading zeros as numbers
        String zipCode = String.valueOf(currentBean.getZipCode());
        // Zip codes stored as numbers lose their leading zeros: 2134 becomes "02134", and 501
        // passes both checks to become "00501".
        if (currentBean.getZipCode() < 10000l) {
            if (currentBean.getZipCode() < 1000l)
                zipCode = "0" + zipCode;
            zipCode = "0" + zipCode;
        }
        viewHolder.getTvZipCode().setText(zipCode);

        // Both branches set the background because a recycled row may still show the yellow of an
        // earlier selected position.
        if (currentSelectedIndex == position)
            convertView.setBackgroundResource(R.color.yellow);
        else
            convertView.setBackgroundResource(android.R.color.transparent);

        return convertView;
    }

    /**
     * Empties the held list, which is the same object passed to the constructor or setter, then
     * drops it; afterwards getCount returns 0.
     */
    public void setForGC() {
        if (listObjects != null) {
            listObjects.clear();
            listObjects = null;
        }
    }

    /**
     * Caches the four text views of one row so getView can refill it without searching the layout
     * again.
     */
    private class ViewHolder {
        private TextView tvStreetName;
        private TextView tvCityName;
        private TextView tvStateCD;
        private TextView tvZipCode;


        public TextView getTvStreetName() {
            return tvStreetName;
        }

        public void setTvStreetName(TextView tvStreetName) {
            this.tvStreetName = tvStreetName;
        }

        public TextView getTvCityName() {
            return tvCityName;
        }

        public void setTvCityName(TextView tvCityName) {
            this.tvCityName = tvCityName;
        }

        public TextView getTvStateCD() {
            return tvStateCD;
        }

        public void setTvStateCD(TextView tvStateCD) {
            this.tvStateCD = tvStateCD;
        }

        public TextView getTvZipCode() {
            return tvZipCode;
        }

        public void setTvZipCode(TextView tvZipCode) {
            this.tvZipCode = tvZipCode;
        }
    }

}
