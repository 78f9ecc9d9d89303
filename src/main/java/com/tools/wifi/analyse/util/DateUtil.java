/*
 * Date helpers in the device's default time zone, built on SimpleDateFormat and Calendar.
 */
package com.tools.wifi.analyse.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DateUtil {

    /**
     * Whether the time falls on the current calendar day, in the default time zone.
     */
    public static boolean isToday(long time) {
        // Compares day strings rather than timestamps, so 00:00 and 23:59 of the same day both
        // count as today.
        return formatDate(time).equals(formatDate(System.currentTimeMillis()));
    }

    /**
     * Whether the hour of day of {@code now} is {@code hour} or later. With hour 10, 09:59 gives
     * false and 10:00 gives true.
     */
    public static boolean isTimeReached(long now, int hour) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(now);
        return calendar.get(Calendar.HOUR_OF_DAY) >= hour;
    }

    /**
     * The day of the time as "yyyy-MM-dd".
     */
    public static String formatDate(long time) {
        // A new formatter is made per call because SimpleDateFormat is not thread-safe. Locale.US
        // keeps the digits ASCII whatever the device language.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(time);
    }
}
