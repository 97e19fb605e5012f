package com.calnono.pos.handheld;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;

import com.calnono.pos.cloud.application.OEZCloudPOSApplication;
import com.calnono.pos.cloud.image.FileSystemImageLoader;
import com.calnono.pos.cloud.image.ImageDownloaderExecutor;
import com.calnono.pos.cloud.model.StationDetailsBean;
import com.calnono.pos.cloud.services.CloudCartOrderHeaderWSBean;
import com.calnono.pos.cloud.services.CloudDiningLayoutBean;
import com.calnono.pos.cloud.services.CloudDiningTableBean;
import com.calnono.pos.cloud.services.CloudOrderHeaderWSBean;
import com.calnono.pos.cloud.services.VectorCloudDiningLayoutBean;
import com.calnono.pos.cloud.services.VectorCloudOrderHeaderWSBean;
import com.calnono.pos.cloud.services.WSDLServiceEvents;
import com.calnono.pos.cloud.utils.GenericCustomDialogKiosk;
import com.calnono.pos.cloud.utils.PrecisionProgressDialog;
import com.calnono.pos.cloud.utils.StationConfigSession;
import com.calnono.pos.customviews.GenericDialogRow;
import com.calnono.pos.customviews.GenericDialogRowInterface;
import com.calnono.pos.customviews.OrdersGridViewAdapter;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;

public class DiningGraphicalLayoutActivity extends BasicActivity
{
        private int yellowColor = Color.parseColor("#ffea00");
        /**
         * Stays -1 until a layout list is loaded; after that it is the index into vBeans of the
         * layout to show.
         */
        private int selectedBeanIndex = -1;
        private long lastTouchUpdate = 0;

        /**
         * Table orders are keyed by table code. A table's second and later orders go under the
         * code plus multiples of 10,000,000, so table 12 with three orders uses keys 12, 10000012
         * and 20000012. A table holds several orders exactly when the key code + 10,000,000 is
         * present.
         */
        private Map<Long,CloudOrderHeaderWSBean> mapTableOrders = new HashMap<Long,CloudOrderHeaderWSBean>(20, 1.0F);
        /**
         * Kept sorted by negated trans code, so tabs come out highest trans code first.
         */
        private Map<Long,CloudOrderHeaderWSBean> mapTabOrders = new TreeMap<Long,CloudOrderHeaderWSBean>();

        private boolean pauseTouchThread = false;
        private boolean recallingOrder = false;

        /**
         * Outline colors after a tap: green for a table with one order, red when kitchen items are
         * not all printed, grey otherwise.
         */
        private int colorDefaultPrintedColor = Color.parseColor("#008800");
        private int colorItemsOnHold = Color.parseColor("#FF0000");
        private int colorDefaultStroke = Color.parseColor("#4c4c4c");

        /**
         * With ticket 1234, order 56 and amount 12.5, this renders as "TICKET: 1234 (56) -
         * $12.50". The # patterns suppress grouping separators. Html.fromHtml followed by toString
         * drops the tags, leaving plain text for the dialog row.
         */
        private String ticketTemplate = "<html><b>TICKET:</b> {0,number,#} ({1,number,#}) - ${2,number,#0.00}</html>";

        private boolean processingLookupTask = false;
        private GenericCustomDialogKiosk alert = null;

        public CloudOrderHeaderWSBean selectedCloudOrderBean;
        public CloudDiningTableBean selectedTableBean;
        public GradientDrawable selectedTableShape;
        public CloudCartOrderHeaderWSBean selectedCloudCartOrderHeaderBean;

        private OrdersGridViewAdapter tabsViewAdapter;
        private VectorCloudDiningLayoutBean vBeans;


        /**
         * Handles taps in the guest-count list. tabName is passed on to setDineInSettings and
         * stays null with the no-argument constructor.
         */
        private class GuestCountDialogListener implements AdapterView.OnItemClickListener
        {
                private String tabName;

                private GuestCountDialogListener()
                {
                }

                private GuestCountDialogListener(String tabName)
                {
                        this.tabName = tabName;
                }

                public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                {
                        alert.dismiss();
                        alert = null;
                        // List positions start at 0, so the first row means one guest.
                        setDineInSettings(position + 1, tabName);
                }
        }


        /**
         * Handles a tap on a table or tab view: it flashes the outline, then selects the order and
         * fetches it. When the table holds several orders, the user first picks one from a dialog.
         */
        private class TableClickListener implements View.OnClickListener
        {
                public void onClick(final View myView)
                {
                        // create effect
                        GradientDrawable tableShape = (GradientDrawable)myView.getBackground();
                        // A brief yellow touch highlight, replaced by the timed task below.
                        tableShape.setStroke(2, yellowColor);

                        Timer timer = new Timer();
                        timer.schedule(new TimerTask()
                        {
                                public void run()
                                {
                                        // Timer tasks run on a background thread, so the drawable
                                        // is changed on the UI thread.
                                        runOnUiThread(new Runnable() {
                                                          @Override
                                                          public void run()
                                                          {
                                                                  // Runs 200 ms after the tap, by which time the
                                                                  // selection below has been made. Red at width 6
                                                                  // means the selected order has kitchen items not all
                                                                  // printed. Green at width 6 means the table holds a
                                                                  // single order. Otherwise the outline is grey at
                                                                  // width 2. A table with several orders gets grey as
                                                                  // well, because the picker path leaves
                                                                  // selectedCloudOrderBean null.
                                                                  if(selectedCloudOrderBean != null &&
                                                                     selectedCloudOrderBean.getTransCode() > 0 &&
                                                                     selectedCloudOrderBean.getKitchenAllItemsPrinted() == false)
                                                                  {
                                                                          ((GradientDrawable)myView.getBackground()).setStroke(6, colorItemsOnHold);
                                                                  } else
                                                                  if(selectedCloudOrderBean != null &&
                                                                     selectedTableShape != null &&
                                                                     selectedCloudOrderBean.getTransCode() > 0 &&
                                                                     mapTableOrders.containsKey(selectedCloudOrderBean.getTableCD() + 10000000L) == false)
                                                                  {
                                                                          ((GradientDrawable)myView.getBackground()).setStroke(6, colorDefaultPrintedColor);
                                                                  } else
                                                                  {
                                                                          ((GradientDrawable)myView.getBackground()).setStroke(2, colorDefaultStroke);
                                                                  }
                                                          }
                                                  });

                                // This is a one-shot task: it cancels itself once the restore has
                                // been posted.
                                cancel();
                        }
                        }, 200);
                        selectedTableShape = tableShape;

                        Object objTag = myView.getTag();
                        // Tab views are tagged with their Long key in mapTabOrders, and table
                        // views with their CloudDiningTableBean. The tag type decides which map
                        // the order comes from.
                        if(objTag instanceof Long)
                        {
                                selectedTableBean = null;
                                selectedCloudOrderBean = mapTabOrders.get((Long)objTag);
                                executeMoreWebService();
                        } else
                        {
                                selectedCloudOrderBean = null;
                                selectedTableBean = (CloudDiningTableBean)objTag;

                                long longTableCD = selectedTableBean.getTableCD();
                                // The picker appears only when a second order exists. One row per
                                // order is built by walking keys 12, 10000012, 20000012 and so on,
                                // stopping at the first missing key. Each row carries its map key
                                // as its tag.
                                if(mapTableOrders.containsKey(longTableCD + 10000000L) == true)
                                {
                                        List<GenericDialogRowInterface> rows = new ArrayList<GenericDialogRowInterface>();
                                        while(mapTableOrders.containsKey(longTableCD) == true)
                                        {
                                                CloudOrderHeaderWSBean tmpOrderBean = mapTableOrders.get(longTableCD);
                                                rows.add(new GenericDialogRow(Html.fromHtml(MessageFormat.format(ticketTemplate, tmpOrderBean.getTicketNumber(), tmpOrderBean.getOrderNumber(),
                                                                                                                tmpOrderBean.getSettleAmount())).toString(),
                                                                              R.drawable.icons_sheet, String.valueOf(longTableCD)));
                                                longTableCD = longTableCD + 10000000L;
                                        }
                                        rows.add(new GenericDialogRow(getString(R.string.Done_caps), R.drawable.complete, "cancel"));

                                        final GenericCustomDialogKiosk filterDialog = new GenericCustomDialogKiosk(DiningGraphicalLayoutActivity.this, rows, getString(R.string.dining_layout_selection));
                                        filterDialog.setDialogHeight(535);
                                        filterDialog.setListViewOnClickListener(new AdapterView.OnItemClickListener()
                                        {
                                                @Override
                                                public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                                                {
                                                        String value = (String)view.findViewById(R.id.generic_dialog_text).getTag();
                                                        // The Done row is tagged "cancel" and only closes
                                                        // the dialog.
                                                        if(value.equals("cancel") == false)
                                                        {
                                                                // The row tag is the map key as text, so parsing it
                                                                // gives back the order that row was built from.
                                                                long longTableCD = Long.valueOf(value);
                                                                selectedCloudOrderBean = mapTableOrders.get(longTableCD);
                                                                executeMoreWebService();
                                                        }
                                                        filterDialog.dismissDialog();
                                                }
                                        });
                                        filterDialog.show();
                                } else
                                {
                                        selectedCloudOrderBean = mapTableOrders.get(longTableCD);
                                        executeMoreWebService();
                                }
                        }
                }
        }



        /**
         * Loads the dining layouts with their open orders, queues missing background images, picks
         * the station's layout and rebuilds the table and tab maps.
         */
        private class LookupLayoutTask implements WSDLServiceEvents
        {
                private ProgressDialog progressDialog;
                private boolean isTabsRequest = false;

                public LookupLayoutTask(boolean isTabsRequest)
                {
                        this.isTabsRequest = isTabsRequest;
                }

                public void startedRequest()
                {
                        // Empties the tab list as the request starts, so earlier orders are not
                        // shown while loading.
                        tabsViewAdapter.setOrders(null, true);
                        tabsViewAdapter.notifyDataSetChanged();
                        pauseTouchThread = true;
                        // The progress dialog is built on the UI thread. The callbacks dismiss it
                        // only while the activity is not destroyed.
                        runOnUiThread(new Runnable()
                        {
                                public void run()
                                {
                                        progressDialog = new PrecisionProgressDialog(DiningGraphicalLayoutActivity.this);
                                        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                                        progressDialog.setMessage(getString(R.string.recall_retrieving_orders));
                                        progressDialog.setIndeterminate(true);
                                        progressDialog.setCancelable(false);
                                        progressDialog.show();
                                }
                        });
                }

                public void requestFinished(String time, Object obj)
                {
                        if(isDestroyed() == false && progressDialog != null && progressDialog.isShowing())
                        {
                                try
                                {
                                        progressDialog.dismiss();
                                }catch (Exception ex) {}
                        }

                        if(vBeans instanceof VectorCloudDiningLayoutBean == false)
                        {
                                vBeans = new VectorCloudDiningLayoutBean();
                        }

                        vBeans = (VectorCloudDiningLayoutBean)obj;

                        if(vBeans == null)
                        {
                                vBeans = new VectorCloudDiningLayoutBean();
                        } else
                        {
                                // A null reply never reaches this branch, so the previous order
                                // maps stay as they were and nothing is redrawn. The maps are
                                // rebuilt below only from a non-empty layout list.
                                if(mapTableOrders != null)
                                {
                                        mapTableOrders.clear();
                                        mapTableOrders = null;
                                }

                                if(mapTabOrders != null)
                                {
                                        mapTabOrders.clear();
                                        mapTabOrders = null;
                                }

                                if(vBeans.size() > 0)
                                {
                                        StationDetailsBean stationDetailsBean = StationConfigSession.getStationDetailsBean();
                                        try
                                        {
                                                int businessID = stationDetailsBean.getBusinessID();
                                                String templateURL = stationDetailsBean.getImageServiceTemplateURL();
                                                // A set, so each background file is checked and
                                                // queued once even if it is listed more than once.
                                                // Tokens are separated by ";", and the file name is
                                                // the text after ":+:".
                                                Set<String> setAvailableFiles = new HashSet<String>(4);
                                                if(vBeans != null && vBeans.size() > 0)
                                                {
                                                        CloudDiningLayoutBean b = (CloudDiningLayoutBean)vBeans.get(0);

                                                        String availableBGs = b.availBackgrounds;
                                                        if(availableBGs != null && availableBGs.length() > 0)
                                                        {
                                                                StringTokenizer tokens = new StringTokenizer(availableBGs, ";");
                                                                while(tokens.hasMoreTokens() == true)
                                                                {
                                                                        String token = tokens.nextToken();
                                                                        // the file name follows the ":+:" separator
                                                                        String fileName = token.substring(token.indexOf(":+:") + 3);
                                                                        if(fileName != null && fileName.trim().length() > 0)
                                                                        {
                                                                                setAvailableFiles.add(fileName.trim());
                                                                        }
                                                                }

                                                                if(setAvailableFiles.size() > 0)
                                                                {
                                                                        ImageDownloaderExecutor imageDownloaderExecutor = null;
                                                                        Iterator<String> itr = setAvailableFiles.iterator();
                                                                        while(itr.hasNext() == true)
                                                                        {
                                                                                String key = itr.next();
                                                                                // Only files not already on disk are queued. The
                                                                                // downloader is created at the first missing file,
                                                                                // so nothing is started when every file is present.
                                                                                if(FileSystemImageLoader.getInstance().doesImageExist(key, DiningGraphicalLayoutActivity.this) == false)
                                                                                {
                                                                                        if(imageDownloaderExecutor == null)
                                                                                        {
                                                                                                imageDownloaderExecutor = new ImageDownloaderExecutor(DiningGraphicalLayoutActivity.this);
                                                                                        }

                                                                                        // The URL template receives the file name as {0} and
                                                                                        // the business ID as {1}.
                                                                                        String imageURL = MessageFormat.format(templateURL, key, businessID);
                                                                                        imageDownloaderExecutor.queueImage(key, imageURL);
                                                                                }
                                                                        }
                                                                }
                                                        }
                                                }
                                        }catch(Exception ex)
                                        {
                                                // Image preparation failures are only printed.
                                                // Layout selection and order mapping below still
                                                // run.
                                                ex.printStackTrace();
                                        }

                                        int stationDiningGraphicsLayoutCD = stationDetailsBean.diningGraphicsLayoutCD;

                                        // Defaults to the first layout. If several layouts match
                                        // the station's layout code, the last match wins.
                                        selectedBeanIndex = 0;
                                        for(int x=0; x < vBeans.size(); x++)
                                        {
                                                CloudDiningLayoutBean bean = (CloudDiningLayoutBean)vBeans.get(x);
                                                if(bean.transCode == stationDiningGraphicsLayoutCD)
                                                {
                                                        selectedBeanIndex = x;
                                                }
                                        }

                                        // Orders are read from the first layout only, whichever
                                        // layout is selected.
                                        CloudDiningLayoutBean b = (CloudDiningLayoutBean)vBeans.get(0);

                                        VectorCloudOrderHeaderWSBean vOrderBeans = b.orderHeaderBeans;
                                        mapTableOrders = new HashMap<Long,CloudOrderHeaderWSBean>(20, 1.0F);
                                        mapTabOrders = new TreeMap<Long,CloudOrderHeaderWSBean>();
                                        if(vOrderBeans != null)
                                        {
                                                Iterator<CloudOrderHeaderWSBean> iter = vOrderBeans.iterator();
                                                while(iter.hasNext() == true)
                                                {
                                                        CloudOrderHeaderWSBean orderBean = iter.next();
                                                        if(orderBean.getTableCD() > 0)
                                                        {
                                                                // Starts at the plain table code and, while that key
                                                                // is taken, steps up by 10,000,000 until a free key
                                                                // is found. A table code of 10,000,000 or more would
                                                                // land in another table's extra slots.
                                                                long tableCD = orderBean.getTableCD();

                                                                // multiple transaction code support
                                                                if (mapTableOrders.containsKey(orderBean.getTableCD()) == true)
                                                                {
                                                                        // add multiples of 10,000,000
                                                                        do
                                                                        {
                                                                                tableCD = tableCD + 10000000L;
                                                                        } while (mapTableOrders.containsKey(tableCD) == true);
                                                                        mapTableOrders.put(tableCD, orderBean);
                                                                }
                                                                mapTableOrders.put(tableCD, orderBean);
                                                        } else
                                                        {
                                                                // Orders with a table code of 0 or less are tabs.
                                                                // Keying them by the negated trans code makes the
                                                                // TreeMap iterate from the highest trans code down.
                                                                // For example, codes 5 and 9 sort as -9, then -5.
                                                                mapTabOrders.put(orderBean.getTransCode() * -1L, orderBean);
                                                        }
                                                }
                                        }
                                }

                                // The same lookup serves both screens, and the flag passed at
                                // construction picks which one is redrawn.
                                if(isTabsRequest == true)
                                {
                                        processTabViewLayout();
                                } else
                                {
                                        displaySelectedLayout(null);
                                }
                        }

                        if(isDestroyed() == false && progressDialog.isShowing())
                        {
                                try
                                {
                                        progressDialog.dismiss();
                                }catch (Exception ex) {}
                        }

                        // Every exit path clears pauseTouchThread and restamps lastTouchUpdate, so
                        // the pause set in startedRequest does not outlive the request.
                        pauseTouchThread = false;
                        lastTouchUpdate = System.currentTimeMillis();
                }

                public void finishedWithException(Exception ex)
                {
                        if(isDestroyed() == false && progressDialog != null && progressDialog.isShowing())
                        {
                                try
                                {
                                        progressDialog.dismiss();
                                }catch (Exception ex1) {}
                        }

                        String exMessage = null;
                        // Only a connection failure is mapped to the localized timeout text. Any
                        // other exception passes null as the message.
                        if(ex.getMessage() != null)
                        {
                                if(ex.getMessage().contains("failed to connect") == true)
                                {
                                        exMessage = getString(R.string.timeout_connection_error);
                                }
                        }
                        displayErrorMessage(exMessage, true);
                        pauseTouchThread = false;
                        lastTouchUpdate = System.currentTimeMillis();
                }

                public void endedRequest()
                {
                        processingLookupTask = true;
                        if(isDestroyed() == false && progressDialog != null && progressDialog.isShowing())
                        {
                                try
                                {
                                        progressDialog.dismiss();
                                }catch (Exception ex) {}
                        }

                        pauseTouchThread = false;
                        lastTouchUpdate = System.currentTimeMillis();
                }
        }



        /**
         * Fetches the full cart for the selected order. Auto logout is suspended while the order
         * is fetched. It is resumed in finishedWithException and endedRequest, but not in
         * requestFinished.
         */
        private class RetrieveOrderTask implements WSDLServiceEvents
        {
                private ProgressDialog progressDialog;

                public void startedRequest()
                {
                        ((OEZCloudPOSApplication)getApplicationContext()).suspendAutoLogout(true);

                        pauseTouchThread = true;
                        // Cleared only in requestFinished.
                        recallingOrder = true;
                        runOnUiThread(new Runnable()
                        {
                                public void run()
                                {
                                        progressDialog = new PrecisionProgressDialog(DiningGraphicalLayoutActivity.this);
                                        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                                        progressDialog.setMessage(getString(R.string.recall_retrieve_order));
                                        progressDialog.setIndeterminate(true);
                                        progressDialog.setCancelable(false);
                                        progressDialog.show();
                                }
                        });
                }

                public void requestFinished(String time, Object obj)
                {
                        selectedCloudCartOrderHeaderBean = (CloudCartOrderHeaderWSBean)obj;
                        // A null reply shows nothing. A reply with isSuccess false shows the
                        // server's message. Only a successful reply goes on to executeMoreOptions.
                        if(selectedCloudCartOrderHeaderBean != null)
                        {
                                if(selectedCloudCartOrderHeaderBean.isSuccess() == false)
                                {
                                        displayErrorMessage(selectedCloudCartOrderHeaderBean.getResultMessage());
                                } else
                                {
                                        executeMoreOptions();
                                }
                        }

                        if(isDestroyed() == false && progressDialog.isShowing())
                        {
                                try
                                {
                                        progressDialog.dismiss();
                                }catch (Exception ex) {}
                        }
                        lastTouchUpdate = System.currentTimeMillis();
                        recallingOrder = false;
                        pauseTouchThread = false;
                }

                public void finishedWithException(Exception ex)
                {
                        ((OEZCloudPOSApplication)getApplicationContext()).suspendAutoLogout(false);

                        if(isDestroyed() == false && progressDialog != null && progressDialog.isShowing())
                        {
                                try
                                {
                                        progressDialog.dismiss();
                                }catch (Exception ex1) {}
                        }

                        String exMessage = null;
                        if(ex.getMessage() != null)
                        {
                                if(ex.getMessage().contains("failed to connect") == true)
                                {
                                        exMessage = getString(R.string.timeout_connection_error);
                                }
                        }
                        displayErrorMessage(exMessage, true);
                        lastTouchUpdate = System.currentTimeMillis();
                        pauseTouchThread = false;
                }

                public void endedRequest()
                {
                        ((OEZCloudPOSApplication)getApplicationContext()).suspendAutoLogout(false);

                        if(isDestroyed() == false && progressDialog != null && progressDialog.isShowing())
                        {
                                try
                                {
                                        progressDialog.dismiss();
                                }catch (Exception ex) {}
                        }
                        lastTouchUpdate = System.currentTimeMillis();
                        pauseTouchThread = false;
                }
        }
}
