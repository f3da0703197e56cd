package com.solnorix.urlcommand.command;

import android.content.Context;

import androidx.annotation.Nullable;

public abstract class UrlCommand {

    public static final int SCHEME_LENGTH;
    public static final String SCHEME = "wlqq://";
    static {
        // The scheme's length, 7, computed once so callers can strip the prefix.
        SCHEME_LENGTH = SCHEME.length();
    }

    /**
     * Each status is a single enum constant shared by every command, so setErrorMsg or
     * setThrowable changes the value every later user of that constant sees.
     */
    public enum CommandStatus {
        Success(null, null),
        Failure("unknown",null);

        @Nullable
        public String mErrorMsg;

        @Nullable
        public Throwable mThrowable;

        CommandStatus(@Nullable String errorMsg, @Nullable Throwable throwable) {
            mErrorMsg = errorMsg;
            mThrowable = throwable;
        }

        @Nullable
        public String getErrorMsg() {
            return mErrorMsg;
        }

        @Nullable
        public Throwable getThrowable() {
            return mThrowable;
        }

        public void setErrorMsg(@Nullable String errorMsg) {
            mErrorMsg = errorMsg;
        }

        public void setThrowable(@Nullable Throwable throwable) {
            mThrowable = throwable;
        }
    }

    /**
     * The command URL that {@code ue.UrlParser} splits back into this name and args:
     * {@code wlqq://name/args}.
     */
    public static String buildCommandUrl(String name, String args) {
        return SCHEME + name + "/" + args;
    }

    public String name;

    public String args;

    public String getName() {
        return name;
    }

    public String getArgs() {
        return args;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setArgs(String args) {
        this.args = args;
    }

    public abstract CommandStatus execute(Context context);

}
