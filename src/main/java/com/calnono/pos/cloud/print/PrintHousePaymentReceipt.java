/*
 * Builds the raw printer command string for a house-account payment receipt. The constructor takes
 * the payment, card and account details, the PrintFunctionsInterface that supplies every control
 * sequence, and the resource id of the receipt layout. setReceiptHeaderFooter can add header and
 * footer text; call it before getPrinterData, or header and footer nodes print nothing.
 * getPrinterData walks the layout nodes from PrinterReceiptXMLReader once per copy and emits
 * alignment, paper cuts and lines. It hands each line's text nodes to getReceiptText, which maps
 * each node type to a field value and applies style and padding.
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

public class PrintHousePaymentReceipt {
	
	/**
	 * Every control sequence written by getPrinterData and getReceiptText comes from this object,
	 * so it must be set before printing.
	 */
	public PrintFunctionsInterface printCommands = null;
	private Date paymentDate;
	private String receiptServerName;
	private String paymentReferenceID;
	private String ccAccountNum;
	private String ccCardHolderName;
	private String ccDescription;
	private double paymentAmount;
	private String houseAccountName;
	/**
	 * Read by HouseAcctNum nodes, which print every character except the last four as x.
	 */
	private String houseAccountNumber; //house acct
	/**
	 * These stay null until setReceiptHeaderFooter is called; null or blank text makes
	 * ReceiptHeader and ReceiptFooter nodes print an empty value.
	 */
	private String receiptHeader = null;
	private String receiptFooter = null;
	
	/**
	 * The same id selects the reader instance and the root node whose copy count is used.
	 */
	private int printerXMLResID;
	
	
	public PrintHousePaymentReceipt(Date paymentDate,
									String receiptServerName,
									String paymentReferenceID,
									String ccAccountNum,
									String ccCardHolderName,
									String ccDescription,
									double paymentAmount,
									String houseAccountName,
									String houseAccountNumber,
									PrintFunctionsInterface printCommands,
									int printerXMLResID) {

		this.paymentDate = paymentDate;
		this.receiptServerName = receiptServerName;
		this.paymentReferenceID = paymentReferenceID;
		this.ccAccountNum = ccAccountNum;
		this.ccCardHolderName = ccCardHolderName;
		this.ccDescription = ccDescription;
		this.paymentAmount = paymentAmount;
		this.houseAccountName = houseAccountName;
		this.houseAccountNumber = houseAccountNumber;
		this.printCommands = printCommands;
		this.printerXMLResID = printerXMLResID;
	}

	/**
	 * Either text may contain \n; each non-empty piece prints on its own line.
	 */
	public void setReceiptHeaderFooter(String receiptHeader, String receiptFooter) {

		this.receiptHeader = receiptHeader;
		this.receiptFooter = receiptFooter;

	}	
	
	/**
	 * The Activity is used only to obtain the layout reader. Init and defaults are sent once, then
	 * the layout repeats once per copy, so zero copies gives only those two commands.
	 */
	public String getPrinterData(Activity context) {

		PrinterReceiptXMLReader receiptXMLReader = PrinterReceiptXMLReader.getInstance(context, printerXMLResID);
		ArrayList<PrinterReceiptNodeInterface> xmlObjects = null;
		
		int numReceipts = receiptXMLReader.getRootNode(printerXMLResID).getCopies();
		
		StringBuffer printerData = new StringBuffer();		
		printerData.append(printCommands.getInitPrinter());
		printerData.append(printCommands.getDefaults());		
		
		for(int x=0; x < numReceipts; x++) {

			printerData.append(printCommands.getCAlign()); // center the data
			// The node list is fetched again for each copy; a null list leaves that copy with just
			// the centering command.
			xmlObjects = receiptXMLReader.getXMLObjects();
			
			if( xmlObjects != null ) {
				
				Iterator<PrinterReceiptNodeInterface> iter = xmlObjects.iterator();
				PrinterReceiptNodeInterface prni = null;
				ReceiptLineXmlNodeBean line = null;
				
				while( iter.hasNext()) {
					
					prni = iter.next();

					// Only line nodes and cut nodes produce output; any other node type is
					// skipped.
					if( prni instanceof ReceiptLineXmlNodeBean ) {
						line = (ReceiptLineXmlNodeBean)prni;
						
						if( line.isAlignCenter() ) {
							printerData.append(printCommands.getCAlign()); // center the data							
						}
						else if( line.isAlignLeft() ) {
							printerData.append(printCommands.getLAlign());
						}
						else if( line.isAlignRight() ) {
							printerData.append(printCommands.getRAlign());
						}
						
						// Each line ends with a line feed and a reset to defaults, so one line's
						// alignment and font styles do not carry into the next.
						printerData.append(getReceiptText(line.getChildren()));
						printerData.append(printCommands.getLF());
						printerData.append(printCommands.getDefaults());
					}
					else if( prni instanceof CutPaperXmlNodeBean ) {
						printerData.append(printCommands.getPartialCut());
					}
				}
			}
		}
		
		return printerData.toString();
	}
	
	/**
	 * Builds the text of one printed line from its text nodes. Each node's value is chosen by a
	 * case-insensitive match on its type, and unknown types leave the value empty. Style commands
	 * go before the value, and padding is applied after. The result always ends with the defaults
	 * command, so null children give just that command.
	 */
	private String getReceiptText(ArrayList<ReceiptTextXmlNodeBean> children, Object ... payments) {

		StringBuffer sb  = new StringBuffer();
		Iterator<ReceiptTextXmlNodeBean> iter = null;

		if( children != null ) {
			
			iter = children.iterator();
			ReceiptTextXmlNodeBean node = null;
			
			while( iter.hasNext()) {

				node = iter.next();
				
				String value = "";

				
				if( node.getType().equalsIgnoreCase("String")) {
					value = node.getContent();
				}
				else if( node.getType().equalsIgnoreCase("PaymentDate")) {
					value = ViewUtils.getFormattedDate(this.paymentDate);
				}
				else if( node.getType().equalsIgnoreCase("ReceiptServerName")) {
					value = this.receiptServerName;
				}
				else if( node.getType().equalsIgnoreCase("HouseAcctName")) {
					
					// Names whose trimmed length is over 25 are cut to their first 22 characters
					// plus "...", 25 in all; a 30-character name prints as 22 characters and the
					// dots.
					if( houseAccountName.trim().length() > 25 ) {
						value = this.houseAccountName.substring(0, 22) + "...";
					}
					else {
						value = this.houseAccountName;
					}
				}
				else if( node.getType().equalsIgnoreCase("Reference")) {
					value = paymentReferenceID;
				}
				else if( node.getType().equalsIgnoreCase("StringLineWrap")) {
					
					String content = node.getContent();

					// Content is wrapped to the node's length and indentation, and the wrapped
					// lines are joined with printer line feeds, with none after the last line.
					// Blank content prints nothing.
					if( content != null && content.trim().length() > 0 ) {
						 
						ArrayList<String> lines = PrinterUtils.getFormattedWordWrapString(content, node.getIntLength(), node.getIntIndentation());
						StringBuffer multiLines = new StringBuffer();
						
						int counter = 0;
						
						Iterator<String> iter2 = lines.iterator();
						
						while(iter2.hasNext()) {
							
							if( counter++ > 0 ) {
								multiLines.append(printCommands.getLF());
							}
							
							multiLines.append(iter2.next());
						}
						
						value = multiLines.toString();
					}
				}
				else if( node.getType().equalsIgnoreCase("LineFeed")) {
					value = printCommands.getLF();
				}
				else if( node.getType().equalsIgnoreCase("CCPaymentDisclRT")) {

					// The disclaimer text is wrapped and joined in the same way as StringLineWrap.
					if( node.getContent() != null && node.getContent().trim().length() > 0 ) {
						 
						ArrayList<String> lines = PrinterUtils.getFormattedWordWrapString(node.getContent(), node.getIntLength(), node.getIntIndentation());
						StringBuffer multiLines = new StringBuffer();
						
						int counter = 0;
						
						Iterator<String> iter2 = lines.iterator();
						
						while(iter2.hasNext()) {
							
							if( counter++ > 0 ) {
								multiLines.append(printCommands.getLF());
							}
							
							multiLines.append(iter2.next());
						}
						
						value = multiLines.toString();
					}
				}
				else if( node.getType().equalsIgnoreCase("ReceiptHeader")) {

					
					// StringTokenizer skips empty tokens, so blank lines are dropped: "A\n\nB"
					// prints as A, a line feed, then B.
					if( receiptHeader != null && receiptHeader.trim().length() > 0 ) {
						 
						StringTokenizer st = new StringTokenizer(this.receiptHeader, "\n");
						StringBuffer multiLines = new StringBuffer();
						int counter = 0;
						
						while(st.hasMoreTokens()) {
							
							if( counter++ > 0 ) {
								multiLines.append(printCommands.getLF());
							}
							
							multiLines.append(st.nextToken());
						}
						
						value = multiLines.toString();
					}
				}
				else if( node.getType().equalsIgnoreCase("ReceiptFooter")) {

					if( receiptFooter != null && receiptFooter.trim().length() > 0 ) {
						 
						StringTokenizer st = new StringTokenizer(this.receiptFooter, "\n");
						StringBuffer multiLines = new StringBuffer();
						int counter = 0;
						
						while(st.hasMoreTokens()) {
							
							if( counter++ > 0 ) {
								multiLines.append(printCommands.getLF());
							}
							
							multiLines.append(st.nextToken());
						}
						
						value = multiLines.toString();
					}
				}
				else if( node.getType().equalsIgnoreCase("CCAcctNum")) {

					StringBuffer sbCCAccount = new StringBuffer();
					// The three masked groups are always printed, and ccAccountNum is appended as
					// given; when it is null only the masked prefix prints.
					sbCCAccount.append("xxxx xxxx xxxx ");
					
					if(this.ccAccountNum != null) {
						sbCCAccount.append(this.ccAccountNum);
					}
					
					value = sbCCAccount.toString();
				}
				else if( node.getType().equalsIgnoreCase("HouseAcctNum")) {
					
					String lastFourDigits = "";

					// A 9-character number such as "123456789" prints as "xxxxx6789"; numbers
					// shorter than four characters print unmasked.
					if( this.houseAccountNumber.length() >= 4) {
						lastFourDigits = this.houseAccountNumber.substring(this.houseAccountNumber.length() - 4);

						StringBuffer shortAcctNum = new StringBuffer();
						
						// mask all but the last four digits
						for(int start=0; start < (this.houseAccountNumber.length() - 4); start++ ) {
							shortAcctNum.append("x");
						}
						shortAcctNum.append(lastFourDigits);
						value = shortAcctNum.toString();						
					}
					else {
						value = this.houseAccountNumber;
					}
					
				}
				else if( node.getType().equalsIgnoreCase("CCCardHolderName")) {
					if(this.ccCardHolderName != null) {
						value = this.ccCardHolderName;
					}
				}
				else if( node.getType().equalsIgnoreCase("CCBrand")) {
					if(this.ccDescription != null) {
						value = this.ccDescription;
					}
				}
				else if( node.getType().equalsIgnoreCase("PaymentAmt")) {
					value = ViewUtils.getCurrencyString(this.paymentAmount);
				}
				
				
				// Bold is sent as the double-strike command; these style commands are cleared by
				// the defaults appended at the end.
				if( node.isBold() ) {
					sb.append(printCommands.getDoubleStrike());
				}
				if( node.isDoubleHeight() ) {
					sb.append(printCommands.getDoubleFontHeight());
				}
				if( node.isDoubleWidth() ) {
					sb.append(printCommands.getDoubleFontWidth());
				}
				node.isItalic();
				if( node.isUnderLine() ) {
					sb.append(printCommands.getUnderLine1Dot());
				}
				
				
				// Nodes with a positive length get fixed-width columns, except the two wrapped
				// types, which already used the length as their wrap width. Left alignment pads on
				// the right and right alignment pads on the left, both to exactly that length and
				// truncating longer values; for example, "12.50" at length 8, right-aligned, gives
				// "   12.50". Centering adds left padding only.
				if( node.getIntLength() > 0 && !node.getType().equalsIgnoreCase("StringLineWrap") && !node.getType().equalsIgnoreCase("CCPaymentDisclRT")) {

					if( node.isLeftAlign() ) {
						sb.append(PrinterUtils.getFormattedString(value, node.getIntLength()));
					}
					else if( node.isRightAlign()) {
						sb.append(PrinterUtils.getFormattedString(value, node.getIntLength(), true));
					}
					else if( node.isCenterAlign()) {
						sb.append(PrinterUtils.getCenteredString(value, node.getIntLength()));
					}
					else {
						sb.append(value);
					}
				}
				else {
					sb.append(value);
				}			
			}
		}
		
		sb.append(printCommands.getDefaults());
		return sb.toString();
	}


}
