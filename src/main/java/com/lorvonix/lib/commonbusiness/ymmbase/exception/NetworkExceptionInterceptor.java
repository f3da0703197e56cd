package com.lorvonix.lib.commonbusiness.ymmbase.exception;

/** Turns a network exception into the one the error handlers should see (app-wide, optional). */
public abstract class NetworkExceptionInterceptor {
    private static volatile NetworkExceptionInterceptor sGlobal;

    public static NetworkExceptionInterceptor getGlobalInterceptor() {
        return sGlobal;
    }

    public static void setGlobalInterceptor(NetworkExceptionInterceptor interceptor) {
        sGlobal = interceptor;
    }

    public abstract Throwable intercept(Throwable throwable);
}
