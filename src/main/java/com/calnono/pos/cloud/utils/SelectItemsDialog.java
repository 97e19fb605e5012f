package com.calnono.pos.cloud.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.calnono.pos.cloud.services.CloudMenuItemWSBean;
import com.calnono.pos.handheld.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user pick the cart lines a discount applies to. Lists the non-course, non-voided lines,
 * all checked at first. OK sets allowDiscounts on each listed line to its check state and calls back
 * with 1; Cancel changes nothing and calls back with 0.
 */
public class SelectItemsDialog extends PrecisionAlertDialogBuilder {

	private Activity context;
	private DialogCallbackInterface callBack;
	private List<CloudMenuItemWSBean> listBeans = new ArrayList<CloudMenuItemWSBean>();
	private boolean[] checkedItems;
	private AlertDialog dialog;

	public SelectItemsDialog(Activity context, DialogCallbackInterface callBack) {
		super(context);
		this.context = context;
		this.callBack = callBack;
		LayoutInflater inflater = context.getLayoutInflater();

		View tView = inflater.inflate(R.layout.dialog_custom_title, null);
		((TextView) tView.findViewById(R.id.dialog_title)).setText(context.getString(R.string.select_items_discount_title));
		// Closes only through OK or Cancel, so the callback always gets a result.
		tView.findViewById(R.id.dialog_dismiss).setVisibility(View.INVISIBLE);
		this.setCustomTitle(tView);

		for (CloudMenuItemWSBean item : ApplicationSession.getInstance().getCartContents()) {
			if (item != null && !item.isCourseLine() && item.getCartBean().getItemVoidDateAsLongField() == 0) {
				listBeans.add(item);
			}
		}
		String[] names = new String[listBeans.size()];
		checkedItems = new boolean[listBeans.size()];
		for (int i = 0; i < names.length; i++) {
			names[i] = listBeans.get(i).getMenuItemName();
			checkedItems[i] = true;
		}

		this.setMultiChoiceItems(names, checkedItems, new DialogInterface.OnMultiChoiceClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int which, boolean isChecked) {
				checkedItems[which] = isChecked;
			}
		});
		this.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int which) {
				for (int i = 0; i < listBeans.size(); i++) {
					listBeans.get(i).getCartBean().allowDiscounts = checkedItems[i];
				}
				if (callBack != null) {
					callBack.requestComplete(1);
				}
			}
		});
		this.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int which) {
				if (callBack != null) {
					callBack.requestComplete(0);
				}
			}
		});
		this.setCancelable(false);
	}

	public void showDialog() {
		if (context.isFinishing()) {
			return;
		}
		dialog = create();
		dialog.show();
	}
}
