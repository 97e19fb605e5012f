/*
 * Drives the editor for a graphical dining-room layout that places tables and decorations on a
 * RearrangeableLayout. At start it asks a web service for the saved layouts; LookupLayoutTask
 * stores them in vBeans, queues missing background images for download and opens a selection
 * dialog. Choosing a saved layout parses its text template, and choosing the default places every
 * table from the local database; both paths bind views from two fixed pools of view IDs and record
 * each view's attributes in layoutMap under its view ID. Adding or clicking an object opens one
 * shared DiningGraphicAdvancedDialog whose callback binds and styles a view. Saving serializes
 * layoutMap through the layout and hands the result to UpdateLayoutTask, while updateMade tracks
 * unsaved edits so that leaving the screen can prompt.
 */
package com.calnono.pos.handheld;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnono.pos.cloud.database.SQLDatabaseHelper;
import com.calnono.pos.cloud.image.FileSystemImageLoader;
import com.calnono.pos.cloud.image.ImageDownloaderExecutor;
import com.calnono.pos.cloud.model.StationDetailsBean;
import com.calnono.pos.cloud.services.CloudDiningLayoutBean;
import com.calnono.pos.cloud.services.CloudDiningSectionBean;
import com.calnono.pos.cloud.services.CloudDiningTableBean;
import com.calnono.pos.cloud.services.CloudServicesService;
import com.calnono.pos.cloud.services.DiningGraphicResourceLkup;
import com.calnono.pos.cloud.services.DiningLayoutAttributeBean;
import com.calnono.pos.cloud.services.GenericBooleanResultWSBean;
import com.calnono.pos.cloud.services.VectorCloudDiningLayoutBean;
import com.calnono.pos.cloud.services.WSDLServiceEvents;
import com.calnono.pos.cloud.services.WebServiceConnector;
import com.calnono.pos.cloud.utils.DialogCallbackInterface;
import com.calnono.pos.cloud.utils.DiningGraphicAdvancedDialog;
import com.calnono.pos.cloud.utils.DiningLayoutCallbackInterface;
import com.calnono.pos.cloud.utils.GenericCustomDialogKiosk;
import com.calnono.pos.cloud.utils.GenericDialogRowAlphabeticalOrderComparator;
import com.calnono.pos.cloud.utils.InputCallbackInterface;
import com.calnono.pos.cloud.utils.InputTextDialog;
import com.calnono.pos.cloud.utils.PorterShapeImageView;
import com.calnono.pos.cloud.utils.PrecisionProgressDialog;
import com.calnono.pos.cloud.utils.RearrangeableLayout;
import com.calnono.pos.cloud.utils.StationConfigSession;
import com.calnono.pos.cloud.utils.ViewUtils;
import com.calnono.pos.customviews.GenericDialogListViewAdapter;
import com.calnono.pos.customviews.GenericDialogRow;
import com.calnono.pos.customviews.GenericDialogRowInterface;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;
import java.util.StringTokenizer;

/**
 * The activity owns all editing state: two pools of view IDs declared in the layout XML, the sets
 * of IDs already handed out, and layoutMap, which is what gets saved. Views are never created
 * here; each placed object is an existing pool view that is shown, moved and restyled.
 */
public class DiningGraphicalLayoutSetupActivity extends BasicActivity
{
    private static final String             TAG = "MainActivity";
    /**
     * Created on the first processAdvanced call and reused afterwards, so its completion callback
     * is attached only once; each call only swaps in a new bean before showing it.
     */
    private                 DiningGraphicAdvancedDialog advancedDialog;
    /**
     * Container for every pool view. Views are found by ID through it, it reports drags and
     * clicks, and getSavedMetaData(layoutMap) produces the template string that gets saved.
     */
    private                 RearrangeableLayout         root;
    /**
     * Bean handed to the advanced dialog. When an existing view is edited it is the same object
     * stored in layoutMap, so changes the dialog makes to it show up there directly.
     */
    private                 DiningLayoutAttributeBean   layoutBean;
    /**
     * File name of the chosen background image, or empty when the built-in drawable is used. It is
     * written to the layout bean on save, with null turned into an empty string.
     */
    private                 String                      currentBackground;
    private                 String                      currentBackgroundDisplayName;
    /**
     * transCode passed to the last saveLayout call; 0 means a new layout. UpdateLayoutTask reads
     * it to decide whether to append the saved bean to vBeans.
     */
    private                 int                         currentPrimaryKey = 0;
    private                 LinearLayout                parentContainerView;
    /**
     * Set by the add menu before processAdvanced(0, null); a new layoutBean copies these three
     * values when no view is given.
     */
    private                 int                         currentShapeID;
    private                 boolean                     currentIsXMLShape;
    private                 boolean                     currentIsTable;
    /**
     * Index into vBeans of the layout being edited, or -1 while editing an unsaved layout. It is
     * set from the selection dialog and after the first successful save of a new layout.
     */
    private                 int                         selectedBeanIndex = -1;
    private                 SQLDatabaseHelper           sqlDatabaseHelper;
    /**
     * Sections read by loadDefaultLayout, with a placeholder section inserted at index 0.
     */
    private                 List<CloudDiningSectionBean> listDiningSection;
    /**
     * Layouts from the lookup; the first entry also carries availBackgrounds, the background list
     * used for every layout.
     */
    private                 VectorCloudDiningLayoutBean vBeans;
    /**
     * Bean sent by the last save; after a successful reply it replaces the matching entry in
     * vBeans.
     */
    private                 CloudDiningLayoutBean       currentDiningLayoutBean;


    /**
     * Ordered pool of table view IDs. The first ID not yet in usedTables is the next one handed
     * out, so list order is allocation order, and the 120 entries cap how many tables can be
     * shown.
     */
    public List<Integer>        listOpenTables = new ArrayList<>();
    /**
     * Ordered pool of 100 decoration view IDs, allocated the same way through usedImages.
     */
    public List<Integer>        listImages = new ArrayList<>();
    /**
     * When it holds anything, processAdvanced takes its first ID for a new decoration before
     * scanning listImages.
     */
    public List<Integer>        listReuseImages = new ArrayList<>();
    /**
     * Maps a view ID to the attributes that describe it. Saving serializes this map, clicking a
     * view edits its entry, and hidden tables are entries whose views are GONE.
     */
    public Map<Integer, DiningLayoutAttributeBean> layoutMap = new HashMap<>();

    /**
     * Pool IDs already bound to an object. Every allocation loop skips IDs in these sets, so one
     * view is not given to two objects.
     */
    private Set<Integer>        usedTables = new HashSet<>();
    private Set<Integer>        usedImages = new HashSet<>();

    /**
     * Set when a child is dragged or the advanced dialog completes; cleared when a layout is
     * displayed and after a successful save. Home, logout and open prompt to save while it is
     * true.
     */
    public boolean	            updateMade = false;
    public boolean	            flipHorizontal = false;

    /**
     * Fills both ID pools, then asks for the saved layouts; everything else on the screen waits
     * for LookupLayoutTask to call selectLayout.
     */
    @Override protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.tablet_activity_dining_graphical_setup );
        // Both lookups must succeed before anything else runs: the pools' views live under root
        // and the background image is applied to parentContainerView.
        root = (RearrangeableLayout )findViewById( R.id.view_root );
        parentContainerView	= (LinearLayout ) findViewById(R.id.dining_background);

        setEmployeeAndNotificationBar();
        
        // Every ID added here must exist under root; allocation walks this list from the front, so
        // table1 is always the first view given out.
        listOpenTables.add( R.id.table1 );
        listOpenTables.add( R.id.table2 );
        listOpenTables.add( R.id.table3 );
        listOpenTables.add( R.id.table4 );
        listOpenTables.add( R.id.table5 );
        listOpenTables.add( R.id.table6 );
        listOpenTables.add( R.id.table7 );
        listOpenTables.add( R.id.table8 );
        listOpenTables.add( R.id.table9 );
        listOpenTables.add( R.id.table10 );
        listOpenTables.add( R.id.table11 );
        listOpenTables.add( R.id.table12 );
        listOpenTables.add( R.id.table13 );
        listOpenTables.add( R.id.table14 );
        listOpenTables.add( R.id.table15 );
        listOpenTables.add( R.id.table16 );
        listOpenTables.add( R.id.table17 );
        listOpenTables.add( R.id.table18 );
        listOpenTables.add( R.id.table19 );
        listOpenTables.add( R.id.table20 );
        listOpenTables.add( R.id.table21 );
        listOpenTables.add( R.id.table22 );
        listOpenTables.add( R.id.table23 );
        listOpenTables.add( R.id.table24 );
        listOpenTables.add( R.id.table25 );
        listOpenTables.add( R.id.table26 );
        listOpenTables.add( R.id.table27 );
        listOpenTables.add( R.id.table28 );
        listOpenTables.add( R.id.table29 );
        listOpenTables.add( R.id.table30 );
        listOpenTables.add( R.id.table31 );
        listOpenTables.add( R.id.table32 );
        listOpenTables.add( R.id.table33 );
        listOpenTables.add( R.id.table34 );
        listOpenTables.add( R.id.table35 );
        listOpenTables.add( R.id.table36 );
        listOpenTables.add( R.id.table37 );
        listOpenTables.add( R.id.table38 );
        listOpenTables.add( R.id.table39 );
        listOpenTables.add( R.id.table40 );
        listOpenTables.add( R.id.table41 );
        listOpenTables.add( R.id.table42 );
        listOpenTables.add( R.id.table43 );
        listOpenTables.add( R.id.table44 );
        listOpenTables.add( R.id.table45 );
        listOpenTables.add( R.id.table46 );
        listOpenTables.add( R.id.table47 );
        listOpenTables.add( R.id.table48 );
        listOpenTables.add( R.id.table49 );
        listOpenTables.add( R.id.table50 );
        listOpenTables.add( R.id.table51 );
        listOpenTables.add( R.id.table52 );
        listOpenTables.add( R.id.table53 );
        listOpenTables.add( R.id.table54 );
        listOpenTables.add( R.id.table55 );
        listOpenTables.add( R.id.table56 );
        listOpenTables.add( R.id.table57 );
        listOpenTables.add( R.id.table58 );
        listOpenTables.add( R.id.table59 );
        listOpenTables.add( R.id.table60 );
        listOpenTables.add( R.id.table61 );
        listOpenTables.add( R.id.table62 );
        listOpenTables.add( R.id.table63 );
        listOpenTables.add( R.id.table64 );
        listOpenTables.add( R.id.table65 );
        listOpenTables.add( R.id.table66 );
        listOpenTables.add( R.id.table67 );
        listOpenTables.add( R.id.table68 );
        listOpenTables.add( R.id.table69 );
        listOpenTables.add( R.id.table70 );
        listOpenTables.add( R.id.table71 );
        listOpenTables.add( R.id.table72 );
        listOpenTables.add( R.id.table73 );
        listOpenTables.add( R.id.table74 );
        listOpenTables.add( R.id.table75 );
        listOpenTables.add( R.id.table76 );
        listOpenTables.add( R.id.table77 );
        listOpenTables.add( R.id.table78 );
        listOpenTables.add( R.id.table79 );
        listOpenTables.add( R.id.table80 );
        listOpenTables.add( R.id.table81 );
        listOpenTables.add( R.id.table82 );
        listOpenTables.add( R.id.table83 );
        listOpenTables.add( R.id.table84 );
        listOpenTables.add( R.id.table85 );
        listOpenTables.add( R.id.table86 );
        listOpenTables.add( R.id.table87 );
        listOpenTables.add( R.id.table88 );
        listOpenTables.add( R.id.table89 );
        listOpenTables.add( R.id.table90 );
        listOpenTables.add( R.id.table91 );
        listOpenTables.add( R.id.table92 );
        listOpenTables.add( R.id.table93 );
        listOpenTables.add( R.id.table94 );
        listOpenTables.add( R.id.table95 );
        listOpenTables.add( R.id.table96 );
        listOpenTables.add( R.id.table97 );
        listOpenTables.add( R.id.table98 );
        listOpenTables.add( R.id.table99 );
        listOpenTables.add( R.id.table100 );
        listOpenTables.add( R.id.table101 );
        listOpenTables.add( R.id.table102 );
        listOpenTables.add( R.id.table103 );
        listOpenTables.add( R.id.table104 );
        listOpenTables.add( R.id.table105 );
        listOpenTables.add( R.id.table106 );
        listOpenTables.add( R.id.table107 );
        listOpenTables.add( R.id.table108 );
        listOpenTables.add( R.id.table109 );
        listOpenTables.add( R.id.table110 );
        listOpenTables.add( R.id.table111 );
        listOpenTables.add( R.id.table112 );
        listOpenTables.add( R.id.table113 );
        listOpenTables.add( R.id.table114 );
        listOpenTables.add( R.id.table115 );
        listOpenTables.add( R.id.table116 );
        listOpenTables.add( R.id.table117 );
        listOpenTables.add( R.id.table118 );
        listOpenTables.add( R.id.table119 );
        listOpenTables.add( R.id.table120 );

        // The blank lines group nothing; all 100 IDs form one list scanned from generalimage1
        // upward.
        listImages.add( R.id.generalimage1 );
        listImages.add( R.id.generalimage2 );
        listImages.add( R.id.generalimage3 );
        listImages.add( R.id.generalimage4 );
        listImages.add( R.id.generalimage5 );
        listImages.add( R.id.generalimage6 );
        listImages.add( R.id.generalimage7 );
        listImages.add( R.id.generalimage8 );
        listImages.add( R.id.generalimage9 );
        listImages.add( R.id.generalimage10 );
        listImages.add( R.id.generalimage11 );
        listImages.add( R.id.generalimage12 );
        listImages.add( R.id.generalimage13 );
        listImages.add( R.id.generalimage14 );
        listImages.add( R.id.generalimage15 );
        listImages.add( R.id.generalimage16 );
        listImages.add( R.id.generalimage17 );
        listImages.add( R.id.generalimage18 );
        listImages.add( R.id.generalimage19 );
        listImages.add( R.id.generalimage20 );
        listImages.add( R.id.generalimage21 );
        listImages.add( R.id.generalimage22 );
        listImages.add( R.id.generalimage23 );
        listImages.add( R.id.generalimage24 );
        listImages.add( R.id.generalimage25 );
        listImages.add( R.id.generalimage26 );
        listImages.add( R.id.generalimage27 );
        listImages.add( R.id.generalimage28 );
        listImages.add( R.id.generalimage29 );
        listImages.add( R.id.generalimage30 );
        listImages.add( R.id.generalimage31 );
        listImages.add( R.id.generalimage32 );
        listImages.add( R.id.generalimage33 );
        listImages.add( R.id.generalimage34 );

        listImages.add( R.id.generalimage35 );
        listImages.add( R.id.generalimage36 );
        listImages.add( R.id.generalimage37 );
        listImages.add( R.id.generalimage38 );
        listImages.add( R.id.generalimage39 );

        listImages.add( R.id.generalimage40 );
        listImages.add( R.id.generalimage41 );
        listImages.add( R.id.generalimage42 );
        listImages.add( R.id.generalimage43 );
        listImages.add( R.id.generalimage44 );
        listImages.add( R.id.generalimage45 );
        listImages.add( R.id.generalimage46 );
        listImages.add( R.id.generalimage47 );
        listImages.add( R.id.generalimage48 );
        listImages.add( R.id.generalimage49 );
        listImages.add( R.id.generalimage50 );
        listImages.add( R.id.generalimage51 );
        listImages.add( R.id.generalimage52 );
        listImages.add( R.id.generalimage53 );
        listImages.add( R.id.generalimage54 );
        listImages.add( R.id.generalimage55 );
        listImages.add( R.id.generalimage56 );
        listImages.add( R.id.generalimage57 );
        listImages.add( R.id.generalimage58 );
        listImages.add( R.id.generalimage59 );

        listImages.add( R.id.generalimage60 );
        listImages.add( R.id.generalimage61 );
        listImages.add( R.id.generalimage62 );
        listImages.add( R.id.generalimage63 );
        listImages.add( R.id.generalimage64 );

        listImages.add( R.id.generalimage65 );
        listImages.add( R.id.generalimage66 );
        listImages.add( R.id.generalimage67 );
        listImages.add( R.id.generalimage68 );
        listImages.add( R.id.generalimage69 );

        listImages.add( R.id.generalimage70 );
        listImages.add( R.id.generalimage71 );
        listImages.add( R.id.generalimage72 );
        listImages.add( R.id.generalimage73 );
        listImages.add( R.id.generalimage74 );
        listImages.add( R.id.generalimage75 );
        listImages.add( R.id.generalimage76 );
        listImages.add( R.id.generalimage77 );
        listImages.add( R.id.generalimage78 );
        listImages.add( R.id.generalimage79 );
        listImages.add( R.id.generalimage80 );
        listImages.add( R.id.generalimage81 );
        listImages.add( R.id.generalimage82 );
        listImages.add( R.id.generalimage83 );
        listImages.add( R.id.generalimage84 );
        listImages.add( R.id.generalimage85 );
        listImages.add( R.id.generalimage86 );
        listImages.add( R.id.generalimage87 );
        listImages.add( R.id.generalimage88 );
        listImages.add( R.id.generalimage89 );

        listImages.add( R.id.generalimage90 );
        listImages.add( R.id.generalimage91 );
        listImages.add( R.id.generalimage92 );
        listImages.add( R.id.generalimage93 );
        listImages.add( R.id.generalimage94 );
        listImages.add( R.id.generalimage95 );
        listImages.add( R.id.generalimage96 );
        listImages.add( R.id.generalimage97 );
        listImages.add( R.id.generalimage98 );
        listImages.add( R.id.generalimage99 );

        listImages.add( R.id.generalimage100 );
        
        try
        {
            // The request is asynchronous; LookupLayoutTask handles the reply. The sizes sent are
            // the full display's pixel size taken from the system resources, not this activity's
            // window.
            CloudServicesService MyWebServiceConnector = WebServiceConnector.getWebServiceConnector( this );
            MyWebServiceConnector.setEventHandler(new LookupLayoutTask() );
    		MyWebServiceConnector.getCloudDiningLayoutBeanAsync( false, Resources.getSystem().getDisplayMetrics().widthPixels,
					Resources.getSystem().getDisplayMetrics().heightPixels, 0, null );
        }
        catch ( Exception e )
        {
            // When starting the request fails, the stack trace is only printed, so the selection
            // dialog never opens and the screen stays empty.
            e.printStackTrace();
        }
        
        // Listeners are attached right after the request is sent, before any reply can place
        // views, so drags and clicks are caught from the first layout shown.
        childPosiitonListener();
        preDrawListener();
    }
    
	/**
	 * Entry point for the save button. The view argument is not read, so other methods call it
	 * with null.
	 */
	public void processSaveLayout( View view)
	{
		// With a saved layout selected, the first and second rows both call saveLayout with that
		// layout's name and transCode, which updates the same record; the third row only closes
		// the dialog. Without a selection the layout is saved as a new record with key 0.
		if ( this.selectedBeanIndex >= 0 )
		{
	    	List<GenericDialogRowInterface> list = new ArrayList<>();
	    	
	    	list.add( new GenericDialogRow( getString( R.string.dining_layout_save_new ), R.drawable.icons_save ) );
	    	list.add( new GenericDialogRow( getString( R.string.dining_layout_save_new_2 ), R.drawable.icons_save ) );
	    	list.add( new GenericDialogRow( getString( R.string.misc_Cancel ), R.drawable.icons_cancel ) );
	    	
	 	    final GenericCustomDialogKiosk filterDialog	= new GenericCustomDialogKiosk( this, list, getString( R.string.dining_layout_setup_save ) );
	 	    filterDialog.setListViewOnClickListener( new AdapterView.OnItemClickListener()
	 	    {
		        public void onItemClick( AdapterView<?> parent, View view, int position, long id )
				{
		        	// The dialog closes before any branch runs, so even Cancel needs no other
		        	// handling.
		        	filterDialog.dismissDialog();
		        	
		        	if ( position == 0 )
		        	{
		        		// Save Existing
		        		saveLayout( vBeans.get( DiningGraphicalLayoutSetupActivity.this.selectedBeanIndex ).diningLayoutName,
		        				vBeans.get( DiningGraphicalLayoutSetupActivity.this.selectedBeanIndex ).transCode	);
		        	}
		        	else if ( position == 1 )
		        	{
		        		saveLayout( vBeans.get( DiningGraphicalLayoutSetupActivity.this.selectedBeanIndex ).diningLayoutName,
		        				vBeans.get( DiningGraphicalLayoutSetupActivity.this.selectedBeanIndex ).transCode	);
		        	}
		        
				}
	  	    });
	 	    
	 	    filterDialog.showDialog();
		}	
		else
		{
    		// Save New		
    		saveLayout( getString( R.string.dining_layout_new_layout_name ), 0 );
		}
	}
    
    /**
     * Asks for a name and then sends the layout. primaryKey is stored before the dialog opens
     * because UpdateLayoutTask reads currentPrimaryKey later, once the reply arrives, to choose
     * between append and replace.
     */
    private void saveLayout( String defaultName, final int primaryKey )
    {
    	currentPrimaryKey = primaryKey;
    	final InputTextDialog dialog = new InputTextDialog( this, getString( R.string.dining_layout_save_file_name ), 
    			false, true, null, null, null );
    	dialog.hideShortcutLink();
    	
    	// The default name is pre-filled, so for an existing layout simply confirming keeps its
    	// current name.
    	dialog.setContent( defaultName, getString( R.string.dining_layout_save_file_name ), true );
		dialog.setCallback( new InputCallbackInterface()
		{
			@Override
			public void requestComplete( String input, boolean cancelled )
			{
                dialog.hideKeyboard();
                dialog.dismissDialog(true);

                // Cancelling, or getting no text back, ends the save with nothing sent, and
                // updateMade stays as it was.
                if ((cancelled) || (input== null))
                {
                    return;
                }

                // A blank or all-space name falls back to the default resource string; for example
                // "   " trims to length 0.
                if (input.trim().length()== 0)
                {
                    input = getString( R.string.dining_layout_new_layout_default );
                }

                try
                {
                    dialog.dismissDialog();
                    // The handler set here is replaced further down before any request is made, so
                    // the update's events go only to UpdateLayoutTask.
                    CloudServicesService MyWebServiceConnector = WebServiceConnector.getWebServiceConnector( DiningGraphicalLayoutSetupActivity.this );
                    MyWebServiceConnector.setEventHandler(new LookupLayoutTask());

                    // The current display size goes with the saved layout, matching the sizes sent
                    // with the lookup in onCreate.
                    int             page_Width  = Resources.getSystem().getDisplayMetrics().widthPixels;
                    int             page_Height = Resources.getSystem().getDisplayMetrics().heightPixels;

                    currentDiningLayoutBean = new CloudDiningLayoutBean();

                    // The name is trimmed and every apostrophe removed, for example " Chef's Room
                    // " becomes "Chefs Room".
                    currentDiningLayoutBean.diningLayoutName    = input.trim().replaceAll("'", "");
                    currentDiningLayoutBean.isDeleted           = false;
                    currentDiningLayoutBean.isEnabled           = true;
                    currentDiningLayoutBean.isUpdated           = true;
                    // The template is built from layoutMap, so only views that have an entry there
                    // are included; it is the text displaySelectedLayout later reads back line by
                    // line.
                    currentDiningLayoutBean.layoutTemplate      = root.getSavedMetaData( layoutMap );
                    currentDiningLayoutBean.orderHeaderBeans    = null;
                    // 0 asks the service to create a record; a positive value is the transCode of
                    // the layout to overwrite.
                    currentDiningLayoutBean.transCode           = primaryKey;
                    // Both background fields are sent as empty strings rather than null when no
                    // image has been chosen.
                    currentDiningLayoutBean.background          = currentBackground == null ? "" : currentBackground;
                    currentDiningLayoutBean.backgroundDisplayName = currentBackgroundDisplayName != null ? currentBackgroundDisplayName : "";

                    MyWebServiceConnector.setEventHandler( new UpdateLayoutTask() );
                    // The reply is handled by UpdateLayoutTask; on success it clears updateMade.
                    MyWebServiceConnector.updateDiningLayoutBeanAsync(currentDiningLayoutBean, page_Width, page_Height);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
			}
		} );

		dialog.show();
    }
    
    
    // Anything on the layout needs to respond to user inputs for moving and resizing things around
    public void childPosiitonListener()
    {
    	// Dragging anything marks the layout dirty; a tap opens the advanced dialog for that view,
    	// which fetches the view's stored attributes from layoutMap by its ID.
    	root.setChildPositionListener( new RearrangeableLayout.ChildPositionListener() 
    	{
    	     public void onChildMoved( View child, Rect oldPosition, Rect newPosition ) 
    	     {
    	    	 // We want the user to be aware that changes have been made, so that when 
    	    	 // they navigate away an save be presented with the required prompts
    	    	 updateMade = true;
	         }

    	     @Override
    	     public void onChildClicked( View view )
    	     {
    	    	 processAdvanced( view.getId(), view );
    	     }
    	} );
    }
    
    public void preDrawListener()
    {
    	// Logs on every pre-draw pass of root; returning true lets each draw go ahead, while false
    	// would cancel that frame.
    	root.getViewTreeObserver().addOnPreDrawListener( new ViewTreeObserver.OnPreDrawListener()
    	{
            @Override
            public boolean onPreDraw()
            {
                Log.e( "MainActivity", "onPrepreview" );
                Log.e( "MainActivity", root.toString() );
                return true;
            }
        } );   
    }
    
    // Initial selection logic
    private void selectLayout()
    {
        // Builds the selection list: row 0 is add new, rows 1 to n are the saved layouts in vBeans
        // order, and the last row is Cancel.
        long size = vBeans.size();
    	List<GenericDialogRowInterface> list = new ArrayList<>();
    	
    	list.add( new GenericDialogRow( getString( R.string.dining_layout_setup_add_new ), R.drawable.add_icon ) );
    	
    	for ( int j = 0; j < size; j++ ) list.add( new GenericDialogRow( vBeans.get( j ).diningLayoutName, R.drawable.icons_graphicaltable ) );
    	
    	list.add( new GenericDialogRow( getString( R.string.Cancel ), R.drawable.icons_cancel ) );
    	
 	    final GenericCustomDialogKiosk filterDialog	= new GenericCustomDialogKiosk( this, list, getString( R.string.dining_layout_setup_select_title ) );
 	    filterDialog.setListViewOnClickListener( new AdapterView.OnItemClickListener()
 	    {
	        public void onItemClick( AdapterView<?> parent, View view, int position, long id )
			{
	        	filterDialog.dismissDialog();
	        	
	        	// Row 0 places all tables from the database and leaves selectedBeanIndex at -1, so
	        	// the next save creates a new layout. A row p from 1 to n selects vBeans index p -
	        	// 1; with 3 layouts, row 2 selects index 1 and row 4 is Cancel, which goes to
	        	// processLogout.
	        	if ( position == 0 )
	        	{
	        		loadDefaultLayout();
	        	}
	        	else
	        	if ( position <= vBeans.size() )
	        	{
	        		selectedBeanIndex = position - 1;
	        		// Drawing is posted to the UI thread because it touches views and layout
	        		// params.
	        		runOnUiThread( new Runnable() 
	        			{
	        				public void run() 
	        				{
	        					displaySelectedLayout();
                            }
	        			} );
	        	}
        		else processLogout( null );
				
			}
  	    } );
 	    
        // Closing the dialog without picking a row also leaves through processLogout, since there
        // is nothing to edit.
        filterDialog.setDismissDialogListener(new View.OnClickListener()
 	    {
            @Override
            public void onClick( View v )
            {
                filterDialog.dismissDialog();
                processLogout(null);
            }
        });

        filterDialog.setListViewOnLongClickListener( new AdapterView.OnItemLongClickListener()
        {
            @Override public boolean onItemLongClick( AdapterView<?> parent, View view, int position, long id )
            {
                filterDialog.dismissDialog();

                // A long press ignores the add-new row (0) and the Cancel row (n + 1). On a layout
                // row it only records the index; the posted runnable is empty, so nothing is
                // drawn.
                if ((position > vBeans.size())|| (position== 0))
                {
                    return true;
                }

                selectedBeanIndex = position- 1;

                runOnUiThread(new Runnable()
                {
                    @Override public void run()
                    {
                    }
                });

                return true;
            }
        } );

		filterDialog.show();
    }
    
    /**
     * Rebuilds the screen from the selected layout: background, one view per template line, then
     * hidden views for enabled tables the template leaves out. Tables are resolved through the
     * local database by tableCD.
     */
    private void displaySelectedLayout()
    {
        if ( sqlDatabaseHelper == null ) sqlDatabaseHelper = SQLDatabaseHelper.getHelper( getApplicationContext() );

    	// A freshly loaded layout counts as unchanged.
    	updateMade = false;
    	String template = vBeans.get( selectedBeanIndex ).layoutTemplate;
    	String background = vBeans.get( selectedBeanIndex ).background;
    	currentBackground = background;
    	currentBackgroundDisplayName = vBeans.get( selectedBeanIndex ).backgroundDisplayName;
    	
    	// The background name is a local file name. If it is blank, or the file cannot be loaded
    	// into a bitmap, the built-in drawable is used instead.
    	if ( background != null && background.trim().length() > 0 )
    	{
    		Bitmap defaultimage	= FileSystemImageLoader.getInstance().retrieveImageFromFileSystem( background, this, false );
    		if ( defaultimage != null )
    		{
    			parentContainerView.setBackground( new BitmapDrawable( getResources(), defaultimage ) );
    		}
    		else
    			parentContainerView.setBackgroundResource( R.drawable.background_login4 );
    	}
    	else
    	{
    		parentContainerView.setBackgroundResource( R.drawable.background_login4 );
    	}

    	// tableCDs of enabled tables placed from the template; the pass after parsing uses it to
    	// find tables that still need a view.
    	Set<Integer>   dbTableCDs  = new HashSet<>(20);
    	
    	Scanner scanner = null;
    	try
    	{
    		// A null template makes the Scanner constructor throw; the exception is only printed
    		// and scanner stays null, so no lines are parsed and dbTableCDs stays empty.
    		scanner = new Scanner( template );
    	}
    	catch ( Exception e )
    	{
    		e.printStackTrace();
    	}
    	
    	if ( scanner != null )
    	{
        	while ( scanner.hasNextLine() )
			{
	        	// Each line has its own try, so a short or non-numeric line, a missing view or a
	        	// failed cast drops only that line, possibly after some of its settings were
	        	// already applied.
	        	try
	        	{
			        String line = scanner.nextLine();
			        
			        // Resolve each seperate parameter value
			        StringTokenizer tokenizer	= new StringTokenizer( line, ";" );

                    // Each line is expected to hold 14 fields separated by ';': description,
                    // tableCD, view ID, width, height, left, top, shape code, background code,
                    // color, rotation, XML-shape flag, one integer that is read and discarded, and
                    // visibility. For example "table;12;0;120;80;40;60;0;0;-1;0;1;0;1" yields a
                    // visible 120x80 table at (40,60) with no shape or image code.
                    String  desc                = tokenizer.nextToken();
                    long    tableCD             = Long.parseLong( tokenizer.nextToken() );
			        int viewResourceID			= Integer.parseInt( tokenizer.nextToken() );
			        int width					= Integer.parseInt( tokenizer.nextToken() );
			        int height					= Integer.parseInt( tokenizer.nextToken() );
			        int leftMargin				= Integer.parseInt( tokenizer.nextToken() );
			        int topMargin				= Integer.parseInt( tokenizer.nextToken() );
			        int shapeID					= Integer.parseInt( tokenizer.nextToken() );
			        int	backgroundResourceID	= Integer.parseInt( tokenizer.nextToken() );
					int	color					= Integer.parseInt( tokenizer.nextToken() );
			        int	rotation				= Integer.parseInt( tokenizer.nextToken() );
			        int isXMLShape				= Integer.parseInt( tokenizer.nextToken() );
                    // The value is thrown away, but a non-integer here still throws and drops the
                    // line.
                    Integer.parseInt( tokenizer.nextToken() );
                    int visibility				= Integer.parseInt( tokenizer.nextToken() );

                    // Only the word "table", in any letter case, marks a table; every other
                    // description is placed as a decoration.
                    boolean	isTable	            = desc.equalsIgnoreCase( "table" );
					
			        // Resolution codes that could be coming from previous version layouts
			        
			        // XML shape
                    if ( shapeID != 0 )
                    {
				        // Non-zero shape and background values are codes translated through
				        // lookupGraphicMap into current drawable IDs. A code missing from the map
				        // skips the whole line, while 0 passes through unchanged as "none".
				        Integer mappedShapeID = DiningGraphicResourceLkup.lookupGraphicMap.get( shapeID );
				        if ( mappedShapeID == null ) continue;
				        else shapeID = mappedShapeID;
                    }

					// Background Resource
                    if ( backgroundResourceID != 0 )
                    {
				        Integer mappedBackgroundID = DiningGraphicResourceLkup.lookupGraphicMap.get( backgroundResourceID );
				        if ( mappedBackgroundID == null ) continue;
				        else backgroundResourceID = mappedBackgroundID;
                    }

                    // The view ID stored in the line is replaced by the first free pool ID,
                    // because views are reassigned each time a layout loads. If every ID is taken,
                    // the parsed value is kept, and any non-zero value is then marked used.
                    if ( isTable )
                    {
                        int size = listOpenTables.size();
                        for ( int j = 0; j < size; j++ )
                        {
                            int id = listOpenTables.get( j );
                            if ( !usedTables.contains( id ) )
                            {
                                viewResourceID = id;
                                break;
                            }
                        }
                        if ( viewResourceID != 0 ) usedTables.add( viewResourceID );
                    }
                    else
                    {
                        int size = listImages.size();
                        for ( int j = 0; j < size; j++ )
                        {
                            int id  = listImages.get( j );
                            if ( !usedImages.contains( id ) )
                            {
                                viewResourceID = id;
                                break;
                            }
                        }
                        if ( viewResourceID != 0 ) usedImages.add( viewResourceID );
                    }

			        // A null view here makes the calls below throw, and the per-line catch logs
			        // it.
			        View view = root.findViewById( viewResourceID );

                    if ( isTable )
                    {
                        // A tableCD not found in the database skips the line, but the view picked
                        // above stays in usedTables. A disabled table is still positioned below,
                        // but gets no tag or label and is not counted in dbTableCDs.
                        CloudDiningTableBean table  = sqlDatabaseHelper.getDiningSectionTable( tableCD );
                        if ( table != null )
                        {
                            if ( table.getIsEnabled() )
                            {
                                // The CloudDiningTableBean tag is how later code recognizes a
                                // table view, for example processAdd's check for hidden tables.
                                // The label starts with a newline and two spaces before the table
                                // ID.
                                view.setTag( table );
                                ( (TextView ) view ).setGravity( Gravity.CENTER );
                                ( (TextView ) view ).setText( "\n  " + table.getTableID() );
                                dbTableCDs.add( table.getTableCD() );
                            }
                        }
                        else
                        continue;
                    }
			        // Only 1 means visible; any other value hides the view, which stays in
			        // layoutMap so processAdd can offer it again.
			        view.setVisibility( visibility == 1 ? View.VISIBLE : View.GONE );
			        
					// Marks the child as positioned and applies the saved top-left offset, size
					// and rotation to it.
					RearrangeableLayout.LayoutParams p = (RearrangeableLayout.LayoutParams ) view.getLayoutParams();
					p.setMoved( true );
					p.setLeftTop( leftMargin, topMargin );
					p.width			= width;
					p.height		= height;
					view.setRotation( rotation );

					// Position and visibility are not stored in the bean; saving reads them from
					// the views. The color is recorded for every object, tables included.
					DiningLayoutAttributeBean bean = new DiningLayoutAttributeBean();
					bean.backgroundResourceID	= backgroundResourceID;
					bean.color					= color;
					bean.height					= height;
					bean.isTable				= isTable;
					bean.isXMLShape				= isXMLShape == 1;
					bean.rotation				= rotation;
					bean.shapeID				= shapeID;
					bean.view					= view;
					bean.viewResourceID			= view.getId();
					bean.width					= width;
					layoutMap.put( view.getId(), bean );

					// A positive image resource is drawn only on a PorterShapeImageView, masked by
					// the shape; other view types ignore it.
					if ( backgroundResourceID > 0 )
					{
						// Setting the shape before the image means the image is masked by the
						// newly loaded shape.
						if ( view instanceof PorterShapeImageView )
                        {
							( (PorterShapeImageView ) view ).setShape( shapeID );
							( (ImageView ) view ).setImageResource( backgroundResourceID );
                        }
					}
					else
                    {
						// With no image, an XML shape on a PorterShapeImageView becomes its mask;
						// any other ImageView, or a non-XML drawable such as a plant, gets shapeID
						// as its background.
						if ( view instanceof ImageView )
	                    {
                            if ( view instanceof PorterShapeImageView && isXMLShape == 1 )
                            {
			                    ( (PorterShapeImageView ) view ).setShape( shapeID );
                            }
                            else
                            {
			                    ( (ImageView ) view ).setBackgroundResource( shapeID );
                            }

	                    }
                    }
					
					// Only persist colors if a shape
					if ( ( !bean.isTable ) && ( backgroundResourceID <= 0 && isXMLShape == 1 ) )
					{
						// Color applies only to decorations that are XML shapes without an image.
						// A PorterShapeImageView is filled with a ColorDrawable; any other view
						// must have a GradientDrawable background, or the cast throws and the line
						// is dropped.
						if ( !( view instanceof TextView ) )
						{
							if ( view instanceof PorterShapeImageView )
                            {
								( (ImageView ) view ).setImageDrawable( new ColorDrawable( color ) );
                            }
							else
                            {
								( (GradientDrawable ) view.getBackground() ).setColor( color );
                            }
						}						
						
					}
					
					// Tables always use shapeID as their background, set last so that nothing
					// above replaces it.
					if ( isTable) view.setBackgroundResource( shapeID );
	        	}
	        	catch ( Exception e )
	        	{
	        		// getMessage can be null; String.valueOf logs that as "null" rather than
	        		// throwing.
	        		Log.e( "Layout Errors", String.valueOf( e.getMessage() ) );
	        	};
    		}
        	scanner.close();
    	}

        // Add hidden views for enabled tables that are missing from the saved layout
        if ( dbTableCDs.size() > 0 )
        {
            // Runs only when at least one enabled table came from the template. Every database
            // table whose CD was not placed becomes a candidate, including disabled ones and those
            // whose lines were skipped.
            if ( sqlDatabaseHelper == null ) sqlDatabaseHelper = SQLDatabaseHelper.getHelper( getApplicationContext() );

            List<CloudDiningTableBean> all = sqlDatabaseHelper.getAllDiningSectionTables();
            List<Integer> partTableIDs  = new ArrayList<>(5);
            for ( CloudDiningTableBean table : all )
            {
                if ( !dbTableCDs.contains( table.getTableCD() ) ) partTableIDs.add( table.getTableCD() );
            }
            // all is not read again once the missing CDs have been copied out.
            all.clear();

            int size = listOpenTables.size();
            // Each missing table takes the next free table view. The labeled break moves on after
            // one view is used, even when the table turns out disabled or absent, leaving that
            // view unused. For example, if table1 to table5 were placed and CD 7 is missing, CD 7
            // gets table6; if no view is free, the table is skipped.
            for ( Integer id : partTableIDs )
            {
                table:
                for ( int j = 0; j < size; j++ )
                {
                    int resID = listOpenTables.get( j );
                    if ( !usedTables.contains( resID ) )
                    {
                        usedTables.add( resID );
                        View view = root.findViewById( resID );
                        // The table is fetched again by CD so its enabled flag can be checked
                        // before the view is bound.
                        CloudDiningTableBean table  = sqlDatabaseHelper.getDiningSectionTable( id.intValue() );
                        if ( table != null && table.getIsEnabled() )
                        {
                            view.setTag( table );
                            ( (TextView ) view ).setGravity( Gravity.CENTER );
                            ( (TextView ) view ).setText( "\n  " + table.getTableID() );

                            // Hidden until the user picks it from processAdd's table list, which
                            // offers exactly the GONE views tagged with a table bean.
                            view.setVisibility( View.GONE );

                            DiningLayoutAttributeBean bean = new DiningLayoutAttributeBean();

                            RearrangeableLayout.LayoutParams p = (RearrangeableLayout.LayoutParams ) view.getLayoutParams();

                            // The default is a square XML shape, sized from the view's current
                            // layout params; rotation and color stay at the bean's initial values.
                            bean.isXMLShape	                = true;
                            bean.isTable                    = true;
                            bean.shapeID                    = R.drawable.table_graphics_square;
                            bean.viewResourceID             = view.getId();
                            bean.width                      = p.width;
                            bean.height                     = p.height;
                            bean.view                       = view;
                            layoutMap.put( view.getId(), bean );

                        }
                        break table;
                    }
                }
            }
        }
    }

    /**
     * Binds every table in the database to consecutive pool views, section by section, all visible
     * with the default square shape. The pool is indexed by a running counter, and these views are
     * not recorded in usedTables.
     */
    private void loadDefaultLayout()
    {
	    if ( sqlDatabaseHelper == null ) sqlDatabaseHelper = SQLDatabaseHelper.getHelper( getApplicationContext() );
	    // An empty or null section list places nothing and leaves the screen showing only the
	    // background.
	    listDiningSection = sqlDatabaseHelper.getDiningSection();

	    if (listDiningSection != null && listDiningSection.size() > 0)
	    {
		    // The placeholder row added at index 0 is queried like a real section, using whatever
		    // section code a new CloudDiningSectionBean holds.
		    CloudDiningSectionBean fakeSectionBean = new CloudDiningSectionBean();
		    fakeSectionBean.setDiningSectionName("TAB NAMES");
		    listDiningSection.add(0, fakeSectionBean);

		    int tableRowNumber = 0;

		    for (CloudDiningSectionBean section : listDiningSection)
		    {
			    List<CloudDiningTableBean> listTables = sqlDatabaseHelper.getDiningSectionTables(section.getDiningSectionCD());

			    // Each table is given its section name before being bound as the view's tag.
			    for (CloudDiningTableBean tableBean : listTables)
			    {
				    tableBean.setDiningSectionName(section.getDiningSectionName());
			    }

			    for (CloudDiningTableBean table : listTables)
			    {
				    // The pool holds 120 views. Once tableRowNumber reaches 120, this break ends
				    // only the current section's loop, and every later section stops at its first
				    // table.
				    if ( listOpenTables.size() == tableRowNumber)
				    {
					    break;
				    }

				    int viewResourceID	= listOpenTables.get( tableRowNumber );

				    View view = findViewById( viewResourceID );
				    view.setTag( table );
				    ( (TextView ) view ).setGravity( Gravity.CENTER );
				    ( (TextView ) view ).setText( "\n  " + table.getTableID() );

				    // Positions are not set, so each table appears wherever its view already sits
				    // in the XML layout.
				    view.setVisibility( View.VISIBLE );

				    tableRowNumber++;

				    DiningLayoutAttributeBean bean = new DiningLayoutAttributeBean();

				    RearrangeableLayout.LayoutParams p = (RearrangeableLayout.LayoutParams ) view.getLayoutParams();

				    bean.isXMLShape	                = true;
				    bean.isTable                    = true;
				    bean.shapeID                    = R.drawable.table_graphics_square;
				    bean.viewResourceID             = view.getId();
				    bean.width                      = p.width;
				    bean.height                     = p.height;
				    bean.view                       = view;
				    layoutMap.put( view.getId(), bean );
			    }
		    }
	    }
    }
    
    /**
     * Builds a four-list menu. The main list opens the shape, plant or misc list, or handles
     * background and table choices directly. Each row carries a tag string that the click handlers
     * read back from the row's text view to decide what to do.
     */
    public void processAdd( View view )
    {
        List<GenericDialogRowInterface>	listMainMenu    = new ArrayList<>();
        List<GenericDialogRowInterface>	listShapes      = new ArrayList<>();
        List<GenericDialogRowInterface>	listPlants      = new ArrayList<>();
        List<GenericDialogRowInterface>	listMisc        = new ArrayList<>();

        // True when at least one hidden table view exists; only then is the add-table row offered.
        boolean sentinal = false;
        if ( layoutMap != null )
        {
            for ( DiningLayoutAttributeBean bean : layoutMap.values() )
            {
		        View currentView = bean.view;
                if ( currentView != null && currentView.getTag() != null
                        && currentView.getTag() instanceof CloudDiningTableBean && currentView.getVisibility() == View.GONE )
                {
                    sentinal = true;
                    break;
                }
            }
        }

        // The main list's tags ("bgrd", "table", "shape", "plant", "misc", "cancel") are the keys
        // the first click handler tests.
        listMainMenu.add( new GenericDialogRow( getString( R.string.dining_layout_setup_background ), R.drawable.icons_photo, "bgrd" ) );
        if ( sentinal )
        listMainMenu.add( new GenericDialogRow( getString( R.string.dining_layout_setup_add_table ), R.drawable.add_icon, "table" ) );
        listMainMenu.add( new GenericDialogRow( getString( R.string.dining_layout_setup_add_shape ), R.drawable.icons_square, "shape" ) );
        listMainMenu.add( new GenericDialogRow( getString( R.string.dining_layout_setup_add_plant ), R.drawable.icons_plant1, "plant" ) );
        listMainMenu.add( new GenericDialogRow( getString( R.string.dining_layout_setup_add_misc ), R.drawable.ic_launcher, "misc" ) );
        listMainMenu.add( new GenericDialogRow( getString( R.string.Cancel ), R.drawable.icons_cancel, "cancel" ) );

        listShapes.add( new GenericDialogRow( getString( R.string.dining_layout_setup_add_line ), R.drawable.icons_line, "l" ) );
        listShapes.add( new GenericDialogRow( getString( R.string.dining_layout_setup_add_square1 ), R.drawable.icons_square, "s1" ) );
        listShapes.add( new GenericDialogRow( getString( R.string.dining_layout_setup_add_square2 ), R.drawable.icons_squaretlc, "s2" ) );
        listShapes.add( new GenericDialogRow( getString( R.string.dining_layout_setup_add_square3 ), R.drawable.icons_squaretrc, "s3" ) );
        listShapes.add( new GenericDialogRow( getString( R.string.dining_layout_setup_add_square4 ), R.drawable.icons_squarebrc, "s4" ) );
        listShapes.add( new GenericDialogRow( getString( R.string.dining_layout_setup_add_square5 ), R.drawable.icons_squareblc, "s5" ) );
        listShapes.add( new GenericDialogRow( getString( R.string.dining_layout_setup_add_square6 ), R.drawable.icons_squarer1s, "s6" ) );
        listShapes.add( new GenericDialogRow( getString( R.string.dining_layout_setup_add_oval ), R.drawable.icons_circle, "o" ) );
        listShapes.add( new GenericDialogRow( getString( R.string.Cancel ), R.drawable.icons_cancel, "cancel" ) );
        // Plant and misc rows carry their drawable ID as a decimal string, which becomes
        // currentShapeID when picked; each Cancel row carries "0", which the handlers treat as
        // back.
        listPlants.add( new GenericDialogRow( getString( R.string.dining_layout_setup_add_plant1 ), R.drawable.icons_plant1, String.valueOf( R.drawable.icons_plant1 ) ) );
        listPlants.add( new GenericDialogRow( getString( R.string.dining_layout_setup_add_plant2 ), R.drawable.icons_plant2, String.valueOf( R.drawable.icons_plant2 ) ) );
        listPlants.add( new GenericDialogRow( getString( R.string.dining_layout_setup_add_plant3 ), R.drawable.icons_plant3, String.valueOf( R.drawable.icons_plant3 ) ) );
        listPlants.add( new GenericDialogRow( getString( R.string.dining_layout_setup_add_plant4 ), R.drawable.icons_plant4, String.valueOf( R.drawable.icons_plant4 ) ) );
        listPlants.add( new GenericDialogRow( getString( R.string.dining_layout_setup_add_plant5 ), R.drawable.icons_plant5, String.valueOf( R.drawable.icons_plant5 ) ) );
        listPlants.add( new GenericDialogRow( getString( R.string.dining_layout_setup_add_plant6 ), R.drawable.icons_plant6, String.valueOf( R.drawable.icons_plant6 ) ) );
        listPlants.add( new GenericDialogRow( getString( R.string.dining_layout_setup_add_plant7 ), R.drawable.icons_plant7, String.valueOf( R.drawable.icons_plant7 ) ) );
        listPlants.add( new GenericDialogRow( getString( R.string.dining_layout_setup_add_plant8 ), R.drawable.icons_plant8, String.valueOf( R.drawable.icons_plant8 ) ) );
        listPlants.add( new GenericDialogRow( getString( R.string.dining_layout_setup_add_plant9 ), R.drawable.icons_plant9, String.valueOf( R.drawable.icons_plant9 ) ) );
        listPlants.add( new GenericDialogRow( getString( R.string.dining_layout_setup_add_plant10 ), R.drawable.icons_plant10, String.valueOf( R.drawable.icons_plant10 ) ) );
        listPlants.add( new GenericDialogRow( getString( R.string.Cancel ), R.drawable.icons_cancel, "0" ) );
        listMisc.add( new GenericDialogRow( getString( R.string.dining_layout_misc_bar ), R.drawable.icons_alcohol, String.valueOf( R.drawable.icons_alcohol ) ) );
        listMisc.add( new GenericDialogRow( getString( R.string.dining_layout_misc_chair1 ), R.drawable.tablegraphics_chair1, String.valueOf( R.drawable.tablegraphics_chair1 ) ) );
        listMisc.add( new GenericDialogRow( getString( R.string.dining_layout_misc_chair2 ), R.drawable.tablegraphics_chair2, String.valueOf( R.drawable.tablegraphics_chair2 ) ) );
        listMisc.add( new GenericDialogRow( getString( R.string.dining_layout_misc_chair3 ), R.drawable.tablegraphics_chair3, String.valueOf( R.drawable.tablegraphics_chair3 ) ) );
        listMisc.add( new GenericDialogRow( getString( R.string.dining_layout_misc_chair4 ), R.drawable.tablegraphics_chair4, String.valueOf( R.drawable.tablegraphics_chair4 ) ) );
        listMisc.add( new GenericDialogRow( getString( R.string.dining_layout_misc_chair5 ), R.drawable.tablegraphics_chair5, String.valueOf( R.drawable.tablegraphics_chair5 ) ) );
        listMisc.add( new GenericDialogRow( getString( R.string.dining_layout_misc_chairg1 ), R.drawable.tablegraphics_chair6, String.valueOf( R.drawable.tablegraphics_chair6 ) ) );
        listMisc.add( new GenericDialogRow( getString( R.string.dining_layout_misc_chairg2 ), R.drawable.tablegraphics_chair7, String.valueOf( R.drawable.tablegraphics_chair7 ) ) );
        listMisc.add( new GenericDialogRow( getString( R.string.dining_layout_misc_chairg3 ), R.drawable.tablegraphics_chair8, String.valueOf( R.drawable.tablegraphics_chair8 ) ) );
        listMisc.add( new GenericDialogRow( getString( R.string.dining_layout_misc_chairg4 ), R.drawable.tablegraphics_chair9, String.valueOf( R.drawable.tablegraphics_chair9 ) ) );
        listMisc.add( new GenericDialogRow( getString( R.string.dining_layout_misc_chairg4 ), R.drawable.tablegraphics_chair10, String.valueOf( R.drawable.tablegraphics_chair10 ) ) );
        listMisc.add( new GenericDialogRow( getString( R.string.dining_layout_misc_computer ), R.drawable.tablegraphics_computer, String.valueOf( R.drawable.tablegraphics_computer ) ) );
        listMisc.add( new GenericDialogRow( getString( R.string.dining_layout_misc_door ), R.drawable.tablegraphics_door, String.valueOf( R.drawable.tablegraphics_door ) ) );
        listMisc.add( new GenericDialogRow( getString( R.string.dining_layout_misc_chefhat ), R.drawable.tablegraphics_chefhat, String.valueOf( R.drawable.tablegraphics_chefhat ) ) );
        listMisc.add( new GenericDialogRow( getString( R.string.dining_layout_misc_exit ), R.drawable.tablegraphics_exit, String.valueOf( R.drawable.tablegraphics_exit ) ) );
        listMisc.add( new GenericDialogRow( getString( R.string.dining_layout_misc_fountain_coke ), R.drawable.tablegraphics_cocacolafountain, String.valueOf( R.drawable.tablegraphics_cocacolafountain ) ) );
        listMisc.add( new GenericDialogRow( getString( R.string.dining_layout_misc_fountain_pepsi ), R.drawable.tablegraphics_pepsifountain, String.valueOf( R.drawable.tablegraphics_pepsifountain ) ) );
        listMisc.add( new GenericDialogRow( getString( R.string.dining_layout_misc_music_drumset ), R.drawable.tablegraphics_drumset, String.valueOf( R.drawable.tablegraphics_drumset ) ) );
        listMisc.add( new GenericDialogRow( getString( R.string.dining_layout_misc_music_mic ), R.drawable.tablegraphics_microphone, String.valueOf( R.drawable.tablegraphics_microphone ) ) );
        listMisc.add(new GenericDialogRow(getString(R.string.dining_layout_misc_music_piano), R.drawable.icons_piano, String.valueOf(R.drawable.icons_piano)));
        listMisc.add( new GenericDialogRow( getString( R.string.dining_layout_misc_pool ), R.drawable.tablegraphics_pooltable, String.valueOf( R.drawable.tablegraphics_pooltable ) ) );
        listMisc.add( new GenericDialogRow( getString( R.string.dining_layout_misc_pos ), R.drawable.ic_launcher, String.valueOf( R.drawable.ic_launcher ) ) );
        listMisc.add( new GenericDialogRow( getString( R.string.dining_layout_misc_rr_boys ), R.drawable.tablegraphics_icon_mensroom, String.valueOf( R.drawable.tablegraphics_icon_mensroom ) ) );
        listMisc.add( new GenericDialogRow( getString( R.string.dining_layout_misc_rr_girls ), R.drawable.tablegraphics_icon_womensroom, String.valueOf( R.drawable.tablegraphics_icon_womensroom ) ) );
        listMisc.add( new GenericDialogRow( getString( R.string.dining_layout_misc_rr_unisex ), R.drawable.icons_unisex, String.valueOf( R.drawable.icons_unisex ) ) );
        listMisc.add( new GenericDialogRow( getString( R.string.dining_layout_misc_tv ), R.drawable.tablegraphics_tv, String.valueOf( R.drawable.tablegraphics_tv ) ) );
        listMisc.add( new GenericDialogRow( getString( R.string.Cancel ), R.drawable.icons_cancel, "0" ) );

        final GenericCustomDialogKiosk choiceDialog;

        // Lists 2, 3 and 4 hold shapes, plants and misc. showListN(true) switches to list N, and
        // showListN(false) returns to the main list.
        choiceDialog	= new GenericCustomDialogKiosk( this, listMainMenu, getString( R.string.dining_layout_setup_add_selection ) );
        choiceDialog.setListView2( new GenericDialogListViewAdapter( this, listShapes ) );
        choiceDialog.setListView3( new GenericDialogListViewAdapter( this, listPlants ) );
        choiceDialog.setListView4( new GenericDialogListViewAdapter( this, listMisc ) );

        choiceDialog.setListViewOnClickListener( new AdapterView.OnItemClickListener()
        {
            public void onItemClick( AdapterView<?> parent, View view, int position, long id )
            {
                View     nameTagView	= view.findViewById( R.id.generic_dialog_text );
                // The tag is taken from the row's text view, not from the position, so the
                // optional table row does not shift the other choices.
                String   nameTag	    = (String ) nameTagView.getTag();

                // Background choices come only from the first layout's availBackgrounds.
                if (nameTag.equals( "bgrd" ))
                {
                    choiceDialog.dismissDialog();

                    String availableBGs	= "";

                    if ( vBeans != null && vBeans.size() > 0 )
                    {
                        availableBGs = vBeans.get( 0 ).availBackgrounds;
                    }

                    // Each ';' token must contain ":+:", with the display name before it and the
                    // file name after. For example "Patio:+:patio.png;Bar:+:bar.jpg" gives rows
                    // Patio and Bar after the default row.
                    if ( availableBGs != null && availableBGs.trim().length() > 0 )
                    {
                        final List<GenericDialogRowInterface> listChoices = new ArrayList<>();
                        final StringTokenizer st = new StringTokenizer( availableBGs, ";" );

                        listChoices.add( new GenericDialogRow( getString( R.string.dining_layout_setup_bground_g1 ), R.drawable.icons_cats, "gen" ) );

                        while ( st.hasMoreTokens() )
                        {
                            String token	= st.nextToken();
                            int index		= token.indexOf( ":+:" );
                            String display	= token.substring( 0, index );
                            String fileName	= token.substring( index + 3 );

                            listChoices.add( new GenericDialogRow( display, R.drawable.icons_photo, fileName ) );
                        }

                        listChoices.add( new GenericDialogRow( getString( R.string.Cancel ), R.drawable.icons_cancel, "cancel" ) );

                        final GenericCustomDialogKiosk filterDialog	= new GenericCustomDialogKiosk( DiningGraphicalLayoutSetupActivity
                                        .this, listChoices, getString( R.string.dining_layout_setup_choosebackground ) );
                        filterDialog.setListViewOnClickListener( new AdapterView.OnItemClickListener()
                        {
                            public void onItemClick( AdapterView<?> parent, View view, int position, long id )
                            {
                                View     nameTagView	= view.findViewById( R.id.generic_dialog_text );
                                String   nameTag	    = (String ) nameTagView.getTag();

                                // Cancel changes nothing. The default row clears the background
                                // and, when a saved layout is selected, also clears it on that
                                // layout's bean in vBeans.
                                if (nameTag.equals( "cancel" ) || nameTag.equals( "gen" ) )
                                {
                                    if ( nameTag.equals( "gen" ) )
                                    {
                                        currentBackgroundDisplayName = getString( R.string.dining_layout_setup_bground_def );
                                        if ( selectedBeanIndex >= 0 )
                                        {
                                            vBeans.get(selectedBeanIndex).background = "";
                                            vBeans.get(selectedBeanIndex).backgroundDisplayName	= currentBackgroundDisplayName;
                                        }
                                        parentContainerView.setBackgroundResource( R.drawable.background_login4 );
                                        currentBackground = "";
                                    }
                                }
                                else
                                {
                                    // position can index listChoices directly because the dialog
                                    // rows were built from that list in the same order.
                                    currentBackgroundDisplayName = listChoices.get( position ).getDisplayValue();
                                    if ( selectedBeanIndex >= 0 )
                                    {
                                        vBeans.get(selectedBeanIndex).background = nameTag;
                                        vBeans.get(selectedBeanIndex).backgroundDisplayName	= currentBackgroundDisplayName;
                                    }

                                    // The background is kept only when the file loads. If it does
                                    // not, or the name is blank, the default drawable is shown and
                                    // the name saved will be empty.
                                    if ( nameTag != null && nameTag.trim().length() > 0 )
                                    {
                                        Bitmap defaultimage	= FileSystemImageLoader.getInstance().retrieveImageFromFileSystem( nameTag, DiningGraphicalLayoutSetupActivity.this );
                                        if ( defaultimage != null )
                                        {
                                            parentContainerView.setBackground( new BitmapDrawable( getResources(), defaultimage ) );

                                            currentBackground = nameTag;
                                        }
                                        else
                                        {
                                            parentContainerView.setBackgroundResource( R.drawable.background_login4 );
                                            currentBackground = "";
                                        }
                                    }
                                    else
                                    {
                                        parentContainerView.setBackgroundResource( R.drawable.background_login4 );
                                        currentBackground = "";
                                    }
                                }

                                filterDialog.dismissDialog();
                            }
                        } );

                        filterDialog.show();
                    }
                    else
                    {
                        // With no backgrounds on offer, a message dialog is shown instead of a
                        // choice list.
                        GenericCustomDialogKiosk dialog	= new GenericCustomDialogKiosk( DiningGraphicalLayoutSetupActivity.this,
                                            getString( R.string.dining_layout_setup_nobackground ), true );
                        dialog.showDialog();
                    }
                }
                else if (nameTag.equals( "table" ))
                {
                    choiceDialog.dismissDialog();

                    // Lists every hidden table view by its table ID, sorts the rows with the
                    // comparator, and adds Cancel last. Each row's tag holds its view.
                    if ( layoutMap != null )
                    {
                        final List<GenericDialogRowInterface> listTables = new ArrayList<>();

                        for ( DiningLayoutAttributeBean bean : layoutMap.values() )
                        {
                            View currentView = bean.view;
                            if ( currentView != null && currentView.getTag() != null
                                    && currentView.getTag() instanceof CloudDiningTableBean && currentView.getVisibility() == View.GONE )
                            {
                                GenericDialogRow row	= new GenericDialogRow( "TABLE : "
                                        + ( (CloudDiningTableBean ) currentView.getTag() ).getTableID(), R.drawable.add_icon );

                                row.setTag( currentView );
                                listTables.add( row );
                            }
                        }

                        Collections.sort( listTables, new GenericDialogRowAlphabeticalOrderComparator() );

                        listTables.add( new GenericDialogRow( getString( R.string.Cancel ), R.drawable.icons_cancel ) );

                        final GenericCustomDialogKiosk
                                filterDialog	= new GenericCustomDialogKiosk( DiningGraphicalLayoutSetupActivity.this, listTables,
                                    getString( R.string.dining_layout_setup_select_title ) );
                        filterDialog.setListViewOnClickListener( new AdapterView.OnItemClickListener()
                        {
                            public void onItemClick( AdapterView<?> parent, View view, int position, long id )
                            {
                                // The Cancel row has no tag, so choosing it only closes the
                                // dialog.
                                Object o	= listTables.get( position ).getTag();

                                if ( o != null )
                                {
                                    View currentView	= ( View ) o;
                                    // Reopening the hidden table's existing bean gives it a
                                    // non-zero view ID, so operationCompleted makes that same view
                                    // visible instead of allocating another one.
                                    processAdvanced( currentView.getId(), currentView );
                                }

                                filterDialog.dismissDialog();
                            }
                        } );

                        filterDialog.show();
                    }
                }
                else if ( nameTag.equals( "shape" ) )
                {
                    // Shapes are XML drawables that can be recolored; plants and misc items are
                    // plain drawables, so they take no color.
                    currentIsXMLShape	= true;
                    choiceDialog.showList2(true);
                }
                else if ( nameTag.equals( "plant" ) )
                {
                    currentIsXMLShape	= false;
                    choiceDialog.showList3(true);
                }
                else if ( nameTag.equals( "misc" ) )
                {
                    currentIsXMLShape	= false;
                    choiceDialog.showList4(true);
                }
                else
                {
                    choiceDialog.dismissDialog();
                }
            }
        } );

        choiceDialog.setListView2OnClickListener( new AdapterView.OnItemClickListener()
        {
            public void onItemClick( AdapterView<?> parent, View view, int position, long id )
            {
                // Only shape rows clear the table flag; plant and misc rows keep whatever
                // currentIsTable already holds.
                currentIsTable	= false;

                View     nameTagView	= view.findViewById( R.id.generic_dialog_text );
                String   nameTag	    = (String ) nameTagView.getTag();

                // Each shape tag selects a drawable, and processAdvanced(0, null) opens the dialog
                // for a new object using it.
                if ( nameTag.equals( "l" ) )
                {
                    choiceDialog.dismissDialog();
                    currentShapeID	= R.drawable.dining_line;
                    processAdvanced( 0, null );
                }
                else if ( nameTag.equals( "s1" ) )
                {
                    choiceDialog.dismissDialog();
                    currentShapeID	= R.drawable.dining_square;
                    processAdvanced( 0, null );
                }
                else if ( nameTag.equals( "s2" ) )
                {
                    choiceDialog.dismissDialog();
                    currentShapeID	= R.drawable.dining_square_tlc_radius;
                    processAdvanced( 0, null );
                }
                else if ( nameTag.equals( "s3" ) )
                {
                    choiceDialog.dismissDialog();
                    currentShapeID	= R.drawable.dining_square_trc_radius;
                    processAdvanced( 0, null );
                }
                else if ( nameTag.equals( "s4" ) )
                {
                    choiceDialog.dismissDialog();
                    currentShapeID	= R.drawable.dining_square_blc_radius;
                    processAdvanced( 0, null );
                }
                else if ( nameTag.equals( "s5" ) )
                {
                    choiceDialog.dismissDialog();
                    currentShapeID	= R.drawable.dining_square_brc_radius;
                    processAdvanced( 0, null );
                }
                else if ( nameTag.equals( "s6" ) )
                {
                    choiceDialog.dismissDialog();
                    currentShapeID	= R.drawable.dining_square_r1s;
                    processAdvanced( 0, null );
                }
                else if ( nameTag.equals( "o" ) )
                {
                    choiceDialog.dismissDialog();
                    currentShapeID	= R.drawable.dining_oval;
                    processAdvanced( 0, null );
                }
                else
                {
                    choiceDialog.showList2(false);
                } // Back
            }
        } );
        
        choiceDialog.setListView3OnClickListener( new AdapterView.OnItemClickListener()
        {
            public void onItemClick( AdapterView<?> parent, View view, int position, long id )
            {
                View nameTagView	    = view.findViewById( R.id.generic_dialog_text );
                // The tag is the drawable ID written as a string; "0" is the Cancel row and
                // returns to the main list.
                int nameTag	            = Integer.valueOf( (String ) nameTagView.getTag() );
                
                if ( nameTag != 0 )
                {
                    choiceDialog.dismissDialog();
                    currentShapeID	= nameTag;
                    processAdvanced( 0, null );
                }
                else
                {
                    choiceDialog.showList3(false);
                } // Back
            }
        } );

        choiceDialog.setListView4OnClickListener( new AdapterView.OnItemClickListener()
        {
            public void onItemClick( AdapterView<?> parent, View view, int position, long id )
            {
                View nameTagView	    = view.findViewById( R.id.generic_dialog_text );
                int nameTag	            = Integer.valueOf( (String ) nameTagView.getTag() );

                if ( nameTag != 0 )
                {
                    choiceDialog.dismissDialog();
                    currentShapeID	= nameTag;
                    processAdvanced( 0, null );
                }
                else
                {
                    choiceDialog.showList4(false);
                } // Back
            }
        } );

        choiceDialog.show();
    }
    
    /**
     * Shape Properties Interface
     * 
     * Reusable display for manually adding objects as well as selecting and editting objects from layout
     * 
     * @param resourceID	default gets value 0 from when Adding, this is reused for selection and editing
     * @param v				default gets value NULL from when Adding, this is reused for selection and editing
     */
    private void processAdvanced( final int resourceID, final View v )
    {
        // The callback runs when the user confirms the dialog. It finds a view for the bean,
        // brings the view to the front below every text label, applies size, rotation, shape,
        // image and color, and stores the bean in layoutMap.
        if (advancedDialog == null) advancedDialog	= new DiningGraphicAdvancedDialog( this, new DiningLayoutCallbackInterface()
        {
            @Override
            public void operationCompleted( DiningLayoutAttributeBean bean )
            {
                updateMade = true;

                // A positive view ID means the bean already belongs to a view, either one being
                // edited or a hidden table; 0 means a new object that still needs a pool view.
                boolean hadDefinition   = bean.viewResourceID > 0;
                int viewResourceID		= bean.viewResourceID;

                // If passed in view resource is 0, then we need to advance to the next available table or image view
                if ( viewResourceID == 0 )
                {
                    // A new table takes the first free table view. With all 120 in use the method
                    // returns and nothing is added, though updateMade is already true.
                    if ( bean.isTable )
                    {
                        int size = listOpenTables.size();
                        for ( int j = 0; j < size; j++ )
                        {
                            int id  = listOpenTables.get( j );
                            if ( !usedTables.contains( id ) )
                            {
                                viewResourceID = id;
                                break;
                            }
                        }
                        if ( viewResourceID == 0 ) return;
                        else usedTables.add( viewResourceID );
                    }
                    else
                    {
                        // A new decoration takes from listReuseImages first, or else the first
                        // free image view; with all 100 in use nothing is added.
                        if ( listReuseImages.size() <= 0 )
                        {

                            int size = listImages.size();
                            for ( int j = 0; j < size; j++ )
                            {
                                int id  = listImages.get( j );
                                if ( !usedImages.contains( id ) )
                                {
                                    viewResourceID = id;
                                    break;
                                }

                            }
                            if ( viewResourceID == 0 ) return;
                            else usedImages.add( viewResourceID );
                        }
                        else
                        {
                            // The ID is removed from the reuse list once taken, and any null
                            // entries left in the list are dropped.
                            viewResourceID = listReuseImages.get( 0 );
                            listReuseImages.remove( 0 );

                            // Drop any null entries left in the reuse list
                            listReuseImages.removeAll( Collections.singletonList( null ) );
                        }
                    }
                }

                View view               = root.findViewById( viewResourceID );
                
                // If there is a view to add, add it to the layout
                if ( view != null )
                {
                    // The view is shown first, so hidden tables appear again once confirmed.
                    view.setVisibility( View.VISIBLE );

                    // Edited views keep their current place. A new object whose view sits at (0,0)
                    // is placed at (200,200), so it does not land on the corner.
                    int left			= view.getLeft();
                    int top				= view.getTop();
                    if ( left == 0 && top == 0 && !hadDefinition )
                    {
                        left			= 200;
                        top				= 200;
                    }

                    RearrangeableLayout.LayoutParams p = (RearrangeableLayout.LayoutParams ) view.getLayoutParams();
                    p.setMoved( true );
                    p.setLeftTop( left, top );
                    p.width			= bean.width;
                    p.height		= bean.height;

                    view.setRotation( bean.rotation );

                    // Removing and re-adding the view sets its drawing order; adding it to a
                    // parent without removing it would throw.
                    root.removeView( view );

                    // Because we have text labels that should always be viewable, we need to insert all objects in such a way that 
                    // they're never added too far up in the layer
                    boolean isText	= view instanceof TextView;
                    // Non-text views are inserted at the index of the first TextView child, so
                    // table labels stay drawn over decorations. For example, with children [image,
                    // image, table, table] a new image goes in at index 2; text views are added at
                    // the end, on top.
                    if ( !isText )
                    {
                        boolean initial	= false;
                        for ( int j = 0; j < root.getChildCount(); j++ )
                        {
                            if ( root.getChildAt( j ) instanceof TextView )
                            {
                                root.addView( view, j );
                                initial	= true;
                                break;
                            }
                        }
                        if ( !initial ) root.addView( view );
                    }
                    else
                    {
                        root.addView( view );
                    }

                    bean.shapeID = bean.shapeID;
                    bean.isTable = bean.isTable;
                    bean.isXMLShape = bean.isXMLShape;

                    // Replaces any earlier entry for this view ID; this map is what the next save
                    // serializes.
                    layoutMap.put( view.getId(), bean );

                    // Styling follows the same rules displaySelectedLayout uses, and also stores
                    // the image and color IDs on a PorterShapeImageView. The tag of each styled
                    // image view is replaced with the Boolean isXMLShape.
                    if ( bean.backgroundResourceID > 0 )
                    {
                        if ( view instanceof PorterShapeImageView )
                        {
                            PorterShapeImageView	customView	= ( PorterShapeImageView ) view;
                            customView.setShape( bean.shapeID );
                            ( (ImageView ) view ).setImageResource( bean.backgroundResourceID );
                            customView.backgroundResourceID	= bean.backgroundResourceID;
                            customView.colorID				= bean.color;
                            view.setTag( bean.isXMLShape );
                        }
                    }
                    else if ( view instanceof ImageView )
                    {
                        view.setTag( bean.isXMLShape );

                        if ( view instanceof PorterShapeImageView && bean.isXMLShape )
                        {
                            PorterShapeImageView	customView	= ( PorterShapeImageView ) view;

                            customView.setShape( bean.shapeID );
                            customView.backgroundResourceID = bean.backgroundResourceID;
                            customView.colorID				= bean.color;
                        }
                        else
                        {
                            ( (ImageView ) view ).setBackgroundResource( bean.shapeID );
                        }
                    }

                    // Only persist colors if a shape
                    if ( ( !bean.isTable ) && ( bean.backgroundResourceID <= 0 && bean.isXMLShape ) )
                    {
                        // A decoration that is an XML shape without an image gets the color; the
                        // GradientDrawable cast requires a shape-drawable background on any view
                        // that is not a PorterShapeImageView.
                        view.setTag( bean.isXMLShape );

                        if ( !isText )
                        {
                            if ( view instanceof PorterShapeImageView )
                            {
                                ( (ImageView ) view ).setImageDrawable( new ColorDrawable( bean.color ) );

                                PorterShapeImageView	customView	= ( PorterShapeImageView ) view;
                                customView.backgroundResourceID = bean.backgroundResourceID;
                                customView.colorID				= bean.color;
                            }
                            else
                            {
                                ( (GradientDrawable ) view.getBackground() ).setColor( bean.color );
                            }
                        }
                    }

                    // Tables use their shape as their background.
                    if ( bean.isTable ) view.setBackgroundResource( bean.shapeID );
                }
            }
        } );
        
        // A fresh bean is built for every new object; for an edit it is replaced below by the
        // stored bean.
        layoutBean	= new DiningLayoutAttributeBean();
        if ( v == null )
        {
			layoutBean.isXMLShape				= currentIsXMLShape;
	    	layoutBean.isTable					= currentIsTable;
	    	layoutBean.shapeID					= currentShapeID;

            layoutBean.viewResourceID	        = resourceID;
            layoutBean.view	                    = v;

			if ( currentIsXMLShape && !currentIsTable )
            {
				// Decorations that are XML shapes start with a fixed default color; tables and
				// plain drawables keep the bean's initial color.
				layoutBean.color				= Color.parseColor("#8B4513");
            }

			// The default size depends on the drawable. For example, a line starts at 20x100, the
			// small chairs at 50x50, the larger chairs at 125x125 or 150x150, the pool table and
			// drum set at 200x200, the microphone at 75x75, and everything else at 100x100.
			if (currentShapeID == R.drawable.dining_line)
            {
                layoutBean.width				= 20;
                layoutBean.height				= 100;
			}
			else if ( currentShapeID == R.drawable.tablegraphics_chair1  )
            {
				layoutBean.width				= 50;
				layoutBean.height				= 50;
			}
			else if ( currentShapeID == R.drawable.tablegraphics_chair2  )
            {
                layoutBean.width				= 50;
                layoutBean.height				= 50;
            }
			else if ( currentShapeID == R.drawable.tablegraphics_chair3  )
            {
                layoutBean.width				= 50;
                layoutBean.height				= 50;
            }
			else if ( currentShapeID == R.drawable.tablegraphics_chair4  )
            {
                layoutBean.width				= 50;
                layoutBean.height				= 50;
            }
			else if ( currentShapeID == R.drawable.tablegraphics_chair5  )
            {
                layoutBean.width				= 50;
                layoutBean.height				= 50;
            }
			else if ( currentShapeID == R.drawable.tablegraphics_chair6  )
            {
                layoutBean.width				= 125;
                layoutBean.height				= 125;
            }
			else if ( currentShapeID == R.drawable.tablegraphics_chair7  )
            {
                layoutBean.width				= 125;
                layoutBean.height				= 125;
            }
			else if ( currentShapeID == R.drawable.tablegraphics_chair8  )
            {
                layoutBean.width				= 125;
                layoutBean.height				= 125;
            }
			else if ( currentShapeID == R.drawable.tablegraphics_chair9  )
            {
                layoutBean.width				= 150;
                layoutBean.height				= 150;
            }
			else if ( currentShapeID == R.drawable.tablegraphics_chair10  )
            {
                layoutBean.width				= 125;
                layoutBean.height				= 125;
            }
			else if ( currentShapeID == R.drawable.tablegraphics_pooltable  )
            {
                layoutBean.width				= 200;
                layoutBean.height				= 200;
            }
			else if ( currentShapeID == R.drawable.tablegraphics_drumset  )
            {
                layoutBean.width				= 200;
                layoutBean.height				= 200;
            }
			else if ( currentShapeID == R.drawable.tablegraphics_microphone  )
            {
                layoutBean.width				= 75;
                layoutBean.height				= 75;
            }
			else
            {
                layoutBean.width				= 100;
                layoutBean.height				= 100;
			}
        }
        else
        {
			// The stored bean itself is edited, so v's ID must be a key in layoutMap; the view and
			// resourceID passed in are written back onto it.
			layoutBean							= layoutMap.get( v.getId() );
			layoutBean.view						= v;
	        layoutBean.viewResourceID	        = resourceID;
        }
        
        advancedDialog.setDiningLayoutBean( layoutBean );
    	advancedDialog.showDialog();
    }
    
    /**
     * Clears and drops the ID pools and section list when the activity is destroyed; layoutMap and
     * the used-ID sets are left as they are.
     */
    @Override
    public void onDestroy()
    {
    	super.onDestroy();
    	
    	if ( listDiningSection != null )    listDiningSection.clear();
    	if ( listOpenTables != null ) listOpenTables.clear();
    	if ( listImages != null ) listImages.clear();
    	if ( listReuseImages != null ) listReuseImages.clear();
    	
    	listDiningSection = null;
    	listOpenTables = null;
    	listImages = null;
    	listReuseImages = null;
    }

    
    /**
     * Reopens this same activity so another layout can be chosen, with the open and close
     * animations turned off. With unsaved changes a confirmation comes first: a positive answer
     * saves and stays on screen, and any other answer restarts without saving.
     */
    public void processOpen( View view )
    {
        if ( updateMade )
        {
            GenericCustomDialogKiosk dialog = new GenericCustomDialogKiosk( this, getString( R.string.dining_layout_setup_cancel ), true, true, null, getString( R.string.misc_NO ) );
            dialog.setTitle(getString(R.string.confirmation));
            dialog.setCustomIcon(R.drawable.icons_question);

            dialog.setCallback( new DialogCallbackInterface()
            {
                @Override public void requestComplete( double value )
                {
                    if ( value > 0 )
                    {
                        processSaveLayout( null );
                    } else
                    {
                        Intent intent = new Intent(DiningGraphicalLayoutSetupActivity.this, DiningGraphicalLayoutSetupActivity.class);
                        startActivity(intent);
                        overridePendingTransition(0, 0);
                        DiningGraphicalLayoutSetupActivity.this.finish();
                    }
                }

                @Override
                public void requestComplete( String value )
                {

                }
            } );

            dialog.showDialog();
        } else
        {
            Intent intent = new Intent(this, DiningGraphicalLayoutSetupActivity.class);
            startActivity(intent);
            overridePendingTransition(0, 0);
            finish();
        }
    }
    
    /**
     * With unsaved changes, asks first. A positive answer only starts a save and stays here; any
     * other answer goes home through the base class without saving.
     */
    @Override
    public void processHomeRequest( View view )
    {
        if ( updateMade )
        {
            GenericCustomDialogKiosk dialog = new GenericCustomDialogKiosk( this, getString( R.string.dining_layout_setup_cancel ), true, true, null, getString( R.string.misc_NO ) );
            dialog.setTitle(getString(R.string.confirmation));
            dialog.setCustomIcon(R.drawable.icons_question);

            dialog.setCallback( new DialogCallbackInterface()
            {
                @Override
                public void requestComplete( double value )
                {
                    if ( value > 0 )
                    {
                        processSaveLayout( null );
                    } else
                    {
                        DiningGraphicalLayoutSetupActivity.super.processHomeRequest( null );
                    }
                }

                @Override
                public void requestComplete( String value )
                {

                }
            } );

            dialog.showDialog();
        } else
        {
            super.processHomeRequest( null );
        }
    }   
    
    /**
     * Same prompt as the home request. A positive answer saves and stays on screen; any other
     * answer logs out through the base class without saving.
     */
    @Override
    public void processLogout( View view )
    {
        if ( updateMade )
        {
            GenericCustomDialogKiosk dialog = new GenericCustomDialogKiosk( this, getString( R.string.dining_layout_setup_cancel ), true, true, null, getString( R.string.misc_NO ) );
            dialog.setTitle(getString(R.string.confirmation));
            dialog.setCustomIcon(R.drawable.icons_question);

            dialog.setCallback( new DialogCallbackInterface()
            {
                @Override
                public void requestComplete( double value )
                {
                    if ( value > 0 )
                    {
                        processSaveLayout( null );
                    } else
                    {
                        DiningGraphicalLayoutSetupActivity.super.processLogout( null );
                    }
                }

                @Override
                public void requestComplete( String value )
                {

                }
            } );

            dialog.showDialog();
        } else
        {
            super.processLogout(null);
        }
    }    
    
    /**
     * Receives the events of one save request: it shows a spinner, updates vBeans and updateMade
     * on success, and reports any failure.
     */
    private class UpdateLayoutTask implements WSDLServiceEvents 
    {
    	/**
    	 * Created on the UI thread in startedRequest and dismissed by whichever event comes next,
    	 * provided the activity is still alive.
    	 */
    	private ProgressDialog progressDialog;  

    	public void startedRequest()
    	{  	
    		runOnUiThread(new Runnable()
			{
				@Override
                public void run()
                {
		    		// This must be run on the UI thread or it will throw an exception
			    	progressDialog = new PrecisionProgressDialog( DiningGraphicalLayoutSetupActivity.this );
				    progressDialog.setProgressStyle( ProgressDialog.STYLE_SPINNER );
				    progressDialog.setMessage( getString( R.string.dining_layout_update_task ) );
				    progressDialog.setIndeterminate( true );
                    // The spinner cannot be cancelled, so the user waits for the reply before
                    // editing again.
                    progressDialog.setCancelable( false );
			        progressDialog.show();
                }
			} );		        
    	}  
    	
    	public void requestFinished( String requestName, Object result )
    	{
    		if ( !isDestroyed() && progressDialog.isShowing() ) 
    		{
                try 
                {
                	progressDialog.dismiss();
                }
                catch ( Exception e )
                {
                };
    		}   
    		
		    // A reply that is null or unsuccessful shows an error and keeps updateMade set, so
		    // leaving the screen still prompts.
		    GenericBooleanResultWSBean resultBean	= ( GenericBooleanResultWSBean ) result;  
		    if ( resultBean != null && resultBean.isSuccess() )
		    {
		    	// Clear flag that user has made any local updates
		    	updateMade = false;
				// Success counts as saved: the flag is cleared and a toast shown.
				ViewUtils.displayLongToast( DiningGraphicalLayoutSetupActivity.this, getString( R.string.dining_layout_update_saved ), 1500L );

		    	// For a new layout, the integer returned in the result becomes its transCode, and
		    	// the bean is added and selected so that the next save updates it. For example,
		    	// with 2 layouts already in the list the new one goes at index 2 and
		    	// selectedBeanIndex becomes 2.
		    	if ( currentPrimaryKey <= 0 )
		    	{
                    currentDiningLayoutBean.transCode = resultBean.getResultIntData();
		    		vBeans.add( currentDiningLayoutBean );
		    		selectedBeanIndex = vBeans.size() - 1; // Point to newly added
		    	}

                // The entry whose transCode equals the returned integer is replaced by the saved
                // bean. availBackgrounds is copied over first because the saved bean never had it
                // set. For a new layout the matching entry is the bean just added.
                if ( vBeans != null )
                {
                    for ( int i = 0; i < vBeans.size(); i++ )
                    {
                        if ( vBeans.get( i ).transCode == resultBean.getResultIntData() )
                        {
                            currentDiningLayoutBean.availBackgrounds = vBeans.get( i ).availBackgrounds;
                            vBeans.set( i, currentDiningLayoutBean );
                        }
                    }
                }
		    }
		    else
		    {
	    		displayErrorMessage( resultBean != null ? resultBean.getResultMessage() : null );
		    }

        }
    	
    	/**
    	 * A message containing "failed to connect" is shown as the connection-timeout string; any
    	 * other failure passes null.
    	 */
    	public void finishedWithException( Exception ex )
    	{
    		if ( !isDestroyed() && progressDialog != null && progressDialog.isShowing() ) 
    		{
                try 
                {
                	progressDialog.dismiss();
                }
                catch ( Exception e )
                {
                };
    		}
			String message	= null;
			if ( ex.getMessage() != null ) if ( ex.getMessage().contains( "failed to connect" ) ) message	= getString( R.string.timeout_connection_error );
	    	displayErrorMessage( message );
        }
    	
    	/**
    	 * Dismisses the spinner again only if it still shows, so dismissing twice after a finish
    	 * is harmless.
    	 */
    	public void endedRequest()
    	{
    		if ( !isDestroyed() && progressDialog != null && progressDialog.isShowing() ) 
    		{
                try 
                {
                	progressDialog.dismiss();
                }
                catch ( Exception e )
                {
                };
    		}
        }
    }    
    
    /**
     * Receives the events of the layout lookup started in onCreate: it stores the results, starts
     * background image downloads and opens the selection dialog.
     */
    private class LookupLayoutTask implements WSDLServiceEvents 
    {
    	private ProgressDialog progressDialog;  

    	public void startedRequest()
    	{  	
    		runOnUiThread(new Runnable()
			{
				@Override
                public void run()
                {
		    		// This must be run on the UI thread or it will throw an exception
			    	progressDialog = new PrecisionProgressDialog( DiningGraphicalLayoutSetupActivity.this );
				    progressDialog.setProgressStyle( ProgressDialog.STYLE_SPINNER );
				    progressDialog.setMessage( getString( R.string.dining_layout_lookup ) );
				    progressDialog.setIndeterminate( true );
                    progressDialog.setCancelable( false );
			        progressDialog.show();
                }
			} );		        
    	}  
    	
    	public void requestFinished( String requestName, Object result )
    	{
    		if ( !isDestroyed() && progressDialog.isShowing() ) 
    		{
                try 
                {
                	progressDialog.dismiss();
                }
                catch ( Exception e )
                {
                };
    		}   
    		
		    // A null reply becomes an empty list and the selection dialog is not opened; only a
		    // non-null reply reaches selectLayout, even an empty one.
		    vBeans	= ( VectorCloudDiningLayoutBean ) result;
		    
		    if ( vBeans == null )
			{
				vBeans = new VectorCloudDiningLayoutBean();
			}
			else
			{
		    		try
		    		{
						// Download any new images found in any of the templates						
						StationDetailsBean detailsBean	= StationConfigSession.getStationDetailsBean();
		    			// The business ID and URL template come from the station session and are
		    			// used to build each download URL.
		    			int bizID						= detailsBean.getBusinessID();
		    			String imageQueryTemplateURL	= detailsBean.getImageServiceTemplateURL();
			
						String background;
		    			Set<String>         setFileNames    = new HashSet<>(4);
		    			
		    	    	if ( vBeans != null && vBeans.size() > 0 )
		    	    	{
		    				// Only the first layout's availBackgrounds is read; the set removes
		    				// duplicate file names.
		    				background = vBeans.get( 0 ).availBackgrounds;
		    				if ( background != null && background.length() > 0 )
		    				{		    					
		    					StringTokenizer st	= new StringTokenizer( background, ";" );		    					
		    			        while ( st.hasMoreTokens() )
	    		            	{
	    		            		// The file name is the text after ":+:"; blank names are
	    		            		// skipped.
	    		            		String token	= st.nextToken();
	    		            		int index		= token.indexOf( ":+:" );
	    		            		String fileName	= token.substring( index + 3 );
		    		            		
	    		            		if ( fileName != null && fileName.trim().length() > 0 )
	    		            		{
	    		            			setFileNames.add( fileName.trim() );
	    		            		}
            		            }
		    			        
		    			        if ( setFileNames.size() > 0 )
		    			        {	
				    				// The downloader is created only when at least one file is
				    				// missing locally, so nothing runs when every image already
				    				// exists.
				    				ImageDownloaderExecutor idE	= null;
		    			        	
		    			        	for ( String currentFileName : setFileNames )
									{
				    					if ( FileSystemImageLoader.getInstance().doesImageExist( currentFileName, DiningGraphicalLayoutSetupActivity.this ) ) continue;
	
										if ( idE == null )
				        				{			    				    			        	
				        					idE	= new ImageDownloaderExecutor( DiningGraphicalLayoutSetupActivity.this );
				        				}
	
				        				// MessageFormat puts the file name at {0} and the business
				        				// ID at {1}. The Integer is formatted as a locale number,
				        				// so in an English locale 12345 appears as "12,345".
				        				idE.queueImage( currentFileName, MessageFormat.format( imageQueryTemplateURL, currentFileName,
				        						Integer.valueOf( bizID ) ) );
									}
			    			 }
		    			}
		    	    }
		    		}
		    		catch ( Exception e )
		    		{
		    			// Any failure in the download step is only printed, and the selection
		    			// dialog still opens.
		    			e.printStackTrace();
		    		}

        	selectLayout();  
			}
    	}
    	
    	/**
    	 * A failed lookup shows an error and never opens the selection dialog.
    	 */
    	public void finishedWithException( Exception ex )
    	{
    		if ( !isDestroyed() ) 
    		{
    			if ( progressDialog != null && progressDialog.isShowing() )
    			{
	                try 
	                {
	                	progressDialog.dismiss();
	                }
	                catch ( Exception e )
	                {
	                };
    			}
    		}
    		
			String message	= null;
			// Only a message containing "failed to connect" is shown as the connection-timeout
			// string; any other failure passes null along with the true flag.
			if ( ex.getMessage() != null ) if ( ex.getMessage().contains( "failed to connect" ) ) message	= getString( R.string.timeout_connection_error );
	    	displayErrorMessage( message, true );
        }
    	
    	/**
    	 * Dismisses the spinner only if it is still showing after a finish or failure.
    	 */
    	public void endedRequest()
    	{
    		if ( !isDestroyed() && progressDialog != null && progressDialog.isShowing() ) 
    		{
                try 
                {
                	progressDialog.dismiss();
                }
                catch ( Exception e )
                {
                };
    		}
        }
    }    
}
