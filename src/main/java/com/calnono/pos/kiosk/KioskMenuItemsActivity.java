/*
 * Lists the menu items of one group in a grid, using the group code, name and banner from the
 * intent extras. The group code and name are also stored through the base-class setters so that
 * later handlers can read them. The suggestions group gets its own banner, a list based on the
 * current cart, a bottom padding and a checkout button. A grid tap either shows an unavailable
 * message, opens a popup of linked items, adds the item straight to the cart, or opens the detail
 * and modifier screen. A choice made in the popup comes back through processMenuItemLinkBean. The
 * popup is held in listMenuLinkDialog, which the tap handler creates, processMenuItemLinkBean
 * dismisses, and onDestroy dismisses again.
 */
package com.calnono.pos.kiosk;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnono.pos.cloud.application.OEZCloudPOSApplication;
import com.calnono.pos.cloud.database.SQLDatabaseHelper;
import com.calnono.pos.cloud.image.FileSystemImageLoader;
import com.calnono.pos.cloud.model.DualKioskDetailsBean;
import com.calnono.pos.cloud.services.CloudDiningTableBean;
import com.calnono.pos.cloud.services.CloudMenuItemLinkBean;
import com.calnono.pos.cloud.services.CloudMenuItemWSBean;
import com.calnono.pos.cloud.utils.ApplicationSession;
import com.calnono.pos.cloud.utils.KioskDualScreenSession;
import com.calnono.pos.cloud.utils.KioskListDialog;
import com.calnono.pos.cloud.utils.KioskMessageDialog;
import com.calnono.pos.cloud.utils.KioskSession;
import com.calnono.pos.customviews.KioskMenuItemGridViewAdapter;
import com.calnono.pos.customviews.KioskMenuItemLinkListAdapter;
import com.calnono.pos.handheld.BasicActivity;
import com.calnono.pos.handheld.LicenseActivity;
import com.calnono.pos.handheld.R;

import java.text.MessageFormat;
import java.util.Iterator;
import java.util.List;

public class KioskMenuItemsActivity extends BasicActivity {

    private SQLDatabaseHelper sqlDatabaseHelper;
    /**
     * Built once in onCreate over listObjects, with cell sizes derived from the screen size.
     */
    private KioskMenuItemGridViewAdapter adapter;
    /**
     * Holds the grid's rows; tap positions index straight into this list.
     */
    private List<CloudMenuItemWSBean> listObjects;
    /**
     * Kept so that it can be forwarded to the detail and modifier screen.
     */
    private String bannerImage;
    /**
     * Non-null only after a tap has opened the linked-items popup; processMenuItemLinkBean does
     * nothing while it is null.
     */
    private KioskListDialog listMenuLinkDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.kiosk_menuitems);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (sqlDatabaseHelper == null) {
            sqlDatabaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
        }
        // When the license is invalid, none of the grid setup runs; the license screen opens with
        // CLEAR_TOP and this activity finishes.
        if (sqlDatabaseHelper.isLicenseValid() == false) {
            Intent transferIntent = new Intent(this, LicenseActivity.class);
            transferIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(transferIntent);
            overridePendingTransition(R.anim.fadein_anim, R.anim.fadeout_anim);
            finish();
        } else {
            // A missing group code reads as 0.
            final int menuGroupCd = getIntent().getIntExtra("menugroupcd", 0);
            final String groupName = getIntent().getStringExtra("menugroupname");
            bannerImage = getIntent().getStringExtra("menugroupbannerimage");
            // These values are stored through the base activity, and getKioskMenuGroupCD is later
            // used to mark cart entries as order suggestions.
            setKioskBannerImage(bannerImage);
            setKioskMenuGroupCD(menuGroupCd);
            setKioskMenuGroupName(groupName);

            // load the menu group banner image, if there is one
            if (bannerImage != null && bannerImage.trim().length() > 0) {
                Bitmap bitmap = FileSystemImageLoader.getInstance().retrieveImageFromFileSystem(bannerImage.trim(), this, false);
                ((ImageView) findViewById(R.id.kiosk_banner_image)).setImageBitmap(bitmap);
            }
            // set the store logo
            final String logoFile = KioskSession.getKioskAttributesBean().getLogoImage();
            if (logoFile != null && logoFile.trim().length() > 0) {
                Bitmap bitmap = FileSystemImageLoader.getInstance().retrieveImageFromFileSystem(logoFile.trim(), this, false);
                ((ImageView) findViewById(R.id.kiosk_storelogo)).setImageBitmap(bitmap);
            }
            // handle the suggestions
            // if there is a suggestions banner image ... use that instead of the standard suggestions image
            final String suggestionImage =  KioskSession.getKioskAttributesBean().getBannerImageSuggestion();
            // For the suggestions group, this image replaces any banner loaded from the extra
            // above; with no suggestion image, the built-in suggested banner is used.
            if (menuGroupCd == KIOSK_GROUPCD_SUGGESTIONS && suggestionImage != null && suggestionImage.trim().length() > 0) {
                Bitmap bitmap = FileSystemImageLoader.getInstance().retrieveImageFromFileSystem(suggestionImage.trim(), this, false);
                ((ImageView) findViewById(R.id.kiosk_banner_image)).setImageBitmap(bitmap);
            } else if (menuGroupCd == KIOSK_GROUPCD_SUGGESTIONS) { // just set the standard image
                ((ImageView) findViewById(R.id.kiosk_banner_image)).setImageResource(R.drawable.kiosk_suggested_banner);
            }
            // if the kiosk is linked to a dine-in table, then show the table number
            DualKioskDetailsBean dualKioskDetailsBean = KioskDualScreenSession.getDualKioskDetailsBean();
            if (dualKioskDetailsBean.kioskLinkedDineInTable > 0) {
                CloudDiningTableBean cloudDiningTableBean = sqlDatabaseHelper.getDiningSectionTable(dualKioskDetailsBean.kioskLinkedDineInTable);
                TextView linkedTableView = (TextView) findViewById(R.id.kiosk_linked_table);
                linkedTableView.setText(MessageFormat.format(getString(R.string.kiosk_linked_table_info), cloudDiningTableBean.getTableID()));
                findViewById(R.id.kiosk_linked_table).setVisibility(View.VISIBLE);
            }

            // Every kiosk image of the group is requested from the image loader before the grid is
            // built; the returned values are not kept, and the name list is cleared afterwards.
            List<String> listImages =  sqlDatabaseHelper.getAllMenuItemKioskImages(menuGroupCd);
            Iterator<String> iterator = listImages.iterator();
            while (iterator.hasNext()) {
                FileSystemImageLoader.getInstance().retrieveImageFromFileSystem(iterator.next(), this);
            }
            listImages.clear();

            // set the heading
            ((TextView) findViewById(R.id.kiosk_headingtext)).setText(groupName.toUpperCase());
            // load the menu items
            if (menuGroupCd == KIOSK_GROUPCD_SUGGESTIONS) {
                // Suggestions are computed from the cart contents with null entries removed.
                listObjects = sqlDatabaseHelper.getSuggestedMenuItems(true, ApplicationSession.getInstance().getCartContentsRemoveNulls());

                // adjust the grid parent to create space for the buttons
                LinearLayout gridParentView = (LinearLayout)findViewById(R.id.kiosk_grid_parent);
                if (gridParentView != null) {
                    int left = gridParentView.getPaddingLeft();
                    int right = gridParentView.getPaddingRight();
                    int top = gridParentView.getPaddingTop();
                    // Only the bottom padding changes, to 90 px, leaving room for the checkout
                    // button shown next; the other three sides keep their values.
                    gridParentView.setPadding(left, top, right, 90);
                }
                findViewById(R.id.kioskcheckout_sug_btn).setVisibility(View.VISIBLE);
            } else if (menuGroupCd != 0) {
                // For group code 0, neither branch assigns the list, so listObjects keeps its
                // previous value.
                listObjects = sqlDatabaseHelper.getMenuItemsByGroupCD(menuGroupCd, 1000, true);
            }
            // the number of columns in the grid: 5, or 3 in portrait mode
            double scrollRows = 5;
            if (isPotraitMode()) {
                scrollRows = 3;
            }
            // get the size of the canvas
            Display display = getWindowManager().getDefaultDisplay();
            Point screenDimensions = new Point();
            display.getSize(screenDimensions);
            // set up the grid scroll & width
            int screenWidth = screenDimensions.x;
            int numColumns = (int) scrollRows;
            // Each column reserves 20 px and the row reserves another 50 px. In landscape on a
            // 1920 px wide screen, 1920 - 5*20 - 50 = 1770, so each cell is 354 px wide. In
            // portrait on a 1080 px wide screen, 1080 - 60 - 50 = 970, so each cell is 323 px
            // wide.
            int maxWidth = screenWidth - (numColumns * 20) - 50;
            int itemWidth = (int) (maxWidth * (1.0 / scrollRows));
            int screenHeight = screenDimensions.y;
            // leave 200 pixels on the bottom
            int maxHeight = screenHeight - 200;
            // Another 54 px (3 times 18) is taken off, and a third of the rest is used so that
            // three rows fit. On a 1080 px high screen, 1080 - 200 - 54 = 826, which gives cells
            // 275 px high.
            maxHeight = maxHeight - (18 * 3);
            int itemHeight = (int) (maxHeight * 0.33333333333333333);
            GridView grid = (GridView) findViewById(R.id.kiosk_grid_scroll);
            grid.setNumColumns(numColumns);
            adapter = new KioskMenuItemGridViewAdapter(KioskMenuItemsActivity.this, listObjects, itemWidth, itemHeight);
            grid.setAdapter(adapter);
            grid.setSelection(0);
            // handle taps on a menu item
            grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The modifier count is queried on every tap, before the active check. An
                    // active item that is not available does nothing.
                    CloudMenuItemWSBean bean = listObjects.get(position);
                    if (bean != null) {
                        // find out if this menu item has modifiers
                        long countModifiers = sqlDatabaseHelper.getMenuModifierGroupCountMenuItemCD(bean.getMenuItemCD(), true);
                        if (bean.isActive() == false) {
                            String title = MessageFormat.format(getString(R.string.kiosk_dialog_unavailable), bean.getMenuItemName());
                            String msg = getString(R.string.kiosk_dialog_message);
                            KioskMessageDialog dialog = new KioskMessageDialog(KioskMenuItemsActivity.this, title, msg, true);
                            dialog.setMessageIcon(R.drawable.icons_info);
                            dialog.showTimedDialog(30);
                        } else if (bean.isMenuItemAvailable()) {
                            // Linked items are considered only for an item with a blank
                            // description and no modifier groups; any other item goes to the
                            // detail screen.
                            if ((bean.getDescription() == null || bean.getDescription().trim().length() == 0) && countModifiers == 0) {
                                List<CloudMenuItemLinkBean> list = sqlDatabaseHelper.getMenuItemLinks(bean.getMenuItemCD(), true);
                                if (list != null && list.size() != 0) {
                                    if (listMenuLinkDialog != null) {
                                        listMenuLinkDialog = null;
                                    }
                                    // The new popup replaces the field value that
                                    // processMenuItemLinkBean and onDestroy rely on.
                                    listMenuLinkDialog = new KioskListDialog(KioskMenuItemsActivity.this);
                                    KioskMenuItemLinkListAdapter listAdapter = new KioskMenuItemLinkListAdapter(KioskMenuItemsActivity.this, list);
                                    listMenuLinkDialog.setListAdapter(listAdapter);
                                    listMenuLinkDialog.showDialog();
                                } else {
                                    // work on a copy of the item
                                    CloudMenuItemWSBean newCopy = bean.copy();
                                    int currentMenuGroupCD = getKioskMenuGroupCD();
                                    if (currentMenuGroupCD == KIOSK_GROUPCD_SUGGESTIONS) {
                                        newCopy.getCartBean().setIsOrderSuggestion(true);
                                    }
                                    ApplicationSession.getInstance().addContentsToCart(newCopy);
                                    // add directly to the cart
                                    animateCartAdd(null);
                                }
                            } else {
                                // The detail screen reads the chosen item from the session and
                                // receives the same group code, name and banner extras that this
                                // screen was started with.
                                ApplicationSession.getInstance().setCurrentMenuItemWSBean(bean);
                                // pass through to detailed description
                                Intent transferIntent = new Intent(KioskMenuItemsActivity.this, KioskMenuDetailsModifierActivity.class);
                                transferIntent.putExtra("menugroupbannerimage", bannerImage);
                                transferIntent.putExtra("menugroupcd", getIntent().getIntExtra("menugroupcd", 0));
                                transferIntent.putExtra("menugroupname", getIntent().getStringExtra("menugroupname"));
                                startActivity(transferIntent);
                                overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.fadeout_anim_slow);
                                finish();
                            }
                        }
                    }
                }
            });
            adapter.notifyDataSetChanged();
            // This screen shows a back button in place of the logout button.
            findViewById(R.id.kiosklogout_btn).setVisibility(View.GONE);
            findViewById(R.id.kioskback_btn).setVisibility(View.VISIBLE);
            int kioskMenuGroupType = KioskSession.getSelectedMenuGroupTypeCD();
            // Group types 3, 4 and 5 each show their own category icon, and any other type shows
            // the all-categories icon.
            if (kioskMenuGroupType == 3) {
                findViewById(R.id.kioskmenu_icon_bevs).setVisibility(View.VISIBLE);
            } else if (kioskMenuGroupType == 4) {
                findViewById(R.id.kioskmenu_icon_starters).setVisibility(View.VISIBLE);
            } else if (kioskMenuGroupType == 5) {
                findViewById(R.id.kioskmenu_icon_mains).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.kioskmenu_icon_allcats).setVisibility(View.VISIBLE);
            }
            // turn on the kiosk inactivity tracking
            ((OEZCloudPOSApplication)getApplicationContext()).setKioskInactivityTracking(true);
            // set up the kiosk alerts
            setKioskAlerts();
            ((OEZCloudPOSApplication)getApplicationContext()).updateTimestamp(30000L);
            //set up the system permissions .. if they havent been set up already
            if(checkPermission(PERMISSIONS_SYSTEM_WRITE_SETTINGS) == false) {
                requestPermission(PERMISSIONS_SYSTEM_WRITE_SETTINGS);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreate, so the cart values are set
        // whenever this screen returns to the foreground.
        this.setKioskCartValues();
    }

    // Invoked when the user selects one of the menu items off a popup list
    // the view's tag holds the code of the selected item
    @Override
    public void processMenuItemLinkBean(View v) {
        // Selections are ignored unless this activity opened the popup. The popup is closed before
        // the item is loaded.
        if (listMenuLinkDialog != null) {
            listMenuLinkDialog.dismissDialog();
            // The tag must hold a boxed Long item code; any other type fails this cast.
            long itemCD = (Long)v.getTag();
            // The item is loaded fresh from the database, and a missing code leaves the popup
            // closed with nothing added.
            CloudMenuItemWSBean menuItemWSBean = sqlDatabaseHelper.getMenuItemByPrimaryKey(itemCD, true);
            if (menuItemWSBean != null) {
                int currentMenuGroupCD = getKioskMenuGroupCD();
                if (currentMenuGroupCD == KIOSK_GROUPCD_SUGGESTIONS) {
                    menuItemWSBean.getCartBean().setIsOrderSuggestion(true);
                }
                // count the modifiers of the selected item
                long countModifiers = sqlDatabaseHelper.getMenuModifierGroupCountMenuItemCD(menuItemWSBean.getMenuItemCD(), true);
                // With no modifier groups the item goes straight into the cart. Otherwise the
                // modifier screen opens with showModsOnLoad set to true, unlike a grid tap, which
                // does not set it.
                if (countModifiers == 0) {
                    ApplicationSession.getInstance().addContentsToCart(menuItemWSBean);
                    animateCartAdd(null);
                } else {
                    // show the modifiers
                    ApplicationSession.getInstance().setCurrentMenuItemWSBean(menuItemWSBean);
                    // pass through to detailed description / modifier
                    Intent transferIntent = new Intent(KioskMenuItemsActivity.this, KioskMenuDetailsModifierActivity.class);
                    transferIntent.putExtra("menugroupbannerimage", bannerImage);
                    transferIntent.putExtra("menugroupcd", getIntent().getIntExtra("menugroupcd", 0));
                    transferIntent.putExtra("menugroupname", getIntent().getStringExtra("menugroupname"));
                    transferIntent.putExtra("showModsOnLoad", true);
                    startActivity(transferIntent);
                    overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.fadeout_anim_slow);
                    finish();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The popup is dismissed on destroy, whether or not a selection already dismissed it.
        if (listMenuLinkDialog != null) {
            listMenuLinkDialog.dismissDialog();
        }
    }

}
