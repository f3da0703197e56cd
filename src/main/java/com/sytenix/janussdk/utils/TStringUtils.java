/*
 * A null sequence and a zero-length sequence both count as empty, but whitespace such as " " does
 * not.
 */
package com.sytenix.janussdk.utils;

/** Null-safe emptiness checks. */
public class TStringUtils {
    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence s) {
        return !isEmpty(s);
    }
}
