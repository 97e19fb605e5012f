package com.calnono.pos.handheld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.calnono.pos.cloud.database.SQLDatabaseHelper;
import com.calnono.pos.cloud.services.CloudCartMenuItemWSBean;
import com.calnono.pos.cloud.services.CloudCartOrderHeaderWSBean;
import com.calnono.pos.cloud.services.CloudTimeClockRequest;
import com.calnono.pos.cloud.services.PaymentsBean;
import com.calnono.pos.cloud.services.WebServiceConnector;
import com.calnono.pos.cloud.utils.ApplicationSession;
import com.calnono.pos.cloud.utils.StationConfigSession;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Jobs 14-17, 21, 24-27, 41, 46, 48, 50: order types, holds, future orders, changes to sent orders. */
public class OrderTypesJobsTest extends LicensedStation {

	@After
	public void closeDialogs() {
		OrderingJobsTest.closeAllDialogs();
	}

	/** Picks a row of the guest count dialog (row 0: one guest). */
	static void guests(int row) {
		ListView list = dialog().findViewById(R.id.customer_addr_rows);
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
		idle();
	}

	/** Orders the first item of the menu and sends the order; returns it as the cloud keeps it. */
	static CloudCartOrderHeaderWSBean sendOne(OrderActivity order) {
		OrderJobsTest.tapFirstItem(order);
		return OrderingJobsTest.send(order);
	}

	/** Picks the row with this tag in a list of the last dialog. */
	static void choose(String tag) {
		assertTrue("no row " + tag + " in " + OrderingJobsTest.dump(dialog().getWindow().getDecorView()), choose(dialog().getWindow().getDecorView(), tag));
		idle();
	}

	static boolean choose(View v, String tag) {
		if (v instanceof ListView && ((ListView) v).getAdapter() != null) {
			ListView list = (ListView) v;
			for (int i = 0; i < list.getAdapter().getCount(); i++) {
				View r = list.getAdapter().getView(i, null, list);
				if (r.findViewById(R.id.generic_dialog_text) != null && tag.equals(r.findViewById(R.id.generic_dialog_text).getTag())) {
					return list.performItemClick(r, i, i);
				}
			}
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			if (choose(((ViewGroup) v).getChildAt(i), tag)) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void dineInOrderAtATableKeepsTableAndGuests() {
		StationConfigSession.getStationDetailsBean().setStationMode(3);
		DiningActivity dining = login("1234", DiningActivity.class);
		ListView tables = dining.findViewById(R.id.recall_orderlist);
		tables.performItemClick(tables.getAdapter().getView(0, null, tables), 0, 0);
		idle();
		guests(1);
		CloudCartOrderHeaderWSBean kept = sendOne(follow(OrderActivity.class));
		assertEquals(3, kept.getOrderType());
		assertEquals("T1", kept.getTableName());
		assertEquals(2, kept.getNumberOfSeats());
	}

	@Test
	public void barTabIsSentUnderItsName() {
		CustomerJobsTest.home().processOrderPanelDineInAction(1);
		CustomerJobsTest.text("Bob");
		CloudCartOrderHeaderWSBean kept = sendOne(follow(OrderActivity.class));
		assertEquals("Bob", kept.getTableName());
		assertEquals("TAB", kept.getDiningSectionName());
	}

	@Test
	public void takeoutByNameIsSentUnderTheName() {
		StationConfigSession.getStationDetailsBean().setTakeoutOrderMode(1);
		CustomerJobsTest.home().processOrderPanelTakeoutAction(null);
		CustomerJobsTest.text("Sam");
		CloudCartOrderHeaderWSBean kept = sendOne(follow(OrderActivity.class));
		assertEquals(1, kept.getOrderType());
		assertEquals("Sam", kept.getGuestName());
	}

	/** Job 17's rule: a delivery needs an address; a customer without one gets no order screen. */
	@Test
	public void deliveryToACustomerWithoutAddressIsNotStarted() {
		CustomerJobsTest.home().processOrderPanelDeliveryAction(null);
		CustomerJobsTest.phone("5551234567");
		follow(CustomerActivity.class).processNewOrder(null);
		idle();
		assertNull(nextScreen());
	}

	/** Job 25: a quick-service (dine-in) order changed to takeout by name before it is sent goes out as takeout. */
	@Test
	public void orderChangedToTakeoutIsSentAsTakeout() {
		OrderActivity order = login("1234", OrderActivity.class);
		OrderJobsTest.tapFirstItem(order);
		click(order, R.id.recall_moreoptions);
		pick(1); // change order type
		choose("takeoutbyname");
		CustomerJobsTest.text("Kim");
		CloudCartOrderHeaderWSBean kept = OrderingJobsTest.send(order);
		assertEquals(1, kept.getOrderType());
		assertEquals("Kim", kept.getGuestName());
	}

	/** The recall list's row of the order, on the recall station (mode 6) after logging in there. */
	static View recallRow(String code, long transCode) {
		StationConfigSession.getStationDetailsBean().setStationMode(6);
		keyIn(code);
		RecallActivity recall = follow(RecallActivity.class);
		ListView list = recall.findViewById(R.id.recall_orderlist);
		for (int i = 0; i < recall.listAdapter.getListCloudOrderHeaderWSBean().size(); i++) {
			if (recall.listAdapter.getListCloudOrderHeaderWSBean().get(i).getTransCode() == transCode) {
				return list.getAdapter().getView(i, null, list);
			}
		}
		throw new AssertionError("order not listed");
	}

	/** Clocks the cashier in at the cloud unless an earlier test of this run did. */
	static void cashierOnTheClock(android.app.Activity a) {
		if (WebServiceConnector.getWebServiceConnector(a).getTimeClockInfoBean(2).isInOperation) {
			CloudTimeClockRequest in = new CloudTimeClockRequest();
			in.employeeCD = 2;
			in.positionCD = 1;
			WebServiceConnector.getWebServiceConnector(a).processTimeClock(in);
		}
	}

	/** Job 48: the manager hands a sent order to the cashier, who is on the clock. */
	@Test
	public void orderHandedToAnotherServerIsKeptByTheCloud() {
		OrderActivity order = login("1234", OrderActivity.class);
		long sent = sendOne(order).getTransCode();
		cashierOnTheClock(order);
		recallRow("1234", sent).findViewById(R.id.recall_moreoptions).performClick();
		idle();
		choose("advanced");
		choose("switchserver");
		pick(0);
		assertEquals(2, WebServiceConnector.getWebServiceConnector(order).recallOrder(sent, null).getServerID());
		assertTrue(CustomerJobsTest.dialogText(), CustomerJobsTest.dialogText().contains("moved to Cashier")); // the cloud's notice
	}

	/** Job 46: the cash payment of a settled order is refunded in full from the recall screen. */
	@Test
	public void settledOrderIsRefunded() {
		SettleActivity settle = PaymentJobsTest.settleOneItem();
		settle.processCashAmount(null);
		tap(R.id.cash_estimate1); // the exact amount
		CloudCartOrderHeaderWSBean settled = PaymentJobsTest.kept(settle);
		StationConfigSession.getStationDetailsBean().setStationMode(6);
		keyIn("1234");
		RecallActivity recall = follow(RecallActivity.class);
		click(recall, R.id.recall_searchbtn);
		pick(0); // ticket
		code(String.valueOf(settled.getTicketNumber()));
		ListView list = recall.findViewById(R.id.recall_orderlist);
		list.getAdapter().getView(0, null, list).findViewById(R.id.recall_moreoptions).performClick();
		idle();
		choose("refundorder");
		pick(0); // the cash payment
		tap(R.id.dialog_ok_button); // its full amount
		CustomerJobsTest.text("Cold food");
		tap(R.id.dialog_yesbutton);
		PaymentsBean cash = WebServiceConnector.getWebServiceConnector(recall).recallOrder(settled.getTransCode(), null).getPayments().get(0);
		assertTrue(cash.isPaymentRefunded());
		assertEquals(cash.getPaymentAmount(), cash.getPaymentRefundAmount(), 0.001);
	}

	/** Job 21: a line put on manual hold is sent without being fired to the kitchen; the station keeps the order among those on hold. */
	@Test
	public void heldLineIsSentUnfired() {
		OrderActivity order = login("1234", OrderActivity.class);
		OrderJobsTest.tapFirstItem(order);
		OrderingJobsTest.touchCartLine(order, 0);
		tap(R.id.hold_cont_manual_1);
		CloudCartOrderHeaderWSBean kept = OrderingJobsTest.send(order);
		CloudCartMenuItemWSBean line = kept.getMenuItems().get(0);
		assertEquals(Long.MAX_VALUE, line.getInOrderKitchenPrintTimestampRequest());
		assertEquals(0, line.getKitchenPrintTimestamp());
		assertEquals(Long.MAX_VALUE, number("SELECT earliestPrintAtTimestamp FROM orders_onhold WHERE transcode = ?", String.valueOf(kept.getTransCode())));
	}

	/** Job 24: with the store's ready-time prompt on, a takeout order is scheduled for later (the calendar offers two hours ahead). */
	@Test
	public void futureTakeoutOrderKeepsItsReadyTime() {
		SQLDatabaseHelper.getHelper(RuntimeEnvironment.getApplication()).getWritableDatabase().execSQL(
				"UPDATE systemattributes SET PromptForTakeOutTime = ?", new Object[] {1});
		StationConfigSession.getStationDetailsBean().setTakeoutOrderMode(1);
		CustomerJobsTest.home().processOrderPanelTakeoutAction(null);
		CustomerJobsTest.text("Lee");
		OrderActivity order = follow(OrderActivity.class);
		OrderJobsTest.tapFirstItem(order);
		later(2);
		click(order, R.id.order_submitbtn);
		choose("future");
		CustomerJobsTest.press(R.id.calendar_done); // the calendar of the content (its title repeats the ids)
		choose("immediate"); // print the ticket now
		long transCode = ApplicationSession.getInstance().getCloudCartOrderHeaderBean().getTransCode();
		long readyFor = WebServiceConnector.getWebServiceConnector(order).recallOrder(transCode, null).getReadyForAsLong();
		assertTrue(readyFor > System.currentTimeMillis() + 110 * 60000L);
	}

	/** Job 27: in menu setup mode, a new price for an item is kept in the station's menu. */
	@Test
	public void editedItemPriceIsKeptInTheMenu() {
		OrderActivity order = login("1234", OrderActivity.class);
		OrderJobsTest.tapFirstCell(order.menuGroupFragment);
		click(order, R.id.menu_setup_inactive_icon);
		OrderJobsTest.tapFirstCell(order.menuGroupFragment.currentMenuListFragment);
		choose("editmi");
		choose("price");
		tap(R.id.dialog_clear_button);
		code("450");
		assertEquals(1, number("SELECT COUNT(*) FROM menuitems WHERE DefaultPrice = 4.5"));
	}

	/** Job 26: a $5 bar chip sold on a dine-in order is sent with the order. */
	@Test
	public void soldBarChipIsSentWithTheOrder() {
		StationConfigSession.getStationDetailsBean().setAllowBarChipActions(true);
		OrderActivity order = login("1234", OrderActivity.class);
		OrderJobsTest.tapFirstItem(order);
		click(order, R.id.recall_moreoptions);
		choose("newbarchip");
		CustomerJobsTest.press(R.id.barchip_value_btn);
		code("500");
		CustomerJobsTest.press(R.id.barchip_next);
		CustomerJobsTest.press(R.id.barchip_done);
		CloudCartOrderHeaderWSBean kept = OrderingJobsTest.send(order);
		assertEquals(1, kept.getBarChips().size());
		assertEquals(5.0, kept.getBarChips().get(0).purchaseValue, 0.001);
	}

	/** Job 41: at a staff-bank station the sent order is settled exactly into the cashier's staff bank. */
	@Test
	public void orderSettledToAStaffBankIsPaid() {
		StationConfigSession.getStationDetailsBean().setSettleMode(2);
		OrderActivity order = login("1234", OrderActivity.class);
		cashierOnTheClock(order);
		long sent = OrderJobsTest.submitOneItem(order).getTransCode();
		tap(R.id.confirm_settletostaff);
		pick(0); // the cashier
		pick(0); // exact cash
		CloudCartOrderHeaderWSBean kept = WebServiceConnector.getWebServiceConnector(order).recallOrder(sent, null);
		assertTrue(kept.isOrderSettled());
		assertTrue(kept.getPayments().get(0).isStaffBank());
	}
}
