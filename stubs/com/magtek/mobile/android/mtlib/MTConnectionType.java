// Stand-in for MagTek SCRA SDK's MTConnectionType (vendor jar, not on Maven Central).
package com.magtek.mobile.android.mtlib;

public enum MTConnectionType {
    Audio
}
