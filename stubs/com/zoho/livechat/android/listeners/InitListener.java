// Stand-in for Zoho SalesIQ's InitListener (Zoho's own repository, not on Maven Central).
package com.zoho.livechat.android.listeners;

public interface InitListener {
    void onInitSuccess();

    void onInitError(int errorCode, String errorMessage);
}
