/*
 * Adapts a list of dining-table beans into rows for an Android list, drawing each table either as
 * open or as occupied with its order details. Two list references are kept: the full list, set by
 * the constructor or setListObjects, and the shown list, which performSearch replaces with a
 * filtered copy or resets to the full list. getCount and getView read only the shown list, while
 * loyalty updates walk the full list. The filtered list holds the same bean objects, so an edit
 * through either list appears in both. Selection is an index into the shown list, with -1 meaning
 * none.
 */
package com.calnono.pos.customviews;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnono.pos.cloud.services.CloudCartOrderHeaderWSBean;
import com.calnono.pos.cloud.services.CloudDiningTableBean;
import com.calnono.pos.cloud.services.CloudOrderHeaderWSBean;
import com.calnono.pos.cloud.utils.MobileUtils;
import com.calnono.pos.handheld.BasicFragmentActivity;
import com.calnono.pos.handheld.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DiningListViewAdapter extends BaseAdapter {

	private Activity activity;
	private LayoutInflater inflater;
	/**
	 * Rows currently drawn; the same reference as listAllObjects unless a search has built a
	 * filtered copy.
	 */
	private List<CloudDiningTableBean> listObjects;
	/**
	 * Unfiltered source for searches and loyalty updates.
	 */
	private List<CloudDiningTableBean> listAllObjects;
	private String searchText = "";
	private boolean isSearch = false;
	
	/**
	 * Position in listObjects drawn with selectedColor; -1 means no row is highlighted.
	 */
	private int currentSelectedIndex = -1;
	private int selectedColor;
	private int transparentColor;
	/**
	 * Load-more view, inflated once in the constructor; setShowLoadMore and setLoadingMoreRows
	 * only change visibility inside it.
	 */
	private View tvLoadMore;
	private View vBlankRow;
	
	boolean isSmallScreen = false;
	
	/**
	 * The activity must be a BasicFragmentActivity because the constructor casts it to read
	 * isSmallScreen; any other activity throws ClassCastException. Both list fields start as the
	 * same reference, so nothing is filtered yet.
	 */
	public DiningListViewAdapter(Activity a, List<CloudDiningTableBean> objects){
		
		inflater = (LayoutInflater)a.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		selectedColor = a.getResources().getColor(R.color.yellow);
		transparentColor = a.getResources().getColor(android.R.color.transparent);
		
		tvLoadMore = inflater.inflate(R.layout.activity_recall_loadmore, null);
		
		this.activity = a;
		this.listAllObjects = objects;
		this.listObjects = objects;
		
		isSmallScreen = ((BasicFragmentActivity)a).isSmallScreen();
	}
	
	public int getCurrentSelectedIndex() {
		return currentSelectedIndex;
	}

	public void setCurrentSelectedIndex(int selectedIndex) {
		this.currentSelectedIndex = selectedIndex;
	}
	
	public void setForGC(){
		
	}
	
	/**
	 * Sets the level on every cart whose transCode equals orderId, not only the first, and walks
	 * the full list so rows hidden by a search are updated too. Null beans and open tables without
	 * a cart are skipped, and nothing is redrawn here.
	 */
	public void setLoyaltyAttributes(long orderId, long loyaltyLevel) {
		
		if(this.listAllObjects == null)
			return;
		
		for(CloudDiningTableBean diningBean : listAllObjects) {
			if(diningBean != null && diningBean.getCartBean() != null && diningBean.getCartBean().getTransCode() == orderId){
				diningBean.getCartBean().setLoyaltyLevelAsOfOrder(loyaltyLevel);
			}
		}
	}
	
	/**
	 * A null or empty search restores the full list. Otherwise a new list collects beans whose
	 * cart tab name contains the text, with both sides upper-cased so case is ignored; for example
	 * "pat" matches a tab named "Patio 2". With isSearch false and non-empty text no bean is
	 * added, so the shown list is empty. If the full list is null, the shown list keeps its
	 * previous value.
	 */
	public void performSearch(boolean isSearch, String search) {
		
		this.isSearch = isSearch;
		
		if(search == null || search.length() == 0) {
			this.listObjects = this.listAllObjects;
		}
		else {
			
			String searchStr = search.toUpperCase();
			
			if(this.listAllObjects != null) {
				
				listObjects = null;
				listObjects = new ArrayList<CloudDiningTableBean>(10);

				for(CloudDiningTableBean recBean : listAllObjects) {
					
					if(this.isSearch) {
						
						if(searchStr.length() >= 1) {
							// Open tables have no cart and cannot match a tab name
							if(recBean != null && recBean.getCartBean() != null) {
								String name = recBean.getCartBean().getTableName();
								
								if(name != null && name.toUpperCase().contains(searchStr)) {
									listObjects.add(recBean);
								}
							}							
						}						
					}					
				}				
			}	
		}		
		
		// Tells the attached list that its data is no longer valid, so it rebuilds from the new
		// shown list.
		notifyDataSetInvalidated();
	}
	
	public boolean isInSearch() {
		return this.isSearch;
	}
	
	/**
	 * Never returns null: a null shown list is replaced by an empty ArrayList, which then becomes
	 * the adapter's shown list.
	 */
	public List<CloudDiningTableBean> getListObjects() {
		
		if(this.listObjects == null)
			this.listObjects = new ArrayList<CloudDiningTableBean>();
		
		return listObjects;
	}

	/**
	 * Points both lists at the same reference, which ends any filtering, and clears the selection;
	 * no change notification is sent here.
	 */
	public void setListObjects(List<CloudDiningTableBean> objects) {
		
		this.listObjects = objects;
		this.listAllObjects = objects;
		
		this.currentSelectedIndex = -1;
	}
	
	public void setShowLoadMore(boolean isShowLoadMore) {
		this.tvLoadMore.setVisibility((isShowLoadMore) ? View.VISIBLE : View.GONE);
	}
	
	/**
	 * Copies the settle amount onto the first bean in the shown list whose cart transCode matches,
	 * then stops. Beans removed by a search are not reached, and a null argument does nothing.
	 */
	public void updateCloudOrderHeaderBeanSettleAmount(CloudCartOrderHeaderWSBean loBean) {
		
		if(loBean != null) {
			
			for(CloudDiningTableBean diningBean : listObjects) {
				
				if(diningBean != null && diningBean.getCartBean() != null 
						&& diningBean.getCartBean().getTransCode() == loBean.getTransCode()) {
					
					diningBean.getCartBean().setSettleAmount(loBean.getSettleAmount());
					return;
				}
			}
		}
		
	}
	
	/**
	 * While loading, the progress view is shown and the status view hidden; otherwise the reverse.
	 */
	public void setLoadingMoreRows(boolean isLoading) {
		
		if(tvLoadMore != null) {
			tvLoadMore.findViewById(R.id.recall_loadmore_status).setVisibility((isLoading) ? View.GONE : View.VISIBLE);
			tvLoadMore.findViewById(R.id.recall_loadmore_progess).setVisibility((isLoading) ? View.VISIBLE : View.GONE);
		}
	}

	public int getCount() {
		return (this.listObjects == null) ? 0 : this.listObjects.size();
	}

	public boolean isEnabled(int position) {
		
		if(this.listObjects == null) {
			return true;
		}
		
		if(position == this.listObjects.size()) {
			return false;
		} else {
			return true;
		}
		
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
	 * A recycled row is reused only if it carries a ViewHolder tag; otherwise a new one is
	 * inflated. A bean with no cart is drawn as an open table, and one with a cart as an occupied
	 * table with order details. Each branch sets every view that differs between the two kinds,
	 * since a recycled row may last have been drawn as the other kind.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder = null;
		
		if(convertView == null || convertView.getTag() == null) {
			
			View callView = inflater.inflate(R.layout.activity_dineintable_row, null);
			LinearLayout rowRoot = (LinearLayout) callView;
			
			holder = new ViewHolder();
			holder.vTopLevel = rowRoot.findViewById(R.id.dine_toplevel);
			
			holder.tvDate = (TextView)rowRoot.findViewById(R.id.recall_date);
			holder.tvOrderAge = (TextView)rowRoot.findViewById(R.id.recall_age);
			holder.tvTicketNumber = (TextView)rowRoot.findViewById(R.id.recall_ticket_num);
			holder.tvSettleAmount = (TextView)rowRoot.findViewById(R.id.recall_settleamount);
			holder.tvServerName = (TextView)rowRoot.findViewById(R.id.recall_server);
			holder.ivEditOrderButton = (ImageView)rowRoot.findViewById(R.id.recall_editorder);
			holder.ivMoreOptions = (ImageView)rowRoot.findViewById(R.id.recall_moreoptions);
			holder.ivLoyaltyIcon = (ImageView)rowRoot.findViewById(R.id.recall_loyalty_level);
			holder.tvTableName = (TextView)rowRoot.findViewById(R.id.dine_tableID);
			holder.llTabNameCont = (LinearLayout)rowRoot.findViewById(R.id.recall_tabname_cont);
			holder.tvTabName = (TextView)rowRoot.findViewById(R.id.recall_tabname);
			holder.vOpenLayout = rowRoot.findViewById(R.id.dinein_openonly);
			holder.vClosedLayout = rowRoot.findViewById(R.id.dinein_closed);
			holder.vHold = rowRoot.findViewById(R.id.recall_hold);
			
			convertView = rowRoot;
			convertView.setTag(holder);		
		}
		else {
			holder = (ViewHolder)convertView.getTag();
		}
		
		CloudDiningTableBean callBean = this.listObjects.get(position);
		CloudOrderHeaderWSBean cloudOrderHeaderBean = callBean.getCartBean();
		
		
		holder.vOpenLayout.setVisibility((cloudOrderHeaderBean == null) ? View.VISIBLE : View.GONE);
		holder.vClosedLayout.setVisibility((cloudOrderHeaderBean == null) ? View.GONE : View.VISIBLE);
		// Reset first because a recycled row may still show the hold marker; the occupied branch
		// turns it back on when needed.
		holder.vHold.setVisibility(View.GONE);
		
		if(cloudOrderHeaderBean == null) {
			
			// Open rows carry tag 0 on the top-level view and occupied rows carry their transCode,
			// so the tag tells the two kinds apart.
			holder.vTopLevel.setTag(0);
			
			holder.vOpenLayout.setVisibility(View.VISIBLE);
			holder.vClosedLayout.setVisibility(View.GONE);
			
			holder.ivMoreOptions.setVisibility(View.GONE);
			holder.ivEditOrderButton.setVisibility(View.GONE);
			
			holder.tvTableName.setText(callBean.getTableID());
			// mutate gives this badge its own drawable state, so recolouring it leaves other rows
			// that share the background resource unchanged.
			GradientDrawable drawable = (GradientDrawable)holder.tvTableName.getBackground().mutate();
			drawable.setColor(Color.parseColor("#b2cddf"));
			
			// Open rows are never highlighted, even at currentSelectedIndex.
			convertView.setBackgroundColor(transparentColor);
			
			//hide the tab name
			holder.llTabNameCont.setVisibility(View.GONE);
		}
		else {
			
			holder.vTopLevel.setTag(cloudOrderHeaderBean.getTransCode());
			
			holder.vOpenLayout.setVisibility(View.GONE);
			holder.vClosedLayout.setVisibility(View.VISIBLE);
			
			holder.ivMoreOptions.setVisibility(View.VISIBLE);
			holder.ivEditOrderButton.setVisibility(View.VISIBLE);
			
			Date lDate = new Date(cloudOrderHeaderBean.getOrderDateAsLong());
			holder.tvDate.setText(MobileUtils.getDateHoursAsString(lDate));
			holder.tvOrderAge.setText(MobileUtils.getCurrentWaitedTimeAsString(cloudOrderHeaderBean.getOrderDateAsLong(), false));
			holder.tvTicketNumber.setText(String.valueOf(cloudOrderHeaderBean.getTicketNumber()));
			
			// The hold marker shows only when some items are not yet printed to the kitchen and
			// the order is not settled.
			if(!cloudOrderHeaderBean.getKitchenAllItemsPrinted() && !cloudOrderHeaderBean.isOrderSettled())
				holder.vHold.setVisibility(View.VISIBLE);
			
			// Orders dated after this fixed epoch-millisecond cutoff show the current balance;
			// earlier ones show the settle amount.
			if(cloudOrderHeaderBean.getOrderDateAsLong() > 1488258000000L) {
				holder.tvSettleAmount.setText(MobileUtils.getFormated2DDecimal(cloudOrderHeaderBean.getCurrentBalance()));
			}
			else {
				holder.tvSettleAmount.setText(MobileUtils.getFormated2DDecimal(cloudOrderHeaderBean.getSettleAmount()));
			}
			
			//Loyalty icon will only be shown if the order is not voided
			holder.ivLoyaltyIcon.setVisibility(View.INVISIBLE);
			// A void date of zero or less counts as not voided. Levels 1 to 5 each pick an icon,
			// and any other value leaves the icon invisible, which still keeps its space in the
			// row.
			if(cloudOrderHeaderBean.getVoidDateAsLongField() <= 0) {
				
				long orderLoyaltyLevel = cloudOrderHeaderBean.getLoyaltyLevelAsOfOrder();
				if(orderLoyaltyLevel == 1) {
					holder.ivLoyaltyIcon.setVisibility(View.VISIBLE);
					holder.ivLoyaltyIcon.setImageResource(R.drawable.icons_loyalty_gold);
				}
				else if(orderLoyaltyLevel == 2) {
					holder.ivLoyaltyIcon.setVisibility(View.VISIBLE);
					holder.ivLoyaltyIcon.setImageResource(R.drawable.icons_loyalty_platinum);
				}
				else if(orderLoyaltyLevel == 3) {
					holder.ivLoyaltyIcon.setVisibility(View.VISIBLE);
					holder.ivLoyaltyIcon.setImageResource(R.drawable.icons_loyalty_ruby);
				}
				else if(orderLoyaltyLevel == 4) {
					holder.ivLoyaltyIcon.setVisibility(View.VISIBLE);
					holder.ivLoyaltyIcon.setImageResource(R.drawable.icons_loyalty_diamond);
				}
				else if(orderLoyaltyLevel == 5) {
					holder.ivLoyaltyIcon.setVisibility(View.VISIBLE);
					holder.ivLoyaltyIcon.setImageResource(R.drawable.icons_loyalty_blackdiamond);
				}
				else {
					holder.ivLoyaltyIcon.setVisibility(View.INVISIBLE);
				}	
			}
			
			holder.tvServerName.setText(cloudOrderHeaderBean.getServerName());
			
			// Both buttons carry the transCode as their tag, the same value set on the top-level
			// view.
			holder.ivEditOrderButton.setTag(cloudOrderHeaderBean.getTransCode());

			holder.ivMoreOptions.setTag(cloudOrderHeaderBean.getTransCode());
			
			// A table code of 0 is drawn as a tab: the badge reads TAB and the cart's table name
			// appears in the tab-name container.
			if(callBean.getTableCD() == 0) {
				holder.tvTableName.setText("TAB");
				
				holder.llTabNameCont.setVisibility(View.VISIBLE);
				holder.tvTabName.setText(cloudOrderHeaderBean.getTableName());
			}
			else {
				holder.tvTableName.setText(callBean.getTableID());
				holder.llTabNameCont.setVisibility(View.GONE);
			}
			
			// On small screens both buttons are hidden again after being made visible above.
			if(isSmallScreen) {
				holder.ivEditOrderButton.setVisibility(View.GONE);
				holder.ivMoreOptions.setVisibility(View.GONE);
			}
			
			GradientDrawable drawable = (GradientDrawable)holder.tvTableName.getBackground().mutate();
			
			if(cloudOrderHeaderBean.getOccupiedTableColor() != null) {
				
				// A colour stored without a leading "#" gets the prefix written back into the
				// bean, so later redraws find it already there; Color.parseColor reads a hex
				// colour only after a "#".
				if(!cloudOrderHeaderBean.getOccupiedTableColor().startsWith("#")) {
					cloudOrderHeaderBean.setOccupiedTableColor("#" + cloudOrderHeaderBean.getOccupiedTableColor());
				}
				
				drawable.setColor(Color.parseColor(cloudOrderHeaderBean.getOccupiedTableColor()));
			}
			else {
				drawable.setColor(Color.parseColor("#b2cddf"));
			}
			
			// Only an occupied row at currentSelectedIndex is highlighted; every other row is
			// reset to transparent, which clears the highlight from recycled rows.
			if(position == currentSelectedIndex) {
				convertView.setBackgroundColor(selectedColor);
			}
			else {
				convertView.setBackgroundColor(transparentColor);
			}
		}	
		
		return convertView;
	}
	
	/**
	 * Holds a row's child views so they are looked up once per inflated row rather than on every
	 * bind.
	 */
	private class ViewHolder {
		
		private View vTopLevel;
		private TextView tvDate;
		private TextView tvOrderAge;
		private TextView tvTicketNumber;
		private TextView tvSettleAmount;
		private TextView tvOrderNumber;
		private TextView tvServerName;
		private ImageView ivEditOrderButton;
		private ImageView ivMoreOptions;
		private ImageView ivLoyaltyIcon;
		
		private TextView tvTableName;
		private LinearLayout llTabNameCont;
		private TextView tvTabName;
		
		private View vOpenLayout;
		private View vClosedLayout;
		private View vHold;	
	}
}
