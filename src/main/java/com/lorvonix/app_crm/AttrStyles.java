package com.lorvonix.app_crm;

/**
 * Attribute arrays of the app's custom widgets, for obtainStyledAttributes. The widgets read them
 * by index; res/values/app_crm_attrs.xml names each attribute so that it sorts into that index.
 */
public final class AttrStyles {

    public static final class Styleable {
        public static final int[] SearchBar = R.styleable.SearchBar;
        public static final int[] KeyValueTextViewAppearance = R.styleable.KeyValueTextViewAppearance;
        public static final int[] RegionSelector = R.styleable.RegionSelector;
        public static final int[] NewDatePickerView = R.styleable.NewDatePickerView;
    }
}
