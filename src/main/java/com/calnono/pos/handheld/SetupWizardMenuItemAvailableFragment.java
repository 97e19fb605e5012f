/*
 * Wizard page that sets where a menu item is offered (POS, kiosk, OLO) and for which order types
 * (dine-in, takeout, delivery). Both choices are stored on the host activity's CloudMenuItemWSBean
 * as single integer codes, not as bit flags: initializeSetupSettings decodes each code into three
 * checkboxes, and saveData encodes the checkbox states back. The code tables in the two methods
 * must stay in step, and saveData changes the bean only in memory.
 */
package com.calnono.pos.handheld;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.calnono.pos.cloud.services.CloudMenuItemWSBean;

public class SetupWizardMenuItemAvailableFragment extends AbstractSetupWizardFragment {

    private View parentView;
    /**
     * Taken from the host activity in onCreateView; both code tables read or write it.
     */
    private CloudMenuItemWSBean cloudMenuItemWSBean;
    private double price;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        parentView = inflater.inflate(R.layout.fragment_wizard_mitem_setup_availability, container, false);

        cloudMenuItemWSBean = ((SetupMenuItemWizardActivity)getContext()).getCloudMenuItemWSBean();

        initializeSetupSettings();

        return parentView;
    }

    /**
     * Encodes the six checkbox states into the two codes; parentView and the bean must already be
     * set by onCreateView.
     */
    @Override
    public void saveData() {
        CheckBox platCheckPOS = (CheckBox) parentView.findViewById(R.id.setup_mitem_avail_pos);
        CheckBox platCheckKiosk = (CheckBox) parentView.findViewById(R.id.setup_mitem_avail_kiosk);
        CheckBox platCheckOLO = (CheckBox) parentView.findViewById(R.id.setup_mitem_avail_olo);

        CheckBox dineinCheck = (CheckBox) parentView.findViewById(R.id.setup_mitem_avail_dinein);
        CheckBox takeoutCheck = (CheckBox) parentView.findViewById(R.id.setup_mitem_avail_takeout);
        CheckBox deliveryCheck = (CheckBox) parentView.findViewById(R.id.setup_mitem_avail_delivery);

        // Starts at 7, the no-platform code, so with all three boxes unchecked no branch matches
        // and 7 is saved.
        int combinedPlatform = 7; // None = default is off

        // The three-box test must come first: with all checked, the pair test below would also
        // match and save 4 instead of 0. Example: POS and kiosk checked, OLO unchecked, fails the
        // first two tests and saves 5.
        if (platCheckPOS.isChecked() && platCheckKiosk.isChecked() && platCheckOLO.isChecked()) { // All
            combinedPlatform = 0;
        } else if (platCheckPOS.isChecked() && platCheckOLO.isChecked()) { // POS and OLO
            combinedPlatform = 4;
        } else if (platCheckPOS.isChecked() && platCheckKiosk.isChecked()) { // POS and Kiosk
            combinedPlatform = 5;
        } else if (platCheckOLO.isChecked() && platCheckKiosk.isChecked()) { // OLO and Kiosk
            combinedPlatform = 6;
        } else if (platCheckPOS.isChecked()) {
            combinedPlatform = 1;
        } else if (platCheckOLO.isChecked()) {
            combinedPlatform = 2;
        } else if (platCheckKiosk.isChecked()) {
            combinedPlatform = 3;
        }

        cloudMenuItemWSBean.setPlatformSupport(combinedPlatform);

        // Starts at 3, the dine-in-only code; it survives only when dine-in is the sole box
        // checked, because every other combination is caught below.
        int orderTypeMask = 3; // DI only
        if (dineinCheck.isChecked() && takeoutCheck.isChecked() && deliveryCheck.isChecked()) { // All
            orderTypeMask = 0;
        } else if (takeoutCheck.isChecked() && deliveryCheck.isChecked()) { // TO and DE
            orderTypeMask = 12;
        } else if (takeoutCheck.isChecked() && dineinCheck.isChecked()) { // TO and DI
            orderTypeMask = 13;
        } else if (deliveryCheck.isChecked() && dineinCheck.isChecked()) { // DE and DI
            orderTypeMask = 23;
        } else if (!dineinCheck.isChecked()) { // TO or DE only, none = all
            if (takeoutCheck.isChecked()) {
                orderTypeMask = 1;
            } else if (deliveryCheck.isChecked()) {
                orderTypeMask = 2;
            } else {
                orderTypeMask = 0;
            }
        }

        cloudMenuItemWSBean.setSupportedOrderTypes(orderTypeMask);
    }

    private void initializeSetupSettings() {
        CheckBox platCheckPOS = (CheckBox) parentView.findViewById(R.id.setup_mitem_avail_pos);
        CheckBox platCheckKiosk = (CheckBox) parentView.findViewById(R.id.setup_mitem_avail_kiosk);
        CheckBox platCheckOLO = (CheckBox) parentView.findViewById(R.id.setup_mitem_avail_olo);

        CheckBox dineinCheck = (CheckBox) parentView.findViewById(R.id.setup_mitem_avail_dinein);
        CheckBox takeoutCheck = (CheckBox) parentView.findViewById(R.id.setup_mitem_avail_takeout);
        CheckBox deliveryCheck = (CheckBox) parentView.findViewById(R.id.setup_mitem_avail_delivery);

        // Decodes the platform code; a value outside 0 to 7 matches no branch and leaves the three
        // boxes as the layout inflated them.
        int combinedPlatform = cloudMenuItemWSBean.getPlatformSupport();

        if (combinedPlatform == 0) { // All
            platCheckPOS.setChecked(true);
            platCheckOLO.setChecked(true);
            platCheckKiosk.setChecked(true);
        } else if (combinedPlatform == 1) { // POS
            platCheckPOS.setChecked(true);
            platCheckOLO.setChecked(false);
            platCheckKiosk.setChecked(false);
        } else if (combinedPlatform == 2) { // OLO
            platCheckPOS.setChecked(false);
            platCheckOLO.setChecked(true);
            platCheckKiosk.setChecked(false);
        } else if (combinedPlatform == 3) { // Kiosk
            platCheckPOS.setChecked(false);
            platCheckOLO.setChecked(false);
            platCheckKiosk.setChecked(true);
        } else if (combinedPlatform == 4) { // POS and OLO
            platCheckPOS.setChecked(true);
            platCheckOLO.setChecked(true);
            platCheckKiosk.setChecked(false);
        } else if (combinedPlatform == 5) { // POS and Kiosk
            platCheckPOS.setChecked(true);
            platCheckOLO.setChecked(false);
            platCheckKiosk.setChecked(true);
        } else if (combinedPlatform == 6) { // OLO and Kiosk
            platCheckPOS.setChecked(false);
            platCheckOLO.setChecked(true);
            platCheckKiosk.setChecked(true);
        } else if (combinedPlatform == 7) { // None
            platCheckPOS.setChecked(false);
            platCheckOLO.setChecked(false);
            platCheckKiosk.setChecked(false);
        }

        // Held as a long here but compared against the same small codes saveData writes.
        long orderMask = cloudMenuItemWSBean.getSupportedOrderTypes();

        if (orderMask == 1) { // TO Only
            takeoutCheck.setChecked(true);
            deliveryCheck.setChecked(false);
            dineinCheck.setChecked(false);
        } else if (orderMask == 2) { // DE Only
            takeoutCheck.setChecked(false);
            deliveryCheck.setChecked(true);
            dineinCheck.setChecked(false);
        } else if (orderMask == 3) { // DI Only
            takeoutCheck.setChecked(false);
            deliveryCheck.setChecked(false);
            dineinCheck.setChecked(true);
        } else if (orderMask == 12) { // TO and DE
            takeoutCheck.setChecked(true);
            deliveryCheck.setChecked(true);
            dineinCheck.setChecked(false);
        } else if (orderMask == 13) { // TO and DI
            takeoutCheck.setChecked(true);
            deliveryCheck.setChecked(false);
            dineinCheck.setChecked(true);
        } else if (orderMask == 23) { // DE and DI
            takeoutCheck.setChecked(false);
            deliveryCheck.setChecked(true);
            dineinCheck.setChecked(true);
        } else { // !=3 and !=1 and !=2 and !=12 and !=13 and !=23 = all
            takeoutCheck.setChecked(true);
            deliveryCheck.setChecked(true);
            dineinCheck.setChecked(true);
        }
    }

    @Override
    public Object getData() {
        return null;
    }

}
