/*
 * Builds SQL text fragments: parenthesized IN lists from lists or sets of numbers and strings, and
 * a single literal for one value of various Java types. Each IN builder returns null for a null or
 * empty collection, so callers must handle that before putting the result into a query. String
 * values get their backslashes doubled and a backslash put before each single quote, and are then
 * wrapped in single quotes. Date-like values are formatted through Converter.
 */
package com.calnono.pos.cloud.database;

import java.math.BigInteger;
import java.sql.Blob;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class DatabaseUtils {

    /**
     * For [3, 7, 11] this yields "(3,7,11)"; a comma is written before every element except the
     * first, and a null element is written as null.
     */
    public static String getInStatementForInts(List<Integer> list) {
        StringBuffer inStr = null;

        if (list != null && list.size() > 0) {
            inStr = new StringBuffer();
            inStr.append("(");
            
            int size = list.size();
            for (int i = 0; i < size; i++) {
                if (i != 0) {
                    inStr.append(",");
                }

                inStr.append(String.valueOf(list.get(i)));
            }
            inStr.append(")");
        }

        return inStr == null ? null : inStr.toString();
    }

    public static String getInStatementForInts(Set<Integer> set) {
        StringBuffer inStr = null;
    
        if (set != null && set.size() > 0) {
            inStr = new StringBuffer();
            inStr.append("(");
            
            // Elements appear in the set's iteration order, which depends on the Set
            // implementation; index only decides where commas go.
            int index = 0;
            Iterator<Integer> it = set.iterator();
            while (it.hasNext()) {
                if (index != 0) {
                    inStr.append(",");
                }
                Integer anInt = it.next();
                inStr.append(String.valueOf(anInt));
                
                index++;
            }
            inStr.append(")");
        }
    
        return inStr == null ? null : inStr.toString();
    }

    public static String getInStatementForStrings(List<String> list) {
        StringBuffer inStr = null;

        if (list != null && list.size() > 0) {
            inStr = new StringBuffer();
            inStr.append("(");

            int size = list.size();
            for (int i = 0; i < size; i++) {
                if (i != 0) {
                    inStr.append(",");
                }

                // Escape backslashes and single quotes so values can't break out of the literal
                String value = list.get(i);
                inStr.append("'");
                // Backslashes must be doubled before quotes are escaped, or the backslash added
                // before each quote would itself be doubled. For example, ["O'Hara", "a\b"] yields
                // "('O\'Hara','a\\b')". A null element appends the text null between the quotes,
                // giving 'null'.
                inStr.append(value == null ? null : value.replace("\\", "\\\\").replace("'", "\\'"));
                inStr.append("'");
            }
            inStr.append(")");
        }

        return inStr == null ? null : inStr.toString();
    }

    public static String getInStatementForLongs(List<Long> list) {
        StringBuffer inStr = null;

        if (list != null && list.size() > 0) {
            inStr = new StringBuffer();
            inStr.append("(");

            int size = list.size();
            for (int i = 0; i < size; i++) {
                if (i != 0) {
                    inStr.append(",");
                }

                inStr.append(String.valueOf(list.get(i)));
            }
            inStr.append(")");
        }

        return inStr == null ? null : inStr.toString();
    }
    
    /**
     * Returns null for a null argument. Types are matched by exact runtime class name rather than
     * instanceof, so a subclass of a listed type takes the final quoted branch, and the first
     * matching branch wins.
     */
    public static String getDatabaseFriendlyValue(Object object) {
        String val = null;

        if (object != null) {
            String type = object.getClass().getName();
            StringBuffer safeStr = new StringBuffer();
            if (type.equals("java.lang.String")) {
            	String str = (String) object;

            	// Also, we need to escape a single quote character for in-string when inserting/updating/deleting to the database
            	str = str.replace("\\","\\\\").replace("'","\\'"); // replaces '\'' with '\\\''

                safeStr.append("'");
                safeStr.append(str);
                safeStr.append("'");
            } else if (type.equals("java.sql.Blob")) {
                // A Blob is appended as its toString text, not as its content.
                safeStr.append(((Blob) object).toString());
            }
            else if (type.equals("com.calnono.pos.cloud.database.VerbatimDBType")) {
                // VerbatimDBType values are appended as their toString text with no quotes or
                // escaping added.
                safeStr.append(object);                
            } else if (type.equals("java.lang.Integer")) {
                safeStr.append(((Integer) object).toString());
            } else if (type.equals("java.lang.Long")) {
                safeStr.append(((Long) object).toString());
            } else if (type.equals("java.lang.Float")) {
                safeStr.append(((Float) object).toString());
            } else if (type.equals("java.lang.Double")) {
                safeStr.append(((Double) object).toString());
            } else if (type.equals("java.lang.Short")) {
                safeStr.append(((Short) object).toString());
            } else if (type.equals("java.lang.Integer")) {
                safeStr.append(((Integer) object).toString());
            } else if (type.equals("java.math.BigInteger")) {
                safeStr.append(((BigInteger) object).toString());
            } else if (type.equals("java.util.Calendar")) {
                safeStr.append("'");

                Calendar dateTime = (Calendar) object;

                String str = Converter.convertToMySQLDate(dateTime.getTime());
                safeStr.append(str);

                safeStr.append("'");
            } else if (type.equals("java.util.GregorianCalendar")) {
            	safeStr.append("'");

                // getTime gives the instant, which the shared formatter renders in the JVM default
                // time zone rather than the calendar's own zone.
                Calendar dateTime = (GregorianCalendar) object;

                String str = Converter.convertToMySQLDate(dateTime.getTime());
                safeStr.append(str);

                safeStr.append("'");
            } else if (type.equals("java.util.Date") ||
                       type.equals("java.sql.Timestamp") ||
                       type.equals("java.sql.Date") ||
                       type.equals("java.sql.Time")) {

                safeStr.append("'");

                // Timestamp, sql.Date and sql.Time all extend Date, so this cast holds and the
                // Date overload with the shared formatter is used; a Timestamp's fractional
                // seconds are dropped by the pattern.
                Date dateTime = (Date) object;

                String str = Converter.convertToMySQLDate(dateTime);
                safeStr.append(str);

                safeStr.append("'");
            } else if (type.equals("java.lang.Boolean")) {
                // Booleans become 1 or 0 without quotes, so Boolean.TRUE yields "1".
                int boolInt = ((Boolean) object).booleanValue() == true ? 1 : 0;
                safeStr.append(boolInt);
            }
            else if (type.equals("com.calnono.webapp.database.NullDBType")) {
                // An object whose class has this name renders as the bare SQL keyword null.
                safeStr.append("null");
            } else {
                // Any other type, for example a Character or an enum constant, is written through
                // String.valueOf with the same escaping as strings and wrapped in quotes.
                safeStr.append("'");
                safeStr.append(String.valueOf(object).replace("\\","\\\\").replace("'","\\'"));
                safeStr.append("'");
            }

            val = safeStr.toString();
        }

        return val;
    }

}
