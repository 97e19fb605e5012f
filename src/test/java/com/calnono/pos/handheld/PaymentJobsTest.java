package com.calnono.pos.handheld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.calnono.pos.cloud.services.CloudCartOrderHeaderWSBean;
import com.calnono.pos.cloud.services.VectorCloudCartMenuItemWSBean;
import com.calnono.pos.cloud.services.WebServiceConnector;
import com.calnono.pos.cloud.utils.ApplicationSession;
import com.calnono.pos.cloud.utils.ViewUtils;
import com.calnono.pos.cloudstandin.CloudStandIn;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.After;
import org.junit.Test;

/** Settle a sent order in cash or by check, split the balance or the check, add a gratuity, void it, print the receipt. */
public class PaymentJobsTest extends LicensedStation {

	@After
	public void closeDialogs() {
		OrderingJobsTest.closeAllDialogs();
	}

	/** Logs in at a home station, opens the drawer, sends one quick-order item and opens its settle screen. */
	static SettleActivity settleOneItem() {
		StationSetupJobsTest.mode(0);
		OrderJobsTest.submitOneItem(BankJobsTest.quickOrder(BankJobsTest.openDrawer(login("1234", HomeActivity.class), 5)));
		tap(R.id.confirm_settle);
		return follow(SettleActivity.class);
	}

	static CloudCartOrderHeaderWSBean kept(SettleActivity settle) {
		long transCode = ApplicationSession.getInstance().getCloudCartOrderHeaderBean().getTransCode();
		return WebServiceConnector.getWebServiceConnector(settle).recallOrder(transCode, null);
	}

	@Test
	public void checkPaymentSettlesTheOrder() {
		SettleActivity settle = settleOneItem();
		OrderingJobsTest.press(settle.findViewById(R.id.settle_main_container), R.string.layout_op_other_payments);
		click(settle, R.id.otherpayment_check);
		click(settle, R.id.settle_ok_button);
		assertEquals(0, kept(settle).getCurrentTotalDue(), 0.001);
	}

	/** A check for less than the total leaves the rest due. */
	@Test
	public void partialCheckLeavesTheRestDue() {
		SettleActivity settle = settleOneItem();
		double due = kept(settle).getCurrentTotalDue();
		checkOfOneDollar(settle);
		assertTrue("the check's row offers Remove", texts(settle.getWindow().getDecorView()).contains(" 'Remove'"));
		assertEquals(due - 1.00, kept(settle).getCurrentTotalDue(), 0.001);
	}

	/** Pays 1.00 by check on the settle screen: Other payments, Check, keyed 1.00, OK. */
	static void checkOfOneDollar(SettleActivity settle) {
		OrderingJobsTest.press(settle.findViewById(R.id.settle_main_container), R.string.layout_op_other_payments);
		click(settle, R.id.otherpayment_check);
		click(settle, R.id.settle_clear_button);
		click(settle, R.id.settle_1_button);
		click(settle, R.id.settle_0_button);
		click(settle, R.id.settle_0_button);
		click(settle, R.id.settle_ok_button);
	}

	/**
	 * The partial check's row, touched in the recalled order's checkbook, opens the payment's info: its amount, the drawer it
	 * went to with the word Drawer beside it, when the drawer opened and, once closed, when it closed, and each other word shown
	 * beside its value (the dialog threw on open before).
	 */
	@Test
	public void paymentRowOpensItsInfo() {
		SettleActivity settle = settleOneItem();
		long sent = ApplicationSession.getInstance().getCloudCartOrderHeaderBean().getTransCode();
		checkOfOneDollar(settle);
		keyIn("1234");
		BankingJobsTest.countAndComplete(BankingJobsTest.drawerCount(follow(HomeActivity.class)), R.id.count_20, 10); // the $200 it opened with
		pick(-1); // Done
		clickHandler(follow(BankDescrepancyActivity.class), "processCompleteRequest"); // nothing over or short: the drawer is closed
		StationSetupJobsTest.mode(6);
		keyIn("1234");
		RecallActivity recall = follow(RecallActivity.class);
		android.widget.ListView list = recall.findViewById(R.id.recall_orderlist);
		OrderingJobsTest.tapRow(list, list.getPositionForView(RecallJobsTest.shownRow(recall, sent)));
		OrderingJobsTest.touchRow(recall.findViewById(R.id.cartpayment_maincontainer));
		assertTrue(dialog().isShowing());
		assertEquals("1.00", word(dialog().findViewById(R.id.payment_total)));
		assertEquals("Drawer", word(dialog().findViewById(R.id.payment_cd)));
		assertEquals("Counter", word(dialog().findViewById(R.id.payment_cdname)));
		assertEquals("Opened", word(dialog().findViewById(R.id.bank_info_opened))); // when the drawer opened, as the cloud keeps it
		assertTrue(word(dialog().findViewById(R.id.bank_opened)).length() > 0);
		android.view.View closed = (android.view.View) dialog().findViewById(R.id.bank_info_closed).getParent();
		((android.view.View) closed.getParent().getParent()).scrollTo(0, closed.getTop()); // the user scrolls the info down to the drawer's close
		assertEquals("Closed", word(dialog().findViewById(R.id.bank_info_closed))); // and when it closed
		assertTrue(word(dialog().findViewById(R.id.bank_closed)).length() > 0);
	}

	/** Splitting the balance two ways pre-fills half; a check for it leaves the other half due. */
	@Test
	public void twoWaySplitLeavesHalfDue() {
		SettleActivity settle = settleOneItem();
		double due = kept(settle).getCurrentTotalDue();
		OrderingJobsTest.press(settle.findViewById(R.id.settle_main_container), R.string.layout_split_balance);
		pick(0);
		OrderingJobsTest.press(settle.findViewById(R.id.settle_main_container), R.string.layout_op_other_payments);
		click(settle, R.id.otherpayment_check);
		click(settle, R.id.settle_ok_button);
		assertEquals(due / 2, kept(settle).getCurrentTotalDue(), 0.011);
	}

	/** Logs in at a home station, opens the drawer, sends a burger and fries on a quick order and opens its settle screen. */
	private static SettleActivity settleBurgerAndFries() {
		StationSetupJobsTest.mode(0);
		OrderActivity order = BankJobsTest.quickOrder(BankJobsTest.openDrawer(login("1234", HomeActivity.class), 5));
		OrderingJobsTest.tap(order.menuGroupFragment, "Burgers");
		OrderingJobsTest.tap(order.menuGroupFragment.currentMenuListFragment, "Burger");
		click(follow(MenuModifierActivity.class), R.id.modifier_done);
		click(order, R.id.order_menucategory);
		OrderingJobsTest.tap(order.menuGroupFragment, "Sides");
		OrderingJobsTest.tap(order.menuGroupFragment.currentMenuListFragment, "Fries");
		later(2);
		click(order, R.id.order_submitbtn);
		tap(R.id.confirm_settle);
		return follow(SettleActivity.class);
	}

	/** A burger and fries split into two checks: the burger's check lists its own tax and keeps the order, the fries become an order of their own. */
	@Test
	public void splitCheckKeepsEachCheck() {
		SettleActivity settle = settleBurgerAndFries();
		long master = ApplicationSession.getInstance().getCloudCartOrderHeaderBean().getTransCode();
		click(settle, R.id.settle_edit); // the edit options
		clickHandler(settle, "processSplitOrder");
		SplitActivity split = follow(SplitActivity.class);
		OrderingJobsTest.tapRow(split.findViewById(R.id.checksplit_orderlist), 0); // the burger to a check of its own
		pick(0); // one guest
		assertEquals("the burger's check lists its own tax, not the order's", word(split.findViewById(R.id.cart_tax)), word(split.findViewById(R.id.tax_value)));
		clickHandler(split, "processSplitComplete");
		pick(0); // one guest with the fries
		VectorCloudCartMenuItemWSBean kept = WebServiceConnector.getWebServiceConnector(split).recallOrder(master, null).getMenuItems();
		assertEquals(1, kept.size());
		assertEquals("Burger", kept.get(0).getMenuItemName());
	}

	/** A gratuity split with a new check left empty is shared by the two checks sent: the burger's check keeps half of it. */
	@Test
	public void splitGratuityIsSharedOnlyByTheChecksSent() {
		SettleActivity settle = settleBurgerAndFries();
		long master = ApplicationSession.getInstance().getCloudCartOrderHeaderBean().getTransCode();
		click(settle, R.id.settle_edit);
		clickHandler(settle, "processApplyGratuity");
		tap(R.id.gratuity_percent_btn);
		code("10");
		double gratuity = kept(settle).getGratuity();
		assertTrue(gratuity > 0);
		clickHandler(settle, "processSplitOrder"); // the order options stay open
		SplitActivity split = follow(SplitActivity.class);
		OrderingJobsTest.tapRow(split.findViewById(R.id.checksplit_orderlist), 0); // the burger to a check of its own
		pick(0); // one guest
		clickHandler(split, "processNewCheck"); // a new check, left empty
		clickHandler(split, "processSplitComplete");
		pick(0); // one guest with the fries
		assertEquals(gratuity / 2, WebServiceConnector.getWebServiceConnector(split).recallOrder(master, null).getGratuity(), 0.001);
	}

	/** The cheeseburger's total with tax has half a cent (10.165); twenty dollars in cash settles it and the change-due dialog opens. */
	@Test
	public void cashOverTheTotalShowsTheChangeDue() {
		StationSetupJobsTest.mode(0);
		OrderActivity order = BankJobsTest.quickOrder(BankJobsTest.openDrawer(login("1234", HomeActivity.class), 5));
		OrderingJobsTest.tap(order.menuGroupFragment, "Burgers");
		OrderingJobsTest.tap(order.menuGroupFragment.currentMenuListFragment, "Cheeseburger");
		click(follow(MenuModifierActivity.class), R.id.modifier_done); // no toppings
		OrderingJobsTest.backTo(order);
		OrderingJobsTest.send(order);
		tap(R.id.confirm_settle);
		SettleActivity settle = follow(SettleActivity.class);
		click(settle, R.id.settle_cashcontainer);
		click(settle, OrderingJobsTest.find(settle.getWindow().getDecorView(), "20.00").getId()); // the quick cash amount
		assertTrue(kept(settle).isOrderSettled());
		assertTrue(dialog().isShowing());
		assertNotNull(dialog().findViewById(R.id.changedue_amount));
	}

	@Test
	public void percentGratuityIsAddedToTheOrder() {
		SettleActivity settle = settleOneItem();
		double due = kept(settle).getCurrentTotalDue();
		click(settle, R.id.settle_edit);
		clickHandler(settle, "processApplyGratuity");
		tap(R.id.gratuity_percent_btn);
		code("10");
		assertEquals(due * 1.10, kept(settle).getCurrentTotalDue(), 0.02);
	}

	/** A delivery order's fee, changed on its settle screen, is added to what the cloud has due. */
	@Test
	public void deliveryFeeChangedAtSettleIsDue() {
		DeliveryJobsTest.sendDeliveryOrder();
		DeliveryJobsTest.openRegister();
		DeliveryActivity delivery = DeliveryJobsTest.dispatch();
		OrderingJobsTest.tapRow(delivery.findViewById(R.id.deliveryrecall_orderlist), 0); // the newest order is listed first
		clickHandler(delivery, "processSettleOrder");
		SettleActivity settle = follow(SettleActivity.class);
		double due = kept(settle).getCurrentTotalDue();
		OrderingJobsTest.press(settle.findViewById(R.id.settle_main_container), R.string.layout_op_other_payments);
		click(settle, R.id.settle_deliveryfeecontainer);
		tap(R.id.dialog_clear_button);
		code("300");
		assertEquals(due + 3, kept(settle).getCurrentTotalDue(), 0.001);
	}

	@Test
	public void voidWithReasonIsKeptByTheCloud() {
		SettleActivity settle = settleOneItem();
		click(settle, R.id.settle_edit);
		clickHandler(settle, "processVoidOrder");
		((EditText) dialog().findViewById(R.id.menuitemnote_dialog)).setText("customer left");
		tap(R.id.dialog_okbutton);
		CloudCartOrderHeaderWSBean kept = kept(settle);
		assertTrue(kept.isOrderVoided());
		assertEquals("customer left", kept.getVoidNoteField());
	}

	/** A LAN printer on this machine that keeps what it is sent. */
	static class Printer extends Thread {
		final ServerSocket server;
		final ByteArrayOutputStream got = new ByteArrayOutputStream();
		/** Prints received whole: the app ends its connection when one is sent. */
		volatile int printed;

		Printer() throws Exception {
			server = new ServerSocket(0);
			setDaemon(true);
			start();
		}

		String address() {
			return "localhost:" + server.getLocalPort();
		}

		public void run() {
			try {
				while (true) {
					try (Socket s = server.accept(); InputStream in = s.getInputStream()) {
						byte[] b = new byte[4096];
						for (int n; (n = in.read(b)) > 0;) {
							synchronized (got) {
								got.write(b, 0, n);
							}
						}
					}
					printed++;
				}
			} catch (Exception e) {
			}
		}

		/** What arrived by the time the first print was received whole (the app prints on its own threads). */
		String received() throws Exception {
			waitFor("a print", () -> printed > 0);
			server.close();
			synchronized (got) {
				return got.toString("ISO-8859-1");
			}
		}
	}

	/** The receipt of a paid order, printed from the change notice, gives the order's total as TOTAL. */
	@Test
	public void paidReceiptShowsTheOrderTotal() throws Exception {
		Printer printer = new Printer();
		OrderingJobsTest.printerSetup(R.id.receipt_enabled_1, R.id.receipt_ip_1, printer.address()); // receipt printer 1
		SettleActivity settle = settleOneItem();
		OrderingJobsTest.press(settle.findViewById(R.id.settle_main_container), R.string.layout_op_other_payments);
		click(settle, R.id.otherpayment_check);
		click(settle, R.id.settle_ok_button);
		tap(R.id.changedue_print);
		String receipt = printer.received();
		String total = receipt.substring(receipt.indexOf("TOTAL"), receipt.indexOf("TOTAL") + 60);
		assertTrue(total, total.contains(ViewUtils.getCurrencyString(kept(settle).getSettleAmount())));
	}

	/** The receipt is printed on receipt printer 1, then emailed to the guest by the cloud. */
	@Test
	public void printedReceiptReachesTheReceiptPrinter() throws Exception {
		Printer printer = new Printer();
		OrderingJobsTest.printerSetup(R.id.receipt_enabled_1, R.id.receipt_ip_1, printer.address()); // receipt printer 1
		SettleActivity settle = settleOneItem();
		clickHandler(settle, "processReceiptOptions");
		clickHandler(settle, "processPrintOrder");
		String receipt = printer.received();
		assertTrue(receipt.contains("Ticket: " + kept(settle).getTicketNumber()));
		assertTrue(receipt.contains("Fries"));
		((TextView) settle.findViewById(R.id.confirm_emailaddress)).setText("guest@example.com");
		clickHandler(settle, "processSendEmailReceipt");
		waitFor("the receipt sent", () -> CustomerJobsTest.dialogText().contains("was sent to guest@example.com"));
		assertTrue(String.valueOf(CloudStandIn.kept("messages")).contains("<to>guest@example.com</to>"));
	}

	/**
	 * The station's clock (its time zone, as a user sets the device's date and time) stands seconds before 11:00 when
	 * the future-order print is set to 11:00 AM at station setup; the Application's timer fetches the orders at 11:00 and the
	 * receipt printer gets the future-order report.
	 */
	@Test
	public void futureOrdersArePrintedAtTheSetHour() throws Exception {
		Printer printer = new Printer();
		OrderingJobsTest.printerSetup(R.id.receipt_enabled_1, R.id.receipt_ip_1, printer.address());
		OrderTypesJobsTest.storePromptsForTakeoutTime();
		OrderTypesJobsTest.takeoutByName(CustomerJobsTest.home()); // a takeout order for later: a future order
		CustomerJobsTest.text("Lee");
		OrderActivity order = follow(OrderActivity.class);
		OrderJobsTest.tapFirstItem(order);
		later(2);
		click(order, R.id.order_submitbtn);
		RecallJobsTest.choose("future");
		CustomerJobsTest.press(R.id.calendar_done); // ready two hours ahead
		RecallJobsTest.choose("immediate");
		long ticket = ApplicationSession.getInstance().getCloudCartOrderHeaderBean().getTicketNumber();
		StationSetupActivity setup = StationSetupJobsTest.openSetup();
		StationSetupJobsTest.press(setup, R.string.layout_general);
		StationSetupGeneralActivity general = follow(StationSetupGeneralActivity.class);
		android.widget.Spinner print = general.findViewById(R.id.setup_station_futureorder);
		for (int i = 0; i < print.getCount(); i++) {
			if ("11:00 AM".equals(print.getItemAtPosition(i))) {
				print.setSelection(i);
			}
		}
		java.util.TimeZone zone = java.util.TimeZone.getDefault();
		try {
			long now = System.currentTimeMillis(), dayMs = 86400000L;
			java.util.TimeZone.setDefault(new java.util.SimpleTimeZone((int) ((11 * 3600000L - 3000 - now % dayMs + dayMs) % dayMs), "Station")); // 10:59:57
			StationSetupJobsTest.press(general, R.string.layout_a_save);
			waitFor("the future-order report", () -> printer.got.size() > 0);
			String report = printer.received();
			assertTrue(report, report.contains(String.valueOf(ticket)));
		} finally {
			java.util.TimeZone.setDefault(zone);
		}
	}
}
