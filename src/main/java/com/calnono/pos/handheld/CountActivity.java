/*
 * Drives a cash-drawer count screen: the user enters how many of each bill and coin they hold,
 * plus an amount of other funds, and submits the count to activate a drawer, close it out or
 * recount it. Each denomination button goes through processCountInternal, which stores the chosen
 * button ID, face value and display views in shared fields. The number-entry callback then reads
 * those fields to save the count in mapCount and refresh the totals. Confirming builds a
 * CloudCountBean from mapCount and otherFunds and sends it through the web-service connector.
 * DrawerRelatedTaskTask shows progress, updates the persisted station details and offers receipt
 * printing before leaving the screen, and finish itself clears the drawer-screen flags that
 * onCreate sets.
 */
package com.calnono.pos.handheld;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.calnono.pos.cloud.database.SQLDatabaseHelper;
import com.calnono.pos.cloud.model.StationDetailsBean;
import com.calnono.pos.cloud.print.PrinterUtility;
import com.calnono.pos.cloud.services.CloudCountBean;
import com.calnono.pos.cloud.services.CloudEmployeeBean;
import com.calnono.pos.cloud.services.CloudRegisterDrawerBean;
import com.calnono.pos.cloud.services.CloudServicesService;
import com.calnono.pos.cloud.services.WSDLServiceEvents;
import com.calnono.pos.cloud.services.WebServiceConnector;
import com.calnono.pos.cloud.utils.ApplicationSession;
import com.calnono.pos.cloud.utils.CurrencyDialog;
import com.calnono.pos.cloud.utils.DialogCallbackInterface;
import com.calnono.pos.cloud.utils.GenericCustomDialogKiosk;
import com.calnono.pos.cloud.utils.NumberDialog;
import com.calnono.pos.cloud.utils.PrecisionProgressDialog;
import com.calnono.pos.cloud.utils.SecurityCallbackInterface;
import com.calnono.pos.cloud.utils.SecurityRequestResultBean;
import com.calnono.pos.cloud.utils.SecurityUtils;
import com.calnono.pos.cloud.utils.StationConfigSession;
import com.calnono.pos.customviews.GenericDialogRow;
import com.calnono.pos.customviews.GenericDialogRowInterface;

import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Count entry screen whose mode comes from the launching intent: a "cloudcountbean" extra means a
 * recount, otherwise the "open" flag picks activation over close-out.
 */
public class CountActivity extends BasicActivity {

    /**
     * Bill and coin button groups, of which processCountSelection shows only one at a time.
     */
    private View billPanel, coinPanel;
    /**
     * View ID of the denomination button last passed to processCountInternal; CountCallback uses
     * it as the key when it stores the entered count.
     */
    private int iCurrentSelection;
    /**
     * Count per denomination, keyed by the denomination button's view ID. A denomination with no
     * key counts as zero in the totals and is left unset in the submitted bean. With capacity 15
     * and load factor 1, all eleven denominations fit without a resize.
     */
    private Map<Integer, Integer> mapCount = new HashMap<Integer, Integer>(15, 1);
    private TextView tvTotalFunds;
    private TextView tvTotalBills;
    private TextView tvTotalCoins;
    private TextView tvOtherFunds;
    /**
     * Count and amount labels of the current denomination, swapped by processCountInternal and
     * written by CountCallback and populateWithCountBeanSetValue.
     */
    private TextView tvCurrentCount;
    private TextView tvCurrentTotal;
    /**
     * True when the screen activates a drawer and false when it reconciles one; it also picks the
     * permission that processCancel checks.
     */
    private boolean isActivate = false;
    /**
     * Formats amounts as a dollar string with two decimals, for example 12.5 becomes "$12.50"; the
     * format below omits the sign.
     */
    private DecimalFormat numFormat = new DecimalFormat("$0.00");
    private DecimalFormat numFormatNoCurrency = new DecimalFormat("0.00");
    /**
     * Face value of the current denomination, for example 0.25 for the quarter button, multiplied
     * by the entered count to show that row's amount.
     */
    private double dCurrentFaceValue;
    /**
     * Employee code from the intent. getCountBean may replace it with the logged-in employee's
     * code when no local employee record matches.
     */
    private long employeeCD;
    /**
     * Amount of funds other than bills and coins, added into every total and sent as both the
     * other total and the other count.
     */
    private double otherFunds;
    /**
     * Name written by getCountBean and later used when a successful closure records the register
     * discrepancy.
     */
    private String employeeName = "";
    private SQLDatabaseHelper sqlDatabaseHelper;
    /**
     * Drawer code from the intent, sent as the register drawer code when closing out (not when
     * recounting).
     */
    private long bankCode;
    private CloudCountBean recountBean;
    /**
     * Result of the last drawer web-service call, kept so that receipt printing can pass it to the
     * printer.
     */
    private CloudRegisterDrawerBean registerDrawerBean;
    private int currentPanel = R.layout.main_ordering_panel;
    /**
     * One shared callback for every count dialog; it depends on the selection fields being current
     * when the dialog returns.
     */
    private CountCallback countCallBack = new CountCallback();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views below come from this layout, so they must be looked up after setContentView
        // and before populateWithRecountBean uses them.
        setContentView(R.layout.tablet_activity_bank_count2);

        tvTotalFunds = (TextView) findViewById(R.id.count_totalfunds);
        tvTotalBills = (TextView) findViewById(R.id.count_billstotal);
        tvTotalCoins = (TextView) findViewById(R.id.count_cointotal);
        tvOtherFunds = (TextView) findViewById(R.id.count_otherfundstotal);
        billPanel = findViewById(R.id.count_billpanel);
        coinPanel = findViewById(R.id.count_coinspanel);

        sqlDatabaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());

        // Keeps the display on while counting; finish clears this flag again.
        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        employeeCD = getIntent().getLongExtra("employeeCD", 0L);
        bankCode = getIntent().getLongExtra("bankcode", 0L);

        // A non-null bean means this is a recount and decides which confirm path
        // processCompleteCount takes.
        recountBean = (CloudCountBean) getIntent().getSerializableExtra("cloudcountbean");

        StationDetailsBean stationDetailsBean = StationConfigSession.getStationDetailsBean();
        // Records the employee now acting on the drawer; finish and processCancel reset it to
        // zero.
        stationDetailsBean.setLastActionEmployeeCD(employeeCD);

        // Runs before the activation branch below, so a positive default starting amount replaces
        // the other amount taken from the recount bean.
        if (recountBean != null) {
            populateWithRecountBean();
        }

        isActivate = getIntent().getBooleanExtra("open", false);
        // Activation mode hides the exact close-out button, which only makes sense when closing a
        // drawer.
        if (isActivate) {
            findViewById(R.id.count_exact_btn).setVisibility(View.GONE);
            ((TextView) findViewById(R.id.count_title)).setText(getString(R.string.count_activate_drawer));
            stationDetailsBean.setOnDrawerActivationScreen(true);

            // Set and display the default start amount.
            double defaultAmount = sqlDatabaseHelper.getDefaultStartingAmount();
            // A default of zero or less leaves other funds at their current value; a positive
            // default sets the field and its text only, and the totals labels update on the next
            // updateTotals call.
            if (defaultAmount > 0.0D) {
                tvOtherFunds.setText(numFormatNoCurrency.format(defaultAmount));
                otherFunds = defaultAmount;
            }
        }
        else {
            ((TextView) findViewById(R.id.count_title)).setText(getString(R.string.count_close_drawer));
            // Flags the station as on the reconcile screen so that state is saved with the station
            // details.
            stationDetailsBean.setOnDrawerReconcileScreen(true);
        }

        // Saves the screen flags and last-action employee set above before the printer no-sale
        // action runs.
        StationConfigSession.persistStationBean();
        PrinterUtility.processNoSale(this);
    }

    /**
     * This method will auto select the counts from the incoming bean.
     */
    private void populateWithRecountBean() {

        // Each pair selects a denomination without opening the input dialog, which points the
        // current-count fields at that row, and then writes the bean's count into mapCount and the
        // row labels. The select call must come first or the value would land under the previous
        // denomination.
        this.processCountInternal(R.id.count_100, false);
        this.populateWithCountBeanSetValue(recountBean.getCount100());
        this.processCountInternal(R.id.count_50, false);
        this.populateWithCountBeanSetValue(recountBean.getCount50());
        this.processCountInternal(R.id.count_20, false);
        this.populateWithCountBeanSetValue(recountBean.getCount20());
        this.processCountInternal(R.id.count_10, false);
        this.populateWithCountBeanSetValue(recountBean.getCount10());
        this.processCountInternal(R.id.count_5, false);
        this.populateWithCountBeanSetValue(recountBean.getCount5());
        this.processCountInternal(R.id.count_1, false);
        this.populateWithCountBeanSetValue(recountBean.getCount1());

        this.processCountInternal(R.id.count_50c, false);
        this.populateWithCountBeanSetValue(recountBean.getCount50c());
        this.processCountInternal(R.id.count_25c, false);
        this.populateWithCountBeanSetValue(recountBean.getCount25c());
        this.processCountInternal(R.id.count_10c, false);
        this.populateWithCountBeanSetValue(recountBean.getCount10c());
        this.processCountInternal(R.id.count_5c, false);
        this.populateWithCountBeanSetValue(recountBean.getCount5c());
        this.processCountInternal(R.id.count_1c, false);
        this.populateWithCountBeanSetValue(recountBean.getCount1c());

        // Other funds come straight from the bean; the single updateTotals call below then
        // refreshes every total once all rows are filled.
        this.otherFunds = recountBean.getCountOther();

        this.updateTotals();
    }

    /**
     * Stores a count for the denomination last chosen by processCountInternal and shows its row,
     * for example count 3 on the twenty shows "$60.00"; it does not refresh the overall totals.
     */
    private void populateWithCountBeanSetValue(int count) {

        mapCount.put(iCurrentSelection, count);
        tvCurrentCount.setText(MessageFormat.format(getString(R.string.count_format), String.valueOf(count)));
        tvCurrentTotal.setText(numFormat.format(dCurrentFaceValue * count));

    }

    /**
     * Every exit through finish, including logout, closing out and cancelling, clears the
     * drawer-screen flags and the last-action employee and saves them.
     */
    @Override
    public void finish() {
        StationDetailsBean stationDetailsBean = StationConfigSession.getStationDetailsBean();
        stationDetailsBean.setOnDrawerActivationScreen(false);
        stationDetailsBean.setOnDrawerReconcileScreen(false);
        stationDetailsBean.setLastActionEmployeeCD(0L);
        StationConfigSession.persistStationBean();

        getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.finish();
    }

    @Override
    public void onResume() {
        super.onResume();

        setEmployeeAndNotificationBar();
    }

    @Override
    public void processLogout(View v) {
        Intent intent = new Intent(this, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        overridePendingTransition(R.anim.fadein_anim, R.anim.fadeout_anim);
        finish();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Returning true after the empty onBackPressed consumes the back key, so the screen cannot
        // be left this way.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }

        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // User cannot exit mid process
    }

    /**
     * The bills button shows the bill panel; any other view that calls this shows the coin panel.
     */
    public void processCountSelection(View v) {

        if (v.getId() == R.id.count_bills) {
            billPanel.setVisibility(View.VISIBLE);
            coinPanel.setVisibility(View.GONE);
        }
        else {
            billPanel.setVisibility(View.GONE);
            coinPanel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Click handler for the denomination buttons; it always opens the number dialog.
     */
    public void processCount(View v) {
        processCountInternal(v.getId(), true);
    }

    /**
     * Points the shared selection fields (ID, face value, count and amount labels) at one
     * denomination and, if asked, opens a number dialog seeded with the stored count. The answer
     * comes back through countCallBack, which relies on these fields. An ID that no case matches
     * leaves the face value and labels from the previous selection.
     */
    private void processCountInternal(int resId, boolean displayInputDialog) {

        iCurrentSelection = resId;

        // Get string denomination name and image
        int stringDenomination = 0;
        boolean bCoin = false;
        int imageId = 0;
        // Each case maps one button ID to its name, icon, face value and the two labels in its
        // row. Cases that set bCoin are coins, which changes the icon size in the dialog.
        switch (iCurrentSelection) {
            case R.id.count_100:
                stringDenomination = R.string.count_100;
                imageId = R.drawable.count_100;
                dCurrentFaceValue = 100D;
                tvCurrentCount = (TextView) findViewById(R.id.count_100count);
                tvCurrentTotal = (TextView) findViewById(R.id.count_100text);
                break;
            case R.id.count_50:
                stringDenomination = R.string.count_50;
                imageId = R.drawable.count_50;
                dCurrentFaceValue = 50D;
                tvCurrentCount = (TextView) findViewById(R.id.count_50count);
                tvCurrentTotal = (TextView) findViewById(R.id.count_50text);
                break;
            case R.id.count_20:
                stringDenomination = R.string.count_20;
                dCurrentFaceValue = 20D;
                imageId = R.drawable.count_20;
                tvCurrentCount = (TextView) findViewById(R.id.count_20count);
                tvCurrentTotal = (TextView) findViewById(R.id.count_20text);
                break;
            case R.id.count_10:
                stringDenomination = R.string.count_10;
                dCurrentFaceValue = 10D;
                imageId = R.drawable.count_10;
                tvCurrentCount = (TextView) findViewById(R.id.count_10count);
                tvCurrentTotal = (TextView) findViewById(R.id.count_10text);
                break;
            case R.id.count_5:
                stringDenomination = R.string.count_5;
                dCurrentFaceValue = 5D;
                imageId = R.drawable.count_5;
                tvCurrentCount = (TextView) findViewById(R.id.count_5count);
                tvCurrentTotal = (TextView) findViewById(R.id.count_5text);
                break;
            case R.id.count_1:
                stringDenomination = R.string.count_1;
                dCurrentFaceValue = 1D;
                imageId = R.drawable.count_1;
                tvCurrentCount = (TextView) findViewById(R.id.count_1count);
                tvCurrentTotal = (TextView) findViewById(R.id.count_1text);
                break;
            case R.id.count_1c:
                bCoin = true;
                stringDenomination = R.string.count_1c;
                imageId = R.drawable.count_1c;
                dCurrentFaceValue = 0.01D;
                tvCurrentCount = (TextView) findViewById(R.id.count_1ccount);
                tvCurrentTotal = (TextView) findViewById(R.id.count_1ctext);
                break;
            case R.id.count_5c:
                bCoin = true;
                stringDenomination = R.string.count_5c;
                imageId = R.drawable.count_5c;
                dCurrentFaceValue = 0.05D;
                tvCurrentCount = (TextView) findViewById(R.id.count_5ccount);
                tvCurrentTotal = (TextView) findViewById(R.id.count_5ctext);
                break;
            case R.id.count_10c:
                bCoin = true;
                stringDenomination = R.string.count_10c;
                imageId = R.drawable.count_10c;
                dCurrentFaceValue = 0.10D;
                tvCurrentCount = (TextView) findViewById(R.id.count_10ccount);
                tvCurrentTotal = (TextView) findViewById(R.id.count_10ctext);
                break;
            case R.id.count_25c:
                bCoin = true;
                stringDenomination = R.string.count_25c;
                imageId = R.drawable.count_25c;
                dCurrentFaceValue = 0.25D;
                tvCurrentCount = (TextView) findViewById(R.id.count_25ccount);
                tvCurrentTotal = (TextView) findViewById(R.id.count_25ctext);
                break;
            case R.id.count_50c:
                bCoin = true;
                stringDenomination = R.string.count_50c;
                imageId = R.drawable.count_50c;
                dCurrentFaceValue = 0.50D;
                tvCurrentCount = (TextView) findViewById(R.id.count_50ccount);
                tvCurrentTotal = (TextView) findViewById(R.id.count_50ctext);
                break;
        }

        String sDenomination = stringDenomination != 0 ? getString(stringDenomination) : null;

        // Get the integer value, either exists or lookup, default 0
        int currentValue = 0;
        // A denomination not yet entered starts the dialog at zero.
        if (mapCount.containsKey(iCurrentSelection)) {
            currentValue = mapCount.get(iCurrentSelection);
        }

        if (displayInputDialog) {
            // Dialog seeded with the current count for this denomination.
            NumberDialog dialog = new NumberDialog(CountActivity.this, "", currentValue, 5);

            // Coin icons are drawn square at 36 by 36, bill icons at 50 by 25.
            if (bCoin) {
                dialog.setCustomIcon(imageId, 36, 36);
            }
            else {
                dialog.setCustomIcon(imageId, 50, 25);
            }

            // The dialog closes itself when it returns a value, so CountCallback does not dismiss
            // it.
            dialog.dismissOnCallback(true);
            dialog.setCallback(countCallBack);
            dialog.showDialog();
        }
    }

    /**
     * Recomputes bill, coin and overall totals from mapCount and otherFunds. For example, three
     * twenties, four quarters and 50.00 other give bills 60.00, coins 1.00 and a total of
     * "$111.00". It uses the same face values as getCountBean, so both must change together.
     */
    private void updateTotals() {
        double dBillTotal = 0D;
        double dCoinTotal = 0D;
        // Keys that match no case are skipped, so only the eleven denomination IDs add to a total.
        for (Integer integer : mapCount.keySet()) {
            switch (integer) {
                case R.id.count_1: {
                    dBillTotal += mapCount.get(integer) * 1;
                    break;
                }
                case R.id.count_5: {
                    dBillTotal += mapCount.get(integer) * 5;
                    break;
                }
                case R.id.count_10: {
                    dBillTotal += mapCount.get(integer) * 10;
                    break;
                }
                case R.id.count_20: {
                    dBillTotal += mapCount.get(integer) * 20;
                    break;
                }
                case R.id.count_50: {
                    dBillTotal += mapCount.get(integer) * 50;
                    break;
                }
                case R.id.count_100: {
                    dBillTotal += mapCount.get(integer) * 100;
                    break;
                }
                case R.id.count_1c: {
                    dCoinTotal += mapCount.get(integer) * 0.01D;
                    break;
                }
                case R.id.count_5c: {
                    dCoinTotal += mapCount.get(integer) * 0.05D;
                    break;
                }
                case R.id.count_10c: {
                    dCoinTotal += mapCount.get(integer) * 0.10D;
                    break;
                }
                case R.id.count_25c: {
                    dCoinTotal += mapCount.get(integer) * 0.25D;
                    break;
                }
                case R.id.count_50c: {
                    dCoinTotal += mapCount.get(integer) * 0.50D;
                    break;
                }
            }
        }

        tvTotalFunds.setText(numFormat.format(dBillTotal + dCoinTotal + otherFunds));
        tvTotalBills.setText(numFormatNoCurrency.format(dBillTotal));
        tvTotalCoins.setText(numFormatNoCurrency.format(dCoinTotal));
        tvOtherFunds.setText(numFormatNoCurrency.format(otherFunds));
    }

    /**
     * Sets the other-funds amount. When some is already entered, a menu offers adding to it,
     * replacing it or cancelling; otherwise a currency dialog seeded with the current amount
     * replaces it directly.
     */
    public void processCountAdd(View v) {
        if (otherFunds > 0.0D) {
            List<GenericDialogRowInterface> popUpList = new ArrayList<GenericDialogRowInterface>();
            popUpList.add(new GenericDialogRow(getString(R.string.count_other_funds_add), R.drawable.icons_roundgreenplus));
            popUpList.add(new GenericDialogRow(getString(R.string.count_other_funds_replace), R.drawable.icons_update_totalfunds));
            popUpList.add(new GenericDialogRow(getString(R.string.cart_cancel), R.drawable.icons_cancel));
            final GenericCustomDialogKiosk countDialog = new GenericCustomDialogKiosk(this, popUpList,
                    getString(R.string.count_other_funds_title));
            countDialog.show();
            countDialog.setListViewOnClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Only rows above the last one act, so the final Cancel row just closes the
                    // menu.
                    if (parent.getCount() > position + 1) {
                        countDialog.dismissDialog();
                        if (position == 0) {
                            // The add option opens the dialog at zero and adds the result, for
                            // example 20.00 plus 5.00 gives 25.00.
                            final CurrencyDialog dialog = new CurrencyDialog(CountActivity.this,
                                    getString(R.string.count_other_title), -1D, 0D);
                            dialog.setCallback(new DialogCallbackInterface() {
                                @Override
                                public void requestComplete(String input) {

                                }

                                @Override
                                public void requestComplete(double resultValue) {
                                    dialog.dismissDialog();
                                    otherFunds += resultValue;
                                    updateTotals();
                                }
                            });
                            dialog.showDialog();

                        }
                        else if (position == 1) {
                            // The replace option opens the dialog at the current amount and
                            // overwrites it with the result.
                            final CurrencyDialog dialog = new CurrencyDialog(CountActivity.this,
                                    getString(R.string.count_other_title), -1D, otherFunds);
                            dialog.setCallback(new DialogCallbackInterface() {
                                @Override
                                public void requestComplete(String input) {

                                }

                                @Override
                                public void requestComplete(double resultValue) {
                                    dialog.dismissDialog();
                                    otherFunds = resultValue;
                                    updateTotals();
                                }
                            });
                            dialog.showDialog();
                        }
                    }
                    // Closes the menu after any row, including Cancel.
                    countDialog.dismissDialog();
                }
            });
        }
        else {
            // With no other funds yet, there is nothing to add to, so the entry simply sets the
            // amount.
            final CurrencyDialog currencyDialog = new CurrencyDialog(CountActivity.this, getString(R.string.count_other_title), -1D,
                    otherFunds);
            currencyDialog.setCallback(new DialogCallbackInterface() {
                @Override
                public void requestComplete(String input) {
                    // Not used
                }

                @Override
                public void requestComplete(double resultValue) {
                    currencyDialog.dismissDialog();
                    otherFunds = resultValue;
                    updateTotals();
                }
            });
            currencyDialog.showDialog();
        }
    }

    /**
     * Exact close-out needs the quick sign-out permission. It then confirms a closure of type 2,
     * which marks the count as an exact close-out; a cancelled check shows no error.
     */
    public void processExactClose(View v) {

        SecurityUtils.isEmployeeAuthorized(this, SecurityUtils.DRW_QUICK_SIGN_OUT, new SecurityCallbackInterface() {
            @Override
            public void finishedExecution(SecurityRequestResultBean result) {
                if (result.isSuccess())
                    displayConfirmClosure(2);
                else if (!result.getCancelled())
                    SecurityUtils.displayErrorMessage(CountActivity.this, result.getReturnCode());
            }

        });
    }

    /**
     * Picks the confirmation by mode: recount first, then activation, otherwise a normal closure
     * of type 1.
     */
    public void processCompleteCount(View v) {
        if (recountBean != null) {
            displayConfirmRecount();
        }
        else if (isActivate) {
            displayConfirmActivate();
        }
        else {
            displayConfirmClosure(1);
        }
    }

    /**
     * Builds a new count bean on each call from mapCount, otherFunds, the employee and the station
     * details, with the same totals as updateTotals. Side effects: it sets employeeName and may
     * replace employeeCD. It is called at confirm time, for each receipt printed and when opening
     * the discrepancy screen.
     */
    private CloudCountBean getCountBean() {
        CloudCountBean countBean = new CloudCountBean();

        double dBillTotal = 0D;
        double dCoinTotal = 0D;
        // Only denominations present in mapCount get a count set; the rest keep the bean's
        // defaults.
        for (Integer integer : mapCount.keySet()) {
            switch (integer) {
                case R.id.count_1: {
                    countBean.setCount1(mapCount.get(integer));
                    dBillTotal += mapCount.get(integer) * 1;
                    break;
                }
                case R.id.count_5: {
                    countBean.setCount5(mapCount.get(integer));
                    dBillTotal += mapCount.get(integer) * 5;
                    break;
                }
                case R.id.count_10: {
                    countBean.setCount10(mapCount.get(integer));
                    dBillTotal += mapCount.get(integer) * 10;
                    break;
                }
                case R.id.count_20: {
                    countBean.setCount20(mapCount.get(integer));
                    dBillTotal += mapCount.get(integer) * 20;
                    break;
                }
                case R.id.count_50: {
                    countBean.setCount50(mapCount.get(integer));
                    dBillTotal += mapCount.get(integer) * 50;
                    break;
                }
                case R.id.count_100: {
                    countBean.setCount100(mapCount.get(integer));
                    dBillTotal += mapCount.get(integer) * 100;
                    break;
                }
                case R.id.count_1c: {
                    countBean.setCount1c(mapCount.get(integer));
                    dCoinTotal += mapCount.get(integer) * 0.01D;
                    break;
                }
                case R.id.count_5c: {
                    countBean.setCount5c(mapCount.get(integer));
                    dCoinTotal += mapCount.get(integer) * 0.05D;
                    break;
                }
                case R.id.count_10c: {
                    countBean.setCount10c(mapCount.get(integer));
                    dCoinTotal += mapCount.get(integer) * 0.10D;
                    break;
                }
                case R.id.count_25c: {
                    countBean.setCount25c(mapCount.get(integer));
                    dCoinTotal += mapCount.get(integer) * 0.25D;
                    break;
                }
                case R.id.count_50c: {
                    countBean.setCount50c(mapCount.get(integer));
                    dCoinTotal += mapCount.get(integer) * 0.50D;
                    break;
                }
            }
        }

        countBean.setTotalBills(dBillTotal);
        countBean.setTotalCoins(dCoinTotal);
        countBean.setTotalOther(otherFunds);

        countBean.setCountOther(otherFunds);

        countBean.setTotalFunds(dBillTotal + dCoinTotal + otherFunds);

        CloudEmployeeBean employeeBean = sqlDatabaseHelper.getEmployeeBean(employeeCD);
        // When no employee record matches the stored code, the logged-in employee is used, and
        // their code replaces employeeCD for later calls.
        if (employeeBean == null) {
            employeeBean = ApplicationSession.getInstance().getLoggedInEmployee();
            employeeCD = employeeBean.getEmployeeCD();
        }
        countBean.setEmployeeID(employeeCD);
        countBean.setEmployeeName(employeeBean.getEmpName());
        employeeName = employeeBean.getEmpName();

        // Station name and licence station code come from the persisted station details at build
        // time.
        StationDetailsBean stationDetailsBean = StationConfigSession.getStationDetailsBean();
        countBean.setStationNM(stationDetailsBean.getStationName());
        countBean.setStationCode(stationDetailsBean.getLicenseStationCode());
        return countBean;
    }

    
    /**
     * Delegates to the printer utility's no-sale action that goes through the security check.
     */
    public void processOpenDrawer(View v) {
    	PrinterUtility.processNoSaleWithSecurity(this);
    }
    
    
    /**
     * Receives the number dialog's result for the denomination last chosen by
     * processCountInternal.
     */
    private class CountCallback implements DialogCallbackInterface {

        @Override
        public void requestComplete(String input) {
            // Not used
        }

        @Override
        public void requestComplete(double resultValue) {

            // The dialog returns a double, and the cast drops any fraction, for example 12.0
            // becomes 12.
            int currentValue = (int) resultValue;
            mapCount.put(iCurrentSelection, currentValue);

            tvCurrentCount.setText(MessageFormat.format(getString(R.string.count_format), String.valueOf(currentValue)));

            // Row amount is face value times count, for example 0.25 times 12 shows "$3.00";
            // updateTotals then refreshes the totals.
            tvCurrentTotal.setText(numFormat.format(dCurrentFaceValue * currentValue));

            updateTotals();
        }

    }

    /**
     * Event handler for one drawer web-service call. actionType 1 is activation and 2 is closure;
     * recounts also use 2. It shows a spinner while the call runs, writes the returned drawer
     * state into the station details, then opens the print-and-continue dialog. The handler must
     * be set on the connector before the async call starts.
     */
    private class DrawerRelatedTaskTask implements WSDLServiceEvents {

        private int actionType;
        private ProgressDialog progressDialog;

        public DrawerRelatedTaskTask(int actionType) {
            this.actionType = actionType;
        }

        @Override
        public void startedRequest() {
            // Posted with runOnUiThread so the dialog is built on the UI thread, whichever thread
            // reports the start.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressDialog = new PrecisionProgressDialog(CountActivity.this);
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    // Only types 1 and 2 set a message; any other type shows the spinner without
                    // text.
                    if (actionType == 1)
                        progressDialog.setMessage(getString(R.string.banking_open_drawer_status));
                    else if (actionType == 2)
                        progressDialog.setMessage(getString(R.string.banking_close_drawer_status));
                    progressDialog.setIndeterminate(true);
                    // Not cancelable, so the user cannot dismiss the spinner while the request
                    // runs.
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                }
            });
        }

        @Override
        public void requestFinished(String tag, Object object) {

            // Kept in the activity field because receipt printing later passes it to the printer;
            // a null result skips all state changes and only dismisses the spinner.
            registerDrawerBean = (CloudRegisterDrawerBean) object;
            if (registerDrawerBean != null) {
                if (!registerDrawerBean.isSuccess()) {
                    // On a failed call, a positive drawer code in the reply still updates the
                    // station's open state, drawer code and name before the error shows.
                    if (registerDrawerBean.getRegisterDrawerOccurCD() > 0) {
                        StationDetailsBean stationDetailsBean = StationConfigSession.getStationDetailsBean();
                        stationDetailsBean.setRegisterOpen(registerDrawerBean.isOpen());
                        stationDetailsBean.setRegisterDrawerCode(registerDrawerBean.getRegisterDrawerOccurCD());
                        stationDetailsBean.setStationName(registerDrawerBean.getStationNM());
                        StationConfigSession.persistStationBean();
                    }

                    displayErrorMessage(registerDrawerBean.getResultMessage(), true);
                }
                else {

                    StationDetailsBean stationDetailsBean = StationConfigSession.getStationDetailsBean();
                    stationDetailsBean.setRegisterOpen(registerDrawerBean.isOpen());
                    stationDetailsBean.setRegisterDrawerCode(registerDrawerBean.getRegisterDrawerOccurCD());
                    stationDetailsBean.setStationName(registerDrawerBean.getStationNM());

                    // Only a closure records the discrepancy, with the current time and the
                    // employee name set by getCountBean when the count was confirmed.
                    if (actionType == 2) {
                        stationDetailsBean.setRegisterDescripancy(registerDrawerBean.getRegisterDrawerOccurCD(), System.currentTimeMillis(),
                                registerDrawerBean.getRegDescripancy(), employeeName);
                    }

                    StationConfigSession.persistStationBean();

                    // The print dialog is shown only on success; on failure this screen stays open
                    // with the error.
                    processPrintOptions();
                }
            }

            // Dismisses only when the activity is alive and the spinner is showing. This method,
            // endedRequest and finishedWithException all try it, and the isShowing check makes
            // later attempts do nothing.
            if (!isDestroyed() && progressDialog != null && progressDialog.isShowing()) {
                try {
                    progressDialog.dismiss();
                }
                catch (Exception ex) {
                    // Do nothing
                }
            }
        }

        @Override
        public void endedRequest() {
            if (!isDestroyed() && progressDialog != null && progressDialog.isShowing()) {
                try {
                    progressDialog.dismiss();
                }
                catch (Exception ex) {
                    // Do nothing
                }
            }

        }

        @Override
        public void finishedWithException(Exception e) {

            if (!isDestroyed() && progressDialog != null && progressDialog.isShowing()) {
                try {
                    progressDialog.dismiss();
                }
                catch (Exception ex) {
                    // Do nothing
                }
            }

            // A failed request shows the error with a null message after the spinner is gone.
            displayErrorMessage(null, true);
        }

        /**
         * Builds the post-submit dialog: one print row per enabled receipt printer, then Done.
         * With one printer enabled, a single plain print row carries that printer's option. With
         * several, each gets a numbered row; for example receipts 1 and 3 give "rprint1",
         * "rprint3" and Done. Any dismissal of this dialog leaves the screen.
         */
        public void processPrintOptions() {

            StationDetailsBean stationDetailsBean = StationConfigSession.getStationDetailsBean();

            // Counts how many of the three receipt printers are enabled to choose between the
            // single-row and numbered layouts.
            int receiptCount = 0;
            receiptCount = stationDetailsBean.getEnableReceipt1() ? receiptCount + 1 : receiptCount;
            receiptCount = stationDetailsBean.getEnableReceipt2() ? receiptCount + 1 : receiptCount;
            receiptCount = stationDetailsBean.getEnableReceipt3() ? receiptCount + 1 : receiptCount;

            List<GenericDialogRowInterface> popUpList = new ArrayList<GenericDialogRowInterface>();

            if (receiptCount > 0) {

                if (receiptCount == 1) {
                    // Starts at the third printer and switches to the first enabled one, checked
                    // in order 1, 2, 3.
                    String optionString = "rprint3";
                    if (stationDetailsBean.getEnableReceipt1()) {
                        optionString = "rprint1";
                    }
                    else if (stationDetailsBean.getEnableReceipt2()) {
                        optionString = "rprint2";
                    }
                    else if (stationDetailsBean.getEnableReceipt3()) {
                        optionString = "rprint3";
                    }
                    String print = getString(R.string.print_caps);
                    popUpList.add(new GenericDialogRow(print, R.drawable.icons_printer, optionString));
                }
                else {

                    if (stationDetailsBean.getEnableReceipt1()) {
                        String optionString = "rprint1";
                        String print1 = getString(R.string.print_caps_1);
                        popUpList.add(new GenericDialogRow(print1, R.drawable.icons_printer, optionString));
                    }

                    if (stationDetailsBean.getEnableReceipt2()) {
                        String optionString = "rprint2";
                        String print2 = getString(R.string.print_caps_2);
                        popUpList.add(new GenericDialogRow(print2, R.drawable.icons_printer, optionString));
                    }

                    if (stationDetailsBean.getEnableReceipt3()) {
                        String optionString = "rprint3";
                        String print3 = getString(R.string.print_caps_3);
                        popUpList.add(new GenericDialogRow(print3, R.drawable.icons_printer, optionString));
                    }
                }

            }

            // Done is always the last row, which the click handler below treats as the close
            // action.
            String done = getString(R.string.Done);
            popUpList.add(new GenericDialogRow(done, R.drawable.complete));
            String title = getString(R.string.recall_dialog_more_options);
            // Overrides dismissDialog so closing the dialog by any route moves on: a closure opens
            // the discrepancy screen with a fresh count bean, and activation returns home. Both
            // clear the activities above the target and finish this one.
            final GenericCustomDialogKiosk orderTypeSelDialog = new GenericCustomDialogKiosk(CountActivity.this, popUpList, title) {
                @Override
                public void dismissDialog() {
                    super.dismissDialog();
                    if (actionType == 2) {
                        Intent intentClosure = new Intent(CountActivity.this, BankDescrepancyActivity.class);
                        intentClosure.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intentClosure.putExtra("cloudcountbean", getCountBean());
                        startActivity(intentClosure);
                        overridePendingTransition(R.anim.fadein_anim, R.anim.fadeout_anim);
                        finish();
                    }
                    else {
                        Intent intent = new Intent(CountActivity.this, HomeActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        overridePendingTransition(R.anim.fadein_anim, R.anim.fadeout_anim);
                        finish();
                    }
                }
            };
            orderTypeSelDialog.show();

            orderTypeSelDialog.setListViewOnClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Any row above the last prints and keeps the dialog open, so several receipts
                    // can be printed before pressing Done.
                    if (parent.getCount() > position + 1) {
                        View textViewTag = view.findViewById(R.id.generic_dialog_text);
                        // Reads the row's text view tag, which it expects to hold one of the
                        // "rprint" option strings; a null or other tag prints nothing.
                        String tagString = (String) textViewTag.getTag();

                        if (tagString != null && tagString.indexOf("rprint") >= 0) {
                            try {

                                // Maps the option to a printer number, with printer 1 for
                                // "rprint1" or any other "rprint" tag.
                                int printer = 1;
                                if (tagString.equals("rprint2"))
                                    printer = 2;
                                else if (tagString.equals("rprint3"))
                                    printer = 3;
                                // Builds a fresh count bean and prints on a background thread with
                                // the stored drawer result.
                                printCountReceipt(getCountBean(), registerDrawerBean, printer);

                            }
                            catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                    else {
                        orderTypeSelDialog.dismissDialog();
                    }
                }
            });
        }

    }

    /**
     * Confirms a recount and, on OK, sends it as a closure with handler type 2, using the drawer
     * code saved in the station details rather than the intent's bank code.
     */
    private void displayConfirmRecount() {

        final GenericCustomDialogKiosk builder = new GenericCustomDialogKiosk(this,
                getString(R.string.banking_recount_finish));
        builder.setTitle(getString(R.string.banking_recount_drawer));
        builder.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.OK), new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    builder.dismissDialog();

                    CloudServicesService serviceConnector = WebServiceConnector.getWebServiceConnector(CountActivity.this);
                    // The handler is set before the async call so the request's events reach it.
                    serviceConnector.setEventHandler(new DrawerRelatedTaskTask(2));

                    CloudCountBean countBean = getCountBean();
                    StationDetailsBean stationDetailsBean = StationConfigSession.getStationDetailsBean();
                    countBean.setRegisterDrawerOccurCD(stationDetailsBean.getRegisterDrawerCode());

                    // Any exception while building or sending is only printed, and the confirm
                    // dialog is already gone.
                    serviceConnector.processBankClosureAsync(countBean);

                }
                catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
        builder.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.Cancel_caps), (View.OnClickListener) null);
        builder.show();
    }

    /**
     * Confirms activation and, on OK, sends the count with handler type 1; no drawer code is set
     * on the bean.
     */
    private void displayConfirmActivate() {

        final GenericCustomDialogKiosk builder = new GenericCustomDialogKiosk(this, getString(R.string.banking_count_finish));
        builder.setTitle(getString(R.string.banking_notification_title));
        builder.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.OK), new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                builder.dismissDialog();

                try {

                    CloudServicesService serviceConnector = WebServiceConnector.getWebServiceConnector(CountActivity.this);
                    serviceConnector.setEventHandler(new DrawerRelatedTaskTask(1));

                    CloudCountBean countBean = getCountBean();

                    serviceConnector.processBankActivationAsync(countBean);

                }
                catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
        });
        builder.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.Cancel_caps), (View.OnClickListener) null);
        builder.show();
    }

    /**
     * Confirms a close-out and, on OK, sends the count as a closure with handler type 2 for the
     * drawer code from the intent. closureType 2 marks an exact close-out; type 1 sends a normal
     * closure.
     */
    private void displayConfirmClosure(final int closureType) {

        final GenericCustomDialogKiosk builder = new GenericCustomDialogKiosk(this, getString(R.string.banking_count_close_finish));
        builder.setTitle(getString(R.string.banking_notification_title));
        builder.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.OK), new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    builder.dismissDialog();

                    CloudCountBean countBean = getCountBean();
                    if (closureType == 2)
                        countBean.setExactCloseOut(true);

                    CloudServicesService serviceConnector = WebServiceConnector.getWebServiceConnector(CountActivity.this);
                    serviceConnector.setEventHandler(new DrawerRelatedTaskTask(2));

                    // Closures use the bank code taken from the intent in onCreate.
                    countBean.setRegisterDrawerOccurCD(bankCode);
                    serviceConnector.processBankClosureAsync(countBean);

                }
                catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
        });
        builder.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.Cancel_caps), (View.OnClickListener) null);
        builder.show();
    }

    /**
     * Prints the count receipt on a new thread so the UI stays responsive; a printing exception is
     * only printed to the log.
     */
    protected void printCountReceipt(final CloudCountBean countBean, final CloudRegisterDrawerBean registerBean, final int receiptPrinter) {
        Thread printThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    PrinterUtility.printMoneyCount(CountActivity.this, countBean, registerBean, receiptPrinter);
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });

        printThread.start();
    }

    /**
     * Cancelling needs a permission matching the mode: cancel activation or cancel reconcile. On
     * success it clears the drawer-screen flags and logs out; a cancelled check shows no error.
     */
    public void processCancel(View v) {

        int code = SecurityUtils.DRW_CNCL_ACTIVATION_DRW;

        if (!isActivate)
            code = SecurityUtils.DRW_CNCL_RECONCILE_DRW;

        SecurityUtils.isEmployeeAuthorized(this, code, new SecurityCallbackInterface() {
            @Override
            public void finishedExecution(SecurityRequestResultBean result) {
                if (result.isSuccess()) {

                    // Cleared and saved here before logout, and finish clears them again on the
                    // way out.
                    StationDetailsBean stationDetailsBean = StationConfigSession.getStationDetailsBean();
                    stationDetailsBean.setOnDrawerActivationScreen(false);
                    stationDetailsBean.setOnDrawerReconcileScreen(false);
                    stationDetailsBean.setLastActionEmployeeCD(0L);
                    StationConfigSession.persistStationBean();

                    processLogout(null);
                }
                else if (!result.getCancelled())
                    SecurityUtils.displayErrorMessage(CountActivity.this, result.getReturnCode());
            }

        });
    }

}
