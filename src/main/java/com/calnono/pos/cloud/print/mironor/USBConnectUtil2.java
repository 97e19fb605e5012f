package com.calnono.pos.cloud.print.mironor;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;

import java.io.IOException;

/**
 * Connection to the USB receipt printer of the Mironor terminal: finds the first attached device
 * with a printer-class interface and a bulk OUT endpoint, asks for permission when needed, and
 * writes print data to that endpoint. The callback learns whether a printer is attached.
 */
public class USBConnectUtil2 {

	private static final String ACTION_USB_PERMISSION = "com.calnono.pos.USB_PRINTER_PERMISSION";

	private static USBConnectUtil2 instance;

	private CallbackUSB callback;
	private UsbDeviceConnection connection;
	private UsbInterface usbInterface;
	private UsbEndpoint endpointOut;

	public static synchronized USBConnectUtil2 getInstance() {
		if (instance == null) {
			instance = new USBConnectUtil2();
		}
		return instance;
	}

	public static synchronized void destroyPrinter() {
		if (instance != null) {
			instance.close();
			instance = null;
		}
	}

	public void setCallback(CallbackUSB callback) {
		this.callback = callback;
	}

	public UsbDeviceConnection getUsbDeviceConnection() {
		return connection;
	}

	/**
	 * @param requestCode request code of the permission request sent when the app may not yet use
	 *            the printer; the connection is made on a later call once it is granted
	 */
	public void initConnect(Context context, int requestCode) {
		close();
		UsbManager usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
		if (usbManager != null && usbManager.getDeviceList() != null) {
			for (UsbDevice device : usbManager.getDeviceList().values()) {
				for (int i = 0; i < device.getInterfaceCount(); i++) {
					UsbInterface intf = device.getInterface(i);
					if (intf.getInterfaceClass() != UsbConstants.USB_CLASS_PRINTER) {
						continue;
					}
					for (int e = 0; e < intf.getEndpointCount(); e++) {
						UsbEndpoint ep = intf.getEndpoint(e);
						if (ep.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK && ep.getDirection() == UsbConstants.USB_DIR_OUT) {
							if (callback != null) {
								callback.hasUSB(true);
							}
							if (!usbManager.hasPermission(device)) {
								usbManager.requestPermission(device, PendingIntent.getBroadcast(context, requestCode,
										new Intent(ACTION_USB_PERMISSION).setPackage(context.getPackageName()), PendingIntent.FLAG_IMMUTABLE));
								return;
							}
							UsbDeviceConnection conn = usbManager.openDevice(device);
							if (conn != null && conn.claimInterface(intf, true)) {
								connection = conn;
								usbInterface = intf;
								endpointOut = ep;
								if (callback != null) {
									callback.callback(device.getDeviceName(), true);
								}
							} else if (conn != null) {
								conn.close();
							}
							return;
						}
					}
				}
			}
		}
		if (callback != null) {
			callback.hasUSB(false);
		}
	}

	public void sendMessageToPoint(byte[] buffer) throws IOException {
		if (connection == null || endpointOut == null) {
			throw new IOException("USB printer not connected");
		}
		int chunk = Math.max(endpointOut.getMaxPacketSize(), 64) * 64;
		for (int offset = 0; offset < buffer.length; ) {
			int length = Math.min(chunk, buffer.length - offset);
			int written = connection.bulkTransfer(endpointOut, buffer, offset, length, 5000);
			if (written <= 0) {
				throw new IOException("USB printer write failed");
			}
			offset += written;
		}
	}

	private void close() {
		if (connection != null) {
			if (usbInterface != null) {
				connection.releaseInterface(usbInterface);
			}
			connection.close();
		}
		connection = null;
		usbInterface = null;
		endpointOut = null;
	}
}
