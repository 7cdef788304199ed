package com.rentebex.zykj.tgxs.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {
    private static final String LAST_INTO_TIME = "last_into_time";

    /**
     * True when the app was last started today (by the stored "last_into_time"); stores now as
     * the last start.
     */
    public static boolean isTheSameDay() {
        // 0 on the first start, which falls in 1970 and is never today.
        long last = SharedPreferencesUtil.getLong(LAST_INTO_TIME, 0);
        // Now is stored before the check, so a second call on the same day returns true.
        SharedPreferencesUtil.putLong(LAST_INTO_TIME, System.currentTimeMillis());
        return isToday(last);
    }

    /**
     * True when the millisecond time falls on today's local calendar date.
     */
    public static boolean isToday(long millis) {
        // Compares local dates as yyyyMMdd strings. SimpleDateFormat isn't thread-safe, so a new
        // one is made for each call.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
        return format.format(new Date(millis)).equals(format.format(new Date()));
    }

    public static int millisToMin(long millis) {
        // Truncates: 119999 ms → 1 min.
        return (int) (millis / 60000);
    }

    /**
     * Time left until local midnight as HH:mm:ss.
     */
    public static String getTomTimesString() {
        Calendar tomorrow = Calendar.getInstance();
        // The start of tomorrow; e.g. at 23:59:30 the result is 00:00:30.
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        tomorrow.set(Calendar.HOUR_OF_DAY, 0);
        tomorrow.set(Calendar.MINUTE, 0);
        tomorrow.set(Calendar.SECOND, 0);
        tomorrow.set(Calendar.MILLISECOND, 0);
        return getHMSFromSecond((int) ((tomorrow.getTimeInMillis() - System.currentTimeMillis()) / 1000));
    }

    /**
     * Seconds as mm:ss, e.g. 3599 → 59:59.
     */
    public static String getMSFromSecond(int seconds) {
        // There is no hour part, so minutes go past 59: 3600 → 60:00.
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * Seconds as HH:mm:ss, e.g. 3661 → 01:01:01.
     */
    public static String getHMSFromSecond(int seconds) {
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }
}
