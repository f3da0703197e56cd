/*
 * Extends NumberPickerView so that callers set a numeric range and the wheel shows one formatted
 * string per value. Every min or max change rebuilds the whole displayed-values array from
 * minValue to maxValue, using the formatter if one is set and decimal text otherwise, so the
 * formatter has to be set before the range. The base class's range and displayed values are
 * updated in an order that depends on whether the range grows or shrinks.
 */
package com.beltetia.client.widget;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;

/**
 * 继承自NumberPickerView，按取值范围生成显示文本
 */
public class NumberPickerViewWrapper extends NumberPickerView {

    /**
     * Pads to two digits; for example, 7 gives 07 and 12 stays 12, and Locale.US keeps the digits
     * ASCII. The builder, formatter and argument array are reused by every picker that shares this
     * instance.
     */
    public static final ValueFormatter TWO_DIGIT_FORMATTER = new ValueFormatter() {
        final StringBuilder mBuilder = new StringBuilder();
        final Formatter mFmt = new Formatter(mBuilder, Locale.US);
        final Object[] mArgs = new Object[1];

        @Override
        public String format(int value) {
            mArgs[0] = value;
            // Empties the builder so the formatter, which appends to it, yields only this value.
            mBuilder.delete(0, mBuilder.length());
            mFmt.format("%02d", mArgs);
            return mFmt.toString();
        }
    };
    /**
     * Local copies of the range, 0 until set, used to size and rebuild the displayed values.
     */
    private int maxValue;
    private int minValue;
    private ValueFormatter formatter;
    private List<String> displayedValues = new ArrayList<>();

    public NumberPickerViewWrapper(Context context) {
        super(context);
    }

    public NumberPickerViewWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NumberPickerViewWrapper(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 重新生成DisplayedValues；范围变大时先设置DisplayedValues再设置最大值，否则反之
     *
     * @param maxValue the inclusive upper bound.
     */
    @Override
    public void setMaxValue(int maxValue) {
        // Counts can be negative while a field is still 0; for example, with min 1970 and old max
        // 0 the current count is -1969, so any real range counts as growth.
        final int currentValues = this.maxValue - minValue + 1;
        final int newValues = maxValue - minValue + 1;
        this.maxValue = maxValue;
        displayedValues.clear();
        for (int i = minValue; i < maxValue + 1; i++) {
            displayedValues.add(formatValue(i));
        }
        String[] displayedArrays = displayedValues.toArray(new String[displayedValues.size()]);
        if (newValues > currentValues) {
            setDisplayedValues(displayedArrays);
            super.setMaxValue(maxValue);
        } else {
            super.setMaxValue(maxValue);
            setDisplayedValues(displayedArrays);
        }

    }

    /**
     * 设置最小值后重新生成DisplayedValues
     *
     * @param minValue the inclusive lower bound.
     */
    @Override
    public void setMinValue(int minValue) {
        this.minValue = minValue;
        displayedValues.clear();
        // Uses the current maxValue; while that is still 0 this list stays empty, so a following
        // setMaxValue call is what fills it, as init does.
        for (int i = minValue; i < maxValue + 1; i++) {
            displayedValues.add(formatValue(i));
        }
        String[] displayedArrays = displayedValues.toArray(new String[displayedValues.size()]);
        super.setMinValue(minValue);
        setDisplayedValues(displayedArrays);
    }

    /**
     * Formats a value for display.
     *
     * @param value The value to format.
     * @return The formatted string.
     */
    private String formatValue(int value) {
        return formatter != null ? formatter.format(value) : String.valueOf(value);
    }

    /**
     * 设置值的样式
     */
    public void setFormatter(ValueFormatter formatter) {
        this.formatter = formatter;
    }

    public interface ValueFormatter {
        /**
         * Formats a value for display.
         *
         * @param value The value to format.
         * @return The formatted string.
         */
        String format(int value);
    }
}
