/*
 * Shows call-centre store rows from a fixed list of sample stores built in the constructor: one
 * store, or three when manyListObjects is true. Each row shows a name, street address, city line,
 * distance and direction, timings, and a favourite marker. getView binds those fields through a
 * ViewHolder kept in the row's tag. A selection index can be stored and read back through the
 * getter and setter.
 */
package com.calnono.pos.customviews;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnono.pos.cloud.model.CallCenterStoreFrontBean;
import com.calnono.pos.handheld.R;

import java.util.ArrayList;
import java.util.List;

public class CallCenterStoreListViewAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<CallCenterStoreFrontBean> listObjects = new ArrayList<CallCenterStoreFrontBean>();
    /**
     * -1 means no row is selected.
     */
    private int currentSelectedIndex = -1, selectedColor, transparentColor;

    private int colorLate = Color.parseColor("#D20000");
    private int colorWarn = Color.parseColor("#FFA800");
    private int colorOnTime = Color.parseColor("#008800");
    private int colorCompleted = Color.parseColor("#00000000");
    private int colorTransparent = Color.parseColor("#00000000");

    /**
     * The list always holds the first sample; manyListObjects adds two more, for three in all.
     */
    public CallCenterStoreListViewAdapter(Activity activity, boolean manyListObjects) {
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        selectedColor = activity.getResources().getColor(R.color.yellow);
        transparentColor = activity.getResources().getColor(android.R.color.transparent);

        // Sample store for display
        CallCenterStoreFrontBean newObj1 = new CallCenterStoreFrontBean();
        newObj1.setStoreName("Demo Pizza Place");
        newObj1.setStoreStreetAddress("100 Example Avenue");
        newObj1.setStoreCityStateZipCD("Sampletown, ST");
        newObj1.setOrientation("ESE 3.5 Miles");
        newObj1.setCallCenterTimings("Takeout 45M / Delivery 70M");
        // Only this first sample is marked as favourite.
        newObj1.setIsFavorite(true);
        newObj1.setIsOpen(true);
        listObjects.add(newObj1);

        if (manyListObjects) {
            // Sample store for display
            CallCenterStoreFrontBean newObj2 = new CallCenterStoreFrontBean();
            newObj2.setStoreName("Demo Pizza Place");
            newObj2.setStoreStreetAddress("200 Example Avenue");
            newObj2.setStoreCityStateZipCD("Sampletown, ST");
            newObj2.setOrientation("ESE 4.7 Miles");
            newObj2.setCallCenterTimings("Takeout 25M / Delivery 40M");
            newObj2.setIsOpen(true);

            // Sample store for display
            CallCenterStoreFrontBean newObj3 = new CallCenterStoreFrontBean();
            newObj3.setStoreName("Demo Pizza Place");
            newObj3.setStoreStreetAddress("300 Example Avenue");
            newObj3.setStoreCityStateZipCD("Sampletown, ST");
            newObj3.setOrientation("NW 5.2 Miles");
            newObj3.setCallCenterTimings("Takeout 30M / Delivery 45M");
            newObj3.setIsOpen(true);

            listObjects.add(newObj2);
            listObjects.add(newObj3);
        }
    }

    public int getCurrentSelectedIndex() {
        return currentSelectedIndex;
    }

    public void setCurrentSelectedIndex(int currentSelectedIndex) {
        this.currentSelectedIndex = currentSelectedIndex;
    }

    public int getCount() {
        return (listObjects == null ? 0 : listObjects.size());
    }

    public boolean isEnabled(int position) {
        // Returns false only for a position equal to the list size, one past the last row, so
        // every real row is enabled. A null list enables all positions.
        return (listObjects == null || position != listObjects.size());
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The bean is fetched first, so position must be in range even for a recycled view.
        CallCenterStoreFrontBean obj = listObjects.get(position);
        // Untagged recycled views are inflated again so that the holder cast always finds a
        // holder.
        if (convertView == null || convertView.getTag() == null) {
            convertView = (LinearLayout) inflater.inflate(R.layout.activity_callcenter_store_row, null);
            holder = new ViewHolder();

            holder.vTopLevel = convertView.findViewById(R.id.callcenter_toplevel);
            holder.tvName = (TextView) convertView.findViewById(R.id.callcenter_restname);
            holder.tvStreetAddress = (TextView) convertView.findViewById(R.id.callcenter_streetaddress);
            holder.tvCityStateZip = (TextView) convertView.findViewById(R.id.callcenter_citystate);
            holder.tvDistOrientation = (TextView) convertView.findViewById(R.id.callcenter_distanceorientation);
            holder.tvCallCenterTimings = (TextView) convertView.findViewById(R.id.callcenter_timings);
            holder.vIsFavorite = convertView.findViewById(R.id.callcenter_favorite);

            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tvName.setText(obj.getStoreName());
        holder.tvStreetAddress.setText(obj.getStoreStreetAddress());
        holder.tvCityStateZip.setText(obj.getStoreCityStateZipCD());
        holder.tvDistOrientation.setText(obj.getOrientation());
        holder.tvCallCenterTimings.setText(obj.getCallCenterTimings());
        if (obj.getIsFavorite()) {
            holder.vIsFavorite.setVisibility(View.VISIBLE);
        }
        else {
            // INVISIBLE keeps the marker's space, so the text of non-favourite rows stays aligned
            // with favourite ones.
            holder.vIsFavorite.setVisibility(View.INVISIBLE);
        }

        return convertView;

    }

    public int getViewTypeCount() {
        return 1;

    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    /**
     * Fields are read directly by getView, without accessors.
     */
    private class ViewHolder {
        View vTopLevel;
        TextView tvName;
        TextView tvStreetAddress;
        TextView tvCityStateZip;
        TextView tvDistOrientation;
        TextView tvCallCenterTimings;
        View vIsFavorite;
    }
}
