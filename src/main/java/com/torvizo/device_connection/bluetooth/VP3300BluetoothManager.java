/*
 * Carries commands to and from a Bluetooth LE device over one GATT characteristic. discoverDevice
 * starts a name-filtered scan; the first result stops scanning and connects, and once services are
 * discovered a background thread enables notifications on SPS_CHARAC and marks the state
 * "Connected". sendCommand clears buffered input and writes the bytes in 20-byte chunks. Each
 * notification is appended to pendingFragments, and when the assembled bytes hold a whole frame,
 * that frame moves to completeResponses and wakes threads waiting on lock. read then collects
 * those frames, first writing a cancel command if cancelFlag is set.
 */
package com.torvizo.device_connection.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;

import com.torvizo.device_connection.IDeviceConnectionManagement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public class VP3300BluetoothManager implements IDeviceConnectionManagement {

    /**
     * Guards both fragment lists, assembledBuffer and responseReceived, and is the monitor readers
     * wait on and appendReceivedData notifies.
     */
    private Object lock = new Object();

    private LeScanCallback scanCallback;
    /**
     * Set by connectGatt; writeChunks refuses to write while it is null.
     */
    private BluetoothGatt gatt;

    private BluetoothLeScanner leScanner;
    /**
     * Blocks a second discoverDevice while a scan runs; stopDiscovery clears it.
     */
    private boolean scanning;
    private Handler handler;

    private GattCallback gattCallback;
    /**
     * The single characteristic used for outgoing writes and incoming notifications.
     */
    public static final UUID SPS_CHARAC = UUID.fromString("00002A80-0000-1000-8000-00805f9b34fb");
    /**
     * Descriptor written with ENABLE_NOTIFICATION_VALUE to turn notifications on.
     */
    public static final UUID CCC = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private Context context;
    private int timeout = 60000;
    /**
     * Only the exact string "Connected" makes isConnected true.
     */
    private String connectionState = "Disconnected";
    private ChangeListener listener;
    private BluetoothAdapter bluetoothAdapter;
    /**
     * Stays null until service discovery finds SPS_CHARAC; writeChunks returns false until then.
     */
    private BluetoothGattCharacteristic characteristic = null;
    /**
     * True while a notification is being appended; sendCommand waits in 100 ms steps until it
     * drops.
     */
    private boolean receiving = false;

    /**
     * Consumed by the read loops, which clear it and send a cancel command once.
     */
    public boolean cancelFlag = false;
    private HashMap<String, BluetoothDevice> discoveredDevices;
    /**
     * Notification payloads that do not yet add up to a whole frame, in arrival order;
     * completeResponses holds finished frames until a read collects them.
     */
    private List<byte[]> pendingFragments = new ArrayList<>();
    private List<byte[]> completeResponses = new ArrayList<>();

    public boolean characteristicChanged = false;
    /**
     * Set under lock when a frame completes so waiting loops can stop early; read(long) clears it,
     * and sendCommand resets it before waiting but not after.
     */
    private boolean responseReceived = false;

    byte[] assembledBuffer;
    /**
     * Upper bound on the bytes read(long) returns at once; it is static and not final, so a change
     * affects every instance.
     */
    public static int MAXBUFFERSIZE = 20000;

    public VP3300BluetoothManager(Context context) {

        this.context = context;
        BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        // The adapter may be null on hardware without Bluetooth; isBluetoothEnabled,
        // discoverDevice and stopDiscovery check for that.
        bluetoothAdapter = bluetoothManager.getAdapter();
        boolean deviceSupportsBluetoothLE = this.context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
        if (bluetoothAdapter != null && bluetoothAdapter.isEnabled() && deviceSupportsBluetoothLE)
        {

        }
        else
        {
            Intent enableBttoothIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        }
    }

    /**
     * Static helper acting on the given instance: it installs a fresh GattCallback, connects
     * directly rather than with autoConnect, and asks for service discovery at once;
     * onConnectionStateChange asks again after the link is up.
     */
    static void connectGatt(VP3300BluetoothManager vp3300BluetoothManager, BluetoothDevice bluetoothDevice) {
        vp3300BluetoothManager.gattCallback = vp3300BluetoothManager.new GattCallback();
        vp3300BluetoothManager.gatt = bluetoothDevice.connectGatt(vp3300BluetoothManager.context, false, vp3300BluetoothManager.gattCallback);
        vp3300BluetoothManager.gatt.discoverServices();
    }

    @Override
    public String connectionStatus() {
        return connectionState;
    }

    /**
     * Only requests a disconnect; the state becomes "Disconnected" when the callback later reports
     * it through handleDisconnect.
     */
    @Override
    public void disconnect() {
        if (gatt != null) {
            gatt.disconnect();
        }
    }

    /**
     * Returns false if a scan is already running or there is no adapter or scanner. True only
     * means a low-power scan was started, and the device is found later in LeScanCallback. The
     * filter passes only advertisements carrying this device name.
     */
    @Override
    public boolean discoverDevice(String deviceName, String memoryKey) {
        if (scanning) {
            return false;
        }
        List<ScanFilter> filters = new ArrayList<ScanFilter>();
        ScanSettings scanSettings = new ScanSettings.Builder()
                .setScanMode(ScanSettings.SCAN_MODE_LOW_POWER)
                .build();
        discoveredDevices = new HashMap<>();
        HashMap<String, BluetoothDevice> discoveredDevices = new HashMap<>();
        scanCallback = new LeScanCallback();
        if (bluetoothAdapter == null) {
            return false;
        }
        leScanner = bluetoothAdapter.getBluetoothLeScanner();
        if (leScanner == null) {
            return false;
        }
        ScanFilter filter = new ScanFilter.Builder().setDeviceName(deviceName).build();
        filters.add(filter);
        leScanner.startScan(filters, scanSettings, scanCallback);

        scanning = true;
        return true;
    }


    /**
     * Always false; this transport cannot find USB devices.
     */
    @Override
    public boolean discoverUSBDevice(int productId, int vendorId) {
        return false;
    }

    @Override
    public boolean getCancelFlag() {
        return cancelFlag;
    }

    /**
     * Builds a fixed TStream admin request whose TranCode is BluetoothDeviceKeepalive; deviceName
     * is pasted in as is between the BluetoothDeviceName tags.
     */
    @Override
    public String getConnectionRequest(String deviceName) {
        String connectionRequest = "<?xml version=\"1.0\"?>\n" +
                "<TStream>\n" +
                "\t<Admin>\n" +
                "<HostOrIP>Validation</HostOrIP>" +
                "<IpPort>9000</IpPort>" +
                "<MerchantID>Validation</MerchantID>" +
                "<UserTrace>Validation</UserTrace>" +
                "<POSPackageID>Validation</POSPackageID>" +
                "<ComPort>1</ComPort>" +
                "<SequenceNo>0010010010</SequenceNo>" +
                "<DisplayTextHandle>00190510</DisplayTextHandle>" +
                "\t\t<TranCode>BluetoothDeviceKeepalive</TranCode>" +
                "\n\t\t<SecureDevice>EMV_VP3300_TORVIZO</SecureDevice>" +
                "\n\t\t<BluetoothDeviceName>" + deviceName + "</BluetoothDeviceName>"
                +
                "\n\t</Admin>" +
                "\n</TStream>";
        return connectionRequest;
    }

    /**
     * Any result containing "Error" anywhere, with that exact case, yields the error stream.
     * Everything else, such as "Success", yields return code 000000 and "CONNECTED TO DEVICE" with
     * the name.
     */
    @Override
    public String getConnectionResponse(String connectionResult, String deviceName) {
        String responseXML;
        if (connectionResult.contains("Error")) {
            responseXML = "<RStream>\n" +
                    "<CmdResponse>\n" +
                    "<ResponseOrigin>Client</ResponseOrigin>\n" +
                    "<DSIXReturnCode>003406 </DSIXReturnCode>\n" +
                    "<CmdStatus>Error</CmdStatus>\n" +
                    "<TextResponse>COULD NOT CONNECT TO DEVICE - " + deviceName + "</TextResponse>\n" +
                    "</CmdResponse>\n" +
                    "</RStream>";
        } else {
            responseXML = "<RStream>\n" +
                    "<CmdResponse>\n" +
                    "<ResponseOrigin>Client</ResponseOrigin>\n" +
                    "<DSIXReturnCode>000000</DSIXReturnCode>\n" +
                    "<CmdStatus>Success</CmdStatus>\n" +
                    "<TextResponse>CONNECTED TO DEVICE - " + deviceName + "</TextResponse>\n" +
                    "</CmdResponse>\n" +
                    "</RStream>";
        }
        return responseXML;
    }

    public ChangeListener getListener() {
        return listener;
    }

    @Override
    public boolean isBluetoothEnabled() {
        if (bluetoothAdapter != null)
            return bluetoothAdapter.isEnabled();
        return false;
    }

    public boolean isCancelFlag() {
        return cancelFlag;
    }

    @Override
    public boolean isConnected() {
        return connectionState.equals("Connected") ? true : false;
    }

    /**
     * Polls in 20 ms waits, one per 20 bytes of l rounded up, with a minimum of one. For l = 45,
     * 45/20 = 2 remainder 5, so there are 3 waits, about 60 ms at most; l = 0 still waits once.
     * lock.wait releases the monitor so appendReceivedData can deliver frames meanwhile, and a
     * completed frame ends the loop early.
     */
    @Override
    public byte[] read(long l) {
        synchronized (lock) {

            byte[] fullResponse;


            if (lock != null) {

                fullResponse = new byte[MAXBUFFERSIZE];

                try {
                    long numofreads = l / 20;
                    long remainder = l % 20;
                    if (remainder != 0) {
                        numofreads += 1;
                    }
                    if (numofreads < 1) {
                        numofreads = 1;
                    }
                    for (long i = 0; i < numofreads; i++) {
                        // Checked at the start of each wait, so a cancel set through setCancelFlag
                        // is written to the device at most once per set.
                        if (cancelFlag) {
                            cancelFlag = false;
                            byte[] cancelTransactionCmd = BluetoothUtils.grsiP2Command((byte) 0x05, (byte) 0x01,
                                    new byte[]{});
                            boolean isWriteSuccess = writeChunks(cancelTransactionCmd);
                        }
                        lock.wait(20);
                        if (responseReceived) {
                            responseReceived = false;
                            break;
                        }
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    return "".getBytes();
                }
                // Frames are joined in arrival order until the next one would pass MAXBUFFERSIZE.
                // That frame and any after it are dropped along with the pending partial data,
                // since both lists are cleared. The result is trimmed to exactly the copied
                // length.
                if (completeResponses.size() > 0) {
                    int totalBufferSize = completeResponses.size();
                    int readLength = 0;
                    for (int index = 0; index < totalBufferSize; index++) {
                        byte[] part = completeResponses.get(index);
                        if (part.length > fullResponse.length - readLength) {
                            break;
                        }
                        System.arraycopy(part, 0, fullResponse, readLength, part.length);
                        readLength = readLength + part.length;
                    }
                    completeResponses.clear();
                    pendingFragments.clear();

                    byte[] readCompleteBuffer = new byte[readLength];
                    System.arraycopy(fullResponse, 0, readCompleteBuffer, 0, readLength);

                    return readCompleteBuffer;
                }
            }
            // Reached when no frame completed within the waits; an interrupt also returns an empty
            // array.
            return "".getBytes();

        }
    }

    /**
     * Waits the same way as read(long), but copies into the caller's buffer and returns the byte
     * count, stopping at the first frame that no longer fits. It leaves both lists untouched, so
     * the same frames are still there for the next read. It returns 0 when nothing completed or on
     * interrupt.
     */
    public int read(byte[] buffer, long l) {
        if (lock != null) {
            synchronized (lock) {
                try {
                    long numofreads = l / 20;
                    long remainder = l % 20;
                    if (remainder != 0) {
                        numofreads += 1;
                    }
                    if (numofreads < 1) {
                        numofreads = 1;
                    }
                    for (long i = 0; i < numofreads; i++) {
                        if (cancelFlag) {
                            cancelFlag = false;
                            byte[] cancelTransactionCmd = BluetoothUtils.grsiP2Command((byte) 0x05, (byte) 0x01,
                                    new byte[]{});
                            writeChunks(cancelTransactionCmd);
                        }
                        lock.wait(20);
                        if (responseReceived) {
                            responseReceived = false;
                            break;
                        }
                    }
                    if (completeResponses.size() > 0) {
                        int totalBufferSize = completeResponses.size();
                        int readLength = 0;
                        for (int index = 0; index < totalBufferSize; index++) {
                            byte[] part = completeResponses.get(index);
                            if (part.length > buffer.length - readLength) {
                                break;
                            }
                            System.arraycopy(part, 0, buffer, readLength, part.length);
                            readLength = readLength + part.length;
                        }
                        return readLength;
                    }
                } catch (InterruptedException e) {
                    return 0;
                }
            }
            return 0;
        }
        return 0;
    }

    /**
     * Returns false when not connected, when any chunk fails to write, or on interrupt. Earlier
     * input is cleared first so later reads see only the reply to this command. After writing it
     * waits up to one 20 ms slot per 20 bytes of len, so len = 100 gives 5 slots. It returns true
     * whether or not a reply arrived, and a reply is left in completeResponses for read.
     */
    @Override
    public boolean sendCommand(byte[] out, int len) {
        if (!isConnected()) {
            return false;
        }

        while (receiving) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        synchronized (lock) {
            pendingFragments.clear();
            completeResponses.clear();
            assembledBuffer = null;
        }
        cancelFlag = false;
        boolean isWriteSuccess = writeChunks(out);
        if (!isWriteSuccess) {
            return false;
        }
        responseReceived = false;
        if (lock != null) {

            synchronized (lock) {
                try {
                    long numofreads = len / 20;
                    long remainder = len % 20;
                    if (remainder != 0) {
                        numofreads += 1;
                    }
                    if (numofreads < 1) {
                        numofreads = 1;
                    }
                    for (long i = 0; i < numofreads; i++) {
                        lock.wait(20);
                        // responseReceived is left true here, so a following read(long) stops
                        // after its first wait and returns the frame.
                        if (responseReceived) {

                            break;
                        }
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    return false;
                }
            }

        }

        return true;
    }

    @Override
    public void setCancelFlag(boolean cancelFlag) {

        this.cancelFlag = cancelFlag;
    }

    /**
     * The listener hears every call, even when the state does not change.
     */
    public void setConnectionStatus(String status) {
        connectionState = status;
        if (listener != null) {
            listener.onChange();
        }
    }

    public void setListener(ChangeListener listener) {
        this.listener = listener;
    }

    public interface ChangeListener {
        void onChange();
    }

    /**
     * The first matching result stops the scan and starts the GATT connection to that device;
     * batch results and failures are ignored.
     */
    private class LeScanCallback extends ScanCallback {

        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            stopDiscovery(VP3300BluetoothManager.this);
            BluetoothDevice bluetoothDevice = result.getDevice();
            connectGatt(VP3300BluetoothManager.this, bluetoothDevice);
        }

        @Override
        public void onBatchScanResults(List<ScanResult> results) {
        }

        @Override
        public void onScanFailed(int errorCode) {
        }
    }

    /**
     * stopScan needs the same callback instance it was started with, so scanCallback is cleared
     * only afterwards. The fields are reset even when the adapter is off and stopScan is skipped.
     */
    static void stopDiscovery(VP3300BluetoothManager vp3300BluetoothManager) {

        if (vp3300BluetoothManager.scanning && vp3300BluetoothManager.bluetoothAdapter != null && vp3300BluetoothManager.bluetoothAdapter.isEnabled()) {

            if (vp3300BluetoothManager.leScanner != null) {
                vp3300BluetoothManager.leScanner.stopScan(vp3300BluetoothManager.scanCallback);
                if (!vp3300BluetoothManager.discoveredDevices.isEmpty()) {
                    for (String name : vp3300BluetoothManager.discoveredDevices.keySet()) {

                    }
                }
            }
        }

        vp3300BluetoothManager.scanCallback = null;
        vp3300BluetoothManager.scanning = false;
        vp3300BluetoothManager.handler = null;
    }

    /**
     * Any status other than GATT_SUCCESS on a connection change, and any failed characteristic
     * write, ends in handleDisconnect.
     */
    private class GattCallback extends BluetoothGattCallback {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            super.onConnectionStateChange(gatt, status, newState);
            if (status == BluetoothGatt.GATT_FAILURE) {
                handleDisconnect();
                return;
            }
            if (status != BluetoothGatt.GATT_SUCCESS) {
                handleDisconnect();
                return;
            }
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                gatt.discoverServices();
                gatt.getServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                handleDisconnect();
            }
        }

        @Override
        public void onServicesDiscovered(final BluetoothGatt gatt, int status) {
            super.onServicesDiscovered(gatt, status);
            if (status != BluetoothGatt.GATT_SUCCESS) {
                return;
            }

            // Runs on a new thread so the callback returns promptly. The characteristic field is
            // reassigned for every service, so the loop stops only on a service whose SPS_CHARAC
            // notification could be enabled; if there is none, the field holds the last service's
            // lookup, possibly null. "Connected" is set as soon as the descriptor write is
            // accepted, before onDescriptorWrite reports it.
            new Thread(new Runnable() {

                @Override
                public void run() {

                    java.util.List<BluetoothGattService> svcList = gatt.getServices();
                    for (BluetoothGattService service : svcList) {

                        characteristic = service.getCharacteristic(SPS_CHARAC);
                        if (characteristic != null) {

                            if (VP3300BluetoothManager.this.gatt.setCharacteristicNotification(characteristic, true)) {
                                BluetoothGattDescriptor ccc = characteristic.getDescriptor(CCC);
                                ccc.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                                if (VP3300BluetoothManager.this.gatt.writeDescriptor(ccc)) {
                                    setConnectionStatus("Connected");
                                }
                                break;
                            }

                        }
                    }
                }
            }).start();


        }


        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor,
                                      int status) {

        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt,
                                            final BluetoothGattCharacteristic characteristic) {
            handleNotification(characteristic);

        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt,
                                         BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicRead(gatt, characteristic, status);
            if (status == BluetoothGatt.GATT_SUCCESS) {
                handleNotification(characteristic);
            }

        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt,
                                          BluetoothGattCharacteristic characteristic, int status) {

            super.onCharacteristicWrite(gatt, characteristic, status);
            if (status != BluetoothGatt.GATT_SUCCESS) {
                handleDisconnect();
            }
        }

        /**
         * Serialised on the GattCallback instance rather than lock, so only one notification is
         * appended at a time. receiving stays true across the 50 ms pause and the append, which
         * holds back sendCommand's buffer reset. Null or empty values are dropped.
         */
        private void handleNotification(BluetoothGattCharacteristic characteristic) {


            synchronized (this) {

                final byte[] buffer = characteristic.getValue();
                if (buffer == null) {
                    return;
                }

                if (buffer.length == 0) {
                    return;
                }
                receiving = true;
                characteristicChanged = true;
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                }

                appendReceivedData(buffer);
                receiving = false;
            }
        }

        /**
         * The state change notifies the listener before the connection is closed; the gatt field
         * keeps its reference afterwards.
         */
        public void handleDisconnect() {
            setConnectionStatus("Disconnected");
            if (gatt != null) {
                gatt.disconnect();
                gatt.close();
            }
        }

    }

    /**
     * Splits the data into 20-byte writes with a shorter last one. For example, 45 bytes give 2
     * chunks plus remainder 5, so writes of 20, 20 and 5; 40 bytes give two full writes; an empty
     * array writes nothing and returns true.
     */
    private boolean writeChunks(byte[] dataToWrite) {
        if (dataToWrite == null) {
            return false;
        }
        if (gatt == null) {
            return false;
        }

        try {
            if (characteristic == null) {
                return false;
            }

            int chunks = dataToWrite.length / 20;
            int remainder = dataToWrite.length % 20;
            int chunkNum = chunks;

            if (remainder > 0) {
                chunkNum = chunks + 1;
            } else if (remainder == 0 && dataToWrite.length == 20) {
                chunkNum = 1;
            }

            int off = 0;
            int len = 0;

            for (int i = 0; i < chunkNum; i++) {

                if (i == chunkNum - 1 && remainder > 0) {
                    len = remainder;

                } else {
                    len = 20;


                }

                final byte[] chunk = new byte[len];
                System.arraycopy(dataToWrite, off, chunk, 0, len);

                characteristic.setValue(chunk);
                boolean isNofitySent = false;

                // up to three write attempts per chunk
                int writeCount = 0;
                while (isNofitySent == false && writeCount <= 2) {
                    isNofitySent = gatt.writeCharacteristic(characteristic);
                    writeCount++;
                    if (isNofitySent == false) {
                        try {
                            Thread.sleep(150);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // A chunk refused three times aborts the whole write with false, and chunks
                // already sent stay sent. An accepted chunk is followed by a 50 ms pause, a
                // refusal by 150 ms.
                if (isNofitySent == false) {
                    return false;
                } else {
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }


                off += len;
            }
        } catch (Exception e) {
            return false;
        }

        return true;
    }

    /**
     * Each call rebuilds assembledBuffer from every pending fragment, then checks for a frame: at
     * least 14 bytes with 0x56 first. The frame length is bytes 12 and 13 read big-endian, plus
     * 14, plus 2. For example, bytes 12 and 13 of 0x00 0x0A give 26. Fragments of 20 and 6 bytes
     * complete it exactly, while 20 and 20 give 40, storing the first 26 and keeping 14 as the new
     * pending fragment.
     */
    private boolean appendReceivedData(final byte[] buffer) {

        synchronized (lock) {
            if (lock != null && pendingFragments != null) {

                pendingFragments.add(buffer);
                int bufferPacket = pendingFragments.size();
                int receiveLength = 0;


                for (int index = 0; index < bufferPacket; index++) {
                    receiveLength = receiveLength + pendingFragments.get(index).length;
                }

                assembledBuffer = new byte[receiveLength];
                int readLength = 0;
                for (int index = 0; index < bufferPacket; index++) {
                    System.arraycopy(pendingFragments.get(index), 0, assembledBuffer, readLength, pendingFragments.get(index).length);
                    readLength = readLength + pendingFragments.get(index).length;
                }

                // A buffer that is too short or has a different first byte leaves pendingFragments
                // as they are, so later notifications are appended after it.
                if (readLength < 14 || assembledBuffer[0] != 0x56) {
                    characteristicChanged = false;
                } else {
                    int dataLength = (((assembledBuffer[12] & 0xFF) << 8) | (assembledBuffer[13] & 0xFF)) + 14 + 2;
                    if (readLength >= dataLength) {

                        if (readLength == dataLength) {
                            completeResponses.add(assembledBuffer);
                            pendingFragments.clear();
                            responseReceived = true;
                            lock.notifyAll();

                        } else {
                            byte[] response = new byte[dataLength];
                            System.arraycopy(assembledBuffer, 0, response, 0, dataLength);
                            completeResponses.add(response);
                            // Only one frame is taken per notification; if the leftover already
                            // holds another whole frame, it waits until the next notification
                            // arrives.
                            byte[] rebuffer = new byte[readLength - dataLength];
                            System.arraycopy(assembledBuffer, dataLength, rebuffer, 0, readLength - dataLength);
                            pendingFragments.clear();
                            pendingFragments.add(rebuffer);
                            responseReceived = true;
                            lock.notifyAll();
                        }

                    }
                }
            }
        }

        return true;
    }


}
