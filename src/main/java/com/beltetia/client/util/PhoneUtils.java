package com.beltetia.client.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Checks and clean-up of the phone numbers, names and plate numbers typed into the forms.
 */
public final class PhoneUtils {

    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern TEL = Pattern.compile("^(0\\d{2,3})?[1-9]\\d{6,7}$");
    private static final Pattern CHINESE = Pattern.compile("^[\\u4e00-\\u9fa5·]+$");
    private static final Pattern PLATE = Pattern.compile(
            "^[\\u4e00-\\u9fa5][A-Z][A-Z0-9]{4,5}[A-Z0-9\\u4e00-\\u9fa5]$");

    private PhoneUtils() {
    }

    /**
     * Drops blanks and dashes and a leading +86/86 country code; null stays null.
     */
    public static String normalize(String phone) {
        if (phone == null) {
            return null;
        }
        String s = phone.replaceAll("[\\s\\-()]", "");
        if (s.startsWith("+86")) {
            s = s.substring(3);
        } else if (s.startsWith("86") && s.length() == 13) {
            s = s.substring(2);
        }
        return s;
    }

    public static String normalizeMobile(String mobile) {
        return normalize(mobile);
    }

    /**
     * Several numbers may be given, separated by commas; each is normalized and they are joined
     * with a comma again.
     */
    public static String normalizePhone(String phones) {
        if (phones == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (String p : phones.split("[,，;；]")) {
            String n = normalize(p);
            if (!TextUtils.isEmpty(n)) {
                if (sb.length() > 0) {
                    sb.append(',');
                }
                sb.append(n);
            }
        }
        return sb.toString();
    }

    /**
     * Only drops the blanks and dashes.
     */
    public static String formatNumber(String number) {
        return number == null ? null : number.replaceAll("[\\s\\-]", "");
    }

    public static boolean isMobile(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }

    public static boolean isMobileNumber(String mobile) {
        return isMobile(normalize(mobile));
    }

    /**
     * True when each comma-separated number is a mobile number.
     */
    public static boolean isValidMobile(String mobiles) {
        if (TextUtils.isEmpty(mobiles)) {
            return false;
        }
        for (String m : mobiles.split(",")) {
            if (!isMobile(m)) {
                return false;
            }
        }
        return true;
    }

    public static boolean isTel(String tel) {
        return tel != null && TEL.matcher(tel).matches();
    }

    public static boolean isTelNumber(String tel) {
        return isTel(formatNumber(tel));
    }

    public static boolean isChinese(String name) {
        return name != null && CHINESE.matcher(name).matches();
    }

    public static boolean isValidPlateNumber(String plateNumber) {
        return plateNumber != null && PLATE.matcher(plateNumber.toUpperCase()).matches();
    }

    /**
     * Opens the dialer with the number filled in; a blank number opens nothing.
     */
    public static void callPhone(Context context, String number) {
        if (TextUtils.isEmpty(number)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number.trim()));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
