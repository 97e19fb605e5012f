/*
 * Shows a customer's addresses in a list, one row per address bean with street, city, state, zip
 * and notes. getView binds a holder-tagged row and colors its background from the selection index
 * kept here and the bean's deleted flag. Callers move the selection with setCurrentSelectedIndex,
 * read it back as a bean with getSelectedBean, and can drop the list with setForGC.
 */
package com.calnono.pos.customviews;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnono.pos.cloud.services.CloudAddressBean;
import com.calnono.pos.cloud.services.VectorCloudAddressBean;
import com.calnono.pos.handheld.R;

public class CustomerAddressAdapter extends BaseAdapter
{

    private Context context;
    /**
     * -1 means no selection; getSelectedBean returns null in that state.
     */
    private int currentSelectedIndex = -1;
    private LayoutInflater inflater = null;
    private VectorCloudAddressBean listObjects;

    public CustomerAddressAdapter(Activity activity, VectorCloudAddressBean listObjects) {
    	
    	//need system service for layout
    	context = activity;
        inflater = (LayoutInflater) activity.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        
        this.listObjects = listObjects;
    }
    
    
    public int getCurrentSelectedIndex()
    {
        return currentSelectedIndex;
    }
    
    public void setCurrentSelectedIndex(int selIndex)
    {
        currentSelectedIndex = selIndex;
    }

    public void setListObjects(VectorCloudAddressBean listObjects)
    {
        this.listObjects = listObjects;
    }

    /**
     * Any index of 0 or above is passed straight to the list, so it must lie within the current
     * list's range when this is called.
     */
    public CloudAddressBean getSelectedBean()
    {
        if(currentSelectedIndex >= 0)
            return listObjects.get(currentSelectedIndex);

        return null;
    }
    
    
    @Override
    public int getCount() {
        return  this.listObjects == null ? 0 : this.listObjects.size();
    }

    @Override public long getItemId(int i) {return 0;}
    @Override public Object getItem(int i) {return null;}

  
    @Override
    public int getViewTypeCount() {
        return 1;
    }

    /**
     * Only a position equal to the list size is disabled, so every row in the 0 to size-1 range
     * that getCount reports is enabled.
     */
    @Override public boolean isEnabled(int position) {
        return this.listObjects == null || position != this.listObjects.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        
        View vi = convertView;
        ViewHolder holder;
        
        // Untagged recycled views are inflated again, since the holder used below comes from the
        // tag.
        if(convertView == null || convertView.getTag() == null)
        {
        	vi = (LinearLayout) inflater.inflate( R.layout.customer_street_row, null );
            holder = new ViewHolder();
            holder.setTvCityName( (TextView) vi.findViewById( R.id.street_city ) );
            holder.setTvStateCD( (TextView) vi.findViewById( R.id.street_state ) );
            holder.setTvStreetName( (TextView) vi.findViewById( R.id.street_name ) );
            holder.setTvZipCode( (TextView) vi.findViewById( R.id.street_zip ) );
            holder.setTvCustNotes( (TextView) vi.findViewById( R.id.customer_notes ) );
            vi.setTag( holder );
        }
        else
        {
            holder = (ViewHolder)convertView.getTag();
            vi = convertView;
        }
        
        CloudAddressBean cloudAddressBean = listObjects.get(position);
        
        holder.getTvStreetName().setText(cloudAddressBean.getStreetAddressNoSuite());
        holder.getTvCityName().setText(cloudAddressBean.getCity());
        holder.getTvStateCD().setText(cloudAddressBean.getStateCD());
        holder.getTvZipCode().setText(String.valueOf(cloudAddressBean.getZipCode()));
        holder.getTvCustNotes().setText(cloudAddressBean.getSuiteInfoEtc());
        
        // Selection takes priority over the deleted color, so a selected deleted address shows the
        // selection color. Every branch sets a background, so recycled rows lose the previous
        // color.
        if( currentSelectedIndex == position)
        {
            vi.setBackgroundResource(R.color.yellow);
        }
        else
        {
            if( cloudAddressBean.isDeleted() )
            {
                vi.setBackgroundResource(R.color.deleted);
            }
            else
            {
                vi.setBackgroundResource(android.R.color.transparent);
            }
        }

        return vi;
    }

    /**
     * Clears the vector in place before dropping it, so any other code holding the same vector
     * sees it emptied; afterwards getCount returns 0 until setListObjects is called.
     */
    public void setForGC() {
        if(listObjects != null){
        	listObjects.clear();
            listObjects = null;
        }
    }
    
  /**
   * Holds the five text views found at inflation, which getView reaches through these getters and
   * setters.
   */
  private class ViewHolder
    {
        private TextView tvStreetName;
        private TextView tvCityName;
        private TextView tvStateCD;
        private TextView tvZipCode;
        private TextView tvCustNotes;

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
		public TextView getTvCustNotes() {
			return tvCustNotes;
		}
		public void setTvCustNotes(TextView tvCustNotes) {
			this.tvCustNotes = tvCustNotes;
		}

    }

}
