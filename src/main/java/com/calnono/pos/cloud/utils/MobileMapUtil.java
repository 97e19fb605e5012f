package com.calnono.pos.cloud.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.TextView;

import com.calnono.pos.cloud.database.SQLDatabaseHelper;
import com.calnono.pos.cloud.services.CloudAddressBean;
import com.calnono.pos.cloud.services.CloudSystemAttributesBean;
import com.calnono.pos.cloud.services.CoordinateWSBean;
import com.calnono.pos.cloud.services.DeliveryRulesWSBean;
import com.calnono.pos.cloud.services.VectorCoordinateWSBean;
import com.calnono.pos.handheld.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.text.MessageFormat;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Geocodes an address through the Google Maps geocoding API, measures straight-line and driving
 * distances, and tests points against delivery-zone polygons.
 */
public class MobileMapUtil {

  private CloudAddressBean addressBean;
  private double homeLatitude;
  private double homeLongitude;
  private Activity activity;
  /**
   * Used as is when no Maps API key is stored. The constructor swaps in the keyed HTTPS form when
   * a key is present. System property pos.geocode.url (set by the cloud stand-in when it starts)
   * points it at the geocoding service on this machine.
   */
  private String url = System.getProperty("pos.geocode.url", "http://maps.googleapis.com/maps/api/geocode/xml?sensor=false&");
  private final String distanceMatrixURL = "https://maps.googleapis.com/maps/api/distancematrix/json";

  /**
   * Example: bearing "NE" and distance 7.5 format as "NE 7.50 mi".
   */
  private String strBearing = "{0} {1,number,#0.00} mi";
  /**
   * Used when the distance is 100 miles or more, so the number never needs more than two integer
   * digits.
   */
  private String strBearingGT = "{0} > 99.99 mi";

  public MobileMapUtil(Activity activity, CloudAddressBean addressBean) {
    this.activity = activity;
    this.addressBean = addressBean;

    SQLDatabaseHelper helper = SQLDatabaseHelper.getHelper(activity.getApplicationContext());
    String key = helper.getGoogleMapsAPIKey();

    if (key != null && key.trim().length() > 0) {
      url = MessageFormat.format("https://maps.googleapis.com/maps/api/geocode/xml?sensor=false&key={0}&", key);
    }
  }

  public void setHomeLatitudeLongitude(double homeLatitude, double homeLongitude) {
    this.homeLatitude = homeLatitude;
    this.homeLongitude = homeLongitude;
  }

  /**
   * Shows a spinner while geocoding off the UI thread. On success it writes the coordinates into
   * addressBean and, if asked, bearing and distance from home into tview. Otherwise it shows an
   * error dialog.
   */
  public void getAndSetLongitudeLatitudeAsync(final boolean bGetBearingDistance, final TextView tview) {
    new AsyncTask<Void, Void, GeoLocationBean>() {
      private ProgressDialog progressDialog;

      @Override
      protected void onPreExecute() {
        activity.runOnUiThread(new Runnable() {
          @Override
          public void run() {
            progressDialog = new PrecisionProgressDialog(activity);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage(activity.getString(R.string.customer_lookup_coordinates));
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.show();
          }
        });
      }

      @Override
      protected GeoLocationBean doInBackground(Void... params) {
        return getLongitudeLatitude(addressBean);
      }

      @Override
      protected void onPostExecute(GeoLocationBean result) {
        // The dialog is dismissed only while the activity is alive. Any failure while dismissing
        // is ignored.
        if (!activity.isDestroyed()) {
          if (progressDialog.isShowing()) {
            try {
              progressDialog.dismiss();
            } catch (Exception e) {
            }
            progressDialog = null;
          }
        }

        // A latitude or longitude of exactly 0 counts as "not found", the same as a null result.
        if (result != null && result.getLongitude() != 0 && result.getLatitude() != 0) {
          addressBean.setLongitude(result.getLongitude());
          addressBean.setLatitude(result.getLatitude());

          if (bGetBearingDistance && tview != null) {
            // Home is 0,0 unless setHomeLatitudeLongitude was called first.
            double distnace = distance(homeLatitude, homeLongitude, result.getLatitude(), result.getLongitude());

            String bearng = getBearing(homeLatitude, homeLongitude, result.getLatitude(), result.getLongitude());

            if (distnace < 100) {
              tview.setText(MessageFormat.format(strBearing, bearng, distnace));
            } else {
              tview.setText(MessageFormat.format(strBearingGT, bearng));
            }
          }

        } else {
            GenericCustomDialogKiosk dialog = new GenericCustomDialogKiosk(activity, activity.getString(R.string.customer_lookup_coords_error), true);
            dialog.showErrorIcon();
            dialog.setTitle(activity.getString(R.string.notification));
            dialog.show();
        }
      }
    }.execute();
  }

  /**
   * Blocking network call, so it must not run on the Android main thread. It returns null on any
   * exception. Latitude and longitude are set only when the response contains them.
   */
  public GeoLocationBean getLongitudeLatitude(CloudAddressBean addressBean) {

    HttpURLConnection conn = null;
    StringBuilder requestURL;
    GeoLocationBean geoLocation = null;

    try {
      StringBuffer addressStrBuff = getAddressString(addressBean);
      String address = addressStrBuff.toString();

      requestURL = new StringBuilder(url);

      // An empty address sends the request with no address parameter.
      if (address != null && address.trim().length() > 0) {
        requestURL.append("&address=");
        requestURL.append(URLEncoder.encode(address, "UTF-8"));
      }

      conn = (HttpURLConnection) new URL(requestURL.toString()).openConnection();
      conn.setRequestProperty("Accept-Charset", "UTF-8");
      final Reader reader = new InputStreamReader(conn.getInputStream(), "UTF-8");
      // Reads and discards the first character of the response. It is assumed to be '<' and is
      // added back before parsing.
      int read = reader.read();
      final char[] buffer = new char[1024];
      final Writer writer = new StringWriter();
      while ((read = reader.read(buffer)) != -1) writer.write(buffer, 0, read);

      String xml = writer.toString();

      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      try {
        // Rejects documents that declare a DOCTYPE. Parsers that lack this feature skip the
        // setting and parse normally.
        factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
      } catch (ParserConfigurationException e) {
        // Parser does not support the feature
      }
      DocumentBuilder builder = factory.newDocumentBuilder();

      // The first character was consumed above, so it is put back here
      InputSource source = new InputSource();
      source.setCharacterStream(new StringReader("<" + writer.toString().trim()));

      Document document = builder.parse(source);

      // With several results, the last matching node wins (see getXpathValue).
      String xPathExpression = "//GeocodeResponse/result/geometry/location/lat/text()";
      String latitude = getXpathValue(document, xPathExpression);

      xPathExpression = "//GeocodeResponse/result/geometry/location/lng/text()";
      String longitude = getXpathValue(document, xPathExpression);

      geoLocation = new GeoLocationBean();

      // A non-numeric value throws NumberFormatException, which the catch below turns into a null
      // return.
      if (latitude != null) {
        geoLocation.setLatitude(Double.parseDouble(latitude));
      }

      if (longitude != null) {
        geoLocation.setLongitude(Double.parseDouble(longitude));
      }

    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      if (conn != null) {
        try {
          conn.disconnect();
        } catch (Exception ex) {
          ex.printStackTrace();
        }
      }
    }
    return geoLocation;
  }

  /**
   * Returns the driving distance in kilometers between the two addresses, as reported by the
   * Google Maps Distance Matrix API, or 0 if the response cannot be read.
   *
   * @param addrStart The location where the journey begins.
   * @param AddrEnd The location where the journey is intended to terminate.
   * @return Distance between the two addresses in kilometers.
   */
  public double calcDistance(CloudAddressBean addrStart, CloudAddressBean AddrEnd) {
    int distance = 0;
    double dist = 0.0;
    JSONArray distanceMatrixRows = makeDistanceMatrixRequest(getEncodedAddressString(addrStart),
        getEncodedAddressString(AddrEnd));
    distance = 0;
    if (distanceMatrixRows == null) {
      return dist;
    }
    try {
      JSONObject row = distanceMatrixRows.getJSONObject(0);
      JSONObject elementsObj = row.getJSONArray("elements").getJSONObject(0);
      JSONObject distanceObj = elementsObj.getJSONObject("distance");
      distance = Integer.valueOf(distanceObj.getInt("value"));

      // Example: a "value" of 12345 metres gives about 12.345 km.
      dist = distance / 1000.0f;

    } catch (JSONException e) {
      e.printStackTrace();
    }
    return dist;
  }

  /**
   * Blocking call. It returns false only when geocoding failed with an exception. A response
   * without coordinates still returns true.
   */
  public boolean isValidAddress() {
    GeoLocationBean geoLocation = getLongitudeLatitude(addressBean);
    return (geoLocation != null);
  }

  /**
   * Sends a HTTP GET request to the Google Maps API and outputs the results as a JSONArray
   *
   * @param origin String representation of the route origin
   * @param destination String representation of the route destination
   * @return The rows of the matrix from the Google Maps API response, or null on failure
   */
  private JSONArray makeDistanceMatrixRequest(StringBuffer origin, StringBuffer destination) {
    JSONArray theRows = null;
    JSONObject jObject = null;
    String theAddressURL =
        distanceMatrixURL + "?" + "origins=" + origin + "&destinations=" + destination
            + "&mode=driving&sensor=false";
    try {
      jObject = readJsonFromUrl(theAddressURL);
      jObject.get("rows");
      theRows = jObject.getJSONArray("rows");
    } catch (JSONException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    }
    return theRows;
  }

  /**
   * Returns the address string of the bean with every space replaced by %20.
   *
   * @param addr1 The CloudAddressBean to format.
   * @return StringBuffer representation of the address for use in a URL.
   */
  private static StringBuffer getEncodedAddressString(CloudAddressBean addr1) {
    StringBuffer address1 = new StringBuffer();

    try {
      address1 = getAddressString(addr1);

      // After an insert the index sits on '%', so the loop steps over the inserted "%20". Example:
      // "12 Main St" becomes "12%20Main%20St".
      for (int index = 0; index < address1.length(); index++) {
        if (address1.charAt(index) == ' ') {
          address1.deleteCharAt(index);
          address1.insert(index, "%20");
        }
      }
    } catch (Exception e) {
      System.out.println("Json type exception");
      e.printStackTrace();
    }
    return address1;
  }

  /**
   * Builds "street,city state,zip" from the bean, padding 3- and 4-digit zip codes with leading
   * zeros.
   *
   * @param addr1 The CloudAddressBean to format.
   * @return StringBuffer representation of the address.
   */
  private static StringBuffer getAddressString(CloudAddressBean addr1) {
    StringBuffer address1 = new StringBuffer();
    // The zip code must be non-null. Example: "501" becomes "00501" and "2134" becomes "02134".
    String zip = addr1.getZipCode();
    if (zip.trim().length() == 3) {
      zip = "00" + zip;
    } else if (zip.trim().length() == 4) {
      zip = "0" + zip;
    }

    // City and state are separated by a space. Example: "12 Main
    // St,Springfield IL,62701".
    address1.append(addr1.getStreetAddressNoSuite() + "," + addr1.getCity() + " " +
        addr1.getStateCD() + "," + zip);
    return address1;
  }

  /**
   * Returns the value of the last node matched by the expression, or null when nothing matches.
   */
  private static String getXpathValue(Document document, String xPathExpression) throws XPathExpressionException {
    String xpathValue = null;
    XPathFactory xPathfactory = XPathFactory.newInstance();
    XPath xpath = xPathfactory.newXPath();
    XPathExpression expr = xpath.compile(xPathExpression);
    NodeList nodes = (NodeList) expr.evaluate(document, XPathConstants.NODESET);
    for (int i = 0; i < nodes.getLength(); i++) {
      Node node = nodes.item(i);
      xpathValue = node.getNodeValue();
    }
    return xpathValue;
  }

  /**
   * Parses a Reader to a String
   *
   * @param rd Reader of which to parse as an array of characters.
   * @return String representation of everything read from rd.
   * @exception IOException Should be thrown if the reader cannot be read.
   */
  private static String readAll(Reader rd) throws IOException {
    StringBuilder sb = new StringBuilder();
    int cp;
    while ((cp = rd.read()) != -1) {
      sb.append((char) cp);
    }
    return sb.toString();
  }

  /**
   * Reads every character in a web page and interprets them as UTF-8.
   *
   * @param url The web page of which to read down.
   * @return JSONObject parsed from the page content.
   * @exception IOException Should be thrown if the URL does not point to a valid web page.
   * @exception JSONException Should be thrown if the page content is not valid JSON.
   */
  private static JSONObject readJsonFromUrl(String url) throws IOException, JSONException {
    InputStream is = new URL(url).openStream();
    try {
      BufferedReader rd = new BufferedReader(new InputStreamReader(is, Charset.forName("UTF-8")));
      String jsonText = readAll(rd);
      return new JSONObject(jsonText);
    } finally {
      // The stream is closed even when reading or JSON parsing throws.
      is.close();
    }
  }

  /**
   * Returns the distance in miles between the arguments
   */
  public static double distance(double lat1, double lon1, double lat2, double lon2) {

    // Radius of the earth in miles
    double earthRadius = 3958.75;
    double dLat = Math.toRadians(lat2 - lat1);
    double dLon = Math.toRadians(lon2 - lon1);
    double a = Math.sin(dLat / 2) *
        Math.sin(dLat / 2) +
        Math.cos(Math.toRadians(lat1)) *
            Math.cos(Math.toRadians(lat2)) *
            Math.sin(dLon / 2) *
            Math.sin(dLon / 2);
    // c is the central angle in radians, from the haversine formula. One degree of latitude gives
    // about 3958.75 × 0.01745 ≈ 69.09 mi.
    double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    double distance = earthRadius * c;

    return distance;
  }

  /**
   * Returns the compass direction (16 points) of the initial bearing from the start to the end point.
   */
  public static String getBearing(double startLat, double startLng, double endLat, double endLng) {
    String bearingTxt = "";

    double stLatRadians = Math.toRadians(startLat);
    double edLatRadians = Math.toRadians(endLat);
    double lngDiff = Math.toRadians(endLng - startLng);

    double y = Math.sin(lngDiff) * Math.cos(edLatRadians);
    double x = Math.cos(stLatRadians) * Math.sin(edLatRadians) - Math.sin(stLatRadians) * Math
        .cos(edLatRadians) * Math.cos(lngDiff);
    // atan2 returns -180..180 degrees. Adding 360 and taking the remainder maps this to [0, 360).
    double bearing = (Math.toDegrees(Math.atan2(y, x)) + 360) % 360;

    // Holds 17 entries, with "N" repeated, so bearings of 348.75 or more round to index 16 and
    // still read "N". Example: 350 / 22.5 ≈ 15.56 rounds to 16.
    String[] letters = {"N", "NNE", "NE", "ENE", "E", "ESE", "SE", "SSE", "S", "SSW", "SW",
        "WSW", "W", "WNW", "NW", "NNW", "N"};
    double tempInt = Math.round(bearing / 22.5);
    if (tempInt < 0) {
      tempInt = tempInt + 16;
    }
    bearingTxt = letters[(int) tempInt];
    return bearingTxt;
  }

  /**
   * The order of checks matters. A point in any inclusion zone qualifies whatever its distance.
   * Otherwise it fails beyond the maximum delivery distance from the store's coordinates, or
   * inside an exclusion zone. Any other point qualifies.
   */
  public static boolean doesQualifyForDelivery(Activity activity, double latitude, double longitude) {
    boolean qualified = false;
    SQLDatabaseHelper database = SQLDatabaseHelper.getHelper(activity.getApplicationContext());

    CloudSystemAttributesBean attributes = database.getSystemAttributes();

    //Get Distance
    double distance = MobileMapUtil.distance(attributes.getLatitude(), attributes.getLongitude(), latitude, longitude);

    GeoLocationBean point = new GeoLocationBean();
    point.setLongitude(longitude);
    point.setLatitude(latitude);

    //Get Included Rules
    database.getDeliveryRules();
    List<DeliveryRulesWSBean> rules = database.getDeliveryRules();
    boolean included = MobileMapUtil.isPointIncluded(point, rules);
    if(included) {
      qualified = true;
      if(rules != null) {
        rules.clear();
      }
      return qualified;
    }

    //Distance requirement
    if(distance > attributes.getMaxDeliveryDistance()) {
      if(rules != null) {
        rules.clear();
      }

      return qualified;
    } else { //Check for exclusions, if not excluded
      boolean excluded = MobileMapUtil.isPointExcluded(point, rules);
      if(excluded ) {
        if(rules != null) {
          rules.clear();
        }

        return qualified;
      }
    }
    qualified = true;

    if(rules != null) {
      rules.clear();
    }

    return qualified;
  }

  /**
   * Only rules not marked excludedFromDelivery are tested, stopping at the first polygon that
   * contains the point. A null or empty list gives false.
   */
  public static boolean isPointIncluded(GeoLocationBean point, List<DeliveryRulesWSBean> rules) {
    boolean isIncluded = false;

    if(rules != null && rules.size() != 0) { //Simple test. If no rules, and qualifies for distance then it should be within the polygon
      for(DeliveryRulesWSBean onerule : rules) {
        if(!onerule.excludedFromDelivery) { //Included zones
          isIncluded = isPointInPolygon(point, onerule);
          if(isIncluded) {
            break;
          }
        }
      }
    }
    return isIncluded;
  }

  /**
   * Only rules marked excludedFromDelivery are tested, stopping at the first match. A null or
   * empty list gives false.
   */
  public static boolean isPointExcluded(GeoLocationBean point, List<DeliveryRulesWSBean> rules) {
    boolean isPointInPolygon = false;

    if(rules != null && rules.size() != 0) { //Simple test. If no rules, and qualifies for distance then it should be within the polygon
      for(DeliveryRulesWSBean onerule : rules) {
        if(onerule.excludedFromDelivery) { //Excluded zones
          isPointInPolygon = isPointInPolygon(point, onerule);
          if(isPointInPolygon) {
            break;
          }
        }
      }
    }
    return isPointInPolygon;
  }

  /**
   * Even-odd ray casting over consecutive point pairs only. There is no edge from the last point
   * back to the first, so a closed zone must repeat its first point at the end. Fewer than two
   * points always count as outside.
   */
  private static boolean isPointInPolygon(GeoLocationBean point, DeliveryRulesWSBean rule) {
    VectorCoordinateWSBean points = rule.getPoints();
    int intersectCount = 0;
    int vectSize = points.size();

    for(int j = 0; j < vectSize - 1; j++) {
      CoordinateWSBean point1 = points.get(j);
      CoordinateWSBean point2 = points.get(j + 1);
      if(rayCastIntersect(point, point1, point2)) {
        intersectCount++;
      }
    }
    return ((intersectCount % 2) == 1); // odd = inside, even = outside;
  }

  /**
   * Tests whether an edge crosses a ray cast from the point toward increasing longitude. Latitude
   * is treated as Y and longitude as X.
   */
  private static boolean rayCastIntersect(GeoLocationBean tap, CoordinateWSBean vertA, CoordinateWSBean vertB) {
    double aY = vertA.getLatitude();
    double bY = vertB.getLatitude();
    double aX = vertA.getLongitude();
    double bX = vertB.getLongitude();
    double pY = tap.getLatitude();
    double pX = tap.getLongitude();

    // An edge wholly above, wholly below, or wholly west of the point cannot cross the eastward
    // ray.
    if((aY > pY && bY > pY) || (aY < pY && bY < pY) || (aX < pX && bX < pX)) {
      return false;
    }

    // Vertical and horizontal line special cases
    if((aX - bX) == 0) { // vert. line: alter A's lon a super tiny amount to avoid /0
      aX = aX + 0.00001;
    }
    if((aY - bY) == 0) { // horizontal line: alter A's lat a super tiny amount. Avoids m=0 problems.
      aY = aY + 0.00001;
    }

    double m = (aY - bY) / (aX - bX); // slope
    double theX = (-aX * m + aY); // where does line cross the y axis?
    // Example: A(0,0), B(2,2) and a point at lon 0.5, lat 1 give m = 1, intercept 0 and boundaryX
    // = 1. Since 1 > 0.5, the edge is crossed.
    double boundaryX = (pY - theX) / m; // find X on this line for tap's Y value

    if(boundaryX > pX) {
      return true;
    }

    return false;
  }
}
