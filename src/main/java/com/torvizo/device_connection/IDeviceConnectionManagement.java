/*
 * Operations dsiEMVAndroid needs from one device transport: discovery by name or USB ids,
 * connection status, a cancel flag, raw byte writes and reads, and building the connection request
 * and response text.
 */
package com.torvizo.device_connection;

public interface IDeviceConnectionManagement {


    String connectionStatus();

    void disconnect();

    boolean discoverDevice(String deviceName, String memoryKey);

    boolean discoverUSBDevice(int productId, int vendorId);

    boolean getCancelFlag();

    String getConnectionRequest(String deviceName);

    String getConnectionResponse(String result, String deviceName);

    boolean isBluetoothEnabled();

    boolean isConnected();

    byte[] read(long l);

    boolean sendCommand(byte[] out, int len);

    void setCancelFlag(boolean cancelFlag);
}
