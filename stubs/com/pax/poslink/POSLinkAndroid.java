// Stand-in for PAX POSLink's POSLinkAndroid (vendor SDK, not on Maven Central): keeps the built-in terminal's setting.
package com.pax.poslink;

import android.content.Context;

public class POSLinkAndroid {
    private static CommSetting commSetting;

    public static void init(Context context, CommSetting setting) {
        commSetting = setting;
    }
}
