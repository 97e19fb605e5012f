/*
 * Shows the screen after an order is sent, reading the current order header from the session. It
 * shows the ticket and order numbers, the amount due and the settle button that fits the station
 * type. It also offers receipt printing based on the station's three receipt-enable flags. A
 * single enabled printer gets one print button, whose printer id is stored, and otherwise each
 * enabled printer gets its own button. Receipts print on a background thread.
 */
package com.calnono.pos.handheld;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.calnono.pos.cloud.model.StationDetailsBean;
import com.calnono.pos.cloud.print.PrinterUtility;
import com.calnono.pos.cloud.services.CloudCartOrderHeaderWSBean;
import com.calnono.pos.cloud.utils.ApplicationSession;
import com.calnono.pos.cloud.utils.MobileUtils;
import com.calnono.pos.cloud.utils.StationConfigSession;

import java.text.MessageFormat;

public class OrderProcessedActivity extends BasicActivity {

	private String ticketTemplate;
	private String amountDueTemplate;
	/**
	 * Stays 0 unless exactly one receipt printer is enabled, and is then that printer's number, 1
	 * to 3.
	 */
	private int	receiptPrinterID = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.ticketTemplate = getResources().getString(R.string.order_ticket_format);
		this.amountDueTemplate = getResources().getString(R.string.order_total_due);

		initializeView();
	}

	@Override
	public void onResume() {
		super.onResume();
	}
	
	public void initializeView() {
		setContentView(R.layout.tablet_sent_to_kitchen);

		StationDetailsBean station = StationConfigSession.getStationDetailsBean();

		//display receipt options
		int receipt1On = (station.getEnableReceipt1()) ? 1 : 0;
		int receipt2On = (station.getEnableReceipt2()) ? 1 : 0;
		int receipt3On = (station.getEnableReceipt3()) ? 1 : 0;
		
		// For example, with only receipt 2 enabled the sum is 1 and receiptPrinterID becomes 2.
		// With zero or two or more enabled, the printer panel is shown with just the enabled
		// buttons, so zero enabled shows an empty panel.
		if ((receipt1On + receipt2On + receipt3On) == 1) {
			findViewById(R.id.changedue_oneprinter).setVisibility(View.VISIBLE);
			
			if (receipt1On != 0) {
				receiptPrinterID = 1;
			} else if (receipt2On != 0) {
				receiptPrinterID = 2;
			} else if (receipt3On != 0) {
				receiptPrinterID = 3;
			}
			
		} else {
			findViewById(R.id.changedue_printers).setVisibility(View.VISIBLE);
			findViewById(R.id.changedue_printer1).setVisibility((receipt1On != 0) ? View.VISIBLE : View.GONE);
			findViewById(R.id.changedue_printer2).setVisibility((receipt2On != 0) ? View.VISIBLE : View.GONE);
			findViewById(R.id.changedue_printer3).setVisibility((receipt3On != 0) ? View.VISIBLE : View.GONE);
		}
		
		CloudCartOrderHeaderWSBean orderHeader = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
		
		TextView label = (TextView) findViewById(R.id.changedue_ticketorder);
		// Ticket number fills argument 0 of the template and order number fills argument 1.
		label.setText(MessageFormat.format(ticketTemplate, String.valueOf(orderHeader.getTicketNumber()), String.valueOf(orderHeader.getOrderNumber())));
		label = (TextView) findViewById(R.id.changedue_ticketamountdue);
		// Index 0 gets null and the settle amount, formatted to two decimals, fills argument 1.
		label.setText(MessageFormat.format(amountDueTemplate, null, MobileUtils.getFormated2DDecimal(orderHeader.getSettleAmount())));
		
		//settle to drawer for a Register and settle to staff for a Staff Bank
		findViewById(R.id.changedue_settle).setVisibility((StationConfigSession.isRegister()) ? View.VISIBLE : View.GONE);
		findViewById(R.id.changedue_staffbank).setVisibility((StationConfigSession.isStaffBank()) ? View.VISIBLE : View.GONE);

		
		setEmployeeAndNotificationBar();
	}
	
	/**
	 * Does nothing when the session has no order header. Otherwise it opens the settle screen and
	 * finishes this one.
	 */
	public void processSettleToDrawer(View v) {
		
		CloudCartOrderHeaderWSBean orderHeader = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
		if (orderHeader != null) {
			//settle to drawer
			
			Intent intent = new Intent(this, SettleActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.fadeout_anim_slow);
			finish();
		}
	}

	public void processSettleToStaff(View v) {
		
	}
	
	/**
	 * Uses the printer chosen in initializeView, and does nothing when that id is 0.
	 */
	public void processReceiptPrintSingleSelection(View v) {
		CloudCartOrderHeaderWSBean orderHeader = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
		if (receiptPrinterID > 0) {
			printCustomerReceipt(orderHeader, receiptPrinterID);
		}
	}
	
	/**
	 * Maps the tapped printer button to printer 1, 2 or 3; any other id prints nothing.
	 */
	public void processReceiptPrint(View v)  {
		
		int viewId = v.getId();
		CloudCartOrderHeaderWSBean orderHeader = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
		
		if (viewId == R.id.changedue_printer1) {
			printCustomerReceipt(orderHeader, 1);
		} else if (viewId == R.id.changedue_printer2) {
			printCustomerReceipt(orderHeader, 2);
		} else if (viewId == R.id.changedue_printer3) {
			printCustomerReceipt(orderHeader, 3);
		}
	}
	
	public void processEmailReceipt(View v)  {
		
	}
	
	public void processSendEmail(View v)  {
		
	}
	
	public void processTextReceipt(View v)  {
		
	}
	
	public void processSendText(View v)  {
		
	}
	
	public void processLoyaltyRequest(View v)  {
		
	}
	
	public void processSurveyRequest(View v)  {
		
	}
	
	/**
	 * Printing runs on a new thread so the UI does not wait for the printer. A failure is only
	 * printed as a stack trace, and the user is not told.
	 */
	protected void printCustomerReceipt(final CloudCartOrderHeaderWSBean headerBean, final int receiptPrinter) {
		
		//print on a background thread
		Thread printThread = new Thread(new Runnable() {
			public void run()  {
		try {
				PrinterUtility.printCustomerReceipt(headerBean, OrderProcessedActivity.this, receiptPrinter);

	    } catch(Exception e) {
		        e.printStackTrace();
			}
			}
		});
		printThread.start();
	}
}
