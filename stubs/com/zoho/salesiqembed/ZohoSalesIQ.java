// Stand-in for Zoho SalesIQ's ZohoSalesIQ (Zoho's own repository, not on Maven Central): no chat service here; init answers from the keys it is given.
package com.zoho.salesiqembed;

import android.app.Activity;
import android.app.Application;

import com.zoho.commons.LauncherProperties;
import com.zoho.livechat.android.listeners.InitListener;

public class ZohoSalesIQ {
    public static void init(Application application, String appKey, String accessKey, Activity activity, InitListener listener) {
        if (appKey == null || appKey.isEmpty() || accessKey == null || accessKey.isEmpty()) {
            listener.onInitError(1, "app key and access key are required");
        } else {
            listener.onInitSuccess();
        }
    }

    public static void setLauncherProperties(LauncherProperties properties) {
    }

    public static void syncThemeWithOS(boolean sync) {
    }

    public static class Visitor {
        public static void setName(String name) {
        }

        public static void setEmail(String email) {
        }
    }
}
