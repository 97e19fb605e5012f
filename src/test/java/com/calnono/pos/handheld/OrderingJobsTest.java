package com.calnono.pos.handheld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.calnono.pos.cloud.services.CloudCartOrderHeaderWSBean;
import com.calnono.pos.cloud.services.WebServiceConnector;
import com.calnono.pos.cloud.utils.ApplicationSession;
import com.calnono.pos.cloud.utils.MobileUtils;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Modifiers and an order note, search, removing a line, quick cash sale, kitchen ticket. */
public class OrderingJobsTest extends LicensedStation {

	@After
	public void closeDialogs() {
		closeAllDialogs();
	}

	/** Closes the dialogs a test left open: their countdown timers would otherwise act in later tests. */
	static void closeAllDialogs() {
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			d.dismiss();
		}
	}

	static boolean shows(View v, String text) {
		if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) {
			return true;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				if (shows(((ViewGroup) v).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}

	static String dump(View v) {
		String s = v.getClass().getSimpleName() + (v instanceof TextView ? "'" + ((TextView) v).getText() + "'" : "");
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				s += "(" + dump(((ViewGroup) v).getChildAt(i)) + ")";
			}
		}
		return s;
	}

	/** The position of the grid cell that shows the text. */
	static int cell(GridView grid, String text) {
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			if (shows(grid.getAdapter().getView(i, null, grid), text)) {
				return i;
			}
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			sb.append(dump(grid.getAdapter().getView(i, null, grid))).append(" | ");
		}
		throw new AssertionError("no cell " + text + ": " + sb);
	}

	/** Taps the menu button (group or item) that shows the text; a cell's button carries its position as id. */
	static void tap(Fragment f, String text) {
		GridView grid = f.getView().findViewById(R.id.menu_item_scroll);
		int i = cell(grid, text);
		View button = shown(grid, i).findViewById(i);
		cellInSight(button);
		button.performClick();
		idle();
	}

	/** A menu cell's button is in sight (its id is its position, not a resource). */
	static void cellInSight(View button) {
		assertTrue("the menu button is not shown", button.isShown());
		assertTrue("the menu button is off the screen", button.getGlobalVisibleRect(new android.graphics.Rect()));
	}

	/** The row (or cell) of a list the screen shows at this position. */
	static View shown(android.widget.AbsListView list, int position) {
		View row = list.getChildAt(position - list.getFirstVisiblePosition());
		assertNotNull("row " + position + " of the list is not shown", row);
		return row;
	}

	/** Taps the row (or cell) a list shows at this position, as a user does. */
	static void tapRow(android.widget.AbsListView list, int position) {
		View row = shown(list, position);
		inSight(row);
		list.performItemClick(row, position, position);
		idle();
	}

	/** Taps the cell of a grid that shows the text. */
	static void tapCell(GridView grid, String text) {
		tapRow(grid, cell(grid, text));
	}

	/** Taps a control inside a list's row. */
	static void tapIn(View row, int id) {
		View v = row.findViewById(id);
		assertNotNull("no " + row.getResources().getResourceEntryName(id) + " in the row", v);
		touch(v);
	}

	/** Station setup's general settings as a manager sets them (each spinner's position), saved. */
	static void generalSetup(int... spinnerAndPosition) {
		click(StationSetupJobsTest.openSetup(), R.id.setting_generalsettings);
		StationSetupGeneralActivity general = follow(StationSetupGeneralActivity.class);
		for (int i = 0; i < spinnerAndPosition.length; i += 2) {
			inSight(general.findViewById(spinnerAndPosition[i]));
			StationSetupJobsTest.choose(general, spinnerAndPosition[i], spinnerAndPosition[i + 1]);
		}
		StationSetupJobsTest.press(general, R.string.layout_a_save);
	}

	/** Station setup's printers as a manager sets them: a printer (its enabled box and address field) at the address, saved. */
	static void printerSetup(int enabled, int address, String at) {
		click(StationSetupJobsTest.openSetup(), R.id.setting_generalsettings2);
		StationSetupPrinterActivity printers = follow(StationSetupPrinterActivity.class);
		if (!((android.widget.CheckBox) printers.findViewById(enabled)).isChecked()) {
			click(printers, enabled);
		}
		inSight(printers.findViewById(address));
		((EditText) printers.findViewById(address)).setText(at);
		StationSetupJobsTest.press(printers, R.string.layout_a_save);
	}

	/** Presses the control of the last dialog that shows this label. */
	static void press(int label) {
		press(dialog().getWindow().getDecorView(), label);
	}

	/** Presses the control under root that shows this label. */
	static void press(View root, int label) {
		View v = find(root, RuntimeEnvironment.getApplication().getString(label));
		assertNotNull("no control " + RuntimeEnvironment.getApplication().getString(label), v);
		touch(v);
	}

	static View find(View v, String text) {
		if (v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().equals(text)) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = find(((ViewGroup) v).getChildAt(i), text);
				if (f != null) {
					return f;
				}
			}
		}
		return null;
	}

	/** Touches the checkbook's cart line, which opens its edit dialog. */
	static void touchCartLine(OrderActivity order, int line) {
		ListView cart = order.findViewById(R.id.cartitem_scroller);
		touchRow(shown(cart, line));
	}

	/** Touches a checkbook row as a finger does, down then up: the checkbook acts on the release. */
	static void touchRow(View row) {
		inSight(row);
		row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		idle();
	}

	/** The order screen comes back when the screen opened over it closes, as the system resumes it. */
	static void backTo(OrderActivity order) {
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(order);
		idle();
	}

	static CloudCartOrderHeaderWSBean send(OrderActivity order) {
		later(2);
		click(order, R.id.order_submitbtn);
		long transCode = ApplicationSession.getInstance().getCloudCartOrderHeaderBean().getTransCode();
		return WebServiceConnector.getWebServiceConnector(order).recallOrder(transCode, null);
	}

	@Test
	public void modifierIsSentWithItsPrice() {
		OrderActivity order = login("1234", OrderActivity.class);
		tap(order.menuGroupFragment, "Burgers");
		tap(order.menuGroupFragment.currentMenuListFragment, "Burger");
		MenuModifierActivity modifiers = follow(MenuModifierActivity.class);
		GridView toppings = modifiers.findViewById(R.id.modifier_group1).findViewById(R.id.modifier_items);
		tapCell(toppings, "Bacon");
		click(modifiers, R.id.modifier_done);
		assertTrue(modifiers.isFinishing());
		backTo(order);
		CloudCartOrderHeaderWSBean kept = send(order);
		assertEquals((8.5 + 1.5) * 1.07, kept.getSettleAmount(), 0.01);
	}

	/** The burger's cheese opens its nested group; the cheese chosen there is sent with the burger, at its price. */
	@Test
	public void nestedModifierIsSentWithTheItem() {
		OrderActivity order = login("1234", OrderActivity.class);
		tap(order.menuGroupFragment, "Burgers");
		tap(order.menuGroupFragment.currentMenuListFragment, "Burger");
		MenuModifierActivity modifiers = follow(MenuModifierActivity.class);
		for (String name : new String[] {"Cheese", "Swiss"}) { // the toppings, then the nested cheese group
			tapCell(modifiers.findViewById(R.id.modifier_group1).findViewById(R.id.modifier_items), name);
		}
		click(modifiers, R.id.modifier_done);
		backTo(order);
		CloudCartOrderHeaderWSBean kept = send(order);
		assertEquals((8.5 + 1.0 + 0.5) * 1.07, kept.getSettleAmount(), 0.01);
	}

	/** Orders a burger of the Burgers group shown with one topping, back on the order screen. */
	static void burgerWith(OrderActivity order, String burger, String topping) {
		tap(order.menuGroupFragment.currentMenuListFragment, burger);
		MenuModifierActivity modifiers = follow(MenuModifierActivity.class);
		tapCell(modifiers.findViewById(R.id.modifier_group1).findViewById(R.id.modifier_items), topping);
		click(modifiers, R.id.modifier_done);
		backTo(order);
	}

	/** At phone size, logged in at the launcher's Keyboard tile with the drawer open: a Burger with Bacon (10.00) and Fries (3.00),
	 * the cart read after Show order (Total 13.91 with 7% tax), sent, and settled with twenty dollars cash: 6.09 change due. */
	@Test
	@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-port-xhdpi")
	@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // words measured as a phone draws them
	public void phoneOrderIsSentAndSettledInCash() {
		StationSetupJobsTest.mode(0);
		phoneKeyIn("1234");
		click(follow(EulaActivity.class), R.id.eula_agree);
		OrderActivity order = BankJobsTest.quickOrder(BankJobsTest.openDrawer(follow(HomeActivity.class), 5));
		tap(order.menuGroupFragment, "Burgers");
		burgerWith(order, "Burger", "Bacon");
		click(order, R.id.order_menucategory); // back to the groups
		tap(order.menuGroupFragment, "Sides");
		tap(order.menuGroupFragment.currentMenuListFragment, "Fries");
		click(order, R.id.order_rightout_btn); // Show order: the checkbook slides in
		later(1);
		assertEquals("Total", word(order.findViewById(R.id.cart_total_label)));
		assertEquals("13.91", word(order.findViewById(R.id.cart_total)));
		assertEquals(13.91, send(order).getSettleAmount(), 0.001);
		tap(R.id.confirm_settle);
		SettleActivity settle = follow(SettleActivity.class);
		click(settle, R.id.settle_cashcontainer); // at phone size Cash asks for the customer's cash in a dialog
		View twenty = find(dialog().getWindow().getDecorView(), "20.00"); // one of its quick amounts
		assertNotNull("no quick cash amount 20.00 in sight" + texts(dialog().getWindow().getDecorView()), twenty);
		touch(twenty);
		assertTrue(PaymentJobsTest.kept(settle).isOrderSettled());
		assertEquals("6.09", word(dialog().findViewById(R.id.changedue_amount)));
	}

	/** Burger with Bacon (10.00) held for 5 minutes and Cheeseburger with Lettuce (9.50): subtotal 19.50, with 7% tax (1.365, a half cent up) 20.87.
	 * With the held line taken off and two Burgers (8.50) added, 26.50, tax 1.86 and 28.36 on the cart, the kitchen ticket and at the cloud. */
	@Test
	public void orderWithAHeldLineShowsItsSubtotalToTheCent() throws Exception {
		PaymentJobsTest.Printer printer = new PaymentJobsTest.Printer();
		printerSetup(R.id.printer_enabled_1, R.id.printer_ip_1, printer.address()); // kitchen printer 1
		OrderActivity order = login("1234", OrderActivity.class);
		tap(order.menuGroupFragment, "Burgers");
		burgerWith(order, "Burger", "Bacon");
		touchCartLine(order, 0);
		tap(R.id.hold_cont_advanced_1);
		pick(0); // 5 minutes
		burgerWith(order, "Cheeseburger", "Lettuce");
		TextView subtotal = order.findViewById(R.id.cart_sub);
		TextView tax = order.findViewById(R.id.cart_tax);
		TextView total = order.findViewById(R.id.cart_total);
		inSight(subtotal);
		inSight(tax);
		inSight(total);
		assertEquals(MobileUtils.getFormated2DDecimal(19.50), subtotal.getText().toString());
		assertEquals(MobileUtils.getFormated2DDecimal(20.87), total.getText().toString());
		touchCartLine(order, 0);
		press(R.string.layout_op_remove_item);
		burgerWith(order, "Burger", "Lettuce");
		burgerWith(order, "Burger", "Lettuce"); // Cheeseburger 9.50, Burger 8.50, Burger 8.50: tax 1.855, a half cent up
		assertEquals(MobileUtils.getFormated2DDecimal(26.50), subtotal.getText().toString());
		assertEquals(MobileUtils.getFormated2DDecimal(1.86), tax.getText().toString());
		assertEquals(MobileUtils.getFormated2DDecimal(28.36), total.getText().toString());
		assertEquals(28.36, send(order).getSettleAmount(), 0.001);
		String ticket = printer.received();
		assertTrue(ticket, ticket.contains("$26.50") && ticket.contains("$28.36"));
	}

	/** A long press on the order screen's order button offers the store's categories; picks one (0 Food, 1 Drinks). */
	static void category(OrderActivity order, int row) {
		View orderButton = order.findViewById(R.id.main_order);
		inSight(orderButton);
		orderButton.performLongClick();
		idle();
		pick(row);
	}

	/** A long press on the order button offers the categories; Drinks shows its own groups only. */
	@Test
	public void chosenCategoryShowsItsGroups() {
		OrderActivity order = login("1234", OrderActivity.class);
		category(order, 1); // Drinks
		GridView groups = order.menuGroupFragment.getView().findViewById(R.id.menu_item_scroll);
		cell(groups, "Soft Drinks");
		for (int i = 0; i < groups.getAdapter().getCount(); i++) {
			assertTrue(!shows(groups.getAdapter().getView(i, null, groups), "Burgers"));
		}
	}

	/** The order screen's menu: an item button with no font size of its own shows its name at the button's own size. */
	@Test
	public void itemButtonShowsItsName() {
		OrderActivity order = login("1234", OrderActivity.class);
		tap(order.menuGroupFragment, "Burgers");
		GridView items = order.menuGroupFragment.currentMenuListFragment.getView().findViewById(R.id.menu_item_scroll);
		int i = cell(items, "Burger");
		TextView label = shown(items, i).findViewById(i);
		cellInSight(label);
		assertEquals("Burger", label.getText().toString());
		assertTrue("the name is drawn at no size", label.getTextSize() > 0);
	}

	/** An item the back office sells by weight asks for its weight when ordered, once the station's menu sync brought the flag down. */
	@Test
	public void itemSoldByWeightAsksForItsWeight() {
		org.robolectric.android.controller.ActivityController<LicenseActivity> host = org.robolectric.Robolectric.buildActivity(LicenseActivity.class).setup();
		com.calnono.pos.cloud.services.CloudMenuItemWSBean fries = // the item the order screen shows first
				com.calnono.pos.cloud.database.SQLDatabaseHelper.getHelper(host.get()).getMenuItemsByGroupCD(2, 1, false).get(0);
		fries.setPosIsPromptForWeight(true); // as the owner marks it in the back office
		WebServiceConnector.getWebServiceConnectorManagement(true).processAddUpdateMenuItemFromPOS(fries, null, null);
		new StationSyncUtil(host.get()).syncMenuAndSettingTask(true);
		idle();
		host.pause().stop().destroy();
		com.calnono.pos.cloud.database.SQLDatabaseHelper.getHelper(host.get()).getWritableDatabase().execSQL(
				"UPDATE systemattributes SET IsLicenseValid = ?", new Object[] {1}); // the stand-in's sync answers withdrew it, as in seedStation
		org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		OrderActivity order = login("1234", OrderActivity.class);
		OrderJobsTest.tapFirstItem(order);
		assertTrue(texts(dialog().getWindow().getDecorView()).contains(order.getString(R.string.order_choose_weight)));
	}

	@Test
	public void removedLineLeavesNothingToSend() {
		OrderActivity order = login("1234", OrderActivity.class);
		OrderJobsTest.tapFirstItem(order);
		touchCartLine(order, 0);
		press(R.string.layout_op_remove_item);
		assertEquals(0, ApplicationSession.getInstance().getCartContentsRemoveNulls().size());
		assertEquals(View.VISIBLE, order.findViewById(R.id.order_submitbtn_disabled).getVisibility());
	}

	@Test
	public void searchFindsTheItemToOrder() {
		OrderActivity order = login("1234", OrderActivity.class);
		press(order.findViewById(R.id.main_menupanel), R.string.layout_op_search);
		((EditText) order.findViewById(R.id.menu_search)).setText("chees");
		press(order.findViewById(R.id.menu_searchpanel), R.string.layout_op_search);
		tap(order.menuGroupFragment.currentMenuListFragment, "Cheeseburger");
		assertEquals(MenuModifierActivity.class.getName(), nextScreen().getComponent().getClassName());
	}

	/** Quick cash at a home station with an open drawer: the order is sent with its cash payment. */
	@Test
	public void quickCashSaleIsSentPaid() {
		StationSetupJobsTest.mode(0);
		OrderActivity order = BankJobsTest.quickOrder(BankJobsTest.openDrawer(login("1234", HomeActivity.class), 5));
		OrderJobsTest.tapFirstItem(order);
		later(2);
		click(order, R.id.main_quickcash);
		tap(R.id.cash_estimate1); // the exact amount
		long transCode = ApplicationSession.getInstance().getCloudCartOrderHeaderBean().getTransCode();
		CloudCartOrderHeaderWSBean kept = WebServiceConnector.getWebServiceConnector(order).recallOrder(transCode, null);
		assertTrue(transCode > 0);
		assertEquals(0, kept.getCurrentTotalDue(), 0.001);
	}

	/** Sending the order prints its kitchen ticket on the item's kitchen printer; the sent notice reports no printer problem. */
	@Test
	public void sentOrderPrintsTheKitchenTicket() throws Exception {
		PaymentJobsTest.Printer printer = new PaymentJobsTest.Printer();
		printerSetup(R.id.printer_enabled_1, R.id.printer_ip_1, printer.address()); // kitchen printer 1
		OrderJobsTest.submitOneItem(login("1234", OrderActivity.class));
		String ticket = printer.received();
		assertTrue(ticket.contains("Fries"));
		assertFalse(dialog().findViewById(R.id.changedue_printererr).isShown());
	}

	@Test
	public void orderNoteIsSentWithTheOrder() {
		OrderActivity order = login("1234", OrderActivity.class);
		OrderJobsTest.tapFirstItem(order);
		press(order.getWindow().getDecorView(), R.string.layout_order_note);
		((EditText) dialog().findViewById(R.id.menuitemnote_dialog)).setText("no salt");
		tap(R.id.dialog_okbutton);
		assertEquals("no salt", send(order).getOrderNote());
	}

	/** The scanner's key burst for a barcode with a leading zero (the store's Cola, 049000050103) starts a quick order with the item. */
	@Test
	public void scannedBarcodeWithALeadingZeroOrdersTheItem() {
		HomeActivity home = CustomerJobsTest.home();
		android.view.InputDevice scanner = org.robolectric.shadows.ShadowInputDevice.makeInputDeviceNamed("Barcode Scanner");
		for (char c : "049000050103\n".toCharArray()) {
			android.view.KeyEvent key = new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, c == '\n' ? android.view.KeyEvent.KEYCODE_ENTER : android.view.KeyEvent.KEYCODE_0 + c - '0');
			org.robolectric.Shadows.shadowOf(key).setDevice(scanner);
			home.dispatchKeyEvent(key);
		}
		android.content.Intent[] next = new android.content.Intent[1];
		waitFor("the scan to open the order", () -> (next[0] = nextScreen()) != null);
		assertEquals(OrderActivity.class.getName(), next[0].getComponent().getClassName());
		launch(OrderActivity.class, next[0]);
		waitFor("the scanned item in the cart", () -> ApplicationSession.getInstance().getCartContentsRemoveNulls().size() == 1);
		assertEquals("Cola", ApplicationSession.getInstance().getCartContentsRemoveNulls().get(0).getCartBean().getMenuItemName());
	}

	/**
	 * A sent order given 20% off while settling is reopened; the owner's two stackable coupons (the staff meal, open to any
	 * guest, and one like it) are given there: the first replaces the 20% (which stays listed, removed), the second stacks on it.
	 */
	@Test
	public void secondStackableCouponStacksOnTheReopenedOrder() {
		SettleActivity settle = PaymentJobsTest.settleOneItem();
		CloudCartOrderHeaderWSBean sent = PaymentJobsTest.kept(settle);
		clickHandler(settle, "processDiscount");
		click(settle, R.id.discount_all);
		pick(1); // percent
		code("20");
		CustomerJobsTest.text("Regular guest");
		closeAllDialogs();
		android.database.sqlite.SQLiteDatabase db = com.calnono.pos.cloud.database.SQLDatabaseHelper.getHelper(settle).getWritableDatabase();
		db.execSQL("UPDATE couponheader SET Stackable = ?, POSIsEmployeeOnlyDiscount = ?", new Object[] {1, 0});
		for (String table : new String[] {"couponheader", "couponquals"}) { // the second coupon, code 2
			db.execSQL("CREATE TEMP TABLE c AS SELECT * FROM " + table);
			db.execSQL("UPDATE c SET CouponHeaderCD = ?" + (table.equals("couponquals") ? ", CouponQualsCD = 2" : ""), new Object[] {2});
			db.execSQL("INSERT INTO " + table + " SELECT * FROM c");
			db.execSQL("DROP TABLE c");
		}
		RecallJobsTest.tapInRow(RecallJobsTest.recallByTicket(sent), sent.getTransCode(), R.id.recall_editorder);
		OrderActivity order = follow(OrderActivity.class);
		for (int coupon = 0; coupon < 2; coupon++) {
			press(order.getWindow().getDecorView(), R.string.layout_op_more_options);
			pick(0); // discount
			click(order, R.id.discount_custom);
			tapIn(shown((ListView) order.findViewById(R.id.discount_available), coupon), R.id.discount_add);
			if (coupon == 0) {
				tap(R.id.dialog_yesbutton); // the 20% is removed
			}
		}
		assertEquals(2, ApplicationSession.getInstance().getCloudCartOrderHeaderBean().getNumberOfNonDeletedDiscounts());
	}
}
