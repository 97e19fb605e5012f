/*
 * Builds a modal dialog that lets the user pick a begin date and an end date, optionally with a
 * 12-hour time, and returns both as epoch milliseconds through a callback. The first screen shows
 * the two dates, each with an edit button. Pressing one copies that calendar into selectedCalendar
 * and swaps in a month grid, plus a clock panel when time is enabled. Edits change only the copy
 * and the sel* fields, and reach startCalendar or endCalendar only when the grid's Done calls
 * saveCalendarValue. A single ButtonOnClickListener routes every button by view id, while
 * DaySelectionAdapter draws the grid from offset and maxNumOfDays and handles day taps.
 */
package com.calnono.pos.cloud.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calnono.pos.handheld.BasicActivity;
import com.calnono.pos.handheld.BasicFragmentActivity;
import com.calnono.pos.handheld.R;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * This Calendar dialog helper for displaying a begin and end date in page
 *
 */
public class CalendarBeginAndEndDialog extends PrecisionAlertDialogBuilder {

    // Private members
    private View view;
    /**
     * Built once inside setView and returned unchanged by create, so showDialog and dismissDialog
     * always act on this one instance.
     */
    private AlertDialog dialog;
    private Activity context;
    private LayoutInflater inflater;
    /**
     * Working copy cloned from startCalendar or endCalendar when a date button is pressed, and
     * null before that. The grid, navigation and time code all read it, so they only work after
     * one of those buttons has run.
     */
    private Calendar selectedCalendar;
    /**
     * The day, month and year last picked are kept apart from selectedCalendar because navigation
     * moves selectedCalendar to other months. The grid must then highlight the picked day only in
     * the month it belongs to.
     */
    private int selectedDay;
    private int selectedMonth;
    private int selectedYear;

    /**
     * Locale.ROOT keeps month names and the AM/PM marker independent of the device locale.
     */
    private SimpleDateFormat sdfTitle = new SimpleDateFormat("MMMM, yyyy", Locale.ROOT);
    private SimpleDateFormat sdfSelected = new SimpleDateFormat("MMM. dd, yyyy", Locale.ROOT);
    private SimpleDateFormat sdfSelectedTime = new SimpleDateFormat("MMM. dd, yyyy hh:mm a", Locale.ROOT);
    /**
     * Receives the two millisecond values in requestComplete; nothing is sent to it on cancel.
     */
    private CalendarCallbackInterface callBack;

    // Holds users view elements
    private View viewCalendarDialog;
    private View viewStartDate;
    private View viewEndDate;
    private View viewActionBar;
    private TextView tvTitle;

    // Time Clock
    private View viewCalendarTimeBtn;
    private View viewTimeClock;

    private TextView tvHour;
    private TextView tvMinute;
    private TextView tvAMPM;

    /**
     * These are the caller's own objects, stored without copying, so saveCalendarValue changes
     * them in place and the caller can see the edits.
     */
    private Calendar startCalendar;
    private Calendar endCalendar;
    /**
     * 1 means the start date is being edited; saveCalendarValue treats any other value as the end
     * date.
     */
    private int curCalendarType = 1;

    /**
     * Cleared when the dialog is built with showTime false; every date label then uses the format
     * without time.
     */
    private boolean bTimeDetail = true;

    private TextView tvCurMonth;
    private TextView tvSelectedDate;
    private Calendar todaysCalendar;
    private int todayDay;
    private int todayMonth;
    private int todayYear;
    private DaySelectionAdapter dayAdapter;
    private String[] headings = new String[]{"Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"};
    private NumberFormat formatter = new DecimalFormat("00");
    /**
     * Hour in 12-hour display form, 1 to 12, except after time_done, which may leave it at 0.
     * selAMPM holds Calendar.AM or Calendar.PM.
     */
    private int selHour = 1;
    private int selMinute = 0;
    private int selAMPM = 0;
    /**
     * Stays false when ctx is neither BasicActivity nor BasicFragmentActivity.
     */
    private boolean isSmallScreen;

    public CalendarBeginAndEndDialog(Activity ctx,
                                     Calendar startCalVal, Calendar endCalVal , boolean showTime, CalendarCallbackInterface dateCallBack) {

        super(ctx);

        if ( ctx instanceof BasicActivity ) {
            this.isSmallScreen = ( ( BasicActivity )ctx ).isSmallScreen();
        }else if ( ctx instanceof BasicFragmentActivity ) {
            this.isSmallScreen = ( ( BasicFragmentActivity )ctx ).isSmallScreen();
        }

        context = ctx;
        inflater = context.getLayoutInflater();

        callBack = dateCallBack;

        startCalendar = startCalVal;
        endCalendar = endCalVal;


        // The custom title is set before setView because setView calls create, which builds the
        // dialog from the builder state at that moment.
        View viewCustomTitle = inflater.inflate(R.layout.dialog_custom_title, null);
        viewCustomTitle.findViewById(R.id.dialog_erroricon).setVisibility(View.GONE);
        tvTitle = (TextView) viewCustomTitle.findViewById(R.id.dialog_title);

        ((ImageView)viewCustomTitle.findViewById(R.id.dialog_dismiss)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close icon dismisses without calling back into the caller's callback, so the
                // caller receives no result.
                dismissDialog();
                requestCancelled();
            }
        });

        setCustomTitle(viewCustomTitle);

        // setTitle is overridden to write into tvTitle, so this call must follow the lookup of
        // tvTitle above or it would throw.
        setTitle(ctx.getString(R.string.timecards_date_title));                           //Setting Header Title for Date Popup

        // Besides storing the layout, this overridden setView creates the AlertDialog, so all
        // views are looked up from the inflated layout afterwards.
        setView ( this.view = this.inflater.inflate(R.layout.calendar_beginend_dialog, null));

        ButtonOnClickListener buttonClickListener = new ButtonOnClickListener();

        viewCalendarDialog = this.view.findViewById(R.id.calendar_container);
        viewStartDate = this.view.findViewById(R.id.calendarbe_startdate);
        viewEndDate = this.view.findViewById(R.id.calendarbe_endDate);
        viewActionBar = this.view.findViewById(R.id.calendarbe_actionbar);

        // With showTime false, viewCalendarTimeBtn, viewTimeClock and the hour, minute and AM/PM
        // fields stay null and no clock button gets a listener, so the time code is never reached.
        if ( showTime ) {

            viewCalendarTimeBtn = this.view.findViewById(R.id.calendar_selection);

            // Time field
            viewTimeClock = this.view.findViewById(R.id.time_container);

            tvHour = (TextView)viewTimeClock.findViewById(R.id.time_hour_field);
            tvMinute = (TextView)viewTimeClock.findViewById(R.id.time_minute_field);
            tvAMPM = (TextView)viewTimeClock.findViewById(R.id.time_ampm_field);

            viewTimeClock.findViewById(R.id.time_hour_plus).setOnClickListener(buttonClickListener);
            viewTimeClock.findViewById(R.id.time_hour_minus).setOnClickListener(buttonClickListener);

            viewTimeClock.findViewById(R.id.time_minute_plus).setOnClickListener(buttonClickListener);
            viewTimeClock.findViewById(R.id.time_minute_minus).setOnClickListener(buttonClickListener);

            viewTimeClock.findViewById(R.id.time_ampm_plus).setOnClickListener(buttonClickListener);
            viewTimeClock.findViewById(R.id.time_ampm_minus).setOnClickListener(buttonClickListener);

            viewTimeClock.findViewById(R.id.time_now).setOnClickListener(buttonClickListener);
            viewTimeClock.findViewById(R.id.time_cancel).setOnClickListener(buttonClickListener);
            viewTimeClock.findViewById(R.id.time_done).setOnClickListener(buttonClickListener);

            viewCalendarTimeBtn.setOnClickListener(buttonClickListener);

        }else {

            bTimeDetail = false;
            this.view.findViewById(R.id.calendar_timeicon).setVisibility(View.GONE);

        }

        viewActionBar.findViewById(R.id.calendarbe_done).setOnClickListener(buttonClickListener);
        viewStartDate.findViewById(R.id.calendarbe_startdate_btn).setOnClickListener(buttonClickListener);
        viewEndDate.findViewById(R.id.calendarbe_enddate_btn).setOnClickListener(buttonClickListener);

        // Formats both passed calendars at once, so startCalVal and endCalVal must be non-null
        // when the dialog is built.
        updateDateFields();

        // Initialize
        tvCurMonth = (TextView)this.view.findViewById(R.id.calendar_curmonthyear);
        tvSelectedDate = (TextView)this.view.findViewById(R.id.calendar_selecteddate);

        // On small screens the month-and-year label is hidden; showCalendar and the navigation
        // cases write the month into the dialog title instead.
        if (isSmallScreen) {
            tvCurMonth.setVisibility(View.INVISIBLE);
        }

        // Today day
        todaysCalendar = Calendar.getInstance();
        todayDay = todaysCalendar.get(Calendar.DAY_OF_MONTH);
        todayMonth = todaysCalendar.get(Calendar.MONTH);
        todayYear = todaysCalendar.get(Calendar.YEAR);

        dayAdapter = new DaySelectionAdapter();
        ((GridView)this.view.findViewById(R.id.calendar_days)).setAdapter(dayAdapter);

        ((Button)this.view.findViewById(R.id.calendar_backyear)).setOnClickListener(buttonClickListener);
        ((Button)this.view.findViewById(R.id.calendar_backmonth)).setOnClickListener(buttonClickListener);
        ((Button)this.view.findViewById(R.id.calendar_forwardyear)).setOnClickListener(buttonClickListener);
        ((Button)this.view.findViewById(R.id.calendar_forwardmonth)).setOnClickListener(buttonClickListener);
        ((Button)this.view.findViewById(R.id.calendar_cancel)).setOnClickListener(buttonClickListener);
        ((Button)this.view.findViewById(R.id.calendar_today)).setOnClickListener(buttonClickListener);
        ((Button)this.view.findViewById(R.id.calendar_done)).setOnClickListener(buttonClickListener);

        // Smaller screen adjust height
        if (isSmallScreen) {
            ViewGroup.LayoutParams params = this.view.findViewById(R.id.calendar_topcontainer).getLayoutParams();
            // 460 dp is converted to pixels for the current display; at a density of 2.0 it
            // becomes 920 px.
            params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 460, ctx.getResources().getDisplayMetrics());
            this.view.findViewById(R.id.calendar_topcontainer).setLayoutParams(params);

            RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams)this.view.findViewById(R.id.calendar_container).getLayoutParams();
            params2.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 460, ctx.getResources().getDisplayMetrics());
            this.view.findViewById(R.id.calendar_container).setLayoutParams(params2);
        }
    }

    /**
     * Sets the text for the primary action button
     *
     * @param strDescription
     */
    public void setActionButtonText(String strDescription) {

        ((TextView)this.view.findViewById(R.id.calendarbe_done)).setText(strDescription);

    }

    /**
     * Refreshes the two summary fields from startCalendar and endCalendar. It is called at
     * construction and after every save, choosing the format with or without time.
     */
    private void updateDateFields() {

        if ( bTimeDetail ) {
            ((TextView) viewStartDate.findViewById(R.id.calendarbe_startdate_field)).setText(sdfSelectedTime.format(startCalendar.getTime()));
            ((TextView) viewEndDate.findViewById(R.id.calendarbe_enddate_field)).setText(sdfSelectedTime.format(endCalendar.getTime()));
        }else {

            ((TextView) viewStartDate.findViewById(R.id.calendarbe_startdate_field)).setText(sdfSelected.format(startCalendar.getTime()));
            ((TextView) viewEndDate.findViewById(R.id.calendarbe_enddate_field)).setText(sdfSelected.format(endCalendar.getTime()));
        }

    }



    @Override
    public AlertDialog.Builder setView(View v) {

        // Keeps the layout and builds the dialog right away; create later returns this same dialog
        // instead of building another.
        view = v;
        dialog = super.create();
        // Not cancelable, so the dialog closes only through its own buttons.
        dialog.setCancelable(false);
        dialog.setView(view, 0, 0, 0, 0);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        // Finally return result
        return this;

    }

    public void showDialog() {

        // Shows the dialog created in setView.
        dialog.show();
    }


    /**
     * A true flag hides the soft keyboard before the views are released and the dialog is
     * dismissed.
     */
    public void dismissDialog(boolean bProtectAgainstVisibleLoss) {
        if (bProtectAgainstVisibleLoss) {
            MobileUtils.hideSoftKeyboard(context);
        }

        if (view != null) {
            MobileUtils.setViewForGC(view);
        }

        MobileUtils.setViewForGC(tvTitle);

        // Dismissing is skipped once the activity is destroyed, and any exception thrown by
        // dismiss is ignored.
        if (!context.isDestroyed() && dialog != null) {
            try { dialog.dismiss(); } catch (Exception ex){}
        }
    }

    public void dismissDialog() {
        dismissDialog(true);
    }


    /**
     *
     * Returns the dialog already built in setView instead of creating a new one
     *
     * @return
     */
    @Override
    public AlertDialog create() {

        // Never builds a new dialog; because the constructor always calls setView, this returns
        // the instance made there.
        return dialog;
    }

    public void setTitle(String title) {

        // A null title leaves the current text unchanged.
        if ( title != null ) {
            tvTitle.setText(title);
        }
    }

    // --------------------------------------------------------------------------------------------------------------
    //
    // Calendar Screen
    //
    // --------------------------------------------------------------------------------------------------------------

    private void showCalendar(boolean show) {

        // Loads the highlight fields from the working copy so the grid marks the date being
        // edited.
        if (show) {
            selectedDay = selectedCalendar.get(Calendar.DAY_OF_MONTH);
            selectedMonth = selectedCalendar.get(Calendar.MONTH);
            selectedYear = selectedCalendar.get(Calendar.YEAR);
        }

        // Shows either the summary screen (both date rows and the action bar) or the month grid,
        // never both.
        viewStartDate.setVisibility((show ? View.GONE : View.VISIBLE));
        viewEndDate.setVisibility((show ? View.GONE : View.VISIBLE));
        viewActionBar.setVisibility((show ? View.GONE : View.VISIBLE));
        viewCalendarDialog.setVisibility((show ? View.VISIBLE : View.GONE));

        if (show) {
            tvCurMonth.setText(sdfTitle.format(selectedCalendar.getTime()));
            if ( bTimeDetail ) {
                tvSelectedDate.setText(sdfSelectedTime.format(selectedCalendar.getTime()));
            }else {
                tvSelectedDate.setText(sdfSelected.format(selectedCalendar.getTime()));
            }
            dayAdapter.revalidateDisplay();

            // The grid slides in only when shown; hiding it has no animation.
            viewCalendarDialog.startAnimation(AnimationUtils.loadAnimation(context, R.anim.security_pull_up_from_bottom));
        }

        // This runs whether the grid is shown or hidden, so on small screens the title shows the
        // working month after either.
        if (isSmallScreen) {
            tvTitle.setText(sdfTitle.format(selectedCalendar.getTime()));
        }

    }

    // --------------------------------------------------------------------------------------------------------------
    //
    // Time Screen
    //
    // --------------------------------------------------------------------------------------------------------------

    private void setTime() {

        // Pushes selHour, selMinute and selAMPM into the clock labels, padding minutes to two
        // digits, for example 5 becomes "05".
        tvHour.setText(String.valueOf(selHour));
        tvMinute.setText(formatter.format(selMinute));
        tvAMPM.setText((selAMPM == Calendar.AM ? "AM" : "PM"));

    }

    /**
     * Shows the time clock, or returns to the calendar
     *
     * @param show
     */
    private void showTimeClock(boolean show) {

        // The grid is hidden in both branches; the else branch brings it back, so the clock and
        // the grid never show together.
        viewCalendarDialog.setVisibility(View.GONE);

        if ( show ) {

            viewTimeClock.setVisibility(View.VISIBLE);

            // Set the time clock
            int hour = selectedCalendar.get(Calendar.HOUR);
            // Calendar.HOUR runs from 0 to 11, so 0 is shown as 12; for example, 00:15 gives HOUR
            // 0 and AM, which displays as 12:15 AM.
            if ( hour == 0) { hour = 12; }

            selHour = hour;
            selMinute = selectedCalendar.get(Calendar.MINUTE);
            selAMPM = selectedCalendar.get(Calendar.AM_PM);

            setTime();

            viewTimeClock.startAnimation(AnimationUtils.loadAnimation(context, R.anim.security_pull_up_from_bottom));

        }else {

            viewCalendarDialog.setVisibility(View.VISIBLE);
            viewTimeClock.setVisibility(View.GONE);

        }

    }

    /**
     * Writes the selected date and time into the start or end calendar
     */
    private void saveCalendarValue() {

        // Copies the working date and the clock fields into the calendar chosen by
        // curCalendarType, then refreshes the summary.
        if ( curCalendarType == 1 ) {

            startCalendar.set(Calendar.DAY_OF_MONTH, selectedDay);
            startCalendar.set(Calendar.MONTH, selectedMonth);
            startCalendar.set(Calendar.YEAR, selectedYear);
            // A displayed 12 is stored as HOUR 0 because Calendar.HOUR is 0 to 11; 12 with PM
            // becomes HOUR 0 and PM, which is noon.
            startCalendar.set(Calendar.HOUR, selHour == 12 ? 0 : selHour);
            startCalendar.set(Calendar.MINUTE, selMinute);
            startCalendar.set(Calendar.AM_PM, selAMPM);

        }else {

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
     * Steps the minutes, rolling over into the hour
     *
     * @param pIncrease
     */
    private void setTimeMinutes(boolean pIncrease) {

        // Moves the minute by one in either direction; rollover is handled below.
        selMinute = (pIncrease ? selMinute + 1 : selMinute - 1 );

        // Wraps in both directions and carries into the hour: 59 plus one becomes 0 with the hour
        // advanced, and 0 minus one becomes 59 with the hour stepped back.
        if ( selMinute >= 60 ) {

            selMinute = 0;
            setTimeHour(true);

        }else if ( selMinute < 0 ) {

            selMinute = 59;
            setTimeHour(false);

        }

        tvMinute.setText(formatter.format(selMinute));
    }

    /**
     * Set hours 1 - 12
     *
     * @param pIncrease
     */
    private void setTimeHour(boolean pIncrease) {

        // Steps the hour by one and keeps it within 1 to 12, toggling AM/PM when the clock crosses
        // between 11 and 12.
        selHour = (pIncrease ? selHour + 1 : selHour - 1 );

        // The check runs before the wrap. 11 AM plus one reaches 12 and becomes 12 PM, and 12 PM
        // minus one reaches 11 and becomes 11 AM. 12 plus one wraps to 1 and 1 minus one wraps to
        // 12 without a toggle.
        if (pIncrease ? selHour == 12 : selHour == 11) {
            setAMPM();
        }

        // Wraps 13 to 1 and 0 to 12, so the hour stays between 1 and 12.
        if ( selHour > 12 ) {
            selHour = 1;
        }else if ( selHour == 0 ) {
            selHour = 12;
        }

        tvHour.setText(String.valueOf(selHour));
    }

    /**
     * Set AM or PM
     *
     */
    private void setAMPM() {

        // Flips between the two Calendar constants and updates the label to match.
        selAMPM = (selAMPM == Calendar.AM ? Calendar.PM : Calendar.AM);
        tvAMPM.setText((selAMPM == Calendar.AM ? "AM" : "PM"));
    }

    /**
     * Handles all button clicks of the dialog
     */
    private class ButtonOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            // Every button in the dialog shares this listener, and the view id picks the action.
            switch(v.getId()) {

                // Year and Month general view
                case R.id.calendar_today: {

                    // Moves the working copy to today's date, keeping its time of day, and makes
                    // today the picked day.
                    selectedCalendar.set(Calendar.MONTH, todayMonth);
                    selectedCalendar.set(Calendar.DAY_OF_MONTH, todayDay);
                    selectedCalendar.set(Calendar.YEAR, todayYear);
                    tvCurMonth.setText(sdfTitle.format(selectedCalendar.getTime()));

                    // Determine the current day of month
                    selectedDay = selectedCalendar.get(Calendar.DAY_OF_MONTH);
                    selectedMonth = selectedCalendar.get(Calendar.MONTH);
                    selectedYear = selectedCalendar.get(Calendar.YEAR);
                    selectedCalendar.set(Calendar.DAY_OF_MONTH, selectedDay );

                    if ( bTimeDetail ) {
                        tvSelectedDate.setText(sdfSelectedTime.format(selectedCalendar.getTime()));
                    }else {
                        tvSelectedDate.setText(sdfSelected.format(selectedCalendar.getTime()));
                    }
                    dayAdapter.revalidateDisplay();

                    if (isSmallScreen) {
                        tvTitle.setText(sdfTitle.format(selectedCalendar.getTime()));
                    }

                    break;
                }

                case R.id.calendar_backyear: {

                    // Calendar.add clamps the day when it is out of range, so February 29 moved
                    // back one year becomes February 28.
                    selectedCalendar.add(Calendar.YEAR, -1);

                    tvCurMonth.setText(sdfTitle.format(selectedCalendar.getTime()));

                    dayAdapter.revalidateDisplay();

                    if (isSmallScreen) {
                        tvTitle.setText(sdfTitle.format(selectedCalendar.getTime()));
                    }

                    break;
                }
                case R.id.calendar_backmonth: {

                    // Month steps clamp the day the same way; for example, March 31 minus one
                    // month gives the last day of February.
                    selectedCalendar.add(Calendar.MONTH, -1);
                    tvCurMonth.setText(sdfTitle.format(selectedCalendar.getTime()));

                    dayAdapter.revalidateDisplay();

                    if (isSmallScreen) {
                        tvTitle.setText(sdfTitle.format(selectedCalendar.getTime()));
                    }

                    break;
                }

                case R.id.calendar_forwardmonth: {

                    selectedCalendar.add(Calendar.MONTH, 1);
                    tvCurMonth.setText(sdfTitle.format(selectedCalendar.getTime()));

                    dayAdapter.revalidateDisplay();

                    if (isSmallScreen) {
                        tvTitle.setText(sdfTitle.format(selectedCalendar.getTime()));
                    }

                    break;
                }

                case R.id.calendar_forwardyear: {
                    selectedCalendar.add(Calendar.YEAR, 1);
                    tvCurMonth.setText(sdfTitle.format(selectedCalendar.getTime()));

                    dayAdapter.revalidateDisplay();

                    if (isSmallScreen) {
                        tvTitle.setText(sdfTitle.format(selectedCalendar.getTime()));
                    }

                    break;
                }

                case R.id.calendar_cancel: {
                    // Returns to the summary without saving; startCalendar and endCalendar keep
                    // their values, and the copy is replaced the next time a date button is
                    // pressed.
                    showCalendar(false);
                    break;
                }

                case R.id.calendar_done: {
                    // Hides the grid, then writes the working date and time into the start or end
                    // calendar.
                    showCalendar(false);
                    saveCalendarValue();
                    break;
                }

                // Date Selection

                case R.id.calendarbe_startdate_btn: {
                    // Marks the start date as the target of saveCalendarValue.
                    curCalendarType = 1;
                    // selectedCalendar is a copy of startCalendar. Month and year navigation and
                    // day taps change only the copy until Done is pressed.
                    selectedCalendar = (Calendar) startCalendar.clone();

                    // Times
                    selHour = selectedCalendar.get(Calendar.HOUR);
                    // Seeds the clock fields from the copy, so Done can save without opening the
                    // clock. Here the hour is taken raw, from 0 to 11.
                    selMinute = selectedCalendar.get(Calendar.MINUTE);
                    selAMPM = selectedCalendar.get(Calendar.AM_PM);

                    showCalendar(true);
                    break;
                }

                case R.id.calendarbe_enddate_btn: {
                    // Marks the end date as the target of saveCalendarValue.
                    curCalendarType = 2;
                    // Same copying as the start button, here with endCalendar.
                    selectedCalendar = (Calendar) endCalendar.clone();

                    // Times
                    selHour = selectedCalendar.get(Calendar.HOUR);
                    selMinute = selectedCalendar.get(Calendar.MINUTE);
                    selAMPM = selectedCalendar.get(Calendar.AM_PM);

                    showCalendar(true);
                    break;
                }

                case R.id.calendarbe_done: {
                    // Sends both values to the callback, which also dismisses the dialog.
                    requestComplete();
                    dismissDialog();

                    break;
                }

                // Time Func
                case R.id.calendar_selection: {
                    // Opens the clock, which reloads its fields from the working copy.
                    showTimeClock(true);
                    break;
                }

                case R.id.time_hour_plus: {
                    setTimeHour(true);
                    break;
                }

                case R.id.time_hour_minus: {
                    setTimeHour(false);
                    break;
                }

                case R.id.time_minute_plus: {
                    setTimeMinutes(true);
                    break;
                }

                case R.id.time_minute_minus: {
                    setTimeMinutes(false);
                    break;
                }

                case R.id.time_ampm_plus: {
                    // With only two states, the plus button and the minus button both simply
                    // toggle.
                    setAMPM();
                    break;
                }

                case R.id.time_ampm_minus: {
                    setAMPM();
                    break;
                }

                case R.id.time_now: {

                    // Copies only the current hour, minute and AM/PM into the clock fields; the
                    // picked date is left unchanged.
                    Calendar curDateTime = Calendar.getInstance();

                    int hour = curDateTime.get(Calendar.HOUR);
                    if ( hour == 0) { hour = 12; }

                    selHour = hour;
                    selMinute = curDateTime.get(Calendar.MINUTE);
                    selAMPM = curDateTime.get(Calendar.AM_PM);

                    setTime();

                    break;
                }

                case R.id.time_cancel: {
                    // Closes the clock without changing the working copy or the date label.
                    showTimeClock(false);
                    break;
                }

                case R.id.time_done: {

                    // Because 0 is 12 AM
                    if ( selHour == 12 ) {
                        selHour = 0;
                    }

                    // The chosen time is shown in the selected-date label and kept in
                    // selectedCalendar here. It reaches
                    // startCalendar or endCalendar when calendar_done calls saveCalendarValue with
                    // selHour, selMinute and selAMPM. selHour may now be 0, which that method
                    // keeps as 0.
                    Calendar curDateTime = Calendar.getInstance();
                    curDateTime.setTime(selectedCalendar.getTime());
                    curDateTime.set(Calendar.HOUR, selHour);
                    curDateTime.set(Calendar.MINUTE, selMinute);
                    curDateTime.set(Calendar.AM_PM, selAMPM);
                    selectedCalendar.setTime(curDateTime.getTime());

                    if ( bTimeDetail ) {
                        tvSelectedDate.setText(sdfSelectedTime.format(curDateTime.getTime()));
                    }else {
                        tvSelectedDate.setText(sdfSelected.format(curDateTime.getTime()));
                    }

                    // Returns to the grid, where the label now shows the chosen time.
                    showTimeClock(false);

                    break;
                }

            }

        }
    }

    // Get the grid view adapter
    public class DaySelectionAdapter extends BaseAdapter {

        // Private vars
        private CellOnClickListener onClickListener = new CellOnClickListener();

        /**
         * Blank cells before day 1, from 0 to 6, taken from the weekday of the first of the month
         * with Sunday as column 0.
         */
        private int offset; // Which column to start
        private int maxNumOfDays; // Final Column to end

        /**
         * Recomputes the grid layout for the month of selectedCalendar and redraws it; it must run
         * after any change to that month or to the picked day.
         */
        public void revalidateDisplay() {

            // The day is saved and set to 1 only so the first weekday can be read, then restored
            // below, so the working copy keeps its date.
            int origDay = selectedCalendar.get(Calendar.DAY_OF_MONTH);
            selectedCalendar.set(Calendar.DAY_OF_MONTH, 1);

            // find out where the first day belongs
            offset = selectedCalendar.get(Calendar.DAY_OF_WEEK) - 1;

            // find out how many days are in this month
            maxNumOfDays = selectedCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);

            // Restores the day that was saved before moving to the first of the month.
            selectedCalendar.set(Calendar.DAY_OF_MONTH, origDay);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // 6 rows of 7 cells; the largest need is an offset of 6 plus 31 days, 37 cells, which
            // fits.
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
            // Day cells handle their own clicks
            return position == 0;
        }

        @Override
        public int getViewTypeCount() {
            return 1;
        }

        // create a new view for each item referenced by the Adapter
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            Button b;

            // Recycled cells are reused as-is, and every field they show is reset below.
            if (convertView != null) {
                b = (Button)convertView;
            } else {
                convertView = inflater.inflate(R.layout.calendar_dialog_cell, null);
                b = (Button)convertView;
            }

            // Maps a cell to a day of the month; with an offset of 3 (the first falls on a
            // Wednesday), position 3 gives day 1 and positions 0 to 2 give non-positive days and
            // stay blank.
            int thisDay = position + 1 - offset;
            if ((thisDay > 0) && (thisDay <= maxNumOfDays)) {
                // The view id carries the day number, which CellOnClickListener reads back as the
                // picked day.
                b.setId(thisDay);
                b.setVisibility(View.VISIBLE);
                b.setText(String.valueOf(thisDay));
                b.setOnClickListener(onClickListener);

                // The picked day takes precedence over today; each is marked only when the month
                // and year shown match its own.
                if ( selectedDay == thisDay && selectedMonth == selectedCalendar.get(Calendar.MONTH) && selectedYear == selectedCalendar.get(Calendar.YEAR) ) {
                    b.setBackgroundResource(R.drawable.generic_btn_pressed);
                    b.setPadding(0, 5, 0, 5);
                }else if ( todayDay == thisDay && todayMonth == selectedCalendar.get(Calendar.MONTH) && todayYear == selectedCalendar.get(Calendar.YEAR) ) {
                    b.setBackgroundResource(R.drawable.generic_btn_lightgreen);
                    b.setPadding(0, 5, 0, 5);
                }else {
                    b.setBackgroundResource(R.drawable.generic_btn);
                    b.setPadding(0, 5, 0, 5);
                }

            } else {
                // Cells outside the month are hidden and lose their listener, so a tap on them
                // does nothing.
                b.setVisibility(View.INVISIBLE);
                b.setOnClickListener(null);
                b.setText("");
            }

            return convertView;
        }

        private class CellOnClickListener implements View.OnClickListener {

            @Override
            public void onClick(View view) {

                // Records the tapped day in the month currently shown, making that month and year
                // the picked ones.
                selectedDay = view.getId();
                selectedMonth = selectedCalendar.get(Calendar.MONTH);
                selectedYear = selectedCalendar.get(Calendar.YEAR);

                selectedCalendar.set(Calendar.DAY_OF_MONTH, selectedDay );

                if ( bTimeDetail ) {
                    tvSelectedDate.setText(sdfSelectedTime.format(selectedCalendar.getTime()));
                }else {
                    tvSelectedDate.setText(sdfSelected.format(selectedCalendar.getTime()));
                }

                // Redraws the grid so the highlight moves to the tapped day.
                dayAdapter.revalidateDisplay();
            }
        }

    }

    /**
     * Headings view adapter
     */
    public class HeadingGridViewAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // One heading per weekday, in the headings array order starting with Sunday.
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

        // create a new view for each item referenced by the Adapter
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Inflates a heading cell only when there is none to recycle; the text is set on every
            // call.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.calendar_dialog_cellheading, null);
            }

            ((TextView)convertView).setText(headings[position]);

            return convertView;
        }

    }

    // --------------------------------------------------------------------------------------------------------------
    //
    // For Call Back
    //
    // --------------------------------------------------------------------------------------------------------------
    private void requestComplete() {

        // startCalendar and endCalendar
        callBack.requestComplete(startCalendar.getTimeInMillis(), endCalendar.getTimeInMillis());

        // Dismisses after the callback has run, so the callback sees the dialog still open.
        dismissDialog();

        // Clearing the calendars makes getBeginCalendar and getEndCalendar return null after
        // completion.
        startCalendar = null;
        endCalendar = null;
        todaysCalendar = null;

    }

    private void requestCancelled() {

        // Only dismisses the dialog; the callback is not told about the cancel.
        dismissDialog();
    }

    /**
     * Returns the caller's own start calendar, including any saved edits, or null once
     * requestComplete has run.
     */
    public Calendar getBeginCalendar() { return startCalendar; }

    /**
     * Returns the caller's own end calendar, including any saved edits, or null once
     * requestComplete has run.
     */
    public Calendar getEndCalendar() { return endCalendar; }

}
