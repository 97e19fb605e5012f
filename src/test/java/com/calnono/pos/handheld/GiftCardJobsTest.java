package com.calnono.pos.handheld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.calnono.pos.cloud.services.CloudGiftCardBean;
import com.calnono.pos.cloud.services.CloudServicesService;
import com.calnono.pos.cloud.services.InventoryHeaderBean;
import com.calnono.pos.cloud.services.GiftCardLookupRequest;
import com.calnono.pos.cloud.services.WebServiceConnector;
import com.calnono.pos.customviews.GiftCardListViewRecallAdapter;

import com.pax.poslink.PosLink;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** At a home station: sell and look up gift cards, house account payment, start and close a staff bank, card batch, tip-out report, purchase order. */
public class GiftCardJobsTest extends LicensedStation {

	/** A new card number for each test (the cloud refuses to sell a card that is already active). */
	String card = String.format("60350000%08d", stations + 1);

	@After
	public void closeDialogs() {
		OrderingJobsTest.closeAllDialogs();
	}

	@Before
	public void homeStation() {
		StationSetupJobsTest.mode(0);
	}

	/** The card as the cloud keeps it, looked up by number through the app's own client. */
	static CloudGiftCardBean card(android.app.Activity a, String number) {
		GiftCardLookupRequest q = new GiftCardLookupRequest();
		q.requestType = 1;
		q.cardAllTrackData = q.cardTrack1 = q.cardTrack2 = number;
		return WebServiceConnector.getWebServiceConnector(a).processGiftCardInfoRequests(q).getGiftCards().get(0);
	}

	/** Home, banking, gift card: a physical card swiped, up to its expiry prompt. */
	static GiftCardActivity swipeNewCard(HomeActivity home, String number) {
		click(home, R.id.main_banking);
		click(home, R.id.newgiftcert);
		GiftCardActivity gift = follow(GiftCardActivity.class);
		pick(0); // physical gift card: the swipe prompt
		gift.processKeyEventCallback(number, 0); // the swipe
		idle();
		return gift;
	}

	/** Home, banking, gift card: a physical card swiped, the default expiry, $25 loaded, then settled in cash. */
	static SettleActivity sellCard(HomeActivity home, String number) {
		GiftCardActivity gift = swipeNewCard(home, number);
		CustomerJobsTest.press(R.id.dialog_ok_button); // expiry as offered
		for (int key : new int[] {R.id.dialog_2_button, R.id.dialog_5_button, R.id.dialog_0_button, R.id.dialog_0_button, R.id.dialog_ok_button}) {
			CustomerJobsTest.press(key);
		}
		CustomerJobsTest.press(R.id.giftcard_done);
		ListView list = gift.findViewById(R.id.giftcard_list);
		assertEquals(2, list.getAdapter().getCount()); // the "new card" row and the card
		clickHandler(gift, "processSettle");
		SettleActivity settle = follow(SettleActivity.class);
		click(settle, R.id.settle_cash_gift_cont);
		click(settle, R.id.settle_quickcash_1); // the exact amount
		return settle;
	}

	/** A gift card sold for $25 cash is active in the cloud with that balance, and the drawer holds the $25. */
	@Test
	public void soldGiftCardIsActiveWithItsBalance() {
		SettleActivity settle = sellCard(BankJobsTest.openDrawer(login("1234", HomeActivity.class), 5), card);
		CloudGiftCardBean kept = card(settle, card);
		assertTrue(kept.isOpen);
		assertEquals(25.0, kept.getBalance(), 0.001);
		assertEquals(200 + 25, BankJobsTest.cashExpected(settle), 0.001);
	}

	/** The card sold before is found by a swipe on the lookup screen, then texted to the guest by the cloud. */
	@Test
	public void swipedGiftCardIsFoundWithItsBalance() {
		HomeActivity home = BankJobsTest.openDrawer(login("1234", HomeActivity.class), 5);
		sellCard(home, card);
		clickHandler(home, "processBankingGiftCertAction"); // the banking panel the sale started from
		GiftCardRecallActivity recall = follow(GiftCardRecallActivity.class);
		recall.processKeyEventCallback(card, 0);
		idle();
		ListView list = recall.findViewById(R.id.giftcard_list);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals(25.0, ((GiftCardListViewRecallAdapter) list.getAdapter()).getGiftCardBean(0).getBalance(), 0.001);
		touch(list.getChildAt(0).findViewById(R.id.giftcard_moreoptions));
		RecallJobsTest.choose("text");
		CustomerJobsTest.phone("5552224444");
		pick(0); // the first theme
		waitFor("the card texted", () -> CustomerJobsTest.dialogText().contains("was sent by text message"));
		assertEquals("5552224444", card(recall, card).getTextAddress());
	}

	/** Gift card rule: a card already in the sale's list is refused a second time. */
	@Test
	public void sameCardTwiceIsRefused() {
		GiftCardActivity gift = swipeNewCard(BankJobsTest.openDrawer(login("1234", HomeActivity.class), 5), card);
		CustomerJobsTest.press(R.id.dialog_ok_button);
		for (int key : new int[] {R.id.dialog_1_button, R.id.dialog_0_button, R.id.dialog_0_button, R.id.dialog_0_button, R.id.dialog_ok_button, R.id.giftcard_done}) {
			CustomerJobsTest.press(key);
		}
		gift.processKeyEventCallback(card, 0);
		idle();
		assertTrue(BankingJobsTest.shows(dialog().getWindow().getDecorView(), gift.getString(R.string.gift_card_invalid_dup)));
		assertEquals(2, ((ListView) gift.findViewById(R.id.giftcard_list)).getAdapter().getCount());
	}

	/** Gift card rule: a $5.00 discount opened again and confirmed as it stands stays $5.00. */
	@Test
	public void reopenedGiftCardDiscountKeepsItsAmount() {
		swipeNewCard(BankJobsTest.openDrawer(login("1234", HomeActivity.class), 5), card);
		CustomerJobsTest.press(R.id.dialog_ok_button); // expiry as offered
		for (int key : new int[] {R.id.dialog_2_button, R.id.dialog_5_button, R.id.dialog_0_button, R.id.dialog_0_button, R.id.dialog_ok_button,
				R.id.giftcard_disc_btn, R.id.dialog_5_button, R.id.dialog_0_button, R.id.dialog_0_button, R.id.dialog_ok_button}) {
			CustomerJobsTest.press(key);
		}
		CustomerJobsTest.text("promo");
		CustomerJobsTest.press(R.id.giftcard_disc_btn);
		CustomerJobsTest.press(R.id.dialog_ok_button);
		CustomerJobsTest.text("promo");
		assertTrue(CustomerJobsTest.dialogText(), CustomerJobsTest.dialogText().contains("5.00)"));
	}

	/** A card sale at a store whose cards go through the PAX terminal (CardPaymentJobsTest checks the sale itself). */
	static SettleActivity cardSale(HomeActivity home) {
		CardPaymentJobsTest.paxTerminal();
		PosLink.presentCard("4111111111111111", "1230");
		home.processQuickOrder();
		OrderJobsTest.submitOneItem(follow(OrderActivity.class));
		tap(R.id.confirm_settle);
		SettleActivity settle = follow(SettleActivity.class);
		click(settle, R.id.settle_creditbtn1);
		return settle;
	}

	/** Closing the card batch closes it on the PAX terminal, then in the cloud; the totals are shown, each with its word. */
	@Test
	public void cardBatchClosesOnTheTerminal() {
		HomeActivity home = BankJobsTest.openDrawer(login("1234", HomeActivity.class), 5);
		cardSale(home);
		tap(R.id.changedue_done);
		home = follow(HomeActivity.class);
		click(home, R.id.main_banking);
		clickHandler(home, "processCollectCreditCard");
		tap(R.id.dialog_yesbutton);
		tap(R.id.dialog_yesbutton);
		assertNotNull(dialog().findViewById(R.id.ccbatch_done)); // the batch-complete summary
		assertEquals("Log out", word(dialog().findViewById(R.id.ccbatch_logout)));
		assertTrue(texts((View) dialog().findViewById(R.id.ccbatch_credits).getParent()).startsWith(" 'Sales'")); // each figure's word
		assertTrue(texts((View) dialog().findViewById(R.id.ccbatch_refunds).getParent()).startsWith(" 'Refunds'"));
		// the cloud closed the batch with the sale in it: nothing is left for another batch
		assertEquals(0, WebServiceConnector.getWebServiceConnector(home).processCreditCardBatchRequest(0, 1, "Manager", null).salesCount);
	}

	/** At the shipped store the batch of a card sale made through the cloud gateway shows the gateway's count and total. */
	@Test
	public void gatewayCardBatchShowsItsFigures() {
		SettleActivity settle = PaymentJobsTest.settleOneItem();
		click(settle, R.id.settle_creditbtn1);
		waitFor("the card payment", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.changedue_done) != null);
		tap(R.id.changedue_done);
		HomeActivity home = follow(HomeActivity.class);
		click(home, R.id.main_banking);
		clickHandler(home, "processCollectCreditCard");
		tap(R.id.dialog_yesbutton);
		tap(R.id.dialog_yesbutton);
		String credits = ((TextView) dialog().findViewById(R.id.ccbatch_credits)).getText().toString();
		assertTrue(credits, !credits.startsWith("(000)")); // at least this sale
	}

	/** Station setup's printers: receipt printer 1 is the LAN printer given, saved. */
	static void receiptPrinter(PaymentJobsTest.Printer printer) {
		OrderingJobsTest.printerSetup(R.id.receipt_enabled_1, R.id.receipt_ip_1, printer.address());
	}

	/** The tip-out report for a day is fetched from the cloud and printed on the receipt printer. */
	@Test
	public void tipOutReportIsPrinted() throws Exception {
		PaymentJobsTest.Printer printer = new PaymentJobsTest.Printer();
		receiptPrinter(printer);
		SettleActivity settle = PaymentJobsTest.settleOneItem(); // the manager's dine-in sale of today, paid by check
		OrderingJobsTest.press(settle.findViewById(R.id.settle_main_container), R.string.layout_op_other_payments);
		click(settle, R.id.otherpayment_check);
		click(settle, R.id.settle_ok_button);
		tap(R.id.changedue_done);
		HomeActivity home = follow(HomeActivity.class);
		click(home, R.id.main_manager);
		clickHandler(home, "processReceiptReports");
		pick(3); // tip-out
		CustomerJobsTest.press(R.id.calendar_done); // today
		String report = printer.received();
		assertTrue(report.contains("TIP OUT"));
		assertTrue(report, report.contains("Manager")); // the busser's share of the manager's dine-in sales
	}

	/** Home, manager, inventory: a new purchase order for the first vendor, ready at the offered time. */
	private static InventoryActivity newPurchaseOrder(HomeActivity home) {
		click(home, R.id.main_manager);
		clickHandler(home, "processInventory");
		pick(2); // purchase order
		pick(0); // the vendor
		CustomerJobsTest.press(R.id.calendar_done); // ready for: as offered
		return follow(InventoryActivity.class);
	}

	/** A purchase order for a vendor, ready at the offered time, sends only the items ordered. */
	@Test
	public void purchaseOrderIsSubmitted() {
		HomeActivity home = login("1234", HomeActivity.class);
		InventoryActivity order = newPurchaseOrder(home);
		ListView list = order.findViewById(R.id.inventory_list);
		View row = list.getChildAt(0);
		for (int i = 0; i < 3; i++) {
			touch(row.findViewById(R.id.inventory_add));
		}
		String estimate = ((TextView) order.findViewById(R.id.inventory_subheader2)).getText().toString();
		assertTrue(estimate, estimate.startsWith("Items: 3, estimate $"));
		clickHandler(order, "processSubmitCount");
		assertFalse(texts(dialog().getWindow().getDecorView()).contains("count"));
		tap(R.id.dialog_yesbutton);
		CloudServicesService cloud = WebServiceConnector.getWebServiceConnector(order);
		InventoryHeaderBean kept = cloud.getSubmittedInventoryList(2).get(0);
		assertTrue(kept.isPurchaseOrder);
		assertTrue(kept.purchaseDateAsLong > System.currentTimeMillis());
		InventoryHeaderBean details = cloud.getSubmittedInventoryListDetails(kept.invCountHdrCD);
		assertEquals(1, details.inventoryItems.size());
		assertEquals(3.0, details.inventoryItems.get(0).currentCount, 0.001);
	}

	/** A purchase order copied from its history for a later ready date shows that date over the copy, the date it is sent with. */
	@Test
	public void copiedPurchaseOrderShowsItsNewReadyDate() {
		HomeActivity home = login("1234", HomeActivity.class);
		InventoryActivity order = newPurchaseOrder(home);
		touch(((ListView) order.findViewById(R.id.inventory_list)).getChildAt(0).findViewById(R.id.inventory_add));
		clickHandler(order, "processSubmitCount");
		tap(R.id.dialog_yesbutton);
		keyIn("1234");
		home = follow(HomeActivity.class);
		click(home, R.id.main_manager);
		clickHandler(home, "processInventory");
		pick(3); // purchase order history
		pick(0); // the order just sent
		InventoryActivity history = follow(InventoryActivity.class);
		clickHandler(history, "processCopyOrder");
		CustomerJobsTest.press(R.id.calendar_forwardmonth);
		android.widget.GridView days = (android.widget.GridView) CustomerJobsTest.find(R.id.calendar_days);
		View first = null;
		for (int i = 0; i < days.getChildCount(); i++) {
			View day = days.getChildAt(i); // a day's cell (its id is its day: no resource)
			first = day.isShown() && day.getGlobalVisibleRect(new android.graphics.Rect()) && "1".contentEquals(((TextView) day).getText()) ? day : first;
		}
		assertNotNull("the 1st is not in sight", first);
		first.performClick(); // ready the 1st of next month
		idle();
		CustomerJobsTest.press(R.id.calendar_done);
		String shown = word(history.findViewById(R.id.inventory_filterheader));
		clickHandler(history, "processSubmitCount");
		tap(R.id.dialog_yesbutton);
		InventoryHeaderBean copy = WebServiceConnector.getWebServiceConnector(history).getSubmittedInventoryList(2).get(0);
		assertEquals(java.text.MessageFormat.format(history.getString(R.string.inventory_order_ready_date),
				new java.text.SimpleDateFormat("EEE MM/dd/yyyy").format(new java.util.Date(copy.purchaseDateAsLong))), shown);
	}

	/** A $5 cash payment on a house account, taken on the settle screen, goes into the drawer. */
	@Test
	public void houseAccountPaymentInCash() {
		HomeActivity home = BankJobsTest.openDrawer(login("1234", HomeActivity.class), 5);
		click(home, R.id.main_customers);
		clickHandler(home, "processCustomerHouseAccount");
		HouseAccountActivity accounts = follow(HouseAccountActivity.class);
		touch(CardPaymentJobsTest.newHouseAccount(accounts, "Acme Catering", "5550123456").findViewById(R.id.houseacct_complete));
		click(accounts, R.id.house_viewall);
		ListView list = accounts.findViewById(R.id.houseacct_list);
		waitFor("the house accounts", () -> list.getChildCount() > 0);
		View settleIcon = list.getChildAt(0).findViewById(R.id.hacct_settle); // a tablet's row: its settle icon takes the payment
		touch(settleIcon);
		CustomerJobsTest.press(R.id.cash_estimate1); // $5, the first quick amount of an account with nothing due
		SettleActivity settle = follow(SettleActivity.class);
		click(settle, R.id.settle_cash_house_cont);
		click(settle, R.id.settle_quickcash_1);
		assertEquals(200 + 5, BankJobsTest.cashExpected(settle), 0.001);
	}

	/** A staff bank started for an employee with $15 is open in the cloud; that employee can't start a second one. */
	@Test
	public void staffBankIsStarted() {
		HomeActivity home = login("1234", HomeActivity.class);
		CloudServicesService cloud = WebServiceConnector.getWebServiceConnector(home);
		int before = cloud.getAllEmployeeCDThatCouldOpenStaffBanks(null).size();
		startStaffBank(home);
		assertEquals(before - 1, cloud.getAllEmployeeCDThatCouldOpenStaffBanks(null).size());
	}

	/** Home, staff banking, start: the first employee who may, $15, confirmed. */
	static void startStaffBank(HomeActivity home) {
		click(home, R.id.main_banking);
		clickHandler(home, "processStaffBanking");
		pick(0); // start a staff bank
		pick(0); // the first employee who may
		CustomerJobsTest.press(R.id.cash_estimate3); // $15
		tap(R.id.dialog_yesbutton); // OK
	}

	/** The manager closes the open staff bank (no card sales in it); the employee may start one again. */
	@Test
	public void staffBankIsClosed() {
		HomeActivity home = login("1234", HomeActivity.class);
		CloudServicesService cloud = WebServiceConnector.getWebServiceConnector(home);
		int before = cloud.getAllEmployeeCDThatCouldOpenStaffBanks(null).size();
		startStaffBank(home);
		closeStaffBank(home);
		assertEquals(before, cloud.getAllEmployeeCDThatCouldOpenStaffBanks(null).size());
	}

	static void closeStaffBank(HomeActivity home) {
		click(home, R.id.main_banking);
		clickHandler(home, "processStaffBanking");
		pick(1); // close a staff bank
		assertTrue(texts(dialog().getWindow().getDecorView()).contains(" 'Opened "));
		pick(0); // the bank
		tap(R.id.dialog_yesbutton);
	}

	/** The tally of a closed staff bank is printed on the receipt printer. */
	@Test
	public void staffBankTallyIsPrinted() throws Exception {
		PaymentJobsTest.Printer printer = new PaymentJobsTest.Printer();
		receiptPrinter(printer);
		HomeActivity home = login("1234", HomeActivity.class);
		startStaffBank(home);
		closeStaffBank(home);
		click(home, R.id.main_banking);
		clickHandler(home, "processStaffBanking");
		pick(2); // staff bank reports
		pick(0); // the bank
		String tally = printer.received();
		assertTrue(tally.contains("BANK / CASH DRAWER"));
		assertTrue(tally.contains("Staff Bank"));
	}
}
