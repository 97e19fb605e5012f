/*
 * Wizard page that edits the connection settings of the station bean held by StationConfigSession.
 * onCreateView inflates the layout, then initializeSetupSettings copies the bean's station name,
 * cloud server index, login and trans URL credentials into the widgets. saveData reads the same
 * widgets back into the bean, marks it as no longer the default bean and persists it. Both methods
 * look up the same seven view ids, so an id changed in one must change in the other, and saveData
 * needs parentView, so it can only run after onCreateView.
 */
package com.calnono.pos.handheld;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.calnono.pos.cloud.model.StationDetailsBean;
import com.calnono.pos.cloud.utils.StationConfigSession;

public class SetupWizardConnectionFragment extends AbstractSetupWizardFragment {

    /**
     * Root of the inflated layout, set in onCreateView; every widget lookup in both
     * initializeSetupSettings and saveData goes through it.
     */
    private View parentView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        parentView = inflater.inflate(R.layout.fragment_wizard_setup_connection, container, false);
        initializeSetupSettings();
        return parentView;
    }

    /**
     * Fills the widgets from the session bean each time the view is created, so text typed earlier
     * is replaced by bean values whenever the view is rebuilt.
     */
    private void initializeSetupSettings() {
        final StationDetailsBean stationDetailsBean = StationConfigSession.getStationDetailsBean();

        TextView name = (TextView) parentView.findViewById(R.id.setup_mitem_gen_name);
        Spinner addr = (Spinner) parentView.findViewById(R.id.setup_conn_addr);
        EditText username = (EditText) parentView.findViewById(R.id.setup_conn_username);
        EditText password = (EditText) parentView.findViewById(R.id.setup_mitem_gen_price);
        EditText transURL = (EditText) parentView.findViewById(R.id.setup_conn_trans_url);
        EditText transUsername = (EditText) parentView.findViewById(R.id.setup_conn_trans_username);
        EditText transPassword = (EditText) parentView.findViewById(R.id.setup_conn_trans_password);

        name.setText(stationDetailsBean.getStationName());
        // The spinner position is the bean's cloud server index; saveData writes the selected
        // position back through setCloudServer, so entry order in the spinner and the meaning of
        // the index must agree.
        addr.setSelection(stationDetailsBean.getCloudServerIndex());
        username.setText(stationDetailsBean.getConnectionUsername());
        password.setText(stationDetailsBean.getConnectionPassword());
        transURL.setText(stationDetailsBean.getConnectionTransURL());
        transUsername.setText(stationDetailsBean.getConnectionTransUsername());
        transPassword.setText(stationDetailsBean.getConnectionTransPassword());
    }

    @Override
    public void saveData() {
        final StationDetailsBean stationDetailsBean = StationConfigSession.getStationDetailsBean();

        TextView nameTextView = ((TextView) parentView.findViewById(R.id.setup_mitem_gen_name));
        Spinner addressSpinner = ((Spinner) parentView.findViewById(R.id.setup_conn_addr));
        EditText usernameEditText = ((EditText) parentView.findViewById(R.id.setup_conn_username));
        EditText passwordEditText = ((EditText) parentView.findViewById(R.id.setup_mitem_gen_price));
        EditText transURLEditText = ((EditText) parentView.findViewById(R.id.setup_conn_trans_url));
        EditText transUsernameEditText = ((EditText) parentView.findViewById(R.id.setup_conn_trans_username));
        EditText transPasswordEditText = ((EditText) parentView.findViewById(R.id.setup_conn_trans_password));

        // Only the station name is trimmed; credentials and the trans URL are stored exactly as
        // typed, including spaces.
        stationDetailsBean.setStationName(nameTextView.getText().toString().trim());
        stationDetailsBean.setCloudServer(addressSpinner.getSelectedItemPosition());
        stationDetailsBean.setConnectionUsername(usernameEditText.getText().toString());
        stationDetailsBean.setConnectionPassword(passwordEditText.getText().toString());
        stationDetailsBean.setConnectionTransURL(transURLEditText.getText().toString());
        stationDetailsBean.setConnectionTransUsername(transUsernameEditText.getText().toString());
        stationDetailsBean.setConnectionTransPassword(transPasswordEditText.getText().toString());

        stationDetailsBean.setIsDefaultStationBean(false); // no longer the default station bean

        // Called once, after every field has been copied, so the persisted bean reflects the whole
        // page.
        StationConfigSession.persistStationBean();
    }

    @Override
    public Object getData() {
        return null;
    }

}
