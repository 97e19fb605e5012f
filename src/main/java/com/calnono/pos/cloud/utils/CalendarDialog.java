/*
 * Shows a month-grid date picker inside a prebuilt AlertDialog, with an optional 12-hour time
 * editor, and reports the chosen moment to a DialogCallbackInterface as epoch milliseconds.
 * selectedCalendar is the shared cursor: the arrow and Today buttons move its month, and
 * DaySelectionAdapter reads it to lay out the 42-cell grid. The selected* int fields keep the
 * committed day and time separate from what is on screen. One ButtonOnClickListener routes every
 * button by view id. Callers construct the dialog, may call enableTimeSelection and setCallback,
 * then call showDialog; Done builds the result in callback() and dismisses.
 */
package com.calnono.pos.cloud.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnono.pos.handheld.BasicActivity;
import com.calnono.pos.handheld.BasicFragmentActivity;
import com.calnono.pos.handheld.R;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class CalendarDialog extends PrecisionAlertDialogBuilder {

	private Activity context;
	/**
	 * The patterns use Locale.ROOT, so their output does not follow the device locale.
	 */
	private SimpleDateFormat sdfTitle = new SimpleDateFormat("MMMM, yyyy", Locale.ROOT);
	private SimpleDateFormat sdfSelected = new SimpleDateFormat("MMM. dd, yyyy", Locale.ROOT);
	private SimpleDateFormat sdfSelectedTime = new SimpleDateFormat("MMM. dd, yyyy hh:mm a", Locale.ROOT);
	private LayoutInflater inflater;
	/**
	 * Working hour, minute and AM/PM (0 AM, 1 PM) while the time editor is open; the hour is shown
	 * as 1–12, unlike the Calendar.HOUR values in the selected* fields.
	 */
	private int selHour = 1, selMinute = 0, selAMPM = 0;
	/**
	 * Set by enableTimeSelection; makes the selected-date label include the time.
	 */
	private boolean bTimeDetail = false;
	/**
	 * Two-digit minute display: 5 becomes "05".
	 */
	private NumberFormat formatter = new DecimalFormat("00");
	
	private DialogCallbackInterface callBack;
	private TextView tvTitle;	
	private TextView tvCurMonth,tvSelectedDate, tvHour, tvMinute, tvAMPM;
	private View viewCalendarDialog, viewTimeClock, viewCalendarTimeBtn;
	
	/**
	 * True puts the month and year in the dialog title and hides the separate month label.
	 */
	private boolean isSmallScreen;
	
	/**
	 * selectedCalendar's month and year are the month on screen; the arrows move it without
	 * changing the committed selection below.
	 */
	private Calendar todaysCalendar,selectedCalendar;
	private int todayDay,todayMonth,todayYear;
	/**
	 * Committed pick, read by the grid highlight and by callback(); the day fields change on a day
	 * tap or Today, and the hour fields (Calendar.HOUR, 0–11) change only on time Done.
	 */
	private int selectedDay,selectedMonth,selectedYear,selectedHour, selectedMinute, selectedAMPM;
	private DaySelectionAdapter dayAdapter;
	private ButtonOnClickListener buttonListener;
	
	private AlertDialog dialog;
	private View view;
	
	/**
	 * Sunday first, matching the grid offset computed in DaySelectionAdapter.
	 */
	private String[] headings = {"Sun","Mon","Tue","Wed","Thu","Fri","Sat"};
	
	public CalendarDialog(Activity context, String title, Calendar calendar) {
		super(context);
		this.context = context;
		inflater = context.getLayoutInflater();
		
		// The custom title goes on the builder before setView, because the overridden setView
		// creates the dialog at once and a title set afterwards would not be in it.
		View view = inflater.inflate(R.layout.dialog_custom_title, null);
		tvTitle = (TextView)view.findViewById(R.id.dialog_title);
		// Only these two base activity types can report a small screen; any other Activity leaves
		// isSmallScreen false.
		if (context instanceof BasicActivity) {
			isSmallScreen = ((BasicActivity)context).isSmallScreen();
		} else
		if (context instanceof BasicFragmentActivity) {
			isSmallScreen = ((BasicFragmentActivity)context).isSmallScreen();
		}
		
		ImageView btnDismiss = (ImageView)view.findViewById(R.id.dialog_dismiss);
		btnDismiss.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissDialog();
			}
		});
		setCustomTitle(view);
		setTitle(title);
		
		// setView here is the override below: it stores this layout in the view field and builds
		// the AlertDialog.
		View calendarView = inflater.inflate(R.layout.calendar_dialog, null);
		setView(calendarView);
		
		tvCurMonth = (TextView)calendarView.findViewById(R.id.calendar_curmonthyear);
		tvSelectedDate = (TextView)calendarView.findViewById(R.id.calendar_selecteddate);
		viewCalendarDialog = calendarView.findViewById(R.id.calendar_container);
		
		todaysCalendar = Calendar.getInstance();
		todayDay = todaysCalendar.get(Calendar.DATE);
		todayMonth = todaysCalendar.get(Calendar.MONTH);
		todayYear = todaysCalendar.get(Calendar.YEAR);
		
		// With no calendar given, selectedCalendar and todaysCalendar are one object; today's
		// highlight still works because it compares against the int fields captured above.
		if (calendar == null) {
			selectedCalendar = todaysCalendar;
		} else {
			// A copy of the caller's Calendar, so month and year navigation leaves that object
			// as it was.
			selectedCalendar = (Calendar) calendar.clone();
		}
		
		selectedDay = selectedCalendar.get(Calendar.DATE);
		selectedMonth = selectedCalendar.get(Calendar.MONTH);
		selectedYear = selectedCalendar.get(Calendar.YEAR);
		// HOUR runs 0–11, with 0 meaning twelve o'clock.
		selectedHour = selectedCalendar.get(Calendar.HOUR);
		selectedMinute = selectedCalendar.get(Calendar.MINUTE);
		selectedAMPM = selectedCalendar.get(Calendar.AM_PM);
		selHour = selectedCalendar.get(Calendar.HOUR);
		selMinute = selectedCalendar.get(Calendar.MINUTE);
		selAMPM = selectedCalendar.get(Calendar.AM_PM);
		
		GridView gridView = (GridView)calendarView.findViewById(R.id.calendar_days);
		// The adapter's constructor reads selectedCalendar and tvSelectedDate, so both must be set
		// before this line.
		dayAdapter = new DaySelectionAdapter();
		gridView.setAdapter(dayAdapter);
			
		tvCurMonth.setText(sdfTitle.format(selectedCalendar.getTime()));
		if (isSmallScreen) {
			tvTitle.setText(sdfTitle.format(selectedCalendar.getTime()));
		}
		tvSelectedDate.setText(sdfSelected.format(selectedCalendar.getTime()));

		buttonListener = new ButtonOnClickListener();
		
		Button button = (Button)calendarView.findViewById(R.id.calendar_backyear);
		button.setOnClickListener(buttonListener);
		button = (Button)calendarView.findViewById(R.id.calendar_backmonth);
		button.setOnClickListener(buttonListener);
		button = (Button)calendarView.findViewById(R.id.calendar_forwardyear);
		button.setOnClickListener(buttonListener);
		button = (Button)calendarView.findViewById(R.id.calendar_forwardmonth);
		button.setOnClickListener(buttonListener);
		button = (Button)calendarView.findViewById(R.id.calendar_cancel);
		button.setOnClickListener(buttonListener);
		button = (Button)calendarView.findViewById(R.id.calendar_today);
		button.setOnClickListener(buttonListener);
		button = (Button)calendarView.findViewById(R.id.calendar_done);
		button.setOnClickListener(buttonListener);
		if (isSmallScreen) {
			calendarView.findViewById(R.id.calendar_curmonthyear).setVisibility(View.GONE);
		}
	}

	/**
	 * Wires the time editor and the clock button into the layout stored by setView, which already
	 * ran in the constructor, and switches the date label to date-and-time format.
	 */
	public void enableTimeSelection() {
		viewCalendarTimeBtn = view.findViewById(R.id.calendar_selection);
		viewTimeClock = view.findViewById(R.id.time_container);
		tvHour = (TextView)viewTimeClock.findViewById(R.id.time_hour_field);
		tvMinute = (TextView)viewTimeClock.findViewById(R.id.time_minute_field);
		tvAMPM = (TextView)viewTimeClock.findViewById(R.id.time_ampm_field);
		
		View v = viewTimeClock.findViewById(R.id.time_hour_plus);
		v.setOnClickListener(buttonListener);
		v = viewTimeClock.findViewById(R.id.time_hour_minus);
		v.setOnClickListener(buttonListener);
		v = viewTimeClock.findViewById(R.id.time_minute_plus);
		v.setOnClickListener(buttonListener);
		v = viewTimeClock.findViewById(R.id.time_minute_minus);
		v.setOnClickListener(buttonListener);
		v = viewTimeClock.findViewById(R.id.time_ampm_plus);
		v.setOnClickListener(buttonListener);
		v = viewTimeClock.findViewById(R.id.time_ampm_minus);
		v.setOnClickListener(buttonListener);
		v = viewTimeClock.findViewById(R.id.time_now);
		v.setOnClickListener(buttonListener);
		v = viewTimeClock.findViewById(R.id.time_cancel);
		v.setOnClickListener(buttonListener);
		v = viewTimeClock.findViewById(R.id.time_done);
		v.setOnClickListener(buttonListener);
		
		v = view.findViewById(R.id.calendar_timeicon);
		v.setVisibility(View.VISIBLE);
		viewCalendarTimeBtn.setOnClickListener(buttonListener);
		tvSelectedDate.setText(sdfSelectedTime.format(selectedCalendar.getTime()));
		bTimeDetail = true;
	}
	
	public void setCallback(DialogCallbackInterface callBack) {
		this.callBack = callBack;
	}
	
	/**
	 * Builds the AlertDialog at once rather than in create(): the back key cannot cancel it, the
	 * layout has no spacing, and the window is transparent so the layout draws its own background.
	 */
	@Override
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
	
	public void dismissDialog() {
		dismissDialog(true);
	}
	
	/**
	 * sendCancel only decides whether the soft keyboard is hidden first; dismissal is skipped once
	 * the activity is destroyed, and any exception from dismiss is ignored.
	 */
	public void dismissDialog(boolean sendCancel) {
		if (sendCancel) {
			MobileUtils.hideSoftKeyboard(context);
		}
		if (view != null) {
			MobileUtils.setViewForGC(view);
		}
		MobileUtils.setViewForGC(tvTitle);
		
		if (!context.isDestroyed()) {
			if (dialog != null) {
				try {
					dialog.dismiss();
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * Hands out the dialog built in setView instead of building a second one.
	 */
	@Override
	public AlertDialog create() {
		return dialog;
	}
	
	public void setTitle(String title) {
		if (title != null) {
			tvTitle.setText(title);
		}
	}
	
	/**
	 * Backs the 6×7 day grid for the month held by selectedCalendar; offset is the number of blank
	 * cells before day 1.
	 */
	public class DaySelectionAdapter extends BaseAdapter
	{
		private int offset, maxNumOfDays;
		private CellOnClickListener onClickListener = new CellOnClickListener();
		
		public DaySelectionAdapter() {
			revalidateDisplay();
		}
		
		/**
		 * Must run after any change to selectedCalendar's month or year, otherwise offset and
		 * maxNumOfDays still describe the old month.
		 */
		public void revalidateDisplay() {
			int actualSelectedDay = selectedCalendar.get(Calendar.DAY_OF_MONTH);
			
			// Find the weekday of the 1st and the length of the displayed month
			selectedCalendar.set(Calendar.DAY_OF_MONTH,1);
			// DAY_OF_WEEK runs from 1 (Sunday) to 7, so a month starting on Wednesday (4) gives
			// offset 3: cells 0–2 are blank and cell 3 shows 1.
			offset = selectedCalendar.get(Calendar.DAY_OF_WEEK) - 1;
			maxNumOfDays = selectedCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
			
			// Restores the day so the cursor date is unchanged; the label then shows that cursor
			// date.
			selectedCalendar.set(Calendar.DAY_OF_MONTH,actualSelectedDay);
			tvSelectedDate.setText((bTimeDetail ? sdfSelectedTime : sdfSelected).format(selectedCalendar.getTime()));

			notifyDataSetChanged();
		}

		@Override
		public int getViewTypeCount() {
			return 1;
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
		public int getCount() {
			// Six weeks of seven cover the largest case: offset 6 plus 31 days is 37 cells.
			return 42;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.calendar_dialog_cell, null);
			}
			
			Button b = (Button)convertView;
			// With offset 3, position 0 maps to day -2 (blank) and position 33 maps to day 31.
			int day = position + 1 - offset;
			if (day > 0 && day <= maxNumOfDays) {
				// The view id carries the day number to CellOnClickListener.
				b.setId(day);
				b.setVisibility(View.VISIBLE);
				b.setText(String.valueOf(day));
				b.setOnClickListener(onClickListener);
				// Apply selected only to the current selected date
				if (selectedDay == day && selectedMonth == selectedCalendar.get(Calendar.MONTH) && selectedYear == selectedCalendar.get(Calendar.YEAR)) {
					b.setBackgroundResource(R.drawable.generic_btn_pressed);
					b.setPadding(0,5,0,5);
				} else
				// Apply green only to today
				if (todayDay == day && todayMonth == selectedCalendar.get(Calendar.MONTH) && todayYear == selectedCalendar.get(Calendar.YEAR)) {
					b.setBackgroundResource(R.drawable.generic_btn_lightgreen);
					b.setPadding(0,5,0,5);
				} else {
					b.setBackgroundResource(R.drawable.generic_btn);
					b.setPadding(0,5,0,5);
				}
			} else {
				// Cells outside the month keep their place so the columns stay aligned, but they
				// show nothing and take no taps.
				b.setVisibility(View.INVISIBLE);
				b.setOnClickListener(null);
				b.setText("");
			}
			 
			return convertView;
		}
		
		@Override
		public boolean isEnabled(int pos) {
			return pos == 0;
		}

		private class CellOnClickListener implements View.OnClickListener {
			@Override
			public void onClick(View v) {
				// Commits the tapped day, in the month on screen, as the new selection.
				selectedDay = v.getId();
				selectedMonth = selectedCalendar.get(Calendar.MONTH);
				selectedYear = selectedCalendar.get(Calendar.YEAR);
				selectedCalendar.set(Calendar.DAY_OF_MONTH,selectedDay);
				tvSelectedDate.setText(sdfSelected.format(selectedCalendar.getTime()));

				// Redraws so the highlight moves; this also rewrites tvSelectedDate, in
				// date-and-time format when bTimeDetail is set.
				dayAdapter.revalidateDisplay();
			}
		}
	}

	/**
	 * Supplies the seven weekday labels, Sunday first, for a heading row.
	 */
	public class HeadingGridViewAdapter extends BaseAdapter
	{
		@Override
		public int getViewTypeCount() {
			return 1;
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
		public int getCount() {
			return 7;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.calendar_dialog_cellheading, null);
			}
			TextView label = (TextView)convertView;
			label.setText(headings[position]);
			 
			return convertView;
		}
	}
	
	/**
	 * Starts from the current moment and overwrites the date and time fields, so seconds and
	 * milliseconds are those of the call. The dialog is dismissed even when no callback is set.
	 */
	private void callback() {
		if (callBack != null) {
			Calendar c = Calendar.getInstance();
			c.set(Calendar.DATE, selectedDay);
			c.set(Calendar.MONTH, selectedMonth);
			c.set(Calendar.YEAR, selectedYear);
			c.set(Calendar.HOUR, selectedHour);
			c.set(Calendar.MINUTE, selectedMinute);
			c.set(Calendar.AM_PM, selectedAMPM);
			callBack.requestComplete(c.getTimeInMillis());
		}

		dismissDialog();
	}
	
	private class ButtonOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v)
		{
			switch (v.getId())
			{
				// The year and month steps move only the displayed month; Calendar.add clamps the
				// day, so March 31 one month back becomes February 28 or 29. The committed
				// selection stays as it was until a day is tapped.
				case R.id.calendar_backyear:
					selectedCalendar.add(Calendar.YEAR,-1);
					tvCurMonth.setText(sdfTitle.format(selectedCalendar.getTime()));
					dayAdapter.revalidateDisplay();
					if (isSmallScreen) {
						tvTitle.setText(sdfTitle.format(selectedCalendar.getTime()));
					}
					break;

				case R.id.calendar_backmonth:
					selectedCalendar.add(Calendar.MONTH,-1);
					tvCurMonth.setText(sdfTitle.format(selectedCalendar.getTime()));
					dayAdapter.revalidateDisplay();
					if (isSmallScreen) {
						tvTitle.setText(sdfTitle.format(selectedCalendar.getTime()));
					}
					break;
					
				// Unlike the arrows, Today also commits today's date as the selection.
				case R.id.calendar_today:
					selectedCalendar.set(Calendar.MONTH,todayMonth);
					selectedCalendar.set(Calendar.DATE,todayDay);
					selectedCalendar.set(Calendar.YEAR,todayYear);
					tvCurMonth.setText(sdfTitle.format(selectedCalendar.getTime()));
					if (isSmallScreen) {
						tvTitle.setText(sdfTitle.format(selectedCalendar.getTime()));
					}

					selectedDay = selectedCalendar.get(Calendar.DATE);
					selectedMonth = selectedCalendar.get(Calendar.MONTH);
					selectedYear = selectedCalendar.get(Calendar.YEAR);
					dayAdapter.revalidateDisplay();
					break;
					
				case R.id.calendar_forwardmonth:
					selectedCalendar.add(Calendar.MONTH,1);
					tvCurMonth.setText(sdfTitle.format(selectedCalendar.getTime()));
					dayAdapter.revalidateDisplay();
					if (isSmallScreen) {
						tvTitle.setText(sdfTitle.format(selectedCalendar.getTime()));
					}
					break;
					
				case R.id.calendar_forwardyear:
					selectedCalendar.add(Calendar.YEAR,1);
					tvCurMonth.setText(sdfTitle.format(selectedCalendar.getTime()));
					dayAdapter.revalidateDisplay();
					if (isSmallScreen) {
						tvTitle.setText(sdfTitle.format(selectedCalendar.getTime()));
					}
					break;
					
				case R.id.calendar_done:
					callback();
					break;
					
				case R.id.calendar_cancel:
					dismissDialog();
					break;
					
				case R.id.calendar_selection:
					showTimeClock(true);
					break;
					
				case R.id.time_now:
					// Calendar.HOUR reports twelve o'clock as 0, which is shown here as 12.
					Calendar c = Calendar.getInstance();
					int hour = c.get(Calendar.HOUR);
					if (hour == 0) {
						selHour = 12;
					} else {
						selHour = hour;
					}
					selMinute = c.get(Calendar.MINUTE);
					selAMPM = c.get(Calendar.AM_PM);
					setTime();
					break;
					
				case R.id.time_done:
					// Calendar.HOUR uses 0 for twelve o'clock
					if (selHour == 12) {
						selHour = 0;
					}
					// Applies the edited time to a copy of the cursor date, commits the hour,
					// minute and AM/PM, then writes the result back into selectedCalendar.
					Calendar cDone = Calendar.getInstance();
					cDone.setTime(selectedCalendar.getTime());
					cDone.set(Calendar.HOUR, selHour);
					cDone.set(Calendar.MINUTE, selMinute);
					cDone.set(Calendar.AM_PM, selAMPM);
					
					selectedHour = selHour;
					selectedMinute = selMinute;
					selectedAMPM = selAMPM;
					
					if (bTimeDetail) {
						tvSelectedDate.setText(sdfSelectedTime.format(cDone.getTime()));
					} else {
						tvSelectedDate.setText(sdfSelected.format(cDone.getTime()));
					}
					selectedCalendar.setTimeInMillis(cDone.getTimeInMillis());
					
					showTimeClock(false);
					break;
					
				case R.id.time_cancel:
					// Discards the edits: the next showTimeClock(true) reloads the sel* values
					// from selectedCalendar.
					showTimeClock(false);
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
					
				// Both AM/PM arrows toggle, since there are only two values.
				case R.id.time_ampm_plus:
					setAMPM();
					break;
					
				case R.id.time_ampm_minus:
					setAMPM();
					break;
			}
		}
	}

	/**
	 * Wraps the minutes and carries into the hour: 59 up gives 0 and one hour up, and 0 down gives
	 * 59 and one hour down.
	 */
	private void setTimeMinutes(boolean addup) {
		if (addup) {
			selMinute += 1;
		} else {
			selMinute -= 1;
		}
		if (selMinute >= 60) {
			selMinute = 0;
			setTimeHour(true);
		} else
		if (selMinute < 0) {
			selMinute = 59;
			setTimeHour(false);
		}
		tvMinute.setText(formatter.format(selMinute));
	}

	/**
	 * Keeps the hour within 1 to 12. Going up from 11 to 12, or down from 12 to 11, toggles AM/PM.
	 */
	private void setTimeHour(boolean addup) {
		if (addup) {
			selHour += 1;
		} else {
			selHour -= 1;
		}
		
		// Traces: 11 up reaches 12 and toggles; 12 down reaches 11 and toggles; 12 up gives 13 and
		// then 1 with no toggle; 1 down gives 0 and then 12 with no toggle.
		if (addup ? selHour == 12 : selHour == 11) {
			setAMPM();
		}
		if (selHour > 12) {
			selHour = 1;
		} else
		if (selHour == 0) {
			selHour = 12;
		}
		tvHour.setText(String.valueOf(selHour));
	}

	/**
	 * 0 is AM and 1 is PM, the same values Calendar.AM_PM uses.
	 */
	private void setAMPM() {
		if (selAMPM == 0) {
			selAMPM = 1;
		} else {
			selAMPM = 0;
		}
		tvAMPM.setText((selAMPM == 0 ? "AM" : "PM"));
	}
	
	/**
	 * Copies the working values into the three editor labels.
	 */
	private void setTime() {
		tvHour.setText(String.valueOf(selHour));
		tvMinute.setText(formatter.format(selMinute));
		tvAMPM.setText((selAMPM == 0 ? "AM" : "PM"));
	}
	
	/**
	 * Swaps between the day grid and the time editor; opening reloads the working values from
	 * selectedCalendar, so any earlier unsaved edits are lost.
	 */
	private void showTimeClock(boolean show) {
		viewCalendarDialog.setVisibility(View.GONE);
		if (show) {
			viewTimeClock.setVisibility(View.VISIBLE);
			
			int hour = selectedCalendar.get(Calendar.HOUR);
			if (hour == 0) {
				selHour = 12;
			} else {
				selHour = hour;
			}
			selMinute = selectedCalendar.get(Calendar.MINUTE);
			selAMPM = selectedCalendar.get(Calendar.AM_PM);
			setTime();
			viewTimeClock.startAnimation(AnimationUtils.loadAnimation(context, R.anim.security_pull_up_from_bottom));
		} else {
			viewCalendarDialog.setVisibility(View.VISIBLE);
			viewTimeClock.setVisibility(View.GONE);
		}
	}
}
