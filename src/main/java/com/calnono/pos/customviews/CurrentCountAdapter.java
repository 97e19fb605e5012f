/*
 * Lists a fixed run of 1000 rows numbered 1 to 1000, each with the same title text. getView
 * inflates a row, sets the title once at inflation and the number on every bind. It stores
 * position plus one as the new row's tag and reads that tag back into a field when a view is
 * recycled.
 */
package com.calnono.pos.customviews;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calnono.pos.handheld.R;

public class CurrentCountAdapter extends BaseAdapter
{
 
	private LayoutInflater inflater;
  
	private Integer row;

	private int maxCount=1000;
	
	private String rowTitleString="";
	
    public CurrentCountAdapter(Activity activity, String titleString) {
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rowTitleString=titleString;
    }

    @Override public int getCount() {
        return maxCount; 
    }

    @Override public long getItemId(int i) {return 0;}
    @Override public Object getItem(int i) {return null;}

  
    @Override public int getViewTypeCount() {
        return 2;
    }

    /**
     * Position 0 is given its own view type, so its view is never recycled into other positions
     * and vice versa; all other rows share type 0.
     */
    @Override
    public int getItemViewType(int position) {
     	return (position==0)?1:0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        
        View vi = convertView;
      
        
        if(convertView == null)
        {
        	vi = (RelativeLayout)inflater.inflate(R.layout.currency_count_row, null);

         
            TextView tvTitle = (TextView)vi.findViewById(R.id.currency_count_title);
            tvTitle.setText(rowTitleString);
            // The tag records the row the view was first built for; the number shown is set below
            // from the current position, so a recycled view still displays position plus one, e.g.
            // 8 at position 7.
            row = position+1;
            vi.setTag(row);
            
        } else {
        	row = (Integer) vi.getTag();
        }
        TextView tvSKUName = (TextView)vi.findViewById(R.id.currency_count_text);
        tvSKUName.setText(String.valueOf(position+1));

        return vi;
    }
    
}
