/*
 * Shows and edits one menu item, new or already in the cart: its quantity, its price without tax,
 * its item note, its seat number and the modifier choices of each modifier group. The host
 * supplies the item through setMenuItemBean or setCartIndex before the view is created.
 * onCreateView then runs initializeView, which resolves the bean and its modifier group headers
 * and finishes by calling loadPanel to fill the labels and select the first group tab. A
 * RadioGroup listener places the list for the chosen group into one shared panel and caches one
 * MenuModifierItemList per group index. addModifiersToMenuItemBean passes the edited bean and
 * headers to the session cart, and processNestedModifier opens nested modifiers in a child
 * fragment on the back stack.
 */
package com.calnono.pos.handheld;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calnono.pos.cloud.database.SQLDatabaseHelper;
import com.calnono.pos.cloud.model.ModifierGroupHeaderWSBean;
import com.calnono.pos.cloud.services.CloudCartOrderHeaderWSBean;
import com.calnono.pos.cloud.services.CloudMenuItemWSBean;
import com.calnono.pos.cloud.services.CloudSystemAttributesBean;
import com.calnono.pos.cloud.services.ModifierItemWSBean;
import com.calnono.pos.cloud.utils.ApplicationSession;
import com.calnono.pos.cloud.utils.GenericCustomDialogKiosk;
import com.calnono.pos.cloud.utils.InputCallbackInterface;
import com.calnono.pos.cloud.utils.InputTextDialog;
import com.calnono.pos.cloud.utils.MenuOrderingUtils;
import com.calnono.pos.cloud.utils.MobileCheckbookUtils;
import com.calnono.pos.cloud.utils.MobileResourceBundle;
import com.calnono.pos.cloud.utils.MobileResources;
import com.calnono.pos.cloud.utils.MobileUtils;
import com.calnono.pos.customviews.SeatCountAdapter;

import java.text.MessageFormat;
import java.text.NumberFormat;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the working bean, its modifier group headers and the per-group list cache. The button
 * listeners and dialog callbacks read and update these fields directly.
 */
public class MenuModifierFragment extends Fragment {

    /**
     * Localized strings for the note wrapper and the table-seat label, looked up by key.
     */
    private MobileResourceBundle rb = MobileResources.getApplicationResources();
    private LayoutInflater inflater;
    private CloudMenuItemWSBean menuItemBean;
    /**
     * Maps a group index (0 for the first header) to the list built for it, so switching tabs back
     * to a group reuses the same MenuModifierItemList instance.
     */
    private Map<Integer, MenuModifierItemList> mapModiferViews;
    /**
     * -1 means the item comes from setMenuItemBean. Zero or more selects that entry of the session
     * cart contents in initializeView.
     */
    private int cartIndex = -1;
    private NumberFormat nfCurrency = NumberFormat.getCurrencyInstance();
    private LinearLayout viewModsPanel;
    private RadioGroup rgModiferGroups;
    /**
     * Index of the group tab currently selected. processWeight uses it to pick the list that
     * receives the call.
     */
    private int currentModGroupIndex = 0;
    private FragmentManager fragmentManager;
    private ModifierModifierFragment currentModifierFragment;
    private SQLDatabaseHelper sqlDatabaseHelper;
    private MenuOrderingUtils menuOrderingUtils;
    private List<ModifierGroupHeaderWSBean> vModGroupHeaders;
    /**
     * Starts at 1. initializeView replaces it with the bean's cart quantity, and the minus button
     * keeps it at 1 or above.
     */
    private int quantity = 1;
    
    private TextView tvPrice;
    private TextView tvItemNote;
    private TextView tvQuantity;
    private TextView tvSeatNumber;
    private ViewGroup wvModItems;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root must be a RelativeLayout, because the cast fails for any other root
        // type.
        RelativeLayout view = (RelativeLayout) inflater.inflate(R.layout.fragment_menu_modifier, container, false);
        
        // Must be created before initializeView, which uses it to fetch modifier group headers for
        // items that are not already in the cart.
        menuOrderingUtils = new MenuOrderingUtils(getActivity());
        
        initializeView(view);
        
        // The direct cast requires the host activity to be an OrderActivity. The side panel is
        // hidden while this editor is shown.
        OrderActivity orderActivity = (OrderActivity) getActivity();
        orderActivity.showSidePanel(false);
        
        return view;
    }
    
    private void loadPanel(View view) {
        // The price is computed from the current quantity, the bean and the headers, so the
        // headers must already be resolved, which initializeView does just before calling this.
        tvPrice.setText(nfCurrency.format(MobileCheckbookUtils.getMenuItemPrice(quantity, menuItemBean, vModGroupHeaders).getPriceWithoutTax()));
        
        int modGroupIndex = 0;
        
        if (vModGroupHeaders != null && vModGroupHeaders.size() > 0) {
            if (inflater == null) {
                inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            }
            
            // Only as many groups get a tab as the layout has radio buttons. Headers past that
            // count get no button and cannot be selected.
            int modGroupCount = rgModiferGroups.getChildCount();
            RadioButton rb = null;
            
            for (ModifierGroupHeaderWSBean modGrpBean : vModGroupHeaders) {
                if (modGroupIndex >= modGroupCount) {
                    break;
                }
                
                rb = (RadioButton) rgModiferGroups.getChildAt(modGroupIndex);
                // Group names go through Html.fromHtml, so markup in a name is rendered instead of
                // shown as plain text.
                rb.setText(Html.fromHtml(modGrpBean.getModifierName()));
                rb.setVisibility(View.VISIBLE);
                
                modGroupIndex++;
            }
            
            // Clicking the first button fires ModifierOnGroupChangeListener, which places group
            // 0's list into the panel. Without this click the panel would stay empty until the
            // user picks a tab.
            if (modGroupCount > 0) {
                rb = (RadioButton) rgModiferGroups.getChildAt(0);
                rb.performClick();
            }
        }
        
        if (menuItemBean.isAllowNotes()) {
            String itemNote = menuItemBean.getCartBean().getItemNote();
            
            if (itemNote != null && itemNote.trim().length() > 0) {
                // This rb is the resource bundle field again, because the RadioButton local of the
                // same name is out of scope here. The stored note is wrapped in the
                // mod.note.wrapper pattern for display.
                tvItemNote.setText(MessageFormat.format(rb.getString("mod.note.wrapper"), itemNote.toString()));
                tvItemNote.setVisibility(View.VISIBLE);
            } else {
                tvItemNote.setText("");
                tvItemNote.setVisibility(View.GONE);
            }
            
            View itemNoteView = view.findViewById(R.id.menuitem_note);
            
            View.OnClickListener listener = new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    showItemNoteDialog();
                }
            };
            
            itemNoteView.setOnClickListener(listener);
        } else {
            // When notes are not allowed, the whole note container is hidden, so the note text and
            // its click target both disappear.
            View itemNoteContainer = view.findViewById(R.id.menumod_notecontainer);
            itemNoteContainer.setVisibility(View.GONE);
        }
        
        // Hidden at the start of initializeView and shown only here, so the scroller appears once
        // the price, tabs and note are filled in.
        View scroller = view.findViewById(R.id.menumod_scroller);
        scroller.setVisibility(View.VISIBLE);
    }

    /**
     * Resolves the item and its quantity, builds the per-group lists, wires the quantity and seat
     * controls, and finally calls loadPanel. When cartIndex is negative, menuItemBean must already
     * have been set through setMenuItemBean.
     */
    public void initializeView(View view) {
        View scroller = view.findViewById(R.id.menumod_scroller);
        scroller.setVisibility(View.GONE);
        
        rgModiferGroups = (RadioGroup) view.findViewById(R.id.menumod_rgroup_name);
        rgModiferGroups.setOnCheckedChangeListener(new ModifierOnGroupChangeListener());

        // Items in the cart take their bean and headers from the session. For example, cartIndex 2
        // edits the third cart entry with the modifier groups already chosen for it.
        if (cartIndex >= 0) {
            menuItemBean = ApplicationSession.getInstance().getCartContents().get(cartIndex);
            vModGroupHeaders = ApplicationSession.getInstance().getMenuItemMods(menuItemBean);
            quantity = menuItemBean.getCartBean(false).getQuantity();
        } else if (menuItemBean.getCartBean().getQuantity() > 0) {
            quantity = menuItemBean.getCartBean().getQuantity();
        }

        // For new items the headers are still null at this point, so no lists are prebuilt. The
        // group listener creates them lazily on first selection.
        if (vModGroupHeaders != null) {
            if (mapModiferViews == null) {
                mapModiferViews = new HashMap<Integer, MenuModifierItemList>(2, 1);
            }

            MenuModifierItemList modifierItem = null;
            int modGroupIndex = 0;

            for (ModifierGroupHeaderWSBean modGrpBean : vModGroupHeaders) {
                modifierItem = new MenuModifierItemList(getActivity(), modGrpBean);
                mapModiferViews.put(modGroupIndex, modifierItem);
                modGroupIndex++;
            }
        }

        viewModsPanel = (LinearLayout) view.findViewById(R.id.menumod_modspanel);

        // Registers this bean as the session's current item. showItemNoteDialog reads that session
        // bean, not the field, to get and store the note.
        ApplicationSession.getInstance().setCurrentMenuItemWSBean(menuItemBean);
        TextView tvItemName = (TextView) view.findViewById(R.id.menumod_menuitem_name);
        tvItemName.setText(menuItemBean.getMenuItemName());

        tvPrice = (TextView) view.findViewById(R.id.menumod_menu_item_price);
        tvItemNote = (TextView) view.findViewById(R.id.menumod_note);
        tvQuantity = (TextView) view.findViewById(R.id.menumod_quant);

        tvQuantity.setText(String.valueOf(quantity));

        wvModItems = (ViewGroup) view.findViewById(R.id.menumod_items_text);
        tvSeatNumber = (TextView) view.findViewById(R.id.menumod_seatnumber);
        
        // Seat numbers are only shown for order type 3
        if (ApplicationSession.getInstance().getCloudCartOrderHeaderBean().getOrderType() == CloudCartOrderHeaderWSBean.ORDERTYPE_DINEIN) {
            tvSeatNumber.setVisibility(View.VISIBLE);
            
            // A seat value of -1 shows the unassigned string, 0 shows the table label, and any
            // other value shows the number itself. showSeatNumberDialog writes the same three
            // cases.
            if (menuItemBean.getSeatNumber() == -1) {
                tvSeatNumber.setText(getString(R.string.seat_no_assigned));
            } else if (menuItemBean.getSeatNumber() == 0) {
                tvSeatNumber.setText(rb.getString("seat.assigned.table"));
            } else {
                tvSeatNumber.setText(String.valueOf(menuItemBean.getSeatNumber()));
            }
            
            tvSeatNumber.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    showSeatNumberDialog();
                }
            });
        } else {
            tvSeatNumber.setVisibility(View.GONE);
        }
        
        View btnMinus = view.findViewById(R.id.menumod_minus);
        btnMinus.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Going below 1 is clamped back to 1. For example, at quantity 1 a tap gives 0,
                // which is reset to 1, so the price and the bean stay unchanged in effect.
                quantity -= 1;

                if (quantity <= 0) {
                    quantity = 1;
                }

                tvQuantity.setText(String.valueOf(quantity));

                double priceWithoutTax = MobileCheckbookUtils.getMenuItemPrice(quantity, menuItemBean, vModGroupHeaders).getPriceWithoutTax();
                tvPrice.setText(nfCurrency.format(priceWithoutTax));
                // The new quantity is written back to the bean on every tap, so the bean always
                // holds what the label shows.
                menuItemBean.setQuantity(quantity);
            }
        });

        View btnPlus = view.findViewById(R.id.menumod_plus);
        btnPlus.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // There is no upper limit. Each tap raises the quantity by one, reprices the item
                // and stores the new quantity on the bean.
                quantity += 1;
                tvQuantity.setText(String.valueOf(quantity));

                double priceWithoutTax = MobileCheckbookUtils.getMenuItemPrice(quantity, menuItemBean, vModGroupHeaders).getPriceWithoutTax();
                tvPrice.setText(nfCurrency.format(priceWithoutTax));
                menuItemBean.setQuantity(quantity);
            }
        });

        // Only new items reach this step with null headers. They are loaded by menu item code,
        // honoring the bean's autoExcludeModifiers flag, before loadPanel needs them for the price
        // and the tabs.
        if (vModGroupHeaders == null) {
            vModGroupHeaders = menuOrderingUtils.getModiferGroupHeaderBean(menuItemBean.getMenuItemCD(), false, menuItemBean.autoExcludeModifiers);
        }

        loadPanel(view);
    }

    /**
     * Works on the bean returned by copy() rather than the argument. A quantity of zero or less
     * becomes 1 (for example, 0 becomes 1), and the given note is stored on the cart bean.
     */
    public void setMenuItemBean(CloudMenuItemWSBean menuItemBean, int quantity, String itemNote) {
        this.menuItemBean = menuItemBean.copy();
        this.menuItemBean.setQuantity(quantity <= 0 ? 1 : quantity);
        this.menuItemBean.getCartBean().setItemNote(itemNote);
    }
    
    public CloudMenuItemWSBean getMenuItemBean() {
        return this.menuItemBean;
    }

    public void setCartIndex(int cartIndex) {
        this.cartIndex = cartIndex;
    }

    public void setListeners() {
        
    }

    /**
     * Opens a text dialog to edit the note of the session's current item, prefilled with any
     * existing non-blank note and offering the shortcut notes taken from the system attributes.
     */
    public void showItemNoteDialog() {
        Activity activity = getActivity();
        
        if (activity instanceof OrderActivity) {
            OrderActivity orderActivity = (OrderActivity) activity;
            orderActivity.hideRibbonMenu(false);
        }
        
        // The database helper is fetched once and kept for later dialogs.
        if (sqlDatabaseHelper == null) {
            sqlDatabaseHelper = SQLDatabaseHelper.getHelper(getActivity().getApplicationContext());
        }
        
        CloudSystemAttributesBean sysAttributesBean = sqlDatabaseHelper.getSystemAttributes();
        
        CloudMenuItemWSBean menuItemWSBean = ApplicationSession.getInstance().getCurrentMenuItemWSBean();
        // With no current item in the session, the dialog opens empty instead of prefilled.
        String itemNote = (menuItemWSBean == null)?"":menuItemWSBean.getCartBean().getItemNote();
        
        final InputTextDialog descrDialog = new InputTextDialog(getActivity(), getActivity().getString(R.string.ordering_screen_item_note));
        
        if (itemNote != null && itemNote.trim().length() > 0) {
            descrDialog.setContent(itemNote, getActivity().getString(R.string.cart_item_note_descr), true);
        }
        
        descrDialog.setShortCuts(sysAttributesBean.getShortcutItemNote());
        
        InputCallbackInterface callback = new InputCallbackInterface() {
            
            @Override
            public void requestComplete(String value, boolean wasCancelled) {
                // Only a confirmed, non-null value is saved. It is shown as typed, without the
                // wrapper pattern used in loadPanel, and an empty value hides the note label. The
                // dialog is dismissed whether or not the input was cancelled.
                if (!wasCancelled && value != null) {
                    ApplicationSession.getInstance().getCurrentMenuItemWSBean().setMenuItemNote(value);
                    tvItemNote.setText(value);
                    tvItemNote.setVisibility((value.length() == 0)?View.GONE:View.VISIBLE);
                }
                
                descrDialog.dismissDialog(true);
            }
        };
        
        descrDialog.setCallback(callback);
        descrDialog.show();
    }
    
    /**
     * Passes the view to the list of the selected group. If no list is cached for that index,
     * nothing happens.
     */
    public void processWeight(View view) {
        MenuModifierItemList modifierItemList = mapModiferViews.get(currentModGroupIndex);
        
        if (modifierItemList != null) {
            modifierItemList.processWeight(view);
        }
    }
    
    public void processViewImage(View view) {
        
    }

    /**
     * Maps each of the fifteen radio button IDs to a group index from 0 to 14. An unknown ID
     * leaves the index at 0.
     */
    private class ModifierOnGroupChangeListener implements RadioGroup.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            currentModGroupIndex = 0;
            
            switch (checkedId) {
                case R.id.menumod_rgroup_name1:
                    currentModGroupIndex = 0;
                    break;
                case R.id.menumod_rgroup_name2:
                    currentModGroupIndex = 1;
                    break;
                case R.id.menumod_rgroup_name3:
                    currentModGroupIndex = 2;
                    break;
                case R.id.menumod_rgroup_name4:
                    currentModGroupIndex = 3;
                    break;
                case R.id.menumod_rgroup_name5:
                    currentModGroupIndex = 4;
                    break;
                case R.id.menumod_rgroup_name6:
                    currentModGroupIndex = 5;
                    break;
                case R.id.menumod_rgroup_name7:
                    currentModGroupIndex = 6;
                    break;
                case R.id.menumod_rgroup_name8:
                    currentModGroupIndex = 7;
                    break;
                case R.id.menumod_rgroup_name9:
                    currentModGroupIndex = 8;
                    break;
                case R.id.menumod_rgroup_name10:
                    currentModGroupIndex = 9;
                    break;
                case R.id.menumod_rgroup_name11:
                    currentModGroupIndex = 10;
                    break;
                case R.id.menumod_rgroup_name12:
                    currentModGroupIndex = 11;
                    break;
                case R.id.menumod_rgroup_name13:
                    currentModGroupIndex = 12;
                    break;
                case R.id.menumod_rgroup_name14:
                    currentModGroupIndex = 13;
                    break;
                case R.id.menumod_rgroup_name15:
                    currentModGroupIndex = 14;
                    break;
            }

            // A tab whose index has no header is ignored, so the panel keeps its previous content.
            if (vModGroupHeaders != null && vModGroupHeaders.size() > currentModGroupIndex) {
                ModifierGroupHeaderWSBean listModItems = vModGroupHeaders.get(currentModGroupIndex);
                MenuModifierItemList modifierItem = null;

                if (mapModiferViews == null) {
                    mapModiferViews = new HashMap<Integer, MenuModifierItemList>(2, 1);
                }

                modifierItem = mapModiferViews.get(currentModGroupIndex);

                if (modifierItem == null) {                    
                    modifierItem = new MenuModifierItemList(getActivity(), listModItems);
                    mapModiferViews.put(currentModGroupIndex, modifierItem);
                }

                View modifierItemView = modifierItem.getView();
                
                // The panel holds exactly one group's list at a time. The old view is removed
                // before the chosen one is added, and the scroller returns to the top.
                viewModsPanel.removeAllViews();
                viewModsPanel.addView(modifierItemView);
                View scroller = viewModsPanel.getRootView().findViewById(R.id.menumod_scroller);
                scroller.scrollTo(0, 0);
            }
        }
    }
    
    public List<ModifierGroupHeaderWSBean> getModifierGroupBeans() {
        return vModGroupHeaders;
    }

    /**
     * Releases the views of every cached list and drops the map. After this, selecting a tab
     * builds new lists through the lazy path in the listener.
     */
    public void setViewForGC() {
        if (mapModiferViews != null) {
            Collection<MenuModifierItemList> values = mapModiferViews.values();
            
            for (MenuModifierItemList menuModifierItemList : values) {
                if (values != null) {
                    View view = menuModifierItemList.getView();
                    MobileUtils.setViewForGC(view);
                }
            }
            
            mapModiferViews.clear();
            mapModiferViews = null;
        }
    }

    /**
     * Hands the edited bean and its current modifier headers to the session, which puts them into
     * the cart, and returns the bean the session gives back.
     */
    public CloudMenuItemWSBean addModifiersToMenuItemBean() {
        return ApplicationSession.getInstance().addContentsToCart(menuItemBean, vModGroupHeaders);
    }

    /**
     * Lists the no-seat and table rows followed by one row per seat of the order header. A choice
     * updates both the label and the bean, then closes the dialog.
     */
    public void showSeatNumberDialog() {
        final GenericCustomDialogKiosk builder = new GenericCustomDialogKiosk(getActivity());
        
        if (inflater == null) {
            inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        
        View view = inflater.inflate(R.layout.seat_dialog_listview, null);
        ListView listView = (ListView) view.findViewById(R.id.seat_rows);
        
        SeatCountAdapter seatCountAdapter = new SeatCountAdapter(getActivity(), ApplicationSession.getInstance().getCloudCartOrderHeaderBean().getNumberOfSeats());
        listView.setAdapter(seatCountAdapter);
        
        AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 means no seat (-1) and position 1 means the table (0). Position p of
                // 2 or more means seat p-1, so position 3 is seat 2.
                if (position == 0) {
                    tvSeatNumber.setText("N");
                    menuItemBean.setSeatNumber(-1);
                } else if (position == 1) {
                    tvSeatNumber.setText("T");
                    menuItemBean.setSeatNumber(0);
                } else {
                    tvSeatNumber.setText(String.valueOf(position - 1));
                    menuItemBean.setSeatNumber(position - 1);
                }
                
                builder.dismissDialog();
            }
            
        };
        
        listView.setOnItemClickListener(listener);
        
        // Applies the reverse of the click mapping, so seat 2 scrolls to row 3. The no-seat and
        // table values leave the list at its top.
        if (menuItemBean.getSeatNumber() > 0) {
            listView.setSelection(menuItemBean.getSeatNumber() + 1);
        }
        
        builder.setTitle(getString(R.string.seat_dialog_title));
        builder.hideActionButtons();
        builder.setCustomContent(view);
        builder.show();
    }

    /**
     * The clicked view's tag must be a ModifierItemWSBean. The nested editor receives that
     * modifier, the current bean and this fragment as its parent.
     */
    public void processNestedModifier(View view) {
        ModifierItemWSBean modItemBean = (ModifierItemWSBean) view.getTag();
        
        if (this.fragmentManager == null) {
            this.fragmentManager = getActivity().getSupportFragmentManager();
        }
        
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.fadein_anim, R.anim.fadeout_anim);
        
        currentModifierFragment = new ModifierModifierFragment();
        currentModifierFragment.setModifierItemBean(modItemBean);
        currentModifierFragment.setMenuItemBean(menuItemBean);
        currentModifierFragment.setParentModifier(this);
        
        transaction.replace(R.id.mainpanel, currentModifierFragment);
        // Putting the replacement on the back stack under "menumodifier" lets Back return to this
        // editor instead of leaving the ordering screen.
        transaction.addToBackStack("menumodifier");
        transaction.commit();
    }
}
