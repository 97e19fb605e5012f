/*
 * Lets staff view the current order one seat at a time and move items between seats. onCreate
 * copies the session's cart, minus course-only lines, into vOriginalMenuItems, builds both lists
 * and preselects the lowest seat that has items. Picking a seat row filters vOriginalMenuItems
 * into vCurrentMenuItems for the order list. Tapping an order row opens a seat picker that writes
 * the new seat straight onto that item bean. The first seat row instead opens a guest-count picker
 * that stores the count on the session's order header and persists the session.
 */
package com.calnono.pos.handheld;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.calnono.pos.cloud.services.CloudCartMenuItemWSBean;
import com.calnono.pos.cloud.services.CloudCartOrderHeaderWSBean;
import com.calnono.pos.cloud.services.CloudMenuItemWSBean;
import com.calnono.pos.cloud.services.VectorCloudCartMenuItemWSBean;
import com.calnono.pos.cloud.utils.ApplicationSession;
import com.calnono.pos.cloud.utils.GenericListViewDialog;
import com.calnono.pos.customviews.GuestCountAdapter;
import com.calnono.pos.customviews.SeatCountAdapter;
import com.calnono.pos.customviews.ViewOrderBySeat_OrderListViewAdapter;
import com.calnono.pos.customviews.ViewOrderBySeat_SeatListViewAdapter;

import java.util.List;

public class ViewOrderBySeatActivity extends BasicActivity 
{
	private ListView						lvCheckBookPanel;
	private ListView						lvSeatPanel;
	private LayoutInflater					inflater;
	private ViewOrderBySeat_OrderListViewAdapter	adapterOrderBySeat;
	private ViewOrderBySeat_SeatListViewAdapter 		adapterSeat;
	
	private String							nfFormat		= "{0,number,#0.00}";
	
	/**
	 * Cart beans of the order with course-only lines left out. Every seat view is filtered from
	 * this vector, and it stays null when the session has no order header.
	 */
	private VectorCloudCartMenuItemWSBean vOriginalMenuItems;
	/**
	 * Items of the selected seat. They are the same bean objects held in vOriginalMenuItems, so
	 * seat changes made through the order list land on the originals too.
	 */
	private VectorCloudCartMenuItemWSBean vCurrentMenuItems;
	private int 							numberOfGuests;

	@Override
	protected void onCreate(Bundle savedInstanceState ) 
	{
		super.onCreate(savedInstanceState);
		
		inflater 			= getLayoutInflater();
		CloudCartOrderHeaderWSBean bean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
		if ( bean != null )
		{
			numberOfGuests = bean.getNumberOfSeats();
			// Get the current cart items and remove the "course only" line items
			vOriginalMenuItems = new VectorCloudCartMenuItemWSBean();
			List<CloudMenuItemWSBean> beanList = ApplicationSession.getInstance().getCartContents();
			if ( beanList != null )
			{
				for ( CloudMenuItemWSBean itemBean : beanList )
					if ( !itemBean.isCourseLine() )
						vOriginalMenuItems.add(itemBean.getCartBean());
			}
		}

		// Must run after vOriginalMenuItems and numberOfGuests are set, because the seat adapter
		// is built from both.
		initializeView();
		
		// Starts above any expected seat number so the loop keeps the lowest seat in use. If it is
		// still 1000 afterwards, no item was found and nothing is preselected.
		int seatNumber = 1000;
		if ( vOriginalMenuItems != null )
			for ( CloudCartMenuItemWSBean item : vOriginalMenuItems )
				if ( item.getSeatNumber() < seatNumber )
					seatNumber = item.getSeatNumber();
		
		
		if ( seatNumber < 1000 )
		{
			// Seat rows map as follows: row 0 opens the guest-count dialog, row 1 is unassigned
			// (-1), table items (seat 0) use the last row, and seat n sits at row n+2, so seat 1
			// is row 3.
			if ( seatNumber == -1 )
			{
				adapterSeat.setCurrentSelectedIndex(1);
				lvSeatPanel.setSelection(1);
			}
			else
				if ( seatNumber == 0 )
				{
					adapterSeat.setTableAsSelected();
					lvSeatPanel.setSelection(adapterSeat.getCount()-1);
				}
				else
				{
					adapterSeat.setCurrentSelectedIndex(seatNumber+2);
					lvSeatPanel.setSelection(seatNumber+2);
				}

			adapterSeat.notifyDataSetChanged();
			updateOrderListViewAdapter(adapterSeat.getSelectedSeat());
		}
	}

    
	public void onResume ()
	{
		super.onResume();
		setEmployeeAndNotificationBar();
		// Scrolls the order list back to its first row each time the activity returns to the
		// foreground.
		ListView lv = (ListView)findViewById(R.id.orderbyseat);
		lv.setSelection(0);
	}

	
	public void initializeView()
	{
    	// Both layouts must contain the orderbyseat and seatlist ListViews looked up below.
    	if ( isSmallScreen() )
    		setContentView(R.layout.tablet_activity_seatview_smallscreen);
    	else
    		setContentView(R.layout.tablet_activity_seatview);

		adapterOrderBySeat = new ViewOrderBySeat_OrderListViewAdapter(this, null);
		adapterSeat        = new ViewOrderBySeat_SeatListViewAdapter(this, vOriginalMenuItems, numberOfGuests);

		lvCheckBookPanel 	= (ListView)findViewById(R.id.orderbyseat);
		lvCheckBookPanel.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		lvCheckBookPanel.setItemsCanFocus(true);
		lvCheckBookPanel.setAdapter(adapterOrderBySeat);
		lvCheckBookPanel.setOnItemClickListener( new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
			{
				// The row position indexes vCurrentMenuItems, which holds whatever the last seat
				// selection filtered in.
				showSeatNumberDialog(vCurrentMenuItems.get(position));
			}
		});
		
		lvSeatPanel 	= (ListView)findViewById(R.id.seatlist);
		lvSeatPanel.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		lvSeatPanel.setItemsCanFocus(true);
		lvSeatPanel.setAdapter(adapterSeat);
		lvSeatPanel.setOnItemClickListener( new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
			{
				// Row 0 changes the guest count instead of selecting a seat.
				if ( position == 0 )
					setTotalNumberOfSeats();
				else
				{
					adapterSeat.setCurrentSelectedIndex(position);
					adapterSeat.notifyDataSetChanged();
					updateOrderListViewAdapter(adapterSeat.getSelectedSeat());
				}

			}
		});
	}

	
	private void updateOrderListViewAdapter(int seatNumber)
	{
		// Drops the previous filter result before rebuilding. The adapter is handed the new vector
		// further down.
		if ( vCurrentMenuItems != null )
		{
			vCurrentMenuItems.clear();
			vCurrentMenuItems = null;
		}
	
		if ( vOriginalMenuItems == null ) 
			return;
		if ( vOriginalMenuItems != null )
		{
			vCurrentMenuItems 	= new VectorCloudCartMenuItemWSBean();
			for ( CloudCartMenuItemWSBean itemBean : vOriginalMenuItems )
				if ( itemBean.getSeatNumber() == seatNumber )
					vCurrentMenuItems.add(itemBean);
			lvCheckBookPanel.setSelection(0);
			adapterOrderBySeat.setListObjects(vCurrentMenuItems);
			adapterOrderBySeat.notifyDataSetChanged();
			adapterOrderBySeat.notifyDataSetInvalidated();
		}
	}
	
	
	public void setTotalNumberOfSeats()
	{
		final GenericListViewDialog builder = new GenericListViewDialog(this, getString(R.string.dinein_choose_guests));
		builder.setListViewAdapter(new GuestCountAdapter(this));
		builder.setListViewOnClickListener(new AdapterView.OnItemClickListener() 
		{
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
			{
				builder.dismissDialog();

				// Get the number of guests based currently on the seat # assign
				int currentGuestCount = 0;
				if ( vOriginalMenuItems != null )
					for ( CloudCartMenuItemWSBean b : vOriginalMenuItems )
						if ( b.getItemVoidDateAsLongField() == 0L && !b.getWasCourseModifier() )
							if ( b.getSeatNumber() > currentGuestCount )
								currentGuestCount = b.getSeatNumber();
				
				// Must be greater than or equal to the number of guests at the cart/cloudcart
				if ( position < --currentGuestCount )
					displayErrorMessage(getString(R.string.seatview_guest_count_error), false);
				else
				{
					CloudCartOrderHeaderWSBean bean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
					if ( bean != null )
					{
						bean.setNumberOfSeats(position+1);
						ApplicationSession.getInstance().persistToFileSystem("OrderActivity:setNumberOfGuests");
					}
					numberOfGuests = position+1;
					adapterSeat.setNumberOfGuests(position);
				}
			}
		});
		builder.showDialog();
	}
	
	
	public void showSeatNumberDialog(final CloudCartMenuItemWSBean menuItemBean)
	{
    	final GenericListViewDialog listViewDialog = new GenericListViewDialog(this, getString(R.string.seat_dialog_title));
    	
    	// The seat picker is sized by numberOfGuests, so a guest-count change affects the next
    	// dialog opened.
    	listViewDialog.setListViewAdapter(new SeatCountAdapter(this, numberOfGuests));
    	listViewDialog.setListViewOnClickListener(new AdapterView.OnItemClickListener() 
    	{
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
			{
				listViewDialog.dismissDialog();
				// Dialog rows map to seats as row 0 unassigned (-1), row 1 seat 0, and row p seat
				// p-1, so row 3 gives seat 2.
				if ( position == 0 )
					menuItemBean.setSeatNumber(-1);	// Unassigned
				else
					if ( position == 1 )
						menuItemBean.setSeatNumber(0);
					else
						menuItemBean.setSeatNumber(position-1);
				if ( menuItemBean.getTransCode() > 0 )		// Items with a transaction code are flagged for a seat update
					menuItemBean.setWasUpdateSeatAction(true);
				// Only refreshes the rows. The moved item stays in vCurrentMenuItems until another
				// seat row is picked and the filter runs again.
				adapterOrderBySeat.notifyDataSetChanged();
			}
		});
    	listViewDialog.showDialog();
	}
	

	/**
	 * Its View parameter matches the signature Android needs for a layout onClick handler.
	 */
	public void processDone(View view)
	{
		finish();
	}
}
