/*
 * Collects report parameters in a non-cancelable modal dialog and returns them through
 * ReportDialogCallbackInterface. The main view shows start and end date rows, a sort-order row and
 * a done bar, and flags on the CloudReportsBean decide which of these appear. Tapping a date row
 * copies that calendar into selectedCalendar and swaps the main rows for an inline month grid,
 * with an optional 12-hour clock. The calendar's Done button writes the picked day and time back
 * with saveCalendarValue. Report done builds a ReportRequestBean from the station session, both
 * calendars and the sort choice, then dismisses. One shared click listener dispatches every button
 * by view id, and the day-grid adapter reads the same selection fields.
 */
package com.calnono.pos.cloud.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnono.pos.cloud.beans.ReportRequestBean;
import com.calnono.pos.cloud.model.StationDetailsBean;
import com.calnono.pos.cloud.services.CloudReportsBean;
import com.calnono.pos.customviews.GenericDialogRow;
import com.calnono.pos.customviews.GenericDialogRowInterface;
import com.calnono.pos.handheld.BasicActivity;
import com.calnono.pos.handheld.BasicFragmentActivity;
import com.calnono.pos.handheld.R;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * The dialog is built once, in setView during construction, so create() hands back that same
 * instance rather than a new one.
 */
public class ReportDialog extends PrecisionAlertDialogBuilder {
	private View view;
	
	private AlertDialog dialog;
	
	private TextView tvTitle;
	private LayoutInflater inflater;
	private Activity context;
	/**
	 * All three formats use Locale.ROOT, so labels do not follow the device locale.
	 */
	private SimpleDateFormat sdfTitle = new SimpleDateFormat("MMMM, yyyy", Locale.ROOT);
	private SimpleDateFormat sdfSelected = new SimpleDateFormat("MMM. dd, yyyy", Locale.ROOT);
	private SimpleDateFormat sdfSelectedTime = new SimpleDateFormat("MMM. dd, yyyy hh:mm a", Locale.ROOT);
	/**
	 * Stays true only when the report allows time selection, and picks the time-bearing format for
	 * every date label.
	 */
	private boolean bTimeDetail = true;
	
	/**
	 * Stays false when the context is neither BasicActivity nor BasicFragmentActivity.
	 */
	private boolean isSmallScreen;
	
	// the calendar currently being edited (start or end)
	private Calendar selectedCalendar;
	/**
	 * Start and end begin as the current day; the constructor shifts either one by a minute offset
	 * when its row is disabled.
	 */
	private Calendar startCalendar = MobileUtils.getBeginOfDayCurCal();
	private Calendar endCalendar = MobileUtils.getEndOfDayCurCal();
	
	/**
	 * Tells saveCalendarValue which of the two calendars receives the picked values.
	 */
	private int curCalendarType = CALENDAR_START;
	
	private static final int CALENDAR_START = 1;
	private static final int CALENDAR_END = 2;
	
	/**
	 * The committed pick inside the calendar view. The grid highlights selectedDay only when month
	 * and year match the page shown, so paging through months leaves the selection where it is.
	 */
	private int selectedDay;
	private int selectedMonth;
	private int selectedYear;
	
	/**
	 * Captured once in the constructor, so the Today button and the green highlight keep that date
	 * even if the dialog stays open past midnight.
	 */
	private int todayDay;
	private int todayMonth;
	private int todayYear;
	private Calendar todaysCalendar;
	
	// main view
	private View viewCalendarDialog;
	private View viewStartDate;
	private View viewEndDate;
	private View viewSortOrder;
	private TextView textViewOrder;
	private View viewActionBar;
	
	// calendar view
	private View viewCalendarTimeBtn;
	private View viewTimeClock;
	private TextView tvHour;
	private TextView tvMinute;
	private TextView tvAMPM;
	private ImageView orderByIcon;
	private ArrayList<String> orderByOptions;

    /**
     * Index 0 is Sunday, which matches the grid offset taken as DAY_OF_WEEK minus 1.
     */
    private String[] headings = { "Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat" };
    private TextView tvCurMonth;
    private DaySelectionAdapter dayAdapter;
    private TextView tvSelectedDate;
    
    /**
     * Two-digit minutes, e.g. 5 becomes "05".
     */
    private NumberFormat formatter = new DecimalFormat("00");	
    /**
     * Clock state in 12-hour form: selHour runs 1..12, and 12 stands for Calendar.HOUR value 0.
     */
    private int selHour = 1; 
    private int selMinute = 0;
    private int selAMPM = Calendar.AM;
	
    /**
     * orderBy defaults to the first valid option. ascDesc stays empty until the user picks a row
     * in the order dialog, so a request can carry an empty direction.
     */
    private String orderBy = "";
    private String ascDesc = "";
	
	private ReportDialogCallbackInterface callBack;
	private CloudReportsBean cloudReportBean;
	
	/**
	 * Order matters here: tvTitle must be assigned before setTitle runs, and setView creates the
	 * AlertDialog, so every lookup after it works on the view already attached.
	 */
	public ReportDialog(final Activity context, CloudReportsBean cloudReportBean, ReportDialogCallbackInterface callBack) {
		super(context);
		this.context = context;
		inflater = context.getLayoutInflater();
		
        if(context instanceof BasicActivity) {
            BasicActivity activity = (BasicActivity) context;
            this.isSmallScreen = activity.isSmallScreen();
        } else if(context instanceof BasicFragmentActivity) {
            BasicFragmentActivity activity = (BasicFragmentActivity) context;
            this.isSmallScreen = activity.isSmallScreen();
        }
		
		this.cloudReportBean = cloudReportBean;
		this.callBack = callBack;
		
		View titleView = inflater.inflate(R.layout.dialog_custom_title, null);
		
		(titleView.findViewById(R.id.dialog_erroricon)).setVisibility(View.VISIBLE);
		((ImageView) titleView.findViewById(R.id.dialog_erroricon)).setImageResource(R.drawable.icons_reports);
		
		tvTitle = ((TextView) titleView.findViewById(R.id.dialog_title));
		
		ImageView ibX = (ImageView) titleView.findViewById(R.id.dialog_dismiss);
		// Because the dialog is not cancelable, this icon is the way out besides report done; it
		// dismisses and tells the callback the request was cancelled.
		ibX.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				dismissDialog();
				requestCancelled();
			}
			
		});
		
		setCustomTitle(titleView);
		// This goes to the overriding setTitle, which writes into tvTitle, so it must follow the
		// assignment above.
		setTitle(context.getString(R.string.report_parameters));
		
		this.view = inflater.inflate(R.layout.report_param_dialog, null);
		
		setView(this.view);
		
		ButtonOnClickListener buttonOnClickListener = new ButtonOnClickListener();
		
		viewCalendarDialog = view.findViewById(R.id.calendar_container);
		
		viewStartDate = view.findViewById(R.id.report_startdate);
		viewEndDate = view.findViewById(R.id.report_endDate);
		viewSortOrder = view.findViewById(R.id.report_sortorder);
		textViewOrder = ((TextView) view.findViewById(R.id.report_sortorder_orderby));
		viewActionBar = view.findViewById(R.id.report_actionbar);
		
		// A hidden date row can't be edited, so its calendar is shifted instead. For example, a
		// begin offset of -1440 minutes moves the start from the beginning of today to the
		// beginning of yesterday; Calendar.add carries across day and month boundaries.
		if(!cloudReportBean.isEnableBeginDate()) {
			viewStartDate.setVisibility(View.GONE);
			startCalendar.add(Calendar.MINUTE, cloudReportBean.getBeginDateOffset());
		}
		
		if(!cloudReportBean.isEnableEndDate()) {
			viewEndDate.setVisibility(View.GONE);
			endCalendar.add(Calendar.MINUTE, cloudReportBean.getEndDateOffset());
		}
		
		if(!cloudReportBean.isOrderByEnabled()) viewSortOrder.setVisibility(View.GONE);
		
		// Clock views and listeners are wired only here. Without time selection they stay null and
		// the time icon is hidden, which leaves showTimeClock unreachable.
		if (cloudReportBean.isEnableTimeSel()){
			viewCalendarTimeBtn = view.findViewById(R.id.calendar_selection);
			viewTimeClock = view.findViewById(R.id.time_container);
			
			tvHour = (TextView) viewTimeClock.findViewById(R.id.time_hour_field);
			tvMinute = (TextView) viewTimeClock.findViewById(R.id.time_minute_field);
			tvAMPM = (TextView) viewTimeClock.findViewById(R.id.time_ampm_field);
			
			viewTimeClock.findViewById(R.id.time_hour_plus).setOnClickListener(buttonOnClickListener);
			viewTimeClock.findViewById(R.id.time_hour_minus).setOnClickListener(buttonOnClickListener);
			viewTimeClock.findViewById(R.id.time_minute_plus).setOnClickListener(buttonOnClickListener);
			viewTimeClock.findViewById(R.id.time_minute_minus).setOnClickListener(buttonOnClickListener);
			viewTimeClock.findViewById(R.id.time_ampm_plus).setOnClickListener(buttonOnClickListener);
			viewTimeClock.findViewById(R.id.time_ampm_minus).setOnClickListener(buttonOnClickListener);
			viewTimeClock.findViewById(R.id.time_now).setOnClickListener(buttonOnClickListener);
			viewTimeClock.findViewById(R.id.time_cancel).setOnClickListener(buttonOnClickListener);
			viewTimeClock.findViewById(R.id.time_done).setOnClickListener(buttonOnClickListener);
			
			viewCalendarTimeBtn.setOnClickListener(buttonOnClickListener);
		} else {
			bTimeDetail = false;
			view.findViewById(R.id.calendar_timeicon).setVisibility(View.GONE);
		}
		
		// on click listeners for main view
		viewActionBar.findViewById(R.id.report_done).setOnClickListener(buttonOnClickListener);
		viewStartDate.findViewById(R.id.report_startdate_btn).setOnClickListener(buttonOnClickListener);
		viewEndDate.findViewById(R.id.report_enddate_btn).setOnClickListener(buttonOnClickListener);
		
		// The first valid option becomes the label. With no valid options, orderBy stays empty and
		// the row shows no text.
		if (cloudReportBean.isOrderByEnabled()){
			viewSortOrder.findViewById(R.id.report_sortorder_btn).setOnClickListener(buttonOnClickListener);
			orderByIcon = (ImageView) viewSortOrder.findViewById(R.id.report_sortorder_icon);
			
			orderByOptions = new ArrayList<String>();
			setOrderByOptions();
			if (orderByOptions.size() > 0){
				orderBy = orderByOptions.get(0);
				textViewOrder.setText(orderBy.toUpperCase());
			}
		}
		
		// Runs after bTimeDetail is settled above, so the labels already use the right format.
		updateDateFields();
		
		// calendar view
		tvCurMonth = ((TextView) view.findViewById(R.id.calendar_curmonthyear));
		tvSelectedDate = ((TextView) view.findViewById(R.id.calendar_selecteddate));

        // today's date
        todaysCalendar = Calendar.getInstance();
        
		todayDay = this.todaysCalendar.get(Calendar.DAY_OF_MONTH);
		todayMonth = this.todaysCalendar.get(Calendar.MONTH);
		todayYear = this.todaysCalendar.get(Calendar.YEAR);
		
		// set the adapter for the GridView
		dayAdapter = new DaySelectionAdapter();
		GridView dayGridView = (GridView) view.findViewById(R.id.calendar_days);	
		dayGridView.setAdapter(dayAdapter);
		
		// button on click listeners
		// back one year
		Button b = (Button) view.findViewById(R.id.calendar_backyear);
		b.setOnClickListener(buttonOnClickListener);
		
		// back one month
		b = (Button) view.findViewById(R.id.calendar_backmonth);
		b.setOnClickListener(buttonOnClickListener);
		
		// forward one year
		b = (Button) view.findViewById(R.id.calendar_forwardyear);
		b.setOnClickListener(buttonOnClickListener);
		
		// forward one month
		b = (Button) view.findViewById(R.id.calendar_forwardmonth);
		b.setOnClickListener(buttonOnClickListener);
		
		// cancel
		b = (Button) view.findViewById(R.id.calendar_cancel);
		b.setOnClickListener(buttonOnClickListener);
		
		// today
		b = (Button) view.findViewById(R.id.calendar_today);
		b.setOnClickListener(buttonOnClickListener);
		
		// done
		b = (Button) view.findViewById(R.id.calendar_done);
		b.setOnClickListener(buttonOnClickListener);

        // On small screens the month label is hidden, and showCalendar and the navigation buttons
        // write the month into the dialog title instead.
        if(isSmallScreen) {
            view.findViewById(R.id.calendar_curmonthyear).setVisibility(View.GONE);
        }
	}
	
	/**
	 * Refreshes both row labels from startCalendar and endCalendar; called at construction and
	 * after every save.
	 */
	private void updateDateFields() {
		if (bTimeDetail){
			((TextView) viewStartDate.findViewById(R.id.report_startdate_field)).setText(sdfSelectedTime.format(startCalendar.getTime()));
			((TextView) viewEndDate.findViewById(R.id.report_enddate_field)).setText(sdfSelectedTime.format(endCalendar.getTime()));
		} else {
			((TextView) viewStartDate.findViewById(R.id.report_startdate_field)).setText(sdfSelected.format(startCalendar.getTime()));
			((TextView) viewEndDate.findViewById(R.id.report_enddate_field)).setText(sdfSelected.format(endCalendar.getTime()));
		}
	}
	
	/**
	 * Builds the dialog as soon as the view is set. Zero view spacing and a transparent window
	 * background let the layout draw its own frame. Each call creates a new dialog, and the
	 * constructor calls it once.
	 */
	public AlertDialog.Builder setView(View view) {
		this.view = view;
		dialog = super.create();
		dialog.setCancelable(false);
		dialog.setView(view, 0, 0, 0, 0);
		
		dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		
		return this;
	}
	
	public void showDialog() {
		dialog.show();
	}
	
	/**
	 * Passes the view and title to MobileUtils.setViewForGC before dismissing. Dismiss is skipped
	 * when the activity is already destroyed, and any exception it throws is swallowed.
	 */
	public void dismissDialog(boolean hideKeyboard) {
		if (hideKeyboard){
			MobileUtils.hideSoftKeyboard(context);
		}
		
		if(view != null) MobileUtils.setViewForGC(view);
		MobileUtils.setViewForGC(tvTitle);
		
		if(!context.isDestroyed() && dialog != null) {
			try {
				dialog.dismiss();
			} catch(Exception e) {
				
			}
		}
	}
	
	public void dismissDialog() {
		dismissDialog(true);
	}
	
	public AlertDialog create() {
		return dialog;
	}
	
	/**
	 * A null title is ignored and the previous text is kept.
	 */
	public void setTitle(String title) {
		if(title != null) {
			tvTitle.setText(title);
		}
	}
	
	/**
	 * Precondition: selectedCalendar must already be set by a date-row click. Opening copies its
	 * date into selectedDay, selectedMonth and selectedYear. Closing brings the rows back per the
	 * bean flags, so disabled rows stay hidden.
	 */
	private void showCalendar(boolean bShow) {
		if (bShow){
			selectedDay = selectedCalendar.get(Calendar.DAY_OF_MONTH);
			selectedMonth = selectedCalendar.get(Calendar.MONTH);
			selectedYear = selectedCalendar.get(Calendar.YEAR);
		}
		
		viewStartDate.setVisibility(bShow || !cloudReportBean.isEnableBeginDate() ? View.GONE : View.VISIBLE);
		viewEndDate.setVisibility(bShow || !cloudReportBean.isEnableEndDate() ? View.GONE : View.VISIBLE);
		viewSortOrder.setVisibility(bShow || !cloudReportBean.isOrderByEnabled() ? View.GONE : View.VISIBLE);
		viewActionBar.setVisibility(bShow ? View.GONE : View.VISIBLE);
		viewCalendarDialog.setVisibility(bShow ? View.VISIBLE : View.GONE);
		
		if (bShow){
			tvCurMonth.setText(sdfTitle.format(selectedCalendar.getTime()));

            if(isSmallScreen) {
                tvTitle.setText(sdfTitle.format(selectedCalendar.getTime()));
            }

			if (bTimeDetail){
				tvSelectedDate.setText(sdfSelectedTime.format(selectedCalendar.getTime()));
			} else {
				tvSelectedDate.setText(sdfSelected.format(selectedCalendar.getTime()));
			}
			
			// Recomputes the weekday offset for the page before the grid redraws.
			dayAdapter.revalidateDisplay();
			Animation anim = AnimationUtils.loadAnimation(context, R.anim.security_pull_up_from_bottom);
			viewCalendarDialog.startAnimation(anim);
		}
	}
	
	/**
	 * Pushes the three clock fields to their labels.
	 */
	private void setTime() {
		tvHour.setText(String.valueOf(selHour));
		tvMinute.setText(formatter.format(selMinute));		
	    tvAMPM.setText((selAMPM == Calendar.AM ? "AM" : "PM"));
	}	
	
	/**
	 * The calendar is hidden in both branches and shown again only when the clock closes.
	 * Calendar.HOUR runs 0..11, so 0 shows as 12: 00:30 shows 12:30 AM and 12:15 shows 12:15 PM.
	 */
	private void showTimeClock(boolean bShow){
		viewCalendarDialog.setVisibility(View.GONE);
		
		if (bShow){
			viewTimeClock.setVisibility(View.VISIBLE);
			int calHour = selectedCalendar.get(Calendar.HOUR);
			selHour = (calHour == 0 ? 12 : calHour);
			selMinute = selectedCalendar.get(Calendar.MINUTE);
			selAMPM = selectedCalendar.get(Calendar.AM_PM);
			setTime();
			
			Animation anim = AnimationUtils.loadAnimation(context, R.anim.security_pull_up_from_bottom);
			viewTimeClock.startAnimation(anim);
		} else {
			viewCalendarDialog.setVisibility(View.VISIBLE);
			viewTimeClock.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Takes the day from the selected fields and the time from the clock fields, not from
	 * selectedCalendar itself. selHour 12 maps back to HOUR 0, so 12 with PM saves as noon.
	 * Seconds and milliseconds are left as they were.
	 */
	private void saveCalendarValue() {
		if(curCalendarType == CALENDAR_START) {		
			startCalendar.set(Calendar.DAY_OF_MONTH, selectedDay);
			startCalendar.set(Calendar.MONTH, selectedMonth);
			startCalendar.set(Calendar.YEAR, selectedYear);
			
			startCalendar.set(Calendar.HOUR, selHour == 12 ? 0 : selHour);
			startCalendar.set(Calendar.MINUTE, selMinute);
			startCalendar.set(Calendar.AM_PM, selAMPM);
			
		} else {
			endCalendar.set(Calendar.DAY_OF_MONTH, selectedDay);
			endCalendar.set(Calendar.MONTH, selectedMonth);
			endCalendar.set(Calendar.YEAR, selectedYear);
			
			endCalendar.set(Calendar.HOUR, selHour == 12 ? 0 : selHour);
			endCalendar.set(Calendar.MINUTE, selMinute);
			endCalendar.set(Calendar.AM_PM, selAMPM);
		}
		
		updateDateFields();
	}
	
	/**
	 * Wraps across the hour: 59 plus one becomes 00 and advances the hour, and 00 minus one
	 * becomes 59 and moves the hour back.
	 */
	private void setTimeMinutes(boolean bUp){
		selMinute = (bUp ? (selMinute + 1) : (selMinute - 1));
		
		if (selMinute >= 60){
			selMinute = 0;
			setTimeHour(true);
		} else if (selMinute < 0){
			selMinute = 59;
			setTimeHour(false);
		}
		
		tvMinute.setText(formatter.format(selMinute));
	}
		
	/**
	 * The AM/PM check uses the raw value before wrapping. 11 up gives 12 and flips AM to PM; 12
	 * down gives 11 and flips back. 12 up gives 13, which wraps to 1 with no flip, and 1 down
	 * gives 0, which becomes 12 with no flip.
	 */
	private void setTimeHour(boolean bUp){
		selHour = (bUp ? (selHour + 1) : (selHour - 1));
		
		if (bUp ? selHour == 12 : selHour == 11){
			setAMPM();
	      }
		
		if(selHour > 12) {
			selHour = 1;
		} else if(selHour == 0) {
			selHour = 12;
		}
		
		tvHour.setText(String.valueOf(selHour));
	}	
	
	/**
	 * Toggles between Calendar.AM and Calendar.PM and refreshes the label.
	 */
	private void setAMPM() {
		selAMPM = (selAMPM == Calendar.AM ? Calendar.PM : Calendar.AM);
		tvAMPM.setText((selAMPM == Calendar.AM ? "AM" : "PM"));
	}		
	
	/**
	 * Station connection credentials and identifiers come from StationConfigSession, and both
	 * calendars go out as epoch milliseconds. The calendar fields are nulled after the callback
	 * returns, and the report_done handler dismisses right after.
	 */
	private void requestComplete() {
		StationDetailsBean stationDetailsBean = StationConfigSession.getStationDetailsBean();
		final ReportRequestBean reportRequestBean = new ReportRequestBean();
		
		reportRequestBean.setUserName(stationDetailsBean.getConnectionUsername());
		reportRequestBean.setPassword(stationDetailsBean.getConnectionPassword());
    	reportRequestBean.setBusinessID(stationDetailsBean.getBusinessID());
    	reportRequestBean.setStoreFrontCD(stationDetailsBean.getStoreFrontCD());
    	reportRequestBean.setReportCD(cloudReportBean.getReportID());
    	reportRequestBean.setBeginDate(startCalendar.getTimeInMillis());
    	reportRequestBean.setEndDate(endCalendar.getTimeInMillis());
    	reportRequestBean.setAscDesc(ascDesc);
    	reportRequestBean.setOrderBy(orderBy);
    	
    	callBack.requestComplete(reportRequestBean);
    	
    	startCalendar = null;
    	endCalendar = null;
    	todaysCalendar = null;
	}
	
	private void requestCancelled() {
		callBack.requestCancelled();
	}
	
	/**
	 * The list holds each option ascending, then each option descending, then Cancel. With two
	 * options, rows 0-1 are ASC, rows 2-3 are DESC and row 4 is Cancel. The count is 5, so pos 4
	 * fails the 5 > 5 test and only dismisses.
	 */
	private void processOrderBy(){
		final List<GenericDialogRowInterface> choices = new ArrayList<GenericDialogRowInterface>();
		
		for (String row : orderByOptions){
			choices.add(new GenericDialogRow(row, R.drawable.icons_ascending, "ASC"));
		}
		
		for (String row : orderByOptions){
			choices.add(new GenericDialogRow(row, R.drawable.icons_descending, "DESC"));
		}	
		choices.add(new GenericDialogRow(context.getString(R.string.Cancel), R.drawable.icons_cancel));
		
		final GenericCustomDialogKiosk orderByDialog = new GenericCustomDialogKiosk(context, choices, context.getString(R.string.reports_orderby_title));
		orderByDialog.setListViewOnClickListener(new AdapterView.OnItemClickListener(){

			public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
				// the last row is the cancel option
				if (parent.getCount() > pos + 1) {
					// The display value is the option text and the identifier is the direction,
					// "ASC" or "DESC".
					orderBy = choices.get(pos).getDisplayValue();
					ascDesc = choices.get(pos).getIdentifier();
					textViewOrder.setText(orderBy.toUpperCase());
					if (ascDesc.equalsIgnoreCase("ASC")){
						orderByIcon.setImageResource(R.drawable.icons_ascending);
					} else {
						orderByIcon.setImageResource(R.drawable.icons_descending);
					}
				}
				orderByDialog.dismissDialog();
			}
			
		});
		
		orderByDialog.show();
	}
	
	/**
	 * Keeps options 1 to 8 in order and skips null, blank or literal "null" values, in any case;
	 * duplicates are kept. orderByOptions must exist before this runs.
	 */
	private void setOrderByOptions(){
		if (cloudReportBean != null){

			if(cloudReportBean.getOrderByOpt1() != null 
					&& cloudReportBean.getOrderByOpt1().trim().length() > 0
					&& !cloudReportBean.getOrderByOpt1().equalsIgnoreCase("null")) {
				orderByOptions.add(cloudReportBean.getOrderByOpt1());
			}

			if(cloudReportBean.getOrderByOpt2() != null 
					&& cloudReportBean.getOrderByOpt2().trim().length() > 0
					&& !cloudReportBean.getOrderByOpt2().equalsIgnoreCase("null")) {
				orderByOptions.add(cloudReportBean.getOrderByOpt2());
			}
			
			if(cloudReportBean.getOrderByOpt3() != null 
					&& cloudReportBean.getOrderByOpt3().trim().length() > 0
					&& !cloudReportBean.getOrderByOpt3().equalsIgnoreCase("null")) {
				orderByOptions.add(cloudReportBean.getOrderByOpt3());
			}
			
			if(cloudReportBean.getOrderByOpt4() != null 
					&& cloudReportBean.getOrderByOpt4().trim().length() > 0
					&& !cloudReportBean.getOrderByOpt4().equalsIgnoreCase("null")) {
				orderByOptions.add(cloudReportBean.getOrderByOpt4());
			}
			
			if(cloudReportBean.getOrderByOpt5() != null 
					&& cloudReportBean.getOrderByOpt5().trim().length() > 0
					&& !cloudReportBean.getOrderByOpt5().equalsIgnoreCase("null")) {
				orderByOptions.add(cloudReportBean.getOrderByOpt5());
			}
			
			if(cloudReportBean.getOrderByOpt6() != null 
					&& cloudReportBean.getOrderByOpt6().trim().length() > 0
					&& !cloudReportBean.getOrderByOpt6().equalsIgnoreCase("null")) {
				orderByOptions.add(cloudReportBean.getOrderByOpt6());
			}
			
			if(cloudReportBean.getOrderByOpt7() != null 
					&& cloudReportBean.getOrderByOpt7().trim().length() > 0
					&& !cloudReportBean.getOrderByOpt7().equalsIgnoreCase("null")) {
				orderByOptions.add(cloudReportBean.getOrderByOpt7());
			}
			
			if(cloudReportBean.getOrderByOpt8() != null 
					&& cloudReportBean.getOrderByOpt8().trim().length() > 0
					&& !cloudReportBean.getOrderByOpt8().equalsIgnoreCase("null")) {
				orderByOptions.add(cloudReportBean.getOrderByOpt8());
			}
		}
	}
	
	/******* Button On Click Listener for all the buttons **********/
	private class ButtonOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View view) {
			// Buttons from the main view, the calendar and the clock all share this listener, so
			// each id needs its own case.
			switch(view.getId()) {
				case R.id.calendar_cancel:
					showCalendar(false);
					break;
				// Hides the calendar first, then commits to the start or end calendar. Cancel
				// skips the save, so the copy in selectedCalendar is simply dropped.
				case R.id.calendar_done:
					showCalendar(false);
					saveCalendarValue();
					break;
				// Jumps to today's date and keeps the time of day, then marks that day as
				// selected.
				case R.id.calendar_today: {
					selectedCalendar.set(Calendar.MONTH, todayMonth);
					selectedCalendar.set(Calendar.DAY_OF_MONTH, todayDay);
					selectedCalendar.set(Calendar.YEAR, todayYear);

					// update the display
					tvCurMonth.setText(sdfTitle.format(selectedCalendar.getTime()));

                    if(isSmallScreen) {
                        tvTitle.setText(sdfTitle.format(selectedCalendar.getTime()));
                    }

					selectedDay = selectedCalendar.get(Calendar.DAY_OF_MONTH);
					selectedMonth = selectedCalendar.get(Calendar.MONTH);
					selectedYear = selectedCalendar.get(Calendar.YEAR);
					
					selectedCalendar.set(Calendar.DAY_OF_MONTH, selectedDay);

					if (bTimeDetail){
						tvSelectedDate.setText(sdfSelectedTime.format(selectedCalendar.getTime()));
					} else {
						tvSelectedDate.setText(sdfSelected.format(selectedCalendar.getTime()));
					}					
					
					// update the GridView for color change
					dayAdapter.revalidateDisplay();
				}
					break;
				case R.id.calendar_backmonth:
					// Calendar.add clamps the day, so Mar 31 moved back a month becomes Feb 28 or
					// 29. selectedDay keeps its value and is highlighted only on its own month's
					// page.
					selectedCalendar.add(Calendar.MONTH, -1);
					
					// update display
					tvCurMonth.setText(sdfTitle.format(selectedCalendar.getTime()));
					
					// update the GridView
					dayAdapter.revalidateDisplay();

                    if(isSmallScreen) {
                        tvTitle.setText(sdfTitle.format(selectedCalendar.getTime()));
                    }
					break;
				case R.id.calendar_backyear:
					selectedCalendar.add(Calendar.YEAR, -1);
					
					// update display
					tvCurMonth.setText(sdfTitle.format(selectedCalendar.getTime()));
					
					// update the GridView
					dayAdapter.revalidateDisplay();

                    if(isSmallScreen) {
                        tvTitle.setText(sdfTitle.format(selectedCalendar.getTime()));
                    }
					break;
				case R.id.calendar_forwardmonth:
					selectedCalendar.add(Calendar.MONTH, 1);
					
					// update display
					tvCurMonth.setText(sdfTitle.format(selectedCalendar.getTime()));
					
					// update the GridView
					dayAdapter.revalidateDisplay();

                    if(isSmallScreen) {
                        tvTitle.setText(sdfTitle.format(selectedCalendar.getTime()));
                    }
					break;
				case R.id.calendar_forwardyear:
					selectedCalendar.add(Calendar.YEAR, 1);
					
					// update display
					tvCurMonth.setText(sdfTitle.format(selectedCalendar.getTime()));
					
					// update the GridView
					dayAdapter.revalidateDisplay();

                    if(isSmallScreen) {
                        tvTitle.setText(sdfTitle.format(selectedCalendar.getTime()));
                    }
					break;
				case R.id.report_enddate_btn:
					curCalendarType = CALENDAR_END;
					// selectedCalendar is a copy of endCalendar. Month and year navigation and
					// day taps change endCalendar only when calendar_done saves them.
					selectedCalendar = (Calendar) endCalendar.clone();
					// HOUR is 0..11 here. showTimeClock turns 0 into 12 when the clock opens, and
					// saveCalendarValue maps 12 back to 0, so either form saves the same hour.
					selHour = selectedCalendar.get(Calendar.HOUR);
					selMinute = selectedCalendar.get(Calendar.MINUTE);
					selAMPM = selectedCalendar.get(Calendar.AM_PM);
					showCalendar(true);
					break;
				case R.id.report_startdate_btn:
					curCalendarType = CALENDAR_START;
					selectedCalendar = (Calendar) startCalendar.clone();
					// The same applies here: selectedCalendar is a copy of startCalendar.
					selHour = selectedCalendar.get(Calendar.HOUR);
					selMinute = selectedCalendar.get(Calendar.MINUTE);
					selAMPM = selectedCalendar.get(Calendar.AM_PM);
					showCalendar(true);
					break;
				// The request must be built before dismissDialog releases the views.
				case R.id.report_done:
					requestComplete();
					dismissDialog();
					break;
				case R.id.report_sortorder_btn:
					processOrderBy();
					break;
				case R.id.calendar_selection:
					showTimeClock(true);
					break;
				case R.id.time_hour_plus:
					setTimeHour(true);
					break;
				case R.id.time_hour_minus:
					setTimeHour(false);
					break;
				case R.id.time_minute_plus:
					setTimeMinutes(true);
					break;
				case R.id.time_minute_minus:
					setTimeMinutes(false);
					break;
				case R.id.time_ampm_plus:
					setAMPM();
					break;
				case R.id.time_ampm_minus:
					setAMPM();
					break;
				// Changes only the clock fields to the current time; the selected date stays as it
				// was.
				case R.id.time_now:
					Calendar cal = Calendar.getInstance();
					int calHour = cal.get(Calendar.HOUR);
					selHour = (calHour == 0 ? 12 : calHour);
					selMinute = cal.get(Calendar.MINUTE);
					selAMPM = cal.get(Calendar.AM_PM);
					setTime();
					break;
				case R.id.time_cancel:
					showTimeClock(false);
					break;
				// Only the preview label changes, through a temporary copy; selectedCalendar keeps
				// its time. The clock fields are left for saveCalendarValue, where 0 and 12 both
				// save as HOUR 0.
				case R.id.time_done: {
					if (selHour == 12){
						selHour = 0;
					}

					Calendar tmpCal = Calendar.getInstance();
					tmpCal.setTime(selectedCalendar.getTime());
					tmpCal.set(Calendar.HOUR, selHour);
					tmpCal.set(Calendar.MINUTE, selMinute);
					tmpCal.set(Calendar.AM_PM, selAMPM);

					if (bTimeDetail){
						tvSelectedDate.setText(sdfSelectedTime.format(tmpCal.getTime()));
					} else {
						tvSelectedDate.setText(sdfSelected.format(tmpCal.getTime()));
					}

					showTimeClock(false);
					break;
				}
			}
		}
	}
	
	/*********** Adapter for the calendar Grid ****************/
	public class DaySelectionAdapter extends BaseAdapter {
		/**
		 * offset is the number of blank cells before day 1, 0 when the month starts on Sunday;
		 * maxNumOfDays is the length of the month shown.
		 */
		private int offset;
		private int maxNumOfDays;
		
		private CellOnClickListener onClickListener;
		
		public DaySelectionAdapter() {
			onClickListener = new CellOnClickListener();
		}
		
	    private class CellOnClickListener implements android.view.View.OnClickListener {

			public void onClick(View view) {
				// the button id holds the day of the month
				selectedDay = view.getId();
				
				// Month and year come from the page shown, so a tap also fixes the selection to
				// that page.
				selectedMonth = selectedCalendar.get(Calendar.MONTH);
				selectedYear = selectedCalendar.get(Calendar.YEAR);
				selectedCalendar.set(Calendar.DAY_OF_MONTH, selectedDay);

				if (bTimeDetail){
					tvSelectedDate.setText(sdfSelectedTime.format(selectedCalendar.getTime()));
				} else {
					tvSelectedDate.setText(sdfSelected.format(selectedCalendar.getTime()));
				}

				// update the GridView
				dayAdapter.revalidateDisplay();
			}
	    	
	    }
		
	    /**
	     * Moves to day 1 for a moment to read its weekday, then puts the original day back. A
	     * month starting on Wednesday gives DAY_OF_WEEK 4, so offset is 3, and cell position 3
	     * shows day 1.
	     */
	    public void revalidateDisplay() {
	    	int calDay = selectedCalendar.get(Calendar.DAY_OF_MONTH);
			selectedCalendar.set(Calendar.DAY_OF_MONTH, 1);
			offset = selectedCalendar.get(Calendar.DAY_OF_WEEK) - 1;
			
			maxNumOfDays = selectedCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
			
			selectedCalendar.set(Calendar.DAY_OF_MONTH, calDay);
			
	    	notifyDataSetChanged();
	    }
	    
		/**
		 * Six rows of seven cells; the worst case of offset 6 plus 31 days needs 37 cells, which
		 * fits.
		 */
		public int getCount() {
			return 42;
		}
		
		public Object getItem(int pos) {
			return null;
		}
		
		public long getItemId(int pos) {
			return 0L;
		}
		
		public int getViewTypeCount() {
			return 1;
		}
		
		/**
		 * Recycled buttons get their id, text, listener and background reset on every call, so an
		 * old highlight does not carry over. The selected day takes priority over today.
		 */
		public View getView(int position, View view, ViewGroup parent) {
			if (view == null) {
				view = inflater.inflate( R.layout.calendar_dialog_cell, null);
			}

			Button cellButton = (Button) view;
			
			int curCell = position + 1; // day cell
			int curDay = curCell - offset;
			
			// curDay is the day number in this cell; cells before day 1 or after the last day get
			// no day.
			if (curDay > 0 && curDay <= maxNumOfDays) {
				cellButton.setId(curDay);
				
				cellButton.setVisibility(View.VISIBLE);
				cellButton.setText(String.valueOf(curDay));
			
				cellButton.setOnClickListener(onClickListener);
				
				// see if this is the selected day
				if (selectedDay == curDay 
						&& selectedMonth == selectedCalendar.get(Calendar.MONTH)
						&& selectedYear == selectedCalendar.get(Calendar.YEAR)
				) {
					cellButton.setBackgroundResource(R.drawable.generic_btn_pressed);
					cellButton.setPadding(0, 5, 0, 5);
				}
					
				// see if this is today
				else if(todayDay == curDay 
						&& todayMonth == selectedCalendar.get(Calendar.MONTH)
						&& todayYear == selectedCalendar.get(Calendar.YEAR)
				) {
					cellButton.setBackgroundResource(R.drawable.generic_btn_lightgreen);
					cellButton.setPadding(0, 5, 0, 5);
				}
				
				else {
					// reset this button to the normal color
					cellButton.setBackgroundResource(R.drawable.generic_btn);
					cellButton.setPadding(0, 5, 0, 5);
				}
				
			
			} else {
				// INVISIBLE rather than GONE keeps the blank cells taking space, so the days stay
				// under the right weekday.
				cellButton.setVisibility(Button.INVISIBLE);
				cellButton.setOnClickListener(null);
				cellButton.setText("");
			}

			return view;
		}		
			
		
		public boolean isEnabled(int position) {
			// only the first cell reports as enabled; day clicks are handled by the buttons
			if(position == 0) return true;
			else return false;
		}
	}
	
	/******* Adapter for the Headings Grid **************/
	public class HeadingGridViewAdapter extends BaseAdapter {
		
		public int getCount() {
			return 7;
		}
		
		public Object getItem(int pos) {
			return null;
		}
		
		public long getItemId(int pos) {
			return 0L;
		}
		
		public int getViewTypeCount() {
			return 1;
		}
		
		/**
		 * Shows the seven weekday labels, Sun through Sat, from headings, in the same column order
		 * as the day grid.
		 */
		public View getView(int position, View view, ViewGroup parent) {
			if (view == null) {
				view = inflater.inflate( R.layout.calendar_dialog_cellheading, null);
			}

			TextView tv = (TextView) view;
			tv.setText(headings[position]);
			
			return view;
		}
	}
	
}
