/*
 * Shows the station's connection settings (cloud server choice, cloud credentials, transaction URL
 * and transaction credentials) in a form and writes edits back to the station bean from
 * StationConfigSession. On create, the form is filled from that bean. saveStationSettings reads
 * the same views again, copies their values into the bean, clears its default flag, persists it
 * and closes the screen. processCopyURL only changes form fields, so nothing is stored until a
 * save, and closing or the back key finish without saving.
 */
package com.calnono.pos.handheld;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.calnono.pos.cloud.model.StationDetailsBean;
import com.calnono.pos.cloud.utils.StationConfigSession;

public class StationSetupConnectionActivity extends BasicActivity
{

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{	
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.activity_setup_connection_url);
		// Must run after setContentView, because every findViewById in it resolves against that
		// layout.
		initializeSetupSettings();
	}
	
	private void initializeSetupSettings()
	{
		StationDetailsBean stationDetailsBean = StationConfigSession.getStationDetailsBean();
		Spinner setup_conn_addr = (Spinner)findViewById(R.id.setup_conn_addr);
		EditText setup_conn_username = (EditText)findViewById(R.id.setup_conn_username);
		EditText setup_conn_password = (EditText)findViewById(R.id.setup_mitem_gen_price);
		EditText setup_conn_trans_url = (EditText)findViewById(R.id.setup_conn_trans_url);
		EditText setup_conn_trans_username = (EditText)findViewById(R.id.setup_conn_trans_username);
		EditText setup_conn_trans_password = (EditText)findViewById(R.id.setup_conn_trans_password);

		
		// The stored cloud server value is used directly as a spinner position; save writes back
		// getSelectedItemPosition, so load and save stay index-aligned.
		setup_conn_addr.setSelection(stationDetailsBean.getCloudServerIndex());
		setup_conn_username.setText(stationDetailsBean.getConnectionUsername());
		setup_conn_password.setText(stationDetailsBean.getConnectionPassword());
		setup_conn_trans_url.setText(stationDetailsBean.getConnectionTransURL());
		setup_conn_trans_username.setText(stationDetailsBean.getConnectionTransUsername());
		setup_conn_trans_password.setText(stationDetailsBean.getConnectionTransPassword());
		
	}
	public void saveStationSettings(View target)
	{
		// Views are looked up again rather than kept in fields, so this handler reads whatever the
		// user has on screen at the moment of saving.
		StationDetailsBean stationDetailsBean = StationConfigSession.getStationDetailsBean();
		Spinner setup_conn_addr = (Spinner)findViewById(R.id.setup_conn_addr);
		EditText setup_conn_username = (EditText)findViewById(R.id.setup_conn_username);
		EditText setup_conn_password = (EditText)findViewById(R.id.setup_mitem_gen_price);
		EditText setup_conn_trans_url = (EditText)findViewById(R.id.setup_conn_trans_url);
		EditText setup_conn_trans_username = (EditText)findViewById(R.id.setup_conn_trans_username);
		EditText setup_conn_trans_password = (EditText)findViewById(R.id.setup_conn_trans_password);
		
		stationDetailsBean.setCloudServer(setup_conn_addr.getSelectedItemPosition());
		stationDetailsBean.setConnectionUsername(setup_conn_username.getText().toString());
		stationDetailsBean.setConnectionPassword(setup_conn_password.getText().toString());
		stationDetailsBean.setConnectionTransURL(setup_conn_trans_url.getText().toString());
		stationDetailsBean.setConnectionTransUsername(setup_conn_trans_username.getText().toString());
		stationDetailsBean.setConnectionTransPassword(setup_conn_trans_password.getText().toString());
		
		// Set to false on every save, before persisting, so the saved bean is no longer flagged as
		// the default one.
		stationDetailsBean.setIsDefaultStationBean(false);
		StationConfigSession.persistStationBean();
		Toast.makeText(getBaseContext(),getString(R.string.setup_station_save),Toast.LENGTH_LONG).show();
		// The screen closes only after the bean has been persisted and the confirmation shown.
		finish();
		
		
	}
	/**
	 * Discards any edits made in the form; the bean is untouched.
	 */
	public void closeDialog(View target)
	{		
		finish();
	}
	public void testCloudConnection(View target)
	{
		
	}
	public void testTransConnection(View target)
	{
		
	}	
	/**
	 * Only edits the form: the copied values reach the bean only if saveStationSettings runs
	 * afterwards.
	 */
	public void processCopyURL(View target)
	{
		Spinner setup_conn_addr = (Spinner)findViewById(R.id.setup_conn_addr);
		EditText setup_conn_username = (EditText)findViewById(R.id.setup_conn_username);
		EditText setup_conn_password = (EditText)findViewById(R.id.setup_mitem_gen_price);
		EditText setup_conn_trans_url = (EditText)findViewById(R.id.setup_conn_trans_url);
		EditText setup_conn_trans_username = (EditText)findViewById(R.id.setup_conn_trans_username);
		EditText setup_conn_trans_password = (EditText)findViewById(R.id.setup_conn_trans_password);
		
		// Copies the cloud credentials into the transaction credentials
		setup_conn_trans_username.setText(setup_conn_username.getText().toString());
		setup_conn_trans_password.setText(setup_conn_password.getText().toString());
		
		
	}
	/**
	 * The back key is handled on release by delegating to onBackPressed and returning true so the
	 * event is consumed; every other key goes to the default handling.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			onBackPressed();
			return true;
		}
		
		return super.onKeyUp(keyCode, event);
	}
	
	/**
	 * Leaves without saving, so unsaved edits in the form are lost.
	 */
	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		finish();
	}


}
