package app.common;

import android.text.TextUtils;

/**
 * Converts between an integer version code and a three-part dotted string, with two decimal digits
 * each for the second and third parts.
 */
public final class VersionUtils2 {
    public static final String DOT_REGEX = "\\.";
    public static final String DOT = ".";
    public static final int PARTS_COUNT = 3;

    /**
     * 格式化整形版本号
     */
    public static String formatVersion(int versionCode) {
        // For 10203: 10203/10000 is 1, (10203/100)%100 is 2 and 10203%100 is 3, giving "1.2.3".
        return new StringBuilder().append(versionCode / 10000).append(DOT).append((versionCode / 100) % 100).append(DOT).append(versionCode % 100).toString();
    }

    /**
     * 解析格式化版本号
     */
    public static int parseVersion(String version) {
        if (TextUtils.isEmpty(version)) {
            return Integer.MIN_VALUE;
        }

        String[] parts = version.split(DOT_REGEX);
        try {
            int versionCode = 0;
            // Only the first three parts count, weighted 10000, 100 and 1, so "1.2.3" gives 10203.
            // Fewer parts or a non-number reaches the catch and yields Integer.MIN_VALUE.
            for (int i = 0, base = PARTS_COUNT - 1; i < PARTS_COUNT; i++, base--) {
                versionCode += (int) (Integer.parseInt(parts[i]) * Math.pow(100, base));
            }
            return versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Integer.MIN_VALUE;
    }
}
