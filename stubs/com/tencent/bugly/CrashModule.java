// Stand-in for Tencent Bugly's crash module: tells whether CrashReport.initCrashReport has run.
package com.tencent.bugly;

public class CrashModule {

    private static final CrashModule instance = new CrashModule();
    private volatile boolean initialized;

    public static CrashModule getInstance() {
        return instance;
    }

    public boolean hasInitialized() {
        return initialized;
    }

    /** Set by the CrashReport stand-in when it is initialised. */
    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }
}
