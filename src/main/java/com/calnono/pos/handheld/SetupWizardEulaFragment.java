/*
 * Wizard page that shows the end user agreement from a raw HTML resource in a WebView; it keeps no
 * state and saves nothing.
 */
package com.calnono.pos.handheld;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.util.Log;
import android.webkit.WebView;

public class SetupWizardEulaFragment extends AbstractSetupWizardFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = null;

        // Any failure while inflating or loading is logged and swallowed; if inflation itself
        // throws, view stays null and the method returns null.
        try {
            view = inflater.inflate(R.layout.fragment_wizard_setup_eula, container, false);

            WebView webView = (WebView) view.findViewById(R.id.setup_eula);
            webView.loadUrl("file:///android_res/raw/precisionposeula.html");
        } catch (Exception e) {
            Log.e("SetupWizardEulaFragment", "Unable to show the agreement page", e);
        }

        return view;
    }

    @Override
    public Object getData() {
        return null;
    }

    @Override
    public void saveData() {
        // Nothing to do here
    }

}
