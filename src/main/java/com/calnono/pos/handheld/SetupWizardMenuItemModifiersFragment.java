/*
 * Drives the modifier step of the menu item setup wizard. Fifteen fixed rows, each a tab name
 * field with a modifier group spinner, edit a list of modifier group definitions shared with the
 * hosting SetupMenuItemWizardActivity. onCreateView loads the modifier groups and menu items from
 * SQLDatabaseHelper and puts a placeholder at index 0 of each, so a spinner position is also a
 * list index. It then wires the spinners and delete buttons and fills the rows through
 * updateDisplay. saveData reads the rows back in order into fifteen definitions and hands them to
 * the activity; the sort button runs saveData before opening SortOrderModifierDialog, and picking
 * a menu item in the copy spinner replaces the list with that item's definitions from the
 * database. The isOnOpenSpinner flag, shared by the copy spinner's touch and selection listeners,
 * keeps selections reported before the first touch ends from starting a copy.
 */
package com.calnono.pos.handheld;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import com.calnono.pos.cloud.database.SQLDatabaseHelper;
import com.calnono.pos.cloud.model.MenuModifierGroupDefinitionWSBean;
import com.calnono.pos.cloud.services.CloudMenuItemWSBean;
import com.calnono.pos.cloud.services.CloudModifierGroupWSBean;
import com.calnono.pos.cloud.utils.DialogCallbackInterface;
import com.calnono.pos.cloud.utils.SortOrderModifierDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link AbstractSetupWizardFragment} subclass.
 */
public class SetupWizardMenuItemModifiersFragment extends AbstractSetupWizardFragment {

    /**
     * Root of the inflated layout; every view lookup in saveData, updateDisplay and the listeners
     * goes through it, so it must be set in onCreateView before any of them run.
     */
    private View parentView;
    /**
     * Menu items offered by the copy spinner, with a placeholder at index 0 so a spinner position
     * is also an index into this list; processCopyModifierItems treats position 0 as no choice.
     */
    private List<CloudMenuItemWSBean> listMenuItems;
    /**
     * Modifier groups behind all fifteen group spinners, with a placeholder at index 0; saveData,
     * updateDisplay and processModifierSortOrder all turn a spinner position into a group by
     * indexing this list, so its order must match the adapters built in initializeSetupSettings.
     */
    private List<CloudModifierGroupWSBean> listModifierGroups = null;
    /**
     * The menu item being edited, taken from the activity; saveData writes the transition into it
     * and copies its menu item code into newly created definitions.
     */
    private CloudMenuItemWSBean cloudMenuItemWSBean;
    /**
     * Definitions shown in the rows, where list index i belongs to row i+1; replaced by saveData
     * and processCopyModifierItems, read by updateDisplay and handed to the sort dialog.
     */
    private List<MenuModifierGroupDefinitionWSBean> listMenuModifierGroupDefinitionWSBean;
    // Spinner populates on opening so we have to watch for selections
    private boolean isOnOpenSpinner = true;

    public SetupWizardMenuItemModifiersFragment() {
        // Required empty public constructor
    }

    /**
     * Loads both lookup lists and the shared wizard state, then wires the sort button and calls
     * initializeSetupSettings and updateDisplay in that order.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        parentView = inflater.inflate(R.layout.fragment_wizard_mitem_setup_modifiers, container, false);

        // The helper is obtained from the application context, the same way
        // processCopyModifierItems gets it.
        SQLDatabaseHelper sqlDatabaseHelper = SQLDatabaseHelper.getHelper(getContext().getApplicationContext());
        listModifierGroups = sqlDatabaseHelper.getAllModifierGroups();
        // The placeholder group carries only a display name from a string resource; it is what a
        // row's spinner shows when no real group is chosen and what the delete buttons reset to.
        CloudModifierGroupWSBean blankModGroup = new CloudModifierGroupWSBean();
        blankModGroup.setModGroupNM(getString(R.string.setup_mitem_mods_mod_group));
        // A null result from the database becomes an empty list so the placeholder can still be
        // added; the spinners then offer only the placeholder.
        if(listModifierGroups == null) {
            listModifierGroups = new ArrayList<>(5);
        }
        // Inserting at 0 shifts every real group up by one, e.g. a database list [A, B] becomes
        // [placeholder, A, B] and group B sits at spinner position 2.
        listModifierGroups.add(0, blankModGroup);

        // Same placeholder scheme as the groups: real menu items start at index 1 of the copy
        // spinner.
        listMenuItems = sqlDatabaseHelper.getAllMenuItems(false);
        CloudMenuItemWSBean blankCloudMenuItemWSBean = new CloudMenuItemWSBean();
        blankCloudMenuItemWSBean.setMenuItemName(getString(R.string.setup_mitem_gen_copy_default));
        listMenuItems.add(0, blankCloudMenuItemWSBean);

        // getContext() must be a SetupMenuItemWizardActivity or these casts throw
        // ClassCastException; the bean and the definition list come from the activity's wizard
        // state.
        cloudMenuItemWSBean = ((SetupMenuItemWizardActivity)getContext()).getCloudMenuItemWSBean();
        listMenuModifierGroupDefinitionWSBean = ((SetupMenuItemWizardActivity)getContext()).getListMenuModifierGroupDefinitionWSBean();

        // The sort button saves the rows first and then opens the sort dialog, see
        // processModifierSortOrder.
        parentView.findViewById(R.id.setup_mitem_mod_sort).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                processModifierSortOrder();

            }
        });

        // Adapters are set before updateDisplay runs because updateDisplay selects spinner items
        // by index, which needs the group adapters in place.
        initializeSetupSettings();
        updateDisplay();

        return parentView;
    }



    /**
     * Rebuilds the definition list from the fifteen rows in screen order, always producing exactly
     * fifteen definitions even for empty rows, and hands it to the activity. A row reuses the
     * definition at the same index of the previous list when one exists, keeping its other values
     * and overwriting only tab name, display order and group code; otherwise a new definition is
     * created for the edited menu item.
     */
    @Override
    public void saveData() {
        // Transition
        Spinner transitionSpinner = (Spinner)parentView.findViewById(R.id.setup_mitem_mod_transition);

        // build a collection of menu mod group definitions which reuse the existing ones, but if additional rows have
        // a tab definition, add a new one.
        EditText tab1 = (EditText)parentView.findViewById(R.id.setup_mitem_mod_tab1);
        EditText tab2 = (EditText)parentView.findViewById(R.id.setup_mitem_mod_tab2);
        EditText tab3 = (EditText)parentView.findViewById(R.id.setup_mitem_mod_tab3);
        EditText tab4 = (EditText)parentView.findViewById(R.id.setup_mitem_mod_tab4);
        EditText tab5 = (EditText)parentView.findViewById(R.id.setup_mitem_mod_tab5);
        EditText tab6 = (EditText)parentView.findViewById(R.id.setup_mitem_mod_tab6);
        EditText tab7 = (EditText)parentView.findViewById(R.id.setup_mitem_mod_tab7);
        EditText tab8 = (EditText)parentView.findViewById(R.id.setup_mitem_mod_tab8);
        EditText tab9 = (EditText)parentView.findViewById(R.id.setup_mitem_mod_tab9);
        EditText tab10 = (EditText)parentView.findViewById(R.id.setup_mitem_mod_tab10);
        EditText tab11 = (EditText)parentView.findViewById(R.id.setup_mitem_mod_tab11);
        EditText tab12 = (EditText)parentView.findViewById(R.id.setup_mitem_mod_tab12);
        EditText tab13 = (EditText)parentView.findViewById(R.id.setup_mitem_mod_tab13);
        EditText tab14 = (EditText)parentView.findViewById(R.id.setup_mitem_mod_tab14);
        EditText tab15 = (EditText)parentView.findViewById(R.id.setup_mitem_mod_tab15);

        // Group spinners row by row; each selected position is an index into listModifierGroups.
        Spinner tab1g = (Spinner)parentView.findViewById(R.id.setup_mitem_mod_tab1_mg);
        Spinner tab2g = (Spinner)parentView.findViewById(R.id.setup_mitem_mod_tab2_mg);
        Spinner tab3g = (Spinner)parentView.findViewById(R.id.setup_mitem_mod_tab3_mg);
        Spinner tab4g = (Spinner)parentView.findViewById(R.id.setup_mitem_mod_tab4_mg);
        Spinner tab5g = (Spinner)parentView.findViewById(R.id.setup_mitem_mod_tab5_mg);
        Spinner tab6g = (Spinner)parentView.findViewById(R.id.setup_mitem_mod_tab6_mg);
        Spinner tab7g = (Spinner)parentView.findViewById(R.id.setup_mitem_mod_tab7_mg);
        Spinner tab8g = (Spinner)parentView.findViewById(R.id.setup_mitem_mod_tab8_mg);
        Spinner tab9g = (Spinner)parentView.findViewById(R.id.setup_mitem_mod_tab9_mg);
        Spinner tab10g = (Spinner)parentView.findViewById(R.id.setup_mitem_mod_tab10_mg);
        Spinner tab11g = (Spinner)parentView.findViewById(R.id.setup_mitem_mod_tab11_mg);
        Spinner tab12g = (Spinner)parentView.findViewById(R.id.setup_mitem_mod_tab12_mg);
        Spinner tab13g = (Spinner)parentView.findViewById(R.id.setup_mitem_mod_tab13_mg);
        Spinner tab14g = (Spinner)parentView.findViewById(R.id.setup_mitem_mod_tab14_mg);
        Spinner tab15g = (Spinner)parentView.findViewById(R.id.setup_mitem_mod_tab15_mg);

        // The spinner is zero based and the stored transition one based: position 0 saves 1,
        // position 2 saves 3; initializeSetupSettings applies the reverse offset when showing it.
        cloudMenuItemWSBean.setModifierTransition(transitionSpinner.getSelectedItemPosition() + 1);

        // The modifier definitions are created in display order.
        //  Save what is in view, reusing previously saved definitions
        List<MenuModifierGroupDefinitionWSBean> processedListDM = new ArrayList<>();
        // Keeps the list as it was on entry; once the field is replaced after the tenth row, the
        // remaining rows must still find their previous definitions here rather than in the new
        // list.
        List<MenuModifierGroupDefinitionWSBean> loadedListDM = listMenuModifierGroupDefinitionWSBean;
        MenuModifierGroupDefinitionWSBean modGroupDef0;
        MenuModifierGroupDefinitionWSBean modGroupDef1;
        MenuModifierGroupDefinitionWSBean modGroupDef2;
        MenuModifierGroupDefinitionWSBean modGroupDef3;
        MenuModifierGroupDefinitionWSBean modGroupDef4;
        MenuModifierGroupDefinitionWSBean modGroupDef5;
        MenuModifierGroupDefinitionWSBean modGroupDef6;
        MenuModifierGroupDefinitionWSBean modGroupDef7;
        MenuModifierGroupDefinitionWSBean modGroupDef8;
        MenuModifierGroupDefinitionWSBean modGroupDef9;
        MenuModifierGroupDefinitionWSBean modGroupDef10;
        MenuModifierGroupDefinitionWSBean modGroupDef11;
        MenuModifierGroupDefinitionWSBean modGroupDef12;
        MenuModifierGroupDefinitionWSBean modGroupDef13;
        MenuModifierGroupDefinitionWSBean modGroupDef14;

        // Row 1 reuses the first previous definition if there is one; a null or empty list means a
        // fresh definition tied to the edited menu item's code.
        if (listMenuModifierGroupDefinitionWSBean != null && listMenuModifierGroupDefinitionWSBean.size() > 0) {
            modGroupDef0 = listMenuModifierGroupDefinitionWSBean.get(0);
        }
        else {
            // A new definition gets only the menu item code here; tab name, order and group are
            // set just below, the same way as for a reused one.
            modGroupDef0 = new MenuModifierGroupDefinitionWSBean();
            modGroupDef0.setMenuItemCD(cloudMenuItemWSBean.getMenuItemCD());
        }
        // Tab names are trimmed, so a name of spaces only is saved as an empty string.
        modGroupDef0.setTabName(tab1.getText().toString().trim());
        // Display order comes from the row position, not from any order stored before: row 1
        // always gets 100, row 2 gets 200, and so on up to 1500 for row 15.
        modGroupDef0.setDisplayOrder(100);
        // The spinner position maps straight into listModifierGroups; a row left on position 0
        // gets the placeholder group's code.
        modGroupDef0.setModifierGroupCD(listModifierGroups.get(tab1g.getSelectedItemPosition()).getModifierGroupCD());
        processedListDM.add(modGroupDef0);

        // The same reuse-or-create step repeats for each following row with the next index and the
        // next hundred in display order.
        if (listMenuModifierGroupDefinitionWSBean != null && listMenuModifierGroupDefinitionWSBean.size() > 1) {
            modGroupDef1 = listMenuModifierGroupDefinitionWSBean.get(1);
        }
        else {
            modGroupDef1 = new MenuModifierGroupDefinitionWSBean();
            modGroupDef1.setMenuItemCD(cloudMenuItemWSBean.getMenuItemCD());
        }
        modGroupDef1.setTabName(tab2.getText().toString().trim());
        modGroupDef1.setDisplayOrder(200);
        modGroupDef1.setModifierGroupCD(listModifierGroups.get(tab2g.getSelectedItemPosition()).getModifierGroupCD());
        processedListDM.add(modGroupDef1);

        if (listMenuModifierGroupDefinitionWSBean != null && listMenuModifierGroupDefinitionWSBean.size() > 2) {
            modGroupDef2 = listMenuModifierGroupDefinitionWSBean.get(2);
        }
        else {
            modGroupDef2 = new MenuModifierGroupDefinitionWSBean();
            modGroupDef2.setMenuItemCD(cloudMenuItemWSBean.getMenuItemCD());
        }
        modGroupDef2.setTabName(tab3.getText().toString().trim());
        modGroupDef2.setDisplayOrder(300);
        modGroupDef2.setModifierGroupCD(listModifierGroups.get(tab3g.getSelectedItemPosition()).getModifierGroupCD());
        processedListDM.add(modGroupDef2);

        if (listMenuModifierGroupDefinitionWSBean != null && listMenuModifierGroupDefinitionWSBean.size() > 3) {
            modGroupDef3 = listMenuModifierGroupDefinitionWSBean.get(3);
        }
        else {
            modGroupDef3 = new MenuModifierGroupDefinitionWSBean();
            modGroupDef3.setMenuItemCD(cloudMenuItemWSBean.getMenuItemCD());
        }
        modGroupDef3.setTabName(tab4.getText().toString().trim());
        modGroupDef3.setDisplayOrder(400);
        modGroupDef3.setModifierGroupCD(listModifierGroups.get(tab4g.getSelectedItemPosition()).getModifierGroupCD());
        processedListDM.add(modGroupDef3);

        if (listMenuModifierGroupDefinitionWSBean != null && listMenuModifierGroupDefinitionWSBean.size() > 4) {
            modGroupDef4 = listMenuModifierGroupDefinitionWSBean.get(4);
        }
        else {
            modGroupDef4 = new MenuModifierGroupDefinitionWSBean();
            modGroupDef4.setMenuItemCD(cloudMenuItemWSBean.getMenuItemCD());
        }
        modGroupDef4.setTabName(tab5.getText().toString().trim());
        modGroupDef4.setDisplayOrder(500);
        modGroupDef4.setModifierGroupCD(listModifierGroups.get(tab5g.getSelectedItemPosition()).getModifierGroupCD());
        processedListDM.add(modGroupDef4);

        if (listMenuModifierGroupDefinitionWSBean != null && listMenuModifierGroupDefinitionWSBean.size() > 5) {
            modGroupDef5 = listMenuModifierGroupDefinitionWSBean.get(5);
        }
        else {
            modGroupDef5 = new MenuModifierGroupDefinitionWSBean();
            modGroupDef5.setMenuItemCD(cloudMenuItemWSBean.getMenuItemCD());
        }
        modGroupDef5.setTabName(tab6.getText().toString().trim());
        modGroupDef5.setDisplayOrder(600);
        modGroupDef5.setModifierGroupCD(listModifierGroups.get(tab6g.getSelectedItemPosition()).getModifierGroupCD());
        processedListDM.add(modGroupDef5);

        if (listMenuModifierGroupDefinitionWSBean != null && listMenuModifierGroupDefinitionWSBean.size() > 6) {
            modGroupDef6 = listMenuModifierGroupDefinitionWSBean.get(6);
        }
        else {
            modGroupDef6 = new MenuModifierGroupDefinitionWSBean();
            modGroupDef6.setMenuItemCD(cloudMenuItemWSBean.getMenuItemCD());
        }
        modGroupDef6.setTabName(tab7.getText().toString().trim());
        modGroupDef6.setDisplayOrder(700);
        modGroupDef6.setModifierGroupCD(listModifierGroups.get(tab7g.getSelectedItemPosition()).getModifierGroupCD());
        processedListDM.add(modGroupDef6);

        if (listMenuModifierGroupDefinitionWSBean != null && listMenuModifierGroupDefinitionWSBean.size() > 7) {
            modGroupDef7 = listMenuModifierGroupDefinitionWSBean.get(7);
        }
        else {
            modGroupDef7 = new MenuModifierGroupDefinitionWSBean();
            modGroupDef7.setMenuItemCD(cloudMenuItemWSBean.getMenuItemCD());
        }
        modGroupDef7.setTabName(tab8.getText().toString().trim());
        modGroupDef7.setDisplayOrder(800);
        modGroupDef7.setModifierGroupCD(listModifierGroups.get(tab8g.getSelectedItemPosition()).getModifierGroupCD());
        processedListDM.add(modGroupDef7);

        if (listMenuModifierGroupDefinitionWSBean != null && listMenuModifierGroupDefinitionWSBean.size() > 8) {
            modGroupDef8 = listMenuModifierGroupDefinitionWSBean.get(8);
        }
        else {
            modGroupDef8 = new MenuModifierGroupDefinitionWSBean();
            modGroupDef8.setMenuItemCD(cloudMenuItemWSBean.getMenuItemCD());
        }
        modGroupDef8.setTabName(tab9.getText().toString().trim());
        modGroupDef8.setDisplayOrder(900);
        modGroupDef8.setModifierGroupCD(listModifierGroups.get(tab9g.getSelectedItemPosition()).getModifierGroupCD());
        processedListDM.add(modGroupDef8);

        if (listMenuModifierGroupDefinitionWSBean != null && listMenuModifierGroupDefinitionWSBean.size() > 9) {
            modGroupDef9 = listMenuModifierGroupDefinitionWSBean.get(9);
        }
        else {
            modGroupDef9 = new MenuModifierGroupDefinitionWSBean();
            modGroupDef9.setMenuItemCD(cloudMenuItemWSBean.getMenuItemCD());
        }
        modGroupDef9.setTabName(tab10.getText().toString().trim());
        modGroupDef9.setDisplayOrder(1000);
        modGroupDef9.setModifierGroupCD(listModifierGroups.get(tab10g.getSelectedItemPosition()).getModifierGroupCD());
        processedListDM.add(modGroupDef9);

        // From here the field refers to processedListDM, so a size check against the field would
        // see the new list; that is why rows 11 to 15 read loadedListDM instead.
        listMenuModifierGroupDefinitionWSBean = processedListDM;
        ((SetupMenuItemWizardActivity)getContext()).setListMenuModifierGroupDefinitionWSBean(listMenuModifierGroupDefinitionWSBean);

        // From row 11 on, the list saved on entry is used; e.g. with 12 previous definitions, rows
        // 11 and 12 reuse entries 10 and 11 and rows 13 to 15 get new beans.
        if (loadedListDM != null && loadedListDM.size() > 10) {
            modGroupDef10 = loadedListDM.get(10);
        }
        else {
            modGroupDef10 = new MenuModifierGroupDefinitionWSBean();
            modGroupDef10.setMenuItemCD(cloudMenuItemWSBean.getMenuItemCD());
        }
        modGroupDef10.setTabName(tab11.getText().toString().trim());
        modGroupDef10.setDisplayOrder(1100);
        modGroupDef10.setModifierGroupCD(listModifierGroups.get(tab11g.getSelectedItemPosition()).getModifierGroupCD());
        processedListDM.add(modGroupDef10);

        // After each of the last five rows the field is set to the same list again and passed to
        // the activity again.
        listMenuModifierGroupDefinitionWSBean = processedListDM;
        ((SetupMenuItemWizardActivity)getContext()).setListMenuModifierGroupDefinitionWSBean(listMenuModifierGroupDefinitionWSBean);

        if (loadedListDM != null && loadedListDM.size() > 11) {
            modGroupDef11 = loadedListDM.get(11);
        }
        else {
            modGroupDef11 = new MenuModifierGroupDefinitionWSBean();
            modGroupDef11.setMenuItemCD(cloudMenuItemWSBean.getMenuItemCD());
        }
        modGroupDef11.setTabName(tab12.getText().toString().trim());
        modGroupDef11.setDisplayOrder(1200);
        modGroupDef11.setModifierGroupCD(listModifierGroups.get(tab12g.getSelectedItemPosition()).getModifierGroupCD());
        processedListDM.add(modGroupDef11);

        listMenuModifierGroupDefinitionWSBean = processedListDM;
        ((SetupMenuItemWizardActivity)getContext()).setListMenuModifierGroupDefinitionWSBean(listMenuModifierGroupDefinitionWSBean);

        if (loadedListDM != null && loadedListDM.size() > 12) {
            modGroupDef12 = loadedListDM.get(12);
        }
        else {
            modGroupDef12 = new MenuModifierGroupDefinitionWSBean();
            modGroupDef12.setMenuItemCD(cloudMenuItemWSBean.getMenuItemCD());
        }
        modGroupDef12.setTabName(tab13.getText().toString().trim());
        modGroupDef12.setDisplayOrder(1300);
        modGroupDef12.setModifierGroupCD(listModifierGroups.get(tab13g.getSelectedItemPosition()).getModifierGroupCD());
        processedListDM.add(modGroupDef12);

        listMenuModifierGroupDefinitionWSBean = processedListDM;
        ((SetupMenuItemWizardActivity)getContext()).setListMenuModifierGroupDefinitionWSBean(listMenuModifierGroupDefinitionWSBean);

        if (loadedListDM != null && loadedListDM.size() > 13) {
            modGroupDef13 = loadedListDM.get(13);
        }
        else {
            modGroupDef13 = new MenuModifierGroupDefinitionWSBean();
            modGroupDef13.setMenuItemCD(cloudMenuItemWSBean.getMenuItemCD());
        }
        modGroupDef13.setTabName(tab14.getText().toString().trim());
        modGroupDef13.setDisplayOrder(1400);
        modGroupDef13.setModifierGroupCD(listModifierGroups.get(tab14g.getSelectedItemPosition()).getModifierGroupCD());
        processedListDM.add(modGroupDef13);

        listMenuModifierGroupDefinitionWSBean = processedListDM;
        ((SetupMenuItemWizardActivity)getContext()).setListMenuModifierGroupDefinitionWSBean(listMenuModifierGroupDefinitionWSBean);

        if (loadedListDM != null && loadedListDM.size() > 14) {
            modGroupDef14 = loadedListDM.get(14);
        }
        else {
            modGroupDef14 = new MenuModifierGroupDefinitionWSBean();
            modGroupDef14.setMenuItemCD(cloudMenuItemWSBean.getMenuItemCD());
        }
        modGroupDef14.setTabName(tab15.getText().toString().trim());
        modGroupDef14.setDisplayOrder(1500);
        modGroupDef14.setModifierGroupCD(listModifierGroups.get(tab15g.getSelectedItemPosition()).getModifierGroupCD());
        processedListDM.add(modGroupDef14);

        // After this final hand-over the list holds fifteen definitions with display orders 100 to
        // 1500.
        listMenuModifierGroupDefinitionWSBean = processedListDM;
        ((SetupMenuItemWizardActivity)getContext()).setListMenuModifierGroupDefinitionWSBean(listMenuModifierGroupDefinitionWSBean);
    }

    /**
     * Returns null; this step passes its data on through the activity setters in saveData.
     */
    @Override
    public Object getData() {
        return null;
    }

    /**
     * Sets up the copy, transition and modifier group spinners and the delete buttons
     */
    private void initializeSetupSettings() {

        // Without a menu item bean none of the spinners get adapters or listeners; the delete
        // buttons below are wired either way.
        if(cloudMenuItemWSBean != null) {
            Spinner menuItem = (Spinner)parentView.findViewById(R.id.setup_mitem_copy);
            Spinner transition = (Spinner) parentView.findViewById(R.id.setup_mitem_mod_transition);

            Spinner tab1g = (Spinner)parentView.findViewById(R.id.setup_mitem_mod_tab1_mg);
            Spinner tab2g = (Spinner)parentView.findViewById(R.id.setup_mitem_mod_tab2_mg);
            Spinner tab3g = (Spinner)parentView.findViewById(R.id.setup_mitem_mod_tab3_mg);
            Spinner tab4g = (Spinner)parentView.findViewById(R.id.setup_mitem_mod_tab4_mg);
            Spinner tab5g = (Spinner)parentView.findViewById(R.id.setup_mitem_mod_tab5_mg);
            Spinner tab6g = (Spinner)parentView.findViewById(R.id.setup_mitem_mod_tab6_mg);
            Spinner tab7g = (Spinner)parentView.findViewById(R.id.setup_mitem_mod_tab7_mg);
            Spinner tab8g = (Spinner)parentView.findViewById(R.id.setup_mitem_mod_tab8_mg);
            Spinner tab9g = (Spinner)parentView.findViewById(R.id.setup_mitem_mod_tab9_mg);
            Spinner tab10g = (Spinner)parentView.findViewById(R.id.setup_mitem_mod_tab10_mg);
            Spinner tab11g = (Spinner)parentView.findViewById(R.id.setup_mitem_mod_tab11_mg);
            Spinner tab12g = (Spinner)parentView.findViewById(R.id.setup_mitem_mod_tab12_mg);
            Spinner tab13g = (Spinner)parentView.findViewById(R.id.setup_mitem_mod_tab13_mg);
            Spinner tab14g = (Spinner)parentView.findViewById(R.id.setup_mitem_mod_tab14_mg);
            Spinner tab15g = (Spinner)parentView.findViewById(R.id.setup_mitem_mod_tab15_mg);
            // Prefills the copy spinner before it opens: on a press while the flag is set, it
            // selects the first menu item whose group matches the wizard's menu group.
            menuItem.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Only ACTION_DOWN while isOnOpenSpinner is still true does the prefill; once
                    // a touch has ended the flag stays false for this fragment, so later presses
                    // keep the user's own choice.
                    if (event.getAction() == MotionEvent.ACTION_DOWN && isOnOpenSpinner) {
                        Spinner spinner = (Spinner)parentView.findViewById(R.id.setup_mitem_copy);

                        // On the menu item copy spinner, always default to the correct group.
                        int openArrayIndex;
                        // Menu group code of the item being set up, as held by the activity.
                        int menuGroupCD = ((SetupMenuItemWizardActivity)getContext()).getMenuGroupCD();
                        if(listMenuItems != null) {
                            int listSize = listMenuItems.size();
                            // Scans in list order and the first match wins, e.g. if items 3 and 5
                            // share the wizard's group code the spinner jumps to 3.
                            for(int index = 0; index < listSize; index++) {
                                // This local hides the field of the same name; the field is not
                                // changed here.
                                CloudMenuItemWSBean cloudMenuItemWSBean = listMenuItems.get(index);
                                if(cloudMenuItemWSBean.getMenuGroupCD() == menuGroupCD) {
                                    openArrayIndex = index;
                                    spinner.setSelection(openArrayIndex, true);
                                    // Returning false leaves the event unconsumed, so the spinner
                                    // still handles the press and opens its list.
                                    return false;
                                }
                            }
                        }
                    } else if(event.getAction() == MotionEvent.ACTION_UP) {
                        // Clearing the flag on release is what lets later selections start a copy.
                        isOnOpenSpinner = false;
                    }
                    return false;
                }
            });

            // Copy individual group modifiers
            menuItem.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                // Selections reported while isOnOpenSpinner is true, such as the one fired when
                // the adapter is first set, do not copy; after that every selection change calls
                // processCopyModifierItems, which itself ignores position 0.
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    if(!isOnOpenSpinner) {
                        processCopyModifierItems();
                    }
                }

                // Nothing to do when the selection is cleared.
                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });

            // Menu Items
            List<String> listSpinnerMenuItems = new ArrayList<>(listMenuItems.size() + 5);
            // Labels follow listMenuItems one to one, so spinner positions stay aligned with the
            // list.
            for(CloudMenuItemWSBean mi : listMenuItems) {
                // Items with a positive menu item code are labelled with their modifier group name
                // in brackets, e.g. "[Sides] Burger"; other entries show only their name.
                if(mi.getMenuItemCD() > 0) {
                    listSpinnerMenuItems.add("[" + mi.getModifierGroupNM() + "] " +  mi.getMenuItemName());
                } else {
                    listSpinnerMenuItems.add(mi.getMenuItemName());
                }
            }
            ArrayAdapter<String> listMIAdapter = new ArrayAdapter<String>(getContext(), R.layout.spinner_item_12px, listSpinnerMenuItems);
            // Setting the adapter leaves the spinner on position 0, the placeholder, which neither
            // the selection listener nor processCopyModifierItems acts on.
            menuItem.setAdapter(listMIAdapter);

            // Modifier transition
            transition.setSelection(cloudMenuItemWSBean.getModifierTransition() - 1);

            // Modifier group names
            if (listModifierGroups != null && listModifierGroups.size() > 0)
            {
               // When called from onCreateView the list always holds at least the placeholder, so
               // this block runs; names are collected in list order so position i shows group i.
               List<String> listModGroupNames = new ArrayList<>(listModifierGroups.size() + 5);

                for (CloudModifierGroupWSBean mg : listModifierGroups) {
                    listModGroupNames.add(mg.getModGroupNM());
                }
                // Each spinner gets its own adapter over the same name list, keeping all fifteen
                // rows on one index scheme with listModifierGroups.
                tab1g.setAdapter(new ArrayAdapter<String>(getContext(), R.layout.spinner_item_12px, listModGroupNames));
                tab2g.setAdapter(new ArrayAdapter<String>(getContext(), R.layout.spinner_item_12px, listModGroupNames));
                tab3g.setAdapter(new ArrayAdapter<String>(getContext(), R.layout.spinner_item_12px, listModGroupNames));
                tab4g.setAdapter(new ArrayAdapter<String>(getContext(), R.layout.spinner_item_12px, listModGroupNames));
                tab5g.setAdapter(new ArrayAdapter<String>(getContext(), R.layout.spinner_item_12px, listModGroupNames));
                tab6g.setAdapter(new ArrayAdapter<String>(getContext(), R.layout.spinner_item_12px, listModGroupNames));
                tab7g.setAdapter(new ArrayAdapter<String>(getContext(), R.layout.spinner_item_12px, listModGroupNames));
                tab8g.setAdapter(new ArrayAdapter<String>(getContext(), R.layout.spinner_item_12px, listModGroupNames));
                tab9g.setAdapter(new ArrayAdapter<String>(getContext(), R.layout.spinner_item_12px, listModGroupNames));
                tab10g.setAdapter(new ArrayAdapter<String>(getContext(), R.layout.spinner_item_12px, listModGroupNames));
                tab11g.setAdapter(new ArrayAdapter<String>(getContext(), R.layout.spinner_item_12px, listModGroupNames));
                tab12g.setAdapter(new ArrayAdapter<String>(getContext(), R.layout.spinner_item_12px, listModGroupNames));
                tab13g.setAdapter(new ArrayAdapter<String>(getContext(), R.layout.spinner_item_12px, listModGroupNames));
                tab14g.setAdapter(new ArrayAdapter<String>(getContext(), R.layout.spinner_item_12px, listModGroupNames));
                tab15g.setAdapter(new ArrayAdapter<String>(getContext(), R.layout.spinner_item_12px, listModGroupNames));
            }
        }

        // One listener instance serves all fifteen delete buttons and tells them apart by view id.
        DeleteOnClickListener doc = new DeleteOnClickListener();
        parentView.findViewById(R.id.setup_mitem_mod_del1).setOnClickListener(doc);
        parentView.findViewById(R.id.setup_mitem_mod_del2).setOnClickListener(doc);
        parentView.findViewById(R.id.setup_mitem_mod_del3).setOnClickListener(doc);
        parentView.findViewById(R.id.setup_mitem_mod_del4).setOnClickListener(doc);
        parentView.findViewById(R.id.setup_mitem_mod_del5).setOnClickListener(doc);
        parentView.findViewById(R.id.setup_mitem_mod_del6).setOnClickListener(doc);
        parentView.findViewById(R.id.setup_mitem_mod_del7).setOnClickListener(doc);
        parentView.findViewById(R.id.setup_mitem_mod_del8).setOnClickListener(doc);
        parentView.findViewById(R.id.setup_mitem_mod_del9).setOnClickListener(doc);
        parentView.findViewById(R.id.setup_mitem_mod_del10).setOnClickListener(doc);
        parentView.findViewById(R.id.setup_mitem_mod_del11).setOnClickListener(doc);
        parentView.findViewById(R.id.setup_mitem_mod_del12).setOnClickListener(doc);
        parentView.findViewById(R.id.setup_mitem_mod_del13).setOnClickListener(doc);
        parentView.findViewById(R.id.setup_mitem_mod_del14).setOnClickListener(doc);
        parentView.findViewById(R.id.setup_mitem_mod_del15).setOnClickListener(doc);
    }

    // Clears the tab name and modifier group of the row whose delete button was pressed
    private class DeleteOnClickListener implements View.OnClickListener {
        /**
         * Only resets the row's views: the text becomes empty and the spinner returns to the
         * placeholder at position 0. The definition list is unchanged until saveData reads the
         * rows again, which then saves the row with an empty name and the placeholder's group
         * code; a click from any other view id does nothing.
         */
        @Override
        public void onClick(View view) {
            // Each branch pairs delete button n with tab field n and group spinner n.
            if(view.getId() == R.id.setup_mitem_mod_del1) {
                ((EditText) parentView.findViewById(R.id.setup_mitem_mod_tab1)).setText("");
                ((Spinner) parentView.findViewById(R.id.setup_mitem_mod_tab1_mg)).setSelection(0);
            } else if(view.getId() == R.id.setup_mitem_mod_del2) {
                ((EditText)parentView.findViewById(R.id.setup_mitem_mod_tab2)).setText("");
                ((Spinner)parentView.findViewById(R.id.setup_mitem_mod_tab2_mg)).setSelection(0);
            } else if(view.getId() == R.id.setup_mitem_mod_del3) {
                ((EditText)parentView.findViewById(R.id.setup_mitem_mod_tab3)).setText("");
                ((Spinner)parentView.findViewById(R.id.setup_mitem_mod_tab3_mg)).setSelection(0);
            } else if(view.getId() == R.id.setup_mitem_mod_del4) {
                ((EditText)parentView.findViewById(R.id.setup_mitem_mod_tab4)).setText("");
                ((Spinner)parentView.findViewById(R.id.setup_mitem_mod_tab4_mg)).setSelection(0);
            } else if(view.getId() == R.id.setup_mitem_mod_del5) {
                ((EditText)parentView.findViewById(R.id.setup_mitem_mod_tab5)).setText("");
                ((Spinner)parentView.findViewById(R.id.setup_mitem_mod_tab5_mg)).setSelection(0);
            } else if(view.getId() == R.id.setup_mitem_mod_del6) {
                ((EditText)parentView.findViewById(R.id.setup_mitem_mod_tab6)).setText("");
                ((Spinner)parentView.findViewById(R.id.setup_mitem_mod_tab6_mg)).setSelection(0);
            } else if(view.getId() == R.id.setup_mitem_mod_del7) {
                ((EditText)parentView.findViewById(R.id.setup_mitem_mod_tab7)).setText("");
                ((Spinner)parentView.findViewById(R.id.setup_mitem_mod_tab7_mg)).setSelection(0);
            } else if(view.getId() == R.id.setup_mitem_mod_del8) {
                ((EditText)parentView.findViewById(R.id.setup_mitem_mod_tab8)).setText("");
                ((Spinner) parentView.findViewById(R.id.setup_mitem_mod_tab8_mg)).setSelection(0);
            } else if(view.getId() == R.id.setup_mitem_mod_del9) {
                ((EditText)parentView.findViewById(R.id.setup_mitem_mod_tab9)).setText("");
                ((Spinner)parentView.findViewById(R.id.setup_mitem_mod_tab9_mg)).setSelection(0);
            } else if(view.getId() == R.id.setup_mitem_mod_del10) {
                ((EditText)parentView.findViewById(R.id.setup_mitem_mod_tab10)).setText("");
                ((Spinner)parentView.findViewById(R.id.setup_mitem_mod_tab10_mg)).setSelection(0);
            } else if(view.getId() == R.id.setup_mitem_mod_del11) {
                ((EditText)parentView.findViewById(R.id.setup_mitem_mod_tab11)).setText("");
                ((Spinner)parentView.findViewById(R.id.setup_mitem_mod_tab11_mg)).setSelection(0);
            } else if(view.getId() == R.id.setup_mitem_mod_del12) {
                ((EditText)parentView.findViewById(R.id.setup_mitem_mod_tab12)).setText("");
                ((Spinner)parentView.findViewById(R.id.setup_mitem_mod_tab12_mg)).setSelection(0);
            } else if(view.getId() == R.id.setup_mitem_mod_del13) {
                ((EditText)parentView.findViewById(R.id.setup_mitem_mod_tab13)).setText("");
                ((Spinner)parentView.findViewById(R.id.setup_mitem_mod_tab13_mg)).setSelection(0);
            } else if(view.getId() == R.id.setup_mitem_mod_del14) {
                ((EditText)parentView.findViewById(R.id.setup_mitem_mod_tab14)).setText("");
                ((Spinner)parentView.findViewById(R.id.setup_mitem_mod_tab14_mg)).setSelection(0);
            } else if(view.getId() == R.id.setup_mitem_mod_del15) {
                ((EditText)parentView.findViewById(R.id.setup_mitem_mod_tab15)).setText("");
                ((Spinner)parentView.findViewById(R.id.setup_mitem_mod_tab15_mg)).setSelection(0);
            }
        }
    }

    /*Sort Order Dialog Overlay*/
    private void processModifierSortOrder() {
        // saveData runs first so the list holds exactly fifteen definitions in row order; the
        // get(0) to get(14) calls below rely on that count.
        saveData();

        // Spinners are looked up again to read the same positions saveData just stored.
        Spinner tab1g = (Spinner)parentView.findViewById(R.id.setup_mitem_mod_tab1_mg);
        Spinner tab2g = (Spinner)parentView.findViewById(R.id.setup_mitem_mod_tab2_mg);
        Spinner tab3g = (Spinner)parentView.findViewById(R.id.setup_mitem_mod_tab3_mg);
        Spinner tab4g = (Spinner)parentView.findViewById(R.id.setup_mitem_mod_tab4_mg);
        Spinner tab5g = (Spinner)parentView.findViewById(R.id.setup_mitem_mod_tab5_mg);
        Spinner tab6g = (Spinner)parentView.findViewById(R.id.setup_mitem_mod_tab6_mg);
        Spinner tab7g = (Spinner)parentView.findViewById(R.id.setup_mitem_mod_tab7_mg);
        Spinner tab8g = (Spinner)parentView.findViewById(R.id.setup_mitem_mod_tab8_mg);
        Spinner tab9g = (Spinner)parentView.findViewById(R.id.setup_mitem_mod_tab9_mg);
        Spinner tab10g = (Spinner)parentView.findViewById(R.id.setup_mitem_mod_tab10_mg);
        Spinner tab11g = (Spinner)parentView.findViewById(R.id.setup_mitem_mod_tab11_mg);
        Spinner tab12g = (Spinner)parentView.findViewById(R.id.setup_mitem_mod_tab12_mg);
        Spinner tab13g = (Spinner)parentView.findViewById(R.id.setup_mitem_mod_tab13_mg);
        Spinner tab14g = (Spinner)parentView.findViewById(R.id.setup_mitem_mod_tab14_mg);
        Spinner tab15g = (Spinner)parentView.findViewById(R.id.setup_mitem_mod_tab15_mg);

        // Rows whose spinner is past the placeholder get the chosen group's attributes set on
        // their definition before the dialog sees the list; rows on position 0 stay as saveData
        // left them. Row n uses list index n-1, e.g. row 6 is index 5.
        if(tab1g.getSelectedItemPosition() > 0) {
            listMenuModifierGroupDefinitionWSBean.get(0).setModifierGroupAttributes(listModifierGroups.get(tab1g.getSelectedItemPosition()));
        }
        if(tab2g.getSelectedItemPosition() > 0) {
            listMenuModifierGroupDefinitionWSBean.get(1).setModifierGroupAttributes(listModifierGroups.get(tab2g.getSelectedItemPosition()));
        }
        if(tab3g.getSelectedItemPosition() > 0) {
            listMenuModifierGroupDefinitionWSBean.get(2).setModifierGroupAttributes(listModifierGroups.get(tab3g.getSelectedItemPosition()));
        }
        if(tab4g.getSelectedItemPosition() > 0) {
            listMenuModifierGroupDefinitionWSBean.get(3).setModifierGroupAttributes(listModifierGroups.get(tab4g.getSelectedItemPosition()));
        }
        if(tab5g.getSelectedItemPosition() > 0) {
            listMenuModifierGroupDefinitionWSBean.get(4).setModifierGroupAttributes(listModifierGroups.get(tab5g.getSelectedItemPosition()));
        }
        if(tab6g.getSelectedItemPosition() > 0) {
        listMenuModifierGroupDefinitionWSBean.get(5).setModifierGroupAttributes(listModifierGroups.get(tab6g.getSelectedItemPosition()));
        }
        if(tab7g.getSelectedItemPosition() > 0) {
            listMenuModifierGroupDefinitionWSBean.get(6).setModifierGroupAttributes(listModifierGroups.get(tab7g.getSelectedItemPosition()));
        }
        if(tab8g.getSelectedItemPosition() > 0) {
            listMenuModifierGroupDefinitionWSBean.get(7).setModifierGroupAttributes(listModifierGroups.get(tab8g.getSelectedItemPosition()));
        }
        if(tab9g.getSelectedItemPosition() > 0) {
            listMenuModifierGroupDefinitionWSBean.get(8).setModifierGroupAttributes(listModifierGroups.get(tab9g.getSelectedItemPosition()));
        }
        if(tab10g.getSelectedItemPosition() > 0) {
            listMenuModifierGroupDefinitionWSBean.get(9).setModifierGroupAttributes(listModifierGroups.get(tab10g.getSelectedItemPosition()));
        }
        if(tab11g.getSelectedItemPosition() > 0) {
            listMenuModifierGroupDefinitionWSBean.get(10).setModifierGroupAttributes(listModifierGroups.get(tab11g.getSelectedItemPosition()));
        }
        if(tab12g.getSelectedItemPosition() > 0) {
            listMenuModifierGroupDefinitionWSBean.get(11).setModifierGroupAttributes(listModifierGroups.get(tab12g.getSelectedItemPosition()));
        }
        if(tab13g.getSelectedItemPosition() > 0) {
            listMenuModifierGroupDefinitionWSBean.get(12).setModifierGroupAttributes(listModifierGroups.get(tab13g.getSelectedItemPosition()));
        }
        if(tab14g.getSelectedItemPosition() > 0) {
            listMenuModifierGroupDefinitionWSBean.get(13).setModifierGroupAttributes(listModifierGroups.get(tab14g.getSelectedItemPosition()));
        }
        if(tab15g.getSelectedItemPosition() > 0) {
            listMenuModifierGroupDefinitionWSBean.get(14).setModifierGroupAttributes(listModifierGroups.get(tab15g.getSelectedItemPosition()));
        }

        // The dialog is given the same list object the field refers to; a positive numeric
        // callback redraws the rows from that list through updateDisplay, while zero, negative
        // values and the string callback change nothing here.
        SortOrderModifierDialog sortOrderModifierDialog = new SortOrderModifierDialog(getActivity(),listMenuModifierGroupDefinitionWSBean,new DialogCallbackInterface() {
            @Override
            public void requestComplete(double value) {
                if (value > 0) {
                    updateDisplay();
                }
            }

            @Override
            public void requestComplete(String string) {
            }
        });
        // The method returns right after showing the dialog; the rows change only through the
        // callback.
        sortOrderModifierDialog.showDialog();
    }

    // uses the list of definitions previously set to prefill the layout values
    private void updateDisplay() {
        // The switch below sets both for every index 0 to 14, so they are not null where they are
        // used.
        EditText currentTab = null;
        Spinner currentTabGroup = null;
        EditText tab1 = (EditText)parentView.findViewById(R.id.setup_mitem_mod_tab1);
        EditText tab2 = (EditText)parentView.findViewById(R.id.setup_mitem_mod_tab2);
        EditText tab3 = (EditText)parentView.findViewById(R.id.setup_mitem_mod_tab3);
        EditText tab4 = (EditText)parentView.findViewById(R.id.setup_mitem_mod_tab4);
        EditText tab5 = (EditText)parentView.findViewById(R.id.setup_mitem_mod_tab5);
        EditText tab6 = (EditText)parentView.findViewById(R.id.setup_mitem_mod_tab6);
        EditText tab7 = (EditText)parentView.findViewById(R.id.setup_mitem_mod_tab7);
        EditText tab8 = (EditText)parentView.findViewById(R.id.setup_mitem_mod_tab8);
        EditText tab9 = (EditText)parentView.findViewById(R.id.setup_mitem_mod_tab9);
        EditText tab10 = (EditText)parentView.findViewById(R.id.setup_mitem_mod_tab10);
        EditText tab11 = (EditText)parentView.findViewById(R.id.setup_mitem_mod_tab11);
        EditText tab12 = (EditText)parentView.findViewById(R.id.setup_mitem_mod_tab12);
        EditText tab13 = (EditText)parentView.findViewById(R.id.setup_mitem_mod_tab13);
        EditText tab14 = (EditText)parentView.findViewById(R.id.setup_mitem_mod_tab14);
        EditText tab15 = (EditText)parentView.findViewById(R.id.setup_mitem_mod_tab15);
        Spinner tab1g = (Spinner)parentView.findViewById(R.id.setup_mitem_mod_tab1_mg);
        Spinner tab2g = (Spinner)parentView.findViewById(R.id.setup_mitem_mod_tab2_mg);
        Spinner tab3g = (Spinner)parentView.findViewById(R.id.setup_mitem_mod_tab3_mg);
        Spinner tab4g = (Spinner)parentView.findViewById(R.id.setup_mitem_mod_tab4_mg);
        Spinner tab5g = (Spinner)parentView.findViewById(R.id.setup_mitem_mod_tab5_mg);
        Spinner tab6g = (Spinner)parentView.findViewById(R.id.setup_mitem_mod_tab6_mg);
        Spinner tab7g = (Spinner)parentView.findViewById(R.id.setup_mitem_mod_tab7_mg);
        Spinner tab8g = (Spinner)parentView.findViewById(R.id.setup_mitem_mod_tab8_mg);
        Spinner tab9g = (Spinner)parentView.findViewById(R.id.setup_mitem_mod_tab9_mg);
        Spinner tab10g = (Spinner)parentView.findViewById(R.id.setup_mitem_mod_tab10_mg);
        Spinner tab11g = (Spinner)parentView.findViewById(R.id.setup_mitem_mod_tab11_mg);
        Spinner tab12g = (Spinner)parentView.findViewById(R.id.setup_mitem_mod_tab12_mg);
        Spinner tab13g = (Spinner)parentView.findViewById(R.id.setup_mitem_mod_tab13_mg);
        Spinner tab14g = (Spinner)parentView.findViewById(R.id.setup_mitem_mod_tab14_mg);
        Spinner tab15g = (Spinner)parentView.findViewById(R.id.setup_mitem_mod_tab15_mg);

        // A null list leaves every row as it is; otherwise all fifteen rows are rewritten, filled
        // from the list where it has an entry and cleared where it does not.
        if(listMenuModifierGroupDefinitionWSBean != null) {
            int size = listMenuModifierGroupDefinitionWSBean.size();

            // Fixed at fifteen rows whatever the list size; entries past index 14 are never shown.
            for(int index = 0; index <= 14; index++) {
                switch (index) {
                    case 0:
                        currentTab = tab1;
                        currentTabGroup = tab1g;
                        break;
                    case 1:
                        currentTab = tab2;
                        currentTabGroup = tab2g;
                        break;
                    case 2:
                        currentTab = tab3;
                        currentTabGroup = tab3g;
                        break;
                    case 3:
                        currentTab = tab4;
                        currentTabGroup = tab4g;
                        break;
                    case 4:
                        currentTab = tab5;
                        currentTabGroup = tab5g;
                        break;
                    case 5:
                        currentTab = tab6;
                        currentTabGroup = tab6g;
                        break;
                    case 6:
                        currentTab = tab7;
                        currentTabGroup = tab7g;
                        break;
                    case 7:
                        currentTab = tab8;
                        currentTabGroup = tab8g;
                        break;
                    case 8:
                        currentTab = tab9;
                        currentTabGroup = tab9g;
                        break;
                    case 9:
                        currentTab = tab10;
                        currentTabGroup = tab10g;
                        break;
                    case 10:
                        currentTab = tab11;
                        currentTabGroup = tab11g;
                        break;
                    case 11:
                        currentTab = tab12;
                        currentTabGroup = tab12g;
                        break;
                    case 12:
                        currentTab = tab13;
                        currentTabGroup = tab13g;
                        break;
                    case 13:
                        currentTab = tab14;
                        currentTabGroup = tab14g;
                        break;
                    case 14:
                        currentTab = tab15;
                        currentTabGroup = tab15g;
                        break;
                }
                // Rows up to the list size take their values from the definition at the same
                // index; e.g. with 4 definitions rows 1 to 4 are filled and rows 5 to 15 are
                // cleared.
                if (index < size) {
                    MenuModifierGroupDefinitionWSBean modGroupDef = listMenuModifierGroupDefinitionWSBean.get(index);
                    currentTab.setText(modGroupDef.getTabName());
                    // The group is found by code, not by a stored position, since positions in
                    // listModifierGroups depend on the order the database returned.
                    int modGroupCD = modGroupDef.getModifierGroupCD();
                    if (listModifierGroups != null) {
                        int groupsSize = listModifierGroups.size();
                        for (int groupIndex = 0; groupIndex < groupsSize; groupIndex++) {
                            // The first group with an equal code is selected; if none matches, the
                            // spinner keeps its current selection, and a later saveData stores
                            // that group's code.
                            if (listModifierGroups.get(groupIndex).getModifierGroupCD() == modGroupCD) {
                                currentTabGroup.setSelection(groupIndex);
                                break;
                            }
                        }
                    }
                } else {
                    // Position 0 is the placeholder, so cleared rows look the same as rows reset
                    // by a delete button.
                    currentTabGroup.setSelection(0);
                    currentTab.setText("");
                }
            }
        }
    }

    //Copy only the modifiers, not the references
    public void processCopyModifierItems() {
        // Position 0 is the placeholder and copies nothing; a real item replaces the whole
        // definition list with that item's definitions from the database.
        int menuItemIndex = ((Spinner) parentView.findViewById(R.id.setup_mitem_copy)).getSelectedItemPosition();
        if(menuItemIndex > 0) {
            CloudMenuItemWSBean cloudMenuItemWSBean = listMenuItems.get(menuItemIndex);
            SQLDatabaseHelper sqlDatabaseHelper = SQLDatabaseHelper.getHelper(getContext().getApplicationContext());
            // Definitions are looked up by the chosen item's menu item code.
            List<MenuModifierGroupDefinitionWSBean> menuModifierGroupDefinitionWSBeans =
                    sqlDatabaseHelper.getMenuModifierGroupDefinitionpBeansByMenuItemCD(cloudMenuItemWSBean.getMenuItemCD(), false);
            ((SetupMenuItemWizardActivity)getContext()).setListMenuModifierGroupDefinitionWSBean(menuModifierGroupDefinitionWSBeans);

            // Reassign the copied definitions to the current menu item as new rows
            int menuItemCD = ((SetupMenuItemWizardActivity)getContext()).getCurrentMenuItemCD();
            // Each copied definition gets its definition code set to 0 and the current item's menu
            // item code, so the copy is attached to the item being set up rather than the source
            // item.
            if(menuModifierGroupDefinitionWSBeans != null) {
                for (MenuModifierGroupDefinitionWSBean m : menuModifierGroupDefinitionWSBeans) {
                    m.setMenuModGroupDfnCD(0);
                    m.setMenuItemCD(menuItemCD);
                }
            }
            // The field now points at the copied list; a null result from the database passes
            // through, and updateDisplay then leaves the rows unchanged.
            listMenuModifierGroupDefinitionWSBean = menuModifierGroupDefinitionWSBeans;
            updateDisplay();
        }
    }
}
