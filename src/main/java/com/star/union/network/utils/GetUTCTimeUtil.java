/*
 * Static helpers that turn times into text. One builds a UTC "yyyy-M-d HH:mm" string from epoch
 * millis, one shifts such a string into GMT-8, and one formats second-based timestamp strings with
 * a given pattern. The first two share one SimpleDateFormat in the default time zone for parsing.
 */
package com.star.union.network.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public final class GetUTCTimeUtil {

    /**
     * Shared and not thread safe.
     */
    private static DateFormat format =
            new SimpleDateFormat("yyyy-MM-dd HH:mm") ;


    /**
     * 将时间字符串转换为GMT-8时区的时间
     */
    public static String getLocalTimeFromUTC(String str1) {
        String dateTime = null;
        try {
            // Parsing uses the default zone, so the text is shifted from that zone to GMT-8; with
            // a UTC default, 10:00 becomes 02:00 the same day. A parse failure returns null.
            Date date = format.parse(str1);
            DateFormat localFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            localFormat.setTimeZone(TimeZone.getTimeZone("GMT-8"));
            dateTime = localFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dateTime;
    }

    public static String getUTCTimeStr(long date) {
        StringBuffer UTCTimeBuffer = new StringBuffer();
        Calendar cal = Calendar.getInstance();// 获得一个日历
        cal.setTimeInMillis(date);
        int zoneOffset = cal.get(java.util.Calendar.ZONE_OFFSET);
        int dstOffset = cal.get(java.util.Calendar.DST_OFFSET);
        // Subtracting the zone and DST offsets makes the local fields read as UTC; at UTC+8, 18:30
        // local becomes 10:30.
        cal.add(java.util.Calendar.MILLISECOND, -(zoneOffset + dstOffset));
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH) + 1;
        int day = cal.get(Calendar.DAY_OF_MONTH);
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int minute = cal.get(Calendar.MINUTE);
        // Month and day are not zero-padded, so month 3 day 5 print as -3-5, while hour and minute
        // always get two digits.
        UTCTimeBuffer.append(year).append("-").append(month).append("-").append(day);
        if (hour < 10) { // 将一位数以两位数的形式表示 如：1.00
            UTCTimeBuffer.append(" ");
            UTCTimeBuffer.append("0" + hour).append(":");
        } else {
            UTCTimeBuffer.append(" ");
            UTCTimeBuffer.append(hour).append(":");
        }
        if (minute < 10) { // 将一位数以两位数的形式表示 如：1:10
            UTCTimeBuffer.append("0" + minute);
        } else {
            UTCTimeBuffer.append(minute);
        }
        try {
            // The parse only checks that the built text fits the shared pattern; a ParseException
            // gives null.
            format.parse(UTCTimeBuffer.toString());
            return UTCTimeBuffer.toString();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String timeStamp2Date(String timestampString, String format) {
        // null, empty or the literal text "null" all give an empty string.
        if (timestampString == null || timestampString.isEmpty() || timestampString.equals("null"))
            return "";
        if (format == null || format.isEmpty())
            format = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        // Appending "000" turns seconds into milliseconds, so "1" becomes 1000 ms; non-digit input
        // makes Long.valueOf throw NumberFormatException.
        String date = sdf.format(new java.util.Date(Long.valueOf(timestampString+"000")));
        return date;
    }
}
