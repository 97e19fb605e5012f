/*
 * Builds the printer command string for a refund receipt from a payment record and an XML receipt
 * layout. getPrinterData sends the printer init and defaults, then the logo once. It then walks
 * the layout nodes once per configured copy. Card-only and cash-only lines are dropped when they
 * do not match the payment. Each kept line gets its color, reverse, alignment, text from
 * getReceiptText and a line feed. Each cut node adds a partial cut. getReceiptText fills each text
 * node from the refund fields of the payment or from the node's content, and sends font commands
 * before padding the value to the node's column width. paymentsBean is read without null checks in
 * both methods, so it must be non-null whenever the layout uses refund-specific types.
 */
package com.calnono.pos.cloud.print;

import android.app.Activity;

import com.calnono.pos.cloud.config.printers.CutPaperXmlNodeBean;
import com.calnono.pos.cloud.config.printers.PrinterReceiptNodeInterface;
import com.calnono.pos.cloud.config.printers.PrinterReceiptXMLReader;
import com.calnono.pos.cloud.config.printers.ReceiptLineXmlNodeBean;
import com.calnono.pos.cloud.config.printers.ReceiptTextXmlNodeBean;
import com.calnono.pos.cloud.services.PaymentsBean;
import com.calnono.pos.cloud.utils.ViewUtils;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;

public class PrintDOCRefundReceipt
{
    /**
     * Every escape sequence is taken from this. It is dereferenced without a check, so it must be
     * set before printing.
     */
    public PrintFunctionsInterface printCommands = null;
    private PaymentsBean paymentsBean;
    /**
     * This one id both picks the reader instance and finds the root node whose copy count drives
     * the loop.
     */
    private int printerXMLResID;

    public PrintDOCRefundReceipt(PaymentsBean abean, PrintFunctionsInterface commands, int printResID)
    {
        paymentsBean = abean;
        printCommands = commands;
        printerXMLResID = printResID;
    }

    public String getPrinterData(Activity activity)
    {
        PrinterReceiptXMLReader xmlReader = PrinterReceiptXMLReader.getInstance(activity, printerXMLResID);
        // A copy count of zero or less skips the loop. The output then holds only init, defaults
        // and the logo.
        int copies = xmlReader.getRootNode(printerXMLResID).getCopies();
        StringBuffer buf = new StringBuffer();
        // Set defaults for printer
        buf.append(printCommands.getInitPrinter());
        buf.append(printCommands.getDefaults());
        // Always print the logo
        buf.append(printCommands.getLOGO());
        for(int cnt = 0; cnt < copies; ++cnt)
        {
            // Center align by default for each copy
            buf.append(printCommands.getCAlign());
            // Get the xml objects from the file and print them
            ArrayList<PrinterReceiptNodeInterface> brandReceiptArrayList = xmlReader.getXMLObjects();
            // A null node list leaves this copy with only the center-align command.
            if(brandReceiptArrayList != null)
            {
                for(PrinterReceiptNodeInterface receiptNode : brandReceiptArrayList)
                {
                    if(receiptNode instanceof ReceiptLineXmlNodeBean)
                    {
                        ReceiptLineXmlNodeBean lineNode = (ReceiptLineXmlNodeBean) receiptNode;
                        // Skip credit card lines when the payment is not a credit card
                        if (lineNode.getType().equalsIgnoreCase("RefundIsCC") &&
                            !paymentsBean.isCreditCardPayment())
                        {
                            continue;
                        }
                        // Skip cash lines when the payment is not cash
                        if (lineNode.getType().equalsIgnoreCase("RefundIsCash") &&
                            !paymentsBean.isCashPayment())
                        {
                            continue;
                        }
                        // This sets the line-level color. Each text node in getReceiptText sends
                        // its own color again, and that one applies to the text.
                        if(lineNode.isRedFont())
                        {
                            buf.append(printCommands.getRedFontColor());
                        }
                        else
                        {
                            buf.append(printCommands.getBlackFontColor());
                        }
                        // Set reverse printing
                        if(lineNode.isWhiteBlackReverseOn())
                        {
                            buf.append(printCommands.getWhiteBlackReverseOn());
                        }
                        else
                        {
                            buf.append(printCommands.getWhiteBlackReverseOff());
                        }
                        // Set alignment
                        if(lineNode.isAlignCenter())
                        {
                            buf.append(printCommands.getCAlign());
                        }
                        else if(lineNode.isAlignLeft())
                        {
                            buf.append(printCommands.getLAlign());
                        }
                        else if(lineNode.isAlignRight())
                        {
                            buf.append(printCommands.getRAlign());
                        }
                        buf.append(getReceiptText(lineNode.getChildren()));
                        buf.append(printCommands.getLF());
                        // Resetting after each line keeps the next line's attributes independent
                        // of this one.
                        buf.append(printCommands.getDefaults());
                    }
                    else if(receiptNode instanceof CutPaperXmlNodeBean)
                    {
                        // cut paper here
                        buf.append(printCommands.getPartialCut());
                    }
                }
            }
        }

        return buf.toString();
    }

    /**
     * Used to apply formatting to any type of the receipt line text and then return
     * the formatted information so it can be sent to a printer.
     *
     * @param brandReceiptList Contains the receipt lines that describe what data from the ticket
     *                      to format and how to format it for display/printing
     * @return Return the new formatted string
     */
    private String getReceiptText(ArrayList<ReceiptTextXmlNodeBean> brandReceiptList, Object ...params)
    {
        StringBuffer strBuf = new StringBuffer();

        if(brandReceiptList != null)
        {
            for(ReceiptTextXmlNodeBean rxnb : brandReceiptList)
            {
                // This stays empty when a description is missing or blank, so such a node prints
                // only the padding from the alignment step.
                String formattedString = "";
                // -- Check Objects of type ReceiptTextXmlNodeBean
                if(rxnb.getType().equalsIgnoreCase("String"))
                {
                    formattedString = rxnb.getContent();
                }
                else if(rxnb.getType().equalsIgnoreCase("RefundServerName"))
                {
                    // The refunding server's name is shortened through getFirstNameLastInitial
                    // before printing.
                    formattedString = ViewUtils.getFirstNameLastInitial(paymentsBean.getPaymentRefundedServerName());
                }
                else if(rxnb.getType().equalsIgnoreCase("RefundTicketNumber"))
                {
                    formattedString = String.valueOf(paymentsBean.getTicketNumber());
                }
                else if(rxnb.getType().equalsIgnoreCase("RefundAmount"))
                {
                    // The amount is printed with String.valueOf and no currency formatting, so it
                    // appears exactly as the value's own string form.
                    formattedString = String.valueOf(paymentsBean.getPaymentRefundAmount());
                }
                else if(rxnb.getType().equalsIgnoreCase("RefundDate"))
                {
                    // The refund timestamp is read as milliseconds and turned into a Date, so the
                    // printed date is when the refund happened, not the print time.
                    formattedString = ViewUtils.getFormattedDate(new Date(paymentsBean.getPaymentRefundDateAsLong()));
                }
                // Print card info for refund
                else if(rxnb.getType().equalsIgnoreCase("RefundCardInfo"))
                {
                    // The card type and last digits are joined with one space. With the strings
                    // VISA and 1234 the result is "VISA 1234".
                    formattedString = MessageFormat.format("{0} {1}", paymentsBean.getPaymentRefundedCardTypeCD(),paymentsBean.getPaymentRefundedLast4Digits());
                }
                // Print the refund note
                else if(rxnb.getType().equalsIgnoreCase("RefundDescr"))
                {
                    String descr = paymentsBean.getPaymentRefundDescription();
                    if(descr != null && descr.trim().length() > 0)
                    {
                        // The note is wrapped to the node's length and indentation. The pieces are
                        // joined with line feeds, with none after the last one, because
                        // getPrinterData adds the line's final feed.
                        ArrayList<String> strList = PrinterUtils.getFormattedWordWrapString(descr, rxnb.getIntLength(), rxnb.getIntIndentation());
                        StringBuffer tmpFmtBuf = new StringBuffer();
                        int cnt = 0;
                        for(String s : strList)
                        {
                            // Only pieces after the first get a line feed in front, so a single
                            // piece gets no feed at all.
                            if(cnt > 0)
                            {
                                tmpFmtBuf.append(printCommands.getLF());
                            }
                            tmpFmtBuf.append(s);
                            ++cnt;
                        }
                        formattedString = tmpFmtBuf.toString();
                    }
                }
                else if(rxnb.getType().equalsIgnoreCase("StringLineWrap"))
                {
                    String s = rxnb.getContent();
                    if(s != null && s.trim().length() > 0)
                    {
                        ArrayList<String> strList = PrinterUtils.getFormattedWordWrapString(s, rxnb.getIntLength(), rxnb.getIntIndentation());
                        StringBuffer tmpFmtBuf = new StringBuffer();
                        int cnt = 0;
                        for(String s2 : strList)
                        {
                            if(cnt > 0)
                            {
                                tmpFmtBuf.append(printCommands.getLF());
                            }
                            tmpFmtBuf.append(s2);
                            ++cnt;
                        }
                        formattedString = tmpFmtBuf.toString();
                    }
                }
                else
                {
                    formattedString = rxnb.getContent();
                }
                // -- Set Font Display Attributes
                if(rxnb.isRedFont())
                {
                    strBuf.append(printCommands.getRedFontColor());
                }
                else
                {
                    strBuf.append(printCommands.getBlackFontColor());
                }
                if(rxnb.isBold())
                {
                    // Bold is produced with the double-strike command.
                    strBuf.append(printCommands.getDoubleStrike());
                }
                if(rxnb.isDoubleHeight())
                {
                    strBuf.append(printCommands.getDoubleFontHeight());
                }
                if(rxnb.isDoubleWidth())
                {
                    strBuf.append(printCommands.getDoubleFontWidth());
                }
                rxnb.isItalic();
                if(rxnb.isUnderLine())
                {
                    strBuf.append(printCommands.getUnderLine1Dot());
                }
                // Add content or type unless text is going to be wrapped
                // then wrapping method has already put the new line character in
                if(rxnb.getType().equalsIgnoreCase("RefundDescr") ||
                        rxnb.getType().equalsIgnoreCase("StringLineWrap"))
                {
                    strBuf.append(formattedString);
                    continue;
                }
                // -- Set string based on length, and alignment
                if(rxnb.isLeftAlign())
                {
                    // Pad the string to the column length
                    strBuf.append(PrinterUtils.getFormattedString(formattedString, rxnb.getIntLength()));
                }
                else if(rxnb.isRightAlign())
                {
                    strBuf.append(PrinterUtils.getFormattedString(formattedString, rxnb.getIntLength(), true));
                }
                else if(rxnb.isCenterAlign())
                {
                    strBuf.append(PrinterUtils.getCenteredString(formattedString, rxnb.getIntLength()));
                }
                else
                {
                    // With no alignment flag the value is appended unpadded.
                    strBuf.append(formattedString);
                }
            }
        }
        // Defaults close every line's text, even when the node list is null.
        strBuf.append(printCommands.getDefaults());

        return strBuf.toString();
    }
}
