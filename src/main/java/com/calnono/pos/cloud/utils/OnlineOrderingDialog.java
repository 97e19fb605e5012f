/*
 * Builds a modal dialog for editing one online-ordering date entry and hands the result to a
 * callback as a CloudOnlineOrderingUpdateRequestBean. The entry holds a date, begin and end times,
 * an open/closed flag and a display name. The constructor inflates one layout, fills the fields
 * from an optional CloudOnlineOrderingDateBean (converting 24-hour times to 12-hour hour, minute
 * and AM/PM fields), and wires every button to a single ButtonOnClickListener that dispatches by
 * view id. The main form, a calendar panel and a time-clock panel are swapped by visibility; the
 * calendar edits a clone of startCalendar and the clock edits timeView* copies, which are written
 * back only by their done buttons. The main done button converts the times back to 24-hour text,
 * calls requestComplete on the callback and dismisses; the cancel paths call requestCancelled
 * instead.
 */
package com.calnono.pos.cloud.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnono.pos.cloud.services.CloudOnlineOrderingDateBean;
import com.calnono.pos.cloud.services.CloudOnlineOrderingUpdateRequestBean;
import com.calnono.pos.handheld.R;

import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class OnlineOrderingDialog extends PrecisionAlertDialogBuilder {
	
	/**
	 * Title of the calendar panel: full month name, a comma, then the four-digit year. Locale.ROOT
	 * keeps the pattern output independent of the device locale.
	 */
	private SimpleDateFormat sdfTitle         = new SimpleDateFormat("MMMM, yyyy", Locale.ROOT);
	private SimpleDateFormat sdfSelected      = new SimpleDateFormat("MMM. dd, yyyy", Locale.ROOT);
	/**
	 * Display time: hour without padding, minute padded to two digits, then the AM/PM text; for
	 * example 9, 5, "AM" gives "9:05 AM".
	 */
	private String           timeFormat       = "{0,number,#}:{1,number,#00} {2}";
	/**
	 * Date and time patterns sent in the request; dbTimeFormat pads both parts, so hour 13 and
	 * minute 5 give "13:05".
	 */
	private SimpleDateFormat sdfDBDateFormat  = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
	private String           dbTimeFormat     = "{0,number,#00}:{1,number,#00}";
	private Activity         context;
	/**
	 * Field initializers run in declaration order, so these two calendars exist before the begin
	 * and end defaults below read them.
	 */
	private Calendar         startCalendar    = MobileUtils.getBeginOfDayCurCal();
	private Calendar         endCalendar      = MobileUtils.getEndOfDay();
	private Calendar         todaysCalendar;
	/**
	 * Working calendar for the calendar panel; it is replaced by a clone of startCalendar each
	 * time the date button opens the panel.
	 */
	private Calendar         selectedCalendar;
	/**
	 * The day last picked in the calendar panel. saveCalendarValue copies these three fields, not
	 * selectedCalendar's shown month, into startCalendar.
	 */
	private int              selectedDay;
	private int              selectedMonth;
	private int              selectedYear;		
	private LayoutInflater   inflater;
	private View             view;
	private View             viewCalendarDialog;
	private View             viewTimeClock;
	private View             viewMainContainer;
	private View             viewDescription;
	private View             viewStartDate;
	private View             viewBeginTime;
	private View             viewEndTime;
	private View             viewOpenClose;
	private View             viewActionBar;
	private TextView         tvSelectedDate;
	private TextView         tvCurMonth;
	private TextView         tvTitle;
	private TextView         tvAMPM;
	private TextView         tvHour;
	private TextView         tvMinute;
	private TextView         tvOpenClose;
	private TextView         tvStartTime;
	private TextView         tvEndTime;
	private int              todayDay;
	private int              todayMonth;
	private int              todayYear;		
	private AlertDialog      dialog;
	private DaySelectionAdapter dayAdapter;
	private String[]         headings         = {"Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"};
	private NumberFormat     formatter        = new DecimalFormat("00");
	private OnlineOrderingDialogCallbackInterface callBack;
	/**
	 * Passed through unchanged into the request bean.
	 */
	private int              updateType;
	/**
	 * Zero unless a dateBean was supplied; sent back so the receiver can match the entry.
	 */
	private long             primaryKey;
	private boolean          isOpen;
	private ImageView        ivOpenCloseIcon;
	/**
	 * Which time the clock panel edits: 1 for the begin time, any other value for the end time.
	 */
	private int              curTimeType      = 1;
	/**
	 * Scratch values shown by the clock panel; they reach the begin or end fields only when
	 * time_done is pressed, so cancelling leaves those fields untouched.
	 */
	private int              timeViewHour;
	private int              timeViewMinute;
	private int              timeViewAMPM;	
	/**
	 * Defaults come from Calendar.HOUR, which runs 0 to 11, so an hour of 0 is possible here and
	 * is shown as 12 once the clock panel opens.
	 */
	private int              beginHour        = startCalendar.get(Calendar.HOUR);
	private int              beginMinute      = startCalendar.get(Calendar.MINUTE);
	private int              beginAMPM        = startCalendar.get(Calendar.AM_PM);
	private int              endHour          = endCalendar.get(Calendar.HOUR);
	private int              endMinute        = endCalendar.get(Calendar.MINUTE);
	private int              endAMPM          = endCalendar.get(Calendar.AM_PM);
	private String           displayName      = "";

	/**
	 * Starts an empty entry: no dateBean and an empty display name, so the date shown is
	 * startCalendar's own date.
	 */
	public OnlineOrderingDialog(Activity activity, int updateType, OnlineOrderingDialogCallbackInterface callBack) {
		this(activity, null, "", updateType, callBack);
	}
	
	public OnlineOrderingDialog(Activity activity, CloudOnlineOrderingDateBean dateBean, String displayName, int updateType,
			OnlineOrderingDialogCallbackInterface callBack) {
		super(activity);
		context        = activity;
		inflater       = activity.getLayoutInflater();
		this.callBack  = callBack;
		this.updateType = updateType;
		this.displayName = displayName;
		
		// CUSTOM TITLE
		View customTitle = inflater.inflate(R.layout.dialog_custom_title, null);
		ImageView v = (ImageView) customTitle.findViewById(R.id.dialog_erroricon);
		v.setImageResource(R.drawable.icons_gear);
		customTitle.findViewById(R.id.dialog_erroricon).setVisibility(View.VISIBLE);
		tvTitle = (TextView) customTitle.findViewById(R.id.dialog_title);
		ImageView ivDismiss = (ImageView) customTitle.findViewById(R.id.dialog_dismiss);
		// The title's dismiss icon closes the dialog and then reports cancellation to the
		// callback.
		ivDismiss.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissDialog();
				requestCancelled();
			}
		});
		// The custom title must be set before setView, because the overridden setView builds the
		// AlertDialog from the builder's settings at that moment.
		setCustomTitle(customTitle);
		
		// Resolves to the setTitle(String) overload below, which writes into the custom title's
		// TextView rather than the builder's title.
		setTitle(activity.getString(R.string.online_ordering_update_dialog_title));
		view = inflater.inflate(R.layout.onlineordering_param_dialog, null);
		setView(view);
		
		viewCalendarDialog = view.findViewById(R.id.calendar_container);
		viewMainContainer  = view.findViewById(R.id.oorder_maincont);
		viewDescription    = view.findViewById(R.id.oordering_name_cont);
		viewStartDate      = view.findViewById(R.id.oordering_date_cont);
		viewBeginTime      = view.findViewById(R.id.oordering_starttime_cont);
		viewEndTime        = view.findViewById(R.id.oordering_endtime_cont);
		viewOpenClose      = view.findViewById(R.id.oordering_openclose_cont);		
		ivOpenCloseIcon    = (ImageView) viewOpenClose.findViewById(R.id.oordering_openclose_icon);
		tvStartTime        = (TextView) view.findViewById(R.id.oorder_starttime_tf);
		tvEndTime          = (TextView) view.findViewById(R.id.oorder_endtime_tf);
		tvOpenClose        = (TextView) view.findViewById(R.id.oordering_openclose_tf);
		viewActionBar      = view.findViewById(R.id.oorder_actionbar);
		viewTimeClock      = view.findViewById(R.id.time_container);
		tvHour             = (TextView) viewTimeClock.findViewById(R.id.time_hour_field);
		tvMinute           = (TextView) viewTimeClock.findViewById(R.id.time_minute_field);
		tvAMPM             = (TextView) viewTimeClock.findViewById(R.id.time_ampm_field);
		
		selectedCalendar   = Calendar.getInstance();
	
		if (dateBean != null) {
			try {		
				// If the stored date does not parse, startCalendar keeps the current date and
				// the rest of the bean is still applied.
				startCalendar.setTime(sdfDBDateFormat.parse(dateBean.getCustomDate()));
			} catch (ParseException e) {			
				e.printStackTrace();
				Log.e("ERROR", e.getMessage());
			}
			primaryKey = dateBean.getPrimaryKey();		
			isOpen     = dateBean.isOpen();		
			ivOpenCloseIcon.setImageResource(isOpen? R.drawable.icons_open : R.drawable.icons_closed);		
			tvOpenClose.setText(isOpen ? context.getString(R.string.online_ordering_opened) : context.getString(R.string.online_ordering_closed));
			
			// Begin time
			beginAMPM = (dateBean.getBeginHour() < 12)? 0:1;
			// Splits the stored 24-hour value into a 12-hour value and a flag: 13 gives 1 PM, 12
			// gives 12 PM (not above 12, so kept), 0 gives 12 AM, and 9 gives 9 AM.
			if (beginAMPM == 1 && dateBean.getBeginHour() > 12) {				
				beginHour = (dateBean.getBeginHour() - 12);					
			} else if (dateBean.getBeginHour() == 0) {
				beginHour = 12;
			} else {
				beginHour = dateBean.getBeginHour();
			}
			beginMinute = dateBean.getBeginMinute();		
			tvStartTime.setText(MessageFormat.format(timeFormat, beginHour, beginMinute, (beginAMPM == 0)? "AM": "PM"));
			
			// End time
			endAMPM    = (dateBean.getEndHour() < 12)? 0:1;
			// Same conversion as the begin time; for example 23 gives 11 PM.
			if (endAMPM == 1 && dateBean.getEndHour() > 12) {
				endHour = (dateBean.getEndHour() - 12);					
			} else if (dateBean.getEndHour() == 0) {
				endHour = 12;
			} else {
				endHour = dateBean.getEndHour();
			}
			endMinute = dateBean.getEndMinute();
			tvEndTime.setText(MessageFormat.format(timeFormat, endHour, endMinute, (endAMPM == 0)? "AM": "PM"));
			
		}
		
		// The one-argument constructor passes an empty string, which passes this check and clears
		// the label.
		if (displayName != null) {
			TextView tv = (TextView) viewDescription.findViewById(R.id.oorder_displayname);
			tv.setText(displayName);
		}
		
		// One listener serves every button in the three panels; its switch picks the action by
		// view id.
		ButtonOnClickListener bListener = new ButtonOnClickListener();
		viewTimeClock.findViewById(R.id.time_hour_plus).setOnClickListener(bListener);
		viewTimeClock.findViewById(R.id.time_hour_minus).setOnClickListener(bListener);
		viewTimeClock.findViewById(R.id.time_minute_plus).setOnClickListener(bListener);
		viewTimeClock.findViewById(R.id.time_minute_minus).setOnClickListener(bListener);
		viewTimeClock.findViewById(R.id.time_ampm_plus).setOnClickListener(bListener);
		viewTimeClock.findViewById(R.id.time_ampm_minus).setOnClickListener(bListener);
		viewTimeClock.findViewById(R.id.time_now).setOnClickListener(bListener);
		viewTimeClock.findViewById(R.id.time_cancel).setOnClickListener(bListener);
		viewTimeClock.findViewById(R.id.time_done).setOnClickListener(bListener);
		viewActionBar.findViewById(R.id.oorder_done).setOnClickListener(bListener);
		viewActionBar.findViewById(R.id.oorder_cancel).setOnClickListener(bListener);		
		viewDescription.findViewById(R.id.oordering_name_btn).setOnClickListener(bListener);
		viewStartDate.findViewById(R.id.oordering_date_btn).setOnClickListener(bListener);
		viewBeginTime.findViewById(R.id.oordering_starttime).setOnClickListener(bListener);
		viewEndTime.findViewById(R.id.oordering_endtime).setOnClickListener(bListener);
		viewOpenClose.findViewById(R.id.oordering_openclose).setOnClickListener(bListener);
		
		// Shows startCalendar's date, which is the stored date, or today when none was given,
		// until the calendar panel saves a different one.
		updateDateFields();
		
		// These views belong to the calendar panel and are read only when that panel is shown or
		// stepped.
		tvCurMonth       = (TextView) view.findViewById(R.id.calendar_curmonthyear);
		tvSelectedDate   = (TextView) view.findViewById(R.id.calendar_selecteddate);
		todaysCalendar   = Calendar.getInstance();		
		todayDay         = todaysCalendar.get(Calendar.DAY_OF_MONTH);
		todayMonth       = todaysCalendar.get(Calendar.MONTH);
		todayYear        = todaysCalendar.get(Calendar.YEAR);		
		// The grid starts with offset and maxNumOfDays at zero; they are filled by
		// revalidateDisplay when the panel is first opened.
		dayAdapter       = new DaySelectionAdapter();				
		GridView gvDays  = (GridView) view.findViewById(R.id.calendar_days);
		gvDays.setAdapter(dayAdapter);		
		
		((Button) view.findViewById(R.id.calendar_backyear)).setOnClickListener(bListener);
		((Button) view.findViewById(R.id.calendar_backmonth)).setOnClickListener(bListener);
		((Button) view.findViewById(R.id.calendar_forwardyear)).setOnClickListener(bListener);
		((Button) view.findViewById(R.id.calendar_forwardmonth)).setOnClickListener(bListener);
		((Button) view.findViewById(R.id.calendar_cancel)).setOnClickListener(bListener);
		((Button) view.findViewById(R.id.calendar_today)).setOnClickListener(bListener);
		((Button) view.findViewById(R.id.calendar_done)).setOnClickListener(bListener);
		
	}
	
	// Hide the start date, begin time and open/close toggle
	public void setEndDateOnly() {
		viewDescription.setVisibility(View.VISIBLE);
		viewStartDate.setVisibility(View.GONE);
		viewBeginTime.setVisibility(View.GONE);		
		viewOpenClose.findViewById(R.id.oordering_openclose).setVisibility(View.GONE);
	}
	
	// This is a closure request
	public void setClosureRequest() {
		// Shows the description and date, hides both times and the toggle, and forces the flag to
		// closed so the request reports closed unless it is changed before done.
		viewDescription.setVisibility(View.VISIBLE);
		viewStartDate.setVisibility(View.VISIBLE);
		viewBeginTime.setVisibility(View.GONE);		
		viewEndTime.setVisibility(View.GONE);
		viewOpenClose.findViewById(R.id.oordering_openclose).setVisibility(View.GONE);
		isOpen = false;
	}
	
	public void hideStartDate() {
		viewStartDate.setVisibility(View.GONE);
	}
	
	/**
	 * Writes startCalendar's date in the "MMM. dd, yyyy" pattern into the start date field.
	 */
	private void updateDateFields() {
		TextView tv = (TextView) viewStartDate.findViewById(R.id.report_startdate_field);
		tv.setText(sdfSelected.format(startCalendar.getTime()));		
	}
	
	/**
	 * Creates the AlertDialog here, not in create(), so the constructor's later view lookups and
	 * the show and dismiss methods all work on this one instance.
	 */
	@Override
	public AlertDialog.Builder setView(View view) {
		this.view = view;
		dialog    = super.create();
		// Back press and outside taps do not close it; only the title's dismiss icon and the panel
		// buttons do.
		dialog.setCancelable(false);
		// Zero spacing places the view against the dialog's edges, and the window background is
		// made transparent so only the layout's own background shows.
		dialog.setView(view, 0, 0, 0, 0);
		(dialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent); // <- used to make background transparent!
		return this;
	}
	
	public void showDialog() {
		dialog.show();
	}
	
	/**
	 * The layout and title are passed to MobileUtils.setViewForGC before dismissing, so the dialog
	 * is not meant to be shown again afterwards.
	 */
	public void dismissDialog(boolean hideSoftKeyboard) {
		if (hideSoftKeyboard) {
			MobileUtils.hideSoftKeyboard(context);
		}
		if (view != null) {
			MobileUtils.setViewForGC(view);
		}
		MobileUtils.setViewForGC(tvTitle);
		// Dismissing after the activity is destroyed is skipped, and any exception from dismiss is
		// ignored.
		if (!context.isDestroyed() && dialog != null) {
			try {
				dialog.dismiss();
			} catch (Exception e) {}
		}		
	}
	
	public void dismissDialog() {
		dismissDialog(true);
	}

	@Override
	public AlertDialog create() {
		return dialog;
	}
			
	/**
	 * A null title leaves the current text in place.
	 */
	public void setTitle(String title) {
		if (title != null) {
			tvTitle.setText(title);
		}
	}
	
	/**
	 * Showing hides the main form and action bar; hiding restores them. On show the selected day,
	 * month and year are taken from selectedCalendar before the grid is redrawn, so the grid
	 * highlights them.
	 */
	private void showCalendar(boolean show) {		
		
		if (show) {
			selectedDay   = selectedCalendar.get(Calendar.DAY_OF_MONTH);
			selectedMonth = selectedCalendar.get(Calendar.MONTH);
			selectedYear  = selectedCalendar.get(Calendar.YEAR);
		}
		
		viewMainContainer.setVisibility(show? View.GONE: View.VISIBLE);
		viewActionBar.setVisibility(show? View.GONE: View.VISIBLE);
		viewCalendarDialog.setVisibility(show? View.VISIBLE: View.GONE);
				
		if (show) {
			tvCurMonth.setText(sdfTitle.format(selectedCalendar.getTime()));
			tvSelectedDate.setText(sdfSelected.format(selectedCalendar.getTime()));
			dayAdapter.revalidateDisplay();
			
			Animation pullUpAnimation = AnimationUtils.loadAnimation(context, R.anim.security_pull_up_from_bottom);
			viewCalendarDialog.startAnimation(pullUpAnimation);
			
		}		
		
	}
	
	/**
	 * Pushes the scratch clock values to the clock's three labels, padding the minute to two
	 * digits.
	 */
	private void setTime() {		
		tvHour.setText(String.valueOf(timeViewHour));
		tvMinute.setText(formatter.format(timeViewMinute));		
		tvAMPM.setText((timeViewAMPM == 0)? "AM": "PM");
	}
		
	/**
	 * Copies the chosen time into the scratch fields on show; hiding only swaps the panels back
	 * and writes nothing.
	 */
	private void showTimeClock(boolean show) {
		if (show) {
			viewMainContainer.setVisibility(View.GONE);
			viewTimeClock.setVisibility(View.VISIBLE);
			viewActionBar.setVisibility(View.GONE);
		
			// Type 1 edits the begin time and anything else edits the end time. The clock works on
			// copies of those fields until done is pressed. A default hour of 0 shows as 12.
			timeViewHour   = (curTimeType == 1)? beginHour   : endHour;			
			timeViewMinute = (curTimeType == 1)? beginMinute : endMinute;			
			timeViewAMPM   = (curTimeType == 1)? beginAMPM   : endAMPM;
			if (timeViewHour == 0) {
				timeViewHour = 12;
			}
			setTime();
						
			Animation pullUpAnimation = AnimationUtils.loadAnimation(context, R.anim.security_pull_up_from_bottom);
			viewTimeClock.startAnimation(pullUpAnimation);			
		} else {
			viewMainContainer.setVisibility(View.VISIBLE);
			viewTimeClock.setVisibility(View.GONE);
			viewActionBar.setVisibility(View.VISIBLE);
		}
		
	}
		
	/**
	 * Supplies the seven weekday labels, Sunday first, matching the Sunday-based offset that
	 * DaySelectionAdapter uses.
	 */
	public class HeadingGridViewAdapter extends BaseAdapter {

		@Override
		public View getView(int pos, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.calendar_dialog_cellheading, null);
			}
			TextView btn = (TextView) convertView;
			btn.setText(headings[pos]);
				
			return convertView;
		}

		@Override 	public int     getCount()               { return 7;    }
		@Override	public Object  getItem(int pos)         { return null; }
		@Override	public long    getItemId(int pos)       { return 0; }
		@Override	public int     getViewTypeCount()       { return 1; }
		
	}
		
	/**
	 * Lays out one month of selectedCalendar in a fixed grid of six weeks by seven days, with the
	 * days of the month as buttons and the other cells hidden.
	 */
	public class DaySelectionAdapter extends BaseAdapter {		
		private int offset;
		private int maxNumOfDays;		
		private CellOnClickListener onClickListener = new CellOnClickListener();
		
		/**
		 * Finds the weekday of the 1st and the month length by moving selectedCalendar to day 1,
		 * then restores the day. For example, a month starting on Wednesday gives DAY_OF_WEEK 4
		 * and offset 3.
		 */
		public void revalidateDisplay() {
			
			int tmpDay  = selectedCalendar.get(Calendar.DAY_OF_MONTH);
			
			selectedCalendar.set(Calendar.DATE, 1);
			offset       = selectedCalendar.get(Calendar.DAY_OF_WEEK) - 1;
			maxNumOfDays = selectedCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
			selectedCalendar.set(Calendar.DATE, tmpDay);		
			notifyDataSetChanged();
			
			
		}
		
		@Override
		public View getView(int pos, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.calendar_dialog_cell, null);
			}
						
			Button btn      = (Button) convertView;		
			// Maps a cell to a day: with offset 3, positions 0 to 2 give 0 or less and are hidden,
			// position 3 shows day 1, and with 31 days positions 34 to 41 are hidden.
			int myNumber    = (pos + 1) - offset;
						
			if (myNumber > 0 && myNumber <= maxNumOfDays) {
				// The button's id carries the day number, which CellOnClickListener reads back on
				// click.
				btn.setId(myNumber);
				btn.setVisibility(View.VISIBLE);
				btn.setText(String.valueOf(myNumber));
				btn.setOnClickListener(onClickListener);				
								
				// The picked day is highlighted ahead of today when both fall on the same cell.
				if (selectedDay == myNumber && selectedMonth == selectedCalendar.get(Calendar.MONTH) && 
						selectedYear == selectedCalendar.get(Calendar.YEAR)) {
					btn.setBackgroundResource(R.drawable.generic_btn_pressed);
					btn.setPadding(0, 5, 0, 5);
				} else if (todayDay == myNumber && todayMonth == selectedCalendar.get(Calendar.MONTH) && 
						todayYear == selectedCalendar.get(Calendar.YEAR)) {
					btn.setBackgroundResource(R.drawable.generic_btn_lightgreen);
					btn.setPadding(0, 5, 0, 5);
				} else {
					btn.setBackgroundResource(R.drawable.generic_btn);
					btn.setPadding(0, 5, 0, 5);
				}
			} else {
				// Recycled views may carry a listener from a visible day, so blank cells clear it.
				btn.setVisibility(View.INVISIBLE);
				btn.setOnClickListener(null);
				btn.setText("");
			}
			
			return convertView;
		}

		@Override 	public boolean isEnabled(int pos)  { return (pos == 0);   }
		@Override 	public int     getCount()          { return 6 * 7;        }
		@Override	public Object  getItem(int pos)    { return null;         }
		@Override	public long    getItemId(int pos)  { return 0;            }
		@Override	public int     getViewTypeCount()  { return 1;            }
		
		private class CellOnClickListener implements View.OnClickListener {
			@Override
			public void onClick(View view) {				
				// Picking a day also fixes the month and year to the month currently shown, then
				// redraws so the highlight moves.
				selectedDay   = view.getId();				
				selectedMonth = selectedCalendar.get(Calendar.MONTH);
				selectedYear  = selectedCalendar.get(Calendar.YEAR);
				selectedCalendar.set(Calendar.DATE, selectedDay);
				tvSelectedDate.setText(sdfSelected.format(selectedCalendar.getTime()));
				dayAdapter.revalidateDisplay();		
			}			
		}
		
	}
	
	/**
	 * Moves the minute by one and wraps past 59 or below 0 while carrying into the hour; for
	 * example 11:59 AM plus one minute gives 12:00 PM through setTimeHour.
	 */
	private void setTimeMinutes(boolean up) {
		
		timeViewMinute = (up)? timeViewMinute + 1: timeViewMinute - 1;		
		if (timeViewMinute >= 60) {
			timeViewMinute = 0;
			setTimeHour(true);
		} else if (timeViewMinute < 0) {
			timeViewMinute = 59;
			setTimeHour(false);
		}
		tvMinute.setText(formatter.format(timeViewMinute));
	
	}
	
	/**
	 * On the way up, reaching 12 flips AM/PM, so 11 AM plus one hour gives 12 PM; on the way down,
	 * reaching 11 flips it back. Wrapping between 12 and 1 does not flip.
	 */
	private void setTimeHour(boolean up) {
		
		timeViewHour = (up)? timeViewHour + 1: timeViewHour - 1;		
		if ((up)? timeViewHour == 12 : timeViewHour == 11) {
			setAMPM();
		}
		// Wraps after the AM/PM check, so 12 up to 13 becomes 1 without a flip, and 1 down to 0
		// becomes 12 without a flip.
		if (timeViewHour > 12) {
			timeViewHour = 1;
		} else if (timeViewHour == 0) {
			timeViewHour = 12;
		}
		tvHour.setText(String.valueOf(timeViewHour));
		
	}
	
	private void setAMPM() {
		timeViewAMPM = (timeViewAMPM == 0)? 1 : 0;
		tvAMPM.setText((timeViewAMPM == 0)? "AM": "PM");
	}
	
	/**
	 * Writes the picked day, month and year into startCalendar and refreshes the date label.
	 * Stepping months without tapping a day keeps the day picked before.
	 */
	private void saveCalendarValue() {
		startCalendar.set(Calendar.DATE, selectedDay);
		startCalendar.set(Calendar.MONTH, selectedMonth);
		startCalendar.set(Calendar.YEAR, selectedYear);
		updateDateFields();
	}
	
	/**
	 * Converts the 12-hour fields back to 24-hour: 12 AM becomes 0, 1 PM to 11 PM add 12, and 12
	 * PM stays 12; for example 7:30 PM is sent as "19:30".
	 */
	private void requestComplete() {		
		
		CloudOnlineOrderingUpdateRequestBean request = new CloudOnlineOrderingUpdateRequestBean();
		request.setCustomDate(sdfDBDateFormat.format(startCalendar.getTime()));
		request.setPrimaryKey(primaryKey);
		
		// The conversion overwrites beginHour and endHour themselves, so the fields hold 24-hour
		// values after this method.
		if (beginHour == 12 && beginAMPM == 0) {
			beginHour = 0;
		} else if (beginAMPM == 1 && beginHour != 12) {
			beginHour = (beginHour + 12);
		}		
		request.setBeginTime(MessageFormat.format(dbTimeFormat, beginHour, beginMinute));
		
		if (endHour == 12 && endAMPM == 0) {
			endHour = 0;
		} else if (endAMPM == 1 && endHour != 12) {
			endHour = (endHour + 12);
		}		
		request.setEndTime(MessageFormat.format(dbTimeFormat, endHour, endMinute));
		
		request.setUpdateType(updateType);
		request.setOpen(isOpen);
		request.setDisplayName(displayName);
		
		// After the callback both calendars are cleared; the done button dismisses the dialog
		// right after this call.
		callBack.requestComplete(request);
		startCalendar = null;
		todaysCalendar = null;		
		
	}
	
	private void requestCancelled() {
		callBack.requestCancelled();		
	}
	
	private class ButtonOnClickListener implements View.OnClickListener {
		
		@Override
		public void onClick(View view) {
			
			switch (view.getId()) {
				case R.id.oordering_name_btn:
					processUpdateDescription();
					break;
				// selectedCalendar is a clone of startCalendar, so month and year stepping in the
				// panel moves only the clone.
				case R.id.oordering_date_btn:
					// selectedCalendar is a copy of startCalendar, so month and year stepping in
					// the calendar moves only the copy, and saveCalendarValue then writes the
					// picked day into startCalendar.
					selectedCalendar = (Calendar)startCalendar.clone();
					showCalendar(true);
					break;
				case R.id.oordering_starttime:
					curTimeType = 1;
					showTimeClock(true);
					break;
				case R.id.oordering_endtime:
					curTimeType = 2;
					showTimeClock(true);
					break;
				case R.id.oordering_openclose:
					// Flips the flag and updates the icon and label to match.
					isOpen = !isOpen;
					ivOpenCloseIcon.setImageResource(isOpen? R.drawable.icons_open : R.drawable.icons_closed);		
					tvOpenClose.setText(isOpen ? context.getString(R.string.online_ordering_opened) : context.getString(R.string.online_ordering_closed));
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
				// Both the plus and minus arrows toggle AM/PM, since there are only two values.
				case R.id.time_ampm_plus:
					setAMPM();
					break;
				case R.id.time_ampm_minus:
					setAMPM();
					break;
				// Loads the current time into the clock only; Calendar.HOUR gives 0 at noon and
				// midnight, shown as 12.
				case R.id.time_now:
					Calendar cal = Calendar.getInstance();
					timeViewHour = cal.get(Calendar.HOUR);
					timeViewMinute = cal.get(Calendar.MINUTE);
					timeViewAMPM = cal.get(Calendar.AM_PM);
					if (timeViewHour == 0) {
						timeViewHour = 12;
					}
					setTime();
					break;
					
				case R.id.time_cancel:
					showTimeClock(false);
					break;
					
				// Writes the scratch values into the begin or end fields chosen by curTimeType and
				// refreshes that field's text; a 0 hour is stored as 12.
				case R.id.time_done:
					if (curTimeType == 1) {
						beginHour = timeViewHour;
						beginMinute = timeViewMinute;
						beginAMPM = timeViewAMPM;
						if (beginHour == 0) {
							beginHour = 12;
						}
						tvStartTime.setText(MessageFormat.format(timeFormat, beginHour, beginMinute, (beginAMPM == 0)? "AM": "PM"));
					} else {
						endHour = timeViewHour;
						endMinute = timeViewMinute;
						endAMPM = timeViewAMPM;
						if (endHour == 0) {
							endHour = 12;
						}
						tvEndTime.setText(MessageFormat.format(timeFormat, endHour, endMinute, (endAMPM == 0)? "AM": "PM"));
					}
					showTimeClock(false);
					break;
					
				// Each step redraws the month title and the grid; Calendar.add keeps the day
				// within the new month's length.
				case R.id.calendar_backyear:
					selectedCalendar.add(Calendar.YEAR, -1);
					tvCurMonth.setText(sdfTitle.format(selectedCalendar.getTime()));
					dayAdapter.revalidateDisplay();		
					break;
					
				case R.id.calendar_backmonth:
					selectedCalendar.add(Calendar.MONTH, -1);
					tvCurMonth.setText(sdfTitle.format(selectedCalendar.getTime()));
					dayAdapter.revalidateDisplay();		
					break;
					
				case R.id.calendar_forwardyear:
					selectedCalendar.add(Calendar.YEAR, 1);
					tvCurMonth.setText(sdfTitle.format(selectedCalendar.getTime()));					
					dayAdapter.revalidateDisplay();		
					break;
					
				case R.id.calendar_forwardmonth:
					selectedCalendar.add(Calendar.MONTH, 1);
					tvCurMonth.setText(sdfTitle.format(selectedCalendar.getTime()));
					dayAdapter.revalidateDisplay();		
					break;
					
				case R.id.calendar_cancel:
					showCalendar(false);
					break;
					
				// Jumps the view to today's month and also makes today the picked day.
				case R.id.calendar_today:
					selectedCalendar.set(Calendar.MONTH, todayMonth);
					selectedCalendar.set(Calendar.DATE, todayDay);
					selectedCalendar.set(Calendar.YEAR, todayYear);
					tvCurMonth.setText(sdfTitle.format(selectedCalendar.getTime()));
					selectedDay   = selectedCalendar.get(Calendar.DAY_OF_MONTH);
					selectedMonth = selectedCalendar.get(Calendar.MONTH);
					selectedYear  = selectedCalendar.get(Calendar.YEAR);
					selectedCalendar.set(Calendar.DATE, selectedDay);
					tvSelectedDate.setText(sdfSelected.format(selectedCalendar.getTime()));
					dayAdapter.revalidateDisplay();		
					break;
					
				// Only this button commits the picked date; calendar_cancel just swaps back,
				// leaving startCalendar as it was.
				case R.id.calendar_done:
					showCalendar(false);
					saveCalendarValue();
					break;
						
					
				// The request is built before dismissDialog passes the views to
				// MobileUtils.setViewForGC.
				case R.id.oorder_done:
					requestComplete();
					dismissDialog();
					break;
					
				case R.id.oorder_cancel:
					dismissDialog();
					callBack.requestCancelled();
					break;
			
			}
			
		}
		
	}
	
	/**
	 * Opens an InputTextDialog seeded with the current name. On confirm, the trimmed text replaces
	 * displayName and its label. The input dialog is dismissed whether or not cancel was pressed.
	 */
	public void processUpdateDescription() {
		
		final InputTextDialog descrDialog = new InputTextDialog(context, context.getString(R.string.online_ordering_update_descr_title));
		descrDialog.setShortCuts(context.getString(R.string.online_ordering_update_descr_scuts));
		descrDialog.setContent(displayName, "", true);
		descrDialog.setCallback(new InputCallbackInterface() {
			@Override 
			public void requestComplete(String value, boolean cancelPressed) {
				if (!cancelPressed) {
					displayName = value.trim();
					TextView tv = (TextView) viewDescription.findViewById(R.id.oorder_displayname);
					tv.setText(displayName);
				}
				descrDialog.dismissDialog();				
			}
		});
		descrDialog.show();
		
	}
	
}
