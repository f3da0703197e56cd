/*
 * Validates identity card numbers by their shape and, for the 18-character form, by the weighted
 * check character. It also reports whether the app context has a connected active network.
 */
package com.beltetia.client.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.solnorix.utils.AppContext;

import java.util.regex.Pattern;

/**
 * Checks of resident identity card numbers (18 digits with the ISO 7064 check character, or the old
 * 15-digit form), and the network check the client's receivers use.
 */
public final class IdCardUtils {

    private static final Pattern ID15 = Pattern.compile("^[1-9]\\d{7}((0[1-9])|(1[0-2]))(([0-2]\\d)|3[0-1])\\d{3}$");
    private static final Pattern ID18 = Pattern.compile(
            "^[1-9]\\d{5}(18|19|20)\\d{2}((0[1-9])|(1[0-2]))(([0-2]\\d)|3[0-1])\\d{3}[0-9Xx]$");
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    private IdCardUtils() {
    }

    public static boolean isValidIdCard(String idCard) {
        if (idCard == null) {
            return false;
        }
        // Blanks around the number are ignored before matching.
        idCard = idCard.trim();
        // The 15-digit form carries no check character, so a shape match is enough.
        if (ID15.matcher(idCard).matches()) {
            return true;
        }
        if (!ID18.matcher(idCard).matches()) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            // Each digit is multiplied by its position's weight; the regex has already made the
            // first 17 characters digits.
            sum += (idCard.charAt(i) - '0') * WEIGHTS[i];
        }
        // The sum mod 11 picks the expected check character; for example, a sum of 189 gives 189 %
        // 11 = 2 and so 'X'. A lower-case x is accepted because the character is upper-cased.
        return Character.toUpperCase(idCard.charAt(17)) == CHECK[sum % 11];
    }

    public static boolean isValid(String idCard) {
        return isValidIdCard(idCard);
    }

    public static boolean isNetworkAvailable() {
        Context context = AppContext.getContext();
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
