package com.calnono.pos.handheld;
import android.view.View;
import android.widget.AdapterView;
import com.calnono.pos.cloud.database.SQLDatabaseHelper;
import com.calnono.pos.cloud.services.CloudCartOrderHeaderWSBean;
import com.calnono.pos.cloud.services.CloudMenuItemWSBean;
import com.calnono.pos.cloud.services.CloudSystemAttributesBean;
import com.calnono.pos.cloud.services.PaymentsBean;
import com.calnono.pos.cloud.services.VectorCloudBarChipBean;
import com.calnono.pos.cloud.utils.ApplicationSession;
import com.calnono.pos.cloud.utils.DeliveryMinOrderDialog;
import com.calnono.pos.cloud.utils.DialogCallbackInterface;
import com.calnono.pos.cloud.utils.FileSystemObjectSerializer;
import com.calnono.pos.cloud.utils.GenericCustomDialogKiosk;
import com.calnono.pos.cloud.utils.MobileCheckbookUtils;
import com.calnono.pos.cloud.utils.MobileResourceBundle;
import com.calnono.pos.cloud.utils.MobileResources;
import com.calnono.pos.cloud.utils.SecurityCallbackInterface;
import com.calnono.pos.cloud.utils.SecurityRequestResultBean;
import com.calnono.pos.cloud.utils.SecurityUtils;
import com.calnono.pos.customviews.DiningSeatListViewAdapter;
import com.calnono.pos.customviews.GenericDialogListViewAdapter;
import com.calnono.pos.customviews.GenericDialogRow;
import com.calnono.pos.customviews.VehicleColorChoiceViewAdapter;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public class OrderActivity extends CheckbookFragmentActivity {

    /**
     * -1 means no seat has been chosen.
     */
    private int currentSelectedSeat = -1;
    private DiningSeatListViewAdapter seatAdapter;

    private boolean isQuickCredit = false;
    private PaymentsBean pbQuickCash = null;

    /**
     * A time in milliseconds. processSubmitOrder ignores a submit that arrives within one second
     * of it.
     */
    private long modiferClickTime = 0;
    private boolean bSubmittingOrder = false;

    private SQLDatabaseHelper sqlDatabaseHelper;

    ///////////CONTACTLESS PICKUP/////////////////

    private boolean bContactLessCompleted = false;

    /**
     * Shared by the pickup and delivery prompts. Each prompt replaces it.
     */
    private GenericCustomDialogKiosk contactlessDialog;

	/**
	 * These hold the chosen option, brand, colour and type. Each prompt resets them to empty.
	 */
	private String sContactLessChoice1;
    private String sContactLessChoice2;
    private String sContactLessChoice3;
    private String sContactLessChoice4;

    private MobileResourceBundle rb;

    public void promptForContactlessPickup (final boolean isUpdateRequest, final boolean continueToReadyForPrompt) {

        runOnUiThread(new Runnable(){
            public void run() {
                try {
                    rb = MobileResources.getApplicationResources();

                    List<GenericDialogRow> list = new ArrayList<GenericDialogRow>();
                    // The row count comes from the resource bundle. A non-numeric value throws,
                    // the catch below swallows it, and no dialog is shown. Row 0 carries the
                    // checkmark and finishes with no option text.
                    int iMax = Integer.valueOf(rb.getString("contactless.takeout.option.choices"));
                    for(int i=0; i<iMax; i++){
                        if(i == 0) {
                            list.add(new GenericDialogRow(rb.getString("contactless.takeout.option." + i), R.drawable.icons_checkmark));
                        } else {
                            list.add(new GenericDialogRow(rb.getString("contactless.takeout.option." + i), R.drawable.icons_sheet));
                        }
                    }

                    // Row 0 finishes, the last row goes back and the middle rows are brands. With
                    // a count of 1, the single row is row 0 and gets the checkmark only.
                    List<GenericDialogRow> listBrands = new ArrayList<GenericDialogRow>();
                    iMax = Integer.valueOf(rb.getString("contactless.takeout.car.brand.choices"));
                    for(int i=0; i<iMax; i++){
                        if(i == 0) {
                            listBrands.add(new GenericDialogRow(rb.getString("contactless.takeout.car.brand."+i), R.drawable.icons_checkmark));
                        } else if(i == iMax -1) {
                            listBrands.add(new GenericDialogRow(rb.getString("contactless.takeout.car.brand."+i), R.drawable.icons_back));
                        } else {
                            listBrands.add(new GenericDialogRow(rb.getString("contactless.takeout.car.brand."+i), 0));
                        }
                    }

                    List<GenericDialogRow> listTypes = new ArrayList<GenericDialogRow>();
                    iMax = Integer.valueOf(rb.getString("contactless.takeout.car.type.choices"));
                    for(int i=0; i<iMax; i++){
                        if(i == 0) {
                            listTypes.add(new GenericDialogRow(rb.getString("contactless.takeout.car.type.0"), R.drawable.icons_checkmark));
                        } else if(i == iMax-1) {
                            listTypes.add(new GenericDialogRow(rb.getString("contactless.takeout.car.type."+i), R.drawable.icons_back));
                        } else {
                            listTypes.add(new GenericDialogRow(rb.getString("contactless.takeout.car.type."+i), 0));
                        }
                    }

                    // Cleared so that values from an earlier prompt are not saved with this one.
                    sContactLessChoice1 = "";
                    sContactLessChoice2 = "";
                    sContactLessChoice3 = "";
                    sContactLessChoice4 = "";

                    //INIT THE DIALOG EACH TIME AND USE SETLISTVIEW METHOD
                    contactlessDialog = null;
                    // A new dialog is built on every call. The listeners read the
                    // contactlessDialog field, not a local variable, so they always act on the
                    // most recently built dialog.
                    contactlessDialog = new GenericCustomDialogKiosk(OrderActivity.this, list, getString(R.string.order_contactless_choice));
                    contactlessDialog.setListView2(new GenericDialogListViewAdapter(OrderActivity.this, listBrands));
                    contactlessDialog.setListView3(new VehicleColorChoiceViewAdapter(OrderActivity.this));
                    contactlessDialog.setListView4(new GenericDialogListViewAdapter(OrderActivity.this, listTypes));
                    contactlessDialog.setDialogHeight(600);
                    contactlessDialog.setListViewOnClickListener(new AdapterView.OnItemClickListener () {
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            sContactLessChoice1 = "";
                            sContactLessChoice2 = "";
                            sContactLessChoice3 = "";
                            sContactLessChoice4 = "";

                            // Every click here first clears all four choices. Row 0 completes with
                            // no option text. Rows 1 and 3 complete and store their option text.
                            // Row 2 stores its text and opens the brand list without saving. Any
                            // other row saves blank choices and leaves bContactLessCompleted as it
                            // was.
                            if(position == 0) {
                                bContactLessCompleted = true;
                            } else {
                                if(position == 1) {
                                    bContactLessCompleted = true;
                                    sContactLessChoice1 = rb.getString("contactless.takeout.option." + position);
                                } else if(position == 2) {
                                    contactlessDialog.setTitle(getString(R.string.order_contactless_choice_vehicle));
                                    sContactLessChoice1 = rb.getString("contactless.takeout.option." + position);
                                    contactlessDialog.showList(2,1);
                                    return;
                                } else if(position == 3) {
                                    bContactLessCompleted = true;
                                    sContactLessChoice1 = rb.getString("contactless.takeout.option." + position);
                                }
                            }
                            contactlessDialog.dismissDialog();
                            saveContactLessOptions(isUpdateRequest, continueToReadyForPrompt);
                            return;
                        }
                    });

                    contactlessDialog.setListView2OnClickListener(new AdapterView.OnItemClickListener () {
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Each list clears its own choice and every later one, so going back
                            // and forward never keeps a stale brand, colour or type. Row 0 saves
                            // whatever has been chosen so far. The last row goes back to the
                            // option list.
                            int iMax = Integer.valueOf(rb.getString("contactless.takeout.car.brand.choices"));
                            contactlessDialog.setTitle(getString(R.string.order_contactless_choice_vehicle));
                            //All brands between the first and last entry go on to dialog 3.
                            sContactLessChoice2 = "";
                            sContactLessChoice3 = "";
                            sContactLessChoice4 = "";

                            if(position == 0) {
                                contactlessDialog.dismissDialog();
                                saveContactLessOptions(isUpdateRequest, continueToReadyForPrompt);
                                return;
                            } else if(position == iMax -1) {
                                contactlessDialog.setTitle(getString(R.string.order_contactless_choice));
                                contactlessDialog.showList(1,2);
                                return;
                            } else {
                                contactlessDialog.setTitle(getString(R.string.order_contactless_choice_color));
                                sContactLessChoice2 = rb.getString("contactless.takeout.car.brand."+position);
                                contactlessDialog.showList(3,1);
                                return;
                            }
                        }
                    });

                    contactlessDialog.setListView3OnClickListener(new AdapterView.OnItemClickListener () {
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // The back-row test relies on contactless.takeout.car.color.choices
                            // matching the number of rows the colour adapter shows. If the two
                            // counts differ, the last row stops acting as back and a wrong row is
                            // treated as back instead.
                            int iMax = Integer.valueOf(rb.getString("contactless.takeout.car.color.choices"));

                            String sTokens = "";
                            String sCurrentColor = "";

                            sContactLessChoice3 = "";
                            sContactLessChoice4 = "";

                            if(position == 0) {
                                contactlessDialog.dismissDialog();
                                saveContactLessOptions(isUpdateRequest, continueToReadyForPrompt);
                                return;
                            } else if(position == iMax -1) {
                                contactlessDialog.setTitle(getString(R.string.order_contactless_choice_vehicle));
                                contactlessDialog.showList(2,2);
                                return;
                            } else {

                                contactlessDialog.setTitle(getString(R.string.order_contactless_choice_type));

                                // A colour entry may hold several values separated by ";". Only
                                // the first token is stored as the colour. An empty entry leaves
                                // the colour blank.
                                sTokens = rb.getString("contactless.takeout.car.color."+String.valueOf(position));
                                StringTokenizer st = new StringTokenizer(sTokens, ";");

                                if(st.hasMoreTokens()) {
                                    sCurrentColor = st.nextToken();
                                }

                                sContactLessChoice3 = sCurrentColor;
                                contactlessDialog.showList(4,1);
                                return;
                            }
                        }
                    });

                    // Row 0 saves without a type. A middle row stores the type and saves.
                    // Finishing through the vehicle lists does not set bContactLessCompleted in
                    // this method.
                    contactlessDialog.setListView4OnClickListener(new AdapterView.OnItemClickListener () {
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            int iMax = Integer.valueOf(rb.getString("contactless.takeout.car.type.choices"));
                            contactlessDialog.setTitle(getString(R.string.order_contactless_choice_type));
                            sContactLessChoice4 = "";

                            if(position == 0) {
                                contactlessDialog.dismissDialog();
                                saveContactLessOptions(isUpdateRequest, continueToReadyForPrompt);
                                return;
                            } else if(position == --iMax) {
                                contactlessDialog.setTitle(getString(R.string.order_contactless_choice_color));
                                contactlessDialog.showList(3,2);
                                return;
                            } else {
                                sContactLessChoice4 = rb.getString("contactless.takeout.car.type."+position);
                                contactlessDialog.dismissDialog();
                                saveContactLessOptions(isUpdateRequest, continueToReadyForPrompt);
                                return;
                            }
                        }
                    });

                    contactlessDialog.showDialog();
                } catch(Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void promptForContactlessDelivery (final boolean isUpdateRequest, final boolean continueToReadyForPrompt) {
        runOnUiThread(new Runnable(){
            public void run() {
                try {
                    rb = MobileResources.getApplicationResources();

                    List<GenericDialogRow> list = new ArrayList<GenericDialogRow>();
                    int iMax = Integer.valueOf(rb.getString("contactless.delivery.option.choices"));
                    for(int i=0; i<iMax; i++){
                        if(i == 0) {
                            list.add(new GenericDialogRow(rb.getString("contactless.delivery.option." + i), R.drawable.icons_checkmark));
                        } else {
                            list.add(new GenericDialogRow(rb.getString("contactless.delivery.option." + i), R.drawable.icons_sheet));
                        }
                    }

                    // Cleared so that values from an earlier prompt are not saved with this one.
                    sContactLessChoice1 = "";
                    sContactLessChoice2 = "";
                    sContactLessChoice3 = "";
                    sContactLessChoice4 = "";

                    //INIT THE DIALOG EACH TIME AND USE SETLISTVIEW METHOD
                    contactlessDialog = null;
                    contactlessDialog = new GenericCustomDialogKiosk(OrderActivity.this, list, getString(R.string.order_contactless_delivery_choice));
                    contactlessDialog.setDialogHeight(600);
                    contactlessDialog.setListViewOnClickListener(new AdapterView.OnItemClickListener () {
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            sContactLessChoice1 = "";
                            sContactLessChoice2 = "";
                            sContactLessChoice3 = "";
                            sContactLessChoice4 = "";

                            bContactLessCompleted = true;

                            // Any row completes the prompt. Row 0 saves with no option text.
                            if(position > 0) {
                                sContactLessChoice1 = rb.getString("contactless.delivery.option." + position);
                            }

                            contactlessDialog.dismissDialog();
                            saveContactLessOptions(isUpdateRequest, continueToReadyForPrompt);
                       }
                    });

                    contactlessDialog.showDialog();
                } catch(Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Returns 0 when the table rather than a seat is selected. Otherwise returns the stored seat,
     * which is -1 until a seat is chosen. seatAdapter must be set before this is called.
     */
    public int getCurrentSelectedSeat() {
        if(seatAdapter.isTableSeelction()) {
            return 0;
        }
        return currentSelectedSeat;
    }

    public void processCancelOrder(View v) {
        hideRibbonMenu(false);
        hideKeyboard();
        processHomeRequest(null);
    }

    public void processSubmitOrder(View v) {
        // This guards against double taps. The flag stays set until a path in the three-argument
        // overload clears it. The overload does not check the flag itself.
        if(!bSubmittingOrder) {
            bSubmittingOrder = true;
            processSubmitOrder(v, true, true);
        }
    }

    /**
     * Passing shouldClearQuickCash as false keeps pbQuickCash for this submission. Passing
     * checkDelivery as false skips the minimum delivery check.
     */
    public void processSubmitOrder(View v, boolean shouldClearQuickCash, boolean checkDelivery) {

        // The session is written to the file before the timing check, so an ignored attempt still
        // writes it.
        FileSystemObjectSerializer.getInstance().persistObjectToFileSystem(ApplicationSession.getInstance(), "SessionObject.oez.cloudpos");

        // A submit that comes less than 1000 ms after modiferClickTime is ignored. The flag is
        // reset here so a later tap can still submit.
        long timeSoFar = System.currentTimeMillis() - modiferClickTime;
        if(timeSoFar < 1000) {
            bSubmittingOrder = false;
            return;
        }

        hideRibbonMenu(false);
        if(shouldClearQuickCash) {
            pbQuickCash = null;
        }

        hideKeyboard();

        CloudSystemAttributesBean sa = this.sqlDatabaseHelper.getSystemAttributes();
        final CloudCartOrderHeaderWSBean headerBean = MobileCheckbookUtils.getCartOrderHeaderWSBean(sa);

        // warn about delivery orders that do not meet the minimum delivery amount
        if(checkDelivery && headerBean.getOrderType() == 2 && headerBean.getTransCode() == 0L
           && headerBean.getSettleAmount() < sa.getMinimumDeliveryOrderAmount()) {
            // The dialog appears only when checkDelivery is true, the order type is 2, the trans
            // code is 0 and the settle amount is below the minimum. For example, with a minimum of
            // 15.00 and a settle amount of 12.50 it appears. In that case submission continues
            // only from the callback, because of the return below.
            DeliveryMinOrderDialog okDialog = new DeliveryMinOrderDialog(OrderActivity.this,
                    sa.getMinimumDeliveryOrderAmount(), headerBean.getSettleAmount(),
                    new DialogCallbackInterface() {
                        @Override
                        public void requestComplete(double dVal) {
                            // The flag is cleared as soon as the dialog returns, whichever choice
                            // was made.
                            bSubmittingOrder = false;
                            // a positive value means the user chose to proceed with the order
                            if(dVal > 0) {
                                // Proceeding below the minimum requires employee authorization. On
                                // success the order is submitted with employee ID 0, the same as
                                // the normal path. On failure quick credit is cleared, and an
                                // error is shown unless the user cancelled.
                                SecurityUtils.isEmployeeAuthorized(OrderActivity.this, 167, new SecurityCallbackInterface(){
                                    public void finishedExecution(SecurityRequestResultBean srrBean) {
                                        if(srrBean.isSuccess()) {
                                            long employeeID = 0;
                                            submitOrder(headerBean, employeeID);
                                        } else {
                                            isQuickCredit = false;
                                            if(!srrBean.getCancelled())
                                                SecurityUtils.displayErrorMessage(OrderActivity.this, srrBean.getReturnCode());
                                        }
                                    }
                                });
                            }
                        }

                        @Override
                        public void requestComplete(String s) {
                        }
                    });
            okDialog.showDialog();
            return;
        }

        // If the beverage check fails, nothing is submitted and both flags are reset so the user
        // can try again.
        if(MobileCheckbookUtils.isValidBeverages(this, headerBean)) {
            long employeeID = 0;
            submitOrder(headerBean, employeeID);
        } else {
            bSubmittingOrder = false;
            isQuickCredit = false;
        }
    }

    private View vSubmitBtn, vSubmitBtnDisabled;

    /**
     * An empty or null cart counts as only course lines, so the button stays disabled until the
     * cart has a real item or a bar chip. vSubmitBtn and vSubmitBtnDisabled must be assigned
     * before this runs.
     */
    protected void enableDisableSubmitButton() {
        //DISABLE SUBMIT BUTTON IF THE ONLY CONTENTS ARE COURSE LINES AND THERE ARE NO BAR CHIP TENDERS
        CloudCartOrderHeaderWSBean cartBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
        VectorCloudBarChipBean vectCCBCB = null;
        boolean bHasBarChips = false;
        if(cartBean != null)
            vectCCBCB = cartBean.getBarChips();
        if(vectCCBCB != null && vectCCBCB.size() > 0)
            bHasBarChips = true;
        List<CloudMenuItemWSBean> cartContents = ApplicationSession.getInstance().getCartContentsRemoveNulls();
        boolean bOnlyCourseLines = true;
        if(cartContents != null) {
            for(CloudMenuItemWSBean mliBean : cartContents) {
                if(!mliBean.isCourseLine()) {
                    bOnlyCourseLines = false;
                    break;
                }
            }
        }
        if(bOnlyCourseLines && !bHasBarChips) {
            vSubmitBtn.setVisibility(View.GONE);
            vSubmitBtnDisabled.setVisibility(View.VISIBLE);
        } else {
            vSubmitBtn.setVisibility(View.VISIBLE);
            vSubmitBtnDisabled.setVisibility(View.GONE);
        }
    }

}
