package com.calnono.pos.handheld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.calnono.pos.cloud.database.SQLDatabaseHelper;
import com.calnono.pos.cloud.model.PriceBean;
import com.calnono.pos.cloud.model.StationDetailsBean;
import com.calnono.pos.cloud.services.CloudCartOrderHeaderWSBean;
import com.calnono.pos.cloud.utils.ApplicationSession;
import com.calnono.pos.cloud.utils.MobileCheckbookUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Rules the jobs rest on: security clearances, cart tax, the station's server address. */
public class RulesTest extends LicensedStation {

	/** A logged-in employee without clearance 61 (the store's cashier) is asked for a cleared employee's code before reports open. */
	@Test
	public void reportsAskACashierForAClearedEmployee() {
		StationSetupJobsTest.mode(0);
		HomeActivity home = login("1111", HomeActivity.class);
		click(home, R.id.main_manager); // the manager tab
		clickHandler(home, "processManagementReports");
		assertNull(nextScreen());
		code("1234");
		follow(ReportCenterActivity.class);
	}

	/** The store's 7 % tax is added to an item; a tax-exempt order (clearance 88) carries none. */
	@Test
	public void cartTaxFollowsTheStoreRateUnlessExempt() {
		OrderActivity order = login("1234", OrderActivity.class);
		OrderJobsTest.tapFirstItem(order);
		double price = ApplicationSession.getInstance().getCartContentsRemoveNulls().get(0).getDefaultPrice();
		SQLDatabaseHelper db = SQLDatabaseHelper.getHelper(RuntimeEnvironment.getApplication());
		PriceBean taxed = MobileCheckbookUtils.getCartTotals(true, db.getSystemAttributes());
		assertEquals(price * 0.07, taxed.getTax(), 0.005);
		assertEquals(price * 1.07, taxed.getPriceWithTax(), 0.005);
		OrderingJobsTest.touchCartLine(order, 0); // the line's edit dialog
		OrderingJobsTest.press(R.string.layout_op_tax_exempt);
		assertEquals(0.0, MobileCheckbookUtils.getCartTotals(true, db.getSystemAttributes()).getTax(), 0.0001);
	}

	/** A tax-exempt order totalled from its header (11.00 settled, taxes 0.70, 0.20 and 0.10 stored) comes to 10.00, every tax taken out. */
	@Test
	public void exemptOrderTotalFromItsHeaderCarriesNoTax() {
		login("1234", OrderActivity.class);
		CloudCartOrderHeaderWSBean header = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
		header.setTaxExempt(true);
		header.setSettleAmount(11.00);
		header.setTaxAmount(0.70);
		header.setTaxAmount2(0.20);
		header.setTaxAmount3(0.10);
		SQLDatabaseHelper db = SQLDatabaseHelper.getHelper(RuntimeEnvironment.getApplication());
		assertEquals(10.00, MobileCheckbookUtils.getCartTotals(false, db.getSystemAttributes()).getPriceWithTax(), 0.005);
	}

	/** Server choice 0 is the back office on this machine; reports come from the server the station names. */
	@Test
	public void stationBuildsServiceAddressesFromItsServer() {
		StationDetailsBean bean = new StationDetailsBean();
		bean.setCloudServer(0);
		assertEquals(0, bean.getCloudServerIndex());
		assertEquals(cloudUrl + "/POSCloudServices/services/CloudServices", bean.getWebServiceURL());
		bean.setConnectionURL("http://backoffice.test");
		assertEquals("http://backoffice.test/POSCloudServices/reportRetrieval?", bean.getReportServiceTemplateURL());
	}
}
