package com.calnono.pos.handheld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.calnono.pos.cloud.application.OEZCloudPOSApplication;
import com.calnono.pos.cloud.services.CloudCartOrderHeaderWSBean;
import com.calnono.pos.cloud.services.PaymentsBean;
import com.calnono.pos.cloud.utils.StationConfigSession;
import com.calnono.pos.handheld.presentation.DualPresentationService;
import com.pax.poslink.PosLink;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.shadows.ShadowDisplayManager;

/** Jobs 114-116: the customer display on a dual-screen station's second display. */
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

	/** Dual screen turned on at the kiosk setup screen (settling dine-in orders shows on it by default). */
	static DualPresentationService customerDisplay() {
		StationSetupJobsTest.press(StationSetupJobsTest.openSetup(), R.string.layout_kiosk_setup);
		StationKioskDualScreenActivity kiosk = follow(StationKioskDualScreenActivity.class);
		click(kiosk, R.id.kiosk_enable_dual);
		StationSetupJobsTest.press(kiosk, R.string.layout_a_save);
		waitFor("the customer display", () -> ServicesJobsTest.app().isPresentationServiceAvailable());
		idle();
		return ServicesJobsTest.app().mBoundService;
	}

	/** The customer taps a view on the customer display. */
	static void touch(View panel, int id) {
		View v = panel.findViewById(id);
		inSight(v);
		v.performClick();
		idle();
	}

	/** Job 114. */
	@Test
	public void mediaLoopShowsOnTheSecondDisplay() {
		DualPresentationService display = customerDisplay();
		assertEquals(second, display.mainPresentation.getDisplay().getDisplayId());
		assertTrue(display.mainPresentation.findViewById(R.id.mediaview).isShown());
		assertTrue(display.mainPresentation.findViewById(R.id.kiosk_video1).isShown());
	}

	/** Job 115: the quick order (a dine-in) settling shows its lines and the amount to pay. */
	@Test
	public void orderLinesAndTotalsShowWhileSettling() {
		DualPresentationService display = customerDisplay();
		SettleActivity settle = PaymentJobsTest.settleOneItem();
		View order = display.mainPresentation.findViewById(R.id.orderview);
		assertTrue(order.isShown());
		ListView lines = order.findViewById(R.id.cartitem_scroller);
		String item = PaymentJobsTest.kept(settle).getMenuItems().get(0).getMenuItemName();
		assertTrue(texts(lines.getAdapter().getView(0, null, lines)).contains(item));
		assertEquals(String.format("Pay %.2f", PaymentJobsTest.kept(settle).getCurrentTotalDue()),
				((TextView) order.findViewById(R.id.dual_amountdue)).getText().toString());
	}

	/** Job 116: after the card is approved the customer picks the first tip, signs and is done. */
	@Test
	public void tipAndSignatureOnTheCustomerDisplayReachTheOrder() {
		DualPresentationService display = customerDisplay();
		CardPaymentJobsTest.paxTerminal();
		StationConfigSession.getStationDetailsBean().ccPromptForSignature = true;
		PosLink.presentCard("4111111111111111", "1230");
		SettleActivity settle = PaymentJobsTest.settleOneItem();
		click(settle, R.id.settle_creditbtn1);
		View sign = display.mainPresentation.findViewById(R.id.signatureview);
		assertTrue(sign.isShown());
		View pad = sign.findViewById(R.id.signature_view);
		pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
		pad.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 40, 20, 0));
		pad.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 40, 20, 0));
		touch(sign, R.id.signature_grat15);
		touch(sign, R.id.signature_done);
		waitFor("the tip adjusted at the cloud", () -> sign.findViewById(R.id.receiptdialog).isShown());
		CloudCartOrderHeaderWSBean kept = PaymentJobsTest.kept(settle);
		PaymentsBean card = kept.getPayments().get(kept.getPayments().size() - 1);
		assertEquals(card.getPaymentAmount() * 0.15, card.getCcGratuity(), 0.01);
	}
}
