package com.calnono.pos.handheld;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calnono.pos.cloud.application.OEZCloudPOSApplication;
import com.calnono.pos.cloud.database.SQLDatabaseHelper;
import com.calnono.pos.cloud.image.FileSystemImageLoader;
import com.calnono.pos.cloud.payment.ECMCreditCardTokenRequestResponse;
import com.calnono.pos.cloud.services.CloudCartOrderHeaderWSBean;
import com.calnono.pos.cloud.services.CloudDiningLayoutBean;
import com.calnono.pos.cloud.services.CloudDiningTableBean;
import com.calnono.pos.cloud.services.CloudOrderHeaderWSBean;
import com.calnono.pos.cloud.services.CloudServicesService;
import com.calnono.pos.cloud.services.DiningGraphicResourceLkup;
import com.calnono.pos.cloud.services.DiningLayoutParams;
import com.calnono.pos.cloud.services.VectorCloudDiningLayoutBean;
import com.calnono.pos.cloud.services.WebServiceConnector;
import com.calnono.pos.cloud.utils.AbsoluteLayout;
import com.calnono.pos.cloud.utils.ApplicationSession;
import com.calnono.pos.cloud.utils.GenericCustomDialogKiosk;
import com.calnono.pos.cloud.utils.MobileCheckbookUtils;
import com.calnono.pos.cloud.utils.MobileUtils;
import com.calnono.pos.cloud.utils.PorterShapeImageView;
import com.calnono.pos.cloud.utils.SecurityCallbackInterface;
import com.calnono.pos.cloud.utils.SecurityRequestResultBean;
import com.calnono.pos.cloud.utils.SecurityUtils;
import com.calnono.pos.cloud.utils.StationConfigSession;
import com.calnono.pos.cloud.utils.ViewUtils;
import com.calnono.pos.customviews.GuestCountAdapter;
import com.calnono.pos.customviews.OrdersGridViewAdapter;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.StringTokenizer;
import java.util.TreeMap;

/**
 * Shows the dining layout picked from vBeans, either as a floor plan of positioned tables and
 * decorations or as a grid of open tabs. From here it starts a new dine-in order or recalls an
 * existing one.
 */
public class DiningGraphicalLayoutActivity extends BasicActivity {
    private GenericCustomDialogKiosk alert = null;
    private LinearLayout parentContainerView;
    private LayoutInflater inflater = null;
    private int selectedBeanIndex = -1;
    private VectorCloudDiningLayoutBean vBeans;
    /**
     * A load factor of 1 lets these maps hold 20 entries before they resize.
     */
    private Map<Integer, CloudDiningTableBean> mapTables = new HashMap<Integer, CloudDiningTableBean>(20, 1);
    private ECMCreditCardTokenRequestResponse ccTokenResponse;
    private Map<Long, CloudOrderHeaderWSBean> mapTableOrders = new HashMap<Long, CloudOrderHeaderWSBean>(20, 1);
    /**
     * A TreeMap keeps tab orders sorted by key when they are handed to the grid adapter.
     */
    private Map<Long, CloudOrderHeaderWSBean> mapTabOrders = new TreeMap<Long, CloudOrderHeaderWSBean>();
    private TextView layoutTitle;
    private GridView rootTabsLayout;
    public CloudOrderHeaderWSBean selectedCloudOrderBean;
    public CloudDiningTableBean selectedTableBean;
    private TableClickListener buttonClickListener;
    private SQLDatabaseHelper sqlDatabaseHelper;
    private int colorDefaultPrintedColor = Color.parseColor("#008800");
    private int colorItemsOnHold = Color.parseColor("#FF0000");
    private int colorDefaultStroke = Color.parseColor("#4c4c4c");
    private String tableTemplate1 = "<html><b><big>{0}</big></b></html>";
    private String tableTemplate3 = "<html><b><big>{0}</big></b><br><font color='#0000FF'>{1}</font></html>";
    private boolean cancelThread = false;
    private OrdersGridViewAdapter tabsViewAdapter;
    private AbsoluteLayout root;

    private class GuestCountDialogListener implements AdapterView.OnItemClickListener {
        private String tabName;

        private GuestCountDialogListener() {
        }

        private GuestCountDialogListener(String tabName) {
            this.tabName = tabName;
        }

        @Override
        public void onItemClick(AdapterView<?> arg0, View v, int i, long index) {
            // The dialog is closed and cleared before the order starts, because setDineInSettings
            // finishes this activity.
            alert.dismiss();
            alert = null;

            // List positions start at 0, so the first row means 1 guest.
            setDineInSettings((int) (i + 1), this.tabName);
        }
    }

    /**
     * Displays the selected dining layout
     */
    public void displaySelectedLayout(final View anchorView) {
        try {
            //Check for an empty dining layout
            if (this.vBeans == null || this.vBeans.size() == 0) {
                //Display a message notification indicating that tables must be added...
                layoutTitle.setText(getString(R.string.dining_layout_title));
                GenericCustomDialogKiosk alert = new GenericCustomDialogKiosk(this, getString(R.string.dining_layout_err_size), true);
                alert.setTitle(getString(R.string.notification));
                alert.setCustomIcon(R.drawable.info_icon);
                alert.showTimedDialog(15);

                // With no layouts, the title is reset and every drawn element is detached and
                // removed so no stale tables stay clickable.
                rootTabsLayout.invalidate();
                MobileUtils.removeListenersTraverseTree(root);
                root.removeAllViews();
                root.invalidate();
                return;
            }

            if (sqlDatabaseHelper == null) {
                sqlDatabaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
            }

            // selectedBeanIndex must point into vBeans before this runs. A bad index throws and is
            // only logged by the outer catch. The chosen layout is persisted before the tab view
            // check, so the tab view is remembered too.
            StationConfigSession.getStationDetailsBean().diningGraphicsLayoutCD = ((CloudDiningLayoutBean) vBeans.get(selectedBeanIndex)).transCode;
            StationConfigSession.persistStationBean();

            layoutTitle.setText(((CloudDiningLayoutBean) vBeans.get(selectedBeanIndex)).diningLayoutName);
            // A layout with transCode 0 is the tab list rather than a graphic floor plan.
            if (((CloudDiningLayoutBean) vBeans.get(selectedBeanIndex)).transCode == 0) {
                processTabViewLayout();
                return;
            }
            rootTabsLayout.setVisibility(View.GONE);
            root.setVisibility(View.VISIBLE);

            //Display graphic layout.
            String template = ((CloudDiningLayoutBean) vBeans.get(selectedBeanIndex)).layoutTemplate;
            String bgImage = ((CloudDiningLayoutBean) vBeans.get(selectedBeanIndex)).background;
            View tableView = null;
            // Fall back to the default background when no image is named or it cannot be loaded.
            if (bgImage != null && bgImage.trim().length() > 0) {
                Bitmap bmap = (Bitmap) FileSystemImageLoader.getInstance().retrieveImageFromFileSystem(bgImage, this, false);
                if (bmap != null) {
                    parentContainerView.setBackground(new BitmapDrawable(getResources(), bmap));
                } else {
                    parentContainerView.setBackgroundResource(R.drawable.background_login4);
                }
            } else {
                parentContainerView.setBackgroundResource(R.drawable.background_login4);
            }

            //Determine if we perform a horizontal or vertical flip on the layout...
            if (sqlDatabaseHelper == null) {
                sqlDatabaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
            }
            DiningLayoutParams diningParams = sqlDatabaseHelper.getDiningLayoutParams(((CloudDiningLayoutBean) vBeans.get(selectedBeanIndex)).transCode);
            boolean fliphorizontal = false;
            boolean flipvertical = false;
            if (diningParams != null) {
                fliphorizontal = diningParams.flipHorizontal == 1;
                flipvertical = diningParams.flipVertical == 1;
            }

            int maxScreenWidthPx = Resources.getSystem().getDisplayMetrics().widthPixels;
            int maxScreenHeightPx = Resources.getSystem().getDisplayMetrics().heightPixels;
            // Each template line is semicolon-separated:
            // type;id;sectionId;width;height;xpos;ypos;shape_id;image_id;color;rotate;porter_shape;z_order;visible.
            // A line with too few fields or a non-numeric field throws and is skipped by the
            // per-line catch, so that element is not drawn.
            Scanner s = new Scanner(template);
            while (s.hasNextLine()) {
                try {
                    StringTokenizer st = new StringTokenizer(s.nextLine(), ";");
                    String type = st.nextToken();
                    int id = Integer.parseInt(st.nextToken());
                    int sectionId = Integer.parseInt(st.nextToken());
                    int width = Integer.parseInt(st.nextToken());
                    int height = Integer.parseInt(st.nextToken());
                    int xpos = Integer.parseInt(st.nextToken());
                    int ypos = Integer.parseInt(st.nextToken());
                    int shape_id = Integer.parseInt(st.nextToken());
                    int image_id = Integer.parseInt(st.nextToken());
                    int color = Integer.parseInt(st.nextToken());
                    int rotate = Integer.parseInt(st.nextToken());
                    int porter_shape = Integer.parseInt(st.nextToken());
                    int z_order = Integer.parseInt(st.nextToken());
                    String s_visible = st.nextToken();
                    int visible = Integer.parseInt(s_visible);
                    //Map the shape and image numbers to drawable resources, skip unknown ones
                    if (shape_id != 0) {
                        Integer resource_id_from_server = DiningGraphicResourceLkup.lookupGraphicMap.get(shape_id);
                        if (resource_id_from_server == null) {
                            continue;
                        }
                        shape_id = resource_id_from_server;
                    }
                    if (image_id != 0) {
                        Integer resource_id_from_server = DiningGraphicResourceLkup.lookupGraphicMap.get(image_id);
                        if (resource_id_from_server == null) {
                            continue;
                        }
                        image_id = resource_id_from_server;
                    }

                    boolean isTable = type.equalsIgnoreCase("table");

                    // Determine type of view to be created from widget type
                    if (isTable) {
                        //If the type is "table", create a TextView
                        tableView = new TextView(this);
                        // Only tables respond to taps. Decorations are not clickable.
                        tableView.setOnClickListener(buttonClickListener);
                    } else {
                        // If the type is a "decoration", create PorterShapeImageView
                        tableView = new PorterShapeImageView(this);
                    }
                    if (isTable) {
                        tableView.setBackgroundResource(shape_id);
                    }

                    // Mirror the element inside the full screen width so it stays in place when
                    // the container is flipped with scaleX -1. For example, with a width of 1080,
                    // xpos 100 and width 200, the new xpos is 1080 - 300 = 780. The scale is set
                    // again on every line, with the same value each time.
                    if (fliphorizontal) {
                        xpos = maxScreenWidthPx - (xpos + width);
                        parentContainerView.setScaleX(-1);
                    } else {
                        parentContainerView.setScaleX(1);
                    }

                    if (flipvertical) {
                        // Vertical mirroring also subtracts a fixed 90 pixels. For example, with a
                        // height of 1920, ypos 100 and height 150, the new ypos is 1920 - (100 +
                        // 150 + 90) = 1580.
                        ypos = maxScreenHeightPx - (ypos + height + 90);
                        parentContainerView.setScaleY(-1);
                    } else {
                        parentContainerView.setScaleY(1);
                    }


                    // Apply table attributes to TextView
                    //If this view represents a table:
                    if (isTable) {
                        // Template ids are looked up in mapTables, and open orders in
                        // mapTableOrders by the table's tableCD.
                        final CloudDiningTableBean tableBean = mapTables.get(id);
                        //Skip tables that are no longer known
                        if (tableBean != null && tableBean.getIsEnabled()) {
                            //Set table ID
                            tableView.setTag(tableBean);
                            ((TextView) tableView).setGravity(Gravity.CENTER);

                            ((TextView) tableView).setText(Html.fromHtml(MessageFormat.format(tableTemplate1, tableBean.getTableID())));
                            ((TextView) tableView).setTypeface(Typeface.DEFAULT_BOLD);

                            final long tableCD = tableBean.getTableCD();
                            if (!this.mapTableOrders.containsKey(tableCD)) {
                                //No open order, use the default table colors
                                GradientDrawable tableShape = (GradientDrawable) tableView.getBackground();
                                tableShape.setColor(Color.parseColor("#ededed"));
                                tableShape.setStroke(2, colorDefaultStroke);
                            } else {
                                //The table has an open order, color it accordingly
                                if (this.mapTableOrders.containsKey(tableCD)) {
                                    CloudOrderHeaderWSBean orderBean = this.mapTableOrders.get(tableCD);
                                    try {
                                        GradientDrawable tableShape = (GradientDrawable) tableView.getBackground();
                                        //Set border to default color.
                                        tableShape.setStroke(2, colorDefaultStroke);

                                        if (orderBean.getOccupiedTableColor() != null) {
                                            // Colors may arrive without a leading '#', for example
                                            // "b2cddf" becomes "#b2cddf". The prefixed value is
                                            // written back to the bean, so later redraws do not
                                            // add it again. A color that cannot be parsed throws
                                            // into the catch below after the default stroke is
                                            // already set.
                                            if (!orderBean.getOccupiedTableColor().startsWith("#")) {
                                                orderBean.setOccupiedTableColor("#" + orderBean.getOccupiedTableColor());
                                            }

                                            tableShape.setColor(Color.parseColor(orderBean.getOccupiedTableColor()));
                                        } else
                                            tableShape.setColor(Color.parseColor("#b2cddf"));

                                        //Highlight items on hold or a printed receipt
                                        if (orderBean.getTransCode() > 0 && !orderBean.getKitchenAllItemsPrinted()) {
                                            tableShape.setStroke(6, colorItemsOnHold);
                                        } else if (orderBean.getTransCode() > 0 && !this.mapTableOrders.containsKey(tableCD + 10000000L)) {
                                            if (orderBean.receiptPrintedTimestamp > orderBean.getUpdateTimeStamp())
                                                tableShape.setStroke(6, colorDefaultPrintedColor);
                                        }
                                    } catch (Exception err) {
                                        err.printStackTrace();
                                    }

                                    // A second entry keyed at tableCD + 10000000 replaces the time
                                    // and server text with "MUL". The same key also turns off the
                                    // receipt-printed highlight above.
                                    if (this.mapTableOrders.containsKey(tableCD + 10000000L)) {
                                        ((TextView) tableView).setText("MUL");
                                    } else {
                                        String timeCounter = MobileUtils.getCurrentWaitedTimeAsString(orderBean.getOrderDateAsLong(), false);

                                        // Only tables at least 75 pixels high get the three-line
                                        // label. Smaller ones show just the table ID.
                                        if (height >= 75) {
                                            ((TextView) tableView).setText(Html.fromHtml(MessageFormat.format(tableTemplate3, tableBean.getTableID(), timeCounter, ViewUtils.getInitials(orderBean.getServerName()))));
                                        } else {
                                            ((TextView) tableView).setText(Html.fromHtml(MessageFormat.format(tableTemplate1, tableBean.getTableID(), timeCounter)));
                                        }
                                    }
                                }

                            }
                        } else {
                            // A known but disabled table is still drawn, with its shape and click
                            // listener, but with no tag or label. Only tables missing from
                            // mapTables are left out.
                            if (tableBean == null) continue;
                        }
                    }

                    if (visible == 1) {
                        tableView.setVisibility(View.VISIBLE);
                    } else {
                        tableView.setVisibility(View.GONE);
                    }

                    // Size and position the view
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
                    params.setMargins(xpos, ypos, 0, 0);
                    tableView.setLayoutParams(params);
                    tableView.setRotation(rotate);

                    // Apply shape details if specified
                    if (image_id > 0) {
                        if (tableView instanceof PorterShapeImageView) {
                            ((PorterShapeImageView) tableView).setShape(shape_id);
                            ((ImageView) tableView).setImageResource(image_id);
                        }
                    } else {
                        if (tableView instanceof ImageView) {
                            if (tableView instanceof PorterShapeImageView && porter_shape == 1) {
                                ((PorterShapeImageView) tableView).setShape(shape_id);
                            } else {
                                ((ImageView) tableView).setBackgroundResource(shape_id);
                            }
                        }
                    }
                    // If color is defined, apply color
                    if (!isTable && image_id <= 0 && porter_shape == 1 && !(tableView instanceof TextView)) {
                        if (tableView instanceof PorterShapeImageView) {
                            ((ImageView) tableView).setImageDrawable(new ColorDrawable(color));
                        } else {
                            ((GradientDrawable) tableView.getBackground()).setColor(color);
                        }
                    }
                    // Add the view to the layout root
                    root.addView(tableView);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            s.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void processTabViewLayout() {
        if (sqlDatabaseHelper == null) {
            sqlDatabaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
        }

        parentContainerView.setBackgroundResource(R.drawable.background_login4);
        int maxScreenWidthPx = Resources.getSystem().getDisplayMetrics().widthPixels;
        // Each grid column is about 175 pixels wide, for example 1080 / 175 = 6 columns.
        rootTabsLayout.setNumColumns((int) maxScreenWidthPx / 175);
        tabsViewAdapter.setOrders(this.mapTabOrders, false);
        tabsViewAdapter.notifyDataSetChanged();
        root.setVisibility(View.GONE);
        rootTabsLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.cancelThread = true;
    }


    /**
     * With no selected order, an authorized employee starts a new order for the selected table.
     * Otherwise the selected order is recalled, and RetrieveOrderTask handles the reply.
     */
    public void executeMoreWebService() {
        if (this.selectedCloudOrderBean == null) {
            if (sqlDatabaseHelper == null) {
                sqlDatabaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
            }

            try {
                this.selectedTableBean.setDiningSectionName(sqlDatabaseHelper.getDiningSectionName(this.selectedTableBean.getDiningSectionCD()));
            } catch (Exception err) {
                Log.e("Table Graphic Error", err.getMessage());
            }


            SecurityUtils.isEmployeeAuthorized(this, 1, new SecurityCallbackInterface() {
                @Override
                public void finishedExecution(SecurityRequestResultBean bean) {
                    if (bean.isSuccess()) {
                        // Tables seating more than one guest ask for a guest count. Single-seat
                        // tables go straight to one guest.
                        if (DiningGraphicalLayoutActivity.this.selectedTableBean.getSeatCapacity() > 1) {
                            showGuestCountDialog(null);
                        } else {
                            setDineInSettings(1, null);
                        }
                    }
                }
            });
        } else {
            CloudServicesService cloudServices;

            try {
                cloudServices = WebServiceConnector.getWebServiceConnector(this, true);

                cloudServices.setEventHandler(new RetrieveOrderTask());
                cloudServices.setTimeOut(30);

                cloudServices.recallOrderAsync(selectedCloudOrderBean.getTransCode(), null);
            } catch (Exception err) {
                err.printStackTrace();
            }
        }
    }

    public void showGuestCountDialog(String tabName) {
        //Ask for the number of guests
        alert = new GenericCustomDialogKiosk(this);
        View layout = inflater.inflate(R.layout.guest_dialog_listview, null);
        ListView lv = (ListView) layout.findViewById(R.id.customer_addr_rows);
        alert.setID("diningsection");
        lv.setAdapter(new GuestCountAdapter(this));
        lv.setOnItemClickListener(new GuestCountDialogListener(tabName));
        alert.setTitle(getString(R.string.dinein_choose_guests));
        alert.hideActionButtons();
        alert.setCustomContent(layout);
        alert.show();
        return;
    }

    /**
     * Builds a fresh cart for a dine-in order. A null tabName with a selected table binds the
     * order to that table. Otherwise it becomes a tab with the section "TAB" and tableCD 0.
     */
    private void setDineInSettings(int seats, String tabName) {
        //Start a background sync here.
        ((OEZCloudPOSApplication) getApplicationContext()).executeBackgroundSync();
        // The cart is cleared first so nothing from an earlier order carries over into the new
        // header.
        ApplicationSession.getInstance().clearCart();
        CloudCartOrderHeaderWSBean cloudCartOrderHeaderBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
        cloudCartOrderHeaderBean.setNumberOfSeats(seats);
        String diningSectionName;
        long tableCD;
        String tableName;

        if (tabName == null && this.selectedTableBean != null) {
            diningSectionName = this.selectedTableBean.getDiningSectionName();
            tableCD = this.selectedTableBean.getTableCD();
            tableName = this.selectedTableBean.getTableID();
        } else {
            diningSectionName = "TAB";
            tableCD = 0;
            tableName = tabName;
        }


        cloudCartOrderHeaderBean.setDiningSectionName(diningSectionName);
        cloudCartOrderHeaderBean.setTableCD(tableCD);
        cloudCartOrderHeaderBean.setTableName(tableName);
        cloudCartOrderHeaderBean.setOrderType(3);
        cloudCartOrderHeaderBean.setOrderStartTimeMilliseconds(System.currentTimeMillis());
        cloudCartOrderHeaderBean.setTicketNumber(0L);

        // A card token captured earlier is copied onto the new order header.
        if (ccTokenResponse != null) {
            cloudCartOrderHeaderBean.tokenCCCardHolderName = ccTokenResponse.tokenCCCardHolderName;
            cloudCartOrderHeaderBean.tokenCCCardType = ccTokenResponse.tokenCCCardType;
            cloudCartOrderHeaderBean.tokenCCLast4Digits = ccTokenResponse.tokenCCLast4Digits;
            cloudCartOrderHeaderBean.tokenCCValue = ccTokenResponse.tokenCCValue;
            cloudCartOrderHeaderBean.tokenCCExpDate = ccTokenResponse.tokenCCExpDate;
        }

        MobileCheckbookUtils.setAndGetSurcharges(cloudCartOrderHeaderBean, sqlDatabaseHelper.getSystemAttributes(), true);
        // The cart is saved before OrderActivity starts, and this activity finishes so Back does
        // not return to the layout.
        ApplicationSession.getInstance().persistToFileSystem();

        Intent intent = new Intent(this, OrderActivity.class);
        this.startActivity(intent);
        this.overridePendingTransition(R.anim.fadein_anim, R.anim.fadeout_anim);
        this.finish();
    }

}
