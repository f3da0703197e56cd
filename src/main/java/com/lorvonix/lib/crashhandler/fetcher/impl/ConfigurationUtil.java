/*
 * Turns integer fields of an Android Configuration into readable constant names for crash reports,
 * with no state of its own. Single-valued fields are matched one-to-one. Bit-packed fields such as
 * uiMode and screenLayout are masked into sub-fields, and each sub-field is decoded separately
 * before the names are joined. Unrecognized values fall back to an UNDEFINED name, to the raw
 * number, or to nothing, depending on the method.
 */
package com.lorvonix.lib.crashhandler.fetcher.impl;

import android.content.res.Configuration;

/**
 * Maps {@link Configuration} values to readable constant names.
 */
public class ConfigurationUtil {
    /**
     * An unknown value returns the same text as an explicit ORIENTATION_UNDEFINED, so the two
     * cannot be told apart in a report.
     */
    public static String getOrientationString(int orientation){

        switch (orientation){
            case Configuration.ORIENTATION_LANDSCAPE:
                return "ORIENTATION_LANDSCAPE";
            case Configuration.ORIENTATION_PORTRAIT:
                return "ORIENTATION_PORTRAIT";
            case Configuration.ORIENTATION_UNDEFINED:
                return "ORIENTATION_UNDEFINED";
            default:
                return "ORIENTATION_UNDEFINED";
        }
    }

    /**
     * Unknown values fall back to NAVIGATION_UNDEFINED, the same text as the explicit undefined
     * case.
     */
    public static String getNavigationString(int navigation){
        switch (navigation){
            case Configuration.NAVIGATION_TRACKBALL:
                return "NAVIGATION_TRACKBALL";
            case Configuration.NAVIGATION_WHEEL:
                return "NAVIGATION_WHEEL";
            case Configuration.NAVIGATION_NONAV:
                return "NAVIGATION_NONAV";
            case Configuration.NAVIGATION_DPAD:
                return "NAVIGATION_DPAD";
            case Configuration.NAVIGATION_UNDEFINED:
                return "NAVIGATION_UNDEFINED";

            default:
                return "NAVIGATION_UNDEFINED";
        }
    }

    /**
     * Any value outside the three known constants is reported as NAVIGATIONHIDDEN_UNDEFINED.
     */
    public static String getNavigationHideString(int navigationHide){
        switch (navigationHide){
            case Configuration.NAVIGATIONHIDDEN_NO:
                return "NAVIGATIONHIDDEN_NO";
            case Configuration.NAVIGATIONHIDDEN_UNDEFINED:
                return "NAVIGATIONHIDDEN_UNDEFINED";
            case Configuration.NAVIGATIONHIDDEN_YES:
                return "NAVIGATIONHIDDEN_YES";

            default:
                return "NAVIGATIONHIDDEN_UNDEFINED";
        }
    }

    /**
     * Any value outside the three known constants is reported as HARDKEYBOARDHIDDEN_UNDEFINED.
     */
    public static String getHardKeyboardHidden(int hidden){
        switch (hidden){
            case Configuration.HARDKEYBOARDHIDDEN_NO:
                return "HARDKEYBOARDHIDDEN_NO";
            case Configuration.HARDKEYBOARDHIDDEN_YES:
                return "HARDKEYBOARDHIDDEN_YES";
            case Configuration.HARDKEYBOARDHIDDEN_UNDEFINED:
                return "HARDKEYBOARDHIDDEN_UNDEFINED";

            default:
                return "HARDKEYBOARDHIDDEN_UNDEFINED";
        }
    }

    /**
     * uiMode packs a device type and a night flag into one int, and each is masked out and decoded
     * on its own. The two names are joined with no separator; for example, a normal type with
     * night on gives "UI_MODE_TYPE_NORMALUI_MODE_NIGHT_YES".
     */
    public static String getUiModeString(int uiMode){
        StringBuilder builder = new StringBuilder();
        switch( uiMode & Configuration.UI_MODE_TYPE_MASK){
            case Configuration.UI_MODE_TYPE_APPLIANCE:
                builder.append("UI_MODE_TYPE_APPLIANCE");
                break;
            case Configuration.UI_MODE_TYPE_DESK:
                builder.append("UI_MODE_TYPE_DESK");
                break;
            case Configuration.UI_MODE_TYPE_CAR:
                builder.append("UI_MODE_TYPE_CAR");
                break;
            case Configuration.UI_MODE_TYPE_NORMAL:
                builder.append("UI_MODE_TYPE_NORMAL");
                break;
            case Configuration.UI_MODE_TYPE_TELEVISION:
                builder.append("UI_MODE_TYPE_TELEVISION");
                break;
            case Configuration.UI_MODE_TYPE_WATCH:
                builder.append("UI_MODE_TYPE_WATCH");
                break;
            case Configuration.UI_MODE_TYPE_UNDEFINED:
                builder.append("UI_MODE_TYPE_UNDEFINED");
                break;

            default:
                // Only the masked type bits are appended as a number, not the whole uiMode, so the
                // night half is still decoded below.
                builder.append(uiMode & Configuration.UI_MODE_TYPE_MASK);
                break;
        }

        switch (uiMode & Configuration.UI_MODE_NIGHT_MASK){
            case Configuration.UI_MODE_NIGHT_NO:
                builder.append("UI_MODE_NIGHT_NO");
                break;
            case Configuration.UI_MODE_NIGHT_YES:
                builder.append("UI_MODE_NIGHT_YES");
                break;
            case Configuration.UI_MODE_NIGHT_UNDEFINED:
                builder.append("UI_MODE_NIGHT_UNDEFINED");
                break;
            default:
                // An unknown night value is likewise appended as its masked number.
                builder.append(uiMode & Configuration.UI_MODE_NIGHT_MASK);
                break;

        }

        return builder.toString();
    }

    /**
     * Unlike the plain lookups above, an unknown touchscreen value is kept as its raw number
     * instead of being folded into UNDEFINED.
     */
    public static String getTouchScreenString(int touchScreen){
        StringBuilder builder = new StringBuilder();
        switch (touchScreen){
            case Configuration.TOUCHSCREEN_FINGER:
                builder.append("TOUCHSCREEN_FINGER");
                break;
            case Configuration.TOUCHSCREEN_NOTOUCH:
                builder.append("TOUCHSCREEN_NOTOUCH");
                break;
            case Configuration.TOUCHSCREEN_STYLUS:
                builder.append("TOUCHSCREEN_STYLUS");
                break;
            case Configuration.TOUCHSCREEN_UNDEFINED:
                builder.append("TOUCHSCREEN_UNDEFINED");
                break;
            default:
                builder.append(touchScreen);
                break;
        }

        return builder.toString();
    }

    /**
     * Decodes four sub-fields of screenLayout (layout direction, size, long, round) and joins them
     * with "+". None of these switches has a default, so an unmatched sub-value leaves an empty
     * segment, for example
     * "SCREENLAYOUT_LAYOUTDIR_LTR+SCREENLAYOUT_SIZE_NORMAL+SCREENLAYOUT_LONG_NO+".
     */
    public static String getScreenlayout(int screenLayout){
        StringBuilder builder = new StringBuilder();
        switch (screenLayout & Configuration.SCREENLAYOUT_LAYOUTDIR_MASK){
            case Configuration.SCREENLAYOUT_LAYOUTDIR_LTR:
                builder.append("SCREENLAYOUT_LAYOUTDIR_LTR");
                break;
            case Configuration.SCREENLAYOUT_LAYOUTDIR_RTL:
                builder.append("SCREENLAYOUT_LAYOUTDIR_RTL");
                break;
            case Configuration.SCREENLAYOUT_LAYOUTDIR_UNDEFINED:
                builder.append("SCREENLAYOUT_LAYOUTDIR_UNDEFINED");
                break;

        }

        // The separator is added whether or not the previous segment matched, so the output always
        // contains three "+" signs.
        builder.append("+");

        switch (screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK){
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
                builder.append("SCREENLAYOUT_SIZE_LARGE");
                break;
            case Configuration.SCREENLAYOUT_SIZE_NORMAL:
                builder.append("SCREENLAYOUT_SIZE_NORMAL");
                break;
            case Configuration.SCREENLAYOUT_SIZE_SMALL:
                builder.append("SCREENLAYOUT_SIZE_SMALL");
                break;
            case Configuration.SCREENLAYOUT_SIZE_XLARGE:
                builder.append("SCREENLAYOUT_SIZE_XLARGE");
                break;

        }

        builder.append("+");

        switch (screenLayout & Configuration.SCREENLAYOUT_LONG_MASK){
            case Configuration.SCREENLAYOUT_LONG_NO:
                builder.append("SCREENLAYOUT_LONG_NO");
                break;
            case Configuration.SCREENLAYOUT_LONG_YES:
                builder.append("SCREENLAYOUT_LONG_YES");
                break;

        }

        builder.append("+");
        // The round bits are decoded the same way; a value matching neither case leaves the last
        // segment empty.
        switch (screenLayout & Configuration.SCREENLAYOUT_ROUND_MASK){
            case Configuration.SCREENLAYOUT_ROUND_NO:
                builder.append("SCREENLAYOUT_ROUND_NO");
                break;
            case Configuration.SCREENLAYOUT_ROUND_YES:
                builder.append("SCREENLAYOUT_ROUND_YES");
                break;

        }

        return builder.toString() ;
    }
}
