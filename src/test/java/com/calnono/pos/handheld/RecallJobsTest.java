package com.calnono.pos.handheld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.calnono.pos.cloud.database.SQLDatabaseHelper;
import com.calnono.pos.cloud.services.CloudCartOrderHeaderWSBean;
import com.calnono.pos.cloud.services.CloudOrderHeaderWSBean;
import com.calnono.pos.cloud.services.WebServiceConnector;
import com.calnono.pos.cloud.utils.ApplicationSession;
import com.calnono.pos.cloud.utils.MobileUtils;

import org.junit.After;
import org.junit.Test;

/** Search, reopen, void, reprint and mark ready sent orders from the recall screen. */
public class RecallJobsTest extends LicensedStation {

	@After
	public void closeDialogs() {
		OrderingJobsTest.closeAllDialogs();
	}

	/** The order sent last. */
	CloudCartOrderHeaderWSBean sent;

	/** Sends orders at the counter, then opens the recall screen (station mode 6) as another employee. */
	RecallActivity sendThenRecall(int orders) {
		sent = OrderJobsTest.submitOneItem(login("1234", OrderActivity.class));
		for (int i = 1; i < orders; i++) {
			keyIn("1234");
			sent = OrderJobsTest.submitOneItem(follow(OrderActivity.class));
		}
		StationSetupJobsTest.mode(6);
		keyIn("1111");
		return follow(RecallActivity.class);
	}

	/** The recall list's row of this order as the screen shows it, in sight. */
	static View shownRow(RecallActivity recall, long transCode) {
		ListView list = recall.findViewById(R.id.recall_orderlist);
		for (int i = 0; i < recall.listAdapter.getListCloudOrderHeaderWSBean().size(); i++) {
			if (recall.listAdapter.getListCloudOrderHeaderWSBean().get(i).getTransCode() == transCode) {
				list.setSelection(i); // the user scrolls the list to it
				idle();
				View row = list.getChildAt(i - list.getFirstVisiblePosition());
				inSight(row);
				return row;
			}
		}
		throw new AssertionError("order not listed");
	}

	/** The manager's recall screen (station mode 6) searched by this order's ticket. */
	static RecallActivity recallByTicket(CloudCartOrderHeaderWSBean order) {
		StationSetupJobsTest.mode(6);
		keyIn("1234");
		RecallActivity recall = follow(RecallActivity.class);
		click(recall, R.id.recall_searchbtn);
		pick(0); // ticket
		code(String.valueOf(order.getTicketNumber()));
		return recall;
	}

	/** Taps a control of this order's row on the recall list. */
	static void tapInRow(RecallActivity recall, long transCode, int id) {
		OrderingJobsTest.tapIn(shownRow(recall, transCode), id);
	}

	/** Taps this order's row on the recall list and waits for the order in the checkbook. */
	static void openInCheckbook(RecallActivity recall, long transCode) {
		ListView list = recall.findViewById(R.id.recall_orderlist);
		OrderingJobsTest.tapRow(list, list.getPositionForView(shownRow(recall, transCode)));
		waitFor("the order in the checkbook", () -> recall.getCurrentCheckbookHeaderBean() != null);
	}

	/** Picks the row with this tag in any list of the last dialog. */
	static void choose(String tag) {
		assertTrue("no row " + tag + " in " + OrderingJobsTest.dump(dialog().getWindow().getDecorView()), choose(dialog().getWindow().getDecorView(), tag, true));
		idle();
	}

	/** The label of the row with this tag in the last dialog's lists. */
	static String label(String tag) {
		choose(dialog().getWindow().getDecorView(), tag, false);
		return label;
	}

	static String label;

	static boolean choose(View v, String tag, boolean pick) {
		if (v instanceof ListView && ((ListView) v).getAdapter() != null && v.isShown()) {
			ListView list = (ListView) v;
			for (int i = 0; i < list.getAdapter().getCount(); i++) {
				View r = list.getAdapter().getView(i, null, list);
				if (r.findViewById(R.id.generic_dialog_text) != null && tag.equals(r.findViewById(R.id.generic_dialog_text).getTag())) {
					label = ((TextView) r.findViewById(R.id.generic_dialog_text)).getText().toString();
					if (!pick) {
						return true;
					}
					list.setSelection(i); // the user scrolls the list to it
					idle();
					OrderingJobsTest.tapRow(list, i);
					return true;
				}
			}
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				if (choose(((ViewGroup) v).getChildAt(i), tag, pick)) {
					return true;
				}
			}
		}
		return false;
	}

	static CloudCartOrderHeaderWSBean kept(RecallActivity recall, long transCode) {
		return WebServiceConnector.getWebServiceConnector(recall).recallOrder(transCode, null);
	}

	@Test
	public void ticketSearchListsOnlyOrdersWithThatTicket() {
		RecallActivity recall = sendThenRecall(2);
		CloudCartOrderHeaderWSBean last = sent;
		click(recall, R.id.recall_searchbtn);
		pick(0); // ticket
		code(String.valueOf(last.getTicketNumber()));
		boolean listed = false;
		for (CloudOrderHeaderWSBean o : recall.listAdapter.getListCloudOrderHeaderWSBean()) {
			assertEquals(last.getTicketNumber(), o.getTicketNumber());
			listed |= o.getTransCode() == last.getTransCode();
		}
		assertTrue(listed);
	}

	/** A search matches the field chosen: a ticket number is not a digit of a guest's phone; a street number finds the order going there. */
	@Test
	public void searchMatchesTheFieldChosen() {
		long delivery = DeliveryJobsTest.sendDeliveryOrder().getTransCode(); // ticket 1, for Ed Fox (5558889999) at 12 Oak St
		StationSetupJobsTest.mode(6);
		keyIn("1234");
		RecallActivity recall = follow(RecallActivity.class);
		click(recall, R.id.recall_searchbtn);
		pick(0); // ticket
		code("9"); // no ticket 9 was sent
		assertTrue(recall.listAdapter.getListCloudOrderHeaderWSBean().isEmpty());
		click(recall, R.id.recall_searchbtn);
		pick(6); // street number
		code("12");
		assertEquals(1, recall.listAdapter.getListCloudOrderHeaderWSBean().size());
		shownRow(recall, delivery);
	}

	/** The last dialog's view of this id, its scroll moved to it as the user does. */
	static View scrolledTo(int id) {
		View v = dialog().findViewById(id);
		v.requestRectangleOnScreen(new android.graphics.Rect(0, 0, v.getWidth(), v.getHeight()), true);
		idle();
		return v;
	}

	/** On the search by items, the start time's clock stepped an hour back from 12:00 AM reads 11:00 PM, and the start field shows it. */
	@Test
	public void itemSearchStartHourSteppedBackFromMidnightIsPM() {
		StationSetupJobsTest.mode(6);
		RecallActivity recall = login("1234", RecallActivity.class);
		click(recall, R.id.recall_searchbtn);
		pick(8); // items
		for (int id : new int[] {R.id.mitem_search_startdate_btn, R.id.calendar_selection, R.id.time_hour_minus, R.id.time_done, R.id.calendar_done}) {
			touch(scrolledTo(id));
		}
		String start = word(scrolledTo(R.id.mitem_search_startdate_field));
		assertTrue(start, start.endsWith("11:00 PM"));
	}

	/** On an online-ordering-only station the search options have no item search: Cancel, their last row, opens no search. */
	@Test
	public void cancelOpensNoSearchOnAnOnlineOrderingOnlyStation() {
		StationSetupJobsTest.mode(6);
		SQLDatabaseHelper.getHelper(null).getWritableDatabase().execSQL("UPDATE systemattributes SET IsOnlineOrderingMonitorOnly = ?", new Object[] {1}); // as the store's sync sets it
		click(login("1234", RecallActivity.class), R.id.recall_searchbtn);
		pick(-1); // Cancel
		assertFalse(dialog().isShowing());
	}

	/** From the recall screen a third-party driver is estimated for the delivery's address, requested, then offered to cancel. */
	@Test
	public void thirdPartyDriverIsRequestedFromTheRecallScreen() {
		CloudCartOrderHeaderWSBean sent = DeliveryJobsTest.sendDeliveryOrder();
		long delivery = sent.getTransCode();
		RecallActivity recall = recallByTicket(sent);
		for (String row : new String[] {"tpodeliveryestimate", "tporequestdriver"}) {
			tapInRow(recall, delivery, R.id.recall_moreoptions);
			choose("advanced");
			choose(row);
			tap(R.id.dialog_yesbutton);
			pick(0); // as soon as possible
			String shown = CustomerJobsTest.dialogText();
			assertTrue(shown, shown.contains(row.endsWith("estimate") ? "Driver estimate for 12 Oak St" : "Driver requested for ticket"));
			OrderingJobsTest.closeAllDialogs();
		}
		assertEquals(777777771L, kept(recall, delivery).getDeliveryEmpCode());
		tapInRow(recall, delivery, R.id.recall_moreoptions);
		choose("advanced");
		assertEquals(recall.getString(R.string.customer_cancel_tpo_dd), label("tpocanceldriver"));
	}

	@Test
	public void editReopensTheOrderOnTheOrderScreen() {
		RecallActivity recall = sendThenRecall(1);
		assertEquals(MobileUtils.getFormated2DDecimal(sent.getSettleAmount()), word(shownRow(recall, sent.getTransCode()).findViewById(R.id.recall_settleamount))); // the open order's balance
		tapInRow(recall, sent.getTransCode(), R.id.recall_editorder);
		follow(OrderActivity.class);
		assertEquals(sent.getTransCode(), ApplicationSession.getInstance().getCloudCartOrderHeaderBean().getTransCode());
		assertEquals(1, ApplicationSession.getInstance().getCartContentsRemoveNulls().size());
	}

	/** A sent item voided on the reopened order: touched in the recalled order's checkbook, its info says who voided it and why. */
	@Test
	public void voidedItemInfoSaysWhoVoidedIt() {
		RecallActivity recall = sendThenRecall(1);
		tapInRow(recall, sent.getTransCode(), R.id.recall_editorder);
		OrderActivity order = follow(OrderActivity.class);
		OrderingJobsTest.touchCartLine(order, 0);
		OrderingJobsTest.press(R.string.layout_op_void_item);
		((EditText) dialog().findViewById(R.id.menuitemnote_dialog)).setText("wrong item");
		tap(R.id.dialog_okbutton);
		OrderingJobsTest.send(order);
		OrderingJobsTest.closeAllDialogs();
		RecallActivity again = recallByTicket(sent);
		openInCheckbook(again, sent.getTransCode());
		later(1); // the checkbook slides in
		OrderingJobsTest.touchRow(OrderingJobsTest.shown((ListView) again.findViewById(R.id.cartitem_scroller), 0).findViewById(R.id.cartitem_maincontainer));
		assertEquals(MobileUtils.getMMDDYYYYDateAsString(new java.util.Date()), word(dialog().findViewById(R.id.menuitem_date))); // the day the line was recorded
		View voided = dialog().findViewById(R.id.menuitemvoided_container);
		((View) voided.getParent().getParent()).scrollTo(0, voided.getTop()); // the user scrolls the info down to the void lines
		idle();
		assertEquals(again.getString(R.string.order_item_voided_by), word(dialog().findViewById(R.id.menuitemvoided_action)));
		assertEquals("wrong item", word(dialog().findViewById(R.id.menuitemvoided_reason)));
	}

	/** Phone size: the rows hide their edit and options icons (the code's own); a tapped row's order slides in with its checkbook, which offers the order's options and settles it in cash. */
	@Test
	@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-port-xhdpi")
	public void recalledOrderIsSettledAtPhoneSize() {
		StationSetupJobsTest.mode(0); // a full-service station: the drawer opens from home
		phoneKeyIn("1234");
		click(follow(EulaActivity.class), R.id.eula_agree);
		OrderActivity order = BankJobsTest.quickOrder(BankJobsTest.openDrawer(follow(HomeActivity.class), 5));
		sent = OrderJobsTest.submitOneItem(order);
		OrderingJobsTest.closeAllDialogs();
		StationSetupJobsTest.mode(6);
		phoneKeyIn("1234");
		RecallActivity recall = follow(RecallActivity.class);
		openInCheckbook(recall, sent.getTransCode());
		later(1); // the checkbook slides in
		clickHandler(recall, "processMoreOptions");
		assertEquals("EMAIL", label("email")); // the options of the order the checkbook shows
		OrderingJobsTest.closeAllDialogs();
		TextView settleOrder = recall.findViewById(R.id.recall_settleorder);
		TextView quickCash = (TextView) OrderingJobsTest.find(recall.findViewById(R.id.checkbook_panel), recall.getString(R.string.layout_op_quick_cash));
		assertEquals("Settle Order reads as enabled, as the buttons beside it", quickCash.getCurrentTextColor(), settleOrder.getCurrentTextColor());
		touch(settleOrder);
		SettleActivity settle = follow(SettleActivity.class);
		click(settle, R.id.settle_cashcontainer);
		touch(OrderingJobsTest.find(dialog().getWindow().getDecorView(), MobileUtils.getFormated2DDecimal(20))); // the cash dialog's $20
		assertEquals(MobileUtils.getFormated2DDecimal(20 - sent.getSettleAmount()), ((TextView) dialog().findViewById(R.id.changedue_amount)).getText().toString());
		assertTrue(kept(recall, sent.getTransCode()).isOrderSettled());
	}

	/** The void is kept by the cloud, and the kitchen printer of the item gets a void slip with its reason. */
	@Test
	public void voidWithReasonIsKeptByTheCloud() throws Exception {
		sendThenRecall(1);
		PaymentJobsTest.Printer printer = new PaymentJobsTest.Printer();
		// kitchen printer 1 set at station setup after the order is sent (so the send's ticket is not the first print)
		OrderingJobsTest.printerSetup(R.id.printer_enabled_1, R.id.printer_ip_1, printer.address());
		keyIn("1111");
		RecallActivity recall = follow(RecallActivity.class);
		tapInRow(recall, sent.getTransCode(), R.id.recall_moreoptions);
		choose("advanced");
		choose("void");
		((EditText) dialog().findViewById(R.id.menuitemnote_dialog)).setText("wrong order");
		tap(R.id.dialog_okbutton);
		assertTrue(kept(recall, sent.getTransCode()).isOrderVoided());
		tap(R.id.confirm_done);
		tap(R.id.dialog_yesbutton); // print the void to the kitchen
		String slip = printer.received();
		for (String line : new String[] {"*** VOID ***", "Voided by:", "Reason:", "wrong order"}) {
			assertTrue(line + " missing from " + slip, slip.contains(line));
		}
	}

	@Test
	public void reprintGoesToReceiptPrinterOne() throws Exception {
		PaymentJobsTest.Printer printer = new PaymentJobsTest.Printer();
		OrderingJobsTest.printerSetup(R.id.receipt_enabled_1, R.id.receipt_ip_1, printer.address()); // receipt printer 1
		RecallActivity recall = sendThenRecall(1);
		tapInRow(recall, sent.getTransCode(), R.id.recall_moreoptions);
		assertEquals("EMAIL", label("email")); // the digital receipt row says what it sends
		choose("rprint1");
		assertTrue(printer.received().contains("Ticket: " + sent.getTicketNumber()));
	}

	/** A reprint on receipt printer 2 (a network printer) reaches it while receipt printer 1 is set to none. */
	@Test
	public void reprintGoesToReceiptPrinterTwoWhenPrinterOneIsNone() throws Exception {
		PaymentJobsTest.Printer printer = new PaymentJobsTest.Printer();
		OrderingJobsTest.printerSetup(R.id.receipt_enabled_2, R.id.receipt_ip_2, printer.address()); // receipt printer 2
		StationSetupJobsTest.station().setReceiptPrinter1Type(7); // receipt printer 1: None
		RecallActivity recall = sendThenRecall(1);
		tapInRow(recall, sent.getTransCode(), R.id.recall_moreoptions);
		choose("rprint2");
		assertTrue(printer.received().contains("Ticket: " + sent.getTicketNumber()));
	}

	/** A long press on the order offers the pickup states; an order marked ready still reads Ready once the list reloads. */
	@Test
	public void orderMarkedReadyReadsReadyAfterReload() throws Exception {
		RecallActivity recall = sendThenRecall(1);
		long before = kept(recall, sent.getTransCode()).getUpdateTimeStamp();
		shownRow(recall, sent.getTransCode()).performLongClick(); // a long press on the order
		idle();
		tap(R.id.waiting_orderready);
		waitFor("the ready mark at the cloud", () -> kept(recall, sent.getTransCode()).getUpdateTimeStamp() > before); // sent on the app's own thread
		keyIn("1111"); // Recall opened again
		assertEquals(recall.getString(R.string.recall_row_ready), word(shownRow(follow(RecallActivity.class), sent.getTransCode()).findViewById(R.id.recall_waiting_ready)));
	}

	/** The "all settled" filter leaves the open orders out. */
	@Test
	public void settledFilterLeavesOutOpenOrders() {
		RecallActivity recall = sendThenRecall(1);
		click(recall, R.id.recall_filter);
		pick(7); // the settled filters
		ListView settled = (ListView) CustomerJobsTest.find(R.id.dialog_listview2);
		inSight(settled.getChildAt(0));
		settled.performItemClick(settled.getChildAt(0), 0, 0); // all settled
		idle();
		for (CloudOrderHeaderWSBean listed : recall.listAdapter.getListCloudOrderHeaderWSBean()) {
			assertTrue(listed.getTransCode() != sent.getTransCode());
		}
	}

	/** A settled order marked open again loses its payments: its whole total is due again. */
	@Test
	public void orderMarkedOpenIsDueAgain() {
		SettleActivity settle = PaymentJobsTest.settleOneItem();
		OrderingJobsTest.press(settle.findViewById(R.id.settle_main_container), R.string.layout_op_other_payments);
		click(settle, R.id.otherpayment_check);
		click(settle, R.id.settle_ok_button);
		sent = PaymentJobsTest.kept(settle);
		OrderingJobsTest.closeAllDialogs();
		RecallActivity recall = recallByTicket(sent);
		tapInRow(recall, sent.getTransCode(), R.id.recall_moreoptions);
		choose("markasopen");
		tap(R.id.dialog_yesbutton); // its payments are removed
		CloudCartOrderHeaderWSBean kept = WebServiceConnector.getWebServiceConnector(recall).recallOrder(sent.getTransCode(), null);
		assertTrue(!kept.isOrderSettled());
		assertEquals(kept.getSettleAmount(), kept.getCurrentTotalDue(), 0.001);
	}

	/** A scanner's key burst (the code, then Enter); waits until the screen has read it. */
	static void scan(android.app.Activity recall, String code) throws Exception {
		android.view.InputDevice scanner = org.robolectric.shadows.ShadowInputDevice.makeInputDeviceNamed("Barcode Scanner");
		for (char c : (code + "\n").toCharArray()) {
			android.view.KeyEvent key = new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, c == '\n' ? android.view.KeyEvent.KEYCODE_ENTER : android.view.KeyEvent.KEYCODE_0 + c - '0');
			org.robolectric.Shadows.shadowOf(key).setDevice(scanner);
			recall.dispatchKeyEvent(key);
		}
		java.lang.reflect.Field reading = field(recall instanceof BasicActivity ? BasicActivity.class : BasicFragmentActivity.class, "keyListenerSet");
		waitFor("the scan read", () -> { try { return !reading.getBoolean(recall); } catch (IllegalAccessException e) { throw new AssertionError(e); } });
	}

	/** A scan of more digits than a number holds finds no item, and the reader stays on: the store's Cola scanned next starts its quick order. */
	@Test
	public void overlongScanLeavesTheReaderOn() throws Exception {
		StationSetupJobsTest.mode(6);
		overlongScanThenCola(login("1234", RecallActivity.class));
	}

	/** Scans a code too long for a number, then the store's Cola; the Cola scan is to open its quick order. */
	static void overlongScanThenCola(android.app.Activity screen) throws Exception {
		scan(screen, "123456789012345678901");
		scan(screen, "049000050103");
		android.content.Intent[] next = new android.content.Intent[1];
		waitFor("the scan to open the order", () -> (next[0] = nextScreen()) != null);
		assertEquals(OrderActivity.class.getName(), next[0].getComponent().getClassName());
	}

	/** The same on the home screen: the overlong scan finds no item, and Cola scanned next starts its quick order. */
	@Test
	public void overlongScanOnHomeLeavesTheReaderOn() throws Exception {
		overlongScanThenCola(CustomerJobsTest.home());
	}

	/** A store without a third-party driver service: a delivery's advanced options offer no driver estimate or request. */
	@Test
	public void noDriverRowsWithoutADriverService() {
		CloudCartOrderHeaderWSBean sent = DeliveryJobsTest.sendDeliveryOrder();
		SQLDatabaseHelper.getHelper(null).getWritableDatabase().execSQL("UPDATE systemattributes SET ThirdPartyOnDemandDriverCD = ?", new Object[] {0}); // as the store's sync sets it
		RecallActivity recall = recallByTicket(sent);
		tapInRow(recall, sent.getTransCode(), R.id.recall_moreoptions);
		choose("advanced");
		assertFalse(choose(dialog().getWindow().getDecorView(), "tpodeliveryestimate", false));
		assertFalse(choose(dialog().getWindow().getDecorView(), "tporequestdriver", false));
	}

	/** A takeout order for this guest, as the store's web shop sends it to the cloud; its trans code. */
	static long webOrder(RecallActivity recall, String guest) {
		CloudCartOrderHeaderWSBean web = new CloudCartOrderHeaderWSBean();
		web.setOrderFromWeb(true);
		web.isOrderFromWeb = true; // the web shop sets both of the bean's flags
		web.setOrderType(1);
		web.setGuestName(guest);
		return WebServiceConnector.getWebServiceConnector(recall).processCartSubmission(web, null).transcode;
	}

	/** With the notifications view on, Load more adds the next page of web orders below the first page's rows. */
	@Test
	public void loadMoreOnNotificationsKeepsTheFirstPage() {
		StationSetupJobsTest.mode(6);
		RecallActivity recall = login("1234", RecallActivity.class);
		for (int i = 0; i < 51; i++) { // a page is 50 orders; the store's web shop sends one more
			webOrder(recall, "Web Guest " + i);
		}
		click(recall, R.id.recall_notifications);
		assertEquals(50, recall.listAdapter.getListCloudOrderHeaderWSBean().size());
		ListView list = recall.findViewById(R.id.recall_orderlist);
		list.setSelection(list.getAdapter().getCount() - 1); // the user scrolls down to Load more
		idle();
		clickHandler(recall, "processLoadMore");
		assertEquals(51, recall.listAdapter.getListCloudOrderHeaderWSBean().size());
	}

	/** The future orders filter lists the open web order; turning the notifications view on and off reloads the filter's list, which still lists it. */
	@Test
	public void futureOrdersFilterListsTheSameOrdersAfterARefresh() {
		StationSetupJobsTest.mode(6);
		RecallActivity recall = login("1234", RecallActivity.class);
		long transCode = webOrder(recall, "Web Guest");
		click(recall, R.id.recall_filter);
		pick(5); // future orders
		shownRow(recall, transCode);
		click(recall, R.id.recall_notifications);
		click(recall, R.id.recall_notifications); // off again: the list is refreshed
		shownRow(recall, transCode);
	}

	/** A station that takes takeout and delivery orders but no dine-in offers to change an open order's type. */
	@Test
	public void changeTypeIsOfferedWithoutDineIn() {
		RecallActivity recall = sendThenRecall(1);
		StationSetupJobsTest.station().setAcceptDineIn(false); // the station's general settings: takeout and delivery only
		tapInRow(recall, sent.getTransCode(), R.id.recall_moreoptions);
		choose("advanced");
		choose("changetype");
		String shown = texts(dialog().getWindow().getDecorView());
		assertTrue(shown, shown.contains(recall.getString(R.string.home_changeto_delivery)));
	}

	/** With a counter order in the checkbook, update info picked in a listed delivery's more options offers that delivery's details. */
	@Test
	public void updateInfoEditsTheChosenOrder() {
		sent = OrderJobsTest.submitOneItem(login("1234", OrderActivity.class));
		StationSetupJobsTest.mode(0);
		long delivery = DeliveryJobsTest.sendDeliveryOrder().getTransCode();
		StationSetupJobsTest.mode(6);
		keyIn("1111");
		RecallActivity recall = follow(RecallActivity.class);
		openInCheckbook(recall, sent.getTransCode());
		tapInRow(recall, delivery, R.id.recall_moreoptions);
		choose("advanced");
		choose("updateinfo");
		View shown = dialog().getWindow().getDecorView();
		assertTrue(texts(shown), choose(shown, "delivery", false)); // the delivery's own type to enter again
	}
}
