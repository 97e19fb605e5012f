/*
 * Builds a printable slip for a cash drawer count, returned as one printer command string. A
 * header block shows date, cashier, station and operation type; the open or closed state of the
 * drawer picks which drawer values and labels are used. A table follows with one row per bill and
 * coin denomination, then the cash, charge, check and other totals, a grand total, paper feed and
 * a partial cut. Labels come from the application's string resources; amounts are formatted by
 * ViewUtils and padded by PrinterUtils.
 */
package com.calnono.pos.cloud.print;

import com.calnono.pos.cloud.services.CloudCountBean;
import com.calnono.pos.cloud.services.CloudRegisterDrawerBean;
import com.calnono.pos.cloud.utils.MobileResources;
import com.calnono.pos.cloud.utils.ViewUtils;

import java.util.Date;

public class PrintDOCMoneyCount {

	/**
	 * Static and stateless: all data comes from the two beans, and printCommands supplies the raw
	 * printer commands. Most rows pair a 15-wide label with a 20-wide right-aligned value, filling
	 * the 35-character width of the rule lines.
	 */
	public static String getPrinterData(CloudCountBean countBean, CloudRegisterDrawerBean drawerBean, PrintFunctionsInterface printCommands) {
		StringBuffer buffer = new StringBuffer();
		
		buffer.append(printCommands.getInitPrinter());
		buffer.append(printCommands.getCAlign());
		buffer.append("===================================");
		buffer.append(printCommands.getLF());
		buffer.append(PrinterUtils.getFormattedString(MobileResources.getApplicationResources().getString("money.date.colon"), 15));
		
		// An open drawer shows its open date and opening employee; otherwise the close date and
		// closing employee are used.
		if (drawerBean.isOpen()) {
			buffer.append(PrinterUtils.getFormattedString(ViewUtils.getFormattedDate(new Date(drawerBean.getOpenDateAsLong())), 20, true));
		}
		else {
			buffer.append(PrinterUtils.getFormattedString(ViewUtils.getFormattedDate(new Date(drawerBean.getCloseDateAsLong())), 20, true));
		}
		buffer.append(printCommands.getLF());
		
		buffer.append(PrinterUtils.getFormattedString(MobileResources.getApplicationResources().getString("money.cashier.colon"), 15));
		if (drawerBean.isOpen()) {
			buffer.append(PrinterUtils.getFormattedString(drawerBean.getOpenEmpNM(), 20, true));
		}
		else {
			buffer.append(PrinterUtils.getFormattedString(drawerBean.getCloseEmpNM(), 20, true));
		}
		buffer.append(printCommands.getLF());
		
		buffer.append(PrinterUtils.getFormattedString(MobileResources.getApplicationResources().getString("money.operation.stationname"), 15));
		
		// A staff bank drawer shows a fixed resource label in place of a station name.
		if (drawerBean.isStaffBank()) {
			buffer.append(PrinterUtils.getFormattedString(MobileResources.getApplicationResources().getString("money.operation.staffbank"), 20, true));
		}
		else {
			buffer.append(PrinterUtils.getFormattedString(drawerBean.getStationNM(), 20, true));
		}
		
		buffer.append(printCommands.getLF());
		
		// This row splits 12 and 23 instead of 15 and 20, still totalling 35 characters.
		buffer.append(PrinterUtils.getFormattedString(MobileResources.getApplicationResources().getString("money.operation.type"), 12));
		
		if (drawerBean.isOpen()) {
			buffer.append(PrinterUtils.getFormattedString(MobileResources.getApplicationResources().getString("money.operation.type.activate"), 23, true));
		}
		else {
			buffer.append(PrinterUtils.getFormattedString(MobileResources.getApplicationResources().getString("money.operation.type.reconcile"), 23, true));
		}
		
		buffer.append(printCommands.getLF());
		
		buffer.append("===================================");
		buffer.append(printCommands.getLF());
		
		buffer.append(printCommands.getLF());
		// Column headers use the same 15, 5 and 15 widths as addRowCountValues, so the headings
		// sit over their columns.
		buffer.append(PrinterUtils.getFormattedString("Currency", 15));
		buffer.append(PrinterUtils.getFormattedString("Count", 5));
		buffer.append(PrinterUtils.getFormattedString("Total", 15, true));
		
		buffer.append(printCommands.getLF());
		buffer.append("-----------------------------------");
		buffer.append(printCommands.getLF());
		
		// Resource keys money.bills.coins.1 to 11 are used in order for the denominations 100 down
		// to 0.01; each row's total is that count times the face value.
		addRowCountValues(buffer, "money.bills.coins.1", countBean.getCount100(), 100, printCommands);
		addRowCountValues(buffer, "money.bills.coins.2", countBean.getCount50(), 50, printCommands);
		addRowCountValues(buffer, "money.bills.coins.3", countBean.getCount20(), 20, printCommands);
		addRowCountValues(buffer, "money.bills.coins.4", countBean.getCount10(), 10, printCommands);
		addRowCountValues(buffer, "money.bills.coins.5", countBean.getCount5(), 5, printCommands);
		addRowCountValues(buffer, "money.bills.coins.6", countBean.getCount1(), 1, printCommands);
		
		addRowCountValues(buffer, "money.bills.coins.7", countBean.getCount50c(), 0.5, printCommands);
		addRowCountValues(buffer, "money.bills.coins.8", countBean.getCount25c(), 0.25, printCommands);
		addRowCountValues(buffer, "money.bills.coins.9", countBean.getCount10c(), 0.1, printCommands);
		addRowCountValues(buffer, "money.bills.coins.10", countBean.getCount5c(), 0.05, printCommands);
		addRowCountValues(buffer, "money.bills.coins.11", countBean.getCount1c(), 0.01, printCommands);
		
		buffer.append(printCommands.getLF());
		buffer.append("-----------------------------------");
		buffer.append(printCommands.getLF());
		
		buffer.append(printCommands.getLF());
		buffer.append(PrinterUtils.getFormattedString(MobileResources.getApplicationResources().getString("money.bills.total.cash"), 15));
		// Total cash reads the bean's bill and coin totals rather than summing the printed rows.
		// The two agree only when those totals match the counts.
		buffer.append(PrinterUtils.getFormattedString(ViewUtils.getCurrencyString(countBean.getTotalBills() + countBean.getTotalCoins()), 20, true));
		buffer.append(printCommands.getLF());
		
		buffer.append(PrinterUtils.getFormattedString(MobileResources.getApplicationResources().getString("money.bills.total.charges"), 15));
		buffer.append(PrinterUtils.getFormattedString(ViewUtils.getCurrencyString(drawerBean.getFinishedCharges()), 20, true));
		buffer.append(printCommands.getLF());
		
		buffer.append(PrinterUtils.getFormattedString(MobileResources.getApplicationResources().getString("money.bills.total.checks"), 15));
		buffer.append(PrinterUtils.getFormattedString(ViewUtils.getCurrencyString(drawerBean.getFinishedChecks()), 20, true));
		buffer.append(printCommands.getLF());
		
		buffer.append(PrinterUtils.getFormattedString(MobileResources.getApplicationResources().getString("money.bills.total.additcash"), 15));
		buffer.append(PrinterUtils.getFormattedString(ViewUtils.getCurrencyString(countBean.getTotalOther()), 20, true));
		buffer.append(printCommands.getLF());
		buffer.append(printCommands.getLF());
		
		buffer.append(PrinterUtils.getFormattedString(MobileResources.getApplicationResources().getString("money.bills.grand.total"), 15));
		// Grand total = bills + coins + other cash + finished checks + finished charges. For
		// example, 150.00 + 20.00 + 30.00 gives 200.00.
		buffer.append(PrinterUtils.getFormattedString(ViewUtils.getCurrencyString(countBean.getTotalBills() + countBean.getTotalCoins() +
				countBean.getTotalOther() + drawerBean.getFinishedChecks() + drawerBean.getFinishedCharges()), 20, true));
		buffer.append(printCommands.getLF());


		// Seven line feeds move the printed content past the cutter before the partial cut.
		buffer.append(printCommands.getLF());
		buffer.append(printCommands.getLF());
		buffer.append(printCommands.getLF());

		buffer.append(printCommands.getLF());
		buffer.append(printCommands.getLF());
		buffer.append(printCommands.getLF());
		buffer.append(printCommands.getLF());
		
		buffer.append(printCommands.getPartialCut());
		
		
		return buffer.toString();
	}

	/**
	 * Appends one table row: the label from resources (15 wide), the count (5 wide) and the
	 * right-aligned currency total (15 wide), then a line feed.
	 */
	private static void addRowCountValues(StringBuffer receipt,String billCoinField,int count,double value, PrintFunctionsInterface printCommands) {
		
		String rowPrefix = MobileResources.getApplicationResources().getString(billCoinField);
		// The product is computed in double. For example, 7 quarters give 7 * 0.25 = 1.75,
		// formatted by ViewUtils.getCurrencyString.
		String totalString = ViewUtils.getCurrencyString(count * value);
		
		receipt.append(PrinterUtils.getFormattedString(rowPrefix, 15));
		receipt.append(PrinterUtils.getFormattedString(String.valueOf(count), 5));
		receipt.append(PrinterUtils.getFormattedString(totalString, 15, true));
		receipt.append(printCommands.getLF());
	}
	
	
}
