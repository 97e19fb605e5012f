/*
 * Wizard page for the station's accepted order types, payment methods, home screen permissions,
 * station mode and settle mode, all stored on the StationDetailsBean from StationConfigSession.
 * onCreateView inflates the layout, then initializeSetupSettings copies each bean flag into its
 * checkbox and the two mode integers into spinner positions. saveData reverses that mapping,
 * clears the default flag and persists the bean. The two methods must keep the same pairing of
 * view ids to bean fields, and saveData needs parentView from onCreateView, so it cannot run
 * before the view exists.
 */
package com.calnono.pos.handheld;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Spinner;

import com.calnono.pos.cloud.model.StationDetailsBean;
import com.calnono.pos.cloud.utils.StationConfigSession;

public class SetupWizardGeneralFragment extends AbstractSetupWizardFragment {

    /**
     * Inflated root; every widget lookup in this class searches it, so it must be set before
     * either initializeSetupSettings or saveData runs.
     */
    private View parentView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        parentView = inflater.inflate(R.layout.fragment_wizard_setup_general, container, false);
        initializeSetupSettings();
        return parentView;
    }

    /**
     * Copies thirteen checkboxes and two spinner positions into the session bean, then persists
     * it. Nothing is checked for consistency: all order types or all payment methods may be
     * unchecked, and the bean stores them that way.
     */
    @Override
    public void saveData() {
        CheckBox dineInCheckBox = ((CheckBox) parentView.findViewById(R.id.setup_general_dinein));
        CheckBox takeoutCheckBox = ((CheckBox) parentView.findViewById(R.id.setup_general_takeout));
        CheckBox deliverhCheckBox = ((CheckBox) parentView.findViewById(R.id.setup_general_delivery));
        CheckBox phoneCheckBox = ((CheckBox) parentView.findViewById(R.id.setup_general_phone));

        CheckBox cashCheckBox = ((CheckBox) parentView.findViewById(R.id.setup_payment_cash));
        CheckBox creditCheckBox = ((CheckBox) parentView.findViewById(R.id.setup_payment_cc));
        CheckBox checkCheckBox = ((CheckBox) parentView.findViewById(R.id.setup_payment_check));
        CheckBox ebtCheckBox = ((CheckBox) parentView.findViewById(R.id.setup_payment_ebt));
        CheckBox giftcertCheckBox = ((CheckBox) parentView.findViewById(R.id.setup_payment_giftcert));
        CheckBox storecreditCheckBox = ((CheckBox) parentView.findViewById(R.id.setup_payment_storecredit));

        CheckBox bankingCheckBox = ((CheckBox) parentView.findViewById(R.id.setup_home_banking));
        CheckBox customerCheckBox = ((CheckBox) parentView.findViewById(R.id.setup_home_customer));
        CheckBox managementCheckBox = ((CheckBox) parentView.findViewById(R.id.setup_home_mgmt));

        Spinner stationModeSpinner = ((Spinner) parentView.findViewById(R.id.setup_station_modes));
        Spinner acceptTypeSpinner = ((Spinner) parentView.findViewById(R.id.setup_settle_accepttypes));

        // The bean is fetched after all views are found, but only the fields set below change;
        // every other field is kept as the session holds it.
        final StationDetailsBean stationDetailsBean = StationConfigSession.getStationDetailsBean();

        stationDetailsBean.setAcceptDineIn(dineInCheckBox.isChecked());
        stationDetailsBean.setAcceptTakeout(takeoutCheckBox.isChecked());
        stationDetailsBean.setAcceptDelivery(deliverhCheckBox.isChecked());
        stationDetailsBean.setAcceptPhone(phoneCheckBox.isChecked());

        // Cleared here as on the connection page, so saving either page alone marks the bean as no
        // longer the default one.
        stationDetailsBean.setIsDefaultStationBean(false); // no longer the default station bean

        stationDetailsBean.setAcceptCash(cashCheckBox.isChecked());
        stationDetailsBean.setAcceptCredit(creditCheckBox.isChecked());
        stationDetailsBean.setAcceptCheck(checkCheckBox.isChecked());
        stationDetailsBean.setAcceptEBT(ebtCheckBox.isChecked());
        stationDetailsBean.setAcceptGift(giftcertCheckBox.isChecked());
        stationDetailsBean.setAcceptStoreCredit(storecreditCheckBox.isChecked());

        stationDetailsBean.setAllowBanking(bankingCheckBox.isChecked());
        stationDetailsBean.setAllowCustManagement(customerCheckBox.isChecked());
        stationDetailsBean.setAllowManagment(managementCheckBox.isChecked());

        // Both modes are stored as raw spinner positions; initializeSetupSettings feeds them
        // straight back to setSelection, so reordering a spinner's entries changes what an already
        // stored value means. With no selection, getSelectedItemPosition returns
        // AdapterView.INVALID_POSITION, which is -1.
        stationDetailsBean.setStationMode(stationModeSpinner.getSelectedItemPosition());
        stationDetailsBean.setSettleMode(acceptTypeSpinner.getSelectedItemPosition());

        // Runs after every field is set, so one persist call covers the whole page.
        StationConfigSession.persistStationBean();
    }

    /**
     * Mirror of saveData: pushes bean values into the same widgets when the view is created.
     * Payment flags use is-prefixed getters and the other flags get-prefixed ones, so a new flag
     * must be read with whichever getter the bean offers.
     */
    private void initializeSetupSettings() {
        final StationDetailsBean stationDetailsBean = StationConfigSession.getStationDetailsBean();

        CheckBox dineInCheckBox = ((CheckBox) parentView.findViewById(R.id.setup_general_dinein));
        CheckBox takeoutCheckBox = ((CheckBox) parentView.findViewById(R.id.setup_general_takeout));
        CheckBox deliverhCheckBox = ((CheckBox) parentView.findViewById(R.id.setup_general_delivery));
        CheckBox phoneCheckBox = ((CheckBox) parentView.findViewById(R.id.setup_general_phone));

        CheckBox cashCheckBox = ((CheckBox) parentView.findViewById(R.id.setup_payment_cash));
        CheckBox creditCheckBox = ((CheckBox) parentView.findViewById(R.id.setup_payment_cc));
        CheckBox checkCheckBox = ((CheckBox) parentView.findViewById(R.id.setup_payment_check));
        CheckBox ebtCheckBox = ((CheckBox) parentView.findViewById(R.id.setup_payment_ebt));
        CheckBox giftcertCheckBox = ((CheckBox) parentView.findViewById(R.id.setup_payment_giftcert));
        CheckBox storecreditCheckBox = ((CheckBox) parentView.findViewById(R.id.setup_payment_storecredit));

        CheckBox bankingCheckBox = ((CheckBox) parentView.findViewById(R.id.setup_home_banking));
        CheckBox customerCheckBox = ((CheckBox) parentView.findViewById(R.id.setup_home_customer));
        CheckBox managementCheckBox = ((CheckBox) parentView.findViewById(R.id.setup_home_mgmt));

        Spinner stationModeSpinner = ((Spinner) parentView.findViewById(R.id.setup_station_modes));
        Spinner acceptTypeSpinner = ((Spinner) parentView.findViewById(R.id.setup_settle_accepttypes));

        dineInCheckBox.setChecked(stationDetailsBean.getAcceptDineIn());
        takeoutCheckBox.setChecked(stationDetailsBean.getAcceptTakeout());
        deliverhCheckBox.setChecked(stationDetailsBean.getAcceptDelivery());
        phoneCheckBox.setChecked(stationDetailsBean.getAcceptPhone());

        cashCheckBox.setChecked(stationDetailsBean.isAcceptCash());
        creditCheckBox.setChecked(stationDetailsBean.isAcceptCredit());
        checkCheckBox.setChecked(stationDetailsBean.isAcceptCheck());
        ebtCheckBox.setChecked(stationDetailsBean.isAcceptEBT());
        giftcertCheckBox.setChecked(stationDetailsBean.isAcceptGift());
        storecreditCheckBox.setChecked(stationDetailsBean.isAcceptStoreCredit());

        bankingCheckBox.setChecked(stationDetailsBean.getAllowBanking());
        customerCheckBox.setChecked(stationDetailsBean.getAllowCustManagement());
        managementCheckBox.setChecked(stationDetailsBean.getAllowManagment());

        // The stored mode integers are used directly as spinner positions, matching how saveData
        // wrote them with getSelectedItemPosition.
        stationModeSpinner.setSelection(stationDetailsBean.getStationMode());
        acceptTypeSpinner.setSelection(stationDetailsBean.getSettleMode());
    }

    @Override
    public Object getData() {
        return null;
    }

}
