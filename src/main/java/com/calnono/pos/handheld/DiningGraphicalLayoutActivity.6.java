package com.calnono.pos.handheld;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.calnono.pos.cloud.application.OEZCloudPOSApplication;
import com.calnono.pos.cloud.database.SQLDatabaseHelper;
import com.calnono.pos.cloud.model.StationDetailsBean;
import com.calnono.pos.cloud.services.CloudDiningLayoutBean;
import com.calnono.pos.cloud.services.CloudDiningTableBean;
import com.calnono.pos.cloud.services.CloudOrderHeaderWSBean;
import com.calnono.pos.cloud.services.DiningLayoutParams;
import com.calnono.pos.cloud.services.VectorCloudDiningLayoutBean;
import com.calnono.pos.cloud.utils.AbsoluteLayout;
import com.calnono.pos.cloud.utils.GenericCustomDialogKiosk;
import com.calnono.pos.cloud.utils.MobileUtils;
import com.calnono.pos.cloud.utils.SecurityCallbackInterface;
import com.calnono.pos.cloud.utils.SecurityRequestResultBean;
import com.calnono.pos.cloud.utils.SecurityUtils;
import com.calnono.pos.cloud.utils.StationConfigSession;
import com.calnono.pos.customviews.GenericDialogListViewAdapter;
import com.calnono.pos.customviews.GenericDialogRow;
import com.calnono.pos.customviews.GenericDialogRowInterface;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class DiningGraphicalLayoutActivity extends BasicActivity {
    private DiscountUIDelagator discountDelegator;
    private AbsoluteLayout root;
    private GridView rootTabsLayout;
    private SQLDatabaseHelper sqlDatabaseHelper;
    private VectorCloudDiningLayoutBean vBeans;
    /**
     * -1 means no layout chosen yet. The flip actions index vBeans with it, so a layout must be
     * selected first.
     */
    private int selectedBeanIndex = -1;
    /**
     * Keyed by tableCD. A second key of tableCD + 10000000 flags tables with more than one order,
     * so two keys can exist per table.
     */
    private Map<Long, CloudOrderHeaderWSBean> mapTableOrders = new HashMap<Long, CloudOrderHeaderWSBean>(20, 1.0f);
    private int colorDefaultTable = Color.parseColor("#ededed");
    private int colorDefaultPrintedColor = Color.parseColor("#008800");
    private int colorItemsOnHold = Color.parseColor("#FF0000");
    private int colorDefaultStroke = Color.parseColor("#4c4c4c");
    /**
     * {0} is the table ID.
     */
    private String tableTemplate1 = "<html><b><big>{0}</big></b></html>";
    /**
     * {0} is the table ID and {1} the waited time.
     */
    private String tableTemplate3 = "<html><b><big>{0}</big></b><br><font color='#0000FF'>{1}</font></html>";

	/**
	 * Builds the view-switch menu. Rows are routed by their tag string, and a second "advanced"
	 * list holds the layout flip and setup actions.
	 */
	public void processSwitchView(View view) {

        StationDetailsBean sd = StationConfigSession.getStationDetailsBean();
        List<GenericDialogRowInterface> mainList = new ArrayList<GenericDialogRowInterface>();
        List<GenericDialogRowInterface> list = new ArrayList<GenericDialogRowInterface>();
        mainList.add(new GenericDialogRow(getString(R.string.recall_switch_view3), R.drawable.icons_allopenorders, "all"));

		// Dine-in views are offered only when the station accepts dine-in; delivery views only
		// when it accepts delivery.
		if (sd.getAcceptDineIn()) {
            mainList.add(new GenericDialogRow(getString(R.string.recall_switch_view1), R.drawable.ordertype_dinein, "dinein"));
            mainList.add(new GenericDialogRow(getString(R.string.recall_switch_view1b), R.drawable.icons_graphicaltable, "dineingv"));
            mainList.add(new GenericDialogRow(getString(R.string.recall_switch_view1c), R.drawable.icons_seatqueue, "dineinsq"));
		}
		if (sd.getAcceptDelivery()) {
            mainList.add(new GenericDialogRow(getString(R.string.recall_switch_view2), R.drawable.icons_speedometer, "delivery"));
            mainList.add(new GenericDialogRow(getString(R.string.recall_switch_view2a), R.drawable.icons_waymarker, "deliverymap"));
		}

        mainList.add(new GenericDialogRow(getString(R.string.misc_advanced), R.drawable.icons_gear, "advanced"));
        list.add(new GenericDialogRow(getString(R.string.dining_layout_setup_fh), R.drawable.icons_fliphorizontal, "fh"));
        list.add(new GenericDialogRow(getString(R.string.dining_layout_setup_fv), R.drawable.icons_flipverticall, "fv"));
        list.add(new GenericDialogRow(getString(R.string.dining_layout_setup_title), R.drawable.icons_gear, "setup"));
        list.add(new GenericDialogRow(getString(R.string.Cancel), R.drawable.icons_cancel, "cancel"));
        mainList.add(new GenericDialogRow(getString(R.string.Cancel), R.drawable.icons_cancel, "cancel"));
        final GenericCustomDialogKiosk dialog = new GenericCustomDialogKiosk(this, mainList, getString(R.string.recall_switch_view_title));
        dialog.setListView2(new GenericDialogListViewAdapter(DiningGraphicalLayoutActivity.this, list));
        dialog.setListViewOnClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                View tv = view.findViewById(R.id.generic_dialog_text);
                String tag = (String) tv.getTag();
                if (tag.equalsIgnoreCase("ds")) {
                    dialog.dismissDialog();
                    long size = vBeans.size();
                    if (size == 0) {
                        return;
                    }
                    List<GenericDialogRowInterface> list = new ArrayList<GenericDialogRowInterface>();
                    for (int i = 0; i < size; i++) {
                        CloudDiningLayoutBean bean = (CloudDiningLayoutBean) vBeans.get(i);
                        String name = bean.diningLayoutName;
                        list.add(new GenericDialogRow(name, R.drawable.icons_graphicaltable));
                    }
                    String sCancel = DiningGraphicalLayoutActivity.this.getString(R.string.Cancel);
                    list.add(new GenericDialogRow(sCancel, R.drawable.icons_cancel));
                    String title = getString(R.string.dining_layout_setup_select_title);
                    final GenericCustomDialogKiosk dialog2 = new GenericCustomDialogKiosk(DiningGraphicalLayoutActivity.this, list, title);
                    dialog2.setListViewOnClickListener(new AdapterView.OnItemClickListener() {

                        public void onItemClick(AdapterView<?> parent, View view,
                                                final int position, long id) {

                            dialog2.dismissDialog();

                            // Rows up to the layout count are layouts. The trailing Cancel row
                            // logs out instead.
                            if (position < vBeans.size()) {
                                selectedBeanIndex = position;
                                // Listeners are removed before the views are cleared. The selected
                                // layout is then rebuilt from scratch.
                                DiningGraphicalLayoutActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        rootTabsLayout.invalidate();
                                        MobileUtils.removeListenersTraverseTree(root);
                                        root.removeAllViews();
                                        root.invalidate();
                                        displaySelectedLayout(null);
                                    }
                                });
                            } else {
                                processLogout(null);
                            }
                        }
                    });
                    // Dismissing the layout picker logs out, the same as choosing Cancel.
                    dialog2.setDismissDialogListener(new View.OnClickListener() {

                        public void onClick(View v) {
                            dialog2.dismissDialog();
                            processLogout(null);
                        }

                    });
                    dialog2.show();
                } else if (tag.equalsIgnoreCase("dinein")) {
                    dialog.dismissDialog();
                    OEZCloudPOSApplication app = (OEZCloudPOSApplication) getApplicationContext();
                    app.executeBackgroundSync();
                    Intent intent = new Intent(DiningGraphicalLayoutActivity.this, DiningActivity.class);

                    startActivity(intent);
                    overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.fadeout_anim_slow);
                    DiningGraphicalLayoutActivity.this.finish();
                }else if (tag.equalsIgnoreCase("dineingv")) {
                    dialog.dismissDialog();
                    OEZCloudPOSApplication app = (OEZCloudPOSApplication) getApplicationContext();
                    app.executeBackgroundSync();
                }else if (tag.equalsIgnoreCase("dineinsq")) {
                    dialog.dismissDialog();
                    OEZCloudPOSApplication app = (OEZCloudPOSApplication) getApplicationContext();
                    app.executeBackgroundSync();
                    Intent intent = new Intent(DiningGraphicalLayoutActivity.this, WaitingActivity.class);
                    intent.putExtra("referrer", 3);
                    startActivity(intent);
                    overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.fadeout_anim_slow);
                    DiningGraphicalLayoutActivity.this.finish();
                } else if (tag.equalsIgnoreCase("delivery")) {
                    dialog.dismissDialog();
                    OEZCloudPOSApplication app = (OEZCloudPOSApplication) getApplicationContext();
                    app.executeBackgroundSync();


                    // The delivery screen opens only if the employee passes the check. On failure
                    // this activity stays open.
                    SecurityUtils.isEmployeeAuthorized(DiningGraphicalLayoutActivity.this, 122, new SecurityCallbackInterface() {

                        public void finishedExecution(SecurityRequestResultBean resultBean) {
                            if (resultBean.isSuccess()) {
                                Intent intent = new Intent(DiningGraphicalLayoutActivity.this, DeliveryActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                                overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.fadeout_anim_slow);
                                DiningGraphicalLayoutActivity.this.finish();
                            }
                        }
                    });
                } else if (tag.equalsIgnoreCase("deliverymap")) {
                    dialog.dismissDialog();

                    // Unlike the other views, the map is opened without a background sync.
                    Intent intent = new Intent(DiningGraphicalLayoutActivity.this, DeliveryMapActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("referer", "delivery");
                    startActivity(intent);
                    overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.fadeout_anim_slow);
                    DiningGraphicalLayoutActivity.this.finish();

                } else if (tag.equalsIgnoreCase("all")) {
                    dialog.dismissDialog();
                    OEZCloudPOSApplication app = (OEZCloudPOSApplication) getApplicationContext();
                    app.executeBackgroundSync();
                    Intent intent = new Intent(DiningGraphicalLayoutActivity.this, RecallActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.fadeout_anim_slow);
                    DiningGraphicalLayoutActivity.this.finish();
                } else if (tag != null && tag.indexOf("advanced") >= 0) {
                    // Switches the dialog to the advanced list without dismissing it.
                    dialog.showList2(true);
                } else {
                    dialog.dismissDialog();
                }
            }
        });
        dialog.setListView2OnClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                View tv = view.findViewById(R.id.generic_dialog_text);
                String tag = (String) tv.getTag();
                // Flipping toggles the stored flag between 0 and 1 for the selected layout. The
                // layout is then redrawn with the new setting, and the dialog stays open.
                if (tag.equals("fh")) {
                    if (sqlDatabaseHelper == null) {
                        sqlDatabaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
                    }

                    DiningLayoutParams params = sqlDatabaseHelper.getDiningLayoutParams(((CloudDiningLayoutBean) vBeans.get(selectedBeanIndex)).transCode);
                    boolean exists = true;

                    // With no saved row, a new one is created and exists is false, so the helper
                    // inserts rather than updates.
                    if (params == null) {
                        params = new DiningLayoutParams();
                        params.diningSectionCD = ((CloudDiningLayoutBean) vBeans.get(selectedBeanIndex)).transCode;
                        exists = false;
                    }
                    params.flipHorizontal = (params.flipHorizontal == 1 ? 0 : 1);
                    sqlDatabaseHelper.insertUpdateDiningSectionLayout(params, exists);
                    MobileUtils.removeListenersTraverseTree(root);
                    root.removeAllViews();
                    root.invalidate();
                    displaySelectedLayout(null);
                } else if (tag.equals("fv")) {
                    if (sqlDatabaseHelper == null) {
                        sqlDatabaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
                    }

                    DiningLayoutParams params = sqlDatabaseHelper.getDiningLayoutParams(((CloudDiningLayoutBean) vBeans.get(selectedBeanIndex)).transCode);
                    boolean exists = true;

                    if (params == null) {
                        params = new DiningLayoutParams();
                        params.diningSectionCD = ((CloudDiningLayoutBean) vBeans.get(selectedBeanIndex)).transCode;
                        exists = false;
                    }
                    params.flipVertical = (params.flipVertical == 1 ? 0 : 1);
                    sqlDatabaseHelper.insertUpdateDiningSectionLayout(params, exists);
                    MobileUtils.removeListenersTraverseTree(root);
                    root.removeAllViews();
                    root.invalidate();
                    displaySelectedLayout(null);
                } else if (tag.equalsIgnoreCase("setup")) {
                    dialog.dismissDialog();

                    Intent intent = new Intent(DiningGraphicalLayoutActivity.this, DiningGraphicalLayoutSetupActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.fadein_anim, R.anim.fadeout_anim);
                    DiningGraphicalLayoutActivity.this.finish();
                } else {
                    // Cancel in the advanced list returns to the main list.
                    dialog.showList2(false);
                }
            }

        });
        dialog.show();
    }

    /**
     * Restyles every table view in root from mapTableOrders. It changes only labels and colours,
     * so it can be rerun on each refresh without rebuilding the layout.
     */
    private void populateTables() {
        int max = root.getChildCount();

        for (int t = 0; t < max; t++) {
            View box = root.getChildAt(t);
            // Children without a table bean, and disabled tables, are left as drawn.
            if ((box.getTag() instanceof CloudDiningTableBean) == false) {
                continue;
            }

            CloudDiningTableBean bean = (CloudDiningTableBean) box.getTag();
            if (bean == null || bean.getIsEnabled() == false) {
                continue;
            }

            // Table views are assumed to be TextViews backed by a GradientDrawable. Any other view
            // type fails the casts.
            TextView tv = (TextView) box;
            tv.setGravity(Gravity.CENTER);


            // This default label is overwritten below when the table has an order.
            tv.setText(Html.fromHtml(MessageFormat.format(tableTemplate1, bean.getTableID())));
            tv.setTypeface(Typeface.DEFAULT_BOLD);

            long tableCD = bean.getTableCD();
            // The table's drawable is changed in place on every pass. A table whose order has gone
            // must be reset to the default fill and thin stroke, or it keeps the last order's
            // colours.
            if (mapTableOrders.containsKey(tableCD) == false) {
                GradientDrawable gd = (GradientDrawable) box.getBackground();
                gd.setColor(colorDefaultTable);
                gd.setStroke(2, colorDefaultStroke);
            } else if (mapTableOrders.containsKey(tableCD)) {
                CloudOrderHeaderWSBean job = mapTableOrders.get(tableCD);
                // A colour string Color.parseColor cannot read throws here. The table then keeps
                // the stroke set just above and is still labelled below.
                try {

                    GradientDrawable gd = (GradientDrawable) box.getBackground();
                    gd.setStroke(2, colorDefaultStroke);
                    if (job.getOccupiedTableColor() != null) {
                        // Color.parseColor needs a leading '#'. The prefix is stored back on the
                        // order so later passes see it already present.
                        if (job.getOccupiedTableColor().startsWith("#") == false) {
                            job.setOccupiedTableColor("#" + job.getOccupiedTableColor());
                        }
                        gd.setColor(Color.parseColor(job.getOccupiedTableColor()));
                    } else {
                        gd.setColor(Color.parseColor("#b2cddf"));
                    }

                    // a key of tableCD + 10000000 marks a table holding more than one order
                    if (job.getTransCode() > 0 && job.getKitchenAllItemsPrinted() == false) {
                        gd.setStroke(6, colorItemsOnHold);
                    } else if (job.getTransCode() > 0 && mapTableOrders.containsKey(tableCD + 10000000) == false && job.receiptPrintedTimestamp > job.getUpdateTimeStamp()) {
                        gd.setStroke(6, colorDefaultPrintedColor);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }


                // A table holding more than one order shows "MUL" instead of a wait time.
                if (mapTableOrders.containsKey(tableCD + 10000000)) {
                    tv.setText("MUL");
                } else {
                    String wait = MobileUtils.getCurrentWaitedTimeAsString(job.getOrderDateAsLong(), false);

                    // Tables at least 75 pixels tall get the two-line template with the wait time.
                    // Shorter ones get only the table ID, and MessageFormat ignores the extra
                    // argument.
                    if (box.getHeight() >= 75) {
                        tv.setText(Html.fromHtml(MessageFormat.format(tableTemplate3, bean.getTableID(), wait)));
                    } else {
                        tv.setText(Html.fromHtml(MessageFormat.format(tableTemplate1, bean.getTableID(), wait)));
                    }
                }


            }
        }
    }

    private long lastTouchUpdate = 0L;
    private boolean cancelThread = false;
    /**
     * Read from the station details when the activity object is created.
     */
    private long refreshRate = StationConfigSession.getStationDetailsBean().getRefreshRecallScreenTime(); //in milliseconds
    /**
     * While set, ticks keep running but never refresh.
     */
    private boolean pauseTouchThread = false; //pauses the auto refresh while set

    private void enableAutoRefresh() {
        // Refresh never runs more often than every 30 seconds. For example, a configured 10000 ms
        // becomes 30000 ms.
        if (refreshRate < 30000L) {
            refreshRate = 30000L;
        }

        Timer t = new Timer();
        TimerTask tt = new TimerTask() {
            @Override
            public void run() {
                // Setting cancelThread stops the task on its next tick.
                if (cancelThread) {
                    cancel();
                } else if (pauseTouchThread == false) {
                    // A tick skips the refresh if one happened within the last refreshRate
                    // milliseconds.
                    if (System.currentTimeMillis() - lastTouchUpdate > refreshRate) {
                        lastTouchUpdate = System.currentTimeMillis();

                        // This runs on the Timer's background thread, not the UI thread.
                        processRefresh(null);
                    }
                }
            }
        };

        // With no initial delay, the first tick refreshes at once, because lastTouchUpdate starts
        // at 0.
        t.schedule(tt, 0, refreshRate);
    }

    /**
     * Discount actions are delegated to discountDelegator, which must be set before these are
     * called.
     */
    public void processDiscountDone(View view) {
        discountDelegator.processDiscountDone(view);
    }

    public void processDiscountAction(View view) {
        discountDelegator.processDiscountAction(view);
    }

}
