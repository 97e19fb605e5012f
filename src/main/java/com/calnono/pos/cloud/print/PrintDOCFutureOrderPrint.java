/*
 * Produces a printer command string that lists future orders. It prints a double-height title with
 * the order count, then the current date and station name in 35-column rows. Next comes one framed
 * block per order with a running index, guest name, ticket and order numbers, ready-for date and
 * settle amount. The listing ends with eight line feeds and a partial cut, with labels taken from
 * application resources and every printer command from the passed PrintFunctionsInterface.
 */
package com.calnono.pos.cloud.print;

import com.calnono.pos.cloud.model.StationDetailsBean;
import com.calnono.pos.cloud.services.CloudCartOrderHeaderWSBean;
import com.calnono.pos.cloud.services.VectorCloudCartOrderHeaderWSBean;
import com.calnono.pos.cloud.utils.MobileResources;
import com.calnono.pos.cloud.utils.StationConfigSession;
import com.calnono.pos.cloud.utils.ViewUtils;

import java.text.MessageFormat;
import java.util.Date;

public class PrintDOCFutureOrderPrint {
		
	public String getPrinterData(VectorCloudCartOrderHeaderWSBean vOrders, PrintFunctionsInterface printCommands) {
		
		StringBuffer sbBuffer = new StringBuffer();
		// Station details come from the session and supply the station name in the header.
		StationDetailsBean stationDetails = StationConfigSession.getStationDetailsBean();
				
		sbBuffer.append(printCommands.getInitPrinter());
		sbBuffer.append(printCommands.getCAlign());
		sbBuffer.append(printCommands.getDoubleFontHeight());
		// The order count is passed to MessageFormat as argument 0 of the title resource, which
		// formats it with the locale's number format.
		sbBuffer.append(MessageFormat.format(MobileResources.getApplicationResources().getString("future.date.title"), vOrders.size()));
		sbBuffer.append(printCommands.getLF());
		sbBuffer.append("===================================");
		sbBuffer.append(printCommands.getLF());
		sbBuffer.append(printCommands.getRegularFont());
		// Header rows split 35 columns into a 10-column label and a 25-column value, right-aligned
		// by the true flag, matching the 35-character rules.
		sbBuffer.append(PrinterUtils.getFormattedString(MobileResources.getApplicationResources().getString("future.date.colon"), 10));
		sbBuffer.append(PrinterUtils.getFormattedString(ViewUtils.getFormattedDate(new Date(System.currentTimeMillis())), 25, true));
		sbBuffer.append(printCommands.getLF());
		sbBuffer.append(PrinterUtils.getFormattedString(MobileResources.getApplicationResources().getString("future.date.station.name"), 10));
		sbBuffer.append(PrinterUtils.getFormattedString(stationDetails.getStationName(), 25, true));
		sbBuffer.append(printCommands.getLF());
		sbBuffer.append("===================================");
		sbBuffer.append(printCommands.getLF());
		sbBuffer.append(printCommands.getLF());
		
		String strOrder = MobileResources.getApplicationResources().getString("future.date.order");
		String strCustomer = MobileResources.getApplicationResources().getString("future.date.customername");
		
		// The index shown in each customer line starts at 1 and rises by one per order, whatever
		// the order's own numbers are.
		int orderCount = 1;
		for(CloudCartOrderHeaderWSBean order : vOrders) {
						
			sbBuffer.append(printCommands.getLF());
			sbBuffer.append("-----------------------------------");
			sbBuffer.append(printCommands.getLF());
			sbBuffer.append(printCommands.getDoubleFontHeight());
			// The customer resource gets the index as argument 0 and the guest name as argument 1,
			// and the result is fitted to 35 columns.
			sbBuffer.append(PrinterUtils.getFormattedString(MessageFormat.format(strCustomer, orderCount, order.getGuestName()), 35, false));
			sbBuffer.append(printCommands.getLF());
			sbBuffer.append(printCommands.getRegularFont());
			// Each tall line is placed between a double-height command and a regular-font command;
			// the ready-for and total rows that follow print in regular font.
			sbBuffer.append(printCommands.getDoubleFontHeight());
			sbBuffer.append(PrinterUtils.getFormattedString(MessageFormat.format(strOrder, order.getTicketNumber(), order.getOrderNumber()), 35, false));
			sbBuffer.append(printCommands.getLF());
			sbBuffer.append(printCommands.getRegularFont());
			// Detail rows use a 15-column label and a 20-column right-aligned value, again 35
			// columns in total.
			sbBuffer.append(PrinterUtils.getFormattedString(MobileResources.getApplicationResources().getString("future.date.ready.for"),15));
			sbBuffer.append(PrinterUtils.getFormattedString(ViewUtils.getFormattedDate(new Date(order.getReadyForAsLong())), 20, true));
			sbBuffer.append(printCommands.getLF());
			sbBuffer.append(PrinterUtils.getFormattedString(MobileResources.getApplicationResources().getString("future.date.total"), 15));
			sbBuffer.append(PrinterUtils.getFormattedString(ViewUtils.getCurrencyString(order.getSettleAmount()), 20, true));
			sbBuffer.append(printCommands.getLF());
			sbBuffer.append("-----------------------------------");
			sbBuffer.append(printCommands.getLF());
			sbBuffer.append(printCommands.getLF());
			
			orderCount++;
		}

		// Eight line feeds advance the paper before the partial cut that ends the listing.
		sbBuffer.append(printCommands.getLF());
		sbBuffer.append(printCommands.getLF());
		sbBuffer.append(printCommands.getLF());
		sbBuffer.append(printCommands.getLF());
		sbBuffer.append(printCommands.getLF());
		sbBuffer.append(printCommands.getLF());
		sbBuffer.append(printCommands.getLF());
		sbBuffer.append(printCommands.getLF());
		
		sbBuffer.append(printCommands.getPartialCut());
		
		return sbBuffer.toString();
	}
	
	/**
	 * Appends a row with a label, a count and the count multiplied by the given value.
	 */
	private static void addRowCountValues(StringBuffer strBuff, String strData, int rowCount, double doubleValueToFormat, PrintFunctionsInterface printCommands) {
		// strData is a resource key, not display text. The amount is rowCount times
		// doubleValueToFormat, so 3 and 2.5 pass 7.5 to getCurrencyString. The row is a 15-column
		// label, a 5-column count and a 15-column right-aligned amount, ending with a line feed.
		String strDrawnNumber = MobileResources.getApplicationResources().getString(strData);
		String strFormattedAmount = ViewUtils.getCurrencyString(rowCount * doubleValueToFormat);
		strBuff.append(PrinterUtils.getFormattedString(strDrawnNumber, 15));
		strBuff.append(PrinterUtils.getFormattedString(String.valueOf(rowCount),5));
		strBuff.append(PrinterUtils.getFormattedString(strFormattedAmount, 15, true));
		strBuff.append(printCommands.getLF());
		
	}
	
}
