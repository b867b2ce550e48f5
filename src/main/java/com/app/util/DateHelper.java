package com.app.util;

import com.c88970087.nqv.base.BaseNavPagerFragment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Date helpers for the charts and the financial calendar. Quote times are "yyyy-MM-dd HH:mm:ss".
 */
public class DateHelper {

    private static final String QUOTE_PATTERN = "yyyy-MM-dd HH:mm:ss";

    /**
     * Seconds of the day on the chart's axis, where hours before 7 count as the next day.
     */
    public static long toSeconds(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        long seconds = hour * 3600 + calendar.get(Calendar.MINUTE) * 60 + calendar.get(Calendar.SECOND);
        if (hour < 7) {
            seconds += 24 * 60 * 60;
        }
        return seconds;
    }

    public static String formatTime(String time) {
        return reformat(time, "HH:mm");
    }

    public static String formatDate(String time) {
        return reformat(time, "MM-dd");
    }

    public static String formatMonth(String time) {
        return reformat(time, "yyyy-MM");
    }

    private static String reformat(String time, String pattern) {
        try {
            Date date = new SimpleDateFormat(QUOTE_PATTERN, Locale.CHINA).parse(time);
            return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
        } catch (ParseException e) {
            return time;
        }
    }

    /**
     * The calendar's week around day: three days before it to three days after, as "yyyy-MM-dd".
     */
    public static List<BaseNavPagerFragment.MyDate> createDateList(Date day) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(day);
        calendar.add(Calendar.DAY_OF_MONTH, -3);
        List<BaseNavPagerFragment.MyDate> dates = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            dates.add(new BaseNavPagerFragment.MyDate(format.format(calendar.getTime())));
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return dates;
    }
}
