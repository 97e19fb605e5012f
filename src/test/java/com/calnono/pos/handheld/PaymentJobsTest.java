package com.calnono.pos.handheld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.calnono.pos.cloud.services.CloudCartOrderHeaderWSBean;
import com.calnono.pos.cloud.services.WebServiceConnector;
import com.calnono.pos.cloud.utils.ApplicationSession;
import com.calnono.pos.cloud.utils.StationConfigSession;

import org.junit.Test;

/** Jobs 29, 38, 39, 40 (and 98): settle a sent order by check, add a gratuity, void it, print its receipt. */
public class PaymentJobsTest extends LicensedStation {

	/** Logs in at a home station, opens the drawer, sends one quick-order item and opens its settle screen. */
	static SettleActivity settleOneItem() {
		StationConfigSession.getStationDetailsBean().setStationMode(0);
		StationConfigSession.persistStationBean();
		BankJobsTest.openDrawer(login("1234", HomeActivity.class), 5).processQuickOrder();
		OrderJobsTest.submitOneItem(follow(OrderActivity.class));
		tap(R.id.confirm_settle);
		return follow(SettleActivity.class);
	}

	static CloudCartOrderHeaderWSBean kept(SettleActivity settle) {
		long transCode = ApplicationSession.getInstance().getCloudCartOrderHeaderBean().getTransCode();
		return WebServiceConnector.getWebServiceConnector(settle).recallOrder(transCode, null);
	}

	@Test
	public void checkPaymentSettlesTheOrder() {
		SettleActivity settle = settleOneItem();
		click(settle, R.id.otherpayment_check);
		click(settle, R.id.settle_ok_button);
		assertEquals(0, kept(settle).getCurrentTotalDue(), 0.001);
	}

	/** A check for less than the total leaves the rest due. */
	@Test
	public void partialCheckLeavesTheRestDue() {
		SettleActivity settle = settleOneItem();
		double due = kept(settle).getCurrentTotalDue();
		click(settle, R.id.otherpayment_check);
		click(settle, R.id.settle_clear_button);
		click(settle, R.id.settle_1_button);
		click(settle, R.id.settle_0_button);
		click(settle, R.id.settle_0_button);
		click(settle, R.id.settle_ok_button);
		assertEquals(due - 1.00, kept(settle).getCurrentTotalDue(), 0.001);
	}

	@Test
	public void percentGratuityIsAddedToTheOrder() {
		SettleActivity settle = settleOneItem();
		double due = kept(settle).getCurrentTotalDue();
		click(settle, R.id.settle_edit);
		settle.processApplyGratuity(null);
		tap(R.id.gratuity_percent_btn);
		code("10");
		assertEquals(due * 1.10, kept(settle).getCurrentTotalDue(), 0.02);
	}

	@Test
	public void voidWithReasonIsKeptByTheCloud() {
		SettleActivity settle = settleOneItem();
		click(settle, R.id.settle_edit);
		settle.processVoidOrder(null);
		((EditText) dialog().findViewById(R.id.menuitemnote_dialog)).setText("customer left");
		tap(R.id.dialog_okbutton);
		CloudCartOrderHeaderWSBean kept = kept(settle);
		assertTrue(kept.isOrderVoided());
		assertEquals("customer left", kept.getVoidNoteField());
	}
}
