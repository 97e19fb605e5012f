/*
 * Builds the printer command string for a paid-out slip from a bank adjustment and an XML receipt
 * layout. getPrinterData first sends the printer init and defaults. It then walks the layout nodes
 * once per configured copy. Each line node gets its alignment, the text that getReceiptText builds
 * from its child text nodes, and a line feed. Each cut node adds a partial cut. getReceiptText
 * turns each text node's type into a value from the bank adjustment or the node's own content,
 * sends font commands first, and then pads or aligns the value to the node's column width. Every
 * escape sequence comes from printCommands, so the bytes depend on the command set passed in.
 */
package com.calnono.pos.cloud.print;

import android.app.Activity;

import com.calnono.pos.cloud.config.printers.CutPaperXmlNodeBean;
import com.calnono.pos.cloud.config.printers.PrinterReceiptNodeInterface;
import com.calnono.pos.cloud.config.printers.PrinterReceiptXMLReader;
import com.calnono.pos.cloud.config.printers.ReceiptLineXmlNodeBean;
import com.calnono.pos.cloud.config.printers.ReceiptTextXmlNodeBean;
import com.calnono.pos.cloud.services.BankAdjustmentBean;
import com.calnono.pos.cloud.utils.ViewUtils;

import java.util.ArrayList;
import java.util.Date;

public class PrintDOCPaidOut
{
    /**
     * Both methods use this without a null check, so it must be set before getPrinterData is
     * called.
     */
    public PrintFunctionsInterface printCommands = null;
    private BankAdjustmentBean bankAdjustmentBean;
    /**
     * This same id selects the reader instance and looks up the root node that holds the copy
     * count.
     */
    private int printerXMLResID;

    public PrintDOCPaidOut(BankAdjustmentBean abean, PrintFunctionsInterface commands, int printResID)
    {
        bankAdjustmentBean = abean;
        printCommands = commands;
        printerXMLResID = printResID;
    }

    public String getPrinterData(Activity activity)
    {
        PrinterReceiptXMLReader xmlReader = PrinterReceiptXMLReader.getInstance(activity, printerXMLResID);
        // With a copy count of zero or less the loop never runs, and the result holds only the
        // init and defaults commands.
        int copies = xmlReader.getRootNode(printerXMLResID).getCopies();
        StringBuffer buf = new StringBuffer();
        // Set defaults for printer
        buf.append(printCommands.getInitPrinter());
        buf.append(printCommands.getDefaults());
        // Each pass re-reads the node list and emits the whole layout. With copies = 2 and a cut
        // node at the end, two slips come out, each followed by its own partial cut.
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
                        // Resetting after every line stops font and alignment commands from one
                        // line carrying into the next.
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
                // This stays empty for PaidOutType, header and footer types, and an empty
                // description, so those nodes print only the padding from the alignment step.
                String formattedString = "";
				// -- Check Objects of type ReceiptTextXmlNodeBean
				if(rxnb.getType().equalsIgnoreCase("String"))
				{
					formattedString = rxnb.getContent();
				}
				else if(rxnb.getType().equalsIgnoreCase("CashierName") && bankAdjustmentBean != null)
				{
					formattedString = bankAdjustmentBean.getEmployeeName();
				}
				else if(rxnb.getType().equalsIgnoreCase("PaidOutPayee") && bankAdjustmentBean != null)
				{
					formattedString = bankAdjustmentBean.getPayeeName();
				}
				else if(rxnb.getType().equalsIgnoreCase("PaidOutDate") && bankAdjustmentBean != null)
				{
					// This is the clock time at the moment of printing, not a date taken from the
					// bank adjustment.
					formattedString = ViewUtils.getFormattedDate(new Date(System.currentTimeMillis()));
				}
				else if(rxnb.getType().equalsIgnoreCase("StationName") && bankAdjustmentBean != null)
				{
					formattedString = bankAdjustmentBean.getStationName();
				}
				else if(rxnb.getType().equalsIgnoreCase("PaidOutType") && bankAdjustmentBean != null)
				{
					// The paid out type prints as an empty string
				}
				else if(rxnb.getType().equalsIgnoreCase("PaidOutAmount") && bankAdjustmentBean != null)
				{
					formattedString = ViewUtils.getCurrencyString(bankAdjustmentBean.getAmount());
				}
				else if((rxnb.getType().equalsIgnoreCase("ReceiptHeader") ||
						 rxnb.getType().equalsIgnoreCase("ReceiptFooter")))
				{
					// Header and footer print as an empty string
				}
				else if(rxnb.getType().equalsIgnoreCase("PaidOutDescr") && bankAdjustmentBean != null)
				{
					String descr = bankAdjustmentBean.getDescription();
					if(descr != null && descr.trim().length() > 0)
					{
						// The description is wrapped to the node's length and indentation. The
						// pieces are joined with line feeds and no feed follows the last one, so
						// three pieces a, b, c give "a LF b LF c". getPrinterData adds the final
						// feed.
						ArrayList<String> strList = PrinterUtils.getFormattedWordWrapString(descr, rxnb.getIntLength(), rxnb.getIntIndentation());
						StringBuffer tmpFmtBuf = new StringBuffer();
						int cnt = 0;
						for(String s : strList)
						{
							// The count lets every piece except the first get a line feed in front
							// of it.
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
				if(rxnb.getType().equalsIgnoreCase("PaidOutDescr") ||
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
					// With no alignment flag the text is appended unpadded, so it takes only as
					// many columns as it has characters.
					strBuf.append(formattedString);
				}
			}
		}
		// Defaults are appended even when the node list is null, so every line's text ends with
		// its attributes reset.
		strBuf.append(printCommands.getDefaults());

        return strBuf.toString();
    }
}
