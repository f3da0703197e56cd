/*
 * Turns millisecond timestamps into display strings and parses yyyy-MM-dd text back into
 * milliseconds. Some strings are relative to the current clock, such as just now, minutes or hours
 * ago, or yesterday; others use fixed patterns such as yyyy-MM-dd HH:mm. Each method reads
 * System.currentTimeMillis or a fresh Calendar itself and builds a new SimpleDateFormat per call,
 * so no formatter is shared between calls or threads. Relative texts come from string resources,
 * through ContextUtil.get() or a passed Context, or from inline Chinese suffixes. isYesterday and
 * compareDate supply the calendar-day checks used by formatTimeString and getTimeIn24HourString.
 * Three methods are instance methods and need a TimeUtils object; the rest are static.
 */
package com.lorvonix.lib.commonbusiness.ymmbase.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.lorvonix.lib.commonbusiness.ymmbase.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间显示的格式化
 **/
@SuppressLint("SimpleDateFormat")
public class TimeUtils {
    /** 秒的毫秒数 */
    public static final long MILLISECONDS_OF_SECOND = 1000;
    /** 一分钟的毫秒数 */
    public static final long MILLISECONDS_OF_MINUTE = MILLISECONDS_OF_SECOND * 60;
    /** 一小时的毫秒数 */
    public static final long MILLISECONDS_OF_HOUR = MILLISECONDS_OF_MINUTE * 60;
    /** 一天的毫秒数 */
    public static final long MILLISECONDS_OF_DAY = MILLISECONDS_OF_HOUR * 24;
    /** 一周的毫秒数 */
    public static final long MILLISECONDS_OF_WEEK = MILLISECONDS_OF_DAY * 7;

    public static TimeUtils mInstance;

    /** 一分钟的秒数 */
    public static final long SECOND_OF_MINUTE = 60;
    /** 半个小时的的毫秒数 */
    public final static long HALF_HOUR_MILLIS = 1000 * 60 * 30;

    /** 一小时的分钟数 */
    public static final long MINUTES_OF_HOUR = 60;
    /** 一天的小时数 */
    public static final long HOURS_OF_DAY = 24;

    /** 一周的天数 */
    public static final long DAYS_OF_WEEK = 7;

    /** 一分钟 */
    public static final long ONE_MINITE = 60 * 1000;

    public static final String YMD = "yyyy-MM-dd";

    public static final String FULL_TIME_FORMAT = "yyyy-MM-dd HH:mm";

    /**
     * 全路径没有年的 格式
     */
    public static final String FULL_WITHOUT_YEAR = "MM-dd HH:mm";

    /**
     * Same pattern as FULL_TIME_FORMAT; formatTimeString uses this one for times outside the
     * current year.
     */
    public static final String FULL = "yyyy-MM-dd HH:mm";

    /**
     * 时间转字符串
     *
     * @param timeMillis utc时间，毫秒级
     * @return 时间字符串
     */
    public static String formatTimeString(long timeMillis) {
        // A future timestamp gives a negative delta and so falls into the just-now case.
        long timeDeta = System.currentTimeMillis() - timeMillis;
        if (timeDeta < ONE_MINITE) {
            return ContextUtil.get().getString(R.string.just_now);
        } else if (timeDeta < MILLISECONDS_OF_HOUR) {
            // Integer division floors the value, so a delta of 59 min 59 s gives 59分钟前.
            return (timeDeta / ONE_MINITE) + "分钟前";
        } else if (timeDeta < MILLISECONDS_OF_DAY) {
            // This check runs before isYesterday, so a time 5 hours ago that fell on the previous
            // calendar day still reads 5小时前. The yesterday branch is only reached at 24 or more
            // hours back.
            return (timeDeta / MILLISECONDS_OF_HOUR) + "小时前";
        } else if (isYesterday(timeMillis)) {
            return "昨天 " + new SimpleDateFormat("HH:mm").format(new Date(timeMillis));
        } else if (isSameYear(timeMillis)) {
            // A time older than yesterday but within the current calendar year drops the year.
            return new SimpleDateFormat(FULL_WITHOUT_YEAR).format(new Date(timeMillis));
        } else {
            return new SimpleDateFormat(FULL).format(new Date(timeMillis));
        }
    }

    public static String convertLongToFormatString(long timeMillis, String format) {
        String time = null;
        // The default time-format instance is used only to get a SimpleDateFormat. applyPattern
        // then replaces its pattern wholly, so the output follows format in the default locale and
        // time zone.
        SimpleDateFormat formatter = (SimpleDateFormat) SimpleDateFormat.getTimeInstance();
        Date d = new Date(timeMillis);
        formatter.applyPattern(format);
        time = formatter.format(d);
        return time;
    }

    /**
     * 转换为 yyyyMMdd 形式的整数
     *
     * @param timeMillis 毫秒数
     * @return yyyyMMdd 整数
     */
    public static int convertIntDay(long timeMillis) {
        SimpleDateFormat formatter = (SimpleDateFormat) SimpleDateFormat.getTimeInstance();
        Date d = new Date(timeMillis);
        formatter.applyPattern("yyyyMMdd");
        // The yyyyMMdd text has eight digits and no separators, so it parses as an int, and later
        // days in the default zone give larger numbers.
        return Integer.valueOf(formatter.format(d));
    }


    /**
     * 判断是否为同一年
     *
     * @param timeMillis 毫秒数
     * @return 是否为同一年
     */
    public static boolean isSameYear(long timeMillis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(timeMillis);
        Calendar current = Calendar.getInstance();
        // Compares against the current year, with both years read in the default time zone.
        return (c.get(Calendar.YEAR) == (current.get(Calendar.YEAR)));
    }

    /**
     * 判断给定时间是否是昨天
     *
     * @param timeMillis 毫秒数
     * @return 是否是昨天
     */
    public static boolean isYesterday(long timeMillis) {
        Calendar c = Calendar.getInstance();
        //根据毫秒值设置日期
        c.setTimeInMillis(timeMillis);
        //获取当前日期的前一天
        Calendar yesterday = Calendar.getInstance();
        // Calendar.add rolls the month and year as needed, so on the first of a month, yesterday
        // is the last day of the previous month.
        yesterday.add(Calendar.DATE, -1);
        // Only the date fields are compared, so any time of day on that day counts.
        return compareDate(c, yesterday);
    }

    /**
     * 获取年月日的字符串
     * @param timeMillis    转化为毫秒
     * @return 年月日的文本格式
     */
    public static String getYMDFormat(long timeMillis) {
        return getYMDFormat(timeMillis, YMD);
    }

    /**
     * 自定义格式的时间转化
     * @param timeMillis    毫秒数
     * @param formatString  转化的源字符串
     * @return 返回自定义
     */
    public static String getYMDFormat(long timeMillis, String formatString) {
        // Locale.CHINA fixes locale-dependent text such as month or weekday names; patterns made
        // only of digits print the same either way.
        SimpleDateFormat c = new SimpleDateFormat(formatString, Locale.CHINA);
        return c.format(new Date(timeMillis));
    }

    /**
     * 获取天，小时，分钟
     *
     * @param time 毫秒时间
     * @return 返回文本格式 HH:MM
     */
    public static String getTimeInOneDayString(long time) {
        long timeDeta = System.currentTimeMillis() - time;
        // Past the 30-minute window, only the clock time is shown, even when the timestamp is days
        // old.
        if (timeDeta < MILLISECONDS_OF_MINUTE * 30) {
            if (timeDeta < MILLISECONDS_OF_MINUTE) {
                return ContextUtil.get().getString(R.string.just_now);
            } else {
                // Counts whole minutes, so 125 s gives 2. The number is passed as the format
                // argument of minutes_ago.
                String timeStrMinutes = timeDeta / MILLISECONDS_OF_MINUTE + "";
                timeStrMinutes = ContextUtil.get().getString(R.string.minutes_ago, timeStrMinutes);
                return timeStrMinutes;
            }
        } else {
            SimpleDateFormat c = new SimpleDateFormat("HH:mm");
            return c.format(new Date(time));
        }
    }

    /**
     * 获取天，小时，分钟
     *
     * @param time 毫秒时间
     * @return 返回文本格式 HH:MM
     */
    public static String getTimeIn24HourString(long time) {
        String timeStr;
        long timeDeta = System.currentTimeMillis() - time;
        if (timeDeta < MILLISECONDS_OF_MINUTE * 30) {
            if (timeDeta < MILLISECONDS_OF_MINUTE) {
                return ContextUtil.get().getString(R.string.just_now);
            } else {
                String timeStrMinutes = timeDeta / MILLISECONDS_OF_MINUTE + "";
                timeStrMinutes = ContextUtil.get().getString(R.string.minutes_ago, timeStrMinutes);
                return timeStrMinutes;
            }
        } else {
            SimpleDateFormat c = new SimpleDateFormat("HH:mm");
            timeStr = c.format(new Date(time));
        }
        // Reached only from the clock-time branch, because the earlier cases return first. When
        // the timestamp falls on yesterday's calendar day, the HH:mm text is wrapped by
        // yesterday_sometime.
        if (isYesterday(time)) {
            timeStr = ContextUtil.get().getString(R.string.yesterday_sometime, timeStr);
        }
        return timeStr;
    }

    /**
     * 获取天，小时，分钟
     *
     * @param time 毫秒时间
     * @return 返回文本格式 HH:MM
     */
    public static String getTimeInThreeDayString(long time) {
        long timeDeta = System.currentTimeMillis() - time;
        // Buckets by elapsed 24-hour spans, not by calendar day.
        if (timeDeta < MILLISECONDS_OF_DAY) {
            if (timeDeta < MILLISECONDS_OF_MINUTE * 30) {
                if (timeDeta < MILLISECONDS_OF_MINUTE) {
                    return ContextUtil.get().getString(R.string.just_now);
                } else {
                    String timeStrMinutes = timeDeta / MILLISECONDS_OF_MINUTE + "";
                    timeStrMinutes = ContextUtil.get().getString(R.string.minutes_ago, timeStrMinutes);
                    return timeStrMinutes;
                }
            } else {
                SimpleDateFormat c = new SimpleDateFormat("HH:mm");
                return c.format(new Date(time));
            }
        } else {
            // For example, 30 hours back gives yesterday, 50 hours gives the day before yesterday,
            // and 72 hours or more gives three_days_ago.
            if (timeDeta >= MILLISECONDS_OF_DAY && timeDeta < MILLISECONDS_OF_DAY * 2) {
                return ContextUtil.get().getString(R.string.yesterday);
            } else if (timeDeta >= MILLISECONDS_OF_DAY * 2 && timeDeta < MILLISECONDS_OF_DAY * 3) {
                return ContextUtil.get().getString(R.string.day_before_yesterday);
            } else {
                return ContextUtil.get().getString(R.string.three_days_ago);
            }
        }
    }

    /**
     * 是否同一天
     *
     * @param c    时间日期
     * @param oldC 另一时间日期
     * @return 判断结果
     */
    public static boolean compareDate(Calendar c, Calendar oldC) {
        // Returns false when either calendar is null. Each field is read in its own calendar's
        // time zone.
        return c != null && oldC != null && c.get(Calendar.YEAR) == oldC.get(Calendar.YEAR) &&
            c.get(Calendar.MONTH) == oldC.get(Calendar.MONTH) && c.get(Calendar.DAY_OF_MONTH) == oldC.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 格式时间戳，当天为 HH:mm，否则为 MM-dd
     *
     * @param timestamp timestamp
     * @return str
     */
    public static String getShortTimeString(long timestamp) {

        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(timestamp);

        SimpleDateFormat sdf = null;
        Calendar now = Calendar.getInstance();
        // DAY_OF_YEAR repeats every year, so the year must match as well.
        if (c.get(Calendar.YEAR) == now.get(Calendar.YEAR) && c.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR)) {
            sdf = new SimpleDateFormat("HH:mm");
        } else if (c.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
            sdf = new SimpleDateFormat("MM-dd");
        } else {
            sdf = new SimpleDateFormat("MM-dd");
        }

        return sdf.format(c.getTime());
    }

    /**
     * 由Long转换Date型String
     *
     * @param l Long日期型
     * @return String型日期
     */
    public String getDateString(long l) {
        // Instance method, so a TimeUtils object is needed. It uses the default locale and time
        // zone.
        Calendar cd = Calendar.getInstance();
        cd.setTimeInMillis(l);
        Date cdtime = cd.getTime();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        return formatter.format(cdtime);
    }

    /**
     * 由Long转换Date型String
     *
     * @param l Long日期型
     * @return String型日期
     */
    public static String getFullTimeString(long l) {
        // Gives the same text as getFullTimeFormat, except that the default locale is used instead
        // of Locale.CHINA.
        Calendar cd = Calendar.getInstance();
        cd.setTimeInMillis(l);
        Date cdtime = cd.getTime();
        SimpleDateFormat formatter = new SimpleDateFormat(FULL_TIME_FORMAT);
        return formatter.format(cdtime);
    }

    /**
     * 由starttime与入参相差小于等于半个小时，显示x分钟前，否则返回startTime 时间戳所代表的，小时:分钟
     *
     * @param l 毫秒时间
     * @return 格式化后的文本
     */
    public static String getHalfHourFormatStr(long l) {
        Calendar startTime = Calendar.getInstance();
        startTime.setTimeInMillis(l);

        StringBuilder result = new StringBuilder();
        Calendar currentTime = Calendar.getInstance();

        long delta = currentTime.getTimeInMillis() - startTime.getTimeInMillis();
        // A delta of 0 or below (now or the future) falls through to the clock time, as does
        // anything over 30 minutes; exactly 30 minutes still counts as minutes ago.
        if (delta > 0 && delta <= HALF_HOUR_MILLIS) {

            // Floors to whole minutes, so a time 59 s ago gives 0分钟之前.
            int delta_min = (int) (delta / (1000 * 60));
            result.append(String.valueOf(delta_min));
            result.append("分钟之前");
            return result.toString();
        }
        // HH is the 24-hour field, and both parts are zero-padded, so 14:05 stays "14:05". Future
        // times (delta <= 0) also get the clock time.
        result.append(getYMDFormat(l, "HH:mm"));
        LogUtil.i("TAG", result.toString());
        return result.toString();

    }

    public static String getFullTimeFormat(long l) {
        SimpleDateFormat c = new SimpleDateFormat(FULL_TIME_FORMAT, Locale.CHINA);
        return c.format(new Date(l));
    }

    /**
     * 获取不带年份的时间格式 MM-dd HH:mm
     *
     * @param totalTime 毫秒时间
     * @return 格式化的时间格式
     */
    public static String getFullTimeFormatWithoutYear(long totalTime) {
        SimpleDateFormat c = new SimpleDateFormat(FULL_WITHOUT_YEAR, Locale.CHINA);
        return c.format(new Date(totalTime));
    }

    /**
     * 字符串转换为Long
     *
     * @param l String型日期
     * @return Long型日期
     */
    public static long formatToLong(String l) throws ParseException {
        // A null or empty string yields 0 rather than an exception.
        if (TextUtils.isEmpty(l)) {
            return 0;
        }
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        // The result is midnight of that day in the default time zone. Text whose start does not
        // match yyyy-MM-dd throws ParseException.
        long start = formatter.parse(l).getTime();
        return start;
    }

    // 根据用户生日求用户年龄
    public static int getAgeFromBirthDay(long birthDay) {
        Calendar cal = Calendar.getInstance();
        int yearNow = cal.get(Calendar.YEAR);// 当前年份
        Calendar cald = Calendar.getInstance();
        cald.setTimeInMillis(birthDay);
        // Counts calendar years only, without checking whether the birthday has come yet this
        // year: someone born in December of last year gives 1 in January.
        int result = yearNow - cald.get(Calendar.YEAR);
        return result;
    }

    /**
     * 智能格式化文字显示, 最远显示年月日
     *
     * @param startTime 开始的时间
     * @return 智能时间中文格式
     */
    public String getIntellegentDateString(Context context, long startTime) {
        Calendar currentTime = Calendar.getInstance();

        Calendar startTimeCd = Calendar.getInstance();
        startTimeCd.setTimeInMillis(startTime);

        StringBuilder result = new StringBuilder();
        // Chooses the direction suffix: before when the start lies in the past, else after. It is
        // appended only in the same-month branches.
        String after = currentTime.after(startTimeCd) ? context.getString(R.string.before) : context.getString(R.string.after);
        // Fields are compared from year down to hour, and each difference is the absolute gap in
        // that one field. So 12:59 against 13:01 on the same day reads 1 hour, not 2 minutes.
        if (currentTime.get(Calendar.YEAR) == startTimeCd.get(Calendar.YEAR)) {
            if (currentTime.get(Calendar.MONTH) == startTimeCd.get(Calendar.MONTH)) {
                if (currentTime.get(Calendar.DAY_OF_MONTH) == startTimeCd.get(Calendar.DAY_OF_MONTH)) {
                    if (currentTime.get(Calendar.HOUR_OF_DAY) == startTimeCd.get(Calendar.HOUR_OF_DAY)) {
                        int delta_min = Math.abs(startTimeCd.get(Calendar.MINUTE) - currentTime.get(Calendar.MINUTE));
                        if (delta_min <= 0) {
                            result.append(ContextUtil.get().getString(R.string.just_now));
                        } else {
                            result.append(delta_min).append(context.getString(R.string.str_minute));

                        }
                    } else {
                        int delta_hour = Math.abs(startTimeCd.get(Calendar.HOUR_OF_DAY) - currentTime.get(Calendar.HOUR_OF_DAY));
                        result.append(delta_hour).append(context.getString(R.string.str_hour));
                    }
                } else {
                    int delta_day = Math.abs(startTimeCd.get(Calendar.DAY_OF_MONTH) - currentTime.get(Calendar.DAY_OF_MONTH));
                    result.append(delta_day).append(context.getString(R.string.day));

                }
                result.append(after);
            } else {
                // Calendar.MONTH counts from 0, hence the +1.
                int month = startTimeCd.get(Calendar.MONTH) + 1;
                int day = startTimeCd.get(Calendar.DAY_OF_MONTH);
                result.append(month).append(context.getString(R.string.month)).append(day).append(context.getString(R.string.day));

            }
        } else {
            int year = startTimeCd.get(Calendar.YEAR);
            int month = startTimeCd.get(Calendar.MONTH) + 1;
            int day = startTimeCd.get(Calendar.DAY_OF_MONTH);
            result.append(year).append(context.getString(R.string.str_time_delimiter)).append(month).append(context.getString(R.string.str_time_delimiter)).append(day);
        }
        // When the minutes matched, result holds just_now plus the suffix; this resets it to the
        // bare just_now text.
        if (result.indexOf(ContextUtil.get().getString(R.string.just_now)) >= 0) {
            result = new StringBuilder(ContextUtil.get().getString(R.string.just_now));
        }
        return result.toString();
    }

    /**
     * 智能格式化文字显示
     *
     * @param startTime 开始的时间
     * @return 智能时间中文格式
     */
    public String getIntelligentDateString2(Context context, long startTime) {

        Calendar startTimeCd = Calendar.getInstance();
        startTimeCd.setTimeInMillis(startTime);

        StringBuilder result = new StringBuilder();
        Calendar currentTime = Calendar.getInstance();

        // Unlike getIntellegentDateString, this method works on the real millisecond gap rather
        // than on single calendar fields.
        long delta = currentTime.getTimeInMillis() - startTimeCd.getTimeInMillis();
        // A start time now or in the future is shown as full year, month and day.
        if (delta <= 0) {
            result.append(startTimeCd.get(Calendar.YEAR)).append(context.getString(R.string.str_time_delimiter)).
                append((startTimeCd.get(Calendar.MONTH) + 1)).append(context.getString(R.string.str_time_delimiter)).
                append(startTimeCd.get(Calendar.DAY_OF_MONTH));

        } else if (delta > MILLISECONDS_OF_WEEK) {
            // For times more than a week old, the year is shown only when it differs from the
            // current year.
            if (currentTime.get(Calendar.YEAR) != startTimeCd.get(Calendar.YEAR)) {
                result.append(startTimeCd.get(Calendar.YEAR)).append(context.getString(R.string.str_time_delimiter)).
                    append((startTimeCd.get(Calendar.MONTH) + 1)).append(context.getString(R.string.str_time_delimiter)).
                    append(startTimeCd.get(Calendar.DAY_OF_MONTH));

            } else {
                result.append((startTimeCd.get(Calendar.MONTH) + 1)).append(context.getString(R.string.month)).
                    append(startTimeCd.get(Calendar.DAY_OF_MONTH)).append(context.getString(R.string.day));

            }
        } else if (delta > MILLISECONDS_OF_DAY) {

            // Counts whole days, so a gap of 50 hours gives 2.
            result.append(delta / MILLISECONDS_OF_DAY).append(context.getString(R.string.str_day)).append(context.getString(R.string.before));

        } else if (delta > MILLISECONDS_OF_HOUR) {

            result.append(delta / MILLISECONDS_OF_HOUR).append(context.getString(R.string.str_hour)).append(context.getString(R.string.before));

        } else if (delta > MILLISECONDS_OF_MINUTE) {


            // The thresholds are strict, so a gap of exactly one hour is not over
            // MILLISECONDS_OF_HOUR and reads 60 minutes.
            result.append(delta / MILLISECONDS_OF_MINUTE).append(context.getString(R.string.str_minute)).append(context.getString(R.string.before));


        } else {
            result.append(context.getString(R.string.just_now));
        }
        // Any positive delta of one minute or less is shown as just now.
        LogUtil.i("TAG", result.toString());
        return result.toString();

    }

}
