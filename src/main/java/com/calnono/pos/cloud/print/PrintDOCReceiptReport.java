/*
 * Builds the complete byte-string sent to a receipt printer for register drawer reports, as
 * 40-column text lines mixed with control sequences from the PrintFunctionsInterface held in
 * printCommands. getPrinterData wraps the output in printer init, left alignment, a paper feed and
 * a partial cut, and picks a body builder by reportType: quick bank, bank with categories, or
 * forecast. Every body builder renders each drawer through getRegisterDrawer and ends with
 * getReportTime and getEndOfReport. The forecast builder rewrites the drawer bean's totals in
 * place, using the percentages from setForecastingPercentages, so those must be set before
 * getPrinterData runs. Labels and format patterns all come from one resource bundle, and the
 * database helper is fetched lazily from the activity.
 */
package com.calnono.pos.cloud.print;

import android.app.Activity;

import com.calnono.pos.cloud.database.SQLDatabaseHelper;
import com.calnono.pos.cloud.services.CloudRegisterDrawerBean;
import com.calnono.pos.cloud.services.CloudSystemAttributesBean;
import com.calnono.pos.cloud.services.PaymentsBean;
import com.calnono.pos.cloud.services.SnapshotDailySalesSummaryBean;
import com.calnono.pos.cloud.services.SnapshotDailySalesSummaryDiscounts;
import com.calnono.pos.cloud.services.SnapshotDailySalesSummaryEmployeeTimeCards;
import com.calnono.pos.cloud.services.SnapshotDailySalesSummaryPaidOutBean;
import com.calnono.pos.cloud.services.SnapshotDailySalesSummaryPayments;
import com.calnono.pos.cloud.services.SnapshotDailySalesSummaryRefunds;
import com.calnono.pos.cloud.services.SnapshotDailySalesSummarySalesByCat;
import com.calnono.pos.cloud.services.VectorPaymentsBean;
import com.calnono.pos.cloud.utils.MobileUtils;
import com.calnono.pos.cloud.utils.ViewUtils;

import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Single-use report renderer: each instance holds one report type and one drawer list, and
 * getPrinterData can be called to produce the printer string; the forecast type changes the
 * drawer's values as a side effect.
 */
public class PrintDOCReceiptReport {

	/**
	 * Report type codes passed to the constructor; getPrinterData renders a body only for
	 * RPT_BANK_QUICK, RPT_BANK_QUICK_WITHCATS and RPT_FORECAST, while the other codes produce just
	 * the init, feed and cut sequences.
	 */
	public static final int RPT_BANK_QUICK = 1;
	public static final int RPT_BANK_DETAIL = 2;
	public static final int RPT_DAILY_SUMMARY = 3;
	public static final int RPT_BANK_QUICK_WITHCATS = 4;
	public static final int RPT_FORECAST = 5;

	// printer commands
	public PrintFunctionsInterface printCommands = null;

	/**
	 * Column layout for a 40-character line: a two-column row uses lftColWidth + rgtColWidth (20 +
	 * 20), and a three-column row uses lftColWMiddleWidth + middleWidth + rgtColWMiddleWidth (20 +
	 * 5 + 15), so both fill fullWidth exactly; keep these sums equal to fullWidth when changing
	 * any width.
	 */
	private int fullWidth = 40;
	private int lftColWidth = 20;
	private int rgtColWidth = 20;
	private int lftColWMiddleWidth = 20;
	private int middleWidth = 5;
	private int rgtColWMiddleWidth = 15;

	/**
	 * Chooses both the body builder in getPrinterData and the title block in getBeginningOfReport;
	 * it is set once by the constructor.
	 */
	private int reportType = RPT_BANK_QUICK;

	/**
	 * Printed as the date under the daily summary title in getBeginningOfReport.
	 */
	private Date beginDate;
	private Date endDate;

	/**
	 * Drawers to print; the constructor creates it with the single drawer it is given, so each
	 * loop below renders that one drawer.
	 */
	private List<CloudRegisterDrawerBean> listRegisterDrawers;

	/**
	 * Obtained on first use from the activity's application context and then reused by the tip-out
	 * section, getReportTime and getBeginningOfReport.
	 */
	private SQLDatabaseHelper databaseHelper;

	/**
	 * Needed before any path that touches the database, because the helper is created from
	 * activity.getApplicationContext() the first time it is required.
	 */
	private Activity activity;

	/**
	 * Every label, separator and MessageFormat pattern printed here comes from this bundle, loaded
	 * with Locale.ROOT so the base resource file is used whatever the device locale.
	 */
	private ResourceBundle rb = ResourceBundle.getBundle("config.PrinterResources", Locale.ROOT);

	/**
	 * Percent of the recorded amount to forecast: 100.0 means unchanged, and the forecast builder
	 * skips the adjustment for a value equal to exactly 100.0.
	 */
	private double forecastCreditCardPercentage = 100.0;
	private double forecastCashPercentage = 100.0;

	/**
	 * Stores the type, printer commands and activity and seeds the drawer list with beginDay;
	 * printCommands must be non-null before getPrinterData, since every builder appends its
	 * sequences.
	 */
	public PrintDOCReceiptReport(Activity activity, int reportType, PrintFunctionsInterface printCommands, CloudRegisterDrawerBean beginDay, Double... priorSummaryAmts) {
		this.reportType = reportType;
		this.printCommands = printCommands;
		this.activity = activity;

		listRegisterDrawers = new ArrayList<>(2);
		listRegisterDrawers.add(beginDay);
	}

	/**
	 * Both values are percentages, e.g. 150.0 scales cash payments by 1.5 and 50.0 halves card
	 * charges; they only affect the RPT_FORECAST output.
	 */
	public void setForecastingPercentages(double forecastCashPercentage, double forecastCreditCardPercentage) {
		this.forecastCashPercentage = forecastCashPercentage;
		this.forecastCreditCardPercentage = forecastCreditCardPercentage;
	}

	/**
	 * Set the activity, used to get database
	 * 
	 * @param activity
	 */
	public void setActivity(Activity activity) {
		// Once databaseHelper has been created it is kept, so replacing the activity afterwards
		// does not change which helper is used.
		this.activity = activity;
	}

	/**
	 * Returns the full printer stream: init sequence, left alignment, the report body for the
	 * current type, eight line feeds so the last lines clear the cutter, then a partial cut.
	 */
	public String getPrinterData() {

		// StringBuffer is used throughout; every helper appends to the buffer it is handed, so the
		// order of calls here is the order on paper.
		StringBuffer sb = new StringBuffer();

		sb.append(printCommands.getInitPrinter());

		sb.append(printCommands.getLAlign());

		// Each supported type prints the shared header block first, then appends its body as a
		// separate string built in its own buffer.
		if (reportType == RPT_BANK_QUICK) {
			getBeginningOfReport(sb);
			sb.append(getSnapshotBankQuickReportData());
		}
		else if (reportType == RPT_BANK_QUICK_WITHCATS) {
			getBeginningOfReport(sb);
			sb.append(getSnapshotBankQuickReportDataWithCats());
		}
		else if (reportType == RPT_FORECAST) {
			getBeginningOfReport(sb);
			sb.append(getSnapshotForecastReportData());
		}

		// Feeds paper before the cut so the footer is not cut through.
		sb.append(printCommands.getLF());
		sb.append(printCommands.getLF());
		sb.append(printCommands.getLF());
		sb.append(printCommands.getLF());
		sb.append(printCommands.getLF());
		sb.append(printCommands.getLF());
		sb.append(printCommands.getLF());
		sb.append(printCommands.getLF());

		sb.append(printCommands.getPartialCut());

		return sb.toString();
	}

	/**
	 * Quick bank report: one drawer block per drawer, then, for a lone staff-bank drawer, its
	 * payment list, an optional tip-out section and two signature lines, and finally the report
	 * time and end marker.
	 */
	private String getSnapshotBankQuickReportData() {
		StringBuffer sb = new StringBuffer();

		// With no drawers a word-wrapped message replaces the body, and the footer below is also
		// skipped because it needs a non-empty list.
		if (listRegisterDrawers == null || listRegisterDrawers.size() == 0) {
			ArrayList<String> aryNoRegWrapped = PrinterUtils.getFormattedWordWrapString(rb.getString("prnt.reg.no.drws"), fullWidth, 0);
			for (String dataLine : aryNoRegWrapped) {
				sb.append(dataLine);
				sb.append(printCommands.getLF());
			}
		}

		if (listRegisterDrawers != null) {
			for (CloudRegisterDrawerBean drawer : listRegisterDrawers) {
				getRegisterDrawer(sb, drawer);

				sb.append(printCommands.getLF());
				sb.append(printCommands.getLF());

				// The payment detail, tip-out and signature block appear only for a staff bank and
				// only when at most one drawer is listed.
				if (drawer.isStaffBank() && listRegisterDrawers.size() <= 1) {
					getPaymentsMade(sb, drawer);
					sb.append(printCommands.getLF());
					sb.append(printCommands.getLF());
					sb.append(printCommands.getLF());

					// Regular then bold resets the font state before the centred tip-out heading.
					sb.append(printCommands.getRegularFont());
					sb.append(printCommands.getBoldFont());
					// The tip-out section is printed only when the drawer has alcohol sales or
					// dine-in sales above zero; otherwise the signature lines follow directly.
					if (drawer.getTotalAlcoholSales() > 0.0 || drawer.getTotalDineInSales() > 0.0) {
						sb.append(PrinterUtils.getCenteredString(rb.getString("prnt.reg.rpt.pluses"), fullWidth));
						sb.append(printCommands.getLF());
						sb.append(PrinterUtils.getCenteredString(rb.getString("print.tip.out.title"), fullWidth));
						sb.append(printCommands.getLF());
						sb.append(PrinterUtils.getCenteredString(rb.getString("prnt.reg.rpt.pluses"), fullWidth));
						sb.append(printCommands.getLF());
						sb.append(printCommands.getLF());

						sb.append(printCommands.getRegularFont());

						// Three-column row: label, item count in parentheses in the 5-wide middle
						// column, and the sales amount right-aligned in the last 15.
						if (drawer.getTotalAlcoholSales() > 0.0) {
							sb.append(PrinterUtils.getFormattedString(rb.getString("prnt.tip.alcohol.sales"), lftColWMiddleWidth));
							sb.append(PrinterUtils.getFormattedString("(" + drawer.getTotalAlcoholItems() + ")", middleWidth));
							sb.append(PrinterUtils.getFormattedString(ViewUtils.getCurrencyString(drawer.getTotalAlcoholSales()), rgtColWMiddleWidth, true));
						}

						// The line feed is placed before the dine-in row so that it starts on a
						// new line whether or not an alcohol row was printed.
						if (drawer.getTotalDineInSales() > 0.0) {
							sb.append(printCommands.getLF());
							sb.append(PrinterUtils.getFormattedString(rb.getString("prnt.tip.dinein.sales"), lftColWMiddleWidth));
							sb.append(PrinterUtils.getFormattedString("(" + drawer.getTotalDineInOrders() + ")", middleWidth));
							sb.append(PrinterUtils.getFormattedString(ViewUtils.getCurrencyString(drawer.getTotalDineInSales()), rgtColWMiddleWidth, true));
						}
						sb.append(printCommands.getLF());
						sb.append(printCommands.getLF());

						// Lazy fetch of the helper; activity must be set, or this dereference
						// fails on the first report that reaches it.
						if (databaseHelper == null) {
							databaseHelper = SQLDatabaseHelper.getHelper(activity.getApplicationContext());
						}

						// Tip-out percentages are read from the stored system attributes, so the
						// printed amounts follow the current configuration rather than values kept
						// on the drawer.
						CloudSystemAttributesBean attributes = databaseHelper.getSystemAttributes();

						if (drawer.getTotalAlcoholSales() > 0.0) {
							sb.append(printCommands.getBoldFont());
							sb.append(PrinterUtils.getFormattedString(rb.getString("prnt.tip.alcohol.sales2"), lftColWidth));
							// Bartender tip-out is alcohol sales times the configured percentage,
							// e.g. 500.00 in sales at 10 percent gives 500 * 0.10 = 50.00.
							double tipOut1 = drawer.getTotalAlcoholSales() * (attributes.getTipOutBartenderPercentage() / 100.0D);
							sb.append(PrinterUtils.getFormattedString(ViewUtils.getFormattedString2Digits(tipOut1), rgtColWidth, true));
							sb.append(printCommands.getRegularFont());
						}

						if (drawer.getTotalDineInSales() > 0.0) {
							sb.append(printCommands.getBoldFont());
							sb.append(printCommands.getLF());
							sb.append(PrinterUtils.getFormattedString(rb.getString("prnt.tip.dinein.sales2"), lftColWidth));
							// Busser tip-out uses the same formula on dine-in sales, e.g. 800.00
							// at 5 percent gives 40.00.
							sb.append(PrinterUtils.getFormattedString(ViewUtils.getFormattedString2Digits(drawer.getTotalDineInSales() * (attributes.getTipOutBusserPercentage() / 100.0D)), rgtColWidth, true));
						}

						sb.append(printCommands.getRegularFont());
						sb.append(printCommands.getLF());
						sb.append(printCommands.getLF());

						sb.append(PrinterUtils.getCenteredString(rb.getString("prnt.reg.rpt.pluses"), fullWidth));
						sb.append(printCommands.getLF());
						sb.append(printCommands.getLF());
						sb.append(printCommands.getLF());
						sb.append(printCommands.getLF());
					}

					// Two signature lines, one labelled for the employee and one for the
					// supervisor, each followed by blank lines for writing space.
					sb.append(rb.getString("prnt.signature.line"));
					sb.append(printCommands.getLF());
					sb.append(rb.getString("prnt.signature.line.emp"));
					sb.append(printCommands.getLF());
					sb.append(printCommands.getLF());
					sb.append(printCommands.getLF());

					sb.append(rb.getString("prnt.signature.line"));
					sb.append(printCommands.getLF());
					sb.append(rb.getString("prnt.signature.line.spr"));
					sb.append(printCommands.getLF());
					sb.append(printCommands.getLF());
					sb.append(printCommands.getLF());
				}
			}
		}

		// The as-of time, work-day start and end-of-report marker are added only when at least one
		// drawer was printed.
		if (listRegisterDrawers != null && listRegisterDrawers.size() > 0) {
			getReportTime(sb);
			sb.append(printCommands.getLF());
			sb.append(printCommands.getLF());
			getEndOfReport(sb);
			sb.append(printCommands.getLF());
		}

		return sb.toString();
	}

	/**
	 * Same flow as the quick report, but each drawer block is followed by getCatSales and extra
	 * feeds instead of the staff-bank payment and signature section.
	 */
	private String getSnapshotBankQuickReportDataWithCats() {
		StringBuffer sb = new StringBuffer();

		if (listRegisterDrawers == null || listRegisterDrawers.size() == 0) {
			ArrayList<String> aryNoRegWrapped = PrinterUtils.getFormattedWordWrapString(rb.getString("prnt.reg.no.drws"), fullWidth, 0);
			for (String dataLine : aryNoRegWrapped) {
				sb.append(dataLine);
				sb.append(printCommands.getLF());
			}
		}

		if (listRegisterDrawers != null) {
			for (CloudRegisterDrawerBean drawer : listRegisterDrawers) {
				getRegisterDrawer(sb, drawer);

				sb.append(printCommands.getLF());
				sb.append(printCommands.getLF());

				getCatSales(sb, drawer);

				sb.append(printCommands.getLF());
				sb.append(printCommands.getLF());
				sb.append(printCommands.getLF());
				sb.append(printCommands.getLF());
			}
		}

		if (listRegisterDrawers != null && listRegisterDrawers.size() > 0) {
			getReportTime(sb);
			sb.append(printCommands.getLF());
			sb.append(printCommands.getLF());
			getEndOfReport(sb);
			sb.append(printCommands.getLF());
		}

		return sb.toString();
	}

	/**
	 * Prints a centred void-section heading between dash rules followed by a blank line; the index
	 * argument is not read.
	 */
	private void getVoids(StringBuffer sb, int index) {
		sb.append(PrinterUtils.getCenteredString(rb.getString("prnt.reg.rpt.dashes"), fullWidth));
		sb.append(printCommands.getLF());

		sb.append(PrinterUtils.getCenteredString(rb.getString("prnt.void.title"), fullWidth));
		sb.append(printCommands.getLF());
		sb.append(PrinterUtils.getCenteredString(rb.getString("prnt.reg.rpt.dashes"), fullWidth));
		sb.append(printCommands.getLF());

		sb.append(printCommands.getLF());
	}

	/**
	 * Forecast report: for each drawer it captures the recorded totals, rescales cash and card
	 * amounts by the forecast percentages, derives new gross sales, taxes and order count, writes
	 * them back into the drawer, prints before, change and after figures for each group, and then
	 * prints the adjusted drawer with getRegisterDrawer.
	 */
	private String getSnapshotForecastReportData() {
		StringBuffer sb = new StringBuffer();

		if (listRegisterDrawers == null || listRegisterDrawers.size() == 0) {
			ArrayList<String> aryNoRegWrapped = PrinterUtils.getFormattedWordWrapString(rb.getString("prnt.reg.no.drws"), fullWidth, 0);
			for (String dataLine : aryNoRegWrapped) {
				sb.append(dataLine);
				sb.append(printCommands.getLF());
			}
		}

		if (listRegisterDrawers != null) {
			for (CloudRegisterDrawerBean drawer : listRegisterDrawers) {
				// Average order value is taken from the unadjusted totals and later used to turn
				// the forecast gross sales back into an order count.
				double avgOrder = drawer.getGrossSales() / drawer.getTotalOrders();

				// These snapshots must be taken before any setter runs, because the drawer is
				// changed in place below and the report prints both the original and the forecast
				// figures.
				double grossSalesBefore = drawer.getGrossSales();
				double totalCashPaymentsBefore = drawer.getTotalCashPayments();
				double finishedChargesBefore = drawer.getFinishedCharges();
				double CCTipsBefore = drawer.getTotalCCTips();
				double cashExpectedBefore = drawer.getCashExpected();
				double chargeOnlineBefore = drawer.getFinishedChargesOnline() + drawer.getTotalCCOnlineTips();
				int ordersBefore = drawer.getTotalOrders();

				// Discrepancy amount and reason are cleared so the drawer block printed at the end
				// shows zero and an empty reason for the forecast.
				drawer.setRegDescripancy(0.0);
				drawer.setRegDescripancyDescr("");

				// first local cash
				double differenceCash = 0.0;
				// Cash forecast, e.g. cash payments 200.00 at 150 percent gives 300.00 and
				// differenceCash 100.00; with cash expected 250.00 the new expected and counted
				// cash both become 350.00.
				if (forecastCashPercentage != 100.0) {
					double newCashTotal = drawer.getTotalCashPayments() * (forecastCashPercentage / 100.0);
					differenceCash = newCashTotal - totalCashPaymentsBefore; // see how much it increased

					drawer.setTotalCashPayments(newCashTotal);
					double newCashExpected = cashExpectedBefore + differenceCash;
					drawer.setCashExpected(newCashExpected);
					drawer.setFinishedCash(newCashExpected);

					// Counted cash is floored at zero when a reduction drives expected cash
					// negative.
					if (drawer.getFinishedCash() < 0.0) {
						drawer.setFinishedCash(0.0);
					}
				}
				double ccAdjustment = 0.0;
				// Card forecast, e.g. charges 400.00 at 50 percent gives 200.00 and ccAdjustment
				// -200.00; card tips are scaled by the same ratio, so 40.00 in tips becomes 200 *
				// (40 / 400) = 20.00, and tips stay unchanged when the original charges were zero.
				if (forecastCreditCardPercentage != 100.0) {

					double finishedCharges = drawer.getFinishedCharges() * (forecastCreditCardPercentage / 100.0);
					ccAdjustment = finishedCharges - finishedChargesBefore;

					drawer.setFinishedCharges(finishedCharges);
					// scale the card tips by the same ratio as the charges
					drawer.setTotalCCTips(finishedChargesBefore == 0.0 ? drawer.getTotalCCTips() : finishedCharges * (drawer.getTotalCCTips() / finishedChargesBefore));
				}

				// Gross sales move by both differences, e.g. 1000.00 + 100.00 - 200.00 = 900.00,
				// floored at zero; when neither percentage changed anything, gross and taxes are
				// left as recorded.
				if (ccAdjustment != 0.0 || differenceCash != 0.0) {
					drawer.setGrossSales(grossSalesBefore + differenceCash + ccAdjustment);

					if (drawer.getGrossSales() < 0.0) {
						drawer.setGrossSales(0.0);
					}

					// now recalculate taxes
					double taxCalc = grossSalesBefore == 0.0 ? 0.0 : drawer.getTotalTaxes() / grossSalesBefore;
					// Taxes keep the original tax-to-gross ratio, e.g. 80.00 tax on 1000.00 is
					// 0.08, so 900.00 forecast gross gives 72.00; zero original gross gives zero
					// taxes.
					drawer.setTotalTaxes(drawer.getGrossSales() * taxCalc);
				}
				// now order count

				int ordersAfter = (int) (drawer.getGrossSales() / avgOrder);
				// Forecast orders are gross divided by the old average, truncated to int, e.g. 900
				// / (1000 / 50) = 45; the printed adjustment is the drop 50 - 45 = 5, and an
				// increase is shown as 0 because negatives are clamped.
				int orderDifference = ordersBefore - ordersAfter;
				if (orderDifference < 0) {
					orderDifference = 0;
				}

				drawer.setTotalOrders(ordersAfter);

				// build forecast report

				sb.append(printCommands.getLF());
				sb.append(printCommands.getLF());

				// Whole-number pattern with negatives shown in parentheses, e.g. -3 prints as (3);
				// DecimalFormat.getInstance uses the default locale's symbols.
				DecimalFormat numberFormat = (DecimalFormat) DecimalFormat.getInstance();
				numberFormat.applyPattern("###0;(###0)");
				sb.append(printCommands.getBoldFont());
				sb.append(PrinterUtils.getCenteredString(rb.getString("prnt.report.forecast.header.orders"), fullWidth));
				sb.append(printCommands.getRegularFont());
				sb.append(printCommands.getLF());
				sb.append(PrinterUtils.getCenteredString(rb.getString("prnt.report.forecast.header.sep.orders"), fullWidth));
				sb.append(printCommands.getLF());

				sb.append(PrinterUtils.getFormattedString(rb.getString("prnt.report.forecast.orig.orders"), lftColWidth));

				// Each group prints original, adjustment and forecast rows around an equals rule,
				// in the lft/rgt two-column layout.
				sb.append(PrinterUtils.getFormattedString(numberFormat.format(ordersBefore), rgtColWidth, true));
				sb.append(printCommands.getLF());

				sb.append(PrinterUtils.getFormattedString(rb.getString("prnt.report.forecast.adjusted.orders"), lftColWidth));

				sb.append(PrinterUtils.getFormattedString(numberFormat.format(orderDifference), rgtColWidth, true));
				sb.append(printCommands.getLF());

				sb.append(PrinterUtils.getFormattedString(rb.getString("prnt.reg.rpt.equal"), fullWidth, true));
				sb.append(printCommands.getLF());

				sb.append(PrinterUtils.getFormattedString(rb.getString("prnt.report.forecast.orders"), lftColWidth));

				sb.append(PrinterUtils.getFormattedString(numberFormat.format(drawer.getTotalOrders()), rgtColWidth, true));
				sb.append(printCommands.getLF());

				// local cash
				sb.append(printCommands.getLF());
				sb.append(printCommands.getLF());

				numberFormat = (DecimalFormat) DecimalFormat.getInstance();
				// Currency pattern with two decimals and no grouping, negatives in parentheses,
				// e.g. -100 prints as ($100.00) and 1234.5 as $1234.50.
				numberFormat.applyPattern("$###0.00;($###0.00)");
				sb.append(printCommands.getBoldFont());
				sb.append(PrinterUtils.getCenteredString(rb.getString("prnt.report.forecast.header.cash"), fullWidth));
				sb.append(printCommands.getRegularFont());
				sb.append(printCommands.getLF());
				sb.append(PrinterUtils.getCenteredString(rb.getString("prnt.report.forecast.header.sep.cash"), fullWidth));
				sb.append(printCommands.getLF());

				sb.append(PrinterUtils.getFormattedString(rb.getString("prnt.report.forecast.orig.cash"), lftColWidth));

				sb.append(PrinterUtils.getFormattedString(numberFormat.format(totalCashPaymentsBefore), rgtColWidth, true));
				sb.append(printCommands.getLF());

				sb.append(PrinterUtils.getFormattedString(rb.getString("prnt.report.forecast.adjusted.cash"), lftColWidth));

				sb.append(PrinterUtils.getFormattedString(numberFormat.format(differenceCash), rgtColWidth, true));
				sb.append(printCommands.getLF());

				sb.append(PrinterUtils.getFormattedString(rb.getString("prnt.reg.rpt.equal"), fullWidth, true));
				sb.append(printCommands.getLF());

				sb.append(PrinterUtils.getFormattedString(rb.getString("prnt.report.forecast.cash"), lftColWidth));

				sb.append(PrinterUtils.getFormattedString(numberFormat.format(drawer.getTotalCashPayments()), rgtColWidth, true));
				sb.append(printCommands.getLF());

				// Credit Cards
				sb.append(printCommands.getLF());
				sb.append(printCommands.getLF());

				sb.append(printCommands.getBoldFont());
				sb.append(PrinterUtils.getCenteredString(rb.getString("prnt.report.forecast.header.cc"), fullWidth));
				sb.append(printCommands.getRegularFont());
				sb.append(printCommands.getLF());
				sb.append(PrinterUtils.getCenteredString(rb.getString("prnt.report.forecast.header.sep.cc"), fullWidth));
				sb.append(printCommands.getLF());

				sb.append(PrinterUtils.getFormattedString(rb.getString("prnt.report.forecast.orig.cc"), lftColWidth));

				// Card totals include card tips but exclude online charges and online tips,
				// matching the in-store charge line in getRegisterDrawer.
				sb.append(PrinterUtils.getFormattedString(numberFormat.format(finishedChargesBefore + CCTipsBefore - chargeOnlineBefore), rgtColWidth, true));
				sb.append(printCommands.getLF());

				sb.append(PrinterUtils.getFormattedString(rb.getString("prnt.report.forecast.adjusted.cc"), lftColWidth));

				sb.append(PrinterUtils.getFormattedString(numberFormat.format(ccAdjustment), rgtColWidth, true));
				sb.append(printCommands.getLF());

				sb.append(PrinterUtils.getFormattedString(rb.getString("prnt.reg.rpt.equal"), fullWidth, true));
				sb.append(printCommands.getLF());

				sb.append(PrinterUtils.getFormattedString(rb.getString("prnt.report.forecast.cc"), lftColWidth));

				// The online portion is subtracted using the pre-forecast value, since the
				// forecast does not change online charges or online tips.
				sb.append(PrinterUtils.getFormattedString(numberFormat.format(drawer.getFinishedCharges() + drawer.getTotalCCTips() - chargeOnlineBefore), rgtColWidth, true));
				sb.append(printCommands.getLF());

				// expected cash
				sb.append(printCommands.getLF());
				sb.append(printCommands.getLF());
				// Expected-cash group reuses the same currency pattern; its change equals
				// differenceCash because expected cash moves by exactly the cash-payment
				// difference.
				numberFormat = (DecimalFormat) DecimalFormat.getInstance();
				numberFormat.applyPattern("$###0.00;($###0.00)");
				sb.append(printCommands.getBoldFont());
				sb.append(PrinterUtils.getCenteredString(rb.getString("prnt.report.forecast.header.cash.e"), fullWidth));
				sb.append(printCommands.getRegularFont());
				sb.append(printCommands.getLF());
				sb.append(PrinterUtils.getCenteredString(rb.getString("prnt.report.forecast.header.sep.cash.e"), fullWidth));
				sb.append(printCommands.getLF());

				sb.append(PrinterUtils.getFormattedString(rb.getString("prnt.report.forecast.orig.cash.e"), lftColWidth));

				sb.append(PrinterUtils.getFormattedString(numberFormat.format(cashExpectedBefore), rgtColWidth, true));
				sb.append(printCommands.getLF());

				sb.append(PrinterUtils.getFormattedString(rb.getString("prnt.report.forecast.adjusted.cash.e"), lftColWidth));

				sb.append(PrinterUtils.getFormattedString(numberFormat.format(differenceCash), rgtColWidth, true));
				sb.append(printCommands.getLF());

				sb.append(PrinterUtils.getFormattedString(rb.getString("prnt.reg.rpt.equal"), fullWidth, true));
				sb.append(printCommands.getLF());

				sb.append(PrinterUtils.getFormattedString(rb.getString("prnt.report.forecast.cash.e"), lftColWidth));

				sb.append(PrinterUtils.getFormattedString(numberFormat.format(drawer.getCashExpected()), rgtColWidth, true));
				sb.append(printCommands.getLF());
				sb.append(printCommands.getLF());
				
				sb.append(printCommands.getLF());
				sb.append(printCommands.getLF());
				sb.append(printCommands.getLF());
				sb.append(printCommands.getLF());
				
				// Printed after the forecast tables, so every figure in this block shows the
				// adjusted values written into the drawer above.
				getRegisterDrawer(sb, drawer);

				sb.append(printCommands.getLF());
				sb.append(printCommands.getLF());
				sb.append(printCommands.getLF());
			}
		}

		if (listRegisterDrawers != null && listRegisterDrawers.size() > 0) {
			getReportTime(sb);
			sb.append(printCommands.getLF());
			sb.append(printCommands.getLF());
			getEndOfReport(sb);
			sb.append(printCommands.getLF());
		}

		return sb.toString();
	}

	private void getCatSales(StringBuffer sb, CloudRegisterDrawerBean regDrawer) {

	}

	/**
	 * Renders one drawer: identity and open/close details, a sales summary (net, gross and total
	 * receipts, averages), a cash reconciliation ending in expected and counted cash, non-cash
	 * totals, and the discrepancy with approval details and wrapped reason text.
	 */
	private void getRegisterDrawer(StringBuffer sb, CloudRegisterDrawerBean regDrawer) {

		// get register drawer

		sb.append(PrinterUtils.getCenteredString(rb.getString("prnt.reg.rpt.dashes"), fullWidth));
		sb.append(printCommands.getLF());

		sb.append(PrinterUtils.getCenteredString(rb.getString("prnt.reg.rpt.bank.cash"), fullWidth));
		sb.append(printCommands.getLF());

		sb.append(PrinterUtils.getCenteredString(rb.getString("prnt.reg.rpt.dashes"), fullWidth));
		sb.append(printCommands.getLF());
		sb.append(printCommands.getBoldFont());
		// Bold row with the drawer's occurrence code on the left and either the staff-bank label
		// or the station name on the right.
		sb.append(PrinterUtils.getFormattedString(rb.getString("prnt.reg.rpt.id") + String.valueOf(regDrawer.getRegisterDrawerOccurCD()), lftColWidth));

		if (regDrawer.isStaffBank()) {
			sb.append(PrinterUtils.getFormattedString(rb.getString("prnt.reg.staff.bank"), rgtColWidth, true));
		}
		else {
			sb.append(PrinterUtils.getFormattedString(regDrawer.getStationNM(), rgtColWidth, true));
		}

		sb.append(printCommands.getLF());
		sb.append(printCommands.getRegularFont());

		sb.append(PrinterUtils.getFormattedString(rb.getString("prnt.reg.rpt.opn"), lftColWidth));

		sb.append(PrinterUtils.getFormattedString(ViewUtils.getMMddyyyyhhmmaaaFormattedString(new Date(regDrawer.getOpenDateAsLong())), rgtColWidth, true));

		sb.append(printCommands.getLF());
		sb.append(printCommands.getBoldFont());

		sb.append(PrinterUtils.getFormattedString(rb.getString("prnt.reg.rpt.opnby"), lftColWidth));

		sb.append(PrinterUtils.getFormattedString(regDrawer.getOpenEmpNM(), rgtColWidth, true));

		sb.append(printCommands.getLF());
		sb.append(printCommands.getRegularFont());
		sb.append(PrinterUtils.getFormattedString(rb.getString("prnt.reg.rpt.cls"), lftColWidth));
		// A drawer that is still open has no close time, so a still-active label is printed
		// instead of formatting the close date.
		if (regDrawer.isOpen()) {
			sb.append(PrinterUtils.getFormattedString(rb.getString("prnt.reg.still.active"), rgtColWidth, true));
		}
		else {
			sb.append(PrinterUtils.getFormattedString(ViewUtils.getMMddyyyyhhmmaaaFormattedString(new Date(regDrawer.getCloseDateAsLong())), rgtColWidth, true));
		}
		sb.append(printCommands.getLF());
		sb.append(PrinterUtils.getFormattedString(rb.getString("prnt.reg.rpt.clsby"), lftColWidth));
		sb.append(PrinterUtils.getFormattedString(regDrawer.getCloseEmpNM(), rgtColWidth, true));
		sb.append(printCommands.getLF());

		sb.append(printCommands.getLF());

		sb.append(PrinterUtils.getFormattedString(rb.getString("prnt.reg.rpt.net.rcpt"), lftColWidth));
		// Net receipts remove taxes, surcharges and discounts from gross, e.g. 110.00 - 8.00 -
		// 2.00 - 5.00 = 95.00.
		sb.append(PrinterUtils.getFormattedString(ViewUtils.getCurrencyString(regDrawer.getGrossSales() - regDrawer.getTotalTaxes() - regDrawer.getTotalSurcharges() - regDrawer.getTotalDiscounts()), rgtColWidth, true));
		sb.append(printCommands.getLF());

		sb.append(PrinterUtils.getFormattedString(rb.getString("prnt.reg.rpt.tot.surchg"), lftColWMiddleWidth));
		// The surcharge count is cast to int so it prints without decimals inside the parentheses.
		sb.append(PrinterUtils.getFormattedString("(" + (int) regDrawer.getTotalSurchargesCount() + ")", middleWidth));
		sb.append(PrinterUtils.getFormattedString(ViewUtils.getCurrencyString(regDrawer.getTotalSurcharges()), rgtColWMiddleWidth, true));
		sb.append(printCommands.getLF());

		sb.append(PrinterUtils.getFormattedString(rb.getString("prnt.reg.rpt.taxes"), lftColWidth));
		sb.append(PrinterUtils.getFormattedString(ViewUtils.getCurrencyString(regDrawer.getTotalTaxes()), rgtColWidth, true));
		sb.append(printCommands.getLF());

		sb.append(PrinterUtils.getFormattedString(rb.getString("prnt.reg.rpt.equal"), fullWidth, true));
		sb.append(printCommands.getLF());

		sb.append(printCommands.getBoldFont());
		sb.append(PrinterUtils.getFormattedString(rb.getString("prnt.reg.rpt.grossrec"), lftColWidth));
		// Gross receipts are gross minus discounts only, e.g. 110.00 - 5.00 = 105.00; the
		// total-receipts row below adds house payments to that figure.
		sb.append(PrinterUtils.getFormattedString(ViewUtils.getCurrencyString(regDrawer.getGrossSales() - regDrawer.getTotalDiscounts()), rgtColWidth, true));
		sb.append(printCommands.getLF());
		sb.append(printCommands.getRegularFont());

		sb.append(printCommands.getLF());

		sb.append(PrinterUtils.getFormattedString(rb.getString("prnt.tne.house.payments"), lftColWidth));
		sb.append(PrinterUtils.getFormattedString(ViewUtils.getCurrencyString(regDrawer.getTotalHousePayments()), rgtColWidth, true));
		sb.append(printCommands.getLF());
		sb.append(printCommands.getRegularFont());

		sb.append(PrinterUtils.getFormattedString(rb.getString("prnt.reg.rpt.equal"), fullWidth, true));
		sb.append(printCommands.getLF());

		sb.append(printCommands.getBoldFont());
		sb.append(PrinterUtils.getFormattedString(rb.getString("prnt.tne.total.receipts"), lftColWidth));
		sb.append(PrinterUtils.getFormattedString(ViewUtils.getCurrencyString(regDrawer.getGrossSales() + regDrawer.getTotalHousePayments() - regDrawer.getTotalDiscounts()), rgtColWidth, true));
		sb.append(printCommands.getLF());
		sb.append(printCommands.getRegularFont());

		sb.append(printCommands.getLF());
		sb.append(printCommands.getBoldFont());

		// With zero orders the average row keeps its label but leaves the amount blank, so no
		// division is attempted; otherwise gross is divided by orders, e.g. 600.00 over 24 orders
		// gives 25.00.
		if (regDrawer.getTotalOrders() == 0) {
			sb.append(PrinterUtils.getFormattedString(rb.getString("prnt.reg.chck.avg"), lftColWidth));
			sb.append(PrinterUtils.getFormattedString("", rgtColWidth, true));
			sb.append(printCommands.getLF());
		}
		else {
			sb.append(PrinterUtils.getFormattedString(rb.getString("prnt.reg.chck.avg"), lftColWMiddleWidth));
			sb.append(PrinterUtils.getFormattedString("(" + regDrawer.getTotalOrders() + ")", middleWidth));
			sb.append(PrinterUtils.getFormattedString(ViewUtils.getCurrencyString(regDrawer.getGrossSales() / regDrawer.getTotalOrders()), rgtColWMiddleWidth, true));
			sb.append(printCommands.getLF());
		}
		sb.append(printCommands.getRegularFont());

		sb.append(printCommands.getBoldFont());
		// Guest average divides dine-in sales, not gross sales, by dine-in guests, and is left
		// blank when there are no guests.
		if (regDrawer.getTotalDineInGuests() == 0) {
			sb.append(PrinterUtils.getFormattedString(rb.getString("prnt.reg.guest.avg"), lftColWidth));
			sb.append(PrinterUtils.getFormattedString("", rgtColWidth, true));
			sb.append(printCommands.getLF());
		}
		else {
			sb.append(PrinterUtils.getFormattedString(rb.getString("prnt.reg.guest.avg"), lftColWMiddleWidth));
			sb.append(PrinterUtils.getFormattedString("(" + regDrawer.getTotalDineInGuests() + ")", middleWidth));
			sb.append(PrinterUtils.getFormattedString(ViewUtils.getCurrencyString(regDrawer.getTotalDineInSales() / regDrawer.getTotalDineInGuests()), rgtColWMiddleWidth, true));
			sb.append(printCommands.getLF());
		}

		sb.append(printCommands.getRegularFont());

		sb.append(printCommands.getBoldFont());
		// Bar chip purchases and gift card sales rows appear only when there is something to
		// report.
		if (regDrawer.getBarChipPurchaseCount() > 0) {
			sb.append(PrinterUtils.getFormattedString(rb.getString("prnt.reg.barchip.purch"), lftColWMiddleWidth));
			sb.append(PrinterUtils.getFormattedString("(" + regDrawer.getBarChipPurchaseCount() + ")", middleWidth));

			sb.append(PrinterUtils.getFormattedString(ViewUtils.getCurrencyString(regDrawer.getBarChipPurchaseValue()), rgtColWMiddleWidth, true));
			sb.append(printCommands.getLF());
		}
		sb.append(printCommands.getRegularFont());

		sb.append(printCommands.getLF());

		if (regDrawer.getGiftCardSales() > 0) {
			sb.append(PrinterUtils.getFormattedString(rb.getString("prnt.tne.gift.sales"), lftColWidth));
			sb.append(PrinterUtils.getFormattedString(ViewUtils.getFormattedString2Digits(regDrawer.getGiftCardSales()), rgtColWidth, true));
			sb.append(printCommands.getLF());
			sb.append(printCommands.getRegularFont());
		}

		// Cash reconciliation: starting cash and cash payments are listed, then paid outs, cash
		// refunds, service charges and card tips are shown through the bundle's
		// prnt.reg.neg.number pattern, followed by expected cash.
		sb.append(PrinterUtils.getCenteredString(rb.getString("prnt.reg.rpt.asx"), fullWidth));
		sb.append(printCommands.getLF());
		sb.append(printCommands.getLF());

		sb.append(printCommands.getBoldFont());
		sb.append(PrinterUtils.getFormattedString(rb.getString("prnt.reg.rpt.strtcash"), lftColWidth));
		sb.append(PrinterUtils.getFormattedString(ViewUtils.getCurrencyString(regDrawer.getStartingAmount()), rgtColWidth, true));
		sb.append(printCommands.getLF());

		sb.append(printCommands.getRegularFont());
		sb.append(PrinterUtils.getFormattedString(rb.getString("prnt.reg.rpt.cash.pay"), lftColWidth));
		sb.append(PrinterUtils.getFormattedString(ViewUtils.getFormattedString2Digits(regDrawer.getTotalCashPayments()), rgtColWidth, true));
		sb.append(printCommands.getLF());

		sb.append(PrinterUtils.getFormattedString(rb.getString("prnt.reg.paid.outs"), lftColWidth));
		sb.append(PrinterUtils.getFormattedString(MessageFormat.format(rb.getString("prnt.reg.neg.number"), ViewUtils.getFormattedString2Digits(regDrawer.getTotalPaidOuts())), rgtColWidth, true));
		sb.append(printCommands.getLF());

		sb.append(PrinterUtils.getFormattedString(rb.getString("prnt.reg.cash.ref"), lftColWidth));
		sb.append(PrinterUtils.getFormattedString(MessageFormat.format(rb.getString("prnt.reg.neg.number"), ViewUtils.getFormattedString2Digits(regDrawer.getTotalCashRefunds())), rgtColWidth, true));
		sb.append(printCommands.getLF());

		sb.append(PrinterUtils.getFormattedString(rb.getString("prnt.reg.ser.chgs"), lftColWidth));
		sb.append(PrinterUtils.getFormattedString(MessageFormat.format(rb.getString("prnt.reg.neg.number"), ViewUtils.getFormattedString2Digits(regDrawer.getTotalServiceChgs())), rgtColWidth, true));
		sb.append(printCommands.getLF());

		sb.append(PrinterUtils.getFormattedString(rb.getString("prnt.reg.chg.tips"), lftColWidth));
		sb.append(PrinterUtils.getFormattedString(MessageFormat.format(rb.getString("prnt.reg.neg.number"), ViewUtils.getFormattedString2Digits(regDrawer.getTotalCCTips())), rgtColWidth, true));
		sb.append(printCommands.getLF());

		// Delivery commission has its own pattern and appears only when above zero.
		if (regDrawer.getTotalDeliveryCommission() > 0.0) {
			sb.append(PrinterUtils.getFormattedString(rb.getString("prnt.reg.dlv.com.det"), lftColWidth));
			String neg = rb.getString("prnt.reg.del.comm");
			sb.append(PrinterUtils.getFormattedString(MessageFormat.format(neg, ViewUtils.getFormattedString2Digits(regDrawer.getTotalDeliveryCommission())), rgtColWidth, true));
			sb.append(printCommands.getLF());
		}

		sb.append(PrinterUtils.getFormattedString(rb.getString("prnt.reg.rpt.equal"), fullWidth, true));
		sb.append(printCommands.getLF());

		sb.append(printCommands.getBoldFont());
		sb.append(PrinterUtils.getFormattedString(rb.getString("prnt.reg.cash.exp"), lftColWidth));
		sb.append(PrinterUtils.getFormattedString(ViewUtils.getCurrencyString(regDrawer.getCashExpected()), rgtColWidth, true));
		sb.append(printCommands.getLF());
		sb.append(printCommands.getRegularFont());

		sb.append(printCommands.getBoldFont());
		sb.append(PrinterUtils.getFormattedString(rb.getString("prnt.reg.cash.count"), lftColWidth));
		// Counted cash is blank while the drawer is open, since it is only recorded at close.
		if (regDrawer.isOpen()) {
			sb.append(PrinterUtils.getFormattedString("", rgtColWidth, true));
		}
		else {
			sb.append(PrinterUtils.getFormattedString(ViewUtils.getCurrencyString(regDrawer.getFinishedCash()), rgtColWidth, true));
		}
		sb.append(printCommands.getRegularFont());
		sb.append(printCommands.getLF());
		sb.append(printCommands.getLF());

		// Online charges plus online tips are split out so the charges row shows only in-store
		// card totals, e.g. 500.00 charges + 50.00 tips - 120.00 online = 430.00.
		double totalOnlineCharges =  regDrawer.getFinishedChargesOnline() + regDrawer.getTotalCCOnlineTips();
		
		sb.append(PrinterUtils.getFormattedString(rb.getString("prnt.reg.rpt.totchgs"), lftColWidth));
		sb.append(PrinterUtils.getFormattedString(ViewUtils.getFormattedString2Digits(regDrawer.getFinishedCharges() + regDrawer.getTotalCCTips() - totalOnlineCharges), rgtColWidth, true));
		sb.append(printCommands.getRegularFont());
		sb.append(printCommands.getLF());

		sb.append(PrinterUtils.getFormattedString(rb.getString("prnt.reg.rpt.totchgs.online"), lftColWidth));
		sb.append(PrinterUtils.getFormattedString(ViewUtils.getFormattedString2Digits(totalOnlineCharges), rgtColWidth, true));
		sb.append(printCommands.getRegularFont());
		sb.append(printCommands.getLF());

		sb.append(PrinterUtils.getFormattedString(rb.getString("prnt.reg.rpt.totchks"), lftColWidth));
		sb.append(PrinterUtils.getFormattedString(ViewUtils.getFormattedString2Digits(regDrawer.getFinishedChecks()), rgtColWidth, true));
		sb.append(printCommands.getRegularFont());
		sb.append(printCommands.getLF());

		sb.append(PrinterUtils.getFormattedString(rb.getString("prnt.reg.rpt.totcreds"), lftColWidth));
		sb.append(PrinterUtils.getFormattedString(ViewUtils.getFormattedString2Digits(regDrawer.getTotalCredits()), rgtColWidth, true));
		sb.append(printCommands.getLF());

		sb.append(PrinterUtils.getFormattedString(rb.getString("prnt.reg.rpt.totdisc"), lftColWidth));
		sb.append(PrinterUtils.getFormattedString(ViewUtils.getFormattedString2Digits(regDrawer.getTotalDiscounts()), rgtColWidth, true));
		sb.append(printCommands.getLF());

		sb.append(PrinterUtils.getFormattedString(rb.getString("prnt.tne.house.charges"), lftColWidth));
		sb.append(PrinterUtils.getFormattedString(ViewUtils.getFormattedString2Digits(regDrawer.getTotalHouseCharges()), rgtColWidth, true));
		sb.append(printCommands.getLF());

		sb.append(PrinterUtils.getFormattedString(rb.getString("prnt.reg.gc.red"), lftColWidth));
		sb.append(PrinterUtils.getFormattedString(ViewUtils.getFormattedString2Digits(regDrawer.getTotalGiftCertRed()), rgtColWidth, true));
		sb.append(printCommands.getLF());

		if (regDrawer.getBarChipRedemptionCount() > 0) {
			sb.append(PrinterUtils.getFormattedString(rb.getString("prnt.reg.bc.red.det"), lftColWidth));
			sb.append(PrinterUtils.getFormattedString(ViewUtils.getFormattedString2Digits(regDrawer.getBarChipRedemptionValue()), rgtColWidth, true));
			sb.append(printCommands.getLF());
		}

		sb.append(printCommands.getLF());

		sb.append(PrinterUtils.getCenteredString(rb.getString("prnt.reg.rpt.asx"), fullWidth));
		sb.append(printCommands.getLF());
		sb.append(printCommands.getLF());
		sb.append(printCommands.getBoldFont());
		sb.append(PrinterUtils.getFormattedString(rb.getString("prnt.reg.rpt.descr"), lftColWidth));
		// Discrepancy is whatever the drawer holds; the forecast builder sets it to 0.0 before
		// calling here.
		sb.append(PrinterUtils.getFormattedString(ViewUtils.getCurrencyString(regDrawer.getRegDescripancy()), rgtColWidth, true));
		sb.append(printCommands.getRegularFont());
		sb.append(printCommands.getLF());
		sb.append(printCommands.getLF());

		sb.append(PrinterUtils.getFormattedString(rb.getString("prnt.reg.rpt.appr"), lftColWidth));

		// The approval time is printed only when the stored value is positive; otherwise the label
		// stands alone on its line.
		if (regDrawer.getApproveDateAsLong() > 0) {
			sb.append(PrinterUtils.getFormattedString(ViewUtils.getMMddyyyyhhmmaaaFormattedString(new Date(regDrawer.getApproveDateAsLong())), rgtColWidth, true));
		}
		sb.append(printCommands.getLF());

		sb.append(PrinterUtils.getFormattedString(rb.getString("prnt.reg.rpt.apprby"), lftColWidth));
		sb.append(PrinterUtils.getFormattedString(regDrawer.getApprEmpNM(), rgtColWidth, true));
		sb.append(printCommands.getLF());

		sb.append(PrinterUtils.getFormattedString(rb.getString("prnt.reg.rpt.rvt"), lftColWidth));

		// The revert count is inserted into a bundle pattern through MessageFormat.
		sb.append(PrinterUtils.getFormattedString(MessageFormat.format(rb.getString("prnt.req.rpt.rvt.tmes"), regDrawer.getRevertCount()), rgtColWidth, true));
		sb.append(printCommands.getLF());
		sb.append(printCommands.getLF());

		sb.append(printCommands.getBoldFont());
		sb.append(PrinterUtils.getFormattedString(rb.getString("prnt.reg.rpt.descrrsn"), fullWidth));
		sb.append(printCommands.getRegularFont());
		sb.append(printCommands.getLF());

		// The discrepancy reason is word-wrapped to the full width with the third argument set to
		// 2, one printed line per wrapped entry.
		ArrayList<String> aryApproveDescrWrapped = PrinterUtils.getFormattedWordWrapString(regDrawer.getRegDescripancyDescr(), fullWidth, 2);

		for (String dataLine : aryApproveDescrWrapped) {
			sb.append(dataLine);
			sb.append(printCommands.getLF());
		}
	}

	/**
	 * Daily summary body taken from a SnapshotDailySalesSummaryBean: category sales, discounts,
	 * refunds, paid outs, a totals block, payments and employee time cards, each under its own
	 * ruled heading, then the time and end footer.
	 */
	private String getSnapshotDailySummaryReportData(SnapshotDailySalesSummaryBean report) {
		StringBuffer sb = new StringBuffer();

		sb.append(PrinterUtils.getCenteredString(rb.getString("prnt.reg.rpt.dashes"), fullWidth));
		sb.append(printCommands.getLF());

		sb.append(PrinterUtils.getCenteredString(rb.getString("prnt.cat.sales"), fullWidth));
		sb.append(printCommands.getLF());
		sb.append(PrinterUtils.getCenteredString(rb.getString("prnt.reg.rpt.dashes"), fullWidth));
		sb.append(printCommands.getLF());

		sb.append(printCommands.getLF());

		sb.append(printCommands.getBoldFont());
		sb.append(PrinterUtils.getCenteredString(rb.getString("prnt.cat.row.title"), fullWidth));
		sb.append(printCommands.getRegularFont());
		sb.append(printCommands.getLF());

		sb.append(PrinterUtils.getCenteredString(rb.getString("prnt.reg.rpt.dashes"), fullWidth));
		sb.append(printCommands.getLF());

		// Category table with columns of 18 + 6 + 6 + 10 = 40 characters; it is printed only when
		// the list has entries.
		if (report.arySalesByCat != null && report.arySalesByCat.size() > 0) {
			double totalCatSales = 0.0;

			for (SnapshotDailySalesSummarySalesByCat salesByCat : report.arySalesByCat) {
				// The total adds each category's sales after passing it through
				// ViewUtils.getFormattedNumber2Digits, and the total must be complete before the
				// second loop can compute shares.
				totalCatSales += ViewUtils.getFormattedNumber2Digits(salesByCat.totalSales);
			}

			for (SnapshotDailySalesSummarySalesByCat salesByCat : report.arySalesByCat) {
				double percentageSalesCat = 0.0;

				// A category's share uses its raw sales over the total, e.g. 30.00 of 100.00 gives
				// 0.3, printed as 30.0; a zero total leaves every share at 0.
				if (totalCatSales > 0.0) {
					percentageSalesCat = salesByCat.totalSales / totalCatSales;
				}

				sb.append(PrinterUtils.getFormattedString(salesByCat.rptCatName, 18));
				sb.append(PrinterUtils.getFormattedString(String.valueOf((int) salesByCat.catCount), 6, true));
				sb.append(PrinterUtils.getFormattedString(ViewUtils.getFormattedString1Digit(percentageSalesCat * 100.0), 6, true));
				sb.append(PrinterUtils.getFormattedString(ViewUtils.getFormattedString2Digits(salesByCat.totalSales), 10, true));
				sb.append(printCommands.getLF());
			}

			sb.append(PrinterUtils.getFormattedString(rb.getString("prnt.reg.rpt.dash"), fullWidth, true));
			sb.append(printCommands.getLF());

			sb.append(PrinterUtils.getFormattedString(ViewUtils.getCurrencyString(totalCatSales), fullWidth, true));
			sb.append(printCommands.getLF());
		}
		sb.append(printCommands.getLF());
		sb.append(printCommands.getLF());

		// *********************************** Discounts ***********************************

		sb.append(PrinterUtils.getCenteredString(rb.getString("prnt.reg.rpt.dashes"), fullWidth));
		sb.append(printCommands.getLF());

		sb.append(PrinterUtils.getCenteredString(rb.getString("prnt.daily.dis.act.title"), fullWidth));
		sb.append(printCommands.getLF());
		sb.append(PrinterUtils.getCenteredString(rb.getString("prnt.reg.rpt.dashes"), fullWidth));
		sb.append(printCommands.getLF());

		// Discount rows use 22 + 9 + 9 columns; the bold total line prints the currency string of
		// 0.0.
		if (report.aryDiscounts != null && report.aryDiscounts.size() != 0) {
			sb.append(printCommands.getLF());
			sb.append(printCommands.getBoldFont());
			sb.append(PrinterUtils.getCenteredString(rb.getString("prnt.disc.header"), fullWidth));
			sb.append(printCommands.getRegularFont());
			sb.append(printCommands.getLF());

			sb.append(PrinterUtils.getCenteredString(rb.getString("prnt.reg.rpt.dashes"), fullWidth));
			sb.append(printCommands.getLF());

			for (SnapshotDailySalesSummaryDiscounts discount : report.aryDiscounts) {
				sb.append(PrinterUtils.getFormattedString(discount.discountName, 22));
				sb.append(PrinterUtils.getFormattedString(String.valueOf((int) discount.totalCount), 9));
				sb.append(PrinterUtils.getFormattedString(ViewUtils.getFormattedString2Digits(discount.totalAmount), 9, true));
			}
			sb.append(printCommands.getLF());
			sb.append(PrinterUtils.getFormattedString(rb.getString("prnt.reg.rpt.equal"), fullWidth, true));
			sb.append(printCommands.getLF());
			sb.append(printCommands.getBoldFont());
			sb.append(PrinterUtils.getFormattedString(ViewUtils.getCurrencyString(0.0), fullWidth, true));
			sb.append(printCommands.getRegularFont());
			sb.append(printCommands.getLF());
		}
		else {
			sb.append(PrinterUtils.getCenteredString(rb.getString("prnt.no.disc"), fullWidth));
			sb.append(printCommands.getLF());
		}
		sb.append(printCommands.getLF());
		sb.append(printCommands.getLF());

		// *********************************** Refunds ***********************************

		sb.append(PrinterUtils.getCenteredString(rb.getString("prnt.reg.rpt.dashes"), fullWidth));
		sb.append(printCommands.getLF());

		sb.append(PrinterUtils.getCenteredString(rb.getString("prnt.rfnd.title"), fullWidth));
		sb.append(printCommands.getLF());
		sb.append(PrinterUtils.getCenteredString(rb.getString("prnt.reg.rpt.dashes"), fullWidth));
		sb.append(printCommands.getLF());

		sb.append(printCommands.getLF());

		// Refunds print two lines per entry plus the wrapped description, and the bold total is
		// the sum of their amounts accumulated in the loop.
		if (report.aryRefunds != null && report.aryRefunds.size() != 0) {

			sb.append(printCommands.getBoldFont());
			sb.append(PrinterUtils.getCenteredString(rb.getString("prnt.rfnd.header"), fullWidth));
			sb.append(printCommands.getRegularFont());
			sb.append(printCommands.getLF());

			sb.append(PrinterUtils.getCenteredString(rb.getString("prnt.reg.rpt.dashes"), fullWidth));
			sb.append(printCommands.getLF());

			String row1Format = rb.getString("prnt.rfnd.row1.format");
			String row2aFormat = rb.getString("prnt.rfnd.row2a.format");
			String row2bFormat = rb.getString("prnt.rfnd.row2b.format");

			double totalRefunds = 0.0;
			for (SnapshotDailySalesSummaryRefunds refund : report.aryRefunds) {
				totalRefunds += refund.amount;

				// The first line formats the ticket number and refund time into a 30-wide field,
				// with the amount in the remaining 10 columns.
				sb.append(PrinterUtils.getFormattedString(MessageFormat.format(row1Format, new Object[] { Long.valueOf(refund.ticketNumber), ViewUtils.getHhmmaaaDate(new Date(refund.dateAsLong)) }), 30));
				sb.append(PrinterUtils.getFormattedString(ViewUtils.getFormattedString2Digits(refund.amount), 10, true));
				sb.append(printCommands.getLF());
				// The second line is a 10-wide fixed label, the printer's three-space sequence and
				// the employee name right-aligned in 27.
				sb.append(PrinterUtils.getFormattedString(row2aFormat, 10));
				sb.append(printCommands.getSpaces3());
				sb.append(PrinterUtils.getFormattedString(MessageFormat.format(row2bFormat, refund.empName), 27, true));
				sb.append(printCommands.getLF());

				// The description is word-wrapped to the full width with the third argument set to
				// 5.
				ArrayList<String> aryWrapped = PrinterUtils.getFormattedWordWrapString(refund.description, fullWidth, 5);
				for (String wrappedStr : aryWrapped) {
					sb.append(wrappedStr);
					sb.append(printCommands.getLF());
				}
			}
			sb.append(PrinterUtils.getFormattedString(rb.getString("prnt.reg.rpt.equal"), fullWidth, true));
			sb.append(printCommands.getLF());
			sb.append(printCommands.getBoldFont());
			sb.append(PrinterUtils.getFormattedString(ViewUtils.getCurrencyString(totalRefunds), fullWidth, true));
			sb.append(printCommands.getRegularFont());
			sb.append(printCommands.getLF());
		}
		else {
			sb.append(PrinterUtils.getCenteredString(rb.getString("prnt.no.rfnd"), fullWidth));
			sb.append(printCommands.getLF());
		}

		sb.append(printCommands.getLF());
		sb.append(printCommands.getLF());

		// *********************************** Paid Outs ***********************************

		sb.append(PrinterUtils.getCenteredString(rb.getString("prnt.reg.rpt.dashes"), fullWidth));
		sb.append(printCommands.getLF());

		sb.append(PrinterUtils.getCenteredString(rb.getString("prnt.paid.outs.title"), fullWidth));
		sb.append(printCommands.getLF());

		sb.append(PrinterUtils.getCenteredString(rb.getString("prnt.reg.rpt.dashes"), fullWidth));
		sb.append(printCommands.getLF());

		sb.append(printCommands.getLF());

		// Paid-out rows use 12 + 18 + 10 columns for time, payee and amount; unlike refunds, the
		// total comes from report.totPaidOuts rather than a running sum.
		if (report.aryPaidOuts != null && report.aryPaidOuts.size() != 0) {

			sb.append(printCommands.getBoldFont());
			sb.append(PrinterUtils.getCenteredString(rb.getString("prnt.paid.out.header"), fullWidth));
			sb.append(printCommands.getRegularFont());
			sb.append(printCommands.getLF());

			sb.append(PrinterUtils.getCenteredString(rb.getString("prnt.reg.rpt.dashes"), fullWidth));
			sb.append(printCommands.getLF());

			for (SnapshotDailySalesSummaryPaidOutBean paidOut : report.aryPaidOuts) {
				sb.append(PrinterUtils.getFormattedString(ViewUtils.getHhmmaaaDate(new Date(paidOut.dateAsLong)), 12));
				sb.append(PrinterUtils.getFormattedString(paidOut.payee, 18));
				sb.append(PrinterUtils.getFormattedString(ViewUtils.getFormattedString2Digits(paidOut.amount), 10, true));
				sb.append(printCommands.getLF());
			}

			sb.append(PrinterUtils.getFormattedString(rb.getString("prnt.reg.rpt.equal"), fullWidth, true));
			sb.append(printCommands.getLF());
			sb.append(printCommands.getBoldFont());
			sb.append(PrinterUtils.getFormattedString(ViewUtils.getCurrencyString(report.totPaidOuts), fullWidth, true));
			sb.append(printCommands.getRegularFont());
			sb.append(printCommands.getLF());
		}
		else {
			sb.append(PrinterUtils.getCenteredString(rb.getString("prnt.no.paid.outs"), fullWidth));
			sb.append(printCommands.getLF());
		}

		sb.append(printCommands.getLF());
		sb.append(printCommands.getLF());

		// *********************************** Summary ***********************************

		sb.append(printCommands.getBoldFont());
		sb.append(PrinterUtils.getCenteredString(rb.getString("prnt.reg.rpt.asx"), fullWidth));
		sb.append(printCommands.getRegularFont());
		sb.append(printCommands.getLF());

		sb.append(printCommands.getBoldFont());
		sb.append(PrinterUtils.getCenteredString(rb.getString("prnt.tne.title"), fullWidth));
		sb.append(printCommands.getRegularFont());
		sb.append(printCommands.getLF());

		sb.append(printCommands.getBoldFont());
		sb.append(PrinterUtils.getCenteredString(rb.getString("prnt.reg.rpt.asx"), fullWidth));
		sb.append(printCommands.getRegularFont());
		sb.append(printCommands.getLF());

		sb.append(PrinterUtils.getFormattedString(rb.getString("prnt.tne.gross.rcpts"), lftColWidth));
		sb.append(PrinterUtils.getFormattedString(ViewUtils.getFormattedString2Digits(report.grossSales), rgtColWidth, true));
		sb.append(printCommands.getLF());

		sb.append(PrinterUtils.getFormattedString(rb.getString("prnt.tne.house.payments"), lftColWidth));
		sb.append(PrinterUtils.getFormattedString(ViewUtils.getFormattedString2Digits(report.totalHousePayments), rgtColWidth, true));
		sb.append(printCommands.getLF());

		sb.append(PrinterUtils.getFormattedString(rb.getString("prnt.tne.discounts"), lftColWidth));
		sb.append(PrinterUtils.getFormattedString(ViewUtils.getFormattedString2Digits(report.totalDiscounts), rgtColWidth, true));
		sb.append(printCommands.getLF());

		sb.append(PrinterUtils.getFormattedString(rb.getString("prnt.tne.refunds"), lftColWidth));
		sb.append(PrinterUtils.getFormattedString(ViewUtils.getFormattedString2Digits(report.totRefunds), rgtColWidth, true));
		sb.append(printCommands.getLF());

		sb.append(PrinterUtils.getFormattedString(rb.getString("prnt.tne.paidouts"), lftColWidth));
		sb.append(PrinterUtils.getFormattedString(ViewUtils.getFormattedString2Digits(report.totPaidOuts), rgtColWidth, true));
		sb.append(printCommands.getLF());

		sb.append(PrinterUtils.getFormattedString(rb.getString("prnt.reg.rpt.equal"), fullWidth, true));
		sb.append(printCommands.getLF());

		sb.append(printCommands.getBoldFont());
		// Net receipts row uses a 32-wide label and an 8-wide amount to fill the 40-character
		// line.
		sb.append(PrinterUtils.getFormattedString(rb.getString("prnt.tne.nre"), 32));
		sb.append(PrinterUtils.getFormattedString(ViewUtils.getCurrencyString(report.nETReceiptsExp), 8, true));
		sb.append(printCommands.getRegularFont());
		sb.append(printCommands.getLF());
		sb.append(printCommands.getBoldFont());
		sb.append(PrinterUtils.getCenteredString(rb.getString("prnt.reg.rpt.asx"), fullWidth));
		sb.append(printCommands.getRegularFont());
		sb.append(printCommands.getLF());
		sb.append(printCommands.getLF());

		// *********************************** Payments ***********************************
		sb.append(printCommands.getLF());
		sb.append(printCommands.getBoldFont());
		sb.append(PrinterUtils.getCenteredString(rb.getString("prnt.reg.rpt.equals"), fullWidth));
		sb.append(printCommands.getRegularFont());
		sb.append(printCommands.getLF());

		sb.append(printCommands.getBoldFont());
		sb.append(PrinterUtils.getCenteredString(rb.getString("prnt.pay.rec.title"), fullWidth));
		sb.append(printCommands.getRegularFont());
		sb.append(printCommands.getLF());

		sb.append(printCommands.getBoldFont());
		sb.append(PrinterUtils.getCenteredString(rb.getString("prnt.reg.rpt.equals"), fullWidth));
		sb.append(printCommands.getRegularFont());
		sb.append(printCommands.getLF());

		// Payment rows use the same 22 + 9 + 9 layout as discounts, and their bold total line also
		// prints the currency string of 0.0.
		if (report.aryPayments != null && report.aryPayments.size() != 0) {
			sb.append(printCommands.getLF());
			sb.append(printCommands.getBoldFont());
			sb.append(PrinterUtils.getCenteredString(rb.getString("prnt.pay.header"), fullWidth));
			sb.append(printCommands.getRegularFont());
			sb.append(printCommands.getLF());

			sb.append(PrinterUtils.getCenteredString(rb.getString("prnt.reg.rpt.dashes"), fullWidth));
			sb.append(printCommands.getLF());

			for (SnapshotDailySalesSummaryPayments payment : report.aryPayments) {
				sb.append(PrinterUtils.getFormattedString(payment.paymentName, 22));
				sb.append(PrinterUtils.getFormattedString(String.valueOf((int) payment.payCount), 9));
				sb.append(PrinterUtils.getFormattedString(ViewUtils.getFormattedString2Digits(payment.payAmount), 9, true));
				sb.append(printCommands.getLF());
			}
			sb.append(printCommands.getLF());
			sb.append(PrinterUtils.getFormattedString(rb.getString("prnt.reg.rpt.equal"), fullWidth, true));
			sb.append(printCommands.getLF());
			sb.append(printCommands.getBoldFont());
			sb.append(PrinterUtils.getFormattedString(ViewUtils.getCurrencyString(0.0), fullWidth, true));
			sb.append(printCommands.getRegularFont());
			sb.append(printCommands.getLF());
		}
		else {
			sb.append(PrinterUtils.getCenteredString(rb.getString("prnt.pay.no.payments"), fullWidth));
			sb.append(printCommands.getLF());
		}

		sb.append(printCommands.getLF());
		sb.append(printCommands.getLF());

		// *********************************** Time Cards ***********************************

		sb.append(PrinterUtils.getCenteredString(rb.getString("prnt.reg.rpt.dashes"), fullWidth));
		sb.append(printCommands.getLF());

		sb.append(PrinterUtils.getCenteredString(rb.getString("prnt.emp.time.title"), fullWidth));
		sb.append(printCommands.getLF());

		sb.append(PrinterUtils.getCenteredString(rb.getString("prnt.reg.rpt.dashes"), fullWidth));
		sb.append(printCommands.getLF());

		sb.append(printCommands.getLF());

		// Each employee gets a name row with a status on the right and an indented second line
		// showing the time range.
		if (report.aryEmpTimeCards != null && report.aryEmpTimeCards.size() != 0) {

			String formatStr1 = rb.getString("prnt.emp.hrs.to.hrs");
			String formatStr2 = rb.getString("prnt.emp.hrs.worked");
			String formatStr3 = rb.getString("prnt.emp.earned.tips");
			String formatStr4 = rb.getString("prnt.emp.still.working");
			String formatStr5 = rb.getString("prnt.emp.still.clocked.in");

			for (SnapshotDailySalesSummaryEmployeeTimeCards emp : report.aryEmpTimeCards) {
				sb.append(PrinterUtils.getFormattedString(emp.employeeName, 20));

				// A positive clock-out time means the shift ended: hours worked are shown and the
				// range runs from clock-in to clock-out; otherwise a still-working label is shown
				// and the range ends with the still-clocked-in text, using fullWidth - 3 to allow
				// for the indent.
				if (emp.clockOutTimeAsLong > 0L) {
					sb.append(PrinterUtils.getFormattedString(MessageFormat.format(formatStr2, new Object[] { ViewUtils.getFormattedString2Digits(emp.totalTimeWorked) }), 20, true));
					sb.append(printCommands.getLF());
					sb.append(printCommands.getSpaces3());
					sb.append(PrinterUtils.getFormattedString(MessageFormat.format(formatStr1, new Object[] { ViewUtils.getHhmmaaaDate(new Date(emp.clockInTimeAsLong)), ViewUtils.getHhmmaaaDate(new Date(emp.clockOutTimeAsLong)) }), 17));
					sb.append(printCommands.getLF());
				}
				else {
					sb.append(PrinterUtils.getFormattedString(formatStr4, 20, true));
					sb.append(printCommands.getLF());
					sb.append(printCommands.getSpaces3());
					sb.append(PrinterUtils.getFormattedString(MessageFormat.format(formatStr1, new Object[] { ViewUtils.getHhmmaaaDate(new Date(emp.clockInTimeAsLong)), formatStr5 }), fullWidth - 3));
					sb.append(printCommands.getLF());
				}
			}
		}
		else {
			sb.append(PrinterUtils.getCenteredString(rb.getString("prnt.emp.no.time.cards"), fullWidth));
			sb.append(printCommands.getLF());
		}
		sb.append(printCommands.getLF());
		sb.append(printCommands.getLF());

		getReportTime(sb);
		sb.append(printCommands.getLF());
		sb.append(printCommands.getLF());
		getEndOfReport(sb);
		sb.append(printCommands.getLF());

		return sb.toString();
	}

	/**
	 * Payment detail for one drawer: a row for each positive payment with cashier initials,
	 * ticket, type and amount, a grand total, and then credits, gift certificates, discounts and
	 * the deductions down to expected cash.
	 */
	private void getPaymentsMade(StringBuffer sb, CloudRegisterDrawerBean rBean) {

		sb.append(PrinterUtils.getCenteredString(rb.getString("prnt.reg.rpt.dashes"), fullWidth));
		sb.append(printCommands.getLF());

		sb.append(PrinterUtils.getCenteredString(rb.getString("prnt.order.pmt.title"), fullWidth));
		sb.append(printCommands.getLF());
		sb.append(PrinterUtils.getCenteredString(rb.getString("prnt.reg.rpt.dashes"), fullWidth));
		sb.append(printCommands.getLF());

		sb.append(printCommands.getLF());

		// A null payment collection is treated as zero payments, which suppresses the header, the
		// rows and the whole totals block.
		VectorPaymentsBean aryPayments = rBean.getAryPaymentBeans();

		int paymentCount = 0;

		if (aryPayments != null) {
			paymentCount = aryPayments.size();
		}

		if (paymentCount > 0) {
			sb.append(printCommands.getBoldFont());
			sb.append(PrinterUtils.getCenteredString(rb.getString("prnt.order.pmt.header"), fullWidth));
			sb.append(printCommands.getRegularFont());
			sb.append(printCommands.getLF());
			sb.append(PrinterUtils.getCenteredString(rb.getString("prnt.reg.rpt.dashes"), fullWidth));
			sb.append(printCommands.getLF());
		}

		double tspGrandTotal = 0.0;

		if (paymentCount > 0) {
			for (PaymentsBean bean : aryPayments) {
				double ccTps = bean.getCcGratuity();
				double payment = bean.getPaymentAmount() + ccTps;
				// Amount plus card gratuity is the printed value; entries at zero or below are
				// skipped and left out of the total, e.g. 20.00 + 3.00 prints 23.00 and a -5.00
				// entry is dropped.
				if (payment <= 0.0) {
					continue;
				}
				tspGrandTotal += payment;

				// Row columns are 8 + 9 + 14 + 9 = 40 characters.
				sb.append(PrinterUtils.getFormattedString(ViewUtils.getInitials(bean.getCashierName()), 8));
				sb.append(PrinterUtils.getFormattedString(String.valueOf(bean.getTicketNumber()), 9));
				sb.append(PrinterUtils.getFormattedString(bean.getPaymentTypeDescr(), 14));
				sb.append(PrinterUtils.getFormattedString(ViewUtils.getFormattedString2Digits(bean.getPaymentAmount() + bean.getCcGratuity()), 9, true));
				sb.append(printCommands.getLF());
			}
		}

		// The totals block prints only when the collection is non-empty, even if every entry was
		// skipped as non-positive, in which case the grand total shows zero.
		if (paymentCount > 0) {
			sb.append(PrinterUtils.getFormattedString(rb.getString("prnt.reg.rpt.dash"), fullWidth, true));
			sb.append(printCommands.getLF());
			sb.append(PrinterUtils.getFormattedString(ViewUtils.getCurrencyString(tspGrandTotal), fullWidth, true));
			sb.append(printCommands.getLF());
			sb.append(printCommands.getLF());
			double dblValue = rBean.getTotalCredits();
			sb.append(PrinterUtils.getFormattedString(rb.getString("prnt.reg.cred.red.det"), lftColWidth));
			sb.append(PrinterUtils.getFormattedString(ViewUtils.getFormattedString2Digits(dblValue), rgtColWidth, true));
			sb.append(printCommands.getLF());
			dblValue = rBean.getTotalGiftCertRed();
			sb.append(PrinterUtils.getFormattedString(rb.getString("prnt.reg.gc.red.det"), lftColWidth));
			sb.append(PrinterUtils.getFormattedString(ViewUtils.getFormattedString2Digits(dblValue), rgtColWidth, true));
			sb.append(printCommands.getLF());
			dblValue = rBean.getTotalDiscounts();
			sb.append(PrinterUtils.getFormattedString(rb.getString("prnt.reg.disc.det"), lftColWidth));
			sb.append(PrinterUtils.getFormattedString(ViewUtils.getFormattedString2Digits(dblValue), rgtColWidth, true));
			sb.append(printCommands.getLF());

			sb.append(PrinterUtils.getFormattedString(rb.getString("prnt.reg.rpt.dash"), fullWidth, true));
			sb.append(printCommands.getLF());
			sb.append(printCommands.getLF());
			dblValue = rBean.getTotalServiceChgs();
			sb.append(PrinterUtils.getFormattedString(rb.getString("prnt.reg.svc.chg.det"), lftColWidth));
			// Service charges, card tips and delivery commission are wrapped in parentheses as
			// deductions, and the bold figure under the equals rule is the drawer's stored
			// expected cash rather than a total calculated here.
			sb.append(PrinterUtils.getFormattedString("(" + ViewUtils.getFormattedString2Digits(dblValue) + ")", rgtColWidth, true));
			sb.append(printCommands.getLF());
			dblValue = rBean.getTotalCCTips();
			sb.append(PrinterUtils.getFormattedString(rb.getString("prnt.reg.chg.tips.det"), lftColWidth));
			sb.append(PrinterUtils.getFormattedString("(" + ViewUtils.getFormattedString2Digits(dblValue) + ")", rgtColWidth, true));
			sb.append(printCommands.getLF());

			dblValue = rBean.getTotalDeliveryCommission();
			sb.append(PrinterUtils.getFormattedString(rb.getString("prnt.reg.dlv.com.det.b"), lftColWidth));
			sb.append(PrinterUtils.getFormattedString("(" + ViewUtils.getFormattedString2Digits(dblValue) + ")", rgtColWidth, true));
			sb.append(printCommands.getLF());

			sb.append(PrinterUtils.getFormattedString(rb.getString("prnt.reg.rpt.equal"), fullWidth, true));
			sb.append(printCommands.getLF());

			double dblExpected = rBean.getCashExpected();
			sb.append(printCommands.getBoldFont());
			sb.append(PrinterUtils.getFormattedString(ViewUtils.getCurrencyString(dblExpected), fullWidth, true));
			sb.append(printCommands.getRegularFont());
			sb.append(printCommands.getLF());
		}
	}

	// help functions

	private void getReportTime(StringBuffer sb) {
		// The first line shows the current time; the second shows the work-day start that
		// MobileUtils.getWorkDayBegin derives from the database.
		sb.append(PrinterUtils.getCenteredString(MessageFormat.format(rb.getString("prnt.report.as.of"), ViewUtils.getMMddyyyyhhmmaaaFormattedString(new Date())), fullWidth));
		sb.append(printCommands.getLF());

		// The helper must exist before getWorkDayBegin is called, so it is fetched here if no
		// earlier section needed it.
		if (databaseHelper == null) {
			databaseHelper = SQLDatabaseHelper.getHelper(activity.getApplicationContext());
		}

		sb.append(PrinterUtils.getCenteredString(MessageFormat.format(rb.getString("prnt.daily.strt.time"), ViewUtils.getHhmmaaaDate(MobileUtils.getWorkDayBegin(databaseHelper))), fullWidth));
		sb.append(printCommands.getLF());
	}

	/**
	 * Closing marker centred with the current time, so its timestamp can differ slightly from the
	 * as-of line printed just before it.
	 */
	private void getEndOfReport(StringBuffer sb) {
		sb.append(PrinterUtils.getCenteredString(MessageFormat.format(rb.getString("prnt.end.of.report"), ViewUtils.getMMddyyyyhhmmaaaFormattedString(new Date())), fullWidth));
		sb.append(printCommands.getLF());
	}

	/**
	 * Header block between two equals rules, with a title chosen by reportType;
	 * RPT_BANK_QUICK_WITHCATS matches none of the branches and gets only the rules.
	 */
	private void getBeginningOfReport(StringBuffer sb) {

		sb.append(PrinterUtils.getCenteredString(rb.getString("prnt.reg.rpt.equals"), fullWidth));
		sb.append(printCommands.getLF());

		// Single-line titles have no line feed of their own; the feed after the branches ends
		// them.
		if (reportType == RPT_BANK_QUICK) {
			sb.append(PrinterUtils.getCenteredString(rb.getString("prnt.report.title"), fullWidth));
		}
		else if (reportType == RPT_BANK_DETAIL) {
			sb.append(PrinterUtils.getCenteredString(rb.getString("prnt.report.detail.title"), fullWidth));
		}
		else if (reportType == RPT_FORECAST) {
			// The forecast header is five bundle lines in three groups separated by blank lines.
			sb.append(PrinterUtils.getCenteredString(rb.getString("prnt.report.forecast.1"), fullWidth));
			sb.append(printCommands.getLF());
			sb.append(PrinterUtils.getCenteredString(rb.getString("prnt.report.forecast.2"), fullWidth));
			sb.append(printCommands.getLF());
			sb.append(printCommands.getLF());
			sb.append(PrinterUtils.getCenteredString(rb.getString("prnt.report.forecast.3"), fullWidth));
			sb.append(printCommands.getLF());
			sb.append(PrinterUtils.getCenteredString(rb.getString("prnt.report.forecast.4"), fullWidth));
			sb.append(printCommands.getLF());
			sb.append(printCommands.getLF());
			sb.append(PrinterUtils.getCenteredString(rb.getString("prnt.report.forecast.5"), fullWidth));
			sb.append(printCommands.getLF());
		}
		else if (reportType == RPT_DAILY_SUMMARY) {
			// The daily summary title is followed by beginDate, formatted with
			// ViewUtils.getMMyyddFormattedString.
			sb.append(PrinterUtils.getCenteredString(rb.getString("prnt.report.daily.summary"), fullWidth));
			sb.append(printCommands.getLF());
			sb.append(PrinterUtils.getCenteredString(ViewUtils.getMMyyddFormattedString(beginDate), fullWidth));

			if (databaseHelper == null) {
				databaseHelper = SQLDatabaseHelper.getHelper(activity.getApplicationContext());
			}

			// The store front name comes from the stored system attributes and is word-wrapped to
			// the full width.
			String storeNameNM = databaseHelper.getSystemAttributes().getStoreFrontName();

			// optional store front name
			ArrayList<String> aryCommentWrapped = PrinterUtils.getFormattedWordWrapString(storeNameNM, fullWidth);

			// Centre alignment is switched on only for the wrapped store name lines and then reset
			// to left alignment, so the rest of the report keeps the alignment set in
			// getPrinterData.
			sb.append(printCommands.getCAlign());

			for (String comment : aryCommentWrapped) {
				sb.append(comment);
				sb.append(printCommands.getLF());
			}

			sb.append(printCommands.getLAlign());

			sb.append(printCommands.getLF());
			// end of optional store front name

			sb.append(printCommands.getLF());

			getBeginningOfReport(sb);

			sb.append(getSnapshotDailySummaryReportData(null));

		}
		sb.append(printCommands.getLF());
		sb.append(PrinterUtils.getCenteredString(rb.getString("prnt.reg.rpt.equals"), fullWidth));
		sb.append(printCommands.getLF());
		sb.append(printCommands.getLF());
	}
}
