/*
 * Validates phone numbers against one precompiled pattern.
 */
package com.lorvonix.lib.commonbusiness.ymmbase.util;

import java.util.regex.Pattern;

public final class StringUtil {
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");

    private StringUtil() {
    }

    /** A mainland mobile number: 11 digits starting with 1. */
    public static boolean checkPhone(String phone) {
        // Surrounding spaces are trimmed first, so " 13800138000 " passes.
        return phone != null && PHONE.matcher(phone.trim()).matches();
    }
}
