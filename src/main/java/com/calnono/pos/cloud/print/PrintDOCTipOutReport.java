/*
 * Builds the tip-out report as one string of printer commands and text for a 40-column printer.
 * The constructor turns the bean's bartender and busser percentages into fractions and takes the
 * report period from the first server sales entry. getPrinterData then appends, in order, the
 * title banner, the period and per-server tip-out tables from getReportData, a centered marker
 * line, the time the report was run, the end-of-report line, line feeds and a partial cut. Every
 * helper writes into the same StringBuffer and calls printCommands for each control sequence.
 */
package com.calnono.pos.cloud.print;

import com.calnono.pos.cloud.services.CloudTipOutReportBean;
import com.calnono.pos.cloud.services.SnapshotServerSalesBean;
import com.calnono.pos.cloud.utils.MobileResources;
import com.calnono.pos.cloud.utils.ViewUtils;

import java.text.MessageFormat;
import java.util.Date;

public class PrintDOCTipOutReport {

    /**
     * Source of every control sequence (init, alignment, fonts, line feed, cut); getPrinterData
     * and its helpers call it without a null check, so it must be set before printing.
     */
    public PrintFunctionsInterface printCommands = null;

    /**
     * Line width in characters used for centering; the two column widths below add up to it (20 +
     * 20 = 40), as do the per-server row widths 18 + 10 + 12.
     */
    private int fullWidth = 40;
    private int lftColWidth = 20;
    private int rgtColWidth = 20;

    /*
     * Bean Data Members
     */
    private CloudTipOutReportBean tipOutReportBean;
    /**
     * Stored as fractions rather than percentages, so a bean value of 5 becomes 0.05; both stay
     * 0.0 when the bean is null, which hides both tip-out sections.
     */
    private double tipOutBarPercent;
    private double tipOutBusserPercent;
    /**
     * Both dates come from the first server sales entry only and stay null when the bean or its
     * list is null or empty.
     */
    private Date beginDate;
    private Date endDate;

    public PrintDOCTipOutReport(CloudTipOutReportBean tipOutReportBean, PrintFunctionsInterface printCommands) {

        this.tipOutReportBean = tipOutReportBean;

        if (this.tipOutReportBean != null) {
            tipOutBarPercent = this.tipOutReportBean.tipOutBartenderPercentage / 100.0;
            tipOutBusserPercent = this.tipOutReportBean.tipOutBusserPercentage / 100.0;
        }
        this.printCommands = printCommands;

        if (this.tipOutReportBean != null && this.tipOutReportBean.serverSalesBean != null
                && this.tipOutReportBean.serverSalesBean.size() > 0) {
            // Only entry 0 is read; its begin and end millisecond timestamps become the Dates
            // printed on the period lines.
            this.beginDate = new Date(this.tipOutReportBean.serverSalesBean.get(0).beginDateAsLong);
            this.endDate = new Date(this.tipOutReportBean.serverSalesBean.get(0).endDateAsLong);
        }
    }

    /**
     * Each call builds a fresh string and reads the current time twice, once for the as-of line
     * and once for the end-of-report line.
     */
    public String getPrinterData() {
        StringBuffer buffer = new StringBuffer();
        buffer.append(printCommands.getInitPrinter());
        buffer.append(printCommands.getLAlign());

        getBeginningOfReport(buffer);
        getReportData(buffer);

        buffer.append(PrinterUtils.getCenteredString(MobileResources.getPrinterResources().getString("prnt.reg.rpt.asx"), fullWidth));
        buffer.append(printCommands.getLF());

        buffer.append(printCommands.getLF());
        getReportTime(buffer);

        buffer.append(printCommands.getLF());
        buffer.append(printCommands.getLF());
        getEndOfReport(buffer);
        buffer.append(printCommands.getLF());
        buffer.append(printCommands.getLF());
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
     * Prints the period, then a bartender table from alcohol sales and a busser table from dine-in
     * sales, each only when its fraction exceeds 0.00005. Each per-server row is an 18-character
     * name, a 10-character right-aligned sales figure and a 12-character right-aligned tip-out,
     * filling the 40-character width.
     */
    protected void getReportData(StringBuffer buffer) {

        buffer.append(PrinterUtils.getFormattedString(MobileResources.getPrinterResources().getString("prt.tip.out.begindate"), lftColWidth));
        buffer.append(PrinterUtils.getFormattedString(ViewUtils.getMMddyyyyhhmmaaaFormattedString(beginDate), lftColWidth, true));
        buffer.append(printCommands.getLF());

        buffer.append(PrinterUtils.getFormattedString(MobileResources.getPrinterResources().getString("prt.tip.out.enddate"), lftColWidth));
        buffer.append(PrinterUtils.getFormattedString(ViewUtils.getMMddyyyyhhmmaaaFormattedString(endDate), rgtColWidth, true));
        buffer.append(printCommands.getLF());

        buffer.append(printCommands.getLF());

        // Because the test is against 0.00005 rather than zero, a bean percentage of 0.005 or less
        // (fraction 0.00005 or less) skips the whole bar section, title included, just as 0 does.
        if (tipOutBarPercent > 0.00005) {
            buffer.append(printCommands.getLF());
            buffer.append(PrinterUtils.getCenteredString(MobileResources.getPrinterResources().getString("prnt.reg.rpt.dashes"), fullWidth));
            buffer.append(printCommands.getLF());
            buffer.append(printCommands.getBoldFont());
            buffer.append(PrinterUtils.getCenteredString(MobileResources.getPrinterResources().getString("prt.tip.out.bar.title"), fullWidth));
            buffer.append(printCommands.getRegularFont());
            buffer.append(printCommands.getLF());
            buffer.append(PrinterUtils.getCenteredString(MobileResources.getPrinterResources().getString("prnt.reg.rpt.dashes"), fullWidth));
            buffer.append(printCommands.getLF());

            buffer.append(printCommands.getLF());

            // The title and dashes above print even with no server rows; the header, rows and
            // total need a non-null, non-empty list.
            if (tipOutReportBean != null && tipOutReportBean.serverSalesBean != null && tipOutReportBean.serverSalesBean.size() > 0) {

                buffer.append(printCommands.getBoldFont());
                buffer.append(PrinterUtils.getCenteredString(MobileResources.getPrinterResources().getString("prt.tip.out.bar.header"), fullWidth));
                buffer.append(printCommands.getRegularFont());
                buffer.append(printCommands.getLF());
                buffer.append(PrinterUtils.getCenteredString(MobileResources.getPrinterResources().getString("prnt.reg.rpt.dashes"), fullWidth));
                buffer.append(printCommands.getLF());

                // Example: at 5% (0.05), a server with 200.00 in alcohol sales shows 200.00 and
                // 10.00, and 10.00 is added to this total.
                double totalTips = 0.0;
                for (SnapshotServerSalesBean serverSalesBean : tipOutReportBean.serverSalesBean) {

                    buffer.append(PrinterUtils.getFormattedString(serverSalesBean.serverName, 18));

                    buffer.append(PrinterUtils.getFormattedString(ViewUtils.getFormattedString2Digits(serverSalesBean.alcoholSalesTotal), 10, true));
                    buffer.append(PrinterUtils.getFormattedString(ViewUtils.getFormattedString2Digits(serverSalesBean.alcoholSalesTotal * tipOutBarPercent), 12, true));

                    buffer.append(printCommands.getLF());

                    // The total adds the value returned by getFormattedNumber2Digits for each row
                    // rather than the raw product, then prints the sum once as currency.
                    totalTips += ViewUtils.getFormattedNumber2Digits(serverSalesBean.alcoholSalesTotal * tipOutBarPercent);
                }
                buffer.append(PrinterUtils.getFormattedString(MobileResources.getPrinterResources().getString("prnt.reg.rpt.equal"), fullWidth, true));
                buffer.append(printCommands.getLF());
                buffer.append(printCommands.getBoldFont());
                buffer.append(PrinterUtils.getFormattedString(MobileResources.getPrinterResources().getString("print.server.perf.total"), lftColWidth));
                buffer.append(PrinterUtils.getFormattedString(ViewUtils.getCurrencyString(totalTips), rgtColWidth, true));
                buffer.append(printCommands.getLF());
            }
        }

        // Same layout as the bar section but driven by dine-in sales and the busser fraction; when
        // both fractions pass the threshold, both sections print, bar first.
        if (tipOutBusserPercent > 0.00005) {

            buffer.append(printCommands.getLF());
            buffer.append(PrinterUtils.getCenteredString(MobileResources.getPrinterResources().getString("prnt.reg.rpt.dashes"), fullWidth));
            buffer.append(printCommands.getLF());
            buffer.append(printCommands.getBoldFont());
            buffer.append(PrinterUtils.getCenteredString(MobileResources.getPrinterResources().getString("prt.tip.out.busser.title"), fullWidth));
            buffer.append(printCommands.getRegularFont());
            buffer.append(printCommands.getLF());
            buffer.append(PrinterUtils.getCenteredString(MobileResources.getPrinterResources().getString("prnt.reg.rpt.dashes"), fullWidth));
            buffer.append(printCommands.getLF());

            buffer.append(printCommands.getLF());

            if (tipOutReportBean != null && tipOutReportBean.serverSalesBean != null && tipOutReportBean.serverSalesBean.size() > 0) {

                buffer.append(printCommands.getBoldFont());
                buffer.append(PrinterUtils.getCenteredString(MobileResources.getPrinterResources().getString("prt.tip.out.busser.header"), fullWidth));
                buffer.append(printCommands.getRegularFont());
                buffer.append(printCommands.getLF());
                buffer.append(PrinterUtils.getCenteredString(MobileResources.getPrinterResources().getString("prnt.reg.rpt.dashes"), fullWidth));
                buffer.append(printCommands.getLF());

                double totalTips = 0.0;
                for (SnapshotServerSalesBean serverSalesBean : tipOutReportBean.serverSalesBean) {

                    buffer.append(PrinterUtils.getFormattedString(serverSalesBean.serverName, 18));

                    buffer.append(PrinterUtils.getFormattedString(ViewUtils.getFormattedString2Digits(serverSalesBean.dineinSalesTotal), 10, true));
                    buffer.append(PrinterUtils.getFormattedString(ViewUtils.getFormattedString2Digits(serverSalesBean.dineinSalesTotal * tipOutBusserPercent), 12, true));

                    buffer.append(printCommands.getLF());
                    // Example: at 2% (0.02), 150.00 in dine-in sales prints a 3.00 row and adds
                    // 3.00 here.
                    totalTips += ViewUtils.getFormattedNumber2Digits(serverSalesBean.dineinSalesTotal * tipOutBusserPercent);
                }

                buffer.append(PrinterUtils.getFormattedString(MobileResources.getPrinterResources().getString("prnt.reg.rpt.equal"), fullWidth, true));
                buffer.append(printCommands.getLF());
                buffer.append(printCommands.getBoldFont());
                buffer.append(PrinterUtils.getFormattedString(MobileResources.getPrinterResources().getString("print.server.perf.total"), lftColWidth));
                buffer.append(PrinterUtils.getFormattedString(ViewUtils.getCurrencyString(totalTips), rgtColWidth, true));
                buffer.append(printCommands.getLF());
            }
        }
        buffer.append(printCommands.getLF());
        buffer.append(printCommands.getLF());

    }

    /**
     * MessageFormat fills the resource pattern's first placeholder with the current date and time,
     * and the result is centered across 40 characters.
     */
    private void getEndOfReport(StringBuffer buffer) {
        buffer.append(PrinterUtils.getCenteredString(MessageFormat.format(MobileResources.getPrinterResources().getString("prnt.end.of.report"), ViewUtils.getMMddyyyyhhmmaaaFormattedString(new Date())), fullWidth));
        buffer.append(printCommands.getLF());
    }

    /**
     * Uses the same current-time formatting as getEndOfReport, followed by an extra blank line.
     */
    private void getReportTime(StringBuffer buffer) {
        buffer.append(PrinterUtils.getCenteredString(MessageFormat.format(MobileResources.getPrinterResources().getString("prnt.report.as.of"), ViewUtils.getMMddyyyyhhmmaaaFormattedString(new Date())), fullWidth));
        buffer.append(printCommands.getLF());

        buffer.append(printCommands.getLF());
    }

    /**
     * The title is printed bold between two centered rule lines; regular font is restored before
     * the line feed so only the title line is bold.
     */
    private void getBeginningOfReport(StringBuffer buffer) {
        buffer.append(PrinterUtils.getCenteredString(MobileResources.getPrinterResources().getString("prnt.reg.rpt.equals"), fullWidth));
        buffer.append(printCommands.getLF());
        buffer.append(printCommands.getBoldFont());
        buffer.append(PrinterUtils.getCenteredString(MobileResources.getPrinterResources().getString("prt.tip.out.title"), fullWidth));
        buffer.append(printCommands.getRegularFont());
        buffer.append(printCommands.getLF());
        buffer.append(PrinterUtils.getCenteredString(MobileResources.getPrinterResources().getString("prnt.reg.rpt.equals"), fullWidth));
        buffer.append(printCommands.getLF());
    }
}
