package app.common;

import androidx.annotation.NonNull;

import app.bugly.CrashReporter;

/**
 * Compares two dotted version strings part by part and treats a missing part as 0, so 1.2 and
 * 1.2.0 compare equal.
 */
public final class VersionCompare {

    public static final String DOT_REGEX = "\\.";
    /**
     * 两版本号对比
     *
     * <ul>
     * <li>如果 {@code versionA > versionB}, 正值</li>
     * <li>如果 {@code versionA == versionB}, 0</li>
     * <li>如果 {@code versionA < versionB}, 负值</li>
     * </ul>
     *
     * @param versionA 版本 A
     * @param versionB 版本 B
     * @return 两版本号对比结果
     */
    public static int compareVersions(@NonNull String versionA, @NonNull String versionB) {
        String[] leftParts = versionA.split(DOT_REGEX);
        String[] rightParts = versionB.split(DOT_REGEX);
        int maxLen = Math.max(leftParts.length, rightParts.length);
        int result = 0;
        for (int i = 0; i < maxLen; i++) {
            try {
                int leftPart = i < leftParts.length ? Integer.parseInt(leftParts[i]) : 0;
                int rightPart = i < rightParts.length ? Integer.parseInt(rightParts[i]) : 0;
                // The result is the numeric difference and not only its sign: 1.10 against 1.9
                // gives 1, and 2.0 against 5.0 gives -3.
                result = leftPart - rightPart;
                if (result != 0) {
                    return result;
                }
            } catch (Exception e) {
                // A part that is not an integer is reported and the two parts are compared as
                // strings instead. Equal strings let the loop go on to the next part, so 1.b
                // against 1.a gives 1.
                e.printStackTrace();
                CrashReporter.reportException(e);
                String leftText = i < leftParts.length ? leftParts[i] : "0";
                String rightText = i < rightParts.length ? rightParts[i] : "0";
                result = leftText.compareTo(rightText);
                if (result != 0) {
                    break;
                }
            }
        }

        return result;
    }
}
