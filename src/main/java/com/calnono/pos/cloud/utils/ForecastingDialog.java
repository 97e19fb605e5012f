/*
 * Shows a non-cancelable dialog that lets the user scale the register drawer's cash and card sales
 * by a percentage and previews the resulting forecast figures. The constructor copies the actual
 * totals from the drawer bean, builds the views and creates the dialog, then fills the text. Each
 * sales button opens a number dialog whose callback recomputes forecasts from the bean's actuals,
 * never from earlier forecasts, and redraws the text. Generating the forecast dismisses the dialog
 * and passes the bean and both percentages to the printer utility.
 */
package com.calnono.pos.cloud.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.calnono.pos.cloud.print.PrinterUtility;
import com.calnono.pos.cloud.services.CloudRegisterDrawerBean;
import com.calnono.pos.handheld.R;

import java.text.DecimalFormat;
import java.text.MessageFormat;

public class ForecastingDialog extends PrecisionAlertDialogBuilder {
	
	private AlertDialog dialog;
	private Activity context;
	private View view, vCustomTitle, vGenerateReport;
	private TextView tvTitle, tvCashSales, tvCreditCardSales, tvCashExpected, tvCreditCardTips;
	private CloudRegisterDrawerBean registerDrawerBean;
	private String employeeName, strValue = "";
	/**
	 * Forecast amounts start equal to the bean's actual totals and are replaced whenever a
	 * percentage is entered.
	 */
	private double forecastedCashSales, forecastedCCSales, forecastedCashExpected, forecastedCCTips;
	/**
	 * A percentage of 100 means the actual totals are shown unscaled.
	 */
	private int forecastCashSalesPerc = 100, forecastCCSalesPerc = 100;
	private ButtonOnClickListener buttonListener;
	private DecimalFormat df = (DecimalFormat)DecimalFormat.getInstance();
	private NumberDialog percentDialog;
		
	public ForecastingDialog(Activity context, CloudRegisterDrawerBean registerDrawerBean){
		super(context);
		this.context = context;
		this.registerDrawerBean = registerDrawerBean;
        this.forecastedCashSales = registerDrawerBean.getTotalCashPayments();
        this.forecastedCCSales = registerDrawerBean.getFinishedCharges();
        this.forecastedCashExpected = registerDrawerBean.getCashExpected();
        this.forecastedCCTips = registerDrawerBean.getTotalCCTips();
        // With this pattern, -12.5 is shown as ($12.50) and 12.5 as $12.50.
        df.applyPattern("$###0.00;($###0.00)"); // parentheses for negative values
		initializeDialog();
		
	}
	
	/**
	 * The custom title is set before setView, because setView creates the dialog from the
	 * builder's current state and later builder changes would not reach it.
	 */
	private void initializeDialog(){
		LayoutInflater factory = context.getLayoutInflater();
		vCustomTitle = factory.inflate(R.layout.dialog_custom_title, null);
		tvTitle = vCustomTitle.findViewById(R.id.dialog_title);
		setCustomTitle(vCustomTitle);
		tvTitle.setText(context.getString(R.string.banking_forecasting_title));
		
		view = factory.inflate(R.layout.forecasting_sales_dialog, null);
		setView(view);
		
		buttonListener = new ButtonOnClickListener();
		
		tvCashSales = view.findViewById(R.id.cash_sales_text);
		tvCreditCardSales = view.findViewById(R.id.cc_sales_text);
		tvCashExpected = view.findViewById(R.id.ce_sales_text);
		tvCreditCardTips = view.findViewById(R.id.cctips_sales_text);
		
		view.findViewById(R.id.cash_sales_btn).setOnClickListener(buttonListener);
		view.findViewById(R.id.cc_sales_btn).setOnClickListener(buttonListener);
		view.findViewById(R.id.generate_forecast).setOnClickListener(buttonListener);
		vCustomTitle.findViewById(R.id.dialog_dismiss).setOnClickListener(buttonListener);
		
		// Cash expected and card tips are only derived from the two percentages, so their rows are
		// not editable.
		view.findViewById(R.id.ce_container).setEnabled(false);
		view.findViewById(R.id.cctips_container).setEnabled(false);
		
		updateUI();
	}
	
	/**
	 * Redraws all four figures from the current forecast fields; every path that changes a
	 * forecast calls it.
	 */
	private void updateUI(){
				
		tvCashSales.setText(MessageFormat.format(context.getString(R.string.banking_cash_forecast), df.format(forecastedCashSales), forecastCashSalesPerc));
		tvCreditCardSales.setText(MessageFormat.format(context.getString(R.string.banking_cc_forecast), df.format(forecastedCCSales), forecastCCSalesPerc));
		
		// A negative cash expected uses its own string resource.
		if (forecastedCashExpected < 0) {
			tvCashExpected.setText(Html.fromHtml(MessageFormat.format(context.getString(R.string.banking_cash_expected_forecast_negative), df.format(forecastedCashExpected))));
		} else {
			tvCashExpected.setText(Html.fromHtml(MessageFormat.format(context.getString(R.string.banking_cash_expected_forecast_postive), df.format(forecastedCashExpected))));
		}
		
		tvCreditCardTips.setText(Html.fromHtml(MessageFormat.format(context.getString(R.string.banking_cctips_expected_forecast), df.format(forecastedCCTips))));
	}
	
	@Override
	public AlertDialog.Builder setView(View view) {
		this.view = view;
		dialog = super.create();
		dialog.setCancelable(false);
		dialog.setView(view, 0, 0, 0, 0); // no spacing around the custom view
	    dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		return this;
	}
	
	public void showDialog(){
		dialog.show();
	}
	
	/**
	 * Frees the inflated views first, then dismisses only while the activity is alive; any
	 * exception from dismiss is ignored.
	 */
	public void dismissDialog(boolean doTransition){
		if (view != null) MobileUtils.setViewForGC(view);
		MobileUtils.setViewForGC(tvTitle);
				
		if (!context.isDestroyed() && dialog != null) {
			try {dialog.dismiss();} catch (Exception e) {}
		}
	}
	
	private class ButtonOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch(v.getId()){
			// Each click builds a new number dialog seeded with the current cash percentage and a
			// value passed as 3.
			case R.id.cash_sales_btn:
				percentDialog = null;
				percentDialog = new NumberDialog(context, context.getString(R.string.banking_cashsales_perc_title), forecastCashSalesPerc, 3);
				percentDialog.setCallback(new DialogCallbackInterface() {
					@Override
					public void requestComplete(double value) {
                        percentDialog.dismissDialog();
						// At exactly 100 the actual totals are restored directly instead of being
						// multiplied back.
						int inputPercent = (int)value;
						if(inputPercent == 100){
                            forecastCashSalesPerc = 100;
                            forecastedCashSales = registerDrawerBean.getTotalCashPayments();
                            forecastedCashExpected = registerDrawerBean.getCashExpected();
                        } else {
						    forecastCashSalesPerc = inputPercent;
                            // For example, cash payments 200, cash expected 250 and input 50 give
                            // sales 100, a difference of -100 and cash expected 150.
                            forecastedCashSales = registerDrawerBean.getTotalCashPayments() * (value/100d);
                            double diff = forecastedCashSales - registerDrawerBean.getTotalCashPayments();
                            // Cash expected moves by the same amount the cash sales were scaled
                            // by.
                            forecastedCashExpected = registerDrawerBean.getCashExpected() + diff;
                        }
						updateUI();
					}

					@Override
					public void requestComplete(String value) {}
				});
				percentDialog.showDialog();
				updateUI();
				break;
			
			case R.id.cc_sales_btn:
                percentDialog = null;
                percentDialog = new NumberDialog(context, context.getString(R.string.banking_ccsales_perc_title), forecastCCSalesPerc, 3);
                percentDialog.setCallback(new DialogCallbackInterface() {
                    @Override
                    public void requestComplete(double value) {
                        percentDialog.dismissDialog();
                        int inputPercent = (int)value;
                        if(inputPercent == 100){
                            forecastCCSalesPerc = 100;
                            forecastedCCSales = registerDrawerBean.getFinishedCharges();
                            forecastedCCTips = registerDrawerBean.getTotalCCTips();
                        } else {
                            forecastCCSalesPerc = inputPercent;
                            // For example, charges 400, tips 40 and input 150 give card sales 600,
                            // a tip factor of 0.1 and forecast tips 60.
                            forecastedCCSales = registerDrawerBean.getFinishedCharges() * (value/100d);
                            // tips per unit of card sales; no card sales means no tip ratio
                            double factor = registerDrawerBean.getFinishedCharges() == 0 ? 0 : registerDrawerBean.getTotalCCTips() / registerDrawerBean.getFinishedCharges();
                            forecastedCCTips = forecastedCCSales * factor;
                        }
                        updateUI();
                    }

                    @Override
                    public void requestComplete(String value) {}
                });
                percentDialog.showDialog();
				break;
				
			case R.id.generate_forecast:
				dismissDialog(true);
				// The printer receives the percentages and the bean, not the forecast amounts
				// shown here.
				PrinterUtility.processForecastPrintRequestThreaded(context, registerDrawerBean, forecastCashSalesPerc, forecastCCSalesPerc);
				break;
				
			case R.id.dialog_dismiss:
				dismissDialog(true);
				break;
			}
		}
		
	}

}
