package com.calnono.pos.handheld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.calnono.pos.cloud.model.StationDetailsBean;
import com.calnono.pos.cloud.services.CloudCartOrderHeaderWSBean;
import com.calnono.pos.cloud.services.CloudRegisterDrawerBean;
import com.calnono.pos.cloud.services.WebServiceConnector;
import com.calnono.pos.cloud.utils.MobileUtils;
import com.calnono.pos.cloud.utils.StationConfigSession;

import org.junit.Before;
import org.junit.Test;

/** At a full-service station (home screen first) open and close the drawer by counting it, settle a quick order in cash, pay out, receive funds. */
public class BankJobsTest extends LicensedStation {

	@Before
	public void homeStation() {
		StationConfigSession.getStationDetailsBean().setStationMode(0);
		StationConfigSession.persistStationBean();
	}

	/** Home, banking, drawer: confirms opening, counts the twenties and activates the drawer. */
	static HomeActivity openDrawer(HomeActivity home, int twenties) {
		CountActivity count = BankingJobsTest.drawerCount(home);
		click(count, R.id.count_20);
		code(String.valueOf(twenties));
		clickHandler(count, "processCompleteCount");
		tap(R.id.dialog_yesbutton);
		pick(-1); // done
		return follow(HomeActivity.class);
	}

	/** Home, order panel, Dine In, then the dining room's Quick Order: a one-seat tab on the order screen. */
	static OrderActivity quickOrder(HomeActivity home) {
		click(home, R.id.main_order);
		click(home, R.id.main_dinein);
		DiningActivity dining = follow(DiningActivity.class);
		clickHandler(dining, "processQuickOrder");
		return follow(OrderActivity.class);
	}

	/** A button of the home screen's banking panel, as the user opens the Banking tab and taps it. */
	static void banking(HomeActivity home, String onClick) {
		click(home, R.id.main_banking);
		clickHandler(home, onClick);
	}

	@Test
	public void countedDrawerIsOpenInTheCloud() {
		HomeActivity home = openDrawer(login("1234", HomeActivity.class), 5);
		StationDetailsBean station = StationConfigSession.getStationDetailsBean();
		assertTrue(station.isRegisterOpen());
		CloudRegisterDrawerBean drawer = WebServiceConnector.getWebServiceConnector(home).processDrawerStatus(station.getLicenseStationCode());
		assertTrue(drawer.isOpen());
		assertEquals(100.0 + 5 * 20, drawer.getStartingAmount(), 0.001); // the store's default starting amount counts as "other"
	}

	/** The employee who opened the drawer counts what it should hold and closes it. */
	@Test
	public void closingCountThatMatchesClosesTheDrawer() {
		HomeActivity home = openDrawer(login("1234", HomeActivity.class), 5);
		CountActivity count = BankingJobsTest.drawerCount(home);
		click(count, R.id.count_100);
		code("2");
		clickHandler(count, "processCompleteCount");
		tap(R.id.dialog_yesbutton);
		assertFalse(StationConfigSession.getStationDetailsBean().isRegisterOpen());
		assertFalse(WebServiceConnector.getWebServiceConnector(count).processDrawerStatus(StationConfigSession.getStationDetailsBean().getLicenseStationCode()).isOpen());
	}

	/**
	 * The drawer open and "register close" set at station setup to the hour it is now, the Application's timer closes
	 * the drawer at the cloud on its first run, a second after saving. The station's clock (its time zone) stands just past
	 * 10:00, so that the hour does not turn while the test runs. The register report it prints shows the drawer's cash sale.
	 */
	@Test
	public void openDrawerIsClosedAtTheSetHour() throws Exception {
		PaymentJobsTest.Printer printer = new PaymentJobsTest.Printer();
		CloudCartOrderHeaderWSBean sale = BankingJobsTest.cashSale(printer);
		StationSetupActivity setup = StationSetupJobsTest.openSetup();
		StationSetupJobsTest.press(setup, R.string.layout_general);
		StationSetupGeneralActivity general = follow(StationSetupGeneralActivity.class);
		android.widget.Spinner close = general.findViewById(R.id.setup_station_register_close);
		inSight(close);
		for (int i = 0; i < close.getCount(); i++) {
			if ("10:00 AM".equals(close.getItemAtPosition(i))) {
				close.setSelection(i);
			}
		}
		java.util.TimeZone zone = java.util.TimeZone.getDefault();
		try {
			long now = System.currentTimeMillis(), dayMs = 86400000L;
			java.util.TimeZone.setDefault(new java.util.SimpleTimeZone((int) ((10 * 3600000L + 5000 - now % dayMs + dayMs) % dayMs), "Station")); // 10:00:05
			StationSetupJobsTest.press(general, R.string.layout_a_save);
			long station = StationConfigSession.getStationDetailsBean().getLicenseStationCode();
			waitFor("the timer to close the drawer", () -> !WebServiceConnector.getWebServiceConnector(setup).processDrawerStatus(station).isOpen());
			BankingJobsTest.assertSales(printer.received(), sale);
		} finally {
			java.util.TimeZone.setDefault(zone);
		}
	}

	/** A quick order settled with $20 cash: the change due is shown, and the cloud keeps the order paid. */
	@Test
	public void quickOrderSettledInCashIsPaidInTheCloud() {
		OrderActivity order = quickOrder(openDrawer(login("1234", HomeActivity.class), 5));
		CloudCartOrderHeaderWSBean sent = OrderJobsTest.submitOneItem(order);
		tap(R.id.confirm_settle);
		SettleActivity settle = follow(SettleActivity.class);
		click(settle, R.id.settle_cashcontainer);
		click(settle, OrderingJobsTest.find(settle.findViewById(R.id.settle_quickcash_container), MobileUtils.getFormated2DDecimal(20)).getId());
		assertEquals(MobileUtils.getFormated2DDecimal(20 - sent.getSettleAmount()), ((TextView) dialog().findViewById(R.id.changedue_amount)).getText().toString());
		CloudCartOrderHeaderWSBean kept = WebServiceConnector.getWebServiceConnector(settle).recallOrder(sent.getTransCode(), null);
		assertTrue(kept.isOrderSettled());
		assertEquals(1, kept.getPayments().size());
	}

	/** Types cents on a banking screen's own keypad and confirms the amount. */
	static void amount(Activity screen, String cents) {
		int[] keys = {R.id.dialog_0_button, R.id.dialog_1_button, R.id.dialog_2_button, R.id.dialog_3_button, R.id.dialog_4_button,
				R.id.dialog_5_button, R.id.dialog_6_button, R.id.dialog_7_button, R.id.dialog_8_button, R.id.dialog_9_button};
		idle(); // the keypad opens in its own layout pass
		for (char c : cents.toCharArray()) {
			click(screen, keys[c - '0']);
		}
		click(screen, R.id.dialog_ok_button);
	}

	/** Writes into the text dialog the screen showed and presses its OK. */
	static void write(String text) {
		for (int id : new int[] {R.id.menuitemnote_dialogsearch, R.id.menuitemnote_dialog}) {
			EditText e = dialog().findViewById(id);
			if (e != null) {
				e.setText(text);
			}
		}
		tap(R.id.dialog_okbutton);
	}

	static double cashExpected(Activity a) {
		return WebServiceConnector.getWebServiceConnector(a).processDrawerStatus(StationConfigSession.getStationDetailsBean().getLicenseStationCode()).getCashExpected();
	}

	@Test
	public void paidOutLeavesTheDrawer() {
		HomeActivity home = openDrawer(login("1234", HomeActivity.class), 5);
		banking(home, "processBankingPaidOut");
		pick(0); // the station's drawer
		PaidOutActivity paidOut = follow(PaidOutActivity.class);
		clickHandler(paidOut, "processCashAmount");
		amount(paidOut, "2500");
		clickHandler(paidOut, "processPayee");
		write("Supplier");
		clickHandler(paidOut, "processReason");
		write("Ice");
		clickHandler(paidOut, "processDoneRequest");
		idle();
		assertFalse(texts(dialog().getWindow().getDecorView()).contains("'Title'"));
		assertFalse("a paid out offers to open a bank", dialog().findViewById(R.id.confirm_activatedrawer).isShown());
		assertEquals(200 - 25, cashExpected(paidOut), 0.001);
	}

	@Test
	public void receivedFundsGoIntoTheDrawer() {
		HomeActivity home = openDrawer(login("1234", HomeActivity.class), 5);
		banking(home, "processBankingReceiveFunds");
		pick(0);
		ReceiveFundsActivity receive = follow(ReceiveFundsActivity.class);
		clickHandler(receive, "processCashAmount");
		amount(receive, "1000");
		clickHandler(receive, "processReason");
		write("Change from bank");
		clickHandler(receive, "processDoneRequest");
		idle();
		assertEquals(200 + 10, cashExpected(receive), 0.001);
	}
}
