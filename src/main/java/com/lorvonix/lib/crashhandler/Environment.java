/*
 * Process-wide holder of the context, app and user ids, storage paths and start time used by the
 * crash handler and Config. Building one makes sure an "app_crash" directory exists under the
 * app's files directory. init always replaces the instance, get(Context) creates one only if none
 * exists, and get() may return null before either has run.
 */
package com.lorvonix.lib.crashhandler;

import android.content.Context;

import java.io.File;

public class Environment {

    public static Environment instance;
    public Context ctx;

    public String crashLogStorePath = "";
    public String appFilesPath = "";
    public String appId;
    public String userId;
    public long appStartTime = 0;

    public Environment(Context context) {

        this.ctx = context;

        appFilesPath = ctx.getFilesDir().getAbsolutePath();

        // Concatenating the File uses its path, giving "<filesDir>/app_crash".
        crashLogStorePath = ctx.getFilesDir() + File.separator + "app_crash";
        File dir = new File(crashLogStorePath);
        // A plain file with the directory's name is deleted first, otherwise mkdirs could not
        // create the directory.
        if (dir.isFile()) dir.delete();
        if (!dir.exists()) dir.mkdirs();

        // The start time marks when this Environment was built, so every init call resets it.
        appStartTime = System.currentTimeMillis();

    }

    public static Environment get() {
        return instance;
    }

    public static Environment get(Context context) {

        if (instance == null) {
            synchronized (Environment.class) {
                if (instance == null) {
                    instance = new Environment(context);
                }
            }
        }

        return instance;
    }

    public static void init(Context context) {
        instance = new Environment(context);
    }

    public Context getCtx() {
        return ctx;
    }

    public void setCtx(Context ctx) {
        this.ctx = ctx;
    }

    public String getAppFilesPath() {
        return appFilesPath;
    }

    public void setAppFilesPath(String appFilesPath) {
        this.appFilesPath = appFilesPath;
    }

    public String getCrashLogStorePath() {
        return crashLogStorePath;
    }

    public void setCrashLogStorePath(String crashLogStorePath) {
        this.crashLogStorePath = crashLogStorePath;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public long getAppStartTime() {
        return appStartTime;
    }

    public void setAppStartTime(long appStartTime) {
        this.appStartTime = appStartTime;
    }

}
