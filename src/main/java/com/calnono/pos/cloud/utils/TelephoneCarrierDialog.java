/*
 * Lets the user pick a telephone carrier from a list and reports the chosen carrier code through a
 * callback. The constructor sets up the custom title, inflates the list layout, creates the dialog
 * via the overridden setView, and then fills the list with setCarrierSelection. carrierCode holds
 * the current choice: it starts as the passed code and changes on each item tap. Update reports it
 * only if a carrier is not required or the code is non-zero; Cancel always reports it.
 */
package com.calnono.pos.cloud.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calnono.pos.cloud.services.CellServiceLkupWSBean;
import com.calnono.pos.handheld.R;

import java.util.ArrayList;
import java.util.List;

public class TelephoneCarrierDialog extends PrecisionAlertDialogBuilder {

	private Activity context;
	private AlertDialog dialog;
	private View view;

	private TextView tvTitle;
	private ListView lvCellService;
	private TextView tvCarrierName;
	

	/**
	 * 0 is treated as no carrier chosen by validateCarrierSelection.
	 */
	private int carrierCode;
	private boolean requireCarrier;
	private ButtonOnClickListener buttonListener;

	private DialogCallbackInterface callBack;
	private List<CellServiceLkupWSBean> listCellServiceBeans;
	
	public TelephoneCarrierDialog(Activity ctx, int cellServiceLkupCD, List<CellServiceLkupWSBean> carriers) {

		super(ctx);

		context					= ctx;

		LayoutInflater inflater	= context.getLayoutInflater();

		View view				= inflater.inflate(R.layout.dialog_custom_title, null);
		tvTitle					= (TextView) view.findViewById(R.id.dialog_title);

		// Initialize views
		ImageView ivDismiss = (ImageView) view.findViewById(R.id.dialog_dismiss);
		View.OnClickListener ocl = new View.OnClickListener() {
			public void onClick(View v) {
				dismissDialog();
			}
		};

		ivDismiss.setOnClickListener(ocl);
		setCustomTitle(view);

		// Calls the String overload below, which writes into tvTitle, so tvTitle must already be
		// assigned.
		setTitle(context.getString(R.string.customer_enter_carrier));

		view = inflater.inflate(R.layout.telephone_carrier_dialog, null);

		lvCellService = (ListView) view.findViewById(R.id.telephone_carrier);
		tvCarrierName = (TextView) view.findViewById(R.id.telephone_carriername);

		// setCarrierSelection uses the views found above; the dialog is created here before the
		// list is filled, which works because list contents are not read at creation.
		setView(view);
		setCarrierSelection(cellServiceLkupCD, carriers);

		buttonListener = new ButtonOnClickListener();
		view.findViewById(R.id.dialog_cancelbutton).setOnClickListener(buttonListener);
		view.findViewById(R.id.dialog_updatebutton).setOnClickListener(buttonListener);
	}

	public void setRequireCarrier(boolean requireCarrier) {
		this.requireCarrier = requireCarrier;
	}

	/**
	 * Same effect as setCallback; both set the single callBack field.
	 */
	public void setCallbackHandler(DialogCallbackInterface callback) {
		callBack = callback;
	}
	

	/**
	 * The carriers list must stay in the same order as the adapter rows, because a tapped position
	 * indexes straight into it.
	 */
	public void setCarrierSelection(final int currentChoice, List<CellServiceLkupWSBean> carriers) {
		
		listCellServiceBeans = carriers;		// Used for lookup
		carrierCode = currentChoice;

		List<String> carrierNames = new ArrayList<String>(15);;
		ArrayAdapter<String> carrierAdapter = new ArrayAdapter<String>(context, android.R.layout.select_dialog_item, carrierNames);

		String selectedCarrier = "";
		// If several beans share currentChoice the last one's label wins; with no match the label
		// stays empty. For codes [3, 5] and currentChoice 5 the label shows the second
		// description.
		for (CellServiceLkupWSBean bean : carriers) {		
			if (bean.getCellServiceLkupCD() == currentChoice) {
				selectedCarrier = bean.getDisplayDesc();
			}
			carrierAdapter.add(bean.getDisplayDesc());
		}

		tvCarrierName.setText(selectedCarrier);
		lvCellService.setAdapter(carrierAdapter);
		AdapterView.OnItemClickListener icl = new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Tapping position 0 in that example sets carrierCode to 3 and updates the label,
				// without closing the dialog.
				carrierCode						= listCellServiceBeans.get(position).getCellServiceLkupCD();		
				tvCarrierName.setText(listCellServiceBeans.get(position).getDisplayDesc());
			}		
		};
		lvCellService.setOnItemClickListener(icl);
	}

	/**
	 * Set listener for dismissal of carrier selection dialog 
	 * @param callback
	 */
	public void setCallback(DialogCallbackInterface callback) {
		callBack = callback;
	}

	/*
	 * Here just to set the custom alert dialog.  After super is called we invoke setView ourselves
	 */
	public AlertDialog.Builder setView (View view) {
		this.view				= view;
		dialog					= super.create();
		dialog.setCancelable(false);
		dialog.setView(view, 0, 0, 0, 0);
		dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		return this;
	}

	public void showDialog() {
		dialog.show();
	}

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
			catch (Exception error) { // Squelch
			}
		}
	}

	/**
	 * Dismissing from the title icon always hides the keyboard and sends no callback.
	 */
	public void dismissDialog() {
		dismissDialog(true);
	}

	public AlertDialog create() {
		return dialog;
	}

	public void setTitle(String title) {
		if (title == null)
			return;
		tvTitle.setText(title);
	}

	
	/**
	 * A code of 0 shows a modal error with an OK button and returns false, so the caller neither
	 * notifies nor dismisses; any non-zero code passes.
	 */
	private boolean validateCarrierSelection() {
		if (carrierCode == 0) {
			final GenericCustomDialogKiosk builder = new GenericCustomDialogKiosk(context);
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
			View view = inflater.inflate(R.layout.dialog_confirmation, null);

			builder.setCustomContent(view);
			builder.showErrorIcon();
			builder.setDialogHeight(200);
			TextView tvContents = (TextView) view.findViewById(R.id.confirmation);
			tvContents.setText(context.getString(R.string.customer_select_carrier));
			builder.setTitle(context.getString(R.string.customer_invalid_phone_title));		
			builder.setButton(AlertDialog.BUTTON_POSITIVE,
					context.getString(R.string.OK),
					new View.OnClickListener() {
				public void onClick(View v) {
					builder.dismissDialog();
				}
			});
			
			builder.show();
			return false;
		}
		return true;
	}

	/**
	 * Skipped when no handler was set.
	 */
	private void callback() {
		
		if (callBack != null) {
			callBack.requestComplete(carrierCode);
		}
	}

	private class ButtonOnClickListener implements View.OnClickListener {

		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.dialog_cancelbutton:
				// Cancel still reports carrierCode, which may be the starting value or the last
				// tapped one.
				callback();
				dismissDialog(true);
				break;
			case R.id.dialog_updatebutton:

				// Without the requirement, a code of 0 is passed through unchanged.
				if (!requireCarrier) {
					callback();
					dismissDialog(true);
					
				} // Otherwise we are validating the carrier selection
				else if (validateCarrierSelection()){
					callback();
					dismissDialog(true);
				}
			}  // end switch	
		}
	}
}
