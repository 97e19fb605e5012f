/*
 * Lets a user choose, delete or skip a stored card token for an amount due. The constructor builds
 * a title with the formatted amount and a list backed by StoreCreditAdapter. The dialog is created
 * inside the overridden setView. The current selection lives only in the adapter's
 * currentSelectedIndex, which the item click sets and the buttons read. Cancel reports null and
 * Use reports the chosen tokenID through the callback; Delete removes the token on the server and
 * locally and closes the dialog once none remain.
 */
package com.calnono.pos.cloud.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calnono.pos.cloud.services.CreditCardTokenStub;
import com.calnono.pos.cloud.services.VectorCreditCardTokenStub;
import com.calnono.pos.cloud.services.CloudServicesService;
import com.calnono.pos.cloud.services.WebServiceConnector;
import com.calnono.pos.customviews.StoreCreditAdapter;
import com.calnono.pos.handheld.R;

import java.text.MessageFormat;
import java.util.Collections;

public class StoreCreditCardDialog extends PrecisionAlertDialogBuilder {

	private Activity context;
	private AlertDialog dialog;
	private View view;

	private VectorCreditCardTokenStub vTokens;
	private StoreCreditAdapter adapter;
	private ButtonOnClickListener buttonListener;
	private DialogCallbackInterface callBack;
	private TextView tvTitle;
	
	private ListView lvCreditCardTokens;

	public StoreCreditCardDialog(Activity context, VectorCreditCardTokenStub vTokens, double amountDue) {

		super(context);

		this.context	= context;

		LayoutInflater inflater		= context.getLayoutInflater();

		// This local shadows the view field; the field is assigned only through setView.
		View view					= inflater.inflate(R.layout.dialog_custom_title, null);
		tvTitle 					= (TextView) view.findViewById(R.id.dialog_title);
		this.vTokens				= vTokens;

		ImageView ivDismiss = (ImageView) view.findViewById(R.id.dialog_dismiss);
		View.OnClickListener ocl = new View.OnClickListener() {
			public void onClick(View v) {
				dismissDialog(true);
			}
		};

		ivDismiss.setOnClickListener(ocl);
		setCustomTitle(view);

		String message = MessageFormat.format(this.context.getString(R.string.cc_stored_title), amountDue);
		tvTitle.setText(message);

		// The local is reused for the content layout, and that content layout is what later
		// reaches setView and the field.
		view = inflater.inflate(R.layout.stored_cc_dialog, null);
		lvCreditCardTokens = (ListView) view.findViewById(R.id.storecc_list);

		this.adapter = new StoreCreditAdapter(this.context, vTokens);
		lvCreditCardTokens.setAdapter(this.adapter);

		AdapterView.OnItemClickListener icl = new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Only records the index, and the redraw lets the adapter mark the selected row.
				adapter.currentSelectedIndex = position;
				adapter.notifyDataSetChanged();
			}		
		};
		lvCreditCardTokens.setOnItemClickListener(icl);

		// Initialize views
		buttonListener = new ButtonOnClickListener();
		view.findViewById(R.id.scdialog_cancelbutton).setOnClickListener(buttonListener);
		view.findViewById(R.id.scdialog_deletebutton).setOnClickListener(buttonListener);
		view.findViewById(R.id.scdialog_usebutton).setOnClickListener(buttonListener);

		// Creates the AlertDialog, so it must follow all listener setup on this content view.
		setView(view);
	}

	public void setCallBack(DialogCallbackInterface callBack) {
		this.callBack = callBack;
	}

	/*
	 * Here just to set the custom alert dialog.  After super is called we invoke setView ourselves
	 */
	public AlertDialog.Builder setView (View view) {
		this.view = view;
		dialog = super.create();
		dialog.setCancelable(false);
		dialog.setView(view, 0, 0, 0, 0);
		// The transparent window background lets the custom layout's own background show through.
		dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		return this;
	}

	public void showDialog() {
		dialog.show();
	}

	/**
	 * The hideKeyboard flag only controls whether the soft keyboard is hidden first; dismiss is
	 * skipped on a destroyed activity and its exceptions are ignored.
	 */
	public void dismissDialog(boolean hideKeyboard) {
		if (hideKeyboard) MobileUtils.hideSoftKeyboard(context);
		if (view != null) {
			MobileUtils.setViewForGC(view);
		}
		MobileUtils.setViewForGC(tvTitle);
		if (!context.isDestroyed() && dialog != null) {
			try {
				dialog.dismiss();
			}
			catch (Exception ex) {
				// Do nothing
			}
		}
	}

	private class ButtonOnClickListener implements View.OnClickListener {

		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.scdialog_cancelbutton:
				dismissDialog(true);
				// callBack is used without a null check, so setCallBack must be called before
				// Cancel or Use is tapped.
				StoreCreditCardDialog.this.callBack.requestComplete(null);
				break;
			case R.id.scdialog_deletebutton:
				int idx = StoreCreditCardDialog.this.adapter.currentSelectedIndex;
				// -1 means nothing is selected, so Delete and Use do nothing until a row is
				// tapped.
				if (idx >= 0) {
					// Delete record from server
					CreditCardTokenStub stub = StoreCreditCardDialog.this.vTokens.get(idx);
					CloudServicesService webServiceConnector = WebServiceConnector.getWebServiceConnector(StoreCreditCardDialog.this.context);
					webServiceConnector.deleteCreditCardToken(stub.tokenID);

					// Delete the item from the local list
					StoreCreditCardDialog.this.vTokens.remove(idx);
					// Remove any null entries from the list
					StoreCreditCardDialog.this.vTokens.removeAll(Collections.singletonList(null));
					// Cleared so the old index cannot point at a shifted or missing row after the
					// removal.
					StoreCreditCardDialog.this.adapter.currentSelectedIndex = -1;
					StoreCreditCardDialog.this.adapter.notifyDataSetChanged();
					// With no tokens left the dialog closes without notifying the callback.
					if (StoreCreditCardDialog.this.vTokens.size() == 0) {
						dismissDialog(true);
					}
				}
				break;
			case R.id.scdialog_usebutton:
				idx = StoreCreditCardDialog.this.adapter.currentSelectedIndex;
				if (idx >= 0) {
					CreditCardTokenStub stub = StoreCreditCardDialog.this.vTokens.get(idx);
					// The dialog stays open here; only the callback receives the token.
					StoreCreditCardDialog.this.callBack.requestComplete(stub.tokenID);
				}
				break;
			}
		}
	}		
}
