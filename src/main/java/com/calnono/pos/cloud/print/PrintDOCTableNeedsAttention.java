/*
 * Builds a fixed-layout assistance slip, 40 columns wide, for a table that needs attention. It
 * uses labels from a resource bundle, not an XML layout. getPrinterData prints a dashed border and
 * a title, plus a payment line when type is 2, then a request time row. If an order header was
 * given, it adds table, server and order rows. Otherwise it adds the table that the dual-screen
 * kiosk session is linked to, looked up in the local database. The slip ends with a border, eight
 * line feeds and a partial cut.
 */
package com.calnono.pos.cloud.print;

import android.app.Activity;

import com.calnono.pos.cloud.database.SQLDatabaseHelper;
import com.calnono.pos.cloud.model.DualKioskDetailsBean;
import com.calnono.pos.cloud.services.CloudCartOrderHeaderWSBean;
import com.calnono.pos.cloud.services.CloudDiningTableBean;
import com.calnono.pos.cloud.utils.KioskDualScreenSession;
import com.calnono.pos.cloud.utils.ViewUtils;

import java.util.Date;
import java.util.Locale;
import java.util.ResourceBundle;

public class PrintDOCTableNeedsAttention
{
    public PrintFunctionsInterface printCommands = null;
    private CloudCartOrderHeaderWSBean orderHeaderWSBean;
    private Activity activity;
    /**
     * lftColWidth plus rgtColWidth equals fullWidth, so each label-and-value row fills exactly one
     * 40-column line.
     */
    private int fullWidth = 40;
    private int lftColWidth = 20;
    private int rgtColWidth = 20;
    private int lftColWMiddleWidth = 20;
    private int middleWidth = 5;
    private int rgtColWMiddleWidth = 15;
    private int type = 0;
    /**
     * The bundle loads with Locale.ROOT, so the base bundle is used whatever the device locale. A
     * missing key makes getString throw MissingResourceException.
     */
    private ResourceBundle rb = ResourceBundle.getBundle("config.PrinterResources", Locale.ROOT);

    public PrintDOCTableNeedsAttention(CloudCartOrderHeaderWSBean abean, Activity activity, PrintFunctionsInterface commands, int type)
    {
        orderHeaderWSBean = abean;
        this.activity = activity;
        printCommands = commands;
        this.type = type;
    }

    public String getPrinterData()
    {
        StringBuffer buf = new StringBuffer();
        // Set defaults for printer
        buf.append(printCommands.getInitPrinter());
        buf.append(printCommands.getLAlign());
        buf.append(PrinterUtils.getCenteredString(rb.getString("prnt.reg.rpt.dashes"), fullWidth));
        buf.append(printCommands.getLF());
        buf.append(PrinterUtils.getCenteredString(rb.getString("prt.assist.title"), fullWidth));
        buf.append(printCommands.getLF());
        buf.append(printCommands.getLF());
        // Only type 2 adds the payment request line. Any other value prints the plain assistance
        // slip.
        if(type == 2)
        {
            buf.append(PrinterUtils.getCenteredString(rb.getString("prt.assist.pay"), fullWidth));
            buf.append(printCommands.getLF());
            buf.append(printCommands.getLF());
        }
        // Each row is a left-padded label followed by a right-aligned value, and the two together
        // fill the full width.
        buf.append(PrinterUtils.getFormattedString(rb.getString("prt.assist.time.req"), lftColWidth));
        // The request time is the clock time at printing.
        buf.append(PrinterUtils.getFormattedString(ViewUtils.getMMddyyyyhhmmaaaFormattedString(new Date()), rgtColWidth, true));
        buf.append(printCommands.getLF());
        // If orderHeader is filled print the order details
        if(orderHeaderWSBean != null)
        {
            buf.append(PrinterUtils.getFormattedString(rb.getString("prt.assist.table"), lftColWidth));
            buf.append(PrinterUtils.getFormattedString(String.valueOf(orderHeaderWSBean.getTableName()), rgtColWidth, true));
            buf.append(printCommands.getLF());
            buf.append(PrinterUtils.getFormattedString(rb.getString("prt.assist.server"), lftColWidth));
            buf.append(PrinterUtils.getFormattedString(orderHeaderWSBean.getServerFirstNameLastInitial(), rgtColWidth, true));
            buf.append(printCommands.getLF());
            buf.append(PrinterUtils.getFormattedString(rb.getString("prt.assist.order"), lftColWidth));
            buf.append(PrinterUtils.getFormattedString(String.valueOf(orderHeaderWSBean.getOrderNumber()), rgtColWidth, true));
            buf.append(printCommands.getLF());
        }
        else
        {
            // Print table info if any for this kiosk
            DualKioskDetailsBean dualKioskDetailsBean = KioskDualScreenSession.getDualKioskDetailsBean();
            if(dualKioskDetailsBean != null)
            {
                // Kiosk linked to a particular table
                if(dualKioskDetailsBean.kioskLinkedDineInTable > 0)
                {
                    SQLDatabaseHelper sqlDatabaseHelper = SQLDatabaseHelper.getHelper(activity.getApplicationContext());
                    CloudDiningTableBean diningTableBean = sqlDatabaseHelper.getDiningSectionTable(dualKioskDetailsBean.kioskLinkedDineInTable);
                    // If the lookup finds nothing, no table row is printed.
                    if(diningTableBean != null)
                    {
                        buf.append(PrinterUtils.getFormattedString(rb.getString("prt.assist.table"), lftColWidth));
                        buf.append(PrinterUtils.getFormattedString(String.valueOf(diningTableBean.getTableID()), rgtColWidth, true));
                        buf.append(printCommands.getLF());
                    }
                }
            }
        }
        buf.append(PrinterUtils.getCenteredString(rb.getString("prnt.reg.rpt.dashes"), fullWidth));
        buf.append(printCommands.getLF());
        // add linefeeds before cutting
        for(int cnt = 0; cnt < 8; ++cnt)
        {
            buf.append(printCommands.getLF());
        }
        // cut paper here
        buf.append(printCommands.getPartialCut());

        return buf.toString();
    }
}
