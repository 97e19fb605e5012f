/*
 * Wizard page for a menu item's prompt options: whether price, description, quantity and course
 * are asked for at the POS. onCreateView takes the CloudMenuItemWSBean from the hosting
 * SetupMenuItemWizardActivity and copies its four flags into checkboxes; saveData writes the
 * checkbox states back onto that bean.
 */
package com.calnono.pos.handheld;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.calnono.pos.cloud.services.CloudMenuItemWSBean;

public class SetupWizardMenuItemAdvancedFragment extends AbstractSetupWizardFragment {

    private View parentView;
    /**
     * Bean obtained from the host activity in onCreateView; saveData writes into it, so saveData
     * must not run before the view is created.
     */
    private CloudMenuItemWSBean cloudMenuItemWSBean;
    private double price;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        parentView = inflater.inflate(R.layout.fragment_wizard_mitem_setup_advanced, container, false);

        // The cast requires this fragment to be hosted by SetupMenuItemWizardActivity; any other
        // host makes it throw ClassCastException.
        cloudMenuItemWSBean = ((SetupMenuItemWizardActivity)getContext()).getCloudMenuItemWSBean();

        initializeSetupSettings();

        return parentView;
    }

    /**
     * Changes the bean only in memory; unlike the station pages, no persist call happens here.
     */
    @Override
    public void saveData() {
        CheckBox priceCheckbox = ((CheckBox) parentView.findViewById(R.id.setup_mitem_adv_price));
        CheckBox descrCheckbox = ((CheckBox) parentView.findViewById(R.id.setup_mitem_adv_descr));
        CheckBox quantityCheckbox = ((CheckBox) parentView.findViewById(R.id.setup_mitem_adv_quant));
        CheckBox courseCheckbox = ((CheckBox) parentView.findViewById(R.id.setup_mitem_adv_course));

        cloudMenuItemWSBean.setPosIsPromptForPrice(priceCheckbox.isChecked());
        cloudMenuItemWSBean.setPosIsPromptForDescription(descrCheckbox.isChecked());
        cloudMenuItemWSBean.setPosIsPromptForQuantity(quantityCheckbox.isChecked());
        cloudMenuItemWSBean.setPosPromptForCourse(courseCheckbox.isChecked());
    }

    /**
     * Same four view ids as saveData, so each checkbox round-trips to one bean flag.
     */
    private void initializeSetupSettings() {
        CheckBox priceCheckbox = ((CheckBox) parentView.findViewById(R.id.setup_mitem_adv_price));
        CheckBox descrCheckbox = ((CheckBox) parentView.findViewById(R.id.setup_mitem_adv_descr));
        CheckBox quantityCheckbox = ((CheckBox) parentView.findViewById(R.id.setup_mitem_adv_quant));
        CheckBox courseCheckbox = ((CheckBox) parentView.findViewById(R.id.setup_mitem_adv_course));

        priceCheckbox.setChecked(cloudMenuItemWSBean.isPosIsPromptForPrice());
        descrCheckbox.setChecked(cloudMenuItemWSBean.isPosIsPromptForDescription());
        quantityCheckbox.setChecked(cloudMenuItemWSBean.isPosIsPromptForQuantity());
        courseCheckbox.setChecked(cloudMenuItemWSBean.isPosPromptForCourse());
    }

    @Override
    public Object getData() {
        return null;
    }

}
