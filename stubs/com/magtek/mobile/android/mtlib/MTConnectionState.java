// Stand-in for MagTek SCRA SDK's MTConnectionState (vendor jar, not on Maven Central).
package com.magtek.mobile.android.mtlib;

public enum MTConnectionState {
    Disconnected, Connecting, Error, Connected, Disconnecting
}
