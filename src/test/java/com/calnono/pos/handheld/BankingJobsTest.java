package com.calnono.pos.handheld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.calnono.pos.cloud.services.CloudCartOrderHeaderWSBean;
import com.calnono.pos.cloud.services.CloudRegisterDrawerBean;
import com.calnono.pos.cloud.services.CloudServicesService;
import com.calnono.pos.cloud.services.InventoryHeaderBean;
import com.calnono.pos.cloud.services.InventoryItemBean;
import com.calnono.pos.cloud.services.WebServiceConnector;
import com.calnono.pos.cloud.utils.StationConfigSession;
import com.calnono.pos.cloud.utils.ViewUtils;

import org.junit.Test;

/** Drawer close and over/short, house accounts, gift card rule, inventory (drawer opening, paid out and receive funds are in another file). */
public class BankingJobsTest extends LicensedStation {

	/** A station whose first screen is the home menu (mode 0): the manager logs in there. */
	/** Whether the view or one of its children shows this text. */
	static boolean shows(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
			return true;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			if (shows(((ViewGroup) v).getChildAt(i), text)) {
				return true;
			}
		}
		return false;
	}

	/** Count a vendor's inventory and submit it; the cloud keeps the count, and the inventory history shows it again. */
	@Test
	public void inventoryCountIsSubmitted() {
		HomeActivity home = CustomerJobsTest.home();
		click(home, R.id.main_manager);
		clickHandler(home, "processInventory");
		pick(0); // count
		pick(0); // the vendor
		InventoryActivity inventory = follow(InventoryActivity.class);
		ListView list = inventory.findViewById(R.id.inventory_list);
		View row = list.getChildAt(0);
		assertEquals(0, inventory.findViewById(R.id.notification_banner).getHeight()); // nothing notified: no alert bar
		assertEquals("Add Subtract Delete", word(row.findViewById(R.id.inventory_add)) + " " + word(row.findViewById(R.id.inventory_minus)) + " " + word(row.findViewById(R.id.inventory_delete)));
		touch(row.findViewById(R.id.inventory_add));
		touch(row.findViewById(R.id.inventory_add));
		clickHandler(inventory, "processSubmitCount");
		tap(R.id.dialog_yesbutton); // confirm
		CloudServicesService cloud = WebServiceConnector.getWebServiceConnector(inventory);
		InventoryHeaderBean kept = cloud.getSubmittedInventoryList(1).get(0);
		assertEquals(1, kept.vendorID);
		InventoryItemBean counted = cloud.getSubmittedInventoryListDetails(kept.invCountHdrCD).inventoryItems.get(0);
		assertEquals(2.0, counted.currentCount, 0.001);
		tap(R.id.confirm_done);
		keyIn("1234");
		home = follow(HomeActivity.class);
		click(home, R.id.main_manager);
		clickHandler(home, "processInventory");
		pick(1); // history
		pick(0); // the newest count
		ListView history = follow(InventoryActivity.class).findViewById(R.id.inventory_list);
		assertTrue(history.getAdapter().getCount() > 0); // the count as kept
		assertFalse(((View) history.getChildAt(0).findViewById(R.id.inventory_add).getParent()).isShown()); // no buttons, nor their words
	}

	/** House accounts (H): a new account (name, phone, then terms) is kept by the cloud and listed again. */
	@Test
	public void newHouseAccountIsKeptAndListed() {
		HomeActivity home = CustomerJobsTest.home();
		click(home, R.id.main_customers);
		clickHandler(home, "processCustomerHouseAccount");
		HouseAccountActivity accounts = follow(HouseAccountActivity.class);
		click(accounts, R.id.houseacct_addnew);
		Dialog wizard = dialog();
		touch(wizard.findViewById(R.id.houseacct_namebtn));
		((EditText) dialog().findViewById(R.id.menuitemnote_dialogsearch)).setText("Acme Catering"); // the one-line entry
		tap(R.id.dialog_okbutton);
		touch(wizard.findViewById(R.id.houseacct_phonebtn));
		tap(R.id.dialog_clear_button);
		code("5550123456");
		touch(wizard.findViewById(R.id.houseacct_next));
		assertEquals(View.VISIBLE, wizard.findViewById(R.id.houseacct_terms_main).getVisibility());
		touch(wizard.findViewById(R.id.houseacct_complete));
		click(accounts, R.id.house_viewall);
		ListView list = accounts.findViewById(R.id.houseacct_list);
		assertEquals(1, list.getAdapter().getCount());
	}

	/** The drawer button of the home screen's banking panel, past its prompt, to the count. */
	static CountActivity drawerCount(HomeActivity home) {
		click(home, R.id.main_banking);
		click(home, R.id.draweroperations);
		tap(R.id.dialog_yesbutton);
		return follow(CountActivity.class);
	}

	/** Counts bills of the given denominations ({view id, how many}, ...), completes and confirms the count. */
	static void countAndComplete(CountActivity count, int... idAndNumber) {
		for (int i = 0; i < idAndNumber.length; i += 2) {
			click(count, idAndNumber[i]);
			code(String.valueOf(idAndNumber[i + 1]));
		}
		clickHandler(count, "processCompleteCount");
		tap(R.id.dialog_yesbutton);
	}

	/** Opens the register with $100, then closes it with the given count; rests on the over/short screen. */
	static BankDescrepancyActivity openThenClose(int... idAndNumber) {
		countAndComplete(drawerCount(CustomerJobsTest.home())); // the store's default starting amount, $100
		pick(0); // Done
		HomeActivity home = follow(HomeActivity.class);
		click(home, R.id.main_banking);
		click(home, R.id.draweroperations);
		tap(R.id.dialog_yesbutton); // the drawer is shut
		countAndComplete(follow(CountActivity.class), idAndNumber);
		pick(0); // Done
		return follow(BankDescrepancyActivity.class);
	}

	/** A drawer opened with $100 and closed $10 short shows the shortage; the cloud keeps it. */
	@Test
	public void shortCloseShowsTheDiscrepancy() {
		BankDescrepancyActivity descr = openThenClose(R.id.count_50, 1, R.id.count_20, 2);
		assertFalse(StationConfigSession.getStationDetailsBean().isRegisterOpen());
		assertEquals("Under by 10", ((TextView) descr.findViewById(R.id.banking_descr_underamt)).getText().toString());
		long bank = StationConfigSession.getStationDetailsBean().getRegisterDrawerCode();
		assertEquals(-10.0, WebServiceConnector.getWebServiceConnector(descr).getPopulatedBankBean(bank).getRegDescripancy(), 0.001);
		keyIn("1111"); // until it is resolved, a login lands on the over/short screen again
		follow(BankDescrepancyActivity.class);
	}

	/** A difference within the store's allowance ($5) needs no manager approval. */
	@Test
	public void smallDifferenceNeedsNoApproval() {
		BankDescrepancyActivity descr = openThenClose(R.id.count_50, 1, R.id.count_20, 2, R.id.count_5, 1, R.id.count_1, 2);
		assertEquals(descr.getString(R.string.banking_descr_noappr_reason),
				((TextView) descr.findViewById(R.id.banking_descr_descripancy_descr)).getText().toString());
	}

	/** House account rule: the wizard does not go on to the terms without a name and a phone number. */
	@Test
	public void houseAccountNeedsNameAndPhone() {
		HomeActivity home = CustomerJobsTest.home();
		click(home, R.id.main_customers);
		clickHandler(home, "processCustomerHouseAccount");
		click(follow(HouseAccountActivity.class), R.id.houseacct_addnew);
		Dialog wizard = dialog();
		touch(wizard.findViewById(R.id.houseacct_next));
		assertEquals(View.GONE, wizard.findViewById(R.id.houseacct_terms_main).getVisibility());
		assertTrue(shows(dialog().getWindow().getDecorView(), wizard.getContext().getString(R.string.house_acct_wiz_err_msg)));
	}

	/** Gift card rule: selling gift cards needs an open register drawer (or a staff bank). */
	@Test
	public void giftCardSaleNeedsAnOpenDrawer() {
		HomeActivity home = CustomerJobsTest.home();
		click(home, R.id.main_banking);
		click(home, R.id.newgiftcert);
		assertEquals(null, nextScreen());
		assertTrue(shows(dialog().getWindow().getDecorView(), home.getString(R.string.gift_card_no_drawer)));
	}

	/** Opens the register with the store's $100, then shuts it: rests on the closing count. */
	static CountActivity openThenShut() {
		countAndComplete(drawerCount(CustomerJobsTest.home()));
		pick(0); // Done
		HomeActivity home = follow(HomeActivity.class);
		click(home, R.id.main_banking);
		click(home, R.id.draweroperations);
		tap(R.id.dialog_yesbutton); // the drawer is shut
		return follow(CountActivity.class);
	}

	/** An exact close (no count) closes the drawer with nothing over or short, approved; no over/short screen follows. */
	@Test
	public void exactCloseLeavesNothingOverOrShort() {
		CountActivity count = openThenShut();
		clickHandler(count, "processExactClose");
		tap(R.id.dialog_yesbutton);
		long bank = StationConfigSession.getStationDetailsBean().getRegisterDrawerCode();
		CloudRegisterDrawerBean kept = WebServiceConnector.getWebServiceConnector(count).getPopulatedBankBean(bank);
		assertFalse(kept.isOpen());
		assertEquals(0, kept.getRegDescripancy(), 0.001);
		assertTrue(kept.isApproved());
	}

	/**
	 * After a sale paid by check, the drawer counted at the $200 it opened with is not short, and the register report printed
	 * from the over/short screen shows the sale in its receipts and taxes, and the check under checks, not as cash.
	 */
	@Test
	public void registerReportShowsTheSale() throws Exception {
		PaymentJobsTest.Printer printer = new PaymentJobsTest.Printer();
		OrderingJobsTest.printerSetup(R.id.receipt_enabled_1, R.id.receipt_ip_1, printer.address());
		SettleActivity settle = PaymentJobsTest.settleOneItem();
		OrderingJobsTest.press(settle.findViewById(R.id.settle_main_container), R.string.layout_op_other_payments);
		click(settle, R.id.otherpayment_check);
		click(settle, R.id.settle_ok_button);
		CloudCartOrderHeaderWSBean sale = PaymentJobsTest.kept(settle);
		OrderingJobsTest.closeAllDialogs();
		keyIn("1234");
		countAndComplete(drawerCount(follow(HomeActivity.class)), R.id.count_20, 10); // the $200 it opened with
		pick(-1); // Done
		clickHandler(follow(BankDescrepancyActivity.class), "processPrintRegisterReceipt"); // the manager logged in may print it
		long bank = StationConfigSession.getStationDetailsBean().getRegisterDrawerCode();
		assertEquals(0, WebServiceConnector.getWebServiceConnector(settle).getPopulatedBankBean(bank).getRegDescripancy(), 0.001);
		String report = printer.received();
		assertSales(report, sale);
		assertTrue(report, report.matches("(?s).*Cash Payments *0\\.00.*Total Checks *" + ViewUtils.getFormattedString2Digits(sale.getSettleAmount()) + "\\b.*"));
	}

	/** With receipt printer 1 at this printer, one item settled in exact cash: the order as the cloud keeps it. */
	static CloudCartOrderHeaderWSBean cashSale(PaymentJobsTest.Printer printer) {
		OrderingJobsTest.printerSetup(R.id.receipt_enabled_1, R.id.receipt_ip_1, printer.address());
		SettleActivity settle = PaymentJobsTest.settleOneItem();
		click(settle, R.id.settle_cashcontainer);
		click(settle, R.id.settle_quickcash_1); // the exact amount
		return PaymentJobsTest.kept(settle);
	}

	/** The register report shows the sale's total as its gross and total receipts, its tax, and the rest as net receipts. */
	static void assertSales(String report, CloudCartOrderHeaderWSBean sale) {
		double tax = sale.getTaxAmount() + sale.getTaxAmount2() + sale.getTaxAmount3();
		assertTrue(report, tax > 0);
		for (String line : new String[] {"Gross Receipts *" + ViewUtils.getCurrencyString(sale.getSettleAmount()), "Taxes *" + ViewUtils.getCurrencyString(tax),
				"Net Receipts *" + ViewUtils.getCurrencyString(sale.getSettleAmount() - tax), "Total Receipts *" + ViewUtils.getCurrencyString(sale.getSettleAmount())}) {
			assertTrue(line + " in" + report, java.util.regex.Pattern.compile(line.replace("$", "\\$")).matcher(report).find());
		}
	}

	/** The manager reverts the closed drawer from the management bank operations: it is open again at the cloud and at the station, and its row in the bank list no longer shows a closer. */
	@Test
	public void revertedDrawerIsOpenAgain() {
		clickHandler(openThenShut(), "processExactClose");
		tap(R.id.dialog_yesbutton);
		pick(0); // Done
		clickHandler(follow(BankDescrepancyActivity.class), "processCompleteRequest"); // nothing over or short
		OrderingJobsTest.closeAllDialogs();
		keyIn("1234");
		HomeActivity home = follow(HomeActivity.class);
		long bank = StationConfigSession.getStationDetailsBean().getRegisterDrawerCode();
		click(home, R.id.main_manager);
		clickHandler(home, "processManagementBankOperations");
		RecallJobsTest.choose("revert");
		String row = CustomerJobsTest.dialogText();
		assertTrue(row, row.indexOf("Opened") < row.indexOf("Closed")); // the open line first
		pick(0); // the newest bank: this drawer
		assertTrue(WebServiceConnector.getWebServiceConnector(home).getPopulatedBankBean(bank).isOpen());
		assertTrue(StationConfigSession.getStationDetailsBean().isRegisterOpen());
		assertTrue(CustomerJobsTest.dialogText(), CustomerJobsTest.dialogText().contains("open again"));
		OrderingJobsTest.closeAllDialogs();
		click(home, R.id.main_manager);
		clickHandler(home, "processManagementBankOperations");
		RecallJobsTest.choose("revert");
		assertFalse("the open drawer's row shows a bare closer", CustomerJobsTest.find(R.id.banking_dialog_textclose).isShown());
	}
}
