/*
 * Lists card sales for a bank or register drawer and lets staff change the gratuity on any of
 * them. Staff can find a sale by scanning a ticket, filtering by employee or viewing totals.
 * Fetched sales pass through RecallCreditCardSaleBeansTask into handleRefreshViewCallback, which
 * keeps the full list in originalListBeans and the shown subset in selectedListBeans, then
 * rebuilds the list adapter. A gratuity edit goes through an optional other-bank confirmation, a
 * currency dialog and an authorization check whose level depends on the tip percentage. It then
 * goes to the service directly or, for payment driver 3, through a service pre-check, a PAX
 * terminal adjustment and a second service call. Each service call uses a WSDLServiceEvents
 * handler that shows and dismisses a spinner and turns card-swipe key tracking off and then
 * restores it.
 */
package com.calnono.pos.handheld;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.calnono.ecm.utils.CreditCardUtils;
import com.calnono.pos.cloud.database.SQLDatabaseHelper;
import com.calnono.pos.cloud.model.StationDetailsBean;
import com.calnono.pos.cloud.payment.ECMCreditCardResponse;
import com.calnono.pos.cloud.payment.PAXPOSLinkCreditCardTransMgr;
import com.calnono.pos.cloud.print.BarCodeUtils;
import com.calnono.pos.cloud.print.PrinterUtility;
import com.calnono.pos.cloud.services.CloudCartOrderHeaderWSBean;
import com.calnono.pos.cloud.services.CloudCountBean;
import com.calnono.pos.cloud.services.CloudEmployeeBean;
import com.calnono.pos.cloud.services.CloudRegisterDrawerBean;
import com.calnono.pos.cloud.services.CloudServicesService;
import com.calnono.pos.cloud.services.CreditCardAdjustmentResponseBean;
import com.calnono.pos.cloud.services.CreditCardRequest;
import com.calnono.pos.cloud.services.CreditCardSaleBean;
import com.calnono.pos.cloud.services.VectorCloudOrderHeaderWSBean;
import com.calnono.pos.cloud.services.VectorCreditCardSaleBean;
import com.calnono.pos.cloud.services.WSDLServiceEvents;
import com.calnono.pos.cloud.services.WebServiceConnector;
import com.calnono.pos.cloud.utils.ApplicationSession;
import com.calnono.pos.cloud.utils.CreditCardTotalsDialog;
import com.calnono.pos.cloud.utils.CurrencyDialog;
import com.calnono.pos.cloud.utils.DialogCallbackInterface;
import com.calnono.pos.cloud.utils.GenericCustomDialogKiosk;
import com.calnono.pos.cloud.utils.KeyInputDeviceCallbackController;
import com.calnono.pos.cloud.utils.MobileResourceBundle;
import com.calnono.pos.cloud.utils.MobileResources;
import com.calnono.pos.cloud.utils.MobileUtils;
import com.calnono.pos.cloud.utils.PrecisionProgressDialog;
import com.calnono.pos.cloud.utils.SecurityCallbackInterface;
import com.calnono.pos.cloud.utils.SecurityRequestResultBean;
import com.calnono.pos.cloud.utils.SecurityUtils;
import com.calnono.pos.cloud.utils.StaffBankClosedDialog;
import com.calnono.pos.cloud.utils.StationConfigSession;
import com.calnono.pos.cloud.utils.ViewOrderDialog;
import com.calnono.pos.cloud.utils.ViewUtils;
import com.calnono.pos.customviews.CreditCardAdjustListViewAdapter;
import com.calnono.pos.customviews.EmployeeViewAdapter;
import com.calnono.pos.customviews.GenericDialogRow;
import com.calnono.pos.customviews.GenericDialogRowInterface;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * The intent extras read in onCreate set the mode: count flow, staff bank close-out, or plain
 * adjustment. The mode changes the fetch scope on refresh, how an empty list is handled, whether a
 * no-sale print happens and where Done goes.
 */
public class CreditCardAdjustmentActivity extends BasicActivity
{
    /**
     * Set on every resume from the device type. On PAX devices most spinners are skipped and the
     * resume fetch only runs while isInitialActivityLoad is set.
     */
    private boolean isPaxMobileDevice = false;
    /**
     * Holds the key-tracking state that request handlers restore when they end. The gratuity
     * dialog clears it while open, so any request that ends in that window leaves tracking off
     * until the dialog is dismissed.
     */
    private boolean bTrackKeyEvents = true;

    private LayoutInflater inflater;
    private TextView filterHeader;
    private ListView itemList;
    private CreditCardAdjustListViewAdapter listAdapter;
    /**
     * Full list from the last fetch. The employee filter, the picker's id list and the lookup in
     * processViewOrderDialog always read this list, never the filtered one.
     */
    private VectorCreditCardSaleBean originalListBeans;
    private boolean isCountActivity;
    private long employeeCD;
    /**
     * Bank code passed in, or 0 when the extra is missing. It is the fetch scope on resume and in
     * count mode, the second own-bank test before editing, and the bank used for the tally print
     * and the staff-bank close-out.
     */
    private long bankCode;
    private boolean closeOutStaffBank;
    private long cctranscount;
    private boolean isSmallScreen;
    private KeyInputDeviceCallbackController cardSwipeScannerCallback;
    /**
     * Indexes into selectedListBeans whose ticket number matched the last scan. The chooser
     * dialog's click handler reads it later, so a new scan replaces what an open chooser relies
     * on.
     */
    private List<Integer> ccMatchingIndexes;
    /**
     * Subset currently shown, used for totals and ticket scans. After a fetch or the "all" filter
     * choice it is the same object as originalListBeans; after an employee filter it is a new
     * vector.
     */
    private VectorCreditCardSaleBean selectedListBeans;
    /**
     * Passed through unchanged to CountActivity when Done returns to the count flow.
     */
    private CloudCountBean recountBean;
    /**
     * Order header cached for the view-order dialog; when its transcode matches the order being
     * opened, the dialog is shown from it instead of recalling the order.
     */
    private CloudCartOrderHeaderWSBean currentCloudCartOrderHeader;
    
    /**
     * Created on first need by processFilter and the gratuity paths, then reused.
     */
    private SQLDatabaseHelper sqlDatabaseHelper;

    private String employeeName = "";
    
    /**
     * Supplies the other-bank and other-drawer confirmation messages, read by key and formatted
     * with MessageFormat.
     */
    private MobileResourceBundle rb = MobileResources.getApplicationResources();

    /**
     * Cleared at the end of every onResume; while it is false a PAX device skips the resume fetch.
     */
    private boolean isInitialActivityLoad = false;

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState)
    {
        super.onCreate(savedInstanceState, persistentState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Keeps the display on for as long as this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Missing extras default to false and 0, which leaves the screen in plain adjustment mode
        // with no bank scope.
        isCountActivity = getIntent().getBooleanExtra("count", false);
        closeOutStaffBank = getIntent().getBooleanExtra("closestaffbank", false);
        employeeCD = getIntent().getLongExtra("employeeCD", 0);
        bankCode = getIntent().getLongExtra("bankcode", 0);
        recountBean = (CloudCountBean)getIntent().getSerializableExtra("cloudcountbean");
        cctranscount = getIntent().getLongExtra("cctranscount", 0);
        
        // Captured once here; the list's item click handler uses it to open the order as soon as a
        // row is tapped.
        isSmallScreen = isSmallScreen();
        
        initializeView();
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Tracking is switched on again for every resume, whatever state the previous visit left
        // it in.
        this.setEmployeeAndNotificationBar();
        
        StationConfigSession.getStationDetailsBean();
        bTrackKeyEvents = true;

        // The scanner listener is built once and reused, but it is registered again on every
        // resume.
        if (cardSwipeScannerCallback == null)
        {
            cardSwipeScannerCallback = new KeyInputDeviceCallbackController()
            {
                @Override
                public void requestFinished(String requestParameters)
                {
                    // Scanner text goes to processKeyEventCallback, which ignores anything that is
                    // not one of the accepted ticket formats.
                    processKeyEventCallback(requestParameters);
                }

                @Override
                public void processBTKeyboardEvent(String keyChar) {

                }

                @Override
                public void processBTKeyboardSpecialEvent(boolean doEnter, boolean doTab, boolean doESC) {

                }
            };
        }

        setTrackKeyCallbackController(cardSwipeScannerCallback, 20);
        setTrackKeyEvents(bTrackKeyEvents);
        
        isPaxMobileDevice = (MobileUtils.getDeviceType() == MobileUtils.DEVICE_TYPE_PAXMOBILE);
        
        // On a non-PAX device the list is fetched with the bank scope on every resume. The handler
        // is marked as a resume result, so the list narrows to the logged-in employee when that
        // employee owns any sale.
        if (!isPaxMobileDevice || isInitialActivityLoad)
        {
            try
            {
                CloudServicesService cloudService = WebServiceConnector.getWebServiceConnector(this);
                cloudService.setEventHandler(new RecallCreditCardSaleBeansTask(true, false));
                cloudService.getCreditCardSaleBeansAsync(bankCode, false);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        
        isInitialActivityLoad = false;
    }

    /**
     * Turns scanner text into a ticket number, finds the shown sales with that ticket and opens
     * the order or a chooser.
     */
    protected void processKeyEventCallback(final String cardAllTrackData)
    {
        // Only three inputs pass: text starting with "0000", text starting with "ticketnumber:"
        // followed by ten zeros, or any text containing "ticketscan". Null and everything else
        // return without effect.
        if ((cardAllTrackData == null) || !(cardAllTrackData.startsWith("0000") || cardAllTrackData.startsWith("ticketnumber:0000000000") || cardAllTrackData.contains("ticketscan")))
        {
            return;
        }
        
        runOnUiThread(new Runnable()
        {
            public void run()
            {
                try
                {
                    long ticketNumber;
                    
                    if (cardAllTrackData.contains("ticketscan") && (cardAllTrackData.indexOf("ticketnumber=") >= 0)) // ticketscan format: ticketnumber=<digits>
                    {
                        int indexof = cardAllTrackData.indexOf("ticketnumber=");
                        // "ticketnumber=" is 13 characters, so the digits start 13 past its index.
                        // Non-digits after it are stripped before parsing; an empty result throws
                        // NumberFormatException, which the outer catch only prints.
                        ticketNumber = Long.valueOf(ViewUtils.getNumbersOnlyString(cardAllTrackData.substring(indexof + 13)));
                    }
                    else if (cardAllTrackData.startsWith("ticketnumber:0000000000"))
                    {
                        // The prefix is 23 characters, 13 for "ticketnumber:" plus ten zeros, so
                        // "ticketnumber:00000000001234" leaves "1234" and parses to 1234.
                        ticketNumber = Long.valueOf(ViewUtils.getNumbersOnlyString(cardAllTrackData.substring(23)));
                    }
                    else
                    {
                        // EAN-13 barcode
                        ticketNumber = BarCodeUtils.getEAN13BarCodeWithoutChecksum(cardAllTrackData);
                    }
                    
                    // Scans search only the shown subset, so a ticket hidden by the employee
                    // filter finds no match; with no list loaded the scan is ignored.
                    if (selectedListBeans != null)
                    {
                        int beancount = selectedListBeans.size();
                        
                        if (ccMatchingIndexes != null)
                        {
                            ccMatchingIndexes.clear();
                            ccMatchingIndexes = null;
                        }
                        
                        // Rebuilt for every scan; when nothing matches it stays empty and no
                        // dialog is shown.
                        ccMatchingIndexes = new ArrayList<>(2);
                        
                        for (int i = 0; i < beancount; i++)
                        {
                            if (selectedListBeans.get(i).getTicketNumber() == ticketNumber)
                            {
                                ccMatchingIndexes.add(Integer.valueOf(i));
                            }
                        }
                        
                        // One match opens the order directly. runOnUiThread runs the action at
                        // once here because this code is already on the UI thread.
                        if (ccMatchingIndexes.size() == 1)
                        {
                            CreditCardAdjustmentActivity.this.runOnUiThread(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    processViewOrderDialog(selectedListBeans.get(ccMatchingIndexes.get(0)).getTransID());
                                }
                            });
                            
                        }
                        else if (ccMatchingIndexes.size() > 1)
                        {
                            // Several sales can share a ticket, for example a split payment, so
                            // the user picks one from a list of card rows.
                            CreditCardAdjustmentActivity.this.runOnUiThread(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    CreditCardSaleBean ccsbean;
                                    // The format receives the last four digits and the amount.
                                    // Rows are added in match order, so a row's position equals
                                    // its position in ccMatchingIndexes.
                                    String msgFormat = getString(R.string.cc_adj_select_format);
                                    List<GenericDialogRowInterface> rows = new ArrayList<>();
                                    
                                    for (int ccindex : ccMatchingIndexes)
                                    {
                                        ccsbean = selectedListBeans.get(ccindex);
                                        // Card type codes are compared lower-cased. A null or
                                        // unlisted code gets the unknown icon; the initial
                                        // discover icon survives only for the two discover codes.
                                        String cardType = (ccsbean.getCardTypeCD() != null) ? ccsbean.getCardTypeCD().toLowerCase() : null;
                                        int iconImage = R.drawable.cc_discover;
                                        
                                        if (cardType != null)
                                        {
                                            if (cardType.equals("amex"))
                                            {
                                                iconImage = R.drawable.cc_amex;
                                            }
                                            else if (cardType.equals("mscd"))
                                            {
                                                iconImage = R.drawable.cc_mastercard;
                                            }
                                            else if (cardType.equals("visa"))
                                            {
                                                iconImage = R.drawable.cc_visa;
                                            }
                                            else if (cardType.equals("disc") || cardType.equals("dscv"))
                                            {
                                                iconImage = R.drawable.cc_discover;
                                            }
                                            else
                                            {
                                                iconImage = R.drawable.cc_unknown;
                                            }
                                        }
                                        else
                                        {
                                            iconImage = R.drawable.cc_unknown;
                                        }

                                        rows.add(new GenericDialogRow(MessageFormat.format(msgFormat, ccsbean.getLast4Digits(), ccsbean.getTransAmount()), iconImage));
                                    }
                                    
                                    // The cancel row comes after all match rows, so its index
                                    // equals ccMatchingIndexes.size().
                                    rows.add(new GenericDialogRow(getString(R.string.Cancel_caps), R.drawable.icons_cancel, "cancel"));

                                    final GenericCustomDialogKiosk ccChoiceDialog = new GenericCustomDialogKiosk(CreditCardAdjustmentActivity.this, rows, getString(R.string.cc_adj_select));
                                    ccChoiceDialog.setDialogHeight(420);
                                    
                                    ccChoiceDialog.setListViewOnClickListener(new AdapterView.OnItemClickListener()
                                    {
                                        @Override
                                        public void onItemClick(AdapterView<?> adapterView, View view, int rowIndex, long id)
                                        {
                                            // The bounds test turns the cancel row, or any index
                                            // gone stale after a new scan or refresh, into a plain
                                            // dismiss. With two matches, row 2 is cancel and fails
                                            // rowIndex < 2.
                                            if ((rowIndex < ccMatchingIndexes.size()) && ((ccMatchingIndexes.get(rowIndex)) < selectedListBeans.size()))
                                            {
                                                processViewOrderDialog(selectedListBeans.get(ccMatchingIndexes.get(rowIndex)).getTransID());
                                            }

                                            ccChoiceDialog.dismissDialog();
                                        }
                                    });

                                    ccChoiceDialog.showDialog();
                                }
                            });
                        }
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Builds the screen and wires the list; called once from onCreate after the mode extras are
     * read.
     */
    public void initializeView()
    {
        // The layout is picked by the station's UI-preview flag; both layouts must contain the
        // filter header, list and tally views looked up below.
        if (StationConfigSession.getStationDetailsBean().getIsUserInterfacePreview())
        {
            setContentView(R.layout.tablet_ccadjustment2);
        }
        else
        {
            setContentView(R.layout.tablet_ccadjustment);
        }

        filterHeader = (TextView) findViewById(R.id.ccadjustment_filterheader);

        itemList = (ListView) findViewById(R.id.ccadjustment_list);
        itemList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        itemList.setItemsCanFocus(true);
        itemList.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int rowIndex, long id)
            {
                // The adapter tracks the highlighted row itself. On a small screen the tap also
                // opens the order for that row's card transaction ID.
                listAdapter.setCurrentSelectedIndex(rowIndex);
                listAdapter.notifyDataSetChanged();
                
                if (isSmallScreen)
                {
                    processViewOrder(listAdapter.getCreditCardSaleBean(rowIndex).getTransID());
                }
            }
        });
        
        if (closeOutStaffBank)
        {
            // The tally button is shown only in staff-bank close-out mode; processTallySheet
            // prints the populated bank for bankCode.
            findViewById(R.id.ccadjustment_tally).setVisibility(View.VISIBLE);
        }
    }

    public void processSortByType(View view)
    {
        List<GenericDialogRowInterface> rows = new ArrayList<>();
        
        rows.add(new GenericDialogRow(getString(R.string.dining_tab_sort_by_date), R.drawable.icons_ascending));
        rows.add(new GenericDialogRow(getString(R.string.dining_tab_sort_by_name), R.drawable.icons_ascending));
        rows.add(new GenericDialogRow(getString(R.string.Cancel), R.drawable.icons_cancel));
        
        final GenericCustomDialogKiosk staffActionDialog = new GenericCustomDialogKiosk(this, rows, getString(R.string.dining_tab_sort_title));
        staffActionDialog.show();

        staffActionDialog.setListViewOnClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int rowIndex, long id)
            {
                staffActionDialog.dismissDialog();
                
                StationConfigSession.getStationDetailsBean();
            }
        });
    }
    
    /**
     * Count mode fetches only bankCode's sales; every other mode sends scope 0. The handler is not
     * marked as a resume result, so no employee auto-filter is applied, and it forces the spinner
     * even on PAX devices.
     */
    public void processRefresh(View view)
    {
        try
        {
            CloudServicesService cloudService = WebServiceConnector.getWebServiceConnector(this);
            cloudService.setEventHandler(new RecallCreditCardSaleBeansTask(false, true));
            
            if (isCountActivity)
            {
                cloudService.getCreditCardSaleBeansAsync(bankCode, false);
            }
            else
            {
                cloudService.getCreditCardSaleBeansAsync(0, false);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Three exits checked in order. Because close-out is tested first, a close-out started from
     * the count flow never returns to CountActivity here.
     */
    public void processDoneRequest(View view)
    {
        if (closeOutStaffBank)
        {
            processCloseStaffBank();
        }
        else if (!isCountActivity)
        {
            startActivity(new Intent(this, HomeActivity.class));
            overridePendingTransition(R.anim.fadein_anim, R.anim.fadeout_anim);
            finish();
        }
        else
        {
            Intent countIntent = new Intent(this, CountActivity.class);
            countIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); // prevent multiples on the back stack.
            // Returns to the count screen in non-open mode with the same employee, bank and
            // recount bean it was started with.
            countIntent.putExtra("open", false);
            countIntent.putExtra("employeeCD", employeeCD);
            countIntent.putExtra("bankcode", bankCode);
            countIntent.putExtra("cloudcountbean", recountBean);
            startActivity(countIntent);
            overridePendingTransition(R.anim.fadein_anim, R.anim.fadeout_anim);
            finish();
        }
    }

    /**
     * Builds the employee picker from the responsible employee of each loaded sale. Order type 1
     * uses the takeout employee, type 2 the delivery employee and any other type the dine-in
     * employee. updateCCEmployeeFilter and the resume auto-filter use the same rule, so the three
     * must change together.
     */
    public void processFilter(View view)
    {
        List<Long> sourceIDs = new ArrayList<>(5);
        
        // first grab the employeeIDs so we can query the employee bean list
        if (originalListBeans != null)
        {
            for (CreditCardSaleBean ccSaleBean : originalListBeans)
            {
                if (ccSaleBean.getOrderType() == 1)
                {
                    // One id is added per sale, so repeated ids reach the database query as they
                    // are.
                    sourceIDs.add(ccSaleBean.getTipReportRespTakeoutEmployeeID());
                }
                else if (ccSaleBean.getOrderType() == 2)
                {
                    sourceIDs.add(ccSaleBean.getTipReportRespDeliveryEmployeeID());
                }
                else
                {
                    sourceIDs.add(ccSaleBean.getTipReportRespDineInEmployeeID());
                }
            }
        }
        
        if (sqlDatabaseHelper == null) sqlDatabaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());

        // The raw list holds CloudEmployeeBean objects, as the click handler casts each row to
        // that type.
        final List listObjects = sqlDatabaseHelper.getAllEmployeesIN(sourceIDs);

        // With no sales loaded the id list is empty. An empty or null result shows the
        // no-employees notice instead of the picker.
        if ((listObjects != null) && (listObjects.size() != 0))
        {
            final GenericCustomDialogKiosk employeeSelDialog = new GenericCustomDialogKiosk(this);

            if (inflater == null) inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

            View contentView = inflater.inflate(R.layout.dialog_listviewcontent, null);

            CloudEmployeeBean cloudEmployeeBean = new CloudEmployeeBean();
            // A pseudo-employee with code 0 is put first as the "all" choice; the click handler
            // treats code 0 as clearing the filter.
            cloudEmployeeBean.setEmployeeCD(0);
            cloudEmployeeBean.setEmpName(getString(R.string.cc_adj_filter_all));

            listObjects.add(0, cloudEmployeeBean);

            ListView employeeList = (ListView) contentView.findViewById(R.id.dialog_listview);
            employeeList.setAdapter(new EmployeeViewAdapter(CreditCardAdjustmentActivity.this, listObjects));
            employeeList.setOnItemClickListener(new AdapterView.OnItemClickListener()
            {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l)
                {
                    CloudEmployeeBean employeeBean = (CloudEmployeeBean) listObjects.get(i);
                    employeeSelDialog.dismissDialog();

                    final long ccBankCode = employeeBean.getEmployeeCD();
                    
                    // Cleared after reading the chosen row, so each filter opens a fresh query
                    // rather than reusing this list.
                    listObjects.clear();
                    
                    if (ccBankCode == 0)
                    {
                        filterHeader.setText(getString(R.string.cc_adj_filter_emp));
                        // "All" shares the full list object again and sets the header to the
                        // unformatted employee-filter string.
                        selectedListBeans = originalListBeans;
                        
                        itemList.setSelection(0);
                        itemList.setAdapter(null);
                        listAdapter = new CreditCardAdjustListViewAdapter(CreditCardAdjustmentActivity.this, selectedListBeans);
                        itemList.setAdapter(listAdapter);
                        listAdapter.notifyDataSetChanged();
                    }
                    else
                    {
                        updateCCEmployeeFilter(employeeBean.getEmpName(), ccBankCode);
                    }
                }
            });
            employeeSelDialog.setTitle(getString(R.string.cc_adj_filter_emp_title));
            employeeSelDialog.hideActionButtons();
            employeeSelDialog.setCustomContent(contentView);
            employeeSelDialog.show();
        }
        else
        {
            GenericCustomDialogKiosk errorDialog = new GenericCustomDialogKiosk(this, getString(R.string.employees_no_msg), true);
            errorDialog.showErrorIcon();
            errorDialog.setTitle(getString(R.string.notification));
            errorDialog.show();
        }
    }

    /**
     * Builds a new vector of sales whose responsible employee matches employeeID, using the
     * order-type rule of processFilter, and shows it. The full list is left intact so the "all"
     * choice can restore it.
     */
    private void updateCCEmployeeFilter(String employeeName, long employeeID)
    {
        selectedListBeans = new VectorCreditCardSaleBean();
        
        if (originalListBeans != null)
        {
            for (CreditCardSaleBean ccSaleBean : originalListBeans)
            {
                if (ccSaleBean.getOrderType() == 1)
                {
                    if (ccSaleBean.getTipReportRespTakeoutEmployeeID() == employeeID)
                    {
                        selectedListBeans.add(ccSaleBean);
                    }
                }
                else if (ccSaleBean.getOrderType() == 2)
                {
                    if (ccSaleBean.getTipReportRespDeliveryEmployeeID() == employeeID)
                    {
                        selectedListBeans.add(ccSaleBean);
                    }
                }
                else
                {
                    if (ccSaleBean.getTipReportRespDineInEmployeeID() == employeeID)
                    {
                        selectedListBeans.add(ccSaleBean);
                    }
                }
            }
        }
        
        // MessageFormat inserts the employee name into the header format.
        filterHeader.setText(MessageFormat.format(getString(R.string.cc_adj_filter_emp), employeeName));
        
        // The adapter is replaced rather than updated, with the scroll position reset first. The
        // same five steps appear wherever the list changes.
        itemList.setSelection(0);
        itemList.setAdapter(null);
        listAdapter = new CreditCardAdjustListViewAdapter(CreditCardAdjustmentActivity.this, selectedListBeans);
        itemList.setAdapter(listAdapter);
        listAdapter.notifyDataSetChanged();
    }
    
    /**
     * Totals cover only the shown subset. For sales of 20.00 with a 3.00 tip and 10.00 with no
     * tip, grandTotal is 33.00 and gratuityTotal is 3.00.
     */
    public void processViewTotals(View view)
    {
        double grandTotal = 0;
        double gratuityTotal = 0;
        
        if (selectedListBeans != null)
        {
            for (CreditCardSaleBean ccSaleBean : selectedListBeans)
            {
                grandTotal += ccSaleBean.getTransAmount() + ccSaleBean.getTransGratuity();
                gratuityTotal += ccSaleBean.getTransGratuity();
            }
        }
        
        new CreditCardTotalsDialog(CreditCardAdjustmentActivity.this, grandTotal, gratuityTotal).showDialog();
    }

    // BEGIN CC Auto Adjust GRATUITY
    
    public void processEditGratuity(View tagView)
    {
        // Row buttons carry their list position as an Integer tag; a null tag fails when it is
        // unboxed.
        processEditGratuity((int)tagView.getTag());
    }

    public void processEditGratuity(final int ccSaleIndex)
    {
        // The index refers to the current adapter's list, which may be the filtered subset.
        final CreditCardSaleBean creditCardSaleBean = listAdapter.getCreditCardSaleBean(ccSaleIndex);

        StationDetailsBean stationDetailsBean = StationConfigSession.getStationDetailsBean();

        // A sale counts as this screen's own when its bank code equals the station's register
        // drawer or the bank passed in; otherwise the user must confirm first. With station drawer
        // 7 and bankCode 0, a sale in bank 7 skips the prompt and a sale in bank 9 shows it.
        if ((stationDetailsBean.getRegisterDrawerCode() != creditCardSaleBean.getBankCode()) && (bankCode != creditCardSaleBean.getBankCode()))
        {
            String message = "";
            
            // The message names the staff bank's employee for staff-bank sales and the station
            // name for register-drawer sales.
            if (creditCardSaleBean.isStaffBank())
            {
                message = MessageFormat.format(rb.getString("cc.adjust.other.bank"), creditCardSaleBean.getStaffBankEmployeeName());
            }
            else
            {
                message = MessageFormat.format(rb.getString("cc.adjust.other.regdrawer"), creditCardSaleBean.getStationName());
            }

            GenericCustomDialogKiosk genericDialog = new GenericCustomDialogKiosk(this, message, true, true, null, null);
            genericDialog.setDialogWidth(450);
            genericDialog.setCustomIcon(R.drawable.icons_question);
            genericDialog.setTitle(getString(R.string.cc_adj_title));
            genericDialog.setCallback(new DialogCallbackInterface()
            {
                @Override
                public void requestComplete(double retVal)
                {
                    // Only a positive result continues to the amount entry; any other result just
                    // closes the prompt.
                    if (retVal > 0)
                    {
                        processEditGratuityDialog(ccSaleIndex);
                        return;
                    }
                }

                @Override
                public void requestComplete(String retVal)  // do Nothing
                {

                }
            });
            
            genericDialog.showDialog();
        }
        else
        {
            processEditGratuityDialog(ccSaleIndex);
        }
    }
    
    /**
     * Opens currency entry preset with the current gratuity, then sends the entered amount through
     * authorization and the service path that matches the sale's payment driver.
     */
    private void processEditGratuityDialog(final int ccSaleIndex)
    {
        // Cleared while the amount is entered; the dismiss override sets it back. Request handlers
        // that end meanwhile restore tracking as off.
        bTrackKeyEvents = false;
        final CreditCardSaleBean creditCardSaleBean = listAdapter.getCreditCardSaleBean(ccSaleIndex);

        final CurrencyDialog customCurrencyDialog = new CurrencyDialog(this, getString(R.string.cc_adj_dialog_title), -1, creditCardSaleBean.getTransGratuity()) {
            @Override
            public void dismissDialog(boolean sendResult) {
                super.dismissDialog(sendResult);
                bTrackKeyEvents = true;
            }
        };

        customCurrencyDialog.setCallback(new DialogCallbackInterface()
        {
            @Override
            public void requestComplete(final double myGratuityAmount)
            {
                customCurrencyDialog.dismissDialog();

                // The bean is looked up again from the adapter when the amount is confirmed, so
                // the index must still point at the same row at that time.
                final CreditCardSaleBean creditCardSaleBean = listAdapter.getCreditCardSaleBean(ccSaleIndex);

                // The tip is taken as a percent of the sale amount; a 12.00 tip on 40.00 is 30%,
                // in the 25% band. With a zero sale amount, double division gives Infinity for a
                // positive tip, which takes the 50% level, and NaN for a zero tip, which takes the
                // default.
                double grattuityPercentage = (myGratuityAmount / creditCardSaleBean.getTransAmount()) * 100;
                int authByte = SecurityUtils.ORDER_ADJ_CC_GRATUITY; // default
                
                // higher gratuity percentages require stronger authorization
                if (grattuityPercentage >= 50)
                {
                    // 50% or more always requires the strongest gratuity right.
                    authByte = SecurityUtils.STLE_ADD_GRATUITY_50_SEC;
                }
                else if (grattuityPercentage >= 25)
                {
                    if (sqlDatabaseHelper == null) sqlDatabaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
                    long currentEmployeeID = ApplicationSession.getInstance().getLoggedInEmployee().getEmployeeCD();
                    // Between 25% and 50%, the logged-in employee's rights are checked silently
                    // against the local database. If the employee already holds the 50% right,
                    // only the default right is requested; otherwise the 25% right is.
                    boolean isAuthorized = (SecurityUtils.requestAuthorization(sqlDatabaseHelper, currentEmployeeID, SecurityUtils.STLE_ADD_GRATUITY_50_SEC) == SecurityUtils.AUTHRESULT_SUCCESS);
                    
                    authByte = (isAuthorized) ? SecurityUtils.ORDER_ADJ_CC_GRATUITY : SecurityUtils.STLE_ADD_GRATUITY_25_SEC;
                }

                StationConfigSession.getStationDetailsBean();
                
                // Prompts for or checks the chosen right and continues only on success. A cancel
                // does nothing; any other failure shows the security error for its return code.
                SecurityUtils.isEmployeeAuthorized(CreditCardAdjustmentActivity.this, authByte, new SecurityCallbackInterface()
                {
                    @Override
                    public void finishedExecution(SecurityRequestResultBean resultBean)
                    {
                        if (resultBean.isSuccess())
                        {
                            try
                            {
                                // Read from the adapter once more because this callback runs
                                // later, after the prompt, and takes the row as it is at that
                                // time.
                                final CreditCardSaleBean creditCardSaleBean = listAdapter.getCreditCardSaleBean(ccSaleIndex);

                                CloudCartOrderHeaderWSBean cloudCartOrderHeaderWSBean = new CloudCartOrderHeaderWSBean();
                                cloudCartOrderHeaderWSBean.setTransCode(creditCardSaleBean.getOrderTranscode());
                                cloudCartOrderHeaderWSBean.setTicketNumber(creditCardSaleBean.getTicketNumber());
                                
                                // The shell is built from a minimal order header holding only the
                                // order transcode and ticket number. It uses the sale's own bank
                                // code and staff-bank flag, not this screen's bankCode.
                                CreditCardRequest ccRequest = CreditCardUtils.getCreditCardRequestShell(cloudCartOrderHeaderWSBean, creditCardSaleBean.getBankCode(), null, creditCardSaleBean.isStaffBank());

                                // The request carries type 4, the new gratuity and the card sale's
                                // transaction ID as transcode. The device ID and terminal MAC are
                                // joined with a semicolon, the same string the terminal step
                                // builds.
                                ccRequest.setRequestType(4);
                                ccRequest.setGratuityAmount(myGratuityAmount);
                                ccRequest.setTranscode(creditCardSaleBean.getTransID());
                                
                                StationDetailsBean stationDetailsBean = StationConfigSession.getStationDetailsBean();

                                ccRequest.setOtherInformation(stationDetailsBean.ccTranCloudDeviceID+";"+stationDetailsBean.ccTerminalMacAddress);
                                
                                if (sqlDatabaseHelper == null) sqlDatabaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());

                                // payment driver 3 is pre-checked by the service and then adjusted on the terminal
                                if (creditCardSaleBean.getPaymentDriverCD() == 3)
                                {
                                    // Type 0 marks the pre-check call. After the terminal
                                    // approves, processCreditCardTerminalAdjustAsync resends this
                                    // same request object with type 1. Only this path asks for the
                                    // connector with the extra true argument.
                                    ccRequest.clientTerminalRequestType = 0L;
                                    
                                    CloudServicesService cloudService = WebServiceConnector.getWebServiceConnector(CreditCardAdjustmentActivity.this, true);
                                    cloudService.setEventHandler(new ExecutePreCheckAdjustCreditCardTask(ccRequest, myGratuityAmount, creditCardSaleBean));
                                    cloudService.processCreditCardAdjustRequestAsync(ccRequest);
                                }
                                else
                                {
                                    // Other drivers are adjusted by the service alone;
                                    // UpdateCCGratuityTask copies the result into the list row.
                                    CloudServicesService cloudService = WebServiceConnector.getWebServiceConnector(CreditCardAdjustmentActivity.this);
                                    cloudService.setEventHandler(new UpdateCCGratuityTask(creditCardSaleBean));
                                    cloudService.processCreditCardAdjustRequestAsync(ccRequest);
                                }
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                                // Exceptions while building or sending the request are shown with
                                // the card icon and leave the gratuity unchanged.
                                CreditCardAdjustmentActivity.this.displayErrorMessage(e.getMessage(), false, R.drawable.icons_creditcard);
                            }
                        }
                        else if (!resultBean.getCancelled()) // if not cancelled or succeeded, error
                        {
                            SecurityUtils.displayErrorMessage(CreditCardAdjustmentActivity.this, resultBean.getReturnCode());
                        }
                    }
                    
                }); // end isEmployeedAuthorised();

            }

            @Override
            public void requestComplete(String retVal)
            {
            }
        });
        customCurrencyDialog.showDialog();
    }

    // END CC Auto Adjust GRATUITY

    // BEGIN CC Auto Adjust GRATUITY HELPER CLASSES
    
    public void processCreditCardTerminalAdjustAsync(final CreditCardRequest ccRequest, final double myGratuityAmount, final CreditCardSaleBean ccSaleBean) throws Exception
    {
        // Runs the terminal step off the UI thread: the spinner in onPreExecute, the PAX capture
        // adjustment in doInBackground, then the recording service call in onPostExecute. It is
        // started only by ExecutePreCheckAdjustCreditCardTask after a successful pre-check.
        AsyncTask<Void, Void, ECMCreditCardResponse> task = new AsyncTask<Void, Void, ECMCreditCardResponse>()
        {
            private ProgressDialog progressDialog;
            
            @Override
            protected void onPreExecute()
            {
                // onPreExecute already runs on the UI thread, so the runOnUiThread wrapper runs
                // immediately. PAX devices show no spinner.
                if (!isPaxMobileDevice)
                {
                    runOnUiThread(new Runnable()
                    {
                        public void run()
                        {
                            progressDialog = new PrecisionProgressDialog(CreditCardAdjustmentActivity.this);
                            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                            progressDialog.setIndeterminate(true);
                            progressDialog.setCancelable(false);
                            progressDialog.setMessage(getString(R.string.settle_cc_adjust));
                            progressDialog.show();
                        }
                    });
                }
            }
            
            @Override
            protected ECMCreditCardResponse doInBackground(final Void... params)
            {
                StationDetailsBean stationDetailsBean = StationConfigSession.getStationDetailsBean();
                String devConfigString = stationDetailsBean.ccTranCloudDeviceID+";"+stationDetailsBean.ccTerminalMacAddress; 
                
                // Sends the sale, the entered gratuity and the device config string to the
                // terminal; a null result is handled as a failure after this step.
                return PAXPOSLinkCreditCardTransMgr.getInstance().doCaptureAdjustment(ccSaleBean, myGratuityAmount, devConfigString);
            }

            @Override
            protected void onPostExecute(final ECMCreditCardResponse res)
            {
                if (!isPaxMobileDevice)
                {
                    runOnUiThread(new Runnable()
                    {
                        public void run()
                        {
                            // The dismiss is skipped once the activity is destroyed, and any
                            // exception it throws is swallowed.
                            if ((!isDestroyed()) && (progressDialog != null) && progressDialog.isShowing())
                            {
                                try {
                                    progressDialog.dismiss();
                                } catch (Exception e) {
                                }
                            }
                        }
                    });
                }
                
                // A null response shows the default error, a declined one shows the terminal's
                // return message, and only an authorized response is recorded with the service.
                if (res == null)
                {
                    CreditCardAdjustmentActivity.this.displayErrorMessage(null, false, R.drawable.icons_creditcard);
                }
                else if (!res.isAuthorized())
                {
                    CreditCardAdjustmentActivity.this.displayErrorMessage(res.getReturnMessage(), false, R.drawable.icons_creditcard);
                }
                else
                {
                    // Type 1 marks the recording call. The gratuity sent is the amount the
                    // terminal reports, so that amount is stored even if it differs from what was
                    // entered.
                    ccRequest.clientTerminalRequestType = 1L;
                    
                    ccRequest.setGratuityAmount(res.getGratuityAmount());
                    final CloudServicesService cloudService = WebServiceConnector.getWebServiceConnector(CreditCardAdjustmentActivity.this);
                    cloudService.setEventHandler(new UpdateCCGratuityTask(ccSaleBean));
                    try
                    {
                        cloudService.processCreditCardAdjustRequestAsync(ccRequest);
                    }
                    catch (Exception e)
                    {
                        CreditCardAdjustmentActivity.this.displayErrorMessage(e.getMessage(), false, R.drawable.icons_creditcard);
                    }
                }
            }
        };
        
        task.execute();
    }
    
    /**
     * Handles the service pre-check for payment driver 3 and, when it succeeds, starts the
     * terminal step with the request, amount and sale it was built with.
     */
    private class ExecutePreCheckAdjustCreditCardTask implements WSDLServiceEvents
    {
        private ProgressDialog progressDialog;
        private CreditCardRequest ccRequest;
        private double myGratuityAmount;
        private CreditCardSaleBean ccSaleBean;

        public ExecutePreCheckAdjustCreditCardTask(CreditCardRequest ccRequest, double myGratuityAmount, CreditCardSaleBean ccSaleBean)
        {
            this.ccRequest = ccRequest;
            this.ccSaleBean = ccSaleBean;
            this.myGratuityAmount = myGratuityAmount;
        }
        
        @Override
        public void startedRequest()
        {
            if (!isPaxMobileDevice)
            {
                runOnUiThread(new Runnable()
                {
                    public void run()
                    {
                        progressDialog = new PrecisionProgressDialog(CreditCardAdjustmentActivity.this);
                        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                        progressDialog.setIndeterminate(true);
                        progressDialog.setCancelable(false);
                        progressDialog.setMessage(getString(R.string.settle_order_lookup));
                        progressDialog.show();
                    }
                });
            }
        }
        
        @Override
        public void requestFinished(String requestTag, Object response)
        {
            // Key tracking is switched on here without consulting bTrackKeyEvents.
            setTrackKeyEvents(true);
            
            runOnUiThread(new Runnable()
            {
                public void run()
                {
                    if ((!isDestroyed()) && (progressDialog != null) && progressDialog.isShowing())
                    {
                        try
                        {
                            progressDialog.dismiss();
                        } catch (Exception e) {}
                    }
                }
            });
            
            // We will be getting data back
            final CreditCardAdjustmentResponseBean resBean = (CreditCardAdjustmentResponseBean) response;
            
            // A failed pre-check shows the service message and honours its auto-close flag; only a
            // successful one reaches the terminal.
            if ((resBean != null) && !resBean.isSuccess())
            {
                CreditCardAdjustmentActivity.this.displayErrorMessage(resBean.getResultMessage(), resBean.isAutoClose(), R.drawable.icons_creditcard);
            }
            else if (resBean != null)
            {
                try
                {
                    processCreditCardTerminalAdjustAsync(this.ccRequest, this.myGratuityAmount, this.ccSaleBean);
                }
                catch (Exception e)
                {
                    // If starting the terminal task throws, the pre-check's own result message is
                    // shown.
                    CreditCardAdjustmentActivity.this.displayErrorMessage(resBean.getResultMessage(), resBean.isAutoClose(), R.drawable.icons_creditcard);
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void finishedWithException(Exception exception)
        {
            runOnUiThread(new Runnable()
            {
                public void run()
                {
                    if ((!isDestroyed()) && (progressDialog != null) && progressDialog.isShowing())
                    {
                        try
                        {
                            progressDialog.dismiss();
                        } catch (Exception e) {}
                    }
                    
                    // A failed call shows the generic error without auto-close.
                    CreditCardAdjustmentActivity.this.displayErrorMessage(null, false);
                }
            });
        }

        @Override
        public void endedRequest()
        {
            runOnUiThread(new Runnable()
            {
                public void run()
                {
                    if ((!isDestroyed()) && (progressDialog != null) && progressDialog.isShowing())
                    {
                        try
                        {
                            progressDialog.dismiss();
                        } catch (Exception e) {}
                    }
                }
            });
        }
    }

    /**
     * Handles the final gratuity update. A list-typed response is treated as a refresh; an
     * adjustment response is applied to the sale this handler was created for.
     */
    private class UpdateCCGratuityTask implements WSDLServiceEvents
    {
        private ProgressDialog progressDialog;
        private CreditCardSaleBean saleBean;

        public UpdateCCGratuityTask(CreditCardSaleBean saleBean)
        {
            this.saleBean = saleBean;
        }
        
        @Override
        public void startedRequest()
        {
            // Key tracking stays off for the whole update; each ending callback restores it from
            // bTrackKeyEvents.
            setTrackKeyEvents(false);
            
            if (!isPaxMobileDevice)
            {
                runOnUiThread(new Runnable()
                {
                    public void run()
                    {
                        progressDialog = new PrecisionProgressDialog(CreditCardAdjustmentActivity.this);
                        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                        progressDialog.setMessage(getString(R.string.cc_adjust_updating_gratuity));
                        progressDialog.setIndeterminate(true);
                        progressDialog.setCancelable(false);
                        progressDialog.show();
                    }
                });
            }
        }

        @Override
        public void requestFinished(String requestTag, Object response)
        {
            // A list response goes to handleRefreshViewCallback without the resume auto-filter.
            // The spinner is dismissed both before and after the list is rebuilt.
            if ((response instanceof VectorCreditCardSaleBean) || (response instanceof VectorCloudOrderHeaderWSBean))
            {
                if (!isDestroyed())
                {
                    if ((progressDialog != null) && progressDialog.isShowing())
                    {
                        try
                        {
                            progressDialog.dismiss();
                        } catch (Exception e)
                        {
                        }
                    }
                }
                
                handleRefreshViewCallback(response, false);
                
                if (!isDestroyed())
                {
                    if ((progressDialog != null) && progressDialog.isShowing())
                    {
                        try
                        {
                            progressDialog.dismiss();
                        } catch (Exception e)
                        {
                        }
                    }
                }
                
                setTrackKeyEvents(bTrackKeyEvents);
                return;
            }

            // We will be getting data back
            final CreditCardAdjustmentResponseBean bean = (CreditCardAdjustmentResponseBean) response;

            // A null response or a failed adjustment shows an error without auto-close, and the
            // row keeps its old gratuity.
            if (bean == null)
            {
                CreditCardAdjustmentActivity.this.displayErrorMessage(null, false);
            }
            else if (!bean.isSuccess())
            {
                CreditCardAdjustmentActivity.this.displayErrorMessage(bean.getResultMessage(), false);
            }
            else
            {
                final CreditCardSaleBean creditCardSaleBean = bean.getCreditCardSaleBean();
                // Only the gratuity and adjust date are copied into the existing row object. The
                // adapter still holds that object, so notifying it redraws the row without a
                // refetch.
                this.saleBean.setTransGratuity(creditCardSaleBean.getTransGratuity());
                this.saleBean.setCcAdjustDateAsLong(creditCardSaleBean.getCcAdjustDateAsLong());

                runOnUiThread(new Runnable()
                {
                    public void run()
                    {
                        ViewUtils.displayLongToast(CreditCardAdjustmentActivity.this, getString(R.string.cc_adjust_updated_gratuity), 2000L);
                        listAdapter.notifyDataSetChanged();
                    }
                });
                
                // PAX devices also refetch the whole list, using the refresh scope and spinner.
                if (isPaxMobileDevice)
                {
                    processRefresh(null);
                }
                
                // print if needed!
                if ((creditCardSaleBean.getTransGratuity() > 0) && !isCountActivity)
                {
                    StationDetailsBean stationDetailsBean = StationConfigSession.getStationDetailsBean();

                    if (((stationDetailsBean.getSettleMode() == 1) || (stationDetailsBean.getSettleMode() == 3))
                        && (stationDetailsBean.getRegisterDrawerCode() == creditCardSaleBean.getBankCode()))
                    {
                        PrinterUtility.processNoSale(CreditCardAdjustmentActivity.this);
                    }
                }
            }
            
            if (!isDestroyed())
            {
                if ((progressDialog != null) && progressDialog.isShowing())
                {
                    try
                    {
                        progressDialog.dismiss();
                    } catch (Exception e)
                    {
                    }
                }
            }
            
            setTrackKeyEvents(bTrackKeyEvents);
        }

        @Override
        public void finishedWithException(Exception exception)
        {
            if (!isDestroyed())
            {
                if ((progressDialog != null) && progressDialog.isShowing())
                {
                    try
                    {
                        progressDialog.dismiss();
                    } catch (Exception e) {}
                }
            }
            
            // A failed call shows the generic error with auto-close.
            CreditCardAdjustmentActivity.this.displayErrorMessage(null, true);
            
            setTrackKeyEvents(bTrackKeyEvents);
        }

        @Override
        public void endedRequest()
        {
            if (!isDestroyed())
            {
                if ((progressDialog != null) && progressDialog.isShowing())
                {
                    try
                    {
                        progressDialog.dismiss();
                    } catch (Exception e)
                    {
                    }
                }
            }

            setTrackKeyEvents(bTrackKeyEvents);
        }
    }
    
    // END CC Auto Adjust GRATUITY HELPER CLASSES

    public void processViewOrder(View view)
    {
        // Here the view tag holds the card transaction ID as a Long, not a row index.
        processViewOrder((long) view.getTag());
    }

    public void processViewOrder(long transCode)
    {
        processViewOrderDialog(transCode);
    }
    
    /**
     * Finds the sale by card transaction ID in the full list and opens the order view for its
     * order, with buttons for adjusting the gratuity. With no match the dialog gets a null sale
     * and order transcode 0.
     */
    public void processViewOrderDialog(final long ccTransID)
    {
        // We need to tell it which entry we want to view and the dialog will take care of the rest.
        CreditCardSaleBean creditCardSaleBean = null;
        
        long orderTransCode = 0;
        
        if (originalListBeans != null)
        {
            for (int i = 0, cSize = originalListBeans.size(); i < cSize; i++)
            {
                if (originalListBeans.get(i).getTransID() == ccTransID)
                {
                    creditCardSaleBean = originalListBeans.get(i);
                    orderTransCode = creditCardSaleBean.getOrderTranscode();
                    break;
                }
            }
        }
        
        final ViewOrderDialog viewOrderDialog = new ViewOrderDialog(this);
        viewOrderDialog.addCCAdjustButtons(new DialogCallbackInterface() {
            @Override
            public void requestComplete(double retVal) {
                if (retVal > 0) {
                    // The adapter's list is searched, not the full list, because
                    // processEditGratuityDialog reads rows from the adapter by index; the position
                    // found is that index.
                    final VectorCreditCardSaleBean orders = listAdapter.getListObjects();
                    if (orders != null) {
                        int size = orders.size();
                        for (int i = 0; i < size; i++) {
                            if (orders.get(i).getTransID() == ccTransID) {
                                final CreditCardSaleBean saleBean = orders.get(i);

                                StationDetailsBean stationDetailsBean = StationConfigSession.getStationDetailsBean();

                                // Unlike processEditGratuity, only the station's register drawer
                                // counts as own here. This screen's bankCode is ignored, so a
                                // staff-bank sale always prompts.
                                if (stationDetailsBean.getRegisterDrawerCode() == saleBean.getBankCode()) {
                                    final int ccSaleIndex = i;
                                    processEditGratuityDialog(ccSaleIndex);
                                    return;
                                } else {
                                    String message = "";

                                    if (saleBean.isStaffBank()) {
                                        message = MessageFormat.format(rb.getString("cc.adjust.other.bank"), saleBean.getStaffBankEmployeeName());
                                    } else {
                                        message = MessageFormat.format(rb.getString("cc.adjust.other.regdrawer"), saleBean.getStationName());
                                    }

                                    GenericCustomDialogKiosk genericDialog = new GenericCustomDialogKiosk(CreditCardAdjustmentActivity.this, message, true, true, null, null);
                                    genericDialog.setDialogWidth(450);
                                    genericDialog.setCustomIcon(R.drawable.icons_question);
                                    genericDialog.setTitle(getString(R.string.cc_adj_title));

                                    // The position is copied into a final local so the
                                    // confirmation callback can pass it on after the loop has
                                    // returned.
                                    final int ccSaleIndex = i;

                                    genericDialog.setCallback(new DialogCallbackInterface() {
                                        @Override
                                        public void requestComplete(double retVal) {
                                            if (retVal > 0)
                                            {
                                                processEditGratuityDialog(ccSaleIndex);
                                                return;
                                            }
                                        }

                                        @Override
                                        public void requestComplete(String retVal)  // do Nothing
                                        {

                                        }
                                    });

                                    genericDialog.showDialog();
                                    return;
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void requestComplete(String retVal) {

            }
        });
        
        viewOrderDialog.setCreditCardSaleSaleBean(creditCardSaleBean);
        
        // The order is recalled from the service unless the cached header is for the same order;
        // the cached header is passed in either way.
        if (currentCloudCartOrderHeader == null || currentCloudCartOrderHeader.getTransCode() != orderTransCode)
        {
            viewOrderDialog.recallOrderAndDisplay(orderTransCode, currentCloudCartOrderHeader);
        }
        else
        {
            if (currentCloudCartOrderHeader != null)
            {
                viewOrderDialog.setCloudCartOrderHeader(currentCloudCartOrderHeader);
                viewOrderDialog.showDialog();
            }
        }
    }

    /**
     * Handles list fetches from onResume and the refresh button. isOnResume enables the employee
     * auto-filter; isButtonRefresh makes PAX devices show the spinner too.
     */
    private class RecallCreditCardSaleBeansTask implements WSDLServiceEvents
    {
        private boolean isOnResume = false;
        private boolean isButtonRefresh = false;
        
        public RecallCreditCardSaleBeansTask(boolean isOnResume, boolean isButtonRefresh)
        {
            this.isOnResume = isOnResume;
            this.isButtonRefresh = isButtonRefresh;
        }
        
        private ProgressDialog progressDialog;

        public void startedRequest()
        {
            // Tracking is off from the start of the fetch until one of the ending callbacks
            // restores it from bTrackKeyEvents.
            setTrackKeyEvents(false);
            
            if (!isPaxMobileDevice || this.isButtonRefresh) // on PAX devices the dialog is only shown for a button refresh
            {
                runOnUiThread(new Runnable()
                {
                    public void run()
                    {
                        progressDialog = new PrecisionProgressDialog(CreditCardAdjustmentActivity.this);
                        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                        progressDialog.setMessage(getString(R.string.cc_adjust_recall_beans));
                        progressDialog.setIndeterminate(true);
                        progressDialog.setCancelable(false);
                        progressDialog.show();
                    }
                });
            }
        }

        public void requestFinished(String requestTag, final Object response)
        {
            // The list is rebuilt before the spinner is dismissed.
            handleRefreshViewCallback(response, this.isOnResume);
            
            if (!isDestroyed())
            {
                if ((progressDialog != null) && progressDialog.isShowing())
                {
                    try
                    {
                        progressDialog.dismiss();
                        progressDialog.hide();
                    } catch (Exception e)
                    {
                    }
                }
            }
            
            setTrackKeyEvents(bTrackKeyEvents);
        }

        public void finishedWithException(final Exception exception)
        {
            if (!isDestroyed())
            {
                if ((progressDialog != null) && progressDialog.isShowing())
                {
                    try
                    {
                        progressDialog.dismiss();
                    } catch (Exception e) {}
                }
            }
            
            // A failed fetch shows the generic error with auto-close and leaves the current list
            // on screen.
            CreditCardAdjustmentActivity.this.displayErrorMessage(null, true);
            
            setTrackKeyEvents(bTrackKeyEvents);
        }

        public void endedRequest()
        {
            if (!isDestroyed())
            {
                if ((progressDialog != null) && progressDialog.isShowing())
                {
                    try
                    {
                        progressDialog.dismiss();
                    } catch (Exception e)
                    {
                    }
                }
            }
            
            setTrackKeyEvents(bTrackKeyEvents);
        }
    }

    /**
     * Fetches the populated bank for bankCode and prints it; the button for this is shown only in
     * close-out mode.
     */
    public void processTallySheet(View view)
    {
        try
        {
            CloudServicesService cloudService = WebServiceConnector.getWebServiceConnector(this);
            cloudService.setEventHandler(new TallyTask());
            cloudService.getPopulatedBankBeanAsync(bankCode);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    
    private class TallyTask implements WSDLServiceEvents
    {
        private ProgressDialog progressDialog;

        public void startedRequest()
        {
            runOnUiThread(new Runnable()
            {
                public void run()
                {
                    progressDialog = new PrecisionProgressDialog(CreditCardAdjustmentActivity.this);
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progressDialog.setMessage(getString(R.string.banking_populate_bank));
                    progressDialog.setIndeterminate(true);
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                }
            });
        }

        public void requestFinished(String requestTag, final Object response)
        {
            // We will be getting data back

            final CloudRegisterDrawerBean bean = (CloudRegisterDrawerBean) response;

            // Printing happens only for a successful response; otherwise the spinner is simply
            // closed.
            if ((bean != null) && bean.isSuccess())
            {
                PrinterUtility.processPrintRequest(CreditCardAdjustmentActivity.this, bean);
            }
            
            if (!isDestroyed())
            {
                if (progressDialog != null && progressDialog.isShowing())
                {
                    try
                    {
                        progressDialog.dismiss();
                    } catch (Exception e)
                    {
                    }
                }
            }
        }

        public void finishedWithException(final Exception exception)
        {
            if (!isDestroyed())
            {
                if ((progressDialog != null) && progressDialog.isShowing())
                {
                    try
                    {
                        progressDialog.dismiss();
                    } catch (Exception e) {}
                }
            }
            
            // A failed call shows the generic error.
            CreditCardAdjustmentActivity.this.displayErrorMessage(null, false, false);
        }

        public void endedRequest()
        {
            if (!isDestroyed())
            {
                if ((progressDialog != null) && progressDialog.isShowing())
                {
                    try
                    {
                        progressDialog.dismiss();
                    } catch (Exception e)
                    {
                    }
                }
            }
        }
    }
    
    /**
     * Closes the staff bank in bankCode as an exact close-out for the employee passed in, tagged
     * with this station's license code and name; DrawerRelatedTask reports the result.
     */
    private void processCloseStaffBank()
    {
        try
        {
            CloudCountBean countBean = new CloudCountBean();
            countBean.setExactCloseOut(true); 
            countBean.setRegisterDrawerOccurCD(this.bankCode);
            countBean.setEmployeeID(employeeCD);
            countBean.setEmployeeName(employeeName);
            countBean.setStaffBank(true);
            
            StationDetailsBean stationDetailsBean = StationConfigSession.getStationDetailsBean();
            countBean.setStationCode(stationDetailsBean.getLicenseStationCode());
            countBean.setStationNM(stationDetailsBean.getStationName());

            CloudServicesService cloudService = WebServiceConnector.getWebServiceConnector(this);
            cloudService.setEventHandler(new DrawerRelatedTask());
            cloudService.processBankClosureAsync(countBean);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // A failure while building or sending the request shows the generic error, and the
            // screen stays open.
            CreditCardAdjustmentActivity.this.displayErrorMessage(null, false, false);
        }
    }

    /**
     * Stores a fetched list as both the full and the shown list, then takes one outcome: an error
     * for null, a service message for a lone unapproved row with text, a no-orders notice for an
     * empty list outside count mode, or the list itself.
     */
    public void handleRefreshViewCallback(Object response, boolean isOnResumeResult)
    {
        // The response must be a VectorCreditCardSaleBean; any other type fails this cast with
        // ClassCastException.
        selectedListBeans = originalListBeans = (VectorCreditCardSaleBean)response;
        // Every fetch clears any employee filter, so the header returns to "all" before the
        // optional auto-filter below.
        filterHeader.setText(R.string.cc_adj_filter_all);

        if (originalListBeans == null)
        {
            CreditCardAdjustmentActivity.this.displayErrorMessage(null, false);
        }
        else if ((originalListBeans.size() == 1) && !originalListBeans.get(0).approved && (originalListBeans.get(0).otherInformation != null) && (originalListBeans.get(0).otherInformation.trim().length() > 0))
        {
            // A lone unapproved row with non-blank otherInformation is shown as an auto-closing
            // error message instead of being listed.
            CreditCardAdjustmentActivity.this.displayErrorMessage(originalListBeans.get(0).otherInformation, true);
        }
        else if ((originalListBeans.size() == 0) && !isCountActivity)
        {
            // Count mode skips this branch, so an empty list there is shown as an empty list. The
            // message text depends on whether a bank scope was given.
            CreditCardAdjustmentActivity.this.displayErrorMessage((bankCode > 0) ? getString(R.string.cc_adj_no_orders_error) : getString(R.string.cc_adj_no_orders_error_all), true, R.id.main_banking);
        }
        else
        {
            boolean filtered = false;

            // Only resume fetches auto-filter: when any sale's responsible employee is the
            // logged-in employee, the view narrows to that employee.
            if (isOnResumeResult)
            {
                CloudEmployeeBean loggedInEmployee = ApplicationSession.getInstance().getLoggedInEmployee();
                long currentEmployeeID = loggedInEmployee.getEmployeeCD();

                if (originalListBeans != null)
                {
                    for (CreditCardSaleBean ccSaleBean : originalListBeans)
                    {
                        if (ccSaleBean.getOrderType() == 1)
                        {
                            if (ccSaleBean.getTipReportRespTakeoutEmployeeID() == currentEmployeeID)
                            {
                                filtered = true;
                                break;
                            }
                        }
                        else if (ccSaleBean.getOrderType() == 2)
                        {
                            if (ccSaleBean.getTipReportRespDeliveryEmployeeID() == currentEmployeeID)
                            {
                                filtered = true;
                                break;
                            }
                        }
                        else
                        {
                            if (ccSaleBean.getTipReportRespDineInEmployeeID() == currentEmployeeID)
                            {
                                filtered = true;
                                break;
                            }
                        }
                    }
                }
                
                if (filtered)
                {
                    // In count mode the full list stays shown even when a match exists, only the
                    // header changes. isOnResumeResult is always true at this point.
                    if (isCountActivity && isOnResumeResult)
                    {
                        filterHeader.setText(getString(R.string.cc_adj_filter_emp));
                        selectedListBeans = originalListBeans;

                        itemList.setSelection(0);
                        itemList.setAdapter(null);
                        listAdapter = new CreditCardAdjustListViewAdapter(CreditCardAdjustmentActivity.this, selectedListBeans);
                        itemList.setAdapter(listAdapter);
                        listAdapter.notifyDataSetChanged();
                    }
                    else
                    {
                        updateCCEmployeeFilter(loggedInEmployee.getEmpName(), loggedInEmployee.getEmployeeCD());
                    }
                }
            }
            
            // With no match, or for any refresh, the full list is shown under the "all" header set
            // above.
            if (!filtered)
            {
                itemList.setSelection(0);
                itemList.setAdapter(null);
                listAdapter = new CreditCardAdjustListViewAdapter(CreditCardAdjustmentActivity.this, selectedListBeans);
                itemList.setAdapter(listAdapter);
                listAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Reports the staff-bank close-out. On success it shows a timed closed-bank dialog that
     * returns to the home screen when it completes.
     */
    private class DrawerRelatedTask implements WSDLServiceEvents
    {
        private ProgressDialog progressDialog;

        public void startedRequest()
        {
            runOnUiThread(new Runnable()
            {
                public void run()
                {
                    progressDialog = new PrecisionProgressDialog(CreditCardAdjustmentActivity.this);
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progressDialog.setMessage(getString(R.string.banking_close_bank_status));
                    progressDialog.setIndeterminate(true);
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                }
            });
        }

        public void requestFinished(String requestTag, final Object response)
        {
            // We will be getting data back
            final CloudRegisterDrawerBean bean = (CloudRegisterDrawerBean) response;

            if ((bean != null) && bean.isSuccess())
            {
                // show the close out status dialog
                StaffBankClosedDialog closedDialog = new StaffBankClosedDialog(CreditCardAdjustmentActivity.this, bean);
                closedDialog.setReturnToHomeOnComplete();
                closedDialog.showTimedDialog(45);
            }
            else if (bean == null)
            {
                // A null response uses the default error; a failed close-out shows the service
                // message with auto-close.
                CreditCardAdjustmentActivity.this.displayErrorMessage(null);
            }
            else if (!bean.isSuccess())
            {
                CreditCardAdjustmentActivity.this.displayErrorMessage(bean.getResultMessage(), true);
            }
            
            if (!isDestroyed())
            {
                if (progressDialog != null && progressDialog.isShowing())
                {
                    try
                    {
                        progressDialog.dismiss();
                    } catch (Exception e)
                    {
                    }
                }
            }
        }

        public void finishedWithException(final Exception exception)
        {
            if (!isDestroyed())
            {
                if ((progressDialog != null) && progressDialog.isShowing())
                {
                    try
                    {
                        progressDialog.dismiss();
                    } catch (Exception e) {}
                }
            }
            // A failed call shows the generic error and the bank stays open.
            CreditCardAdjustmentActivity.this.displayErrorMessage(null, false, false);
        }

        public void endedRequest()
        {
            if (!isDestroyed())
            {
                if ((progressDialog != null) && progressDialog.isShowing())
                {
                    try
                    {
                        progressDialog.dismiss();
                    } catch (Exception e)
                    {
                    }
                }
            }
        }
    }

}
