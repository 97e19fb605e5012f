/*
 * Supplies the cells of a grid of open order tabs, where position 0 is always one shared new-order
 * cell and each later position shows one order header taken from a map's values. getCount adds one
 * for that fixed cell, and getView subtracts one from the position to index the order list, which
 * setOrders rebuilds and sorts with the tab-name comparator before redrawing. Each order cell
 * shows table name and waited time, a hold marker, a card line, and a background tinted from the
 * order's table color, with a thick green border once the receipt was printed after the last
 * update.
 */
package com.calnono.pos.customviews;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calnono.pos.cloud.services.CloudOrderHeaderWSBean;
import com.calnono.pos.cloud.utils.MobileUtils;
import com.calnono.pos.cloud.utils.OrderHeaderTabNameComparator;
import com.calnono.pos.cloud.utils.ViewUtils;
import com.calnono.pos.handheld.BasicActivity;
import com.calnono.pos.handheld.R;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class OrdersGridViewAdapter extends BaseAdapter{

	private List<CloudOrderHeaderWSBean> listOrders;
	private LayoutInflater inflater;
	private int colorDefaultPrintedColor = Color.parseColor("#008800");
	private int colorDefaultStroke = Color.parseColor("#4c4c4c");
	/**
	 * {0} takes the table name trimmed by ViewUtils to 16 and shown bold, and {1} takes the
	 * waited-time text in the blue font.
	 */
	private String tableTemplate = "<html><b>{0}</b><br><font color='#1c3a4c'>{1}</font></html>";
	private OrderHeaderTabNameComparator sortByTabNameComparator = new OrderHeaderTabNameComparator();
	/**
	 * Inflated once and returned for every position 0 request, so its visibility set in setOrders
	 * persists across redraws.
	 */
	private View viewNewOrder;
	private boolean isSmallScreen = false;
	
	public OrdersGridViewAdapter(Activity activity, Map<Long, CloudOrderHeaderWSBean> listOrders) {
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    this.listOrders = new ArrayList<CloudOrderHeaderWSBean>(listOrders.values());
	    viewNewOrder = inflater.inflate(R.layout.ordertab_neworder_cell, null);
	    isSmallScreen = ((BasicActivity)activity).isSmallScreen();
	    // Small screens blank the new-order label text rather than using a separate layout.
	    if(isSmallScreen){
	    	TextView tvNewOrder = (TextView)viewNewOrder.findViewById(R.id.tab_neworder_text);
	    	tvNewOrder.setText("");
	    }
	}
	
	/**
	 * Refresh Data
	 * @param listOrders the orders to show, sorted by tab name; null clears the list
	 * @param hideTapMessage true hides the new order tab
	 */
	public void setOrders(Map<Long, CloudOrderHeaderWSBean> listOrders, boolean hideTapMessage){
		// With no list, getCount returns 1 and only the new-order cell is drawn.
		if(listOrders == null){
			this.listOrders = null;
		}else{
			this.listOrders = new ArrayList<CloudOrderHeaderWSBean>(listOrders.values());
			Collections.sort(this.listOrders, this.sortByTabNameComparator);
		}
		if(hideTapMessage){
			viewNewOrder.setVisibility(View.GONE);
		}else{
			viewNewOrder.setVisibility(View.VISIBLE);
		}
		notifyDataSetChanged();
	}
	
	/**
	 * The index counts orders only, so grid position p corresponds to index p - 1; returns null
	 * when the list was cleared.
	 */
	public CloudOrderHeaderWSBean getOrderHeaderBean(int index){
		if(this.listOrders != null){
			return this.listOrders.get(index);
		}
		return null;
	}
	
    /**
     * Example: three orders give 4 cells, with positions 1 to 3 reading indices 0 to 2.
     */
    public int getCount() {
    	if(listOrders == null){
    		return 1;
    	}
        return listOrders.size() + 1;
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }
    
    public boolean isEnabled(int position){
    	return true;
    }
    
    public int getViewTypeCount(){
    	return 1;
    }

    private class ViewHolder{
    	private TextView tvTable, tvLast4Digits;
    	private ImageView ivCCType;
    	private View vHold;
    }
    
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        // The shared cell ignores convertView; its stroke and fill are reset on each call.
        if(position == 0){
        	//In position 0 is always the New Order label
        	GradientDrawable backgroundDrawable = (GradientDrawable) viewNewOrder.findViewById(R.id.tab).getBackground();
        	backgroundDrawable.setStroke(2, colorDefaultStroke);
        	backgroundDrawable.setColor(Color.parseColor("#ededed"));
        	return viewNewOrder; 
        }
        ViewHolder holder = null;
        // A recycled view without a ViewHolder tag is not reused, so a fresh cell of the
        // screen-size layout is inflated instead.
        if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
        	if(isSmallScreen)
        		vi = (RelativeLayout)inflater.inflate(R.layout.ordertab_cell_smallscreen, null);
        	else
        		vi = (RelativeLayout)inflater.inflate(R.layout.ordertab_cell, null);

        	holder = new ViewHolder();
        	holder.tvTable = (TextView)vi.findViewById(R.id.tab);
        	holder.tvLast4Digits = (TextView)vi.findViewById(R.id.orderview_cc);
        	holder.vHold = vi.findViewById(R.id.recall_hold);
        	vi.setTag(holder);
        }else{
        	holder = (ViewHolder)convertView.getTag();
        }
        
        //Position 0 is the New Order tab, so orders are offset by one
        CloudOrderHeaderWSBean headerBean = this.listOrders.get(position - 1);
        
        // Recycled cells keep the previous order's visibility, so the marker is hidden first and
        // shown only when the order is neither fully sent to the kitchen nor settled.
        holder.vHold.setVisibility(View.GONE);
        if(!headerBean.getKitchenAllItemsPrinted() && !headerBean.isOrderSettled()){
        	//Order is on hold (not all items sent to kitchen and not settled)
        	holder.vHold.setVisibility(View.VISIBLE);
        }
        
		try {
        	// mutate gives this cell its own drawable state, so tinting it does not change other
        	// cells sharing the same background.
        	GradientDrawable backgroundDrawable = (GradientDrawable) holder.tvTable.getBackground().mutate();
        	backgroundDrawable.setStroke(2, colorDefaultStroke);
        	if(headerBean.getOccupiedTableColor() != null){
        		// A color such as "ff0000" becomes "#ff0000" and is stored back on the bean, so
        		// later redraws skip the prefixing; a value Color.parseColor rejects is caught
        		// below and leaves the grey stroke.
        		if(!headerBean.getOccupiedTableColor().startsWith("#")){
        			headerBean.setOccupiedTableColor("#" + headerBean.getOccupiedTableColor());
        		}
        		backgroundDrawable.setColor(Color.parseColor(headerBean.getOccupiedTableColor()));
        	}else{
        		backgroundDrawable.setColor(Color.parseColor("#b2cddf"));
        	}
        	// The comparison is strict, so equal timestamps keep the 2-pixel grey border.
        	if(headerBean.receiptPrintedTimestamp > headerBean.getUpdateTimeStamp()){
        		//Paint the Border in a green size = 6
        		backgroundDrawable.setStroke(6, colorDefaultPrintedColor);
        	}
		} catch (Exception e) {
			e.printStackTrace();
		}
        
        String waitedTimeString = null;
        if(isSmallScreen)
        	waitedTimeString = MobileUtils.getCurrentWaitedTimeAsShortenedString(headerBean.getOrderDateAsLong(), false);
        else
        	waitedTimeString = MobileUtils.getCurrentWaitedTimeAsString(headerBean.getOrderDateAsLong(), false);
        holder.tvTable.setText(Html.fromHtml(MessageFormat.format(this.tableTemplate, ViewUtils.getTrimmedString(headerBean.getTableName(), 16, true), 
        		waitedTimeString, ViewUtils.getInitials(headerBean.getServerName()))));

        String tokenCCFourDigits = headerBean.tokenCCValue;
        // Shown only when the card token is non-blank after trimming, while the text uses the
        // separate last-four field; hiding it otherwise also clears state left by a recycled cell.
        if(tokenCCFourDigits != null && tokenCCFourDigits.trim().length() > 0){
        	holder.tvLast4Digits.setText("CC " + headerBean.tokenCCLast4Digits);
        	holder.tvLast4Digits.setVisibility(View.VISIBLE);
        }else{
        	holder.tvLast4Digits.setVisibility(View.GONE);
        }

        return vi;
    }
    
}
