// Stand-in for MagTek SCRA SDK's MTSCRA reader (vendor jar, not on Maven Central): reports the card a run swipes through swipe().
package com.magtek.mobile.android.mtlib;

import android.app.Activity;
import android.os.Handler;

public class MTSCRA {
    private static MTSCRA openReader;

    private final Handler handler;
    private boolean connected;
    private String cardName;
    private String cardLast4;
    private String track2;
    private String ksn;

    public MTSCRA(Activity activity, Handler handler) {
        this.handler = handler;
    }

    /** A run swipes a card on the open reader; false when no reader is open. */
    public static boolean swipe(String name, String track2, String ksn) {
        MTSCRA reader = openReader;
        if (reader == null) {
            return false;
        }
        String pan = track2.replaceAll("^;|[=?].*$", "");
        reader.cardName = name;
        reader.cardLast4 = pan.length() > 4 ? pan.substring(pan.length() - 4) : pan;
        reader.track2 = track2;
        reader.ksn = ksn;
        reader.handler.obtainMessage(1, MTCardDataState.DataReady).sendToTarget();
        reader.handler.obtainMessage(2).sendToTarget();
        return true;
    }

    /**
     * These setters store nothing here; the MagTek SDK uses such connection settings to reach the
     * reader.
     */
    public void setConnectionType(MTConnectionType type) {
    }

    public void setAddress(String address) {
    }

    public void setConnectionRetry(boolean retry) {
    }

    public void setDeviceConfiguration(String config) {
    }

    /**
     * No device is opened; Connected is posted at once, where the SDK posts it after reaching the
     * reader.
     */
    public void openDevice() {
        connected = true;
        openReader = this;
        handler.obtainMessage(0, MTConnectionState.Connected).sendToTarget();
    }

    public void closeDevice() {
        connected = false;
        if (openReader == this) {
            openReader = null;
        }
        handler.obtainMessage(0, MTConnectionState.Disconnected).sendToTarget();
    }

    public boolean isDeviceConnected() {
        return connected;
    }

    public String getTrack2() {
        return track2;
    }

    public String getKSN() {
        return ksn;
    }

    public String getCardLast4() {
        return cardLast4;
    }

    public String getCardName() {
        return cardName;
    }
}
