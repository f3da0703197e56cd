package com.beltetia.client.util;

import java.util.Calendar;

/**
 * A Calendar at midnight of the given day (month 0-based, as DatePicker gives it).
 */
public final class CalendarUtil {

    private CalendarUtil() {
    }

    public static Calendar create(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, day);
        return calendar;
    }
}
