package com.calnono.pos.handheld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.CheckBox;

import com.calnono.pos.cloud.app.services.CallerIDService;
import com.calnono.pos.cloud.app.services.OrderOnHoldFireService;
import com.calnono.pos.cloud.app.services.PrinterPOSLANService;
import com.calnono.pos.cloud.app.services.RemoteCheckOrdersService;
import com.calnono.pos.cloud.app.services.SecondaryScreenService;
import com.calnono.pos.cloud.application.OEZCloudPOSApplication;
import com.calnono.pos.cloud.services.WebServiceConnector;
import com.calnono.pos.cloud.utils.StationConfigSession;
import com.calnono.pos.kds.KDSHomeActivity;
import com.pax.poslink.PosLink;

import java.io.ObjectOutputStream;
import java.net.Socket;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Background services started as the app starts them, then reached as the LAN reaches them. */
public class ServicesJobsTest extends LicensedStation {

	static OEZCloudPOSApplication app() {
		return (OEZCloudPOSApplication) RuntimeEnvironment.getApplication();
	}

	/** The service the app asked the system for, started as the system would start it. */
	static <T extends Service> T started(Class<T> cls) {
		Intent i;
		do {
			i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		} while (i != null && !i.getComponent().getClassName().equals(cls.getName()));
		assertNotNull(cls.getSimpleName() + " was not started", i);
		return Robolectric.buildService(cls, i).create().startCommand(0, 1).get();
	}

	/** With the print server on, the app starts it; text another device sends to port 9100 comes out on receipt printer 1. */
	@Test
	public void printServerPrintsWhatTheLanSends() throws Exception {
		PaymentJobsTest.Printer printer = new PaymentJobsTest.Printer();
		OrderingJobsTest.printerSetup(R.id.receipt_enabled_1, R.id.receipt_ip_1, printer.address()); // receipt printer 1
		printServerOn();
		app().configurePrintServer(); // as the app does at its start (onCreate): saving the printer screen does not start it
		PrinterPOSLANService service = started(PrinterPOSLANService.class);
		try (Socket s = new Socket("localhost", 9100)) {
			s.getOutputStream().write("TABLE 12 REPRINT\n".getBytes("US-ASCII"));
			s.shutdownOutput();
		}
		try {
			assertTrue(printer.received().contains("TABLE 12 REPRINT"));
		} finally {
			service.onDestroy();
		}
	}

	/** Station setup's printers: the print-server box ticked, saved. */
	static void printServerOn() {
		click(StationSetupJobsTest.openSetup(), R.id.setting_generalsettings2);
		StationSetupPrinterActivity printers = follow(StationSetupPrinterActivity.class);
		if (!((android.widget.CheckBox) printers.findViewById(R.id.receipt_printer_behavior_share)).isChecked()) {
			click(printers, R.id.receipt_printer_behavior_share);
		}
		StationSetupJobsTest.press(printers, R.string.layout_a_save);
	}

	/** The print server stays off at a kitchen display station (mode 8), even when enabled. */
	@Test
	public void noPrintServerOnAKitchenDisplay() {
		printServerOn();
		StationSetupJobsTest.mode(8);
		app().configurePrintServer(); // as the app does at its start (onCreate): saving station setup does not start it
		for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null;) {
			assertFalse(i.getComponent().getClassName().equals(PrinterPOSLANService.class.getName()));
		}
	}

	/** A print server already running is stopped at the app's start once the station is a kitchen display (mode 8). */
	@Test
	public void runningPrintServerStopsOnAKitchenDisplay() {
		printServerOn();
		app().configurePrintServer();
		running(PrinterPOSLANService.class);
		StationSetupJobsTest.mode(8);
		app().configurePrintServer(); // as the app does at its start (onCreate)
		assertStopped(PrinterPOSLANService.class);
	}

	/** A print server already running is stopped at the app's start once the box is unticked at station setup. */
	@Test
	public void runningPrintServerStopsWhenTurnedOff() {
		printServerOn();
		app().configurePrintServer();
		running(PrinterPOSLANService.class);
		click(StationSetupJobsTest.openSetup(), R.id.setting_generalsettings2);
		StationSetupPrinterActivity printers = follow(StationSetupPrinterActivity.class);
		click(printers, R.id.receipt_printer_behavior_share); // the print-server box unticked
		StationSetupJobsTest.press(printers, R.string.layout_a_save);
		app().configurePrintServer(); // as the app does at its start (onCreate)
		assertStopped(PrinterPOSLANService.class);
	}

	/** The caller-ID service still running when the app starts again at a station that takes no phone orders is stopped. */
	@Test
	public void runningCallerIdStopsWhenPhoneOrdersAreOff() {
		startsAgainWithBoxOff(R.id.setup_general_phone, CallerIDService.class);
	}

	/** The on-hold fire service still running when the app starts again at a station that takes no dine-in orders is stopped. */
	@Test
	public void runningOnHoldFireStopsWhenDineInIsOff() {
		startsAgainWithBoxOff(R.id.setup_general_dinein, OrderOnHoldFireService.class);
	}

	/** The box unticked at the general station setup while the service runs, then the app's next start. */
	static void startsAgainWithBoxOff(int box, Class<? extends Service> cls) {
		click(StationSetupJobsTest.openSetup(), R.id.setting_generalsettings);
		StationSetupGeneralActivity general = follow(StationSetupGeneralActivity.class);
		if (((CheckBox) general.findViewById(box)).isChecked()) {
			click(general, box);
		}
		StationSetupJobsTest.press(general, R.string.layout_a_save);
		running(cls);
		app().onCreate();
		assertStopped(cls);
	}

	static void assertStopped(Class<? extends Service> cls) {
		Intent stopped = shadowOf(app()).getNextStoppedService();
		assertNotNull(cls.getSimpleName() + " was not stopped", stopped);
		assertEquals(cls.getName(), stopped.getComponent().getClassName());
	}

	/** The system lists the service the app started as running (Robolectric keeps no such list of its own). */
	static void running(Class<? extends Service> cls) {
		ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
		info.service = new ComponentName(app(), cls);
		shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(info));
	}

	/** The secondary-screen service (started on its broadcast) listens on port 9101; a "show kitchen display" command switches the screen. */
	@Test
	public void secondaryScreenCommandOpensTheKitchenDisplay() throws Exception {
		launch(LoginActivity.class, null);
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(OEZCloudPOSApplication.BROADCAST_SECONDARYSERVICE_DESTROY));
		idle();
		SecondaryScreenService service = started(SecondaryScreenService.class);
		try (Socket s = new Socket("localhost", SecondaryScreenService.PORT); ObjectOutputStream out = new ObjectOutputStream(s.getOutputStream())) {
			out.writeObject(Integer.valueOf(988447723));
			out.flush();
			waitFor("the kitchen display", () -> nextScreenIs(KDSHomeActivity.class) != null);
		}
		assertNotNull(kds);
		service.getSecondarScreenListener().stopServer();
	}

	/** The app starts the online-order poller (the online-order display is on); within its 30 s period it counts a guest's waiting order into the notifications. */
	@Test
	public void orderPollCountsWaitingOrders() throws Exception {
		OrderActivity order = login("1234", OrderActivity.class);
		long transCode = OrderJobsTest.submitOneItem(order).getTransCode();
		StationSetupJobsTest.mode(6); // the order list station
		keyIn("1111");
		RecallActivity recall = follow(RecallActivity.class);
		RecallJobsTest.shownRow(recall, transCode).performLongClick(); // a long press on the order: the guest waits
		idle();
		tap(R.id.waiting_customer);
		waitFor("the waiting guest at the cloud", () -> WebServiceConnector.getWebServiceConnector(order).recallOrder(transCode, null).getWaitingTimeStart() > 0);
		StationSetupOOActivity oo = openSetupScreen(R.string.layout_a_oosetup, StationSetupOOActivity.class);
		StationSetupJobsTest.choose(oo, R.id.setup_oo_display, Math.max(1, StationConfigSession.getStationDetailsBean().oloDisplay)); // the online-order display on
		click(oo, R.id.setup_conn_save); // saving starts the poller
		started(RemoteCheckOrdersService.class);
		waitFor("the service's poll", () -> number("SELECT CountOrdersWaiting FROM notifications") > 0);
		assertTrue(number("SELECT CountOrdersWaiting FROM notifications") == 1);
	}

	private Intent kds;

	/** Station setup from the launcher (a manager's code), then the setup screen with this label. */
	static <T extends android.app.Activity> T openSetupScreen(int label, Class<T> screen) {
		StationSetupJobsTest.press(StationSetupJobsTest.openSetup(), label);
		return follow(screen);
	}

	private Intent nextScreenIs(Class<?> cls) {
		idle();
		Intent i = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
		if (i != null && i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) {
			kds = i;
		}
		return kds;
	}

	/** Auto batch at 10:30 AM on the store's PAX terminal: the timer's look at 10:00 leaves the hour open, and its look at 10:30 closes the card batch at the cloud. */
	@Test
	public void halfPastAutoBatchClosesTheCardBatch() throws Exception {
		CardPaymentJobsTest.paxTerminal();
		PosLink.presentCard("4111111111111111", "1230");
		SettleActivity settle = PaymentJobsTest.settleOneItem();
		click(settle, R.id.settle_creditbtn1); // a card sale on the terminal
		java.util.TimeZone zone = java.util.TimeZone.getDefault();
		long dayMs = 86400000L;
		try {
			java.util.TimeZone.setDefault(new java.util.SimpleTimeZone((int) ((10 * 3600000L + 5000 - System.currentTimeMillis() % dayMs + dayMs) % dayMs), "Station")); // 10:00:05
			StationSetupCCActivity cc = openSetupScreen(R.string.layout_a_ccsetup, StationSetupCCActivity.class);
			StationSetupJobsTest.choose(cc, R.id.setup_cc_autobatch, 35); // 10:30 AM
			click(cc, R.id.setup_conn_save); // the batch timer starts: it looks every 5 minutes
			java.util.Timer timer = (java.util.Timer) field(OEZCloudPOSApplication.class, "batchOutTimer").get(app());
			Object queue = field(java.util.Timer.class, "queue").get(timer);
			Runnable look = ((Runnable[]) field(queue.getClass(), "queue").get(queue))[1];
			timer.cancel(); // its looks are taken here: at 10:00, then at 10:30
			look.run();
			java.util.TimeZone.setDefault(new java.util.SimpleTimeZone((int) ((10 * 3600000L + 1805000 - System.currentTimeMillis() % dayMs + dayMs) % dayMs), "Station")); // 10:30:05
			look.run();
			assertEquals(0, WebServiceConnector.getWebServiceConnector(settle).processCreditCardBatchRequest(0, 1, "Manager", null).salesCount);
		} finally {
			java.util.TimeZone.setDefault(zone);
		}
	}
}
