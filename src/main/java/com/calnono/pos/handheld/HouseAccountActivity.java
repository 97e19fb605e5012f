/*
 * Lists house accounts fetched from the cloud service and lets staff search them, add or edit
 * them, take payments, post adjustments, send invoices, view history, change active state and
 * delete. Most actions first pass a SecurityUtils permission check, then open one or more dialogs,
 * and end with an asynchronous service call whose result comes back through one of the
 * WSDLServiceEvents inner classes. The lookup, update and activity handlers show a spinner guarded
 * by a one-shot 20-second watchdog. They then either replace or merge into vBeans, which is the
 * same vector the list adapter displays, and refresh the list. requestBean keeps the last search
 * criteria so that onResume can repeat the search, and selectedBean holds the account that the
 * current dialog chain acts on.
 */
package com.calnono.pos.handheld;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.calnono.ecm.utils.CreditCardUtils;
import com.calnono.pos.cloud.application.OEZCloudPOSApplication;
import com.calnono.pos.cloud.database.SQLDatabaseHelper;
import com.calnono.pos.cloud.model.StationDetailsBean;
import com.calnono.pos.cloud.print.PrinterUtility;
import com.calnono.pos.cloud.services.CloudEmployeeBean;
import com.calnono.pos.cloud.services.CloudHouseAccountActivityBean;
import com.calnono.pos.cloud.services.CloudHouseAccountBean;
import com.calnono.pos.cloud.services.CloudHouseAccountRequestBean;
import com.calnono.pos.cloud.services.CloudHouseAccountResponseBean;
import com.calnono.pos.cloud.services.CloudServicesService;
import com.calnono.pos.cloud.services.CreditCardRequest;
import com.calnono.pos.cloud.services.GiftCardActivationResponse;
import com.calnono.pos.cloud.services.VectorCloudHouseAccountActivityBean;
import com.calnono.pos.cloud.services.VectorCloudHouseAccountBean;
import com.calnono.pos.cloud.services.WSDLServiceEvents;
import com.calnono.pos.cloud.services.WebServiceConnector;
import com.calnono.pos.cloud.utils.CalendarBeginAndEndDialog;
import com.calnono.pos.cloud.utils.CalendarCallbackInterface;
import com.calnono.pos.cloud.utils.ChangeDueDialog;
import com.calnono.pos.cloud.utils.CurrencyDialog;
import com.calnono.pos.cloud.utils.DialogCallbackInterface;
import com.calnono.pos.cloud.utils.GenericCustomDialogKiosk;
import com.calnono.pos.cloud.utils.GenericListViewDialog;
import com.calnono.pos.cloud.utils.HouseAccountUpdateDialog;
import com.calnono.pos.cloud.utils.HouseAccountUpdateDialogCallback;
import com.calnono.pos.cloud.utils.InputCallbackInterface;
import com.calnono.pos.cloud.utils.InputTextDialog;
import com.calnono.pos.cloud.utils.KeyInputDeviceCallbackController;
import com.calnono.pos.cloud.utils.MobileUtils;
import com.calnono.pos.cloud.utils.NumberDialog;
import com.calnono.pos.cloud.utils.PrecisionProgressDialog;
import com.calnono.pos.cloud.utils.SecurityCallbackInterface;
import com.calnono.pos.cloud.utils.SecurityRequestResultBean;
import com.calnono.pos.cloud.utils.SecurityUtils;
import com.calnono.pos.cloud.utils.StationConfigSession;
import com.calnono.pos.cloud.utils.TelephoneDialog;
import com.calnono.pos.cloud.utils.ViewOrderDialog;
import com.calnono.pos.cloud.utils.ViewUtils;
import com.calnono.pos.customviews.EmployeeViewAdapter;
import com.calnono.pos.customviews.GenericDialogListViewAdapter;
import com.calnono.pos.customviews.GenericDialogRow;
import com.calnono.pos.customviews.GenericDialogRowInterface;
import com.calnono.pos.customviews.HouseAccountListViewAdapter;
import com.calnono.pos.customviews.HouseAccountTransactionViewAdapter;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Set;
import java.util.Timer;

/**
 * Screen activity. displayErrorMessage, setTrackKeyEvents, setTrackKeyCallbackController and
 * isSmallScreen are inherited, not defined here. The TimerTask bodies run on a timer thread, so
 * they switch back with runOnUiThread before touching dialogs or shared flags.
 */
public class HouseAccountActivity extends BasicActivity {

    /**
     * Obtained in onCreate and fetched again lazily in the employee search. It supplies the Places
     * key, the license check, the employee list and the default area code.
     */
    private SQLDatabaseHelper sqlDatabaseHelper;
    /**
     * Search criteria shared by every lookup. searchType selects the kind of search: 1 all, 2
     * name, 3 phone, 4 account number, 6 past due, 7 employee, as set by the handlers below. The
     * object lives for the whole activity, and its fields are overwritten but never reset, so
     * onResume reissues whatever search ran last.
     */
    private CloudHouseAccountRequestBean requestBean = new CloudHouseAccountRequestBean();
    /**
     * Account the current dialog chain works on. It is assigned from vBeans by position when a row
     * action starts, and again inside several authorization callbacks. Payment, invoice,
     * adjustment, status and delete steps read it later from nested callbacks, so it must still
     * point at the intended account when those fire.
     */
    private CloudHouseAccountBean selectedBean = null;

    /**
     * Adapter for the account list. After each successful lookup its listObjects field is the very
     * same vector as vBeans, so edits made through vBeans appear after notifyDataSetChanged.
     */
    private HouseAccountListViewAdapter listAdapter;
    private ListView listView;
    private String empName;
    private long empCode;
    /**
     * Stays false in this class. It is passed into the card request shell, and it decides whether
     * a successful payment result calls PrinterUtility.processNoSale.
     */
    private boolean isStaffBank = false;
    /**
     * Passed to setTrackKeyEvents whenever a service request finishes, fails or ends, so key-event
     * tracking is restored once a request is done.
     */
    private boolean bTrackKeyEvents = true;
    /**
     * Accounts currently listed, in display order. A list position is used directly as an index
     * here, so the adapter and this vector must stay the same object. Null until the first
     * successful lookup.
     */
    private VectorCloudHouseAccountBean vBeans;

    /**
     * Created on the first onResume and reused on later resumes. All three of its callbacks are
     * empty, so input routed to it causes no action on this screen.
     */
    private KeyInputDeviceCallbackController cardSwipeScannerCallback;

    private boolean useGooglePlacesAPI = false;

    private boolean returningFromGooglePlacesFragment = false;

    private int lastSearch = 0;

    //---- row positions at or above this value start a payment for row (position - DEBIT_ICON_BASE)
    private static final int DEBIT_ICON_BASE = 1000000;
    /**
     * Picks the layout, gets the database helper, and redirects to LicenseActivity when the
     * license is invalid. Only after that check does it wire the buttons and the list. The early
     * return keeps a finishing activity from getting listeners or an adapter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The station's preview flag selects the alternate panel layout. Both layouts must contain
        // the ids looked up below, or findViewById returns null and the listener setup fails.
        if(StationConfigSession.getStationDetailsBean().getIsUserInterfacePreview()) {
            setContentView(R.layout.tablet_houseaccts_panel2);
        } else {
            setContentView(R.layout.tablet_houseaccts_panel);
        }

        // A new instance always has a null field, so this fetches the helper through the
        // application context.
        if(sqlDatabaseHelper == null) {
            sqlDatabaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
        }

        String googlePlacesAPIKey = sqlDatabaseHelper.getGooglePlacesAPIKey();

        // The Places flag turns on only when the device is not the PAX mobile type and the stored
        // key, trimmed, is longer than 20 characters. A null or shorter key leaves it false.
        if (MobileUtils.getDeviceType() != MobileUtils.DEVICE_TYPE_PAXMOBILE && googlePlacesAPIKey != null && googlePlacesAPIKey.trim().length() > 20) {
            useGooglePlacesAPI = true;
        }

        // With an invalid license, LicenseActivity is started with CLEAR_TOP, this activity
        // finishes, and no listeners or adapter are set up.
        if(!sqlDatabaseHelper.isLicenseValid()) {
            Intent intent = new Intent(this, LicenseActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            overridePendingTransition(R.anim.fadein_anim, R.anim.fadeout_anim);
            finish();
            return;
        }

        // One listener serves all four header buttons and branches on the view id.
        ButtonClickListener buttonClick = new ButtonClickListener();
        findViewById(R.id.house_viewall).setOnClickListener(buttonClick);
        findViewById(R.id.houseacct_addnew).setOnClickListener(buttonClick);
        findViewById(R.id.houseacct_search).setOnClickListener(buttonClick);
        findViewById(R.id.houseacct_pastdue).setOnClickListener(buttonClick);

        // The adapter starts with a null list. LookupHouseAccountTask fills it after the lookup
        // that onResume starts.
        listView = (ListView)findViewById(R.id.houseacct_list);
        listAdapter = new HouseAccountListViewAdapter(this, null);
        listView.setAdapter(listAdapter);

        // Only small screens get whole-row clicks, which open the settle/more/cancel chooser in
        // RowClickListener.
        if(isSmallScreen()){
            listView.setOnItemClickListener(new RowClickListener());
        }
    }

    /**
     * Runs on every return to the screen, for example after SettleActivity, so the list is fetched
     * again each time with the criteria of the last search.
     */
    @Override
    public void onResume() {
        super.onResume();

        if(cardSwipeScannerCallback == null) {
            cardSwipeScannerCallback = new KeyInputDeviceCallbackController() {
                @Override
                public void processBTKeyboardEvent(String val) {
                }

                @Override
                public void processBTKeyboardSpecialEvent(boolean CTRL, boolean ALT, boolean F1) {
                }

                @Override
                public void requestFinished(String myData) { }
            };
        }
        // Registers the same controller instance with the value 12 on each resume.
        setTrackKeyCallbackController(cardSwipeScannerCallback, 12);

        if(requestBean != null){

            //------ first time record it is 0, which we will set to 1
            if(requestBean.searchType == 0){
                // A fresh request bean has searchType 0. Promoting it to 1 makes the first lookup
                // the all-accounts search, while later resumes keep whatever type the last search
                // set.
                requestBean.searchType = 1;
            }
            try{
                // The handler is set before the async call so that the started, finished and ended
                // events reach a new LookupHouseAccountTask. An exception while getting the
                // connector or issuing the call is only printed, and the list stays as it was.
                CloudServicesService service = WebServiceConnector.getWebServiceConnector(HouseAccountActivity.this);
                service.setEventHandler( new LookupHouseAccountTask() );
                service.getCloudHouseAccountsAsync(requestBean, null);
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }
    }

    /**
     * Sends the user to LoginActivity with CLEAR_TOP, so activities above it in the task are
     * removed, then finishes this one.
     */
    @Override
    public void processLogout(View view){
        Intent intent = new Intent(this , LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        overridePendingTransition(R.anim.fadein_anim, R.anim.fadeout_anim);
        finish();
    }

    /**
     * The back key is handled on key-up by calling onBackPressed. Returning true marks the key as
     * consumed.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        if(keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * After the default back handling, LoginActivity is started without CLEAR_TOP (unlike
     * processLogout) and this activity finishes.
     */
    @Override
    public void onBackPressed(){
        super.onBackPressed();

        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.fadein_anim, R.anim.fadeout_anim);
        finish();

        return;
    }

    /**
     * Builds the quick-amount buttons and an amount dialog for selectedBean. On a non-zero amount
     * it hands the payment to SettleActivity. selectedBean must already be set, and this path
     * makes no permission check.
     */
    private void processHouseAccountPayment(){

        // An insertion-ordered set, so duplicate amounts collapse and toArray returns them in the
        // order they were added. The first button is therefore the balance whenever the balance is
        // positive.
        Set<Double> quickPayList = new java.util.LinkedHashSet<Double>( 11 );

        // Both seeds get the same value, so after the two adds the set holds one entry: the
        // balance if it is above zero, otherwise 5.
        double d1 = selectedBean.balance > 0 ? selectedBean.balance : 5;
        double d2 = selectedBean.balance > 0 ? selectedBean.balance : 5;

        quickPayList.add(d1);
        quickPayList.add(d2);

        // Adds 5, 10, 15 and so on until ten distinct values exist, skipping any that equal the
        // seed. A balance of 12.5 gives 12.5, 5, 10, 15, 20, 25, 30, 35, 40, 45. A balance of 20
        // gives 20, 5, 10, 15, 25, 30, 35, 40, 45, 50. A balance of 0 gives 5, 10, and so on up to
        // 50.
        d1 = 5;
        while(quickPayList.size() < 10) {
            quickPayList.add(d1);
            d1 += 5;
        }

        // The set starts with one element and the loop stops at ten, so the array has exactly ten
        // entries, which the ten indexed reads below rely on.
        Double quickPayArray[] = quickPayList.toArray(new Double[0]);
        // Formats the localized prompt with the current due as argument 0 and the balance as
        // argument 1.
        String htmlInfo = MessageFormat.format(getString(R.string.house_acct_payment_choose_amount),
                selectedBean.currentDue, selectedBean.balance);
        // The amount field starts at the current due, or at 0 when the due is zero or negative.
        CurrencyDialog dp = new CurrencyDialog(HouseAccountActivity.this, htmlInfo, selectedBean.currentDue > 0 ? selectedBean.currentDue : 0);
        dp.setQuickPayListValues(quickPayArray[0], quickPayArray[1], quickPayArray[2], quickPayArray[3], quickPayArray[4],quickPayArray[5],
                quickPayArray[6], quickPayArray[7], quickPayArray[8], quickPayArray[9]);
        dp.setCallback(new DialogCallbackInterface() {
            @Override
            public void requestComplete(double variable) {
                // A zero amount is rejected with an error notice, and nothing else happens.
                if(variable == 0){
                    String msg = getString(R.string.house_acct_payment_err);
                    GenericCustomDialogKiosk d = new GenericCustomDialogKiosk(HouseAccountActivity.this, msg);
                    d.setTitle(getString(R.string.notification));
                    d.showErrorIcon();
                    d.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.OK), (View.OnClickListener) null);
                    d.show();
                } else {

                    // The payment continues only while the station's register is open. With a
                    // closed register the chosen amount is dropped and no message is shown.
                    if(StationConfigSession.getStationDetailsBean().isRegisterOpen()){

                        // SettleActivity receives the account name, code, id and amount, flagged
                        // as a house payment and not a staff bank. This activity is not finished,
                        // so when the user comes back onResume refetches the list.
                        Intent intent = new Intent(HouseAccountActivity.this, SettleActivity.class);
                        intent.putExtra("isStaffBank", false);
                        intent.putExtra("ishousepayment", true);
                        intent.putExtra("houseacctname", selectedBean.name);
                        intent.putExtra("houseAcctCD", selectedBean.houseAcctCD);
                        intent.putExtra("houseAcctID", selectedBean.houseAcctID);
                        intent.putExtra("houseacctpaymentamount", variable);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        overridePendingTransition(R.anim.fadein_anim, R.anim.fadeout_anim);
                    }
                }
            }

            @Override
            public void requestComplete(String value) {
                // no use for this function
            }

        });
        dp.showDialog();
    }

    /**
     * Handles a row button; the view's tag holds the row position.
     * @param view -- this is the button pressed
     */
    public void processRowAction(View view){
        // The tag is read as an Integer row position. Values at or above DEBIT_ICON_BASE go to
        // payment, and lower values open the action menu.
        Integer val = (Integer)view.getTag();
        processHAUpdateAction(val.intValue());
    }

    /**
     *
     * @param myPosition -- the row position; values at or above DEBIT_ICON_BASE start a payment
     */
    private void processHAUpdateAction(final int myPosition){

        // A position at or above the offset means pay this row. For example, 1000003 selects
        // vBeans index 3 and goes straight to the payment dialog.
        if(myPosition >= DEBIT_ICON_BASE){

            //---- retrieve the house account bean
            selectedBean = vBeans.get(myPosition - DEBIT_ICON_BASE);

            // processHouseAccountPayment reads selectedBean, which has just been assigned.
            processHouseAccountPayment();
        } else {

            // Main menu indexes are fixed: 0 update, 1 email, 2 text, 3 mail, 4 history, 5
            // advanced, 6 cancel. The switch in the listener below uses these numbers, so
            // reordering rows here needs matching case changes there.
            List<GenericDialogRowInterface> mainRows = new ArrayList<GenericDialogRowInterface>();
            mainRows.add(new GenericDialogRow(getString(R.string.house_acct_more_update), R.drawable.icons_houseacct));
            mainRows.add(new GenericDialogRow(getString(R.string.house_acct_more_email), R.drawable.icon_email));
            mainRows.add(new GenericDialogRow(getString(R.string.house_acct_more_text), R.drawable.icons_text));
            mainRows.add(new GenericDialogRow(getString(R.string.house_acct_more_snailmail), R.drawable.icons_snailmail));
            mainRows.add(new GenericDialogRow(getString(R.string.house_acct_more_history), R.drawable.icons_magnifyingglass));
            mainRows.add(new GenericDialogRow(getString(R.string.house_acct_more_advanced), R.drawable.icons_gear));

            // Second list, shown by Advanced: 0 add, 1 subtract, 2 activate or deactivate, 3
            // delete, 4 cancel. The listView2 listener maps 0 to a debit adjustment and 1 to a
            // credit adjustment.
            final List<GenericDialogRowInterface> subRows = new ArrayList<GenericDialogRowInterface>();
            subRows.add(new GenericDialogRow(getString(R.string.house_acct_more_add), R.drawable.btn_add));
            subRows.add(new GenericDialogRow(getString(R.string.house_acct_more_subtract), R.drawable.btn_minus));

            // Assigned before any dialog appears, so the status row label reflects this account's
            // isOpen. The later status change acts on this same bean object.
            selectedBean = vBeans.get(myPosition);
            if(selectedBean.isOpen){
                subRows.add(new GenericDialogRow(getString(R.string.house_acct_more_inactive), R.drawable.icons_inactive));
            } else {
                subRows.add(new GenericDialogRow(getString(R.string.house_acct_more_active), R.drawable.icons_roundcheck));
            }
            subRows.add(new GenericDialogRow(getString(R.string.house_acct_more_delete), R.drawable.icons_trash));
            subRows.add(new GenericDialogRow(getString(R.string.Cancel), R.drawable.icons_cancel));
            // This Cancel row is appended to the main list after the sub rows are built, which
            // gives it index 6.
            mainRows.add(new GenericDialogRow(getString(R.string.Cancel), R.drawable.icons_void));

            // One dialog holds both lists: the main rows as its primary list and the sub rows as a
            // second list that showList2 swaps in and out.
            final GenericCustomDialogKiosk actionDialog = new GenericCustomDialogKiosk(this, mainRows, getString(R.string.house_acct_more_title));
            actionDialog.setListView2(new GenericDialogListViewAdapter(this, subRows));
            actionDialog.setDialogHeight(470);
            // Each main choice except Advanced and Cancel calls isEmployeeAuthorized with its own
            // permission. On success the menu is dismissed and the next dialog opens. On failure
            // an error appears unless the employee prompt was cancelled.
            AdapterView.OnItemClickListener clickListener = new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {

                    switch (pos) {
                        // Update needs HACCT_EDIT_HOUSE. It opens the edit dialog on the bean at
                        // this position and sends the edited bean through
                        // UpdateHouseAccountTask(1), which swaps the server's copy into the list.
                        case 0: /**Update House Account**/

                            //---- check for proper access control
                            SecurityUtils.isEmployeeAuthorized(HouseAccountActivity.this, SecurityUtils.HACCT_EDIT_HOUSE, new SecurityCallbackInterface() {
                                @Override
                                public void finishedExecution(SecurityRequestResultBean myBean) {
                                    if(myBean.isSuccess()){
                                        //-------------------------------------------------
                                        actionDialog.dismissDialog();
                                        CloudHouseAccountBean haBean = vBeans.get( myPosition );
                                        (new HouseAccountUpdateDialog(HouseAccountActivity.this, haBean, new HouseAccountUpdateDialogCallback() {
                                            @Override
                                            public void requestComplete(CloudHouseAccountBean bean) {
                                                try{
                                                    CloudServicesService service = WebServiceConnector.getWebServiceConnector(HouseAccountActivity.this);
                                                    // Request type 1 makes the reply replace the list
                                                    // entry with the same houseAcctCD, or be appended if
                                                    // no entry matches.
                                                    service.setEventHandler( new UpdateHouseAccountTask(1));
                                                    service.updateCloudHouseAccountAsync(bean, null);
                                                }catch (Exception ex){
                                                    ex.printStackTrace();
                                                }
                                            }
                                        })).showDialog();
                                        //-------------------------------------------------
                                    } else {
                                        // A cancelled authorization prompt stays silent. Only a
                                        // real denial shows the return-code message.
                                        if(!myBean.getCancelled()){
                                            SecurityUtils.displayErrorMessage(HouseAccountActivity.this, myBean.getReturnCode());
                                        }
                                    }
                                }
                            });

                            break;
                        // Email invoice needs HACCT_MISC_SENDINV. It then asks for a date range
                        // and an address, and posts activity type 20 with the chosen range.
                        case 1: /**Email Invoice**/

                            //---- check for proper access control
                            SecurityUtils.isEmployeeAuthorized(HouseAccountActivity.this, SecurityUtils.HACCT_MISC_SENDINV, new SecurityCallbackInterface() {
                                @Override
                                public void finishedExecution(SecurityRequestResultBean myBean) {
                                    if(myBean.isSuccess()){
                                        //-------------------------------------------------
                                        actionDialog.dismissDialog();
                                        // The authorizing employee's name and code are stored in
                                        // fields because the request bean is built two dialogs
                                        // later, inside nested callbacks.
                                        selectedBean = vBeans.get( myPosition );
                                        empName = myBean.getEmployeeName();
                                        empCode = myBean.getEmployeeCD();

                                        // Default start of the range: 30 days back, with the hour
                                        // of day and minute set to zero. Seconds and milliseconds
                                        // keep their current values.
                                        Calendar fromCal = Calendar.getInstance();
                                        fromCal.set(Calendar.HOUR_OF_DAY, 0);
                                        fromCal.set(Calendar.MINUTE, 0);
                                        fromCal.add(Calendar.DAY_OF_YEAR, -30);

                                        // Default end of the range: one day ahead of now, with the
                                        // Calendar.HOUR and MINUTE fields set to zero.
                                        Calendar toCal = Calendar.getInstance();
                                        toCal.set(Calendar.HOUR, 0);
                                        toCal.set(Calendar.MINUTE, 0);
                                        toCal.add(Calendar.DAY_OF_YEAR, 1);
                                        // The user may change both dates. The callback receives
                                        // the chosen begin and end as longs and only then prompts
                                        // for the address.
                                        CalendarBeginAndEndDialog calDialog = new CalendarBeginAndEndDialog(HouseAccountActivity.this, fromCal, toCal, false, new CalendarCallbackInterface() {
                                            @Override
                                            public void requestComplete(long myBeginTime, long myEndTime) {
                                                //---- prompt user for email address
                                                final InputTextDialog dialog = new InputTextDialog(HouseAccountActivity.this,
                                                        getString(R.string.house_acct_wiz_email),
                                                        true, true, null, null, null, 1);
                                                // Attaches the email shortcut list. Tapping a
                                                // shortcut does not close the dialog.
                                                dialog.setShortCuts(getString(R.string.gift_email_shortcuts_lookup));
                                                dialog.setCloseOnShortcut(false);

                                                // Pre-fills the account's stored email address, or
                                                // an empty field when none is stored.
                                                if(selectedBean.email != null){
                                                    dialog.setContent(selectedBean.email,
                                                            getString(R.string.house_acct_wiz_email), true);
                                                } else {
                                                    dialog.setContent("",
                                                            getString(R.string.house_acct_wiz_email), true);
                                                }
                                                dialog.setCallback(new InputCallbackInterface() {
                                                    @Override
                                                    public void requestComplete(String myData, boolean wasCancelled) {

                                                        // A cancelled dialog or a null value sends nothing.
                                                        // An address that fails isValidEmail shows an error.
                                                        // Only a valid address with non-blank trimmed text
                                                        // is sent.
                                                        if(!wasCancelled){

                                                            if(myData != null){
                                                                dialog.hideKeyboard();
                                                                dialog.dismissDialog(true);

                                                                if(!MobileUtils.isValidEmail(myData)){
                                                                    GenericCustomDialogKiosk genDialog = new GenericCustomDialogKiosk(HouseAccountActivity.this, getString(R.string.house_acct_email_error), true);
                                                                    genDialog.setTitle(getString(R.string.notification));
                                                                    genDialog.showErrorIcon();
                                                                    genDialog.showDialog();

                                                                } else if(myData.trim().length() > 0){
                                                                    try{
                                                                        StationDetailsBean station = StationConfigSession.getStationDetailsBean();

                                                                        // Invoice request fields: type 20, the account code,
                                                                        // the station's license code and name, and the
                                                                        // authorizing employee as both server and cashier.
                                                                        CloudHouseAccountActivityBean bean = new CloudHouseAccountActivityBean();
                                                                        bean.emailAddress = myData.trim();
                                                                        bean.activityTypeCD = 20L;
                                                                        bean.houseAcctCD = selectedBean.houseAcctCD;
                                                                        bean.stationCD = station.getLicenseStationCode();
                                                                        bean.stationName = station.getStationName();
                                                                        bean.serverID = empCode;
                                                                        bean.cashierID = empCode;
                                                                        bean.serverName = empName;
                                                                        bean.cashierName = empName;
                                                                        // The range chosen in the calendar dialog is copied
                                                                        // into the request as begin and end.
                                                                        bean.beginDateAsLong = myBeginTime;
                                                                        bean.endDateAsLong = myEndTime;
                                                                        CloudServicesService service = WebServiceConnector.getWebServiceConnector(HouseAccountActivity.this);
                                                                        // Handler type 20 shows the invoice-sent toast on
                                                                        // success.
                                                                        service.setEventHandler(new HouseAccountActivityTask(20));
                                                                        service.processCloudHouseAccountActivityAsync(bean, null);  }catch (Exception ex){
                                                                        ex.printStackTrace();
                                                                    }
                                                                }
                                                            }
                                                        }
                                                        // Runs for every outcome, cancel included, so the
                                                        // dialog always closes once the callback fires. On
                                                        // the send path it was already dismissed above.
                                                        dialog.hideKeyboard();
                                                        dialog.dismissDialog();
                                                    }
                                                });
                                                dialog.show();
                                            }
                                        });
                                        calDialog.setActionButtonText(getString(R.string.calender_setdate));
                                        calDialog.showDialog();
                                        //-------------------------------------------------
                                    } else {
                                        if(!myBean.getCancelled()){
                                            SecurityUtils.displayErrorMessage(HouseAccountActivity.this, myBean.getReturnCode());
                                        }
                                    }
                                }
                            });

                            break;
                        // Text invoice uses the same permission and date range as email. It then
                        // asks for a phone number, pre-filled from the account's phone number, and
                        // posts activity type 21.
                        case 2: /**Text Invoice**/

                            //---- check for proper access control
                            SecurityUtils.isEmployeeAuthorized(HouseAccountActivity.this, SecurityUtils.HACCT_MISC_SENDINV, new SecurityCallbackInterface() {
                                @Override
                                public void finishedExecution(SecurityRequestResultBean myBean) {
                                    if(myBean.isSuccess()){
                                        //-------------------------------------------------
                                        actionDialog.dismissDialog();
                                        empName = myBean.getEmployeeName();
                                        empCode = myBean.getEmployeeCD();

                                        selectedBean = vBeans.get( myPosition );

                                        Calendar fromCal = Calendar.getInstance();
                                        fromCal.set(Calendar.HOUR_OF_DAY, 0);
                                        fromCal.set(Calendar.MINUTE, 0);
                                        fromCal.add(Calendar.DAY_OF_YEAR, -30);

                                        Calendar toCal = Calendar.getInstance();
                                        toCal.set(Calendar.HOUR, 0);
                                        toCal.set(Calendar.MINUTE, 0);
                                        toCal.add(Calendar.DAY_OF_YEAR, 1);
                                        CalendarBeginAndEndDialog calDialog = new CalendarBeginAndEndDialog(HouseAccountActivity.this, fromCal, toCal, false, new CalendarCallbackInterface() {
                                            @Override
                                            public void requestComplete(long myBeginTime, long myEndTime) {
                                                //---- prompt user for text message
                                                TelephoneDialog telDialog = new TelephoneDialog(HouseAccountActivity.this,
                                                        getString(R.string.customer_enter_phone), String.valueOf(selectedBean.phoneNumber) );
                                                // Only the String callback is used. The double
                                                // variant is left empty.
                                                telDialog.setCallback(new DialogCallbackInterface() {
                                                    @Override
                                                    public void requestComplete(String myPhoneNumber) {
                                                        try{
                                                            StationDetailsBean station = StationConfigSession.getStationDetailsBean();
                                                            CloudHouseAccountActivityBean bean = new CloudHouseAccountActivityBean();
                                                            // The entered number is trimmed. The rest of the
                                                            // request mirrors the email one, with type 21 and
                                                            // the same range fields.
                                                            bean.phoneNumber = myPhoneNumber.trim();
                                                            bean.activityTypeCD = 21L;
                                                            bean.houseAcctCD = selectedBean.houseAcctCD;
                                                            bean.stationCD = station.getLicenseStationCode();
                                                            bean.stationName = station.getStationName();
                                                            bean.serverID = empCode;
                                                            bean.cashierID = empCode;
                                                            bean.serverName = empName;
                                                            bean.cashierName = empName;
                                                            bean.phoneNumber = myPhoneNumber.trim();
                                                            bean.beginDateAsLong = myBeginTime;
                                                            bean.endDateAsLong = myEndTime;
                                                            CloudServicesService service = WebServiceConnector.getWebServiceConnector(HouseAccountActivity.this);
                                                            service.setEventHandler(new HouseAccountActivityTask(21));
                                                            service.processCloudHouseAccountActivityAsync(bean, null);       }catch (Exception ex){
                                                            ex.printStackTrace();
                                                        }

                                                        // The phone dialog is dismissed after the send
                                                        // attempt, whether or not that attempt threw.
                                                        telDialog.dismissDialog();
                                                    }

                                                    @Override
                                                    public void requestComplete(double myPhoneNumberX) {}
                                                });
                                                telDialog.showDialog();
                                            }
                                        });
                                        calDialog.setActionButtonText(getString(R.string.calender_setdate));
                                        calDialog.showDialog();
                                        //-------------------------------------------------
                                    } else {
                                        if(!myBean.getCancelled()){
                                            SecurityUtils.displayErrorMessage(HouseAccountActivity.this, myBean.getReturnCode());
                                        }
                                    }
                                }
                            });



                            break;
                        // Mail invoice needs HACCT_MISC_SENDINV. It asks for confirmation and then
                        // posts activity type 22 without a date range or address.
                        case 3: /**Mail Invoice**/

                            //---- check for proper access control
                            SecurityUtils.isEmployeeAuthorized(HouseAccountActivity.this, SecurityUtils.HACCT_MISC_SENDINV, new SecurityCallbackInterface() {
                                @Override
                                public void finishedExecution(SecurityRequestResultBean myBean) {
                                    if(myBean.isSuccess()){
                                        //-------------------------------------------------
                                        actionDialog.dismissDialog();
                                        empName = myBean.getEmployeeName();
                                        empCode = myBean.getEmployeeCD();

                                        //---- set the message for the confirm dialog
                                        String msg = HouseAccountActivity.this.getString(R.string.house_acct_invoice_snailmail_confirm);
                                        // Confirmation dialog with action buttons. Its double
                                        // callback counts as a yes only when the value is above
                                        // zero.
                                        GenericCustomDialogKiosk genDlg = new GenericCustomDialogKiosk(HouseAccountActivity.this, msg, true, true, null, null);
                                        genDlg.setTitle(getString(R.string.confirmation));
                                        genDlg.setCustomIcon(R.drawable.icons_question);

                                        //---- listen for the callback from the dialog
                                        genDlg.setCallback(new DialogCallbackInterface() {
                                            @Override
                                            public void requestComplete(double myAmount) {
                                                // A value of zero or below is treated as declined,
                                                // and nothing is sent.
                                                if(myAmount > 0){

                                                    try {
                                                        StationDetailsBean station = StationConfigSession.getStationDetailsBean();
                                                        CloudHouseAccountActivityBean bean = new CloudHouseAccountActivityBean();
                                                        // This branch uses selectedBean as set when the menu
                                                        // opened, since it does not re-read it from vBeans.
                                                        bean.activityTypeCD = 22L;
                                                        bean.houseAcctCD = selectedBean.houseAcctCD;
                                                        bean.stationCD = station.getLicenseStationCode();
                                                        bean.stationName = station.getStationName();
                                                        bean.serverID = empCode;
                                                        bean.cashierID = empCode;
                                                        bean.serverName = empName;
                                                        bean.cashierName = empName;
                                                        CloudServicesService service = WebServiceConnector.getWebServiceConnector(HouseAccountActivity.this);
                                                        service.setEventHandler(new HouseAccountActivityTask(22));
                                                        service.processCloudHouseAccountActivityAsync(bean, null);
                                                    } catch (Exception ex) {
                                                        ex.printStackTrace();
                                                    }
                                                }
                                            }

                                            @Override
                                            public void requestComplete(String data) {
                                                // don't need this function
                                            }
                                        });
                                        genDlg.showDialog();
                                    } else {
                                        if(!myBean.getCancelled()){
                                            SecurityUtils.displayErrorMessage(HouseAccountActivity.this, myBean.getReturnCode());
                                        }
                                    }
                                }
                            });

                            break;
                        // History needs HACCT_MISC_VIEWTRANS and fetches the account's activity by
                        // houseAcctCD. The result dialog is built in
                        // HouseAccountLookupActivityTask.
                        case 4: /**View Account Activity**/

                            //---- check for proper access control
                            SecurityUtils.isEmployeeAuthorized(HouseAccountActivity.this, SecurityUtils.HACCT_MISC_VIEWTRANS, new SecurityCallbackInterface() {
                                @Override
                                public void finishedExecution(SecurityRequestResultBean myBean) {
                                    if(myBean.isSuccess()){
                                        //-------------------------------------------------
                                        actionDialog.dismissDialog();
                                        selectedBean = vBeans.get( myPosition );
                                        try{
                                            CloudServicesService service = WebServiceConnector.getWebServiceConnector(HouseAccountActivity.this);
                                            service.setEventHandler(new HouseAccountLookupActivityTask());
                                            service.getHouseAccountActivityAsync(selectedBean.houseAcctCD, null);
                                        }catch(Exception ex){

                                        }
                                        //-------------------------------------------------
                                    } else {
                                        if(!myBean.getCancelled()){
                                            SecurityUtils.displayErrorMessage(HouseAccountActivity.this, myBean.getReturnCode());
                                        }
                                    }
                                }
                            });

                            break;
                        // Advanced swaps the second list into the same dialog instead of opening
                        // another one.
                        case 5: /**Advanced**/
                            actionDialog.showList2(true);
                            break;
                        case 6: /**Cancel**/
                            actionDialog.dismissDialog();
                            break;
                    }
                    // The second-list listener is attached on each main-list click, so it is in
                    // place once Advanced has shown that list. Each later main click replaces it
                    // with a new one.
                    actionDialog.setListView2OnClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                            // pos here is the sub-row index defined above, not the main-menu
                            // index.
                            switch (pos) {
                                // Activate/deactivate needs HACCT_EDIT_HOUSE. It sets a request
                                // flag on selectedBean according to its current isOpen, then sends
                                // that bean. UpdateHouseAccountTask(1) swaps in the server's copy
                                // on success.
                                case 2: /**Activate/Deactivate**/

                                    //---- check for proper access control
                                    SecurityUtils.isEmployeeAuthorized(HouseAccountActivity.this, SecurityUtils.HACCT_EDIT_HOUSE, new SecurityCallbackInterface() {
                                        @Override
                                        public void finishedExecution(SecurityRequestResultBean myBean) {
                                            if(myBean.isSuccess()){
                                                //-------------------------------------------------
                                                actionDialog.dismissDialog();
                                                if(selectedBean.isOpen){
                                                    try{
                                                        // requestSetInactive goes on an open account. The
                                                        // other branch sets requestSetActive on a closed
                                                        // account. The flag is set on the list's own bean
                                                        // object before sending.
                                                        selectedBean.requestSetInactive = true;
                                                        CloudServicesService service = WebServiceConnector.getWebServiceConnector(HouseAccountActivity.this);
                                                        service.setEventHandler(new UpdateHouseAccountTask(1));
                                                        service.updateCloudHouseAccountAsync(selectedBean, null);
                                                    }catch (Exception ex){
                                                        ex.printStackTrace();
                                                    }
                                                } else {
                                                    try{
                                                        selectedBean.requestSetActive = true;
                                                        CloudServicesService service = WebServiceConnector.getWebServiceConnector(HouseAccountActivity.this);
                                                        service.setEventHandler(new UpdateHouseAccountTask(1));
                                                        service.updateCloudHouseAccountAsync(selectedBean, null);
                                                    }catch (Exception ex){
                                                        ex.printStackTrace();
                                                    }
                                                }
                                                actionDialog.dismissDialog();
                                                //-------------------------------------------------
                                            } else {
                                                if(!myBean.getCancelled()){
                                                    SecurityUtils.displayErrorMessage(HouseAccountActivity.this, myBean.getReturnCode());
                                                }
                                            }
                                        }
                                    });

                                    break;
                                // Credit adjustment needs HACCT_ADJUST. It asks for an amount
                                // starting at 0, then a reason, and posts activity type 12.
                                case 1: /**Adjustment Credit**/

                                    //---- check for proper access control
                                    SecurityUtils.isEmployeeAuthorized(HouseAccountActivity.this, SecurityUtils.HACCT_ADJUST, new SecurityCallbackInterface() {
                                        @Override
                                        public void finishedExecution(SecurityRequestResultBean myBean) {
                                            if(myBean.isSuccess()){
                                                //-------------------------------------------------
                                                actionDialog.dismissDialog();
                                                empName = myBean.getEmployeeName();
                                                empCode = myBean.getEmployeeCD();

                                                selectedBean = vBeans.get( myPosition );
                                                //---- launch the currency dialog for calculating the payment
                                                CurrencyDialog dp = new CurrencyDialog(HouseAccountActivity.this, getString(R.string.house_acct_action_adj_credit), 0);
                                                // Fixed quick amounts, unlike the payment dialog,
                                                // whose first buttons depend on the balance.
                                                dp.setQuickPayListValues(2, 3, 4, 5, 10, 15, 20, 25, 30, 50);
                                                dp.setCallback(new DialogCallbackInterface() {
                                                    @Override
                                                    public void requestComplete(double myAmount) {
                                                        // A zero amount shows an error, and a positive
                                                        // amount continues to the reason prompt. A negative
                                                        // amount matches neither branch, so nothing happens.
                                                        if(myAmount == 0){
                                                            GenericCustomDialogKiosk d = new GenericCustomDialogKiosk(HouseAccountActivity.this, getString(R.string.house_acct_action_adj_err));
                                                            d.setTitle(getString(R.string.notification));
                                                            d.showErrorIcon();
                                                            d.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.OK), (View.OnClickListener) null);
                                                            d.show();
                                                        }
                                                        if(myAmount > 0){


                                                            //---- add a house payment
                                                            final InputTextDialog dialog = new InputTextDialog(HouseAccountActivity.this,
                                                                    getString(R.string.house_acct_action_adj_credit),
                                                                    true, true, null, null, null, 1);
                                                            // Credits offer the discount reason shortcuts, and
                                                            // debits offer the charge reason shortcuts.
                                                            dialog.setShortCuts(getString(R.string.house_acct_adj_disc_reasons));
                                                            dialog.setContent("",
                                                                    getString(R.string.house_acct_action_adj_descr), true);
                                                            dialog.setCallback(new InputCallbackInterface() {

                                                                @Override
                                                                public void requestComplete(String myAdjDescr, boolean wasCancelled) {
                                                                    if(!wasCancelled){
                                                                        // With a null or blank reason nothing is sent, and
                                                                        // this code leaves the dialog as it is. Cancel hides
                                                                        // the keyboard and closes the dialog.
                                                                        if(myAdjDescr != null && myAdjDescr.trim().length() > 0){
                                                                            dialog.hideKeyboard();
                                                                            dialog.dismissDialog(true);
                                                                            try{
                                                                                StationDetailsBean station = StationConfigSession.getStationDetailsBean();
                                                                                CloudHouseAccountActivityBean bean = new CloudHouseAccountActivityBean();
                                                                                // Amount and reason go together. Type 12 is used for
                                                                                // this credit and 11 for the debit branch. The
                                                                                // authorizing employee is recorded as both server
                                                                                // and cashier.
                                                                                bean.adjAmount = myAmount;
                                                                                bean.adjDescr = myAdjDescr;
                                                                                bean.activityTypeCD = 12L;
                                                                                bean.houseAcctCD = selectedBean.houseAcctCD;
                                                                                bean.stationCD = station.getLicenseStationCode();
                                                                                bean.stationName = station.getStationName();
                                                                                bean.serverID = empCode;
                                                                                bean.cashierID = empCode;
                                                                                bean.serverName = empName;
                                                                                bean.cashierName = empName;
                                                                                CloudServicesService service = WebServiceConnector.getWebServiceConnector(HouseAccountActivity.this);
                                                                                // Handler type 1 matches none of the toast branches,
                                                                                // so a successful adjustment shows only the list
                                                                                // update.
                                                                                service.setEventHandler(new HouseAccountActivityTask(1));
                                                                                service.processCloudHouseAccountActivityAsync(bean, null);      }catch (Exception ex){
                                                                                ex.printStackTrace();
                                                                            }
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
                                                    @Override
                                                    public void requestComplete(String value) {
                                                        // nothing to do
                                                    }
                                                });
                                                dp.showDialog();
                                                //-------------------------------------------------
                                            } else {
                                                if(!myBean.getCancelled()){
                                                    SecurityUtils.displayErrorMessage(HouseAccountActivity.this, myBean.getReturnCode());
                                                }
                                            }
                                        }
                                    });

                                    break;
                                // Debit adjustment follows the same flow as the credit branch,
                                // with the charge reasons and activity type 11.
                                case 0: /**Adjustment Debit**/

                                    //---- check for proper access control
                                    SecurityUtils.isEmployeeAuthorized(HouseAccountActivity.this, SecurityUtils.HACCT_ADJUST, new SecurityCallbackInterface() {
                                        @Override
                                        public void finishedExecution(SecurityRequestResultBean myBean) {
                                            if(myBean.isSuccess()){
                                                //-------------------------------------------------
                                                actionDialog.dismissDialog();
                                                empName = myBean.getEmployeeName();
                                                empCode = myBean.getEmployeeCD();

                                                selectedBean = vBeans.get( myPosition );
                                                // The amount starts at 0 with the same fixed quick
                                                // amounts as the credit branch.
                                                CurrencyDialog dp = new CurrencyDialog(HouseAccountActivity.this, getString(R.string.house_acct_action_adj_amt), 0);
                                                dp.setQuickPayListValues(2, 3, 4, 5, 10, 15, 20, 25, 30, 50);
                                                dp.setCallback(new DialogCallbackInterface() {
                                                    @Override
                                                    public void requestComplete(double myAmount) {
                                                        if(myAmount == 0){
                                                            GenericCustomDialogKiosk d = new GenericCustomDialogKiosk(HouseAccountActivity.this, getString(R.string.house_acct_action_adj_err));
                                                            d.setTitle(getString(R.string.notification));
                                                            d.showErrorIcon();
                                                            d.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.OK), (View.OnClickListener) null);
                                                            d.show();
                                                        }
                                                        if(myAmount > 0){

                                                            final InputTextDialog dialog = new InputTextDialog(HouseAccountActivity.this,
                                                                    getString(R.string.house_acct_action_adj_amt),
                                                                    true, true, null, null, null, 1);
                                                            dialog.setShortCuts(getString(R.string.house_acct_adj_charge_reasons));
                                                            dialog.setContent("",
                                                                    getString(R.string.house_acct_action_adj_descr), true);
                                                            dialog.setCallback(new InputCallbackInterface() {

                                                                @Override
                                                                public void requestComplete(String myAdjDescr, boolean wasCancelled) {
                                                                    if(!wasCancelled){
                                                                        if(myAdjDescr != null && myAdjDescr.trim().length() > 0){
                                                                            dialog.hideKeyboard();
                                                                            dialog.dismissDialog(true);
                                                                            try{
                                                                                StationDetailsBean station = StationConfigSession.getStationDetailsBean();
                                                                                CloudHouseAccountActivityBean bean = new CloudHouseAccountActivityBean();
                                                                                bean.adjAmount = myAmount;
                                                                                bean.adjDescr = myAdjDescr;
                                                                                bean.activityTypeCD = 11L;
                                                                                bean.houseAcctCD = selectedBean.houseAcctCD;
                                                                                bean.stationCD = station.getLicenseStationCode();
                                                                                bean.stationName = station.getStationName();
                                                                                bean.serverID = empCode;
                                                                                bean.cashierID = empCode;
                                                                                bean.serverName = empName;
                                                                                bean.cashierName = empName;
                                                                                CloudServicesService service = WebServiceConnector.getWebServiceConnector(HouseAccountActivity.this);
                                                                                service.setEventHandler(new HouseAccountActivityTask(1));
                                                                                service.processCloudHouseAccountActivityAsync(bean, null);          }catch (Exception ex){
                                                                                ex.printStackTrace();
                                                                            }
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
                                                    @Override
                                                    public void requestComplete(String value) {
                                                        // no code here
                                                    }
                                                });
                                                dp.showDialog();
                                                //-------------------------------------------------
                                            } else {
                                                if(!myBean.getCancelled()){
                                                    SecurityUtils.displayErrorMessage(HouseAccountActivity.this, myBean.getReturnCode());
                                                }
                                            }
                                        }
                                    });

                                    break;
                                // Delete needs HACCT_DELETE_HOUSE. It flags the bean for deletion
                                // and sends it through UpdateHouseAccountTask(2), which marks the
                                // local entry deleted instead of replacing it.
                                case 3: /**Delete**/

                                    //---- check for proper access control
                                    SecurityUtils.isEmployeeAuthorized(HouseAccountActivity.this, SecurityUtils.HACCT_DELETE_HOUSE, new SecurityCallbackInterface() {
                                        @Override
                                        public void finishedExecution(SecurityRequestResultBean myBean) {
                                            if(myBean.isSuccess()){
                                                //-------------------------------------------------
                                                actionDialog.dismissDialog();
                                                empName = myBean.getEmployeeName();
                                                empCode = myBean.getEmployeeCD();
                                                selectedBean = vBeans.get( myPosition );
                                                try{
                                                    selectedBean.requestDeletion = true;
                                                    CloudServicesService service = WebServiceConnector.getWebServiceConnector(HouseAccountActivity.this);
                                                    service.setEventHandler(new UpdateHouseAccountTask(2));
                                                    service.updateCloudHouseAccountAsync(selectedBean, null);
                                                }catch (Exception ex){
                                                    ex.printStackTrace();
                                                }
                                                //-------------------------------------------------
                                            } else {
                                                if(!myBean.getCancelled()){
                                                    SecurityUtils.displayErrorMessage(HouseAccountActivity.this, myBean.getReturnCode());
                                                }
                                            }
                                            // Runs for every outcome, including denial and a
                                            // cancelled prompt, so the menu closes once
                                            // authorization returns.
                                            actionDialog.dismissDialog();
                                        }
                                    });

                                    break;
                                // Cancel in the second list switches back to the main list rather
                                // than closing the dialog.
                                case 4: /**Cancel**/
                                    actionDialog.showList2(false);
                                    break;
                            }
                        }
                    });
                }
            };
            // Main-list clicks go to the listener above. The 650 height set next replaces the 470
            // set earlier.
            actionDialog.setListViewOnClickListener(clickListener);
            actionDialog.setDialogHeight(650);
            actionDialog.show();
        }
    }

    /**
     *
     * @param totalAmount -- a double
     * @param track2orTrackKeyed -- a String
     * @param deviceType -- an int
     * @param isSwiped -- a boolean
     * @param isSecure -- a boolean
     * @param wasManuallyKeyed -- a boolean
     */
    private void executeHouseCCPayment(final double totalAmount, final String track2orTrackKeyed, final int deviceType, final boolean isSwiped, final boolean isSecure, final boolean wasManuallyKeyed){
        // Builds a card request for a house payment from the station's drawer code and name, then
        // fills in amounts and flags. Any exception is only printed.
        try{
            StationDetailsBean station = StationConfigSession.getStationDetailsBean();
            CreditCardRequest request = CreditCardUtils.getCreditCardRequestShellForGift(station.getRegisterDrawerCode(), station.getStationName(), isStaffBank);

            // Track data is attached unless the device type is 2000 and the card was not keyed by
            // hand.
            if(deviceType != 2000 || wasManuallyKeyed) {
                request.setCardAllTrackData(track2orTrackKeyed);
            }

            // Joins the station's cloud device id and terminal MAC address with a semicolon.
            request.setOtherInformation(station.ccTranCloudDeviceID + ";" + station.ccTerminalMacAddress);
            request.setRequestType(1);
            // Payment amount and amount due are both set to the total, so this request expects no
            // change.
            request.setPaymentAmount(totalAmount);
            request.setAmountDue(totalAmount);
            request.setWasCreditCardSwiped(true);
            request.setPartialAP(false);
            request.setDriverTypeMSR(deviceType);
            request.setHousePayment(true);
            request.setHouseAcctCD(9999L);
            request.setSecureSwipedTransaction(isSwiped);
            request.setSecureKeyedTransaction(isSecure);
            request.setManualKeyedTransaction(wasManuallyKeyed);


        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Handles a payment call whose reply is a GiftCardActivationResponse. It shows progress when
     * the station requires card input and reports a failure message. On success it shows any
     * result message followed by a change-due dialog.
     */
    private class ExecuteHouseAccountPaymentsTask implements WSDLServiceEvents {

        private ProgressDialog progressDialog;
        private double paymentAmount;
        private double amountDue;
        private boolean isCreditCard;
        private boolean bRequiresPOSInput;

        public ExecuteHouseAccountPaymentsTask(double myPaymentAmount, double myAmountDue, boolean myIsCreditCard){
            paymentAmount = myPaymentAmount;
            amountDue = myAmountDue;
            isCreditCard = myIsCreditCard;
            // Read once at construction, so the spinner decision is fixed for the lifetime of this
            // handler.
            bRequiresPOSInput = StationConfigSession.getStationDetailsBean().getCreditCardRequiresInput();
        }

        @Override
        public void startedRequest() {

            // The spinner is posted with runOnUiThread. When the station does not require card
            // input no spinner is made, and the later dismiss checks find progressDialog null.
            if(bRequiresPOSInput) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        progressDialog = new PrecisionProgressDialog(HouseAccountActivity.this);
                        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                        progressDialog.setIndeterminate(true);
                        progressDialog.setCancelable(false);
                        progressDialog.setMessage(getString(R.string.gift_card_activation_progress));
                        progressDialog.show();
                    }
                });
            }
        }

        @Override
        public void requestFinished(String requestName, Object myObject) {

            // A null reply skips both branches below, leaving only the spinner dismissal.
            GiftCardActivationResponse response = (GiftCardActivationResponse) myObject;


            // A failed reply shows the server message in a timed dialog that has no action
            // buttons.
            if(response != null && ! response.isSuccess()){
                GenericCustomDialogKiosk dlg = new GenericCustomDialogKiosk(HouseAccountActivity.this, response.getResultMessage());
                dlg.setTitle(getString(R.string.notification));
                dlg.hideActionButtons();
                dlg.showTimedDialog(30);
            } else if(response != null && response.isSuccess()){

                // A successful non-staff-bank payment calls PrinterUtility.processNoSale before
                // any dialog appears.
                if(!isStaffBank) {
                    PrinterUtility.processNoSale(HouseAccountActivity.this);
                }

                // Both amounts are rounded to two decimals before subtracting. For example, 50.00
                // paid on 42.37 due gives about 7.63.
                final double changeDue = MobileUtils.roundTwoDecimals(paymentAmount) -
                        MobileUtils.roundTwoDecimals(amountDue);

                // With a non-blank result message, that message is shown first and the change
                // dialog opens from its callback, showing 0 change for card payments. Without a
                // message the change dialog opens directly.
                if(response.getResultMessage() != null && response.getResultMessage().trim().length() > 0){

                    GenericCustomDialogKiosk dlg = new GenericCustomDialogKiosk(HouseAccountActivity.this,
                           response.getResultMessage(), true);

                    dlg.setCustomIcon(R.drawable.icons_info);
                    dlg.setTitle(getString(R.string.notification));
                    dlg.setCallback(new DialogCallbackInterface() {
                        @Override
                        public void requestComplete(double variable) {
                            ChangeDueDialog d;
                            d = new ChangeDueDialog(HouseAccountActivity.this, null,
                                    (isCreditCard ? 0 : changeDue), false);
                            d.showTimedDialog(30);
                        }

                        @Override
                        public void requestComplete(String value) {
                            // no action required
                        }
                    });
                    dlg.showTimedDialog(25);
                } else {
                    (new ChangeDueDialog(HouseAccountActivity.this, null, changeDue, false)).showTimedDialog(30);
                }
            }

            // The dismissal is skipped when the activity is destroyed or no spinner is showing.
            // Errors from dismiss are swallowed.
            if(!isDestroyed() && progressDialog != null && progressDialog.isShowing()){
                try{
                    progressDialog.dismiss();
                }catch (Exception ex){}
            }
        }

        @Override
        public void finishedWithException(Exception ex) {

            if(!isDestroyed() && progressDialog != null && progressDialog.isShowing()){
                try{
                    progressDialog.dismiss();
                }catch (Exception ex2){}
            }
            displayErrorMessage(null, false);
        }

        /**
         * endedRequest also dismisses the spinner, so whichever callback runs first closes it, and
         * the others find it no longer showing.
         */
        public void endedRequest() {

            if(!isDestroyed() && progressDialog != null && progressDialog.isShowing()){
                try{
                    progressDialog.dismiss();
                }catch (Exception ex){}
            }
        }
    }

    /**
     * Handles account searches. It starts a spinner and a one-shot watchdog, and on success
     * replaces the list contents with the returned accounts. Auto-logout is suspended from
     * startedRequest until endedRequest.
     */
    private class LookupHouseAccountTask implements WSDLServiceEvents {

        private ProgressDialog progressDialog;
        /**
         * Set only by the watchdog. Once it is true, requestFinished and finishedWithException
         * skip their list and error work, so a late reply cannot overwrite the timeout message or
         * the list.
         */
        private boolean timedOut = false;

        /**
         * suspendAutoLogout(true) here pairs with suspendAutoLogout(false) in endedRequest, which
         * lifts it whether or not the request timed out.
         */
        public void startedRequest() {

            ((OEZCloudPOSApplication)getApplicationContext()).suspendAutoLogout( true );

            progressDialog = new PrecisionProgressDialog(HouseAccountActivity.this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage(getString(R.string.house_acct_lookup_progress));
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.show();

            // Scheduled with a 20000 ms delay and period, but the task cancels itself and the
            // timer on its first run, so it fires once, 20 seconds after the request starts.
            final Timer timer = new Timer();
            timer.schedule(new java.util.TimerTask() {

                @Override
                public void run() {

                    // If the spinner is already gone, the request ended in time and the watchdog
                    // only cancels itself.
                    if(progressDialog != null && progressDialog != null && progressDialog.isShowing()){

                        runOnUiThread(new Runnable() {
                            public void run() {

                                // Runs on the UI thread, so the flag change, the dismissal and the
                                // error dialog all happen where dialogs may be touched.
                                timedOut = true;

                                if(!isDestroyed() && progressDialog != null && progressDialog.isShowing()) {
                                    try {
                                        progressDialog.dismiss();
                                    } catch (Exception e2) {
                                    }
                                }

                                String err = getString(R.string.timeout_connection_error);
                                displayErrorMessage(err, true);
                            }
                        });
                    }
                    this.cancel();
                    timer.cancel();
                }
            }, 20000, 20000);
        }

        public void requestFinished(String requestName, Object myObject) {

            if(!timedOut){

                if(!isDestroyed() && progressDialog != null && progressDialog.isShowing()){
                    try{
                        progressDialog.dismiss();
                    }catch (Exception ex){}
                }

                // A null reply, or one with success false, shows an error and leaves the current
                // list untouched.
                CloudHouseAccountResponseBean response = (CloudHouseAccountResponseBean) myObject;
                if(response == null){
                    displayErrorMessage(null, true);
                    return;
                }

                if(!response.success){
                    displayErrorMessage(response.resultMessage, true);
                    return;
                }

                if(listAdapter != null){

                    // After an earlier load, listObjects and vBeans are the same vector, so
                    // clearing listObjects also empties vBeans. Both references are then dropped
                    // before the new vector is shared.
                    if(listAdapter.listObjects != null) {
                        //---- clean up old bean data
                        listAdapter.listObjects.clear();
                        listAdapter.listObjects = null;
                        if(vBeans != null) vBeans.clear();
                        vBeans = null;
                    }

                    // The returned vector becomes both the activity's list and the adapter's list.
                    // This keeps row positions and vBeans indexes aligned for the row actions.
                    vBeans = response.houseAccountBeans;
                    listAdapter.listObjects = vBeans;
                    listAdapter.notifyDataSetChanged();
                }
            }

            // Key tracking is restored even when the reply arrived after a timeout.
            setTrackKeyEvents(bTrackKeyEvents);

        }

        public void finishedWithException(Exception ex) {
            if(!timedOut){
                if(!isDestroyed() && progressDialog != null && progressDialog.isShowing()){
                    try{
                        progressDialog.dismiss();
                    }catch (Exception ex2){ }
                }
                String err = null;
                // Only an exception message containing "failed to connect" is mapped to the
                // timeout text. Any other exception passes null as the message.
                if(ex.getMessage() != null && ex.getMessage().contains("failed to connect")){
                    err = getString(R.string.timeout_connection_error);
                }
                displayErrorMessage(err, true);
                setTrackKeyEvents(bTrackKeyEvents);
            }
        }

        /**
         * Always lifts the auto-logout suspension, timed out or not. Key tracking and spinner
         * cleanup run only when no timeout happened.
         */
        public void endedRequest() {

            ((OEZCloudPOSApplication)getApplicationContext()).suspendAutoLogout( false );

            if(!timedOut){
                setTrackKeyEvents(bTrackKeyEvents);

                if(!isDestroyed() && progressDialog != null && progressDialog.isShowing()){
                    try{
                        progressDialog.dismiss();
                    }catch (Exception ex){ }
                }
            }
        }
    }

    /**
     * Handles create, edit, status and delete calls. The reply is a CloudHouseAccountBean that is
     * merged into vBeans by houseAcctCD, followed by a success toast.
     */
    private class UpdateHouseAccountTask implements WSDLServiceEvents {

        private ProgressDialog progressDialog;
        private boolean timedOut = false;
        /**
         * With 1 the reply replaces the matching entry or is appended. With 2 the matching local
         * bean is marked deleted and stays in the list.
         */
        private int requestType = 1;

        public UpdateHouseAccountTask(int myRequestType){
            requestType = myRequestType;
        }

        public void startedRequest() {
            ((OEZCloudPOSApplication)getApplicationContext()).suspendAutoLogout( true );
            progressDialog = new PrecisionProgressDialog(HouseAccountActivity.this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage(getString(R.string.house_acct_update_progress));
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.show();
            // Same one-shot 20-second watchdog as in LookupHouseAccountTask, with the same timeout
            // message.
            final Timer timer = new Timer();
            timer.schedule(new java.util.TimerTask() {
                @Override
                public void run() {
                    if(progressDialog != null && progressDialog != null && progressDialog.isShowing()){
                        runOnUiThread(new Runnable() {
                            public void run() {
                                timedOut = true;
                                if(!isDestroyed() && progressDialog != null && progressDialog.isShowing()) {
                                    try {
                                        progressDialog.dismiss();
                                    } catch (Exception e2) {
                                    }
                                }
                                String err = getString(R.string.timeout_connection_error);
                                displayErrorMessage(err, true);
                            }
                        });
                    }
                    this.cancel();
                    timer.cancel();
                }
            }, 20000, 20000);
        }

        public void requestFinished(String requestName, Object myBean) {

            if(!timedOut){

                if(!isDestroyed() && progressDialog != null && progressDialog.isShowing()){
                    try{
                        progressDialog.dismiss();
                    }catch (Exception ex){ }
                }

                // A null or unsuccessful reply shows an error and leaves the list as it was.
                CloudHouseAccountBean bean = (CloudHouseAccountBean) myBean;

                if(bean == null){
                    displayErrorMessage(null, false);
                    return;
                }
                if(!bean.success) {
                    displayErrorMessage(bean.resultMessage, false);
                    return;
                }

                // Merging needs a loaded list. When vBeans is null the merge is skipped, and only
                // the refresh and toast run.
                if(vBeans != null){

                    boolean beanSet = false;
                    int cnt = vBeans == null ? 0 : vBeans.size();
                    for(int i = 0; i < cnt; i++){
                        // Example: deleting the account with code 42 finds its index, calls
                        // setMarkedAsDeleted(true) on the local bean and stops. Editing that
                        // account instead replaces the slot with the reply.
                        if(vBeans.get(i).houseAcctCD == bean.houseAcctCD){
                            if(requestType == 2){
                                vBeans.get(i).setMarkedAsDeleted(true);
                            } else {
                                vBeans.set(i, bean);
                            }
                            beanSet = true;
                            break;
                        }
                    }

                    // No match means the reply is a newly created account, which is appended at
                    // the end of the list.
                    if(!beanSet){
                        if(vBeans == null) vBeans = new VectorCloudHouseAccountBean();
                        vBeans.add(bean);
                    }
                }



                // The adapter shares vBeans, so this refresh shows the merged contents.
                listAdapter.notifyDataSetChanged();

                // The success toast appears for every request type, deletion included.
                ViewUtils.displayLongToast(HouseAccountActivity.this, getString(R.string.house_acct_update_success), 1000);
            }

            setTrackKeyEvents(bTrackKeyEvents);

        }

        public void finishedWithException(Exception ex) {
            if(!timedOut){
                if(!isDestroyed() && progressDialog != null && progressDialog.isShowing()){
                    try{
                        progressDialog.dismiss();
                    }catch (Exception ex2){}
                }

                String err = null;
                // Same exception mapping as the lookup handler: only "failed to connect" produces
                // the timeout text.
                if(ex.getMessage() != null && ex.getMessage().contains("failed to connect")){
                    err = getString(R.string.timeout_connection_error);
                }
                displayErrorMessage(err, true);
                setTrackKeyEvents(bTrackKeyEvents);
            }
        }

        public void endedRequest() {
            ((OEZCloudPOSApplication)getApplicationContext()).suspendAutoLogout( false );
            if(!timedOut){
                setTrackKeyEvents(bTrackKeyEvents);
                if(!isDestroyed() && progressDialog != null && progressDialog.isShowing()){
                    try{
                        progressDialog.dismiss();
                    }catch (Exception ex){ }
                }
            }
        }
    }

    /**
     * Handles activity posts: invoices, adjustments, and the types 50 and 100 with cash and check
     * progress texts. The reply is the updated account, swapped into vBeans by houseAcctCD, and
     * activityType picks the spinner text and the success toast.
     */
    private class HouseAccountActivityTask implements WSDLServiceEvents {

        private ProgressDialog progressDialog;
        private boolean timedOut = false;
        private int activityType = 0;

        public HouseAccountActivityTask(int myActivityType){
            activityType = myActivityType;
        }

        public void startedRequest() {

            ((OEZCloudPOSApplication)getApplicationContext()).suspendAutoLogout( true );

            progressDialog = new PrecisionProgressDialog(HouseAccountActivity.this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

            // Types 50 and 100 get their own progress texts. Every other type, including the 1,
            // 20, 21 and 22 used in this class, gets the generic activity text.
            if(activityType == 50){
                progressDialog.setMessage(getString(R.string.house_acct_payment_cash_progress));
            } else if(activityType == 100){
                progressDialog.setMessage(getString(R.string.house_acct_payment_check_progress));
            } else {
                progressDialog.setMessage(getString(R.string.house_acct_activity_task));
            }

            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.show();

            // Same one-shot 20-second watchdog as the other request handlers.
            final Timer timer = new Timer();
            timer.schedule(new java.util.TimerTask() {

                @Override
                public void run() {

                    if(progressDialog != null && progressDialog != null && progressDialog.isShowing()){

                        runOnUiThread(new Runnable() {
                            public void run() {

                                timedOut = true;

                                if(!isDestroyed() && progressDialog != null && progressDialog.isShowing()) {
                                    try {
                                        progressDialog.dismiss();
                                    } catch (Exception e2) {
                                    }
                                }

                                String err = getString(R.string.timeout_connection_error);
                                displayErrorMessage(err, true);
                            }
                        });
                    }
                    this.cancel();
                    timer.cancel();
                }
            }, 20000, 20000);
        }

        @Override
        public void requestFinished(String requestName, Object myBean) {

            if(!timedOut){

                if(!isDestroyed() && progressDialog != null && progressDialog.isShowing()){
                    try{
                        progressDialog.dismiss();
                    }catch (Exception ex){}
                }

                // A null or unsuccessful reply shows an error and skips the list update and toast.
                CloudHouseAccountBean bean = (CloudHouseAccountBean) myBean;

                if(bean == null){
                    displayErrorMessage(null, false);
                    return;
                }
                if(!bean.success) {
                    displayErrorMessage(bean.resultMessage, false);
                    return;
                }

                // The swap runs only while an account is selected. Unlike UpdateHouseAccountTask,
                // a reply with no matching houseAcctCD is not appended.
                if(listAdapter != null && selectedBean != null){

                    int cnt = vBeans == null ? 0 : vBeans.size();
                    for(int i = 0; i < cnt; i++){
                        if(vBeans.get(i).houseAcctCD == bean.houseAcctCD){
                            vBeans.set(i, bean);
                            break;
                        }
                    }

                    listAdapter.notifyDataSetChanged();
                }

                // Toasts by type: 20 and 21 share the invoice-sent text, 22 uses the second
                // invoice text, and 50 and 100 use the payment-applied text. Other types show
                // none.
                if(activityType == 20
                        || activityType == 21){
                    ViewUtils.displayLongToast(HouseAccountActivity.this, getString(R.string.house_acct_invoice_sent), 1000);
                } else if(activityType == 22){
                    ViewUtils.displayLongToast(HouseAccountActivity.this, getString(R.string.house_acct_invoice_sent2), 1000);
                } else if(activityType == 50
                        || activityType == 100){
                    ViewUtils.displayLongToast(HouseAccountActivity.this, getString(R.string.house_acct_payment_payment_applied), 1000);
                }
            }

            setTrackKeyEvents(bTrackKeyEvents);

        }

        public void finishedWithException(Exception ex) {
            if(!timedOut){
                if(!isDestroyed() && progressDialog != null && progressDialog.isShowing()){
                    try{
                        progressDialog.dismiss();
                    }catch (Exception ex2){}
                }

                String err = null;
                // Only a "failed to connect" message becomes the timeout text. Other exceptions
                // report with a null message.
                if(ex.getMessage() != null && ex.getMessage().contains("failed to connect")){
                    err = getString(R.string.timeout_connection_error);
                }
                displayErrorMessage(err, false);
                setTrackKeyEvents(bTrackKeyEvents);
            }
        }

        /**
         * Lifts the auto-logout suspension in every case. Spinner cleanup and key tracking run
         * only without a timeout.
         */
        public void endedRequest() {

            ((OEZCloudPOSApplication) getApplicationContext()).suspendAutoLogout(false);

            if (!timedOut) {
                setTrackKeyEvents(bTrackKeyEvents);
                if (!isDestroyed() && progressDialog != null && progressDialog.isShowing()) {
                    try {
                        progressDialog.dismiss();
                    } catch (Exception ex) {
                    }
                }
            }
        }
    }

    /**
     * I will call this task whenever a user is trying to obtain a house account activity.
     */
    private class HouseAccountLookupActivityTask implements WSDLServiceEvents {

        private ProgressDialog progressDialog;
        private boolean timedOut = false;

        public void startedRequest() {

            ((OEZCloudPOSApplication)getApplicationContext()).suspendAutoLogout( true );

            progressDialog = new PrecisionProgressDialog(HouseAccountActivity.this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage(getString(R.string.house_acct_activity_task2));
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.show();

            // Same one-shot 20-second watchdog as the other request handlers.
            final Timer timer = new Timer();
            timer.schedule(new java.util.TimerTask() {

                @Override
                public void run() {

                    if(progressDialog != null && progressDialog != null && progressDialog.isShowing()){

                        runOnUiThread(new Runnable() {
                            public void run() {

                                timedOut = true;

                                if(!isDestroyed() && progressDialog != null && progressDialog.isShowing()) {
                                    try {
                                        progressDialog.dismiss();
                                    } catch (Exception e2) {
                                    }
                                }

                                String err = getString(R.string.timeout_connection_error);
                                displayErrorMessage(err, true);
                            }
                        });
                    }
                    this.cancel();
                    timer.cancel();
                }
            }, 20000, 20000);
        }

        @Override
        public void requestFinished(String requestName, Object myBean) {

            if(!timedOut){

                if(!isDestroyed() && progressDialog != null && progressDialog.isShowing()){
                    try{
                        progressDialog.dismiss();
                    }catch (Exception ex){}
                }

                final VectorCloudHouseAccountActivityBean response = (VectorCloudHouseAccountActivityBean)myBean;
                // A null or empty history is reported as an error instead of opening an empty
                // list.
                if(response == null || response.size() == 0){
                    displayErrorMessage(getString(R.string.house_acct_activity_error), false);
                    return;
                }
                // Lists the transactions with the transaction adapter. The reply vector is
                // captured as final so the click handler can index it by the clicked position.
                GenericListViewDialog generic = new GenericListViewDialog(HouseAccountActivity.this, getString(R.string.house_acct_trans_title));
                generic.setListViewAdapter(new HouseAccountTransactionViewAdapter(HouseAccountActivity.this, response) );
                generic.setDialogHeight(600);

                AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long row) {
                        CloudHouseAccountActivityBean bean = response.get(position);
                        // Only entries tied to an order (orderTranscode above zero) open the order
                        // viewer. Other rows ignore the click.
                        if(bean.orderTranscode > 0) {
                            ViewOrderDialog d = new ViewOrderDialog(HouseAccountActivity.this);
                            d.setDialogHeight(470);
                            d.recallOrderAndDisplay( bean.orderTranscode, null);
                        }
                    }
                };
                generic.setListViewOnClickListener(listener);
                generic.showDialog();
            }
            setTrackKeyEvents(bTrackKeyEvents);
        }

        @Override
        public void finishedWithException(Exception ex) {
            if(!timedOut){
                if(!isDestroyed() && progressDialog != null && progressDialog.isShowing()){
                    try{
                        progressDialog.dismiss();
                    }catch (Exception ex2){}
                }

                String err = null;
                // Only a "failed to connect" message becomes the timeout text. Other exceptions
                // report with a null message.
                if(ex.getMessage() != null && ex.getMessage().contains("failed to connect")){
                    err = getString(R.string.timeout_connection_error);
                }
                displayErrorMessage(err, false);
                setTrackKeyEvents(bTrackKeyEvents);
            }
        }

        @Override
        public void endedRequest() {

            ((OEZCloudPOSApplication)getApplicationContext()).suspendAutoLogout( false );

            // The suspension is lifted first in every case. Cleanup is skipped after a timeout
            // because the watchdog already dismissed the spinner.
            if(!timedOut){
                setTrackKeyEvents(bTrackKeyEvents);

                if(!isDestroyed() && progressDialog != null && progressDialog.isShowing()){
                    try{
                        progressDialog.dismiss();
                    }catch (Exception ex){ }
                }
            }
        }

    }


    /**
     * Handles the header buttons by view id. Every branch except the done button first checks a
     * permission. Search choices store their criteria in requestBean before calling the service,
     * so onResume later repeats the same search.
     */
    private class ButtonClickListener implements View.OnClickListener {

        @Override
        public void onClick(View button) {

            // The done button returns to HomeActivity, opened on the customers panel, and closes
            // this screen.
            if(button.getId() == R.id.actionbar_done) {
                //-------------------------------------------------------------------------
                Intent intent = new Intent(HouseAccountActivity.this, HomeActivity.class);
                intent.putExtra("startpanelid", R.id.main_customers);
                startActivity(intent);
                overridePendingTransition(R.anim.fadein_anim, R.anim.fadeout_anim);
                finish();
                //-------------------------------------------------------------------------
            } else if(button.getId() == R.id.houseacct_addnew) {

                //---- check for proper access control
                SecurityUtils.isEmployeeAuthorized(HouseAccountActivity.this, SecurityUtils.HACCT_ADD_HOUSE, new SecurityCallbackInterface() {
                    @Override
                    public void finishedExecution(SecurityRequestResultBean myBean) {
                        // Adding needs HACCT_ADD_HOUSE. It edits a blank bean and sends it through
                        // UpdateHouseAccountTask(1). Since no list entry matches its houseAcctCD,
                        // the reply is appended.
                        if(myBean.isSuccess()){
                        //-------------------------------------------------
                            CloudHouseAccountBean haBean = new CloudHouseAccountBean();
                            (new HouseAccountUpdateDialog(HouseAccountActivity.this, haBean, new HouseAccountUpdateDialogCallback() {
                                @Override
                                public void requestComplete(CloudHouseAccountBean bean) {
                                    try{
                                        CloudServicesService service = WebServiceConnector.getWebServiceConnector(HouseAccountActivity.this);
                                        service.setEventHandler( new UpdateHouseAccountTask(1));
                                        service.updateCloudHouseAccountAsync(bean, null);
                                    }catch (Exception ex){
                                        ex.printStackTrace();
                                    }
                                }
                            })).showDialog();
                        //-------------------------------------------------
                        } else {
                            if(!myBean.getCancelled()){
                                SecurityUtils.displayErrorMessage(HouseAccountActivity.this, myBean.getReturnCode());
                            }
                        }
                    }
                });
            } else if(button.getId() == R.id.houseacct_search) {

                // Search menu rows in index order: 0 all, 1 name, 2 employee, 3 phone, 4 account
                // number, 5 cancel. The listener branches on these positions.
                List<GenericDialogRowInterface> listOne = new ArrayList<GenericDialogRowInterface>();
                String err = getString(R.string.house_acct_search_all);
                listOne.add(new GenericDialogRow(err, R.drawable.icons_houseacctall));
                err = getString(R.string.house_acct_search_name);
                listOne.add(new GenericDialogRow(err, R.drawable.icons_houseacct));
                err = getString(R.string.house_acct_search_emp);
                listOne.add(new GenericDialogRow(err, R.drawable.icons_houseacct_emp));
                err = getString(R.string.house_acct_search_phonenumber);
                listOne.add(new GenericDialogRow(err, R.drawable.icons_phone));
                err = getString(R.string.house_acct_search_housecd);
                listOne.add(new GenericDialogRow(err, R.drawable.icons_houseacctnumber));


                err = getString(R.string.Cancel);
                listOne.add(new GenericDialogRow(err, R.drawable.icons_cancel));

                //---- set the title on the dialog
                String title = getString(R.string.recall_search_options_title);
                final GenericCustomDialogKiosk searchDialog = new GenericCustomDialogKiosk(HouseAccountActivity.this, listOne, title);
                AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {

                        // The dialog is dismissed before branching, so Cancel, which has no
                        // branch, just closes it.
                        searchDialog.dismissDialog();

                        // Each search branch checks its own permission. On success it sets
                        // searchType, plus the matching criterion, in the shared requestBean and
                        // starts a LookupHouseAccountTask.
                        if(pos == 0){ //----- all house accounts

                            //---- check for proper access control
                            SecurityUtils.isEmployeeAuthorized(HouseAccountActivity.this, SecurityUtils.HACCT_VIEW_ALL, new SecurityCallbackInterface() {
                                @Override
                                public void finishedExecution(SecurityRequestResultBean myBean) {
                                    if(myBean.isSuccess()){
                                        //-------------------------------------------------
                                        try{
                                            // Type 1 returns all accounts. Criterion fields left
                                            // over from earlier searches stay in the bean.
                                            requestBean.searchType = 1;
                                            CloudServicesService service = WebServiceConnector.getWebServiceConnector(HouseAccountActivity.this);
                                            service.setEventHandler( new LookupHouseAccountTask() );
                                            service.getCloudHouseAccountsAsync(requestBean, null);
                                        }catch (Exception ex){
                                            ex.printStackTrace();
                                        }
                                        //-------------------------------------------------
                                    } else {
                                        if(!myBean.getCancelled()){
                                            SecurityUtils.displayErrorMessage(HouseAccountActivity.this, myBean.getReturnCode());
                                        }
                                    }
                                }
                            });

                        } else if(pos == 1){ //---- by name

                            //---- check for proper access control
                            SecurityUtils.isEmployeeAuthorized(HouseAccountActivity.this, SecurityUtils.HACCT_LOOKUP_BYNAME, new SecurityCallbackInterface() {
                                @Override
                                public void finishedExecution(SecurityRequestResultBean myBean) {
                                    if(myBean.isSuccess()){
                                        //-------------------------------------------------
                                        InputTextDialog textDialog = new InputTextDialog(HouseAccountActivity.this,
                                                HouseAccountActivity.this.getString(R.string.house_acct_wiz_name),
                                                true, true, null, null, null, 1);
                                        textDialog.hideShortcutLink();
                                        textDialog.setContent("", getString(R.string.house_acct_wiz_name), true);

                                        textDialog.setCallback(new InputCallbackInterface() {

                                            @Override
                                            public void requestComplete(String myName, boolean wasCancelled) {
                                                if(!wasCancelled){
                                                    // A null name does nothing. A blank name closes the
                                                    // dialog without searching. Otherwise type 2
                                                    // searches with the name exactly as typed, without
                                                    // trimming.
                                                    if(myName != null){

                                                        textDialog.hideKeyboard();
                                                        textDialog.dismissDialog(true);
                                                        if(myName.trim().length() > 0){
                                                            try{
                                                                requestBean.searchType = 2;
                                                                requestBean.name = myName;
                                                                CloudServicesService service = WebServiceConnector.getWebServiceConnector(HouseAccountActivity.this);
                                                                service.setEventHandler( new LookupHouseAccountTask() );
                                                                service.getCloudHouseAccountsAsync(requestBean, null);
                                                            }catch (Exception ex){
                                                                ex.printStackTrace();
                                                            }
                                                        }
                                                    }
                                                } else {
                                                    textDialog.hideKeyboard();
                                                    textDialog.dismissDialog();
                                                }
                                            }
                                        });
                                        textDialog.show();
                                        //-------------------------------------------------
                                    } else {
                                        if(!myBean.getCancelled()){
                                            SecurityUtils.displayErrorMessage(HouseAccountActivity.this, myBean.getReturnCode());
                                        }
                                    }
                                }
                            });
                        } else if(pos == 2){ //----- by employee name

                            //---- check for proper access control
                            SecurityUtils.isEmployeeAuthorized(HouseAccountActivity.this, SecurityUtils.HACCT_LOOKUP_BYEMP, new SecurityCallbackInterface() {
                                @Override
                                public void finishedExecution(SecurityRequestResultBean myBean) {
                                    if(myBean.isSuccess()){
                                        //-------------------------------------------------
                                        if(sqlDatabaseHelper == null) sqlDatabaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
                                        final List<CloudEmployeeBean> listObjects = sqlDatabaseHelper.getAllEmployees( 0L);
                                        // With no employees, a notice appears and the branch
                                        // returns before building the picker.
                                        if(listObjects == null || listObjects.size() == 0){
                                            String msg = getString(R.string.employees_no_msg);
                                            GenericCustomDialogKiosk poDialog = new GenericCustomDialogKiosk(HouseAccountActivity.this, msg, true);
                                            poDialog.showErrorIcon();
                                            poDialog.setTitle(getString(R.string.notification));
                                            poDialog.show();
                                            return;
                                        }

                                        final GenericCustomDialogKiosk dialog = new GenericCustomDialogKiosk(HouseAccountActivity.this);
                                        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                        View contentView = inflater.inflate(R.layout.dialog_listviewcontent, null);
                                        ListView listView = (ListView)contentView.findViewById(R.id.dialog_listview);

                                        EmployeeViewAdapter employeeAdapter = new EmployeeViewAdapter(HouseAccountActivity.this, listObjects);
                                        listView.setAdapter(employeeAdapter);

                                        AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(AdapterView<?> parent, View view, int row, long id) {

                                                CloudEmployeeBean employee = listObjects.get(row);
                                                try{
                                                    // Type 7 searches by the chosen employee's code.
                                                    requestBean.searchType = 7;
                                                    requestBean.houseAcctEmployeeCD = employee.getEmployeeCD();
                                                    CloudServicesService service = WebServiceConnector.getWebServiceConnector(HouseAccountActivity.this);
                                                    service.setEventHandler( new LookupHouseAccountTask() );
                                                    service.getCloudHouseAccountsAsync(requestBean, null);
                                                }catch (Exception ex){
                                                    ex.printStackTrace();
                                                }

                                                // The picker closes after the search is issued, and
                                                // the captured employee list is emptied.
                                                dialog.dismissDialog();
                                                listObjects.clear();
                                            }
                                        };
                                        listView.setOnItemClickListener(listener);
                                        String msg = getString(R.string.house_acct_wiz_select_emp);
                                        dialog.setTitle(msg);
                                        dialog.hideActionButtons();
                                        dialog.setCustomContent(contentView);
                                        dialog.show();
                                        //-------------------------------------------------
                                    } else {
                                        if(!myBean.getCancelled()){
                                            SecurityUtils.displayErrorMessage(HouseAccountActivity.this, myBean.getReturnCode());
                                        }
                                    }
                                }
                            });
                        } else if(pos == 3){ //----- by phone number

                            //---- check for proper access control
                            SecurityUtils.isEmployeeAuthorized(HouseAccountActivity.this, SecurityUtils.HACCT_LOOKUP_BYPHONE, new SecurityCallbackInterface() {
                                @Override
                                public void finishedExecution(SecurityRequestResultBean myBean) {
                                    if(myBean.isSuccess()){
                                        //-------------------------------------------------

                                        long localAreaCode = sqlDatabaseHelper.getSystemAttributes().getDefaultAreaCode();

                                        // The phone prompt is pre-filled with the system's default
                                        // area code.
                                        TelephoneDialog telDialog = new TelephoneDialog(HouseAccountActivity.this,
                                                getString(R.string.customer_enter_phone), String.valueOf(localAreaCode) );
                                        telDialog.setCallback(new DialogCallbackInterface() {
                                            @Override
                                            public void requestComplete(String myPhoneNumber) {
                                                try{
                                                    // Type 3 sends the number exactly as the dialog
                                                    // returned it, without trimming.
                                                    requestBean.searchType = 3;
                                                    requestBean.phoneNumber = myPhoneNumber;
                                                    CloudServicesService service = WebServiceConnector.getWebServiceConnector(HouseAccountActivity.this);
                                                    service.setEventHandler( new LookupHouseAccountTask() );
                                                    service.getCloudHouseAccountsAsync(requestBean, null);
                                                }catch (Exception ex){
                                                    ex.printStackTrace();
                                                }
                                                telDialog.dismissDialog();
                                            }

                                            @Override
                                            public void requestComplete(double myPhoneNumberX) {}

                                        });
                                        telDialog.showDialog();
                                        //-------------------------------------------------
                                    } else {
                                        if(!myBean.getCancelled()){
                                            SecurityUtils.displayErrorMessage(HouseAccountActivity.this, myBean.getReturnCode());
                                        }
                                    }
                                }
                            });
                        } else if(pos == 4){ //----- by account number

                            //---- check for proper access control
                            SecurityUtils.isEmployeeAuthorized(HouseAccountActivity.this, SecurityUtils.HACCT_LOOKUP_BYACCTCD, new SecurityCallbackInterface() {
                                @Override
                                public void finishedExecution(SecurityRequestResultBean myBean) {
                                    if(myBean.isSuccess()){
                                        //-------------------------------------------------
                                        final NumberDialog accountDialog = new NumberDialog( HouseAccountActivity.this,
                                                HouseAccountActivity.this.getString(R.string.house_acct_wiz_accountnumber), 0L, 15);
                                        accountDialog.iTextGrouping = 4;
                                        accountDialog.setDialogAttributes(10, true);
                                        accountDialog.setCallback(new DialogCallbackInterface() {
                                            @Override
                                            public void requestComplete(String myAccountNumber) {
                                                accountDialog.dismissDialog();
                                                try{
                                                    requestBean.searchType = 4;
                                                    // Type 4 strips all whitespace from the entry; for
                                                    // example, "1234 5678 90" becomes "1234567890".
                                                    requestBean.houseAcctID = myAccountNumber.replaceAll("\\s", "");
                                                    CloudServicesService service = WebServiceConnector.getWebServiceConnector(HouseAccountActivity.this);
                                                    service.setEventHandler( new LookupHouseAccountTask() );
                                                    service.getCloudHouseAccountsAsync(requestBean, null);
                                                }catch (Exception ex){
                                                    ex.printStackTrace();
                                                }
                                            }

                                            @Override
                                            public void requestComplete(double myAccountNumber) {
                                                // no use for this function
                                            }

                                        });
                                        accountDialog.showDialog();
                                        //-------------------------------------------------
                                    } else {
                                        if(!myBean.getCancelled()){
                                            SecurityUtils.displayErrorMessage(HouseAccountActivity.this, myBean.getReturnCode());
                                        }
                                    }
                                }
                            });
                        }
                    }
                };
                searchDialog.setListViewOnClickListener(listener);
                searchDialog.show();
            } else if(button.getId() == R.id.houseacct_pastdue) {

                //---- check for proper access control
                SecurityUtils.isEmployeeAuthorized(HouseAccountActivity.this, SecurityUtils.HACCT_VIEW_ALL, new SecurityCallbackInterface() {
                    @Override
                    public void finishedExecution(SecurityRequestResultBean myBean) {
                        if(myBean.isSuccess()){
                            //-------------------------------------------------
                            try{
                                // The past-due search reuses the view-all permission and sets type
                                // 6.
                                requestBean.searchType = 6;
                                CloudServicesService service = WebServiceConnector.getWebServiceConnector(HouseAccountActivity.this);
                                service.setEventHandler( new LookupHouseAccountTask() );
                                service.getCloudHouseAccountsAsync(requestBean, null);
                            }catch (Exception ex){
                                ex.printStackTrace();
                            }
                            //-------------------------------------------------
                        } else {
                            if(!myBean.getCancelled()){
                                SecurityUtils.displayErrorMessage(HouseAccountActivity.this, myBean.getReturnCode());
                            }
                        }
                    }
                });

            } else if(button.getId() == R.id.house_viewall) {

                //---- check for proper access control
                SecurityUtils.isEmployeeAuthorized(HouseAccountActivity.this, SecurityUtils.HACCT_VIEW_ALL, new SecurityCallbackInterface() {
                    @Override
                    public void finishedExecution(SecurityRequestResultBean myBean) {
                        if(myBean.isSuccess()){
                            //-------------------------------------------------
                            try{
                                // View all runs the same type 1 search as the search menu's first
                                // row, under the same permission.
                                requestBean.searchType = 1;
                                CloudServicesService service = WebServiceConnector.getWebServiceConnector(HouseAccountActivity.this);
                                service.setEventHandler( new LookupHouseAccountTask() );
                                service.getCloudHouseAccountsAsync(requestBean, null);
                            }catch (Exception ex){
                                ex.printStackTrace();
                            }
                            //-------------------------------------------------
                        } else {
                            if(!myBean.getCancelled()){
                                SecurityUtils.displayErrorMessage(HouseAccountActivity.this, myBean.getReturnCode());
                            }
                        }
                    }
                });

            }
        }
    }



    /**
     * Whole-row click handler used on small screens. It offers settle, more actions or cancel for
     * the tapped row.
     */
    private class RowClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, final int outerRowPosition, long row) {

            //---- the definition of the dialog action items
            List<GenericDialogRowInterface> schedRows = new ArrayList<GenericDialogRowInterface>();
            schedRows.add(new GenericDialogRow(getString(R.string.house_acct_settle), R.drawable.icons_cash));
            schedRows.add(new GenericDialogRow(getString(R.string.house_acct_more), R.drawable.icons_houseacct));
            schedRows.add(new GenericDialogRow(getString(R.string.Cancel), R.drawable.icons_cancel));

            String message = getString(R.string.house_acct_action_title);
            final GenericCustomDialogKiosk listDlg2 = new GenericCustomDialogKiosk(HouseAccountActivity.this, schedRows, message);
            AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, final int pos, long id) {
                    listDlg2.dismissDialog();

                    // Nothing happens when the adapter has no object at that position. Cancel
                    // (index 2) has no branch and only closes the chooser.
                    if(listAdapter.getSelectedObject(outerRowPosition) != null){
                        if(pos == 0){
                            // Settle adds DEBIT_ICON_BASE so that processHAUpdateAction takes the
                            // payment path; for example, row 3 becomes 1000003.
                            processHAUpdateAction(outerRowPosition + DEBIT_ICON_BASE); // add 1 million to position to specify this is a debit entry
                        } else if(pos == 1){
                            processHAUpdateAction(outerRowPosition);
                        }
                    }
                }
            };
            listDlg2.setListViewOnClickListener(listener);
            listDlg2.showDialog();
        }
    }
}
