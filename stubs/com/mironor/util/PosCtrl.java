// Stand-in for the Mironor board SDK's PosCtrl (vendor jar): keeps the red and yellow LED states it is set to.
package com.mironor.util;

public class PosCtrl {
    private volatile boolean redlightOn;
    private volatile boolean yellowlightOn;

    public boolean isRedlightOn() {
        return redlightOn;
    }

    public boolean isYellowlightOn() {
        return yellowlightOn;
    }

    public void turnOnoffRedlight(boolean on) {
        redlightOn = on;
    }

    public void turnOnoffYellowlight(boolean on) {
        yellowlightOn = on;
    }
}
