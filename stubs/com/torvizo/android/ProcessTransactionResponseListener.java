// Stand-in for the Torvizo dsiEMVAndroid SDK's ProcessTransactionResponseListener (callback missing from the first commit).
package com.torvizo.android;

public interface ProcessTransactionResponseListener {
    void OnProcessTransactionResponseChanged(String response);
}
