/*
 * Lets an employee issue store credit to the customer whose phone number arrives in the launching
 * intent. One screen holds a shared number pad, used either for the amount in cents or for an
 * optional ticket number. It also holds an inline month calendar for the expiry date, which
 * defaults to three months ahead, and a text prompt for the reason. The pad and the calendar write
 * into working fields that are committed only by their OK or Done buttons. Submitting validates
 * the amount and reason, then sends one asynchronous request whose callbacks show progress and a
 * confirmation. Cancel returns home, or, when opened from settlement with a cart in the session,
 * first re-fetches that order.
 */
package com.calnono.pos.handheld;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.calnono.pos.cloud.database.SQLDatabaseHelper;
import com.calnono.pos.cloud.services.CloudCartOrderHeaderWSBean;
import com.calnono.pos.cloud.services.CloudCustomerCreditRequestBean;
import com.calnono.pos.cloud.services.CloudServicesService;
import com.calnono.pos.cloud.services.GenericBooleanResultWSBean;
import com.calnono.pos.cloud.services.WSDLServiceEvents;
import com.calnono.pos.cloud.services.WebServiceConnector;
import com.calnono.pos.cloud.utils.ApplicationSession;
import com.calnono.pos.cloud.utils.ConfirmationCompleteDialog;
import com.calnono.pos.cloud.utils.GenericCustomDialogKiosk;
import com.calnono.pos.cloud.utils.InputCallbackInterface;
import com.calnono.pos.cloud.utils.InputTextDialog;
import com.calnono.pos.cloud.utils.MobileUtils;
import com.calnono.pos.cloud.utils.PrecisionProgressDialog;
import com.calnono.pos.cloud.utils.ViewUtils;

import java.text.MessageFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * State lives in fields shared by the activity, its inner click listener and the day adapter, so
 * the pad, the calendar and the submit path all read and write the same working values.
 */
public class CustomerCreditActivity extends BasicActivity {

    private TextView tvCustomCurrency;
    private TextView tvMainCurrency;
    private TextView tvCreditTitle;

    private View vCustomCashContainer;
    private View vMainContainer;
    private View vCreditActionPanel;
    
    private ButtonOnClickListener buttonListener;
    
    /**
     * Amount being typed, as a whole number of cents; 125 is shown as 1.25 in the device's default
     * currency format.
     */
    private int currentCurrency = 0;
    /**
     * Digits typed so far for the amount; parsed into currentCurrency after each key, and reset to
     * empty once it reaches seven digits or parses to zero.
     */
    private String strCurrentCurrency = "0";

    /**
     * Digits typed so far for the ticket number, kept as text so it can hold up to maxDigits
     * digits.
     */
    private String strQuantity = "";

    /**
     * Longest ticket number accepted; a digit that would make the entry 13 long empties it
     * instead.
     */
    private int maxDigits = 12;
    /**
     * Uses the device's default locale, both for the pad display and for the amount shown in the
     * confirmation.
     */
    private NumberFormat currencyFormat = NumberFormat.getCurrencyInstance();
    
    // 0 = currency entry, 1 = ticket number entry
    private int numberPadType = 0;
    
    private long employeeCD;
    private String employeeName;
    
    /**
     * Raw phone digits; parsed with Long.valueOf when the request is built.
     */
    private String creditPhoneNumber;
    /**
     * Committed ticket number, copied from strQuantity only when OK is pressed on the ticket pad;
     * null or blank means the request carries none.
     */
    private String ticketNumber;
    /**
     * Committed credit amount in currency units; it stays 0 until OK is pressed on the amount pad,
     * so validation fails until then.
     */
    private double enteredAmount;
    
    private TextView tvTicketNumber;
    private TextView tvExpiration;
    private TextView tvDescription;
    
    /**
     * Committed expiry date; the calendar edits a separate copy and writes back here only on Done.
     */
    private Calendar creditExpCalendar;
    
    /**
     * Screen that launched this one; the value settle, in any letter case, changes what Cancel
     * does.
     */
    private String referer;
    
    private LayoutInflater inflater; 
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflater = getLayoutInflater();
        // Missing extras give 0 for the employee code and null for the strings.
        employeeCD = getIntent().getLongExtra("employeecd", 0);
        employeeName = getIntent().getStringExtra("employeename");
        creditPhoneNumber = getIntent().getStringExtra("phonenumber");
        // Default expiry is three months from now at the current time of day; Calendar.add clamps
        // the day, so 30 November becomes 28 or 29 February.
        creditExpCalendar = Calendar.getInstance();
        creditExpCalendar.add(Calendar.MONTH, 3);
        // Must run after creditExpCalendar is set, because the view setup formats the expiry label
        // from it.
        initializeView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void initializeView() {
        setContentView(R.layout.tablet_customer_credit);
        tvCustomCurrency = (TextView) findViewById(R.id.cash_custom_enter);
        tvMainCurrency = (TextView) findViewById(R.id.credit_cash);
        tvCreditTitle = (TextView) findViewById(R.id.credit_title);
        
        vCustomCashContainer = findViewById(R.id.cash_custom_container);
        vMainContainer = findViewById(R.id.credit_container);
        vCreditActionPanel = findViewById(R.id.credit_actionpanel);
        
        tvTicketNumber = (TextView) findViewById(R.id.credit_ticketnumber);
        tvExpiration = (TextView) findViewById(R.id.credit_expiration);
        tvDescription = (TextView) findViewById(R.id.credit_descr);
        // sdfExpires is a field initializer, so it already exists here; the label puts the
        // MM/dd/yyyy date inside the localized expiration string.
        tvExpiration.setText(MessageFormat.format(getString(R.string.customer_credit_expiration), sdfExpires.format(creditExpCalendar.getTime())));
        
        TextView tvPhoneNumber = (TextView) findViewById(R.id.credit_phonenumber);
        tvPhoneNumber.setText(ViewUtils.getPartiallyFormattedTelephoneNumber(creditPhoneNumber));
        
        NumberFormat nf;
        nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(2);
        nf.setMinimumFractionDigits(2);
        nf.setGroupingUsed(false);
        
        // Runs with numberPadType 0, so the pad shows a zero amount and the main amount field is
        // left blank.
        updateDisplay();
        
        // One listener serves the digit keys, OK, Clear, the pad background and the calendar
        // buttons, dispatching on view id.
        buttonListener = new ButtonOnClickListener();
        
        findViewById(R.id.dialog_0_button).setOnClickListener(buttonListener);
        findViewById(R.id.dialog_1_button).setOnClickListener(buttonListener);
        findViewById(R.id.dialog_2_button).setOnClickListener(buttonListener);
        findViewById(R.id.dialog_3_button).setOnClickListener(buttonListener);
        findViewById(R.id.dialog_4_button).setOnClickListener(buttonListener);
        findViewById(R.id.dialog_5_button).setOnClickListener(buttonListener);
        findViewById(R.id.dialog_6_button).setOnClickListener(buttonListener);
        findViewById(R.id.dialog_7_button).setOnClickListener(buttonListener);
        findViewById(R.id.dialog_8_button).setOnClickListener(buttonListener);
        findViewById(R.id.dialog_9_button).setOnClickListener(buttonListener);
        findViewById(R.id.dialog_ok_button).setOnClickListener(buttonListener);
        findViewById(R.id.dialog_clear_button).setOnClickListener(buttonListener);
        // The listener ignores this id, but setting it makes the pad's background clickable, so
        // taps on it are consumed there.
        findViewById(R.id.cash_custom_container).setOnClickListener(buttonListener);
        
        setEmployeeAndNotificationBar();
        
        Bundle extras = getIntent().getExtras();
        
        // referer stays null without extras, which makes Cancel go straight home.
        if (extras != null) {
            referer = extras.getString("referer");
        }
        
        // Populate the calendar stuff
        viewCalendarDialog = findViewById(R.id.calendar_container);
        findViewById(R.id.calendar_timeicon).setVisibility(View.GONE);
        
        tvCurMonth = (TextView) findViewById(R.id.calendar_curmonthyear);
        tvSelectedDate = (TextView) findViewById(R.id.calendar_selecteddate);
        
        // Today's date is captured once here; the calendar's today highlight and the Today button
        // use these values for the life of the screen.
        todaysCalendar = Calendar.getInstance();
        todayDay = todaysCalendar.get(Calendar.DAY_OF_MONTH);
        todayMonth = todaysCalendar.get(Calendar.MONTH);
        todayYear = todaysCalendar.get(Calendar.YEAR);
        
        // maxNumOfDays starts at 0, so all 42 cells are blank until revalidateDisplay runs when
        // the calendar is first shown.
        dayAdapter = new DaySelectionAdapter();
        
        GridView gvDays = (GridView) findViewById(R.id.calendar_days);
        gvDays.setAdapter(dayAdapter);
        
        // Add the listeners
        ((Button) findViewById(R.id.calendar_backyear)).setOnClickListener(buttonListener);
        ((Button) findViewById(R.id.calendar_backmonth)).setOnClickListener(buttonListener);
        ((Button) findViewById(R.id.calendar_forwardyear)).setOnClickListener(buttonListener);
        ((Button) findViewById(R.id.calendar_forwardmonth)).setOnClickListener(buttonListener);
        ((Button) findViewById(R.id.calendar_cancel)).setOnClickListener(buttonListener);
        ((Button) findViewById(R.id.calendar_today)).setOnClickListener(buttonListener);
        ((Button) findViewById(R.id.calendar_done)).setOnClickListener(buttonListener);
        
    }
    
    /**
     * Renders whichever entry the pad is serving. In amount mode the cents are divided by 100,
     * e.g. 125 gives 1.25, and the main field stays empty for zero so an unset amount shows
     * nothing. In ticket mode the same digits go to both the pad display and the main ticket
     * field, so that field changes while typing even though ticketNumber is committed only on OK.
     */
    private void updateDisplay() {
        if (numberPadType == 0) {
            double curDouble = (double) currentCurrency / 100;
            tvCustomCurrency.setText(currencyFormat.format(curDouble));
            if (curDouble == 0)
                tvMainCurrency.setText("");
            else 
                tvMainCurrency.setText(currencyFormat.format((double) currentCurrency / 100));
        } else {
            tvCustomCurrency.setText(strQuantity);
            tvTicketNumber.setText(strQuantity);
        }
    }
    
    /**
     * Switches the shared pad to amount entry. The mode must be set before updateDisplay so the
     * pad shows cents, not ticket digits; strCurrentCurrency is not reset, so reopening the pad
     * continues from the earlier entry.
     */
    public void processCashAmount(View v) {
        MobileUtils.hideSoftKeyboard(this);
        numberPadType = 0;
        updateDisplay();
        tvCreditTitle.setText(getString(R.string.customer_credit_amount_title));
        vMainContainer.setVisibility(View.GONE);
        vCreditActionPanel.setVisibility(View.GONE);
        vCustomCashContainer.setVisibility(View.VISIBLE);
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.security_pull_up_from_bottom);
        vCustomCashContainer.startAnimation(anim);
    }

    /**
     * Same as the amount path but with the pad in ticket mode; strQuantity also carries over
     * between openings.
     */
    public void processTicketNumber(View v) {
        MobileUtils.hideSoftKeyboard(this);
        numberPadType = 1;
        updateDisplay();
        tvCreditTitle.setText(getString(R.string.customer_credit_ticket_title));
        vMainContainer.setVisibility(View.GONE);
        vCreditActionPanel.setVisibility(View.GONE);
        vCustomCashContainer.setVisibility(View.VISIBLE);
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.security_pull_up_from_bottom);
        vCustomCashContainer.startAnimation(anim);
    }
    
    /**
     * Hides the form and pad and opens the calendar, which first copies the committed expiry into
     * its working calendar.
     */
    public void processExpirationDate(View v) {
        MobileUtils.hideSoftKeyboard(this);
        vCreditActionPanel.setVisibility(View.GONE);
        vCustomCashContainer.setVisibility(View.GONE);
        vMainContainer.setVisibility(View.GONE);
        tvCreditTitle.setText(getString(R.string.customer_credit_expiration_title));
        showCalendar(true);
    }
    
    public void processReason(View v) {
        promptForInput();
    }
    
    /**
     * Requires a positive committed amount and a reason that is not blank after trimming; ticket
     * number and expiry are not checked. Either failure shows the same generic error dialog.
     */
    private boolean validateFormFields() {
        boolean valid = true;
        
        if (enteredAmount <= 0) {
            valid = false;
        } else if (tvDescription.getText().toString().trim().length() == 0) {
            valid = false;
        }
        
        if (!valid) {
            displayError();
        }
        
        return valid;
    }
    
    private void displayError() {
        GenericCustomDialogKiosk dialog = new GenericCustomDialogKiosk(CustomerCreditActivity.this, getString(R.string.customer_credit_error), true);
        dialog.showErrorIcon();
        dialog.show();
    }
    
    /**
     * From settlement with a cart still in the session, the order is recalled asynchronously and
     * RecallOrderTask decides where to go, so this screen stays open meanwhile. If getting the
     * connector or starting the call throws, goHome is still true and the screen returns home
     * instead.
     */
    public void processCancel(View v) {
        CloudCartOrderHeaderWSBean rcart = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
        boolean goHome = true;
        
        if (referer != null && referer.equalsIgnoreCase("settle") && rcart != null) {
            CloudServicesService service;
            try {
                service = WebServiceConnector.getWebServiceConnector(this, true);
                service.setEventHandler(new RecallOrderTask());
                service.setTimeOut(30);
                service.recallOrderAsync(rcart.getTransCode(), null);
                goHome = false;
                
            } catch (Exception e) {
            }
            
        } 
        
        if (goHome) {
            Intent intent = new Intent(CustomerCreditActivity.this, HomeActivity.class);
            // CLEAR_TOP brings back an existing HomeActivity by clearing the activities above it,
            // and finish() also drops this screen.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            
            startActivity(intent);
            overridePendingTransition(R.anim.fadein_anim, R.anim.fadeout_anim);
            finish();
        }
    }
    
    /**
     * Runs only after validation passes; the request is sent asynchronously and its outcome
     * arrives in CustomeCreditTask.
     */
    public void processDoneRequest(View v) {
        if (validateFormFields()) {
            try {
                CloudServicesService service = WebServiceConnector.getWebServiceConnector(this);
                service.setEventHandler(new CustomeCreditTask(this));
                CloudCustomerCreditRequestBean request = new CloudCustomerCreditRequestBean();
                
                request.amount = enteredAmount;
                // A new credit starts with its balance equal to the issued amount.
                request.balance = enteredAmount;
                // The ticket number is optional; when present it is parsed as a long, which holds
                // any 12-digit entry.
                if (ticketNumber != null && ticketNumber.trim().length() > 0) {
                    request.ticketNumber = Long.valueOf(ticketNumber);
                }
                request.description = tvDescription.getText().toString().trim();
                request.issuerEmpCD = employeeCD;
                request.issuerEmpName = employeeName;
                // Long.valueOf throws on a null or non-numeric phone; like any exception in this
                // block it is caught below and printed, and no request is sent.
                request.phoneNumber = Long.valueOf(creditPhoneNumber);
                // The expiry travels as epoch milliseconds, including the time of day from when
                // the screen was created.
                request.expirationDateAsLong = creditExpCalendar.getTimeInMillis();
                
                service.processCustomerCreditRequestAsync(request);
                
            } catch (Exception e) {
                e.printStackTrace();
            }
            
        }
    }
    
    /**
     * Callbacks for the credit request. The spinner is built on the UI thread in startedRequest;
     * later callbacks dismiss it only when the activity is not destroyed and the dialog is
     * showing, and ignore exceptions from dismiss, so both requestFinished and endedRequest can
     * close it without conflict.
     */
    private class CustomeCreditTask implements WSDLServiceEvents {
        private Activity activity;
        private ProgressDialog progressDialog;
        
        public CustomeCreditTask(Activity activity) {
            this.activity = activity;
        }
        
        @Override
        public void startedRequest() {
            runOnUiThread(new Runnable() {                
                public void run() {
                    progressDialog = new PrecisionProgressDialog(activity);
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progressDialog.setMessage(activity.getString(R.string.customer_credit_processing));
                    progressDialog.setIndeterminate(true);
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                }
            });            
        }
        
        @Override
        public void requestFinished(String requestID, Object result) {
            // A null result shows neither an error nor a confirmation; only the spinner is closed.
            GenericBooleanResultWSBean resultBean = (GenericBooleanResultWSBean) result;
            
            if (resultBean != null) {
                if (!resultBean.isSuccess()) {
                    ((CustomerCreditActivity) activity).displayErrorMessage(resultBean.getResultMessage(), false, false);
                } else {
                    // On success a timed confirmation shows the partially formatted phone and the
                    // amount in the default currency format, and receives the referer.
                    ConfirmationCompleteDialog confCompleteDialog = new ConfirmationCompleteDialog(activity, employeeName, ConfirmationCompleteDialog.TYPE_CUSTOMER_CREDIT);
                    confCompleteDialog.setCustomerCreditInfo(ViewUtils.getPartiallyFormattedTelephoneNumber(creditPhoneNumber), currencyFormat.format(enteredAmount));
                    confCompleteDialog.setReferer(referer);
                    confCompleteDialog.showTimedDialog(15);
                }
            }
            
            if (!isDestroyed() && progressDialog != null && progressDialog.isShowing()) {
                try {
                    progressDialog.dismiss();
                } catch (Exception e2) {
                
                }
            }
            
        }
        
        @Override
        public void finishedWithException(Exception e) {
            if (!isDestroyed()) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    try {
                        progressDialog.dismiss();
                    } catch (Exception e2) {
                    
                    }
                }
            }    
            displayErrorMessage(null, true);            
        }
        
        @Override
        public void endedRequest() {
            if (!isDestroyed()) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    try {
                        progressDialog.dismiss();
                    } catch (Exception e2) {
                    
                    }
                }
            }
        }
    }

    /**
     * Handles the keypad and calendar buttons. Digit keys and Clear only choose strValToPrint; the
     * append step after the switch then updates the amount or ticket text for the current mode.
     * OK, the calendar buttons and the pad background leave strValToPrint null, so they skip that
     * step.
     */
    private class ButtonOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            String strValToPrint = null;

            switch (id) {
            // Clear empties the entry. In amount mode it then feeds a 0 through the append step,
            // which parses to zero and leaves strCurrentCurrency empty; in ticket mode an empty
            // string is appended, so strQuantity stays empty.
            case R.id.dialog_clear_button:
                if (numberPadType == 0) {
                    strCurrentCurrency = "";
                    currentCurrency = 0;
                    strValToPrint = "0";
                } else {
                    strQuantity = "";
                    strValToPrint = "";
                }
                break;
            case R.id.dialog_0_button:
                strValToPrint = "0";
                break;
            case R.id.dialog_1_button:
                strValToPrint = "1";
                break;
            case R.id.dialog_2_button:
                strValToPrint = "2";
                break;
            case R.id.dialog_3_button:
                strValToPrint = "3";
                break;
            case R.id.dialog_4_button:
                strValToPrint = "4";
                break;
            case R.id.dialog_5_button:
                strValToPrint = "5";
                break;
            case R.id.dialog_6_button:
                strValToPrint = "6";
                break;
            case R.id.dialog_7_button:
                strValToPrint = "7";
                break;
            case R.id.dialog_8_button:
                strValToPrint = "8";
                break;
            case R.id.dialog_9_button:
                strValToPrint = "9";
                break;
            // Commits the pad's value for the current mode, e.g. 2599 cents becomes 25.99, then
            // returns to the form.
            case R.id.dialog_ok_button:
                tvCreditTitle.setText("");
                if (numberPadType == 0)
                    enteredAmount = (double) currentCurrency / 100;
                else 
                    ticketNumber = strQuantity;
                
                vMainContainer.setVisibility(View.VISIBLE);
                vCreditActionPanel.setVisibility(View.VISIBLE);
                vCustomCashContainer.setVisibility(View.GONE);
                break;
            case R.id.cash_custom_container:
                // Do nothing
                break;
                
                // For the calendar
            case R.id.calendar_backyear:
                // Month and year navigation moves only the displayed month; the chosen day, month
                // and year are unchanged, so the selection highlight reappears only when that
                // month is shown again.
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
            // Discards the calendar choice; creditExpCalendar is untouched and the next
            // showCalendar(true) copies it again.
            case R.id.calendar_cancel:
                tvCreditTitle.setText("");
                vMainContainer.setVisibility(View.VISIBLE);
                vCreditActionPanel.setVisibility(View.VISIBLE);
                showCalendar(false);
                break;
            // Jumps the display to today's month and makes today the chosen date.
            case R.id.calendar_today:    
                selectedCalendar.set(Calendar.MONTH, todayMonth);
                selectedCalendar.set(Calendar.DAY_OF_MONTH, todayDay);
                selectedCalendar.set(Calendar.YEAR, todayYear);
                tvCurMonth.setText(sdfTitle.format(selectedCalendar.getTime()));
                selectedDay = selectedCalendar.get(Calendar.DAY_OF_MONTH);
                selectedMonth = selectedCalendar.get(Calendar.MONTH);
                selectedYear = selectedCalendar.get(Calendar.YEAR);
                dayAdapter.revalidateDisplay();
                break;
            case R.id.calendar_done:
                tvCreditTitle.setText("");
                // Writes the chosen date into the committed expiry; the time of day is kept.
                creditExpCalendar.set(Calendar.DAY_OF_MONTH, selectedDay);
                creditExpCalendar.set(Calendar.MONTH, selectedMonth);
                creditExpCalendar.set(Calendar.YEAR, selectedYear);
                tvExpiration.setText(MessageFormat.format(getString(R.string.customer_credit_expiration), sdfExpires.format(creditExpCalendar.getTime())));
                vMainContainer.setVisibility(View.VISIBLE);
                vCreditActionPanel.setVisibility(View.VISIBLE);
                showCalendar(false);
                break;
            }

            if (strValToPrint != null) {
                if (numberPadType == 0) {
                    // Amount entry holds at most seven digits: the next key starts over with just
                    // that digit, e.g. 1234567 then 8 gives 8 cents. Seven digits, at most
                    // 9,999,999 cents, stay well inside int range.
                    if (strCurrentCurrency.length() == 7) {
                        strCurrentCurrency = "";
                    }

                    strCurrentCurrency += strValToPrint;
                    currentCurrency = Integer.valueOf(strCurrentCurrency);

                    // A zero value empties the text, so leading zeros never build up: pressing 0
                    // and then 5 yields 5, not 05.
                    if (currentCurrency == 0)
                        strCurrentCurrency = "";

                    updateDisplay();
                } else {
                    // In ticket mode a 0 is ignored while the entry is empty, so ticket numbers
                    // never start with 0; a digit that makes the text longer than maxDigits
                    // empties it, e.g. a 13th digit clears a 12-digit entry.
                    if (strQuantity.length() > maxDigits)
                        strQuantity = "";

                    // Don't allow hitting 0 to start. 
                    if (strQuantity.length() > 0 || (!strValToPrint.equals("0"))) {
                        strQuantity += strValToPrint;
                        if (strQuantity.length() > maxDigits)
                            strQuantity = "";
                    }
                    updateDisplay();
                }
            }

        }

    }
    
    /**
     * Working state of the inline calendar: selectedCalendar is the month on display, while
     * selectedDay, selectedMonth and selectedYear hold the chosen date, which can lie in another
     * month.
     */
    private Calendar todaysCalendar;
    private View viewCalendarDialog;
    private TextView tvCurMonth;
    private TextView tvSelectedDate;
    private DaySelectionAdapter dayAdapter;
    private Calendar selectedCalendar;
    private int selectedDay;
    private int selectedMonth;
    private int selectedYear;
    
    private int todayDay;
    private int todayMonth;
    private int todayYear;
    
    private SimpleDateFormat sdfTitle = new SimpleDateFormat("MMMM, yyyy", Locale.ROOT);
    private SimpleDateFormat sdfSelected = new SimpleDateFormat("MMM. dd, yyyy", Locale.ROOT);
    /**
     * Produces the MM/dd/yyyy text used in the expiry label both at start and after Done.
     */
    private SimpleDateFormat sdfExpires = new SimpleDateFormat("MM/dd/yyyy", Locale.ROOT);
    
    /**
     * Columns start on Sunday, matching the offset the day adapter derives from DAY_OF_WEEK, where
     * Sunday is 1.
     */
    private String[] headings = new String[] {"Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"};
    
    /**
     * On show, the working calendar is created once, reset to the committed expiry and used to
     * seed the chosen date, so each opening starts from the current expiry rather than the last
     * month browsed. Hiding only changes visibility.
     */
    private void showCalendar(boolean show)
    {
        if (show) {
            if (selectedCalendar == null)
                selectedCalendar = Calendar.getInstance();
            selectedCalendar.setTimeInMillis(creditExpCalendar.getTimeInMillis());
            selectedDay = selectedCalendar.get(Calendar.DAY_OF_MONTH);
            selectedMonth = selectedCalendar.get(Calendar.MONTH);
            selectedYear = selectedCalendar.get(Calendar.YEAR);
        }
        if (show)
            viewCalendarDialog.setVisibility(View.VISIBLE);
        else 
            viewCalendarDialog.setVisibility(View.GONE);
        
        if (show) {
            tvCurMonth.setText(sdfTitle.format(selectedCalendar.getTime()));
            tvSelectedDate.setText(sdfSelected.format(selectedCalendar.getTime()));
            dayAdapter.revalidateDisplay();
            
            Animation anim = AnimationUtils.loadAnimation(this, R.anim.security_pull_up_from_bottom);
            viewCalendarDialog.startAnimation(anim);
        }
    }

    /**
     * Lays out one month as a fixed grid of 42 cells, six rows of seven, which fits any month: at
     * most 6 leading blanks plus 31 days is 37 cells.
     */
    public class DaySelectionAdapter extends BaseAdapter {
        private CellOnClickListener onClickListener;
    
        private class CellOnClickListener implements View.OnClickListener { 
    
            @Override
            public void onClick(View v) {
                // getView stores the day number as the cell's view id, so the id read here is the
                // day of the month; month and year come from the month on display.
                selectedDay = v.getId();
                selectedMonth = selectedCalendar.get(Calendar.MONTH);
                selectedYear = selectedCalendar.get(Calendar.YEAR);
                selectedCalendar.set(Calendar.DAY_OF_MONTH, selectedDay);
                tvSelectedDate.setText(sdfSelected.format(selectedCalendar.getTime()));
                dayAdapter.revalidateDisplay();            
            }
        }
        
        private int maxNumOfDays;
        
        private int offset;
        
        public DaySelectionAdapter() {
            onClickListener = new CellOnClickListener();
        }
        
        /**
         * Briefly moves the working calendar to the 1st to read its weekday and the month's
         * length, then restores the day. offset is the number of blank cells before day 1: a month
         * whose 1st is a Wednesday, DAY_OF_WEEK 4, gets offset 3. Restoring curDay is valid
         * because it was read from the same month.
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
            return 42;
        }
    
        @Override
        public Object getItem(int position) {
            // Not used
            return null;
        }
    
        @Override
        public long getItemId(int position) {
            // Not used
            return 0;
        }
    
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Cells are recycled, so visibility, text and click listener are set on both the
                // shown and the hidden path.
                convertView = inflater.inflate(R.layout.calendar_dialog_cell, null);
            }
            
            Button btnSelection = (Button) convertView;
            // Maps position to day by subtracting the blanks: with offset 3, position 3 is day 1
            // and position 33 is day 31. Cells outside 1..maxNumOfDays become INVISIBLE, which
            // keeps their grid slot.
            int day = (position + 1) - offset;
            if (day > 0 && day <= maxNumOfDays) {
                btnSelection.setId(day);
                btnSelection.setVisibility(View.VISIBLE);
                btnSelection.setText(String.valueOf(day));
                btnSelection.setOnClickListener(onClickListener);
                
                // The chosen date's highlight takes priority over today's when both fall on the
                // same cell.
                if (selectedDay == day && selectedMonth == selectedCalendar.get(Calendar.MONTH) && selectedYear == selectedCalendar.get(Calendar.YEAR)) {
                    btnSelection.setBackgroundResource(R.drawable.generic_btn_pressed);
                    btnSelection.setPadding(0, 5, 0, 5);
                } else if (todayDay == day && todayMonth == selectedCalendar.get(Calendar.MONTH) && todayYear == selectedCalendar.get(Calendar.YEAR)) {
                    btnSelection.setBackgroundResource(R.drawable.generic_btn_lightgreen);
                    btnSelection.setPadding(0, 5, 0, 5);
                } else {
                    btnSelection.setBackgroundResource(R.drawable.generic_btn);
                    btnSelection.setPadding(0, 5, 0, 5);
                }
            } else {
                btnSelection.setVisibility(View.INVISIBLE);
                btnSelection.setOnClickListener(null);
                btnSelection.setText("");
            }
            return btnSelection;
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
     * Supplies the seven weekday names from headings, one view per column.
     */
    public class HeadingGridViewAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return 7;
        }
    
        @Override
        public Object getItem(int position) {
            // Not used
            return null;
        }
    
        @Override
        public long getItemId(int position) {
            // Not used
            return 0;
        }
    
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.calendar_dialog_cellheading, null);
            }
            TextView heading = (TextView) convertView;
            heading.setText(headings[position]);
    
            return heading;
        }
    
        @Override
        public int getViewTypeCount() {
            return 1;
        }
    
    }
    
    /**
     * Handles the order recall started by Cancel from settlement; on every outcome this screen
     * finishes and is replaced.
     */
    private class RecallOrderTask implements WSDLServiceEvents {
        private ProgressDialog progressDialog;
        
        public RecallOrderTask() {
        }

        public void startedRequest() {
            runOnUiThread(new Runnable() {                
                public void run() {
                    progressDialog = new PrecisionProgressDialog(CustomerCreditActivity.this);
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progressDialog.setMessage(getString(R.string.recall_retrieving_the_order));
                    progressDialog.setIndeterminate(true);
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                }
            });
        }
        
        public void requestFinished(final String requestName, Object result) {
            if (!isDestroyed()) {
                if (progressDialog != null) {
                    try {
                        progressDialog.dismiss();
                    } catch (Exception e) {

                    }
                }
            }
            
            CloudCartOrderHeaderWSBean rcart = null;
            
            rcart = (CloudCartOrderHeaderWSBean) result;
            
            // A missing or already settled order goes home; an open order is stored in the session
            // and persisted before moving to settlement.
            if (rcart == null || rcart.isOrderSettled()) {
                // Order not found or settled 
                Intent intent = new Intent(CustomerCreditActivity.this, HomeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                
                startActivity(intent);
                overridePendingTransition(R.anim.fadein_anim, R.anim.fadeout_anim);
                finish();
            } else {
                ApplicationSession session = ApplicationSession.getInstance();
                session.setCartOrderHeaderInfo(rcart);
                session.persistToFileSystem();
                
                Intent intent = new Intent(CustomerCreditActivity.this, SettleActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            
                startActivity(intent);
                overridePendingTransition(R.anim.fadein_anim, R.anim.fadeout_anim);
                finish();
            }
        }
        
        /**
         * A failed recall also returns home.
         */
        public void finishedWithException(Exception e) {
            if (!isDestroyed()) {
                if (progressDialog != null) {
                    try {
                        progressDialog.dismiss();
                    } catch (Exception e1) {

                    }
                }
            }
            
            Intent intent = new Intent(CustomerCreditActivity.this, HomeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            
            startActivity(intent);
            overridePendingTransition(R.anim.fadein_anim, R.anim.fadeout_anim);
            finish();
        }
        
        public void endedRequest() {
            
        }
    }
    
    /**
     * Collects the credit reason in a text dialog prefilled with the current description and
     * offering shortcut reasons from the system attributes. A blank entry shows a notice and
     * leaves the input dialog open; only a non-blank, trimmed value is written to tvDescription,
     * which validation later requires.
     */
    private void promptForInput() {
        final InputTextDialog dialog = new InputTextDialog(CustomerCreditActivity.this, getString(R.string.banking_paidout_description));

        String previousDescription =  tvDescription.getText().toString();
        
        SQLDatabaseHelper helper = SQLDatabaseHelper.getHelper(getApplicationContext());
        
        String shortcutDesc = helper.getSystemAttributes().getShortcutCreditReason();
        
        dialog.setShortCuts(shortcutDesc);
        dialog.setContent(previousDescription, getString(R.string.banking_enter_info), true);
        dialog.setCallback(new InputCallbackInterface() {
            @Override
            public void requestComplete(String inputValue, boolean cancelled) {
                if (!cancelled) {
                    if (inputValue != null && inputValue.trim().length() > 0) {
                        dialog.hideKeyboard();
                        dialog.dismissDialog(true);
                        tvDescription.setText(inputValue.trim());
                        
                    } else {
                        GenericCustomDialogKiosk newdialog = new GenericCustomDialogKiosk(CustomerCreditActivity.this, getString(R.string.banking_descr_not_blank), true);
                        newdialog.showErrorIcon();
                        newdialog.setTitle(getString(R.string.notification));
                        newdialog.show();
                    }
                } else {
                    dialog.hideKeyboard();
                    dialog.dismissDialog();
                }
            }
        });
        dialog.show();
    }

}
