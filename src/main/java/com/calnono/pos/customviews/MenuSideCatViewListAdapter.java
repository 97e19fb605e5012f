package com.calnono.pos.customviews;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calnono.pos.cloud.beans.CloudMenuGroupBean;
import com.calnono.pos.handheld.R;

import java.util.List;

/**
 * Side list of menu groups, one row per group, with the row at currentSelectedIndex drawn as
 * selected.
 */
public class MenuSideCatViewListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<CloudMenuGroupBean> listObjects;
	
	/**
	 * -1 means no row is highlighted.
	 */
	private int currentSelectedIndex = -1;

	public MenuSideCatViewListAdapter(Activity activity, List<CloudMenuGroupBean> listObjects) {		
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.listObjects = listObjects;
	}

	public int getCurrentSelectedIndex() {
		return currentSelectedIndex;
	}

	public void setCurrentSelectedIndex(int currentSelectedIndex) {
		this.currentSelectedIndex = currentSelectedIndex;
	}

	/**
	 * Does not refresh the view; callers must call notifyDataSetChanged afterwards.
	 */
	public void setListObjects(List<CloudMenuGroupBean> listObjects) {
		this.listObjects = listObjects;
	}
	
	@Override
	public int getCount() {
		return listObjects == null ? 0 : listObjects.size();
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
		// A position equal to the size is past the last row, so it is reported disabled. Every
		// real row is enabled.
		if (listObjects != null && position == listObjects.size()) {
			return false;
		}
		return true;
	}

    private class ViewHolder {
    	private TextView tvName;
    }

	

	@Override
	public int getViewTypeCount() {
		return 1;    
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A ViewHolder keeps references to children views to avoid unneccessary calls
		// to findViewById() on each row.	
		ViewHolder holder;
		// When convertView is not null, we can reuse it directly, there is
		// no need
		// to re-inflate it. We only inflate a new View when the convertView
		// supplied
		// by ListView is null.
		if (convertView != null && convertView.getTag() != null) {
			// Get the ViewHolder back to get fast access to the TextView.
			holder = (ViewHolder) convertView.getTag();
		} else {
			convertView = inflater.inflate(R.layout.menugroup_sidecell, null);

			// Creates a ViewHolder and store a reference to the text view.
			holder = new ViewHolder();
			holder.tvName = (TextView) convertView.findViewById(R.id.cell_text);
			convertView.setTag(holder);

		}
		CloudMenuGroupBean bean = listObjects.get(position);
		// Group names are rendered as HTML, not as plain text.
		holder.tvName.setText(Html.fromHtml(bean.getMenuGroupNM()));
		// The selected state is set on every bind because a recycled row still carries the state
		// of the row it showed before.
		if (position == currentSelectedIndex) {
			holder.tvName.setSelected(true);
		} else {
			holder.tvName.setSelected(false);
		}
		return convertView;
	}	
}
