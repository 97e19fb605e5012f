/*
 * Static helpers that turn text into fixed-width receipt columns. They pad or truncate, center,
 * and word-wrap with indentation, and also format dates, phone numbers and two-decimal amounts.
 * getPrinter maps a numeric printer type to a PrintFunctionsInterface. The formatters and the
 * printer objects are created once in the static initializer and shared by all callers.
 * SimpleDateFormat and DecimalFormat keep internal state, so getFormattedDate and
 * getFormattedString2Digits should not run on several threads at once.
 */
package com.calnono.pos.cloud.print;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.StringTokenizer;

public class PrinterUtils {
	
	private final static SimpleDateFormat simpleDateFormat;
	private final static DecimalFormat twoDForm;
	
	private static PrintFunctionsInterface EPSON_BLACKRED;
	private static PrintFunctionsInterface EPSON_TM;
	private static PrintFunctionsInterface STAR_PRINTER;
	
	static {
		// Two-digit month, day and year, then 12-hour time with an AM/PM marker.
		simpleDateFormat = new SimpleDateFormat("MM/dd/yy hh:mm aaa");
		// Fixing the fraction digits at two forces exactly two decimals, e.g. 5 gives "5.00".
		// Because of "#", values below one print with no leading zero: 0.5 gives ".50".
		twoDForm = new DecimalFormat("#.##");
		twoDForm.setMinimumFractionDigits(2);
		twoDForm.setMaximumFractionDigits(2);
		// Each printer family has one shared instance, and getPrinter hands out these same
		// objects.
		EPSON_BLACKRED = new ESCPOSPrintFunctions_BlackRed();
		EPSON_TM = new ESCPOSPrintFunctions();
		STAR_PRINTER = new StarSP700PrintFunctions();
	}
	
	
	public static String getFormattedString(String text, int maxLengthOfString) {
		
		return getFormattedString(text, " ", maxLengthOfString, false); //left align
	}

	public static String getFormattedString(String text, int maxLengthOfString, boolean rightAlign) {
		
		return getFormattedString(text, " ", maxLengthOfString, rightAlign);
	}
	
	
	/**
	 * Type 1 maps to the black/red Epson functions, 2 to Epson TM and 3 to Star; any other value
	 * falls back to Epson TM, so the result is never null.
	 */
	public static PrintFunctionsInterface getPrinter(int printerType) {
		PrintFunctionsInterface printer = null;
		if( printerType == 1 ) {
			printer = EPSON_BLACKRED;
		} 
		else if( printerType == 2 ) {
			printer = EPSON_TM;
		}
		else if( printerType == 3 ) {
			printer = STAR_PRINTER;
		}
		else {
			printer = EPSON_TM;
		}
		return printer;
	}

	public static ArrayList<String> getFormattedWordWrapString(String sentence, int maxLengthOfString, int spaces) {
		return PrinterUtils.getFormattedWordWrapString(sentence, maxLengthOfString, spaces, false);
	}

	/**
	 * Splits text into lines of at most maxLengthOfString characters. Each line starts with a
	 * prefix of the given number of spaces, and lines break only at \n and spaces. A null sentence
	 * returns an empty list.
	 */
	public static ArrayList<String> getFormattedWordWrapString(String sentence, int maxLengthOfString, int spaces, boolean trimFirstLineOfSpaces) {
		StringBuffer sb;
		
		ArrayList<String> lineList = new ArrayList<String>();
		sb = new StringBuffer();
		
		//indentation prefix
		if( spaces > 0 )
			for(int x=0; x < spaces; x++)
				sb.append(" ");
		
		if(sentence != null) {
			
			// With max 20 and 2 spaces, "Thank you" becomes the single line "  Thank you". This
			// check comes before the split on \n, so a short sentence stays one element even if it
			// contains a newline.
			if( sentence.length()+spaces <= maxLengthOfString) {
				//put all the text on one line
				sb.append(sentence);
				lineList.add(sb.toString());
				
			} else {
				
				// Each \n segment is wrapped on its own; empty segments are skipped by the
				// tokenizer.
				StringTokenizer st = new StringTokenizer(sentence, "\n");
				
				while(st.hasMoreTokens()) {
					String line = st.nextToken();

					//put all the text on one line
					if( line.length() + spaces <= maxLengthOfString) {
						lineList.add(sb.toString() + line);

					} else {

						int limit = maxLengthOfString;

						StringTokenizer st1 = new StringTokenizer(line, " ");
						
						StringBuffer currentLine = new StringBuffer();
						// The running length counts the indentation, each word, and one for each
						// separating space.
						int currentLineLength = spaces;

						while( st1.hasMoreTokens() ) {
							
							String word = st1.nextToken();
							currentLineLength += word.length();
							
							// When the next word would overflow, the pending line is flushed
							// without the trailing space added after its last word. With max 10
							// and no indent, "aaa bbb ccc" becomes "aaa bbb" and "ccc".
							if( currentLineLength > limit && word.length() <= limit) {
								
								String sb2 = currentLine.toString();
								int firstSpace = sb2.lastIndexOf(" ");

								if( firstSpace >= 0 ) {
									//the last line fits within the limit
									lineList.add(sb2.substring(0, firstSpace));
								} else {
									//No spaces found in last line, just use last line
									lineList.add(sb2);
								}
								
								currentLine = new StringBuffer();
								currentLineLength = word.length()+spaces;
							}

							// A word longer than the limit gets its own line, keeping only its
							// first limit-spaces characters; the rest of the word is dropped. With
							// limit 5 and no indent, "abcdefgh" becomes "abcde".
							if( word.length() > limit ) {
								//word is longer than the length, split word
								if( currentLine.length() > 0 ) {
									String sb2 = currentLine.toString();
									lineList.add(sb2.substring(0, sb2.length()-1));
									currentLine = new StringBuffer();
								}
								lineList.add(sb.toString() + word.substring(0, limit-spaces));
								currentLineLength = 0;
								continue;
							}
							
							// The indentation is added only at the start of each new line.
							if( currentLine.length() == 0 ) {
								currentLine.append(sb.toString());
							}
							
							currentLine.append(word);

							if(st1.hasMoreTokens()) {
								currentLine.append(" ");
								currentLineLength+=1;
							} else {
								lineList.add(currentLine.toString());
							}
						}
					}//else
				}//while more tokens
			}
		}
		
		// Only the first line loses its indentation, and only if it is at least that long.
		if( trimFirstLineOfSpaces ) {
			if( lineList.size() > 0 ) {
				String first = lineList.get(0);
				
				if( first.length() >= spaces ) {
					lineList.set(0, first.substring(spaces));
				}
			}
		}
		return lineList;
	}
	
	/**
	 * Trims whitespace, strips the leading run of trimValue, then trims again: ("  00120 ", '0')
	 * gives "120". Null is returned unchanged.
	 */
	public static String trimFront(String toTrim, char trimValue) {
		
		if( toTrim == null )
			return toTrim;
		
		toTrim = toTrim.trim();
		int x=0;
		
		for(x=0; x < toTrim.length() && toTrim.charAt(x) == trimValue; x++);
		
		String trimmedValue = toTrim.substring(x).trim();
		return trimmedValue;
	}	
	
	
	public static ArrayList<String> getFormattedWordWrapString(String sentence, int maxLengthOfString) {
		return getFormattedWordWrapString(sentence, maxLengthOfString, 0);
	}


	/**
	 * Pads on the left only, with floor((max - length) / 2) spaces: "AB" in 7 gives "  AB". Text
	 * at least max long is cut to its first max characters, and null gives "".
	 */
	public static String getCenteredString(String text, int maxLengthOfString) {
		
		int startSpaces = 0;
		String centeredText = null;
		
		if( text == null )
			return "";
		
		if( maxLengthOfString > text.length() ) {
			
			startSpaces = (maxLengthOfString - text.length()) / 2;
			StringBuffer sb = new StringBuffer();
			
			//center
			for( int x = 0; x < startSpaces; x++ )
				sb.append(" ");
			
			sb.append(text);
			centeredText = sb.toString();
		} else {
			centeredText = text.substring(0, maxLengthOfString);
		}
		
		return centeredText;
	}

	/**
	 * Shorter text gets fillString appended max - length times, on the left for right alignment
	 * and on the right otherwise: ("42", "*", 5, true) gives "***42". Text at least max long is
	 * cut to its first max characters in both alignments. A fill string longer than one character
	 * makes the result longer than max.
	 */
	public static String getFormattedString(String text, String fillString, int maxLengthOfString, boolean rightAlign) {

		StringBuffer sb;

		if( text == null ) {
			return "";
		}

		int currentStringLength = text.length();
		sb = new StringBuffer();
		
		if(currentStringLength >= maxLengthOfString) {
            if( rightAlign ) {
            	sb.append(text.substring(0, maxLengthOfString));
            }
            else {
				sb.append(text.substring(0, maxLengthOfString));
            }
		} else if( currentStringLength < maxLengthOfString ){

			int diff = maxLengthOfString - currentStringLength;
			
			if( rightAlign ) {
				for( int x= 1 ; x < diff; x++) {
					sb.append(fillString);
				}
				sb.append(fillString);
				sb.append(text);
			} else {
				sb.append(text);
				for( int x= 1 ; x < diff; x++) {
					sb.append(fillString);
				}
				sb.append(fillString);
			}
			
		} else {
			return "";
		}
		
		return sb.toString();
	}

	
	/**
	 * A null date gives an empty string instead of a formatted value.
	 */
	public static String getFormattedDate(final Date date) {
		
		if( date == null ) {
			return "";
		}
	    return simpleDateFormat.format(date);
	}
	
	/**
	 * Ten characters become 3-3-4 groups ("1234567890" gives "123-456-7890") and eleven become
	 * 1-3-3-4. Longer numbers put their first length-10 digits in the leading group. Input that is
	 * not all digits does not match and is returned as is, shorter inputs are returned unchanged,
	 * and null or blank input gives "".
	 */
	public static String formatTelephoneNumber(String telNum) {

		if( telNum == null )
			return "";
		
		if( telNum != null && telNum.trim().length() > 0 ) {

			int length = telNum.length(); 
			
			if( length == 10 ) {
				telNum = telNum.replaceAll("(\\d{3})(\\d{3})(\\d{4})","$1-$2-$3");
			} 
			else if( length == 11 ) {
				telNum = telNum.replaceAll("(\\d{1})(\\d{3})(\\d{3})(\\d{4})", "$1-$2-$3-$4");
			}
			else if( length > 11 ) {
				
				int pattern = length - 10; 
				String largerPhoneNumber = telNum.replaceAll("(\\d{"+(pattern)+"})(\\d{3})(\\d{3})(\\d{4})","$1-$2-$3-$4");
				telNum = largerPhoneNumber;
			}
			
			return telNum;
		}
		else {
			return "";
		}
	}

	/**
	 * Uses the shared formatter, so the result always has exactly two decimal places.
	 */
	public static String getFormattedString2Digits(double doubleValue) {
		return twoDForm.format(doubleValue);
	}
	
	
}
