/*
 * Static formatting helpers for the point-of-sale screens and receipts: money, fixed-decimal
 * numbers, dates and times, phone numbers, names, small HTML snippets and word-wrapped text lines.
 * One formatter per pattern is created as a static field and configured once in the static
 * initializer, so every caller shares those instances and their default-locale settings. Several
 * numeric helpers round by formatting to text and parsing it back. Many helpers turn null or blank
 * input into "", null or 0, and parse failures are often logged and replaced by such a default
 * instead of being thrown.
 */
package com.calnono.pos.cloud.utils;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.calnono.pos.cloud.services.VectorInt64;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.StringTokenizer;

public class ViewUtils
{
	/**
	 * Twelve-hour clock with an am/pm marker; mmddyyyyhhaaa below uses the same pattern, so text
	 * from either parses with the other.
	 */
	private static final SimpleDateFormat simpleDateFormat =
			new SimpleDateFormat("MM/dd/yy hh:mm aaa");

	
	private static final SimpleDateFormat mmddyyhhmmssaaa =
		new SimpleDateFormat("MM/dd/yy hh:mm:ss aaa");
	
	private static final SimpleDateFormat mmddyyyyhhaaa =
		new SimpleDateFormat("MM/dd/yy hh:mm aaa");
	
	private static final SimpleDateFormat hhmmssaa =
		new SimpleDateFormat("hh:mm:ss aaa");
	
	private static final SimpleDateFormat mmddhhmmaaaFormat =
		new SimpleDateFormat("MM/dd hh:mm aaa");
	
	private static final SimpleDateFormat hhmmaaaDateFormat =
			new SimpleDateFormat("hh:mm aaa");
	
	private static final SimpleDateFormat mmddyyhhmmDateFormat =
			new SimpleDateFormat("MM/dd/yy hh:mm");
	
	/**
	 * The pattern has a four-digit year even though the field name suggests two.
	 */
	private static final SimpleDateFormat mmddyyDateFormat =
			new SimpleDateFormat("MM/dd/yyyy");
	
	/**
	 * Full month name, two-digit day and four-digit year.
	 */
	private static final SimpleDateFormat mmmmddyyyyDateFormat =
			new SimpleDateFormat("MMMM dd, yyyy");
	
	/**
	 * Weekday abbreviation, date and twelve-hour time; the pattern has no seconds field.
	 */
	private static final SimpleDateFormat eeemmddyyhhmmssaaDateFormat =
		    new SimpleDateFormat("EEE MM/dd/yy hh:mm aaa");
	
	private static final SimpleDateFormat eeemmddyyDateFormat =
		    new SimpleDateFormat("EEE MM/dd/yy");
	
	
	/**
	 * Default-locale number formatters; the static block fixes their fraction digits to exactly 1,
	 * 2 and 4 and turns off grouping.
	 */
	private static final NumberFormat NUMFORMAT_1DIGIT = NumberFormat.getNumberInstance();
	
	private static final NumberFormat NUMFORMAT_2DIGITS = NumberFormat.getNumberInstance();
	private static final NumberFormat NUMFORMAT_4DIGITS = NumberFormat.getNumberInstance();
	
	/**
	 * A percent instance multiplies by 100, so with two fixed digits 0.0825 becomes "8.25%".
	 */
	private static final NumberFormat PERCENT_FORMATTER = NumberFormat.getPercentInstance();
	/**
	 * Built once at class load from the default locale's currency, so a later locale change does
	 * not affect it.
	 */
	private static final String zeroCurrency = NumberFormat.getCurrencyInstance().format(0);
	
	/**
	 * Currency formatter shared by getCurrencyString and getDoubleFromCurrencyString; the static
	 * block limits it to two fraction digits with HALF_UP rounding.
	 */
	private static NumberFormat numFormat = NumberFormat.getCurrencyInstance();
    
    /**
     * Despite the "#.##" pattern, the static block forces exactly two fraction digits, HALF_UP
     * rounding and no grouping: 2.125 gives "2.13" and 1234.5 gives "1234.50".
     */
    private static final DecimalFormat twoDForm = new DecimalFormat("#.##");
    

	static {
		
		twoDForm.setRoundingMode(RoundingMode.HALF_UP);
		twoDForm.setMinimumFractionDigits(2);
		twoDForm.setMaximumFractionDigits(2);
		// Grouping stays off because roundTwoDecimals and getFormattedNumber2Digits feed this
		// output to Double.valueOf, which cannot read grouping separators.
		twoDForm.setGroupingUsed(false);

		numFormat.setRoundingMode(RoundingMode.HALF_UP);
		numFormat.setMaximumFractionDigits(2);
		NUMFORMAT_1DIGIT.setMaximumFractionDigits(1);
		NUMFORMAT_1DIGIT.setMinimumFractionDigits(1);
		NUMFORMAT_1DIGIT.setGroupingUsed(false);

		NUMFORMAT_2DIGITS.setMaximumFractionDigits(2);
		NUMFORMAT_2DIGITS.setMinimumFractionDigits(2);
		NUMFORMAT_2DIGITS.setGroupingUsed(false);

		NUMFORMAT_4DIGITS.setMaximumFractionDigits(4);
		NUMFORMAT_4DIGITS.setMinimumFractionDigits(4);
		NUMFORMAT_4DIGITS.setGroupingUsed(false);

		PERCENT_FORMATTER.setMaximumFractionDigits(2);
		PERCENT_FORMATTER.setMinimumFractionDigits(2);		

	}

	
	/**
	 * Uses the 9.3px default font size through the two-argument getHtmlAlignedText.
	 */
	public static String getHtmlCenteredText(String pText)
	{
		return getHtmlAlignedText(pText, "center");
	}

	
	public static String getHtmlCenteredText(String pText, String pFontSize)
	{
		return getHtmlAlignedText(pText, "center", pFontSize);
	}
	
	
	/**
	 * Shows a long toast, then cancels it after hideTimeMillis so it can disappear sooner than
	 * LENGTH_LONG; a delay longer than that has no visible effect. new Handler() binds to the
	 * calling thread's Looper, so this must run on a thread that has one (normally the UI thread);
	 * otherwise the exception is caught and logged.
	 */
	public static void displayLongToast(Activity pActivity, String pMessage, long hideTimeMillis)
	{
		int duration = Toast.LENGTH_LONG;

		try
		{
			Toast toast = Toast.makeText(pActivity.getBaseContext(), pMessage, duration);
			
			toast.show();
			
			Handler handler = new Handler();
			handler.postDelayed(new Runnable()
			{
				@Override
				public void run()
				{
					toast.cancel(); 
				}
			}, hideTimeMillis);
		}
		catch (Exception e)
		{			
			Log.e("Error", e.getMessage());
		}
	}
	
	
	/**
	 * Wraps the text in a one-cell HTML table; a null text becomes empty, while alignment and font
	 * size are inserted verbatim without escaping. For ("Total", "right", "12px") the cell reads
	 * align='right' and ends its style with " font-size:12px".
	 */
	public static String getHtmlAlignedText(String pText, String pAlignmentSpec, String pFontSize)
	{
		String text = (pText != null) ? pText : "";

		StringBuffer buf = new StringBuffer();
		buf.append("<html><table><tr><td align='");
		buf.append(pAlignmentSpec);		
		buf.append("' style='font-family:Geneva, Arial, Helvetica, sans-serif;");
		buf.append(" font-size:");
		buf.append(pFontSize);
		buf.append("'>");
		buf.append(text);
		buf.append("</td></tr></table></html>");
		return buf.toString();
	}
	
	
	/**
	 * The splitter is added before state and before zip only when each is non-blank, so a missing
	 * city leaves a leading splitter: (null, "ST", "12345", ", ") gives ", ST, 12345". All parts
	 * are trimmed and null splitter parts are skipped.
	 */
	public static String getCityStateZipFormattedString(String pCity, String pState, String pZip, String pSplitter)
	{
		StringBuffer buf = new StringBuffer();

		if ((pCity != null) && (pCity.trim().length() > 0))
			buf.append(pCity.trim());	

		if ((pState != null) && (pState.trim().length() > 0))
		{
			buf.append(pSplitter);
			buf.append(pState.trim());	
		}

		if ((pZip != null) && (pZip.trim().length() > 0))
		{
			buf.append(pSplitter);
			buf.append(pZip.trim());	
		}

		return buf.toString();
	}
	
	
	public static String getHtmlAlignedText(String pText, String pAlignmentSpec)
	{
		return getHtmlAlignedText(pText, pAlignmentSpec, "9.3px");
	}
	
	
	/**
	 * Null gives ""; strings within pMaxLength come back unchanged. With the ellipsis the result
	 * still totals pMaxLength characters, because pMaxLength - 3 characters are kept before "...":
	 * ("Cheeseburger", 8, true) gives "Chees...". The ellipsis case needs pMaxLength of at least
	 * 3.
	 */
	public static String getTrimmedString(String pString, int pMaxLength, boolean pAddEllipse)
	{
		String trimmed = "";
		if (pString != null)
		{
			if (pString.length() <= pMaxLength)
				trimmed = pString;
			else
			{
				if (pAddEllipse)
				{
					StringBuffer buf = new StringBuffer();
					buf.append(pString.substring(0, pMaxLength - 3));
					buf.append("...");

					trimmed = buf.toString();
				}
				else
					trimmed = pString.substring(0, pMaxLength);
			}
		}

		return trimmed;
	}
	
	
	/**
	 * Same cut as getTrimmedString without the ellipsis, except that null stays null instead of
	 * becoming "".
	 */
	public static String getStringEnforcedLength(String pString, int pMaxLength)
	{
		String trimmed = null;
		if (pString != null)
		{
			if (pString.length() <= pMaxLength)
				trimmed = pString;
			else
				trimmed = pString.substring(0, pMaxLength);
		}

		return trimmed;
	}
	
	
	/**
	 * Default-locale currency text rounded HALF_UP to two places, e.g. 3.456 gives "$3.46" in a US
	 * locale.
	 */
	public static String getCurrencyString(double dAmount)
	{
		return numFormat.format(Double.valueOf(dAmount));
	}
	
	
	public static String getZeroCurrencyString()
	{
		return zeroCurrency;
	}
	
	
	public static double getFormattedCurrencyDouble(double pNum)
	{
		return roundTwoDecimals(pNum);
	}
	
	
	/**
	 * Rounds by formatting and parsing back with the default HALF_EVEN mode, so (2.125, 2) gives
	 * 2.12, unlike roundTwoDecimals which gives 2.13. Grouping stays on here; parse accepts the
	 * separators. A parse failure yields 0.0.
	 */
	public static double getFormattedCurrencyDouble(double pNum, int pMaxFractionDigits)
	{
		NumberFormat nf = NumberFormat.getNumberInstance();
		nf.setMaximumFractionDigits(pMaxFractionDigits);	
		
		double dFormatted = 0.0D;		
		try
		{
			dFormatted = nf.parse(nf.format(pNum)).doubleValue();
		}
		catch (ParseException e)
		{
			e.printStackTrace();
			Log.e("ViewUtils Error", e.getMessage());
		}
		
		return dFormatted;
	}
	
	
	/**
	 * Same round trip with grouping off; on any exception the unrounded input is returned instead
	 * of 0.
	 */
	public static double getFormattedDouble(double pNum, int pMaxFractionDigits)
	{
		NumberFormat nf = NumberFormat.getNumberInstance();
		nf.setMaximumFractionDigits(pMaxFractionDigits);
		nf.setGroupingUsed(false);
		
		// falls back to the unformatted value on failure
		double dFormatted = pNum;
		
		try
		{
			dFormatted = nf.parse(nf.format(pNum)).doubleValue();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			Log.e("ViewUtils Error", e.getMessage());
		}
		
		return dFormatted;
	}
	

	/**
	 * Rounds HALF_EVEN through text, e.g. (7.456, 2) gives "7.46" and then 7.46. Double.valueOf
	 * reads only a '.' decimal separator, so the result relies on the default locale formatting
	 * with one; a formatting error becomes 0.
	 */
	public static double getFormattedDoubleForTimeCards(double pNum, int pMaxFractionDigits)
	{
		NumberFormat nf = NumberFormat.getNumberInstance();
		nf.setMaximumFractionDigits(pMaxFractionDigits);
		nf.setGroupingUsed(false);
		
		String formatted;
		
		try
		{
			formatted = nf.format(pNum);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			Log.e("ViewUtils Error", e.getMessage());
			formatted = "0";
		}
		
		return Double.valueOf(formatted);
	}
	
	
	/**
	 * pString must be non-null because trim is called first. Blank text or a lone "$" gives 0.
	 * Parsing uses the currency formatter, so the text must carry the locale's currency prefix as
	 * getCurrencyString writes it; plain "12.50" fails to parse and yields 0.
	 */
	public static double getDoubleFromCurrencyString(String pString)
	{
		if ((pString.trim().length() > 0) && (!pString.trim().equals("$")))
		{
			try
			{
				return numFormat.parse(pString).doubleValue();
			}
			catch (ParseException e)
			{
				e.printStackTrace();
				Log.e("ViewUtils Error", e.getMessage());
			}
		}
		
		return 0.0D;
	}
	
	
	public static String getFormattedDate(Date pDate)
	{
		if (pDate == null)
			return"";
		else
			return simpleDateFormat.format(pDate);	
	}
	
	
	/**
	 * Reads the "MM/dd/yy hh:mm aaa" layout written by getFormattedDate; blank or unparseable text
	 * gives null.
	 */
	public static Date getFormattedSimpleDate(String pDate)
	{
		Date date = null;
		if ((pDate != null) && (pDate.trim().length() != 0))
		{
			try
			{
				date = simpleDateFormat.parse(pDate);
			}
			catch (ParseException e)
			{
				e.printStackTrace();
				Log.e("ViewUtils Error", e.getMessage());
			}
		}
		
		return date;
	}
	
	
	public static Date getFormattedDate(String pDate)
	{
		Date date = null;
		if ((pDate != null) && (pDate.trim().length() != 0))
		{
			try
			{
				date = mmddyyyyhhaaa.parse(pDate);
			}
			catch (ParseException e)
			{
				e.printStackTrace();
				Log.e("ViewUtils Error", e.getMessage());
			}
		}
		
		return date;
	}
	
	
	public static String getMMddyyyyhhmmaaaFormattedString(Date pDate)
	{
		if (pDate == null)
			return"";
		else
			return mmddyyyyhhaaa.format(pDate);	
	}
	
	
	public static String gethhmmssaaFormattedString(Date pDate)
	{
		if (pDate == null)
			return"";
		else
			return hhmmssaa.format(pDate);	
	}
	
	
	/**
	 * Unlike getFormattedDate(String), a parse failure propagates to the caller as ParseException.
	 */
	public static Date getMMddyyyyhhmmaaaFormattedDate(String pDate) throws ParseException
	{
		return ((pDate == null) || (pDate.trim().length() == 0)) ?
				null : mmddyyyyhhaaa.parse(pDate);
	}
	
	
	public static String getMMyyddFormattedString(Date pDate)
	{
		if (pDate == null)
			return"";
		else
			return mmddyyDateFormat.format(pDate);	
	}
	
	
	/**
	 * Parses the four-digit-year "MM/dd/yyyy" layout; null or blank gives null.
	 */
	public static Date getMMyyddFormattedDate(String pDate) throws ParseException
	{
		return ((pDate == null) || (pDate.trim().length() == 0)) ?
				null : mmddyyDateFormat.parse(pDate);
	}
	
	
	/**
	 * The pattern has hh but no am/pm marker, so 14:05 and 02:05 on the same day both show
	 * "02:05". The declared ParseException is not raised by this path.
	 */
	public static String getMMddyyhhmmFormattedDate(long pDate) throws ParseException
	{
		Date d = new Date();
		d.setTime(pDate);		
		return getMMddyyhhmmFormattedDate(d);
	}
	
	
	public static Date getMMddyyhhmmFormattedDate(String pDate) throws ParseException
	{
		return ((pDate == null) || (pDate.trim().length() == 0)) ?
				null : mmddyyhhmmDateFormat.parse(pDate);
	}
	
	
	public static String getMMddyyhhmmFormattedDate(Date pDate)
	{
		if (pDate == null)
			return"";
		else
			return mmddyyhhmmDateFormat.format(pDate);	
	}	
	
	
	/**
	 * Values of 1 or more are truncated to a whole number (2.7 gives "2"); smaller values,
	 * including negatives, keep Float's own text (0.5 gives "0.5").
	 */
	public static String getFormattedNumber(float pNum)
	{
		return ((pNum >= 1)) ? String.valueOf(new Float(pNum).intValue()) :
			String.valueOf(pNum);
	}
	
	
	public static String getFormattedString2Digits(double pNum)
	{
		return twoDForm.format(pNum);
	}
	
	
	/**
	 * Exactly four decimals using the default HALF_EVEN rounding and no grouping.
	 */
	public static String getFormattedString4Digits(double pNum)
	{
		return NUMFORMAT_4DIGITS.format(pNum);
	}
	
	
	public static String getFormattedString1Digit(double pNum)
	{
		return NUMFORMAT_1DIGIT.format(pNum);
	}
	
	
	/**
	 * Same result as roundTwoDecimals: HALF_UP to two places through text, so 2.125 gives 2.13.
	 */
	public static double getFormattedNumber2Digits(double pNum)
	{
		return Double.valueOf(twoDForm.format(pNum));
	}
	
	public static double roundTwoDecimals(double d)
	{
		return Double.valueOf(twoDForm.format(d));
	}
	
	
	/**
	 * Round trip through the four-digit formatter; a parse failure yields 0.
	 */
	public static double getFormattedNumber4Digits(double pNum)
	{
		double d = 0D;		
		try
		{
			d = NUMFORMAT_4DIGITS.parse(NUMFORMAT_4DIGITS.format(pNum)).doubleValue();
		}
		catch (ParseException e)
		{
			e.printStackTrace();
		}
				
		return d;
	}
	
	
	public static String getFormattedPercent(double pNum)
	{
		return PERCENT_FORMATTER.format(pNum);
	}
	
	
	/**
	 * pNum must be non-null. NumberFormat.parse does not apply the fraction-digit limit and stops
	 * at the first character it cannot use, so "12.345" gives 12.345 and "12abc" gives 12.
	 */
	public static double getFormattedNumber2Digits(String pNum)
	{
		try
		{
			if (pNum.trim().length() == 0)
				return 0.0D;
			return NUMFORMAT_2DIGITS.parse(pNum).doubleValue();
		}
		catch (ParseException e)
		{
			e.printStackTrace();
		}		
		return 0.0D;
	}
	
	
	/**
	 * Rounds to one decimal with HALF_EVEN through a format and parse round trip; failures yield
	 * 0.
	 */
	public static double getFormattedNumber1Digits(double pNum)
	{
		double d = 0D;		
		try
		{
			d = NUMFORMAT_1DIGIT.parse(NUMFORMAT_1DIGIT.format(pNum)).doubleValue();
		}
		catch (ParseException e)
		{
			e.printStackTrace();
		}
				
		return d;
	}
	
	
	public static double getFormattedNumber1Digit(String pNum)
	{
		try
		{
			if (pNum.trim().length() == 0)
				return 0.0D;
			return NUMFORMAT_1DIGIT.parse(pNum).doubleValue();
		}
		catch (ParseException e)
		{
			e.printStackTrace();
		}		
		return 0.0D;
	}
	
	
	/**
	 * The text is the parsed Number's own toString, not one-decimal formatting: integral values
	 * come back as Long, so "7" and "7.0" give "7", while "7.25" gives "7.25".
	 */
	public static String getFormattedString1Digit(String pNum)
	{
		try
		{
			if ((pNum == null) || (pNum.trim().length() == 0))
				return "";
			return String.valueOf(NUMFORMAT_1DIGIT.parse(pNum));
		}
		catch (ParseException e)
		{
			e.printStackTrace();
		}		
		return "";
	}
	
	
	/**
	 * Seven or more characters split 3-3-rest ("1234567890" gives "123-456-7890"); four to six
	 * split 3-rest ("12345" gives "123-45"); shorter text and null give the input or "".
	 */
	public static String getPartiallyFormattedTelephoneNumber(String pNumber)
	{
		StringBuffer buf = new StringBuffer();

		if (pNumber != null)
		{
			int len = pNumber.length();
			if (len >= 7)
			{
				buf.append(pNumber.substring(0, 3));
				buf.append("-");
				buf.append(pNumber.substring(3, 6));
				buf.append("-");
				buf.append(pNumber.substring(6, pNumber.length()));
			}
			else if (len >= 4)
			{
				buf.append(pNumber.substring(0, 3));
				buf.append("-");
				buf.append(pNumber.substring(3, pNumber.length()));
			}
			else
				buf.append(pNumber);
		}

		return buf.toString();
	}

	
	public static String formatTelephoneNumber(String pPhoneNum)
	{
		if (pPhoneNum == null)
			return "";
		// Text that the MobileUtils letter check flags is returned untouched.
		if (MobileUtils.containsALetter(pPhoneNum))
			return pPhoneNum;
		
		String formattedPhoneNumber = "";
		if ((pPhoneNum != null) && (pPhoneNum.trim().length() > 0))
		{
			// lengths without a known layout are returned as is
			formattedPhoneNumber = pPhoneNum;
			
			int len = pPhoneNum.length();
			// Seven characters become 3-4, ten become 3-3-4 and eleven become 1-3-3-4, e.g.
			// "12345678901" gives "1-234-567-8901". The patterns match digits only, so text of
			// those lengths that holds other characters finds no match and is returned unchanged.
			if (len == 7)
			{
				int remainingCount = pPhoneNum.length();
				if (remainingCount == 7)
					formattedPhoneNumber = pPhoneNum.replaceAll("(\\d{3})(\\d{4})", "$1-$2");
				else
				{
					StringBuffer buf = new StringBuffer();
					buf.append("(\\d{");
					buf.append((remainingCount - 7));
					buf.append("})");
					buf.append("(\\d{3})(\\d{4})");
					formattedPhoneNumber = pPhoneNum.replaceAll(buf.toString(), "$1-$2-$3");
				}
			}		
			else if (len == 10)
				formattedPhoneNumber = pPhoneNum.replaceAll("(\\d{3})(\\d{3})(\\d{4})", "$1-$2-$3");
			else if (len == 11)					
				formattedPhoneNumber = pPhoneNum.replaceAll("(\\d{1})(\\d{3})(\\d{3})(\\d{4})", "$1-$2-$3-$4");
			else if (len > 11)
			{
				// include area and country codes
				int remainingCount = pPhoneNum.length();				
				StringBuffer buf = new StringBuffer();
				buf.append("(\\d{");
				buf.append((remainingCount - 11));
				buf.append("})");
				buf.append("(\\d{3})(\\d{3})(\\d{4})");
				formattedPhoneNumber = pPhoneNum.replaceAll(buf.toString(), "$1-$2-$3-$4");
			}
		}

		return formattedPhoneNumber;
	}
	
	
	/**
	 * Pads or trims the amount to the given number of decimal places.
	 */
	public static String ensureDecimalSpaces(String pAmount, int pMaxDecimals)
	{
		// pAmount must be non-null. Only a '.' after the first character counts as a decimal
		// point. Extra decimals are truncated, not rounded: ("3.14159", 2) gives "3.14".
		int idx = pAmount.indexOf(".");
		if (idx > 0)
		{
			StringBuffer buf = new StringBuffer();
			buf.append(pAmount);
			int decimalCnt = (pAmount.length() - (idx + 1));

			if (decimalCnt > pMaxDecimals)
			{
				// trim to only top level decimal points
				String trimmed = pAmount.substring(0, (idx + 1 + pMaxDecimals));
				return trimmed;
			}
			else if (decimalCnt == pMaxDecimals) // looks like we're good
				return pAmount;
			else
			{
				// not enough decimal points -- add decimal padding
				int addCnt = (pMaxDecimals - decimalCnt);
				// Appends the missing zeros: ("3.1", 2) gives "3.10".
				for (int i=0; (i<pMaxDecimals) && (i<addCnt); i++)
					buf.append("0");

				return buf.toString();
			}
		}
		else
		{
			// no decimal at all -- add decimal plus digits to the right
			StringBuffer buf = new StringBuffer();
			// Whole amounts get a point and pMaxDecimals zeros: ("3", 2) gives "3.00".
			buf.append(pAmount);
			buf.append(".");

			for (int i=0; i < pMaxDecimals; i++)
				buf.append("0");

			return buf.toString();
		}		
	}
	
	
	/**
	 * Left-pads the decimal text of pCode with zeros up to pLen: (6, 123) gives "000123"; codes
	 * already pLen long or longer are returned unchanged.
	 */
	public static String getZeroPaddedBarCode(int pLen, long pCode)
	{
		String bar = String.valueOf(pCode);
		
		int actualLen = bar.trim().length();
		if (actualLen < pLen)
		{
			int addLen = (pLen - actualLen);
			StringBuffer buf = new StringBuffer();
			buf.append("");
			for (int i=1; i<=addLen; i++)
				buf.append("0");
			buf.append(bar);
			return buf.toString();
		}
		else
			return bar;
	}
	
	
	
	/**
	 * Treats the digits as an amount with pMaxPlaces implied decimals. Text starting with '0' has
	 * zeros around a point removed; any other text has every '.' removed. "1234" or "12.34" with 2
	 * places gives "12.34", "0.05" becomes "5" and then "0.05", and "007" keeps "007" and becomes
	 * "0.07". Null or blank gives "0.00" for 2 places.
	 */
	public static String formatDecimalPlaces(String pFormatString, int pMaxPlaces)
	{
		String withPlaces = "";
		if ((pFormatString != null) && (pFormatString.trim().length() != 0))
		{
			String leadingCharsRemoved = pFormatString;
			int idx = pFormatString.indexOf("0");
			if (idx == 0)
			{
				// strip zeros around the decimal point
				leadingCharsRemoved = pFormatString.replaceAll("(0)*(\\.)(0)*", "");
			}
			else
			{
				// strip decimal points
				leadingCharsRemoved = pFormatString.replaceAll("(\\.*)", "");
			}
			
			// at this point we have a pure number but must check
			// for requisite decimals
			int remainingCount = leadingCharsRemoved.trim().length();
			// Splits the digits into (count - places) leading digits and places trailing ones,
			// then joins them with a point; if the text contains non-digits the pattern does not
			// match and it is returned unchanged.
			if (remainingCount > pMaxPlaces)
			{	
				StringBuffer buf = new StringBuffer();
				buf.append("(\\d{");
				buf.append((remainingCount - pMaxPlaces));
				buf.append("})");
				buf.append("(\\d{");
				buf.append(pMaxPlaces);
				buf.append("})");			

				withPlaces = leadingCharsRemoved.replaceAll(buf.toString(), "$1.$2");				
			}		
			else
			{
				// need to add zeros to the left
				int addZeros = (pMaxPlaces - remainingCount);
				// When the count is at most pMaxPlaces, the value is entirely fractional: "25"
				// with 2 places gives "0.25" and "5" gives "0.05". This branch returns at once.
				StringBuffer buf = new StringBuffer();
				buf.append("0");
				buf.append(".");
				for (int i=0; i<addZeros; i++)
					buf.append("0");
				buf.append(leadingCharsRemoved);
				
				return buf.toString();
			}
		}
		else
		{
			StringBuffer buf = new StringBuffer();
			buf.append("0");
			buf.append(".");
			for (int i=0; i<pMaxPlaces; i++)
				buf.append("0");
			
			withPlaces = buf.toString();
		}
		
		return withPlaces;
	}
	
	
	
	
	/**
	 * Deletes every non-digit, so "(123) 456-7890" gives "1234567890"; null stays null.
	 */
	public static String getNumbersOnlyString(String pExtNumber)
	{
		String foundNumber = null;
		if (pExtNumber != null)
		{
			foundNumber = pExtNumber.replaceAll("\\D", "");
		}
		
		return foundNumber;
	}
	
	
	public static String stripHtmlTags(String pAlteredString)
	{
		// Removes each run from '<' to the next '>', so "<b>Hi</b>" gives "Hi"; a '<' with no
		// closing '>' is kept.
		String regex = "<[^>]*>";
		
		
        return ((pAlteredString != null) ? pAlteredString.replaceAll(regex, "") : "");
	}
	
	
	public static String getMMMMddyyyyDateFormat(Date pDate)
	{
		if (pDate == null)
			return"";
		else
			return mmmmddyyyyDateFormat.format(pDate);			
	}
	
	
	/**
	 * Parses the full-month layout written by getMMMMddyyyyDateFormat; blank or unparseable text
	 * gives null.
	 */
	public static Date getMMMMddyyyyDate(String pDate)
	{
		if ((pDate != null) && (pDate.trim().length() != 0))
		{
			try
			{
				return mmmmddyyyyDateFormat.parse(pDate);
			}
			catch (ParseException e)
			{
				e.printStackTrace();
			}
		}
		
		return null;
	}
	
	
	
	public static String getHhmmaaaDate(Date pTime)
	{
		if (pTime == null)
			return "";
		else
			return hhmmaaaDateFormat.format(pTime);	
	}
	
	
	/**
	 * Only null is short-circuited; an empty string reaches parse and raises ParseException.
	 */
	public static Date getHhmmaaaDate(String pTime) throws ParseException
	{
		return (pTime == null) ? null : hhmmaaaDateFormat.parse(pTime);
	}
	
	
	public static String getMmddhhmmaaaFormat(Date pTime)
	{
		if (pTime == null)
			return "";
		else
			return mmddhhmmaaaFormat.format(pTime);		
	}
	
	
	public static String getMmddyyhhmmssaaaFormat(Date pTime)
	{
		if (pTime == null)
			return "";
		else
			return mmddyyhhmmssaaa.format(pTime);	
	}
	
	
	public static String getEeemmddyyhhmmssaaDateFormat(Date pDate)
	{
		if (pDate == null)
			return "";
		else
			return eeemmddyyhhmmssaaDateFormat.format(pDate);	
	}
	
	
	public static String getEeemmddyyDateFormat(Date pDate)
	{
		if (pDate == null)
			return "";
		else
			return eeemmddyyDateFormat.format(pDate);	
	}
	
	
	/**
	 * The layout has no seconds field, so text with seconds does not follow this pattern; blank or
	 * unparseable text gives null.
	 */
	public static Date getEeemmddyyhhmmssaaDate(String pDate)
	{
		if ((pDate != null) && (pDate.trim().length() != 0))
		{
			try
			{
				return eeemmddyyhhmmssaaDateFormat.parse(pDate);
			}
			catch (ParseException e)
			{
				e.printStackTrace();
			}
		}
		
		return null;
	}
	
	
	public static long getNumberOfMinutesBetweenDates(Date pLaterDate, Date pEarlierDate)
	{
		if ((pLaterDate == null) || (pEarlierDate == null))
			return 0L;

		// Integer division truncates toward zero before the double cast, so 90 seconds gives 1 and
		// reversed dates 90 seconds apart give -1.
		double purePct = (double) (((pLaterDate.getTime() - pEarlierDate.getTime()) / 1000L) / 60L);

		return (long) purePct;
	}	
	
	
	
	/**
	 * Hours 0 and 24 map to 12 AM, 12 to 12 PM, 13 to 23 subtract twelve with PM, and 1 to 11 keep
	 * AM; minutes under 10 get a leading zero. (14, 5) gives "2:05 PM" and (0, 30) gives "12:30
	 * AM"; any negative input gives "".
	 */
	public static String convertMilitaryTimeToStandardString(int pHrsMilitary, int pMins)
	{
		if ((pHrsMilitary < 0) || (pMins < 0))
			return "";
		
		int hrsStandard = pHrsMilitary;
		String amPmSpec = " PM";

		StringBuffer buf = new StringBuffer();
		if ((pHrsMilitary == 0) || (pHrsMilitary == 24))
		{
			// military 0 == standard 12:00 AM
			buf.append("12");
			amPmSpec = " AM";
		}
		else if (pHrsMilitary == 12)
		{
			// military 12 == standard 12:00 PM
			buf.append("12");
		}
		else if (pHrsMilitary > 12)
		{
			// 1pm and later
			hrsStandard = (pHrsMilitary - 12);
			buf.append(hrsStandard);
		}
		else
		{
			// after midnight and before noon
			buf.append(pHrsMilitary);
			amPmSpec = " AM";
		}

		buf.append(":");
		if (pMins < 10)
		{
			buf.append("0");
			buf.append(pMins);
		}
		else
			buf.append(pMins);

		buf.append(amPmSpec);			

		return buf.toString();

	} 
	
	
	/**
	 * Expects "h:mm AM" text: hours before the first colon, two minute digits right after it, and
	 * AM or PM as the last two characters. "2:05 PM" gives [14, 5], "12:15 PM" gives [12, 15] and
	 * "12:15 AM" gives [0, 15]. Text without a colon or with non-numeric parts throws; null gives
	 * [0, 0].
	 */
	public static int[] getMilitaryHoursAndMinutesFromStandardTime(String pStandardTime)
	{		
		if (pStandardTime != null)
		{
			// extract hours
			int idx = pStandardTime.indexOf(":");			
			String am_pm = pStandardTime.substring(pStandardTime.length() - 2);		
			int hrs = Integer.valueOf(pStandardTime.substring(0, idx));
			if (am_pm.equalsIgnoreCase("PM"))
			{
				// add 12 hours
				hrs += 12;
				if (hrs >= 24) // 12 PM stays at 12
					hrs = 12;
			}
			else if (hrs == 12)
				hrs = 0;
			
			int[] pArray = new int[2];
			pArray[0] = hrs; // set hours
			
			// extract minutes
			pArray[1] = Integer.valueOf(pStandardTime.substring((idx + 1), idx + 3));
			
			return pArray;
		}
		
		return new int[2];
	}
	
	
	/**
	 * The pattern has no year, so SimpleDateFormat fills in its epoch default year; the Calendar
	 * steps replace it with the current year while keeping month, day and time.
	 */
	public static Date getMmddhhmmaaaFormat(String pFormatString)
	{
		Date gotDate = null;
		if (pFormatString == null)
			gotDate = null;
		else
		{
			try
			{
				gotDate = mmddhhmmaaaFormat.parse(pFormatString);
				Calendar c = Calendar.getInstance();
				int currentYr = c.get(Calendar.YEAR);
				c.setTime(gotDate);
				c.set(Calendar.YEAR, currentYr);
				gotDate = c.getTime();
			}
			catch (ParseException e)
			{
				e.printStackTrace();
				Log.e("ViewUtils Error", e.getMessage());
				gotDate = null;
			}
		}
		
		return gotDate;
	}
	
	
	/**
	 * Text longer than pLen is cut to pLen on both sides. Shorter text gets pPad repeated (pLen -
	 * length) times, on the left or right: ("7", "0", 3, true) gives "007" and ("ab", " ", 4,
	 * false) gives "ab  ". A pPad longer than one character makes the result exceed pLen. Null
	 * gives "".
	 */
	public static String getFormattedString(String pString, String pPad, int pLen, boolean pLeftPad) 
	{
		if (pString == null)
			return "";
		
		int actualLen = pString.length();
		StringBuffer buf = new StringBuffer();
		
		if (actualLen >= pLen)
		{			
			if (pLeftPad)
				buf.append(pString.substring(0, pLen));
			else
				buf.append(pString.substring(0, pLen));
			
			return buf.toString();
		}
		else if (actualLen < pLen)
		{
			int padLen = (pLen - actualLen);
			if (pLeftPad)
			{
				for (int i=1; i<padLen; i++)
					buf.append(pPad);

				buf.append(pPad);
				buf.append(pString);
			}					
			else
			{
				buf.append(pString);
				
				for (int i=1; i<padLen; i++)
					buf.append(pPad);
				
				buf.append(pPad);
			}
			
			return buf.toString();
		}
		else 
			return "";
	}
	
	
	/**
	 * Splits text into lines of at most pMaxLineLength characters, each prefixed by pLeftIndentCnt
	 * spaces. Null gives an empty list. If the whole string fits, it becomes one line even when it
	 * contains newlines. Otherwise each newline-separated line is handled alone, and blank lines
	 * are dropped by the tokenizer.
	 */
	public static ArrayList<String> getFormattedWordWrapString(	String pString, int pMaxLineLength, int pLeftIndentCnt ) 
	{
		ArrayList<String> gotLines = new ArrayList<String>();
		
		StringBuffer buf = new StringBuffer();
		if (pLeftIndentCnt > 0)
		{
			// first build indent string
			for (int i=0; i<pLeftIndentCnt; i++)
				buf.append(" ");
		}
				
		if (pString != null)
		{	
			if ((pString.length() + pLeftIndentCnt) <= pMaxLineLength)
			{
				// fits as is
				String copy = buf.toString();
				copy += pString;
				gotLines.add(copy);
			}
			else
			{
				StringTokenizer linesTokenizer = new StringTokenizer(pString, "\n");
				while (linesTokenizer.hasMoreTokens())
				{
					String eachLine = linesTokenizer.nextToken();
					if ((eachLine.length() + pLeftIndentCnt) <= pMaxLineLength)
						gotLines.add(buf.toString() + eachLine);
					else
					{
						StringTokenizer tokenizer = new StringTokenizer(eachLine, " ");
						
						StringBuffer lineBuf = new StringBuffer();
						// currentCnt counts the indent, each word and one space after every word
						// that is not the last.
						int currentCnt = pLeftIndentCnt;
						while (tokenizer.hasMoreTokens())
						{
							String next = tokenizer.nextToken();
							currentCnt += next.length();
							// On overflow, lineBuf ends with the trailing space added after its
							// last word; cutting at its last space drops that space. ("one two
							// three", 9, 0) emits "one two" when "three" raises the count to 13,
							// then restarts at 5 and emits "three" as the final line.
							if (currentCnt > pMaxLineLength)
							{
								// see if current word itself fits on the line
								if (next.length() <= pMaxLineLength)
								{
									// break at next available word seperator
									String lineStripped = lineBuf.toString();
									int searchStart = lineStripped.lastIndexOf(" ");
									if (searchStart >= 0)
										lineStripped = lineStripped.substring(0, searchStart);						
	
									gotLines.add(lineStripped);
									
									// reset buffer
									lineBuf = new StringBuffer();
									currentCnt = next.length() + pLeftIndentCnt;
								}							
							}
						
							// A word longer than a whole line first flushes the collected words,
							// dropping their trailing space, and then emits only its first (max -
							// indent) characters; the rest of that word is not emitted.
							if (next.length() > pMaxLineLength)
							{										
								// first emit the words collected so far
								if (lineBuf.length() > 0)
								{
									gotLines.add(lineBuf.substring(0, lineBuf.length() - 1));
									lineBuf = new StringBuffer();
								}
								
								// no choice but to cut this long word
								gotLines.add(buf.toString() + next.substring(0, pMaxLineLength - pLeftIndentCnt));
								
								currentCnt = 0;
								continue;
							}						
							
							// The indent is added once, at the start of each new line.
							if (lineBuf.length() == 0)
								lineBuf.append(buf.toString());
							
							lineBuf.append(next);
							if (tokenizer.hasMoreTokens())
							{
								lineBuf.append(" "); 
								currentCnt += 1; // trailing space counts
							}
							else
							{
								// good to go, add what we have so far
								gotLines.add(lineBuf.toString());
							}
						} // end hasMoreTokens loop
					} // end else
				} // end else	
			}
		}
		
		return gotLines;
	}
	
	
	/**
	 * Produces "(id)", then the first word of the name and the first letter of its second word:
	 * (42, "First Middle Last") gives "(42) First M". A null name gives "(42)"; a blank name
	 * leaves a trailing space.
	 */
	public static String getReceiptCashierName(long pId, String pName)
	{
		StringBuffer buf = new StringBuffer();
		buf.append("(");
		buf.append(String.valueOf(pId));
		buf.append(")");		
		
		if (pName != null)
		{
			buf.append(" ");
			StringTokenizer tokenizer = new StringTokenizer(pName, " ");
			if (tokenizer.hasMoreTokens())
			{
				String first = tokenizer.nextToken();
				buf.append(first);
			}				
			
			if (tokenizer.hasMoreTokens())
			{
				String last = tokenizer.nextToken();
				if (last.length() > 0)
				{
					buf.append(" ");
					buf.append(last.substring(0, 1));
				}
			}
		}
		
		return buf.toString();
	}
	
	
	/**
	 * One letter plus a period for each space-separated word: "First Middle Last" gives "F.M.L.".
	 */
	public static String getInitials(String pFullName)
	{
		StringBuffer buf = new StringBuffer();
		if (pFullName != null)
		{
			StringTokenizer tokenizer = new StringTokenizer(pFullName, " ");
			while (tokenizer.hasMoreTokens())
			{
				String next = tokenizer.nextToken().trim();
				if (next.length() > 0)
				{
					buf.append(next.charAt(0));
					buf.append(".");
				}
			}
		}
		return buf.toString();
	}
	
	
	/**
	 * An instance method, unlike the rest of the helpers, so it needs a ViewUtils object. It joins
	 * the first letters of at most the first three words without periods: "A B C D" gives "ABC".
	 */
	public String getDeliveryInitials(String pName)
	{
		StringBuffer buf = new StringBuffer();
		if (pName != null)
		{
			StringTokenizer tokenizer = new StringTokenizer(pName, " ");
			if (tokenizer.hasMoreTokens())
			{
				String next = tokenizer.nextToken().trim();
				if (next.length() > 0)
					buf.append(next.charAt(0));
			}
			if (tokenizer.hasMoreTokens())
			{
				String next = tokenizer.nextToken().trim();
				if (next.length() > 0)
				{
					buf.append(next.charAt(0));
				}
			}
			if (tokenizer.hasMoreTokens())
			{
				String next = tokenizer.nextToken().trim();
				if (next.length() > 0)
				{
					buf.append(next.charAt(0));
				}
			}
		}
		return buf.toString();
	}
	
	
	/**
	 * The last name is the second word when there are exactly two words and the third word when
	 * there are three or more; later words are ignored. A single word longer than pMaxLength keeps
	 * pMaxLength - 1 characters plus ".". With two names the result is an initial, ". " and the
	 * last name cut to pMaxLength - 4 characters plus "." when it is longer than pMaxLength - 3:
	 * ("First Middle Lastname", 8) gives "F. Last.". This needs pMaxLength of at least 4.
	 */
	public static String getAbbreviatedName(String pFullName, int pMaxLength)
	{
		int maxLength = pMaxLength;
		
		StringBuffer buf = new StringBuffer();
		if (pFullName != null)
		{
			StringTokenizer tokenizer = new StringTokenizer(pFullName, " ");
			final int count = tokenizer.countTokens();

			String firstToken = null;
			String lastToken = null;
			if (count >= 1)
				firstToken = tokenizer.nextToken();
			if (count == 2)
				lastToken = tokenizer.nextToken();
			else if (count >= 3)
			{
				tokenizer.nextToken();
				lastToken = tokenizer.nextToken();
			}

			if ((firstToken != null) && (lastToken == null))
			{
				if (firstToken.length() > maxLength)
				{
					buf.append(firstToken.substring(0, (maxLength - 1)));
					buf.append(".");
				}
				else
					buf.append(firstToken);
			}
			else if ((firstToken != null) && (lastToken != null))
			{
				if (firstToken.length() >= 1)
				{
					buf.append(firstToken.substring(0, 1));
					buf.append(". ");
				}

				if (lastToken.length() > (maxLength - 3))
				{
					buf.append(lastToken.substring(0, (maxLength - 4)));
					buf.append(".");
				}
				else
					buf.append(lastToken);
			}
		}
		
		return buf.toString();
	}
	
	
	/**
	 * Same shape with fixed limits and always the second word as the last name: "Christopher"
	 * gives "Christ." and "First Lastname" gives "F. Las.". Last names of up to four characters
	 * are kept whole.
	 */
	public static String getDeliveryShortName(String pFullName)
	{
		StringBuffer buf = new StringBuffer();
		if (pFullName != null)
		{
			StringTokenizer tokenizer = new StringTokenizer(pFullName, " ");

			String firstToken = null;
			String lastToken = null;
			
			if (tokenizer.hasMoreTokens())
				firstToken = tokenizer.nextToken();
			
			if (tokenizer.hasMoreTokens())
				lastToken = tokenizer.nextToken();

			if ((firstToken != null) && (lastToken == null))
			{
				if (firstToken.length() > 7)
				{
					buf.append(firstToken.substring(0, 6));
					buf.append(".");
				}
				else
					buf.append(firstToken);
			}
			else if ((firstToken != null) && (lastToken != null))
			{
				if (firstToken.length() >= 1)
				{
					buf.append(firstToken.substring(0, 1));
					buf.append(". ");
				}

				if (lastToken.length() > 4)
				{
					buf.append(lastToken.substring(0, 3));
					buf.append(".");
				}
				else
					buf.append(lastToken);
			}
		}
		
		return buf.toString();
	}
	
	
	/**
	 * Same rules as getAbbreviatedName, except that the last name is always the second word.
	 */
	public static String getShortName(String pFullName, int pMaxLength)
	{
		int maxLength = pMaxLength;
		
		StringBuffer buf = new StringBuffer();
		if (pFullName != null)
		{
			StringTokenizer tokenizer = new StringTokenizer(pFullName, " ");

			String firstToken = null;
			String lastToken = null;
			if (tokenizer.hasMoreTokens())
				firstToken = tokenizer.nextToken();
			if (tokenizer.hasMoreTokens())
				lastToken = tokenizer.nextToken();

			if ((firstToken != null) && (lastToken == null))
			{
				if (firstToken.length() > maxLength)
				{
					buf.append(firstToken.substring(0, (maxLength - 1)));
					buf.append(".");
				}
				else
					buf.append(firstToken);
			}
			else if ((firstToken != null) && (lastToken != null))
			{
				if (firstToken.length() >= 1)
				{
					buf.append(firstToken.substring(0, 1));
					buf.append(". ");
				}

				if (lastToken.length() > (maxLength - 3))
				{
					buf.append(lastToken.substring(0, (maxLength - 4)));
					buf.append(".");
				}
				else
					buf.append(lastToken);
			}
		}
		
		return buf.toString();
	}
	
	
	/**
	 * Joins the values with ", ", so [1, 2, 3] gives "1, 2, 3"; a null or empty vector gives null,
	 * not "".
	 */
	public static String getCSListOfNumbers(VectorInt64 pNumbers)
	{
		StringBuffer buf = null;
		if ((pNumbers != null) && (pNumbers.size() > 0))
		{
			buf = new StringBuffer();
			// for each number append including a comma
			// but skip comma if first
			for (int i=0, len = pNumbers.size(); i<len; i++)
			{
				if (i != 0)
					buf.append(", ");

				buf.append(String.valueOf(pNumbers.get(i)));
			}	
		}
		
		return (buf != null) ? buf.toString() : null;
	}
	
	
	/**
	 * First word plus the first letter of the second word, without a period: "First Middle Last"
	 * gives "First M"; null gives "".
	 */
	public static String getFirstNameLastInitial(String pFullName)
	{
		StringBuffer buf = new StringBuffer();
		if (pFullName != null)
		{
			StringTokenizer tokenizer = new StringTokenizer(pFullName, " ");
			if (tokenizer.hasMoreTokens())
			{
				String first = tokenizer.nextToken();
				buf.append(first);
			}				
			
			if (tokenizer.hasMoreTokens())
			{
				String last = tokenizer.nextToken();
				if (last.length() > 0)
				{
					buf.append(" ");
					buf.append(last.substring(0, 1));
				}
			}
		}
		
		return buf.toString();
	}
}
