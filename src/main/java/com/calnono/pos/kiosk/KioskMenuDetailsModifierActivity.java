package com.calnono.pos.kiosk;

import android.animation.Animator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.calnono.pos.cloud.application.OEZCloudPOSApplication;
import com.calnono.pos.cloud.database.SQLDatabaseHelper;
import com.calnono.pos.cloud.image.FileSystemImageLoader;
import com.calnono.pos.cloud.model.DualKioskDetailsBean;
import com.calnono.pos.cloud.model.ModifierGroupDefinitionWSBean;
import com.calnono.pos.cloud.model.ModifierGroupDetails;
import com.calnono.pos.cloud.model.ModifierGroupHeaderWSBean;
import com.calnono.pos.cloud.services.CloudCartModifierItemWSBean;
import com.calnono.pos.cloud.services.CloudDiningTableBean;
import com.calnono.pos.cloud.services.CloudMenuItemLinkBean;
import com.calnono.pos.cloud.services.CloudMenuItemWSBean;
import com.calnono.pos.cloud.services.CloudSystemAttributesBean;
import com.calnono.pos.cloud.services.ModifierItemWSBean;
import com.calnono.pos.cloud.utils.ApplicationSession;
import com.calnono.pos.cloud.utils.DialogCallbackInterface;
import com.calnono.pos.cloud.utils.GenericCallback;
import com.calnono.pos.cloud.utils.GenericCustomDialogKiosk;
import com.calnono.pos.cloud.utils.InputCallbackInterface;
import com.calnono.pos.cloud.utils.InputTextDialog;
import com.calnono.pos.cloud.utils.KioskDualScreenSession;
import com.calnono.pos.cloud.utils.KioskSession;
import com.calnono.pos.cloud.utils.MenuOrderingUtils;
import com.calnono.pos.cloud.utils.MobileCheckbookUtils;
import com.calnono.pos.cloud.utils.MobileResourceBundle;
import com.calnono.pos.cloud.utils.MobileResources;
import com.calnono.pos.cloud.utils.MobileUtils;
import com.calnono.pos.cloud.utils.NumberDialog;
import com.calnono.pos.cloud.utils.PorterImageView;
import com.calnono.pos.cloud.utils.ViewUtils;
import com.calnono.pos.customviews.KioskModifierItemAdapter;
import com.calnono.pos.handheld.BasicActivity;
import com.calnono.pos.handheld.LicenseActivity;
import com.calnono.pos.handheld.R;

import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

public class KioskMenuDetailsModifierActivity extends BasicActivity {

    /**
     * Supplies the extra-multiple texts in processExtraChoices, whose resource keys are built at
     * run time from the multiple number.
     */
    private MobileResourceBundle rb = MobileResources.getApplicationResources();
    /**
     * Fetched in onCreate and fetched again lazily in methods that may run without it; every
     * database read in this screen goes through this helper.
     */
    private SQLDatabaseHelper sqlDatabaseHelper;
    
    /**
     * The item being configured. It is replaced when a size slot is tapped, and its cart bean
     * receives the quantity, the note and the modifier map.
     */
    private CloudMenuItemWSBean currentMenuItem;
    /**
     * Set by processPromptForPortion and read by the weight, portion and extra handlers, which act
     * on whichever item was prompted last.
     */
    private ModifierItemWSBean currentModifierItem;
    /**
     * -1 means a new item to add to the cart; 0 or more means a cart line is being edited, which
     * turns on modifier backups and the restore done by reset and cancel.
     */
    private int cartIndex;
    private String cartNote;
    /**
     * Starts from the "cartquantity" extra, is forced to at least 1 in setCurrentMenuItem, and is
     * cycled from 1 to 9 by the quantity button.
     */
    private int cartQuantity;
    
    /**
     * Becomes true once the last group of the last tab has been shown. From then on setTabSelected
     * may swap Next for the add-to-cart button on any tab that validates. It is reset when a level
     * is left.
     */
    private boolean bViewedAllModifierOptions = false;
    /**
     * Keyed by tab index of the current level. setModifierGroupTabNames resets every entry to
     * false, and setTabSelected marks a tab true when a deeper level shows Next from it.
     */
    private Map<Integer, Boolean> mapViewedAllModifierOptions = new HashMap<Integer, Boolean>();
    /**
     * Created in showModifiers. addModifierGroupHeaderToMap needs it to load headers, so that
     * method only works after showModifiers has reached its modifier branch.
     */
    private MenuOrderingUtils utils;
    
    /**
     * Cache of header lists per level and item, keyed by getModGroupHeaderKey; "1_0" is always the
     * item's own root list. The same map object is attached to the menu item, so the selections
     * held in it are what the cart line keeps.
     */
    private Map<String, List<ModifierGroupHeaderWSBean>> mapModifierGroupHeaders;
    /**
     * yes, this key must be immutable
     */
    private String keyModifierGroupHeader = "{0,number,#}_{1,number,#}";
    /**
     * Headers of the level now on screen; each header is shown as one tab.
     */
    private List<ModifierGroupHeaderWSBean> currentModifierGroupHeaders;
    /**
     * Key of currentModifierGroupHeaders in the map. It is stored on stackModifierItems when a sub
     * level opens, so the parent list can be restored later.
     */
    private String currentMapKey;
    /**
     * 1 for the item's own groups, plus one for each sub-modifier item opened; a reset sets it
     * back to 1.
     */
    private int currentLevel = 1;
    /**
     * One entry per tab entered. Its top says how many groups the tab has and which one is
     * visible, and Prev and Next move within the tab through it before changing tab.
     */
    private Stack<StackTabCountBean> stackTabSubPosition;
    private List<String> listTabNames;
    /**
     * Index into listTabNames of the tab on screen.
     */
    private int currentTabPostion = 0;
    /**
     * The ten fixed section views, in order. Only one is visible at a time, and each grid's tag is
     * its index here, so the click listener can find the grid's adapter.
     */
    private List<View> listMenuGroupSections;
    /**
     * Adapters for the groups of the current tab, in section order; rebuilt each time a tab is
     * shown.
     */
    private List<KioskModifierItemAdapter> listModAdapters;
    /**
     * Connector fill between tab labels. The selected colour marks the connectors to the left of
     * the selected tab.
     */
    private int tabBGColor = Color.parseColor("#f7f7f7");
    private int tabSelBGColor = Color.parseColor("#cedded");
    /**
     * Parents of the open sub levels, newest on top. Save pops it, and so does the cancel button
     * at deeper levels.
     */
    private Stack<StackInformationBean> stackModifierItems;
    /**
     * Guards showNextButtonGuide so only one animation loop runs. Clearing it lets the loop end at
     * its next onAnimationEnd.
     */
    private boolean isNextAnimated = false;
    private Animation animationNext;

    private View vTab1BG, vTab2BG, vTab3BG, vTab4BG, vTab5BG;
    private TextView tvTab1, tvTab2, tvTab3, tvTab4, tvTab5;
    private TextView tvPrev, tvNext;
    private View vNextCont, vPrevCont, vNextIcon;
    private View vAddToCart2, vSaveButton, vAddToCartSave2, vDoneButton;
    private TextView tvQuantity, tvSave2;
    private LinearLayout llSelectedModifiers;
    private ScrollView svSelectedModifiers;
    
    private View vWeightNo, vWeightNo2, vWeightLight, vWeightNormal, vWeightExtra, vWeightExtraOptions;
    private View vWeightOnTheSide, vWeightOnTheSide2;
    private View vWeightExtra1, vWeightExtra2, vWeightExtra3, vWeightExtra4, vWeightExtra5;
    private View vWeightExtra6, vWeightExtra7, vWeightExtra8, vWeightExtra9, vWeightExtra10;
    private View vPortion1stHalf, vPortion2ndHalf;
    
    private LayoutInflater inflater;
    /**
     * Configured to exactly two fraction digits in onCreate.
     */
    private DecimalFormat nfCurrency = (DecimalFormat) NumberFormat.getInstance();      
    /**
     * Becomes true as soon as showModifiers starts, including the size-paging path and the
     * direct-to-cart path.
     */
    private boolean isModifyingItem = false;
    private ModifierClickListener modifierClickListener;
    private int selectedModifierTextColor = Color.parseColor("#566a7f");
    /**
     * Adapter of the last prompted item; it is refreshed after a portion or weight choice.
     */
    private KioskModifierItemAdapter currentModifierAdapter;
    
    /**
     * Size variants linked to the item. More than one variant means the size panel lists them in
     * pages.
     */
    private List<CloudMenuItemLinkBean> listBeans;
    /**
     * Index of the first variant shown in the size panel. The More button moves it in steps of 5.
     */
    private int currentOffset = 0;
    private int sizeOfMenuItemLinkBeans = 0;
    
    
    /**
     * The license is checked before any layout is set, so an unlicensed start never sets a content
     * view or reads the extras. Otherwise the layout is picked by orientation, and the extras
     * decide new-item or edit mode and whether the modifiers open at once.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        MobileUtils.hideSoftKeyboard(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);   
        
        if(sqlDatabaseHelper == null) {
            sqlDatabaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
        }
        
        // Leaves before setContentView, so finish() closes a blank screen and nothing below runs.
        if(sqlDatabaseHelper.isLicenseValid() == false) {
            Intent intent = new Intent(this, LicenseActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            overridePendingTransition(R.anim.fadein_anim, R.anim.fadeout_anim);             
            finish();
            return;
        }
        
        nfCurrency.setMinimumFractionDigits(2);
        nfCurrency.setMaximumFractionDigits(2);
        if(isPotraitMode()) {
            setContentView(R.layout.kiosk_menuitem_details_cell_portrait);
        }
        else {
            setContentView(R.layout.kiosk_menuitem_details_cell);
        }           
        // When the bundle itself is null, cartIndex, cartNote and cartQuantity keep their initial
        // field values. A present bundle without "cartindex" gives -1, a new item.
        Bundle extras = getIntent().getExtras();
        boolean copyItem = true;
        boolean showModsOnLoad = false;
        if(extras != null) {
            cartIndex = extras.getInt("cartindex", -1);
            cartNote = extras.getString("cartnote");
            cartQuantity = extras.getInt("cartquantity", 1);
            copyItem = extras.getBoolean("copycurrentitem", true);
            showModsOnLoad = extras.getBoolean("showModsOnLoad", false);
        }
        
        // Must come before showModifiers, which reads currentMenuItem and the summary views set up
        // in setCurrentMenuItem.
        setCurrentMenuItem(copyItem);
        if(showModsOnLoad) {
            showModifiers(null);
        }
        
        // Codes 3, 4 and 5 each reveal one header icon; any other code shows
        // kioskmenu_icon_allcats.
        int currentMENUGROUPTYPECD = KioskSession.getSelectedMenuGroupTypeCD();
        if(currentMENUGROUPTYPECD == 3) {
            findViewById(R.id.kioskmenu_icon_bevs).setVisibility(View.VISIBLE);
        }
        else if(currentMENUGROUPTYPECD == 4) {
            findViewById(R.id.kioskmenu_icon_starters).setVisibility(View.VISIBLE);
        }
        else if(currentMENUGROUPTYPECD == 5) {
            findViewById(R.id.kioskmenu_icon_mains).setVisibility(View.VISIBLE);
        }
        else {
            findViewById(R.id.kioskmenu_icon_allcats).setVisibility(View.VISIBLE);
        }   
                
        ((OEZCloudPOSApplication)getApplicationContext()).setKioskInactivityTracking(true);          
        setKioskAlerts();   
        
        setAppropriateSizing();
        
        if(!checkPermission(PERMISSIONS_SYSTEM_WRITE_SETTINGS)) {
            requestPermission(PERMISSIONS_SYSTEM_WRITE_SETTINGS);           
        }       
    }
    
    /**
     * Portrait only: picks one grid height for all ten modifier sections from the screen height,
     * in steps of 100. For example 1850 falls in the band above 1800 and gives 1000, and 1450
     * keeps the default 600. A height of 1100 gives 0, and it also shrinks the image box to 200
     * and the weight scroll view to 600. Landscape keeps the layout's own sizes.
     */
    private void setAppropriateSizing() {
        
        if(isPotraitMode()) {
            int maxHeight = MobileUtils.getMaxHeight(this);
            
            int heightForModItems = 600;
            
            if(maxHeight <= 1100) {
                RelativeLayout rlImage = (RelativeLayout) findViewById(R.id.kiosk_modifiergroup_image_cont);
                ViewGroup.LayoutParams params = rlImage.getLayoutParams();
                params.height = 200;
                rlImage.setLayoutParams(params);
                
                ScrollView scrollView = (ScrollView) findViewById(R.id.kiosk_modifierweight_selections);
                params = scrollView.getLayoutParams();
                params.height = 600;
                scrollView.setLayoutParams(params);
            }
            
            // Bands are tested from the top down, so each height lands in the first band it
            // exceeds.
            if(maxHeight > 2000) {
                heightForModItems = 1200;
            }
            else if(maxHeight > 1900) {
                heightForModItems = 1100;
            }
            else if(maxHeight > 1800) {
                heightForModItems = 1000;
            }
            else if(maxHeight > 1700) {
                heightForModItems = 900;
            }
            else if(maxHeight > 1600) {
                heightForModItems = 800;
            }
            else if(maxHeight > 1500) {
                heightForModItems = 700;
            }
            else if(maxHeight > 1400) {
                // keeps the default height
            }
            else if(maxHeight > 1300) {
                heightForModItems = 500;
            }
            else if(maxHeight > 1200) {
                heightForModItems = 400;
            }
            else {
                heightForModItems = 0;
            }
        
            // The same height goes to every one of the ten sections, so each must exist in the
            // portrait layout.
            GridView gvModItems = (GridView) findViewById(R.id.modifier_group1).findViewById(R.id.modifier_items);
            gvModItems.getLayoutParams().height = heightForModItems;

            gvModItems = (GridView) findViewById(R.id.modifier_group2).findViewById(R.id.modifier_items);
            gvModItems.getLayoutParams().height = heightForModItems;

            gvModItems = (GridView) findViewById(R.id.modifier_group3).findViewById(R.id.modifier_items);
            gvModItems.getLayoutParams().height = heightForModItems;

            gvModItems = (GridView) findViewById(R.id.modifier_group4).findViewById(R.id.modifier_items);
            gvModItems.getLayoutParams().height = heightForModItems;

            gvModItems = (GridView) findViewById(R.id.modifier_group5).findViewById(R.id.modifier_items);
            gvModItems.getLayoutParams().height = heightForModItems;

            gvModItems = (GridView) findViewById(R.id.modifier_group6).findViewById(R.id.modifier_items);
            gvModItems.getLayoutParams().height = heightForModItems;

            gvModItems = (GridView) findViewById(R.id.modifier_group7).findViewById(R.id.modifier_items);
            gvModItems.getLayoutParams().height = heightForModItems;

            gvModItems = (GridView) findViewById(R.id.modifier_group8).findViewById(R.id.modifier_items);
            gvModItems.getLayoutParams().height = heightForModItems;

            gvModItems = (GridView) findViewById(R.id.modifier_group9).findViewById(R.id.modifier_items);
            gvModItems.getLayoutParams().height = heightForModItems;

            gvModItems = (GridView) findViewById(R.id.modifier_group10).findViewById(R.id.modifier_items);
            gvModItems.getLayoutParams().height = heightForModItems;
        }
    }
    
    @Override
    public void processKioskAction(View v) {
        super.processKioskAction(v);
    }
    
    /**
     * Switches to new-item state (cartIndex -1, no note, quantity 1). It gives the image container
     * weight 2 and hides the toppings summary, which is the layout used before the modifiers open.
     */
    public void processAddThroughSearch(){
        cartIndex = -1;
        cartNote = null;
        cartQuantity = 1;
        
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
		        0,
		        LinearLayout.LayoutParams.FILL_PARENT,
		        1f);
        
        params.weight = 2f;
        RelativeLayout rlImage = (RelativeLayout) findViewById(R.id.kiosk_modifiergroup_image_cont);
        rlImage.setLayoutParams(params);
        findViewById(R.id.kiosk_modifiergroup_toppings_container).setVisibility(View.GONE);
    }
    
    /**
     * Fills the screen from the session's current menu item and writes the item back to the
     * session, so later code and the cart read the same bean. copyItem chooses the result of
     * copy() over the session object itself.
     */
    public void setCurrentMenuItem(boolean copyItem) {
        
        // The note becomes empty and the quantity at least 1 before both are written onto the
        // item; a quantity of 0 or -3 shows and stores 1.
        if(cartNote == null) {
            cartNote = "";
        }
        
        if(cartQuantity <= 0) {
            cartQuantity = 1;
        }
        
        ((TextView)findViewById(R.id.kiosk_modifiergroup_quantity)).setText(String.valueOf(cartQuantity));
        
        if(copyItem) {
            currentMenuItem = ApplicationSession.getInstance().getCurrentMenuItemWSBean().copy();
        }
        else {
            currentMenuItem = ApplicationSession.getInstance().getCurrentMenuItemWSBean();
        }
        
        // Items reached from the suggestions group are flagged on their cart bean.
        if(getKioskMenuGroupCD() == KIOSK_GROUPCD_SUGGESTIONS) {
            currentMenuItem.getCartBean().setIsOrderSuggestion(true);
        }
        
        String menuItemName = currentMenuItem.getMenuItemName().toUpperCase();
        ((TextView)findViewById(R.id.kiosk_headingtext)).setText(Html.fromHtml(menuItemName));
        currentMenuItem.setItemNote(cartNote);
        currentMenuItem.getCartBean().setQuantity(cartQuantity);
        ApplicationSession.getInstance().setCurrentMenuItemWSBean(currentMenuItem);
        
        
        ImageView ivFullScreen = (ImageView) findViewById(R.id.kiosk_image);
        // The cast to PorterImageView is only made in landscape.
        if(isPotraitMode() == false) {
            ((PorterImageView)ivFullScreen).setFadeEdgeLength(10);
        }
        
        // Without a file name the image is hidden and given a placeholder background.
        if(currentMenuItem.getImageFileName() != null && currentMenuItem.getImageFileName().trim().length() > 0) {
           Bitmap bmImage =  FileSystemImageLoader.getInstance().retrieveImageFromFileSystem(
               currentMenuItem.getImageFileName(), this, false);
           ivFullScreen.setImageBitmap(bmImage);
        }
        else {
            ivFullScreen.setVisibility(View.GONE);
            ivFullScreen.setBackgroundResource(R.drawable.noimage3);
        }
        
        if(currentMenuItem.getDescription() != null) {
            ((TextView)findViewById(R.id.kiosk_menuitem_descr)).setText(Html.fromHtml(currentMenuItem.getDescription()));
        }
        else {
            ((TextView)findViewById(R.id.kiosk_menuitem_descr)).setText("");
        }
        
        // Linked variants are loaded before setSizeOptions pages through them from currentOffset.
        // A null list leaves the variant count at 0.
        listBeans = sqlDatabaseHelper.getMenuItemLinks(currentMenuItem.getMenuItemCD(), true);
        if(listBeans != null) {
            sizeOfMenuItemLinkBeans = listBeans.size();          
        }
        setSizeOptions(currentOffset);
        
        llSelectedModifiers = (LinearLayout) findViewById(R.id.kiosk_modifiergroup_toppings);
        svSelectedModifiers = (ScrollView) findViewById(R.id.kiosk_modifiergroup_toppings_container);
        
        // The banner image, group code and group name come from the intent and are stored in the
        // base class. The group code later decides where processDoneRequest and cancel navigate
        // to.
        String menuGroupBannerImage = getIntent().getStringExtra("menugroupbannerimage");
        setKioskBannerImage(menuGroupBannerImage);
        setKioskMenuGroupCD(getIntent().getIntExtra("menugroupcd", 0));
        setKioskMenuGroupName(getIntent().getStringExtra("menugroupname"));
        
        ImageView ivBanner;
        Bitmap bmImage;
        if(menuGroupBannerImage != null && menuGroupBannerImage.trim().length() > 0) {
           bmImage =  FileSystemImageLoader.getInstance().retrieveImageFromFileSystem(
               menuGroupBannerImage.trim(), this, false);
           ivBanner = (ImageView) findViewById(R.id.kiosk_banner_image);
            ivBanner.setImageBitmap(bmImage);
        }
        
        String strImage = KioskSession.getKioskAttributesBean().getLogoImage();
        if(strImage != null && strImage.trim().length() > 0) {
           bmImage =  FileSystemImageLoader.getInstance().retrieveImageFromFileSystem(strImage.trim(), this, false);
           ImageView ivLogo = (ImageView) findViewById(R.id.kiosk_storelogo);
           ivLogo.setImageBitmap(bmImage);
        }

        // A positive linked table number shows that table's ID in the header.
        DualKioskDetailsBean dualKioskDetailsBean = KioskDualScreenSession.getDualKioskDetailsBean();
        if(dualKioskDetailsBean.kioskLinkedDineInTable > 0L) {
            CloudDiningTableBean tableBean = sqlDatabaseHelper.getDiningSectionTable(dualKioskDetailsBean.kioskLinkedDineInTable);
            ((TextView)findViewById(R.id.kiosk_linked_table)).setText(MessageFormat.format(getString(R.string.kiosk_linked_table_info), tableBean.getTableID()));
            findViewById(R.id.kiosk_linked_table).setVisibility(View.VISIBLE);
        }       
                
        // The logout button is swapped for a back button on this screen.
        findViewById(R.id.kiosklogout_btn).setVisibility(View.GONE);
        findViewById(R.id.kioskback_btn).setVisibility(View.VISIBLE);
    }
    
    /**
     * Shows up to six size slots for the linked variants, starting at offset. Each filled slot is
     * tagged with its variant's menu item code, so a tap on it can reload that variant in
     * showModifiers. With eight variants at offset 0, slots 1 to 5 get variants 0 to 4, slot 6
     * stays hidden because the count is not exactly 6, and More appears; at offset 5, slots 1 to 3
     * get variants 5 to 7. With at most one variant, only slot 4 is used, as an Order Now button
     * with the item's default price.
     */
    private void setSizeOptions(int offset) {
        if(listBeans != null && listBeans.size() > 1) { // has size options
            View vSize1 = findViewById(R.id.kiosk_sizeopt1);
            View vSize2 = findViewById(R.id.kiosk_sizeopt2);
            View vSize3 = findViewById(R.id.kiosk_sizeopt3);
            View vSize4 = findViewById(R.id.kiosk_sizeopt4);
            View vSize5 = findViewById(R.id.kiosk_sizeopt5);
            View vSize6 = findViewById(R.id.kiosk_sizeopt6);
            
            TextView tvSize1Name = (TextView) findViewById(R.id.kiosk_sizeopt1_name);
            TextView tvSize2Name = (TextView) findViewById(R.id.kiosk_sizeopt2_name);
            TextView tvSize3Name = (TextView) findViewById(R.id.kiosk_sizeopt3_name);
            TextView tvSize4Name = (TextView) findViewById(R.id.kiosk_sizeopt4_name);
            TextView tvSize5Name = (TextView) findViewById(R.id.kiosk_sizeopt5_name);
            TextView tvSize6Name = (TextView) findViewById(R.id.kiosk_sizeopt6_name);
            
            TextView tvSize1Price = (TextView) findViewById(R.id.kiosk_sizeopt1_price);
            TextView tvSize2Price = (TextView) findViewById(R.id.kiosk_sizeopt2_price);
            TextView tvSize3Price = (TextView) findViewById(R.id.kiosk_sizeopt3_price);
            TextView tvSize4Price = (TextView) findViewById(R.id.kiosk_sizeopt4_price);
            TextView tvSize5Price = (TextView) findViewById(R.id.kiosk_sizeopt5_price);
            TextView tvSize6Price = (TextView) findViewById(R.id.kiosk_sizeopt6_price);
            
            // First-page baseline: two slots shown, slots 3 and 4 keep their space, and slots 5
            // and 6 collapse.
            vSize1.setVisibility(View.VISIBLE);
            vSize2.setVisibility(View.VISIBLE);
            vSize3.setVisibility(View.INVISIBLE);
            vSize4.setVisibility(View.INVISIBLE);
            vSize5.setVisibility(View.GONE);
            vSize6.setVisibility(View.GONE);
            
            // Later pages start with only slot 1 shown; the checks below reveal further slots only
            // for variants that exist.
            if(offset > 0) {
                vSize2.setVisibility(View.INVISIBLE);
                vSize3.setVisibility(View.INVISIBLE);
                vSize4.setVisibility(View.INVISIBLE);
                vSize5.setVisibility(View.INVISIBLE);
                vSize6.setVisibility(View.GONE);
            }
            
            int listSize = listBeans.size();
            
            tvSize1Name.setText(listBeans.get(0 + offset).getName());
            tvSize1Price.setText(ViewUtils.getCurrencyString(listBeans.get(0 + offset).getDefaultPrice()));
            vSize1.setTag(listBeans.get(0 + offset).getMenuItemCD());
            
            if(listSize > (1 + offset)) {
                vSize2.setVisibility(View.VISIBLE);
                tvSize2Name.setText(listBeans.get(1 + offset).getName());
                tvSize2Price.setText(ViewUtils.getCurrencyString(listBeans.get(1 + offset).getDefaultPrice()));
                vSize2.setTag(listBeans.get(1 + offset).getMenuItemCD());
            }
            
            if(listSize > (2 + offset)) {
                tvSize3Name.setText(listBeans.get(2 + offset).getName());
                tvSize3Price.setText(ViewUtils.getCurrencyString(listBeans.get(2 + offset).getDefaultPrice()));
                vSize3.setVisibility(View.VISIBLE);
                vSize3.setTag(listBeans.get(2 + offset).getMenuItemCD());
            }
            
            if(listSize > (3 + offset)) {
                tvSize4Name.setText(listBeans.get(3 + offset).getName());
                tvSize4Price.setText(ViewUtils.getCurrencyString(listBeans.get(3 + offset).getDefaultPrice()));
                vSize4.setVisibility(View.VISIBLE);
                vSize4.setTag(listBeans.get(3 + offset).getMenuItemCD());
            }
            
            if(listSize > (4 + offset)) {
                tvSize5Name.setText(listBeans.get(4 + offset).getName());
                tvSize5Price.setText(ViewUtils.getCurrencyString(listBeans.get(4 + offset).getDefaultPrice()));
                vSize5.setVisibility(View.VISIBLE);
                vSize5.setTag(listBeans.get(4 + offset).getMenuItemCD());
            }
            
            // Slot 6 is filled only when the page holds exactly six variants; with more, the sixth
            // place is left for the More button.
            if(listSize == (6 + offset)) { // exactly six items, no More button needed
                tvSize6Name.setText(listBeans.get(5 + offset).getName());
                tvSize6Price.setText(ViewUtils.getCurrencyString(listBeans.get(5 + offset).getDefaultPrice()));
                vSize6.setVisibility(View.VISIBLE);
                vSize6.setTag(listBeans.get(5 + offset).getMenuItemCD());
            }
            
            if(listSize > (6 + offset)) { // there are more items after the shown ones
                findViewById(R.id.kiosk_size_more).setVisibility(View.VISIBLE);
            }
        }
        else {
            // A later page with a single variant leaves the panel as it is.
            if(offset > 0 && listBeans != null && listBeans.size() == 1) {
                return;
            }
            
            if(offset == 0) { // one size for all
                findViewById(R.id.kiosk_sizeopt1).setVisibility(View.GONE);
                findViewById(R.id.kiosk_sizeopt2).setVisibility(View.GONE);
                findViewById(R.id.kiosk_sizeopt3).setVisibility(View.INVISIBLE);
                findViewById(R.id.kiosk_sizeopt4).setVisibility(View.VISIBLE);
                findViewById(R.id.kiosk_sizeopt5).setVisibility(View.INVISIBLE);
                findViewById(R.id.kiosk_sizeopt6).setVisibility(View.GONE);
                findViewById(R.id.kiosk_size_more).setVisibility(View.GONE);
                
                ((TextView)findViewById(R.id.kiosk_sizeopt4_name)).setText("Order Now");
                ((TextView)findViewById(R.id.kiosk_sizeopt4_price)).setText(ViewUtils.getCurrencyString(currentMenuItem.getDefaultPrice()));
            }
        }       
    }

    /**
     * The centre is taken from the view's left/right and top/bottom edges, which are in parent
     * coordinates.
     */
    private void animateRevealColor(ViewGroup viewRoot, int colorFrom) {
        int cx = (viewRoot.getLeft() + viewRoot.getRight()) / 2;
        int cy = (viewRoot.getTop() + viewRoot.getBottom()) / 2;
        animateRevealColorFromCoordinates(viewRoot, colorFrom, cx, cy);
    }

    /**
     * Grows a circular reveal from (x, y) to the view's diagonal, which covers the whole view from
     * any point inside it; a 300 by 400 view gets radius 500. The background colour is set before
     * the start, and the animation runs for one second.
     */
    private Animator animateRevealColorFromCoordinates(ViewGroup viewRoot, int colorFrom, int x, int y) {
        float finalRadius = (float) Math.hypot(viewRoot.getWidth(), viewRoot.getHeight());
        Animator anim = ViewAnimationUtils.createCircularReveal(viewRoot, x, y, 0, finalRadius);
        viewRoot.setBackgroundColor(getResources().getColor(com.zoho.livechat.android.R.color.red));
        anim.setDuration(1000);
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        anim.start();
        return anim;
    }    
    
    public boolean isModifyingItem(){
    	return isModifyingItem;
    }
    
    /**
     * Entry point for taps on the size panel, and for showModsOnLoad, where v is null. More pages
     * the size slots and returns. A slot tagged with a Long reloads that variant from the database
     * and carries over the note and quantity. Then the item is either added to the cart at once,
     * when it has no modifiers, or the modifier screen is built: sections, tabs, header map, first
     * tab and panel animations.
     */
    public void showModifiers(View v) {
        
        isModifyingItem = true;
        Object tag = null;
        if(v != null) {
            tag = v.getTag();
        }
        if(v != null && v.getId() == R.id.kiosk_size_more) {           
            // Pages by five. With eight variants, offset 0 goes to 5 because 8 > 5, and the next
            // tap goes back to 0 because 8 is not more than 10.
            if(sizeOfMenuItemLinkBeans > (currentOffset + 5)) {
                currentOffset += 5;
            }
            else {
                currentOffset = 0;
            }            
            setSizeOptions(currentOffset);            
            return;
        }
        else if(tag != null && tag instanceof Long) {
            currentMenuItem = sqlDatabaseHelper.getMenuItemByPrimaryKey((Long)tag, true);
            currentMenuItem.setItemNote(cartNote);
            currentMenuItem.getCartBean().setQuantity(cartQuantity);
            ApplicationSession.getInstance().setCurrentMenuItemWSBean(currentMenuItem);
            
            String menuItemName = currentMenuItem.getMenuItemName().toUpperCase();
            ((TextView)findViewById(R.id.kiosk_headingtext)).setText(Html.fromHtml(menuItemName));
        }
        
        ImageView ivFullScreen = (ImageView) findViewById(R.id.kiosk_image);
        if(isPotraitMode() == false) {
            ((PorterImageView) ivFullScreen).setFadeEdgeLength(10);
        }
        if(currentMenuItem.getImageFileName() != null && currentMenuItem.getImageFileName().trim().length() > 0) {
           Bitmap bmImage =  FileSystemImageLoader.getInstance().retrieveImageFromFileSystem(
               currentMenuItem.getImageFileName(), this);
           ivFullScreen.setImageBitmap(bmImage);
        }
        else {
            ivFullScreen.setBackgroundResource(R.drawable.noimage3);
        }
        ivFullScreen.setVisibility(View.VISIBLE);
        
        if(currentMenuItem.getDescription() != null) {
            ((TextView)findViewById(R.id.kiosk_menuitem_descr)).setText(Html.fromHtml(currentMenuItem.getDescription()));
        }
        else {
            ((TextView)findViewById(R.id.kiosk_menuitem_descr)).setText("");
        }
                
        utils = new MenuOrderingUtils(this);
        long count = utils.getNumberOfModifiersAssociatedWithItem(currentMenuItem.getMenuItemCD(), true);
        // An item with no modifiers goes straight to processDoneRequest. With no tab names,
        // validation passes, so the item is added and the screen leaves.
        if(count == 0) {
            processDoneRequest(true);
        }
        else {     
            
            tvPrev = (TextView) findViewById(R.id.kiosk_prev);
            tvNext = (TextView) findViewById(R.id.kiosk_next);
            tvSave2 = (TextView)findViewById(R.id.kiosk_addtocart_save2);
            
            vNextIcon = findViewById(R.id.kiosk_nexticon);
            vNextCont = findViewById(R.id.kiosk_next_cont);
            vPrevCont = findViewById(R.id.kiosk_prev_cont);
            vAddToCart2 = findViewById(R.id.kiosk_addtocart_cont2);
            vAddToCartSave2 = findViewById(R.id.kiosk_addtocart_save_cont2);
            // The ten section views are registered in order; everything that indexes sections by
            // group position relies on this order.
            listMenuGroupSections = new ArrayList<View>(12);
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
                        
            vTab1BG = findViewById(R.id.kiosk_modifiergroup_cont1);
            vTab2BG = findViewById(R.id.kiosk_modifiergroup_cont2);
            vTab3BG = findViewById(R.id.kiosk_modifiergroup_cont3);
            vTab4BG = findViewById(R.id.kiosk_modifiergroup_cont4);
            vTab5BG = findViewById(R.id.kiosk_modifiergroup_cont5);

            tvTab1 = (TextView) vTab1BG.findViewById(R.id.kiosk_modifiergroup_name1);
            tvTab2 = (TextView) vTab2BG.findViewById(R.id.kiosk_modifiergroup_name2);
            tvTab3 = (TextView) vTab3BG.findViewById(R.id.kiosk_modifiergroup_name3);
            tvTab4 = (TextView) vTab4BG.findViewById(R.id.kiosk_modifiergroup_name4);
            tvTab5 = (TextView) vTab5BG.findViewById(R.id.kiosk_modifiergroup_name5);
            
            modifierClickListener = new ModifierClickListener();
            GridView gvItems;
            // Each grid's tag is its section index, which ModifierClickListener turns back into an
            // adapter.
            for (int i = 0; i < 10; i++) {                
                gvItems = (GridView) listMenuGroupSections.get(i).findViewById(R.id.modifier_items);
                gvItems.setTag(i);
                gvItems.setOnItemClickListener(modifierClickListener);                    
            }
            
            // Editing a cart line that already has a header map reuses that map, and every list in
            // it is backed up so cancel or reset can restore the original choices. Otherwise the
            // root headers are loaded fresh.
            if(cartIndex >= 0) {
                Map<String, List<ModifierGroupHeaderWSBean>> map = ApplicationSession.getInstance().getCurrentMenuItemWSBean().getMapModifierGroupHeadersNoInitialize();
                if(map != null && map.size() != 0) {
                    mapModifierGroupHeaders = map;
                    currentModifierGroupHeaders = mapModifierGroupHeaders.get("1_0");
                    List<ModifierGroupHeaderWSBean> value;
                    for(String key : mapModifierGroupHeaders.keySet()) {                    
                        value = mapModifierGroupHeaders.get(key);
                        saveModifierBackups(value);
                    }
                }
                else {
                    addModifierGroupHeaderToMap(0);
                }                    
            }
            else {
                addModifierGroupHeaderToMap(0);                
            }
            
            // Attaches the map to the item, so the selections made through the adapters end up on
            // the cart line.
            currentMenuItem.setMapModifierGroupHeaders(mapModifierGroupHeaders);
            
            setModifierGroupTabNames(0);
            setModifierTabNameButtonSelected(0, -1);
            setModifierTitle(null);
        	    
            // Set here because the reuse branch does not go through addModifierGroupHeaderToMap.
            currentMapKey = "1_0";
            
            // A one-off Animation used only for its applyTransformation callback. On each frame it
            // narrows the image container to weight 1 and shows the toppings summary, over two
            // seconds in landscape.
            Animation animation = new Animation() {
                @Override
                protected void applyTransformation(float interpolatedTime, Transformation t) {
                    
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
            		        0,
            		        LinearLayout.LayoutParams.FILL_PARENT,
            		        1f);
                    
                    params.weight = 1f;
                    RelativeLayout rlImage = (RelativeLayout) findViewById(R.id.kiosk_modifiergroup_image_cont);
                    rlImage.setLayoutParams(params);
                    findViewById(R.id.kiosk_modifiergroup_toppings_container).setVisibility(View.VISIBLE);
                }
              };
              
            // Portrait skips the resize and keeps the description visible.
            if(!isPotraitMode()) {
            animation.setDuration(2000);
            ImageView createTestImage = (ImageView) findViewById(R.id.kiosk_image);
            createTestImage.startAnimation(animation);
            
             findViewById(R.id.kiosk_menuitem_descrcontainer).setVisibility(View.GONE);
            }
            
            findViewById(R.id.kiosk_modifiergroup_tabs_cont).setVisibility(View.VISIBLE);
            findViewById(R.id.kiosk_menuitem_modifiercontainer).setVisibility(View.VISIBLE);
            
            Animation pullAnimation = AnimationUtils.loadAnimation(this, R.anim.pull_from_left);
            findViewById(R.id.kiosk_menuitem_modifiercontainer).startAnimation(pullAnimation);
            
            findViewById(R.id.kiosk_sizepanel).setVisibility(View.GONE);
            findViewById(R.id.kiosk_modifieraction_container).setVisibility(View.VISIBLE);
            
            if(!isPotraitMode()) {
                pullAnimation = AnimationUtils.loadAnimation(this, R.anim.security_pull_up_from_bottom);
                findViewById(R.id.kiosk_modifieraction_container).startAnimation(pullAnimation);            
            }
            
            MobileCheckbookUtils.getMenuItemPrice(currentMenuItem);
            
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
    }
    
    /**
     * Only for edited cart lines: every modifier item of every group in the list keeps a copy of
     * its current cart selection, which resetModifiers later restores. New items skip this, so
     * reset rebuilds them from the database instead.
     */
    private void saveModifierBackups(List<ModifierGroupHeaderWSBean> value) {
        List<ModifierItemWSBean> listModifierItems;
        ModifierGroupDefinitionWSBean modGrpDefBeans[];
        if(cartIndex >= 0) { // update backup since theres info already there from Cart Contents
            for(ModifierGroupHeaderWSBean bean : value) {
                modGrpDefBeans = bean.getModGroupDefinitionBean();                           
                if(modGrpDefBeans != null) {                        
                    for(ModifierGroupDefinitionWSBean defBean : modGrpDefBeans) {
                            listModifierItems = defBean.getModifierItems();
                            if(listModifierItems != null) {
                                for(ModifierItemWSBean modBean : listModifierItems) {
                                    modBean.copyAndSetPrevCartModifierItemBean();
                                }
                            }
                    }                    
                }
            }
        }
    }
    
    /**
     * Restores each item's cart selection from its backup. It then recomputes the selected item of
     * every single-choice group from the restored data: the first item with a portion above 0
     * wins, and if there is none the selection becomes -1. Does nothing for new items.
     */
    private void resetModifiers(List<ModifierGroupHeaderWSBean> value) {
        List<ModifierItemWSBean> listModifierItems;
        ModifierGroupDefinitionWSBean modGrpDefBeans[];
        if(cartIndex >= 0) {
            for(ModifierGroupHeaderWSBean bean : value) {
                modGrpDefBeans = bean.getModGroupDefinitionBean();
                if(modGrpDefBeans != null) {                        
                    for(ModifierGroupDefinitionWSBean defBean : modGrpDefBeans) {
                            listModifierItems = defBean.getModifierItems();
                            if(listModifierItems != null) {
                                for(ModifierItemWSBean modBean : listModifierItems) {
                                    modBean.resetCartModifierItemBean();
                                }
                            }
                    }
                    for(ModifierGroupDefinitionWSBean defBean : modGrpDefBeans) {
                        if(defBean.getMaxSelections() == 1) { // must reset back to 0 for MAX 1 mod group types
                            listModifierItems = defBean.getModifierItems();
                            if(listModifierItems != null) {
                                defBean.setSelectedModItemCD(-1L);
                                for(ModifierItemWSBean modBean : listModifierItems) {
                                    if(modBean.getCartBean() != null && modBean.getCartBean().getSelectedPortion() > 0) { // get first found
                                        defBean.setSelectedModItemCD(modBean.getModifierItemCD());
                                        break;
                                    }
                                }   
                            }
                        }
                    }
                }
            }
        }        
    }
        
    /**
     * Makes the headers for an item code current, loading them only on a cache miss. A code of 0
     * or less means the menu item's own groups and always uses level 1 ("1_0"); a positive code
     * uses currentLevel, so openSubModifierGroups raises the level before calling. The root list
     * is stored even when the query returns null or empty, but a sub list is stored only when it
     * has headers. Each newly stored list is backed up for edited cart lines.
     */
    public void addModifierGroupHeaderToMap(int modifierItemCD) {
        if(mapModifierGroupHeaders == null) {
            mapModifierGroupHeaders = new LinkedHashMap<String, List<ModifierGroupHeaderWSBean>>(5);
        }        
        currentModifierGroupHeaders = mapModifierGroupHeaders.get(getModGroupHeaderKey(
                modifierItemCD <= 0 ? 1 : currentLevel, modifierItemCD));
        // currentMapKey follows the requested key even when nothing ends up stored under it.
        currentMapKey = getModGroupHeaderKey(modifierItemCD <= 0 ? 1 : currentLevel, modifierItemCD);
        // Cache hit: the stored list is reused together with the selections already made in it.
        if(currentModifierGroupHeaders != null) {
            return;
        }
        
        List<ModifierGroupHeaderWSBean> beans;
        if(modifierItemCD <= 0) {
            currentModifierGroupHeaders = utils.getModiferGroupHeaderBean(currentMenuItem.getMenuItemCD(), true, 
            		currentMenuItem.autoExcludeModifiers);
            mapModifierGroupHeaders.put(getModGroupHeaderKey(1, 0), currentModifierGroupHeaders);
            saveModifierBackups(currentModifierGroupHeaders);
        }
        else {
            beans = utils.getModiferGroupHeaderBeanForMods(
            		modifierItemCD, currentMenuItem.getMenuItemCD(), true, currentMenuItem.autoExcludeModifiers);
            currentModifierGroupHeaders = beans;
            if(currentModifierGroupHeaders != null && currentModifierGroupHeaders.size() > 0) {
                mapModifierGroupHeaders.put(getModGroupHeaderKey(currentLevel, modifierItemCD), currentModifierGroupHeaders);
                saveModifierBackups(currentModifierGroupHeaders);
            }
        }
       
    }
    
    /**
     * Formats level and item code with the "#" number pattern, which has no grouping separator.
     * Level 2 and code 12345 give "2_12345", not "2_12,345", so the keys match the literal "1_0"
     * used elsewhere.
     */
    private String getModGroupHeaderKey(int currentLevel, int modifierItemCD) {
        return MessageFormat.format(keyModifierGroupHeader, new Object[]{currentLevel, modifierItemCD});
    }
    /**
     * called from {@link #setModifierTabNameButtonSelected(int, int)} to clear up and init the adapters.
     */
    private void initializeModAdapters() {
        // Discards the previous tab's adapters and starts a list of six null placeholders. Each
        // new adapter is inserted with add(index, ...), which shifts the placeholders right. After
        // n groups, the first n entries are the adapters in section order and the list holds 6 + n
        // entries.
        if(listModAdapters != null) {
            for(KioskModifierItemAdapter adapter : listModAdapters) {
            }
            
            listModAdapters.clear();
            listModAdapters = null;
        }
        listModAdapters = new ArrayList<KioskModifierItemAdapter>(6);        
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
        setKioskCartValues();
    }
    
    /**
     * Shows tab position of the current level and, inside it, the group at currPosition. A
     * negative currPosition means the tab is being entered: it starts at group 0 and a new
     * StackTabCountBean is pushed. A value of 0 or more reuses the bean already on top. Every call
     * rebuilds the adapters, questions and icons for the tab's groups and hides all ten sections
     * except the chosen one.
     */
    public void setModifierTabNameButtonSelected(int position, int currPosition) {   
        
        // No headers means no tabs, and the screen is left unchanged.
        if(currentModifierGroupHeaders == null || currentModifierGroupHeaders.size() <= 0) {
            return;
        }
        
        if(position < 0) {
            position = 0;
        }
        
        currentTabPostion = position;
            
        initializeModAdapters();               
            
        int currIndex = 0;
        // The tab's groups come from its header's definition array; a null array skips the section
        // setup.
        ModifierGroupDefinitionWSBean modGroupDefBeans[] = currentModifierGroupHeaders.get(currentTabPostion).getModGroupDefinitionBean();
        if(modGroupDefBeans != null) {
            for(ModifierGroupDefinitionWSBean modGroupDef : modGroupDefBeans) {
                if(sqlDatabaseHelper == null) {
                    sqlDatabaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
                }
                // Each group's question text comes from the database; empty text hides the
                // question line.
                String questionText = sqlDatabaseHelper.getModifierGroupQuestionByCD(modGroupDef.getModifierGroupCD(), false);
                
                listModAdapters.add(currIndex, new KioskModifierItemAdapter(this, modGroupDef));                
                TextView tvQuestion = (TextView) listMenuGroupSections.get(currIndex)
                		.findViewById(R.id.kiosk_modifier_item_descr);                
                if(questionText != null && questionText.trim().length() > 0) {
                    tvQuestion.setText(Html.fromHtml(questionText));
                    tvQuestion.setVisibility(View.VISIBLE);
                }
                else {
                    tvQuestion.setText("");
                    tvQuestion.setVisibility(View.GONE);
                }
                
                ImageView ivIcon = (ImageView) listMenuGroupSections.get(currIndex).findViewById(R.id.modifier_icon);
                ivIcon.setImageResource(R.drawable.icons_question);
                listMenuGroupSections.get(currIndex).findViewById(R.id.kiosk_modifier_error_msg).setVisibility(View.GONE);
                
                // currIndex ends as the number of groups in the tab and becomes itemCount of the
                // pushed bean.
                currIndex++;
            }
            if(currPosition < 0) {
                if(stackTabSubPosition == null) {
                    stackTabSubPosition = new Stack<KioskMenuDetailsModifierActivity.StackTabCountBean>();
                }
                
                StackTabCountBean countBean = new StackTabCountBean();
                countBean.currentPosition = 0;
                countBean.itemCount = currIndex;
                countBean.currentLevel = currentLevel;
                stackTabSubPosition.push(countBean);
            }
            
            GridView gvItems;
            
            for (int i = 0; i < 10; i++) {   
                gvItems = (GridView) listMenuGroupSections.get(i).findViewById(R.id.modifier_items);
                
                listMenuGroupSections.get(i).setVisibility(View.GONE);
                listMenuGroupSections.get(i).findViewById(R.id.kiosk_modifier_error_msg).setVisibility(View.GONE);
                
                ImageView ivIcon = (ImageView) listMenuGroupSections.get(i).findViewById(R.id.modifier_icon);
                ivIcon.setImageResource(R.drawable.icons_question);
                
                // Sections past the tab's group count get no adapter.
                if(currIndex > i) {
                    gvItems.setAdapter(listModAdapters.get(i));
                }
                else {
                    gvItems.setAdapter(null);
                }
            }          
            
            if(currPosition < 0) {
                currPosition = 0;
            } 
                    
            // The chosen section slides in from the left.
            listMenuGroupSections.get(currPosition).setVisibility(View.VISIBLE);
            
            Animation pullAnimation = AnimationUtils.loadAnimation(this, R.anim.pull_from_left);
            listMenuGroupSections.get(currPosition).startAnimation(pullAnimation);            
        }
        // Runs even when the tab has no group definitions, so the tab strip and buttons still
        // update.
        setTabSelected(currentTabPostion);        
    }
    
    /**
     * Fills listTabNames with the plain names of the current modifier group headers.
     * @param position
     */
    private void setModifierGroupTabNames(int position) {
        
        // Rebuilds listTabNames from the current headers, stripping the HTML from each name, marks
        // each tab as not yet viewed and moves back to tab 0. Null or empty headers leave the old
        // names in place.
        if(currentModifierGroupHeaders == null || currentModifierGroupHeaders.size() <= 0) {
            return;
        }
        
        listTabNames = new ArrayList<String>(5);  
        
        int counter = 0;
        
        for(ModifierGroupHeaderWSBean bean : currentModifierGroupHeaders) {
            listTabNames.add(Html.fromHtml(bean.getModifierName()).toString());
            mapViewedAllModifierOptions.put(counter, false);
            counter++;
        } 
        // Callers that want another tab pass it to setModifierTabNameButtonSelected, which sets
        // the position again.
        currentTabPostion = 0;        
    }
        
    /**
     * Redraws the five-label tab strip and the Prev, Next, add-to-cart and save buttons for tab
     * position. The labels show the page of five names that holds position: position 7 of 8 tabs
     * gives page start 5, labels 1 to 3 show names 5 to 7 with label 3 bold, and labels 4 and 5
     * are empty. Labels up to the selected one get the selected drawable, and the connectors
     * between them the selected colour.
     */
    private void setTabSelected(int position) {       
        
        if(listTabNames == null || listTabNames.size() <= 0) {
            return;
        }
        
        int size = listTabNames.size(); // always >=1
        
        // Everything starts unselected and hidden; the steps below turn on only what applies.
        vTab1BG.setBackgroundColor(tabBGColor);
        vTab2BG.setBackgroundColor(tabBGColor);
        vTab3BG.setBackgroundColor(tabBGColor);
        vTab4BG.setBackgroundColor(tabBGColor);
        
        tvTab1.setVisibility(View.INVISIBLE);
        tvTab2.setVisibility(View.INVISIBLE);
        tvTab3.setVisibility(View.INVISIBLE);
        tvTab4.setVisibility(View.INVISIBLE);
        tvTab5.setVisibility(View.INVISIBLE);
        
        tvTab1.setBackgroundResource(R.drawable.navigation_unselected);
        tvTab2.setBackgroundResource(R.drawable.navigation_unselected);
        tvTab3.setBackgroundResource(R.drawable.navigation_unselected);
        tvTab4.setBackgroundResource(R.drawable.navigation_unselected);
        tvTab5.setBackgroundResource(R.drawable.navigation_unselected);
        
        tvTab1.setTypeface(tvTab1.getTypeface(), Typeface.NORMAL);
        tvTab2.setTypeface(tvTab2.getTypeface(), Typeface.NORMAL);
        tvTab3.setTypeface(tvTab3.getTypeface(), Typeface.NORMAL);
        tvTab4.setTypeface(tvTab4.getTypeface(), Typeface.NORMAL);
        tvTab5.setTypeface(tvTab5.getTypeface(), Typeface.NORMAL);
        
        // Index of the selected label within its page of five.
        int sel = position % 5;
        
        switch(sel) {
        
            case 0:
            	tvTab1.setTypeface(tvTab1.getTypeface(), Typeface.BOLD);
            	break;
            	
            case 1:
            	tvTab2.setTypeface(tvTab2.getTypeface(), Typeface.BOLD);
            	break;
            	
            case 2:
            	tvTab3.setTypeface(tvTab3.getTypeface(), Typeface.BOLD);            	
            	break;
            	
            case 3:
            	tvTab4.setTypeface(tvTab4.getTypeface(), Typeface.BOLD);            	
            	break;
            	
            case 4:
            	tvTab5.setTypeface(tvTab5.getTypeface(), Typeface.BOLD);
            	break;
        }        
        
        // Marks each label up to sel and the connector before it, giving a filled bar from the
        // page's first label to the selected one.
        for(int i = 0; i <= sel; i++) {
            switch(i) {
                case 0:
                    tvTab1.setBackgroundResource(R.drawable.navigation_selected);
                break;
                
                case 1:
                    if(1 <= sel) {
                        vTab1BG.setBackgroundColor(tabSelBGColor);
                        tvTab2.setBackgroundResource(R.drawable.navigation_selected);
                    }
                break;
                
                case 2:
                    if(2 <= sel) {
                        vTab2BG.setBackgroundColor(tabSelBGColor);
                        tvTab3.setBackgroundResource(R.drawable.navigation_selected);                    
                    }
                break;
                
                case 3:
                    if (3 <= sel) {
                        vTab3BG.setBackgroundColor(tabSelBGColor);
                        tvTab4.setBackgroundResource(R.drawable.navigation_selected);                                        
                    }
                break;
                
                case 4:
                    if (4 <= sel) {
                        vTab4BG.setBackgroundColor(tabSelBGColor);     
                        tvTab5.setBackgroundResource(R.drawable.navigation_selected);                                                   
                    }
                break;
            }
        }
        
        // Rounds down to a multiple of 5: position 7 gives 5, position 4 gives 0.
        int nearest5 = position / 5;
        nearest5 *= 5;
        
        StackTabCountBean bean;
        
        boolean bWithinBounds = false;
        boolean preWithinBounds = false;
        
        // bWithinBounds means a later group exists in this tab, and preWithinBounds means an
        // earlier one does. Both come from the top StackTabCountBean, which describes the tab on
        // screen.
        if(stackTabSubPosition != null && stackTabSubPosition.size() > 0) {
            if(stackTabSubPosition.peek() != null) {
                bean = stackTabSubPosition.peek();
                int itemCount = bean.itemCount;
                int currentPosition = bean.currentPosition;
                bWithinBounds = currentPosition + 1 < itemCount ? true : false;
                preWithinBounds = currentPosition - 1 >= 0 ? true : false;
            }
        }
        
        // Prev is disabled only on the first tab with its first group showing. Otherwise its label
        // names either this tab, when another group here comes before, or the previous tab.
        if(position - 1 < 0 && preWithinBounds == false) {
            vPrevCont.setEnabled(false);
            tvPrev.setText(Html.fromHtml(getString(R.string.kiosk_previous)));
        }
        else {
            vPrevCont.setVisibility(View.VISIBLE);
            vPrevCont.setEnabled(true);
            if(preWithinBounds == true) {
                tvPrev.setText(Html.fromHtml(MessageFormat.format(getString(R.string.kiosk_previous_b), listTabNames.get(position))));   
            }
            else {
                tvPrev.setText(Html.fromHtml(MessageFormat.format(getString(R.string.kiosk_previous_a), listTabNames.get(position - 1))));
            }
        }
        
        // Silent check of the whole tab, used only to decide whether the finishing button may
        // appear.
        boolean bIsValidated = validateTabSection(currentTabPostion, -1, false, false);        
        
        // Last group of the last tab: Next is disabled and its guide stopped. A sub level offers
        // Save, labelled with the parent item's name, when the tab validates; level 1 offers add
        // to cart.
        if(position + 1 >= listTabNames.size() && bWithinBounds == false) {
            bViewedAllModifierOptions = true;
            tvNext.setText(Html.fromHtml(getString(R.string.kiosk_next)));
            vNextCont.setEnabled(false);
            showNextButtonGuide(false);
            
            if(currentLevel > 1) {
                if(stackModifierItems != null && stackModifierItems.size() > 0) {
                    StackInformationBean infoBean = stackModifierItems.peek();
                    if(infoBean != null) {
                        ModifierItemWSBean modifierItemWSBean = infoBean.getModifierItemWSBean();
                        tvSave2.setText(Html.fromHtml(MessageFormat.format(getString(R.string.kiosk_save), modifierItemWSBean.getModifierItemName())));
                    }
                }                
                
                if(!bViewedAllModifierOptions) {                    
                    vNextCont.setVisibility(View.VISIBLE);
                    vAddToCartSave2.setVisibility(View.GONE);
                }                
                else {
                    if(bIsValidated) {
                        vNextCont.setVisibility(View.GONE);
                        vAddToCartSave2.setVisibility(View.VISIBLE);
                    }
                }
            }
            else {
                vAddToCartSave2.setVisibility(View.GONE);
                if(!bViewedAllModifierOptions) {               
                    vNextCont.setVisibility(View.VISIBLE);
                    vAddToCart2.setVisibility(View.GONE);
                }
                else {
                    vNextCont.setVisibility(View.GONE);
                    vAddToCart2.setVisibility(View.VISIBLE);
                }
            }            
        }                               
        else { // within position + 1 < listTabNames.size
            // Next names this tab while groups remain in it, and otherwise the next tab.
            if(bWithinBounds == true) {
                tvNext.setText(Html.fromHtml(MessageFormat.format(getString(R.string.kiosk_next_b), listTabNames.get(position))));                
            }
            else {
                tvNext.setText(Html.fromHtml(MessageFormat.format(getString(R.string.kiosk_next_a), listTabNames.get(position + 1))));
            }
            vNextCont.setVisibility(View.VISIBLE);
            vNextCont.setEnabled(true);            
            showNextButtonGuide(true);
            // Deeper levels never finish early; they only record that this tab has been passed.
            if(currentLevel > 1) {
                vAddToCartSave2.setVisibility(View.GONE);
                vAddToCart2.setVisibility(View.GONE);
                vAddToCart2.setVisibility(View.GONE);
                mapViewedAllModifierOptions.put(position, true);
            }
            else {
                vAddToCartSave2.setVisibility(View.GONE);
                // At level 1, once the end has been reached before, any tab that validates
                // replaces Next with add to cart, so the customer can finish without paging again.
                if(!bViewedAllModifierOptions) {
                    vAddToCart2.setVisibility(View.GONE);
                }
                else {
                    if(bIsValidated) {
                        vNextCont.setVisibility(View.GONE);
                        vAddToCart2.setVisibility(View.VISIBLE);
                    }
                }
            }          
        }
                
        // Fills the labels from the page start. Each missing name empties its label and clears the
        // connector leading to it, so a short last page shows no bar past its last tab.
        if(nearest5 < size) {
            tvTab1.setText(listTabNames.get(nearest5));
            tvTab1.setVisibility(View.VISIBLE); 
            nearest5++;
        }
        if(nearest5 < size) {
            tvTab2.setText(listTabNames.get(nearest5));
            tvTab2.setVisibility(View.VISIBLE); 
            nearest5++;
        }
        else {
            tvTab2.setText("");
            vTab1BG.setBackgroundColor(getResources().getColor(android.R.color.transparent)); // remove blue
        }
        
        if(nearest5 < size) {
            tvTab3.setText(listTabNames.get(nearest5));
            tvTab3.setVisibility(View.VISIBLE);
            nearest5++;
        }
        else {
            tvTab3.setText("");
            vTab2BG.setBackgroundColor(getResources().getColor(android.R.color.transparent)); // remove blue
        }
        
        if(nearest5 < size) {
            tvTab4.setText(listTabNames.get(nearest5));
            tvTab4.setVisibility(View.VISIBLE);     
            nearest5++;
        }
        else {
            tvTab4.setText("");
            vTab3BG.setBackgroundColor(getResources().getColor(android.R.color.transparent)); // remove blue
        }  
        if(nearest5 < size) {
            tvTab5.setText(listTabNames.get(nearest5));
            tvTab5.setVisibility(View.VISIBLE);     
        }
        else {
            tvTab5.setText("");
            vTab4BG.setBackgroundColor(getResources().getColor(android.R.color.transparent)); // remove blue
        } 
    }
    
    /**
     * 
     * @param allowRunNextDisplayCheckRules when true, reaching the last tab does not finish the order
     * @param adapterPosition index of the adapter to check, or -1 to check the whole tab
     * @return false if item wasn't auto moved to next shown thing
     */
    private boolean processAutoMoveToNext(boolean allowRunNextDisplayCheckRules, int adapterPosition) {
        
        // Advances without a Next tap when a single-choice group gets its selection. With
        // adapterPosition 0 or more, only that group is checked and the next group of the same tab
        // is shown. With -1 the whole tab is checked, which qualifies only when the tab has
        // exactly one group. Past the last group it moves to the next tab, or at the very end
        // finishes: processDoneRequest at level 1 unless allowRunNextDisplayCheckRules is true,
        // and processSaveRequest on deeper levels. Returns true when it acted.
        ModifierGroupDefinitionWSBean[] modGroupDefBeans = adapterPosition >= 0
                ? new ModifierGroupDefinitionWSBean[]{listModAdapters.get(adapterPosition).getModifierGroupDefinitionBean()}
        		: currentModifierGroupHeaders.get(currentTabPostion).getModGroupDefinitionBean();
        if(modGroupDefBeans != null &&
                (modGroupDefBeans.length == 1 && modGroupDefBeans[0].getMaxSelections() == 1
                        && modGroupDefBeans[0].getSelectedModItem() != null)) { // is max 1 selected and has at least 1 item selected
            
            if(currentLevel <= 1) {
                int tabSize = listTabNames == null ? 0 : listTabNames.size();
                if(adapterPosition >= 0) {
                    if(stackTabSubPosition != null && stackTabSubPosition.size() > 0) {
                        if(stackTabSubPosition.peek() != null) {
                            StackTabCountBean bean = stackTabSubPosition.peek();
                            int itemCount = bean.itemCount;
                            // need to check bounds of item count so is invalid call if it happens
                            if(bean.currentPosition + 1 < itemCount) {
                                // The top bean advances in step with the section shown, so Prev
                                // and Next see the same group.
                                bean.currentPosition++;
                            }
                        }
                    }
                    // A non-negative currPosition reuses the top bean instead of pushing a new
                    // one.
                    setModifierTabNameButtonSelected(currentTabPostion, adapterPosition + 1);
                }
                else if(tabSize > currentTabPostion + 1) {
                    setModifierTabNameButtonSelected(currentTabPostion + 1, -1);
                }
                else if(allowRunNextDisplayCheckRules == false) { 
                    processDoneRequest(false);
                }
            }
            else {                
                // Same steps as at level 1, except that passing the last tab saves the sub level
                // and returns to its parent.
                int tabSize = listTabNames == null ? 0 : listTabNames.size();
                if(adapterPosition >= 0) {
                    if(stackTabSubPosition != null && stackTabSubPosition.size() > 0) {
                        if(stackTabSubPosition.peek() != null) {
                            StackTabCountBean bean = stackTabSubPosition.peek();
                            int itemCount = bean.itemCount;                            
                            if(bean.currentPosition + 1 < itemCount) {
                                bean.currentPosition++;
                            }
                        }
                    }
                    setModifierTabNameButtonSelected(currentTabPostion, adapterPosition + 1);
                }
                else if(tabSize > currentTabPostion + 1) {
                    setModifierTabNameButtonSelected(currentTabPostion + 1, -1);
                }
                else {
                    processSaveRequest(false);
                }
            }
            return true;
        }
        return false;
    }
    
    /**
     * Routes the back key to onBackPressed and returns true, so the key is not handed to the base
     * class.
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
     * One per tab entered: itemCount is the number of groups in the tab, currentPosition the
     * visible one, and currentLevel the modifier level it belongs to, which processSaveRequest
     * uses to pop a level's entries.
     */
    private class StackTabCountBean {
        public int itemCount;
        public int currentPosition;
        public int currentLevel;
    }
    
    
    /**
     * Click handler for the modifier panel buttons, dispatched by view id.
     */
    public void processModifierAction(View v) {
                
        if(v.getId() == R.id.modifier_quantity) {
            promptForQuantity();
        }
        else if(v.getId() == R.id.modifier_note) {
            promptForItemNote();
        }        
        else if(v.getId() == R.id.modifier_reset) {
            processResetModifier();
        }
        else if(v.getId() == R.id.kiosk_modifiergroup_quantity) {
            // Cycles from 1 to 9: a tap at 9 goes back to 1.
            if(cartQuantity < 9) {
                cartQuantity++;
            }
            else {
                cartQuantity = 1;
            }
            currentMenuItem.getCartBean().setQuantity(cartQuantity);
            ((TextView)findViewById(R.id.kiosk_modifiergroup_quantity)).setText(String.valueOf(cartQuantity));
        }
        else if(v.getId() == R.id.kiosk_prev_cont) {
            // Prev first steps back within the tab, and only at the tab's first group does it move
            // to the previous tab.
            int currPosition = -1;
            StackTabCountBean bean = stackTabSubPosition == null ? null
                    : (stackTabSubPosition.size() == 0 ? null : stackTabSubPosition.peek());
            if(bean != null) {
                if(bean.currentPosition - 1 >= 0) {
                    bean.currentPosition--;
                    currPosition = bean.currentPosition;
                }
            }
            if(currPosition >= 0) {
                for(int i = 0; i < 10; i++) {
                    listMenuGroupSections.get(i).setVisibility(View.GONE);
                    listMenuGroupSections.get(i).findViewById(R.id.kiosk_modifier_error_msg).setVisibility(View.GONE);
                    
                    ImageView ivIcon = (ImageView) listMenuGroupSections.get(i).findViewById(R.id.modifier_icon);
                    ivIcon.setImageResource(R.drawable.icons_question);
                }                
                listMenuGroupSections.get(currPosition).setVisibility(View.VISIBLE);                
                setTabSelected(currentTabPostion);
            }
            else { // no previous group inside this tab
                // Drops the current tab's bean but keeps the bottom one, so this path never
                // empties the stack.
                if(stackTabSubPosition.size() > 1) { // dont remove the first one
                    stackTabSubPosition.pop(); // remove the tab sub position    
                }
                
                StackTabCountBean countBean = stackTabSubPosition.size() > 0 ? stackTabSubPosition.peek() : null;
                // A remembered position above 0 reopens that group without pushing. A position of
                // 0, or no bean, gives -1, which starts the previous tab at its first group with a
                // new bean.
                currPosition = countBean == null ? -1 : countBean.currentPosition > 0 ? countBean.currentPosition
                	: -1;
                
                int size = listTabNames == null || listTabNames.size() <= 0 ? 0 :
                	listTabNames.size();
                if(size > 0) {
                	// From the first tab, currentTabPostion - 1 is -1, which
                	// setModifierTabNameButtonSelected clamps to 0.
                	setModifierTabNameButtonSelected(currentTabPostion - 1, currPosition);
                }       
                
                boolean valid = validateSelections(false); // silent
                int tempLevel = currentLevel;
                
                if(valid || tempLevel > 1) {
                    if(valid && tempLevel > 1) {
                        
                        if(stackModifierItems != null && stackModifierItems.size() > 0) {
                            StackInformationBean infoBean = stackModifierItems.peek();
                            if(infoBean != null) {
                                ModifierItemWSBean modifierItemWSBean = infoBean.getModifierItemWSBean();
                                modifierItemWSBean.getModifierItemName();
                            }
                        }
                    }
                    else if(!valid && tempLevel > 1) {
                        if(stackModifierItems != null && stackModifierItems.size() > 0) {
                            StackInformationBean infoBean = stackModifierItems.peek();
                            if(infoBean != null) {
                                ModifierItemWSBean modifierItemWSBean = infoBean.getModifierItemWSBean();
                                modifierItemWSBean.getModifierItemName();
                            }
                        }
                    }
                }
            }
        }
        else if(v.getId() == R.id.kiosk_next_cont) {
            // Next checks only the visible group, with errors shown; a failing group keeps the
            // screen where it is.
            int currPosition = -1;
            StackTabCountBean bean = stackTabSubPosition == null ? null
                    : (stackTabSubPosition.size() == 0 ? null : stackTabSubPosition.peek());
            if(bean != null) {
                boolean valid = validateTabSection(currentTabPostion, bean.currentPosition, true, false);
                if(!valid) {
                    return; // can't proceed to next, stay on the current group
                }
                // Another group remains in this tab, so it is shown sliding up from the bottom.
                if(bean.currentPosition + 1 < bean.itemCount) {
                    bean.currentPosition++;
                    currPosition = bean.currentPosition;
                }
            }
            if(currPosition >= 0) {
                for(int i = 0; i < 10; i++) {
                    listMenuGroupSections.get(i).setVisibility(View.GONE);
                    listMenuGroupSections.get(i).findViewById(R.id.kiosk_modifier_error_msg).setVisibility(View.GONE);
                    
                    ImageView ivIcon = (ImageView) listMenuGroupSections.get(i).findViewById(R.id.modifier_icon);
                    ivIcon.setImageResource(R.drawable.icons_question);
                }                
                listMenuGroupSections.get(currPosition).setVisibility(View.VISIBLE);
                
                Animation pullAnimation = AnimationUtils.loadAnimation(this, R.anim.pull_up_from_bottom);
                listMenuGroupSections.get(currPosition).startAnimation(pullAnimation);            
                
                setTabSelected(currentTabPostion);
            }
            else if(listTabNames != null && currentTabPostion + 1 < listTabNames.size()) {
                // At the tab's last group, the whole tab must validate before the next tab opens.
                // On the last tab nothing happens here, as setTabSelected has disabled Next there.
                boolean valid = validateTabSection(currentTabPostion, -1, true, false);
                if(valid) {
                    setModifierTabNameButtonSelected(currentTabPostion + 1, -1);
                }
            }            
        }
        else if(v.getId() == R.id.kiosk_addtocart_cont2) {
            processDoneRequest(true);
        }
        else if(v.getId() == R.id.kiosk_addtocart_save_cont || v.getId() == R.id.kiosk_addtocart_save_cont2) {
            processSaveRequest(true);
        }
        else if(v.getId() == R.id.modifier_cancel) {
            processCancelModifier();
        }
        else if(v.getId() == R.id.modifier_cancelbtn) {
            // At level 1 the cancel button leaves the item; on a sub level it goes back up one
            // level and deselects the parent item.
            if(currentLevel <= 1) { 
                processCancelModifier();
            }
            else {
                currentLevel--;
                // The popped entry restores the parent level's key, headers and tab.
                StackInformationBean infoBean = stackModifierItems == null ? null 
                        : stackModifierItems.peek() == null ? null 
                                : stackModifierItems.pop();
                if(infoBean != null) {
                    currentMapKey = infoBean.getMapKey();
                    currentModifierGroupHeaders = mapModifierGroupHeaders.get(infoBean.getMapKey());
                    
                    setModifierGroupTabNames(infoBean.getTabPosition());
                    setModifierTabNameButtonSelected(infoBean.getTabPosition(), -1);
                    
                    bViewedAllModifierOptions = false;
                    if(infoBean != null) {
                        // The parent item is set back to no portion at normal weight.
                        infoBean.getModifierItemWSBean().getCartBean().setSelectedPortion(0);
                        infoBean.getModifierItemWSBean().getCartBean().setWeight(CloudCartModifierItemWSBean.WEIGHT_NORMAL);
                        List<ModifierGroupHeaderWSBean> value = mapModifierGroupHeaders.get(currentMapKey);
                        if(value != null) {
                            // Clears the selection of the first single-choice group in the parent
                            // list that contains the parent item; setMax1Selected stops both loops
                            // after that match.
                            boolean setMax1Selected = false;
                            List<ModifierItemWSBean> listModifierItems;
                            ModifierGroupDefinitionWSBean modGrpDefBeans[];
                            for(ModifierGroupHeaderWSBean bean : value) {
                                modGrpDefBeans = bean.getModGroupDefinitionBean();
                                if(setMax1Selected) {
                                    break;
                                }                            
                                if(modGrpDefBeans != null) {    
                                    for(ModifierGroupDefinitionWSBean defBean : modGrpDefBeans) {
                                        if(setMax1Selected) {
                                            break;
                                        }
                                        if(defBean.getMaxSelections() == 1) { // clear the selection of the single choice group
                                            listModifierItems = defBean.getModifierItems();
                                            if(listModifierItems != null) {
                                                for(ModifierItemWSBean modBean : listModifierItems) {
                                                    if(infoBean.getModifierItemWSBean().getModifierItemCD() == modBean.getModifierItemCD()) {
                                                        defBean.setSelectedModItemCD(-1L);
                                                        setMax1Selected = true;
                                                        break; // of ModifiItems loop
                                                    }                                                
                                                }   
                                            }
                                         }
                                    }
                                }
                            }
                        }
                    }
                }
                
                
            }
        }
        else if(v.getId() == R.id.modifier_save) {
            processSaveRequest(true);
        }
    }
    
    /**
     * Closes a sub level. When every tab of the level validates, it steps the level down, pops the
     * parent entry, restores the parent's headers and tab names and reopens the parent tab. The
     * save buttons stay disabled while this runs, which absorbs repeat taps. Invalid selections
     * keep the level open, with the error dialog when showError is true.
     */
    private void processSaveRequest(boolean showError) {
        findViewById(R.id.kiosk_addtocart_save_cont2).setEnabled(false);
        findViewById(R.id.kiosk_addtocart_save2).setEnabled(false);
        
        boolean valid = validateSelections(showError);
        
        StackTabCountBean countBean;
        int currPosition;
        if(valid) { // else stay on the current selections
            int tempLevel = currentLevel;
            // The level is lowered before the parent is restored; tempLevel keeps the level being
            // left for the stack cleanup.
            currentLevel--;
            
            if(stackModifierItems != null) {
                StackInformationBean infoBean = stackModifierItems.peek() == null ? null 
                        : stackModifierItems.pop();
                if(infoBean != null) {
                    currentMapKey = infoBean.getMapKey();
                    currentModifierGroupHeaders = mapModifierGroupHeaders.get(infoBean.getMapKey());                
                    setModifierGroupTabNames(infoBean.getTabPosition());
                    
                    bViewedAllModifierOptions = false;
                    currPosition = -1;
                    
                    // Pops every tab bean pushed on the level being left, keeping at least one.
                    // For example, beans for level 1 (showing group 1), level 2 and level 2 shrink
                    // to the level 1 bean, whose position 1 reopens that group; a stored 0 gives
                    // -1 and a fresh bean.
                    while(stackTabSubPosition.size() > 1 && stackTabSubPosition.peek().currentLevel == tempLevel) {
                        stackTabSubPosition.pop(); // remove the sub tab position + 1 levels pointer
                    }
                    
                    countBean = stackTabSubPosition.size() > 0 ? stackTabSubPosition.peek() : null;                
                    currPosition = countBean == null ? -1 : countBean.currentPosition > 0 ? countBean.currentPosition : -1;
                    
                    setModifierTabNameButtonSelected(infoBean.getTabPosition(), currPosition);
                }
                findViewById(R.id.kiosk_addtocart_save_cont2).setEnabled(true);
                findViewById(R.id.kiosk_addtocart_save2).setEnabled(true);
            }
        }
        else {
            findViewById(R.id.kiosk_addtocart_save_cont2).setEnabled(true);
            findViewById(R.id.kiosk_addtocart_save2).setEnabled(true);
        }             
    }
    
    /**
     * Loops the Next hint animation by reloading it and restarting it in onAnimationEnd while
     * isNextAnimated stays true. Passing false clears the flag, stops the animation and hides the
     * icon. The flag keeps a second call from starting a second loop.
     */
    private void showNextButtonGuide(boolean bShow) {
        if(bShow) {
            vNextIcon.setVisibility(View.VISIBLE);  
            if(!isNextAnimated) {
                isNextAnimated = true;
                animationNext = AnimationUtils.loadAnimation(this, R.anim.kiosk_animate_next);
                animationNext.setAnimationListener(new Animation.AnimationListener() {
                
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }
                    
                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                    
                    @Override
                    public void onAnimationEnd(Animation animation) {                    
                        // The flag may have been cleared while this run played; in that case the
                        // loop ends and the icon is hidden.
                        if(isNextAnimated) {
                            animationNext = AnimationUtils.loadAnimation(KioskMenuDetailsModifierActivity.this, R.anim.kiosk_animate_next);
                            animationNext.setAnimationListener(this);
                            vNextIcon.startAnimation(animationNext);                    
                        }
                        else {
                            vNextIcon.clearAnimation();
                            vNextIcon.setVisibility(View.INVISIBLE);
                        }
                    }
                }); 
                vNextIcon.startAnimation(animationNext);
            }
        }
        else {
            isNextAnimated = false;
            vNextIcon.clearAnimation();
            vNextIcon.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Finishes the item: validates every tab, attaches the header map, then updates the edited
     * cart line or adds the item. It then hands the inherited animateCartAdd a callback that
     * chooses the next screen. The add buttons and the Order Now slot are disabled first so
     * repeated taps are ignored. A failed validation re-enables the two add-to-cart views and
     * returns.
     */
    private void processDoneRequest(boolean showError) {
        
        findViewById(R.id.kiosk_addtocart_cont2).setEnabled(false);
        findViewById(R.id.kiosk_addtocart2).setEnabled(false);
        
        findViewById(R.id.kiosk_sizeopt4).setEnabled(false);
        findViewById(R.id.kiosk_sizeopt4_name).setEnabled(false);
    	
        if(validateSelections(showError) == false) {
            findViewById(R.id.kiosk_addtocart_cont2).setEnabled(true);
            findViewById(R.id.kiosk_addtocart2).setEnabled(true);
            return;
        }
        
        // An item without modifiers still gets an empty map rather than null.
        if(mapModifierGroupHeaders == null) {
            mapModifierGroupHeaders = new LinkedHashMap<String, List<ModifierGroupHeaderWSBean>>(0);
        }
        currentMenuItem.setMapModifierGroupHeaders(mapModifierGroupHeaders);
        
        // A cartIndex of 0 or more updates the session's item in place; otherwise (-1)
        // currentMenuItem is added to the cart.
        if(cartIndex >= 0) {            
            final CloudMenuItemWSBean bean = ApplicationSession.getInstance().getCurrentMenuItemWSBean();
            bean.setQuantity(currentMenuItem.getCartBean().getQuantity());
            bean.setItemNote(currentMenuItem.getCartBean().getItemNote());
            bean.setMapModifierGroupHeaders(mapModifierGroupHeaders);
        }
        else {
            ApplicationSession.getInstance().addContentsToCart(currentMenuItem);
        }
        // The callback goes to the checkbook when the group is checkout. From suggestions it
        // returns to the suggestions list while any remain for the current cart, and otherwise to
        // the menu groups. Every other group returns to the menu groups.
        GenericCallback animateCartAdd = new GenericCallback() {
            
    		@Override
    		public void onFinishedOperation() {                
    			if(getKioskMenuGroupCD() == KIOSK_GROUPCD_CHECKOUT) {
                    Intent intent = new Intent(KioskMenuDetailsModifierActivity.this, KioskCheckbookActivity.class);
                    startActivity(intent);
                    overridePendingTransition(0, 0);
                    finish();
                    return;
                }
                else if(getKioskMenuGroupCD() == KIOSK_GROUPCD_SUGGESTIONS) { // menu suggestions
                    if(sqlDatabaseHelper == null) {
                        sqlDatabaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
                    }
                    
                    if(sqlDatabaseHelper.getSuggestedMenuItemsCount(true, ApplicationSession.getInstance().getCartContentsRemoveNulls()) > 0) {
                        Intent intent = new Intent(KioskMenuDetailsModifierActivity.this, KioskMenuItemsActivity.class);
                        intent.putExtra("menugroupcd", KIOSK_GROUPCD_SUGGESTIONS);
                        intent.putExtra("menugroupname", getString(R.string.kiosk_ordering_suggestion));
                        startActivity(intent);
                        overridePendingTransition(0, 0);
                        finish();
                    }
                    else {
                        Intent intent = new Intent(KioskMenuDetailsModifierActivity.this, KioskMenuGroupsActivity.class);
                        startActivity(intent);
                        overridePendingTransition(0, 0);
                        finish();
                    }
                    return;
                }
                else {
                    Intent intent = new Intent(KioskMenuDetailsModifierActivity.this, KioskMenuGroupsActivity.class);
                    startActivity(intent);
                    overridePendingTransition(0, 0);
                    finish();
                }
            }
        };
      animateCartAdd(animateCartAdd);
    }
    
    /**
     * validate each tab section
     * @param position tab position
     * @param adapterPosition -1 validates all groups of the tab, otherwise only the group of that adapter
     * @param showError show the error icon and message on the failing groups
     * @param saveAction show the error dialog when validation fails
     * @return true if all selection limits are met
     */ 
    private boolean validateTabSection(int position, int adapterPosition, boolean showError, boolean saveAction) {
        
        // Counts the selected items in each group and compares the count with the group's limits,
        // looked up on the header of tab position. A group is only checked when its minimum is
        // above 0 or its maximum below 1000, so 1000 or more acts as no limit. Each item with a
        // portion above 0 counts once, whatever its weight: with minimum 1 and maximum 3, 0 fails,
        // 2 passes and 4 fails. Every failing group is marked, not only the first.
        ModifierGroupHeaderWSBean header = currentModifierGroupHeaders.size() > position ? currentModifierGroupHeaders.get(position) : null;
        ModifierGroupDefinitionWSBean definitionBeans[] = adapterPosition >= 0 ?
                new ModifierGroupDefinitionWSBean[]{listModAdapters.get(adapterPosition).getModifierGroupDefinitionBean()}
                : header != null ? header.getModGroupDefinitionBean() : null;           
        List<ModifierItemWSBean> listModifierItems;
        // count follows the group's index in the tab, which is also the index of its section.
        int count = 0; // for tracking into which position the GroupDef is in...used to get error icon later
        boolean bValidated = true;
        if(definitionBeans != null && definitionBeans.length > 0) {
            for(ModifierGroupDefinitionWSBean modGroupDefBean : definitionBeans) {
                
                // Limits come from the header's details for the group code, not from the
                // definition itself; a group without details is not checked.
                ModifierGroupDetails details = header.getModifierGroupDetails(modGroupDefBean.getModifierGroupCD());              
                
                if(details != null 
                        && (details.getMinSelections() > 0 
                        || details.getMaxSelections() < 1000l)) { // group has selection limits
                    
                    long qtySelected = 0l;
                    listModifierItems = modGroupDefBean.getModifierItems();
                    if(listModifierItems != null) {
                        for(ModifierItemWSBean modifierItem : listModifierItems) {
                            qtySelected += (modifierItem.getCartBean() == null ? 0
                                    : (modifierItem.getCartBean().getSelectedPortion() > 0 ? 1 : 0));
                        }
                    }
                    
                    if(qtySelected < details.getMinSelections() && listMenuGroupSections.size() > count) {
                        if(showError) {
                            // With a single adapter the error goes on that adapter's section;
                            // otherwise it goes on the section matching the group's place in the
                            // tab.
                            ImageView ivIcon = (ImageView) listMenuGroupSections.get(adapterPosition >= 0 ? adapterPosition : count).findViewById(R.id.modifier_icon);
                            ivIcon.setImageResource(R.drawable.icons_error);
                            int pos = adapterPosition >= 0 ? adapterPosition : count;
                            TextView tvMessage =  (TextView) listMenuGroupSections.get(pos).findViewById(R.id.kiosk_modifier_error_msg);                        
                            tvMessage.setText(MessageFormat.format(getString(R.string.modifier_min_sel_error), details.getMinSelections()));
                            tvMessage.setVisibility(View.VISIBLE);
                        }
                        bValidated = false;
                    }
                    else if(qtySelected > details.getMaxSelections() && listMenuGroupSections.size() > count) {
                        if(showError) {
                            ImageView ivIcon = (ImageView) listMenuGroupSections.get(adapterPosition >= 0 ? adapterPosition : count).findViewById(R.id.modifier_icon);
                            ivIcon.setImageResource(R.drawable.icons_error);
                            int pos = adapterPosition >= 0 ? adapterPosition : count;
                            TextView tvMessage =  (TextView) listMenuGroupSections.get(pos).findViewById(R.id.kiosk_modifier_error_msg);                        
                            tvMessage.setText(MessageFormat.format(getString(R.string.modifier_max_sel_error), details.getMaxSelections()));
                            tvMessage.setVisibility(View.VISIBLE);
                        }
                        bValidated = false;
                    }
                }
                count++;
            }
        }
        // Only callers passing saveAction get the dialog.
        if(!bValidated && saveAction) {
            displayModifierError();
        }
        
        return bValidated;
    }
    
    /**
     * Validates the tabs of the current level in order and stops at the first failure. Error
     * markers appear only on the tab on screen, and the dialog only when showError is true. With
     * three tabs and tab 1 failing, tab 2 is never checked. No tab names counts as valid, which
     * lets items without modifiers finish.
     */
    private boolean validateSelections(boolean showError) {         
        int tabSize = listTabNames == null ? 0 : listTabNames.size();
        boolean valid = false;
        if(tabSize > 0) {
            valid = true;
            
            for(int i = 0; i < tabSize; i++) {                
                valid = validateTabSection(i, -1, i == currentTabPostion, false);                
                
                if(valid) {
                    continue;
                }
                else if(showError) {
                    displayModifierError();
                }
                break;
            }
        }
        else {
            valid = true;
        }    
        return valid;
    }
         
    /**
     * Rebuilds the selected-modifiers summary from the root header list "1_0" and scrolls it to
     * the bottom so the newest line is visible. Needs showModifiers to have run first, since it
     * uses the summary views and the header map.
     */
    public void updateSelectedModifiersText() {
        llSelectedModifiers.removeAllViews();
        MobileCheckbookUtils.getModifierLayout(llSelectedModifiers, this, currentMenuItem, mapModifierGroupHeaders.get("1_0"), true, false, 18,
                selectedModifierTextColor);
        svSelectedModifiers.fullScroll(ScrollView.FOCUS_DOWN);
    }
        
    /**
     * Opens the note dialog, prefilled with the item's existing note and offering the system's
     * note shortcuts. Confirmed non-null text becomes the note; cancelling keeps the old one. The
     * dialog is dismissed either way.
     */
    public void promptForItemNote() {        
        
        if(sqlDatabaseHelper == null) {
            sqlDatabaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
        }
        
        CloudSystemAttributesBean attrsBean = sqlDatabaseHelper.getSystemAttributes();
        
        String itemNote = currentMenuItem == null ? "" 
                : currentMenuItem.getCartBean().getItemNote();
        
        final InputTextDialog descrDialog = new InputTextDialog(this, getString(R.string.ordering_screen_item_note));
        if(itemNote != null && itemNote.trim().length() > 0) {            
            descrDialog.setContent(itemNote, getString(R.string.cart_item_note_descr), true);
        }        
        
        descrDialog.setShortCuts(attrsBean.getShortcutItemNote());
        InputCallbackInterface callback = new InputCallbackInterface() {
            @Override
            public void requestComplete(String txt, boolean inputCancelled) {
                if(inputCancelled == false && txt != null) {
                    currentMenuItem.setMenuItemNote(txt);
                }                
                descrDialog.dismissDialog(true); 
            }
        };
        
        descrDialog.setCallback(callback);
        descrDialog.show();        
    }
        
    /**
     * Asks for a quantity, starting from the item's current one. The result is truncated to an
     * int, so 2.9 gives 2, and a result of 0 or below is ignored. Only the quantity label and the
     * cart bean change.
     */
    private void promptForQuantity() {
        
        CloudMenuItemWSBean menuItemWSBean = currentMenuItem;
        
        final NumberDialog quantityDialog = new NumberDialog(
            this, 
            getString(R.string.order_choose_quantity), 
            menuItemWSBean.getCartBean().getQuantity(), 
            3);
        
        DialogCallbackInterface dialogCallbackInterface = new DialogCallbackInterface() 
        {
           @Override
           public void requestComplete(double value)
           {
              quantityDialog.dismissDialog();
              
              int val = (int) value;
              if(val > 0) {
                  
                  ((TextView)findViewById(R.id.kiosk_modifiergroup_quantity)).setText(String.valueOf(val));
                  currentMenuItem.getCartBean().setQuantity(val);
              }
           }

           @Override
           public void requestComplete(String value) {
           }
        };
        
        quantityDialog.setCallback(dialogCallbackInterface);
        quantityDialog.showDialog();
    }
       
    /**
     * After confirmation, clears all modifier choices and restarts at the root level. A new item
     * drops the whole header map, so the root list is loaded fresh from the database; an edited
     * cart line restores every list from its backups instead. Both paths then rebuild level 1 at
     * its first tab, empty the parent stack and show a toast.
     */
    private void processResetModifier() {
    	final GenericCustomDialogKiosk builder = new GenericCustomDialogKiosk(this, getString(R.string.modifier_reset_question));
    	
        builder.setTitle(getString(R.string.confirmation));
        builder.setCustomIcon(R.drawable.icons_question);
        
    	builder.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.OK), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismissDialog();
                
                if(cartIndex < 0) {
                    if(mapModifierGroupHeaders != null) { // might be null
                        // The item still refers to the old map object until processDoneRequest
                        // attaches the current one.
                        mapModifierGroupHeaders.clear();
                        mapModifierGroupHeaders = null;
                    }          	
                	currentLevel = 1;     	
                }
                else {
                    List<ModifierGroupHeaderWSBean> value;
                    if(mapModifierGroupHeaders != null && mapModifierGroupHeaders.size() > 0) {
                        for(String key : mapModifierGroupHeaders.keySet()) {
                            value = mapModifierGroupHeaders.get(key);
                            resetModifiers(value);
                        }
                    }
                }
            	currentLevel = 1;     	
                addModifierGroupHeaderToMap(0);
                setModifierGroupTabNames(0);
                setModifierTabNameButtonSelected(0, -1);
                setModifierTitle(null);
                
                if(stackModifierItems != null) {
                	stackModifierItems.clear();
                }  
                currentTabPostion = 0;
                ViewUtils.displayLongToast(KioskMenuDetailsModifierActivity.this, getString(R.string.modifier_reset_toast_success), 1000L);
            }
        });

        builder.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.Cancel_caps),  (View.OnClickListener) null);

        builder.show();
    }
    
    /**
     * Asks for confirmation, restores the modifiers of an edited cart item and leaves the screen.
     */
    private void processCancelModifier() {
        // warn about loss of selections
    	
    	final GenericCustomDialogKiosk builder = new GenericCustomDialogKiosk(this, getString(R.string.modifier_cancel_question));
    	
        builder.setTitle(getString(R.string.confirmation));
        builder.setCustomIcon(R.drawable.icons_question);
        
    	builder.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.OK), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismissDialog();
            	if(cartIndex >= 0) { // editing a cart item, restore its modifiers
                    List<ModifierGroupHeaderWSBean> value;           
                    if(mapModifierGroupHeaders != null && mapModifierGroupHeaders.size() > 0) {
                        for(String key : mapModifierGroupHeaders.keySet()) {
                            value = mapModifierGroupHeaders.get(key);
                            resetModifiers(value);
                        }
                    }
            	}
            	// Checkout returns to the checkbook; any other group returns to the menu items
            	// list.
            	if(getKioskMenuGroupCD() == KIOSK_GROUPCD_CHECKOUT) {
                    Intent intent = new Intent(KioskMenuDetailsModifierActivity.this, KioskCheckbookActivity.class);
                    startActivity(intent);
                    overridePendingTransition(0, 0);
                    finish();
                }
                else {
                	Intent intent = new Intent(KioskMenuDetailsModifierActivity.this, KioskMenuItemsActivity.class);
                    startActivity(intent);
                    overridePendingTransition(0, 0);
                    finish();
                }            	
            }
        });

        builder.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.Cancel_caps),  (View.OnClickListener) null);

        builder.show();      
    }
    
    @Override
    public void onBackPressed() {
        // back navigation is disabled on this screen
    } 
    
	/**
	 * Shows the generic selection-error dialog with an error icon and a single OK button that only
	 * closes it.
	 */
	private void displayModifierError() {
	    final GenericCustomDialogKiosk builder = new GenericCustomDialogKiosk(this);
	    LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View SimpleConfirmationView = inflater.inflate(R.layout.dialog_confirmation, null);
        builder.setCustomContent(SimpleConfirmationView);
        builder.setDialogHeight(200);
        builder.showErrorIcon();
        ((TextView)SimpleConfirmationView.findViewById(R.id.confirmation)).setText(getString(R.string.modifier_err_sel_msg));
        builder.setTitle(getString(R.string.modifier_err_title));
	    builder.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.OK), new View.OnClickListener() {
	        @Override
	        public void onClick(View sureBtn) {
	            builder.dismissDialog();
	            return;     
	        }
	    });
	    builder.show();		   
	}
    
    /**
     * Remembers the item and its adapter for the portion and weight handlers. Items that allow
     * half portions get the portion panel; any other item goes straight to the weight prompt, with
     * its current portion passed as the previous one.
     */
    public void processPromptForPortion(ModifierItemWSBean modifierItem, KioskModifierItemAdapter modifierAdapter) {
        currentModifierItem = modifierItem;
        currentModifierAdapter = modifierAdapter;
        
        // Looked up once; later prompts reuse these views.
        if(vWeightNo == null) {
            vWeightNo = findViewById(R.id.kiosk_modweight_no);
            vWeightOnTheSide = findViewById(R.id.kiosk_modweight_ontheside);
        }
        vWeightNo.setVisibility(View.GONE);
        vWeightOnTheSide.setVisibility(View.GONE);
        
        if(modifierItem.isAllowHalfPortion()) {
            if(modifierItem.isAllowSideModifier()) {
                // A side price of 0.0 uses the text without a price.
                String sideText = modifierItem.getDefaultSidePrice() == 0.0
                        ? MessageFormat.format(getString(R.string.mod_weight_ots_noprice), modifierItem.getModifierItemName())
                        : MessageFormat.format(getString(R.string.mod_weight_ots), modifierItem.getModifierItemName(),
                                MobileUtils.getFormated2DDecimal(modifierItem.getDefaultSidePrice()));
                vWeightOnTheSide.setVisibility(View.VISIBLE);
                ((TextView) vWeightOnTheSide.findViewById(R.id.kiosk_modweight_onthesidetext)).setText(sideText);
            }
            
            findViewById(R.id.kiosk_modifierportions).setVisibility(View.VISIBLE);
            
            // The No choice appears when the item has a default portion or is already selected,
            // since only then is there something to remove.
            if(modifierItem.getDefaultPortion() != 0 || modifierItem.getCartBean().getSelectedPortion() > 0) {
                String noText = MessageFormat.format(getString(R.string.mod_no_selection), modifierItem.getModifierItemName());
                vWeightNo.setVisibility(View.VISIBLE);
                ((TextView) vWeightNo.findViewById(R.id.kiosk_modweight_notext)).setText(noText);
            }
            
            findViewById(R.id.kiosk_modifierweights).setVisibility(View.GONE);
            findViewById(R.id.kiosk_modifierweight_options).setVisibility(View.VISIBLE);
            
            Animation pullAnimation = AnimationUtils.loadAnimation(this, R.anim.security_pull_up_from_bottom);
            findViewById(R.id.kiosk_modifierweight_options).startAnimation(pullAnimation);
        }
        else {
            processPromptForWeight(modifierItem.getCartBean().getSelectedPortion());
        }
    }
    
    /**
     * @param previousPortion the portion selected before the current prompt
     */
    public void processPromptForWeight(int previousPortion) {
        // Builds the weight choices for currentModifierItem once its portion is known. The prices
        // shown follow the portion, and each text drops its price when that price is 0.0. Choices
        // are only offered when the adapter's group allows more than one selection.
        findViewById(R.id.kiosk_modifierportions).setVisibility(View.GONE);
        findViewById(R.id.kiosk_modifierweights).setVisibility(View.VISIBLE);
        
        // A null vWeightNo2 marks the first call, so all weight views are looked up together once.
        if(vWeightNo2 == null) {
            vWeightNo = findViewById(R.id.kiosk_modweight_no);
            vWeightNo2 = findViewById(R.id.kiosk_modweight_no2);
            vWeightLight = findViewById(R.id.kiosk_modweight_light);
            vWeightNormal = findViewById(R.id.kiosk_modweight_normal);
            vWeightExtra = findViewById(R.id.kiosk_modweight_extra);
            vWeightExtraOptions = findViewById(R.id.kiosk_modweight_extra_container);
            vWeightOnTheSide = findViewById(R.id.kiosk_modweight_ontheside);
            vWeightOnTheSide2 = findViewById(R.id.kiosk_modweight_ontheside2);
            vWeightExtra1 = findViewById(R.id.kiosk_modweight_extra1);
            vWeightExtra2 = findViewById(R.id.kiosk_modweight_extra2);
            vWeightExtra3 = findViewById(R.id.kiosk_modweight_extra3);
            vWeightExtra4 = findViewById(R.id.kiosk_modweight_extra4);
            vWeightExtra5 = findViewById(R.id.kiosk_modweight_extra5);
            vWeightExtra6 = findViewById(R.id.kiosk_modweight_extra6);
            vWeightExtra7 = findViewById(R.id.kiosk_modweight_extra7);
            vWeightExtra8 = findViewById(R.id.kiosk_modweight_extra8);
            vWeightExtra9 = findViewById(R.id.kiosk_modweight_extra9);
            vWeightExtra10 = findViewById(R.id.kiosk_modweight_extra10);
        }
        
        vWeightNo2.setVisibility(View.GONE);
        vWeightLight.setVisibility(View.GONE);
        vWeightNormal.setVisibility(View.GONE);
        vWeightExtra.setVisibility(View.GONE);
        vWeightExtraOptions.setVisibility(View.GONE);
        vWeightOnTheSide2.setVisibility(View.GONE);
        vWeightExtra1.setVisibility(View.GONE);
        vWeightExtra2.setVisibility(View.GONE);
        vWeightExtra3.setVisibility(View.GONE);
        vWeightExtra4.setVisibility(View.GONE);
        vWeightExtra5.setVisibility(View.GONE);
        vWeightExtra6.setVisibility(View.GONE);
        vWeightExtra7.setVisibility(View.GONE);
        vWeightExtra8.setVisibility(View.GONE);
        vWeightExtra9.setVisibility(View.GONE);
        vWeightExtra10.setVisibility(View.GONE);
        
        ModifierItemWSBean modifierItem = currentModifierItem;
        int selectedPortion = modifierItem.getCartBean().getSelectedPortion();
        // Portions 1 and 3 are the two halves set by the portion buttons and use the half prices;
        // 2 is the entire item and uses the default prices.
        boolean isHalfPortion = selectedPortion == 1 || selectedPortion == 3;
        String itemName = modifierItem.getModifierItemName();
        
        String noText = MessageFormat.format(getString(R.string.mod_no_selection), itemName);
        String normalText;
        String lightText;
        String extraText;
        if(isHalfPortion) {
            normalText = modifierItem.getHalfPrice() == 0.0
                    ? MessageFormat.format(getString(R.string.mod_weight_normal_noprice), itemName)
                    : MessageFormat.format(getString(R.string.mod_weight_normal), itemName,
                            MobileUtils.getFormated2DDecimal(modifierItem.getHalfPrice()));
            lightText = modifierItem.getHalfLightPrice() == 0.0
                    ? MessageFormat.format(getString(R.string.mod_weight_light_noprice), itemName)
                    : MessageFormat.format(getString(R.string.mod_weight_light), itemName,
                            MobileUtils.getFormated2DDecimal(modifierItem.getHalfLightPrice()));
            extraText = modifierItem.getHalfXtraPrice() == 0.0
                    ? MessageFormat.format(getString(R.string.mod_weight_extra_noprice), itemName)
                    : MessageFormat.format(getString(R.string.mod_weight_extra), itemName,
                            MobileUtils.getFormated2DDecimal(modifierItem.getHalfXtraPrice()));
        }
        else {
            normalText = modifierItem.getDefaultPrice() == 0.0
                    ? MessageFormat.format(getString(R.string.mod_weight_normal_noprice), itemName)
                    : MessageFormat.format(getString(R.string.mod_weight_normal), itemName,
                            MobileUtils.getFormated2DDecimal(modifierItem.getDefaultPrice()));
            lightText = modifierItem.getDefaultLightPrice() == 0.0
                    ? MessageFormat.format(getString(R.string.mod_weight_light_noprice), itemName)
                    : MessageFormat.format(getString(R.string.mod_weight_light), itemName,
                            MobileUtils.getFormated2DDecimal(modifierItem.getDefaultLightPrice()));
            extraText = modifierItem.getDefaultXtraPrice() == 0.0
                    ? MessageFormat.format(getString(R.string.mod_weight_extra_noprice), itemName)
                    : MessageFormat.format(getString(R.string.mod_weight_extra), itemName,
                            MobileUtils.getFormated2DDecimal(modifierItem.getDefaultXtraPrice()));
        }
        String sideText = modifierItem.getDefaultSidePrice() == 0.0
                ? MessageFormat.format(getString(R.string.mod_weight_ots_noprice), itemName)
                : MessageFormat.format(getString(R.string.mod_weight_ots), itemName,
                        MobileUtils.getFormated2DDecimal(modifierItem.getDefaultSidePrice()));
        
        if(currentModifierAdapter.getMaxSelection() > 1) {
            boolean bShowOptions = false;
            
            // A second No is offered when the previous portion was 2 and the first No is hidden.
            if(previousPortion == 2 && vWeightNo.getVisibility() == View.GONE) {
                vWeightNo2.setVisibility(View.VISIBLE);
                ((TextView) vWeightNo2.findViewById(R.id.kiosk_modweight_notext2)).setText(noText);
                bShowOptions = true;
            }
            if(modifierItem.isAllowLightModifier()) {
                vWeightLight.setVisibility(View.VISIBLE);
                ((TextView) vWeightLight.findViewById(R.id.kiosk_modweight_lighttext)).setText(lightText);
                bShowOptions = true;
            }
            if(modifierItem.isAllowXtraModifier()) {
                vWeightExtra.setVisibility(View.VISIBLE);
                ((TextView) vWeightExtra.findViewById(R.id.kiosk_modweight_extratext)).setText(extraText);
                bShowOptions = true;
            }
            // Normal on its own does not count as a choice, so an item offering only normal weight
            // is toggled directly below.
            if(modifierItem.isAllowNormalModifier()) {
                vWeightNormal.setVisibility(View.VISIBLE);
                ((TextView) vWeightNormal.findViewById(R.id.kiosk_modweight_normaltext)).setText(normalText);
            }
            // On-the-side appears here only for whole portions, and only when the portion panel is
            // not already showing its own side choice.
            if(modifierItem.isAllowSideModifier() && !isHalfPortion && vWeightOnTheSide.getVisibility() != View.VISIBLE) {
                vWeightOnTheSide2.setVisibility(View.VISIBLE);
                ((TextView) vWeightOnTheSide2.findViewById(R.id.kiosk_modweight_onthesidetext2)).setText(sideText);
                bShowOptions = true;
            }
            
            if(bShowOptions) {
                if(findViewById(R.id.kiosk_modifierweight_options).getVisibility() == View.GONE) {
                    findViewById(R.id.kiosk_modifierweight_options).setVisibility(View.VISIBLE);
                    Animation pullAnimation = AnimationUtils.loadAnimation(this, R.anim.security_pull_up_from_bottom);
                    findViewById(R.id.kiosk_modifierweight_options).startAnimation(pullAnimation);
                }
            }
            else { // nothing to choose, toggle the selection directly
                // Toggle: portion 2 becomes 0 at normal weight, marked as an explicit No when the
                // item's default portion is 2; any other value becomes 2 at normal weight. The
                // summary and grid are refreshed, since no panel is waiting for a choice.
                CloudCartModifierItemWSBean cartBean = modifierItem.getCartBean();
                if(selectedPortion == 2) {
                    cartBean.setWeight(CloudCartModifierItemWSBean.WEIGHT_NORMAL);
                    cartBean.setSelectedPortion(0);
                    if(currentModifierItem.getDefaultPortion() == 2) {
                        cartBean.setExplicitNO(true);
                    }
                }
                else {
                    cartBean.setSelectedPortion(2);
                    cartBean.setWeight(CloudCartModifierItemWSBean.WEIGHT_NORMAL);
                }
                updateSelectedModifiersText();
                currentModifierAdapter.notifyDataSetChanged();
            }
        }
    }
    
    /**
     * Applies a tap in the portion or weight panels to the prompted item's cart bean. The portion
     * buttons store 1, 2 or 3 and reopen the weight prompt. Extra with a multiple above 1 opens
     * the list of multiples. In both cases the panel stays open. Any other choice closes the
     * panel, may open sub-modifier groups, and refreshes the summary and grid.
     */
    public void processPortionWeightSelection(View v) {
        CloudCartModifierItemWSBean cartBean = currentModifierItem.getCartBean();
        
        // No removes the item; for items with a default portion, the removal is marked as an
        // explicit No.
        if(v.getId() == R.id.kiosk_modweight_no || v.getId() == R.id.kiosk_modweight_no2) {
            cartBean.setWeight(CloudCartModifierItemWSBean.WEIGHT_NORMAL);
            cartBean.setSelectedPortion(0);
            if(currentModifierItem.getDefaultPortion() > 0) {
                cartBean.setExplicitNO(true);
            }
        }
        else if(v.getId() == R.id.kiosk_modweight_light) {
            // Items without half portions have no portion step, so choosing a weight also selects
            // the whole item; with halves, the portion chosen earlier is kept.
            if(!currentModifierItem.allowHalfPortion) {
                cartBean.setSelectedPortion(2);
            }
            cartBean.setWeight(CloudCartModifierItemWSBean.WEIGHT_LIGHT);
        }
        else if(v.getId() == R.id.kiosk_modweight_normal) {
            if(!currentModifierItem.allowHalfPortion) {
                cartBean.setSelectedPortion(2);
            }
            cartBean.setWeight(CloudCartModifierItemWSBean.WEIGHT_NORMAL);
        }
        else if(v.getId() == R.id.kiosk_modweight_extra) {
            if(!currentModifierItem.allowHalfPortion) {
                cartBean.setSelectedPortion(2);
            }
            cartBean.setWeight(CloudCartModifierItemWSBean.WEIGHT_EXTRA);
            // Only a multiple above 1 needs the second list; otherwise extra is applied like light
            // or normal.
            if(currentModifierItem.getMaxExtraMultiple() > 1) {
                boolean isHalfPortion = cartBean.getSelectedPortion() == 1 || cartBean.getSelectedPortion() == 3;
                processExtraChoices(currentModifierItem, isHalfPortion);
                return;
            }
        }
        else if(v.getId() == R.id.kiosk_modweight_ontheside || v.getId() == R.id.kiosk_modweight_ontheside2) {
            // The side choice always selects the whole item.
            cartBean.setSelectedPortion(2);
            cartBean.setWeight(3);
        }
        else if(v.getId() == R.id.kiosk_portion_firsthalf) {
            // The earlier portion is passed on because processPromptForWeight shows its second No
            // only when that portion was 2.
            int previousPortion = currentModifierItem.getCartBean().getSelectedPortion();
            currentModifierItem.getCartBean().setSelectedPortion(1);
            processPromptForWeight(previousPortion);
            return;
        }
        else if(v.getId() == R.id.kiosk_portion_entireitem) {
            int previousPortion = currentModifierItem.getCartBean().getSelectedPortion();
            currentModifierItem.getCartBean().setSelectedPortion(2);
            processPromptForWeight(previousPortion);
            return;
        }
        else if(v.getId() == R.id.kiosk_portion_secondhalf) {
            int previousPortion = currentModifierItem.getCartBean().getSelectedPortion();
            currentModifierItem.getCartBean().setSelectedPortion(3);
            processPromptForWeight(previousPortion);
            return;
        }
        else if(v.getId() == R.id.kiosk_modweight_extra1) {
            // Extra multiple n is stored as weight 20 + n: the first row gives 21 and the tenth
            // gives 30.
            cartBean.setWeight(21);
        }
        else if(v.getId() == R.id.kiosk_modweight_extra2) {
            cartBean.setWeight(22);
        }
        else if(v.getId() == R.id.kiosk_modweight_extra3) {
            cartBean.setWeight(23);
        }
        else if(v.getId() == R.id.kiosk_modweight_extra4) {
            cartBean.setWeight(24);
        }
        else if(v.getId() == R.id.kiosk_modweight_extra5) {
            cartBean.setWeight(25);
        }
        else if(v.getId() == R.id.kiosk_modweight_extra6) {
            cartBean.setWeight(26);
        }
        else if(v.getId() == R.id.kiosk_modweight_extra7) {
            cartBean.setWeight(27);
        }
        else if(v.getId() == R.id.kiosk_modweight_extra8) {
            cartBean.setWeight(28);
        }
        else if(v.getId() == R.id.kiosk_modweight_extra9) {
            cartBean.setWeight(29);
        }
        else if(v.getId() == R.id.kiosk_modweight_extra10) {
            cartBean.setWeight(30);
        }
        
        // Closing the panel and loading sub-groups only happen after a final choice; a chosen item
        // with sub-modifiers then opens them one level down, as a grid tap on it does.
        findViewById(R.id.kiosk_modifierweight_options).setVisibility(View.GONE);
        // Only an item that ends up selected opens its sub groups; a No choice does not.
        if(currentModifierItem.hasSubModifiers && cartBean.getSelectedPortion() > 0) {
            openSubModifierGroups(currentModifierItem);
        }
        updateSelectedModifiersText();
        currentModifierAdapter.notifyDataSetChanged();
    }

    /**
     * Opens a chosen item's sub-modifier groups one level down. The level grows before the groups
     * load, so they are stored under the new level's key.
     */
    private void openSubModifierGroups(ModifierItemWSBean modifierItem) {
        // The parent's item, map key and tab go on stackModifierItems first, so save or cancel can
        // return to them. For example, choosing item 4521 at level 1 raises the level to 2, loads
        // the headers stored as "2_4521" and shows their first tab.
        currentLevel++;
        if(stackModifierItems == null) {
            stackModifierItems = new Stack<KioskMenuDetailsModifierActivity.StackInformationBean>();
        }
        StackInformationBean infoBean = new StackInformationBean();
        infoBean.setModifierItemWSBean(modifierItem);
        infoBean.setMapKey(currentMapKey);
        infoBean.setTabPosition(currentTabPostion);
        stackModifierItems.add(infoBean);

        addModifierGroupHeaderToMap(modifierItem.getModifierItemCD());
        setModifierGroupTabNames(0);
        setModifierTabNameButtonSelected(0, -1);
    }
    
    /**
     * Replaces the weight list with one row per extra multiple up to maxExtraMultiple; the switch
     * has rows for up to ten. Texts come from keys built as "mod.weight.extra" plus n, with a
     * ".noprice" form when the base extra price is 0.0. The price shown is the half or default
     * extra price times n, so 0.75 at n = 3 shows 2.25.
     */
    private void processExtraChoices(ModifierItemWSBean modifierItem, boolean isHalfPortion) {
        int maxExtraMultiple = modifierItem.getMaxExtraMultiple();
        if(maxExtraMultiple > 1) {
            findViewById(R.id.kiosk_modifierweights).setVisibility(View.GONE);
            vWeightExtraOptions.setVisibility(View.VISIBLE);
            vWeightExtraOptions.startAnimation(AnimationUtils.loadAnimation(this, R.anim.security_pull_up_from_bottom));
            
            String text;
            for(int multiple = 1; multiple <= maxExtraMultiple; multiple++) {
                double extraPrice = isHalfPortion ? modifierItem.getHalfXtraPrice() : modifierItem.getDefaultXtraPrice();
                if(extraPrice == 0.0) {
                    text = MessageFormat.format(rb.getString("mod.weight.extra" + multiple + ".noprice"),
                            modifierItem.getModifierItemName());
                }
                else {
                    text = MessageFormat.format(rb.getString("mod.weight.extra" + multiple), modifierItem.getModifierItemName(),
                            MobileUtils.getFormated2DDecimal(extraPrice * multiple));
                }
                
                switch(multiple) {
                    case 1:
                        vWeightExtra1.setVisibility(View.VISIBLE);
                        ((TextView) findViewById(R.id.kiosk_modweight_extratext1)).setText(text);
                    break;
                    
                    case 2:
                        vWeightExtra2.setVisibility(View.VISIBLE);
                        ((TextView) findViewById(R.id.kiosk_modweight_extratext2)).setText(text);
                    break;
                    
                    case 3:
                        vWeightExtra3.setVisibility(View.VISIBLE);
                        ((TextView) findViewById(R.id.kiosk_modweight_extratext3)).setText(text);
                    break;
                    
                    case 4:
                        vWeightExtra4.setVisibility(View.VISIBLE);
                        ((TextView) findViewById(R.id.kiosk_modweight_extratext4)).setText(text);
                    break;
                    
                    case 5:
                        vWeightExtra5.setVisibility(View.VISIBLE);
                        ((TextView) findViewById(R.id.kiosk_modweight_extratext5)).setText(text);
                    break;
                    
                    case 6:
                        vWeightExtra6.setVisibility(View.VISIBLE);
                        ((TextView) findViewById(R.id.kiosk_modweight_extratext6)).setText(text);
                    break;
                    
                    case 7:
                        vWeightExtra7.setVisibility(View.VISIBLE);
                        ((TextView) findViewById(R.id.kiosk_modweight_extratext7)).setText(text);
                    break;
                    
                    case 8:
                        vWeightExtra8.setVisibility(View.VISIBLE);
                        ((TextView) findViewById(R.id.kiosk_modweight_extratext8)).setText(text);
                    break;
                    
                    case 9:
                        vWeightExtra9.setVisibility(View.VISIBLE);
                        ((TextView) findViewById(R.id.kiosk_modweight_extratext9)).setText(text);
                    break;
                    
                    case 10:
                        vWeightExtra10.setVisibility(View.VISIBLE);
                        ((TextView) findViewById(R.id.kiosk_modweight_extratext10)).setText(text);
                    break;
                }
            }
        }
        vWeightExtra6.setVisibility(View.GONE);
        vWeightExtra7.setVisibility(View.GONE);
        vWeightExtra8.setVisibility(View.GONE);
        vWeightExtra9.setVisibility(View.GONE);
        vWeightExtra10.setVisibility(View.GONE);
    }
    
    private void setModifierTitle(ModifierItemWSBean modifierItem) {
    }
    
    // something like a Modifier Item Level
    private class StackInformationBean {
        
        /**
         * Holds the tab position, parent item and map key to go back to when a sub level is left.
         */
        public int getTabPosition() {
            return tabPosition;
        }
        
        public void setTabPosition(int tabPosition) {
            this.tabPosition = tabPosition;
        }
        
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
        private int tabPosition;
        private ModifierItemWSBean modifierItemWSBean;
        private String mapKey;
    }
    
    /**
     * isNextAnimated is cleared before the hint stops, so its onAnimationEnd does not restart the
     * loop.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        
        isNextAnimated = false;
        if(vNextIcon != null) {
            vNextIcon.clearAnimation();
        }
    }
    
    /**
     * Handles taps in every section grid: the grid's tag gives the section index and therefore the
     * adapter. An item with sub-modifiers is only toggled when not yet selected; tapping one that
     * is already selected reopens its sub groups instead. A plain item that ends up selected
     * triggers processAutoMoveToNext.
     */
    private class ModifierClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            
            KioskModifierItemAdapter adapter = null;
            GridView gridView = (GridView) view.getParent();
            
            int tabPosition = 0;
            
                // The tag is the index set in showModifiers; each index from 0 to 9 maps to the
                // same index in listModAdapters.
                tabPosition = (Integer) gridView.getTag();
                
                if(tabPosition == 0) {
                    adapter = listModAdapters.get(0);
                }
                else if(tabPosition == 1) {
                    adapter = listModAdapters.get(1);
                }
                else if(tabPosition == 2) {
                    adapter = listModAdapters.get(2);
                }
                else if(tabPosition == 3) {
                    adapter = listModAdapters.get(3);
                }
                else if(tabPosition == 4) {
                    adapter = listModAdapters.get(4);
                }
                else if(tabPosition == 5) {
                    adapter = listModAdapters.get(5);
                }
                else if(tabPosition == 6) {
                    adapter = listModAdapters.get(6);
                }
                else if(tabPosition == 7) {
                    adapter = listModAdapters.get(7);
                }
                else if(tabPosition == 8) {
                    adapter = listModAdapters.get(8);
                }
                else if(tabPosition == 9) {
                    adapter = listModAdapters.get(9);
                }
                
                ModifierItemWSBean modifierItem = adapter.getModifierItem(position);
                if(modifierItem.isHasSubModifiers() == true && modifierItem.getCartBean().getSelectedPortion() == 0) {
                    // doClick is skipped for an already selected item with sub-modifiers, so it
                    // stays selected.
                    adapter.doClick(position, 4);
                }
                else if(modifierItem.isHasSubModifiers() == false) {
                    adapter.doClick(position, 4);
                }
                
                
                int currPosition = -1;
                if(currentLevel > 1) {                    
                    if(stackModifierItems != null && stackModifierItems.size() > 0) {
                        StackInformationBean infoBean = stackModifierItems.peek();
                        if(infoBean != null) {
                            ModifierItemWSBean modifierItemWSBean = infoBean.getModifierItemWSBean();
                            modifierItemWSBean.getModifierItemName();
                        }
                    }
                }
                                
                // Opening sub groups takes priority over the auto-move.
                if(modifierItem.isHasSubModifiers() == true && modifierItem.getCartBean().getSelectedPortion() > 0) {
                    openSubModifierGroups(modifierItem);
                }
                else if(modifierItem.getCartBean().getSelectedPortion() > 0) {
                    currPosition = -1;
                    StackTabCountBean bean = stackTabSubPosition == null ? null
                            : (stackTabSubPosition.size() == 0 ? null : stackTabSubPosition.peek());
                    // Passes the visible group's index when another group follows in the tab, so
                    // only that group is checked; otherwise -1 checks the whole tab.
                    if(bean != null) {
                        
                        int itemCount = bean.itemCount;
                        int beanPosition = bean.currentPosition;
                        boolean withinBounds = beanPosition + 1 < itemCount ? true : false;
                        if(withinBounds == true) {
                            currPosition = beanPosition;
                        }
                    }
                    processAutoMoveToNext(false, currPosition);
                }                
                return;
            }
        }
    
}
