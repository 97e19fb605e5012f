package com.calnono.pos.handheld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calnono.pos.cloud.app.services.RemoteCheckOrdersService;
import com.calnono.pos.cloud.application.OEZCloudPOSApplication;
import com.calnono.pos.cloud.database.SQLDatabaseHelper;
import com.calnono.pos.cloud.database.SQLDatabaseHelperForService;
import com.calnono.pos.cloud.services.CloudCartOrderHeaderWSBean;
import com.calnono.pos.cloud.services.CloudCustomerBean;
import com.calnono.pos.cloud.services.CloudTimeClockOverviewBean;
import com.calnono.pos.cloud.services.CloudTimeClockRequest;
import com.calnono.pos.cloud.services.WebServiceConnector;
import com.calnono.pos.cloud.tele.TelephoneMgmtUtils;
import com.calnono.pos.cloud.utils.StationConfigSession;
import com.calnono.pos.cloudstandin.CloudStandIn;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Access codes, time card edits, the floor plan, a third-party driver estimate, a new customer, the online-order poll, call history. */
public class CloudJobsTest extends LicensedStation {

	/** The employee center gives the cashier a new access code from the cloud, shown once and kept by the station. */
	@Test
	public void newAccessCodeReplacesTheOldOne() {
		click(launch(LoginActivity.class, null), R.id.tile_employeecenter_btn);
		code("1111");
		pick(0); // generate a new access code
		code("1111"); // security item 75
		tap(R.id.dialog_yesbutton);
		String shown = ((TextView) CustomerJobsTest.find(R.id.confirm_other)).getText().toString();
		assertNotEquals("1111", shown);
		assertEquals(Long.parseLong(shown), number("SELECT AccessCode FROM employee WHERE EmployeeCD = ?", "2"));
	}

	/** The employee center shows the employee's code for the driver app as a QR code that reads back as that employee. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void employeeQrCodeReadsAsTheEmployee() throws Exception {
		click(launch(LoginActivity.class, null), R.id.tile_employeecenter_btn);
		code("1111");
		pick(3); // the QR code
		ImageView found = null;
		for (android.app.Dialog d : ShadowDialog.getShownDialogs()) { // the code's dialog, under the progress of its download
			found = found != null ? found : d.findViewById(R.id.qr_image);
		}
		ImageView qr = found;
		waitFor("the QR code", () -> qr.getDrawable() instanceof BitmapDrawable);
		Bitmap b = ((BitmapDrawable) qr.getDrawable()).getBitmap();
		int[] pixels = new int[b.getWidth() * b.getHeight()];
		b.getPixels(pixels, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
		String read = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(b.getWidth(), b.getHeight(), pixels)))).getText();
		assertTrue(read, read.endsWith("|2|Cashier"));
	}

	/** The manager clocks out and in again (the first card is a finished shift), then views the time cards from the employee centre. */
	static TimeCardActivity timeCardsWithAFinishedShift() {
		LoginActivity login = EmployeeJobsTest.managerOnTheClock();
		for (int i = 0; i < 2; i++) { // out and in again: the first card is a finished shift
			LoginJobsTest.timeClock(login, "1234", LoginJobsTest.clock(login, 1).isInOperation);
			tap(R.id.confirm_done);
		}
		click(login, R.id.tile_employeecenter_btn);
		code("1234");
		pick(2); // view time cards
		return follow(TimeCardActivity.class);
	}

	/** The first time card's edit (the manager's code if asked): its clock-in calendar a month back, the 1st picked, the calendar still open. */
	private static void pickFirstCardClockInAMonthBack(TimeCardActivity cards) {
		DiningJobsTest.pressOnRow(cards.findViewById(R.id.timecards_list), 0, R.id.timecards_edit);
		if (CustomerJobsTest.top().findViewById(R.id.timecardparam_done) == null) {
			code("1234"); // security item 53
		}
		CustomerJobsTest.press(R.id.timecardparam_startdate_btn);
		CustomerJobsTest.press(R.id.calendar_backmonth);
		View first = CustomerJobsTest.find(R.id.calendar_days).findViewById(1); // the 1st of the month shown (a day's cell has its day as id)
		assertTrue("the 1st is not in sight", first.isShown() && first.getGlobalVisibleRect(new android.graphics.Rect()));
		first.performClick();
		idle();
	}

	/** On the time-card edit, cash tips keyed in (the digits' button ids) and the edit done. */
	static void cashTipsAndDone(int... digits) {
		CustomerJobsTest.press(R.id.timecardparam_cashtips_btn);
		for (int key : digits) {
			CustomerJobsTest.press(key);
		}
		CustomerJobsTest.press(R.id.dialog_ok_button);
		CustomerJobsTest.press(R.id.timecardparam_done);
	}

	/** The time cards the cloud keeps for employee 1. */
	static java.util.List<CloudTimeClockOverviewBean> employeeOnesTimeCardsAtTheCloud(TimeCardActivity cards) {
		CloudTimeClockRequest q = new CloudTimeClockRequest();
		q.employeeCD = 1;
		return WebServiceConnector.getWebServiceConnector(cards).getTimeClockInformationBean(q);
	}

	/** A manager moves a finished shift's clock-in a month back and gives it cash tips, shown as money; the cloud keeps the edit, and the shift stays finished. */
	@Test
	public void editedTimeCardIsKeptByTheCloud() {
		TimeCardActivity cards = timeCardsWithAFinishedShift();
		assertEquals("Edit", word(((ListView) cards.findViewById(R.id.timecards_list)).getChildAt(0).findViewById(R.id.timecards_edit)));
		pickFirstCardClockInAMonthBack(cards);
		CustomerJobsTest.press(R.id.calendar_done);
		cashTipsAndDone(R.id.dialog_1_button, R.id.dialog_2_button, R.id.dialog_6_button, R.id.dialog_0_button); // and cash tips of 12.60
		waitFor("the tips shown as money", () -> word(((ListView) cards.findViewById(R.id.timecards_list)).getChildAt(0).findViewById(R.id.timecards_cashtips)).equals("Cash tips: $12.60"));
		long monthAgo = System.currentTimeMillis() - 27L * 86400000L;
		CloudTimeClockOverviewBean edited = null;
		for (CloudTimeClockOverviewBean card : employeeOnesTimeCardsAtTheCloud(cards)) {
			edited = card.getClockInTimeAsLong() < monthAgo ? card : edited;
		}
		assertTrue(edited != null);
		assertTrue(edited.getClockOutTimeAsLong() > 0); // its clock-out was not edited
	}

	/** A clock-in date browsed to in the calendar and then cancelled is not sent with the edit: the cloud keeps the shift's clock-in. */
	@Test
	public void cancelledClockInDateIsNotSent() {
		TimeCardActivity cards = timeCardsWithAFinishedShift();
		pickFirstCardClockInAMonthBack(cards);
		CustomerJobsTest.press(R.id.calendar_cancel);
		cashTipsAndDone(R.id.dialog_1_button, R.id.dialog_0_button, R.id.dialog_0_button); // and cash tips of 1.00, kept with the edit
		waitFor("the edit kept", () -> word(((ListView) cards.findViewById(R.id.timecards_list)).getChildAt(0).findViewById(R.id.timecards_cashtips)).equals("Cash tips: $1.00"));
		long monthAgo = System.currentTimeMillis() - 27L * 86400000L;
		for (CloudTimeClockOverviewBean card : employeeOnesTimeCardsAtTheCloud(cards)) {
			assertTrue("a clock-in moved to " + new java.util.Date(card.getClockInTimeAsLong()), card.getClockInTimeAsLong() > monthAgo);
		}
	}

	/** A clock-in stepped on the clock up to 12 and then an hour down is saved at 11 of the other half of the day. */
	@Test
	public void clockInSteppedDownFromTwelveTurnsToTheOtherHalfOfTheDay() {
		TimeCardActivity cards = timeCardsWithAFinishedShift();
		DiningJobsTest.pressOnRow(cards.findViewById(R.id.timecards_list), 0, R.id.timecards_edit);
		if (CustomerJobsTest.top().findViewById(R.id.timecardparam_done) == null) {
			code("1234"); // security item 53
		}
		CustomerJobsTest.press(R.id.timecardparam_startdate_btn);
		CustomerJobsTest.press(R.id.calendar_selection);
		while (!word(CustomerJobsTest.find(R.id.time_hour_field)).equals("12")) {
			CustomerJobsTest.press(R.id.time_hour_plus);
		}
		String half = word(CustomerJobsTest.find(R.id.time_ampm_field));
		CustomerJobsTest.press(R.id.time_hour_minus);
		CustomerJobsTest.press(R.id.time_done);
		CustomerJobsTest.press(R.id.calendar_done);
		String clockIn = word(CustomerJobsTest.find(R.id.timecardparam_startdate_field));
		assertTrue(half + " / " + clockIn, clockIn.contains(" 11:") && !clockIn.endsWith(half));
	}

	/** At phone size: a time card's Edit is in sight on its row; cash tips keyed in the edit dialog read Updated there and show on the row. */
	@Test
	@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-port-xhdpi")
	public void timeCardTipsAreEditedAtPhoneSize() {
		TimeCardActivity cards = timeCardsWithAFinishedShift();
		ListView list = cards.findViewById(R.id.timecards_list);
		assertEquals("Edit", word(list.getChildAt(0).findViewById(R.id.timecards_edit)));
		DiningJobsTest.pressOnRow(list, 0, R.id.timecards_edit);
		if (CustomerJobsTest.top().findViewById(R.id.timecardparam_done) == null) {
			code("1234"); // security item 53
		}
		assertEquals("No change", word(CustomerJobsTest.find(R.id.timecardparam_cashtips_noupdates)));
		CustomerJobsTest.press(R.id.timecardparam_cashtips_btn);
		for (int key : new int[] {R.id.dialog_1_button, R.id.dialog_2_button, R.id.dialog_6_button, R.id.dialog_0_button, R.id.dialog_ok_button}) {
			CustomerJobsTest.press(key);
		}
		assertEquals("Updated", word(CustomerJobsTest.find(R.id.timecardparam_cashtips_updated)));
		CustomerJobsTest.press(R.id.timecardparam_done);
		waitFor("the tips on the row", () -> word(((ListView) cards.findViewById(R.id.timecards_list)).getChildAt(0).findViewById(R.id.timecards_cashtips)).equals("Tips $12.60"));
	}

	/** A floor plan saved in the layout designer is offered when the designer is opened again. */
	@Test
	public void savedFloorPlanIsOfferedWhenTheDesignerReopens() {
		DiningGraphicalLayoutActivity plan = DiningJobsTest.floorPlan();
		click(plan, R.id.switchview);
		pick(-2); // advanced
		OrderingJobsTest.tapRow((ListView) CustomerJobsTest.find(R.id.dialog_listview2), 2); // layout setup
		DiningGraphicalLayoutSetupActivity setup = follow(DiningGraphicalLayoutSetupActivity.class);
		pick(0); // a new layout
		clickHandler(setup, "processSaveLayout");
		CustomerJobsTest.text("Patio");
		clickHandler(setup, "processOpen");
		follow(DiningGraphicalLayoutSetupActivity.class);
		assertTrue(CustomerJobsTest.dialogText().contains("Patio"));
	}

	/** A third-party driver estimate for the customer's address, priced by the store's driver service. */
	@Test
	public void thirdPartyDriverEstimateIsShownForTheAddress() {
		CustomerActivity c = CustomerJobsTest.profile("5558889999");
		clickHandler(c, "processThirdPartyOrderEstimate");
		tap(R.id.dialog_yesbutton);
		pick(0); // as soon as possible
		String shown = CustomerJobsTest.dialogText();
		assertTrue(shown, shown.contains("Driver estimate for 12 Oak St"));
		assertTrue(shown, shown.contains("$5.66")); // $4.50 a trip, $1.25 a mile for the 0.9 mi from the store
	}

	/** The driver's pickup window asked for is the one picked, here the estimate row for 10 to 15 minutes from now. */
	@Test
	public void thirdPartyDriverPickupIsTheWindowPicked() {
		CustomerActivity c = CustomerJobsTest.profile("5558889999");
		clickHandler(c, "processThirdPartyOrderEstimate");
		tap(R.id.dialog_yesbutton);
		long before = System.currentTimeMillis();
		pick(3); // ASAP, 0 to 5, 5 to 10, then 10 to 15 minutes
		long after = System.currentTimeMillis();
		String shown = CustomerJobsTest.dialogText();
		java.text.SimpleDateFormat t = new java.text.SimpleDateFormat("h:mm a");
		assertTrue(shown, shown.contains("pickup " + t.format(new java.util.Date(before + 10 * 60000L)))
				|| shown.contains("pickup " + t.format(new java.util.Date(after + 10 * 60000L))));
	}

	@Test
	public void storeWithoutADriverServiceGivesNoEstimate() {
		CustomerActivity c = CustomerJobsTest.profile("5558889999");
		// a store without one, as the back office's settings would arrive (a settings sync with the refusing stand-in would withdraw the licence)
		SQLDatabaseHelper.getHelper(c).getWritableDatabase().execSQL("UPDATE systemattributes SET ThirdPartyOnDemandDriverCD = ?", new Object[] {0});
		clickHandler(c, "processThirdPartyOrderEstimate");
		assertTrue(CustomerJobsTest.dialogText().contains(c.getString(R.string.customer_tpo_notavail)));
	}

	/** An unknown number opens a blank profile; named, given an address on a street typed by hand and saved, it becomes a customer of the cloud. */
	@Test
	public void unknownNumberBecomesANewCustomer() {
		CustomerActivity c = CustomerJobsTest.profile("5550102030");
		assertEquals("", ((TextView) c.findViewById(R.id.customer_name)).getText().toString());
		clickHandler(c, "processUpdateName");
		CustomerJobsTest.type(dialog().findViewById(R.id.customer_name), "Lou Park");
		tap(R.id.dialog_yesbutton);
		clickHandler(c, "processUpdateAddress");
		for (int key : new int[] {R.id.dialog_1_button, R.id.dialog_2_button, R.id.dialog_ok_button, R.id.dialog_num_button, R.id.dialog_streetname}) {
			CustomerJobsTest.press(key); // house number 12, then the street list, then a street not listed
		}
		CustomerJobsTest.type(CustomerJobsTest.find(R.id.customer_streetName), "Birch Rd");
		CustomerJobsTest.type(CustomerJobsTest.find(R.id.customer_zipCode), "60601");
		CustomerJobsTest.press(R.id.dialog_yesbutton); // the cloud keeps the new street; the address goes on
		pick(0); // no address type
		clickHandler(c, "processSaveCustomer");
		CloudCustomerBean kept = WebServiceConnector.getWebServiceConnector(c).getCustomerBean("5550102030", null).get(0);
		assertTrue(kept.getCustomerCD() > 0);
		assertEquals("Lou Park", kept.getCustomerName());
		assertTrue(kept.getAddressBeans().get(0).getStreetAddress().startsWith("12 Birch Rd"));
	}

	/** Online-ordering setup at station setup: new web orders are shown in the banner (alert display 1), saved. */
	static void newOrderAlertInTheBanner() {
		StationSetupJobsTest.press(StationSetupJobsTest.openSetup(), R.string.layout_a_oosetup);
		StationSetupOOActivity oo = follow(StationSetupOOActivity.class);
		StationSetupJobsTest.choose(oo, R.id.setup_oo_display, 1);
		click(oo, R.id.setup_conn_save);
	}

	/** A web order reaches the cloud (as the store's web shop sends it) and the order-checking service polls the cloud. */
	static SQLDatabaseHelperForService webOrderPolled(HomeActivity home) {
		CloudCartOrderHeaderWSBean web = new CloudCartOrderHeaderWSBean();
		web.setOrderFromWeb(true);
		web.setOrderType(2);
		web.setGuestName("Web Guest");
		web.setSettleAmount(12.0);
		WebServiceConnector.getWebServiceConnector(home).processCartSubmission(web, null);
		Robolectric.buildService(RemoteCheckOrdersService.class).create().startCommand(0, 1);
		SQLDatabaseHelperForService helper = SQLDatabaseHelperForService.getHelper(home);
		waitFor("the service's poll", () -> helper.getNotificationsBean().getCountNewOnlineOrders() > 0); // every 30 seconds
		return helper;
	}

	/** The order-checking service finds a web order at the cloud and counts it for the new-orders banner. */
	@Test
	public void onlineOrderPollCountsTheNewWebOrder() throws Exception {
		newOrderAlertInTheBanner();
		HomeActivity home = CustomerJobsTest.home();
		SQLDatabaseHelperForService helper = webOrderPolled(home);
		assertEquals(1, helper.getNotificationsBean().getCountNewOnlineOrders());
		waitFor("the banner", () -> home.findViewById(R.id.notification_neworder).getVisibility() == View.VISIBLE); // the service's broadcast
		assertEquals(View.VISIBLE, home.findViewById(R.id.notification_neworder).getVisibility());
	}

	/** A call the caller-ID box reports as ended is listed in the telephone station's call history. */
	@Test
	public void endedCallIsListedInTheCallHistory() {
		StationSetupJobsTest.mode(4);
		TelephoneActivity phone = login("1234", TelephoneActivity.class);
		SQLDatabaseHelperForService box = SQLDatabaseHelperForService.getHelper(RuntimeEnvironment.getApplication());
		TelephoneMgmtUtils.getInstance().processUpdatedCallerIDData("$01 I E 0125    1 12/17 02:00 PM 555-987-6543   RAY COOK", box, true);
		idle();
		clickHandler(phone, "processTelephoneHistory");
		clickHandler(phone, "processHistoryRefresh"); // the list was loaded before the call ended
		String shown = DiningJobsTest.rows(phone, R.id.telephone_historylist);
		assertTrue(shown, shown.contains("987"));
	}

	/** A second background sync asked for while the first still waits on the cloud is not run beside it. */
	@Test
	public void backgroundSyncIsNotRunTwiceAtOnce() throws Exception {
		holdBackgroundSync(false);
		OEZCloudPOSApplication app = (OEZCloudPOSApplication) RuntimeEnvironment.getApplication();
		java.util.concurrent.atomic.AtomicInteger syncs = new java.util.concurrent.atomic.AtomicInteger();
		synchronized (field(CloudStandIn.class, "running").get(null)) { // the cloud answers once both are asked
			app.executeBackgroundSync(syncs::incrementAndGet);
			app.executeBackgroundSync(syncs::incrementAndGet);
		}
		waitFor("the sync", () -> !LoginJobsTest.syncThreadAlive());
		assertEquals(1, syncs.get());
	}

	/** A background sync asked for again right after one finished waits for the store's sync frequency (five minutes). */
	@Test
	public void backgroundSyncWaitsForTheSyncFrequency() throws Exception {
		holdBackgroundSync(false);
		OEZCloudPOSApplication app = (OEZCloudPOSApplication) RuntimeEnvironment.getApplication();
		java.util.concurrent.atomic.AtomicInteger syncs = new java.util.concurrent.atomic.AtomicInteger();
		app.executeBackgroundSync(syncs::incrementAndGet);
		waitFor("the sync", () -> syncs.get() == 1 && !LoginJobsTest.syncThreadAlive());
		app.executeBackgroundSync(syncs::incrementAndGet);
		waitFor("the second sync's thread", () -> !LoginJobsTest.syncThreadAlive());
		assertEquals(1, syncs.get());
	}

	/** The file the station sends to the cloud's file upload, as a server given as the station's cloud receives it. */
	static String uploaded(String content) throws Exception {
		java.util.concurrent.BlockingQueue<String> got = new java.util.concurrent.LinkedBlockingQueue<String>();
		com.sun.net.httpserver.HttpServer server = com.sun.net.httpserver.HttpServer.create(new java.net.InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", ex -> {
			got.add(new String(ex.getRequestBody().readAllBytes(), "ISO-8859-1"));
			ex.sendResponseHeaders(200, -1);
			ex.close();
		});
		server.start();
		try {
			StationConfigSession.getStationDetailsBean().setConnectionURL("http://127.0.0.1:" + server.getAddress().getPort() + "/");
			java.io.File file = new java.io.File(RuntimeEnvironment.getApplication().getFilesDir(), "report.txt");
			java.nio.file.Files.write(file.toPath(), content.getBytes("ISO-8859-1"));
			((OEZCloudPOSApplication) RuntimeEnvironment.getApplication()).uploadFile(file);
			waitFor("the upload", () -> !got.isEmpty());
			return got.peek();
		} finally {
			server.stop(0);
		}
	}

	/** A file uploaded reaches the cloud. */
	@Test
	public void uploadedFileReachesTheCloud() throws Exception {
		assertTrue(uploaded("Z REPORT 42").contains("Z REPORT 42"));
	}

	/** The station's store and credentials arrive as form fields of the upload, before its closing boundary. */
	@Test
	public void uploadCarriesTheStoreAsAFormField() throws Exception {
		String body = uploaded("Z REPORT 42");
		String store = "Content-Disposition: form-data; name=\"storefrontcd\"\r\n\r\n" + StationConfigSession.getStationDetailsBean().getStoreFrontCD() + "\r\n";
		assertTrue(body, body.contains(store) && body.endsWith("--*****--\r\n"));
	}
}
