// Stand-in for Zoho SalesIQ's ZohoLiveChat (Zoho's own repository, not on Maven Central): no chat service here, calls do nothing.
package com.zoho.livechat.android;

import com.zoho.commons.ChatComponent;

public class ZohoLiveChat {
    public static class Chat {
        public static void setDepartment(String department) {
        }

        public static void setVisibility(ChatComponent component, boolean visible) {
        }

        public static void show() {
        }
    }
}
