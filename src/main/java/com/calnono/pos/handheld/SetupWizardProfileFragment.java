/*
 * Shows the profile page of the setup wizard from its layout only. It reads and stores nothing,
 * saveData is empty and getData returns null.
 */
package com.calnono.pos.handheld;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class SetupWizardProfileFragment extends AbstractSetupWizardFragment
{
    private View parentView;

    public SetupWizardProfileFragment()
    {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        parentView = inflater.inflate(R.layout.fragment_wizard_setup_profile, container, false);


        return parentView;
    }

    /**
     * There are no fields to save on this page.
     */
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
