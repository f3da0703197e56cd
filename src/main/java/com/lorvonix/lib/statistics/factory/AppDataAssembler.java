/*
 * Base for the host app's supplier of the fields common to every log. The constructor reads the
 * app's version once. LogApi.enqueue calls assemble on each record, which writes the fixed fields
 * from the getters and then calls assembleExt. The getters return zero, an empty string or the
 * device clock until a subclass overrides them.
 */
package com.lorvonix.lib.statistics.factory;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

/**
 * Adds the fields every log carries (app, device, user, place, session); the host app fills the
 * values it knows by overriding the getters, and adds its own fields in assembleExt.
 */
public abstract class AppDataAssembler {
    protected final Context context;
    private final int appType;
    private String versionName = "";
    private long versionCode;

    public AppDataAssembler(Context context, int appType) {
        this.context = context;
        this.appType = appType;
        // If the lookup fails, versionName stays empty and versionCode stays 0. A null versionName
        // from the package leaves app_version out of records, because a null value removes the
        // key.
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = info.versionName;
            versionCode = info.versionCode;
        } catch (Exception ignored) {
            // unknown version stays empty
        }
    }

    public int getAppType() {
        return appType;
    }

    public int getCityId() {
        return 0;
    }

    public int getProvinceId() {
        return 0;
    }

    public double getLatitude() {
        return 0;
    }

    public double getLongitude() {
        return 0;
    }

    public long getAdjustTime() {
        return System.currentTimeMillis();
    }

    public long getUserId() {
        return 0;
    }

    public String getChannel() {
        return "";
    }

    public String getLifecycleSessionId() {
        return "";
    }

    public long getLifecycleSessionIdUpdateTime() {
        return 0;
    }

    public void assembleExt(LogData logData) {
    }

    /** Puts the common fields, then the app's own ones, into the record. */
    public void assemble(LogData logData) {
        // These keys overwrite any the builder set under the same names, because assemble runs
        // after the builder's params.
        logData.append("app_type", appType)
                .append("app_version", versionName)
                .append("app_version_code", versionCode)
                .append("os", "android")
                .append("os_version", Build.VERSION.RELEASE)
                .append("model", Build.MODEL)
                .append("channel", getChannel())
                .append("user_id", getUserId())
                .append("city_id", getCityId())
                .append("province_id", getProvinceId())
                .append("lat", getLatitude())
                .append("lon", getLongitude())
                .append("time", getAdjustTime())
                .append("session_id", getLifecycleSessionId())
                .append("session_time", getLifecycleSessionIdUpdateTime());
        // Runs last, so an extra field under a common key replaces the common value.
        assembleExt(logData);
    }
}
