// Stand-in for Tencent Bugly's CrashReport: nothing is uploaded; what was posted stays here for a caller to read.
package com.tencent.bugly.crashreport;

import android.content.Context;

import com.tencent.bugly.CrashModule;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CrashReport {

    private static final List<Throwable> posted = Collections.synchronizedList(new ArrayList<Throwable>());
    private static final Map<String, String> userData = Collections.synchronizedMap(new HashMap<String, String>());
    private static String appId;
    private static UserStrategy strategy;
    private static String userId;
    private static int userSceneTag;
    private static boolean developmentDevice;

    public static class CrashHandleCallback {
        public Map<String, String> onCrashHandleStart(int crashType, String errorType, String errorMessage, String errorStack) {
            return null;
        }

        public byte[] onCrashHandleStart2GetExtraDatas(int crashType, String errorType, String errorMessage, String errorStack) {
            return null;
        }
    }

    public static class UserStrategy {
        private String appChannel;
        private long appReportDelay;
        private CrashHandleCallback crashHandleCallback;
        private boolean enableNativeCrashMonitor;
        private boolean uploadProcess = true;

        public UserStrategy(Context context) {
        }

        public void setAppChannel(String appChannel) {
            this.appChannel = appChannel;
        }

        public void setAppReportDelay(long delay) {
            this.appReportDelay = delay;
        }

        public void setCrashHandleCallback(CrashHandleCallback callback) {
            this.crashHandleCallback = callback;
        }

        public void setEnableNativeCrashMonitor(boolean enable) {
            this.enableNativeCrashMonitor = enable;
        }

        public void setUploadProcess(boolean upload) {
            this.uploadProcess = upload;
        }
    }

    /**
     * The context and debug flag are ignored, and no handler for uncaught exceptions is installed,
     * unlike Bugly's init; only the id and strategy are kept, and the module is marked
     * initialised.
     */
    public static void initCrashReport(Context context, String id, boolean debug, UserStrategy userStrategy) {
        appId = id;
        strategy = userStrategy;
        CrashModule.getInstance().setInitialized(true);
    }

    public static void setIsDevelopmentDevice(Context context, boolean isDevelopmentDevice) {
        developmentDevice = isDevelopmentDevice;
    }

    public static void postCatchedException(Throwable t) {
        posted.add(t);
    }

    public static void putUserData(Context context, String key, String value) {
        userData.put(key, value);
    }

    public static void setUserId(String id) {
        userId = id;
    }

    public static void setUserSceneTag(Context context, int tag) {
        userSceneTag = tag;
    }

    /** The exceptions posted so far, oldest first. */
    public static List<Throwable> getPostedExceptions() {
        return new ArrayList<>(posted);
    }

    /** The user data put so far. */
    public static Map<String, String> getUserData() {
        return new HashMap<>(userData);
    }
}
