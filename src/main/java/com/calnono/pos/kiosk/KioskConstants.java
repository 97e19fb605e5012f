/*
 * Holds one shared kiosk constant, a brightness value of 175.
 */
package com.calnono.pos.kiosk;

public class KioskConstants {

    public static final int BRIGHTNESS = 175;

}
