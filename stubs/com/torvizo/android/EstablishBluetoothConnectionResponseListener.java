// Stand-in for the Torvizo dsiEMVAndroid SDK's EstablishBluetoothConnectionResponseListener (callback missing from the first commit).
package com.torvizo.android;

public interface EstablishBluetoothConnectionResponseListener {
    void OnEstablishBluetoothConnectionResponseChanged(String response);
}
