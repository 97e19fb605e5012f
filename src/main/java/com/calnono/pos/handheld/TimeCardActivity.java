/*
 * Shows an employee's time-clock records for a date range, optionally narrowed to one position,
 * with buttons to switch employee, position or dates and to show totals. The employee, position
 * and date fields hold the current filter. Each chooser updates them, rewrites the header through
 * setFilterHeaderText and calls retrieveTimeCards. That sends an asynchronous web-service request
 * whose RetrieveTimeCardsTask callbacks show a progress dialog, store the response in vTimeBeans
 * and feed the list adapter. Totals are summed from the last stored response, and switching
 * employee needs the view-all-timecards clearance.
 */
package com.calnono.pos.handheld;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.calnono.pos.cloud.database.SQLDatabaseHelper;
import com.calnono.pos.cloud.services.CloudEmployeeBean;
import com.calnono.pos.cloud.services.CloudPositionBean;
import com.calnono.pos.cloud.services.CloudServicesService;
import com.calnono.pos.cloud.services.CloudTimeClockOverviewBean;
import com.calnono.pos.cloud.services.CloudTimeClockRequest;
import com.calnono.pos.cloud.services.VectorCloudTimeClockOverviewBean;
import com.calnono.pos.cloud.services.WSDLServiceEvents;
import com.calnono.pos.cloud.services.WebServiceConnector;
import com.calnono.pos.cloud.utils.CalendarBeginAndEndDialog;
import com.calnono.pos.cloud.utils.CalendarCallbackInterface;
import com.calnono.pos.cloud.utils.GenericCustomDialogKiosk;
import com.calnono.pos.cloud.utils.MobileCheckbookUtils;
import com.calnono.pos.cloud.utils.MobileUtils;
import com.calnono.pos.cloud.utils.PrecisionProgressDialog;
import com.calnono.pos.cloud.utils.SecurityUtils;
import com.calnono.pos.cloud.utils.TimecardTotalsDialog;
import com.calnono.pos.customviews.EmployeeViewAdapter;
import com.calnono.pos.customviews.GenericDialogRow;
import com.calnono.pos.customviews.GenericDialogRowInterface;
import com.calnono.pos.customviews.TimeCardViewAdapter;

import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TimeCardActivity extends BasicActivity
{
	private ListView                        listView;
	private TextView                        tvFilterHeader;
	private TextView						tvPanelTitle;

	private TimeCardViewAdapter        		listAdapter;
	
	private SQLDatabaseHelper               sqlDatabaseHelper;
    private long							employeeCD;
    private String                          employeeName;
    /**
     * True only when the employee passed in holds the view-all-timecards permission. It is decided
     * once in onCreate and controls whether the choose-employee button is shown.
     */
    private boolean							bAllAccessClearance;
	/**
	 * Filter bounds sent as millisecond values in each request and shown in the header;
	 * processChooseDate resets them to the start and end of the chosen days.
	 */
	private Calendar						beginCalendar;
	private Calendar						endCalendar;
	
	private int								positionCD;			// 0=all
	private String							positionName;
    
	private static final SimpleDateFormat dateFormat = new SimpleDateFormat("E MM/dd/yy hh:mm a");
	/**
	 * Last response from the server; it is null until the first request finishes, so totals shown
	 * before then are zero.
	 */
	private VectorCloudTimeClockOverviewBean vTimeBeans;
	
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate( savedInstanceState );

        // Without an employeecd extra the code is 0, and a missing name becomes empty, so the
        // header formatting and toUpperCase never see null.
        employeeCD = getIntent().getLongExtra("employeecd", 0);
        
        employeeName = getIntent().getStringExtra("employeename");
        if( employeeName == null )
        	employeeName = "";
        
        sqlDatabaseHelper = SQLDatabaseHelper.getHelper( getApplicationContext() );
        // Decided for the employee who opened the screen; switching employees later through
        // processChooseEmployee does not change it.
        bAllAccessClearance = SecurityUtils.requestAuthorization( sqlDatabaseHelper, employeeCD, SecurityUtils.MGMT_VIEW_ALL_TIMECARD_SEC ) == SecurityUtils.AUTHRESULT_SUCCESS;
        
    	beginCalendar = MobileUtils.getBeginOfDayCurCal();
    	// The default window runs from seven days before the begin calendar's day through one day
    	// after the end calendar's day.
    	beginCalendar.add(Calendar.DAY_OF_YEAR, -7);			// default to past 7 days
    	endCalendar = MobileUtils.getEndOfDayCurCal();
    	endCalendar.add(Calendar.DAY_OF_YEAR, 1);				// through the end of tomorrow
    	
    	// Created without data; rows arrive through setTimeClockOverviewBeans when the first
    	// request finishes.
    	listAdapter = new TimeCardViewAdapter( this, null );
    	listAdapter.setEmployee( employeeCD, employeeName );
    	
    	initializeView();
    }

	@Override
	public void onResume()
    {
		super.onResume();
    }

    public void initializeView()
    {
        setContentView(R.layout.tablet_timecards);
        
		listView = (ListView)findViewById(R.id.timecards_list);
		tvFilterHeader = (TextView)findViewById(R.id.timecards_filterheader);
		tvPanelTitle = (TextView)findViewById(R.id.timecards_employeename);
		
		listView.setAdapter( listAdapter );
		// Without clearance the employee chooser is removed from the layout, so the user sees only
		// the cards of the employee passed in.
		if( bAllAccessClearance == false ) {
			findViewById(R.id.timecards_chooseempl_btn).setVisibility(View.GONE);
		}
		
		setEmployeeAndNotificationBar( MobileCheckbookUtils.getReceiptServerName(employeeName, employeeCD) );
		setFilterHeaderText();
		
		// The first fetch uses the default window and all positions, since positionCD starts at 0.
		retrieveTimeCards();
    }
    
    private void setFilterHeaderText()
    {
		tvPanelTitle.setText( MessageFormat.format( getString( R.string.timecards_title ), employeeName.toUpperCase() ) );

    	// A positive positionCD selects the format that also names the position. A value of 0 uses
    	// the all-positions format, so positionName is not read while it may still be null.
    	if( positionCD > 0 )
    		tvFilterHeader.setText(
    				MessageFormat.format( getString( R.string.timecards_filter_spec_position ), dateFormat.format( beginCalendar.getTime() ), dateFormat.format( endCalendar.getTime() ),
    						positionName ) );
    	else
    		tvFilterHeader.setText( MessageFormat.format( getString( R.string.timecards_filter ), dateFormat.format( beginCalendar.getTime() ), dateFormat.format( endCalendar.getTime() ) ) );
    }
    
	/**
	 * Builds the request from the current filter fields, so callers must update those fields
	 * before calling. A fresh RetrieveTimeCardsTask is attached each time, and any exception while
	 * building or sending is only printed, leaving the list unchanged.
	 */
	private void retrieveTimeCards()
    {
        try {
        	CloudTimeClockRequest ctcb = new CloudTimeClockRequest();
        	ctcb.employeeCD = employeeCD;
        	ctcb.queryBeginDateAsLong = beginCalendar.getTimeInMillis();
        	ctcb.queryEndDateAsLong = endCalendar.getTimeInMillis();
        	ctcb.positionCD = positionCD;
        	
    		CloudServicesService wsdlConnect = WebServiceConnector.getWebServiceConnector( this );
    		wsdlConnect.setEventHandler( new RetrieveTimeCardsTask() );
    		wsdlConnect.getTimeClockInformationBeanAsync( ctcb );
        } catch( Exception e ) { e.printStackTrace(); }
    }
	
    public void processDone(View view)
    {
		// Done returns to the login screen with a fade and removes this activity from the back
		// stack.
		Intent intent = new Intent( this, LoginActivity.class );
		startActivity( intent );
        overridePendingTransition( R.anim.fadein_anim, R.anim.fadeout_anim );
        finish();
    }

    public void processViewTotals(View view)
    {
    	// Hours and pay are summed over every card in the last response, so cards of 8.0 and 6.5
    	// hours give 14.5; nothing is fetched again.
    	double nTotalHoursWorked = 0;
    	double nTotalGrossPay = 0;
    	
    	if( vTimeBeans != null ) {
    		for( CloudTimeClockOverviewBean nextTimeCard : vTimeBeans ) {
    			nTotalHoursWorked += nextTimeCard.getTotalTimeWorked();
    			nTotalGrossPay += nextTimeCard.getGrossPay();
    		}
    	}
    	
    	TimecardTotalsDialog timecardTotalDialog = new TimecardTotalsDialog( this, employeeName, nTotalHoursWorked, nTotalGrossPay );
    	timecardTotalDialog.showDialog();
    } 

	/**
	 * Web-service callbacks for one time-card request. The progress dialog created in
	 * startedRequest is dismissed in endedRequest or finishedWithException.
	 */
	private class RetrieveTimeCardsTask implements WSDLServiceEvents
	{
		private ProgressDialog progressDialog;
		
		public RetrieveTimeCardsTask() 
		{
		}

		public void startedRequest()
		{
	    	 // Posted to the UI thread because the dialog has to be created and shown there.
	    	 runOnUiThread(new Runnable()
	    	    { public void run()
	    	    {
	    	    	progressDialog = new PrecisionProgressDialog( TimeCardActivity.this );
	    	    	progressDialog.setProgressStyle( ProgressDialog.STYLE_SPINNER );
	    	    	progressDialog.setMessage( getString( R.string.timecards_retrieving_status ) );
	    	    	progressDialog.setIndeterminate(true);
	    	    	progressDialog.setCancelable(false);
	    	    	progressDialog.show();
	    	    }
	    	 });
		}

		public void requestFinished(String request, Object objResponse)
		{
			// Keeps the response for processViewTotals, then replaces the list rows and scrolls
			// back to the first row.
			vTimeBeans = (VectorCloudTimeClockOverviewBean)objResponse;
			listAdapter.setTimeClockOverviewBeans( vTimeBeans );
			listView.setSelection( 0 );
		}

		public void finishedWithException(Exception ex)
		{
	     	// Dismissal is skipped once the activity is destroyed, and any error from dismiss is
	     	// swallowed, since the window may already be gone.
	     	if( !isDestroyed() && progressDialog != null && progressDialog.isShowing() ) 
	    	{   try{ progressDialog.dismiss(); }catch( Exception e ){}
	    	}
			
			// Shows the generic error message after the progress dialog has been closed.
			displayErrorMessage( null, false, true );
		}
		
		public void endedRequest()
		{
	     	if( !isDestroyed() && progressDialog != null && progressDialog.isShowing() ) 
	    	{   try{ progressDialog.dismiss(); }catch( Exception e ){}
	    	}
		}
	}

	@SuppressWarnings("unchecked")
	public void processChooseEmployee( View view )
	{
		// Display the employee selection dialog.
		final GenericCustomDialogKiosk dialog = new GenericCustomDialogKiosk( this );

		LayoutInflater inflator = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View customContent = inflator.inflate( R.layout.dialog_listviewcontent, null );
		
		// initialize list view for employees
		final ListView listView = (ListView)customContent.findViewById( R.id.dialog_listview );
		// Loads every employee from the local database into the dialog list; the click position
		// indexes straight into this list.
		final List< CloudEmployeeBean > listObjects = sqlDatabaseHelper.getAllEmployees( 0L );
		EmployeeViewAdapter listViewAdapter = new EmployeeViewAdapter( this, listObjects );
		listView.setAdapter( listViewAdapter );
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
    		public void onItemClick( AdapterView<?> parent, View itemView, int position, long id )
    		{
    		    int selItemIndex = position;
    		    CloudEmployeeBean selectedEmployee = listObjects.get( selItemIndex );
    		    employeeCD = selectedEmployee.getEmployeeCD();
    		    employeeName = selectedEmployee.getEmpName();
    		    listAdapter.setEmployee( employeeCD, employeeName );
    		    // Switching employee resets the position filter to all, so a position chosen
    		    // earlier does not hide the new employee's cards; the dates are kept.
    		    positionCD = 0;											// set back to default
    		    positionName = getString( R.string.timecards_allpositions );
    		    
	    	    dialog.dismissDialog();
	    		setFilterHeaderText();
	    	    retrieveTimeCards();
	    	    listObjects.clear();
    		}
    	});
		
        dialog.setTitle(getString( R.string.timecards_switch_employee) );
        dialog.hideActionButtons();
        dialog.setCustomContent( customContent );
        dialog.show();
	}
	
	@SuppressWarnings("unchecked")
	public void processChoosePosition( View view )
	{
        final List<CloudPositionBean> listPositions = sqlDatabaseHelper.getAllPositions();
        List<GenericDialogRowInterface> rows = new ArrayList<GenericDialogRowInterface>();

        // add a first  position that is all selection
    	CloudPositionBean positionBean = new CloudPositionBean();
    	positionBean.setPositionCD( 0L );
    	positionBean.setPositionTitle( getString( R.string.timecards_position_default ) );
    	// An all-positions entry with code 0 goes in at index 0, so each dialog row index equals
    	// its index in listPositions.
    	listPositions.add( 0, positionBean );

    	// create dialog
        for ( CloudPositionBean nextPosition : listPositions ) {
        	rows.add( new GenericDialogRow( nextPosition.getPositionTitle(), R.drawable.icons_roundbutton) );
        }
        
        // Cancel is appended after the positions, so its row index equals listPositions.size().
        rows.add(new GenericDialogRow( getString( R.string.Cancel ), R.drawable.icons_cancel));
        final GenericCustomDialogKiosk positionDialog = new GenericCustomDialogKiosk( this, rows, getString( R.string.timecards_position) );
        positionDialog.show();
        positionDialog.setListViewOnClickListener( new AdapterView.OnItemClickListener()
        {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id)
            {
                positionDialog.dismissDialog();
                
                // Rejects the Cancel row. With three stored positions the list holds four entries
                // and Cancel sits at index 4, which fails this test and only closes the dialog.
                if( position < listPositions.size() ) {
                	positionCD = (int)listPositions.get( position ).getPositionCD();
                	positionName = listPositions.get( position ).getPositionTitle();
                	 
                	setFilterHeaderText();
                	retrieveTimeCards();
                }
            }
        });
	}
	
	public void processChooseDate( View view )
	{
		CalendarBeginAndEndDialog calendarDialog = new CalendarBeginAndEndDialog( this, beginCalendar, endCalendar, false, new CalendarCallbackInterface()
		{
            public void requestComplete(long beginDate, long endDate)
            {
            	// The chosen dates are widened to whole days: begin moves to 00:00:00.000 and end
            	// to 23:59:59.999, so both chosen days are fully included.
            	beginCalendar.setTimeInMillis( beginDate );
            	endCalendar.setTimeInMillis( endDate );
            	
            	beginCalendar.set( Calendar.HOUR_OF_DAY, 0);
            	beginCalendar.set( Calendar.MINUTE, 0);
            	beginCalendar.set( Calendar.SECOND, 0);
            	beginCalendar.set( Calendar.MILLISECOND, 0);
            	
            	endCalendar.set( Calendar.HOUR_OF_DAY, 23);
            	endCalendar.set( Calendar.MINUTE, 59);
            	endCalendar.set( Calendar.SECOND, 59);
            	endCalendar.set( Calendar.MILLISECOND, 999);
            	
            	setFilterHeaderText();
            	retrieveTimeCards();
            }
		});
		
		calendarDialog.showDialog();
	}
}
