package com.calnono.pos.customviews;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calnono.pos.handheld.BasicActivity;
import com.calnono.pos.handheld.R;

import java.util.List;

/**
 * Row of modifier tab names. The tab at currentSelection gets the selected background.
 */
public class ModifierItemTabNameAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<String> listTabNames;
	private int listSize;
	/**
	 * The first tab is selected until setSelection is called.
	 */
	private int currentSelection = 0;
	private boolean isSmallScreen;

	public ModifierItemTabNameAdapter(Activity activity, List<String> listTabNames) {
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.listTabNames = listTabNames;
		// The size is taken once here, so later changes to the list do not change getCount.
		this.listSize = listTabNames != null ? listTabNames.size() : 0;
		isSmallScreen = ((BasicActivity) activity).isSmallScreen();
	}	

	@Override
	public int getCount() {
		return listSize;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
    private class ViewHolder {
    	private TextView tvText;


		public TextView getTvText() {
			return tvText;
		}

		public void setTvText(TextView tvText) {
			this.tvText = tvText;
		}

    }

	/**
	 * Only stores the index. The views change after notifyDataSetChanged or a fresh bind.
	 */
	public void setSelection(int position) {
		currentSelection = position;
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
		if (convertView == null) {
			convertView = (RelativeLayout) inflater.inflate(R.layout.modifier_cell_tabname, null);

			// Creates a ViewHolder and store a reference to the text view.
			holder = new ViewHolder();
			holder.setTvText((TextView) convertView.findViewById(R.id.cell_text));
			convertView.setTag(holder);

		} else {
			// Get the ViewHolder back to get fast access to the TextView.
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Bind the data efficiently with the holder.
		String item = listTabNames.get(position);
        holder.getTvText().setText(item);
        // set the background of last selected tab
        if(position == currentSelection) {
        	holder.getTvText().setBackgroundResource(R.drawable.btn_modifier_tabname_sel);
        } else {
            holder.getTvText().setBackgroundResource(R.drawable.btn_modifier_tabname);
        }  
		
		// isSmallScreen is fixed when the adapter is built, so every tab of one adapter gets the
		// same text size.
		if(isSmallScreen) {
			holder.getTvText().setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		}
		
		return convertView;
	}

}
