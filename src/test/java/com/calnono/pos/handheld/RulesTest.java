package com.calnono.pos.handheld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Parcelable;

import com.calnono.pos.cloud.database.SQLDatabaseHelper;
import com.calnono.pos.cloud.model.PriceBean;
import com.calnono.pos.cloud.model.StationDetailsBean;
import com.calnono.pos.cloud.services.CloudCartOrderHeaderWSBean;
import com.calnono.pos.cloud.utils.ApplicationSession;
import com.calnono.pos.cloud.utils.MobileCheckbookUtils;
import com.calnono.pos.cloud.utils.USBConnectedDevice;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Rules the jobs rest on: security clearances, cart tax, the station's server address, the USB printer link. */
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

	/** A USB printer the system grants the app keeps its connection when a keyboard is granted after it: what is sent still prints. */
	@Test
	public void usbPrinterKeepsItsConnectionWhenAKeyboardIsGranted() throws Exception {
		USBConnectedDevice usb = usbPrinterGranted();
		granted(usbDevice("/dev/bus/usb/001/003", 3)); // a keyboard (class 3)
		assertTrue(usb.sendCommand("TICKET\n".getBytes()));
	}

	/** A send to the USB printer whose link broke goes out again on a new connection, and is reported sent. */
	@Test
	public void usbSendRetriedOnANewConnectionIsReportedSent() throws Exception {
		USBConnectedDevice usb = usbPrinterGranted();
		((UsbDeviceConnection) field(USBConnectedDevice.class, "mConnection").get(usb)).releaseInterface(usb.mDevice.getInterface(0)); // the link breaks
		assertTrue(usb.sendCommand("TICKET\n".getBytes()));
	}

	/** The app's USB printer, as the print code gets it, once the system grants the app the attached printer. */
	static USBConnectedDevice usbPrinterGranted() throws Exception {
		field(USBConnectedDevice.class, "usbPrinter").set(null, null); // the app's process starts without one
		USBConnectedDevice usb = USBConnectedDevice.getUSBPrinter(RuntimeEnvironment.getApplication(), true);
		granted(usbDevice("/dev/bus/usb/001/002", 7)); // a printer (class 7)
		return usb;
	}

	/** A device attached at USB with one interface of this class, with a bulk OUT endpoint. */
	static UsbDevice usbDevice(String name, int interfaceClass) {
		UsbInterface intf = new UsbInterface(0, 0, null, interfaceClass, 0, 0);
		intf.setEndpoints(new Parcelable[] {new UsbEndpoint(0x01, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0)});
		UsbConfiguration config = new UsbConfiguration(1, null, 0, 0);
		config.setInterfaces(new Parcelable[] {intf});
		UsbDevice device = new UsbDevice.Builder(name, 1, 1, 0, 0, 0, null, null, "1.0", new UsbConfiguration[] {config}, null,
				false, false, false, false, false).build(new IUsbSerialReader.Default());
		shadowOf((UsbManager) RuntimeEnvironment.getApplication().getSystemService(Context.USB_SERVICE)).addOrUpdateUsbDevice(device, true);
		return device;
	}

	/** The system's answer to the app's USB permission request: granted for this device. */
	static void granted(UsbDevice device) {
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.android.example.USB_PERMISSION").setPackage(RuntimeEnvironment.getApplication().getPackageName())
				.putExtra(UsbManager.EXTRA_DEVICE, device).putExtra(UsbManager.EXTRA_PERMISSION_GRANTED, true));
		idle();
	}
}
