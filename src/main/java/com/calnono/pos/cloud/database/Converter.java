/*
 * Formats dates as text with the patterns "yyyy-MM-dd HH:mm:ss" and "yyyy-MM-dd" in the JVM
 * default time zone, and turns a java.sql.Date into a java.util.Date.
 */
package com.calnono.pos.cloud.database;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Converter {

    private static String pattern = "yyyy-MM-dd HH:mm:ss";
    /**
     * SimpleDateFormat is not thread-safe, so this shared instance is used only inside the
     * synchronized block below; the other methods build their own formatter on each call.
     */
    private static SimpleDateFormat formatter = new SimpleDateFormat(pattern);

    private Converter() {
    }

    public static String convertToMySQLDate(Date javaDate) {
        synchronized (formatter) {
            return formatter.format(javaDate);
        }
    }

    public static String convertToMySQLDateOnly(Date javaDate) {
        String dateOnlyPattern = "yyyy-MM-dd";
        SimpleDateFormat formatter = new SimpleDateFormat(dateOnlyPattern);
        return formatter.format(javaDate);
    }

    public static String convertToMySQLDate(Timestamp javaTimestamp) {
        String mysqlPattern = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat formatter = new SimpleDateFormat(mysqlPattern);
        return formatter.format(javaTimestamp);
    }

    public static Date convertFromSQLToUtilDate(java.sql.Date javaSqlDate) {
        return javaSqlDate != null ? new Date(javaSqlDate.getTime()) : null;
    }
}
