package com.calnono.pos.handheld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.calnono.pos.cloud.services.CloudOrderHeaderWSBean;
import com.calnono.pos.cloud.services.CloudWaitingListBean;
import com.calnono.pos.cloud.services.WebServiceConnector;
import com.calnono.pos.cloud.utils.ApplicationSession;
import com.calnono.pos.cloud.utils.MobileUtils;

import org.junit.Test;

/** The dining room (tabular and graphical) and the seating queue. */
public class DiningJobsTest extends LicensedStation {

	/** The text of every row a list of the screen shows. */
	static String rows(Activity a, int listId) {
		ListView list = a.findViewById(listId);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			CustomerJobsTest.collect(list.getAdapter().getView(i, null, list), sb);
		}
		return sb.toString();
	}

	@Test
	public void diningRoomListsTheTablesOfTheSection() {
		StationSetupJobsTest.mode(3);
		DiningActivity dining = login("1234", DiningActivity.class);
		String shown = rows(dining, R.id.recall_orderlist);
		assertTrue(shown.contains("T1"));
		assertTrue(shown.contains("T2"));
	}

	/** At phone size: in portrait the tapped table's order slides in with its checkbook over the tables list (the code's own slide);
	 * the checkbook reads its total and offers Settle Order, and Back to tables slides the list back, where the next table is picked. */
	@Test
	@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-port-xhdpi")
	public void tableOrderIsOpenedAndLeftAtPhoneSize() {
		StationSetupJobsTest.mode(0); // a full-service station: the drawer opens from home, so the checkbook may settle
		phoneKeyIn("1234");
		click(follow(EulaActivity.class), R.id.eula_agree);
		BankJobsTest.openDrawer(follow(HomeActivity.class), 5);
		OrderingJobsTest.closeAllDialogs();
		StationSetupJobsTest.mode(3);
		phoneKeyIn("1234");
		OrderingJobsTest.tapRow(follow(DiningActivity.class).findViewById(R.id.recall_orderlist), 0); // T1
		OrderTypesJobsTest.guests(1);
		OrderActivity order = follow(OrderActivity.class);
		OrderJobsTest.tapFirstItem(order);
		later(1);
		click(order, R.id.order_rightout_btn); // Show order: the checkbook with its Send
		later(1);
		double total = OrderingJobsTest.send(order).getSettleAmount();
		OrderingJobsTest.closeAllDialogs();
		phoneKeyIn("1234"); // the order sent, the station logs out
		DiningActivity dining = follow(DiningActivity.class);
		ListView list = dining.findViewById(R.id.recall_orderlist);
		OrderingJobsTest.tapRow(list, 0);
		waitFor("T1's order in the checkbook", () -> dining.getCurrentCheckbookHeaderBean() != null);
		later(1); // the checkbook slides in
		assertEquals(MobileUtils.getFormated2DDecimal(total), word(dining.findViewById(R.id.cart_total)));
		inSight(dining.findViewById(R.id.recall_settleorder));
		touch(OrderingJobsTest.find(dining.getWindow().getDecorView(), dining.getString(R.string.dinein_back_to_tables)));
		later(1); // the list slides back
		OrderingJobsTest.tapRow(list, 1); // T2, free: its guest count, then its order
		OrderTypesJobsTest.guests(0);
		assertEquals("T2", ApplicationSession.getInstance().getCloudCartOrderHeaderBean().getTableName());
		follow(OrderActivity.class);
	}

	/** A dining station (mode 2) where the floor plan was chosen once on the dining list's switch view: the next login opens on it. */
	static DiningGraphicalLayoutActivity floorPlan() {
		StationSetupJobsTest.mode(2);
		DiningActivity dining = login("1234", DiningActivity.class);
		click(dining, R.id.switchview);
		RecallJobsTest.choose("dineingv");
		follow(DiningGraphicalLayoutActivity.class);
		keyIn("1234");
		return follow(DiningGraphicalLayoutActivity.class);
	}

	/** Opens the seating queue and puts a party of two on the wait list there (name, cell number, a 10-minute quote). */
	static WaitingActivity queueWith(String name) {
		return queueWith(name, R.id.dialog_2_button, "5554445555", 1);
	}

	/** Opens the seating queue and puts a party on the wait list there: its size key, name, cell number and quoted-time row. */
	static WaitingActivity queueWith(String name, int sizeKey, String cell, int quote) {
		clickHandler(CustomerJobsTest.home(), "processOrderPanelSeatingQueue");
		WaitingActivity waiting = follow(WaitingActivity.class);
		clickHandler(waiting, "processWaitingNewWait");
		CustomerJobsTest.press(sizeKey);
		CustomerJobsTest.press(R.id.dialog_ok_button);
		CustomerJobsTest.press(R.id.waiting_name_btn);
		CustomerJobsTest.text(name);
		CustomerJobsTest.press(R.id.waiting_cell_btn);
		CustomerJobsTest.phone(cell);
		CustomerJobsTest.press(R.id.waiting_name_next);
		CustomerJobsTest.press(R.id.waiting_pref_next);
		OrderingJobsTest.tapRow((ListView) CustomerJobsTest.find(R.id.waiting_quotedtime_list), quote);
		CustomerJobsTest.press(R.id.waiting_quoted_done);
		return waiting;
	}

	/** The guest as the cloud's queue keeps it, or null once the guest has left the queue. */
	static CloudWaitingListBean kept(Activity a, String name) {
		for (CloudWaitingListBean b : WebServiceConnector.getWebServiceConnector(a).getCloudWaitingList(name.toLowerCase(), 0L, 0L, 0, null).getAryWaitingListBeans()) {
			return b;
		}
		return null;
	}

	/** Presses a button on the guest's row of the queue. */
	static void pressOnGuest(WaitingActivity waiting, String name, int id) {
		pressInRow(waiting.findViewById(R.id.waiting_waitinglist), id, kept(waiting, name).getTranscode());
	}

	/** Presses a control on the row in sight of the list whose control is tagged with its item (a trans code). */
	static void pressInRow(ListView list, int id, Object tag) {
		for (int i = 0; i < list.getChildCount(); i++) {
			View button = list.getChildAt(i).findViewById(id);
			if (button != null && tag.equals(button.getTag())) {
				inSight(button);
				button.performClick();
				idle();
				return;
			}
		}
		throw new AssertionError("no row in sight has " + list.getResources().getResourceEntryName(id) + " for " + tag);
	}

	/** Presses a control on a row of the list (counted from the first row in sight). */
	static void pressOnRow(ListView list, int row, int id) {
		assertTrue("row " + row + " is not in sight", row < list.getChildCount());
		touch(list.getChildAt(row).findViewById(id));
	}

	@Test
	public void waitingGuestIsTexted() throws Exception {
		WaitingActivity waiting = queueWith("Cy Park");
		View row = ((ListView) waiting.findViewById(R.id.waiting_waitinglist)).getChildAt(0);
		assertEquals("Alert Seat", word(row.findViewById(R.id.waiting_alert_btn)) + " " + word(row.findViewById(R.id.waiting_seat_btn)));
		pressOnGuest(waiting, "Cy Park", R.id.waiting_alert_btn);
		pick(0); // "your table is ready"
		assertEquals(1, kept(waiting, "Cy Park").getAlertCount());
		pressOnGuest(waiting, "Cy Park", R.id.waiting_alert_btn);
		pick(4); // "sorry for the delay", the list's fifth row
		String sent = waiting.getString(R.string.waiting_alert_text4);
		assertEquals(sent, kept(waiting, "Cy Park").getAlertLastMessage());
		waitFor("the guest's row to show the text sent", () -> rows(waiting, R.id.waiting_waitinglist).contains(sent));
	}

	@Test
	public void checkedInGuestIsSeatedAndLeavesTheQueue() throws Exception {
		WaitingActivity waiting = queueWith("Di Ross");
		assertTrue(kept(waiting, "Di Ross").getCheckInTimeAsLong() > 0);
		pressOnGuest(waiting, "Di Ross", R.id.waiting_seat_btn);
		pick(0); // seat, since the guest has checked in
		assertNull(kept(waiting, "Di Ross"));
	}

	@Test
	public void guestAddedToTheWaitListIsKeptByTheCloud() {
		WaitingActivity waiting = queueWith("Bo Diaz", R.id.dialog_4_button, "5552223333", 2);
		assertEquals(4, kept(waiting, "Bo Diaz").getPartySize());
	}

	/** The stand-in keeps no floor plans (getCloudDiningLayoutBean), so the screen shows its tab grid with the new-tab cell. */
	@Test
	public void floorPlanStationOpensTheGraphicalDiningRoom() {
		DiningGraphicalLayoutActivity plan = floorPlan();
		GridView tabs = plan.findViewById(R.id.dining_tabs);
		assertEquals(View.VISIBLE, tabs.getVisibility());
		assertTrue(tabs.getAdapter().getCount() >= 1);
	}

	@Test
	public void guestWithoutAPhoneNumberIsNotQueued() {
		clickHandler(CustomerJobsTest.home(), "processOrderPanelSeatingQueue");
		WaitingActivity waiting = follow(WaitingActivity.class);
		clickHandler(waiting, "processWaitingNewWait");
		CustomerJobsTest.press(R.id.dialog_2_button);
		CustomerJobsTest.press(R.id.dialog_ok_button);
		CustomerJobsTest.press(R.id.waiting_name_btn);
		CustomerJobsTest.text("Al Gore");
		CustomerJobsTest.press(R.id.waiting_name_next);
		assertTrue(CustomerJobsTest.dialogText().contains(waiting.getString(R.string.waiting_name_error)));
		assertNull(kept(waiting, "Al Gore"));
	}

	/**
	 * With the drawer open, Ed Fox's delivery (the stand-in's guest 5558889999) sent and settled in exact cash; then on the
	 * floor plan its options, as a tap on its table or tab opens them (the stand-in's floor plans carry open orders only).
	 */
	static long settledOrderOnDining() {
		BankJobsTest.openDrawer(CustomerJobsTest.home(), 5);
		long sent = DeliveryJobsTest.sendDeliveryOrder().getTransCode();
		tap(R.id.confirm_settle);
		SettleActivity settle = follow(SettleActivity.class);
		click(settle, R.id.settle_cashcontainer);
		click(settle, R.id.settle_quickcash_1); // the exact amount
		OrderingJobsTest.closeAllDialogs();
		StationSetupJobsTest.mode(2);
		keyIn("1234");
		return sent;
	}

	static DiningGraphicalLayoutActivity settledOrderOptions() {
		long sent = settledOrderOnDining();
		click(follow(DiningActivity.class), R.id.switchview);
		RecallJobsTest.choose("dineingv");
		follow(DiningGraphicalLayoutActivity.class);
		keyIn("1234");
		DiningGraphicalLayoutActivity plan = follow(DiningGraphicalLayoutActivity.class);
		plan.selectedCloudOrderBean = new CloudOrderHeaderWSBean();
		plan.selectedCloudOrderBean.setTransCode(sent);
		plan.executeMoreWebService();
		waitFor("the order's options", () -> RecallJobsTest.choose(dialog().getWindow().getDecorView(), "markasopen", false));
		return plan;
	}

	@Test
	public void settledOrderIsRevertedFromTheFloorPlan() {
		DiningGraphicalLayoutActivity plan = settledOrderOptions();
		long transCode = plan.selectedCloudCartOrderHeaderBean.getTransCode();
		RecallJobsTest.choose("markasopen");
		waitFor("the order open again", () -> !WebServiceConnector.getWebServiceConnector(plan).recallOrder(transCode, null).isOrderSettled());
	}

	@Test
	public void textReceiptFromTheFloorPlanOffersTheGuestsNumber() {
		settledOrderOptions();
		RecallJobsTest.choose("text");
		assertEquals("555-888-9999", word(dialog().findViewById(R.id.telephone_enter)));
	}

	@Test
	public void settledOrderIsRevertedFromTheDiningList() {
		long sent = settledOrderOnDining();
		DiningActivity dining = follow(DiningActivity.class);
		View row = new View(dining);
		row.setTag(sent); // as a row's options button carries its order
		dining.processMoreOptions(row);
		waitFor("the order's options", () -> RecallJobsTest.choose(dialog().getWindow().getDecorView(), "markasopen", false));
		RecallJobsTest.choose("markasopen");
		waitFor("the order open again", () -> !WebServiceConnector.getWebServiceConnector(dining).recallOrder(sent, null).isOrderSettled());
	}
}
