/*
 * Classifies failures by searching a throwable's simple class name and message for keywords.
 */
package app.provider;

import android.text.TextUtils;

public class ErrorMatcher {

    public static boolean isConnectionReset(Throwable throwable) {
        return matchesAny(throwable, new String[]{"econnreset", "connection reset"});
    }

    public static boolean isTimeout(Throwable throwable) {
        return matchesAny(throwable, new String[]{"timeout", "timedout", "timed out"});
    }

    public static boolean isUnexpectedEndOfStream(Throwable throwable) {
        return matchesAny(throwable, new String[]{"unexpected end of stream"});
    }

    /**
     * The class name and message are joined without a separator and lower-cased, so
     * SocketTimeoutException matches "timeout" even with no message. Only the throwable itself is
     * checked, not its causes, and null returns false.
     */
    public static boolean matchesAny(Throwable throwable, String[] keywords) {
        if (throwable == null) {
            return false;
        }
        String text = throwable.getClass().getSimpleName();
        String message = throwable.getMessage();
        if (!TextUtils.isEmpty(message)) {
            text = text + message;
        }
        text = text.toLowerCase();
        for (String keyword : keywords) {
            if (text.contains(keyword)) {
                return true;
            }
        }
        return false;
    }
}
