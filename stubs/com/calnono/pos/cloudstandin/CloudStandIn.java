/*
 * Stand-in for the cloud back office (the SOAP service <server>/POSCloudServices/services/CloudServices,
 * the report PDFs at /POSCloudServices/reportRetrieval, file upload and the custom images), which the
 * app reaches over HTTP and which can't be had. A small HTTP server on 127.0.0.1 that lets the project's
 * code run: it dispatches on the local name of the operation element of the SOAP body, keeps what the
 * app sends (orders, payments, voids, time cards, drawers, paid outs, employees, customers, station
 * profiles, house accounts, gift cards, store credits, loyalty, wait list, deliveries, online-ordering
 * dates, inventory counts, floor plans, caller-ID calls, EULA agreements) and answers from that and from its one data file, store.xml next to this class. An
 * operation it does not implement gets an empty response. Its licence answers always refuse:
 * validateLicense fails and every licence flag it reports is false; nothing makes it pass.
 * Start alone: java -cp target/classes com.calnono.pos.cloudstandin.CloudStandIn [port]
 */
package com.calnono.pos.cloudstandin;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class CloudStandIn {
	private static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";
	/** Licence flags are never taken from data or requests; the stand-in writes them false itself. */
	private static final String LICENCE_FLAG = "isLicenseValid";
	/** getAll* operations answered with the rows of a data section, one return element per row. */
	private static final String[][] GET_ALL = {
		{"getAllMenuCategories", "menuCategories"}, {"getAllMenuGroups", "menuGroups"}, {"getAllMenuItems", "menuItems"},
		{"getAllMenuItemsLinks", "menuItemLinks"}, {"getAllModifierExclusions", "modifierExclusions"},
		{"getAllModGroupDefinitionBeans", "menuModGroupDefinitions"}, {"getAllModItemGroupDefinitionBeans", "modModGroupDefinitions"},
		{"getAllModifierItemBeans", "modifierItems"}, {"getAllSuggestiveHeaders", "suggestiveHeaders"},
		{"getAllSuggestiveQualifiers", "suggestiveQualifiers"}, {"getAllCouponHeaderBeans", "couponHeaders"},
		{"getAllCouponQualifiers", "couponQuals"}, {"getAllCouponSupportedStationBeans", "couponSupportedStations"},
		{"getAllStreetNameLkupBeans", "streets"}, {"getStationDefaultProfiles", "stationProfiles"},
		{"getInventoryVendors", "vendors"}, {"getBusinessContacts", "businessContacts"}};
	/** CloudUpdateSystemBean list element -> data section, sent when the section changed since the caller's last sync. */
	private static final String[][] UPDATES = {
		{"employees", "employees"}, {"menuCategories", "menuCategories"}, {"menuGroups", "menuGroups"}, {"menuItems", "menuItems"},
		{"menuItemLinks", "menuItemLinks"}, {"modifierGroups", "modifierGroups"}, {"modifierItems", "modifierItems"},
		{"menuModGroupDefinitions", "menuModGroupDefinitions"}, {"modModGroupDefinitions", "modModGroupDefinitions"},
		{"modifierItemExclusion", "modifierExclusions"}, {"couponHeaders", "couponHeaders"}, {"couponQuals", "couponQuals"},
		{"couponSupportedStations", "couponSupportedStations"}, {"reports", "reports"}, {"reportCategories", "reportCategories"},
		{"suggestiveHeaders", "suggestiveHeaders"}, {"suggestiveQualifiers", "suggestiveQualifiers"}};

	private static CloudStandIn running;

	private final HttpServer server;
	private final Document doc;
	private final Map<String, List<Element>> data = new HashMap<String, List<Element>>();
	private final Map<String, Long> stamps = new HashMap<String, Long>();
	private final long loaded = System.currentTimeMillis();
	/** When each row a station sent was first added (store.xml rows: when loaded). */
	private final Map<Element, Long> added = new java.util.IdentityHashMap<Element, Long>();
	private final TreeMap<Long, Element> orders = new TreeMap<Long, Element>();
	private long seq = 1000;
	private long ticket = 0;
	private final java.util.Random random = new java.util.Random();

	/** Starts a fresh stand-in (stopping one already running) on the port (0: a free one); returns http://127.0.0.1:PORT and sets it as system property pos.cloud.url (its geocoding address: pos.geocode.url). */
	public static synchronized String start(int port) throws Exception {
		stop();
		running = new CloudStandIn(port);
		String url = "http://127.0.0.1:" + running.server.getAddress().getPort();
		System.setProperty("pos.cloud.url", url);
		System.setProperty("pos.geocode.url", url + "/maps/api/geocode/xml?sensor=false&"); // GeocodeStandIn
		return url;
	}

	public static synchronized void stop() {
		if (running != null) {
			running.server.stop(0);
			running = null;
		}
	}

	/** Sets a field of the running store's system attributes, as the store's owner does in the back office (e.g. its payment driver, paymentDriverCD). */
	public static synchronized void storeSetting(String name, Object value) {
		synchronized (running) {
			set(running.list("systemAttributes").get(0), name, value);
		}
	}

	public static void main(String[] args) throws Exception {
		System.out.println("Cloud back-office stand-in at " + start(args.length > 0 ? Integer.parseInt(args[0]) : 0));
	}

	private CloudStandIn(int port) throws Exception {
		InputStream in = CloudStandIn.class.getResourceAsStream("store.xml");
		if (in == null) {
			in = new FileInputStream(new File("stubs/com/calnono/pos/cloudstandin/store.xml"));
		}
		try {
			doc = parse(in);
		} finally {
			in.close();
		}
		for (Element sec = firstElement(doc.getDocumentElement()); sec != null; sec = nextElement(sec)) {
			List<Element> rows = new ArrayList<Element>();
			for (Element row = firstElement(sec); row != null; row = nextElement(row)) {
				rows.add(row);
			}
			if (rows.isEmpty()) {
				rows.add(sec);
			}
			data.put(sec.getTagName(), rows);
		}
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	// ---------------------------------------------------------------- HTTP

	private void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		byte[] body = readAll(ex.getRequestBody());
		try {
			if (path.endsWith("/services/CloudServices") && "POST".equals(ex.getRequestMethod())) {
				soap(ex, body);
			} else if (path.endsWith("/reportRetrieval")) {
				byte[] pdf;
				synchronized (this) {
					pdf = pdf(report(ex.getRequestURI().getRawQuery()));
				}
				send(ex, 200, "application/pdf", pdf);
			} else if (path.contains("/viewCustomImageFilePath/")) {
				String q = ex.getRequestURI().getRawQuery();
				send(ex, 200, "image/png", png(q != null && q.startsWith("data=") ? java.net.URLDecoder.decode(q.substring(5), "UTF-8") : null));
			} else if (path.endsWith("/maps/api/geocode/xml")) {
				String xml;
				synchronized (this) {
					xml = GeocodeStandIn.answer(ex.getRequestURI().getRawQuery(), list("streets"));
				}
				send(ex, 200, "text/xml; charset=utf-8", xml.getBytes(StandardCharsets.UTF_8));
			} else if (path.endsWith("/fileUpload")) {
				send(ex, 200, "text/plain", ("received " + body.length + " bytes").getBytes(StandardCharsets.UTF_8));
			} else {
				send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
			}
		} catch (Exception e) {
			send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	private void soap(HttpExchange ex, byte[] request) throws IOException {
		int status = 200;
		String op = "unknown", ns = "http://services.cloud.pos.calnono.com", inner;
		try {
			Element body = child(parse(new java.io.ByteArrayInputStream(request)).getDocumentElement(), "Body");
			Element r = body == null ? null : firstElement(body);
			if (r == null) {
				throw new IllegalArgumentException("no operation in the SOAP body");
			}
			op = local(r);
			ns = r.getNamespaceURI() != null ? r.getNamespaceURI() : ns;
			synchronized (this) {
				inner = dispatch(op, r, System.currentTimeMillis());
			}
		} catch (Exception e) {
			status = 500;
			inner = null;
			op = "<soapenv:Fault><faultcode>soapenv:Server</faultcode><faultstring>" + esc(String.valueOf(e.getMessage())) + "</faultstring></soapenv:Fault>";
		}
		String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?><soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\"><soapenv:Body>"
				+ (inner == null ? op : "<ns:" + op + "Response xmlns:ns=\"" + esc(ns) + "\">" + inner + "</ns:" + op + "Response>")
				+ "</soapenv:Body></soapenv:Envelope>";
		send(ex, status, "text/xml; charset=utf-8", xml.getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.getResponseHeaders().set("Connection", "close"); // it closes each connection: a client must send no further request on it
		ex.sendResponseHeaders(status, bytes.length);
		OutputStream os = ex.getResponseBody();
		os.write(bytes);
		os.close();
	}

	// ---------------------------------------------------------------- operations

	/** The content of the <op>Response element; "" for operations the stand-in does not implement. */
	private String dispatch(String op, Element r, long now) {
		for (String[] m : GET_ALL) {
			if (m[0].equals(op)) {
				return rows(list(m[1]));
			}
		}
		Element h;
		switch (op) {
		// licence, station, setup and sync
		case "validateLicense":
			return ret(f("success", false, "returnMessage", "Licence refused: this back office grants no licence."));
		case "getSystemSettings":
			return ret(f("success", true, "updateTimestamp", now, "systemAttributes", raw(sysAttrs()),
					"employeeBeans", raw(items(list("employees"))), "securityRoles", raw(roles()),
					"positionBeans", raw(items(list("positions"))), "taxBeans", raw(items(list("taxes"))),
					"dineInTablesAndSections", raw(items(list("dineInTablesAndSections"))), "streetNameLkupBean", raw(items(list("streets"))), "deliveryRules", raw(""),
					"deliverySurcharges", raw(""), "cellServiceLkupBeans", raw(""),
					"reports", raw(items(list("reports"))), "reportsCategories", raw(items(list("reportCategories")))));
		case "getEmployeeSecurityData":
			return ret(f("success", true, "updateTimestamp", now, "employeeBeans", raw(items(list("employees"))), "securityRoles", raw(roles())));
		case "getCurrentDatabaseDateAndTimeAsLong":
			return "<return>" + now + "</return>";
		case "getCloudUpdatesSince":
		case "getCloudUpdatesSinceAndData": {
			long since = l(r, "sinceTimeAsLong");
			StringBuilder sb = f("lastCheckUpdateTimestamp", now, "systemAttributeBeans", raw(sysAttrs()));
			for (String[] m : UPDATES) {
				if (stamp(m[1]) > since) {
					for (Element e : list(m[1])) { // a row added since the caller's last look is one for it to insert
						set(e, "rowInserted", added.containsKey(e) ? added.get(e) > since : loaded > since);
					}
					sb.append(f(m[0], raw(items(list(m[1])))));
				}
			}
			if (stamp("securityGroups") > since) {
				sb.append(f("securityBeans", raw(roles())));
			}
			return ret(sb);
		}
		case "saveStationProfile":
			upsert("stationProfiles", child(r, "profileBean"), "profileName", now);
			return "";
		case "getAllCloudModifierGroupBeans": {
			StringBuilder sb = new StringBuilder();
			for (Element g : list("modifierGroups")) {
				StringBuilder mods = new StringBuilder();
				for (Element m : list("modifierItems")) {
					if (get(m, "modifierGroupCD").equals(get(g, "modifierGroupCD"))) {
						mods.append(f("m", raw(x(m, false))));
					}
				}
				sb.append(ret(x(g, false) + f("arrayModifierItemList", raw(mods))));
			}
			return sb.toString();
		}
		case "processAddUpdateEmployeeBean":
			h = upsert("employees", child(r, "requestBean"), "employeeCD", now);
			set(h, "updateTimeStamp", now);
			return ret(f("success", true, "resultIntData", l(h, "employeeCD"), "resultLongData", now)); // as the app reads them: the employee's code, its update time
		case "processUpdateAccessCard":
			h = find(list("employees"), "employeeCD", s(r, "employeeCD"));
			if (h == null) {
				return ret(f("success", false, "resultMessage", "Employee not found"));
			}
			set(h, "msr", s(r, "msr"));
			stamps.put("employees", now);
			return ret(f("success", true));

		// orders
		case "processCartSubmission":
		case "processCartSubmissionWithPayment":
		case "processCartSubmissionOH":
			h = submit(child(r, "headerBean"), now);
			String sold = ""; // the card sale made on the terminal, as the kiosk's signature and tip adjust it
			if (child(r, "creditCardRequest") != null) {
				card(child(r, "creditCardRequest"), h, now);
				sold = f("submittedCreditCardSaleBean", raw(sale(payments(h).get(payments(h).size() - 1), h))).toString();
			}
			Element quick = child(h, "quickCashPaymentsBean");
			if (b(h, "isQuickCash") && quick != null && firstElement(quick) != null && l(quick, "paymentOccurCD") == 0) {
				set(quick, "orderTranscode", l(h, "transCode"));
				payment(quick, now);
			}
			String chips = chips(h, now);
			return ret(op.endsWith("OH") ? x(h, false) : submission(h) + sold + f("barChipBeans", raw(chips)));
		case "processSplitOperation": {
			StringBuilder sb = new StringBuilder();
			Element split = child(child(r, "splitHeaderBeans"), "arySplitBeans");
			for (Element e = split == null ? null : firstElement(split); e != null; e = nextElement(e)) {
				if (sb.length() > 0) { // every check comes with the master's code: the first one keeps the order, each other one becomes an order of its own
					set(e, "transCode", 0L);
				}
				sb.append(ret(submission(submit(e, now))));
			}
			return sb.toString();
		}
		case "recallOrder":
			h = orders.get(l(r, "transcode"));
			if (h != null && l(h, "guestPhoneNumber") >= 1000000000L) { // the store's calls and texts to the guest
				nest(h, "availableCalls", list("callDefinitions"), false);
			}
			return order(h);
		case "getOrderHistoryByType":
		case "getOrdersBySearch":
		case "getOrdersBySearchItem":
		case "getCustomersOrdersWaiting":
		case "getAllOrdersBy":
		case "getCloudCartOrderHeaderByTableCD":
			return history(op, r);
		case "processVoidOrder":
			h = orders.get(l(r, "transcode"));
			if (h == null) {
				return ret(f("success", false, "resultMessage", "Order not found"));
			}
			set(h, "voidNote", s(r, "voidNote"));
			set(h, "voidDateAsLong", now);
			set(h, "voidServerID", l(r, "employeecd"));
			set(h, "voidServerName", get(find(list("employees"), "employeeCD", s(r, "employeecd")), "empName"));
			set(h, "updateTimeStamp", now);
			return ret(f("success", true, "resultLongData", now));
		case "recallOrderToggleWaiting":
			h = orders.get(l(r, "transcode"));
			if (h != null) {
				set(h, b(r, "startWait") ? "waitingTimeStart" : "waitingTimeEnd", now);
				if (b(r, "startWait")) {
					set(h, "waitingTimeEnd", 0L);
				}
			}
			return changed(h, now);
		case "recallOrderToggleReady":
			h = orders.get(l(r, "transcode"));
			if (h != null) {
				set(h, "orderFulfilledDateAsLong", !b(r, "orderIsReady") ? 0L : l(h, "orderFulfilledDateAsLong") > 0 ? l(h, "orderFulfilledDateAsLong") : now); // an earlier ready time is kept
			}
			return changed(h, now);
		case "clearOrderWaitingReadyStatus":
			h = orders.get(l(r, "transcode"));
			if (h != null) {
				set(h, "waitingTimeStart", 0L);
				set(h, "waitingTimeEnd", 0L);
				set(h, "orderFulfilledDateAsLong", 0L);
			}
			return changed(h, now);
		case "processMarkOrderAsOpen":
		case "processMarkOrderAsOpenReturnOrder":
			h = orders.get(l(r, "orderTransCode"));
			if (h != null) {
				set(h, "isOrderSettled", false);
				set(h, "orderSettled", false);
				for (Element p : payments(h)) { // reopened without its payments: they leave the order and its drawer
					if (!b(p, "paymentRemoved")) {
						set(p, "paymentRemoved", true);
						drawerAdd(p, -1);
					}
				}
			}
			return op.endsWith("ReturnOrder") ? changed(h, now) : ret(f("success", h != null));
		case "processUpdateServer":
		case "processUpdateTable":
			h = orders.get(l(r, "transcode"));
			if (h == null) {
				return ret(f("success", false, "resultMessage", "Order not found"));
			}
			for (String n : op.equals("processUpdateServer") ? new String[] {"serverID", "serverName"} : new String[] {"tableCD", "tableName", "diningSectionName"}) {
				set(h, n, s(r, n));
			}
			set(h, "updateTimeStamp", now);
			return ret(f("success", true, "resultLongData", now, "resultMessage", "Ticket " + get(h, "ticketNumber") + " moved to "
					+ (op.equals("processUpdateServer") ? s(r, "serverName") : "table " + s(r, "tableName"))));
		case "processUpdateOrderAttributes":
			h = orders.get(l(child(r, "headerBean"), "transCode"));
			if (h != null) {
				Element in = child(r, "headerBean");
				for (Element e = firstElement(in); e != null; e = nextElement(e)) {
					if (firstElement(e) == null && !nil(e) && !local(e).equals("transCode")) {
						set(h, local(e), e.getTextContent());
					}
				}
			}
			return changed(h, now);
		case "processCombineOperation": {
			h = submit(child(r, "combineToBean"), now);
			Element from = orders.get(l(r, "combineTransCode"));
			if (from != null && from != h) {
				Element items = child(from, "menuItems");
				for (Element e = items == null ? null : firstElement(items); e != null; e = nextElement(e)) {
					append(h, "menuItems", e);
				}
				set(from, "voidNote", "Combined into order " + get(h, "ticketNumber"));
				set(from, "voidDateAsLong", now); // the totals of both come added up in combineToBean
				set(from, "voidServerID", l(r, "employeecd"));
			}
			return changed(h, now);
		}

		// payments
		case "processPaymentAction":
			return payment(child(r, "paymentsBean"), now);
		case "processCreditCardRequest": {
			Element q = child(r, "creditCardRequest");
			h = orders.get(l(q, "orderTranscode"));
			// a terminal's pre-check (a store whose cards go through the terminal, payment driver 3, or a kiosk's unsent order; type 0, no terminal
			// result, no card data): nothing is charged; the sale made on the terminal comes back as type 1 (the kiosk's with its new order)
			if ((l(list("systemAttributes").get(0), "paymentDriverCD") == 3 || h == null) && l(q, "clientTerminalRequestType") == 0
					&& s(q, "clientTerminalResultCode").length() == 0 && s(q, "cardAllTrackData").length() == 0 && l(q, "cardNumber") == 0 && l(q, "ccTokenID") <= 0) {
				return ret(f("success", true, "approval", true, "approvalMessage", "APPROVED", "orderTransUpdateTimestamp", h == null ? now : l(h, "updateTimeStamp"),
						"registerDrawerCD", l(q, "registerDrawerCD")));
			}
			return h == null ? ret(f("success", false, "approval", false, "resultMessage", "Order not found")) : ret(card(q, h, now));
		}
		case "getCreditCardSaleBeans": { // the stored card sales: of one bank (bankcode 0: all), unbatched only if asked
			StringBuilder sb = new StringBuilder();
			for (Element o : orders.values()) {
				for (Element p : payments(o)) {
					if (b(p, "isCreditCardPayment") && !b(p, "paymentRemoved") && (l(r, "bankcode") == 0 || l(r, "bankcode") == l(p, "registerDrawerCD"))
							&& !(b(r, "bUnbatchedOnly") && get(p, "batchID").length() > 0)) {
						sb.append(ret(sale(p, o)));
					}
				}
			}
			return sb.toString();
		}
		case "processCreditCardAdjustRequest":
		case "processCreditCardRemovePayment": {
			Element q = child(r, "creditCardRequest");
			h = orders.get(l(q, "orderTranscode"));
			Element p = null;
			for (Element e : payments(h)) { // the card sale named by the request's transcode, else the order's last one
				if (b(e, "isCreditCardPayment") && !b(e, "paymentRemoved") && (p == null || l(p, "ccTransCode") != l(q, "transcode"))) {
					p = e;
				}
			}
			if (p == null) {
				return ret(f("success", false, "resultMessage", "No card payment on this order"));
			}
			if (op.endsWith("RemovePayment")) {
				set(p, "paymentRemoved", true);
				drawerAdd(p, -1);
			} else {
				set(p, "ccGratuity", d(q, "gratuityAmount"));
				set(p, "ccAdjustDateAsLong", now);
			}
			set(h, "updateTimeStamp", now);
			return ret(f("success", true, "transcode", l(h, "transCode"), "orderTransUpdateTimestamp", now, "creditCardSaleBean", raw(sale(p, h))));
		}
		case "processRefundRequest": {
			Element q = child(r, "refundRequest");
			h = orders.get(l(q, "orderTransCode"));
			Element p = find(payments(h), "paymentOccurCD", s(q, "paymentOccurCD"));
			if (p == null) {
				return ret(f("success", false, "resultMessage", "Payment not found"));
			}
			set(p, "paymentRefunded", true);
			set(p, "paymentRefundAmount", d(q, "amount"));
			set(p, "paymentRefundDateAsLong", now);
			set(p, "paymentRefundDescription", s(q, "description"));
			set(h, "refundDateAsLong", now);
			set(h, "updateTimeStamp", now);
			Element dr = drawer(l(q, "registerDrawerCD"), l(q, "stationCD"), false);
			if (dr != null && !b(p, "isCreditCardPayment")) {
				set(dr, "totalCashRefunds", d(dr, "totalCashRefunds") + d(q, "amount"));
				set(dr, "cashExpected", d(dr, "cashExpected") - d(q, "amount"));
			}
			return ret(f("success", true, "refundType", l(q, "refundType"), "cloudCartBean", raw(x(h, false)), "paymentsBean", raw(x(p, false))));
		}

		// banks and drawers
		case "processDrawerStatusToOpenClose":
		case "processDrawerStatus":
			h = drawer(0, l(r, "stationCD"), false);
			return ret(h != null ? "<success>true</success>" + x(sales(h), false)
					: f("success", true, "isOpen", false, "stationCD", l(r, "stationCD"), "stationNM", s(child(r, "authBean"), "token")));
		case "processBankActivation": {
			Element c = child(r, "cloudCountBean");
			if (!b(c, "isStaffBank") && drawer(0, l(c, "stationCode"), false) != null) {
				return ret(f("success", false, "resultMessage", "A drawer is already open on this station"));
			}
			double funds = d(c, "totalFunds");
			h = row("drawers", "registerDrawerOccurCD", ++seq, "stationCD", l(c, "stationCode"),
					"stationNM", s(c, "stationNM").length() > 0 ? s(c, "stationNM") : s(child(r, "authBean"), "token"), "isOpen", true, "isStaffBank", b(c, "isStaffBank"), "openDateAsLong", now, "openEmployeeCD", l(c, "employeeID"),
					"openEmpNM", s(c, "employeeName"), "startingAmount", funds, "startingCash", d(c, "totalBills") + d(c, "totalCoins"),
					"cashExpected", funds, "totalCashPayments", 0.0, "totalPaidOuts", 0.0, "totalOrders", 0L, "totalSales", 0.0,
					"numberOfCCPayments", 0L, "isApproved", false);
			return ret("<success>true</success>" + x(h, false));
		}
		case "processBankClosure": {
			Element c = child(r, "cloudCountBean");
			h = drawer(l(c, "registerDrawerOccurCD"), l(c, "stationCode"), false);
			if (h == null) {
				return ret(f("success", false, "resultMessage", "No open drawer"));
			}
			set(h, "isOpen", false);
			set(h, "closeDateAsLong", now);
			set(h, "closeEmployeeCD", l(c, "employeeID"));
			set(h, "closeEmpNM", s(c, "employeeName"));
			set(h, "closeStationCD", l(c, "stationCode"));
			sales(h); // its cash expected less the card tips
			boolean exact = b(c, "exactCloseOut"); // closed as holding exactly what it should: no count, nothing over or short, approved
			set(h, "finishedAmount", exact ? d(h, "cashExpected") : d(c, "totalFunds"));
			set(h, "finishedCash", exact ? d(h, "cashExpected") : d(c, "totalBills") + d(c, "totalCoins"));
			set(h, "regDescripancy", exact ? 0.0 : Math.round((d(c, "totalFunds") - d(h, "cashExpected")) * 100) / 100.0);
			if (exact) {
				set(h, "isApproved", true);
				set(h, "approveDateAsLong", now);
			}
			return ret("<success>true</success>" + x(sales(h), false));
		}
		case "getPopulatedBankBean":
			h = drawer(l(r, "bankcode"), -1, true);
			return h == null ? "" : ret("<success>true</success>" + x(sales(h), false));
		case "getBankInformation":
		case "getSpecificBankInformation":
		case "getBankClosureInformation": {
			StringBuilder payees = new StringBuilder(), banks = new StringBuilder();
			for (Element p : list("payees")) {
				payees.append(f("string", p.getTextContent()));
			}
			// bankType 1 staff banks, 2 register drawers; status 1 open, 2 closed; other values any. Plain getBankInformation: open banks.
			Element q = child(r, "request");
			long type = q == null ? 0 : l(q, "bankType"), status = q == null ? 1 : l(q, "status"), emp = l(q, "specificEmployeeStaffBank"), n = 0;
			for (int i = list("drawers").size() - 1; i >= 0 && (l(q, "limit") <= 0 || n < l(q, "limit")); i--) {
				Element dr = list("drawers").get(i);
				boolean staff = b(dr, "isStaffBank"), open = b(dr, "isOpen");
				if ((type != 1 || staff) && (type != 2 || !staff) && (status != 1 || open) && (status != 2 || !open) && (emp <= 0 || emp == l(dr, "openEmployeeCD"))) {
					StringBuilder tickets = new StringBuilder();
					for (Element o : orders.values()) {
						if (open && !b(o, "isOrderSettled") && l(o, "voidDateAsLong") == 0 && (b(o, "isOrderDineIn") || b(o, "orderDineIn"))
								&& (staff ? l(o, "serverID") == l(dr, "openEmployeeCD") : l(o, "orderStationCD") == l(dr, "stationCD"))) {
							tickets.append(f("long", l(o, "ticketNumber")));
						}
					}
					banks.append(f("b", raw(f("bankCode", l(dr, "registerDrawerOccurCD"), "bankName", staff ? s(dr, "openEmpNM") : s(dr, "stationNM"),
							"openDateAsLong", l(dr, "openDateAsLong"), "closeDateAsLong", l(dr, "closeDateAsLong"), "openEmpNM", s(dr, "openEmpNM"),
							"closeEmpNM", s(dr, "closeEmpNM"), "numberOfCCPayments", l(dr, "numberOfCCPayments"), "staffBank", staff,
							"hasOpenTickets", tickets.length() > 0, "openDineInTickets", tickets))));
					n++;
				}
			}
			return ret(f("success", true, "bankInfo", banks, "payees", raw(payees)));
		}
		case "processPaidOut":
		case "processReceiveFunds": {
			Element a = child(r, "bankAdjustmentBean");
			if (a == null) {
				return ret(f("success", true));
			}
			h = drawer(l(a, "registerDrawerCD"), l(a, "stationCD"), false);
			if (h == null) {
				return ret(f("success", false, "resultMessage", "No open drawer"));
			}
			double amount = d(a, "amount");
			boolean out = op.equals("processPaidOut");
			set(h, out ? "totalPaidOuts" : "totalReceivedFunds", d(h, out ? "totalPaidOuts" : "totalReceivedFunds") + amount);
			set(h, "cashExpected", d(h, "cashExpected") + (out ? -amount : amount));
			if (b(a, "savePayeeName") && s(a, "payeeName").length() > 0 && find(list("payees"), null, s(a, "payeeName")) == null) {
				row("payees").setTextContent(s(a, "payeeName"));
			}
			return ret(f("success", true, "bankBalance", d(h, "cashExpected"), "lowBalanceWarning", d(h, "cashExpected") < 0, "autoClose", false));
		}
		case "processBankApproval":
		case "processRemoteBankApproval": { // a manager's approval of a closed drawer's over/short; remote: the back office approves the station's request
			boolean remote = op.equals("processRemoteBankApproval");
			Element q = remote ? r : child(r, "request");
			h = drawer(l(q, remote ? "bankCode" : "registerDrawerOccurCD"), -1, true);
			if (h == null || b(h, "isOpen")) {
				return ret(f("success", false, "resultMessage", h == null ? "Bank not found" : "This bank is still open"));
			}
			Object[] kv = {"isApproved", true, "approveDateAsLong", now, "approveEmployeeCD", l(q, "employeeID"),
				"apprEmpNM", remote ? "Remote approval" : s(q, "employeeName"), "regDescripancyDescr", s(q, remote ? "requestReason" : "descripancyReason")};
			for (int i = 0; i < kv.length; i += 2) {
				set(h, (String) kv[i], kv[i + 1]);
			}
			return ret(f("success", true, "resultLongData", now));
		}
		case "getAllEmployeeCDThatCouldOpenStaffBanks": { // active employees allowed staff banking who have no staff bank open
			StringBuilder sb = new StringBuilder();
			for (Element e : list("employees")) {
				boolean open = false;
				for (Element dr : list("drawers")) {
					open |= b(dr, "isStaffBank") && b(dr, "isOpen") && l(dr, "openEmployeeCD") == l(e, "employeeCD");
				}
				if (b(e, "isActive") && !b(e, "isDeleted") && b(e, "allowStaffBanking") && !open) {
					sb.append(ret("" + l(e, "employeeCD")));
				}
			}
			return sb.toString();
		}
		case "updateBankAttributes": { // updateRequestType 1 reopens a closed drawer (recount, revert), 2000 a closed staff bank, 4 hands a bank to another employee
			Element q = child(r, "request");
			h = drawer(l(q, "bankCode"), -1, true);
			long type = l(q, "updateRequestType");
			if (h == null || type != 4 && b(h, "isOpen")) {
				return ret(f("success", false, "resultMessage", h == null ? "Bank not found" : "This bank is open"));
			}
			String name = b(h, "isStaffBank") ? s(h, "openEmpNM") : s(h, "stationNM");
			if (type == 4) {
				set(h, "openEmployeeCD", l(q, "reassignBankEmployeeCD"));
				set(h, "openEmpNM", get(find(list("employees"), "employeeCD", s(q, "reassignBankEmployeeCD")), "empName"));
				return ret(f("success", true, "resultMessage", "The bank of " + name + " now belongs to " + s(h, "openEmpNM")));
			}
			Object[] kv = {"isOpen", true, "closeDateAsLong", 0L, "finishedAmount", 0.0, "finishedCash", 0.0, "regDescripancy", 0.0, "isApproved", false};
			for (int i = 0; i < kv.length; i += 2) {
				set(h, (String) kv[i], kv[i + 1]);
			}
			return ret(f("success", true, "resultLongData", b(h, "isStaffBank") ? null : l(h, "registerDrawerOccurCD"), "resultMessage", "The bank of " + name + " is open again"));
		}
		case "processCreditCardBatchRequest":
		case "processCreditCardBatchRequestWithBatchInfo": {
			long batch = ++seq, count = 0;
			double total = 0, grat = 0;
			for (Element o : orders.values()) {
				for (Element p : payments(o)) {
					if (b(p, "isCreditCardPayment") && !b(p, "paymentRemoved") && get(p, "batchID").length() == 0) {
						set(p, "batchID", batch);
						count++;
						total += d(p, "paymentAmount");
						grat += d(p, "ccGratuity");
					}
				}
			}
			Element bb = child(r, "batchBean"); // the terminal's own batch: its count, total and batch number, as the merchant bank's figures (the gateway's: the cloud's own)
			return ret(f("success", true, "batchID", batch, "isOpen", false, "cashierID", l(r, "cashierID"), "cashierName", s(r, "cashierName"),
					"batchEndDateAsLong", now, "salesCount", count, "salesTotal", total + grat, "totalGratuity", grat, "totalSalesWOGrat", total,
					"mbSalesCount", bb == null ? count : l(bb, "salesCount"), "mbSalesTotal", bb == null ? total + grat : d(bb, "salesTotal"), "mbBatchID", bb == null ? "" + batch : s(bb, "mbBatchID")));
		}
		case "getTipOutBeanReport": { // each server's settled sales of the days asked (empCode 0: every server), by order type: 3 dine-in, 2 delivery, else takeout
			long begin = dayStart(l(r, "beginDate")), end = dayStart(l(r, "endDate")) + 86400000L;
			Map<Long, double[]> sales = new TreeMap<Long, double[]>();
			for (Element o : orders.values()) {
				if (b(o, "isOrderSettled") && l(o, "voidDateAsLong") == 0 && l(o, "orderDateAsLong") >= begin && l(o, "orderDateAsLong") < end
						&& (l(r, "empCode") <= 0 || l(r, "empCode") == l(o, "serverID"))) {
					double[] t = sales.computeIfAbsent(l(o, "serverID"), k -> new double[3]);
					t[l(o, "orderType") == 3 ? 0 : l(o, "orderType") == 2 ? 2 : 1] += d(o, "settleAmount");
				}
			}
			StringBuilder servers = new StringBuilder();
			for (Map.Entry<Long, double[]> e : sales.entrySet()) {
				servers.append(f("s", raw(f("serverID", e.getKey(), "serverName", get(find(list("employees"), "employeeCD", "" + e.getKey()), "empName"),
						"dineinSalesTotal", r2(e.getValue()[0]), "takeoutSalesTotal", r2(e.getValue()[1]), "deliverySalesTotal", r2(e.getValue()[2]),
						"alcoholSalesTotal", 0.0, "beginDateAsLong", begin, "endDateAsLong", end - 1))));
			}
			return ret(f("success", true, "beginDate", l(r, "beginDate"), "endDate", l(r, "endDate"), "serverSalesBean", servers,
					"tipOutBartenderPercentage", d(list("systemAttributes").get(0), "tipOutBartenderPercentage"),
					"tipOutBusserPercentage", d(list("systemAttributes").get(0), "tipOutBusserPercentage")));
		}

		// time clock
		case "getTimeClockInfoBean": {
			h = clockedIn(l(r, "employeeCD"));
			boolean onBreak = h != null && l(h, "breakStart") > 0;
			Element emp = find(list("employees"), "employeeCD", s(r, "employeeCD"));
			Element pos = find(list("positions"), "positionCD", h != null ? s(h, "positionCD") : get(emp, "jobCD1")); // on the clock: the open time card's position
			return ret(f("success", true, "inOperation", h == null, "isInOperation", h == null, "outOperation", h != null,
					"isOutOperation", h != null, "breakedOut", onBreak, "isBreakedOut", onBreak, "receivesTips", b(pos, "receivesTips"),
					"requiresPositionChoice", false, "requiresPagerChoice", false, "positions", raw(items(list("positions")))));
		}
		case "processTimeClock":
		case "processBreakClock": {
			Element q = child(r, "timeClockRequest");
			long emp = l(q, "employeeCD");
			if (op.equals("processTimeClock") && b(q, "updateRequest")) { // an edit of a stored time card, not a clock in or out
				h = find(list("timeCards"), "timeClockCD", s(q, "updateTimeClockCD"));
				if (h == null) {
					return ret(f("success", false, "resultMessage", "Time card not found"));
				}
				editCard(h, q);
				return ret(f("success", true, "timeClockCD", l(h, "timeClockCD"), "clockStartTime", l(h, "clockInTimeAsLong"), "grossPay", d(h, "grossPay")));
			}
			h = clockedIn(emp);
			if (op.equals("processTimeClock") && h == null) {
				Element pos = find(list("positions"), "positionCD", s(q, "positionCD"));
				h = row("timeCards", "timeClockCD", ++seq, "employeeCD", emp, "employeeName", get(find(list("employees"), "employeeCD", "" + emp), "empName"),
						"positionCD", l(q, "positionCD"), "positionTitle", get(pos, "positionTitle"), "receivesTips", b(pos, "receivesTips"),
						"clockInTimeAsLong", now, "clockOutTimeAsLong", 0L, "totalBreakTime", 0.0, "totalTimeWorked", 0.0, "ratePerHour", d(pos, "ratePerHour"), "grossPay", 0.0);
				return ret(f("success", true, "timeClockCD", l(h, "timeClockCD"), "clockStartTime", now, "isInOperation", true, "isOutOperation", false));
			}
			if (h == null) {
				return ret(f("success", false, "resultMessage", "Not clocked in"));
			}
			if (op.equals("processTimeClock")) {
				set(h, "clockOutTimeAsLong", now);
				set(h, "cashTips", d(q, "cashTips"));
				set(h, "earnedTips", d(q, "cashTips"));
				long worked = now - l(h, "clockInTimeAsLong") - (long) (d(h, "totalBreakTime") * 3600000);
				set(h, "totalTimeWorked", worked / 3600000.0);
				set(h, "grossPay", worked / 3600000.0 * d(h, "ratePerHour"));
				return ret(f("success", true, "timeClockCD", l(h, "timeClockCD"), "clockStartTime", l(h, "clockInTimeAsLong"), "isInOperation", false,
						"isOutOperation", true, "totalClockTime", worked, "grossPay", d(h, "grossPay")));
			}
			long breakStart = l(h, "breakStart");
			if (breakStart == 0) {
				set(h, "breakStart", now);
				return ret(f("success", true, "timeClockCD", l(h, "timeClockCD"), "clockStartTime", now, "isBreakedOut", true, "isBreakedIn", false));
			}
			set(h, "breakStart", 0L);
			set(h, "totalBreakTime", d(h, "totalBreakTime") + (now - breakStart) / 3600000.0);
			return ret(f("success", true, "timeClockCD", l(h, "timeClockCD"), "clockStartTime", breakStart, "isBreakedOut", false, "isBreakedIn", true,
					"toalBreakTime", now - breakStart));
		}
		case "getClockedInEmployees":
		case "getTimeClockInformationBean": {
			Element q = child(r, "timeClockRequest");
			if (q != null && b(q, "updateRequest")) {
				h = find(list("timeCards"), "timeClockCD", s(q, "updateTimeClockCD"));
				if (h != null) {
					editCard(h, q);
				}
			}
			StringBuilder sb = new StringBuilder();
			for (Element tc : list("timeCards")) {
				long in = l(tc, "clockInTimeAsLong");
				boolean match = q == null ? l(tc, "clockOutTimeAsLong") == 0
						: (l(q, "employeeCD") == 0 || l(q, "employeeCD") == l(tc, "employeeCD")) && (l(q, "positionCD") == 0 || l(q, "positionCD") == l(tc, "positionCD"))
						&& (l(q, "queryBeginDateAsLong") == 0 || in >= l(q, "queryBeginDateAsLong"))
						&& (l(q, "queryEndDateAsLong") == 0 || in <= l(q, "queryEndDateAsLong"));
				if (match) {
					sb.append(ret(x(tc, false)));
				}
			}
			return sb.toString();
		}

		// customers, store credits and loyalty
		case "saveCustomerBean": {
			h = upsert("customers", child(r, "customerBean"), "customerCD", now);
			if (b(h, "loyaltyRequestAccount") && l(h, "loyaltyCD") <= 0) {
				set(h, "loyaltyCD", l(loyaltyAccount(h, now), "loyaltyCD"));
				set(h, "loyaltyRequestAccount", false);
			}
			Element oh = child(r, "orderHeaderBean"), kept = orders.get(l(oh, "transCode"));
			for (Element e = kept == null ? null : firstElement(oh); e != null; e = nextElement(e)) { // the order updated for this customer: its new guest, phone and address
				if (local(e).matches("guest.*|addressCD|customerCD|delivery(Latitude|Longitude|DistanceInMiles|Bearing)") && firstElement(e) == null) {
					set(kept, local(e), local(e).equals("customerCD") ? get(h, "customerCD") : nil(e) ? "" : e.getTextContent().trim()); // the saved customer's code (a new one's is made here)
					set(kept, "updateTimeStamp", now);
				}
			}
			return ret("<success>true</success>" + customer(h));
		}
		case "getCustomerBean": {
			StringBuilder sb = new StringBuilder();
			for (Element c : list("customers")) {
				if (s(r, "phoneNumber").length() > 0 && get(c, "primaryPhone").contains(s(r, "phoneNumber")) && !b(c, "isDeleted")) {
					sb.append(ret(customer(c)));
				}
			}
			// an unknown number: one blank profile (customerCD 0) for the app to fill in and save as a new customer
			return sb.length() > 0 || s(r, "phoneNumber").length() == 0 ? sb.toString()
					: ret(f("success", true, "customerCD", 0L, "primaryPhone", s(r, "phoneNumber").replaceAll("\\D", ""), "businessID", s(list("systemAttributes").get(0), "businessID")));
		}
		case "processCustomerCreditRequest":
			h = upsert("credits", child(r, "creditRequest"), "customerCreditCD", now);
			set(h, "issueDateAsLong", l(h, "issueDateAsLong") > 0 ? l(h, "issueDateAsLong") : now);
			set(h, "isOpen", d(h, "balance") > 0);
			return ret(f("success", true, "resultLongData", l(h, "customerCreditCD")));
		case "getCustomerCredits":
			return rows(credits(s(r, "phoneNumber")));
		case "processCustomerCreditRedemptionRequest": {
			Element q = child(r, "redemptionRequest"), cr = find(list("credits"), "customerCreditCD", s(q, "customerCreditCD")), rd;
			h = orders.get(l(q, "orderTransCode"));
			rd = b(q, "isDeleted") ? find(children(h, "creditRedemptionBeans"), "creditRedemptionCD", s(q, "creditRedemptionCD"))
					: bean("creditRedemptionCD", ++seq, "customerCreditCD", l(cr, "customerCreditCD"), "transDateAsLong", now,
							"creditRdAmount", cr == null ? 0 : Math.min(d(q, "amountRequested"), d(cr, "balance")));
			if (h == null || cr == null || rd == null || d(rd, "creditRdAmount") <= 0) {
				return ret(f("success", false, "resultMessage", h == null || cr == null || rd == null ? "Order, credit or redemption not found" : "This credit has no balance left"));
			}
			double amount = b(q, "isDeleted") ? -d(rd, "creditRdAmount") : d(rd, "creditRdAmount");
			if (amount < 0) {
				rd.getParentNode().removeChild(rd);
			} else {
				append(h, "creditRedemptionBeans", rd);
			}
			set(cr, "balance", r2(d(cr, "balance") - amount));
			set(cr, "redemptionAmount", r2(d(cr, "redemptionAmount") + amount));
			set(cr, "isOpen", d(cr, "balance") > 0);
			set(cr, "isRedeemed", d(cr, "balance") <= 0);
			settle(h, now);
			return ret("<success>true</success>" + f("orderHeaderUpdateTimeStamp", now) + x(rd, false));
		}
		case "processCloudLoyaltyRequest": {
			Element q = child(r, "requestBean"), c = find(list("customers"), "customerCD", s(q, "customerCD"));
			Element lo = l(q, "loyaltyCD") > 0 ? find(list("loyalty"), "loyaltyCD", s(q, "loyaltyCD")) : loyaltyAccount(q, now);
			if (lo == null) {
				return ret(f("success", false, "resultMessage", "Loyalty account not found"));
			}
			if (c != null && (b(q, "linkAccount") || b(q, "unlinkAccount"))) {
				set(c, "loyaltyCD", b(q, "linkAccount") ? l(lo, "loyaltyCD") : 0L);
			}
			if (l(q, "addPoints") != 0) {
				set(lo, "pointsAdjustedPoints", l(lo, "pointsAdjustedPoints") + l(q, "addPoints"));
				points(lo, l(q, "addPoints"), now, "transType", 3L, "isAdjusted", true, "adjustedPoints", l(q, "addPoints"),
						"adjustedReason", s(q, "adjustedReason"), "expirationDateAsLong", l(q, "expirationDateAsLong"), "cashierID", l(q, "issuingServerID"),
						"cashierName", s(q, "issuingServerName"), "stationCD", l(q, "stationCD"), "stationName", s(q, "stationName"));
			}
			h = orders.get(l(q, "orderTransCode"));
			if (h != null && b(q, "linkOrder") && l(h, "loyaltyCD") <= 0) {
				// one point per whole currency unit of the order
				long pts = (long) d(h, "settleAmount");
				set(h, "loyaltyCD", l(lo, "loyaltyCD"));
				set(h, "loyaltyEarnedPoints", pts);
				set(lo, "pointsLifetimeTotal", l(lo, "pointsLifetimeTotal") + pts);
				set(lo, "qualifyingOrderCount", l(lo, "qualifyingOrderCount") + 1);
				set(lo, "qualifyingOrderValues", r2(d(lo, "qualifyingOrderValues") + d(h, "settleAmount")));
				points(lo, pts, now, "transType", 1L, "isAwarded", true, "awardedPoints", pts, "orderTransCode", l(h, "transCode"),
						"transcode", l(h, "transCode"), "orderTransAmount", d(h, "settleAmount"));
			} else if (h != null && b(q, "unlinkOrder") && l(h, "loyaltyCD") == l(lo, "loyaltyCD")) {
				set(h, "loyaltyCD", 0L);
				for (Element t : where("loyaltyLog", "orderTransCode", s(h, "transCode"))) {
					if (b(t, "isAwarded") && !b(t, "isDeleted")) {
						set(t, "isDeleted", true);
						set(lo, "pointsLifetimeTotal", l(lo, "pointsLifetimeTotal") - l(t, "awardedPoints"));
						set(lo, "qualifyingOrderCount", l(lo, "qualifyingOrderCount") - 1);
						set(lo, "pointsBalance", l(lo, "pointsBalance") - l(t, "awardedPoints"));
					}
				}
			}
			set(lo, "updateTimestamp", now);
			return ret("<success>true</success>" + x(lo, false));
		}
		case "getLoyaltyHistory":
			return rows(where("loyaltyLog", "loyaltyCD", s(r, "loyaltyCode")));

		// house accounts: activity 1 order charge and 11 charge adjustment raise the balance, 2 payment and 12 credit lower it, 20-22 notices
		case "getCloudHouseAccounts": {
			Element q = child(r, "request");
			int type = (int) l(q, "searchType");
			String[] by = {null, null, "name", "phoneNumber", "houseAcctID", "houseAcctCD", null, "houseEmployeeCD"};
			String want = type == 7 ? s(q, "houseAcctEmployeeCD") : type < by.length && by[type] != null ? s(q, by[type]).toLowerCase() : "";
			StringBuilder sb = new StringBuilder();
			for (Element a : list("houseAccounts")) {
				set(a, "isPastDue", d(a, "balance") > 0 && l(a, "dueDateAsLong") > 0 && l(a, "dueDateAsLong") < now);
				String v = type < by.length && by[type] != null ? get(a, by[type]).toLowerCase() : "";
				if (type == 6 ? b(a, "isPastDue") : type <= 1 || (type <= 3 ? v.contains(want) : v.equals(want))) {
					sb.append(f("a", raw(x(a, false))));
				}
			}
			return ret(f("success", true, "houseAccountBeans", sb));
		}
		case "updateCloudHouseAccount": {
			Element q = child(r, "request"), old = find(list("houseAccounts"), "houseAcctCD", s(q, "houseAcctCD"));
			if (b(q, "requestDeletion")) {
				list("houseAccounts").remove(old);
				return ret("<success>true</success>" + x(q, false));
			}
			for (String n : new String[] {"balance", "currentDue", "dueDateAsLong", "isOpen"}) {
				set(q, n, old == null ? (n.equals("isOpen") ? "true" : "0") : get(old, n));
			}
			if (b(q, "requestSetActive") || b(q, "requestSetInactive")) {
				set(q, "isOpen", b(q, "requestSetActive"));
			}
			set(q, "requestSetActive", false);
			set(q, "requestSetInactive", false);
			h = upsert("houseAccounts", q, "houseAcctCD", now);
			if (s(h, "houseAcctID").length() == 0) {
				set(h, "houseAcctID", l(h, "houseAcctCD"));
			}
			return ret("<success>true</success>" + x(h, false));
		}
		case "processCloudHouseAccountActivity":
		case "processCloudHouseAccountPaymentRequest": {
			Element q = child(r, "request"), cc = child(r, "creditCardRequest");
			cc = cc == null || nil(cc) ? null : cc;
			set(q, "paymentAmount", op.endsWith("Activity") ? d(q, "paymentAmount") : d(q, "houseAcctPayment"));
			set(q, "isCreditCardPayment", cc != null);
			if (cc != null) {
				set(q, "ccLast4Digits", last4(cc));
			}
			h = houseActivity(q, now);
			if (h == null) {
				return ret(f("success", false, "resultMessage", "House account not found"));
			}
			if (l(q, "activityTypeCD") == 2) {
				drawerAdd(q, 1);
			}
			return ret("<success>true</success>" + x(h, false) + (cc == null ? "" : f("creditCardResponseBean", raw(f("success", true, "approval", true,
					"approvalMessage", "APPROVED", "approvedPaymentAmount", d(q, "houseAcctPayment"), "paymentOccurCD", l(q, "houseAcctActivityCD"),
					"ccLast4Digits", s(q, "ccLast4Digits"), "cardDescription", "CARD")))));
		}
		case "getHouseAccountActivity":
			return rows(where("houseActivity", "houseAcctCD", s(r, "houseAccountCD")));

		// gift cards, keyed by the card number read from the swipe or keyed data
		case "processGiftCardValidation": {
			String err = giftCheck(child(r, "giftCardActivationRequest"));
			return ret(f("success", err == null, "resultMessage", err));
		}
		case "processGiftCardActivationRequest":
		case "processGiftCardActivationCCRequest": {
			Element bulk = child(r, "bulkRequest"), cc = child(r, "creditCardRequest");
			cc = cc == null || nil(cc) ? null : cc;
			List<Element> reqs = children(bulk, "requests");
			for (Element q : reqs) {
				if (giftCheck(q) != null) {
					return ret(f("success", false, "resultMessage", giftCheck(q)));
				}
			}
			StringBuilder cards = new StringBuilder();
			double charged = 0;
			for (Element q : reqs) {
				String key = cardKey(q).length() > 0 ? cardKey(q) : String.valueOf(6000000000L + ++seq);
				Element card = find(list("giftCards"), "msr", key);
				if (card == null) {
					card = row("giftCards", "giftCertificateCD", ++seq, "msr", key, "last4Digits", key.substring(key.length() - 4), "balance", 0.0,
							"amount", 0.0, "issueDateAsLong", now, "expirationDateAsLong", l(q, "expirationDateAsLong"), "isDeleted", false,
							"isEGift", b(q, "isEGiftCard"), "eGiftTheme", l(q, "eGiftTheme"), "emailAddress", s(q, "emailAddresses"),
							"textAddress", s(q, "cellPhoneNumber"), "note", s(q, "giftOther"), "discount", d(q, "discountAmount"),
							"discountDescr", s(q, "discountDescription"), "issuerEmpCD", l(q, "cashierID"), "issuerEmpName", s(q, "cashierName"),
							"stationCD", l(q, "stationCD"), "stationName", s(q, "stationName"), "registerDrawerCD", l(q, "registerDrawerCD"),
							"orderTranscode", l(q, "transCode"), "isCreditCardPayment", cc != null);
				}
				set(card, "balance", r2(d(card, "balance") + d(q, "activationAmount")));
				set(card, "amount", r2(d(card, "amount") + d(q, "activationAmount")));
				set(card, "amountPaid", r2(d(q, "activationAmount") - d(q, "discountAmount")));
				set(card, "isOpen", true);
				set(card, "isRedeemed", false);
				charged += d(q, "activationAmount") - d(q, "discountAmount");
				cards.append(f("c", raw(x(card, false))));
			}
			drawerAdd(bean("registerDrawerCD", l(bulk, "registerDrawerCD"), "stationCD", l(bulk, "stationCD"), "paymentAmount", charged, "isCreditCardPayment", cc != null), 1);
			return ret(f("success", true, "giftCards", cards, "amountCharged", r2(charged), "isCreditCardPayment", cc != null,
					"ccLast4Digits", cc == null ? null : last4(cc), "ccDescription", cc == null ? null : "CARD"));
		}
		case "processGiftCardRedemptionRequest": {
			Element q = child(r, "giftCardRequest"), card = find(list("giftCards"), "msr", cardKey(q));
			h = orders.get(l(q, "orderTranscode"));
			String err = h == null ? "Order not found" : card == null || !b(card, "isOpen") ? "This gift card is not active"
					: l(card, "expirationDateAsLong") > 0 && l(card, "expirationDateAsLong") < now ? "This gift card has expired"
					: d(card, "balance") <= 0 ? "This gift card has no balance left" : null;
			if (err != null) {
				return ret(f("success", false, "resultMessage", err));
			}
			double amount = Math.min(d(q, "paymentAmount"), d(card, "balance"));
			set(card, "balance", r2(d(card, "balance") - amount));
			set(card, "isRedeemed", d(card, "balance") <= 0);
			Element g = bean("giftCertRedemptionCD", ++seq, "giftCertificateCD", l(card, "giftCertificateCD"), "giftRdAmount", amount, "giftRdDateAsLong", now,
					"orderTranscode", l(h, "transCode"), "ticketNumber", l(h, "ticketNumber"), "last4Digits", s(card, "last4Digits"), "cashierID", l(q, "cashierID"),
					"cashierName", s(q, "cashierName"), "stationCD", l(q, "stationCD"), "stationName", s(q, "stationName"), "registerDrawerCD", l(q, "registerDrawerCD"),
					"isStaffBank", b(q, "isStaffBank"), "ccCashDiscount", d(q, "ccCashDiscount"), "orderTransUpdateTimestamp", now);
			append(h, "giftCardRedemptions", g);
			settle(h, now);
			return ret("<success>true</success>" + x(g, false) + f("giftCardBean", raw(x(card, false))));
		}
		case "processGiftCardRedemptionRemovalRequest": {
			Element q = child(r, "giftCardRedemption");
			h = orders.get(l(q, "orderTranscode"));
			Element g = find(children(h, "giftCardRedemptions"), "giftCertRedemptionCD", s(q, "giftCertRedemptionCD"));
			Element card = find(list("giftCards"), "giftCertificateCD", get(g, "giftCertificateCD"));
			if (g == null || card == null) {
				return ret(f("success", false, "resultMessage", "Redemption not found"));
			}
			g.getParentNode().removeChild(g);
			set(card, "balance", r2(d(card, "balance") + d(g, "giftRdAmount")));
			set(card, "isRedeemed", false);
			settle(h, now);
			return ret(f("success", true, "resultLongData", now));
		}
		case "processGiftCardInfoRequests": {
			// requestType 1 card, 2 issue dates, 3 email, 4 text address, 5 note
			Element q = child(r, "request");
			int type = (int) l(q, "requestType");
			String[][] by = {{"emailAddress", "emailAddress"}, {"textAddress", "textAddress"}, {"note", "giftOther"}};
			StringBuilder cards = new StringBuilder();
			for (Element c : list("giftCards")) {
				boolean match = type == 1 ? get(c, "msr").equals(cardKey(q)) : type == 2 ? l(c, "issueDateAsLong") >= l(q, "beginDate") && l(c, "issueDateAsLong") <= l(q, "endDate")
						: type >= 3 && type <= 5 && s(q, by[type - 3][1]).length() > 0 && get(c, by[type - 3][0]).toLowerCase().contains(s(q, by[type - 3][1]).toLowerCase());
				if (match) {
					cards.append(f("c", raw(x(c, false))));
				}
			}
			return ret(f("success", true, "giftCards", cards));
		}

		// wait list: actionType 0 add, 1 edit, 2 text the guest, 20/21 cancelled by store/guest, 31 seated, 41 checked in
		case "getCloudWaitingList":
			return waiting(s(r, "guestName").toLowerCase(), l(r, "guestPhoneNumber"), l(r, "transcode"), l(r, "filterType"));
		case "updateCloudWaitingListBean": {
			Element q = child(r, "requestBean");
			h = find(list("waitList"), "transcode", s(q, "transcode"));
			if (h == null && l(q, "transcode") == 0) {
				h = row("waitList", "transcode", ++seq, "checkInTimeAsLong", now, "requestedTimeAsLong", now, "alertCount", 0L, "updatedTimestampAsLong1", 0L);
			}
			if (h == null || l(q, "updatedTimestampAsLong1") != 0 && l(q, "updatedTimestampAsLong1") != l(h, "updatedTimestampAsLong1")) {
				return ret(f("success", false, "resultMessage", h == null ? "Guest not found" : "This guest was changed on another station"));
			}
			int action = (int) l(q, "actionType");
			if (action <= 1) {
				for (String n : new String[] {"partySize", "guestName", "guestPreferences", "guestPhoneNumber"}) {
					set(h, n, s(q, n));
				}
				if (l(q, "quotedWaitInMS") > 0) {
					set(h, "quotedTimeAsLong1", now + l(q, "quotedWaitInMS"));
				}
			} else if (action == 2) {
				set(h, "alertCount", l(h, "alertCount") + 1);
				set(h, "alertedTimeAsLong1", now);
				set(h, "alertLastMessage", get(find(list("waitListMessages"), "messageDfnCD", s(q, "messageDfnCD")), "text"));
			} else {
				set(h, action == 20 ? "cancelledByStoreTimeAsLong" : action == 21 ? "cancelledByCustomerTimeAsLong" : action == 31 ? "seatedTimeAsLong" : "checkInTimeAsLong", now);
			}
			set(h, "updatedTimestampAsLong1", now);
			return waiting("", 0, 0, 0);
		}

		// deliveries: deliveryStatusCD 1 open, 2 driver assigned, 3 out for delivery, 4 delivered
		case "getDeliveryStatus":
			return deliveries((int) l(r, "deliveryStatusCD"), l(r, "deliveryEmpCD"), l(r, "maxReadyDateAsLong"), now);
		case "processUpdateDeliveryStatus": {
			Element q = child(r, "requestBean");
			int status = (int) l(q, "deliveryStatusCD"), bulk = (int) l(q, "bulkUpdateOperationCD");
			List<Element> targets = new ArrayList<Element>();
			for (Element t : children(q, "aryTransCode")) {
				if (orders.containsKey(Long.parseLong(t.getTextContent().trim()))) {
					targets.add(orders.get(Long.parseLong(t.getTextContent().trim())));
				}
			}
			for (Element o : bulk > 0 && targets.isEmpty() ? orders.values() : new ArrayList<Element>()) {
				if (delivery(o) && Math.max(1, l(o, "deliveryStatusCD")) == status && l(o, "deliveryEmpCode") == l(q, "deliveryEmpCode")) {
					targets.add(o);
				}
			}
			status = bulk > 0 ? bulk : status;
			for (Element o : targets) {
				set(o, "deliveryStatusCD", status);
				if (bulk == 0) {
					set(o, "deliveryEmpCode", status <= 1 ? 0 : l(q, "deliveryEmpCode"));
					set(o, "deliveryEmpName", status <= 1 ? "" : get(find(list("employees"), "employeeCD", s(q, "deliveryEmpCode")), "empName"));
					set(o, "deliveryAssignedByEmpCD", l(q, "deliveryAssignedByEmpCD"));
				}
				if (status >= 2 && status <= 4) {
					set(o, new String[] {"deliveryAssignDateAsLong", "deliveryOFDDateAsLong", "deliveryDeliveredDateAsLong"}[status - 2], now);
				}
				Element p = child(q, "paymentsBean");
				if (p != null && firstElement(p) != null) {
					set(p, "orderTranscode", l(o, "transCode"));
					payment(p, now);
				}
				for (Element cp : payments(o)) {
					if (b(q, "adjustCCGratuity") && b(cp, "isCreditCardPayment") && !b(cp, "paymentRemoved")) {
						set(cp, "ccGratuity", d(q, "creditCardGratuity"));
					}
				}
				set(o, "updateTimeStamp", now);
			}
			return deliveries((int) l(q, "filterDeliveryStatusCode"), l(q, "filterDeliveryEmpCode"), l(q, "filterMaxReadyDateAsLong"), now);
		}
		case "processUpdateReadyForTime": {
			h = orders.get(l(r, "transcode"));
			if (h != null) {
				set(h, "readyForAsLong", l(r, "dateAsLong"));
				set(h, "updateTimeStamp", now);
			}
			Element q = child(r, "filterBean");
			return deliveries((int) l(q, "filterDeliveryStatusCode"), l(q, "filterDeliveryEmpCode"), l(q, "filterMaxReadyDateAsLong"), now);
		}
		case "processDeliveryEmployeeInOut": // type 0 out of the store (deliveryInOutCD 1, with the time), 1 back in (0); the answer's time tells the app which
			h = find(list("drivers"), "employeeCD", s(r, "employeeCD"));
			h = h != null ? h : row("drivers", "employeeCD", l(r, "employeeCD"));
			set(h, "deliveryInOutCD", l(r, "type") == 0 ? 1L : 0L);
			set(h, "deliveriesOutTimeAsLong", l(r, "type") == 0 ? now : 0L);
			return ret(f("success", true, "resultLongData", l(h, "deliveriesOutTimeAsLong")));

		// online ordering: updateType 1/2 takeout/delivery wait, 3/8 reopen, 4/9 closed today, 5/10 early closure, 6/11 special hours, 7/12 delete a date
		case "getOnlineOrderSpecialDates": {
			StringBuilder sb = new StringBuilder();
			for (Element e : where("onlineDates", "type", s(r, "type"))) {
				sb.append(ret(dateBean(e, "")));
			}
			return sb.toString();
		}
		case "getKioskAttributeBean": // the kiosk's look, as the back office keeps it
			return rows(list("kioskAttributes"));
		case "getOnlineOrderingStatus":
			return online();
		case "updateOnlineOrderingAttributes": {
			Element q = child(r, "updateRequestBean"), st = list("onlineOrdering").get(0);
			int type = (int) l(q, "updateType"), kind = type >= 8 || type == 2 ? 2 : 1;
			String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(now));
			if (type <= 2) {
				set(st, kind == 1 ? "currentTakeoutWaitTime" : "currentDeliveryWaitTime", l(q, "waitTime"));
			} else if (type == 3 || type == 8) {
				for (Element e : where("onlineDates", "customDate", today)) {
					if (l(e, "type") == kind) {
						list("onlineDates").remove(e);
					}
				}
			} else if (type == 7 || type == 12) {
				list("onlineDates").remove(find(list("onlineDates"), "primaryKey", s(q, "primaryKey")));
			} else {
				Element hours = find(list("onlineHours"), "type", "" + kind);
				boolean open = type == 5 || type == 10 || (type == 6 || type == 11) && b(q, "isOpen");
				row("onlineDates", "type", kind, "primaryKey", ++seq, "isCustomDate", true, "isOpen", open,
						"customDate", s(q, "customDate").length() > 0 ? s(q, "customDate") : today, "displayName", s(q, "displayName"),
						"beginTime", s(q, "beginTime").length() > 0 ? s(q, "beginTime") : get(hours, "beginTime"),
						"endTime", s(q, "endTime").length() > 0 ? s(q, "endTime") : get(hours, "endTime"));
			}
			return online();
		}

		// inventory counts and purchase orders (list type 1 counts, 2 purchase orders)
		case "getInventoryItems":
			return rows(where("inventoryItems", "vendorCode", s(r, "vendorID")));
		case "submitInventory": {
			h = child(r, "inventoryHeader");
			set(h, "invCountHdrCD", ++seq);
			set(h, "inventoryDateAsLong", now);
			set(h, "success", true); // kept as a successful bean: the history answers it as it is
			boolean po = b(h, "isPurchaseOrder");
			for (Element i : children(h, "inventoryItems")) {
				Element item = find(list("inventoryItems"), "invItemCD", s(i, "invItemCD"));
				if (item != null && po) {
					set(item, "purchaseCount", d(i, "currentCount"));
					set(item, "purchaseDateAsLong", l(h, "purchaseDateAsLong") > 0 ? l(h, "purchaseDateAsLong") : now);
					set(item, "purchaseTotal", r2(d(i, "currentCount") * d(item, "costPerPack")));
				} else if (item != null) {
					set(item, "lastCount", d(i, "currentCount"));
					set(item, "lastCountAsLong", now);
				}
			}
			list("inventoryHeaders").add(h);
			return ret(f("success", true, "resultLongData", l(h, "invCountHdrCD")));
		}
		case "getSubmittedInventoryList": {
			StringBuilder sb = new StringBuilder();
			for (Element e : list("inventoryHeaders")) {
				if (b(e, "isPurchaseOrder") == (l(r, "type") == 2)) {
					sb.insert(0, ret(x(e, true)));
				}
			}
			return sb.toString();
		}
		case "getSubmittedInventoryListDetails":
			return order(find(list("inventoryHeaders"), "invCountHdrCD", s(r, "inventoryHeaderCD")));

		// floor plans: kept as sent (a new one gets its code), deleted ones not listed; the first carries the open dine-in orders when asked
		case "updateDiningLayoutBean":
			h = upsert("diningLayouts", child(r, "updateBean"), "transCode", now);
			set(h, "updateTimestamp", now);
			return ret(f("success", true, "resultIntData", l(h, "transCode"), "resultLongData", now));
		case "getCloudDiningLayoutBean": {
			StringBuilder sb = new StringBuilder(), open = new StringBuilder();
			for (Element o : b(r, "populateWithOrders") ? orders.values() : new ArrayList<Element>()) {
				if (!b(o, "isOrderSettled") && l(o, "voidDateAsLong") == 0 && (b(o, "isOrderDineIn") || b(o, "orderDineIn"))) {
					open.append(f("o", raw(x(o, true))));
				}
			}
			for (Element e : list("diningLayouts")) {
				if (!b(e, "isDeleted")) {
					sb.append(ret(x(e, false) + (sb.length() == 0 ? f("orderHeaderBeans", open) : "")));
				}
			}
			return sb.toString();
		}

		// caller ID: the calls the stations report, listed newest first, 50 a page started before lessThanTimeStamp; a caller's name and order totals
		case "persistCallerIDAuditTrail":
			h = child(r, "requestBean");
			set(h, "updateTimestamp", now);
			list("callerIDCalls").add(h);
			return ret(f("success", true, "resultLongData", now));
		case "getCallerIDHistory": {
			List<Element> calls = new ArrayList<Element>();
			for (Element c : list("callerIDCalls")) {
				if (l(c, "startOfCallTime") < l(r, "lessThanTimeStamp")) {
					calls.add(c);
				}
			}
			calls.sort((a, c) -> Long.compare(l(c, "startOfCallTime"), l(a, "startOfCallTime")));
			return rows(calls.subList(0, Math.min(50, calls.size())));
		}
		case "getCallerIDCustomerInformation": {
			Element q = child(r, "requestBean");
			String phone = s(q, "phoneNumber").replaceAll("\\D", "");
			long count = 0, first = 0, last = 0;
			double total = 0;
			for (Element o : orders.values()) {
				if (phone.length() > 0 && get(o, "guestPhoneNumber").equals(phone) && l(o, "voidDateAsLong") == 0) {
					count++;
					total += d(o, "settleAmount");
					first = first == 0 ? l(o, "orderDateAsLong") : first;
					last = l(o, "orderDateAsLong");
				}
			}
			Element c = find(list("customers"), "primaryPhone", phone);
			return ret(f("lineNumber", l(q, "lineNumber"), "phoneNumber", phone, "name", c == null ? null : s(c, "customerName"),
					"orderCount", count, "orderTotal", Math.round(total), "orderSince", first, "orderLast", last));
		}

		// the online-order poll: the banner's counts since the station last looked, and the web orders after the last one it printed
		case "getAllRemoteOrdersAndData": {
			long[] n = new long[3]; // new web orders, waiting orders, web orders to confirm
			StringBuilder print = new StringBuilder();
			for (Element o : orders.values()) {
				boolean web = (b(o, "isOrderFromWeb") || b(o, "orderFromWeb")) && l(o, "voidDateAsLong") == 0;
				n[0] += web && l(o, "orderDateAsLong") > l(r, "lastTimestampOnlineOrders") ? 1 : 0;
				n[1] += l(o, "waitingTimeStart") > l(r, "lastTimestampOrdersWaiting") && l(o, "waitingTimeEnd") == 0 ? 1 : 0;
				n[2] += web && b(o, "oloRequiresConfirmation") && l(o, "oloConfirmFulfilledTimestamp") == 0
						&& l(o, "orderDateAsLong") > l(r, "lastTimestampOrdersConfirmation") ? 1 : 0;
				if (web && b(r, "checkForPrintableOrders") && l(o, "transCode") > l(r, "minTransCode") && l(o, "remotePrintStatus") == 0) {
					print.append(f("o", raw(x(o, false))));
				}
			}
			boolean alerts = b(r, "checkForAlerts");
			return ret(f("countNewOnlineOrders", alerts ? n[0] : 0, "countOrdersWaiting", alerts ? n[1] : 0, "countOrdersWaitingForConfirmation", alerts ? n[2] : 0,
					"countNewThirdPartyOrders", 0, "lastTimestampCheckForData", now, "aryCloudCartOrderHeaderBeans", print));
		}
		case "processUpdateNCOrderAttributes": { // action 2: the remote print status (lValue1) the poll's printer sets; 3 the kitchen display bumps (lValue2 1) or recalls (0) the order, 4 its line lValue1
			h = orders.get(l(r, "orderTransCode"));
			long action = l(r, "actionType");
			Element line = action == 4 ? find(children(h, "menuItems"), "transCode", s(r, "lValue1")) : h;
			if (h == null || line == null || action < 2 || action > 4) {
				return "";
			}
			set(line, action == 2 ? "remotePrintStatus" : "kDSBumpedTimestamp", action == 2 ? l(r, "lValue1") : l(r, "lValue2") == 1 ? now : 0L);
			return changed(h, now);
		}

		// third-party drivers (store data thirdPartyDelivery: a fee per trip and per mile from the store to the guest)
		case "processCloudDeliveryThirdPartyEstimate": {
			Element q = child(r, "requestBean"), a = null;
			for (Element c : list("customers")) {
				for (Element e : children(c, "addressBeans")) {
					a = get(e, "streetAddress").equalsIgnoreCase(s(q, "guestAddress")) && (s(q, "guestZipCode").length() > 0 ? get(e, "zipCode").equals(s(q, "guestZipCode"))
							: get(e, "city").equalsIgnoreCase(s(q, "guestCity"))) ? e : a; // the recall screen sends no zip code: the city then
				}
			}
			if (a == null) {
				return ret(f("success", false, "resultMessage", "The driver service can't locate " + s(q, "guestAddress") + " " + s(q, "guestZipCode")));
			}
			Element st = list("systemAttributes").get(0);
			double mi = miles(d(st, "latitude"), d(st, "longitude"), d(a, "latitude"), d(a, "longitude"));
			return ret(f("success", true, "resultMessage", String.format("Driver estimate for %s, %s: %.1f mi, pickup %s, fee $%.2f",
					s(q, "guestAddress"), s(q, "guestCity"), mi, window(q), fee(mi))));
		}
		case "processCloudDeliveryThirdPartyRequest": {
			Element q = child(r, "requestBean");
			h = orders.get(l(q, "orderTransCode"));
			boolean cancel = l(q, "actionType") == 0, requested = h != null && l(h, "deliveryDriverRequestedAsLong") > l(h, "deliveryDriverCancelledAsLong");
			String msg = h == null || !delivery(h) ? "Delivery order not found" : cancel != requested ? (cancel ? "No driver was requested for this order" : "A driver is already requested for this order") : null;
			if (msg == null && cancel) {
				set(h, "deliveryDriverCancelledAsLong", now);
				set(h, "deliveryStatusCD", 1L);
				set(h, "deliveryEmpName", "");
				set(h, "deliveryEmpCode", 0L);
				set(h, "deliveryDriverCancelledEmpCode", 777777771L); // the third-party driver, as the stations read it
				msg = "Driver request cancelled for ticket " + get(h, "ticketNumber");
			} else if (msg == null) {
				String name = get(find(list("employees"), "employeeCD", s(q, "updateEmpCode")), "empName");
				Object[] kv = {"deliveryDriverRequestedAsLong", now, "deliveryDriverRequestedEmpCode", l(q, "updateEmpCode"), "deliveryDriverRequestedEmpName", name,
					"deliveryDriverExternalID", "TPD" + ++seq, "deliveryStatusCD", 2L, "deliveryEmpName", get(list("thirdPartyDelivery").get(0), "providerName"),
					"deliveryEmpCode", 777777771L, "deliveryDriverCancelledEmpCode", 0L};
				for (int i = 0; i < kv.length; i += 2) {
					set(h, (String) kv[i], kv[i + 1]);
				}
				msg = String.format("Driver requested for ticket %s: pickup %s, fee $%.2f (reference %s)", get(h, "ticketNumber"), window(q),
						fee(d(h, "deliveryDistanceInMiles")), get(h, "deliveryDriverExternalID"));
			}
			if (h != null) {
				set(h, "updateTimeStamp", now);
			}
			return deliveries((int) l(q, "filterDeliveryStatusCode"), l(q, "filterDeliveryEmpCode"), l(q, "filterMaxReadyDateAsLong"), now)
					.replace("<success>true</success>", f("success", msg.startsWith("Driver"), "resultMessage", msg));
		}

		// employees and station: a new access code no employee has, the EULA agreements, the admin's purges, software updates, a driver's QR code
		case "generateAccessCode": {
			h = find(list("employees"), "employeeCD", s(r, "employeeCD"));
			if (h == null) {
				return ret(f("success", false, "resultMessage", "Employee not found"));
			}
			long code;
			do {
				code = 1000 + random.nextInt(9000);
			} while (find(list("employees"), "accessCode", "" + code) != null);
			set(h, "accessCode", code);
			stamps.put("employees", now);
			return ret(f("success", true, "resultLongData", code));
		}
		case "processAcceptEulaAgreement":
			row("eulaAgreements", "employeeCD", l(r, "employeeCD"), "stationCD", l(r, "stationCD"), "isEulaAccepted", b(r, "isEulaAccepted"), "dateAsLong", now);
			return "";
		case "processAdminOperation": {
			// actionType 1 everything below, 2 paid outs (the stand-in keeps only drawer totals), 3 purchase orders, 4 refunds, 5 orders, 6 time cards; dated within beginDate..endDate
			h = find(list("employees"), "accessCode", s(r, "authCode"));
			if (h == null || !b(h, "isActive") || !b(find(list("securityGroups"), "securityGroupCD", s(h, "securityGroupCD")), "admin")) {
				return ret(f("success", false, "resultMessage", "This access code may not run database operations"));
			}
			int action = (int) l(r, "actionType");
			long begin = l(r, "beginDate"), end = l(r, "endDate"), gone = 0;
			for (Element o : new ArrayList<Element>(orders.values())) {
				long at = l(o, "orderDateAsLong");
				if ((action == 1 || action == 5) && at >= begin && at <= end) {
					orders.remove(l(o, "transCode"));
					gone++;
				}
				for (Element p : action == 1 || action == 4 ? payments(o) : new ArrayList<Element>()) {
					if (b(p, "paymentRefunded") && l(p, "paymentRefundDateAsLong") >= begin && l(p, "paymentRefundDateAsLong") <= end) {
						p.getParentNode().removeChild(p);
						gone++;
					}
				}
			}
			String[][] purged = {{"3", "inventoryHeaders", "inventoryDateAsLong"}, {"6", "timeCards", "clockInTimeAsLong"}};
			for (String[] m : purged) {
				for (Element e : new ArrayList<Element>(action == 1 || m[0].equals("" + action) ? list(m[1]) : new ArrayList<Element>())) {
					if ((m[0].equals("6") || b(e, "isPurchaseOrder")) && l(e, m[2]) >= begin && l(e, m[2]) <= end) {
						list(m[1]).remove(e);
						gone++;
					}
				}
			}
			return ret(f("success", true, "resultLongData", gone, "resultMessage", gone + " records deleted"));
		}
		case "processUpdateSoftware": { // the store data's version entry: offered when newer than the caller's
			Element v = list("softwareVersion").isEmpty() ? null : list("softwareVersion").get(0);
			if (v == null || l(v, "softwareVersionBuild") <= l(r, "versionNumber")) {
				return ret(f("success", false, "softwareVersionBuild", l(r, "versionNumber"),
						"softwareBuildInfo", "Version " + l(r, "versionNumber") + " is the newest version: there is no update to install."));
			}
			return ret("<success>true</success>" + x(v, false));
		}
		case "getDeliveryQRCode": {
			h = find(list("employees"), "employeeCD", s(r, "employeeCD"));
			if (h == null) {
				return ret(f("success", false, "resultMessage", "Employee not found"));
			}
			String payload = "DRIVER|" + s(list("systemAttributes").get(0), "businessID") + "|" + l(h, "employeeCD") + "|" + s(h, "empName");
			try {
				return ret(f("success", true, "resultMessage", "http://127.0.0.1:" + server.getAddress().getPort()
						+ "/POSCloudServices/viewCustomImageFilePath/qrcode.png?data=" + java.net.URLEncoder.encode(payload, "UTF-8")));
			} catch (java.io.UnsupportedEncodingException e) {
				throw new IllegalStateException(e);
			}
		}
		// a driver's route: from the store to the stops of the driver's deliveries (deliveryStatusCD 4: delivered, else still out)
		case "getCloudDeliveryEmployeeRouteInformationBean":
			return route(l(r, "deliveryStatusCD") == 4, l(r, "deliveryEmpCD"), l(r, "beginDate"), l(r, "endDate"));

		// menu edits from the station's menu setup (updateType 1 name, 2 price, 3 active, 6 barcode, 7 colour, 8/9 online ordering off/on,
		// 50 + n the item's place on menu n), stock counts (actionType 2 set, 3 add, 4 unlimited) and new items from the item wizard
		case "processAddUpdateMenuItemBean":
			h = find(list("menuItems"), "menuItemCD", s(child(r, "requestBean"), "menuItemCD"));
			if (h != null) {
				menuEdit(h, child(r, "requestBean"), now);
			}
			return "";
		case "updateMenuItemQuantity": {
			h = find(list("menuItems"), "menuItemCD", s(r, "primaryKey"));
			if (h == null) {
				return ret(f("success", false, "resultMessage", "Menu item not found"));
			}
			long type = l(r, "actionType"), qty = l(r, "quantity");
			set(h, "itemQuantityIsUnlimited", type == 4);
			set(h, "itemQuantityRemaining", type == 3 ? l(h, "itemQuantityRemaining") + qty : qty);
			set(h, "updateTimestamp", now);
			stamps.put("menuItems", now);
			return ret(f("success", true, "resultLongData", l(h, "itemQuantityRemaining")));
		}
		case "processAddUpdateMenuItemPOS": {
			h = child(r, "cloudBean");
			Element group = find(list("menuGroups"), "menuGroupCD", s(h, "menuGroupCD"));
			if (group != null) { // an item made for a scanned barcode has no group yet
				set(h, "menuGroupNM", s(group, "menuGroupNM"));
				set(h, "menucategorycd", s(group, "menucategorycd"));
			}
			set(h, "updateTimestamp", now);
			boolean added = l(h, "menuItemCD") <= 0;
			h = upsert("menuItems", h, "menuItemCD", now);
			List<Element> defs = new ArrayList<Element>(), sent = new ArrayList<Element>();
			for (Element e : where("menuModGroupDefinitions", "menuItemCD", s(h, "menuItemCD"))) {
				list("menuModGroupDefinitions").remove(e);
			}
			for (Element e : children(child(r, "menuModDefinition"), "requests")) {
				set(e, "menuItemCD", l(h, "menuItemCD"));
				defs.add(upsert("menuModGroupDefinitions", e, "menuModGrpDfnCD", now));
			}
			stamps.put("menuModGroupDefinitions", now);
			for (Element e : defs) { // the answer tells the station which rows to insert and which to update
				sent.add((Element) e.cloneNode(true));
				set(sent.get(sent.size() - 1), "rowInserted", true);
			}
			Element item = (Element) h.cloneNode(true);
			set(item, added ? "rowInserted" : "rowUpdated", true);
			return ret(f("lastCheckUpdateTimestamp", now, "menuItems", raw(items(java.util.Collections.singletonList(item))), "menuModGroupDefinitions", raw(items(sent))));
		}

		// bar chips: sold with an order (numbered when the order is sent), looked up to redeem, texted to the guest
		case "getBarChipStatus":
			h = find(list("barChips"), "transCode", s(r, "transcode"));
			return ret(h == null ? f("success", false, "transCode", 0L, "resultMessage", "Bar chip not found") : raw(x(h, false)));
		case "processBarChipTextMessage":
			h = find(list("barChips"), "transCode", s(r, "barChipTransCode"));
			if (h != null && s(h, "barchipCellPhone").replaceAll("\\D", "").length() >= 10) {
				message("text", s(h, "barchipCellPhone"), String.format("%s sent you a $%.2f bar chip at %s: %s (chip %s)", s(h, "barchipFrom"),
						d(h, "purchaseValue"), s(list("systemAttributes").get(0), "storeFrontName"), s(h, "barchipMessage"), s(h, "transCode")), 0, now);
			}
			return "";

		// discounts and coupons on a sent order: each redemption (its amount includes its tax) lowers what is due, as payments do
		case "doesEmployeeQualifyForCoupon": {
			Element cp = find(list("couponHeaders"), "couponHeaderCD", s(r, "couponHeaderCode")), emp = find(list("employees"), "employeeCD", s(r, "employeeCode"));
			long used = 0, day = now - now % 86400000L;
			for (Element o : orders.values()) {
				for (Element dr : children(o, "discountRedemptions")) {
					used += l(dr, "employeeCDWhoRecDiscount") == l(emp, "employeeCD") && b(dr, "isEmployeeDiscount") && !b(dr, "isDeleted") && l(dr, "discountRdDateAsLong") >= day ? 1 : 0;
				}
			}
			String why = cp == null ? "Coupon not found" : emp == null || !b(emp, "isActive") ? "Employee not found"
					: b(cp, "POSEnforceEmployeeClockedIn") && clockedIn(l(emp, "employeeCD")) == null ? s(emp, "empName") + " is not clocked in"
					: l(cp, "POSMaxDailyEmpoyeeDiscounts") > 0 && used >= l(cp, "POSMaxDailyEmpoyeeDiscounts") ? s(emp, "empName") + " has had " + used + " employee discounts today" : null;
			return ret(f("success", why == null, "resultMessage", why));
		}
		case "processCouponsSubmission": {
			h = orders.get(l(r, "orderTransCode"));
			Element dr = child(r, "discountBean");
			if (h == null || dr == null) {
				return ret(f("success", false, "resultMessage", "Order not found"));
			}
			for (Element e : b(dr, "stackable") ? new ArrayList<Element>() : children(h, "discountRedemptions")) {
				e.getParentNode().removeChild(e); // a discount that doesn't stack replaces those on the order
			}
			Object[] kv = {"discountRedemptionCD", ++seq, "discountRdDateAsLong", now, "orderHeaderTransCode", l(h, "transCode"), "ticketNumber", l(h, "ticketNumber"), "isDeleted", false};
			for (int i = 0; i < kv.length; i += 2) {
				set(dr, (String) kv[i], kv[i + 1]);
			}
			append(h, "discountRedemptions", dr);
			discounts(h);
			settle(h, now);
			return order(h);
		}
		case "processRemoveCoupon": {
			h = orders.get(l(r, "orderTransCode"));
			Element gone = find(children(h, "discountRedemptions"), "discountRedemptionCD", s(r, "discountRedemptionCD"));
			if (gone == null) {
				return ret(f("success", false, "resultMessage", "Discount not found on this order"));
			}
			gone.getParentNode().removeChild(gone);
			discounts(h);
			settle(h, now);
			return order(h);
		}

		// a sent order's delivery fee (surchargeType 2), and its payments moved to another open bank
		case "processSurchargeFeeUpdate":
			h = orders.get(l(r, "orderTransCode"));
			if (h == null || l(r, "surchargeType") != 2) {
				return ret(f("success", false, "resultMessage", h == null ? "Order not found" : "Unknown surcharge type " + l(r, "surchargeType")));
			}
			set(h, "settleAmount", r2(d(h, "settleAmount") - d(h, "deliverySurcharge") + d(r, "surchargeFee")));
			set(h, "deliverySurcharge", d(r, "surchargeFee"));
			settle(h, now);
			return order(h);
		case "processUpdatePaymentBank": {
			h = orders.get(l(r, "orderTransCode"));
			Element to = drawer(l(r, "transferToBankCode"), -1, true);
			if (h == null || to == null || !b(to, "isOpen")) {
				return ret(f("success", false, "resultMessage", h == null ? "Order not found" : "The bank is not open"));
			}
			for (Element p : payments(h)) {
				if (!b(p, "paymentRemoved") && l(p, "registerDrawerCD") != l(to, "registerDrawerOccurCD")) {
					drawerAdd(p, -1);
					set(p, "registerDrawerCD", l(to, "registerDrawerOccurCD"));
					set(p, "stationCD", l(to, "stationCD"));
					set(p, "isStaffBank", b(to, "isStaffBank"));
					drawerAdd(p, 1);
				}
			}
			set(h, "registerDrawerOccurCD", l(to, "registerDrawerOccurCD"));
			return changed(h, now);
		}

		// stored card tokens of the customers
		case "deleteCreditCardToken":
			for (Element c : list("customers")) {
				Element t = find(children(c, "creditCardTokens"), "tokenID", s(r, "tokenID"));
				if (t != null) {
					t.getParentNode().removeChild(t);
				}
			}
			return "";

		// receipts, calls and texts to guests: each message the stand-in would send is kept in its outbox (section messages)
		case "processEmailReceiptRequest":
		case "processSMSTextReceipt":
		case "processSMSTextReceiptMarketingOptIn": {
			h = orders.get(l(r, "transcode"));
			boolean email = op.startsWith("processEmail");
			String to = email ? s(r, "recipients") : s(r, "phoneNumber").replaceAll("\\D", "");
			String why = h == null ? "Order not found" : email ? (to.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+([,; ]+[^@\\s]+@[^@\\s]+\\.[^@\\s]+)*") ? null : "Invalid email address " + to)
					: to.length() == 10 ? null : "Invalid telephone number " + to;
			if (why != null) {
				return ret(f("success", false, "resultMessage", why));
			}
			Element m = message(email ? "email" : "text", to, receipt(h), l(h, "transCode"), now);
			if (op.endsWith("OptIn")) {
				set(m, "marketingOptIn", b(r, "isMarketingOptIn"));
			}
			return ret(f("success", true, "resultLongData", now, "resultMessage", "Receipt sent to " + to));
		}
		case "processCustomerCommunication": {
			h = orders.get(l(r, "transcode"));
			Element def = find(list("callDefinitions"), "callDefinitionCD", s(r, "callDefnCode"));
			if (h == null || def == null || l(h, "guestPhoneNumber") < 1000000000L) {
				return ret(f("success", false, "resultMessage", h == null ? "Order not found" : def == null ? "Unknown call" : "The order has no telephone number"));
			}
			boolean text = l(def, "messageType") == 2;
			message(text ? "text" : "call", s(h, "guestPhoneNumber"), s(def, "callDescription") + " (ticket " + s(h, "ticketNumber") + ", "
					+ s(list("systemAttributes").get(0), "storeFrontName") + ")", l(h, "transCode"), now);
			append(h, "placedCalls", bean("callDefnCode", l(def, "callDefinitionCD"), "callDescription", s(def, "callDescription"), "callPlacedAsLong", now,
					"callStartedAsLong", now, "callCompletedAsLong", now, "callDuration", 0L, "currentStatus", 2));
			set(h, "updateTimeStamp", now);
			return ret(f("success", true, "resultLongData", now, "resultMessage", (text ? "Text sent to " : "Call placed to ") + s(h, "guestPhoneNumber")));
		}
		case "sendGiftCardCommunication": {
			h = find(list("giftCards"), "msr", s(r, "msr"));
			String to = s(r, "emailAddress").length() > 0 ? s(r, "emailAddress") : s(r, "cellPhoneNumber").replaceAll("\\D", "");
			if (h == null || to.length() == 0) {
				return ret(f("success", false, "resultMessage", h == null ? "Gift card not found" : "No email address or telephone number"));
			}
			boolean email = s(r, "emailAddress").length() > 0;
			set(h, email ? "emailAddress" : "textAddress", to);
			set(h, "eGiftTheme", l(r, "theme"));
			message(email ? "email" : "text", to, String.format("A %s gift card ending %s, balance $%.2f (theme %d)", s(list("systemAttributes").get(0), "storeFrontName"),
					s(h, "last4Digits"), d(h, "balance"), l(r, "theme")), 0, now);
			return ret(f("success", true, "resultLongData", now));
		}

		// a street typed by hand for a delivery address (transcode 0: a new one), kept in the store's street list
		case "processUpdateDeliveryStreet":
			h = find(list("streets"), "transcode", s(r, "transcode"));
			if (h == null && !b(r, "delete")) {
				h = row("streets", "transcode", ++seq, "isEnabled", true, "isDeleted", false);
			}
			if (h == null) {
				return ret(f("success", false, "resultMessage", "Street not found"));
			}
			set(h, "isDeleted", b(r, "delete"));
			if (!b(r, "delete")) {
				set(h, "streetName", s(r, "streetName"));
				set(h, "zipCode", l(r, "zipCode"));
			}
			set(h, "updateTimestamp", now);
			stamps.put("streets", now);
			return ret(f("success", true, "resultLongData", l(h, "transcode")));

		// remote approval: the request kept; its status answered by the store's approver (remoteApproval), who approves items of their own security group
		case "requestRemoteApproval":
			h = row("remoteApprovals", "requestCode", ++seq, "requestDateAsLong", now);
			for (Element e = firstElement(child(r, "requestBean")); e != null; e = nextElement(e)) {
				set(h, local(e), e.getTextContent().trim());
			}
			return ret(f("success", true, "resultLongData", l(h, "requestCode")));
		case "requestRemoteApprovalStatus": {
			h = find(list("remoteApprovals"), "requestCode", s(r, "requestCode"));
			Element by = find(list("employees"), "employeeCD", s(list("remoteApproval").get(0), "approverEmployeeCD"));
			if (h == null) {
				return ret(f("success", false, "resultLongData", -1L, "resultMessage", "Request not found"));
			}
			if (s(h, "approved").length() == 0) {
				boolean ok = by != null && b(by, "isActive") && roles().contains("<securityGroupCD>" + s(by, "securityGroupCD") + "</securityGroupCD><securityItemCD>" + s(h, "securityItemCD") + "<");
				set(h, "approved", ok);
				set(h, "approverName", get(by, "empName"));
				set(h, "answerDateAsLong", now);
			}
			return ret(f("success", b(h, "approved"), "resultLongData", -1L, "resultMessage", (b(h, "approved") ? "Approved by " : "Refused by ") + s(h, "approverName")));
		}

		// held items fired to the kitchen: their kitchen print time stamped on the kept order
		case "updateOnHoldFireKitchenPrintTimestamp": {
			Element q = child(r, "requestBean");
			h = orders.get(l(q, "orderHeaderTranscode"));
			List<String> fired = new ArrayList<String>();
			for (Element t : children(q, "transcodes")) {
				fired.add(t.getTextContent().trim());
			}
			for (Element mi : children(h, "menuItems")) {
				if (fired.contains(s(mi, "transCode")) || b(q, "fireAll") && l(mi, "kitchenPrintTimestamp") == 0 && l(mi, "kitchenPrintTimestampRequest") > 0) {
					set(mi, "kitchenPrintTimestamp", now);
				}
			}
			if (h != null) {
				set(h, "updateTimeStamp", now);
				printed(h);
			}
			return "";
		}

		// station reports: crash logs, the security audit trail, emergency distress calls (kept with the station that sent them)
		case "processPOSUncaughtException":
			row("crashReports", "stationName", s(child(r, "authBean"), "token"), "dateAsLong", now, "exceptionLog", s(r, "exceptionLog"));
			return "";
		case "processSecurityAuditTrail":
			row("securityAudit", "stationName", s(child(r, "authBean"), "token"), "dateAsLong", now, "employeeCD", l(r, "employeeCD"), "securityItemCD", l(r, "securityItemCD"),
					"isAccessCodeSuccess", b(r, "isAccessCodeSuccess"), "isAuthorized", b(r, "isAuthorized"));
			return "";
		case "processEmergencyDistressCall":
			row("distressCalls", "stationName", s(child(r, "authBean"), "token"), "terminalID", l(child(r, "authBean"), "terminalID"), "dateAsLong", now);
			return "";
		default:
			return "";
		}
	}

	/** New order (transCode 0 or unknown): numbers assigned; known order: replaced, keeping its numbers and its payments if none are sent. */
	private Element submit(Element h, long now) {
		Element old = orders.get(l(h, "transCode"));
		if (old == null) {
			ticket++;
			set(h, "transCode", ++seq);
			set(h, "ticketNumber", ticket);
			set(h, "orderNumber", ticket);
			if (l(h, "orderDateAsLong") == 0) {
				set(h, "orderDateAsLong", now);
			}
		} else {
			for (String n : new String[] {"ticketNumber", "orderNumber", "orderDateAsLong"}) {
				if (l(h, n) == 0) {
					set(h, n, l(old, n));
				}
			}
			if (payments(h).isEmpty()) {
				for (Element p : payments(old)) {
					append(h, "payments", p);
				}
			}
		}
		if (delivery(h) && l(h, "readyForAsLong") <= 0) { // sent without a chosen time: ready the store's delivery wait after it was ordered
			set(h, "readyForAsLong", l(h, "orderDateAsLong") + l(list("onlineOrdering").get(0), "currentDeliveryWaitTime") * 60000);
		}
		for (Element mi : children(h, "menuItems")) { // each new line gets its own code: a recalled order's lines come back as sent ones
			if (l(mi, "transCode") == 0) {
				set(mi, "transCode", ++seq);
				set(mi, "updateTimestamp", now); // when the line was recorded, as its info shows
			}
			set(mi, "orderHeaderTransCode", l(h, "transCode"));
			if (l(mi, "inOrderKitchenPrintTimestampRequest") > 0 && l(mi, "kitchenPrintTimestampRequest") == 0 && l(mi, "kitchenPrintTimestamp") == 0) {
				set(mi, "kitchenPrintTimestampRequest", l(mi, "inOrderKitchenPrintTimestampRequest")); // a held line: printed when its hold ends
			}
		}
		printed(h);
		if (delivery(h) && l(h, "deliveryStatusCD") == 0) { // a delivery order without a status is open: waiting for a driver
			set(h, "deliveryStatusCD", 1L);
		}
		set(h, "success", true); // a kept order is answered as a successful bean (recall lists read success from it)
		set(h, "updateTimeStamp", now);
		orders.put(l(h, "transCode"), h);
		return h;
	}

	/** All items printed: no line that is not voided is still held for the kitchen (a hold request not yet fired). */
	private static void printed(Element h) {
		boolean all = true;
		for (Element mi : children(h, "menuItems")) {
			all &= l(mi, "itemVoidDateAsLong") != 0 || l(mi, "kitchenPrintTimestampRequest") <= 0 || l(mi, "kitchenPrintTimestamp") != 0;
		}
		set(h, "kitchenAllItemsPrinted", all);
	}

	private String submission(Element h) {
		return f("success", true, "transcode", l(h, "transCode"), "ticketNumber", l(h, "ticketNumber"), "orderNumber", l(h, "orderNumber"),
				"updateTimeStamp", l(h, "updateTimeStamp"), "amountDue", due(h), "autoClose", false, "submittedOrder", raw(x(h, false))).toString();
	}

	private String order(Element h) {
		return h == null ? "" : ret(x(h, false));
	}

	private String changed(Element h, long now) {
		if (h != null) {
			set(h, "updateTimeStamp", now);
		}
		return order(h);
	}

	/** Lists of orders: CloudOrderHeaderWSBean summaries (the order's scalar elements), or whole orders for getAllOrdersBy / by table. */
	private String history(String op, Element r) {
		boolean whole = op.equals("getAllOrdersBy") || op.equals("getCloudCartOrderHeaderByTableCD");
		long max = child(r, "minTransCode") == null ? Long.MAX_VALUE : l(r, "minTransCode");
		int type = (int) l(r, op.equals("getAllOrdersBy") ? "type" : "orderType");
		String search = s(r, "searchString").toLowerCase();
		Element item = child(r, "requestBean");
		StringBuilder sb = new StringBuilder();
		int n = 0;
		for (Element h : orders.headMap(max, false).descendingMap().values()) {
			boolean open = !b(h, "isOrderSettled") && l(h, "voidDateAsLong") == 0;
			boolean waiting = l(h, "waitingTimeStart") > 0 && l(h, "waitingTimeEnd") == 0;
			boolean match;
			switch (op) {
			case "getOrdersBySearch": { // the field the user chose, by the prefix the app sends; else 10 digits a phone, fewer a ticket, text a name
				String by = search.contains(":") ? search.substring(0, search.indexOf(':')).trim() : search.matches("\\d{10,}") ? "phone" : search.matches("\\d+") ? "ticket" : "name";
				String v = search.substring(search.indexOf(':') + 1).trim();
				match = v.length() > 0 && (by.equals("ordernumber") ? get(h, "orderNumber").equals(v) : by.equals("servername") ? get(h, "serverID").equals(v)
						: by.equals("streetnumber") ? s(h, "guestAddress").trim().split(" ")[0].equalsIgnoreCase(v) : by.equals("tablename") ? s(h, "tableName").toLowerCase().contains(v)
						: by.equals("phone") ? get(h, "guestPhoneNumber").equals(v) : by.equals("ticket") ? get(h, "ticketNumber").equals(v)
						: by.equals("name") && s(h, "guestName").toLowerCase().contains(v));
				for (Element p : by.equals("last4digits") ? payments(h) : new ArrayList<Element>()) {
					match |= !b(p, "paymentRemoved") && s(p, "ccLast4Digits").equals(v);
				}
				break;
			}
			case "getOrdersBySearchItem":
				match = false;
				Element items = child(h, "menuItems");
				for (Element mi = items == null ? null : firstElement(items); mi != null; mi = nextElement(mi)) {
					for (int i = 1; i <= 4; i++) {
						match |= l(item, "menuItemCD" + i) != 0 && l(item, "menuItemCD" + i) == l(mi, "menuItemCD");
					}
				}
				break;
			case "getCustomersOrdersWaiting":
				match = waiting && (!b(r, "isOpen") || open);
				break;
			case "getAllOrdersBy": // the future orders (ready for a later time), for their print-out
				match = (l(r, "employeeCD") == 0 || l(r, "employeeCD") == l(h, "serverID")) && l(h, "orderDateAsLong") >= l(r, "sinceDate")
						&& l(h, "voidDateAsLong") == 0 && l(h, "readyForAsLong") > System.currentTimeMillis();
				break;
			case "getCloudCartOrderHeaderByTableCD":
				match = open && l(h, "tableCD") == l(r, "tableCD") && l(h, "transCode") != l(r, "transcode");
				break;
			default: // isOpen: the open orders, else the settled (and voided) ones
				match = b(r, "isOpen") == open && (type == 0 || type == l(h, "orderType")
						|| type == 400 && waiting || (type == 300 || type == 500) && b(h, "isOrderFromWeb"));
			}
			if (match) {
				sb.append(ret(whole ? x(h, false) : x(h, true) + f("currentBalance", due(h)))); // a summary answers the amount due, as deliveries() does
				if (++n == 50 && child(r, "minTransCode") != null) { // a page of 50: the app asks for more below the last one's code
					break;
				}
			}
		}
		return sb.toString();
	}

	private String payment(Element p, long now) {
		if (b(p, "multiSettle")) { // one payment settling several orders: each order is paid its amount due
			double total = 0;
			for (Element m : children(p, "multiplePayments")) {
				Element one = (Element) p.cloneNode(true);
				one.removeChild(child(one, "multiplePayments"));
				Object[] kv = {"multiSettle", false, "orderTranscode", l(m, "orderTranscode"), "paymentAmount", d(m, "amountDue")};
				for (int i = 0; i < kv.length; i += 2) {
					set(one, (String) kv[i], kv[i + 1]);
				}
				payment(one, now);
				total += d(m, "amountDue");
			}
			return ret(f("success", true, "paymentValue", r2(total), "orderTransUpdateTimestamp", now, "isStaffBank", b(p, "isStaffBank")));
		}
		Element h = orders.get(l(p, "orderTranscode"));
		if (h == null) {
			return ret(f("success", false, "resultMessage", "Order not found"));
		}
		if (b(p, "paymentRemoved")) {
			Element old = find(payments(h), "paymentOccurCD", s(p, "paymentOccurCD"));
			if (old != null && !b(old, "paymentRemoved")) {
				set(old, "paymentRemoved", true);
				drawerAdd(old, -1);
				if (l(old, "houseAcctCD") > 0) {
					houseActivity(bean("activityTypeCD", 12L, "houseAcctCD", l(old, "houseAcctCD"), "adjAmount", d(old, "paymentAmount"),
							"adjDescr", "Payment removed from ticket " + get(h, "ticketNumber"), "orderTranscode", l(h, "transCode")), now);
				}
			}
			set(h, "isOrderSettled", false);
			set(h, "updateTimeStamp", now);
			return ret(f("success", old != null, "wasPaymentRemoved", old != null, "paymentOccurCD", l(p, "paymentOccurCD"), "orderTransUpdateTimestamp", now));
		}
		set(p, "paymentOccurCD", ++seq);
		set(p, "paymentDateAsLong", now);
		boolean settled = addPayment(h, p, now);
		if (l(p, "houseAcctCD") > 0) {
			houseActivity(bean("activityTypeCD", 1L, "houseAcctCD", l(p, "houseAcctCD"), "paymentAmount", d(p, "paymentAmount"), "orderTranscode", l(h, "transCode"),
					"ticketNumber", l(h, "ticketNumber"), "paymentOccurCD", l(p, "paymentOccurCD"), "cashierName", s(p, "cashierName"), "serverName", s(p, "serverName"),
					"stationCD", l(p, "stationCD"), "stationName", s(p, "stationName")), now);
		}
		// paymentValue: the amount tendered (the app shows the change as paymentValue less the amount due)
		return ret(f("success", true, "paymentOccurCD", l(p, "paymentOccurCD"), "paymentValue", Math.max(d(p, "amountTendered"), d(p, "paymentAmount")), "paymentTypeDescr", s(p, "paymentTypeDescr"),
				"orderTransUpdateTimestamp", now, "autoClose", settled, "isStaffBank", b(p, "isStaffBank")));
	}

	/** A card sale, approved by the stand-in, recorded as a card payment on the order. */
	private String card(Element q, Element h, long now) {
		String last4 = last4(q);
		Element p = doc.createElement("payment");
		Object[] kv = {"paymentOccurCD", ++seq, "ccTransCode", ++seq, "orderTranscode", l(h, "transCode"), "paymentAmount", d(q, "paymentAmount"),
			"ccGratuity", d(q, "gratuityAmount"), "isCreditCardPayment", true, "ccLast4Digits", last4, "paymentTypeDescr", "Credit Card",
			"paymentDateAsLong", now, "registerDrawerCD", l(q, "registerDrawerCD"), "stationCD", l(q, "stationCD"), "stationName", s(q, "stationName"),
			"cashierName", s(q, "cashierName"), "isStaffBank", b(q, "isStaffBank"), "staffBankOwnerID", l(q, "staffBankOwnerID"), "ccOrderReferenceID", s(q, "clientTerminalMBRefNo"),
			"ccAuthCode", s(q, "clientTerminalAuthCode")};
		for (int i = 0; i < kv.length; i += 2) {
			set(p, (String) kv[i], kv[i + 1]);
		}
		boolean settled = addPayment(h, p, now);
		return f("success", true, "approval", true, "approvalMessage", "APPROVED", "approvedPaymentAmount", d(q, "paymentAmount"),
				"approvedGratuityAmount", d(q, "gratuityAmount"), "paymentOccurCD", l(p, "paymentOccurCD"), "transcode", l(p, "ccTransCode"),
				"ccLast4Digits", last4, "cardDescription", "CARD", "orderTransUpdateTimestamp", now, "autoClose", settled,
				"registerDrawerCD", l(q, "registerDrawerCD")).toString();
	}

	/** A stored card payment of order h as a CreditCardSaleBean: transID is its card transaction code, orderReferenceID the terminal's reference (made on the terminal: driver 3). */
	private static String sale(Element p, Element h) {
		return f("approved", true, "captured", true, "bankCode", l(p, "registerDrawerCD"), "batchID", l(p, "batchID"), "batched", get(p, "batchID").length() > 0,
				"cardDescription", "CARD", "cashierName", s(p, "cashierName"), "ccAdjustDateAsLong", l(p, "ccAdjustDateAsLong"), "isStaffBank", b(p, "isStaffBank"),
				"last4Digits", s(p, "ccLast4Digits"), "mbAuthCode", s(p, "ccAuthCode"), "mbRefNo", s(p, "ccOrderReferenceID"), "orderReferenceID", s(p, "ccOrderReferenceID"),
				"orderTranscode", l(h, "transCode"), "orderType", l(h, "orderType"), "paymentDriverCD", s(p, "ccOrderReferenceID").length() > 0 ? 3L : 0L, "serverID", l(h, "serverID"),
				"serverName", s(h, "serverName"), "stationCD", l(p, "stationCD"), "stationName", s(p, "stationName"), "ticketNumber", l(h, "ticketNumber"),
				"transAmount", d(p, "paymentAmount"), "transGratuity", d(p, "ccGratuity"), "transDateAsLong", l(p, "paymentDateAsLong"), "transID", l(p, "ccTransCode"),
				"transType", "Sale").toString();
	}

	/** Adds the payment to the order and its drawer; marks the order settled when paid in full. */
	private boolean addPayment(Element h, Element p, long now) {
		drawerAdd(p, 1);
		append(h, "payments", p);
		return settle(h, now);
	}

	/** Marks the order settled when its payments and gift card and credit redemptions cover it, open otherwise. */
	private boolean settle(Element h, long now) {
		boolean settled = due(h) <= 0.005;
		if (settled && !b(h, "isOrderSettled")) {
			set(h, "settleDateAsLong", now);
		}
		set(h, "isOrderSettled", settled);
		set(h, "orderSettled", settled);
		set(h, "updateTimeStamp", now);
		return settled;
	}

	private double due(Element h) {
		double paid = 0;
		for (Element p : payments(h)) {
			if (!b(p, "paymentRemoved")) {
				paid += d(p, "paymentAmount");
			}
		}
		for (Element g : children(h, "giftCardRedemptions")) {
			paid += d(g, "giftRdAmount");
		}
		for (Element c : children(h, "creditRedemptionBeans")) {
			paid += d(c, "creditRdAmount");
		}
		for (Element dr : children(h, "discountRedemptions")) {
			paid += d(dr, "rdAmt_Discount");
		}
		for (Element c : children(h, "barChips")) { // a chip redeemed here (not one bought here and redeemed elsewhere)
			boolean elsewhere = l(c, "purchaseOrderHeaderTransCD") != l(c, "redemptionHeaderTransCD") && l(c, "purchaseOrderHeaderTransCD") == l(h, "transCode");
			paid += (l(c, "redemptionDateAsLong") > 0 || l(c, "requestType") == 3) && l(c, "voidDateAsLong") <= 0 && !elsewhere ? d(c, "redemptionAmount") : 0;
		}
		// to the cent as the app shows its totals (the exact binary value, half to even): 12.305 sent is 12.30 due, as on its ticket
		return new java.math.BigDecimal(d(h, "settleAmount") - paid).setScale(2, java.math.RoundingMode.HALF_EVEN).doubleValue();
	}

	private void drawerAdd(Element p, int sign) {
		Element dr = b(p, "isStaffBank") && l(p, "registerDrawerCD") == 0 ? null : drawer(l(p, "registerDrawerCD"), l(p, "stationCD"), false);
		for (Element sb : b(p, "isStaffBank") && (dr == null || !b(dr, "isStaffBank")) ? list("drawers") : new ArrayList<Element>()) { // a staff bank named by its owner (sent with the station drawer's code or none)
			dr = b(sb, "isStaffBank") && b(sb, "isOpen") && l(sb, "openEmployeeCD") == l(p, "staffBankOwnerID") ? sb : dr;
		}
		if (dr == null) {
			return;
		}
		set(p, "registerDrawerCD", l(dr, "registerDrawerOccurCD"));
		set(p, "registerDrawerOpenDate", l(dr, "openDateAsLong")); // the payment's info names when its drawer opened
		if (b(p, "isCreditCardPayment")) {
			set(dr, "numberOfCCPayments", l(dr, "numberOfCCPayments") + sign);
		} else if ((l(p, "houseAcctCD") == 0 || get(p, "activityTypeCD").length() > 0) && l(p, "paymentTypeCD") != 2) { // a ticket charged to a house account, or a check (paymentTypeCD 2), brings no cash
			set(dr, "totalCashPayments", d(dr, "totalCashPayments") + sign * d(p, "paymentAmount"));
			set(dr, "cashExpected", d(dr, "cashExpected") + sign * d(p, "paymentAmount"));
		}
		set(dr, "totalSales", d(dr, "totalSales") + sign * d(p, "paymentAmount"));
	}

	/** The drawer with the sales figures its register report prints, from the orders paid into it (an order counts in each drawer that took a payment of it). */
	private Element sales(Element dr) {
		double gross = 0, taxes = 0, surcharges = 0, discounts = 0, charges = 0, tips = 0, checks = 0;
		long count = 0, surcharged = 0;
		for (Element o : orders.values()) {
			boolean here = false;
			for (Element p : payments(o)) {
				if (!b(p, "paymentRemoved") && l(p, "registerDrawerCD") == l(dr, "registerDrawerOccurCD")) {
					here = true;
					set(p, "registerDrawerCloseDate", l(dr, "closeDateAsLong")); // the payment's info names when its drawer closed (0 while open, as again when reopened)
					charges += b(p, "isCreditCardPayment") ? d(p, "paymentAmount") : 0;
					tips += b(p, "isCreditCardPayment") ? d(p, "ccGratuity") : 0;
					checks += l(p, "paymentTypeCD") == 2 ? d(p, "paymentAmount") : 0;
				}
			}
			if (here && l(o, "voidDateAsLong") == 0) {
				double surcharge = d(o, "deliverySurcharge") + d(o, "dineInSurcharge") + d(o, "takeOutSurcharge");
				count++;
				surcharged += surcharge != 0 ? 1 : 0;
				gross += d(o, "settleAmount");
				taxes += d(o, "taxAmount") + d(o, "taxAmount2") + d(o, "taxAmount3");
				surcharges += surcharge;
				for (Element dc : children(o, "discountRedemptions")) {
					discounts += d(dc, "rdAmt_Discount");
				}
			}
		}
		Object[] kv = {"totalOrders", count, "grossSales", r2(gross), "totalTaxes", r2(taxes), "totalSurcharges", r2(surcharges), "totalSurchargesCount", surcharged,
			"totalDiscounts", r2(discounts), "finishedCharges", r2(charges), "totalCCTips", r2(tips), "finishedChecks", r2(checks),
			"cashExpected", r2(d(dr, "cashExpected") + d(dr, "totalCCTips") - tips)}; // card tips are paid out of the drawer's cash, as its report deducts them
		for (int i = 0; i < kv.length; i += 2) {
			set(dr, (String) kv[i], kv[i + 1]);
		}
		return dr;
	}

	/** A drawer by code, else (unless byCodeOnly) the open non-staff drawer of the station. */
	private Element drawer(long code, long station, boolean byCodeOnly) {
		for (Element dr : list("drawers")) {
			if (code != 0 && l(dr, "registerDrawerOccurCD") == code) {
				return dr;
			}
		}
		for (Element dr : list("drawers")) {
			if (!byCodeOnly && b(dr, "isOpen") && !b(dr, "isStaffBank") && (station <= 0 || l(dr, "stationCD") == station)) {
				return dr;
			}
		}
		return null;
	}

	/** Applies a time card update request to a stored card: clock in and out times (and cash tips), hours and pay worked out again, and who edited it. */
	private static void editCard(Element h, Element q) {
		long in = l(q, "updateClockInAsLong"), out = l(q, "updateClockOutAsLong") == 0 ? l(h, "clockOutTimeAsLong") : l(q, "updateClockOutAsLong"); // 0: clock-out not edited
		double hours = out == 0 ? 0 : (out - in) / 3600000.0 - d(h, "totalBreakTime");
		Object[] kv = {"clockInTimeAsLong", in, "clockOutTimeAsLong", out, "totalTimeWorked", hours, "grossPay", r2(hours * d(h, "ratePerHour")),
			"updateEmployeeCD", l(q, "updateEmployeeCD"), "updateEmployeeName", s(q, "updateEmployeeName")};
		for (int i = 0; i < kv.length; i += 2) {
			set(h, (String) kv[i], kv[i + 1]);
		}
		if (b(q, "updateCashTips")) {
			set(h, "cashTips", d(q, "cashTips"));
			set(h, "earnedTips", d(q, "cashTips"));
		}
	}

	/** The start (midnight, local time) of the day of a time. */
	private static long dayStart(long time) {
		java.util.Calendar c = java.util.Calendar.getInstance();
		c.setTimeInMillis(time);
		c.set(java.util.Calendar.HOUR_OF_DAY, 0);
		c.set(java.util.Calendar.MINUTE, 0);
		c.set(java.util.Calendar.SECOND, 0);
		c.set(java.util.Calendar.MILLISECOND, 0);
		return c.getTimeInMillis();
	}

	/** The pickup window of a third-party driver request, as clock times. */
	private static String window(Element q) {
		java.text.SimpleDateFormat t = new java.text.SimpleDateFormat("h:mm a");
		return t.format(new java.util.Date(l(q, "deliveryRequestPickupDateAsLongBegin"))) + " - " + t.format(new java.util.Date(l(q, "deliveryRequestPickupDateAsLongEnd")));
	}

	/** The third-party driver's fee for a trip of so many miles. */
	private double fee(double miles) {
		Element tp = list("thirdPartyDelivery").get(0);
		return r2(d(tp, "feePerTrip") + d(tp, "feePerMile") * miles);
	}

	/** Great-circle distance in miles. */
	private static double miles(double lat1, double lon1, double lat2, double lon2) {
		double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
		double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
		return 3958.8 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	private Element clockedIn(long employee) {
		for (Element tc : list("timeCards")) {
			if (l(tc, "employeeCD") == employee && l(tc, "clockOutTimeAsLong") == 0) {
				return tc;
			}
		}
		return null;
	}

	private List<Element> payments(Element h) {
		return children(h, "payments");
	}

	/** The items of the list element name of bean (none when bean or the list is missing). */
	private static List<Element> children(Element bean, String name) {
		List<Element> out = new ArrayList<Element>();
		Element ps = bean == null ? null : child(bean, name);
		for (Element p = ps == null ? null : firstElement(ps); p != null; p = nextElement(p)) {
			out.add(p);
		}
		return out;
	}

	/** The store's system attributes, with the licence flag always false. */
	private String sysAttrs() {
		return x(list("systemAttributes").get(0), false) + "<" + LICENCE_FLAG + ">false</" + LICENCE_FLAG + ">";
	}

	/** One CouldSecurityRoleBean per (group, item) of the securityGroups section (items written as ranges "1-191,541"). */
	private String roles() {
		StringBuilder sb = new StringBuilder();
		for (Element g : list("securityGroups")) {
			for (String range : get(g, "securityItems").split(",")) {
				String[] ab = range.trim().split("-");
				for (int i = Integer.parseInt(ab[0]); i <= Integer.parseInt(ab[ab.length - 1]); i++) {
					sb.append(f("r", raw(f("securityGroupCD", get(g, "securityGroupCD"), "securityItemCD", i, "enabled", true, "isDeleted", false,
							"securityGroupDeleted", false, "securityGroupNM", get(g, "securityGroupNM")))));
				}
			}
		}
		return sb.toString();
	}

	/** A stored customer with its loyalty account and open store credits (by phone) nested as the app reads them. */
	private String customer(Element c) {
		Element lo = find(list("loyalty"), "loyaltyCD", s(c, "loyaltyCD"));
		nest(c, "cloudLoyaltyBean", lo == null ? new ArrayList<Element>() : java.util.Collections.singletonList(lo), true);
		nest(c, "storeCredits", credits(s(c, "primaryPhone")), false);
		return x(c, false);
	}

	/** The open store credits of a phone number (digits compared). */
	private List<Element> credits(String phone) {
		List<Element> out = new ArrayList<Element>();
		for (Element c : where("credits", "phoneNumber", phone.replaceAll("\\D", ""))) {
			if (b(c, "isOpen")) {
				out.add(c);
			}
		}
		return out;
	}

	/** A new loyalty account for the customer or loyalty request src. */
	private Element loyaltyAccount(Element src, long now) {
		return row("loyalty", "loyaltyCD", ++seq, "loyaltyCardNumber", s(src, "primaryPhone"), "loyaltyLevel", 1L, "memberSinceAsLong", now,
				"isActive", true, "isDeleted", false, "pointsBalance", 0L, "pointsLifetimeTotal", 0L, "pointsAdjustedPoints", 0L, "pointsRedeemedTotal", 0L,
				"pointsExpiredTotal", 0L, "qualifyingOrderCount", 0L, "qualifyingOrderValues", 0.0, "issuingServerID", l(src, "issuingServerID"),
				"issuingServerName", s(src, "issuingServerName"), "stationCD", l(src, "stationCD"), "stationName", s(src, "stationName"), "updateTimestamp", now);
	}

	/** Adds points to a loyalty account and logs the transaction (its fields kv) with the new balance. */
	private void points(Element lo, long pts, long now, Object... kv) {
		set(lo, "pointsBalance", l(lo, "pointsBalance") + pts);
		Element t = row("loyaltyLog", kv);
		set(t, "loyaltyCD", l(lo, "loyaltyCD"));
		set(t, "transactionDateAsLong", now);
		set(t, "pointsBalance", l(lo, "pointsBalance"));
	}

	/** Applies a house account activity to its account's balance and due date, records it with the new balance and returns the account (null: none). */
	private Element houseActivity(Element act, long now) {
		Element a = find(list("houseAccounts"), "houseAcctCD", s(act, "houseAcctCD"));
		if (a == null) {
			return null;
		}
		long type = l(act, "activityTypeCD");
		double bal = r2(d(a, "balance") + (type == 1 ? d(act, "paymentAmount") : type == 11 ? Math.abs(d(act, "adjAmount"))
				: type == 12 ? -Math.abs(d(act, "adjAmount")) : type == 2 ? -d(act, "houseAcctPayment") : 0));
		set(a, "balance", bal);
		set(a, "currentDue", Math.max(bal, 0));
		set(a, "dueDateAsLong", bal <= 0 ? 0 : l(a, "dueDateAsLong") > 0 ? l(a, "dueDateAsLong") : now + l(a, "creditTermsInDays") * 86400000L);
		set(act, "houseAcctActivityCD", ++seq);
		set(act, "transDateAsLong", now);
		set(act, "currentBalance", bal);
		set(act, "dueDateAsLong", l(a, "dueDateAsLong"));
		list("houseActivity").add(act);
		return a;
	}

	/** The card number of a gift card request: the first run of 4 or more digits in its track, keyed or code data ("" when none). */
	private static String cardKey(Element q) {
		for (String n : new String[] {"cardTrack2", "cardAllTrackData", "cardTrack1", "cardNumber", "activationCode", "giftCardActivationCode"}) {
			java.util.regex.Matcher m = java.util.regex.Pattern.compile("\\d{4,}").matcher(get(q, n));
			if (m.find()) {
				return m.group();
			}
		}
		return "";
	}

	/** Why a gift card activation or reload request can't be done (null: it can). */
	private String giftCheck(Element q) {
		Element card = find(list("giftCards"), "msr", cardKey(q));
		return cardKey(q).length() == 0 ? (b(q, "generateCardData") && !b(q, "isReloadRequest") ? null : "No gift card number was read")
				: b(q, "isReloadRequest") ? (card == null ? "This gift card is not active" : null) : card != null ? "This gift card is already active" : null;
	}

	/** CloudWaitingResponseBean: the guests still waiting (not seated or cancelled), by name, phone, code or party size (filter 100 + size). */
	private String waiting(String name, long phone, long code, long filter) {
		StringBuilder sb = new StringBuilder();
		for (Element w : list("waitList")) {
			if (l(w, "seatedTimeAsLong") == 0 && l(w, "cancelledByStoreTimeAsLong") == 0 && l(w, "cancelledByCustomerTimeAsLong") == 0
					&& get(w, "guestName").toLowerCase().contains(name) && (phone <= 0 || l(w, "guestPhoneNumber") == phone)
					&& (code <= 0 || l(w, "transcode") == code) && (filter <= 100 || l(w, "partySize") == filter - 100)) {
				sb.append(f("w", raw(x(w, false))));
			}
		}
		return ret(f("success", true, "aryWaitingListBeans", sb));
	}

	private static boolean delivery(Element h) {
		return (b(h, "isOrderDelivery") || b(h, "orderDelivery")) && l(h, "voidDateAsLong") == 0;
	}

	/** CloudDeliveryOrderAndDeliveryEmpBeans: delivery orders by status filter (1 open, 5 late, 6 ready within 10 minutes, 7 on time, 4 delivered;
	 * -1: the order whose ticket number is maxReady, as scannedHeaderBean) and driver, with every active employee's delivery counts. */
	private String deliveries(int status, long emp, long maxReady, long now) {
		StringBuilder found = new StringBuilder(), emps = new StringBuilder();
		Element scanned = null;
		for (Element h : orders.descendingMap().values()) {
			long st = Math.max(1, l(h, "deliveryStatusCD")), ready = l(h, "readyForAsLong") > 0 ? l(h, "readyForAsLong") : l(h, "orderDateAsLong");
			scanned = delivery(h) && status == -1 && l(h, "ticketNumber") == maxReady ? h : scanned;
			if (delivery(h) && (status == 4 ? st == 4 : status != -1 && st < 4 && (status != 5 || ready < now)
					&& (status != 6 || ready >= now && ready < now + 600000) && (status != 7 || ready >= now + 600000))
					&& (emp <= 0 || l(h, "deliveryEmpCode") == emp)) {
				found.append(f("o", raw(x(h, true) + f("currentBalance", due(h)))));
			}
		}
		for (Element e : list("employees")) {
			long[] n = new long[5];
			for (Element h : orders.values()) {
				if (delivery(h) && l(h, "deliveryEmpCode") == l(e, "employeeCD")) {
					n[(int) Math.min(4, Math.max(1, l(h, "deliveryStatusCD")))]++;
				}
			}
			Element dr = find(list("drivers"), "employeeCD", s(e, "employeeCD"));
			if (b(e, "isActive") && !b(e, "isDeleted")) {
				emps.append(f("e", raw(f("employeeCD", l(e, "employeeCD"), "empName", s(e, "empName"), "isActive", true, "active", true,
						"deliveryInOutCD", l(dr, "deliveryInOutCD"), "deliveriesOutTimeAsLong", l(dr, "deliveriesOutTimeAsLong"),
						"deliveriesAssigned", n[2], "deliveriesOutForDelivery", n[3], "deliveriesDelivered", n[4], "aryCloudDriverappLocationBean", raw("")))));
			}
		}
		return ret(f("success", true, "employeeBean", emps, "orderHeaderBeans", found, "scannedHeaderBean", scanned == null ? null : raw(x(scanned, false))));
	}

	/** CloudOnlineOrderingInfoResponseBean: wait times, the regular store and delivery hours, and today's (a special date of today overrides). */
	private String online() {
		Element st = list("onlineOrdering").get(0);
		String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
		StringBuilder sb = f("success", true, "currentTakeoutWaitTime", s(st, "currentTakeoutWaitTime"), "currentDeliveryWaitTime", s(st, "currentDeliveryWaitTime"));
		String[] names = {"dailyRegularHours", "currentOpenTime", "dailyDeliveryHours", "currentDeliveryTime"};
		for (int kind = 1; kind <= 2; kind++) {
			Element hours = find(list("onlineHours"), "type", "" + kind), cur = hours;
			for (Element e : where("onlineDates", "customDate", today)) {
				cur = l(e, "type") == kind ? e : cur;
			}
			sb.append(f(names[2 * kind - 2], raw(dateBean(hours, today)), names[2 * kind - 1], raw(dateBean(cur, today)), "isOpen", kind == 1 ? b(cur, "isOpen") : null));
		}
		return ret(sb);
	}

	/** A CloudOnlineOrderingDateBean: the row's fields plus the hours and minutes of its "HH:mm" times, its display time and (when it has none) today's date. */
	private static String dateBean(Element e, String today) {
		String[] b = (get(e, "beginTime") + ":0:0").split(":"), en = (get(e, "endTime") + ":0:0").split(":");
		return x(e, false) + f("customDate", get(e, "customDate").length() > 0 ? null : today, "beginHour", n(b[0]), "beginMinute", n(b[1]),
				"endHour", n(en[0]), "endMinute", n(en[1]), "displayTime", get(e, "beginTime") + " - " + get(e, "endTime"));
	}

	private static int n(String v) {
		return v.trim().matches("\\d+") ? Integer.parseInt(v.trim()) : 0;
	}

	// ---------------------------------------------------------------- data and XML helpers

	private List<Element> list(String section) {
		List<Element> l = data.get(section);
		if (l == null) {
			data.put(section, l = new ArrayList<Element>());
		}
		return l;
	}

	private long stamp(String section) {
		return stamps.containsKey(section) ? stamps.get(section) : data.containsKey(section) ? loaded : 0;
	}

	/** A new row (attributes = elements) appended to a section. */
	private Element row(String section, Object... kv) {
		Element e = bean(kv);
		list(section).add(e);
		return e;
	}

	/** A new bean (attributes = elements) in no section. */
	private Element bean(Object... kv) {
		Element e = doc.createElement("row");
		for (int i = 0; i < kv.length; i += 2) {
			set(e, (String) kv[i], kv[i + 1]);
		}
		return e;
	}

	/** The rows of a section whose field key has the value. */
	private List<Element> where(String section, String key, String value) {
		List<Element> out = new ArrayList<Element>();
		for (Element e : list(section)) {
			if (get(e, key).equals(value)) {
				out.add(e);
			}
		}
		return out;
	}

	/** Replaces the nested element name of bean by copies of the rows: as list items, or (single) the first row's fields (no row: left out). */
	private static void nest(Element bean, String name, List<Element> rows, boolean single) {
		if (child(bean, name) != null) {
			bean.removeChild(child(bean, name));
		}
		Document d = bean.getOwnerDocument();
		if (single && !rows.isEmpty()) {
			bean.appendChild(d.renameNode(d.importNode(rows.get(0), true), null, name));
		} else if (!single) {
			Element list = (Element) bean.appendChild(d.createElement(name));
			for (Element e : rows) {
				list.appendChild(d.importNode(e, true));
			}
		}
	}

	/** The last 4 digits of the card of a card request: the terminal's account number, the keyed number, the card number of the swiped track, else the stored card's. */
	private String last4(Element q) {
		String number = s(q, "cardNumber").length() >= 4 ? s(q, "cardNumber") : cardKey(q);
		if (number.length() < 4 && l(q, "ccTokenID") > 0) { // a customer's stored card, named by its token
			for (Element c : list("customers")) {
				Element t = find(children(c, "creditCardTokens"), "tokenID", s(q, "ccTokenID"));
				number = t != null ? s(t, "last4Digits") : number;
			}
		}
		String last4 = s(q, "clientTerminalBogusAccountNum").length() >= 4 ? s(q, "clientTerminalBogusAccountNum") : number.length() >= 4 ? number : "0000";
		return last4.substring(last4.length() - 4);
	}

	private static double r2(double v) {
		return Math.round(v * 100) / 100.0;
	}

	/** Stores a received bean in a section, replacing the row with the same key (a new numeric key is assigned when 0). */
	private Element upsert(String section, Element bean, String key, long now) {
		if (bean == null) {
			return null;
		}
		if (get(bean, key).matches("0?")) {
			set(bean, key, ++seq);
		}
		Element old = find(list(section), key, get(bean, key));
		if (old != null) {
			list(section).set(list(section).indexOf(old), bean);
		} else {
			list(section).add(bean);
		}
		added.put(bean, old == null ? now : added.containsKey(old) ? added.get(old) : loaded);
		stamps.put(section, now);
		return bean;
	}

	/** First row whose element key has the value (key null: whose text is the value). */
	private static Element find(List<Element> rows, String key, String value) {
		for (Element e : rows) {
			if (key == null ? value.equals(e.getTextContent()) : get(e, key).equals(value) && value.length() > 0) {
				return e;
			}
		}
		return null;
	}

	/** Appends a copy of item to the list element name of bean (made when missing or nil). */
	private static void append(Element bean, String name, Element item) {
		Element list = child(bean, name);
		if (list == null) {
			list = (Element) bean.appendChild(bean.getOwnerDocument().createElement(name));
		}
		list.removeAttributeNS(XSI, "null");
		list.removeAttributeNS(XSI, "nil");
		list.appendChild(bean.getOwnerDocument().importNode(item, true));
	}

	/** A field of a row or received bean: its attribute, else the text of its child element ("" when absent or nil). */
	private static String get(Element e, String n) {
		if (e == null) {
			return "";
		}
		if (e.hasAttribute(n)) {
			return e.getAttribute(n);
		}
		Element c = child(e, n);
		return c == null || nil(c) ? "" : c.getTextContent().trim();
	}

	private static void set(Element e, String n, Object v) {
		Element c = child(e, n);
		if (c != null) {
			c.removeAttributeNS(XSI, "null");
			c.removeAttributeNS(XSI, "nil");
			c.setTextContent(String.valueOf(v));
		} else {
			e.setAttribute(n, String.valueOf(v));
		}
	}

	private static String s(Element e, String n) {
		return get(e, n);
	}

	private static long l(Element e, String n) {
		String v = get(e, n);
		return v.length() == 0 ? 0 : v.matches("-?\\d+") ? Long.parseLong(v) : (long) Double.parseDouble(v);
	}

	private static double d(Element e, String n) {
		String v = get(e, n);
		return v.length() == 0 ? 0 : Double.parseDouble(v);
	}

	private static boolean b(Element e, String n) {
		return Boolean.parseBoolean(get(e, n));
	}

	/** The bean's fields as elements: attributes first, then child elements (nested ones only unless scalarsOnly); nil fields and licence flags left out. */
	private static String x(Element e, boolean scalarsOnly) {
		StringBuilder sb = new StringBuilder();
		NamedNodeMap at = e.getAttributes();
		for (int i = 0; i < at.getLength(); i++) {
			Attr a = (Attr) at.item(i);
			if (a.getNamespaceURI() == null && !a.getName().startsWith("xmlns") && !a.getName().equals("id")
					&& !a.getName().equals(LICENCE_FLAG) && !a.getName().equals("securityItems")) {
				sb.append(f(a.getName(), a.getValue()));
			}
		}
		for (Element c = firstElement(e); c != null; c = nextElement(c)) {
			boolean nested = firstElement(c) != null || plainAttributes(c);
			if (nil(c) || local(c).equals(LICENCE_FLAG) || nested && scalarsOnly) {
				continue;
			}
			sb.append(nested ? f(local(c), raw(x(c, false))) : f(local(c), c.getTextContent()));
		}
		return sb.toString();
	}

	/** Elements name/value in order: a StringBuilder value is XML, anything else text (null: left out). */
	private static StringBuilder f(Object... kv) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < kv.length; i += 2) {
			Object v = kv[i + 1];
			if (v != null) {
				sb.append('<').append(kv[i]).append('>').append(v instanceof StringBuilder ? v : esc(String.valueOf(v))).append("</").append(kv[i]).append('>');
			}
		}
		return sb;
	}

	private static StringBuilder raw(CharSequence xml) {
		return new StringBuilder(xml);
	}

	private static String ret(CharSequence inner) {
		return "<return>" + inner + "</return>";
	}

	private static String rows(List<Element> rows) {
		StringBuilder sb = new StringBuilder();
		for (Element e : rows) {
			sb.append(ret(x(e, false)));
		}
		return sb.toString();
	}

	private static String items(List<Element> rows) {
		StringBuilder sb = new StringBuilder();
		for (Element e : rows) {
			sb.append(f("i", raw(x(e, false))));
		}
		return sb.toString();
	}

	private static boolean plainAttributes(Element e) {
		for (int i = 0; i < e.getAttributes().getLength(); i++) {
			if (e.getAttributes().item(i).getNamespaceURI() == null) {
				return true;
			}
		}
		return false;
	}

	private static boolean nil(Element e) {
		String v = e.hasAttributeNS(XSI, "nil") ? e.getAttributeNS(XSI, "nil") : e.getAttributeNS(XSI, "null");
		return "true".equals(v) || "1".equals(v);
	}

	private static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	private static String local(Node n) {
		return n.getLocalName() != null ? n.getLocalName() : n.getNodeName();
	}

	private static Element child(Element e, String localName) {
		for (Element c = e == null ? null : firstElement(e); c != null; c = nextElement(c)) {
			if (local(c).equals(localName)) {
				return c;
			}
		}
		return null;
	}

	private static Element firstElement(Node n) {
		Node c = n.getFirstChild();
		while (c != null && c.getNodeType() != Node.ELEMENT_NODE) {
			c = c.getNextSibling();
		}
		return (Element) c;
	}

	private static Element nextElement(Node n) {
		Node c = n.getNextSibling();
		while (c != null && c.getNodeType() != Node.ELEMENT_NODE) {
			c = c.getNextSibling();
		}
		return (Element) c;
	}

	private static Document parse(InputStream in) throws Exception {
		DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
		f.setNamespaceAware(true);
		return f.newDocumentBuilder().parse(in);
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}

	// ---------------------------------------------------------------- report PDF and images

	/** The lines of the report a /reportRetrieval query asks for (reportcd, BeginDate, EndDate): the orders dated within, their sales and payments. */
	private String[] report(String query) throws IOException {
		Map<String, String> q = new HashMap<String, String>();
		for (String kv : (query == null ? "" : query).split("&")) {
			String[] p = kv.split("=", 2);
			q.put(java.net.URLDecoder.decode(p[0], "UTF-8"), p.length > 1 ? java.net.URLDecoder.decode(p[1], "UTF-8") : "");
		}
		long begin = Long.parseLong(q.getOrDefault("BeginDate", "0")), end = Long.parseLong(q.getOrDefault("EndDate", "" + Long.MAX_VALUE));
		long count = 0, voided = 0;
		double sales = 0, cash = 0, card = 0;
		for (Element o : orders.values()) {
			if (l(o, "orderDateAsLong") >= begin && l(o, "orderDateAsLong") <= end) {
				voided += l(o, "voidDateAsLong") > 0 ? 1 : 0;
				count += l(o, "voidDateAsLong") > 0 ? 0 : 1;
				sales += l(o, "voidDateAsLong") > 0 ? 0 : d(o, "settleAmount");
				for (Element p : l(o, "voidDateAsLong") > 0 ? new ArrayList<Element>() : payments(o)) {
					card += b(p, "paymentRemoved") || !b(p, "isCreditCardPayment") ? 0 : d(p, "paymentAmount");
					cash += b(p, "paymentRemoved") || b(p, "isCreditCardPayment") ? 0 : d(p, "paymentAmount");
				}
			}
		}
		Element rep = find(list("reports"), "reportID", q.getOrDefault("reportcd", ""));
		java.text.SimpleDateFormat t = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm");
		return new String[] {s(list("systemAttributes").get(0), "storeFrontName"), rep == null ? "Report " + q.get("reportcd") : s(rep, "displayName"),
			"From " + t.format(new java.util.Date(begin)) + " to " + t.format(new java.util.Date(end)), "Orders: " + count, String.format("Sales: $%.2f", sales),
			String.format("Cash and other payments: $%.2f", cash), String.format("Card payments: $%.2f", card), "Voided orders: " + voided};
	}

	/** A one-page PDF showing the lines, with its cross-reference table computed. */
	static byte[] pdf(String... lines) {
		StringBuilder text = new StringBuilder();
		for (String line : lines) {
			text.append(text.length() == 0 ? "" : " T* ").append('(').append(line.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") Tj");
		}
		String stream = "BT /F1 12 Tf 16 TL 50 780 Td " + text + " ET";
		String[] objs = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
			"<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
			"<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream", "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
		StringBuilder sb = new StringBuilder("%PDF-1.4\n");
		StringBuilder xref = new StringBuilder("xref\n0 " + (objs.length + 1) + "\n0000000000 65535 f \n");
		for (int i = 0; i < objs.length; i++) {
			xref.append(String.format("%010d 00000 n \n", sb.length()));
			sb.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n");
		}
		int start = sb.length();
		sb.append(xref).append("trailer\n<< /Size ").append(objs.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n");
		return sb.toString().getBytes(StandardCharsets.ISO_8859_1);
	}

	/** The QR code of the data as a PNG (zxing draws it); with no data, a small grey square for any custom image. */
	static byte[] png(String data) throws Exception {
		com.google.zxing.common.BitMatrix qr = data == null ? null
				: new com.google.zxing.qrcode.QRCodeWriter().encode(data, com.google.zxing.BarcodeFormat.QR_CODE, 240, 240);
		int size = qr == null ? 64 : qr.getWidth();
		java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(size, size, java.awt.image.BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < size; y++) {
			for (int x = 0; x < size; x++) {
				img.setRGB(x, y, qr == null ? 0xB0B0B0 : qr.get(x, y) ? 0x000000 : 0xFFFFFF);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		javax.imageio.ImageIO.write(img, "png", out);
		return out.toByteArray();
	}

	/** CloudDriverappLocationBean list: the store, then each stop in the order the deliveries were assigned (within beginDate..endDate when given). */
	private String route(boolean delivered, long emp, long begin, long end) {
		List<Element> stops = new ArrayList<Element>();
		for (Element h : orders.values()) {
			long at = l(h, "deliveryAssignDateAsLong");
			if (delivery(h) && l(h, "deliveryEmpCode") == emp && (l(h, "deliveryStatusCD") == 4) == delivered && (begin <= 0 || at >= begin) && (end <= 0 || at <= end)) {
				stops.add(h);
			}
		}
		stops.sort((a, b) -> Long.compare(l(a, "deliveryAssignDateAsLong"), l(b, "deliveryAssignDateAsLong")));
		Element store = list("systemAttributes").get(0);
		String name = get(find(list("employees"), "employeeCD", "" + emp), "empName");
		StringBuilder sb = new StringBuilder();
		for (Element h : stops) {
			if (sb.length() == 0) {
				sb.append(point(emp, name, d(store, "latitude"), d(store, "longitude"), l(h, "deliveryAssignDateAsLong")));
			}
			sb.append(point(emp, name, d(h, "deliveryLatitude"), d(h, "deliveryLongitude"), l(h, "deliveryAssignDateAsLong")));
		}
		return sb.toString();
	}

	private static String point(long emp, String name, double latitude, double longitude, long time) {
		return ret(f("employeeCD", emp, "employeeName", name, "latitude", latitude, "longitude", longitude, "updateTimestamp", time));
	}

	// ---------------------------------------------------------------- menu edits, bar chips, discounts, messages

	/** The rows the running stand-in keeps in a section (the messages it sent, crash reports, distress calls ...), each as its fields' XML. */
	public static synchronized List<String> kept(String section) {
		List<String> out = new ArrayList<String>();
		CloudStandIn s = running;
		if (s != null) {
			synchronized (s) {
				for (Element e : s.list(section)) {
					out.add(x(e, false));
				}
			}
		}
		return out;
	}

	/** Applies one CloudMenuItemUpdateBean to a stored menu item; the change reaches the other stations with their next sync. */
	private void menuEdit(Element h, Element q, long now) {
		int type = (int) l(q, "updateType");
		String suffix = type > 51 ? String.valueOf(type - 50) : "";
		if (type == 8 || type == 9) { // online ordering is the odd values of platformSupport; a change flips it and the values paired with it
			long ps = l(h, "platformSupport");
			set(h, "platformSupport", (ps % 2 == 1) == (type == 9) ? ps : ps ^ 5);
		} else if (type >= 50) {
			set(h, "posXCoord" + suffix, l(q, "xCoord"));
			set(h, "posYCoord" + suffix, l(q, "yCoord"));
		} else {
			String[][] fields = {{"1", "menuItemName", "menuItemName"}, {"2", "defaultPrice", "price"}, {"3", "isActive", "isActive"},
				{"6", "posBarCode", "barCode"}, {"7", "posButtonColor", "buttonColor"}};
			for (String[] m : fields) {
				if (m[0].equals(String.valueOf(type))) {
					set(h, m[1], s(q, m[2]));
				}
			}
		}
		set(h, "updateTimestamp", now);
		stamps.put("menuItems", now);
	}

	/** The bar chips of a sent order: a sold one (requestType 2) is numbered (12 digits, as the redeem keypad takes them) and kept;
	 * a redeemed (3), voided (4) or unredeemed (5) one updates the kept chip. Returns the order's chips as kept, as a list's items. */
	private String chips(Element h, long now) {
		StringBuilder sb = new StringBuilder();
		for (Element c : children(h, "barChips")) {
			Element kept = find(list("barChips"), "transCode", s(c, "transCode"));
			long type = l(c, "requestType");
			if (kept == null && type == 2) {
				Object[] kv = {"transCode", 100000000000L + ++seq, "purchaseDateAsLong", now, "purchaseOrderHeaderTransCD", l(h, "transCode"), "success", true};
				for (int i = 0; i < kv.length; i += 2) {
					set(c, (String) kv[i], kv[i + 1]);
				}
				list("barChips").add(kept = (Element) c.cloneNode(true));
			} else if (kept != null && type == 3 && l(kept, "redemptionDateAsLong") == 0) {
				Object[] kv = {"redemptionDateAsLong", now, "redemptionAmount", d(c, "redemptionAmount"), "redemptionHeaderTransCD", l(h, "transCode"),
					"redemptionEmployeeCD", Math.max(l(h, "serverID"), l(h, "cashierID")), "redemptionEmployeeNM", s(h, "serverName"),
					"redemptionStationCD", l(h, "orderStationCD")};
				for (int i = 0; i < kv.length; i += 2) {
					set(kept, (String) kv[i], kv[i + 1]);
					set(c, (String) kv[i], kv[i + 1]); // the order keeps the chip as redeemed on it
				}
			} else if (kept != null && type == 4 && l(kept, "voidDateAsLong") == 0) {
				for (String n : new String[] {"voidEmployeeCD", "voidEmployeeNM", "voidStationCD", "voidStationNM"}) {
					set(kept, n, s(c, n));
				}
				set(kept, "voidDateAsLong", now);
			} else if (kept != null && type == 5 && l(kept, "redemptionHeaderTransCD") == l(h, "transCode")) {
				for (String n : new String[] {"redemptionDateAsLong", "redemptionAmount", "redemptionHeaderTransCD", "redemptionEmployeeCD", "redemptionStationCD"}) {
					set(kept, n, 0L);
				}
			}
			sb.append(f("c", raw(x(kept != null ? kept : c, false))));
		}
		return sb.toString();
	}

	/** Sums a kept order's discount redemptions into its discount fields. */
	private static void discounts(Element h) {
		double total = 0;
		for (Element dr : children(h, "discountRedemptions")) {
			total += d(dr, "rdAmt_Discount");
		}
		set(h, "currentDiscountAmount", r2(total));
		set(h, "discountCount", children(h, "discountRedemptions").size());
	}

	/** Keeps a message the stand-in sends on the store's behalf (channel email, text or call) in its outbox. */
	private Element message(String channel, String to, String text, long transCode, long now) {
		return row("messages", "channel", channel, "to", to, "text", text, "transCode", transCode, "dateAsLong", now);
	}

	/** A digital receipt of an order: the store, ticket, lines, total, paid and due. */
	private String receipt(Element h) {
		StringBuilder sb = new StringBuilder(s(list("systemAttributes").get(0), "storeFrontName") + " receipt, ticket " + s(h, "ticketNumber") + ":");
		for (Element mi : children(h, "menuItems")) {
			sb.append(String.format(" %d %s $%.2f;", Math.max(1, l(mi, "quantity")), s(mi, "menuItemName"), d(mi, "sellingPrice")));
		}
		return sb.append(String.format(" total $%.2f, due $%.2f", d(h, "settleAmount"), Math.max(0, due(h)))).toString();
	}
}
