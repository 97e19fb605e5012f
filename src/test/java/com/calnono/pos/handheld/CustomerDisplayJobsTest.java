package com.calnono.pos.handheld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.calnono.pos.cloud.application.OEZCloudPOSApplication;
import com.calnono.pos.cloud.services.CloudCartOrderHeaderWSBean;
import com.calnono.pos.cloud.services.PaymentsBean;
import com.calnono.pos.cloudstandin.CloudStandIn;
import com.pax.poslink.PosLink;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.shadows.ShadowDisplayManager;

/** The customer display on a dual-screen station's second display. */
public class CustomerDisplayJobsTest extends LicensedStation {
	private int second;

	/** Services are bound as the system binds them (each test class runs in a JVM of its own). */
	@BeforeClass
	public static void bindRealServices() {
		System.setProperty("robolectric.bindRealServices", "true");
	}

	@Before
	public void secondDisplay() {
		second = ShadowDisplayManager.addDisplay("w1280dp-h800dp");
	}

	/** The app's start timers outlive the test: the next test's station starts without a customer display. */
	@After
	public void dualScreenOff() throws Exception {
		Field f = OEZCloudPOSApplication.class.getDeclaredField("isDualScreen");
		f.setAccessible(true);
		f.set(ServicesJobsTest.app(), false);
	}

	/** Dual screen turned on at the launcher's station setup, kiosk screen (settling dine-in orders shows on it by default); returns the launcher. */
	static LoginActivity customerDisplay() {
		LoginActivity launcher = launch(LoginActivity.class, null);
		click(launcher, R.id.tile_stationconfig_btn);
		code("1234");
		StationSetupJobsTest.press(follow(StationSetupActivity.class), R.string.layout_kiosk_setup);
		StationKioskDualScreenActivity kiosk = follow(StationKioskDualScreenActivity.class);
		click(kiosk, R.id.kiosk_enable_dual);
		StationSetupJobsTest.press(kiosk, R.string.layout_a_save);
		waitFor("the customer display", () -> ServicesJobsTest.app().isPresentationServiceAvailable());
		idle();
		return launcher;
	}

	static View shown(int id) {
		return ServicesJobsTest.app().mBoundService.mainPresentation.findViewById(id);
	}

	/**
	 * The cashier sends a quick order; the display is turned on at the launcher, where the cashier then logs in at the order
	 * list station and settles the order. (Each launcher and setup screen sets the display to its media 2 s after it opens;
	 * the display's start, waited for, outlasts that.)
	 */
	static SettleActivity settleOneItem() {
		long sent = OrderJobsTest.submitOneItem(BankJobsTest.quickOrder(BankJobsTest.openDrawer(CustomerJobsTest.home(), 5))).getTransCode();
		StationSetupJobsTest.mode(6);
		LoginActivity launcher = customerDisplay();
		for (int key : new int[] {R.id.login_1_button, R.id.login_2_button, R.id.login_3_button, R.id.login_4_button, R.id.login_ok_button}) {
			click(launcher, key);
		}
		RecallActivity recall = follow(RecallActivity.class);
		ListView list = recall.findViewById(R.id.recall_orderlist);
		int row = 0;
		while (recall.listAdapter.getListCloudOrderHeaderWSBean().get(row).getTransCode() != sent) {
			row++;
		}
		list.performItemClick(RecallJobsTest.shownRow(recall, sent), row, row);
		idle();
		click(recall, R.id.recall_settlebutton);
		return follow(SettleActivity.class);
	}

	@Test
	public void mediaLoopShowsOnTheSecondDisplay() {
		customerDisplay();
		assertEquals(second, ServicesJobsTest.app().mBoundService.mainPresentation.getDisplay().getDisplayId());
		assertTrue(shown(R.id.mediaview).isShown());
		assertTrue(shown(R.id.kiosk_video1).isShown());
	}

	/** The quick order (a dine-in) settling shows its lines and the amount to pay. */
	@Test
	public void orderLinesAndTotalsShowWhileSettling() {
		SettleActivity settle = settleOneItem();
		View order = shown(R.id.orderview);
		assertTrue(order.isShown());
		ListView lines = order.findViewById(R.id.cartitem_scroller);
		String item = PaymentJobsTest.kept(settle).getMenuItems().get(0).getMenuItemName();
		assertTrue(texts(lines.getAdapter().getView(0, null, lines)).contains(item));
		assertEquals(String.format("Pay %.2f", PaymentJobsTest.kept(settle).getCurrentTotalDue()),
				((TextView) order.findViewById(R.id.dual_amountdue)).getText().toString());
	}

	/** After a check for part of the order the display lists it under the order's lines and asks only for the rest. */
	@Test
	public void partialCheckLeavesTheRestToPayOnTheDisplay() {
		SettleActivity settle = settleOneItem();
		PaymentJobsTest.checkOfOneDollar(settle);
		ListView lines = shown(R.id.orderview).findViewById(R.id.cartitem_scroller);
		assertEquals("(1.00)", word(lines.getChildAt(lines.getChildCount() - 1).findViewById(R.id.payment_value)));
		assertEquals(String.format("Pay %.2f", PaymentJobsTest.kept(settle).getCurrentTotalDue()),
				((TextView) shown(R.id.orderview).findViewById(R.id.dual_amountdue)).getText().toString());
	}

	/** After a coupon scanned while settling the display asks only for what is left. */
	@Test
	public void scannedCouponLowersWhatTheDisplayAsksToPay() {
		SettleActivity settle = settleOneItem();
		double due = PaymentJobsTest.kept(settle).getCurrentTotalDue();
		settle.processKeyEventCallback("STAFF10", 0); // the scan
		idle();
		CardPaymentJobsTest.showsDue(settle, due - 0.30); // 10% of the $3 item
		assertEquals(String.format("Pay %.2f", due - 0.30), ((TextView) shown(R.id.orderview).findViewById(R.id.dual_amountdue)).getText().toString());
	}

	/** On a station that takes cash but not checks the customer display offers cash, not checks. */
	@Test
	public void cashButNoChecksShowsCashWhileSettling() {
		click(StationSetupJobsTest.openSetup(), R.id.setting_generalsettings);
		StationSetupGeneralActivity general = follow(StationSetupGeneralActivity.class);
		click(general, R.id.setup_payment_check); // checks off; cash stays on
		StationSetupJobsTest.press(general, R.string.layout_a_save);
		settleOneItem();
		View order = shown(R.id.orderview);
		assertTrue(order.isShown());
		assertTrue(order.findViewById(R.id.dual_cash).isShown());
		assertFalse(order.findViewById(R.id.dual_checkbook).isShown());
	}

	/** After the card is approved the customer picks the first tip, signs and is done. */
	@Test
	public void tipAndSignatureOnTheCustomerDisplayReachTheOrder() {
		CardPaymentJobsTest.paxTerminal();
		CardPaymentJobsTest.signaturePrompt();
		PosLink.presentCard("4111111111111111", "1230");
		SettleActivity settle = settleOneItem();
		click(settle, R.id.settle_creditbtn1);
		View sign = shown(R.id.signatureview);
		assertTrue(sign.isShown());
		View pad = sign.findViewById(R.id.signature_view);
		pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
		pad.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 40, 20, 0));
		pad.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 40, 20, 0));
		touch(sign.findViewById(R.id.signature_grat15));
		touch(sign.findViewById(R.id.signature_done));
		waitFor("the tip adjusted at the cloud", () -> sign.findViewById(R.id.receiptdialog).isShown());
		CloudCartOrderHeaderWSBean kept = PaymentJobsTest.kept(settle);
		PaymentsBean card = kept.getPayments().get(kept.getPayments().size() - 1);
		assertEquals(card.getPaymentAmount() * 0.15, card.getCcGratuity(), 0.01);
	}

	/** After the card is approved and signed, the customer picks the email receipt and types the address on the display's keyboard. */
	@Test
	public void emailReceiptIsTypedOnTheCustomerDisplay() {
		CardPaymentJobsTest.paxTerminal();
		CardPaymentJobsTest.signaturePrompt();
		PosLink.presentCard("4111111111111111", "1230");
		click(settleOneItem(), R.id.settle_creditbtn1);
		View sign = shown(R.id.signatureview);
		View pad = sign.findViewById(R.id.signature_view);
		pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
		pad.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 40, 20, 0));
		pad.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 40, 20, 0));
		touch(sign.findViewById(R.id.signature_done)); // no tip
		waitFor("the receipt options", () -> sign.findViewById(R.id.receiptdialog).isShown());
		touch(sign.findViewById(R.id.signature_emailorder));
		for (int key : new int[] {R.id.kb_a, R.id.kb_atsym, R.id.kb_b, R.id.kb_dot, R.id.kb_c, R.id.kb_o, R.id.kb_done}) {
			touch(sign.findViewById(key));
		}
		waitFor("the receipt emailed", () -> String.valueOf(CloudStandIn.kept("messages")).contains("<to>A@B.CO</to>"));
	}
}
