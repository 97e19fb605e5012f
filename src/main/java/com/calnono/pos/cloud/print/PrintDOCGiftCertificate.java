/*
 * Builds one printer command string for a gift certificate or gift card slip from a receipt layout
 * read from an XML resource. Callers set the gift card bean, the optional card swipe bean and the
 * optional header and footer text, then call getPrinterData. getPrinterData walks the layout nodes
 * in order: it sets alignment per line, encodes a QR code where the layout asks for one, and cuts
 * the paper at cut nodes. For each line's text nodes it asks getReceiptText, which chooses each
 * value by the node's type, applies font styling and pads the text to the node's width.
 */
package com.calnono.pos.cloud.print;

import android.app.Activity;

import com.calnono.pos.cloud.config.printers.CutPaperXmlNodeBean;
import com.calnono.pos.cloud.config.printers.PrinterReceiptNodeInterface;
import com.calnono.pos.cloud.config.printers.PrinterReceiptXMLReader;
import com.calnono.pos.cloud.config.printers.ReceiptLineXmlNodeBean;
import com.calnono.pos.cloud.config.printers.ReceiptTextXmlNodeBean;
import com.calnono.pos.cloud.services.CloudGiftCardBean;
import com.calnono.pos.cloud.services.CreditCardResponseBean;
import com.calnono.pos.cloud.utils.QREncryptionUtils;
import com.calnono.pos.cloud.utils.ViewUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.StringTokenizer;

public class PrintDOCGiftCertificate {
	private long storeFrontCD;
	/**
	 * Source of every raw printer command string; getPrinterData and getReceiptText both read it
	 * through this.printCommands because each declares a local buffer with the same name.
	 */
	private PrintFunctionsInterface printCommands = null;
	private CloudGiftCardBean gcBean ;
	/**
	 * Stays null unless setGiftCardBean supplies it; while null, "CreditCard" layout lines are
	 * skipped and the CC text types print the node's own content.
	 */
	private CreditCardResponseBean ccSwipeBean;
	private int printerXMLResID;
	/**
	 * Null until setReceiptHeaderFooter is called; a null or blank value prints an empty string
	 * for the ReceiptHeader and ReceiptFooter nodes.
	 */
	private String receiptHeader = null;
	private String receiptFooter = null;
	private static String escPOSDefaults;
	
	
	public PrintDOCGiftCertificate(PrintFunctionsInterface printCommands, int printerXMLResID, long storeFrontCD) {
		this.printCommands = printCommands;
		this.printerXMLResID = printerXMLResID;
		this.storeFrontCD = storeFrontCD;
	}
	
	/**
	 * Replaces only the gift card bean; any swipe bean set earlier through setGiftCardBean stays
	 * in place.
	 */
	public void setGiftCertificateBean(CloudGiftCardBean gcBean) {
		this.gcBean = gcBean;
	}
	
	public void setReceiptHeaderFooter(String receiptHeader,String receiptFooter) {
		this.receiptHeader = receiptHeader;
		this.receiptFooter = receiptFooter;
	}
	
	public void setGiftCardBean(CloudGiftCardBean gcBean,CreditCardResponseBean ccSwipeBean) {
		this.gcBean = gcBean;
		this.ccSwipeBean = ccSwipeBean;
	}
	
	/**
	 * Same output as the two-argument form with isBluetoothReceipt false, so no printer initialise
	 * command is sent.
	 */
	public String getPrinterData(Activity activity) {
		return getPrinterData(activity,false);
	}
	
	/**
	 * Output order: center alignment, an optional init command, defaults, then each layout node in
	 * XML order. Every text line is followed by a line feed and a reset to defaults, so styling
	 * from one line never carries into the next.
	 */
	public String getPrinterData(Activity activity,boolean isBluetoothReceipt) {
		StringBuffer printCommands = new StringBuffer();
		printCommands.append(this.printCommands.getCAlign());

		// The init command comes after the first center-align command, so the alignment is in the
		// buffer before any reset the init command may cause.
		if(isBluetoothReceipt)
			printCommands.append(this.printCommands.getInitPrinter());
		
		printCommands.append(this.printCommands.getDefaults());

		// The reader is obtained per call for the given activity and resource ID; the layout
		// decides which lines print and in what order.
		PrinterReceiptXMLReader printerXMLReader = PrinterReceiptXMLReader.getInstance(activity, printerXMLResID);
		ArrayList<PrinterReceiptNodeInterface> xmlObjects = printerXMLReader.getXMLObjects();
		// With no layout objects the result holds only the opening alignment, optional init and
		// defaults commands.
		if (xmlObjects != null) {
			for (PrinterReceiptNodeInterface obj : xmlObjects) {
				
				if (obj instanceof ReceiptLineXmlNodeBean) {
					ReceiptLineXmlNodeBean printLine = (ReceiptLineXmlNodeBean)obj;
					if (printLine.isAlignCenter()) {
						printCommands.append(this.printCommands.getCAlign());
					}
					else if (printLine.isAlignLeft()) {
						printCommands.append(this.printCommands.getLAlign());
					}
					else if (printLine.isAlignRight()) {
						printCommands.append(this.printCommands.getRAlign());
					}
					
					// Line types are compared ignoring case; a "CreditCard" line prints nothing at
					// all, not even its line feed, when no swipe bean is set.
					if (printLine.getType().equalsIgnoreCase("CreditCard")) {
						if (ccSwipeBean != null) {
							printCommands.append(getReceiptText(printLine.getChildren()));
							printCommands.append(this.printCommands.getLF());
						}
					}
					else if (printLine.getType().equalsIgnoreCase("QRCodeGiftNumber")) {
						// The QR payload is "gift:" followed by the card's MSR value as returned
						// by encrypt from the QREncryptionUtils instance for storeFrontCD.
						StringBuffer gcNumber = new StringBuffer();
						gcNumber.append("gift:");
						gcNumber.append(QREncryptionUtils.getInstance(storeFrontCD).encrypt(gcBean.getMsr()));

						printCommands.append(this.printCommands.getQRCode(gcNumber.toString()));
						printCommands.append(this.printCommands.getLF());
					}
					else {
						printCommands.append(getReceiptText(printLine.getChildren()));
						printCommands.append(this.printCommands.getLF());
					}
					
					printCommands.append(this.printCommands.getDefaults());
					
				}
				else if (obj instanceof CutPaperXmlNodeBean) {
					printCommands.append(this.printCommands.getPartialCut());
				}
			}
		}
		
		return printCommands.toString();
	}
	
	
	/**
	 * Builds the text of one layout line by concatenating its text nodes. For each node it picks a
	 * value by type (case-insensitive), adds color and style commands, then adds the value. The
	 * value is padded or aligned to the node's length, except for types that already contain line
	 * feeds. Returns only the defaults command when the list is null.
	 */
	private String getReceiptText(ArrayList<ReceiptTextXmlNodeBean> receiptTextsList) {
		StringBuffer printCommands = new StringBuffer(); 
		if (receiptTextsList != null) {
			for (ReceiptTextXmlNodeBean receiptTextBean : receiptTextsList) {
				// Stays empty when the matching data is absent, such as an issue date of zero or
				// less. Aligned nodes then still print as padding of the node's width.
				String contentValue = "";
				if(receiptTextBean.getType().equalsIgnoreCase("String")) {
					contentValue = receiptTextBean.getContent();
				}
				else if (receiptTextBean.getType().equalsIgnoreCase("GCIssueDate") && gcBean != null) {
					if (gcBean.getIssueDateAsLong() > 0) {
						contentValue = ViewUtils.getFormattedDate(new Date(gcBean.getIssueDateAsLong()));
					}
				}
				else if (receiptTextBean.getType().equalsIgnoreCase("CurrentDate")) {
					contentValue = ViewUtils.getFormattedDate(new Date(System.currentTimeMillis()));
				}
				else if (receiptTextBean.getType().equalsIgnoreCase("GiftCertificateCD") && gcBean !=null) {
					contentValue = getBlockedCardNumber(gcBean.getMsr());
				}
				else if (receiptTextBean.getType().equalsIgnoreCase("GCExpiration") && gcBean != null) {
					if (gcBean.getExpirationDateAsLong() > 0 ) {
						contentValue = ViewUtils.getFormattedDate(gcBean.getExpirationDate());
					}
				}
				else if (receiptTextBean.getType().equalsIgnoreCase("GCToField") && gcBean != null) {
					if (gcBean.getToField() != null)
						contentValue = gcBean.getToField();
				}
				else if (receiptTextBean.getType().equalsIgnoreCase("GCFromField") && gcBean != null) {
					if (gcBean.getFromField() != null)
						contentValue = gcBean.getFromField();
				}
				else if (receiptTextBean.getType().equalsIgnoreCase("GCTextTo") && gcBean != null) {
					if (gcBean.getTextAddress() != null)
						contentValue = gcBean.getTextAddress();
				}
				else if (receiptTextBean.getType().equalsIgnoreCase("GCBalance") && gcBean != null) {
					contentValue = ViewUtils.getCurrencyString(gcBean.getBalance());
				}
				else if (receiptTextBean.getType().equalsIgnoreCase("ReceiptHeader")) {
					// Header lines are split on "\n" and joined with the printer's line feed;
					// StringTokenizer drops empty tokens, so "A\n\nB" becomes A, line feed, B with
					// no blank line between.
					if (this.receiptHeader != null && this.receiptHeader.trim().length() > 0) {

						StringTokenizer st = new StringTokenizer(this.receiptHeader,"\n");
						
						StringBuffer noteData = new StringBuffer();
						
						int count = 0;
						while (st.hasMoreTokens()) {
							if (count>0) {
								noteData.append(this.printCommands.getLF());
							}
							
							noteData.append(st.nextToken());
							count++;
						}
						
						contentValue = noteData.toString();
					}
				}
				else if (receiptTextBean.getType().equalsIgnoreCase("GCNote")) {
					// The note is word-wrapped to the node's length and indentation, and the
					// wrapped lines are joined with printer line feeds. The result is later passed
					// to the node's alignment formatting like any other value.
					if (gcBean.getNote()!=null && gcBean.getNote().trim().length()>0) {
						ArrayList<String> wordWrapNoteList = PrinterUtils.getFormattedWordWrapString(gcBean.getNote(), receiptTextBean.getIntLength(), 
								receiptTextBean.getIntIndentation());
						
						StringBuffer noteData = new StringBuffer();
						
						int count = 0;
						for (String noteDataLine : wordWrapNoteList) {
							if (count>0) {
								noteData.append(this.printCommands.getLF());
							}
							
							noteData.append(noteDataLine);
							count++;
						}
						
						contentValue = noteData.toString();
					}
				}
				else if (receiptTextBean.getType().equalsIgnoreCase("GCEmailTo")) {
					if (gcBean.getEmailAddress()!=null && gcBean.getEmailAddress().trim().length()>0) {
						ArrayList<String> wordWrapNoteList = PrinterUtils.getFormattedWordWrapString(gcBean.getEmailAddress(), receiptTextBean.getIntLength(), 
								receiptTextBean.getIntIndentation());
						
						StringBuffer noteData = new StringBuffer();
						
						int count = 0;
						for (String noteDataLine : wordWrapNoteList) {
							if (count>0) {
								noteData.append(this.printCommands.getLF());
							}
							
							noteData.append(noteDataLine);
							count++;
						}
						
						contentValue = noteData.toString();
					}
				}
				else if (receiptTextBean.getType().equalsIgnoreCase("ReceiptFooter")) {
					if (this.receiptFooter != null && this.receiptFooter.trim().length() > 0) {
						
						StringTokenizer st = new StringTokenizer(this.receiptFooter,"\n");
						
						StringBuffer noteData = new StringBuffer();
						
						int count = 0;
						while (st.hasMoreTokens()) {
							if (count>0) {
								noteData.append(this.printCommands.getLF());
							}
							
							noteData.append(st.nextToken());
							count++;
						}
						
						contentValue = noteData.toString();
					}
				}
				else if (receiptTextBean.getType().equalsIgnoreCase("CCAcctNum") && ccSwipeBean != null) {
					// Only the last four digits come from the swipe bean; the rest of the number
					// is a fixed masked prefix.
					contentValue = new StringBuffer().append("xxxx xxxx xxxx ").append(ccSwipeBean.getCcLast4Digits()).toString();
				}
				else if (receiptTextBean.getType().equalsIgnoreCase("CCCardHolderName") && ccSwipeBean != null) {
					contentValue = ccSwipeBean.getCardHolderName();
				}
				else if (receiptTextBean.getType().equalsIgnoreCase("CCBrand") && ccSwipeBean != null) {
					contentValue = ccSwipeBean.getCardInfoString();
				}
				else if (receiptTextBean.getType().equalsIgnoreCase("CCPaymentDisclRT")) {
					if (receiptTextBean.getContent() != null && receiptTextBean.getContent().trim().length() > 0) {
						ArrayList<String> wordWrapNoteList = PrinterUtils.getFormattedWordWrapString(receiptTextBean.getContent(), receiptTextBean.getIntLength(), 
								receiptTextBean.getIntIndentation());
						
						StringBuffer noteData = new StringBuffer();
						
						int count = 0;
						for (String noteDataLine : wordWrapNoteList) {
							if (count>0) {
								noteData.append(this.printCommands.getLF());
							}
							
							noteData.append(noteDataLine);
							count++;
						}
						
						contentValue = noteData.toString();
					}
				}
				else if (receiptTextBean.getType().equalsIgnoreCase("CCPaymentAmt")){
					contentValue = ViewUtils.getCurrencyString(ccSwipeBean.getApprovedPaymentAmount());
				}
				else {
					contentValue = receiptTextBean.getContent();
				}
				
				// Exactly one color command is always sent, so a black node after a red one
				// switches the color back.
				if (receiptTextBean.isRedFont()) {
					printCommands.append(this.printCommands.getRedFontColor());
				}
				else {
					printCommands.append(this.printCommands.getBlackFontColor());
				}

				
				// Bold is rendered with the printer's double-strike command.
				if (receiptTextBean.isBold()) {
					printCommands.append(this.printCommands.getDoubleStrike());
				}
				
				
				if (receiptTextBean.isDoubleHeight()) {
					printCommands.append(this.printCommands.getDoubleFontHeight());
				}
				
				
				if (receiptTextBean.isDoubleWidth()) {
					printCommands.append(this.printCommands.getDoubleFontWidth());
				}
				
				
				if (receiptTextBean.isItalic()) {
					//Not Supported
				}
				
				
				if (receiptTextBean.isUnderLine()) {
					printCommands.append(this.printCommands.getUnderLine1Dot());
				}
				
				// These three types already hold embedded line feeds, so they are appended as they
				// are; padding them to a fixed width would misplace the breaks.
				if (receiptTextBean.getType().equalsIgnoreCase("CCPaymentDisclRT")
						|| receiptTextBean.getType().equalsIgnoreCase("ReceiptHeader") 
						|| receiptTextBean.getType().equalsIgnoreCase("ReceiptFooter")) {
					printCommands.append(contentValue);
				}
				else {
					// Left and right alignment pad to getIntLength through PrinterUtils (the extra
					// true argument selects right alignment), center uses getCenteredString; with
					// no alignment flag the value is appended unpadded.
					if (receiptTextBean.isLeftAlign()) {
						String formattedString = PrinterUtils.getFormattedString(contentValue, receiptTextBean.getIntLength());
						printCommands.append(formattedString);
					}
					else if (receiptTextBean.isRightAlign()) {
						String formattedString = PrinterUtils.getFormattedString(contentValue, receiptTextBean.getIntLength(),true);
						printCommands.append(formattedString);
					}
					else if (receiptTextBean.isCenterAlign()) {
						String formattedString = PrinterUtils.getCenteredString(contentValue, receiptTextBean.getIntLength());
						printCommands.append(formattedString);
					}
					else {
						printCommands.append(contentValue);
					}
				}
			}
		}
		
		// Resets styling after the whole line so the bold, size and underline commands set per
		// node end here.
		printCommands.append(this.printCommands.getDefaults());
		
		return printCommands.toString();
	}
	
	/**
	 * Splits a card number into dash-separated groups of four, with any leftover characters as a
	 * final group. Example: an 18-character number gives four groups, and innerLoops=4,
	 * remainder=2 gives "1234-5678-9012-3456-78". A null or empty input returns "", and fewer than
	 * four characters come back unchanged.
	 */
	private String getBlockedCardNumber(String giftCardNumber) {
		StringBuffer buffer = new StringBuffer();
		
		if (giftCardNumber != null) {
			// Number of complete four-character groups; the remainder is the short tail group.
			int innerLoops = giftCardNumber.length() / 4; 
			int startPosRemainder = giftCardNumber.length() % 4; 
			
			// The first five groups are written out one by one; the loop below continues from
			// position 20 for longer numbers.
			if (innerLoops>=1) {
				buffer.append(giftCardNumber.substring(0,0 + 4));
				buffer.append("-");
			}
			
			if (innerLoops>=2) {
				buffer.append(giftCardNumber.substring(4,4 + 4));
				buffer.append("-");
			}
			
			if (innerLoops>=3) {
				buffer.append(giftCardNumber.substring(8,8 + 4));
				buffer.append("-");
			}
			
			if (innerLoops>=4) {
				buffer.append(giftCardNumber.substring(12,12 + 4));
				buffer.append("-");
			}
			
			if (innerLoops>=5) {
				buffer.append(giftCardNumber.substring(16,16 + 4));
				buffer.append("-");
			}
			
			// pos + 4 <= length ensures only complete groups are taken here; a 24-character number
			// adds one more group at positions 20 to 23.
			for (int pos = 20; pos + 4 <= giftCardNumber.length(); pos += 4) {
				buffer.append(giftCardNumber.substring(pos,pos + 4));
				buffer.append("-");
			}
			
			
			// The leftover characters are appended without a trailing dash.
			if (startPosRemainder>0) {
				buffer.append(giftCardNumber.substring(giftCardNumber.length() - startPosRemainder));
			}
			
			// When the length is a multiple of four, the last group leaves a trailing dash, which
			// is removed here; 16 characters give "1234-5678-9012-3456".
			if (buffer.length() > 0 && buffer.charAt(buffer.length() - 1) == '-') {
				buffer.deleteCharAt(buffer.length() - 1);
			}
		}
		
		return buffer.toString();
	}
}
