/*
 * Validates phone and ID numbers against whole-string patterns that are compiled once; null input
 * is always rejected.
 */
package com.solnorix.utils.regex;

import java.util.regex.Pattern;

public final class RegexUtil {

    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");
    /**
     * A lower-case x is also accepted as the last character.
     */
    private static final Pattern ID_CARD = Pattern.compile("^(\\d{15}|\\d{17}[\\dXx])$");

    private RegexUtil() {
    }

    /** 11 digits starting with 1. */
    public static boolean isValidMobileNumber(String number) {
        return number != null && MOBILE.matcher(number).matches();
    }

    /** 15 digits, or 17 digits and a digit or X. */
    public static boolean isValidIdCardNo(String no) {
        return no != null && ID_CARD.matcher(no).matches();
    }
}
