/*
 * Builds the printer command string for a declined card payment receipt. getPrinterData loads the
 * receipt layout for printerXMLResID, writes the init, defaults and logo sequences once, then
 * walks the layout nodes once per configured copy. Each line node gets colour, reverse and
 * alignment commands, then its field text from getReceiptText. Each cut node gets a partial cut.
 * getReceiptText fills each field by its type: card data from the ECMCreditCardResponse, the
 * server name from the order header, and header and footer text given earlier through
 * setReceiptHeaderFooter. Every control sequence comes from the PrintFunctionsInterface passed in,
 * so the bytes produced depend wholly on that implementation.
 */
package com.calnono.pos.cloud.print;

import android.app.Activity;

import com.calnono.pos.cloud.config.printers.CutPaperXmlNodeBean;
import com.calnono.pos.cloud.config.printers.PrinterReceiptNodeInterface;
import com.calnono.pos.cloud.config.printers.PrinterReceiptXMLReader;
import com.calnono.pos.cloud.config.printers.ReceiptLineXmlNodeBean;
import com.calnono.pos.cloud.config.printers.ReceiptTextXmlNodeBean;
import com.calnono.pos.cloud.payment.ECMCreditCardResponse;
import com.calnono.pos.cloud.services.CloudCartOrderHeaderWSBean;
import com.calnono.pos.cloud.utils.ViewUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.StringTokenizer;

public class PrintDocCCDecline {

	/**
	 * Supplies every control sequence written by both methods, so it must be non-null before
	 * getPrinterData runs.
	 */
	private PrintFunctionsInterface printCommands = null;
	/**
	 * Used twice: to get the reader instance and to look up the root node that holds the copy
	 * count.
	 */
	private int printerXMLResID;
	/**
	 * Source of the decline reason, last four digits, holder name, brand and amount fields. Only
	 * some field types check it for null first.
	 */
	private ECMCreditCardResponse eccBean;
	/**
	 * Read only for the ReceiptServerName field, so it must be non-null whenever the layout
	 * contains that field.
	 */
	private CloudCartOrderHeaderWSBean headerWSBean;
    
    public PrintDocCCDecline( PrintFunctionsInterface printCommands, int printerXMLResID, ECMCreditCardResponse eccBean, CloudCartOrderHeaderWSBean headerWSBean ) {
    	this.printCommands = printCommands;
    	this.printerXMLResID = printerXMLResID;
    	this.eccBean = eccBean;
    	this.headerWSBean = headerWSBean;
    }

    
    /**
     * Both stay null until setReceiptHeaderFooter is called. A null, empty or all-blank value
     * makes its field print as an empty string.
     */
    private String receiptHeader = null;
	private String receiptFooter = null;
    
	public void setReceiptHeaderFooter( String header, String footer ) {
		this.receiptHeader = header;
		this.receiptFooter = footer;
	}
    
    public String getPrinterData ( Activity act ) {
    	
    	// Delegates to the two-argument form with emailReceipt set to false.
    	return getPrinterData(act, false);
    }
    
    public String getPrinterData ( Activity act, boolean emailReceipt  ) {
    	
    	PrinterReceiptXMLReader printReader = PrinterReceiptXMLReader.getInstance(act, printerXMLResID);
    	// The copy count comes from the layout root node. Zero or a negative value skips the loop,
    	// so only the init, defaults and logo sequences are returned.
    	int copies = printReader.getRootNode(printerXMLResID).getCopies();
    	
        StringBuffer xmlContent = new StringBuffer();
        
        xmlContent.append(printCommands.getInitPrinter());
        xmlContent.append(printCommands.getDefaults());
        
        // The logo is written once before the copy loop, so only the first copy starts with it.
        xmlContent.append(printCommands.getLOGO());
        
		// With copies = 2 the whole node list is written twice in a row. The copies are separated
		// only by whatever cut nodes the layout itself contains.
		for ( int i = 0; i < copies; i++ ) {

			xmlContent.append(printCommands.getCAlign());
			// The node list is fetched again for each copy. A null list writes nothing for that
			// copy except the centre command above.
			ArrayList<PrinterReceiptNodeInterface> lines = printReader.getXMLObjects();

			if ( lines != null ) {

				for ( PrinterReceiptNodeInterface nodeBean : lines ) {

					if ( nodeBean instanceof ReceiptLineXmlNodeBean ) {

						ReceiptLineXmlNodeBean lineBean = (ReceiptLineXmlNodeBean) nodeBean;
						
						// Colour and reverse are always sent for each line, on or off. Alignment
						// is sent only when one of its three flags is set.
						if ( lineBean.isRedFont() ) {
							xmlContent.append( printCommands.getRedFontColor() );
						} else {
							xmlContent.append( printCommands.getBlackFontColor() );
						}

						if ( lineBean.isWhiteBlackReverseOn() ) {
							xmlContent.append( printCommands.getWhiteBlackReverseOn() );
						} else {
							xmlContent.append( printCommands.getWhiteBlackReverseOff() );
						}

						if ( lineBean.isAlignCenter() ) {
							xmlContent.append( printCommands.getCAlign() );
						} else if ( lineBean.isAlignLeft() ) {
							xmlContent.append( printCommands.getLAlign() );
						} else if ( lineBean.isAlignRight() ) {
							xmlContent.append( printCommands.getRAlign() );
						}
						
						// The line's fields are followed by a line feed and then the defaults
						// sequence before the next node is handled.
						xmlContent.append( getReceiptText( lineBean.getChildren() ) );
						xmlContent.append( printCommands.getLF() );
						xmlContent.append( printCommands.getDefaults() );
						
					} else if ( nodeBean instanceof CutPaperXmlNodeBean ) {
						
						// Node types other than line and cut are ignored.
						xmlContent.append( printCommands.getPartialCut() );	
					}
				}
			}
		}
		
    	return xmlContent.toString();
    }
    
    
	// ----------------- Helper Functions ---------------------------------------------------
    
    private String getReceiptText( ArrayList<ReceiptTextXmlNodeBean> printText ) 
    {
    	String text = null;
    	StringBuffer content = new StringBuffer();
    	   	
    	if( printText != null ) {
    		for( ReceiptTextXmlNodeBean lineText : printText ) {
    			// Types match case-insensitively. getType must not return null, or
    			// equalsIgnoreCase throws a NullPointerException.
    			if ( lineText.getType().equalsIgnoreCase("String") ) {
    				text = lineText.getContent();
    			} else if ( lineText.getType().equalsIgnoreCase("ReceiptHeader") ) {
    			    // The header is split on newlines and rejoined with the printer's line feed.
    			    // StringTokenizer skips empty tokens, so "A\n\nB" gives A, LF, B, and blank
    			    // header lines disappear.
    			    if( this.receiptHeader != null && this.receiptHeader.trim().length() > 0 ) {
        			    StringTokenizer headerFooterST = new StringTokenizer(this.receiptHeader, "\n");
        			    StringBuffer headerFooterBuffer = new StringBuffer();
        			    int cnt = 0;
        			    while(headerFooterST.hasMoreTokens())
        			    {
        			    	if( cnt > 0 ) {
        			    		headerFooterBuffer.append(printCommands.getLF());
        			    	}
        			    	headerFooterBuffer.append(headerFooterST.nextToken());
        			    	cnt++;
        			    }
        			    text = headerFooterBuffer.toString();
    			    } else {
    			    	text = "";
    			    }
    			} else if ( lineText.getType().equalsIgnoreCase("ReceiptFooter") ) {
    			    // The footer uses the same newline split and line-feed join as the header.
    			    if( this.receiptFooter != null && this.receiptFooter.trim().length() > 0 ) {
        			    StringTokenizer headerFooterST = new StringTokenizer(this.receiptFooter, "\n");
        			    StringBuffer headerFooterBuffer = new StringBuffer();
        			    int cnt = 0;
        			    while(headerFooterST.hasMoreTokens())
        			    {
        			    	if( cnt > 0 ) {
        			    		headerFooterBuffer.append(printCommands.getLF());
        			    	}
        			    	headerFooterBuffer.append(headerFooterST.nextToken());
        			    	cnt++;
        			    }
        			    text = headerFooterBuffer.toString();
    			    } else {
    			    	text = "";
    			    }
    			} else if ( lineText.getType().equalsIgnoreCase("CCDeclineReason") ) {
    				
        		    // The reason is word wrapped to the field's length and indentation, and the
        		    // wrapped lines are joined with line feeds. This branch reads eccBean without
        		    // a null check.
        		    if( this.eccBean.getReturnMessage() != null && this.eccBean.getReturnMessage().trim().length() > 0 ) {
        		        ArrayList<String> strAL = PrinterUtils.getFormattedWordWrapString(this.eccBean.getReturnMessage(), lineText.getIntLength(), lineText.getIntIndentation() );
        		        StringBuffer strBuf = new StringBuffer();
        		        int cnt = 0;
        		        Iterator<String> iter = strAL.iterator();
        		        while(iter.hasNext())
        		        {
        		            String nextStr = iter.next();
        		            if( cnt > 0 ) {
        		                strBuf.append(printCommands.getLF());
        		            }
        		            strBuf.append(nextStr);
        		            cnt++;
        		        }
        		        text = strBuf.toString();
        		    } else {
        		    	text = "";
        		    }
    			} else if ( lineText.getType().equalsIgnoreCase("CCDeclineDate") ) {
    			    // This prints the time of printing, not a time taken from the response. The
    			    // layout content is used only when eccBean is null.
    			    if( this.eccBean != null ) {
        			    text = ViewUtils.getFormattedDate(new Date(System.currentTimeMillis()));
    			    } else {
    			        text = lineText.getContent();
    			    }

    			} else if ( lineText.getType().equalsIgnoreCase("ReceiptServerName") ) {
				    text = headerWSBean.getReceiptServerName();    			    

    			} else if ( lineText.getType().equalsIgnoreCase("CCAcctNum") ) {
    			    
    			    if( this.eccBean != null ) {
        			    StringBuffer acctNumSB = new StringBuffer();
        			    
        			    // All but the last four digits are masked. With last four digits 1234 the
        			    // text is "xxxx xxxx xxxx 1234".
        			    acctNumSB.append("xxxx").append(" ").append("xxxx").append(" ").append("xxxx").append(" ");
        			    acctNumSB.append(this.eccBean.getLast4Digits());
        			    
        			    text = acctNumSB.toString();
    			    } else {
    			        text = lineText.getContent();
    			    }
    			    
    			} else if ( lineText.getType().equalsIgnoreCase("CCCardHolderName") ) {
    			    if( this.eccBean != null ) {
    			        text = this.eccBean.getCardHolderName();
    			    } else {
    			        text = lineText.getContent();
    			    }
    			} else if ( lineText.getType().equalsIgnoreCase("CCBrand") ) {
    			    if( this.eccBean != null ) {
    			        text = this.eccBean.getCardDescription();
    			    } else {
    			        text = lineText.getContent();
    			    }
    			} else if ( lineText.getType().equalsIgnoreCase("CCPaymentAmt") ) {
    				// This branch needs a non-null eccBean. The amount is formatted by
    				// ViewUtils.getCurrencyString.
    				text = ViewUtils.getCurrencyString(this.eccBean.getPurchaseAmount());
    			    
    		    } else {
    				// Any type not matched above, including CCPaymentDisclRT, prints its layout
    				// content as it is.
    				text = lineText.getContent();
    			}
    			
    			// Null becomes an empty string, so the padding helpers below always receive a
    			// string.
    			if( text == null || text.length() == 0 ) {
    			    text = "";
    			}

    			// Colour is sent for every field. Bold, size and underline are only switched on
    			// here. Defaults are appended only after all fields, so a style switched on for
    			// one field stays on for the later fields of the same line.
    			if ( lineText.isRedFont() ) {
    				content.append( printCommands.getRedFontColor() );
    			} else {
    				content.append( printCommands.getBlackFontColor() );
    			}
    			
    			if ( lineText.isBold() ) {
    				content.append( printCommands.getDoubleStrike() );
    			}

    			if ( lineText.isDoubleHeight() ) {
    				content.append( printCommands.getDoubleFontHeight() );
    			}

    			if ( lineText.isDoubleWidth() ) {
    				content.append( printCommands.getDoubleFontWidth() );
    			}

    			if ( lineText.isItalic() ) {
    				
    			}

    			if ( lineText.isUnderLine() ) {
    				content.append( printCommands.getUnderLine1Dot() );
    			}
    			
    			// Multi-line texts are appended as they are, without column formatting
    			if( lineText.getType().equalsIgnoreCase("CCPaymentDisclRT") ||
                    lineText.getType().equalsIgnoreCase("ReceiptHeader") ||
                    lineText.getType().equalsIgnoreCase("ReceiptFooter") ||
                    lineText.getType().equalsIgnoreCase("CCDeclineReason") ) {
    			    
                    content.append(text);
    			    
    			} else {
    			    		    			    
    				// Fixed-width fields are fitted to getIntLength columns by PrinterUtils, left,
    				// right or centred. With no alignment flag the text is appended unpadded.
    				if ( lineText.isLeftAlign() ) {
                        content.append(PrinterUtils.getFormattedString(text, lineText.getIntLength()));
    				} else if ( lineText.isRightAlign() ) {
                        content.append(PrinterUtils.getFormattedString(text, lineText.getIntLength(), true));
    				} else if ( lineText.isCenterAlign() ) {
                        content.append(PrinterUtils.getCenteredString(text, lineText.getIntLength()));
    				} else {
                        content.append(text);
    				}
    				
    			}

    		}

    	}

    	// This is appended once after all fields, and still runs when printText is null.
    	content.append( printCommands.getDefaults() );
    	
    	return content.toString();
    }
   
    // Splits the card number into dash-separated blocks of four digits
    private String getBlockedCardNumber( String cardNum ) {
    	
    	StringBuffer data = new StringBuffer();
    	
    	// A null cardNum returns an empty string. For 16 digits "1234567812345678" the result is
    	// "1234-5678-1234-5678-", because each of the first four blocks is followed by a dash. For
    	// 18 digits the last two digits follow that trailing dash.
    	if ( cardNum != null ) {
    		
    		int fours = cardNum.length()/4;
    		int remainder = cardNum.length()%4;
    		
    		if ( fours >= 1 ) {
    			data.append( cardNum.substring(0,4) ).append("-");
    		}

    		if ( fours >= 2 ) {
    			data.append( cardNum.substring(4,8) ).append("-");
    		}

    		if ( fours >= 3 ) {
    			data.append( cardNum.substring(8,12) ).append("-");
    		}

    		if ( fours >= 4 ) {
    			data.append( cardNum.substring(12,16) ).append("-");
    		}

    		if ( fours >= 5 ) {
    			data.append( cardNum.substring(16,20) );
    		}
    		
    		if ( remainder > 0 ) {
    			data.append( cardNum.substring( cardNum.length() - remainder ) );
    		}
    	}
    	
    	return data.toString();
    }
    

}
