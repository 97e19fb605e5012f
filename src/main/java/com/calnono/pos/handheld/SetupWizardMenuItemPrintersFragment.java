/*
 * Shows and edits the five printer choices of the menu item held by the host
 * SetupMenuItemWizardActivity. onCreateView reads that item and sets each spinner to its stored
 * printer value. saveData writes the five selected positions back, so a spinner position and a
 * stored value are always the same number.
 */
package com.calnono.pos.handheld;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import com.calnono.pos.cloud.services.CloudMenuItemWSBean;

public class SetupWizardMenuItemPrintersFragment extends AbstractSetupWizardFragment
{
    private View                parentView;
    /**
     * Shared with the activity and read once in onCreateView.
     */
    private CloudMenuItemWSBean cloudMenuItemWSBean;
    private double              price;

    public SetupWizardMenuItemPrintersFragment()
    {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        parentView = inflater.inflate(R.layout.fragment_wizard_mitem_setup_printers, container, false);
        cloudMenuItemWSBean = ((SetupMenuItemWizardActivity)getContext()).getCloudMenuItemWSBean();

        initializeSetupSettings();
        return parentView;
    }

    @Override
    public void saveData()
    {
        Spinner spinnerP1 = (Spinner)parentView.findViewById(R.id.setup_mitem_printer1);
        Spinner spinnerP2 = (Spinner)parentView.findViewById(R.id.setup_mitem_printer2);
        Spinner spinnerP3 = (Spinner)parentView.findViewById(R.id.setup_mitem_printer3);
        Spinner spinnerP4 = (Spinner)parentView.findViewById(R.id.setup_mitem_printer4);
        Spinner spinnerP5 = (Spinner)parentView.findViewById(R.id.setup_mitem_printer5);

        // Positions are stored as they are, so the third entry in the first spinner saves 2 as
        // printer one.
        cloudMenuItemWSBean.setPos_PrinterOne(spinnerP1.getSelectedItemPosition());
        cloudMenuItemWSBean.setPos_PrinterTwo(spinnerP2.getSelectedItemPosition());
        cloudMenuItemWSBean.setPos_PrinterThree(spinnerP3.getSelectedItemPosition());
        cloudMenuItemWSBean.setPos_PrinterFour(spinnerP4.getSelectedItemPosition());
        cloudMenuItemWSBean.setPos_PrinterFive(spinnerP5.getSelectedItemPosition());
    }

    private void initializeSetupSettings()
    {
        // With no item, the spinners keep their default selections.
        if(cloudMenuItemWSBean != null)
        {
            Spinner spinnerP1 = (Spinner)parentView.findViewById(R.id.setup_mitem_printer1);
            Spinner spinnerP2 = (Spinner)parentView.findViewById(R.id.setup_mitem_printer2);
            Spinner spinnerP3 = (Spinner)parentView.findViewById(R.id.setup_mitem_printer3);
            Spinner spinnerP4 = (Spinner)parentView.findViewById(R.id.setup_mitem_printer4);
            Spinner spinnerP5 = (Spinner)parentView.findViewById(R.id.setup_mitem_printer5);

            // Each stored value is used directly as a position, the inverse of saveData.
            spinnerP1.setSelection(cloudMenuItemWSBean.getPos_PrinterOne());
            spinnerP2.setSelection(cloudMenuItemWSBean.getPos_PrinterTwo());
            spinnerP3.setSelection(cloudMenuItemWSBean.getPos_PrinterThree());
            spinnerP4.setSelection(cloudMenuItemWSBean.getPos_PrinterFour());
            spinnerP5.setSelection(cloudMenuItemWSBean.getPos_PrinterFive());
        }
    }

    /**
     * Returns no data object; the choices live in the shared item.
     */
    @Override
    public Object getData()
    {
        return null;
    }
}
