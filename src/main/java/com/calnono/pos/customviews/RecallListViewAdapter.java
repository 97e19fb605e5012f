/*
 * Shows a station's recalled orders as list rows, with an optional trailing load-more view. The
 * constructor, setListObjects and performSearch decide which orders are visible; getCount and
 * getView then read that visible list. performSearch builds a filtered copy from the full list,
 * while setListObjects and a blank search point both lists at the same list again. getView uses
 * each order bean to set the type icon, status, balance, loyalty badge and action buttons, and
 * tags the clickable views with the order's trans code. Selection, search state, the load-more
 * flag and hideActionButtons are stored in fields and take effect the next time rows are bound.
 */
package com.calnono.pos.customviews;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnono.pos.cloud.services.CloudCartOrderHeaderWSBean;
import com.calnono.pos.cloud.services.CloudEmployeeBean;
import com.calnono.pos.cloud.services.CloudOrderHeaderWSBean;
import com.calnono.pos.cloud.utils.MobileUtils;
import com.calnono.pos.cloud.utils.StationConfigSession;
import com.calnono.pos.handheld.BasicActivity;
import com.calnono.pos.handheld.BasicFragmentActivity;
import com.calnono.pos.handheld.R;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RecallListViewAdapter extends BaseAdapter {
    /**
     * Holds the views of one inflated row so a recycled row can be bound again without repeating
     * findViewById. getView tells row views from the load-more view by whether the tag is an
     * instance of this class.
     */
    private class ViewHolder {
           private View vTopLevel, vPhoneCalls, vPhoneCallIcon, vWaiting, vWaitingReady, vHold;
        private ImageView ivOrderType, ivEditOrderButton, ivMoreOptions, ivLoyaltyIcon;
        private TextView tvCustomerName, tvCustomerPhone, tvCustomerSpacer, tvDate, tvOrderAge, tvOrderSettled, tvTicketNumber, tvOrderNumber, tvSettleAmount, tvServerName;
           private View vCombineVoidInfo, vSplitVoidInfo, vEmpVoidInfo, vDifferentStore;
           private TextView tvPhoneCallCount;
    }
    
    /**
     * listAllObjects is the unfiltered source and listObjects is what the list shows. They are the
     * same list until performSearch builds a filtered copy. The copy holds the same bean objects,
     * so changing a bean in one list shows in the other.
     */
    private List<CloudOrderHeaderWSBean> listObjects, listAllObjects;
    private LayoutInflater inflater;
    private boolean bLoadMore = false;
       /**
        * Created once in the constructor and returned from getView as the extra last row. It is
        * never recycled into an order row, and its visibility and tag are set only by the setters
        * below.
        */
       private View tvLoadMore;
    /**
     * Once set by hideActionButtons it stays true, because no method clears it. It hides the edit
     * and more-options buttons and the phone-call count.
     */
    private boolean hideActionButtons = false;
    /**
     * The position drawn with selectedColor in getView. -1 matches no position, so no row is
     * highlighted.
     */
    private int currentSelectedIndex = -1;
    private int selectedColor, transparentColor;
    /**
     * MessageFormat pattern that pads order numbers to at least three digits inside parentheses: 7
     * becomes "(007)" and 1234 becomes "(1234)".
     */
    private String sOrderNumTemplate = "({0,number,#000})";
    /**
     * A row whose getOrderStationCD equals this value uses the online-ordering icon set, and its
     * open balance comes from the settle amount.
     */
    private int onlineOrderServerID = 999999999;
    private boolean isOnlineOrderingOnly = false;
    /**
     * Read once in the constructor. Rows whose bean has a different business ID show the
     * different-store marker and have no action buttons.
     */
    private long businessID;
    private boolean isSearch = false;
    /**
     * colorWaiting paints the waiting strip while a wait has started and not ended.
     * colorTransparent clears the strip otherwise.
     */
    private int colorWaiting = Color.parseColor("#D20000"), colorTransparent = Color.parseColor("#00000000");
    boolean isSmallScreen = false;
    
    
    /**
     * Both list fields start as the same list object passed in, so nothing is filtered at first.
     * isSmallScreen is true only when the activity is one of the two base activity types and
     * reports a small screen; any other context leaves it false.
     */
    public RecallListViewAdapter(Activity context, List<CloudOrderHeaderWSBean> listObjects, boolean bOnlineOrderingOnly) {
       this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
       this.selectedColor = context.getResources().getColor(R.color.yellow);
       this.transparentColor = context.getResources().getColor(android.R.color.transparent);
       tvLoadMore = inflater.inflate(R.layout.activity_recall_loadmore, null);
       this.listAllObjects = listObjects;
       this.listObjects = listObjects;
       this.isOnlineOrderingOnly = bOnlineOrderingOnly;
       this.businessID = StationConfigSession.getStationDetailsBean().getBusinessID();
       if ( context instanceof BasicActivity )
    	   this.isSmallScreen = ((BasicActivity)context).isSmallScreen();
       else if ( context instanceof BasicFragmentActivity )
    	   this.isSmallScreen = ((BasicFragmentActivity)context).isSmallScreen();
    }
    
    // 1 = combine available button view
    public void setLoadMoreType(int loadType ) {
    	// Only type 1 changes anything: it tags the load-more view with "combine". Because that
    	// tag is not a ViewHolder, getView never reuses the load-more view as an order row. Other
    	// values leave the tag as it was.
    	if ( loadType == 1 )
    		tvLoadMore.setTag("combine");
    }
    
    /**
     * Searches only the visible list, and stops at the first non-null bean with a matching trans
     * code. That bean takes the cart's settle amount. A null cart, or no matching bean, changes
     * nothing. No redraw is triggered here, so the new amount shows the next time the row is
     * bound.
     */
    public void updateCloudOrderHeaderBeanSettleAmount(CloudCartOrderHeaderWSBean ccohb) {
    	if ( ccohb != null ) {
	    	Iterator<CloudOrderHeaderWSBean> cohbIterator = listObjects.iterator();
	    	while (cohbIterator.hasNext()) {
	    		CloudOrderHeaderWSBean hold = cohbIterator.next();
	    		if ( hold != null ) {
	    			if ( hold.getTransCode() == ccohb.getTransCode() ) {
	    				hold.setSettleAmount(ccohb.getSettleAmount());
	    				break;
	    			}
	    		}
	    	}
    	}
    }
    
    /**
     * There is no method to undo this. Rows already on screen change only when they are bound
     * again.
     */
    public void hideActionButtons() {
    	this.hideActionButtons = true;
    }
    
    public int getCurrentSelectedIndex() {
    	return this.currentSelectedIndex;
    }
    
    public void setCurrentSelectedIndex(int specifiedIndex) {
    	this.currentSelectedIndex = specifiedIndex;
    }
    
    public List<CloudOrderHeaderWSBean> getListCloudOrderHeaderWSBean() {
    	return listObjects;
    }
    
    /**
     * A null or empty value restores the full list. Any other value builds a new list, and for
     * each order one field is matched, case-insensitively, by order type. Dine-in orders match on
     * table name. Delivery orders match on guest address. If neither applies, a query of at least
     * four digits matches the phone number, and anything else matches the guest name. For example,
     * "5551" adds a takeout order with phone 5551234567, while "55" is checked against names. A
     * delivery order whose address does not match falls through to the phone or name test.
     */
    public void performSearch(boolean isSearchEx, String sValue) {
    	
    	// Saved before filtering, because getCount and getView read it to drop the load-more row
    	// while a search is active.
    	this.isSearch = isSearchEx;
    	
    	if ( sValue == null || sValue.length() == 0 )
			 this.listObjects = this.listAllObjects;
		else {
			String sValueUpper = sValue.toUpperCase();
			if ( listAllObjects != null ) {
				Iterator<CloudOrderHeaderWSBean> iteratorAll = null;
				// The old list object is left untouched, and the filter fills a new one. If
				// listAllObjects is null, the list becomes null and getCount reports only the
				// load-more row, if any.
				this.listObjects = null;
				this.listObjects = new ArrayList<CloudOrderHeaderWSBean>(10);
				iteratorAll = this.listAllObjects.iterator();
				String sHold = null;
				CloudOrderHeaderWSBean allOrderHeader = null;
				// isSearch is checked on every pass. If isSearchEx is false with a non-empty
				// value, nothing is added and the visible list ends up empty.
				while ( iteratorAll.hasNext() && this.isSearch && sValueUpper.length() >= 1 ) {
					allOrderHeader = iteratorAll.next();
					if ( allOrderHeader == null )
						continue;
					// Dine In
					if ( allOrderHeader != null && allOrderHeader.getOrderType() == CloudCartOrderHeaderWSBean.ORDERTYPE_DINEIN ) {
						sHold = allOrderHeader.getTableName();
						if ( sHold != null && sHold.toUpperCase().contains(sValueUpper) )
			    			this.listObjects.add(allOrderHeader);
					}
			    	// Deliver
					else if ( sValueUpper.length() >= 1 && allOrderHeader != null && allOrderHeader.getOrderType() == CloudCartOrderHeaderWSBean.ORDERTYPE_DELIVERY &&
							  allOrderHeader.getGuestAddress() != null && allOrderHeader.getGuestAddress().toUpperCase().contains(sValueUpper) )
			    		this.listObjects.add(allOrderHeader);
			    	// Phone numbers
			    	else if ( MobileUtils.isANumber(sValueUpper.trim()) && sValueUpper.trim().length() >= 4 ) {
					    // The phone number is turned into its decimal digits, so the trimmed query
					    // is matched as a substring of those digits.
					    sHold = String.valueOf(allOrderHeader.getGuestPhoneNumber());
					    if ( sHold != null && sHold.contains(sValueUpper.trim()) )
					    	this.listObjects.add(allOrderHeader);
					    else if ( sHold != null && sHold.contains(sValueUpper) )
					    	this.listObjects.add(allOrderHeader);
			    	}
			    	// Name
					else {
						sHold = allOrderHeader.getGuestName();
						if ( sHold != null && sHold.toUpperCase().contains(sValueUpper) )
			    			this.listObjects.add(allOrderHeader);
					}
				}
			}
		}
		// Invalidated rather than changed, because the visible list may now be a different object
		// with different rows.
		this.notifyDataSetInvalidated();
    }
    
    public boolean isInSearch() {
    	return this.isSearch;
    }
    
    /**
     * Creates an empty list when none exists, so callers get a list they can add to. That list
     * then becomes the visible list.
     */
    public List<CloudOrderHeaderWSBean> getListObjects() {
    	if ( this.listObjects == null )
    		this.listObjects = new ArrayList<CloudOrderHeaderWSBean>();
    	return listObjects;
    }
    
    /**
     * Resets any filter by pointing both fields at the new list. isSearch stays as it was, and the
     * adapter is not notified here.
     */
    public void setListObjects(List<CloudOrderHeaderWSBean> listObjects) {
    	this.listAllObjects = listObjects;
    	this.listObjects = this.listAllObjects;
    }
    
    /**
     * The flag decides whether getCount adds the extra row. Visibility only affects how the
     * load-more view looks when that row is drawn.
     */
    public void setShowLoadMore(boolean bValue) {
    	this.tvLoadMore.setVisibility(bValue?View.VISIBLE:View.GONE);
        this.bLoadMore = bValue;
    }
    
    /**
     * Swaps the status view for the progress view while rows are loading, and swaps them back when
     * loading ends.
     */
    public void setLoadingMoreRows( boolean bLoadingMore ) {
        if ( this.tvLoadMore != null ) {
            this.tvLoadMore.findViewById(R.id.recall_loadmore_status).setVisibility(bLoadingMore?View.GONE:View.VISIBLE);
            this.tvLoadMore.findViewById(R.id.recall_loadmore_progess).setVisibility(bLoadingMore?View.VISIBLE:View.GONE);
        }
    }

    /**
     * Order rows plus one for the load-more view, which is counted only when it is enabled and no
     * search is active. For example, 20 orders with load-more enabled give 21, and the same state
     * during a search gives 20.
     */
    public int getCount() {
        int iLoadMore = 0;
        int iCount = 0;
        
        if ( this.listObjects == null )
            iCount = 0;
        else
            iCount = this.listObjects.size();

        if ( this.bLoadMore && !isInSearch() )
            iLoadMore = 1;

        return (iLoadMore + iCount );
    }
    
    public Object getItem(int position) {
    	return null;
    }
    
    public long getItemId(int position) {
    	return 0;
    }

    public int getViewTypeCount() {
        return 1;
    }

    /**
     * Every order row is clickable. Only the position just past the last order, where the
     * load-more view sits, is disabled. A null list leaves every position enabled.
     */
    public boolean isEnabled(int position) {
        if ( this.listObjects == null || position != this.listObjects.size() )
            return true;
        else
            return false;
    }

    /**
     * Binds one order to a row view. Every visibility, text and background is set on each call,
     * because a recycled row still holds the previous order's state.
     */
    public View getView( int position, View convertView, ViewGroup parent ) {
        
        // Uses the same conditions as getCount, so the extra position it adds always gets the
        // load-more view.
        if ( this.listObjects.size() == position && bLoadMore && !isInSearch() )
            return this.tvLoadMore;
        
        CloudOrderHeaderWSBean holdBean = this.listObjects.get(position);
        ViewHolder holder = null;
        View ll = null;
        
        // With a single view type, the load-more view can come back here as convertView. Only a
        // view carrying a ViewHolder tag is reused as a row; any other one gets a fresh row
        // inflated.
        if ( convertView == null || !(convertView.getTag() instanceof ViewHolder) ) {
        	
        	// The small-screen layout is picked when a row is created. A recycled row keeps the
        	// layout it was inflated with.
        	if ( isSmallScreen )
        		ll = (LinearLayout)inflater.inflate(R.layout.activity_recall_row_smallscreen, null);
        	else
        		ll = (LinearLayout)inflater.inflate(R.layout.activity_recall_row, null);
        	
            holder = new ViewHolder();
            holder.vTopLevel = ll.findViewById(R.id.recall_toplevel);
            holder.ivOrderType = (ImageView)ll.findViewById(R.id.recall_image_type);
            holder.tvCustomerName = (TextView)ll.findViewById(R.id.recall_custinfo_1);
            holder.tvCustomerPhone = (TextView)ll.findViewById(R.id.recall_custinfo_2);
            holder.tvCustomerSpacer = (TextView)ll.findViewById(R.id.recall_custinfo_spacer);
            holder.tvDate = (TextView)ll.findViewById(R.id.recall_date);
            holder.tvOrderAge = (TextView)ll.findViewById(R.id.recall_age);
            holder.tvOrderSettled = (TextView)ll.findViewById(R.id.recall_settled);
            holder.tvTicketNumber = (TextView)ll.findViewById(R.id.recall_ticket_num);
            holder.tvOrderNumber = (TextView)ll.findViewById(R.id.recall_order_num);
            holder.tvSettleAmount = (TextView)ll.findViewById(R.id.recall_settleamount);
            holder.tvServerName = (TextView)ll.findViewById(R.id.recall_server);
            holder.ivEditOrderButton = (ImageView)ll.findViewById(R.id.recall_editorder);
            holder.ivMoreOptions = (ImageView)ll.findViewById(R.id.recall_moreoptions);
            holder.ivLoyaltyIcon = (ImageView)ll.findViewById(R.id.recall_loyalty_level);
            holder.vCombineVoidInfo = ll.findViewById(R.id.recall_combine_info);
            holder.vSplitVoidInfo = ll.findViewById(R.id.recall_split_info);
            holder.vEmpVoidInfo = ll.findViewById(R.id.recall_void_info);
            holder.vDifferentStore = ll.findViewById(R.id.recall_differentstore);
            holder.vPhoneCalls = ll.findViewById(R.id.recall_phonecalls);
            holder.tvPhoneCallCount = (TextView)ll.findViewById(R.id.recall_phonecallcount);
            holder.vPhoneCallIcon = ll.findViewById(R.id.recall_phonecallicon);
            holder.vWaiting = ll.findViewById(R.id.recall_waiting);
            holder.vWaitingReady = ll.findViewById(R.id.recall_waiting_ready);
            holder.vHold = ll.findViewById(R.id.recall_hold);
            ll.setTag(holder);
            
        }
        else {
        	holder = (ViewHolder)convertView.getTag();
        	ll = convertView;
        }
        
        // This tag, and the ones on the buttons below, carries the order's trans code as a Long,
        // so a listener reading a view's tag can find its order.
        holder.vTopLevel.setTag(Long.valueOf(holdBean.getTransCode()));
        
        // Hidden by default. It is shown again only for an open dine-in order whose items have not
        // all printed in the kitchen.
        holder.vHold.setVisibility(View.GONE);
        
        // DOORDASH
        if ( holdBean.getDeliveryDriverCancelledEmpCode() == CloudEmployeeBean.SERVERID_DOORDASH && holdBean.getDeliveryStatusCD() != -1 )
        	holder.ivOrderType.setImageResource(R.drawable.icon_doordashcancelled);
        else if ( holdBean.getDeliveryStatusCD() == 0 || holdBean.getDeliveryStatusCD() == 1 ||
                  holdBean.getDeliveryEmpCode() != CloudEmployeeBean.SERVERID_DOORDASH )
        {
	        // Orders from any other station get the plain dine-in, delivery or takeout icon.
	        // Online orders choose an icon by order type and by oloType.
	        if ( holdBean.getOrderStationCD() != this.onlineOrderServerID ) {
	        	// Dine in
	        	if ( holdBean.getOrderType() == CloudCartOrderHeaderWSBean.ORDERTYPE_DINEIN ) {
	        		if ( !holdBean.getKitchenAllItemsPrinted() && !holdBean.isOrderSettled() )
	        			holder.vHold.setVisibility(View.VISIBLE);
	        		holder.ivOrderType.setImageResource(R.drawable.ordertype_dinein);
	        	}
	        	// Delivery
	        	else if ( holdBean.getOrderType() == CloudCartOrderHeaderWSBean.ORDERTYPE_DELIVERY )
	        		holder.ivOrderType.setImageResource(R.drawable.ordertype_delivery);
	        	else	
	        		holder.ivOrderType.setImageResource(R.drawable.ordertype_takeout);
	        	
	        }
	        else {
	        	// Online order: icon by order type and ordering source
	        	if ( holdBean.orderType == CloudCartOrderHeaderWSBean.ORDERTYPE_DINEIN) {
	        		// Each listed oloType code selects a source-specific dine-in icon. Any
	        		// unlisted code falls back to the generic web dine-in icon. The two switches
	        		// below use the same codes for delivery and takeout.
	        		switch ( holdBean.oloType ) {
			        	case 2:
			        		holder.ivOrderType.setImageResource(R.drawable.ordertype_dinein_web_slice);
			        		break;
			        	case 1:
			        		holder.ivOrderType.setImageResource(R.drawable.ordertype_dinein_grubhub);
			        		break;
			        	case 5:
			        		holder.ivOrderType.setImageResource(R.drawable.ordertype_dinein_web_eat24);
			        		break;
			        	case 4:
			        		holder.ivOrderType.setImageResource(R.drawable.ordertype_dinein_web_chownow);
			        		break;
			        	case 3:
			        		holder.ivOrderType.setImageResource(R.drawable.ordertype_dinein_doordash);
			        		break;
			        	case 6:
			        		holder.ivOrderType.setImageResource(R.drawable.ordertype_dinein_ubereats);
			        		break;
			        	case 100:
			        		holder.ivOrderType.setImageResource(R.drawable.ordertype_dinein_web_remote);
			        		break;
			        	default:
			        		holder.ivOrderType.setImageResource(R.drawable.ordertype_dinein_web);
			        		break;
		        	}
	        	}
	        	else if ( holdBean.getOrderType() == CloudCartOrderHeaderWSBean.ORDERTYPE_DELIVERY ) {
		        	// Same code-to-icon mapping as the dine-in switch, using the delivery icons.
		        	switch ( holdBean.oloType ) {
		        	case 2:
		        		holder.ivOrderType.setImageResource(R.drawable.ordertype_delivery_web_slice);
		        		break;
		        	case 1:
		        		holder.ivOrderType.setImageResource(R.drawable.ordertype_delivery_web_grubhub);
		        		break;
		        	case 5:
		        		holder.ivOrderType.setImageResource(R.drawable.ordertype_delivery_web_eat24);
		        		break;
		        	case 4:
		        		holder.ivOrderType.setImageResource(R.drawable.ordertype_delivery_web_chownow);
		        		break;
		        	case 3:
		        		holder.ivOrderType.setImageResource(R.drawable.ordertype_delivery_web_doordash);
		        		break;
		        	case 6:
		        		holder.ivOrderType.setImageResource(R.drawable.ordertype_delivery_web_ubereats);
		        		break;
		        	case 100:
		        		holder.ivOrderType.setImageResource(R.drawable.ordertype_deliveryt_web_remote);
		        		break;
	        		default:
	        			holder.ivOrderType.setImageResource(R.drawable.ordertype_delivery_web);
	        			break;
		        	}
	        	}
	        	else {
		        	// Any order type other than dine-in or delivery uses this takeout mapping.
		        	switch ( holdBean.oloType ) {
		        		case 2:
		        			holder.ivOrderType.setImageResource(R.drawable.ordertype_takeout_web_slice);
		        			break;
		        		case 1:
		        			holder.ivOrderType.setImageResource(R.drawable.ordertype_takeout_web_grubhub);
		        			break;
		        		case 5:
		        			holder.ivOrderType.setImageResource(R.drawable.ordertype_takeout_web_eat24);
		        			break;
		        		case 4:
		        			holder.ivOrderType.setImageResource(R.drawable.ordertype_takeout_web_chownow);
		        			break;
		        		case 3:
		        			holder.ivOrderType.setImageResource(R.drawable.ordertype_takeout_web_doordash);
		        			break;
		        		case 6:
		        			holder.ivOrderType.setImageResource(R.drawable.ordertype_takeout_web_ubereats);
		        			break;
		        		case 100:
		        			holder.ivOrderType.setImageResource(R.drawable.ordertype_takeout_web_remote);
		        			break;
		        		default:
		        			holder.ivOrderType.setImageResource(R.drawable.ordertype_takeout_web);
		        			break;
		        	}
	        	}
	        }
        }
        else {
        	// Reached when the delivery employee code equals the CloudEmployeeBean constant and
        	// the delivery status is neither 0 nor 1. A status of -1 shows the waiting variant of
        	// the icon.
        	if ( holdBean.getDeliveryStatusCD() == -1 )
        		holder.ivOrderType.setImageResource(R.drawable.icon_doordashwaiting);
        	else
        		holder.ivOrderType.setImageResource(R.drawable.icon_doordash);
        }
        
        // The strip is visible by default and hidden only when the order was fulfilled without a
        // wait ever starting. Its color tells an active wait (start set, no end) from no wait.
        holder.vWaiting.setVisibility(View.VISIBLE);
        holder.vWaitingReady.setVisibility(View.GONE);
        if ( holdBean.getWaitingTimeStart() > 0L && holdBean.getWaitingTimeEnd() == 0L )
        	holder.vWaiting.setBackgroundColor(colorWaiting);
        else
        	holder.vWaiting.setBackgroundColor(colorTransparent);
        // The ready marker shows once the order is fulfilled while the wait has not been closed.
        if ( holdBean.getOrderFulfilledDateAsLong() > 0L && holdBean.getWaitingTimeEnd() == 0L )
        	holder.vWaitingReady.setVisibility(View.VISIBLE);
        if ( holdBean.getOrderFulfilledDateAsLong() > 0L && holdBean.getWaitingTimeStart() == 0L )
        	holder.vWaiting.setVisibility(View.GONE);
        
        // The call count appears only when at least one call succeeded and action buttons are
        // allowed. Otherwise the text is cleared so a recycled row does not show an old count.
        if ( holdBean.getPhoneCallSuccess() > 0 && !hideActionButtons ) {
        	holder.vPhoneCallIcon.setVisibility(View.VISIBLE);
        	holder.tvPhoneCallCount.setText(String.valueOf(holdBean.getPhoneCallSuccess()));
        }
        else {
        	holder.vPhoneCallIcon.setVisibility(View.GONE);
        	holder.tvPhoneCallCount.setText("");
        }
        
        // Customer location and phone number.
        if ( holdBean.orderType == CloudCartOrderHeaderWSBean.ORDERTYPE_DINEIN ) {
            // Dine-in rows show section and table in the two customer fields. Other orders show
            // the guest's name and phone number.
            holder.tvCustomerName.setText(holdBean.getDiningSectionName());
            holder.tvCustomerPhone.setText(holdBean.getTableName());
        }
        else {
    		holder.tvCustomerName.setText(holdBean.getGuestName());
            // Numbers above 1000000 are formatted. So 5551234 is shown, while 0 or any short value
            // leaves the field blank.
            if ( holdBean.getGuestPhoneNumber() > 1000000L )
            	holder.tvCustomerPhone.setText(MobileUtils.getFormattedPhone(holdBean.getGuestPhoneNumber()));
            else
            	holder.tvCustomerPhone.setText("");
        }
        
        // Order date
        holder.tvDate.setText(MobileUtils.getDateHoursAsString(holdBean.getOrderDate()));
        
        // Order Age or settled
        // Settle amount
        if ( holdBean.getRefundDateAsLong() > 0L ) {
        	// The status is checked in order: refunded, then settled, then voided. Only an order
        	// that is none of these shows its age instead of a status word.
        	holder.tvOrderSettled.setVisibility(View.VISIBLE);
            holder.tvOrderSettled.setText(R.string.recall_refunded);
            holder.tvOrderAge.setVisibility(View.GONE);
            holder.tvSettleAmount.setText(MobileUtils.getFormated2DDecimal(holdBean.getSettleAmount()));
        }
        else if ( holdBean.isOrderSettled() ) {
            holder.tvOrderSettled.setVisibility(View.VISIBLE);
            holder.tvOrderSettled.setText(R.string.recall_settled);
            holder.tvOrderAge.setVisibility(View.GONE);
            holder.tvSettleAmount.setText(MobileUtils.getFormated2DDecimal(holdBean.getSettleAmount()));
        }
        else if ( holdBean.getVoidDateAsLongField() > 0L ) {
            holder.tvOrderSettled.setVisibility(View.VISIBLE);
            holder.tvOrderSettled.setText(R.string.recall_voided);
            holder.tvOrderAge.setVisibility(View.GONE);
            holder.tvSettleAmount.setText(MobileUtils.getFormated2DDecimal(holdBean.getSettleAmount()));
        }
        else {
        	holder.tvOrderSettled.setVisibility(View.GONE);
            holder.tvOrderAge.setVisibility(View.VISIBLE);
            // Age is measured from the order time as a waiting-time string. The settled label is
            // hidden so the same space shows the age.
            holder.tvOrderAge.setText(MobileUtils.getCurrentWaitedTimeAsString(holdBean.getOrderDateAsLong(), false));

            // Newer orders not from online ordering show the current balance
        	if ( holdBean.getOrderDateAsLong() > 1488258000000L && holdBean.getOrderStationCD() != this.onlineOrderServerID ) {
        		holder.tvSettleAmount.setText(MobileUtils.getFormated2DDecimal(holdBean.getCurrentBalance()));
        	}
        	else {
        		holder.tvSettleAmount.setText(MobileUtils.getFormated2DDecimal(holdBean.getSettleAmount()));
        	}
        }
        
        // Loyalty Icons
        if ( holdBean.getVoidDateAsLongField() <= 0L ) {
	        // Levels 1 through 5 each have their own icon. Any other level, and any voided order,
	        // hides the badge with INVISIBLE, which keeps its space in the row.
	        long levelField = holdBean.getLoyaltyLevelAsOfOrder();
	        if ( levelField == 1L ) {
	            holder.ivLoyaltyIcon.setVisibility(View.VISIBLE);
	            holder.ivLoyaltyIcon.setImageResource(R.drawable.icons_loyalty_gold);
	        }
	        else if ( levelField == 2L ) {
	            holder.ivLoyaltyIcon.setVisibility(View.VISIBLE);
	            holder.ivLoyaltyIcon.setImageResource(R.drawable.icons_loyalty_platinum);
	        }
	        else if ( levelField == 3L ) {
	            holder.ivLoyaltyIcon.setVisibility(View.VISIBLE);
	            holder.ivLoyaltyIcon.setImageResource(R.drawable.icons_loyalty_ruby);
	        }
	        else if ( levelField == 4L ) {
	            holder.ivLoyaltyIcon.setVisibility(View.VISIBLE);
	            holder.ivLoyaltyIcon.setImageResource(R.drawable.icons_loyalty_diamond);
	        }
	        else if ( levelField == 5L ) {
	            holder.ivLoyaltyIcon.setVisibility(View.VISIBLE);
	            holder.ivLoyaltyIcon.setImageResource(R.drawable.icons_loyalty_blackdiamond);
	        }
	        else {
	        	holder.ivLoyaltyIcon.setVisibility(View.INVISIBLE);
	        }
        }
        else {
        	holder.ivLoyaltyIcon.setVisibility(View.INVISIBLE);
        }
        
        // Ticket number and server name are written for every row, whatever the order's status.
        holder.tvTicketNumber.setText(String.valueOf(holdBean.getTicketNumber()));
        holder.tvServerName.setText(holdBean.getServerName());
        holder.ivEditOrderButton.setTag(Long.valueOf(holdBean.getTransCode()));
        holder.ivMoreOptions.setTag(Long.valueOf(holdBean.getTransCode()));
        holder.vCombineVoidInfo.setTag(Long.valueOf(holdBean.getTransCode()));
        holder.vSplitVoidInfo.setTag(Long.valueOf(holdBean.getTransCode()));
        holder.vEmpVoidInfo.setTag(Long.valueOf(holdBean.getTransCode()));
        holder.vDifferentStore.setTag(Long.valueOf(holdBean.getTransCode()));
  
        // Order number
        if ( holdBean.getOrderNumber() > 0L )
            holder.tvOrderNumber.setText(MessageFormat.format(this.sOrderNumTemplate, holdBean.getOrderNumber()));
        else
            holder.tvOrderNumber.setText("");
        
        // A single comparison with the business ID loaded at construction drives both the hidden
        // action buttons and the different-store marker.
        long businessIDx = businessID;
        boolean isSameBusiness = ( holdBean.getBusinessID() == businessIDx );
        
        // Action buttons
        if ( this.isOnlineOrderingOnly || holdBean.isOrderSettled() || hideActionButtons || holdBean.getVoidDateAsLongField() > 0L || !isSameBusiness ) {
            // Editing is allowed only for an open, non-voided order of this business, when action
            // buttons are not hidden and the station is not online-only.
            holder.ivEditOrderButton.setVisibility(View.GONE);
        }
        else {
            holder.ivEditOrderButton.setVisibility(View.VISIBLE);
        }
        
        // Action buttons
        if ( hideActionButtons || holdBean.getVoidDateAsLongField() > 0L || !isSameBusiness ) {
            // This block can hide the edit button again but never shows it, so the first block's
            // rules for edit still hold. More options stays available for settled orders and
            // online-only stations.
            holder.ivMoreOptions.setVisibility(View.GONE);
            holder.ivEditOrderButton.setVisibility(View.GONE);
        }
        else {
            holder.ivMoreOptions.setVisibility(View.VISIBLE);
        }
        
        // All four markers are reset first, so at most one void marker and the store marker show
        // after the checks below.
        holder.vCombineVoidInfo.setVisibility(View.GONE);
        holder.vSplitVoidInfo.setVisibility(View.GONE);
        holder.vEmpVoidInfo.setVisibility(View.GONE);
        holder.vDifferentStore.setVisibility(View.GONE);
        
        if ( holdBean.getVoidDateAsLongField() > 0L ) {
        	// The void server ID chooses the marker: -999 shows the split info and -998 the
        	// combine info. Any other ID shows the employee void info.
        	if ( holdBean.getVoidServerIDField() == -999 )
        		holder.vSplitVoidInfo.setVisibility(View.VISIBLE);
        	else if ( holdBean.getVoidServerIDField() == -998 )
        		holder.vCombineVoidInfo.setVisibility(View.VISIBLE);
        	else
        		holder.vEmpVoidInfo.setVisibility(View.VISIBLE);
        }
        
        if ( holdBean.getBusinessID() != businessIDx )
        	holder.vDifferentStore.setVisibility(View.VISIBLE);
        
        // The selected row gets the highlight color, and the customer fields are cleared so the
        // color shows through them. Voided rows get a faint tint. Other rows get a translucent
        // light background behind the customer fields. Each branch sets all five views so recycled
        // rows carry no old colors.
        if ( position == this.currentSelectedIndex ) {
        	holder.tvCustomerName.setBackgroundResource(android.R.color.transparent);
        	holder.tvCustomerPhone.setBackgroundResource(android.R.color.transparent);
        	holder.tvCustomerSpacer.setBackgroundResource(android.R.color.transparent);
        	holder.vPhoneCalls.setBackgroundResource(android.R.color.transparent);
        	ll.setBackgroundColor(this.selectedColor);
        }
        else {
        	if ( holdBean.getVoidDateAsLongField() > 0L ) {
            	holder.tvCustomerName.setBackgroundResource(android.R.color.transparent);
            	holder.tvCustomerPhone.setBackgroundResource(android.R.color.transparent);
            	holder.tvCustomerSpacer.setBackgroundResource(android.R.color.transparent);
            	holder.vPhoneCalls.setBackgroundResource(android.R.color.transparent);
        		ll.setBackgroundColor(0x11FF0000);	
        	}
        	else {
            	holder.tvCustomerName.setBackgroundColor(0x99F5F5F5);
            	holder.tvCustomerPhone.setBackgroundColor(0x99F5F5F5);
            	holder.tvCustomerSpacer.setBackgroundColor(0x99F5F5F5);
            	holder.vPhoneCalls.setBackgroundColor(0x99F5F5F5);
        		ll.setBackgroundColor(transparentColor);
        	}
        }
        
        // Runs last, so on small screens both action buttons are hidden whatever the earlier
        // checks decided.
        if ( isSmallScreen ) {
            holder.ivEditOrderButton.setVisibility(View.GONE);
            holder.ivMoreOptions.setVisibility(View.GONE);
        }
        
        
        // Returns either the freshly inflated row or the recycled convertView, bound to this
        // position's order.
        return ll;
    }

    public void setForGC() {
    }
}
