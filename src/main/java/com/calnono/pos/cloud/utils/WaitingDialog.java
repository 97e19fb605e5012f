/*
 * Builds a non-cancelable waiting dialog with a custom title bar (title text and dismiss icon) and
 * a body with an animated progress image, a message and a cancel control. The constructor calls
 * the overridden setView, which creates the AlertDialog at once. create returns that same dialog,
 * so the builder's show displays it. The cancel control and the dismiss icon both open a
 * confirmation dialog; a positive answer dismisses this one and reports -10 to the callback.
 */
package com.calnono.pos.cloud.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnono.pos.handheld.R;

public class WaitingDialog extends PrecisionAlertDialogBuilder
{
	private ImageView ivProgress;
	private AlertDialog dialog;
	private DialogCallbackInterface callBack;
	private View contentView;
	private boolean isCancelHidden;
	private Activity context;
	
	private View tvTitleContainer;
	private TextView tvTitle;
	private View viewDismiss;
	public WaitingDialog(Activity context, String title, String message) {
		super(context);
		this.context = context;
		LayoutInflater li = context.getLayoutInflater();
		
		
		
		tvTitleContainer = li.inflate(R.layout.dialog_custom_title, null);
		tvTitle = (TextView) tvTitleContainer.findViewById(R.id.dialog_title);
		tvTitle.setText(title);
		DialogOnClickListener mDialogListener = new DialogOnClickListener();
		viewDismiss = tvTitleContainer.findViewById(R.id.dialog_dismiss);
		((ImageView)viewDismiss).setOnClickListener(mDialogListener);
        // The title must be set before setView, since setView calls super.create and a builder
        // change made afterwards would not reach the dialog.
        setCustomTitle(tvTitleContainer);
        contentView = li.inflate(R.layout.dialog_waiting, null);
        ivProgress = (ImageView) contentView.findViewById(R.id.progress);
        TextView tvStatus = (TextView) contentView.findViewById(R.id.status);
        tvStatus.setText(message);
        TextView tvCancel = (TextView) contentView.findViewById(R.id.dialog_cancel);
        tvCancel.setOnClickListener(mDialogListener);
        this.setView(contentView);
	}

	 /**
	  * Each call creates a new dialog that replaces the previous one. setCancelable(false) keeps
	  * the back key from closing it, leaving dismissDialog and the confirmation path.
	  */
	 @Override
	    public AlertDialog.Builder setView(View contentView)
	    {
	        this.contentView = contentView;
	        dialog = super.create();
	        dialog.setCancelable(false);
	        dialog.setView(contentView, 0, 0, 0, 0);
	        return this;
	    }
		
		 public void setCallBack(DialogCallbackInterface callBack) {
			this.callBack = callBack;
		}
		
		/**
		 * Hides both the cancel text and the dismiss icon, leaving dismissDialog as the way to
		 * close the dialog.
		 */
		public void hideCancelButton()
		{		
			if(!isCancelHidden)
			{
				contentView.findViewById(R.id.dialog_cancel).setVisibility(View.GONE);
				viewDismiss.setVisibility(View.GONE);
			}
			isCancelHidden = true;
		}
	    
	    public boolean isShowing()
	    {
	    	if(dialog != null)
	    	{
	    		return dialog.isShowing();
	    	}
	    	return false;
	    }
	    
	    /**
	     * The progress image background has to be an AnimationDrawable. show goes through the
	     * create override and so shows the prebuilt dialog.
	     */
	    public void showDialog() 
	    {
	    	final AnimationDrawable fastArrow = (AnimationDrawable) ivProgress.getBackground();
	    	fastArrow.start();
	    	show();              
	    }

	public void dismissDialog() 
	{
		if (contentView != null) 
		{
			MobileUtils.setViewForGC(contentView);
		}
		MobileUtils.setViewForGC(tvTitle);
		// Dismissing is skipped once the activity is destroyed, and any exception from dismiss is
		// ignored.
		if(!context.isDestroyed() && dialog != null) 
		{
			try {
				dialog.dismiss();
			}
			catch (Exception e)
			{
				// No action
			}
		}
	}

	@Override
	public AlertDialog create() {
		return dialog;
	};

	private class DialogOnClickListener implements View.OnClickListener 
	{

		@Override
		public void onClick(View v) 
		{
			if(v.getId() == R.id.dialog_cancel || v.getId() == R.id.dialog_dismiss)
			{
				
					GenericCustomDialogKiosk dialog = new GenericCustomDialogKiosk(context, context.getString(R.string.settle_credit_request_sig_cancel), true, true,  null, null);
					dialog.setTitle(context.getString(R.string.confirmation));
					dialog.setCustomIcon(R.drawable.icons_question);
					
					dialog.setCallback(new DialogCallbackInterface()
					{
						
						@Override
						public void requestComplete(double value) 
						{
							// Only a value above zero is taken as confirmation; anything else
							// leaves the waiting dialog open.
							if(value > 0) 
							{
								dismissDialog();
								if(callBack == null)
								{
									return;
								}
								callBack.requestComplete(-10);
							}
						}

						@Override
						public void requestComplete(String val) {
							
						}
					});
					dialog.showDialog();
				}
				
			}
	}

}
