/*
 * Shows the station's delivery board on a Google map and lets staff move delivery orders between
 * drivers and statuses from it. onCreate reads the caller's extras and builds the view. onMapReady
 * centres the camera on the station and calls processRefresh, whose web-service reply
 * LookupOrdersTask stores in the order and employee fields before calling reloadPanel to redraw
 * zones, drivers and order markers. Tapping an order marker stores that order in
 * deliveryOrderHeaderBean and opens action dialogs that check permissions, then send the change
 * through the updateDeliveryStatus variants, whose reply handler redraws the map from the returned
 * lists. Orders held by the third-party driver code take separate request and cancel paths, and a
 * driver's recorded route can be drawn and flown along with a chained camera animation.
 */
package com.calnono.pos.handheld;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.maps.android.ui.IconGenerator;
import com.calnono.pos.cloud.application.OEZCloudPOSApplication;
import com.calnono.pos.cloud.database.SQLDatabaseHelper;
import com.calnono.pos.cloud.model.StationDetailsBean;
import com.calnono.pos.cloud.services.CloudCartOrderHeaderWSBean;
import com.calnono.pos.cloud.services.CloudDeliveryEmployeeStatusBean;
import com.calnono.pos.cloud.services.CloudDeliveryOrderAndDeliveryEmpBeans;
import com.calnono.pos.cloud.services.CloudDeliveryThirdPartyRequestBean;
import com.calnono.pos.cloud.services.CloudDeliveryUpdateStatusRequestBean;
import com.calnono.pos.cloud.services.CloudEmployeeBean;
import com.calnono.pos.cloud.services.CloudOrderHeaderWSBean;
import com.calnono.pos.cloud.services.CloudServicesService;
import com.calnono.pos.cloud.services.CloudSystemAttributesBean;
import com.calnono.pos.cloud.services.DeliveryRulesWSBean;
import com.calnono.pos.cloud.services.PaymentsBean;
import com.calnono.pos.cloud.services.VectorCloudDeliveryEmployeeStatusBean;
import com.calnono.pos.cloud.services.VectorCloudDriverappLocationBean;
import com.calnono.pos.cloud.services.VectorCloudOrderHeaderWSBean;
import com.calnono.pos.cloud.services.VectorCoordinateWSBean;
import com.calnono.pos.cloud.services.VectorInt64;
import com.calnono.pos.cloud.services.WSDLServiceEvents;
import com.calnono.pos.cloud.services.WebServiceConnector;
import com.calnono.pos.cloud.utils.ApplicationSession;
import com.calnono.pos.cloud.utils.CurrencyDialog;
import com.calnono.pos.cloud.utils.DialogCallbackInterface;
import com.calnono.pos.cloud.utils.GenericCustomDialogKiosk;
import com.calnono.pos.cloud.utils.GenericListViewDialog;
import com.calnono.pos.cloud.utils.MobileMapUtil;
import com.calnono.pos.cloud.utils.MobileUtils;
import com.calnono.pos.cloud.utils.PrecisionProgressDialog;
import com.calnono.pos.cloud.utils.SecurityCallbackInterface;
import com.calnono.pos.cloud.utils.SecurityRequestResultBean;
import com.calnono.pos.cloud.utils.SecurityUtils;
import com.calnono.pos.cloud.utils.StationConfigSession;
import com.calnono.pos.cloud.utils.ViewOrderDialog;
import com.calnono.pos.cloud.utils.ViewUtils;
import com.calnono.pos.customviews.DeliveryDriverListViewAdapter;
import com.calnono.pos.customviews.DeliveryListViewAdapter;
import com.calnono.pos.customviews.GenericDialogRow;
import com.calnono.pos.customviews.GenericDialogRowInterface;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.Vector;

/**
 * Every handler that touches googleMap, vMarkers or mapMarkers assumes onMapReady has run and at
 * least one reloadPanel has filled them; all three start null, so the buttons rely on the map
 * being ready before they are pressed.
 */
public class DeliveryMapActivity extends BasicFragmentActivity implements OnMapReadyCallback {
    private GoogleMap googleMap;
    /**
     * A zero-area bounds whose two corners are both the station coordinates, so getCenter returns
     * the station point; set in onMapReady and used by reloadPanel for the home marker and the
     * range circle.
     */
    private LatLngBounds latLngHome;
    /**
     * Current camera zoom, kept in step by the camera-change listener set in onMapReady; the
     * marker-click handler compares it with 17.5 and 19 to decide whether a tap zooms in or opens
     * the order actions.
     */
    private float zoomLevel;
    private LayoutInflater inflater;
    /**
     * Non-zero only when the caller passed a customer phone; processClose then returns to
     * CustomerActivity with the cart refilled instead of going to DeliveryActivity.
     */
    private long customerPhoneNumber;
    private int customerProfileIndex, customerOrderHistoryType;
    /**
     * Position of an address shown with the OOA marker; both values must be non-zero for
     * reloadPanel to add that marker and move the camera to it.
     */
    private double customerLatitude, customerLongitude;
    /**
     * Marker bitmap factories. The first three colour order markers by the timing value from
     * MobileUtils.getDeliveryStatus (1, 2, 3), the three OFDL ones are used for status-3 orders
     * with a text style per timing value, and iconEmployeeMarker draws driver initials.
     */
    private IconGenerator iconOnTime, iconWarning, iconLate, iconEmployeeMarker,
            iconOFDLOnTime, iconOFDLWarning, iconOFDLLate;
    /**
     * Shows the tour position such as "(2 OF 5)" while stepping through stops; hidden whenever the
     * camera is back at the station or sent elsewhere.
     */
    private TextView tvOrderCount;
    private boolean updateOrder, updateOrderPromptForTime;
    private CloudSystemAttributesBean attrs;
    private SQLDatabaseHelper databaseHelper;
    /**
     * Orders from the last successful lookup, with orders whose ready-for time is more than 120
     * minutes ahead removed; the list in processOrderInfo indexes its rows straight into this
     * vector.
     */
    private VectorCloudOrderHeaderWSBean vOrderHeaderBeans;
    /**
     * Drivers and their statuses from the last reply; drives the driver markers, the route picker
     * and both driver-selection lists.
     */
    private VectorCloudDeliveryEmployeeStatusBean listEmployees;
    private long selectedDriverIndex = -1;
    private String statusOpen = "OPEN";
    private String sTicketFormat = "({0,number,#000})", referer;
    /**
     * Status and employee filters sent with every lookup and update; no code here assigns them
     * again, so lookups use status 1 and employee 0, and the four-argument updateDeliveryStatus
     * takes the 0 branch for the max ready date.
     */
    private int filterDeliveryStatusCD = 1;
    private long filterDeliveryEmpCD = 0;
    /**
     * Maps each order marker to its order so a tap can find the order. Only order markers are put
     * here, so taps on the home, OOA or driver markers look up null.
     */
    private Map<Marker, CloudOrderHeaderWSBean> mapMarkers = null;
    /**
     * Ordered stops for the forward and back buttons: index 0 is always the station, and each
     * order is inserted next to its nearest existing stop, so the list forms a rough
     * nearest-neighbour tour.
     */
    private Vector<MarkerInfo> vMarkers = null;
    /**
     * With 2 and 5 this formats as "(2 OF 5)"; the second number is the stop count without the
     * station.
     */
    private String strCountFormat = "({0,number,#} OF {1,number,#})";
    /**
     * Index in vMarkers of the stop last flown to; set back to 0, the station, by refresh, home,
     * the order list and the order-info button.
     */
    private int incrementIndex = 0;
    /**
     * Set after the first reloadPanel so the OOA marker and camera move happen only once per
     * activity instance, not on every refresh.
     */
    private boolean bViewedOutofArea = false;
    private GenericListViewDialog driverRouteDialog;
    /**
     * Handles to the drawn route and driver marker so processShowDriverRoute can remove the
     * previous ones before drawing new ones; reloadPanel also sets markerCurEmployee to the last
     * recent driver marker it draws.
     */
    private Polyline plCurrentRoute = null;
    private Marker markerCurEmployee = null;
    /**
     * Requested for Locale.ROOT; the third-party cancel notice reads its text from this bundle
     * rather than from Android string resources.
     */
    private ResourceBundle rb = ResourceBundle.getBundle("config.MobileApplicationResources", Locale.ROOT);
    /**
     * When true, initializeView hides the driver-route button.
     */
    private boolean isOnlineOrderingOnly = false;

    //CUSTOM DIALOG LIST
    private List<GenericDialogRowInterface> deliveryRowChoices;
    /**
     * Menu used by cancelThirdPartyDeliveryRequest; kept in a field so its click handler can
     * dismiss it.
     */
    private GenericCustomDialogKiosk updateStatusDialog;

    private SQLDatabaseHelper sqlDatabaseHelper;
    /**
     * The order the user last tapped. Every action dialog and update method reads and edits this
     * one instance, so a new marker tap changes the target of any flow that is still open.
     */
    private CloudOrderHeaderWSBean deliveryOrderHeaderBean;
    /**
     * Shared by the action menu and the driver pickers. selectDriverToForDeliveryStatus adds its
     * second list to whatever dialog this holds, and handlers set it to null after dismissing so
     * the menu code can tell that a flow has closed.
     */
    private GenericCustomDialogKiosk driverSelectionDialog;

    /**
     * Created with the no-argument constructor while the activity is built, so its posts run on
     * that thread's looper; animateRouteCamera uses it to space the route camera steps.
     */
    private Handler myHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Used by the first camera move in onMapReady; the camera-change listener overwrites it
        // from then on.
        zoomLevel = 13.0f; //Default zoom level

        inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The system attributes give the station latitude and longitude and the maximum delivery
        // distance read by onMapReady, reloadPanel, processMapHomeRequest and MarkerInfo.
        databaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
        attrs = databaseHelper.getSystemAttributes();

        // Read before initializeView, which needs it to hide the route button.
        isOnlineOrderingOnly = databaseHelper.isOnlineOrderingOnly();

        // retrieve info passed in
        Bundle bundle = getIntent().getExtras();
        // Without extras every customer field stays 0, false or null, so processClose goes to
        // DeliveryActivity and no OOA marker is drawn.
        if (bundle != null) {
            customerPhoneNumber = bundle.getLong("customerphone", 0);
            customerProfileIndex = bundle.getInt("customerprofindex", 0);
            customerLatitude = bundle.getDouble("customerlatitude", 0);
            customerLongitude = bundle.getDouble("customerlongitude", 0);
            // No default is given, so Bundle returns 0 when the key is absent; the value is copied
            // into the cart order type by processClose.
            customerOrderHistoryType = bundle.getInt("orderType");
            updateOrder = bundle.getBoolean("updateOrder", false);
            updateOrderPromptForTime = bundle.getBoolean("updateOrderPromptForTime", false);
            // Passed back to CustomerActivity only when non-blank.
            referer = bundle.getString("referer", null);
        }

        // Runs after the extras are read because initializeView needs isOnlineOrderingOnly, read
        // above.
        initializeView();

        // Turn on the delivery map markers for this station
        StationDetailsBean stationDetailsBean = StationConfigSession.getStationDetailsBean();
        // Persists only when the flag actually changes, so later visits do not rewrite the station
        // configuration.
        if (!stationDetailsBean.isDeliveryMapMarkers) {
            stationDetailsBean.isDeliveryMapMarkers = true;
            StationConfigSession.persistStationBean();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the shared header each time the screen comes back to the foreground.
        this.setEmployeeAndNotificationBar();
    }

    /**
     * Inflates the layout, asks for the map asynchronously and prepares the marker icon generators
     * and the tour counter; drawing waits for onMapReady.
     */
    public void initializeView() {
        this.setContentView(R.layout.tablet_map_directions);

        try {
            // The cast goes through Object so it compiles whatever type findFragmentById declares;
            // any failure here is only printed, and then getMapAsync is not called and onMapReady
            // never runs.
            SupportMapFragment mapFrag = ((SupportMapFragment) (Object) getSupportFragmentManager().findFragmentById(R.id.map));
            mapFrag.getMapAsync(this);
        }
        catch(Exception e) {
            e.printStackTrace();
        }


        iconOnTime = new IconGenerator(this);
        iconWarning = new IconGenerator(this);
        iconLate = new IconGenerator(this);
        iconEmployeeMarker = new IconGenerator(this);

        iconOFDLOnTime = new IconGenerator(this);
        iconOFDLWarning = new IconGenerator(this);
        iconOFDLLate = new IconGenerator(this);

        // Plain order markers take their colour from the style: green for timing 1, red for timing
        // 3, and a set colour for timing 2.
        iconOnTime.setStyle(IconGenerator.STYLE_GREEN);
        iconWarning.setStyle(IconGenerator.STYLE_DEFAULT);
        iconWarning.setColor(0x0FFFFFF0);
        iconLate.setStyle(IconGenerator.STYLE_RED);

        // OFDL markers share a white background; only their text appearance changes with timing.
        iconOFDLOnTime.setStyle(IconGenerator.STYLE_WHITE);
        iconOFDLWarning.setStyle(IconGenerator.STYLE_WHITE);
        iconOFDLLate.setStyle(IconGenerator.STYLE_WHITE);

        iconOFDLOnTime.setTextAppearance(R.style.OFDLOnTimeFont);
        iconOFDLWarning.setTextAppearance(R.style.OFDLWarningFont);
        iconOFDLLate.setTextAppearance(R.style.OFDLLateFont);

        iconEmployeeMarker.setStyle(IconGenerator.STYLE_DEFAULT);
        iconEmployeeMarker.setColor(0xFFB1FFB1);
        iconEmployeeMarker.setTextAppearance(R.style.EmployeeMarkerFont);

        tvOrderCount = (TextView) findViewById(R.id.map_ordercount);

        // The route button is hidden in this mode because the layout keeps it otherwise.
        if (isOnlineOrderingOnly) {
            View view = findViewById(R.id.map_route);
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Stored for every later draw; until this runs googleMap is null.
        this.googleMap = googleMap;

        // Both corners are the station, so getCenter yields exactly the station point used for the
        // home marker and the circle centre.
        latLngHome = new LatLngBounds(new LatLng(attrs.getLatitude(), attrs.getLongitude()),
                new LatLng(attrs.getLatitude(), attrs.getLongitude()));

        // Turns off the own-location layer and the map toolbar while keeping pinch zoom.
        googleMap.setMyLocationEnabled(false);
        googleMap.getUiSettings().setZoomGesturesEnabled(true);
        googleMap.getUiSettings().setMapToolbarEnabled(false);
        // moveCamera jumps instantly to the station at the stored zoom, 13 on first load, with no
        // animation.
        CameraUpdate update = CameraUpdateFactory.newLatLngZoom(latLngHome.getCenter(), zoomLevel);
        googleMap.moveCamera(update);

        // The first lookup starts here because reloadPanel, which runs on its reply, draws on
        // googleMap.
        this.processRefresh(null);

        // Keeps zoomLevel current after pinches and animations so the marker-click checks see the
        // real zoom.
        googleMap.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
                zoomLevel = cameraPosition.zoom;
            }
        });
    }

    /**
     * Button handler that reloads orders and then opens the list: LookupOrdersTask(1) calls
     * processOrderInfo() after reloadPanel, so the list shows the fresh reply.
     */
    public void processOrderInfo(View view) {
        incrementIndex = 0;
        try {
            CloudServicesService service = WebServiceConnector.getWebServiceConnector(this);

            //-- create a new handler to handle the web service response
            service.setEventHandler(new LookupOrdersTask(1));

            // Uses the same fixed filters as processRefresh; only the handler type differs.
            service.getDeliveryStatusAsync(filterDeliveryStatusCD, filterDeliveryEmpCD, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the fetched orders in a list and flies to the one picked at zoom 16. Nothing opens
     * unless the last reload placed at least one order marker.
     */
    private void processOrderInfo() {
        if (mapMarkers != null && mapMarkers.size() > 0) {
            final GenericCustomDialogKiosk orderDialog = new GenericCustomDialogKiosk(this);

            View view = inflater.inflate(R.layout.dialog_listviewcontent, null);

            ListView listview = (ListView) view.findViewById(R.id.dialog_listview);
            listview.setSelector(R.drawable.btn_recall);
            listview.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            // The adapter wraps vOrderHeaderBeans itself, so a clicked row position is also an
            // index into that vector below.
            listview.setAdapter(new DeliveryListViewAdapter(this, vOrderHeaderBeans, true));

            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    orderDialog.dismissDialog();
                    CloudOrderHeaderWSBean f = vOrderHeaderBeans.get(position);

                    CameraUpdate update = CameraUpdateFactory.newLatLngZoom(
                            new LatLng(f.getDeliveryLatitude(), f.getDeliveryLongitude()), 16f);
                    googleMap.animateCamera(update);
                    // A picked order is not a tour stop, so the tour restarts from the station and
                    // the counter is hidden.
                    incrementIndex = 0;

                    tvOrderCount.setVisibility(View.GONE);
                }

            });

            orderDialog.hideActionButtons();
            orderDialog.setTitle(getString(R.string.recall_select_order));
            orderDialog.setCustomContent(view);
            orderDialog.show();
        }
    }

    /**
     * Leaves the map: back to the customer screen when a customer phone was passed in, otherwise
     * to the delivery screen.
     */
    public void processClose(View view) {
        if (customerPhoneNumber > 0) {
            // Refills the shared session cart before leaving so the customer screen resumes with
            // the same order type and phone, a ticket number of 0 and a fresh start time.
            CloudCartOrderHeaderWSBean cart = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();

            cart.setOrderType(customerOrderHistoryType);
            cart.setOrderStartTimeMilliseconds(System.currentTimeMillis());
            cart.setGuestPhoneNumber(customerPhoneNumber);
            cart.setTicketNumber(0);

            Intent intent = new Intent(this, CustomerActivity.class);
            intent.putExtra("profileindex", customerProfileIndex);
            intent.putExtra("showooadialog", true);
            intent.putExtra("updateOrder", updateOrder);
            intent.putExtra("updateOrderPromptForTime", updateOrderPromptForTime);
            if (referer != null && referer.trim().length() > 0)
                intent.putExtra("referer", referer);
            // CLEAR_TOP brings back an existing instance of the target screen instead of stacking
            // a new one, and finish removes this map.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            overridePendingTransition(R.anim.fadein_anim, R.anim.fadeout_anim);
            finish();
        } else {
            Intent i = new Intent(this, DeliveryActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            overridePendingTransition(R.anim.fadein_anim, R.anim.fadeout_anim);
            finish();
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Reloads orders and drivers without opening the list, since LookupOrdersTask(0) only redraws;
     * also called when third-party dialogs close so the markers match the server.
     */
    public void processRefresh(View view) {
        incrementIndex = 0;
        try {
            CloudServicesService service = WebServiceConnector.getWebServiceConnector(this);

            //-- create a new handler to handle the web service response
            service.setEventHandler(new LookupOrdersTask(0));

            service.getDeliveryStatusAsync(filterDeliveryStatusCD, filterDeliveryEmpCD, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void processFilter(View view) {
    }

    /**
     * Steps to the next stop, wrapping past the last one back to the station. With the station
     * plus three orders, index 1 shows "(1 OF 3)", and stepping forward from index 3 gives 4,
     * which wraps to 0 and hides the counter.
     */
    public void processMapForward(View view) {
        // With only the station in the list there is nowhere to step, so the index just resets to
        // it.
        if (vMarkers.size() > 1) {
            if (++incrementIndex >= vMarkers.size())
                incrementIndex = 0;

            MarkerInfo f = vMarkers.get(incrementIndex);

            CameraUpdate update = CameraUpdateFactory.newLatLngZoom(
                    new LatLng(f.getLatitude(), f.getLongitude()), 15.0f);
            googleMap.animateCamera(update);

            // Index 0 is the station, which is left out of the numbering, so the counter hides
            // there.
            if (incrementIndex > 0) {
                tvOrderCount.setVisibility(View.VISIBLE);
                tvOrderCount.setText(MessageFormat.format(strCountFormat,
                        incrementIndex, vMarkers.size() - 1));
            } else
                tvOrderCount.setVisibility(View.GONE);
        } else
            incrementIndex = 0;
    }

    /**
     * Mirror of processMapForward: stepping back from the station at index 0 wraps to the last
     * stop, so with three orders the counter shows "(3 OF 3)".
     */
    public void processMapBackward(View view) {
        if (vMarkers.size() > 1) {
            if (--incrementIndex < 0)
                incrementIndex = vMarkers.size() - 1;

            MarkerInfo f = vMarkers.get(incrementIndex);

            CameraUpdate update = CameraUpdateFactory.newLatLngZoom(
                    new LatLng(f.getLatitude(), f.getLongitude()), 15.0f);
            googleMap.animateCamera(update);

            if (incrementIndex > 0) {
                tvOrderCount.setVisibility(View.VISIBLE);
                tvOrderCount.setText(MessageFormat.format(strCountFormat,
                        incrementIndex, vMarkers.size() - 1));
            } else
                tvOrderCount.setVisibility(View.GONE);
        } else
            incrementIndex = 0;
    }

    /**
     * Redraws the whole map from the fields: station marker, delivery zones, range circle, recent
     * driver positions and one marker per order, and rebuilds mapMarkers and vMarkers to match.
     * Runs after every lookup or update reply and needs googleMap set; Maps calls belong on the
     * main thread.
     */
    private void reloadPanel() {
        // clear removes every marker, shape and polyline, including a route drawn earlier by
        // processShowDriverRoute.
        googleMap.clear();

        if (mapMarkers != null) {
            mapMarkers.clear();
            mapMarkers = null;
        }
        // Replaced with a fresh map on each reload so taps never find markers from an earlier
        // draw; LinkedHashMap keeps the orders in insertion order.
        mapMarkers = new LinkedHashMap<Marker, CloudOrderHeaderWSBean>(10, 1.0f);
        vMarkers = new Vector<MarkerInfo>(10);

        // The station goes first so the tour starts and wraps at it; processMapForward and
        // processMapBackward rely on index 0 being the station.
        vMarkers.add(new MarkerInfo(attrs.getLatitude(), attrs.getLongitude()));

        /* Add marker for home location. */
        googleMap.addMarker(new MarkerOptions()
                .position(latLngHome.getCenter())
                .title("Home")
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.icons_maphome)));

        // Each delivery rule with at least two points is drawn as a polygon: red with a light red
        // fill when excluded from delivery, green with a faint green fill otherwise.
        List<DeliveryRulesWSBean> beans = databaseHelper.getDeliveryRules();

        DeliveryRulesWSBean bean;
        if (beans != null) {
            for (Iterator iterator = beans.iterator(); iterator.hasNext(); ) {
                bean = (DeliveryRulesWSBean) iterator.next();

                int nPoints = bean.getNumberOfPoints();
                VectorCoordinateWSBean vCoords = bean.getPoints();
                // Reads the first nPoints coordinates, so the points vector must hold at least
                // that many entries.
                if (nPoints > 1) {
                    List<LatLng> aryPoints = new ArrayList<LatLng>();

                    for (int i = 0; i < nPoints; i++)
                        aryPoints.add(new LatLng(vCoords.get(i).getLatitude(), vCoords.get(i).getLongitude()));

                    PolygonOptions options = new PolygonOptions();
                    options.addAll(aryPoints);
                    options.strokeWidth(2);
                    if (bean.isExcludedFromDelivery()) {
                        options.strokeColor(Color.RED);
                        options.fillColor(Color.parseColor("#33FF0000"));
                    } else {
                        options.strokeColor(Color.parseColor("#00a800"));
                        options.fillColor(Color.parseColor("#1100a800"));
                    }

                    googleMap.addPolygon(options);
                }
            }
        }

        /* Max delivery range. */
        if (attrs.getMaxDeliveryDistance() > 0.0005) {
            // The distance is scaled from miles to metres at 1609.344 per mile: a 3-mile range
            // draws a circle of about 4828 metres around the station.
            CircleOptions circleOptions = new CircleOptions()
                    .center(latLngHome.getCenter())
                    .radius(attrs.getMaxDeliveryDistance() * 1609.344) // miles to meters
                    .strokeWidth(2)
                    .strokeColor(Color.parseColor("#00a800"))
                    .fillColor(Color.parseColor("#1100a800"));

            googleMap.addCircle(circleOptions);
        }

        /* Add the current location of the employees. */
        CloudDeliveryEmployeeStatusBean f;
        // A null list counts as empty, so no driver markers are drawn after a failed or empty
        // reply.
        int listEmpSize = (listEmployees == null ? 0 : listEmployees.size());
        if (listEmpSize > 0) {
            for (Iterator iterator = listEmployees.iterator(); iterator.hasNext(); ) {
                // 8 * 3600000 ms is 8 hours: a driver updated 9 hours ago is skipped, as is one
                // with no update time or with a zero latitude or longitude.
                f = (CloudDeliveryEmployeeStatusBean) iterator.next();

                // Only show employees whose location was updated within the last 8 hours
                if (f.getCurrentCoordinatesUpdateAsLong() > 0
                        && System.currentTimeMillis() - f.getCurrentCoordinatesUpdateAsLong() < 8 * 3600000
                        && f.getCurrentLatitude() != 0 && f.getCurrentLongitude() != 0) {

                    String sInitials = ViewUtils.getInitials(f.getEmpName());

                    Bitmap iconBitmap = iconEmployeeMarker.makeIcon(sInitials);

                    // Each drawn driver overwrites this field, so after the loop it holds the last
                    // driver marker drawn.
                    markerCurEmployee = googleMap.addMarker(new MarkerOptions()
                            .icon(BitmapDescriptorFactory.fromBitmap(iconBitmap))
                            .position(new LatLng(f.getCurrentLatitude(), f.getCurrentLongitude())));
                }
            }
        }

        // add a marker for all the delivery orders
        CloudOrderHeaderWSBean f2;
        if (vOrderHeaderBeans != null) {
            for (Iterator iterator1 = vOrderHeaderBeans.iterator(); iterator1.hasNext(); ) {
                f2 = (CloudOrderHeaderWSBean) iterator1.next();

                // The timing value from the ready-for time picks the icon: 1 uses the on-time
                // generators, 2 the warning ones, 3 the late ones.
                int delStatus = MobileUtils.getDeliveryStatus(f2.getReadyForAsLong(), this);
                // Status 1 shows the ticket number padded to three digits, so order 42 reads
                // "(042)" and 1234 reads "(1234)"; statuses 2 and 3 show the driver's initials,
                // and any other status leaves the label null.
                String sInitials = null;
                if (f2.getDeliveryStatusCD() == 1)
                    sInitials = MessageFormat.format(sTicketFormat, f2.getOrderNumber());
                else if (f2.getDeliveryStatusCD() == 2 || f2.getDeliveryStatusCD() == 3)
                    sInitials = MobileUtils.getInitials(f2.getDeliveryEmpName());

                // Status 3 takes the white OFDL generators and any other status takes the coloured
                // ones, so the background shows timing for other orders and the text style shows
                // it for status 3.
                Bitmap iconBitmap = null;
                // OFDL orders use their own icons; the timing only changes their text style.

                if (f2.getDeliveryStatusCD() == 3 && (delStatus == 1))
                    iconBitmap = iconOFDLOnTime.makeIcon(sInitials);
                else if (f2.getDeliveryStatusCD() == 3 && (delStatus == 2))
                    iconBitmap = iconOFDLWarning.makeIcon(sInitials);
                else if (f2.getDeliveryStatusCD() == 3 && (delStatus == 3))
                    iconBitmap = iconOFDLLate.makeIcon(sInitials);
                else if (delStatus == 1)
                    iconBitmap = iconOnTime.makeIcon(sInitials);
                else if (delStatus == 2)
                    iconBitmap = iconWarning.makeIcon(sInitials);
                else if (delStatus == 3)
                    iconBitmap = iconLate.makeIcon(sInitials);


                // Third-party orders use fixed drawables instead of the generated bitmap. The
                // drawable depends only on the timing value: 1 green, 2 yellow, 3 red, anything
                // else green; the status and cancellation checks inside each timing case all
                // choose that same drawable.
                Marker orderMarker = null;
                // Third-party driver orders get the third-party marker colored by timing
                if (f2.getDeliveryEmpCode() == CloudEmployeeBean.SERVERID_DOORDASH) {
                    if (delStatus == 1) {

                        if (f2.getDeliveryStatusCD() == -1) {
                            orderMarker = googleMap.addMarker(new MarkerOptions()
                                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.icons_map_dd_green))
                                    .position(new LatLng(f2.getDeliveryLatitude(), f2.getDeliveryLongitude())));
                        } else if (f2.getDeliveryDriverCancelledAsLong() > 0 && (f2.getDeliveryStatusCD() == 0 || f2.getDeliveryStatusCD() == 1)) {

                            orderMarker = googleMap.addMarker(new MarkerOptions()
                                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.icons_map_dd_green))
                                    .position(new LatLng(f2.getDeliveryLatitude(), f2.getDeliveryLongitude())));

                        } else {
                            orderMarker = googleMap.addMarker(new MarkerOptions()
                                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.icons_map_dd_green))
                                    .position(new LatLng(f2.getDeliveryLatitude(), f2.getDeliveryLongitude())));
                        }
                    } else if (delStatus == 2) {

                        if (f2.getDeliveryStatusCD() == -1) {
                            orderMarker = googleMap.addMarker(new MarkerOptions()
                                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.icons_map_dd_yellow))
                                    .position(new LatLng(f2.getDeliveryLatitude(), f2.getDeliveryLongitude())));
                        } else if (f2.getDeliveryDriverCancelledAsLong() > 0 && (f2.getDeliveryStatusCD() == 0 || f2.getDeliveryStatusCD() == 1)) {

                            orderMarker = googleMap.addMarker(new MarkerOptions()
                                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.icons_map_dd_yellow))
                                    .position(new LatLng(f2.getDeliveryLatitude(), f2.getDeliveryLongitude())));

                        } else {
                            orderMarker = googleMap.addMarker(new MarkerOptions()
                                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.icons_map_dd_yellow))
                                    .position(new LatLng(f2.getDeliveryLatitude(), f2.getDeliveryLongitude())));
                        }

                    } else if (delStatus == 3) {
                        if (f2.getDeliveryStatusCD() == -1) {
                            orderMarker = googleMap.addMarker(new MarkerOptions()
                                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.icons_map_dd_red))
                                    .position(new LatLng(f2.getDeliveryLatitude(), f2.getDeliveryLongitude())));
                        } else if (f2.getDeliveryDriverCancelledAsLong() > 0 && (f2.getDeliveryStatusCD() == 0 || f2.getDeliveryStatusCD() == 1)) {

                            orderMarker = googleMap.addMarker(new MarkerOptions()
                                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.icons_map_dd_red))
                                    .position(new LatLng(f2.getDeliveryLatitude(), f2.getDeliveryLongitude())));

                        } else {
                            orderMarker = googleMap.addMarker(new MarkerOptions()
                                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.icons_map_dd_red))
                                    .position(new LatLng(f2.getDeliveryLatitude(), f2.getDeliveryLongitude())));
                        }
                    } else if (f2.getDeliveryStatusCD() == -1) {
                        orderMarker = googleMap.addMarker(new MarkerOptions()
                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.icons_map_dd_green))
                                .position(new LatLng(f2.getDeliveryLatitude(), f2.getDeliveryLongitude())));
                    } else if (f2.getDeliveryDriverCancelledAsLong() > 0 && (f2.getDeliveryStatusCD() == 0 || f2.getDeliveryStatusCD() == 1)) {

                        orderMarker = googleMap.addMarker(new MarkerOptions()
                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.icons_map_dd_green))
                                .position(new LatLng(f2.getDeliveryLatitude(), f2.getDeliveryLongitude())));
                    } else {
                        orderMarker = googleMap.addMarker(new MarkerOptions()
                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.icons_map_dd_green))
                                .position(new LatLng(f2.getDeliveryLatitude(), f2.getDeliveryLongitude())));
                    }
                } else {
                    orderMarker = googleMap.addMarker(new MarkerOptions()
                            .icon(BitmapDescriptorFactory.fromBitmap(iconBitmap))
                            .position(new LatLng(f2.getDeliveryLatitude(), f2.getDeliveryLongitude())));
                }

                // Both third-party and ordinary order markers are registered, so a tap on any
                // order marker reaches the action flow.
                mapMarkers.put(orderMarker, f2);

                // Inserts this order into the tour next to the stop nearest to it, which keeps
                // neighbouring deliveries next to each other when stepping.
                MarkerInfo m = new MarkerInfo(f2.getDeliveryLatitude(), f2.getDeliveryLongitude());

                double distance = Double.MAX_VALUE;
                double cur = 0;
                int insert = 0;
                int size = vMarkers.size();
                MarkerInfo mi = null;

                // Finds the existing stop nearest to this order; a tie keeps the earlier index
                // because only a strictly smaller distance replaces it.
                for (int i = 0; i < size; i++) {
                    mi = vMarkers.get(i);

                    if ((cur = MobileMapUtil.distance(m.getLatitude(), m.getLongitude(),
                            mi.getLatitude(), mi.getLongitude())) < distance) {
                        distance = cur;
                        insert = i;
                    }
                }

                // The order goes before its nearest stop when it lies closer to the station than
                // that stop, otherwise after it. Example: nearest stop at index 2 measures 3 from
                // the station; an order measuring 1 goes in at index 2, one measuring 4 goes in at
                // index 3.
                mi = vMarkers.get(insert);
                if (m.getDistanceToHome() < mi.getDistanceToHome())
                    vMarkers.insertElementAt(m, insert);
                else
                    vMarkers.insertElementAt(m, insert + 1);
            }
        }

        //Center the map to where the OOA address is.
        if (!bViewedOutofArea
                && customerLatitude != 0 && customerLongitude != 0) {
            // Runs only on the first reload of this activity and only with non-zero customer
            // coordinates, so later refreshes leave the user's camera alone.
            LatLng ooa = new LatLng(customerLatitude, customerLongitude);
            googleMap.addMarker(new MarkerOptions()
                    .position(ooa)
                    .title("OOA")
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.icons_mapoutofarea)));

            CameraUpdate update = CameraUpdateFactory.newLatLngZoom(ooa, 15.0f);
            googleMap.animateCamera(update);
        }
        // Set even when no OOA marker was drawn, so coordinates are only honoured on the first
        // reload.
        bViewedOutofArea = true;


        // The listener is registered again on every reload and replaces the previous one; it reads
        // mapMarkers at tap time, so it always sees the latest map.
        googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Home, OOA and driver markers are not in the map, so they return null and the tap
                // does nothing beyond being consumed.
                CloudOrderHeaderWSBean orderHeaderBean = mapMarkers.get(marker);
                Set<Marker> keys = mapMarkers.keySet();

                // Below zoom 19 the tap first checks whether other orders crowd this one; once
                // zoomed to 19 the loop is skipped and the actions open straight away.
                if (orderHeaderBean != null && zoomLevel < 19 && keys != null && keys.size() > 0) {

                    for (Iterator<Marker> it = keys.iterator(); it.hasNext(); ) {
                        Marker key = it.next();
                        CloudOrderHeaderWSBean keyMarker = mapMarkers.get(key);

                        // Other markers with the same ticket number are treated as the tapped
                        // order itself and skipped.
                        if (orderHeaderBean.getTicketNumber() != keyMarker.getTicketNumber()) {
                            double distance = MobileMapUtil.distance(orderHeaderBean.getDeliveryLatitude(), orderHeaderBean.getDeliveryLongitude(), keyMarker.getDeliveryLatitude(), keyMarker.getDeliveryLongitude());

                            // Example at zoom 15: a neighbour at 0.08 zooms to 17.5, and a tap at
                            // 17.5 or more skips it; a neighbour at 0.03 zooms to 19 at any zoom
                            // below 19. The first neighbour that triggers a zoom ends the tap.
                            if (distance > 0.05 && distance < 0.12) {
                                //Zoom in to see a better scale base on how close markers are.
                                if (zoomLevel < 17.5f) {
                                    CameraUpdate update = CameraUpdateFactory.newLatLngZoom(
                                            new LatLng(orderHeaderBean.getDeliveryLatitude(), orderHeaderBean.getDeliveryLongitude()), 17.5f);
                                    googleMap.animateCamera(update);

                                    return true;
                                }
                            } else if (distance <= 0.05) {
                                CameraUpdate update = CameraUpdateFactory.newLatLngZoom(
                                        new LatLng(orderHeaderBean.getDeliveryLatitude(), orderHeaderBean.getDeliveryLongitude()), 19f);
                                googleMap.animateCamera(update);

                                return true;
                            }
                        }
                    }
                }

                // Only when no crowding zoom happened does the tapped order become the target of
                // processUpdateDeliveryDriver.
                if (orderHeaderBean != null) {
                    deliveryOrderHeaderBean = orderHeaderBean;
                    processUpdateDeliveryDriver();
                }

                // Returning true consumes the tap, so the map does not open an info window or move
                // the camera on its own.
                return true;
            }
        });
    }

    /**
     * Lets the user pick a driver and fetches that driver's recorded route; DriverRouteLookupTask
     * passes the reply to processShowDriverRoute.
     */
    public void processDriverRoute(View view) {
        int listEmpSize = (listEmployees == null ? 0 : listEmployees.size());
        if (listEmpSize <= 0) {
            final GenericCustomDialogKiosk errorDialog = new GenericCustomDialogKiosk(this, getString(R.string.employees_no_msg), true);
            errorDialog.showErrorIcon();
            errorDialog.setTitle(getString(R.string.notification));
            errorDialog.show();

            return;
        }

        driverRouteDialog = new GenericListViewDialog(DeliveryMapActivity.this, getString(R.string.delivery_driver_route));

        DeliveryDriverListViewAdapter listAdapter = new DeliveryDriverListViewAdapter(this, listEmployees, 1, this.filterDeliveryStatusCD, null, true);
        // The third-party driver code is excluded because it has no recorded route to show.
        List<Long> aryExcluded = new ArrayList<Long>(2);
        aryExcluded.add(CloudEmployeeBean.SERVERID_DOORDASH);
        listAdapter.setExcludedEmployeeList(aryExcluded);

        driverRouteDialog.setListViewAdapter(listAdapter);
        driverRouteDialog.setListViewOnClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                driverRouteDialog.dismissDialog();

                // The clicked position is used as an index into listEmployees directly, so it
                // assumes the adapter's rows line up with that list.
                CloudDeliveryEmployeeStatusBean bean = listEmployees.get(position);
                if (bean != null) {
                    try {
                        CloudServicesService service = WebServiceConnector.getWebServiceConnector(DeliveryMapActivity.this);

                        service.setEventHandler(new DriverRouteLookupTask(bean.getEmpName()));

                        service.getCloudDeliveryEmployeeRouteInformationBeanAsync(filterDeliveryStatusCD, bean.getEmployeeCD(), 0, 0);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        driverRouteDialog.setDialogHeight(450);
        driverRouteDialog.showDialog();
    }

    /**
     * Replaces any drawn route with the given points as a blue polyline, puts the driver's
     * initials at the last point, then flies the camera from the first point through each later
     * one. Null or empty input shows the no-routes message with the name filled in.
     */
    public void processShowDriverRoute(
            VectorCloudDriverappLocationBean vRoutes, String employeeName) {

        // Clears the previous route and driver marker first so only one route is ever on screen.
        if (plCurrentRoute != null) {
            plCurrentRoute.remove();
            plCurrentRoute = null;
        }

        if (markerCurEmployee != null) {
            markerCurEmployee.remove();
            markerCurEmployee = null;
        }

        if (vRoutes != null && vRoutes.size() != 0) {

            List<LatLng> aryPoints = new ArrayList<LatLng>();

            for (int i = 0; i < vRoutes.size(); i++)
                aryPoints.add(new LatLng(vRoutes.get(i).getLatitude(), vRoutes.get(i).getLongitude()));

            PolylineOptions options = new PolylineOptions();
            options.addAll(aryPoints);
            options.width(5).color(Color.BLUE);

            plCurrentRoute = googleMap.addPolyline(options);

            /* Add the current location of the employee. */
            String sInitials = ViewUtils.getInitials(vRoutes.get(0).getEmployeeName());

            Bitmap iconBitmap = iconEmployeeMarker.makeIcon(sInitials);

            markerCurEmployee = googleMap.addMarker(new MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromBitmap(iconBitmap))
                    .position(aryPoints.get(aryPoints.size() - 1)));

            // The first leg flies to point 0 at zoom 15 over 1000 ms; its callback starts the
            // chain that visits the remaining points.
            googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(aryPoints.get(0), 15), 1000, new SimpleAnimationCancelableCallback(aryPoints));

        } else // Bring up error message
        {
            String sError = MessageFormat.format(getString(R.string.employees_no_routes),
                    employeeName);

            final GenericCustomDialogKiosk errorDialog = new GenericCustomDialogKiosk(this, sError, true);
            errorDialog.showErrorIcon();
            errorDialog.setTitle(getString(R.string.notification));
            errorDialog.show();
        }
    }

    /**
     * Drives the route fly-through: each finished camera animation advances currentPosition and
     * schedules the next one, until every point has been visited.
     */
    private class SimpleAnimationCancelableCallback
            implements GoogleMap.CancelableCallback {
        /**
         * Starts at 0 because the first animation, started in processShowDriverRoute, already
         * targets point 0.
         */
        private int currentPosition = 0;
        private List<LatLng> listLatLng = null;

        public SimpleAnimationCancelableCallback(List<LatLng> listLatLng) {
            super();
            this.listLatLng = listLatLng;
        }

        /**
         * A cancelled animation, such as a user gesture, arrives here instead of onFinish, so the
         * chain stops and does not resume.
         */
        @Override
        public void onCancel() {
        }

        @Override
        public void onFinish() {
            // Example with points A, B, C: finishing A moves to B and faces toward C with tilt 90;
            // finishing B moves to C, the last point, with tilt 0 and bearing 0; finishing C gives
            // 3, which is not below 3, so the chain ends.
            currentPosition++;

            if (currentPosition < listLatLng.size()) {

                float bearing = 0f;

                CameraPosition cameraPosition = null;

                // Only points with a following point get a bearing; the tilt test in this branch
                // always gives 90, and in the other branch always gives 0.
                if (currentPosition < (listLatLng.size() - 1)) {
                    bearing = bearingBetweenLatLngs(listLatLng.get(currentPosition), listLatLng.get(currentPosition + 1));

                    cameraPosition = new CameraPosition.Builder()
                            .target(listLatLng.get(currentPosition))
                            .tilt(currentPosition >= listLatLng.size() - 1 ? 0 : 90)
                            .bearing(bearing)
                            .zoom(googleMap.getCameraPosition().zoom)
                            .build();
                } else {
                    // Last point: no next point to take a bearing from
                    cameraPosition = new CameraPosition.Builder()
                            .target(listLatLng.get(currentPosition))
                            .tilt(currentPosition >= listLatLng.size() - 1 ? 0 : 90)
                            .zoom(googleMap.getCameraPosition().zoom)
                            .build();
                }

                // A 20 ms jump to the new position first, then animateRouteCamera queues the 1000
                // ms animation that carries the callback.
                googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition),
                        20,
                        null);

                animateRouteCamera(cameraPosition, this, listLatLng.get(currentPosition));
            }
        }
    }

    /**
     * Waits 16 ms on myHandler, then runs a 1000 ms animation to the same position with the
     * callback attached, so the next onFinish continues the chain.
     */
    public void animateRouteCamera(final CameraPosition cameraPosition,
                                   SimpleAnimationCancelableCallback callback, LatLng currentPos) {
        myHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition),
                        1000,
                        callback);
            }
        }, 16);
    }

    /**
     * Builds a Location only to reach its bearing math; the provider name is just a label.
     */
    private Location convertLatLngToLocation(LatLng latLng) {
        Location location = new Location("someLoc");
        location.setLatitude(latLng.latitude);
        location.setLongitude(latLng.longitude);
        return location;
    }

    /**
     * bearingTo returns degrees east of true north, so a point due east of begin gives about 90.
     */
    private float bearingBetweenLatLngs(LatLng begin, LatLng end) {
        return convertLatLngToLocation(begin).bearingTo(convertLatLngToLocation(end));
    }

    /**
     * Needs a route already drawn; plCurrentRoute is null otherwise.
     */
    private void updateDriverPolylineRoute(LatLng latLng) {
        plCurrentRoute.getPoints().add(latLng);
    }

    /**
     * Sends the camera back to the station at zoom 13 and restarts the tour there, hiding the
     * counter.
     */
    public void processMapHomeRequest(View view) {
        CameraUpdate update = CameraUpdateFactory.newLatLngZoom(
                new LatLng(attrs.getLatitude(), attrs.getLongitude()), 13f);
        googleMap.animateCamera(update);
        incrementIndex = 0;

        tvOrderCount.setVisibility(View.GONE);
    }

    /**
     * Opens the driver picker for an order being moved to deliveryStatusCD;
     * processUpdateDeliveryDriver calls it with 2 for orders at status 1 or below. Third-party
     * cases are diverted first: status -1, or 2 and 3 held by the third-party driver, open the
     * cancel menu, and status 4 held by it does nothing.
     */
    private void selectDriverToForDeliveryStatusDialog(final int deliveryStatusCD) {
        if (deliveryOrderHeaderBean != null) {
            if (deliveryOrderHeaderBean.getDeliveryStatusCD() == -1) {
                cancelThirdPartyDeliveryRequest();
                return;
            } else if (deliveryOrderHeaderBean.getDeliveryStatusCD() > 1 && deliveryOrderHeaderBean.getDeliveryStatusCD() < 4 && deliveryOrderHeaderBean.getDeliveryEmpCode() == CloudEmployeeBean.SERVERID_DOORDASH) {
                cancelThirdPartyDeliveryRequest();
                return;
            } else if (deliveryOrderHeaderBean.getDeliveryStatusCD() == 4 && deliveryOrderHeaderBean.getDeliveryEmpCode() == CloudEmployeeBean.SERVERID_DOORDASH) {
                //Do nothing
                return;
            }

            // A null or empty driver list shows the no-employees notice instead of the picker.
            if (listEmployees != null && listEmployees.size() != 0) {
                driverSelectionDialog = new GenericCustomDialogKiosk(this);
                driverSelectionDialog.setCustomIcon(R.drawable.icons_question);
                driverSelectionDialog.hideErrorIcon();

                View view = inflater.inflate(R.layout.dialog_listviewcontent, null);
                ListView listview = (ListView) view.findViewById(R.id.dialog_listview);
                driverSelectionDialog.setListView(listview);

                // The adapter gets the timing value, current status and current driver's initials,
                // presumably to mark the current assignment in the rows.
                int statusType = MobileUtils.getDeliveryStatus(deliveryOrderHeaderBean.getReadyForAsLong(), this);
                DeliveryDriverListViewAdapter listAdapter =
                        new DeliveryDriverListViewAdapter(this, listEmployees, statusType,
                                deliveryOrderHeaderBean.getDeliveryStatusCD(),
                                MobileUtils.getInitials(deliveryOrderHeaderBean.getDeliveryEmpName()),
                                false);
                // The click handler below treats position 0 as the order and position - 1 as the
                // driver, matching this setting.
                listAdapter.showViewOrderDialog(true);
                listview.setAdapter(listAdapter);

                listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The first row shows the order
                        if (position == 0) {
                            ViewOrderDialog viewOrderDialog = new ViewOrderDialog(DeliveryMapActivity.this);
                            viewOrderDialog.showDeliveryInformation(true);
                            viewOrderDialog.setDialogHeight(470);
                            viewOrderDialog.showPrintOptions(true);
                            viewOrderDialog.recallOrderAndDisplay(deliveryOrderHeaderBean.getTransCode(), null);
                            return;
                        }

                        // Dismissed before the permission check, so a failed or cancelled check
                        // leaves no picker open.
                        driverSelectionDialog.dismissDialog();
                        driverSelectionDialog = null;

                        //Selected an employee. Need to assign
                        final CloudDeliveryEmployeeStatusBean employee = listEmployees.get(position - 1);

                        CloudEmployeeBean currentLoggedInEmployee = ApplicationSession.getInstance().getLoggedInEmployee();
                        // An order counts as the caller's own when it is assigned to them or to
                        // nobody (code 0). The long code is narrowed to int before the compare.
                        // The permission depends on the target status and ownership: 1 or 2 gives
                        // 114 or 115, 3 gives 120 or 121, 4 gives 118 or 119, and any other status leaves
                        // 0.
                        boolean isOwnOrder = currentLoggedInEmployee.getEmployeeCD() == (int) deliveryOrderHeaderBean.getDeliveryEmpCode() || deliveryOrderHeaderBean.getDeliveryEmpCode() == 0;
                        // auth stays 0 for target statuses other than 1 to 4.
                        int auth = 0;
                        if (deliveryStatusCD == 1 || deliveryStatusCD == 2)
                            auth = isOwnOrder ? SecurityUtils.DEL_OPEN_ORDS_TO_SELF : SecurityUtils.DEL_OPEN_ORDS_TO_OTHERS;
                        else if (deliveryStatusCD == 3)
                            auth = isOwnOrder ? SecurityUtils.DEL_DRV_INOUT_TO_SELF : SecurityUtils.DEL_DRV_INOUT_TO_OTHERS;
                        else if (deliveryStatusCD == 4)
                            auth = isOwnOrder ? SecurityUtils.DEL_DLVD_ORDS_TO_SELF : SecurityUtils.DEL_DLVD_ORDS_TO_OTHERS;

                        // On success the driver, status and the authorizing employee (who may
                        // differ from the logged-in one) are written into the order before
                        // updateDeliveryStatus sends it; a cancelled check shows nothing and a
                        // refusal shows its error.
                        SecurityUtils.isEmployeeAuthorized(DeliveryMapActivity.this, auth,
                                new SecurityCallbackInterface() {
                                    @Override
                                    public void finishedExecution(SecurityRequestResultBean result) {
                                        if (result.isSuccess()) {
                                            deliveryOrderHeaderBean.setDeliveryEmpCode(employee.getEmployeeCD());
                                            deliveryOrderHeaderBean.setDeliveryEmpName(employee.getEmpName());
                                            deliveryOrderHeaderBean.setDeliveryStatusCD(deliveryStatusCD);
                                            deliveryOrderHeaderBean.setDeliveryAssignedByEmpCD(result.getEmployeeCD());
                                            deliveryOrderHeaderBean.setDeliveryAssignedByName(result.getEmployeeName());

                                            updateDeliveryStatus();
                                        } else if (!result.getCancelled())
                                            SecurityUtils
                                                    .displayErrorMessage(DeliveryMapActivity.this, result.getReturnCode());
                                    }

                                });
                    }
                });

                driverSelectionDialog.setTitle(getString(R.string.delivery_dialog_emp_action));
                driverSelectionDialog.hideActionButtons();
                driverSelectionDialog.setCustomContent(view);
                driverSelectionDialog.show();
            } else {
                final GenericCustomDialogKiosk errorDialog = new GenericCustomDialogKiosk(this, getString(R.string.employees_no_msg), true);
                errorDialog.showErrorIcon();
                errorDialog.setTitle(getString(R.string.notification));
                errorDialog.show();
            }
        }
    }

    /**
     * Sends an assignment for the current order. Third-party cases branch first: status -1 or 3
     * opens the cancel menu and status 2 starts the pickup request. Otherwise the request carries
     * status 2 regardless of the order's field, and LookupOrdersTask(0) redraws the map from the
     * reply.
     */
    private void updateDeliveryStatus() {
        if (deliveryOrderHeaderBean != null) {
            try {
                if (deliveryOrderHeaderBean.getDeliveryStatusCD() == -1) {
                    cancelThirdPartyDeliveryRequest();
                    return;
                } else if (deliveryOrderHeaderBean.getDeliveryStatusCD() == 2 && deliveryOrderHeaderBean.getDeliveryEmpCode() == CloudEmployeeBean.SERVERID_DOORDASH) {
                    processThirdPartyDeliveryRequest(2);
                    return;
                } else if (deliveryOrderHeaderBean.getDeliveryStatusCD() == 3 && deliveryOrderHeaderBean.getDeliveryEmpCode() == CloudEmployeeBean.SERVERID_DOORDASH) {
                    cancelThirdPartyDeliveryRequest();
                    return;
                } else if (deliveryOrderHeaderBean.getDeliveryStatusCD() == 4 && deliveryOrderHeaderBean.getDeliveryEmpCode() == CloudEmployeeBean.SERVERID_DOORDASH) {
                    //Do nothing
                }

                // A status-4 third-party order matches no early return, so it reaches this normal
                // request too.
                CloudDeliveryUpdateStatusRequestBean requestBean = new CloudDeliveryUpdateStatusRequestBean();
                requestBean.setDeliveryAssignedByEmpCD(deliveryOrderHeaderBean.getDeliveryAssignedByEmpCD());
                requestBean.setDeliveryEmpCode(deliveryOrderHeaderBean.getDeliveryEmpCode());
                requestBean.setDeliveryStatusCD(2);
                requestBean.setFilterDeliveryEmpCode(this.filterDeliveryEmpCD);
                requestBean.setFilterDeliveryStatusCode(this.filterDeliveryStatusCD);
                requestBean.setFilterMaxReadyDateAsLong(0);

                // The request takes a vector of transaction codes; only the current order's code
                // goes in.
                VectorInt64 aryTransCode = new VectorInt64();
                aryTransCode.add(deliveryOrderHeaderBean.getTransCode());
                requestBean.setAryTransCode(aryTransCode);

                CloudServicesService service = WebServiceConnector.getWebServiceConnector(this);

                // LookupOrdersTask expects the same order-and-employee reply type as a lookup, so
                // it can redraw from the update reply.
                service.setEventHandler(new LookupOrdersTask(0));

                service.processUpdateDeliveryStatusAsync(requestBean);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fills the second list of the open action dialog with drivers other than the current one, for
     * reassigning an order at deliveryStatusCD. It needs driverSelectionDialog to still hold the
     * menu opened by processUpdateDeliveryDriver.
     */
    private void selectDriverToForDeliveryStatus(final int deliveryStatusCD) {
        if (deliveryOrderHeaderBean != null) {
            boolean employeeAssigned = false;
            // Checks whether the order's current driver is in the list, so that one can be left
            // out of the count below.
            if (listEmployees != null && deliveryOrderHeaderBean.getDeliveryEmpCode() > 0) {
                for (Iterator iterator = listEmployees.iterator(); iterator.hasNext(); ) {
                    CloudDeliveryEmployeeStatusBean empBean = (CloudDeliveryEmployeeStatusBean) iterator.next();
                    if (empBean.getEmployeeCD() == deliveryOrderHeaderBean.getDeliveryEmpCode()) {
                        employeeAssigned = true;
                        break;
                    }
                }
            }

            // Example: one driver who already holds the order gives 1 - 1 = 0, so the notice is
            // shown instead of an empty picker.
            int listEmpSize = (listEmployees == null ? 0 : listEmployees.size()) - (employeeAssigned ? 1 : 0);
            if (listEmpSize == 0) {
                if (driverSelectionDialog != null) {
                    driverSelectionDialog.dismissDialog();
                    driverSelectionDialog = null;
                }

                final GenericCustomDialogKiosk errorDialog = new GenericCustomDialogKiosk(this, getString(R.string.employees_no_msg), true);
                errorDialog.showErrorIcon();
                errorDialog.setTitle(getString(R.string.notification));
                errorDialog.show();

                return;
            }

            int statusType = MobileUtils.getDeliveryStatus(deliveryOrderHeaderBean.getReadyForAsLong(), this);
            DeliveryDriverListViewAdapter listAdapter =
                    new DeliveryDriverListViewAdapter(this, listEmployees, statusType,
                            deliveryOrderHeaderBean.getDeliveryStatusCD(),
                            MobileUtils.getInitials(deliveryOrderHeaderBean.getDeliveryEmpName()),
                            false);
            // Hides the current driver from the rows so the order cannot be reassigned to the same
            // person.
            listAdapter.setExcludeEmployeeCD(deliveryOrderHeaderBean.getDeliveryEmpCode());
            listAdapter.showViewOrderDialog(false);

            driverSelectionDialog.setListView2(listAdapter);
            driverSelectionDialog.hideErrorIcon();
            driverSelectionDialog.setListView2OnClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    driverSelectionDialog.dismissDialog();
                    driverSelectionDialog = null;

                    //Selected an employee. Need to assign
                    final CloudDeliveryEmployeeStatusBean employee = listEmployees.get(position);

                    CloudEmployeeBean currentLoggedInEmployee = ApplicationSession.getInstance().getLoggedInEmployee();
                    boolean isOwnOrder = currentLoggedInEmployee.getEmployeeCD() == (int) deliveryOrderHeaderBean.getDeliveryEmpCode() || deliveryOrderHeaderBean.getDeliveryEmpCode() == 0;
                    int auth = 0;
                    if (deliveryStatusCD == 1 || deliveryStatusCD == 2)
                        auth = isOwnOrder ? SecurityUtils.DEL_OPEN_ORDS_TO_SELF : SecurityUtils.DEL_OPEN_ORDS_TO_OTHERS;
                    else if (deliveryStatusCD == 3)
                        auth = isOwnOrder ? SecurityUtils.DEL_DRV_INOUT_TO_SELF : SecurityUtils.DEL_DRV_INOUT_TO_OTHERS;
                    else if (deliveryStatusCD == 4)
                        auth = isOwnOrder ? SecurityUtils.DEL_DLVD_ORDS_TO_SELF : SecurityUtils.DEL_DLVD_ORDS_TO_OTHERS;

                    SecurityUtils.isEmployeeAuthorized(DeliveryMapActivity.this, auth,
                            new SecurityCallbackInterface() {
                                @Override
                                public void finishedExecution(SecurityRequestResultBean result) {
                                    if (result.isSuccess()) {
                                        deliveryOrderHeaderBean.setDeliveryEmpCode(employee.getEmployeeCD());
                                        deliveryOrderHeaderBean.setDeliveryEmpName(employee.getEmpName());
                                        deliveryOrderHeaderBean.setDeliveryStatusCD(deliveryStatusCD);
                                        deliveryOrderHeaderBean.setDeliveryAssignedByEmpCD(result.getEmployeeCD());
                                        deliveryOrderHeaderBean.setDeliveryAssignedByName(result.getEmployeeName());

                                        // Uses the named variant, which may settle a status-4
                                        // order to the new driver's staff bank.
                                        updateDeliveryStatus(employee.getEmpName());
                                    } else if (!result.getCancelled())
                                        SecurityUtils
                                                .displayErrorMessage(DeliveryMapActivity.this, result.getReturnCode());
                                }

                            });

                }
            });
            driverSelectionDialog.setTitle(getString(R.string.delivery_dialog_emp_action));
            driverSelectionDialog.showList2(true);
        }
    }

    /**
     * Chooses how to send a status change once the order fields are set. A status-4 order whose
     * driver allows deliveries and staff banking is settled to that driver's staff bank, at once
     * when auto-settle is on and otherwise after a yes/no prompt; everything else goes to the
     * four-argument update without a payment.
     */
    private void updateDeliveryStatus(String employeeName) {
        if (deliveryOrderHeaderBean != null) {
            try {
                // Sets the field that updateDeliveryPaymentInformation later reads, so it must run
                // before that call.
                if (sqlDatabaseHelper == null)
                    sqlDatabaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());

                final long deliveryEmpCode = deliveryOrderHeaderBean.getDeliveryEmpCode();
                final CloudEmployeeBean employeeBean = sqlDatabaseHelper.getEmployeeBean(deliveryEmpCode);

                if (deliveryOrderHeaderBean.getDeliveryStatusCD() == 4 && employeeBean.isAllowDeliveries() && employeeBean.isAllowStaffBanking() && employeeBean.isDeliveryAppAutoSettleToSB()) {
                    updateDeliveryPaymentInformation(employeeName);
                } else if (deliveryOrderHeaderBean.getDeliveryStatusCD() == 4 && employeeBean.isAllowDeliveries() && employeeBean.isAllowStaffBanking()) {
                    final String sMessage = getString(R.string.delivery_settle_to_staff_question).replace("{0}", employeeBean.getEmpName());
                    final GenericCustomDialogKiosk builder = new GenericCustomDialogKiosk(this, sMessage, true, true, getString(R.string.misc_YES), getString(R.string.misc_NO));
                    builder.setTitle(getString(R.string.order_settle_to_staff));
                    builder.setCustomIcon(R.drawable.icons_question);
                    builder.setCallback(new DialogCallbackInterface() {
                        @Override
                        public void requestComplete(String result) {
                        }

                        @Override
                        public void requestComplete(double result) {
                            builder.dismissDialog();
                            // A positive result means the user said yes to settling to the staff
                            // bank; anything else sends the status change without a payment.
                            if (result > 0)
                                updateDeliveryPaymentInformation(employeeName);
                            else
                                updateDeliveryStatus(employeeName, null, false, 0);
                        }
                    });
                    builder.showDialog();
                } else
                    updateDeliveryStatus(employeeName, null, false, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds the staff-bank payment for the order's driver and sends it with the status change. A
     * settled order with exactly one card payment first asks for the card gratuity and checks a
     * permission scaled to its size; any other order skips straight to the send.
     */
    private void updateDeliveryPaymentInformation(final String employeeName) {
        //In the case the order is settled and there is one credit card payment, the user can finesse the
        //gratuity to adjust the credit card payment.
        if (deliveryOrderHeaderBean.isOrderSettled() && deliveryOrderHeaderBean.getNumberOfCCPayments() == 1) {
            // A negative stored gratuity is shown as 0 in the dialog.
            double exsistingGrat = deliveryOrderHeaderBean.getLastCCPaymentGratuity() >= 0 ? deliveryOrderHeaderBean.getLastCCPaymentGratuity() : 0;

            final CurrencyDialog currencyDialog = new CurrencyDialog(this,
                    getString(R.string.cc_adj_dialog_title), -1, exsistingGrat);

            currencyDialog.setCallback(new DialogCallbackInterface() {
                @Override
                public void requestComplete(String result) {
                }

                @Override
                public void requestComplete(double myGratAmount) {
                    currencyDialog.dismissDialog();
                    // The gratuity as a percent of the settle amount: 12 on 40 gives 30. A zero
                    // settle amount gives infinity for a positive gratuity, which lands in the 50
                    // tier, and NaN for zero, which matches neither tier.
                    double gratPercent = (myGratAmount / deliveryOrderHeaderBean.getSettleAmount()) * 100;

                    int gratActionCD = SecurityUtils.ORDER_ADJ_CC_GRATUITY;
                    // At 50 percent or more the 50 percent permission is required.
                    if (gratPercent >= 50)
                        gratActionCD = SecurityUtils.STLE_ADD_GRATUITY_50_SEC;
                    else if (gratPercent >= 25) {
                        if (sqlDatabaseHelper == null)
                            sqlDatabaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());

                        CloudEmployeeBean employee = ApplicationSession.getInstance().getLoggedInEmployee();
                        // Between 25 and 50 percent the logged-in employee is checked silently for
                        // the 50 percent permission; holding it drops the need to the plain
                        // gratuity adjustment, otherwise the 25 percent permission is asked for.
                        boolean validAuth = SecurityUtils
                                .requestAuthorization(sqlDatabaseHelper, employee.getEmployeeCD(), SecurityUtils.STLE_ADD_GRATUITY_50_SEC) == SecurityUtils.AUTHRESULT_SUCCESS;

                        gratActionCD = validAuth ? SecurityUtils.ORDER_ADJ_CC_GRATUITY : SecurityUtils.STLE_ADD_GRATUITY_25_SEC;
                    }

                    SecurityUtils.isEmployeeAuthorized(DeliveryMapActivity.this, gratActionCD, new SecurityCallbackInterface() {
                        @Override
                        public void finishedExecution(SecurityRequestResultBean resultBean) {
                            if (resultBean.isSuccess()) {
                                // The staff bank belongs to the order's driver, so the owner,
                                // cashier and server fields are overwritten with that driver
                                // rather than the logged-in employee.
                                CloudEmployeeBean staffBankEmployeeBean = sqlDatabaseHelper.getEmployeeBean(deliveryOrderHeaderBean.getDeliveryEmpCode());
                                PaymentsBean paymentsBean = getPaymentBean(deliveryOrderHeaderBean, 1);
                                paymentsBean.setStaffBank(true);
                                paymentsBean.setStaffBankOwnerID(staffBankEmployeeBean.getEmployeeCD());
                                paymentsBean.setStaffBankOwnerName(staffBankEmployeeBean.getEmpName());
                                paymentsBean.setCashierName(staffBankEmployeeBean.getEmpName());
                                paymentsBean.setServerID(staffBankEmployeeBean.getEmployeeCD());

                                // The gratuity adjustment flag is set only on this path, so the
                                // server changes the card gratuity only after the dialog.
                                updateDeliveryStatus(employeeName, paymentsBean, true, myGratAmount);
                            }
                        }

                    });
                }
            });
            currencyDialog.showDialog();
        } else {
            // Relies on sqlDatabaseHelper having been set by updateDeliveryStatus(String), the
            // caller of this method.
            CloudEmployeeBean employeeBean = sqlDatabaseHelper.getEmployeeBean(deliveryOrderHeaderBean.getDeliveryEmpCode());

            PaymentsBean paymentsBean = getPaymentBean(deliveryOrderHeaderBean, 1);
            paymentsBean.setStaffBank(true);
            paymentsBean.setStaffBankOwnerID(employeeBean.getEmployeeCD());
            paymentsBean.setStaffBankOwnerName(employeeBean.getEmpName());
            paymentsBean.setCashierName(employeeBean.getEmpName());
            paymentsBean.setServerID(employeeBean.getEmployeeCD());

            updateDeliveryStatus(employeeName, paymentsBean, false, 0);
        }
    }

    /**
     * Starts a payment of the given type for the order, filled from the logged-in employee and
     * this station; callers here then switch the owner fields to the driver.
     */
    private PaymentsBean getPaymentBean(CloudOrderHeaderWSBean orderHeaderBean, int paymentTypeCD) {
        StationDetailsBean stationDetailsBean = StationConfigSession.getStationDetailsBean();
        CloudEmployeeBean loggedInEmployee = ApplicationSession.getInstance().getLoggedInEmployee();

        PaymentsBean paymentsBean = new PaymentsBean();
        paymentsBean.setPaymentTypeCD(paymentTypeCD);
        paymentsBean.setServerID(loggedInEmployee.getEmployeeCD());
        paymentsBean.setCashierName(loggedInEmployee.getEmpName());
        paymentsBean.setStationName(stationDetailsBean.getStationName());
        // Order type 3 is recorded as dine-in; every other type as not dine-in.
        paymentsBean.setDineIn(orderHeaderBean.getOrderType() == 3);
        paymentsBean.setServerName(orderHeaderBean.getServerName());
        paymentsBean.setStationCD(stationDetailsBean.getLicenseStationCode());
        paymentsBean.setRegisterDrawerCD(stationDetailsBean.getRegisterDrawerCode());
        paymentsBean.setOrderTranscode(orderHeaderBean.getTransCode());
        paymentsBean.setOrderTransUpdateTimestamp(orderHeaderBean.getUpdateTimeStamp());
        paymentsBean.setPaymentDescription();

        return paymentsBean;
    }

    /**
     * Builds and sends the status-change request from the current order fields, optionally with a
     * staff-bank payment and a new card gratuity; UpdateDeliveryInformationTask handles the reply.
     */
    private void updateDeliveryStatus(String employeeName, PaymentsBean paymentsBean, boolean editCCGrat, double ccGrat) {
        if (deliveryOrderHeaderBean != null) {
            try {
                CloudDeliveryUpdateStatusRequestBean requestBean = new CloudDeliveryUpdateStatusRequestBean();
                requestBean.setDeliveryAssignedByEmpCD(deliveryOrderHeaderBean.getDeliveryAssignedByEmpCD());
                requestBean.setDeliveryEmpCode(deliveryOrderHeaderBean.getDeliveryEmpCode());
                requestBean.setDeliveryStatusCD(deliveryOrderHeaderBean.getDeliveryStatusCD());
                requestBean.setFilterDeliveryEmpCode(this.filterDeliveryEmpCD);
                requestBean.setFilterDeliveryStatusCode(this.filterDeliveryStatusCD);
                // With the status filter at 4 the max ready date is unbounded; with the fixed
                // filter 1 used here it is 0.
                requestBean.setFilterMaxReadyDateAsLong(this.filterDeliveryStatusCD == 4 ? Long.MAX_VALUE : 0);

                requestBean.setAdjustCCGratuity(editCCGrat);
                requestBean.setCreditCardGratuity(ccGrat);

                // Only requests with a payment are marked for staff-bank settlement; the
                // auto-settle flag is read again from the database for the order's driver.
                if (paymentsBean != null) {
                    if (sqlDatabaseHelper == null)
                        sqlDatabaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());

                    requestBean.setSettleToStaffBank(true);
                    requestBean.setAutoSettleToStaffBank(sqlDatabaseHelper
                            .getDeliveryAutoSettleToSB(deliveryOrderHeaderBean.getDeliveryEmpCode()));
                    requestBean.setPaymentsBean(paymentsBean);
                }

                VectorInt64 aryTransCode = new VectorInt64();
                aryTransCode.add(deliveryOrderHeaderBean.getTransCode());
                requestBean.setAryTransCode(aryTransCode);

                // The task gets the gratuity only when it was edited, and the name only when
                // given, leaving its -1 and null defaults otherwise.
                UpdateDeliveryInformationTask deliveryTask = new UpdateDeliveryInformationTask(deliveryOrderHeaderBean.getDeliveryStatusCD());

                if (editCCGrat)
                    deliveryTask.setCCGratuity(ccGrat);

                if (employeeName != null)
                    deliveryTask.setEmployeeName(employeeName);

                CloudServicesService service = WebServiceConnector.getWebServiceConnector(this);

                service.setEventHandler(deliveryTask);

                service.processUpdateDeliveryStatusAsync(requestBean);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Handles replies to lookups and to the no-argument update: shows a spinner while the call
     * runs, stores the returned orders and drivers, removes far-future orders and redraws. A type
     * of 1 also opens the order list afterwards.
     */
    private class LookupOrdersTask implements WSDLServiceEvents {
        private ProgressDialog progressDialog;
        /**
         * 0 only redraws; 1 also opens the order list after the redraw.
         */
        private int type = 0;

        public LookupOrdersTask(int type) {
            this.type = type;
        }

        /**
         * Auto-logout is suspended for the call and released again in requestFinished or
         * finishedWithException.
         */
        @Override
        public void startedRequest() {
            ((OEZCloudPOSApplication) getApplicationContext()).suspendAutoLogout(true);

            // The dialog is built and shown through runOnUiThread so it lands on the UI thread
            // whichever thread starts the request.
            runOnUiThread(new Runnable() {
                public void run() {
                    progressDialog = new PrecisionProgressDialog(DeliveryMapActivity.this);
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progressDialog.setMessage(getString(R.string.recall_retrieving_orders));
                    progressDialog.setIndeterminate(true);
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                }
            });
        }

        @Override
        public void requestFinished(String methodName, Object result) {
            ((OEZCloudPOSApplication) getApplicationContext()).suspendAutoLogout(false);

            CloudDeliveryOrderAndDeliveryEmpBeans results = (CloudDeliveryOrderAndDeliveryEmpBeans) result;

            if (results != null) {
                // An unsuccessful reply shows its message but keeps the previous lists, which the
                // redraw below shows again.
                if (!results.isSuccess()) {
                    displayConnectionErrorMessage(results.getResultMessage(), true);
                } else {
                    vOrderHeaderBeans = results.getOrderHeaderBeans();
                    listEmployees = results.getEmployeeBean();

                    // Drops orders ready more than 7,200,000 ms (120 minutes) from now: one ready
                    // in 150 minutes goes, while one ready 30 minutes ago gives a negative
                    // difference and stays.
                    if (vOrderHeaderBeans != null) {
                        long current = System.currentTimeMillis();
                        for (int i = 0, size = vOrderHeaderBeans.size(); i < size; i++)
                            if (vOrderHeaderBeans.get(i).getReadyForAsLong() - current > 7200000)//120 mins
                                vOrderHeaderBeans.set(i, null);
                        // Entries are nulled inside the loop and removed afterwards so removals do
                        // not shift indexes during the scan.
                        vOrderHeaderBeans.removeAll(Collections.singletonList(null));
                    }
                }
            } else {
                // A null reply clears both lists, so the redraw shows only the station, zones and
                // range.
                vOrderHeaderBeans = null;
                listEmployees = null;
            }

            reloadPanel();

            // Runs after reloadPanel because the list depends on mapMarkers being filled.
            if (type == 1)
                processOrderInfo();

            // Dismissing is skipped once the activity is destroyed; any dismiss error is
            // swallowed.
            if (!isDestroyed() && progressDialog.isShowing()) {
                try {
                    progressDialog.dismiss();
                } catch (Exception e) {
                }
            }
        }

        /**
         * On a failed call the spinner is closed, auto-logout is released and a generic connection
         * error is shown; the map keeps its last data.
         */
        public void finishedWithException(Exception ex) {
            ((OEZCloudPOSApplication) getApplicationContext()).suspendAutoLogout(false);

            try {
                if (!isDestroyed()) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        try {
                            progressDialog.dismiss();
                        } catch (Exception e) {
                        }
                    }
                }
            } catch (Exception e) {
            }

            displayConnectionErrorMessage(null, true);
        }

        /**
         * Closes the spinner again in case the finished callbacks did not.
         */
        @Override
        public void endedRequest() {
            try {
                if (!isDestroyed()) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        try {
                            progressDialog.dismiss();
                        } catch (Exception e) {
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Handles the driver-route reply: shows a spinner, then draws the route or reports that none
     * was recorded.
     */
    private class DriverRouteLookupTask implements WSDLServiceEvents {
        private ProgressDialog progressDialog;
        private String employeeName;

        public DriverRouteLookupTask(String employeeName) {
            this.employeeName = employeeName;
        }

        @Override
        public void startedRequest() {
            ((OEZCloudPOSApplication) getApplicationContext()).suspendAutoLogout(true);

            runOnUiThread(new Runnable() {
                public void run() {
                    progressDialog = new PrecisionProgressDialog(DeliveryMapActivity.this);
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progressDialog.setMessage(getString(R.string.delivery_route_lookup_progress));
                    progressDialog.setIndeterminate(true);
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                }
            });
        }

        @Override
        public void requestFinished(String methodName, Object result) {
            ((OEZCloudPOSApplication) getApplicationContext()).suspendAutoLogout(false);

            VectorCloudDriverappLocationBean results = (VectorCloudDriverappLocationBean) result;

            // A reply with points goes to processShowDriverRoute; a null or empty one shows the
            // no-route-information message.
            if (results != null && results.size() > 0)
                processShowDriverRoute(results, employeeName);
            else {
                String sErrorMessage = MessageFormat.format(getString(R.string.employees_no_routes), employeeName);
                displayConnectionErrorMessage(getString(R.string.delivery_route_no_info_err), false);
            }

            if (!isDestroyed() && progressDialog.isShowing()) {
                try {
                    progressDialog.dismiss();
                } catch (Exception e) {
                }
            }
        }

        public void finishedWithException(Exception ex) {
            ((OEZCloudPOSApplication) getApplicationContext()).suspendAutoLogout(false);

            try {
                if (!isDestroyed()) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        try {
                            progressDialog.dismiss();
                        } catch (Exception e) {
                        }
                    }
                }
            } catch (Exception e) {
            }

            displayConnectionErrorMessage(null, true);
        }

        @Override
        public void endedRequest() {
            try {
                if (!isDestroyed()) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        try {
                            progressDialog.dismiss();
                        } catch (Exception e) {
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Handles replies to status changes and third-party driver requests. It blocks touch input and
     * shows a spinner while the call runs, then stores and filters the returned lists like
     * LookupOrdersTask, and for third-party calls also shows the outcome in a 30-second timed
     * notice and starts a fresh lookup.
     */
    private class UpdateDeliveryInformationTask implements WSDLServiceEvents {
        private ProgressDialog progressDialog;
        private String employeeName;
        private double ccGratuity;
        private long thirdPartyRequestType;
        private int deliveryStatusCD;

        public UpdateDeliveryInformationTask(int deliveryStatusCD) {
            // thirdPartyRequestType stays -1 for ordinary status changes; 0 marks a cancel and 1 a
            // pickup request. A ccGratuity of -1 means no gratuity was set.
            this.thirdPartyRequestType = -1;
            this.ccGratuity = -1;
            this.deliveryStatusCD = deliveryStatusCD;
        }

        public void setCCGratuity(double ccGratuity) {
            this.ccGratuity = ccGratuity;
        }

        public void setEmployeeName(String employeeName) {
            this.employeeName = employeeName;
        }

        public void setThirdPartyRequestType(long thirdPartyRequestType) {
            this.thirdPartyRequestType = thirdPartyRequestType;
        }

        @Override
        public void startedRequest() {
            ((OEZCloudPOSApplication) getApplicationContext()).suspendAutoLogout(true);

            // Touch input stays blocked until endedRequest or finishedWithException releases it.
            pauseTouchThread(true);

            runOnUiThread(new Runnable() {
                public void run() {
                    progressDialog = new PrecisionProgressDialog(DeliveryMapActivity.this);
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progressDialog.setMessage(getString(R.string.delivery_driver_update_status));
                    progressDialog.setIndeterminate(true);
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                }
            });
        }

        @Override
        public void requestFinished(String methodName, Object result) {
            ((OEZCloudPOSApplication) getApplicationContext()).suspendAutoLogout(false);

            CloudDeliveryOrderAndDeliveryEmpBeans results = (CloudDeliveryOrderAndDeliveryEmpBeans) result;

            if (results != null) {
                if (!results.isSuccess()) {
                    // An unsuccessful reply only shows its message; the previous lists are kept
                    // and redrawn below.
                    displayConnectionErrorMessage(results.getResultMessage(), false);
                } else {
                    vOrderHeaderBeans = results.getOrderHeaderBeans();
                    listEmployees = results.getEmployeeBean();

                    if (vOrderHeaderBeans != null) {
                        long current = System.currentTimeMillis();
                        for (int i = 0, size = vOrderHeaderBeans.size(); i < size; i++)
                            if (vOrderHeaderBeans.get(i).getReadyForAsLong() - current > 7200000)//120mins
                                vOrderHeaderBeans.set(i, null);
                        vOrderHeaderBeans.removeAll(Collections.singletonList(null));
                    }


                    // After a cancel the notice text comes from the resource bundle rather than
                    // from the server.
                    if (thirdPartyRequestType == 0) {

                        String errorMessage = rb.getString("delivery.message.tpo.cancel");

                        final GenericCustomDialogKiosk noEmployeeAlertDialog = new GenericCustomDialogKiosk(DeliveryMapActivity.this, errorMessage);
                        noEmployeeAlertDialog.setTitle(getString(R.string.notification));
                        noEmployeeAlertDialog.showTimedDialog(30);
                        noEmployeeAlertDialog.setCustomIcon(R.drawable.icons_info);
                        noEmployeeAlertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.OK), (View.OnClickListener) null);

                        noEmployeeAlertDialog.show();

                        // processRefresh starts a further lookup; reloadPanel below still redraws
                        // at once from this reply.
                        processRefresh(null);

                    } else if (thirdPartyRequestType == 1) {

                        // After a pickup request the server's own result message is shown.
                        String errorMessage = results.getResultMessage();
                        final GenericCustomDialogKiosk noEmployeeAlertDialog = new GenericCustomDialogKiosk(DeliveryMapActivity.this, errorMessage);
                        noEmployeeAlertDialog.setTitle(getString(R.string.notification));
                        noEmployeeAlertDialog.showTimedDialog(30);
                        noEmployeeAlertDialog.setCustomIcon(R.drawable.icons_info);
                        noEmployeeAlertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.OK), (View.OnClickListener) null);

                        noEmployeeAlertDialog.show();

                        processRefresh(null);

                    }
                }
            } else {
                // A null reply clears both lists before the redraw.
                vOrderHeaderBeans = null;
                listEmployees = null;
            }

            reloadPanel();

            if (!isDestroyed() && progressDialog.isShowing()) {
                try {
                    progressDialog.dismiss();
                } catch (Exception e) {
                }
            }
        }

        public void finishedWithException(Exception ex) {
            ((OEZCloudPOSApplication) getApplicationContext()).suspendAutoLogout(false);

            try {
                if (!isDestroyed()) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        try {
                            progressDialog.dismiss();
                        } catch (Exception e) {
                        }
                    }
                }
            } catch (Exception e) {
            }

            String toastMessage = null;
            // A message containing "failed to connect" shows the timeout text; any other exception
            // passes null to get the default error.
            if (ex.getMessage() != null && ex.getMessage().contains("failed to connect"))
                toastMessage = getString(R.string.timeout_connection_error);

            displayConnectionErrorMessage(toastMessage, true);

            // Touch input is released here as well, since endedRequest may not follow an
            // exception.
            pauseTouchThread(false);
        }

        @Override
        public void endedRequest() {
            ((OEZCloudPOSApplication) getApplicationContext()).suspendAutoLogout(false);

            try {
                if (!isDestroyed()) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        try {
                            progressDialog.dismiss();
                        } catch (Exception e) {
                        }
                    }
                }
            } catch (Exception e) {
            }

            pauseTouchThread(false);
        }
    }

    /**
     * A tour stop's position with its distance from the station, used to order vMarkers.
     */
    private class MarkerInfo {
        private double longitude, latitude;
        private double distanceToHome;

        public MarkerInfo(double latitude, double longitude) {
            this.latitude = latitude;
            this.longitude = longitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public double getLatitude() {
            return latitude;
        }

        /**
         * Measured from the station coordinates on first use and cached; a point exactly at the
         * station measures 0, so it is measured again on each call.
         */
        public double getDistanceToHome() {
            if (distanceToHome == 0)
                distanceToHome = MobileMapUtil.distance(
                        attrs.getLatitude(), attrs.getLongitude(), latitude,
                        longitude);

            return distanceToHome;
        }
    }

    /**
     * Opens the action flow for the tapped order. At status 1 or below, including -1, it goes to
     * the driver picker aiming at status 2; otherwise it builds a menu of actions for statuses 2,
     * 3 and 4, checks the matching permission and sends the change.
     */
    public void processUpdateDeliveryDriver() {
        if (deliveryOrderHeaderBean != null) {
            if (deliveryOrderHeaderBean.getDeliveryStatusCD() <= 1)
                selectDriverToForDeliveryStatusDialog(2);
            else {
                // rowCount always equals the number of rows added, so the click handler can tell
                // the trailing Cancel row from the others.
                int rowCount = 0;
                if (deliveryRowChoices != null) {
                    deliveryRowChoices.clear();
                    deliveryRowChoices = null;
                }
                deliveryRowChoices = new ArrayList<GenericDialogRowInterface>();

                deliveryRowChoices.add(new GenericDialogRow(getString(R.string.view_order), R.drawable.icons_magnifyingglass, "VIEWORDER"));
                rowCount++;

                // Status 2 example gives six rows: VIEWORDER, OFDL, DLVD, OPEN, EDITEMP and
                // Cancel. Any status outside 2 to 4 gets only VIEWORDER and Cancel.
                if (deliveryOrderHeaderBean.getDeliveryStatusCD() == 2) {
                    deliveryRowChoices.add(new GenericDialogRow(getString(R.string.delivery_mark_ofdl), R.drawable.icons_delivery, "OFDL"));
                    rowCount++;

                    deliveryRowChoices.add(new GenericDialogRow(getString(R.string.delivery_mark_dvld), R.drawable.icons_checkmark, "DLVD"));
                    rowCount++;

                    deliveryRowChoices.add(new GenericDialogRow(getString(R.string.delivery_edit_to_open), R.drawable.icons_allopenorders, "OPEN"));
                    rowCount++;

                    deliveryRowChoices.add(new GenericDialogRow(getString(R.string.delivery_assign_to_emp), R.drawable.icons_deliveryemp, "EDITEMP"));
                    rowCount++;
                } else if (deliveryOrderHeaderBean.getDeliveryStatusCD() == 3) {
                    deliveryRowChoices.add(new GenericDialogRow(getString(R.string.delivery_mark_dvld), R.drawable.icons_checkmark, "DLVD"));
                    rowCount++;

                    deliveryRowChoices.add(new GenericDialogRow(getString(R.string.delivery_edit_to_aszd), R.drawable.icons_person, "ASZD"));
                    rowCount++;

                    deliveryRowChoices.add(new GenericDialogRow(getString(R.string.delivery_edit_to_open), R.drawable.icons_allopenorders, "OPEN"));
                    rowCount++;

                    deliveryRowChoices.add(new GenericDialogRow(getString(R.string.delivery_assign_to_emp), R.drawable.icons_deliveryemp, "EDITEMP"));
                    rowCount++;
                } else if (deliveryOrderHeaderBean.getDeliveryStatusCD() == 4) {
                    deliveryRowChoices.add(new GenericDialogRow(getString(R.string.delivery_edit_to_ofdl), R.drawable.icons_delivery, "OFDL"));
                    rowCount++;

                    deliveryRowChoices.add(new GenericDialogRow(getString(R.string.delivery_edit_to_aszd), R.drawable.icons_person, "ASZD"));
                    rowCount++;

                    deliveryRowChoices.add(new GenericDialogRow(getString(R.string.delivery_edit_to_open), R.drawable.icons_allopenorders, "OPEN"));
                    rowCount++;

                    deliveryRowChoices.add(new GenericDialogRow(getString(R.string.delivery_assign_to_emp), R.drawable.icons_deliveryemp, "EDITEMP"));
                    rowCount++;
                }

                // The Cancel row is added last and without a tag; it is recognised by position,
                // not by tag.
                deliveryRowChoices.add(new GenericDialogRow(getString(R.string.misc_Cancel), R.drawable.icons_cancel));
                rowCount++;

                // A final copy so the click handler can read the count.
                final int size = rowCount;
                driverSelectionDialog = new GenericCustomDialogKiosk(this, deliveryRowChoices, getString(R.string.delivery_dialog_action));
                driverSelectionDialog.setCustomIcon(R.drawable.icons_question);
                driverSelectionDialog.hideErrorIcon();
                driverSelectionDialog.setDialogHeight(450);
                driverSelectionDialog.show();

                driverSelectionDialog.setListViewOnClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Only the last row fails this test: with six rows, position 5 gives 6 <
                        // 6, false, and just closes the dialog.
                        if (position + 1 < size) {
                            TextView textview = (TextView) view.findViewById(R.id.generic_dialog_text);
                            // Each row's action code is read back from the tag on its text view.
                            String sText = (String) textview.getTag();
                            int auth = 0;
                            // Starts at 1, which is the status an OPEN choice sends.
                            int deliveryStatusCD = 1;
                            CloudEmployeeBean currentLoggedInEmployee = ApplicationSession.getInstance().getLoggedInEmployee();
                            boolean isOwnOrder = currentLoggedInEmployee.getEmployeeCD() == (int) deliveryOrderHeaderBean.getDeliveryEmpCode() || deliveryOrderHeaderBean.getDeliveryEmpCode() == 0;

                            if (sText.equals("VIEWORDER")) {
                                ViewOrderDialog viewOrderDialog = new ViewOrderDialog(DeliveryMapActivity.this);
                                viewOrderDialog.showDeliveryInformation(true);
                                viewOrderDialog.setDialogHeight(470);
                                viewOrderDialog.showPrintOptions(true);
                                viewOrderDialog.recallOrderAndDisplay(deliveryOrderHeaderBean.getTransCode(), null);
                                return;
                            } else if (sText.equals("OPEN")) {
                                auth = 0;
                            } else if (sText.equals("ASZD")) {
                                deliveryStatusCD = 2;
                                auth = isOwnOrder ? SecurityUtils.DEL_OPEN_ORDS_TO_SELF : SecurityUtils.DEL_OPEN_ORDS_TO_OTHERS;
                            } else if (sText.equals("OFDL")) {
                                deliveryStatusCD = 3;
                                auth = isOwnOrder ? SecurityUtils.DEL_DRV_INOUT_TO_SELF : SecurityUtils.DEL_DRV_INOUT_TO_OTHERS;
                            } else if (sText.equals("DLVD")) {
                                deliveryStatusCD = 4;
                                auth = isOwnOrder ? SecurityUtils.DEL_DLVD_ORDS_TO_SELF : SecurityUtils.DEL_DLVD_ORDS_TO_OTHERS;
                            } else {
                                // EDITEMP opens the second driver list through
                                // selectDriverToForDeliveryStatus and sends nothing here; the 0
                                // written below is never sent because of the guard that follows.
                                if (sText.equals("EDITEMP"))
                                    selectDriverToForDeliveryStatus(deliveryOrderHeaderBean.getDeliveryStatusCD());
                                deliveryStatusCD = 0;
                            }

                            if (!sText.equals("EDITEMP")) {
                                // With no permission needed the change is sent at once, recording
                                // the logged-in employee as the one who assigned it.
                                if (auth == 0) {
                                    driverSelectionDialog.dismissDialog();
                                    driverSelectionDialog = null;

                                    deliveryOrderHeaderBean.setDeliveryStatusCD(deliveryStatusCD);
                                    deliveryOrderHeaderBean.setDeliveryAssignedByEmpCD(currentLoggedInEmployee.getEmployeeCD());
                                    deliveryOrderHeaderBean.setDeliveryAssignedByName(currentLoggedInEmployee.getEmpName());

                                    updateDeliveryStatus(null);
                                } else {
                                    // A final copy so the permission callback can read the chosen
                                    // status.
                                    final int newDeliveryStatusCD = deliveryStatusCD;
                                    SecurityUtils.isEmployeeAuthorized(DeliveryMapActivity.this, auth,
                                            new SecurityCallbackInterface() {
                                                @Override
                                                public void finishedExecution(SecurityRequestResultBean result) {
                                                    if (result.isSuccess()) {
                                                        driverSelectionDialog.dismissDialog();
                                                        driverSelectionDialog = null;

                                                        deliveryOrderHeaderBean.setDeliveryStatusCD(newDeliveryStatusCD);
                                                        deliveryOrderHeaderBean.setDeliveryAssignedByEmpCD(result.getEmployeeCD());
                                                        deliveryOrderHeaderBean.setDeliveryAssignedByName(result.getEmployeeName());

                                                        updateDeliveryStatus(null);
                                                    } else if (!result.getCancelled())
                                                        SecurityUtils
                                                                .displayErrorMessage(DeliveryMapActivity.this, result.getReturnCode());
                                                }

                                            });
                                }

                            }

                            // The rows are discarded once a handled action has closed the
                            // dialog. The next open of the dialog builds them again.
                            if (driverSelectionDialog == null) {
                                deliveryRowChoices.clear();
                                deliveryRowChoices = null;
                            }
                        } else {
                            // The Cancel row only closes the menu.
                            driverSelectionDialog.dismissDialog();
                            driverSelectionDialog = null;
                        }
                    }
                });
            }
        }
    }

    /**
     * Cloud service call to cancel the third-party delivery request.
     */
    private void cancelThirdParyDeliveryRequestCloudService() {
        CloudEmployeeBean currentLoggedInEmployee = ApplicationSession.getInstance().getLoggedInEmployee();

        if (deliveryOrderHeaderBean != null) {
            try {

            /* Set-up initial parameters to the cancel task. */
                CloudDeliveryThirdPartyRequestBean driverRequestBean = new CloudDeliveryThirdPartyRequestBean();
                // Action type 0 with provider driver code 1 asks for cancellation; the reply goes
                // to UpdateDeliveryInformationTask with third-party type 0, which shows the cancel
                // notice and refreshes.
                driverRequestBean.setActionType(0);
                driverRequestBean.setFilterDeliveryEmpCode(this.filterDeliveryEmpCD);
                driverRequestBean.setFilterDeliveryStatusCode(this.filterDeliveryStatusCD);
                driverRequestBean.setOrderTransCode(deliveryOrderHeaderBean.getTransCode());
                driverRequestBean.setServiceProviderDriverCD(1);

                //Refresh on Return.
                UpdateDeliveryInformationTask task = new UpdateDeliveryInformationTask(0);
                task.setThirdPartyRequestType(0);

                CloudServicesService service = WebServiceConnector.getWebServiceConnector(this);
                service.setEventHandler(task);
                service.processCloudDeliveryThirdPartyRequest(driverRequestBean);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Offers a two-row menu for a third-party order. Any tap first dismisses the menu; the first
     * row then asks for confirmation, where OK sends the cancel and Cancel refreshes the map, and
     * the Cancel row does nothing more.
     */
    private void cancelThirdPartyDeliveryRequest()
    {
        // Replaces deliveryRowChoices with this menu's rows.
        deliveryRowChoices = new ArrayList<GenericDialogRowInterface>();

        deliveryRowChoices.add(new GenericDialogRow(getString(R.string.delivery_cancel_tpo_dd),
                R.drawable.icon_doordashcancelled, "DDCANCEL"));

        deliveryRowChoices.add(new GenericDialogRow(getString(R.string.misc_Cancel), R.drawable.icons_cancel));

        updateStatusDialog = new GenericCustomDialogKiosk(this, deliveryRowChoices, getString(R.string.delivery_dialog_action));
        updateStatusDialog.setCustomIcon(R.drawable.icons_question);
        updateStatusDialog.hideErrorIcon();
        updateStatusDialog.setDialogHeight(450);
        updateStatusDialog.show();

        updateStatusDialog.setListViewOnClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                updateStatusDialog.dismissDialog();

                // First row: ask for confirmation before cancelling the request
                if (position == 0) {
                    GenericCustomDialogKiosk confirmDialog = new GenericCustomDialogKiosk(DeliveryMapActivity.this,
                            getString(R.string.delivery_cancel_tpo_confirm));
                    confirmDialog.setTitle(getString(R.string.banking_notification_title));
                    confirmDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.OK), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            cancelThirdParyDeliveryRequestCloudService();
                        }
                    });
                    confirmDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.Cancel_caps), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            processRefresh(null);
                        }
                    });
                    confirmDialog.show();
                }
            }
        });

    }

    /**
     * Requests a third-party driver for the current order, or offers to cancel the request.
     */
    private void processThirdPartyDeliveryRequest(final long deliveryStatusCD) {
        // Only statuses up to 2 do anything; updateDeliveryStatus() calls this with 2. The
        // third-party permission to others is checked before either path.
        if (deliveryStatusCD <= 2) {
            SecurityUtils.isEmployeeAuthorized(this,
                    SecurityUtils.DEL_DRV_INOUT_TO_OTHERS,
                    new SecurityCallbackInterface() {
                        @Override
                        public void finishedExecution(SecurityRequestResultBean result) {
                            if (result.isSuccess()) {
                                // Status 1 or below goes to the cancel menu instead of a new
                                // request.
                                if (deliveryStatusCD <= 1)
                                    cancelThirdPartyDeliveryRequest();
                                else if (deliveryStatusCD == 2) {
                                    final GenericCustomDialogKiosk notifyCustomerAlertDialog = new GenericCustomDialogKiosk(DeliveryMapActivity.this, getString(R.string.delivery_driver_tpo_confirm));
                                    notifyCustomerAlertDialog.setTitle(getString(R.string.banking_notification_title));
                                    notifyCustomerAlertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.OK), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // Builds the pickup choices: an ASAP row, then one row
                                            // for each 5-minute step from 0 to 120 inclusive (25
                                            // rows), then Cancel, 27 rows in all. The ASAP and
                                            // time rows carry an empty tag and Cancel carries
                                            // "cancel".
                                            List<GenericDialogRowInterface> readyForRows = new ArrayList<GenericDialogRowInterface>();
                                            String readyForStr = getString(R.string.order_ready_for_delivery_pickup);
                                            final int offset = 5; //5 Minutes
                                            int max = 120;

                                            for (int i = 0; i <= max; i += offset) {
                                                //Special case
                                                if (i == 0) {
                                                    String str = getString(R.string.order_ready_for_delivery_pickup_asap);
                                                    readyForRows.add(new GenericDialogRow(str,
                                                            R.drawable.icons_time, ""));
                                                }

                                                // Each time row is formatted with its window bounds,
                                                // so the first reads from 0 to 5 and the last from
                                                // 120 to 125.
                                                String s = MessageFormat.format(readyForStr, i, i + offset);
                                                readyForRows.add(new GenericDialogRow(s,
                                                        R.drawable.icons_time, ""));
                                            }

                                            String cancel = getString(R.string.Cancel);
                                            readyForRows.add(new GenericDialogRow(cancel,
                                                    R.drawable.icons_cancel, "cancel"));

                                            // Uses the order's getDeliveryBearing text as the
                                            // name, or an empty string when it is null or the
                                            // literal text "null".
                                            String sDriverName = deliveryOrderHeaderBean.getDeliveryBearing();
                                            sDriverName = !(sDriverName == null || sDriverName.equalsIgnoreCase
                                                    ("null")) ? sDriverName : "";

                                            String sInstructions;

                                            // Under 100 the distance goes into the message;
                                            // otherwise the other message is used with a null
                                            // distance argument.
                                            if (deliveryOrderHeaderBean.getDeliveryDistanceInMiles() < 100)
                                                sInstructions = MessageFormat.format(
                                                        getString(R.string.order_ready_for_delivery_time_tpo),
                                                        sDriverName,
                                                        deliveryOrderHeaderBean.getDeliveryDistanceInMiles(),
                                                        ViewUtils.getHhmmaaaDate(deliveryOrderHeaderBean.getReadyForDate()));
                                            else
                                                sInstructions = MessageFormat.format(
                                                        getString(R.string.order_ready_for_delivery_gt_time_tpo),
                                                        sDriverName,
                                                        null,
                                                        ViewUtils.getHhmmaaaDate(deliveryOrderHeaderBean.getReadyForDate()));

                                            final GenericCustomDialogKiosk readyForDialog = new GenericCustomDialogKiosk(DeliveryMapActivity.this, readyForRows, sInstructions);
                                            readyForDialog.setDialogHeight(600);
                                            readyForDialog.showDialog();
                                            readyForDialog.setListViewOnClickListener(new AdapterView.OnItemClickListener() {
                                                @Override
                                                public void onItemClick(AdapterView<?> parent, View v, final int position, final long id) {
                                                    TextView tv = (TextView) v.findViewById(R.id.generic_dialog_text);
                                                    String tagValue = (String) tv.getTag();

                                                    // Every row except Cancel sends a pickup request.
                                                    if (!tagValue.equals("cancel")) {
                                                        try {
                                                            long startTimePickup = System.currentTimeMillis(); //Default Pickup time is ASAP.
                                                            // Row 0 (ASAP) starts pickup now. Row p > 0 is the window
                                                            // 5 * (p - 1) to 5 * p and starts 5 * (p - 1) minutes
                                                            // before the ready-for time: ready at 12:00 with p = 3
                                                            // starts at 11:50. The window always ends
                                                            // 5 minutes (300,000 ms) after it starts.
                                                            if (position > 0) //if greater than zero, calculate ready for with position.
                                                                startTimePickup = deliveryOrderHeaderBean.getReadyForAsLong() - ((position - 1) * offset * 1000 * 60);

                                                            final long endTimePickup = startTimePickup + (5 * 1000 * 60);

                                                            CloudDeliveryThirdPartyRequestBean driverRequestBean = new CloudDeliveryThirdPartyRequestBean();
                                                            driverRequestBean.setServiceProviderDriverCD(1);
                                                            driverRequestBean.setOrderTransCode(deliveryOrderHeaderBean.getTransCode());
                                                            driverRequestBean.setDeliveryRequestPickupDateAsLongBegin(startTimePickup);
                                                            driverRequestBean.setDeliveryRequestPickupDateAsLongEnd(endTimePickup);
                                                            driverRequestBean.setFilterDeliveryEmpCode(filterDeliveryEmpCD);
                                                            driverRequestBean.setFilterDeliveryStatusCode(filterDeliveryStatusCD);
                                                            // Action type 1 requests a driver; the logged-in
                                                            // employee is recorded as the one who updated the
                                                            // order.
                                                            driverRequestBean.setActionType(1);
                                                            driverRequestBean.setUpdateEmpCode(ApplicationSession.getInstance().getLoggedInEmployee().getEmployeeCD());

                                                            // Third-party type 1 makes the reply handler show
                                                            // the server's message and refresh.
                                                            UpdateDeliveryInformationTask deliveryTask = new UpdateDeliveryInformationTask(deliveryOrderHeaderBean.getDeliveryStatusCD());
                                                            deliveryTask.setThirdPartyRequestType(1);

                                                            CloudServicesService service = WebServiceConnector.getWebServiceConnector(DeliveryMapActivity.this);
                                                            service.setEventHandler(deliveryTask);
                                                            service.processCloudDeliveryThirdPartyRequest(driverRequestBean);

                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                    } else {
                                                        if (tagValue.equals("cancel")) {
                                                            processRefresh(null);
                                                        }
                                                    }

                                                    // The dialog closes after any row, whether a request
                                                    // was sent or not.
                                                    readyForDialog.dismissDialog();
                                                }
                                            });

                                            // Closing the dialog another way refreshes the map
                                            // too, so markers match the server state.
                                            readyForDialog.setDismissDialogListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    processRefresh(null);
                                                    readyForDialog.dismissDialog();
                                                }
                                            });
                                        }
                                    });

                                    // Declining the confirmation only refreshes the map.
                                    notifyCustomerAlertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.Cancel_caps), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            processRefresh(null);
                                        }
                                    });

                                    notifyCustomerAlertDialog.setDismissDialogListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            processRefresh(null);
                                            notifyCustomerAlertDialog.dismissDialog();
                                        }
                                    });
                                    notifyCustomerAlertDialog.show();
                                }
                            } else if (!result.getCancelled())
                                SecurityUtils
                                        .displayErrorMessage(DeliveryMapActivity.this, result.getReturnCode());
                        }

                    });
        }

    }
}
