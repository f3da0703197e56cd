/*
 * Combines three NumberPickerViewWrapper wheels from an inflated layout into a year, month and day
 * selector spanning 1970 to 2100. Construction reads optional styling attributes, inflates and
 * binds the wheels, sets their ranges and listeners, applies the styling and then selects the
 * current date. When the month or year wheel moves, the day wheel's maximum is recomputed and the
 * selected day clamped to it before the listener is told. The month wheel shows 1 to 12, while
 * getMonth, getCurrentTime and the listener use the zero-based Calendar month. One Calendar
 * instance is reused by the setters and the getters.
 */
package com.beltetia.client.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.lorvonix.app_crm.AttrStyles;
import com.lorvonix.app_crm.R;

import java.util.Calendar;

/**
 * 新的日期选择器
 */

public final class NewDatePickerView extends FrameLayout {

    /**
     * Year range offered by the year wheel; both ends are inclusive.
     */
    private static final int MAX_YEAR = 2100;
    private static final int MIN_YEAR = 1970;
    private static final int MONTHS_PER_YEAR = 12;
    private static final int MIN_MONTH = 1;
    /**
     * Day maximum for 31-day months, and the value setDate widens the day wheel to before
     * onMonthChanged clamps it again.
     */
    private static final int MAX_DAY = 31;
    private static final int DAYS_IN_30_DAY_MONTH = 30;
    private static final int DAYS_IN_FEBRUARY = 28;
    private static final int DAYS_IN_FEBRUARY_LEAP = 29;
    private static final int MIN_DAY = 1;

    /**
     * Styling defaults, kept when no attribute set is given or an attribute is absent; the colors
     * are ARGB with full alpha.
     */
    private static final int DEFAULT_DIVIDER_COLOR = 0xffdddddd;
    private static final boolean DEFAULT_WRAP_SELECTOR_WHEEL = false;
    private static final int DEFAULT_TEXT_SIZE_LARGE = 16;
    private static final int DEFAULT_TEXT_SIZE_SMALL = 14;
    private static final int DEFAULT_NORMAL_TEXT_COLOR = 0xff999999;
    private static final int DEFAULT_SELECTED_TEXT_COLOR = 0xff239efe;

    private NumberPickerViewWrapper yearPicker;
    private NumberPickerViewWrapper monthPicker;
    private NumberPickerViewWrapper dayPicker;

    private int dividerColor = DEFAULT_DIVIDER_COLOR;
    private boolean wrapSelectorWheel = DEFAULT_WRAP_SELECTOR_WHEEL;

    private int normalTextColor = DEFAULT_NORMAL_TEXT_COLOR;
    private int selectedTextColor = DEFAULT_SELECTED_TEXT_COLOR;

    private OnDateChangedListener dateChangedListener;

    /**
     * Shared by setCurrentTime(long), getCurrentTime, getCurrentCalendar and getCalendar; init
     * creates it before setCurrentTime first uses it.
     */
    private Calendar calendar;

    public NewDatePickerView(@NonNull Context context) {
        this(context, null);
    }

    public NewDatePickerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewDatePickerView(@NonNull Context context, @Nullable AttributeSet attrs,
            @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void bindViews() {
        // Requires the layout inflated in init to contain these three ids, each holding a
        // NumberPickerViewWrapper.
        yearPicker = (NumberPickerViewWrapper) findViewById(R.id.picker_year);
        monthPicker = (NumberPickerViewWrapper) findViewById(R.id.picker_month);
        dayPicker = (NumberPickerViewWrapper) findViewById(R.id.picker_day);
        // Formatters are set before init assigns the ranges, because the wrapper builds its
        // display strings when min or max changes; months and days then show as 01 to 12 and 01 to
        // 31, while years stay plain.
        dayPicker.setFormatter(NumberPickerViewWrapper.TWO_DIGIT_FORMATTER);
        monthPicker.setFormatter(NumberPickerViewWrapper.TWO_DIGIT_FORMATTER);
    }

    private void init(@NonNull Context context, @Nullable AttributeSet attrs,
            @AttrRes int defStyleAttr) {
        // Attributes are read first so that applyPickerStyle, run after the wheels exist, sees the
        // configured colors and wrap flag.
        readAttributes(context, attrs);
        // Inflates the layout into this view; bindViews relies on it having run.
        inflate(getContext(), R.layout.dialog_date_time_picker, this);
        bindViews();
        //year
        yearPicker.setMinValue(MIN_YEAR);
        yearPicker.setMaxValue(MAX_YEAR);
        // A year change only matters in February, where it switches the day maximum between 28 and
        // 29.
        yearPicker.setOnValueChangedListener(new NumberPickerView.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
                onYearChanged();
                notifyDateChanged();
            }
        });
        //month
        monthPicker.setMinValue(MIN_MONTH);
        monthPicker.setMaxValue(MONTHS_PER_YEAR);
        monthPicker.setOnValueChangedListener(new NumberPickerView.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
                onMonthChanged();
                notifyDateChanged();
            }
        });
        //day
        dayPicker.setMinValue(MIN_DAY);
        dayPicker.setMaxValue(MAX_DAY);
        dayPicker.setOnValueChangedListener(new NumberPickerView.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
                // A day change needs no reclamp, only notification.
                notifyDateChanged();
            }
        });
        applyPickerStyle();
        // Created before setCurrentTime so the picker starts on today's date.
        calendar = Calendar.getInstance();
        setCurrentTime(calendar);
    }

    private void applyPickerStyle() {
        yearPicker.setDividerColor(dividerColor);
        monthPicker.setDividerColor(dividerColor);
        dayPicker.setDividerColor(dividerColor);
        yearPicker.setWrapSelectorWheel(wrapSelectorWheel);
        monthPicker.setWrapSelectorWheel(wrapSelectorWheel);
        dayPicker.setWrapSelectorWheel(wrapSelectorWheel);
        yearPicker.setSelectedTextColor(selectedTextColor);
        monthPicker.setSelectedTextColor(selectedTextColor);
        dayPicker.setSelectedTextColor(selectedTextColor);
        yearPicker.setNormalTextColor(normalTextColor);
        monthPicker.setNormalTextColor(normalTextColor);
        dayPicker.setNormalTextColor(normalTextColor);
    }

    private void readAttributes(@NonNull Context context, @Nullable AttributeSet attrs) {
        // Without an attribute set the field initializers keep the default styling.
        if (attrs == null) {
            return;
        }
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                AttrStyles.Styleable.NewDatePickerView);
        int indexCount = typedArray.getIndexCount();
        // Only attributes actually present are visited, so each absent one keeps its default.
        for (int i = 0; i < indexCount; ++i) {
            int index = typedArray.getIndex(i);
            // attribute indices: 0 divider color, 1 wrap wheel, 2 normal text color, 3 selected text color
            if (index == 0) {
                dividerColor = typedArray.getColor(index, DEFAULT_DIVIDER_COLOR);
            } else if (index == 1) {
                wrapSelectorWheel = typedArray.getBoolean(index, DEFAULT_WRAP_SELECTOR_WHEEL);
            } else if (index == 2) {
                normalTextColor = typedArray.getColor(index, DEFAULT_NORMAL_TEXT_COLOR);
            } else if (index == 3) {
                selectedTextColor = typedArray.getColor(index, DEFAULT_SELECTED_TEXT_COLOR);
            }
        }
        // Returns the array to the framework; it must not be read afterwards.
        typedArray.recycle();
    }

    private void onYearChanged() {
        // The month wheel is one-based, so subtracting 1 gives the Calendar constant; for example,
        // wheel value 2 becomes Calendar.FEBRUARY (1).
        int month = monthPicker.getValue() - 1;
        if (month != Calendar.FEBRUARY) {
            // we only care about February
            return;
        }
        adjustDayForFebruary();
    }

    private void onMonthChanged() {
        int month = monthPicker.getValue() - 1;
        // Read before any maximum changes, so clamping starts from the day the wheel held.
        int day = dayPicker.getValue();
        switch (month) {
            case Calendar.FEBRUARY: {
                // we need to adjust the day
                adjustDayForFebruary();
                break;
            }
            case Calendar.APRIL:
            case Calendar.JUNE:
            case Calendar.SEPTEMBER:
            case Calendar.NOVEMBER:
                // months with 30 days
                int thirtyDayDays = Math.min(day, DAYS_IN_30_DAY_MONTH);
                dayPicker.setMaxValue(DAYS_IN_30_DAY_MONTH);
                dayPicker.setValue(thirtyDayDays);
                break;
            default:
                // Other months get 31 days, and the same day is set again after the range widens.
                dayPicker.setMaxValue(MAX_DAY);
                dayPicker.setValue(day);
        }
    }

    private void adjustDayForFebruary() {
        int year = yearPicker.getValue();
        int day = dayPicker.getValue();
        // Gregorian leap rule: divisible by 4 but not by 100, or divisible by 400. For example,
        // 2000 and 2024 are leap years, but 2100 is not, so February 2100 has 28 days.
        if (year % 100 != 0 && year % 4 == 0 || year % 100 == 0 && year % 400 == 0) {
            // leap year!
            int leapDays = Math.min(day, DAYS_IN_FEBRUARY_LEAP);
            dayPicker.setMaxValue(DAYS_IN_FEBRUARY_LEAP);
            dayPicker.setValue(leapDays);
        } else {
            // no leap year, it's February, 28 days
            int febDays = Math.min(day, DAYS_IN_FEBRUARY);
            // The maximum is set before the value so the clamped day, for example 31 becoming 28,
            // lies within range.
            dayPicker.setMaxValue(DAYS_IN_FEBRUARY);
            dayPicker.setValue(febDays);
        }
    }

    public void setDateChangedListener(OnDateChangedListener dateChangedListener) {
        this.dateChangedListener = dateChangedListener;
    }

    public void setCurrentTime(long millis) {
        // Updates the shared calendar, then reuses the Calendar overload.
        calendar.setTimeInMillis(millis);
        setCurrentTime(calendar);
    }

    public void setCurrentTime(Calendar currentTime) {
        // Converts Calendar's zero-based month to the wheel's one-based value; for example,
        // Calendar.MARCH (2) becomes 3.
        setDate(currentTime.get(Calendar.YEAR), currentTime.get(Calendar.MONTH) + 1,
                currentTime.get(Calendar.DAY_OF_MONTH), currentTime.get(Calendar.HOUR_OF_DAY),
                currentTime.get(Calendar.MINUTE), currentTime.get(Calendar.SECOND));
    }

    public long getCurrentTime() {
        // Clearing resets the time fields, so the result is midnight of the selected day in the
        // calendar's time zone.
        calendar.clear();
        calendar.set(getYear(), getMonth(), getDay());
        return calendar.getTimeInMillis();
    }

    public Calendar getCurrentCalendar() {
        calendar.clear();
        // Returns the shared instance, so a later call to this or to getCurrentTime changes the
        // object already handed out.
        calendar.set(getYear(), getMonth(), getDay());
        return calendar;
    }

    /**
     * Only year, month and day reach the pickers; the day is clamped here to the month's
     * length.
     */
    public void setDate(int year, int month, int dayOfMonth, int hourOfDay, int minute, int second) {
        yearPicker.setValue(year);
        monthPicker.setValue(month);
        // The maximum is widened to 31 first so any day up to 31 can be set before onMonthChanged
        // clamps it; for example, setDate(2023, 2, 31, ...) ends on 28 February.
        dayPicker.setMaxValue(MAX_DAY);
        dayPicker.setValue(dayOfMonth);
        onMonthChanged();
    }

    public int getYear() {
        return yearPicker.getValue();
    }

    public int getMonth() {
        // Zero-based, matching Calendar.MONTH, so January returns 0.
        return monthPicker.getValue() - 1;
    }

    public int getDay() {
        return dayPicker.getValue();
    }

    public Calendar getCalendar() {
        // Returns the shared calendar as last set or read, without syncing it to the wheels.
        return calendar;
    }

    private void notifyDateChanged() {
        if (dateChangedListener != null) {
            // The month is passed zero-based, like getMonth.
            dateChangedListener.onDateChanged(getYear(), getMonth(), getDay());
        }
    }

    /**
     * Receives the date after any day clamping has been applied.
     */
    public interface OnDateChangedListener {

        void onDateChanged(int year, int month, int day);
    }
}
