/*
 * Masks strings for display. An ID number is masked only when RegexUtil accepts it.
 */
package app.util2;

import androidx.annotation.NonNull;

import com.solnorix.utils.regex.RegexUtil;

public class MaskUtils {

    /**
     * "abc" gives "ab*", while a single character "a" gives "a*" and an empty string gives "*".
     */
    public static String maskLastChar(@NonNull String text){
        String subStr = text;
        if (text.length() > 1) {
            subStr = text.substring(0, text.length() - 1);
        }
        return StringUtils.concat(subStr, "*");
    }

    public static String maskIdCard(@NonNull String NO){
        if (RegexUtil.isValidIdCardNo(NO)) {
            // Keeps the first six and last four characters, with five asterisks between them.
            return StringUtils.concat(NO.substring(0, 6), "*****", NO.substring(NO.length() - 4, NO.length()));
        }
        return NO;
    }
}
