/*
 * Builds each range from a fresh Calendar for the current moment in the default time zone. The
 * helpers move it to the range's first day (Monday or the 1st), and the public getters shift to
 * the last day where needed. They then clamp the time of day with startOfDay or endOfDay.
 */
package com.beltetia.client.util;

import java.util.Calendar;
import java.util.Date;

/**
 * Start and end instants of the ranges the list filters offer (today, yesterday, this/last week
 * from Monday, this/last month). Starts are at 00:00:00.000, ends at 23:59:59.999.
 */
public final class DateRangeUtils {

    private DateRangeUtils() {
    }

    private static Calendar startOfDay(Calendar c) {
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    private static Calendar endOfDay(Calendar c) {
        c.set(Calendar.HOUR_OF_DAY, 23);
        c.set(Calendar.MINUTE, 59);
        c.set(Calendar.SECOND, 59);
        c.set(Calendar.MILLISECOND, 999);
        return c;
    }

    private static Calendar monday(int weeksBack) {
        Calendar c = Calendar.getInstance();
        // DAY_OF_WEEK runs from Sunday=1 to Saturday=7, so this gives the days since Monday:
        // Monday (2+5)%7=0, Wednesday (4+5)%7=2, Sunday (1+5)%7=6. Sunday is therefore the last
        // day of the week.
        int offset = (c.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        // This keeps the current time of day, which callers clamp; adding negative days rolls
        // across month and year ends.
        c.add(Calendar.DAY_OF_MONTH, -offset - 7 * weeksBack);
        return c;
    }

    private static Calendar firstOfMonth(int monthsBack) {
        Calendar c = Calendar.getInstance();
        // The day is set to 1 before the month shift, so the result is the 1st of the target
        // month.
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.add(Calendar.MONTH, -monthsBack);
        return c;
    }

    public static Date getTodayStart() {
        return startOfDay(Calendar.getInstance()).getTime();
    }

    public static Date getTodayEnd() {
        return endOfDay(Calendar.getInstance()).getTime();
    }

    public static Date getYesterday() {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -1);
        return startOfDay(c).getTime();
    }

    public static Date getThisWeekStart() {
        return startOfDay(monday(0)).getTime();
    }

    public static Date getThisWeekEnd() {
        Calendar c = monday(0);
        // Monday plus 6 days is Sunday; for example, Monday the 29th of a 31-day month ends on the
        // 4th of the next month.
        c.add(Calendar.DAY_OF_MONTH, 6);
        return endOfDay(c).getTime();
    }

    public static Date getLastWeekStart() {
        return startOfDay(monday(1)).getTime();
    }

    public static Date getLastWeekEnd() {
        Calendar c = monday(1);
        c.add(Calendar.DAY_OF_MONTH, 6);
        return endOfDay(c).getTime();
    }

    public static Date getThisMonthStart() {
        return startOfDay(firstOfMonth(0)).getTime();
    }

    public static Date getThisMonthEnd() {
        Calendar c = firstOfMonth(0);
        // getActualMaximum gives the real length of that month, for example 29 for a leap-year
        // February or 30 for April.
        c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
        return endOfDay(c).getTime();
    }

    public static Date getLastMonthStart() {
        return startOfDay(firstOfMonth(1)).getTime();
    }

    public static Date getLastMonthEnd() {
        Calendar c = firstOfMonth(1);
        c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
        return endOfDay(c).getTime();
    }
}
