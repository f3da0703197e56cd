/*
 * Classifies a throwable as connection closed, connection reset, timeout or unexpected end of
 * stream by searching for keywords in its class name and message.
 */
package com.solnorix.downloader.utils;

import android.text.TextUtils;

public class ExceptionUtils {

    public static boolean isConnectionClosedException(Throwable error) {
        return judgeExceptionByLowerCaseKeyword(error, new String[]{"connection close"});
    }

    public static boolean isConnectionResetException(Throwable error) {
        return judgeExceptionByLowerCaseKeyword(error, new String[]{"econnreset", "connection reset"});
    }

    public static boolean isTimeoutException(Throwable error) {
        return judgeExceptionByLowerCaseKeyword(error, new String[]{"timeout", "timedout", "timed out"});
    }

    public static boolean isUnexpectedEndOfStreamException(Throwable error) {
        return judgeExceptionByLowerCaseKeyword(error, new String[]{"unexpected end of stream"});
    }

    /**
     * Joins the simple class name and the message with no separator, lowercases the result and
     * tests each keyword as a substring. A SocketTimeoutException with message "Read timed out"
     * matches "timeout" through the class name alone. Keywords must be lowercase, and a null error
     * returns false.
     */
    public static boolean judgeExceptionByLowerCaseKeyword(Throwable error, String[] keywords) {
        if (error == null) {
            return false;
        }
        String simpleClassName = error.getClass().getSimpleName();
        String errorMessage = error.getMessage();
        String exceptionString = !TextUtils.isEmpty(errorMessage) ? simpleClassName + errorMessage : simpleClassName;
        exceptionString = exceptionString.toLowerCase();
        for (String keyword : keywords) {
            if (exceptionString.contains(keyword)) {
                return true;
            }
        }
        return false;
    }
}
