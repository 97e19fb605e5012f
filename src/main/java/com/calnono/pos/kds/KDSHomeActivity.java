/*
 * Runs a kitchen order display. Orders enter listOrders through pushCloudCartorderHeader, and the
 * item row views built for each order are cached in mapViews under its transaction code.
 * updateKDSDisplay copies one page of orders onto the checkbook panels held in mapCheckbooks.
 * iCurrentPosition is a 1-based index into listOrders that marks the highlighted order, and
 * getCurrentSelection turns it into the panel slot on the current page. Bumping moves the
 * highlighted order to listBumpOrders, stores its status through SQLDatabaseHelper and, in station
 * mode 8, reports it to the cloud service; recall brings back the most recent bump. Dialogs set
 * the order-type filter, the grid layout and the text size, and open the sync, update and station
 * setup screens.
 */
package com.calnono.pos.kds;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Browser;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.calnono.pos.cloud.application.OEZCloudPOSApplication;
import com.calnono.pos.cloud.communication.BroadcastingClient;
import com.calnono.pos.cloud.database.SQLDatabaseHelper;
import com.calnono.pos.cloud.database.SQLDatabaseUpgradeScript;
import com.calnono.pos.cloud.model.StationDetailsBean;
import com.calnono.pos.cloud.services.CloudCartMenuItemWSBean;
import com.calnono.pos.cloud.services.CloudCartOrderHeaderWSBean;
import com.calnono.pos.cloud.services.CloudServicesService;
import com.calnono.pos.cloud.services.VectorCloudCartMenuItemWSBean;
import com.calnono.pos.cloud.services.VersionManagementResponseBean;
import com.calnono.pos.cloud.services.WSDLServiceEvents;
import com.calnono.pos.cloud.services.WebServiceConnector;
import com.calnono.pos.cloud.tele.KDSLANListener;
import com.calnono.pos.cloud.utils.ApplicationSession;
import com.calnono.pos.cloud.utils.DialogCallbackInterface;
import com.calnono.pos.cloud.utils.GenericCustomDialogKiosk;
import com.calnono.pos.cloud.utils.MobileCheckbookUtils;
import com.calnono.pos.cloud.utils.MobileResourceBundle;
import com.calnono.pos.cloud.utils.MobileResources;
import com.calnono.pos.cloud.utils.MobileUtils;
import com.calnono.pos.cloud.utils.PrecisionProgressDialog;
import com.calnono.pos.cloud.utils.SecurityCallbackInterface;
import com.calnono.pos.cloud.utils.SecurityRequestResultBean;
import com.calnono.pos.cloud.utils.SecurityUtils;
import com.calnono.pos.cloud.utils.StationConfigSession;
import com.calnono.pos.cloud.utils.ViewOrderDialog;
import com.calnono.pos.customviews.GenericDialogRow;
import com.calnono.pos.customviews.GenericDialogRowInterface;
import com.calnono.pos.handheld.BasicActivity;
import com.calnono.pos.handheld.LicenseActivity;
import com.calnono.pos.handheld.LoginActivity;
import com.calnono.pos.handheld.R;
import com.calnono.pos.handheld.StationSetupActivity;
import com.calnono.pos.handheld.StationSyncUtil;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

/**
 * onCreate must build the panel map and load the filter before onResume pushes the saved orders,
 * because every redraw reads both. updateKDSDisplay posts its drawing to the UI thread, while the
 * bump reports to the cloud run on worker threads or on a timer.
 */
public class KDSHomeActivity extends BasicActivity {
		
    /**
     * Maps a slot number, 1-based and in page order, to its panel helper. Loops fetch keys 1 to
     * iTotalNumOfItemsPerPage and use the result without a null check, so those keys must always
     * exist. A capacity of 20 with load factor 1 holds all sixteen panels without a resize.
     */
    private Map<Integer,KDSCheckbookUtils> mapCheckbooks = new LinkedHashMap<Integer,KDSCheckbookUtils>(20, 1f);
    
    /**
     * The 1-based position in listOrders of the highlighted order. 0 means nothing is selected,
     * and bump, focus and the scroll buttons then do nothing.
     */
    private int iCurrentPosition = 0;
    
    /**
     * Mostly reset to listOrders.size() before use. setNewCloudCartOrderHeader increments it
     * instead of reading the list.
     */
    private int iCurrentSize = 0;
    
    /**
     * The number of slots on a page. It starts at 6 even though onCreate builds sixteen panels;
     * setGridSize replaces it with rows times columns.
     */
    private int iTotalNumOfItemsPerPage = 6;
    
    private StationSyncUtil stationSyncUtil;
    
    /**
     * The order-type filter. getSetIPAddress loads it from the station bean, and processFilter
     * offers the codes 0, 1, 2, 3, 12, 13, 23 and 30; pushCloudCartorderHeader tests it for every
     * order it receives.
     */
    private int kdsMode = 0;
    
    /**
     * Live orders in arrival order, except that a recall inserts at the front. Bump and recall put
     * a null in briefly and then strip it with removeAll.
     */
    private List<CloudCartOrderHeaderWSBean> listOrders = new ArrayList<CloudCartOrderHeaderWSBean>();
    
    /**
     * Bumped orders, oldest first; recall restores the last element. Entries bumped more than 30
     * minutes before a later bump are pruned at that bump.
     */
    private List<CloudCartOrderHeaderWSBean> listBumpOrders = new ArrayList<CloudCartOrderHeaderWSBean>();

    private LayoutInflater inflater;
    
    private TextView tvCount;
    
    private TextView tvHeading;
    
    private View vCheckbookRow1;
    
    private View vCheckbookRow2;

    /**
     * Pattern for the page counter. With 15 orders and the third page of six shown, it renders as
     * "13-15 OF 15".
     */
    private String tvCountFormat = "{0,number,#}-{1,number,#} OF {2,number,#}";
    
    private MobileResourceBundle rb = MobileResources.getApplicationResources();
    
    private KDSLANListener kdsLanListener;
    
    private SQLDatabaseHelper sqlDatabaseHelper;
    
    /**
     * Maps a transaction code to the item row views getCheckbookView built for that order. Redraws
     * hand these views to the panels. An entry is dropped only when its bumped order expires.
     */
    private Map<Long, ArrayList<View>> mapViews = new LinkedHashMap<Long, ArrayList<View>>();
    
    /**
     * Copied from the station bean in onCreate. Only when it is 8 are bump, recall and item-bump
     * changes sent to the cloud service.
     */
    private int stationMode = 8;
    
	@Override
	protected void onCreate( Bundle savedInstanceState ) {
		
		super.onCreate( savedInstanceState );
		setContentView(R.layout.kds_mainscreen);
		
		inflater = LayoutInflater.from(this);
        
		// The helper is fetched once and then serves every load and save in this activity.
		if( sqlDatabaseHelper == null ) {
			sqlDatabaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
		}
        
        // The license is checked before any view lookup. On failure the activity hands off to the
        // license screen and returns, so no panel or listener is ever set up.
        if( sqlDatabaseHelper.isLicenseValid() == false ) {
        	Intent intent = new Intent( this, LicenseActivity.class );
			intent.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP );
			startActivity( intent );
			overridePendingTransition( R.anim.fadein_anim, R.anim.fadeout_anim );
			finish();
			return;
        }

        tvCount = (TextView)findViewById( R.id.kds_count);
        vCheckbookRow1 = findViewById( R.id.kds_checkbook_row1);
        vCheckbookRow2 = findViewById( R.id.kds_checkbook_row2);
		// Sixteen panels keyed 1 to 16. Keys 1-8 use the first-row views (ids ending 1-8) and keys
		// 9-16 the second-row views (ids ending 21-28). With the default page size of 6 only keys
		// 1-6 are drawn.
		mapCheckbooks.put(1, new KDSCheckbookUtils(this, findViewById( R.id.kds_checkbook1 ) ) );
        mapCheckbooks.put(2, new KDSCheckbookUtils(this, findViewById( R.id.kds_checkbook2 ) ) );
        mapCheckbooks.put(3, new KDSCheckbookUtils(this, findViewById( R.id.kds_checkbook3 ) ) );
        mapCheckbooks.put(4, new KDSCheckbookUtils(this, findViewById( R.id.kds_checkbook4 ) ) );
        mapCheckbooks.put(5, new KDSCheckbookUtils(this, findViewById( R.id.kds_checkbook5 ) ) );
        mapCheckbooks.put(6, new KDSCheckbookUtils(this, findViewById( R.id.kds_checkbook6 ) ) );
        mapCheckbooks.put(7, new KDSCheckbookUtils(this, findViewById( R.id.kds_checkbook7 ) ) );
        mapCheckbooks.put(8, new KDSCheckbookUtils(this, findViewById( R.id.kds_checkbook8 ) ) );
        mapCheckbooks.put(9, new KDSCheckbookUtils(this, findViewById( R.id.kds_checkbook21 ) ) );
        mapCheckbooks.put(10, new KDSCheckbookUtils(this, findViewById( R.id.kds_checkbook22 ) ) );
        mapCheckbooks.put(11, new KDSCheckbookUtils(this, findViewById( R.id.kds_checkbook23 ) ) );
        mapCheckbooks.put(12, new KDSCheckbookUtils(this, findViewById( R.id.kds_checkbook24 ) ) );
        mapCheckbooks.put(13, new KDSCheckbookUtils(this, findViewById( R.id.kds_checkbook25 ) ) );
        mapCheckbooks.put(14, new KDSCheckbookUtils(this, findViewById( R.id.kds_checkbook26 ) ) );
        mapCheckbooks.put(15, new KDSCheckbookUtils(this, findViewById( R.id.kds_checkbook27 ) ) );
        mapCheckbooks.put(16, new KDSCheckbookUtils(this, findViewById( R.id.kds_checkbook28 ) ) );
        
        // Cached once here. A later change to the station bean does not reach this field.
        stationMode = StationConfigSession.getStationDetailsBean().getStationMode();
        
        tvHeading = (TextView)findViewById( R.id.kds_headingtext );
		// Besides setting the heading, this loads kdsMode from the station bean, so it must run
		// before any order is filtered.
		getSetIPAddress(true,false); // sets the heading with the ip address
		
		// A first draw with an empty list blanks every slot and clears the counter.
		updateKDSDisplay( false,false,0 );
		
	} // end of onCreate

	/**
	 * Offers eight filter views plus Cancel. The picked row becomes a mode code that is saved, and
	 * then the queues are rebuilt from the database under the new filter. The button argument is
	 * not read, so processKDSAction passes null.
	 */
	public void processFilter( View btn ) {
		final List<GenericDialogRowInterface> list = new ArrayList<GenericDialogRowInterface>();
		list.add( new GenericDialogRow(getString(R.string.kds_view_0), R.drawable.kds_filtericon) );
		list.add( new GenericDialogRow(getString(R.string.kds_view_1), R.drawable.kds_filtericon) );
        list.add( new GenericDialogRow(getString(R.string.kds_view_2), R.drawable.kds_filtericon) );
        list.add( new GenericDialogRow(getString(R.string.kds_view_3), R.drawable.kds_filtericon) );
        list.add( new GenericDialogRow(getString(R.string.kds_view_12), R.drawable.kds_filtericon) );
        list.add( new GenericDialogRow(getString(R.string.kds_view_13), R.drawable.kds_filtericon) );
        list.add( new GenericDialogRow(getString(R.string.kds_view_23), R.drawable.kds_filtericon) );
        list.add( new GenericDialogRow(getString(R.string.kds_view_30), R.drawable.kds_filtericon) );
        list.add( new GenericDialogRow(getString(R.string.Cancel_caps), R.drawable.icons_cancel) );
        final GenericCustomDialogKiosk gridDialog = new GenericCustomDialogKiosk(this,list,"SELECT YOUR VIEW");
        gridDialog.setListViewOnClickListener( new OnItemClickListener() {
           @Override
           public void onItemClick( AdapterView<?> parent,View view,int position,long id ) {
        	  gridDialog.dismissDialog();
              int kdsMode = 0;
              // Rows 0-3 map to the same number as the row. Rows 4, 5, 6 and 7 map to 12, 13, 23
              // and 30. The Cancel row, 8, takes the default branch.
              switch( position ) {
	              case 0:
	            	  kdsMode = 0;
	            	  break;
	              case 1:
	            	  kdsMode = 1;
	            	  break;
	              case 2:
	            	  kdsMode = 2;
	            	  break;
	              case 3:
	            	  kdsMode = 3;
	            	  break;
	              case 4:
	            	  kdsMode = 12;
	            	  break;
	              case 5:
	            	  kdsMode = 13;
	            	  break;
	              case 6:
	            	  kdsMode = 23;
	            	  break;
	              case 7:
	            	  kdsMode = 30;
	            	  break;
	              default:
	            	  break;  
              }
              // Cancel returns before anything is written, so the stored mode, both queues and the
              // screen stay as they were.
              if( position > 7 ) {
            	  // Cancel the dialog so just return
            	  return;
              }
              final int selectedKDSMode = kdsMode;
              // The mode is stored in the station bean and persisted, so later resumes and
              // getSetIPAddress see the new choice.
              StationConfigSession.getStationDetailsBean().kdsMode = selectedKDSMode;
              StationConfigSession.persistStationBean();
              KDSHomeActivity.this.kdsMode = selectedKDSMode;
              
              // Re-reads the just-saved mode into the kdsMode field and rewrites the heading with
              // the matching title.
              KDSHomeActivity.this.getSetIPAddress( true, false);
              
              // must reset the KDS orders as the user made a new selection
      		  KDSHomeActivity.this.listOrders = null;
      		  // Fresh lists and position 0 let pushCloudCartorderHeader rebuild the queue from
      		  // scratch. mapViews is kept, and its entries are overwritten as orders are pushed
      		  // again.
      		  KDSHomeActivity.this.listOrders = new ArrayList<CloudCartOrderHeaderWSBean>();
      		  KDSHomeActivity.this.iCurrentPosition = 0;
      		  KDSHomeActivity.this.listBumpOrders = null;
      		  KDSHomeActivity.this.listBumpOrders = new ArrayList<CloudCartOrderHeaderWSBean>();
              
              // reset the UI display
      		  KDSHomeActivity.this.updateKDSDisplay( false,false,0 );
      		  
      		  // Bumped orders come back with status 1, the value updateKDSOrderBumpStatus writes
      		  // on a bump; active orders are read with 0.
      		  KDSHomeActivity.this.listBumpOrders = sqlDatabaseHelper.getAllKDSOrders(selectedKDSMode, 1);
      		  List<CloudCartOrderHeaderWSBean> savedBeans = KDSHomeActivity.this.sqlDatabaseHelper.getAllKDSOrders(KDSHomeActivity.this.kdsMode,0);
              if( savedBeans != null ) {
      	          for( CloudCartOrderHeaderWSBean bean : savedBeans ) {
      	        	  // isExisting true skips saving each order again, but the filter in
      	        	  // pushCloudCartorderHeader still applies to every one.
      	        	  pushCloudCartorderHeader( bean,true );
      	          }// end of for
              } // end of if
           }
        });
        gridDialog.showDialog();
	} // end of processFilter
	 
	@Override
	protected void onResume() {
		super.onResume();
		((OEZCloudPOSApplication)getApplicationContext()).setCurrentActivity( KDSHomeActivity.this );
		// Make sure nothing has changed that would require us to go to another Activity
		StationDetailsBean stationBean = StationConfigSession.getStationDetailsBean();
		
		// Only station modes 8 and 9 keep this screen open. Any other mode goes to login with no
		// transition animation and finishes, so no orders load.
		if( stationBean.getStationMode() != 8 && 
			stationBean.getStationMode() != 9 ) {
			// Got to login screen
			startActivity(new Intent(this, LoginActivity.class));
			this.overridePendingTransition(0, 0);
			finish();
			return;
		} 
	
		// The listener is created and started once per activity instance, on port 9100. Later
		// resumes only rebind it.
		if( kdsLanListener == null ) {
			kdsLanListener = KDSLANListener.getInstance(9100, this);
			kdsLanListener.startServer();
		}
		
		// Run on every resume so the listener refers to this activity instance.
		kdsLanListener.setCurrentActivity( this );
		
		// Saved orders are pushed again on each resume. pushCloudCartorderHeader replaces an entry
		// with the same transaction code, so orders already in listOrders are not listed twice;
		// listBumpOrders, though, is replaced outright by the database copy.
		List<CloudCartOrderHeaderWSBean> savedBeans = sqlDatabaseHelper.getAllKDSOrders(stationBean.kdsMode,0);
		listBumpOrders = sqlDatabaseHelper.getAllKDSOrders(stationBean.kdsMode, 1); // the bumped orders
        if( savedBeans != null ) {
	        for( CloudCartOrderHeaderWSBean bean : savedBeans ) {
	        	 pushCloudCartorderHeader( bean,true );
	        }// end of for
        } // end of if
		
	} // end of onResume
    
    /**
     * Adds one order by slot count. iCurrentSize is incremented rather than read from the list,
     * the order is saved every time, and it is appended only when isExisting is false. If the
     * count still fits on a page, that slot is filled and the slots after it are blanked. Example
     * with 6 per page: a count of 3 fills slot 3 and blanks slots 4-6; a count of 7 draws nothing.
     */
    public void setNewCloudCartOrderHeader( CloudCartOrderHeaderWSBean bean,boolean isExisting ) {
       
    	iCurrentSize++;
    	
    	if( isExisting == false ) {
    		listOrders.add(bean);
    	}
	
    	sqlDatabaseHelper.insertUpdateKDS(bean);
    	
    	// Reset
    	if( iCurrentSize <= iTotalNumOfItemsPerPage ) {
    		// Get checkbooks;
    		KDSCheckbookUtils utils = mapCheckbooks.get(iCurrentSize);
    		// This may be null when no views were built for the order yet.
    		ArrayList<View> viewList = mapViews.get(bean.getTransCode());
			utils.populateCheckbookWithExisting(bean, true, iCurrentSize,viewList);
    	} 
    	
    	if( iCurrentSize <= iTotalNumOfItemsPerPage ) {
    		for( int i = iCurrentSize + 1; i <= iTotalNumOfItemsPerPage; i++ ) {
    			KDSCheckbookUtils utils = mapCheckbooks.get(i);
				utils.populateCheckbookWithExisting(null, true, i, null);
    		}
    	}
    	
    } // end of setNewCloudCartOrderHeader
    
    private long lastClickTime = 0l;
    
    /**
     * Reports a bump change on one item. modVal is 1 when the item carries a bump timestamp and 0
     * otherwise; it is sent with attribute code 4 from a background task, only in station mode 8.
     * The order is saved locally in every mode, on the calling thread, and that save can finish
     * before the cloud call does. The method is synchronized on the activity.
     */
    public synchronized void markItemAsBumped( final CloudCartOrderHeaderWSBean bean,long transCode,int itemIndex ) {
    	if( stationMode == 8 ) {
    		final CloudCartMenuItemWSBean menu = bean.getMenuItems().get(itemIndex);
    		final int modVal = (menu.kDSBumpedTimestamp > 0) ? 1 : 0; // 1 if the item is bumped, otherwise 0
    		new AsyncTask<Void, Void, Void>() {
    			@Override
    			protected Void doInBackground( Void... params ) {
    				try {
    					// A first send's lines reach the display before they carry the codes the cloud gave them: the
    					// line's code then comes from the cloud's copy of the order, where the line stands at the place
    					// its display id gives (100 the first line, 200 the second ...).
    					int line = (int)(menu.getKdsLineItemID() / 100) - 1;
    					if( menu.getTransCode() == 0 && line >= 0 ) {
    						CloudCartOrderHeaderWSBean kept = WebServiceConnector.getWebServiceConnector(KDSHomeActivity.this,true).recallOrder(bean.getTransCode(), null);
    						// The line is taken only if it exists and holds the same menu item
    						// code. Otherwise the item's code stays 0 and the update is sent with
    						// 0.
    						if( kept != null && kept.getMenuItems() != null && line < kept.getMenuItems().size() && kept.getMenuItems().get(line).getMenuItemCD() == menu.getMenuItemCD() ) {
    							menu.setTransCode(kept.getMenuItems().get(line).getTransCode());
    						}
    					}
    					// Any failure, in either the recall or this update, is only printed, so no
    					// error reaches the user.
    					WebServiceConnector.getWebServiceConnectorBackground(false).processUpdateNCOrderAttributes(bean.getTransCode(), 4, menu.getTransCode(), modVal, 0, null, null, null, null);
    				} catch( Exception e ) {
    					e.printStackTrace();
    				}
    				return null;
    			}
    		}.execute();
    	}
    	// Saved whatever the station mode, so the local record follows the item's state even when
    	// nothing is sent.
    	sqlDatabaseHelper.insertUpdateKDS(bean);
    }

    /**
     * Dispatches every display button and panel tap by view id. Selection sets iCurrentPosition
     * from the tapped panel. Bump and recall move orders between listOrders and listBumpOrders.
     * Prev and next step the position and redraw when a page edge is crossed; the other ids open
     * dialogs.
     */
    public void processKDSAction( View btn ) {
       int viewId = btn.getId();
       
       // These are checks for double clicks we are going to process as if we clicked bump
       if( viewId == R.id.cart_items ) {
    	  // A second tap on the item list within 500 ms becomes a bump of the order the first tap
    	  // selected. Each tap stores its time for the next comparison. Example: taps at t=1000
    	  // and t=1300 differ by 300, so the second one bumps.
    	  long now = System.currentTimeMillis();
    	  if( (now - lastClickTime) <= 500 ) { 
    		   // Put the checkbook on focus and bump order
    		   lastClickTime = 0;
    		   viewId = R.id.kds_bump;
    	  } // end of if
    	  lastClickTime = now;
       }
       
       // Tapping any part of a panel selects it. Every highlight is cleared, then the slot for the
       // new position is lit.
       if( viewId == R.id.checkbook || viewId == R.id.checkbook_main || viewId == R.id.cart_items || viewId == R.id.cartitem_scroller ) {
    	  for( int i = 1; i <= iTotalNumOfItemsPerPage; i++ ) {
			  KDSCheckbookUtils utils = mapCheckbooks.get(i);
			  utils.setCheckbookAsHighlighted(false);
		  }
		  // The tag must be an Integer. Adding 1 turns the stored 0-based value into a 1-based
		  // position.
		  int position = ((Integer)btn.getTag()).intValue() + 1;
		  if( position < iCurrentPosition ) {
			  iCurrentPosition = position;
		  } else {
			  iCurrentPosition = position;
		  }
		  // Update current checkbook
		  KDSCheckbookUtils utils = mapCheckbooks.get(getCurrentSelection());
		  utils.setCheckbookAsHighlighted(true);
       } else if( viewId == R.id.kds_bump || viewId == R.id.checkbook_header ) { 
    	  if( viewId == R.id.checkbook_header ) {
    		  for( int i = 1; i <= iTotalNumOfItemsPerPage; i++ ) {
				  KDSCheckbookUtils utils = mapCheckbooks.get(i);
				  utils.setCheckbookAsHighlighted(false);
			  }
			  int position = ((Integer)btn.getTag()).intValue() + 1;
			  if( position < iCurrentPosition ) {
				  iCurrentPosition = position;
			  } else {
				  iCurrentPosition = position;
			  }
			  // Update current checkbook
			  KDSCheckbookUtils utils = mapCheckbooks.get(getCurrentSelection());
			  utils.setCheckbookAsHighlighted(true);
    	  } // end of if
    	  // With nothing selected there is nothing to bump.
    	  if( iCurrentPosition <= 0 ) {
    		  // Nothing to bump
    		  return;
    	  }
    	  CloudCartOrderHeaderWSBean bean = listOrders.get(iCurrentPosition-1);
    	  // This timestamp drives the 30-minute expiry sweep below.
    	  bean.kDSBumpedTimestamp = System.currentTimeMillis();
    	  listBumpOrders.add(bean);
    	  // Copied to a final local so the thread and timer tasks can use it after the bean leaves
    	  // the list.
    	  final long orderTransCode = bean.getTransCode();
    	  // When the station's cloud server index is 10, the ready toggle is delayed five minutes
    	  // on a Timer; otherwise it runs at once on a new thread. Both paths set a 30 timeout,
    	  // toggle the order ready and then send the queue broadcast. Failures are only printed.
    	  if( StationConfigSession.getStationDetailsBean().getCloudServerIndex() != 10 ) {
    	      new Thread( new Runnable() {
	    	   	    @Override
	    			public void run() {
	    	   	       try  {
		    	   	       CloudServicesService proxy = WebServiceConnector.getWebServiceConnector(KDSHomeActivity.this,true);
		    	   	       proxy.setTimeOut(30);
		    	   	       proxy.recallOrderToggleReady(orderTransCode, true, null);
		    	   	       BroadcastingClient.sendBroadCastMessageTVQueue();
	    	   	       } catch( Exception e ) {
	    	   	    	  e.printStackTrace();
	    	   	       }
	    	   	    } // end of run
    	      }
    	      ).start(); 
    	    
    	  } else {
    		    // Time for another thread
    		  final Timer timer = new Timer();
    		  timer.schedule(
    				  new TimerTask() {
    					@Override
    	    			public void run() {
    	    	   	       try  {
	    	    	   	       CloudServicesService proxy = WebServiceConnector.getWebServiceConnector(KDSHomeActivity.this,true);
	    	    	   	       proxy.setTimeOut(30);
	    	    	   	       proxy.recallOrderToggleReady(orderTransCode, true, null);
	    	    	   	       BroadcastingClient.sendBroadCastMessageTVQueue();
    	    	   	       } catch( Exception e ) {
    	    	   	    	  e.printStackTrace();
    	    	   	       }
    	    	   	       // timer.cancel() here ends this Timer and its thread once the task has run.
    	    	   	       timer.cancel();
    	    	   	    } // end of run
    	    		  }, 1000 * 60 * 5  // 5 minutes later
    				   
    	    	  );
    	  }
    	  
    	  // Persist that data
    	  sqlDatabaseHelper.updateKDSOrderBumpStatus( 1,bean.getTransCode() );
    	  // Transmit data
    	  if( stationMode == 8 ) {
    		  // Attribute code 3 carries the bump flag: 1 here, 0 on recall. The send is made only
    		  // in station mode 8.
    		  try {
    			  WebServiceConnector.getWebServiceConnectorBackground(false).processUpdateNCOrderAttributesAsync(bean.getTransCode(), 3, 0, 1, 0, null, null, null);
    		  } catch( Exception e ) {
    			  e.printStackTrace();
    		  }
    	  }
    
    	  // Bumped orders older than 30 minutes (1,800,000 ms) are nulled during the loop and
    	  // removed together afterwards, so indices stay valid while it runs. Their cached views
    	  // are dropped as well. Example: an order bumped 31 minutes before this bump leaves, and
    	  // recall can no longer reach it.
    	  long curTime = System.currentTimeMillis();
    	  // Must check if we went over a 30 minute time limit
    	  boolean didRemove = false;
    	  for( int i = 0, len = listBumpOrders.size(); i < len; i++ )  {
    		  if(curTime - listBumpOrders.get(i).kDSBumpedTimestamp > (1000 * 60 * 30) ) {
    			 mapViews.remove( listBumpOrders.get(i).transCode );
    			 listBumpOrders.set(i, null);
    			 didRemove = true;
    		  }
    	  } // end of for
    	  if( didRemove ) {
    	      listBumpOrders.removeAll(Collections.singletonList((CloudCartOrderHeaderWSBean)null));
    	  }
    	  // The bumped order leaves listOrders by the same null-then-removeAll pass, so later
    	  // orders shift down one place.
    	  listOrders.set(iCurrentPosition-1, null);
    	  listOrders.removeAll( Collections.singletonList((CloudCartOrderHeaderWSBean)null) );
      	  iCurrentSize = listOrders.size();
    	  // Now adjust current position
    	  if( listOrders.size() == 1 ) {
    		  iCurrentPosition = 1;
    		  updateKDSDisplay( true,false,0 );
    	  } else if( iCurrentPosition <= listOrders.size() ) {
    		  updateKDSDisplay( false,false,0 );
    		  KDSCheckbookUtils utils = mapCheckbooks.get(getCurrentSelection());
    		  utils.setCheckbookAsHighlighted(true);
    	  } else {
    		  iCurrentPosition--;
    		  updateKDSDisplay( false,false,1 );
    		  if( listOrders.size() > 0 ) {
		    		KDSCheckbookUtils utils = mapCheckbooks.get(getCurrentSelection());
					utils.setCheckbookAsHighlighted(true);
    		  }
    	  }
       } else if( viewId == R.id.kds_recall ) {
    	  if( listBumpOrders.size() == 0 ) {
    		  return;
    	  } // end of if
    	  CloudCartOrderHeaderWSBean bean = listBumpOrders.get(listBumpOrders.size() - 1);
		  bean.kDSBumpedTimestamp = 0;
    	  listOrders.add( 0,bean );
    	  // Persist that data
    	  sqlDatabaseHelper.updateKDSOrderBumpStatus( 0,bean.getTransCode() );
    	  
    	  // Transmit data
    	  if( stationMode == 8 ) {
    		  try {
    			  WebServiceConnector.getWebServiceConnectorBackground(false).processUpdateNCOrderAttributesAsync(bean.getTransCode(), 3, 0, 0, 0, null, null, null);
    		  } catch( Exception e ) {
    			  e.printStackTrace();
    		  }
    	  }
    	 
    	  // After the last element is nulled, removeAll removes it, leaving the remaining bumps in
    	  // order for the next recall.
    	  listBumpOrders.set(listBumpOrders.size() - 1, null);
   	      listBumpOrders.removeAll(Collections.singletonList((CloudCartOrderHeaderWSBean)null));
		  // The restored order at the front is selected, and the redraw starts from the first page
		  // with slot 1 lit.
		  iCurrentPosition = 1;
		  iCurrentSize = listOrders.size();
		  updateKDSDisplay( true,false,0 );
    	
       } else if( viewId == R.id.kds_up ) {
    	  // Only the highlighted panel scrolls. With no selection, getCurrentSelection returns 0
    	  // and the button does nothing.
    	  int currentSelection = getCurrentSelection();
    	  if( currentSelection > 0 ) {
    		  KDSCheckbookUtils utils = mapCheckbooks.get(currentSelection);
    		  utils.scrollList(1,false);
    	  } 
       } else if( viewId == R.id.kds_down ) {
    	  int currentSelection = getCurrentSelection();
    	  if( currentSelection > 0 ) {
    		  KDSCheckbookUtils utils = mapCheckbooks.get(currentSelection);
    		  utils.scrollList(2, false); 
    	  } // end of if 
       } else if( viewId == R.id.kds_prev ) {
    	  // Nothing happens at the first order or with fewer than two orders.
    	  if( iCurrentPosition <= 1 ) {
    		  return;
    	  } 
    	  if( listOrders.size() <= 1 ) {
    		  return;
    	  } // end of if
    	  // Moving back crosses a page edge only when the old position is the first slot of a page
    	  // other than the first, that is, when position - 1 is a positive multiple of the page
    	  // size. Example with 6 per page: from 7, 6 == 6, so the position becomes 6 and the page
    	  // of orders 1-6 is drawn with its last slot lit. From 5, only the highlight moves, to
    	  // slot 4.
    	  boolean isPrev = false;
    	  if( (iCurrentPosition - 1) < this.iTotalNumOfItemsPerPage ) {
    		  isPrev = false;
    	  } else if( (iCurrentPosition - 1) == this.iTotalNumOfItemsPerPage ) {
    		  isPrev = true;
    	  } else if( (iCurrentPosition - 1) % this.iTotalNumOfItemsPerPage == 0 ) {
    		  isPrev = true;
    	  }
    	  iCurrentPosition--;
    	  if( isPrev ) {
    		  updateKDSDisplay( false,true,1 );
    	  } else {
    		  for( int i = 1; i <= iTotalNumOfItemsPerPage; i++ ) {
    			 KDSCheckbookUtils utils = mapCheckbooks.get(i);
    			 utils.setCheckbookAsHighlighted(false);
    		  } // end of for
    		  KDSCheckbookUtils utils = mapCheckbooks.get(getCurrentSelection());
    		  utils.setCheckbookAsHighlighted(true);
    	  } // end of if  
       } else if( viewId == R.id.kds_next ) {
    	  // Nothing happens at the last order or with fewer than two orders.
    	  if( iCurrentPosition == listOrders.size() ) {
    		  return;
    	  } 
    	  if( listOrders.size() <= 1 ) {
    		  return;
    	  } // end of if
    	  boolean isNext = false;
    	  // A position that is a multiple of the page size sits in the last slot of its page, so
    	  // moving on must draw the next page. Example with 6 per page: from 6 to 7 draws orders
    	  // 7-12 with slot 1 lit. From position 0 the same test holds (0 % 6), so the first order
    	  // gets selected and drawn.
    	  if( iCurrentPosition % this.iTotalNumOfItemsPerPage == 0 ) {
    		  isNext = true;
    	  } // end of if
    	  iCurrentPosition++;
    	  if( isNext ) {
    		  updateKDSDisplay( true,false,0 ); // Update from a next
    	  } else {
    		  for( int i = 1; i <= iTotalNumOfItemsPerPage; i++ ) {
    			 KDSCheckbookUtils utils = mapCheckbooks.get(i);
    			 // Every panel's list is scrolled back and unlit before the next slot is lit.
    			 utils.scrollList( 0,true );
    			 utils.setCheckbookAsHighlighted(false);
    		  } // end of for
    		  KDSCheckbookUtils utils = mapCheckbooks.get(getCurrentSelection());
    		  utils.setCheckbookAsHighlighted(true);
    	  }
       } else if( viewId == R.id.kds_focus ) {
    	  // Opens the selected order in a detail dialog, 1000 wide and 800 tall, that shows
    	  // delivery information and print options. Nothing opens when no order is selected.
    	  if( listOrders.size() <= 0 ) {
    		  return;
    	  } // end of if
    	  
    	  if( iCurrentPosition <= 0 ) {
    		  return;
    	  } // end of if
    	  ViewOrderDialog dialog = new ViewOrderDialog(this);
    	  dialog.showDeliveryInformation(true);
    	  dialog.setDialogHeight(800);
    	  dialog.setDialogWidth(1000);
    	  dialog.showPrintOptions(true);
    	  dialog.setCloudCartOrderHeader(listOrders.get(iCurrentPosition-1));
    	  dialog.showDialog();
       } else if( viewId == R.id.kds_layout ) {
    	  // Offers the grid and text-size choices; the Cancel row only closes the dialog.
    	  final List<GenericDialogRowInterface> list = new ArrayList<GenericDialogRowInterface>();
  		  list.add( new GenericDialogRow(getString(R.string.settings_kds_display_layout_grid),R.drawable.icons_grid) );
  		  list.add( new GenericDialogRow(getString(R.string.settings_kds_display_layout_font),R.drawable.kds_font_size) );
  		  list.add( new GenericDialogRow(getString(R.string.Cancel),R.drawable.icons_cancel) );
  		  final GenericCustomDialogKiosk infoDialog = new GenericCustomDialogKiosk(this,list,getString(R.string.settings_kds_display_size));
          infoDialog.show();
          infoDialog.setListViewOnClickListener(new OnItemClickListener() {
                 @Override
                 public void onItemClick( AdapterView<?> parent, View view, final int position, long id ) {
                	 infoDialog.dismissDialog();
                	 if( position == 0 ) {
                		 setGridSize();
                	 } else if( position == 1 ) {
                		 setDisplaySize();
                	 }
                } });
       } else if( viewId == R.id.kds_filter ) {
    	  // The filter and settings menus are also reachable from their own handlers, which ignore
    	  // the view passed to them.
    	  processFilter( null );
       } else if( viewId == R.id.kds_settings ) {
    	  processSettings(null);
       } // end of if for actions
       
	} // end of processKDSAction
    
    /**
     * Offers sixteen layouts plus Cancel. Row p gives (p mod 8) + 1 columns, in one row for p
     * below 8 and two rows otherwise. The old panel helpers are dropped and new ones are made for
     * exactly rows times columns slots, so the key range always matches the new page size.
     * Example: "Show 3x2" is row 10; 11 columns exceed 8, leaving 3 columns in 2 rows and 6 slots.
     */
    private void setGridSize() {
    	
    	final List<GenericDialogRowInterface> list = new ArrayList<GenericDialogRowInterface>();
	    list.add( new GenericDialogRow("Show 1x1 Order Grid",R.drawable.icons_grid) );
	    list.add( new GenericDialogRow("Show 2x1 Order Grid",R.drawable.icons_grid) );
	    list.add( new GenericDialogRow("Show 3x1 Order Grid",R.drawable.icons_grid) );
	    list.add( new GenericDialogRow("Show 4x1 Order Grid",R.drawable.icons_grid) );
	    list.add( new GenericDialogRow("Show 5x1 Order Grid",R.drawable.icons_grid) );
	    list.add( new GenericDialogRow("Show 6x1 Order Grid",R.drawable.icons_grid) );
	    list.add( new GenericDialogRow("Show 7x1 Order Grid",R.drawable.icons_grid) );
	    list.add( new GenericDialogRow("Show 8x1 Order Grid",R.drawable.icons_grid) );
	    list.add( new GenericDialogRow("Show 1x2 Order Grid",R.drawable.icons_grid) );
	    list.add( new GenericDialogRow("Show 2x2 Order Grid",R.drawable.icons_grid) );
	    list.add( new GenericDialogRow("Show 3x2 Order Grid",R.drawable.icons_grid) );
	    list.add( new GenericDialogRow("Show 4x2 Order Grid",R.drawable.icons_grid) );
	    list.add( new GenericDialogRow("Show 5x2 Order Grid",R.drawable.icons_grid) );
	    list.add( new GenericDialogRow("Show 6x2 Order Grid",R.drawable.icons_grid) );
	    list.add( new GenericDialogRow("Show 7x2 Order Grid",R.drawable.icons_grid) );
	    list.add( new GenericDialogRow("Show 8x2 Order Grid",R.drawable.icons_grid) );
        list.add( new GenericDialogRow(getString(R.string.Cancel_caps), R.drawable.icons_cancel) );
        final GenericCustomDialogKiosk gridDialog = new GenericCustomDialogKiosk(this,list,"SELECT YOUR LAYOUT");
        gridDialog.setListViewOnClickListener( new OnItemClickListener() {
           @Override
           public void onItemClick( AdapterView<?> parent,View view,final int position,long id ) {
        	   gridDialog.dismissDialog();
            
        	   // Row 16 is Cancel, and the layout stays as it was.
        	   if( position >= 16 ) return;
        	   // Now we have to do the math...
        	   int columns = position + 1;
        	   int rows = 0;
        	   
        	   if( columns > 8 ) { // More than one row
        		   columns -= 8; 
        		   vCheckbookRow2.setVisibility(View.VISIBLE);
        		   rows = 2;
        	   } else {
        		   vCheckbookRow2.setVisibility(View.GONE);
        		   rows = 1;
        	   }
        	   
        	   // All sixteen panel views are hidden first. The map then gets new helpers only for
        	   // the slots of the chosen layout.
        	   findViewById( R.id.kds_checkbook1 ).setVisibility(View.GONE);
               findViewById( R.id.kds_checkbook2 ).setVisibility(View.GONE);
               findViewById( R.id.kds_checkbook3 ).setVisibility(View.GONE);
               findViewById( R.id.kds_checkbook4 ).setVisibility(View.GONE);
               findViewById( R.id.kds_checkbook5 ).setVisibility(View.GONE);
               findViewById( R.id.kds_checkbook6 ).setVisibility(View.GONE);
               findViewById( R.id.kds_checkbook7 ).setVisibility(View.GONE);
               findViewById( R.id.kds_checkbook8 ).setVisibility(View.GONE);
               findViewById( R.id.kds_checkbook21 ).setVisibility(View.GONE);
               findViewById( R.id.kds_checkbook22 ).setVisibility(View.GONE);
               findViewById( R.id.kds_checkbook23 ).setVisibility(View.GONE);
               findViewById( R.id.kds_checkbook24 ).setVisibility(View.GONE);
               findViewById( R.id.kds_checkbook25 ).setVisibility(View.GONE);
               findViewById( R.id.kds_checkbook26 ).setVisibility(View.GONE);
               findViewById( R.id.kds_checkbook27 ).setVisibility(View.GONE);
               findViewById( R.id.kds_checkbook28 ).setVisibility(View.GONE);
        	   
        	   // cancelTimer runs on each old helper before the map is discarded, because new
        	   // helpers are built over the same views.
        	   if( mapCheckbooks != null ) {
        		   for( KDSCheckbookUtils utils : mapCheckbooks.values() ) {
        			   utils.cancelTimer();
        		   } // end of for
        		   mapCheckbooks.clear();
        		   mapCheckbooks = null;
        	   } // end of if
        	   mapCheckbooks = new LinkedHashMap<Integer,KDSCheckbookUtils>(20, 1f);
        	   // Keys run row by row. The first row uses the views ending 1 to N and the second
        	   // row the views ending 21 to 2N. Example for 3x2: keys 1-3 use views 1-3 and keys
        	   // 4-6 use views 21-23.
        	   switch( position ) {
        	     case 15:
		              mapCheckbooks.put(1, new KDSCheckbookUtils(KDSHomeActivity.this, findViewById( R.id.kds_checkbook1 ) ) );
		              mapCheckbooks.put(2, new KDSCheckbookUtils(KDSHomeActivity.this, findViewById( R.id.kds_checkbook2 ) ) );
		              mapCheckbooks.put(3, new KDSCheckbookUtils(KDSHomeActivity.this, findViewById( R.id.kds_checkbook3 ) ) );
		              mapCheckbooks.put(4, new KDSCheckbookUtils(KDSHomeActivity.this, findViewById( R.id.kds_checkbook4 ) ) );
		              mapCheckbooks.put(5, new KDSCheckbookUtils(KDSHomeActivity.this, findViewById( R.id.kds_checkbook5 ) ) );
		              mapCheckbooks.put(6, new KDSCheckbookUtils(KDSHomeActivity.this, findViewById( R.id.kds_checkbook6 ) ) );
		              mapCheckbooks.put(7, new KDSCheckbookUtils(KDSHomeActivity.this, findViewById( R.id.kds_checkbook7 ) ) );
		              mapCheckbooks.put(8, new KDSCheckbookUtils(KDSHomeActivity.this, findViewById( R.id.kds_checkbook8 ) ) );
		              mapCheckbooks.put(9, new KDSCheckbookUtils(KDSHomeActivity.this, findViewById( R.id.kds_checkbook21 ) ) );
		              mapCheckbooks.put(10, new KDSCheckbookUtils(KDSHomeActivity.this, findViewById( R.id.kds_checkbook22 ) ) );
		              mapCheckbooks.put(11, new KDSCheckbookUtils(KDSHomeActivity.this, findViewById( R.id.kds_checkbook23 ) ) );
		              mapCheckbooks.put(12, new KDSCheckbookUtils(KDSHomeActivity.this, findViewById( R.id.kds_checkbook24 ) ) );
		              mapCheckbooks.put(13, new KDSCheckbookUtils(KDSHomeActivity.this, findViewById( R.id.kds_checkbook25 ) ) );
		              mapCheckbooks.put(14, new KDSCheckbookUtils(KDSHomeActivity.this, findViewById( R.id.kds_checkbook26 ) ) );
		              mapCheckbooks.put(15, new KDSCheckbookUtils(KDSHomeActivity.this, findViewById( R.id.kds_checkbook27 ) ) );
		              mapCheckbooks.put(16, new KDSCheckbookUtils(KDSHomeActivity.this, findViewById( R.id.kds_checkbook28 ) ) );
		              break;
		           case 14:
		              mapCheckbooks.put(1, new KDSCheckbookUtils(KDSHomeActivity.this, findViewById( R.id.kds_checkbook1 ) ) );
		              mapCheckbooks.put(2, new KDSCheckbookUtils(KDSHomeActivity.this, findViewById( R.id.kds_checkbook2 ) ) );
		              mapCheckbooks.put(3, new KDSCheckbookUtils(KDSHomeActivity.this, findViewById( R.id.kds_checkbook3 ) ) );
		              mapCheckbooks.put(4, new KDSCheckbookUtils(KDSHomeActivity.this, findViewById( R.id.kds_checkbook4 ) ) );
		              mapCheckbooks.put(5, new KDSCheckbookUtils(KDSHomeActivity.this, findViewById( R.id.kds_checkbook5 ) ) );
		              mapCheckbooks.put(6, new KDSCheckbookUtils(KDSHomeActivity.this, findViewById( R.id.kds_checkbook6 ) ) );
		              mapCheckbooks.put(7, new KDSCheckbookUtils(KDSHomeActivity.this, findViewById( R.id.kds_checkbook7 ) ) );
		              mapCheckbooks.put(8, new KDSCheckbookUtils(KDSHomeActivity.this, findViewById( R.id.kds_checkbook21 ) ) );
		              mapCheckbooks.put(9, new KDSCheckbookUtils(KDSHomeActivity.this, findViewById( R.id.kds_checkbook22 ) ) );
		              mapCheckbooks.put(10, new KDSCheckbookUtils(KDSHomeActivity.this, findViewById( R.id.kds_checkbook23 ) ) );
		              mapCheckbooks.put(11, new KDSCheckbookUtils(KDSHomeActivity.this, findViewById( R.id.kds_checkbook24 ) ) );
		              mapCheckbooks.put(12, new KDSCheckbookUtils(KDSHomeActivity.this, findViewById( R.id.kds_checkbook25 ) ) );
		              mapCheckbooks.put(13, new KDSCheckbookUtils(KDSHomeActivity.this, findViewById( R.id.kds_checkbook26 ) ) );
		              mapCheckbooks.put(14, new KDSCheckbookUtils(KDSHomeActivity.this, findViewById( R.id.kds_checkbook27 ) ) );
		              break;
        	     case 13:
		              mapCheckbooks.put(1, new KDSCheckbookUtils(KDSHomeActivity.this, findViewById( R.id.kds_checkbook1 ) ) );
		              mapCheckbooks.put(2, new KDSCheckbookUtils(KDSHomeActivity.this, findViewById( R.id.kds_checkbook2 ) ) );
		              mapCheckbooks.put(3, new KDSCheckbookUtils(KDSHomeActivity.this, findViewById( R.id.kds_checkbook3 ) ) );
		              mapCheckbooks.put(4, new KDSCheckbookUtils(KDSHomeActivity.this, findViewById( R.id.kds_checkbook4 ) ) );
		              mapCheckbooks.put(5, new KDSCheckbookUtils(KDSHomeActivity.this, findViewById( R.id.kds_checkbook5 ) ) );
		              mapCheckbooks.put(6, new KDSCheckbookUtils(KDSHomeActivity.this, findViewById( R.id.kds_checkbook6 ) ) );
		              mapCheckbooks.put(7, new KDSCheckbookUtils(KDSHomeActivity.this, findViewById( R.id.kds_checkbook21 ) ) );
		              mapCheckbooks.put(8, new KDSCheckbookUtils(KDSHomeActivity.this, findViewById( R.id.kds_checkbook22 ) ) );
		              mapCheckbooks.put(9, new KDSCheckbookUtils(KDSHomeActivity.this, findViewById( R.id.kds_checkbook23 ) ) );
		              mapCheckbooks.put(10, new KDSCheckbookUtils(KDSHomeActivity.this, findViewById( R.id.kds_checkbook24 ) ) );
		              mapCheckbooks.put(11, new KDSCheckbookUtils(KDSHomeActivity.this, findViewById( R.id.kds_checkbook25 ) ) );
		              mapCheckbooks.put(12, new KDSCheckbookUtils(KDSHomeActivity.this, findViewById( R.id.kds_checkbook26 ) ) );
		              break;
        	     case 12:
		              mapCheckbooks.put(1, new KDSCheckbookUtils(KDSHomeActivity.this, findViewById( R.id.kds_checkbook1 ) ) );
		              mapCheckbooks.put(2, new KDSCheckbookUtils(KDSHomeActivity.this, findViewById( R.id.kds_checkbook2 ) ) );
		              mapCheckbooks.put(3, new KDSCheckbookUtils(KDSHomeActivity.this, findViewById( R.id.kds_checkbook3 ) ) );
		              mapCheckbooks.put(4, new KDSCheckbookUtils(KDSHomeActivity.this, findViewById( R.id.kds_checkbook4 ) ) );
		              mapCheckbooks.put(5, new KDSCheckbookUtils(KDSHomeActivity.this, findViewById( R.id.kds_checkbook5 ) ) );
		              mapCheckbooks.put(6, new KDSCheckbookUtils(KDSHomeActivity.this, findViewById( R.id.kds_checkbook21 ) ) );
		              mapCheckbooks.put(7, new KDSCheckbookUtils(KDSHomeActivity.this, findViewById( R.id.kds_checkbook22 ) ) );
		              mapCheckbooks.put(8, new KDSCheckbookUtils(KDSHomeActivity.this, findViewById( R.id.kds_checkbook23 ) ) );
		              mapCheckbooks.put(9, new KDSCheckbookUtils(KDSHomeActivity.this, findViewById( R.id.kds_checkbook24 ) ) );
		              mapCheckbooks.put(10, new KDSCheckbookUtils(KDSHomeActivity.this, findViewById( R.id.kds_checkbook25 ) ) );
		              break;
        	     case 11:
		              mapCheckbooks.put(1, new KDSCheckbookUtils(KDSHomeActivity.this, findViewById( R.id.kds_checkbook1 ) ) );
		              mapCheckbooks.put(2, new KDSCheckbookUtils(KDSHomeActivity.this, findViewById( R.id.kds_checkbook2 ) ) );
		              mapCheckbooks.put(3, new KDSCheckbookUtils(KDSHomeActivity.this, findViewById( R.id.kds_checkbook3 ) ) );
		              mapCheckbooks.put(4, new KDSCheckbookUtils(KDSHomeActivity.this, findViewById( R.id.kds_checkbook4 ) ) );
		              mapCheckbooks.put(5, new KDSCheckbookUtils(KDSHomeActivity.this, findViewById( R.id.kds_checkbook21 ) ) );
		              mapCheckbooks.put(6, new KDSCheckbookUtils(KDSHomeActivity.this, findViewById( R.id.kds_checkbook22 ) ) );
		              mapCheckbooks.put(7, new KDSCheckbookUtils(KDSHomeActivity.this, findViewById( R.id.kds_checkbook23 ) ) );
		              mapCheckbooks.put(8, new KDSCheckbookUtils(KDSHomeActivity.this, findViewById( R.id.kds_checkbook24 ) ) );
		              break;
        	     case 10:
		              mapCheckbooks.put(1, new KDSCheckbookUtils(KDSHomeActivity.this, findViewById( R.id.kds_checkbook1 ) ) );
		              mapCheckbooks.put(2, new KDSCheckbookUtils(KDSHomeActivity.this, findViewById( R.id.kds_checkbook2 ) ) );
		              mapCheckbooks.put(3, new KDSCheckbookUtils(KDSHomeActivity.this, findViewById( R.id.kds_checkbook3 ) ) );
		              mapCheckbooks.put(4, new KDSCheckbookUtils(KDSHomeActivity.this, findViewById( R.id.kds_checkbook21 ) ) );
		              mapCheckbooks.put(5, new KDSCheckbookUtils(KDSHomeActivity.this, findViewById( R.id.kds_checkbook22 ) ) );
		              mapCheckbooks.put(6, new KDSCheckbookUtils(KDSHomeActivity.this, findViewById( R.id.kds_checkbook23 ) ) );
		              break;
        	     case 9:
		              mapCheckbooks.put(1, new KDSCheckbookUtils(KDSHomeActivity.this, findViewById( R.id.kds_checkbook1 ) ) );
		              mapCheckbooks.put(2, new KDSCheckbookUtils(KDSHomeActivity.this, findViewById( R.id.kds_checkbook2 ) ) );
		              mapCheckbooks.put(3, new KDSCheckbookUtils(KDSHomeActivity.this, findViewById( R.id.kds_checkbook21 ) ) );
		              mapCheckbooks.put(4, new KDSCheckbookUtils(KDSHomeActivity.this, findViewById( R.id.kds_checkbook22 ) ) );
		              break;
        	     case 8:
		              mapCheckbooks.put(1, new KDSCheckbookUtils(KDSHomeActivity.this, findViewById( R.id.kds_checkbook1 ) ) );
		              mapCheckbooks.put(2, new KDSCheckbookUtils(KDSHomeActivity.this, findViewById( R.id.kds_checkbook21 ) ) );
		              break;
        	     case 7: // 8x1
		              mapCheckbooks.put(1, new KDSCheckbookUtils(KDSHomeActivity.this, findViewById( R.id.kds_checkbook1 ) ) );
		              mapCheckbooks.put(2, new KDSCheckbookUtils(KDSHomeActivity.this, findViewById( R.id.kds_checkbook2 ) ) );
		              mapCheckbooks.put(3, new KDSCheckbookUtils(KDSHomeActivity.this, findViewById( R.id.kds_checkbook3 ) ) );
		              mapCheckbooks.put(4, new KDSCheckbookUtils(KDSHomeActivity.this, findViewById( R.id.kds_checkbook4 ) ) );
		              mapCheckbooks.put(5, new KDSCheckbookUtils(KDSHomeActivity.this, findViewById( R.id.kds_checkbook5 ) ) );
		              mapCheckbooks.put(6, new KDSCheckbookUtils(KDSHomeActivity.this, findViewById( R.id.kds_checkbook6 ) ) );
		              mapCheckbooks.put(7, new KDSCheckbookUtils(KDSHomeActivity.this, findViewById( R.id.kds_checkbook7 ) ) );
		              mapCheckbooks.put(8, new KDSCheckbookUtils(KDSHomeActivity.this, findViewById( R.id.kds_checkbook8 ) ) );
		              break;
		          case 6:
		              mapCheckbooks.put(1, new KDSCheckbookUtils(KDSHomeActivity.this, findViewById( R.id.kds_checkbook1 ) ) );
		              mapCheckbooks.put(2, new KDSCheckbookUtils(KDSHomeActivity.this, findViewById( R.id.kds_checkbook2 ) ) );
		              mapCheckbooks.put(3, new KDSCheckbookUtils(KDSHomeActivity.this, findViewById( R.id.kds_checkbook3 ) ) );
		              mapCheckbooks.put(4, new KDSCheckbookUtils(KDSHomeActivity.this, findViewById( R.id.kds_checkbook4 ) ) );
		              mapCheckbooks.put(5, new KDSCheckbookUtils(KDSHomeActivity.this, findViewById( R.id.kds_checkbook5 ) ) );
		              mapCheckbooks.put(6, new KDSCheckbookUtils(KDSHomeActivity.this, findViewById( R.id.kds_checkbook6 ) ) );
		              mapCheckbooks.put(7, new KDSCheckbookUtils(KDSHomeActivity.this, findViewById( R.id.kds_checkbook7 ) ) );
		              break;
        	     case 5:
		              mapCheckbooks.put(1, new KDSCheckbookUtils(KDSHomeActivity.this, findViewById( R.id.kds_checkbook1 ) ) );
		              mapCheckbooks.put(2, new KDSCheckbookUtils(KDSHomeActivity.this, findViewById( R.id.kds_checkbook2 ) ) );
		              mapCheckbooks.put(3, new KDSCheckbookUtils(KDSHomeActivity.this, findViewById( R.id.kds_checkbook3 ) ) );
		              mapCheckbooks.put(4, new KDSCheckbookUtils(KDSHomeActivity.this, findViewById( R.id.kds_checkbook4 ) ) );
		              mapCheckbooks.put(5, new KDSCheckbookUtils(KDSHomeActivity.this, findViewById( R.id.kds_checkbook5 ) ) );
		              mapCheckbooks.put(6, new KDSCheckbookUtils(KDSHomeActivity.this, findViewById( R.id.kds_checkbook6 ) ) );
		              break;
        	     case 4:
		              mapCheckbooks.put(1, new KDSCheckbookUtils(KDSHomeActivity.this, findViewById( R.id.kds_checkbook1 ) ) );
		              mapCheckbooks.put(2, new KDSCheckbookUtils(KDSHomeActivity.this, findViewById( R.id.kds_checkbook2 ) ) );
		              mapCheckbooks.put(3, new KDSCheckbookUtils(KDSHomeActivity.this, findViewById( R.id.kds_checkbook3 ) ) );
		              mapCheckbooks.put(4, new KDSCheckbookUtils(KDSHomeActivity.this, findViewById( R.id.kds_checkbook4 ) ) );
		              mapCheckbooks.put(5, new KDSCheckbookUtils(KDSHomeActivity.this, findViewById( R.id.kds_checkbook5 ) ) );
		              break;
        	     case 3:
        	    	  mapCheckbooks.put(1, new KDSCheckbookUtils(KDSHomeActivity.this, findViewById( R.id.kds_checkbook1 ) ) );
		              mapCheckbooks.put(2, new KDSCheckbookUtils(KDSHomeActivity.this, findViewById( R.id.kds_checkbook2 ) ) );
		              mapCheckbooks.put(3, new KDSCheckbookUtils(KDSHomeActivity.this, findViewById( R.id.kds_checkbook3 ) ) );
		              mapCheckbooks.put(4, new KDSCheckbookUtils(KDSHomeActivity.this, findViewById( R.id.kds_checkbook4 ) ) );
		              break;
        	     case 2:
        	    	  mapCheckbooks.put(1, new KDSCheckbookUtils(KDSHomeActivity.this, findViewById( R.id.kds_checkbook1 ) ) );
		              mapCheckbooks.put(2, new KDSCheckbookUtils(KDSHomeActivity.this, findViewById( R.id.kds_checkbook2 ) ) );
		              mapCheckbooks.put(3, new KDSCheckbookUtils(KDSHomeActivity.this, findViewById( R.id.kds_checkbook3 ) ) );
		              break;
        	     case 1:
        	    	  mapCheckbooks.put(1, new KDSCheckbookUtils(KDSHomeActivity.this, findViewById( R.id.kds_checkbook1 ) ) );
		              mapCheckbooks.put(2, new KDSCheckbookUtils(KDSHomeActivity.this, findViewById( R.id.kds_checkbook2 ) ) );
		              break;
        	     case 0:
        	    	  mapCheckbooks.put(1, new KDSCheckbookUtils(KDSHomeActivity.this, findViewById( R.id.kds_checkbook1 ) ) );
        	    	  break;
        	     default:
        	    	  break;
        	   }
        		   
        	   // With no orders the position is left at 0 here; with one or more it starts at 1.
        	   iTotalNumOfItemsPerPage = rows * columns;
               iCurrentPosition = 0;
               if( listOrders.size() > 0 ) {
                   iCurrentPosition = 1;
               }
               // The redraw starts at the page of position 1 and lights slot 1.
               updateKDSDisplay( true,false,0 );
          } // end of onItemClick
       }); // end of setListViewOnClickListener
       gridDialog.showDialog();
    }
    
    /**
     * Turns the 1-based order position into a slot number on its page. Example with 6 per page:
     * position 14 gives 14 mod 6 = 2, slot 2; position 12 gives 0, which maps to slot 6; positions
     * 1-6 are their own slot; 0 stays 0, meaning no slot.
     */
    private int getCurrentSelection() {
    	int currentSelection = iCurrentPosition;
  	    if ( iCurrentPosition > iTotalNumOfItemsPerPage ) {
  		    currentSelection = iCurrentPosition % iTotalNumOfItemsPerPage;
  		    if( currentSelection == 0 ) {
  			   currentSelection = iTotalNumOfItemsPerPage;
  		    } // end of if
  	    } // end of if
  	    return currentSelection;
    } // end of getCurrentSelection
    
    /**
     * Adds or updates one order. New orders (isExisting false) are saved before the filter runs,
     * so an order hidden by the filter is still stored. The order replaces any entry with the same
     * transaction code, or it is appended; then its item views are rebuilt.
     */
    public void pushCloudCartorderHeader( CloudCartOrderHeaderWSBean bean,boolean isExisting ) {
    	if( isExisting == false ) {
    		sqlDatabaseHelper.insertUpdateKDS(bean);
    	}
    	// Check order type against the current filter
    	if( bean.getOrderType() == CloudCartOrderHeaderWSBean.ORDERTYPE_TAKEOUT ) {
    		if( kdsMode != 0 && kdsMode != 1 && kdsMode != 12 && kdsMode != 13) return;
    	}
    	if( bean.getOrderType() == CloudCartOrderHeaderWSBean.ORDERTYPE_DELIVERY ) {
    		if( kdsMode != 0 && kdsMode != 2 && kdsMode != 12 && kdsMode != 23 ) return;
    	}
    	if( bean.getOrderType() == CloudCartOrderHeaderWSBean.ORDERTYPE_DINEIN ) {
    		if( kdsMode != 0 && kdsMode != 3 && kdsMode != 13 && kdsMode != 23) return;
    	}
    	
    	boolean didFind = false;
    	if( listOrders != null ) {
	    	int len = listOrders.size();
	    		// The loop does not stop at the first match, so every entry with this transaction
	    		// code is replaced in place and keeps its position.
	    		for( int i = 0; i < len; i++ ) {
	    		CloudCartOrderHeaderWSBean listedOrder = listOrders.get(i);
	    		if( listedOrder == null ) {
	    			continue;
	    		} else if( listedOrder.getTransCode() == bean.getTransCode() ) {
	    			listOrders.set(i, bean);
	    			didFind = true;
	    		} // end of if
	    	} // end of for
    	}
    	
    	// New ticket
    	if( didFind == false ) {
    		listOrders.add( bean );
    	}
    	// The first order in an empty list becomes the selection.
    	iCurrentSize = listOrders.size();
    	if( iCurrentSize == 1 ) {
    		iCurrentPosition = 1;
    	}
    	
    	// Views are rebuilt on every push, so an updated order is drawn with its new items.
    	mapViews.put(bean.getTransCode(), getCheckbookView(bean));
    	
    	// The redraw is skipped when the position is an exact multiple of the page size.
    	if( iCurrentPosition % iTotalNumOfItemsPerPage != 0 ) {
    	    // Example with 6 per page: at position 6 a new arrival is appended without a redraw,
    	    // and it appears once navigation draws its page.
    	    updateKDSDisplay( false,false,0 );
			KDSCheckbookUtils utils = mapCheckbooks.get(getCurrentSelection());
			utils.setCheckbookAsHighlighted(true);
    	}
    } // end of pushCloudCartorderHeader
    
    
    /**
     * Sets iCurrentSize on the calling thread, then posts the drawing to the UI thread, which
     * reads the position and page size when it runs. Every slot is cleared first. With plusMinus
     * 1, the page that ends at the current position is drawn; otherwise the page that contains it
     * is drawn. lastBumpShift lights slot 1, and manualPrevious lights the last filled slot.
     */
    private void updateKDSDisplay( final boolean lastBumpShift,final boolean manualPrevious,final int plusMinus ) {
    	iCurrentSize = listOrders.size();
    	
    	runOnUiThread( new Runnable() {
			@Override
			public void run() {
				
		    	for( int i = 1; i <= iTotalNumOfItemsPerPage; i++ ) {
					KDSCheckbookUtils utils = mapCheckbooks.get(i);
					utils.scrollList( 0,true );
					utils.populateCheckbookWithExisting(null, true, i, null);
					utils.setCheckbookAsHighlighted(false);
		    	}

				int start = 0;
				if( plusMinus == 1 ) {
					// This page need not be page-aligned. Example with 6 per page at position 9:
					// start is 3, and list indexes 3-8 (orders 4-9) fill slots 1-6.
					start = iCurrentPosition - iTotalNumOfItemsPerPage;
					if( start < 0 ) start = 0;
				} else {
				    // Page start as a 0-based index into listOrders. With 6 per page, position 7
				    // gives (7 - 1) / 6 = 1, so start is 6 and orders 7-12 are drawn. Position 6
				    // gives (6 - 1) / 6 = 0, so an exact multiple of the page size stays on its
				    // own page.
				    start = (iCurrentPosition - 1) / iTotalNumOfItemsPerPage;
				    start *= iTotalNumOfItemsPerPage;
					
				}
				
		    	boolean didPopulate = false;
		    	int y = 1;
		    	// x walks the list by 0-based index, and y counts slots from 1. The list index,
		    	// not the slot, is what populateCheckbookWithExisting receives.
		    	int x = start;
		    	
		    	if( plusMinus == 1 ) {
			    	while( x < iCurrentPosition && y <= iTotalNumOfItemsPerPage ) {
				        ArrayList<View> viewList = mapViews.get( listOrders.get(x).getTransCode() );
						KDSCheckbookUtils utils = mapCheckbooks.get(y);
						utils.populateCheckbookWithExisting(listOrders.get(x), true, x, viewList);
						if( y == 1 && lastBumpShift ) {
							utils.setCheckbookAsHighlighted(true);
						}
						x++;
						y++;
						didPopulate = true;
					}
		    	} else {
				    while( x < iCurrentSize && y <= iTotalNumOfItemsPerPage ) {
				        ArrayList<View> viewList = mapViews.get( listOrders.get(x).getTransCode() );
						KDSCheckbookUtils utils = mapCheckbooks.get(y);
						utils.populateCheckbookWithExisting(listOrders.get(x), true, x, viewList);
						if( y == 1 && lastBumpShift ) {
							utils.setCheckbookAsHighlighted(true);
						}
						x++;
						y++;
						didPopulate = true;
					}
		    	}
		    	
		    	if( listOrders.size() == 0 ) {
		    		tvCount.setText("");
		    	} else {
		    		
		    		// y ends one past the last filled slot, so start + y - 1 is the last order
		    		// drawn. Example: 15 orders at position 13 with 6 per page gives start 12 and
		    		// three slots, so the counter reads "13-15 OF 15".
		    		tvCount.setText( MessageFormat.format(tvCountFormat, start + 1, start + y - 1, listOrders.size() ) );
		    	}
		    	
		    	if( manualPrevious && didPopulate ) {
					// This lights the slot that holds the current position, because a plusMinus 1
					// page ends there.
					KDSCheckbookUtils utils = mapCheckbooks.get(y-1);
					utils.setCheckbookAsHighlighted(true);
		    	} // end of if
			}}); // end of new Runnable
    	
    } // end of updateKDSDisplay
    
    @Override
    public void onDestroy() {
    	super.onDestroy();
    	// If onCreate stopped at the license check, the map holds no panels and the loop does
    	// nothing.
    	for( KDSCheckbookUtils utils : mapCheckbooks.values() ) {
    		utils.cancelTimer();
    	} // end of for
    }
    
    /**
     * Loads kdsMode from the station bean and chooses its title pattern; mode 30 has none, so the
     * heading becomes empty. Placeholder {0} is filled with the first non-loopback address of the
     * wanted family. The shown callers ignore the returned address.
     */
    public String getSetIPAddress( boolean preferIPv4, boolean omitNetMask ) {
    	StationDetailsBean bean = StationConfigSession.getStationDetailsBean();
    	kdsMode = bean.kdsMode;
    	String text = "";
    	if( bean.kdsMode == 0 ) {
    		text = getString(R.string.kds_title_0);
    	} else if( bean.kdsMode == 1 ) {
    		text = getString(R.string.kds_title_1);
    	} else if( bean.kdsMode == 2 ) {
    		text = getString(R.string.kds_title_2);
    	} else if( bean.kdsMode == 3 ) {
    		text = getString(R.string.kds_title_3);
    	} else if( bean.kdsMode == 12 ) {
    		text = getString(R.string.kds_title_12);
    	} else if( bean.kdsMode == 13 ) {
    		text = getString(R.string.kds_title_13);
    	} else if( bean.kdsMode == 23 ) {
    		text = getString(R.string.kds_title_23);
    	} else {
			text = "";
		}
    	try {
		    List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
		    for (NetworkInterface intf : interfaces) {
		        List<InetAddress> addrs = Collections.list(intf.getInetAddresses());
		        for (InetAddress addr : addrs) {
		            if (!addr.isLoopbackAddress()) {
		                String sAddr = addr.getHostAddress();
		                // An address with no colon counts as IPv4.
		                boolean isIPv4 = sAddr.indexOf(':')<0;

		                if (preferIPv4) {
		                    if (isIPv4) {
		                    	tvHeading.setText( MessageFormat.format(text, sAddr) );
		                    	return sAddr;
		                    }
		                } else {
		                    if (!isIPv4) {
		                        int delim = sAddr.indexOf('%'); // drop ip6 zone suffix
		                        // IPv6 text is uppercased with any zone suffix after '%' removed,
		                        // so "fe80::1%wlan0" becomes "FE80::1".
		                        String addrIP = delim<0 ? sAddr.toUpperCase() : sAddr.substring(0, delim).toUpperCase();
		                        tvHeading.setText( MessageFormat.format(text, addrIP) );
		                        return delim<0 ? sAddr.toUpperCase() : sAddr.substring(0, delim).toUpperCase();
		                    }
		                }
		            
		            } // end of if
		        } // end of for
		    } // end of for
	    } catch (Exception ex) { } // for now eat exceptions
	    // Reached on any exception or when no address matches, so the heading shows the title with
	    // an empty address.
	    tvHeading.setText( MessageFormat.format(text, "") );
	    return "";
    
    
    } // end of getSetIPAddress
    
    /**
     * Builds one view per menu item in list order, course lines included, and returns an empty
     * list when the order has no items. A first pass collects the update timestamps that set each
     * item's background.
     */
    private ArrayList<View> getCheckbookView( CloudCartOrderHeaderWSBean bean ) {
    	// Used by the KDS to generate a new checkbook view
    	ArrayList<View> viewList = new ArrayList<View>();    
    	VectorCloudCartMenuItemWSBean cartItems = bean.getMenuItems();
    	
    	if( cartItems != null ) {
    	   int orderType = bean.getOrderType();
    	   int modIndex = 0;
    	   long modDiff = Long.MAX_VALUE;
    	   
    	   Set<Long> modSet = new LinkedHashSet<Long>();
    	   // Collect the distinct update timestamps and the earliest one
    	   for( CloudCartMenuItemWSBean cartbean : cartItems ) {
    			// Only items with a classification code of 0 or less, a positive transaction code
    			// and a positive update timestamp add to the set. The set keeps its first-seen
    			// order, not sorted order, and holds each timestamp once.
    			if( cartbean.getPosClassificationCodeField() > 0 ) 
    					continue;
    			if( cartbean.getTransCode() <=0 ) { 
    					continue;
    			}
    			if( cartbean.getUpdateTimestamp() <= 0 ) continue;
    			modSet.add(cartbean.getUpdateTimestamp());
    			if( cartbean.getUpdateTimestamp() < modDiff ) {
    				modDiff = cartbean.getUpdateTimestamp();
    			} // end of if
    	   } // end of for
    	   // modIndex counts every item, course lines included, so the index written into each
    	   // view is the item's place in the order's list.
    	   for( CloudCartMenuItemWSBean cartbean : cartItems ) {
    		   addExistingMenuItem( viewList,cartbean,orderType,modIndex,modDiff,modSet );
    		   modIndex++;
    	   } // end of for
    	} // end of if
    	return viewList;
    } // end of getCheckbookView
    
    /**
     * Appends one row view for an item. A course modifier becomes a course separator line. Any
     * other item gets a row whose background shows its modification level, with quantity, seat,
     * name, modifiers and note sized to the station's display size. Voided items get a red
     * strike-through.
     */
    private void addExistingMenuItem( ArrayList<View> viewList,CloudCartMenuItemWSBean bean,int orderType,int modIndex,long modDiff, Set<Long> modSet ) {
        if( bean.getWasCourseModifier() ) {
            final LinearLayout layout = (LinearLayout)inflater.inflate( R.layout.kds_courseline, null );
            ((TextView)layout.findViewById(R.id.courseline_number)).setText( MessageFormat.format(getString(R.string.menu_course_check_sep), bean.selectedCourseIndex) );
            ((TextView)layout.findViewById(R.id.cartitem_arrayid)).setText(String.valueOf(modIndex));
             
            viewList.add( layout );
        } else {
        int sizeInt = StationConfigSession.getStationDetailsBean().getKdsDisplaySize();
        float fontSize = 18f;
        final View view = inflater.inflate( R.layout.kds_menuitem, null);
    	
    		long itemTimestamp = bean.getUpdateTimestamp();
    		// A missing or tiny timestamp counts as now, so it usually matches nothing in the set.
    		if( itemTimestamp < 10000 ) {
    			itemTimestamp = System.currentTimeMillis();
    	    }
    		
    		// The background depends on the position of the item's update timestamp
    		int modLevel = 0;
    		int resourceId = -1;
    	    // The modification level is where the item's timestamp sits in the set's insertion
    	    // order, counted from 0. It is first-seen order, not sorted order. With the set {100,
    	    // 250, 400}, an item stamped 250 gives modLevel 1 and uses the first "modified" background.
    	    // A timestamp that is not in the set runs the loop to the end, so modLevel equals the set
    	    // size.
    	    for( Long modTimestamp : modSet ) {
    	    	// Both sides are unboxed here, so timestamps compare by value.
    	    	if( modTimestamp == itemTimestamp ) {
    	    		break;
    	    	}
    	    	modLevel++;
    	    } // end of for
    	    
    	    // Levels 0-3 each have a background, and every level of 4 or more shares the last one.
    	    // Example: with an empty set every item is level 0. An item left out of a one-entry
    	    // set is level 1.
    	    switch( modLevel ) {
	    	    case 0:
	    	    	resourceId = R.drawable.btn_cartitem_kds;
	    	    	break; 
	    	    case 1:
	    	    	resourceId = R.drawable.btn_cartitem_kds_modified;
	    	    	break; 
	    	    case 2:
	    	    	resourceId = R.drawable.btn_cartitem_kds_modified2;
	    	    	break; 
	    	    case 3:
	    	    	resourceId = R.drawable.btn_cartitem_kds_modified3;
	    	    	break; 
	    	    default:
	    	    	resourceId = R.drawable.btn_cartitem_kds_modified4;
	    	    	break;
    	    }
    		
    		view.findViewById(R.id.cartitem_outercontainer).setBackgroundResource(resourceId);
            
            ((TextView)view.findViewById(R.id.cartitem_arrayid)).setText(String.valueOf(modIndex));
            ((TextView)view.findViewById(R.id.cartitem_arrayid_2)).setText(String.valueOf(modIndex));
            
    	    TextView quantity = (TextView)view.findViewById(R.id.cartitem_quantity);
	        quantity.setText(String.valueOf(bean.getQuantity()));
	
	        TableRow seatLayout = (TableRow)view.findViewById(R.id.cartitem_seat_container);
	        TextView seat = (TextView)view.findViewById(R.id.cartitem_seat_text);
	        
	        // Display sizes 0, 1, 2 and 3 give 14, 18, 24 and 30 sp. Any other value gives 14.
	        // setDisplaySize uses the same table, so the two must change together.
	        switch( sizeInt ) {
	        	case 3:
	        		fontSize = 30.0f;
	        		break;
	        	case 2:
	        		fontSize = 24.0f;
		    		break;
	        	case 1:
	        		fontSize = 18.0f;
		    		break;
	        	case 0:
	        	default:
	        		fontSize = 14.0f;
		    		break;
	        } // end of switch
	        
	        seat.setTextSize( TypedValue.COMPLEX_UNIT_SP, fontSize );
	        quantity.setTextSize( TypedValue.COMPLEX_UNIT_SP, fontSize );
	        
	        // For dine-in, seat -1 hides the seat row, seat 0 shows "T", and any other value shows
	        // the number. Other order types hide only the seat text.
	        if( orderType == CloudCartOrderHeaderWSBean.ORDERTYPE_DINEIN ) {
	        	if( bean.getSeatNumber() == -1 ) {
	        		seatLayout.setVisibility(View.GONE);
	        		seat.setText("Unavailable");
	        	} else if( bean.getSeatNumber() == 0 ){
	        		seatLayout.setVisibility(View.VISIBLE);
	        		seat.setText("T");
	        	} else {
	        		seatLayout.setVisibility(View.VISIBLE);
	        		seat.setText(String.valueOf(bean.getSeatNumber()));
	        	}
	        } else {
	        	seat.setVisibility(View.GONE);
	        } // end of if
	        
	        TextView name = (TextView)view.findViewById(R.id.cartitem_name);
	        name.setText(bean.getMenuItemName());
	        
	        final View v = view.findViewById(R.id.cartitem_outercontainer);
	        // A bumped item overrides the modification background set above.
	        if( bean.kDSBumpedTimestamp > 0 ) {
	        	v.setBackgroundResource(R.drawable.btn_cartitem_kds_bumped);
	        }
	        // At display size 0 the name keeps the size from its layout, while seat and quantity
	        // are set to 14.
	        if( sizeInt > 0 ) {
	          name.setTextSize( TypedValue.COMPLEX_UNIT_SP, fontSize );
	        }
	        
	        LinearLayout modsLayout = (LinearLayout)view.findViewById(R.id.cartitemmod_text);
	        modsLayout.removeAllViews();
	        // The modifier lines are built by a shared helper. It gets the void flag and the font
	        // size cut to a whole number, and the container is hidden when it adds nothing.
	        MobileCheckbookUtils.getModifierLayoutsForSentMenuItems(modsLayout, this, bean.getModifierItems(), bean.getItemVoidDateAsLongField() > 0, (int)fontSize);
	        if (modsLayout.getChildCount() > 0) {
	            modsLayout.setVisibility(View.VISIBLE);
	        } else {
	            modsLayout.setVisibility(View.GONE);
	        }
	
	        String itemNote = bean.getItemNote();
	        TextView modsNote = (TextView)view.findViewById(R.id.cartitemmod_note);
	        // A note shows only when it has text left after trimming, and it is wrapped in the
	        // "mod.note.wrapper" pattern.
	        if (itemNote != null && itemNote.trim().length() > 0) {
	            modsNote.setText(MessageFormat.format(rb.getString("mod.note.wrapper"), itemNote.toString()));
	            modsNote.setVisibility(View.VISIBLE);
	        } else {
	        	modsNote.setText("");
	            modsNote.setVisibility(View.GONE);
	        }
	
	        // An item counts as voided when it has a void date or a voiding employee id above 0.
	        if (bean.getItemVoidDateAsLongField() > 0 || bean.getVoidedEmployeeIDField() > 0) {
	        	name.setTextColor(getResources().getColor(com.zoho.livechat.android.R.color.red));
	        	name.setPaintFlags(name.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
	        	
	        	quantity.setTextColor(getResources().getColor(com.zoho.livechat.android.R.color.red));
	        	quantity.setPaintFlags(name.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
	        }
	        
	        viewList.add( view );
	        
        } // end of if
    } // end of addExistingMenuItem
    
	  /**
	   * Shows the station menu: about, full sync, update check, help page, station setup and
	   * Cancel. The session's logged-in employee is cleared both when the menu opens and on each
	   * pick. The view argument is not read.
	   */
	  public void processSettings( View view ) {
		  
		  ApplicationSession.getInstance().setLoggedInEmployee(null);
		  
		  final List<GenericDialogRowInterface> list = new ArrayList<GenericDialogRowInterface>();
		  list.add( new GenericDialogRow(getString(R.string.login_about_info),R.drawable.icons_info3) );
		  list.add( new GenericDialogRow(getString(R.string.sync_entire_title),R.drawable.icons_refresh) );
		  list.add( new GenericDialogRow(getString(R.string.download_update_check),R.drawable.icons_download) );
		  list.add( new GenericDialogRow(getString(R.string.help_request_title),R.drawable.icons_lifesaver) );
		  list.add( new GenericDialogRow(getString(R.string.settings_station_setup),R.drawable.icons_gear) );
		  list.add( new GenericDialogRow(getString(R.string.Cancel),R.drawable.icons_cancel) );
		  final GenericCustomDialogKiosk infoDialog = new GenericCustomDialogKiosk(this,list,getString(R.string.settings_kiosk_title));
          infoDialog.show();
          infoDialog.setListViewOnClickListener(new OnItemClickListener() {
                 @Override
                 public void onItemClick( AdapterView<?> parent, View view, final int position, long id ) {
                	 
                	 ApplicationSession.getInstance().setLoggedInEmployee(null);
                	 
                	 infoDialog.dismissDialog();
                	 if( position == 0 ) {
                		 displayVersionInfo();
                	 } else if( position == 1 )  {
                		 promptAboutSynchronization();
                	 } else if( position == 2 )  {
                		 try {
                			 	// Starts the same update check as processCheckForAppUpdates.
                			 	// Failures to start it are dropped with no message.
                			 	CloudServicesService proxy = WebServiceConnector.getWebServiceConnector(KDSHomeActivity.this);
                			 	proxy.setEventHandler(new VersionManagementTask());
        		   	    		proxy.processUpdateSoftwareAsync(SQLDatabaseUpgradeScript.SOFTWARE_VERSION_ID, 1);
                			} catch( Exception e ) {}
                	 } else if( position == 3 ){
                		 try {
                		 	Intent browserIntent = new Intent( Intent.ACTION_VIEW, Uri.parse("https://helpdesk.example/portal/en/home/") );
					        // The application id extra tells the browser which app opened the
					        // page. Failures, such as no browser being installed, are dropped.
					        browserIntent.putExtra(Browser.EXTRA_APPLICATION_ID, getPackageName());
					        startActivity(browserIntent);
                		 } catch( Exception e ) {}
                	 } else if( position == 4 ) {
			        		 // Station setup needs the management security check. On success the
			        		 // soft keyboard is hidden before the screen opens, a denial shows the
			        		 // error for its return code, and a cancel shows nothing.
			        		 SecurityUtils.isEmployeeAuthorized(KDSHomeActivity.this,SecurityUtils.MGMT_ACCESS_MGMT_SEC, new SecurityCallbackInterface() {
					   			public void finishedExecution( SecurityRequestResultBean resultBean ) {
				                     if( resultBean.isSuccess() ) {
				                    	 InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
				                    	 imm.hideSoftInputFromWindow(findViewById(android.R.id.content).getWindowToken(), 0);
				                    	 Intent intent = new Intent( KDSHomeActivity.this,StationSetupActivity.class );
								  		 startActivity( intent );
								  		 overridePendingTransition( R.anim.pull_up_from_bottom, R.anim.fadeout_anim_slow );
				                     } else if( resultBean.getCancelled() == false ) {
				                    	 SecurityUtils.displayErrorMessage(KDSHomeActivity.this,resultBean.getReturnCode());
				                     } // end of if
					   			}// end of finishedExecution
			   				}); // end of isEmployeeAuthorized
                	 } // end of if
                } });
      } // end of processSettings

      /**
       * Shows the about box with the software and database versions, the station as "(business id)
       * - storefront name", the last sync time and the LAN address. Example station text: "(42) -
       * Store".
       */
      private void displayVersionInfo() {
    	  	final MobileResourceBundle rb = MobileResources.getApplicationResources();
			if( sqlDatabaseHelper == null ) {
				sqlDatabaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
			}
			StationDetailsBean stationDetailsBean = StationConfigSession.getStationDetailsBean();
			
			String stationInfo = MessageFormat.format("({1,number,#}) - {0}",sqlDatabaseHelper.getSystemAttributes().getStoreFrontName(),stationDetailsBean.getBusinessID());
			// Twelve-hour clock with an AM/PM marker.
			SimpleDateFormat fmt = new SimpleDateFormat("MM/dd/yy hh:mm:ss a");
			
			final GenericCustomDialogKiosk dialog = new GenericCustomDialogKiosk(this,MessageFormat.format( rb.getString("about.info"),SQLDatabaseUpgradeScript.SOFTWARE_VERSION,
					SQLDatabaseUpgradeScript.DB_VERSION,stationInfo,fmt.format( new Date(stationDetailsBean.getLastSystemSyncTime()) ),MobileUtils.getLANIPAddress( true ) ),true );
			dialog.setTitle( getString(R.string.login_about_info) );
			dialog.showDialog();
			
      }
      
      /**
       * Offers four text sizes plus Cancel. A size choice is saved and the page is redrawn, and
       * then every cached row view in mapViews is resized at once, since redraws reuse those views
       * rather than build new ones.
       */
      private void setDisplaySize() {
    	    final List<GenericDialogRowInterface> list = new ArrayList<GenericDialogRowInterface>();
    		list.add( new GenericDialogRow(getString(R.string.settings_kds_display_size_1),R.drawable.kds_font_size) );
    		list.add( new GenericDialogRow(getString(R.string.settings_kds_display_size_2),R.drawable.kds_font_size) );
    		list.add( new GenericDialogRow(getString(R.string.settings_kds_display_size_3),R.drawable.kds_font_size) );
    		list.add( new GenericDialogRow(getString(R.string.settings_kds_display_size_4),R.drawable.kds_font_size) );
    		list.add( new GenericDialogRow(getString(R.string.Cancel),R.drawable.icons_cancel) );
    		final GenericCustomDialogKiosk infoDialog = new GenericCustomDialogKiosk(KDSHomeActivity.this,list,getString(R.string.settings_kds_display_size));
            infoDialog.show();
            infoDialog.setListViewOnClickListener(new OnItemClickListener() {
                   @Override
                   public void onItemClick( AdapterView<?> parent, View view, final int position, long id ) {
                	   ApplicationSession.getInstance().setLoggedInEmployee(null);
                	   infoDialog.dismissDialog();
                	  
                	   // Row 4 is Cancel and changes nothing, apart from the logged-in employee
                	   // being cleared above.
                	   if( position < 4 ) {
                		   StationConfigSession.getStationDetailsBean().setKdsDisplaySize(position);
                		   StationConfigSession.persistStationBean();
                		   updateKDSDisplay( false, false, 0 );
                		   // The highlight is restored only when the current slot has a panel; the
                		   // redraw above clears every highlight.
                		   if( mapCheckbooks != null && mapCheckbooks.size() >= getCurrentSelection() && mapCheckbooks.get(getCurrentSelection()) != null ) {
                   		   		mapCheckbooks.get(getCurrentSelection()).setCheckbookAsHighlighted(true);
                   		   }
                		   
                		   if( mapViews != null ) {
                			   Set<Long> set = mapViews.keySet();
                			   for( long transCode : set ) {
                			       ArrayList<View> viewList = mapViews.get(transCode);
                			       if( viewList != null ) {
	                			       for( View v : viewList ) {
	                			    	   int sizeInt = StationConfigSession.getStationDetailsBean().getKdsDisplaySize();
	                			    	   // Course lines lack these ids, so lookups on them
	                			    	   // return null, hence the checks.
	                			    	   TextView tvQuantity = (TextView)v.findViewById(R.id.cartitem_quantity);
	                			    	   TextView tvSeat = (TextView)v.findViewById(R.id.cartitem_seat_text);
	                				       TextView tvName = (TextView)v.findViewById(R.id.cartitem_name);
	                				       TextView tvNote = (TextView)v.findViewById(R.id.cartitemmod_note);
	                				       // Same size table as addExistingMenuItem. Here the name
	                				       // is resized at size 0 as well.
	                				       float fontSize = 14f;
	                					   switch( sizeInt ) {
	                				        	case 3:
	                				        		fontSize = 30.0f;
	                				        		break;
	                				        	case 2:
	                				        		fontSize = 24.0f;
	                					    		break;
	                				        	case 1:
	                				        		fontSize = 18.0f;
	                					    		break;
	                				        	case 0:
	                				        	default:
	                				        		fontSize = 14.0f;
	                					    		break;
	                							} // end of switch
	                					   
	                					   if( tvQuantity != null )  {
	                					       tvQuantity.setTextSize( TypedValue.COMPLEX_UNIT_SP, fontSize );
	                					   }
	                					   if( tvSeat != null ) {
	                					       tvSeat.setTextSize( TypedValue.COMPLEX_UNIT_SP, fontSize );
	                					   }
	                					   if( tvName != null ) {
	                					       tvName.setTextSize( TypedValue.COMPLEX_UNIT_SP, fontSize );
	                					   }
	                					   if( tvName != null ) {
	                					       tvNote.setTextSize( TypedValue.COMPLEX_UNIT_SP, fontSize );
	                					   }
	                					   LinearLayout childLayout = (LinearLayout)v.findViewById(R.id.cartitemmod_text);
	                					   if( childLayout != null ) {
	                					       // Modifier lines are nested, so the whole subtree is
	                					       // walked.
	                					       setChildViewTextSize( childLayout, fontSize );
	                					   }
	                			    	   
	                			       } // end of for
                			       }
                			   } // end of for
                		   } // end of mapView
                	   } // end of if
                   } // end of onItemClick
            	}); // end of setListViewOnClickListener
      }; // end of setDisplaySize
      
      /**
       * Recurses through view groups and gives the size to every TextView it reaches. Other views
       * are skipped.
       */
      private void setChildViewTextSize( View v,float fontSize) {
    	  if( v instanceof ViewGroup ) {
    		  ViewGroup group = (ViewGroup)v;
    		  for( int i = 0; i < group.getChildCount(); i++ ) {
    			  setChildViewTextSize(group.getChildAt(i), fontSize );
    		  } // end of for
    	  } else if( v instanceof TextView ) {
    		  ((TextView)v).setTextSize( TypedValue.COMPLEX_UNIT_SP, fontSize );
    	  }
      } // end of setChildViewTextSize
      
      /**
       * Starts an update check for the running software version id, with results going to a new
       * VersionManagementTask. Failures to start it are dropped.
       */
      public void processCheckForAppUpdates( View view ) {
    	   try {
  		   	    CloudServicesService proxy = WebServiceConnector.getWebServiceConnector(this);
  		   	    proxy.setEventHandler(new VersionManagementTask());
  		   		proxy.processUpdateSoftwareAsync(SQLDatabaseUpgradeScript.SOFTWARE_VERSION_ID, 1);
  		   } catch( Exception e ) {}
      } // end of processCheckForAppUpdates
     
      /**
       * Asks for confirmation before a full sync. OK creates the sync helper on first use, keeps
       * it for later syncs, and runs the menu and settings sync.
       */
      private void promptAboutSynchronization() {
  		final MobileResourceBundle rb = MobileResources.getApplicationResources();
  		final GenericCustomDialogKiosk builder = new GenericCustomDialogKiosk(this,getString(R.string.sync_entire_question));
  		builder.setTitle( getString(R.string.sync_entire_title) );
  		builder.setButton( DialogInterface.BUTTON_POSITIVE,getString(R.string.OK),new OnClickListener() {
  			@Override
  			public void onClick( View view ) {
  				builder.dismissDialog();
  				if( stationSyncUtil == null ) {
  			  		stationSyncUtil = new StationSyncUtil(KDSHomeActivity.this);
  			  	}
  				stationSyncUtil.syncMenuAndSettingTask( true );
  		    }});
  		
  		builder.setButton( DialogInterface.BUTTON_NEGATIVE,rb.getString("cart.clear.cancel"),(OnClickListener)null );
  		builder.show();
  	}
      
      /**
       * Handles the update-check events. startedRequest shows a spinner on the UI thread.
       * requestFinished, finishedWithException and endedRequest each dismiss it if the activity is
       * still alive and it is showing. requestFinished then decides which dialog follows.
       */
      private class VersionManagementTask implements WSDLServiceEvents {

	  		private ProgressDialog progressDialog;
	  		
	  		public VersionManagementTask() {
	  			
	  		}
	  		
	  		public void startedRequest() {
	  			runOnUiThread( new Runnable() {
		  			public void run() {
		  				progressDialog = new PrecisionProgressDialog(KDSHomeActivity.this);
		  				progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		  				progressDialog.setMessage(getString(R.string.login_retrieving_emp_time));
		  				progressDialog.setIndeterminate(true);
		  				progressDialog.setCancelable(false);
		  				progressDialog.show();
		  				
		  			} }); // end of new Runnable
	  		} 
	  		
	  		public void requestFinished( String methodCall,final Object object ) {
	  	  			// The activity check comes first, so a spinner is never dismissed on a
	  	  			// destroyed activity. The null check covers a result that arrives before
	  	  			// startedRequest has made the spinner.
	  	  			if( KDSHomeActivity.this.isDestroyed() == false && progressDialog != null && progressDialog.isShowing() ) {
						try {
						  progressDialog.dismiss();
						} catch( Exception e ) {}
	  	  	   		}
	  				// A null result shows the generic error, and a failed one shows the server's
	  				// build info text.
	  				final VersionManagementResponseBean response = (VersionManagementResponseBean)object;
	  	  			if( response != null && response.success ) {
	  	  				// If the application object reports the package as already downloaded,
	  	  				// only a notice is shown and no new download starts.
	  	  				if( ((OEZCloudPOSApplication)getApplicationContext()).isDownloadAPK() ) {
	  	  				    String message = getString(R.string.download_update_already_download);
		  	  				final GenericCustomDialogKiosk dialog = new GenericCustomDialogKiosk(KDSHomeActivity.this,message,true);
		                    dialog.showErrorIcon();
		                    dialog.setTitle(getString(R.string.notification));
		                    dialog.show();
	  	  				} else {
	  	  					String message = response.softwareBuildInfo;
	  		  				final GenericCustomDialogKiosk dialog = new GenericCustomDialogKiosk(KDSHomeActivity.this,message,true,true,"Upgrade",null);
	  		  				dialog.setDialogWidth(450);
	  		  				dialog.setCustomIcon( R.drawable.icons_question );
	  		                dialog.setTitle(getString(R.string.download_update_title));
	  		                dialog.setCallback( new DialogCallbackInterface() {
	  		                	@Override
	  		                	public void requestComplete( double progress ) {
	  		                		// A positive result from the Upgrade dialog leads to the
	  		                		// software upgrade security check, and any other result drops
	  		                		// the upgrade.
	  		                		if( progress > 0 ) {
			  		                		SecurityUtils.isEmployeeAuthorized(KDSHomeActivity.this, SecurityUtils.SYSTEM_UPGRADE_SOFT, new SecurityCallbackInterface() {
			  			                   		public void finishedExecution( SecurityRequestResultBean resultBean ) {
			  			                   			
			  			                   			if( resultBean.isSuccess() ) {
					  	  		                        // From Android 6.0, an instruction dialog is shown,
					  	  		                        // and confirming it finishes this activity and opens
					  	  		                        // the file address in a browser. Older versions
					  	  		                        // download the package through the application
					  	  		                        // object and show instructions.
					  	  		                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					  	  		                        	GenericCustomDialogKiosk dialog = new GenericCustomDialogKiosk(KDSHomeActivity.this,KDSHomeActivity.this.getString(R.string.download_update_instructions2),true,true,null,null);
					  	             		                dialog.setCustomIcon(R.drawable.info_icon);
					  	             		                dialog.setTitle(KDSHomeActivity.this.getString(R.string.notification));
					  	             		                dialog.setCallback( new DialogCallbackInterface() {
																	@Override
																	public void requestComplete( double amount ) {
																		if( amount > 0 ) {
																			finish();
																        	Intent browserIntent = new Intent( Intent.ACTION_VIEW, Uri.parse( response.fileURL) );
																            startActivity( browserIntent );
																		} // end of if
																	} // end of requestComplete

																	@Override
																	public void requestComplete(String text) {
																		
																	} // end of requestComplete
	  		                        							
	  		                        							}); // end of setCallback
	  		                        	      	  		    dialog.showDialog();
					  	  		                        } else {
					  	  		                        	((OEZCloudPOSApplication)getApplicationContext()).downloadLatestAPK(response.fileURL, response.fileName);
					  	  		                        	GenericCustomDialogKiosk dialog = new GenericCustomDialogKiosk(KDSHomeActivity.this,KDSHomeActivity.this.getString(R.string.download_update_instructions),true);
					  	  		                            dialog.setCustomIcon(R.drawable.info_icon);
					  	  		                            dialog.setTitle(KDSHomeActivity.this.getString(R.string.notification));
					  	  		                            dialog.show();
					  	  		                        } // end of if

			  			                   		    } else if( resultBean.getCancelled() == false ) {
			  			                   		    	SecurityUtils.displayErrorMessage(KDSHomeActivity.this,resultBean.getReturnCode());
			  			                   		    } // end of if
			  			                   		} // end of finishedExecution
			  	  		                    }); // end of SecurityUtils
	  		                		} // end of if
	  		                		                		
	  		                	} // end of requestComplete

								@Override
								public void requestComplete(String text) {
									
								} // end of requestComplete
	  		                }); // end of setCallback
	  		                dialog.showDialog();
	  	  				}
	  	  			} else if( response != null && response.success == false ) {
	  	  				displayErrorMessage( response.softwareBuildInfo );
	  	  			} else {
	  	  				displayErrorMessage( null );
	  	  			} // end of if
	  			
	  		} 
	  		
	  		public void finishedWithException(Exception exception) {
	  			
	  			if( KDSHomeActivity.this.isDestroyed() == false ) {
	    			if( progressDialog != null && progressDialog.isShowing() ) {
						try {
						  progressDialog.dismiss();
						} catch( Exception e ) {}
	    			} // end of if
	    		} // end of if
		  		
	  			// Whatever the exception, a generic error is shown.
	  			displayErrorMessage( null,false );
	  			
	  		} 
	  		
	  		public void endedRequest() {
	  			
				if( KDSHomeActivity.this.isDestroyed() == false ) {
	    			if( progressDialog != null && progressDialog.isShowing() ) {
						try {
						  progressDialog.dismiss();
						} catch( Exception e ) {}
	    			} // end of if
	    		} // end of if
	  		}
	  	}

     
      
	} // end of class
