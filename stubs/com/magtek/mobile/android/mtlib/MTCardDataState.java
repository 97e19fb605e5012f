// Stand-in for MagTek SCRA SDK's MTCardDataState (vendor jar, not on Maven Central).
package com.magtek.mobile.android.mtlib;

public enum MTCardDataState {
    DataReady
}
