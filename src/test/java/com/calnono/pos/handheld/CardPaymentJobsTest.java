package com.calnono.pos.handheld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.calnono.pos.cloud.database.SQLDatabaseHelper;
import com.calnono.pos.cloud.services.CloudCartOrderHeaderWSBean;
import com.calnono.pos.cloud.services.CloudRegisterDrawerBean;
import com.calnono.pos.cloud.services.PaymentsBean;
import com.calnono.pos.cloud.services.WebServiceConnector;
import com.calnono.pos.cloud.utils.ApplicationSession;
import com.calnono.pos.cloud.utils.StationConfigSession;
import com.calnono.pos.cloudstandin.CloudStandIn;
import com.pax.poslink.PosLink;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** Card payment on the PAX terminal, gift card, house account, store credit, discounts. */
public class CardPaymentJobsTest extends LicensedStation {

	@After
	public void closeDialogs() {
		OrderingJobsTest.closeAllDialogs();
	}

	/** The store's payment driver (systemattributes, from the back office) and the station's card settings. */
	static void paxTerminal() {
		CloudStandIn.storeSetting("paymentDriverCD", 3);
		SQLDatabaseHelper.getHelper(RuntimeEnvironment.getApplication()).getWritableDatabase().execSQL(
				"UPDATE systemattributes SET PaymentDriverCD = ?", new Object[] {3});
		StationConfigSession.getStationDetailsBean().setCreditCardRequiresInput(false);
		StationConfigSession.persistStationBean();
	}

	/** Station setup, card setup: the signature prompt turned on, saved. */
	static void signaturePrompt() {
		StationSetupJobsTest.press(StationSetupJobsTest.openSetup(), R.string.layout_a_ccsetup);
		StationSetupCCActivity cc = follow(StationSetupCCActivity.class);
		StationSetupJobsTest.choose(cc, R.id.setup_cc_trancloudprompt_signature, 1); // yes
		click(cc, R.id.setup_conn_save);
		assertTrue(cc.isFinishing());
	}

	@Test
	public void cardOnThePaxTerminalSettlesTheOrder() {
		paxTerminal();
		PosLink.presentCard("4111111111111111", "1230");
		SettleActivity settle = PaymentJobsTest.settleOneItem();
		click(settle, R.id.settle_creditbtn1);
		CloudCartOrderHeaderWSBean kept = PaymentJobsTest.kept(settle);
		assertTrue(kept.isOrderSettled());
		assertEquals(0, kept.getCurrentTotalDue(), 0.001);
		assertEquals("1111", kept.getPayments().get(kept.getPayments().size() - 1).getCcLast4Digits());
	}

	/** At the shipped store (no terminal) the card button charges the card through the cloud gateway for the amount due. */
	@Test
	public void cardThroughTheCloudGatewaySettlesTheOrder() {
		SettleActivity settle = PaymentJobsTest.settleOneItem();
		double due = PaymentJobsTest.kept(settle).getCurrentTotalDue();
		click(settle, R.id.settle_creditbtn1);
		waitFor("the card payment", () -> PaymentJobsTest.kept(settle).isOrderSettled());
		CloudCartOrderHeaderWSBean kept = PaymentJobsTest.kept(settle);
		PaymentsBean card = kept.getPayments().get(kept.getPayments().size() - 1);
		assertTrue(card.isCreditCardPayment());
		assertEquals(due, card.getPaymentAmount(), 0.001);
	}

	/** On the cloud gateway with card entry required the card button opens the card dialog (its settings gear in the title, no keyed entry); Cancel leaves the order unpaid. */
	@Test
	public void cardDialogWaitsForTheCardAndCancels() {
		StationConfigSession.getStationDetailsBean().setCreditCardRequiresInput(true);
		StationConfigSession.persistStationBean();
		SettleActivity settle = PaymentJobsTest.settleOneItem();
		click(settle, R.id.settle_creditbtn); // with card entry required, the card button that asks for the card
		assertTrue(dialog().isShowing());
		assertTrue(dialog().findViewById(R.id.dialog_ccicon).isShown());
		assertFalse(dialog().findViewById(R.id.cc_dialog_ccnumber_enter).isShown()); // no keyed entry here: no card-number control
		tap(R.id.ccdialog_cancel);
		assertFalse(PaymentJobsTest.kept(settle).isOrderSettled());
	}

	/** The store's station profile whose cards require input, imported at station setup; a card swiped on Settle pays the order. */
	@Test
	public void cardSwipedAtACardReaderStationSettlesTheOrder() {
		StationSetupJobsTest.press(StationSetupJobsTest.openSetup(), R.string.layout_a_import_settings);
		tap(R.id.dialog_yesbutton);
		pick(1); // the cloud's "Counter with card reader" profile
		assertTrue(StationConfigSession.getStationDetailsBean().getCreditCardRequiresInput());
		SettleActivity settle = PaymentJobsTest.settleOneItem();
		settle.processKeyEventCallback("%B4012000033330026^RAY/KIM^2512101?;4012000033330026=2512101?", 0); // the swipe
		idle();
		waitFor("the card payment", () -> PaymentJobsTest.kept(settle).isOrderSettled());
		CloudCartOrderHeaderWSBean kept = PaymentJobsTest.kept(settle);
		assertEquals("0026", kept.getPayments().get(kept.getPayments().size() - 1).getCcLast4Digits());
	}

	/** A card keyed at Settle for the terminal is charged as the card keyed, not the one the terminal holds. */
	@Test
	public void keyedCardIsChargedOnThePaxTerminal() {
		paxTerminal();
		PosLink.presentCard("4111111111111111", "1230");
		SettleActivity settle = PaymentJobsTest.settleOneItem();
		click(settle, R.id.settle_cc_manual);
		click(settle, R.id.settle_creditbtn1);
		int[] keys = {R.id.dialog_0_button, R.id.dialog_1_button, R.id.dialog_2_button, R.id.dialog_3_button, R.id.dialog_4_button,
				R.id.dialog_5_button, R.id.dialog_6_button, R.id.dialog_7_button, R.id.dialog_8_button, R.id.dialog_9_button};
		for (String field : new String[] {"5454545454545454", "1230", "123", "62701"}) { // number, expiry, CVV, ZIP
			for (char c : field.toCharArray()) {
				CustomerJobsTest.press(keys[c - '0']);
			}
			CustomerJobsTest.press(R.id.dialog_ok_button);
		}
		CustomerJobsTest.press(R.id.done); // no tip
		CloudCartOrderHeaderWSBean kept = PaymentJobsTest.kept(settle);
		assertTrue(kept.isOrderSettled());
		assertEquals("5454", kept.getPayments().get(kept.getPayments().size() - 1).getCcLast4Digits());
	}

	/** The customer signs on the signature screen's pad, picks the first tip suggestion and confirms. */
	private static void signAndConfirmTheFirstTip(CreditCardSignatureSingleScreenActivity sign) {
		View pad = sign.findViewById(R.id.signature_view);
		pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
		pad.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 40, 20, 0));
		pad.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 40, 20, 0));
		click(sign, R.id.tip_estimate1);
		click(sign, R.id.tip_confirm);
	}

	/** With the station's signature prompt on, one item settled by card on the store's PAX terminal: the signature screen is next. */
	static SettleActivity cardPaidWithTheSignaturePrompt() {
		paxTerminal();
		signaturePrompt();
		PosLink.presentCard("4111111111111111", "1230");
		SettleActivity settle = PaymentJobsTest.settleOneItem();
		click(settle, R.id.settle_creditbtn1);
		return settle;
	}

	/** With the station's signature prompt on, the customer signs and picks the first tip suggestion. */
	@Test
	public void signedTipIsAdjustedOnTheCardPayment() {
		SettleActivity settle = cardPaidWithTheSignaturePrompt();
		CreditCardSignatureSingleScreenActivity sign = follow(CreditCardSignatureSingleScreenActivity.class);
		click(sign, R.id.tip_confirm); // not signed yet: the customer is asked to sign
		assertTrue(texts(dialog().getWindow().getDecorView()), texts(dialog().getWindow().getDecorView()).contains("Please sign"));
		tap(R.id.dialog_yesbutton);
		signAndConfirmTheFirstTip(sign);
		CloudCartOrderHeaderWSBean kept = PaymentJobsTest.kept(settle);
		PaymentsBean card = kept.getPayments().get(kept.getPayments().size() - 1);
		assertEquals(card.getPaymentAmount() * 0.15, card.getCcGratuity(), 0.01);
		CloudRegisterDrawerBean drawer = WebServiceConnector.getWebServiceConnector(sign).getPopulatedBankBean(StationConfigSession.getStationDetailsBean().getRegisterDrawerCode());
		assertEquals(card.getCcGratuity(), drawer.getTotalCCTips(), 0.001); // the drawer's card tips, paid out of its cash
		assertEquals(drawer.getStartingAmount() - card.getCcGratuity(), drawer.getCashExpected(), 0.001);
		click(sign, R.id.signature_textorder); // the receipt by text, to the number the guest keys in
		int[] keys = {R.id.dialog_5_button, R.id.dialog_5_button, R.id.dialog_5_button, R.id.dialog_2_button, R.id.dialog_2_button,
				R.id.dialog_2_button, R.id.dialog_3_button, R.id.dialog_3_button, R.id.dialog_3_button, R.id.dialog_3_button, R.id.dialog_ok_button};
		for (int key : keys) {
			click(sign, key);
		}
		waitFor("the receipt texted", () -> String.valueOf(CloudStandIn.kept("messages")).contains("<to>5552223333</to>")
				&& ApplicationSession.getInstance().getLoggedInEmployee() == null); // then the station logs out
		assertTrue(sign.isFinishing());
		ReflectionHelpers.callInstanceMethod(sign, "performDestroy"); // as the system ends a finished screen (its inactivity timer stops)
	}

	/** The guest who turns on the marketing opt-in with the texted receipt is sent to the cloud as opted in. */
	@Test
	public void textedReceiptKeepsTheGuestsMarketingOptIn() {
		cardPaidWithTheSignaturePrompt();
		CreditCardSignatureSingleScreenActivity sign = follow(CreditCardSignatureSingleScreenActivity.class);
		signAndConfirmTheFirstTip(sign);
		click(sign, R.id.signature_textorder);
		click(sign, R.id.text_marketing_optin); // the guest opts in
		int[] keys = {R.id.dialog_5_button, R.id.dialog_5_button, R.id.dialog_5_button, R.id.dialog_4_button, R.id.dialog_4_button,
				R.id.dialog_4_button, R.id.dialog_6_button, R.id.dialog_6_button, R.id.dialog_6_button, R.id.dialog_6_button, R.id.dialog_ok_button};
		for (int key : keys) {
			click(sign, key);
		}
		waitFor("the receipt texted", () -> String.valueOf(CloudStandIn.kept("messages")).contains("<to>5554446666</to>")
				&& ApplicationSession.getInstance().getLoggedInEmployee() == null);
		String sent = null;
		for (String m : CloudStandIn.kept("messages")) {
			sent = m.contains("<to>5554446666</to>") ? m : sent;
		}
		assertTrue(sent, sent.contains("<marketingOptIn>true</marketingOptIn>"));
		ReflectionHelpers.callInstanceMethod(sign, "performDestroy");
	}

	/** Kim Ray's delivery (the store keeps her card ending 4242) sent and settled from the dispatch list; her stored card is offered at once and picked. */
	static SettleActivity settleWithTheStoredCard() {
		clickHandler(CustomerJobsTest.home(), "processOrderPanelDeliveryAction");
		CustomerJobsTest.phone("5553334444"); // Kim Ray: a stored card ending 4242
		clickHandler(follow(CustomerActivity.class), "processNewOrder");
		OrderJobsTest.submitOneItem(follow(OrderActivity.class));
		DeliveryJobsTest.openRegister(); // the dispatch list's Settle shows only with the register open
		DeliveryActivity delivery = DeliveryJobsTest.dispatch();
		OrderingJobsTest.tapRow(delivery.findViewById(R.id.deliveryrecall_orderlist), 0); // the newest order is listed first
		clickHandler(delivery, "processSettleOrder");
		SettleActivity settle = follow(SettleActivity.class);
		ListView cards = (ListView) CustomerJobsTest.find(R.id.storecc_list); // offered at once
		assertNotNull("the settle screen shows through the card dialog", ((View) cards.getParent()).getBackground());
		OrderingJobsTest.tapRow(cards, 0);
		return settle;
	}

	/** The card the store keeps for a guest is offered at settle; deleted there, the cloud no longer keeps it. */
	@Test
	public void storedCardDeletedAtSettleIsGoneFromTheCloud() {
		SettleActivity settle = settleWithTheStoredCard();
		CustomerJobsTest.press(R.id.scdialog_deletebutton);
		waitFor("the card gone from the cloud", () -> WebServiceConnector.getWebServiceConnector(settle).getCustomerBean("5553334444", null).get(0).getCreditCardTokens().isEmpty());
	}

	/** The guest's stored card, used at settle without a tip, pays the order; the payment keeps the card's last four. */
	@Test
	public void storedCardPaysTheOrder() {
		SettleActivity settle = settleWithTheStoredCard();
		CustomerJobsTest.press(R.id.scdialog_usebutton);
		CustomerJobsTest.press(R.id.done); // no tip
		waitFor("the card payment", () -> PaymentJobsTest.kept(settle).isOrderSettled());
		CloudCartOrderHeaderWSBean kept = PaymentJobsTest.kept(settle);
		assertEquals("4242", kept.getPayments().get(kept.getPayments().size() - 1).getCcLast4Digits());
	}

	/** The store's gift card, keyed on the card dialog, pays the order. */
	@Test
	public void keyedGiftCardPaysTheOrder() {
		SettleActivity settle = PaymentJobsTest.settleOneItem();
		OrderingJobsTest.press(settle.findViewById(R.id.settle_main_container), R.string.layout_op_other_payments);
		click(settle, R.id.otherpyament_gift);
		tap(R.id.giftdialog_manualrequest);
		code("6000000000000901");
		CloudCartOrderHeaderWSBean kept = PaymentJobsTest.kept(settle);
		assertTrue(kept.isOrderSettled());
		assertEquals(1, kept.getGiftCardRedemptions().size());
	}

	/** The guest's store credit (the store has $20 on 555-123-4567) pays the order. */
	@Test
	public void storeCreditPaysTheOrder() {
		SettleActivity settle = PaymentJobsTest.settleOneItem();
		OrderingJobsTest.press(settle.findViewById(R.id.settle_main_container), R.string.layout_op_other_payments);
		click(settle, R.id.otherpayment_storecredit);
		CustomerJobsTest.phone("5551234567");
		ListView credits = (ListView) CustomerJobsTest.find(R.id.dialog_creditlist);
		inSight(credits.getChildAt(0));
		credits.performItemClick(credits.getChildAt(0), 0, 0);
		CustomerJobsTest.press(R.id.dialog_credituse);
		CloudCartOrderHeaderWSBean kept = PaymentJobsTest.kept(settle);
		assertTrue(kept.isOrderSettled());
		assertEquals(20 - kept.getSettleAmount(), WebServiceConnector.getWebServiceConnector(settle).getCustomerCredits("5551234567").get(0).balance, 0.001);
	}

	/** On the house accounts screen a new account's name and phone are given, then Next goes to its terms; returns the wizard. */
	static android.app.Dialog newHouseAccount(HouseAccountActivity accounts, String name, String phone) {
		click(accounts, R.id.houseacct_addnew);
		android.app.Dialog wizard = dialog();
		touch(wizard.findViewById(R.id.houseacct_namebtn));
		BankJobsTest.write(name);
		touch(wizard.findViewById(R.id.houseacct_phonebtn));
		tap(R.id.dialog_clear_button);
		code(phone);
		touch(wizard.findViewById(R.id.houseacct_next));
		return wizard;
	}

	/**
	 * The manager opens the house account "Acme Co" on the home screen's Customers tab (name, phone, then on the terms the
	 * credit limit: the first quick amount, $25, or none keyed), logs in again, opens the drawer and settles a quick order as
	 * PaymentJobsTest.settleOneItem does.
	 */
	static SettleActivity settleAfterOpeningHouseAccount(boolean withCredit) {
		StationSetupJobsTest.mode(0); // the station's other payments take house accounts as the store's station profile gives them
		HomeActivity home = login("1234", HomeActivity.class);
		click(home, R.id.main_customers);
		clickHandler(home, "processCustomerHouseAccount");
		HouseAccountActivity accounts = follow(HouseAccountActivity.class);
		android.app.Dialog wizard = newHouseAccount(accounts, "Acme Co", "5551230000");
		touch(wizard.findViewById(R.id.houseacct_creditlimitbtn));
		if (withCredit) {
			tap(R.id.cash_estimate1); // $25
		} else {
			tap(R.id.cash_custom); // the keypad
			tap(R.id.dialog_clear_button);
			tap(R.id.dialog_ok_button); // no credit
		}
		touch(wizard.findViewById(R.id.houseacct_complete));
		keyIn("1234");
		OrderJobsTest.submitOneItem(BankJobsTest.quickOrder(BankJobsTest.openDrawer(follow(HomeActivity.class), 5)));
		tap(R.id.confirm_settle);
		return follow(SettleActivity.class);
	}

	/** An open house account takes the charge. */
	@Test
	public void houseAccountIsChargedTheOrder() {
		SettleActivity settle = settleAfterOpeningHouseAccount(true);
		OrderingJobsTest.press(settle.findViewById(R.id.settle_main_container), R.string.layout_op_other_payments);
		click(settle, R.id.otherpayment_house);
		ListView searchBy = dialog().findViewById(R.id.dialog_listview);
		assertEquals("All Accounts", ((TextView) searchBy.getAdapter().getView(0, null, searchBy).findViewById(R.id.generic_dialog_text)).getText().toString());
		pick(0); // all accounts
		pick(-1); // the account just opened
		click(settle, R.id.settle_ok_button);
		assertTrue(PaymentJobsTest.kept(settle).isOrderSettled());
	}

	/** A 10% system discount on the unsent cart is sent with the order (the cloud stand-in keeps the order total as sent). */
	@Test
	public void percentDiscountReducesTheSentOrder() {
		OrderActivity order = login("1234", OrderActivity.class);
		OrderJobsTest.tapFirstItem(order);
		OrderingJobsTest.press(order.getWindow().getDecorView(), R.string.layout_op_more_options);
		pick(0); // discount
		click(order, R.id.discount_all);
		pick(1); // percent
		code("10");
		CustomerJobsTest.text("Regular guest");
		CloudCartOrderHeaderWSBean kept = OrderingJobsTest.send(order);
		assertEquals(1, kept.getDiscountRedemptions().size());
		assertEquals(10, kept.getDiscountRedemptions().get(0).getRdAmt_PercentOff(), 0.001);
	}

	/** A 20% discount given on the settle screen of a sent order lowers what the cloud has due; taken off again, the full amount is due. */
	@Test
	public void percentDiscountAtSettleLowersTheAmountDue() {
		SettleActivity settle = PaymentJobsTest.settleOneItem();
		double due = PaymentJobsTest.kept(settle).getCurrentTotalDue();
		clickHandler(settle, "processDiscount");
		click(settle, R.id.discount_all);
		assertTrue(texts(dialog().getWindow().getDecorView()).contains(" 'Discounts'"));
		pick(1); // percent
		code("20");
		CustomerJobsTest.text("Regular guest");
		assertEquals(due * 0.8, PaymentJobsTest.kept(settle).getCurrentTotalDue(), 0.01);
		assertTrue(String.valueOf(CloudStandIn.kept("securityAudit")).contains("<securityItemCD>17</securityItemCD>")); // the discount's authorization is audited
		clickHandler(settle, "processDiscount"); // the redeemed discount is listed
		ListView redeemed = settle.findViewById(R.id.discount_list);
		inSight(redeemed);
		redeemed.performItemClick(redeemed.getAdapter().getView(0, null, redeemed), 0, 0);
		pick(0); // remove it
		assertEquals(due, PaymentJobsTest.kept(settle).getCurrentTotalDue(), 0.01);
	}

	/** Waits for the settle screen to show this amount due (in sight). */
	static void showsDue(SettleActivity settle, double due) {
		TextView shown = settle.findViewById(R.id.settle_amountdue);
		waitFor("$" + due + " due on the screen", () -> shown.getText().toString().equals(String.format("$%.2f", due)));
		inSight(shown);
	}

	/** The store's staff coupon, listed on the settle screen's discounts, given to the employee the cloud finds qualified, takes 10% off what is due. */
	@Test
	public void staffCouponFromTheListLowersTheAmountDue() {
		SettleActivity settle = PaymentJobsTest.settleOneItem();
		double due = PaymentJobsTest.kept(settle).getCurrentTotalDue();
		clickHandler(settle, "processDiscount");
		click(settle, R.id.discount_custom);
		ListView coupons = settle.findViewById(R.id.discount_available);
		OrderingJobsTest.tapIn(OrderingJobsTest.shown(coupons, 0), R.id.discount_add); // Staff meal
		pick(0); // the employee: Cashier
		showsDue(settle, due - 0.30); // 10% of the $3 item
		CloudCartOrderHeaderWSBean kept = PaymentJobsTest.kept(settle);
		assertEquals(1, kept.getDiscountRedemptions().get(0).getCouponHeaderCD());
		assertEquals(2, kept.getDiscountRedemptions().get(0).getEmployeeCDWhoRecDiscount()); // the Cashier
		assertEquals(due - 0.30, kept.getCurrentTotalDue(), 0.001);
	}

	/** A coupon the back office limits to 8:15 AM - 11:00 PM shows that window in the settle screen's coupon list, not "all times". */
	@Test
	public void couponListShowsTheCouponsTimeWindow() {
		SettleActivity settle = PaymentJobsTest.settleOneItem();
		SQLDatabaseHelper.getHelper(RuntimeEnvironment.getApplication()).getWritableDatabase().execSQL(
				"UPDATE couponheader SET NoTimeConstr = ?, TimeBeginHr = ?, TimeBeginMin = ?, TimeEndHr = ?, TimeEndMin = ?", new Object[] {0, 8, 15, 23, 0});
		clickHandler(settle, "processDiscount");
		click(settle, R.id.discount_custom);
		View row = OrderingJobsTest.shown((ListView) settle.findViewById(R.id.discount_available), 0); // Staff meal
		assertEquals("8:15 AM - 11:00 PM", ((TextView) row.findViewById(R.id.discount_time)).getText().toString());
	}

	/** The staff coupon's code scanned on the settle screen takes 10% off what is due. */
	@Test
	public void scannedStaffCouponLowersTheAmountDue() {
		SettleActivity settle = PaymentJobsTest.settleOneItem();
		double due = PaymentJobsTest.kept(settle).getCurrentTotalDue();
		settle.processKeyEventCallback("STAFF10", 0); // the scan
		idle();
		showsDue(settle, due - 0.30); // 10% of the $3 item
		assertEquals(due - 0.30, PaymentJobsTest.kept(settle).getCurrentTotalDue(), 0.001);
	}

	/** A gift card number the store never activated pays nothing. */
	@Test
	public void unknownGiftCardIsRefused() {
		SettleActivity settle = PaymentJobsTest.settleOneItem();
		OrderingJobsTest.press(settle.findViewById(R.id.settle_main_container), R.string.layout_op_other_payments);
		click(settle, R.id.otherpyament_gift);
		tap(R.id.giftdialog_manualrequest);
		code("6000000000000999");
		CloudCartOrderHeaderWSBean kept = PaymentJobsTest.kept(settle);
		assertFalse(kept.isOrderSettled());
		assertTrue(kept.getGiftCardRedemptions() == null || kept.getGiftCardRedemptions().isEmpty());
	}

	/** A house account without credit left takes no charge. */
	@Test
	public void houseAccountWithoutCreditIsRefused() {
		SettleActivity settle = settleAfterOpeningHouseAccount(false);
		OrderingJobsTest.press(settle.findViewById(R.id.settle_main_container), R.string.layout_op_other_payments);
		click(settle, R.id.otherpayment_house);
		pick(0); // all accounts
		pick(-1); // the account just opened
		assertTrue(CustomerJobsTest.dialogText().contains(settle.getString(R.string.settle_house_no_credit)));
		assertFalse(PaymentJobsTest.kept(settle).isOrderSettled());
	}
}
