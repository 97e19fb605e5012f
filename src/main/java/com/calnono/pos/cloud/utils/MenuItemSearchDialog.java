/*
 * Runs a modal dialog in which the user picks up to four menu items, each with a quantity, and a
 * start and end date-time, then hands them to a callback as one SearchByMenuItemRequestBean. Each
 * slot button opens a search panel: typed text of at least three characters queries sqlHelper, and
 * tapping a result fills the slot that iCurSelectedMI names. Each date button opens an inline
 * month grid and a time picker that work on a clone of startCalendar or endCalendar. Only
 * calendar_done copies the picked values back. The grid, the time picker and saveCalendarValue
 * share selectedCalendar, the selected day/month/year fields and selHour, selMinute and selAMPM.
 * The constructor builds the dialog through setView, so showDialog can be called as soon as it
 * returns.
 */
package com.calnono.pos.cloud.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calnono.pos.cloud.database.SQLDatabaseHelper;
import com.calnono.pos.cloud.services.CloudMenuItemWSBean;
import com.calnono.pos.cloud.services.SearchByMenuItemRequestBean;
import com.calnono.pos.handheld.BasicActivity;
import com.calnono.pos.handheld.BasicFragmentActivity;
import com.calnono.pos.handheld.R;

import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * The builder is not used the usual way: setView creates the AlertDialog once, create() hands back
 * that same instance, and showDialog and dismissDialog act on it.
 */
public class MenuItemSearchDialog extends PrecisionAlertDialogBuilder {
	/**
	 * Used for inflating, string lookups, the input method service and the isDestroyed check
	 * before dismissing.
	 */
	private Activity context;
	/**
	 * Stays false unless the activity is a BasicActivity or BasicFragmentActivity that reports a
	 * small screen; when true, the month label is hidden and the month and year go into the dialog
	 * title instead.
	 */
	private boolean isSmallScreen;
	
	private View viewMainPanel;
	private View viewSearchContainer;

	private TextView tvSearchTextField;
	private ListView lvMenuItems;
	
	private AlertDialog dialog;
	private View view;
	private TextView tvTitle;

	private TextView tvMenuItemQuantity;
	
	private LayoutInflater inflater;
	
	/**
	 * Menu item code held by each of the four slots; 0 marks an empty slot, and the slot click
	 * handler tests for a code greater than 0 to choose between clearing the slot and opening the
	 * search.
	 */
	private int iMenuItem1Code;
	private int iMenuItem2Code;
	private int iMenuItem3Code;
	private int iMenuItem4Code;
	/**
	 * Quantities start at 1 and are overwritten when a search result fills the slot; clearing a
	 * slot resets only its code, not its quantity.
	 */
	private int iMenuItem1Quant = 1;
	private int iMenuItem2Quant = 1;
	private int iMenuItem3Quant = 1;
	private int iMenuItem4Quant = 1;
	/**
	 * Slot number, 1 to 4, that the next tapped search result will fill; set by the slot click
	 * handler just before the search panel opens.
	 */
	private int iCurSelectedMI;
	/**
	 * Quantity for the item being searched; reset to 1 whenever the search panel opens or closes
	 * and after a result is chosen.
	 */
	private int iCurQuantity;

	private TextView tvMenuItem1;
	private TextView tvMenuItem2;
	private TextView tvMenuItem3;
	private TextView tvMenuItem4;
	private View vMenuItem1, vMenuItem2, vMenuItem3, vMenuItem4;
	
	/**
	 * Locale.ROOT keeps month names and AM/PM text the same whatever the device locale is.
	 */
	private final SimpleDateFormat sdfTitle = new SimpleDateFormat("MMMM, yyyy", Locale.ROOT);
	private final SimpleDateFormat sdfSelected = new SimpleDateFormat("MMM. dd, yyyy", Locale.ROOT);
	private final SimpleDateFormat sdfSelectedTime = new SimpleDateFormat("MMM. dd, yyyy hh:mm a", Locale.ROOT);

	/**
	 * Row n of the result list shows element n of this list, so the item click handler can index
	 * it by position.
	 */
	private List<CloudMenuItemWSBean> listCloudItems;
	/**
	 * MessageFormat pattern for a filled slot label: quantity 3 with name "Tea" gives "(3) TEA",
	 * since the handler upper-cases the name and the # pattern prints the number without grouping
	 * or decimals.
	 */
	private String sMenuItemFormat = "({0,number,#}) {1}";
	
	/**
	 * Selects the formats with a time of day; nothing in this class assigns it again, so
	 * sdfSelectedTime is the one used.
	 */
	private boolean bTimeDetail = true;

	private View viewStartDate;
	private View viewEndDate;
	private View viewActionBar;
	private View viewCalendarDialog;
	private View viewCalendarTimeBtn;
	private View viewTimeClock;
	/**
	 * Working copy of the start or end calendar that the month grid browses and the time picker
	 * reads; it is replaced by a fresh clone each time a date button is pressed.
	 */
	private Calendar selectedCalendar;
	
	private TextView 	tvHour;
	private TextView 	tvMinute;
	private TextView 	tvAMPM;
	private Calendar 	startCalendar = MobileUtils.getBeginOfDayCurCal();
	private Calendar 	endCalendar = MobileUtils.getEndOfDayCurCal();
	private int			curCalendarType = 1;		// 1 = Start date, 2 = End Date
	/**
	 * Date the user last picked; kept apart from selectedCalendar because month and year
	 * navigation moves selectedCalendar, while these decide which cell is highlighted and what
	 * saveCalendarValue writes.
	 */
	private int 		selectedDay;
	private int 		selectedMonth;
	private int 		selectedYear;
	/**
	 * Today's date, taken once in the constructor; the green highlight and the Today button use
	 * this date even if the dialog stays open past midnight.
	 */
	private int 		todayDay;
	private int 		todayMonth;
	private int 		todayYear;
	private Calendar	todaysCalendar;

	private DaySelectionAdapter			dayAdapter;
	private final String[]				headings = {"Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"};
	/**
	 * Pads minutes to two digits, so 5 shows as "05".
	 */
	private NumberFormat 				formatter = new DecimalFormat("00");
	/**
	 * Display hour in the range 1 to 12, unlike Calendar.HOUR, which runs 0 to 11; conversions
	 * happen in showTimeClock, time_now, time_done and saveCalendarValue.
	 */
	private int 						selHour = 1;
	private int 						selMinute = 0;
	private int 						selAMPM = Calendar.AM;
	/**
	 * Picker values saved when the time picker opens, restored by time_cancel.
	 */
	private int 						prevHour, prevMinute, prevAMPM;
	
	private MenuItemSearchCallbackInterface callBack;
	
	private TextView tvCurMonth;
	private TextView tvSelectedDate;
	
	private SQLDatabaseHelper sqlHelper;
	
	/**
	 * Inflates the custom title and the main layout, finds the panels and wires every button to
	 * one shared ButtonOnClickListener, which dispatches on view id. It then fills the date fields
	 * and records today's date for the month grid.
	 */
	@SuppressWarnings("deprecation")
	public MenuItemSearchDialog(Activity context, SQLDatabaseHelper sqlHelper, MenuItemSearchCallbackInterface callBack) {
		super(context);
		this.context = context;
		inflater = context.getLayoutInflater();
		// If the activity is neither type, isSmallScreen keeps its default of false.
		if(context instanceof BasicActivity) {
			isSmallScreen = ((BasicActivity)context).isSmallScreen();
		}
		else if(context instanceof BasicFragmentActivity) {
			isSmallScreen = ((BasicFragmentActivity)context).isSmallScreen();
		}
		this.callBack = callBack;
		this.sqlHelper = sqlHelper;
		
		View customTitle = inflater.inflate(R.layout.dialog_custom_title, null);
		((ImageView)customTitle.findViewById(R.id.dialog_erroricon)).setImageResource(R.drawable.icons_magnifyingglass);
		customTitle.findViewById(R.id.dialog_erroricon).setVisibility(View.VISIBLE);
		tvTitle = customTitle.findViewById(R.id.dialog_title);
		((ImageView)customTitle.findViewById(R.id.dialog_dismiss)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The title's dismiss icon both closes the dialog and reports a cancellation to
				// the callback.
				dismissDialog();
				requestCancelled();
			}
		});
		// The custom title must be set before setView, because setView calls create on the builder
		// right away and the title is taken from the builder's state at that moment.
		setCustomTitle(customTitle);
		
		// Resolves to this class's setTitle(String) overload, which writes into tvTitle rather
		// than the builder title.
		setTitle(context.getString(R.string.menuitem_search_title));
		view = inflater.inflate(R.layout.menuitem_search_dialog, null);
		// setView is overridden and creates the dialog here, so the view lookups below work on an
		// inflated tree that is already attached to the dialog.
		setView(view);
		
		ButtonOnClickListener buttonListener = new ButtonOnClickListener();
		viewCalendarDialog = view.findViewById(R.id.calendar_container);
		viewStartDate = view.findViewById(R.id.mitem_search_startdate);
		viewEndDate =view.findViewById(R.id.mitem_search_endDate);
		viewActionBar = view.findViewById(R.id.mitem_search_actionbar);
		
		viewSearchContainer = view.findViewById(R.id.mitem_search_container);
		viewMainPanel = view.findViewById(R.id.mitem_search_mainpanel);
				
		lvMenuItems = view.findViewById(R.id.mitem_searchresults);
		// Fills the slot chosen in iCurSelectedMI with the tapped item's code and the current
		// quantity, sets its label, swaps the add icon for the delete icon, then closes the search
		// panel.
		lvMenuItems.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
				// position matches the list index because setSearchResults adds names in the same
				// order as listCloudItems.
				CloudMenuItemWSBean itemBean = listCloudItems.get(position);
				if(iCurSelectedMI == 1) {
					iMenuItem1Code = itemBean.getMenuItemCD();
					iMenuItem1Quant = iCurQuantity;
					tvMenuItem1.setText(MessageFormat.format(sMenuItemFormat, iCurQuantity, itemBean.getMenuItemName().toUpperCase()));
					((View)tvMenuItem1.getParent()).findViewById(R.id.mitem_search_item1_add).setVisibility(View.GONE);
					((View)tvMenuItem1.getParent()).findViewById(R.id.mitem_search_item1_del).setVisibility(View.VISIBLE);
				}
				else if(iCurSelectedMI == 2) {
					iMenuItem2Code = itemBean.getMenuItemCD();
					iMenuItem2Quant = iCurQuantity;
					tvMenuItem2.setText(MessageFormat.format(sMenuItemFormat, iCurQuantity, itemBean.getMenuItemName().toUpperCase()));
					((View)tvMenuItem2.getParent()).findViewById(R.id.mitem_search_item2_add).setVisibility(View.GONE);
					((View)tvMenuItem2.getParent()).findViewById(R.id.mitem_search_item2_del).setVisibility(View.VISIBLE);
				}
				else if(iCurSelectedMI == 3) {
					iMenuItem3Code = itemBean.getMenuItemCD();
					iMenuItem3Quant = iCurQuantity;
					tvMenuItem3.setText(MessageFormat.format(sMenuItemFormat, iCurQuantity, itemBean.getMenuItemName().toUpperCase()));
					((View)tvMenuItem3.getParent()).findViewById(R.id.mitem_search_item3_add).setVisibility(View.GONE);
					((View)tvMenuItem3.getParent()).findViewById(R.id.mitem_search_item3_del).setVisibility(View.VISIBLE);
				}
				else if(iCurSelectedMI == 4) {
					iMenuItem4Code = itemBean.getMenuItemCD();
					iMenuItem4Quant = iCurQuantity;
					tvMenuItem4.setText(MessageFormat.format(sMenuItemFormat, iCurQuantity, itemBean.getMenuItemName().toUpperCase()));
					((View)tvMenuItem4.getParent()).findViewById(R.id.mitem_search_item4_add).setVisibility(View.GONE);
					((View)tvMenuItem4.getParent()).findViewById(R.id.mitem_search_item4_del).setVisibility(View.VISIBLE);
				}
				// showSearchContainer also sets the quantity back to 1; the reset here ensures the
				// next search starts from 1.
				iCurQuantity = 1;
				showSearchContainer(false);
			}
		});
		
		viewCalendarTimeBtn = view.findViewById(R.id.calendar_selection);
		viewTimeClock = view.findViewById(R.id.time_container);
		tvHour = viewTimeClock.findViewById(R.id.time_hour_field);
		tvMinute = viewTimeClock.findViewById(R.id.time_minute_field);
		tvAMPM = viewTimeClock.findViewById(R.id.time_ampm_field);
		
		viewTimeClock.findViewById(R.id.time_hour_plus).setOnClickListener(buttonListener);
		viewTimeClock.findViewById(R.id.time_hour_minus).setOnClickListener(buttonListener);
		viewTimeClock.findViewById(R.id.time_minute_plus).setOnClickListener(buttonListener);
		viewTimeClock.findViewById(R.id.time_minute_minus).setOnClickListener(buttonListener);
		viewTimeClock.findViewById(R.id.time_ampm_plus).setOnClickListener(buttonListener);
		viewTimeClock.findViewById(R.id.time_ampm_minus).setOnClickListener(buttonListener);
		viewTimeClock.findViewById(R.id.time_now).setOnClickListener(buttonListener);
		viewTimeClock.findViewById(R.id.time_cancel).setOnClickListener(buttonListener);
		viewTimeClock.findViewById(R.id.time_done).setOnClickListener(buttonListener);
		viewCalendarTimeBtn.setOnClickListener(buttonListener);
		
		viewActionBar.findViewById(R.id.mitem_search_done).setOnClickListener(buttonListener);
		viewActionBar.findViewById(R.id.mitem_search_cancel).setOnClickListener(buttonListener);
		viewStartDate.findViewById(R.id.mitem_search_startdate_btn).setOnClickListener(buttonListener);
		viewEndDate.findViewById(R.id.mitem_search_enddate_btn).setOnClickListener(buttonListener);
		
		tvMenuItem1 = view.findViewById(R.id.mitem_search_item1_tv);
		tvMenuItem2 = view.findViewById(R.id.mitem_search_item2_tv);
		tvMenuItem3 = view.findViewById(R.id.mitem_search_item3_tv);
		tvMenuItem4 = view.findViewById(R.id.mitem_search_item4_tv);
		vMenuItem1 = view.findViewById(R.id.mitem_search_item1_btn);
		vMenuItem2 = view.findViewById(R.id.mitem_search_item2_btn);
		vMenuItem3 = view.findViewById(R.id.mitem_search_item3_btn);
		vMenuItem4 = view.findViewById(R.id.mitem_search_item4_btn);

		vMenuItem1.setOnClickListener(buttonListener);
		vMenuItem2.setOnClickListener(buttonListener);
		vMenuItem3.setOnClickListener(buttonListener);
		vMenuItem4.setOnClickListener(buttonListener);
		view.findViewById(R.id.mitem_search_process).setOnClickListener(buttonListener);
		view.findViewById(R.id.mitem_search_string_cancel).setOnClickListener(buttonListener);
		
		tvMenuItemQuantity = view.findViewById(R.id.mitem_quantity);
		tvMenuItemQuantity.setOnClickListener(buttonListener);
		
		tvSearchTextField = view.findViewById(R.id.mitem_search);
		// Lets the field take focus from a touch so the soft keyboard can open on it.
		tvSearchTextField.setFocusableInTouchMode(true);
		tvSearchTextField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean handled = false;
				// Only the keyboard's search action runs the search; other actions return false so
				// the system handles them.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					validateSearchCriteriaAndSubmit();
					handled = true;
				}
				return handled;
			}
		});


		// Needs viewStartDate and viewEndDate, which are looked up above, and the initial
		// startCalendar and endCalendar values.
		updateDateFields();
		tvCurMonth = view.findViewById(R.id.calendar_curmonthyear);
		tvSelectedDate = view.findViewById(R.id.calendar_selecteddate);
		
		// The today fields are read once here and feed the grid's green highlight and the
		// calendar_today handler.
		todaysCalendar = Calendar.getInstance();
		todayDay = todaysCalendar.get(Calendar.DAY_OF_MONTH);
		todayMonth = todaysCalendar.get(Calendar.MONTH);
		todayYear = todaysCalendar.get(Calendar.YEAR);
		
		// Until revalidateDisplay runs, maxNumOfDays is 0, so getView hides every cell; the grid
		// fills in only when a date button opens the calendar.
		dayAdapter = new DaySelectionAdapter();
		GridView gvDate = view.findViewById(R.id.calendar_days);
		gvDate.setAdapter(dayAdapter);
		
		view.findViewById(R.id.calendar_backyear).setOnClickListener(buttonListener);
		view.findViewById(R.id.calendar_backmonth).setOnClickListener(buttonListener);
		view.findViewById(R.id.calendar_forwardyear).setOnClickListener(buttonListener);
		view.findViewById(R.id.calendar_forwardmonth).setOnClickListener(buttonListener);
		view.findViewById(R.id.calendar_cancel).setOnClickListener(buttonListener);
		view.findViewById(R.id.calendar_today).setOnClickListener(buttonListener);
		view.findViewById(R.id.calendar_done).setOnClickListener(buttonListener);
		
		// On small screens the month label is hidden; the navigation handlers write the month into
		// the title instead.
		if(isSmallScreen) view.findViewById(R.id.calendar_curmonthyear).setVisibility(View.GONE);
	}
	
	/**
	 * Adapter for a row of seven weekday headings taken from headings, Sunday first, matching the
	 * day grid's Sunday-first offset.
	 */
	public class HeadingGridViewAdapter extends BaseAdapter {
		@Override
		public View getView(int position, View view, ViewGroup group) {
			if (view == null) {
				view = inflater.inflate(R.layout.calendar_dialog_cellheading, null);
			}
			TextView tv = (TextView) view;
			tv.setText(headings[position]);
			return view;
		}
		
		@Override
		public int getCount() {
			return 7;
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
	}

	/**
	 * Backs a 7 by 6 day grid for the month in selectedCalendar; revalidateDisplay must run after
	 * selectedCalendar changes month or year so offset and maxNumOfDays match.
	 */
	public class DaySelectionAdapter extends BaseAdapter {
		private int maxNumOfDays;		
		private int offset;		
		private CellOnClickListener onClickListener = new CellOnClickListener();		
		
		/**
		 * Moves to the 1st of the month to find its weekday, then moves back to the original day.
		 * Example: a month whose 1st is a Wednesday gives DAY_OF_WEEK 4 and offset 3, so grid
		 * cells 0 to 2 stay blank.
		 */
		public void revalidateDisplay() {
			// This local shadows the selectedDay field; it only restores selectedCalendar's own
			// day after the weekday lookup.
			int selectedDay = selectedCalendar.get(Calendar.DAY_OF_MONTH);
			selectedCalendar.set(Calendar.DAY_OF_MONTH, 1);
			offset = selectedCalendar.get(Calendar.DAY_OF_WEEK) - 1;
			maxNumOfDays = selectedCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);

			selectedCalendar.set(Calendar.DAY_OF_MONTH, selectedDay);
			notifyDataSetChanged();
		}
		
		@Override
		public View getView(int position, View view, ViewGroup group) {
			if (view == null) {
				view = inflater.inflate(R.layout.calendar_dialog_cell, null);
			}
			
			Button button = (Button)view;
			
			// Turns a grid cell into a day number: with offset 3, position 3 gives day 1 and
			// position 33 gives day 31. Cells outside 1 to maxNumOfDays are hidden.
			int index = position + 1 - offset;
			if (index > 0 && index <= maxNumOfDays) {
				// The day number is stored as the button's id so CellOnClickListener can read the
				// day back with getId.
				button.setId(index);
				button.setVisibility(View.VISIBLE);
				button.setText(String.valueOf(index));
				button.setOnClickListener(onClickListener);
				
				// The picked date takes precedence over today; if both fall on the same cell, it
				// shows the pressed style.
				if(selectedDay == index && selectedMonth == selectedCalendar.get(Calendar.MONTH) && selectedYear == selectedCalendar.get(Calendar.YEAR)) {
					button.setBackgroundResource(R.drawable.generic_btn_pressed);
					button.setPadding(0, 5, 0, 5);
				}
				else if(todayDay == index && todayMonth == selectedCalendar.get(Calendar.MONTH) && todayYear == selectedCalendar.get(Calendar.YEAR)){
					button.setBackgroundResource(R.drawable.generic_btn_lightgreen);
					button.setPadding(0, 5, 0, 5);
				}
				else {
					button.setBackgroundResource(R.drawable.generic_btn);					
					button.setPadding(0, 5, 0, 5);
				}
			}
			else {
				// Views are recycled, so blank cells also drop any listener and text left from an
				// earlier day.
				button.setVisibility(View.INVISIBLE);
				button.setOnClickListener(null);
				button.setText("");
			}
			
			return view;
		}
		
		/**
		 * Records the tapped day with selectedCalendar's month and year as the picked date, moves
		 * selectedCalendar to that day, updates the date label, and redraws the grid so the
		 * highlight moves.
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
		
		@Override
		public int getCount() {
			// Six weeks always cover a month: a 31-day month starting on Saturday has offset 6 and
			// ends at position 36.
			return 42; //7 x 6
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
		public boolean isEnabled(int position) {
			return position == 0;
		}
	}	
	
	/**
	 * Runs the search and rebuilds the result list. The menu mode is looked up from the station's
	 * last menu category and passed to the query along with the text. If the query returns null,
	 * the list is left empty and nothing can be tapped.
	 */
	private void setSearchResults(String searchText) {
		List<String> listMenuItem = new ArrayList<String>(15);
		ArrayAdapter<String> arrAdptMenuCategory = new ArrayAdapter<String>(context, android.R.layout.select_dialog_item, listMenuItem);
		int iLastMCCD = StationConfigSession.getStationDetailsBean().getLastMenuCategoryCD();
		int iMenuMode = sqlHelper.getSelectedMenu(iLastMCCD);
		
		listCloudItems = sqlHelper.getMenuItemsBySearch(searchText, iMenuMode);
		if(listCloudItems != null) {
			for(CloudMenuItemWSBean itemBean : listCloudItems) {
				arrAdptMenuCategory.add(itemBean.getMenuItemName());
			}
		}
		
		// Clearing the adapter first makes the list drop its old rows before the new adapter is
		// set.
		lvMenuItems.setAdapter(null);
        lvMenuItems.setAdapter(arrAdptMenuCategory);
        lvMenuItems.setSelection(0);
	}
	
	/**
	 * Shows the start and end calendars in the two date fields, with or without the time depending
	 * on bTimeDetail.
	 */
	private void updateDateFields() {
		if(bTimeDetail) {
			((TextView)viewStartDate.findViewById(R.id.mitem_search_startdate_field)).setText(sdfSelectedTime.format(startCalendar.getTime()));
			((TextView)viewEndDate.findViewById(R.id.mitem_search_enddate_field)).setText(sdfSelectedTime.format(endCalendar.getTime()));
		}
		else {
			((TextView)viewStartDate.findViewById(R.id.mitem_search_startdate_field)).setText(sdfSelected.format(startCalendar.getTime()));
			((TextView)viewEndDate.findViewById(R.id.mitem_search_enddate_field)).setText(sdfSelected.format(endCalendar.getTime()));
		}
	}
	
	/**
	 * Besides keeping the view, creates the dialog at once from the builder state so create() can
	 * return it later. The view is set with zero padding, and the window background is made
	 * transparent so only the layout's own background shows.
	 */
	@Override
	public AlertDialog.Builder setView(View view) {
		this.view = view;

		dialog = super.create();
		// Back presses and outside taps do not close the dialog; it closes only through the
		// dismiss icon, done or cancel.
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
	 * Hides the keyboard only when the user asked to close the dialog, passes the view and title
	 * to MobileUtils.setViewForGC, then dismisses. Any exception from dismiss is swallowed.
	 */
	public void dismissDialog(boolean fromUserRequest) {
		if(fromUserRequest) {
			MobileUtils.hideSoftKeyboard(context);
		}
		
		if(view != null) {
			MobileUtils.setViewForGC(view);
		}
		
		MobileUtils.setViewForGC(tvTitle);
		
		// Skips dismissing when the activity is already destroyed.
		if (!context.isDestroyed() && dialog != null) {
			try {
				dialog.dismiss();
			} catch (Exception e) {}
		}
	}

	/**
	 * Returns the dialog built in setView instead of building a new one, so every caller shares
	 * one instance.
	 */
	@Override
	public AlertDialog create() {
		return dialog;
	}

	/**
	 * A null title leaves the current text as it is.
	 */
	public void setTitle(String title) {
		if(title != null) tvTitle.setText(title);
	}

	/**
	 * Long-click handler that empties a slot: resets its code to 0, clears the label and brings
	 * back the add icon; it always returns true to consume the event.
	 */
	private class ButtonOnLongClickListener implements View.OnLongClickListener {
		@Override
		public boolean onLongClick(View v) {
			switch(v.getId()) {
				case R.id.mitem_search_item1_btn: {
					tvMenuItem1.setText("");
					iMenuItem1Code = 0;
					((View)tvMenuItem1.getParent()).findViewById(R.id.mitem_search_item1_add).setVisibility(View.VISIBLE);
					((View)tvMenuItem1.getParent()).findViewById(R.id.mitem_search_item1_del).setVisibility(View.GONE);
				} break;
				case R.id.mitem_search_item2_btn: {
					tvMenuItem2.setText("");
					iMenuItem2Code = 0;
					((View)tvMenuItem1.getParent()).findViewById(R.id.mitem_search_item2_add).setVisibility(View.VISIBLE);
					((View)tvMenuItem1.getParent()).findViewById(R.id.mitem_search_item2_del).setVisibility(View.GONE);
				} break;
				case R.id.mitem_search_item3_btn: {
					tvMenuItem3.setText("");
					iMenuItem3Code = 0;
					((View)tvMenuItem1.getParent()).findViewById(R.id.mitem_search_item3_add).setVisibility(View.VISIBLE);
					((View)tvMenuItem1.getParent()).findViewById(R.id.mitem_search_item3_del).setVisibility(View.GONE);
				} break;
				case R.id.mitem_search_item4_btn: {
					tvMenuItem4.setText("");
					iMenuItem4Code = 0;
					((View)tvMenuItem1.getParent()).findViewById(R.id.mitem_search_item4_add).setVisibility(View.VISIBLE);
					((View)tvMenuItem1.getParent()).findViewById(R.id.mitem_search_item4_del).setVisibility(View.GONE);
				} break;
			}
			return true;
		}
	}
	
	/**
	 * Opens a NumberDialog seeded with the current quantity, or 1 if that is 0 or less, and writes
	 * the chosen value to iCurQuantity and the quantity label.
	 */
	private void promptForQuantity() {
		if(iCurQuantity <= 0) {
			iCurQuantity = 1;
		}
		
		NumberDialog quantityDialog = new NumberDialog(context, context.getString(R.string.order_choose_quantity), iCurQuantity, 2);		
		quantityDialog.setCallback(new DialogCallbackInterface() {
			@Override
			public void requestComplete(String args) {}
			
			@Override
			public void requestComplete(double dArg) {				
				quantityDialog.dismissDialog();
				// The value is truncated: 2.7 becomes 2, and anything under 1 (for example 0.5)
				// falls back to 1.
				int quantity = (int)dArg;
				if(quantity > 0) {
					iCurQuantity = quantity;
					tvMenuItemQuantity.setText(String.valueOf(quantity));
				}
				else 
				{
					iCurQuantity = 1;
					tvMenuItemQuantity.setText("1");
				}
			}
		});	
		quantityDialog.showDialog();
	}
	
	/**
	 * One listener for every button in the dialog; it dispatches on the clicked view's id.
	 */
	private class ButtonOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch(v.getId()) {
				case R.id.mitem_quantity: {
					promptForQuantity();
				} break;
				// A filled slot is cleared on click; an empty slot becomes the target and opens
				// the search panel.
				case R.id.mitem_search_item1_btn: {
					if(iMenuItem1Code > 0) {
						tvMenuItem1.setText("");
						iMenuItem1Code = 0;
						((View)tvMenuItem1.getParent()).findViewById(R.id.mitem_search_item1_add).setVisibility(View.VISIBLE);
						((View)tvMenuItem1.getParent()).findViewById(R.id.mitem_search_item1_del).setVisibility(View.GONE);
					}
					else {
						iCurSelectedMI = 1;
						showSearchContainer(true);
					}
				} break;
				case R.id.mitem_search_item2_btn: {
					if(iMenuItem2Code > 0) {
						tvMenuItem2.setText("");
						iMenuItem2Code = 0;
						((View)tvMenuItem2.getParent()).findViewById(R.id.mitem_search_item2_add).setVisibility(View.VISIBLE);
						((View)tvMenuItem2.getParent()).findViewById(R.id.mitem_search_item2_del).setVisibility(View.GONE);
					}
					else {
						iCurSelectedMI = 2;
						showSearchContainer(true);
					}
				} break;
				case R.id.mitem_search_item3_btn: {
					if(iMenuItem3Code > 0) {
						tvMenuItem3.setText("");
						iMenuItem3Code = 0;
						((View)tvMenuItem3.getParent()).findViewById(R.id.mitem_search_item3_add).setVisibility(View.VISIBLE);
						((View)tvMenuItem3.getParent()).findViewById(R.id.mitem_search_item3_del).setVisibility(View.GONE);
					}
					else {
						iCurSelectedMI = 3;
						showSearchContainer(true);
					}
				} break;
				case R.id.mitem_search_item4_btn: {
					if(iMenuItem4Code > 0) {
						tvMenuItem4.setText("");
						iMenuItem4Code = 0;
						((View)tvMenuItem4.getParent()).findViewById(R.id.mitem_search_item4_add).setVisibility(View.VISIBLE);
						((View)tvMenuItem4.getParent()).findViewById(R.id.mitem_search_item4_del).setVisibility(View.GONE);
					}
					else {
						iCurSelectedMI = 4;
						showSearchContainer(true);
					}
				} break;
				case R.id.mitem_search_string_cancel: {
					showSearchContainer(false);
				} break;
				case R.id.mitem_search_process: {
					validateSearchCriteriaAndSubmit();
				} break;
				// The request is handed over before dismissing; requestComplete also drops the
				// calendar references.
				case R.id.mitem_search_done: {
					requestComplete();
					dismissDialog();
				} break;
				// Closes the dialog without calling the callback.
				case R.id.mitem_search_cancel: {
					dismissDialog();
				} break;
				case R.id.mitem_search_startdate_btn: {
					curCalendarType = 1;
					// selectedCalendar is a copy of startCalendar, so month and year navigation
					// moves only the copy until calendar_done saves the picked values.
					selectedCalendar = (Calendar)startCalendar.clone();
					
					// Calendar.HOUR gives 0 to 11 here; showTimeClock turns 0 into 12 when the
					// time picker opens.
					selHour = selectedCalendar.get(Calendar.HOUR);
					selMinute = selectedCalendar.get(Calendar.MINUTE);
					selAMPM = selectedCalendar.get(Calendar.AM_PM);
					
					showCalendar(true);
				} break;
				case R.id.mitem_search_enddate_btn: {
					curCalendarType = 2;
					// selectedCalendar is a copy of endCalendar, so month and year navigation
					// moves only the copy until calendar_done saves the picked values.
					selectedCalendar = (Calendar)endCalendar.clone();
					
					selHour = selectedCalendar.get(Calendar.HOUR);
					selMinute = selectedCalendar.get(Calendar.MINUTE);
					selAMPM = selectedCalendar.get(Calendar.AM_PM);
					
					showCalendar(true);
				} break;
				case R.id.calendar_cancel: {
					showCalendar(false);
				} break;
				// Writes the picked date and time into startCalendar or endCalendar, depending on
				// curCalendarType, and refreshes the date fields.
				case R.id.calendar_done: {
					showCalendar(false);
					saveCalendarValue();
				} break;
				// Calendar.add clamps the day when the target month is shorter, so March 31 back
				// one month becomes the last day of February; the picked date fields are not
				// changed by navigation.
				case R.id.calendar_backmonth: {
					selectedCalendar.add(Calendar.MONTH, -1);
					tvCurMonth.setText(sdfTitle.format(selectedCalendar.getTime()));
					dayAdapter.revalidateDisplay();
					if(isSmallScreen) tvTitle.setText(sdfTitle.format(selectedCalendar.getTime()));
				} break;
				case R.id.calendar_backyear: {
					selectedCalendar.add(Calendar.YEAR, -1);
					tvCurMonth.setText(sdfTitle.format(selectedCalendar.getTime()));
					dayAdapter.revalidateDisplay();
					if(isSmallScreen) tvTitle.setText(sdfTitle.format(selectedCalendar.getTime()));
				} break;
				case R.id.calendar_forwardmonth: {
					selectedCalendar.add(Calendar.MONTH, 1);
					tvCurMonth.setText(sdfTitle.format(selectedCalendar.getTime()));
					dayAdapter.revalidateDisplay();
					if(isSmallScreen) tvTitle.setText(sdfTitle.format(selectedCalendar.getTime()));
				} break;
				case R.id.calendar_forwardyear: {
					selectedCalendar.add(Calendar.YEAR, 1);
					tvCurMonth.setText(sdfTitle.format(selectedCalendar.getTime()));
					dayAdapter.revalidateDisplay();
					if(isSmallScreen) tvTitle.setText(sdfTitle.format(selectedCalendar.getTime()));
				} break;
				// Jumps selectedCalendar to today and also makes today the picked date, then
				// redraws the grid.
				case R.id.calendar_today: {
					selectedCalendar.set(Calendar.MONTH, todayMonth);
					selectedCalendar.set(Calendar.DAY_OF_MONTH, todayDay);
					selectedCalendar.set(Calendar.YEAR, todayYear);
					tvCurMonth.setText(sdfTitle.format(selectedCalendar.getTime()));
					if(isSmallScreen) tvTitle.setText(sdfTitle.format(selectedCalendar.getTime()));
					
					selectedDay = selectedCalendar.get(Calendar.DAY_OF_MONTH);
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
				} break;
				// Saves the picker values so time_cancel can restore them; showTimeClock then
				// reloads them from selectedCalendar.
				case R.id.calendar_selection: {
					prevHour = selHour;
					prevMinute = selMinute;
					prevAMPM = selAMPM;
					showTimeClock(true);
				} break;
				case R.id.time_cancel: {
					selHour = prevHour;
					selMinute = prevMinute;
					selAMPM = prevAMPM;
					showTimeClock(false);
				} break;
				// Maps display hour 12 to Calendar.HOUR 0, so 12 PM becomes 0 with PM, which is
				// noon. Only the label is updated; the time reaches startCalendar or endCalendar
				// when calendar_done runs saveCalendarValue.
				case R.id.time_done: {		
					if(selHour == 12) {
						selHour = 0;
					}
					// A separate Calendar keeps selectedCalendar unchanged while the label is
					// formatted with the picked time.
					Calendar calTemp = Calendar.getInstance();
					calTemp.setTime(selectedCalendar.getTime());
					calTemp.set(Calendar.HOUR, selHour);
					calTemp.set(Calendar.MINUTE, selMinute);
					calTemp.set(Calendar.AM_PM, selAMPM);
					
					if(bTimeDetail) {
						tvSelectedDate.setText(sdfSelectedTime.format(calTemp.getTime()));
					}
					else {
						tvSelectedDate.setText(sdfSelected.format(calTemp.getTime()));
					}	
					showTimeClock(false);
				} break;
				// Loads the current clock time into the picker only, turning Calendar.HOUR 0 into
				// 12; the picked date is left alone.
				case R.id.time_now: {		
					Calendar calTemp = Calendar.getInstance();			
					int iHour = calTemp.get(Calendar.HOUR);
					if(iHour == 0) selHour = 12;
					else selHour = iHour;
					selMinute = calTemp.get(Calendar.MINUTE);
					selAMPM = calTemp.get(Calendar.AM_PM);
					setTime();
				} break;
				case R.id.time_hour_minus: {
					setTimeHour(false);
				} break;
				case R.id.time_hour_plus: {
					setTimeHour(true);
				} break;
				case R.id.time_minute_minus: {
					setTimeMinutes(false);
				} break;
				case R.id.time_minute_plus: {
					setTimeMinutes(true);
				} break;
				// Both AM/PM arrows flip between the two values.
				case R.id.time_ampm_minus: {
					setAMPM();
				} break;
				case R.id.time_ampm_plus: {
					setAMPM();
				} break;
			}
		}
	}
	
	/**
	 * Swaps between the search panel and the main panel and resets the quantity to 1 either way;
	 * closing also clears the typed search text.
	 */
	private void showSearchContainer(boolean isShow) {
		lvMenuItems.setSelection(0);
		tvMenuItemQuantity.setText("1");
		iCurQuantity = 1;
		viewSearchContainer.setVisibility(isShow ? View.VISIBLE : View.GONE);
		viewMainPanel.setVisibility(isShow ? View.GONE : View.VISIBLE);
		if( isShow ) {
			viewSearchContainer.startAnimation(AnimationUtils.loadAnimation(context, R.anim.security_pull_up_from_bottom));
		}
		else {
			tvSearchTextField.setText("");
		}
	}
	
	/**
	 * Shows or hides the calendar panel and hides the date rows, action bar and slot buttons while
	 * it is open. On opening, the picked date is taken from selectedCalendar so the grid
	 * highlights the current start or end date.
	 */
	private void showCalendar(boolean isShow) {
		if(isShow) {
			// The picked date fields must be set before revalidateDisplay runs below, since
			// getView compares against them.
			selectedDay = selectedCalendar.get(Calendar.DAY_OF_MONTH);
			selectedMonth = selectedCalendar.get(Calendar.MONTH);
			selectedYear = selectedCalendar.get(Calendar.YEAR);
		}

		viewStartDate.setVisibility(isShow ? View.GONE : View.VISIBLE);
		viewEndDate.setVisibility(isShow ? View.GONE : View.VISIBLE);
		viewActionBar.setVisibility(isShow ? View.GONE : View.VISIBLE);
		vMenuItem1.setVisibility(isShow ? View.GONE : View.VISIBLE);
		vMenuItem2.setVisibility(isShow ? View.GONE : View.VISIBLE);
		vMenuItem3.setVisibility(isShow ? View.GONE : View.VISIBLE);
		vMenuItem4.setVisibility(isShow ? View.GONE : View.VISIBLE);
		viewCalendarDialog.setVisibility(isShow ? View.VISIBLE : View.GONE);
		if(isShow) {
			tvCurMonth.setText(sdfTitle.format(selectedCalendar.getTime()));
			if(isSmallScreen) tvTitle.setText(sdfTitle.format(selectedCalendar.getTime()));
			if(bTimeDetail) {
				tvSelectedDate.setText(sdfSelectedTime.format(selectedCalendar.getTime()));
			}
			else {
				tvSelectedDate.setText(sdfSelected.format(selectedCalendar.getTime()));
			}			
			dayAdapter.revalidateDisplay();
			viewCalendarDialog.startAnimation(AnimationUtils.loadAnimation(context, R.anim.security_pull_up_from_bottom));
		}
	}
	
	/**
	 * Shows the picker values: hour without padding, minutes padded to two digits, and AM or PM.
	 */
	private void setTime() {
		tvHour.setText(String.valueOf(selHour));
		tvMinute.setText(formatter.format(selMinute));
		tvAMPM.setText((selAMPM == Calendar.AM) ? "AM" : "PM");
	}
	
	/**
	 * The calendar grid is hidden in both cases; closing brings the grid back and hides the clock.
	 */
	private void showTimeClock(boolean isShow) {
		viewCalendarDialog.setVisibility(View.GONE);
		if(isShow) {
			viewTimeClock.setVisibility(View.VISIBLE);

			// Calendar.HOUR 0 shows as 12, so 12:30 PM shows as 12, not 0.
			int iHour = selectedCalendar.get(Calendar.HOUR);
			if(iHour == 0) selHour = 12;
			else selHour = iHour;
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
	 * Copies the picked day, month, year, hour, minute and AM/PM into the calendar chosen by
	 * curCalendarType: 1 writes startCalendar, anything else writes endCalendar. Example: day 5,
	 * month 2, 12:15 PM sets HOUR 0 with PM, which is 12:15 in the afternoon.
	 */
	private void saveCalendarValue() {
		if(curCalendarType == 1) {
			startCalendar.set(Calendar.DAY_OF_MONTH, selectedDay);
			startCalendar.set(Calendar.MONTH, selectedMonth);
			startCalendar.set(Calendar.YEAR, selectedYear);
			// Display hour 12 becomes Calendar.HOUR 0, because Calendar.HOUR only runs 0 to 11.
			startCalendar.set(Calendar.HOUR, selHour == 12 ? 0 : selHour);
			startCalendar.set(Calendar.MINUTE, selMinute);
			startCalendar.set(Calendar.AM_PM, selAMPM);
		}
		else {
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
	 * Steps minutes by one and carries into the hour: 11:59 AM plus one gives minute 60, which
	 * wraps to 00 and steps the hour to 12, flipping to PM.
	 */
	private void setTimeMinutes(boolean isUp) {
		if(isUp) {
			selMinute++;
		}
		else {
			selMinute--;
		}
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
	 * Steps the display hour by one, flips AM/PM where the rule below says so, and updates the
	 * hour label.
	 */
	private void setTimeHour(boolean isUp) {
		if(isUp) {
			selHour++;
		}
		else {
			selHour--;
		}
		// Stepping up from 11 to 12 flips AM and PM, so 11 AM + 1 becomes 12 PM, and stepping down
		// from 12 to 11 flips back. Wrapping between 12 and 1 does not flip, so 12 PM + 1 becomes
		// 1 PM. selHour stays within 1 to 12.
		if(isUp ? selHour == 12 : selHour == 11) {
			setAMPM();
		}
		if(selHour > 12) {
			selHour = 1;
		}
		else if(selHour == 0) {
			selHour = 12;
		}	
		tvHour.setText(String.valueOf(selHour));
	}
		
	/**
	 * Flips selAMPM and updates its label; setTimeHour also calls this when the hour crosses 11
	 * and 12.
	 */
	private void setAMPM() {
		selAMPM = selAMPM == Calendar.AM ? Calendar.PM : Calendar.AM;		
		tvAMPM.setText((selAMPM == Calendar.AM) ? "AM" : "PM");
	}
	
	/**
	 * Packs the start and end times as epoch milliseconds, plus the four slot codes and
	 * quantities, into one request bean and passes it to the callback; empty slots go out with
	 * code 0.
	 */
	private void requestComplete() {
		SearchByMenuItemRequestBean itemBean = new SearchByMenuItemRequestBean();
		itemBean.beginDate = startCalendar.getTimeInMillis();
		itemBean.endDate = endCalendar.getTimeInMillis();
		itemBean.menuItemCD1 = iMenuItem1Code;
		itemBean.menuItemCD2 = iMenuItem2Code;
		itemBean.menuItemCD3 = iMenuItem3Code;
		itemBean.menuItemCD4 = iMenuItem4Code;
		itemBean.menuItemQuant1 = iMenuItem1Quant;
		itemBean.menuItemQuant2 = iMenuItem2Quant;
		itemBean.menuItemQuant3 = iMenuItem3Quant;
		itemBean.menuItemQuant4 = iMenuItem4Quant;
		 
		callBack.requestComplete(itemBean);	

		// These references are cleared after the callback; the done handler dismisses the dialog
		// right after this returns.
		startCalendar = null;
		endCalendar = null;
		todaysCalendar = null;
	}
	
	private void requestCancelled() {
		callBack.requestCancelled();
	}

	/**
	 * Hides the keyboard first so the error dialog or results are not covered.
	 */
	private void validateSearchCriteriaAndSubmit() {
		InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.hideSoftInputFromWindow(tvSearchTextField.getWindowToken(), 0);

		String sTxtSearchTemp = tvSearchTextField.getText().toString().trim();
		// The text is trimmed first, so "ab " counts as two characters and shows the
		// minimum-length notice instead of searching.
		if(sTxtSearchTemp == null || sTxtSearchTemp.trim().length() < 3) {
			GenericCustomDialogKiosk dialogBld = new GenericCustomDialogKiosk(context, context.getString(R.string.menuitem_search_min_error));
			dialogBld.setTitle(context.getString(R.string.notification));
			dialogBld.showErrorIcon();
			dialogBld.setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.OK), (View.OnClickListener)null);
			dialogBld.show();

			return;
		}

		// Runs only when the text has at least three characters after trimming.
		setSearchResults(sTxtSearchTemp);
	}
	
}
