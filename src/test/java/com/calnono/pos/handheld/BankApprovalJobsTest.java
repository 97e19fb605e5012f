package com.calnono.pos.handheld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.calnono.pos.cloud.services.BankInfoResponseBean;
import com.calnono.pos.cloud.services.CloudBankRequestBean;
import com.calnono.pos.cloud.services.CloudCartOrderHeaderWSBean;
import com.calnono.pos.cloud.services.CloudOrderHeaderWSBean;
import com.calnono.pos.cloud.services.CloudRegisterDrawerBean;
import com.calnono.pos.cloud.services.WebServiceConnector;
import com.calnono.pos.cloud.utils.StationConfigSession;
import com.calnono.pos.customviews.RecallListViewAdapter;

import java.util.List;

import org.junit.After;
import org.junit.Test;

/** Manager or remote approval of an over/short, starting a staff bank, combining checks, a modifier sent and reopened. */
public class BankApprovalJobsTest extends LicensedStation {

	@After
	public void closeDialogs() {
		OrderingJobsTest.closeAllDialogs();
	}

	/** A drawer closed $10 short, beyond the allowance, is approved by the manager; the next login goes to the first screen again. */
	@Test
	public void approvedShortageLetsTheStationLogInAgain() {
		BankDescrepancyActivity descr = BankingJobsTest.openThenClose(R.id.count_50, 1, R.id.count_20, 2);
		long bank = StationConfigSession.getStationDetailsBean().getRegisterDrawerCode();
		clickHandler(descr, "processDescription");
		BankJobsTest.write("Short change given");
		clickHandler(descr, "processCompleteRequest"); // the manager holds the approval right (40)
		idle();
		CloudRegisterDrawerBean kept = WebServiceConnector.getWebServiceConnector(descr).getPopulatedBankBean(bank);
		assertTrue(kept.isApproved());
		assertEquals("Manager", kept.getApprEmpNM());
		closeDialogs();
		keyIn("1111");
		follow(HomeActivity.class);
	}

	/** A recount reopens the drawer closed short at the cloud and goes back to counting it. */
	@Test
	public void recountReopensTheDrawerToCountAgain() {
		BankDescrepancyActivity descr = BankingJobsTest.openThenClose(R.id.count_50, 1, R.id.count_20, 2);
		long bank = StationConfigSession.getStationDetailsBean().getRegisterDrawerCode();
		clickHandler(descr, "processRecount"); // the manager holds the recount right (67)
		follow(CountActivity.class);
		assertTrue(WebServiceConnector.getWebServiceConnector(descr).getPopulatedBankBean(bank).isOpen());
	}

	/** Remote approval: the back office approves the station's request with its reason; the station leaves the over/short. */
	@Test
	public void remoteApprovalResolvesTheShortage() {
		BankDescrepancyActivity descr = BankingJobsTest.openThenClose(R.id.count_50, 1, R.id.count_20, 2);
		long bank = StationConfigSession.getStationDetailsBean().getRegisterDrawerCode();
		clickHandler(descr, "processDescription");
		BankJobsTest.write("Till miscounted");
		clickHandler(descr, "processRemoteApproval");
		idle();
		assertEquals("Till miscounted", WebServiceConnector.getWebServiceConnector(descr).getPopulatedBankBean(bank).getRegDescripancyDescr());
		assertEquals(0, StationConfigSession.getStationDetailsBean().getRegisterDescrBankCode());
	}

	/** Remote: a long press on No Sale asks the back office, with a reason; the station waits for its answer; approved, the drawer opens. */
	@Test
	public void remoteNoSaleWaitsForTheBackOffice() {
		StationConfigSession.getStationDetailsBean().setStationMode(0);
		HomeActivity home = login("1234", HomeActivity.class);
		click(home, R.id.main_banking);
		View noSale = home.findViewById(R.id.setting_nosale);
		inSight(noSale);
		noSale.performLongClick();
		pick(0); // remote approval
		BankJobsTest.write("Change for the till");
		assertTrue(dialog().isShowing());
		assertTrue(dialog().findViewById(R.id.remoteapproval_cancel) != null);
		String opened = home.getString(R.string.banking_no_sale);
		waitFor("the drawer opened on approval", () -> CustomerJobsTest.dialogText().contains(opened)); // the station asks every 15 s
	}

	/** Without a reason nothing is sent and the drawer stays unapproved. */
	@Test
	public void approvalNeedsAReason() {
		BankDescrepancyActivity descr = BankingJobsTest.openThenClose(R.id.count_50, 1, R.id.count_20, 2);
		long bank = StationConfigSession.getStationDetailsBean().getRegisterDrawerCode();
		clickHandler(descr, "processCompleteRequest");
		assertTrue(BankingJobsTest.shows(dialog().getWindow().getDecorView(), descr.getString(R.string.banking_valid_descr)));
		assertFalse(WebServiceConnector.getWebServiceConnector(descr).getPopulatedBankBean(bank).isApproved());
	}

	/** Staff banking, start: the employees who may open one are offered; a $10 bank is opened for the manager. */
	@Test
	public void staffBankIsOpenedForTheChosenEmployee() {
		HomeActivity home = CustomerJobsTest.home();
		BankJobsTest.banking(home, "processStaffBanking");
		pick(0); // start
		ListView employees = dialog().findViewById(R.id.dialog_listview);
		assertEquals(1, employees.getAdapter().getCount()); // the cashier may not open one
		pick(0);
		tap(R.id.cash_estimate2); // $10
		tap(R.id.dialog_yesbutton);
		CloudBankRequestBean q = new CloudBankRequestBean();
		q.bankType = 1;
		q.status = 1;
		q.specificEmployeeStaffBank = 1;
		BankInfoResponseBean open = WebServiceConnector.getWebServiceConnector(home).getBankClosureInformation(q);
		assertEquals(1, open.bankInfo.size());
		assertEquals("Manager", open.bankInfo.get(0).openEmpNM);
	}

	/** Opens the settle screen of the check just sent and, from its edit options, the list of checks to combine into it. */
	private static SettleActivity openCombineOnSettle() {
		tap(R.id.confirm_settle);
		SettleActivity settle = follow(SettleActivity.class);
		click(settle, R.id.settle_edit);
		clickHandler(settle, "processCombineOrder");
		return settle;
	}

	/** On a station in mode 0 with its drawer opened, a quick order sent, then, logged in again, a second one. */
	CloudCartOrderHeaderWSBean[] twoChecksSent() {
		StationConfigSession.getStationDetailsBean().setStationMode(0);
		CloudCartOrderHeaderWSBean first = OrderJobsTest.submitOneItem(BankJobsTest.quickOrder(BankJobsTest.openDrawer(login("1234", HomeActivity.class), 5)));
		closeDialogs();
		keyIn("1234");
		return new CloudCartOrderHeaderWSBean[] {first, OrderJobsTest.submitOneItem(BankJobsTest.quickOrder(follow(HomeActivity.class)))};
	}

	/** The row of the combine list that offers the given check. */
	static int rowOf(ListView orders, long transCode) {
		List<CloudOrderHeaderWSBean> listed = ((RecallListViewAdapter) orders.getAdapter()).getListCloudOrderHeaderWSBean();
		int row = -1;
		for (int i = 0; i < listed.size(); i++) {
			row = listed.get(i).getTransCode() == transCode ? i : row;
		}
		return row;
	}

	/** On the settle screen of one sent check, another open check is combined into it: one order with both lines. */
	@Test
	public void twoChecksCombineIntoOne() {
		CloudCartOrderHeaderWSBean[] sent = twoChecksSent();
		long first = sent[0].getTransCode();
		long second = sent[1].getTransCode();
		double total = sent[0].getSettleAmount() + sent[1].getSettleAmount();
		SettleActivity settle = openCombineOnSettle();
		ListView orders = dialog().findViewById(R.id.dialog_listview);
		for (CloudOrderHeaderWSBean offered : ((RecallListViewAdapter) orders.getAdapter()).getListCloudOrderHeaderWSBean()) {
			assertTrue(offered.getTransCode() != second); // the check being settled is not offered
		}
		pick(rowOf(orders, first));
		tap(R.id.dialog_yesbutton);
		CloudCartOrderHeaderWSBean kept = PaymentJobsTest.kept(settle);
		assertEquals(second, kept.getTransCode());
		assertEquals(2, kept.getMenuItems().size());
		assertEquals(total, kept.getSettleAmount(), 0.001);
		assertTrue(WebServiceConnector.getWebServiceConnector(settle).recallOrder(first, null).isOrderVoided());
	}

	/** A check picked to combine and then declined adds nothing; combined after all, the total is the two checks' once. */
	@Test
	public void declinedCombineAddsNothingToTheCheck() {
		CloudCartOrderHeaderWSBean[] sent = twoChecksSent();
		long first = sent[0].getTransCode();
		double total = sent[0].getSettleAmount() + sent[1].getSettleAmount();
		SettleActivity settle = openCombineOnSettle();
		ListView orders = dialog().findViewById(R.id.dialog_listview);
		int row = rowOf(orders, first);
		pick(row);
		tap(R.id.dialog_nobutton); // not this one after all
		OrderingJobsTest.tapRow(orders, row);
		tap(R.id.dialog_yesbutton);
		assertEquals(total, PaymentJobsTest.kept(settle).getSettleAmount(), 0.001);
	}

	/** A burger sent with bacon, reopened from the recall screen, comes back with its bacon. */
	@Test
	public void sentModifierComesBackOnRecall() {
		OrderActivity order = login("1234", OrderActivity.class);
		OrderingJobsTest.tap(order.menuGroupFragment, "Burgers");
		OrderingJobsTest.tap(order.menuGroupFragment.currentMenuListFragment, "Burger");
		MenuModifierActivity modifiers = follow(MenuModifierActivity.class);
		GridView toppings = modifiers.findViewById(R.id.modifier_group1).findViewById(R.id.modifier_items);
		int bacon = OrderingJobsTest.cell(toppings, "Bacon");
		inSight(toppings.getChildAt(bacon));
		toppings.performItemClick(toppings.getChildAt(bacon), bacon, bacon);
		idle();
		click(modifiers, R.id.modifier_done);
		OrderingJobsTest.backTo(order);
		CloudCartOrderHeaderWSBean sent = OrderingJobsTest.send(order);
		assertEquals("Bacon", sent.getMenuItems().get(0).getModifierItems().get(0).getModifierName());
		StationConfigSession.getStationDetailsBean().setStationMode(6);
		keyIn("1111");
		RecallActivity recall = follow(RecallActivity.class);
		RecallJobsTest.tapInRow(recall, sent.getTransCode(), R.id.recall_editorder);
		OrderActivity reopened = follow(OrderActivity.class);
		ListView cart = reopened.findViewById(R.id.cartitem_scroller);
		View line = cart.getAdapter().getView(0, null, cart);
		assertTrue(OrderingJobsTest.dump(line), OrderingJobsTest.shows(line, "Bacon"));
	}
}
