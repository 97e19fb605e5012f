/*
 * Drives one kitchen-display checkbook panel. It binds an order header to the panel's header views
 * (customer or table, server, order date, ticket, note and ready-for time) and shows caller-built
 * item row views through an adapter. Tapping an item opens an action dialog to bump, recall, print
 * or view the recipe. Item clicks read the header stored by populateCheckbookWithExisting, so that
 * method must run first, and the hosting Activity must be a KDSHomeActivity because click handlers
 * cast it. A java.util.Timer started in the constructor refreshes the elapsed-wait text once a
 * minute on the UI thread until cancelTimer stops it.
 */
package com.calnono.pos.kds;

import android.app.Activity;
import android.content.Intent;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calnono.pos.cloud.print.PrinterUtility;
import com.calnono.pos.cloud.services.CloudCartMenuItemWSBean;
import com.calnono.pos.cloud.services.CloudCartOrderHeaderWSBean;
import com.calnono.pos.cloud.utils.GenericCustomDialogKiosk;
import com.calnono.pos.cloud.utils.MobileResourceBundle;
import com.calnono.pos.cloud.utils.MobileResources;
import com.calnono.pos.cloud.utils.MobileUtils;
import com.calnono.pos.cloud.utils.StationConfigSession;
import com.calnono.pos.cloud.utils.ViewUtils;
import com.calnono.pos.customviews.GenericDialogRow;
import com.calnono.pos.customviews.GenericDialogRowInterface;
import com.calnono.pos.handheld.R;

import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class KDSCheckbookUtils {
	
	private Activity context;
    private View parentView; 
    private View vCheckbookHeader;
    private View vCartItems;
    
    private TextView tvOrderDate;
    private TextView tvOrderTime;
    private TextView tvTicketInfo;
    
    private ListView itemList;
    private LayoutInflater inflater;

    private CartViewAdapter cartAdapter;
    
    private int index = 0;
    
    private CloudCartOrderHeaderWSBean headerBean;

    
    /**
     * Pre-built row views that the adapter returns as they are. Clicks use a row's list position
     * as an index into the header's menu items, so row i must stand for menu item i.
     */
    private ArrayList<View> listViews;

    private MobileResourceBundle rb = MobileResources.getApplicationResources();

    /**
     * Looked up lazily on the first setReadyForDate call and kept afterwards.
     */
    private TextView tvReadyFor = null;
    private SimpleDateFormat sdfReadyFor = new SimpleDateFormat("MM/dd/yy h:mm a");
    
    private View vCheckbook;
    private View vOrderNote;

    /**
     * Overwritten on every getCurrentWaitedTimeAsString call, so it always reflects the current
     * header, or 0 when there is none.
     */
    private long orderDateAsLong;
    private long lOrderDate;
    
    /**
     * The same hour length in float and long form. Wait-time math uses the long for whole hours
     * and the float for the fractional remainder.
     */
    public final float FLT_HOUR_MILLI = 3600000;
    public final long LNG_HOUR_MILLI = 3600000;
    
    // This is the mask used for extracting Ticket and Order numbers
    private String templateTicketInfo = "TKT: {0,number,#} ({1,number,#000})";

    // This is the mask used for extrating order time
    private String timeFormat = "{0,number,#00}:{1,number,#00}";

    /**
     * Created once per instance. After cancelTimer it cannot be rescheduled.
     */
    private Timer timerOrderTimer = null;
    
    /**
     * Index of the row last scrolled to. scrollList keeps it within the adapter's row range.
     */
    private int scrollPosition = 0;
    
    /**
     * A single instance is posted on every tick rather than a new Runnable each minute.
     */
    private TimerRunnable timerRunnable;
    
    /**
     * Resolves all fixed child views of parentView once, so every later call assumes the layout
     * holds these ids. It also starts the wait-time timer immediately, even before any order is
     * populated.
     */
    public KDSCheckbookUtils(Activity context, View parentView) {
        this.context = context;
        this.parentView = parentView;
        
        vCheckbook = parentView.findViewById(R.id.checkbook);
        vCheckbookHeader = parentView.findViewById(R.id.checkbook_header);
        vCartItems = parentView.findViewById(R.id.cart_items);
        vOrderNote = parentView.findViewById(R.id.cartitem_ordernote_panel); 
        
        tvOrderDate = (TextView) parentView.findViewById(R.id.kds_orderdate);
        tvOrderTime = (TextView) parentView.findViewById(R.id.kds_ordertime);
        tvTicketInfo = (TextView) parentView.findViewById(R.id.ticketinfo);

        itemList = (ListView) parentView.findViewById(R.id.cartitem_scroller);
        // With item focus off, a tap on a row goes to the list's item click listener instead of to
        // a focusable child view.
        itemList.setItemsCanFocus(false);

        // Every click ends by passing the list to the host activity's processKDSAction, whether or
        // not a menu row was hit and whatever the bump dialog does.
        itemList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> listview, View itemView, int pos, long recordId) {
            	// Only rows whose root view carries this id open the bump dialog. Other row views
            	// fall straight through to processKDSAction.
            	if (itemView.getId() == R.id.cartitem_maincontainer) {

            		//Process bumping/unbumping for menu item
	        		CloudCartMenuItemWSBean bean = headerBean.getMenuItems().get(pos);
            		// Course-modifier items never open the dialog. A positive bumped timestamp
            		// means the item is already bumped, so the recall variant is offered. A
            		// timestamp of zero or less offers the bump variant.
            		if (!bean.getWasCourseModifier()) {
        	        	if (bean.kDSBumpedTimestamp > 0) {
        	        		kdsBumpOptions(false, itemView, pos);
        				} else {
        					kdsBumpOptions(true, itemView, pos);
        				}
            		}
            		
            	}
            	((KDSHomeActivity)KDSCheckbookUtils.this.context).processKDSAction(KDSCheckbookUtils.this.itemList);
            }
        });
        
        
        timerRunnable = new TimerRunnable();
        timerOrderTimer = new Timer();
        // The first tick fires 60 s after construction and then every 60 s. In between, the wait
        // text only changes when populateCheckbookWithExisting sets it.
        timerOrderTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				// Timer tasks run on the Timer's own thread. TextView updates must happen on the
				// UI thread, so the shared runnable is posted there.
				KDSCheckbookUtils.this.context.runOnUiThread(KDSCheckbookUtils.this.timerRunnable);
			}
		}, 60 * 1000, 60 * 1000);
    }

    
    /**
     * Builds a seven-row action dialog for the item at position. The item click handler reads the
     * current headerBean at the moment of the click, not when the dialog opened.
     */
    private void kdsBumpOptions(boolean bump, final View itemView, final int position) {
    	List<GenericDialogRowInterface> listActions = new ArrayList<GenericDialogRowInterface>();
    	
    	if (bump) {
    		listActions.add(new GenericDialogRow("Bump Item", R.drawable.icons_checkmark));
    		listActions.add(new GenericDialogRow("Bump Item & Print Label", R.drawable.icons_receipt));
    		
    	} else {
    		listActions.add(new GenericDialogRow("Recall Item", R.drawable.icons_magnifyingglass));
    		listActions.add(new GenericDialogRow("Print Label", R.drawable.icons_receipt));
    	}

    	// Rows 0 and 1 differ by mode. Rows 2 to 6 are fixed: 2 Print Receipt, 3 Bump Entire
    	// Order, 4 Bump Entire Order & Print Receipt, 5 View Recipe, 6 Cancel. The index checks
    	// below depend on this order.
    	listActions.add(new GenericDialogRow("Print Receipt", R.drawable.icons_receipt));
    	listActions.add(new GenericDialogRow("Bump Entire Order", R.drawable.icons_multicheck));
    	listActions.add(new GenericDialogRow("Bump Entire Order & Print Receipt", R.drawable.icons_multicheck));
    	listActions.add(new GenericDialogRow("View Recipe", R.drawable.notepad));
    	listActions.add(new GenericDialogRow(context.getString(R.string.Cancel_caps), R.drawable.icons_cancel));
    	
    	final GenericCustomDialogKiosk actionDialog = new GenericCustomDialogKiosk(context, listActions, "SELECT AN ACTION");
    	actionDialog.setListViewOnClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int whichItem, long id) {
				actionDialog.dismissDialog();

				if (whichItem <= 5) { //Anything but Cancel
	            	if (bump) {
	            		
	            		// Row position doubles as the menu-item index; see listViews.
	            		CloudCartMenuItemWSBean bean = headerBean.getMenuItems().get(position);
			    		if (whichItem == 0) {
	            			// The current wall-clock time marks the item as bumped. The click
	            			// listener later tests this field being above zero to pick recall
	            			// mode.
	            			bean.kDSBumpedTimestamp = System.currentTimeMillis();
	            			itemView.findViewById(R.id.cartitem_outercontainer).setBackgroundResource(R.drawable.btn_cartitem_kds_bumped);
	    					
	    					((KDSHomeActivity)KDSCheckbookUtils.this.context).markItemAsBumped(headerBean, bean.getTransCode(), position);
	    					// Refreshes the list so rows rebuilt by the caller reflect the new
	    					// state alongside the background already set directly on itemView.
	    					cartAdapter.notifyDataSetChanged();
	    				}
	            		
			    		// Same bump steps as row 0, followed by a label print for this item.
			    		if (whichItem == 1) {
	    					bean.kDSBumpedTimestamp = System.currentTimeMillis();
	    					itemView.findViewById(R.id.cartitem_outercontainer).setBackgroundResource(R.drawable.btn_cartitem_kds_bumped);

	    					((KDSHomeActivity)KDSCheckbookUtils.this.context).markItemAsBumped(headerBean, bean.getTransCode(), position);

	    					// Unlike the receipt prints below, the label prints on the calling UI
	    					// thread.
	    					PrinterUtility.printIndividualLabel(headerBean, context, position);
	    					cartAdapter.notifyDataSetChanged();

	    				} else if (whichItem == 2) {//Print Order Receipt
	    					//Create new thread to print and not stuck on UI
	    					Thread printThread = new Thread(new Runnable() {
	    					    public void run() {
	    					      // A print failure is only logged to stderr. The UI gets no
	    					      // notice.
	    					      try {
	    		                      PrinterUtility.printCustomerReceipt(headerBean, context, 1);

	    					      } catch (Exception e) {
	    					          e.printStackTrace();
	    					      }
	    					    }
	    					  });
	    					  printThread.start();
	    					  
	    				} else if (whichItem == 3) {//Bump entire order
	    					// Whole-order bump is delegated to the header view's click handling,
	    					// so it follows the same path as tapping the checkbook header.
	    					vCheckbookHeader.performClick();

		    		    } else if (whichItem == 4) {//Print receipt & bump entire order
	    					//Create new thread to print and not stuck on UI
	    					Thread printThread = new Thread(new Runnable() {
	    					    public void run() {
	    					      try {
	    		                      PrinterUtility.printCustomerReceipt(headerBean, context, 1);

	    					      } catch (Exception e) {
	    					          e.printStackTrace();
	    					      }
	    					    }
	    					  });
	    					  // The print thread and the whole-order bump start together, and
	    					  // neither waits for the other.
	    					  printThread.start();
	    					  
	    					vCheckbookHeader.performClick();
	    					
		    		    } else if (whichItem == 5) {//Link to recipe
	    		    		// The menu item bean travels to the recipe screen as an extra under
	    		    		// the key "menuitem". A fade transition replaces the default
	    		    		// animation.
	    		    		Intent i = new Intent(context, KDSMenuRecipeActivity.class);
	    		    		i.putExtra("menuitem", bean);
	    		    		context.startActivity(i);
	    		    		context.overridePendingTransition(R.anim.fadein_anim, R.anim.fadeout_anim); //fade in next page

	    				}
			    		
	            	} else {

	            		CloudCartMenuItemWSBean bean = headerBean.getMenuItems().get(position);
			    		if (whichItem == 0) {
	            			// Zero clears the bumped state, so the next click on this row offers
	            			// the bump dialog again.
	            			bean.kDSBumpedTimestamp = 0;
	            			itemView.findViewById(R.id.cartitem_outercontainer).setBackgroundResource(R.drawable.btn_cartitem_kds);

	    					((KDSHomeActivity)KDSCheckbookUtils.this.context).markItemAsBumped(headerBean, bean.getTransCode(), position);
	    					// The same activity call as for a bump reports the recalled state,
	    					// with the timestamp now 0.
	    					cartAdapter.notifyDataSetChanged();

	    				} else if (whichItem == 1) {
	    					// In recall mode, row 1 only reprints the label and leaves the bump
	    					// state unchanged.
	    					PrinterUtility.printIndividualLabel(headerBean, context, position);

	    				} else if (whichItem == 2) {//Print Order Receipt
	    					//Create new thread to print and not stuck on UI
	    					Thread printThread = new Thread(new Runnable() {
	    					    public void run() {
	    					      try {
	    		                      PrinterUtility.printCustomerReceipt(headerBean, context, 1);

	    					      } catch (Exception e) {
	    					          e.printStackTrace();
	    					      }
	    					    }
	    					  });
	    					  printThread.start();
	    					  
	    				} else if (whichItem == 3) {//Bump entire order
	    					vCheckbookHeader.performClick();

		    		    } else if (whichItem == 4) {//Print receipt & bump entire order
	    					//Create new thread to print and not stuck on UI
	    					Thread printThread = new Thread(new Runnable() {
	    					    public void run() {
	    					      try {
	    		                      PrinterUtility.printCustomerReceipt(headerBean, context, 1);

	    					      } catch (Exception e) {
	    					          e.printStackTrace();
	    					      }
	    					    }
	    					  });
	    					  printThread.start();
	    					  
	    					vCheckbookHeader.performClick();
	    					
		    		    } else if (whichItem == 5) {//Link to recipe 
		    		    	Intent i = new Intent(context, KDSMenuRecipeActivity.class);
		    		    	i.putExtra("menuitem", bean);
	    		    		
		    		    	context.startActivity(i);

	    				}

	            	}
				}
			}
		}); 
    	// The dialog is shown without blocking. All actions run later from the click listener
    	// above.
    	actionDialog.showDialog();
    }
    
    
    /**
     * Stops the minute timer. Its thread would otherwise keep running, and keep the screen alive,
     * after the checkbook is dropped.
     */
    public void cancelTimer() {
    	// A cancelled java.util.Timer cannot schedule again, so this checkbook stops refreshing
    	// its wait time for good.
    	timerOrderTimer.cancel();
    }
    
    
    /**
     * Posted to the UI thread by the minute timer. It rewrites only the wait-time text.
     */
    public class TimerRunnable implements Runnable {

		@Override
		public void run() {
	        tvOrderTime.setText(getCurrentWaitedTimeAsString());
		}
    }
    
    
    /**
     * time > 0 shows the formatted date and time. -50 shows "ASAP". Any other value, including 0,
     * hides the row. For example, 0 from an order with no ready-for time hides the row.
     */
    public void setReadyForDate(long time) {
    	if (time > 0) {
	    	if (tvReadyFor == null) {
	    		tvReadyFor = (TextView) parentView.findViewById(R.id.cartitem_readyfor);
	    	}
	    	Date d = new Date();
	    	d.setTime(time);
	    	
	    	tvReadyFor.setVisibility(View.VISIBLE);
	    	// The ready-for date is inserted into a localized header string, for example "02/14/24
	    	// 6:30 PM" with the MM/dd/yy h:mm a pattern.
	    	tvReadyFor.setText(MessageFormat.format(context.getString(R.string.order_ready_for_check_header), sdfReadyFor.format(d)));
    	} else if (time == -50) { //-50 is flag for ASAP
    		if (tvReadyFor == null) {
	    		tvReadyFor = (TextView) parentView.findViewById(R.id.cartitem_readyfor);
	    	}
	    	Date d = new Date();
	    	d.setTime(time);
	    	
	    	tvReadyFor.setVisibility(View.VISIBLE);
	    	tvReadyFor.setText("ASAP");
    	} else {
    		if (tvReadyFor == null) {
	    		tvReadyFor = (TextView) parentView.findViewById(R.id.cartitem_readyfor);
	    	}
	    	// GONE rather than INVISIBLE, so the row gives up its space when there is no ready-for
	    	// time.
	    	tvReadyFor.setVisibility(View.GONE);
    	}

    }
    
    /**
     * Only the header's background drawable changes. The list and other views are untouched.
     */
    public void setCheckbookAsHighlighted(boolean highlight) {
    	if (highlight) {
    		vCheckbookHeader.setBackgroundResource(R.drawable.border_kds_checkbook_top_selected);
    	} else {
    		vCheckbookHeader.setBackgroundResource(R.drawable.border_kds_checkbook_top);
    	}
    }
    
    
    /**
     * Reuses an existing listViews list, or creates an empty one. Only the adapter is replaced, so
     * the list shows whatever rows listViews holds.
     */
    public void clearCheckbookViews() {
    	if (listViews == null) {
    		listViews = new ArrayList<View>();
    	}
    	
    	if (itemList != null) {
    		cartAdapter = new CartViewAdapter();
    		itemList.setAdapter(cartAdapter);
    		itemList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
    		cartAdapter.notifyDataSetChanged();
    	}
    	
    }
    
    
    /**
     * Hiding uses INVISIBLE so the panel keeps its size. Showing requires cartAdapter to exist,
     * which populateCheckbookWithExisting or clearCheckbookViews guarantees.
     */
    public void setVisibility(boolean visibility) {
    	if (visibility) {
    		parentView.setVisibility(View.VISIBLE);
    		cartAdapter.notifyDataSetChanged();
    		// scrollList returns at once when isFocusSame is true, so this call leaves the scroll
    		// position unchanged.
    		scrollList(0, true);
    	} else {
    		//Make invisible but occupy same space so header doesn't jump
    		parentView.setVisibility(View.INVISIBLE);
    	}
    }
    
    /**
     * Stores the header that all later clicks and timer ticks read, then fills every header view
     * and resizes text from the station's display size. The debit flag is not read.
     */
    public void populateCheckbookWithExisting(CloudCartOrderHeaderWSBean headerBean, boolean debit/* ignore */, int checkbookPageIndex, ArrayList<View> listViewsParam) {
    	this.headerBean = headerBean;
    	index = 0;
        inflater = LayoutInflater.from(context);

        // The same page index goes onto the panel, header, items area and list, so it can be read
        // back from whichever of these views a handler receives.
        vCheckbook.setTag(checkbookPageIndex);
    	vCheckbookHeader.setTag(checkbookPageIndex);

    	vCartItems.setTag(checkbookPageIndex);
        itemList.setTag(checkbookPageIndex);

		// A null list keeps the previous rows, so callers can refresh the header alone.
		if (listViewsParam != null) {
			listViews = listViewsParam;
		}

		// The adapter is created once and then reused. Later calls only notify it.
		if (cartAdapter == null) {
    		cartAdapter = new CartViewAdapter();
    		itemList.setAdapter(cartAdapter);
    		itemList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		}

		// With no order, the panel is hidden, but the stored headerBean becomes null. Wait time
		// then reads "-", and item clicks would have no menu items to index.
		if (this.headerBean == null) {
			orderDateAsLong = 0;
	    	parentView.setVisibility(View.INVISIBLE);
			return;
		}

		orderDateAsLong = this.headerBean.getOrderDateAsLong();
 
    	ImageView customerIcon = (ImageView)parentView.findViewById(R.id.menu_customer_icon); 
    	TextView customerInfo = (TextView)parentView.findViewById(R.id.menu_customer_info);
    	TextView serverInfo = (TextView)parentView.findViewById(R.id.menu_server_info);
    	TextView serverInfoTitle = (TextView)parentView.findViewById(R.id.menu_server_info_title);

    	// A null server name leaves whatever text the view already showed from a previous order.
    	if (this.headerBean.getServerName() != null) {
    		serverInfo.setText(this.headerBean.getServerName());
    	}
    	
    	
    	// Order types: 1 = takeout, 3 = dine in, 2 = delivery; station 999999999 = web order
    	if (this.headerBean.getOrderType() == CloudCartOrderHeaderWSBean.ORDERTYPE_TAKEOUT || this.headerBean.isOrderTakeout()) {
    		
    		// Station code 999999999 selects the web-order icon variant. Any other code uses the
    		// in-store icon.
    		if (this.headerBean.getOrderStationCD() != 999999999L) {
    			customerIcon.setBackgroundResource(R.drawable.ordertype_takeout);
    		} else {
    			customerIcon.setBackgroundResource(R.drawable.ordertype_takeout_web);
    		}

    		customerInfo.setText(this.headerBean.getGuestName());
    		
    	} else if (this.headerBean.getOrderType() == CloudCartOrderHeaderWSBean.ORDERTYPE_DINEIN || this.headerBean.isOrderDineIn()) {
    		if (this.headerBean.getOrderStationCD() != 999999999L) {
    			customerIcon.setBackgroundResource(R.drawable.ordertype_dinein);
    		} else {
    			customerIcon.setBackgroundResource(R.drawable.ordertype_dinein_web);
    		}

			// Dine-in orders show the dining section and table instead of a guest name. If no
			// order type matches, the icon and customer text keep their previous values.
			customerInfo.setText(MobileUtils.getTableFormattedString(this.headerBean.getDiningSectionName(), this.headerBean.getTableName()) );

    	} else if (this.headerBean.getOrderType() == CloudCartOrderHeaderWSBean.ORDERTYPE_DELIVERY || this.headerBean.isOrderDelivery()) {
    		if (this.headerBean.getOrderStationCD() != 999999999L) {
    			customerIcon.setBackgroundResource(R.drawable.ordertype_delivery);
    		} else {
    			customerIcon.setBackgroundResource(R.drawable.ordertype_delivery_web);
    		}
    		
    		customerInfo.setText(this.headerBean.getGuestName());
    	}

    	lOrderDate = this.headerBean.getOrderDateAsLong();
    	tvOrderDate.setText(ViewUtils.getMmddhhmmaaaFormat(new Date(lOrderDate)));
        
        tvOrderTime.setText(getCurrentWaitedTimeAsString());
    	
    	
    	// Display any order note
        TextView noteTitle = (TextView) vOrderNote.findViewById(R.id.cart_onote_title);
        TextView noteText = (TextView) vOrderNote.findViewById(R.id.cart_ordernote);
        // A note of only whitespace counts as empty, so the note panel is hidden.
        if (this.headerBean.getOrderNote() != null && this.headerBean.getOrderNote().trim().length() > 0) {
        	noteText.setText(this.headerBean.getOrderNote());
        	vOrderNote.setVisibility(View.VISIBLE);
        } else {
           	noteText.setText("");
        	vOrderNote.setVisibility(View.GONE);
        }
        
        // For example, ticket 42 and order 7 produce "TKT: 42 (007)", because #000 pads the order
        // number to three digits.
        tvTicketInfo.setText(MessageFormat.format(templateTicketInfo, this.headerBean.getTicketNumber(), this.headerBean.getOrderNumber()));

        
	    long readyForTime = this.headerBean.getReadyForAsLong();
	    //If readyfor and ordertime are within 5 min, then its ASAP
	    long differenceTime = this.headerBean.getReadyForAsLong() - this.headerBean.getOrderDateAsLong(); 
	    // For example, an order at 12:00:00 ready at 12:04:00 gives a difference of 240000 ms, at
	    // most 300000, so the row shows ASAP. A ready time earlier than the order also counts,
	    // since the absolute value is used. A ready time of zero or less is passed through and
	    // hides the row.
	    setReadyForDate((readyForTime > 0 && Math.abs(differenceTime) <= /* 5 min */300000) ? -50 : readyForTime); //-50 is flag for ASAP

        
        float textDelta = 1;   
	    int kdsDisplaySize = StationConfigSession.getStationDetailsBean().getKdsDisplaySize();
	    float baseTextFontSize = 14;
	    // Display size 1, 2 and 3 give 18, 24 and 30 sp. Any other value gives 14 sp.
	    switch (kdsDisplaySize) {
	        case 1:
	        	baseTextFontSize = 18;
	            break;
	        case 2:
	        	baseTextFontSize = 24;
	            break;
	        case 3:
	        	baseTextFontSize = 30;
	            break;
	        default:
	        	baseTextFontSize = 14;
	            break;
	    }
	    
	    customerInfo.setTextSize(TypedValue.COMPLEX_UNIT_SP, baseTextFontSize);
        // Secondary labels are 2 sp smaller than the base, for example 22 sp at display size 2.
        serverInfo.setTextSize(TypedValue.COMPLEX_UNIT_SP, baseTextFontSize - (textDelta * 2));
        serverInfoTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, baseTextFontSize - (textDelta * 2));
        
        tvTicketInfo.setTextSize(TypedValue.COMPLEX_UNIT_SP, baseTextFontSize);
        tvOrderDate.setTextSize(TypedValue.COMPLEX_UNIT_SP, baseTextFontSize);
        tvOrderTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, baseTextFontSize);
        
        noteTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, baseTextFontSize - (textDelta * 2));
        noteText.setTextSize(TypedValue.COMPLEX_UNIT_SP, baseTextFontSize - (textDelta * 2));
        

        parentView.setVisibility(View.VISIBLE);        

        // Redraws the rows once the header is done. The list content itself comes only from
        // listViews.
        cartAdapter.notifyDataSetChanged();
         
    }
    
    
    /**
     * direction 1 moves up one row, and any other value moves down one row. When isFocusSame is
     * true the call returns without moving.
     */
    public void scrollList(int direction, boolean isFocusSame) {

    	if (isFocusSame) {
    		return;
    	}
    	
    	if (cartAdapter != null) {
    		if (direction == 1) {//up
            	scrollPosition--;
        		if (scrollPosition < 0) {
        			scrollPosition = 0;
        		}
    		} else {//down
            	scrollPosition++;
        		// The lower bound is count minus 1, so with 10 rows repeated down steps stop at
        		// index 9.
        		if (scrollPosition >= cartAdapter.getCount()) {
        			scrollPosition = cartAdapter.getCount()-1;
        		}
    		}

        	// Smooth scrolling brings the target row into view. It does not change the list's
        	// selection.
        	itemList.smoothScrollToPosition(scrollPosition);
    	}
    	
    }
    
    
  	//Time waited since the order was placed, formatted as hh:mm
  	public String getCurrentWaitedTimeAsString() {
  		// Reading the date from the header on each call keeps timer ticks in step with whichever
  		// order is currently bound.
  		orderDateAsLong = 0;
  		if (headerBean != null) {
  			orderDateAsLong = headerBean.getOrderDateAsLong();
  		}
  		
  		long currentMillis = System.currentTimeMillis();

		long millis = currentMillis - orderDateAsLong;
		
  		// Dates of 100000 ms or less, including 0 when there is no header, are treated as no order
  		// date and fall through to "-". A valid date under a minute old shows "New Order".
  		if (orderDateAsLong > 100000 && millis < 60 * 1000) { //1 min
  			return "New Order";
  		} else {
	  		if (orderDateAsLong > 100000) {
	  			long hours = millis/LNG_HOUR_MILLI; 
	 			// Worked example: 7530000 ms elapsed gives hours = 2. Then 7530000 / 3600000 =
	 			// 2.0917, the fraction 0.0917 × 60 = 5.5, and mins = 5, so the text reads "02:05".
	 			float floatMins = (((float)millis/FLT_HOUR_MILLI) - hours) * 60;
	  			int mins = Float.valueOf(floatMins).intValue();	  			
	 			
	 			float floatSecs = floatMins*60;
	  			int secs = Float.valueOf(floatSecs).intValue();	  			
	
		  		if (hours >= 0 && mins >= 0 && secs >= 0) {
		  			// The template has only two slots, so only hours and minutes appear, each
		  			// padded to two digits.
		  			return MessageFormat.format(timeFormat, hours, mins, secs);
		  		} else {
		  			return "";
		  		}
	  		} else {
	  			return "-";
	  		}
  		}
  	}
    
    
    /**
     * Serves the caller's pre-built row views directly. Item ids equal positions, which is why
     * stable ids can be reported.
     */
    public class CartViewAdapter extends BaseAdapter {

        @Override
        public int getCount() {
        	if (listViews == null) {
        		return 0;
        	}
            return listViews.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the row View itself rather than a data bean.
            return listViews.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

    		// convertView is ignored, so each row keeps its own view instance and any state set on
    		// it directly, such as the bumped background.
    		return listViews.get(position);
        	
        }

    }
    

}
