/*
 * Static helpers for an Android point-of-sale client. They cover date and number formatting, wait
 * and delivery time labels, parsing and rounding, phone, email and IPv4 checks, name shortening,
 * screen, keyboard and view teardown, network and device identification, and routing to the start
 * screen for the station's mode. The class has only static members. Its shared state is the static
 * SimpleDateFormat and DecimalFormat objects, set up once in the static block and reused by every
 * call of the matching methods. The wait-time methods all split elapsed milliseconds into whole
 * hours and leftover minutes using the two hour constants. processStationModeActivityStart reads
 * the station configuration and application session, resets the cart where needed, starts the next
 * activity and finishes the current one.
 */
package com.calnono.pos.cloud.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;

import com.calnono.pos.cloud.application.OEZCloudPOSApplication;
import com.calnono.pos.cloud.database.SQLDatabaseHelper;
import com.calnono.pos.cloud.model.StationDetailsBean;
import com.calnono.pos.cloud.services.CloudCartOrderHeaderWSBean;
import com.calnono.pos.cloud.services.CloudSystemAttributesBean;
import com.calnono.pos.cloud.tele.CallerIDLineBean;
import com.calnono.pos.handheld.DeliveryActivity;
import com.calnono.pos.handheld.DiningActivity;
import com.calnono.pos.handheld.DiningGraphicalLayoutActivity;
import com.calnono.pos.handheld.HomeActivity;
import com.calnono.pos.handheld.LoginActivity;
import com.calnono.pos.handheld.OrderActivity;
import com.calnono.pos.handheld.R;
import com.calnono.pos.handheld.RecallActivity;
import com.calnono.pos.handheld.TelephoneActivity;

import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.sql.Timestamp;
import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.regex.Pattern;

public class MobileUtils 
{
   
   /**
    * Milliseconds in one hour (3,600,000). The float form keeps the fraction of an hour, and the
    * long form gives whole hours by integer division; the wait-time methods subtract one from the
    * other to get leftover minutes.
    */
   public static final float FLT_HOUR_MILLI = 60 * 60 * 1000f;
   public static final long LNG_HOUR_MILLI = 1000 * 60 * 60;
   /**
    * Each octet allows 0 to 255 with up to three digits, so leading zeros such as "010" pass,
    * while "256" matches no alternative and fails the whole address.
    */
   private static final String IPv4_REGEX =
       "^(25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\.(25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\.(25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\.(25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)$";
   
   private static final String customerFormat = "{0} : ({1})";
   
   private static final String tableFormat = "{0} : {1}";
      
   /**
    * Accepts ten digits as 3-3-4, with optional parentheses around the first group and an optional
    * dash or single space between groups. For example "(555) 123-4567" and "5551234567" match, but
    * "555.123.4567" does not.
    */
   private static Pattern isValidPhonePattern = Pattern.compile("^\\(?(\\d{3})\\)?[- ]?(\\d{3})[- ]?(\\d{4})$");
   
   private static final SimpleDateFormat SDFmmddyyy = new SimpleDateFormat("MM/dd/yyyy");
   
   private static final SimpleDateFormat hourDateFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm a");
   
   private static final SimpleDateFormat dayHourDateFormat = new SimpleDateFormat("EEE MM/dd/yy hh:mm a");
   
   private static final SimpleDateFormat dayHourDateFormatShort = new SimpleDateFormat("MM/dd hh:mm a");
   
   private static final SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm a");
   
   private static final SimpleDateFormat yyyyMMddhhmmss = new SimpleDateFormat("yyyyMMddhhmmss");
   
   /**
    * Formats with exactly two fraction digits (set in the static block) and no grouping, so 3.5
    * becomes "3.50" and 3.14159 becomes "3.14".
    */
   private static final DecimalFormat twoDForm = new DecimalFormat("#.##");

   /**
    * Default-locale number format cast to DecimalFormat. It keeps grouping separators, which is
    * why roundTwoDecimals strips commas before parsing.
    */
   private static DecimalFormat nfCurrency =  (DecimalFormat) NumberFormat.getInstance();
   
   /**
    * getDeviceType returns only DEVICE_TYPE_UNKNOWN or DEVICE_TYPE_PAXMOBILE.
    */
   public static int DEVICE_TYPE_UNKNOWN = 0;
   public static int DEVICE_TYPE_PAXMOBILE = 20;
   public static int DEVICE_TYPE_PAXESERIES = 30;
   
   /**
    * Runs once when the class loads, before any method can use the two shared number formats.
    */
   static 
   {
      nfCurrency.setRoundingMode(RoundingMode.HALF_UP);
      nfCurrency.setMaximumFractionDigits(2);
      twoDForm.setMaximumFractionDigits(2);
      twoDForm.setMinimumFractionDigits(2);
   }
      
   /**
    * A null address returns false before matching, because Pattern.matcher rejects a null input.
    */
   public static boolean isValidInet4Address(String ip) 
   {
      if (ip == null) 
      {
         return false;
      }
      return IPv4_PATTERN.matcher(ip).matches();
   }
   /**
    * Declared below the method that reads it. That is legal because all static fields are set when
    * the class initializes, before any static method runs.
    */
   private static final Pattern IPv4_PATTERN = Pattern.compile(IPv4_REGEX);

   /**
    * Returns the current date with hour and minute set to zero. Seconds and milliseconds keep the
    * current clock's values, unlike getBeginOfDay, which zeroes them too.
    */
   public static Date getWorkDayBegin(SQLDatabaseHelper helper) 
   {
		CloudSystemAttributesBean cloudSystemAttributesBean = helper.getSystemAttributes();
		Calendar cal = Calendar.getInstance();
		
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
	
		return cal.getTime();
	}
	
	/**
	 * Reads the default display's height in pixels and converts it to dp through
	 * convertPixelsToDp, truncating to int.
	 */
	public static int getMaxHeight(Context context)
	{
	   WindowManager mWndMgr = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);

       DisplayMetrics mtrs = new DisplayMetrics();
       mWndMgr.getDefaultDisplay().getMetrics(mtrs);
       
       float height = mtrs.heightPixels;
       
       return (int) convertPixelsToDp(height, context);
	}

	/**
	 * Result is in miles, since 3958.75 is Earth's mean radius in miles. Identical points give 0.
	 */
	public static double distance(double lat1, double lon1, double lat2, double lon2) 
	{
	   // Haversine formula
		double dLat = Math.toRadians(lat2 - lat1);
		double dLon = Math.toRadians(lon2 - lon1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2)
						* Math.sin(dLon / 2);
		// atan2 of sqrt(a) and sqrt(1 - a) gives the central angle in radians; multiplying by the
		// radius turns it into an arc length.
		double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
		return 3958.75 * c;
	}

	/**
	 * Same as getMaxHeight but for the display width.
	 */
	public static int getMaxWidth(Context context)
	{
	   WindowManager mWndMgr = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);

	   DisplayMetrics mtrs = new DisplayMetrics();
       mWndMgr.getDefaultDisplay().getMetrics(mtrs);
       
       float width = mtrs.widthPixels;
       
       return (int) convertPixelsToDp(width, context);
	}
	
	/**
	 * Divides pixels by densityDpi/160. At 480 dpi the factor is 3, so 1920 px gives 640 dp.
	 */
	public static float convertPixelsToDp(float px, Context context)
	{
	    Resources resources = context.getResources();
	    DisplayMetrics metrics = resources.getDisplayMetrics();
	    float dp = px / (metrics.densityDpi / 160f);
	    return dp;
	}
	
	/**
	 * Returns the diagonal in inches from pixel size and densityDpi. A 1080 by 1920 screen at 480
	 * dpi gives 2.25 and 4 inches per side, so sqrt(5.0625 + 16) is about 4.59.
	 */
	public static double getScreenSize(Activity act)
	{
		DisplayMetrics dm = new DisplayMetrics();
		 
		act.getWindowManager().getDefaultDisplay().getMetrics(dm);
		 
		double x = Math.pow(dm.widthPixels / (double) dm.densityDpi, 2);
		double y = Math.pow(dm.heightPixels / (double) dm.densityDpi, 2);
		double screenInches = Math.sqrt(x + y);
		return screenInches;
	}

	/**
	 * Walks the parent chain, starting at the caller's parent, and finishes each activity on the
	 * way. An activity with no parent returns at once.
	 */
	public static void closeAllBelowActivities(Activity activity)
   {
      Activity currActivity = activity.getParent();
      
      if(currActivity == null)
      {
         return;
      }
      
      boolean finishActivityLoop = true;
      
      while(finishActivityLoop == true)
      {
         try
         {
            // The parent is read before finish is called so the walk can still move up after the
            // current activity finishes.
            Activity parentActivity = currActivity.getParent();
            
            try
            {
               currActivity.finish();
               currActivity = parentActivity;
            }
            catch(Exception fEx)
            {
               finishActivityLoop = false;
               currActivity = parentActivity;
            }
         }
         catch(Exception e)
         {
            // Once the chain runs out, currActivity is null. Calling getParent on it throws, and
            // this catch ends the loop.
            finishActivityLoop = false;
         }
      }
   }
	
	/**
	 * Always two fraction digits through twoDForm, so 7 gives "7.00".
	 */
	public static String getFormated2DDecimal(double val)
	{
	   return twoDForm.format(val);
	}
	
	/**
	 * Returns null when the text does not parse as MM/dd/yyyy; the stack trace is printed.
	 */
	public static Date getMMDDYYYYDate(String date)
	{
	   try 
	   {
         return SDFmmddyyy.parse(date);
      } 
	   catch (ParseException e) 
	   {
         e.printStackTrace();
      }
	   
	   return null;
	}

	public static String getMMDDYYYYDateAsString(Date date)
	{
		return SDFmmddyyy.format(date);
	}

	public static String getTimeAsString(Date date)
	{
		return timeFormat.format(date);
	}
	
	/**
	 * Returns epoch milliseconds for a yyyyMMddhhmmss string, or 0 when parsing fails.
	 */
	public static long getyyyyMMddhhmmssAsLong(String timeString)
	{
	   try 
	   {
         return yyyyMMddhhmmss.parse(timeString).getTime();
      } 
	   catch (ParseException e) 
	   {
         e.printStackTrace();
      }
	   
	   return 0L;
	}
	
	/**
	 * A null date gives an empty string rather than an exception; the next two methods do the same
	 * with their own patterns.
	 */
	public static String getDateHoursAsString(Date date)
	{
	   if(date == null)
	   {
	      return "";
	   }
	   
		return hourDateFormat.format(date);
	}
	

	public static String getDateDayHoursAsString(Date date)
	{
	   if(date == null)
	   {
	      return "";
	   }
	   
		return dayHourDateFormat.format(date);
	}
	
	
	public static String getDateDayHoursAsStringShort(Date date)
	{
	   if(date == null)
      {
         return "";
      }
	   
	   return dayHourDateFormatShort.format(date);
	}
	
	public static String getCurrentDateHoursAsString()
	{
		return hourDateFormat.format(new Date());
	}


	public static double roundTwoDecimals(double d) 
	{
		// nfCurrency keeps at most two fraction digits and rounds HALF_UP. Grouping
		// separators are stripped so Double.valueOf can parse output such as "1,234.5".
		// It rounds the decimal the double stands for, read to the 15 significant digits a double
		// holds: 20.865 (held as 20.86499...) gives 20.87, and 28.355 summed line by line into
		// 28.354999999999997 gives 28.36, whatever the order of the lines.
		return Double.valueOf(nfCurrency.format(new BigDecimal(String.valueOf(d), new MathContext(15))).replaceAll(",", ""));
	}

	/**
	 * Goes through twoDForm's text form and parses it back, so 3.14159 becomes "3.14" and then
	 * 3.14. Unlike roundTwoDecimals, there is no 15-digit decimal step first.
	 */
	public static double roundUpLimit2Decimals(double d) 
	{
		return Double.valueOf(twoDForm.format(d).replaceAll(",", ""));
	}
	
	/**
	 * Double.valueOf trims whitespace and accepts forms such as "1e3" and "NaN", so these count as
	 * valid. Null throws, is caught, and gives false.
	 */
	public static boolean isAValidNumber(String numberAsString) 
	{
		try 
		{
			Double.valueOf(numberAsString);
		}
		 catch (Exception e) 
		 {
			return false;
		}
		 
		return true;
	}

	/**
	 * True when at least one digit remains after removing every non-digit. So "abc1" is true, and
	 * null or "abc" is false.
	 */
	public static boolean isANumber(String phoneNumber) 
	{
		if (phoneNumber != null )
		{
			phoneNumber = phoneNumber.replaceAll("\\D", "");
		}
		return (phoneNumber != null && phoneNumber.trim().length() != 0);
	}

	/**
	 * Returns -1 for null or digit-free input. A digit run beyond int range, such as an
	 * eleven-digit phone number, makes Integer.valueOf throw NumberFormatException, which is not
	 * caught here.
	 */
	public static int getNumberFromString(String phoneNumber)
	{
		int value = -1;

		if (phoneNumber != null)
		{
			phoneNumber = phoneNumber.replaceAll("\\D", "");
			if (phoneNumber.trim().length() == 0)
			{
				return value;
			}
			value = Integer.valueOf(phoneNumber);
		}
		
		return value;
	}

	/**
	 * Null or unparsable text gives 0. Parse errors are printed to standard error rather than
	 * thrown.
	 */
	public static double getDoubleFromString(String doubleAsString)
	{
	   try
      {
   	   if (doubleAsString != null)
   	   {   		
   		   return Double.valueOf(doubleAsString);
   	   }
      }
      catch(Exception e)
      {
         System.err.println("Double format exception on TIP Amount: " + doubleAsString);
      }
   		
		return 0d;
	}
	

	/**
	 * Strips non-digits first. Ten or more digits give 3-3-rest, so "(555) 123 4567" becomes
	 * "555-123-4567". Shorter digit strings come back unformatted, and null stays null.
	 */
	public static String getFormattedPhone(String number)
	{
		String phoneUnformated;

		phoneUnformated = getNumbersOnlyString(number);

		if (phoneUnformated != null && phoneUnformated.length() >= 10)
		{
			return new StringBuffer().append(phoneUnformated.substring(0, 3)).append("-").append(phoneUnformated.substring(3, 6)).append("-").append(phoneUnformated.substring(6)).toString();
		} 
		else
		{
			return phoneUnformated;
		}
	}

	/**
	 * Same 3-3-rest grouping applied to the decimal text of a long. Numbers with fewer than ten
	 * digits are returned as plain digits.
	 */
	public static String getFormattedPhone(long number)
	{
		String phoneUnformated;

		phoneUnformated = String.valueOf(number);

		if (phoneUnformated != null && phoneUnformated.length() >= 10)
		{
			return new StringBuffer().append(phoneUnformated.substring(0, 3)).append("-").append(phoneUnformated.substring(3, 6)).append("-").append(phoneUnformated.substring(6)).toString();
		} 
		else
		{
			return phoneUnformated;
		}
	}

	/**
	 * Class.forName also initializes the class when found. A missing class prints a stack trace
	 * and gives false.
	 */
	public static boolean doesClassExists(String className)
	{
		boolean exists = false;
		try
		{
			Class.forName(className);
			return true;
		} 
		catch (ClassNotFoundException e)
		{
			e.printStackTrace();
		}
		return exists;
	}

	public static String getNumbersOnlyString(String inputString)
	{
		if (inputString != null)
		{
			return inputString.replaceAll("\\D", "");
		}

		return null;
	}

	/**
	 * Keeps only digits and dots, then parses, so "$1,234.50" gives 1234.5. A minus sign is
	 * stripped too, so "-$5" gives 5.0. Null or text with no number logs an error and returns -1.
	 */
	public static double getDoubleFromCurrencyString(String currencyString)
	{
		double value = -1;
		
		try
		{
			value = Double.valueOf(currencyString.replaceAll("[^\\d.]+", ""));
		}
		catch(Exception e)
		{
			Log.e("MOBILE UTILS", e.getMessage());
		}
		
		return value;
	}

	/**
	 * Midnight at the start of today in the default time zone, with all fields below the day
	 * zeroed.
	 */
	public static Calendar getBeginOfDayCurCal()
	{
		Calendar cal = Calendar.getInstance();

		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);

		return cal;
	}

	/**
	 * Midnight at the start of tomorrow: today's midnight plus one day. It suits an exclusive
	 * upper bound for today's range.
	 */
	public static Calendar getEndOfDayCurCal()
	{
		Calendar cal = Calendar.getInstance();

		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		cal.add(Calendar.DAY_OF_YEAR, 1);

		return cal;
	}
	
	/**
	 * Today at 23:59:59.999, an inclusive upper bound, unlike getEndOfDayCurCal's next-midnight
	 * value.
	 */
	public static Calendar getEndOfDay()
	{
		Calendar cal = Calendar.getInstance();

		cal.set(Calendar.HOUR_OF_DAY, 23);
		cal.set(Calendar.MINUTE, 59);
		cal.set(Calendar.SECOND, 59);
		cal.set(Calendar.MILLISECOND, 999);

		return cal;
	}

	/**
	 * Midnight at the start of the given date's day, in the default time zone.
	 */
	public static Date getBeginOfDay(Date date)
	{
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);

		return cal.getTime();
	}

	/**
	 * Same midnight as getBeginOfDay, returned as a java.sql.Timestamp.
	 */
	public static Timestamp getBeginOfDayTS(Date date)
	{
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);

		return new Timestamp(cal.getTimeInMillis());
	}

	/**
	 * Matches isValidPhonePattern against the whole string. The input must not be null, since
	 * Pattern.matcher throws on null.
	 */
	public static boolean isPhoneNumberValid(String inputStr)
	{
		return isValidPhonePattern.matcher(inputStr).matches();
	}
	
	/**
	 * Uses the platform's single-address email pattern. A String argument picks the String
	 * overload below at compile time, so this one runs only for other CharSequence types.
	 */
	public static final boolean isValidEmail(CharSequence target)
	{
		if (target == null)
		{
			return false;
		}
		else
		{
			return android.util.Patterns.EMAIL_ADDRESS.matcher(target).matches();
		}
	}
	
	public static String regex = "(([A-Za-z0-9_\\-\\.])+\\@([A-Za-z0-9_\\-\\.])+\\.([A-Za-z]{2,4}))"
		    + "(((;|,|; | ;| ; | , | ,){1}"              // Separator is ; or , optionally surrounded by spaces
		    + "([A-Za-z0-9_\\-\\.])+\\@([A-Za-z0-9_\\-\\.])+\\.([A-Za-z]{2,4}))*)";  
	
	/**
	 * Trims the input before matching the list pattern above; null gives false.
	 */
	public static final boolean isValidEmail(String target) 
	{
	    if (target == null) 
	    {
	        return false;
	    } 
	    else 
	    {
	        return Pattern.matches(regex, target.trim());
	    }
	}
	
	/**
	 * Scores 0 to 3 after trimming, one point for each rule met. For "Passw0rd": length 8 is over
	 * 5 (+1), it has an uppercase letter (+1), and 1 of its 8 characters is a digit (+1), for 3.
	 * Null gives 0.
	 */
	public static int getPasswordRating(String password)
	{
      int rating = 0;
      if(password == null)
      {
         return 0;
      }
      
      password = password.trim();
      
      if(password.length() > 5)
      {
         rating++;
      }
         
      // Has at least one upper case character
      if(!password.equals(password.toLowerCase()))
      {
         rating++;
      }
         
      int numbersNumber = getNumberDigits(password);
         
      // Has digits but is not all digits
      if(numbersNumber > 0 && numbersNumber != password.length())
      {
        rating++;
      }
         
	   return rating;
	}
	
	/**
	 * Counts characters for which Character.isDigit is true; null or empty gives 0.
	 */
	public static int getNumberDigits(String s) 
	{
	   if(isEmpty(s))
      {
         return 0;
      }
	   
	   int count = 0;
	   final int length = s.length();
	   for (int i = 0; i < length;i++)
	   {
	       count += Character.isDigit(s.charAt(i)) ? 1 : 0;
	   }
	   
	   return count;
	}
	
	public static boolean isEmpty(String s) 
	{
       return s == null || s.length() == 0;
    }	
	
	/**
	 * Null gives an empty string. Non-breaking space entities are removed outright, not turned
	 * into spaces.
	 */
	public static String stripHTMLFromString(String html, boolean preserveLineBreaks)
	{
		if (html == null)
		{
			return "";
		}

		html = html.replace("&nbsp;", "");

		if (preserveLineBreaks)
		{
			// With preserveLineBreaks, only the exact lowercase "</div>" and "<br>" become the
			// marker ";;;lf;;;" before tags are stripped, so those breaks survive as that marker.
			// A "<br/>" is not converted and is removed as a tag.
			html = html.replace("</div>", ";;;lf;;;");
			html = html.replace("<br>", ";;;lf;;;");
		}

		// Remove break characters
		html = html.replaceAll("/(<br\\s*\\/?>)+/", "");

		// Remove all characters between < and >
		html = html.replaceAll("\\<.*?>", "");

		return html;
	}
	
	/**
	 * Joins label and value as "label : value", so "Table" and "12" give "Table : 12".
	 */
	public static String getTableFormattedString(String label, String value)
	{
		return MessageFormat.format(tableFormat, label, value);
	}
	
	/**
	 * toggleSoftInput flips the keyboard's state, so calling this while the keyboard is already
	 * shown hides it.
	 */
	public static void showSoftKeyboard(Activity activity) 
	{
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
	}
	
	/**
	 * With a focused view, the keyboard is hidden for that view's window. With no focus, the
	 * window's soft input mode is set to always hidden, which stays in effect for later focus
	 * changes. Any exception is swallowed.
	 */
	public static void hideSoftKeyboard(Activity activity) 
	{
	   try
      {
   		View view = activity.getCurrentFocus();
   		if (view != null)
   		{
   			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
   			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
   		}
   		else
   		{
      		activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
   		}
      }
      catch(Exception e)
      {
         
      }
	}
	
	// Hide soft keyboard with removal of focus
	public static void hideSoftKeyboardWithFocus(Activity activity) 
	{
		try
		{
		View view = activity.getCurrentFocus();
		if (view != null)
		{
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			// Focus is cleared before hiding, so the view does not keep focus and the keyboard is
			// not brought back for it.
			view.clearFocus();
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		} else
		{
			activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		}
		}
		catch(Exception e){}
	}
	
	/**
	 * Listener removal runs on a newly started thread, while image clearing runs on the calling
	 * thread without waiting for it. Exceptions in either are swallowed, and a null view does
	 * nothing.
	 */
	public static void setViewForGC(final View view)
	{
		if(view != null)
		{
			new Thread(new Runnable()
			{
				@Override
				public void run()
				{
					try
					{
						removeListenersTraverseTree(view);
					} 
					catch(Exception e){}
				}
			}).start();
			
			if(view != null)
			{
				try
				{
					removeImagesFromImageViewTree(view);
				} 
				catch(Exception e){}
			}
		}
	}
	
	
	/**
	 * Does the same two teardown passes as setViewForGC, but in order on the calling thread, and
	 * lets exceptions propagate.
	 */
	public static void setViewForGCNoThread(final View view)
   {
      if(view != null)
      {
         removeListenersTraverseTree(view);
         removeImagesFromImageViewTree(view);
      }
   }
	
	/**
	 * Recursively detaches click, long-click, touch and item listeners from the whole tree. Group
	 * children are always visited, even when the group itself is left alone.
	 */
	public static void removeListenersTraverseTree(View view) 
	{
	   if(view instanceof ViewGroup)
      {
         ViewGroup viewGroup = (ViewGroup) view;
         // Spinners keep their own listeners
         if(!(view instanceof Spinner))
         {
            // AdapterView throws a RuntimeException from setOnClickListener, so for adapter views
            // the item listeners are cleared instead. Spinner throws from setOnItemClickListener,
            // which is why Spinners are passed over above.
            if(view instanceof AdapterView)
            {
               AdapterView<?> adapterView = (AdapterView<?>) view;
               adapterView.setOnItemClickListener(null);
               adapterView.setOnItemLongClickListener(null);
               adapterView.setOnItemSelectedListener(null);
               adapterView.setOnTouchListener(null);
            }
            else
            {
               viewGroup.setOnClickListener(null);
               viewGroup.setOnLongClickListener(null);
               viewGroup.setOnTouchListener(null);
            }
         }
         
         for (int i = 0; i < viewGroup.getChildCount(); i++)
         {
            removeListenersTraverseTree(viewGroup.getChildAt(i));
         }
      }
      else
      {
         // Buttons lose only their click listener; any long-click or touch listener on a Button
         // stays.
         if(view instanceof Button)
         {
            Button button = (Button) view;
            button.setOnClickListener(null);
         }
         else
         {
            // Always true for a non-null leaf, so every other leaf view loses its click,
            // long-click and touch listeners.
            if(view instanceof View)
            {
               view.setOnClickListener(null);
               view.setOnLongClickListener(null);
               view.setOnTouchListener(null);
            }
         }
      }
	}
	
	/**
	 * Releases drawables by setting every ImageView in the tree, including subclasses such as
	 * ImageButton, to a null drawable.
	 */
	private static void removeImagesFromImageViewTree(View view) 
   {
      // if is a viewgroup traverse the tree and clear the image drawables
      if (view instanceof ViewGroup)
      {
         int len = ((ViewGroup) view).getChildCount();
         for (int i = 0; i < len; i++)
         {
            removeImagesFromImageViewTree(((ViewGroup) view).getChildAt(i));
         }
      } 
      else
      {
         if (view instanceof ImageView)
         {
            ImageView imgV = (ImageView) view;
            imgV.setImageDrawable(null);
         }
      }
   }
	
	/**
	 * True when any non-digit character is present, not only letters, so "555-1234" and "12 34"
	 * return true. Null gives false.
	 */
	public static boolean containsALetter(String inputString)
	{
		if (inputString != null)
		{
			return inputString.length() != inputString.replaceAll("\\D", "").length();
		}

		return false;
	}
	
	/**
	 * Reports only whether an active network exists and is marked available; it does not test that
	 * the internet is reachable.
	 */
	public static boolean checkInternetConnection(Activity context)
   {
      ConnectivityManager mgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
      NetworkInfo ni = mgr.getActiveNetworkInfo();
      
      if (ni != null && ni.isAvailable())
      {
         return true;
      }
      
      return false;
   }
	
	/**
	 * Makes a shallow copy by reflection. It creates a new instance through the class's public
	 * no-argument constructor, then copies each public getter's value through the matching setter.
	 * Only wrapper types of primitives and Strings are copied; other types keep the new instance's
	 * defaults. Returns null when bean is null or instantiation fails.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
   public static Object copyPOJOBeanAttributes(Object bean, Set<String> exclude)
	{
	   Object newBean = null;
	   Method[] methods;
	   try
	   {
   		if(exclude == null)
   		{
   			exclude = new HashSet<String>(0);
   		}
   		
   		methods = bean.getClass().getMethods();
   		
   		final int lnfq = methods.length;
   		
   		newBean = bean.getClass().newInstance();
   		
   		for(int i = 0; i < lnfq; i++)
   		{
   			String fieldName = null;
   			
   			// Both "getX" and "isX" getters map to the setter "setX"; inherited public methods are
   			// included because getMethods is used.
   			if(methods[i].getName().startsWith("get") || methods[i].getName().startsWith("is")) // filter getters
   			{
   				if(methods[i].getName().startsWith("get"))
   				{
   					fieldName = methods[i].getName().substring(3);
   				}
   				else
   				{
   					fieldName = methods[i].getName().substring(2);
   				}
   
   				// Skips getClass, which every object has and which has no setter.
   				if(fieldName.equalsIgnoreCase("class")) // omit class
   				{
   					continue;
   				}
   				
   				// This invoke sits outside the inner try. A getter that needs arguments ends the
   				// whole copy, and the properties after it keep their defaults. A getter that
   				// returns null is skipped, and that property keeps its default.
   				Object obj = methods[i].invoke(bean);
   				if(obj == null)
   				{
   					continue;
   				}
   				
   				// The runtime class name is lowercased, for example "class java.lang.integer", and
   				// its ending picks the setter's parameter type. Exclusion compares the lowercased
   				// property name, so excluded names must be given in lowercase, such as "tablecd"
   				// for getTableCD.
   				String typeStr = obj.getClass().toString().toLowerCase();
   				
   				// Is a primitive wrapper or String type
   				if((typeStr.endsWith("int") || typeStr.endsWith("double") || typeStr.endsWith("long") ||
   					typeStr.endsWith("boolean") || typeStr.endsWith("float") || typeStr.endsWith("byte") ||
   					typeStr.endsWith("short") || typeStr.endsWith("java.lang.string") || typeStr.endsWith("integer")) && 
   					!(exclude.contains(fieldName.toLowerCase())))						
   				{
   					try
   					{
	   					// Integer values are looked up against a setter taking primitive int. A
	   					// setter that instead takes Integer is not found, so the copy logs an
	   					// error and skips that property; the same holds for the other wrappers
	   					// below.
	   					if(typeStr.endsWith("int") || typeStr.endsWith("integer"))
	   					{
	   						newBean.getClass().getMethod("set"+fieldName, new Class[]{ int.class } ).invoke(newBean, new Object[]{ obj });
	   					}
	   					else
	   					{
	   						if(typeStr.endsWith("double"))
	   						{
	   							newBean.getClass().getMethod("set"+fieldName, new Class[]{ double.class } ).invoke(newBean, new Object[]{ obj });
	   						}
	   						else
	   						{
	   							if(typeStr.endsWith("long"))
	   							{
	   								newBean.getClass().getMethod("set"+fieldName, new Class[]{ long.class } ).invoke(newBean, new Object[]{ obj });
	   							}
	   							else
	   							{
	   								if(typeStr.endsWith("boolean"))
	   								{
	   									newBean.getClass().getMethod("set"+fieldName, new Class[]{ boolean.class } ).invoke(newBean, new Object[]{ obj });
	   								}
	   								else
	   								{
	   									if(typeStr.endsWith("float"))
	   									{
	   										newBean.getClass().getMethod("set"+fieldName, new Class[]{ float.class } ).invoke(newBean, new Object[]{ obj });
	   									}
	   									else
	   									{
	   										if(typeStr.endsWith("byte"))
			   								{
	   											newBean.getClass().getMethod("set"+fieldName, new Class[]{ byte.class } ).invoke(newBean, new Object[]{ obj });
			   								}
		   									else
		   									{
		   										if(typeStr.endsWith("short"))
				   								{
		   											newBean.getClass().getMethod("set"+fieldName, new Class[]{ short.class } ).invoke(newBean, new Object[]{ obj });
				   								}
			   									else
			   									{
		   											// Reached only for Strings, whose setter is looked
		   											// up by the value's own class, String.
		   											newBean.getClass().getMethod("set"+fieldName, new Class[]{ obj.getClass() } ).invoke(newBean, new Object[]{ obj });			   		
			   									}
		   									}
	   									}
	   								}
	   							}
	   						}
	   					}
	   				}
	   				catch(Exception e)
	   				{
	   					e.printStackTrace();
	   					Log.e("COPY ERROR",e.getMessage());
	   					// A missing setter or a failing call affects only this property; the loop
	   					// goes on with the next getter.
	   					continue;
	   				}
   				}
   			}
   		}
      }
      catch(Exception e)
      {
         e.printStackTrace();
      }
		
		return newBean;
	}
	
	/**
	 * Elapsed time since timePlacedMillis. Under one minute, or a clock ahead of now, gives "< 1
	 * Min" or "NEW". A day or more gives "> N day(s) ". Otherwise hours and minutes are given,
	 * each omitted when zero. For 5,430,000 ms: 1 whole hour, 1.5083 - 1 = 0.5083 h, times 60 is
	 * 30.5, truncated to 30, giving "1 hrs 30 mins".
	 */
	public static String getCurrentWaitedTimeAsString(long timePlacedMillis, boolean showWords)
	{
		final long curTime = System.currentTimeMillis();
		final long deltaTime = curTime - timePlacedMillis;
		
		final long waitedHours = deltaTime / LNG_HOUR_MILLI;
		// Minutes come from the fractional hour in float math and are truncated, not rounded, so
		// 59.9 minutes counts as 59.
		final int waitedMinutes = Float.valueOf(((deltaTime / FLT_HOUR_MILLI) - waitedHours) * 60).intValue();
		
		StringBuffer waitedSB = new StringBuffer();
		
		if(deltaTime < 0 || (waitedHours < 1 && waitedMinutes < 1))
		{
			if(showWords)
			{
			   waitedSB.append("< 1 Min");
			}
			else
			{
			   waitedSB.append("NEW");
			}
		}
		else if(waitedHours >= 24)
		{
		   waitedSB.append("> ");
		   waitedSB.append((int)(waitedHours / 24));
		   waitedSB.append(" day(s) ");
		}
		else
		{
			if( waitedHours > 0 )
			{
			   waitedSB.append(waitedHours);
			   waitedSB.append(" hrs ");
			}
			if( waitedMinutes > 0 )
			{
			   waitedSB.append(waitedMinutes);
			   waitedSB.append(" mins");
			}
		}
		
		return waitedSB.toString();
	}
	
	/**
	 * Same thresholds and small and large cases as getCurrentWaitedTimeAsString. Between one
	 * minute and a day it gives H:MM, so 12 minutes shows "0:12".
	 */
	public static String getCurrentWaitedTimeAsShortenedString(long timePlacedMillis, boolean showWords)
   {
      final long curTime = System.currentTimeMillis();
      final long deltaTime = curTime - timePlacedMillis;
      
      final long waitedHours = deltaTime / LNG_HOUR_MILLI;
      final int waitedMinutes = Float.valueOf(((deltaTime / FLT_HOUR_MILLI) - waitedHours) * 60).intValue();
      
      StringBuffer waitedSB = new StringBuffer();
      
      if(deltaTime < 0 || (waitedHours < 1 && waitedMinutes < 1))
      {
         if(showWords)
         {
            waitedSB.append("< 1 Min");
         }
         else
         {
            waitedSB.append("NEW");
         }
      }
      else if(waitedHours >= 24)
      {
         waitedSB.append("> ");
         waitedSB.append((int)(waitedHours / 24));
         waitedSB.append(" day(s) ");
      }
      else
      {
         // Minutes are zero-padded to two digits, so 1 h 5 min renders as "1:05".
         waitedSB.append(MessageFormat.format("{0,number,##}", waitedHours));
         waitedSB.append(":");
         waitedSB.append(MessageFormat.format("{0,number,00}", waitedMinutes));
      }
      
      return waitedSB.toString();
   }
	
	/**
	 * Same hour and minute split as getCurrentWaitedTimeAsString, but the under-a-minute case
	 * always reads "< 1 Minute".
	 */
	public static String getAgeInHoursMinutes(long timePlacedMillis)
	{
		final long curTime = System.currentTimeMillis();
		final long deltaTime = curTime - timePlacedMillis;
		
		final long waitedHours = deltaTime / LNG_HOUR_MILLI;
		final int waitedMinutes = Float.valueOf(((deltaTime / FLT_HOUR_MILLI) - waitedHours) * 60).intValue();
		
		StringBuffer waitedSB = new StringBuffer();
		
		if(deltaTime < 0 || (waitedHours < 1 && waitedMinutes < 1))
		{
		   waitedSB.append("< 1 Minute");
		}
		else if(waitedHours >= 24)
		{
		   waitedSB.append("> ");
		   waitedSB.append((int)(waitedHours / 24));
		   waitedSB.append(" day(s) ");
		}
		else
		{
			if( waitedHours > 0 )
			{
			   waitedSB.append(waitedHours);
			   waitedSB.append(" hrs ");
			}
			if( waitedMinutes > 0 )
			{
			   waitedSB.append(waitedMinutes);
			   waitedSB.append(" mins");
			}
		}
		
		return waitedSB.toString();
	}
	
	/**
	 * Returns 3, 2 or 1, checking the late threshold first and then the warning threshold. Both
	 * are stored in minutes and converted to milliseconds. For example, with late 0 and warning
	 * 15, a delivery 10 minutes ahead has 600,000 ms left, which is not below 0 but is below
	 * 900,000, so it returns 2. An overdue time is negative and returns 3.
	 */
	public static int getDeliveryStatus(long timeToDeliveryMillis, Activity activity)
	{
	   final CloudSystemAttributesBean systemAttributesBean = SQLDatabaseHelper.getHelper(activity).getSystemAttributes();
	   final long deliveryLateMillis = systemAttributesBean.getDeliveryLateTime() * 1000 * 60;
	   final long deliveryWarningMillis = systemAttributesBean.getDeliveryWarningTime() * 1000 * 60;
	   
	   final long curTime = System.currentTimeMillis();
	 
	   long timeToDeliver = timeToDeliveryMillis - curTime;
	   
      if(timeToDeliver < deliveryLateMillis)
      {
         return 3;
      }
      else
      {
         if(timeToDeliver < deliveryWarningMillis)
         {
            return 2;
         }
         else
         {
            return 1;
         }
      }
	}
	
	/**
	 * Formats the distance to the delivery time the same way as the wait labels, then adds "Past
	 * Due" or "To Deliver". A time 90 minutes ago gives "1 hrs 30 mins Past Due".
	 */
	public static String getTimeToDeliveryAsString(long timeToDeliveryMillis)
   {
      long curTime = System.currentTimeMillis();
      long deltaTime = timeToDeliveryMillis - curTime;
      
      boolean isPastTime = false;
      
      if(deltaTime < 0)
      {
         isPastTime = true;
      }
      // The sign is kept in isPastTime before the absolute value is taken, so past and future
      // times share one formatting path.
      deltaTime = Math.abs(deltaTime);
      
      final long waitedHours = deltaTime / LNG_HOUR_MILLI;
      final int waitedMinutes = Float.valueOf(((deltaTime / FLT_HOUR_MILLI) - waitedHours) * 60).intValue();
      
      StringBuffer waitedSB = new StringBuffer();
      
      if(deltaTime < 0 || (waitedHours < 1 && waitedMinutes < 1))
      {
         waitedSB.append("< 1 Minute ");
      }
      else if(waitedHours >= 24)
      {
         waitedSB.append("> ");
         waitedSB.append((int)(waitedHours / 24));
         waitedSB.append(" day(s) ");
      }
      else
      {
         if( waitedHours > 0 )
         {
            waitedSB.append(waitedHours);
            waitedSB.append(" hrs ");
         }
         if( waitedMinutes > 0 )
         {
            waitedSB.append(waitedMinutes);
            waitedSB.append(" mins ");
         }
      }
      
      if(isPastTime)
      {
         waitedSB.append("Past Due");
      }
      else
      {
         waitedSB.append("To Deliver");
      }
      
      return waitedSB.toString();
   }
	
	
	
	/**
	 * Rounds the exact binary value, since new BigDecimal(double) does not go through decimal
	 * text. So 2.675, held as 2.67499..., gives 2.67 at two places, where roundTwoDecimals gives
	 * 2.68. Negative places throw IllegalArgumentException.
	 */
	public static double round(double value, int places) {
	    if (places < 0) throw new IllegalArgumentException();

	    BigDecimal bd = new BigDecimal(value);
	    bd = bd.setScale(places, RoundingMode.HALF_UP);
	    return bd.doubleValue();
	}
	
	/**
	 * Builds "(code) First L" from the first two space-separated tokens. Code 42 with "John Smith"
	 * gives "(42) John S", and "Mary Ann Lee" gives "(42) Mary A". A null name gives "(42)", and
	 * an empty name leaves a trailing space.
	 */
	public static String getShortenedEmployeeName(long employeeCD, String employeeName)
	{
	   StringBuffer shortenedName = new StringBuffer();
	   
	   shortenedName.append("(");
	   shortenedName.append(employeeCD);
	   shortenedName.append(")");
	   
	   if(employeeName != null)
	   {
   	   shortenedName.append(" ");
   	   final StringTokenizer nameToken = new StringTokenizer(employeeName," ");
   	   if(nameToken.hasMoreTokens())
   	   {
   	      shortenedName.append(nameToken.nextToken());
   	   }
   	   if(nameToken.hasMoreTokens())
   	   {
   	      final String lastName = nameToken.nextToken();
   	      if(lastName.length() > 0)
   	      {
      	      shortenedName.append(" ");
      	      shortenedName.append(lastName.substring(0, 1));
   	      }
   	   }
	   }
	   
	   return shortenedName.toString();
	}
	
	
	
	/**
	 * Same first-name-plus-initial rule as getShortenedEmployeeName without the code. Null gives
	 * an empty string.
	 */
	public static String getShortenedName(String name)
   {
      StringBuffer shortenedName = new StringBuffer();
      
      if(name != null)
      {
         final StringTokenizer nameToken = new StringTokenizer(name," ");
         if(nameToken.hasMoreTokens())
         {
            shortenedName.append(nameToken.nextToken());
         }
         if(nameToken.hasMoreTokens())
         {
            final String lastName = nameToken.nextToken();
            if(lastName.length() > 0)
            {
               shortenedName.append(" ");
               shortenedName.append(lastName.substring(0, 1));
            }
         }
      }
      
      return shortenedName.toString();
   }
	
	
	
	/**
	 * Takes the first letter of at most four space-separated tokens, so "a b c d e" gives "abcd".
	 */
	public static String getInitials(String name)
   {
      StringBuffer initials = new StringBuffer();
      
      if(name != null)
      {
         final StringTokenizer nameToken = new StringTokenizer(name," ");
         int tokenCounter = 1;
         while(nameToken.hasMoreTokens() && tokenCounter <= 4)
         {
            final String token = nameToken.nextToken();
            if(token.length() > 0)
            {
               initials.append(token.substring(0, 1));
            }
            tokenCounter++;
         }
      }
      
      return initials.toString();
   }
	
	/**
	 * Removes tags, then any text from an ampersand to the next semicolon, so "&amp;" vanishes,
	 * and "A & B; C" becomes "A  C". Null gives an empty string.
	 */
	public static String removeHTML(String content)
	{
	   if(content != null)
      {
   		// Remove all characters between < and >
   		content = content.replaceAll("\\<.*?>", "");
   		// Remove HTML entities
   		content = content.replaceAll("&.*?;", "");
      }
      else
      {
         content = "";
      }
	   
		return content;
	}
	
	/**
	 * Picks the next screen from the station mode. Modes 1 and 7 go to ordering, 2 and 3 to
	 * dining, 4 to telephone, 5 to delivery and 6 to recall. Any other mode goes home, or to the
	 * telephone on login when a call is waiting. Modes 1 to 7 first start a background sync
	 * through the application object, which must be an OEZCloudPOSApplication. Every path except
	 * an OrderActivity caller in modes 1 and 7 finishes the current activity after starting the
	 * next.
	 */
	public static void processStationModeActivityStart(Activity activity, SQLDatabaseHelper helper)
	{
	   StationDetailsBean stationBean = StationConfigSession.getStationDetailsBean();
	   
	   if(stationBean.getStationMode() == 1 || stationBean.getStationMode() == 7)
	   {
	      ((OEZCloudPOSApplication) activity.getApplicationContext()).executeBackgroundSync();
	     
	      // When already on the order screen, the cart and header are reset in place instead of
	      // starting a new activity.
	      if(activity instanceof OrderActivity)
	      {
	         OrderActivity orderActivity = (OrderActivity) activity;

            orderActivity.clearCart(false);
            // reset the settlement override
            ApplicationSession.getInstance().isSettlementReqOverride = false;
	         
            // The header is read after the cart is cleared, so the quick-order defaults below land
            // on the session's current header.
            CloudCartOrderHeaderWSBean cartHeaderBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
            // set TAB/Quick Order Type
            cartHeaderBean.setOrderType(CloudCartOrderHeaderWSBean.ORDERTYPE_DINEIN);
            cartHeaderBean.setNumberOfSeats(0);
            cartHeaderBean.setTableCD(0L);
            cartHeaderBean.setTableName("Quick Order");
            cartHeaderBean.setDiningSectionName("TAB");
            cartHeaderBean.setTicketNumber(0);
            cartHeaderBean.setCustomDiscount(false);
            
            StationDetailsBean stationBeanTablet = StationConfigSession.getStationDetailsBean();
            // Stations that accept dine-in keep the TAB quick order, and mode 7 also switches the
            // screen to bar counter mode. Otherwise the order becomes a takeout with the station's
            // default name, falling back to a string resource when that name is null or empty, and
            // the start time set to now.
            if(stationBeanTablet.getAcceptDineIn() == true)
            {
            	// Set the table as TAB Quick Order
            	cartHeaderBean.setOrderType(CloudCartOrderHeaderWSBean.ORDERTYPE_DINEIN);
                cartHeaderBean.setTableName("Quick Order");
                cartHeaderBean.setDiningSectionName("TAB");
                
                if(stationBean.getStationMode() == 7)
                {
                   orderActivity.setBarCounterMode(); 
                }
            }
            else // this is a Express order Initialization, set default name and order number
            {
               String nameForDeliveryLbl = stationBeanTablet.getTakeoutDefaultName();
         		
         		if(nameForDeliveryLbl == null || nameForDeliveryLbl.length() == 0)
         		{
         		   nameForDeliveryLbl = activity.getString(R.string.customer_default_name_3);
         		}
         		cartHeaderBean.setGuestName(nameForDeliveryLbl);
         		cartHeaderBean.setOrderType(CloudCartOrderHeaderWSBean.ORDERTYPE_TAKEOUT);
         		cartHeaderBean.setOrderStartTimeMilliseconds(System.currentTimeMillis());
         		cartHeaderBean.setTicketNumber(0);
            }
            
            // The customer bar is refreshed only after every header field is set, so it shows the
            // final order type and name.
            orderActivity.setCustomerInfoBar(cartHeaderBean);
            
            if(helper == null)
            {
               // The helper argument may be null, and then the one for the application context is
               // used.
               helper = SQLDatabaseHelper.getHelper(activity.getApplicationContext());
            }
            
            // Check persisted menu against the station default menu
            final long lastMenuCategoryCD = StationConfigSession.getStationDetailsBean().getLastMenuCategoryCD();
            
            final boolean validMenu = MobileCheckbookUtils.validateCurrentMenu(helper.getMenuCatByPrimary(lastMenuCategoryCD)); 
            
            // When the persisted last menu category fails validation, the menu is rebuilt for that
            // category before the default menu group is applied. The default group and discount
            // setup run in either case.
            if(validMenu == false)
            {
               orderActivity.setMenuGroupItems(MobileCheckbookUtils.getCurrentMenu(helper, activity, lastMenuCategoryCD));
               
               orderActivity.processMenuCategories(null);
            }
            orderActivity.processDefaultMenuGroup();
            orderActivity.reinitializeDiscountDelegator();
	      }
	      else
	      {
           ApplicationSession.getInstance().clearCart();
           
           // parameters used on order activity
           CloudCartOrderHeaderWSBean cartHeaderBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
           // set TAB/Quick Order Type
           cartHeaderBean.setOrderType(CloudCartOrderHeaderWSBean.ORDERTYPE_DINEIN);
           cartHeaderBean.setNumberOfSeats(0);
           cartHeaderBean.setTableCD(0L);
           cartHeaderBean.setTableName("Quick Order");
           cartHeaderBean.setDiningSectionName("TAB");
           cartHeaderBean.setTicketNumber(0);
           cartHeaderBean.setCustomDiscount(false);
           
           // The session cart is written to the file system before OrderActivity starts, so the
           // reset header is stored before the screen change.
           ApplicationSession.getInstance().persistToFileSystem();
           
           Intent intent = new Intent(activity, OrderActivity.class);
           activity.startActivity(intent);
           
           activity.overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.fadeout_anim_slow);
           activity.finish();
	      }
	   }
	   else if(stationBean.getStationMode() == 2)
	   {
	      ((OEZCloudPOSApplication) activity.getApplicationContext()).executeBackgroundSync();
	      
	      Intent diningActivityIntent = null;
	      
	      // Determine whether to launch the graphical or tabular layout mode
	      StationDetailsBean stationBeanTablet = StationConfigSession.getStationDetailsBean();
	      // Mode 2 chooses the graphical table layout or the list-based dining screen from the
	      // station flag; mode 3 always uses the list-based one.
	      if(stationBeanTablet.isDiningGraphics == true)
	      {
	         diningActivityIntent = new Intent(activity, DiningGraphicalLayoutActivity.class);
	      }
	      else
	      {
	         diningActivityIntent = new Intent(activity, DiningActivity.class);
	      }
	      
	      activity.startActivity(diningActivityIntent);
	      
         activity.overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.fadeout_anim_slow);
         activity.finish();
	   }
	   else if(stationBean.getStationMode() == 3)
	   {
	      ((OEZCloudPOSApplication) activity.getApplicationContext()).executeBackgroundSync();
	      
	      Intent diningActivityIntent = new Intent(activity, DiningActivity.class);
          activity.startActivity(diningActivityIntent);
          
          activity.overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.fadeout_anim_slow);
          activity.finish();
	   }
	   else if(stationBean.getStationMode() == 4)
	   {
	      ((OEZCloudPOSApplication) activity.getApplicationContext()).executeBackgroundSync();
	      
	      Intent cciActivityIntent = new Intent(activity, TelephoneActivity.class);
          activity.startActivity(cciActivityIntent);
          
          activity.overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.fadeout_anim_slow);
          activity.finish();
	   }
	   else if(stationBean.getStationMode() == 5)
	   {
	      ((OEZCloudPOSApplication) activity.getApplicationContext()).executeBackgroundSync();
	      
	      Intent diliveryActivityIntent = new Intent(activity, DeliveryActivity.class);
          activity.startActivity(diliveryActivityIntent);
          
          activity.overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.fadeout_anim_slow);
          activity.finish();
	   }
      else if(stationBean.getStationMode() == 6)
      {
         ((OEZCloudPOSApplication) activity.getApplicationContext()).executeBackgroundSync();

         Intent recallActivityIntent = new Intent(activity, RecallActivity.class);
         activity.startActivity(recallActivityIntent);
         activity.overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.fadeout_anim_slow);
         activity.finish();
      }
	   else
	   {
	      Intent newActivity;
         
         // Stays false unless auto-move is on and the caller is the login screen, so every other
         // case lands on HomeActivity.
         boolean launchCallPane = false;

         // on login, open the telephone screen when a call is ringing or a line was just active
         if(StationConfigSession.getStationDetailsBean().isAutoMoveToTelephoneOnLogin() && (activity instanceof LoginActivity))
         {
            List<CallerIDLineBean> phoneList = SQLDatabaseHelper.getHelper(activity).getAllCallerIDData(0);
            final long curDate = System.currentTimeMillis();
            if(phoneList != null && phoneList.size() > 0)
            {
               for(CallerIDLineBean phone : phoneList)
               {
                  final boolean isRinging = phone.getIsLineRinging() == 1 && phone.getIsIncomingCall() == 1;
                  if(isRinging)
                  {
                     launchCallPane = true;
                     break;
                  }
                  else // check for a line active within the last 5 seconds
                  {
                     // A line counts as just active when its update time is set, strictly in the
                     // past, and at most 5000 ms old. An update 3 seconds ago qualifies; a
                     // timestamp ahead of the clock does not.
                     if(phone.getIsLineActive() == 1 && phone.getUpdateTimestamp() > 0 && curDate > phone.getUpdateTimestamp() && curDate - phone.getUpdateTimestamp() <= 5000)
                     {
                        launchCallPane = true;
                        break;
                     }
                  }
               }
            }
         }

         if(launchCallPane == true)
         {
            newActivity = new Intent(activity, TelephoneActivity.class);
            // FLAG_ACTIVITY_CLEAR_TOP reuses an existing telephone screen in the task and finishes
            // the activities above it rather than stacking another copy.
            newActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(newActivity);
            activity.overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.fadeout_anim_slow);
            activity.finish();
         }
         else
         {
            newActivity = new Intent(activity, HomeActivity.class);
            activity.startActivity(newActivity);
            activity.overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.fadeout_anim_slow);
            activity.finish();
         }
	   }
	}
	   
	// get IP address from first non-localhost
	public static String getLANIPAddress(boolean useIPv4) 
	{
		try 
		{
			// Returns the first non-loopback address in enumeration order that matches the
			// requested family. Any exception, including a null interface list, gives an empty
			// string, as does finding no match.
			List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
			for (NetworkInterface intf : interfaces)
			{
				List<InetAddress> addrs = Collections.list(intf.getInetAddresses());
				for (InetAddress addr : addrs) 
				{
					if (!addr.isLoopbackAddress()) 
					{
						String sAddr = addr.getHostAddress();
						
						// Addresses with no colon are treated as IPv4.
						boolean isIPv4 = sAddr.indexOf(':') < 0;

						if(useIPv4 == true)
						{
							if (isIPv4)
								return sAddr;
						}
						else
						{
							if (!isIPv4) 
							{
								// Drops the zone suffix and uppercases, so "fe80::1%wlan0" becomes
								// "FE80::1".
								int delim = sAddr.indexOf('%'); // drop ip6 zone suffix
								return delim < 0 ? sAddr.toUpperCase() : sAddr.substring(0, delim).toUpperCase();
							}
						}
					}
				}
			}
		}
		catch (Exception ex) { }
		
		return "";
	}

	/**
	 * Returns what the Wi-Fi service reports for the current connection.
	 */
	public static String getWiFiMACAddress(Context context)
	{
		WifiManager manager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = manager.getConnectionInfo();
        return info.getMacAddress();
	}
	
	/**
	 * Reads only the interface named eth0 and formats its hardware address as uppercase hex pairs
	 * joined by colons. With no eth0, a null hardware address or an exception, the fallback text
	 * is returned.
	 */
	public static String getEthernetMacAddress() 
	{
	    
		String usb0Address = "Not able to read";
		try 
		{
			List<NetworkInterface> ifs = Collections.list(NetworkInterface.getNetworkInterfaces());
		    for (NetworkInterface usb0 : ifs) 
		    {
		        if (!usb0.getName().equalsIgnoreCase("eth0"))
		            continue;
		        byte[] mac = usb0.getHardwareAddress();
		        if (mac == null)
		        {
		            return usb0Address;
		        }
		        StringBuilder buf = new StringBuilder();
		        for (byte aMac : mac) 
		        {
		            // Each byte prints as two hex digits followed by a colon; the trailing colon
		            // is removed below, giving for example "00:1A:2B:3C:4D:5E".
		            buf.append(String.format("%02X:", aMac));
		        }
		        if (buf.length() > 0) 
		        {
		            buf.deleteCharAt(buf.length() - 1);
		        }
		        usb0Address = buf.toString();
		    }
		} catch (Exception ex) 
		{
		    ex.printStackTrace();
		}
		return  usb0Address;
	}
	
	/**
	 * Multiplies by the display density, so 16 dp at density 3.0 gives 48 px.
	 */
	public static float convertDpToPx(Context context, float dp) 
	{
	       return dp * context.getResources().getDisplayMetrics().density;     
	}

	/**
	 * On the mobile device type, returns the device ID and terminal MAC from the station
	 * configuration joined by ";"; on other devices, null.
	 */
	public static String getPaxDeviceCCInfo()
	{
		if(getDeviceType() == DEVICE_TYPE_PAXMOBILE)
		{
			StationDetailsBean bean = StationConfigSession.getStationDetailsBean();
			return bean.ccTranCloudDeviceID + ";" + bean.ccTerminalMacAddress;
		}

		return null;
	}

	/**
	 * Returns only the lowercased model, or an empty string when the model is null; the
	 * manufacturer is not included.
	 */
	public static String getPOSMakeAndModel()
	{
		String manufacturer = android.os.Build.MANUFACTURER;
		String model = android.os.Build.MODEL;
		StringBuffer deviceModel = new StringBuffer();
		if(model != null)
		{
			deviceModel.append(model.toLowerCase());
		}
		return deviceModel.toString();
	}

	/**
	 * Decides by substring of the lowercased model, so any model containing "a60", "a920" or "a77"
	 * anywhere counts as the mobile type.
	 */
	public static int getDeviceType()
	{
		String manufacturer = android.os.Build.MANUFACTURER;
		String model = android.os.Build.MODEL;
		StringBuffer deviceModel = new StringBuffer();
		if(model != null)
		{
			deviceModel.append(model.toLowerCase());
		}

		final String modelLower = deviceModel.toString();

		// check for pax device
		if(modelLower.contains("a60"))
		{
			return DEVICE_TYPE_PAXMOBILE;
		}

		if(modelLower.contains("a920"))
		{
			return DEVICE_TYPE_PAXMOBILE;
		}

		if(modelLower.contains("a77"))
		{
			return DEVICE_TYPE_PAXMOBILE;
		}

		return DEVICE_TYPE_UNKNOWN;
	}

	public static String getPaxAppPackageID()
	{
		StationDetailsBean ccBean = StationConfigSession.getStationDetailsBean();
		// Returns the package id for processor types 0 or below, 7, 8 or above 12, and null for 1
		// to 6 and 9 to 12.
		if(ccBean.ccProcessorType < 0 || ccBean.ccProcessorType == 0 || ccBean.ccProcessorType == 7 || ccBean.ccProcessorType == 8 || ccBean.ccProcessorType > 12) // TransIT connect
		{
			return "com.pax.us.pay.std.transit";
		}

		return null;
	}

	/**
	 * Compares each running process name exactly with the package name, so a process with a suffix
	 * such as ":remote" does not match. A null process list gives false.
	 */
	public static boolean isAppRunning(final Context context, final String packageName)
	{
		final ActivityManager activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
		final List<ActivityManager.RunningAppProcessInfo> procInfos = activityManager.getRunningAppProcesses();

		if(procInfos != null)
		{
			for(ActivityManager.RunningAppProcessInfo processInfo : procInfos)
			{
				if(processInfo.processName.equals(packageName))
				{
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Reads the secure Android ID through the application context and logs it. An exception prints
	 * a stack trace and leaves the starting empty string.
	 */
	public static String getAndroidID()
	{
		String android_id = "";

		try
		{
			android_id = Settings.Secure.getString(OEZCloudPOSApplication.getAppContext().getContentResolver(), Settings.Secure.ANDROID_ID);
			Log.e("ANDROID ID", android_id);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

		return android_id;
	}
   
}
