// Stand-in for the Torvizo dsiEMVAndroid SDK's DisplayMessageListener (callback missing from the first commit).
package com.torvizo.android;

public interface DisplayMessageListener {
    void OnDisplayMessageChanged(String message);
}
