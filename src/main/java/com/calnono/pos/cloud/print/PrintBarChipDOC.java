/*
 * Builds one printer command string for a batch of bar chips. It replays a receipt layout, read
 * from a printer XML resource, once for each chip. getPrinterData walks the layout's line and cut
 * nodes and emits the PrintFunctionsInterface commands for colour, reverse video and alignment. It
 * hands each line's text nodes to getReceiptText, which fills them from the chip's fields and from
 * the optional header and footer. setReceiptHeaderFooter must be called before getPrinterData for
 * ReceiptHeader or ReceiptFooter nodes to print anything.
 */
package com.calnono.pos.cloud.print;

import android.app.Activity;

import com.calnono.pos.cloud.config.printers.CutPaperXmlNodeBean;
import com.calnono.pos.cloud.config.printers.PrinterReceiptNodeInterface;
import com.calnono.pos.cloud.config.printers.PrinterReceiptXMLReader;
import com.calnono.pos.cloud.config.printers.ReceiptLineXmlNodeBean;
import com.calnono.pos.cloud.config.printers.ReceiptTextXmlNodeBean;
import com.calnono.pos.cloud.services.CloudBarChipBean;
import com.calnono.pos.cloud.services.VectorCloudBarChipBean;
import com.calnono.pos.cloud.utils.EncryptString;
import com.calnono.pos.cloud.utils.ViewUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.StringTokenizer;

public class PrintBarChipDOC {
	private VectorCloudBarChipBean vBarChips;
	public PrintFunctionsInterface printCommands = null;
	/**
	 * Resource id used both to get the layout reader and to look up its root node; one layout
	 * serves every chip in the batch.
	 */
	private int printerXMLResID;
	
	/**
	 * Both stay null until setReceiptHeaderFooter is called; a null or blank value makes the
	 * matching text node print nothing.
	 */
	private String receiptHeader = null;
	private String receiptFooter = null;
	
	public PrintBarChipDOC(VectorCloudBarChipBean vBarChips, PrintFunctionsInterface commands, int printerXMLResID) {
		this.vBarChips = vBarChips;
		this.printCommands = commands;
		this.printerXMLResID = printerXMLResID;
	}
	
	/**
	 * Sets the Receipt Header and Footer to be printed if requested at the printer level
	 */
	public void setReceiptHeaderFooter(String header, String footer) {
		this.receiptHeader = header;
		this.receiptFooter = footer;
	}
	
	public String getPrinterData(Activity activity) {
		
		// The reader is obtained on each call, and the layout nodes it returns are walked again
		// for every chip below.
		PrinterReceiptXMLReader xmlReader = PrinterReceiptXMLReader.getInstance(activity, this.printerXMLResID);
		xmlReader.getRootNode(this.printerXMLResID).getCopies();
		
		StringBuffer chipData = new StringBuffer();
		
		// Each chip gets a full copy of the layout, starting with printer init, defaults and
		// centre alignment; an empty chip vector yields an empty string.
		for(CloudBarChipBean barchip : vBarChips) {
			
			chipData.append(printCommands.getInitPrinter());
			chipData.append(printCommands.getDefaults());
			chipData.append(printCommands.getCAlign());
			
			ArrayList<PrinterReceiptNodeInterface> xmlObjects = xmlReader.getXMLObjects();
			
			// With no layout nodes, each chip contributes only the three prefix commands above.
			if(xmlObjects != null) {
			
				ReceiptLineXmlNodeBean lineBean = null;
				
				// Nodes are handled in document order, so a cut node placed between lines cuts at
				// that point in each chip's copy.
				for(PrinterReceiptNodeInterface node : xmlObjects) {
					if(node instanceof ReceiptLineXmlNodeBean) {
						lineBean = (ReceiptLineXmlNodeBean)node;
						
						// Colour and reverse video are written both ways, so each line starts from
						// a known state whatever the previous line set.
						if(lineBean.isRedFont()) {
							chipData.append(printCommands.getRedFontColor());
						} else {
							chipData.append(printCommands.getBlackFontColor());
						}
						
						if(lineBean.isWhiteBlackReverseOn()) {
							chipData.append(printCommands.getWhiteBlackReverseOn());
						} else {
							chipData.append(printCommands.getWhiteBlackReverseOff());
						}
						
						// If none of the three alignment flags is set, no alignment command is
						// sent for this line.
						if(lineBean.isAlignCenter()) {
							chipData.append(printCommands.getCAlign());
						} else if (lineBean.isAlignLeft()){
							chipData.append(printCommands.getLAlign());
						} else if (lineBean.isAlignRight()) {
							chipData.append(printCommands.getRAlign());
						}
						
						// To, From and Message lines are dropped entirely, line feed included,
						// when the chip's matching field is null or only whitespace, so an unused
						// field leaves no blank line.
						if(lineBean.getType().equalsIgnoreCase("To")) {
							if(barchip.barchipTo != null && barchip.barchipTo.trim().length() > 0) {
								chipData.append(getReceiptText(barchip, lineBean.getChildren()));
								chipData.append(printCommands.getLF());
							}
						} else if(lineBean.getType().equalsIgnoreCase("From")) {
							if(barchip.barchipFrom != null && barchip.barchipFrom.trim().length() > 0) {
								chipData.append(getReceiptText(barchip, lineBean.getChildren()));
								chipData.append(printCommands.getLF());
							}
						} else if(lineBean.getType().equalsIgnoreCase("Message")) {
							if(barchip.barchipMessage != null && barchip.barchipMessage.trim().length() > 0) {
								chipData.append(getReceiptText(barchip, lineBean.getChildren()));
								chipData.append(printCommands.getLF());
							}
						} else if(lineBean.getType().equalsIgnoreCase("BarchipQRCode")){
							
							// The QR payload is the prefix "bc:" followed by the EncryptString
							// result for the decimal text of purchaseDateAsLong; the line's text
							// children are not printed for this type.
							StringBuffer qrCodeVal = new StringBuffer();
							qrCodeVal.append("bc:");
							
							EncryptString encrypt = EncryptString.getInstance();
							qrCodeVal.append(encrypt.encrypt(String.valueOf(barchip.purchaseDateAsLong)));
							
							chipData.append(printCommands.getQRCode(qrCodeVal.toString()));
							chipData.append(printCommands.getLF());
							
						} else {
							// Any other line type always prints, resolving its text nodes and
							// ending with a line feed.
							chipData.append(getReceiptText(barchip, lineBean.getChildren()));
							chipData.append(printCommands.getLF());
						}
						
						// Defaults are sent after every line so that styles set by this line's
						// text nodes are followed by a reset before the next line.
						chipData.append(printCommands.getDefaults());
						
					} else if(node instanceof CutPaperXmlNodeBean) {
						chipData.append(printCommands.getPartialCut());
					}
				}
				
			}
		 
		}
			
		return chipData.toString();
	}

	/**
	 * Concatenates a line's text nodes. For each node it resolves textResult from the node type,
	 * emits the node's style commands before the text, then pads or aligns it to intLength.
	 * Unrecognised types and blank sources contribute an empty string, but their style commands
	 * are still sent.
	 */
	private String getReceiptText(CloudBarChipBean barchip, ArrayList<ReceiptTextXmlNodeBean> textNodes, Object...objects) {
		StringBuffer sbBuffer = new StringBuffer();
		
		if(textNodes != null) {
			String textResult = "";
			
			for(ReceiptTextXmlNodeBean textBean : textNodes) {
	
				// Reset for each node so a type that produces nothing does not repeat the previous
				// node's text.
				textResult = "";
						
				if(textBean.getType().equalsIgnoreCase("String")) {
					textResult = textBean.getContent();
					
				} else if(textBean.getType().equalsIgnoreCase("BarchipFrom")) {
					
					textResult = barchip.barchipFrom;
					
				} else if(textBean.getType().equalsIgnoreCase("BarchipTo")) {
					
					textResult = barchip.barchipTo;
					
				} else if(textBean.getType().equalsIgnoreCase("BarchipMessage")) {

					String msg = barchip.barchipMessage;
										
					// The message is word-wrapped to the node's length and indentation and joined
					// with line feeds between the lines, with none after the last; the calling
					// line adds the closing feed.
					if(msg != null && msg.trim().length() > 0) {
						
						ArrayList<String> vLines = PrinterUtils.getFormattedWordWrapString(msg, textBean.getIntLength(), textBean.getIntIndentation());
						
						int lineCount = 0;
						StringBuffer messageBuff = new StringBuffer();
						for(String line : vLines) {
							if(lineCount > 0) {
								messageBuff.append(printCommands.getLF());
							}
							messageBuff.append(line);
							lineCount++;
						}
						
						textResult = messageBuff.toString();
					}
					
				} else if(textBean.getType().equalsIgnoreCase("BarchipPurchaseDate")) {
					// The long value is used as epoch milliseconds and rendered by
					// ViewUtils.getFormattedDate.
					Date date = new Date(barchip.purchaseDateAsLong);
					String formattedDate = ViewUtils.getFormattedDate(date);
					textResult = formattedDate;
					
				} else if(textBean.getType().equalsIgnoreCase("BarchipExpiration")) {
					Date date = new Date(barchip.expirationDateAsLong);
					String formattedDate = ViewUtils.getFormattedDate(date);
					textResult = formattedDate;
				} else if(textBean.getType().equalsIgnoreCase("BarchipCode")) {
					// Shows digits 2 to 13 of the decimal purchaseDateAsLong in three groups of
					// four, skipping the first digit: 1234567890123 gives "2345 6789 0123".
					// Shorter values leave the text empty.
					String code = String.valueOf(barchip.purchaseDateAsLong);
					if(code.length() >=13) {
						StringBuffer chipCode = new StringBuffer(); 
						chipCode.append(code.substring(1, 5));
						chipCode.append(" ");
						chipCode.append(code.substring(5, 9));
						chipCode.append(" ");
						chipCode.append(code.substring(9,13));
						textResult = chipCode.toString();
					}
				} else if(textBean.getType().equalsIgnoreCase("BarchipQRCode")){
				
					// QR codes are printed at the line level, no text here
					
				} else if(textBean.getType().equalsIgnoreCase("BarchipValue")) {
					
					textResult = ViewUtils.getCurrencyString(barchip.purchaseValue);
					
				} else if(textBean.getType().equalsIgnoreCase("StringLineWrap")) {
					
					String dataToWrap = textBean.getContent();
					
					if(dataToWrap != null && dataToWrap.trim().length() > 0) {
						
						ArrayList<String> vLines = PrinterUtils.getFormattedWordWrapString(dataToWrap, textBean.getIntLength(), textBean.getIntIndentation());
						
						int lineCount = 0;
						StringBuffer buff = new StringBuffer();
						for(String line : vLines) {
							if(lineCount > 0) {
								buff.append(printCommands.getLF());
							}
							buff.append(line);
							lineCount++;
						}
						
						textResult = buff.toString();
					}
					
				} else if(textBean.getType().equalsIgnoreCase("LineFeed")) {

					textResult = printCommands.getLF();
					
				} else if(textBean.getType().equalsIgnoreCase("ReceiptHeader")) {
				
					if(this.receiptHeader != null && this.receiptHeader.trim().length() > 0) {
					
						// StringTokenizer skips empty tokens, so consecutive newlines collapse and
						// blank header lines are not printed; "A\n\nB" prints A, one line feed,
						// then B.
						StringTokenizer tokens = new StringTokenizer(this.receiptHeader, "\n");
						
						int lineCount = 0;
						StringBuffer buff = new StringBuffer();
						while(tokens.hasMoreTokens()) {
							if(lineCount > 0) {
								buff.append(printCommands.getLF());
							}
							buff.append(tokens.nextToken());
							lineCount++;
						}
						
						textResult = buff.toString();
					}	
					
				} else if(textBean.getType().equalsIgnoreCase("ReceiptFooter")) {
				
					if(this.receiptFooter != null && this.receiptFooter.trim().length() > 0) {
					
						// The footer is split the same way as the header, so blank footer lines
						// are also dropped.
						StringTokenizer tokens = new StringTokenizer(this.receiptFooter, "\n");
						
						int lineCount = 0;
						StringBuffer buff = new StringBuffer();
						while(tokens.hasMoreTokens()) {
							if(lineCount > 0) {
								buff.append(printCommands.getLF());
							}
							buff.append(tokens.nextToken());
							lineCount++;
						}
						
						textResult = buff.toString();
					}
				
				}
				
				// No reset is emitted between text nodes, so these styles stay in effect for later
				// nodes of the same line until the getDefaults appended at the end.
				if(textBean.isBold()) {
					sbBuffer.append(printCommands.getDoubleStrike());
				}
				
				if(textBean.isDoubleHeight()) {
					sbBuffer.append(printCommands.getDoubleFontHeight());
				}
				
				if(textBean.isDoubleWidth()) {
					sbBuffer.append(printCommands.getDoubleFontWidth());
				}
				
				if(textBean.isItalic()) {
					// no printer command is sent for italic text
				}
				
				if(textBean.isUnderLine()) {
					sbBuffer.append(printCommands.getUnderLine1Dot());
				}
				
				// Wrapped types are excluded because their text is already laid out to intLength
				// per line and contains line feeds. Left and right use getFormattedString with a
				// right-align flag, and centre uses getCenteredString; a node with a length but no
				// alignment flag is appended unpadded.
				if(textBean.getIntLength() > 0 && !textBean.getType().equalsIgnoreCase("StringLineWrap")
						&& !textBean.getType().equalsIgnoreCase("BarchipMessage")) {
					if(textBean.isLeftAlign()) {
						sbBuffer.append(PrinterUtils.getFormattedString(textResult, textBean.getIntLength()));
					} else if(textBean.isRightAlign()) {
						sbBuffer.append(PrinterUtils.getFormattedString(textResult, textBean.getIntLength(), true));
					} else if(textBean.isCenterAlign()) {
						sbBuffer.append(PrinterUtils.getCenteredString(textResult, textBean.getIntLength()));
					} else {
						sbBuffer.append(textResult);
					}
				} else {
					sbBuffer.append(textResult);
				}
			}
		}
		
		// Appended even when textNodes is null, so every call returns at least the defaults
		// command.
		sbBuffer.append(printCommands.getDefaults());
		
		return sbBuffer.toString();		
	}
	
	/**
	 * Converts a comma-delimited list of hex codes into the matching characters.
	 * for example: 1B,26,01,40,40
	 */
	public String getHexValueFromDelimitedString(String strCodes) {
		StringBuffer sbBuffer = new StringBuffer();
		
		if(strCodes == null || strCodes.trim().length() <= 0)
			return sbBuffer.toString();
		
		// StringTokenizer drops empty fields, so "1B,,26" yields two characters. Each token is
		// parsed as base 16 and cast to a char, so "1B" becomes the character with code 27. A
		// token that is not bare hex, such as " 26" with a space, makes Integer.parseInt throw
		// NumberFormatException.
		StringTokenizer tokens = new StringTokenizer(strCodes, ",");
		
		while(tokens.hasMoreTokens()) {
			String token = tokens.nextToken();
			String hexVal = String.valueOf((char)Integer.parseInt(token, 16));
			sbBuffer.append(hexVal);
		}
		
		return sbBuffer.toString();
		
	}
	
}
