/*
 * Stand-in for the cloud back office (the SOAP service <server>/POSCloudServices/services/CloudServices,
 * the report PDFs at /POSCloudServices/reportRetrieval, file upload and the custom images), which the
 * app reaches over HTTP and which can't be had. A small HTTP server on 127.0.0.1 that lets the project's
 * code run: it dispatches on the local name of the operation element of the SOAP body, keeps what the
 * app sends (orders, payments, voids, time cards, drawers, paid outs, employees, customers, station
 * profiles) and answers from that and from its one data file, store.xml next to this class. An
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
	private final TreeMap<Long, Element> orders = new TreeMap<Long, Element>();
	private long seq = 1000;
	private long ticket = 0;

	/** Starts a fresh stand-in (stopping one already running) on the port (0: a free one); returns http://127.0.0.1:PORT and sets it as system property pos.cloud.url. */
	public static synchronized String start(int port) throws Exception {
		stop();
		running = new CloudStandIn(port);
		String url = "http://127.0.0.1:" + running.server.getAddress().getPort();
		System.setProperty("pos.cloud.url", url);
		return url;
	}

	public static synchronized void stop() {
		if (running != null) {
			running.server.stop(0);
			running = null;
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
				send(ex, 200, "application/pdf", pdf("Report " + ex.getRequestURI().getQuery()));
			} else if (path.contains("/viewCustomImageFilePath/")) {
				send(ex, 200, "image/png", png());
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
					"dineInTablesAndSections", raw(items(list("dineInTablesAndSections"))), "deliveryRules", raw(""),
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
			return ret(f("success", true, "resultLongData", l(h, "employeeCD")));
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
			if (child(r, "creditCardRequest") != null) {
				card(child(r, "creditCardRequest"), h, now);
			}
			Element quick = child(h, "quickCashPaymentsBean");
			if (b(h, "isQuickCash") && quick != null && firstElement(quick) != null && l(quick, "paymentOccurCD") == 0) {
				set(quick, "orderTranscode", l(h, "transCode"));
				payment(quick, now);
			}
			return ret(op.endsWith("OH") ? x(h, false) : submission(h));
		case "processSplitOperation": {
			StringBuilder sb = new StringBuilder();
			Element split = child(child(r, "splitHeaderBeans"), "arySplitBeans");
			for (Element e = split == null ? null : firstElement(split); e != null; e = nextElement(e)) {
				sb.append(ret(submission(submit(e, now))));
			}
			return sb.toString();
		}
		case "recallOrder":
			return order(orders.get(l(r, "transcode")));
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
				set(h, "waitingTimeEnd", b(r, "orderIsReady") ? now : 0L);
			}
			return changed(h, now);
		case "clearOrderWaitingReadyStatus":
			h = orders.get(l(r, "transcode"));
			if (h != null) {
				set(h, "waitingTimeStart", 0L);
				set(h, "waitingTimeEnd", 0L);
			}
			return changed(h, now);
		case "processMarkOrderAsOpen":
		case "processMarkOrderAsOpenReturnOrder":
			h = orders.get(l(r, "orderTransCode"));
			if (h != null) {
				set(h, "isOrderSettled", false);
				set(h, "orderSettled", false);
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
			return ret(f("success", true, "resultLongData", now));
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
				set(from, "voidDateAsLong", now);
				set(h, "settleAmount", d(h, "settleAmount") + d(from, "settleAmount"));
			}
			return changed(h, now);
		}

		// payments
		case "processPaymentAction":
			return payment(child(r, "paymentsBean"), now);
		case "processCreditCardRequest":
			h = orders.get(l(child(r, "creditCardRequest"), "orderTranscode"));
			return h == null ? ret(f("success", false, "approval", false, "resultMessage", "Order not found"))
					: ret(card(child(r, "creditCardRequest"), h, now));
		case "processCreditCardAdjustRequest":
		case "processCreditCardRemovePayment": {
			Element q = child(r, "creditCardRequest");
			h = orders.get(l(q, "orderTranscode"));
			Element p = null;
			for (Element e : payments(h)) {
				if (b(e, "isCreditCardPayment") && !b(e, "paymentRemoved")) {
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
			}
			set(h, "updateTimeStamp", now);
			return ret(f("success", true, "transcode", l(h, "transCode"), "orderTransUpdateTimestamp", now));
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
			return ret(h != null ? "<success>true</success>" + x(h, false)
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
			set(h, "finishedAmount", d(c, "totalFunds"));
			set(h, "finishedCash", d(c, "totalBills") + d(c, "totalCoins"));
			set(h, "regDescripancy", Math.round((d(c, "totalFunds") - d(h, "cashExpected")) * 100) / 100.0);
			return ret("<success>true</success>" + x(h, false));
		}
		case "getPopulatedBankBean":
			h = drawer(l(r, "bankcode"), -1, true);
			return h == null ? "" : ret("<success>true</success>" + x(h, false));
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
					for (Element h : orders.values()) {
						if (open && !b(h, "isOrderSettled") && l(h, "voidDateAsLong") == 0 && (b(h, "isOrderDineIn") || b(h, "orderDineIn"))
								&& (staff ? l(h, "serverID") == l(dr, "openEmployeeCD") : l(h, "orderStationCD") == l(dr, "stationCD"))) {
							tickets.append(f("long", l(h, "ticketNumber")));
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
		case "updateBankAttributes":
			return ret(f("success", drawer(l(child(r, "request"), "bankCode"), -1, true) != null));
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
			return ret(f("success", true, "batchID", batch, "isOpen", false, "cashierID", l(r, "cashierID"), "cashierName", s(r, "cashierName"),
					"batchEndDateAsLong", now, "salesCount", count, "salesTotal", total + grat, "totalGratuity", grat, "totalSalesWOGrat", total));
		}
		case "getTipOutBeanReport":
			return ret(f("success", true, "beginDate", l(r, "beginDate"), "endDate", l(r, "endDate"), "serverSalesBean", raw(""),
					"tipOutBartenderPercentage", d(list("systemAttributes").get(0), "tipOutBartenderPercentage"),
					"tipOutBusserPercentage", d(list("systemAttributes").get(0), "tipOutBusserPercentage")));

		// time clock
		case "getTimeClockInfoBean": {
			h = clockedIn(l(r, "employeeCD"));
			boolean onBreak = h != null && l(h, "breakStart") > 0;
			Element emp = find(list("employees"), "employeeCD", s(r, "employeeCD"));
			Element pos = find(list("positions"), "positionCD", get(emp, "jobCD1"));
			return ret(f("success", true, "inOperation", h == null, "isInOperation", h == null, "outOperation", h != null,
					"isOutOperation", h != null, "breakedOut", onBreak, "isBreakedOut", onBreak, "receivesTips", b(pos, "receivesTips"),
					"requiresPositionChoice", false, "requiresPagerChoice", false, "positions", raw(items(list("positions")))));
		}
		case "processTimeClock":
		case "processBreakClock": {
			Element q = child(r, "timeClockRequest");
			long emp = l(q, "employeeCD");
			h = clockedIn(emp);
			if (op.equals("processTimeClock") && h == null) {
				Element pos = find(list("positions"), "positionCD", s(q, "positionCD"));
				h = row("timeCards", "timeClockCD", ++seq, "employeeCD", emp, "employeeName", get(find(list("employees"), "employeeCD", "" + emp), "empName"),
						"positionCD", l(q, "positionCD"), "positionTitle", get(pos, "positionTitle"), "receivesTips", b(pos, "receivesTips"),
						"clockInTimeAsLong", now, "clockOutTimeAsLong", 0L, "totalBreakTime", 0.0, "totalTimeWorked", 0.0, "ratePerHour", 0.0, "grossPay", 0.0);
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
					set(h, "clockInTimeAsLong", l(q, "updateClockInAsLong"));
					set(h, "clockOutTimeAsLong", l(q, "updateClockOutAsLong"));
					if (b(q, "updateCashTips")) {
						set(h, "earnedTips", d(q, "cashTips"));
					}
				}
			}
			StringBuilder sb = new StringBuilder();
			for (Element tc : list("timeCards")) {
				long in = l(tc, "clockInTimeAsLong");
				boolean match = q == null ? l(tc, "clockOutTimeAsLong") == 0
						: (l(q, "employeeCD") == 0 || l(q, "employeeCD") == l(tc, "employeeCD"))
						&& (l(q, "queryBeginDateAsLong") == 0 || in >= l(q, "queryBeginDateAsLong"))
						&& (l(q, "queryEndDateAsLong") == 0 || in <= l(q, "queryEndDateAsLong"));
				if (match) {
					sb.append(ret(x(tc, false)));
				}
			}
			return sb.toString();
		}

		// customers
		case "saveCustomerBean":
			h = upsert("customers", child(r, "customerBean"), "customerCD", now);
			return ret("<success>true</success>" + x(h, false));
		case "getCustomerBean": {
			StringBuilder sb = new StringBuilder();
			for (Element c : list("customers")) {
				if (s(r, "phoneNumber").length() > 0 && get(c, "primaryPhone").contains(s(r, "phoneNumber"))) {
					sb.append(ret(x(c, false)));
				}
			}
			return sb.toString();
		}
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
		set(h, "updateTimeStamp", now);
		orders.put(l(h, "transCode"), h);
		return h;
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
		for (Element h : orders.headMap(max, false).descendingMap().values()) {
			boolean open = !b(h, "isOrderSettled") && l(h, "voidDateAsLong") == 0;
			boolean waiting = l(h, "waitingTimeStart") > 0 && l(h, "waitingTimeEnd") == 0;
			boolean match;
			switch (op) {
			case "getOrdersBySearch":
				match = search.length() > 0 && (get(h, "guestName") + "|" + get(h, "ticketNumber") + "|" + get(h, "orderNumber") + "|"
						+ get(h, "guestPhoneNumber") + "|" + get(h, "tableName")).toLowerCase().contains(search);
				break;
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
			case "getAllOrdersBy":
				match = (l(r, "employeeCD") == 0 || l(r, "employeeCD") == l(h, "serverID")) && l(h, "orderDateAsLong") >= l(r, "sinceDate");
				break;
			case "getCloudCartOrderHeaderByTableCD":
				match = open && l(h, "tableCD") == l(r, "tableCD") && l(h, "transCode") != l(r, "transcode");
				break;
			default:
				match = (!b(r, "isOpen") || open) && (type == 0 || type == l(h, "orderType")
						|| type == 400 && waiting || (type == 300 || type == 500) && b(h, "isOrderFromWeb"));
			}
			if (match) {
				sb.append(ret(x(h, !whole)));
			}
		}
		return sb.toString();
	}

	private String payment(Element p, long now) {
		Element h = orders.get(l(p, "orderTranscode"));
		if (h == null) {
			return ret(f("success", false, "resultMessage", "Order not found"));
		}
		if (b(p, "paymentRemoved")) {
			Element old = find(payments(h), "paymentOccurCD", s(p, "paymentOccurCD"));
			if (old != null && !b(old, "paymentRemoved")) {
				set(old, "paymentRemoved", true);
				drawerAdd(old, -1);
			}
			set(h, "isOrderSettled", false);
			set(h, "updateTimeStamp", now);
			return ret(f("success", old != null, "wasPaymentRemoved", old != null, "paymentOccurCD", l(p, "paymentOccurCD"), "orderTransUpdateTimestamp", now));
		}
		set(p, "paymentOccurCD", ++seq);
		set(p, "paymentDateAsLong", now);
		boolean settled = addPayment(h, p, now);
		return ret(f("success", true, "paymentOccurCD", l(p, "paymentOccurCD"), "paymentValue", d(p, "paymentAmount"), "paymentTypeDescr", s(p, "paymentTypeDescr"),
				"orderTransUpdateTimestamp", now, "autoClose", settled, "isStaffBank", b(p, "isStaffBank")));
	}

	/** A card sale, approved by the stand-in, recorded as a card payment on the order. */
	private String card(Element q, Element h, long now) {
		String number = s(q, "cardNumber");
		String last4 = s(q, "clientTerminalBogusAccountNum").length() >= 4 ? s(q, "clientTerminalBogusAccountNum") : number.length() >= 4 ? number : "0000";
		last4 = last4.substring(last4.length() - 4);
		Element p = doc.createElement("payment");
		Object[] kv = {"paymentOccurCD", ++seq, "orderTranscode", l(h, "transCode"), "paymentAmount", d(q, "paymentAmount"),
			"ccGratuity", d(q, "gratuityAmount"), "isCreditCardPayment", true, "ccLast4Digits", last4, "paymentTypeDescr", "Credit Card",
			"paymentDateAsLong", now, "registerDrawerCD", l(q, "registerDrawerCD"), "stationCD", l(q, "stationCD"), "stationName", s(q, "stationName"),
			"cashierName", s(q, "cashierName"), "isStaffBank", b(q, "isStaffBank")};
		for (int i = 0; i < kv.length; i += 2) {
			set(p, (String) kv[i], kv[i + 1]);
		}
		boolean settled = addPayment(h, p, now);
		return f("success", true, "approval", true, "approvalMessage", "APPROVED", "approvedPaymentAmount", d(q, "paymentAmount"),
				"approvedGratuityAmount", d(q, "gratuityAmount"), "paymentOccurCD", l(p, "paymentOccurCD"), "transcode", l(h, "transCode"),
				"ccLast4Digits", last4, "cardDescription", "CARD", "orderTransUpdateTimestamp", now, "autoClose", settled,
				"registerDrawerCD", l(q, "registerDrawerCD")).toString();
	}

	/** Adds the payment to the order and its drawer; marks the order settled when paid in full. */
	private boolean addPayment(Element h, Element p, long now) {
		append(h, "payments", p);
		drawerAdd(p, 1);
		boolean settled = due(h) <= 0.005;
		if (settled) {
			set(h, "isOrderSettled", true);
			set(h, "orderSettled", true);
			set(h, "settleDateAsLong", now);
		}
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
		return Math.round((d(h, "settleAmount") - paid) * 100) / 100.0;
	}

	private void drawerAdd(Element p, int sign) {
		Element dr = drawer(l(p, "registerDrawerCD"), l(p, "stationCD"), false);
		if (dr == null) {
			return;
		}
		if (b(p, "isCreditCardPayment")) {
			set(dr, "numberOfCCPayments", l(dr, "numberOfCCPayments") + sign);
		} else {
			set(dr, "totalCashPayments", d(dr, "totalCashPayments") + sign * d(p, "paymentAmount"));
			set(dr, "cashExpected", d(dr, "cashExpected") + sign * d(p, "paymentAmount"));
		}
		set(dr, "totalSales", d(dr, "totalSales") + sign * d(p, "paymentAmount"));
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

	private Element clockedIn(long employee) {
		for (Element tc : list("timeCards")) {
			if (l(tc, "employeeCD") == employee && l(tc, "clockOutTimeAsLong") == 0) {
				return tc;
			}
		}
		return null;
	}

	private List<Element> payments(Element h) {
		List<Element> out = new ArrayList<Element>();
		Element ps = h == null ? null : child(h, "payments");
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
		Element e = doc.createElement("row");
		for (int i = 0; i < kv.length; i += 2) {
			set(e, (String) kv[i], kv[i + 1]);
		}
		list(section).add(e);
		return e;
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

	/** A one-page PDF showing the text, with its cross-reference table computed. */
	static byte[] pdf(String text) {
		String t = text.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)");
		String stream = "BT /F1 12 Tf 50 780 Td (" + t + ") Tj ET";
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

	/** A small grey square PNG for any custom image. */
	static byte[] png() throws IOException {
		java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < 64; y++) {
			for (int x = 0; x < 64; x++) {
				img.setRGB(x, y, 0xB0B0B0);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		javax.imageio.ImageIO.write(img, "png", out);
		return out.toByteArray();
	}
}
