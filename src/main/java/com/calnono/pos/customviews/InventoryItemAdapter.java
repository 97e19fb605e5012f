/*
 * Shows inventory items as editable count rows, keeping the full vector the adapter was built with
 * and a filtered copy that getCount and getView read. The show methods rebuild that copy from the
 * full vector, dropping deleted items and, optionally, items whose count is not above zero, then
 * notify the list. Each row's add, minus and delete buttons share one listener that reads the bean
 * from the button's tag, changes its count or deleted flag in place, and for purchase orders
 * reports cost changes to the owning InventoryActivity. A row shows a category header only when
 * its category differs from the nearest visible row above it.
 */
package com.calnono.pos.customviews;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnono.pos.cloud.services.InventoryItemBean;
import com.calnono.pos.cloud.services.VectorInventoryItemBean;
import com.calnono.pos.cloud.utils.ViewUtils;
import com.calnono.pos.handheld.InventoryActivity;
import com.calnono.pos.handheld.R;

import java.text.NumberFormat;
import java.util.Date;
import java.util.Iterator;

public class InventoryItemAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * When false, beans flagged deleted are left out by the show methods and drawn as blank rows
	 * by getView.
	 */
	private boolean showDeleted = false;
	/**
	 * When false, the show methods drop beans with a count at or below zero, while getView blanks
	 * beans whose count is exactly zero.
	 */
	private boolean showZeroQuantity = true;
	/**
	 * History mode hides the add, minus and delete controls, making rows read-only.
	 */
	private boolean isHistory = false;
	private boolean isPurchaseOrder = false;

	// store list of objects in here.
	private VectorInventoryItemBean listObjects;
	/**
	 * Typed as InventoryActivity because purchase-order button presses call its totals methods.
	 */
	private InventoryActivity activity;
	/**
	 * Unfiltered source; every show method rebuilds listObjects from it.
	 */
	private VectorInventoryItemBean masterObjects;
	
	
	private View blankRow;
	private ButtonListener buttonListener;
	/**
	 * Bean behind the last pressed button, written by ButtonListener on every click.
	 */
	private InventoryItemBean selectedBean;
	/**
	 * Formats the purchase-order cost column with the currency of the default locale.
	 */
	private NumberFormat currencyFormat = NumberFormat.getCurrencyInstance();
	
	/**
	 * Converts each bean's millisecond timestamps into Date objects in place; a value of zero or
	 * below leaves that date untouched. Each hidden row gets a blank row view of its own.
	 */
	public InventoryItemAdapter(InventoryActivity inventoryActivity, VectorInventoryItemBean vectorInventoryBean, boolean setAsHistory, boolean isPurchase)
	{
		inflater = (LayoutInflater) inventoryActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		activity = inventoryActivity;
		masterObjects = vectorInventoryBean;
		isHistory = setAsHistory;
		isPurchaseOrder = isPurchase;
		// Builds listObjects from masterObjects with deleted items hidden; the date conversion
		// below still reaches these beans because the filtered vector holds the same objects.
		showDeleted(false);
		blankRow = inflater.inflate(R.layout.blank_menuitemrow, null);
		if(vectorInventoryBean != null)
		{
	    	Iterator<InventoryItemBean> iter = vectorInventoryBean.iterator();
	    	while(iter.hasNext())
	    	{
	    		InventoryItemBean invBean = iter.next();
	    		if(invBean.getLastCountAsLong() > 0)
	    		{
	    			invBean.setLastCountDate(new Date(invBean.getLastCountAsLong()));
	    		}
	    		if(invBean.getPurchaseDateAsLong() > 0)
	    		{
	    			invBean.setLastPurchaseDate(new Date(invBean.getPurchaseDateAsLong()));
	    		}
	    	}
		}		
		buttonListener = new ButtonListener();
	}
	
	public void showDeleted(boolean showDeletedInAdapter)
	{
		listObjects = new VectorInventoryItemBean();
		showDeleted = showDeletedInAdapter;
		VectorInventoryItemBean newItemBeans = new VectorInventoryItemBean();

		if (masterObjects != null)
		{
		    Iterator<InventoryItemBean> iter = masterObjects.iterator();
		    while(iter.hasNext() )
		    {
		    	InventoryItemBean currentBean = iter.next();
                // A bean is skipped if it is deleted while deleted items are hidden, or if
                // zero-quantity items are hidden and its count is not above zero; e.g. with
                // showZeroQuantity false, counts 0 and -1 are both dropped and 0.5 is kept.
                if( (showDeleted == false && currentBean.isDeleted() == true)
                  || (showZeroQuantity == false && !(currentBean.getCurrentCount() > 0)) )
	            {
	            	continue;
                }
			    newItemBeans.add(currentBean);
		    }
		}
		listObjects = newItemBeans;
		// Notifying here means a filter toggle redraws the list without a separate refresh.
		notifyDataSetChanged();
	}
	
	public void setAsHistory(boolean isHistoryMode)
	{
		// Only stores the flag; nothing here notifies the list, so the buttons change only when
		// rows are next bound.
		isHistory = isHistoryMode;
	}
	
	public void showZeroQuantity(boolean show)
	{
		// The field is set before filtering so getView and later show calls apply the same rule.
		showZeroQuantity = show;
		VectorInventoryItemBean newItemBeans = new VectorInventoryItemBean();
		
		if (masterObjects != null)
		{
			Iterator<InventoryItemBean> iter = masterObjects.iterator();
			while(iter.hasNext() )
			{
				InventoryItemBean currentBean = iter.next();
				// Same test as in showDeleted, with the new argument deciding the zero-count
				// check.
				if( (showDeleted == false && currentBean.isDeleted() == true)
	              || (show == false && !(currentBean.getCurrentCount() > 0)) )
		        {
		        	continue;
	            }	
				newItemBeans.add(currentBean);
			}
		}
		listObjects = newItemBeans;
		notifyDataSetChanged();
	}

	public void showZeroQuantityAndDeleted(boolean showZero, boolean showDel)
	{
		// Both flags are set before a single pass, giving one rebuild and one notification.
		showZeroQuantity = showZero;
		showDeleted = showDel;
		VectorInventoryItemBean newItemBeans = new VectorInventoryItemBean();
		
		if (masterObjects != null)
		{
			Iterator<InventoryItemBean> iter = masterObjects.iterator();
			while(iter.hasNext() )
			{
				InventoryItemBean currentBean = iter.next();
				if( (showDeleted == false && currentBean.isDeleted() == true)
	              || (showZeroQuantity == false && !(currentBean.getCurrentCount() > 0)) )
		        {
		        	continue;
	            }	
				newItemBeans.add(currentBean);
			}
		}
		listObjects = newItemBeans;
		notifyDataSetChanged();
	}

	
	public void setInventoryItemBeans(VectorInventoryItemBean vectorInventoryBean)
	{
		// Replaces the displayed list directly, without filtering or touching masterObjects; a
		// later show call rebuilds from masterObjects and drops this list, and hidden beans in it
		// render as blank rows.
		listObjects = vectorInventoryBean;
		
		if(listObjects != null)
		{
	    	Iterator<InventoryItemBean> iter = listObjects.iterator();
	    	while(iter.hasNext())
	    	{
	    		InventoryItemBean invBean = iter.next();
	    		// Same millisecond-to-Date conversion as the constructor, so rows can format the
	    		// last-count and purchase dates.
	    		if(invBean.getLastCountAsLong() > 0)
	    		{
	    			invBean.setLastCountDate(new Date(invBean.getLastCountAsLong()));
	    		}
	    		if(invBean.getPurchaseDateAsLong() > 0)
	    		{
	    			invBean.setLastPurchaseDate(new Date(invBean.getPurchaseDateAsLong()));
	    		}
	    	}
		}
		notifyDataSetChanged();
	}

	
	@Override
	public int getCount() {

		if (listObjects == null) {
			return 0;
		}

		return listObjects.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null for every position; rows reach their bean through the button tags instead.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public boolean isEnabled(int position)
	{
		// Returns false only for a position equal to the list size, one past the last row; every
		// real row stays clickable.
		if(listObjects != null && position == listObjects.size())
		{
			return false;
		}
		return true;
	}	
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView;
		ViewHolder viewHolder;
		
		// Fetched before any view work because the bean decides whether a blank or a full row is
		// returned.
		InventoryItemBean inventoryItemBean = listObjects.get(position);
		// Hidden beans render as a blank row, which carries no ViewHolder tag.
		if (inventoryItemBean.isDeleted() == true && showDeleted == false)
		{
			return (convertView != null && convertView.getTag() == null) ? convertView : inflater.inflate(R.layout.blank_menuitemrow, null);
		}
		// if current item is zero DO NOT show the items.
		else if(inventoryItemBean.getCurrentCount() == 0.0 && showZeroQuantity == false)
        {
            return (convertView != null && convertView.getTag() == null) ? convertView : inflater.inflate(R.layout.blank_menuitemrow, null);
        }
		
		// A tagless convertView is a blank row from the branches above; it cannot be cast to
		// ViewHolder, so a full row is inflated instead.
		if (convertView == null || convertView.getTag() == null)
		{
			rowView = inflater.inflate(R.layout.activity_inventory_row, null);
			viewHolder = new ViewHolder();

			viewHolder.setTvCurInventoryCount( (TextView) rowView.findViewById(R.id.inventory_total) );
			viewHolder.setTvInvUnits( (TextView) rowView.findViewById(R.id.inventory_units) );
			viewHolder.setTvItemName( (TextView) rowView.findViewById(R.id.inventory_itemname) );
			viewHolder.setTvCatName( (TextView) rowView.findViewById(R.id.inventory_catname));

			viewHolder.setTvLastCount( (TextView) rowView.findViewById(R.id.inventory_count) );
			viewHolder.setTvLastCountDate( (TextView) rowView.findViewById(R.id.inventory_lastdate) );
			viewHolder.setvLastCont( rowView.findViewById(R.id.inventory_lastcont) );
 		       
     		viewHolder.setTvLastPurchCount( (TextView) rowView.findViewById(R.id.inventory_pocount) );
            viewHolder.setTvLastPurchDate( (TextView) rowView.findViewById(R.id.inventory_podate) );
            viewHolder.setvLastPurchaseCont( rowView.findViewById(R.id.inventory_pocont) );		

            viewHolder.setTvInventoryCost( (TextView) rowView.findViewById(R.id.inventory_cost));
            // The cost column is hidden once at inflation because the purchase flag never changes
            // after construction.
            if(!isPurchaseOrder)
            {
                viewHolder.getTvInventoryCost().setVisibility(View.GONE);
            }
            
			viewHolder.setIvAdd( (ImageView) rowView.findViewById(R.id.inventory_add) );
			viewHolder.setIvSubtract( (ImageView) rowView.findViewById(R.id.inventory_minus) );
			viewHolder.setIvDelete( (ImageView) rowView.findViewById(R.id.inventory_delete) );
			
			// All three buttons share one listener, which tells them apart by view id.
			viewHolder.getIvAdd().setOnClickListener(buttonListener);
			viewHolder.getIvSubtract().setOnClickListener(buttonListener);
			viewHolder.getIvDelete().setOnClickListener(buttonListener);
			
			rowView.setTag(viewHolder);
		} 
		else
		{
			rowView = convertView;
			viewHolder = (ViewHolder) rowView.getTag();
		}
		
		viewHolder.getTvItemName().setText(inventoryItemBean.getName());
		
		// A zero timestamp means no count was recorded, so the block is collapsed and its texts
		// cleared, leaving no stale values on a recycled row.
		if(inventoryItemBean.getLastCountAsLong() == 0)
        {
			viewHolder.getvLastCont().setVisibility(View.GONE);
			viewHolder.getTvLastCount().setText("");
			viewHolder.getTvLastCountDate().setText("");
		}
        else
        {
            viewHolder.getvLastCont().setVisibility(View.VISIBLE);
    		viewHolder.getTvLastCount().setText(ViewUtils.getFormattedString2Digits(inventoryItemBean.getLastCount()));
    		viewHolder.getTvLastCountDate().setText(ViewUtils.getFormattedDate(inventoryItemBean.getLastCountDate()));
        }  		    		
		
		// Same rule for the last-purchase block, keyed on the purchase timestamp.
		if(inventoryItemBean.getPurchaseDateAsLong() == 0)
		{
            viewHolder.getvLastPurchaseCont().setVisibility(View.GONE);
		    viewHolder.getTvLastPurchCount().setText("");
		    viewHolder.getTvLastPurchDate().setText("");
		}
		else
		{
	        viewHolder.getvLastPurchaseCont().setVisibility(View.VISIBLE);
		    viewHolder.getTvLastPurchCount().setText(ViewUtils.getFormattedString2Digits(inventoryItemBean.getPurchaseCount()));
		    viewHolder.getTvLastPurchDate().setText(ViewUtils.getFormattedDate(inventoryItemBean.getLastPurchaseDate()));
		}		    
		
        if(isPurchaseOrder)
        {
            // Cost is count times pack cost, e.g. 4 packs at 2.50 gives 10.00 shown as currency; a
            // cost of zero or below leaves the column blank.
            double inventoryCost = inventoryItemBean.getCurrentCount() * inventoryItemBean.getCostPerPack();
            String amount = inventoryCost > 0 ? currencyFormat.format(inventoryCost) : "";
            viewHolder.getTvInventoryCost().setText(amount);            
        }
		
		// Every visibility is set in both branches because a recycled row may have been bound in
		// the other mode.
		if(isHistory == true)
		{
			viewHolder.getIvAdd().setVisibility(View.INVISIBLE);
			viewHolder.getIvSubtract().setVisibility(View.INVISIBLE);
			viewHolder.getIvDelete().setVisibility(View.INVISIBLE);
			((View) viewHolder.getIvAdd().getParent()).setVisibility(View.INVISIBLE); // the buttons' words too
		}
		else
		{
			viewHolder.getIvAdd().setVisibility(View.VISIBLE);
			viewHolder.getIvSubtract().setVisibility(View.VISIBLE);
			viewHolder.getIvDelete().setVisibility(View.VISIBLE);
			((View) viewHolder.getIvAdd().getParent()).setVisibility(View.VISIBLE);
		}

		// find the category of the nearest visible row above to decide whether to show a category header
		String lastCategoryName = "";
		// Walks upward, skipping rows that getView blanks and rows with no category. E.g. with
		// milk (Dairy), cheese (Dairy, deleted and hidden), apple (Produce), apple at position 2
		// skips cheese, finds Dairy and shows a PRODUCE header. At position 0 the loop does not
		// run, so the header appears whenever the item has a non-empty category.
		for (int beanIndex = position-1; beanIndex >= 0; --beanIndex)
		{
		    InventoryItemBean tempBean = listObjects.get(beanIndex);
            if( (tempBean.isDeleted() == true && showDeleted == false)
		            || (tempBean.getCurrentCount() == 0.0 && showZeroQuantity == false) )
		    {
			    continue;
			}
			if (tempBean.getCategoryName() != null)
			{
			    lastCategoryName = tempBean.getCategoryName();
                break;
            }
		}

        // The comparison ignores case, so "dairy" after "Dairy" gets no header, and a null
        // category never shows one.
        if (inventoryItemBean.getCategoryName() != null && !lastCategoryName.equalsIgnoreCase(inventoryItemBean.getCategoryName()))
		{
            viewHolder.getTvCatName().setText(inventoryItemBean.getCategoryName().toUpperCase());
            viewHolder.getTvCatName().setVisibility(View.VISIBLE);
		}
        else 
        {
            viewHolder.getTvCatName().setText("");
            viewHolder.getTvCatName().setVisibility(View.GONE);
		}
			
		// Deleted rows are tinted whatever their count; otherwise a count of exactly zero gives a
		// white row with a grey name, and a positive count a green row.
		if(inventoryItemBean.isDeleted() == true)
		{
			rowView.setBackgroundResource(R.color.ltred);
			viewHolder.getTvItemName().setBackgroundResource(android.R.color.transparent); 
			
		}
		else
		{
		    if(inventoryItemBean.getCurrentCount() == 0.0)
		    {
		        rowView.setBackgroundResource(com.zoho.livechat.android.R.color.white);
		        viewHolder.getTvItemName().setBackgroundResource(R.color.lightgrey);
		    }
		    else if(inventoryItemBean.getCurrentCount() > 0.0)
		    {
		        rowView.setBackgroundResource(R.color.ltgreen);
		        viewHolder.getTvItemName().setBackgroundResource(android.R.color.transparent);
		    }
		}
		
		// A null or whitespace-only pack description collapses the units text.
		if(inventoryItemBean.getPackSizeDescr() != null && inventoryItemBean.getPackSizeDescr().trim().length() != 0)
		{
		    viewHolder.getTvInvUnits().setVisibility(View.VISIBLE);
		    viewHolder.getTvInvUnits().setText(inventoryItemBean.getPackSizeDescr());
		}
		else 
		{
            viewHolder.getTvInvUnits().setVisibility(View.GONE);
        }
		
		viewHolder.getTvCurInventoryCount().setText(ViewUtils.getFormattedString2Digits(inventoryItemBean.getCurrentCount()));

		// Each button carries the bean for ButtonListener; the tag is rewritten on every bind
		// because a recycled button would otherwise still point at its previous bean.
		viewHolder.getIvAdd().setTag(inventoryItemBean);
		viewHolder.getIvSubtract().setTag(inventoryItemBean);
		viewHolder.getIvDelete().setTag(inventoryItemBean);

		return rowView;
	}

	@Override
	public int getViewTypeCount() {
		// Blank rows use a different layout yet one type is reported; the tag check in getView
		// keeps the two apart when views are recycled.
		return 1;
	}
	
	@SuppressWarnings("unused")
	private class ViewHolder
	{
		private TextView tvCatName;
		private TextView tvItemName;
		private TextView tvLastCount;
		private TextView tvLastCountDate;
		private TextView tvCurInventoryCount;
		private TextView tvInvUnits;
		private TextView tvInventoryCost;
		private View vLastCont;

        private View vLastPurchaseCont;
		
		private ImageView ivAdd;
		private ImageView ivSubtract;
		private ImageView ivDelete;
		
		private TextView tvLastPurchCount;
		private TextView tvLastPurchDate;
		
        public TextView getTvItemName()
        {
            return tvItemName;
        }
        public void setTvItemName(TextView tvItemName)
        {
            this.tvItemName = tvItemName;
        }
        public TextView getTvLastCountDate()
        {
            return tvLastCountDate;
        }
        public void setTvLastCountDate(TextView tvLastCountDate)
        {
            this.tvLastCountDate = tvLastCountDate;
        }
        public TextView getTvLastCount()
        {
            return tvLastCount;
        }
        public void setTvLastCount(TextView tvLastCount)
        {
            this.tvLastCount = tvLastCount;
        }
        public TextView getTvCurInventoryCount()
        {
            return tvCurInventoryCount;
        }
        public void setTvCurInventoryCount(TextView tvCurInventoryCount)
        {
            this.tvCurInventoryCount = tvCurInventoryCount;
        }
        public TextView getTvInvUnits()
        {
            return tvInvUnits;
        }
        public void setTvInvUnits(TextView tvInvUnits)
        {
            this.tvInvUnits = tvInvUnits;
        }
        public TextView getTvCatName()
        {
            return tvCatName;
        }
        public void setTvCatName(TextView tvCatName)
        {
            this.tvCatName = tvCatName;
        }
        public View getvLastCont()
        {
            return vLastCont;
        }
        public void setvLastCont(View vLastCont)
        {
            this.vLastCont = vLastCont;
        }
        public ImageView getIvAdd()
        {
            return ivAdd;
        }
        public void setIvAdd(ImageView ivAdd)
        {
            this.ivAdd = ivAdd;
        }
        public ImageView getIvSubtract()
        {
            return ivSubtract;
        }
        public void setIvSubtract(ImageView ivSubtract)
        {
            this.ivSubtract = ivSubtract;
        }
        public ImageView getIvDelete()
        {
            return ivDelete;
        }
        public void setIvDelete(ImageView ivDelete)
        {
            this.ivDelete = ivDelete;
        }
        public TextView getTvLastPurchDate()
        {
            return tvLastPurchDate;
        }
        public void setTvLastPurchDate(TextView tvLastPurchDate)
        {
            this.tvLastPurchDate = tvLastPurchDate;
        }
        public TextView getTvLastPurchCount()
        {
            return tvLastPurchCount;
        }
        public void setTvLastPurchCount(TextView tvLastPurchCount)
        {
            this.tvLastPurchCount = tvLastPurchCount;
        }
        public TextView getTvInventoryCost()
        {
            return tvInventoryCost;
        }
        public void setTvInventoryCost(TextView tvInventoryCost)
        {
            this.tvInventoryCost = tvInventoryCost;
        }
        public View getvLastPurchaseCont()
        {
            return vLastPurchaseCont;
        }
        public void setvLastPurchaseCont(View vLastPurchaseCont)
        {
            this.vLastPurchaseCont = vLastPurchaseCont;
        }		
	}
	
	/**
	 * Edits the tagged bean directly, so the change is seen by every vector holding that bean,
	 * then notifies the list to redraw.
	 */
	private class ButtonListener implements View.OnClickListener
	{
		@Override
		public void onClick(View v)
		{
			selectedBean = (InventoryItemBean) v.getTag();
			
			// Step size: purchase orders always move by one pack; otherwise countBy 2 gives 0.5,
			// countBy 3 gives 0.25 and any other value gives 1.
			double qty = 1;
			if(!isPurchaseOrder && selectedBean.getCountBy() == 2)
			{
                qty =.5;
			}
			else if(!isPurchaseOrder && selectedBean.getCountBy() == 3)
			{
			    qty =.25;
			}
			
			if (v.getId() == R.id.inventory_add)
			{
			    if(isPurchaseOrder)
			        activity.addToPurchaseOrderTotals(selectedBean.getCostPerPack());
				selectedBean.setCurrentCount(selectedBean.getCurrentCount() + qty);
				// Adding to a deleted bean restores it.
				selectedBean.setDeleted(false);
				notifyDataSetChanged();
			}
			else if(v.getId() == R.id.inventory_minus)
			{
                // The order total is reduced only when there was stock to remove, checked before
                // the decrement.
                if(isPurchaseOrder && selectedBean.getCurrentCount() > 0)
                    activity.subtractFromPurchaseOrderTotals(1L, selectedBean.getCostPerPack());
                selectedBean.setCurrentCount(selectedBean.getCurrentCount() - qty);
                // Clamps at zero, e.g. 0.25 minus a 0.5 step gives -0.25, which is stored as 0.
                if(selectedBean.getCurrentCount() < 0)
                {
                    selectedBean.setCurrentCount(0);
                }
                notifyDataSetChanged();
            }
			else if (v.getId() == R.id.inventory_delete)
			{
			    if(isPurchaseOrder)
			    {
			        // Fractional counts are truncated, e.g. 3.0 packs at 2.50 subtracts count 3
			        // and amount 7.50 from the order totals; this must run before the count is
			        // reset to zero.
			        long count = (long) selectedBean.getCurrentCount();
			        activity.subtractFromPurchaseOrderTotals(count, count * selectedBean.getCostPerPack());
			    }
			    selectedBean.setCurrentCount(0);
			    // The bean stays in listObjects, so while deleted items are hidden it renders as
			    // a blank row until the list is refiltered.
			    selectedBean.setDeleted(true);
				notifyDataSetChanged();
			}
		}
	}
}
