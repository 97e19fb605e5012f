package com.calnono.pos.handheld;

import android.support.v4.app.Fragment;

/*
 * Wizard fragments that are used in Setup Initialization
 */
public abstract class AbstractSetupWizardFragment extends Fragment{

	/**
	 * Each setup wizard step stores its own input and returns it through getData.
	 */
	public abstract void saveData();
	
	public abstract Object getData();
}
