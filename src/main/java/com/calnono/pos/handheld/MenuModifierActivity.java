/*
 * Hosts the screen where a menu item's modifiers are chosen before the item is added to the cart
 * held by ApplicationSession, or before an item already there is updated. Modifier groups are
 * loaded one level at a time and cached in a map keyed by level and parent modifier code. The
 * current level's groups become tabs, and each tab's group definitions fill up to ten grid
 * sections, each with its own half/whole portion buttons. Picking a modifier that has
 * sub-modifiers pushes the current key and tab onto a stack and opens a deeper level; Save or the
 * cancel button pops back. Min/max validation gates tab switches, Save and Done, and when an
 * existing item is edited every modifier's cart state is backed up on load so Reset and Cancel can
 * restore it.
 */
package com.calnono.pos.handheld;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.calnono.pos.cloud.database.SQLDatabaseHelper;
import com.calnono.pos.cloud.model.ModifierGroupDefinitionWSBean;
import com.calnono.pos.cloud.model.ModifierGroupDetails;
import com.calnono.pos.cloud.model.ModifierGroupHeaderWSBean;
import com.calnono.pos.cloud.model.PriceBean;
import com.calnono.pos.cloud.services.CloudCartMenuItemWSBean;
import com.calnono.pos.cloud.services.CloudCartModifierItemWSBean;
import com.calnono.pos.cloud.services.CloudCartOrderHeaderWSBean;
import com.calnono.pos.cloud.services.CloudMenuItemWSBean;
import com.calnono.pos.cloud.services.CloudMenuCategoryWSBean;
import com.calnono.pos.cloud.services.CloudSystemAttributesBean;
import com.calnono.pos.cloud.services.ModifierItemWSBean;
import com.calnono.pos.cloud.utils.ApplicationSession;
import com.calnono.pos.cloud.utils.DecimalNumberDialog;
import com.calnono.pos.cloud.utils.DialogCallbackInterface;
import com.calnono.pos.cloud.utils.GenericCustomDialogKiosk;
import com.calnono.pos.cloud.utils.InputCallbackInterface;
import com.calnono.pos.cloud.utils.InputTextDialog;
import com.calnono.pos.cloud.utils.MenuOrderingUtils;
import com.calnono.pos.cloud.utils.MobileCheckbookUtils;
import com.calnono.pos.cloud.utils.MobileResourceBundle;
import com.calnono.pos.cloud.utils.MobileResources;
import com.calnono.pos.cloud.utils.MobileUtils;
import com.calnono.pos.cloud.utils.NumberDialog;
import com.calnono.pos.cloud.utils.StationConfigSession;
import com.calnono.pos.cloud.utils.ViewUtils;
import com.calnono.pos.customviews.GenericDialogListViewAdapter;
import com.calnono.pos.customviews.GenericDialogRow;
import com.calnono.pos.customviews.GenericDialogRowInterface;
import com.calnono.pos.customviews.ModifierItemAdapter;
import com.calnono.pos.customviews.ModifierItemTabNameAdapter;
import com.calnono.pos.customviews.SeatCountAdapter;

import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

public class MenuModifierActivity extends BasicActivity {

    /**
     * Resource bundle for keys built at run time, such as the numbered extra-weight labels and the
     * note wrapper, which cannot be reached through R.string constants.
     */
    private MobileResourceBundle rb = MobileResources.getApplicationResources();

    private View vDoneButton;
    private View vSaveButton;
    /**
     * MessageFormat pattern for map keys: the level, then the modifier item code, joined by an
     * underscore. The # number format drops grouping separators, so level 2 and code 1234 give
     * "2_1234" rather than "2_1,234". Level 1 with code 0 gives "1_0", the key of the top level,
     * which is also used literally elsewhere.
     */
    private String keyModifierGroupHeader = "{0,number,#}_{1,number,#}";
    /**
     * Column count applied to every modifier grid. It starts at 5 and is replaced by the menu
     * category's setting the first time it is computed. The portrait and landscape fields hold the
     * per-orientation values, and numberOfColumnsSet makes the database lookup happen only once.
     */
    private int numberOfColumns = 5;
    private int portraitNumberOfColumns = 5;
    private int landscapeNumberOfColumns = 5;
    private boolean numberOfColumnsSet = false;

    private ModifierOnLongClickListener modifierOnLongClickListener;
    private ModifierClickListener modifierClickListener;
    private MenuOrderingUtils utils;
    private CloudMenuItemWSBean currentMenuItem;
    private LayoutInflater inflater;
    /**
     * Groups shown as tabs at the level on screen, normally the list stored in
     * mapModifierGroupHeaders under currentMapKey; it is null or empty when a level has no groups.
     */
    private List<ModifierGroupHeaderWSBean> currentModifierGroupHeaders;
    /**
     * Every level's group list loaded during this session, keyed by getModGroupHeaderKey(level,
     * parent modifier code). Entries are kept when moving between levels, so selections survive
     * going back up and down again. This is also the map handed to the menu item on Done.
     */
    private Map<String, List<ModifierGroupHeaderWSBean>> mapModifierGroupHeaders;
    private String currentTitle = null;
    private TextView tvQuantity;
    private TextView tvSeatNumber;
    private TextView tvNote;
    private TextView tvEraser;

    private TextView tvTitle;
    private PortionOnClickListener portionClickListener;
    /**
     * The ten modifier sections from the layout, indexed 0 to 9; section n shows the nth group
     * definition of the selected tab.
     */
    private List<View> listMenuGroupSections;
    /**
     * Portion chosen per section: 1 first half, 2 whole, 3 second half, as set by
     * PortionOnClickListener. Item clicks in a section read its entry through getSelectedPortion.
     */
    private List<Integer> listCurrentPortionSelection;
    /**
     * Portion button bar of each section, at the same index as its section and tagged with that
     * index so a button click can find its slot.
     */
    private List<View> listRadioGroups;

    private ListView lvTabNames;
    private ModifierItemTabNameAdapter tabNameAdapter;
    /**
     * Adapters for the current tab, with the adapter of section n at index n; rebuilt on every tab
     * selection.
     */
    private List<ModifierItemAdapter> listModAdapters;
    /**
     * Map key of the level on screen. It is pushed onto stackModifierItems before descending and
     * restored when popping.
     */
    private String currentMapKey;
    /**
     * Depth of sub-modifier navigation: 1 is the menu item's own groups, and each descent adds
     * one. Above 1 the Save button replaces Done, and the cancel button steps back a level instead
     * of leaving.
     */
    private int currentLevel = 1;
    /**
     * Section index of the grid that was last short-clicked; getSelectedPortion reads the portion
     * of this section.
     */
    private int adapterIndex = 0;
    private SQLDatabaseHelper sqlDatabaseHelper;
    /**
     * One entry per level above 1. Each entry holds the parent level's map key, the tab that was
     * open there and the modifier item whose sub-modifiers were opened. Save and the level-cancel
     * button pop it.
     */
    private Stack<StackInformationBean> stackModifierItems;
    /**
     * Tab of the current level that is now shown; set by setModifierTabNameButtonSelected and used
     * by validation and auto-advance.
     */
    private int currentTabPostion = 0;
    /**
     * Values passed in the launching intent. cartIndex stays -1 for a new item; a value of 0 or
     * more means an item already in the cart is being edited.
     */
    private int cartQuantity;
    private String cartNote;
    private int cartIndex;
    private double cartWeight;
    /**
     * Set once the note dialog is confirmed. Done then applies the edited note through
     * setMenuItemNote instead of copying back the cart bean's note.
     */
    private boolean isItemNoteUpdated;

    /**
     * Formatter for the price in the info dialog; onCreate fixes it to exactly two decimals.
     */
    private DecimalFormat nfCurrency = (DecimalFormat) NumberFormat.getInstance();

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MobileUtils.hideSoftKeyboard(this);

        nfCurrency.setMinimumFractionDigits(2);
        nfCurrency.setMaximumFractionDigits(2);

        // The small-screen layout must provide the same view ids as the standard one, since
        // everything below looks them up by id.
        if( isSmallScreen() ) {
            setContentView(R.layout.tablet_menu_modifier_smallscreen);
        } else {
            setContentView(R.layout.tablet_menu_modifier);
        }

        utils = new MenuOrderingUtils(this);
        boolean isAutoAdjustSubModifiers = true;

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // A missing extra gives cartIndex -1 (a new item) and quantity 1. The note may be
            // absent and is normalised to an empty string below.
            cartIndex = extras.getInt("cartindex", -1);
            cartNote = extras.getString("cartnote");
            cartQuantity = extras.getInt("cartquantity", 1);
            cartWeight= extras.getDouble("cartweight", 0);
            isAutoAdjustSubModifiers = extras.getBoolean("copycurrentitem", true);
        }
        if (cartNote == null) {
            cartNote = "";
        }
        // Weighed items always count as one unit, and a zero or negative quantity is also forced
        // to 1. For example, quantity 3 with weight 0.5 becomes 1.
        if (cartQuantity <= 0 || cartWeight > 0) {
            cartQuantity = 1;
        }

        // With copycurrentitem true (the default) the screen works on a copy, so the session's
        // item stays untouched until Done writes back to it. With false it edits the session's own
        // instance directly.
        if( isAutoAdjustSubModifiers ) {
            this.currentMenuItem = ApplicationSession.getInstance().getCurrentMenuItemWSBean().copy();
        } else {
            this.currentMenuItem = ApplicationSession.getInstance().getCurrentMenuItemWSBean();
        }
        // The intent's note, quantity and weight override whatever the item bean carried.
        this.currentMenuItem.setItemNote(cartNote);
        this.currentMenuItem.getCartBean().setQuantity(cartQuantity);
        this.currentMenuItem.getCartBean().setItemWeight(cartWeight);

        // The ten sections are collected in layout order. Their list index is the section number
        // used by tags, adapters and portion selections.
        listMenuGroupSections = new ArrayList<View>(6);
        listMenuGroupSections.add(findViewById(R.id.modifier_group1));
        listMenuGroupSections.add(findViewById(R.id.modifier_group2));
        listMenuGroupSections.add(findViewById(R.id.modifier_group3));
        listMenuGroupSections.add(findViewById(R.id.modifier_group4));
        listMenuGroupSections.add(findViewById(R.id.modifier_group5));
        listMenuGroupSections.add(findViewById(R.id.modifier_group6));
        listMenuGroupSections.add(findViewById(R.id.modifier_group7));
        listMenuGroupSections.add(findViewById(R.id.modifier_group8));
        listMenuGroupSections.add(findViewById(R.id.modifier_group9));
        listMenuGroupSections.add(findViewById(R.id.modifier_group10));

        listRadioGroups = new ArrayList<View>(6);
        // Each portion bar is looked up inside its own section, so the shared id modifier_portions
        // resolves to the right bar.
        listRadioGroups.add(0, listMenuGroupSections.get(0).findViewById(R.id.modifier_portions));
        listRadioGroups.add(1, listMenuGroupSections.get(1).findViewById(R.id.modifier_portions));
        listRadioGroups.add(2, listMenuGroupSections.get(2).findViewById(R.id.modifier_portions));
        listRadioGroups.add(3, listMenuGroupSections.get(3).findViewById(R.id.modifier_portions));
        listRadioGroups.add(4, listMenuGroupSections.get(4).findViewById(R.id.modifier_portions));
        listRadioGroups.add(5, listMenuGroupSections.get(5).findViewById(R.id.modifier_portions));
        listRadioGroups.add(6, listMenuGroupSections.get(6).findViewById(R.id.modifier_portions));
        listRadioGroups.add(7, listMenuGroupSections.get(7).findViewById(R.id.modifier_portions));
        listRadioGroups.add(8, listMenuGroupSections.get(8).findViewById(R.id.modifier_portions));
        listRadioGroups.add(9, listMenuGroupSections.get(9).findViewById(R.id.modifier_portions));

        portionClickListener = new PortionOnClickListener();
        // Each bar is tagged with its index so PortionOnClickListener can map a button back to its
        // section. Every bar starts with only the whole button selected.
        int tag = 0;
        for (View rg : listRadioGroups) {
            rg.setTag(tag);
            Button b = (Button) rg.findViewById(R.id.modifier_firsthalf);
            b.setOnClickListener(portionClickListener);

            b = (Button) rg.findViewById(R.id.modifier_whole);
            b.setOnClickListener(portionClickListener);

            b = (Button) rg.findViewById(R.id.modifier_secondhalf);
            b.setOnClickListener(portionClickListener);

            b = (Button) rg.findViewById(R.id.modifier_whole);
            b.setSelected(true);
            tag++;
        }

        // Only five slots are filled here; setAllowablePortions refills all ten before any grid is
        // shown.
        listCurrentPortionSelection = new ArrayList<Integer>(10);
        listCurrentPortionSelection.add(0, 2);
        listCurrentPortionSelection.add(1, 2);
        listCurrentPortionSelection.add(2, 2);
        listCurrentPortionSelection.add(3, 2);
        listCurrentPortionSelection.add(4, 2);

        tvQuantity = (TextView) findViewById(R.id.modifier_quantity);
        tvSeatNumber = (TextView) findViewById(R.id.modifier_seatnumber);
        tvNote = (TextView) findViewById(R.id.modifier_note);
        tvEraser = (TextView) findViewById(R.id.modifier_reset);
        tvTitle = (TextView) findViewById(R.id.modifier_title);
        lvTabNames = (ListView) findViewById(R.id.modifier_tabnames);
        vDoneButton = findViewById(R.id.modifier_done);
        vSaveButton = findViewById(R.id.modifier_save);
        // One listener serves all the action buttons and dispatches by view id.
        ActionButtonListener actionListener = new ActionButtonListener();
        tvQuantity.setOnClickListener(actionListener);
        tvSeatNumber.setOnClickListener(actionListener);
        tvNote.setOnClickListener(actionListener);
        tvEraser.setOnClickListener(actionListener);
        findViewById(R.id.modifier_cancel).setOnClickListener(actionListener);
        findViewById(R.id.modifier_done).setOnClickListener(actionListener);
        findViewById(R.id.modifier_cancelbtn).setOnClickListener(actionListener);
        findViewById(R.id.modifier_save).setOnClickListener(actionListener);
        findViewById(R.id.modifier_info).setOnClickListener(actionListener);

        CloudCartMenuItemWSBean cBean = currentMenuItem.getCartBean();
        // For items sold by weight, the quantity field shows # and opens the weight dialog instead
        // of the quantity dialog.
        if( currentMenuItem.getPosIsPromptForWeight() ) {
            tvQuantity.setText("#");
        } else {
            tvQuantity.setText(String.valueOf(cBean.getQuantity()));
        }
        CloudCartOrderHeaderWSBean hBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
        // Seat selection shows only for dine-in orders with more than one seat. A negative seat
        // number is displayed as N.
        if (hBean.getOrderType() == CloudCartOrderHeaderWSBean.ORDERTYPE_DINEIN) {
            int cartSeatNumber = cBean.getSeatNumber();
            if (cartSeatNumber < 0) {
                tvSeatNumber.setText("N");
            } else {
                tvSeatNumber.setText(String.valueOf(cartSeatNumber));
            }
        } else {
            tvSeatNumber.setVisibility(View.GONE);
        }
        if (hBean.getNumberOfSeats() <= 1) {
            tvSeatNumber.setVisibility(View.GONE);
        }

        // Switching tabs first validates the tab being left, showing inline markers and the error
        // dialog. If validation fails, the selected tab does not change.
        lvTabNames.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long rowid) {

                if (validateTabSection(currentTabPostion, true, true)) {
                    setModifierTabNameButtonSelected(position);
                    tabNameAdapter.setSelection(position);
                    tabNameAdapter.notifyDataSetChanged();
                }
            }
        });

        // Every grid is tagged with its section index. The click listeners read that tag from the
        // clicked view's parent to find the adapter and the portion slot.
        modifierClickListener = new ModifierClickListener();
        modifierOnLongClickListener = new ModifierOnLongClickListener();
        for (int i = 0; i < 10; i++) {
            GridView gv = (GridView) listMenuGroupSections.get(i).findViewById(R.id.modifier_items);
            gv.setTag(i);
            gv.setOnItemClickListener(modifierClickListener);
            gv.setOnItemLongClickListener(modifierOnLongClickListener);
        }

        // When editing, the session item's existing group map is reused so earlier choices appear,
        // and every modifier's cart state is backed up so Reset and Cancel can restore it. A
        // missing or empty map falls back to loading level 1 fresh.
        if (cartIndex >= 0) {
            CloudMenuItemWSBean localCartMenuItemWSBean = ApplicationSession.getInstance().getCurrentMenuItemWSBean();
            Map<String, List<ModifierGroupHeaderWSBean>> targetMap = localCartMenuItemWSBean.getMapModifierGroupHeadersNoInitialize();
            if (targetMap == null || targetMap.size() == 0) {
                addModifierGroupHeaderToMap(0);
            } else {
                mapModifierGroupHeaders = targetMap;
                // Only level 1 is shown at start, so the current list is the one under key "1_0".
                currentModifierGroupHeaders = targetMap.get("1_0");
                Iterator<String> itr = mapModifierGroupHeaders.keySet().iterator();
                while (itr.hasNext()) {
                    String mapKey = itr.next();
                    List<ModifierGroupHeaderWSBean> list = mapModifierGroupHeaders.get(mapKey);
                    saveModifierBackups(list);
                }
            }
        } else {
            addModifierGroupHeaderToMap(0);
        }
        // Attaches the map to the working item, so the item refers to the same map this screen
        // edits.
        currentMenuItem.setMapModifierGroupHeaders(mapModifierGroupHeaders);

        // Builds the tabs, shows the first one, puts the item name in the title and records the
        // level-1 key. setModifierTabNameButtonSelected does nothing if level 1 has no groups.
        setModifierGroupTabNames();
        setModifierTabNameButtonSelected(0);
        setModifierTitle(null);
        currentMapKey = "1_0";

        MobileCheckbookUtils.getMenuItemPrice(currentMenuItem);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Only edits of an existing cart item need backups. Each header is first sorted into display
     * order, then every modifier item copies its current cart state as its previous state. Headers
     * without definitions and definitions without items are skipped.
     */
    private void saveModifierBackups(List<ModifierGroupHeaderWSBean> groupList) {
        if (cartIndex < 0) {
            return;
        }
        Iterator<ModifierGroupHeaderWSBean> itr = groupList.iterator();
        while (itr.hasNext()) {
            ModifierGroupHeaderWSBean header = itr.next();
            header.sortModifiersToDisplayOrder();
            ModifierGroupDefinitionWSBean[] definitionBean = header.getModGroupDefinitionBean();
            if (definitionBean == null) {
                continue;
            }

            int length = definitionBean.length;
            for (int i = 0; i < length; i++) {
                ModifierGroupDefinitionWSBean mBean = definitionBean[i];
                List<ModifierItemWSBean> miBean = mBean.getModifierItems();
                if (miBean == null) {
                    continue;
                }
                Iterator<ModifierItemWSBean> subIterator = miBean.iterator();
                while (subIterator.hasNext()) {
                    ModifierItemWSBean item = subIterator.next();
                    item.copyAndSetPrevCartModifierItemBean();
                }
            }
        }
    }

    /**
     * Undoes edits for one group list when an existing item is being edited. Each item's cart
     * state is restored from its backup. Then each single-choice group (max selections 1)
     * re-derives its selected item: the first item with a portion above 0, or -1 when none is
     * selected.
     */
    private void resetModifiers(List<ModifierGroupHeaderWSBean> groupList) {
        if (cartIndex < 0) {
            return;
        }

        Iterator<ModifierGroupHeaderWSBean> itr = groupList.iterator();
        while (itr.hasNext()) {
            ModifierGroupHeaderWSBean header = itr.next();
            ModifierGroupDefinitionWSBean[] definitionBean = header.getModGroupDefinitionBean();
            if (definitionBean == null) {
                continue;
            }

            int length = definitionBean.length;

            for (int i = 0; i < length; i++) {
                ModifierGroupDefinitionWSBean mBean = definitionBean[i];
                List<ModifierItemWSBean> miBean = mBean.getModifierItems();
                if (miBean == null) {
                    continue;
                }
                Iterator<ModifierItemWSBean> subIterator = miBean.iterator();
                while (subIterator.hasNext()) {
                    ModifierItemWSBean item = subIterator.next();
                    item.resetCartModifierItemBean();
                }
            }

            // This second pass has to follow the restore above, because it reads the restored
            // portions.
            for (int i = 0; i < length; i++) {
                ModifierGroupDefinitionWSBean mBean = definitionBean[i];
                if (mBean.getMaxSelections() != 1) {
                    continue;
                }
                List<ModifierItemWSBean> miBeans = mBean.getModifierItems();
                if (miBeans == null) {
                    continue;
                }
                mBean.setSelectedModItemCD(-1);
                Iterator<ModifierItemWSBean> subIterator = miBeans.iterator();
                while (subIterator.hasNext()) {
                    ModifierItemWSBean item = subIterator.next();
                    if (item.getCartBean() != null && item.getCartBean().getSelectedPortion() > 0) {
                        mBean.setSelectedModItemCD(item.getModifierItemCD());
                        break;
                    }
                }
            }
        }
    }

    /**
     * Only the null case is handled: the title becomes the menu item name with HTML markup removed
     * and upper-cased. Any other argument leaves the title unchanged.
     */
    private void setModifierTitle(ModifierItemWSBean modItem) {
        if (modItem == null) {
            tvTitle.setText(Html.fromHtml(currentMenuItem.getMenuItemName()).toString().toUpperCase());
        }
    }

    /**
     * Makes the group list for a level current, loading it on first use. A code of 0 or less means
     * the item's own groups at level 1; a positive code means that modifier's sub-modifier groups
     * at currentLevel. A cached list is reused as is, which keeps its selections. A fresh level-1
     * list is always stored, but a sub-level is stored only when it has groups. currentMapKey is
     * set to the requested key either way, and currentModifierGroupHeaders stays null or empty
     * when nothing exists.
     */
    private void addModifierGroupHeaderToMap(int modItemCD) {
        if( mapModifierGroupHeaders == null ) {
            mapModifierGroupHeaders = new LinkedHashMap<String, List<ModifierGroupHeaderWSBean>>(5);
        }
        int level = 1;
        if( modItemCD <= 0 ) {
            level = 1;
        } else {
            level = currentLevel;
        }
        currentModifierGroupHeaders = mapModifierGroupHeaders.get( getModGroupHeaderKey(level, modItemCD) );
        currentMapKey = getModGroupHeaderKey(level, modItemCD);

        // Already cached: the earlier list and its selections are kept.
        if( currentModifierGroupHeaders != null ) {
            return;
        }

        if( modItemCD <= 0 ) {
            currentModifierGroupHeaders = utils.getModiferGroupHeaderBean(currentMenuItem.getMenuItemCD(), false, currentMenuItem.autoExcludeModifiers);
            mapModifierGroupHeaders.put( getModGroupHeaderKey(1, 0), currentModifierGroupHeaders );
            saveModifierBackups(currentModifierGroupHeaders);
        } else {
            currentModifierGroupHeaders = utils.getModiferGroupHeaderBeanForMods(modItemCD, currentMenuItem.getMenuItemCD(), false, currentMenuItem.autoExcludeModifiers);
            if( currentModifierGroupHeaders != null && currentModifierGroupHeaders.size() > 0 ) {
                mapModifierGroupHeaders.put( getModGroupHeaderKey(currentLevel, modItemCD), currentModifierGroupHeaders );
                saveModifierBackups(currentModifierGroupHeaders);
            }
        }
    }

    private String getModGroupHeaderKey( int level, int modItemCD ) {
        return MessageFormat.format(keyModifierGroupHeader, level, modItemCD);
    }

    /**
     * Resets the adapter list to six null placeholders. setModifierTabNameButtonSelected inserts
     * with add(index, adapter), which shifts the placeholders right, so after n groups indices 0
     * to n-1 hold the adapters. For example, three groups give [a0, a1, a2] followed by six nulls.
     */
    private void initializeModAdapters() {
        if (listModAdapters != null) {
            for (ModifierItemAdapter mAdapter : listModAdapters) {

            }
            listModAdapters.clear();
            listModAdapters = null;
        }
        listModAdapters = new ArrayList<ModifierItemAdapter>(6);
        listModAdapters.add(0, null);
        listModAdapters.add(1, null);
        listModAdapters.add(2, null);
        listModAdapters.add(3, null);
        listModAdapters.add(4, null);
        listModAdapters.add(5, null);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Shows a tab of the current level: it switches Done and Save by level, sizes the grids and
     * resets the portion bars. It then builds one adapter per group definition and fills the
     * sections in order, hiding the rest. Nothing happens when the level has no groups, so
     * currentModifierGroupHeaders must already point at the wanted level.
     */
    public void setModifierTabNameButtonSelected(int position) {
        if (currentModifierGroupHeaders == null || currentModifierGroupHeaders.size() <= 0) {
            return;
        }
        currentTabPostion = position;

        if (currentLevel > 1) {
            vSaveButton.setVisibility(View.VISIBLE);
            vDoneButton.setVisibility(View.GONE);
        } else {
            vSaveButton.setVisibility(View.GONE);
            vDoneButton.setVisibility(View.VISIBLE);
        }

        initializeModAdapters();
        // The column count comes from the station's last menu category and is read only once; 5 is
        // used when the category is not found. Portrait uses one column fewer when the count is 5
        // or more: 6 becomes 5, and 4 stays 4.
        if (!numberOfColumnsSet) {
            numberOfColumnsSet = true;
            if (sqlDatabaseHelper == null) {
                sqlDatabaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
            }
            int categoryCD = StationConfigSession.getStationDetailsBean().getLastMenuCategoryCD();
            CloudMenuCategoryWSBean menuCatBean = sqlDatabaseHelper.getMenuCatByPrimary(categoryCD);
            numberOfColumns = 5;
            if (menuCatBean != null)
                numberOfColumns = menuCatBean.getNumberOfMenuColumns();
            landscapeNumberOfColumns = numberOfColumns;
            portraitNumberOfColumns = numberOfColumns >= 5 ? numberOfColumns - 1 : numberOfColumns;
        }
        // Only portrait overrides the count here; in landscape the grids keep whatever value
        // numberOfColumns already holds.
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            numberOfColumns = portraitNumberOfColumns;
        }
        updateGridViewColumnCount();

        // Portion state is reset before the adapters are built, since item clicks read it through
        // getSelectedPortion.
        setAllowablePortions(position);

        int cnt = 0;
        ModifierGroupHeaderWSBean mgHeader = currentModifierGroupHeaders.get(position);
        ModifierGroupDefinitionWSBean[] mods = mgHeader.getModGroupDefinitionBean();
        if (mods == null) {
            return;
        }

        // Each definition gets a fresh adapter and the section with the same index. Its question
        // text comes from the local database and is hidden when blank. Any earlier error icon and
        // message in that section are cleared.
        for (ModifierGroupDefinitionWSBean bean : mods) {
            if (sqlDatabaseHelper == null) {
                sqlDatabaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
            }
            String question = sqlDatabaseHelper.getModifierGroupQuestionByCD(bean.getModifierGroupCD(), false);
            ModifierItemAdapter adapter = new ModifierItemAdapter(this, bean);
            listModAdapters.add(cnt, adapter);

            TextView tv = (TextView) listMenuGroupSections.get(cnt).findViewById(R.id.modifier_question);
            if (question != null && question.trim().length() > 0) {
                tv.setText(Html.fromHtml(question));
                tv.setVisibility(View.VISIBLE);
            } else {
                tv.setText("");
                tv.setVisibility(View.GONE);
            }
            ((ImageView) listMenuGroupSections.get(cnt).findViewById(R.id.modifier_icon)).setImageResource(R.drawable.icons_question);
            listMenuGroupSections.get(cnt).findViewById(R.id.modifier_error_msg).setVisibility(View.GONE);
            cnt++;
        }

        // Sections with a group get their adapter and are shown; the others lose their adapter and
        // are hidden. Every caller runs on the UI thread, where runOnUiThread runs the action at
        // once, so both branches take effect before this method returns.
        for (int grpCount = 0; grpCount < 10; grpCount++) {
            final GridView gv = (GridView) listMenuGroupSections.get(grpCount).findViewById(R.id.modifier_items);
            if (cnt > grpCount) {
                final int currentCount = grpCount;
                runOnUiThread(new Runnable() {
                    public void run() {
                        gv.setAdapter(listModAdapters.get(currentCount));
                        listMenuGroupSections.get(currentCount).setVisibility(View.VISIBLE);
                    }
                });
            } else {
                gv.setAdapter(null);
                listMenuGroupSections.get(grpCount).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Resets all ten entries to a whole portion (2), then shows every
     * section's buttons with only "whole" selected.
     */
    private void setAllowablePortions(int position) {
        // Clearing and re-adding grows the list from the five slots set in onCreate to one per
        // section, so getSelectedPortion is valid for any section index.
        listCurrentPortionSelection.clear();
        listCurrentPortionSelection.add(0, 2);
        listCurrentPortionSelection.add(1, 2);
        listCurrentPortionSelection.add(2, 2);
        listCurrentPortionSelection.add(3, 2);
        listCurrentPortionSelection.add(4, 2);
        listCurrentPortionSelection.add(5, 2);
        listCurrentPortionSelection.add(6, 2);
        listCurrentPortionSelection.add(7, 2);
        listCurrentPortionSelection.add(8, 2);
        listCurrentPortionSelection.add(9, 2);

        ModifierGroupHeaderWSBean mgHeader = currentModifierGroupHeaders.get(position);
        ModifierGroupDefinitionWSBean[] mods = mgHeader.getModGroupDefinitionBean();
        // A section's portion bar is shown only for a multi-select group (max selections above 1)
        // that has at least one item allowing half portions. For example, a max-1 group stays
        // whole-only even if its items allow halves. Bars of sections past the last definition
        // keep their old visibility, but those sections are hidden by the caller.
        if (mods != null) {
            int index = 0;
            for (ModifierGroupDefinitionWSBean definitionBean : mods) {
                List<ModifierItemWSBean> lItems = definitionBean.getModifierItems();
                boolean isMultiSelect = false;
                boolean isAllowHalfPortion = false;
                if (definitionBean.getMaxSelections() > 1) {
                    isMultiSelect = true;
                }
                if (isMultiSelect) {
                    for (ModifierItemWSBean item : lItems) {
                        if (item.isAllowHalfPortion()) {
                            isAllowHalfPortion = true;
                            break;
                        }
                    }
                }
                View radioGroup = listMenuGroupSections.get(index).findViewById(R.id.modifier_portions);
                if (isAllowHalfPortion) {
                    radioGroup.setVisibility(View.VISIBLE);
                } else {
                    radioGroup.setVisibility(View.GONE);
                }
                index++;
            }
        }

        // Every bar, visible or not, is reset so its buttons match the reset portion list.
        for (View v : listRadioGroups) {
            Button b = (Button) v.findViewById(R.id.modifier_firsthalf);
            b.setSelected(false);
            b = (Button) v.findViewById(R.id.modifier_whole);
            b.setSelected(true);
            b = (Button) v.findViewById(R.id.modifier_secondhalf);
            b.setSelected(false);
        }
    }

    private void setModifierGroupTabNames() {
        setModifierGroupTabNames(0);
    }

    /**
     * Fills the tab list with the current level's group names, with HTML stripped, and selects the
     * first tab. With no groups the list is left empty. Callers that restore a specific tab set
     * the adapter selection themselves afterwards.
     */
    private void setModifierGroupTabNames(int position) {
        lvTabNames.setAdapter(null);
        if (currentModifierGroupHeaders == null || currentModifierGroupHeaders.size() <= 0) {
            return;
        }
        List<String> menuItemGroupNameList = new ArrayList<String>(5);
        Iterator<ModifierGroupHeaderWSBean> itr = currentModifierGroupHeaders.iterator();
        while (itr.hasNext()) {
            ModifierGroupHeaderWSBean mbean = itr.next();
            menuItemGroupNameList.add(Html.fromHtml(mbean.getModifierName()).toString());
        }
        tabNameAdapter = null;
        tabNameAdapter = new ModifierItemTabNameAdapter(this, menuItemGroupNameList);
        tabNameAdapter.setSelection(0);
        lvTabNames.setAdapter(tabNameAdapter);
    }

    /**
     * Moves on automatically after a choice in a tab that has exactly one group definition
     * allowing one selection, once an item is selected. Otherwise it returns false and does
     * nothing. If a next tab exists, it is opened. On the last tab, level 1 finishes through
     * processDoneRequest unless autoDismiss is set, and a deeper level saves and returns to its
     * parent. This can chain upward through several levels, because processSaveRequest calls back
     * here.
     */
    private boolean processAutoMoveToNext(boolean autoDismiss) {
        ModifierGroupHeaderWSBean grpBean = currentModifierGroupHeaders.get(currentTabPostion);
        ModifierGroupDefinitionWSBean[] details = grpBean.getModGroupDefinitionBean();
        if (details == null || details.length != 1) {
            return false;
        }
        ModifierGroupDefinitionWSBean detail = details[0];
        if (detail.getMaxSelections() == 1 && detail.getSelectedModItem() != null) {
            if (currentLevel <= 1) {
                int tabCount = 0;
                if (tabNameAdapter == null) {
                    tabCount = 0;
                } else {
                    tabCount = tabNameAdapter.getCount();
                }
                if (tabCount > currentTabPostion + 1) {
                    tabNameAdapter.setSelection(currentTabPostion + 1);
                    tabNameAdapter.notifyDataSetChanged();
                    setModifierTabNameButtonSelected(currentTabPostion + 1);
                } else if (!autoDismiss) {
                    processDoneRequest(false);
                }
            } else {
                int tabCount = 0;
                if (tabNameAdapter == null) {
                    tabCount = 0;
                } else {
                    tabCount = tabNameAdapter.getCount();
                }
                if (tabCount > currentTabPostion + 1) {
                    tabNameAdapter.setSelection(currentTabPostion + 1);
                    tabNameAdapter.notifyDataSetChanged();
                    setModifierTabNameButtonSelected(currentTabPostion + 1);
                } else {
                    processSaveRequest(false);
                }
            }
            // True whenever the single-choice condition matched, including the level-1 last-tab
            // case with autoDismiss, where nothing else happens.
            return true;
        }
        return false;
    }

    /**
     * The back key is consumed and routed to onBackPressed, which does nothing, so this screen is
     * left only through Done or a cancel action.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Leaves a sub-modifier level. After validating all tabs of this level, it lowers
     * currentLevel, pops the parent's key and tab, and rebuilds the parent's tabs on that tab. It
     * then tries to auto-advance from there, with autoDismiss set so the activity does not finish.
     * If validation fails, nothing changes.
     */
    private void processSaveRequest(boolean showError) {
        if (!validateSelections(showError)) {
            return;
        }
        currentLevel--;
        // peek needs a non-empty stack. The stack holds one entry per level above 1, and this
        // method is reached only from level 2 or deeper, through the Save button or auto-advance.
        if (stackModifierItems != null && stackModifierItems.peek() != null) {
            StackInformationBean popBean = stackModifierItems.pop();
            currentMapKey = popBean.getMapKey();
            currentModifierGroupHeaders = mapModifierGroupHeaders.get(popBean.getMapKey());
            setModifierGroupTabNames(popBean.getTabPosition());
            setModifierTabNameButtonSelected(popBean.getTabPosition());
            tabNameAdapter.setSelection(popBean.getTabPosition());
            tabNameAdapter.notifyDataSetChanged();
        }
        processAutoMoveToNext(true);
    }

    /**
     * Finishes the screen once the current level's tabs validate. The group map is written into
     * the working item. For an edit, the session's item takes over the quantity, note and map; for
     * a new item, the working item is added to the cart as a new line. A toast names the item, and
     * the activity finishes.
     */
    private void processDoneRequest(boolean showError) {
        if (!validateSelections(showError)) {
            return;
        }

        if( mapModifierGroupHeaders == null ) {
            mapModifierGroupHeaders = new LinkedHashMap<String, List<ModifierGroupHeaderWSBean>>(0);
        }
        currentMenuItem.setMapModifierGroupHeaders(mapModifierGroupHeaders, true);

        if (cartIndex >= 0) {
            CloudMenuItemWSBean cartItemBean = ApplicationSession.getInstance().getCurrentMenuItemWSBean();
            cartItemBean.setQuantity(currentMenuItem.getCartBean().getQuantity());
            // If the note dialog was confirmed, the edited note is applied with setMenuItemNote;
            // otherwise the cart bean's note is copied back with setItemNote.
            if (isItemNoteUpdated) {
                cartItemBean.setMenuItemNote(currentMenuItem.getItemNote());
            } else {
                cartItemBean.setItemNote(currentMenuItem.getCartBean().getItemNote());
            }
            cartItemBean.setMapModifierGroupHeaders(mapModifierGroupHeaders);
            // The edited session bean is also stored as the session's last inserted item.
            ApplicationSession.getInstance().lastInsertedMenuItemWSBean = cartItemBean;
            ViewUtils.displayLongToast(MenuModifierActivity.this, MessageFormat.format(getString(R.string.modifier_menu_updated), currentMenuItem.getMenuItemName()), 2000L);
        } else {
            ApplicationSession.getInstance().addContentsToCart(currentMenuItem);
            ViewUtils.displayLongToast(MenuModifierActivity.this, MessageFormat.format(getString(R.string.modifier_menu_updated), currentMenuItem.getMenuItemName()), 2000L);
        }

        finish();
    }

    /**
     * Checks each group definition of one tab against its min and max selection counts. A selected
     * item (portion above 0 and weight not NO) counts its cap weight once, plus more by weight
     * code: 2 and 21 add one more, and 22 to 30 add 2 to 10 more; other codes, such as 1, 3 and 4,
     * count once. For example, cap weight 1 with code 23 counts 4. Groups without details, or with
     * min 0 and max 1000 or more, are not checked.
     */
    private boolean validateTabSection(int tab, boolean showUIErrorMessage, boolean displayErrorMessage) {
        int cnt = 0;
        boolean isValid = true;

        ModifierGroupHeaderWSBean grpBean = currentModifierGroupHeaders.get(tab);
        ModifierGroupDefinitionWSBean[] details = grpBean.getModGroupDefinitionBean();
        if (details != null && details.length > 0) {
            for (ModifierGroupDefinitionWSBean bean : details) {
                long currSelections = 0;
                ModifierGroupDetails mgDetails = grpBean.getModifierGroupDetails(bean.getModifierGroupCD());
                if (mgDetails != null && (mgDetails.getMinSelections() > 0 || mgDetails.getMaxSelections() < 1000)) {
                    List<ModifierItemWSBean> lItems = bean.getModifierItems();
                    if (lItems != null) {
                        for (ModifierItemWSBean item : lItems) {
                            if (item.getCartBean() == null || item.getCartBean().getSelectedPortion() <= 0 ||
                                    item.getCartBean().getWeight() == CloudCartModifierItemWSBean.WEIGHT_NO) {
                                continue;
                            }
                            currSelections += item.getModifierSelectionCapWeight();

                            switch (item.getCartBean().getWeight()) {
                                case 2:
                                    currSelections += item.getModifierSelectionCapWeight() * 1;
                                    break;
                                case 21:
                                    currSelections += item.getModifierSelectionCapWeight() * 1;
                                    break;
                                case 22:
                                    currSelections += item.getModifierSelectionCapWeight() * 2;
                                    break;
                                case 23:
                                    currSelections += item.getModifierSelectionCapWeight() * 3;
                                    break;
                                case 24:
                                    currSelections += item.getModifierSelectionCapWeight() * 4;
                                    break;
                                case 25:
                                    currSelections += item.getModifierSelectionCapWeight() * 5;
                                    break;
                                case 26:
                                    currSelections += item.getModifierSelectionCapWeight() * 6;
                                    break;
                                case 27:
                                    currSelections += item.getModifierSelectionCapWeight() * 7;
                                    break;
                                case 28:
                                    currSelections += item.getModifierSelectionCapWeight() * 8;
                                    break;
                                case 29:
                                    currSelections += item.getModifierSelectionCapWeight() * 9;
                                    break;
                                case 30:
                                    currSelections += item.getModifierSelectionCapWeight() * 10;
                                    break;
                                default:
                                    break;
                            }
                        }
                    }

                    // cnt is the definition's position and so its section index. A definition past
                    // the tenth section is not marked invalid. A failed minimum shows the minimum
                    // count; a failed maximum shows the maximum through HTML formatting.
                    if (currSelections < mgDetails.getMinSelections() && listMenuGroupSections.size() > cnt) {
                        if (showUIErrorMessage) {
                            ((ImageView) listMenuGroupSections.get(cnt).findViewById(R.id.modifier_icon)).setImageResource(R.drawable.icons_error);
                            TextView tv = (TextView) listMenuGroupSections.get(cnt).findViewById(R.id.modifier_error_msg);
                            tv.setText(MessageFormat.format(getString(R.string.modifier_min_sel_error), mgDetails.getMinSelections()));
                            tv.setVisibility(View.VISIBLE);
                        }
                        isValid = false;
                    } else if (currSelections > mgDetails.getMaxSelections() && listMenuGroupSections.size() > cnt) {
                        if (showUIErrorMessage) {
                            ((ImageView) listMenuGroupSections.get(cnt).findViewById(R.id.modifier_icon)).setImageResource(R.drawable.icons_error);
                            TextView tv = (TextView) listMenuGroupSections.get(cnt).findViewById(R.id.modifier_error_msg);
                            tv.setText(Html.fromHtml(MessageFormat.format(getString(R.string.modifier_max_sel_error), mgDetails.getMaxSelections())));
                            tv.setVisibility(View.VISIBLE);
                        }
                        isValid = false;
                    }
                }
                cnt++;
            }
        }
        // The dialog is shown only when requested; the inline markers can still be drawn without
        // it.
        if (!isValid && displayErrorMessage) {
            displayModifierError();
        }
        return isValid;
    }

    /**
     * Validates every tab of the current level in order and stops at the first failure; returns
     * true when there are no tabs. Only the level on screen is checked, not the other levels held
     * in the map.
     */
    private boolean validateSelections(boolean showUIErrorMessage) {
        int size = 0;
        if (tabNameAdapter == null) {
            size = 0;
        } else {
            size = tabNameAdapter.getCount();
        }
        if (size <= 0) {
            return true;
        }

        int cnt = 0;
        boolean isValid = true;

        while (cnt < size) {
            // Only the current tab gets the inline error markers
            isValid = validateTabSection(cnt, cnt == currentTabPostion, false);
            if (isValid == false) {
                if (showUIErrorMessage) {
                    displayModifierError();
                }
                break;
            }
            cnt++;
        }
        return isValid;
    }

    /**
     * Shown when an already-selected modifier with sub-modifiers is clicked again. The rows are an
     * optional row to change to the newly picked portion (1 first half, 2 whole, 3 second half),
     * then edit its sub-modifiers, remove it, and Cancel. Editing pushes the current key and tab
     * and opens the child level. Removing hands the click to the adapter's doClick with the
     * section's portion. Cancel only closes the dialog.
     */
    private void processAdjustSubmodifier(final ModifierItemWSBean modItemBean, final ModifierItemAdapter modAdapter, final int position, final boolean changePortion, final int fullHalfSelected) {
        final List<GenericDialogRowInterface> actionItems = new ArrayList<GenericDialogRowInterface>();
        if (changePortion) {
            if (fullHalfSelected == 1) {
                actionItems.add(new GenericDialogRow(getString(R.string.modifier_adjust_change_to_firsthalf), R.drawable.first_half));
            } else if (fullHalfSelected == 2) {
                actionItems.add(new GenericDialogRow(getString(R.string.modifier_adjust_change_to_whole), R.drawable.whole));
            } else if (fullHalfSelected == 3) {
                actionItems.add(new GenericDialogRow(getString(R.string.modifier_adjust_change_to_2ndhalf), R.drawable.second_half));
            }
        }
        actionItems.add(new GenericDialogRow(MessageFormat.format(getString(R.string.modifier_adjust_with_subs_option1), modItemBean.getModifierItemName()), R.drawable.icons_edit));
        actionItems.add(new GenericDialogRow(getString(R.string.modifier_adjust_with_subs_option2), R.drawable.icons_trash));
        actionItems.add(new GenericDialogRow(getString(R.string.Cancel), R.drawable.icons_cancel));

        final GenericCustomDialogKiosk actionTypeBuilder = new GenericCustomDialogKiosk(this, actionItems, getString(R.string.modifier_adjust_with_subs_title));
        actionTypeBuilder.show();
        actionTypeBuilder.setListViewOnClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> a, View v, int position2, long id) {
                // With the portion row present, rows 0 to 3 are portion, edit, remove and cancel;
                // without it, rows 0 to 2 are edit, remove and cancel. The last row therefore
                // fails the bound check and only closes the dialog.
                if (changePortion && position2 == 0) {
                    modItemBean.getCartBean().setSelectedPortion(fullHalfSelected);
                    modAdapter.notifyDataSetChanged();
                } else if (position2 < (changePortion ? 3 : 2)) {
                    // With a portion row on top, the edit and remove rows move down by one
                    if (position2 == 0 || (changePortion && position2 == 1)) {
                        currentLevel++;
                        if (stackModifierItems == null) {
                            stackModifierItems = new Stack<StackInformationBean>();
                        }
                        StackInformationBean stackInfo = new StackInformationBean();
                        stackInfo.setModifierItemWSBean(modItemBean);
                        stackInfo.setMapKey(currentMapKey);
                        stackInfo.setTabPosition(currentTabPostion);
                        stackModifierItems.add(stackInfo);

                        // The child key uses the already raised currentLevel; for example, level 2
                        // and modifier code 57 give "2_57".
                        addModifierGroupHeaderToMap(modItemBean.getModifierItemCD());
                        setModifierGroupTabNames();
                        setModifierTabNameButtonSelected(0);
                    } else if (position2 == 1 || (changePortion && position2 == 2)) {
                        modAdapter.doClick(position, getSelectedPortion());
                    }
                }
                actionTypeBuilder.dismissDialog();
            }
        });
    }

    /**
     * Long-press menu for a modifier in a multi-select group. It offers none, light, extra
     * (optionally as a multiple), normal or on the side, each row priced from the item. When the
     * group allows only one selection, no dialog is shown at all.
     */
    private void processWeightRequest(final ModifierItemAdapter modAdapter, final ModifierItemWSBean modItemBean, final int position) {
        int selectedPortion = modItemBean.getCartBean().getSelectedPortion();
        boolean priceHalf = false;
        // Half prices apply when the item's own stored portion is a half (1 or 3). On the side
        // always uses the default side price. A price of 0 selects the label without a price.
        if (selectedPortion == 1 || selectedPortion == 3) {
            priceHalf = true;
        }
        String none = MessageFormat.format(getString(R.string.mod_no_selection), modItemBean.getModifierItemName());
        String normal = null;
        String light = null;
        String onTheSide = null;
        String xtra = null;
        if (priceHalf) {
            if (modItemBean.getHalfPrice() == 0d) {
                normal = MessageFormat.format(getString(R.string.mod_weight_normal_noprice), modItemBean.getModifierItemName());
            } else {
                normal = MessageFormat.format(getString(R.string.mod_weight_normal), modItemBean.getModifierItemName(), MobileUtils.getFormated2DDecimal(modItemBean.getHalfPrice()));
            }
            if (modItemBean.getHalfLightPrice() == 0d) {
                light = MessageFormat.format(getString(R.string.mod_weight_light_noprice), modItemBean.getModifierItemName());
            } else {
                light = MessageFormat.format(getString(R.string.mod_weight_light), modItemBean.getModifierItemName(), MobileUtils.getFormated2DDecimal(modItemBean.getHalfLightPrice()));
            }
            if (modItemBean.getHalfXtraPrice() == 0d) {
                xtra = MessageFormat.format(getString(R.string.mod_weight_extra_noprice), modItemBean.getModifierItemName());
            } else {
                xtra = MessageFormat.format(getString(R.string.mod_weight_extra), modItemBean.getModifierItemName(), MobileUtils.getFormated2DDecimal(modItemBean.getHalfXtraPrice()));
            }
        } else {
            if (modItemBean.getDefaultPrice() == 0d) {
                normal = MessageFormat.format(getString(R.string.mod_weight_normal_noprice), modItemBean.getModifierItemName());
            } else {
                normal = MessageFormat.format(getString(R.string.mod_weight_normal), modItemBean.getModifierItemName(), MobileUtils.getFormated2DDecimal(modItemBean.getDefaultPrice()));
            }
            if (modItemBean.getDefaultLightPrice() == 0d) {
                light = MessageFormat.format(getString(R.string.mod_weight_light_noprice), modItemBean.getModifierItemName());
            } else {
                light = MessageFormat.format(getString(R.string.mod_weight_light), modItemBean.getModifierItemName(), MobileUtils.getFormated2DDecimal(modItemBean.getDefaultLightPrice()));
            }
            if (modItemBean.getDefaultXtraPrice() == 0d) {
                xtra = MessageFormat.format(getString(R.string.mod_weight_extra_noprice), modItemBean.getModifierItemName());
            } else {
                xtra = MessageFormat.format(getString(R.string.mod_weight_extra), modItemBean.getModifierItemName(), MobileUtils.getFormated2DDecimal(modItemBean.getDefaultXtraPrice()));
            }
        }
        if (modItemBean.getDefaultSidePrice() == 0d) {
            onTheSide = MessageFormat.format(getString(R.string.mod_weight_ots_noprice), modItemBean.getModifierItemName());
        } else {
            onTheSide = MessageFormat.format(getString(R.string.mod_weight_ots), modItemBean.getModifierItemName(), MobileUtils.getFormated2DDecimal(modItemBean.getDefaultSidePrice()));
        }

        List<GenericDialogRowInterface> actionItems = new ArrayList<GenericDialogRowInterface>();
        // Dialog row -> action code (5 none, 1 light, 2 extra, 4 normal, 3 on the side, 6 cancel)
        Map<Integer, Integer> mActions = new HashMap<Integer, Integer>(5);
        int count = 0;
        boolean hasActions = false;
        List<GenericDialogRowInterface> extraActionItems = null;
        Map<Integer, Integer> xtraActionType = new HashMap<Integer, Integer>(5);

        // Rows are added only for the options the item allows, and mActions records which action
        // each row index means. For example, with light disabled and extra allowed, row 1 is extra
        // (action 2).
        if (modAdapter.getMaxSelection() > 1) {
            hasActions = true;
            actionItems.add(new GenericDialogRow(none, R.drawable.icons_void));
            mActions.put(count, 5);
            count++;
            if (modItemBean.isAllowLightModifier()) {
                actionItems.add(new GenericDialogRow(light, R.drawable.icons_weight_light));
                mActions.put(count, 1);
                count++;
            }
            if (modItemBean.isAllowXtraModifier()) {
                actionItems.add(new GenericDialogRow(xtra, R.drawable.icons_weight_heavy));
                mActions.put(count, 2);
                count++;
                // With a maximum extra multiple above 1, a second list offers each multiple: row j
                // stores weight code 21 + j and, when priced, shows the extra price times j + 1.
                // For example, multiple 3 and price 0.50 give 0.50, 1.00 and 1.50 with codes 21 to
                // 23. The labels come from numbered bundle keys, which must exist up to the
                // largest multiple.
                int xtraMultiple = modItemBean.getMaxExtraMultiple();
                if (xtraMultiple > 1) {
                    extraActionItems = new ArrayList<GenericDialogRowInterface>();
                    if (modItemBean.getDefaultXtraPrice() == 0d) {
                        for (int j = 0; j < xtraMultiple; j++) {
                            String itemText = MessageFormat.format(rb.getString("mod.weight.extra" + (j + 1) + ".noprice"),
                                    modItemBean.getModifierItemName());
                            extraActionItems.add(new GenericDialogRow(itemText, 0));
                            xtraActionType.put(j, 21 + j);
                        }
                        extraActionItems.add(new GenericDialogRow(getString(R.string.Cancel), R.drawable.icons_cancel));
                    } else {
                        for (int j = 0; j < xtraMultiple; j++) {
                            String itemText = MessageFormat.format(rb.getString("mod.weight.extra" + (j + 1)),
                                    modItemBean.getModifierItemName(),
                                    MobileUtils.getFormated2DDecimal(modItemBean.getDefaultXtraPrice() * (j + 1)));
                            extraActionItems.add(new GenericDialogRow(itemText, 0));
                            xtraActionType.put(j, 21 + j);
                        }
                        extraActionItems.add(new GenericDialogRow(getString(R.string.Cancel), R.drawable.icons_cancel));
                    }
                }
            }
            if (modItemBean.isAllowNormalModifier()) {
                actionItems.add(new GenericDialogRow(normal, R.drawable.icons_weight_normal));
                mActions.put(count, 4);
                count++;
            }
            if (modItemBean.isAllowSideModifier()) {
                actionItems.add(new GenericDialogRow(onTheSide, R.drawable.icons_weight_ontheside));
                mActions.put(count, 3);
                count++;
            }
        }
        // Cancel is always the last row and maps to action 6.
        if (hasActions) {
            actionItems.add(new GenericDialogRow(getString(R.string.Cancel), R.drawable.icons_cancel));
            mActions.put(count, 6);

            final GenericCustomDialogKiosk actionTypeBuilder = new GenericCustomDialogKiosk(this, actionItems, getString(R.string.mod_weight_title));
            // The second list is attached only when extra multiples exist; showList2(true) brings
            // it up when the extra row is chosen.
            if (extraActionItems != null && extraActionItems.size() > 0) {
                actionTypeBuilder.setListView2(new GenericDialogListViewAdapter(this, extraActionItems));
            }
            actionTypeBuilder.show();
            final Map<Integer, Integer> xtraChoiceList = xtraActionType;
            actionTypeBuilder.setListView2OnClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> a, View v, int position2, long id) {
                    // The row after the last multiple is that list's Cancel, which hides the
                    // second list and keeps the dialog open. Any other row sets the section's
                    // portion and weight 21 + row, for example row 1 gives 22.
                    if ((position2 + 1) > xtraChoiceList.size()) {
                        actionTypeBuilder.showList2(false);
                    } else {
                        CloudCartModifierItemWSBean cBean = modItemBean.getCartBean();
                        cBean.setSelectedPortion(getSelectedPortion());
                        cBean.setWeight(position2 + 21);
                        modAdapter.notifyDataSetChanged();
                        actionTypeBuilder.dismissDialog();
                    }
                }
            });
            final Map<Integer, Integer> choiceList = mActions;
            final Map<Integer, Integer> xtraChoiceList2 = xtraActionType;
            actionTypeBuilder.setListViewOnClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> a, View v, int position2, long id) {
                    // Cancel closes the dialog without touching the item's cart state.
                    int action = choiceList.get(position2);
                    if (action == 6) {
                        actionTypeBuilder.dismissDialog();
                        return;
                    }

                    CloudCartModifierItemWSBean cBean = modItemBean.getCartBean();
                    // None on a half portion keeps that half selected with weight NO and flags an
                    // explicit no. None on the whole item deselects it (portion 0, normal weight)
                    // and still flags the explicit no.
                    if (action == 5 &&
                            (getSelectedPortion() == 1 ||
                                    getSelectedPortion() == 3)) {
                        cBean.setWeight(CloudCartModifierItemWSBean.WEIGHT_NO);
                        cBean.setSelectedPortion(getSelectedPortion());
                        cBean.setExplicitNO(true);
                    } else if (action == 5) {
                        cBean.setWeight(CloudCartModifierItemWSBean.WEIGHT_NORMAL);
                        cBean.setSelectedPortion(0);
                        cBean.setExplicitNO(true);
                    } else {
                        // On the side always applies to the whole item (portion 2). Extra with
                        // multiples returns early and leaves the dialog open for the second list.
                        // Other actions take the section's portion and store the action code as
                        // the weight; for example, light stores 1.
                        if (action == 3) {
                            cBean.setSelectedPortion(2);
                            cBean.setWeight(action);
                        } else if (action == 2 &&
                                xtraChoiceList2 != null && xtraChoiceList2.size() > 0) {
                            actionTypeBuilder.showList2(true);
                            return;
                        } else {
                            cBean.setSelectedPortion(getSelectedPortion());
                            cBean.setWeight(action);
                        }
                        // If the chosen item has sub-modifiers, its groups are loaded to see
                        // whether any exist. This probe runs before currentLevel is raised and
                        // sets currentMapKey to the child key, so with no groups the parent key
                        // and list are restored below. With groups, the parent key and tab are
                        // pushed, and the child level is opened under the raised level's key.
                        if (modItemBean.isHasSubModifiers() && cBean.getSelectedPortion() > 0) {
                            String parentMapKey = currentMapKey;
                            addModifierGroupHeaderToMap(modItemBean.getModifierItemCD());
                            if (currentModifierGroupHeaders != null && currentModifierGroupHeaders.size() > 0) {
                                if (modItemBean.isHasSubModifiers() && modItemBean.getCartBean().getSelectedPortion() > 0) {
                                    currentLevel++;
                                    if (stackModifierItems == null) {
                                        stackModifierItems = new Stack<StackInformationBean>();
                                    }
                                    StackInformationBean stackInfo = new StackInformationBean();
                                    stackInfo.setModifierItemWSBean(modItemBean);
                                    stackInfo.setMapKey(parentMapKey);
                                    stackInfo.setTabPosition(currentTabPostion);
                                    stackModifierItems.add(stackInfo);

                                    addModifierGroupHeaderToMap(modItemBean.getModifierItemCD());
                                    setModifierGroupTabNames();
                                    setModifierTabNameButtonSelected(0);
                                }
                            } else {
                                // No sub-groups exist, so the parent level stays current.
                                currentMapKey = parentMapKey;
                                currentModifierGroupHeaders = mapModifierGroupHeaders.get(currentMapKey);
                            }
                        }
                    }
                    // Refreshing here redraws the item's new weight and portion, even when a child
                    // level was just opened.
                    modAdapter.notifyDataSetChanged();
                    actionTypeBuilder.dismissDialog();
                }
            });
        }
    }

    /**
     * Returns the portion chosen in the section last recorded in adapterIndex.
     */
    private int getSelectedPortion() {
        return listCurrentPortionSelection.get(adapterIndex);
    }

    /**
     * Opens the note dialog, pre-filled with the cart bean's note when that note is not blank,
     * with shortcuts taken from the system attributes. A confirmed entry, even an empty one, sets
     * both the menu item note and the item note and marks the note as edited. Cancelling changes
     * nothing.
     */
    public void promptForItemNote() {

        if (sqlDatabaseHelper == null) {
            sqlDatabaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
        }
        final CloudSystemAttributesBean attr = sqlDatabaseHelper.getSystemAttributes();

        String itemNote = "";
        if (currentMenuItem == null) {
            itemNote = "";
        } else {
            itemNote = currentMenuItem.getCartBean().getItemNote();
        }
        final InputTextDialog descrDialog = new InputTextDialog(this, getString(R.string.ordering_screen_item_note));
        if (itemNote != null && itemNote.trim().length() > 0) {
            descrDialog.setContent(itemNote, getString(R.string.cart_item_note_descr), true);
        }
        descrDialog.setShortCuts(attr.getShortcutItemNote());
        descrDialog.setCallback(new InputCallbackInterface() {
            @Override
            public void requestComplete(String inputText, boolean wasCancelled) {
                if (!wasCancelled && inputText != null) {
                    currentMenuItem.setMenuItemNote(inputText);

                    currentMenuItem.setItemNote(inputText);
                    isItemNoteUpdated = true;
                }
                descrDialog.dismissDialog(true);
            }
        });
        descrDialog.show();
    }

    /**
     * Only a weight above 0 is kept; 0 or a negative entry leaves the weight as it was. The
     * quantity field keeps showing #.
     */
    private void promptForMenuItemWeight() {
        CloudMenuItemWSBean menuBean = currentMenuItem;
        final DecimalNumberDialog weightDialog = new DecimalNumberDialog(MenuModifierActivity.this, getString(R.string.order_choose_weight), menuBean.getCartBean().getItemWeight());
        weightDialog.setCallback(new DialogCallbackInterface() {
            @Override
            public void requestComplete(double value) {
                weightDialog.dismissDialog();
                if (value > 0) {
                    currentMenuItem.getCartBean().setItemWeight(value);
                }
            }

            @Override
            public void requestComplete(String value) {
            }
        });
        weightDialog.showDialog();

    }

    /**
     * The value is truncated to an int, so 2.9 becomes 2. Only a result above 0 updates the field
     * and the cart bean.
     */
    private void promptForQuantity() {
        CloudMenuItemWSBean menuBean = currentMenuItem;
        final NumberDialog quantityDialog = new NumberDialog(MenuModifierActivity.this, getString(R.string.order_choose_quantity), menuBean.getCartBean().getQuantity(), 3);
        quantityDialog.setCallback(new DialogCallbackInterface() {
            @Override
            public void requestComplete(double value) {
                quantityDialog.dismissDialog();
                int quantity = (int) value;
                if (quantity > 0) {
                    tvQuantity.setText(String.valueOf(quantity));
                    currentMenuItem.getCartBean().setQuantity(quantity);
                }
            }

            @Override
            public void requestComplete(String value) {
            }
        });
        quantityDialog.showDialog();

    }


    /**
     * Row 0 means no seat (stored -1, shown N) and row 1 the table (stored 0, shown T). Each row p
     * from 2 up is seat p - 1, so row 3 is seat 2.
     */
    public void promptForSeatNumber() {
        final GenericCustomDialogKiosk seatDialogBuilder = new GenericCustomDialogKiosk(this);
        if (inflater == null) {
            inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        View seatDialog = inflater.inflate(R.layout.seat_dialog_listview, null);
        final ListView seatList = (ListView) seatDialog.findViewById(R.id.seat_rows);

        int numberOfSeats = ApplicationSession.getInstance().getCloudCartOrderHeaderBean().getNumberOfSeats();
        SeatCountAdapter adapter = new SeatCountAdapter(this, numberOfSeats);
        seatList.setAdapter(adapter);
        seatList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View clickedView, int position, long id) {
                if (position == 0) {
                    tvSeatNumber.setText("N");
                    currentMenuItem.getCartBean().setSeatNumber(-1);
                } else if (position == 1) {
                    tvSeatNumber.setText("T");
                    currentMenuItem.getCartBean().setSeatNumber(0);
                } else {
                    tvSeatNumber.setText(String.valueOf(position - 1));
                    currentMenuItem.getCartBean().setSeatNumber(position - 1);
                }
                seatDialogBuilder.dismissDialog();
            }
        });
        // Scrolls to the current seat by the reverse mapping, seat s at row s + 1. The no-seat and
        // table values do not scroll.
        int cartSeatNumber = currentMenuItem.getCartBean().getSeatNumber();
        if (cartSeatNumber > 0) {
            seatList.setSelection(cartSeatNumber + 1);
        }
        seatDialogBuilder.setTitle(getString(R.string.seat_dialog_title));
        seatDialogBuilder.hideActionButtons();
        seatDialogBuilder.setCustomContent(seatDialog);
        seatDialogBuilder.show();
    }

    /**
     * Asks for confirmation, then clears all choices. A new item drops the whole map so level 1 is
     * reloaded fresh, and an edited item restores every list from its backups. Either way the
     * screen returns to the first tab of level 1 with the navigation stack emptied.
     */
    private void processResetModifier() {
        final GenericCustomDialogKiosk builder = new GenericCustomDialogKiosk(this, getString(R.string.modifier_reset_question));
        builder.setTitle(getString(R.string.confirmation));
        builder.setCustomIcon(R.drawable.icons_question);
        builder.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.OK), new View.OnClickListener() {
            public void onClick(View v) {
                builder.dismissDialog();

                if (cartIndex < 0) {
                    if (mapModifierGroupHeaders != null) {
                        mapModifierGroupHeaders.clear();
                        mapModifierGroupHeaders = null;
                    }
                    currentLevel = 1;
                } else {
                    if (mapModifierGroupHeaders != null && mapModifierGroupHeaders.size() > 0) {
                        Iterator<String> itr = mapModifierGroupHeaders.keySet().iterator();
                        while (itr.hasNext()) {
                            String cKey = itr.next();
                            resetModifiers(mapModifierGroupHeaders.get(cKey));
                        }
                    }
                }

                currentLevel = 1;
                // For an edit, a cached level-1 entry is reused with its restored selections.
                // After a new item's map was dropped, level 1 is loaded again from scratch.
                addModifierGroupHeaderToMap(0);
                setModifierGroupTabNames();
                setModifierTabNameButtonSelected(0);
                setModifierTitle(null);
                if (stackModifierItems != null) {
                    stackModifierItems.clear();
                }
                currentTabPostion = 0;
                ViewUtils.displayLongToast(MenuModifierActivity.this, getString(R.string.modifier_reset_toast_success), 1000L);
            }
        });
        builder.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.Cancel_caps), (View.OnClickListener) null);
        builder.show();
    }

    /**
     * After confirmation, an edited item's lists are restored from the backups and re-sorted into
     * kitchen print order before the activity finishes. A new item is left without changes, as
     * only Done adds it to the cart.
     */
    private void processCancelModifier() {
        final GenericCustomDialogKiosk builder = new GenericCustomDialogKiosk(this, getString(R.string.modifier_cancel_question));
        builder.setTitle(getString(R.string.confirmation));
        builder.setCustomIcon(R.drawable.icons_question);
        builder.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.OK), new View.OnClickListener() {
            public void onClick(View v) {
                builder.dismissDialog();
                if (cartIndex >= 0) {
                    if (mapModifierGroupHeaders != null && mapModifierGroupHeaders.size() > 0) {
                        Iterator<String> itr = mapModifierGroupHeaders.keySet().iterator();
                        while (itr.hasNext()) {
                            String cKey = itr.next();
                            List<ModifierGroupHeaderWSBean> mods = mapModifierGroupHeaders.get(cKey);
                            resetModifiers(mods);
                            for (ModifierGroupHeaderWSBean mod : mods) {
                                mod.sortModifiersToKitchenPrintOrder();
                            }
                        }
                    }
                }
                finish();
            }
        });
        builder.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.Cancel_caps), (View.OnClickListener) null);
        builder.show();
    }

    /**
     * Shows the shared modifier error dialog at a fixed height of 200, with an OK button that only
     * closes it. The inline markers set by validateTabSection show which group failed.
     */
    private void displayModifierError() {
        final GenericCustomDialogKiosk builder = new GenericCustomDialogKiosk(this);

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.dialog_confirmation, null);
        builder.setCustomContent(v);
        builder.setDialogHeight(200);
        builder.showErrorIcon();

        TextView tv = (TextView) v.findViewById(R.id.confirmation);
        tv.setText(getString(R.string.modifier_err_sel_msg));

        builder.setTitle(getString(R.string.modifier_err_title));
        builder.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.OK), new View.OnClickListener() {
            public void onClick(View v) {
                builder.dismissDialog();
            }
        });
        builder.show();
    }

    /**
     * Builds a preview of the cart line: the quantity, the seat for dine-in orders, the name, and
     * the level-1 modifiers from key "1_0". It also shows the note, wrapped by the bundle's
     * mod.note.wrapper pattern, and the price without tax to two decimals.
     */
    private void displayInfoDialog() {
        if (inflater == null) {
            inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        View alertView = inflater.inflate(R.layout.cart_menuitem, null);
        alertView.setMinimumHeight(400);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(20, 20, 20, 20);
        alertView.findViewById(R.id.cartitem_outercontainer).setLayoutParams(params);
        ((TextView) alertView.findViewById(R.id.cartitem_quantity)).setText(String.valueOf(currentMenuItem.getCartBean().getQuantity()));

        TextView tvSeatNumber = (TextView) alertView.findViewById(R.id.cartitem_seat_text);
        TableRow trSeatNumber = (TableRow) alertView.findViewById(R.id.cartitem_seat_container);
        CloudCartOrderHeaderWSBean hBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
        if (hBean.getOrderType() == CloudCartOrderHeaderWSBean.ORDERTYPE_DINEIN) {
            // Seat -1 hides the seat row, 0 shows T, and a positive seat shows its number. For
            // other order types only the seat text is hidden.
            if (currentMenuItem.getCartBean().getSeatNumber() == -1) {
                trSeatNumber.setVisibility(View.GONE);
                tvSeatNumber.setText("N");
            } else if (currentMenuItem.getCartBean().getSeatNumber() == 0) {
                trSeatNumber.setVisibility(View.VISIBLE);
                tvSeatNumber.setText("T");
            } else {
                trSeatNumber.setVisibility(View.VISIBLE);
                tvSeatNumber.setText(String.valueOf(currentMenuItem.getCartBean().getSeatNumber()));
            }
        } else {
            tvSeatNumber.setVisibility(View.GONE);
        }

        TextView tv;
        ((TextView) alertView.findViewById(R.id.cartitem_name)).setText(currentMenuItem.getMenuItemName());
        LinearLayout layout = (LinearLayout) alertView.findViewById(R.id.cartitemmod_text);
        layout.removeAllViews();
        MobileCheckbookUtils.getModifierLayout(layout, this, currentMenuItem, mapModifierGroupHeaders.get("1_0"), true, false, 16, 0);

        String itemNotes = currentMenuItem.getCartBean().getItemNote();
        tv = (TextView) alertView.findViewById(R.id.cartitemmod_note);
        if (itemNotes != null && itemNotes.trim().length() > 0) {
            tv.setText(MessageFormat.format(rb.getString("mod.note.wrapper"), itemNotes.toString()));
            tv.setVisibility(View.VISIBLE);
        } else {
            tv.setText("");
            tv.setVisibility(View.GONE);
        }

        tv = (TextView) alertView.findViewById(R.id.cartitem_price);
        PriceBean pBean = MobileCheckbookUtils.getMenuItemPrice(currentMenuItem);
        tv.setText(nfCurrency.format(pBean.getPriceWithoutTax()));

        final GenericCustomDialogKiosk builder = new GenericCustomDialogKiosk(this);
        currentMenuItem.setMapModifierGroupHeaders(mapModifierGroupHeaders);
        builder.setCustomContent(alertView);
        builder.setCustomIcon(R.drawable.icons_info2);
        builder.setTitle(getString(R.string.modifier_info_title));
        builder.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.OK), new View.OnClickListener() {
            public void onClick(View v) {
                builder.dismissDialog();
            }
        });
        builder.show();
    }

    private void nullify() {
    }

    @Override
    public void onBackPressed() {
        // Back navigation is disabled on this screen
    }

    /**
     * Makes the clicked button the only selected one in its bar and stores 1, 2 or 3 for that
     * section. The section comes from the parent's tag, so the three buttons must be direct
     * children of the tagged bar.
     */
    private class PortionOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View myView) {
            int idx = (Integer) ((View) myView.getParent()).getTag();
            View vTemp = (View) myView.getParent();
            Button b = null;
            b = (Button) vTemp.findViewById(R.id.modifier_firsthalf);
            b.setSelected(false);

            b = (Button) vTemp.findViewById(R.id.modifier_whole);
            b.setSelected(false);

            b = (Button) vTemp.findViewById(R.id.modifier_secondhalf);
            b.setSelected(false);

            myView.setSelected(true);

            if (myView.getId() == R.id.modifier_firsthalf) {
                listCurrentPortionSelection.set(idx, 1);
            } else if (myView.getId() == R.id.modifier_whole) {
                listCurrentPortionSelection.set(idx, 2);
            } else if (myView.getId() == R.id.modifier_secondhalf) {
                listCurrentPortionSelection.set(idx, 3);
            }
        }
    }

    private class ModifierClickListener implements AdapterView.OnItemClickListener {
        public void onItemClick(AdapterView<?> parent, View clickedView, int position, long id) {
            // The grid is the clicked cell's parent, and its tag is the section index. Storing it
            // in the activity field makes getSelectedPortion read this section's portion.
            int adapterIndex = (Integer) ((GridView) clickedView.getParent()).getTag();
            MenuModifierActivity.this.adapterIndex = adapterIndex;
            ModifierItemAdapter modAdapter = null;
            // The chain maps section n to adapter n, the same as listModAdapters.get(adapterIndex)
            // for sections 0 to 9.
            if (adapterIndex == 0) {
                modAdapter = listModAdapters.get(0);
            } else if (adapterIndex == 1) {
                modAdapter = listModAdapters.get(1);
            } else if (adapterIndex == 2) {
                modAdapter = listModAdapters.get(2);
            } else if (adapterIndex == 3) {
                modAdapter = listModAdapters.get(3);
            } else if (adapterIndex == 4) {
                modAdapter = listModAdapters.get(4);
            } else if (adapterIndex == 5) {
                modAdapter = listModAdapters.get(5);
            } else if (adapterIndex == 6) {
                modAdapter = listModAdapters.get(6);
            } else if (adapterIndex == 7) {
                modAdapter = listModAdapters.get(7);
            } else if (adapterIndex == 8) {
                modAdapter = listModAdapters.get(8);
            } else if (adapterIndex == 9) {
                modAdapter = listModAdapters.get(9);
            }
            ModifierItemWSBean modItemBean = modAdapter.getModifierItem(position);

            int selectedPortion = getSelectedPortion();
            // A half portion on an item that does not allow halves is refused: an error is shown,
            // and the item is cleared to portion 0 and normal weight.
            if ((selectedPortion == 1 ||
                    selectedPortion == 3) &&
                    !modItemBean.isAllowHalfPortion()) {

                displayErrorMessage(MessageFormat.format(getString(R.string.modifier_half_error), modItemBean.getModifierItemName()));
                modItemBean.getCartBean().setSelectedPortion(0);
                modItemBean.getCartBean().setWeight(CloudCartModifierItemWSBean.WEIGHT_NORMAL);
                modAdapter.notifyDataSetChanged();
                return;
            }

            // Both flags are taken before doClick changes the item. changePortion says the
            // section's portion differs from the item's, and wasAlreadySelected says the item was
            // on before this click.
            boolean changePortion = modItemBean.getCartBean().getSelectedPortion() == getSelectedPortion() ? false : true;
            boolean wasAlreadySelected = modItemBean.getCartBean().getSelectedPortion() > 0;

            // Items without sub-modifiers are always toggled by the adapter. An item with
            // sub-modifiers goes to doClick only when it is not yet selected, because a second
            // click on it opens the adjust dialog instead.
            if (modItemBean.isHasSubModifiers() && modItemBean.getCartBean().getSelectedPortion() == 0) {
                modAdapter.doClick(position, getSelectedPortion());
            } else if (!modItemBean.isHasSubModifiers()) {
                modAdapter.doClick(position, getSelectedPortion());
            }

            // A newly selected item with sub-modifiers opens its child level. The push comes first
            // so the parent can be restored if no groups turn up.
            if (modItemBean.isHasSubModifiers() && modItemBean.getCartBean().getSelectedPortion() > 0) {
                if (wasAlreadySelected) {
                    processAdjustSubmodifier(modItemBean, modAdapter, position, changePortion, getSelectedPortion());
                } else {
                    currentLevel++;
                    if (stackModifierItems == null) {
                        stackModifierItems = new Stack<StackInformationBean>();
                    }
                    StackInformationBean stackInfo = new StackInformationBean();
                    stackInfo.setModifierItemWSBean(modItemBean);
                    stackInfo.setMapKey(currentMapKey);
                    stackInfo.setTabPosition(currentTabPostion);
                    stackModifierItems.add(stackInfo);

                    addModifierGroupHeaderToMap(modItemBean.getModifierItemCD());
                    // With no child groups the push is undone and the parent level is restored;
                    // the item stays selected.
                    if (currentModifierGroupHeaders == null || currentModifierGroupHeaders.size() <= 0) {
                        // No sub-groups exist, so the parent level stays current.
                        currentLevel--;
                        stackModifierItems.pop();
                        currentMapKey = stackInfo.getMapKey();
                        currentModifierGroupHeaders = mapModifierGroupHeaders.get(currentMapKey);
                        return;
                    }
                    setModifierGroupTabNames();
                    setModifierTabNameButtonSelected(0);
                }
            } else if (modItemBean.getCartBean().getSelectedPortion() > 0) {
                // Any other selected result may move on to the next tab, or finish the level.
                processAutoMoveToNext(false);
            }
        }
    }

    private class ModifierOnLongClickListener implements AdapterView.OnItemLongClickListener {
        public boolean onItemLongClick(AdapterView<?> parent, View clickedView, int position, long id) {
            // Unlike a short click, this does not update the activity's adapterIndex, so
            // getSelectedPortion below reads the section stored by the last short click.
            int adapterIndex = (Integer) ((GridView) clickedView.getParent()).getTag();
            ModifierItemAdapter modAdapter = null;
            if (adapterIndex == 0) {
                modAdapter = listModAdapters.get(0);
            } else if (adapterIndex == 1) {
                modAdapter = listModAdapters.get(1);
            } else if (adapterIndex == 2) {
                modAdapter = listModAdapters.get(2);
            } else if (adapterIndex == 3) {
                modAdapter = listModAdapters.get(3);
            } else if (adapterIndex == 4) {
                modAdapter = listModAdapters.get(4);
            } else if (adapterIndex == 5) {
                modAdapter = listModAdapters.get(5);
            } else if (adapterIndex == 6) {
                modAdapter = listModAdapters.get(6);
            } else if (adapterIndex == 7) {
                modAdapter = listModAdapters.get(7);
            } else if (adapterIndex == 8) {
                modAdapter = listModAdapters.get(8);
            } else if (adapterIndex == 9) {
                modAdapter = listModAdapters.get(9);
            }
            ModifierItemWSBean modItemBean = modAdapter.getModifierItem(position);

            int selectedPortion = getSelectedPortion();
            if ((selectedPortion == 1 ||
                    selectedPortion == 3) &&
                    !modItemBean.isAllowHalfPortion()) {

                displayErrorMessage(MessageFormat.format(getString(R.string.modifier_half_error), modItemBean.getModifierItemName()));
                modItemBean.getCartBean().setSelectedPortion(0);
                modItemBean.getCartBean().setWeight(CloudCartModifierItemWSBean.WEIGHT_NORMAL);
                modAdapter.notifyDataSetChanged();
                return true;
            }

            // Returning true consumes the long press, so no ordinary item click follows it.
            processWeightRequest(modAdapter, modItemBean, position);
            return true;
        }
    }

    private class ActionButtonListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.modifier_quantity) {
                if (currentMenuItem.getPosIsPromptForWeight()) {
                    promptForMenuItemWeight();
                } else {
                    promptForQuantity();
                }
            } else if (v.getId() == R.id.modifier_seatnumber) {
                promptForSeatNumber();
            } else if (v.getId() == R.id.modifier_note) {
                promptForItemNote();
            } else if (v.getId() == R.id.modifier_info) {
                displayInfoDialog();
            } else if (v.getId() == R.id.modifier_reset) {
                processResetModifier();
            } else if (v.getId() == R.id.modifier_done) {
                processDoneRequest(true);
            } else if (v.getId() == R.id.modifier_cancel) {
                processCancelModifier();
            } else if (v.getId() == R.id.modifier_cancelbtn) {
                // The cancel button leaves the screen, after confirmation, only at level 1. At a
                // deeper level it goes back one level without validation and undoes the choice of
                // the item that opened that level.
                if (currentLevel <= 1) {
                    processCancelModifier();
                } else {
                    currentLevel--;
                    // The stack has one entry per level above 1, so it is not empty here.
                    if (stackModifierItems != null && stackModifierItems.peek() != null) {
                        StackInformationBean popBean = stackModifierItems.pop();
                        currentMapKey = popBean.getMapKey();
                        currentModifierGroupHeaders = mapModifierGroupHeaders.get(popBean.getMapKey());
                        setModifierGroupTabNames(popBean.getTabPosition());
                        setModifierTabNameButtonSelected(popBean.getTabPosition());
                        tabNameAdapter.setSelection(popBean.getTabPosition());
                        tabNameAdapter.notifyDataSetChanged();

                        // Deselect the item that opened the sub-modifier level
                        ModifierItemWSBean parentItem = popBean.getModifierItemWSBean();
                        parentItem.getCartBean().setSelectedPortion(0);
                        parentItem.getCartBean().setWeight(CloudCartModifierItemWSBean.WEIGHT_NORMAL);

                        // Clear the single-selection group that pointed to that item
                        List<ModifierGroupHeaderWSBean> headers = mapModifierGroupHeaders.get(currentMapKey);
                        if (headers != null) {
                            boolean isCleared = false;
                            // Searches the parent level's lists for the first single-choice group
                            // that contains the parent item's code and sets its selected item to
                            // -1. isCleared stops all three loops after that one match.
                            for (ModifierGroupHeaderWSBean header : headers) {
                                ModifierGroupDefinitionWSBean[] definitionBean = header.getModGroupDefinitionBean();
                                if (isCleared) {
                                    break;
                                }
                                if (definitionBean == null) {
                                    continue;
                                }
                                for (ModifierGroupDefinitionWSBean mBean : definitionBean) {
                                    if (isCleared) {
                                        break;
                                    }
                                    if (mBean.getMaxSelections() != 1) {
                                        continue;
                                    }
                                    List<ModifierItemWSBean> miBeans = mBean.getModifierItems();
                                    if (miBeans == null) {
                                        continue;
                                    }
                                    for (ModifierItemWSBean item : miBeans) {
                                        if (parentItem.getModifierItemCD() == item.getModifierItemCD()) {
                                            mBean.setSelectedModItemCD(-1);
                                            isCleared = true;
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } else if (v.getId() == R.id.modifier_save) {
                processSaveRequest(true);
            }
        }
    }

    /**
     * Snapshot pushed before a child level opens: the parent's map key and tab to return to, and
     * the modifier item that opened the level, which the cancel button deselects.
     */
    private class StackInformationBean {

        private ModifierItemWSBean modifierItemWSBean;
        private String mapKey;
        private int tabPosition;

        public ModifierItemWSBean getModifierItemWSBean() {
            return modifierItemWSBean;
        }

        public void setModifierItemWSBean(ModifierItemWSBean modifierItemWSBean) {
            this.modifierItemWSBean = modifierItemWSBean;
        }

        public String getMapKey() {
            return mapKey;
        }

        public void setMapKey(String mapKey) {
            this.mapKey = mapKey;
        }

        public int getTabPosition() {
            return tabPosition;
        }

        public void setTabPosition(int tabPosition) {
            this.tabPosition = tabPosition;
        }

    }

    /**
     * Re-applies the column count on rotation. If no tab has set up the counts yet, the landscape
     * count is read from the menu category here, and the portrait count keeps its current value,
     * initially 5.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        MobileUtils.hideSoftKeyboard(this);
        if (!numberOfColumnsSet) {
            numberOfColumnsSet = true;
            if (sqlDatabaseHelper == null) {
                sqlDatabaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
            }
            int categoryCD = StationConfigSession.getStationDetailsBean().getLastMenuCategoryCD();
            CloudMenuCategoryWSBean menuCatBean = sqlDatabaseHelper.getMenuCatByPrimary(categoryCD);
            numberOfColumns = 5;
            if (menuCatBean != null)
                numberOfColumns = menuCatBean.getNumberOfMenuColumns();
            landscapeNumberOfColumns = numberOfColumns;
        }
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            numberOfColumns = portraitNumberOfColumns;
        } else {
            numberOfColumns = landscapeNumberOfColumns;
        }
        updateGridViewColumnCount();
    }

    /**
     * Applies numberOfColumns to all ten grids, shown or hidden, so a hidden section already has
     * the right count when it is shown.
     */
    private void updateGridViewColumnCount() {
        GridView gv = null;
        for (int i = 0; i < 10; i++) {
            gv = (GridView) listMenuGroupSections.get(i).findViewById(R.id.modifier_items);
            gv.setNumColumns(numberOfColumns);
        }
    }

}
