/*
 * Pairs a thread with the throwable it raised so both travel as one immutable value; the getters
 * return exactly what the constructor got, null included.
 */
package com.lorvonix.lib.crashhandler.model;

/** The thread that crashed and what it threw. */
public class CrashScene {
    private final Thread currentThread;
    private final Throwable throwable;

    public CrashScene(Thread currentThread, Throwable throwable) {
        this.currentThread = currentThread;
        this.throwable = throwable;
    }

    public Thread getCurrentThread() {
        return currentThread;
    }

    public Throwable getThrowable() {
        return throwable;
    }
}
