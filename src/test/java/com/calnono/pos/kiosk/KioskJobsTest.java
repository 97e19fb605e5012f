package com.calnono.pos.kiosk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.BatteryManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.Spinner;

import com.calnono.pos.cloud.services.CloudCartOrderHeaderWSBean;
import com.calnono.pos.cloud.services.CloudMenuItemWSBean;
import com.calnono.pos.cloud.services.WebServiceConnector;
import com.calnono.pos.cloud.utils.ApplicationSession;

import com.calnono.pos.cloud.utils.KioskDualScreenSession;
import com.calnono.pos.cloud.utils.MobileCheckbookUtils;
import com.calnono.pos.cloud.database.SQLDatabaseHelper;
import com.calnono.pos.cloudstandin.CloudStandIn;
import com.calnono.pos.handheld.LicenseActivity;
import com.calnono.pos.handheld.LicensedStation;
import com.calnono.pos.handheld.LoginActivity;
import com.calnono.pos.handheld.R;
import com.calnono.pos.handheld.StationKioskDualScreenActivity;
import com.calnono.pos.handheld.StationSetupActivity;


import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The self-order kiosk. */
public class KioskJobsTest extends LicensedStation {

	/**
	 * The manager's kiosk setup (the launcher's station tile, the manager's code, kiosk setup): kiosk mode ticked and
	 * whatever else the given settings tap there, saved; then the station tile's "Start in Kiosk Mode" opens the kiosk home.
	 */
	static KioskHomeActivity openKiosk(java.util.function.Consumer<StationKioskDualScreenActivity> settings) throws Exception {
		click(launch(LoginActivity.class, null), R.id.tile_stationconfig_btn);
		code("1234");
		clickHandler(follow(StationSetupActivity.class), "processKioskSetup");
		StationKioskDualScreenActivity setup = follow(StationKioskDualScreenActivity.class);
		tick(setup, R.id.kiosk_enable_kiosk);
		settings.accept(setup);
		clickHandler(setup, "saveKioskDualSettings");
		assertTrue(setup.isFinishing());
		click(launch(LoginActivity.class, null), R.id.tile_stationconfig_btn); // with kiosk mode on, the tile offers the kiosk
		pick(1); // Start in Kiosk Mode
		return follow(KioskHomeActivity.class);
	}

	static KioskHomeActivity openKiosk() throws Exception {
		return openKiosk(setup -> { });
	}

	/** Ticks a checkbox in sight on the screen, unless it is ticked already. */
	static void tick(android.app.Activity a, int id) {
		CheckBox box = a.findViewById(id);
		inSight(box);
		if (!box.isChecked()) {
			click(a, id);
		}
		assertTrue(box.isChecked());
	}

	/** Chooses the row of a spinner in sight that shows the given text. */
	static void choose(android.app.Activity a, int id, String row) {
		Spinner spinner = a.findViewById(id);
		inSight(spinner);
		StringBuilder rows = new StringBuilder();
		for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
			if (row.equals(String.valueOf(spinner.getAdapter().getItem(i)))) {
				spinner.setSelection(i);
				idle();
				return;
			}
			rows.append(" | ").append(spinner.getAdapter().getItem(i));
		}
		throw new AssertionError("no row " + row + " on the spinner:" + rows);
	}

	/** From the kiosk home, a touch offers the store's menus (mains, starters, beverages); the one chosen (a button id) opens its groups. */
	static KioskMenuGroupsActivity menu(int choice) throws Exception {
		return menu(choice, setup -> { });
	}

	/** The same, with the kiosk settings the manager also set at kiosk setup. */
	static KioskMenuGroupsActivity menu(int choice, java.util.function.Consumer<StationKioskDualScreenActivity> settings) throws Exception {
		click(openKiosk(settings), R.id.kioskmenu_btn);
		tap(choice);
		return follow(KioskMenuGroupsActivity.class);
	}

	/** The kiosk starts on its home screen; a touch offers the menus, and the beverages show their groups only. */
	@Test
	public void touchToStartShowsTheMenuGroups() throws Exception {
		KioskMenuGroupsActivity groups = menu(R.id.kiosk_menu_beverages);
		GridView grid = groups.findViewById(R.id.kiosk_grid_scroll);
		assertEquals(1, grid.getAdapter().getCount()); // Soft Drinks
	}

	/** Taps a cell of the screen's grid as a customer would. */
	static void tapCell(android.app.Activity a, int position) throws Exception {
		GridView grid = a.findViewById(R.id.kiosk_grid_scroll);
		View cell = grid.getChildAt(position - grid.getFirstVisiblePosition());
		inSight(cell);
		grid.performItemClick(cell, position, grid.getAdapter().getItemId(position));
		idle();
	}

	/** Presses the keys of a keypad dialog: digit ids first, then the dialog's button. */
	static void keys(String digits, int done) throws Exception {
		int[] keys = {R.id.dialog_0_button, R.id.dialog_1_button, R.id.dialog_2_button, R.id.dialog_3_button, R.id.dialog_4_button,
				R.id.dialog_5_button, R.id.dialog_6_button, R.id.dialog_7_button, R.id.dialog_8_button, R.id.dialog_9_button};
		for (char c : digits.toCharArray()) {
			tap(keys[c - '0']);
		}
		tap(done);
	}

	/** Choose a group and an item, check out, give a phone number and name, pay at the cashier, the receipt by text. */
	@Test
	public void orderAndPayAtCashierIsKeptByTheCloud() throws Exception {
		tapCell(menu(R.id.kiosk_menu_beverages), 0);
		KioskMenuItemsActivity items = follow(KioskMenuItemsActivity.class);
		assertEquals("Soft Drinks", items.getIntent().getStringExtra("menugroupname"));
		tapCell(items, 0); // Cola: no modifiers, straight into the cart
		assertEquals(1, ApplicationSession.getInstance().getTotalItemsInKioskCart());
		click(items, R.id.kioskcheckout_btn);
		KioskMenuItemsActivity suggested = follow(KioskMenuItemsActivity.class); // the store suggests fries with a cola before checking out
		assertEquals(KioskMenuItemsActivity.KIOSK_GROUPCD_SUGGESTIONS, suggested.getIntent().getIntExtra("menugroupcd", 0));
		click(suggested, R.id.kioskcheckout_btn);
		KioskCheckbookActivity checkout = follow(KioskCheckbookActivity.class);
		assertEquals("Total Due: 2.14", word(checkout.findViewById(R.id.cart_total))); // the Cola's 2.00 and its tax
		click(checkout, R.id.kiosk_submitorder);
		keys("5550123456", R.id.dialog_ok_button);
		for (int key : new int[] {R.id.dialog_a_button, R.id.dialog_n_button, R.id.dialog_n_button, R.id.dialog_done}) {
			tap(key); // the name to call out
		}
		click(checkout, R.id.kiosk_cashcontainer); // pay at the cashier, no tip
		tap(R.id.notip);
		CloudCartOrderHeaderWSBean sent = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
		assertTrue(sent.getTransCode() > 0);
		CloudCartOrderHeaderWSBean kept = WebServiceConnector.getWebServiceConnector(checkout).recallOrder(sent.getTransCode(), null);
		assertEquals("Cola", kept.getMenuItems().get(0).getMenuItemName());
		assertEquals("ANN", kept.getGuestName());
		// the receipt options follow once "Success" has shown for two seconds (a timer of the screen)
		waitFor("the receipt options", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.kiosk_receipt_text) != null);
		tap(R.id.kiosk_receipt_text);
		tap(R.id.dialog_ok_button); // to the number given at checkout
		waitFor("the receipt texted", () -> String.valueOf(CloudStandIn.kept("messages")).contains("<to>5550123456</to>"));
	}

	/** The kiosk screens keep the licence gate: without a valid licence the kiosk home hands over to the licence screen. */
	@Test
	public void kioskHomeRefusesAnUnlicensedStation() throws Exception {
		openKiosk();
		SQLDatabaseHelper.getHelper(null).getWritableDatabase().execSQL("UPDATE systemattributes SET IsLicenseValid = ?", new Object[] {0});
		KioskHomeActivity home = launch(KioskHomeActivity.class, null);
		assertTrue(home.isFinishing());
		follow(LicenseActivity.class);
	}

	/** The battery as the system reports it. */
	static void battery(int percent, int plugged) throws Exception {
		Intent status = new Intent(Intent.ACTION_BATTERY_CHANGED);
		status.putExtra(BatteryManager.EXTRA_LEVEL, percent);
		status.putExtra(BatteryManager.EXTRA_PLUGGED, plugged);
		RuntimeEnvironment.getApplication().sendStickyBroadcast(status);
		idle();
	}

	/** An unplugged kiosk at 15 % or less shows the low-battery screen; plugged in again, it returns home. */
	@Test
	public void lowBatteryScreenUntilPluggedIn() throws Exception {
		openKiosk();
		battery(10, 0);
		follow(KioskBatteryController.class);
		battery(10, BatteryManager.BATTERY_PLUGGED_AC);
		follow(KioskHomeActivity.class);
	}

	/** From the mains' groups, the first group's Burger (it has toppings) opens its detail screen; Order Now shows its toppings. */
	static KioskMenuDetailsModifierActivity burgerToppings(KioskMenuGroupsActivity mains) throws Exception {
		tapCell(mains, 0);
		tapCell(follow(KioskMenuItemsActivity.class), 0); // Burger
		KioskMenuDetailsModifierActivity details = follow(KioskMenuDetailsModifierActivity.class);
		click(details, R.id.kiosk_sizeopt4); // Order Now: its toppings
		return details;
	}

	/** A burger (it has toppings) opens its detail screen instead of going straight into the cart; its quantity set to two, it goes in twice. */
	@Test
	public void customisedItemGoesIntoTheCart() throws Exception {
		KioskMenuDetailsModifierActivity details = burgerToppings(menu(R.id.kiosk_menu_mains));
		click(details, R.id.kiosk_modifiergroup_quantity);
		click(details, R.id.kiosk_addtocart_cont2);
		assertEquals(2, ApplicationSession.getInstance().getTotalItemsInKioskCart());
		assertEquals("Burger", ApplicationSession.getInstance().getCartContentsRemoveNulls().get(0).getCartBean().getMenuItemName());
	}

	/** Taps a choice in sight in a modifier group's grid of the item's detail screen. */
	static void tapChoice(GridView choices, int position) {
		View choice = choices.getChildAt(position);
		inSight(choice);
		choices.performItemClick(choice, position, 0);
		idle();
	}

	/** On a portrait kiosk the toppings grid fills the space left to it, and a topping tapped there goes with the item. */
	@Test
	@Config(qualifiers = "w600dp-h1024dp-port-mdpi")
	public void portraitKioskAddsATopping() throws Exception {
		KioskMenuDetailsModifierActivity details = burgerToppings(menu(R.id.kiosk_menu_mains));
		GridView toppings = details.findViewById(R.id.modifier_group1).findViewById(R.id.modifier_items);
		tapChoice(toppings, 1); // Bacon
		click(details, R.id.kiosk_addtocart_cont2);
		CloudMenuItemWSBean burger = ApplicationSession.getInstance().getCartContentsRemoveNulls().get(0);
		assertEquals("Bacon", MobileCheckbookUtils.getWebServiceModifiers(burger).get(0).getModifierName());
	}

	/** Cheese, a topping with choices of its own, taken at a weight (the store offers extra cheese) opens those choices next; the one picked goes with the item. */
	@Test
	@Config(qualifiers = "w600dp-h1024dp-port-mdpi")
	public void toppingTakenAtAWeightOpensItsOwnChoices() throws Exception {
		KioskMenuGroupsActivity groups = menu(R.id.kiosk_menu_mains);
		SQLDatabaseHelper.getHelper(null).getWritableDatabase().execSQL("UPDATE modifieritem SET AllowXtraModifier = ? WHERE ModifierItemCD = ?", new Object[] {1, 3}); // Cheese
		KioskMenuDetailsModifierActivity details = burgerToppings(groups);
		GridView choices = details.findViewById(R.id.modifier_group1).findViewById(R.id.modifier_items);
		tapChoice(choices, 2); // Cheese
		click(details, R.id.kiosk_modweight_normal);
		assertEquals("Which cheese?", word(details.findViewById(R.id.modifier_group1).findViewById(R.id.kiosk_modifier_item_descr)));
		tapChoice(choices, 0); // Cheddar, the one choice: back to the toppings
		click(details, R.id.kiosk_addtocart_cont2);
		CloudMenuItemWSBean burger = ApplicationSession.getInstance().getCartContentsRemoveNulls().get(0);
		java.util.List<String> sent = new java.util.ArrayList<>();
		for (com.calnono.pos.cloud.services.CloudCartModifierItemWSBean m : MobileCheckbookUtils.getWebServiceModifiers(burger)) {
			sent.add(m.getModifierName());
		}
		assertEquals("[Cheese, Cheddar]", sent.toString());
	}

	/** On a kiosk that takes cards at the store's PAX terminal, a Cola to the checkout, sent with a phone number and name: the payment choice is next. */
	static KioskCheckbookActivity colaSentForCardPayment() throws Exception {
		SQLDatabaseHelper.getHelper(null).getWritableDatabase().execSQL("UPDATE systemattributes SET PaymentDriverCD = ?", new Object[] {3}); // the store's PAX terminal
		com.pax.poslink.PosLink.presentCard("4111111111111111", "1230");
		tapCell(menu(R.id.kiosk_menu_beverages, setup -> tick(setup, R.id.kiosk_payment_cc)), 0); // the kiosk takes cards
		KioskMenuItemsActivity items = follow(KioskMenuItemsActivity.class);
		tapCell(items, 0); // Cola
		click(items, R.id.kioskcheckout_btn);
		click(follow(KioskMenuItemsActivity.class), R.id.kioskcheckout_btn); // past the suggestions
		KioskCheckbookActivity checkout = follow(KioskCheckbookActivity.class);
		click(checkout, R.id.kiosk_submitorder);
		keys("5550123456", R.id.dialog_ok_button);
		for (int key : new int[] {R.id.dialog_a_button, R.id.dialog_n_button, R.id.dialog_n_button, R.id.dialog_done}) {
			tap(key);
		}
		return checkout;
	}

	/** Paid by card on the kiosk's terminal, the customer signs and picks the 18 % tip, which the cloud keeps on the payment. */
	@Test
	public void cardTipAndSignatureAreKeptByTheCloud() throws Exception {
		KioskCheckbookActivity checkout = colaSentForCardPayment();
		click(checkout, R.id.kiosk_cccontainer);
		waitFor("the signature pad", () -> dialog().findViewById(R.id.signature_view) != null);
		View pad = dialog().findViewById(R.id.signature_view);
		pad.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 5, 5, 0));
		pad.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 10, android.view.MotionEvent.ACTION_MOVE, 40, 20, 0));
		pad.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 20, android.view.MotionEvent.ACTION_UP, 40, 20, 0));
		tap(R.id.tip_estimate2); // 18 %
		tap(R.id.tip_confirm);
		long transCode = ApplicationSession.getInstance().getCloudCartOrderHeaderBean().getTransCode();
		waitFor("the tip at the cloud", () -> WebServiceConnector.getWebServiceConnector(checkout).recallOrder(transCode, null).getPayments().get(0).getCcGratuity() > 0);
		CloudCartOrderHeaderWSBean kept = WebServiceConnector.getWebServiceConnector(checkout).recallOrder(transCode, null);
		assertEquals(kept.getSettleAmount() * 0.18, kept.getPayments().get(0).getCcGratuity(), 0.01);
	}

	/**
	 * The customer cancels the card payment while the terminal waits for the card, then pays by card again; the
	 * second payment, approved, sends the order with it (the signature pad follows).
	 */
	@Test
	public void cardPaymentAfterACancelledOneSendsTheOrder() throws Exception {
		KioskCheckbookActivity checkout = colaSentForCardPayment();
		java.util.List<Runnable> waiting = new java.util.ArrayList<>();
		ShadowPausedAsyncTask.overrideExecutor(waiting::add); // a real terminal waits for the card
		click(checkout, R.id.kiosk_cccontainer);
		waiting.remove(0).run(); // the cloud's pre-check
		idle();
		assertEquals(1, waiting.size()); // the terminal's sale, waiting for the card
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		android.app.Dialog payments = dialog();
		tap(R.id.kiosk_cancel);
		waitFor("the payment cancelled", () -> !payments.isShowing()); // the cancelled sale is never approved
		click(checkout, R.id.kiosk_submitorder); // and again: the number and the name are kept
		tap(R.id.dialog_ok_button);
		tap(R.id.dialog_done);
		click(checkout, R.id.kiosk_cccontainer);
		waitFor("the signature pad", () -> dialog().findViewById(R.id.signature_view) != null);
		assertTrue(ApplicationSession.getInstance().getCloudCartOrderHeaderBean().getTransCode() > 0);
	}

	/** While the kiosk home is the current screen the kiosk's look is synced from the cloud and its images downloaded; the next visit shows its banner. */
	@Test
	public void kioskHomeSyncsTheKioskLook() throws Exception {
		KioskHomeActivity home = openKiosk();
		waitFor("the kiosk logo", () -> com.calnono.pos.cloud.image.FileSystemImageLoader.getInstance().retrieveImageFromFileSystem("kiosklogo.png", home, false) != null);
		launch(LoginActivity.class, null);
		android.widget.TextView banner = follow(KioskHomeActivity.class).findViewById(R.id.kioskhome_banner);
		assertEquals("Touch to order", banner.getText().toString());
	}

	/** With the kiosk linked to table T1 and an order open there, the open-bill sign shows on the kiosk home, and the next visit of the home restores it at once. */
	@Test
	public void openBillOfTheLinkedTableShowsOnTheKioskHome() throws Exception {
		CloudCartOrderHeaderWSBean order = new CloudCartOrderHeaderWSBean(); // a POS station's open order at T1
		order.setOrderType(3);
		order.setTableCD(1);
		order.setMenuItems(new com.calnono.pos.cloud.services.VectorCloudCartMenuItemWSBean());
		KioskHomeActivity home = openKiosk(setup -> choose(setup, R.id.kiosk_linked_table, "Table T1")); // the kiosk setting
		assertEquals(1, KioskDualScreenSession.getDualKioskDetailsBean().kioskLinkedDineInTable);
		WebServiceConnector.getWebServiceConnector(home).processCartSubmission(order, null);
		watchTable();
		waitFor("the open-bill sign", () -> home.findViewById(R.id.kiosk_notification_openbill).getVisibility() == View.VISIBLE);
		launch(LoginActivity.class, null);
		assertEquals(View.VISIBLE, follow(KioskHomeActivity.class).findViewById(R.id.kiosk_notification_openbill).getVisibility());
	}

	/** The service the kiosk home started to watch its linked table, started as the system does (its first look after 5 s). */
	static void watchTable() {
		Intent watch;
		do {
			watch = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		} while (!watch.getComponent().getClassName().endsWith("KioskCheckOccupiedTableService"));
		org.robolectric.Robolectric.buildService(com.calnono.pos.cloud.app.services.KioskCheckOccupiedTableService.class, watch).create().startCommand(0, 1);
	}

	/**
	 * A kiosk at table T2 sends its order to the kitchen; back home, the kiosk takes up the table's open order, the
	 * menu shows the open-bill sign, and the checkout offers Pay, which calls the staff for the check.
	 */
	@Test
	public void payAtTheLinkedTableCallsTheStaffForTheCheck() throws Exception {
		tapCell(menu(R.id.kiosk_menu_beverages, setup -> choose(setup, R.id.kiosk_linked_table, "Table T2")), 0);
		KioskMenuItemsActivity items = follow(KioskMenuItemsActivity.class);
		tapCell(items, 0); // Cola
		click(items, R.id.kioskcheckout_btn);
		click(follow(KioskMenuItemsActivity.class), R.id.kioskcheckout_btn); // past the suggestions
		click(follow(KioskCheckbookActivity.class), R.id.kiosk_submitorder); // at a table: sent at once, paid later
		waitFor("the receipt options", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.kiosk_receiptcancel) != null);
		tap(R.id.kiosk_receiptcancel);
		KioskHomeActivity home = follow(KioskHomeActivity.class);
		watchTable();
		waitFor("the open-bill sign", () -> home.findViewById(R.id.kiosk_notification_openbill).getVisibility() == View.VISIBLE);
		click(home, R.id.kioskmenu_btn);
		tap(R.id.kiosk_menu_beverages);
		KioskMenuGroupsActivity groups = follow(KioskMenuGroupsActivity.class);
		inSight(groups.findViewById(R.id.kiosk_notification_openbill));
		click(groups, R.id.kioskcheckout_btn);
		KioskCheckbookActivity checkout = follow(KioskCheckbookActivity.class);
		click(checkout, R.id.kiosk_paymentrequest); // Pay
		click(checkout, R.id.kiosk_cashcontainer); // at the cashier: the staff bring the check
		tap(R.id.notip);
		waitFor("the receipt options", () -> ShadowDialog.getLatestDialog().findViewById(R.id.kiosk_receiptcancel) != null);
		tap(R.id.kiosk_receiptcancel);
		inSight(follow(KioskHomeActivity.class).findViewById(R.id.kiosk_notification_alertserver)); // the staff are called for the check
	}

	/** With the kiosk timeout set to 15 s at kiosk setup, an idle customer on the menu is asked whether to go on; answering no returns the kiosk home. */
	@Test
	public void idleKioskAsksThenReturnsHome() throws Exception {
		KioskMenuGroupsActivity groups = menu(R.id.kiosk_menu_beverages, setup -> choose(setup, R.id.kiosk_timeout, "15 seconds"));
		java.lang.reflect.Field startUp = com.calnono.pos.cloud.application.OEZCloudPOSApplication.class.getDeclaredField("timer");
		startUp.setAccessible(true); // the Application's timers set 40 s after its start restart the idle clock once
		waitFor("the Application's start-up timers", () -> { try { return startUp.get(RuntimeEnvironment.getApplication()) != null; } catch (Exception e) { throw new AssertionError(e); } });
		waitFor("the inactivity prompt", () -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
				&& org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing()
				&& org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.kiosk_question) != null
				&& ((android.widget.TextView) org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.kiosk_question)).getText().toString().equals(groups.getString(R.string.kiosk_inactive)));
		tap(R.id.kiosk_cancel); // no
		follow(KioskHomeActivity.class);
	}

	/** The kiosk's question shown last, or "" when none is showing. */
	static String question() {
		android.app.Dialog d = ShadowDialog.getLatestDialog();
		android.widget.TextView q = d == null || !d.isShowing() ? null : d.findViewById(R.id.kiosk_question);
		return q == null ? "" : q.getText().toString();
	}

	/** A customer with a Cola in the cart answers no to "Are you still there?", then keeps the order; idle again, the kiosk asks again. */
	@Test
	public void idleKioskAsksAgainAfterTheOrderIsKept() throws Exception {
		tapCell(menu(R.id.kiosk_menu_beverages, setup -> choose(setup, R.id.kiosk_timeout, "15 seconds")), 0);
		KioskMenuItemsActivity items = follow(KioskMenuItemsActivity.class);
		tapCell(items, 0); // Cola
		waitFor("the Application's start-up timers", () -> { try { return field(com.calnono.pos.cloud.application.OEZCloudPOSApplication.class, "timer").get(RuntimeEnvironment.getApplication()) != null; } catch (Exception e) { throw new AssertionError(e); } });
		waitFor("the inactivity prompt", () -> question().equals(items.getString(R.string.kiosk_inactive)));
		tap(R.id.kiosk_cancel); // no
		assertEquals(items.getString(R.string.kiosk_cancel_order), question());
		tap(R.id.kiosk_cancel); // no: the order is kept
		waitFor("the inactivity prompt again", () -> question().equals(items.getString(R.string.kiosk_inactive)));
	}
}
