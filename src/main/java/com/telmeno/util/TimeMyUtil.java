/*
 * Formats millisecond values as elapsed durations and as local calendar strings, and compares two
 * yyyy-MM-dd dates. Each call builds its own SimpleDateFormat, so no formatter is shared between
 * threads. Durations are formatted either with date patterns or by splitting them into day, hour,
 * minute and second counts.
 */
package com.telmeno.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TimeMyUtil {
    /**
     * Under 60 s: 5000 ms gives "05s". From one minute up it uses GMT, so 3723000 ms gives
     * "01:02:03". Hours wrap at 24: 25 h gives "01:00:00".
     */
    public static String getDurTime(long milliseconds) {
        if (milliseconds < 1000 * 60) {
            return new SimpleDateFormat("ss", Locale.getDefault(Locale.Category.FORMAT)).format(new Date(milliseconds)) + "s";
        }
        if (milliseconds < 1000 * 60 * 60) {
            DateFormat mf = new SimpleDateFormat("mm:ss", Locale.getDefault(Locale.Category.FORMAT));
            mf.setTimeZone(TimeZone.getTimeZone("GMT"));
            return mf.format(new Date(milliseconds));
        } else {
            DateFormat df = new SimpleDateFormat("HH:mm:ss", Locale.getDefault(Locale.Category.FORMAT));
            df.setTimeZone(TimeZone.getTimeZone("GMT"));
            return df.format(new Date(milliseconds));
        }
    }

    /**
     * Produces a local-time stamp of 14 digits, year through second, with no separators.
     */
    public static String getCommonTime(long milliseconds) {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault(Locale.Category.FORMAT))
                .format(new Date(milliseconds));
    }

    public static String getDayTime(long milliseconds) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault(Locale.Category.FORMAT)).format(new Date(milliseconds));
    }

    public static String getDayHourTime(long milliseconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault(Locale.Category.FORMAT))
                .format(new Date(milliseconds));
    }

    public static String getDurTimeThreeFormat(long milliseconds) {
        // The counts come from successive remainders: 90061000 ms gives 1 day, 1 hour, 1 minute
        // and 1 second, shown as "1d 1h 1min 1s". Zero parts are omitted, so 3600000 gives "1h "
        // with a trailing space. Anything under one second, or any negative value, gives an empty
        // string.
        Long day = milliseconds / (1000 * 60 * 60 * 24);
        Long hour = (milliseconds - day * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
        Long minute = (milliseconds - day * (1000 * 60 * 60 * 24) - hour * (1000 * 60 * 60)) / (1000 * 60);
        Long second =
                (milliseconds - day * (1000 * 60 * 60 * 24) - hour * (1000 * 60 * 60) - minute * (1000 * 60)) / (1000);
        StringBuffer buffer = new StringBuffer();
        if (day > 0) {
            buffer.append(day + "d ");
        }
        if (hour > 0) {
            buffer.append(hour + "h ");
        }
        if (minute > 0) {
            buffer.append(minute + "min ");
        }
        if (second > 0) {
            buffer.append(second + "s");
        }
        return buffer.toString();
    }

    /**
     * 比较两个日期的大小，日期格式为yyyy-MM-dd 如果日期一大于日期二，返回true,反之返回false
     */
    public static boolean isDateOneBigger(String time1, String time2) {
        // Both strings are parsed in the default time zone, so they compare consistently. Equal
        // dates return false, and so does a failure to parse either string.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault(Locale.Category.FORMAT));
        Date date1 = null;
        Date date2 = null;
        try {
            date1 = sdf.parse(time1);
            date2 = sdf.parse(time2);
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }

        return (date1.getTime() > date2.getTime()) ? true : false;

    }
}
