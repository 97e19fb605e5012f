/*
 * Builds the general page for a menu item: name, description, two tax choices, a type, a price,
 * and a spinner for copying an existing item. onCreateView loads the tax lookups and menu items
 * from the database and reads the item being edited from the host SetupMenuItemWizardActivity. It
 * then wires and fills the widgets in initializeSetupSettings and shows the item's values in
 * updateDisplay. The item bean is shared with the activity: the price dialog writes into it at
 * once, and the other widgets write into it only when saveData is called. Picking an entry in the
 * copy spinner replaces the bean with a copy of that item and redraws the page.
 */
package com.calnono.pos.handheld;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.calnono.pos.cloud.beans.CloudTaxLkupBean;
import com.calnono.pos.cloud.database.SQLDatabaseHelper;
import com.calnono.pos.cloud.model.MenuModifierGroupDefinitionWSBean;
import com.calnono.pos.cloud.services.CloudMenuItemWSBean;
import com.calnono.pos.cloud.utils.CurrencyDialog;
import com.calnono.pos.cloud.utils.DialogCallbackInterface;
import com.calnono.pos.cloud.utils.ViewUtils;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class SetupWizardMenuItemGeneralFragment extends AbstractSetupWizardFragment
{
    private View                parentView;
    private NumberFormat        numFormat;
    /**
     * Created in onCreateView and used only there, to trim the tax rates.
     */
    private DecimalFormat       decimalFormat = null;
    private List<CloudTaxLkupBean>      listTaxes;      // Entire list of tax lookups

    /**
     * Menu items offered by the copy spinner. Index 0 is a placeholder added in onCreateView, so a
     * spinner position and a list index are the same number.
     */
    private List<CloudMenuItemWSBean>       listMenuItems;
    /**
     * True until the first ACTION_UP on the copy spinner. While it is true, item selections do not
     * trigger a copy, and nothing shown here sets it back to true.
     */
    private boolean             isOnOpenSpinner = true;
    /**
     * Shared with the host activity: read from it in onCreateView and replaced in
     * processCopyMenuItem.
     */
    private CloudMenuItemWSBean cloudMenuItemWSBean;    // The menuitem we are updating or creating


    public SetupWizardMenuItemGeneralFragment()
    {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        parentView = inflater.inflate(R.layout.fragment_wizard_mitem_setup_general, container, false);

        SQLDatabaseHelper good = SQLDatabaseHelper.getHelper(getContext().getApplicationContext());

        // At most five fractional digits, rounded up with CEILING, so a rate of 7.1234567 formats
        // as 7.12346. Trailing zeros are dropped, so 8.25 stays 8.25.
        decimalFormat       = new DecimalFormat("#.#####");
        decimalFormat.setRoundingMode(RoundingMode.CEILING);

        listTaxes = good.getAllTaxes();

        if(listTaxes != null)
        {
            try
            {
                for(CloudTaxLkupBean bean : listTaxes)
                {
                    // Formatting and then parsing back leaves each rate with at most five
                    // decimals, and saveData later copies these trimmed rates into the item. If
                    // parsing throws, the loop ends there and the remaining rates keep their
                    // loaded values.
                    bean.setTaxrate(decimalFormat.parse(decimalFormat.format(bean.getTaxrate())).doubleValue());
                }
            }
            catch(Exception ex)
            {

            }
        }

        // Loaded with argument false. The returned list must be non-null and allow adds, because a
        // placeholder is inserted at index 0.
        listMenuItems = good.getAllMenuItems(false);

        // Placeholder shown first in the copy spinner under a localized default label.
        // processCopyMenuItem ignores position 0, so picking this entry copies nothing.
        CloudMenuItemWSBean beanNull = new CloudMenuItemWSBean();
        beanNull.setMenuItemName(getString(R.string.setup_mitem_gen_copy_default));

        listMenuItems.add(0, beanNull);

        // The bean must be read before initializeSetupSettings, which writes default tax codes
        // into it when it is a new item.
        cloudMenuItemWSBean = ((SetupMenuItemWizardActivity)getContext()).getCloudMenuItemWSBean();
        // Order matters. initializeSetupSettings sets a new item's tax codes, then updateDisplay
        // selects the matching spinner entries.
        initializeSetupSettings();
        updateDisplay();


        return parentView;
    }

    /**
     * Copies the widget values into the shared bean, and does nothing when there is no bean. The
     * price is not read here because the price dialog already stores it.
     */
    public void saveData()
    {
        if(cloudMenuItemWSBean != null)
        {
            EditText editTextMItemName = (EditText) parentView.findViewById(R.id.setup_mitem_gen_name );
            EditText editTextMItemDesc = (EditText) parentView.findViewById(R.id.setup_mitem_gen_desc );
            Spinner spinnerTax1 = (Spinner)parentView.findViewById(R.id.setup_mitem_gen_tax1);
            Spinner spinnerTax2 = (Spinner)parentView.findViewById(R.id.setup_mitem_gen_tax2);
            Spinner spinnerType = (Spinner)parentView.findViewById(R.id.setup_mitem_gen_type);

            cloudMenuItemWSBean.setMenuItemName(editTextMItemName.getText().toString());
            cloudMenuItemWSBean.setDescription(editTextMItemDesc.getText().toString());

            // Spinner positions index listTaxes directly, because the tax adapters were built from
            // it in the same order: position 2 means listTaxes.get(2). Each code is saved together
            // with its trimmed rate. With no taxes loaded, the tax fields keep their previous
            // values.
            if(listTaxes != null && listTaxes.size() > 0)
            {
                cloudMenuItemWSBean.setTaxlkupcd(listTaxes.get(spinnerTax1.getSelectedItemPosition()).getTaxlkupCD());
                cloudMenuItemWSBean.setTaxRate(listTaxes.get(spinnerTax1.getSelectedItemPosition()).getTaxrate());
                cloudMenuItemWSBean.setTaxlkupcd2(listTaxes.get(spinnerTax2.getSelectedItemPosition()).getTaxlkupCD());
                cloudMenuItemWSBean.setTaxRate2(listTaxes.get(spinnerTax2.getSelectedItemPosition()).getTaxrate());
            }

            // The type spinner's position is stored as the classification code, so the entry order
            // in that spinner must match the code values. updateDisplay reads it back the same
            // way.
            cloudMenuItemWSBean.setPosClassificationCodeField(spinnerType.getSelectedItemPosition());
        }
    }

    /**
     * Wires the copy spinner and price button and fills the spinner adapters. For a new item it
     * then sets the bean's tax codes to the most common ones for its menu group.
     */
    private void initializeSetupSettings()
    {
        final Spinner spinnerCopy = (Spinner)parentView.findViewById(R.id.setup_mitem_copy);
        final Button btnPrice     = (Button)parentView.findViewById(R.id.setup_mitem_gen_price);
        Spinner spinnerTax1 = (Spinner)parentView.findViewById(R.id.setup_mitem_gen_tax1);
        Spinner spinnerTax2 = (Spinner)parentView.findViewById(R.id.setup_mitem_gen_tax2);

        // On the first touch, jump the copy list to the first item of the current menu group
        spinnerCopy.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                // Acts only on a press before the first ACTION_UP. It scans listMenuItems for the
                // first entry whose group equals the activity's group; if index 2 holds the first
                // item of that group, position 2 is selected. With no match, the selection stays
                // where it was.
                if(event.getAction() == MotionEvent.ACTION_DOWN && isOnOpenSpinner)
                {
                    Spinner spinnerCopy = (Spinner)parentView.findViewById(R.id.setup_mitem_copy );
                    int menuGroupCD = ((SetupMenuItemWizardActivity)(getContext())).getMenuGroupCD();

                    if(listMenuItems != null)
                    {
                        int counter = 0;

                        for(CloudMenuItemWSBean itemBean : listMenuItems)
                        {
                            if(itemBean.getMenuGroupCD() == menuGroupCD)
                            {
                                spinnerCopy.setSelection(counter, true);
                                break;
                            }
                            counter++;
                        }
                    }
                }
                else if(event.getAction() == MotionEvent.ACTION_UP)
                {
                    isOnOpenSpinner = false;
                }
                // Returning false leaves the event to the spinner, so it still opens its list.
                return false;
            }
        });
        spinnerCopy.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                // Selections reported while the flag is still true, such as the one that follows
                // setting the adapter, do not copy. After the first touch ends, each selection
                // calls processCopyMenuItem.
                if(!isOnOpenSpinner)
                {
                    processCopyMenuItem();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {

            }
        });

        // Labels follow listMenuItems order, so spinner positions match list indexes. Items with a
        // positive code show their modifier group name in brackets, e.g. "[Sides] Fries"; the
        // others show the name alone.
        List<String> allMenuItemNames   =  new ArrayList<String>(listMenuItems.size() + 5);

        for(CloudMenuItemWSBean bean : listMenuItems)
        {
            if(bean.getMenuItemCD() > 0)
            {
                allMenuItemNames.add("[" +bean.getModifierGroupNM() + "] " + bean.getMenuItemName());
            }
            else
            {
                allMenuItemNames.add(bean.getMenuItemName());
            }
        }
        spinnerCopy.setAdapter(new ArrayAdapter<String>(getContext(), R.layout.spinner_item_12px, allMenuItemNames));

        // Both tax spinners share one label list in listTaxes order, which saveData and
        // updateDisplay rely on. With no taxes loaded, the spinners get no adapter and a new item
        // gets no default codes.
        if(listTaxes != null && listTaxes.size() > 0)
        {
            List<String>   tempStr = new ArrayList<String>(listTaxes.size() + 5);
            for(CloudTaxLkupBean bean : listTaxes)
            {
                tempStr.add(bean.getName());
            }
            spinnerTax1.setAdapter(new ArrayAdapter<String>(getContext(), R.layout.spinner_item_12px, tempStr));
            spinnerTax2.setAdapter(new ArrayAdapter<String>(getContext(), R.layout.spinner_item_12px, tempStr));

            SQLDatabaseHelper good      =   SQLDatabaseHelper.getHelper(getContext().getApplicationContext());
            // Looked up for tax slots 1 and 2 of the bean's menu group. The query runs for stored
            // items too, but only a new item uses the result.
            int taxLkupCD               =   good.getMostCommonTaxRate(cloudMenuItemWSBean.getMenuGroupCD(), 1, false);
            int taxLkupCD2              =   good.getMostCommonTaxRate(cloudMenuItemWSBean.getMenuGroupCD(), 2, false);

            // Only a new item takes the defaults; a stored item keeps its own tax codes.
            if(cloudMenuItemWSBean.getMenuItemCD() <= 0)
            {
                cloudMenuItemWSBean.setTaxlkupcd(taxLkupCD);
                cloudMenuItemWSBean.setTaxlkupcd2(taxLkupCD2);
            }
        }

        // The price goes into the bean as soon as the dialog reports it, without waiting for
        // saveData.
        btnPrice.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                final CurrencyDialog dialog   = new CurrencyDialog(getActivity(), getContext().getString(R.string.setup_mitem_gen_price), -1.00D, cloudMenuItemWSBean.getDefaultPrice());
                // Auto-dismiss is off, so the numeric callback closes the dialog itself. It does
                // so after storing the value and showing it on the button with two decimals.
                dialog.setAutoDismissDialog(false);
                dialog.setCallback(new DialogCallbackInterface()
                {
                    @Override
                    public void requestComplete(double value)
                    {
                        cloudMenuItemWSBean.setDefaultPrice(value);
                        btnPrice.setText(ViewUtils.getFormattedString2Digits(cloudMenuItemWSBean.getDefaultPrice()));
                        dialog.dismissDialog();
                    }

                    @Override
                    public void requestComplete(String value)
                    {

                    }
                });

                dialog.showDialog();
            }
        });
    }


    /**
     * Pushes the bean's current values into the widgets. It runs after setup and again after each
     * copy.
     */
    private void updateDisplay()
    {
        EditText editTextMItemName = (EditText) parentView.findViewById(R.id.setup_mitem_gen_name );
        EditText editTextMItemDesc = (EditText) parentView.findViewById(R.id.setup_mitem_gen_desc );
        Spinner spinnerType = (Spinner)parentView.findViewById(R.id.setup_mitem_gen_type);
        Spinner spinnerTax1 = (Spinner)parentView.findViewById(R.id.setup_mitem_gen_tax1);
        Spinner spinnerTax2 = (Spinner)parentView.findViewById(R.id.setup_mitem_gen_tax2);
        Button btnPrice     = (Button)parentView.findViewById(R.id.setup_mitem_gen_price);

        editTextMItemName.setText(cloudMenuItemWSBean.getMenuItemName());
        editTextMItemDesc.setText(cloudMenuItemWSBean.getDescription());

        SQLDatabaseHelper.getHelper(getContext().getApplicationContext());

        if(listTaxes != null)
        {
            // Selects the list index whose code matches each tax code. If none matches, that
            // spinner keeps its current selection; if several match, the last one wins.
            long tax1Lkupcd         = cloudMenuItemWSBean.getTaxlkupcd();
            long tax2Lkupcd         = cloudMenuItemWSBean.getTaxlkupcd2();

            int listSize    = listTaxes.size();

            for(int counter = 0; counter < listSize; counter++)
            {
                CloudTaxLkupBean taxLookup = listTaxes.get(counter);

                if(taxLookup.getTaxlkupCD() == tax1Lkupcd)
                {
                    spinnerTax1.setSelection(counter);
                }
                if(taxLookup.getTaxlkupCD() == tax2Lkupcd)
                {
                    spinnerTax2.setSelection(counter);
                }
            }
        }

        btnPrice.setText(ViewUtils.getFormattedString2Digits(cloudMenuItemWSBean.getDefaultPrice()));

        // The position equals the classification code, the inverse of saveData.
        spinnerType.setSelection(cloudMenuItemWSBean.getPosClassificationCodeField());
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Empties and drops both lists when the fragment is destroyed.
        if(listMenuItems != null)
        {
            listMenuItems.clear();
            listMenuItems = null;
        }
        if(listTaxes != null)
        {
            listTaxes.clear();
            listTaxes   = null;
        }
    }

    /**
     * Replaces the item being built with a copy of the item picked in the copy spinner, along with
     * that item's modifier group definitions. It then places the copy at the activity's current
     * menu position and redraws the page. Position 0 is the placeholder, so picking it does
     * nothing.
     */
    public void processCopyMenuItem()
    {
        Spinner spinnerCopy = (Spinner)parentView.findViewById(R.id.setup_mitem_copy );
        int     copySelectedPosition    = spinnerCopy.getSelectedItemPosition();

        if(copySelectedPosition > 0)
        {
            CloudMenuItemWSBean copyMenuItem    = listMenuItems.get(copySelectedPosition).copy();
            // The copy carries code 0 when it is handed to the activity. A few steps later it
            // takes the activity's current item code.
            copyMenuItem.setMenuItemCD(0);

            SetupMenuItemWizardActivity parentActivity = (SetupMenuItemWizardActivity)getContext();
            parentActivity.setCloudMenuItemWSBean(copyMenuItem);

            SQLDatabaseHelper good              = SQLDatabaseHelper.getHelper(getContext().getApplicationContext());
            // Modifier group definitions are fetched by the source item's code, read from the list
            // entry because the copy's code has already been changed.
            List<MenuModifierGroupDefinitionWSBean> menuModifierCopy    =  good.getMenuModifierGroupDefinitionpBeansByMenuItemCD(listMenuItems.get(copySelectedPosition).getMenuItemCD(), false);
            parentActivity.setListMenuModifierGroupDefinitionWSBean(menuModifierCopy);

            int currentMenuItemCD   = parentActivity.getCurrentMenuItemCD();

            cloudMenuItemWSBean     = copyMenuItem;

            // Marks the name, so "Fries" becomes "COPY - Fries".
            cloudMenuItemWSBean.setMenuItemName("COPY - " +  cloudMenuItemWSBean.getMenuItemName());
            cloudMenuItemWSBean.setMenuItemCD(currentMenuItemCD);
            cloudMenuItemWSBean.setTaxlkupcd(copyMenuItem.getTaxlkupcd());
            cloudMenuItemWSBean.setTaxlkupcd2(copyMenuItem.getTaxlkupcd2());
            cloudMenuItemWSBean.setTaxlkupcd3(copyMenuItem.getTaxlkupcd3());

            cloudMenuItemWSBean.posDefaultCourseCode = copyMenuItem.posDefaultCourseCode;

            cloudMenuItemWSBean.posSupportCourse1 = copyMenuItem.posSupportCourse1;
            cloudMenuItemWSBean.posSupportCourse2 = copyMenuItem.posSupportCourse2;
            cloudMenuItemWSBean.posSupportCourse3 = copyMenuItem.posSupportCourse3;
            cloudMenuItemWSBean.posSupportCourse4 = copyMenuItem.posSupportCourse4;
            cloudMenuItemWSBean.posSupportCourse5 = copyMenuItem.posSupportCourse5;
            cloudMenuItemWSBean.setPosClassificationCodeField(cloudMenuItemWSBean.getPosClassificationCodeField());
            // All ten position slots are cleared to -1 so the copy does not take the source item's
            // places; the switch below then sets only one of them.
            cloudMenuItemWSBean.setPosXCoord(-1);
            cloudMenuItemWSBean.setPosXCoord2(-1);
            cloudMenuItemWSBean.setPosXCoord3(-1);
            cloudMenuItemWSBean.setPosXCoord4(-1);
            cloudMenuItemWSBean.setPosXCoord5(-1);
            cloudMenuItemWSBean.setPosXCoord6(-1);
            cloudMenuItemWSBean.setPosXCoord7(-1);
            cloudMenuItemWSBean.setPosXCoord8(-1);
            cloudMenuItemWSBean.setPosXCoord9(-1);
            cloudMenuItemWSBean.setPosXCoord10(-1);
            cloudMenuItemWSBean.setPosYCoord(-1);
            cloudMenuItemWSBean.setPosYCoord2(-1);
            cloudMenuItemWSBean.setPosYCoord3(-1);
            cloudMenuItemWSBean.setPosYCoord4(-1);
            cloudMenuItemWSBean.setPosYCoord5(-1);
            cloudMenuItemWSBean.setPosYCoord6(-1);
            cloudMenuItemWSBean.setPosYCoord7(-1);
            cloudMenuItemWSBean.setPosYCoord8(-1);
            cloudMenuItemWSBean.setPosYCoord9(-1);
            cloudMenuItemWSBean.setPosYCoord10(-1);

            SetupMenuItemWizardActivity activity = (SetupMenuItemWizardActivity)getContext();
            // The copy joins the activity's current menu group, not the source item's group.
            cloudMenuItemWSBean.setMenuGroupCD(activity.getMenuGroupCD());

            int selectedMenu = activity.getSelectedMenu();
            int xCoord       = activity.getXcoord();
            int yCoord       = activity.getYcoord();

            // A selectedMenu of 1 to 10 picks which x/y pair receives the activity's coordinates;
            // for example, 3 sets PosXCoord3 and PosYCoord3. Any other value leaves every slot at
            // -1.
            switch(selectedMenu)
            {
                case 1:
                {
                    cloudMenuItemWSBean.setPosXCoord(xCoord);
                    cloudMenuItemWSBean.setPosYCoord(yCoord);
                    break;
                }
                case 2:
                {
                    cloudMenuItemWSBean.setPosXCoord2(xCoord);
                    cloudMenuItemWSBean.setPosYCoord2(yCoord);
                    break;
                }
                case 3:
                {
                    cloudMenuItemWSBean.setPosXCoord3(xCoord);
                    cloudMenuItemWSBean.setPosYCoord3(yCoord);
                    break;
                }
                case 4:
                {
                    cloudMenuItemWSBean.setPosXCoord4(xCoord);
                    cloudMenuItemWSBean.setPosYCoord4(yCoord);
                    break;
                }
                case 5:
                {
                    cloudMenuItemWSBean.setPosXCoord5(xCoord);
                    cloudMenuItemWSBean.setPosYCoord5(yCoord);
                    break;
                }
                case 6:
                {
                    cloudMenuItemWSBean.setPosXCoord6(xCoord);
                    cloudMenuItemWSBean.setPosYCoord6(yCoord);
                    break;
                }
                case 7:
                {
                    cloudMenuItemWSBean.setPosXCoord7(xCoord);
                    cloudMenuItemWSBean.setPosYCoord7(yCoord);
                    break;
                }
                case 8:
                {
                    cloudMenuItemWSBean.setPosXCoord8(xCoord);
                    cloudMenuItemWSBean.setPosYCoord8(yCoord);
                    break;
                }
                case 9:
                {
                    cloudMenuItemWSBean.setPosXCoord9(xCoord);
                    cloudMenuItemWSBean.setPosYCoord9(yCoord);
                    break;
                }
                case 10:
                {
                    cloudMenuItemWSBean.setPosXCoord10(xCoord);
                    cloudMenuItemWSBean.setPosYCoord10(yCoord);
                    break;
                }
            }
            // Refreshes the widgets so they show the copied name, description, taxes, price and
            // type.
            updateDisplay();
        }
    }

    /**
     * Returns no data object; this page's values live in the bean shared with the activity.
     */
    @Override
    public Object getData()
    {
        return null;
    }
}
