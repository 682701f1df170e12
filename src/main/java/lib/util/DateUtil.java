package lib.util;

import android.content.res.Resources;

import com.bratetix.commonapp.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    public static long getCurrentMS() {
        return System.currentTimeMillis();
    }

    /**
     * The current wall-clock time of the UTC zone, in milliseconds.
     */
    public static long getCurrentUtcMS() {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.MILLISECOND, -(cal.get(Calendar.ZONE_OFFSET) + cal.get(Calendar.DST_OFFSET)));
        return cal.getTimeInMillis();
    }

    /**
     * Midnight of today, in milliseconds.
     */
    public static long getCurrentDayMS() {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }

    public static String getCurrentDate(String pattern) {
        return formatDate(getCurrentMS(), pattern);
    }

    public static String formatDate(long ms, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(ms));
    }

    /**
     * Parses the date; 0 when it does not match the pattern.
     */
    public static long formatDate(String date, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(date).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    public static String getFixedTime(Resources res, long ms) {
        return getFixedTime(res, ms, "yyyy-MM-dd HH:mm");
    }

    /**
     * Under a minute ago: "just now"; under an hour: minutes ago; earlier today: the time of day;
     * otherwise the date in the given pattern.
     */
    public static String getFixedTime(Resources res, long ms, String pattern) {
        long diff = getCurrentMS() - ms;
        if (diff >= 0 && diff < 60 * 1000L) {
            return res.getString(R.string.lib_time_just_now);
        }
        if (diff >= 0 && diff < 60 * 60 * 1000L) {
            return res.getString(R.string.lib_time_minutes_ago, diff / (60 * 1000L));
        }
        if (diff >= 0 && ms >= getCurrentDayMS()) {
            return formatDate(ms, "HH:mm");
        }
        return formatDate(ms, pattern);
    }
}
