/*
 * First wizard page; it only inflates a fixed layout, keeps no state, returns null from getData
 * and saves nothing.
 */
package com.calnono.pos.handheld;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class SetupWizardIntroFragment extends AbstractSetupWizardFragment {

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_wizard_setup_intro, container, false);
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
