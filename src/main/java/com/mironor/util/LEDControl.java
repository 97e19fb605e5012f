/*
 * Drives a red and a blue indicator LED, choosing the mechanism from the CPU hardware string that
 * MainBoardUtil reports. Rockchip and SUN50IW1P1 boards get sysfs GPIO value files that are read
 * and written directly, while the MSM8625Q board goes through a shared PosCtrl instance.
 * turnOnRedRight and turnOnBlueRight read the current state first and write only when it differs
 * from the wanted one. startFlash runs a 150 ms Timer that steps both LEDs through a four-phase
 * blink until stopFlash raises a volatile flag.
 */
package com.mironor.util;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Timer;
import java.util.TimerTask;

public class LEDControl {
    /**
     * Last states read back from PosCtrl, refreshed on every isRedLightOn or isBlueLightOn call;
     * the GPIO paths never update them.
     */
    private static boolean redLightOn = false;
    private static boolean blueLightOn = false;

    /**
     * GPIO value files per board; "1" switches the LED on and "0" switches it off.
     */
    private static String RedLightFileName_3288 = "/sys/class/gpio/gpio18/value"; //3288 红灯

    private static String BlueLightFileName_3288 = "/sys/class/gpio/gpio18/value";//3288 蓝灯

    private static String RedLightFileName_3188 = "/sys/class/gpio/gpio190/value";//3188 红灯

    private static String BlueLightFileName_3188 = "/sys/class/gpio/gpio172/value";//3188 蓝灯

    private static String RedLightFileName_3368 = "/sys/class/gpio/gpio124/value";//3368 红灯

    private static String BlueLightFileName_3368 = "/sys/class/gpio/gpio106/value";//3368 蓝灯

    /**
     * Set on the caller's thread by stopFlash and read on the Timer thread, hence volatile.
     */
    private volatile boolean turnoff = false;
    private static PosCtrl mPosCtrlOp = null;
    /**
     * Created lazily on first use and reused by every later call.
     */
    public static PosCtrl getPosCtrl() {
        if (null == mPosCtrlOp) {
            mPosCtrlOp = new PosCtrl();
        }
        return mPosCtrlOp;
    }
    public static boolean isRedLightOn() {
        redLightOn = getPosCtrl().isRedlightOn();
        return redLightOn;
    }
    public static boolean isBlueLightOn() {
        blueLightOn = getPosCtrl().isYellowlightOn();
        return blueLightOn;
    }
    /**
     * Each call starts a new Timer whose first tick is immediate and which repeats every 150 ms.
     */
    public void startFlash() {
        turnoff = false;
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            // Starts at 1, so the very first tick falls into the blue-on phase.
            long count = 1;
            public void run() {
                try {
                    // Once stopFlash has run, the next tick switches both LEDs off and cancels the
                    // task and its Timer thread.
                    if (turnoff) {
                        turnOnBlueRight(false);
                        turnOnRedRight(false);

                        cancel();
                        timer.cancel();
                    } else {
                        // Cycle of 600 ms: count 1 blue on, 2 red on, 3 blue off, 4 red off, then
                        // 5 behaves like 1 again.
                        if (count % 4 == 1) {
                            LEDControl.turnOnBlueRight(true);
                        }
                        else if (count % 4 == 2) {
                            LEDControl.turnOnRedRight(true);
                        }
                        else if (count % 4 ==3) {
                            LEDControl.turnOnBlueRight(false);
                        } else if (count % 4 ==0) {
                            LEDControl.turnOnRedRight(false);
                        }
                    }
                    count++;
                } catch (Exception e) {
                    // Failures are only logged, so one bad tick does not stop later ticks.
                    Log.e("LEDControl", e.getMessage());
                    e.printStackTrace();
                }
            }
        },  0,150  );
    }

    public void stopFlash() {
        turnoff = true;
    }


    /**
     * Writes m to the given file and returns 1 on success or 0 on any exception; callers here
     * ignore the result.
     */
    public static int turnRedLedOnoff(String m, String fileName) {
        int result = 0;
        File writeFile = new File(fileName);
        byte[] b = m.getBytes();
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(writeFile);
            fos.write(b);
            fos.flush();
            result = 1;
        } catch (Exception e) {
            e.printStackTrace();
            result = 0;
        } finally {
            // If opening the file failed, fos is still null, and the resulting exception from
            // close is caught and printed here.
            try {
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }
    /**
     * Same behaviour as turnRedLedOnoff; it takes its own path argument.
     */
    public static int turnBlueLedOnoff(String m, String fileName) {
        int result = 0;
        File writeFile = new File(fileName);
        byte[] b = m.getBytes();
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(writeFile);
            fos.write(b);
            fos.flush();
            result = 1;
        } catch (Exception e) {
            e.printStackTrace();
            result = 0;
        } finally {
            try {
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Reads the whole file in 1024-byte chunks and returns its text, or "" if anything fails. An
     * empty result contains neither "0" nor "1", so callers then write nothing.
     */
    public static String isLightOn(String path) {
        File file = new File(path);
        String result = "";
        try {
            FileInputStream fis = new FileInputStream(file);
            byte[] buffer = new byte[1024];
            int count = -1;
            ByteArrayOutputStream outStream = new ByteArrayOutputStream();
            while ((count = fis.read(buffer)) != -1) {
                outStream.write(buffer, 0, count);
            }
            fis.close();
            outStream.close();
            result = new String(outStream.toByteArray());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * The parameter left is the wanted state, true for on. Hardware strings are tested in order
     * and the first match wins; a string matching none leaves the LED untouched.
     */
    public static void turnOnRedRight(boolean left) {
        if (MainBoardUtil.getCpuHardware().contains("RK30BOARD")||MainBoardUtil.getCpuHardware().contains("SUN50IW1P1")) {
            if (left) {
                // contains is used instead of equals, so any trailing characters after the digit
                // in the file don't affect the check.
                if (isLightOn(RedLightFileName_3188).contains("0")) turnRedLedOnoff("1", RedLightFileName_3188);
            } else {
                if (isLightOn(RedLightFileName_3188).contains("1")) turnRedLedOnoff("0", RedLightFileName_3188);
            }
        } else if (MainBoardUtil.getCpuHardware().contains("QRD MSM8625Q SKUD")) {
            // The PosCtrl call is made only when the wanted state differs from the state read
            // back.
            if (left != isRedLightOn())
                getPosCtrl().turnOnoffRedlight(left);
        } else if (MainBoardUtil.getCpuHardware().contains("RK3288")) {
            if (left) {
                if (isLightOn(RedLightFileName_3288).contains("0")) turnRedLedOnoff("1", RedLightFileName_3288);
            } else {
                if (isLightOn(RedLightFileName_3288).contains("1")) turnRedLedOnoff("0", RedLightFileName_3288);
            }
        } else if (MainBoardUtil.getCpuHardware().contains("RK3368")) {
            if (left) {
                if (isLightOn(RedLightFileName_3368).contains("0")) turnRedLedOnoff("1", RedLightFileName_3368);
            } else {
                if (isLightOn(RedLightFileName_3368).contains("1")) turnRedLedOnoff("0", RedLightFileName_3368);
            }
        }
    }
    /**
     * Mirrors turnOnRedRight; on the MSM8625Q board the blue LED is driven through PosCtrl's
     * yellow light.
     */
    public static void turnOnBlueRight(boolean right) {
        if (MainBoardUtil.getCpuHardware().contains("RK30BOARD")||MainBoardUtil.getCpuHardware().contains("SUN50IW1P1")) {
            if (right) {
                if (isLightOn(BlueLightFileName_3188).contains("0")) turnBlueLedOnoff("1", BlueLightFileName_3188);
            } else {
                if (isLightOn(BlueLightFileName_3188).contains("1")) turnBlueLedOnoff("0", BlueLightFileName_3188);
            }
        } else if (MainBoardUtil.getCpuHardware().contains("QRD MSM8625Q SKUD")) {
            if (right != isBlueLightOn())
                getPosCtrl().turnOnoffYellowlight(right);
        } else if (MainBoardUtil.getCpuHardware().contains("RK3288")) {
            if (right) {
                if (isLightOn(BlueLightFileName_3288).contains("0")) turnBlueLedOnoff("1", BlueLightFileName_3288);
            } else {
                if (isLightOn(BlueLightFileName_3288).contains("1")) turnBlueLedOnoff("0", BlueLightFileName_3288);
            }
        } else if (MainBoardUtil.getCpuHardware().contains("RK3368")) {
            if (right) {
                if (isLightOn(BlueLightFileName_3368).contains("0")) turnBlueLedOnoff("1", BlueLightFileName_3368);
            } else {
                if (isLightOn(BlueLightFileName_3368).contains("1")) turnBlueLedOnoff("0", BlueLightFileName_3368);
            }
        }
    }
}
