package com.calnono.pos.handheld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.calnono.pos.cloud.services.CloudBarChipBean;
import com.calnono.pos.cloud.services.CloudCartMenuItemWSBean;
import com.calnono.pos.cloud.services.CloudCartOrderHeaderWSBean;
import com.calnono.pos.cloud.services.CloudCountBean;
import com.calnono.pos.cloud.services.CloudMenuItemWSBean;
import com.calnono.pos.cloud.services.PaymentsBean;
import com.calnono.pos.cloud.services.WebServiceConnector;
import com.calnono.pos.cloud.utils.ApplicationSession;

import org.junit.After;
import org.junit.Test;

/** Order types, holds, future orders, changes to sent orders. */
public class OrderTypesJobsTest extends LicensedStation {

	@After
	public void closeDialogs() {
		OrderingJobsTest.closeAllDialogs();
	}

	/** Picks a row of the guest count dialog (row 0: one guest). */
	static void guests(int row) {
		OrderingJobsTest.tapRow(dialog().findViewById(R.id.customer_addr_rows), row);
	}

	/** Orders the first item of the menu and sends the order; returns it as the cloud keeps it. */
	static CloudCartOrderHeaderWSBean sendOne(OrderActivity order) {
		OrderJobsTest.tapFirstItem(order);
		return OrderingJobsTest.send(order);
	}

	@Test
	public void dineInOrderAtATableKeepsTableAndGuests() {
		StationSetupJobsTest.mode(3);
		DiningActivity dining = login("1234", DiningActivity.class);
		OrderingJobsTest.tapRow(dining.findViewById(R.id.recall_orderlist), 0);
		assertFalse("the guests dialog shows its code", dialog().findViewById(R.id.dialog_id).isShown());
		guests(1);
		CloudCartOrderHeaderWSBean kept = sendOne(follow(OrderActivity.class));
		assertEquals(3, kept.getOrderType());
		assertEquals("T1", kept.getTableName());
		assertEquals(2, kept.getNumberOfSeats());
	}

	/** At a table, the Seat button of a line's edit dialog closes that dialog and opens the seat choice in its place. */
	@Test
	public void seatButtonClosesTheEditDialog() {
		StationSetupJobsTest.mode(3);
		DiningActivity dining = login("1234", DiningActivity.class);
		OrderingJobsTest.tapRow(dining.findViewById(R.id.recall_orderlist), 0);
		guests(1);
		OrderActivity order = follow(OrderActivity.class);
		OrderJobsTest.tapFirstItem(order);
		OrderingJobsTest.touchCartLine(order, 0);
		android.app.Dialog edit = dialog();
		tap(R.id.dialogedit_seatnumber);
		assertFalse("the edit dialog stays open under the seat choice", edit.isShowing());
		assertTrue(dialog().findViewById(R.id.seat_rows).isShown());
	}

	@Test
	public void barTabIsSentUnderItsName() {
		View dineIn = CustomerJobsTest.home().findViewById(R.id.main_dinein);
		inSight(dineIn);
		dineIn.performLongClick(); // the other dine-in path: a tab by name
		idle();
		CustomerJobsTest.text("Bob");
		CloudCartOrderHeaderWSBean kept = sendOne(follow(OrderActivity.class));
		assertEquals("Bob", kept.getTableName());
		assertEquals("TAB", kept.getDiningSectionName());
	}

	/** A long press on home's takeout takes the path a tap does not: at a station that asks takeout guests for a phone number, the name prompt. */
	static void takeoutByName(HomeActivity home) {
		View takeout = home.findViewById(R.id.main_takeout);
		inSight(takeout);
		takeout.performLongClick();
		idle();
	}

	@Test
	public void takeoutByNameIsSentUnderTheName() {
		takeoutByName(CustomerJobsTest.home());
		CustomerJobsTest.text("Sam");
		CloudCartOrderHeaderWSBean kept = sendOne(follow(OrderActivity.class));
		assertEquals(1, kept.getOrderType());
		assertEquals("Sam", kept.getGuestName());
	}

	/** A delivery needs an address; a customer without one gets no order screen. */
	@Test
	public void deliveryToACustomerWithoutAddressIsNotStarted() {
		click(CustomerJobsTest.home(), R.id.main_delivery);
		CustomerJobsTest.phone("5551234567");
		clickHandler(follow(CustomerActivity.class), "processNewOrder");
		assertNull(nextScreen());
	}

	/** A quick-service (dine-in) order changed to takeout by name before it is sent goes out as takeout. */
	@Test
	public void orderChangedToTakeoutIsSentAsTakeout() {
		OrderActivity order = login("1234", OrderActivity.class);
		OrderJobsTest.tapFirstItem(order);
		OrderingJobsTest.press(order.getWindow().getDecorView(), R.string.layout_op_more_options);
		pick(1); // change order type
		RecallJobsTest.choose("takeoutbyname");
		CustomerJobsTest.text("Kim");
		CloudCartOrderHeaderWSBean kept = OrderingJobsTest.send(order);
		assertEquals(1, kept.getOrderType());
		assertEquals("Kim", kept.getGuestName());
	}

	/** The recall list's row of the order, on the recall station (mode 6) after logging in there. */
	static View recallRow(String code, long transCode) {
		StationSetupJobsTest.mode(6);
		keyIn(code);
		RecallActivity recall = follow(RecallActivity.class);
		ListView list = recall.findViewById(R.id.recall_orderlist);
		for (int i = 0; i < recall.listAdapter.getListCloudOrderHeaderWSBean().size(); i++) {
			if (recall.listAdapter.getListCloudOrderHeaderWSBean().get(i).getTransCode() == transCode) {
				return OrderingJobsTest.shown(list, i);
			}
		}
		throw new AssertionError("order not listed");
	}

	/** The cashier clocks in at the launcher's time clock as Cashier, unless an earlier test of this run did. */
	static void cashierOnTheClock() {
		LoginActivity launcher = launch(LoginActivity.class, null);
		if (WebServiceConnector.getWebServiceConnector(launcher).getTimeClockInfoBean(2).isInOperation) {
			click(launcher, R.id.tile_clockin_btn);
			code("1111");
			waitFor("the clock-in question", () -> dialog().findViewById(R.id.dialog_yesbutton) != null && dialog().isShowing());
			tap(R.id.dialog_yesbutton);
			pick(0); // the position: Cashier
			waitFor("the cashier on the clock", () -> !WebServiceConnector.getWebServiceConnector(launcher).getTimeClockInfoBean(2).isInOperation);
		}
	}

	/** The manager hands a sent order to the cashier, who is on the clock. */
	@Test
	public void orderHandedToAnotherServerIsKeptByTheCloud() {
		cashierOnTheClock();
		OrderActivity order = login("1234", OrderActivity.class);
		long sent = sendOne(order).getTransCode();
		OrderingJobsTest.tapIn(recallRow("1234", sent), R.id.recall_moreoptions);
		RecallJobsTest.choose("advanced");
		RecallJobsTest.choose("switchserver");
		pick(0);
		assertEquals(2, WebServiceConnector.getWebServiceConnector(order).recallOrder(sent, null).getServerID());
		assertTrue(CustomerJobsTest.dialogText(), CustomerJobsTest.dialogText().contains("moved to Cashier")); // the cloud's notice
	}

	/** The check payment of a settled order is moved from the station's drawer to another open bank, picked from the recall screen. */
	@Test
	public void paymentIsMovedToAnotherBank() {
		SettleActivity settle = PaymentJobsTest.settleOneItem();
		OrderingJobsTest.press(settle.findViewById(R.id.settle_main_container), R.string.layout_op_other_payments);
		click(settle, R.id.otherpayment_check);
		click(settle, R.id.settle_ok_button);
		CloudCartOrderHeaderWSBean settled = PaymentJobsTest.kept(settle);
		CloudCountBean count = new CloudCountBean(); // another station's drawer, opened with $20
		count.stationCode = 9000 + stations;
		count.totalFunds = 20;
		long bank = WebServiceConnector.getWebServiceConnector(settle).processBankActivation(count).getRegisterDrawerOccurCD();
		RecallJobsTest.tapInRow(RecallJobsTest.recallByTicket(settled), settled.getTransCode(), R.id.recall_moreoptions);
		RecallJobsTest.choose("switchbanks");
		pick(0); // the bank opened last
		assertEquals(bank, WebServiceConnector.getWebServiceConnector(settle).recallOrder(settled.getTransCode(), null).getPayments().get(0).getRegisterDrawerCD());
	}

	/** From the recall screen the delivery guest is texted that the order is ready; the cloud sends it and keeps the call with the order. */
	@Test
	public void guestIsNotifiedFromTheRecallScreen() {
		long sent = DeliveryJobsTest.sendDeliveryOrder().getTransCode();
		View row = recallRow("1234", sent);
		OrderingJobsTest.tapIn(row, R.id.recall_moreoptions);
		RecallJobsTest.choose("call");
		RecallJobsTest.choose("1"); // the store's first call: a text that the order is ready
		waitFor("the text sent", () -> CustomerJobsTest.dialogText().contains("was texted to"));
		CloudCartOrderHeaderWSBean kept = WebServiceConnector.getWebServiceConnector((android.app.Activity) row.getContext()).recallOrder(sent, null);
		assertEquals("Your order is ready", kept.getPlacedCalls().get(0).callDescription);
	}

	/** The cash payment of a settled order is refunded in full from the recall screen. */
	@Test
	public void settledOrderIsRefunded() {
		SettleActivity settle = PaymentJobsTest.settleOneItem();
		click(settle, R.id.settle_cashcontainer);
		click(settle, R.id.settle_quickcash_1); // the exact amount
		CloudCartOrderHeaderWSBean settled = PaymentJobsTest.kept(settle);
		RecallActivity recall = RecallJobsTest.recallByTicket(settled);
		RecallJobsTest.tapInRow(recall, settled.getTransCode(), R.id.recall_moreoptions);
		RecallJobsTest.choose("refundorder");
		pick(0); // the cash payment
		tap(R.id.dialog_ok_button); // its full amount
		CustomerJobsTest.text("Cold food");
		tap(R.id.dialog_yesbutton);
		PaymentsBean cash = WebServiceConnector.getWebServiceConnector(recall).recallOrder(settled.getTransCode(), null).getPayments().get(0);
		assertTrue(cash.isPaymentRefunded());
		assertEquals(cash.getPaymentAmount(), cash.getPaymentRefundAmount(), 0.001);
	}

	/** A line put on manual hold is sent without being fired to the kitchen; the station keeps the order among those on hold;
	 * its row reads Hold; its holds cleared on the recall screen, the line is fired, the cloud keeps its kitchen print time and the
	 * reloaded row reads no Hold. */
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
		View row = recallRow("1234", kept.getTransCode());
		assertTrue(row.findViewById(R.id.recall_hold).isShown());
		OrderingJobsTest.tapIn(row, R.id.recall_moreoptions);
		RecallJobsTest.choose("clearholds");
		tap(R.id.dialog_yesbutton);
		waitFor("the line fired", () -> WebServiceConnector.getWebServiceConnector(order).recallOrder(kept.getTransCode(), null).getMenuItems().get(0).getKitchenPrintTimestamp() > 0);
		assertTrue(!recallRow("1234", kept.getTransCode()).findViewById(R.id.recall_hold).isShown());
	}

	/** With the store's ready-time prompt on, a takeout order is scheduled for later (the calendar offers two hours ahead). */
	@Test
	public void futureTakeoutOrderKeepsItsReadyTime() {
		storePromptsForTakeoutTime();
		takeoutByName(CustomerJobsTest.home());
		CustomerJobsTest.text("Lee");
		OrderActivity order = follow(OrderActivity.class);
		OrderJobsTest.tapFirstItem(order);
		later(2);
		click(order, R.id.order_submitbtn);
		RecallJobsTest.choose("future");
		assertEquals("Time", word(CustomerJobsTest.find(R.id.calendar_timeicon)));
		CustomerJobsTest.press(R.id.calendar_selection); // its date line opens the time panel: a minute later than offered
		CustomerJobsTest.press(R.id.time_minute_plus);
		CustomerJobsTest.press(R.id.time_done);
		CustomerJobsTest.press(R.id.calendar_done); // the calendar of the content (its title repeats the ids)
		RecallJobsTest.choose("immediate"); // print the ticket now
		long transCode = ApplicationSession.getInstance().getCloudCartOrderHeaderBean().getTransCode();
		long readyFor = WebServiceConnector.getWebServiceConnector(order).recallOrder(transCode, null).getReadyForAsLong();
		assertTrue(readyFor > System.currentTimeMillis() + 110 * 60000L);
		assertEquals(1, (readyFor / 60000L) % 5); // the offer is on the five minutes
	}

	/** With the store's ready-time prompt on for deliveries, Cancel on the prompt closes it; it does not open again. */
	@Test
	public void deliveryReadyTimePromptIsCancelled() {
		com.calnono.pos.cloud.database.SQLDatabaseHelper.getHelper(org.robolectric.RuntimeEnvironment.getApplication()).getWritableDatabase().execSQL(
				"UPDATE systemattributes SET PromptForDeliveryTime = ?", new Object[] {1});
		clickHandler(CustomerJobsTest.home(), "processOrderPanelDeliveryAction");
		CustomerJobsTest.phone("5558889999");
		clickHandler(follow(CustomerActivity.class), "processNewOrder");
		OrderActivity order = follow(OrderActivity.class);
		OrderJobsTest.tapFirstItem(order);
		later(2);
		click(order, R.id.order_submitbtn);
		RecallJobsTest.choose("cancel");
		for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
			assertFalse("the ready-time prompt opens again", d.isShowing() && RecallJobsTest.choose(d.getWindow().getDecorView(), "future", false));
		}
		assertEquals(0, ApplicationSession.getInstance().getCloudCartOrderHeaderBean().getTransCode()); // not sent
	}

	/** The cloud's menu item of this name, or null. */
	static CloudMenuItemWSBean cloudItem(android.app.Activity a, String name) {
		for (CloudMenuItemWSBean item : WebServiceConnector.getWebServiceConnector(a).getAllMenuItems(0, null)) {
			if (name.equals(item.getMenuItemName())) {
				return item;
			}
		}
		return null;
	}

	/** In menu setup mode, a new price for an item is kept in the station's menu and by the cloud. */
	@Test
	public void editedItemPriceIsKeptInTheMenu() {
		OrderActivity order = login("1234", OrderActivity.class);
		OrderJobsTest.tapFirstCell(order.menuGroupFragment);
		click(order, R.id.menu_setup_inactive_icon);
		OrderJobsTest.tapFirstCell(order.menuGroupFragment.currentMenuListFragment);
		RecallJobsTest.choose("editmi");
		assertEquals("Change Price", RecallJobsTest.label("price"));
		RecallJobsTest.choose("price");
		tap(R.id.dialog_clear_button);
		code("400");
		assertEquals(1, number("SELECT COUNT(*) FROM menuitems WHERE DefaultPrice = 4.0"));
		waitFor("the cloud's new price", () -> cloudItem(order, "Fries").getDefaultPrice() == 4.0); // the first group's first item
	}

	/** In menu setup mode, stock added to an item's counted stock is kept in the station's menu as the new total. */
	@Test
	public void addedStockIsKeptAsTheNewTotal() {
		OrderActivity order = login("1234", OrderActivity.class);
		OrderJobsTest.tapFirstCell(order.menuGroupFragment);
		click(order, R.id.menu_setup_inactive_icon);
		OrderJobsTest.tapFirstCell(order.menuGroupFragment.currentMenuListFragment);
		RecallJobsTest.choose("inv_adj"); // counted: 10
		tap(R.id.dialog_clear_button);
		code("10");
		OrderJobsTest.tapFirstCell(order.menuGroupFragment.currentMenuListFragment);
		RecallJobsTest.choose("inv_add"); // 5 more
		tap(R.id.dialog_clear_button);
		code("5");
		assertEquals(15, number("SELECT ItemQuantityRemaining FROM menuitems WHERE MenuItemName = ?", "Fries"));
	}

	/** Opens the first menu group in setup mode, the item wizard from its ADD ITEM cell, and types the new item's name. */
	private static SetupMenuItemWizardActivity openItemWizardAndTypeName(OrderActivity order, String name) {
		OrderJobsTest.tapFirstCell(order.menuGroupFragment);
		click(order, R.id.menu_setup_inactive_icon);
		OrderingJobsTest.tap(order.menuGroupFragment.currentMenuListFragment, "ADD ITEM");
		SetupMenuItemWizardActivity wizard = follow(SetupMenuItemWizardActivity.class);
		((EditText) wizard.findViewById(R.id.setup_mitem_gen_name)).setText(name);
		return wizard;
	}

	/** An empty cell of the menu in setup mode opens the item wizard; the named item is created by the cloud and in the station's menu. */
	@Test
	public void wizardCreatesANewMenuItem() {
		OrderActivity order = login("1234", OrderActivity.class);
		SetupMenuItemWizardActivity wizard = openItemWizardAndTypeName(order, "Veggie Burger");
		click(wizard, R.id.setup_wizard_start);
		for (int panel = 2; panel < 5; panel++) {
			click(wizard, R.id.setup_wizard_next);
		}
		click(wizard, R.id.setup_wizard_finished);
		waitFor("the wizard to close", wizard::isFinishing);
		assertTrue(cloudItem(order, "Veggie Burger").getMenuItemCD() > 0);
		assertEquals(1, number("SELECT COUNT(*) FROM menuitems WHERE MenuItemName = ?", "Veggie Burger"));
	}

	/** Cancel on the item wizard, answered No, leaves the wizard on its panel with what was typed there. */
	@Test
	public void wizardCancelAnsweredNoKeepsTheTypedName() {
		OrderActivity order = login("1234", OrderActivity.class);
		SetupMenuItemWizardActivity wizard = openItemWizardAndTypeName(order, "Veggie Burger");
		click(wizard, R.id.setup_wizard_cancel);
		tap(R.id.dialog_nobutton);
		assertFalse(wizard.isFinishing());
		assertEquals("Veggie Burger", ((EditText) wizard.findViewById(R.id.setup_mitem_gen_name)).getText().toString());
	}

	/** Station setup: bar chips allowed (the first choice: yes). */
	static void allowBarChips() {
		OrderingJobsTest.generalSetup(R.id.setup_station_barchip, 0);
	}

	/**
	 * The store's ready-time prompt for takeout orders on, as the seeding sync leaves a store that has it on. A back-office setting,
	 * not a station's: station setup's settings sync would bring it, but also the stand-in's licence flags (always false) and so
	 * end the licence, so the store's row is seeded here.
	 */
	static void storePromptsForTakeoutTime() {
		com.calnono.pos.cloud.database.SQLDatabaseHelper.getHelper(org.robolectric.RuntimeEnvironment.getApplication()).getWritableDatabase().execSQL(
				"UPDATE systemattributes SET PromptForTakeOutTime = ?", new Object[] {1});
	}

	/** Sells bar chips (how many, the value in cents) with one item on the order screen and sends the order; returns the order as the cloud keeps it. */
	static CloudCartOrderHeaderWSBean sellBarChip(OrderActivity order, String chips, String cents) {
		OrderJobsTest.tapFirstItem(order);
		OrderingJobsTest.press(order.getWindow().getDecorView(), R.string.layout_op_more_options);
		RecallJobsTest.choose("newbarchip");
		CustomerJobsTest.press(R.id.barchip_quant_btn);
		code(chips);
		CustomerJobsTest.press(R.id.barchip_value_btn);
		tap(R.id.cash_custom); // another amount than the quick ones
		code(cents);
		CustomerJobsTest.press(R.id.barchip_next);
		CustomerJobsTest.press(R.id.barchip_done);
		return OrderingJobsTest.send(order);
	}

	/** Two $12.50 bar chips sold on a dine-in order are sent with the order, numbered by the cloud and printed on receipt printer 1;
	 * one voided on the reopened order, the checkbook's chip row counts the other. */
	@Test
	public void soldBarChipIsSentWithTheOrder() throws Exception {
		PaymentJobsTest.Printer printer = new PaymentJobsTest.Printer();
		OrderingJobsTest.printerSetup(R.id.receipt_enabled_1, R.id.receipt_ip_1, printer.address());
		allowBarChips();
		CloudCartOrderHeaderWSBean kept = sellBarChip(login("1234", OrderActivity.class), "2", "1250");
		assertEquals(2, kept.getBarChips().size());
		assertEquals(12.5, kept.getBarChips().get(0).purchaseValue, 0.001);
		assertTrue(kept.getBarChips().get(0).transCode >= 100000000000L);
		assertTrue(kept.getBarChips().get(0).expirationDateAsLong > System.currentTimeMillis() + 29 * 86400000L); // the store's 30 days
		assertTrue(printer.received().contains("BAR CHIP"));
		OrderingJobsTest.tapIn(recallRow("1234", kept.getTransCode()), R.id.recall_editorder);
		OrderActivity order = follow(OrderActivity.class);
		OrderingJobsTest.touchCartLine(order, 1); // the chips' row
		RecallJobsTest.choose("0");
		RecallJobsTest.choose("void");
		waitFor("the chip voided", () -> ApplicationSession.getInstance().getCloudCartOrderHeaderBean().getBarChips().get(0).requestType == 4);
		assertEquals("1 12.50", word(order.findViewById(R.id.barchip_quantity)) + " " + word(order.findViewById(R.id.barchip_price)));
	}

	/** The chip's number keyed on another order redeems it there for the order's drinks (a $3 beer, $3.21 with tax, of the $5 chip); the cloud keeps the redemption. */
	@Test
	public void barChipIsRedeemedOnAnotherOrder() {
		allowBarChips();
		OrderActivity order = login("1234", OrderActivity.class);
		long chip = sellBarChip(order, "1", "500").getBarChips().get(0).transCode;
		keyIn("1234");
		order = follow(OrderActivity.class);
		OrderingJobsTest.category(order, 1); // Drinks
		OrderingJobsTest.tap(order.menuGroupFragment, "Beer");
		OrderingJobsTest.tap(order.menuGroupFragment.currentMenuListFragment, "Beer");
		OrderingJobsTest.press(order.getWindow().getDecorView(), R.string.layout_op_more_options);
		RecallJobsTest.choose("redeembarchip");
		assertTrue(texts(dialog().getWindow().getDecorView()).contains(" 'Bar Chip Number'"));
		code(String.valueOf(chip));
		waitFor("the chip on the order", () -> ApplicationSession.getInstance().getCloudCartOrderHeaderBean().getBarChips() != null);
		TextView redeemed = order.findViewById(R.id.barchip_rdm_available);
		inSight(redeemed);
		assertEquals("Redeemed 3.21, balance 1.79", redeemed.getText().toString());
		CloudCartOrderHeaderWSBean sent = OrderingJobsTest.send(order);
		CloudBarChipBean kept = WebServiceConnector.getWebServiceConnector(order).getBarChipStatus(chip, null);
		assertEquals(sent.getTransCode(), kept.redemptionHeaderTransCD);
		assertEquals(3.21, kept.redemptionAmount, 0.001);
		assertEquals(0, WebServiceConnector.getWebServiceConnector(order).recallOrder(sent.getTransCode(), null).getCurrentTotalDue(), 0.001);
	}

	/** At a staff-bank station the sent order is settled exactly into the cashier's staff bank. */
	@Test
	public void orderSettledToAStaffBankIsPaid() {
		OrderingJobsTest.generalSetup(R.id.setup_settle_accepttypes, 2); // settle to staff banks
		cashierOnTheClock();
		OrderActivity order = login("1234", OrderActivity.class);
		long sent = OrderJobsTest.submitOneItem(order).getTransCode();
		tap(R.id.confirm_settle);
		tap(R.id.confirm_settletostaff);
		pick(0); // the cashier
		pick(0); // exact cash
		CloudCartOrderHeaderWSBean kept = WebServiceConnector.getWebServiceConnector(order).recallOrder(sent, null);
		assertTrue(kept.isOrderSettled());
		assertTrue(kept.getPayments().get(0).isStaffBank());
	}
}
