/*
 * Keeps one shared connection to a USB printer and writes raw bytes to it by bulk transfer.
 * openUSB either reopens the device already stored in mDevice or asks the system for permission on
 * every attached device. Grants arrive later in mUsbReceiver, which passes the device to
 * setDevice; setDevice finds a printer-class interface with a bulk OUT endpoint, claims it and
 * stores the connection. sendCommand opens lazily and, on a failed transfer, closes, reopens and
 * tries once more. mDevice, mConnection and mEndpointIntr are shared by these paths, and the
 * instance is created through getUSBPrinter.
 */
package com.calnono.pos.cloud.utils;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Build;
import android.util.Log;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

public class USBConnectedDevice 
{
	private static final String TAG = "UsbAdmin";
	/**
	 * The same action string goes into the PendingIntent and the IntentFilter, so permission
	 * results reach mUsbReceiver only while the two match.
	 */
	private static final String ACTION_USB_PERMISSION = "com.android.example.USB_PERMISSION";

	private static USBConnectedDevice usbPrinter = null;

	private UsbManager mUsbManager;
	private static PendingIntent mPermissionIntent;
	public UsbDevice mDevice = null;
	private UsbDeviceConnection mConnection;
	private UsbEndpoint mEndpointIntr;

	/**
	 * Permission results arrive here asynchronously. A grant with a printer device sets up that
	 * device, and a grant without one closes the connection and clears mDevice.
	 */
	private final BroadcastReceiver mUsbReceiver = new BroadcastReceiver() 
	{
		@Override
		public void onReceive(Context context, Intent intent) 
		{
			String action = intent.getAction();
			if (ACTION_USB_PERMISSION.equals(action)) {
				// Inside the anonymous receiver, this refers to the receiver, so this lock is
				// separate from the one sendCommand holds on the outer instance.
				synchronized (this) {
					UsbDevice device = (UsbDevice) intent
							.getParcelableExtra(UsbManager.EXTRA_DEVICE);

					if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
						if (device != null) {
							setDevice(device);
						} else {
							closeUSB();
							mDevice = device;
						}
					} else {
						Log.d(TAG, "permission denied for device " + device);
					}
				}
			}
		}
	};

	/**
	 * Picks the first interface of class 7 that has a bulk OUT endpoint. For interfaces [class 3,
	 * class 7 with only an IN endpoint, class 7 with a bulk OUT endpoint at index 1], id 0 is
	 * skipped, id 1 exhausts its endpoints and continues, and id 2 breaks out with index 1.
	 */
	private void setDevice(UsbDevice device) 
	{
		int id = 0;

		if (device != null) 
		{
			UsbInterface intf = null;
			UsbEndpoint endPointIntr = null;

			int count = device.getInterfaceCount();

			for (id = 0; id < count; id++) 
			{
				UsbInterface usbInterface = device.getInterface(id);
				// interface class 7 is the USB printer class
				if (usbInterface.getInterfaceClass() == 7) 
				{
					intf = usbInterface;

					int endPointCount = intf.getEndpointCount();
					int index = 0;
					for (index = 0; index < endPointCount; index++) 
					{
						endPointIntr = intf.getEndpoint(index);

						if (endPointIntr.getDirection() == UsbConstants.USB_DIR_OUT
								&& endPointIntr.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK) {
							break;
						}
					}

					// index reaching endPointCount means this interface has no bulk OUT endpoint,
					// so the search moves on to the next interface.
					if (index == endPointCount) {
						continue;
					}

					break;
				}

			}

			// id equal to count means no interface matched. Such a device does not replace
			// mDevice, and only the connection of mDevice itself is closed.
			if (id == count) {
				Log.i(TAG, "Not printer class interface");
				if (mConnection != null && device.equals(mDevice)) {
					mConnection.close();
					mConnection = null;
				}
				return;
			}

			// mDevice and the endpoint are stored before opening, so a failed open still leaves
			// mDevice set for the next openUSB.
			mDevice = device;
			mEndpointIntr = endPointIntr;

			if (mDevice != null) {
				UsbDeviceConnection connection = mUsbManager.openDevice(mDevice);
				if (connection != null
						&& connection.claimInterface(intf, true)) {
					Log.i(TAG, "open successed.");
					mConnection = connection;
				} else {

					Log.i(TAG, "open failed");
					// On a failed open any earlier connection is closed, leaving mConnection null.
					if (mConnection != null) {
						mConnection.close();
						mConnection = null;
					}
				}
			}
		} 
	}


	public void openUSB() 
	{
		if (mDevice != null) 
		{
			setDevice(mDevice);
			
			// Permission is requested for every attached device, not only printers; results arrive
			// asynchronously, so mConnection is still null when openUSB returns.
			if (mConnection == null) 
			{
				HashMap<String, UsbDevice> deviceList = null;
				deviceList = mUsbManager.getDeviceList();
				Collection<UsbDevice> devices = deviceList.values();
				Iterator<UsbDevice> iterator = devices.iterator();

				while (iterator.hasNext()) {
					UsbDevice device = iterator.next();
					mUsbManager.requestPermission(device, mPermissionIntent);
				}
			}
		}
		else 
		{

			HashMap<String, UsbDevice> deviceList = null;
			deviceList = mUsbManager.getDeviceList();
			Collection<UsbDevice> devices = deviceList.values();
			Iterator<UsbDevice> iterator = devices.iterator();

			while (iterator.hasNext()) {
				UsbDevice device = iterator.next();
				mUsbManager.requestPermission(device, mPermissionIntent);
			}
		}
	}

	/**
	 * Leaves mDevice in place, so a later openUSB reopens the same device.
	 */
	public void closeUSB() 
	{
		if (mConnection != null) 
		{
			mConnection.close();
			mConnection = null;
		}

	}

	/**
	 * With no device known yet, mConnection is null and openUSB only requests permission, so r
	 * stays -1. The retry path then requests permission again and the call returns false. A later
	 * call succeeds once a grant has reached setDevice.
	 */
	public boolean sendCommand(byte[] buffer) 
	{
		if (mConnection == null) 
		{
			openUSB();
		}

		int r = -1;

		synchronized (this) 
		{
			try 
			{
				if (mConnection != null) 
				{
					// bulkTransfer returns the number of bytes sent, or a negative value on
					// failure, and waits up to 10000 ms.
					r = mConnection.bulkTransfer(mEndpointIntr, buffer, buffer.length, 10000);
				}
			}
			catch(Exception e){
				e.printStackTrace();
				Log.e("USB Print Error", e.getMessage());
			}
			
			// On failure it reconnects and resends once, and returns whether the resend went out.
			if(r < 0) 
			{
				closeUSB();
				openUSB();
				
				if (mConnection != null) 
				{
					r = mConnection.bulkTransfer(mEndpointIntr, buffer, buffer.length, 10000);
						
				}
				return r >= 0;
			}
			else {
				return true;
			}

		}

	}


	private USBConnectedDevice(Context context) {
		mUsbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
		// FLAG_MUTABLE lets the system add the device and grant extras to the intent, and
		// setPackage keeps the broadcast inside this app.
		mPermissionIntent = PendingIntent.getBroadcast(context, 0,
				new Intent(ACTION_USB_PERMISSION).setPackage(context.getPackageName()), PendingIntent.FLAG_MUTABLE);
		IntentFilter filter = new IntentFilter(ACTION_USB_PERMISSION);
		// From API 33 a receiver for a non-system broadcast must state whether it is exported;
		// this one is registered as not exported.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
			context.registerReceiver(mUsbReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		else
			context.registerReceiver(mUsbReceiver, filter);

	}

	/**
	 * Only the first created instance is kept, so the context passed on later calls is not used.
	 * With create false the result is null until an instance exists.
	 */
	public static USBConnectedDevice getUSBPrinter (Context context, boolean create)
	{
		if (usbPrinter == null  && create)
		{
			usbPrinter = new USBConnectedDevice(context);
		}
		return usbPrinter;
	}

}
