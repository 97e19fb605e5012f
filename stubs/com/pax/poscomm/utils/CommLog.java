// Stand-in for PAX POSLink's CommLog (vendor SDK, not on Maven Central): writes to the Android log.
package com.pax.poscomm.utils;

import android.util.Log;

public class CommLog {
    private static final String TAG = "POSLink";

    public static void exceptionLog(Exception e) {
        Log.e(TAG, String.valueOf(e), e);
    }

    public static void print(String msg) {
        Log.d(TAG, msg);
    }
}
