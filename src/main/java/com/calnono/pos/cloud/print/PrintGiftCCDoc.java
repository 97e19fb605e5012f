/*
 * Builds the printer command string for a card payment receipt from plain values given to the
 * constructor. getPrinterData loads the layout for printerXMLResID, writes init and defaults once,
 * then emits the node list once per configured copy. Each line node becomes alignment, field text,
 * a line feed and defaults. Each cut node becomes a partial cut. getReceiptText maps each field
 * type to its text, switches on bold, size and underline, fits the text to its width, and appends
 * defaults after every field. Header and footer text appear only if setReceiptHeaderFooter runs
 * before getPrinterData.
 */
package com.calnono.pos.cloud.print;

import android.app.Activity;

import com.calnono.pos.cloud.config.printers.CutPaperXmlNodeBean;
import com.calnono.pos.cloud.config.printers.PrinterReceiptNodeInterface;
import com.calnono.pos.cloud.config.printers.PrinterReceiptXMLReader;
import com.calnono.pos.cloud.config.printers.ReceiptLineXmlNodeBean;
import com.calnono.pos.cloud.config.printers.ReceiptTextXmlNodeBean;
import com.calnono.pos.cloud.utils.ViewUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.StringTokenizer;

public class PrintGiftCCDoc
{

    /**
     * Public and set by the constructor. Every control sequence both methods write is read from
     * it.
     */
    public PrintFunctionsInterface printCommands = null;

    public PrintGiftCCDoc(Date orderDate, String receiptServerName, String ccOrderReferenceID, String ccAccountNum,
            String ccCardHolderName, String ccDescription, double ccAmount,
            PrintFunctionsInterface printCommands, int printerXMLResID)
    {

        this.orderDate = orderDate;
        this.receiptServerName = receiptServerName;
        this.ccOrderReferenceID = ccOrderReferenceID;
        this.ccAccountNum = ccAccountNum;
        this.ccCardHolderName = ccCardHolderName;
        this.ccDescription = ccDescription;
        this.ccAmount = ccAmount;
        this.printCommands = printCommands;
        this.printerXMLResID = printerXMLResID;
    }

    private Date orderDate;
    private String receiptServerName;
    /**
     * Only its last six characters after trimming are printed.
     */
    private String ccOrderReferenceID;

    /**
     * Appended unchanged after the "xxxx xxxx xxxx " mask. When it is null, only the mask prints.
     */
    private String ccAccountNum;
    private String ccCardHolderName;
    private String ccDescription;
    /**
     * Printed through ViewUtils.getCurrencyString for the CCPaymentAmt field.
     */
    private double ccAmount;
    private int printerXMLResID;

    /**
     * Null until setReceiptHeaderFooter is called. A null or blank value leaves its field empty.
     */
    private String receiptHeader = null;
    private String receiptFooter = null;

    public void setReceiptHeaderFooter(String header, String footer)
    {
        this.receiptHeader = header;
        this.receiptFooter = footer;
    }

    public String getPrinterData(Activity act)
    {

        PrinterReceiptXMLReader printReader = PrinterReceiptXMLReader.getInstance(act, printerXMLResID);
        // The copy count comes from the layout root node. Zero or a negative value returns just
        // the init and defaults sequences.
        int copies = printReader.getRootNode(printerXMLResID).getCopies();

        StringBuffer xmlContent = new StringBuffer();

        xmlContent.append(printCommands.getInitPrinter());
        xmlContent.append(printCommands.getDefaults());

        // With copies = 3 the node list is written three times in a row, with no logo, colour or
        // reverse commands, unlike the decline receipt.
        for (int i = 0; i < copies; i++)
        {

            xmlContent.append(printCommands.getCAlign());
            // The node list is fetched again for each copy. A null list writes only the centre
            // command for that copy.
            ArrayList<PrinterReceiptNodeInterface> lines = printReader.getXMLObjects();

            if (lines != null)
            {

                for (PrinterReceiptNodeInterface nodeBean : lines)
                {

                    if (nodeBean instanceof ReceiptLineXmlNodeBean)
                    {

                        ReceiptLineXmlNodeBean lineBean = (ReceiptLineXmlNodeBean) nodeBean;

                        // Alignment is sent only when one of the three flags is set. Otherwise no
                        // alignment command precedes the line's text.
                        if (lineBean.isAlignCenter())
                        {
                            xmlContent.append(printCommands.getCAlign());
                        }
                        else if (lineBean.isAlignLeft())
                        {
                            xmlContent.append(printCommands.getLAlign());
                        }
                        else if (lineBean.isAlignRight())
                        {
                            xmlContent.append(printCommands.getRAlign());
                        }

                        xmlContent.append(getReceiptText(lineBean.getChildren()));
                        xmlContent.append(printCommands.getLF());
                        xmlContent.append(printCommands.getDefaults());

                    }
                    else if (nodeBean instanceof CutPaperXmlNodeBean)
                    {
                        xmlContent.append(printCommands.getPartialCut());
                    }
                }
            }
        }

        return xmlContent.toString();
    }

    // ----------------- Helper Functions ---------------------------------------------------

    private String getReceiptText(ArrayList<ReceiptTextXmlNodeBean> printText, Object... params)
    {
        StringBuffer content = new StringBuffer();

        if (printText != null)
        {
            for (ReceiptTextXmlNodeBean lineText : printText)
            {
                // Text starts empty for each field, so a type with no matching branch prints
                // nothing. In the decline receipt, by contrast, an unmatched type prints its
                // layout content.
                String text = "";

                // Types match case-insensitively. getType must not return null, or
                // equalsIgnoreCase throws.
                if (lineText.getType().equalsIgnoreCase("String"))
                {
                    text = lineText.getContent();
                }
                else if (lineText.getType().equalsIgnoreCase("OrderDate"))
                {
                    text = ViewUtils.getFormattedDate(this.orderDate);
                }
                else if (lineText.getType().equalsIgnoreCase("ReceiptServerName"))
                {
                    text = receiptServerName;
                }
                else if (lineText.getType().equalsIgnoreCase("Reference"))
                {
                    // A reference of " AB12345678 " trims to 10 characters and prints "345678".
                    // Six or fewer characters print whole, and null leaves the text empty.
                    if (this.ccOrderReferenceID != null && this.ccOrderReferenceID.trim().length() > 6)
                    {
                        text = this.ccOrderReferenceID.trim().substring(this.ccOrderReferenceID.trim().length() - 6);
                    }
                    else if (this.ccOrderReferenceID != null)
                    {
                        text = this.ccOrderReferenceID.trim();
                    }
                }
                else if (lineText.getType().equalsIgnoreCase("DelimitedHex"))
                {
                    // Comma-separated hex codes in the content become raw characters. This lets a
                    // layout hold characters that have no plain-text form.
                    text = getHexValueFromDelimitedString(lineText.getContent());
                }
                else if (lineText.getType().equalsIgnoreCase("StringLineWrap"))
                {
                    // The content is wrapped to getIntLength columns with getIntIndentation, and
                    // the lines are joined with line feeds. Null or blank content stays empty.
                    String str = lineText.getContent();
                    if (str != null && str.trim().length() > 0)
                    {
                        ArrayList<String> strAL = PrinterUtils.getFormattedWordWrapString(str, lineText.getIntLength(),
                                lineText.getIntIndentation());
                        StringBuffer strBuf = new StringBuffer();
                        int cnt = 0;
                        Iterator<String> iter = strAL.iterator();
                        while (iter.hasNext())
                        {
                            String nextStr = iter.next();
                            if (cnt > 0)
                            {
                                strBuf.append(printCommands.getLF());
                            }
                            strBuf.append(nextStr);
                            cnt++;
                        }
                        text = strBuf.toString();
                    }
                }
                else if (lineText.getType().equalsIgnoreCase("LineFeed"))
                {
                    // The field's text is the line feed sequence itself. With a positive length
                    // and an alignment flag it is then padded like any other text.
                    text = printCommands.getLF();
                }
                else if (lineText.getType().equalsIgnoreCase("CCPaymentDisclRT"))
                {
                    // Wrapped and joined the same way as StringLineWrap, but only when the layout
                    // content is non-blank.
                    if (lineText.getContent() != null && lineText.getContent().trim().length() > 0)
                    {
                        ArrayList<String> strAL = PrinterUtils.getFormattedWordWrapString(lineText.getContent(),
                                lineText.getIntLength(), lineText.getIntIndentation());
                        StringBuffer strBuf = new StringBuffer();
                        int cnt = 0;
                        Iterator<String> iter = strAL.iterator();
                        while (iter.hasNext())
                        {
                            String nextStr = iter.next();
                            if (cnt > 0)
                            {
                                strBuf.append(printCommands.getLF());
                            }
                            strBuf.append(nextStr);
                            cnt++;
                        }
                        text = strBuf.toString();
                    }
                }
                else if (lineText.getType().equalsIgnoreCase("ReceiptHeader"))
                {
                    if (this.receiptHeader != null && this.receiptHeader.trim().length() > 0)
                    {
                        // The header is split on newlines and rejoined with line feeds. Empty
                        // tokens are skipped, so blank header lines are dropped.
                        StringTokenizer headerFooterST = new StringTokenizer(receiptHeader, "\n");
                        StringBuffer headerFooterBuffer = new StringBuffer();
                        int cnt = 0;
                        while (headerFooterST.hasMoreTokens())
                        {
                            if (cnt > 0)
                            {
                                headerFooterBuffer.append(printCommands.getLF());
                            }
                            headerFooterBuffer.append(headerFooterST.nextToken());
                            cnt++;
                        }
                        text = headerFooterBuffer.toString();
                    }
                }
                else if (lineText.getType().equalsIgnoreCase("ReceiptFooter"))
                {
                    if (this.receiptFooter != null && this.receiptFooter.trim().length() > 0)
                    {
                        // The footer uses the same split and join as the header, so blank footer
                        // lines are dropped too.
                        StringTokenizer headerFooterST = new StringTokenizer(receiptFooter, "\n");
                        StringBuffer headerFooterBuffer = new StringBuffer();
                        int cnt = 0;
                        while (headerFooterST.hasMoreTokens())
                        {
                            if (cnt > 0)
                            {
                                headerFooterBuffer.append(printCommands.getLF());
                            }
                            headerFooterBuffer.append(headerFooterST.nextToken());
                            cnt++;
                        }
                        text = headerFooterBuffer.toString();
                    }
                }
                else if (lineText.getType().equalsIgnoreCase("CCAcctNum"))
                {
                    StringBuffer acctNumSB = new StringBuffer();
                    // With ccAccountNum "4321" the text is "xxxx xxxx xxxx 4321".
                    acctNumSB.append("xxxx xxxx xxxx ");
                    if (this.ccAccountNum != null)
                    {
                        acctNumSB.append(this.ccAccountNum);
                    }
                    text = acctNumSB.toString();
                }
                else if (lineText.getType().equalsIgnoreCase("CCCardHolderName"))
                {
                    text = "";
                    if (this.ccCardHolderName != null)
                    {
                        text = this.ccCardHolderName;
                    }
                }
                else if (lineText.getType().equalsIgnoreCase("CCBrand"))
                {
                    text = "";
                    if (this.ccDescription != null)
                    {
                        text = this.ccDescription;
                    }
                }
                else if (lineText.getType().equalsIgnoreCase("CCPaymentAmt"))
                {
                    text = ViewUtils.getCurrencyString(this.ccAmount);
                }

                // Null becomes an empty string, so the padding helpers below always receive a
                // string.
                if (text == null || text.length() == 0)
                {
                    text = "";
                }

                // Style modes are only switched on here. They are cleared by getDefaults after
                // each field and after each line.
                if (lineText.isBold())
                {
                    content.append(printCommands.getDoubleStrike());
                }

                if (lineText.isDoubleHeight())
                {
                    content.append(printCommands.getDoubleFontHeight());
                }

                if (lineText.isDoubleWidth())
                {
                    content.append(printCommands.getDoubleFontWidth());
                }

                if (lineText.isItalic())
                {

                }

                if (lineText.isUnderLine())
                {
                    content.append(printCommands.getUnderLine1Dot());
                }

                // Word-wrapped texts and texts without a column width are appended as they are
                if (lineText.getIntLength() <= 0 || lineText.getType().equalsIgnoreCase("StringLineWrap")
                        || lineText.getType().equalsIgnoreCase("CCPaymentDisclRT"))
                {
                    content.append(text);

                }
                else
                {

                    // Fixed-width fields are fitted to getIntLength columns by PrinterUtils, left,
                    // right or centred. With no alignment flag the text is appended as it is.
                    if (lineText.isLeftAlign())
                    {
                        content.append(PrinterUtils.getFormattedString(text, lineText.getIntLength()));
                    }
                    else if (lineText.isRightAlign())
                    {
                        content.append(PrinterUtils.getFormattedString(text, lineText.getIntLength(), true));
                    }
                    else if (lineText.isCenterAlign())
                    {
                        content.append(PrinterUtils.getCenteredString(text, lineText.getIntLength()));
                    }
                    else
                    {
                        content.append(text);
                    }
                }
                content.append(printCommands.getDefaults());
            }
        }

        // A final defaults sequence is appended after the last field, and also when printText is
        // null.
        content.append(printCommands.getDefaults());

        return content.toString();
    }

    // Converts a comma-separated list of hex codes into the matching characters
    public String getHexValueFromDelimitedString(String delimitedString)
    {

        StringBuffer hexData = new StringBuffer();

        if (delimitedString != null && delimitedString.trim().length() > 0)
        {

            // "41,42" gives 0x41 and 0x42, which become "AB". Tokens are not trimmed, so "41, 42"
            // makes Integer.parseInt throw a NumberFormatException on " 42". Any token that is not
            // hex throws the same way and aborts the whole receipt.
            StringTokenizer st = new StringTokenizer(delimitedString, ",");

            while (st.hasMoreTokens())
            {
                String hexSet = st.nextToken();
                int intSet = Integer.parseInt(hexSet, 16);

                // The cast keeps only the low 16 bits, so a code above FFFF wraps to a different
                // character.
                char tmpChar = (char) intSet;

                hexData.append(String.valueOf(tmpChar));
            }
        }

        return hexData.toString();

    }

}
