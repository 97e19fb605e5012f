/*
 * Connects a native transaction library, loaded in the constructor, to at most one device
 * transport picked by DeviceConnectionManagementFactory, either USB by ids or Bluetooth by name.
 * Requests go to the native ProcessAndroidTransaction under this object's monitor, and results are
 * kept in fields and handed to registered listeners. connectionManagement is the shared state: the
 * connect methods replace it, Disconnect clears it, and the send, read and status methods delegate
 * to it or return a fixed failure value while it is null.
 */
package com.torvizo.android;

import android.content.Context;

import com.torvizo.device_connection.DeviceConnectionManagementFactory;
import com.torvizo.device_connection.IDeviceConnectionManagement;

import java.util.ArrayList;
import java.util.List;

public class dsiEMVAndroid {

    /**
     * Null means no device; both ConnectToDevice overloads disconnect the previous one first,
     * while EstablishBluetoothConnection creates one only when none exists.
     */
    private IDeviceConnectionManagement connectionManagement;
    private String bluetoothConnectionResponse = "";
    private String response = "";
    private String message = "";
    /**
     * Listeners are called in the order added; one added twice is called twice, and there is no
     * removal.
     */
    private List<DisplayMessageListener> displayMessageListeners = new ArrayList<DisplayMessageListener>();
    private List<ProcessTransactionResponseListener> processTransactionListeners = new ArrayList<ProcessTransactionResponseListener>();
    private List<EstablishBluetoothConnectionResponseListener> establishBluetoothListeners = new ArrayList<EstablishBluetoothConnectionResponseListener>();
    private List<BluetoothConnectionListener> bluetoothConnectionListeners = new ArrayList<BluetoothConnectionListener>();
    private Context context;

    public dsiEMVAndroid(Context context) {

        this.context = context;
        // The native methods below are unusable until this library is loaded.
        System.loadLibrary("torvizo");
    }

    /**
     * Shares the monitor with ProcessTransaction so a connection request never overlaps a
     * transaction in the native layer, but it stores nothing and notifies no listener.
     */
    private String processTransactionLocked(String request) {
        synchronized (this) {
            return ProcessAndroidTransaction(request);
        }
    }

    public void AddBluetoothConnectionListener(BluetoothConnectionListener listener) {
        bluetoothConnectionListeners.add(listener);
    }

    public void AddDisplayMessageListener(DisplayMessageListener displayMessageListener) {
        displayMessageListeners.add(displayMessageListener);
    }

    public void AddEstablishBluetoothConnectionResponseListener(EstablishBluetoothConnectionResponseListener listener) {
        establishBluetoothListeners.add(listener);
    }

    public void AddProcessTransactionResponseListener(ProcessTransactionResponseListener processTransactionResponseListener) {
        processTransactionListeners.add(processTransactionResponseListener);
    }

    /**
     * The flag is set first so a Bluetooth read loop polling it writes its cancel command; with no
     * device nothing happens.
     */
    public void CancelRequest() {
        if (connectionManagement != null) {
            connectionManagement.setCancelFlag(true);
            CancelAndroidTransaction();
        }
    }

    /**
     * The factory takes productId before vendorId. The result is true only when the new manager
     * finds the USB device; otherwise the field is left null, so a failed call also drops the
     * earlier connection.
     */
    protected boolean ConnectToDevice(int vendorId, int productId) {
        if (connectionManagement != null) {
            connectionManagement.disconnect();
        }
        IDeviceConnectionManagement deviceManagement = new DeviceConnectionManagementFactory()
                .getUsbManagement(productId, vendorId, context);
        connectionManagement = deviceManagement;
        if (deviceManagement != null) {
            if (connectionManagement.discoverUSBDevice(productId, vendorId)) {
                return true;
            } else {
                connectionManagement = null;
                return false;
            }

        } else {
            return false;
        }
    }

    protected native Void CancelAndroidTransaction();

    public void Disconnect() {

        if (connectionManagement != null) {

            DisconnectAndroid();
            connectionManagement.disconnect();
            connectionManagement = null;
        }
    }

    protected native Void DisconnectAndroid();

    /**
     * An existing manager is reused, and if it is connected the native request is skipped and
     * "Success" is passed on; the local response shadows the field. If the factory rejects the
     * name, for example one lacking "IDTECH-VP3300", no listener runs and the earlier stored
     * response is returned.
     */
    public String EstablishBluetoothConnection(String deviceName) {

        String response = "";

        if (connectionManagement == null) {
            connectionManagement = new DeviceConnectionManagementFactory()
                    .getBluetoothManagement(deviceName,context);
            if (connectionManagement != null) {
                response = processTransactionLocked(connectionManagement.getConnectionRequest(deviceName));
            } else {
                response = "Error";
            }
        } else {
            if (!IsConnected()) {
                response = processTransactionLocked(connectionManagement.getConnectionRequest(deviceName));
            } else {
                response = "Success";
            }
        }

        if (connectionManagement != null) {
            bluetoothConnectionResponse = connectionManagement.getConnectionResponse(response, deviceName);
            for (EstablishBluetoothConnectionResponseListener listener : establishBluetoothListeners) {
                listener.OnEstablishBluetoothConnectionResponseChanged(bluetoothConnectionResponse);
            }
        }
        return bluetoothConnectionResponse;
    }

    protected String GetBluetoothConnectionResponse() {
        return bluetoothConnectionResponse;
    }

    protected String GetConnectionStatus() {
        if (connectionManagement != null) {

            return connectionManagement.connectionStatus();
        } else {

            return "Disconnected";
        }
    }

    protected native String GetAndroidDevicesInfo();

    public String GetDevicesInfo() {

        return GetAndroidDevicesInfo();
    }

    protected String GetMessage() {

        return message;
    }

    protected String GetResponse() {

        return response;
    }

    /**
     * Listeners hear only true, and only when this is called while connected; a lost connection is
     * not reported through them here.
     */
    protected boolean IsConnected() {

        if (connectionManagement != null) {
            if (connectionManagement.isConnected()) {
                for (BluetoothConnectionListener listener : bluetoothConnectionListeners) {

                    listener.OnBluetoothConnectionListenerChanged(connectionManagement.isConnected());
                }
            }
            return connectionManagement.isConnected();
        } else {

            return false;
        }
    }

    protected void LogMessage(String dataAsString) {
    }

    protected native String ProcessAndroidTransaction(String request);

    /**
     * Listeners run after the monitor is released and get the local result, so another call
     * replacing response in between does not change what they see.
     */
    public String ProcessTransaction(String request) {

        String result;
        synchronized (this)  {
            response = result = ProcessAndroidTransaction(request);
        }
        for (ProcessTransactionResponseListener listener : processTransactionListeners) {
            listener.OnProcessTransactionResponseChanged(result);
        }
        return result;
    }

    /**
     * Without a device this gives an empty array rather than null.
     */
    public byte[] ReadResponse(int length) {

        if (connectionManagement != null) {
            return connectionManagement.read(length);
        } else {

            return "".getBytes();
        }
    }

    public boolean SendCommand(byte[] data, int length) {
        if (connectionManagement != null) {

            return connectionManagement.sendCommand(data, length);
        } else {
            return false;
        }
    }

    protected void SetMessage(String displayMessage) {

        message = displayMessage;
        for (DisplayMessageListener listener : displayMessageListeners) {
            listener.OnDisplayMessageChanged(message);
        }
    }

    /**
     * True only means Bluetooth was on and a scan was requested; the GATT link completes later on
     * callback threads, and the result of discoverDevice is not consulted.
     */
    protected boolean ConnectToDevice(String deviceName) {
        if (connectionManagement != null) {
            connectionManagement.disconnect();
        }
        connectionManagement = new DeviceConnectionManagementFactory()
                .getBluetoothManagement(deviceName,context);

        if (connectionManagement != null) {

            if (connectionManagement.isBluetoothEnabled()) {

                connectionManagement.discoverDevice(deviceName, null);
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

}
