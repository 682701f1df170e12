package com.bratetix.commonapp.widget.view.course;

import java.util.Locale;

import lib.util.StringUtil;

/**
 * Shows a course length given in seconds as "mm:ss", or "h:mm:ss" from one hour on.
 */
public class CourseTimeFormat {

    public static String formatTime(String seconds) {
        if (StringUtil.isEmptyOrNull(seconds)) {
            return "";
        }
        int total;
        try {
            total = (int) Float.parseFloat(seconds);
        } catch (NumberFormatException e) {
            return seconds;
        }
        int h = total / 3600;
        int m = total % 3600 / 60;
        int s = total % 60;
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s) : String.format(Locale.US, "%02d:%02d", m, s);
    }
}
