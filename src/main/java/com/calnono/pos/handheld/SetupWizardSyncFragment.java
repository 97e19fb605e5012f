/*
 * Inflates the setup wizard's sync page and does nothing more. The view is not kept in a field,
 * saveData is empty and getData returns null.
 */
package com.calnono.pos.handheld;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class SetupWizardSyncFragment extends AbstractSetupWizardFragment
{
    public SetupWizardSyncFragment()
    {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View mainView   = inflater.inflate(R.layout.fragment_wizard_setup_sync, container, false);


        return mainView;
    }

    @Override
    public void saveData()
    {

    }

    @Override
    public Object getData()
    {
        return null;
    }
}
