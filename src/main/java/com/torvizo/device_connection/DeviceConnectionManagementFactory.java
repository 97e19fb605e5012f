/*
 * Picks a transport for a device. A Bluetooth name containing the marker text, or either of two
 * USB product ids paired with one vendor id, gets a manager; anything else gets null, which
 * callers treat as no device.
 */
package com.torvizo.device_connection;

import android.content.Context;

import com.torvizo.device_connection.bluetooth.VP3300BluetoothManager;
import com.torvizo.device_connection.usb.VP3300UsbManager;

public class DeviceConnectionManagementFactory {

    public IDeviceConnectionManagement getBluetoothManagement(String deviceName, Context context) {
        if(deviceName.contains("IDTECH-VP3300")){
            return new VP3300BluetoothManager(context);
        }
        return null;
    }

    public IDeviceConnectionManagement getUsbManagement(int productId, int vendorId,Context context) {
        if(productId == 13616 && vendorId == 2765){
            return new VP3300UsbManager(context);
        }
        if(productId == 13632 && vendorId == 2765){
            return new VP3300UsbManager(context);
        }
        return null;
    }
}
