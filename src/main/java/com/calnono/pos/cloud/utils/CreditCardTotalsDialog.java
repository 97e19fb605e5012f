/*
 * Shows a non-cancelable information dialog with a credit-card total and a tip amount, each placed
 * into its string resource with MessageFormat. The constructor builds the title and content views
 * and creates the dialog straight away, so showDialog can be called right after construction. The
 * title's dismiss icon and the content's done view share one listener, and that listener calls
 * dismissDialog, the only path in this class that closes the dialog.
 */
package com.calnono.pos.cloud.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnono.pos.handheld.R;

import java.text.MessageFormat;

public class CreditCardTotalsDialog extends PrecisionAlertDialogBuilder {

	private Activity context;
	private View contentView;
	private AlertDialog dialog;
	private TextView tvTitle;

	/**
	 * setCustomTitle is applied before super.create(), so the created dialog carries the custom
	 * title. The content view is then set on the created dialog with zero spacing on every side.
	 */
	public CreditCardTotalsDialog(Activity context, double total, double tips) {
		super(context);
		
		this.context = context;
		LayoutInflater inflater = context.getLayoutInflater();
		
    	View customTitleView = inflater.inflate(R.layout.dialog_custom_title, null);
    	
    	tvTitle = (TextView)customTitleView.findViewById(R.id.dialog_title);
    	tvTitle.setText(this.context.getString(R.string.cc_adj_total_title));
    	((ImageView)customTitleView.findViewById(R.id.dialog_erroricon)).setImageResource(R.drawable.icons_info);
    	customTitleView.findViewById(R.id.dialog_erroricon).setVisibility(View.VISIBLE);
    	
    	DialogOnClickListener listener = new DialogOnClickListener();
    	((ImageView)customTitleView.findViewById(R.id.dialog_dismiss)).setOnClickListener(listener);
    	
    	this.setCustomTitle(customTitleView);
    	
		contentView = inflater.inflate(R.layout.dialog_creditcardtotals, null);
		
		((TextView)contentView.findViewById(R.id.cc_totals)).setText(MessageFormat.format(this.context.getString(R.string.cc_adj_total), total));
		((TextView)contentView.findViewById(R.id.cc_tips)).setText(MessageFormat.format(this.context.getString(R.string.cc_adj_tips), tips));
		((TextView)contentView.findViewById(R.id.cc_done)).setOnClickListener(listener);
		
        dialog = super.create();
        dialog.setView(contentView, 0, 0, 0, 0);
        dialog.setCancelable(false);
	}
	
	public void showDialog() {
        dialog.show();
	}
	
	/**
	 * The views are passed to MobileUtils.setViewForGC even when the activity is already
	 * destroyed. In that case dismiss() is skipped, and any exception it throws is ignored.
	 */
	public void dismissDialog() {
		if(contentView != null) {
			MobileUtils.setViewForGC(contentView);
		}
		MobileUtils.setViewForGC(tvTitle);
		if(context.isDestroyed() == false){
            if(dialog != null){
                try{
                    dialog.dismiss();
                }catch (Exception ex){}
            }
        }
	}
	
	private class DialogOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			dismissDialog();
		}
	}
}
