/*
 * Builds a void receipt as printer command text from an XML template selected by a resource id.
 * getPrinterData reads the template through PrinterReceiptXMLReader and repeats it as many times
 * as the root node's copies value. Each line node sets its alignment, renders its text children
 * through getReceiptText, and ends with a line feed and a defaults command; each cut node adds a
 * partial cut. getReceiptText fills each text node from literal content, this object's void fields
 * or the current date, adds color and style commands, then pads or wraps the value.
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

public class PrintDOCVoidReceipt {

    public PrintFunctionsInterface printCommands = null;

    /**
     * Void details set by the constructor and read only by getReceiptText when a template node
     * asks for them by type.
     */
    private String voidServerName;
    private String voidReason;
    private long voidTicketNumber;
    private long voidOrderNumber;
    /**
     * Resource id of the XML template; the same id is passed to getInstance and to getRootNode.
     */
    private int printerXMLResID;

    public PrintDOCVoidReceipt(String voidServerName, String voidReason, long voidTicketNumber, long voidOrderNumber,
            PrintFunctionsInterface printCommands, int printerXMLResID) {
        this.voidServerName = voidServerName;
        this.voidReason = voidReason;
        this.voidTicketNumber = voidTicketNumber;
        this.voidOrderNumber = voidOrderNumber;
        this.printCommands = printCommands;
        this.printerXMLResID = printerXMLResID;
    }

    public String getPrinterData(Activity activity) {

        PrinterReceiptXMLReader xmlReader = PrinterReceiptXMLReader.getInstance(activity, printerXMLResID);
        // The copy count comes from the template's root node; a value of 0 or less skips the loop
        // and leaves only the init and defaults commands.
        int copies = xmlReader.getRootNode(printerXMLResID).getCopies();

        StringBuffer buffer = new StringBuffer();
        buffer.append(printCommands.getInitPrinter());
        buffer.append(printCommands.getDefaults());
        // Each copy starts centered and walks the full node list again, so two copies print the
        // whole template twice, cuts included.
        for (int i = 0; i < copies; i++) {
            buffer.append(printCommands.getCAlign());
            ArrayList<PrinterReceiptNodeInterface> nodes = xmlReader.getXMLObjects();

            if (nodes != null) {
                for (PrinterReceiptNodeInterface node : nodes) {

                    if (node instanceof ReceiptLineXmlNodeBean) {
                        ReceiptLineXmlNodeBean lineBean = (ReceiptLineXmlNodeBean) node;
                        // With none of the three flags set, no alignment command is added and the
                        // alignment left by earlier commands stays in force.
                        if (lineBean.isAlignCenter()) {
                            buffer.append(printCommands.getCAlign());
                        } else if (lineBean.isAlignLeft()) {
                            buffer.append(printCommands.getLAlign());
                        } else if (lineBean.isAlignRight()) {
                            buffer.append(printCommands.getRAlign());
                        }

                        buffer.append(getReceiptText(lineBean.getChildren()));
                        buffer.append(printCommands.getLF());
                        // Follows every line, so the style commands emitted inside getReceiptText
                        // are followed by defaults before the next node.
                        buffer.append(printCommands.getDefaults());
                    } else if (node instanceof CutPaperXmlNodeBean) {
                        buffer.append(printCommands.getPartialCut());
                    }
                }
            }
        }
        return buffer.toString();
    }

    /*
     * Loop through results of <text></text> in XML receipt printer template
     *
     * @param text array list ReceiptTextXmlNodeBean
     * @param obj unused
     *
     * @return String formatted string
     */
    private String getReceiptText(ArrayList<ReceiptTextXmlNodeBean> text, Object... obj) {

        StringBuffer buffer = new StringBuffer();

        String finalString;

        if (text != null) {
            for (ReceiptTextXmlNodeBean node : text) {

                // Reset for each node, so a VoidReason or StringLineWrap node with null or blank
                // input prints as an empty string.
                finalString = "";

                // Types match case-insensitively; any type not listed falls back to the node's
                // literal content.
                if (node.getType().equalsIgnoreCase("String")) {
                    finalString = node.getContent();
                } else if (node.getType().equalsIgnoreCase("VoidServerName")) {
                    finalString = voidServerName;
                } else if (node.getType().equalsIgnoreCase("VoidTicketNumber")) {
                    finalString = String.valueOf(voidTicketNumber);
                } else if (node.getType().equalsIgnoreCase("VoidOrderNumber")) {
                    finalString = String.valueOf(voidOrderNumber);
                } else if (node.getType().equalsIgnoreCase("VoidDate")) {
                    // The date is taken when the receipt is built, not stored with the void.
                    finalString = ViewUtils.getFormattedDate(new Date(System.currentTimeMillis()));
                } else if (node.getType().equalsIgnoreCase("VoidReason")) {
                    if (voidReason != null && voidReason.trim().length() > 0) {
                        // The reason is split by the node's length and indentation and rejoined
                        // with a line feed between pieces and none after the last, so pieces A, B,
                        // C become A LF B LF C.
                        ArrayList<String> stringArray = PrinterUtils.getFormattedWordWrapString(voidReason, node.getIntLength(), node.getIntIndentation());

                        StringBuffer stringBuffer = new StringBuffer();

                        int count = 0;
                        for (String string : stringArray) {

                            if (count > 0) {
                                stringBuffer.append(printCommands.getLF());
                            }
                            stringBuffer.append(string);
                            count++;
                        }
                        finalString = stringBuffer.toString();
                    }
                } else if (node.getType().equalsIgnoreCase("VoidReason")) {
                    if (voidReason != null && voidReason.trim().length() > 0) {
                        ArrayList<String> stringArray = PrinterUtils.getFormattedWordWrapString(voidReason, node.getIntLength(), node.getIntIndentation());

                        StringBuffer stringBuffer = new StringBuffer();

                        int count = 0;
                        for (String string : stringArray) {

                            if (count > 0) {
                                stringBuffer.append(printCommands.getLF());
                            }
                            stringBuffer.append(string);
                            count++;
                        }
                        finalString = stringBuffer.toString();
                    }

                } else if (node.getType().equalsIgnoreCase("StringLineWrap")) {
                    String content = node.getContent();
                    if (content != null && content.trim().length() > 0) {
                        // Same wrapping and joining as the reason, applied to the node's own
                        // content.
                        ArrayList<String> stringArray = PrinterUtils.getFormattedWordWrapString(content, node.getIntLength(), node.getIntIndentation());

                        StringBuffer stringBuffer = new StringBuffer();

                        int count = 0;
                        for (String string : stringArray) {

                            if (count > 0) {
                                stringBuffer.append(printCommands.getLF());
                            }
                            stringBuffer.append(string);
                            count++;
                        }
                        finalString = stringBuffer.toString();
                    }
                } else {
                    finalString = node.getContent();
                }

                // A color command is always emitted, red or black, so each node sets its color
                // explicitly instead of inheriting the previous node's.
                if (node.isRedFont()) {
                    buffer.append(printCommands.getRedFontColor());
                } else {
                    buffer.append(printCommands.getBlackFontColor());
                }

                // Bold is sent as the double-strike command.
                if (node.isBold()) {
                    buffer.append(printCommands.getDoubleStrike());
                }

                if (node.isDoubleHeight()) {
                    buffer.append(printCommands.getDoubleFontHeight());
                }

                if (node.isDoubleWidth()) {
                    buffer.append(printCommands.getDoubleFontWidth());
                }

                // italic has no printer command here
                node.isItalic();

                if (node.isUnderLine()) {
                    buffer.append(printCommands.getUnderLine1Dot());
                }

                /*
                 * Add actual string
                 */
                if (node.getType().equalsIgnoreCase("VoidReason") || node.getType().equalsIgnoreCase("StringLineWrap")) {
                    buffer.append(finalString);
                } else {

                    if (node.isLeftAlign()) {
                        buffer.append(PrinterUtils.getFormattedString(finalString, node.getIntLength()));
                    } else if (node.isRightAlign()) {
                        buffer.append(PrinterUtils.getFormattedString(finalString, node.getIntLength(), true));
                    } else if (node.isCenterAlign()) {
                        buffer.append(PrinterUtils.getCenteredString(finalString, node.getIntLength()));
                    } else {
                        buffer.append(finalString);
                    }
                }
            }
        }

        // One defaults command closes the text run of the whole line.
        buffer.append(printCommands.getDefaults());

        return buffer.toString();
    }
}
