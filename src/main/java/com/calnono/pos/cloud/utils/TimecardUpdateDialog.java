/*
 * Lets a user edit one timecard's clock-in time, clock-out time and cash tips in a single
 * non-cancelable dialog, then hands the edited values to a TimecardCallbackInterface. The
 * constructor copies the bean's times and tips into fields, inflates one layout that holds every
 * panel, and wires the buttons to two listeners. The start and end rows open a shared month-grid
 * calendar with a nested hour/minute/AM-PM picker. That calendar works on selectedCalendar until
 * its Done writes the picked fields back. The tips row opens a cents-based keypad, which physical
 * keys can also drive through onKey, and the main Done button reports the values and dismisses the
 * dialog.
 */
package com.calnono.pos.cloud.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnono.pos.cloud.services.CloudTimeClockOverviewBean;
import com.calnono.pos.handheld.BasicActivity;
import com.calnono.pos.handheld.BasicFragmentActivity;
import com.calnono.pos.handheld.R;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Callers construct it and then call showDialog; the AlertDialog itself is created inside setView
 * during construction, so create() only hands back that existing instance.
 */
public class TimecardUpdateDialog extends PrecisionAlertDialogBuilder implements DialogInterface.OnKeyListener {
	private AlertDialog dialog;
	private TextView tvTitle;
	private View view;
	private Activity context;
	private LayoutInflater inflater;
	private boolean isSmallScreen;
	/**
	 * Receives start millis, end millis (0 unless a new end time was saved) and the tips when the
	 * main Done button is pressed.
	 */
	private TimecardCallbackInterface callBack;

	/**
	 * Hold the times that will be reported; seeded from the bean and changed by saveCalendarValue
	 * or by the clock-out prompt in the end-date handler.
	 */
	private Calendar startCalendar;
	private Calendar endCalendar;
	
	private View viewCalendarDialog;
	private View viewStartDate;
	private View viewEndDate;
	private View viewCashTips;
	private TextView textCashTips;
	private View viewActionBar;
	
	// Currency entry
	
    private TextView tvCurrency;
    private View vCustomCashContainer;
    // This is the value for the currency without the decimal points
    private int currentCurrency = 0;
    /**
     * Digits typed on the keypad so far; emptied whenever they parse to zero so leading zeros
     * never pile up, and restarted once seven digits are entered.
     */
    private String strCurrentCurrency = "0";
    /**
     * Formats amounts with the device's default-locale currency style.
     */
    private NumberFormat currencyFormat = NumberFormat.getCurrencyInstance();
   
    // Calendar variables
	private Calendar selectedCalendar;

	private View viewCalendarTimeBtn;
	private View viewTimeClock;
	private TextView tvHour;
	private TextView tvMinute;
	private TextView tvAMPM;	

	private TextView tvCurMonth;
	private TextView tvSelectedDate;
	/**
	 * Captured once in the constructor, so the Today button and the today highlight use the date
	 * the dialog was opened.
	 */
	private Calendar todaysCalendar;
	private SimpleDateFormat sdfTitle = new SimpleDateFormat("MMMM, yyyy", Locale.ROOT);
	private SimpleDateFormat sdfSelected = new SimpleDateFormat("MMM. dd, yyyy", Locale.ROOT);
	private SimpleDateFormat sdfSelectedTime = new SimpleDateFormat("MMM. dd, yyyy hh:mm a", Locale.ROOT);
	private DaySelectionAdapter dayAdapter;
	/**
	 * The date picked in the calendar, kept apart from selectedCalendar so paging months or years
	 * moves the grid without changing the pick; saveCalendarValue writes these three, not the
	 * month on screen.
	 */
	private int selectedDay, selectedMonth, selectedYear, todayDay, todayMonth, todayYear;
	/**
	 * Chooses the date-and-time format over the date-only format; it starts true and nothing here
	 * reassigns it.
	 */
	private boolean bTimeDetail = true;
	
	private int curCalendarType = 1; // 1 = adjust start time; 2 = adjust end time
	
	private String headings[] = {"Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat" };
	
	private NumberFormat formatter = new DecimalFormat("00");
	
	/**
	 * Picker state in 12-hour form: selHour runs 1 to 12 while shown, selMinute 0 to 59, and
	 * selAMPM follows Calendar.AM_PM with 0 for AM and 1 for PM.
	 */
	private int selHour = 1;
	private int selMinute = 0;
	private int selAMPM = 0;
	/**
	 * Picker values saved when the time picker opens so its Cancel can restore them.
	 */
	private int prevHour, prevMinute, prevAMPM;
	/**
	 * Tips amount in currency units; replaced only when the keypad's OK is pressed.
	 */
	private double cashTips;
	
	/**
	 * Set only when the calendar's Done saves an end time; until then requestComplete reports the
	 * end time as 0 rather than the bean's value.
	 */
	private boolean updateEndTime = false;
	
	public TimecardUpdateDialog(Activity context, CloudTimeClockOverviewBean bean, TimecardCallbackInterface callBack) {
		super(context);
		
		this.context = context;
		this.inflater = context.getLayoutInflater();
		if(context instanceof BasicActivity) {
			isSmallScreen = ((BasicActivity)context).isSmallScreen();
		}
		else if(context instanceof BasicFragmentActivity) {
			isSmallScreen = ((BasicFragmentActivity)context).isSmallScreen();
		}
		this.callBack = callBack;
		
		startCalendar = Calendar.getInstance();
		endCalendar = Calendar.getInstance();
		
		startCalendar.setTimeInMillis(bean.getClockInTimeAsLong());
		endCalendar.setTimeInMillis(bean.getClockOutTimeAsLong());
		
		cashTips = bean.getEarnedTips();
		// The keypad works in whole cents: 12.50 in tips becomes 1250, and rounding keeps a double
		// such as 12.4999999 at 1250 instead of truncating to 1249.
		currentCurrency = (int)Math.round(cashTips * 100.0);
		
		// Configure the title
		View view = inflater.inflate(R.layout.dialog_custom_title, null);
        ((ImageView)view.findViewById(R.id.dialog_erroricon)).setImageResource(R.drawable.icons_timeclock);
        view.findViewById(R.id.dialog_erroricon).setVisibility(View.VISIBLE);
        
        // tvTitle must be found before setTitle below, which writes to it.
        tvTitle = (TextView)view.findViewById(R.id.dialog_title);

        ((ImageView)view.findViewById(R.id.dialog_dismiss)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
				dismissDialog();
            }
        });

        // setView creates the dialog immediately, so the custom title is attached before it.
        setCustomTitle(view);
        setTitle(context.getString(R.string.timecards_adjust_title));
		
		// Small screens get their own layout; both layouts need every id looked up below.
		if(isSmallScreen) {
			this.view = inflater.inflate(R.layout.timecard_update_param_dialog_smallscreen, null);
		}
		else {
			this.view = inflater.inflate(R.layout.timecard_update_param_dialog, null);
		}
		setView(this.view);
		
		// Build up the screen
		ButtonOnClickListener buttonOnClickListener = new ButtonOnClickListener();
		CashTipsCurrencyButtonListener currencyButtonListener = new CashTipsCurrencyButtonListener();
		
		viewCalendarDialog = this.view.findViewById(R.id.calendar_container);
		viewStartDate = this.view.findViewById(R.id.timecardparam_startdate);
		viewEndDate = this.view.findViewById(R.id.timecardparam_endDate);
		viewCashTips = this.view.findViewById(R.id.timecardparam_sortorder);
		textCashTips = (TextView)this.view.findViewById(R.id.timecardparam_cashtips);
		viewActionBar = this.view.findViewById(R.id.timecardparam_actionbar);

		// Setup cash tips values
		tvCurrency = (TextView)this.view.findViewById(R.id.cash_custom_enter);
		vCustomCashContainer = this.view.findViewById(R.id.cash_custom_container);
		// The keypad display and the tips row both start at the bean's tips.
		tvCurrency.setText(currencyFormat.format(cashTips));		
		textCashTips.setText(currencyFormat.format(cashTips));

		viewCalendarTimeBtn = this.view.findViewById(R.id.calendar_selection);
		viewTimeClock = this.view.findViewById(R.id.time_container);
		
		tvHour = (TextView)viewTimeClock.findViewById(R.id.time_hour_field);
		tvMinute = (TextView)viewTimeClock.findViewById(R.id.time_minute_field);
		tvAMPM = (TextView)viewTimeClock.findViewById(R.id.time_ampm_field);
		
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
        
        viewActionBar.findViewById(R.id.timecardparam_done).setOnClickListener(buttonOnClickListener);

		viewStartDate.findViewById(R.id.timecardparam_startdate_btn).setOnClickListener(buttonOnClickListener);
        viewEndDate.findViewById(R.id.timecardparam_enddate_btn).setOnClickListener(buttonOnClickListener);
        viewCashTips.findViewById(R.id.timecardparam_cashtips_btn).setOnClickListener(buttonOnClickListener);

    	// Fills the start and end rows from the seeded calendars before anything is edited.
    	updateDateFields();
    	
        // Calendar
        tvCurMonth = (TextView)this.view.findViewById(R.id.calendar_curmonthyear);
        tvSelectedDate = (TextView)this.view.findViewById(R.id.calendar_selecteddate);

        // Get the current date
        todaysCalendar = Calendar.getInstance();
        todayDay = todaysCalendar.get(Calendar.DAY_OF_MONTH);
        todayMonth = todaysCalendar.get(Calendar.MONTH);
        todayYear = todaysCalendar.get(Calendar.YEAR);
        
        // The grid has a fixed 42 cells; revalidateDisplay, called whenever the calendar opens or
        // pages, decides which of them show days.
        dayAdapter = new DaySelectionAdapter();
        GridView calendarGrid = (GridView)this.view.findViewById(R.id.calendar_days);
        calendarGrid.setAdapter(dayAdapter);

        ((Button)this.view.findViewById(R.id.calendar_backyear)).setOnClickListener(buttonOnClickListener);
        ((Button)this.view.findViewById(R.id.calendar_backmonth)).setOnClickListener(buttonOnClickListener);
        ((Button)this.view.findViewById(R.id.calendar_forwardyear)).setOnClickListener(buttonOnClickListener);
        ((Button)this.view.findViewById(R.id.calendar_forwardmonth)).setOnClickListener(buttonOnClickListener);          
        
        // Digit, OK and Clear keys share one listener that keeps the cents total; onKey drives the
        // same buttons from physical keys.
        this.view.findViewById(R.id.dialog_0_button).setOnClickListener(currencyButtonListener);
        this.view.findViewById(R.id.dialog_1_button).setOnClickListener(currencyButtonListener);
        this.view.findViewById(R.id.dialog_2_button).setOnClickListener(currencyButtonListener);
        this.view.findViewById(R.id.dialog_3_button).setOnClickListener(currencyButtonListener);
        this.view.findViewById(R.id.dialog_4_button).setOnClickListener(currencyButtonListener);
        this.view.findViewById(R.id.dialog_5_button).setOnClickListener(currencyButtonListener);
        this.view.findViewById(R.id.dialog_6_button).setOnClickListener(currencyButtonListener);
        this.view.findViewById(R.id.dialog_7_button).setOnClickListener(currencyButtonListener);
        this.view.findViewById(R.id.dialog_8_button).setOnClickListener(currencyButtonListener);
        this.view.findViewById(R.id.dialog_9_button).setOnClickListener(currencyButtonListener);
        this.view.findViewById(R.id.dialog_ok_button).setOnClickListener(currencyButtonListener);
        this.view.findViewById(R.id.dialog_clear_button).setOnClickListener(currencyButtonListener);

        ((Button)this.view.findViewById(R.id.calendar_cancel)).setOnClickListener(buttonOnClickListener);
        ((Button)this.view.findViewById(R.id.calendar_today)).setOnClickListener(buttonOnClickListener);
        ((Button)this.view.findViewById(R.id.calendar_done)).setOnClickListener(buttonOnClickListener);
	}
	
	/**
	 * Rewrites both date rows from startCalendar and endCalendar, using the format chosen by
	 * bTimeDetail.
	 */
	private void updateDateFields() {
		if(bTimeDetail) {
            ((TextView)viewStartDate.findViewById(R.id.timecardparam_startdate_field)).setText(sdfSelectedTime.format(startCalendar.getTime()));
            ((TextView)viewEndDate.findViewById(R.id.timecardparam_enddate_field)).setText(sdfSelectedTime.format(endCalendar.getTime()));
		}
		else {
            ((TextView)viewStartDate.findViewById(R.id.timecardparam_startdate_field)).setText(sdfSelected.format(startCalendar.getTime()));
            ((TextView)viewEndDate.findViewById(R.id.timecardparam_enddate_field)).setText(sdfSelected.format(endCalendar.getTime()));
		}
		
		// An end time below 1000 ms is treated as no clock-out: the end row shows the
		// still-clocked message instead of a date.
		if(endCalendar.getTimeInMillis() < 1000) {
			((TextView)viewEndDate.findViewById(R.id.timecardparam_enddate_field)).setText(context.getString(R.string.timecards_still_clocked)); 
		}
	}
	
    /**
     * Creates the AlertDialog as soon as the content view is set, makes it non-cancelable, drops
     * the default view padding and window background so the layout draws itself, and routes keys
     * to onKey.
     */
    @Override
    public AlertDialog.Builder setView(View view) {
        this.view = view;

        this.dialog = super.create();
        this.dialog.setCancelable(false);
        this.dialog.setView(this.view, 0, 0, 0, 0);
		dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		dialog.setOnKeyListener(this);
        return this;
    }

    /**
     * Relies on the dialog created in setView; the constructor calls setView, so it is ready once
     * construction returns.
     */
    public void showDialog() {
        this.dialog.show();

    }

	/**
	 * Hides the keyboard if asked, passes the content and title views to MobileUtils.setViewForGC,
	 * then dismisses only while the activity is not destroyed; an exception from dismiss is
	 * ignored.
	 */
	public void dismissDialog(boolean hideSoftkeyboard) {
		if(hideSoftkeyboard) {
			MobileUtils.hideSoftKeyboard(context);
		}
        if(this.view != null) {
            MobileUtils.setViewForGC(this.view);
        }
        MobileUtils.setViewForGC(tvTitle);
        if(!context.isDestroyed()) {
            if (this.dialog != null) {
                try {
                    this.dialog.dismiss();
                } catch (Exception e) {
                    // ignore
                }
            }
        }
	}

	/**
	 * Used by the title's close icon and the main Done button; it hides the keyboard as well.
	 */
	public void dismissDialog() {
		dismissDialog(true);
	}    

    /**
     * Returns the dialog built in setView instead of building a new one, so create and showDialog
     * share one instance.
     */
    @Override
    public AlertDialog create() {
        return this.dialog;
    }
    
    /**
     * The text goes to the custom title view; null leaves the current title unchanged.
     */
    public void setTitle(String title) {
        if(title != null) {
            this.tvTitle.setText(title);
        }
    }

	/**
	 * With true, copies the picked day, month and year out of selectedCalendar, swaps the main
	 * rows for the calendar panel and redraws the grid; with false, it only restores the main rows
	 * and hides the calendar. selectedCalendar must be set first, which the start and end handlers
	 * do.
	 */
	private void showCalendar(boolean bShow) {
		if(bShow) {
			selectedDay = selectedCalendar.get(Calendar.DAY_OF_MONTH);
			selectedMonth = selectedCalendar.get(Calendar.MONTH);
			selectedYear = selectedCalendar.get(Calendar.YEAR);
		}
		
		viewStartDate.setVisibility(bShow ? View.GONE : View.VISIBLE);
		viewEndDate.setVisibility(bShow ? View.GONE : View.VISIBLE);
        viewCashTips.setVisibility(bShow ? View.GONE : View.VISIBLE);
        viewActionBar.setVisibility(bShow ? View.GONE : View.VISIBLE);
		viewCalendarDialog.setVisibility(bShow ? View.VISIBLE : View.GONE);

		if(bShow) {
			tvCurMonth.setText(sdfTitle.format(selectedCalendar.getTime()));
			if(bTimeDetail) {
				tvSelectedDate.setText(sdfSelectedTime.format(selectedCalendar.getTime()));
			}
			else {
				tvSelectedDate.setText(sdfSelected.format(selectedCalendar.getTime()));
			}
			dayAdapter.revalidateDisplay();
			viewCalendarDialog.startAnimation(AnimationUtils.loadAnimation(context, R.anim.security_pull_up_from_bottom));
		}
		
		// On small screens the dialog title doubles as the month heading.
		if(isSmallScreen && bShow) {
			tvTitle.setText(sdfTitle.format(selectedCalendar.getTime()));
		}
	}

	/**
	 * Pushes the picker state into its three fields; minutes are zero-padded, so 7 shows as 07.
	 */
	private void setTime() {
		tvHour.setText(String.valueOf(selHour));
		tvMinute.setText(formatter.format(selMinute));
		tvAMPM.setText(selAMPM == 0 ? "AM" : "PM");
	}
	
	/**
	 * Opening reads the picker from selectedCalendar, mapping Calendar.HOUR 0 to 12 so noon and
	 * midnight read 12; closing brings the calendar panel back.
	 */
	private void showTimeClock(boolean bShow) {
		viewCalendarDialog.setVisibility(View.GONE);
		if(bShow) {
			viewTimeClock.setVisibility(View.VISIBLE);
			int curHour = selectedCalendar.get(Calendar.HOUR);
			if(curHour == 0) {
				selHour = 12;
			}
			else {
				selHour = curHour;
			}
			selMinute = selectedCalendar.get(Calendar.MINUTE);
			selAMPM = selectedCalendar.get(Calendar.AM_PM);
			setTime();
			viewTimeClock.startAnimation(AnimationUtils.loadAnimation(context, R.anim.security_pull_up_from_bottom));
			
		}
		else {
			viewCalendarDialog.setVisibility(View.VISIBLE);
			viewTimeClock.setVisibility(View.GONE);
		}
	}

	/**
	 * Writes the picked date and time into startCalendar (type 1) or endCalendar (type 2), flips
	 * that row's indicator to updated and refreshes the rows. Calendar.HOUR takes 0 to 11, so a
	 * picked 12 is stored as 0 and AM_PM decides noon or midnight: 12:15 PM becomes HOUR 0 with
	 * PM, which is 12:15 in 24-hour time.
	 */
	private void saveCalendarValue() {
		if(curCalendarType == 1) {
			startCalendar.set(Calendar.DAY_OF_MONTH, selectedDay);
			startCalendar.set(Calendar.MONTH, selectedMonth);
			startCalendar.set(Calendar.YEAR, selectedYear);

			// Adjust Hours
			startCalendar.set(Calendar.HOUR, selHour == 12 ? 0 : selHour);
			startCalendar.set(Calendar.MINUTE, selMinute);
			startCalendar.set(Calendar.AM_PM, selAMPM);

	        view.findViewById(R.id.timecardparam_start_noupdates).setVisibility(View.GONE);
	        view.findViewById(R.id.timecardparam_start_updated).setVisibility(View.VISIBLE);
		}
		else {
			endCalendar.set(Calendar.DAY_OF_MONTH, selectedDay);
			endCalendar.set(Calendar.MONTH, selectedMonth);
			endCalendar.set(Calendar.YEAR, selectedYear);

			// Adjust Hours
			endCalendar.set(Calendar.HOUR, selHour == 12 ? 0 : selHour);
			endCalendar.set(Calendar.MINUTE, selMinute);
			endCalendar.set(Calendar.AM_PM, selAMPM);
			
			// Only here does the end time become reportable; the start time is reported whether or
			// not it was edited.
			updateEndTime = true;

	        view.findViewById(R.id.timecardparam_end_noupdates).setVisibility(View.GONE);
	        view.findViewById(R.id.timecardparam_end_updated).setVisibility(View.VISIBLE);
		}
		updateDateFields();
	}

	/**
	 * Steps minutes by one and carries across the hour: 10:59 plus one gives 11:00, 10:00 minus
	 * one gives 9:59, and 11:59 AM plus one gives 12:00 PM through setTimeHour.
	 */
	private void setTimeMinutes(boolean bIncrement) {
		selMinute = bIncrement ? ++selMinute : --selMinute;
		if(selMinute >= 60) {
			selMinute = 0;
			setTimeHour(true);
		}
		else if(selMinute < 0) {
			selMinute = 59;
			setTimeHour(false);
		}

		tvMinute.setText(formatter.format(selMinute));
	}
	
	/**
	 * AM/PM flips when the hour steps up from 11 to 12 and when it steps down from 12 to 11. Steps
	 * from 12 to 1 or from 1 to 12 leave it unchanged.
	 */
	private void setTimeHour(boolean bIncrement) {
		selHour = bIncrement ? ++selHour : --selHour;
		if(bIncrement ? selHour == 12 : selHour == 11) {
			setAMPM();
		}
		// Keeps the hour in 1 to 12: 12 stepping up becomes 1 and 1 stepping down becomes 12.
		if(selHour > 12) {
			selHour = 1;
		}
		else if(selHour == 0) {
			selHour = 12;
		}
		tvHour.setText(String.valueOf(selHour));
	}
	
	/**
	 * Toggles between 0 (AM) and 1 (PM); both AM/PM buttons call it, so either one just flips.
	 */
	private void setAMPM() {
		selAMPM = selAMPM == 0 ? 1 : 0;
		tvAMPM.setText(selAMPM == 0 ? "AM" : "PM");
	}
	
	/**
	 * Reports startCalendar's millis, endCalendar's millis only if a new end time was saved
	 * (otherwise 0), and the tips.
	 */
	private void requestComplete() {
		long endTime = 0;
		if(updateEndTime) {
			endTime = endCalendar.getTimeInMillis();
		}
		callBack.requestComplete(startCalendar.getTimeInMillis(), endTime, cashTips);
	}
	
	/**
	 * Lays out the month of selectedCalendar as 6 rows of 7 Sunday-first cells; offset and
	 * maxNumOfDays, set by revalidateDisplay, map a cell position to a day.
	 */
	public class DaySelectionAdapter extends BaseAdapter {
		private int maxNumOfDays, offset;
		private CellOnClickListener onClickListener;
		
		public DaySelectionAdapter() {
			super();
			onClickListener = new CellOnClickListener();
		}

		/**
		 * Moves selectedCalendar to the 1st just long enough to read its weekday and month length,
		 * then puts the day back. A month whose 1st is a Wednesday gives DAY_OF_WEEK 4 and offset
		 * 3, so cells 0 to 2 stay blank and cell 3 is day 1.
		 */
		public void revalidateDisplay() {
			int curDay = selectedCalendar.get(Calendar.DAY_OF_MONTH);
			selectedCalendar.set(Calendar.DAY_OF_MONTH, 1);
			offset = selectedCalendar.get(Calendar.DAY_OF_WEEK) - 1;
			maxNumOfDays = selectedCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
			selectedCalendar.set(Calendar.DAY_OF_MONTH, curDay);

			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			// Six weeks covers any month: a 31-day month starting on Saturday needs offset 6 plus
			// 31 days, 37 cells.
			return 7 * 6;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}
		
		@Override
		public boolean isEnabled(int position) {
			return position == 0 ? true : false;
		}

		@Override
		public int getViewTypeCount() {
			return 1;
		}

		/**
		 * Converts position to day as position + 1 - offset; positions before the 1st or past the
		 * month's end become invisible cells that keep their grid slot and lose their listener.
		 */
		@Override
		public View getView(int position, View view, ViewGroup parent) {
			if(view == null) {
				view = inflater.inflate(R.layout.calendar_dialog_cell, null);
			}
			
			Button btnCell = (Button)view;
			
			int vDay = (position + 1) - offset;
			
			if(vDay <= 0 || vDay > maxNumOfDays) {
				// This means that the button needs to invisible
				btnCell.setVisibility(View.INVISIBLE);
				btnCell.setOnClickListener(null);
				btnCell.setText("");
			}
			else {
				// The day number becomes the view id, which CellOnClickListener reads back as the
				// chosen day.
				btnCell.setId(vDay);
				btnCell.setVisibility(View.VISIBLE);
				btnCell.setText(String.valueOf(vDay));
				btnCell.setOnClickListener(onClickListener);
				
				// Highlights the picked day only when the grid shows the picked month and year,
				// else today's date, else the plain style; the picked style wins when both match.
				if(selectedDay == vDay && selectedMonth == selectedCalendar.get(Calendar.MONTH) &&
						selectedYear == selectedCalendar.get(Calendar.YEAR)) {
					btnCell.setBackgroundResource(R.drawable.generic_btn_pressed);
					btnCell.setPadding(0, 5, 0, 5);
				}
				else if(todayDay == vDay && todayMonth == selectedCalendar.get(Calendar.MONTH) &&
						todayYear == selectedCalendar.get(Calendar.YEAR)) {
					btnCell.setBackgroundResource(R.drawable.generic_btn_lightgreen);
					btnCell.setPadding(0, 5, 0, 5);
				}
				else {
					btnCell.setBackgroundResource(R.drawable.generic_btn);
					btnCell.setPadding(0, 5, 0, 5);
				}
			}
			
			return view;
		}
		
		/**
		 * Takes the day from the cell's id and the month and year from the month on screen, moves
		 * selectedCalendar to that day, updates the selected-date text and redraws so the
		 * highlight follows.
		 */
		private class CellOnClickListener implements View.OnClickListener {

			@Override
			public void onClick(View v) {
				selectedDay = v.getId();
				
				selectedMonth = selectedCalendar.get(Calendar.MONTH);
				selectedYear = selectedCalendar.get(Calendar.YEAR);
				
				selectedCalendar.set(Calendar.DAY_OF_MONTH, selectedDay);
				if(bTimeDetail) {
					tvSelectedDate.setText(sdfSelectedTime.format(selectedCalendar.getTime()));
				}
				else {
					tvSelectedDate.setText(sdfSelected.format(selectedCalendar.getTime()));
				}
				
				dayAdapter.revalidateDisplay();
			}
		}
	}
	
	/**
	 * Supplies the seven weekday labels from headings, Sunday first, matching the offset
	 * DaySelectionAdapter derives from DAY_OF_WEEK - 1.
	 */
	public class HeadingGridViewAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return headings.length;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}
		
		@Override
		public int getViewTypeCount() {
			return 1;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			if(view == null) {
				view = inflater.inflate(R.layout.calendar_dialog_cellheading, null);
			}
			
			((TextView)view).setText(headings[position]);
			
			return view;
		}
		
	}

	/**
	 * Builds a whole-cents amount from keypad digits: typing 1, 2, 5, 0 gives "1250", so 1250
	 * cents and 12.50 on screen. The first digit discards the amount shown at open, since the
	 * string starts as "0" and "05" parses to 5.
	 */
	private class CashTipsCurrencyButtonListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            String curCurrency = null;

            switch(view.getId()) {
                case R.id.dialog_0_button:  curCurrency = "0"; break;
                case R.id.dialog_1_button:  curCurrency = "1"; break;
                case R.id.dialog_2_button:  curCurrency = "2"; break;
                case R.id.dialog_3_button:  curCurrency = "3"; break;
                case R.id.dialog_4_button:  curCurrency = "4"; break;
                case R.id.dialog_5_button:  curCurrency = "5"; break;
                case R.id.dialog_6_button:  curCurrency = "6"; break;
                case R.id.dialog_7_button:  curCurrency = "7"; break;
                case R.id.dialog_8_button:  curCurrency = "8"; break;
                case R.id.dialog_9_button:  curCurrency = "9"; break;
                // Clear zeroes the value, then the digit path below runs with "0", which parses to
                // 0, empties the string again and redraws the display.
                case R.id.dialog_clear_button: strCurrentCurrency = ""; currentCurrency = 0; curCurrency = "0"; break;
                case R.id.dialog_ok_button:
					// currentCurrency counts cents, so 1250 becomes 12.50. The keypad starts at
					// the earned tips shown, so OK with no digits typed keeps the
					// tips as they were.
					cashTips = (double)currentCurrency / 100.0;
					textCashTips.setText(ViewUtils.getCurrencyString(cashTips));
					vCustomCashContainer.setVisibility(View.GONE);
					showCalendar(false);

					// Show the tips have been updated			        
			        TimecardUpdateDialog.this.view.findViewById(R.id.timecardparam_cashtips_noupdates).setVisibility(View.GONE);
			        TimecardUpdateDialog.this.view.findViewById(R.id.timecardparam_cashtips_updated).setVisibility(View.VISIBLE);
					break;
            }

            if(curCurrency != null) {
                // Seven digits is the limit; the eighth press restarts from that digit alone, so
                // 1234567 followed by 8 gives 8 cents.
                if(strCurrentCurrency.length() == 7) {
                    strCurrentCurrency = "";
                }
                strCurrentCurrency += curCurrency;
                currentCurrency = Integer.valueOf(strCurrentCurrency);
                // A zero total empties the string, so repeated 0 presses never build leading
                // zeros.
                if(currentCurrency == 0) {
                    strCurrentCurrency = "";
                }
                updateDisplay();
            }
        }
	}

    /**
     * Shows currentCurrency as a currency amount by dividing cents by 100; a zero total is
     * formatted from the integer 0.
     */
    private void updateDisplay() {
        double dblValue = (double)currentCurrency / 100.0;
        tvCurrency.setText(currencyFormat.format(dblValue));
        if(dblValue == 0.0) {
            tvCurrency.setText(currencyFormat.format(0));
        }
        else {
            tvCurrency.setText(currencyFormat.format((double)currentCurrency / 100.0));
        }
    }
        
	/**
	 * Handles the other buttons by id: the main rows and Done, calendar paging and actions, and
	 * the time picker.
	 */
	private class ButtonOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch(v.getId()) {
			case R.id.timecardparam_startdate_btn:
				curCalendarType = 1;
				// selectedCalendar is a copy of startCalendar, so the month and year buttons
				// and day taps below move only the copy until Done saves the picked values.
				selectedCalendar = (Calendar)startCalendar.clone();
				// Calendar.HOUR gives 0 for 12 o'clock; saveCalendarValue stores 0 either way, and
				// showTimeClock re-derives 12 before the picker is shown.
				selHour = selectedCalendar.get(Calendar.HOUR);
				selMinute = selectedCalendar.get(Calendar.MINUTE);
				selAMPM = selectedCalendar.get(Calendar.AM_PM);
				showCalendar(true);
				break;
			case R.id.timecardparam_enddate_btn:
				curCalendarType = 2;
				
				// With no clock-out recorded the user is asked first, and a positive answer sets
				// the end to now and opens the calendar on it.
				if(endCalendar.getTimeInMillis() < 1000) {
					GenericCustomDialogKiosk dialog = new GenericCustomDialogKiosk(context,
							context.getString(R.string.timecards_adjust_clockout_question),
							true, true, null, null) ;
					dialog.setTitle(context.getString(R.string.timecards_adjust_clockout_title));
					dialog.setCustomIcon(R.drawable.icons_question);
					dialog.setCallback(new DialogCallbackInterface() {
						@Override
						public void requestComplete(String selection) {
						}
						@Override
						public void requestComplete(double dblCourseId) {
							if(dblCourseId > 0) {
								endCalendar = Calendar.getInstance();
								// Here selectedCalendar is endCalendar itself rather than a copy,
								// so paging or tapping days changes endCalendar directly even if
								// the calendar is then cancelled; updateEndTime still stays false
								// until Done.
								selectedCalendar = endCalendar;
								selHour = selectedCalendar.get(Calendar.HOUR);
								selMinute = selectedCalendar.get(Calendar.MINUTE);
								selAMPM = selectedCalendar.get(Calendar.AM_PM);
								showCalendar(true);
							}
						}
					});
					dialog.showTimedDialog(15);
				}
				else {
					// A copy, as for the start date, so the calendar's Cancel leaves endCalendar
					// untouched.
					selectedCalendar = (Calendar)endCalendar.clone();
					selHour = selectedCalendar.get(Calendar.HOUR);
					selMinute = selectedCalendar.get(Calendar.MINUTE);
					selAMPM = selectedCalendar.get(Calendar.AM_PM);
					showCalendar(true);
				}
				break;
			// Swaps the main rows for the keypad; the keypad's OK brings them back through
			// showCalendar(false).
			case R.id.timecardparam_cashtips_btn:
                viewStartDate.setVisibility(View.GONE);
				viewEndDate.setVisibility(View.GONE);
				viewCashTips.setVisibility(View.GONE);
                viewActionBar.setVisibility(View.GONE);
				vCustomCashContainer.setVisibility(View.VISIBLE);
                vCustomCashContainer.startAnimation(AnimationUtils.loadAnimation(context, R.anim.security_pull_up_from_bottom));
			
				break;
				
			case R.id.timecardparam_done:
				// The callback reads the values before dismissDialog releases the views.
				requestComplete();
				dismissDialog();
				break;

			// Calendar click handlers
			case R.id.calendar_backyear:
				// Paging changes only the shown month; Calendar.add keeps the day valid, so Jan 31
				// minus eleven months or plus one lands on a real day. The picked day fields stay
				// as they were, so Done still saves the last tapped or Today date.
				selectedCalendar.add(Calendar.YEAR, -1);
				tvCurMonth.setText(sdfTitle.format(selectedCalendar.getTime()));
				dayAdapter.revalidateDisplay();
				if(isSmallScreen) {
					tvTitle.setText(sdfTitle.format(selectedCalendar.getTime()));
				}
				break;
			case R.id.calendar_backmonth:
				selectedCalendar.add(Calendar.MONTH, - 1);
				tvCurMonth.setText(sdfTitle.format(selectedCalendar.getTime()));
				dayAdapter.revalidateDisplay();
				if(isSmallScreen) {
					tvTitle.setText(sdfTitle.format(selectedCalendar.getTime()));
				}
				break;
			case R.id.calendar_forwardyear:
				selectedCalendar.add(Calendar.YEAR, 1);
				tvCurMonth.setText(sdfTitle.format(selectedCalendar.getTime()));
				dayAdapter.revalidateDisplay();
				if(isSmallScreen) {
					tvTitle.setText(sdfTitle.format(selectedCalendar.getTime()));
				}
				break;
			case R.id.calendar_forwardmonth:
				selectedCalendar.add(Calendar.MONTH, 1);
				tvCurMonth.setText(sdfTitle.format(selectedCalendar.getTime()));
				dayAdapter.revalidateDisplay();
				if(isSmallScreen) {
					tvTitle.setText(sdfTitle.format(selectedCalendar.getTime()));
				}
				break;
			case R.id.calendar_selection:
				// Saved so the picker's Cancel can undo any steps taken.
				prevHour = selHour;
				prevMinute = selMinute;
				prevAMPM = selAMPM;
				showTimeClock(true);
				break;
			case R.id.calendar_cancel:
				// Closes without saving; start and end keep their values except when
				// selectedCalendar is endCalendar itself after the clock-out prompt.
				showCalendar(false);
				break;
			case R.id.calendar_done:
				// Saves the picked date plus the picker's hour, minute and AM/PM into the calendar
				// chosen by curCalendarType.
				showCalendar(false);
				saveCalendarValue();
				break;
			case R.id.calendar_today:
				// Jumps to the date captured when the dialog opened and makes it the picked date;
				// the time of day is left as it was.
				selectedCalendar.set(Calendar.MONTH, todayMonth);
				selectedCalendar.set(Calendar.DAY_OF_MONTH, todayDay);
				selectedCalendar.set(Calendar.YEAR, todayYear);
				
				tvCurMonth.setText(sdfTitle.format(selectedCalendar.getTime()));
				
	            selectedDay = selectedCalendar.get(Calendar.DAY_OF_MONTH);
	            selectedMonth = selectedCalendar.get(Calendar.MONTH);
	            selectedYear = selectedCalendar.get(Calendar.YEAR);
	            
	            // Save the date
	            selectedCalendar.set(Calendar.DAY_OF_MONTH, selectedDay);
	            if(bTimeDetail) {
					tvSelectedDate.setText(sdfSelectedTime.format(selectedCalendar.getTime()));
				}
				else {
					tvSelectedDate.setText(sdfSelected.format(selectedCalendar.getTime()));
				}				
				
				dayAdapter.revalidateDisplay();
				
				if(isSmallScreen) {
					tvTitle.setText(sdfTitle.format(selectedCalendar.getTime()));
				}
				break;
				
				// Time click handlers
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
			// Fills the picker from the current time, showing hour 0 as 12.
			case R.id.time_now:
				Calendar now = Calendar.getInstance();
				int curHour = now.get(Calendar.HOUR);
				if(curHour == 0) {
					selHour = 12;
				}
				else {
					selHour = curHour;
				}
				selMinute = now.get(Calendar.MINUTE);
				selAMPM = now.get(Calendar.AM_PM);
				setTime();
				break;
			case R.id.time_cancel:
				selHour = prevHour;
				selMinute = prevMinute;
				selAMPM = prevAMPM;
				showTimeClock(false);
				break;
			case R.id.time_done:
				// Converts a 12 to 0 for Calendar.HOUR; the picker is hidden right after, and
				// reopening it recomputes selHour from selectedCalendar.
				if(selHour == 12) {
					selHour = 0;
				}

				// Create a copy of the selected date
				Calendar selectedTime = Calendar.getInstance();
				selectedTime.setTime(selectedCalendar.getTime());
				
				selectedTime.set(Calendar.HOUR, selHour);
				selectedTime.set(Calendar.MINUTE, selMinute);
				selectedTime.set(Calendar.AM_PM, selAMPM);
				
				if(bTimeDetail) {
					tvSelectedDate.setText(sdfSelectedTime.format(selectedTime.getTime()));
				}
				else {
					tvSelectedDate.setText(sdfSelected.format(selectedTime.getTime()));
				}
				
				showTimeClock(false);
				break;
			}
		}
	}

	/**
	 * Only while the tips keypad is visible, each key-down is mapped to a keypad button click, so
	 * physical and on-screen entry share one path. It returns true for every key, so the dialog
	 * never acts on Back by itself.
	 */
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (vCustomCashContainer.getVisibility() == View.VISIBLE && event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (keyCode) {
				case KeyEvent.KEYCODE_0:
				case KeyEvent.KEYCODE_NUMPAD_0:
					view.findViewById(R.id.dialog_0_button).performClick();
					break;
				case KeyEvent.KEYCODE_1:
				case KeyEvent.KEYCODE_NUMPAD_1:
					view.findViewById(R.id.dialog_1_button).performClick();
					break;
				case KeyEvent.KEYCODE_2:
				case KeyEvent.KEYCODE_NUMPAD_2:
					view.findViewById(R.id.dialog_2_button).performClick();
					break;
				case KeyEvent.KEYCODE_3:
				case KeyEvent.KEYCODE_NUMPAD_3:
					view.findViewById(R.id.dialog_3_button).performClick();
					break;
				case KeyEvent.KEYCODE_4:
				case KeyEvent.KEYCODE_NUMPAD_4:
					view.findViewById(R.id.dialog_4_button).performClick();
					break;
				case KeyEvent.KEYCODE_5:
				case KeyEvent.KEYCODE_NUMPAD_5:
					view.findViewById(R.id.dialog_5_button).performClick();
					break;
				case KeyEvent.KEYCODE_6:
				case KeyEvent.KEYCODE_NUMPAD_6:
					view.findViewById(R.id.dialog_6_button).performClick();
					break;
				case KeyEvent.KEYCODE_7:
				case KeyEvent.KEYCODE_NUMPAD_7:
					view.findViewById(R.id.dialog_7_button).performClick();
					break;
				case KeyEvent.KEYCODE_8:
				case KeyEvent.KEYCODE_NUMPAD_8:
					view.findViewById(R.id.dialog_8_button).performClick();
					break;
				case KeyEvent.KEYCODE_9:
				case KeyEvent.KEYCODE_NUMPAD_9:
					view.findViewById(R.id.dialog_9_button).performClick();
					break;
				// Delete and Back drop the last digit: "1250" becomes "125", shown as 1.25; an
				// emptied string is reset to "0" so it still parses.
				case KeyEvent.KEYCODE_DEL:
				case KeyEvent.KEYCODE_BACK:
					if (strCurrentCurrency.length() > 0) {
						strCurrentCurrency = strCurrentCurrency.substring(0,
								strCurrentCurrency.length() - 1);
					}
					if (strCurrentCurrency.trim().length() == 0)
						strCurrentCurrency = "0";
					currentCurrency = Integer.valueOf(strCurrentCurrency);
					updateDisplay();
					break;
				case KeyEvent.KEYCODE_ESCAPE:
					view.findViewById(R.id.dialog_clear_button).performClick();
					break;
				case KeyEvent.KEYCODE_ENTER:
				case KeyEvent.KEYCODE_NUMPAD_ENTER:
					view.findViewById(R.id.dialog_ok_button).performClick();
					break;
				default:
					break;
			}
		}
		return true;
	}
}
