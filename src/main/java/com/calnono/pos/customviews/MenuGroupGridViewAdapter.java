package com.calnono.pos.customviews;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.DrawableContainer;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calnono.pos.cloud.beans.CloudMenuGroupBean;
import com.calnono.pos.cloud.database.SQLDatabaseHelper;
import com.calnono.pos.cloud.services.CloudMenuCategoryWSBean;
import com.calnono.pos.cloud.utils.StationConfigSession;
import com.calnono.pos.handheld.MenuGroupFragment;
import com.calnono.pos.handheld.R;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lays menu groups out on a fixed grid of rows by columns. Each bean sits at its own (x, y)
 * position, and positions without a bean are drawn as invisible cells so the gaps stay.
 */
public class MenuGroupGridViewAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Activity activity;
	
	/**
	 * Keys are "x_y" strings built from keyTemplate. Two beans with the same coordinates share a
	 * key, and the later one replaces the earlier.
	 */
	private Map<String, CloudMenuGroupBean> mapMenuGroup =  new HashMap<String, CloudMenuGroupBean>(20, 1f);

	private String keyTemplate = "{0}_{1}";
	
	private CellOnClickListener buttonListener;

	private int maxNumberOfRows = 1;
	private int maxNumberOfCols = 5;
	private MenuGroupFragment fragment;
	
	public MenuGroupGridViewAdapter(Activity activity, MenuGroupFragment fragment, List<CloudMenuGroupBean> listObjects) {		
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The column count comes from the station's last menu category and stays at 5 when that
		// category is not found.
		CloudMenuCategoryWSBean menuCategoryWSBean = SQLDatabaseHelper.getHelper(activity.getApplicationContext()).getMenuCatByPrimary(StationConfigSession.getStationDetailsBean().getLastMenuCategoryCD());
		maxNumberOfCols = 5;
		if(menuCategoryWSBean != null) {
			maxNumberOfCols = menuCategoryWSBean.getNumberOfMenuColumns();
		}
		
		this.activity = activity;
		this.fragment = fragment;
		
        // Initially create a map to make position and object association
        // This is needed to show blank space between the cell 
        // in case there are blank position between menu in the POS settings     	
        //
        if(listObjects != null) {
	        for(CloudMenuGroupBean bean : listObjects) {
	        	// The lookup in getBeanByPosition builds keys with the same template, so both
	        	// places must format coordinates the same way or lookups miss.
	        	String key = MessageFormat.format(keyTemplate, bean.getPosXCoord(), bean.getPosYCoord());
	        	mapMenuGroup.put(key, bean);
	        	// maxNumberOfRows holds the largest y coordinate, which is a zero-based row index.
	        	// It starts at 1, so at least two rows are always counted.
	        	if(maxNumberOfRows < bean.getPosYCoord()) {
	        		maxNumberOfRows = bean.getPosYCoord();
	        	}
	        }
        }
        buttonListener = new CellOnClickListener();		
	}

	/**
	 * maxNumberOfRows is reset here, so the row count follows the new list. The column count
	 * comes from the caller instead of the menu category.
	 */
	public void setListObjects(List<CloudMenuGroupBean> listObjects, int numberOfColumns) {
		if(mapMenuGroup != null) {
			mapMenuGroup.clear();
			mapMenuGroup = null;
		}
		this.maxNumberOfCols = numberOfColumns;
		maxNumberOfRows = 1;
		mapMenuGroup =  new HashMap<String, CloudMenuGroupBean>(20, 1f);

		if(listObjects != null) {
			for(CloudMenuGroupBean bean : listObjects) {
				String key = MessageFormat.format(keyTemplate, bean.getPosXCoord(), bean.getPosYCoord());
				mapMenuGroup.put(key, bean);
				if(maxNumberOfRows < bean.getPosYCoord()) {
					maxNumberOfRows = bean.getPosYCoord();
				}
			}
		}		
		this.notifyDataSetChanged();
	}	
	
	@Override
	public int getCount() {
		// Rows are zero-based, hence the + 1. For example, a largest y of 2 with 5 columns gives
		// (2 + 1) * 5 = 15 cells. A list that only uses row 0 still gives (1 + 1) * 5 = 10 cells.
		return (maxNumberOfRows + 1) * maxNumberOfCols;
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
		private ImageView imageView;
		
		public TextView getTvText() {
			return tvText;
		}
		public void setTvText(TextView tvText) {
			this.tvText = tvText;
		}
		public ImageView getImageView() {
			return imageView;
		}
		public void setImageView(ImageView imageView) {
			this.imageView = imageView;
		}
    }


	@Override
	public int getViewTypeCount() {
		return 1;    
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A ViewHolder keeps references to children views to avoid unneccessary calls
		// to findViewById() on each cell.	
		ViewHolder holder;
		// When convertView is not null, we can reuse it directly, there is
		// no need
		// to re-inflate it. We only inflate a new View when the convertView
		// supplied
		// by the GridView is null.
		if (convertView == null) {
			convertView = (RelativeLayout) inflater.inflate(R.layout.menugroup_cell, null);

			// Creates a ViewHolder and store references to the two children
			// views.
			holder = new ViewHolder();
			holder.setTvText((TextView) convertView.findViewById(R.id.cell_text));
			holder.setImageView((ImageView) convertView.findViewById(R.id.cell_image));
			convertView.setTag(holder);

		} else {
			// Get the ViewHolder back to get fast access to the TextView and
			// the ImageView.
			holder = (ViewHolder) convertView.getTag();
		}
		CloudMenuGroupBean bean = getBeanByPosition(position);
		if(bean == null) {
			// Empty positions keep their place in the grid but are hidden.
			convertView.setVisibility(View.INVISIBLE);
			// it is a good practice to nullify listener 
			// so that it won't be reused if the tag number is same as the current for this component
			// So that no action will be performed in case user clicked the disabled cell or space between two cell in gridview
			holder.getTvText().setOnClickListener(null);
		} else {
			convertView.setVisibility(View.VISIBLE);
            StateListDrawable states = (StateListDrawable) activity.getResources().getDrawable(R.drawable.btn_color_palegreen).mutate();
            // Only the first child of the state list is recoloured; the other states keep their
            // resource colours.
            GradientDrawable gradientDrawable = (GradientDrawable) ((DrawableContainer.DrawableContainerState) states.getConstantState()).getChildren()[0];
            
			// Colours may arrive with or without a leading '#'. A missing colour uses the default.
			String strColor = bean.getPosButtonColor() == null ? "#c2ddfa" : bean.getPosButtonColor();
            if(!strColor.startsWith("#")) {
            	strColor = "#" + bean.getPosButtonColor();
            }
            // Only #RRGGBB colors are accepted, anything else falls back to the default color
            if(strColor.length() != 7) {
            	strColor = "#c2ddfa";
            }
            gradientDrawable.setColor(Color.parseColor(strColor));

            holder.getTvText().setBackground(states);
			// The view id is set to the grid position so the click listener can map the clicked
			// view back to its bean.
			holder.getTvText().setId(position);
			
			holder.getTvText().setText(Html.fromHtml(bean.getMenuGroupNM()));
			holder.getTvText().setOnClickListener(buttonListener);
		}

		
		return convertView;
	}

	private CloudMenuGroupBean getBeanByPosition(int position) {
		// Example: with 5 columns, position 12 is column 2, row 2, key "2_2".
		int col = position % maxNumberOfCols;
		int row = position / maxNumberOfCols;		
    	String key = MessageFormat.format(keyTemplate, col, row);
    	return mapMenuGroup.get(key);
	}

	@Override
	public boolean isEnabled(int position) {
		// Only position 0 reports enabled. Cell clicks are handled by the listener on each cell's
		// text view, not by the grid's item click.
		if (position == 0) {
			return true;
		}
		return false;
	}
	
	/**
	 * Finds the bean from the view id set in getView. Hidden cells have no listener, so they never
	 * reach here.
	 */
	private class CellOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			CloudMenuGroupBean bean = getBeanByPosition(v.getId());
			if(bean != null) {
				fragment.processMenuGroupFragment(bean);
			}
		}
		
	}
}
