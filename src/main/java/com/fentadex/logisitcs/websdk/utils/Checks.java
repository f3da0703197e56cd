/*
 * Tests an argument or a return value for null and reports the outcome as a CheckResult holding a
 * code and an error string. Both checks return one of the shared static result instances rather
 * than building new ones.
 */
package com.fentadex.logisitcs.websdk.utils;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class Checks {
    public static final String ERR_NATIVE_EXCEPTION = "ERR_NATIVE_EXCEPTION";
    public static final String ERR_ILLEGAL_ARG = "ERR_ILLEGAL_ARG";
    public static final String ERR_RET_NULL = "ERR_RET_NULL";

    /**
     * 1 means the check passed and 0 that it failed.
     */
    public static final int CODE_OK = 1;
    public static final int CODE_ERROR = 0;

    public static final CheckResult ILLEGAL_ARG_RESULT = new CheckResult(CODE_ERROR,
            ERR_ILLEGAL_ARG);
    public static final CheckResult RET_NULL_RESULT = new CheckResult(CODE_ERROR, ERR_RET_NULL);
    public static final CheckResult OK_RESULT = new CheckResult(CODE_OK, "");

    /**
     * Limits ResultCode parameters to CODE_ERROR or CODE_OK at source level only.
     */
    @IntDef({CODE_ERROR, CODE_OK})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ResultCode {
    }

    public static class CheckResult {
        public int result;
        public String message;

        public CheckResult(@ResultCode int result, String message) {
            this.result = result;
            this.message = message;
        }
    }

    /**
     * checkArg(null) gives ILLEGAL_ARG_RESULT, code 0 with ERR_ILLEGAL_ARG; any non-null value
     * gives OK_RESULT with an empty message.
     */
    public static <T> CheckResult checkArg(final T arg) {
        if (arg == null) {
            return ILLEGAL_ARG_RESULT;
        }
        return OK_RESULT;
    }

    /**
     * Same as checkArg, but a null yields RET_NULL_RESULT with ERR_RET_NULL.
     */
    public static <T> CheckResult checkRet(final T retVal) {
        if (retVal == null) {
            return RET_NULL_RESULT;
        }
        return OK_RESULT;
    }
}
