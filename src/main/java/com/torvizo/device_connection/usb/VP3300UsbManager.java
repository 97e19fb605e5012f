package com.torvizo.device_connection.usb;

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
import android.os.Handler;
import android.os.HandlerThread;

import com.torvizo.device_connection.IDeviceConnectionManagement;

import java.util.Arrays;
import java.util.HashMap;

public class VP3300UsbManager implements IDeviceConnectionManagement {

    /**************************************************************************
     * Constants
     **************************************************************************/

    private static final String ACTION_USB_PERMISSION =
        "com.torvizo.device_connection.usb.USB_PERMISSION";

    /**************************************************************************
     * Internal Types
     **************************************************************************/

    private interface PermissionCallback {
    }

    private class PermissionReceiver extends BroadcastReceiver {
        private final PermissionCallback callback;
        public PermissionReceiver(PermissionCallback callback) {
            this.callback = callback;
        }
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(ACTION_USB_PERMISSION)) {
                synchronized (this) {
                    UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                    if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                        HAS_PERMISSION = PermissionState.ALLOWED;
                    } else {
                        HAS_PERMISSION = PermissionState.DENIED;
                    }
                }
            }
        }
    }

    private enum PermissionState {
        ALLOWED, DENIED, NOT_SET, WAITING_FOR_USER;
    }

    /**************************************************************************
     * Fields
     **************************************************************************/

    private int vendorId = 0;
    private int productId = 0;

    private Context context;
    private UsbDeviceConnection connection;
    private BroadcastReceiver permissionReceiver;
    private PendingIntent permissionIntent;
    private HandlerThread permissionThread;
    private UsbManager usbManager;
    private UsbInterface usbInterface;
    private UsbDevice device;
    private UsbEndpoint inEndpoint;
    private UsbEndpoint outEndpoint;
    private byte[] readBuffer = new byte[4096];

    private byte[] lastCommand = new byte[4096];

    /**
     * This is static, so every instance shares it. It is written both by the receiver and by
     * discovery.
     */
    public static volatile PermissionState HAS_PERMISSION = PermissionState.NOT_SET;

    /**************************************************************************
     * Class Definition
     **************************************************************************/

    public VP3300UsbManager(Context context) {
        this.permissionReceiver = new PermissionReceiver(new PermissionCallback() {});
        this.context = context;
        this.permissionIntent = PendingIntent.getBroadcast(context, 0,
                new Intent(ACTION_USB_PERMISSION).setPackage(context.getPackageName()), PendingIntent.FLAG_MUTABLE);
    }

    /**
     * The receiver is registered on its own thread only while discovery runs, so the answer
     * arrives even when discovery blocks the main thread.
     */
    private void registerPermissionReceiver() {
        if (this.permissionThread != null)
            return;
        this.permissionThread = new HandlerThread("UsbPermission");
        this.permissionThread.start();
        Handler handler = new Handler(this.permissionThread.getLooper());
        IntentFilter filter = new IntentFilter(ACTION_USB_PERMISSION);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            this.context.registerReceiver(this.permissionReceiver, filter, null, handler,
                    Context.RECEIVER_NOT_EXPORTED);
        else
            this.context.registerReceiver(this.permissionReceiver, filter, null, handler);
    }

    private void unregisterPermissionReceiver() {
        if (this.permissionThread != null) {
            this.context.unregisterReceiver(this.permissionReceiver);
            this.permissionThread.quit();
            this.permissionThread = null;
        }
    }

    /**
     * Gets the status of the USB connection as a string.
     */
    @Override
    public String connectionStatus() {
        boolean vendorMatches = false, productMatches = false, hasPermission = false;
        // The IDs stay 0 until discoverUSBDevice sets them, and by then usbManager has also been
        // set.
        if (vendorId > 0 && productId > 0) {
            HashMap<String, UsbDevice> deviceList = usbManager.getDeviceList();
            for (UsbDevice d : deviceList.values()) {
                vendorMatches = d.getVendorId() == vendorId;
                productMatches = d.getProductId() == productId;
                if (vendorMatches && productMatches) {
                    hasPermission = usbManager.hasPermission(d);
                    if(!hasPermission)
                        return "Disconnected";
                    else
                        return "Connected";
                }
            }
        }
        return "Disconnected";
    }

    @Override
    public void disconnect() {
        // This is safe to call more than once. The connection is cleared after closing.
        if (this.connection != null) {
            this.connection.releaseInterface(this.usbInterface);
            this.connection.close();
            this.connection = null;
        }
    }

    @Override
    public boolean discoverDevice(String bluetoothName, String bluetoothMac) {
        // Both strings are parsed as decimal. The MAC argument becomes the vendor ID and the name
        // becomes the product ID. A non-numeric value throws NumberFormatException.
        int vid = Integer.parseInt(bluetoothMac);
        int pid = Integer.parseInt(bluetoothName);
        return discoverUSBDevice(pid, vid);
    }

    /**
     * Finds and sets up the USB device using the given vendor and product IDs.
     *
     * @param productId The product ID of the device (pid)
     * @param vendorId  The vendor ID of the device (vid)
     * @return True if the device was successfully found and set up, false otherwise.
     */
    @Override
    public boolean discoverUSBDevice(int productId, int vendorId) {
        if (this.usbManager == null)
            this.usbManager = (UsbManager) this.context.getSystemService(Context.USB_SERVICE);
        registerPermissionReceiver();
        this.vendorId = vendorId;
        this.productId = productId;
        UsbDevice device = null;
        this.device = null;
        HAS_PERMISSION = PermissionState.NOT_SET;

        // get the USB instances from android
        HashMap<String, UsbDevice> deviceList = this.usbManager.getDeviceList();
        for (UsbDevice d : deviceList.values()) {
            // check if the device matches the given vendor and product IDs
            if (d.getVendorId() == this.vendorId && d.getProductId() == this.productId) {
                // Once a device with permission is found, the search stops. If it has no
                // permission, the search goes on, so the last matching device without permission
                // is the one prompted.
                if (this.usbManager.hasPermission(d)) {
                    this.device = d;
                    HAS_PERMISSION = PermissionState.ALLOWED;
                    device = d;
                    break; // break out of the foreach loop
                }
                // if the user doesn't have permission for USB, prompt them
                HAS_PERMISSION = PermissionState.WAITING_FOR_USER;
                this.usbManager.requestPermission(d, this.permissionIntent);
                device = d;
            }
        }
        // Only continue when prompt has been responded to
        while (HAS_PERMISSION == PermissionState.WAITING_FOR_USER) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException ex) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        unregisterPermissionReceiver();
        // The prompted device is kept only if the user allowed it.
        if (HAS_PERMISSION == PermissionState.ALLOWED)
            this.device = device;
        if (this.device == null)
            return false;
        // try to connect to the device
        if (this.connection != null) {
            this.connection.releaseInterface(this.usbInterface);
            this.connection.close();
            this.connection = null;
        }
        this.usbInterface = this.device.getInterface(this.device.getInterfaceCount() - 1);
        this.connection = this.usbManager.openDevice(this.device);
        if (this.connection == null)
            return false;
        this.connection.claimInterface(this.usbInterface, true);
        // the in endpoint is mandatory
        for (int i = 0; i < this.usbInterface.getEndpointCount(); i++) {
            // Only interrupt endpoints are taken. An OUT endpoint may be missing, and only the IN
            // endpoint decides success.
            if (this.usbInterface.getEndpoint(i).getType() == UsbConstants.USB_ENDPOINT_XFER_INT) {
                if (this.usbInterface.getEndpoint(i).getDirection() == UsbConstants.USB_DIR_IN) {
                    this.inEndpoint = usbInterface.getEndpoint(i);
                } else if (this.usbInterface.getEndpoint(i).getDirection() == UsbConstants.USB_DIR_OUT) {
                    this.outEndpoint = usbInterface.getEndpoint(i);
                }
            }
        }
        return this.inEndpoint != null;
    }

    @Override
    public boolean isBluetoothEnabled() {
        return false;
    }

    /**
     * Checks if the device is connected.
     *
     * @return True if the device is connected, false otherwise.
     */
    @Override
    public boolean isConnected() {
        return connectionStatus() == "Connected";
    }

    /**
     * Sends the given command to the device, segmenting the data if necessary.
     *
     * @param data The data to send to the device.
     * @return True if the command was able to be sent, false otherwise.
     */
    @Override
    public boolean sendCommand(byte[] data, int timeout) {
        // ensure we have an active connection to work with
        if (this.connection != null) {
            // Data of 1 to 63 bytes fits in one packet whose first byte is the length. Empty data
            // sends nothing but is still recorded and returns true.
            if (data.length > 0 && data.length < 64) { //single packet
                byte[] packet = new byte[64];

                //mark the beginning of the actual data as being the length
                packet[0] = (byte) data.length;

                //copy the data to the packet, shifted by 1
                System.arraycopy(data, 0, packet, 1, data.length);

                //pad the rest with zeroes
                for (int i = data.length + 1; i < packet.length; i++) {
                    packet[i] = 0;
                }
                // send packet to device, retrying up to 10 times
                int count = 0;
                boolean sendCommandSuccess = false;
                // There are up to 10 tries. False is returned if none of them succeeded.
                do {
                    count++;
                    if(this.connection.bulkTransfer(this.outEndpoint, packet, 64, 2300) > 0){
                        sendCommandSuccess = true;
                    }
                } while (sendCommandSuccess != true && count < 10);
                if (!sendCommandSuccess)
                    return false;
            } else if (data.length >= 64) { //multipacket
                //determine how many packets we're going to have.
                //divide by 63 rather than 64 since the first byte
                // of every packet is a header
                int numPackets = ((data.length - 1) / 63) + 1;
                int size = numPackets + data.length;

                //initiate an array to store all packets and loop through the rest packets one at a time
                byte pktArr[] = new byte[size];

                //fill the packets with the actual data, leaving the first byte of every packet for the header
                int i = 0;
                int p = 0;
                int pktCount = 0;

                //loop through the packets and data one at a time
                while (i < pktArr.length) {
                    //if we're at the first byte of a packet, write the header
                    //else copy the next data byte
                    if (i % 64 == 0) {
                        // pktCount counts the headers written so far, so data[i - pktCount] skips
                        // them. With 100 bytes, position 65 holds data[63].
                        pktCount++;
                        //if this isn't the last packet, denote that
                        if ((pktArr.length - i) > 64) {
                            // This marks every packet that has more packets after it.
                            pktArr[i] = (byte) -65;
                        }
                        //if this is the last packet, denote with the remainder
                        else if ((pktArr.length - i) < 64) {
                            // A short last packet's header is its data byte count. With 100 bytes,
                            // 102 - 64 = 38 remain, so the header is 100 % 63 = 37.
                            pktArr[i] = (byte) ((data.length) % 63);
                        }
                        //if the last packet perfectly matches the rest, set it up just like the rest
                        else {
                            // Exactly 64 bytes remain, so the last packet holds a full 63 data
                            // bytes. This happens with 126 data bytes.
                            pktArr[i] = 0x3F;
                        }
                        i++;
                    } else {
                        //copy stuff into place
                        pktArr[i] = data[i - pktCount];
                        i++;
                    }
                }

                i = 0;
                //loop through and send all the packets one at a time
                while (i * 64 < pktArr.length) {
                    byte[] packet = new byte[64];
                    int offset = i * 64;
                    i++;
                    // The final packet may be shorter than 64 bytes. The fresh array leaves its
                    // tail as zeros, and 64 bytes are always sent.
                    if (i * 64 > pktArr.length) { //special case for the last packet which may be short
                        System.arraycopy(pktArr, offset, packet, 0, pktArr.length - offset);
                    } else {
                        System.arraycopy(pktArr, offset, packet, 0, 64);
                    }
                    this.connection.bulkTransfer(this.outEndpoint, packet, 64, 2300);
                }
                // The command is saved so read() can match responses against its byte 10.
                System.arraycopy(data, 0, lastCommand, 0, data.length);
                return true;
            }

            System.arraycopy(data, 0, lastCommand, 0, data.length);
            return true;
        }
        return false;
    }

    /**
     * Continuously checks for data from the device.
     *
     * @param timeout The timeout period, in milliseconds.
     * @return The data read as a set of bytes.
     */
    @Override
    public byte[] read(long timeout) {
        int length = 0;
        byte[] tmpBytes = new byte[4096];
        long timeNow = System.currentTimeMillis();
        long startTime = timeNow;
        // Without a connection, this only sleeps in 50 ms steps until the timeout passes.
        while ((timeNow - startTime) <= timeout) {
            length = 0;
            if (this.connection != null) {
                int ret = 0;
                int packetSize = 64;
                int totalBytesReceived = 0;
                int numOfPackets = 0;
                byte[] parsedBytes = new byte[packetSize];
                // The buffer is cleared on each attempt. This keeps the all-zero check and the
                // header read from seeing an earlier attempt's bytes.
                Arrays.fill(readBuffer, (byte) 0);
                try {
                    // read packets until the transfer times out or the whole message has arrived
                    while (ret != -1) {
                        // Each packet waits up to 300 ms. A -1 result ends the collection loop.
                        ret = this.connection.bulkTransfer(this.inEndpoint, parsedBytes, packetSize, 300);
                        if (ret == packetSize) {
                            if (totalBytesReceived <= readBuffer.length) {
                                System.arraycopy(parsedBytes, 0, readBuffer, totalBytesReceived, packetSize);
                                //the message length is stored in bytes 13 and 14 of the first packet
                                if (totalBytesReceived == 0) {
                                    // The message length is the big-endian value in bytes 13 and
                                    // 14 of the first raw packet, counting its header byte.
                                    length = ((readBuffer[13] & 0xFF) << 8) | (readBuffer[14] & 0xFF);
                                }
                                totalBytesReceived += packetSize;
                                numOfPackets++;
                                // Reading continues until length + 16 plus one header byte per
                                // packet has arrived. With length 100, one packet gives 117 > 64,
                                // so it continues. Two packets give 118 <= 128, so it stops.
                                if ((length + 16) + numOfPackets > totalBytesReceived) {
                                    continue;
                                }
                            }
                            break;
                        }
                    }
                    // Calculate the total message length from the header
                    int packetLength = ((readBuffer[13] & 0xFF) << 8) | (readBuffer[14] & 0xFF);
                    length = 0;
                    if (numOfPackets > 0) {
                        // The returned size is the length field plus 16 bytes around it. The
                        // per-packet header bytes are excluded.
                        length = (packetLength + 14) + 2;
                    }
                    // Collect all packets, dropping the first byte of each
                    if (numOfPackets >= 1) {
                        for (int i = 0; i < numOfPackets; i++) {
                            // A single packet of all zeros counts as no data, and the read is
                            // retried.
                            if (numOfPackets == 1) {
                                boolean allZeros = true;
                                for (int j = 0; j < 64; j++) {
                                    if (readBuffer[j] != (byte) 0) {
                                        allZeros = false;
                                    }
                                }
                                if (allZeros == true) {
                                    length = 0;
                                    break;
                                }
                            }
                            // if this is the last packet only copy the remaining bytes
                            if (i == numOfPackets - 1) {
                                if ( length > tmpBytes.length ) {
                                    length = 0;
                                    break;
                                } else {
                                    // Only the bytes still needed are taken from the last packet.
                                    // With length 100 and two packets, that is 100 - 63 = 37
                                    // bytes.
                                    System.arraycopy(readBuffer, (i * 64) + 1,
                                            tmpBytes, i * 63,
                                            length - (i * 63));
                                }
                            } else {
                                System.arraycopy(readBuffer, (i * 64) + 1,
                                        tmpBytes, i * 63, 63);
                            }
                        }
                    }
                } catch (ArrayIndexOutOfBoundsException ex) {
                    // A copy that runs past either buffer lands here. It is treated as no data,
                    // and the read is retried until timeout.
                    length = 0;
                }
            }
            if (length <= 0) {
                try {
                    Thread.sleep(50);
                } catch (InterruptedException ex) {
                    ex.printStackTrace();
                }
                timeNow = System.currentTimeMillis();
                continue;
            } else if (length > 0 && length > 12 && tmpBytes[10] != lastCommand[10]){
                try {
                    Thread.sleep(50);
                } catch (InterruptedException ex) {
                    ex.printStackTrace();
                }
                timeNow = System.currentTimeMillis();
                continue;
            }
            else {
                break;
            }
        }
        // On timeout a single zero byte is returned instead of null.
        if ((timeNow - startTime) > timeout) {
            return new byte[] { 0 };
        }
        if (length > 0){
            byte[] tempReturnBytes = new byte[length];
            System.arraycopy(tmpBytes, 0, tempReturnBytes, 0, length);
            return tempReturnBytes;
        }
        else
        {
            return null;
        }
    }

    @Override
    public String getConnectionRequest(String deviceName) {
        return null;
    }

    @Override
    public String getConnectionResponse(String result, String deviceName) {
        return null;
    }

    @Override
    public boolean getCancelFlag(){
        return false;
    }

    @Override
    public void setCancelFlag(boolean cancelRead){
    }
}
