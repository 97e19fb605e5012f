// Stand-in for the Torvizo dsiEMVAndroid SDK's BluetoothConnectionListener (callback missing from the first commit).
package com.torvizo.android;

public interface BluetoothConnectionListener {
    void OnBluetoothConnectionListenerChanged(boolean connected);
}
