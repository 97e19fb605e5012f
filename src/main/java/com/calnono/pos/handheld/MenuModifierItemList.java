/*
 * Builds the modifier selection view for one menu item from a header bean, and keeps the item
 * beans' cart state in step with taps. Construction first indexes every group and every modifier
 * item by unique identifier in two maps. It then inflates one block per group that has an item
 * list: a multi-choice row set, a single-choice popup box or a single-choice radio list, chosen by
 * the group's maximum selections and selection-box flag. Each row carries its lookup key in a
 * hidden text view, a tag or its view id, and the shared listeners read that key back to find the
 * bean to change. Each change handled by the listeners here ends with a call to
 * updateIncludedItems on the hosting activity, cast to OrderActivity. getView returns the finished
 * tree, and saveModifiers is a separate call on the item beans.
 */
package com.calnono.pos.handheld;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.calnono.pos.cloud.model.ModifierGroupDefinitionWSBean;
import com.calnono.pos.cloud.model.ModifierGroupHeaderWSBean;
import com.calnono.pos.cloud.services.CloudCartModifierItemWSBean;
import com.calnono.pos.cloud.services.ModifierItemWSBean;
import com.calnono.pos.cloud.utils.GenericCustomDialogKiosk;
import com.calnono.pos.cloud.utils.MobileResourceBundle;
import com.calnono.pos.cloud.utils.MobileResources;
import com.calnono.pos.cloud.utils.MobileUtils;
import com.calnono.pos.customviews.GenericDialogRow;
import com.calnono.pos.customviews.GenericDialogRowInterface;
import com.calnono.pos.customviews.ModifierRLWListViewAdapter;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This class takes a ModifierGroupHeaderWSBean and lays out its groups of
 * moditem definitions
 */
public class MenuModifierItemList {
    /**
     * Source of all groups; it is read once during construction to build the maps and views, and
     * again by saveModifiers.
     */
    private ModifierGroupHeaderWSBean modGroupHeaderBean = null;

    /**
     * Used only for the nested-modifier label template "mod.nested.template".
     */
    private MobileResourceBundle rb = MobileResources.getApplicationResources();
    /**
     * Must be an OrderActivity: the listeners cast it to call updateIncludedItems, so any other
     * Activity type throws ClassCastException on the first selection.
     */
    private Activity activity;
    private LayoutInflater inflater;
    private PopupDialogClickListener popupClickListener;
    private PopupDialogSelectionListener popupDialogListener;
    private OnSingleRadioClickedListener onSingleRadioListener;
    /**
     * This and the long-click listener below are created lazily in layoutMultipleChoiceGroup, so
     * both stay null until a multi-choice group without half portions is laid out.
     */
    private OnMultiRLWClickListener multiRLWClickListener;
    private OnMultiRLWLongClickListener multiRLWLongClickListener;
    /**
     * The name view of the popup box that the next popup selection updates; layout points it at
     * the last popup box built, and PopupDialogClickListener repoints it at the box that was
     * tapped.
     */
    private TextView singlePopupTV = null;
    /**
     * Item beans keyed by unique identifier, the same string written into each multi-choice row's
     * hidden moditem_mapkey view; a duplicate identifier keeps only the bean put last.
     */
    private Map<String, ModifierItemWSBean> modifierItemMap = new HashMap<String, ModifierItemWSBean>(5,1);
    /**
     * Groups keyed by unique identifier, matched against the radio rows' moditem_parentkey text,
     * the popup panels' tags and each popup item's modifierGroupDfnKey.
     */
    private Map<String, ModifierGroupDefinitionWSBean> modifierGroupMap = new HashMap<String, ModifierGroupDefinitionWSBean>(5,1);
    /**
     * Root returned by getView, also searched by view id when radio rows are reset.
     */
    private LinearLayout parentContainer;
    /**
     * Set by showModifierSelectionDialog and replaced on each opening, so
     * PopupDialogSelectionListener dismisses the most recently opened dialog.
     */
    private GenericCustomDialogKiosk modifierSelectionDialog = null;

    /**
     * Everything is built eagerly: once this returns, both maps are filled and getView has its
     * tree. The inflater is taken before initialize runs because initialize inflates all views.
     */
    public MenuModifierItemList(Activity act, ModifierGroupHeaderWSBean modGroupHeaderBean) {
        this.modGroupHeaderBean = modGroupHeaderBean;
        activity = act;
        inflater = act.getLayoutInflater();
        initialize();
    }

    /**
     * initialize the loading of the group list
     */
    private void initialize() {
        // Two passes over the same array: the first fills both lookup maps before any view exists,
        // so listeners fired later can resolve their keys; the second builds the views. A group
        // with a null item list is still indexed but gets no block.
        ModifierGroupDefinitionWSBean [] modGroupDefinitionBean =  modGroupHeaderBean.getModGroupDefinitionBean();
        if(modGroupDefinitionBean != null) {
            for(ModifierGroupDefinitionWSBean modGrpBean : modGroupDefinitionBean) {
                modifierGroupMap.put(modGrpBean.getUniqueIdentifier(), modGrpBean);
                List<ModifierItemWSBean> modifierItems = modGrpBean.getModifierItems();
                if(modifierItems != null) {
                    for(ModifierItemWSBean bean : modifierItems) {
                        modifierItemMap.put(bean.getUniqueIdentifier(), bean);
                    }
                }
            }
        }

        popupClickListener = new PopupDialogClickListener();
        popupDialogListener = new PopupDialogSelectionListener();
        onSingleRadioListener= new OnSingleRadioClickedListener();
        // Inflated without a parent; each group block is appended to it in array order.
        LinearLayout layout =(LinearLayout) inflater.inflate(R.layout.activity_menu_modifier_moditems_list, null);
        if(modGroupDefinitionBean != null) {
            for(ModifierGroupDefinitionWSBean bean : modGroupDefinitionBean) {
                if(bean.getModifierItems() != null) {
                    LinearLayout modItemContainer =(LinearLayout) inflater.inflate(R.layout.moditem_container, null);
                    LinearLayout container = (LinearLayout)modItemContainer.findViewById(R.id.menumod_moditems_container);
                    TextView header = (TextView)modItemContainer.findViewById(R.id.menumod_moditems_list_name);
                    header.setText(bean.getName());
                    TextView questionView = (TextView)modItemContainer.findViewById(R.id.menumod_moditems_list_question);
                    // The question is rendered as HTML; a null or whitespace-only question hides
                    // the view instead of leaving an empty line.
                    if(bean.getQuestion() != null && bean.getQuestion().trim().length() > 0) {
                        questionView.setText(Html.fromHtml(bean.getQuestion()));
                    } else {
                        questionView.setVisibility(View.GONE);
                    }
                    // Logic for displaying a multi-choice group
                    if(bean.getMaxSelections() > 1) {
                        // A maximum of 2 or more always takes this branch, even with the
                        // selection-box flag set; the flag is consulted only for a maximum of 1 or
                        // less, so 0 or 1 without the flag gives radio buttons.
                        layoutMultipleChoiceGroup(bean, modItemContainer, container, layout);
                        // Single-choice group shown as a selection box with a popup list
                    } else if(bean.getMaxSelections() <= 1 && bean.isSelectionBox() == true) {
                        layoutSingleChoicePopup(bean, modItemContainer, container, layout);
                        // Single-Choice group arranged in a list of radio buttons
                    } else {
                        layoutSingleChoiceRadio(bean, modItemContainer, container, layout);
                    }
                }
            }
        }

        // Save the parent container so that it can be passed to the Order Activity
        // for re-computing prices.
        parentContainer = layout;
    }

    /**
     * Returns the same instance on every call, so it can be attached to only one parent view.
     */
    public View getView() {
        return parentContainer;
    }

    /**
     * Save all which modifiers are currently checked or unchecked
     */
    public void saveModifiers() {
        // Calls copyAndSetPrevCartModifierItemBean on every item of every group; a null group
        // array or a null item list is skipped. No view is touched, so what is on screen stays as
        // it is.
        ModifierGroupDefinitionWSBean [] modGroupDefinitionBean =  modGroupHeaderBean.getModGroupDefinitionBean();
        if(modGroupDefinitionBean == null) {
            return;
        }

        for(ModifierGroupDefinitionWSBean modGrpBean : modGroupDefinitionBean) {
            List<ModifierItemWSBean> modifierItems = modGrpBean.getModifierItems();
            if(modifierItems != null) {
                for(ModifierItemWSBean bean : modifierItems) {
                    bean.copyAndSetPrevCartModifierItemBean();
                }
            }
        }
    }

    /**
     * A multi-choice group takes one of two forms. If any item allows half portions, all items are
     * shown through a ModifierRLWListViewAdapter list that receives this object. Otherwise each
     * item gets a whole-only button row built here. initialize calls this only for a group with a
     * non-null item list.
     */
    private void layoutMultipleChoiceGroup(ModifierGroupDefinitionWSBean groupbean, LinearLayout modItemContainer, LinearLayout container,  LinearLayout layout) {
        List<ModifierItemWSBean> modifierItems = groupbean.getModifierItems();
        int len = modifierItems.size();
        // The container is hidden while rows are gathered and made visible again at the end.
        container.setVisibility(View.GONE);
        boolean containsHalfModifiers = false;
        // Let's find out if this group contains at least one ModItem set to
        // allowHalfMods. If at least one of the mods in this group has the allowHalfMod
        // option turned on, then you'll see the entire list of selections in
        // each and every modifier item.
        for(int index = 0; index < len; ++index) {
            if(modifierItems.get(index).isAllowHalfPortion() == true) {
                containsHalfModifiers = true;
                break;
            }
        }

        // Filled only in the whole-only branch; with the adapter list it stays empty and the final
        // loop adds nothing.
        List<LinearLayout> multiViewChoices = new ArrayList<LinearLayout>(5);

        if(containsHalfModifiers == false) {
            for(int index = 0; index < len; ++index) {
                ModifierItemWSBean modBean = modifierItems.get(index);
                CloudCartModifierItemWSBean cartModBean = modBean.getCartModifierItemBean(1);
                LinearLayout modView = (LinearLayout)inflater.inflate(R.layout.moditem_whole_multi_choice, null);
                // The hidden mapkey text holds the item's unique identifier; the click and
                // long-click listeners read it from the button's parent to find the bean in
                // modifierItemMap.
                TextView mapKey = (TextView)modView.findViewById(R.id.moditem_mapkey);
                mapKey.setText(modBean.getUniqueIdentifier());
                // One listener instance is shared by every row of every multi-choice group, since
                // neither keeps per-row state.
                if(multiRLWClickListener == null) {
                    multiRLWClickListener = new OnMultiRLWClickListener();
                }
                if(multiRLWLongClickListener == null) {
                    multiRLWLongClickListener = new OnMultiRLWLongClickListener();
                }
                Button wholeButton = (Button)modView.findViewById(R.id.moditem_whole);
                wholeButton.setTag("whole");
                wholeButton.setOnClickListener(multiRLWClickListener);
                wholeButton.setOnLongClickListener(multiRLWLongClickListener);
                // 2 = whole portion selected
                if(cartModBean.getSelectedPortion() == 2) {
                    wholeButton.setSelected(true);
                }
                // The label starts as the plain name; a weight wording appears only after a row is
                // picked in the weight dialog.
                wholeButton.setText(modBean.getModifierItemName());
                multiViewChoices.add(modView);
            }
        } else {
            ListView view = (ListView)modItemContainer.findViewById(R.id.modifiers);
            view.setVisibility(View.VISIBLE);
            BaseAdapter adapter = new ModifierRLWListViewAdapter(activity, this, modifierItems);
            view.setAdapter(adapter);
            // Size the list so that every row (68dp each) is shown
            int itemcount = adapter.getCount();
            // Worked numbers: at a density of 2.0, 68dp is 136px, so 5 rows get 680px; the int
            // cast truncates, so 3 rows at density 1.5 give 3 × 102.0 = 306px.
            float height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 68, activity.getResources().getDisplayMetrics());
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.height = (int) (itemcount * height);
            view.setLayoutParams(params);
            // The new height takes effect on the next layout pass.
            view.requestLayout();
        }
        for(LinearLayout choice : multiViewChoices) {
            container.addView(choice);
        }
        container.setVisibility(View.VISIBLE);
        // The block is appended even for an empty item list, so the group's header still shows.
        layout.addView(modItemContainer);
    }

    /**
     * Shows a weight dialog for one multi-choice item, listing only the weights the item allows,
     * each priced for the portion in initialSelection, and returns right after showing it. Picking
     * a row writes the weight into the cart bean, relabels wholeButton and has OrderActivity
     * recompute using methodarg. An item that allows no weight gets no dialog at all.
     */
    private void processWeightRequest(final ModifierItemWSBean modBean, final View methodarg, final Button wholeButton, int initialSelection) {
        int i = 0;
        // Half portions (1 = left half, 3 = right half) use the half prices
        boolean initialSelectionCalcPriceIndicator = initialSelection == 1 || initialSelection == 3;
        // Example: initialSelection 1 or 3 prices normal, light and extra with the half prices,
        // while 2 uses the default prices; the on-the-side row always uses the default side price.
        String weightNormal  = MessageFormat.format(activity.getString(R.string.mod_weight_normal), modBean.getModifierItemName(), MobileUtils.getFormated2DDecimal(initialSelectionCalcPriceIndicator ? modBean.getHalfPrice() : modBean.getDefaultPrice()));
        String weightLight = MessageFormat.format(activity.getString(R.string.mod_weight_light), modBean.getModifierItemName(), MobileUtils.getFormated2DDecimal(initialSelectionCalcPriceIndicator ? modBean.getHalfLightPrice() : modBean.getDefaultLightPrice()));
        String weightExtra = MessageFormat.format(activity.getString(R.string.mod_weight_extra), modBean.getModifierItemName(), MobileUtils.getFormated2DDecimal(initialSelectionCalcPriceIndicator ? modBean.getHalfXtraPrice() : modBean.getDefaultXtraPrice()));
        String weightSide = MessageFormat.format(activity.getString(R.string.mod_weight_ots), modBean.getModifierItemName(), MobileUtils.getFormated2DDecimal(modBean.getDefaultSidePrice()));
        boolean showList = false;
        List<GenericDialogRowInterface> list = new ArrayList<GenericDialogRowInterface>();
        // Maps the dialog row to the weight: 1 = light, 2 = extra, 3 = normal, 4 = on the side, 5 = cancel
        final Map<Integer, Integer> choiceList = new HashMap<Integer, Integer>(5);
        // Rows are added in a fixed order and numbered by i as they go, so a row position maps
        // back to its weight. Example: an item allowing only light and on the side gets position 0
        // → 1, position 1 → 4, and Cancel at position 2 → 5.
        if(modBean.isAllowLightModifier() == true) {
            list.add(new GenericDialogRow(weightLight, R.drawable.icons_weight_light));
            choiceList.put(i++, 1);
            showList = true;
        }
        if(modBean.isAllowXtraModifier() == true) {
            list.add(new GenericDialogRow(weightExtra, R.drawable.icons_weight_heavy));
            choiceList.put(i++, 2);
            showList = true;
        }
        if(modBean.isAllowNormalModifier() == true) {
            list.add(new GenericDialogRow(weightNormal, R.drawable.icons_weight_normal));
            choiceList.put(i++, 3);
            showList = true;
        }
        if(modBean.isAllowSideModifier() == true) {
            list.add(new GenericDialogRow(weightSide, R.drawable.icons_weight_ontheside));
            choiceList.put(i++, 4);
            showList = true;
        }
        // The Cancel row is added only when at least one weight row exists.
        if(showList) {
            list.add(new GenericDialogRow(activity.getString(R.string.Cancel), R.drawable.icons_cancel));
            choiceList.put(i++, 5);
            GenericCustomDialogKiosk dialog = new GenericCustomDialogKiosk(activity, list, activity.getString(R.string.mod_weight_title));
            dialog.show();
            dialog.setListViewOnClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                        int position, long id) {
                    // Every position has an entry, because each row added to the dialog also added
                    // a key here.
                    int rowIndex = choiceList.get(position);
                    // Cancel leaves the stored weight as it was; on the side also forces the whole
                    // portion, so a half portion chosen before becomes whole.
                    if(rowIndex != 5) {
                        modBean.getCartModifierItemBean(1).setWeight(rowIndex);
                    }
                    if(rowIndex == 4) {
                        modBean.getCartModifierItemBean(1).setSelectedPortion(2);
                    }
                    // The default branch covers normal and Cancel, both of which restore the plain
                    // item name without a weight label.
                    switch(rowIndex) {
                        case 1:
                        wholeButton.setText(MessageFormat.format(activity.getString(R.string.mod_weight_light_noprice), modBean.getModifierItemName()));
                        break;
                        case 2:
                        wholeButton.setText(MessageFormat.format(activity.getString(R.string.mod_weight_extra_noprice), modBean.getModifierItemName()));
                        break;
                        case 4:
                        wholeButton.setText(MessageFormat.format(activity.getString(R.string.mod_weight_ots_noprice), modBean.getModifierItemName()));
                        break;
                        default:
                        wholeButton.setText(modBean.getModifierItemName());
                    }

                    // The dialog closes on every row, Cancel included, and the recompute runs in
                    // every case.
                    dialog.dismissDialog();

                    // Call the method underneath to perform re-computation of prices
                    // and item quantities.
                    ((OrderActivity)activity).updateIncludedItems(methodarg);
                }
            });

        }
    }

    /**
     * Lays out a single-choice group as one box showing the current choice; tapping the box opens
     * a list of all items. The chosen item is first written into the beans and the group, and only
     * then is the box built.
     */
    private void layoutSingleChoicePopup(ModifierGroupDefinitionWSBean groupbean, LinearLayout modItemContainer, LinearLayout container,  LinearLayout layout) {
        List<ModifierItemWSBean> modifierItems = groupbean.getModifierItems();
        int len = modifierItems.size();
        // An empty group adds only its header block, with no box, so no popup can be opened for
        // it.
        if(len == 0) {
            layout.addView(modItemContainer);
            return;
        }
        ModifierItemWSBean [] modBeans = new ModifierItemWSBean[len];
        int selectedIndex = 0;
        long selectedModifierItemCD = groupbean.getSelectedModItemCD();
        boolean modAlreadyToggled = false;
        // Find the item that was manually selected or defaulted
        for(int index = 0; index < len; ++index) {
            ModifierItemWSBean b = modifierItems.get(index);
            b.getNestedUniqueIdentifier();
            modBeans[index] = modifierItems.get(index);
            if(!modAlreadyToggled) {
                if(selectedModifierItemCD > 0) {
                    if(selectedModifierItemCD == modBeans[index].getModifierItemCD()) {
                        selectedIndex = index;
                        modAlreadyToggled = true;
                    }
                }
                else {
                    if(modBeans[index].getDefaultPortion() == 2) {
                        selectedIndex = index;
                        modAlreadyToggled = true;
                    }
                }
            }
        }
        // Do the UI settings after we know for sure what the default selected index is
        for(int index = 0; index < len; ++index) {
            modBeans[index] = modifierItems.get(index);
            // Reset to no selection (0), then mark the selected item as whole (2)
            modBeans[index].setDefaultSelType(0);
            modBeans[index].setModifierGroupDfnKey(groupbean.getUniqueIdentifier());
            if(index == selectedIndex) {
                modBeans[index].setDefaultSelType(2);
            }
        }
        if(selectedIndex >= 0) {
            // The default and the current selected code are both set to the shown item, so a group
            // with no prior choice now reports the item that is displayed.
            groupbean.setDefaultSelectedModItemCD(modBeans[selectedIndex].getModifierItemCD());
            groupbean.setSelectedModItemCD(modBeans[selectedIndex].getModifierItemCD());
        }

        LinearLayout modView = (LinearLayout)inflater.inflate(R.layout.moditem_selectedbox_choice, null);

        LinearLayout mainPanel = (LinearLayout)modView.findViewById(R.id.moditem_mainpanel);
        // PopupDialogClickListener reads this tag to find which group's items to list.
        mainPanel.setTag(groupbean.getUniqueIdentifier());
        mainPanel.setOnClickListener(popupClickListener);
        ModifierItemWSBean modBean = modBeans[selectedIndex];

        TextView modName = (TextView)modView.findViewById(R.id.moditem_name);
        modName.setText(modBean.getModifierItemName());
        // With several popup groups, this ends up pointing at the last box built until a box is
        // tapped.
        singlePopupTV = modName;

        container.addView(modView);
        layout.addView(modItemContainer);
        // The nested label shows only when the chosen item has sub modifiers. A blank button name
        // falls back to the bundle template filled with the upper-cased item name, and the tag
        // holds the bean.
        if(modBean.isHasSubModifiers()) {
            TextView  nested = (TextView)modView.findViewById(R.id.moditem_nested);
            if(modBean.getNestedModifierButtonName() == null || modBean.getNestedModifierButtonName().trim().length() == 0) {
                nested.setText(MessageFormat.format(rb.getString("mod.nested.template"),modBean.getModifierItemName().toUpperCase()));
            } else {
                nested.setText(modBean.getNestedModifierButtonName());
            }
            nested.setTag(modBean);
            nested.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The Modifier Popup Dialog that displays a list of options that can be selected.
     * @param modDfnItems The list of modification items to show up for selection inside a popup dialog
     */
    public void showModifierSelectionDialog(List<ModifierItemWSBean> modDfnItems) {
        // Each call creates a new dialog and replaces the stored reference, so the selection
        // listener always dismisses the latest one.
        modifierSelectionDialog = new GenericCustomDialogKiosk(activity);
        modifierSelectionDialog.setID("modifierlist");
        View moddialog_content = null;

        // This local inflater comes from the system service and shadows the field of the same
        // name.
        LayoutInflater inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        moddialog_content = inflater.inflate(R.layout.mod_dialog_listview, null);

        ListView listView = (ListView)moddialog_content.findViewById(R.id.modifier_item_rows);

        listView.setOnItemClickListener(popupDialogListener);
        List<ModifierItemWSBean> items = new ArrayList<ModifierItemWSBean>(4);
        // select_dialog_item shows one text view per row, which ArrayAdapter fills with the bean's
        // toString. Items are added into a separate list, so the caller's list is not changed by
        // the adapter.
        final ArrayAdapter<ModifierItemWSBean> modifierItemsAdapter = new ArrayAdapter<ModifierItemWSBean>(activity, android.R.layout.select_dialog_item, items);
        for(ModifierItemWSBean modDfnItem : modDfnItems) {
            modifierItemsAdapter.add(modDfnItem);
        }
        listView.setAdapter(modifierItemsAdapter);

        modifierSelectionDialog.setTitle(activity.getString(R.string.modifier_popup_instr));
        modifierSelectionDialog.setCustomContent(moddialog_content);
        // With the action buttons hidden there is no confirm button; a choice takes effect on the
        // list tap handled by popupDialogListener.
        modifierSelectionDialog.hideActionButtons();
        modifierSelectionDialog.show();

    }

    /**
     * Builds one tappable row per item and highlights the chosen one. It uses the same selection
     * rule as the popup layout but falls back to the first item, and it writes nothing back to the
     * group, so selectedModItemCD stays as it was until a row is tapped.
     */
    private void layoutSingleChoiceRadio(ModifierGroupDefinitionWSBean groupbean, LinearLayout modItemContainer, LinearLayout container,  LinearLayout layout) {
        ModifierItemWSBean selectedModBean = null;
        List<ModifierItemWSBean> modifierItems = groupbean.getModifierItems();
        long selectedModifierItemCD = groupbean.getSelectedModItemCD();
        boolean modAlreadyToggled = false;
        // Find the item that was manually selected or defaulted
        if(modifierItems != null) {
            for(ModifierItemWSBean modBean : modifierItems) {
                modBean.getNestedUniqueIdentifier();

                if(!modAlreadyToggled) {
                    if(selectedModifierItemCD > 0) {
                        if(selectedModifierItemCD == modBean.getModifierItemCD()) {
                            selectedModBean = modBean;
                            modAlreadyToggled = true;
                        }
                    }
                    else {
                        if(modBean.getDefaultPortion() == 2) {
                            selectedModBean = modBean;
                            modAlreadyToggled = true;
                        }
                    }
                }
            }
            // No code or default-portion match falls back to the first item; with an empty list no
            // row is highlighted.
            if(selectedModBean == null) {
                if(modifierItems.size() > 0) {
                    selectedModBean = modifierItems.get(0);
                }
            }
        }

        // count runs from 1 alongside the loop to spot the last row. Example: with 3 items, the
        // third row has count 3 equal to modsize 3 and hides its divider.
        int count = 1;

        int modsize = modifierItems.size();
        for(ModifierItemWSBean modBean : modifierItems) {
            LinearLayout modView = null;

            modView = (LinearLayout)inflater.inflate(R.layout.moditem_radio_single_choice, null);

            LinearLayout mainPanel = (LinearLayout)modView.findViewById(R.id.moditem_mainpanel);
            // All rows share one listener, which learns the group from the hidden parentkey text
            // and the item from the panel's id.
            mainPanel.setOnClickListener(onSingleRadioListener);
            modView.setBackgroundResource(R.color.white);

            TextView mapKey = (TextView)modView.findViewById(R.id.moditem_parentkey);
            mapKey.setText(groupbean.getUniqueIdentifier());
            // The item code becomes the panel's view id; the listener matches the tapped row to a
            // bean with it and finds the other rows again through parentContainer.findViewById.
            mainPanel.setId(modBean.getModifierItemCD());
            TextView modName = (TextView)modView.findViewById(R.id.moditem_name);
            modName.setText(modBean.getModifierItemName());
            container.addView(modView);
            // Rows are matched to the chosen bean by item code, not by object identity.
            if(selectedModBean != null && selectedModBean.getModifierItemCD() == modBean.getModifierItemCD()) {
                mainPanel.setBackgroundResource(R.color.modsel);
                if(selectedModBean.isHasSubModifiers()) {
                    TextView  nested = (TextView)modView.findViewById(R.id.moditem_nested);
                    if(selectedModBean.getNestedModifierButtonName() == null || selectedModBean.getNestedModifierButtonName().trim().length() == 0) {
                        nested.setText(MessageFormat.format(rb.getString("mod.nested.template"),selectedModBean.getModifierItemName().toUpperCase()));
                    } else {
                        nested.setText(selectedModBean.getNestedModifierButtonName());
                    }
                    nested.setVisibility(View.VISIBLE);
                    nested.setTag(modBean);
                }
            }
            if(count == modsize) {
                View divider = modView.findViewById(R.id.moditem_hr);
                divider.setVisibility(View.GONE);
            }
            ++count;
        }
        layout.addView(modItemContainer);
    }

    /**
     * Rotates the weight of the modifier item that belongs to the given view
     * @param v
     */
    public void processWeight(View v) {
        // The grandparent of the view holds the moditem_mapkey field with the
        // uniqueid of the current modifier item bean
        View modParent = (View)v.getParent().getParent();
        TextView mapKey = (TextView)modParent.findViewById(R.id.moditem_mapkey);
        String key = mapKey.getText().toString();
        // With no saved cart bean, the portion is reset to 0 (none); otherwise the saved bean's
        // rotateWeight is given the item bean. No recompute is requested here.
        ModifierItemWSBean modBean = modifierItemMap.get(key);
        // Get the original default information of this modifier item
        CloudCartModifierItemWSBean modOriginalBean = modBean.getSavedCartModifierItemBean();

        if(modOriginalBean == null) {
            modBean.getCartModifierItemBean(1).setSelectedPortion(0);
        } else {
            modOriginalBean.rotateWeight(modBean);
        }

    }

    public void processSingleRadioNestedModifier(View v) {

    }

    public void processSpinnerNestedModifier(View v) {

    }

    /**
     * This class handles the selection of a modifier in a single-choice radio group.
     * The nested modifier view of the selected modifier is shown when it has sub modifiers.
     */
    private class OnSingleRadioClickedListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // v is the tapped panel: the parentkey text inside it names the group, and its id is
            // the item code.
            TextView parentKey = (TextView)v.findViewById(R.id.moditem_parentkey);
            ModifierGroupDefinitionWSBean groupBean = modifierGroupMap.get(parentKey.getText().toString());

            List<ModifierItemWSBean> modItemList  = groupBean.getModifierItems();
            // Example: tapping code 12 in a group of 11, 12, 13 highlights 12, shows its marker,
            // makes it the group's selected code and shows its nested label if it has sub
            // modifiers. Rows 11 and 13 are found by code in the root tree and reset to white,
            // with marker and nested label hidden.
            for(ModifierItemWSBean modBean : modItemList) {
                if(modBean.getModifierItemCD() == v.getId()) {
                    v.setBackgroundResource(R.color.modsel);
                    View sel = v.findViewById(R.id.moditem_selected);
                    sel.setVisibility(View.VISIBLE);

                    groupBean.setSelectedModItemCD(modBean.getModifierItemCD());
                    TextView  nested = (TextView)v.findViewById(R.id.moditem_nested);
                    if(modBean.isHasSubModifiers()) {
                        if(modBean.getNestedModifierButtonName() == null || modBean.getNestedModifierButtonName().trim().length() == 0) {
                            nested.setText(MessageFormat.format(rb.getString("mod.nested.template"),modBean.getModifierItemName().toUpperCase()));
                        } else {
                            nested.setText(modBean.getNestedModifierButtonName());
                        }
                        nested.setVisibility(View.VISIBLE);
                        nested.setTag(modBean);
                    } else {
                        nested.setVisibility(View.GONE);
                    }
                } else {
                    LinearLayout modItem = (LinearLayout)parentContainer.findViewById(modBean.getModifierItemCD());
                    modItem.setBackgroundResource(R.color.white);
                    View sel = modItem.findViewById(R.id.moditem_selected);
                    // INVISIBLE rather than GONE keeps the marker's space, so row widths do not
                    // shift between selections.
                    sel.setVisibility(View.INVISIBLE);
                    TextView  nested = (TextView)modItem.findViewById(R.id.moditem_nested);
                    nested.setVisibility(View.GONE);
                }
            }

            // Call the method underneath to perform re-computation of prices
            // and item quantities.
            ((OrderActivity)activity).updateIncludedItems(v);
        }

    }

    /**
     * This class handles whether a click/toggle of a moditem multichoice group is left half,
     * right half, or whole
     */
    private class OnMultiRLWClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The bean is found through the mapkey text in the clicked button's parent, so the
            // buttons and the mapkey view must share that parent.
            View parent = (View)v.getParent();
            TextView mapKey = (TextView) parent.findViewById(R.id.moditem_mapkey);
            String key = mapKey.getText().toString();
            ModifierItemWSBean modBean = modifierItemMap.get(key);

            // Example: with whole pressed (portion 2), tapping right half sets 3, presses right
            // and unpresses whole; tapping right half again sets 0 and unpresses it. At most one
            // of the three buttons ends up pressed.
            int viewid = v.getId();
            Button lhalf = (Button)parent.findViewById(R.id.moditem_lhalf);
            Button rhalf = (Button)parent.findViewById(R.id.moditem_rhalf);
            Button whole = (Button)parent.findViewById(R.id.moditem_whole);
            // Portions: 0 = none, 1 = left half, 2 = whole, 3 = right half
            switch(viewid) {
                // The default label joins this case, so any other button id is handled as the
                // whole button.
                case R.id.moditem_whole:
                default:
                // Note that if the mod is in the selected state, and is then clicked, the entire thing becomes
                // unpressed/deselected.
                if(whole.isSelected()) {
                    modBean.getCartModifierItemBean(1).setSelectedPortion(0);
                } else {
                    modBean.getCartModifierItemBean(1).setSelectedPortion(2);
                }
                // Toggle the "pressed" look
                whole.setSelected(!whole.isSelected());
                // if whole is pressed, then eliminate the pressed look of right/left halves
                if(rhalf != null) {
                    rhalf.setSelected(false);
                }
                if(lhalf != null) {
                    lhalf.setSelected(false);
                }
                break;

                case R.id.moditem_rhalf:
                // Note that if the mod is in the selected state, and is then clicked, the entire thing becomes
                // unpressed/deselected.
                if(rhalf != null && rhalf.isSelected() == true) {
                    modBean.getCartModifierItemBean(1).setSelectedPortion(0);
                } else {
                    modBean.getCartModifierItemBean(1).setSelectedPortion(3);
                }
                // Toggle the "pressed" look
                rhalf.setSelected(!rhalf.isSelected());
                // if right half is pressed, then you want to eliminate the pressed look of the other two
                lhalf.setSelected(false);
                whole.setSelected(false);
                break;

                case R.id.moditem_lhalf:
                // Note that if the mod is in the selected state, and is then clicked, the entire thing becomes
                // unpressed/deselected.
                if(lhalf != null && lhalf.isSelected() == true) {
                    modBean.getCartModifierItemBean(1).setSelectedPortion(0);
                } else {
                    modBean.getCartModifierItemBean(1).setSelectedPortion(1);
                }
                // Toggle the "pressed" look
                lhalf.setSelected(!lhalf.isSelected());
                // if left half is pressed, then you want to eliminate the pressed look of the other two
                rhalf.setSelected(false);
                whole.setSelected(false);
                break;
            }

            // Call the method underneath to perform re-computation of prices
            // and item quantities.
            ((OrderActivity)activity).updateIncludedItems(v);
        }

    }

    /**
     * This class handles the weight selection dialog which appears when a
     * long click occurs against a modifier portion.
     */
    private class OnMultiRLWLongClickListener implements View.OnLongClickListener {

        @Override
        public boolean onLongClick(View v) {
            // A long press always selects the pressed portion and never toggles it off. It then
            // recomputes and opens the weight dialog. Returning true consumes the event, so the
            // click listener's toggle does not also run.
            View parent = (View)v.getParent();
            View main = null;
            Button whole = null;
            // The whole button handed to the weight dialog is looked up in the parent when that
            // parent is the whole-only container, and one level higher otherwise; the bean and the
            // portion buttons are still looked up in the immediate parent.
            if(((View)v.getParent()).getId() == R.id.moditem_whole_multicontainer) {
                main = parent;
                whole = (Button)main.findViewById(R.id.moditem_whole);
            }
            else {
                main = (View)parent.getParent();
                whole = (Button)main.findViewById(R.id.moditem_whole);
            }
            TextView mapKey = (TextView)parent.findViewById(R.id.moditem_mapkey);
            String key = mapKey.getText().toString();
            ModifierItemWSBean modBean = modifierItemMap.get(key);

            int viewid = v.getId();
            Button lhalf = (Button)parent.findViewById(R.id.moditem_lhalf);
            Button rhalf = (Button)parent.findViewById(R.id.moditem_rhalf);
            Button wholeView = (Button)parent.findViewById(R.id.moditem_whole);
            // Each branch assigns its own value: whole and any other id give 2, right half gives
            // 3, left half gives 1. That value selects half or default prices in the dialog.
            int initialSelection = 3;
            switch(viewid) {
                case R.id.moditem_whole:
                default:
                    modBean.getCartModifierItemBean(1).setSelectedPortion(2);
                    initialSelection = 2;
                    // Toggle the "pressed" look
                    Button wholebutton = (Button)parent.findViewById(R.id.moditem_whole);
                    wholebutton.setSelected(true);
                    // if whole is pressed, then eliminate the pressed look of right/left halves
                    if(rhalf != null) {
                        rhalf.setSelected(false);
                    }
                    if(lhalf != null) {
                        lhalf.setSelected(false);
                    }
                break;

                case R.id.moditem_rhalf:
                    modBean.getCartModifierItemBean(1).setSelectedPortion(3);
                    initialSelection = 3;
                    // Toggle the "pressed" look
                    rhalf.setSelected(true);
                    // if right half is pressed, then you want to eliminate the pressed look of the other two
                    lhalf.setSelected(false);
                    wholeView.setSelected(false);
                break;

                case R.id.moditem_lhalf:
                    modBean.getCartModifierItemBean(1).setSelectedPortion(1);
                    initialSelection = 1;
                    // Toggle the "pressed" look
                    lhalf.setSelected(true);
                    // if left half is pressed, then you want to eliminate the pressed look of the other two
                    rhalf.setSelected(false);
                    wholeView.setSelected(false);
                break;
            }
            // Call the method underneath to perform re-computation of prices
            // and item quantities.
            ((OrderActivity)activity).updateIncludedItems(v);
            // processWeightRequest only shows the weight dialog and returns right away, so this
            // sets weight 4 (normal, priced at the plain price) before the user picks a row. A
            // picked row other than Cancel later overwrites it, and Cancel leaves it at 4.
            processWeightRequest(modBean, v, whole, initialSelection);
            modBean.getCartModifierItemBean(1).setWeight(CloudCartModifierItemWSBean.WEIGHT_NORMAL);
            return true;
        }

    }

    /**
     * The bean comes from the adapter, and its group from the modifierGroupDfnKey set in
     * layoutSingleChoicePopup. The label updated is singlePopupTV, which PopupDialogClickListener
     * pointed at the tapped box, and the nested label is found two levels above it.
     */
    public class PopupDialogSelectionListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            ModifierItemWSBean modifierItem = (ModifierItemWSBean)parent.getItemAtPosition(position);

            ModifierGroupDefinitionWSBean groupBean = modifierGroupMap.get(modifierItem.getModifierGroupDfnKey());

            singlePopupTV.setText(modifierItem.getModifierItemName());

            groupBean.setSelectedModItemCD(modifierItem.getModifierItemCD());
            // The dialog being dismissed is the one showing, since each opening replaces the
            // stored reference.
            modifierSelectionDialog.dismissDialog();
            if (modifierItem.isHasSubModifiers() == true) {
                View selectedBoxContainer = (View) singlePopupTV.getParent().getParent();
                TextView nested = (TextView)selectedBoxContainer.findViewById(R.id.moditem_nested);
                if(modifierItem.getNestedModifierButtonName() == null || modifierItem.getNestedModifierButtonName().trim().length() == 0) {
                    nested.setText(MessageFormat.format(rb.getString("mod.nested.template"),modifierItem.getModifierItemName().toUpperCase()));
                } else {
                    nested.setText(modifierItem.getNestedModifierButtonName());
                }
                nested.setTag(modifierItem);
                nested.setVisibility(View.VISIBLE);
            } else {
                View selectedBoxContainer = (View) singlePopupTV.getParent().getParent();
                View nested = selectedBoxContainer.findViewById(R.id.moditem_nested);
                nested.setVisibility(View.GONE);
            }

            // Call the method underneath to perform re-computation of prices
            // and item quantities.
            OrderActivity orderActivity = (OrderActivity)activity;
            // Unlike the other callers, which pass the tapped view, this call hands
            // updateIncludedItems a null view.
            View v = null;
            orderActivity.updateIncludedItems(v);

        }

    }

    /**
     * The tapped box's tag names its group. The name view inside the box becomes the target for
     * the next popup choice, and the group's items then open in a new selection dialog.
     */
    private class PopupDialogClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            TextView tv = null;
            String uniqueid = (String)v.getTag();

            ModifierGroupDefinitionWSBean groupBean = modifierGroupMap.get(uniqueid);
            tv = (TextView)v.findViewById(R.id.moditem_name);
            singlePopupTV = tv;

            List<ModifierItemWSBean> modItemList = groupBean.getModifierItems();

            showModifierSelectionDialog(modItemList);
        }

    }

}
